/*
 * Builds the chart setups and data points for the end-to-end response time views, as pairs of
 * methods that must agree with each other. Each config method fills a DataViewConfiguration whose
 * plots use a localized label as both name and expression. The matching snapshot method reads
 * metrics from an E2EMetricTable and stores them in a map keyed by those same labels, so a plot's
 * expression must equal one of the keys. Series metrics go through the shared createSnapshot,
 * which merges every series into one point per x key, sorts the points, and turns time-of-day keys
 * into calendars in the subsystem's time zone. Single metrics for the pie charts go straight into
 * one DataSnapshot, and the chart methods wrap a config in a ChartBase with legend, time stamp and
 * border settings.
 */
package com.ibm.db2pm.end2end.ui.frame.views;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.db2pm.end2end.model.E2EMetric;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.OutputFormater;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.NumberCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Color;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.UIManager;

/**
 * Every field is static and only read after class initialization, so the factory keeps no
 * per-instance state and calls on one instance do not influence each other through it.
 */
public class E2EChartFactory {

  // the conversion factor from byte/sec to kilo bit/sec
  private static final double CONV_FACTOR_NETWORK_BANDWIDTH = 8.0 / 1000.0;
  /**
   * A factor of 1.0 leaves values at their raw magnitude even though createSnapshot still
   * multiplies by it; for example, 42 transactions in a period stay 42.0 on the chart.
   */
  private static final double CONV_FACTOR_TRANSACTIONS = 1.0;
  /**
   * Message of the IllegalArgumentException thrown by the statement and client pie snapshot
   * methods when isSingleMetric is false for any metric they fetched.
   */
  private static final String ERROR_MSG_NOT_SINGLE_METRIC = "The metric is not a single metric.";
  /**
   * Message of the IllegalArgumentException thrown by the series snapshot methods when
   * isDataSeries is false for any fetched metric; no partial list is returned in that case.
   */
  private static final String ERROR_MSG_NOT_DATA_SERIES = "The metric is not a dataseries.";
  /**
   * Message thrown by every snapshot method when the table argument is null, before any metric is
   * read from it.
   */
  private static final String ERROR_MSG_TABLE_NULL = "The metric table can not be null.";

  // the NLSMgr instance
  private static NLSMgr nlsMgr = NLSMgr.get();

  // chart strings
  // plot names(dataseries names)
  private static final String RESP_TIME_AVG = nlsMgr.getString("E2E_RESPTIME_AVG");
  /**
   * These labels are resolved once, during class initialization, through nlsMgr, so nlsMgr must
   * stay declared above them because static initializers run in textual order. Most labels do
   * double duty: each is the plot name shown in the legend and the key under which a snapshot
   * method stores that plot's values. The two threshold labels name threshold lines in the
   * response time graph, and no snapshot method in this class stores values under them.
   */
  private static final String WARNING_THRESHOLD = nlsMgr.getString("E2E_WCG_THRESH_LABEL_WARNING");
  private static final String PROBLEM_THRESHOLD = nlsMgr.getString("E2E_WCG_THRESH_LABEL_PROBLEM");
  private static final String RESP_TIME_MAX = nlsMgr.getString("E2E_RESPTIME_MAX");
  private static final String RESP_TIME_HISTOGRAM = nlsMgr.getString("E2E_RESPTIME_HISTOGRAM");
  private static final String ALERT_HISTORY_PROBLEMS = nlsMgr.getString("ALERT_HISTORY_PROBLEMS");
  private static final String ALERT_HISTORY_WARNINGS = nlsMgr.getString("ALERT_HISTORY_WARNINGS");
  /**
   * ALERT_HISTORY is only the chart title; the warnings and problems labels are the plot names and
   * the snapshot keys.
   */
  private static final String ALERT_HISTORY = nlsMgr.getString("ALERT_HISTORY");
  private static final String E2E_DS = nlsMgr.getString("E2E_DS");
  private static final String E2E_NET = nlsMgr.getString("E2E_NET");
  /**
   * Labels the merged network and data server segment that the partial support configs use in
   * place of the separate E2E_DS and E2E_NET plots.
   */
  private static final String E2E_NET_AND_DS = nlsMgr.getString("E2E_NET_AND_DS");
  private static final String E2E_DRIVER_PROCESSING = nlsMgr.getString("E2E_DRIVER_PROCESSING");
  private static final String E2E_APPLICATION = nlsMgr.getString("E2E_APPLICATION");
  private static final String WAS_POOL_CONNECTION_WAIT = nlsMgr.getString("WAS_POOL_CONNECTION_WAIT");
  private static final String E2E_TIME_DISTRIBUTION_GRAPH = nlsMgr.getString("E2E_TIME_DISTRIBUTION_GRAPH");
  /**
   * The line chart time distribution configs use this title, while the statement and client pie
   * configs use E2E_TIME_DISTRIBUTION_GRAPH above.
   */
  private static final String E2E_TIME_DISTRIBUTION_GRAPH_WITH_UNIT = nlsMgr.getString("ESE_TIME_DISTRIBUTION");
  /**
   * Serves as the title of the transactions chart and also as the name and key of its only plot.
   */
  private static final String E2E_TRANSACTIONS_GRAPH = nlsMgr.getString("E2E_TRANSACTIONS_GRAPH");
  /**
   * Title of the bandwidth chart; the two traffic labels below name its local and remote plots.
   */
  private static final String E2E_NETWORK_BANDWIDTHS_GRAPH = nlsMgr.getString("E2E_COMMUNICATION_BANDWIDTHS_GRAPH");
  private static final String E2E_NET_LOCAL_TRAFFIC = nlsMgr.getString("E2E_NET_LOCAL_TRAFFIC");
  private static final String E2E_NET_REMOTE_TRAFFIC = nlsMgr.getString("E2E_NET_REMOTE_TRAFFIC");

  /**
   * The percentage labels key the pie slices; the pie snapshot methods store the counter values
   * under them without any rescaling.
   */
  private static final String E2E_DS_PERCENTAGE = nlsMgr.getString("E2E_DS_PERCENTAGE");
  private static final String E2E_NET_PERCENTAGE = nlsMgr.getString("E2E_NET_PERCENTAGE");
  private static final String E2E_DRIVER_PROCESSING_PERCENTAGE = nlsMgr.getString("E2E_DRIVER_PROCESSING_PERCENTAGE");
  private static final String E2E_APPLICATION_PERCENTAGE = nlsMgr.getString("E2E_APPLICATION_PERCENTAGE");
  private static final String E2E_NET_AND_DS_PERCENTAGE = nlsMgr.getString("E2E_NET_AND_DS_PERCENTAGE");
  private static final String WAS_POOL_CONNECTION_WAIT_PERCENTAGE = nlsMgr.getString("WAS_POOL_CONNECTION_WAIT_PERCENTAGE");
  /**
   * Title of the client view connection pool chart; the three labels below name its plots and key
   * their series.
   */
  private static final String E2E_WAS_CONNECTION_GRAPH = nlsMgr.getString("E2E_WAS_CONNECTION_GRAPH");
  private static final String WAS_POOL_MAX_SIZE = nlsMgr.getString("WAS_POOL_MAX_SIZE");
  private static final String WAS_POOL_CURRENT_FREE_CONNECTIONS = nlsMgr.getString("WAS_POOL_CURRENT_FREE_CONNECTIONS");
  private static final String WAS_POOL_CURRENT_USED_CONNECTIONS = nlsMgr.getString("WAS_POOL_CURRENT_USED_CONNECTIONS");


  // definitions of Metrics needed for the cluster group view charts
  public static final IE2EMetricDefinition[] ClUSTERGROUP_VIEW_CHARTS_METRIC_DEFINITIONS = {
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesAvg),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesMax),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeHistogram),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EProblemsSeries),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EWarningsSeries)
  };
 
  // definitions of Metrics needed for the cluster views charts
  public static final IE2EMetricDefinition[] CLUSTER_VIEW_CHARTS_METRIC_DEFINITIONS = {
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.DataServerResponseTimeSeries),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkResponeTimeSeries),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.DriverResponseTimeSeries),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.ApplicationResponseTimeSeries),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.WASPoolWaitTimeSeries),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsSeries),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkBandwidthSeries),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkBandwidthSeriesLocal)
  };

  // definitions of Metrics needed for the Statement view charts
  public static final IE2EMetricDefinition[] STATEMENT_VIEW_CHART_DEFINITIONS = {
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2EDataServerExecutionTimePercentage),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2ENetworkTimePercentage),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2EDriverProcessingTimePercentage),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.StmtE2EApplicationTimePercentage),
  };

  // definitions of Metrics needed for the Client view pie charts
  public static final IE2EMetricDefinition[] CLIENT_VIEW_PIE_CHART_DEFINITIONS = {
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientE2EDataServerExecutionTimePercentage),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientE2ENetworkTimePercentage),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientE2EDriverProcessingTimePercentage),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientE2EApplicationTimePercentage),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientE2EWASPoolConnectionWaitTimePercentage),
  };

  // definitions of Metrics needed for the Client view line charts
  public static final IE2EMetricDefinition[] CLIENT_VIEW_LINE_CHART_DEFINITIONS = {
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASPoolMaxSizeSeries),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASPoolCurrentFreeConnectionsSeries),
    E2ECounterUtilities.getDefinitionForType(E2EMetricType.ClientWASPoolCurrentUsedConnectionsSeries)
  };

  //the warning and problem background color
  public static final Color E2EALERTWARNING = new Color(249, 240, 197);
  /**
   * Fixed RGB background colours for the warning and problem states, exposed as public constants;
   * no method in this class reads them.
   */
  public static final Color E2EALERTPROBLEM = new Color(243, 191, 193);

  
  /**
   * gets the The DataViewConfiguration in order to draw a response time chart
   */
  public DataViewConfiguration getRespTimeGraphConfig() {
    // Builds the response time line chart with four plots: average and maximum response time, plus
    // a warning and a problem threshold line. createSnapshotForRespTimeGraph supplies values only
    // for the average and maximum plots. The numeric codes are interpreted by
    // DataViewConfiguration and the chart classes, so change them only together with those
    // classes.
    DataViewConfiguration data = new DataViewConfiguration();
    data.setName(nlsMgr.getString("E2E_RESPTIME_GRAPH"));
    data.setChartType(11);
    data.setDisplayType(8);
    data.setProcessing(2);
    data.setSelected(90);
    data.setShowGrid(false);
    data.setShowRuler(true);
    data.setShowScale(true);
    data.setSwapBackground(111);
    data.setShowScrollButtons(false);
    data.setShowTotals(true);
    data.getThreshold().setType(23);
    data.getThreshold().setUnit(32);
    
    // line for the average response time
    DataViewConfiguration.ViewElement veAvg = data.addViewElement();
    // The expression equals RESP_TIME_AVG, the key under which createSnapshotForRespTimeGraph
    // stores the average series, so the label and the key must stay the same string.
    veAvg.setName(RESP_TIME_AVG);
    veAvg.setExpression(RESP_TIME_AVG);
    veAvg.setColor(64);
    veAvg.setLineType(122);
    veAvg.setVisible(true);

    // line for the max response time
    DataViewConfiguration.ViewElement veMax = data.addViewElement();
    // Uses the same pairing as the average plot: this expression must equal the key
    // createSnapshotForRespTimeGraph uses for the maximum series.
    veMax.setExpression(RESP_TIME_MAX);
    veMax.setName(RESP_TIME_MAX);
    veMax.setColor(65);
    veMax.setLineType(122);
    veMax.setVisible(true);

    // line for the warning threshold
    DataViewConfiguration.ViewElement veWarning = data.addViewElement();
    // No snapshot in this class stores values under the threshold labels; the line's position
    // comes from the Threshold object configured just below.
    veWarning.setName(WARNING_THRESHOLD);
    veWarning.setExpression(WARNING_THRESHOLD);
    veWarning.setColor(41);
    veWarning.setLineType(120);
    veWarning.setVisible(true);

    // Each threshold plot has its own Threshold object, and its value starts at 0.0. Nothing in
    // this class changes that value later, so any real limit has to be set by whoever holds the
    // returned config.
    DataViewConfiguration.Threshold thresholdWarning = veWarning.getThreshold();
    thresholdWarning.setType(22);
    thresholdWarning.setUnit(32);
    thresholdWarning.setValue(0.0);
    thresholdWarning.setLineType(101);
    
    // line for the problem threshold
    DataViewConfiguration.ViewElement veProblem = data.addViewElement();
    veProblem.setName(PROBLEM_THRESHOLD);
    veProblem.setExpression(PROBLEM_THRESHOLD);
    veProblem.setColor(40);
    veProblem.setLineType(120);
    veProblem.setVisible(true);

    DataViewConfiguration.Threshold thresholdProblem = veProblem.getThreshold();
    thresholdProblem.setType(22);
    thresholdProblem.setUnit(32);
    thresholdProblem.setValue(0.0);
    thresholdProblem.setLineType(100);
    
    // Seconds is the right unit here because createSnapshotForRespTimeGraph passes the response
    // times through createSnapshot with factor 1.0, so they are plotted as stored.
    data.setUnitLabel(nlsMgr.getString("E2E_UNIT_SECOND"));
    return data;
  }

  
  /**
   * Gets the DataViewConfiguration in order to draw a Response Time Histogram.
   */
  public DataViewConfiguration getRespTimeHistogramConfig() {
    // Builds the histogram config with a single plot and a percent unit. The percent unit holds
    // because createSnapshotForRespTimeHistogram passes asPercentage true, which turns each bucket
    // into its share of the bucket total.
    DataViewConfiguration data = new DataViewConfiguration();
    data.setName(nlsMgr.getString("E2E_RESPTIME_HISTOGRAM"));
    data.setChartType(10);
    data.setDisplayType(1);
    data.setShowGrid(false);
    data.setShowRuler(true);
    data.setShowScale(true);
    data.setProcessing(2);
    data.setSwapBackground(111);
    data.setShowScrollButtons(false);
    data.getThreshold().setType(23);
    data.getThreshold().setUnit(32);
    DataViewConfiguration.ViewElement ve = data.addViewElement();
    ve.setExpression(E2EMetricType.E2EResponseTimeHistogram.toString());
    ve.setName(RESP_TIME_HISTOGRAM);
    ve.setColor(58);
    ve.setVisible(true);
    // Example of that scaling: buckets with 2, 3 and 5 transactions are shown as 20, 30 and 50
    // percent.
    data.setUnitLabel(nlsMgr.getString("E2E_UNIT_PERCENT"));
    return data;
  }

  
  /**
   * Gets the DataViewConfiguration in order to draw a Transaction Alert History.
   */
  public DataViewConfiguration getAlertHistoryConfig() {
    // Builds the alert history chart with two plots, warnings first and problems second.
    // createSnapshotForAlertHistoryGraph fills both plots with unscaled counts.
    DataViewConfiguration data = new DataViewConfiguration();
    data.setName(ALERT_HISTORY);
    data.setChartType(10);
    data.setDisplayType(0);
    data.setShowGrid(false);
    data.setShowRuler(true);
    data.setShowScale(true);
    data.setSwapBackground(111);
    data.setShowScrollButtons(false);
    data.setProcessing(2);
    data.getThreshold().setType(23);
    
    DataViewConfiguration.ViewElement warning = data.addViewElement();
    warning.setExpression(ALERT_HISTORY_WARNINGS);
    warning.setName(ALERT_HISTORY_WARNINGS);
    warning.setColor(56);
    warning.setVisible(true);
    // A count unit fits because the alert series reach createSnapshot through the overload that
    // uses factor 1.0 and no percentage scaling.
    data.setUnitLabel(nlsMgr.getString("E2E_UNIT_COUNT"));
    
    DataViewConfiguration.ViewElement problem = data.addViewElement();
    problem.setExpression(ALERT_HISTORY_PROBLEMS);
    problem.setName(ALERT_HISTORY_PROBLEMS);
    problem.setColor(57);
    problem.setVisible(true);
    return data;
  }

  
  /**
   * Creates the configuration for time distribution graph in full or partial support mode.
   *
   * @param isFullSupport <b>true</b> to create a configuration for full support mode;
   *                      <b>false</b> to create a configuration for partial support mode.
   */
  public DataViewConfiguration getTimeDistributionGraphConfig(boolean isFullSupport) {

    // The flag chooses between the two plot sets. Full support draws separate data server and
    // network plots, while partial support draws one merged plot for both. Pass the same flag to
    // createSnapshotForTimeDistributionGraph, because each mode stores values under a different
    // set of keys.
    if (isFullSupport) {
      return getTimeDistributionGraphConfig_FS();
    }
    else {
      return getTimeDistributionGraphConfig_PS();
    }
  }

  /**
   * Creates the configuration for time distribution graph in full support mode.
   */
  private DataViewConfiguration getTimeDistributionGraphConfig_FS() {
    // Holds five line plots, each named by the key that createSnapshotForTimeDistributionGraph
    // uses in full support mode; the frame settings match the partial support variant exactly.
    DataViewConfiguration timeDistributiongraphConfig_FS = new DataViewConfiguration();
    timeDistributiongraphConfig_FS.setName(E2E_TIME_DISTRIBUTION_GRAPH_WITH_UNIT);
    timeDistributiongraphConfig_FS.setChartType(11);
    timeDistributiongraphConfig_FS.setDisplayType(0);
    timeDistributiongraphConfig_FS.setProcessing(2);
    timeDistributiongraphConfig_FS.setSelected(90);
    timeDistributiongraphConfig_FS.setShowGrid(false);
    timeDistributiongraphConfig_FS.setShowRuler(true);
    timeDistributiongraphConfig_FS.setShowScale(true);
    timeDistributiongraphConfig_FS.setSwapBackground(111);
    timeDistributiongraphConfig_FS.setShowScrollButtons(false);
    timeDistributiongraphConfig_FS.setShowTotals(true);
    timeDistributiongraphConfig_FS.getThreshold().setType(23);

    // line for the E2E_DS
    DataViewConfiguration.ViewElement veE2E_DS = timeDistributiongraphConfig_FS.addViewElement();
    veE2E_DS.setName(E2E_DS);
    veE2E_DS.setExpression(E2E_DS);
    // Colour codes 63 down to 59 give each segment its own colour. The partial support and pie
    // configs reuse the same code for the same segment, so a segment keeps its colour across
    // charts and modes.
    veE2E_DS.setColor(63);
    veE2E_DS.setLineType(122);
    veE2E_DS.setVisible(true);
    
    // line for the E2E_NET
    DataViewConfiguration.ViewElement veE2E_NET = timeDistributiongraphConfig_FS.addViewElement();
    veE2E_NET.setExpression(E2E_NET);
    veE2E_NET.setName(E2E_NET);
    veE2E_NET.setColor(62);
    veE2E_NET.setLineType(122);
    veE2E_NET.setVisible(true);
    
    // line for the E2E_DRIVER_PROCESSING
    DataViewConfiguration.ViewElement veE2E_DRIVER_PROCESSING = timeDistributiongraphConfig_FS.addViewElement();
    veE2E_DRIVER_PROCESSING.setExpression(E2E_DRIVER_PROCESSING);
    veE2E_DRIVER_PROCESSING.setName(E2E_DRIVER_PROCESSING);
    veE2E_DRIVER_PROCESSING.setColor(61);
    veE2E_DRIVER_PROCESSING.setLineType(122);
    veE2E_DRIVER_PROCESSING.setVisible(true);
    
    // line for the WAS_POOL_CONNECTION_WAIT
    DataViewConfiguration.ViewElement veWAS_POOL_CONNECTION_WAIT = timeDistributiongraphConfig_FS.addViewElement();
    veWAS_POOL_CONNECTION_WAIT.setExpression(WAS_POOL_CONNECTION_WAIT);
    veWAS_POOL_CONNECTION_WAIT.setName(WAS_POOL_CONNECTION_WAIT);
    veWAS_POOL_CONNECTION_WAIT.setColor(60);
    veWAS_POOL_CONNECTION_WAIT.setLineType(122);
    veWAS_POOL_CONNECTION_WAIT.setVisible(true);
    
    // line for the E2E_APPLICATION
    DataViewConfiguration.ViewElement veE2E_APPLICATION = timeDistributiongraphConfig_FS.addViewElement();
    veE2E_APPLICATION.setExpression(E2E_APPLICATION);
    veE2E_APPLICATION.setName(E2E_APPLICATION);
    veE2E_APPLICATION.setColor(59);
    veE2E_APPLICATION.setLineType(122);
    veE2E_APPLICATION.setVisible(true);

    timeDistributiongraphConfig_FS.setUnitLabel(nlsMgr.getString("E2E_UNIT_SECOND"));
    return timeDistributiongraphConfig_FS;
  }
  
  /**
   * Creates the configuration for time distribution graph in partial support mode.
   */
  private DataViewConfiguration getTimeDistributionGraphConfig_PS() {
    // Has the same frame settings as full support but only four plots. The first plot is the
    // merged network and data server segment, which reuses colour 62, the network colour in full
    // mode.
    DataViewConfiguration timeDistributiongraphConfig_PS = new DataViewConfiguration();
    timeDistributiongraphConfig_PS.setName(E2E_TIME_DISTRIBUTION_GRAPH_WITH_UNIT);
    timeDistributiongraphConfig_PS.setChartType(11);
    timeDistributiongraphConfig_PS.setDisplayType(0);
    timeDistributiongraphConfig_PS.setProcessing(2);
    timeDistributiongraphConfig_PS.setSelected(90);
    timeDistributiongraphConfig_PS.setShowGrid(false);
    timeDistributiongraphConfig_PS.setShowRuler(true);
    timeDistributiongraphConfig_PS.setShowScale(true);
    timeDistributiongraphConfig_PS.setSwapBackground(111);
    timeDistributiongraphConfig_PS.setShowScrollButtons(false);
    timeDistributiongraphConfig_PS.setShowTotals(true);
    timeDistributiongraphConfig_PS.getThreshold().setType(23);

    // line for the E2E_NET_AND_DS
    DataViewConfiguration.ViewElement veE2E_NET_AND_DS = timeDistributiongraphConfig_PS.addViewElement();
    veE2E_NET_AND_DS.setName(E2E_NET_AND_DS);
    veE2E_NET_AND_DS.setExpression(E2E_NET_AND_DS);
    veE2E_NET_AND_DS.setColor(62);
    veE2E_NET_AND_DS.setLineType(122);
    veE2E_NET_AND_DS.setVisible(true);
    
    // line for the E2E_DRIVER_PROCESSING
    DataViewConfiguration.ViewElement veE2E_DRIVER_PROCESSING = timeDistributiongraphConfig_PS.addViewElement();
    veE2E_DRIVER_PROCESSING.setExpression(E2E_DRIVER_PROCESSING);
    veE2E_DRIVER_PROCESSING.setName(E2E_DRIVER_PROCESSING);
    veE2E_DRIVER_PROCESSING.setColor(61);
    veE2E_DRIVER_PROCESSING.setLineType(122);
    veE2E_DRIVER_PROCESSING.setVisible(true);
    
    // line for the WAS_POOL_CONNECTION_WAIT
    DataViewConfiguration.ViewElement veWAS_POOL_CONNECTION_WAIT = timeDistributiongraphConfig_PS.addViewElement();
    veWAS_POOL_CONNECTION_WAIT.setExpression(WAS_POOL_CONNECTION_WAIT);
    veWAS_POOL_CONNECTION_WAIT.setName(WAS_POOL_CONNECTION_WAIT);
    veWAS_POOL_CONNECTION_WAIT.setColor(60);
    veWAS_POOL_CONNECTION_WAIT.setLineType(122);
    veWAS_POOL_CONNECTION_WAIT.setVisible(true);
    
    // line for the E2E_APPLICATION
    DataViewConfiguration.ViewElement veE2E_APPLICATION = timeDistributiongraphConfig_PS.addViewElement();
    veE2E_APPLICATION.setExpression(E2E_APPLICATION);
    veE2E_APPLICATION.setName(E2E_APPLICATION);
    veE2E_APPLICATION.setColor(59);
    veE2E_APPLICATION.setLineType(122);
    veE2E_APPLICATION.setVisible(true);

    // Seconds, as in full support mode, because these series are also passed through
    // createSnapshot unscaled.
    timeDistributiongraphConfig_PS.setUnitLabel(nlsMgr.getString("E2E_UNIT_SECOND"));
    return timeDistributiongraphConfig_PS;
  }

  
  /**
   * Gets the DataViewConfiguration in order to draw a Transactions per time unit graph
   */
  public DataViewConfiguration getTransactionsGraphConfig() {
    // A single-plot line chart for transaction counts. Its plot key E2E_TRANSACTIONS_GRAPH is the
    // one createSnapshotForTransactionsGraph stores values under.
    DataViewConfiguration data = new DataViewConfiguration();
    data.setName(E2E_TRANSACTIONS_GRAPH);
    data.setChartType(11);
    data.setDisplayType(0);
    data.setProcessing(2);
    data.setSelected(90);
    data.setShowGrid(false);
    data.setShowRuler(true);
    data.setShowScale(true);
    data.setSwapBackground(111);
    data.setShowScrollButtons(false);
    data.setShowTotals(true);
    data.getThreshold().setType(23);

    // line for the transaction graph
    DataViewConfiguration.ViewElement ve = data.addViewElement();
    ve.setName(E2E_TRANSACTIONS_GRAPH);
    ve.setExpression(E2E_TRANSACTIONS_GRAPH);
    ve.setColor(46);
    ve.setLineType(122);
    ve.setVisible(true);
    data.setUnitLabel(NLSMgr.get().getString("E2E_UNIT_COUNT"));
    return data;
  }

  
  /**
   * Gets the DataViewConfiguration in order to draw the Network Bandwidth graph
   */
  public DataViewConfiguration getBandWidthsGraphConfig() {
    // Two line plots, local traffic and remote traffic. The kbit/s unit is correct only because
    // createSnapshotForBandwidthGraph multiplies the byte-per-second values by
    // CONV_FACTOR_NETWORK_BANDWIDTH.
    DataViewConfiguration data = new DataViewConfiguration();
    data.setName(E2E_NETWORK_BANDWIDTHS_GRAPH);
    data.setChartType(11);
    data.setDisplayType(0);
    data.setProcessing(2);
    data.setSelected(90);
    data.setShowGrid(false);
    data.setShowRuler(true);
    data.setShowScale(true);
    data.setSwapBackground(111);
    data.setShowScrollButtons(false);
    data.setShowTotals(true);
    data.getThreshold().setType(23);

    // line for the local traffic
    DataViewConfiguration.ViewElement veLocal = data.addViewElement();
    // The local traffic label is the key under which createSnapshotForBandwidthGraph stores the
    // NetworkBandwidthSeriesLocal values.
    veLocal.setName(E2E_NET_LOCAL_TRAFFIC);
    veLocal.setExpression(E2E_NET_LOCAL_TRAFFIC);
    veLocal.setColor(48);
    veLocal.setLineType(122);
    veLocal.setVisible(true);

    // line for the remote traffic
    DataViewConfiguration.ViewElement veRemote = data.addViewElement();
    // The remote traffic label keys the NetworkBandwidthSeries values in
    // createSnapshotForBandwidthGraph.
    veRemote.setName(E2E_NET_REMOTE_TRAFFIC);
    veRemote.setExpression(E2E_NET_REMOTE_TRAFFIC);
    veRemote.setColor(42);
    veRemote.setLineType(122);
    veRemote.setVisible(true);

    data.setUnitLabel(nlsMgr.getString("E2E_UNIT_KBITS_PER_SECOND"));
    return data;
  }

  
  /**
   * Creates the configuration for time distribution graph in full or partial support mode.
   *
   * @param isFullSupport <b>true</b> to create a configuration for full support mode;
   *                      <b>false</b> to create a configuration for partial support mode.
   */
  public DataViewConfiguration getStmtViewTimeDistributionGraphConfig(boolean isFullSupport) {

    // Selects the statement view pie config for the given mode. Pass the same flag to
    // createSnapshotForStmtViewTimeDistributionGraph so that the slice names match the keys it
    // stores.
    if (isFullSupport) {
      return getStmtViewTimeDistributionGraphConfig_FS();
    }
    else {
      return getStmtViewTimeDistributionGraphConfig_PS();
    }
  }

  /**
   * Creates the configuration for time distribution graph in full support mode.
   */
  private DataViewConfiguration getStmtViewTimeDistributionGraphConfig_FS() {
    // Unlike the line configs, this one sets no ruler, scale, totals or unit label. It holds four
    // slices keyed by the percentage labels that the statement snapshot fills in full support
    // mode.
    DataViewConfiguration stmtViewTimeDistributionGraphConfig_FS = new DataViewConfiguration();
    stmtViewTimeDistributionGraphConfig_FS.setName(E2E_TIME_DISTRIBUTION_GRAPH);
    stmtViewTimeDistributionGraphConfig_FS.setChartType(12);
    stmtViewTimeDistributionGraphConfig_FS.setDisplayType(5);
    stmtViewTimeDistributionGraphConfig_FS.setProcessing(2);
    stmtViewTimeDistributionGraphConfig_FS.setSelected(90);
    stmtViewTimeDistributionGraphConfig_FS.setShowGrid(false);
    stmtViewTimeDistributionGraphConfig_FS.setShowScrollButtons(false);
    
    // plot for the E2E_DS_OTHER_RESPONSE_TIME_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_DS_OTHER_PERCENTAGE = stmtViewTimeDistributionGraphConfig_FS.addViewElement();
    veE2E_DS_OTHER_PERCENTAGE.setName(E2E_DS_PERCENTAGE);
    veE2E_DS_OTHER_PERCENTAGE.setExpression(E2E_DS_PERCENTAGE);
    veE2E_DS_OTHER_PERCENTAGE.setColor(63);
    veE2E_DS_OTHER_PERCENTAGE.setVisible(true);
    
    // plot for the E2E_NET_RESPONSE_TIME_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_NET_PERCENTAGE = stmtViewTimeDistributionGraphConfig_FS.addViewElement();
    veE2E_NET_PERCENTAGE.setName(E2E_NET_PERCENTAGE);
    veE2E_NET_PERCENTAGE.setExpression(E2E_NET_PERCENTAGE);
    veE2E_NET_PERCENTAGE.setColor(62);
    veE2E_NET_PERCENTAGE.setVisible(true);
    
    // plot plot for the E2E_DRIVER_PROCESSING_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_DRIVER_PROCESSING_PERCENTAGE = stmtViewTimeDistributionGraphConfig_FS.addViewElement();
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setName(E2E_DRIVER_PROCESSING_PERCENTAGE);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setExpression(E2E_DRIVER_PROCESSING_PERCENTAGE);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setColor(61);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setVisible(true);
    
    // plot plot for the E2E_APPLICATION_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_APPLICATION_PERCENTAGE = stmtViewTimeDistributionGraphConfig_FS.addViewElement();
    veE2E_APPLICATION_PERCENTAGE.setName(E2E_APPLICATION_PERCENTAGE);
    veE2E_APPLICATION_PERCENTAGE.setExpression(E2E_APPLICATION_PERCENTAGE);
    veE2E_APPLICATION_PERCENTAGE.setColor(59);
    veE2E_APPLICATION_PERCENTAGE.setVisible(true);
    
    return stmtViewTimeDistributionGraphConfig_FS;
  }

  /**
   * Creates the configuration for time distribution graph in partial support mode.
   */
  private DataViewConfiguration getStmtViewTimeDistributionGraphConfig_PS() {
    // Three slices. The merged network and data server slice comes first, in the network colour
    // 62, followed by driver processing and application.
    DataViewConfiguration stmtViewTimeDistributionGraphConfig_PS = new DataViewConfiguration();
    stmtViewTimeDistributionGraphConfig_PS.setName(E2E_TIME_DISTRIBUTION_GRAPH);
    stmtViewTimeDistributionGraphConfig_PS.setChartType(12);
    stmtViewTimeDistributionGraphConfig_PS.setDisplayType(5);
    stmtViewTimeDistributionGraphConfig_PS.setProcessing(2);
    stmtViewTimeDistributionGraphConfig_PS.setSelected(90);
    stmtViewTimeDistributionGraphConfig_PS.setShowGrid(false);
    stmtViewTimeDistributionGraphConfig_PS.setShowScrollButtons(false);
    
    // plot for the E2E_NET_AND_DS_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_NET_AND_DS_PERCENTAGE = stmtViewTimeDistributionGraphConfig_PS.addViewElement();
    veE2E_NET_AND_DS_PERCENTAGE.setName(E2E_NET_AND_DS_PERCENTAGE);
    veE2E_NET_AND_DS_PERCENTAGE.setExpression(E2E_NET_AND_DS_PERCENTAGE);
    veE2E_NET_AND_DS_PERCENTAGE.setColor(62);
    veE2E_NET_AND_DS_PERCENTAGE.setVisible(true);
    
    // plot plot for the E2E_DRIVER_PROCESSING_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_DRIVER_PROCESSING_PERCENTAGE = stmtViewTimeDistributionGraphConfig_PS.addViewElement();
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setName(E2E_DRIVER_PROCESSING_PERCENTAGE);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setExpression(E2E_DRIVER_PROCESSING_PERCENTAGE);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setColor(61);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setVisible(true);
    
    // plot plot for the E2E_APPLICATION_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_APPLICATION_PERCENTAGE = stmtViewTimeDistributionGraphConfig_PS.addViewElement();
    veE2E_APPLICATION_PERCENTAGE.setName(E2E_APPLICATION_PERCENTAGE);
    veE2E_APPLICATION_PERCENTAGE.setExpression(E2E_APPLICATION_PERCENTAGE);
    veE2E_APPLICATION_PERCENTAGE.setColor(59);
    veE2E_APPLICATION_PERCENTAGE.setVisible(true);
    
    return stmtViewTimeDistributionGraphConfig_PS;
  }


  /**
   * Creates the configuration for time distribution graph in full or partial support mode.
   *
   * @param isFullSupport <b>true</b> to create a configuration for full support mode;
   *                      <b>false</b> to create a configuration for partial support mode.
   */
  public DataViewConfiguration getClientViewTimeDistributionGraphConfig(boolean isFullSupport) {

    // Selects the client view pie config for the given mode. Pass the same flag to
    // createSnapshotForClientViewTimeDistributionGraph so that its keys match these slice names.
    if (isFullSupport) {
      return getClientViewTimeDistributionGraphConfig_FS();
    }
    else {
      return getClientViewTimeDistributionGraphConfig_PS();
    }
  }

  /**
   * Creates the configuration for time distribution graph in full support mode.
   */
  private DataViewConfiguration getClientViewTimeDistributionGraphConfig_FS() {
    // Five slices: the four statement view segments plus the connection pool wait share, each
    // using the same colour code as in the line charts.
    DataViewConfiguration clientViewTimeDistributionGraphConfig_FS = new DataViewConfiguration();
    clientViewTimeDistributionGraphConfig_FS.setName(E2E_TIME_DISTRIBUTION_GRAPH);
    clientViewTimeDistributionGraphConfig_FS.setChartType(12);
    clientViewTimeDistributionGraphConfig_FS.setDisplayType(5);
    clientViewTimeDistributionGraphConfig_FS.setProcessing(2);
    clientViewTimeDistributionGraphConfig_FS.setSelected(90);
    clientViewTimeDistributionGraphConfig_FS.setShowGrid(false);
    clientViewTimeDistributionGraphConfig_FS.setShowScrollButtons(false);
    
    // line for the E2E_DS_OTHER_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_DS_OTHER_PERCENTAGE = clientViewTimeDistributionGraphConfig_FS.addViewElement();
    veE2E_DS_OTHER_PERCENTAGE.setName(E2E_DS_PERCENTAGE);
    veE2E_DS_OTHER_PERCENTAGE.setExpression(E2E_DS_PERCENTAGE);
    veE2E_DS_OTHER_PERCENTAGE.setColor(63);
    veE2E_DS_OTHER_PERCENTAGE.setVisible(true);
    
    // line for the E2E_NET_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_NET_PERCENTAGE = clientViewTimeDistributionGraphConfig_FS.addViewElement();
    veE2E_NET_PERCENTAGE.setName(E2E_NET_PERCENTAGE);
    veE2E_NET_PERCENTAGE.setExpression(E2E_NET_PERCENTAGE);
    veE2E_NET_PERCENTAGE.setColor(62);
    veE2E_NET_PERCENTAGE.setVisible(true);
    
    // line for the E2E_DRIVER_PROCESSING_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_DRIVER_PROCESSING_PERCENTAGE = clientViewTimeDistributionGraphConfig_FS.addViewElement();
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setName(E2E_DRIVER_PROCESSING_PERCENTAGE);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setExpression(E2E_DRIVER_PROCESSING_PERCENTAGE);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setColor(61);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setVisible(true);
    
    // plot line for the WAS_POOL_CONNECTION_WAIT_PERCENTAGE
    DataViewConfiguration.ViewElement veWAS_POOL_CONNECTION_WAIT_PERCENTAGE = clientViewTimeDistributionGraphConfig_FS.addViewElement();
    veWAS_POOL_CONNECTION_WAIT_PERCENTAGE.setName(WAS_POOL_CONNECTION_WAIT_PERCENTAGE);
    veWAS_POOL_CONNECTION_WAIT_PERCENTAGE.setExpression(WAS_POOL_CONNECTION_WAIT_PERCENTAGE);
    veWAS_POOL_CONNECTION_WAIT_PERCENTAGE.setColor(60);
    veWAS_POOL_CONNECTION_WAIT_PERCENTAGE.setVisible(true);
    
    // plot line for the E2E_APPLICATION_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_APPLICATION_PERCENTAGE = clientViewTimeDistributionGraphConfig_FS.addViewElement();
    veE2E_APPLICATION_PERCENTAGE.setName(E2E_APPLICATION_PERCENTAGE);
    veE2E_APPLICATION_PERCENTAGE.setExpression(E2E_APPLICATION_PERCENTAGE);
    veE2E_APPLICATION_PERCENTAGE.setColor(59);
    veE2E_APPLICATION_PERCENTAGE.setVisible(true);
    
    return clientViewTimeDistributionGraphConfig_FS;
  }

  /**
   * Creates the configuration for time distribution graph in partial support mode.
   */
  private DataViewConfiguration getClientViewTimeDistributionGraphConfig_PS() {
    // Four slices. The merged network and data server slice replaces the separate data server and
    // network slices, and the pool wait slice is kept.
    DataViewConfiguration clientViewTimeDistributionGraphConfig_PS = new DataViewConfiguration();
    clientViewTimeDistributionGraphConfig_PS.setName(E2E_TIME_DISTRIBUTION_GRAPH);
    clientViewTimeDistributionGraphConfig_PS.setChartType(12);
    clientViewTimeDistributionGraphConfig_PS.setDisplayType(5);
    clientViewTimeDistributionGraphConfig_PS.setProcessing(2);
    clientViewTimeDistributionGraphConfig_PS.setSelected(90);
    clientViewTimeDistributionGraphConfig_PS.setShowGrid(false);
    clientViewTimeDistributionGraphConfig_PS.setShowScrollButtons(false);
    
    // line for the  NET_DS_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_NET_AND_DS_PERCENTAGE = clientViewTimeDistributionGraphConfig_PS.addViewElement();
    veE2E_NET_AND_DS_PERCENTAGE.setName(E2E_NET_AND_DS_PERCENTAGE);
    veE2E_NET_AND_DS_PERCENTAGE.setExpression(E2E_NET_AND_DS_PERCENTAGE);
    veE2E_NET_AND_DS_PERCENTAGE.setColor(62);
    veE2E_NET_AND_DS_PERCENTAGE.setVisible(true);
    
    // line for the E2E_DRIVER_PROCESSING_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_DRIVER_PROCESSING_PERCENTAGE = clientViewTimeDistributionGraphConfig_PS.addViewElement();
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setName(E2E_DRIVER_PROCESSING_PERCENTAGE);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setExpression(E2E_DRIVER_PROCESSING_PERCENTAGE);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setColor(61);
    veE2E_DRIVER_PROCESSING_PERCENTAGE.setVisible(true);
    
    // plot line for the WAS_POOL_CONNECTION_WAIT_PERCENTAGE
    DataViewConfiguration.ViewElement veWAS_POOL_CONNECTION_WAIT_PERCENTAGE = clientViewTimeDistributionGraphConfig_PS.addViewElement();
    veWAS_POOL_CONNECTION_WAIT_PERCENTAGE.setName(WAS_POOL_CONNECTION_WAIT_PERCENTAGE);
    veWAS_POOL_CONNECTION_WAIT_PERCENTAGE.setExpression(WAS_POOL_CONNECTION_WAIT_PERCENTAGE);
    veWAS_POOL_CONNECTION_WAIT_PERCENTAGE.setColor(60);
    veWAS_POOL_CONNECTION_WAIT_PERCENTAGE.setVisible(true);
    
    // line for the E2E_APPLICATION_PERCENTAGE
    DataViewConfiguration.ViewElement veE2E_APPLICATION_PERCENTAGE = clientViewTimeDistributionGraphConfig_PS.addViewElement();
    veE2E_APPLICATION_PERCENTAGE.setName(E2E_APPLICATION_PERCENTAGE);
    veE2E_APPLICATION_PERCENTAGE.setExpression(E2E_APPLICATION_PERCENTAGE);
    veE2E_APPLICATION_PERCENTAGE.setColor(59);
    veE2E_APPLICATION_PERCENTAGE.setVisible(true);
    
    return clientViewTimeDistributionGraphConfig_PS;
  }


  /**
   * create snapshot for the respTime graph
   */
  public ArrayList<DataSnapshot> createSnapshotForRespTimeGraph(E2EMetricTable table, Subsystem system) {

    // Stays null only until createSnapshot assigns it; every other path throws, so callers never
    // receive null.
    ArrayList<DataSnapshot> snapshot = null;

    if (table != null) {
      E2EMetric avg = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesAvg));
      E2EMetric max = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesMax));
      // Both series must be present as data series or the call fails as a whole, even though
      // createSnapshot itself would tolerate a metric whose series is null.
      if (avg.isDataSeries() && max.isDataSeries()) {

        // The map keys are the plot expressions from getRespTimeGraphConfig. createSnapshot copies
        // these keys into every point, which lets the chart match values to plots.
        Map<String, E2EMetric> chartDataMap = new HashMap<String, E2EMetric>();
        chartDataMap.put(RESP_TIME_AVG, avg);
        chartDataMap.put(RESP_TIME_MAX, max);

        // Uses the two-argument overload, so response times are neither converted nor turned into
        // percentages.
        snapshot = createSnapshot(chartDataMap, system);
      } else {
        throw new IllegalArgumentException(ERROR_MSG_NOT_DATA_SERIES);
      }
    } else {
      throw new IllegalArgumentException(ERROR_MSG_TABLE_NULL);
    }

    return snapshot;
  }

  
  /**
   * Create snapshots for the time distribution graph
   */
  public ArrayList<DataSnapshot> createSnapshotForTimeDistributionGraph(E2EMetricTable table, boolean isFullSupport, Subsystem system) {

    // Stays null unless a branch below reaches createSnapshot; every other branch throws.
    ArrayList<DataSnapshot> snapshot = null;

    if (table != null) {

      // The flag must match the one used for getTimeDistributionGraphConfig, because full and
      // partial support store values under different plot keys.
      if (isFullSupport) {

        E2EMetric ds = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.DataServerResponseTimeSeries));
        E2EMetric net = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkResponeTimeSeries));
        E2EMetric driver_processing = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.DriverResponseTimeSeries));
        E2EMetric application = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.ApplicationResponseTimeSeries));
        E2EMetric was_pool_connection_wait = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.WASPoolWaitTimeSeries));

        // All five metrics must be data series. A single failing metric makes the whole call
        // throw, and no chart points are produced.
        if (ds.isDataSeries() && net.isDataSeries() && driver_processing.isDataSeries()
          && application.isDataSeries() && was_pool_connection_wait.isDataSeries()) {

          Map<String, E2EMetric> chartDataMap = new HashMap<String, E2EMetric>();
          chartDataMap.put(E2E_DS, ds);
          chartDataMap.put(E2E_NET, net);
          chartDataMap.put(E2E_DRIVER_PROCESSING, driver_processing);
          chartDataMap.put(E2E_APPLICATION, application);
          chartDataMap.put(WAS_POOL_CONNECTION_WAIT, was_pool_connection_wait);

          snapshot = createSnapshot(chartDataMap, system);
        } else {
          throw new IllegalArgumentException(ERROR_MSG_NOT_DATA_SERIES);
        }
      }
      else {
        // partial support
        E2EMetric net_and_ds = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkResponeTimeSeries));
        // In partial support the network response time series, read just above, feeds the merged
        // network and data server plot, and no data server series is read at all.
        E2EMetric driver_processing = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.DriverResponseTimeSeries));
        E2EMetric application = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.ApplicationResponseTimeSeries));
        E2EMetric was_pool_connection_wait = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.WASPoolWaitTimeSeries));

        if (net_and_ds.isDataSeries() && driver_processing.isDataSeries()
          && application.isDataSeries() && was_pool_connection_wait.isDataSeries()) {

          Map<String, E2EMetric> chartDataMap = new HashMap<String, E2EMetric>();
          chartDataMap.put(E2E_NET_AND_DS, net_and_ds);
          chartDataMap.put(E2E_DRIVER_PROCESSING, driver_processing);
          chartDataMap.put(E2E_APPLICATION, application);
          chartDataMap.put(WAS_POOL_CONNECTION_WAIT, was_pool_connection_wait);

          // Four keys reach createSnapshot here, matching the four plots of the partial support
          // line config.
          snapshot = createSnapshot(chartDataMap, system);
        } else {
          throw new IllegalArgumentException(ERROR_MSG_NOT_DATA_SERIES);
        }

      }
    } else {
      throw new IllegalArgumentException(ERROR_MSG_TABLE_NULL);
    }

    return snapshot;
  }

  
  /**
   * Create snapshots for the Transactions per time unit Graph
   */
  public ArrayList<DataSnapshot> createSnapshotForTransactionsGraph(E2EMetricTable table, Subsystem system) {

    // Holds the list returned by createSnapshot; the null start value never escapes, because the
    // other branches throw.
    ArrayList<DataSnapshot> snapshot = null;

    if (table != null) {
      E2EMetric trs = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsSeries));
      if (trs.isDataSeries()) {
        Map<String, E2EMetric> chartDataMap = new HashMap<String, E2EMetric>();
        chartDataMap.put(E2E_TRANSACTIONS_GRAPH, trs);
        // Uses factor 1.0 without percentage scaling, so each period's transaction count is
        // plotted as it is, for example 42 stays 42.0.
        snapshot = createSnapshot(chartDataMap, CONV_FACTOR_TRANSACTIONS, false, system);
      } else {
        throw new IllegalArgumentException(ERROR_MSG_NOT_DATA_SERIES);
      }
    } else {
      throw new IllegalArgumentException(ERROR_MSG_TABLE_NULL);
    }

    return snapshot;
  }

  
  /**
   * Create snapshots for the Network Bandwidth Graph
   */
  public ArrayList<DataSnapshot> createSnapshotForBandwidthGraph(E2EMetricTable table, Subsystem system) {

    ArrayList<DataSnapshot> snapshot = null;

    if (table != null) {
      E2EMetric localTraffic = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkBandwidthSeriesLocal));
      E2EMetric remoteTraffic = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkBandwidthSeries));
      if (localTraffic.isDataSeries() && remoteTraffic.isDataSeries()) {
        Map<String, E2EMetric> chartDataMap = new HashMap<String, E2EMetric>();
        chartDataMap.put(E2E_NET_LOCAL_TRAFFIC, localTraffic);
        chartDataMap.put(E2E_NET_REMOTE_TRAFFIC, remoteTraffic);
        // The bandwidth factor 8/1000 converts bytes per second to kilobits per second; for
        // example, 125000 bytes/s times 0.008 gives 1000.0 kbit/s for both traffic plots.
        snapshot = createSnapshot(chartDataMap, CONV_FACTOR_NETWORK_BANDWIDTH, false, system);
      } else {
        throw new IllegalArgumentException(ERROR_MSG_NOT_DATA_SERIES);
      }
    } else {
      throw new IllegalArgumentException(ERROR_MSG_TABLE_NULL);
    }

    return snapshot;
  }

 
  /**
   * Create chart configuration for the client view WAS connection graph
   */
  public DataViewConfiguration getClientViewWASConnectionGraphConfig() {
    // Three line plots for the pool maximum size, the free connections and the used connections.
    // Their names match the keys used by createSnapshotForClientViewWASConnectionGraph, and no
    // unit label is set.
    DataViewConfiguration clientViewWASConnectionGraphConfig = new DataViewConfiguration();
    clientViewWASConnectionGraphConfig.setName(E2E_WAS_CONNECTION_GRAPH);
    clientViewWASConnectionGraphConfig.setChartType(11);
    clientViewWASConnectionGraphConfig.setDisplayType(1);
    clientViewWASConnectionGraphConfig.setProcessing(2);
    clientViewWASConnectionGraphConfig.setShowRuler(true);
    clientViewWASConnectionGraphConfig.setShowScale(true);
    clientViewWASConnectionGraphConfig.setSwapBackground(111);
    clientViewWASConnectionGraphConfig.setShowScrollButtons(false);
    clientViewWASConnectionGraphConfig.setSelected(90);
    clientViewWASConnectionGraphConfig.getThreshold().setType(23);
    clientViewWASConnectionGraphConfig.getThreshold().setUnit(31);

    // line for the max size of WAS connection pool
    DataViewConfiguration.ViewElement veWAS_POOL_MAX_SIZE = clientViewWASConnectionGraphConfig.addViewElement();
    veWAS_POOL_MAX_SIZE.setName(WAS_POOL_MAX_SIZE);
    veWAS_POOL_MAX_SIZE.setExpression(WAS_POOL_MAX_SIZE);
    veWAS_POOL_MAX_SIZE.setColor(66);
    veWAS_POOL_MAX_SIZE.setVisible(true);
    
    // line for the free connection of WAS connection pool
    DataViewConfiguration.ViewElement veWAS_POOL_CURRENT_FREE_CONNECTIONS = clientViewWASConnectionGraphConfig.addViewElement();
    veWAS_POOL_CURRENT_FREE_CONNECTIONS.setName(WAS_POOL_CURRENT_FREE_CONNECTIONS);
    veWAS_POOL_CURRENT_FREE_CONNECTIONS.setExpression(WAS_POOL_CURRENT_FREE_CONNECTIONS);
    veWAS_POOL_CURRENT_FREE_CONNECTIONS.setColor(67);
    veWAS_POOL_CURRENT_FREE_CONNECTIONS.setVisible(true);
    
    // line for the used connection of WAS connection pool
    DataViewConfiguration.ViewElement veWAS_CURRENT_USED_CONNECTIONS = clientViewWASConnectionGraphConfig.addViewElement();
    veWAS_CURRENT_USED_CONNECTIONS.setName(WAS_POOL_CURRENT_USED_CONNECTIONS);
    veWAS_CURRENT_USED_CONNECTIONS.setExpression(WAS_POOL_CURRENT_USED_CONNECTIONS);
    veWAS_CURRENT_USED_CONNECTIONS.setColor(68);
    veWAS_CURRENT_USED_CONNECTIONS.setVisible(true);

    return clientViewWASConnectionGraphConfig;
  }


  /**
   * Create snapshots for a chart from the given E2EMetrics, keyed by plot name.
   *
   * @param chartDataMap the metrics to show, keyed by plot name
   */
  private ArrayList<DataSnapshot> createSnapshot(Map<String, E2EMetric> chartDataMap, Subsystem system) {
    // Shorthand for the common case: factor 1.0 and no percentage scaling, so every valid value is
    // plotted as the number its counter holds.
    return createSnapshot(chartDataMap, 1.0, false, system);
  }

  
  /**
   * Pivots named series into one DataSnapshot per distinct x key, with each snapshot mapping plot
   * name to value. system must be non-null, since its session pool is read even when no point
   * exists. All x keys must be mutually comparable for the sort, and with asPercentage every valid
   * value must be a NumberCounter. A series that lacks a given key simply has no entry in that
   * point's map.
   */
  private ArrayList<DataSnapshot> createSnapshot(Map<String, E2EMetric> chartDataMap, double conversionFactor, boolean asPercentage, Subsystem system) {
    Iterator<String> metricNameIterator = chartDataMap.keySet().iterator();
    Object xPoint = null;
    // Maps each x key to its point map. The keys are the Counter objects taken from the series, so
    // two series share a point only when their keys are equal by Counter's equals and hashCode.
    Map<Object, HashMap<String, Object>> snapshotInputMap = new HashMap<Object, HashMap<String, Object>>();
    while (metricNameIterator.hasNext()) {
      String metricName = metricNameIterator.next();
      E2EMetric metric = chartDataMap.get(metricName);

      Map<Counter, Counter> dataSeries = metric.getDataSeries();
      // A metric without a series adds nothing and raises no error; its plot just has no values in
      // any point.
      if (dataSeries == null) {
        continue;
      }
      
      // Stays 1.0 unless percentage scaling is requested, so the multiplication below changes
      // nothing in that case.
      double percentageConversion = 1.0;
      
      if (asPercentage) {
        percentageConversion = 0.0;
        
        // Only valid values count toward the total, so invalid points neither add to it nor
        // receive a share.
        for (Iterator<Counter> keyIter = dataSeries.keySet().iterator(); keyIter.hasNext() ;) {
          Counter v = dataSeries.get(keyIter.next());
          
          if (v.isValid()) {
            percentageConversion += ((NumberCounter)v).getValueAsNumber().doubleValue();
          }
        }
        
        // Example: valid values 2, 3 and 5 sum to 10, so the factor is 100.0 / 10 = 10.0 and the
        // points become 20.0, 30.0 and 50.0, totalling 100. If the valid values sum to 0.0, or
        // none are valid, the factor is 0.0, so valid points become 0.0.
        percentageConversion = (percentageConversion == 0.0) ? 0.0 : 100.0 / percentageConversion;
      }
      
      Iterator<Counter> dataSeriesKeyIterator = dataSeries.keySet().iterator();
      while (dataSeriesKeyIterator.hasNext()) {
        Counter dataSeriesKey = dataSeriesKeyIterator.next();

        // Creates the point map the first time any series uses this x key; later series with an
        // equal key add their values to the same map.
        HashMap<String, Object> snapshotPointMap = snapshotInputMap.get(dataSeriesKey);
        if (snapshotPointMap == null) {
          snapshotPointMap = new HashMap<String, Object>();
          snapshotInputMap.put(dataSeriesKey, snapshotPointMap);
        }
        Counter dataSeriesValue = dataSeries.get(dataSeriesKey);
        Object snapshotValue;
        // An invalid value is stored as its string form rather than a number. A valid value is
        // multiplied by both factors; for example, 125000 times 0.008 times 1.0 gives 1000.0.
        if (!dataSeriesValue.isValid()) {
          snapshotValue = dataSeriesValue.toString(); 
        } else {
          snapshotValue = new Double(E2ECounterUtilities.getCounterValueAsNumber(dataSeriesValue).doubleValue() * conversionFactor * percentageConversion);
        }
        // Each metric writes only under its own plot name, so values from different series for the
        // same x key do not overwrite each other.
        snapshotPointMap.put(metricName, snapshotValue);
      }

    }
    ArrayList<DataSnapshot> list = new ArrayList<DataSnapshot>();
    DataSnapshot ds = null;

    // create a list of the key set
    Iterator<Object> snapshotPointIterator = snapshotInputMap.keySet().iterator();
    // The keys are copied into a list so they can be sorted. A key that is not Comparable, or two
    // key types that cannot be compared, throws ClassCastException here or in the sort.
    ArrayList<Comparable<? super Object>> keyList = new ArrayList<Comparable<? super Object>>();
    while (snapshotPointIterator.hasNext()) {
      keyList.add((Comparable<? super Object>) snapshotPointIterator.next());
    }
    
    // display the data in the time zone of the subsystem's connection
    OutputFormater timezoneOutputFormater = system.getSessionPool().getOutputFormater();
    

    // sort the keys
    Collections.sort(keyList);

    // Emits one snapshot per key, in ascending key order, so the list order is the order the chart
    // receives its points.
    for (int i = 0; i < keyList.size(); i++) {
      xPoint = keyList.get(i);
      HashMap<String, Object> snapshotMap = snapshotInputMap.get(xPoint);

      // Cleared on each pass so that one point's snapshot is never carried over to the next.
      ds = null;
      // A time-of-day key gets the subsystem formatter set on that very counter object, which
      // belongs to the metric's series, and is then replaced by its Calendar value. The display
      // time zone is set as well, so times show in the zone of the subsystem's connection.
      if (xPoint instanceof TODCounter) {
        TODCounter todCounter = (TODCounter) xPoint;
        todCounter.setOutputFormater(timezoneOutputFormater);
        xPoint = todCounter.getValueAsCalendar();
        ds = new DataSnapshot(xPoint, snapshotMap);
        ds.setDisplayTimeZone(timezoneOutputFormater.getTimeZone());
      }
      else {
        // Any other key type is used unchanged as the snapshot's x value.
        ds = new DataSnapshot(xPoint, snapshotMap);
      }
      list.add(ds);
    }

    // Empty when no metric had a series; never null.
    return list;
  }
  
  /**
   * Create snapshots for the Response Time Histogram
   */
  public ArrayList<DataSnapshot> createSnapshotForRespTimeHistogram(E2EMetricTable table, Subsystem system) {

    // Holds the list returned by createSnapshot; a missing table or a non-series histogram throws
    // instead.
    ArrayList<DataSnapshot> snapshot = null;

    if (table != null) {
      E2EMetric histrogram = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeHistogram));
      if (histrogram.isDataSeries()) {

        Map<String, E2EMetric> chartDataMap = new HashMap<String, E2EMetric>();
        chartDataMap.put(RESP_TIME_HISTOGRAM, histrogram);

        // With asPercentage true, each bucket becomes its share of the valid bucket total. For
        // example, buckets of 2, 3 and 5 become 20.0, 30.0 and 50.0, and an all-zero histogram
        // yields 0.0 for every valid bucket.
        snapshot = createSnapshot(chartDataMap, CONV_FACTOR_TRANSACTIONS, true, system);
      } else {
        throw new IllegalArgumentException(ERROR_MSG_NOT_DATA_SERIES);
      }
    } else {
      throw new IllegalArgumentException(ERROR_MSG_TABLE_NULL);
    }

    return snapshot;
  }
  

  /**
   * Create snapshot for the pie chart of the statement view.
   */
  public DataSnapshot createSnapshotForStmtViewTimeDistributionGraph(E2EMetricTable table, long stmtHashID, boolean isFullSupport) {

    // Created before the checks and dropped if an exception follows; it carries only the slice
    // map, with no x value.
    DataSnapshot data = new DataSnapshot();

    if (table != null) {

      if (isFullSupport) {

        // The definitions are read by index, in the order data server, network, driver processing,
        // application. Reordering STATEMENT_VIEW_CHART_DEFINITIONS would move metrics onto the
        // wrong slices.
        E2EMetric ds = table.getStatementMetric(stmtHashID, STATEMENT_VIEW_CHART_DEFINITIONS[0]);
        E2EMetric net = table.getStatementMetric(stmtHashID, STATEMENT_VIEW_CHART_DEFINITIONS[1]);
        E2EMetric driver_processing = table.getStatementMetric(stmtHashID, STATEMENT_VIEW_CHART_DEFINITIONS[2]);
        E2EMetric application = table.getStatementMetric(stmtHashID, STATEMENT_VIEW_CHART_DEFINITIONS[3]);

        if (ds.isSingleMetric() && net.isSingleMetric() && driver_processing.isSingleMetric()
          && application.isSingleMetric()) {

          HashMap<String, Object> map = new HashMap<String, Object>();
          // Each slice takes its counter's numeric value unscaled. Nothing here checks that the
          // slices add up to 100.
          map.put(E2E_DS_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(ds.getCounter()));
          map.put(E2E_NET_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(net.getCounter()));
          map.put(E2E_DRIVER_PROCESSING_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(driver_processing.getCounter()));
          map.put(E2E_APPLICATION_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(application.getCounter()));
          data.setData(map);
        } else {
          throw new IllegalArgumentException(ERROR_MSG_NOT_SINGLE_METRIC);
        }
      }
      else {
        // partial support

        E2EMetric net_ds = table.getStatementMetric(stmtHashID, STATEMENT_VIEW_CHART_DEFINITIONS[1]);
        // In partial support the network percentage metric at index 1 feeds the merged slice, and
        // the data server definition at index 0 is never read.
        E2EMetric driver_processing = table.getStatementMetric(stmtHashID, STATEMENT_VIEW_CHART_DEFINITIONS[2]);
        E2EMetric application = table.getStatementMetric(stmtHashID, STATEMENT_VIEW_CHART_DEFINITIONS[3]);

        if (net_ds.isSingleMetric() && driver_processing.isSingleMetric() && application.isSingleMetric()) {

          HashMap<String, Object> map = new HashMap<String, Object>();
          map.put(E2E_NET_AND_DS_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(net_ds.getCounter()));
          map.put(E2E_DRIVER_PROCESSING_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(driver_processing.getCounter()));
          map.put(E2E_APPLICATION_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(application.getCounter()));
          data.setData(map);
        } else {
          throw new IllegalArgumentException(ERROR_MSG_NOT_SINGLE_METRIC);
        }

      }
    } else {
      throw new IllegalArgumentException(ERROR_MSG_TABLE_NULL);
    }

    // Returns a single snapshot rather than a list, because a pie chart shows one set of slices
    // and needs no x axis.
    return data;
    
  }
  
  /**
   * Create snapshots for the pie chart of client view.
   */
  public DataSnapshot createSnapshotForClientViewTimeDistributionGraph(E2EMetricTable table, Integer clientContextId, boolean isFullSupport) {

    // Created before the checks and discarded if any check throws. The client id is passed through
    // to the table unchanged.
    DataSnapshot data = new DataSnapshot();

    if (table != null) {

      if (isFullSupport) {

        // Reads by index in the order data server, network, driver processing, application, pool
        // wait, so the order of CLIENT_VIEW_PIE_CHART_DEFINITIONS fixes the slice assignment.
        E2EMetric ds = table.getClientMetric(clientContextId, CLIENT_VIEW_PIE_CHART_DEFINITIONS[0]);
        E2EMetric net = table.getClientMetric(clientContextId, CLIENT_VIEW_PIE_CHART_DEFINITIONS[1]);
        E2EMetric driver_processing = table.getClientMetric(clientContextId, CLIENT_VIEW_PIE_CHART_DEFINITIONS[2]);
        E2EMetric application = table.getClientMetric(clientContextId, CLIENT_VIEW_PIE_CHART_DEFINITIONS[3]);
        E2EMetric was = table.getClientMetric(clientContextId, CLIENT_VIEW_PIE_CHART_DEFINITIONS[4]);

        if (ds.isSingleMetric() && net.isSingleMetric() && driver_processing.isSingleMetric()
          && application.isSingleMetric() && was.isSingleMetric()) {

          // Five unscaled slice values, keyed by the labels of the full support client pie config.
          HashMap<String, Object> map = new HashMap<String, Object>();
          map.put(E2E_DS_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(ds.getCounter()));
          map.put(E2E_NET_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(net.getCounter()));
          map.put(E2E_DRIVER_PROCESSING_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(driver_processing.getCounter()));
          map.put(E2E_APPLICATION_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(application.getCounter()));
          map.put(WAS_POOL_CONNECTION_WAIT_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(was.getCounter()));
          //  add the values into the DataSnapshot objects
          data.setData(map);
        } else {
          throw new IllegalArgumentException(ERROR_MSG_NOT_SINGLE_METRIC);
        }
      }
      else {
        // partial support

        E2EMetric net_ds = table.getClientMetric(clientContextId, CLIENT_VIEW_PIE_CHART_DEFINITIONS[1]);
        // The merged slice above comes from the network percentage metric at index 1. Unlike the
        // statement view, partial support here still reads and shows the pool wait share from
        // index 4.
        E2EMetric driver_processing = table.getClientMetric(clientContextId, CLIENT_VIEW_PIE_CHART_DEFINITIONS[2]);
        E2EMetric application = table.getClientMetric(clientContextId, CLIENT_VIEW_PIE_CHART_DEFINITIONS[3]);
        E2EMetric was = table.getClientMetric(clientContextId, CLIENT_VIEW_PIE_CHART_DEFINITIONS[4]);

        // All four metrics must be single metrics, otherwise the whole call fails and no slice is
        // set.
        if (net_ds.isSingleMetric() && driver_processing.isSingleMetric() && application.isSingleMetric() && was.isSingleMetric()) {

          HashMap<String, Object> map = new HashMap<String, Object>();
          map.put(E2E_NET_AND_DS_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(net_ds.getCounter()));
          map.put(E2E_DRIVER_PROCESSING_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(driver_processing.getCounter()));
          map.put(E2E_APPLICATION_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(application.getCounter()));
          map.put(WAS_POOL_CONNECTION_WAIT_PERCENTAGE, E2ECounterUtilities.getCounterValueAsNumber(was.getCounter()));
          //  add the values into the DataSnapshot objects
          data.setData(map);
        } else {
          throw new IllegalArgumentException(ERROR_MSG_NOT_SINGLE_METRIC);
        }

      }
    } else {
      throw new IllegalArgumentException(ERROR_MSG_TABLE_NULL);
    }

    return data;
  }

  
  /**
   * Create snapshot for client view WAS connection graph
   */
  public ArrayList<DataSnapshot> createSnapshotForClientViewWASConnectionGraph(E2EMetricTable table, Integer clientContextId, Subsystem system) {

    // Holds the list returned by createSnapshot; the checks below throw rather than return null.
    ArrayList<DataSnapshot> snapshot = null;
    if (table != null) {
      // The line chart definitions are read by index in the order max size, free connections, used
      // connections, and each metric is fetched for the given client.
      E2EMetric was_pool_max_size = table.getClientMetric(clientContextId, CLIENT_VIEW_LINE_CHART_DEFINITIONS[0]);
      E2EMetric was_current_free_conn = table.getClientMetric(clientContextId, CLIENT_VIEW_LINE_CHART_DEFINITIONS[1]);
      E2EMetric was_current_used_conn = table.getClientMetric(clientContextId, CLIENT_VIEW_LINE_CHART_DEFINITIONS[2]);

      // All three must be data series. The check order differs from the map order below, but the
      // result is the same.
      if (was_pool_max_size.isDataSeries() && was_current_used_conn.isDataSeries() && was_current_free_conn.isDataSeries()) {

        Map<String, E2EMetric> chartDataMap = new HashMap<String, E2EMetric>();
        chartDataMap.put(WAS_POOL_MAX_SIZE, was_pool_max_size);
        chartDataMap.put(WAS_POOL_CURRENT_USED_CONNECTIONS, was_current_used_conn);
        chartDataMap.put(WAS_POOL_CURRENT_FREE_CONNECTIONS, was_current_free_conn);


        // Unscaled, so connection counts and the pool size are plotted as stored.
        snapshot = createSnapshot(chartDataMap, system);
      } else {
        throw new IllegalArgumentException(ERROR_MSG_NOT_DATA_SERIES);
      }
    } else {
      throw new IllegalArgumentException(ERROR_MSG_TABLE_NULL);
    }

    return snapshot;

  }

  
  /**
   * Create snapshot for the alert history graph
   */
  public ArrayList<DataSnapshot> createSnapshotForAlertHistoryGraph(E2EMetricTable table,
      Subsystem system) {

    // Holds the list returned by createSnapshot; a null table or a non-series metric throws
    // instead.
    ArrayList<DataSnapshot> snapshot = null;

    if (table != null) {
      E2EMetric problems = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EProblemsSeries));
      E2EMetric warnings = table.getMetric(E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EWarningsSeries));

      // Both alert series must be data series, or the call fails before any point is built.
      if (problems.isDataSeries() && warnings.isDataSeries()) {
        Map<String, E2EMetric> chartDataMap = new HashMap<String, E2EMetric>();
        chartDataMap.put(ALERT_HISTORY_PROBLEMS, problems);
        chartDataMap.put(ALERT_HISTORY_WARNINGS, warnings);
        // The keys match the two plot expressions of getAlertHistoryConfig, and the counts go
        // through unscaled.
        snapshot = createSnapshot(chartDataMap, system);
      } else {
        throw new IllegalArgumentException(ERROR_MSG_NOT_DATA_SERIES);
      }
    } else {
      throw new IllegalArgumentException(ERROR_MSG_TABLE_NULL);
    }

    return snapshot;
  }


  /**
   * create the response time chart
   */
  public ChartBase getRespTimeGraph() {

    // Builds the chart from a fresh config on every call, so each returned chart has its own
    // configuration object.
    ChartBase chart = ChartBase.createInstanceFor(getRespTimeGraphConfig());
    chart.setLegendVisible(true);
    chart.setTimeStampVisible(true);
    // DateFormat.getInstance gives the default locale's short date and time style for the time
    // stamps.
    chart.setDateFormater(DateFormat.getInstance());
    // The assert only runs with assertions enabled. Without them, a chart that is not a
    // ScaledChartBase fails at the cast below with ClassCastException, and the minimum Y-axis
    // scale value is set to 0.001 in the seconds unit of this config.
    assert (chart instanceof ScaledChartBase);
    ((ScaledChartBase) chart).setMinimumYAxisScaleValue(0.001);
    return chart;
  }

  
  /**
   * Creates the e2e histogram
   */
  public ChartBase getRespTimeHistogram() {

    // Unlike the response time chart, the scroll label is set only when the chart is a
    // ScaledChartBase, so a different chart type is returned without it and does not throw.
    ChartBase chart = ChartBase.createInstanceFor(getRespTimeHistogramConfig());
    // make the legend visible
    chart.setLegendVisible(true);

    // draw the time stamp
    chart.setTimeStampVisible(true);

    // display 'ms' as scroll label
    if (chart instanceof ScaledChartBase) {
      ((ScaledChartBase) chart).setScrollLabel("ms");
    }

    // No date formatter is set here, unlike the time-based line charts.
    return chart;
  }
  

  /**
   * Creates the alert history graph
   */
  public ChartBase getAlertHistoryGraph() {

    // The alert chart gets the same time stamp and date format settings as the response time
    // chart, but no Y-axis minimum.
    ChartBase chart = ChartBase.createInstanceFor(getAlertHistoryConfig());
    chart.setTimeStampVisible(true);
    chart.setLegendVisible(true);
    chart.setDateFormater(DateFormat.getInstance());
    return chart;
  }


  /**
   * create the Pie chart for statement view time distribution graph
   */
  public ChartBase createStmtViewTimeDistributionGraph(boolean isFullSupport) {

    // Builds the statement pie chart from the config for the given mode; the flag must match the
    // one used for the snapshot.
    ChartBase chart = ChartBase.createInstanceFor(getStmtViewTimeDistributionGraphConfig(isFullSupport));

    // draw the legend and a border around the chart
    chart.setLegendVisible(true);
    // The compound border draws a line in the look-and-feel colour "textText" and adds an empty
    // border with zero insets, so no extra padding appears around the chart.
    chart.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createLineBorder(UIManager.getColor("textText")),
      BorderFactory.createEmptyBorder(0, 0, 0, 0)));

    return chart;
  }


  /**
   * create the Pie chart for client view time distribution graph
   */
  public ChartBase createClientViewTimeDistributionGraph(boolean isFullSupport) {

    // Same setup as the statement pie chart, but using the client view slices for the given mode.
    ChartBase chart = ChartBase.createInstanceFor(getClientViewTimeDistributionGraphConfig(isFullSupport));

    // draw the legend and a border around the chart
    chart.setLegendVisible(true);
    // Uses the same compound border as the statement pie chart: a "textText" line with no padding.
    chart.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createLineBorder(UIManager.getColor("textText")),
      BorderFactory.createEmptyBorder(0, 0, 0, 0)));

    return chart;
  }

  
  /**
   * create the chart for client view WAS connection graph
   */
  public ChartBase createClientViewWASConnectionGraph() {

    // The connection pool line chart gets the legend and border of the pie charts plus a time
    // stamp.
    ChartBase chart = ChartBase.createInstanceFor(getClientViewWASConnectionGraphConfig());

    // draw the legend and a border around the chart
    chart.setLegendVisible(true);
    chart.setBorder(BorderFactory.createCompoundBorder(
      BorderFactory.createLineBorder(UIManager.getColor("textText")),
      BorderFactory.createEmptyBorder(0, 0, 0, 0)));
    
    // Uses the default locale's short date and time format, matching the other time-based charts.
    chart.setDateFormater(DateFormat.getInstance());
    chart.setTimeStampVisible(true);
    return chart;
  }
  

}
