package com.ibm.db2pm.pwh.roa.db;

/**
 * <p>Title: DBC_ClusterStatistics</p>
 * 
 * <p>Description: The interface DBC_ClusterStatistics contains the constants 
 * used for the cluster statistics.</p>
 *
 */
public interface DBC_ClusterStatistics {


	// Detail Levels
	public static final int   ROA_DETAIL_1				    = 1;  // all cluster columns for the objects in the cluster
	/**
	 * Level 2 widens level 1 from the cluster's own objects to every object in the cluster's
	 * context.
	 */
	public static final int   ROA_DETAIL_2				    = 2;  // all cluster columns for all objects in the context of the cluster
	/**
	 * Level 3 keeps the context of level 2 but returns ROT columns instead of cluster columns.
	 */
	public static final int   ROA_DETAIL_3				    = 3;  // all ROT columns for all objects in the context of the cluster

	// STAT CLUSTER columns: *****CHECK FIELD SIZES FOR SELECT STATEMENTS!*****
	public static final String  STAT_SCHEMA					    = "SCHEMA";
	public static final String  STAT_INTERVAL_TSTAMP 		    = "INTERVAL_TSTAMP";
	public static final String  STAT_LOCAL_LOCATION				= "LOCAL_LOCATION";
	public static final String  STAT_GROUP_NAME					= "GROUP_NAME";
	public static final String  STAT_SUBSYSTEM_ID				= "SUBSYSTEM_ID";
	public static final String  STAT_MEMBER_NAME				= "MEMBER_NAME";

	// Join on clause for thead information to join with statistics
	public static final String  ACCT_DB2PM_REL					= "DB2PM_REL";
	public static final String  ACCT_DB2_REL					= "DB2_REL";
	/**
	 * Same column names as the STAT constants, kept separate so each side of the join is named
	 * from its own table.
	 */
	public static final String  ACCT_LOCAL_LOCATION				= "LOCAL_LOCATION";
	public static final String  ACCT_GROUP_NAME					= "GROUP_NAME";
	public static final String  ACCT_SUBSYSTEM_ID				= "SUBSYSTEM_ID";
	public static final String  ACCT_MEMBER_NAME				= "MEMBER_NAME";
	public static final String  ACCT_REQ_LOCATION				= "REQ_LOCATION";
	public static final String  ACCT_CONNECT_TYPE				= "CONNECT_TYPE";
	public static final String  ACCT_CONNECT_ID					= "CONNECT_ID";
	public static final String  ACCT_CORRNAME					= "CORRNAME";
	public static final String  ACCT_CORRNUMBER					= "CORRNUMBER";
	public static final String  ACCT_PLAN_NAME					= "PLAN_NAME";
	public static final String  ACCT_PRIMAUTH					= "PRIMAUTH";
	public static final String  ACCT_ORIGAUTH					= "ORIGAUTH";
	public static final String  ACCT_INTERVAL_TIME			    = "INTERVAL_TIME";
	public static final String  ACCT_MAINPACK					= "MAINPACK";

	/* add the additional accounting columns */			
	public static final String  ACCT_THREAD_TYPE 				= "THREAD_TYPE";		 			
	public static final String  ACCT_CLIENT_ENDUSER 			= "CLIENT_ENDUSER";
	public static final String  ACCT_CLIENT_WSNAME 				= "CLIENT_WSNAME";
	public static final String  ACCT_CLIENT_TRANSACTION 		= "CLIENT_TRANSACTION";

	/**
	 * Row identity, record range and the stored WHERE and ORDER clauses, not part of either join
	 * list.
	 */
	public static final String  STAT_ROW_ID						= "ROW_ID";
	public static final String  STAT_BEGIN_REC_TSTAMP			= "BEGIN_REC_TSTAMP";
	public static final String  STAT_END_REC_TSTAMP				= "END_REC_TSTAMP";
	public static final String  STAT_WHERE_CLAUSE				= "WHERE_CLAUSE";
	public static final String  STAT_ORDER_CLAUSE				= "ORDER_CLAUSE";
	/**
	 * Seven entries, taken from both the ACCT and STAT constants. They are not paired by position
	 * with ACCT_JOIN_COLUMNS, which has twenty.
	 */
	public static final String[] STAT_JOIN_COLUMNS = {
		DBC_ClusterStatistics.ACCT_DB2PM_REL,
		DBC_ClusterStatistics.ACCT_DB2_REL,
		DBC_ClusterStatistics.STAT_INTERVAL_TSTAMP,
		DBC_ClusterStatistics.STAT_LOCAL_LOCATION,
		DBC_ClusterStatistics.STAT_GROUP_NAME,
		DBC_ClusterStatistics.STAT_SUBSYSTEM_ID,
		DBC_ClusterStatistics.STAT_MEMBER_NAME
	};
	/**
	 * A new accounting column constant joins only once it is listed here too.
	 */
	public static final String[] ACCT_JOIN_COLUMNS = {
		DBC_ClusterStatistics.ACCT_DB2PM_REL,
		DBC_ClusterStatistics.ACCT_DB2_REL,
		DBC_ClusterStatistics.ACCT_LOCAL_LOCATION,
		DBC_ClusterStatistics.ACCT_GROUP_NAME,
		DBC_ClusterStatistics.ACCT_SUBSYSTEM_ID,
		DBC_ClusterStatistics.ACCT_MEMBER_NAME,
		DBC_ClusterStatistics.ACCT_REQ_LOCATION,
		DBC_ClusterStatistics.ACCT_CONNECT_TYPE,
		DBC_ClusterStatistics.ACCT_CONNECT_ID,
		DBC_ClusterStatistics.ACCT_CORRNAME,
		DBC_ClusterStatistics.ACCT_CORRNUMBER,
		DBC_ClusterStatistics.ACCT_PLAN_NAME,
		DBC_ClusterStatistics.ACCT_PRIMAUTH,
		DBC_ClusterStatistics.ACCT_ORIGAUTH,
		DBC_ClusterStatistics.ACCT_INTERVAL_TIME,
		DBC_ClusterStatistics.ACCT_MAINPACK,
		/* additional accounting columns */
		DBC_ClusterStatistics.ACCT_THREAD_TYPE,					 			
		DBC_ClusterStatistics.ACCT_CLIENT_ENDUSER,
		DBC_ClusterStatistics.ACCT_CLIENT_WSNAME,
		DBC_ClusterStatistics.ACCT_CLIENT_TRANSACTION 
	};


	/**
	 * Property name of the ROT table names.
	 */
	// ROT table names
	public static final String ROA_TABLENAMES				    = "ROA_TABLENAMES";

	/**
	 * Property name of the ROT result columns which have to be added to the dynamically
	 * generated ROT SQL.
	 */
	// ROT result columns which have to be added to the dynamically generated ROT SQL
	public static final String ROA_RC_ADDITIONAL_COLS		    = "ROA_RC_ADDITIONAL_COLS";

	/**
	 * Property name of the ROA thread Type value.
	 */
	// ROA thread Type
	public static final String ROA_TYPE	  				    = "ROA_TYPE";

	/**
	 * Property name of the ROA 'IS PREPARE' value.
	 */
	// ROA 'IS PREPARE'
	public static final String IS_PREPARE	  				    = "IS_PREPARE";

}
