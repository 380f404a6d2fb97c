package com.ibm.db2pm.pwh.uwo.conf.db;

/**
 *
 *   Description          : Contains the constants which describe column names 
 *                          of the REPORTBLOCK table and help prevent 
 *                          redundancy.
 *
 */
 
public interface DBC_ReportBlock
{

    /** The DB2 base table name of report blocks. */
    public static final String RB_DB2_BASE_TABLE = "REPORTBLOCK";

    /** The DB2 read write view name of report blocks. */
    public static final String RB_DB2_READ_WRITE_VIEW = "PMRW_" + RB_DB2_BASE_TABLE;

    /** The DB2 read only view name of report blocks. */
    public static final String RB_DB2_READ_ONLY_VIEW = "PMRO_" + RB_DB2_BASE_TABLE;

    /** Database primary key field. */
    public static final String RB_ID = "RB_ID";

    /** Foreign key field. */
    public static final String RB_RL_ID = "RB_RL_ID";

    /** Mandatory database field. */
    public static final String RB_NAME = "RB_NAME";

    /** Mandatory database field. */
    public static final String RB_DESCRIPTION = "RB_DESCRIPTION";

    /** Mandatory database field. */
    public static final String RB_POS = "RB_POS";

    /** Mandatory database field. */
    public static final String RB_BLOCKTYPE = "RB_BLOCKTYPE";

    /** Mandatory database field. */
    public static final String RB_LOOP_COLUMNS = "RB_LOOP_COLUMNS";

    /** The database field name length. */
    public static final long RB_NAME_LENGTH = 18;
    
    /** The database field description length. */
    public static final long RB_DESCRIPTION_LENGTH = 80;
    
}  // end DBC_ReportBlock
