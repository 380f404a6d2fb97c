package com.ibm.db2pm.peconfig.model;

/**
 * Defines a common interface for PEConfigModel items.
 */
public interface PEConfigModelItem
{
}
