/*
 * Writes batches of per-member transaction execution metrics, carried in MemberTO objects, as
 * multi-row inserts into the E2E_TRANSACTION_EXECUTIONS_M_1 table. The constructor passes the
 * table name and the COLUMNS list to AbstractBatchMultiRowDAO, and this subclass supplies the
 * table-specific hooks. For each transfer object, ensureDimensions passes its dimension objects to
 * the dimension facade. copy binds that object's 102 values into one row-sized block of a shared
 * PreparedStatement, and the row's index within the statement chooses the block. Each value's
 * position in copy must equal its column name's position in COLUMNS, because the two are matched
 * only by index. primaryKeyToString renders one object's identifying fields as text.
 */
package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.MemberTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

public class MemberBatchMultiRowDAOImpl extends
		AbstractBatchMultiRowDAO<MemberTO> {

	private static final String COPYRIGHT = "" + //$NON-NLS-1$
			"Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n" + //$NON-NLS-1$
			"\n" + //$NON-NLS-1$
			"(C) Copyright Example Corp. 1985, 2009.\n" + //$NON-NLS-1$
			""; //$NON-NLS-1$

	/**
	 * Column-name constants for the target table. This DAO passes only the names listed in COLUMNS
	 * to its base class, so the declaration order here has no effect on parameter binding. In a
	 * few places it differs from the COLUMNS order that copy follows.
	 */
	public static final String COLLECTION_TIMESTAMP_COLUMN_NAME = "COLLECTION_TIMESTAMP"; //$NON-NLS-1$

	public static final String CLIENT_CONTEXT_ID_COLUMN_NAME = "CLIENT_CONTEXT_ID"; //$NON-NLS-1$

	public static final String APPL_CONTEXT_ID_COLUMN_NAME = "APPL_CONTEXT_ID"; //$NON-NLS-1$

	public static final String USERID_ID_COLUMN_NAME = "USERID_ID"; //$NON-NLS-1$

	public static final String ACCOUNTING_ID_COLUMN_NAME = "ACCOUNTING_ID"; //$NON-NLS-1$

	public static final String APPL_TYPE_ID_COLUMN_NAME = "APPL_TYPE_ID"; //$NON-NLS-1$

	public static final String MEMBER_ID_COLUMN_NAME = "MEMBER_ID"; //$NON-NLS-1$

	public static final String SUM_NUMBER_OF_ROWS_RETURNED_COLUMN_NAME = "SUM_NUMBER_OF_ROWS_RETURNED"; //$NON-NLS-1$

	public static final String SUM_POOL_READ_TIME_COLUMN_NAME = "SUM_POOL_READ_TIME"; //$NON-NLS-1$

	public static final String SUM_POOL_WRITE_TIME_COLUMN_NAME = "SUM_POOL_WRITE_TIME"; //$NON-NLS-1$

	public static final String SUM_CLIENT_IDLE_WAIT_TIME_COLUMN_NAME = "SUM_CLIENT_IDLE_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_DIRECT_READ_TIME_COLUMN_NAME = "SUM_DIRECT_READ_TIME"; //$NON-NLS-1$

	public static final String SUM_DIRECT_WRITE_TIME_COLUMN_NAME = "SUM_DIRECT_WRITE_TIME"; //$NON-NLS-1$

	public static final String SUM_IPC_RECV_WAIT_TIME_COLUMN_NAME = "SUM_IPC_RECV_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_IPC_SEND_WAIT_TIME_COLUMN_NAME = "SUM_IPC_SEND_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_LOCK_WAIT_TIME_COLUMN_NAME = "SUM_LOCK_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_LOCK_WAITS_COLUMN_NAME = "SUM_LOCK_WAITS"; //$NON-NLS-1$

	public static final String SUM_LOG_BUFFER_WAIT_TIME_COLUMN_NAME = "SUM_LOG_BUFFER_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_LOG_DISK_WAIT_TIME_COLUMN_NAME = "SUM_LOG_DISK_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_TCPIP_RECV_WAIT_TIME_COLUMN_NAME = "SUM_TCPIP_RECV_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_TCPIP_SEND_WAIT_TIME_COLUMN_NAME = "SUM_TCPIP_SEND_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_WLM_QUEUE_TIME_TOTAL_COLUMN_NAME = "SUM_WLM_QUEUE_TIME_TOTAL"; //$NON-NLS-1$

	public static final String SUM_TOTAL_CPU_TIME_COLUMN_NAME = "SUM_TOTAL_CPU_TIME"; //$NON-NLS-1$

	public static final String SUM_TOTAL_WAIT_TIME_COLUMN_NAME = "SUM_TOTAL_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_DIAGLOG_WRITE_WAIT_TIME_COLUMN_NAME = "SUM_DIAGLOG_WRITE_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_AUDIT_FILE_WRITE_WAIT_TIME_COLUMN_NAME = "SUM_AUDIT_FILE_WRITE_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_AUDIT_SUBSYSTEM_WAIT_TIME_COLUMN_NAME = "SUM_AUDIT_SUBSYSTEM_WAIT_TIME"; //$NON-NLS-1$

	public static final String SUM_AUDIT_SUBSYSTEM_WAITS_TOTL_COLUMN_NAME = "SUM_AUDIT_SUBSYSTEM_WAITS_TOTL"; //$NON-NLS-1$

	public static final String SUM_TOTAL_SORT_TIME_COLUMN_NAME = "SUM_TOTAL_SORT_TIME"; //$NON-NLS-1$

	public static final String INTERVAL_LENGTH_COLUMN_NAME = "INTERVAL_LENGTH"; //$NON-NLS-1$

	public static final String NUMBER_OF_EXECUTIONS_COLUMN_NAME = "NUMBER_OF_EXECUTIONS"; //$NON-NLS-1$

	public static final String SERVER_MONITORED_EXECUTIONS_COLUMN_NAME = "SERVER_MONITORED_EXECUTIONS"; //$NON-NLS-1$

	public static final String TOTAL_COMPILE_PROC_TIME_COLUMN_NAME = "TOTAL_COMPILE_PROC_TIME"; //$NON-NLS-1$

	/**
	 * The column name stored here is the shortened TOTAL_IMPLICIT_COMPILE_PROC_TM, not the
	 * constant's own spelling. The SQL side sees only this value, which COLUMNS puts at position
	 * 34.
	 */
	public static final String TOTA_IMPLICIT_COMPILE_PROC_TIME_COLUMN_NAME = "TOTAL_IMPLICIT_COMPILE_PROC_TM"; //$NON-NLS-1$

	public static final String TOTAL_RTN_USER_CODE_PROC_TIME_COLUMN_NAME = "TOTAL_RTN_USER_CODE_PROC_TIME"; //$NON-NLS-1$

	public static final String TOTAL_COMMIT_PROC_TIME_COLUMN_NAME = "TOTAL_COMMIT_PROC_TIME"; //$NON-NLS-1$

	public static final String TOTAL_ROLLBACK_PROC_TIME_COLUMN_NAME = "TOTAL_ROLLBACK_PROC_TIME"; //$NON-NLS-1$

	public static final String FCM_SEND_WAIT_TIME_COLUMN_NAME = "FCM_SEND_WAIT_TIME"; //$NON-NLS-1$

	public static final String FCM_RECV_WAIT_TIME_COLUMN_NAME = "FCM_RECV_WAIT_TIME"; //$NON-NLS-1$

	public static final String TOTAL_RUNSTATS_PROC_TIME_COLUMN_NAME = "TOTAL_RUNSTATS_PROC_TIME"; //$NON-NLS-1$

	public static final String TOTAL_REORG_PROC_TIME_COLUMN_NAME = "TOTAL_REORG_PROC_TIME"; //$NON-NLS-1$

	public static final String TOTAL_LOAD_PROC_TIME_COLUMN_NAME = "TOTAL_LOAD_PROC_TIME"; //$NON-NLS-1$

	public static final String TOTAL_RQST_TIME_COLUMN_NAME = "TOTAL_RQST_TIME"; //$NON-NLS-1$

	public static final String TOTAL_APP_RQST_TIME_COLUMN_NAME = "TOTAL_APP_RQST_TIME"; //$NON-NLS-1$

	public static final String ROWS_READ_COLUMN_NAME = "ROWS_READ"; //$NON-NLS-1$

	public static final String TOTAL_COMPILE_TIME_COLUMN_NAME = "TOTAL_COMPILE_TIME"; //$NON-NLS-1$

	public static final String TOTAL_IMPLICITE_COMPILE_TIME_COLUMN_NAME = "TOTAL_IMPLICITE_COMPILE_TIME"; //$NON-NLS-1$

	public static final String TOTAL_COMPILATIONS_COLUMN_NAME = "TOTAL_COMPILATIONS"; //$NON-NLS-1$

	public static final String TOTAL_IMPLICIT_COMPILATIONS_COLUMN_NAME = "TOTAL_IMPLICIT_COMPILATIONS"; //$NON-NLS-1$

	public static final String PKG_CACHE_LOOKUPS_COLUMN_NAME = "PKG_CACHE_LOOKUPS"; //$NON-NLS-1$

	public static final String PKG_CACHE_INSERTS_COLUMN_NAME = "PKG_CACHE_INSERTS"; //$NON-NLS-1$

	public static final String ACT_COMPLETED_TOTAL_COLUMN_NAME = "ACT_COMPLETED_TOTAL"; //$NON-NLS-1$

	public static final String ACT_REJECTED_TOTAL_COLUMN_NAME = "ACT_REJECTED_TOTAL"; //$NON-NLS-1$

	public static final String ACT_ABORTED_TOTAL_COLUMN_NAME = "ACT_ABORTED_TOTAL"; //$NON-NLS-1$

	public static final String NUM_THRESH_VIOLATIONS_COLUMN_NAME = "NUM_THRESH_VIOLATIONS"; //$NON-NLS-1$

	public static final String WLM_QUEUE_ASSIGNMENTS_TOTAL_COLUMN_NAME = "WLM_QUEUE_ASSIGNMENTS_TOTAL"; //$NON-NLS-1$

	public static final String POST_THRESHOLD_SORTS_COLUMN_NAME = "POST_THRESHOLD_SORTS"; //$NON-NLS-1$

	public static final String POST_SHRTHRESHOLD_SORTS_COLUMN_NAME = "POST_SHRTHRESHOLD_SORTS"; //$NON-NLS-1$

	public static final String TOTAL_SORTS_COLUMN_NAME = "TOTAL_SORTS"; //$NON-NLS-1$

	public static final String SORT_OVERFLOWS_COLUMN_NAME = "SORT_OVERFLOWS"; //$NON-NLS-1$

	public static final String TOTAL_ROUTINE_INVOCATIONS_COLUMN_NAME = "TOTAL_ROUTINE_INVOCATIONS"; //$NON-NLS-1$

	public static final String TOTAL_ROUTINE_TIME_COLUMN_NAME = "TOTAL_ROUTINE_TIME"; //$NON-NLS-1$

	public static final String TOTAL_APP_COMMITS_COLUMN_NAME = "TOTAL_APP_COMMITS"; //$NON-NLS-1$

	public static final String INT_COMMITS_COLUMN_NAME = "INT_COMMITS"; //$NON-NLS-1$

	public static final String TOTAL_APP_ROLLBACKS_COLUMN_NAME = "TOTAL_APP_ROLLBACKS"; //$NON-NLS-1$

	public static final String INT_ROLLBACKS_COLUMN_NAME = "INT_ROLLBACKS"; //$NON-NLS-1$

	public static final String SUM_UOW_LOG_SPACE_USED_COLUMN_NAME = "SUM_UOW_LOG_SPACE_USED"; //$NON-NLS-1$

	public static final String TOP_UOW_LOG_SPACE_USED_COLUMN_NAME = "TOP_UOW_LOG_SPACE_USED"; //$NON-NLS-1$

	public static final String NUM_LOG_BUFFER_FULL_COLUMN_NAME = "NUM_LOG_BUFFER_FULL"; //$NON-NLS-1$

	public static final String POOL_DATA_P_READS_COLUMN_NAME = "POOL_DATA_P_READS"; //$NON-NLS-1$

	public static final String POOL_TEMP_DATA_P_READS_COLUMN_NAME = "POOL_TEMP_DATA_P_READS"; //$NON-NLS-1$

	public static final String POOL_INDEX_P_READS_COLUMN_NAME = "POOL_INDEX_P_READS"; //$NON-NLS-1$

	public static final String POOL_TEMP_INDEX_P_READS_COLUMN_NAME = "POOL_TEMP_INDEX_P_READS"; //$NON-NLS-1$

	public static final String POOL_XDA_P_READS_COLUMN_NAME = "POOL_XDA_P_READS"; //$NON-NLS-1$

	public static final String POOL_TEMP_XDA_P_READS_COLUMN_NAME = "POOL_TEMP_XDA_P_READS"; //$NON-NLS-1$

	public static final String POOL_DATA_L_READS_COLUMN_NAME = "POOL_DATA_L_READS"; //$NON-NLS-1$

	public static final String POOL_TEMP_DATA_L_READS_COLUMN_NAME = "POOL_TEMP_DATA_L_READS"; //$NON-NLS-1$

	public static final String POOL_INDEX_L_READS_COLUMN_NAME = "POOL_INDEX_L_READS"; //$NON-NLS-1$

	public static final String POOL_TEMP_INDEX_L_READS_COLUMN_NAME = "POOL_TEMP_INDEX_L_READS"; //$NON-NLS-1$

	public static final String POOL_XDA_L_READS_COLUMN_NAME = "POOL_XDA_L_READS"; //$NON-NLS-1$

	public static final String POOL_TEMP_XDA_L_READS_COLUMN_NAME = "POOL_TEMP_XDA_L_READS"; //$NON-NLS-1$

	public static final String POOL_DATA_WRITES_COLUMN_NAME = "POOL_DATA_WRITES"; //$NON-NLS-1$

	public static final String POOL_INDEX_WRITES_COLUMN_NAME = "POOL_INDEX_WRITES"; //$NON-NLS-1$

	public static final String POOL_XDA_WRITES_COLUMN_NAME = "POOL_XDA_WRITES"; //$NON-NLS-1$

	public static final String DIRECT_READS_COLUMN_NAME = "DIRECT_READS"; //$NON-NLS-1$

	public static final String DIRECT_WRITES_COLUMN_NAME = "DIRECT_WRITES"; //$NON-NLS-1$

	public static final String DEADLOCKS_COLUMN_NAME = "DEADLOCKS"; //$NON-NLS-1$

	public static final String LOCK_TIMEOUTS_COLUMN_NAME = "LOCK_TIMEOUTS"; //$NON-NLS-1$

	public static final String LW_THRESH_EXCEEDED_COLUMN_NAME = "LW_THRESH_EXCEEDED"; //$NON-NLS-1$

	public static final String LOCK_ESCALS_COLUMN_NAME = "LOCK_ESCALS"; //$NON-NLS-1$

	public static final String FCM_SEND_VOLUME_COLUMN_NAME = "FCM_SEND_VOLUME"; //$NON-NLS-1$

	public static final String FCM_RECEIVED_VOLUME_COLUMN_NAME = "FCM_RECEIVED_VOLUME"; //$NON-NLS-1$

	public static final String TOTAL_LOAD_TIME_COLUMN_NAME = "TOTAL_LOAD_TIME"; //$NON-NLS-1$

	public static final String TOTAL_REORG_TIME_COLUMN_NAME = "TOTAL_REORG_TIME"; //$NON-NLS-1$

	public static final String TOTAL_RUNSTATS_TIME_COLUMN_NAME = "TOTAL_RUNSTATS_TIME"; //$NON-NLS-1$

	public static final String TOTAL_RUNSTATS_COLUMN_NAME = "TOTAL_RUNSTATS"; //$NON-NLS-1$

	public static final String TOTAL_REORGS_COLUMN_NAME = "TOTAL_REORGS"; //$NON-NLS-1$

	public static final String TOTAL_LOADS_COLUMN_NAME = "TOTAL_LOADS"; //$NON-NLS-1$

	public static final String AGENT_WAIT_TIME_COLUMN_NAME = "AGENT_WAIT_TIME"; //$NON-NLS-1$

	public static final String TOTAL_SECTION_SORT_PROC_TIME_COLUMN_NAME = "TOTAL_SECTION_SORT_PROC_TIME"; //$NON-NLS-1$

	public static final String ROWS_MODIFIED_COLUMN_NAME = "ROWS_MODIFIED"; //$NON-NLS-1$

	public static final String TOTAL_SECTION_PROC_TIME_COLUMN_NAME = "TOTAL_SECTION_PROC_TIME"; //$NON-NLS-1$

	public static final String IPC_SEND_VOLUME_COLUMN_NAME = "IPC_SEND_VOLUME"; //$NON-NLS-1$

	public static final String TCPIP_SEND_VOLUME_COLUMN_NAME = "TCPIP_SEND_VOLUME"; //$NON-NLS-1$

	public static final String IPC_RECV_VOLUME_COLUMN_NAME = "IPC_RECV_VOLUME"; //$NON-NLS-1$

	public static final String TCPIP_RECV_VOLUME_COLUMN_NAME = "TCPIP_RECV_VOLUME"; //$NON-NLS-1$

	public static final String SUM_SERVER_TIME_COLUMN_NAME = "SUM_SERVER_TIME"; //$NON-NLS-1$

	/**
	 * Column list handed to the base class together with the table name. Its length, 102, is also
	 * the stride copy uses to move from one row's parameters to the next. Entry k, counting from
	 * 1, pairs with marker sqlOffset + k in copy. Inserting, removing or reordering an entry
	 * therefore needs the same change in copy, or every later value lands in the wrong column. The
	 * first seven entries are the timestamp, the five dimension ids and the member id; the rest
	 * are metrics.
	 */
	public static final String[] COLUMNS = {
			COLLECTION_TIMESTAMP_COLUMN_NAME,
			CLIENT_CONTEXT_ID_COLUMN_NAME,
			APPL_CONTEXT_ID_COLUMN_NAME,
			USERID_ID_COLUMN_NAME,
			ACCOUNTING_ID_COLUMN_NAME,
			APPL_TYPE_ID_COLUMN_NAME,
			MEMBER_ID_COLUMN_NAME,
			SUM_NUMBER_OF_ROWS_RETURNED_COLUMN_NAME,
			SUM_POOL_READ_TIME_COLUMN_NAME,
			SUM_POOL_WRITE_TIME_COLUMN_NAME,
			SUM_CLIENT_IDLE_WAIT_TIME_COLUMN_NAME,
			SUM_DIRECT_READ_TIME_COLUMN_NAME,
			SUM_DIRECT_WRITE_TIME_COLUMN_NAME,
			SUM_IPC_SEND_WAIT_TIME_COLUMN_NAME,
			SUM_IPC_RECV_WAIT_TIME_COLUMN_NAME,
			SUM_LOCK_WAIT_TIME_COLUMN_NAME,
			SUM_LOCK_WAITS_COLUMN_NAME,
			SUM_LOG_BUFFER_WAIT_TIME_COLUMN_NAME,
			SUM_LOG_DISK_WAIT_TIME_COLUMN_NAME,
			SUM_TCPIP_RECV_WAIT_TIME_COLUMN_NAME,
			SUM_TCPIP_SEND_WAIT_TIME_COLUMN_NAME,
			SUM_WLM_QUEUE_TIME_TOTAL_COLUMN_NAME,
			SUM_TOTAL_CPU_TIME_COLUMN_NAME,
			SUM_TOTAL_WAIT_TIME_COLUMN_NAME,
			SUM_DIAGLOG_WRITE_WAIT_TIME_COLUMN_NAME,
			SUM_AUDIT_FILE_WRITE_WAIT_TIME_COLUMN_NAME,
			SUM_AUDIT_SUBSYSTEM_WAIT_TIME_COLUMN_NAME,
			SUM_AUDIT_SUBSYSTEM_WAITS_TOTL_COLUMN_NAME,
			SUM_TOTAL_SORT_TIME_COLUMN_NAME,
			NUMBER_OF_EXECUTIONS_COLUMN_NAME,
			SERVER_MONITORED_EXECUTIONS_COLUMN_NAME,
			INTERVAL_LENGTH_COLUMN_NAME,
			TOTAL_COMPILE_PROC_TIME_COLUMN_NAME,
			TOTA_IMPLICIT_COMPILE_PROC_TIME_COLUMN_NAME,
			TOTAL_RTN_USER_CODE_PROC_TIME_COLUMN_NAME,
			TOTAL_COMMIT_PROC_TIME_COLUMN_NAME,
			TOTAL_ROLLBACK_PROC_TIME_COLUMN_NAME,
			FCM_SEND_WAIT_TIME_COLUMN_NAME,
			FCM_RECV_WAIT_TIME_COLUMN_NAME,
			TOTAL_RUNSTATS_PROC_TIME_COLUMN_NAME,
			TOTAL_REORG_PROC_TIME_COLUMN_NAME,
			TOTAL_LOAD_PROC_TIME_COLUMN_NAME,
			TOTAL_RQST_TIME_COLUMN_NAME,
			ROWS_READ_COLUMN_NAME, TOTAL_COMPILE_TIME_COLUMN_NAME,
			TOTAL_IMPLICITE_COMPILE_TIME_COLUMN_NAME,
			TOTAL_COMPILATIONS_COLUMN_NAME,
			TOTAL_IMPLICIT_COMPILATIONS_COLUMN_NAME,
			PKG_CACHE_LOOKUPS_COLUMN_NAME, PKG_CACHE_INSERTS_COLUMN_NAME,
			ACT_COMPLETED_TOTAL_COLUMN_NAME, ACT_REJECTED_TOTAL_COLUMN_NAME,
			ACT_ABORTED_TOTAL_COLUMN_NAME, NUM_THRESH_VIOLATIONS_COLUMN_NAME,
			WLM_QUEUE_ASSIGNMENTS_TOTAL_COLUMN_NAME,
			POST_THRESHOLD_SORTS_COLUMN_NAME,
			POST_SHRTHRESHOLD_SORTS_COLUMN_NAME, TOTAL_SORTS_COLUMN_NAME,
			SORT_OVERFLOWS_COLUMN_NAME, TOTAL_ROUTINE_INVOCATIONS_COLUMN_NAME,
			TOTAL_ROUTINE_TIME_COLUMN_NAME, TOTAL_APP_COMMITS_COLUMN_NAME,
			INT_COMMITS_COLUMN_NAME, TOTAL_APP_ROLLBACKS_COLUMN_NAME,
			INT_ROLLBACKS_COLUMN_NAME, SUM_UOW_LOG_SPACE_USED_COLUMN_NAME,
			TOP_UOW_LOG_SPACE_USED_COLUMN_NAME, NUM_LOG_BUFFER_FULL_COLUMN_NAME,
			POOL_DATA_P_READS_COLUMN_NAME, POOL_TEMP_DATA_P_READS_COLUMN_NAME,
			POOL_INDEX_P_READS_COLUMN_NAME,
			POOL_TEMP_INDEX_P_READS_COLUMN_NAME, POOL_XDA_P_READS_COLUMN_NAME,
			POOL_TEMP_XDA_P_READS_COLUMN_NAME, POOL_DATA_L_READS_COLUMN_NAME,
			POOL_TEMP_DATA_L_READS_COLUMN_NAME, POOL_INDEX_L_READS_COLUMN_NAME,
			POOL_TEMP_INDEX_L_READS_COLUMN_NAME, POOL_XDA_L_READS_COLUMN_NAME,
			POOL_TEMP_XDA_L_READS_COLUMN_NAME, POOL_DATA_WRITES_COLUMN_NAME,
			POOL_INDEX_WRITES_COLUMN_NAME, POOL_XDA_WRITES_COLUMN_NAME,
			DIRECT_READS_COLUMN_NAME, DIRECT_WRITES_COLUMN_NAME,
			DEADLOCKS_COLUMN_NAME, LOCK_TIMEOUTS_COLUMN_NAME,
			LW_THRESH_EXCEEDED_COLUMN_NAME, LOCK_ESCALS_COLUMN_NAME,
			FCM_SEND_VOLUME_COLUMN_NAME, FCM_RECEIVED_VOLUME_COLUMN_NAME,
			TOTAL_LOAD_TIME_COLUMN_NAME, TOTAL_REORG_TIME_COLUMN_NAME,
			TOTAL_RUNSTATS_TIME_COLUMN_NAME, TOTAL_RUNSTATS_COLUMN_NAME,
			TOTAL_REORGS_COLUMN_NAME, TOTAL_LOADS_COLUMN_NAME,
			AGENT_WAIT_TIME_COLUMN_NAME,
			TOTAL_SECTION_SORT_PROC_TIME_COLUMN_NAME, ROWS_MODIFIED_COLUMN_NAME, TOTAL_SECTION_PROC_TIME_COLUMN_NAME, SUM_SERVER_TIME_COLUMN_NAME

	};

	/**
	 * Binds this DAO to the fixed table E2E_TRANSACTION_EXECUTIONS_M_1. The pool, tracer, facades,
	 * schema and partition service all go straight to the base class. The dimension facade is
	 * reached again later through the inherited dimensionDAO field in ensureDimensions.
	 */
	public MemberBatchMultiRowDAOImpl(final IConnectionPool connectionPool,
			final ITracer tracer, final FactFacade factDAO,
			final DimensionFacade dimensionDAO, final String schemaName,
			final PartitionService partitionService) {
		super(connectionPool, tracer, factDAO, dimensionDAO, schemaName,
				partitionService, "E2E_TRANSACTION_EXECUTIONS_M_1", COLUMNS); //$NON-NLS-1$
	}

	/**
	 * Public entry point for a batch. It hands the whole collection to the base insert together
	 * with a post-insert handler. The handler's body is empty, so this table adds no per-object
	 * work after the insert. How the collection is split into multi-row statements, and what
	 * happens to an empty one, is decided by the base class.
	 */
	public void insertTOs(final Collection<MemberTO> tos) throws DAOException {
		super.insertTOs(tos,
				new AbstractBatchMultiRowDAO.FactPostInsertHandler<MemberTO>() {
					// Empty body: a MemberTO passed here is left unchanged and nothing further is
					// written for it.
					public void handleTransferObject(final MemberTO memberTO) {
					}
				});
	}

	/**
	 * Store dimensions
	 */
	@Override
	void ensureDimensions(final MemberTO to) throws DAOException {
		// Passes each dimension object of the transfer object to its matching store method on the
		// dimension facade, one call per dimension, in this fixed order. copy later reads the ids
		// of five of these same objects: client context, application, user, accounting and
		// application type. The history TOC is stored here, but copy binds no value from it. A
		// DAOException from any store call skips the remaining calls and propagates to the caller.
		this.dimensionDAO.storeAccounting(to.getAccounting());
		this.dimensionDAO.storeApplType(to.getApplType());
		this.dimensionDAO.storeApplication(to.getApplication());
		this.dimensionDAO.storeClientContext(to.getClientContext());
		this.dimensionDAO.storeUser(to.getUser());
		this.dimensionDAO.storeHistoryToc(to.getHistoryToc());
	}

	/**
	 * Fills the parameter markers for one row of the multi-row insert from a single MemberTO. The
	 * argument i is the zero-based position of this row inside the statement. Each row occupies a
	 * block of COLUMNS.length consecutive markers, which lets one statement carry several objects.
	 * Values are placed purely by marker number, and no column names are consulted. An
	 * SQLException from any setter ends the method at that point and leaves the later markers of
	 * this row unset.
	 */
	@Override
	void copy(final MemberTO to, final PreparedStatement preparedStatement,
			final int i) throws SQLException {
		// Start of this row's block. With 102 columns, row 0 uses markers 1 to 102 and row 1 uses
		// 103 to 204. Row 2 starts after offset 204, so its member id goes to marker 204 + 7 =
		// 211.
		final int sqlOffset = i * COLUMNS.length;

		// Marker 1, the collection timestamp, is set through the DAOTools helper rather than a
		// direct setter, matching COLUMNS entry 1.
		DAOTools.setTimestampValue(preparedStatement, sqlOffset + 1, to
				.getCollectionTimestamp());
		// Markers 2 to 6 take the integer ids of the dimension objects, in the same order as the
		// CLIENT_CONTEXT_ID through APPL_TYPE_ID entries of COLUMNS. Each getter result is
		// dereferenced directly. A MemberTO whose client context, application, user, accounting or
		// application type is null therefore fails here with a NullPointerException, so all five
		// must be set before copy is called.
		preparedStatement.setInt(sqlOffset + 2, to.getClientContext()
				.getClientContextID());
		preparedStatement.setInt(sqlOffset + 3, to.getApplication()
				.getApplicationContextID());
		preparedStatement
				.setInt(sqlOffset + 4, to.getUser().getUserIdId());
		preparedStatement
				.setInt(sqlOffset + 5, to.getAccounting().getAccountingID());
		preparedStatement
				.setInt(sqlOffset + 6, to.getApplType().getApplTypeID());

		// Marker 7, the member id, is bound with setShort. It is the only short-typed setter in
		// this method; the other id markers use setInt.
		preparedStatement.setShort(sqlOffset + 7, to.getMemberID());

		// Markers 8 to 102 carry the metrics. Each one goes through DAOTools.setNullableValue in
		// COLUMNS order, so marker 8 pairs with SUM_NUMBER_OF_ROWS_RETURNED, the eighth entry.
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 8, to
				.getNumberOfRowsReturned());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 9, to
				.getSumPoolReadTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 10, to
				.getSumPoolWriteTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 11, to
				.getSumClientIdleWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 12, to
				.getSumDirectReadTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 13, to
				.getSumDirectWriteTime());
		// COLUMNS lists SUM_IPC_SEND_WAIT_TIME before SUM_IPC_RECV_WAIT_TIME, the reverse of their
		// declaration order, so send goes to marker 14 and receive to marker 15.
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 14, to
				.getSumIpcSendWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 15, to
				.getSumIpcRecvWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 16, to
				.getSumLockWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 17, to
				.getSumLockWaits());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 18, to
				.getSumLogBufferWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 19, to
				.getSumLogDiskWaitTime());
		// For TCP/IP the order is the other way round, receive then send, matching COLUMNS entries
		// 20 and 21.
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 20, to
				.getSumTcpipRecvWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 21, to
				.getSumTcpipSendWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 22, to
				.getSumWlmQueueTimeTotal());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 23, to
				.getSumTotalCpuTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 24, to
				.getSumTotalWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 25, to
				.getSumDiaglogWriteWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 26, to
				.getSumAuditFileWriteWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 27, to
				.getSumAuditSubsystemWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 28, to
				.getSumAuditSubsystemWaitsTotl());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 29, to
				.getSumTotalSortTime());
		// Markers 30 to 32 follow the COLUMNS order: number of executions, server monitored
		// executions, then interval length. The constants are declared with INTERVAL_LENGTH first,
		// so the declaration list is not a guide to marker numbers.
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 30, to
				.getNumberOfExecutions());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 31, to
				.getServerMonitoredExecutions());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 32, to
				.getIntervalLength());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 33, to
				.getTotalCompileProcTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 34, to
				.getTotaImplicitCompileProcTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 35, to
				.getTotalRtnUserCodeProcTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 36, to
				.getTotalCommitProcTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 37, to
				.getTotalRollbackProcTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 38, to
				.getFcmSendWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 39, to
				.getFcmRecvWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 40, to
				.getTotalRunstatsProcTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 41, to
				.getTotalReorgProcTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 42, to
				.getTotalLoadProcTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 43, to
				.getTotalRqstTime());
		// Marker 44, rows read, sits between the request time and the compile time metrics, as
		// ROWS_READ does in COLUMNS.
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 44, to
				.getRowsRead());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 45, to
				.getTotalCompileTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 46, to
				.getTotalImpliciteCompileTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 47, to
				.getTotalCompilations());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 48, to
				.getTotalImplictCompilations());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 49, to
				.getPkgCacheLookups());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 50, to
				.getPkgCacheInserts());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 51, to
				.getActCompletedTotal());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 52, to
				.getActRejectedTotal());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 53, to
				.getActAbortedTotal());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 54, to
				.getNumThreshViolations());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 55, to
				.getWlmQueueAssignmentTotal());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 56, to
				.getPostThresholdSorts());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 57, to
				.getPostShrthresholdSorts());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 58, to
				.getTotalSorts());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 59, to
				.getSortOverflows());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 60, to
				.getTotalRoutineInvocations());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 61, to
				.getTotalRoutineTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 62, to
				.getTotalAppCommits());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 63, to
				.getIntCommits());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 64, to
				.getTotalAppRollbacks());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 65, to
				.getIntRollbacks());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 66, to
				.getSumUowLogSpaceUsed());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 67, to
				.getTopUowLogSpaceUsed());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 68, to
				.getNumLogBufferFull());
		// Markers 69 to 80 alternate between regular and temporary pool reads for data, index and
		// XDA. Physical reads come first (69 to 74), then logical reads (75 to 80).
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 69, to
				.getPoolDataPReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 70, to
				.getPoolTempDataPReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 71, to
				.getPoolIndexPReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 72, to
				.getPoolTempIndexPReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 73, to
				.getPoolXdaPReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 74, to
				.getPoolTempXdaPReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 75, to
				.getPoolDataLReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 76, to
				.getPoolTempDataLReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 77, to
				.getPoolIndexLReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 78, to
				.getPoolTempIndexLReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 79, to
				.getPoolXdaLReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 80, to
				.getPoolTempXdaLReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 81, to
				.getPoolDataWrites());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 82, to
				.getPoolIndexWrites());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 83, to
				.getPoolXdaWrites());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 84, to
				.getDirectReads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 85, to
				.getDirectWrites());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 86, to
				.getDeadlocks());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 87, to
				.getLockTimeouts());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 88, to
				.getLwThreshExceeded());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 89, to
				.getLockEscals());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 90, to
				.getFcmSendVolume());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 91, to
				.getFcmReceivedVolume());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 92, to
				.getTotalLoadTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 93, to
				.getTotalReorgTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 94, to
				.getTotalRunstatsTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 95, to
				.getTotalRunstats());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 96, to
				.getTotalReorgs());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 97, to
				.getTotalLoads());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 98, to
				.getAgentWaitTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 99, to
				.getTotalSectionSortProcTime());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 100, to
				.getRowsModified());
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 101, to
				.getTotalSectionProcTime());
		// Marker 102 is the last one and equals COLUMNS.length, so this row's block ends just
		// before row i + 1 begins at (i + 1) * 102 + 1. A new column needs a new entry at the end
		// of COLUMNS and a matching setter here at marker 103.
		DAOTools.setNullableValue(preparedStatement, sqlOffset + 102, to
				.getSumServerTime());
		
		
	}

	/**
	 * Builds a readable key from the identifying fields of one object. For a non-null object the
	 * output has the form
	 * CollectionTimestamp=[t];ClientContext=[c];Accounting=[a];Application=[p];ApplType=[y];User=[u];MemberId=[m].
	 * Each part uses the string form of the returned object, so the text depends on those types'
	 * toString. The metrics and the history TOC are left out.
	 */
	@Override
	public String primaryKeyToString(final MemberTO to) {
		StringBuilder buf = new StringBuilder();
		// A null argument yields the literal text empty instead of a NullPointerException. A null
		// dimension object inside a non-null argument prints as null, because string concatenation
		// is used.
		if (to != null) {
			// Each append opens a part with its label and opening bracket, and the following
			// append starts with the closing bracket for it. The final append closes the MemberId
			// part.
			buf.append("CollectionTimestamp=[" + to.getCollectionTimestamp()); //$NON-NLS-1$
			buf.append("];ClientContext=[" + to.getClientContext()); //$NON-NLS-1$
			buf.append("];Accounting=[" + to.getAccounting()); //$NON-NLS-1$
			buf.append("];Application=[" + to.getApplication()); //$NON-NLS-1$
			buf.append("];ApplType=[" + to.getApplType()); //$NON-NLS-1$
			buf.append("];User=[" + to.getUser()); //$NON-NLS-1$
			buf.append("];MemberId=[" + to.getMemberID()); //$NON-NLS-1$
			buf.append("]"); //$NON-NLS-1$
		} else {
			buf.append("empty"); //$NON-NLS-1$
		}
		return buf.toString();
	}
}
