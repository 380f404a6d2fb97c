/*
 * Builds the counter layouts for the end-to-end statement and client overview pages. Static
 * PMCounter constants each pair a translated label, fetched through NLSMgr when the class loads,
 * with the metric id of an E2EMetricType definition and a fixed third string. The static block
 * then groups some counters into PMVector columns. The create methods build new PMCluster or
 * PMMatrix objects from these shared constants: blocks 1 to 6 for statements and 1 to 3 for
 * clients. Parallel arrays list the metric definitions for each block. Static initializers run in
 * textual order, so every counter exists before the vectors are built, and the vectors exist
 * before any create method runs.
 */
package com.ibm.db2pm.end2end.ui.frame.views;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.services.swing.elements.PMCluster;
import com.ibm.db2pm.services.swing.elements.PMCounter;
import com.ibm.db2pm.services.swing.elements.PMMatrix;
import com.ibm.db2pm.services.swing.elements.PMVector;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

/**
 * Every member is static. The counters, vectors and definition arrays are built once when the
 * class loads, and every caller then shares them.
 */
public class E2ECounterListFactory
{

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/* Statement counter list: ---------------------------------------------------- */

	// Block 2
	public static final PMCounter E2E_STMT_OCCURRENCES = new PMCounter(getNLSString("E2E_STMT_OCCURRENCES"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtE2EOccurences), "olm_uwo_e2e_dsql554"); //$NON-NLS-1$

	// Blocks 5 and 6
	public static final PMCounter E2E_BP_HIT_RATIO = new PMCounter(getNLSString("E2E_BP_HIT_RATIO"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlBPHitRatio), "olm_uwo_e2e_bpphr"); //$NON-NLS-1$

	/**
	 * The data, index and XDA hit ratios go into E2E_BP_HIT_RATIO_VECTOR in that order, which must
	 * match the data, index, XDA row labels of block 6. E2E_BP_HIT_RATIO above is not part of that
	 * vector; it appears in block 5.
	 */
	public static final PMCounter E2E_BP_DATA_HIT_RATIO = new PMCounter(getNLSString("E2E_BP_DATA_HIT_RATIO"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlBPDataHitRatio), "olm_uwo_e2e_bpdphr"); //$NON-NLS-1$

	/**
	 * This is the second entry of the hit ratio vector, so it lands on the index row of the block
	 * 6 matrix.
	 */
	public static final PMCounter E2E_BP_INDEX_HIT_RATIO = new PMCounter(getNLSString("E2E_BP_INDEX_HIT_RATIO"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSQLBPIndexHitRatio), "olm_uwo_e2e_bpiphr"); //$NON-NLS-1$

	/**
	 * This is the third entry of the hit ratio vector, so it lands on the XDA row of the block 6
	 * matrix.
	 */
	public static final PMCounter E2E_BP_XDA_HIT_RATIO = new PMCounter(getNLSString("E2E_BP_XDA_HIT_RATIO"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSQLBPXDAHitRatio), "olm_uwo_e2e_bpxdaratio"); //$NON-NLS-1$

	/**
	 * The physical read averages for data, index and XDA form E2E_BP_PREADS_AVG_VECTOR, the middle
	 * column of block 6, in the same data, index, XDA order.
	 */
	public static final PMCounter E2E_BP_DATA_PREADS_AVG = new PMCounter(getNLSString("E2E_BP_DATA_PREADS_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlBPDataPhysicalReadsAvg), "olm_uwo_e2e_bp_preads_data_avg"); //$NON-NLS-1$ 

	public static final PMCounter E2E_BP_INDEX_PREADS_AVG = new PMCounter(getNLSString("E2E_BP_INDEX_PREADS_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlBPIndexPhysicalReadsAvg), "olm_uwo_e2e_bp_preads_index_avg"); //$NON-NLS-1$

	public static final PMCounter E2E_BP_XDA_PREADS_AVG = new PMCounter(getNLSString("E2E_BP_XDA_PREADS_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlBPXDAPhysicalReadsAvg), "olm_uwo_e2e_bp_preads_xda_avg"); //$NON-NLS-1$

	/**
	 * The logical read averages for data, index and XDA form E2E_BP_LREADS_AVG_VECTOR, the last
	 * column of block 6, again in data, index, XDA order.
	 */
	public static final PMCounter E2E_BP_DATA_LREADS_AVG = new PMCounter(getNLSString("E2E_BP_DATA_LREADS_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlBPDataLogicalReadsAvg), "olm_uwo_e2e_bp_lreads_data_avg"); //$NON-NLS-1$ 

	public static final PMCounter E2E_BP_INDEX_LREADS_AVG = new PMCounter(getNLSString("E2E_BP_INDEX_LREADS_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlBPIndexLogicalReadsAvg), "olm_uwo_e2e_bp_lreads_index_avg"); //$NON-NLS-1$

	public static final PMCounter E2E_BP_XDA_LREADS_AVG = new PMCounter(getNLSString("E2E_BP_XDA_LREADS_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlBPXDALogicalReadsAvg), "olm_uwo_e2e_bp_lreads_xda_avg"); //$NON-NLS-1$ 


	// Block 3
	public static final PMCounter E2E_ROWS_READ_PER_SELECTED = new PMCounter(getNLSString("E2E_ROWS_READ_PER_SELECTED"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlRowsReadPerSelected), "olm_uwo_e2e_dbanorrpsr"); //$NON-NLS-1$

	/**
	 * Block 3 always shows the rows read, written and selected averages. Only
	 * E2E_ROWS_READ_PER_SELECTED above depends on the flag passed to createStatementViewBlock3.
	 */
	public static final PMCounter E2E_ROWS_READ_AVG = new PMCounter(getNLSString("E2E_ROWS_READ_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlRowsReadAvg), "olm_uwo_e2e_dsqlanrr"); //$NON-NLS-1$

	public static final PMCounter E2E_ROWS_WRITTEN_AVG = new PMCounter(getNLSString("E2E_ROWS_WRITTEN_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlRowsWrittenAvg), "olm_uwo_e2e_dsqlanrw"); //$NON-NLS-1$

	public static final PMCounter E2E_ROWS_SELECTED_AVG = new PMCounter(getNLSString("E2E_ROWS_SELECTED_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtE2ERowsSelectedAvg), "olm_uwo_e2e_rows_selected_avg"); //$NON-NLS-1$

	// Block 4
	public static final PMCounter E2E_SORTS_AVG = new PMCounter(getNLSString("E2E_SORTS_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlSortsAvg), "olm_uwo_e2e_dbseavgsortperstmt"); //$NON-NLS-1$

	/**
	 * The sort counters are used only by createStatementViewBlock4, in the order sorts, sort time,
	 * sort overflows.
	 */
	public static final PMCounter E2E_SORT_TIME_AVG = new PMCounter(getNLSString("E2E_SORT_TIME_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlSortTimeAvg), "olm_uwo_e2e_dsqlatpe"); //$NON-NLS-1$

	public static final PMCounter E2E_SORT_OVERFLOWS_AVG = new PMCounter(getNLSString("E2E_SORT_OVERFLOWS_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlSortOverflowsAvg), "olm_uwo_e2e_sort_overflows_avg"); //$NON-NLS-1$

	// Blocks 1 and 5
	public static final PMCounter E2E_DS_CPU_TIME_AVG = new PMCounter(getNLSString("E2E_DS_CPU_TIME_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtDynSqlDataServerCPUTimeAvg), "olm_uwo_e2e_ds_cputime_avg"); //$NON-NLS-1$

	/**
	 * The average is declared before the total here, but E2E_DS_EXEC_TIME_VECTOR lists the total
	 * first. The vector's order, not the declaration order, decides which row each value lands on.
	 */
	public static final PMCounter E2E_DS_EXEC_TIME_AVG = new PMCounter(getNLSString("E2E_DS_EXEC_TIME_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtE2EDataServerExecutionTimeAvg), "olm_uwo_e2e_ds_resptime_avg"); //$NON-NLS-1$

	/**
	 * This total is the first entry of E2E_DS_EXEC_TIME_VECTOR, the data server column of block 1,
	 * used only when full support is requested.
	 */
	public static final PMCounter E2E_DS_EXEC_TIME = new PMCounter(getNLSString("E2E_DS_EXEC_TIME"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtE2EDataServerExecutionTime), "olm_uwo_e2e_ds_resptime"); //$NON-NLS-1$

	/**
	 * E2E_RESPTIME and E2E_RESPTIME_AVG form the response time column of block 1. That column is
	 * present whether or not full support is requested.
	 */
	public static final PMCounter E2E_RESPTIME = new PMCounter(getNLSString("E2E_RESPTIME"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtE2EResponseTime), "olm_uwo_e2e_resptime_total"); //$NON-NLS-1$

	public static final PMCounter E2E_RESPTIME_AVG = new PMCounter(getNLSString("E2E_RESPTIME_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtE2EResponseTimeAvg), "olm_uwo_e2e_resptime_avg"); //$NON-NLS-1$

	/**
	 * E2E_NET_TIME and E2E_NET_TIME_AVG form E2E_NET_TIME_VECTOR, the third column of block 1,
	 * used only when full support is requested.
	 */
	public static final PMCounter E2E_NET_TIME = new PMCounter(getNLSString("E2E_NET_TIME"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtNetworkTime), "olm_uwo_e2e_network_time"); //$NON-NLS-1$

	public static final PMCounter E2E_NET_TIME_AVG = new PMCounter(getNLSString("E2E_NET_TIME_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtNetworkTimeAvg), "olm_uwo_e2e_network_time_avg"); //$NON-NLS-1$

	/**
	 * The counter name comes from StmtNetworkTime, the same metric id as E2E_NET_TIME, so the two
	 * counters differ only in their translated label and their third string. It is shown in place
	 * of the separate data server and network columns when block 1 is built without full support.
	 */
	public static final PMCounter E2E_NET_AND_DS_TIME = new PMCounter(getNLSString("E2E_NET_AND_DS_TIME"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtNetworkTime), "olm_uwo_e2e_net_ds_time"); //$NON-NLS-1$

	/**
	 * The average likewise shares StmtNetworkTimeAvg with E2E_NET_TIME_AVG and is the second entry
	 * of E2E_NET_AND_DS_TIME_VECTOR.
	 */
	public static final PMCounter E2E_NET_AND_DS_TIME_AVG = new PMCounter(getNLSString("E2E_NET_AND_DS_TIME_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtNetworkTimeAvg), "olm_uwo_e2e_net_ds_time_avg"); //$NON-NLS-1$

	/**
	 * The local and remote transfer averages and the round trip average below are shown only in
	 * block 5, between the CPU time and the buffer pool hit ratio.
	 */
	public static final PMCounter E2E_BYTES_TRANSFERRED_LOCALLY_AVG = new PMCounter(getNLSString("E2E_BYTES_TRANSFERRED_LOCALLY_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtE2EBytesTransferredLocallyAvg), "olm_uwo_e2e_bytes_xferred_loc_avg"); //$NON-NLS-1$

	public static final PMCounter E2E_BYTES_TRANSFERRED_REMOTELY_AVG = new PMCounter(getNLSString("E2E_BYTES_TRANSFERRED_REMOTELY_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtE2EBytesTransferredRemotelyAvg), "olm_uwo_e2e_bytes_xferred_rem_avg"); //$NON-NLS-1$

	public static final PMCounter E2E_ROUND_TRIPS_AVG = new PMCounter(getNLSString("E2E_ROUND_TRIPS_AVG"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtE2ERoundTripsAvg), "olm_uwo_e2e_roundtrips_avg"); //$NON-NLS-1$

	// Block 2

	public static final PMCounter E2E_NUMBER_NEG_SQL_CODES = new PMCounter(getNLSString("E2E_NUMBER_NEG_SQL_CODES"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtE2ENumberOfNegativeSqlCodes), "olm_uwo_e2e_neg_sql"); //$NON-NLS-1$

	/**
	 * This is the last counter of statement block 2. It follows the occurrence count and the
	 * negative SQL code count.
	 */
	public static final PMCounter E2E_FIRST_NEG_SQL_CODE = new PMCounter(getNLSString("E2E_FIRST_NEG_SQL_CODE"), //$NON-NLS-1$
			getCounterName(E2EMetricType.StmtE2EFirstNegativeSQLCode), "olm_uwo_e2e_first_neg_sql"); //$NON-NLS-1$

	/* ---------------------------------------------------------------------------- */
	/* Client counter list: ------------------------------------------------------- */

	// Block 1
	public static final PMCounter E2E_CLIENT_HOST_IP = new PMCounter(getNLSString("E2E_ATTR_HOSTNAME_IPADDRESS"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientHost), "olm_uwo_e2e_client_host_ip"); //$NON-NLS-1$

	/**
	 * Client block 1 lists its counters in the same order they are declared here, starting with
	 * E2E_CLIENT_HOST_IP above. That counter's label key, E2E_ATTR_HOSTNAME_IPADDRESS, does not
	 * follow its field name.
	 */
	public static final PMCounter E2E_CLIENT_DRIVER_LEVEL = new PMCounter(getNLSString("E2E_CLIENT_DRIVER_LEVEL"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientDriverLevel), "olm_uwo_e2e_client_driver_level"); //$NON-NLS-1$

	public static final PMCounter E2E_CMX_DRIVER_LEVEL = new PMCounter(getNLSString("E2E_CMX_DRIVER_LEVEL"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientCMXDriverLevel), "olm_uwo_e2e_cmx_driver_level"); //$NON-NLS-1$

	/**
	 * The label and counter name are resolved during class initialisation, like those of every
	 * other counter here.
	 */
	public static final PMCounter E2E_CLIENT_CONNECTION_START_TIME = new PMCounter(getNLSString("E2E_CLIENT_CONNECTION_START_TIME"), //$NON-NLS-1$    
			getCounterName(E2EMetricType.ClientConnectionStartTime), "olm_uwo_e2e_client_conn_start_time"); //$NON-NLS-1$

	public static final PMCounter E2E_CLIENT_JVM_VERSION = new PMCounter(getNLSString("E2E_CLIENT_JVM_VERSION"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientJVMVersion), "olm_uwo_e2e_client_jvm_version"); //$NON-NLS-1$

	public static final PMCounter E2E_CLIENT_OPERATING_SYSTEM = new PMCounter(getNLSString("E2E_CLIENT_OPERATING_SYSTEM"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientOperatingSystem), "olm_uwo_e2e_client_opsys"); //$NON-NLS-1$

	public static final PMCounter E2E_CLIENT_PURE_QUERY_DRIVER = new PMCounter(getNLSString("E2E_CLIENT_PURE_QUERY_DRIVER"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientPureQueryDriver), "olm_uwo_e2e_purequery_driver"); //$NON-NLS-1$

	public static final PMCounter E2E_CONNECTION_PROPERTIES = new PMCounter(getNLSString("E2E_CONNECTION_PROPERTIES"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientConnectionProperties), "olm_uwo_e2e_conn_props"); //$NON-NLS-1$

	public static final PMCounter E2E_RUNTIME_PROPERTIES = new PMCounter(getNLSString("E2E_RUNTIME_PROPERTIES"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientRuntimeProperties), "olm_uwo_e2e_runtime_props"); //$NON-NLS-1$

	// Block 2

	public static final PMCounter E2E_RESPTIME_ClIENT = new PMCounter(getNLSString("E2E_RESPTIME"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientResponseTime), "olm_uwo_e2e_resptime_total"); //$NON-NLS-1$

	/**
	 * The transactions per minute counter is the second entry of client block 2, after the client
	 * response time counter.
	 */
	public static final PMCounter E2E_NUMBER_TRANSACTIONS_MIN = new PMCounter(getNLSString("E2E_NUMBER_TRANSACTIONS_MIN"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientNumberOfTransactionsPerMinute), "olm_uwo_e2e_transactions_permin"); //$NON-NLS-1$

	/**
	 * The label key is E2E_CRITICAL_PERCENTAGE, which does not match the field name. The counter
	 * name comes from ClientProblemPercentage.
	 */
	public static final PMCounter E2E_PROBLEM_PERCENTAGE = new PMCounter(getNLSString("E2E_CRITICAL_PERCENTAGE"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientProblemPercentage), "olm_uwo_e2e_problem_percentage"); //$NON-NLS-1$

	public static final PMCounter E2E_WARNING_PERCENTAGE = new PMCounter(getNLSString("E2E_WARNING_PERCENTAGE"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientWarningPercentage), "olm_uwo_e2e_warning_percentage"); //$NON-NLS-1$

	// Block 3
	public static final PMCounter WAS_APP_SERVER_NAME = new PMCounter(getNLSString("WAS_APP_SERVER_NAME"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientWASAppServerName), "olm_uwo_e2e_was_name"); //$NON-NLS-1$

	/**
	 * The WAS counters from here to the end of this group appear only in client block 3, in
	 * declaration order.
	 */
	public static final PMCounter WAS_VERSION = new PMCounter(getNLSString("WAS_VERSION"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientWASVersion), "olm_uwo_e2e_was_version"); //$NON-NLS-1$

	public static final PMCounter WAS_LOCATION = new PMCounter(getNLSString("WAS_LOCATION"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientWASLocation), "olm_uwo_e2e_was_location"); //$NON-NLS-1$

	public static final PMCounter WAS_JNDI_NAME = new PMCounter(getNLSString("WAS_JNDI_NAME"), //$NON-NLS-1$   
			getCounterName(E2EMetricType.ClientWASJNDIName), "olm_uwo_e2e_was_jndi"); //$NON-NLS-1$

	/**
	 * The three pool counters close client block 3: high watermark, average used connections,
	 * maximum connection wait time.
	 */
	public static final PMCounter WAS_POOL_SIZE_HIGH_WATERMARK = new PMCounter(getNLSString("WAS_POOL_SIZE_HIGH_WATERMARK"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientWASPoolSizeHighWatermark), "olm_uwo_e2e_was_pool_size_hwm"); //$NON-NLS-1$

	public static final PMCounter WAS_POOL_AVG_USED_CONNECTIONS = new PMCounter(getNLSString("WAS_POOL_AVG_USED_CONNECTIONS"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientWASPoolAvgUsedConnections), "olm_uwo_e2e_was_pool_connect_used_avg"); //$NON-NLS-1$

	public static final PMCounter WAS_POOL_MAX_CONNECTION_WAIT_TIME = new PMCounter(getNLSString("WAS_POOL_MAX_CONNECTION_WAIT_TIME"), //$NON-NLS-1$
			getCounterName(E2EMetricType.ClientWASPoolMaxConnectionWaitTime), "olm_uwo_e2e_was_pool_connect_wait"); //$NON-NLS-1$

	/* ---------------------------------------------------------------------------- */

	public static final IE2EMetricDefinition[] STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK1 = new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2EResponseTimeAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2EResponseTime),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2EDataServerExecutionTimeAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2EDataServerExecutionTime),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtNetworkTime),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtNetworkTimeAvg) };

	/**
	 * Each definition array, like the block 1 array above, pairs a block number with the
	 * definitions fetched through E2ECounterUtilities.getDefinitionForType at class load. Block
	 * 1's array holds six metrics: response time, data server execution time and network time,
	 * each as average and total. Block 2's array has the same order as createStatementViewBlock2.
	 */
	public static final IE2EMetricDefinition[] STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK2 = new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2EOccurences),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2ENumberOfNegativeSqlCodes),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2EFirstNegativeSQLCode) };

	/**
	 * This array always includes StmtDynSqlRowsReadPerSelected. createStatementViewBlock3 adds the
	 * matching counter only when isViperII is true.
	 */
	public static final IE2EMetricDefinition[] STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK3 = new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlRowsReadPerSelected),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlRowsReadAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlRowsWrittenAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2ERowsSelectedAvg) };

	/**
	 * The sort metrics are in the same order as the counters in createStatementViewBlock4.
	 */
	public static final IE2EMetricDefinition[] STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK4 = new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlSortsAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlSortTimeAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlSortOverflowsAvg) };

	/**
	 * The order matches createStatementViewBlock5: CPU time, local bytes, remote bytes, round
	 * trips, overall buffer pool hit ratio.
	 */
	public static final IE2EMetricDefinition[] STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK5 = new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlDataServerCPUTimeAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2EBytesTransferredLocallyAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2EBytesTransferredRemotelyAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2ERoundTripsAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlBPHitRatio) };

	/**
	 * The nine metrics are grouped by kind: three hit ratios, three physical read averages, three
	 * logical read averages, each as data, index, XDA. This is the order in which the block 6
	 * matrix reads its three vectors column by column.
	 */
	public static final IE2EMetricDefinition[] STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK6 = new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlBPDataHitRatio),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSQLBPIndexHitRatio),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSQLBPXDAHitRatio),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlBPDataPhysicalReadsAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlBPIndexPhysicalReadsAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlBPXDAPhysicalReadsAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlBPDataLogicalReadsAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlBPIndexLogicalReadsAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtDynSqlBPXDALogicalReadsAvg) };

	/**
	 * The nine client metrics are in the same order as the counters of createClientViewBlock1.
	 */
	public static final IE2EMetricDefinition[] CLIENT_VIEW_COUNTERLIST_METRICS_BLOCK1 = new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientHost),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientDriverLevel),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientCMXDriverLevel),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientConnectionStartTime),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientJVMVersion),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientOperatingSystem),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientPureQueryDriver),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientConnectionProperties),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientRuntimeProperties) };

	/**
	 * The order matches createClientViewBlock2: response time, transactions per minute, problem
	 * percentage, warning percentage.
	 */
	public static final IE2EMetricDefinition[] CLIENT_VIEW_COUNTERLIST_METRICS_BLOCK2 = new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientResponseTime),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientNumberOfTransactionsPerMinute),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientProblemPercentage),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWarningPercentage) };

	/**
	 * The seven WAS metrics are in the same order as the counters of createClientViewBlock3.
	 */
	public static final IE2EMetricDefinition[] CLIENT_VIEW_COUNTERLIST_METRICS_BLOCK3 = new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASAppServerName),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASVersion),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASLocation),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASJNDIName),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASPoolSizeHighWatermark),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASPoolAvgUsedConnections),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASPoolMaxConnectionWaitTime) };

	/* Use the E2E Message Resource Manager to make the label translatable. */

	public static PMVector E2E_RESPTIME_VECTOR = null;
	/**
	 * The vector fields stay null until the static block below assigns them. They are not final,
	 * so any code with access can also replace them later.
	 */
	public static PMVector E2E_DS_EXEC_TIME_VECTOR = null;
	public static PMVector E2E_NET_TIME_VECTOR = null;
	public static PMVector E2E_NET_AND_DS_TIME_VECTOR = null;

	/**
	 * The three buffer pool vectors, each of size 3, are the columns of the block 6 matrix.
	 */
	public static PMVector E2E_BP_HIT_RATIO_VECTOR = null;
	public static PMVector E2E_BP_PREADS_AVG_VECTOR = null;
	public static PMVector E2E_BP_LREADS_AVG_VECTOR = null;

	/* Static init block: --------------------------------------------------------- */
	static
	{
		// One try covers all seven vector constructions. A PMInternalException from any of them
		// skips the remaining assignments, leaving those vectors null. The exception is only
		// printed, so class initialisation still completes.
		try
		{
			// Size 2, with the total first and the average second. That order lines up with the
			// row labels "total" then "average" that createStatementViewBlock1 passes to its
			// matrix.
			E2E_RESPTIME_VECTOR = new PMVector(getNLSString("E2E_RESPTIME"), 2, //$NON-NLS-1$
					new PMCounter[] { E2ECounterListFactory.E2E_RESPTIME, E2ECounterListFactory.E2E_RESPTIME_AVG });
			// The data server vector reuses the label key E2E_DS_EXEC_TIME, the same key as its
			// total counter, as the column heading.
			E2E_DS_EXEC_TIME_VECTOR = new PMVector(getNLSString("E2E_DS_EXEC_TIME"), 2, //$NON-NLS-1$
					new PMCounter[] { E2ECounterListFactory.E2E_DS_EXEC_TIME, E2ECounterListFactory.E2E_DS_EXEC_TIME_AVG });
			E2E_NET_TIME_VECTOR = new PMVector(getNLSString("E2E_NET_TIME"), 2, //$NON-NLS-1$
					new PMCounter[] { E2ECounterListFactory.E2E_NET_TIME, E2ECounterListFactory.E2E_NET_TIME_AVG });
			// This vector is used only when createStatementViewBlock1 is called with isFullSupport
			// false.
			E2E_NET_AND_DS_TIME_VECTOR = new PMVector(getNLSString("E2E_NET_AND_DS_TIME"), 2, //$NON-NLS-1$
					new PMCounter[] { E2ECounterListFactory.E2E_NET_AND_DS_TIME, E2ECounterListFactory.E2E_NET_AND_DS_TIME_AVG });

			// Size 3, ordered data, index, XDA, matching the three row labels of
			// createStatementViewBlock6.
			E2E_BP_HIT_RATIO_VECTOR = new PMVector(getNLSString("HIT_RATIO"), 3, //$NON-NLS-1$
					new PMCounter[] { E2ECounterListFactory.E2E_BP_DATA_HIT_RATIO, E2ECounterListFactory.E2E_BP_INDEX_HIT_RATIO, E2ECounterListFactory.E2E_BP_XDA_HIT_RATIO });

			// The physical read averages, in the same data, index, XDA order, are the second
			// column of block 6.
			E2E_BP_PREADS_AVG_VECTOR = new PMVector(getNLSString("AVG_PREADS"), 3, //$NON-NLS-1$
					new PMCounter[] { E2ECounterListFactory.E2E_BP_DATA_PREADS_AVG, E2ECounterListFactory.E2E_BP_INDEX_PREADS_AVG, E2ECounterListFactory.E2E_BP_XDA_PREADS_AVG });

			// The logical read averages, in the same data, index, XDA order, are the third column
			// of block 6.
			E2E_BP_LREADS_AVG_VECTOR = new PMVector(getNLSString("AVG_LREADS"), 3, //$NON-NLS-1$
					new PMCounter[] { E2ECounterListFactory.E2E_BP_DATA_LREADS_AVG, E2ECounterListFactory.E2E_BP_INDEX_LREADS_AVG, E2ECounterListFactory.E2E_BP_XDA_LREADS_AVG });

		}
		catch (PMInternalException e)
		{
			// Only the stack trace is printed; the error does not reach the code that triggered
			// class loading.
			e.printStackTrace();
		}
	}

	/*
	 * Use NLS Message Manager to make these static labels language transparent.
	 */
	private static String getNLSString(String id)
	{
		// The lookup happens when this is called. For the static fields that is once, during class
		// initialisation, so counter and vector labels keep the text returned then. The cluster
		// labels in the create methods are looked up again on each call.
		return NLSMgr.get().getString(id);
	}

	private static String getCounterName(E2EMetricType metricType)
	{
		// Looks up the definition for the type and uses its metric id as the counter name, so the
		// same type always gives the same name. This is why E2E_NET_TIME and E2E_NET_AND_DS_TIME
		// end up with one name.
		return E2ECounterUtilities.getDefinitionForType(metricType).getMetricId();
	}

	/* User defined counter cluster methods --------------------------------------- */

	/**
	 * Creates the first counter matrix on the statement overview page.
	 * 
	 * @param isFullSupport Whether data server and network time are shown separately
	 * @return PMMatrix The counter matrix
	 */
	public static PMMatrix createStatementViewBlock1(boolean isFullSupport)
	{

		PMMatrix result = null;
		PMVector[] c = (PMVector[]) null;
		String label = ""; //$NON-NLS-1$  
		// Two row labels, total then average, matching the [total, average] order of every size-2
		// vector built in the static block.
		String[] rowLab = new String[] { NLSMgr.get().getString("E2E_SQL_METRICS_LABEL_TOTAL"), NLSMgr.get().getString("E2E_SQL_METRICS_LABEL_AVERAGE") }; //$NON-NLS-1$ //$NON-NLS-2$

		// With full support the matrix gets three columns: response time, data server execution
		// time and network time.
		if (isFullSupport)
		{
			c = new PMVector[] { E2ECounterListFactory.E2E_RESPTIME_VECTOR, E2ECounterListFactory.E2E_DS_EXEC_TIME_VECTOR,
					E2ECounterListFactory.E2E_NET_TIME_VECTOR };
		}
		else
		{
			// Without full support there are only two columns, response time and the shared
			// network and data server column. Example: false gives 2 rows by 2 columns, four
			// counters in all.
			c = new PMVector[] { E2ECounterListFactory.E2E_RESPTIME_VECTOR, E2ECounterListFactory.E2E_NET_AND_DS_TIME_VECTOR };
		}

		try
		{
			// The 2 is the row count. It equals the length of rowLab and the size every vector
			// here was built with. The empty label gives the matrix no heading.
			result = new PMMatrix(label, 2, rowLab, c);
		}
		catch (PMInternalException e)
		{
			// On failure, result stays null and null is returned; the caller sees no exception.
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Creates the second counter cluster on the statement overview page.
	 * 
	 * @return PMCluster The counter cluster
	 */
	public static PMCluster createStatementViewBlock2()
	{
		PMCluster result = null;
		PMCounter[] c = (PMCounter[]) null;
		// This cluster gets a translated heading, while blocks 3, 4 and 5 use an empty label.
		String label = NLSMgr.get().getString("E2E_SQL_METRICS_LABEL_2"); //$NON-NLS-1$

		// These are the same static counter objects on every call; no new counters are made here.
		c = new PMCounter[] { E2ECounterListFactory.E2E_STMT_OCCURRENCES, E2ECounterListFactory.E2E_NUMBER_NEG_SQL_CODES,
				E2ECounterListFactory.E2E_FIRST_NEG_SQL_CODE };

		result = new PMCluster(label, c);
		return result;
	}

	/**
	 * Creates the third counter cluster on the statement overview page.
	 * 
	 * @param isViperII Whether the rows read per selected row counter is included
	 * @return PMCluster The counter cluster
	 */
	public static PMCluster createStatementViewBlock3(boolean isViperII)
	{
		PMCluster result = null;
		PMCounter[] c = (PMCounter[]) null;
		String label = ""; //$NON-NLS-1$

		// When true, the rows read per selected row counter comes first, giving four counters
		// instead of three.
		if (isViperII)
		{
			c = new PMCounter[] { E2ECounterListFactory.E2E_ROWS_READ_PER_SELECTED, E2ECounterListFactory.E2E_ROWS_READ_AVG,
					E2ECounterListFactory.E2E_ROWS_WRITTEN_AVG, E2ECounterListFactory.E2E_ROWS_SELECTED_AVG };
		}
		else
		{
			c = new PMCounter[] { E2ECounterListFactory.E2E_ROWS_READ_AVG, E2ECounterListFactory.E2E_ROWS_WRITTEN_AVG,
					E2ECounterListFactory.E2E_ROWS_SELECTED_AVG };
		}

		result = new PMCluster(label, c);

		return result;
	}

	/**
	 * Creates the fourth counter cluster on the statement overview page.
	 * 
	 * @return PMCluster The counter cluster
	 */
	public static PMCluster createStatementViewBlock4()
	{
		PMCluster result = null;
		PMCounter[] c = (PMCounter[]) null;
		String label = ""; //$NON-NLS-1$

		// There are three sort averages, the same list on every call.
		c = new PMCounter[] { E2ECounterListFactory.E2E_SORTS_AVG, E2ECounterListFactory.E2E_SORT_TIME_AVG,
				E2ECounterListFactory.E2E_SORT_OVERFLOWS_AVG };
		result = new PMCluster(label, c);
		return result;
	}

	/**
	 * Creates the fifth counter cluster on the statement overview page.
	 * 
	 * @return PMCluster The counter cluster
	 */
	public static PMCluster createStatementViewBlock5()
	{
		PMCluster result = null;
		PMCounter[] c = (PMCounter[]) null;
		String label = ""; //$NON-NLS-1$

		// These are averages of CPU time, bytes transferred and round trips, plus the overall
		// buffer pool hit ratio. The data, index and XDA breakdown of that ratio lives in block 6.
		c = new PMCounter[] { E2ECounterListFactory.E2E_DS_CPU_TIME_AVG, E2ECounterListFactory.E2E_BYTES_TRANSFERRED_LOCALLY_AVG,
				E2ECounterListFactory.E2E_BYTES_TRANSFERRED_REMOTELY_AVG, E2ECounterListFactory.E2E_ROUND_TRIPS_AVG,
				E2ECounterListFactory.E2E_BP_HIT_RATIO };
		result = new PMCluster(label, c);
		return result;
	}

	/**
	 * Creates the sixth counter matrix on the statement overview page.
	 * 
	 * @return PMMatrix The counter matrix
	 */
	public static PMMatrix createStatementViewBlock6()
	{

		PMMatrix result = null;
		String label = getNLSString("BUFFER_POOL"); //$NON-NLS-1$
		// Three row labels, data, index, XDA, line up with the order of the counters in each
		// buffer pool vector.
		String[] rowLab = new String[] { getNLSString("E2E_SQL_METRICS_LABEL_DATA"), getNLSString("E2E_SQL_METRICS_LABEL_INDEX"), getNLSString("E2E_SQL_METRICS_LABEL_XDA")}; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		PMVector[] c = (PMVector[]) null;

		// The columns are hit ratio, physical read average and logical read average. That gives a
		// matrix of 3 rows by 3 columns, nine counters in all.
		c = new PMVector[] { E2ECounterListFactory.E2E_BP_HIT_RATIO_VECTOR, E2ECounterListFactory.E2E_BP_PREADS_AVG_VECTOR,              
				                                                                          E2ECounterListFactory.E2E_BP_LREADS_AVG_VECTOR };
		try
		{
			// The 3 is the row count, equal to the length of rowLab and the size each vector was
			// given in the static block.
			result = new PMMatrix(label, 3, rowLab, c);
		}
		catch (PMInternalException e)
		{
			// As in block 1, a failed construction returns null and only prints the trace.
			e.printStackTrace();
		}
		return result;
	}

	/* Client view counter clusters: ---------------------------------------------- */

	/**
	 * Creates the first counter cluster on the client overview page.
	 * 
	 * @return PMCluster The counter cluster
	 */
	public static PMCluster createClientViewBlock1()
	{

		PMCluster result = null;
		PMCounter[] c = (PMCounter[]) null;
		String label = ""; //$NON-NLS-1$

		// There are nine counters, all from the client block 1 group, in declaration order.
		c = new PMCounter[] { E2ECounterListFactory.E2E_CLIENT_HOST_IP, E2ECounterListFactory.E2E_CLIENT_DRIVER_LEVEL,
				E2ECounterListFactory.E2E_CMX_DRIVER_LEVEL,
				E2ECounterListFactory.E2E_CLIENT_CONNECTION_START_TIME, E2ECounterListFactory.E2E_CLIENT_JVM_VERSION,
				E2ECounterListFactory.E2E_CLIENT_OPERATING_SYSTEM, E2ECounterListFactory.E2E_CLIENT_PURE_QUERY_DRIVER,
				E2ECounterListFactory.E2E_CONNECTION_PROPERTIES, E2ECounterListFactory.E2E_RUNTIME_PROPERTIES };
		result = new PMCluster(label, c);
		return result;
	}

	/**
	 * Creates the second counter cluster on the client overview page.
	 * 
	 * @return PMCluster The counter cluster
	 */
	public static PMCluster createClientViewBlock2()
	{
		PMCluster result = null;
		PMCounter[] c = (PMCounter[]) null;
		// The heading is looked up on each call, unlike the counter labels, which were fixed at
		// class load.
		String label = NLSMgr.get().getString("E2E_CLIENT_METRICS_LABEL_1"); //$NON-NLS-1$

		// E2E_RESPTIME_ClIENT reuses the label key E2E_RESPTIME and the third string of the
		// statement response time counter, but its counter name comes from ClientResponseTime.
		c = new PMCounter[] { E2ECounterListFactory.E2E_RESPTIME_ClIENT, E2ECounterListFactory.E2E_NUMBER_TRANSACTIONS_MIN,
				E2ECounterListFactory.E2E_PROBLEM_PERCENTAGE, E2ECounterListFactory.E2E_WARNING_PERCENTAGE };

		result = new PMCluster(label, c);
		return result;
	}

	/**
	 * Creates the third counter cluster on the client overview page.
	 * 
	 * @return PMCluster The counter cluster
	 */
	public static PMCluster createClientViewBlock3()
	{
		PMCluster result = null;
		PMCounter[] c = (PMCounter[]) null;
		// The label key E2E_CLIENT_METRICS_LABEL_4 heads the WAS cluster.
		String label = NLSMgr.get().getString("E2E_CLIENT_METRICS_LABEL_4"); //$NON-NLS-1$

		// There are seven WAS counters: server name, version, location, JNDI name, then the three
		// pool counters.
		c = new PMCounter[] { E2ECounterListFactory.WAS_APP_SERVER_NAME, E2ECounterListFactory.WAS_VERSION, E2ECounterListFactory.WAS_LOCATION,
				E2ECounterListFactory.WAS_JNDI_NAME, E2ECounterListFactory.WAS_POOL_SIZE_HIGH_WATERMARK,
				E2ECounterListFactory.WAS_POOL_AVG_USED_CONNECTIONS, E2ECounterListFactory.WAS_POOL_MAX_CONNECTION_WAIT_TIME };

		result = new PMCluster(label, c);
		return result;
	}

	/* ---------------------------------------------------------------------------- */

}
