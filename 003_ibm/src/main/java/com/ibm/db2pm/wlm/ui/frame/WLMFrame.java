/*
 * Drives the WLM monitoring window. The constructor registers eleven processor factories with
 * UDBSnapshotStore, and dispose removes the same types again; initialize hides the member
 * selector, builds the table popup and sets the first menu enablement. Most runtime behaviour sits
 * in the inner EventHandler, which reacts to panels opening, tab and tree selection changes, data
 * transfers and table clicks. It rebuilds a HISTOGRAMBIN filter from the identifier counters of
 * all open panels, refreshes status messages and the data timestamp, and turns a right-click or
 * Shift+F10 on a table row into a preselection for the activity tracing dialog. The displayed
 * database, service class, work class and work action are all derived on demand from the
 * identifier counters of the current panel anchor, and static blocks fill the per-table query
 * limits and the histogram column mappings.
 */
package com.ibm.db2pm.wlm.ui.frame;

import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.DefaultAbstractCommonISFrame;
import com.ibm.db2pm.framework.snapshot.SnapshotEventHandler;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBServerStatusMessage;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSnapshotStore;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.gui.engine.elements.InfoArea;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.AbstractModelObject;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import com.ibm.db2pm.services.model.partitionsets.PartitionManager;
import com.ibm.db2pm.services.model.partitionsets.PartitionSet;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.swing.table.DSGTableModel;
import com.ibm.db2pm.services.swing.table.SortedTableHeaderRenderer;
import com.ibm.db2pm.wlm.WLMUtilities;
import com.ibm.db2pm.wlm.definitions.connectors.hostconnection.WLMDefinitionsProcessorFactory;
import com.ibm.db2pm.wlm.definitions.connectors.ui.ServiceClassDefinitionsProcessorFactory;
import com.ibm.db2pm.wlm.definitions.connectors.ui.ThresholdDefinitionsProcessorFactory;
import com.ibm.db2pm.wlm.definitions.connectors.ui.WLMDatabaseCounterProcessorFactory;
import com.ibm.db2pm.wlm.definitions.connectors.ui.WLMObjectCountDefinitionProcessorFactory;
import com.ibm.db2pm.wlm.definitions.connectors.ui.WorkClassAndWorkActionDefinitionProcessorFactory;
import com.ibm.db2pm.wlm.definitions.connectors.ui.WorkloadDefinitionsProcessorFactory;
import com.ibm.db2pm.wlm.definitions.model.Database;
import com.ibm.db2pm.wlm.definitions.model.ModelManager;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModel;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IModelObject;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IServiceClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkAction;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkClass;
import com.ibm.db2pm.wlm.definitions.model.interfaces.IWorkload;
import com.ibm.db2pm.wlm.nls.NLSManager;
import com.ibm.db2pm.wlm.statistics.processors.HistogramStatisticsProcessorFactory;
import com.ibm.db2pm.wlm.statistics.processors.ServiceClassStatisticsProcessorFactory;
import com.ibm.db2pm.wlm.statistics.processors.WorkClassStatisticsProcessorFactory;
import com.ibm.db2pm.wlm.statistics.processors.WorkloadStatisticsProcessorFactory;
import com.ibm.db2pm.wlm.ui.dialog.ChangeMonitorSettingsDialog;
import com.ibm.db2pm.wlm.ui.dialog.StartWLMActivityTracingDialog;
import com.ibm.db2pm.wlm.ui.dialog.WLMActTraceFrameKey;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This class implements the GUI interface for the <code>WLM</code> component.
 */
public class WLMFrame extends DefaultAbstractCommonISFrame {
	/**
	 * Constant containing the copyright information
	 */
	private static final String        WLMCOPYRIGHT          = new String(
	 "Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
	 "5724-F89\n" + //$NON-NLS-1$
	 "5724-F90\n" + //$NON-NLS-1$
	 "5655-J49\n" + //$NON-NLS-1$
	 "5655-J50\n" + //$NON-NLS-1$
	 "5697-H82\n\n" + //$NON-NLS-1$
	 "(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$
	
	/**
	 * Fully qualified class name, handed out by getModuleName to identify this module in dialogs.
	 */
	private static final String PERS_MODULE_NAME        = WLMFrame.class.getName();
	/**
	 * Base names of the data XML and the GUI XML, returned by getDB2XMLFileName and
	 * getGUIXMLFileName.
	 */
	private static final String XML_FILE_NAME           = "db2_uwo_wlm"; //$NON-NLS-1$
	private static final String GUI_XML_FILE_NAME       = "gui_wlm"; //$NON-NLS-1$
	/**
	 * Compared with Table.getName in applyDefaultSortOrder to find the histogram table that gets a
	 * default sort.
	 */
	private static final String TABLE_NAME_HISTOGRAM    = "HISTOGRAM"; //$NON-NLS-1$
	/**
	 * Table name that receives the WHERE condition built by updateHistogramQueryString through
	 * setSpecialQualifierStatement.
	 */
	private static final String TB_HISTOGRAMBIN         = "HISTOGRAMBIN"; //$NON-NLS-1$
	/**
	 * Tag of the GUI XML element whose first child defines the table popup built in initialize.
	 */
	private static final String GUI_XML_POPUP_MENU      = "wlmActivityPopupMenu"; //$NON-NLS-1$
	/**
	 * Action command of the menu entry, which opens the tracing dialog without preselection; the
	 * popup command below passes on what the last right-click captured.
	 */
	private static final String AC_WLM_ACTIVITY_SUMMARY = "wlm.activity.summary"; //$NON-NLS-1$
	private static final String AC_WLM_ACTIVITY_SUMMARY_POPUP = "wlm.activity.summary.popup"; //$NON-NLS-1$
	/**
	 * Row counter name treated like WLD1 in openPopupMenu, so its integer value is looked up as a
	 * workload id.
	 */
	private static final String CN_WLSTATS_WLID         = "WLS7"; //$NON-NLS-1$
	/**
	 * Created here but filled by the static block at the end of the class; static initializers run
	 * in textual order, so the map exists before fillTableLimits writes to it.
	 */
	private static final Map<String, Integer> TABLE_LIMITS = new HashMap<String, Integer>();
	/**
	 * Symbolic names of the statistics page node and of the info area on that page, matched in
	 * setLongStatusMessageText.
	 */
	private static final String WLM_STATS_NODE_SYMBNAME = "WLM_STATISTICS"; //$NON-NLS-1$
	private static final String WLM_MONITORING_STATS_SYMBNAME = "WLM_STATISTICS_STATUS"; //$NON-NLS-1$
	public static final  String WLM_ICON_NAME           = "TBB_WLM.gif"; //$NON-NLS-1$
	
	/**
	 * Stays null if building the popup in initialize fails; openPopupMenu checks this before
	 * showing it.
	 */
	private XMLPopupMenu tablePopup = null;
	/**
	 * Created lazily by getEventHandler; the same instance serves as popup action listener, tab
	 * change listener, tree selection listener and table mouse/key listener.
	 */
	private SnapshotEventHandler eventHandler = null;
	/**
	 * Set once the histogram layouter and tab listener are installed, so repeated
	 * getSnapshotDisplay calls do not install them again.
	 */
	private boolean callAreaSet = false;
	
	/**
	 * The super constructor runs before any factory is registered; initialize is called only after
	 * all eleven are in place.
	 */
	public WLMFrame(PMFrame aParentFrame, FrameKey aFrameKey, Subsystem aSubsystem, HashMap<?, ?> systemInfo) {
		super(aParentFrame, aFrameKey, aSubsystem, NLSManager.getInstance().getString("WLM_FRAME_TITLE"), systemInfo); //$NON-NLS-1$
		
		UDBSnapshotStore.registerProcessorFactory(new WLMDefinitionsProcessorFactory());
		UDBSnapshotStore.registerProcessorFactory(new ServiceClassDefinitionsProcessorFactory());
		UDBSnapshotStore.registerProcessorFactory(new WorkloadDefinitionsProcessorFactory());
		UDBSnapshotStore.registerProcessorFactory(new WorkClassAndWorkActionDefinitionProcessorFactory());
		UDBSnapshotStore.registerProcessorFactory(new WLMObjectCountDefinitionProcessorFactory());
		UDBSnapshotStore.registerProcessorFactory(new ThresholdDefinitionsProcessorFactory());
		UDBSnapshotStore.registerProcessorFactory(new ServiceClassStatisticsProcessorFactory());
		UDBSnapshotStore.registerProcessorFactory(new WorkloadStatisticsProcessorFactory());
		UDBSnapshotStore.registerProcessorFactory(new WLMDatabaseCounterProcessorFactory());
		UDBSnapshotStore.registerProcessorFactory(new HistogramStatisticsProcessorFactory());
		UDBSnapshotStore.registerProcessorFactory(new WorkClassStatisticsProcessorFactory());

		initialize();
	}
	
	/**
	 * Deregisters the eleven factory types registered by the constructor, passing a new instance
	 * of each, and only then lets the superclass dispose the frame.
	 */
	public void dispose() {
		UDBSnapshotStore.deregisterProcessorFactory(new WLMDefinitionsProcessorFactory());
		UDBSnapshotStore.deregisterProcessorFactory(new ServiceClassDefinitionsProcessorFactory());
		UDBSnapshotStore.deregisterProcessorFactory(new WorkloadDefinitionsProcessorFactory());
		UDBSnapshotStore.deregisterProcessorFactory(new WorkClassAndWorkActionDefinitionProcessorFactory());
		UDBSnapshotStore.deregisterProcessorFactory(new WLMObjectCountDefinitionProcessorFactory());
		UDBSnapshotStore.deregisterProcessorFactory(new ThresholdDefinitionsProcessorFactory());
		UDBSnapshotStore.deregisterProcessorFactory(new ServiceClassStatisticsProcessorFactory());
		UDBSnapshotStore.deregisterProcessorFactory(new WorkloadStatisticsProcessorFactory());
		UDBSnapshotStore.deregisterProcessorFactory(new WLMDatabaseCounterProcessorFactory());
		UDBSnapshotStore.deregisterProcessorFactory(new HistogramStatisticsProcessorFactory());
		UDBSnapshotStore.deregisterProcessorFactory(new WorkClassStatisticsProcessorFactory());
	
		super.dispose();
	}
	
	/**
	 * Returns the name of the DB2 XML to use.
	 * 
	 * @return
	 */
	protected String getDB2XMLFileName() {
		return XML_FILE_NAME;
	}

	/**
	 * @see com.ibm.db2pm.framework.snapshot.DefaultAbstractCommonISFrame#getGUIRootNodeName()
	 */
	protected String getGUIRootNodeName() {
		return "uwo_gui_configuration"; //$NON-NLS-1$
	}
	
	protected String getGUIXMLFileName() {
		return GUI_XML_FILE_NAME;
	}
	
	/**
	 * Returns the icon name to use for this frame.
	 * 
	 * @return
	 */
	protected String getIconName() {
		return WLM_ICON_NAME;
	}

	/**
	 * Returns the name to identify this module in dialogs.
	 * 
	 * @return
	 */
	protected String getModuleName() {
		return PERS_MODULE_NAME;
	}

	protected String getTranslatedFrameName() {
		return NLSManager.getInstance().getString("WLM_FRAME_TITLE"); //$NON-NLS-1$
	}

	/**
	 * Lazy creation guarantees the handler is always an EventHandler, which the cast in
	 * getSnapshotDisplay relies on.
	 */
	protected SnapshotEventHandler getEventHandler() {
		if (eventHandler == null) {
			eventHandler = new EventHandler();
		}

		return eventHandler;
	}

	/**
	 * While the superclass still returns null nothing is installed and the next call tries again;
	 * the first non-null display gets one HistogramChartLayouter serving as both call area
	 * layouter and counter calculator.
	 */
	public CentralSnapshotDisplay getSnapshotDisplay() {
		CentralSnapshotDisplay csd = super.getSnapshotDisplay();
		if (!callAreaSet && csd != null) {
			HistogramChartLayouter hcl = new HistogramChartLayouter(csd, this);
			csd.setCallAreaLayouter(hcl);
			csd.setCounterCalculator(hcl);
			// Tab switches reach EventHandler.stateChanged, which refreshes the status line,
			// timestamp and both menu items.
			csd.getTabbedPane().addChangeListener((EventHandler)getEventHandler());
			callAreaSet = true;
		}
		return csd;
	}
	
	/**
	 * Initialization of all class variables and GUI components
	 */
	protected void initialize() {
		// The superclass must initialize first so the toolbar, menu bar and GUI node used below
		// exist.
		super.initialize();
		getSnapshotToolBar().getMemberSelectPanel().setVisible(false);
		getSnapshotToolBar().validate();

		// Both menu items are evaluated right away so they start in the right state before any
		// panel has been opened.
		updateWLMChangeMonitorSettingsMenuItemState();
		updateWLMActivitySummaryMenuItemState();
		//initialize the Table popup menu
		try {
			// Requires at least one element with this tag; its first child is taken as the popup
			// menu definition, and only PMInternalException from building the menu is handled
			// here.
			ListIterator<?> elems = getGUINode().getElementsByTagName(GUI_XML_POPUP_MENU);
			Object o = elems.next();
			Node n = ((Element)o).getChildAt(0);
			tablePopup = new XMLPopupMenu((Element)n);
			tablePopup.addActionListener(getEventHandler());
			tablePopup.setSelectionModel(new DefaultSingleSelectionModel());
			tablePopup.getSelectionModel().setSelectedIndex(1);
		} catch (PMInternalException e) {
			handleExceptionPublic(e);
		}
	}

	protected void updatePartitionSetWarningStatusLabel(TODCounter dataTOD) {
		// Only UWO subsystems that are not gateways get the warning; for every other subsystem the
		// label keeps its old text.
		if (aSubsystem != null && aSubsystem.isUWO() && !(aSubsystem.isGateway())) {
			String statusMessage = ""; //$NON-NLS-1$


			AbstractModelObject monitoredObject = null;
			// Without a DSG combo box the message is built with a null monitored object.
			if(getSnapshotToolBar().getDSGComboBox() != null){
				monitoredObject = getSnapshotToolBar().getDSGComboBox().getSelectedModelItem();
			}
			statusMessage = PartitionSetUtilities.createHistorySetWarningMessage(aSubsystem, 
																				 dataTOD,
																				 monitoredObject);
			getPartitionSetWarningStatusLabel().setText(statusMessage);
		}
	}	

	/**
	 * Created on first use by getStatusLabel.
	 */
	private JLabel statusLabel = null;
	
	/**
	 * Returns the label in the status line.
	 * 
	 * @return
	 */
	private JLabel getStatusLabel() {
		if (statusLabel == null) {
			statusLabel = new JLabel();
			statusLabel.setName(NLSManager.getInstance().getString("ACC_NAME_STATUS_LABEL")); //$NON-NLS-1$
			
			getStatusLine().addSeperator();
			getStatusLine().addObject(statusLabel);
		}
		
		return statusLabel;
	}
	
	
	/**
	 * Returns the menu item at the given position of the menu bar, or null if there is none.
	 * 
	 * @param menuIx
	 * @param itemIx
	 * @return
	 */
	private JMenuItem getMenuItemSafely(final int menuIx, final int itemIx) {
		JMenuItem result = null;
		
		if (getJMenuBar() != null && getJMenuBar().getMenuCount() > menuIx) {
			JMenu m = getJMenuBar().getMenu(menuIx);
			if (m != null && m.getItemCount() > itemIx) {
				result = m.getItem(itemIx);
			}
		}
		
		return result;
	}
	
	/**
	 * Updates the enablement state of the menu item for the WLM monitor settings.
	 * The menu item is enabled when a database view is displayed.
	 */
	private void updateWLMChangeMonitorSettingsMenuItemState() {
		try {
			GUIUtilities.executeInSwingEventDispatchingThread(new Runnable() {
				public void run() {
					boolean databaseViewOpen = (getDisplayedDatabase() != null);
					// The item is addressed purely by position (first menu, third entry), so
					// reordering that menu in the GUI XML changes which item is toggled.
					JMenuItem item = getMenuItemSafely(0, 2);
					if (item != null) {
						item.setEnabled(databaseViewOpen);
					}
				}
			} , true);
		} catch (InvocationTargetException ite) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, ite);
		}
	}

	/**
	 * Updates the enablement state of the menu item for the WLM activity summary.
	 * The menu item is enabled when a WLM activity summary is possible.
	 */
	private void updateWLMActivitySummaryMenuItemState() {
		try {
			GUIUtilities.executeInSwingEventDispatchingThread(new Runnable() {
				public void run() {
					boolean enable = isWLMActivitySummaryPossible();
					// Fourth entry of the first menu; like the settings item it is found by
					// position only.
					JMenuItem item = getMenuItemSafely(0, 3);
					if (item != null) {
						item.setEnabled(enable);
					}
				}
			} , true);
		} catch (InvocationTargetException ite) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, ite);
		}
	}
	

	/**
	 * Returns, if a WLM activity summary is possible for the given frame. A WLM activity summary is
	 * possible, if a database is displayed and the selected item is not the global view.
	 * 
	 * @return
	 */
	private boolean isWLMActivitySummaryPossible() {
		AbstractModelObject amo = getSnapshotToolBar().getDSGComboBox().getSelectedModelItem();
		if (amo == Partition.GLOBAL || getDisplayedDatabase() == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Menu path: opens the tracing dialog with no service class, workload or partition
	 * preselection.
	 */
	private void openStartWLMActivityTracingDialog() {
		openStartWLMActivityTracingDialog(null, null);
	}
	
	
	/**
	 * At most one of the two arrays may be non-null; if both were passed, only the service classes
	 * would be preselected because that branch is checked first.
	 */
	private void openStartWLMActivityTracingDialog(IServiceClass[] preSelectedClasses, IWorkload[] preSelectedWorkloads) {
		assert((preSelectedClasses == null || preSelectedWorkloads == null));
		
		Database database = getDisplayedDatabase();
		Subsystem system = getSubsystem();
		
		if (system != null && database != null) {
			// Partition list passed to the dialog and used to decide whether partition
			// preselection applies at all.
			Partition [] partitions = PartitionManager.getInstance().getModel(system).getPartitions(false);
			Partition[] preSelectedPartitions = (Partition[])null; 
			
			// if we have partitioned data, and we are in group view mode, preselect the
			// selected partition or the partitions of the selected partition set
			if (partitions.length > 1){
				boolean groupViewEnabled = true;

				if(getCentralSnapshotDisplay() != null){
					groupViewEnabled = getCentralSnapshotDisplay().isGroupViewEnabled(); 
				} 
				
				if(groupViewEnabled){
					AbstractModelObject amo = getSnapshotToolBar().getDSGComboBox().getSelectedModelItem();
					if(amo instanceof Partition){						
						preSelectedPartitions = new Partition[]{(Partition)amo};
					} else if(amo instanceof PartitionSet) { 
						// An empty partition set is turned back into null so the dialog gets no
						// empty preselection.
						preSelectedPartitions = ((PartitionSet)amo).getPartitions_2(false);
						if(preSelectedPartitions.length == 0){
							preSelectedPartitions = (Partition[])null;
						}
					}
				}
			}
						
			
			// One tracing frame per system and database: an open frame, or else its progress
			// dialog, is brought to the front instead of opening a second dialog.
			WLMActTraceFrameKey key = new WLMActTraceFrameKey(system, database);
			PMFrame frame = PMFrame.getFrame(key);
			if (frame != null) {
				frame.toFront();
			} else {
				WLMActTraceFrameKey progressKey = key.createProgressDialogFrameKey();
				PMFrame progressFrame = PMFrame.getFrame(progressKey);
				
				if (progressFrame != null) {
					progressFrame.toFront();
				} else  {
					final StartWLMActivityTracingDialog satd = new StartWLMActivityTracingDialog(key ,partitions);
					
					if(preSelectedClasses != null){
						satd.setPreselectedServiceClasses(preSelectedClasses);
					} else if(preSelectedWorkloads != null){
						satd.setPreselectedWorkloads(preSelectedWorkloads);
					} 
					
					if(preSelectedPartitions != null){
						satd.setPreselectedPartitions(preSelectedPartitions);
					}
					
					satd.setVisible(true);
					
					// The second toFront is queued behind the events pending after setVisible, so
					// it runs after the dialog has been shown.
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							satd.toFront();
						}
					});
				}
			}
		}
	}
	
	/**
	 * Does nothing when the current panel has no identifier counters, no counter whose name ends
	 * in 321, or no WLM model for the database. Preselection priority is the displayed service
	 * class, then the displayed work class, then the work class related to the displayed work
	 * action.
	 */
	public void openWLMMonitoringSettingsDialog() {
		CentralSnapshotDisplay.PanelAnchor current = getSnapshotDisplay().getCurrentPanelAnchor();
		Counter[] idc = current.getIdentifierCounters();
		if (idc != null && idc.length > 0) {
			Subsystem system = getSubsystem();
			// The subsystem's session pool must be a UDBSessionPool; the dialog receives it for
			// its own use.
			UDBSessionPool pool = (UDBSessionPool) system.getSessionPool();
			
			// The value of the first identifier counter whose name ends in 321 is used as the
			// database name, as in getDisplayedDatabase.
			Counter dbc = getCounterWithPostfix(idc, "321"); //$NON-NLS-1$
			if (dbc != null) {
				String dbName = dbc.toString();
				Database database = new Database(system.getLogicName(),dbName, system.getInstanceID());

				IModel model = ModelManager.getInstance().getModel(database);
				if (model != null) {
					IModelObject[] preSelection = (IModelObject[])null;
					
					IServiceClass displayedServiceClass = getDisplayedServiceClass();
					if (displayedServiceClass != null) {
						// A subclass is preselected on its own; a superclass is replaced by all of
						// its subclasses, so a superclass with three subclasses yields three
						// preselected entries.
						if (displayedServiceClass.isSubClass()) {
							preSelection = new IModelObject[] {displayedServiceClass};
						} else {
							preSelection = model.getSubServiceClasses(displayedServiceClass);							
						}
					}
					
					if (preSelection == null) {
						IWorkClass displayedWorkClass = getDisplayedWorkClass();
						if (displayedWorkClass != null) {
							preSelection = new IModelObject[] {displayedWorkClass};
						}
					}
					
					if (preSelection == null) {
						IWorkAction displayedWorkAction = getDisplayedWorkAction();
						if (displayedWorkAction != null) {
							IWorkClass wc = displayedWorkAction.getRelatedWorkClass();
							if (wc != null) {
								preSelection = new IModelObject[] {wc};
							}
						}
					}
					
					// The dialog opens even when nothing could be preselected.
					ChangeMonitorSettingsDialog cmsd = new ChangeMonitorSettingsDialog(this, model, pool);
					if (preSelection != null) {
						cmsd.setSelectedModelObjects(preSelection);
					}
					cmsd.setVisible(true);
				}
			}
		}
	}
	
	/**
	 * Exact-name lookup among the current anchor's identifier counters; returns null when the name
	 * is absent.
	 */
	private Counter getIdentifierCounterWithName(String name) {
		CentralSnapshotDisplay.PanelAnchor current = getSnapshotDisplay().getCurrentPanelAnchor();
		Counter[] idc = current.getIdentifierCounters();
		Counter ret = null;

		if (containsCounter(idc, name)) {
			if (idc != null && idc.length > 0) {
				ret = getCounter(idc, name);
			}
		} 
			
		return ret;
	}


	/**
	 * Returns false for a null or empty identifier array.
	 */
	private boolean containsIdentifierCounter(String name) {
		CentralSnapshotDisplay.PanelAnchor current = getSnapshotDisplay().getCurrentPanelAnchor();
		Counter[] idc = current.getIdentifierCounters();
		boolean contains = false;
		
		if (idc != null && idc.length > 0) {
			contains = containsCounter(idc, name);
		}
		
		return contains;
	}
	
	/**
	 * Rebuilds a new Database on every call from the subsystem's logic name, instance id and the
	 * value of the first identifier counter ending in 321; returns null when there is no current
	 * anchor, no identifier counters or no such counter.
	 */
	private Database getDisplayedDatabase() {
		Database ret = null;

		CentralSnapshotDisplay.PanelAnchor current = getSnapshotDisplay().getCurrentPanelAnchor();
		if (current != null) {
			Counter[] idc = current.getIdentifierCounters();
			if (idc != null && idc.length > 0) {
				Subsystem system = getSubsystem();
				Counter dbc = getCounterWithPostfix(idc, "321"); //$NON-NLS-1$
				if (dbc != null) {
					String dbName = dbc.toString();
					ret = new Database(system.getLogicName(), dbName, system.getInstanceID());
				}
			}
		}
		
		
		return ret;
	}

	/**
	 * Three cases decide the result: an SCD1 integer id is looked up directly; otherwise, with
	 * SCS11.SCS10, SCS10 and SCS11 all present, a subclass is matched by its own name and its
	 * parent's name; otherwise only an SCS11 name is matched among the superclasses.
	 */
	private IServiceClass getDisplayedServiceClass() {
		IServiceClass ret = null;
		Database db = getDisplayedDatabase();

		if (db != null) {
			IModel model = ModelManager.getInstance().getModel(db);
			// The cast assumes an SCD1 identifier is always an IntCounter.
			IntCounter srcClassId = (IntCounter)getIdentifierCounterWithName("SCD1"); //$NON-NLS-1$
			if (srcClassId != null) {
				ret = model.getServiceClass(srcClassId.getValue());
			} else {
				if (containsIdentifierCounter("SCS11.SCS10") && containsIdentifierCounter("SCS10") && containsIdentifierCounter("SCS11")) { //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
					StringCounter subClassName = (StringCounter)getIdentifierCounterWithName("SCS10"); //$NON-NLS-1$
					StringCounter superClassName = (StringCounter)getIdentifierCounterWithName("SCS11"); //$NON-NLS-1$

					if (subClassName != null && superClassName != null) {
						// Example: SCS11 = A and SCS10 = B selects the subclass named B whose
						// parent is named A; the loop does not break, so if several matched, the
						// last one would win.
						IServiceClass[] subclasses = model.getAllSubServiceClasses();
						for (IServiceClass sclass : subclasses) {
							IServiceClass superclass = sclass.getParentServiceClass();
							if (subClassName.toString().equals(sclass.getName()) && superClassName.toString().equals(superclass.getName())) {
								ret = sclass;
							}
						}
						
						return ret;
					}
				} else {
					StringCounter superClassName = (StringCounter)getIdentifierCounterWithName("SCS11"); //$NON-NLS-1$
					if (superClassName != null) {
						// Superclasses are matched by name alone, and again the last matching
						// entry is kept.
						IServiceClass[] superclasses = model.getAllSuperServiceClasses();
						for (IServiceClass sclass : superclasses) {
							if (superClassName.toString().equals(sclass.getName())) {
								ret = sclass;
							}
						}
					} else {
						return ret;
					}
				}
			}
		}
		
		
		return ret;
	}
	

	/**
	 * WCD1 is preferred and WCS8 is the fallback id; both are resolved with the same model lookup.
	 */
	private IWorkClass getDisplayedWorkClass() {
		IWorkClass ret = null;
		Database db = getDisplayedDatabase();

		if (db != null) {
			IModel model = ModelManager.getInstance().getModel(db);
			IntCounter workClassId = (IntCounter)getIdentifierCounterWithName("WCD1"); //$NON-NLS-1$
			if (workClassId == null) {
				workClassId = (IntCounter)getIdentifierCounterWithName("WCS8"); //$NON-NLS-1$
			}
			if (workClassId != null) {
				ret = model.getWorkClass(workClassId.getValue());
			} 
		}
		
		return ret;
	}

	/**
	 * Resolved only from a WAD1 identifier; openWLMMonitoringSettingsDialog uses the result to
	 * reach the related work class.
	 */
	private IWorkAction getDisplayedWorkAction() {
		IWorkAction ret = null;
		Database db = getDisplayedDatabase();

		if (db != null) {
			IModel model = ModelManager.getInstance().getModel(db);
			IntCounter workActionId = (IntCounter)getIdentifierCounterWithName("WAD1"); //$NON-NLS-1$
			if (workActionId != null) {
				ret = model.getWorkAction(workActionId.getValue());
			} 
		}
		
		return ret;
	}

	/**
	 * Returns the first counter whose name ends with the given postfix.
	 * 
	 * @param c
	 * @param postfix
	 * @return
	 */
	private Counter getCounterWithPostfix(Counter[] c, String postfix) {
		Counter ret = null;
		
		for (Counter cn : c) {
			if (cn.getName().endsWith(postfix)) {
				ret = cn;
				break;
			}
		}
		
		return ret;
	}

	/**
	 * Returns the counter with the given symbolic name.
	 * 
	 * @param c
	 * @param symbname
	 * @return
	 */
	private Counter getCounter(Counter[] c, String symbname) {
		Counter ret = null;
		
		for (Counter cn : c) {
			if (cn.getName().equals(symbname)) {
				ret = cn;
				break;
			}
		}
		
		return ret;
	}

	/**
	 * @see com.ibm.db2pm.framework.snapshot.DefaultAbstractCommonISFrame#getSnapshotTime(com.ibm.db2pm.services.message.Message)
	 */
	protected Calendar getSnapshotTime(Message message) {
		TODCounter timestamp = null;
		
		boolean definitions = false;
		
		CentralSnapshotDisplay.PanelAnchor pa = getCentralSnapshotDisplay().getCurrentPanelAnchor();
		if (pa != null) {
			if (pa.getAttachedPanel() instanceof SingleDataPanel) {
				SingleDataPanel sdp = (SingleDataPanel)pa.getAttachedPanel();
				if (sdp != null) {
			        Element pageNode = sdp.getSelectedPageNode();
					if (pageNode != null && pageNode.getAttributeValue("symbname") != null) { //$NON-NLS-1$
						// check whether these are definitions
						definitions = pageNode.getAttributeValue("symbname").contains("DEF"); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
		}
		
		try {
			CounterTable ct = getDataCtrl().getCounterTable();
			TODCounter stats = (TODCounter)ct.getCounterWithName("STATSTS"); //$NON-NLS-1$
			TODCounter def = (TODCounter)ct.getCounterWithName("DEFTS"); //$NON-NLS-1$
	
			// A definitions page without a DEFTS counter falls back to STATSTS.
			if (definitions && def != null) {
				timestamp = def; 
			} else {
				timestamp = stats;
			} 
		} catch (ControllerException ce) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, ce);
		}

		Calendar result = null;
		
		// The superclass fallback is used only when a message is given; updateDataTimestamp passes
		// null, so a missing counter yields null there.
		if (timestamp == null) {
			if (message != null) {
				result = super.getSnapshotTime(message);
			}
		} else {
			result = timestamp.getValueAsCalendar();
		}
		
		return result;
	}
	
	/**
	 * This method updates the timestamp that is used to display the snapshot time
	 * of the current data.
	 */
	private void updateDataTimestamp() {
		Calendar timestamp = getSnapshotTime(null);
		if (timestamp != null) {
			setDataTimeStamp(timestamp);
		} 
	}

	/**
	 * True when getCounter finds a counter with exactly this name.
	 */
	private boolean containsCounter(Counter[] c, String symbname) {
		if (getCounter(c, symbname) != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Shows the first status message of the displayed database in the status bar.
	 */
	private void updateStatusMessages() {
		if (!initialStatusLoaded) {
			retrieveStatusMessage();
		}
		
		CentralSnapshotDisplay csd = getCentralSnapshotDisplay();
		String messageText = "     "; //$NON-NLS-1$
		String longMessageText = NLSManager.getInstance().getString("STATUS_WLM_NO_MESSAGE_LONG"); //$NON-NLS-1$
		
		if (csd != null) {
			CentralSnapshotDisplay.PanelAnchor pa = csd.getCurrentPanelAnchor();
			if (pa != null) {
				Counter[] c = pa.getIdentifierCounters();
				StringCounter dbCounter = null;
				if (c != null) {
					for (Counter cn : c) {
						if (cn.getName().endsWith("321") && cn instanceof StringCounter) { //$NON-NLS-1$
							dbCounter = (StringCounter)cn;
							break;
						}
					}
					
					if (dbCounter != null && dbCounter.isValid()) {
						UDBServerStatusMessage[] msgs = getStatusMessages(dbCounter.getValue());
						// Example: two messages for the displayed database give the first
						// message's _SHORT text in the status label and both _LONG texts joined
						// inside one html block for the info area.
						if (msgs.length > 0) {
							messageText = msgs[0].formatMessage(NLSManager.getInstance(), "_SHORT"); //$NON-NLS-1$
							StringBuffer buf = new StringBuffer("<html>"); //$NON-NLS-1$
							for (UDBServerStatusMessage ssm : msgs) {
								buf.append(ssm.formatMessage(NLSManager.getInstance(), "_LONG")); //$NON-NLS-1$
							}
							buf.append("</html>"); //$NON-NLS-1$
							longMessageText = buf.toString();
						}
					}
				}
				
				// Runs whenever an anchor exists, so the info area is reset to the no-message text
				// when the database has no messages.
				setLongStatusMessageText(pa, longMessageText);
			}
		}
		
		// Runs even without a display, and through getStatusLabel adds the label to the status
		// line on first use.
		getStatusLabel().setText(messageText);
	}

	/**
	 * Shows the long status message in the status info area of the WLM statistics page.
	 * 
	 * @param currentPanelAnchor
	 * @param longMessage
	 */
	private void setLongStatusMessageText(CentralSnapshotDisplay.PanelAnchor currentPanelAnchor, String longMessage) {
		JPanel attPanel = currentPanelAnchor.getAttachedPanel();
		
		if (attPanel instanceof SingleDataPanel) {
			SingleDataPanel sdp = (SingleDataPanel)attPanel;
			
			Element paNode = sdp.getSelectedPageNode();
			if (paNode != null) {
				String symbname = paNode.getAttributeValue("symbname"); //$NON-NLS-1$
				if (WLM_STATS_NODE_SYMBNAME.equals(symbname)) {
					Component[] comps = GUIUtilities.findSubComponents(sdp, InfoArea.class);	
					for (Component comp : comps) {
						InfoArea ia = (InfoArea)comp;
						if (WLM_MONITORING_STATS_SYMBNAME.equals(ia.getSymbolicName())) {
							ia.setContentText(longMessage);
						} 
					}
				}
			}
		}
	}

	/**
	 * Status messages grouped by database name, each list in read order; cleared before every read
	 * and on each dataTransferReady.
	 */
	private Map<String, List<UDBServerStatusMessage>> serverStatusMap = new HashMap<String, List<UDBServerStatusMessage>>();
	/**
	 * Becomes true only after a read succeeds, so updateStatusMessages keeps retrying while reads
	 * fail.
	 */
	private boolean initialStatusLoaded = false;
	
	private void retrieveStatusMessage() {
		// The map is cleared before reading, so a failed read leaves no messages rather than stale
		// ones.
		clearStatusMessages();
		
		SnapshotStore store = null;
		try {
			store = getDataCtrl().getSnapshotStore();
		} catch (ControllerException ce) {
			TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, ce);
		}

		if (store != null && store instanceof UDBSnapshotStore) {
			try {
				// Reads the server status for WLM_STATS; an error is traced and also reported
				// through handleExceptionPublic.
				UDBServerStatusMessage[] messages = ((UDBSnapshotStore) store).readServerStatus("WLM_STATS"); //$NON-NLS-1$
				for (UDBServerStatusMessage message : messages) {
					addStatusMessage(message);
				}
				initialStatusLoaded = true;
			} catch (HostConnectionException hce) {
				TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, hce);
				handleExceptionPublic(hce);
			}			
		}
	}

	/**
	 * Creates the database's list on first use; duplicate messages are kept as separate entries.
	 */
	private void addStatusMessage(UDBServerStatusMessage message) {
		List<UDBServerStatusMessage> l = serverStatusMap.get(message.getDatabaseName());
		
		if (l == null) {
			l = new ArrayList<UDBServerStatusMessage>();
			serverStatusMap.put(message.getDatabaseName(), l);
		}

		l.add(message);
	}

	private void clearStatusMessages() {
		serverStatusMap.clear();
	}

	/**
	 * Returns an empty array, never null, for a database without messages, so callers can test
	 * length directly.
	 */
	private UDBServerStatusMessage[] getStatusMessages(String dbName) {
		List<UDBServerStatusMessage> l = serverStatusMap.get(dbName);

		if (l == null) {
			l = new ArrayList<UDBServerStatusMessage>();
		}

		return l.toArray(new UDBServerStatusMessage[l.size()]);
	}

	/**
	 * Receives framework events plus tree selection, tab change, mouse, key and internal frame
	 * events; it also carries the preselection captured by a right-click until the popup action
	 * consumes it.
	 */
	private class EventHandler extends DefaultAbstractCommonISFrame.DefaultEventHandler implements TreeSelectionListener, ChangeListener, MouseListener, InternalFrameListener, KeyListener {
		/**
		 * Last WHERE condition handed to the store; starting empty means an empty result causes no
		 * store update and no refresh.
		 */
		private String histogramQueryString = ""; //$NON-NLS-1$
		/**
		 * Filled by openPopupMenu and cleared by mousePressed and by both summary actions, so a
		 * popup action only sees the row of the latest right-click.
		 */
		private IServiceClass[] wlmActivitySummaryClasses = null;
		private IWorkload[] wlmActivitySummaryWorkloads = null;
		/**
		 * Panel whose tables currently carry this handler as mouse and key listener, so the
		 * registration can be removed when another panel is registered.
		 */
		private SingleDataPanel oldPanel = null;
		
		private EventHandler() {
			super();
		}

		/**
		 * Creates the histogram query condition for the identifier counters of the given panel.
		 * 
		 * @param pa
		 * @return
		 */
		private String createHistogramQueryPartForPanel(CentralSnapshotDisplay.PanelAnchor pa) {
			StringBuffer buf = new StringBuffer();
			
			Counter[] id = pa.getIdentifierCounters();
			
			if (id != null) {
				Map<String, Counter> idCounterMap = new HashMap<String, Counter>();
				for (Counter counter : id) {
					idCounterMap.put(counter.getName(), counter);
				}
				
				if (containsAllCounters(idCounterMap, histColumnsToSymbnamesServiceClasses)) {
					String part = createHistogramQueryPart(idCounterMap, histColumnsToSymbnamesServiceClasses);
					if (part.length() > 0) {
						buf.append(part);
					}	
				} 
				
				if (containsAllCounters(idCounterMap, histColumnsToSymbnamesWorkClasses)) {
					if (buf.length() > 0) {
						buf.append(" OR "); //$NON-NLS-1$
					}
					String part = createHistogramQueryPart(idCounterMap, histColumnsToSymbnamesWorkClasses);
					if (part.length() > 0) {
						buf.append(part);
					}	
				}
			}
			
			return buf.toString();
		}
		

		/**
		 * Returns whether the counter map contains a counter for each symbolic name of the given mapping.
		 * 
		 * @param idCounterMap
		 * @param columnsToSymbnames
		 * @return
		 */
		private boolean containsAllCounters(Map<String, Counter> idCounterMap, Map<String, String> columnsToSymbnames) {
			boolean ret = true;
			
			for (Iterator<String> symbnames = columnsToSymbnames.keySet().iterator(); symbnames.hasNext(); ) {
				if (!idCounterMap.containsKey(symbnames.next())) {
					ret = false;
					break;
				}
			}
			
			return ret;
		}


		/**
		 * @param idCounterMap
		 * @param columnsToSymbnames ... a map that maps the name of a counter to a column name, containing <symbolicName, columnName> pairs. 
		 * @return
		 */
		private String createHistogramQueryPart(Map<String, Counter> idCounterMap, Map<String, String> columnsToSymbnames) {
			StringBuffer buf = new StringBuffer(" ( "); //$NON-NLS-1$
			boolean nothingAdded = true;
			
			for (Iterator<String> names = idCounterMap.keySet().iterator(); names.hasNext(); ) {
				String cName = names.next();
				Counter counter = idCounterMap.get(cName);
				String columnName = columnsToSymbnames.get(cName);
				String value = counter.getValueAsObject().toString();
				
				if (columnName != null) {
					if (!nothingAdded) {
						buf.append("AND "); //$NON-NLS-1$
					}

					nothingAdded = false;
					buf.append(columnName);
					buf.append('=');
					// String counters are quoted; numbers are inserted as their plain toString
					// text.
					if (counter instanceof StringCounter) {
						buf.append('\'');
						// quotes inside a string literal are doubled
						value = value.replace("'", "''"); //$NON-NLS-1$ //$NON-NLS-2$
					}
					buf.append(value);
					
					if (counter instanceof StringCounter) {
						buf.append('\'');
					}
					buf.append(' ');
				}
			}
			
			buf.append(')');

			String ret = ""; //$NON-NLS-1$
			// Returns the empty string when no counter had a mapped column.
			if (!nothingAdded) {
				ret = buf.toString();
			}
			
			return ret;
		}

		/**
		 * Builds the WHERE statement for the histogram tables from all open panels and
		 * passes it to the snapshot store when it has changed.
		 */
		private void updateHistogramQueryString() {
			ArrayList l = getSnapshotDisplay().getPanelAnchors();
			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			boolean nothingAdded = true;

			for (int i = 0; i < l.size(); i++) {
				CentralSnapshotDisplay.PanelAnchor pa = (CentralSnapshotDisplay.PanelAnchor)l.get(i);
				
				String part = createHistogramQueryPartForPanel(pa);
				if (part.length() > 0) {
					if (!nothingAdded) {
						pw.println();
						pw.print("     OR "); //$NON-NLS-1$
					}

					pw.print('(');
					pw.print(part);
					pw.print(')');
					nothingAdded = false;
				}
			}
			
			String query = sw.toString();
			
		    try {
		    	// The store is updated and a refresh started only when the text differs from the
		    	// last one; if every panel's condition disappears, the empty string is sent.
		    	boolean newQuery = !histogramQueryString.equals(query);
		    	if (newQuery) {
		    		histogramQueryString = (!nothingAdded ? query : ""); //$NON-NLS-1$

		    		SnapshotStore store = getDataCtrl().getSnapshotStore(); 
		    		if (store instanceof UDBSnapshotStore) {
		    			((UDBSnapshotStore)store).setSpecialQualifierStatement(TB_HISTOGRAMBIN, histogramQueryString);
		    			
		    			// Limits are applied again together with the new condition.
		    			setTableLimits();
		    			if (TraceRouter.isTraceActive(TraceRouter.WLM, TraceRouter.DETAILED)) {
		    				TraceRouter.println(TraceRouter.WLM, TraceRouter.DETAILED, "WLMFrame: Setting new WHERE statement for HISTOGRAMBIN tables: <" + histogramQueryString + ">."); //$NON-NLS-1$ //$NON-NLS-2$
		    			}
		    		}
		    		
		    		// The refresh runs on a new thread, so updateHistogramQueryString returns
		    		// before the display has been reloaded.
		    		Thread thr = new Thread() {
		    			public void run() {
		    				super.run();
		    				getCentralSnapshotDisplay().refresh();
		    			}
		    		};
		    		
		    		thr.start();
		    	}
		    } catch (ControllerException e) {
				e.printStackTrace();
				TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e);
			}
		}
		
		/**
		 * sets table row limitations on the snapshot store. Limits are defined by 
		 * 'fillTableLimits'
		 * 
		 * @see TABLE_LIMITS 
		 */
		private void setTableLimits() {
			try {
				if (getDataCtrl() != null && getDataCtrl().getSnapshotStore() != null) {
					SnapshotStore store = getDataCtrl().getSnapshotStore();
					if (store instanceof UDBSnapshotStore) {
						for (Iterator<String> tableNames = TABLE_LIMITS.keySet().iterator(); tableNames.hasNext(); ) {
							String tableName = tableNames.next();
							Integer limit = TABLE_LIMITS.get(tableName);
							((UDBSnapshotStore)store).setUserTableQueryLimit(tableName, limit);
						}
					}
				}
			} catch (ControllerException e) {
				TraceRouter.printStackTrace(TraceRouter.WLM, TraceRouter.DETAILED, e);
			}
		}

		/**
		 * The superclass handles the panel first; the new panel can add a histogram condition, so
		 * the query is rebuilt before timestamp, status and menu states are refreshed and its
		 * tables get the mouse and key listeners.
		 */
		public void detailsPanelOpened(SingleDataPanel sdp) {
			super.detailsPanelOpened(sdp);
			sdp.addTreeSelectionListener(this);
			updateHistogramQueryString();
			updateDataTimestamp();
			updateStatusMessages();
			updateWLMChangeMonitorSettingsMenuItemState();
			updateWLMActivitySummaryMenuItemState();
			registerMouseListener(sdp);
		}

		/**
		 * Menu states are recomputed only after the superclass has handled the close.
		 */
		public void detailsPanelClosed(SingleDataPanel stp) {
			if (stp != null) {
				stp.removeTreeSelectionListener(this);
			}
			super.detailsPanelClosed(stp);
			updateWLMChangeMonitorSettingsMenuItemState();
			updateWLMActivitySummaryMenuItemState();
		}
		
		public void handleEvent(EventObject evt) {
			if (evt instanceof ActionEvent) {
				ActionEvent ae = (ActionEvent)evt;
				// Limits are applied before each transfer starts.
				if ("dataTransferStart".equals(ae.getActionCommand())) { //$NON-NLS-1$
					setTableLimits();
				} else if ("dataTransferReady".equals(ae.getActionCommand())) { //$NON-NLS-1$
					// After a transfer the status messages are read again only outside history
					// mode; in history mode the map stays empty after this clear once the first
					// read has succeeded, so the status label shows the placeholder.
					updateDataTimestamp();
					clearStatusMessages();
					if (!historyEnabled) {
						retrieveStatusMessage();
					}
					updateStatusMessages();
					getHistoryTOCController().enforceRefresh();
					applyDefaultSortOrder();
				}
				
			} 
			
			// Every event, whether handled above or not, is also passed to the superclass.
			super.handleEvent(evt);
		}

		/**
		 * Applies a default sort order on the table displaying the histogram. The default
		 * sort order is corresponding to the first column displayed in the histogram data.
		 */
		private void applyDefaultSortOrder() {
			Runnable r = new Runnable() {
				public void run() {
					Component[] c = GUIUtilities.findSubComponents(WLMFrame.this, Table.class);
					for (Component comp : c) {
						Table table = (Table)comp;
						if (TABLE_NAME_HISTOGRAM.equals(table.getName())) {
							TableCellRenderer tcr = table.getTable().getTableHeader().getDefaultRenderer();
							
							if (table.getTable().getColumnCount() > 0 && tcr instanceof SortedTableHeaderRenderer) {
								SortedTableHeaderRenderer sthr = (SortedTableHeaderRenderer)tcr;
								
								if (sthr.getSortColumn() == null) {
									TableColumn tc = table.getTable().getColumnModel().getColumn(0);
									sthr.setSortSelection(tc, true);
								}
							}
						}
					}
				}
			};
			
			SwingUtilities.invokeLater(r);
		}
		
		/* (non-Javadoc)
		 * @see com.ibm.db2pm.framework.snapshot.DefaultAbstractCommonISFrame.DefaultEventHandler#actionPerformed(java.awt.event.ActionEvent)
		 */
		public void actionPerformed(ActionEvent aEvent) {
			// The monitor settings action opens its dialog here, and the superclass still receives
			// the event afterwards.
			if ("wlm.monitor.settings".equals(aEvent.getActionCommand())) { //$NON-NLS-1$
				openWLMMonitoringSettingsDialog();
			} else if (AC_WLM_ACTIVITY_SUMMARY.equals(aEvent.getActionCommand())) {
				// The menu entry drops any leftover preselection so it always opens the dialog
				// unfiltered.
				wlmActivitySummaryClasses = null;
				wlmActivitySummaryWorkloads = null;
				openStartWLMActivityTracingDialog();
			} else if (AC_WLM_ACTIVITY_SUMMARY_POPUP.equals(aEvent.getActionCommand())) {
				// The captured preselection is used once and then cleared.
				openStartWLMActivityTracingDialog(wlmActivitySummaryClasses, wlmActivitySummaryWorkloads);
				wlmActivitySummaryClasses = null;
				wlmActivitySummaryWorkloads = null;
			}
			
			super.actionPerformed(aEvent);
			
			// After a DSG combo change the summary item and table listeners are re-evaluated 250
			// ms later on a new thread; an interruption only shortens the wait.
			if ("toolbar.dsgcombobox".equals(aEvent.getActionCommand())) { //$NON-NLS-1$
                Thread thr = new Thread(new Runnable() {
                    public void run() {
                        try {
                            Thread.sleep(250);
                        } catch (InterruptedException e) {
                            // ignore
                        }

                        updateWLMActivitySummaryMenuItemState();
                        registerMouseListener();
                    }
                });
                thr.start();
			} else if ("view.switchwindow".equals(aEvent.getActionCommand())) { //$NON-NLS-1$
				getSnapshotDisplay().addInternalFrameListener(this);
			}
		}

		/**
		 * Re-adds itself as internal frame listener and re-evaluates both menu items whenever an
		 * internal frame is activated.
		 */
		public void internalFrameActivated(InternalFrameEvent e) {
			getSnapshotDisplay().addInternalFrameListener(this);
			
			updateWLMChangeMonitorSettingsMenuItemState();
			updateWLMActivitySummaryMenuItemState();
		}

		public void internalFrameClosed(InternalFrameEvent e) {}

		public void internalFrameClosing(InternalFrameEvent e) {}

		public void internalFrameDeactivated(InternalFrameEvent e) {}

		public void internalFrameDeiconified(InternalFrameEvent e) {}

		public void internalFrameIconified(InternalFrameEvent e) {}

		public void internalFrameOpened(InternalFrameEvent e) {}

		/* (non-Javadoc)
		 * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
		 */
		public void valueChanged(TreeSelectionEvent e) {
			Runnable r = new Runnable() {
				public void run() {
					updateStatusMessages();
					resizeCurrentInternalFrame();
					registerMouseListener();
				}
			};
			
			SwingUtilities.invokeLater(r);
			updateDataTimestamp();
		}
		
		/**
		 * Enlarges the internal frame of the current panel by one pixel and restores
		 * its original size afterwards, so that the frame is laid out again.
		 */
		private void resizeCurrentInternalFrame() {
			CentralSnapshotDisplay csd = getCentralSnapshotDisplay();
			if (csd != null) {
				CentralSnapshotDisplay.PanelAnchor pa = csd.getCurrentPanelAnchor();
				
				if (pa != null && pa.getAttachedPanel() != null && pa.getAttachedPanel() instanceof SingleDataPanel) {
					SingleDataPanel sdp = (SingleDataPanel)pa.getAttachedPanel();
					final JInternalFrame frame = GUIUtilities.findFirstParentContainer(sdp.getCurrentPageScroller(), JInternalFrame.class);
					
					if (frame != null) {
						final Dimension origSize = frame.getSize();
						// resize and correct the frame size with runnable
						frame.setSize(origSize.width + 1, origSize.height + 1);
						
						Runnable r = new Runnable() {
							public void run() {
								frame.setSize(origSize);
							}
						};
						
						SwingUtilities.invokeLater(r);
					}
				}
			}
		}

		
		/**
		 * Tab switches change the current anchor, so status, timestamp and both menu items are
		 * recomputed.
		 */
		public void stateChanged(ChangeEvent e) {
			updateStatusMessages();
			updateDataTimestamp();
			updateWLMActivitySummaryMenuItemState();
			updateWLMChangeMonitorSettingsMenuItemState();
		}
	
		/**
		 * Registers this handler as mouse and key listener at all tables of the given panel.
		 * 
		 * @param sdp
		 */
		private void registerMouseListener(SingleDataPanel sdp) {
            deregisterMouseListener();
            oldPanel = sdp;

			Component[] tables = GUIUtilities.findSubComponents(sdp, JTable.class);
			for (Component t : tables) {
				t.addMouseListener(this);
				t.addKeyListener(this);
			}
		}

		/**
		 * Uses the current anchor's panel, and only when it is a SingleDataPanel.
		 */
		private void registerMouseListener() {
			if (getCentralSnapshotDisplay() != null && getCentralSnapshotDisplay().getCurrentPanelAnchor().getAttachedPanel() instanceof SingleDataPanel) {
				registerMouseListener((SingleDataPanel)getCentralSnapshotDisplay().getCurrentPanelAnchor().getAttachedPanel());
			}
		}
		
		private void deregisterMouseListener() {
            if(oldPanel != null){
                Component[] tables = GUIUtilities.findSubComponents(oldPanel, JTable.class);
                for (Component t : tables) {
                    t.removeMouseListener(this);
                    t.removeKeyListener(this);
                }
            }
        }
				
		public void mouseClicked(MouseEvent e) {}

		public void mouseEntered(MouseEvent e) {}

		public void mouseExited(MouseEvent e) {}

		/**
		 * Every press clears the preselection, so a left click never leaves an earlier row's
		 * objects behind for the popup.
		 */
		public void mousePressed(MouseEvent e) {
			// reset current, because we'll change it now.
			wlmActivitySummaryClasses = null;
			wlmActivitySummaryWorkloads = null;
			if (SwingUtilities.isRightMouseButton(e) && e.getSource() instanceof JTable) {
				JTable sourceTable = (JTable)e.getSource();
				int rowIx = sourceTable.getSelectedRow();
				int mouseIx = sourceTable.rowAtPoint(e.getPoint()); 
				// Example: with row 2 selected, a right-click on row 5 moves the selection to row
				// 5 before the popup reads it; a click below the last row gives -1 and leaves the
				// selection alone.
				if (mouseIx != -1 && mouseIx != rowIx) {
					sourceTable.getSelectionModel().setSelectionInterval(mouseIx, mouseIx);
				}
				openPopupMenu(sourceTable, e.getPoint());
			}
		}

		/**
		 * Nothing is shown unless a database is displayed and the summary is possible. Counter
		 * table rows are resolved through their id counters, and DSG table rows through the text
		 * in column 0 interpreted by the cluster key counter's name.
		 */
		private void openPopupMenu(JTable sourceTable, Point pt) {
			Database database = getDisplayedDatabase();
			boolean enabled = isWLMActivitySummaryPossible();
			if (database != null && enabled) {
				IModel model = ModelManager.getInstance().getModel(database);
				
				if (sourceTable.getModel() instanceof CounterTableModel) {
					CounterTableModel ctm = (CounterTableModel)sourceTable.getModel();
					Hashtable<?, ?> selRow = ctm.getFirstSelectedHashRow();
					if (selRow != null) {
						// Names are tried in this order, so a row with valid SCD1 and WLD1
						// counters is treated as a service class.
						IntCounter idCounter = getFirstMatchingIntCounter(selRow, new String[] {"SCD1", "WLD1", "SUPER.ID", "SCS9", CN_WLSTATS_WLID}); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
						if (idCounter != null) {
							if ("SCD1".equals(idCounter.getName()) || "SUPER.ID".equals(idCounter.getName()) || "SCS9".equals(idCounter.getName())) {  //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
								IServiceClass isc = model.getServiceClass(idCounter.getValue());
								if (isc != null) {
									// As in the settings dialog, a superclass expands to all of
									// its subclasses.
									if (isc.isSubClass()) {
										wlmActivitySummaryClasses = new IServiceClass[] { isc };
									} else {
										wlmActivitySummaryClasses = model.getSubServiceClasses(isc);
									}
								}
							} else if ("WLD1".equals(idCounter.getName()) || CN_WLSTATS_WLID.equals(idCounter.getName())) { //$NON-NLS-1$
								IWorkload iwl = model.getWorkload(idCounter.getValue());
								if (iwl != null) {
									wlmActivitySummaryWorkloads = new IWorkload[] {iwl};
								}
							} else {
								assert(false) : "Unknown type of counter :" + idCounter.getName(); //$NON-NLS-1$ 
							}
						}
					}
				} else if (sourceTable.getModel() instanceof DSGTableModel) {
					DSGTableModel dsgModel = (DSGTableModel)sourceTable.getModel(); 
					Counter keyCounter = dsgModel.getClusterKeyCounter();
					int selRow = sourceTable.getSelectedRow();
					String objectName = (String)dsgModel.getValueAt(selRow, 0);
					// Skips the lookup when no row is selected or the key counter or name is
					// missing.
					if (selRow != -1 && keyCounter != null && objectName != null) {
						if ("SCS11.SCS10".equals(keyCounter.getName())) { //$NON-NLS-1$
							// The column 0 text is split into parent and child names by
							// WLMUtilities; the first subclass whose name and parent name both
							// match is taken.
							String parentName = WLMUtilities.getParentName(objectName);
							String childName = WLMUtilities.getChildName(objectName);
							if (parentName != null && childName != null) {
								IServiceClass foundClass = null;
								IServiceClass[] superClasses = model.getAllSuperServiceClasses();
								for (IServiceClass sc : superClasses) {
									if (parentName.equals(sc.getName())) {
										IServiceClass[] subClasses = model.getSubServiceClasses(sc);
										for (IServiceClass ssc : subClasses) {
											if (childName.equals(ssc.getName())) {
												foundClass = ssc;
												break;
											}
										}
									}
									
									if (foundClass != null) {
										break;
									}
								}
								
								if (foundClass != null) {
									wlmActivitySummaryClasses = new IServiceClass[]{foundClass};
								}
							}	
						} else if ("SCS11".equals(keyCounter.getName())) { //$NON-NLS-1$
							IServiceClass[] superClasses = model.getAllSuperServiceClasses();
							for (IServiceClass sc : superClasses) {
								// Without a break, if several superclasses shared a name the last
								// one's subclasses would be kept.
								if (objectName.equals(sc.getName())) {
									wlmActivitySummaryClasses = model.getSubServiceClasses(sc);
								}
							}
						} else if ("WLS8".equals(keyCounter.getName())) { //$NON-NLS-1$
							IWorkload[] workloads = model.getWorkloads();
							for (IWorkload wl : workloads) {
								if (objectName.equals(wl.getName())) {
									wlmActivitySummaryWorkloads = new IWorkload[] {wl};
									break;
								}
							}							
						}
					}
				}

				// The popup only appears when a service class or workload preselection was
				// captured.
				if ((wlmActivitySummaryClasses != null || wlmActivitySummaryWorkloads != null) && tablePopup != null) {
					tablePopup.show(sourceTable, pt.x, pt.y);
				}
			}
		}

		public void mouseReleased(MouseEvent e) {}

		/**
		 * Shift+F10 without Alt, AltGr or Control opens the popup from the keyboard; consuming the
		 * event keeps later listeners from acting on it.
		 */
		public void keyPressed(KeyEvent e) {
			if (e.getSource() instanceof JTable && (e.getKeyCode() == KeyEvent.VK_F10 && e.isShiftDown() && !e.isAltDown() && !e.isAltGraphDown() && !e.isControlDown() && !e.isConsumed())) {
				JTable sourceTable = (JTable)e.getSource();
				if (sourceTable.getSelectedRowCount() != 0) {
					int ix = sourceTable.getSelectedRow();
					Rectangle r = sourceTable.getCellRect(ix, 0, true);
					// Centre of the first column of the selected row, e.g. a cell at x 0, y 32,
					// width 120 and height 16 gives the point 60, 40.
					Point pt = new Point(r.x + r.width / 2, r.y + r.height / 2);
					openPopupMenu(sourceTable, pt);
					e.consume();
				}
			}
		}

		public void keyReleased(KeyEvent e) {}

		public void keyTyped(KeyEvent e) {}

		/**
		 * Names are tried in the given order; entries that are missing, not IntCounters or not
		 * valid are skipped, and null is returned if none qualifies.
		 */
		private IntCounter getFirstMatchingIntCounter(Map<?, ?> counterMap, String[] counterNames) {
			IntCounter c = null;
			
			for (String name : counterNames) {
				Object o = counterMap.get(name);
				
				if (o != null && o instanceof IntCounter) {
					c = (IntCounter)o;
					
					if (c.isValid()) {
						return c;
					} else {
						c = null;
					}
				}
			}
			
			// c == null ... but no check necessary
			return c;
		}
	}

	//TABLE_LIMITS
	static {
		// Runs after the TABLE_LIMITS field initializer because static initializers execute in
		// textual order.
		fillTableLimits();
	}
	
	/**
	 * Fills the TABLE_LIMITS table with annotated limits for tables. these limits are applied to
	 * a 'snapshot store' at the beginning of a data transfer. 
	 */
	private static void fillTableLimits() {
		TABLE_LIMITS.put("HISTOGRAMBIN", 0); //$NON-NLS-1$
		TABLE_LIMITS.put("WORKLOADCONNATTR", 0); //$NON-NLS-1$
		TABLE_LIMITS.put("SCSTATS", 0); //$NON-NLS-1$
		TABLE_LIMITS.put("WCSTATS", 0); //$NON-NLS-1$
		TABLE_LIMITS.put("WLSTATS", 0); //$NON-NLS-1$
		TABLE_LIMITS.put("SERVICECLASSES", 0); //$NON-NLS-1$
		TABLE_LIMITS.put("WORKLOADS", 0); //$NON-NLS-1$
		TABLE_LIMITS.put("WORKCLASSES", 0); //$NON-NLS-1$
		TABLE_LIMITS.put("WORKCLASSSETS", 0); //$NON-NLS-1$
		TABLE_LIMITS.put("WORKACTIONS", 0); //$NON-NLS-1$
		TABLE_LIMITS.put("WORKACTIONSETS", 0); //$NON-NLS-1$
		TABLE_LIMITS.put("THRESHOLDS", 0); //$NON-NLS-1$
	}

	/**
	 * Defines a mapping between the identifying symbolic names of service class histograms
	 * and the corresponding column names.
	 */
	private static final Map<String, String> histColumnsToSymbnamesServiceClasses; 
	static {
		// Both SCS9 and SCS321 must be identifier counters of a panel before a service class
		// histogram condition is built for it.
		histColumnsToSymbnamesServiceClasses = new HashMap<String, String>();
		histColumnsToSymbnamesServiceClasses.put("SCS9", "SERVICE_CLASS_ID"); //$NON-NLS-1$ //$NON-NLS-2$
		histColumnsToSymbnamesServiceClasses.put("SCS321", "DB_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Defines a mapping between the identifying symbolic names of work class histograms
	 * and the corresponding column names.
	 */
	private static final Map<String, String> histColumnsToSymbnamesWorkClasses; 
	static {
		// All three of WCS6, WCS8 and WCS321 must be identifier counters before a work class
		// histogram condition is built.
		histColumnsToSymbnamesWorkClasses = new HashMap<String, String>();
		histColumnsToSymbnamesWorkClasses.put("WCS6", "WORK_ACTION_SET_ID"); //$NON-NLS-1$ //$NON-NLS-2$
		histColumnsToSymbnamesWorkClasses.put("WCS8", "WORK_CLASS_ID"); //$NON-NLS-1$ //$NON-NLS-2$
		histColumnsToSymbnamesWorkClasses.put("WCS321", "DB_NAME"); //$NON-NLS-1$ //$NON-NLS-2$
	}
}
