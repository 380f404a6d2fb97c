/*
 * Writes statement execution fact rows into the E2E_STATEMENT_SRV_EXECUTIONS_1 table through the
 * batch multi-row machinery of AbstractBatchMultiRowDAO. The constructor hands that superclass the
 * table name, the local schema name and the COLUMNS list. insertTOs passes the whole collection to
 * the inherited insert with a post-insert handler that does nothing. Only after that call returns
 * does it mark each transfer object's history table of contents and store it through dimensionDAO.
 * copy binds one transfer object as the 91 parameters of a given row, in COLUMNS order, and
 * setSingleValue turns each absent metric into a typed SQL NULL. primaryKeyToString builds a
 * readable key from the collection timestamp and the correlation hash.
 */
package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.StatementSrvExecutionTO;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

/**
 * This class implements the
 * data access operations for the E2E_STATEMENT_SRV_EXECUTIONS_1 database table.
 * This is a fact table.
 */

public class StatementSrvExecutionBatchMultiRowDAOImpl extends AbstractBatchMultiRowDAO<StatementSrvExecutionTO>{

	private static final String COPYRIGHT =
			"Licensed Materials - Property of Example Vendor" + "\n" +
			"5724-Y94" + "\n" +
			" Copyright Example Vendor Inc. 2010 All Rights Reserved." + "\n" +
			"US Government Users Restricted Rights - Use, duplication or" + "\n" +
			"disclosure restricted by GSA ADP Schedule Contract with" + "\n" +
			"Example Vendor Inc.";

	// column names
	public static final String STMT_MET_CORR_ID_HASH_COLUMN_NAME = "STMT_MET_CORR_ID_HASH";
	/**
	 * Together with STMT_MET_CORR_ID_HASH, this timestamp is what primaryKeyToString reports to
	 * identify a row. These two are also the only values bound from transfer object getters before
	 * the metric lookups start.
	 */
	public static final String COLLECTION_TIMESTAMP_COLUMN_NAME = "COLLECTION_TIMESTAMP";
	/**
	 * STMT_TYPE_ID and PACKAGE_COLLECTION_ID are bound as VARCHAR in copy. INSERT_TIMESTAMP and
	 * LAST_METRICS_UPDATE, just below, are bound as TIMESTAMP.
	 */
	public static final String STMT_TYPE_ID_COLUMN_NAME = "STMT_TYPE_ID";
	public static final String PACKAGE_COLLECTION_ID_COLUMN_NAME = "PACKAGE_COLLECTION_ID";
	public static final String INSERT_TIMESTAMP_COLUMN_NAME = "INSERT_TIMESTAMP";
	public static final String LAST_METRICS_UPDATE_COLUMN_NAME = "LAST_METRICS_UPDATE";
	/**
	 * NUM_EXEC_WITH_METRICS and MAX_PREP_TIME are bound as BIGINT, and so is
	 * LATEST_QUERY_COST_ESTIMATE, even though VARCHAR attributes surround them in the column list.
	 */
	public static final String NUM_EXEC_WITH_METRICS_COLUMN_NAME = "NUM_EXEC_WITH_METRICS";
	public static final String MAX_PREP_TIME_COLUMN_NAME = "MAX_PREP_TIME";
	public static final String LATEST_EFFECTIVE_ISOLATION_COLUMN_NAME = "LATEST_EFFECTIVE_ISOLATION";
	public static final String LATEST_QUERY_COST_ESTIMATE_COLUMN_NAME = "LATEST_QUERY_COST_ESTIMATE";
	public static final String FIRST_REFERENCED_TABLE_COLUMN_NAME = "FIRST_REFERENCED_TABLE";
	/**
	 * AUTH_ID through CURSOR_WITH_HOLD are all bound as VARCHAR in copy, so they form one
	 * contiguous block of string parameters within each row.
	 */
	public static final String AUTH_ID_COLUMN_NAME = "AUTH_ID";
	public static final String CURRENT_SQLID_COLUMN_NAME = "CURRENT_SQLID";
	public static final String CLIENT_USER_ID_COLUMN_NAME = "CLIENT_USER_ID";
	public static final String CLIENT_WORKSTATION_NAME_COLUMN_NAME = "CLIENT_WORKSTATION_NAME";
	public static final String CLIENT_APPLICATION_NAME_COLUMN_NAME = "CLIENT_APPLICATION_NAME";
	public static final String CLIENT_ACCOUNTING_STRING_COLUMN_NAME = "CLIENT_ACCOUNTING_STRING";
	public static final String OBJECT_QUALIFIER_COLUMN_NAME = "OBJECT_QUALIFIER";
	public static final String LITERAL_REPLACEMENT_COLUMN_NAME = "LITERAL_REPLACEMENT";
	public static final String CURRENTDATA_BIND_OPT_COLUMN_NAME = "CURRENTDATA_BIND_OPT";
	public static final String DYNAMICRULE_BIND_OPT_COLUMN_NAME = "DYNAMICRULE_BIND_OPT";
	public static final String CURRENT_DEGREE_COLUMN_NAME = "CURRENT_DEGREE";
	public static final String CURRENT_RULES_COLUMN_NAME = "CURRENT_RULES";
	public static final String CURRENT_PRECISION_COLUMN_NAME = "CURRENT_PRECISION";
	public static final String CURSOR_WITH_HOLD_COLUMN_NAME = "CURSOR_WITH_HOLD";
	/**
	 * From NUMBER_OF_EXECUTIONS through FCM_SEND_VOLUME, every column is bound as BIGINT in copy.
	 * A new numeric metric added to this range needs Types.BIGINT unless its column type differs.
	 */
	public static final String NUMBER_OF_EXECUTIONS_COLUMN_NAME = "NUMBER_OF_EXECUTIONS";
	public static final String SUM_EXEC_TIME_COLUMN_NAME = "SUM_EXEC_TIME";
	public static final String SUM_TOTAL_CPU_TIME_COLUMN_NAME = "SUM_TOTAL_CPU_TIME";
	public static final String SUM_ACT_TIME_COLUMN_NAME = "SUM_ACT_TIME";
	public static final String SUM_WLM_QUEUE_TIME_TOTAL_COLUMN_NAME = "SUM_WLM_QUEUE_TIME_TOTAL";
	public static final String TOTAL_ROUTINE_NO_SEC_PRC_TIME_COLUMN_NAME = "TOTAL_ROUTINE_NO_SEC_PRC_TIME";
	public static final String TOTAL_SECTION_PROC_TIME_COLUMN_NAME = "TOTAL_SECTION_PROC_TIME";
	public static final String SUM_SECTION_WAIT_TIME_COLUMN_NAME = "SUM_SECTION_WAIT_TIME";
	public static final String TOTAL_SECTION_SORT_PROC_TIME_COLUMN_NAME = "TOTAL_SECTION_SORT_PROC_TIME";
	public static final String TOTAL_ROUTINE_TIME_COLUMN_NAME = "TOTAL_ROUTINE_TIME";
	public static final String SUM_POOL_IO_TIME_COLUMN_NAME = "SUM_POOL_IO_TIME";
	public static final String SUM_DIRECT_IO_TIME_COLUMN_NAME = "SUM_DIRECT_IO_TIME";
	public static final String SUM_OTHER_TIME_COLUMN_NAME = "SUM_OTHER_TIME";
	public static final String ROWS_READ_COLUMN_NAME = "ROWS_READ";
	public static final String SUM_ROWS_RETURNED_OR_MOD_COLUMN_NAME = "SUM_ROWS_RETURNED_OR_MOD";
	public static final String SUM_NUMBER_OF_ROWS_RETURNED_COLUMN_NAME = "SUM_NUMBER_OF_ROWS_RETURNED";
	public static final String ROWS_MODIFIED_COLUMN_NAME = "ROWS_MODIFIED";
	public static final String SUM_INDEX_SCANS_COLUMN_NAME = "SUM_INDEX_SCANS";
	public static final String SUM_TBLSPC_SCANS_COLUMN_NAME = "SUM_TBLSPC_SCANS";
	public static final String SUM_RID_FAIL_DB2_LIMITS_COLUMN_NAME = "SUM_RID_FAIL_DB2_LIMITS";
	public static final String SUM_RID_FAIL_RID_STORAGE_COLUMN_NAME = "SUM_RID_FAIL_RID_STORAGE";
	public static final String SUM_PARALLEL_GROUPS_COLUMN_NAME = "SUM_PARALLEL_GROUPS";
	public static final String TOTAL_SORTS_COLUMN_NAME = "TOTAL_SORTS";
	public static final String SORT_OVERFLOWS_COLUMN_NAME = "SORT_OVERFLOWS";
	public static final String POST_THRESHOLD_SORTS_COLUMN_NAME = "POST_THRESHOLD_SORTS";
	public static final String POST_SHRTHRESHOLD_SORTS_COLUMN_NAME = "POST_SHRTHRESHOLD_SORTS";
	public static final String SUM_LOGICAL_PAGE_IO_COLUMN_NAME = "SUM_LOGICAL_PAGE_IO";
	public static final String POOL_DATA_L_READS_COLUMN_NAME = "POOL_DATA_L_READS";
	public static final String POOL_INDEX_L_READS_COLUMN_NAME = "POOL_INDEX_L_READS";
	public static final String POOL_XDA_L_READS_COLUMN_NAME = "POOL_XDA_L_READS";
	public static final String POOL_TEMP_DATA_L_READS_COLUMN_NAME = "POOL_TEMP_DATA_L_READS";
	public static final String POOL_TEMP_INDEX_L_READS_COLUMN_NAME = "POOL_TEMP_INDEX_L_READS";
	public static final String POOL_TEMP_XDA_L_READS_COLUMN_NAME = "POOL_TEMP_XDA_L_READS";
	public static final String SUM_PHYSICAL_PAGE_IO_COLUMN_NAME = "SUM_PHYSICAL_PAGE_IO";
	public static final String POOL_DATA_P_READS_COLUMN_NAME = "POOL_DATA_P_READS";
	public static final String POOL_INDEX_P_READS_COLUMN_NAME = "POOL_INDEX_P_READS";
	public static final String POOL_XDA_P_READS_COLUMN_NAME = "POOL_XDA_P_READS";
	public static final String POOL_TEMP_DATA_P_READS_COLUMN_NAME = "POOL_TEMP_DATA_P_READS";
	public static final String POOL_TEMP_INDEX_P_READS_COLUMN_NAME = "POOL_TEMP_INDEX_P_READS";
	public static final String POOL_TEMP_XDA_P_READS_COLUMN_NAME = "POOL_TEMP_XDA_P_READS";
	public static final String POOL_DATA_WRITES_COLUMN_NAME = "POOL_DATA_WRITES";
	public static final String POOL_INDEX_WRITES_COLUMN_NAME = "POOL_INDEX_WRITES";
	public static final String POOL_XDA_WRITES_COLUMN_NAME = "POOL_XDA_WRITES";
	public static final String SUM_LOG_WRITER_WAIT_TIME_COLUMN_NAME = "SUM_LOG_WRITER_WAIT_TIME";
	public static final String SUM_LOG_DISK_WAIT_TIME_COLUMN_NAME = "SUM_LOG_DISK_WAIT_TIME";
	public static final String SUM_LOG_BUFFER_WAIT_TIME_COLUMN_NAME = "SUM_LOG_BUFFER_WAIT_TIME";
	public static final String SUM_LOG_DISK_WAITS_COLUMN_NAME = "SUM_LOG_DISK_WAITS";
	public static final String SUM_LOCK_WAIT_TIME_COLUMN_NAME = "SUM_LOCK_WAIT_TIME";
	public static final String SUM_WAIT_TIME_GLOBAL_COLUMN_NAME = "SUM_WAIT_TIME_GLOBAL";
	public static final String SUM_LATCH_REQ_WAIT_TIME_COLUMN_NAME = "SUM_LATCH_REQ_WAIT_TIME";
	public static final String SUM_PAGE_LATCH_WAIT_TIME_COLUMN_NAME = "SUM_PAGE_LATCH_WAIT_TIME";
	public static final String SUM_DRAIN_LOCK_WAIT_TIME_COLUMN_NAME = "SUM_DRAIN_LOCK_WAIT_TIME";
	public static final String SUM_DRAIN_CLAIM_REL_WAIT_TIME_COLUMN_NAME = "SUM_DRAIN_CLAIM_REL_WAIT_TIME";
	public static final String SUM_READ_WAIT_TIME_O_THREAD_COLUMN_NAME = "SUM_READ_WAIT_TIME_O_THREAD";
	public static final String SUM_WRITE_WAIT_TIME_O_THREAD_COLUMN_NAME = "SUM_WRITE_WAIT_TIME_O_THREAD";
	public static final String SUM_LOCK_WAITS_COLUMN_NAME = "SUM_LOCK_WAITS";
	public static final String LOCK_ESCALS_COLUMN_NAME = "LOCK_ESCALS";
	public static final String LOCK_TIMEOUTS_COLUMN_NAME = "LOCK_TIMEOUTS";
	public static final String DEADLOCKS_COLUMN_NAME = "DEADLOCKS";
	public static final String FCM_SEND_WAIT_TIME_COLUMN_NAME = "FCM_SEND_WAIT_TIME";
	public static final String FCM_RECV_WAIT_TIME_COLUMN_NAME = "FCM_RECV_WAIT_TIME";
	public static final String FCM_RECVS_TOTAL_COLUMN_NAME = "FCM_RECVS_TOTAL";
	public static final String FCM_SENDS_TOTAL_COLUMN_NAME = "FCM_SENDS_TOTAL";
	public static final String FCM_RECV_VOLUME_COLUMN_NAME = "FCM_RECV_VOLUME";
	public static final String FCM_SEND_VOLUME_COLUMN_NAME = "FCM_SEND_VOLUME";
	/**
	 * DATABASE_NAME is bound last, from getDatabaseName with setString. It does not go through
	 * setSingleValue and a metric lookup like the columns before it.
	 */
	public static final String DATABASE_NAME_COLUMN_NAME = "DATABASE_NAME";

	/**
	 * Schema name received separately from the local schema name. Only the local schema name is
	 * handed to the superclass constructor.
	 */
	private final String globalSchemaName;

	/**
	 * The order of this array defines the parameter order within each row. copy binds values by
	 * position, and its row offset is rowNumber times this array's length. Every entry here
	 * therefore needs a setter call at the same position in copy, and the reverse holds too. If
	 * the two drift apart, values land in the wrong columns or the parameter count no longer
	 * matches. The array currently holds 91 names.
	 */
	private final static String[] COLUMNS = {
		STMT_MET_CORR_ID_HASH_COLUMN_NAME,
		COLLECTION_TIMESTAMP_COLUMN_NAME,
		STMT_TYPE_ID_COLUMN_NAME,
		PACKAGE_COLLECTION_ID_COLUMN_NAME,
		INSERT_TIMESTAMP_COLUMN_NAME,
		LAST_METRICS_UPDATE_COLUMN_NAME,
		NUM_EXEC_WITH_METRICS_COLUMN_NAME,
		MAX_PREP_TIME_COLUMN_NAME,
		LATEST_EFFECTIVE_ISOLATION_COLUMN_NAME,
		LATEST_QUERY_COST_ESTIMATE_COLUMN_NAME,
		FIRST_REFERENCED_TABLE_COLUMN_NAME,
		AUTH_ID_COLUMN_NAME,
		CURRENT_SQLID_COLUMN_NAME,
		CLIENT_USER_ID_COLUMN_NAME,
		CLIENT_WORKSTATION_NAME_COLUMN_NAME,
		CLIENT_APPLICATION_NAME_COLUMN_NAME,
		CLIENT_ACCOUNTING_STRING_COLUMN_NAME,
		OBJECT_QUALIFIER_COLUMN_NAME,
		LITERAL_REPLACEMENT_COLUMN_NAME,
		CURRENTDATA_BIND_OPT_COLUMN_NAME,
		DYNAMICRULE_BIND_OPT_COLUMN_NAME,
		CURRENT_DEGREE_COLUMN_NAME,
		CURRENT_RULES_COLUMN_NAME,
		CURRENT_PRECISION_COLUMN_NAME,
		CURSOR_WITH_HOLD_COLUMN_NAME,
		NUMBER_OF_EXECUTIONS_COLUMN_NAME,
		SUM_EXEC_TIME_COLUMN_NAME,
		SUM_TOTAL_CPU_TIME_COLUMN_NAME,
		SUM_ACT_TIME_COLUMN_NAME,
		SUM_WLM_QUEUE_TIME_TOTAL_COLUMN_NAME,
		TOTAL_ROUTINE_NO_SEC_PRC_TIME_COLUMN_NAME,
		TOTAL_SECTION_PROC_TIME_COLUMN_NAME,
		SUM_SECTION_WAIT_TIME_COLUMN_NAME,
		TOTAL_SECTION_SORT_PROC_TIME_COLUMN_NAME,
		TOTAL_ROUTINE_TIME_COLUMN_NAME,
		SUM_POOL_IO_TIME_COLUMN_NAME,
		SUM_DIRECT_IO_TIME_COLUMN_NAME,
		SUM_OTHER_TIME_COLUMN_NAME,
		ROWS_READ_COLUMN_NAME,
		SUM_ROWS_RETURNED_OR_MOD_COLUMN_NAME,
		SUM_NUMBER_OF_ROWS_RETURNED_COLUMN_NAME,
		ROWS_MODIFIED_COLUMN_NAME,
		SUM_INDEX_SCANS_COLUMN_NAME,
		SUM_TBLSPC_SCANS_COLUMN_NAME,
		SUM_RID_FAIL_DB2_LIMITS_COLUMN_NAME,
		SUM_RID_FAIL_RID_STORAGE_COLUMN_NAME,
		SUM_PARALLEL_GROUPS_COLUMN_NAME,
		TOTAL_SORTS_COLUMN_NAME,
		SORT_OVERFLOWS_COLUMN_NAME,
		POST_THRESHOLD_SORTS_COLUMN_NAME,
		POST_SHRTHRESHOLD_SORTS_COLUMN_NAME,
		SUM_LOGICAL_PAGE_IO_COLUMN_NAME,
		POOL_DATA_L_READS_COLUMN_NAME,
		POOL_INDEX_L_READS_COLUMN_NAME,
		POOL_XDA_L_READS_COLUMN_NAME,
		POOL_TEMP_DATA_L_READS_COLUMN_NAME,
		POOL_TEMP_INDEX_L_READS_COLUMN_NAME,
		POOL_TEMP_XDA_L_READS_COLUMN_NAME,
		SUM_PHYSICAL_PAGE_IO_COLUMN_NAME,
		POOL_DATA_P_READS_COLUMN_NAME,
		POOL_INDEX_P_READS_COLUMN_NAME,
		POOL_XDA_P_READS_COLUMN_NAME,
		POOL_TEMP_DATA_P_READS_COLUMN_NAME,
		POOL_TEMP_INDEX_P_READS_COLUMN_NAME,
		POOL_TEMP_XDA_P_READS_COLUMN_NAME,
		POOL_DATA_WRITES_COLUMN_NAME,
		POOL_INDEX_WRITES_COLUMN_NAME,
		POOL_XDA_WRITES_COLUMN_NAME,
		SUM_LOG_WRITER_WAIT_TIME_COLUMN_NAME,
		SUM_LOG_DISK_WAIT_TIME_COLUMN_NAME,
		SUM_LOG_BUFFER_WAIT_TIME_COLUMN_NAME,
		SUM_LOG_DISK_WAITS_COLUMN_NAME,
		SUM_LOCK_WAIT_TIME_COLUMN_NAME,
		SUM_WAIT_TIME_GLOBAL_COLUMN_NAME,
		SUM_LATCH_REQ_WAIT_TIME_COLUMN_NAME,
		SUM_PAGE_LATCH_WAIT_TIME_COLUMN_NAME,
		SUM_DRAIN_LOCK_WAIT_TIME_COLUMN_NAME,
		SUM_DRAIN_CLAIM_REL_WAIT_TIME_COLUMN_NAME,
		SUM_READ_WAIT_TIME_O_THREAD_COLUMN_NAME,
		SUM_WRITE_WAIT_TIME_O_THREAD_COLUMN_NAME,
		SUM_LOCK_WAITS_COLUMN_NAME,
		LOCK_ESCALS_COLUMN_NAME,
		LOCK_TIMEOUTS_COLUMN_NAME,
		DEADLOCKS_COLUMN_NAME,
		FCM_SEND_WAIT_TIME_COLUMN_NAME,
		FCM_RECV_WAIT_TIME_COLUMN_NAME,
		FCM_RECVS_TOTAL_COLUMN_NAME,
		FCM_SENDS_TOTAL_COLUMN_NAME,
		FCM_RECV_VOLUME_COLUMN_NAME,
		FCM_SEND_VOLUME_COLUMN_NAME,
		DATABASE_NAME_COLUMN_NAME
	};


	/**
	 * Fixes the target table name and the column list for the superclass. The connection pool,
	 * tracer, facades, local schema name and partition service are passed through unchanged, and
	 * globalSchemaName is kept on this instance.
	 */
	public StatementSrvExecutionBatchMultiRowDAOImpl(IConnectionPool connectionPool, ITracer tracer, FactFacade factDAO, DimensionFacade dimensionDAO,
			String globalSchemaName, String localSchemaName, PartitionService partitionService) {
		super(connectionPool, tracer, factDAO, dimensionDAO, localSchemaName, partitionService, "E2E_STATEMENT_SRV_EXECUTIONS_1", COLUMNS);
		this.globalSchemaName = globalSchemaName;
	}


	/**
	 * Writes the whole collection first, then updates the history tables of contents. If
	 * super.insertTOs throws a DAOException, the loop below never runs, so no table of contents is
	 * marked as holding stored executions when the insert failed. For an empty collection, the
	 * loop does nothing.
	 */
	public void insertTOs(Collection<StatementSrvExecutionTO> facts) throws DAOException {
		// The handleTransferObject body of this anonymous handler is empty, so this class does no
		// per-object work through the handler. All follow-up work happens in the loop after the
		// inherited insert returns.
		super.insertTOs(facts, new FactPostInsertHandler<StatementSrvExecutionTO>() {
			public void handleTransferObject(StatementSrvExecutionTO to) {
			}
		});
		// The table of contents is marked only after the rows have been written, then stored.
		for (StatementSrvExecutionTO statementSrvExecution : facts) {
			// Marking must come before storing so that the stored table of contents carries the
			// flag. If several facts share one table of contents object, the loop marks and stores
			// it once per fact.
			statementSrvExecution.getHistoryToc().markStatementExecutionsStored();
			dimensionDAO.storeHistoryToc(statementSrvExecution.getHistoryToc());
		}
	}


	/**
	 * This runs for each transfer object. It writes no dimension rows; the history table of
	 * contents is stored by insertTOs once the rows have been written.
	 */
	@Override
	void ensureDimensions(StatementSrvExecutionTO statementSrvExecution) throws DAOException {
	}



	/**
	 * Binds one transfer object as row rowNumber of the multi-row insert statement. The parameters
	 * are laid out one row after another, COLUMNS.length of them per row, each row in COLUMNS
	 * order. The number of setter calls below must equal COLUMNS.length, or the next row's offset
	 * lands on the wrong parameters.
	 */
	@Override
	void copy(StatementSrvExecutionTO to, PreparedStatement ps, int rowNumber) throws SQLException {

		// Offset of this row's parameter block. Each pre-increment below moves to the next 1-based
		// JDBC parameter index. With 91 columns, rowNumber 0 fills indexes 1 to 91. rowNumber 2
		// starts from 182 and fills 183 to 273.
		int columnIndex = rowNumber * COLUMNS.length;

		// The correlation hash is bound with setLong, so this column has no NULL path here, unlike
		// the metric-based columns.
		ps.setLong(++columnIndex, to.getStatementMetricCorrelationIdHashValue());
		// The collection timestamp is a value taken directly from the transfer object, not a
		// looked-up metric. It goes through DAOTools.setTimestampValue instead of setSingleValue.
		DAOTools.setTimestampValue(ps, ++columnIndex, to.getCollectionTimestamp());
		// Each metric from here on is looked up by its StatementMetricType and bound with its
		// column's JDBC type. That type must match the column, because setSingleValue also uses it
		// for the NULL written when the metric is missing.
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.STMT_TYPE_ID), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.PACKAGE_COLLECTION_ID), ++columnIndex, Types.VARCHAR);
		// INSERT_TIMESTAMP and LAST_METRICS_UPDATE come from metrics rather than direct getters,
		// so unlike the collection timestamp they can become a TIMESTAMP NULL.
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.INSERT_TIMESTAMP), ++columnIndex, Types.TIMESTAMP);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.LAST_METRICS_UPDATE), ++columnIndex, Types.TIMESTAMP);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.NUM_EXEC_WITH_METRICS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.MAX_PREP_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.LATEST_EFFECTIVE_ISOLATION), ++columnIndex, Types.VARCHAR);
		// LATEST_QUERY_COST_ESTIMATE sits between VARCHAR columns but is bound as BIGINT. When
		// reordering lines here, move each type together with its own metric.
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.LATEST_QUERY_COST_ESTIMATE), ++columnIndex, Types.BIGINT);
		// This starts the run of VARCHAR metrics that lasts through CURSOR_WITH_HOLD. These are
		// parameters 11 to 25 of the row.
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.FIRST_REFERENCED_TABLE), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.AUTH_ID), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.CURRENT_SQLID), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.CLIENT_USER_ID), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.CLIENT_WORKSTATION_NAME), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.CLIENT_APPLICATION_NAME), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.CLIENT_ACCOUNTING_STRING), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.OBJECT_QUALIFIER), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.LITERAL_REPLACEMENT), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.CURRENTDATA_BIND_OPT), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.DYNAMICRULE_BIND_OPT), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.CURRENT_DEGREE), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.CURRENT_RULES), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.CURRENT_PRECISION), ++columnIndex, Types.VARCHAR);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.CURSOR_WITH_HOLD), ++columnIndex, Types.VARCHAR);
		// From NUMBER_OF_EXECUTIONS to FCM_SEND_VOLUME, every metric is bound as BIGINT. These are
		// parameters 26 to 90 of the row.
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.NUMBER_OF_EXECUTIONS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_EXEC_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_TOTAL_CPU_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_ACT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_WLM_QUEUE_TIME_TOTAL), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.TOTAL_ROUTINE_NO_SEC_PRC_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.TOTAL_SECTION_PROC_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_SECTION_WAIT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.TOTAL_SECTION_SORT_PROC_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.TOTAL_ROUTINE_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_POOL_IO_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_DIRECT_IO_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_OTHER_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.ROWS_READ), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_ROWS_RETURNED_OR_MOD), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_NUMBER_OF_ROWS_RETURNED), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.ROWS_MODIFIED), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_INDEX_SCANS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_TBLSPC_SCANS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_RID_FAIL_DB2_LIMITS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_RID_FAIL_RID_STORAGE), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_PARALLEL_GROUPS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.TOTAL_SORTS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SORT_OVERFLOWS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POST_THRESHOLD_SORTS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POST_SHRTHRESHOLD_SORTS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_LOGICAL_PAGE_IO), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_DATA_L_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_INDEX_L_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_XDA_L_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_TEMP_DATA_L_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_TEMP_INDEX_L_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_TEMP_XDA_L_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_PHYSICAL_PAGE_IO), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_DATA_P_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_INDEX_P_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_XDA_P_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_TEMP_DATA_P_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_TEMP_INDEX_P_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_TEMP_XDA_P_READS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_DATA_WRITES), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_INDEX_WRITES), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.POOL_XDA_WRITES), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_LOG_WRITER_WAIT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_LOG_DISK_WAIT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_LOG_BUFFER_WAIT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_LOG_DISK_WAITS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_LOCK_WAIT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_WAIT_TIME_GLOBAL), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_LATCH_REQ_WAIT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_PAGE_LATCH_WAIT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_DRAIN_LOCK_WAIT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_DRAIN_CLAIM_REL_WAIT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_READ_WAIT_TIME_O_THREAD), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_WRITE_WAIT_TIME_O_THREAD), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.SUM_LOCK_WAITS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.LOCK_ESCALS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.LOCK_TIMEOUTS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.DEADLOCKS), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.FCM_SEND_WAIT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.FCM_RECV_WAIT_TIME), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.FCM_RECVS_TOTAL), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.FCM_SENDS_TOTAL), ++columnIndex, Types.BIGINT);
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.FCM_RECV_VOLUME), ++columnIndex, Types.BIGINT);
		// This is parameter 90 of the row, counting the hash as 1. The database name that follows
		// fills parameter 91, which completes the block that the next row's offset assumes.
		setSingleValue(ps, to.getStatementMetric (StatementMetricType.FCM_SEND_VOLUME), ++columnIndex, Types.BIGINT);
		// The database name is the last column, and it is one of only three values set without a
		// metric lookup.
		ps.setString(++columnIndex, to.getDatabaseName());

	}

	/**
	 * Set the value of the metric, or SQL NULL if there is no metric.
	 * @param ps
	 * @param metric
	 * @param columnIndex
	 * @param jdbctype
	 * @throws SQLException
	 */
	private void setSingleValue(PreparedStatement ps, IMetric metric, int columnIndex, int jdbctype)
	throws SQLException {
		// A missing metric becomes an SQL NULL of the given type rather than being skipped. Every
		// parameter marker must have a value before the statement runs, and a skipped index would
		// stay unset.
		if (metric != null) {
			// The metric writes its own value at the given index, using the column's JDBC type
			// passed from copy.
			metric.setValue(ps, columnIndex, jdbctype);
		} else {
			ps.setNull(columnIndex, jdbctype);
		}
	}

	/**
	 * Get a concatenated String with the names and values of the primary key columns.
	 *
	 * @param to TO with field values to access the primary key column values
	 * @return String with concatenated values
	 */
	@Override
	public String primaryKeyToString(StatementSrvExecutionTO to) {
		// Builds the text from the same two values that copy binds as the first two parameters.
		// For a collection timestamp t and a hash of 42, the result is
		// CollectionTimestamp=[t];StmtMetCorrIdHash=[42].
		StringBuilder buf = new StringBuilder();
		// A null transfer object gives the text "empty" instead of throwing.
		if (to != null) {
			// String concatenation calls toString on the timestamp, so a null collection timestamp
			// prints as the text null inside the brackets.
			buf.append("CollectionTimestamp=["+to.getCollectionTimestamp());
			buf.append("];StmtMetCorrIdHash=["+to.getStatementMetricCorrelationIdHashValue());
			buf.append("]");
		} else {
			buf.append("empty");
		}
		return buf.toString();
	}


}
