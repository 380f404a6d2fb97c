/*
 * Defines the column and parameter names that cluster-based ROA code uses as keys, together with
 * two join column lists. The STAT_ and ACCT_ names are plain strings, so several of them share one
 * value and name the same column.
 */
package com.ibm.db2pm.pwh.roa.db;

/**
 *	Contains statistics needed by cluster based ROA.
 *
 */
public interface DBC_ClusterStatistics {


	/**
	 * These are the common columns of statistics rows, and LOCAL_LOCATION through MEMBER_NAME
	 * reappear in both join lists.
	 */
	String STAT_SCHEMA                 = "SCHEMA";
	String STAT_INTERVAL_TSTAMP        = "INTERVAL_TSTAMP";
	String STAT_LOCAL_LOCATION         = "LOCAL_LOCATION";
	String STAT_GROUP_NAME             = "GROUP_NAME";
	String STAT_SUBSYSTEM_ID           = "SUBSYSTEM_ID";
	String STAT_MEMBER_NAME            = "MEMBER_NAME";

	// accounting's specific cluster columns
	String ACCT_DB2PM_REL              = "DB2PM_REL";
	String ACCT_DB2_REL                = "DB2_REL";
	// covered by common columns
	String ACCT_LOCAL_LOCATION         = "LOCAL_LOCATION";
	/**
	 * ACCT_GROUP_NAME and the other duplicated names hold the same strings as their STAT_
	 * counterparts, so either constant names the same column.
	 */
	String ACCT_GROUP_NAME             = "GROUP_NAME";
	String ACCT_SUBSYSTEM_ID           = "SUBSYSTEM_ID";
	String ACCT_MEMBER_NAME            = "MEMBER_NAME";

	String ACCT_REQ_LOCATION           = "REQ_LOCATION";
	String ACCT_CONNECT_TYPE           = "CONNECT_TYPE";
	String ACCT_CONNECT_ID             = "CONNECT_ID";
	String ACCT_CORRNAME               = "CORRNAME";
	String ACCT_CORRNUMBER             = "CORRNUMBER";

	String ACCT_PLAN_NAME              = "PLAN_NAME";
	String ACCT_PRIMAUTH               = "PRIMAUTH";
	String ACCT_ORIGAUTH               = "ORIGAUTH";
	String ACCT_INTERVAL_TIME          = "INTERVAL_TIME";
	String ACCT_MAINPACK               = "MAINPACK";

	String ACCT_THREAD_TYPE            = "THREAD_TYPE";
	String ACCT_CLIENT_ENDUSER         = "CLIENT_ENDUSER";
	String ACCT_CLIENT_WSNAME          = "CLIENT_WSNAME";
	String ACCT_CLIENT_TRANSACTION     = "CLIENT_TRANSACTION";

	// end of accounting columns

	String STAT_ROW_ID                 = "ROW_ID";
	String STAT_BEGIN_REC_TSTAMP       = "BEGIN_REC_TSTAMP";
	String STAT_END_REC_TSTAMP         = "END_REC_TSTAMP";

	String STAT_WHERE_CLAUSE           = "WHERE_CLAUSE";
	String STAT_ORDER_CLAUSE           = "ORDER_CLAUSE";

	// join columns
	String[] STAT_JOIN_COLUMNS         = {ACCT_DB2PM_REL, ACCT_DB2_REL,
		STAT_INTERVAL_TSTAMP, STAT_LOCAL_LOCATION, STAT_GROUP_NAME, STAT_SUBSYSTEM_ID, STAT_MEMBER_NAME};

	/**
	 * ACCT_JOIN_COLUMNS holds 20 names: the two release columns, the four common location columns,
	 * then fourteen accounting-specific ones. STAT_JOIN_COLUMNS holds 7 and shares the first two
	 * plus the four common values, but it has INTERVAL_TSTAMP where accounting has INTERVAL_TIME.
	 */
	String[] ACCT_JOIN_COLUMNS         = {ACCT_DB2PM_REL, ACCT_DB2_REL,
			ACCT_LOCAL_LOCATION, ACCT_GROUP_NAME, ACCT_SUBSYSTEM_ID, ACCT_MEMBER_NAME,
			ACCT_REQ_LOCATION, ACCT_CONNECT_TYPE, ACCT_CONNECT_ID, ACCT_CORRNAME, ACCT_CORRNUMBER,
			ACCT_PLAN_NAME, ACCT_PRIMAUTH, ACCT_ORIGAUTH, ACCT_INTERVAL_TIME, ACCT_MAINPACK,
			ACCT_THREAD_TYPE, ACCT_CLIENT_ENDUSER, ACCT_CLIENT_WSNAME, ACCT_CLIENT_TRANSACTION};

	/**
	 * These four keys belong to neither join list.
	 */
	String ROA_TABLENAMES              = "ROA_TABLENAMES";
	String ROA_RC_ADDITIONAL_COLS      = "ROA_RC_ADDITIONAL_COLS";
	String ROA_TYPE                    = "ROA_TYPE";           // cluster or ROT ?
	String IS_PREPARE                  = "IS_PREPARE";

	int ROA_DETAIL_1 = 1;
	int ROA_DETAIL_2 = 2;
}
