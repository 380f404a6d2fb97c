/*
 * Writes batches of aggregated transaction-execution facts into the instance schema's
 * E2E_TRANSACTION_EXECUTIONS_1 table. A caller hands insertTOs a collection, which is first merged
 * by a Grouper and then gets its table partitions created through PartitionService. For each
 * grouped TO the linked dimensions are stored through DimensionFacade, and its key IDs and metrics
 * are bound to one shared prepared INSERT and run as one JDBC batch. Only after that batch runs
 * are each TO's histogram bins and members written through FactFacade, stamped with the parent's
 * dimensions. The fixed COLUMNS array and the binding order in copy must stay in step, because the
 * generated statement's parameters are positional.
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
import com.ibm.db2pm.server.dataloader.to.IDimensionalHistogramBin;
import com.ibm.db2pm.server.dataloader.to.IDimensionalMember;
import com.ibm.db2pm.server.dataloader.to.TransactionExecutionTO;
import com.ibm.db2pm.server.merger.algorithm.Grouper;
import com.ibm.db2pm.server.merger.algorithm.MatchingException;
import com.ibm.db2pm.server.merger.algorithm.aggregation.MetricsMap;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;

/**
 * Transaction Executions data access object.
 * 
 */
public final class TransactionExecutionDAOImpl implements FactDAO< TransactionExecutionTO >
{
	/**
	 * Unqualified table name, used in three places: to build TABLE_NAME, to name the table whose
	 * partitions are ensured, and as the first table handed to the Grouper's MetricsMap under the
	 * global schema.
	 */
	public static final String TABLE_SHORT_NAME						        = "E2E_TRANSACTION_EXECUTIONS_1";

	/**
	 * fix elements
	 */
	private final String TABLE_NAME										    ;
	/**
	 * Key columns: the collection timestamp plus the five dimension IDs that copy binds with plain
	 * setInt, forming the first six statement parameters.
	 */
	public static final String COLLECTION_TIMESTAMP_COLUMN_NAME			    = "COLLECTION_TIMESTAMP";
	public static final String CLIENT_CONTEXT_ID_COLUMN_NAME			    = "CLIENT_CONTEXT_ID";
	public static final String APPL_CONTEXT_ID_COLUMN_NAME				    = "APPL_CONTEXT_ID";
	public static final String USERID_ID_COLUMN_NAME					    = "USERID_ID";
	public static final String ACCOUNTING_ID_COLUMN_NAME				    = "ACCOUNTING_ID";
	public static final String APPL_TYPE_ID_COLUMN_NAME					    = "APPL_TYPE_ID";
	
	/**
	 * Metric columns start here; their declaration order is not the insert order, which is fixed
	 * only by COLUMNS.
	 */
	public static final String SUM_E2E_ELAPSED_TIME_COLUMN_NAME			    = "SUM_E2E_ELAPSED_TIME";
	public static final String MAX_E2E_ELAPSED_TIME_COLUMN_NAME			    = "MAX_E2E_ELAPSED_TIME";
	public static final String SUM_CORE_DRIVER_TIME_COLUMN_NAME			    = "SUM_CORE_DRIVER_TIME";
	public static final String SUM_NETWORK_TIME_COLUMN_NAME				    = "SUM_NETWORK_TIME";
	public static final String SUM_SERVER_TIME_COLUMN_NAME				    = "SUM_SERVER_TIME";
	public static final String SUM_BYTES_SENT_TO_SERVER_LOC_COLUMN_NAME     = "SUM_BYTES_SENT_TO_SERVER_LOC";
	public static final String SUM_BYTES_RCVD_FROM_SERVER_LOC_COLUMN_NAME   = "SUM_BYTES_RCVD_FROM_SERVER_LOC";
	public static final String SUM_BYTES_SENT_TO_SERVER_REM_COLUMN_NAME     = "SUM_BYTES_SENT_TO_SERVER_REM";
	public static final String SUM_BYTES_RCVD_FROM_SERVER_REM_COLUMN_NAME   = "SUM_BYTES_RCVD_FROM_SERVER_REM";
	public static final String SUM_NUMBER_OF_ROUND_TRIPS_COLUMN_NAME	    = "SUM_NUMBER_OF_ROUND_TRIPS";
	public static final String SUM_NUMBER_OF_ROWS_RETURNED_COLUMN_NAME	    = "SUM_NUMBER_OF_ROWS_RETURNED";
	public static final String SUM_APPL_TIME_COLUMN_NAME				    = "SUM_APPL_TIME";
	/**
	 * Together with SUM_BYTES_TRANSFERRED_REM, gets its value from the single bytes-transferred
	 * counter on the TO, split by copy according to isRemote.
	 */
	public static final String SUM_BYTES_TRANSFERRED_LOC_COLUMN_NAME	    = "SUM_BYTES_TRANSFERRED_LOC";
	public static final String SUM_BYTES_TRANSFERRED_REM_COLUMN_NAME	    = "SUM_BYTES_TRANSFERRED_REM";
	public static final String SUM_WAS_POOL_CONN_WAIT_TIME_COLUMN_NAME	    = "SUM_WAS_POOL_CONN_WAIT_TIME";
	public static final String NUMBER_OF_EXECUTIONS_COLUMN_NAME			    = "NUMBER_OF_EXECUTIONS";
	public static final String NUMBER_OF_NEG_SQL_CODES_COLUMN_NAME		    = "NUMBER_OF_NEG_SQL_CODES";
	public static final String FIRST_NEG_SQL_CODE_COLUMN_NAME			    = "FIRST_NEG_SQL_CODE";
	public static final String NUMBER_OF_STMTS_COLUMN_NAME				    = "NUMBER_OF_STMTS";
	public static final String INTERVAL_LENGTH_COLUMN_NAME				    = "INTERVAL_LENGTH";
	public static final String SUM_POOL_READ_TIME_COLUMN_NAME               = "SUM_POOL_READ_TIME";
	public static final String SUM_POOL_WRITE_TIME_COLUMN_NAME              = "SUM_POOL_WRITE_TIME";
	public static final String SUM_CLIENT_IDLE_WAIT_TIME_COLUMN_NAME        = "SUM_CLIENT_IDLE_WAIT_TIME";
	public static final String SUM_DIRECT_READ_TIME_COLUMN_NAME             = "SUM_DIRECT_READ_TIME";
	public static final String SUM_DIRECT_WRITE_TIME_COLUMN_NAME            = "SUM_DIRECT_WRITE_TIME";
	public static final String SUM_IPC_RECV_WAIT_TIME_COLUMN_NAME           = "SUM_IPC_RECV_WAIT_TIME";
	public static final String SUM_IPC_SEND_WAIT_TIME_COLUMN_NAME           = "SUM_IPC_SEND_WAIT_TIME";
	public static final String SUM_LOCK_WAIT_TIME_COLUMN_NAME               = "SUM_LOCK_WAIT_TIME";
	public static final String SUM_LOCK_WAITS_COLUMN_NAME                   = "SUM_LOCK_WAITS";
	public static final String SUM_LOG_BUFFER_WAIT_TIME_COLUMN_NAME         = "SUM_LOG_BUFFER_WAIT_TIME";
	public static final String SUM_LOG_DISK_WAIT_TIME_COLUMN_NAME           = "SUM_LOG_DISK_WAIT_TIME";
	public static final String SUM_TCPIP_RECV_WAIT_TIME_COLUMN_NAME         = "SUM_TCPIP_RECV_WAIT_TIME";
	public static final String SUM_TCPIP_SEND_WAIT_TIME_COLUMN_NAME         = "SUM_TCPIP_SEND_WAIT_TIME";
	public static final String SUM_WLM_QUEUE_TIME_TOTAL_COLUMN_NAME         = "SUM_WLM_QUEUE_TIME_TOTAL";
	public static final String SUM_TOTAL_CPU_TIME_COLUMN_NAME               = "SUM_TOTAL_CPU_TIME";
	public static final String SUM_TOTAL_WAIT_TIME_COLUMN_NAME              = "SUM_TOTAL_WAIT_TIME";
	public static final String SUM_DIAGLOG_WRITE_WAIT_TIME_COLUMN_NAME      = "SUM_DIAGLOG_WRITE_WAIT_TIME";
	public static final String SUM_AUDIT_FILE_WRITE_WAIT_TIME_COLUMN_NAME   = "SUM_AUDIT_FILE_WRITE_WAIT_TIME";
	public static final String SUM_AUDIT_SUBSYSTEM_WAIT_TIME_COLUMN_NAME    = "SUM_AUDIT_SUBSYSTEM_WAIT_TIME";
	public static final String SUM_AUDIT_SUBSYSTEM_WAITS_TOTL_COLUMN_NAME   = "SUM_AUDIT_SUBSYSTEM_WAITS_TOTL";
	public static final String SUM_TOTAL_SORT_TIME_COLUMN_NAME              = "SUM_TOTAL_SORT_TIME";
	public static final String MAX_INFLIGHT_E2E_ELAPSED_TIME_COLUMN_NAME    = "MAX_INFLIGHT_E2E_ELAPSED_TIME";
	public static final String CLIENT_MONITORED_EXECUTIONS_COLUMN_NAME      = "CLIENT_MONITORED_EXECUTIONS";
	public static final String SERVER_MONITORED_EXECUTIONS_COLUMN_NAME      = "SERVER_MONITORED_EXECUTIONS";
	public static final String TOTAL_COMPILE_PROC_TIME_COLUMN_NAME          = "TOTAL_COMPILE_PROC_TIME";
	/**
	 * The stored column name is abbreviated to TOTAL_IMPLICIT_COMPILE_PROC_TM and does not match
	 * the constant's name, so match against the string value when comparing with the table
	 * definition.
	 */
	public static final String TOTA_IMPLICIT_COMPILE_PROC_TIME_COLUMN_NAME  = "TOTAL_IMPLICIT_COMPILE_PROC_TM";
	public static final String TOTAL_RTN_USER_CODE_PROC_TIME_COLUMN_NAME    = "TOTAL_RTN_USER_CODE_PROC_TIME";
	public static final String TOTAL_COMMIT_PROC_TIME_COLUMN_NAME           = "TOTAL_COMMIT_PROC_TIME";
	public static final String TOTAL_ROLLBACK_PROC_TIME_COLUMN_NAME         = "TOTAL_ROLLBACK_PROC_TIME";

	public static final String FCM_SEND_WAIT_TIME_COLUMN_NAME               = "FCM_SEND_WAIT_TIME";
	public static final String FCM_RECV_WAIT_TIME_COLUMN_NAME               = "FCM_RECV_WAIT_TIME";
	public static final String TOTAL_RUNSTATS_PROC_TIME_COLUMN_NAME         = "TOTAL_RUNSTATS_PROC_TIME";
	public static final String TOTAL_REORG_PROC_TIME_COLUMN_NAME            = "TOTAL_REORG_PROC_TIME";
	public static final String TOTAL_LOAD_PROC_TIME_COLUMN_NAME             = "TOTAL_LOAD_PROC_TIME";
    /**
     * Further metric groups from here on are appended to COLUMNS roughly in declaration order,
     * with TOTAL_COMPILE_TIME and TOTAL_IMPLICITE_COMPILE_TIME moved to the very end.
     */
    public static final String TOTAL_RQST_TIME_COLUMN_NAME                  =  "TOTAL_RQST_TIME"; 
    public static final String ROWS_READ_COLUMN_NAME                        =  "ROWS_READ";
    
    public static final String TOTAL_COMPILE_TIME_COLUMN_NAME               =  "TOTAL_COMPILE_TIME";
    /**
     * The stored column name keeps the spelling IMPLICITE, unlike TOTAL_IMPLICIT_COMPILATIONS
     * below; the getter in copy uses the same spelling.
     */
    public static final String TOTAL_IMPLICITE_COMPILE_TIME_COLUMN_NAME     =  "TOTAL_IMPLICITE_COMPILE_TIME";
    
    public static final String TOTAL_COMPILATIONS_COLUMN_NAME               =  "TOTAL_COMPILATIONS";
    public static final String TOTAL_IMPLICIT_COMPILATIONS_COLUMN_NAME      =  "TOTAL_IMPLICIT_COMPILATIONS";
    
    public static final String PKG_CACHE_LOOKUPS_COLUMN_NAME                =  "PKG_CACHE_LOOKUPS";
    public static final String PKG_CACHE_INSERTS_COLUMN_NAME                =  "PKG_CACHE_INSERTS";
    public static final String ACT_COMPLETED_TOTAL_COLUMN_NAME              =  "ACT_COMPLETED_TOTAL";
    public static final String ACT_REJECTED_TOTAL_COLUMN_NAME               =  "ACT_REJECTED_TOTAL";
    public static final String ACT_ABORTED_TOTAL_COLUMN_NAME                =  "ACT_ABORTED_TOTAL";
    public static final String NUM_THRESH_VIOLATIONS_COLUMN_NAME            =  "NUM_THRESH_VIOLATIONS";
    public static final String WLM_QUEUE_ASSIGNMENTS_TOTAL_COLUMN_NAME      =  "WLM_QUEUE_ASSIGNMENTS_TOTAL";
    public static final String POST_THRESHOLD_SORTS_COLUMN_NAME             =  "POST_THRESHOLD_SORTS";
    public static final String POST_SHRTHRESHOLD_SORTS_COLUMN_NAME          =  "POST_SHRTHRESHOLD_SORTS";
    public static final String TOTAL_SORTS_COLUMN_NAME                      =  "TOTAL_SORTS";
    public static final String SORT_OVERFLOWS_COLUMN_NAME                   =  "SORT_OVERFLOWS";
    public static final String TOTAL_ROUTINE_INVOCATIONS_COLUMN_NAME        =  "TOTAL_ROUTINE_INVOCATIONS";
    public static final String TOTAL_ROUTINE_TIME_COLUMN_NAME               =  "TOTAL_ROUTINE_TIME";

    public static final String TOTAL_APP_COMMITS_COLUMN_NAME                =  "TOTAL_APP_COMMITS";
    public static final String INT_COMMITS_COLUMN_NAME                      =  "INT_COMMITS";
    public static final String TOTAL_APP_ROLLBACKS_COLUMN_NAME              =  "TOTAL_APP_ROLLBACKS";
    public static final String INT_ROLLBACKS_COLUMN_NAME                    =  "INT_ROLLBACKS";
    public static final String SUM_UOW_LOG_SPACE_USED_COLUMN_NAME           =  "SUM_UOW_LOG_SPACE_USED";
    public static final String TOP_UOW_LOG_SPACE_USED_COLUMN_NAME           =  "TOP_UOW_LOG_SPACE_USED";
    public static final String NUM_LOG_BUFFER_FULL_COLUMN_NAME              =  "NUM_LOG_BUFFER_FULL";

    public static final String POOL_DATA_P_READS_COLUMN_NAME                =  "POOL_DATA_P_READS";
    public static final String POOL_TEMP_DATA_P_READS_COLUMN_NAME           =  "POOL_TEMP_DATA_P_READS";
    public static final String POOL_INDEX_P_READS_COLUMN_NAME               =  "POOL_INDEX_P_READS";
    public static final String POOL_TEMP_INDEX_P_READS_COLUMN_NAME           =  "POOL_TEMP_INDEX_P_READS";
    public static final String POOL_XDA_P_READS_COLUMN_NAME                 =  "POOL_XDA_P_READS";
    public static final String POOL_TEMP_XDA_P_READS_COLUMN_NAME            =  "POOL_TEMP_XDA_P_READS";
    public static final String POOL_DATA_L_READS_COLUMN_NAME                =  "POOL_DATA_L_READS";
    public static final String POOL_TEMP_DATA_L_READS_COLUMN_NAME           =  "POOL_TEMP_DATA_L_READS";
    public static final String POOL_INDEX_L_READS_COLUMN_NAME               =  "POOL_INDEX_L_READS";
    public static final String POOL_TEMP_INDEX_L_READS_COLUMN_NAME           =  "POOL_TEMP_INDEX_L_READS";
    public static final String POOL_XDA_L_READS_COLUMN_NAME                 =  "POOL_XDA_L_READS";
    public static final String POOL_TEMP_XDA_L_READS_COLUMN_NAME            =  "POOL_TEMP_XDA_L_READS";
    public static final String POOL_DATA_WRITES_COLUMN_NAME                 =  "POOL_DATA_WRITES";
    public static final String POOL_INDEX_WRITES_COLUMN_NAME                =  "POOL_INDEX_WRITES";
    public static final String POOL_XDA_WRITES_COLUMN_NAME                  =  "POOL_XDA_WRITES";

    public static final String DIRECT_READS_COLUMN_NAME                     =  "DIRECT_READS";
    public static final String DIRECT_WRITES_COLUMN_NAME                    =  "DIRECT_WRITES";

    public static final String DEADLOCKS_COLUMN_NAME                        =  "DEADLOCKS";
    public static final String LOCK_TIMEOUTS_COLUMN_NAME                    =  "LOCK_TIMEOUTS";
    public static final String LW_THRESH_EXCEEDED_COLUMN_NAME               =  "LW_THRESH_EXCEEDED";
    public static final String LOCK_ESCALS_COLUMN_NAME                      =  "LOCK_ESCALS";

    public static final String FCM_SEND_VOLUME_COLUMN_NAME                  =  "FCM_SEND_VOLUME";
    public static final String FCM_RECEIVED_VOLUME_COLUMN_NAME              =  "FCM_RECEIVED_VOLUME";

    public static final String TOTAL_LOAD_TIME_COLUMN_NAME                  =  "TOTAL_LOAD_TIME";
    public static final String TOTAL_REORG_TIME_COLUMN_NAME                 =  "TOTAL_REORG_TIME";
    public static final String TOTAL_RUNSTATS_TIME_COLUMN_NAME              =  "TOTAL_RUNSTATS_TIME";
    public static final String TOTAL_RUNSTATS_COLUMN_NAME                   =  "TOTAL_RUNSTATS";
    public static final String TOTAL_REORGS_COLUMN_NAME                     =  "TOTAL_REORGS";
    public static final String TOTAL_LOADS_COLUMN_NAME                      =  "TOTAL_LOADS";
    public static final String AGENT_WAIT_TIME_COLUMN_NAME                  =  "AGENT_WAIT_TIME";
    public static final String TOTAL_SECTION_SORT_PROC_TIME_COLUMN_NAME    =  "TOTAL_SECTION_SORT_PROC_TIME";

    public static final String ROWS_MODIFIED_COLUMN_NAME                    =  "ROWS_MODIFIED";

    /**
     * Declared last but listed in COLUMNS right after the implicit compile processing time column,
     * and bound at that same position in copy.
     */
    public static final String TOTAL_SECTION_PROC_TIME_COLUMN_NAME          = "TOTAL_SECTION_PROC_TIME";


	/**
	 * Defines the column list of the INSERT and therefore the meaning of every positional
	 * parameter: entry n (counting from 1) must be what copy binds at pos n. To add a column,
	 * declare its constant, insert it here and add a setter call at the same position in copy.
	 * Several entries deliberately depart from declaration order, such as
	 * CLIENT_MONITORED_EXECUTIONS right after INTERVAL_LENGTH and IPC send before IPC receive,
	 * because copy binds them in that order.
	 */
	private static final String COLUMNS[] = {
		/**
		 * fix elements
		 */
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
		SUM_IPC_SEND_WAIT_TIME_COLUMN_NAME, //order is not alphanumerical
		SUM_IPC_RECV_WAIT_TIME_COLUMN_NAME, //order is not alphanumerical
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

	/**
	 * insert statement for table
	 */
	private final String INSERT_STATEMENT;

	/**
	 * database connection pool
	 */
	protected final IConnectionPool connectionPool;

	/**
	 * fact dao
	 */
	protected final FactFacade factDAO;

	/**
	 * dimension dao
	 */
	protected final DimensionFacade dimensionDAO;

	/**
	 * tracer to use
	 */
	protected final ITracer tracer;

	/**
	 * local schema name
	 */
	private final String instanceSchemaName;
	
	/**
	 * global schema name
	 */
	private final String globalSchemaName;

    /**
     * Creates missing table partitions for the grouped TOs before any row of a batch is inserted.
     */
    private final PartitionService partitionService;
	
	/**
	 * Built once per DAO in the constructor and reused by every insertTOs call to merge incoming
	 * TOs before they are written.
	 */
	private final Grouper grouper;

	/**
	 * The assignments below must run in this order: TABLE_NAME reads instanceSchemaName,
	 * INSERT_STATEMENT reads TABLE_NAME, and the Grouper reads globalSchemaName, so moving a line
	 * above the field it uses would see null.
	 */
	public TransactionExecutionDAOImpl( final IConnectionPool connectionPool,
										final ITracer tracer,
										final FactFacade factDAO,
										final DimensionFacade dimensionDAO, 
										final String globalSchemaName,
										final String localSchemaName,
										final PartitionService partitionService)
	{
		this.connectionPool = connectionPool;
		this.tracer = tracer;
		this.factDAO = factDAO;
		this.dimensionDAO = dimensionDAO;
		// The parameter named localSchemaName becomes instanceSchemaName, which decides where rows
		// are inserted and where partitions are ensured; globalSchemaName is used only for the
		// Grouper's metric maps.
		this.instanceSchemaName = localSchemaName;
		this.globalSchemaName = globalSchemaName;
        this.partitionService = partitionService;
		
		// For example, with a local schema S1 this yields S1.E2E_TRANSACTION_EXECUTIONS_1.
		this.TABLE_NAME = String.format("%s.%s", instanceSchemaName, TABLE_SHORT_NAME);
		
		// Generated once from the fixed COLUMNS array, so every batch in insertTOs reuses the same
		// text and parameter layout.
		this.INSERT_STATEMENT = DAOTools.generateInsertStatement(this.TABLE_NAME, COLUMNS);
		
		// The Grouper gets two MetricsMap objects over the global schema, one for this fact table
		// and one for E2E_TRANSACTION_EXECUTIONS_M_1, both sharing this DAO's connection pool and
		// tracer.
		grouper = new Grouper(new MetricsMap(this.globalSchemaName, TABLE_SHORT_NAME, connectionPool, tracer),
				new MetricsMap(this.globalSchemaName, "E2E_TRANSACTION_EXECUTIONS_M_1", connectionPool, tracer),
				tracer);
	}

	/**
	 * Releases all allocated resources.
	 * @throws DAOException: exception
	 */
	public void close() throws DAOException
	{
		//no resources except thouse already released during operations needed to be released
	}

	/**
	 * Inserts a single TransactionExecution.
	 * 
	 * @param to TransactionExecution to insert
	 * @throws DAOException in case of database problems
	 */
	public void insertTO(TransactionExecutionTO to) throws DAOException
	{
		// Throws an unchecked UnsupportedOperationException rather than DAOException, so callers
		// that only catch DAOException will not handle it; all writes must go through insertTOs.
		throw new UnsupportedOperationException("Inserting of single TO not supported by " + getClass()
				+ ". Use insertTOs() for batch inserts instead.");
	}

	/**
	 * Inserts a set of TransactionExecutions within a batch.
	 * 
	 * @param tos Collection with TransactionExecutions to insert
	 * @throws DAOException in case of database problems
	 */
	public void insertTOs(Collection<TransactionExecutionTO> tos) throws DAOException
	{
		// Both start as null so the finally block can release whatever was actually acquired when
		// a step fails early, such as before the statement is prepared.
		Connection connection = null;
		PreparedStatement ps = null;

		try
		{
			// One pooled connection serves the partition check, the batch insert and its release
			// in the finally block; nested histogram and member inserts go through factDAO
			// instead.
			connection = this.connectionPool.getConnection();

			// The parameter is replaced by the grouped result, so partitions, the batch and the
			// nested inserts all work on the merged TOs and never on the caller's original
			// collection. A MatchingException raised here is wrapped into DAOException below.
			tos = this.grouper.groupAggregated(tos);
			
			// Runs before the statement is prepared and before any row is batched, so every row in
			// the batch has its target partition in place when executeBatch runs.
			this.partitionService.ensurePartitions(connection, this.instanceSchemaName, TABLE_SHORT_NAME, tos);
			
			ps = connection.prepareStatement(this.INSERT_STATEMENT);
			
			// For each grouped TO, its dimensions are stored first and then its values are bound;
			// ensureDimensions has to precede copy so the dimension rows the fact row refers to by
			// ID exist before the row is queued.
			for (TransactionExecutionTO transactionExecutionTO : tos)
			{
				ensureDimensions(transactionExecutionTO);
				copy(transactionExecutionTO, ps);
				// Queues the bound parameter set as one batch row; the values bound by copy are
				// captured at this point, so the next iteration can overwrite every parameter.
				ps.addBatch();

				// The level check keeps the toString of every TO from being built when complete
				// tracing is off.
				if (this.tracer.isLevelEqualOrBroader(ITracer.TraceLevel.COMPLETE))
				{
					this.tracer.log(
							ITracer.TraceLevel.COMPLETE,
							getClass(),
							getClass().getSimpleName() + ": Object added to batch insert:"
									+ transactionExecutionTO.toString());
				}
			}
			// All grouped rows are sent in one batch here; if the grouped collection is empty, no
			// row was added and the batch is empty.
			ps.executeBatch();
			ps.close();

			// Runs only after the parent rows were written by executeBatch; if the batch throws,
			// no histogram bins or members are stored for any TO of this call.
			for (TransactionExecutionTO transactionExecutionTO : tos)
			{
				storeNested(transactionExecutionTO);
			}
		}
		catch (SQLException e)
		{
			// Each of the four catch blocks wraps its cause in DAOException with a null message
			// and the INSERT text, even when the failure came from the connection pool or the
			// Grouper rather than from the statement.
			throw new DAOException(null, e, this.INSERT_STATEMENT);
		}
		catch (InterruptedException e)
		{
			throw new DAOException(null, e, this.INSERT_STATEMENT);
		}
		catch (ConnectionCreationException e)
		{
			throw new DAOException(null, e, this.INSERT_STATEMENT);
		}
		catch (MatchingException e)
		{
			throw new DAOException(null, e, this.INSERT_STATEMENT);
		}
		finally
		{
			// Hands the connection and statement to DAOTools in every path, including after
			// success, where the statement was already closed above.
			DAOTools.releaseResources(connection, ps, null, this.tracer);
		}
	}

	/**
	 * Ensures that linked dimensions are stored or already existing.
	 * 
	 * @param to TransactionExecution whose dimensions have to exist
	 * @throws DAOException in case of database problems
	 */
	private void ensureDimensions(TransactionExecutionTO to) throws DAOException
	{
		// Each of the five dimensions is passed to the dimension facade once per TO, even when
		// several TOs in a batch share the same dimension objects.
		this.dimensionDAO.storeAccounting(to.getAccounting());
		this.dimensionDAO.storeApplType(to.getApplType());
		this.dimensionDAO.storeApplication(to.getApplication());
		this.dimensionDAO.storeClientContext(to.getClientContext());
		this.dimensionDAO.storeUser(to.getUser());
		// The history table-of-contents entry is flagged before it is stored, so the stored entry
		// already carries the mark that transaction executions for it were written.
		to.getHistoryToc().markTransactionExecutionsStored();
		this.dimensionDAO.storeHistoryToc(to.getHistoryToc());
	}

	/**
	 * Stores linked TOs that are related to the given one.
	 * 
	 * @param to TransactionExecution to store related TOs for
	 * @throws DAOException in case of database problems
	 */
	private void storeNested(TransactionExecutionTO to) throws DAOException
	{
		// store histograms
		if ((to.getHistograms() != null) && (to.getHistograms().size() > 0))
		{
			// Stamps every bin with the parent's history entry and five dimensions so the bins are
			// keyed like their parent row, then inserts all of them in one call; a null or empty
			// histogram list skips this block.
			for (IDimensionalHistogramBin histogramTO : to.getHistograms())
			{
				histogramTO.setHistoryToc(to.getHistoryToc());
				histogramTO.setAccounting(to.getAccounting());
				histogramTO.setApplType(to.getApplType());
				histogramTO.setApplication(to.getApplication());
				histogramTO.setClientContext(to.getClientContext());
				histogramTO.setUser(to.getUser());
			}
			this.factDAO.insertHistogramBins(to.getHistograms());
		}

		// store members
		if ((to.getMembers() != null) && (to.getMembers().size() > 0))
		{
			// Same stamping as for the histograms: each member takes the parent's history entry
			// and five dimensions before all members are inserted together; a null or empty member
			// list is skipped.
			for (IDimensionalMember memberTO : to.getMembers())
			{
				memberTO.setHistoryToc(to.getHistoryToc());
				memberTO.setAccounting(to.getAccounting());
				memberTO.setApplType(to.getApplType());
				memberTO.setApplication(to.getApplication());
				memberTO.setClientContext(to.getClientContext());
				memberTO.setUser(to.getUser());
			}
			this.factDAO.insertMembers(to.getMembers());
		}
	}

	/**
	 * Copies the TransactionExecution to the prepared statement.
	 * 
	 * @param to TransactionExecution to copy
	 * @param ps Prepared statement which needs to be filled
	 * @throws SQLException in case of database problems
	 */
	private void copy(TransactionExecutionTO to, PreparedStatement ps) throws SQLException
	{
		// JDBC parameters are 1-based, and pos is advanced by each call so that the nth setter
		// fills the nth COLUMNS entry; reordering a line here without reordering COLUMNS would
		// store values in the wrong columns.
		int pos = 1;
		DAOTools.setTimestampValue(ps, pos++, to.getCollectionTimestamp());
		// The five key IDs are read through the TO's dimension objects, so each of them must be
		// non-null or this throws NullPointerException while the batch is being filled.
		ps.setInt(pos++, to.getClientContext().getClientContextID());
		ps.setInt(pos++, to.getApplication().getApplicationContextID()); // applContextId
		ps.setInt(pos++, to.getUser().getUserIdId());
		ps.setInt(pos++, to.getAccounting().getAccountingID());
		ps.setInt(pos++, to.getApplType().getApplTypeID());
		
		// Metric values are bound through DAOTools.setNullableValue in COLUMNS order, starting at
		// parameter 7.
		DAOTools.setNullableValue(ps, pos++, to.getE2eElapsedTime());
		DAOTools.setNullableValue(ps, pos++, to.getMaxE2eElapsedTime());
		DAOTools.setNullableValue(ps, pos++, to.getCoreDriverTime());
		DAOTools.setNullableValue(ps, pos++, to.getNetworkTime());
		DAOTools.setNullableValue(ps, pos++, to.getServerTime());
		DAOTools.setNullableValue(ps, pos++, to.getBytesSentToServerLoc());
		DAOTools.setNullableValue(ps, pos++, to.getBytesReceivedFromServerLoc());
		DAOTools.setNullableValue(ps, pos++, to.getBytesSentToServerRem());
		DAOTools.setNullableValue(ps, pos++, to.getBytesReceivedFromServerRem());
		DAOTools.setNullableValue(ps, pos++, to.getNumberOfRoundTrips());
		DAOTools.setNullableValue(ps, pos++, to.getNumberOfRowsReturned());
		DAOTools.setNullableValue(ps, pos++, to.getApplTime());
		
		//guarantes summer only over one counter, avoiding double count
		DAOTools.setNullableValue(ps, pos++, to.isRemote() ? 0L : to.getBytesTransfered());
		DAOTools.setNullableValue(ps, pos++, to.isRemote() ? to.getBytesTransfered() : 0L);
		
		DAOTools.setNullableValue(ps, pos++, to.getWasPoolConnectionWaitTime());
		
		DAOTools.setNullableValue(ps, pos++, to.getNumberOfExecutions());
		DAOTools.setNullableValue(ps, pos++, to.getNumberOfNegSqlCodes());
		DAOTools.setNullableValue(ps, pos++, to.getFirstNegSqlCode());
		DAOTools.setNullableValue(ps, pos++, to.getNumberOfStatements());
		DAOTools.setNullableValue(ps, pos++, to.getIntervalLength());
		// Bound at this position, after the interval length and ahead of the inflight maximum,
		// matching where COLUMNS lists them rather than where the constants are declared.
		DAOTools.setNullableValue(ps, pos++, to.getClientMonitoredExecutions());
		DAOTools.setNullableValue(ps, pos++, to.getMaxInflightE2eElapsedTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumPoolReadTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumPoolWriteTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumClientIdleWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumDirectReadTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumDirectWriteTime());
        // Send is bound before receive here, mirroring the order in COLUMNS that is marked as not
        // alphanumerical.
        DAOTools.setNullableValue(ps, pos++, to.getSumIpcSendWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumIpcRecvWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumLockWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumLockWaits());
        DAOTools.setNullableValue(ps, pos++, to.getSumLogBufferWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumLogDiskWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumTcpipRecvWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumTcpipSendWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumWlmQueueTimeTotal());
        DAOTools.setNullableValue(ps, pos++, to.getSumTotalCpuTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumTotalWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumDiaglogWriteWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumAuditFileWriteWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumAuditSubsystemWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getSumAuditSubsystemWaitsTotl());
        DAOTools.setNullableValue(ps, pos++, to.getSumTotalSortTime());
        DAOTools.setNullableValue(ps, pos++, to.getServerMonitoredExecutions());
        DAOTools.setNullableValue(ps, pos++, to.getTotalCompileProcTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotaImplicitCompileProcTime());

        // Bound right after the implicit compile processing time to match the position of
        // TOTAL_SECTION_PROC_TIME in COLUMNS.
        DAOTools.setNullableValue(ps, pos++, to.getTotalSectionProcTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalRtnUserCodeProcTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalCommitProcTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalRollbackProcTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalRunstatsProcTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalReorgProcTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalLoadProcTime());

        DAOTools.setNullableValue(ps, pos++, to.getFcmSendWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getFcmRecvWaitTime());
   
        // From here to the end the setter order follows COLUMNS one to one; the last parameter
        // bound is TOTAL_IMPLICITE_COMPILE_TIME.
        DAOTools.setNullableValue(ps, pos++, to.getTotalRqstTime());
        DAOTools.setNullableValue(ps, pos++, to.getRowsRead());
        DAOTools.setNullableValue(ps, pos++, to.getTotalCompilations());
        DAOTools.setNullableValue(ps, pos++, to.getTotalImplictCompilations());
        DAOTools.setNullableValue(ps, pos++, to.getPkgCacheLookups());
        DAOTools.setNullableValue(ps, pos++, to.getPkgCacheInserts());
        DAOTools.setNullableValue(ps, pos++, to.getActCompletedTotal());
        DAOTools.setNullableValue(ps, pos++, to.getActRejectedTotal());
        DAOTools.setNullableValue(ps, pos++, to.getActAbortedTotal());
        DAOTools.setNullableValue(ps, pos++, to.getNumThreshViolations());
        DAOTools.setNullableValue(ps, pos++, to.getWlmQueueAssignmentTotal());
        DAOTools.setNullableValue(ps, pos++, to.getPostThresholdSorts());
        DAOTools.setNullableValue(ps, pos++, to.getPostShrthresholdSorts());
        DAOTools.setNullableValue(ps, pos++, to.getTotalSorts());
        DAOTools.setNullableValue(ps, pos++, to.getSortOverflows());
        DAOTools.setNullableValue(ps, pos++, to.getTotalRoutineInvocations());
        DAOTools.setNullableValue(ps, pos++, to.getTotalRoutineTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalAppCommits());
        DAOTools.setNullableValue(ps, pos++, to.getIntCommits());
        DAOTools.setNullableValue(ps, pos++, to.getTotalAppRollbacks());
        DAOTools.setNullableValue(ps, pos++, to.getIntRollbacks());
        DAOTools.setNullableValue(ps, pos++, to.getSumUowLogSpaceUsed());
        DAOTools.setNullableValue(ps, pos++, to.getTopUowLogSpaceUsed());
        DAOTools.setNullableValue(ps, pos++, to.getNumLogBufferFull());
        DAOTools.setNullableValue(ps, pos++, to.getPoolDataPReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolTempDataPReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolIndexPReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolTempIndexPReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolXdaPReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolTempXdaPReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolDataLReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolTempDataLReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolIndexLReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolTempIndexLReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolXdaLReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolTempXdaLReads());
        DAOTools.setNullableValue(ps, pos++, to.getPoolDataWrites());
        DAOTools.setNullableValue(ps, pos++, to.getPoolIndexWrites());
        DAOTools.setNullableValue(ps, pos++, to.getPoolXdaWrites());
        DAOTools.setNullableValue(ps, pos++, to.getDirectReads());
        DAOTools.setNullableValue(ps, pos++, to.getDirectWrites());
        DAOTools.setNullableValue(ps, pos++, to.getDeadlocks());
        DAOTools.setNullableValue(ps, pos++, to.getLockTimeouts());
        DAOTools.setNullableValue(ps, pos++, to.getLwThreshExceeded());
        DAOTools.setNullableValue(ps, pos++, to.getLockEscals());
        DAOTools.setNullableValue(ps, pos++, to.getFcmSendVolume());
        DAOTools.setNullableValue(ps, pos++, to.getFcmReceivedVolume());
        DAOTools.setNullableValue(ps, pos++, to.getTotalLoadTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalReorgTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalRunstatsTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalRunstats());
        DAOTools.setNullableValue(ps, pos++, to.getTotalReorgs());
        DAOTools.setNullableValue(ps, pos++, to.getTotalLoads());
        DAOTools.setNullableValue(ps, pos++, to.getAgentWaitTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalSectionSortProcTime());
        DAOTools.setNullableValue(ps, pos++, to.getRowsModified());
        // These two compile time values are the final two COLUMNS entries, so any new column added
        // after them needs its setter added after these calls.
        DAOTools.setNullableValue(ps, pos++, to.getTotalCompileTime());
        DAOTools.setNullableValue(ps, pos++, to.getTotalImpliciteCompileTime());
	}

	/**
	 * Builds a readable key from the collection timestamp and the five dimension objects, each
	 * text coming from that object's toString, for example
	 * CollectionTimestamp=[t];ClientContext=[c];Accounting=[a];Application=[p];ApplType=[y];User=[u].
	 * For a null TO the result is the word empty.
	 */
	public String primaryKeyToString(final TransactionExecutionTO to)
	{
		StringBuilder buf = new StringBuilder();

		if (to != null)
		{
			// Each later append opens with the closing bracket of the previous field, and the
			// final append closes the last one, so the brackets always pair up.
			buf.append("CollectionTimestamp=[" + to.getCollectionTimestamp());
			buf.append("];ClientContext=[" + to.getClientContext());
			buf.append("];Accounting=[" + to.getAccounting());
			buf.append("];Application=[" + to.getApplication());
			buf.append("];ApplType=[" + to.getApplType());
			buf.append("];User=[" + to.getUser());
			buf.append("]");
		}
		else
		{
			buf.append("empty");
		}

		return buf.toString();
	}
}
