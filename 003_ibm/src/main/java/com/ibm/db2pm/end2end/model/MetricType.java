package com.ibm.db2pm.end2end.model;

import com.ibm.db2pm.end2end.connectors.hostconnection.AggregatedColumnDefinition;

/**
 * This defines the interface between the connector and the user interface.
 * Every instance of this class represents a value, that is shown in a E2E Table. This value can have none to more than one database query as
 * source.
 */
public enum MetricType {

	/**
	 * Same query as NumberOfTransactionsTotal. Only MetricSort.PerMinute sets it apart, and
	 * isPerMinute reports that.
	 */
	NumberOfTransactionsPerMinute(
			new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" ),
			MetricSort.PerMinute
	),

	NumberOfTransactionsTotal(
			new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
	),

	/**
	 * Same query again. MetricSort.SimpleParentPercentage makes isDbPercentage true.
	 */
	NumberOfTransactionsPercentage(
			new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" ),
			MetricSort.SimpleParentPercentage
	),

	E2EResponseTimeTotal(
			new AggregatedColumnDefinition( "SUM(E2ETRXX_E2EELTIME)" )

	),

	E2EResponseTimeTotalPercentage(
			new AggregatedColumnDefinition( "SUM(E2ETRXX_E2EELTIME)" ),
			MetricSort.SimpleParentPercentage
	),

	/**
	 * Returns NULL instead of dividing when the summed count is zero, so an empty or all-zero
	 * group shows no value rather than failing the query. Both sums are cast to DOUBLE so the
	 * quotient keeps its fraction: 7 over 2 executions gives 3.5, where integer division gives 3.
	 */
	E2EResponseTimeAvg(
			new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST (E2ETRXX_E2EELTIME AS DOUBLE))/SUM(CAST (E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ) ),

	E2EResponseTimeMax(
			new AggregatedColumnDefinition(
					"MAX( E2ETRXX_ME2EELTIME )", Integer.valueOf( 6 ) ) ),

	E2EResponseTimeHistogram(
			new AggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ), new AggregatedColumnDefinition( "E2EHB_BINID" ),
			MetricSort.Histogram ),

	E2EResponseTimeSeriesAvg(
			new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ETRXX_E2EELTIME AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			MetricSort.TimeSeries ),

	E2EResponseTimeSeriesMax(
			new AggregatedColumnDefinition( "MAX( E2ETRXX_ME2EELTIME )", Integer.valueOf( 6 ) ),
			MetricSort.TimeSeries ),

	DataServerResponseTimeAvg(
			new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ETRXX_AVGSRVT AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ) ),

	/**
	 * Network time per row is AVTNETTIME minus AVGSRVT (for example 80 minus 30 gives 50), summed
	 * before dividing by the executions.
	 */
	NetworkTimeAvg(
			new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ETRXX_AVTNETTIME - E2ETRXX_AVGSRVT) AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ) ),

	/**
	 * Carries two value columns, summed histogram counts first and the transaction count second,
	 * plus E2EHB_BINID as bin column. isHistogramBased is true for this sort.
	 */
	NumberOfTransactionsE2EWarnings(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
				},
			new AggregatedColumnDefinition( "E2EHB_BINID" ), MetricSort.SimpleHistogramBased
	),

	/**
	 * The column definitions match NumberOfTransactionsE2EWarnings exactly. Only the constant
	 * itself tells the count from the percentage apart, so checks must compare constants, as
	 * isWarningThresholdMetric does.
	 */
	NumberOfTransactionsE2EWarningsPercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
				},
			new AggregatedColumnDefinition( "E2EHB_BINID" ), MetricSort.SimpleHistogramBased
	),

	NumberOfTransactionsE2EProblems(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
				},
			new AggregatedColumnDefinition( "E2EHB_BINID" ), MetricSort.SimpleHistogramBased
	),

	/**
	 * Same definitions as NumberOfTransactionsE2EProblems; only the constant differs.
	 */
	NumberOfTransactionsE2EProblemsPercentage(

			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
				},
			new AggregatedColumnDefinition( "E2EHB_BINID" ), MetricSort.SimpleHistogramBased
	),

	NumberOfTransactionsE2EProblemsSeries(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
				},
			new AggregatedColumnDefinition( "E2EHB_BINID" ), MetricSort.TimeSeriesHistogramBased
	),

	NumberOfTransactionsE2EWarningsSeries(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" ) },
			new AggregatedColumnDefinition( "E2EHB_COUNT" ), MetricSort.TimeSeriesHistogramBased
	),

	DataServerResponseTimeSeries(
			new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ETRXX_AVGSRVT AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			MetricSort.TimeSeries
	),
	
	NetworkResponeTimeSeries(
			new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ETRXX_AVTNETTIME-E2ETRXX_AVGSRVT) AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			MetricSort.TimeSeries
	),

	/**
	 * Driver time per row is COREDRTIME minus AVTNETTIME.
	 */
	DriverResponseTimeSeries(
			new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ETRXX_COREDRTIME - E2ETRXX_AVTNETTIME) AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			MetricSort.TimeSeries
	),

	ApplicationResponseTimeSeries(
			new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ETRXX_AVGAPPTIME) AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			MetricSort.TimeSeries
	),

	WASPoolWaitTimeSeries(
			new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ETRXX_AVGWASPCWT AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			MetricSort.TimeSeries
	),

	NumberOfTransactionsSeries(
			new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" ),
			MetricSort.TimeSeries

	),

	/**
	 * Each row's bytes are divided by that row's own interval length before summing. A zero length
	 * is replaced by 60 to avoid dividing by zero. Example: 1200 bytes with an interval of 0 count
	 * as 1200 / 60 = 20, and with an interval of 30 they count as 40.
	 */
	NetworkBandwidthSeries(
			new AggregatedColumnDefinition(
					"SUM(CAST(E2ETRXX_AVGBTRANS AS DOUBLE) / ( CASE WHEN E2ETRXX_INTLGT = 0 THEN 60 ELSE E2ETRXX_INTLGT END ) )",
					Integer.valueOf( 10 ) ),
			MetricSort.TimeSeries
	),

	NetworkBandwidthSeriesLocal(
			new AggregatedColumnDefinition(
					"SUM(CAST(E2ETRXX_AVGBTRANL AS DOUBLE) / ( CASE WHEN E2ETRXX_INTLGT = 0 THEN 60 ELSE E2ETRXX_INTLGT END ) )",
					Integer.valueOf( 10 ) ),
			MetricSort.TimeSeries
	),

	// top SQL statements
	TopSQLStatementsText( new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "TOPSQLSTATEMENTSTEXT" ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementHashId( new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ESTMTX_HASHID" ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsOccurences(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2ESTMTX_NUMEX)" ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsE2EResponseTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2ESTMTX_E2EELTIME)" ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsE2EExecutionTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2ESTMTX_CORDTIM)" ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsAvgE2EResponseTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_E2EELTIME AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsAvgE2ENetworkTime(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition(
							"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ESTMTX_NETTIME-E2ESTMTX_AVGSRVT) AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
							Integer.valueOf( 6 ) ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsE2ENetworkTime(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition( "SUM(E2ESTMTX_NETTIME-E2ESTMTX_AVGSRVT)", Integer.valueOf( 6 ) ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsAvgE2EDataServerTime(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition( "CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_AVGSRVT AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
							Integer.valueOf( 6 ) ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsE2EDataServerTime(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition( "SUM(E2ESTMTX_AVGSRVT)", Integer.valueOf( 6 ) ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsAvgRowsSelected(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition( "CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_NUMRR AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
							Integer.valueOf( 10 ) ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsAvgBytesTransferredLocally(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_AVGBRECL AS DOUBLE)+CAST(E2ESTMTX_AVGBSENL AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 10 ) ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsAvgBytesTransferredRemotely(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_AVGBREC AS DOUBLE)+CAST(E2ESTMTX_AVGBSENT AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 10 ) ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsAvgRoundTrips(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition( "CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_NUMRT AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
							Integer.valueOf( 10 ) ) },
			MetricSort.TopMetricStatement ),

	TopSQLStatementsNumberNegSQLCodes(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2ESTMTX_NUMNEGSQL)" ) },
			MetricSort.TopMetricStatement ),

	// clients
	TopClientsClientName(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "MIN(E2ECC_HOSTNAME)" ) },
			MetricSort.TopMetricClient
	),
	/**
	 * MIN picks the earliest start time within each group.
	 */
	TopClientsConnectionStartTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "MIN(E2ECI_CNST)" ) },
			MetricSort.TopMetricClient
	),

	TopClientsContextId(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECC_ID" ) },
			MetricSort.TopMetricClient
	),

	TopClientsNumberOfProblemPercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2EHB_COUNT)", Integer.valueOf( 10 ) ) },
			new AggregatedColumnDefinition( "E2EHB_BINID" ), MetricSort.TopMetricClient
	),

	TopClientsNumberOfWarningsPercentage(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition( "SUM(E2EHB_COUNT)", Integer.valueOf( 10 ) ) },
			new AggregatedColumnDefinition( "E2EHB_BINID" ),
			MetricSort.TopMetricClient
	),

	TopClientsNumberOfTransactionsPerMinute(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" ) },
			MetricSort.TopMetricClientPerMinute
	),

	TopClientsE2EResponseTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2ETRXX_E2EELTIME)" ) },
			MetricSort.TopMetricClient
	),

	TopClientsE2ENetworkTime(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition( "SUM(E2ETRXX_AVTNETTIME - E2ETRXX_AVGSRVT)" ) },
			MetricSort.TopMetricClient
	),

	/**
	 * COALESCE turns a NULL pool wait into 0. Without it the row's sum would be NULL, and SUM
	 * would skip that row's application and driver time as well.
	 */
	TopClientsE2EClientTime(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition("SUM(E2ETRXX_AVGAPPTIME + E2ETRXX_COREDRTIME + COALESCE( E2ETRXX_AVGWASPCWT , 0 ))" ) },
			MetricSort.TopMetricClient
	),

	// DynSql
	StmtDynSqlBPHitRatio( new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
			"if ( equals( DSQL432+DSQL435+DSQL883+DSQL780+DSQL435+DSQL880, 0 ), 'N/C', (1 - ( (DSQL432+DSQL435+DSQL883+DSQL780+DSQL435+DSQL880) / (DSQL431+DSQL434+DSQL882+DSQL779+DSQL434+DSQL879) ) ) * 100 )" ) },
			MetricSort.DynSQL
	),

	/**
	 * With 200 logical and 50 physical reads the formula gives (1 - 50/200) * 100 = 75.
	 */
	StmtDynSqlBPDataHitRatio(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition(
							"if ( equals( DSQL431 + DSQL779, 0 ), 'N/C', (1 - ((DSQL432 + DSQL780) / (DSQL431 + DSQL779))) * 100 )" ) },
			MetricSort.DynSQL
	),

	StmtDynSQLBPIndexHitRatio(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition(
							"if ( equals( DSQL434 + DSQL781, 0 ), 'N/C', (1 - ((DSQL435 + DSQL782) / (DSQL434 + DSQL781))) * 100 )" ) },
			MetricSort.DynSQL
	),

	StmtDynSQLBPXDAHitRatio(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition(
							"if ( equals( DSQL882 + DSQL879, 0 ), 'N/C', (1 - ((DSQL880 + DSQL883) / (DSQL882 + DSQL879))) * 100 )" ) },
			MetricSort.DynSQL
	),

	/**
	 * This and the following DynSql averages divide by DSQL554 and fall back to 'N/C' when it is
	 * zero.
	 */
	StmtDynSqlBPDataPhysicalReadsAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL432+DSQL780 ) / DSQL554 )" ) },
			MetricSort.DynSQL
	),

	StmtDynSqlBPIndexPhysicalReadsAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL435+DSQL782 ) / DSQL554 )" ) },
			MetricSort.DynSQL
	),

	StmtDynSqlBPXDAPhysicalReadsAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL883+DSQL880 ) / DSQL554 )" ) },
			MetricSort.DynSQL
	),

	StmtDynSqlBPDataLogicalReadsAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL431+DSQL779 ) / DSQL554 )" ) },
			MetricSort.DynSQL
	),

	StmtDynSqlBPIndexLogicalReadsAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL434+DSQL781 ) / DSQL554 )" ) },
			MetricSort.DynSQL
	),

	StmtDynSqlBPXDALogicalReadsAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL882+DSQL879 ) / DSQL554 )" ) },
			MetricSort.DynSQL
	),

	StmtDynSqlRowsReadPerSelected( new AggregatedColumnDefinition[] {
			new AggregatedColumnDefinition( "if ( equals( DSQL374, 0 ), 'N/C', DSQL522 / DSQL374 )" ) },
			MetricSort.DynSQL
	),

	StmtDynSqlRowsReadAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', DSQL522 / DSQL554 )" ) },
			MetricSort.DynSQL
	),

	StmtDynSqlRowsWrittenAvg(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition(
							"if ( equals( DSQL554, 0 ), 'N/C', DSQL523 / DSQL554 )" ) },
			MetricSort.DynSQL
	),

	StmtE2ERowsSelectedAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(E2ESTMTX_NUMRR)/SUM(E2ESTMTX_NUMEX) END",
					Integer.valueOf( 10 ) ) },
			MetricSort.E2ESQL
	),

	StmtDynSqlSortsAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', DSQL532 / DSQL554 )" ) },
			MetricSort.DynSQL
	),

	StmtDynSqlSortOverflowsAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', DSQL429 / DSQL554 )" ) },
			MetricSort.DynSQL
	),

	StmtE2EBytesTransferredLocallyAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM( E2ESTMTX_NUMEX ) = 0 THEN NULL ELSE SUM( E2ESTMTX_AVGBSENL+E2ESTMTX_AVGBRECL ) / SUM( E2ESTMTX_NUMEX ) END",
					Integer.valueOf( 10 ) ) },
			MetricSort.E2ESQL
	),

	StmtE2EBytesTransferredRemotelyAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM( E2ESTMTX_NUMEX ) = 0 THEN NULL ELSE SUM( E2ESTMTX_AVGBSENT+E2ESTMTX_AVGBREC ) / SUM( E2ESTMTX_NUMEX ) END",
					Integer.valueOf( 10 ) ) },
			MetricSort.E2ESQL
	),

	StmtE2ERoundTripsAvg( new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
			"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(E2ESTMTX_NUMRT)/SUM(E2ESTMTX_NUMEX) END",
			Integer.valueOf( 10 ) )  },
	MetricSort.E2ESQL
	),

	// Occurences with Negative SQL Codes 
	StmtE2ENumberOfNegativeSqlCodes(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2ESTMTX_NUMNEGSQL)" ) },
			MetricSort.E2ESQL
	),

	// The First negative SQL Code occured, if any
	StmtE2EFirstNegativeSQLCode(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ESTMTX_1STNEGSQL" ) },
			MetricSort.E2ESQL ),

	StmtE2EOccurences(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2ESTMTX_NUMEX)" ) },
			MetricSort.E2ESQL
	),

	StmtE2EStatementTextShort(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ESTMT_TEXT" ) },
			MetricSort.E2ESQL

	),

	/**
	 * Takes STMT_TEXT_LARGE only when E2ESTMT_ISTRUNC is 'Y', and the short text otherwise.
	 */
	StmtE2EStatementTextLong(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN E2ESTMT_ISTRUNC = 'Y' THEN STMT_TEXT_LARGE ELSE E2ESTMT_TEXT END" ) },
			MetricSort.E2ESQL),

	StmtE2EResponseTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2ESTMTX_E2EELTIME)" ) },
			MetricSort.E2ESQL
	),

	StmtE2EResponseTimeAvg(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition( "CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(E2ESTMTX_E2EELTIME)/SUM(E2ESTMTX_NUMEX) END",
							Integer.valueOf( 6 ) ) }, MetricSort.E2ESQL
	),

	StmtNetworkTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2ESTMTX_NETTIME-E2ESTMTX_AVGSRVT)" ) },
			MetricSort.E2ESQL
	),

	StmtNetworkTimeAvg(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ESTMTX_NETTIME-E2ESTMTX_AVGSRVT) AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
							Integer.valueOf( 6 ) ) },
			MetricSort.E2ESQL
	),

	/**
	 * Both operands are cast to DOUBLE before dividing, and the result of the if, including the
	 * 'N/C' branch, goes through the outer cast to 'TIME'.
	 */
	StmtDynSqlSortTimeAvg(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition(
							"cast ( if ( equals( DSQL554, 0 ), 'N/C', cast( DSQL428, 'DOUBLE' ) / cast( DSQL554, 'DOUBLE' ) ) , 'TIME' )" ) },
			MetricSort.DynSQL
	),

	StmtDynSqlDataServerCPUTimeAvg(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition(
							"cast ( if ( equals( DSQL554, 0 ), 'N/C', cast( DSQL585 + DSQL586, 'DOUBLE' ) / cast( DSQL554, 'DOUBLE' ) ) , 'TIME' )" ) },
			MetricSort.DynSQL
	),

	StmtE2EDataServerExecutionTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "SUM(E2ESTMTX_AVGSRVT)" ) },
			MetricSort.E2ESQL
	),

	StmtE2EDataServerExecutionTimeAvg(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition( "CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(E2ESTMTX_AVGSRVT)/SUM(E2ESTMTX_NUMEX) END",
							Integer.valueOf( 6 ) ) },
			MetricSort.E2ESQL
	),

	/**
	 * Here the sums are cast, divided, then multiplied by 100, so 30 of 120 also gives 25. A zero
	 * total yields NULL.
	 */
	StmtE2EDataServerExecutionTimePercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_E2EELTIME) = 0 THEN NULL ELSE (CAST ( SUM(E2ESTMTX_AVGSRVT) AS DOUBLE ) / CAST( SUM(E2ESTMTX_E2EELTIME) AS DOUBLE ) ) * 100 END",
					Integer.valueOf( 10 ) ) },
			MetricSort.E2ESQL
	),

	StmtE2ENetworkTimePercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_E2EELTIME) = 0 THEN NULL ELSE ( CAST ( SUM(E2ESTMTX_NETTIME-E2ESTMTX_AVGSRVT) AS DOUBLE ) / CAST ( SUM(E2ESTMTX_E2EELTIME) AS DOUBLE ) ) * 100 END",
					Integer.valueOf( 10 ) ) },
			MetricSort.E2ESQL ),

	StmtE2EDriverProcessingTimePercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_E2EELTIME) = 0 THEN NULL ELSE ( CAST ( SUM(E2ESTMTX_CORDTIM - E2ESTMTX_NETTIME) AS DOUBLE ) / CAST ( SUM(E2ESTMTX_E2EELTIME) AS DOUBLE ) ) * 100 END",
					Integer.valueOf( 10 ) ) },
			MetricSort.E2ESQL ),

	StmtE2EApplicationTimePercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_E2EELTIME) = 0 THEN NULL ELSE ( CAST ( SUM(E2ESTMTX_APPTIME) AS DOUBLE ) / CAST ( SUM(E2ESTMTX_E2EELTIME) AS DOUBLE ) ) * 100 END",
					Integer.valueOf( 10) ) },
			MetricSort.E2ESQL ),

	/**
	 * The sum is multiplied by 100 before the cast and division, so the result is already a
	 * percentage: 30 of 120 gives 25.
	 */
	ClientE2EDataServerExecutionTimePercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM( E2ETRXX_E2EELTIME ) = 0 THEN NULL ELSE ( CAST ( SUM(E2ETRXX_AVGSRVT)*100 AS DOUBLE ) / CAST ( SUM(E2ETRXX_E2EELTIME) AS DOUBLE ) ) END",
					Integer.valueOf( 10 ) ) },
			MetricSort.SimpleMetricClient
	),

	ClientE2ENetworkTimePercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM( E2ETRXX_E2EELTIME ) = 0 THEN NULL ELSE ( CAST ( SUM(E2ETRXX_AVTNETTIME - E2ETRXX_AVGSRVT )*100 AS DOUBLE ) / CAST ( SUM(E2ETRXX_E2EELTIME) AS DOUBLE ) ) END",
					Integer.valueOf( 10 ) ) },
			MetricSort.SimpleMetricClient
	),

	ClientE2EDriverProcessingTimePercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM( E2ETRXX_E2EELTIME ) = 0 THEN NULL ELSE ( CAST ( SUM(E2ETRXX_COREDRTIME - E2ETRXX_AVTNETTIME)*100 AS DOUBLE ) / CAST ( SUM(E2ETRXX_E2EELTIME) AS DOUBLE ) ) END",
					Integer.valueOf( 10 ) ) },
			MetricSort.SimpleMetricClient ),

	ClientE2EApplicationTimePercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM( E2ETRXX_E2EELTIME ) = 0 THEN NULL ELSE ( CAST ( SUM(E2ETRXX_AVGAPPTIME)*100 AS DOUBLE ) / CAST ( SUM(E2ETRXX_E2EELTIME) AS DOUBLE ) ) END",
					Integer.valueOf( 10 ) ) },
			MetricSort.SimpleMetricClient ),

	// WAS
	ClientWASAppServerName(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECI_WASSN" ) },
			MetricSort.ClientInformation),

	ClientWASVersion(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECI_WASV" ) },
			MetricSort.ClientInformation),

	ClientWASPoolMaxSize(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECI_WASMPS" ) },
			MetricSort.ClientInformation),

	/**
	 * A row with zero occurrences is divided by 1, so its used-connection count passes through
	 * unchanged instead of raising a division by zero. Example: 12 over 4 occurrences gives 3, and
	 * 12 over 0 gives 12.
	 */
	ClientWASPoolSizeHighWatermark(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"MAX(E2ECR_WASPCUC/(CASE WHEN E2ECR_NUMOCC = 0 THEN 1 ELSE E2ECR_NUMOCC END ) )" ) },
			MetricSort.SimpleMetricClient
	),

	ClientWASPoolMaxSizeSeries(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "MAX(E2ECI_WASMPS)" ) },
			MetricSort.ClientInformationSeries
	),

	/**
	 * Ratio of sums, and NULL when no occurrence falls in the group.
	 */
	ClientWASPoolCurrentUsedConnectionsSeries(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ECR_NUMOCC) = 0 THEN NULL ELSE SUM(E2ECR_WASPCUC)/SUM(E2ECR_NUMOCC) END" ) },
			MetricSort.TimeSeriesClient
	),

	ClientWASPoolCurrentFreeConnectionsSeries(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM(E2ECR_NUMOCC) = 0 THEN NULL ELSE SUM(E2ECR_WASPCFC)/SUM(E2ECR_NUMOCC) END" ) },
			MetricSort.TimeSeriesClient
	),

	/**
	 * Averages the per-row ratios, which is not the ratio of sums used by
	 * ClientWASPoolCurrentUsedConnectionsSeries. Rows of (10 used, 1 occurrence) and (20 used, 4)
	 * give (10 + 5) / 2 = 7.5 here but 30 / 5 = 6 there.
	 */
	ClientWASPoolAvgUsedConnections(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"AVG(E2ECR_WASPCUC/(CASE WHEN E2ECR_NUMOCC = 0 THEN 1 ELSE E2ECR_NUMOCC END ) )" ) },
			MetricSort.SimpleMetricClient
	),

	ClientWASPoolMaxConnectionWaitTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "MAX(E2ECR_WASPMCWT)", Integer.valueOf( 6 ) ) },
			MetricSort.SimpleMetricClient
	),

	ClientWASLocation(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECI_WASPR" ) },
			MetricSort.ClientInformation),

	ClientWASJNDIName(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECI_JNDINAM" ) },
			MetricSort.ClientInformation),

	// DriverLevel
	ClientPureQueryDriver(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"COALESCE( E2ECI_PQDRVNAM , '' ) || ' ' || COALESCE( E2E_PQDRVVER , ''  )" ) },
			MetricSort.ClientInformation),

	ClientDriverLevel(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"COALESCE( E2ECI_DRDADRVNAM , '' ) || ' ' || COALESCE( E2ECI_DRDADRVVER , ''  )" ) },
			MetricSort.ClientInformation),

	ClientHost(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECC_HOSTNAME" ) },
			MetricSort.SimpleMetricClient
	),

	ClientConnectionStartTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECI_CNST" ) },
			MetricSort.ClientInformation
	),

	ClientJVMVersion(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"COALESCE( E2ECI_JREVEN , '' ) || ' ' || COALESCE( E2ECI_SRVJVM , ''  )" ) },
			MetricSort.ClientInformation),

	ClientOperatingSystem(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECI_COS" ) },
			MetricSort.ClientInformation),

	ClientCMXDriverLevel(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECI_DLVL" ) },
			MetricSort.ClientInformation),

	ClientConnectionProperties(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECI_CNPRP" ) },
			MetricSort.ClientInformation),
 
	ClientRuntimeProperties(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition( "E2ECI_RNPRP" ) },
			MetricSort.ClientInformation),

	/**
	 * Same sum as TopClientsE2EClientTime, with COALESCE for the same reason.
	 */
	ClientTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"SUM( E2ETRXX_COREDRTIME+E2ETRXX_AVGAPPTIME+ COALESCE( E2ETRXX_AVGWASPCWT , 0 ) )" ) },
			MetricSort.SimpleMetricClient
	),

	ClientNetworkTime(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"SUM(E2ETRXX_AVTNETTIME - E2ETRXX_AVGSRVT)" ) },
			MetricSort.SimpleMetricClient
	),

	ClientProblemPercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"SUM(E2EHB_COUNT)", Integer.valueOf( 10 ) ) },
			new AggregatedColumnDefinition( "E2EHB_BINID" ),
			MetricSort.ClientHistogramBased
	),

	ClientWarningPercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"SUM(E2EHB_COUNT)", Integer.valueOf( 10 ) ) },
			new AggregatedColumnDefinition( "E2EHB_BINID" ),
			MetricSort.ClientHistogramBased
	),

	ClientResponseTime(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition( "SUM(E2ETRXX_E2EELTIME)" ) },
			MetricSort.SimpleMetricClient
	),

	/**
	 * Dividing by 1 leaves the sum unchanged. The per-minute handling is signalled only by
	 * MetricSort.SimpleMetricClientPerMinute.
	 */
	ClientNumberOfTransactionsPerMinute(
			new AggregatedColumnDefinition[] {
					new AggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)/1" ) },
			MetricSort.SimpleMetricClientPerMinute
	),

	ClientE2EWASPoolConnectionWaitTimePercentage(
			new AggregatedColumnDefinition[] { new AggregatedColumnDefinition(
					"CASE WHEN SUM( E2ETRXX_E2EELTIME ) = 0 THEN NULL ELSE ( SUM(E2ETRXX_AVGWASPCWT)*100/SUM(E2ETRXX_E2EELTIME) ) END",
					Integer.valueOf( 10 ) ) },
			MetricSort.SimpleMetricClient
	),

	;

	/**
	 * Value expressions. Every constant declares at least one, so this is never null or empty.
	 */
	private final AggregatedColumnDefinition[] columns;
	/**
	 * Null unless the constant was declared with a bin column.
	 */
	private final AggregatedColumnDefinition   binColumn;
	/**
	 * Drives every is... predicate below.
	 */
	private final MetricSort                   sortOfMetric;

	/**
	 * Wraps the single column in a one-element array and leaves the bin column null.
	 */
	private MetricType (

			final AggregatedColumnDefinition column, final MetricSort sortOfMetric
	) {
		this( new AggregatedColumnDefinition[] { column }, null, sortOfMetric );

	}

	/**
	 * Every other constructor ends here. The array is stored as given.
	 */
	private MetricType (
			final AggregatedColumnDefinition columns[], final AggregatedColumnDefinition binColumn, final MetricSort sortOfMetric
	) {

		this.columns      = columns;
		this.binColumn    = binColumn;
		this.sortOfMetric = sortOfMetric;

	}

	private MetricType (
			final AggregatedColumnDefinition[] columns, final MetricSort sortOfMetric
	) {

		this( columns, null, sortOfMetric );

	}

	/**
	 * A lone column with no sort defaults to MetricSort.Simple.
	 */
	private MetricType (
			final AggregatedColumnDefinition aggregatedColumnDefinition
	) {

		this( aggregatedColumnDefinition, MetricSort.Simple );
	}

	/**
	 * Wraps the single value column in a one-element array but keeps the bin column.
	 */
	private MetricType (
			final AggregatedColumnDefinition column, final AggregatedColumnDefinition binColumn,
			final MetricSort sortOfMetric ) {

		this( new AggregatedColumnDefinition[] { column }, binColumn, sortOfMetric );

	}

	/**
	 * The id is the constant's name, so renaming a constant changes its id.
	 */
	public String getMetricId () {
		return name();
	}

	/**
	 * Null unless the constant was declared with a bin column, as the histogram and threshold
	 * constants are.
	 */
	public final AggregatedColumnDefinition getBinColumn () {

		return this.binColumn;
	}

	/**
	 * Returns the array held by the constant itself, so every caller shares that one instance.
	 */
	public final AggregatedColumnDefinition[] getColumns () {
		return this.columns;
	}

	public final MetricSort getSortOfMetric () {
		return sortOfMetric;
	}

	/**
	 * True only for SimpleParentPercentage, which NumberOfTransactionsPercentage and
	 * E2EResponseTimeTotalPercentage use.
	 */
	public final boolean isDbPercentage ()

	{
		return getSortOfMetric() == MetricSort.SimpleParentPercentage;
	}

	/**
	 * Covers three sorts, including the two client per-minute ones.
	 */
	public final boolean isPerMinute () {
		return getSortOfMetric() == MetricSort.PerMinute || getSortOfMetric() == MetricSort.TopMetricClientPerMinute
				|| getSortOfMetric() == MetricSort.SimpleMetricClientPerMinute;
	}

	/**
	 * True only for MetricSort.Histogram, which only E2EResponseTimeHistogram uses.
	 */
	public final boolean isHistogram () {
		return getSortOfMetric() == MetricSort.Histogram;
	}

	/**
	 * Excludes TimeSeriesClient and ClientInformationSeries; isSeries covers those.
	 */
	public final boolean isTimeSeries () {

		return getSortOfMetric() == MetricSort.TimeSeries || getSortOfMetric() == MetricSort.TimeSeriesHistogramBased;
	}

	/**
	 * Broader than isTimeSeries. It is also true for the client series sorts and for
	 * MetricSort.Histogram.
	 */
	public final boolean isSeries () {

		return isTimeSeries()
				|| getSortOfMetric() == MetricSort.ClientInformationSeries
				|| getSortOfMetric() == MetricSort.TimeSeriesClient
				|| getSortOfMetric() == MetricSort.Histogram;

	}

	/**
	 * MetricSort.Histogram and ClientHistogramBased are not included, even though constants of
	 * those sorts carry a bin column.
	 */
	public final boolean isHistogramBased () {
		return getSortOfMetric() == MetricSort.SimpleHistogramBased
				|| getSortOfMetric() == MetricSort.TimeSeriesHistogramBased;
	}

	/**
	 * TopMetricClientPerMinute counts both here and in isPerMinute, so
	 * TopClientsNumberOfTransactionsPerMinute is both a top metric and per-minute.
	 */
	public final boolean isTopMetric () {
		return getSortOfMetric() == MetricSort.TopMetricClient || getSortOfMetric() == MetricSort.TopMetricStatement
				|| getSortOfMetric() == MetricSort.TopMetricClientPerMinute;
	}

	/**
	 * Membership is decided by identity against the fixed lists below. A new warning or problem
	 * constant is not a threshold metric until it is added there. A null argument yields false.
	 */
	public static final boolean isThresholdMetric (final MetricType metric) {

		return isProblemThresholdMetric( metric ) || isWarningThresholdMetric( metric );

	}

	/**
	 * Lists each warning constant by name, including the series and client variants.
	 */
	public static final boolean isWarningThresholdMetric (final MetricType metric) {

		return metric == NumberOfTransactionsE2EWarnings
				|| metric == NumberOfTransactionsE2EWarningsPercentage
				|| metric == NumberOfTransactionsE2EWarningsSeries
				|| metric == TopClientsNumberOfWarningsPercentage
				|| metric == ClientWarningPercentage;

	}

	/**
	 * Mirrors the warning list for the problem constants.
	 */
	public static final boolean isProblemThresholdMetric (final MetricType metric) {
		return metric == NumberOfTransactionsE2EProblems
				|| metric == NumberOfTransactionsE2EProblemsPercentage
				|| metric == NumberOfTransactionsE2EProblemsSeries
				|| metric == TopClientsNumberOfProblemPercentage
				|| metric == ClientProblemPercentage;

	}

}
