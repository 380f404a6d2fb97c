/*
 * Names the event monitor header table, EVM_HEADER, and its columns as string constants whose
 * values repeat their identifiers; there are no methods or state.
 */
package com.ibm.db2pm.uwo.misc;

public interface DBI_EvmHeader {

    /** The table name of the DB2-EVENT-MON File 'EVMON-HEADER'. */
    public  static  final  String  EVM_TABLE                       = "EVM_HEADER";

    /** The linked list identifier. */
    public static final String LL_ID = "LL_ID";

    public static final String EVMON_NAME                          = "EVMON_NAME";
    public static final String SERVER_INSTANCE_NAME                = "SERVER_INSTANCE_NAME";
    public static final String VERSION                             = "VERSION";
    /**
     * Uses the same spelling as DBI_EvmDatabase.DB_NAME, not the DBNAME of DBI_EvmConnection.
     */
    public static final String DB_NAME                             = "DB_NAME";
    public static final String CODEPAGE_ID                         = "CODEPAGE_ID";
    public static final String COUNTRY_CODE                        = "COUNTRY_CODE";
    public static final String DB_PATH                             = "DB_PATH";
    
    /** PK, Format: 'YYYY-MM-DD HH:mm:ss' */
    public static final String START_TIME                          = "START_TIME";   
    /**
     * STOP_TIME and CONN_TIME have no format comment; only START_TIME's comment gives one.
     */
    public static final String STOP_TIME                           = "STOP_TIME";
    public static final String CONN_TIME                           = "CONN_TIME";
    public static final String NUMBER_OF_NODES_IN_INSTANCE         = "NUMBER_OF_NODES_IN_INSTANCE";
}
