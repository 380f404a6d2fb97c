package com.ibm.db2pm.pwh.uwo.conf.db;

/**
 *
 * <pre>
 *
 *   Function             : Contains the constants which describe column names 
 *                          of the CATCONF table and help prevent redundancy.
 *
 * </pre>
 */
 public interface DBC_CatcopyConfiguration
{
    /** The DB2 base table name of catcopy configurations. */
    public static final String CAT_DB2_BASE_TABLE = "CATCONF";

    /** The DB2 read write view name of catcopy configurations. */
    public static final String CAT_DB2_READ_WRITE_VIEW = "PMRW_" + CAT_DB2_BASE_TABLE;
    
    /** The DB2 read only view name of catcopy configurations. */
    public static final String CAT_DB2_READ_ONLY_VIEW = "PMRO_" + CAT_DB2_BASE_TABLE;
    
    /** Database primary key field. */
    public static final String CAT_ID = "CAT_ID";

    /** Foreign key field. */
    public static final String CAT_S_ID = "CAT_S_ID";

    /** Mandatory database field. */
    public static final String CAT_DESCRIPTION = "CAT_DESCRIPTION";
    
    /** Mandatory database field. */
    public static final String CAT_CATEGORY = "CAT_CATEGORY";

    /** Mandatory database field. */
    public static final String CAT_DBINSTANCE = "CAT_DBINSTANCE";

    /** Mandatory database field. */
    public static final String CAT_DBNAME = "CAT_DBNAME";

    /** Mandatory database field. */
    public static final String CAT_DBPARTITIONNUM = "CAT_DBPARTITIONNUM";

    /** Mandatory database field. */
    public static final String CAT_CREATOR = "CAT_CREATOR";
    
    /** Mandatory database field. */
    public static final String CAT_CREATIONTS = "CAT_CREATIONTS";
    
    /** Mandatory database field. */
    public static final String CAT_MODIFICATIONTS = "CAT_MODIFICATIONTS";    

    /** Mandatory database field. */
    public static final String CAT_DBPARTITION = "CAT_DBPARTITION";
    
    /** the database varchar field length. */
    public static final long CAT_DESCRIPTION_LENGTH = 80;
    
    /** Database varchar field length. */    
    public static final long CAT_CATEGORY_LENGTH = 20;
    
    /** Database varchar field length. */
    public static final long CAT_DBINSTANCE_LENGTH = 20;
    
    /** Database varchar field length. */
    public static final long CAT_DBNAME_LENGTH = 8;
        
    /** Database varchar field length. */
    public static final long CAT_CREATOR_LENGTH = 20;
    
    /** Database varchar field length. */
    public static final long CAT_DBPARTITION_LENGTH = 100;
    
    /** Field value for category. */
    public static final String CAT_CATEGORY_STMT = "STMT";
    
    /** Field value for category. */
    public static final String CAT_CATEGORY_DB = "DB";
    
    /** Field value for category. */
    public static final String CAT_CATEGORY_BP_TS = "BP_TS";    
    
    /** Field value for category. */
    public static final String CAT_CATEGORY_BP_TS_TB = "BP_TS_TB";        
    
}  // end DBC_CatcopyConfiguration
