package com.ibm.db2pm.uwo.misc;

/**
 * Column-name constants for the table whose name is also EVM_TABLE. The constant and its value
 * coincide here, while in the other interfaces the table name differs from the constant name.
 */
public interface DBI_EvmTable {

    /** The table corresponds to the event type 'TABLE'. */
    public  static  final  String    EVM_TABLE   = "EVM_TABLE";
    
    /** Identifies the linked-list id. */
    public  static  final  String    LL_ID           = "LL_ID";
    
    /** The table's name. */
    public  static  final  String    TABLE_NAME      = "TABLE_NAME";
    
    /** The name of the table's name corresponding database schema. */
    public  static  final  String    TABLE_SCHEMA    = "TABLE_SCHEMA";
    
    /** The time when the table's data entrance has been started. */
    public  static  final  String    START_TIME      = "START_TIME";
    
    /** The time when the table's data exit has been stopped. */
    public  static  final  String    EVENT_TIME      = "EVENT_TIME";
    
    /** The number of rows written to the table. */
    public  static  final  String    ROWS_WRITTEN    = "ROWS_WRITTEN";
    
    /** 
     * The number of rows read from the table.
     * This element is available only if the UOW monitor switch is enabled.
     */
    public  static  final  String    ROWS_READ   = "ROWS_READ";
    public  static  final  String    TABLE_TYPE  = "TABLE_TYPE";
    
    /** 
     * The number of page reorganizations encountered for the table. 
     */
    public  static  final  String    PAGE_REORGS = "PAGE_REORGS";
    
    /**
     * The number of times a row was accessed, via a message back to the
     * coordinator node, because an UPDATE or DELETE operation changed a row's
     * partitioning key. This counter is available only if the UOW monitor switch
     * is enabled.
     */
    public  static  final  String    OVERFLOW_ACCESSES   = "OVERFLOW_ACCESSES";
    
    /** 
     * The number of event monitor flushes.
     */
    public static final String EVMON_FLUSHES = "EVMON_FLUSHES";
    
    /**
     * A value of YES indicates that not all table metrics where collected for this record either because a table is
     * inactive and has been deactivated or there were not all table metrics available. 
     */
    public static final String PARTIAL_RECORD = "PARTIAL_RECORD";
    
    /**
     * The number of times the event monitor has been activated.
     */
    public static final String EVMON_ACTIVATES = "EVMON_ACTIVATES";
    
    /** Database partition number for which this record contains data. */
    public static final String NODE_NUMBER = "NODE_NUMBER";
}
