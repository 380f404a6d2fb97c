package com.ibm.db2pm.controller.application;

import com.ibm.db2pm.controller.Controller;
import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.controller.DataController;
import com.ibm.db2pm.controller.tools.ControllerTools;
import com.ibm.db2pm.controller.tools.DrillDownManager;
import com.ibm.db2pm.controller.tools.GraphicsDataManager;
import com.ibm.db2pm.controller.tools.HistoryPointPropagator;
import com.ibm.db2pm.controller.tools.ReferenceManager;
import com.ibm.db2pm.framework.application.pwh.PwhCounterHistory;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.dcimpl.DC390SnapshotStore;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSessionPool;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.gui.engine.PageLayout;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.XMLUtilities;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.toccontroller.HistoryTOCController;

import java.awt.Container;
import java.awt.IllegalComponentStateException;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * With this class the visualization of counter data is accomplished.
 *
 */
public class BaseController extends Controller implements Runnable {

	private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

	/**
	 * Member names of the data sharing group, returned by getDataSharingGroup()
	 * if there is no host connection.
	 */
	private String[] allDSGMembers;

	/**
	 * Snapshot store of all objects in the container.
	 */
	protected SnapshotStore snapshotStore;

	/** Transfers the counter data into the layout. */
	protected DataController dataController;

	/** Contains the counters which must be downloaded. */
	protected FieldList downloadFieldList;

	/**
	 * The reference conditions of the selected rows. They are used to set the
	 * cluster key values of a page layout if there is no host connection.
	 */
	private Hashtable referenceConditions = null;

	/**
	 * Stores the drilldown conditions needed to show the layout page if the
	 * drilldown to this layout was used to construct the page.
	 */
	private Vector drillDownConditions = null;

	/** Manages the graphics data. */
	private GraphicsDataManager graphicsDataManager;
	
	/** Propagates history points. */
	private HistoryPointPropagator historyPointPropagator;
	

	/**
	 * Creates a controller, which manages the visualization of counter data.
	 * @param   aKeyListener               Key listener to which all key events must be reported.
	 * @param   anActionListener           Listener to which all action events must be reported.
	 * @param   aSessionPool               This session pool.
	 * @param   aLevelOfDetail             The tree with all information about a specific level of detail (rootnode).
	 * @throws  Exception
	 */
	public BaseController(KeyListener aKeyListener, ActionListener anActionListener, ManagedSessionPool aSessionPool,
			Node aLevelOfDetail) throws Exception {
		super(
			aKeyListener,
			anActionListener,
			aSessionPool,
			aLevelOfDetail);
		// Must follow the super constructor, because it reads the level of detail and the session
		// pool through the getters.
		initializeForHC();
	}

	/**
	 * Creates a controller, which manages the visualization of counter data.
	 * @param   aKeyListener               Key listener to which all key events must be reported.
	 * @param   anActionListener           Listener to which all action events must be reported.
	 * @param   aSessionPool               This session pool.
	 * @param   metaInfoPath               The meta information passed to the base controller.
	 * @throws  Exception
	 */
	public BaseController(KeyListener aKeyListener, ActionListener anActionListener, ManagedSessionPool aSessionPool,
			String metaInfoPath) throws Exception {
		super(
			aKeyListener,
			anActionListener,
			aSessionPool,
			metaInfoPath);
		initializeForHC();
	}

	/**
	 * Creates a controller, which manages the visualization of counter data.
	 * @param   aKeyListener               Key listener to which all key events must be reported.
	 * @param   firstRepeatingBlock        At which repeating block inside the layout the data transfer starts.
	 * @param   aLevelOfDetail             The tree with all information about a specific level of detail (rootnode).
	 */
	@Deprecated
	public BaseController(KeyListener aKeyListener, String firstRepeatingBlock, Node aLevelOfDetail) {
		// Passes a null action listener and a null graphics data manager, so the methods below
		// that guard against a missing manager do nothing for such a controller.
		super(
			aKeyListener,
		    null,
			firstRepeatingBlock,
			aLevelOfDetail);
		initializeForSubWin(null);
	}

	/**
	 * Creates a controller, which manages the visualization of counter data.
	 * @param   aKeyListener               Key listener to which all key events must be reported.
	 * @param   anActionListener           Listener to which all action events must be reported.
	 * @param   aGraphicsDataManager       Graphics data manager
	 * @param   firstRepeatingBlock        At which repeating block inside the layout the data transfer starts.
	 * @param   aLevelOfDetail             The tree with all information about a specific level of detail (rootnode).
	 */
	public BaseController(KeyListener aKeyListener, ActionListener anActionListener, GraphicsDataManager aGraphicsDataManager, String firstRepeatingBlock, Node aLevelOfDetail) {
		super(
			aKeyListener,
		    anActionListener,
			firstRepeatingBlock,
			aLevelOfDetail);
		initializeForSubWin(aGraphicsDataManager);
	}

	/**
	 * Adds a new level of detail. This communicates to the Controller that the collection
	 * of data must be performed for the new level of detail. The new level of detail
	 * is the sum of all previous added levels of detail.
	 * @param   levelOfDetail         The new added level of detail.
	 * @param   sortList			  The sort list
	 * @param   histTime		      Time for history mode
	 * @param   needLock			  Need for locking during the data transfer
	 * @throws  PMInternalException
	 */
	public void addLevelOfDetail(Node levelOfDetail, SortCriteria sortList, TODCounter histTime, boolean needLock)
		throws PMInternalException {

		// In design mode the download list is left unchanged, as in removeLevelOfDetail.
		if (getDesignMode()) {
			return;
		}

		downloadFieldList.addFrom(createFieldList(levelOfDetail, false));
		// No page layout is passed here. The data controller receives the complete accumulated
		// field list, not only the counters of the new level of detail.
		dataController.setData(null, snapshotStore, getProcessingMode(), downloadFieldList, sortList, histTime, needLock);

	}

	/**
	 * Will delete all previous values from the layout.
	 *
	 * @param   aPageLayout     The page layout.
	 */
	public void clearValues(Container aPageLayout) {
		dataController.clearValues(aPageLayout);
	}
	
	/**
	 * Cleans up after use of this controller. The cleanup is done in its own
	 * daemon thread (see run()).
	 */
	@Override
	public void dispose()
	{
		// Cleanup runs in a separate thread, so dispose() returns at once, possibly before cleanup
		// has finished. As a daemon thread it does not keep the JVM alive.
		Thread disposeThread = new Thread(this);
		disposeThread.setName("Controller dispose");
		disposeThread.setDaemon(true);
		disposeThread.start();
	}

	/**
	 * Fires a snapshot store warning.
	 *
	 * @param   anError         The warning.
	 * @param     errorMessage  An associated error message.
	 */
	@Override
	protected void fireSnapshotStoreWarning(int anError, String errorMessage) {
		dataController.fireDataTransferWarning(anError, errorMessage);
	}

	/**
	 * Returns all instances for the given counters.
	 * @param   counter                          The counters to be searched for
	 * @return  A Hashtable with Counter instances.
	 * @throws  ControllerException
	 */
	public Hashtable getCounters(String[] counter) throws ControllerException {
		// All getCounters overloads but the last resolve against the summary-repetition flag and
		// first repeating block of the current level of detail. getCounterTable throws if the last
		// data transfer failed.
		return ControllerTools.getCounters(getCounterTable(), counter, isSummaryRepetition(getLevelOfDetail()), getFirstRepeatingBlock());
	}

	/**
	 * Returns all instances for a given counter from the specified counter table.
	 * @param   counterTable                     Counter table to get counters from.
	 * @param   counterNames                     Array of counter names to search for.
	 * @return  Hashtable with Counter instances.
	 * @throws  ControllerException
	 */
	public Hashtable getCounters(CounterTable    counterTable,
								 String []       counterNames)
				 throws ControllerException
	{
		return ControllerTools.getCounters(counterTable,
										   counterNames,
										   isSummaryRepetition( getLevelOfDetail() ),
										   getFirstRepeatingBlock());
	}

	/**
	 * Returns counters in the field list.
	 * @param   fieldList                        List of counters to retrieve.
	 * @return  Hashtable with Counter instances.
	 * @exception                                ControllerException
	 */
	public Hashtable getCounters(FieldList fieldList)
				 throws ControllerException
	{
		return ControllerTools.getCounters(getCounterTable(),
										   fieldList,
										   isSummaryRepetition( getLevelOfDetail() ),
										   getFirstRepeatingBlock() );
	}

	/**
	 * Returns counters in the field list for a specific member or member key,
	 * respectively.
	 * @param   fieldList              List of counters to retrieve.
	 * @param   dsgMemberName          Member name.
	 * @param   dsgMemberKey           Member key.
	 * @return  Hashtable with Counter instances.
	 * @exception              ControllerException
	 */
	public Hashtable getCounters(FieldList   fieldList,
								 String      dsgMemberName,
	                             String      dsgMemberKey)
	            throws ControllerException {
		return ControllerTools.getCounters(getCounterTable(),
                                           fieldList,
                                           dsgMemberName,
                                           dsgMemberKey,
                                           isSummaryRepetition( getLevelOfDetail() ),
                                           getFirstRepeatingBlock());
	}

	/**
	 * Returns the counters between the given outer and inner repeating blocks.
	 *
	 * @param   outerRepName             The outer repeating block of the first counter path element.
	 * @param   innerRepName             The inner repeating block of the last counter path element.
	 * @param   qualCounters             The qualifying counters.
	 * @return  Vector with the found entries.
	 * @throws  ControllerException
	 */
	public Vector getCounters(String outerRepName, String innerRepName, Counter[] qualCounters) throws ControllerException {
		return ControllerTools.getCounters(getCounterTable(), outerRepName, innerRepName, qualCounters);
	}

	/**
	 * Returns the data tree. It is only allowed to get the counter table
	 * if a data transfer finished successful.
	 * @return  The retrieved data.
	 * @throws  ControllerException     If a data transfer exception occured.
	 */
	public CounterTable getCounterTable() throws ControllerException {
		return dataController.getCounterTable();
	}

	/**
	 * Returns an array with the member names of the data sharing group. Without
	 * host connection the member names set via setDataSharingGroup(String[])
	 * are returned.
	 * 
	 * @return      An array of member names or null.
	 * @exception   HostConnectionException If a problem occurred when using the HC.
	 * @see Controller#getDataSharingGroup()
	 */
	@Override
	public String[] getDataSharingGroup() throws HostConnectionException
	{
		String[] ret = null;
		
		// Without a host connection this is the array last given to setDataSharingGroup, which may
		// be null.
		if ( hasHostConnection() ) {
			ret = super.getDataSharingGroup();
		} else {
			ret = allDSGMembers;
		}
			
		return ret;
	}
	

	@Deprecated
	public Exception getDataTransferException() {
		return dataController.getDataTransferException();
	}

	/**
	 * Returns the GraphicsDataManager.
	 * @return  The GraphicsDataManager.
	 */
	public GraphicsDataManager getGraphicsDataManager() {
		return graphicsDataManager;
	}

	/**
	 * Builds up the layout, which must be visualized. If the counter data are missing
	 * in the returned layout, the method setData must be invoked.
	 * @param   aLevelOfDetail       The node to be laid out.
	 * @throws  ControllerException  If the properties could not be correctly initialized.
	 * @throws  PMInternalException  If an constant is missing.
	 * @return  The layout page (will be used within a Scroll pane).
	 */
	@Override
	public Container getLayout(Node aLevelOfDetail) throws ControllerException, PMInternalException {
		Container aPage = null;
		
		// The versions are set on every call, before laying out, so the engine always works with
		// the current data source and database versions.
		getLayoutEngine().setVersion(getDataSourceVersion(), getDatabaseVersion());
		String fixMember = XMLUtilities.getDSGShowAlwaysMemberName(aLevelOfDetail);
		// A node that names a member to show always is laid out in the normal view even when group
		// view is on.
		if (getGroupView() && fixMember == null) {
			aPage = getLayoutEngine().layoutNodeGroupView(aLevelOfDetail);
		}
		else {
			aPage = getLayoutEngine().layoutNode(aLevelOfDetail);
		}
		return aPage;
	}

	/**
	 * Gets the snapshot store with the counters. Otherwise null. This method must only
	 * be invoked after or during the processing of the setData() method.
	 * @return  The snapshot store or null.
	 * @throws  ControllerException
	 */
	public SnapshotStore getSnapshotStore() throws ControllerException {
		// Null until setData creates a store. The store is replaced whenever the monitored object
		// or the qualification changes.
		return snapshotStore;
	}



	/**
	 * Initializes the data controller and the graphics data manager for use
	 * with a host connection.
	 */
	@Override
	protected void initializeForHC() throws ControllerException, HostConnectionException {
		// The first repeating block is the symbname attribute of the level-of-detail root. The
		// cast requires that root to be an Element, and this must run before the DataController is
		// created, which takes the value.
		setFirstRepeatingBlock(((Element)getLevelOfDetail()).getAttributeValue("symbname")); //$NON-NLS-1$
 
		ManagedSessionPool msp = this.getSessionPool();
		
		MetaInfoContainer mic = null;
		// Only a UDB session pool supplies meta information; for other pools the data controller
		// gets null.
		if ( msp instanceof UDBSessionPool ){
			mic = ((UDBSessionPool)msp).getMetaInfoContainer();
		}
		
		dataController = new DataController(getFirstRepeatingBlock(), isSummaryRepetition(getLevelOfDetail()),
				 							this.getActionListener(), mic);

		// The instanceof test also excludes null, so the cluster function engine is initialized
		// only for an Element root.
		if (rootXml != null)
			if (rootXml instanceof Element)
				dataController.initializeClusterFunctionEngine((Element) rootXml);
		
		// create the history point propagator which is needed in the following
		// to build up a GraphicsDataManager.
		historyPointPropagator = new HistoryPointPropagator("MainAndSubWin"); //$NON-NLS-1$

		// A session is locked while the graphics data manager is created, but only when a pool
		// exists and design mode is off. The finally block releases it even if the constructor
		// throws.
		Session aSession = null;
		try {
			if (getSessionPool() != null) {
				if (!getDesignMode()) {
					aSession = getSessionPool().lockSession();
				}
			}

			graphicsDataManager = new GraphicsDataManager(getSessionPool(), "MainWin"); //$NON-NLS-1$

			// setData updates this same propagator instance after each transfer.
			graphicsDataManager.setHistoryPointPropagator(historyPointPropagator);
		}
		finally {
			if (aSession != null) {
				getSessionPool().releaseSession(aSession);
			}
		}
		
		// Must follow the creation of the manager; before that the field is still null.
		dataController.setGraphicsDataManager(graphicsDataManager);
	}



	/**
	 * Initializes the data controller for a sub window with the given graphics
	 * data manager.
	 */
	@Override
	protected void initializeForSubWin(GraphicsDataManager aGraphicsDataManager) {
		
		// Sub windows get no action listener, no meta information and summary repetition off. The
		// graphics data manager may be null, as with the deprecated constructor.
		dataController = new DataController(getFirstRepeatingBlock(), false);

		graphicsDataManager = aGraphicsDataManager;
		
		dataController.setGraphicsDataManager(graphicsDataManager);
	}
	
	/**
	 * Check whether we are connected to the host.
	 * @return         'true' if we can communicate with the host.	
	 */
	public boolean hasHostConnection()
	{
		return dataController.hasHostConnection();
	}

	/**
	 * Removes the counters of a level of detail from the list of counters
	 * which must be downloaded.
	 * @param   levelOfDetail         The removed level of detail.
	 * @throws  PMInternalException
	 */
	public void removeLevelOfDetail(Node levelOfDetail) throws PMInternalException {
		if (getDesignMode()) {
			return;
		}

		downloadFieldList.removeOf(createFieldList(levelOfDetail, false));
	}

	/**
	 * Performs the dispose of the base class and disposes the graphics data
	 * manager, but only if we have a hostconnection.
	 */
	public void run()
	{
		// The base class is disposed first. The graphics data manager is disposed only with a host
		// connection; without one it is left as is.
		super.dispose();
		if (graphicsDataManager != null) {
			if (hasHostConnection()) {
				graphicsDataManager.dispose();
			}
		}
	}

	/**
	 * Sets the counter calculator. The controller will invoke the calculateCounter method
	 * of the counter calculator instance for a specific field.
	 * @param   counterCalculator   The component to calculate counters.
	 * @exception                   PMInternalException  If the counter calculator is null.
	 */
	public void setCounterCalculator(CounterCalculator counterCalculator)
				 throws PMInternalException
	{
		// Null is rejected here rather than passed on to the data controller.
		if (counterCalculator == null) {
			throw new PMInternalException("Controller: counterCalculator is null"); //$NON-NLS-1$
		}

		dataController.setCounterCalculator(counterCalculator);
	}

	/**
	 * Passes periodic exception data to the data controller.
	 * 
	 * @param data The periodic exception data
	 */
	public void setPeriodicExceptionData(HashMap data) {
	    if (dataController != null) dataController.setPeriodicExceptionData(data);
	}
	
	/**
	 * Sets the function library of the layout engine and the data controller.
	 * @param library The function library
	 */
	public void setFunctionLibrary(IFunctionLibrary library) {
		getLayoutEngine().setFunctionLibrary(library);
		if (dataController != null) {
			dataController.setFunctionLibrary(library);
		}
	}

	/**At least the size, color, and the value of counters are modifyd
	 * @param   pageLayout                     The container object with contains at least the empty values of counters.
	 * @throws  HostConnectionException        If the host connection is not "ok".
	 * @throws  PMInternalException            If an internal error occured.
	 * @throws  ControllerException            If an exception was catched.
	 */
	@Override
	public void setData(Container pageLayout) throws HostConnectionException, PMInternalException, ControllerException {
		// Delegates with no qualifiers, sort list or history time, and without locking.
		setData(pageLayout, null, null, null, false);
	}

	/**at least the size, color, and the value of counters are modifyd
	 * @param   pageLayout                     The container object with contains at least the empty values of counters.
	 * @param   histTime                       Time for history mode
	 * @throws  HostConnectionException        If the host connection is not "ok".
	 * @throws  PMInternalException            If an internal error occured.
	 * @throws  ControllerException            If an exception was catched.
	 */
	@Override
	public void setData(Container pageLayout, TODCounter histTime)
				 throws HostConnectionException, PMInternalException, ControllerException
	{
		setData(pageLayout, null, null, histTime, false);
	}

	/**
	 * Sets the data of the given counter table into the page layout.
	 * This is only allowed without host connection and after the drilldown
	 * conditions have been set. If the page layout contains reference paths,
	 * the cluster key values are set from the reference conditions.
	 * @param   pageLayout      The container object which contains at least the empty values of counters
	 * @param   counterTable    The counters to build up the page layout
	 */
	@Override
	public void setData(Container    pageLayout,
						CounterTable counterTable)
	{
		if (getDesignMode()) {
			return;
		}

		// The offline path requires that there is no host connection and that
		// setDrillDownConditions has already stored drilldown conditions; otherwise an
		// IllegalStateException is thrown. Reference conditions are required only when the layout
		// actually has reference paths.
		if (hasHostConnection() || drillDownConditions == null) {
			throw new IllegalStateException("BaseController: Wrong state to invoke setData(Container, CounterTable) -> drillDownConditions hc: " + hasHostConnection()); //$NON-NLS-1$
		}

		if (pageLayout instanceof PageLayout) {
			Enumeration references = ((PageLayout)pageLayout).getAllReferencePaths();
			if (references != null) {
				if (references.hasMoreElements()) {
					if (referenceConditions == null)
						throw new IllegalStateException("BaseController: Wrong state to invoke setData(Container, CounterTable) -> referenceConditions"); //$NON-NLS-1$
					try {
						ReferenceManager.setClusterKeyValues((PageLayout)pageLayout, referenceConditions);
					}
					catch (IllegalComponentStateException icse) {
						// A failure to set the cluster key values is only traced; the counter data
						// are still set into the layout below.
						TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR,
											"Error in setData: " + icse.getMessage()); //$NON-NLS-1$
					}
				}
			}
		}
		
		// Offline, the group view flag comes from this controller's setting. The online setData
		// derives it from the sysplex check instead.
		dataController.setGroupView(getGroupView());
		dataController.setData(pageLayout,
							   counterTable);
	}


	/**
	 * Sets the data of the given counter table into the page layout, using
	 * the given search conditions.
	 * @param   pageLayout               The container object which contains at least the empty values of counters.
	 * @param   counterTable             The counters to build up the page layout.
	 * @param   searchConditions         The conditions to all counters.
	 */
	@Override
	public void setData(Container    pageLayout,
                        CounterTable counterTable,
                        String[]     searchConditions)
	{
		if (getDesignMode()) {
			return;
		}

		dataController.setGroupView(getGroupView());
		dataController.setData(pageLayout, counterTable, searchConditions);
	}

	/**
	 * At least the size, color,  and the value of counters are modifyd.
	 * @param   pageLayout         Page layout with data
	 * @param   qualList           The qualifiers which must be used for downloading data.
	 * @param   sortList		   The sort list
	 * @throws  HostConnectionException
	 * @throws  PMInternalException
	 * @throws  ControllerException
	 * @see     #setData(Container)
	 */
	@Override
	public void setData(Container        pageLayout,
						QualifierList    qualList,
						SortCriteria	 sortList)
				throws HostConnectionException,
							PMInternalException,
							ControllerException
	{
		setData(pageLayout, qualList, sortList, null, false);
	}

	/**
	 * At least the size, color,  and the value of counters are modifyd.
	 * @param   pageLayout         Page layout with data
	 * @param   qualList           The qualifiers which must be used for downloading data.
	 * @param   sortList		   The sort list
	 * @param   histTime		   The time of a history point
	 * @throws  HostConnectionException
	 * @throws  PMInternalException
	 * @throws  ControllerException
	 * @see     #setData(Container)
	 */
	@Override
	public void setData(Container        pageLayout,
						QualifierList    qualList,
						SortCriteria	 sortList,
						TODCounter		 histTime) 
				throws HostConnectionException,
							PMInternalException,
							ControllerException
	{
		setData(pageLayout, qualList, sortList, histTime, false);
	}

	/**
	 * At least the size, color,  and the value of counters are modifyd.
	 * If the monitored object changed or there is a new qualification, a new
	 * snapshot store is created. On a refresh the data are transferred again,
	 * otherwise the existing data are set into the layout.
	 * @param   pageLayout         Page layout with data
	 * @param   qualList           The qualifiers which must be used for downloading data.
	 * @param   sortList		   The sort list
	 * @param   histTime		   The time of a history point
	 * @param   needLock		   Need for locking
	 * @throws  HostConnectionException
	 * @throws  PMInternalException
	 * @throws  ControllerException
	 * @see     #setData(Container)
	 */
	@Override
	public synchronized void setData(Container        pageLayout,
									 QualifierList    qualList,
									 SortCriteria	  sortList,
									 TODCounter	      histTime,
									 boolean		  needLock)
				throws HostConnectionException,
							PMInternalException,
							ControllerException
	{
		// Synchronized, so full transfers on one controller run one at a time. The overloads that
		// delegate here are serialized too; the offline setData overloads are not.
		Session	 aSession               = null;
		HashMap  dsInfo;

		// In design mode no session is locked. Demo data are placed under the same conditions that
		// trigger a transfer online.
		if (getDesignMode()) {

			/*
			 * Demo data are only placed in the layout page if the monitored
			 * object changed, there is a new qualification or a refresh is requested.
			 */
			if (monitoredObjectHasChanged() || hasNewQualification()) {
				dataController.setDataDemo(pageLayout);
			}
			else {
				if (getRefresh()) {
					dataController.setDataDemo(pageLayout);
				}
			}
			return;
		}

		try {
			// The session stays locked for the whole transfer and is released in the finally
			// block, also when the transfer throws.
			aSession = getSessionPool().lockSession();

			/*
			 * The data source information is needed to check if we are
			 * connected to a sysplex.
			 */
			dsInfo = getDataSourceInformation();
			
			// Group view data are used only on a sysplex, when group view data are needed and the
			// level of detail is not a summary repetition. Every other transfer resets the flag to
			// false.
			if (this.isSysplex(dsInfo) && needGroupViewData() && !isSummaryRepetition(getLevelOfDetail())) {
				dataController.setGroupView(true);
			}
			else {
				dataController.setGroupView(false);
			}
			
			/*
			 * A changed monitored object or a new qualification requires a new
			 * snapshot store. Otherwise the existing snapshot store is used for
			 * a refresh, or the existing data are set into the layout.
			 */
			if (monitoredObjectHasChanged() || hasNewQualification()) {

				// The snapshot store is built from the field list created with flag true, the
				// download list with false. Qualifiers are used only when given.
				if (qualList != null) {
					snapshotStore = createSnapshotStore(createFieldList(getLevelOfDetail(), true), qualList);
				}
				else {
					snapshotStore = createSnapshotStore(createFieldList(getLevelOfDetail(), true));
				}
				
				// The IFCID list is null when no pmdetail node declares ifcids.
				if (snapshotStore != null && snapshotStore instanceof DC390SnapshotStore) {
					((DC390SnapshotStore)snapshotStore).setHistoryIFCIDList(getHistoryIFCIDList(getLevelOfDetail()));
				}
	
				// The download list is created only on the first transfer. Later changes of the
				// monitored object or qualification keep it, together with counters added by
				// addLevelOfDetail or removed by removeLevelOfDetail.
				if (downloadFieldList == null) {
					downloadFieldList = createFieldList(getLevelOfDetail(), false);
				}
				
				dataController.setData(pageLayout,
									   snapshotStore,
									   getProcessingMode(),
									   downloadFieldList,
									   sortList,
									   histTime,
									   needLock);
			}
			else {
				if (getRefresh()) {
					dataController.setData(pageLayout,
										   snapshotStore,
										   getProcessingMode(),
										   downloadFieldList,
										   sortList,
										   histTime,
										   needLock);
				}
				else {
					// Neither a change nor a refresh: the existing data are set into the layout
					// without a new transfer.
					dataController.setData(pageLayout);
				}
			}
		}
		finally {
			if (aSession != null) {
				getSessionPool().releaseSession(aSession);
			}
		}

		// Runs only after the session is released and only when nothing above threw. histTime may
		// be null, as the shorter setData overloads pass it.
		if (historyPointPropagator != null) {
			historyPointPropagator.updateHistoryPoint(histTime);
		}
		
	}
	
	/**
	 * Determines the IFCIDs from the ifcid attributes of the pmdetail nodes
	 * of the given level of detail.
	 * @param levelOfDetail the level of detail to search
	 * @return array of requested IFCIDs as shorts or null
	 */
	private short[] getHistoryIFCIDList (Node levelOfDetail) {
		// Returns null, not an empty array, when no IFCIDs are found.
		ArrayList target = new ArrayList();
		short[] ret = (short[])null;
		
		getHistoryIFCIDList(target, levelOfDetail);
		
		if (!target.isEmpty()) {
			ret = new short[target.size()];
			for (int copy = 0; copy < ret.length; ++copy) {
				ret[copy] = ((Short)target.get(copy)).shortValue();
			}
			return ret;
		}
		return ret;
	}
	
	
	/*
	 * Collects the IFCIDs of the node and its children recursively into target.
	 */
	private void getHistoryIFCIDList(ArrayList target, Node node) {
		Element levelOfDetail;
		String ifcid;
		String token;
		StringTokenizer tokenizer;
		Short val;
	    Enumeration e;
	    
		// Non-Element nodes end the recursion, so their subtrees are not searched.
		if (node == null)
			return;
		if( !(node instanceof Element) )return;

		levelOfDetail = (Element)node;
		
		if (levelOfDetail.getName().equals("pmdetail")) { //$NON-NLS-1$
			ifcid = levelOfDetail.getAttributeValue("ifcid"); //$NON-NLS-1$
			if (ifcid != null) {
				if (ifcid.trim().length() > 0) {
					// Tokens are not trimmed, so "3, 106" yields " 106", which fails parsing and
					// is traced. Values outside -32768..32767 fail the same way. Example: "3,106"
					// on one pmdetail and "106,225" on a later one give 3, 106, 225 in first-seen
					// order.
					tokenizer = new StringTokenizer(ifcid.trim(), ","); //$NON-NLS-1$
					while (tokenizer.hasMoreTokens()) {
						token = tokenizer.nextToken();
						try {
							val = new Short(token);
							if (!target.contains(val)) {
								target.add(val);
							}
						} catch (Throwable th) {
							TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR,
									"Invalid ifcid attribute value: " + ifcid); //$NON-NLS-1$
						}
					}
				}			
			}
		}
	
	    e = levelOfDetail.getChildren();
	    while (e.hasMoreElements()) {
	    	getHistoryIFCIDList(target, (Node) e.nextElement());
	    }
	    return;
	}
	
	/**
	 * Sets an array which contains the member names of the DataSharingGroup.
	 * It is returned by getDataSharingGroup() if there is no host connection.
	 * @param strings  Array with DataSharingGroup member names
	 */
	public void setDataSharingGroup(String[] strings)
	{
		allDSGMembers = strings;
	}
	

	/**
	 * Sets the drilldown and reference conditions from the selected rows of
	 * the given table. This is only done if there is no host connection.
	 * The drilldown conditions are propagated to the DataController.
	 * @param       guiTable               The GUI table object.
	 * @param       firstSelectedRow       First row where to find the various index columns.
	 * @exception   ControllerException
	 */
	public void setDrillDownConditions(Table      guiTable,
									   Hashtable  firstSelectedRow)

				throws ControllerException
	{
		// With a host connection this call changes nothing.
		if (!hasHostConnection()) {

			// At first, we build up the reference condition, which might be empty.
			if (referenceConditions == null)
				referenceConditions = new Hashtable(12);
			try {
				referenceConditions = ReferenceManager.getReferenceConditions(referenceConditions, 
																			  guiTable, 
																			  firstSelectedRow);
			}
			catch (IllegalStateException ise) {
				TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR,
									"Invalid reference conditions: " + ise.getMessage()); //$NON-NLS-1$
			}

			// Replaces any earlier drilldown conditions; setData(Container, CounterTable) requires
			// them to be non-null.
			drillDownConditions = DrillDownManager.getDrillDownConditions(getLevelOfDetail(), guiTable, firstSelectedRow);
			dataController.setDrillDownConditions(drillDownConditions);
		}
	}
	
	/**
	 * Gets the drilldown conditions.
	 * @return       The drilldown conditions or null
	 */
	public Vector getDrillDownConditions()
	{
		return drillDownConditions;
	}
	

	/**
	 * Sets the history toc controller.
	 *
	 * @param   aHistoryTOCController
	 */
	public void setHistoryTOCController(HistoryTOCController aHistoryTOCController) {

		// Silently ignored when no graphics data manager exists, as for sub windows created
		// without one.
		if (graphicsDataManager != null) {
			graphicsDataManager.setHistoryTOCController(aHistoryTOCController);
		}
	}

	/**
	 * Sets the name of the monitored object, also at the graphics data manager.
	 * @param name            The name of the monitored object
	 * @throws  HostConnectionException  
	 */
	@Override
	public void setMonitoredObject(String name)
			throws HostConnectionException
	{
		// The base class is updated first, then the manager; setProcessingMode follows the same
		// order.
		super.setMonitoredObject(name);
			
		if (graphicsDataManager != null) {
			graphicsDataManager.setMonitoredObject(name);
		}
	}
	
	/**
	 * Sets the processing mode which the controller should support,
	 * also at the graphics data manager.
	 * @param   aProcessingMode      The processing mode.
	 */
	@Override
	public void setProcessingMode(int aProcessingMode)
	{
		super.setProcessingMode(aProcessingMode);
	
		if (graphicsDataManager != null) {
			graphicsDataManager.setProcessingMode(aProcessingMode);
		}
	}


	/**
	 * Returns the dataController
	 * 
	 * @return dataController
	 */
	public DataController getDataController() {
	
		return dataController;
	}
	
	
	/**
	 * Retrieves the counter history data via the data controller.
	 *
	 * @param	resourceDefinition	XML-subtree for which to retrieve the history
	 * @param	identifiers			Counters which to use for the retrieval
	 * @param	monitoredObject		The monitored object
	 * @param	fromTimestamp		Start of the time interval
	 * @param	toTimestamp			End of the time interval
	 * @param	symbname			The symbolic name
	 * @return	<code>PwhCounterHistory</code> with the results
	 * @throws	HostConnectionException
	 */
	public PwhCounterHistory getPwhCounterHistory(	Element 	resourceDefinition,
													Counter[] 	identifiers,
													String 		monitoredObject,
													long		fromTimestamp,
													long		toTimestamp,
													String		symbname)
																throws HostConnectionException {
		// The retrieval uses this controller's session pool.
		PwhCounterHistory result = null;
		result = getDataController().retrievePwhCounterHistory(	resourceDefinition,
																identifiers,
																monitoredObject,
																fromTimestamp,
																toTimestamp,
																getSessionPool(),
																symbname);
		return result;
	}
}
