/*
 * Writes transaction-execution fact records into the E2E_TRANSACTION_EXECUTIONS_1 table through
 * the batching multi-row base class, along with the histogram bins and member records each record
 * carries. insertTOs first merges the incoming TOs with a Grouper. It then passes them to the base
 * class insert together with a callback that stamps every histogram bin and member of a TO with
 * that TO's history TOC and dimension objects, collecting them into two lists. ensureDimensions
 * and copy are the overridden hooks for storing a TO's dimensions and for binding one TO into a
 * block of 119 statement parameters, whose order must match COLUMNS. After the fact rows, each
 * history TOC is marked and stored, and only then are the collected bins and members inserted.
 */
package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;
import com.ibm.db2pm.server.dataloader.to.MemberTO;
import com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO;
import com.ibm.db2pm.server.merger.algorithm.Grouper;
import com.ibm.db2pm.server.merger.algorithm.MatchingException;
import com.ibm.db2pm.server.merger.algorithm.aggregation.MetricsMap;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;

/**
 * Batching multi rows DAO implementation for transaction executions.
 *
 */
public final class TransactionExecutionBatchMultiRowDAOImpl extends
		AbstractBatchMultiRowDAO<TransactionExecutionTO> {

	/**
	 * Public column names of the fact table. Their declaration order has no effect on the SQL;
	 * only their position in COLUMNS decides where each value is bound in copy. For example,
	 * SUM_IPC_RECV_WAIT_TIME is declared before SUM_IPC_SEND_WAIT_TIME, yet it sits after it in
	 * COLUMNS and in copy.
	 */
	public static final String COLLECTION_TIMESTAMP_COLUMN_NAME = "COLLECTION_TIMESTAMP";
	public static final String CLIENT_CONTEXT_ID_COLUMN_NAME = "CLIENT_CONTEXT_ID";
	public static final String APPL_CONTEXT_ID_COLUMN_NAME = "APPL_CONTEXT_ID";
	public static final String USERID_ID_COLUMN_NAME = "USERID_ID";
	public static final String ACCOUNTING_ID_COLUMN_NAME = "ACCOUNTING_ID";
	public static final String APPL_TYPE_ID_COLUMN_NAME = "APPL_TYPE_ID";
	public static final String SUM_E2E_ELAPSED_TIME_COLUMN_NAME = "SUM_E2E_ELAPSED_TIME";
	public static final String MAX_E2E_ELAPSED_TIME_COLUMN_NAME = "MAX_E2E_ELAPSED_TIME";
	public static final String SUM_CORE_DRIVER_TIME_COLUMN_NAME = "SUM_CORE_DRIVER_TIME";
	public static final String SUM_NETWORK_TIME_COLUMN_NAME = "SUM_NETWORK_TIME";
	public static final String SUM_SERVER_TIME_COLUMN_NAME = "SUM_SERVER_TIME";
	public static final String SUM_BYTES_SENT_TO_SERVER_LOC_COLUMN_NAME = "SUM_BYTES_SENT_TO_SERVER_LOC";
	public static final String SUM_BYTES_RCVD_FROM_SERVER_LOC_COLUMN_NAME = "SUM_BYTES_RCVD_FROM_SERVER_LOC";
	public static final String SUM_BYTES_SENT_TO_SERVER_REM_COLUMN_NAME = "SUM_BYTES_SENT_TO_SERVER_REM";
	public static final String SUM_BYTES_RCVD_FROM_SERVER_REM_COLUMN_NAME = "SUM_BYTES_RCVD_FROM_SERVER_REM";
	public static final String SUM_NUMBER_OF_ROUND_TRIPS_COLUMN_NAME = "SUM_NUMBER_OF_ROUND_TRIPS";
	public static final String SUM_NUMBER_OF_ROWS_RETURNED_COLUMN_NAME = "SUM_NUMBER_OF_ROWS_RETURNED";
	public static final String SUM_APPL_TIME_COLUMN_NAME = "SUM_APPL_TIME";
	public static final String SUM_BYTES_TRANSFERRED_LOC_COLUMN_NAME = "SUM_BYTES_TRANSFERRED_LOC";
	public static final String SUM_BYTES_TRANSFERRED_REM_COLUMN_NAME = "SUM_BYTES_TRANSFERRED_REM";
	public static final String SUM_WAS_POOL_CONN_WAIT_TIME_COLUMN_NAME = "SUM_WAS_POOL_CONN_WAIT_TIME";
	public static final String NUMBER_OF_EXECUTIONS_COLUMN_NAME = "NUMBER_OF_EXECUTIONS";
	public static final String NUMBER_OF_NEG_SQL_CODES_COLUMN_NAME = "NUMBER_OF_NEG_SQL_CODES";
	public static final String FIRST_NEG_SQL_CODE_COLUMN_NAME = "FIRST_NEG_SQL_CODE";
	public static final String NUMBER_OF_STMTS_COLUMN_NAME = "NUMBER_OF_STMTS";
	public static final String INTERVAL_LENGTH_COLUMN_NAME = "INTERVAL_LENGTH";
	public static final String SUM_POOL_READ_TIME_COLUMN_NAME = "SUM_POOL_READ_TIME";
	public static final String SUM_POOL_WRITE_TIME_COLUMN_NAME = "SUM_POOL_WRITE_TIME";
	public static final String SUM_CLIENT_IDLE_WAIT_TIME_COLUMN_NAME = "SUM_CLIENT_IDLE_WAIT_TIME";
	public static final String SUM_DIRECT_READ_TIME_COLUMN_NAME = "SUM_DIRECT_READ_TIME";
	public static final String SUM_DIRECT_WRITE_TIME_COLUMN_NAME = "SUM_DIRECT_WRITE_TIME";
	public static final String SUM_IPC_RECV_WAIT_TIME_COLUMN_NAME = "SUM_IPC_RECV_WAIT_TIME";
	public static final String SUM_IPC_SEND_WAIT_TIME_COLUMN_NAME = "SUM_IPC_SEND_WAIT_TIME";
	public static final String SUM_LOCK_WAIT_TIME_COLUMN_NAME = "SUM_LOCK_WAIT_TIME";
	public static final String SUM_LOCK_WAITS_COLUMN_NAME = "SUM_LOCK_WAITS";
	public static final String SUM_LOG_BUFFER_WAIT_TIME_COLUMN_NAME = "SUM_LOG_BUFFER_WAIT_TIME";
	public static final String SUM_LOG_DISK_WAIT_TIME_COLUMN_NAME = "SUM_LOG_DISK_WAIT_TIME";
	public static final String SUM_TCPIP_RECV_WAIT_TIME_COLUMN_NAME = "SUM_TCPIP_RECV_WAIT_TIME";
	public static final String SUM_TCPIP_SEND_WAIT_TIME_COLUMN_NAME = "SUM_TCPIP_SEND_WAIT_TIME";
	public static final String SUM_WLM_QUEUE_TIME_TOTAL_COLUMN_NAME = "SUM_WLM_QUEUE_TIME_TOTAL";
	public static final String SUM_TOTAL_CPU_TIME_COLUMN_NAME = "SUM_TOTAL_CPU_TIME";
	public static final String SUM_TOTAL_WAIT_TIME_COLUMN_NAME = "SUM_TOTAL_WAIT_TIME";
	public static final String SUM_DIAGLOG_WRITE_WAIT_TIME_COLUMN_NAME = "SUM_DIAGLOG_WRITE_WAIT_TIME";
	public static final String SUM_AUDIT_FILE_WRITE_WAIT_TIME_COLUMN_NAME = "SUM_AUDIT_FILE_WRITE_WAIT_TIME";
	public static final String SUM_AUDIT_SUBSYSTEM_WAIT_TIME_COLUMN_NAME = "SUM_AUDIT_SUBSYSTEM_WAIT_TIME";
	public static final String SUM_AUDIT_SUBSYSTEM_WAITS_TOTL_COLUMN_NAME = "SUM_AUDIT_SUBSYSTEM_WAITS_TOTL";
	public static final String SUM_TOTAL_SORT_TIME_COLUMN_NAME = "SUM_TOTAL_SORT_TIME";
	public static final String MAX_INFLIGHT_E2E_ELAPSED_TIME_COLUMN_NAME = "MAX_INFLIGHT_E2E_ELAPSED_TIME";
	public static final String CLIENT_MONITORED_EXECUTIONS_COLUMN_NAME = "CLIENT_MONITORED_EXECUTIONS";
	public static final String SERVER_MONITORED_EXECUTIONS_COLUMN_NAME = "SERVER_MONITORED_EXECUTIONS";
	public static final String TOTAL_COMPILE_PROC_TIME_COLUMN_NAME = "TOTAL_COMPILE_PROC_TIME";
	/**
	 * The constant name and its value differ: the column is "TOTAL_IMPLICIT_COMPILE_PROC_TM".
	 * COLUMNS and copy use that value at position 52, and it is the value that reaches the SQL.
	 */
	public static final String TOTA_IMPLICIT_COMPILE_PROC_TIME_COLUMN_NAME = "TOTAL_IMPLICIT_COMPILE_PROC_TM";
	public static final String TOTAL_RTN_USER_CODE_PROC_TIME_COLUMN_NAME = "TOTAL_RTN_USER_CODE_PROC_TIME";
	public static final String TOTAL_COMMIT_PROC_TIME_COLUMN_NAME = "TOTAL_COMMIT_PROC_TIME";
	public static final String TOTAL_ROLLBACK_PROC_TIME_COLUMN_NAME = "TOTAL_ROLLBACK_PROC_TIME";
	public static final String FCM_SEND_WAIT_TIME_COLUMN_NAME = "FCM_SEND_WAIT_TIME";
	public static final String FCM_RECV_WAIT_TIME_COLUMN_NAME = "FCM_RECV_WAIT_TIME";
	public static final String TOTAL_RUNSTATS_PROC_TIME_COLUMN_NAME = "TOTAL_RUNSTATS_PROC_TIME";
	public static final String TOTAL_REORG_PROC_TIME_COLUMN_NAME = "TOTAL_REORG_PROC_TIME";
	public static final String TOTAL_LOAD_PROC_TIME_COLUMN_NAME = "TOTAL_LOAD_PROC_TIME";
	public static final String TOTAL_RQST_TIME_COLUMN_NAME = "TOTAL_RQST_TIME";
	public static final String ROWS_READ_COLUMN_NAME = "ROWS_READ";
	public static final String TOTAL_COMPILE_TIME_COLUMN_NAME = "TOTAL_COMPILE_TIME";
	/**
	 * Holds "TOTAL_IMPLICITE_COMPILE_TIME", spelled as the constant name. It is the last entry in
	 * COLUMNS, so copy binds it as the 119th parameter of each row.
	 */
	public static final String TOTAL_IMPLICITE_COMPILE_TIME_COLUMN_NAME = "TOTAL_IMPLICITE_COMPILE_TIME";
	public static final String TOTAL_COMPILATIONS_COLUMN_NAME = "TOTAL_COMPILATIONS";
	public static final String TOTAL_IMPLICIT_COMPILATIONS_COLUMN_NAME = "TOTAL_IMPLICIT_COMPILATIONS";
	public static final String PKG_CACHE_LOOKUPS_COLUMN_NAME = "PKG_CACHE_LOOKUPS";
	public static final String PKG_CACHE_INSERTS_COLUMN_NAME = "PKG_CACHE_INSERTS";
	public static final String ACT_COMPLETED_TOTAL_COLUMN_NAME = "ACT_COMPLETED_TOTAL";
	public static final String ACT_REJECTED_TOTAL_COLUMN_NAME = "ACT_REJECTED_TOTAL";
	public static final String ACT_ABORTED_TOTAL_COLUMN_NAME = "ACT_ABORTED_TOTAL";
	public static final String NUM_THRESH_VIOLATIONS_COLUMN_NAME = "NUM_THRESH_VIOLATIONS";
	public static final String WLM_QUEUE_ASSIGNMENTS_TOTAL_COLUMN_NAME = "WLM_QUEUE_ASSIGNMENTS_TOTAL";
	public static final String POST_THRESHOLD_SORTS_COLUMN_NAME = "POST_THRESHOLD_SORTS";
	public static final String POST_SHRTHRESHOLD_SORTS_COLUMN_NAME = "POST_SHRTHRESHOLD_SORTS";
	public static final String TOTAL_SORTS_COLUMN_NAME = "TOTAL_SORTS";
	public static final String SORT_OVERFLOWS_COLUMN_NAME = "SORT_OVERFLOWS";
	public static final String TOTAL_ROUTINE_INVOCATIONS_COLUMN_NAME = "TOTAL_ROUTINE_INVOCATIONS";
	public static final String TOTAL_ROUTINE_TIME_COLUMN_NAME = "TOTAL_ROUTINE_TIME";
	public static final String TOTAL_APP_COMMITS_COLUMN_NAME = "TOTAL_APP_COMMITS";
	public static final String INT_COMMITS_COLUMN_NAME = "INT_COMMITS";
	public static final String TOTAL_APP_ROLLBACKS_COLUMN_NAME = "TOTAL_APP_ROLLBACKS";
	public static final String INT_ROLLBACKS_COLUMN_NAME = "INT_ROLLBACKS";
	public static final String SUM_UOW_LOG_SPACE_USED_COLUMN_NAME = "SUM_UOW_LOG_SPACE_USED";
	public static final String TOP_UOW_LOG_SPACE_USED_COLUMN_NAME = "TOP_UOW_LOG_SPACE_USED";
	public static final String NUM_LOG_BUFFER_FULL_COLUMN_NAME = "NUM_LOG_BUFFER_FULL";
	public static final String POOL_DATA_P_READS_COLUMN_NAME = "POOL_DATA_P_READS";
	public static final String POOL_TEMP_DATA_P_READS_COLUMN_NAME = "POOL_TEMP_DATA_P_READS";
	public static final String POOL_INDEX_P_READS_COLUMN_NAME = "POOL_INDEX_P_READS";
	public static final String POOL_TEMP_INDEX_P_READS_COLUMN_NAME = "POOL_TEMP_INDEX_P_READS";
	public static final String POOL_XDA_P_READS_COLUMN_NAME = "POOL_XDA_P_READS";
	public static final String POOL_TEMP_XDA_P_READS_COLUMN_NAME = "POOL_TEMP_XDA_P_READS";
	public static final String POOL_DATA_L_READS_COLUMN_NAME = "POOL_DATA_L_READS";
	public static final String POOL_TEMP_DATA_L_READS_COLUMN_NAME = "POOL_TEMP_DATA_L_READS";
	public static final String POOL_INDEX_L_READS_COLUMN_NAME = "POOL_INDEX_L_READS";
	public static final String POOL_TEMP_INDEX_L_READS_COLUMN_NAME = "POOL_TEMP_INDEX_L_READS";
	public static final String POOL_XDA_L_READS_COLUMN_NAME = "POOL_XDA_L_READS";
	public static final String POOL_TEMP_XDA_L_READS_COLUMN_NAME = "POOL_TEMP_XDA_L_READS";
	public static final String POOL_DATA_WRITES_COLUMN_NAME = "POOL_DATA_WRITES";
	public static final String POOL_INDEX_WRITES_COLUMN_NAME = "POOL_INDEX_WRITES";
	public static final String POOL_XDA_WRITES_COLUMN_NAME = "POOL_XDA_WRITES";
	public static final String DIRECT_READS_COLUMN_NAME = "DIRECT_READS";
	public static final String DIRECT_WRITES_COLUMN_NAME = "DIRECT_WRITES";
	public static final String DEADLOCKS_COLUMN_NAME = "DEADLOCKS";
	public static final String LOCK_TIMEOUTS_COLUMN_NAME = "LOCK_TIMEOUTS";
	public static final String LW_THRESH_EXCEEDED_COLUMN_NAME = "LW_THRESH_EXCEEDED";
	public static final String LOCK_ESCALS_COLUMN_NAME = "LOCK_ESCALS";
	public static final String FCM_SEND_VOLUME_COLUMN_NAME = "FCM_SEND_VOLUME";
	public static final String FCM_RECEIVED_VOLUME_COLUMN_NAME = "FCM_RECEIVED_VOLUME";
	public static final String TOTAL_LOAD_TIME_COLUMN_NAME = "TOTAL_LOAD_TIME";
	public static final String TOTAL_REORG_TIME_COLUMN_NAME = "TOTAL_REORG_TIME";
	public static final String TOTAL_RUNSTATS_TIME_COLUMN_NAME = "TOTAL_RUNSTATS_TIME";
	public static final String TOTAL_RUNSTATS_COLUMN_NAME = "TOTAL_RUNSTATS";
	public static final String TOTAL_REORGS_COLUMN_NAME = "TOTAL_REORGS";
	public static final String TOTAL_LOADS_COLUMN_NAME = "TOTAL_LOADS";
	public static final String AGENT_WAIT_TIME_COLUMN_NAME = "AGENT_WAIT_TIME";
	public static final String TOTAL_SECTION_SORT_PROC_TIME_COLUMN_NAME = "TOTAL_SECTION_SORT_PROC_TIME";
	public static final String ROWS_MODIFIED_COLUMN_NAME = "ROWS_MODIFIED";
	public static final String TOTAL_SECTION_PROC_TIME_COLUMN_NAME = "TOTAL_SECTION_PROC_TIME";
	
	/**
	 * Ordered column list handed to the base class. It holds 119 names, and copy binds exactly 119
	 * values per row in the same order. Each row's parameters therefore start at rowNumber *
	 * COLUMNS.length. Adding, removing or moving a name here needs the matching set call at the
	 * same position in copy, or every later value lands in the wrong column. Rows would also shift
	 * if the count stopped matching, because the offset is computed from this array's length.
	 */
	private static final String[] COLUMNS = {
		COLLECTION_TIMESTAMP_COLUMN_NAME,
		CLIENT_CONTEXT_ID_COLUMN_NAME,
		APPL_CONTEXT_ID_COLUMN_NAME,
		USERID_ID_COLUMN_NAME,
		ACCOUNTING_ID_COLUMN_NAME,
		APPL_TYPE_ID_COLUMN_NAME,
		SUM_E2E_ELAPSED_TIME_COLUMN_NAME,
		MAX_E2E_ELAPSED_TIME_COLUMN_NAME,
		SUM_CORE_DRIVER_TIME_COLUMN_NAME,
		SUM_NETWORK_TIME_COLUMN_NAME,
		SUM_SERVER_TIME_COLUMN_NAME,
		SUM_BYTES_SENT_TO_SERVER_LOC_COLUMN_NAME,
		SUM_BYTES_RCVD_FROM_SERVER_LOC_COLUMN_NAME,
		SUM_BYTES_SENT_TO_SERVER_REM_COLUMN_NAME,
		SUM_BYTES_RCVD_FROM_SERVER_REM_COLUMN_NAME,
		SUM_NUMBER_OF_ROUND_TRIPS_COLUMN_NAME,
		SUM_NUMBER_OF_ROWS_RETURNED_COLUMN_NAME,
		SUM_APPL_TIME_COLUMN_NAME,
		SUM_BYTES_TRANSFERRED_LOC_COLUMN_NAME,
		SUM_BYTES_TRANSFERRED_REM_COLUMN_NAME,
		SUM_WAS_POOL_CONN_WAIT_TIME_COLUMN_NAME,
		NUMBER_OF_EXECUTIONS_COLUMN_NAME,
		NUMBER_OF_NEG_SQL_CODES_COLUMN_NAME,
		FIRST_NEG_SQL_CODE_COLUMN_NAME,
		NUMBER_OF_STMTS_COLUMN_NAME,
		INTERVAL_LENGTH_COLUMN_NAME,
		CLIENT_MONITORED_EXECUTIONS_COLUMN_NAME,
		MAX_INFLIGHT_E2E_ELAPSED_TIME_COLUMN_NAME,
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
		SERVER_MONITORED_EXECUTIONS_COLUMN_NAME, 
		TOTAL_COMPILE_PROC_TIME_COLUMN_NAME, 
		TOTA_IMPLICIT_COMPILE_PROC_TIME_COLUMN_NAME, 
		TOTAL_SECTION_PROC_TIME_COLUMN_NAME, 
		TOTAL_RTN_USER_CODE_PROC_TIME_COLUMN_NAME, 
		TOTAL_COMMIT_PROC_TIME_COLUMN_NAME, 
		TOTAL_ROLLBACK_PROC_TIME_COLUMN_NAME, 
		TOTAL_RUNSTATS_PROC_TIME_COLUMN_NAME, 
		TOTAL_REORG_PROC_TIME_COLUMN_NAME, 
		TOTAL_LOAD_PROC_TIME_COLUMN_NAME, 
		FCM_SEND_WAIT_TIME_COLUMN_NAME, 
		FCM_RECV_WAIT_TIME_COLUMN_NAME,
		TOTAL_RQST_TIME_COLUMN_NAME, 
		ROWS_READ_COLUMN_NAME, 
		TOTAL_COMPILATIONS_COLUMN_NAME, 
		TOTAL_IMPLICIT_COMPILATIONS_COLUMN_NAME, 
		PKG_CACHE_LOOKUPS_COLUMN_NAME, 
		PKG_CACHE_INSERTS_COLUMN_NAME, 
		ACT_COMPLETED_TOTAL_COLUMN_NAME, 
		ACT_REJECTED_TOTAL_COLUMN_NAME,
		ACT_ABORTED_TOTAL_COLUMN_NAME, 
		NUM_THRESH_VIOLATIONS_COLUMN_NAME, 
		WLM_QUEUE_ASSIGNMENTS_TOTAL_COLUMN_NAME, 
		POST_THRESHOLD_SORTS_COLUMN_NAME, 
		POST_SHRTHRESHOLD_SORTS_COLUMN_NAME, 
		TOTAL_SORTS_COLUMN_NAME, 
		SORT_OVERFLOWS_COLUMN_NAME,
		TOTAL_ROUTINE_INVOCATIONS_COLUMN_NAME, 
		TOTAL_ROUTINE_TIME_COLUMN_NAME, 
		TOTAL_APP_COMMITS_COLUMN_NAME, 
		INT_COMMITS_COLUMN_NAME, 
		TOTAL_APP_ROLLBACKS_COLUMN_NAME, 
		INT_ROLLBACKS_COLUMN_NAME, 
		SUM_UOW_LOG_SPACE_USED_COLUMN_NAME, 
		TOP_UOW_LOG_SPACE_USED_COLUMN_NAME, 
		NUM_LOG_BUFFER_FULL_COLUMN_NAME,
		POOL_DATA_P_READS_COLUMN_NAME,
		POOL_TEMP_DATA_P_READS_COLUMN_NAME,
		POOL_INDEX_P_READS_COLUMN_NAME,
		POOL_TEMP_INDEX_P_READS_COLUMN_NAME,
		POOL_XDA_P_READS_COLUMN_NAME,
		POOL_TEMP_XDA_P_READS_COLUMN_NAME,
		POOL_DATA_L_READS_COLUMN_NAME,
		POOL_TEMP_DATA_L_READS_COLUMN_NAME,
		POOL_INDEX_L_READS_COLUMN_NAME,
		POOL_TEMP_INDEX_L_READS_COLUMN_NAME,
		POOL_XDA_L_READS_COLUMN_NAME,
		POOL_TEMP_XDA_L_READS_COLUMN_NAME,
		POOL_DATA_WRITES_COLUMN_NAME,
		POOL_INDEX_WRITES_COLUMN_NAME,
		POOL_XDA_WRITES_COLUMN_NAME,
		DIRECT_READS_COLUMN_NAME,
		DIRECT_WRITES_COLUMN_NAME,
		DEADLOCKS_COLUMN_NAME,
		LOCK_TIMEOUTS_COLUMN_NAME,
		LW_THRESH_EXCEEDED_COLUMN_NAME,
		LOCK_ESCALS_COLUMN_NAME,
		FCM_SEND_VOLUME_COLUMN_NAME,
		FCM_RECEIVED_VOLUME_COLUMN_NAME,
		TOTAL_LOAD_TIME_COLUMN_NAME,
		TOTAL_REORG_TIME_COLUMN_NAME,
		TOTAL_RUNSTATS_TIME_COLUMN_NAME,
		TOTAL_RUNSTATS_COLUMN_NAME,
		TOTAL_REORGS_COLUMN_NAME,
		TOTAL_LOADS_COLUMN_NAME,
		AGENT_WAIT_TIME_COLUMN_NAME,
		TOTAL_SECTION_SORT_PROC_TIME_COLUMN_NAME,
		ROWS_MODIFIED_COLUMN_NAME,
		TOTAL_COMPILE_TIME_COLUMN_NAME,
		TOTAL_IMPLICITE_COMPILE_TIME_COLUMN_NAME
	};
	
	// global schema name
	private final String globalSchemaName;
	
	// Responsible for grouping fact data
	private final Grouper grouper;

	/**
	 * Constructor with injected dependencies.
	 */
	public TransactionExecutionBatchMultiRowDAOImpl(final IConnectionPool connectionPool,
													final ITracer tracer,
													final FactFacade factDAO,
													final DimensionFacade dimensionDAO,
													final String globalSchemaName,
													final String localSchemaName,
													final PartitionService partitionService) {
		// The base class receives the local schema, the fact table name and COLUMNS. The global
		// schema is not passed up; it is only used for the two MetricsMap instances built below.
		super(connectionPool, tracer, factDAO, dimensionDAO, localSchemaName, partitionService, "E2E_TRANSACTION_EXECUTIONS_1", COLUMNS);
		// Kept only so that the Grouper's MetricsMaps are created against the global schema.
		this.globalSchemaName = globalSchemaName;
		// The Grouper is built once per DAO and reused by every insertTOs call. It receives two
		// MetricsMap instances in the global schema: one for the table named by the inherited
		// TABLE_SHORT_NAME and one for "E2E_TRANSACTION_EXECUTIONS_M_1", with both sharing this
		// DAO's connection pool and tracer.
		grouper = new Grouper( //
				new MetricsMap(this.globalSchemaName, TABLE_SHORT_NAME, connectionPool, tracer), //
				new MetricsMap(this.globalSchemaName, "E2E_TRANSACTION_EXECUTIONS_M_1", connectionPool, tracer),
				tracer);
	}

	/**
	 * Inserts TOs into the fact table. Histograms and members contained in the given TOs are stored as well.
	 */
	public void insertTOs(Collection<TransactionExecutionTO> tos) throws DAOException {
		// A null or empty collection returns at once. Nothing is grouped or written, and no
		// history TOC is marked or stored.
		if (tos == null || tos.size() == 0) {
			return;
		}

		// group fact records
		try {
			// The parameter is reassigned to the grouped result. Every later step then works on
			// the grouped TOs, not on the caller's input: the fact insert, the callback and the
			// history TOC loop.
			tos = this.grouper.groupAggregated(tos);
		} catch (final MatchingException e) {
			// A grouping failure is rethrown as DAOException with a null first argument and the
			// MatchingException as its cause. Nothing has been written to the database at this
			// point.
			throw new DAOException(null, e);
		}

		// These two lists are filled by the callback while the base class processes the TOs. They
		// are written in one call each at the end of this method, after the history TOCs have been
		// stored.
		final Collection<IDimensionalHistogramBin> histograms = new LinkedList<IDimensionalHistogramBin>();
		final Collection<MemberTO> members = new LinkedList<MemberTO>();

		// Anonymous FactPostInsertHandler given to the base insert. For each TO it is handed, it
		// pushes that TO's history TOC and its five dimension objects into the TO's histogram bins
		// and members. It then gathers those bins and members into the two outer lists, which is
		// why both lists are effectively final.
		super.insertTOs(tos, new AbstractBatchMultiRowDAO.FactPostInsertHandler<TransactionExecutionTO>() {
			public void handleTransferObject(final TransactionExecutionTO to) {
				// Collect histograms and members
				if (to.getHistograms() != null && to.getHistograms().size() > 0) {
					// A TO with a null or empty histogram list is skipped by the check above.
					// Otherwise each bin is mutated in place to carry the same history TOC and the
					// same accounting, appl type, application, client context and user objects as
					// its parent TO. The bins then refer to the same keys as the fact row.
					for (IDimensionalHistogramBin histogramTO : to.getHistograms()) {
						// put the fact TOs id's to the historgram
						histogramTO.setHistoryToc(to.getHistoryToc());
						histogramTO.setAccounting(to.getAccounting());
						histogramTO.setApplType(to.getApplType());
						histogramTO.setApplication(to.getApplication());
						histogramTO.setClientContext(to.getClientContext());
						histogramTO.setUser(to.getUser());
						// The bin instance itself is added, not a copy. Later changes to the TO's
						// histogram objects are therefore the same objects that
						// insertHistogramBins receives.
						histograms.add(histogramTO);
					}
				}
				// Members follow the same pattern as histogram bins. Null or empty lists are
				// skipped, and each MemberTO takes its parent's history TOC and five dimension
				// objects before being collected in place.
				if (to.getMembers() != null && to.getMembers().size() > 0) {
					for (MemberTO memberTO : to.getMembers()) {
						// put the fact TOs id's to the member
						memberTO.setHistoryToc(to.getHistoryToc());
						memberTO.setAccounting(to.getAccounting());
						memberTO.setApplType(to.getApplType());
						memberTO.setApplication(to.getApplication());
						memberTO.setClientContext(to.getClientContext());
						memberTO.setUser(to.getUser());
						// Like the bins, the collected member is the same instance held by the
						// TO's member list.
						members.add(memberTO);
					}
				}
			}
		});

		// The mark is set only after the fact rows have been written, then the history TOC is stored.
		for (TransactionExecutionTO to : tos) {
			// Runs only after super.insertTOs has returned, and once per grouped TO. The mark is
			// set before storeHistoryToc, so the stored TOC carries it. If the fact insert throws,
			// this loop is never reached and no TOC gets the mark.
			to.getHistoryToc().markTransactionExecutionsStored();
			// Each TO's history TOC is stored on its own call, in the iteration order of the
			// grouped collection.
			this.dimensionDAO.storeHistoryToc(to.getHistoryToc());
		}

		// Histogram bins are inserted only after the history TOCs they were stamped with have been
		// stored. Either list may be empty when no TO carried bins or members; it is passed on
		// unchanged.
		this.factDAO.insertHistogramBins(histograms);
		// Members are written last, after the histogram bins. They reference the same history TOCs
		// and dimension objects as their parent fact rows.
		this.factDAO.insertMembers(members);
	}

	/**
	 * Ensures the dimensions of the given TransactionExecutionTO are stored.
	 */
	@Override
	void ensureDimensions(final TransactionExecutionTO to) throws DAOException {
		// Stores the five dimension objects of one TO in a fixed order: accounting, appl type,
		// application, client context, user. copy later reads the IDs of exactly these five
		// objects (client context, application, user, accounting, appl type) for parameters 2 to
		// 6. These objects are also the ones the insertTOs callback copies onto histogram bins and
		// members.
		this.dimensionDAO.storeAccounting(to.getAccounting());
		this.dimensionDAO.storeApplType(to.getApplType());
		this.dimensionDAO.storeApplication(to.getApplication());
		this.dimensionDAO.storeClientContext(to.getClientContext());
		this.dimensionDAO.storeUser(to.getUser());
	}

	/**
	 * Write data to the statement.
	 */
	@Override
	void copy(final TransactionExecutionTO to, final PreparedStatement ps, final int rowNumber) throws SQLException {
		// Parameters are 1-based and pre-incremented. Row 0 therefore binds 1 to 119, and row 2
		// starts at 2 * 119 + 1 = 239 and ends at 357. Parameters 2 to 6 call getters on the
		// client context, application, user, accounting and appl type objects, so a null one
		// throws NullPointerException here. Parameters 19 and 20 split one value by isRemote. For
		// example, a remote TO with getBytesTransfered() = 5000 binds 0 as the local sum and 5000
		// as the remote sum; a local TO binds the reverse.
		int currentParamNo = rowNumber * COLUMNS.length;
		//1 - collectionTimestamp
		DAOTools.setTimestampValue(ps, ++currentParamNo, to.getCollectionTimestamp());
		//2 - clientContextID
		ps.setInt(++currentParamNo, to.getClientContext().getClientContextID());
		//3 - applicationContextID
		ps.setInt(++currentParamNo, to.getApplication().getApplicationContextID());
		//4 - userIdID
		ps.setInt(++currentParamNo, to.getUser().getUserIdId());
		//5 - accountingID
		ps.setInt(++currentParamNo, to.getAccounting().getAccountingID());
		//6 - applTypeID
		ps.setInt(++currentParamNo, to.getApplType().getApplTypeID());
		//7 - sumE2eElapsedTime
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getE2eElapsedTime());
		//8 - maxE2eElapsedTime
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getMaxE2eElapsedTime());
		//9 - sumCoreDriverTime
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getCoreDriverTime());
		//10 - sumNetworkTime
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getNetworkTime());
		//11 - sumServerTime
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getServerTime());
		//12 - sumBytesSentToServerLoc
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getBytesSentToServerLoc());
		//13 - sumBytesReceivedFromServerLoc
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getBytesReceivedFromServerLoc());
		//14 - sumBytesSentToServerRem
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getBytesSentToServerRem());
		//15 - sumBytesReceivedFromServerRem
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getBytesReceivedFromServerRem());
		//16 - sumNumberOfRoundTrips
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getNumberOfRoundTrips());
		//17 - sumNumberOfRowsReturned
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getNumberOfRowsReturned());
		//18 - sumApplTime
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getApplTime());
		//19 - sumBytesTransferredLoc
		DAOTools.setNullableValue(ps, ++currentParamNo, to.isRemote() ? 0L : to.getBytesTransfered());
		//20 - sumBytesTransferredRem
		DAOTools.setNullableValue(ps, ++currentParamNo, to.isRemote() ? to.getBytesTransfered() : 0L);
		//21 - sumWasPoolConnWaitTime
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getWasPoolConnectionWaitTime());
		//22 - numberOfExecutions
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getNumberOfExecutions());
		//23 - numberOfNegSqlCodes
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getNumberOfNegSqlCodes());
		//24 - firstNegSqlCode
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getFirstNegSqlCode());
		//25 - numberOfStatements
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getNumberOfStatements());
		//26 - intervalLength
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getIntervalLength());
		//27 - clientMonitoredExecutions
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getClientMonitoredExecutions());
		//28 - maxInflightE2eElapsedTime
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getMaxInflightE2eElapsedTime());
		//29 - SUM_POOL_READ_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumPoolReadTime());
		//30 - SUM_POOL_WRITE_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumPoolWriteTime());
		//31 - SUM_CLIENT_IDLE_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumClientIdleWaitTime());
		//32 - SUM_DIRECT_READ_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumDirectReadTime());
		//33 - SUM_DIRECT_WRITE_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumDirectWriteTime());
		//34 - SUM_IPC_SEND_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumIpcSendWaitTime());
		//35 - SUM_IPC_RECV_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumIpcRecvWaitTime());
		//36 - SUM_LOCK_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumLockWaitTime());
		//37 - SUM_LOCK_WAITS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumLockWaits());
		//38 - SUM_LOG_BUFFER_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumLogBufferWaitTime());
		//39 - SUM_LOG_DISK_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumLogDiskWaitTime());
		//40 - SUM_TCPIP_RECV_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumTcpipRecvWaitTime());
		//41 - SUM_TCPIP_SEND_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumTcpipSendWaitTime());
		//42 - SUM_WLM_QUEUE_TIME_TOTAL
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumWlmQueueTimeTotal());
		//43 - SUM_TOTAL_CPU_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumTotalCpuTime());
		//44 - SUM_TOTAL_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumTotalWaitTime());
		//45 - SUM_DIAGLOG_WRITE_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumDiaglogWriteWaitTime());
		//46 - SUM_AUDIT_FILE_WRITE_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumAuditFileWriteWaitTime());
		//47 - SUM_AUDIT_SUBSYSTEM_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumAuditSubsystemWaitTime());
		//48 - SUM_AUDIT_SUBSYSTEM_WAITS_TOTL
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumAuditSubsystemWaitsTotl());
		//49 - SUM_TOTAL_SORT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumTotalSortTime());
		//50 - SERVER_MONITORED_EXECUTIONS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getServerMonitoredExecutions());
		//51 - TOTAL_COMPILE_PROC_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalCompileProcTime());
		//52 - TOTAL_IMPLICIT_COMPILE_PROC_TM
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotaImplicitCompileProcTime());
		//53 - TOTAL_SECTION_PROC_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalSectionProcTime());
		//54 - TOTAL_RTN_USER_CODE_PROC_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalRtnUserCodeProcTime());
		//55 - TOTAL_COMMIT_PROC_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalCommitProcTime());
		//56 - TOTAL_ROLLBACK_PROC_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalRollbackProcTime());
		//57 - TOTAL_RUNSTATS_PROC_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalRunstatsProcTime());
		//58 - TOTAL_REORG_PROC_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalReorgProcTime());
		//59 - TOTAL_LOAD_PROC_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalLoadProcTime());
		//60 - FCM_SEND_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getFcmSendWaitTime());
		//61 - FCM_RECV_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getFcmRecvWaitTime());
		//62 - TOTAL_RQST_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalRqstTime());
		//63 - ROWS_READ
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getRowsRead());
		//64 - TOTAL_COMPILATIONS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalCompilations());
		//65 - TOTAL_IMPLICIT_COMPILATIONS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalImplictCompilations());
		//66 - PKG_CACHE_LOOKUPS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPkgCacheLookups());
		//67 - PKG_CACHE_INSERTS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPkgCacheInserts());
		//68 - ACT_COMPLETED_TOTAL
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getActCompletedTotal());
		//69 - ACT_REJECTED_TOTAL
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getActRejectedTotal());
		//70 - ACT_ABORTED_TOTAL
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getActAbortedTotal());
		//71 - NUM_THRESH_VIOLATIONS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getNumThreshViolations());
		//72 - WLM_QUEUE_ASSIGNMENTS_TOTAL
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getWlmQueueAssignmentTotal());
		//73 - POST_THRESHOLD_SORTS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPostThresholdSorts());
		//74 - POST_SHRTHRESHOLD_SORTS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPostShrthresholdSorts());
		//75 - TOTAL_SORTS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalSorts());
		//76 - SORT_OVERFLOWS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSortOverflows());
		//77 - TOTAL_ROUTINE_INVOCATIONS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalRoutineInvocations());
		//78 - TOTAL_ROUTINE_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalRoutineTime());
		//79 - TOTAL_APP_COMMITS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalAppCommits());
		//80 - INT_COMMITS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getIntCommits());
		//81 - TOTAL_APP_ROLLBACKS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalAppRollbacks());
		//82 - INT_ROLLBACKS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getIntRollbacks());
		//83 - SUM_UOW_LOG_SPACE_USED
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getSumUowLogSpaceUsed());
		//84 - TOP_UOW_LOG_SPACE_USED
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTopUowLogSpaceUsed());
		//85 - NUM_LOG_BUFFER_FULL
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getNumLogBufferFull());
		//86 - POOL_DATA_P_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolDataPReads());
		//87 - POOL_TEMP_DATA_P_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolTempDataPReads());
		//88 - POOL_INDEX_P_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolIndexPReads());
		//89 - POOL_TEMP_INDEX_P_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolTempIndexPReads());
		//90 - POOL_XDA_P_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolXdaPReads());
		//91 - POOL_TEMP_XDA_P_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolTempXdaPReads());
		//92 - POOL_DATA_L_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolDataLReads());
		//93 - POOL_TEMP_DATA_L_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolTempDataLReads());
		//94 - POOL_INDEX_L_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolIndexLReads());
		//95 - POOL_TEMP_INDEX_L_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolTempIndexLReads());
		//96 - POOL_XDA_L_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolXdaLReads());
		//97 - POOL_TEMP_XDA_L_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolTempXdaLReads());
		//98 - POOL_DATA_WRITES
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolDataWrites());
		//99 - POOL_INDEX_WRITES
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolIndexWrites());
		//100 - POOL_XDA_WRITES
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getPoolXdaWrites());
		//101 - DIRECT_READS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getDirectReads());
		//102 - DIRECT_WRITES
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getDirectWrites());
		//103 - DEADLOCKS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getDeadlocks());
		//104 - LOCK_TIMEOUTS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getLockTimeouts());
		//105 - LW_THRESH_EXCEEDED
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getLwThreshExceeded());
		//106 - LOCK_ESCALS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getLockEscals());
		//107 - FCM_SEND_VOLUME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getFcmSendVolume());
		//108 - FCM_RECEIVED_VOLUME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getFcmReceivedVolume());
		//109 - TOTAL_LOAD_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalLoadTime());
		//110 - TOTAL_REORG_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalReorgTime());
		//111 - TOTAL_RUNSTATS_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalRunstatsTime());
		//112 - TOTAL_RUNSTATS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalRunstats());
		//113 - TOTAL_REORGS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalReorgs());
		//114 - TOTAL_LOADS
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalLoads());
		//115 - AGENT_WAIT_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getAgentWaitTime());
		//116 - TOTAL_SECTION_SORT_PROC_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalSectionSortProcTime());
		//117 - ROWS_MODIFIED
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getRowsModified());
		//118 - TOTAL_COMPILE_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalCompileTime());
		//119 - TOTAL_IMPLICITE_COMPILE_TIME
		DAOTools.setNullableValue(ps, ++currentParamNo, to.getTotalImpliciteCompileTime());
	}

	/**
	 * Returns the primary key of the given TO as string.<br>
	 * 
	 * @return the primary key values.
	 */
	@Override
	public String primaryKeyToString(TransactionExecutionTO to) {
		// Builds a readable key for one TO from the collection timestamp and its five dimension
		// objects. The result relies on each object's toString. It lists accounting before
		// application, which differs from the column order used in copy.
		StringBuilder buf = new StringBuilder();
		// For a non-null TO the result has the form
		// "CollectionTimestamp=[t];ClientContext=[c];Accounting=[a];Application=[p];ApplType=[y];User=[u]".
		// A null timestamp or dimension object shows up as "null" inside its brackets, because
		// StringBuilder.append does that for a null object.
		if (to != null) {
			// 1 - collectionTimestamp
			buf.append(new StringBuilder("CollectionTimestamp=[").append(to.getCollectionTimestamp()).toString());
			// 2 - clientContextId
			buf.append(new StringBuilder("];ClientContext=[").append(to.getClientContext()).toString());
			// 3 - accountingId
			buf.append(new StringBuilder("];Accounting=[").append(to.getAccounting()).toString());
			// 4 - applicationContextId
			buf.append(new StringBuilder("];Application=[").append(to.getApplication()).toString());
			// 5 - applTypeId
			buf.append(new StringBuilder("];ApplType=[").append(to.getApplType()).toString());
			// 6 - userIdId
			buf.append(new StringBuilder("];User=[").append(to.getUser()).toString());
			// Closes the bracket of the User part. Each earlier "]" is written as the first
			// character of the following label.
			buf.append("]");
		} else {
			// A null TO yields the literal "empty" instead of throwing.
			buf.append("empty");
		}
		// The result is always non-null. It is either the key string built above or "empty".
		return buf.toString();
	}
}
