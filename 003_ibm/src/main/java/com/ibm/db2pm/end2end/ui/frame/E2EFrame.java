/*
 * Shows end-to-end monitoring data for one subsystem in a Swing frame that works only in history
 * mode. openE2EFrame keeps one frame per subsystem; construction blocks until a worker thread has
 * loaded the data models and the history TOC and started the first request, with a timeframe taken
 * from the system overview. Each controller request runs beforeRequestStarted, where all displayed
 * views add their needs to per-model update requests, then afterRequestFinished or requestFailed,
 * which hands the metric models to the views and moves the toolbar slider. The aggregationLevel
 * and dataTimeframe fields record the last result; slider stepping and the duplicate-request check
 * read them. A background thread reloads the TOC every minute until dispose stops it.
 */
package com.ibm.db2pm.end2end.ui.frame;

import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.db2pm.end2end.controller.E2EController;
import com.ibm.db2pm.end2end.controller.E2EControllerListener;
import com.ibm.db2pm.end2end.controller.E2EDataModelListener;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EDataModel;
import com.ibm.db2pm.end2end.model.E2EDataUpdateRequest;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.frame.views.AbstractE2EMonitoringView;
import com.ibm.db2pm.end2end.ui.frame.views.E2EClusterGroupView;
import com.ibm.db2pm.end2end.ui.frame.views.E2EMainView;
import com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.framework.basic.SwingSnapshotDisplay;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.toolbar.NLS_TOOLBAR;
import com.ibm.db2pm.sysovw.end2end.controller.SysOvwE2ECache;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.FocusManager;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * E2E monitoring frame
 * 
 */
public class E2EFrame extends AbstractSwingMonitoringFrame implements E2EControllerListener, E2EDataModelListener {

	private static final long serialVersionUID = 224716986682526809L;
	
	private static final String COPYRIGHT_ = new String("Licensed Materials - Property of IBM\n" //$NON-NLS-1$
			+ "5724-F89\n" //$NON-NLS-1$
			+ "5724-F90\n" //$NON-NLS-1$
			+ "5655-J49\n" //$NON-NLS-1$
			+ "5655-J50\n" //$NON-NLS-1$
			+ "5697-H82\n" //$NON-NLS-1$
			+ "\n" + "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$ //$NON-NLS-2$

	/**
	 * Joined with the subsystem in SubsystemFrameKey, so PMFrame.getFrame finds at most one E2E
	 * frame per subsystem; also returned as the module name.
	 */
	public static final String E2EFRAMENAME = "E2EMonitoring";//$NON-NLS-1$

	/** the icon to have on this frame */
	public static final String E2EICONNAME = "e2e_16";//$NON-NLS-1$
	
	
	/** Selectable time period lengths in minutes. */
	public static final int[] TIME_PERIOD_LENGTHS_MINS =
			{
			5,  10, 15, 20, 25, 30, // 5m-30m
			45, 60, 90, 120, 150, 180, 240, 300, 360, 420, 480, 540, 600, 660, 720, 900, 1080, 1440, // 45m - 24h (1d)
			2160, 2880, 4320, 5760, 7200, 8640, 10080, 14400, 20160, // 36h(1.5d) - 14d
			24480, 30240, 46080, 69120, 92160, 129600, 172800, 216000, 259200, 345600,		// 17d - 240d
			432000, 525600																			// 300d, 1y
	};

	/**
	 * Default help id for this helpable frame.
	 */
	private static final String DEFAULT_HELP_ID = "olm_uwo_e2e";//$NON-NLS-1$
	
	/**
	 * Created lazily by getController, which also registers this frame as controller listener;
	 * stays null while creation keeps failing.
	 */
	private E2EController endToEndFrameController;
	/**
	 * Started only at the end of a successful initial load and stopped first thing in dispose.
	 */
	private E2EBackgroundTOCThread backgroundTOCThread = new E2EBackgroundTOCThread(); 
	/**
	 * Times each updateTOC call between the start and end points named "updateTOC".
	 */
	private PerformancePrinter performancePrinter = new PerformancePrinter(4194304, E2EFrame.class);
	/**
	 * Aggregation level of the last finished request, taken from the first non-null metric model;
	 * stepSlider uses it as the smallest step width and falls back to AGG_LEVEL_1 while it is
	 * null.
	 */
	private AggregationLevel aggregationLevel;
	/**
	 * Data timeframe of the last finished request; onHistoryMode skips a new request when the
	 * toolbar asks for an equal timeframe.
	 */
	private Timeframe dataTimeframe;
	
	/**
	 * Constructor of the E2E monitoring frame.
	 */
	public E2EFrame(final PMFrame parent, final FrameKey uniqueKey, final Subsystem newSubsystem, final HashMap<?, ?> systemInfo) {
		// The base constructor gets the translated title; initialize then returns only after the
		// initial data load thread has ended, so a returned frame already has models and a first
		// request under way.
		super(parent, uniqueKey, newSubsystem, NLSMgr.get().getString("E2E_MONITORING_PANEL"), systemInfo);//$NON-NLS-1$

		this.initialize();
		this.setVisible(true);
	}

	/**
	 * Opens the E2E frame for the given subsystem. Only one frame per subsystem
	 * exists; if it is already open, it is restored and brought to front.
	 * 
	 * @param parent the parent frame
	 * @param system the system for which the panel will be opened
	 * @return the opened frame
	 */
	public final static E2EFrame openE2EFrame(final PMFrame parent, final Subsystem system) {
		// The key compares by subsystem and frame name, so a second call for the same subsystem
		// finds the frame opened by the first.
		SubsystemFrameKey key = new SubsystemFrameKey(system, E2EFRAMENAME);
		PMFrame frame = null;
		frame = PMFrame.getFrame(key);
		if (frame == null) {
			// System info passed to the frame holds the OS name and the demo-mode flag.
			HashMap<String,Object> sysInfo = new HashMap<String, Object>();
			sysInfo.put("DB2PM_OS", System.getProperty("os.name")); //$NON-NLS-1$  //$NON-NLS-2$
			sysInfo.put("DEMO_MODE", new Boolean(ClientProperties.isDemoMode())); //$NON-NLS-1$

			frame = new E2EFrame(parent, key, system, sysInfo);
			frame.setVisible(true);

		} else {
			// Restores a minimized frame before raising it, so reuse always leaves it visible.
			frame.setState(Frame.NORMAL);
			frame.toFront();
		}
		// The cast holds as long as every frame registered under an E2EFRAMENAME key is an
		// E2EFrame.
		return (E2EFrame) frame;
	}

	/**
	 * Retrieve a timeframe based on the one used in the system overview view, 
	 * but make sure e2e data can be retrieved for whichever time frame we got.
	 * If the time frame from system overview is too old, use e2e TOC to get 
	 * the latest available time frame of the desired size & use that.
	 * If the TOC has fewer than two entries, a five minute default timeframe is used.
	 * @param subsystem 
	 * @return time frame for e2e monitoring view, may be <code>null</code>
	 */
	private Timeframe getTimeframeFromSystemOverview(Subsystem subsystem) {
		// Stays null when the system overview lookup fails; startManualRefresh then ignores the
		// null result and no request starts.
		Timeframe timeframe = null;
		
		try {
			timeframe = SysOvwE2ECache.get().getCtrl(subsystem).getE2EController().getTimeframe();
		} catch (E2EModelUpdateException e) {
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.ERROR, "could not get timeframe used in system overview for drilldown to E2E details view"); //$NON-NLS-1$
			TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.ERROR, e);
		}
		
		try {
			// with fewer than two TOC entries, use a 5 minute default timeframe
			TODCounter[] toc = E2EDataManager.getInstance().loadHistoryToc(this.getSubsystem(), this.getController().getConnection());
			if (toc.length < 2) {
				return new Timeframe(300L);
			}
			
			if (timeframe != null) {
				Calendar latestTocEntry = toc[toc.length-1].getValueAsCalendar();

				// Shifts the window only when the newest TOC entry lies before the overview window
				// starts, keeping its length. Example: overview 10:00 to 10:30 with newest entry
				// 09:00 gives size 30 minutes and a new window of 08:30 to 09:00 in UTC.
				if (latestTocEntry.getTimeInMillis() < timeframe.getStartTime().getTimeInMillis()) { 
					// database with most recent activity is inactive relative to the timeframe
					// -> set the other timeframe so that its end timestamp is latestTocEntry
					// and its length is kept the same
					long size = Math.abs(timeframe.getEndTime().getTimeInMillis()-timeframe.getStartTime().getTimeInMillis());
					Calendar start = new GregorianCalendar(TimeZone.getTimeZone("UTC")); //$NON-NLS-1$
					start.setTimeInMillis(latestTocEntry.getTimeInMillis()-size);
					Calendar end = new GregorianCalendar(TimeZone.getTimeZone("UTC")); //$NON-NLS-1$
					end.setTimeInMillis(latestTocEntry.getTimeInMillis());
					timeframe = new Timeframe(start, end);
					
					TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "No data can be shown for timeframe in system overview - using latest timeframe  <" + timeframe + "> with same size for e2e details view instead."); //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "Using timeframe <" + timeframe + "> from system overview to load data in e2e details view."); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
		} catch (E2EModelUpdateException e) {
			// A TOC failure keeps the overview timeframe, or null, as the result.
			TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.ERROR, e);
		}
		
		return timeframe;
	}
	
	/**
	 * Open E2E frame, instruct main view to drill down into the database activity
	 * panel for the desired database.
	 * @param parent
	 * @param system
	 * @param databaseName
	 * @return
	 */
	public static final E2EFrame drillDownTo(final PMFrame parent, final Subsystem system, final String databaseName) {
		// Opening comes first, so a new frame has finished its initial load; the navigation then
		// runs on its own thread and the call returns the frame at once.
		final E2EFrame frame = openE2EFrame(parent, system);

		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					// The main panel is the E2EMainView built in createMainPanel.
					E2EMainView mainView = (E2EMainView) frame.getSnapshotDisplay().getMainPanel();
					frame.getSnapshotDisplay().showMainPanel();
					mainView.selectDatabase(databaseName);
				} finally {
					// Runs in finally so a refresh starts even when navigation throws; it comes
					// after navigation so the newly shown view is among the displayed panels that
					// beforeRequestStarted asks for its data needs.
					Timeframe timeframe = frame.getTimeframeFromSystemOverview(system);
					frame.startManualRefresh(timeframe);
				}
			}
		};

		t.start();
	
		return frame;
	}
	
	/**
	 * Open E2E frame, instruct main view to drill down into the cluster group activity
	 * panel for the desired cluster group.
	 * @param parent
	 * @param group
	 * @param subsystem 
	 * @return
	 */
	public static final E2EFrame drillDownTo(final PMFrame parent, final WorkloadClusterGroup group, final Subsystem subsystem) {
		final E2EFrame frame = openE2EFrame(parent, subsystem);
		
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					E2EMainView mainView = (E2EMainView) frame.getSnapshotDisplay().getMainPanel();
					// Opens the group view inside the main view before the refresh in finally
					// collects data needs.
					mainView.drillDownIntoClusterGroupView(group);
				} finally {
					Timeframe timeframe = frame.getTimeframeFromSystemOverview(subsystem);
					frame.startManualRefresh(timeframe);
				}
			}
		};

		t.start();
		
		return frame;
	}
	
	/**
	 * Open E2E frame, instruct main view to drill down into the cluster 
	 * activity panel for the desired cluster.
	 * @param parent
	 * @param cluster
	 * @param subsystem 
	 * @return
	 */
	public static final E2EFrame drillDownTo(final PMFrame parent, final WorkloadCluster cluster, final Subsystem subsystem) {
		final E2EFrame frame = openE2EFrame(parent, subsystem);
		
		Thread t = new Thread() {
			@Override
			public void run() {
				try {
					E2EMainView mainView = (E2EMainView) frame.getSnapshotDisplay().getMainPanel();
					// A cluster is reached in two steps, through its parent group's view; when no
					// group view comes back the cluster step is skipped but the refresh still
					// runs.
					E2EClusterGroupView groupView = mainView.drillDownIntoClusterGroupView(cluster.getParentGroup());
					
					if (groupView != null) {
						groupView.drillDownIntoClusterView(cluster);
					}
				} finally {
					Timeframe timeframe = frame.getTimeframeFromSystemOverview(subsystem);
					frame.startManualRefresh(timeframe);
				}
			}
		};

		t.start();
		
		return frame;
	}
	
	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#getGUIRootNodeName()
	 */
	@Override
	protected String getGUIRootNodeName() {
		return "uwo_gui_configuration"; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#getGUIXMLFileName()
	 */
	@Override
	protected String getGUIXMLFileName() {
		return "gui_e2e"; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#getIconName()
	 */
	@Override
	protected String getIconName() {
		// Builds the icon file name from E2EICONNAME, giving "e2e_16.gif".
		return E2EICONNAME + ".gif"; //$NON-NLS-1$
	}

	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#getModuleName()
	 */
	@Override
	protected String getModuleName() {
		return E2EFRAMENAME;
	}
	
	/**
	 * Picks the help id of the shown view when keyboard focus lies inside it or on a tabbed pane;
	 * otherwise, or with no shown panel, DEFAULT_HELP_ID is used.
	 */
	@Override
	protected String getContextHelpID(Object eventSource) {
		String id = DEFAULT_HELP_ID;
		
		JPanel p = this.getSnapshotDisplay().getCurrentlyDisplayedPanel();
		Component focusOwner = FocusManager.getCurrentManager().getFocusOwner();

		if (p != null && (SwingUtilities.isDescendingFrom(focusOwner, p) || focusOwner instanceof JTabbedPane)) {
			// The cast relies on the displayed panel being an AbstractE2EMonitoringView.
			id = ((AbstractE2EMonitoringView) p).getContextHelpId();
		}
		return id;
	}

	/**
	 * 
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#getTranslatedFrameName()
	 */
	@Override
	protected String getTranslatedFrameName() {
		return NLSMgr.get().getString("E2E_MONITORING_PANEL");//$NON-NLS-1$
	}
	
	@Override
	protected void initialize() {
		super.initialize();
		// Loads the initial models for every active database, the TOC and the toolbar presets,
		// then starts the first request and the background TOC thread; any model update failure
		// stops the sequence and is reported to the user.
		Thread initThread = new Thread() {
			public void run() {
				setName("E2EFrame.initThread");
				try {
					final String[] dbNames = E2EDataManager.getInstance().getActiveDatabases(E2EFrame.this.getSubsystem(), E2EFrame.this.getController().getConnection());
					
					for (String db : dbNames) {
						E2EDataManager.getInstance().loadInitialDataModel(E2EFrame.this.getSubsystem(), db, E2EFrame.this.getController().getConnection());
					}
					
					// The TOC comes before the toolbar setup so history counters are in place when
					// the first request's timeframe is chosen.
					updateTOC();
					getSnapshotToolBar().getModeSelectionLabel().setSelectedItemIndex(1);
					// the toolbar needs at least one preset value; fill it with
					// initial values until data has been loaded
					getSnapshotToolBar().fillLastComboBox(new int[]{5, 10, 15, 20, 25, 30});
					getSnapshotToolBar().getRefreshPanel().setVisible(false); // refresh is not supported in this view
					
					// The first request uses the overview-derived timeframe instead of the toolbar
					// selection.
					Timeframe timeframe = getTimeframeFromSystemOverview(E2EFrame.this.getSubsystem());
					startManualRefresh(timeframe);
					backgroundTOCThread.start();
					
					// E2EFrame.super reaches the base implementation directly, bypassing this
					// class's override of setRefreshMenuItemsEnabled.
					E2EFrame.super.setRefreshMenuItemsEnabled(false);
				} catch (E2EModelUpdateException emue) {
					handleExceptionPublic(emue);
				}
			} 
		};
		
		initThread.start();
		
		// Blocks the caller, polling every 250 ms, so the menu and toolbar changes below happen
		// only after the load thread has finished.
		while (initThread.isAlive()) {
			try {
				Thread.sleep(250L);
			} catch (InterruptedException e1) {
			}
		}

		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.history", false);
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.settings", false);
		
		// history back/next messages are not handled by this frame
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_history_back", this.getMessageConsumer()); //$NON-NLS-1$
		// Together with the preceding call this stops the shared message broker from delivering
		// history back and next messages to this frame.
		CentralMessageBroker.unregisterConsumer(this.getMessageHeader() + "type_history_next", this.getMessageConsumer()); //$NON-NLS-1$
		
		// Recomputes the time period choices whenever the toolbar fires the LAST action command.
		getSnapshotToolBar().addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (NLS_TOOLBAR.LAST.equals(e.getActionCommand())) {
					updateComboBox();
				}
			}
		});
		
		// Calls the base version for the same reason as the E2EFrame.super call in the load
		// thread.
		super.setRefreshMenuItemsEnabled(false);

	}
	
	@Override
	public boolean isRefreshSupported() {
		return false;
	}

	@Override
	protected void setRefreshMenuItemsEnabled(boolean enabled) {
		// This override only prints the flag to standard output and leaves the menu items alone;
		// code in this class that must disable them calls the base version through super.
		System.out.println(enabled);
	}

	@Override
	public void setHistoryCounters(TODCounter[] newHistoryCounters) {
		// After the base stores the counters, the history and settings menu items are disabled
		// again so they stay off on every counter update.
		super.setHistoryCounters(newHistoryCounters);
		
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.history", false);
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.settings", false);
	}
	
	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#dispose(boolean)
	 */
	@Override
	public void dispose(boolean alsoDisposeChildren) {
		// Order: stop the TOC thread, detach this frame from every model it listens to, close the
		// controller connections, save the main view's settings, then let the base class dispose.
		backgroundTOCThread.stopTOCThread();
		E2EDataModel[] models = this.getController().getLatestModels();
		for (E2EDataModel m : models) {
			m.removeDataModelListener(this);
		}
		this.getController().closeConnections();
		((E2EMainView) this.getSnapshotDisplay().getMainPanel()).storePersistentSettings();
		super.dispose(alsoDisposeChildren);
	}
	
	public void dataModelLoaded(E2EDataModel model, WorkloadClusterGroup group, E2EDataModel.ChangeType changeType) {
		// A loaded model always leads to a data reload, unlike a stored one, where the caller
		// decides.
		onDataModelChange(group, changeType, true);
	}

	public void dataModelStored(E2EDataModel model, WorkloadClusterGroup group, E2EDataModel.ChangeType changeType, boolean reloadE2EData) {
		onDataModelChange(group, changeType, reloadE2EData);
	}

	/**
	 * A deleted group, or a changed group that is now disabled, closes its panels; a changed
	 * enabled group goes through updateWorkloadClusterGroupRelatedPanels. Any requested reload is
	 * queued to the event thread and forces a complete refresh before a new request for the
	 * toolbar's timeframe.
	 */
	private void onDataModelChange(WorkloadClusterGroup group, E2EDataModel.ChangeType changeType, boolean reloadE2EData) {
		// if a group was deleted, close all related desktop panels
		if (changeType == E2EDataModel.ChangeType.WCG_DELETED) {
			closeWorkloadClusterGroupRelatedPanels(group);
		}
		// if a group was modified, update all related desktop panels (or close them if group was disabled)
		else if (changeType == E2EDataModel.ChangeType.WCG_CHANGED) {
			if (!group.isEnabled()) {
				closeWorkloadClusterGroupRelatedPanels(group);
			} else {
				updateWorkloadClusterGroupRelatedPanels(group);
			}
		}
		
		if (reloadE2EData) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					getController().enforceCompleteRefresh();
					triggerRefresh();
				}
			});	
		}
	}

	/**
	 * Panels are matched to the group by ID rather than by instance, so a modified copy of the
	 * group still finds them; views without an anchor are left open.
	 */
	private void closeWorkloadClusterGroupRelatedPanels(WorkloadClusterGroup group) {
		JPanel[] p = ((SwingSnapshotDisplay) this.getCentralSnapshotDisplay()).getAllDisplayedPanels();
		for (int i = 0; i < p.length; i++) {
			if (p[i] instanceof AbstractE2EMonitoringView) {
				AbstractE2EMonitoringView view = (AbstractE2EMonitoringView) p[i];
				
				if (view.getMonitoredGroup() != null) {
					if (view.getMonitoredGroup().getID() == group.getID() && getPanelAnchorForView(view) != null) {
						this.getCentralSnapshotDisplay().closePanel(getPanelAnchorForView(view));
					}
				}
			}
		}
	}

	/**
	 * For panels of the same group ID, a view that monitors the group itself (its monitored object
	 * has no parent group) gets the modified group instance; afterwards every matched panel with
	 * an anchor is closed.
	 */
	private void updateWorkloadClusterGroupRelatedPanels(WorkloadClusterGroup group) {
		JPanel[] p = ((SwingSnapshotDisplay) this.getCentralSnapshotDisplay()).getAllDisplayedPanels();
		for (int i = 0; i < p.length; i++) {
			if (p[i] instanceof AbstractE2EMonitoringView) {
				AbstractE2EMonitoringView view = (AbstractE2EMonitoringView) p[i];
				
				if (view.getMonitoredGroup() != null) {
					AbstractClusterDefinition monObj = view.getMonitoredObject();
					
					if (view.getMonitoredGroup().getID() == group.getID()) {
						// if current object we monitor is the containing group, set monitored group to modified instance
						if (monObj.getParentGroup() == null) {
							view.setMonitoredGroup(group);
						}
						
						// close the panel for this particular view
						if (getPanelAnchorForView(view) != null) {
							this.getCentralSnapshotDisplay().closePanel(getPanelAnchorForView(view));
						}
					}
				}
			}
		}
	}

	/**
	 * Called from the load thread and from the background TOC thread; counters are stored only
	 * when the TOC has at least two entries, but the arrow buttons are refreshed either way.
	 */
	private void updateTOC() throws E2EModelUpdateException {
		try {
			performancePrinter.setStartPoint("updateTOC"); //$NON-NLS-1$
			TODCounter[] toc = E2EDataManager.getInstance().loadHistoryToc(this.getSubsystem(), this.getController().getConnection());
			if (toc.length > 1) {
				setHistoryCounters(toc);
			}
			updateHistoryButtonState();
		} finally {
			performancePrinter.setEndPoint("updateTOC"); //$NON-NLS-1$
		}
	}
	
	@Override
	protected JPanel createMainPanel() {
		// The view is initialized before the base frame receives it as main panel.
		E2EMainView mv = new E2EMainView(this);
		mv.initializeView();
		return mv;
	}

	private TODCounter getStartHistoryCounter() {
		return getSnapshotToolBar().getSinceTOD();
	}
	
	/**
	 * Example cases: fewer than two history counters gives the 5 minute default; history mode with
	 * both a since counter and a selected counter gives the window between them; a missing
	 * counter, or any other mode, gives 30 minutes.
	 */
	private Timeframe createTimeframe() {
		Timeframe tf;
		if (getHistoryCounters() != null && getHistoryCounters().length >= 2) {
			if (getSnapshotToolBar().isHistorySelected()) {
				// the start/end counters may be null, so be tolerant about this
				TODCounter start = getStartHistoryCounter();
				TODCounter end = getSnapshotToolBar().getCurrentSelected();
				
				if (start != null && end != null) {
					Calendar sc = start.getValueAsCalendar();
					Calendar ec = end.getValueAsCalendar();
					
					tf = new Timeframe(sc, ec);
				} else {
					tf = new Timeframe(1800L); // 30min				
				}
			} else {
				// With assertions disabled this branch does not stop and falls back to 30 minutes.
				assert(false) : "Online mode is disabled for E2EFrame";
				tf = new Timeframe(1800L); // 30min
			}
		} else {
			tf = new Timeframe(300L); // 5min
		}
		
		TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "E2EFrame: Selected timeframe: <" + tf.toString() + ">."); //$NON-NLS-1$ //$NON-NLS-2$
		return tf;
	}

	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#onHistoryMode(com.ibm.db2pm.hostconnection.counter.TODCounter)
	 */
	@Override
	protected void onHistoryMode(TODCounter historySelection) {
		TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "E2EFrame: onHistoryMode, selection: <" + historySelection + ">."); //$NON-NLS-1$ //$NON-NLS-2$
		Timeframe tf = createTimeframe();
			    	
		// Relies on Timeframe.equals, so requesting the same window twice, for example through the
		// slider, loads nothing new.
		if (dataTimeframe != null && dataTimeframe.equals(tf)) {
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "E2EFrame: onHistoryMode, Aborting refresh for timeframe: <" + tf + "> because it is identical to currently shown data for <" + dataTimeframe + ">."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			return;
		}
		
		startManualRefresh(tf);
	}
	
	/**
	 * A null timeframe is ignored. Otherwise automatic refresh is stopped, the wait cursor and
	 * transfer message are reset (beforeRequestStarted sets them again), and the controller is
	 * given the new timeframe before the request starts.
	 */
	private void startManualRefresh(Timeframe timeframe) {
		if (timeframe != null) {
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "E2EFrame.startManualRefresh: Triggering refresh for Timeframe <" + timeframe + ">."); //$NON-NLS-1$ //$NON-NLS-2$
			this.getController().stopAutomaticRefresh();
			setWaitMousePointer(false);
			setDataTransferMessageVisible(false);
			getController().setTimeframe(timeframe);
			getController().startManualRefresh();
		}
	}
	
	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#onHistoryBackward()
	 */
	@Override
	protected void onHistoryBackward() {
		stepSlider(false);
	}
	
	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#onHistoryForward()
	 */
	@Override
	protected void onHistoryForward() {
		stepSlider(true);
	}
	
	/**
	 * Moves the slider one step, but at least one aggregation interval away from the current
	 * counter, then clamps to the TOC and requests data.
	 */
	private void stepSlider(boolean forward) {
    	int direction = -1;
    	
    	if (forward) {
    		direction = 1;
    	}
    	
    	TODCounter[] toc = getSnapshotToolBar().getTOC();
    	TODCounter current = getSnapshotToolBar().getCurrentSelected();
    	
    	if (toc != null && toc.length > 0 && current != null) {
	    	// The TOC must be sorted for binarySearch. If the current counter is not in it, the
	    	// step starts from the nearest entry on the side of the step direction.
	    	int ix = Arrays.binarySearch(toc,  current);
	    	if (ix < 0) {
	    		ix = -ix - 1;
	    		if (forward) {
	    			ix--;
	    		}
	    	}
	    	ix += direction;
	    	
	    	AggregationLevel levelForNextStep;
	    	if (aggregationLevel != null) {
	    		levelForNextStep = aggregationLevel;
	    	} else {
	    		levelForNextStep = AggregationLevel.AGG_LEVEL_1;
	    	}
	    	
	    	// skip entries closer to the current one than one aggregation interval
	    	while (ix > 0 && ix < toc.length) {
	    		long timelayerSize = levelForNextStep.getLengthInMinutes();
	    		long diffMSecs = Math.abs(current.getValueAsCalendar().getTimeInMillis()-toc[ix].getValueAsCalendar().getTimeInMillis());
	    		long diffSecs = diffMSecs / 1000L;
	    		long diffMins = diffSecs / 60L;

	    		if (diffMins >= timelayerSize) {
	    			break;
	    		}
	    		
	    		ix = ix + direction;
	    	}
	    	
	    	// Clamping keeps a step past either end on the first or last entry.
	    	if (ix < 0) {
	    		ix = 0;
	    	} else if (ix >= toc.length) {
	    		ix = toc.length-1;
	    	}
	    	
	    	// Compares references, so the selection changes and a request starts whenever the
	    	// chosen entry is not the very counter object currently selected.
	    	if (toc[ix] != current) {
	    		getSnapshotToolBar().setCurrentSelected(toc[ix]);
	        	getSnapshotToolBar().sliderSelectionChanged();
	        	triggerRefresh();
	    	}
    	}
	}
	
	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#onManualRefresh()
	 */
	@Override
	protected void onManualRefresh() {
		// These asserts only fire with assertions enabled; otherwise the calls do nothing.
		assert(false) : "Manual refresh is not supported in E2EFrame.";
	}
	
	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#onOnlineMode()
	 */
	@Override
	protected void onOnlineMode() {
		assert(false) : "Online mode is not supported in E2EFrame.";
	}

	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#onSwitchAutoRefresh(boolean)
	 */
	@Override
	protected void onSwitchAutoRefresh(boolean autoRefreshEnabled) {
		assert(false) : "Auto Refresh is not supported in E2EFrame.";
	}

	/**
	 * @see com.ibm.db2pm.framework.basic.AbstractSwingMonitoringFrame#onAutoRefreshSettingsChange(long)
	 */
	@Override
	protected void onAutoRefreshSettingsChange(long milliSeconds) {
		// Stops automatic refresh, stores the new interval (narrowed from long to int), and
		// restarts only if the toolbar still has auto refresh selected.
		boolean _autoRefresh = getSnapshotToolBar().isAutoRefreshSelected();
		this.getController().stopAutomaticRefresh();
		this.getController().setAutomaticRefreshTime((int) milliSeconds);
		if (_autoRefresh) {
			this.getController().startAutomaticRefresh();
		}
	}

	public E2EController getController() {
		// On creation failure the error is shown, marked as handled and null is returned; the
		// field stays null, so the next call tries again.
		if(endToEndFrameController == null){
			try {
				endToEndFrameController = new E2EController(this.getSubsystem());
				endToEndFrameController.addControllerListener(this);
				// Makes the controller fetch the history TOC with each request, which
				// afterRequestFinished reads through getLatestHistoryToc.
				endToEndFrameController.setRefreshHistoryToc(true);
			} catch (E2EModelUpdateException emue) {
				TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, emue);
				handleExceptionPublic(emue);
				emue.setProcessedByUser(true);
			}
		}
		return endToEndFrameController;
	}
	
	/**
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent aEvent) {
		super.actionPerformed(aEvent);
		
		// Queued to the event thread so it runs after the base class has finished handling this
		// event, keeping the settings item disabled.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.settings", false);				
			}
		});
	}

	/**
	 * Hands every model's metric data to all displayed E2E views, the shown one first, then moves
	 * the toolbar to the new data; the finally block always clears the wait cursor and transfer
	 * message.
	 */
	public void afterRequestFinished(E2EController controller) {
		try {
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "E2EFrame: E2E request finished."); //$NON-NLS-1$
			TODCounter[] tod = controller.getLatestHistoryToc();
			Map<E2EDataModel, E2EMetricModel> map = new HashMap<E2EDataModel, E2EMetricModel>();
			E2EDataModel[] models = controller.getLatestModels();
			Calendar endTime = null;
			AggregationLevel level = null;
			Timeframe newDataTimeframe = null;
			
			for (E2EDataModel model : models) {
				if (model != null) {
					// Listener registration is checked first so repeated requests never add this
					// frame twice.
					if (!model.isDataModelListenerRegistered(this)) {
						model.addDataModelListener(this);
					}
					
					E2EMetricModel metricModel = controller.getLatestData(model);
					if (metricModel == null) {
						// might be null if e2e server did not send any data at all for retrieved timeframe
						metricModel = new E2EMetricModel(controller.getTimeframe(), AggregationLevel.AGG_LEVEL_1);
					} else if (level == null) {
						level = metricModel.getAggregationLevel();
					}
					
					// Overwritten for every model, so the last model's data timeframe is kept,
					// while endTime comes from the first model that has one.
					newDataTimeframe = metricModel.getDataTimeframe();
					
					if (endTime == null && newDataTimeframe != null) {
						endTime = newDataTimeframe.getEndTime(); 
					}
					
					map.put(model, metricModel);
				}
			}
			
			JPanel currentPanel = ((SwingSnapshotDisplay) this.getCentralSnapshotDisplay()).getCurrentlyDisplayedPanel();
			if (currentPanel != null && currentPanel instanceof AbstractE2EMonitoringView) {
				((AbstractE2EMonitoringView) currentPanel).setData(map);
			}
			
			// also update time series panels which are not currently being displayed
			for (JPanel panel : ((SwingSnapshotDisplay) this.getCentralSnapshotDisplay()).getAllDisplayedPanels()) {
				if (panel instanceof AbstractE2EMonitoringView && !panel.equals(currentPanel)) {
					((AbstractE2EMonitoringView) panel).setData(map);
				}
			}
			
			// The slider, aggregation level, time stamp, period choices and arrows change only
			// when the TOC has at least two entries and some data had an end time; the two fields
			// below are set even when this is skipped and may become null.
			if (tod.length > 1 && endTime != null) {
				getSnapshotToolBar().setTOC(tod);
				getSnapshotToolBar().setCurrentSelected((TODCounter)CounterUtilities.createCounter("TOOLBAR_SLIDER_POS", endTime, getSubsystem())); //$NON-NLS-1$
				getSnapshotToolBar().setTodDiffFromDataTimeframe(newDataTimeframe);
				getSnapshotToolBar().setAggregationLevel(level);
				setDataTimeStamp(endTime);
				updateComboBox();
				updateHistoryButtonState();
			}
			aggregationLevel = level;
			dataTimeframe = newDataTimeframe;
		} finally {		
			setWaitMousePointer(false);
			setDataTransferMessageVisible(false);
		}
	}

	public void beforeRequestStarted(E2EController controller) {
		TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "E2EFrame: E2E request started."); //$NON-NLS-1$
		
		try {
			setWaitMousePointer(true);
			setDataTransferMessageVisible(true);
			// Builds one update request per active database model, reusing the request already
			// registered with the controller and clearing it so no earlier needs remain.
			final String[] databases = E2EDataManager.getInstance().getActiveDatabases(this.getSubsystem(), this.getController().getConnection());			
			Map<E2EDataModel, E2EDataUpdateRequest> requestMap = new HashMap<E2EDataModel, E2EDataUpdateRequest>();
			
			for (String db : databases) {
				E2EDataModel model = E2EDataManager.getInstance().getModel(this.getSubsystem(), db);
				
				// see if there is already a data update request registered for the model;
				// if we don't have one, create one
				E2EDataUpdateRequest request = controller.getDataUpdateRequest(model);
				
				if (request == null) {
					request = new E2EDataUpdateRequest();
					controller.setDataUpdateRequest(model, request);
				}
				
				request.clear();
				requestMap.put(model, request);
			}
			
			// Every displayed E2E view, not only the shown one, adds its data needs, so hidden
			// panels are filled by the same request.
			for (JPanel panel : ((SwingSnapshotDisplay) this.getCentralSnapshotDisplay()).getAllDisplayedPanels()) {
				if (panel instanceof AbstractE2EMonitoringView) {
					((AbstractE2EMonitoringView) panel).updateDataUpdateRequests(requestMap);
				}
			}
		} catch (E2EModelUpdateException emue) {
			// On failure automatic refresh stops, the error is shown and marked handled, and the
			// wait cursor is reset.
			controller.stopAutomaticRefresh();
			handleExceptionPublic(emue);
			emue.setProcessedByUser(true);
			setWaitMousePointer(false);
		}
	
	}

	public void requestFailed(E2EController controller, E2EModelUpdateException exception) {
		TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "E2EFrame: E2E request failed."); //$NON-NLS-1$
		// Marks the exception handled after showing it, then resets the busy state that
		// beforeRequestStarted set.
		handleExceptionPublic(exception);
		exception.setProcessedByUser(true);
		setWaitMousePointer(false);
		setDataTransferMessageVisible(false);
	}

	/**
	 * Unlike onHistoryMode, this always starts a request, even for the timeframe already shown.
	 */
	public void triggerRefresh() {
		Timeframe tf = createTimeframe();
		startManualRefresh(tf);
	}

	/**
	 * Offers period lengths from the gap to the previous TOC entry up to the whole TOC span, plus
	 * the first longer one. Example: TOC starting at 10:00, end at 11:00 and previous entry 10:55
	 * give maxDiff 60 and minDiff 5, so 5 through 60 are added, 90 is added and the loop stops.
	 */
	private void updateComboBox() {
		TODCounter end = getSnapshotToolBar().getCurrentSelected();
		TODCounter[] toc = getSnapshotToolBar().getTOC();

		if (end != null && toc != null && toc.length > 0) {
			// For an end counter not in the TOC the result is negative, so ix - 1 is negative as
			// well and minDiff stays 0.
			int ix = Arrays.binarySearch(toc, end);
			long maxDiff = (end.getValueAsCalendar().getTimeInMillis() - toc[0].getValueAsCalendar().getTimeInMillis()) / 60000L;
			long minDiff = 0;
			
			if (ix - 1 >= 0) {
				minDiff = (end.getValueAsCalendar().getTimeInMillis() - toc[ix - 1].getValueAsCalendar().getTimeInMillis()) / 60000L;
			}
			
			Set<Integer> idSet = new HashSet<Integer>();
			
			// The early break needs TIME_PERIOD_LENGTHS_MINS in ascending order; sorting the set's
			// indexes restores that order in the presets.
			for (int i = 0; i < TIME_PERIOD_LENGTHS_MINS.length; i++) {
				int length = TIME_PERIOD_LENGTHS_MINS[i];
				
				if (length > maxDiff) {
					idSet.add(i);
					break;
				} else if (length >= minDiff) {
					idSet.add(i);
				}
			}
			
			Integer[] indexes = idSet.toArray(new Integer[idSet.size()]);
			Arrays.sort(indexes);
			int[] minutes = new int[indexes.length];
			
			for (int i = 0; i < indexes.length; i++) {
				minutes[i] = TIME_PERIOD_LENGTHS_MINS[indexes[i]];
			}
			
			getSnapshotToolBar().fillLastComboBox(minutes);
		}
	}
	

	
	/**
	 * Enables forward only before the last entry and back only after the first. Example: four
	 * entries with the selection at index 3 turn forward off and back on; a counter past all
	 * entries has insertion point 4 and also turns forward off.
	 */
	private void updateHistoryButtonState() {
		TODCounter[] tod = getSnapshotToolBar().getTOC();
		TODCounter cur = getSnapshotToolBar().getCurrentSelected();
		boolean forwardArrowEnabled = false;
		boolean backArrowEnabled = false;
		
		if (tod != null && cur != null) {
			int ix = Arrays.binarySearch(tod, cur);
			
			if (ix < 0) {
				// Turns the negative search result into the insertion point, -(ix + 1).
				ix++;
				ix *= -1;
			}
			
			forwardArrowEnabled = ix < tod.length-1;
			backArrowEnabled = ix > 0;
		}
		
		getSnapshotToolBar().setHistorySliderButtonEnabled("toolbar.forward", forwardArrowEnabled); //$NON-NLS-1$
		getSnapshotToolBar().setHistorySliderButtonEnabled("toolbar.back", backArrowEnabled); //$NON-NLS-1$
		
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.forward", forwardArrowEnabled); //$NON-NLS-1$
		((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("view.back", backArrowEnabled); //$NON-NLS-1$
		
	}

	/**
	 * Reloads the TOC about once a minute; failures are traced and the loop goes on with the next
	 * cycle.
	 */
	private class E2EBackgroundTOCThread extends Thread {
		private boolean stopThread = false;
				
		public void run() {
			setName("E2EFrame.E2EBackgroundTOCThread");
			while (!stopThread) {
				TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "E2EBackgroundTOCThread: Calling updateTOC."); //$NON-NLS-1$
				try {
					updateTOC();
				} catch (E2EModelUpdateException emue) {
					TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "E2EBackgroundTOCThread: Exception during TOC update, dumping stack trace:"); //$NON-NLS-1$
					TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.DETAILED, emue);
				}
				
				try {
					Thread.sleep(60000);
				} catch (InterruptedException e) {
				}
			}
		}
		
		/**
		 * Setting the flag ends the loop at its next check, and the interrupt cuts short a running
		 * sleep so the thread exits without waiting out the minute.
		 */
		protected void stopTOCThread() {
			stopThread = true;
			this.interrupt();
		}
	}

	@Override
	public CommonISPrintPanels getPrintablePanels() {
		// Printing is handed to the snapshot display's printable panels.
		return getSnapshotDisplay().getPrintablePanels();
	}
	
		
}
