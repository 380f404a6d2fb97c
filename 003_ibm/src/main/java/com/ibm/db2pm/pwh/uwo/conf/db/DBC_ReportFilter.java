package com.ibm.db2pm.pwh.uwo.conf.db;

/**
 *
 *   Description          : Contains the constants which describe column names 
 *                          of the REPORTFILTER table and help prevent 
 *                          redundancy.
 *
 */
 
public interface DBC_ReportFilter
{

    /** Mandatory database field. */
    public static final String RF_VALUE = "RF_VALUE";

}  // end DBC_ReportFilter
