package com.ibm.db2pm.pwh.util;

/**
*   The PWH_CONST class stores all string constants that are used to define
*   a Performance Warehouse entity and some general properties of the
*   PWH client.
*/
public final class PWH_CONST
{
    private static final String COPYRIGHT =
            "(C) Copyright IBM Corp. 1985, 2002.\n";

    //
    // String constants used in the definition of a Performance Warehouse.
    //

    /** Entity type used to identify a @TYP_FOLDER entity. */
    public static final String FOLDER_TYP_MODEL_UWO = "PWH_M_UWO_F";

    /** Entity type used to identify a @TYP_TAB_OBJ entity. */
    public static final String OBJECT_TYP_MODEL_UWO = "PWH_M_UWO_E";
	
	/** Entity type used to identify a @TYP_FOLDER entity. */
    public static final String FOLDER_TYP_MODEL_ZOS = "PWH_M_ZOS_F";

    /** Entity type used to identify a @TYP_TAB_OBJ entity. */
    public static final String OBJECT_TYP_MODEL_ZOS = "PWH_M_ZOS_E";
    
    /** Folder type used to identify a Version Folder entity. */
    public static final String FOLDER_TYP_PWH_VERSION = "PWH_VERSION_INFO";

    /** Entity type used to identify a @TYP_TAB_OBJ entity. */
    public static final String OBJECT_TYP_PWH = "PWH_E";

    //
    // Internal column names.
    //

    /** Column name used to identify the folder name field. */
    public static final String INTERNAL_COLUMN_FOLDER_NAME = "name";

    //
    // Internal property column names.
    //

    /** Property name used as a key in a DSE entity property to store the object ID of the PWH model. */
    public static final String INTERNAL_COLUMN_PWH_MODEL_ID = "pwh_model_id";

    /** Property name used as a key in a DSE entity property to store the object ID of a child folder. */
    public static final String INTERNAL_COLUMN_CHILD_MODEL_ID = "child_model_id";

    /** Property name used as a key in a DSE entity property to store the ID of a parent object. */
    public static final String INTERNAL_COLUMN_PARENT_OBJECT_ID = "parent_object_id";

    /** Property name used as a key in a DSE entity property to store the type of a parent object. */
    public static final String INTERNAL_COLUMN_PARENT_OBJECT_TYPE = "parent_object_type";

    /** Property name used as a key in a DSE entity property to store the ID of an object. */
    public static final String INTERNAL_COLUMN_OBJECT_ID = "object_id";

    /** Property name used as a key in a DSE entity property to store the type of an object. */
    public static final String INTERNAL_COLUMN_OBJECT_TYPE = "object_type";

    //
    // Commands
    //
    public static final String COMMAND_NULL = null;

    /** Command GLOBAL. */
    public static final String COMMAND_GLOBAL = "GLOBAL";

    /** Command GROUP. */
    public static final String COMMAND_GROUP = "GROUP";

    /** Command LIST. */
    public static final String COMMAND_LIST = "LIST";

    //
    // Reportset 
    //
    public static final String REPORTSET_NULL = null;

    /** Report ACCOUNTING. */
    public static final String REPORTSET_ACCOUNTING = "ACCOUNTING";

    /** Report STATISTICS. */
    public static final String REPORTSET_STATISTICS = "STATISTICS";

    //
    // Subommands
    //
    public static final String SUBCOMMAND_NULL = null;

    /** Subcommand FILE. */
    public static final String SUBCOMMAND_FILE = "FILE";

    /** Subcommand REDUCE. */
    public static final String SUBCOMMAND_REDUCE = "REDUCE";

    /** Subcommand REPORT. */
    public static final String SUBCOMMAND_REPORT = "REPORT";

    /** Subcommand SAVE. */
    public static final String SUBCOMMAND_SAVE = "SAVE";

    /** Subcommand TRACE. */
    public static final String SUBCOMMAND_TRACE = "TRACE";

    //
    // Filters
    //
    public static final String FILTER_NULL = null;

    /** Filter INCLUDE EXCLUDE. */
    public static final String FILTER_INCLUDE_EXCLUDE = "INCLUDE_EXCLUDE";

    /** Filter INCLUDE. */
    public static final String FILTER_INCLUDE = "INCLUDE";

    /** Filter EXCLUDE. */
    public static final String FILTER_EXCLUDE = "EXCLUDE";

    /** Filter ORDER. */
    public static final String FILTER_ORDER = "ORDER";

    /** Filter TOP. */
    public static final String FILTER_TOP = "TOP";


    //
    // Other general constants
    //

    /** Unique identifier of the PWH component. */
    public static final String PWH_COMPONENT_NAME = "Performance Warehouse";

    /** Key to query the version of this PWH client. */
    public static final String PWH_CLIENT_VERSION_KEY = "PWH CLIENT VERSION";

    /** Value returned by a version query of this PWH client. */
    public static final String PWH_CLIENT_VERSION_VALUE = "3.0";

    /** Key to query the build level of this PWH client. */
    public static final String PWH_CLIENT_BUILD_KEY = "PWH CLIENT BUILD";

    /** Value returned by a build level query of this PWH client. */
    public static final String PWH_CLIENT_BUILD_VALUE = "3.3";

    /** Narrative describing this PWH client. */
    public static final String PWH_COPYRIGHT =
            "IBM Database 2 Performance Monitor - Performance Warehouse\n" +
            "Licensed Materials - Property of IBM 5655-E61\n" +
            "(C) Copyright IBM Corp. 1985, 2002.\n" +
            "All rights reserved.";

    /** Constant key for the visual help dialog. */
    public static final String PWH_DIALOG = "PWH_DIALOG";

    /** Key for variables pool in option bean. */
    public static final String PWH_VARIABLES_POOL_KEY = "PWH_VARIABLES_POOL_KEY";

    /** XML representation of this subsystem. */
    public static final String PWH_XML = "performance_warehouses";

    //
    // Property file name constants
    //

    /** Property file holding string constants for the UWO GUI. */
    public static final String PROPERTY_FILE_PWH_NLS_STR = "com.ibm.db2pm.pwh.nls.PWH_NLS_STR";

    /** Property file holding message constants for the UWO GUI. */
    public static final String PROPERTY_FILE_PWH_NLS_MSG = "com.ibm.db2pm.pwh.nls.PWH_NLS_MSG";

    /** Property file holding string constants for the PWH configuration. */
    public static final String PROPERTY_FILE_CONF_NLS_STR = "com.ibm.db2pm.pwh.nls.CONF_NLS_STR";

    /** Property file holding message constants for the PWH configuration. */
    public static final String PROPERTY_FILE_CONF_NLS_MSG = "com.ibm.db2pm.pwh.nls.CONF_NLS_MSG";

    /** Property file holding string constants for the PWH Open Logger. */
    public static final String PROPERTY_FILE_LOG_NLS_STR = "com.ibm.db2pm.pwh.nls.LOG_NLS_STR";

    /** Property file holding message constants for the PWH Open Logger. */
    public static final String PROPERTY_FILE_LOG_NLS_MSG = "com.ibm.db2pm.pwh.nls.LOG_NLS_MSG";

    /** Property file holding string constants for the PWH Real Time Statistics. */
    public static final String PROPERTY_FILE_ROT_NLS_STR = "com.ibm.db2pm.pwh.nls.ROT_NLS_STR";

    /** Property file holding message constants for the PWH Real Time Statistics. */
    public static final String PROPERTY_FILE_ROT_NLS_MSG = "com.ibm.db2pm.pwh.nls.ROT_NLS_MSG";

    /** Property file holding string constants for the PWH Real Time Accounting. */
    public static final String PROPERTY_FILE_ROA_NLS_STR = "com.ibm.db2pm.pwh.nls.ROA_NLS_STR";

    /** Property file holding message constants for the PWH Real Time Accounting. */
    public static final String PROPERTY_FILE_ROA_NLS_MSG = "com.ibm.db2pm.pwh.nls.ROA_NLS_MSG";

    /** Property file holding string constants for the Query Monitor. */
    public static final String PROPERTY_FILE_QRY_NLS_STR = "com.ibm.db2pm.pwh.nls.QRY_NLS_STR";

    /** Property file holding message constants for the Query Monitor. */
    public static final String PROPERTY_FILE_QRY_NLS_MSG = "com.ibm.db2pm.pwh.nls.QRY_NLS_MSG";

	/** Property file holding string constants for the Query Reporter. */
	public static final String PROPERTY_FILE_QRE_NLS_STR = "com.ibm.db2pm.pwh.nls.QRE_NLS_STR";

	/** Property file holding message constants for the Query Reporter. */
	public static final String PROPERTY_FILE_QRE_NLS_MSG = "com.ibm.db2pm.pwh.nls.QRE_NLS_MSG";
	
		
    /** Property file holding string constants fo the Meta Data Catalog. */
    public static final String PROPERTY_FILE_META_NLS_STR = "com.ibm.db2pm.pwh.nls.META_NLS_STR";

    /** Operating System constants **/
    public static final String OPERATING_SYSTEM_UNKNOWN = "UNKNOWN";
    public static final String OPERATING_SYSTEM_HOST = "OS/390,Z/OS";
    public static final String OPERATING_SYSTEM_MP = "UNIX,LINUX,WINDOWS";
}
