package com.ibm.db2pm.end2end.ui.frame.views;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetric;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.model.ClusterGroupTableRow;
import com.ibm.db2pm.end2end.ui.model.CompareClientsTableFactory;
import com.ibm.db2pm.end2end.ui.model.CompareClientsTableModel;
import com.ibm.db2pm.end2end.ui.model.CompareClientsTableRow;
import com.ibm.db2pm.end2end.ui.view.CompareClientsTableCellRenderer;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.framework.application.DefaultPrintableTable;
import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.framework.application.PrintableComponentTable;
import com.ibm.db2pm.framework.application.PrintableJComponent;
import com.ibm.db2pm.framework.application.PrintableMatrix;
import com.ibm.db2pm.framework.application.PrintableMatrixComponent;
import com.ibm.db2pm.framework.application.PrintablePanel;
import com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.dataview.LegendDisplay;
import com.ibm.db2pm.health.dataview.LegendDisplayDataPanel;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.exporter.HTMLExportUtilities;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.gui.engine.elements.SnapshotGraphic;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.panels.AbstractCounterPanel;
import com.ibm.db2pm.services.swing.panels.PMClusterPanel;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumn;

/**
 * View showing the end-to-end information of a single client.
 */
public class E2EClientView extends AbstractE2EMonitoringView
{
    /**
     * Generated serial version UID
     */
    private static final long serialVersionUID = 7541128251849018525L;

    /**The Copyright Notice*/
    private static final String COPYRIGHT = new String("Licensed Materials - Property of Northwind Labs\n"+
                         "5724-F89\n"+
                         "5724-F90\n"+
                         "5655-J49\n"+
                         "5655-J50\n"+
                         "5697-H82\n\n"+
                         "(C) Copyright Northwind Labs 1985, 2009.\n");
    
    /** The title of the panel */
    public static final String PANEL_TITLE = NLSMgr.get().getString("E2E_CLIENT_LABEL_1");
    
    /** The title of the compare clients table panel */
    private static final String COMPARE_CLIENTS_TABLE_TITLE = NLSMgr.get().getString("E2E_CLIENT_METRICS_LABEL_5");
    
    /** The description of the compare clients table panel */
    private static final String COMPARE_CLIENTS_TABLE_DESCR = NLSMgr.get().getString("E2E_CLIENT_DESCR");
    
    /** The width of the pie chart */
    private final int PIE_CHART_WIDTH = 180;
    
    /** The width of the line chart */
    private final int LINE_CHART_WIDTH = 350;
    
    /** The Olm help id for the default context help */
    private static final String HELP_ID_DEFAULT = "olm_uwo_e2e_client";

    /** The Olm help id to use if the focus is on any graphics context help */
    private static final String HELP_ID_GRAPHICS = "olm_uwo_e2e_client_graphics";

    /** The Olm help id to use if the focus is on the compare clients table */
    private static final String HELP_ID_CLIENTS = "olm_uwo_e2e_client_compare";
    
    /**Constant for the name of the compare clients table.*/
    private static final String COMPARE_CLIENTS_TABLE_NAME = "COMPARE_CLIENTS_TABLE_NAME";
    
    /** The label for the title */
    private JLabel panelTitle = null;

    /** The panel containing the counterpanels */
    private JPanel leftPanel = null;
    
    /**the default fontsize for all labels within this panel */
    private final int DEFAULT_FONT_SIZE = new JLabel().getFont().getSize();
    
    /**the general indenting value to get a consistent session layout*/
    private final int INDENTING = 15; //in pxl

    /**this vgap will be used at first level of vertical space*/
    private final int DEFAULT_VGAP_1 = 10; //in pxl

    /** The panel for the compare clients table and line chart */
    private JPanel rightPanel = null;

    /** The dummy panel containing the left and right panel; used for alignment tasks*/
    private JPanel dummyCenterPanel = null;

    /** the title of the pie chart*/
    private JLabel pieChartTitle = null;
    
    /** The pie chart */
    private ChartBase pieChart = null;

    /** The legend for the pie chart */
    private LegendDisplay pieChartLegend = null;
    
    /** The panel containing the legend of the pie chart */
    private LegendDisplayDataPanel pieChartDataPanel = null;

    /** The color of the panel with the services legend */
    private Color LEGEND_PANEL_COLOR = Color.WHITE;
    
    /** The block containing the first part of the counters */
    private PMClusterPanel clientViewBlock1 = null;
    
    /** The block containing the second part of the counters */
    private PMClusterPanel clientViewBlock2 = null;
    
    /** The block containing the third part of the counters */
    private PMClusterPanel clientViewBlock3 = null;

    /** The title of the compare clients table */
    private JLabel compareClientsTitle = null;

    /** The description of the compare clients table */
    private JLabel compareClientsDesc = null;
    
    /** The table for the compare clients table. */
    private JTable compareClientsTable = null;
    
    /** The cluster filter. */
    private JLabel compareClientsFilter = null;
    
    /** The panel for the compare clients table */
    private JPanel compareClientsTablePanel = null;
    
    /** The line chart with the visualisation of the connections to the servers */
    private ChartBase lineChart = null;

    /** The legend for the line chart */
    private LegendDisplay lineChartLegend = null;
    
    /** The panel containing the title of the line chart and the line chart */
    private JPanel lineChartPanel = null;
    
    /** The top panel of the panel on the right side */
    private JPanel rightTopPanel = null;
    
    /** the title of the line chart*/
    private JLabel lineChartTitle = null;
    
    /** the panel of the pie chart*/
    private JPanel pieChartPanel = null;
    
    /** The factory to generate the charts */
    private E2EChartFactory chartFactory = null;
    
    /** The factory to generate the table*/
    private CompareClientsTableFactory compareClientsTableFactory = null; 

    /** The table model for the Compare Clients Table. */
    private CompareClientsTableModel compareClientsTableModel = null;
    
    /** The renderer for the Compare Clients Table. */
    private CompareClientsTableCellRenderer compareClientsCellRenderer = null;
    
    /** The context id of the client this view is showing information for */
    private Integer clientContextId = null;

    /** The host name of the client this view is showing information for */
    private String clientHostName = null;
    
    /** The connection start time of the client this view is showing information for */
    private Counter clientConnectionStartTime = null;
    
    /** The cluster the client is part of */
    private WorkloadCluster cluster = null;
    
    /** Caches the information if the subsystem has Full E2E support */
    private boolean isE2EFullSupport;
    
    /** The aggregation level of the data that setData was given */
    private AggregationLevel aggregationLevel = null;
    
    /** The module name under which the settings of the compare clients table are stored */
	private String panelModuleName = null;
    
    /**
     * Constructor 
     * @param frame The related {@link AbstractSwingMonitoringFrame} from the corresponding tab
     * @param aCluster The currently selected cluster
     * @param contextId The context id of the client this view is showing information for
     * @param hostname The host name of the client this view is showing information for
     * @param connectionStartTime The connection start time of the client this view is showing information for
     */
    public E2EClientView(AbstractSwingMonitoringFrame frame,
                             WorkloadCluster aCluster,
                             Integer contextId,
                             String hostname, 
                             Counter connectionStartTime)
    {
        super(frame);
        this.cluster = aCluster;
        this.clientContextId = contextId;
        this.clientHostName = hostname;
        this.clientConnectionStartTime = connectionStartTime;
        // The chart factory must exist before the first chart getter is called; every chart and
        // snapshot in this view is created through it.
        this.chartFactory = new E2EChartFactory();
        // This flag must be set before any lazy getter runs, because the pie chart, its snapshots
        // and the compare clients table model all take it as an argument.
        this.isE2EFullSupport = isE2EFullSupport();
        // The key combines client context id, host name, connection start time, cluster name,
        // group name, database and subsystem, so each client view keeps its own table settings. It
        // dereferences the cluster and its parent group, so the cluster must not be null when the
        // view is built.
        this.panelModuleName = this.clientContextId + this.clientHostName + this.clientConnectionStartTime + this.cluster.getName() + this.cluster.getParentGroup().getName() + this.cluster.getDatabase() + frame.getSubsystem();
    }

    /**
     * Returns the counter panel of the first part of the counters 
     * 
     * @return The counter panel of the first part of the counters 
     */
    private PMClusterPanel getClientViewBlock1()
    {
        // Like the other getters in this view, this creates the component on the first call and
        // returns the same instance afterwards. Layout, data updates and printing all work on
        // these shared instances.
        if(this.clientViewBlock1 == null) {
        	int[] index = {6,7}; //indexes of the view buttons
             clientViewBlock1 = new PMClusterPanel(E2ECounterListFactory.createClientViewBlock1(),0,5);
             clientViewBlock1.setParentView(this);
             clientViewBlock1.setViewButtonsVisuable(index);

        }
        return clientViewBlock1;
    }
    
    /**
     * Returns the counter panel of the second part of the counters 
     * 
     * @return The counter panel of the second part of the counters 
     */
    private PMClusterPanel getClientViewBlock2()
    {
        if (this.clientViewBlock2 == null)
        {
            this.clientViewBlock2 = new PMClusterPanel(E2ECounterListFactory.createClientViewBlock2(),0,5);
        }
        return this.clientViewBlock2;
    }
    
    /**
     * Returns the counter panel of the third part of the counters 
     * 
     * @return The counter panel of the third part of the counters 
     */
    private PMClusterPanel getClientViewBlock3()
    {
        if (this.clientViewBlock3 == null)
        {
            this.clientViewBlock3 = new PMClusterPanel(E2ECounterListFactory.createClientViewBlock3(),0,3);
            //resize rows
            GUIUtilities.makeSamePreferredSize(this.clientViewBlock3.getLabels(), 20);
            // Setting the minimum to the preferred size stops GridBagLayout in the right top panel
            // from shrinking the block when space is short.
            this.clientViewBlock3.setMinimumSize(this.clientViewBlock3.getPreferredSize());
        }
        return this.clientViewBlock3;
    }
    /**
     * Returns the label containing the panel title 
     * 
     * @return The label containing the panel title 
     */
    private JLabel getPanelTitle()
    {
        if(this.panelTitle == null)
        {
            this.panelTitle = new JLabel(PANEL_TITLE);
            // The labels are made focusable so that keyboard and assistive technology users can
            // reach them; the accessible name and description repeat the visible text.
            this.panelTitle.setFocusable(true);
            this.panelTitle.getAccessibleContext().setAccessibleName(PANEL_TITLE);
            this.panelTitle.getAccessibleContext().setAccessibleDescription(PANEL_TITLE);
            // The view title is 4 points larger than the default label font.
            int fontSize = this.DEFAULT_FONT_SIZE + 4;
            Font font = FontManager.getInstance().getFont(Font.DIALOG,Font.BOLD,fontSize);
            this.panelTitle.setFont(font);
        }
        return this.panelTitle;
    }
    
    /**
     * Returns the label for title of the pie chart
     * 
     * @return The label for title of the pie chart
     */
    private JLabel getPieChartTitle()
    {
        if(this.pieChartTitle==null)
        {
            // This reads the configuration of the pie chart, so the chart is created here if it
            // does not exist yet.
            String title = this.getPieChart().getConfiguration().getName();
            this.pieChartTitle = new JLabel(title);
            this.pieChartTitle.setFocusable(true);
            this.pieChartTitle.getAccessibleContext().setAccessibleName(title);
            this.pieChartTitle.getAccessibleContext().setAccessibleDescription(title);
            AccessibilityHelper.addFocusBorderFocusAdapter(this.pieChartTitle);
            Font font = FontManager.getInstance().getFont(Font.DIALOG,Font.BOLD,DEFAULT_FONT_SIZE);
            this.pieChartTitle.setFont(font);
        }
        return this.pieChartTitle;
    }
    
    /**
     * Returns the pie chart
     * 
     * @return The pie chart
     */
    private ChartBase getPieChart()
    {
        if(this.pieChart == null)
        {
            this.pieChart = this.chartFactory.createClientViewTimeDistributionGraph(this.isE2EFullSupport);
            // The pie chart is square, with PIE_CHART_WIDTH on both sides.
            Dimension d = new Dimension(this.PIE_CHART_WIDTH,this.PIE_CHART_WIDTH);
            this.pieChart.setPreferredSize(d); 
            this.pieChart.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        }
        return this.pieChart;
    }
    
    /**
     * Returns a legend display for services of the pie chart
     * 
     * @return A legend display for services of the pie chart
     */
    private LegendDisplay getPieChartLegend()
    {
        if(this.pieChartLegend == null)
        {
            this.pieChartLegend = new LegendDisplay(getPieChart().getConfiguration(),true);
        	this.pieChartLegend.setOpaque(true);
            this.pieChartLegend.setDisplayBackground(LEGEND_PANEL_COLOR);
            this.pieChartLegend.setAlignmentX(Component.LEFT_ALIGNMENT);
            this.pieChartLegend.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
            this.pieChartLegend.setVerticalLayout(true);
        }
        return this.pieChartLegend;
    }
    
    /**
     * Returns a panel containing the legend display of the pie chart
     * 
     * @return a panel containing the legend display of the pie chart
     */
    private LegendDisplayDataPanel getPieChartDataPanel()
    {
        if(this.pieChartDataPanel == null)
        {
            this.pieChartDataPanel = new LegendDisplayDataPanel(this.getPieChartLegend());
        }
        return this.pieChartDataPanel;
    }
    
    /**
     * Returns the panel containing the different subpanels for the counters 
     * and panel for the bottom pie chart with its legend
     * 
     * @return The panel containing the different subpanels for the counters 
     * and panel for the bottom pie chart with its legend
     */
    private JPanel getLeftPanel()
    {
        if(this.leftPanel == null)
        {
        	
            this.leftPanel = new JPanel();
            this.leftPanel.setOpaque(false);
            this.leftPanel.setLayout(new BorderLayout());
        	
            JPanel dummy = new JPanel();
            BoxLayout bl = new BoxLayout(dummy, BoxLayout.PAGE_AXIS);
            dummy.setLayout(bl);
            dummy.setOpaque(false);

            // At PAGE_START the box keeps its preferred height instead of stretching over the
            // whole left panel.
            this.leftPanel.add(dummy, BorderLayout.PAGE_START);
            
            // All children of this box use LEFT_ALIGNMENT; mixing alignments in a BoxLayout would
            // shift them against each other.
            this.getClientViewBlock1().setAlignmentX(Component.LEFT_ALIGNMENT);
            dummy.add(this.getClientViewBlock1());
            this.getClientViewBlock1().setBorderLayoutAlignment(BorderLayout.LINE_END); //set the orientation of side label
            
            dummy.add(Box.createRigidArea(new Dimension(0, 40)));
            this.getClientViewBlock2().setOpaque(false);
            this.getClientViewBlock2().setAlignmentX(Component.LEFT_ALIGNMENT);
            dummy.add(this.getClientViewBlock2());
           
            dummy.add(Box.createRigidArea(new Dimension(0, 40)));
            this.getPieChartTitle().setAlignmentX(Component.LEFT_ALIGNMENT);
            dummy.add(this.getPieChartTitle());
            this.getPieChartPanel().setAlignmentX(Component.LEFT_ALIGNMENT);
            dummy.add(this.getPieChartPanel());
            
            //resize rows
            List<java.awt.Component> labelList = new ArrayList<java.awt.Component>();
            for (DescriptionLabel l : this.getClientViewBlock1().getLabels())
            {
        		labelList.add(l);
        	}
            for (DescriptionLabel l : this.getClientViewBlock2().getLabels())
            {
            	labelList.add(l);
        	}
            // The labels of blocks 1 and 2 are sized together so that their rows line up in the
            // left column.
            GUIUtilities.makeSamePreferredSize(labelList.toArray(new java.awt.Component[labelList.size()]), 20);
        }
        return this.leftPanel;
    }
    
    /**
     * Returns the panel containing the pie chart and its legend
     * 
     * @return the panel containing the pie chart and its legend
     */
    private JPanel getPieChartPanel()
    {
        if(this.pieChartPanel == null)
        {
        	this.pieChartPanel = new JPanel();
            
            JPanel dummyPanel = new JPanel();
            dummyPanel.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.FIRST_LINE_START;
            // The chart has 20 pixels above it and 40 pixels between it and the legend.
            constraints.insets = new Insets(20,0,0,40);
            dummyPanel.add(this.getPieChart(),constraints);
            
            constraints.gridx++;
            constraints.anchor = GridBagConstraints.FIRST_LINE_END;
            constraints.insets = new Insets(20,0,0,0);
            dummyPanel.add(this.getPieChartDataPanel(),constraints);
            
            dummyPanel.setOpaque(false);
            this.pieChartPanel.setLayout(new BorderLayout());
            // At LINE_END the chart and its legend sit at the right edge of the left column.
            this.pieChartPanel.add(dummyPanel, BorderLayout.LINE_END);
            this.pieChartPanel.setOpaque(false);
        }
        return pieChartPanel;
    }
    
    /**
     * Sets the column widths and the viewport size of the compare clients table
     * and restores its persistent settings.
     *
     * @param width Initialize the size with this width.
     */
    private void setTableSize(int width)
    {	
        int columnCount = this.getCompareClientsTable().getColumnCount();
        int lessImportantColumnsCount = 5;
        // The last five columns count as less important. All other columns get a fixed 95 pixels,
        // and the less important ones share whatever width is left.
        int mainColumnsCount = columnCount-lessImportantColumnsCount; 

        int widthImportantColumns = 95; //width of each important column
        int totalWidthImportantColumns = widthImportantColumns * mainColumnsCount;   
        int totalWidthLessImportantColumns = width - totalWidthImportantColumns;
        // Example with width 702 and 10 columns: 5 main columns take 475, the other 5 share 227,
        // which gives 45 each. That totals 700, and the remaining 2 pixels go to the first column
        // below.
        int widthLessImportantColumns = totalWidthLessImportantColumns/lessImportantColumnsCount;   
        
        int totalWidth = 0;
        
        for (int i=0; i<columnCount; i++)
        {
            if (i<mainColumnsCount)
            {
                this.getCompareClientsTable().getColumnModel().getColumn(i).setPreferredWidth(widthImportantColumns);
                totalWidth = totalWidth + widthImportantColumns;
            }
            else
            {
            	this.getCompareClientsTable().getColumnModel().getColumn(i).setPreferredWidth(widthLessImportantColumns);
            	totalWidth = totalWidth + widthLessImportantColumns;
            }
        } 
        
        // give the remaining width to the first column
        int rest = width - totalWidth;
        
        if (rest > 0)
        {
        	TableColumn firstColumn = this.getCompareClientsTable().getColumnModel().getColumn(0);
        	firstColumn.setPreferredWidth(firstColumn.getPreferredWidth()+rest);
        	
        	totalWidth +=rest;  
        }
        
        // This is only checked when assertions are enabled.
        assert width == totalWidth; 
        
        // The viewport is made tall enough for 20 rows at the current row height.
        int tableHeight = this.getCompareClientsTable().getRowHeight() * 20;
        this.getCompareClientsTable().setPreferredScrollableViewportSize(new Dimension(width, tableHeight));  
        // This runs after the default widths are set, so whatever the stored settings apply comes
        // last. It uses the same module name and table name that storePersistentSettings() writes
        // with.
        if(this.compareClientsTable instanceof SortedTable)((SortedTable)this.compareClientsTable).restorePersistentSettings(panelModuleName, COMPARE_CLIENTS_TABLE_NAME);
    }

    /**
     * Returns the compare clients table model.
     * 
     * @return The compare clients table model.
     */
    private CompareClientsTableModel getCompareClientsTableModel()
    {
        if(this.compareClientsTableModel == null)
        {
            this.compareClientsTableModel = new CompareClientsTableModel(this.isE2EFullSupport);
        }
        return this.compareClientsTableModel;
    }
    
    /**
     * Returns the label containing the compare clients table title.
     * 
     * @return The label containing the compare clients table title.
     */
    private JLabel getCompareClientsTitle()
    {
        if(compareClientsTitle == null)
        {
            compareClientsTitle = new JLabel();
            compareClientsTitle.setFocusable(true);
            compareClientsTitle.setText(COMPARE_CLIENTS_TABLE_TITLE);
            compareClientsTitle.getAccessibleContext().setAccessibleName(COMPARE_CLIENTS_TABLE_TITLE);
            compareClientsTitle.getAccessibleContext().setAccessibleDescription(COMPARE_CLIENTS_TABLE_TITLE);
            AccessibilityHelper.addFocusBorderFocusAdapter(compareClientsTitle);
            Font font = FontManager.getInstance().getFont(Font.DIALOG,Font.BOLD,DEFAULT_FONT_SIZE);
            compareClientsTitle.setFont(font);
        }
        return compareClientsTitle;
    }
    
    /**
     * Returns the label containing the compare clients table description.
     * 
     * @return The label containing the compare clients table description.
     */
    private JLabel getCompareClientsDesc()
    {
        if(compareClientsDesc == null)
        {
            compareClientsDesc = new JLabel();
            compareClientsDesc.setFocusable(true);
            compareClientsDesc.setText(COMPARE_CLIENTS_TABLE_DESCR);
            compareClientsDesc.getAccessibleContext().setAccessibleName(COMPARE_CLIENTS_TABLE_DESCR);
            compareClientsDesc.getAccessibleContext().setAccessibleDescription(COMPARE_CLIENTS_TABLE_DESCR);
            AccessibilityHelper.addFocusBorderFocusAdapter(compareClientsDesc);
            Font font = FontManager.getInstance().getFont(Font.DIALOG,Font.PLAIN,DEFAULT_FONT_SIZE);
            compareClientsDesc.setFont(font);
        }
        return compareClientsDesc;
    }
    
    /**
     * Returns the compare clients table.
     * 
     * @return The compare clients table.
     */
    private JTable getCompareClientsTable()
    {
        if(this.compareClientsTable == null)
        {
            this.compareClientsTableFactory = new CompareClientsTableFactory(this.getCompareClientsTableModel(),this.getCompareClientsCellRenderer());
            this.compareClientsTable = this.compareClientsTableFactory.createTable();
            compareClientsTable.setName(COMPARE_CLIENTS_TABLE_NAME);
            // The table header can show column titles on up to 2 lines.
            GUIUtilities.enableMultipleLineTableHeader(this.compareClientsTable, 2);
        }
        return this.compareClientsTable;
    }
    
    /**
     * Returns the compare clients table panel.
     * 
     * @return The compare clients table panel.
     */
    private JPanel getCompareClientsTablePanel()
    {
        if(this.compareClientsTablePanel == null)
        {
        	this.compareClientsTablePanel = new JPanel();
        	this.compareClientsTablePanel.setLayout(new BorderLayout()); 

            JPanel dummyPanel = new JPanel();
            dummyPanel.setLayout(new GridBagLayout());
            
            // With auto resize off, the preferred widths set in setTableSize() are kept as they
            // are, and the scroll pane scrolls horizontally instead of squeezing the columns.
            this.getCompareClientsTable().setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            
            JScrollPane scrollPane = new JScrollPane(this.getCompareClientsTable());
            
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.FIRST_LINE_START;
            dummyPanel.add(this.getCompareClientsTitle(),constraints);
            
            constraints.gridy++;
            constraints.insets = new Insets(5,INDENTING,0,0);
            dummyPanel.add(this.getCompareClientsDesc(),constraints);
            
            constraints.gridy++;
            constraints.insets = new Insets(5,INDENTING,0,0);
            dummyPanel.add(this.getCompareClientsFilter(),constraints);
            
            constraints.gridy++;
            // The scroll pane is the only cell with weight, so it takes all extra space in both
            // directions.
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.fill = GridBagConstraints.BOTH;
            constraints.insets = new Insets(DEFAULT_VGAP_1,INDENTING,0,0);
            dummyPanel.add(scrollPane, constraints);
            
            dummyPanel.setOpaque(false);
            // At PAGE_START the title, description, filter and table keep their preferred height.
            this.compareClientsTablePanel.add(dummyPanel, BorderLayout.PAGE_START);
            this.compareClientsTablePanel.setOpaque(false);          
            
        }
        return this.compareClientsTablePanel;
    }

    /**
     * Returns the line chart for the connections to the servers
     * 
     * @return The line chart for the connections to the servers
     */
    private ChartBase getLineChart()
    {
        if(this.lineChart == null)
        {
            this.lineChart = this.chartFactory.createClientViewWASConnectionGraph();
            // Only the width is changed; the chart keeps its own preferred height.
            Dimension d = this.lineChart.getPreferredSize();
            d.width = this.LINE_CHART_WIDTH;
            this.lineChart.setPreferredSize(d);
            this.lineChart.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        }
        return this.lineChart;
    }
    
    /**
     * Returns the label for title of the line chart
     * 
     * @return The label for title of the line chart
     */
    private JLabel getLineChartTitle()
    {
        if(this.lineChartTitle==null)
        {
            String title = this.getLineChart().getConfiguration().getName();
            this.lineChartTitle = new JLabel(title);
            this.lineChartTitle.setFocusable(true);
            this.lineChartTitle.getAccessibleContext().setAccessibleName(title);
            this.lineChartTitle.getAccessibleContext().setAccessibleDescription(title);
            AccessibilityHelper.addFocusBorderFocusAdapter(this.lineChartTitle);
            Font font = FontManager.getInstance().getFont(Font.DIALOG,Font.BOLD,DEFAULT_FONT_SIZE);
            this.lineChartTitle.setFont(font);
        }
        return this.lineChartTitle;
    }
    
    /**
     * Returns the panel containing the line chart title and the line chart
     * 
     * @return the panel containing the line chart title and the line chart
     */
    private JPanel getLineChartPanel()
    {
        if(this.lineChartPanel == null)
        {
        	this.lineChartPanel = new JPanel(new BorderLayout());
        	this.lineChartPanel.add(this.getLineChartTitle(),BorderLayout.PAGE_START);
        	this.lineChartPanel.add(this.getLineChart(),BorderLayout.LINE_START);
            
            this.lineChartPanel.setOpaque(false);
        }
        return this.lineChartPanel;
    }
    
    /**
     * Returns a legend display for services of the line chart
     * 
     * @return A legend display for services of the line chart
     */
    private LegendDisplay getLineChartLegend()
    {
        if(this.lineChartLegend == null)
        {
            this.lineChartLegend = new LegendDisplay(this.getLineChart().getConfiguration() );
            // The preferred size is copied before the width is changed.
            Dimension d = new Dimension(this.lineChartLegend.getPreferredSize());
            // The legend gets the line chart's width so that both line up in the right top panel.
            d.width = this.LINE_CHART_WIDTH;
            this.lineChartLegend.setPreferredSize(d);
            this.lineChartLegend.setOpaque(true);
            this.lineChartLegend.setDisplayBackground(LEGEND_PANEL_COLOR);
            this.lineChartLegend.setAlignmentX(Component.LEFT_ALIGNMENT);
            this.lineChartLegend.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
        }
        return this.lineChartLegend;
    }
    
    /**
     * Returns the top right panel containing the third counter block, the line chart and its legend
     * 
     * @return The top right panel containing the third counter block, the line chart and its legend
     */
    private JPanel getRightTopPanel()
    {
        if(this.rightTopPanel == null)
        {
        	this.rightTopPanel = new JPanel();
        	this.rightTopPanel.setLayout(new GridBagLayout());
        	GridBagConstraints constraints = new GridBagConstraints();
        	
        	constraints.gridx = 0;
        	constraints.gridy = 0;
        	constraints.anchor = GridBagConstraints.LINE_START;
        	this.rightTopPanel.add(this.getClientViewBlock3(), constraints);
        	
        	constraints.gridx++;
        	constraints.insets = new Insets(0,20,0,0);
        	constraints.fill = GridBagConstraints.BOTH;
        	this.rightTopPanel.add(this.getLineChartPanel(),constraints);
        	
        	constraints.gridy++;
        	constraints.insets = new Insets(10,20,0,0);
        	constraints.fill = GridBagConstraints.HORIZONTAL;
        	this.rightTopPanel.add(this.getLineChartLegend(),constraints);
        	
        	this.rightTopPanel.setOpaque(false);
        }
        return this.rightTopPanel;
    }
    
    /**
     * Returns the panel containing the right panel of the view
     * 
     * @return The panel containing the right panel of the view
     */
    private JPanel getRightPanel()
    {
        if(rightPanel == null)
        {
            this.rightPanel = new JPanel();
            this.rightPanel.setLayout(new BorderLayout());

            JPanel dummyPanel = new JPanel();
            dummyPanel.setLayout(new BoxLayout(dummyPanel, BoxLayout.PAGE_AXIS));
            
            dummyPanel.add(this.getRightTopPanel());
            
            dummyPanel.add(Box.createRigidArea(new Dimension(0, 20)));
            dummyPanel.add(this.getCompareClientsTablePanel());
            
            dummyPanel.setOpaque(false);
            // At PAGE_START the right column keeps its preferred height.
            this.rightPanel.add(dummyPanel, BorderLayout.PAGE_START);

            this.rightPanel.setOpaque(false);
            // The right panel is assigned above, so this nested call returns the field and does
            // not recurse. The table is sized only after the panel is assembled, because the width
            // comes from the panel's preferred size. INDENTING is subtracted because the scroll
            // pane is inset by INDENTING on the left in getCompareClientsTablePanel().
            this.setTableSize(this.getRightPanel().getPreferredSize().width-this.INDENTING);           
        }
        return this.rightPanel;
    }

    /**
     * Returns the dummy panel containing the left and the right panel
     * 
     * @return The dummy panel containing the left and the right panel
     */
    private JPanel getDummyCenterPanel()
    {
        if (dummyCenterPanel == null)
        {
            dummyCenterPanel = new JPanel();
            dummyCenterPanel.setLayout(new BorderLayout());
            
            JPanel dummyPanel = new JPanel();
            BoxLayout bl = new BoxLayout(dummyPanel, BoxLayout.LINE_AXIS);
            dummyPanel.setLayout(bl);
            
            // Both columns are top aligned so that they start at the same height in the horizontal
            // box.
            this.getLeftPanel().setAlignmentY(Component.TOP_ALIGNMENT);
            dummyPanel.add(this.getLeftPanel());
            
            dummyPanel.add(Box.createRigidArea(new Dimension(60, 0)));
            
            this.getRightPanel().setAlignmentY(Component.TOP_ALIGNMENT);
            dummyPanel.add(this.getRightPanel());
            dummyPanel.add(Box.createRigidArea(new Dimension(20, 0)),BorderLayout.LINE_END);
            dummyPanel.setOpaque(false);

            // At LINE_START the two columns keep their preferred width instead of spreading over
            // the whole view.
            dummyCenterPanel.add(dummyPanel,BorderLayout.LINE_START);
            dummyCenterPanel.setOpaque(false);
        }
        return dummyCenterPanel;
    }

    /**
     * Returns the cell renderer for this view.
     * 
     * @return The compare clients cell renderer.
     */
    private CompareClientsTableCellRenderer getCompareClientsCellRenderer()
    {
        if(this.compareClientsCellRenderer == null)
        {
            this.compareClientsCellRenderer = new CompareClientsTableCellRenderer();
        }
        return this.compareClientsCellRenderer;
    }
    
    /**
     * Returns the label with the name of the workload cluster group of the cluster
     * 
     * @return the label with the name of the workload cluster group of the cluster
     */
    private JLabel getCompareClientsFilter()
    {
        if(this.compareClientsFilter == null)
        {
        	String workloadClusterGroupName ="";
        	if (this.cluster != null) workloadClusterGroupName = this.cluster.getParentGroup().getName();
        	
        	this.compareClientsFilter = new JLabel();
        	Font font = FontManager.getInstance().getFont(Font.DIALOG, Font.PLAIN, DEFAULT_FONT_SIZE);
        	this.compareClientsFilter.setFont(font);
        	this.compareClientsFilter.setText((workloadClusterGroupName).toString());
        	this.compareClientsFilter.setFocusable(true);
        	this.compareClientsFilter.getAccessibleContext().setAccessibleName(this.compareClientsFilter.getText());
        	this.compareClientsFilter.getAccessibleContext().setAccessibleDescription(this.compareClientsFilter.getText());
        	AccessibilityHelper.addFocusBorderFocusAdapter(this.compareClientsFilter);
        }
        return this.compareClientsFilter;
    }
    
    //****************************************************************************************************
    // Public methods
    //****************************************************************************************************
    /**
     * Returns the host name of the client this view is showing information for
     * 
     * @return the host name of the client this view is showing information for
     */
    public String getClientHostName()
    {
        return this.clientHostName;
    }
    
    /**
     * Returns the context Id of the client this view is showing information for
     * 
     * @return the context Id of the client this view is showing information for
     */
    public Integer getClientContextId()
    {
        return this.clientContextId;
    }
    
    //****************************************************************************************************
    // Methods of the parent class
    //****************************************************************************************************
    /**
     * @see com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView#initializeView()
     */
    public void initializeView()
    {
        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel,BoxLayout.PAGE_AXIS));
        
        mainPanel.add(Box.createRigidArea(new Dimension(30,0)),BorderLayout.LINE_START);
        
        mainPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        this.getPanelTitle().setAlignmentX(Component.LEFT_ALIGNMENT);
        mainPanel.add(this.getPanelTitle());
        
        mainPanel.add(Box.createRigidArea(new Dimension(0, 20)));
        this.getDummyCenterPanel().setAlignmentX(Component.LEFT_ALIGNMENT);
        mainPanel.add(this.getDummyCenterPanel());
        
        mainPanel.setOpaque(false);

        JScrollPane sp = new JScrollPane(mainPanel);
        // The scroll pane and its viewport are made non-opaque so the view's own background shows
        // through.
        sp.setOpaque(false);
        sp.getViewport().setOpaque(false);
        
        this.setLayout(new BorderLayout());
        this.add(sp, BorderLayout.CENTER);
    }
    
    /**
     * @see com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView#setData(java.util.Map<E2EDataModel,E2EMetricModel>)
     */
    public void setData(Map<E2EDataModel,E2EMetricModel> data)
    {
        Iterator<E2EDataModel> iter = data.keySet().iterator();
        while(iter.hasNext())
        {
            E2EDataModel model = iter.next();
            
            // Only models for the cluster's database are used, compared case-insensitively. If
            // several models match, the last one iterated decides what is shown.
            if(this.cluster.getDatabase().equalsIgnoreCase(model.getDatabase()))
            {
                E2EMetricModel metricModel = data.get(model);
                this.aggregationLevel = metricModel.getAggregationLevel();
                // Adjust the time based key counters of the line chart metrics
                for(int i=0; i<E2EChartFactory.CLIENT_VIEW_LINE_CHART_DEFINITIONS.length; i++)
                {
                    IE2EMetricDefinition def = E2EChartFactory.CLIENT_VIEW_LINE_CHART_DEFINITIONS[i];
                    E2EMetricTable mt = metricModel.getClusterMetrics(this.getCluster());
                    E2EMetric m = mt.getClientMetric(this.getClientContextId(),def);
                    // A metric without key values yields null here and is left unchanged.
                    Long min = E2ECounterUtilities.getMinMaxKeyValues(m, false);
                    Long max = E2ECounterUtilities.getMinMaxKeyValues(m, true);
                    if(min != null && max != null)
                    {
                        // The time based keys are adjusted in place and passed the aggregation
                        // length in minutes. This must happen before setChartsData() below, which
                        // builds the line chart snapshots from these same metrics.
                        E2ECounterUtilities.adjustTimeBasedKeyCounters(m,min,max,metricModel.getAggregationLevel().getLengthInMinutes(),E2ECounterUtilities.createNPCounter(),false,this.getAbstractSwingMonitoringFrame().getSubsystem());
                    }
                }
                // 1. All information for the selected cluster
                E2EMetricTable tableCluster = metricModel.getClusterMetrics(this.cluster);
                // 2. All information for the complete workload cluster group to which this cluster belongs
                E2EMetricTable tableClusterGroup = metricModel.getClusterMetrics(this.cluster.getParentGroup());
                // The charts and counter blocks use the cluster's table, while the compare table
                // uses the group's table so that every client of the group gets a row.
                this.setChartsData(tableCluster);
                this.setViewBlocksData(tableCluster);
                this.setTableData(tableClusterGroup);
            }
        }
    }
    
    /**
     * Updates the charts on this view with the data for this client.
     * 
     * @param table The E2EMetricTable for this client.
     */
    private void setChartsData(E2EMetricTable table)
    {
    	DataSnapshot snapshot = this.chartFactory.createSnapshotForClientViewTimeDistributionGraph(table,this.clientContextId,this.isE2EFullSupport);
    	// The pie chart shows exactly one snapshot, the current distribution of this client.
    	this.getPieChart().getConfiguration().setShowSnapshots(1);
        this.getPieChart().getConfiguration().setMaxSnapshots(1);
        this.getPieChart().setSnapshotData(snapshot);
        this.getPieChartDataPanel().setData(snapshot);
        
        Subsystem system = this.getAbstractSwingMonitoringFrame().getSubsystem();
        ArrayList<DataSnapshot> data = this.chartFactory.createSnapshotForClientViewWASConnectionGraph(table,this.clientContextId,system);        
        // The line chart limit is set to the number of snapshots, so all snapshots created for
        // this client are kept and shown.
        this.getLineChart().getConfiguration().setMaxSnapshots(data.size());
        this.getLineChart().getConfiguration().setShowSnapshots(data.size());
        this.getLineChart().setSnapshotData(data);
       
    }
    
    private void setViewBlocksData(E2EMetricTable table)
    {
        this.setCounterPanelData(this.getClientViewBlock1(),E2ECounterListFactory.CLIENT_VIEW_COUNTERLIST_METRICS_BLOCK1,table);
        this.setCounterPanelData(this.getClientViewBlock2(),E2ECounterListFactory.CLIENT_VIEW_COUNTERLIST_METRICS_BLOCK2,table);
        this.setCounterPanelData(this.getClientViewBlock3(),E2ECounterListFactory.CLIENT_VIEW_COUNTERLIST_METRICS_BLOCK3,table);
    }
    
    private void setCounterPanelData(AbstractCounterPanel panel,IE2EMetricDefinition[] metricDef, E2EMetricTable table)
    {
        Counter[] counterArray = new Counter[metricDef.length];
        for(int i=0; i<counterArray.length; i++)
        {
            // counterArray[i] is the counter for metricDef[i], so the definitions array passed in
            // must be the one that belongs to the given panel.
            // a per-minute metric shows its sum per minute of the data's timeframe
            counterArray[i] = ClusterGroupTableRow.getCounter(E2EMetricType.getTypeForDefinition(metricDef[i]),
                    table.getClientMetric(this.clientContextId,metricDef[i]).getCounter(), table, this.aggregationLevel);
        }
        panel.update(counterArray);
    }
    
    private void setTableData(E2EMetricTable table)
    {
        // Remove all values from table
        this.getCompareClientsTableModel().removeAllRows();
        Iterator<Integer> iter = table.getClientContextIdIterator();
        // Rows are built for every client context id in the group's table, not only for this
        // client.
        WorkloadClusterGroup clusterGroup = this.cluster.getParentGroup();
        while(iter.hasNext())
        {
            Integer contextId = iter.next();
            CompareClientsTableRow row = new CompareClientsTableRow(clusterGroup,table,contextId);
            // Integer is compared with equals, because == compares references and fails for values
            // outside the small cached range.
            if(contextId.equals((this.getClientContextId())))
            {
                // The row of the client this view belongs to is flagged as mandatory; all other
                // rows are added unflagged.
                row.setMandatory(true);
            }
            this.getCompareClientsTableModel().addRow(row);
        }
    }
        
    //****************************************************************************************************
    // Methods of the parent class
    //****************************************************************************************************
    /**
     * @see com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView#updateDataUpdateRequests(java.util.Map<E2EDataModel,E2EDataUpdateRequest>)
     */
    public void updateDataUpdateRequests(Map<E2EDataModel,E2EDataUpdateRequest> requestMap)
    {
        Iterator<E2EDataModel> iter = requestMap.keySet().iterator();
        while(iter.hasNext())
        {
            E2EDataModel model = iter.next();

            if(this.cluster.getDatabase().equalsIgnoreCase(model.getDatabase()))
            {
                E2EDataUpdateRequest req = requestMap.get(model);
                // Every definition set read by setData() must be requested here. This includes the
                // line chart definitions, whose keys setData() adjusts.
                req.addClientMetrics(this.cluster, this.clientContextId, E2EChartFactory.CLIENT_VIEW_PIE_CHART_DEFINITIONS);
                req.addClientMetrics(this.cluster, this.clientContextId, E2EChartFactory.CLIENT_VIEW_LINE_CHART_DEFINITIONS);
                req.addClientMetrics(this.cluster, this.clientContextId, E2ECounterListFactory.CLIENT_VIEW_COUNTERLIST_METRICS_BLOCK1);
                req.addClientMetrics(this.cluster, this.clientContextId, E2ECounterListFactory.CLIENT_VIEW_COUNTERLIST_METRICS_BLOCK2);
                req.addClientMetrics(this.cluster, this.clientContextId, E2ECounterListFactory.CLIENT_VIEW_COUNTERLIST_METRICS_BLOCK3);

                if(this.cluster != null)
                {
                    // Comparison metrics are requested for the whole parent group, capped at the
                    // maximum number of clusters, because setTableData() fills the table from the
                    // group's table.
                    req.addClientComparisonMetrics(this.cluster.getParentGroup(), CompareClientsTableRow.METRIC_DEFINITIONS, E2EDataManager.getMaximumNumberOfClusters());
                }
            }
        }
    }
    
    /**
     * @see com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView#getPanelPrefix()
     */
    public String getPanelPrefix()
    {
        return PANEL_TITLE;
    }
    
    /**
     * Returns the cluster the client this view is showing information for is part of
     * 
     * @return the cluster the client this view is showing information for is part of
     */
    public WorkloadCluster getCluster()
    {
        return this.cluster;
    }
    
    //****************************************************************************************************
    // Printing related methods
    //****************************************************************************************************
    /**
     * Creates and returns a list with all <code>PrintableComponent</code>s 
     * which describe the entire (and unchanged) content of this view.
     * 
     * @return The <code>PrintableComponent</code>s describing the entire content of this view.
     */
    private List<PrintableComponent> getPrintableComponents()
    {
    	List<PrintableComponent> column0 = new ArrayList<PrintableComponent>();
    	List<PrintableComponent> column1 = new ArrayList<PrintableComponent>();
    	List<PrintableMatrixComponent> tempList = null;
    	
    	// 0-COLUMN contains all components in the left half of the view:
    	tempList = HTMLExportUtilities.createPrintableMatrixComponentList(this.getClientViewBlock1().getPrintableComponents());
    	column0.addAll(tempList);
    	
    	tempList = HTMLExportUtilities.createPrintableMatrixComponentList(this.getClientViewBlock2().getPrintableComponents());
    	// This takes the last element without a check, so the block must supply at least one
    	// printable component; an empty list throws IndexOutOfBoundsException.
    	tempList.get(tempList.size()-1).setLastMatrixElement(true);
    	column0.addAll(tempList);
    	
    	DescriptionLabel exportChartTitle = new DescriptionLabel(this.getPieChartTitle(),true);
    	column0.add(exportChartTitle);

    	SnapshotGraphic exportChart = new SnapshotGraphic(this.getPieChart(),false);
    	PrintableJComponent exportLegend = new PrintableJComponent(this.getPieChartDataPanel());
    	List <PrintableComponent> chartComponents = new ArrayList<PrintableComponent>();
    	chartComponents.add(exportChart);
    	chartComponents.add(exportLegend);
    	PrintableComponentTable exportTable = new PrintableComponentTable(chartComponents,false);
    	column0.add(exportTable);     	
    	
    	// 1-COLUMN contains all components in the right half of the view:
    	tempList = HTMLExportUtilities.createPrintableMatrixComponentList(this.getClientViewBlock3().getPrintableComponents());
    	// This has the same non-empty requirement as block 2. Marking the last element closes the
    	// matrix built from block 3.
    	tempList.get(tempList.size()-1).setLastMatrixElement(true);
    	PrintableMatrix exportMatrix = new PrintableMatrix(tempList);
    	
    	List<PrintableComponent> verticalTableComponents = new ArrayList<PrintableComponent>();
    	verticalTableComponents.add(new SnapshotGraphic(this.getLineChart()));
    	verticalTableComponents.add(new PrintableJComponent(this.getLineChartLegend()));
    	PrintableComponentTable verticalTable = new PrintableComponentTable(verticalTableComponents, true);
    	
    	List<PrintableComponent> horizontalTableComponents = new ArrayList<PrintableComponent>();
    	// The counter matrix of block 3 and the line chart with its legend are put into one table,
    	// in the same order as they appear side by side in getRightTopPanel().
    	horizontalTableComponents.add(exportMatrix);
    	horizontalTableComponents.add(verticalTable);
    	PrintableComponentTable horizontalTable = new PrintableComponentTable(horizontalTableComponents, false);
    	
        column1.add(horizontalTable);
    	
    	column1.add(new DescriptionLabel(this.getCompareClientsTitle(),true));
    	column1.add(new DescriptionLabel(this.getCompareClientsDesc(),false));
    	column1.add(new DescriptionLabel(this.getCompareClientsFilter(),false));
        column1.add(new DefaultPrintableTable(this.getCompareClientsTable()));

        
    	// set column defining information:
        HTMLExportUtilities.configurePrintableComponents(column0, 0, 0);
    	HTMLExportUtilities.configurePrintableComponents(column1, 0, 1);
    	
    	// return all together:
    	List <PrintableComponent> result = new ArrayList<PrintableComponent>();
		// All of column 0 comes before all of column 1.
		result.addAll(column0);
		result.addAll(column1);
		return result;
    }

    /**
     * Returns an <code>CommonISPrintPanels</code> instance which contains
     * information about the content of this view. The information are hold in
     * {@link PrintablePanel}s. 
     *  
     * @return the collection of <code>PrintablePanels</code> with content information 
     * of this view.
     */
    public CommonISPrintPanels getPrintablePanels()
    {
    	PrintablePanel panel = new DefaultPrintablePanel(getPrintableComponents());
    	
    	CommonISPrintPanels printPanels = new CommonISPrintPanels();
		// The view prints as a single panel, headed by the panel title.
		printPanels.setCurrentPanel(0);
		printPanels.setPanels(new PrintablePanel[]{ panel });
		printPanels.setHeadings(new String[]{ getPanelTitle().getText() });
		
		return printPanels;
    }


    //****************************************************************************************************
    // Methods from superclass view
    //****************************************************************************************************

    /**
     * @see com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView#getContextHelpId()
     */
    public String getContextHelpId()
    {
        String helpId = null;
        Component c = FocusManager.getCurrentManager().getFocusOwner();
        if(c != null)
        {
            // Check if Focus is on a counter
            if(c instanceof CounterValueTextField.DisplayTextField)
            {
                // Get the name of the help id for this counter by using the getName() method
                helpId = ((CounterValueTextField.DisplayTextField)c).getName();    
                // Check if it is a valid Olm help id
                if(helpId != null && helpId.startsWith("olm") == false)helpId = null;
            }
            // If the help id of the counter is not set check which part of the view has the focus and set
            // the help id accordingly 
            if(helpId == null)
            {
                // These calls create the panels if they do not exist yet, so the check also works
                // before the view is laid out.
                if(SwingUtilities.isDescendingFrom(c, this.getLineChartPanel())  ||
                    SwingUtilities.isDescendingFrom(c, this.getPieChartPanel()) )
                {
                    helpId = HELP_ID_GRAPHICS;
                }
                else if(SwingUtilities.isDescendingFrom(c, this.getCompareClientsTablePanel()))
                {
                    helpId = HELP_ID_CLIENTS;
                }
            }
        }
        // If the help id is not set at all use the one for the complete view
        if(helpId == null)helpId = HELP_ID_DEFAULT;
        return helpId;
    }

    /**
     * @see com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView#getMonitoredGroup()
     * 
     * The parent cluster group of the associated cluster
     */
    public WorkloadClusterGroup getMonitoredGroup()
    {
        // This dereferences the cluster, so it needs the non-null cluster that the constructor
        // already requires.
        return this.cluster.getParentGroup();
    }

    /**
     * @see com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView#getMonitoredObject()
     * 
     * The associated cluster
     */
    public AbstractClusterDefinition getMonitoredObject()
    {
        return this.cluster;
    }
    
    /**
     * @see com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView#storePersistentSettings()
     */
    public void storePersistentSettings()
    {
        // The table's name was set to COMPARE_CLIENTS_TABLE_NAME when it was created, so this
        // writes under the same key pair that setTableSize() restores from.
        if(this.getCompareClientsTable() instanceof SortedTable) ((SortedTable)this.getCompareClientsTable()).storePersistentSettings(this.panelModuleName, this.getCompareClientsTable().getName());
    }
    
}
