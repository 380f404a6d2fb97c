/*
 * Shows one workload cluster group as a title, a sortable checkbox table, and a stack of chart
 * panels, one for each row the user has checked. The table has a row for the group and a row for
 * each child cluster. Each chart panel holds three charts (response time graph, response time
 * histogram, alert history) and an open button. setData rebuilds the table rows, unless a checkbox
 * change has just suppressed that. It then refills metricTableMap and clusterDefinitionList, puts
 * the chart key counters of all rows on one common range, and feeds the charts of the checked
 * rows. updateDataUpdateRequests tells the data model which metrics to fetch for the group, its
 * clusters and the checked rows. The nested LocalEventListener builds, shows or removes chart
 * panels on checkbox changes, drills into a cluster view on double-click, Enter or an open button,
 * and resizes the table when its horizontal scroll bar appears or disappears.
 */
package com.ibm.db2pm.end2end.ui.frame.views;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.datatools.perf.repository.api.end2end.E2EThresholdSeverity;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.frame.E2EFrame;
import com.ibm.db2pm.end2end.ui.model.ClusterGroupTableFactory;
import com.ibm.db2pm.end2end.ui.model.ClusterGroupTableModel;
import com.ibm.db2pm.end2end.ui.model.ClusterGroupTableRow;
import com.ibm.db2pm.end2end.ui.view.ClusterGroupTableCellRenderer;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.framework.application.DefaultPrintableTable;
import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.framework.application.PrintableComponentTable;
import com.ibm.db2pm.framework.application.PrintablePanel;
import com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.SimpleBarChart;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.services.exporter.HTMLExportUtilities;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.gui.engine.elements.SnapshotGraphic;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.sortedtable.AbstractSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionTableModel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumn;

public class E2EClusterGroupView extends AbstractE2EMonitoringView
{
  private static final long			serialVersionUID				                         = 4622950119280451911L;

  /** Copyright notice */
  @SuppressWarnings("unused")
  private static final String		copyrightNotice					                       = new String("Licensed Materials - Property of Example Corp" + "\n" + //$NON-NLS-1$
					                                                                                                 //$NON-NLS-2$
      "5724-F89" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
      "5724-F90" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
      "5655-J49" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
      "5655-J50" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
      "5697-H82" + "\n" + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
      "(C) Copyright Example Corp. 1985, 2009." + "\n");   //$NON-NLS-1$   //$NON-NLS-2$

  /**
   * Base font size, read once from a fresh JLabel when the class loads; the group title uses it
   * plus 4 and the chart labels use it as is.
   */
  private static final int DEFAULTFONT_SIZE = (new JLabel()).getFont().getSize();
  public static final int COLUMN_WIDTH_1 = 50;
  /**
   * Preferred viewport width of the cluster group table.
   */
  public static final int TABLE_WIDTH = 1200;

  /** Horizontal gap between the displayed charts. */
  private static final int							GAP_CHARTS						= 20;
  /**
   * Read once when the class loads; it caps how many child clusters one data request asks metrics
   * for.
   */
  private static final int                        MAX_CLUSTERS                      = E2EDataManager.getMaximumNumberOfClusters();
  
  /**
   * Preferred width and height of each of the three charts in a chart panel.
   */
  private static final int                        CHART_WIDTH                            = 350;
  private static final int                        CHART_HEIGHT                           = 200;
  
  /**
   * getContextHelpId returns one of these three ids, depending on which component owns the focus.
   */
  private static final String                     HELP_ID_DEFAULT                        = "olm_uwo_e2e_group";
  private static final String                     HELP_ID_CLUSTERS                       = "olm_uwo_e2e_group_clusters";
  private static final String                     HELP_ID_CHARTS                         = "olm_uwo_e2e_group_graphics";
  
  /**
   * Vertical box holding, from the top, the title, the table panel and then one chart panel plus
   * spacer per checked row; initializeView wraps it in a scroll pane.
   */
  private JPanel                                  panel                                  = null;
  private JTable								  clusterGroupTable						 = null;
  private JPanel                                  clusterGroupTablePanel                 = null;
  private JScrollPane                             clusterGroupTableScrollPane            = null;
  
  private JLabel								  groupTitle							 = null;
  /**
   * This map and the chart, label, panel and spacer maps below are keyed by a row's cluster
   * definition. createChartPanelFor fills them when the row is checked and removeChartPanelFor
   * empties them when it is unchecked, so they hold entries only for checked rows.
   */
  private HashMap<AbstractClusterDefinition, JButton>                         openButtonMap                               = null;
  private HashMap<AbstractClusterDefinition, ChartBase>                       respTimeGraphMap                             = null;
  private HashMap<AbstractClusterDefinition, ChartBase>          respTimeHistogramMap                            = null;
  private HashMap<AbstractClusterDefinition, ChartBase>          alertHistoryGraphMap                       = null;
  /**
   * Title labels of the chart panels, kept so getPrintableComponents can reuse them as print
   * headings.
   */
  private HashMap<AbstractClusterDefinition, JLabel>                 chartPanelLabelMap                      = null;
  private HashMap<AbstractClusterDefinition, JPanel>                 chartPanelMap                           = null;
  /**
   * Spacer placed after each chart panel, so a panel and its gap can be removed together.
   */
  private HashMap<AbstractClusterDefinition, Component>                 rigidAreaMap                                = null;
  private E2EChartFactory chartFactory                               = null;
  private ClusterGroupTableFactory clusterGroupTableFactory                   = null;
  /**
   * One lazily created listener that serves the table, its columns, its checkbox selection model
   * and every open button.
   */
  private LocalEventListener						localEventListener				                = null;
  private WorkloadClusterGroup workloadClusterGroup                         = null;
  
  /**
   * Definitions whose checkbox is on, in the order they were checked, with no duplicates. This
   * list decides which charts are filled, which extra metrics are requested and what is printed.
   */
  private List<AbstractClusterDefinition>                      selectedWorkloadClusterList                = null;
  /**
   * Metric table of each row from the last setData call.
   */
  private HashMap<AbstractClusterDefinition, E2EMetricTable>	  metricTableMap					         = null;

  /**
   * The same definitions as metricTableMap, in the order they were added, so adjustKeyCounters can
   * walk them by index; setData and clearAll keep the two in step.
   */
  private List<AbstractClusterDefinition> clusterDefinitionList = null;
  private static NLSMgr	nlsMgr											               = NLSMgr.get();
  
  /**
   * Aggregation level of the last metric model that matched this group's database; while it is
   * null, setDataForCharts skips the key counter adjustment.
   */
  private AggregationLevel currentAggregationLevel = null;
  /* when false, the next setData call leaves the table rows untouched */
  private boolean updateTableData = true;

  /**
   * Key under which the sorted table stores its persistent settings, together with the table
   * instance name.
   */
  private String panelModuleName = null;
  private String clusterGroupTableInstanceName = null;

  public E2EClusterGroupView(final AbstractSwingMonitoringFrame frame, 
                             final WorkloadClusterGroup clusterGroup)
  {
    // Only maps, lists and factories are built here; the Swing components are created lazily,
    // starting with initializeView.
    super(frame);
    
    this.workloadClusterGroup = clusterGroup;
    this.respTimeGraphMap = new HashMap<AbstractClusterDefinition, ChartBase>();
    this.respTimeHistogramMap = new HashMap<AbstractClusterDefinition, ChartBase>();
    this.alertHistoryGraphMap = new HashMap<AbstractClusterDefinition, ChartBase>();
    this.chartPanelMap = new HashMap<AbstractClusterDefinition, JPanel>();
    this.chartPanelLabelMap = new HashMap<AbstractClusterDefinition, JLabel>();
    this.rigidAreaMap = new HashMap<AbstractClusterDefinition, Component>();
    this.chartFactory = new E2EChartFactory();
    this.selectedWorkloadClusterList = new ArrayList<AbstractClusterDefinition>();
    this.clusterDefinitionList = new ArrayList<AbstractClusterDefinition>();
    this.openButtonMap = new HashMap<AbstractClusterDefinition, JButton>();
    
    this.metricTableMap = new HashMap<AbstractClusterDefinition, E2EMetricTable>();
    
    // The group name, database and subsystem logic name are concatenated with no separator; for
    // example "G1", "DB" and "SYS" give "G1DBSYS". String.valueOf turns a null group name into the
    // text "null" rather than failing.
    this.panelModuleName = new StringBuilder(String.valueOf(this.workloadClusterGroup.getName())).append(this.workloadClusterGroup.getDatabase()).append(this.getAbstractSwingMonitoringFrame().getSubsystem().getLogicName()).toString();
    this.clusterGroupTableInstanceName = "ClusterGroupTable";
    
    // Built last because the factory needs the module and instance names set just above; the table
    // itself is only created in getClusterGroupTable.
    this.clusterGroupTableFactory = new ClusterGroupTableFactory(isE2EFullSupport(),
                                                                 this.panelModuleName,
                                                                 this.clusterGroupTableInstanceName);
  } 
  
  @Override
  public void initializeView()
  {
    // Fixed content goes in first, so chart panels appended later by showChartPanelFor always
    // appear below the table.
    this.panel = new JPanel();
    this.panel.setLayout(new BoxLayout(this.panel, BoxLayout.PAGE_AXIS));
    this.panel.add(Box.createRigidArea(new Dimension(40,0)), BorderLayout.BEFORE_LINE_BEGINS);
    this.panel.add(Box.createRigidArea(new Dimension(0, 20)));
    this.getPanelTitle().setAlignmentX(Component.LEFT_ALIGNMENT);
    this.panel.add(this.getPanelTitle());
    this.panel.add(Box.createRigidArea(new Dimension(0, 20)));
    this.getClusterGroupTablePanel().setAlignmentX(Component.LEFT_ALIGNMENT);
    this.panel.add(this.getClusterGroupTablePanel());
    this.panel.add(Box.createRigidArea(new Dimension(0, 20)));

    JScrollPane scrollPane = new JScrollPane(this.panel);
    
    this.setLayout(new BorderLayout());
    // Panel, scroll pane and viewport are made non-opaque so the view's own background shows
    // through.
    this.panel.setOpaque(false);
    scrollPane.setOpaque(false);
    scrollPane.getViewport().setOpaque(false);
    
    this.add(scrollPane, BorderLayout.CENTER);
  }
  

  @Override
  public WorkloadClusterGroup getMonitoredGroup()
  {
    return this.workloadClusterGroup;
  }

  @Override
  public void setData(final Map<E2EDataModel, E2EMetricModel> data)
  {
    // updateTableData is false only right after a checkbox was set. In that case the rows and
    // their checkbox state are kept, so the click is not undone; the flag is set back to true at
    // the end, so only one call is skipped.
    if(this.updateTableData) 
    {
      this.getClusterGroupTableModel().removeAllRows();
    }
    // Metric tables and the definition list are always rebuilt, even when the table rows are kept,
    // because the charts need fresh data.
    this.metricTableMap.clear();
    this.clusterDefinitionList.clear();

    Iterator<E2EDataModel> iter = data.keySet().iterator();
    E2EDataModel model = null;
    while (iter.hasNext())
    {
      model = iter.next();
      // Only metric models whose database matches the group's, ignoring case, contribute rows and
      // metrics.
      if (this.workloadClusterGroup.getDatabase().equalsIgnoreCase(model.getDatabase()))
      {
        E2EMetricModel metricModel = data.get(model);

        // If several models match, the aggregation level of the last one visited is the one kept.
        this.currentAggregationLevel = metricModel.getAggregationLevel();
        
        E2EMetricTable tableClusterGroup = metricModel.getClusterMetrics(this.workloadClusterGroup);
        
        if(this.updateTableData) 
        {
          // The group row is added before any cluster row, so it sits at model index 0;
          // updateTableSelection reads the group's row name from there.
          ClusterGroupTableRow row = new ClusterGroupTableRow(this.workloadClusterGroup, tableClusterGroup, isE2EFullSupport(), this.currentAggregationLevel);
          this.getClusterGroupTableModel().addRow(row);
        }
        this.metricTableMap.put(this.workloadClusterGroup, tableClusterGroup);
        this.clusterDefinitionList.add(this.workloadClusterGroup);
        
        Iterator<AbstractClusterDefinition> it = metricModel.getClusterIterator();
        AbstractClusterDefinition def = null;
        while (it.hasNext())
        {
          def = it.next();
          // Only WorkloadCluster children whose parent group equals this view's group become rows.
          if (def instanceof WorkloadCluster)
          {
            WorkloadCluster cluster = (WorkloadCluster) def;
            if (cluster.getParentGroup().equals(this.workloadClusterGroup))
            {
              E2EMetricTable tableCluster = metricModel.getClusterMetrics(cluster);
              
              if(this.updateTableData) 
              {
                ClusterGroupTableRow row = new ClusterGroupTableRow(cluster, tableCluster, isE2EFullSupport(), this.currentAggregationLevel);
                this.getClusterGroupTableModel().addRow(row);
              }
              
              this.metricTableMap.put(cluster, tableCluster);
              this.clusterDefinitionList.add(cluster);
            }
          }
        }
      }
    }

    if(this.updateTableData) 
    {
      // Reapplies the remembered checkbox state to the freshly built rows, then shrinks or grows
      // the table to the new row count.
      this.updateTableSelection();
      
      this.adjustClusterGroupTableSize(false);
    }
    // Charts are refreshed on every call, whether or not the table rows were rebuilt.
    this.setDataForCharts();
    this.updateTableData = true;
  }	
  
  /**
   * First rescales the chart key counters so every row shares one range. Then, for each checked
   * definition, it pushes three snapshot lists into that definition's charts and enables or
   * disables its open button.
   */
  private void setDataForCharts()
  {
    // Only the time series and histogram definitions are rescaled, and only after some model has
    // supplied an aggregation level.
    if (this.currentAggregationLevel != null)
    {
      /* adjust the numeric counters used for charts ... first the time series ones */  
      this.adjustKeyCounters(E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesAvg));
      this.adjustKeyCounters(E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeSeriesMax));
      this.adjustKeyCounters(E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EProblemsSeries));
      this.adjustKeyCounters(E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EWarningsSeries));
      /* ... then the histogram counters */  
      this.adjustKeyCounters(E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeHistogram));
    }
    
    for (int i = 0; i < this.selectedWorkloadClusterList.size(); i++)
    {
      AbstractClusterDefinition def = this.selectedWorkloadClusterList.get(i);

      Subsystem system = this.getAbstractSwingMonitoringFrame().getSubsystem();

      E2EMetricTable metricTable = this.metricTableMap.get(def);

      ChartBase timeGraphChartBase = this.respTimeGraphMap.get(def);
      ChartBase timeHistogramChartBase = this.respTimeHistogramMap.get(def);
      ChartBase historyGraphChartBase = this.alertHistoryGraphMap.get(def);
            
      // When any chart of a checked definition is missing, an error is traced and the loop ends,
      // so the definitions after it keep their old chart data.
      if (timeGraphChartBase == null)
      {
        TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.ERROR,  "chartBase of respTimeGraphMap is null");
        return;
      }
      
      if (timeHistogramChartBase == null)
      {
        TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.ERROR,  "chartBase of respTimeHistogramMap is null");
        return;
      }
      
      if (historyGraphChartBase == null)
      {
        TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.ERROR,  "chartBase of alertHistoryGraphMap is null");
        return;
      }
            
      // With data, each chart is told to hold and show exactly as many snapshots as the factory
      // built; for example, 12 snapshots set both limits to 12.
      if(metricTable != null) {
        ArrayList<DataSnapshot> snapshot = this.chartFactory.createSnapshotForRespTimeGraph(metricTable, system);
        
        // A null snapshot list traces an error and returns, so the remaining charts and
        // definitions are not updated in this call.
        if(snapshot == null) {
          TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.ERROR,  "snapshot of RespTimeGraph is null");
          return;
        }
        
        timeGraphChartBase.getConfiguration().setMaxSnapshots(snapshot.size());
        timeGraphChartBase.getConfiguration().setShowSnapshots(snapshot.size());
        timeGraphChartBase.setSnapshotData(snapshot);
        
        
                
        snapshot = this.chartFactory.createSnapshotForRespTimeHistogram(metricTable, system);
        
        if(snapshot == null) {
          TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.ERROR,  "snapshot of RespTimeHistogram is null");
          return;
        }
        
        timeHistogramChartBase.getConfiguration().setMaxSnapshots(snapshot.size());
        timeHistogramChartBase.getConfiguration().setShowSnapshots(snapshot.size());
        timeHistogramChartBase.setSnapshotData(snapshot);
        
        
        snapshot = this.chartFactory.createSnapshotForAlertHistoryGraph(metricTable, system);
        
        if(snapshot == null) {
          TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.ERROR,  "snapshot of AlertHistoryGraph is null");
          return;
        }
        
        historyGraphChartBase.getConfiguration().setMaxSnapshots(snapshot.size());
        historyGraphChartBase.getConfiguration().setShowSnapshots(snapshot.size());
        historyGraphChartBase.setSnapshotData(snapshot);

        // The open button is enabled only when the definition still has a row in the current table
        // model and that row allows drill-down.
        if(this.getClusterGroupTableModel().getRowFor(def) != null && this.getClusterGroupTableModel().getRowFor(def).isDrillDownEnabled()) {
          this.openButtonMap.get(def).setEnabled(true); 
        }
        else {
          this.openButtonMap.get(def).setEnabled(false);
        }
      }
      else {

        // Empty the chart elements when there is no metric data
          
          timeGraphChartBase.clear();
          timeHistogramChartBase.clear();
          historyGraphChartBase.clear();
          
          /*
           * Disable the open button when there is no metric data
           */
          
          this.openButtonMap.get(def).setEnabled(false);
      }
      
    }
  }
  
  /**
   * Creates the response time graph, histogram and alert history charts for the given cluster
   * definition and applies its warning and problem thresholds.
   * @param def
   */
  private void createChartsFor(final AbstractClusterDefinition def)
  {
    // The three charts obtained from the factory here are the instances stored under def below,
    // which setDataForCharts later fills and removeChartPanelFor discards.
    ChartBase respTimeChart = this.chartFactory.getRespTimeGraph();
    respTimeChart.setPreferredSize(new Dimension(CHART_WIDTH, CHART_HEIGHT));
    
    // Both stay null when the definition has no threshold or lacks that severity, and the
    // histogram then receives nulls.
    Double problem = null;
    Double warning = null;
    if (def != null)
    {
      E2EThreshold t = def.getThreshold();
      if (t != null)
      { 
        Integer iw = t.getThresholdValue(E2EThresholdSeverity.WARNING);
        Integer ip = t.getThresholdValue(E2EThresholdSeverity.PROBLEM);
        
        if (iw != null)
        {
          // The warning line goes on view element 2 of the graph's configuration, and the problem
          // line below goes on element 3. Values are divided by 1000 for the graph; a warning of
          // 1500 becomes 1.5, while the histogram gets the undivided 1500.
          warning = new Double(iw.doubleValue());
          DataViewConfiguration.Threshold thresholdWarning = (respTimeChart.getConfiguration().getViewElementAt(2)).getThreshold();
          thresholdWarning.setType(21);
          thresholdWarning.setValue(warning / 1000);
          thresholdWarning.setLineType(101);
        }
        
        if (ip != null)
        {
          problem = new Double(ip.doubleValue());
          DataViewConfiguration.Threshold thresholdProblem = (respTimeChart.getConfiguration().getViewElementAt(3)).getThreshold();
          thresholdProblem.setType(21);
          thresholdProblem.setValue(problem / 1000);
           thresholdProblem.setLineType(100);
        }
      }
    }
    
    ChartBase histogram = this.chartFactory.getRespTimeHistogram();
    histogram.setPreferredSize(new Dimension(CHART_WIDTH, CHART_HEIGHT));
    // Vertical threshold lines are set only when the factory returned a SimpleBarChart.
    if(histogram instanceof SimpleBarChart) { 
      ((SimpleBarChart) histogram).setVerticalThresholds(warning, problem);  /* show warning and problem thresholds */
    }
    
    ChartBase alertHistory = this.chartFactory.getAlertHistoryGraph();
    alertHistory.setPreferredSize(new Dimension(CHART_WIDTH, CHART_HEIGHT));

    // The charts are registered before createChartPanelFor reads them back from these maps to lay
    // them out.
    this.respTimeGraphMap.put(def, respTimeChart);
    this.respTimeHistogramMap.put(def, histogram);
    this.alertHistoryGraphMap.put(def, alertHistory);
    
  }

  /**
   * This sets all key counters of the given definition to the same minimum and maximum values.
   * @param def
   */
  private void adjustKeyCounters(final IE2EMetricDefinition def)
  {
    // These stay null until some metric table yields a value, and then hold the smallest minimum
    // and the largest maximum seen.
    Long min = null;
    Long max = null;
    
    //1st. run: get min and max key counters values
    
    for (int i = 0; i < this.metricTableMap.size(); i++)
    {
      // metricTableMap's size is used as the count for indexing clusterDefinitionList, so both
      // must hold the same definitions, as setData keeps them.
      E2EMetricTable mt = this.metricTableMap.get(this.clusterDefinitionList.get(i));

      // false fetches the table's minimum key value and true its maximum, as the comparisons below
      // show; a null result leaves the running value unchanged.
      Long temp = E2ECounterUtilities.getMinMaxKeyValues(mt, def, false);
      if (temp != null)
      {
        if (min == null)
        {
          min = temp;
        } else
        {
          if (temp < min)
          {
            min = temp;
          }
        }
      }
      temp = E2ECounterUtilities.getMinMaxKeyValues(mt, def, true);
      if (temp != null)
      {
        if (max == null)
        {
          max = temp;
        } else
        {
          if (temp > max)
          {
            max = temp;
          }
        }
      }
    }

    //2nd. run: set min and max key counter values everywhere
    if (min != null && max != null)
    {
      for (int i = 0; i < this.metricTableMap.size(); i++)
      {
        E2EMetricTable mt = this.metricTableMap.get(this.clusterDefinitionList.get(i));
        E2ECounterUtilities.adjustKeyCounters(mt, def, this.currentAggregationLevel, min.longValue(), max.longValue(), this.getAbstractSwingMonitoringFrame().getSubsystem());
      }
    }
  }
  
	private void updateTableSelection()
	{
    // The listener is detached while checkboxes are rewritten; otherwise every setSelected would
    // reach valueChanged and create or remove chart panels. It is attached again at the end.
    getCbSelectionTableModel().removeListSelectionListener(this.getLocalEventListener());
    
    getCbSelectionTableModel().setAllSelection(false);
    
    for (int i = 0; i < this.selectedWorkloadClusterList.size(); i++)
    {
      String name;
      List<String> clusterNames = this.getClusterGroupTableModel().getClusterNames();
      // The group's checkbox is found through the name of row 0, where setData puts the group row;
      // clusters are found by their definition name.
      if (this.selectedWorkloadClusterList.get(i) instanceof WorkloadClusterGroup)
      {
        name = (this.getClusterGroupTableModel().getRowAt(0)).getRowName();
      } else
      {
        name = this.selectedWorkloadClusterList.get(i).getName();
      }
      // The position of the name in the model's cluster name list is used as the checkbox index.
      getCbSelectionTableModel().setSelected(clusterNames.indexOf(name), true);
    }
    
    getCbSelectionTableModel().addListSelectionListener(this.getLocalEventListener());
	}

  private CheckboxSelectionTableModel getCbSelectionTableModel()
  {
    return this.clusterGroupTableFactory.getCbSelectionTableModel();
  }
  
  /**
   * Used to convert a row index seen in the sorted table back to a model row index before drilling
   * down.
   */
  private AbstractSortedTableModel getSortedTableModel()
  {
    return this.clusterGroupTableFactory.getSortedTableModel();
  }
  /**
   * Empties the table, every map and list, and all children of panel, including the title and
   * table panel; callers must add those components back, as setMonitoredGroup does.
   */
  private synchronized void clearAll()
  {
    this.getClusterGroupTableModel().removeAllRows();
    this.panel.removeAll();

    this.respTimeGraphMap.clear();
    this.respTimeHistogramMap.clear();
    this.alertHistoryGraphMap.clear();
    this.chartPanelMap.clear();
    this.chartPanelLabelMap.clear();
    
    this.rigidAreaMap.clear();
    this.openButtonMap.clear();
    this.metricTableMap.clear();
    this.selectedWorkloadClusterList.clear();
    this.clusterDefinitionList.clear();
  }
  
  private void createOpenButtonFor(final AbstractClusterDefinition def)
  {
    // Every open button shares the local listener; actionPerformed tells them apart by comparing
    // the event source with the entries of openButtonMap.
    JButton openButton = new JButton(nlsMgr.getString("E2E_OPEN_WORKLOAD_CLUSTER"));
    openButton.addActionListener(this.getLocalEventListener());
    
     this.openButtonMap.put(def, openButton);
  }
  
  private void createRigidAreaFor(final AbstractClusterDefinition def)
  {
    Component c = Box.createRigidArea(new Dimension(0,20));
    
    this.rigidAreaMap.put(def, c);
  }
 
  @Override
  public void updateDataUpdateRequests(final Map<E2EDataModel, E2EDataUpdateRequest> requestMap)
  {
    /* add standard table metrics */
    IE2EMetricDefinition[] defsTable;
    // Full support requests the larger table metric set and partial support the smaller one;
    // ClusterGroupTableRow is built with the same flag, so requests and columns match.
    if(isE2EFullSupport()) {
      defsTable = ClusterGroupTableRow.METRIC_DEFINITIONS_FS;
    } else {
      defsTable = ClusterGroupTableRow.METRIC_DEFINITIONS_PS;
    }
    
    /* add metrics for chart */
    IE2EMetricDefinition[] defsCharts = E2EChartFactory.ClUSTERGROUP_VIEW_CHARTS_METRIC_DEFINITIONS;
    Iterator<E2EDataModel> iter = requestMap.keySet().iterator();
    E2EDataModel model = null;
    E2EDataUpdateRequest req = null;
    while (iter.hasNext())
    {
      model = iter.next();

      // Only requests for models on the group's database are extended, matching the filter in
      // setData.
      if (this.workloadClusterGroup.getDatabase().equalsIgnoreCase(model.getDatabase()))
      {
        req = requestMap.get(model);

        // The group and up to MAX_CLUSTERS of its clusters get the table metrics. Each checked
        // definition additionally gets the chart metrics, so chart data is requested only for rows
        // that show charts.
        req.addMetrics(this.workloadClusterGroup, defsTable);
        req.addClustersWithMetrics(this.workloadClusterGroup, MAX_CLUSTERS, defsTable);

        for (int i = 0; i < this.selectedWorkloadClusterList.size(); i++)
        {
          AbstractClusterDefinition acd = this.selectedWorkloadClusterList.get(i);
          req.addMetrics(acd, defsCharts);
          req.addMetrics(acd, defsTable);
        }
      }
    }    
  }
  
	private JTable getClusterGroupTable()
	{
	  if (this.clusterGroupTable == null)
	  {
      // Created once; the listener is wired to the checkbox selection model, mouse clicks and key
      // presses. Each column is also wired, so width changes can be checked against the horizontal
      // scroll bar.
      this.clusterGroupTable = this.clusterGroupTableFactory.createTable();
      
      this.clusterGroupTableFactory.getCbSelectionTableModel().addListSelectionListener(this.getLocalEventListener());
      this.clusterGroupTable.addMouseListener(this.getLocalEventListener());
      this.clusterGroupTable.addKeyListener(this.getLocalEventListener());
      // Only the columns that exist when the table is created get the property change listener.
      for (int i = 0; i < this.getClusterGroupTableModel().getColumnCount(); i++)
      {
        this.clusterGroupTable.getColumnModel().getColumn(i).addPropertyChangeListener(this.getLocalEventListener());
      }
	  }
	  return this.clusterGroupTable;
	}
	
	private LocalEventListener getLocalEventListener()
	{
	  if (this.localEventListener == null)
	  {
	    this.localEventListener = new LocalEventListener();
	  }
	  return this.localEventListener;
	}

	/**
	 * Does nothing unless both the chart panel and its spacer exist. Panels are appended at the
	 * bottom, so on screen they follow the order in which rows were checked; revalidate makes the
	 * box layout place the new children.
	 */
	private void showChartPanelFor(final AbstractClusterDefinition def)
	{
	  if (this.chartPanelMap.get(def) != null && this.rigidAreaMap.get(def) != null)
	  {
	    this.chartPanelMap.get(def).setAlignmentX(Component.LEFT_ALIGNMENT);
	    
	    this.panel.add(this.chartPanelMap.get(def));
	    this.panel.add(this.rigidAreaMap.get(def));
      this.panel.revalidate();
      this.repaint();
	  }
	}
	
  /**
   * Besides detaching the components, all per-definition entries are dropped, so checking the row
   * again builds fresh charts and a fresh open button. metricTableMap and the selection list are
   * left to their own callers.
   */
  private void removeChartPanelFor(final AbstractClusterDefinition def)
  {
    if (this.chartPanelMap.get(def) != null && this.rigidAreaMap.get(def) != null)
    {
      this.panel.remove(this.chartPanelMap.get(def));
      this.panel.remove(this.rigidAreaMap.get(def));
      
      this.chartPanelMap.remove(def);
      this.rigidAreaMap.remove(def);
      this.openButtonMap.remove(def);
      this.chartPanelLabelMap.remove(def);
      this.respTimeGraphMap.remove(def);
      this.respTimeHistogramMap.remove(def);
      this.alertHistoryGraphMap.remove(def);
      
      this.repaint();
    }
  }	
	
	private JLabel getPanelTitle()
	{
	  // Built lazily; setMonitoredGroup nulls groupTitle so the next call builds a title for the
	  // new group.
	  if (this.groupTitle == null) {
      this.groupTitle = new JLabel(this.workloadClusterGroup.getName());
      // Made focusable and given accessible texts so keyboard and screen reader users can reach
      // the title.
      this.groupTitle.setFocusable(true);
      this.groupTitle.getAccessibleContext().setAccessibleName(this.groupTitle.getText());
      this.groupTitle.getAccessibleContext().setAccessibleDescription(this.groupTitle.getText());
      // The group description is shown as a word-wrapped HTML tooltip, wrapped at 80 characters.
      this.groupTitle.setToolTipText(GUIUtilities.getWordWrappedHTMLString(this.workloadClusterGroup.getDescription(),80));
      int fontSize = DEFAULTFONT_SIZE + 4;
      Font font = FontManager.getInstance().getFont(Font.DIALOG, Font.BOLD, fontSize);
      this.groupTitle.setFont(font);
	  }
	  return this.groupTitle;
	}
	
	
	private JPanel getClusterGroupTablePanel()
	{
	  // Built once; the table is first sized for 10 rows, and adjustClusterGroupTableSize later
	  // fits the height to the actual row count.
	  if(this.clusterGroupTablePanel == null) {
	  this.clusterGroupTablePanel = new JPanel();
	  
	  this.clusterGroupTablePanel.setLayout(new BoxLayout(this.clusterGroupTablePanel, BoxLayout.PAGE_AXIS));
	  this.clusterGroupTablePanel.setOpaque(false);
	  
	  JTable table = this.getClusterGroupTable();
    int heightTable = table.getRowHeight() * 10 + 2; // show a fixed number of rows !!!
	  
	  table.setPreferredScrollableViewportSize(new Dimension(TABLE_WIDTH, heightTable));
	  // With auto resize off, columns keep their widths and a horizontal scroll bar appears when
	  // they exceed the viewport; the LocalEventListener reacts to that.
	  table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	  
	  this.getClusterGroupTableScrollPane().setAlignmentX(Component.LEFT_ALIGNMENT);
	  this.getClusterGroupTableScrollPane().setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
    this.clusterGroupTablePanel.add(this.getClusterGroupTableScrollPane());
    // Minimum, preferred and maximum size are all set to the scroll pane's preferred size plus the
    // header height, so the box layout neither stretches nor shrinks the table panel.
    int width = this.getClusterGroupTableScrollPane().getPreferredSize().width;
    int heightPanel = this.getClusterGroupTableScrollPane().getPreferredSize().height + table.getTableHeader().getPreferredSize().height;
    this.clusterGroupTablePanel.setMaximumSize(new Dimension(width, heightPanel));
    this.clusterGroupTablePanel.setPreferredSize(new Dimension(width, heightPanel));
    this.clusterGroupTablePanel.setMinimumSize(new Dimension(width, heightPanel));
	  }
    return this.clusterGroupTablePanel;
	}
	
  private  JScrollPane getClusterGroupTableScrollPane()
  {
    if(this.clusterGroupTableScrollPane == null) 
    {
      this.clusterGroupTableScrollPane = new JScrollPane(this.getClusterGroupTable());
    }
    return this.clusterGroupTableScrollPane;
  }
  
  private void adjustClusterGroupTableSize(final boolean addScrollBarHeight)
  {
    // The height fits the row count but is capped at 10 rows. For example, a row height of 16 with
    // 4 rows gives 16 * 4 + 2 = 66, and 14 rows are capped to 16 * 10 + 2 = 162.
    int rowNumber = this.getClusterGroupTableModel().getRowCount();
    
    /* this makes sure that at most 10 rows will be displayed */
    int n;
    if(rowNumber <= 10) {
      n = rowNumber;
    } else {
      n = 10;
    }
    JTable table = this.getClusterGroupTable();
    int heightTable = table.getRowHeight() * n + 2; // show a fixed number of rows !!!
    
    // The horizontal scroll bar's height is added when the caller says it has just appeared or
    // when it is currently visible, so it does not cover the last row.
    if(addScrollBarHeight || this.getClusterGroupTableScrollPane().getHorizontalScrollBar().isVisible()) {
      heightTable += this.getClusterGroupTableScrollPane().getHorizontalScrollBar().getHeight();
    }

    this.getClusterGroupTable().setPreferredScrollableViewportSize(new Dimension(TABLE_WIDTH, heightTable));
    
    int width = this.getClusterGroupTableScrollPane().getPreferredSize().width;
    // The header height is added because the panel's fixed size must hold both the header and the
    // visible rows.
    int heightPanel = heightTable + this.getClusterGroupTable().getTableHeader().getPreferredSize().height;
    this.getClusterGroupTablePanel().setMaximumSize(new Dimension(width, heightPanel));
    this.getClusterGroupTablePanel().setPreferredSize(new Dimension(width, heightPanel));
    this.getClusterGroupTablePanel().setMinimumSize(new Dimension(width, heightPanel));
    this.repaint();
  }

  
	/**
	 * Calculate the column width.
	 */
	public static int getColumnWidth(final int columnCount)
	{
	  // reserve space for a possible scroll bar
	  
	  return (TABLE_WIDTH-100) / (columnCount - 2);
	}
	
  public ClusterGroupTableModel getClusterGroupTableModel()
  {
    return this.clusterGroupTableFactory.getClusterGroupTableModel();
  }

  public ClusterGroupTableCellRenderer getClusterGroupTableCellRenderer()
  {
    return this.clusterGroupTableFactory.getClusterGroupTableCellRenderer();
  }
  
  /**
   * The spacer, charts and open button are created first, because assembling the panel reads them
   * back from their maps.
   */
  private void createChartPanelFor(final AbstractClusterDefinition def, final String rowName)
  {
    this.createRigidAreaFor(def);
    this.createChartsFor(def);
    this.createOpenButtonFor(def);
    
    JPanel chartPanel = new JPanel();
    chartPanel.setLayout(new BorderLayout());
    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));
    JLabel titleLabel = new JLabel(rowName);
    titleLabel.setFocusable(true);
    titleLabel.getAccessibleContext().setAccessibleDescription(titleLabel.getText());
    titleLabel.getAccessibleContext().setAccessibleName(titleLabel.getText());
    AccessibilityHelper.addFocusBorderFocusAdapter(titleLabel);
    this.chartPanelLabelMap.put(def, titleLabel);
    Font font = FontManager.getInstance().getFont(Font.DIALOG, Font.BOLD, DEFAULTFONT_SIZE);
    titleLabel.setFont(font);
    centerPanel.setOpaque(false);
    
    // Each chart is wrapped with its name label, aligned to the bottom, and separated from the
    // next by GAP_CHARTS pixels.
    JPanel dummyRespTimeChartPanel = createDummyChartPanel(this.chartFactory.getRespTimeGraphConfig().getName(), this.respTimeGraphMap.get(def));
    dummyRespTimeChartPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
    centerPanel.add(dummyRespTimeChartPanel);
    
  	centerPanel.add(Box.createRigidArea(new Dimension(GAP_CHARTS,0)));
    
    JPanel dummyRespTimeHistogramPanel = createDummyChartPanel(this.chartFactory.getRespTimeHistogramConfig().getName(), this.respTimeHistogramMap.get(def));
    dummyRespTimeHistogramPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
    centerPanel.add(dummyRespTimeHistogramPanel);
    
  	centerPanel.add(Box.createRigidArea(new Dimension(GAP_CHARTS,0)));

    JPanel dummyAlertHistoryPanel = createDummyChartPanel(this.chartFactory.getAlertHistoryConfig().getName(), this.alertHistoryGraphMap.get(def));
    dummyAlertHistoryPanel.setAlignmentY(Component.BOTTOM_ALIGNMENT);
    centerPanel.add(dummyAlertHistoryPanel);
    
  	centerPanel.add(Box.createRigidArea(new Dimension(GAP_CHARTS,0)));
  	
    this.openButtonMap.get(def).setAlignmentY(Component.BOTTOM_ALIGNMENT);
    centerPanel.add(this.openButtonMap.get(def));
    // The group row's open button starts disabled; drill-down targets a single WorkloadCluster.
    if(def instanceof WorkloadClusterGroup) {
      this.openButtonMap.get(def).setEnabled(false);
    }

    centerPanel.add(Box.createVerticalGlue());
    
    chartPanel.add(titleLabel, BorderLayout.PAGE_START);
    chartPanel.add(centerPanel, BorderLayout.CENTER);
    
    // The maximum size is capped at the preferred size so the vertical box layout does not stretch
    // the chart panel.
    chartPanel.setMaximumSize(chartPanel.getPreferredSize());
    chartPanel.setOpaque(false);
    
    // Stored last; showChartPanelFor needs both this entry and the spacer entry before it adds
    // anything.
    this.chartPanelMap.put(def, chartPanel);
  }
  
  /**
   * Wraps one chart under its name label. Its minimum and maximum are fixed to the preferred size
   * computed after the chart is added, which rests on the chart size set in createChartsFor.
   */
  private JPanel createDummyChartPanel(final String title, final ChartBase chart)
  {
    JPanel dummyPanel = new JPanel();

    dummyPanel.setLayout(new BorderLayout());
    
    JLabel chartName = new JLabel(title);
    chartName.setFocusable(true);
    chartName.getAccessibleContext().setAccessibleDescription(chartName.getText());
    chartName.getAccessibleContext().setAccessibleName(chartName.getText());
    AccessibilityHelper.addFocusBorderFocusAdapter(chartName);
    Font font = FontManager.getInstance().getFont(Font.DIALOG, Font.PLAIN, DEFAULTFONT_SIZE);
    chartName.setFont(font);  
    dummyPanel.add(chartName, BorderLayout.PAGE_START);
    
    dummyPanel.add(chart, BorderLayout.CENTER);
    
		dummyPanel.setOpaque(false);
        
		Dimension d = dummyPanel.getPreferredSize();
		dummyPanel.setMaximumSize(d);
		dummyPanel.setMinimumSize(d);
    
		return dummyPanel;
  }

  public void updateSelectedWorkloadClusterList(final boolean isSelected, final AbstractClusterDefinition def)
	{
	  // Adding ignores a definition already in the list, and removing one that is absent leaves
	  // the list unchanged.
	  if (isSelected)
	  {
	    if (!selectedWorkloadClusterList.contains(def))
	    {
	      selectedWorkloadClusterList.add(def);
	    }
	  }
	  else
	  {
	    selectedWorkloadClusterList.remove(def);
	  }
	}

  public WorkloadClusterGroup getWorkloadClusterGroup()
  {
    return this.workloadClusterGroup;
  }

  @Override
  public String getPanelPrefix()
  {
    return NLSMgr.get().getString("WORKLOAD_CLUSTER_GROUP");
  }  
  
  private void drillDownIntoClusterView()
  {
    // A null index means the row currently selected in the table is used.
    this.drillDownIntoClusterViewWithIndex(null);
  }
	
  private void drillDownIntoClusterViewWithIndex(final Integer index)
  {
    int rowSelected;
    if(index != null) {
      rowSelected = index.intValue();
    } else {  
      // This is a view row index; it is converted to a model row below because the table may be
      // sorted.
      rowSelected = this.getClusterGroupTable().getSelectedRow();
    }
    
    // Only rows above 0 drill down, which also excludes -1, returned when nothing is selected.
    if(rowSelected > 0) // remark: when the table selection model list selection listener is active, the method getSelectedRow can return -1;
    {
      int modelRow = this.getSortedTableModel().convertRowIndexToModel(rowSelected);
      ClusterGroupTableRow row = this.getClusterGroupTableModel().getRowAt(modelRow);
      // Needs a row that carries a workload cluster and allows drill-down.
      if (row.getWorkloadCluster() != null && row.isDrillDownEnabled())
      {
        this.drillDownIntoClusterView(row.getWorkloadCluster());
      }
    }
  }
  
  public E2EClusterView drillDownIntoClusterView(final WorkloadCluster cluster)
  {
    CentralSnapshotDisplay.PanelAnchor pa;
    E2EClusterView view = null;
    
    // Nothing is opened and null is returned while the wait cursor is set.
    if(!isWaitMouseCursorSet())
    {
      // Database, cluster and group names form the identity used to look up an already open
      // cluster view.
      StringCounter dbName = new StringCounter("DBNAME", 0, (short) 64, cluster.getDatabase(), 2);
      StringCounter groupName = new StringCounter("WCGNAME", 0, (short) 64, cluster.getParentGroup().getName(), 2);
      StringCounter clusterName = new StringCounter("WCNAME", 0, (short) 64, cluster.getName(), 2);
      Counter[] idCounters = {dbName, clusterName, groupName};
      
      pa = this.getPanelAnchorForIDCounters(idCounters);
      
      if (pa == null)
      {
        /* create new cluster view */
        view = new E2EClusterView(this.getAbstractSwingMonitoringFrame(), cluster);
        // A new child view is opened under these id counters, and a refresh is triggered so it
        // gets data.
        this.openNewChildView(view, idCounters);
        
        ((E2EFrame) getAbstractSwingMonitoringFrame()).triggerRefresh();        
      }
      else
      {
        // An existing view is brought forward and returned only when its attached panel is an
        // E2EClusterView; otherwise null is returned.
        this.showPanelAnchor(pa);
        if(pa.getAttachedPanel() instanceof E2EClusterView)
          view = (E2EClusterView) pa.getAttachedPanel();
      }
    }
    return view;
   }
  
  private List<PrintableComponent> getPrintableComponents()
  {
    // printableComponents and extraSpace are parallel lists, one spacing value per component: 0
    // for the table, 42 for each chart title and 0 for each row of charts.
    List<PrintableComponent> printableComponents = new ArrayList<PrintableComponent>();
    List<Integer> extraSpace = new ArrayList<Integer>();
    
    printableComponents.add(new DefaultPrintableTable(this.getClusterGroupTable()));
    extraSpace.add(Integer.valueOf(0));
    
    // Charts are printed only for checked rows, in checking order, reading each row's title and
    // charts from the per-definition maps.
    for (int i = 0; i < this.selectedWorkloadClusterList.size(); i++)
    {
      AbstractClusterDefinition def = this.selectedWorkloadClusterList.get(i);
      
      JLabel chartsTitle = this.chartPanelLabelMap.get(def);
      DescriptionLabel chartsTitleDescriptionLabel = new DescriptionLabel(chartsTitle, true);
      printableComponents.add(chartsTitleDescriptionLabel);
      extraSpace.add(Integer.valueOf(42));

      ChartBase respTimeGraph= this.respTimeGraphMap.get(def);
      ChartBase respTimeHistGraph= this.respTimeHistogramMap.get(def);
      ChartBase alerstHistoryGraph = this.alertHistoryGraphMap.get(def);
      
      SnapshotGraphic exportRespTimeGraph = new SnapshotGraphic(respTimeGraph);
      SnapshotGraphic exportRespTimeHistGraph = new SnapshotGraphic(respTimeHistGraph);
      SnapshotGraphic exportAlertHistoryGraph = new SnapshotGraphic(alerstHistoryGraph);
      
      List<PrintableComponent>charts = new ArrayList<PrintableComponent>();
      charts.add(exportRespTimeGraph);
      charts.add(exportRespTimeHistGraph);
      charts.add(exportAlertHistoryGraph);
      PrintableComponent graphicTable = new PrintableComponentTable(charts, false);
      
      printableComponents.add(graphicTable);
      extraSpace.add(Integer.valueOf(0));
    }

    HTMLExportUtilities.configurePrintableComponents(printableComponents, extraSpace, 0, 0);    
    return printableComponents;
  }  
  
  public CommonISPrintPanels getPrintablePanels()
  {
    // Builds one printable panel headed by the group title's text; groupTitle is set only once
    // getPanelTitle has run, as initializeView does.
    PrintablePanel exportPanel = new DefaultPrintablePanel(this.getPrintableComponents());
    
    CommonISPrintPanels printPanels = new CommonISPrintPanels();
    
    printPanels.setCurrentPanel(0);
    printPanels.setPanels(new PrintablePanel[]{ exportPanel });
    printPanels.setHeadings(new String[]{ this.groupTitle.getText() });
    
    this.getAbstractSwingMonitoringFrame().getPanelAnchorForView(this);
    
    return printPanels;
  }

  @Override
  public String getContextHelpId()
  {
    String helpId = HELP_ID_DEFAULT;
    
    // Focus anywhere inside the table panel selects the clusters help. Focus on a chart component
    // itself selects the charts help; anything else, or no focus owner, gives the default help.
    Component c = FocusManager.getCurrentManager().getFocusOwner();
    if(c != null) {
      if(SwingUtilities.isDescendingFrom(c, this.getClusterGroupTablePanel())) {
        helpId = HELP_ID_CLUSTERS;
      } 
      else if(c instanceof ChartBase) {
        helpId = HELP_ID_CHARTS;
      }
    }
    return helpId;
  }

  @Override
  public AbstractClusterDefinition getMonitoredObject()
  {
    return this.getMonitoredGroup();
  }

  @Override
  public void setMonitoredGroup(final WorkloadClusterGroup group)
  {
    // The group is replaced before clearAll empties all per-group state, including the panel's
    // children. The title and table panel are then added back, the title built for the new group.
    this.workloadClusterGroup = group;
    this.clearAll();
    this.groupTitle = null;
    this.panel.add(Box.createRigidArea(new Dimension(40,0)));
    this.panel.add(Box.createRigidArea(new Dimension(0, 20)));
    this.getPanelTitle().setAlignmentX(Component.LEFT_ALIGNMENT);
    this.panel.add(this.getPanelTitle());
    this.panel.add(Box.createRigidArea(new Dimension(0, 20)));
    // The existing table panel is reused, so its size and alignment remain as they were set
    // before.
    this.panel.add(this.getClusterGroupTablePanel());
    this.panel.add(Box.createRigidArea(new Dimension(0, 20)));
    this.panel.revalidate();
    this.panel.repaint();
  }
  
  @Override
  public void storePersistentSettings()
  {
    // Settings are saved only when the table was built and is a SortedTable; a table never built
    // is null and fails the instanceof test.
    if(this.clusterGroupTable instanceof SortedTable) {
      ((SortedTable)this.clusterGroupTable).storePersistentSettings(this.panelModuleName, this.clusterGroupTableInstanceName);
    }
  }

  /**
   * One object handles every event of the view; visuable remembers whether the horizontal scroll
   * bar was last seen visible.
   */
  private class LocalEventListener extends MouseAdapter implements ActionListener, ListSelectionListener, KeyListener, PropertyChangeListener
  {
    private boolean visuable = false;

    public void valueChanged(final javax.swing.event.ListSelectionEvent e)
    {
      // Adjusting events are ignored, and the event's last index is taken as the row whose
      // checkbox changed.
      if (!e.getValueIsAdjusting())
      {
        int index = e.getLastIndex();
        Boolean isSelected = clusterGroupTableFactory.getCbSelectionTableModel().isSelected(index);
        ClusterGroupTableRow row = getClusterGroupTableModel().getRowAt(index);
        String name = row.getRowName();
      
        // The selection list is updated first, so the refresh and the next setDataForCharts
        // already see the newly checked definition.
        updateSelectedWorkloadClusterList(isSelected.booleanValue(), row.getAbstractClusterDefinition());
  
        if (isSelected != null && isSelected.booleanValue() == true)
        {
          // The chart panel is built only when none exists, which is always the case after an
          // uncheck, since removeChartPanelFor drops it.
          if (chartPanelMap.get(row.getAbstractClusterDefinition()) == null)
          {
            ((E2EFrame) getAbstractSwingMonitoringFrame()).triggerRefresh();
            createChartPanelFor(row.getAbstractClusterDefinition(), name);
          }
          showChartPanelFor(row.getAbstractClusterDefinition());
          // Makes the next setData keep the table rows and checkboxes, so the selection just made
          // is not rebuilt away.
          updateTableData = false;
      
        } 
        else if (isSelected != null && isSelected.booleanValue() == false)
        {
          removeChartPanelFor(row.getAbstractClusterDefinition());
        }
      }
    }
      
    @Override
    public void mouseClicked(final MouseEvent e)
    {
        // A left double-click drills into the row selected in the table.
        if(SwingUtilities.isLeftMouseButton(e) && e.getClickCount() == 2) {
          drillDownIntoClusterView();
        }
      super.mouseClicked(e);
    }

    public void actionPerformed(final ActionEvent e)
    {
      // The selected definition whose open button fired is found and opened as a cluster view; the
      // group's button is created disabled.
      for (int i = 0; i < selectedWorkloadClusterList.size(); i++)
      {
        if (e.getSource() == openButtonMap.get(selectedWorkloadClusterList.get(i)))
        {
          AbstractClusterDefinition def = selectedWorkloadClusterList.get(i);
          drillDownIntoClusterView((WorkloadCluster) def);
        }
      }
    }
    
    public void keyPressed(final KeyEvent e)
    {
      // Enter drills into the row selected in the table, like a double-click.
      if(e.getKeyCode() == KeyEvent.VK_ENTER) {
        drillDownIntoClusterView();
      }
    }

    public void keyReleased(final KeyEvent e)
    {// nothing
      
    }

    public void keyTyped(final KeyEvent e)
    {// nothing
      
    }

    public void propertyChange(final PropertyChangeEvent evt)
    {
      // Column changes can show or hide the horizontal scroll bar. The table is resized only when
      // its visibility differs from the state last recorded, and its height is added when the bar
      // appears.
      if(evt.getSource() instanceof TableColumn) {        
        if(this.visuable){
          if(!getClusterGroupTableScrollPane().getHorizontalScrollBar().isVisible()) {
            this.visuable = false;
            adjustClusterGroupTableSize(false);        
          }
        }
        else {
          if(getClusterGroupTableScrollPane().getHorizontalScrollBar().isVisible()) {
            this.visuable = true;
            adjustClusterGroupTableSize(true);
          }
        }
      }            
    }
  }


}
