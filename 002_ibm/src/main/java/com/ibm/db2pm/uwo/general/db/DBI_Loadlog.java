package com.ibm.db2pm.uwo.general.db;

/**
 * This interface mirrors the Loadlog table.
 * It specifies the containing columns and is used for access.
 * Changes to the table have to be done to this interface.
 */

public interface DBI_Loadlog
{
/** The table name. Used for insert, update and select. */
public static final String LL_TABLE = "LOADLOG";
/** Unique identifier of Loadlog record. Primary Key index */
public static final String LL_ID = "LL_ID";
/** Foreign Key, referencing System_Loadlog record. */
public static final String LL_SL_ID = "LL_SL_ID";
/** Non-empty and usable description of began process. */
public static final String LL_INSERTEDBY = "LL_INSERTEDBY";
/** Start time stamp ('TIMESTAMP'). */
public static final String LL_STARTTS = "LL_STARTTS";
/** End time stamp ('TIMESTAMP'). */
public static final String LL_STOPTS = "LL_STOPTS";
/** Execution duration in 'millisec'. */
public static final String LL_EXECUTIONTS = "LL_EXECUTIONTS";
/** Foreign Key, referencing Performance_All record. */
public static final String LL_P_ID = "LL_P_ID";
/** Foreign Key, referencing Performance_Loadlog record. */
public static final String LL_PL_ID = "LL_PL_ID";
/** Name of the PWH database, for which the loader was running ('VARCHAR ( 30 )'). */
public static final String LL_DBNAME = "LL_DBNAME";
/** Name of the PWH instance */
public static final String LL_INSTANCENAME = "LL_INSTANCENAME";
/** The type of the load ('VARCHAR ( 50 )')
 * '(S)kript' : Skripte (*.bat | *.sh)
 * '(D)lg' : Dateiimport-Loader als Dialog.
 * '(A)uto' : Dateiimport-Loader als selbst ablaufender Überwacher.
 * '(B)ulk' : Basis für Bulkloading-Schnittstellen.
 * */
public static final String LL_LOADTYPE = "LL_LOADTYPE";
/** Host name of started load. 'VARCHAR ( 100 )'.
 * The host name or IP address of the machine, running the loading process.
 * */
public static final String LL_HOST = "LL_HOST";
/** Copy of System_Loadlog.Description. */
public static final String LL_S_DESCRIPTION = "LL_S_DESCRIPTION";
/** Copy of Performance_Loadlog.Description.*/
public static final String LL_P_DESCRIPTION = "LL_P_DESCRIPTION";
/** Validation indicator. ('*'/'') */
public static final String LL_VALID = "LL_VALID";
}
