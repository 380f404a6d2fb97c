/*
 * Constants for the process event exception table: its read-write and read-only table names, its
 * column names and the name length limit.
 */
package com.ibm.db2pm.pwh.conf.db;

public interface DBC_ProcessEventException 
{
   String PE_DB2_TABLE           = "PMRW_PROCESSEVEXCP";
   String PE_DB2_READ_ONLY_TABLE = "PMRO_PROCESSEVEXCP";
   
   String PE_ID                  = "PE_ID";
   String PE_P_ID                = "PE_P_ID";
   String PE_NAME                = "PE_NAME";
   
   byte   PE_NAME_LENGTH         = 30;
}
