package com.ibm.db2pm.pwh.uwo.conf.db;

/**
 *
 *   Description          : Contains the constants which describe column names 
 *                          of the REPORTSORT table and help prevent 
 *                          redundancy.
 *
 */
 
public interface DBC_ReportSort
{
}  // end DBC_ReportSort
