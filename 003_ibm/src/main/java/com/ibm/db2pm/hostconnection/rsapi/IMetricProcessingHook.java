package com.ibm.db2pm.hostconnection.rsapi;

/**
 * Marker interface for metric processing hooks.
 */
public interface IMetricProcessingHook
{
}
