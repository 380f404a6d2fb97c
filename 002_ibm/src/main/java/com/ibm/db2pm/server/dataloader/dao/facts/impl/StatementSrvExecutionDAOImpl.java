/*
 * Writes batches of statement-execution metric records into a table that lives in a per-instance
 * schema. The constructor builds the qualified table name and a single insert statement from the
 * COLUMNS list. For each call, insertTOs takes one pooled connection, asks the partition service
 * to prepare partitions for the whole collection, and prepares the insert. Then, for each record,
 * it stores the record's history object through the dimension facade, binds all parameters in
 * copy, and adds the row to the batch. The batch is executed once at the end, and the connection
 * and statement are handed back in a finally block. COLUMNS and copy must list the same columns in
 * the same order, because each column's position is also its JDBC parameter index.
 */
package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dao.facts.FactDAO;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.facts.FactFacade;
import com.ibm.db2pm.server.dataloader.to.StatementSrvExecutionTO;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;

/**
 * DAO implementation to store StatementSrvExecutionTO-Objects
 */
public class StatementSrvExecutionDAOImpl implements FactDAO<StatementSrvExecutionTO> {

    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$

    /**
     * Columns which represent the primary key of this table: {@value}.
     */
    public static final String STMT_MET_CORR_ID_HASH_COLUMN_NAME = "STMT_MET_CORR_ID_HASH"; //$NON-NLS-1$

    /**
     * Columns which represent the primary key of this table: {@value}.
     */
    public static final String COLLECTION_TIMESTAMP_COLUMN_NAME = "COLLECTION_TIMESTAMP"; //$NON-NLS-1$

    /**
     * From here to DATABASE_NAME, every column constant appears in COLUMNS and is bound in copy at
     * the same position. Adding, removing or reordering a constant in one place without the other
     * shifts every later parameter onto the wrong column.
     */
    public static final String STMT_TYPE_ID_COLUMN_NAME = "STMT_TYPE_ID"; //$NON-NLS-1$

    public static final String PACKAGE_COLLECTION_ID_COLUMN_NAME = "PACKAGE_COLLECTION_ID"; //$NON-NLS-1$

    public static final String INSERT_TIMESTAMP_COLUMN_NAME = "INSERT_TIMESTAMP"; //$NON-NLS-1$

    public static final String LAST_METRICS_UPDATE_COLUMN_NAME = "LAST_METRICS_UPDATE"; //$NON-NLS-1$

    public static final String NUM_EXEC_WITH_METRICS_COLUMN_NAME = "NUM_EXEC_WITH_METRICS"; //$NON-NLS-1$

    public static final String MAX_PREP_TIME_COLUMN_NAME = "MAX_PREP_TIME"; //$NON-NLS-1$

    public static final String LATEST_EFFECTIVE_ISOLATION_COLUMN_NAME = "LATEST_EFFECTIVE_ISOLATION"; //$NON-NLS-1$

    public static final String LATEST_QUERY_COST_ESTIMATE_COLUMN_NAME = "LATEST_QUERY_COST_ESTIMATE"; //$NON-NLS-1$

    public static final String FIRST_REFERENCED_TABLE_COLUMN_NAME = "FIRST_REFERENCED_TABLE"; //$NON-NLS-1$

    public static final String AUTH_ID_COLUMN_NAME = "AUTH_ID"; //$NON-NLS-1$

    public static final String CURRENT_SQLID_COLUMN_NAME = "CURRENT_SQLID"; //$NON-NLS-1$

    public static final String CLIENT_USER_ID_COLUMN_NAME = "CLIENT_USER_ID"; //$NON-NLS-1$

    public static final String CLIENT_WORKSTATION_NAME_COLUMN_NAME = "CLIENT_WORKSTATION_NAME"; //$NON-NLS-1$

    public static final String CLIENT_APPLICATION_NAME_COLUMN_NAME = "CLIENT_APPLICATION_NAME"; //$NON-NLS-1$

    public static final String CLIENT_ACCOUNTING_STRING_COLUMN_NAME = "CLIENT_ACCOUNTING_STRING"; //$NON-NLS-1$

    public static final String OBJECT_QUALIFIER_COLUMN_NAME = "OBJECT_QUALIFIER"; //$NON-NLS-1$

    public static final String LITERAL_REPLACEMENT_COLUMN_NAME = "LITERAL_REPLACEMENT"; //$NON-NLS-1$

    public static final String CURRENTDATA_BIND_OPT_COLUMN_NAME = "CURRENTDATA_BIND_OPT"; //$NON-NLS-1$

    public static final String DYNAMICRULE_BIND_OPT_COLUMN_NAME = "DYNAMICRULE_BIND_OPT"; //$NON-NLS-1$

    public static final String CURRENT_DEGREE_COLUMN_NAME = "CURRENT_DEGREE"; //$NON-NLS-1$

    public static final String CURRENT_RULES_COLUMN_NAME = "CURRENT_RULES"; //$NON-NLS-1$

    public static final String CURRENT_PRECISION_COLUMN_NAME = "CURRENT_PRECISION"; //$NON-NLS-1$

    public static final String CURSOR_WITH_HOLD_COLUMN_NAME = "CURSOR_WITH_HOLD"; //$NON-NLS-1$

    /**
     * NUMBER_OF_EXECUTIONS is the first of the numeric counter and timing columns. From this one
     * through FCM_SEND_VOLUME, copy binds every column with Types.BIGINT.
     */
    public static final String NUMBER_OF_EXECUTIONS_COLUMN_NAME = "NUMBER_OF_EXECUTIONS"; //$NON-NLS-1$

    public static final String SUM_EXEC_TIME_COLUMN_NAME = "SUM_EXEC_TIME"; //$NON-NLS-1$

    public static final String SUM_TOTAL_CPU_TIME_COLUMN_NAME = "SUM_TOTAL_CPU_TIME"; //$NON-NLS-1$

    public static final String SUM_ACT_TIME_COLUMN_NAME = "SUM_ACT_TIME"; //$NON-NLS-1$

    public static final String SUM_WLM_QUEUE_TIME_TOTAL_COLUMN_NAME = "SUM_WLM_QUEUE_TIME_TOTAL"; //$NON-NLS-1$

    public static final String TOTAL_ROUTINE_NO_SEC_PRC_TIME_COLUMN_NAME = "TOTAL_ROUTINE_NO_SEC_PRC_TIME"; //$NON-NLS-1$

    public static final String TOTAL_SECTION_PROC_TIME_COLUMN_NAME = "TOTAL_SECTION_PROC_TIME"; //$NON-NLS-1$

    public static final String SUM_SECTION_WAIT_TIME_COLUMN_NAME = "SUM_SECTION_WAIT_TIME"; //$NON-NLS-1$

    public static final String TOTAL_SECTION_SORT_PROC_TIME_COLUMN_NAME = "TOTAL_SECTION_SORT_PROC_TIME"; //$NON-NLS-1$

    public static final String TOTAL_ROUTINE_TIME_COLUMN_NAME = "TOTAL_ROUTINE_TIME"; //$NON-NLS-1$

    public static final String SUM_POOL_IO_TIME_COLUMN_NAME = "SUM_POOL_IO_TIME"; //$NON-NLS-1$

    public static final String SUM_DIRECT_IO_TIME_COLUMN_NAME = "SUM_DIRECT_IO_TIME"; //$NON-NLS-1$

    public static final String SUM_OTHER_TIME_COLUMN_NAME = "SUM_OTHER_TIME"; //$NON-NLS-1$

    public static final String ROWS_READ_COLUMN_NAME = "ROWS_READ"; //$NON-NLS-1$

    public static final String SUM_ROWS_RETURNED_OR_MOD_COLUMN_NAME = "SUM_ROWS_RETURNED_OR_MOD"; //$NON-NLS-1$

    public static final String SUM_NUMBER_OF_ROWS_RETURNED_COLUMN_NAME = "SUM_NUMBER_OF_ROWS_RETURNED"; //$NON-NLS-1$

    public static final String ROWS_MODIFIED_COLUMN_NAME = "ROWS_MODIFIED"; //$NON-NLS-1$

    public static final String SUM_INDEX_SCANS_COLUMN_NAME = "SUM_INDEX_SCANS"; //$NON-NLS-1$

    public static final String SUM_TBLSPC_SCANS_COLUMN_NAME = "SUM_TBLSPC_SCANS"; //$NON-NLS-1$

    public static final String SUM_RID_FAIL_DB2_LIMITS_COLUMN_NAME = "SUM_RID_FAIL_DB2_LIMITS"; //$NON-NLS-1$

    public static final String SUM_RID_FAIL_RID_STORAGE_COLUMN_NAME = "SUM_RID_FAIL_RID_STORAGE"; //$NON-NLS-1$

    public static final String SUM_PARALLEL_GROUPS_COLUMN_NAME = "SUM_PARALLEL_GROUPS"; //$NON-NLS-1$

    public static final String TOTAL_SORTS_COLUMN_NAME = "TOTAL_SORTS"; //$NON-NLS-1$

    public static final String SORT_OVERFLOWS_COLUMN_NAME = "SORT_OVERFLOWS"; //$NON-NLS-1$

    public static final String POST_THRESHOLD_SORTS_COLUMN_NAME = "POST_THRESHOLD_SORTS"; //$NON-NLS-1$

    public static final String POST_SHRTHRESHOLD_SORTS_COLUMN_NAME = "POST_SHRTHRESHOLD_SORTS"; //$NON-NLS-1$

    public static final String SUM_LOGICAL_PAGE_IO_COLUMN_NAME = "SUM_LOGICAL_PAGE_IO"; //$NON-NLS-1$

    public static final String POOL_DATA_L_READS_COLUMN_NAME = "POOL_DATA_L_READS"; //$NON-NLS-1$

    public static final String POOL_INDEX_L_READS_COLUMN_NAME = "POOL_INDEX_L_READS"; //$NON-NLS-1$

    public static final String POOL_XDA_L_READS_COLUMN_NAME = "POOL_XDA_L_READS"; //$NON-NLS-1$

    public static final String POOL_TEMP_DATA_L_READS_COLUMN_NAME = "POOL_TEMP_DATA_L_READS"; //$NON-NLS-1$

    public static final String POOL_TEMP_INDEX_L_READS_COLUMN_NAME = "POOL_TEMP_INDEX_L_READS"; //$NON-NLS-1$

    public static final String POOL_TEMP_XDA_L_READS_COLUMN_NAME = "POOL_TEMP_XDA_L_READS"; //$NON-NLS-1$

    public static final String SUM_PHYSICAL_PAGE_IO_COLUMN_NAME = "SUM_PHYSICAL_PAGE_IO"; //$NON-NLS-1$

    public static final String POOL_DATA_P_READS_COLUMN_NAME = "POOL_DATA_P_READS"; //$NON-NLS-1$

    public static final String POOL_INDEX_P_READS_COLUMN_NAME = "POOL_INDEX_P_READS"; //$NON-NLS-1$

    public static final String POOL_XDA_P_READS_COLUMN_NAME = "POOL_XDA_P_READS"; //$NON-NLS-1$

    public static final String POOL_TEMP_DATA_P_READS_COLUMN_NAME = "POOL_TEMP_DATA_P_READS"; //$NON-NLS-1$

    public static final String POOL_TEMP_INDEX_P_READS_COLUMN_NAME = "POOL_TEMP_INDEX_P_READS"; //$NON-NLS-1$

    public static final String POOL_TEMP_XDA_P_READS_COLUMN_NAME = "POOL_TEMP_XDA_P_READS"; //$NON-NLS-1$

    public static final String POOL_DATA_WRITES_COLUMN_NAME = "POOL_DATA_WRITES"; //$NON-NLS-1$

    public static final String POOL_INDEX_WRITES_COLUMN_NAME = "POOL_INDEX_WRITES"; //$NON-NLS-1$

    public static final String POOL_XDA_WRITES_COLUMN_NAME = "POOL_XDA_WRITES"; //$NON-NLS-1$

    public static final String SUM_LOG_WRITER_WAIT_TIME_COLUMN_NAME = "SUM_LOG_WRITER_WAIT_TIME"; //$NON-NLS-1$

    public static final String SUM_LOG_DISK_WAIT_TIME_COLUMN_NAME = "SUM_LOG_DISK_WAIT_TIME"; //$NON-NLS-1$

    public static final String SUM_LOG_BUFFER_WAIT_TIME_COLUMN_NAME = "SUM_LOG_BUFFER_WAIT_TIME"; //$NON-NLS-1$

    public static final String SUM_LOG_DISK_WAITS_COLUMN_NAME = "SUM_LOG_DISK_WAITS"; //$NON-NLS-1$

    public static final String SUM_LOCK_WAIT_TIME_COLUMN_NAME = "SUM_LOCK_WAIT_TIME"; //$NON-NLS-1$

    public static final String SUM_WAIT_TIME_GLOBAL_COLUMN_NAME = "SUM_WAIT_TIME_GLOBAL"; //$NON-NLS-1$

    public static final String SUM_LATCH_REQ_WAIT_TIME_COLUMN_NAME = "SUM_LATCH_REQ_WAIT_TIME"; //$NON-NLS-1$

    public static final String SUM_PAGE_LATCH_WAIT_TIME_COLUMN_NAME = "SUM_PAGE_LATCH_WAIT_TIME"; //$NON-NLS-1$

    public static final String SUM_DRAIN_LOCK_WAIT_TIME_COLUMN_NAME = "SUM_DRAIN_LOCK_WAIT_TIME"; //$NON-NLS-1$

    public static final String SUM_DRAIN_CLAIM_REL_WAIT_TIME_COLUMN_NAME = "SUM_DRAIN_CLAIM_REL_WAIT_TIME"; //$NON-NLS-1$

    public static final String SUM_READ_WAIT_TIME_O_THREAD_COLUMN_NAME = "SUM_READ_WAIT_TIME_O_THREAD"; //$NON-NLS-1$

    public static final String SUM_WRITE_WAIT_TIME_O_THREAD_COLUMN_NAME = "SUM_WRITE_WAIT_TIME_O_THREAD"; //$NON-NLS-1$

    public static final String SUM_LOCK_WAITS_COLUMN_NAME = "SUM_LOCK_WAITS"; //$NON-NLS-1$

    public static final String LOCK_ESCALS_COLUMN_NAME = "LOCK_ESCALS"; //$NON-NLS-1$

    public static final String LOCK_TIMEOUTS_COLUMN_NAME = "LOCK_TIMEOUTS"; //$NON-NLS-1$

    public static final String DEADLOCKS_COLUMN_NAME = "DEADLOCKS"; //$NON-NLS-1$

    public static final String FCM_SEND_WAIT_TIME_COLUMN_NAME = "FCM_SEND_WAIT_TIME"; //$NON-NLS-1$

    public static final String FCM_RECV_WAIT_TIME_COLUMN_NAME = "FCM_RECV_WAIT_TIME"; //$NON-NLS-1$

    public static final String FCM_RECVS_TOTAL_COLUMN_NAME = "FCM_RECVS_TOTAL"; //$NON-NLS-1$

    public static final String FCM_SENDS_TOTAL_COLUMN_NAME = "FCM_SENDS_TOTAL"; //$NON-NLS-1$

    public static final String FCM_RECV_VOLUME_COLUMN_NAME = "FCM_RECV_VOLUME"; //$NON-NLS-1$

    public static final String FCM_SEND_VOLUME_COLUMN_NAME = "FCM_SEND_VOLUME"; //$NON-NLS-1$

    /**
     * DATABASE_NAME is the last column and the only one after the two key columns that copy binds
     * directly from the record rather than through an IMetric.
     */
    public static final String DATABASE_NAME_COLUMN_NAME = "DATABASE_NAME"; //$NON-NLS-1$

    // insert statement for this table
    private final String INSERT_STATEMENT;

    /**
     * Source of the single connection used by each insertTOs call. It is requested at the start of
     * the batch and returned through DAOTools.releaseResources in the finally block.
     */
    protected final IConnectionPool connectionPool;

    protected final FactFacade factDAO;

    /**
     * Receives the history object of every record in insertTOs, via ensureDimensions, before that
     * record's row is bound.
     */
    protected final DimensionFacade dimensionDAO;

    /**
     * Checked once per record to choose how much detail to log. It is also passed to
     * DAOTools.releaseResources when the connection and statement are released.
     */
    protected final ITracer tracer;

    /**
     * Used twice: it qualifies TABLE_NAME, and it is passed with TABLE_SHORT_NAME to the partition
     * service, which receives the schema and table name separately.
     */
    private final String instanceSchemaName;

    private final String globalSchemaName;

    /**
     * Called once per batch, on the batch's connection, before the insert is prepared, so the
     * whole collection is handled before any row is bound.
     */
    private final PartitionService partitionService;

    /**
     * Gives both the column list for the generated insert and, by position, the parameter index
     * copy uses for each value. There are 91 entries, matching the 91 parameters copy binds. For
     * example, the entry at index 0 (STMT_MET_CORR_ID_HASH) is parameter 1 and DATABASE_NAME at
     * index 90 is parameter 91.
     */
    private static final String[] COLUMNS = {
            STMT_MET_CORR_ID_HASH_COLUMN_NAME, COLLECTION_TIMESTAMP_COLUMN_NAME,
            STMT_TYPE_ID_COLUMN_NAME, PACKAGE_COLLECTION_ID_COLUMN_NAME, INSERT_TIMESTAMP_COLUMN_NAME,
            LAST_METRICS_UPDATE_COLUMN_NAME, NUM_EXEC_WITH_METRICS_COLUMN_NAME,
            MAX_PREP_TIME_COLUMN_NAME, LATEST_EFFECTIVE_ISOLATION_COLUMN_NAME, LATEST_QUERY_COST_ESTIMATE_COLUMN_NAME,
            FIRST_REFERENCED_TABLE_COLUMN_NAME, AUTH_ID_COLUMN_NAME, CURRENT_SQLID_COLUMN_NAME,
            CLIENT_USER_ID_COLUMN_NAME, CLIENT_WORKSTATION_NAME_COLUMN_NAME, CLIENT_APPLICATION_NAME_COLUMN_NAME,
            CLIENT_ACCOUNTING_STRING_COLUMN_NAME, OBJECT_QUALIFIER_COLUMN_NAME,
            LITERAL_REPLACEMENT_COLUMN_NAME, CURRENTDATA_BIND_OPT_COLUMN_NAME, DYNAMICRULE_BIND_OPT_COLUMN_NAME,
            CURRENT_DEGREE_COLUMN_NAME, CURRENT_RULES_COLUMN_NAME,
            CURRENT_PRECISION_COLUMN_NAME, CURSOR_WITH_HOLD_COLUMN_NAME, NUMBER_OF_EXECUTIONS_COLUMN_NAME,
            SUM_EXEC_TIME_COLUMN_NAME, SUM_TOTAL_CPU_TIME_COLUMN_NAME, SUM_ACT_TIME_COLUMN_NAME,
            SUM_WLM_QUEUE_TIME_TOTAL_COLUMN_NAME, TOTAL_ROUTINE_NO_SEC_PRC_TIME_COLUMN_NAME, TOTAL_SECTION_PROC_TIME_COLUMN_NAME,
            SUM_SECTION_WAIT_TIME_COLUMN_NAME, TOTAL_SECTION_SORT_PROC_TIME_COLUMN_NAME, TOTAL_ROUTINE_TIME_COLUMN_NAME,
            SUM_POOL_IO_TIME_COLUMN_NAME, SUM_DIRECT_IO_TIME_COLUMN_NAME, SUM_OTHER_TIME_COLUMN_NAME,
            ROWS_READ_COLUMN_NAME, SUM_ROWS_RETURNED_OR_MOD_COLUMN_NAME, SUM_NUMBER_OF_ROWS_RETURNED_COLUMN_NAME,
            ROWS_MODIFIED_COLUMN_NAME, SUM_INDEX_SCANS_COLUMN_NAME, SUM_TBLSPC_SCANS_COLUMN_NAME,
            SUM_RID_FAIL_DB2_LIMITS_COLUMN_NAME, SUM_RID_FAIL_RID_STORAGE_COLUMN_NAME, SUM_PARALLEL_GROUPS_COLUMN_NAME,
            TOTAL_SORTS_COLUMN_NAME, SORT_OVERFLOWS_COLUMN_NAME, POST_THRESHOLD_SORTS_COLUMN_NAME,
            POST_SHRTHRESHOLD_SORTS_COLUMN_NAME, SUM_LOGICAL_PAGE_IO_COLUMN_NAME, POOL_DATA_L_READS_COLUMN_NAME,
            POOL_INDEX_L_READS_COLUMN_NAME, POOL_XDA_L_READS_COLUMN_NAME, POOL_TEMP_DATA_L_READS_COLUMN_NAME,
            POOL_TEMP_INDEX_L_READS_COLUMN_NAME, POOL_TEMP_XDA_L_READS_COLUMN_NAME, SUM_PHYSICAL_PAGE_IO_COLUMN_NAME,
            POOL_DATA_P_READS_COLUMN_NAME, POOL_INDEX_P_READS_COLUMN_NAME, POOL_XDA_P_READS_COLUMN_NAME,
            POOL_TEMP_DATA_P_READS_COLUMN_NAME, POOL_TEMP_INDEX_P_READS_COLUMN_NAME, POOL_TEMP_XDA_P_READS_COLUMN_NAME,
            POOL_DATA_WRITES_COLUMN_NAME, POOL_INDEX_WRITES_COLUMN_NAME, POOL_XDA_WRITES_COLUMN_NAME,
            SUM_LOG_WRITER_WAIT_TIME_COLUMN_NAME, SUM_LOG_DISK_WAIT_TIME_COLUMN_NAME, SUM_LOG_BUFFER_WAIT_TIME_COLUMN_NAME,
            SUM_LOG_DISK_WAITS_COLUMN_NAME, SUM_LOCK_WAIT_TIME_COLUMN_NAME, SUM_WAIT_TIME_GLOBAL_COLUMN_NAME,
            SUM_LATCH_REQ_WAIT_TIME_COLUMN_NAME, SUM_PAGE_LATCH_WAIT_TIME_COLUMN_NAME, SUM_DRAIN_LOCK_WAIT_TIME_COLUMN_NAME,
            SUM_DRAIN_CLAIM_REL_WAIT_TIME_COLUMN_NAME, SUM_READ_WAIT_TIME_O_THREAD_COLUMN_NAME, SUM_WRITE_WAIT_TIME_O_THREAD_COLUMN_NAME,
            SUM_LOCK_WAITS_COLUMN_NAME, LOCK_ESCALS_COLUMN_NAME, LOCK_TIMEOUTS_COLUMN_NAME,
            DEADLOCKS_COLUMN_NAME, FCM_SEND_WAIT_TIME_COLUMN_NAME, FCM_RECV_WAIT_TIME_COLUMN_NAME,
            FCM_RECVS_TOTAL_COLUMN_NAME, FCM_SENDS_TOTAL_COLUMN_NAME, FCM_RECV_VOLUME_COLUMN_NAME,
            FCM_SEND_VOLUME_COLUMN_NAME, DATABASE_NAME_COLUMN_NAME
    };

    /**
     * Short Table-Name without schema
     */
    public static final String TABLE_SHORT_NAME = "E2E_STATEMENT_SRV_EXECUTIONS_1"; //$NON-NLS-1$

    /**
     * Table-Name
     */
    private final String TABLE_NAME;

    /**
     * Creates a new instance of this DAO-Class
     * 
     * @param connectionPool The ConnectionPool to use
     * @param localSchemaName The name of the schema holding the table
     */
    public StatementSrvExecutionDAOImpl(IConnectionPool connectionPool, ITracer tracer, FactFacade factDAO, DimensionFacade dimensionDAO, String globalSchemaName, String localSchemaName, PartitionService partitionService) {
        // The constructor only stores its arguments and derives the table name and insert text
        // from them. It opens no connection and touches no table, so a bad schema name only
        // surfaces on the first insertTOs call.
        this.connectionPool = connectionPool;
        this.tracer = tracer;
        this.factDAO = factDAO;
        this.dimensionDAO = dimensionDAO;
        this.instanceSchemaName = localSchemaName;
        this.globalSchemaName = globalSchemaName;
        this.partitionService = partitionService;
        // The schema-qualified name is used in the insert text and in error messages. For example,
        // a local schema of S1 gives S1.E2E_STATEMENT_SRV_EXECUTIONS_1.
        this.TABLE_NAME = String.format("%s.%s", this.instanceSchemaName, TABLE_SHORT_NAME); //$NON-NLS-1$
        // The insert text is generated once per instance from TABLE_NAME and COLUMNS and reused
        // for every batch. It is also attached to the DAOException raised when a SQL error occurs.
        this.INSERT_STATEMENT = DAOTools.generateInsertStatement(this.TABLE_NAME, COLUMNS);
    }

    /**
     * @see com.ibm.db2pm.server.dataloader.dao.facts.FactDAO#close()
     */
    @Override
    public void close() throws DAOException {
    }

    /**
     * @see com.ibm.db2pm.server.dataloader.dao.facts.FactDAO#insertTO(com.ibm.db2pm.server.dataloader.to.StatementSrvExecutionTO)
     */
    @Override
    public void insertTO(StatementSrvExecutionTO fact) throws DAOException {
        // Single-record inserts are rejected every time with an unchecked
        // UnsupportedOperationException, not a DAOException. Callers must use insertTOs, even for
        // one record.
        throw new UnsupportedOperationException("Inserting of single TO not supported by " //$NON-NLS-1$
                                                + this.getClass()
                                                + ". Use insertTOs() for batch inserts instead."); //$NON-NLS-1$
    }

    /**
     * @see com.ibm.db2pm.server.dataloader.dao.facts.FactDAO#insertTOs(java.util.Collection)
     */
    @Override
    public void insertTOs(Collection<StatementSrvExecutionTO> facts) throws DAOException {
        // Both resources start as null so that the finally block can hand over whatever was
        // actually acquired, including nothing when getting the connection fails.
        Connection connection = null;
        PreparedStatement ps = null;
        try {
            // This call can fail with InterruptedException or ConnectionCreationException, and
            // each of these is turned into a DAOException further down.
            connection = connectionPool.getConnection();
            // Partitions are prepared for the whole collection before the statement is prepared or
            // any row is bound. A SQLException here therefore stops the method before any row is
            // added.
            partitionService.ensurePartitions(connection, instanceSchemaName, TABLE_SHORT_NAME, facts);
            // One prepared statement serves every record in the batch. Parameters are overwritten
            // by copy for each record before addBatch records them.
            ps = connection.prepareStatement(this.INSERT_STATEMENT);
            // With an empty collection the loop body never runs and executeBatch is reached with
            // no rows added. The partition call above still receives the empty collection.
            for (StatementSrvExecutionTO fact : facts) {
                // The history object is marked and stored before the row is bound. If this throws
                // a DAOException, the loop ends before executeBatch, and rows already added to the
                // batch are not sent.
                ensureDimensions(fact);
                // Binds all 91 parameters for this record. A SQLException here leaves the method
                // through the SQLException handler, which names the table and the insert text.
                copy(fact, ps);
                // Queues the current parameter values as one row. Nothing is sent to the database
                // until executeBatch.
                ps.addBatch();
                // Trace it
                if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
                    tracer.log(ITracer.TraceLevel.COMPLETE, getClass(), getClass().getSimpleName() + ": Object added to batch insert:" + fact.toString()); //$NON-NLS-1$
                } else {
                    if (tracer.isLevelEqualOrBroader(ITracer.TraceLevel.TRACE)) {
                        tracer.log(ITracer.TraceLevel.TRACE, getClass(), getClass().getSimpleName() + ": Object added to batch insert; Hash value:" + fact.getStatementMetricCorrelationIdHashValue()); //$NON-NLS-1$
                    }
                }
            }

            // All queued rows are sent in one executeBatch call, once per insertTOs call, after
            // the loop has bound every record.
            ps.executeBatch();
            // On the success path the statement is closed here. The same statement is still passed
            // to DAOTools.releaseResources in the finally block.
            ps.close();

        } catch (SQLException e) {
            // The wrapped exception carries the table name, the driver's message and the insert
            // text, so the failing statement can be seen in the error without tracing.
            throw new DAOException("Error while inserting the bunch of StatementSrvExecutionTOs into " //$NON-NLS-1$
                                   + this.TABLE_NAME
                                   + ". Reason: " //$NON-NLS-1$
                                   + e.toString(), e, this.INSERT_STATEMENT);
        } catch (InterruptedException e) {
            // An interrupt while waiting for a pooled connection gets the same message as a
            // failure to create one. Only the wrapped cause tells the two apart.
            throw new DAOException(getClass().getSimpleName() + " is not able to get a connection to Performance Repository. Reason: " //$NON-NLS-1$
                                   + e.toString(), e);
        } catch (ConnectionCreationException e) {
            // A failure to create a connection is reported as a DAOException with the cause
            // attached, and nothing has been prepared or stored at this point.
            throw new DAOException(getClass().getSimpleName() + " is not able to get a connection to Performance Repository. Reason: " //$NON-NLS-1$
                                   + e.toString(), e);
        } finally {
            // Runs on success and on every failure path, handing over the connection and statement
            // even when one or both are still null.
            DAOTools.releaseResources(connection, ps, null, tracer);
        }
    }

    /**
     * Marks the statement executions of the fact's history TOC as stored
     * and stores the history TOC.
     * 
     * @param fact the object holding references to the dimension-objects
     * @throws DAOException
     */
    private void ensureDimensions(StatementSrvExecutionTO fact) throws DAOException {
        // The record is marked first so that the stored history object already carries that mark
        // when storeHistoryToc receives it.
        fact.getHistoryToc().markStatementExecutionsStored();
        // Any DAOException from the dimension facade passes straight out of insertTOs, since the
        // catch blocks there handle only SQL, interrupt and connection-creation errors.
        dimensionDAO.storeHistoryToc(fact.getHistoryToc());
    }

    /**
     * Copies the data from the to to the PreparedStatement ps
     * 
     * @param fact the Transfer-Object
     * @param ps the preparedStatement (do not close it!)
     * @throws SQLException
     */
    private void copy(StatementSrvExecutionTO fact, PreparedStatement ps) throws SQLException {
        // JDBC parameters start at 1, and each bind uses i and then increments it. After the last
        // bind, i is 92, one past the 91 placeholders.
        int i = 1;

        // Parameter 1 is the correlation hash. It is bound as a long from the record, without an
        // IMetric and without a null case.
        ps.setLong(i++, fact.getStatementMetricCorrelationIdHashValue());
        // Parameter 2 is the collection timestamp. It is bound through DAOTools rather than
        // directly, and together with the hash it forms the key that primaryKeyToString prints.
        DAOTools.setTimestampValue(ps, i++, fact.getCollectionTimestamp());

        // Starting at parameter 3, each value is looked up by its metric type and bound through
        // setSingleValue. A metric the record does not hold becomes SQL NULL of the stated type.
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.STMT_TYPE_ID), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.PACKAGE_COLLECTION_ID), i++, Types.VARCHAR);
        // INSERT_TIMESTAMP and LAST_METRICS_UPDATE are the two metric columns bound with
        // Types.TIMESTAMP. It is the IMetric itself that writes the value for that type.
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.INSERT_TIMESTAMP), i++, Types.TIMESTAMP);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.LAST_METRICS_UPDATE), i++, Types.TIMESTAMP);
        // NUM_EXEC_WITH_METRICS is parameter 7 and is the first column in copy bound as BIGINT.
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.NUM_EXEC_WITH_METRICS), i++, Types.BIGINT);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.MAX_PREP_TIME), i++, Types.BIGINT);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.LATEST_EFFECTIVE_ISOLATION), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.LATEST_QUERY_COST_ESTIMATE), i++, Types.BIGINT);
        // Text values such as the referenced table and the client identifiers are bound with
        // Types.VARCHAR, so a missing metric writes a VARCHAR null.
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.FIRST_REFERENCED_TABLE), i++,  Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.AUTH_ID), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.CURRENT_SQLID), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.CLIENT_USER_ID), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.CLIENT_WORKSTATION_NAME), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.CLIENT_APPLICATION_NAME), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.CLIENT_ACCOUNTING_STRING), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.OBJECT_QUALIFIER), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.LITERAL_REPLACEMENT), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.CURRENTDATA_BIND_OPT), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.DYNAMICRULE_BIND_OPT), i++,  Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.CURRENT_DEGREE), i++,  Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.CURRENT_RULES), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.CURRENT_PRECISION), i++, Types.VARCHAR);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.CURSOR_WITH_HOLD), i++, Types.VARCHAR);
        // NUMBER_OF_EXECUTIONS lands on parameter 26: two key values, then 23 metrics from
        // STMT_TYPE_ID at 3 through CURSOR_WITH_HOLD at 25. It is the first of the BIGINT counters
        // that run up to parameter 90.
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.NUMBER_OF_EXECUTIONS), i++, Types.BIGINT);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_EXEC_TIME), i++, Types.BIGINT);
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_TOTAL_CPU_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_ACT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_WLM_QUEUE_TIME_TOTAL), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.TOTAL_ROUTINE_NO_SEC_PRC_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.TOTAL_SECTION_PROC_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_SECTION_WAIT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.TOTAL_SECTION_SORT_PROC_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.TOTAL_ROUTINE_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_POOL_IO_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_DIRECT_IO_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_OTHER_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.ROWS_READ), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_ROWS_RETURNED_OR_MOD), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_NUMBER_OF_ROWS_RETURNED), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.ROWS_MODIFIED), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_INDEX_SCANS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_TBLSPC_SCANS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_RID_FAIL_DB2_LIMITS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_RID_FAIL_RID_STORAGE), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_PARALLEL_GROUPS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.TOTAL_SORTS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SORT_OVERFLOWS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POST_THRESHOLD_SORTS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POST_SHRTHRESHOLD_SORTS), i++, Types.BIGINT); 
        // SUM_LOGICAL_PAGE_IO is followed by its six logical-read columns, and
        // SUM_PHYSICAL_PAGE_IO by six physical-read columns. The same order appears in COLUMNS.
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_LOGICAL_PAGE_IO), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_DATA_L_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_INDEX_L_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_XDA_L_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_TEMP_DATA_L_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_TEMP_INDEX_L_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_TEMP_XDA_L_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_PHYSICAL_PAGE_IO), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_DATA_P_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_INDEX_P_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_XDA_P_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_TEMP_DATA_P_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_TEMP_INDEX_P_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_TEMP_XDA_P_READS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_DATA_WRITES), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_INDEX_WRITES), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.POOL_XDA_WRITES), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_LOG_WRITER_WAIT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_LOG_DISK_WAIT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_LOG_BUFFER_WAIT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_LOG_DISK_WAITS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_LOCK_WAIT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_WAIT_TIME_GLOBAL), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_LATCH_REQ_WAIT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_PAGE_LATCH_WAIT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_DRAIN_LOCK_WAIT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_DRAIN_CLAIM_REL_WAIT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_READ_WAIT_TIME_O_THREAD), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_WRITE_WAIT_TIME_O_THREAD), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.SUM_LOCK_WAITS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.LOCK_ESCALS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.LOCK_TIMEOUTS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.DEADLOCKS), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.FCM_SEND_WAIT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.FCM_RECV_WAIT_TIME), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.FCM_RECVS_TOTAL), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.FCM_SENDS_TOTAL), i++, Types.BIGINT); 
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.FCM_RECV_VOLUME), i++, Types.BIGINT); 
        // FCM_SEND_VOLUME is parameter 90, the last value taken from the record's metric map.
        this.setSingleValue(ps, fact.getStatementMetric(StatementMetricType.FCM_SEND_VOLUME), i++, Types.BIGINT); 

        // Parameter 91 is the database name, bound as a plain string from the record rather than
        // through setSingleValue. Whatever the record returns for it is passed to setString
        // unchanged.
        ps.setString(i++, fact.getDatabaseName());
    }

    /**
     * Sets a single value to a PreparedStatement.
     * If no metric is given, SQL NULL of the given type is set.
     * 
     * @param ps Any PreparedStatement
     * @param metric The instance providing the value to set.
     * @param index position to set the value to.
     * @param type The SQL type to set, a value of java.sql.Types.
     * @throws SQLException Passed on to the caller.
     */
    private void setSingleValue(PreparedStatement ps,
                                IMetric metric,
                                int index,
                                int type) throws SQLException {
        // A null metric means the record holds no value for that type. Binding SQL NULL keeps
        // every later parameter on its own position instead of leaving this one unset.
        if (metric != null) {
            // The metric writes its own value at the given index and receives the target JDBC
            // type, so converting the stored value is left to the IMetric implementation.
            metric.setValue(ps, index, type);
        } else {
            // The null is typed with the same Types constant the caller passed, so a missing
            // BIGINT column gets a BIGINT null.
            ps.setNull(index, type);
        } 
    }

    /**
     * Converts the primary key of the given instance to a string.
     * 
     * @param to Data providing the PK values.
     * @return PK as String.
     */
    @Override
    public String primaryKeyToString(StatementSrvExecutionTO to) {
        // The key is printed as collection timestamp and then correlation hash. A null record
        // yields the word empty instead of throwing.
        StringBuilder buf = new StringBuilder();
        if (to != null) {
            // The opening bracket of the timestamp and the closing bracket added by the next
            // append together enclose the timestamp value.
            buf.append(String.format("CollectionTimestamp=[%s",to.getCollectionTimestamp())); //$NON-NLS-1$
            // This format closes the timestamp bracket and opens the hash bracket. For a hash of
            // 12345, the text so far ends in ];StmtMetCorrIdHash=[12345.
            buf.append(String.format("];StmtMetCorrIdHash=[%s", to.getStatementMetricCorrelationIdHashValue())); //$NON-NLS-1$
            // Only the final bracket is added here. The whole result then reads
            // CollectionTimestamp=[<timestamp>];StmtMetCorrIdHash=[12345].
            buf.append(String.format("]")); //$NON-NLS-1$
        } else {
            // With no record to read, a fixed placeholder is written so that the caller still gets
            // a non-null string.
            buf.append("empty"); //$NON-NLS-1$
        }
        // The builder's content is returned as one string, either the bracketed key of the record
        // or the placeholder when the record was null.
        return buf.toString();
    }

}
