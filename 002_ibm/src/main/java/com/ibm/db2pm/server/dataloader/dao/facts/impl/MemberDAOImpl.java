/*
 * Writes batches of MemberTO facts into one schema-qualified table through a single JDBC batch
 * insert. The constructor builds the table name and the parameterised INSERT text once, from the
 * schema name and the COLUMNS order. insertTOs takes a pooled connection and has the partition
 * service prepare the table for the whole collection. It then prepares the insert, and for each TO
 * stores its dimension members before binding its values and adding it to the batch. The batch
 * runs once, and resources are released in a finally block. Single-row insertion is refused, and
 * primaryKeyToString gives a readable key for messages.
 */
package com.ibm.db2pm.server.dataloader.dao.facts.impl;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOException;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.dataloader.dao.PartitionService;
import com.ibm.db2pm.server.dataloader.dao.facts.FactDAO;
import com.ibm.db2pm.server.dataloader.dims.DimensionFacade;
import com.ibm.db2pm.server.dataloader.to.IDimensionalMember;
import com.ibm.db2pm.server.dataloader.to.MemberTO;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Implements FactDAO for MemberTO but supports only batch writes; it keeps no per-call state, so
 * the fields it holds after construction are read-only.
 */
public class MemberDAOImpl implements FactDAO<MemberTO>{

    /** define the Copy righ for this Code */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    
    /** define the table short name */
    public static final String TABLE_SHORT_NAME = "E2E_TRANSACTION_EXECUTIONS_M_1";     
    /** define the table name */
    private final String TABLE_NAME;
    
    
    /**
     * Key and dimension-ID columns; in COLUMNS these seven come first, so they are bound to JDBC
     * parameters 1 to 7 in copy.
     */
    public static final String COLLECTION_TIMESTAMP_COLUMN_NAME = "COLLECTION_TIMESTAMP";
    public static final String CLIENT_CONTEXT_ID_COLUMN_NAME = "CLIENT_CONTEXT_ID";
    public static final String APPL_CONTEXT_ID_COLUMN_NAME = "APPL_CONTEXT_ID";
    public static final String USERID_ID_COLUMN_NAME = "USERID_ID";
    public static final String ACCOUNTING_ID_COLUMN_NAME = "ACCOUNTING_ID";
    public static final String APPL_TYPE_ID_COLUMN_NAME = "APPL_TYPE_ID";
    public static final String MEMBER_ID_COLUMN_NAME = "MEMBER_ID";
    
    /**
     * Summed metric columns; they follow the key columns in COLUMNS and are bound in copy with
     * setNullableValue, which lets a missing value be written.
     */
    public static final String SUM_NUMBER_OF_ROWS_RETURNED_COLUMN_NAME = "SUM_NUMBER_OF_ROWS_RETURNED";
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
    
    /**
     * Plain counter and timing columns; where each appears in COLUMNS, not where it is declared
     * here, decides its parameter index.
     */
    public static final String INTERVAL_LENGTH_COLUMN_NAME = "INTERVAL_LENGTH";
    public static final String NUMBER_OF_EXECUTIONS_COLUMN_NAME = "NUMBER_OF_EXECUTIONS";
    public static final String SERVER_MONITORED_EXECUTIONS_COLUMN_NAME = "SERVER_MONITORED_EXECUTIONS";
    public static final String TOTAL_COMPILE_PROC_TIME_COLUMN_NAME = "TOTAL_COMPILE_PROC_TIME";
    /**
     * The SQL column name is the string value "TOTAL_IMPLICIT_COMPILE_PROC_TM", not the constant's
     * own name, so the string is what goes into the INSERT text.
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
    public static final String TOTAL_APP_RQST_TIME_COLUMN_NAME = "TOTAL_APP_RQST_TIME";
    public static final String ROWS_READ_COLUMN_NAME = "ROWS_READ";
    public static final String TOTAL_COMPILE_TIME_COLUMN_NAME = "TOTAL_COMPILE_TIME";
    /**
     * The string here is used exactly as written as the column name in the generated INSERT, so it
     * must match the table definition character for character.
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
    
    /**
     * These columns follow AGENT_WAIT_TIME; only the ones listed in COLUMNS are part of the INSERT
     * that insertTOs runs.
     */
    public static final String TOTAL_SECTION_SORT_PROC_TIME_COLUMN_NAME = "TOTAL_SECTION_SORT_PROC_TIME";
    public static final String ROWS_MODIFIED_COLUMN_NAME = "ROWS_MODIFIED";
    public static final String TOTAL_SECTION_PROC_TIME_COLUMN_NAME = "TOTAL_SECTION_PROC_TIME";
    public static final String IPC_SEND_VOLUME_COLUMN_NAME = "IPC_SEND_VOLUME";
    public static final String TCPIP_SEND_VOLUME_COLUMN_NAME = "TCPIP_SEND_VOLUME";
    public static final String IPC_RECV_VOLUME_COLUMN_NAME = "IPC_RECV_VOLUME";
    public static final String TCPIP_RECV_VOLUME_COLUMN_NAME = "TCPIP_RECV_VOLUME";
    public static final String SUM_SERVER_TIME_COLUMN_NAME = "SUM_SERVER_TIME";
    
    /** insert column order; must match the parameter order in copy() */
    private static final String[] COLUMNS = {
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
        ROWS_READ_COLUMN_NAME,
        TOTAL_COMPILE_TIME_COLUMN_NAME,
        TOTAL_IMPLICITE_COMPILE_TIME_COLUMN_NAME,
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
        TOTAL_SECTION_PROC_TIME_COLUMN_NAME,    
        SUM_SERVER_TIME_COLUMN_NAME
    }; 
    /** define the insertion statement */
    private final String INSERT_STATEMENT; 

    /**
     * Source of the connection for each insertTOs call; the connection is handed back through
     * DAOTools.releaseResources at the end of every call.
     */
    protected final IConnectionPool connectionPool;
    /**
     * Receives every dimension member of each TO before its fact row is bound, so the ID columns
     * refer to stored dimension rows.
     */
    protected final DimensionFacade dimensionDAO;
    /**
     * Used only to log each batched TO, and only when the trace level is COMPLETE or broader.
     */
    protected final ITracer tracer;

    /**
     * Schema that qualifies TABLE_NAME and is also passed to the partition service along with
     * TABLE_SHORT_NAME.
     */
    private final String schemaName;
    /**
     * Prepares table partitions for a batch before any row of that batch is bound.
     */
    private final PartitionService partitionService;
    
    /**
     * Stores the collaborators and derives the table name and INSERT text once; nothing here
     * touches the database, so a bad schema name first shows up as an SQLException in insertTOs.
     */
    public MemberDAOImpl(IConnectionPool connectionPool, ITracer tracer, 
        DimensionFacade dimensionDAO, String schemaName, 
        PartitionService partitionService) {

        this.connectionPool = connectionPool;
        this.tracer = tracer;
        this.dimensionDAO = dimensionDAO;

        this.schemaName = schemaName;
        this.partitionService = partitionService;
        
        // Qualifies the short name with the schema, e.g. schemaName "PM" gives
        // "PM.E2E_TRANSACTION_EXECUTIONS_M_1"; a null schema would give the text "null." as a
        // prefix.
        this.TABLE_NAME = String.format("%s.%s", this.schemaName, TABLE_SHORT_NAME);

        // now we got the table name
        this.INSERT_STATEMENT = DAOTools.generateInsertStatement(this.TABLE_NAME, MemberDAOImpl.COLUMNS);
    }
    
    // is no closable, because the connection from the connection pool will be
    // returned after the operation only        
    public void close() throws DAOException {
    }
    
    /**
     * Always throws UnsupportedOperationException, which is unchecked, so callers that pass one TO
     * must wrap it in a collection and call insertTOs.
     */
    public void insertTO(MemberTO to) throws DAOException {

        throw new UnsupportedOperationException(new StringBuilder(
            "Inserting of single TO not supported by ")
            .append(getClass())
            .append(". Use insertTOs() for batch inserts instead.").toString());
    }

    /**
     * Inserts all TOs on one connection as one JDBC batch; partitions are prepared first, then
     * each TO's dimensions are stored and its values bound, and a single executeBatch sends the
     * rows. Any SQL, interruption or connection failure becomes a DAOException carrying the INSERT
     * text.
     */
    public void insertTOs(Collection<MemberTO> tos) throws DAOException {

        // Both start as null so the finally block can release whatever was obtained, even when
        // getConnection itself fails.
        Connection connection = null;
        PreparedStatement ps = null;

        try {
            // Can throw InterruptedException or ConnectionCreationException, both caught below and
            // wrapped, so no statement is prepared when no connection was obtained.
            connection = this.connectionPool.getConnection();

            // Runs before the statement is prepared and before any row is bound, so the partitions
            // needed by the whole collection exist when executeBatch sends the rows.
            this.partitionService.ensurePartitions(connection, this.schemaName, 
                TABLE_SHORT_NAME, tos);
            
            // Prepared once and reused for every TO; each TO's values overwrite the previous ones
            // before the next addBatch.
            ps = connection.prepareStatement(this.INSERT_STATEMENT);

            // An empty collection adds nothing, so executeBatch then sends an empty batch; a null
            // collection fails with NullPointerException, which is not wrapped in DAOException.
            for (MemberTO to : tos) {
                // Must come before copy, because copy reads the dimension IDs from the same
                // objects that are stored here; a DAOException from storing leaves the loop at
                // once without running the batch.
                ensureDimentions(to);
                copy(to, ps);
                // Records the current parameter values as one row; nothing is sent to the database
                // until executeBatch.
                ps.addBatch();

                // The check comes first so that the message, including to.toString(), is only
                // built when it will actually be logged.
                if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE)) {
                    this.tracer.log(ITracer.TraceLevel.COMPLETE, getClass(), new StringBuilder(
                        getClass().getSimpleName()).append(": Object added to batch insert:").append(
                        to.toString()).toString());
                }
            }

            // Sends all queued rows at once; on failure the driver's SQLException, or a subclass
            // of it, goes to the first catch below.
            ps.executeBatch();
            // Closed here on the success path; the finally block still passes ps to
            // releaseResources, so the release helper sees an already closed statement on success.
            ps.close();
            
        } catch (SQLException e) {
            // The first argument is null and the INSERT text is passed as context, so the message
            // names the statement but not which TO failed.
            throw new DAOException(null, e, INSERT_STATEMENT);
        } catch (InterruptedException e) {
            // An interruption while waiting for a pooled connection is turned into a DAOException;
            // the thread's interrupt flag is not set again here.
            throw new DAOException(null, e, INSERT_STATEMENT);
        } catch (ConnectionCreationException e) {
            // A connection that could not be created is wrapped the same way, with the INSERT text
            // attached.
            throw new DAOException(null, e, INSERT_STATEMENT);
        } finally {
            // Runs on every path, including when connection or ps is still null, and is where the
            // connection goes back to the pool.
            DAOTools.releaseResources(connection, ps, null, this.tracer);
        }
    }
    
    /**
     * Method"ensureDimensions"
     * stores all dimension members referenced by the given TO
     * @param t
     * @throws DAOException
     */
    private void ensureDimentions(IDimensionalMember t) throws DAOException {

        // Each getter result is passed to its store method in a fixed order: accounting,
        // application type, application, client context, user, then history TOC.
        this.dimensionDAO.storeAccounting(t.getAccounting());
        this.dimensionDAO.storeApplType(t.getApplType());
        this.dimensionDAO.storeApplication(t.getApplication());
        this.dimensionDAO.storeClientContext(t.getClientContext());
        this.dimensionDAO.storeUser(t.getUser());
        // The history TOC has no column in COLUMNS, but it is still stored for each TO along with
        // the other dimensions.
        this.dimensionDAO.storeHistoryToc(t.getHistoryToc());
    }    
    
    /**
     * Method"copy"
     * private 'secure' method to copy the data values of the input to to the given
     * PreparedStatement; to Statement is assumed to be not null
     * @param ps PreparedStatement; has to be not null
     * @throws SQLException 
     */
    private void copy(MemberTO to, PreparedStatement ps) throws SQLException {

        // JDBC parameter indexes start at 1, and each bind increments column, so the Nth bind
        // fills the Nth entry of COLUMNS.
        int column = 1;
        // The timestamp goes through a DAOTools helper rather than a direct setTimestamp call, so
        // any handling of a null timestamp is left to that helper.
        DAOTools.setTimestampValue(ps, column++, to.getCollectionTimestamp());         
        // The five dimension IDs use setInt with a primitive, so a null dimension object makes the
        // getter chain throw NullPointerException rather than write SQL NULL.
        ps.setInt(column++, to.getClientContext().getClientContextID());
        ps.setInt(column++, to.getApplication().getApplicationContextID());
        ps.setInt(column++, to.getUser().getUserIdId());
        ps.setInt(column++, to.getAccounting().getAccountingID());
        ps.setInt(column++, to.getApplType().getApplTypeID());
        // MEMBER_ID is bound as a SMALLINT value through setShort; it is the last key column
        // before the metric values start.
        ps.setShort(column++, to.getMemberID()); 
        // From here on every metric goes through setNullableValue, which takes the getter's value
        // as is and passes it to the statement, so a missing metric can be stored.
        DAOTools.setNullableValue(ps, column++, to.getNumberOfRowsReturned());
        DAOTools.setNullableValue(ps, column++, to.getSumPoolReadTime());
        DAOTools.setNullableValue(ps, column++, to.getSumPoolWriteTime()); 
        DAOTools.setNullableValue(ps, column++, to.getSumClientIdleWaitTime());	
        DAOTools.setNullableValue(ps, column++, to.getSumDirectReadTime());
        DAOTools.setNullableValue(ps, column++, to.getSumDirectWriteTime());   
        // IPC send wait time is bound before IPC receive wait time, the same order as in COLUMNS,
        // even though the constants are declared the other way round.
        DAOTools.setNullableValue(ps, column++, to.getSumIpcSendWaitTime());		 
        DAOTools.setNullableValue(ps, column++, to.getSumIpcRecvWaitTime());
        DAOTools.setNullableValue(ps, column++, to.getSumLockWaitTime());
        DAOTools.setNullableValue(ps, column++, to.getSumLockWaits()); 
        DAOTools.setNullableValue(ps, column++, to.getSumLogBufferWaitTime()); 
        DAOTools.setNullableValue(ps, column++, to.getSumLogDiskWaitTime()); 
        DAOTools.setNullableValue(ps, column++, to.getSumTcpipRecvWaitTime()); 
        DAOTools.setNullableValue(ps, column++, to.getSumTcpipSendWaitTime()); 
        DAOTools.setNullableValue(ps, column++, to.getSumWlmQueueTimeTotal()); 
        DAOTools.setNullableValue(ps, column++, to.getSumTotalCpuTime()); 
        DAOTools.setNullableValue(ps, column++, to.getSumTotalWaitTime()); 
        DAOTools.setNullableValue(ps, column++, to.getSumDiaglogWriteWaitTime()); 
        DAOTools.setNullableValue(ps, column++, to.getSumAuditFileWriteWaitTime()); 
        DAOTools.setNullableValue(ps, column++, to.getSumAuditSubsystemWaitTime()); 
        DAOTools.setNullableValue(ps, column++, to.getSumAuditSubsystemWaitsTotl()); 
        DAOTools.setNullableValue(ps, column++, to.getSumTotalSortTime());

        // NUMBER_OF_EXECUTIONS and SERVER_MONITORED_EXECUTIONS come before INTERVAL_LENGTH here
        // and in COLUMNS, which differs from the order of their declarations.
        DAOTools.setNullableValue(ps, column++, to.getNumberOfExecutions());
        DAOTools.setNullableValue(ps, column++, to.getServerMonitoredExecutions());
        
        DAOTools.setNullableValue(ps, column++, to.getIntervalLength());
        
        DAOTools.setNullableValue(ps, column++, to.getTotalCompileProcTime());
        DAOTools.setNullableValue(ps, column++, to.getTotaImplicitCompileProcTime());
        DAOTools.setNullableValue(ps, column++, to.getTotalRtnUserCodeProcTime());
        DAOTools.setNullableValue(ps, column++, to.getTotalCommitProcTime());
        DAOTools.setNullableValue(ps, column++, to.getTotalRollbackProcTime());
        
        DAOTools.setNullableValue(ps, column++, to.getFcmSendWaitTime());
        DAOTools.setNullableValue(ps, column++, to.getFcmRecvWaitTime());
        
        DAOTools.setNullableValue(ps, column++, to.getTotalRunstatsProcTime());
        DAOTools.setNullableValue(ps, column++, to.getTotalReorgProcTime());
        DAOTools.setNullableValue(ps, column++, to.getTotalLoadProcTime());      
        // TOTAL_RQST_TIME is the last of the processing-time group; the next bind, ROWS_READ,
        // takes the index right after it, as in COLUMNS.
        DAOTools.setNullableValue(ps, column++, to.getTotalRqstTime());
        
        DAOTools.setNullableValue(ps, column++, to.getRowsRead());
        DAOTools.setNullableValue(ps, column++, to.getTotalCompileTime());
        DAOTools.setNullableValue(ps, column++, to.getTotalImpliciteCompileTime());
        DAOTools.setNullableValue(ps, column++, to.getTotalCompilations());
        DAOTools.setNullableValue(ps, column++, to.getTotalImplictCompilations());
        DAOTools.setNullableValue(ps, column++, to.getPkgCacheLookups());
        DAOTools.setNullableValue(ps, column++, to.getPkgCacheInserts());
        DAOTools.setNullableValue(ps, column++, to.getActCompletedTotal());
        DAOTools.setNullableValue(ps, column++, to.getActRejectedTotal());
        DAOTools.setNullableValue(ps, column++, to.getActAbortedTotal());

        DAOTools.setNullableValue(ps, column++, to.getNumThreshViolations());
        DAOTools.setNullableValue(ps, column++, to.getWlmQueueAssignmentTotal());
                
        DAOTools.setNullableValue(ps, column++, to.getPostThresholdSorts());
        DAOTools.setNullableValue(ps, column++, to.getPostShrthresholdSorts());
        DAOTools.setNullableValue(ps, column++, to.getTotalSorts());
        DAOTools.setNullableValue(ps, column++, to.getSortOverflows());
        DAOTools.setNullableValue(ps, column++, to.getTotalRoutineInvocations());
        DAOTools.setNullableValue(ps, column++, to.getTotalRoutineTime());
        DAOTools.setNullableValue(ps, column++, to.getTotalAppCommits());
        DAOTools.setNullableValue(ps, column++, to.getIntCommits());
        DAOTools.setNullableValue(ps, column++, to.getTotalAppRollbacks());
        DAOTools.setNullableValue(ps, column++, to.getIntRollbacks());
        DAOTools.setNullableValue(ps, column++, to.getSumUowLogSpaceUsed());
        DAOTools.setNullableValue(ps, column++, to.getTopUowLogSpaceUsed());
        DAOTools.setNullableValue(ps, column++, to.getNumLogBufferFull());

        
        // The fifteen buffer pool reads and writes follow the same order as COLUMNS: physical
        // reads, then logical reads, then writes, each for data, index and XDA.
        DAOTools.setNullableValue(ps, column++, to.getPoolDataPReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolTempDataPReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolIndexPReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolTempIndexPReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolXdaPReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolTempXdaPReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolDataLReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolTempDataLReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolIndexLReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolTempIndexLReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolXdaLReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolTempXdaLReads());
        DAOTools.setNullableValue(ps, column++, to.getPoolDataWrites());
        DAOTools.setNullableValue(ps, column++, to.getPoolIndexWrites());
        DAOTools.setNullableValue(ps, column++, to.getPoolXdaWrites());
        
        DAOTools.setNullableValue(ps, column++, to.getDirectReads());
        DAOTools.setNullableValue(ps, column++, to.getDirectWrites());
            
        DAOTools.setNullableValue(ps, column++, to.getDeadlocks());
        DAOTools.setNullableValue(ps, column++, to.getLockTimeouts());
        DAOTools.setNullableValue(ps, column++, to.getLwThreshExceeded());
        DAOTools.setNullableValue(ps, column++, to.getLockEscals());
        
        DAOTools.setNullableValue(ps, column++, to.getFcmSendVolume());
        DAOTools.setNullableValue(ps, column++, to.getFcmReceivedVolume());
        
        // Load, reorg and runstats times are bound in that order, but their counts below are bound
        // as runstats, reorgs, loads, matching COLUMNS in both cases.
        DAOTools.setNullableValue(ps, column++, to.getTotalLoadTime());
        DAOTools.setNullableValue(ps, column++, to.getTotalReorgTime());
        DAOTools.setNullableValue(ps, column++, to.getTotalRunstatsTime());
        
        DAOTools.setNullableValue(ps, column++, to.getTotalRunstats());
        DAOTools.setNullableValue(ps, column++, to.getTotalReorgs());
        DAOTools.setNullableValue(ps, column++, to.getTotalLoads());
        DAOTools.setNullableValue(ps, column++, to.getAgentWaitTime());

        DAOTools.setNullableValue(ps, column++, to.getTotalSectionSortProcTime());
                
        DAOTools.setNullableValue(ps, column++, to.getRowsModified());
                
        DAOTools.setNullableValue(ps, column++, to.getTotalSectionProcTime());
                
        // Last bind, matching the last entry of COLUMNS; adding a column means adding it at the
        // same position in both COLUMNS and this method.
        DAOTools.setNullableValue(ps, column++, to.getSumServerTime());
    }
    
    /**
     * Method"primaryKeyToString"
     * @param t
     * @return the primary key values of the TO, or "empty" if it is null
     */
    public String primaryKeyToString(MemberTO t) {

        // Builds a one-line key description, e.g.
        // "CollectionTimestamp=[t];ClientContext=[c];Accounting=[a];Application=[p];ApplType=[y];User=[u];MemberId=[3]",
        // where each part uses that object's toString().
        StringBuilder buf = new StringBuilder();        
        // A null TO gives the literal "empty" instead of throwing, so it can be used in error
        // messages about a missing TO.
        if (t != null) {            
            buf.append(new StringBuilder("CollectionTimestamp=[").append(t.getCollectionTimestamp()).toString());
            // Each part after the first starts with "];" to close the bracket of the part before
            // it; the final "]" below closes the last one.
            buf.append(new StringBuilder("];ClientContext=[").append(t.getClientContext()).toString());
            buf.append(new StringBuilder("];Accounting=[").append(t.getAccounting()).toString());
            buf.append(new StringBuilder("];Application=[").append(t.getApplication()).toString());
            buf.append(new StringBuilder("];ApplType=[").append(t.getApplType()).toString());
            buf.append(new StringBuilder("];User=[").append(t.getUser()).toString());
            buf.append(new StringBuilder("];MemberId=[").append(t.getMemberID()).toString());
            buf.append("]");
        } else {
            buf.append("empty");
        }
        return buf.toString();
    }        
}
