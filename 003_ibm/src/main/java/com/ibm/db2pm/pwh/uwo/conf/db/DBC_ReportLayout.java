package com.ibm.db2pm.pwh.uwo.conf.db;

/**
 *
 *   Description          : Contains the constants which describe column names 
 *                          of the REPORTLAYOUT table and help prevent 
 *                          redundancy.
 *
 */
 
public interface DBC_ReportLayout
{
}  // end DBC_ReportLayout
