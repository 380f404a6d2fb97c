/*
 * Builds and feeds a Swing panel for one workload cluster. The panel shows three time-series
 * charts that can be switched between graph and table form, plus a top SQL statements table and a
 * top clients table. The frame calls updateDataUpdateRequests to claim the metrics this view
 * needs, then setData with a map of data models. Each model whose database matches the cluster's
 * database drives both the charts and the two tables. Sort-by combo selections index into parallel
 * label and metric-definition arrays, chosen once in the constructor by full or partial end-to-end
 * support. The drillDown methods open or reveal statement and client child views, and
 * getPrintablePanels and storePersistentSettings read widgets that only initializeView builds, so
 * initializeView must run first.
 */
package com.ibm.db2pm.end2end.ui.frame.views;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.db2pm.end2end.controller.ClusterViewEventHandler;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricDefinition;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.frame.E2EFrame;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.framework.application.DefaultPrintableTable;
import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.framework.application.PrintableComponentTable;
import com.ibm.db2pm.framework.application.PrintableJComponent;
import com.ibm.db2pm.framework.application.PrintablePanel;
import com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.dataview.LegendDisplay;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.NumberCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.services.exporter.HTMLExportUtilities;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.gui.engine.elements.SnapshotGraphic;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.panels.DisplayMode;
import com.ibm.db2pm.services.swing.panels.TextualChartPanel;
import com.ibm.db2pm.services.swing.panels.TopHitterTablePanel;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;
import com.ibm.db2pm.services.swing.table.DefaultTopHitterTableCellRenderer;
import com.ibm.db2pm.services.swing.table.TopHitterTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.FocusManager;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

/**
 * Each sub-panel is built lazily on the first call to its getter, so the getters can be called in
 * any order. The widget fields below start null and are filled only through those getters.
 */
public class E2EClusterView extends AbstractE2EMonitoringView
{
	private static final long serialVersionUID = -8271865630185142725L;

	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor" //$NON-NLS-1$
		                                               + "\n5724-F89" //$NON-NLS-1$
		                                               + "\n5724-F90" //$NON-NLS-1$
		                                               + "\n5655-J49" //$NON-NLS-1$
		                                               + "\n5655-J50" //$NON-NLS-1$
		                                               + "\n5697-H82" //$NON-NLS-1$
		                                               + "\n\n(C) Copyright Example Vendor 1985, 2009." + "\n"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Passed to the textual chart panel's setObjectWidth when that panel is created.
	 */
	private static final int							TEXTUAL_PANEL_WIDTH							= 600;

	/**
	 * Declared before the arrays that call nlsMgr.getString because static fields initialize in
	 * source order. If it were moved below them, it would still be null while those arrays are
	 * built, and class initialization would fail with a NullPointerException.
	 */
	private static final NLSMgr							nlsMgr										= NLSMgr.get();

	/**
	 * Each string is used as both the component name and the action command of one radio button,
	 * so a listener can tell which button fired from either value.
	 */
	public static final String							TEXTUAL_VIEW_BUTTON							= "TEXTUAL_VIEW_BUTTON";							//$NON-NLS-1$
	public static final String							GRAPHICAL_VIEW_BUTTON						= "GRAPHICAL_VIEW_BUTTON";							//$NON-NLS-1$

	/**
	 * Relative widths for the four top SQL columns in model order: statement text, occurrences,
	 * hash ID and the sort-by metric. The hash ID gets 0 because it is taken out of view. The
	 * array length 4 is also compared with the visible column count to detect when that column has
	 * to be removed again.
	 */
	private static final double[]						COLUMN_WIDTH_TOP_SQL_WITH_HASHID			= new double[] { 0.5, 0.25, 0, 0.25 };												// adjusted
																																										// for
																																										// the
																																										// hash
																																										// ID

	private static final double[]						COLUMN_WIDTH_TOP_CLIENTS					= new double[] { 0.33, 0.33, 0.34, 0 };											// hidden
	// column
	// exists

	private static final ResourceBundle					THRSUMRB									= ResourceBundle.getBundle("com.ibm.db2pm.services.model.xml.nls.db2_uwo_threadsummary"); //$NON-NLS-1$

	/**
	 * Labels of the top SQL sort-by combo box with full support. Position i must correspond to
	 * TOP_SQL_SORTBY_METRIC_DEFINITIONS_FS[i], because one selected index reads both arrays. The
	 * chosen label also becomes the header of the sort-by column. Both arrays have twelve entries.
	 */
	private static final String[]						SORT_BY_METRICS_SQL_FS						= new String[] {
			nlsMgr.getString("E2E_RESPTIME"), //$NON-NLS-1$
			nlsMgr.getString("E2E_RESPTIME_AVG"), //$NON-NLS-1$
			THRSUMRB.getString("PMCOUNTER_APPL213_LABEL"),																				// Total		//$NON-NLS-1$
			nlsMgr.getString("E2E_NET_TIME"), //$NON-NLS-1$
			nlsMgr.getString("E2E_NET_TIME_AVG"), //$NON-NLS-1$
			nlsMgr.getString("E2E_DS_EXEC_TIME"), //$NON-NLS-1$
			nlsMgr.getString("E2E_DS_EXEC_TIME_AVG"), //$NON-NLS-1$
			nlsMgr.getString("E2E_ROWS_SELECTED_AVG"), //$NON-NLS-1$
			nlsMgr.getString("E2E_BYTES_TRANSFERRED_LOCALLY_AVG"), //$NON-NLS-1$
			nlsMgr.getString("E2E_BYTES_TRANSFERRED_REMOTELY_AVG"), //$NON-NLS-1$
			nlsMgr.getString("E2E_ROUND_TRIPS_AVG"), //$NON-NLS-1$
			nlsMgr.getString("E2E_NUMBER_NEG_SQL_CODES") }; //$NON-NLS-1$

	/**
	 * Partial support variant with ten entries, read with the same index as
	 * TOP_SQL_SORTBY_METRIC_DEFINITIONS_PS. One combined network and data server label pair stands
	 * where the full variant has two separate pairs.
	 */
	private static final String[]						SORT_BY_METRICS_SQL_PS						= new String[] {
			nlsMgr.getString("E2E_RESPTIME"), //$NON-NLS-1$
			nlsMgr.getString("E2E_RESPTIME_AVG"), //$NON-NLS-1$
			THRSUMRB.getString("PMCOUNTER_APPL213_LABEL"),																				// Total		//$NON-NLS-1$

			nlsMgr.getString("E2E_NET_AND_DS_TIME"), //$NON-NLS-1$
			nlsMgr.getString("E2E_NET_AND_DS_TIME_AVG"), //$NON-NLS-1$
			nlsMgr.getString("E2E_ROWS_SELECTED_AVG"), //$NON-NLS-1$
			nlsMgr.getString("E2E_BYTES_TRANSFERRED_LOCALLY_AVG"), //$NON-NLS-1$
			nlsMgr.getString("E2E_BYTES_TRANSFERRED_REMOTELY_AVG"), //$NON-NLS-1$
			nlsMgr.getString("E2E_ROUND_TRIPS_AVG"), //$NON-NLS-1$
			nlsMgr.getString("E2E_NUMBER_NEG_SQL_CODES") }; //$NON-NLS-1$

	/**
	 * Identifier of the hash ID column, kept as a fixed string rather than a localized one because
	 * findColumn and getColumnIndex look the column up by this exact text.
	 */
	private static final String							STMT_HASHID									= "STMT_HASHID";													//$NON-NLS-1$

	/**
	 * Six top clients sort-by labels with full support, parallel by index to
	 * TOP_CLIENT_SORTYBY_METRIC_DEFINITIONS.
	 */
	private static final String[]						SORT_BY_METRICS_CLIENTS_FS					= new String[] {
			nlsMgr.getString("E2E_RESPTIME"), //$NON-NLS-1$
			nlsMgr.getString("E2E_CRITICAL_PERCENTAGE"), //$NON-NLS-1$
			nlsMgr.getString("E2E_WARNING_PERCENTAGE"), //$NON-NLS-1$
			nlsMgr.getString("E2E_NUMBER_TRANSACTIONS_MIN"), //$NON-NLS-1$
			nlsMgr.getString("E2E_NET_TIME"), //$NON-NLS-1$
			nlsMgr.getString("E2E_CLIENT_TIME") }; //$NON-NLS-1$

	/**
	 * Partial support variant; it differs from the full one only in its fifth label and is read
	 * against the same six metric definitions.
	 */
	private static final String[]						SORT_BY_METRICS_CLIENTS_PS					= new String[] {
			nlsMgr.getString("E2E_RESPTIME"), //$NON-NLS-1$
			nlsMgr.getString("E2E_CRITICAL_PERCENTAGE"), //$NON-NLS-1$
			nlsMgr.getString("E2E_WARNING_PERCENTAGE"), //$NON-NLS-1$
			nlsMgr.getString("E2E_NUMBER_TRANSACTIONS_MIN"), //$NON-NLS-1$
			nlsMgr.getString("E2E_NET_AND_DS_TIME"), //$NON-NLS-1$
			nlsMgr.getString("E2E_CLIENT_TIME") }; //$NON-NLS-1$

	/**
	 * Public header texts of the warning and critical percentage columns; both strings equal
	 * entries of the client sort-by label arrays, so a column carries this header while that
	 * metric is selected.
	 */
	public static final String							TOP_CLIENTS_WARNING_PERCENTAGE_COLUMN		= nlsMgr.getString("E2E_WARNING_PERCENTAGE"); //$NON-NLS-1$

	public static final String							TOP_CLIENTS_CRITICAL_PERCENTAGE_COLUMN		= nlsMgr.getString("E2E_CRITICAL_PERCENTAGE"); //$NON-NLS-1$

	/**
	 * Header of the statement text column. drillDownIntoStatementView finds the column by this
	 * value, so the model identifiers and that lookup must use the same string.
	 */
	private static final String							E2E_STMT_TEXT								= nlsMgr.getString("E2E_STMT_TEXT");			// Statement //$NON-NLS-1$
	// Text

	private static final String							E2E_STMT_OCCURRENCES						= nlsMgr.getString("E2E_STMT_OCCURRENCES");	// Statement //$NON-NLS-1$
	// Occurrences

	private static final String							E2E_CLIENT									= nlsMgr.getString("E2E_ATTR_HOSTNAME_IPADDRESS");		// Client //$NON-NLS-1$

	/**
	 * Serves as a column identifier in getTopClientsColumnIdentifiers and as the lookup key for
	 * the start time in drillDownIntoClientView.
	 */
	private static final String							E2E_CLIENT_CONNECTION_START_TIME			= nlsMgr.getString("E2E_CLIENT_CONNECTION_START_TIME_CAP"); //$NON-NLS-1$

	/**
	 * Identifier of the hidden client context ID column, the last of the four top clients columns,
	 * which is removed from view but read from the model on drill-down.
	 */
	private static final String							E2E_CLIENT_CONTEXT_ID						= "CLIENT_CONTEXT_ID";												//$NON-NLS-1$

	/**
	 * Sort-by metrics for top SQL with full support, picked by the sort-by combo index. The chosen
	 * entry is appended as the fourth table column and passed as the sort key in the data request.
	 */
	private static final IE2EMetricDefinition[]			TOP_SQL_SORTBY_METRIC_DEFINITIONS_FS		= new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsE2EResponseTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgE2EResponseTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsE2EExecutionTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsE2ENetworkTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgE2ENetworkTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsE2EDataServerTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgE2EDataServerTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgRowsSelected ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgBytesTransferredLocally ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgBytesTransferredRemotely ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgRoundTrips ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsNumberNegSQLCodes ) };

	/**
	 * Partial support variant with ten entries, read with the same combo index as
	 * SORT_BY_METRICS_SQL_PS.
	 */
	private static final IE2EMetricDefinition[]			TOP_SQL_SORTBY_METRIC_DEFINITIONS_PS		= new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsE2EResponseTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgE2EResponseTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsE2EExecutionTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsE2ENetworkTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgE2ENetworkTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgRowsSelected ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgBytesTransferredLocally ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgBytesTransferredRemotely ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsAvgRoundTrips ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsNumberNegSQLCodes ) };

	// The definition to be used for sorting is selected at runtime
	private static final IE2EMetricDefinition[]			TOP_CLIENT_SORTYBY_METRIC_DEFINITIONS		= new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopClientsE2EResponseTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopClientsNumberOfProblemPercentage ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopClientsNumberOfWarningsPercentage ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopClientsNumberOfTransactionsPerMinute ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopClientsE2ENetworkTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopClientsE2EClientTime ) };

	/**
	 * Fixed top SQL columns requested and shown on every update: text, occurrences and hash ID.
	 * The sort-by metric is added after them.
	 */
	private static final IE2EMetricDefinition[]			TOP_SQL_METRIC_DEFINITIONS					= new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsText ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementsOccurences ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopSQLStatementHashId ) };

	/**
	 * Series whose counters setData adjusts before charting. Without full support, the loop starts
	 * at index 1 and leaves the first definition untouched.
	 */
	private static final IE2EMetricDefinition[]			CHART_METRIC_DEFINITIONS					= new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.DataServerResponseTimeSeries ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.NetworkResponeTimeSeries ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.DriverResponseTimeSeries ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.ApplicationResponseTimeSeries ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.WASPoolWaitTimeSeries ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.NumberOfTransactionsSeries ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.NetworkBandwidthSeriesLocal ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.NetworkBandwidthSeries ) };

	/**
	 * Fixed top clients metrics. setDataForTopHitterPanels places the sort-by metric between the
	 * second and third of these, so the context ID stays last.
	 */
	private static final IE2EMetricDefinition[]			TOP_CLIENT_METRIC_DEFINITIONS				= new IE2EMetricDefinition[] {
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopClientsClientName ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopClientsConnectionStartTime ),
			E2ECounterUtilities.getDefinitionForType( E2EMetricType.TopClientsContextId ) };

	/**
	 * Row limits offered by the show-top combo boxes, looked up by the selected position. For
	 * example, index 2 limits a table to 10 rows. The combo entries must follow this order.
	 */
	private static final int[]							MAX_TOP_NUMBER								= new int[] { 3, 5, 10, 15, 20 };

	/**
	 * Names given to the two top hitter tables, which share one event handler, so code receiving
	 * their events can tell them apart.
	 */
	public static final String							TOP_SQL_TABLE								= "TOP_SQL_TABLE";													//$NON-NLS-1$
	public static final String							TOP_CLIENTS_TABLE							= "TOP_CLIENTS_TABLE";												//$NON-NLS-1$

	/**
	 * Returned by getContextHelpId; the default applies when focus lies outside the charts and
	 * both tables.
	 */
	private static final String							HELP_ID_DEFAULT								= "olm_uwo_e2e_cluster";											//$NON-NLS-1$
	private static final String							HELP_ID_CHARTS								= "olm_uwo_e2e_cluster_graphics";									//$NON-NLS-1$
	private static final String							HELP_ID_SQL									= "olm_uwo_e2e_cluster_sql";										//$NON-NLS-1$
	private static final String							HELP_ID_CLIENTS								= "olm_uwo_e2e_cluster_clients";									//$NON-NLS-1$

	/**
	 * Prefixes joined with panelModuleName to build the ID handed to each TopHitterTablePanel, so
	 * each cluster and subsystem gets its own panel ID.
	 */
	private static final String							TOP_SQL_PANEL								= "TOP_SQL_PANEL";													//$NON-NLS-1$
	private static final String							TOP_CLIENT_PANEL							= "TOP_CLIENT_PANEL";												//$NON-NLS-1$

	/**
	 * Default titles passed to both the top hitter panels and their table models.
	 */
	private static final String							DEFAULT_TOP_SQL_STRING						= nlsMgr.getString("TOP_SQL_STMT"); //$NON-NLS-1$
	private static final String							DEFAULT_TOP_CLIENTS_STRING					= nlsMgr.getString("TOP_CLIENTS"); //$NON-NLS-1$

	private JPanel										showDataAsPanel								= null;
	private JPanel										titlePanel									= null;
	private JLabel										clusterTitle								= null;
	private JPanel										leftPanel									= null;
	private JPanel										rightPanel									= null;
	/**
	 * Created only in getShowDataAsPanel, which initializeView reaches through getLeftPanel.
	 * getPrintablePanels and storePersistentSettings read these buttons and need that panel built
	 * first.
	 */
	private JRadioButton								graphicalView								= null;
	private JRadioButton								textView									= null;

	/**
	 * Holds the three charts in the order distribution, transactions and bandwidth; chart and
	 * table indices 0 to 2 refer to that order throughout.
	 */
	private TextualChartPanel							textualChartPanel							= null;
	private TopHitterTablePanel							topSQLPanel									= null;
	private TopHitterTablePanel							topClientsPanel								= null;

	/**
	 * Shared listener for the radio buttons, combo boxes and table mouse and key events. It also
	 * holds the per-combo sort-by changed flags read in setDataForTopHitterPanels.
	 */
	private ClusterViewEventHandler						eventHandler								= null;
	private E2EChartFactory								chartFactory								= null;

	/**
	 * Chart configurations taken from the factory in the constructor and passed in this order to
	 * the TextualChartPanel.
	 */
	private DataViewConfiguration						distributionGraphConfig						= null;
	private DataViewConfiguration						transactionsGraphConfig						= null;
	private DataViewConfiguration						bandWidthsGraphConfig						= null;

	/**
	 * The monitored cluster. Its database selects which map entries in setData and
	 * updateDataUpdateRequests apply, and its name, group and database feed panelModuleName and
	 * the drill-down ID counters.
	 */
	private WorkloadCluster								cluster										= null;

	/**
	 * Created lazily with one column per fixed metric plus one for the sort-by metric.
	 */
	private TopHitterTableModel							topSQLTableModel							= null;
	private TopHitterTableModel							topClientsTableModel						= null;
	private DefaultTopHitterTableCellRenderer			tableCellRenderer							= null;

	/**
	 * Chosen once in the constructor from the full or partial support variants. The label array
	 * and the definition array of one table must always be read with the same combo index.
	 */
	private IE2EMetricDefinition[]						topSQLSortByMetricDefinition;
	private IE2EMetricDefinition[]						topClientSortByMetricDefinition;
	private String[]									sortByMetricsClients;
	private String[]									sortByMetricsSQL;

	/**
	 * Persistence module name for this view, built in the constructor and also used as a suffix of
	 * both panel IDs.
	 */
	private String										panelModuleName								= null;

	/**
	 * Order matters here: chartFactory must exist before the three configurations are taken from
	 * it, and the full support flag decides both the distribution chart configuration and the
	 * sort-by arrays. No widgets are built here; initializeView does that.
	 */
	public E2EClusterView(AbstractSwingMonitoringFrame frame, WorkloadCluster aCluster)
	{
		super(frame);

		this.cluster = aCluster;

		this.chartFactory = new E2EChartFactory();

		this.distributionGraphConfig = this.chartFactory.getTimeDistributionGraphConfig(this.isE2EFullSupport());

		this.transactionsGraphConfig = this.chartFactory.getTransactionsGraphConfig();

		this.bandWidthsGraphConfig = this.chartFactory.getBandWidthsGraphConfig();

		this.topClientSortByMetricDefinition = TOP_CLIENT_SORTYBY_METRIC_DEFINITIONS;

		// Concatenates cluster name, group name, database and subsystem logic name without
		// separators. For example, C1, G1, SAMPLE and SYS give C1G1SAMPLESYS. The cluster and its
		// parent group must be non-null at this point.
		this.panelModuleName = new StringBuilder()
				.append(this.getCluster().getName())
				.append(this.getCluster().getParentGroup().getName())
				.append(this.getCluster().getDatabase())
				.append(this.getAbstractSwingMonitoringFrame().getSubsystem().getLogicName()).toString(); // make
																											// sure
																											// subsystem
																											// specific
																											// settings
																											// are
																											// stored
																											// in a
																											// separate
																											// persistence
																											// entry

		if (this.isE2EFullSupport())
		{
			// Full support offers twelve SQL sort-by choices, including separate network and data
			// server times.
			this.topSQLSortByMetricDefinition = TOP_SQL_SORTBY_METRIC_DEFINITIONS_FS;
			this.sortByMetricsSQL = SORT_BY_METRICS_SQL_FS;
			this.sortByMetricsClients = SORT_BY_METRICS_CLIENTS_FS;
		}
		else
		{
			// Partial support offers ten SQL sort-by choices.
			this.topSQLSortByMetricDefinition = TOP_SQL_SORTBY_METRIC_DEFINITIONS_PS;
			this.sortByMetricsSQL = SORT_BY_METRICS_SQL_PS;
			this.sortByMetricsClients = SORT_BY_METRICS_CLIENTS_PS;
		}

	}

	/**
	 * Lays out the title on top, the show-data-as radio panel on the left, the charts in the
	 * centre and the top hitter tables on the right. Everything is wrapped in a scroll pane so a
	 * small window can scroll. The panels, viewport and scroll pane are non-opaque so the view's
	 * own background shows through.
	 */
	@Override
	public void initializeView()
	{
		JPanel mainPanel = new JPanel();
		BorderLayout layout = new BorderLayout();
		// Leaves a 20 pixel gap between the left, centre and right areas.
		layout.setHgap(20);
		mainPanel.setLayout(layout);

		mainPanel.add(this.getTitlePanel(), BorderLayout.PAGE_START);

		mainPanel.add(this.getLeftPanel(), BorderLayout.LINE_START);

		mainPanel.add(this.getTextualChartPanel(), BorderLayout.CENTER);

		mainPanel.add(this.getRightPanel(), BorderLayout.LINE_END);

		mainPanel.setOpaque(false);

		JScrollPane sp = new JScrollPane(mainPanel);

		sp.getViewport().setOpaque(false);
		sp.setOpaque(false);

		this.setLayout(new BorderLayout());
		this.add(sp, BorderLayout.CENTER);
	}

	/**
	 * Builds the title once. An empty label forced to 10 pixels high serves as top margin, and one
	 * forced to 25 pixels wide as left margin. The cluster name is shown in a bold font four
	 * points larger than a default label, so a 12-point default gives 16.
	 */
	private JPanel getTitlePanel()
	{
		if (this.titlePanel == null)
		{
			this.titlePanel = new JPanel();
			this.titlePanel.setLayout(new BorderLayout());

			String text = this.cluster.getName();

			this.clusterTitle = new JLabel(text);
			// Focusable so keyboard users can reach the title; the fixed accessible name and
			// description below are not localized.
			this.clusterTitle.setFocusable(true);

			String accName = "workload_cluster_title"; //$NON-NLS-1$
			this.clusterTitle.getAccessibleContext().setAccessibleName(accName);
			this.clusterTitle.getAccessibleContext().setAccessibleDescription(accName);

			JLabel dummy1 = new JLabel(""); //$NON-NLS-1$
			Dimension d = dummy1.getPreferredSize();
			d.height = 10;
			dummy1.setPreferredSize(d);

			JLabel dummy2 = new JLabel(""); //$NON-NLS-1$
			d = dummy2.getPreferredSize();
			d.width = 25;
			dummy2.setPreferredSize(d);

			int fontSize = new JLabel().getFont().getSize() + 4;
			Font font = FontManager.getInstance().getFont(Font.DIALOG, Font.BOLD, fontSize);
			this.clusterTitle.setFont(font);

			this.titlePanel.add(dummy1, BorderLayout.PAGE_START);
			this.titlePanel.add(dummy2, BorderLayout.LINE_START);
			this.titlePanel.add(this.clusterTitle, BorderLayout.CENTER);

			this.titlePanel.setOpaque(false);
		}
		return this.titlePanel;
	}

	/**
	 * Creates the chart panel on the first call, in graphical mode, with the three configurations.
	 */
	public TextualChartPanel getTextualChartPanel()
	{
		if (this.textualChartPanel == null)
		{
			DataViewConfiguration[] configurations = { this.distributionGraphConfig, this.transactionsGraphConfig, this.bandWidthsGraphConfig };

			this.textualChartPanel = new TextualChartPanel(DisplayMode.GRAPHICAL, configurations);

			// Charts 0 and 2 get a minimum Y-axis scale of 0.001. The assert only runs with
			// assertions enabled; otherwise a chart of another type would fail at the cast with a
			// ClassCastException.
			ChartBase cb = this.textualChartPanel.getChartAt(0);
			assert cb instanceof ScaledChartBase;
			( (ScaledChartBase) cb).setMinimumYAxisScaleValue(0.001);

			cb = this.textualChartPanel.getChartAt(2);
			assert cb instanceof ScaledChartBase;
			( (ScaledChartBase) cb).setMinimumYAxisScaleValue(0.001);

			this.textualChartPanel.setObjectWidth(TEXTUAL_PANEL_WIDTH);
			// Each chart is set to 210 pixels high and each table to 13 rows, so a 16 pixel row
			// height gives a 208 pixel table.
			for (int i = 0; i < configurations.length; i++)
			{
				// adjust the user interface to show all lines
				this.textualChartPanel.setChartHeightAt(i, 210);
				int height = this.textualChartPanel.getTableAt(i).getRowHeight() * 13;
				this.textualChartPanel.setTableHeightAt(i, height);
			}

			// on first graphics view show legend
			this.textualChartPanel.getLegendPanelAt(0).setVisible(true);
			// Legends are made visible for charts 0 and 2 only. getPrintableComponents pairs a
			// chart with its legend only when that legend is visible.
			this.textualChartPanel.getLegendPanelAt(2).setVisible(true);

		}
		return this.textualChartPanel;
	}

	/**
	 * Builds the two radio buttons in one ButtonGroup so exactly one stays selected, then restores
	 * the persisted choice.
	 */
	private JPanel getShowDataAsPanel()
	{
		if (this.showDataAsPanel == null)
		{
			this.showDataAsPanel = new JPanel();

			int fontSize = new JLabel().getFont().getSize();
			Font font = FontManager.getInstance().getFont(Font.DIALOG, Font.PLAIN, fontSize);

			TitledBorder title = BorderFactory.createTitledBorder(nlsMgr.getString("SHOW_DATA_AS")); //$NON-NLS-1$
			this.showDataAsPanel.setBorder(title);

			this.graphicalView = new JRadioButton(nlsMgr.getString("GRAPHICAL_VIEW")); //$NON-NLS-1$
			this.graphicalView.setName(GRAPHICAL_VIEW_BUTTON);
			// getEventHandler creates the handler on first use, so this registration and every
			// later one share a single instance.
			this.graphicalView.addActionListener(this.getEventHandler());
			this.graphicalView.setActionCommand(GRAPHICAL_VIEW_BUTTON);
			this.graphicalView.setOpaque(false);
			this.graphicalView.setFont(font);
			this.graphicalView.setToolTipText(nlsMgr.getString("E2E_WC_SHOW_GRAPH_TOOLTIP")); //$NON-NLS-1$

			this.textView = new JRadioButton(nlsMgr.getString("TEXT_VIEW")); //$NON-NLS-1$
			this.textView.setName(TEXTUAL_VIEW_BUTTON);
			this.textView.addActionListener(this.getEventHandler());
			this.textView.setActionCommand(TEXTUAL_VIEW_BUTTON);
			this.textView.setOpaque(false);
			this.textView.setFont(font);
			this.textView.setToolTipText(nlsMgr.getString("E2E_WC_SHOW_TEXT_TOOLTIP")); //$NON-NLS-1$

			ButtonGroup group = new ButtonGroup();
			group.add(this.graphicalView);
			group.add(this.textView);

			this.showDataAsPanel.setOpaque(false);
			this.showDataAsPanel.setLayout(new BoxLayout(this.showDataAsPanel, BoxLayout.PAGE_AXIS));
			this.showDataAsPanel.add(this.graphicalView);
			this.showDataAsPanel.add(this.textView);
			this.showDataAsPanel.add(Box.createHorizontalGlue());

			// graphics view is default, but show what is stored in persistence layer
			Boolean selected = PersistenceHandler.getPersistentObjectSafely( this.panelModuleName, this.graphicalView.getName(), Boolean.class );
						
			// Reads the value storePersistentSettings wrote under panelModuleName and the
			// graphical button's name. Null, meaning nothing stored, or true selects graphical.
			// Only an explicit false selects text view and also switches the chart panel to
			// textual mode.
			if( selected != null && !selected ) {
				this.textView.setSelected( true );
				this.getTextualChartPanel().setDisplayMode( DisplayMode.TEXTUAL );
			}
			else {
				this.graphicalView.setSelected( true );
			}
		}
		return this.showDataAsPanel;
	}

	/**
	 * Building the table model here calls getTopSQLColumnIdentifiers while topSQLPanel is still
	 * null, so the first identifiers use sort-by index 0. Once the panel exists, the identifiers
	 * are set again from its actual combo selection.
	 */
	public TopHitterTablePanel getTopSQLPanel()
	{
		if (this.topSQLPanel == null)
		{
			// For example, the panel ID becomes TOP_SQL_PANELC1G1SAMPLESYS for the module name
			// C1G1SAMPLESYS.
			String panelID = new StringBuilder().append(TOP_SQL_PANEL).append(this.panelModuleName).toString();

			this.topSQLPanel = new TopHitterTablePanel(panelID, DEFAULT_TOP_SQL_STRING, MAX_TOP_NUMBER,
					this.sortByMetricsSQL, COLUMN_WIDTH_TOP_SQL_WITH_HASHID, this.getTopSQLTableModel(),
					this.getTableCellRenderer());
			this.topSQLPanel.setItemListener(this.getEventHandler());
			this.topSQLPanel.getTopHitterTable().addMouseListener(this.getEventHandler());
			this.topSQLPanel.getTopHitterTable().addKeyListener(this.getEventHandler());

			// Lets column headers wrap onto two lines, which the long metric labels need.
			GUIUtilities.enableMultipleLineTableHeader(this.topSQLPanel.getTopHitterTable(), 2);
			this.topSQLPanel.getTopHitterTable().setName(TOP_SQL_TABLE);

			// Calling getTopSQLPanel inside itself returns at once here, because the field is
			// already assigned and the null check no longer holds.
			this.getTopSQLTableModel().setColumnIdentifiers(this.getTopSQLColumnIdentifiers());
			this.getTopSQLPanel().getShowTopComboBox().setToolTipText(nlsMgr.getString("E2E_WC_TOP_SQL_BOX_TOOLTIP")); //$NON-NLS-1$
			this.getTopSQLPanel().getSortByComboBox().setToolTipText(nlsMgr.getString("E2E_WC_SQL_SORT_TOOLTIP")); //$NON-NLS-1$
		}
		return this.topSQLPanel;
	}

	/**
	 * Mirrors getTopSQLPanel for the clients table, with its own panel ID, sort-by labels, column
	 * widths and tooltips.
	 */
	public TopHitterTablePanel getTopClientsPanel()
	{
		if (this.topClientsPanel == null)
		{
			String panelID = new StringBuilder().append(TOP_CLIENT_PANEL).append(this.panelModuleName).toString();

			this.topClientsPanel = new TopHitterTablePanel(panelID, DEFAULT_TOP_CLIENTS_STRING, MAX_TOP_NUMBER,
					this.sortByMetricsClients, COLUMN_WIDTH_TOP_CLIENTS, this.getTopClientsTableModel(),
					this.getTableCellRenderer());
			this.topClientsPanel.setItemListener(this.getEventHandler());
			this.topClientsPanel.getTopHitterTable().addMouseListener(this.getEventHandler());
			this.topClientsPanel.getTopHitterTable().addKeyListener(this.getEventHandler());

			GUIUtilities.enableMultipleLineTableHeader(this.topClientsPanel.getTopHitterTable(), 2);
			this.topClientsPanel.getTopHitterTable().setName(TOP_CLIENTS_TABLE);

			this.getTopClientsTableModel().setColumnIdentifiers(this.getTopClientsColumnIdentifiers());
			this.getTopClientsPanel().getShowTopComboBox().setToolTipText(nlsMgr.getString("E2E_WC_TOP_CLIENT_BOX_TOOLTIP")); //$NON-NLS-1$
			this.getTopClientsPanel().getSortByComboBox().setToolTipText(nlsMgr.getString("E2E_WC_CLIENT_SORT_TOOLTIP")); //$NON-NLS-1$
		}
		return this.topClientsPanel;
	}

	/**
	 * Stacks the top SQL panel, a 25 pixel gap and the top clients panel, all left-aligned. Glue
	 * takes any leftover height below, and a 20 pixel wide rigid area keeps a margin at the right
	 * edge.
	 */
	private JPanel getRightPanel()
	{
		if (this.rightPanel == null)
		{
			this.rightPanel = new JPanel();
			this.rightPanel.setLayout(new BorderLayout());

			JPanel dummyPanel = new JPanel();

			dummyPanel.setOpaque(false);
			dummyPanel.setLayout(new BoxLayout(dummyPanel, BoxLayout.PAGE_AXIS));

			this.getTopSQLPanel().setAlignmentX(Component.LEFT_ALIGNMENT);
			dummyPanel.add(this.getTopSQLPanel());

			dummyPanel.add(Box.createVerticalStrut(25));

			this.getTopClientsPanel().setAlignmentX(Component.LEFT_ALIGNMENT);
			dummyPanel.add(this.getTopClientsPanel());
			dummyPanel.add(Box.createVerticalGlue());

			this.rightPanel.add(dummyPanel, BorderLayout.CENTER);
			this.rightPanel.add(Box.createRigidArea(new Dimension(20, 0)), BorderLayout.LINE_END);

			this.rightPanel.setOpaque(false);
		}
		return this.rightPanel;
	}

	/**
	 * Handles every map entry whose model database equals the cluster's database, ignoring case.
	 * If several entries match, each one replaces what the previous one set. Counters are adjusted
	 * before the cluster's metric table is taken, so the charts and tables see the adjusted
	 * values.
	 */
	@Override
	public void setData(Map<E2EDataModel, E2EMetricModel> data)
	{

		Iterator<E2EDataModel> iter = data.keySet().iterator();
		while (iter.hasNext())
		{
			E2EDataModel model = iter.next();

			if (this.cluster.getDatabase().equalsIgnoreCase(model.getDatabase()))
			{
				E2EMetricModel metricModel = data.get(model);

				// transform counter values
				int startix = 0;
				// Without full support, definition 0 is skipped.
				if (!this.isE2EFullSupport())
					startix = 1;
				for (int i = startix; i < CHART_METRIC_DEFINITIONS.length; i++)
				{
					E2ECounterUtilities.adjustKeyCounters(metricModel, CHART_METRIC_DEFINITIONS[i],
							metricModel.getAggregationLevel(), this.getAbstractSwingMonitoringFrame().getSubsystem()); // change
																														// values
																														// for
																														// cluster
																														// level
				}
				// get metric table for cluster
				E2EMetricTable tableCluster = metricModel.getClusterMetrics(this.cluster);

				// set data for the three charts
				this.setDataForTextualChartPanel(tableCluster);

				// set data for top sql and top clients table panels
				this.getTopClientsTableModel().setAggregationLevel(metricModel.getAggregationLevel());
				this.setDataForTopHitterPanels(tableCluster);
			}
		}
	}

	/**
	 * Set data for the three charts. Chart data are retrieved from the e2e metric table.
	 * Using method from chart factory.
	 * 
	 * @param metricTable
	 *            - e2e metric table containing chart data
	 */
	private void setDataForTextualChartPanel(E2EMetricTable metricTable)
	{
		// Chart indices 0, 1 and 2 must match the configuration order used in
		// getTextualChartPanel: distribution, transactions, bandwidth.
		Subsystem system = this.getAbstractSwingMonitoringFrame().getSubsystem();

		ArrayList<DataSnapshot> snapshot = this.chartFactory.createSnapshotForTimeDistributionGraph(metricTable,
				this.isE2EFullSupport(), system);
		this.getTextualChartPanel().setDataForChart(0, snapshot);

		snapshot = this.chartFactory.createSnapshotForTransactionsGraph(metricTable, system);
		this.getTextualChartPanel().setDataForChart(1, snapshot);

		snapshot = this.chartFactory.createSnapshotForBandwidthGraph(metricTable, system);
		this.getTextualChartPanel().setDataForChart(2, snapshot);
	}

	/**
	 * Set data for top sql and top clients table panels. This involves:
	 * <ul>
	 * <li> determine metric definitions according to sort by selection in combo box
	 * <li> adjust table settings, if the sort by metric has changed
	 * </ul>
	 * 
	 * @param metricTable
	 *            - e2e metric table containing top sql and top clients data
	 */
	private void setDataForTopHitterPanels(E2EMetricTable metricTable)
	{
		// top sql

		int index = this.getTopSQLPanel().getSortByComboBox().getSelectedIndex();
		// The same selected index picks the definition here and the label in topString, so both
		// arrays must stay parallel. The table definitions become text, occurrences, hash ID and
		// sort-by, so the sort-by column index is length minus 1, that is 3.
		IE2EMetricDefinition sortBy = this.topSQLSortByMetricDefinition[index];
		int dim = TOP_SQL_METRIC_DEFINITIONS.length;
		IE2EMetricDefinition[] tableMetricDef = new IE2EMetricDefinition[dim + 1];
		IE2EMetricDefinition[] src = new IE2EMetricDefinition[1];
		src[0] = sortBy;
		this.mergeArrays(TOP_SQL_METRIC_DEFINITIONS, src, tableMetricDef);
		String topString = this.sortByMetricsSQL[index];
		// The handler tracks whether the sort-by combo changed since the last update. The flag is
		// reset below only after setTableModel succeeds, so after a failure it stays set and the
		// next update retries the column rename.
		boolean changed = this.getEventHandler().getSortBySelectionChanged(
				this.getTopSQLPanel().getSortByComboBox());
		try
		{
			this.setTableModel(this.getTopSQLTableModel(), tableMetricDef, metricTable, changed, topString,
					tableMetricDef.length - 1, this.getTopSQLPanel(), COLUMN_WIDTH_TOP_SQL_WITH_HASHID);
		}
		catch (PMInternalException e)
		{
			e.printStackTrace();
			changed = false;
		}

		JTable table = this.getTopSQLPanel().getTopHitterTable();
		// When all four model columns are visible, the hash ID column is removed from the view
		// only. The model keeps it, so drillDownIntoStatementView can still read the hash. After
		// removal the count is 3, so this runs again only if the table's columns are rebuilt from
		// the model.
		if (table.getColumnCount() == COLUMN_WIDTH_TOP_SQL_WITH_HASHID.length)
		{
			// remove hidden sql hash id column
			int indexHidden = this.getTopSQLPanel().getTopHitterTable().getColumnModel()
					.getColumnIndex(STMT_HASHID);
			table.removeColumn(table.getColumnModel().getColumn(indexHidden));
		}
		if (changed)
		{
			this.getEventHandler().setSortBySelectionChanged(this.getTopSQLPanel().getSortByComboBox(), false);
		}

		// top clients

		index = this.getTopClientsPanel().getSortByComboBox().getSelectedIndex();

		sortBy = this.topClientSortByMetricDefinition[index];

		dim = TOP_CLIENT_METRIC_DEFINITIONS.length;
		// The client sort-by metric sits at index 2 so the context ID keeps index 3, matching
		// getTopClientsColumnIdentifiers and COLUMN_WIDTH_TOP_CLIENTS.
		int sortByIndex = 2;
		tableMetricDef = new E2EMetricDefinition[dim + 1];
		tableMetricDef[0] = TOP_CLIENT_METRIC_DEFINITIONS[0];
		tableMetricDef[1] = TOP_CLIENT_METRIC_DEFINITIONS[1];
		tableMetricDef[sortByIndex] = sortBy;
		tableMetricDef[3] = TOP_CLIENT_METRIC_DEFINITIONS[2];
		topString = this.sortByMetricsClients[index];
		changed = this.getEventHandler().getSortBySelectionChanged(this.getTopClientsPanel().getSortByComboBox());
		try
		{
			this.setTableModel(this.getTopClientsTableModel(), tableMetricDef, metricTable, changed, topString,
					sortByIndex, this.getTopClientsPanel(), COLUMN_WIDTH_TOP_CLIENTS);
		}
		catch (PMInternalException e)
		{
			e.printStackTrace();
			changed = false;
		}
		JTable topClientsTable = this.getTopClientsPanel().getTopHitterTable();
		// As for top SQL, the context ID column leaves the view but stays in the model for
		// drillDownIntoClientView.
		if (topClientsTable.getColumnCount() == COLUMN_WIDTH_TOP_CLIENTS.length)
		{
			// remove hidden client context id column
			int indexHidden = this.getTopClientsPanel().getTopHitterTable().getColumnModel()
					.getColumnIndex(E2E_CLIENT_CONTEXT_ID);
			topClientsTable.removeColumn(topClientsTable.getColumnModel().getColumn(indexHidden));
		}

		if (changed)
		{
			this.getEventHandler().setSortBySelectionChanged(this.getTopClientsPanel().getSortByComboBox(), false);
		}

	}

	/**
	 * Merges 2 arrays into result array
	 * 
	 * @param des
	 *            - resulting array in which the merge happens
	 * @param src1
	 *            - array containing first part of merged arrays
	 * @param src2
	 *            - array containing last part of merged arrays
	 */
	private <T> void mergeArrays(T[] src1, T[] src2, T[] des)
	{
		// Copies src1 to the start of des and src2 right after it. des must hold at least
		// src1.length plus src2.length elements, or arraycopy throws IndexOutOfBoundsException.
		// For top SQL, three fixed definitions plus one sort-by fill a four-slot array.
		System.arraycopy(src1, 0, des, 0, src1.length);
		System.arraycopy(src2, 0, des, src1.length, src2.length);
	}

	/**
	 * Set contents of given table model. Depending on whether sort by selection has changed table settings are
	 * adjusted.
	 * 
	 * @param tableModel
	 *            - the table model to be set
	 * @param tableMetricDef
	 *            - the metric definitions to be used for the table
	 * @param metricTable
	 *            - the metric table to get the data from
	 * @param isSortBySelectionChanged
	 *            - flag indicating whether the sort by menu for this model has been changed
	 * @param newSortByString
	 *            - name of the metric to be used for sorting
	 * @param sortBySringDefaultIndex
	 *            - index of the sort by column, used if the sort by selection has changed
	 * @throws PMInternalException
	 */
	private void setTableModel(TopHitterTableModel tableModel, IE2EMetricDefinition[] tableMetricDef,
			E2EMetricTable metricTable, boolean isSortBySelectionChanged, String newSortByString,
			int sortBySringDefaultIndex, TopHitterTablePanel panel, double[] columnWidthFactor)
			throws PMInternalException
	{
		// Maps the show-top combo index to a row limit: index 0 gives 3 rows and index 4 gives 20.
		int maxTopNumber = MAX_TOP_NUMBER[panel.getShowTopComboBox().getSelectedIndex()];

		if (isSortBySelectionChanged)
		{
			// a different sort by selection has occurred. get table settings to be able to adjust them later
			LinkedHashMap<String, Integer> tableSettings = null;
			// Column settings can be captured only from a SortedTable; for any other table the
			// widths fall back to the fixed factors below.
			JTable table = panel.getTopHitterTable();
			if (table instanceof SortedTable)
			{
				tableSettings = ( (SortedTable) table ).getCurrentTableSettings();
			}

			// This setData variant also receives the new label and the sort-by column index, so
			// the column can be renamed. The captured settings are then restored with the old
			// label replaced by the new one, so the user's column widths survive the rename.
			tableModel.setData(tableMetricDef, metricTable, maxTopNumber, newSortByString, sortBySringDefaultIndex);
			if (tableSettings != null)
			{
				( (SortedTable) table ).restoreSettings(this.getAdjustedTableSettingsMap(tableSettings,
						panel.getOldSortByString(), newSortByString));
			}
			else
			{
				panel.setColumnWidth(columnWidthFactor); // restore initial column width
			}
		}
		else
		{
			tableModel.setData(tableMetricDef, metricTable, maxTopNumber);
		}
	}

	/**
	 * Copies the column-to-width map and replaces the key that matches the old sort-by label,
	 * ignoring case, with the new label, keeping its width and position. For example, {Text=300,
	 * Response time=120} with old Response time and new Rows selected gives {Text=300, Rows
	 * selected=120}.
	 */
	private LinkedHashMap<String, Integer> getAdjustedTableSettingsMap(LinkedHashMap<String, Integer> settingsMap,
			String oldSortByString, String newSortByString)
	{
		// a LinkedHashMap keeps the order of the columns
		LinkedHashMap<String, Integer> adjustedMap = new LinkedHashMap<>();

		Iterator<String> columnNameIterator = settingsMap.keySet().iterator();
		while (columnNameIterator.hasNext())
		{
			String columnName = columnNameIterator.next();
			int columnWidth = settingsMap.get(columnName).intValue();
			if (columnName.equalsIgnoreCase(oldSortByString))
			{
				// this is the column with the sort by value: adjust the name to the new sort
				// by
				adjustedMap.put(newSortByString, columnWidth);
			}
			else
			{
				adjustedMap.put(columnName, columnWidth);
			}
		}
		return adjustedMap;
	}

	/**
	 * For each request whose model database matches the cluster, claims the chart metrics, then
	 * rebuilds the top metric requests from the current combo selections. clearTopMetrics runs
	 * first, so a sort-by or row limit chosen since the last refresh replaces the previous request
	 * rather than adding to it.
	 */
	@Override
	public void updateDataUpdateRequests(Map<E2EDataModel, E2EDataUpdateRequest> requestMap)
	{
		Iterator<E2EDataModel> iter = requestMap.keySet().iterator();
		while (iter.hasNext())
		{
			E2EDataModel model = iter.next();
			if (this.cluster.getDatabase().equalsIgnoreCase(model.getDatabase()))
			{
				E2EDataUpdateRequest req = requestMap.get(model);
				// claim metrics for the charts
				req.addMetrics(this.cluster, E2EChartFactory.CLUSTER_VIEW_CHARTS_METRIC_DEFINITIONS);

				// clear the previous top metric requests, the selection of metrics can change
				req.clearTopMetrics(this.cluster);

				int index = this.getTopSQLPanel().getSortByComboBox().getSelectedIndex();
				IE2EMetricDefinition sortBy = this.topSQLSortByMetricDefinition[index];

				int maxCount = MAX_TOP_NUMBER[this.getTopSQLPanel().getShowTopComboBox().getSelectedIndex()];
				// claim metrics for the top sql panel
				req.addTopMetrics(this.cluster, TOP_SQL_METRIC_DEFINITIONS, sortBy, maxCount);

				index = this.getTopClientsPanel().getSortByComboBox().getSelectedIndex();
				// Reads the static clients array directly; the constructor assigns that same array
				// to topClientSortByMetricDefinition, so both give the same definition.
				sortBy = TOP_CLIENT_SORTYBY_METRIC_DEFINITIONS[index];

				maxCount = MAX_TOP_NUMBER[this.getTopClientsPanel().getShowTopComboBox().getSelectedIndex()];
				// claim metrics for the top clients panel
				req.addTopMetrics(this.cluster, TOP_CLIENT_METRIC_DEFINITIONS, sortBy, maxCount);
			}
		}
	}

	/**
	 * Refreshes through the whole frame rather than this view alone; the cast requires the owning
	 * frame to be an E2EFrame.
	 */
	public void startRefresh()
	{
		// start generally on the e2e frame
		( (E2EFrame) this.getAbstractSwingMonitoringFrame() ).triggerRefresh();
	}

	/**
	 * Does nothing while the wait cursor is shown. Otherwise it converts the selected view row to
	 * a model row, because sorting reorders the view. It then reads the text and hash ID from the
	 * model by column identifier, which also works for the hash column that was removed from view.
	 */
	public void drillDownIntoStatementView()
	{
		if (this.isWaitMouseCursorSet())
		{ // currently in wait mouse cursor state. ignore.
			return;
		}

		int rowSelected = this.getTopSQLPanel().getTopHitterTable().getSelectedRow();
		int sortedModelRow = this.getTopSQLPanel().getSortedTableModel().convertRowIndexToModel(rowSelected);
		int columnHashIDIndex = this.getTopSQLTableModel().findColumn(STMT_HASHID);
		int columnStmtTextIndex = this.getTopSQLTableModel().findColumn(E2E_STMT_TEXT);
		String stmtText = this.getTopSQLTableModel().getValueAt(sortedModelRow, columnStmtTextIndex)
				.toString();

		NumberCounter selectedCounter = (NumberCounter) this.getTopSQLTableModel().getValueAt(sortedModelRow,
				columnHashIDIndex);
		long hashID = selectedCounter.getValueAsNumber().longValue();

		String stmtTextShort = stmtText;
		// Long text is cut only for the ID counter: a 45-character statement becomes its first 20
		// characters plus three dots, 23 characters in all. The full text still goes to the new
		// view.
		if (stmtTextShort.length() > 20)
			stmtTextShort = new StringBuilder(stmtText.substring(0, 20)).append("...").toString(); //$NON-NLS-1$

		// create an identifier array which uniquely identifies the child panel.
		StringCounter id1 = new StringCounter("DBNAME", 0, (short) 64, this.getCluster().getDatabase(), 2); //$NON-NLS-1$
		StringCounter id2 = new StringCounter("STMTTEXT", 0, (short) 64, stmtTextShort, 2); //$NON-NLS-1$
		StringCounter id3 = new StringCounter("CLUSTERNAME", 0, (short) 64, this.getCluster().getName(), 2); //$NON-NLS-1$
		StringCounter id4 = new StringCounter("CLUSTERGROUPNAME", 0, (short) 64, this.getCluster().getParentGroup().getName(), 2); //$NON-NLS-1$
		LongCounter hashCode = new LongCounter("HASHID", 0, (short) 64, hashID); //$NON-NLS-1$

		// Database, shortened text, cluster, group and hash together identify the child panel. If
		// a panel with the same counters already exists, it is brought to the front instead of
		// opening a second one, and a new view triggers a frame refresh.
		Counter[] idCounters = new Counter[] { id1, id2, id3, id4, hashCode };

		// check, if a statement view display for this statement exists already:
		CentralSnapshotDisplay.PanelAnchor pa = this.getPanelAnchorForIDCounters(idCounters);

		// only create view if it doesnt exist yet.
		if (pa == null)
		{
			E2EStatementView cgv = new E2EStatementView(this.getAbstractSwingMonitoringFrame(), this.getCluster(), hashID, stmtText);
			this.openNewChildView(cgv, idCounters);

			( (E2EFrame) this.getAbstractSwingMonitoringFrame() ).triggerRefresh();
		}
		else
		{
			// bring existing statement view panel to top
			this.showPanelAnchor(pa);
		}
	}

	/**
	 * Follows the statement drill-down pattern, but the identifying counters vary. The connection
	 * start time is added only when that counter exists and is valid, giving four or five
	 * counters, so clients without a valid start time share one panel per host name.
	 */
	public void drillDownIntoClientView()
	{
		if (this.isWaitMouseCursorSet())
		{ // currently in wait mouse cursor state. ignore.
			return;
		}

		int rowSelected = this.getTopClientsPanel().getTopHitterTable().getSelectedRow();
		int rowIndex = this.getTopClientsPanel().getSortedTableModel().convertRowIndexToModel(rowSelected);
		int colIndex = this.getTopClientsTableModel().findColumn(E2E_CLIENT);

		String hostName = this.getTopClientsTableModel().getValueAt(rowIndex, colIndex).toString();

		colIndex = this.getTopClientsTableModel().findColumn(E2E_CLIENT_CONTEXT_ID);
		// Expects the context ID column to hold an IntCounter. The value is passed to the client
		// view but is not part of the panel identity.
		Integer clientContextId = ( (IntCounter) this.getTopClientsTableModel().getValueAt(rowIndex, colIndex) )
				.getValue();

		colIndex = this.getTopClientsTableModel().findColumn(E2E_CLIENT_CONNECTION_START_TIME);
		Counter connectionStartTime = (Counter) this.getTopClientsTableModel().getValueAt(rowIndex, colIndex);

		List<StringCounter> idCounterList = new ArrayList<>();
		StringCounter id1 = new StringCounter("DBNAME", 0, (short) 64, this.getCluster().getDatabase(), 2); //$NON-NLS-1$
		idCounterList.add(id1);
		StringCounter id2 = new StringCounter("CLIENTNAME", 0, (short) 64, hostName, 2); //$NON-NLS-1$
		idCounterList.add(id2);
		StringCounter id3 = new StringCounter("CLUSTERNAME", 0, (short) 64, this.getCluster().getName(), 2); //$NON-NLS-1$
		idCounterList.add(id3);
		StringCounter id4 = new StringCounter("CLUSTERGROUPNAME", 0, (short) 64, this.getCluster()
				.getParentGroup().getName(), 2);
		idCounterList.add(id4); // $NON-NLS-1$
		if (connectionStartTime != null && connectionStartTime.isValid())
		{
			StringCounter id5 = new StringCounter("CONNECTIONSTARTTIME", 0, (short) 64,
					connectionStartTime.toString(), 2);
			idCounterList.add(id5); // $NON-NLS-1$
		}

		// create an identifier array which uniquely identifies the child panel.
		Counter[] idCounters = idCounterList.toArray(new StringCounter[idCounterList.size()]);

		// check, if a client view display for this client exists already:
		CentralSnapshotDisplay.PanelAnchor pa = this.getPanelAnchorForIDCounters(idCounters);

		// only create view if it doesnt exist yet.
		if (pa == null)
		{
			E2EClientView cgv = new E2EClientView(this.getAbstractSwingMonitoringFrame(), this.getCluster(),
					clientContextId, hostName, connectionStartTime);
			this.openNewChildView(cgv, idCounters);

			( (E2EFrame) this.getAbstractSwingMonitoringFrame() ).triggerRefresh();
		}
		else
		{
			// bring existing client view panel to top
			this.showPanelAnchor(pa);
		}
	}

	/**
	 * Places the show-data-as panel 30 pixels below the top. Building that panel is what creates
	 * the radio buttons and applies the persisted display mode.
	 */
	private JPanel getLeftPanel()
	{
		if (this.leftPanel == null)
		{
			// left panel holds the show data as panel
			this.leftPanel = new JPanel();
			this.leftPanel.setLayout(new BoxLayout(this.leftPanel, BoxLayout.PAGE_AXIS));

			this.leftPanel.setOpaque(false);

			this.leftPanel.add(Box.createRigidArea(new Dimension(0, 30)));
			this.getShowDataAsPanel().setAlignmentX(Component.RIGHT_ALIGNMENT);
			this.leftPanel.add(this.getShowDataAsPanel());
			this.leftPanel.add(Box.createHorizontalGlue());
		}
		return this.leftPanel;
	}

	/**
	 * Created lazily with this view as its owner, so every builder that registers it shares one
	 * instance unless setEventHandler replaces it.
	 */
	public ClusterViewEventHandler getEventHandler()
	{
		if (this.eventHandler == null)
			this.eventHandler = new ClusterViewEventHandler(this);
		return this.eventHandler;
	}

	/**
	 * Four columns: the three fixed metrics plus the sort-by column.
	 */
	private TopHitterTableModel getTopSQLTableModel()
	{
		if (this.topSQLTableModel == null)
		{
			this.topSQLTableModel = new TopHitterTableModel(DEFAULT_TOP_SQL_STRING,
					this.getTopSQLColumnIdentifiers());
			// one additional column for the sort by metric
			this.topSQLTableModel.setColumnCount(TOP_SQL_METRIC_DEFINITIONS.length + 1);
		}
		return this.topSQLTableModel;
	}

	private TopHitterTableModel getTopClientsTableModel()
	{
		if (this.topClientsTableModel == null)
		{
			this.topClientsTableModel = new TopHitterTableModel(DEFAULT_TOP_CLIENTS_STRING,
					this.getTopClientsColumnIdentifiers());
			this.topClientsTableModel.setColumnCount(TOP_CLIENT_METRIC_DEFINITIONS.length + 1);
		}
		return this.topClientsTableModel;
	}

	/**
	 * Uses sort-by index 0 until the clients panel exists, because the table model is built while
	 * that panel is being constructed. After that, the current selection names the third column.
	 * The order must match the definitions built in setDataForTopHitterPanels.
	 */
	private String[] getTopClientsColumnIdentifiers()
	{
		int index = 0;
		if (this.topClientsPanel != null)
		{
			index = this.topClientsPanel.getSortByComboBox().getSelectedIndex();
		}
		String sortByString = this.sortByMetricsClients[index];

		String[] columnIdentifiersClients = { E2E_CLIENT, E2E_CLIENT_CONNECTION_START_TIME, sortByString,
				E2E_CLIENT_CONTEXT_ID };

		return columnIdentifiersClients;
	}

	/**
	 * Works the same way for top SQL. Here the hash ID sits third and the sort-by label last,
	 * matching the definition order text, occurrences, hash ID, sort-by.
	 */
	private String[] getTopSQLColumnIdentifiers()
	{
		int index = 0;
		if (this.topSQLPanel != null)
		{
			index = this.topSQLPanel.getSortByComboBox().getSelectedIndex();
		}
		String sortByString = this.sortByMetricsSQL[index];
		String[] columnIdentifiersSQL = { E2E_STMT_TEXT, E2E_STMT_OCCURRENCES, STMT_HASHID, sortByString };
		return columnIdentifiersSQL;
	}

	private DefaultTopHitterTableCellRenderer getTableCellRenderer()
	{
		if (this.tableCellRenderer == null)
			this.tableCellRenderer = new DefaultTopHitterTableCellRenderer();
		return this.tableCellRenderer;
	}

	public WorkloadCluster getCluster()
	{
		return this.cluster;
	}

	/**
	 * Replaces the handler and moves only the combo item listeners to it. The mouse, key and radio
	 * button listeners registered earlier stay on the previous handler.
	 */
	public void setEventHandler(ClusterViewEventHandler eventHandler)
	{
		this.eventHandler = eventHandler;
		this.getTopSQLPanel().setItemListener(eventHandler);
		this.getTopClientsPanel().setItemListener(eventHandler);
	}

	@Override
	public String getPanelPrefix()
	{
		return nlsMgr.getString("WORKLOAD_CLUSTER"); //$NON-NLS-1$
	}

	@Override
	public WorkloadClusterGroup getMonitoredGroup()
	{
		return this.getCluster().getParentGroup();
	}

	@Override
	public AbstractClusterDefinition getMonitoredObject()
	{
		return this.getCluster();
	}

	/**
	 * Builds two export columns. Column 0 holds, for each chart, either its graphic (paired with
	 * its legend when that legend is visible) or its label and data table, depending on mode.
	 * Column 1 always holds the top SQL and top clients labels and tables. Both lists are
	 * configured separately, then joined with column 0 first.
	 */
	private List<PrintableComponent> getPrintableComponents(DisplayMode mode)
	{
		// mode indicates if graphical or text components should be shown
		List<PrintableComponent> resultColum0 = new ArrayList<>();

		TextualChartPanel chartPanel = this.getTextualChartPanel();

		int numberOfCharts = chartPanel.getNumberOfTextualCharts();

		for (int i = 0; i < numberOfCharts; i++)
		{
			if (mode.equals(DisplayMode.GRAPHICAL))
			{
				ChartBase chart = chartPanel.getChartAt(i);
				LegendDisplay legend = chartPanel.getLegendPanelAt(i);

				assert chart != null;
				assert legend != null;

				SnapshotGraphic exportGraphic = new SnapshotGraphic(chart);

				if (legend.isVisible())
				{
					// if there are several charts, only the visible legend is given, other legends are
					// hidden in
					// textual part
					PrintableJComponent exportLegend = new PrintableJComponent(legend);

					// construct pair: Graphic - LegendDisplay
					List<PrintableComponent> printableComponentsForTable = new ArrayList<>();
					printableComponentsForTable.add(exportGraphic);
					printableComponentsForTable.add(exportLegend);

					// Graphic and legend go into one PrintableComponentTable so they stay together
					// in the export.
					resultColum0.add(new PrintableComponentTable(printableComponentsForTable, true));
				}
				else
				{
					resultColum0.add(exportGraphic);
				}
			}
			else if (mode.equals(DisplayMode.TEXTUAL))
			{
				JLabel exportLabel = chartPanel.getTableLabelAt(i);
				DescriptionLabel exportTableLabel = new DescriptionLabel(exportLabel, true);
				resultColum0.add(exportTableLabel);

				JTable table = chartPanel.getTableAt(i);
				DefaultPrintableTable printableTable = new DefaultPrintableTable(table);

				resultColum0.add(printableTable);
			}
		}

		List<PrintableComponent> resultColum1 = new ArrayList<>();

		// top SQL table
		JLabel topSQLLabel = this.getTopSQLPanel().getPanelLabel();
		JTable topSQLTable = this.getTopSQLPanel().getTopHitterTable();

		// top clients table

		JLabel topClientLabel = this.getTopClientsPanel().getPanelLabel();
		JTable topClientTable = this.getTopClientsPanel().getTopHitterTable();

		assert topSQLLabel != null && topSQLTable != null && topClientLabel != null && topClientTable != null;

		DescriptionLabel exportTopSQLLabel = new DescriptionLabel(topSQLLabel, true);
		resultColum1.add(exportTopSQLLabel);

		DefaultPrintableTable exportTopSQLTable = new DefaultPrintableTable(topSQLTable);
		resultColum1.add(exportTopSQLTable);

		DescriptionLabel exportTopClientLabel = new DescriptionLabel(topClientLabel, true);
		resultColum1.add(exportTopClientLabel);

		DefaultPrintableTable exportTopClientTable = new DefaultPrintableTable(topClientTable);
		resultColum1.add(exportTopClientTable);

		// set row and col span
		HTMLExportUtilities.configurePrintableComponents(resultColum0, 0, 0);
		// The chart list is configured with 0 as last argument and the table list with 1, matching
		// the two result columns.
		HTMLExportUtilities.configurePrintableComponents(resultColum1, 0, 1);

		List<PrintableComponent> result = new ArrayList<>();
		result.addAll(resultColum0);
		result.addAll(resultColum1);

		return result;
	}

	/**
	 * Always builds both a graphical and a textual export panel, whatever is shown on screen. The
	 * one matching the chart panel's display mode is marked current: 0 for graphical, 1 for
	 * textual. The headings combine the cluster title with the radio button text, so the title and
	 * both buttons must already exist.
	 */
	public CommonISPrintPanels getPrintablePanels()
	{
		PrintablePanel panel1 = new DefaultPrintablePanel(this.getPrintableComponents(DisplayMode.GRAPHICAL));
		String title1 = MessageFormat.format(NLSMgr.get().getString("E2E_CLUSTER_VIEW_EXPORT_SECTION"), //$NON-NLS-1$
				new Object[] { this.clusterTitle.getText(), this.graphicalView.getText() });

		PrintablePanel panel2 = new DefaultPrintablePanel(this.getPrintableComponents(DisplayMode.TEXTUAL));
		String title2 = MessageFormat.format(NLSMgr.get().getString("E2E_CLUSTER_VIEW_EXPORT_SECTION"), //$NON-NLS-1$
				new Object[] { this.clusterTitle.getText(), this.textView.getText() });

		// Decides the current panel from the chart panel's mode, not from the radio buttons. These
		// agree because only the persisted text choice and the buttons switch that mode.
		DisplayMode currentMode = this.getTextualChartPanel().getDisplayMode();

		CommonISPrintPanels printPanels = new CommonISPrintPanels();

		// select current panel
		if (currentMode.equals(DisplayMode.GRAPHICAL))
		{
			printPanels.setCurrentPanel(0);
		}
		else
		{
			printPanels.setCurrentPanel(1);
		}
		printPanels.setPanels(new PrintablePanel[] { panel1, panel2 });
		printPanels.setHeadings(new String[] { title1, title2 });

		return printPanels;
	}

	/**
	 * Picks the help ID from the component that owns focus. The charts, top SQL panel and top
	 * clients panel are checked in that order. If nothing has focus or focus lies elsewhere, the
	 * default ID is returned.
	 */
	@Override
	public String getContextHelpId()
	{
		String helpId = HELP_ID_DEFAULT;

		Component c = FocusManager.getCurrentManager().getFocusOwner();

		if (c != null)
		{
			if (SwingUtilities.isDescendingFrom(c, this.getTextualChartPanel()))
				helpId = HELP_ID_CHARTS;
			else if (SwingUtilities.isDescendingFrom(c, this.getTopSQLPanel()))
				helpId = HELP_ID_SQL;
			else if (SwingUtilities.isDescendingFrom(c, this.getTopClientsPanel()))
				helpId = HELP_ID_CLIENTS;
		}
		return helpId;
	}

	/**
	 * Writes the graphical button state under the same module name and key that getShowDataAsPanel
	 * reads, so true restores graphical view and false restores text view next time. The two top
	 * hitter panels store their own settings.
	 */
	@Override
	public void storePersistentSettings()
	{
		this.getTopSQLPanel().storePersistentSettings();
		this.getTopClientsPanel().storePersistentSettings();
		PersistenceHandler.setPersistentObject(this.panelModuleName, this.graphicalView.getName(),
				this.graphicalView.isSelected());
	}

	/**
	 * Returns the live array, not a copy, so changing an element changes the labels this view
	 * uses.
	 */
	public String[] getSortByMetricsSQl()
	{
		return this.sortByMetricsSQL;
	}

	public String[] getSortByMetricsClients()
	{
		return this.sortByMetricsClients;
	}

}
