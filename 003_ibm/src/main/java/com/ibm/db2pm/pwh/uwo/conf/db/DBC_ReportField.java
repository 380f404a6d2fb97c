package com.ibm.db2pm.pwh.uwo.conf.db;

/**
 *
 *   Description          : Contains the constants which describe column names 
 *                          of the REPORTFIELD table and help prevent 
 *                          redundancy.
 *
 */
 
public interface DBC_ReportField
{
}  // end DBC_ReportField
