/*
 * Turns a column-name string into the StatementMetricType constant with the same spelling. It has
 * one static method that compares the input against a fixed set of string literals, one at a time,
 * using String.equals, and returns the constant of the first literal that matches. Input that
 * matches no literal, null included, ends in a checked StatementMetricTrackerException whose
 * message contains the rejected value. The class keeps no mutable state, so calls need no setup,
 * can come in any order and share nothing between threads.
 */
package com.ibm.db2pm.server.stmtmetrictracker;

/**
 * The statement metric type factory. The factory allows to create specific StatementMetricType enum values from their column name strings.
 */
public class StatementMetricTypesFactory {

	/**
	 * License text held as a private compile-time constant; editing it has no effect on how names
	 * are mapped.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-Y94\n Copyright Sample Vendor Inc. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nSample Vendor Inc."; //$NON-NLS-1$
	

	
	/**
	 * Returns the enum values for a valid string column name.
	 * @param stmtMetricTypeString
	 * 		enum name
	 * @return
	 * 		StatementMetricType
	 * @throws StatementMetricTrackerException
	 * 		in case of an invalid input
	 */
	public static StatementMetricType createStatementMetricType(String stmtMetricTypeString)
			throws StatementMetricTrackerException
	{
		// The literal is the receiver of equals, so a null argument makes each test return false
		// instead of throwing NullPointerException, and null falls through to the exception at the
		// end. Matching is exact and case-sensitive with no trimming, so "stmt_type_id" or
		// "STMT_TYPE_ID " with a trailing blank both end in the exception.
		if ("STMT_TYPE_ID".equals(stmtMetricTypeString)) {
			// Each branch returns as soon as its literal matches, so for any input at most one
			// equals call succeeds and no later literal is examined.
			return StatementMetricType.STMT_TYPE_ID;
		}
		else if ("PACKAGE_COLLECTION_ID".equals(stmtMetricTypeString)) { //$NON-NLS-1$
			// The literals are all distinct, so branch order never changes the result, only the
			// cost. The chain is a linear scan of 94 comparisons, and DATABASE_NAME is matched
			// only after the 93 earlier strings have failed.
			return StatementMetricType.PACKAGE_COLLECTION_ID;
		}
		else if ("INSERT_TIMESTAMP".equals(stmtMetricTypeString)) {
			return StatementMetricType.INSERT_TIMESTAMP;
		}
		else if ("LAST_METRICS_UPDATE".equals(stmtMetricTypeString)) {
			return StatementMetricType.LAST_METRICS_UPDATE;
		}
		else if ("NUM_EXEC_WITH_METRICS".equals(stmtMetricTypeString)) {
			// NUM_EXEC_WITH_METRICS and NUMBER_OF_EXECUTIONS, further down, are separate literals
			// that return separate constants; the method treats neither as an alias of the other.
			return StatementMetricType.NUM_EXEC_WITH_METRICS;
		}
		else if ("MAX_PREP_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.MAX_PREP_TIME;
		}
		else if ("LATEST_EFFECTIVE_ISOLATION".equals(stmtMetricTypeString)) {
			return StatementMetricType.LATEST_EFFECTIVE_ISOLATION;
		}
		else if ("LATEST_QUERY_COST_ESTIMATE".equals(stmtMetricTypeString)) {
			return StatementMetricType.LATEST_QUERY_COST_ESTIMATE;
		}
		else if ("FIRST_REFERENCED_TABLE".equals(stmtMetricTypeString)) {
			return StatementMetricType.FIRST_REFERENCED_TABLE;
		}
		else if ("AUTH_ID".equals(stmtMetricTypeString)) {
			return StatementMetricType.AUTH_ID;
		}
		else if ("CURRENT_SQLID".equals(stmtMetricTypeString)) {
			return StatementMetricType.CURRENT_SQLID;
		}
		else if ("CLIENT_USER_ID".equals(stmtMetricTypeString)) {
			return StatementMetricType.CLIENT_USER_ID;
		}
		else if ("CLIENT_WORKSTATION_NAME".equals(stmtMetricTypeString)) {
			return StatementMetricType.CLIENT_WORKSTATION_NAME;
		}
		else if ("CLIENT_APPLICATION_NAME".equals(stmtMetricTypeString)) {
			return StatementMetricType.CLIENT_APPLICATION_NAME;
		}
		else if ("CLIENT_ACCOUNTING_STRING".equals(stmtMetricTypeString)) {
			return StatementMetricType.CLIENT_ACCOUNTING_STRING;
		}
		else if ("OBJECT_QUALIFIER".equals(stmtMetricTypeString)) {
			return StatementMetricType.OBJECT_QUALIFIER;
		}
		else if ("LITERAL_REPLACEMENT".equals(stmtMetricTypeString)) {
			return StatementMetricType.LITERAL_REPLACEMENT;
		}
		else if ("CURRENTDATA_BIND_OPT".equals(stmtMetricTypeString)) {
			return StatementMetricType.CURRENTDATA_BIND_OPT;
		}
		else if ("DYNAMICRULE_BIND_OPT".equals(stmtMetricTypeString)) {
			return StatementMetricType.DYNAMICRULE_BIND_OPT;
		}
		else if ("CURRENT_DEGREE".equals(stmtMetricTypeString)) {
			return StatementMetricType.CURRENT_DEGREE;
		}
		else if ("CURRENT_RULES".equals(stmtMetricTypeString)) {
			return StatementMetricType.CURRENT_RULES;
		}
		else if ("CURRENT_PRECISION".equals(stmtMetricTypeString)) {
			return StatementMetricType.CURRENT_PRECISION;
		}
		else if ("CURSOR_WITH_HOLD".equals(stmtMetricTypeString)) {
			return StatementMetricType.CURSOR_WITH_HOLD;
		}
		else if ("NUMBER_OF_EXECUTIONS".equals(stmtMetricTypeString)) {
			// Example: "NUMBER_OF_EXECUTIONS" fails the 24 comparisons above it and matches on the
			// 25th, so this constant comes back without the remaining literals being touched.
			return StatementMetricType.NUMBER_OF_EXECUTIONS;
		}
		else if ("SUM_EXEC_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_EXEC_TIME;
		}
		else if ("SUM_TOTAL_CPU_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_TOTAL_CPU_TIME;
		}
		else if ("SUM_ACT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_ACT_TIME;
		}
		else if ("SUM_WLM_QUEUE_TIME_TOTAL".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_WLM_QUEUE_TIME_TOTAL;
		}
		else if ("TOTAL_ROUTINE_NO_SEC_PRC_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.TOTAL_ROUTINE_NO_SEC_PRC_TIME;
		}
		else if ("TOTAL_SECTION_PROC_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.TOTAL_SECTION_PROC_TIME;
		}
		else if ("SUM_SECTION_WAIT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_SECTION_WAIT_TIME;
		}
		else if ("TOTAL_SECTION_SORT_PROC_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.TOTAL_SECTION_SORT_PROC_TIME;
		}
		else if ("TOTAL_ROUTINE_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.TOTAL_ROUTINE_TIME;
		}
		else if ("SUM_POOL_IO_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_POOL_IO_TIME;
		}
		else if ("SUM_DIRECT_IO_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_DIRECT_IO_TIME;
		}
		else if ("SUM_OTHER_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_OTHER_TIME;
		}
		else if ("ROWS_READ".equals(stmtMetricTypeString)) {
			// Example: "ROWS_READ" fails the 37 earlier comparisons and matches on the 38th,
			// returning this constant. Literals that merely contain ROWS, such as
			// SUM_ROWS_RETURNED_OR_MOD, are never tested for that call, and equals would reject
			// them anyway because it compares whole strings.
			return StatementMetricType.ROWS_READ;
		}
		else if ("SUM_ROWS_RETURNED_OR_MOD".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_ROWS_RETURNED_OR_MOD;
		}
		else if ("SUM_NUMBER_OF_ROWS_RETURNED".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_NUMBER_OF_ROWS_RETURNED;
		}
		else if ("ROWS_MODIFIED".equals(stmtMetricTypeString)) {
			return StatementMetricType.ROWS_MODIFIED;
		}
		else if ("SUM_INDEX_SCANS".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_INDEX_SCANS;
		}
		else if ("SUM_TBLSPC_SCANS".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_TBLSPC_SCANS;
		}
		else if ("SUM_RID_FAIL_DB2_LIMITS".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_RID_FAIL_DB2_LIMITS;
		}
		else if ("SUM_RID_FAIL_RID_STORAGE".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_RID_FAIL_RID_STORAGE;
		}
		else if ("SUM_PARALLEL_GROUPS".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_PARALLEL_GROUPS;
		}
		else if ("TOTAL_SORTS".equals(stmtMetricTypeString)) {
			return StatementMetricType.TOTAL_SORTS;
		}
		else if ("SORT_OVERFLOWS".equals(stmtMetricTypeString)) {
			return StatementMetricType.SORT_OVERFLOWS;
		}
		else if ("POST_THRESHOLD_SORTS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POST_THRESHOLD_SORTS;
		}
		else if ("POST_SHRTHRESHOLD_SORTS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POST_SHRTHRESHOLD_SORTS;
		}
		else if ("SUM_LOGICAL_PAGE_IO".equals(stmtMetricTypeString)) {
			// Each literal is spelled exactly like the constant it returns, but the compiler does
			// not check that they agree. A misspelled literal still compiles and leaves its
			// constant unreachable through this method, so renaming a constant needs the matching
			// literal changed at the same time.
			return StatementMetricType.SUM_LOGICAL_PAGE_IO;
		}
		else if ("POOL_DATA_L_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_DATA_L_READS;
		}
		else if ("POOL_INDEX_L_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_INDEX_L_READS;
		}
		else if ("POOL_XDA_L_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_XDA_L_READS;
		}
		else if ("POOL_TEMP_DATA_L_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_TEMP_DATA_L_READS;
		}
		else if ("POOL_TEMP_INDEX_L_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_TEMP_INDEX_L_READS;
		}
		else if ("POOL_TEMP_XDA_L_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_TEMP_XDA_L_READS;
		}
		else if ("SUM_PHYSICAL_PAGE_IO".equals(stmtMetricTypeString)) {
			// The POOL_*_P_READS names that follow pair one to one with the POOL_*_L_READS names
			// above and differ only in the L or P letter. Because equals compares the whole
			// string, that single letter alone decides which of the two constants is returned.
			return StatementMetricType.SUM_PHYSICAL_PAGE_IO;
		}
		else if ("POOL_DATA_P_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_DATA_P_READS;
		}
		else if ("POOL_INDEX_P_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_INDEX_P_READS;
		}
		else if ("POOL_XDA_P_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_XDA_P_READS;
		}
		else if ("POOL_TEMP_DATA_P_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_TEMP_DATA_P_READS;
		}
		else if ("POOL_TEMP_INDEX_P_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_TEMP_INDEX_P_READS;
		}
		else if ("POOL_TEMP_XDA_P_READS".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_TEMP_XDA_P_READS;
		}
		else if ("POOL_DATA_WRITES".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_DATA_WRITES;
		}
		else if ("POOL_INDEX_WRITES".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_INDEX_WRITES;
		}
		else if ("POOL_XDA_WRITES".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_XDA_WRITES;
		}
		else if ("SUM_LOG_WRITER_WAIT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_LOG_WRITER_WAIT_TIME;
		}
		else if ("SUM_LOG_DISK_WAIT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_LOG_DISK_WAIT_TIME;
		}
		else if ("SUM_LOG_BUFFER_WAIT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_LOG_BUFFER_WAIT_TIME;
		}
		else if ("SUM_LOG_DISK_WAITS".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_LOG_DISK_WAITS;
		}
		else if ("SUM_LOCK_WAIT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_LOCK_WAIT_TIME;
		}
		else if ("SUM_WAIT_TIME_GLOBAL".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_WAIT_TIME_GLOBAL;
		}
		else if ("SUM_LATCH_REQ_WAIT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_LATCH_REQ_WAIT_TIME;
		}
		else if ("SUM_PAGE_LATCH_WAIT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_PAGE_LATCH_WAIT_TIME;
		}
		else if ("SUM_DRAIN_LOCK_WAIT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_DRAIN_LOCK_WAIT_TIME;
		}
		else if ("SUM_DRAIN_CLAIM_REL_WAIT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_DRAIN_CLAIM_REL_WAIT_TIME;
		}
		else if ("SUM_READ_WAIT_TIME_O_THREAD".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_READ_WAIT_TIME_O_THREAD;
		}
		else if ("SUM_WRITE_WAIT_TIME_O_THREAD".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_WRITE_WAIT_TIME_O_THREAD;
		}
		else if ("SUM_LOCK_WAITS".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_LOCK_WAITS;
		}
		else if ("LOCK_ESCALS".equals(stmtMetricTypeString)) {
			// Names are matched exactly as written, abbreviations included: "LOCK_ESCALS" is
			// accepted here, while any longer or differently abbreviated spelling matches nothing
			// and throws.
			return StatementMetricType.LOCK_ESCALS;
		}
		else if ("LOCK_TIMEOUTS".equals(stmtMetricTypeString)) {
			return StatementMetricType.LOCK_TIMEOUTS;
		}
		else if ("DEADLOCKS".equals(stmtMetricTypeString)) {
			return StatementMetricType.DEADLOCKS;
		}
		else if ("FCM_SEND_WAIT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.FCM_SEND_WAIT_TIME;
		}
		else if ("FCM_RECV_WAIT_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.FCM_RECV_WAIT_TIME;
		}
		else if ("FCM_SENDS_TOTAL".equals(stmtMetricTypeString)) {
			return StatementMetricType.FCM_SENDS_TOTAL;
		}
		else if ("FCM_RECVS_TOTAL".equals(stmtMetricTypeString)) {
			return StatementMetricType.FCM_RECVS_TOTAL;
		}
		else if ("FCM_RECV_VOLUME".equals(stmtMetricTypeString)) {
			return StatementMetricType.FCM_RECV_VOLUME;
		}
		else if ("FCM_SEND_VOLUME".equals(stmtMetricTypeString)) {
			return StatementMetricType.FCM_SEND_VOLUME;
		}
		else if ("SUM_PAGES_WRITTEN".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_PAGES_WRITTEN;
		}
		else if ("POOL_BUFFER_WRITES".equals(stmtMetricTypeString)) {
			return StatementMetricType.POOL_BUFFER_WRITES;
		}
		else if ("SUM_WAIT_SYNC_EX_UNIT_SWITCH_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.SUM_WAIT_SYNC_EX_UNIT_SWITCH_TIME;
		}
		else if ("COORD_STMT_EXEC_TIME".equals(stmtMetricTypeString)) {
			return StatementMetricType.COORD_STMT_EXEC_TIME;
		}
		else if ("STMT_EXEC_TIME".equals(stmtMetricTypeString)) {
			// STMT_EXEC_TIME is a suffix of COORD_STMT_EXEC_TIME, but because matching uses
			// whole-string equality, neither branch can take the other's input, and swapping the
			// two would not change any result.
			return StatementMetricType.STMT_EXEC_TIME;
		}
		else if ("DATABASE_NAME".equals(stmtMetricTypeString)) {
			// Last literal in the chain, so a call with "DATABASE_NAME" returns only after the 94
			// literals above have all been compared and failed.
			return StatementMetricType.DATABASE_NAME;
		}
		
		// The throw sits outside the else-if chain and can be reached only by failing every one of
		// the 95 tests, because each branch returns. The method therefore never returns null. A
		// null argument becomes the text "null" through string concatenation, giving "Unknown
		// StatementMetricType: null". Callers must handle the checked exception, since the method
		// has no default constant to fall back on.
		throw new StatementMetricTrackerException("Unknown StatementMetricType: " + stmtMetricTypeString);
	}
	
	
	
}
