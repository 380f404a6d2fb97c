/*
 * Catalogue of end-to-end metrics. Each constant pairs one or more aggregated column definitions
 * with an optional bin column and an E2EMetricSort; the columns are SQL aggregate expressions over
 * repository columns, or, for the DynSQL sort, expressions in an if/equals formula syntax. The
 * overloaded private constructors all end in the three-argument one, which wraps a lone column in
 * a one-element array and leaves the bin column null when none is given. Callers read the columns
 * and the sort through getters and classify a metric with boolean predicates that test only the
 * sort, or, for the threshold checks, the constant's identity. Metric ids are constant names, so
 * the static lookups resolve them with valueOf.
 */
package com.ibm.datatools.perf.repository.api.access.metrics.definitions;

import com.ibm.datatools.perf.repository.api.end2end.AttributeType;

import java.sql.Connection;


/**
 * This defines the interface between the connector and the user interface.
 * Every instance of this class represents a value, that is shown in a E2E Table. This value can have none to more than one database query as
 * source.
 */
public enum E2EMetricType {

	/**
	 * Same query as NumberOfTransactionsTotal. Only E2EMetricSort.PerMinute sets it apart, and
	 * isPerMinute reports that.
	 */
	NumberOfTransactionsPerMinute(
			new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" ),
			E2EMetricSort.PerMinute
	),

	/**
	 * Built with the one-column constructor, so its sort is Simple and it has no bin column. The
	 * same SUM(E2ETRXX_NUMEX) also backs the per-minute and percentage constants around it, so the
	 * three differ only in their sort and in which predicates answer true.
	 */
	NumberOfTransactionsTotal(
			new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
	),

	/**
	 * Same query again. E2EMetricSort.SimpleParentPercentage makes isDbPercentage true.
	 */
	NumberOfTransactionsPercentage(
			new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" ),
			E2EMetricSort.SimpleParentPercentage
	),

	/**
	 * Plain sum of elapsed time with the Simple sort; E2EResponseTimeTotalPercentage below reuses
	 * the expression with a different sort.
	 */
	E2EResponseTimeTotal(
			new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_E2EELTIME)" )

	),

	/**
	 * Pairs with E2EResponseTimeTotal: the sum is identical, but the SimpleParentPercentage sort
	 * makes isDbPercentage true.
	 */
	E2EResponseTimeTotalPercentage(
			new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_E2EELTIME)" ),
			E2EMetricSort.SimpleParentPercentage
	),

	/**
	 * Computes the average per execution as summed elapsed time divided by summed executions, with
	 * both cast to DOUBLE so the division keeps fractions. The CASE yields NULL when no executions
	 * were counted, so there is no division by zero. For example, sums of 500 and 4 give 125.0.
	 * The second argument is the counter type, which the column definition only stores.
	 */
	E2EResponseTimeAvg(
			new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST (E2ETRXX_E2EELTIME AS DOUBLE))/SUM(CAST (E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ) ),

	/**
	 * Takes the MAX of a per-row maximum column instead of a sum. It carries the same counter type
	 * 6 as the averages.
	 */
	E2EResponseTimeMax(
			new E2EAggregatedColumnDefinition(
					"MAX( E2ETRXX_ME2EELTIME )", Integer.valueOf( 6 ) ) ),

	/**
	 * Uses the column-plus-bin constructor. Counts are summed per E2EHB_BINID value, which is
	 * passed as the bin column rather than as a second column. The Histogram sort makes
	 * isHistogram and isSeries true.
	 */
	E2EResponseTimeHistogram(
			new E2EAggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ), new E2EAggregatedColumnDefinition( "E2EHB_BINID" ),
			E2EMetricSort.Histogram ),

	/**
	 * Time-series twin of E2EResponseTimeAvg with the same NULL-on-zero average. The TimeSeries
	 * sort makes isTimeSeries and isSeries true.
	 */
	E2EResponseTimeSeriesAvg(
			new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ETRXX_E2EELTIME AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			E2EMetricSort.TimeSeries ),

	/**
	 * Takes the MAX of the per-row maximum like E2EResponseTimeMax, but under the TimeSeries sort.
	 */
	E2EResponseTimeSeriesMax(
			new E2EAggregatedColumnDefinition( "MAX( E2ETRXX_ME2EELTIME )", Integer.valueOf( 6 ) ),
			E2EMetricSort.TimeSeries ),

	/**
	 * Same weighted-average shape as E2EResponseTimeAvg, applied to the data server time column
	 * E2ETRXX_AVGSRVT.
	 */
	DataServerResponseTimeAvg(
			new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ETRXX_AVGSRVT AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ) ),

	/**
	 * Network time is derived per row by subtracting E2ETRXX_AVGSRVT from E2ETRXX_AVTNETTIME
	 * before summing. For example, rows (30-10) and (50-20) over 5 executions give 50/5 = 10.0.
	 */
	NetworkTimeAvg(
			new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ETRXX_AVTNETTIME - E2ETRXX_AVGSRVT) AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ) ),

	/**
	 * Two columns in this order, the summed histogram count and then the summed executions, plus
	 * E2EHB_BINID as the bin column. The warning and problem constants below carry identical
	 * definitions and sorts; only the identity lists in isWarningThresholdMetric and
	 * isProblemThresholdMetric tell them apart.
	 */
	NumberOfTransactionsE2EWarnings(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
				},
			new E2EAggregatedColumnDefinition( "E2EHB_BINID" ), E2EMetricSort.SimpleHistogramBased
	),

	/**
	 * Same columns, bin column and sort as NumberOfTransactionsE2EWarnings; no field of this enum
	 * sets the two apart.
	 */
	NumberOfTransactionsE2EWarningsPercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
				},
			new E2EAggregatedColumnDefinition( "E2EHB_BINID" ), E2EMetricSort.SimpleHistogramBased
	),

	NumberOfTransactionsE2EProblems(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
				},
			new E2EAggregatedColumnDefinition( "E2EHB_BINID" ), E2EMetricSort.SimpleHistogramBased
	),

	NumberOfTransactionsE2EProblemsPercentage(

			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
				},
			new E2EAggregatedColumnDefinition( "E2EHB_BINID" ), E2EMetricSort.SimpleHistogramBased
	),

	/**
	 * The TimeSeriesHistogramBased sort makes this constant both isTimeSeries and
	 * isHistogramBased, and therefore isSeries as well.
	 */
	NumberOfTransactionsE2EProblemsSeries(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" )
				},
			new E2EAggregatedColumnDefinition( "E2EHB_BINID" ), E2EMetricSort.TimeSeriesHistogramBased
	),

	/**
	 * Warning counterpart with the same two columns and bin column; only isWarningThresholdMetric
	 * separates it from NumberOfTransactionsE2EProblemsSeries.
	 */
	NumberOfTransactionsE2EWarningsSeries(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2EHB_COUNT)" ),
					new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" ) },
			new E2EAggregatedColumnDefinition( "E2EHB_BINID" ), E2EMetricSort.TimeSeriesHistogramBased
	),

	/**
	 * Time-series form of DataServerResponseTimeAvg with the identical expression and counter
	 * type.
	 */
	DataServerResponseTimeSeries(
			new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ETRXX_AVGSRVT AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			E2EMetricSort.TimeSeries
	),
	
	/**
	 * Time-series form of NetworkTimeAvg; the expression matches apart from spacing.
	 */
	NetworkResponeTimeSeries(
			new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ETRXX_AVTNETTIME-E2ETRXX_AVGSRVT) AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			E2EMetricSort.TimeSeries
	),

	/**
	 * Driver time is taken per row as E2ETRXX_COREDRTIME minus E2ETRXX_AVTNETTIME, just as the
	 * network series subtracts E2ETRXX_AVGSRVT from E2ETRXX_AVTNETTIME.
	 */
	DriverResponseTimeSeries(
			new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ETRXX_COREDRTIME - E2ETRXX_AVTNETTIME) AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			E2EMetricSort.TimeSeries
	),

	/**
	 * Unlike the driver and network series, application time is a single column, so no per-row
	 * subtraction is made.
	 */
	ApplicationResponseTimeSeries(
			new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ETRXX_AVGAPPTIME) AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			E2EMetricSort.TimeSeries
	),

	/**
	 * The pool wait time is averaged without COALESCE. Rows where that column is NULL drop out of
	 * the numerator sum, while their executions still count in the denominator.
	 */
	WASPoolWaitTimeSeries(
			new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ETRXX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ETRXX_AVGWASPCWT AS DOUBLE))/SUM(CAST(E2ETRXX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ),
			E2EMetricSort.TimeSeries
	),

	NumberOfTransactionsSeries(
			new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" ),
			E2EMetricSort.TimeSeries

	),

	/**
	 * Per row, E2ETRXX_AVGBTRANS is divided by the interval length E2ETRXX_INTLGT, and 60 is used
	 * when that length is 0, so the divisor is never zero. For example, 1200 gives 20.0 with a
	 * length of 0 and 40.0 with a length of 30. The per-row rates are then summed under counter
	 * type 10.
	 */
	NetworkBandwidthSeries(
			new E2EAggregatedColumnDefinition(
					"SUM(CAST(E2ETRXX_AVGBTRANS AS DOUBLE) / ( CASE WHEN E2ETRXX_INTLGT = 0 THEN 60 ELSE E2ETRXX_INTLGT END ) )",
					Integer.valueOf( 10 ) ),
			E2EMetricSort.TimeSeries
	),

	/**
	 * Same rate formula as NetworkBandwidthSeries, applied to the local column E2ETRXX_AVGBTRANL.
	 */
	NetworkBandwidthSeriesLocal(
			new E2EAggregatedColumnDefinition(
					"SUM(CAST(E2ETRXX_AVGBTRANL AS DOUBLE) / ( CASE WHEN E2ETRXX_INTLGT = 0 THEN 60 ELSE E2ETRXX_INTLGT END ) )",
					Integer.valueOf( 10 ) ),
			E2EMetricSort.TimeSeries
	),

	// top SQL statements
	TopSQLStatementsText( new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "TOPSQLSTATEMENTSTEXT" ) },
			E2EMetricSort.TopMetricStatement ),
	/**
	 * Like TopSQLStatementsText, the long text is loaded separately by each statement's hash id.
	 */
	TopSQLStatementsTextLong( new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "TOPSQLSTATEMENTSTEXTLONG" ) },
			E2EMetricSort.TopMetricStatement ),

	/**
	 * The top-statement constants all use the array constructor with no bin column and the
	 * TopMetricStatement sort, which makes isTopStmtMetric and isTopMetric true. Like the two text
	 * constants above, this hash id is a bare name rather than an aggregate.
	 */
	TopSQLStatementHashId( new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ESTMTX_HASHID" ) },
			E2EMetricSort.TopMetricStatement ),

	TopSQLStatementsOccurences(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2ESTMTX_NUMEX)" ) },
			E2EMetricSort.TopMetricStatement ),

	TopSQLStatementsE2EResponseTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2ESTMTX_E2EELTIME)" ) },
			E2EMetricSort.TopMetricStatement ),

	TopSQLStatementsE2EExecutionTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2ESTMTX_CORDTIM)" ) },
			E2EMetricSort.TopMetricStatement ),

	/**
	 * Per-statement average with the same NULL-on-zero guard and DOUBLE casts as the transaction
	 * averages, reading E2ESTMTX columns instead of E2ETRXX ones.
	 */
	TopSQLStatementsAvgE2EResponseTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_E2EELTIME AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 6 ) ) },
			E2EMetricSort.TopMetricStatement ),

	/**
	 * Per-statement network time: E2ESTMTX_NETTIME minus E2ESTMTX_AVGSRVT per row, averaged over
	 * executions.
	 */
	TopSQLStatementsAvgE2ENetworkTime(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition(
							"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ESTMTX_NETTIME-E2ESTMTX_AVGSRVT) AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
							Integer.valueOf( 6 ) ) },
			E2EMetricSort.TopMetricStatement ),

	/**
	 * Unlike the average just above, this sums the difference with no DOUBLE cast and no zero
	 * guard, because it does not divide.
	 */
	TopSQLStatementsE2ENetworkTime(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition( "SUM(E2ESTMTX_NETTIME-E2ESTMTX_AVGSRVT)", Integer.valueOf( 6 ) ) },
			E2EMetricSort.TopMetricStatement ),

	TopSQLStatementsAvgE2EDataServerTime(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition( "CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_AVGSRVT AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
							Integer.valueOf( 6 ) ) },
			E2EMetricSort.TopMetricStatement ),

	TopSQLStatementsE2EDataServerTime(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition( "SUM(E2ESTMTX_AVGSRVT)", Integer.valueOf( 6 ) ) },
			E2EMetricSort.TopMetricStatement ),

	/**
	 * Uses counter type 10, where the time averages above use 6.
	 */
	TopSQLStatementsAvgRowsSelected(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition( "CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_NUMRR AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
							Integer.valueOf( 10 ) ) },
			E2EMetricSort.TopMetricStatement ),

	/**
	 * The byte averages add the received and sent columns per row before summing. For example, 100
	 * received plus 50 sent over 3 executions gives 50.0.
	 */
	TopSQLStatementsAvgBytesTransferredLocally(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_AVGBRECL AS DOUBLE)+CAST(E2ESTMTX_AVGBSENL AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.TopMetricStatement ),

	TopSQLStatementsAvgBytesTransferredRemotely(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_AVGBREC AS DOUBLE)+CAST(E2ESTMTX_AVGBSENT AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.TopMetricStatement ),

	TopSQLStatementsAvgRoundTrips(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition( "CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST(E2ESTMTX_NUMRT AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
							Integer.valueOf( 10 ) ) },
			E2EMetricSort.TopMetricStatement ),

	TopSQLStatementsNumberNegSQLCodes(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2ESTMTX_NUMNEGSQL)" ) },
			E2EMetricSort.TopMetricStatement ),

	// clients
	TopClientsClientName(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "MIN(E2ECC_HOSTNAME)" ) },
			E2EMetricSort.TopMetricClient
	),
	/**
	 * MIN reduces the connection start, like the host name above, to one value per aggregated row;
	 * the context id below is a bare column.
	 */
	TopClientsConnectionStartTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "MIN(E2ECI_CNST)" ) },
			E2EMetricSort.TopMetricClient
	),

	TopClientsContextId(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECC_ID" ) },
			E2EMetricSort.TopMetricClient
	),

	/**
	 * Top-client variant with a single histogram count column and a bin column. Its
	 * TopMetricClient sort keeps isHistogramBased false, and only the threshold lists tell it
	 * apart from the warning variant below.
	 */
	TopClientsNumberOfProblemPercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2EHB_COUNT)", Integer.valueOf( 10 ) ) },
			new E2EAggregatedColumnDefinition( "E2EHB_BINID" ), E2EMetricSort.TopMetricClient
	),

	TopClientsNumberOfWarningsPercentage(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition( "SUM(E2EHB_COUNT)", Integer.valueOf( 10 ) ) },
			new E2EAggregatedColumnDefinition( "E2EHB_BINID" ),
			E2EMetricSort.TopMetricClient
	),

	/**
	 * The TopMetricClientPerMinute sort makes both isTopClientMetric and isPerMinute true.
	 */
	TopClientsNumberOfTransactionsPerMinute(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)" ) },
			E2EMetricSort.TopMetricClientPerMinute
	),

	TopClientsE2EResponseTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_E2EELTIME)" ) },
			E2EMetricSort.TopMetricClient
	),

	/**
	 * Same network-time difference as ClientNetworkTime further down, under the TopMetricClient
	 * sort.
	 */
	TopClientsE2ENetworkTime(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_AVTNETTIME - E2ETRXX_AVGSRVT)" ) },
			E2EMetricSort.TopMetricClient
	),

	/**
	 * COALESCE turns a missing pool wait time into 0, so a row with a NULL wait time still adds
	 * its application and driver time to the sum. For example, 40 + 60 + NULL counts as 100
	 * instead of the row being skipped.
	 */
	TopClientsE2EClientTime(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition("SUM(E2ETRXX_AVGAPPTIME + E2ETRXX_COREDRTIME + COALESCE( E2ETRXX_AVGWASPCWT , 0 ))" ) },
			E2EMetricSort.TopMetricClient
	),

	// DynSql
	StmtDynSqlBPHitRatio( new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
			"if ( equals( DSQL432+DSQL435+DSQL883+DSQL780+DSQL782+DSQL880, 0 ), 'N/C', (1 - ( (DSQL432+DSQL435+DSQL883+DSQL780+DSQL782+DSQL880) / (DSQL431+DSQL434+DSQL882+DSQL779+DSQL781+DSQL879) ) ) * 100 )" ) },
			E2EMetricSort.DynSQL
	),

	/**
	 * DynSQL constants use a formula syntax built on if(...) and equals(...) rather than SQL. When
	 * the divisor sum is 0, the formula yields the text 'N/C' instead of a number. Otherwise the
	 * result is one minus the first pair's sum over the second pair's sum, times 100. For example,
	 * sums of 20 and 80 give (1 - 20/80) * 100 = 75.
	 */
	StmtDynSqlBPDataHitRatio(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition(
							"if ( equals( DSQL431 + DSQL779, 0 ), 'N/C', (1 - ((DSQL432 + DSQL780) / (DSQL431 + DSQL779))) * 100 )" ) },
			E2EMetricSort.DynSQL
	),

	/**
	 * Same shape as the data ratio, using DSQL435 + DSQL782 over DSQL434 + DSQL781. If that
	 * divisor sum is 0, the result is 'N/C'.
	 */
	StmtDynSQLBPIndexHitRatio(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition(
							"if ( equals( DSQL434 + DSQL781, 0 ), 'N/C', (1 - ((DSQL435 + DSQL782) / (DSQL434 + DSQL781))) * 100 )" ) },
			E2EMetricSort.DynSQL
	),

	StmtDynSQLBPXDAHitRatio(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition(
							"if ( equals( DSQL882 + DSQL879, 0 ), 'N/C', (1 - ((DSQL880 + DSQL883) / (DSQL882 + DSQL879))) * 100 )" ) },
			E2EMetricSort.DynSQL
	),

	/**
	 * The averaging formulas from here on share the divisor DSQL554 and its 'N/C' guard; across
	 * the constants, only the numerator sums change.
	 */
	StmtDynSqlBPDataPhysicalReadsAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL432+DSQL780 ) / DSQL554 )" ) },
			E2EMetricSort.DynSQL
	),

	StmtDynSqlBPIndexPhysicalReadsAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL435+DSQL782 ) / DSQL554 )" ) },
			E2EMetricSort.DynSQL
	),

	StmtDynSqlBPXDAPhysicalReadsAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL883+DSQL880 ) / DSQL554 )" ) },
			E2EMetricSort.DynSQL
	),

	StmtDynSqlBPDataLogicalReadsAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL431+DSQL779 ) / DSQL554 )" ) },
			E2EMetricSort.DynSQL
	),

	StmtDynSqlBPIndexLogicalReadsAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL434+DSQL781 ) / DSQL554 )" ) },
			E2EMetricSort.DynSQL
	),

	StmtDynSqlBPXDALogicalReadsAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', ( DSQL882+DSQL879 ) / DSQL554 )" ) },
			E2EMetricSort.DynSQL
	),

	/**
	 * Divides by DSQL374 rather than DSQL554, and its guard checks that column instead.
	 */
	StmtDynSqlRowsReadPerSelected( new E2EAggregatedColumnDefinition[] {
			new E2EAggregatedColumnDefinition( "if ( equals( DSQL374, 0 ), 'N/C', DSQL522 / DSQL374 )" ) },
			E2EMetricSort.DynSQL
	),

	StmtDynSqlRowsReadAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', DSQL522 / DSQL554 )" ) },
			E2EMetricSort.DynSQL
	),

	StmtDynSqlRowsWrittenAvg(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition(
							"if ( equals( DSQL554, 0 ), 'N/C', DSQL523 / DSQL554 )" ) },
			E2EMetricSort.DynSQL
	),

	/**
	 * E2ESQL constants return to SQL with the NULL-on-zero guard. These per-statement averages
	 * divide the sums directly, without the DOUBLE casts used by the TopSQLStatements averages.
	 */
	StmtE2ERowsSelectedAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(E2ESTMTX_NUMRR)/SUM(E2ESTMTX_NUMEX) END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.E2ESQL
	),

	StmtDynSqlSortsAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', DSQL532 / DSQL554 )" ) },
			E2EMetricSort.DynSQL
	),

	StmtDynSqlSortOverflowsAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"if ( equals( DSQL554, 0 ), 'N/C', DSQL429 / DSQL554 )" ) },
			E2EMetricSort.DynSQL
	),

	/**
	 * Adds sent and received local bytes per row before dividing by the summed executions.
	 */
	StmtE2EBytesTransferredLocallyAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM( E2ESTMTX_NUMEX ) = 0 THEN NULL ELSE SUM( E2ESTMTX_AVGBSENL+E2ESTMTX_AVGBRECL ) / SUM( E2ESTMTX_NUMEX ) END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.E2ESQL
	),

	StmtE2EBytesTransferredRemotelyAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM( E2ESTMTX_NUMEX ) = 0 THEN NULL ELSE SUM( E2ESTMTX_AVGBSENT+E2ESTMTX_AVGBREC ) / SUM( E2ESTMTX_NUMEX ) END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.E2ESQL
	),

	StmtE2ERoundTripsAvg( new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
			"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(E2ESTMTX_NUMRT)/SUM(E2ESTMTX_NUMEX) END",
			Integer.valueOf( 10 ) )  },
	E2EMetricSort.E2ESQL
	),

	// Occurences with Negative SQL Codes 
	StmtE2ENumberOfNegativeSqlCodes(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2ESTMTX_NUMNEGSQL)" ) },
			E2EMetricSort.E2ESQL
	),

	// The First negative SQL Code occured, if any
	StmtE2EFirstNegativeSQLCode(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ESTMTX_1STNEGSQL" ) },
			E2EMetricSort.E2ESQL ),

	StmtE2EOccurences(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2ESTMTX_NUMEX)" ) },
			E2EMetricSort.E2ESQL
	),

	/**
	 * Bare statement text column; StmtE2EStatementTextLong below falls back to it.
	 */
	StmtE2EStatementTextShort(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ESTMT_TEXT" ) },
			E2EMetricSort.E2ESQL

	),

	/**
	 * The server request start and end times are not queried; they are filled from the data
	 * timeframe of the request.
	 */
	StmtE2ESrvRequestStartTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SRVREQUESTSTARTTIME" ) },
			E2EMetricSort.E2ESQL
	),
	StmtE2ESrvRequestEndTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SRVREQUESTENDTIME" ) },
			E2EMetricSort.E2ESQL
	),
	/**
	 * Reads STMT_TEXT_LARGE only for rows whose E2ESTMT_ISTRUNC is 'Y'. Any other value, including
	 * NULL, falls through to the short E2ESTMT_TEXT.
	 */
	StmtE2EStatementTextLong(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN E2ESTMT_ISTRUNC = 'Y' THEN STMT_TEXT_LARGE ELSE E2ESTMT_TEXT END" ) },
			E2EMetricSort.E2ESQL),

	StmtE2EResponseTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2ESTMTX_E2EELTIME)" ) },
			E2EMetricSort.E2ESQL
	),

	/**
	 * Divides the summed elapsed time by the summed executions without DOUBLE casts, guarded
	 * against zero executions.
	 */
	StmtE2EResponseTimeAvg(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition( "CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(E2ESTMTX_E2EELTIME)/SUM(E2ESTMTX_NUMEX) END",
							Integer.valueOf( 6 ) ) }, E2EMetricSort.E2ESQL
	),

	StmtNetworkTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2ESTMTX_NETTIME-E2ESTMTX_AVGSRVT)" ) },
			E2EMetricSort.E2ESQL
	),

	StmtNetworkTimeAvg(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(CAST((E2ESTMTX_NETTIME-E2ESTMTX_AVGSRVT) AS DOUBLE))/SUM(CAST(E2ESTMTX_NUMEX AS DOUBLE)) END",
							Integer.valueOf( 6 ) ) },
			E2EMetricSort.E2ESQL
	),

	/**
	 * Both operands are cast to 'DOUBLE' in the formula language before the division. The whole
	 * if(...) result, which may be 'N/C', is then cast to 'TIME'.
	 */
	StmtDynSqlSortTimeAvg(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition(
							"cast ( if ( equals( DSQL554, 0 ), 'N/C', cast( DSQL428, 'DOUBLE' ) / cast( DSQL554, 'DOUBLE' ) ) , 'TIME' )" ) },
			E2EMetricSort.DynSQL
	),

	/**
	 * Adds DSQL585 and DSQL586 before the DOUBLE cast, then divides and casts to 'TIME' like the
	 * sort time average.
	 */
	StmtDynSqlDataServerCPUTimeAvg(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition(
							"cast ( if ( equals( DSQL554, 0 ), 'N/C', cast( DSQL585 + DSQL586, 'DOUBLE' ) / cast( DSQL554, 'DOUBLE' ) ) , 'TIME' )" ) },
			E2EMetricSort.DynSQL
	),

	StmtE2EDataServerExecutionTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "SUM(E2ESTMTX_AVGSRVT)" ) },
			E2EMetricSort.E2ESQL
	),

	StmtE2EDataServerExecutionTimeAvg(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition( "CASE WHEN SUM(E2ESTMTX_NUMEX) = 0 THEN NULL ELSE SUM(E2ESTMTX_AVGSRVT)/SUM(E2ESTMTX_NUMEX) END",
							Integer.valueOf( 6 ) ) },
			E2EMetricSort.E2ESQL
	),

	/**
	 * Share of end-to-end elapsed time, guarded on a zero elapsed sum rather than on zero
	 * executions. For example, a server time of 30 and an elapsed time of 120 give 30.0 / 120.0 *
	 * 100 = 25.0.
	 */
	StmtE2EDataServerExecutionTimePercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_E2EELTIME) = 0 THEN NULL ELSE (CAST ( SUM(E2ESTMTX_AVGSRVT) AS DOUBLE ) / CAST( SUM(E2ESTMTX_E2EELTIME) AS DOUBLE ) ) * 100 END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.E2ESQL
	),

	StmtE2ENetworkTimePercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_E2EELTIME) = 0 THEN NULL ELSE ( CAST ( SUM(E2ESTMTX_NETTIME-E2ESTMTX_AVGSRVT) AS DOUBLE ) / CAST ( SUM(E2ESTMTX_E2EELTIME) AS DOUBLE ) ) * 100 END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.E2ESQL ),

	/**
	 * Driver processing time is E2ESTMTX_CORDTIM minus E2ESTMTX_NETTIME per row, summed before the
	 * cast.
	 */
	StmtE2EDriverProcessingTimePercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_E2EELTIME) = 0 THEN NULL ELSE ( CAST ( SUM(E2ESTMTX_CORDTIM - E2ESTMTX_NETTIME) AS DOUBLE ) / CAST ( SUM(E2ESTMTX_E2EELTIME) AS DOUBLE ) ) * 100 END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.E2ESQL ),

	/**
	 * Like the data server share, this is a single column over the elapsed sum, with no per-row
	 * subtraction.
	 */
	StmtE2EApplicationTimePercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ESTMTX_E2EELTIME) = 0 THEN NULL ELSE ( CAST ( SUM(E2ESTMTX_APPTIME) AS DOUBLE ) / CAST ( SUM(E2ESTMTX_E2EELTIME) AS DOUBLE ) ) * 100 END",
					Integer.valueOf( 10) ) },
			E2EMetricSort.E2ESQL ),

	/**
	 * The client percentages multiply the sum by 100 before casting and dividing, while the
	 * statement ones multiply after dividing. For example, 30 * 100 / 120 and 30 / 120 * 100 both
	 * give 25.0.
	 */
	ClientE2EDataServerExecutionTimePercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM( E2ETRXX_E2EELTIME ) = 0 THEN NULL ELSE ( CAST ( SUM(E2ETRXX_AVGSRVT)*100 AS DOUBLE ) / CAST ( SUM(E2ETRXX_E2EELTIME) AS DOUBLE ) ) END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.SimpleMetricClient
	),

	ClientE2ENetworkTimePercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM( E2ETRXX_E2EELTIME ) = 0 THEN NULL ELSE ( CAST ( SUM(E2ETRXX_AVTNETTIME - E2ETRXX_AVGSRVT )*100 AS DOUBLE ) / CAST ( SUM(E2ETRXX_E2EELTIME) AS DOUBLE ) ) END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.SimpleMetricClient
	),

	ClientE2EDriverProcessingTimePercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM( E2ETRXX_E2EELTIME ) = 0 THEN NULL ELSE ( CAST ( SUM(E2ETRXX_COREDRTIME - E2ETRXX_AVTNETTIME)*100 AS DOUBLE ) / CAST ( SUM(E2ETRXX_E2EELTIME) AS DOUBLE ) ) END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.SimpleMetricClient ),

	ClientE2EApplicationTimePercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM( E2ETRXX_E2EELTIME ) = 0 THEN NULL ELSE ( CAST ( SUM(E2ETRXX_AVGAPPTIME)*100 AS DOUBLE ) / CAST ( SUM(E2ETRXX_E2EELTIME) AS DOUBLE ) ) END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.SimpleMetricClient ),

	// WAS
	ClientWASAppServerName(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECI_WASSN" ) },
			E2EMetricSort.ClientInformation),

	/**
	 * ClientInformation constants read a bare client-information column, not an aggregate.
	 */
	ClientWASVersion(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECI_WASV" ) },
			E2EMetricSort.ClientInformation),

	ClientWASPoolMaxSize(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECI_WASMPS" ) },
			E2EMetricSort.ClientInformation),

	/**
	 * Divides each row's used-connection value by its occurrence count, using 1 when that count is
	 * 0, and takes the largest per-row result. For example, rows 12/3 and 10/2 give MAX(4, 5) = 5.
	 */
	ClientWASPoolSizeHighWatermark(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"MAX(E2ECR_WASPCUC/(CASE WHEN E2ECR_NUMOCC = 0 THEN 1 ELSE E2ECR_NUMOCC END ) )" ) },
			E2EMetricSort.SimpleMetricClient
	),

	/**
	 * Same max-pool-size column as ClientWASPoolMaxSize, but aggregated with MAX under the
	 * ClientInformationSeries sort, which isSeries includes.
	 */
	ClientWASPoolMaxSizeSeries(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "MAX(E2ECI_WASMPS)" ) },
			E2EMetricSort.ClientInformationSeries
	),

	/**
	 * A ratio of sums rather than an average of ratios, with NULL when no occurrences were
	 * counted. For example, rows 12/3 and 10/2 give 22 divided by 5.
	 */
	ClientWASPoolCurrentUsedConnectionsSeries(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ECR_NUMOCC) = 0 THEN NULL ELSE SUM(E2ECR_WASPCUC)/SUM(E2ECR_NUMOCC) END" ) },
			E2EMetricSort.TimeSeriesClient
	),

	/**
	 * Free-connection counterpart of the used-connection series, with the same ratio of sums and
	 * the same NULL guard.
	 */
	ClientWASPoolCurrentFreeConnectionsSeries(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM(E2ECR_NUMOCC) = 0 THEN NULL ELSE SUM(E2ECR_WASPCFC)/SUM(E2ECR_NUMOCC) END" ) },
			E2EMetricSort.TimeSeriesClient
	),

	/**
	 * Averages the per-row ratios with the same divide-by-1 fallback as the high watermark. For
	 * example, rows 12/3 and 10/2 give AVG(4, 5).
	 */
	ClientWASPoolAvgUsedConnections(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"AVG(E2ECR_WASPCUC/(CASE WHEN E2ECR_NUMOCC = 0 THEN 1 ELSE E2ECR_NUMOCC END ) )" ) },
			E2EMetricSort.SimpleMetricClient
	),

	/**
	 * Takes the MAX of the maximum wait time column, with counter type 6 like the time metrics.
	 */
	ClientWASPoolMaxConnectionWaitTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "MAX(E2ECR_WASPMCWT)", Integer.valueOf( 6 ) ) },
			E2EMetricSort.SimpleMetricClient
	),

	ClientWASLocation(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECI_WASPR" ) },
			E2EMetricSort.ClientInformation),

	ClientWASJNDIName(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECI_JNDINAM" ) },
			E2EMetricSort.ClientInformation),

	// DriverLevel
	ClientPureQueryDriver(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"COALESCE( E2ECI_PQDRVNAM , '' ) || ' ' || COALESCE( E2E_PQDRVVER , ''  )" ) },
			E2EMetricSort.ClientInformation),

	/**
	 * Joins name and version with a space. COALESCE maps NULL parts to empty strings, so one
	 * missing part does not turn the whole text into NULL.
	 */
	ClientDriverLevel(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"COALESCE( E2ECI_DRDADRVNAM , '' ) || ' ' || COALESCE( E2ECI_DRDADRVVER , ''  )" ) },
			E2EMetricSort.ClientInformation),

	ClientHost(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECC_HOSTNAME" ) },
			E2EMetricSort.ClientInformation
	),

	/**
	 * The time of the client's latest collected data, loaded as a SIMPLE_LAST value.
	 */
	ClientLastCollectionTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "MAX(COLLECTION_TIMESTAMP)" ) },
			E2EMetricSort.SimpleMetricClient
	),
	ClientConnectionStartTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECI_CNST" ) },
			E2EMetricSort.ClientInformation
	),

	/**
	 * Same COALESCE-and-space join for the two JVM columns; if both are NULL, the result is a
	 * single space.
	 */
	ClientJVMVersion(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"COALESCE( E2ECI_JREVEN , '' ) || ' ' || COALESCE( E2ECI_SRVJVM , ''  )" ) },
			E2EMetricSort.ClientInformation),

	ClientOperatingSystem(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECI_COS" ) },
			E2EMetricSort.ClientInformation),

	ClientCMXDriverLevel(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECI_DLVL" ) },
			E2EMetricSort.ClientInformation),

	ClientConnectionProperties(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECI_CNPRP" ) },
			E2EMetricSort.ClientInformation),
 
	ClientRuntimeProperties(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( "E2ECI_RNPRP" ) },
			E2EMetricSort.ClientInformation),

	/**
	 * Same three-part client time as TopClientsE2EClientTime, with COALESCE keeping rows whose
	 * pool wait time is NULL.
	 */
	ClientTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"SUM( E2ETRXX_COREDRTIME+E2ETRXX_AVGAPPTIME+ COALESCE( E2ETRXX_AVGWASPCWT , 0 ) )" ) },
			E2EMetricSort.SimpleMetricClient
	),

	ClientNetworkTime(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"SUM(E2ETRXX_AVTNETTIME - E2ETRXX_AVGSRVT)" ) },
			E2EMetricSort.SimpleMetricClient
	),

	/**
	 * Identical to ClientWarningPercentage below in columns, bin column and sort; only
	 * isProblemThresholdMetric lists it.
	 */
	ClientProblemPercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"SUM(E2EHB_COUNT)", Integer.valueOf( 10 ) ) },
			new E2EAggregatedColumnDefinition( "E2EHB_BINID" ),
			E2EMetricSort.ClientHistogramBased
	),

	ClientWarningPercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"SUM(E2EHB_COUNT)", Integer.valueOf( 10 ) ) },
			new E2EAggregatedColumnDefinition( "E2EHB_BINID" ),
			E2EMetricSort.ClientHistogramBased
	),

	ClientResponseTime(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_E2EELTIME)" ) },
			E2EMetricSort.SimpleMetricClient
	),

	/**
	 * Dividing by 1 leaves the sum unchanged. The per-minute handling is signalled only by
	 * E2EMetricSort.SimpleMetricClientPerMinute.
	 */
	ClientNumberOfTransactionsPerMinute(
			new E2EAggregatedColumnDefinition[] {
					new E2EAggregatedColumnDefinition( "SUM(E2ETRXX_NUMEX)/1" ) },
			E2EMetricSort.SimpleMetricClientPerMinute
	),

	/**
	 * This percentage multiplies by 100 first and then divides the sums with no DOUBLE cast. For
	 * example, 15 * 100 / 60 gives 25.
	 */
	ClientE2EWASPoolConnectionWaitTimePercentage(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition(
					"CASE WHEN SUM( E2ETRXX_E2EELTIME ) = 0 THEN NULL ELSE ( SUM(E2ETRXX_AVGWASPCWT)*100/SUM(E2ETRXX_E2EELTIME) ) END",
					Integer.valueOf( 10 ) ) },
			E2EMetricSort.SimpleMetricClient
	),

	/**
	 * Identifies each top partition by its member id.
	 */
	TopPartitionsPartitionId(
			new E2EAggregatedColumnDefinition[] { new E2EAggregatedColumnDefinition( AttributeType.TRX_MEMBER_ID.getFieldName() ) },
			E2EMetricSort.TopMetricPartition
	),

	;

	/**
	 * The metric's columns; every single-column constant gets a one-element array. getColumns
	 * returns this same array.
	 */
	private final E2EAggregatedColumnDefinition[] columns;
	/**
	 * Bin column for histogram-style constants; null for every constant built without one.
	 */
	private final E2EAggregatedColumnDefinition   binColumn;
	private final E2EMetricSort                   sortOfMetric;

	/**
	 * Wraps the lone column in a one-element array and sets no bin column.
	 */
	private E2EMetricType (

			final E2EAggregatedColumnDefinition column, final E2EMetricSort sortOfMetric
	) {
		this( new E2EAggregatedColumnDefinition[] { column }, null, sortOfMetric );

	}

	/**
	 * The constructor every other one ends in; it stores the given array without copying it.
	 */
	private E2EMetricType (
			final E2EAggregatedColumnDefinition columns[], final E2EAggregatedColumnDefinition binColumn, final E2EMetricSort sortOfMetric
	) {

		this.columns      = columns;
		this.binColumn    = binColumn;
		this.sortOfMetric = sortOfMetric;

	}

	private E2EMetricType (
			final E2EAggregatedColumnDefinition[] columns, final E2EMetricSort sortOfMetric
	) {

		this( columns, null, sortOfMetric );

	}

	/**
	 * A lone column with no sort defaults to E2EMetricSort.Simple.
	 */
	private E2EMetricType (
			final E2EAggregatedColumnDefinition aggregatedColumnDefinition
	) {

		this( aggregatedColumnDefinition, E2EMetricSort.Simple );
	}

	/**
	 * Used by the histogram constants to pass a single counted column together with its bin
	 * column.
	 */
	private E2EMetricType (
			final E2EAggregatedColumnDefinition column, final E2EAggregatedColumnDefinition binColumn,
			final E2EMetricSort sortOfMetric ) {

		this( new E2EAggregatedColumnDefinition[] { column }, binColumn, sortOfMetric );

	}

	/**
	 * Returns the constant's name, the same string that valueOf accepts in getTypeForDefinition
	 * and isThresholdMetric.
	 */
	public String getMetricId () {
		return name();
	}

	public final E2EAggregatedColumnDefinition getBinColumn () {

		return this.binColumn;
	}

	public final E2EAggregatedColumnDefinition[] getColumns () {
		return this.columns;
	}

	public final E2EMetricSort getSortOfMetric () {
		return sortOfMetric;
	}

	/**
	 * True only for NumberOfTransactionsPercentage and E2EResponseTimeTotalPercentage, the two
	 * constants with the SimpleParentPercentage sort.
	 */
	public final boolean isDbPercentage ()

	{
		return getSortOfMetric() == E2EMetricSort.SimpleParentPercentage;
	}

	/**
	 * Covers three sorts, including the two client per-minute ones. Each view shows such a metric's sum per minute of
	 * its timeframe (ClusterGroupTableRow.getCounter).
	 */
	public final boolean isPerMinute () {
		return getSortOfMetric() == E2EMetricSort.PerMinute || getSortOfMetric() == E2EMetricSort.TopMetricClientPerMinute
				|| getSortOfMetric() == E2EMetricSort.SimpleMetricClientPerMinute;
	}

	/**
	 * True only for E2EMetricSort.Histogram, which only E2EResponseTimeHistogram uses.
	 */
	public final boolean isHistogram () {
		return getSortOfMetric() == E2EMetricSort.Histogram;
	}

	/**
	 * True for E2EMetricSort.TimeSeries and TimeSeriesHistogramBased. TimeSeriesClient is excluded
	 * here but counted by isSeries.
	 */
	public final boolean isTimeSeries () {

		return getSortOfMetric() == E2EMetricSort.TimeSeries || getSortOfMetric() == E2EMetricSort.TimeSeriesHistogramBased;
	}

	/**
	 * Broader than isTimeSeries. It is also true for the client series sorts and for
	 * E2EMetricSort.Histogram.
	 */
	public final boolean isSeries () {

		return isTimeSeries()
				|| getSortOfMetric() == E2EMetricSort.ClientInformationSeries
				|| getSortOfMetric() == E2EMetricSort.TimeSeriesClient
				|| getSortOfMetric() == E2EMetricSort.Histogram;

	}

	/**
	 * E2EMetricSort.Histogram and ClientHistogramBased are not included, even though constants of
	 * those sorts carry a bin column.
	 */
	public final boolean isHistogramBased () {
		return getSortOfMetric() == E2EMetricSort.SimpleHistogramBased
				|| getSortOfMetric() == E2EMetricSort.TimeSeriesHistogramBased;
	}

	/**
	 * True for TopMetricClient, TopMetricClientPerMinute, TopMetricStatement and
	 * TopMetricPartition, through the three narrower checks below.
	 */
	public final boolean isTopMetric () {
		return isTopClientMetric() || isTopStmtMetric() || isTopPartitionMetric();
	}

	public final boolean isTopClientMetric () {
		return getSortOfMetric() == E2EMetricSort.TopMetricClient || getSortOfMetric() == E2EMetricSort.TopMetricClientPerMinute;
	}

	public final boolean isTopStmtMetric () {
		return getSortOfMetric() == E2EMetricSort.TopMetricStatement;
	}

	/**
	 * Only TopPartitionsPartitionId uses this sort.
	 */
	public final boolean isTopPartitionMetric () {
		return getSortOfMetric() == E2EMetricSort.TopMetricPartition;
	}

	/**
	 * Called at each logon with the new repository connection. The metrics of this version are
	 * defined completely by the constants above, so there is nothing to read from the database.
	 */
	public static final void initializeE2EMetricsFromDatabase (final Connection connection) {
	}

	/**
	 * An E2E metric definition's id is the name of its type.
	 */
	public static final E2EMetricType getTypeForDefinition (final IE2EMetricDefinition definition) {
		// valueOf throws IllegalArgumentException if the id names no constant, and
		// NullPointerException if the id is null.
		return valueOf( definition.getMetricId() );
	}

	/**
	 * Membership is decided by identity against the fixed lists below. A new warning or problem
	 * constant is not a threshold metric until it is added there. The argument is a metric id,
	 * the name of a constant.
	 */
	public static final boolean isThresholdMetric (final String metricId) {
		// An unknown id throws from valueOf here rather than returning false.
		E2EMetricType metric = valueOf( metricId );
		return isProblemThresholdMetric( metric ) || isWarningThresholdMetric( metric );

	}

	public static final boolean isWarningThresholdMetric (final E2EMetricType metric) {

		// Five constants, each the warning counterpart of one constant in
		// isProblemThresholdMetric.
		return metric == NumberOfTransactionsE2EWarnings
				|| metric == NumberOfTransactionsE2EWarningsPercentage
				|| metric == NumberOfTransactionsE2EWarningsSeries
				|| metric == TopClientsNumberOfWarningsPercentage
				|| metric == ClientWarningPercentage;

	}

	public static final boolean isProblemThresholdMetric (final E2EMetricType metric) {
		// No constant appears in both lists, so each threshold metric is exactly one of problem or
		// warning.
		return metric == NumberOfTransactionsE2EProblems
				|| metric == NumberOfTransactionsE2EProblemsPercentage
				|| metric == NumberOfTransactionsE2EProblemsSeries
				|| metric == TopClientsNumberOfProblemPercentage
				|| metric == ClientProblemPercentage;

	}

}
