package com.ibm.db2pm.pwh.util;

/**
 * This class represents a container class for const values.
 */
public final class PWH_CONST {
	
	/**
	 * A static final string providing copyright information.
	 */
	@SuppressWarnings("unused")
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Northwind Labs\n" + //$NON-NLS-1$    
		"5724-F89\n" + //$NON-NLS-1$
		"5724-F90\n" + //$NON-NLS-1$
		"5655-J49\n" + //$NON-NLS-1$
		"5655-J50\n" + //$NON-NLS-1$
		"5697-H82\n\n" + //$NON-NLS-1$    
    	"(C) Copyright Northwind Labs 1985, 2009.\n"; //$NON-NLS-1$
		
	/** Platform specific line separator */
	public static final String PWH_NL_STR  = System.getProperty("line.separator"); //$NON-NLS-1$
	/**
	 * Always '\n' regardless of platform, unlike PWH_NL_STR, which follows line.separator.
	 */
	public static final char   PWH_NL_CHAR = '\n';
		
	/** Object type {@value} */
	public static final String OBJECT_TYP_PWH = "PWH_E"; //$NON-NLS-1$
	public static final String FOLDER_TYP_MODEL_UWO="PWH_M_UWO_F"; //$NON-NLS-1$
	public static final String OBJECT_TYP_MODEL_UWO = "PWH_M_UWO_E"; //$NON-NLS-1$
	public static final String FOLDER_TYP_MODEL_ZOS="PWH_M_ZOS_F"; //$NON-NLS-1$
	public static final String OBJECT_TYP_MODEL_ZOS="PWH_M_ZOS_E"; //$NON-NLS-1$
	public static final String FOLDER_TYP_PWH_VERSION="PWH_VERSION_INFO"; //$NON-NLS-1$
	
	// internal column names
	public static final String INTERNAL_COLUMN_FOLDER_NAME = "name"; //$NON-NLS-1$
	public static final String INTERNAL_COLUMN_PWH_MODEL_ID = "pwh_model_id"; //$NON-NLS-1$
	public static final String INTERNAL_COLUMN_CHILD_MODEL_ID = "child_model_id"; //$NON-NLS-1$
	public static final String INTERNAL_COLUMN_PARENT_OBJECT_ID = "parent_object_id"; //$NON-NLS-1$
	public static final String INTERNAL_COLUMN_PARENT_OBJECT_TYPE = "parent_object_type"; //$NON-NLS-1$
	public static final String INTERNAL_COLUMN_OBJECT_ID = "object_id"; //$NON-NLS-1$
	public static final String INTERNAL_COLUMN_OBJECT_TYPE = "object_type"; //$NON-NLS-1$
	
	// pwh command attributes
	public static final String COMMAND_NULL   = null;
	public static final String COMMAND_GLOBAL = "GLOBAL"; //$NON-NLS-1$
	public static final String COMMAND_GROUP  = "GROUP"; //$NON-NLS-1$
	public static final String COMMAND_LIST   = "LIST"; //$NON-NLS-1$

	public static final String REPORTSET_NULL  	   = null;
	public static final String REPORTSET_ACCOUNTING    = "ACCOUNTING"; //$NON-NLS-1$
	public static final String REPORTSET_STATISTICS    = "STATISTICS"; //$NON-NLS-1$

	public static final String SUBCOMMAND_NULL   = null;
	public static final String SUBCOMMAND_FILE   = "FILE"; //$NON-NLS-1$
	public static final String SUBCOMMAND_REDUCE = "REDUCE"; //$NON-NLS-1$
	public static final String SUBCOMMAND_REPORT = "REPORT"; //$NON-NLS-1$
	public static final String SUBCOMMAND_SAVE   = "SAVE"; //$NON-NLS-1$
	public static final String SUBCOMMAND_TRACE  = "TRACE"; //$NON-NLS-1$
		
	public static final String FILTER_NULL 		  = null;
	public static final String FILTER_INCLUDE_EXCLUDE = "INCLUDE_EXCLUDE"; //$NON-NLS-1$
	public static final String FILTER_INCLUDE 	  = "INCLUDE"; //$NON-NLS-1$
	public static final String FILTER_EXCLUDE 	  = "EXCLUDE"; //$NON-NLS-1$
	public static final String FILTER_ORDER 	  = "ORDER";  //$NON-NLS-1$
	public static final String FILTER_TOP 		  = "TOP";    //$NON-NLS-1$

	// the name of this application component
	public static final String PWH_COMPONENT_NAME="Performance Warehouse"; //$NON-NLS-1$
	// the name of the pwh dialog
	public static final String PWH_DIALOG = "PWH_DIALOG"; //$NON-NLS-1$
	public static final String PWH_VARIABLES_POOL_KEY = "PWH_VARIABLES_POOL_KEY"; //$NON-NLS-1$

	public static final String PWH_XML = "performance_warehouses"; //$NON-NLS-1$
	
	// names of property file
	public static final String PROPERTY_FILE_PWH_NLS_STR = "com.ibm.db2pm.pwh.view.PWH_NLS_STR"; //$NON-NLS-1$
	public static final String PROPERTY_FILE_PWH_NLS_MSG = "com.ibm.db2pm.pwh.view.PWH_NLS_MSG"; //$NON-NLS-1$

	public static final String PROPERTY_FILE_CONF_NLS_STR = "com.ibm.db2pm.pwh.conf.view.CONF_NLS_STR"; //$NON-NLS-1$
	public static final String PROPERTY_FILE_CONF_NLS_MSG = "com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG"; //$NON-NLS-1$

	public static final String PROPERTY_FILE_LOG_NLS_STR = "com.ibm.db2pm.pwh.log.view.LOG_NLS_STR"; //$NON-NLS-1$
	public static final String PROPERTY_FILE_LOG_NLS_MSG = "com.ibm.db2pm.pwh.log.view.LOG_NLS_MSG"; //$NON-NLS-1$

	public static final String PROPERTY_FILE_ROT_NLS_STR = "com.ibm.db2pm.pwh.rot.view.ROT_NLS_STR"; //$NON-NLS-1$
	public static final String PROPERTY_FILE_ROT_NLS_MSG = "com.ibm.db2pm.pwh.rot.view.ROT_NLS_MSG"; //$NON-NLS-1$

	public static final String PROPERTY_FILE_ROA_NLS_STR = "com.ibm.db2pm.pwh.roa.view.ROA_NLS_STR"; //$NON-NLS-1$
	public static final String PROPERTY_FILE_ROA_NLS_MSG = "com.ibm.db2pm.pwh.roa.view.ROA_NLS_MSG"; //$NON-NLS-1$

	public static final String PROPERTY_FILE_QRY_NLS_STR = "com.ibm.db2pm.pwh.qry.view.QRY_NLS_STR"; //$NON-NLS-1$
	public static final String PROPERTY_FILE_QRY_NLS_MSG = "com.ibm.db2pm.pwh.qry.view.QRY_NLS_MSG"; //$NON-NLS-1$

	public static final String PROPERTY_FILE_QRE_NLS_STR = "com.ibm.db2pm.pwh.qre.view.QRE_NLS_STR"; //$NON-NLS-1$
	public static final String PROPERTY_FILE_QRE_NLS_MSG = "com.ibm.db2pm.pwh.qre.view.QRE_NLS_MSG"; //$NON-NLS-1$

	public static final String PROPERTY_FILE_META_NLS_STR = "com.ibm.db2pm.pwh.meta.view.MT_NLS_STR"; //$NON-NLS-1$

	// values for Operating System
	public static final String OPERATING_SYSTEM_UNKNOWN = "UNKNOWN"; //$NON-NLS-1$
	/**
	 * These values are comma-separated lists of platform names, not single names.
	 */
	public static final String OPERATING_SYSTEM_HOST    = "OS/390,Z/OS"; //$NON-NLS-1$
	public static final String OPERATING_SYSTEM_MP      = "UNIX,LINUX,WINDOWS"; //$NON-NLS-1$

	// feature (aka special support for)
	// feature check
	public static final int FEATURE_ZOS_COUNT              = 4;
	public static final int FEATURE_ZOS_CRD_STEP           = 0;
	public static final int FEATURE_ZOS_UNICODE_DB         = 1;
	public static final int FEATURE_ZOS_START_PROC_THRU_EXP= 2;
	public static final int FEATURE_ZOS_HISTRPT_LAYOUTS    = 3;

	/**
	 * FEATURE_UWO_COUNT covers indices 0 to 5, including FEATURE_PDB_CONSOLIDATION and
	 * FEATURE_UWO_WLM; keep the count in step with these indices.
	 */
	public static final int FEATURE_UWO_COUNT              = 6;
	public static final int FEATURE_UWO_FULL_EEE           = 0;
	public static final int FEATURE_UWO_ROT                = 1;
	public static final int FEATURE_UWO_UNICODE_DB         = 2;	
	public static final int FEATURE_UWO_CIM                = 3;
	public static final int FEATURE_PDB_CONSOLIDATION      = 4;
	public static final int FEATURE_UWO_WLM			       = 5; 
	
	
	// pwh perspective
	public static final short PWH_PERSPECTIVE_COUNT   = 4;
	public static final short PWH_PERSPECTIVE_MISSING = -1;
	public static final short PWH_PERSPECTIVE_EXPERT  = 0;
	public static final short PWH_PERSPECTIVE_ANALYZE = 1;
	public static final short PWH_PERSPECTIVE_REPORT  = 2;
	public static final short PWH_PERSPECTIVE_TRACE   = 3;
	
	// name of the property file containing informational messages
	public static final String PROPERTY_FILE_NLSBMSG="com.ibm.db2pm.services.nls.NLSBMsg"; //$NON-NLS-1$
	
	/**
	 * The name of the property object client
	 */
	public final static String PWH_DB_CON_ATTR_CLIENT="PWHClient"; //$NON-NLS-1$
	
	/**
	 * The name of the property object tool name
	 */
	public final static String PWH_DB_CON_ATTR_FACADE="PWHFacade"; //$NON-NLS-1$
	
    /**
     * Builds the key of an informational message: user.subsystem.PWH_MSG_id,
     * where a missing user or subsystem is replaced by "all".
     */
    public static String getInfoMsgBsfKey(final String userId, final String subsystem,
    	  final int msgId) {

		StringBuffer strBufKey;

		// Example: ("db2", null, 12) gives "db2.all.PWH_MSG_12". A user id that is literally "all"
		// produces the same key as a null one.
		strBufKey = new StringBuffer();

		strBufKey.append(userId == null ? "all" : userId); //$NON-NLS-1$
		strBufKey.append("."); //$NON-NLS-1$
		strBufKey.append(subsystem == null ? "all" : subsystem); //$NON-NLS-1$
		strBufKey.append("."); //$NON-NLS-1$
		strBufKey.append("PWH_MSG_"); //$NON-NLS-1$
		strBufKey.append(msgId);

		return strBufKey.toString();
      
    }

}
