/*
 * Shows end-to-end response-time metrics in two sortable tables: one total row per database and
 * one row per workload cluster group, with buttons and a filter combo box whose events go to an
 * E2EMainViewController. setData rebuilds every row from a map of data models to metric models.
 * Database rows go straight into the database table model. Group rows are kept in clusterGroupRows
 * and copied into the group table through the showEnabledGroups/showDisabledGroups filter.
 * updateDataUpdateRequests registers the metric definitions that setData later reads, and the
 * column titles, getter maps and persistence keys all depend on isE2EFullSupport and on
 * panelModuleName set in the constructor.
 */
package com.ibm.db2pm.end2end.ui.frame.views;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.controller.E2EMainViewController;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.frame.E2EFrame;
import com.ibm.db2pm.end2end.ui.model.ClusterGroupTableRow;
import com.ibm.db2pm.end2end.ui.model.MainViewTableRow;
import com.ibm.db2pm.end2end.ui.view.MainViewTableRenderer;
import com.ibm.db2pm.end2end.util.E2ECounterUtilities;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.framework.application.DefaultPrintableTable;
import com.ibm.db2pm.framework.application.PrintableComponent;
import com.ibm.db2pm.framework.application.PrintablePanel;
import com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.services.exporter.HTMLExportUtilities;
import com.ibm.db2pm.services.gui.engine.elements.DescriptionLabel;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;
import com.ibm.db2pm.services.swing.table.BeansTableModel;
import com.ibm.db2pm.services.swing.table.CrossTableHighlightingAdapter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.FocusManager;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Panels, table models and tables are built lazily by their getters and create methods. The
 * constructor must finish extending commonTableTitles before any of them runs, because both table
 * models copy that array when first created.
 */
public class E2EMainView extends AbstractE2EMonitoringView{

	private static final long serialVersionUID = 798533349047244170L;
	
	/**
	 * Action command values set on the buttons built here, all of which have the controller
	 * registered as their ActionListener; public so other code can compare an event's command
	 * against them.
	 */
	public static final String NEW_BUTTON = "new";
	public static final String EDIT_BUTTON = "edit";
	public static final String DELETE_BUTTON = "delete";
	public static final String COPY_BUTTON = "copy";
	public static final String ENABLE_MONITORING_BUTTON = "enable_monitoring";
	public static final String IMPORT_BUTTON = "import";
	
	/**
	 * Component names; the two table names and the combo box name also serve as keys for storing
	 * and restoring their settings under panelModuleName.
	 */
	private static final String SHOW_COMBOBOX_NAME = "SHOW_COMBOBOX_NAME";
	private static final String DATABASE_TABLE_NAME = "DATABASE_TABLE";
	private static final String CLUSTERGROUP_TABLE_NAME = "CLUSTERGROUP_TABLE_NAME";
	
	/**
	 * Appended to the subsystem's logic name to form panelModuleName, so each subsystem keeps its
	 * own stored layout.
	 */
	private static final String E2E_MAINVIEW = "E2E_MAIN_VIEW";
	
	private static final String COPYRIGHT = new String(
	"Licensed Materials - Property of Acme\n" +
	"5724-F89\n" + 
	"5724-F90\n" + 
	"5655-J49\n" +	
	"5655-J50\n" +
	"5697-H82\n" +
	"\n" + 
	"(C) Copyright Acme Corp. 1985, 2009.\n"); //$NON-NLS-1$
	
	/**
	 * Help ids chosen by getContextHelpId from whichever component currently owns keyboard focus.
	 */
	private static final String HELP_ID_DEFAULT = "olm_uwo_e2e_main";
	private static final String HELP_ID_DATABASE = "olm_uwo_e2e_main_db";
	private static final String HELP_ID_GROUPS = "olm_uwo_e2e_main_groups";
	private static final String HELP_ID_BUTTONS = "olm_uwo_e2e_main_buttons";
	
	/**
	 * Base column titles, in the same index order as getCommonMainViewGetterMap. The constructor
	 * appends one or two more titles, so the final length is 10 with full support and 9 without.
	 */
	private String[] commonTableTitles = new String[]{
			NLSMgr.get().getString("MAIN_VIEW_TABLE_NAME"), //$NON-NLS-1$
			NLSMgr.get().getString("MAIN_VIEW_DATABASE_NAME"), //$NON-NLS-1$
			NLSMgr.get().getString("E2E_NUMBER_TRANSACTIONS_MIN_CAP"), //$NON-NLS-1$
			NLSMgr.get().getString("E2E_TRANSACTION_PERCENTAGE"), //$NON-NLS-1$
			NLSMgr.get().getString("MAIN_VIEW_TABLE_TOTALE2ERESPTIME"), //$NON-NLS-1$
			NLSMgr.get().getString("E2E_TOTAL_RESPTIME_PERCENTAGE"), //$NON-NLS-1$
			NLSMgr.get().getString("E2E_RESPTIME_AVG_CAP"),	//$NON-NLS-1$
			NLSMgr.get().getString("E2E_RESPTIME_MAX_CAP") //$NON-NLS-1$
	};
	/**
	 * Index into both tables' columns: 6 is the E2E_RESPTIME_AVG_CAP title paired with
	 * getAvgE2EResponseTime, so both tables sort by average end-to-end response time unless
	 * restored settings say otherwise.
	 */
	int defaultSortedColumn = 6;
	
	private JPanel databasePanel;
	private JPanel clusterGroupTopPanel;
	private JPanel clusterGroupToolbar;
	private JPanel clusterGroupPanel;
	private JPanel buttonPanel;
	
	private JButton newButton;
	private JButton editButton;
	private JButton copyButton;
	private JButton deleteButton;
	
	private SortedTable databaseTable;
	/**
	 * Pending database selection; it stays set until a row with this database name is found, so a
	 * request made before data arrives is served by a later setData.
	 */
	private String databaseNameToPreselect = null;
	private JLabel databaseLabel;
	
	private SortedTable clusterGroupTable;
	private JLabel clusterGroupLabel;
	
	private BeansTableModel<MainViewTableRow> databaseTableModel;
	private BeansTableModel<MainViewTableRow> clusterGroupTableModel;
	private JComboBox showComboBox = null;
	
	private E2EMainViewController controller;
	
	//this holds all workload cluster group rows, the table model only shows the filtered ones...
	private List<MainViewTableRow> clusterGroupRows = new ArrayList<MainViewTableRow>();
	
	//the aggregation level of the data whose rows are being made
	private AggregationLevel aggregationLevel = null;
	
	/**
	 * Filter for the group table. With these defaults only activated groups are shown; both true
	 * shows every group, and both false shows none.
	 */
	private boolean showDisabledGroups = false;
	private boolean showEnabledGroups = true;
	
	/**
	 * Created on first use with the database table as its master; the group table is added to it
	 * as a slave.
	 */
	private CrossTableHighlightingAdapter highlightingAdapter = null;
	/**
	 * Prefix for every persistent setting of this view; built in the constructor from the
	 * subsystem logic name plus E2E_MAINVIEW.
	 */
	private String panelModuleName = null;
	
	public E2EMainView(AbstractSwingMonitoringFrame frame) {
		super(frame);
		// Created before any component, because every listener registration below passes this
		// controller.
		controller = new E2EMainViewController(this);
		
		//add the response time columns, depending on the server side support...
		if(isE2EFullSupport()){
			// Full support adds separate data-server and network average columns, matching the
			// getAvgDataServerResponseTime and getAvgNetworkTime entries the getter map adds in
			// that case.
			String[] temp = new String[commonTableTitles.length+2];
			System.arraycopy(commonTableTitles, 0, temp, 0, commonTableTitles.length);
			temp[temp.length-2] = NLSMgr.get().getString("DS_RESPTIME_AVG_CAP"); //$NON-NLS-1$
			temp[temp.length-1] = NLSMgr.get().getString("NET_RESPTIME_AVG_CAP"); //$NON-NLS-1$
			commonTableTitles = temp;
		}else{
			// Without full support one combined title is appended; the getter map then puts
			// getAvgNetworkTime at index 8 under this title.
			String[] temp = new String[commonTableTitles.length+1];
			System.arraycopy(commonTableTitles, 0, temp, 0, commonTableTitles.length);
			temp[temp.length-1] = NLSMgr.get().getString("NET_AND_DS_TIME_AVG"); //$NON-NLS-1$
			commonTableTitles = temp;
		}
		
		//needed for storing persistent settings...
		panelModuleName = new StringBuilder(String.valueOf(frame.getSubsystem().getLogicName())).append(E2E_MAINVIEW).toString();
	}
	
	/**
	 * Built only once; the button fields stay null until this runs from initializeView, which is
	 * why getDeleteButton, getCopyButton and getEditButton can return null earlier.
	 */
	private JPanel createButtonPanel(){
		if(buttonPanel == null){
			buttonPanel = new JPanel();
			BoxLayout bl = new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS);
			buttonPanel.setLayout(bl);
			buttonPanel.setOpaque(false);
			
			newButton = new JButton(NLSMgr.get().getString("E2E_NEW")); //$NON-NLS-1$
			newButton.setActionCommand(NEW_BUTTON);
			newButton.setToolTipText(NLSMgr.get().getString("E2E_NEW_TOOLTIP"));
			
			editButton = new JButton(NLSMgr.get().getString("E2E_EDIT")); //$NON-NLS-1$
			editButton.setActionCommand(EDIT_BUTTON);
			editButton.setToolTipText(NLSMgr.get().getString("E2E_EDIT_TOOLTIP"));
			
			copyButton = new JButton(NLSMgr.get().getString("E2E_COPY")); //$NON-NLS-1$
			copyButton.setActionCommand(COPY_BUTTON);
			copyButton.setToolTipText(NLSMgr.get().getString("E2E_COPY_TOOLTIP"));
			
			deleteButton = new JButton(NLSMgr.get().getString("E2E_DELETE")); //$NON-NLS-1$
			deleteButton.setActionCommand(DELETE_BUTTON);
			deleteButton.setToolTipText(NLSMgr.get().getString("E2E_DELETE_TOOLTIP"));
			
			//register listener...
			newButton.addActionListener(controller);
			editButton.addActionListener(controller);
			copyButton.addActionListener(controller);
			deleteButton.addActionListener(controller);
			
			// Struts separate the buttons, and trailing glue keeps them at the start of the row.
			buttonPanel.add(newButton);
			buttonPanel.add(Box.createHorizontalStrut(5));
			buttonPanel.add(editButton);
			buttonPanel.add(Box.createHorizontalStrut(5));
			buttonPanel.add(copyButton);
			buttonPanel.add(Box.createHorizontalStrut(5));
			buttonPanel.add(deleteButton);
			buttonPanel.add(Box.createHorizontalGlue());
		}
		return buttonPanel;
	}
	
	private JPanel createDatabasePanel(){
		if(databasePanel == null){
			databasePanel = new JPanel();
			BoxLayout bl = new BoxLayout(databasePanel, BoxLayout.PAGE_AXIS);
			databasePanel.setLayout(bl);
			databasePanel.setOpaque(false);
			databasePanel.setBorder(BorderFactory.createEmptyBorder(20,5,20,5));	
			
			//first add the label...
			JPanel dummy = new JPanel();
			BoxLayout bl2 = new BoxLayout(dummy, BoxLayout.LINE_AXIS);
			dummy.setLayout(bl2);

			databaseLabel = new JLabel();
			databaseLabel.setText(NLSMgr.get().getString("MAIN_VIEW_TITLE_DATABASES")); //$NON-NLS-1$	
			databaseLabel.setAlignmentX(Component.LEFT_ALIGNMENT);
			// Capping the maximum size at the preferred size stops the horizontal BoxLayout from
			// stretching the label across the row.
			databaseLabel.setMaximumSize(databaseLabel.getPreferredSize());
			// Focusable so keyboard and screen-reader users can reach the title; the focus adapter
			// draws a border while it has focus.
			databaseLabel.setFocusable(true);
			AccessibilityHelper.addFocusBorderFocusAdapter(databaseLabel);
			dummy.add(databaseLabel);
			dummy.add(Box.createHorizontalGlue());

			databasePanel.add(dummy);
		
			//create the table and assign a scrollpane to it...
			JScrollPane sp = new JScrollPane(getDatabaseTable());
			databasePanel.add(sp);
			// Glue below the scroll pane takes extra vertical space, so the table keeps its
			// five-row preferred height.
			databasePanel.add(Box.createGlue());
			
			//finally adjust the panels preferred size, so that the table fit's into it...
			Dimension d = dummy.getPreferredSize();
			// The label row is widened to the table's viewport width; for example, a 120-pixel
			// label over a 600-pixel viewport becomes 600 pixels wide, which initializeView then
			// uses to size the button row.
			d.width = Math.max(d.width, getDatabaseTable().getPreferredScrollableViewportSize().width);
			dummy.setPreferredSize(d);
			
			dummy.setOpaque(false);
		}
		return databasePanel;
	}
	
	/**
	 * BorderLayout puts the title and toolbar above the table, and the table's scroll pane takes
	 * all remaining space in the center.
	 */
	private JPanel createClusterGroupPanel(){
		if(clusterGroupPanel == null){
			clusterGroupPanel = new JPanel();
			clusterGroupPanel.setLayout(new BorderLayout());
			clusterGroupPanel.setOpaque(false);
			clusterGroupPanel.setBorder(BorderFactory.createEmptyBorder(0,5,0,5));
			clusterGroupPanel.add(createClusterGroupTopPanel(), BorderLayout.PAGE_START);
			
			JScrollPane sp = new JScrollPane(getClusterGroupTable());
			clusterGroupPanel.add(sp, BorderLayout.CENTER);
			
		}
		return clusterGroupPanel;
	}
	
	/**
	 * The title sits at the top and the toolbar below it; the bottom empty border separates them
	 * from the table.
	 */
	private JPanel createClusterGroupTopPanel(){
		if(clusterGroupTopPanel == null){
			clusterGroupTopPanel = new JPanel();
			clusterGroupTopPanel.setLayout(new BorderLayout());
			clusterGroupTopPanel.setOpaque(false);
			clusterGroupTopPanel.setBorder(BorderFactory.createEmptyBorder(0,0,5,0));
			
			clusterGroupLabel = new JLabel();
			clusterGroupLabel.setText(NLSMgr.get().getString("MAIN_VIEW_TITLE_WCG")); //$NON-NLS-1$
			clusterGroupLabel.setFocusable(true);
			AccessibilityHelper.addFocusBorderFocusAdapter(clusterGroupLabel);
			
			clusterGroupTopPanel.add(clusterGroupLabel, BorderLayout.PAGE_START);
			clusterGroupTopPanel.add(createClusterGroupToolbar(), BorderLayout.PAGE_END);
			
		}
		return clusterGroupTopPanel;
	}
	
	/**
	 * The enable-monitoring button is kept only as a local variable and reaches the controller by
	 * its action command. The combo box is fetched through getShowComboBox, so initializeView and
	 * storePersistentSettings work on the same instance.
	 */
	private JPanel createClusterGroupToolbar(){
		if(clusterGroupToolbar == null){
			clusterGroupToolbar = new JPanel();
			BoxLayout bl = new BoxLayout(clusterGroupToolbar, BoxLayout.LINE_AXIS);
			clusterGroupToolbar.setLayout(bl);
			clusterGroupToolbar.setOpaque(false);
			clusterGroupToolbar.setBorder(BorderFactory.createEmptyBorder(0,0,5,0));
			
			JButton enableMonitoringButton = new JButton(NLSMgr.get().getString("ACTIVATE_PPP")); //$NON-NLS-1$
			enableMonitoringButton.setActionCommand(ENABLE_MONITORING_BUTTON);
			enableMonitoringButton.addActionListener(controller);
			enableMonitoringButton.setToolTipText(NLSMgr.get().getString("E2E_ACTIVATE_TOOLTIP"));
			
			JLabel cbLabel = new JLabel(NLSMgr.get().getString("MAIN_VIEW_SHOW")); //$NON-NLS-1$
			cbLabel.setFocusable(true);
			AccessibilityHelper.addFocusBorderFocusAdapter(cbLabel);
			
			JLabel msgLabel = new JLabel( NLSMgr.get().getString("E2E_WCG_TABLE_DESCR") ); //$NON-NLS-1$
			msgLabel.setFocusable(true);
			AccessibilityHelper.addFocusBorderFocusAdapter(msgLabel);
			
						
			clusterGroupToolbar.add(enableMonitoringButton);
			clusterGroupToolbar.add(Box.createHorizontalStrut(20));
			clusterGroupToolbar.add(cbLabel);
			clusterGroupToolbar.add(Box.createHorizontalStrut(5));
			clusterGroupToolbar.add(getShowComboBox());
			clusterGroupToolbar.add(Box.createHorizontalStrut(20));
			clusterGroupToolbar.add(msgLabel);
			clusterGroupToolbar.add(Box.createHorizontalGlue());
		}
		return clusterGroupToolbar;
	}
	
	/**
	 * The getter map is rebuilt on each call but used only when the table is first created; the
	 * model and table are each created once and then reused.
	 */
	private JTable getDatabaseTable(){
		 Map<Integer, String> mainViewGetterMap = getCommonMainViewGetterMap();
		
		 if(databaseTableModel == null){
			 databaseTableModel = new BeansTableModel<MainViewTableRow>(new MainViewTableRow[0], commonTableTitles, mainViewGetterMap, defaultSortedColumn);
			 try {
				 // Rows are identified by database name, which is unique per row in this table
				 // because setData adds one row per data model.
				 databaseTableModel.setRowIDMethod(MainViewTableRow.class.getMethod("getDatabaseName"));
			 } catch (NoSuchMethodException nsme){
				// Reached only if MainViewTableRow has no getDatabaseName method; with assertions
				// disabled, the model is left without a row-id method.
				assert(false):nsme.getMessage();
			 }
		 }
		 if(databaseTable == null){
			 databaseTable = new SortedTable(databaseTableModel);
			 databaseTable.setName(DATABASE_TABLE_NAME);
			 Dimension d = databaseTable.getPreferredScrollableViewportSize();
			 // The preferred viewport height is fixed at five rows; for example, a row height of
			 // 16 gives 80 pixels.
			 d.height = databaseTable.getRowHeight() * 5;
			 databaseTable.setPreferredScrollableViewportSize(d);
			 
			 // Passes -1 as the status column index, where the group table passes the index of its
			 // isActivated column.
			 databaseTable.setDefaultRenderer(MainViewTableRow.class, new MainViewTableRenderer(mainViewGetterMap, -1));
			 // Column headers may wrap onto two lines, which keeps the long metric titles narrow.
			 GUIUtilities.enableMultipleLineTableHeader(databaseTable, 2);
			 if(AccessibilityHelper.isHighContrastLAF()){
				 databaseTable.setBackground(AccessibilityHelper.getHCLAFBackground());
			 } else {
				 databaseTable.setBackground(Color.WHITE);
			 }
			 AccessibilityHelper.addFocusBorderFocusAdapter(databaseTable);
			 
			 //restore persistent settings, so that user's column layout is correct...
			 databaseTable.restorePersistentSettings(panelModuleName, DATABASE_TABLE_NAME);
		 }
		
		 return databaseTable;
	}
	
	/**
	 * Maps column index to getter name with consecutive indexes from 0. With full support it fills
	 * 0 to 9. Without full support the data-server getter is skipped, so getAvgNetworkTime lands
	 * at 8, matching the shorter title array built in the constructor.
	 */
	private Map<Integer, String> getCommonMainViewGetterMap(){
		int ix = 0;
		Map<Integer, String> commonViewGetterMap = new HashMap<Integer, String>();
		commonViewGetterMap.put(ix++, "getRowDescription"); //$NON-NLS-1$
		commonViewGetterMap.put(ix++, "getDatabaseName"); //$NON-NLS-1$
		commonViewGetterMap.put(ix++, "getTransactionsPerMinute"); //$NON-NLS-1$
		commonViewGetterMap.put(ix++, "getTransactionPercentage"); //$NON-NLS-1$
		commonViewGetterMap.put(ix++, "getTotalE2EResponseTime"); //$NON-NLS-1$
		commonViewGetterMap.put(ix++, "getE2eResponseTimePercentage"); //$NON-NLS-1$
		commonViewGetterMap.put(ix++, "getAvgE2EResponseTime"); //$NON-NLS-1$
		commonViewGetterMap.put(ix++, "getMaxE2EResponseTime"); //$NON-NLS-1$
		if(isE2EFullSupport()){
			commonViewGetterMap.put(ix++, "getAvgDataServerResponseTime"); //$NON-NLS-1$
		}
		commonViewGetterMap.put(ix++, "getAvgNetworkTime"); //$NON-NLS-1$
		return commonViewGetterMap;
	}
	
	/**
	 * Creating the adapter calls getDatabaseTable, so the database table always exists before the
	 * group table is registered as a slave.
	 */
	private CrossTableHighlightingAdapter getHighlightingAdapter(){
		if(highlightingAdapter == null){
			highlightingAdapter = new CrossTableHighlightingAdapter(getDatabaseTable());
		}
		return highlightingAdapter;
	}
	
	/**
	 * Stores the request and tries it at once. If the database has no row yet, the request stays
	 * pending and setData retries it after each data load.
	 */
	public void selectDatabase(String databaseName){
		this.databaseNameToPreselect = databaseName;
		selectDatabaseImpl();
	}
	
	private void selectDatabaseImpl(){
		if(databaseNameToPreselect == null){
			//no database selection enqueued => return...
			return;
		}
		// Linear search for the first row whose database name equals the request; a row with a
		// null name never matches, because equals is called on the requested name.
		int index = -1;
		for(int i=0; i < getDatabaseTable().getRowCount(); i++){
			MainViewTableRow row = getDatabaseTableModel().getRow(i);
			if(row != null){
				String dbName = row.getDatabaseName();
				if(this.databaseNameToPreselect.equals(dbName)){
					index = i;
					break;
				}
			}
		}
		if(index >= 0){
			// A single-row interval replaces any current selection in the database table.
			getDatabaseTable().getSelectionModel().setSelectionInterval(index,index);
			//clear the pending preselection request.
			this.databaseNameToPreselect = null;
		}
	}

	/**
	 * The getter map and columnStatusIndex are only computed when the model is first created,
	 * which is also the call that creates the table, so the renderer always receives them.
	 */
	public JTable getClusterGroupTable() {
		int columnStatusIndex = -1;
		Map<Integer, String> clusterGroupGetterMap = null;
		if(clusterGroupTableModel == null){
			// Four columns follow the common ones. With full support, the 10 common titles give
			// indexes 10 warning, 11 critical, 12 status and 13 last edited, matching the getter
			// indexes assigned below.
			String[] clusterGroupTableTitles = new String[commonTableTitles.length+4];
			System.arraycopy(commonTableTitles, 0, clusterGroupTableTitles, 0, commonTableTitles.length);
			clusterGroupTableTitles[clusterGroupTableTitles.length-4] = NLSMgr.get().getString("E2E_WARNING_PERCENTAGE"); //$NON-NLS-1$
			clusterGroupTableTitles[clusterGroupTableTitles.length-3] = NLSMgr.get().getString("E2E_CRITICAL_PERCENTAGE"); //$NON-NLS-1$
			clusterGroupTableTitles[clusterGroupTableTitles.length-2] = NLSMgr.get().getString("MAIN_VIEW_TITLE_STATUS"); //$NON-NLS-1$
			clusterGroupTableTitles[clusterGroupTableTitles.length-1] = NLSMgr.get().getString("E2E_LAST_EDIT_TIMESTAMP_CAP"); //$NON-NLS-1$
			
			clusterGroupGetterMap = new HashMap<Integer, String>();
			clusterGroupGetterMap.putAll(getCommonMainViewGetterMap());
			int ix = clusterGroupGetterMap.size();
			clusterGroupGetterMap.put(ix++, "getWarningPercentage"); //$NON-NLS-1$
			clusterGroupGetterMap.put(ix++, "getProblemPercentage"); //$NON-NLS-1$
			// The index of the isActivated column is recorded for MainViewTableRenderer, which
			// receives it for the status column.
			columnStatusIndex = ix++;
			clusterGroupGetterMap.put(columnStatusIndex, "isActivated"); //$NON-NLS-1$
			clusterGroupGetterMap.put(ix++, "getLastEdited"); //$NON-NLS-1$
			
			clusterGroupTableModel = new BeansTableModel<MainViewTableRow>(new MainViewTableRow[0], clusterGroupTableTitles, clusterGroupGetterMap, defaultSortedColumn);
			 try {
				 clusterGroupTableModel.setRowIDMethod( MainViewTableRow.class.getMethod("getDatabaseName") );
			 } catch (NoSuchMethodException nsme){
				 assert(false):nsme.getMessage();
			 }	
		}
		if(clusterGroupTable == null){
			//create the table and configure it...
			clusterGroupTable = new SortedTable(clusterGroupTableModel);
			clusterGroupTable.setName(CLUSTERGROUP_TABLE_NAME);
			Dimension d = clusterGroupTable.getPreferredScrollableViewportSize();
			d.height = clusterGroupTable.getRowHeight() * 5;
			clusterGroupTable.setPreferredScrollableViewportSize(d);
			// Single selection, since drillDownIntoClusterGroupView acts on one selected row.
			clusterGroupTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			
			GUIUtilities.enableMultipleLineTableHeader(clusterGroupTable, 2);
			if(AccessibilityHelper.isHighContrastLAF()){
				clusterGroupTable.setBackground(AccessibilityHelper.getHCLAFBackground());
			} else {
				clusterGroupTable.setBackground(Color.WHITE);
			}
			
			//register the listeners
			clusterGroupTable.addMouseListener(controller);
			clusterGroupTable.getSelectionModel().addListSelectionListener(controller);
			
			//configure the table renderer
			getHighlightingAdapter().addSlaveTable(clusterGroupTable, new MainViewTableRenderer(clusterGroupGetterMap, columnStatusIndex));
			// The default renderer is the highlighting adapter itself, which holds the
			// MainViewTableRenderer registered above for this slave table.
			clusterGroupTable.setDefaultRenderer(MainViewTableRow.class, getHighlightingAdapter());
			
			// The controller also receives key events from the group table, in addition to the
			// mouse and selection events registered above.
			clusterGroupTable.addKeyListener(controller);
			AccessibilityHelper.addFocusBorderFocusAdapter(clusterGroupTable);
	
			 //restore persistent settings, so that user's column layout is correct...
			clusterGroupTable.restorePersistentSettings(panelModuleName, CLUSTERGROUP_TABLE_NAME);
		}
		
		return clusterGroupTable;
	}	
	
	/**
	 * The model returns the row bean itself for column 0, hence the cast. Drill-down happens only
	 * when the row carries a cluster group, allows drill-down, and no wait cursor is showing.
	 */
	public void drillDownIntoClusterGroupView(){
		int rowIx = getClusterGroupTable().getSelectedRow();
		MainViewTableRow row = (MainViewTableRow) clusterGroupTableModel.getValueAt(rowIx, 0);
			
		if(row.getClusterGroup() != null && row.isDrilldownEnabled() && !this.isWaitMouseCursorSet()){
			drillDownIntoClusterGroupView(row.getClusterGroup()); 
		}
	}
	
	/**
	 * Opens the view for the given workload cluster group, or brings it to front if it is already open.
	 * @param group the group, for which to open / bring to front the view.
	 */
	public E2EClusterGroupView drillDownIntoClusterGroupView(WorkloadClusterGroup group){
		// The three id counters (database name, group name, group id) identify the child view, so
		// a second request for the same group finds the existing anchor instead of opening another
		// view.
		E2EClusterGroupView result = null;
		IntCounter ic = new IntCounter("WCGID", 0, ((short)64), group.getID(), 5); //$NON-NLS-1$
		StringCounter sc = new StringCounter("DBNAME", 0, ((short)64), group.getDatabase() , 2); //$NON-NLS-1$
		StringCounter nc = new StringCounter("WCGNAME", 0, ((short)64), group.getName(), 2); //$NON-NLS-1$
		
		Counter[] idCounters = new Counter[]{
				sc,
				nc,
				ic			
		};

		// A null anchor means no view for these ids is open: a new view is created and opened, and
		// then the frame is asked to refresh. The cast assumes the owning frame is an E2EFrame.
		CentralSnapshotDisplay.PanelAnchor pa = getPanelAnchorForIDCounters(idCounters);
		if(pa == null){
			result = new E2EClusterGroupView(getAbstractSwingMonitoringFrame(), group);
			openNewChildView(result,idCounters);
			((E2EFrame)this.getAbstractSwingMonitoringFrame()).triggerRefresh();
		}else{
			// An existing view is only brought to front; the result stays null if the anchor's
			// attached panel is not an E2EClusterGroupView.
			showPanelAnchor(pa);
			if(pa.getAttachedPanel() instanceof E2EClusterGroupView){
				result = (E2EClusterGroupView)pa.getAttachedPanel();
			}
		}
	
		return result;
	}

	@Override
	public void initializeView() {
		BoxLayout bl = new BoxLayout(this, BoxLayout.PAGE_AXIS);
		setLayout(bl);
		
		JPanel southPanel = new JPanel();
		BoxLayout bl2 = new BoxLayout(southPanel, BoxLayout.PAGE_AXIS);
		southPanel.setLayout(bl2);
		southPanel.setOpaque(false);
		
		// The cluster group panel is added above the button panel.
		southPanel.add(createClusterGroupPanel());
		
		JPanel p = new JPanel();
		BoxLayout bl3 = new BoxLayout(p, BoxLayout.LINE_AXIS);
		p.setLayout(bl3);
		p.setOpaque(false);
		
		p.add(createButtonPanel());
		p.add(Box.createGlue());
		
		southPanel.add(p);
		southPanel.add(Box.createGlue());		
		
		JPanel dbp = createDatabasePanel();
		add(dbp);
		add(southPanel);
		add(Box.createGlue());
		
		
		//make the button row at least as wide as the database panel...
		Dimension d = p.getPreferredSize();
		// Uses the width computed in createDatabasePanel; for example, a 300-pixel button row
		// under a 600-pixel database panel becomes 600 wide.
		d.width = Math.max(d.width, dbp.getPreferredSize().width);
		p.setPreferredSize(d);
		// Runs only after createButtonPanel has assigned the button fields, so the controller sees
		// real buttons.
		controller.updateButtons();
		
		//try to restore last selected combo box item...
		Integer stored = PersistenceHandler.getPersistentObjectSafely(panelModuleName, getShowComboBox().getName(), Integer.class);
		// Only indexes below 3 are restored, since the combo box holds three items. Changing the
		// selection notifies the controller's ItemListener, the same path a user choice takes.
		if(stored != null && stored.intValue() < 3){
			getShowComboBox().setSelectedIndex(stored.intValue());
		}
	}

	@Override
	public boolean showPartitionPart() {
		// This view has no partition part.
		return false;
	}

	/**
	 * A per-minute metric's counter gives its sum per minute of the table's timeframe, at the aggregation level of
	 * the data that setData was given (ClusterGroupTableRow.getCounter).
	 */
	@Override
	protected Counter getCounterSafely(final E2EMetricType type, final E2EMetricTable table) {
		// The superclass counter is adjusted with the table and the current aggregationLevel
		// field, so aggregationLevel must be assigned before rows from that model are built, as
		// setData does.
		return ClusterGroupTableRow.getCounter(type, super.getCounterSafely(type, table), table, aggregationLevel);
	}

	@Override
	public void setData(Map<E2EDataModel,E2EMetricModel> data) {
		getDatabaseTableModel().clear();
		clusterGroupRows.clear();
		Iterator<E2EDataModel> iter = data.keySet().iterator();
		while(iter.hasNext()){
			E2EDataModel model = iter.next();
			String database = model.getDatabase();
			E2EMetricModel metricModel = data.get(model);
			// The aggregation level is overwritten for each data model before its rows are built,
			// so every row is adjusted with the level of its own model.
			aggregationLevel = metricModel.getAggregationLevel();
			E2EMetricTable dbMetrics = metricModel.getDatabaseMetrics();
			WorkloadClusterGroup[] groups = model.getWorkloadClusterGroups();
			for(WorkloadClusterGroup g: groups){
				E2EMetricTable table = metricModel.getClusterMetrics(g);
				clusterGroupRows.add(createRow(g, table));
			}
			// One total row per data model, added after that model's group rows.
			getDatabaseTableModel().addRow(createDatabaseRow(database, dbMetrics));
		}
		// The group table is refilled from the complete list through the current filter, then
		// sorted.
		reinitWorkloadClusterGroupTable();
		
		// Sorting comes before the change event, so listeners see rows already in sorted order.
		getDatabaseTableModel().sort();
		getDatabaseTableModel().fireTableDataChanged();
		
		//select correct database, if no database selection was requested, a NOP is executed...
		selectDatabaseImpl();
	}

	/**
	 * Clears the table model and copies in only the matching rows; clusterGroupRows itself is
	 * never filtered, so changing the flags can bring hidden rows back without new data.
	 */
	private void reinitWorkloadClusterGroupTable(){
		getClusterGroupTableModel().clear();
		for(int i=0; i < clusterGroupRows.size(); i++){
			MainViewTableRow row = clusterGroupRows.get(i);
			// A row is kept if disabled rows are allowed or it is activated, and enabled rows are
			// allowed or it is not activated. With the defaults (disabled false, enabled true), an
			// activated row passes and a deactivated one fails.
			if( (showDisabledGroups || row.isActivated()) && (showEnabledGroups || !row.isActivated())){
				getClusterGroupTableModel().addRow(row);
			}
		}
		getClusterGroupTableModel().sort();
		getClusterGroupTableModel().fireTableDataChanged();
	}
	
	/**
	 * Each metric goes through getCounterSafely, so per-minute values reflect aggregationLevel.
	 * The row description is the group name.
	 */
	private MainViewTableRow createRow(WorkloadClusterGroup group, E2EMetricTable metrics){
		Counter trxPerMin = getCounterSafely(E2EMetricType.NumberOfTransactionsPerMinute, metrics);
		Counter trxPerCentage = getCounterSafely(E2EMetricType.NumberOfTransactionsPercentage, metrics);
		Counter totalE2ERespTime = getCounterSafely(E2EMetricType.E2EResponseTimeTotal, metrics);
		Counter e2eRespTimePerCentage = getCounterSafely(E2EMetricType.E2EResponseTimeTotalPercentage, metrics);
		Counter avgE2ERespTime = getCounterSafely(E2EMetricType.E2EResponseTimeAvg, metrics);
		Counter maxE2ERespTime = getCounterSafely(E2EMetricType.E2EResponseTimeMax, metrics);
		Counter avgDSRespTime = getCounterSafely(E2EMetricType.DataServerResponseTimeAvg, metrics);
		Counter avgNetworkTime = getCounterSafely(E2EMetricType.NetworkTimeAvg, metrics);
		
		Counter warningPerc = getCounterSafely(E2EMetricType.NumberOfTransactionsE2EWarningsPercentage, metrics);
		Counter problemPerc = getCounterSafely(E2EMetricType.NumberOfTransactionsE2EProblemsPercentage, metrics);
		// The last-edited counter is built from the group's timestamp for this subsystem and given
		// an empty counter name.
		Counter lastEdited = CounterUtilities.createCounter("", group.getLastEditTimestamp(), getAbstractSwingMonitoringFrame().getSubsystem() ); //$NON-NLS-1$
		
		return new MainViewTableRow(group.getDatabase(), group.getName(), trxPerMin, trxPerCentage, totalE2ERespTime, e2eRespTimePerCentage, 
				avgE2ERespTime, maxE2ERespTime, avgDSRespTime, avgNetworkTime, warningPerc, problemPerc, 
				lastEdited, group);
	}
	
	/**
	 * The localized TOTAL pattern is formatted with the database name as its argument. The
	 * last-edited counter and the group are null, so the row carries no cluster group.
	 */
	private MainViewTableRow createDatabaseRow(String databaseName, E2EMetricTable dbMetrics){
		Counter trxPerMin = getCounterSafely(E2EMetricType.NumberOfTransactionsPerMinute, dbMetrics);
		Counter trxPerCentage = getCounterSafely(E2EMetricType.NumberOfTransactionsPercentage, dbMetrics);
		Counter totalE2ERespTime = getCounterSafely(E2EMetricType.E2EResponseTimeTotal, dbMetrics);
		Counter e2eRespTimePerCentage = getCounterSafely(E2EMetricType.E2EResponseTimeTotalPercentage, dbMetrics);
		Counter avgE2ERespTime = getCounterSafely(E2EMetricType.E2EResponseTimeAvg, dbMetrics);
		Counter maxE2ERespTime = getCounterSafely(E2EMetricType.E2EResponseTimeMax, dbMetrics);
		Counter avgDSRespTime = getCounterSafely(E2EMetricType.DataServerResponseTimeAvg, dbMetrics);
		Counter avgNetworkTime = getCounterSafely(E2EMetricType.NetworkTimeAvg, dbMetrics);
		
		// Database rows have no warning or critical percentages of their own; placeholder counters
		// fill those fields.
		Counter warningPerc = createNPCounter();
		Counter problemPerc = createNPCounter();
		
		return new MainViewTableRow(databaseName, MessageFormat.format(NLSMgr.get().getString("TOTAL"), databaseName), //$NON-NLS-1$
				trxPerMin, trxPerCentage, totalE2ERespTime, e2eRespTimePerCentage, 
				avgE2ERespTime, maxE2ERespTime, avgDSRespTime, avgNetworkTime, warningPerc, problemPerc, null,
				null);
	}
	
	@Override
	public void updateDataUpdateRequests(Map<E2EDataModel,E2EDataUpdateRequest> requestMap){
		// Every metric type that createRow and createDatabaseRow read appears in this list, along
		// with some count types that they do not read directly.
		IE2EMetricDefinition[] defs = new IE2EMetricDefinition[]{
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsTotal),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsPercentage),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotal),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeTotalPercentage),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsPerMinute),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.E2EResponseTimeMax),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.DataServerResponseTimeAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.NetworkTimeAvg),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EWarnings),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EProblems),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EProblemsPercentage),
			E2ECounterUtilities.getDefinitionForType(E2EMetricType.NumberOfTransactionsE2EWarningsPercentage)
		};
		
		Iterator<E2EDataModel> iter = requestMap.keySet().iterator();
		while(iter.hasNext()){
			E2EDataModel model = iter.next();
			E2EDataUpdateRequest req = requestMap.get(model);
			WorkloadClusterGroup[] groups = model.getWorkloadClusterGroups();
			for(WorkloadClusterGroup g: groups){
				// The same definitions are requested for each group of the model, then once more
				// with a null group.
				req.addMetrics(g, defs);
			}
			req.addMetrics(null, defs);
		}
	}
	
	/**
	 * @return the deleteButton
	 */
	public JButton getDeleteButton() {
		// Null until createButtonPanel has run from initializeView.
		return deleteButton;
	}

	/**
	 * @return the copyButton
	 */
	public JButton getCopyButton() {
		// Null until createButtonPanel has run from initializeView.
		return copyButton;
	}
	
	/**
	 * @return the editButton
	 */
	public JButton getEditButton() {
		// Null until createButtonPanel has run from initializeView.
		return editButton;
	}

	/**
	 * @param showDisabledGroups the showDisabledGroups to set
	 */
	public void setShowDisabledGroups(boolean showDisabledGroups) {
		// Re-filters the group table at once from the kept rows; no new data is requested.
		this.showDisabledGroups = showDisabledGroups;
		reinitWorkloadClusterGroupTable();
	}

	/**
	 * @param showEnabledGroups the showEnabledGroups to set
	 */
	public void setShowEnabledGroups(boolean showEnabledGroups) {
		// Re-filters the group table at once from the kept rows; no new data is requested.
		this.showEnabledGroups = showEnabledGroups;
		reinitWorkloadClusterGroupTable();
	}
	
	/**
	 * Each table is preceded by its title label, in screen order: database table first, then
	 * groups. Calling the table getters creates the tables if they do not exist yet.
	 */
	public List<PrintableComponent> getPrintableComponents() {
		List<PrintableComponent> result = new ArrayList<PrintableComponent>();
		
		result.add(new DescriptionLabel(databaseLabel, true));
		result.add(new DefaultPrintableTable(getDatabaseTable()));
		
		result.add(new DescriptionLabel(clusterGroupLabel, true));
		result.add(new DefaultPrintableTable(getClusterGroupTable()));
		
		
		HTMLExportUtilities.configurePrintableComponents(result, 0,0);
		
		return result;
	}

	public CommonISPrintPanels getPrintablePanels() {
		// A single printable panel holds all four components, headed by the title of this view's
		// panel anchor.
		PrintablePanel panel = new DefaultPrintablePanel(getPrintableComponents());
		CommonISPrintPanels printPanels = new CommonISPrintPanels();
		printPanels.setCurrentPanel(0);
		printPanels.setPanels(new PrintablePanel[]{panel});
		printPanels.setHeadings(new String[]{getAbstractSwingMonitoringFrame().getPanelAnchorForView(this).getTitle()});
		getAbstractSwingMonitoringFrame().getPanelAnchorForView(this);
        return printPanels;
	}

	@Override
	public String getContextHelpId()
	{
		// The database panel is checked before the group panel, and only then is the focus owner
		// checked for being any button. The enable-monitoring button sits inside the group panel,
		// so it gets the groups help id, while the New, Edit, Copy and Delete buttons get the
		// buttons help id.
		String helpId = HELP_ID_DEFAULT;
		Component c = FocusManager.getCurrentManager().getFocusOwner();
		if (c != null)
		{
			if (SwingUtilities.isDescendingFrom(c, databasePanel)) {
				helpId = HELP_ID_DATABASE;
			} else if (SwingUtilities.isDescendingFrom(c, clusterGroupPanel)) {
				helpId = HELP_ID_GROUPS;
			} else if (c instanceof AbstractButton) {
				helpId = HELP_ID_BUTTONS;
			}
		}
		return (helpId);
	}

	/**
	 * @return the clusterGroupTableModel
	 */
	public BeansTableModel<MainViewTableRow> getClusterGroupTableModel() {
		// Null until getClusterGroupTable has run once.
		return clusterGroupTableModel;
	}

	/**
	 * @return the databaseTableModel
	 */
	public BeansTableModel<MainViewTableRow> getDatabaseTableModel() {
		// Null until getDatabaseTable has run once.
		return databaseTableModel;
	}
	
	@Override
	public void storePersistentSettings(){
		// Column layouts are stored under the same panelModuleName and table-name keys that the
		// table getters restore from. Calling the getters here creates the tables if they were not
		// built yet.
		if(getDatabaseTable() instanceof SortedTable){
			((SortedTable)getDatabaseTable()).storePersistentSettings(panelModuleName, getDatabaseTable().getName());
		}
		if(getClusterGroupTable() instanceof SortedTable){
			((SortedTable)getClusterGroupTable()).storePersistentSettings(panelModuleName, getClusterGroupTable().getName());
		}
		
		// The selected index is stored under the combo box name; initializeView reads it back as
		// an Integer.
		PersistenceHandler.setPersistentObject(panelModuleName, getShowComboBox().getName(), getShowComboBox().getSelectedIndex());
	}

	/**
	 * Lazily creates the combo box that filters the workload cluster group table.
	 */
	public JComboBox getShowComboBox() {
		// Three items in fixed order; initializeView restores only indexes 0 to 2 from stored
		// settings.
		if (showComboBox == null) {
			showComboBox = new JComboBox();
			showComboBox.setName(SHOW_COMBOBOX_NAME);			
			showComboBox.addItem(NLSMgr.get().getString("E2E_SHOW_COMBOBOX_LABEL_1"));
			showComboBox.addItem(NLSMgr.get().getString("E2E_SHOW_COMBOBOX_LABEL_2"));
			showComboBox.addItem(NLSMgr.get().getString("E2E_SHOW_COMBOBOX_LABEL_3"));
			showComboBox.setToolTipText(NLSMgr.get().getString("E2E_SHOW_WCG_COMBOBOX_TOOLTIP"));
			// Capping the maximum size at the preferred size keeps the toolbar's BoxLayout from
			// stretching the combo box.
			showComboBox.setMaximumSize(showComboBox.getPreferredSize());

			// The controller is notified of selection changes, including the one made when
			// initializeView restores the stored index.
			showComboBox.addItemListener(controller);
		}
		return showComboBox;
	}	
}
