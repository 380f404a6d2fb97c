/*
 * Builds a Swing view of one SQL statement's end-to-end metrics inside a workload cluster. The
 * constructor records the cluster, the statement hash and its text, then checks whether the
 * subsystem has the workload feature; that flag later picks block 3's counter list. initializeView
 * lazily assembles a left column (statement text, block 1, a time-distribution pie chart with its
 * legend) and a right column (blocks 2 to 6). On each refresh, updateDataUpdateRequests asks for
 * the statement's chart and block metrics for the cluster's database, and setData copies them into
 * the chart and panels. The same components also feed the print/HTML export and the context-help
 * lookup.
 */
package com.ibm.db2pm.end2end.ui.frame.views;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.view.E2EStatementViewCallArea;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.framework.application.DefaultPrintableTextArea;
import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.framework.application.PrintableComponentTable;
import com.ibm.db2pm.framework.application.PrintableJComponent;
import com.ibm.db2pm.framework.application.PrintableMatrixComponent;
import com.ibm.db2pm.framework.application.PrintablePanel;
import com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.dataview.LegendDisplay;
import com.ibm.db2pm.health.dataview.LegendDisplayDataPanel;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.exporter.HTMLExportUtilities;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.gui.engine.elements.SnapshotGraphic;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.panels.AbstractCounterPanel;
import com.ibm.db2pm.services.swing.panels.PMClusterPanel;
import com.ibm.db2pm.services.swing.panels.PMCounterPanelConstants;
import com.ibm.db2pm.services.swing.panels.PMMatrixPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Views are created lazily: every getXxx accessor builds its component once and caches it in a
 * field, so later calls from layout, data updates, export and help all return the same instance.
 */
public class E2EStatementView  extends AbstractE2EMonitoringView
{

  private static final long serialVersionUID = -9213039388833160059L;
  private static final String COPYRIGHT = new String (
      "Licensed Materials - Property of IBM"                            + "\n" + 
      "5724-F89"                                                        + "\n" + 
      "5724-F90"                                                        + "\n" +   
      "5655-J49"                                                        + "\n" +
      "5655-J50"                                                        + "\n" +
      "5697-H82"                                                        + "\n" +
      "\n"                                                              + 
      "(C) Copyright IBM Corp. 1985, 2009." + "\n");  
  
  // Some defaults    
  private final int LEGEND_WIDTH = 180;
  /**
   * Legend size; the legend sits inside pieChartDataPanel, which is placed 250 pixels from the
   * left of the chart cell, to the right of the chart.
   */
  private final int LEGEND_HEIGHT = 100;
  /**
   * Used for both width and height, so the pie chart is a 180 by 180 square.
   */
  private final int PIE_CHART_WIDTH = 180;
  /**
   * Passed to the call area constructor together with CALLAREA_HEIGHT as its size.
   */
  private final int CALLAREA_WIDTH = 500;
  private final int CALLAREA_HEIGHT = 250;
  
  // The viewer's name
  public static final String PANEL_TITLE = NLSMgr.get().getString("E2E_SQL_LABEL_1");
  
  // HelpIDs
  private static final String HELP_ID_DEFAULT = "olm_uwo_e2e_sql";
  /**
   * Shown when focus is on the pie chart or inside its legend data panel; HELP_ID_DEFAULT covers
   * every other case.
   */
  private static final String HELP_ID_GRAPHICS = "olm_uwo_e2e_sql_graphics";
  
    /* Layout panels */
  private JPanel                          leftPanel = null;
  private JPanel                          rightPanel = null;
  /**
   * Wraps the legend and receives the same snapshot as the pie chart in setChartData.
   */
  private LegendDisplayDataPanel          pieChartDataPanel = null;
   
  /* Components */
  private JLabel                          panelTitle = null;
  private JLabel                          chartTitle = null;
  private ChartBase                       pieChart = null;
  private E2EStatementViewCallArea        callArea = null;
  private LegendDisplay                   legend = null;
  /**
   * Block 1 sits in the left column under the call area; blocks 2 to 6 are stacked in the right
   * column.
   */
  private PMMatrixPanel                   statementViewBlock1 = null;
  private PMClusterPanel                  statementViewBlock2 = null;
  private PMClusterPanel                  statementViewBlock3 = null;
  private PMClusterPanel                  statementViewBlock4 = null;
  private PMClusterPanel                  statementViewBlock5 = null;  
  private PMMatrixPanel                   statementViewBlock6 = null;  
  /**
   * Holds the left and right columns side by side and is what initializeView places under the
   * title.
   */
  private JPanel                          dummyCenterPanel = null;  
  
  /* Colors */
  private Color LEGEND_PANEL_COLOR = java.awt.Color.white;
  
  /* Chart Factory */
  private E2EChartFactory chartFactory = null;
  
  // The shown statement and the cluster it belongs to
  private long stmtHashID;
  /**
   * May be null; the call area then keeps its own default text.
   */
  private String stmtText;
  /**
   * Set once in the constructor and read only when block 3 is first built. It stays false for
   * non-UWO subsystems, when no data source information is available, and when the lookup fails.
   */
  private boolean isViperII = false;
  private WorkloadCluster cluster = null;
  
  /**
   * The cluster supplies the database name used to match data models and update requests. The hash
   * identifies the statement in the metric tables. chartFactory must exist before getPieChart
   * runs, and isViperII must be set before block 3 is created.
   */
  public E2EStatementView( AbstractSwingMonitoringFrame parentFrame, WorkloadCluster aCluster, long hashID, String text )
  {
    super( parentFrame);
    
    // Local members
    this.cluster = aCluster;
    this.stmtHashID = hashID;
    this.stmtText = text;
    this.chartFactory = new E2EChartFactory();
    setViperII();
  }
  
  /**
   * Decides whether the monitored database has the workload feature.
   */
  private void setViperII(){
	  Subsystem system = getAbstractSwingMonitoringFrame().getSubsystem();
	  if (system.isUWO())
	  {
		  try
		  {
			  // Refreshes the data source information before reading it, so the feature check uses
			  // current data.
			  system.getSessionPool().updateDataSourceInformation();
			  HashMap<?,?> dsi = system.getSessionPool().getDataSourceInformation();
			  if (dsi != null)
				  isViperII = DSExtractor.hasWorkloadFeature(dsi);
		  }
		  catch (HostConnectionException e)
		  {
			  // A connection failure is only traced; construction carries on with isViperII left
			  // false.
			  TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "E2EStatementView: Exception in setViperII, dumping stack trace:");
			  TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, e);
		  }
	  }
  }
  
  /**
   * Stacks the title and the two-column content vertically, then wraps everything in a scroll pane
   * that fills the view. Nothing is loaded here; values arrive later through setData.
   */
  public void initializeView() {
	  
    /* Create the layout 
     * ===============
	 * | panelTitle  |
     * ===============
	 * | dummyCenter |
     * ===============
     */
    String leftGap = "Before";
    JPanel mainPanel = new JPanel();
    mainPanel.setLayout( new BoxLayout( mainPanel, BoxLayout.PAGE_AXIS ));
     
    /* Left Gap */
    mainPanel.add( Box.createRigidArea( new Dimension( 30, 0 )), leftGap);
    // Vertical spacing of 20 pixels above and below the title.
    mainPanel.add( Box.createRigidArea( new Dimension( 0, 20 )));
    getPanelTitle().setAlignmentX(LEFT_ALIGNMENT);
    mainPanel.add( getPanelTitle());
    mainPanel.add( Box.createRigidArea( new Dimension( 0, 20 )));

    /* Finally add the dummy panel to the mainPanel */
    getDummyCenterPanel().setAlignmentX(LEFT_ALIGNMENT);
    mainPanel.add( getDummyCenterPanel());
    // The main panel, the scroll pane and its viewport are all made non-opaque, so the view's own
    // background shows through instead of a default panel fill.
    mainPanel.setOpaque(false);
    
    /* Wrap inside a scrollpane */
    JScrollPane sp = new JScrollPane( mainPanel );
    sp.setOpaque(false);
    sp.getViewport().setOpaque(false);

    /* Add the mainPanel to the view */
    setLayout( new BorderLayout());
    add( sp, BorderLayout.CENTER);
    
    return;
  }
  
  /**
   * Placing the horizontal box at LINE_START of a BorderLayout keeps both columns at their
   * preferred width on the left, instead of stretching them across the view.
   */
  private JPanel getDummyCenterPanel()
  {
    int gapLeft = 80; /* Gap between left and right panel */
    if( dummyCenterPanel == null )
    {
    	dummyCenterPanel = new JPanel(); 
    	dummyCenterPanel.setLayout( new BorderLayout() );
    	
        /* Create a horizontal box with the left and the right panel */
        JPanel dummyPanel = new JPanel();
        BoxLayout bl = new BoxLayout( dummyPanel, BoxLayout.LINE_AXIS );
        dummyPanel.setLayout( bl );
        
        /* Left panel: call area, topmost stmt panel, chart title, chart, legend */
        getLeftPanel().setAlignmentY(0);
        dummyPanel.add( getLeftPanel());
        dummyPanel.add( Box.createRigidArea( new Dimension( gapLeft, 0 )));
  
        /* Right panel: timesSpent, counters, waittimes */
        getRightPanel().setAlignmentY(0);
        dummyPanel.add( getRightPanel());
        dummyPanel.setOpaque( false );
        
        /* Place the box at the line start and nothing on the rest */
        dummyCenterPanel.add( dummyPanel, BorderLayout.LINE_START );
        dummyCenterPanel.setOpaque( false );
    }
    
    return dummyCenterPanel; 
  }
  
  
  /**
   * Builds a one-column GridBag of call area, block 1, chart title and chart. Each step bumps
   * gridy and replaces the insets, so each row gets its own top gap: 40 above block 1, 50 above
   * the chart title, 20 above the chart.
   */
  private JPanel getLeftPanel()
  {	  
    if ( leftPanel == null )
    {
      /* Create a grid with the call area, the top stmt panel,
       * the chart title, the chart and the legend
       */
    	leftPanel = new JPanel();
        leftPanel.setLayout( new BorderLayout());
        
        /* Dummy left panel containing chart title, chart and legend */
        JPanel dummyPanel = new JPanel();
        dummyPanel.setLayout( new GridBagLayout() );
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.anchor = GridBagConstraints.FIRST_LINE_START;
        
        /* Add the call area */
        dummyPanel.add( getCallArea(), constraints);
        
        /* Add the MatrixPanel with the Ixxxx counters */
        constraints.gridy++;
        constraints.insets = new Insets( 40,0,0,0);
        getStatementViewBlock1().setOpaque(false);
        dummyPanel.add( getStatementViewBlock1(), constraints);
        
        /* Add the chart title */
        constraints.gridy++;
        constraints.insets = new Insets( 50,0,0,0);
        dummyPanel.add( getChartTitle(), constraints );
                
        /* Add the left chart panel and adjust insets */
        constraints.gridy++;
        // The pie chart and its legend data panel share this same cell. The chart is inset 15
        // pixels from the left, and the data panel 250 pixels, which sets it beside the 180 pixel
        // chart.
        constraints.gridx = 0;
        constraints.insets = new Insets( 20,15,0,0);
        dummyPanel.add( getPieChart(), constraints);
        
        /* Add the right chart panel and adjust insets */
        constraints.gridx = 0;
        constraints.insets = new Insets( 20,250,0,0);
        dummyPanel.add( getPieChartDataPanel(), constraints);
        dummyPanel.setOpaque( false );
        
        /* Add the dummy panel to the left panel */
        JPanel dummyPanel2 = new JPanel();
        dummyPanel2.setLayout( new BorderLayout() );
        dummyPanel2.setOpaque( false );
        
        // Nested under PAGE_START and LINE_START, the grid keeps its preferred size in the
        // top-left corner.
        dummyPanel2.add( dummyPanel, BorderLayout.LINE_START );
        leftPanel.add(dummyPanel2, BorderLayout.PAGE_START);
        leftPanel.setOpaque( false );
      }    
        
    return leftPanel;
  }
  
  /**
   * Stacks blocks 2 to 6 vertically with 30 pixel gaps, all left-aligned and transparent. It then
   * gives their description labels one common preferred size so the value columns line up across
   * blocks.
   */
  private JPanel getRightPanel()
  {
	  int gapV =  30; /* Vertical gap between panels */
	  if ( rightPanel == null )
	  {
		  /* Create a vertical box with five components
		   * ================
		   * | timesSpent   |
		   * ================
		   * | counters     |
		   * ================
		   * | wait times   |
		   * ================
		   * | rows 	      |
		   * ================
		   * | locks 	      |
		   * ================
		   */
		  rightPanel = new JPanel();
		  rightPanel.setLayout( new BorderLayout() );

		  JPanel dummyPanel = new JPanel();
		  dummyPanel.setOpaque( false );
		  dummyPanel.setLayout( new BoxLayout(dummyPanel, BoxLayout.PAGE_AXIS) );        
		  
		  /* Add timesSpent block */
		  getStatementViewBlock2().setAlignmentX(LEFT_ALIGNMENT);
		  getStatementViewBlock2().setOpaque(false);
		  dummyPanel.add( getStatementViewBlock2());
		  dummyPanel.add( Box.createRigidArea( new Dimension( 0, gapV )));

		  /* Add counters block */
		  getStatementViewBlock3().setOpaque( false );
		  getStatementViewBlock3().setAlignmentX(LEFT_ALIGNMENT);
		  dummyPanel.add( getStatementViewBlock3());
		  dummyPanel.add( Box.createRigidArea( new Dimension( 0, gapV )));

		  /* Add wait times block */
		  getStatementViewBlock4().setAlignmentX(LEFT_ALIGNMENT);
		  getStatementViewBlock4().setOpaque(false);
		  dummyPanel.add( getStatementViewBlock4());
		  dummyPanel.add( Box.createRigidArea( new Dimension( 0, gapV )));

		  /* Add rows block */
		  getStatementViewBlock5().setAlignmentX(LEFT_ALIGNMENT);
		  getStatementViewBlock5().setOpaque(false);
		  dummyPanel.add( getStatementViewBlock5());
		  dummyPanel.add( Box.createRigidArea( new Dimension( 0, gapV )));		  
		  
		  /* Add locks and isolation level panel */
		  getStatementViewBlock6().setAlignmentX(LEFT_ALIGNMENT);
		  getStatementViewBlock6().setOpaque(false);
		  dummyPanel.add( getStatementViewBlock6());		  
		  
		  /* Setup the label width */
		  List<Component> compList = new ArrayList<Component>();
		  // Gathers every label of blocks 2 to 5, but only the first-column labels of the matrix
		  // block 6, into one list for a single sizing call.
		  DescriptionLabel[] blockLabels = getStatementViewBlock2().getLabels();
		  for (DescriptionLabel label : blockLabels)
			  compList.add(label);
		  
		  blockLabels = getStatementViewBlock3().getLabels();
		  for (DescriptionLabel label : blockLabels)
			  compList.add(label);		  
		  
		  blockLabels = getStatementViewBlock4().getLabels();
		  for (DescriptionLabel label : blockLabels)
			  compList.add(label);		  
		  
		  blockLabels = getStatementViewBlock5().getLabels();
		  for (DescriptionLabel label : blockLabels)
			  compList.add(label);          	    	
		  
		  blockLabels = getStatementViewBlock6().getLabelsOfFirstColumn();
		  for (DescriptionLabel label : blockLabels)
			  compList.add(label);          	    	
		  
		  Component[] comp = compList.toArray(new Component[compList.size()]);
		  // Sizes all gathered labels together, so the widest label in any block sets the width
		  // for all of them.
		  GUIUtilities.makeSamePreferredSize( comp, 20 );
		  
		  /* Finally add all to the right panel */
		  rightPanel.add( dummyPanel, BorderLayout.PAGE_START );
		  rightPanel.setOpaque( false );
	  }
	    
	    return rightPanel;
  }
    
  /**
   * The title's font is bold Dialog at the default label size plus 4; with a default size of 12
   * that gives 16. It is focusable and given an accessible name so keyboard users can reach it.
   */
  private JLabel getPanelTitle() {
    if (panelTitle == null) {
      // Set the panel label
      panelTitle = new JLabel( PANEL_TITLE );
      panelTitle.setFocusable(true); // keyboard accessibility
      panelTitle.getAccessibleContext().setAccessibleName( PANEL_TITLE );
      panelTitle.getAccessibleContext().setAccessibleDescription( PANEL_TITLE );
      // Adjust font size
      int fontSize = new JLabel().getFont().getSize()+4;
      Font font = FontManager.getInstance().getFont(Font.DIALOG, Font.BOLD, fontSize);
      panelTitle.setFont(font);
    }
    return panelTitle;
  }
  
  /**
   * The call area is bound to the cluster's database and sized 500 by 250.
   */
  private E2EStatementViewCallArea getCallArea() {
	  if (this.callArea == null) {
		  this.callArea = new E2EStatementViewCallArea(this, getCluster().getDatabase(), CALLAREA_WIDTH, CALLAREA_HEIGHT);
		  if (this.stmtText != null)
			  this.callArea.setStmtText(this.stmtText);
	  }
	  return this.callArea;
  }

  /**
   * The title text comes from the pie chart configuration's name, so calling this also creates the
   * chart. setLabelFor links the label to the chart for assistive technology.
   */
  private JLabel getChartTitle()
  {
      if ( chartTitle == null )
      {
          String title = getPieChart().getConfiguration().getName();
          chartTitle = new JLabel( title );
          chartTitle.setFocusable(true); // keyboard accessibility
          chartTitle.getAccessibleContext().setAccessibleName( title );
          chartTitle.getAccessibleContext().setAccessibleDescription( title );
          // keyboard accessibility
          AccessibilityHelper.addFocusBorderFocusAdapter(chartTitle);
          // Font bold
          int fontSize = new JLabel().getFont().getSize();
          Font font = FontManager.getInstance().getFont(Font.DIALOG, Font.BOLD, fontSize);
          chartTitle.setFont(font);
          chartTitle.setLabelFor(getPieChart());
      }
      return chartTitle;
  }
  
  /**
   * isE2EFullSupport picks which variant of the time-distribution chart the factory builds. The
   * same flag is passed again when the chart's snapshot is created in setChartData.
   */
  private ChartBase getPieChart() {
      if ( pieChart == null )
      {
          // The chart depends on the E2E support level
    	  pieChart = chartFactory.createStmtViewTimeDistributionGraph( isE2EFullSupport() );
          // Define the size of the pie chart
          Dimension d = new Dimension( PIE_CHART_WIDTH,PIE_CHART_WIDTH );
          pieChart.setPreferredSize( d );
          pieChart.setMaximumSize( d );
          pieChart.setBorder( BorderFactory.createEmptyBorder(0,0,0,0));
      }
      return pieChart;
  }
  
  private LegendDisplay getLegend()
  {
      if ( legend == null )
      {
      	// Built from the pie chart's own configuration, so the legend entries match the chart's
      	// series.
      	legend = new LegendDisplay( getPieChart().getConfiguration(), true );
        // Define the size of the legend
        Dimension d = new Dimension( LEGEND_WIDTH, LEGEND_HEIGHT );
        legend.setPreferredSize( d );
        legend.setMaximumSize( d );
        legend.setOpaque( true );
        legend.setDisplayBackground( LEGEND_PANEL_COLOR );
    	  // Set the alignment
        legend.setAlignmentX(LEFT_ALIGNMENT);
        // Remove the border
        legend.setBorder( BorderFactory.createEmptyBorder(0,0,0,0));
        legend.setVerticalLayout( true );
      }
    return legend;
  }
  
  private LegendDisplayDataPanel getPieChartDataPanel(){    
    if ( pieChartDataPanel == null )
    {
          pieChartDataPanel = new LegendDisplayDataPanel( getLegend() );
    }
    return pieChartDataPanel;
  }
  
  /**
   * Block 1's counter list depends on the end-to-end support level. The getStatementViewBlock1
   * call inside the branch does not recurse, because the field is already assigned at that point.
   */
  private PMMatrixPanel getStatementViewBlock1()
  {
	if (statementViewBlock1 == null)
	{   
		statementViewBlock1 = new PMMatrixPanel( E2ECounterListFactory.createStatementViewBlock1(isE2EFullSupport()), 0, 2 );
	    // We have to get all cols and set the label to same size.
		DescriptionLabel[] blockLabels = getStatementViewBlock1().getLabelsOfFirstColumn();
	    List<Component> compList = new ArrayList<Component>();
	    for (DescriptionLabel label : blockLabels)
	    {
	      // Each first-column label is paired in the sizing list with a detached copy carrying the
	      // same text. Both go to makeSamePreferredSize, so the real labels get a common size.
	      DescriptionLabel l = new DescriptionLabel(label.getText());
	      compList.add(l);
	      compList.add(label);
	    }
	    
	    // Resize the labels.
	    Component[] comp = compList.toArray(new Component[compList.size()]);
	    GUIUtilities.makeSamePreferredSize( comp, 20 );
	}
	return statementViewBlock1;
  }
  
  private PMClusterPanel getStatementViewBlock2()
  {
	  if ( statementViewBlock2 == null)
	  {
		  statementViewBlock2 = new PMClusterPanel( E2ECounterListFactory.createStatementViewBlock2(), 0, 2 );
	  }
	  return statementViewBlock2;
  }
  
  private PMClusterPanel getStatementViewBlock3()
  {
	  if ( statementViewBlock3 == null)
	  {
		  // Only block 3 varies with isViperII, which is why the flag must be known before the
		  // right panel is built.
		  statementViewBlock3 = new PMClusterPanel( E2ECounterListFactory.createStatementViewBlock3(isViperII), 0, 2 );
	  }
	  return statementViewBlock3;
  }  
  
  private PMClusterPanel getStatementViewBlock4()
  {
	  if ( statementViewBlock4 == null)
	  {
		  statementViewBlock4 = new PMClusterPanel( E2ECounterListFactory.createStatementViewBlock4(), 0, 2 );
	  }
	  return statementViewBlock4;
  }  

  private PMClusterPanel getStatementViewBlock5()
  {
	  if ( statementViewBlock5 == null)
	  {
		  statementViewBlock5 = new PMClusterPanel( E2ECounterListFactory.createStatementViewBlock5(), 0, 2 );		  
	  }
	  return statementViewBlock5;
  }    
  
  private PMMatrixPanel getStatementViewBlock6()
  {
	  if ( statementViewBlock6 == null)
	  {
		  statementViewBlock6 = new PMMatrixPanel( E2ECounterListFactory.createStatementViewBlock6(), 0, 2 );
	  }
	  return statementViewBlock6;
  }    
  
  /**
   * Updates the chart and the counter blocks with the metrics of the shown statement
   * for the database of the cluster.
   */
  public void setData(Map<E2EDataModel, E2EMetricModel> data) 
  {
      Iterator<E2EDataModel>iter = data.keySet().iterator();
      while( iter.hasNext() )
      {
          E2EDataModel model = iter.next();
          if( cluster.getDatabase().equalsIgnoreCase( model.getDatabase() ))
          {
              E2EMetricModel metricModel = data.get(model);
              // Get the cluster information
              E2EMetricTable tableCluster = metricModel.getClusterMetrics( cluster );
              
              // Update the chart data
              setChartData(tableCluster);
              
              // Use the count information from the cluster
              setViewBlocksData(tableCluster);
          }
      }
  }
  
  /**
   * Adds the statement metrics needed by this view to the update request of the cluster's database.
   * @param requestMap the update requests per data model
   */
  public void updateDataUpdateRequests(Map<E2EDataModel,E2EDataUpdateRequest > requestMap)
  {
      Iterator<E2EDataModel>iter = requestMap.keySet().iterator();
      while( iter.hasNext()) {
          E2EDataModel model = iter.next();
          if( cluster.getDatabase().equalsIgnoreCase( model.getDatabase())) {
              E2EDataUpdateRequest req = requestMap.get( model );
              // Request the informations of the chartfactory
              req.addStatementMetrics( cluster, stmtHashID, E2EChartFactory.STATEMENT_VIEW_CHART_DEFINITIONS );
              // Request the informations of the customized counterlists
              req.addStatementMetrics(cluster, stmtHashID,
                      E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK1 );
              req.addStatementMetrics(cluster, stmtHashID,
                      E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK2 );
              req.addStatementMetrics(cluster, stmtHashID,
                      E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK3 );
              req.addStatementMetrics(cluster, stmtHashID,
                      E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK4 );
              req.addStatementMetrics(cluster, stmtHashID,
                      E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK5 );
              req.addStatementMetrics(cluster, stmtHashID,
                      E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK6 );              
            }
        }
    }
  
  /**
   * The chart is limited to one shown and one stored snapshot, so each refresh replaces the
   * previous pie instead of adding history. The chart and the legend data panel receive the same
   * snapshot object, so their values agree.
   */
  private void setChartData( E2EMetricTable table ){
      /* Update the chart */
      DataSnapshot snapshot = chartFactory.createSnapshotForStmtViewTimeDistributionGraph(table,getStmtHashID(),isE2EFullSupport());
      getPieChart().getConfiguration().setShowSnapshots( 1 );
      getPieChart().getConfiguration().setMaxSnapshots( 1 );
      getPieChart().setSnapshotData( snapshot );
      getPieChartDataPanel().setData( snapshot );
  }
  
  /**
   * Each block is paired with the metric array of the same number. The array order must match the
   * order of the block's counter list, because counters are passed in that order.
   */
  private void setViewBlocksData( E2EMetricTable table){
      /* Aggregated metrics for first block */
      setCounterPanelData( getStatementViewBlock1(), E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK1, table);
      /* Aggregated metrics for second block */
      setCounterPanelData( getStatementViewBlock2(), E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK2, table);
      /* Aggregated metrics for third block */
      setCounterPanelData( getStatementViewBlock3(), E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK3, table);
      /* Aggregated metrics for fourth block */
      setCounterPanelData( getStatementViewBlock4(), E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK4, table);
      /* Aggregated metrics for fifth block */
      setCounterPanelData( getStatementViewBlock5(), E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK5, table);
      /* Aggregated metrics for sixth block */
      setCounterPanelData( getStatementViewBlock6(), E2ECounterListFactory.STATEMENT_VIEW_COUNTERLIST_METRICS_BLOCK6, table);
  }
  
  /**
   * Looks up this statement's metric for each definition in turn and takes its counter, so
   * counterArray[i] always belongs to metricDef[i]. With an empty definition array the panel is
   * updated with an empty array.
   */
  private void setCounterPanelData(AbstractCounterPanel panel,IE2EMetricDefinition[] metricDef, E2EMetricTable table)
  {
	  Counter[] counterArray = new Counter[metricDef.length];
	  for( int i=0; i < counterArray.length; i++){
		  counterArray[i] = table.getStatementMetric(getStmtHashID(), metricDef[i]).getCounter();
	  }
      panel.update(counterArray);
  }
  
  
  public WorkloadCluster getCluster(){
      return this.cluster;
  }
  
  public long getStmtHashID(){
      return this.stmtHashID;
  }
  
  /**
   * The localized view title doubles as the panel prefix.
   */
  public String getPanelPrefix()
  {
    return PANEL_TITLE;
  }
  
  /**
   * Standalone harness: opens a 1500 by 1000 frame showing the view built with no frame, no
   * cluster, hash 0 and the text "ABC".
   */
  public static void main( String args[])
  {
      JFrame testFrame = new JFrame("TEST");
      testFrame.setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
      testFrame.getContentPane().setBackground( PMCounterPanelConstants.BACKGROUNDCOLOR );
      testFrame.getContentPane().setLayout( new BorderLayout());
      testFrame.setPreferredSize( new Dimension( 1500, 1000));
      E2EStatementView testView = new E2EStatementView( null, null,0,"ABC");
      testView.initializeView();
      testFrame.getContentPane().add( testView, BorderLayout.CENTER );
      testFrame.pack();
      testFrame.setVisible( true );
  }
  
//*************************************************************
// Printable methods                                       ****
//************************************************************/
  
  private List<PrintableComponent> getPrintableComponents()
  {
	  // Builds two export columns. column0 holds the statement, block 1 and the chart. column1
	  // holds blocks 2 to 6. extraSpace0 keeps exactly one spacing entry per column0 element.
	  List<PrintableComponent> column0 = new ArrayList<PrintableComponent>();
	  List<Integer> extraSpace0 = new ArrayList<Integer>();
	  List<PrintableComponent> column1 = new ArrayList<PrintableComponent>();
	  
	  //CallArea TextArea
	  DescriptionLabel exportStatementTitle = new DescriptionLabel(getCallArea().getTitle(), true);
	  PrintableComponent exportStatement = new DefaultPrintableTextArea(getCallArea().getTextArea());
	  
	  column0.add(exportStatementTitle);
	  extraSpace0.add(0);
	  column0.add(exportStatement);
	  extraSpace0.add(0);
	  
	  //First statement View block
	  List<PrintableMatrixComponent> tempList = HTMLExportUtilities.createPrintableMatrixComponentList(getStatementViewBlock1().getPrintableComponents());
	  // The last element of block 1's export list is flagged as the end of that matrix. This
	  // expects the block to yield at least one component.
	  tempList.get(tempList.size()-1).setLastMatrixElement(true);
	  column0.addAll(tempList);
	  // The first element of block 1 gets 21 units of extra space and the rest get 0. For a block
	  // of 4 elements that adds the entries 21, 0, 0 and 0, keeping extraSpace0 the same length as
	  // column0.
	  extraSpace0.add(21);
	  for (int i = 1; i < tempList.size(); i++){
		  extraSpace0.add(0);
	  }
	  
	  //pie chart panel
	  PrintableComponent exportChartLabel = new DescriptionLabel(getChartTitle(), true);
	  SnapshotGraphic exportChart = new SnapshotGraphic(getPieChart(), false);
	  PrintableComponent exportLegend = new PrintableJComponent(getPieChartDataPanel());
	  
	  List<PrintableComponent> exportTableList = new ArrayList<PrintableComponent>();
	  exportTableList.add(exportChart);
	  exportTableList.add(exportLegend);
	  // The chart image and its legend data are exported together as one table entry, mirroring
	  // how they sit side by side on screen.
	  PrintableComponentTable componentTable = new PrintableComponentTable(exportTableList, false);
	  
	  column0.add(exportChartLabel);
	  extraSpace0.add(21);
	  column0.add(componentTable);
	  extraSpace0.add(0);
	  
	  // Right StatementView blocks
	  column1.addAll(HTMLExportUtilities.createPrintableMatrixComponentList(getStatementViewBlock2().getPrintableComponents()));
	  column1.addAll(HTMLExportUtilities.createPrintableMatrixComponentList(getStatementViewBlock3().getPrintableComponents()));
	  column1.addAll(HTMLExportUtilities.createPrintableMatrixComponentList(getStatementViewBlock4().getPrintableComponents()));
	  
	  tempList = HTMLExportUtilities.createPrintableMatrixComponentList(getStatementViewBlock5().getPrintableComponents());
	  // Blocks 5 and 6 each have their last element flagged; blocks 2 to 4 are appended unflagged.
	  tempList.get(tempList.size()-1).setLastMatrixElement(true);
	  column1.addAll(tempList);
	  tempList = HTMLExportUtilities.createPrintableMatrixComponentList(getStatementViewBlock6().getPrintableComponents());
	  tempList.get(tempList.size()-1).setLastMatrixElement(true);
	  column1.addAll(tempList);
	  
	  // The left column is configured with its per-element spacing list; the right column is
	  // configured without one, using the trailing arguments 0 and 1.
	  HTMLExportUtilities.configurePrintableComponents(column0, extraSpace0, 0, 0);
	  HTMLExportUtilities.configurePrintableComponents(column1, 0, 1);
	  
	  List<PrintableComponent> result = new ArrayList<PrintableComponent>();
	  result.addAll(column0);
	  result.addAll(column1);
	  
	  return result;
  }
  
  /**
   * Exports the view as a single printable panel at index 0, headed with the title label's text.
   */
  public CommonISPrintPanels getPrintablePanels()
  {
	 PrintablePanel panel = new DefaultPrintablePanel(getPrintableComponents());
	 CommonISPrintPanels printPanels = new CommonISPrintPanels();
	 printPanels.setCurrentPanel( 0);
	 printPanels.setPanels( new PrintablePanel[] { panel });
	 printPanels.setHeadings(new String[] { getPanelTitle().getText() });
	 
	 return printPanels;
  }

  /* (non-Javadoc)
   * @see com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView#getContextHelpId()
   */
  @Override
  public String getContextHelpId()
  {
    // Resolves the help topic from the current keyboard focus owner, falling back to
    // HELP_ID_DEFAULT.
    String helpId = null;
    Component c = FocusManager.getCurrentManager().getFocusOwner();
    if ( c != null )
    {
      // a focused value textfield shows the help of the corresponding label
      if (c instanceof CounterValueTextField.DisplayTextField)
      {
        // A focused value field uses its component name as the help id, but only if the name
        // starts with "olm". For example, "olm_x" is kept, while "abc" is dropped and handled by
        // the chart check below.
        helpId = ((CounterValueTextField.DisplayTextField)c).getName();
        if (helpId!=null)
        {
          // show help only for a limited range of labels
          if (!helpId.startsWith("olm"))
          {
            helpId = null;
          }
        }
      }
      // analyze hierarchy for getting the correct help id
      // for graphics/charts show special ones
      if( helpId == null )
      {
        // Focus anywhere inside the legend data panel, or on any chart component, selects the
        // graphics help.
        if( SwingUtilities.isDescendingFrom( c, getPieChartDataPanel()) || (c instanceof ChartBase))
        {
          helpId = HELP_ID_GRAPHICS;
        }
      }
    }

    if (helpId == null)
    {
      helpId = HELP_ID_DEFAULT;
    }
    return helpId;
  }
  
  /**
   * The group is taken from the cluster on each call rather than stored in the view.
   */
  public WorkloadClusterGroup getMonitoredGroup() 
  {
      return this.cluster.getParentGroup();
  }

  public AbstractClusterDefinition getMonitoredObject() {
      return this.cluster;
  }
}
