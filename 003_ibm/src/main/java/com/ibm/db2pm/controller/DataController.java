/*
 * Fetches counter tables from a SnapshotStore and fills Swing page containers with them through
 * DataSetter runnables, reporting progress to registered ActionListeners as DataTransferEvents. A
 * controller built with a MetaInfoContainer works in host mode. There, setData(page, store, ...)
 * stores the request parameters, performReceive calls receiveData, which fires start, ready,
 * warning or error events, and the resulting table is queued for display on the Swing event
 * thread. A controller built without one works offline: the setData overloads that take a
 * CounterTable narrow it by drill-down or search conditions and show the result in a subwindow.
 * Design or demo mode, read from system properties at construction, only simulates a transfer.
 * History data is read separately through a PwhDataAccessor, using a session borrowed from a pool.
 */
package com.ibm.db2pm.controller;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.controller.application.CounterCalculatorDataExtension;
import com.ibm.db2pm.controller.clusterfunction.ClusterFunctionEngine;
import com.ibm.db2pm.controller.tools.ControllerTools;
import com.ibm.db2pm.controller.tools.DrillDownManager;
import com.ibm.db2pm.controller.tools.GraphicsDataManager;
import com.ibm.db2pm.framework.application.pwh.PwhCounterHistory;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.backend.udbimpl.PwhDataAccessor;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.evaluator.IFunctionLibrary;
import com.ibm.db2pm.services.evaluator.ISnapshotFunctionLibrary;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.awt.AWTEventMulticaster;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Keeps the last request parameters and the last received table between calls, so
 * setData(Container) after a host receive shows the table stored by the previous performReceive.
 */
public class DataController {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	/**
	 * Listener chain built with AWTEventMulticaster; it is null while no listener is registered,
	 * and fireActionPerformed reads it again when each notification runs.
	 */
	protected transient ActionListener actionListener;
	/**
	 * Last table returned by the snapshot store; reset to null when the store is invalid or in
	 * design mode, and read by getCounterTable, getSnapshotTime and setData(Container).
	 */
	private CounterTable counterTable;
	// Receive results ------------------------------------------------------------------
	private Exception dataTransferException;
	// Control input --------------------------------------------------------------------
	private boolean designMode;
	private boolean developmentMode;
	/**
	 * Handed to every new DataSetter and to DrillDownManager when setData filters an offline
	 * table.
	 */
	private Vector drillDownConditions;
	/**
	 * Chooses the group-view or member-view DataSetter setup in every setData path.
	 */
	private boolean groupView;
	// Control input --------------------------------------------------------------------
	private FieldList fieldList;
	/**
	 * The sort list, history time and lock flag are stored by the host setData and passed
	 * unchanged to snapshotStore.receive; needsLock also goes to handleLockedData.
	 */
	private SortCriteria sortList;
	private TODCounter histTime;
	private GraphicsDataManager graphicsDataManager;
	private boolean needsLock;
	// Receive control ------------------------------------------------------------------
	private String firstRepeatingBlock;
	/**
	 * Both repeating-block settings go into every DataSetter constructor and into the
	 * ControllerTools lookups.
	 */
	private boolean summaryRepetition;
	// To store page layout -------------------------------------------------------------
	private Container pageLayout;
	// Internal fields ------------------------------------------------------------------
	private int processingMode;
	/**
	 * Shared with every new DataSetter and, after each receive, given the root table if it is a
	 * CounterCalculatorDataExtension.
	 */
	private CounterCalculator counterCalculator;
	/**
	 * True only through the four-argument constructor; it decides which setData overloads do any
	 * work.
	 */
	private boolean receiveDataFromHost;
	/**
	 * Null outside host mode and cleared in design mode; performReceive calls receiveData only
	 * while it is set.
	 */
	private SnapshotStore snapshotStore;
	// Handling of OLM specific exceptions
	private HashMap exceptionData = null;


	// Cluster Function Handling
	/**
	 * ClusterFunctionEngine which support calculating cluster functions
	 */
	private ClusterFunctionEngine m_clusterFunctionEngine = null;

	// Exception Evaluator Function Library Handling
	/**
	 * IFunctionLibrary which is used for exception calculation
	 */
	private IFunctionLibrary m_functionLibrary = null;

	/**
	 * Set only by the four-argument constructor; while it is null getEntry returns null.
	 */
	private MetaInfoContainer metaInfoContainer = null;
	private PwhDataAccessor pwhAccessor = null;

	/**
	 * Offline constructor: with the host flag false only the setData overloads that take a
	 * CounterTable act; setMode reads the mode properties once here.
	 */
	public DataController(final String firstRepeatingBlock, final boolean summaryRepetition) {
		this.firstRepeatingBlock = firstRepeatingBlock;
		this.summaryRepetition = summaryRepetition;
		this.receiveDataFromHost = false;
		initialize();
	}


	/**
	 * Host-mode constructor; the listener is registered before initialize so it is in place before
	 * any data is requested.
	 */
	public DataController(final String firstRepeatingBlock, final boolean summaryRepetition, final ActionListener newListener, final MetaInfoContainer mic) {
		this.addActionListener(newListener);
		this.firstRepeatingBlock = firstRepeatingBlock;
		this.summaryRepetition = summaryRepetition;
		this.receiveDataFromHost = true;
		metaInfoContainer = mic;
		initialize();
	}


	/**
	 * AWTEventMulticaster.add returns the other argument when one is null, so the first listener
	 * is stored directly and adding null leaves the chain as it was.
	 */
	public void addActionListener(final ActionListener newListener) {
		this.actionListener = AWTEventMulticaster.add(this.actionListener, newListener);
	}


	/**
	 * On the event thread the page is cleared before this returns; from other threads the clearing
	 * is queued and happens later.
	 */
	public void clearValues(final Container newPageLayout) {
		DataSetter dataSetter = this.getNewDataSetter(null);
		dataSetter.setForClearValues(newPageLayout);
		if(SwingUtilities.isEventDispatchThread()){
			dataSetter.runSynchronously();
		}else{
			SwingUtilities.invokeLater(dataSetter);
		}
	}



	/**
	 * Listeners are always called on the event thread: directly when already there, otherwise
	 * through invokeLater. If every listener has been removed before a queued notifier runs, the
	 * event is dropped.
	 */
	private synchronized void fireActionPerformed(final DataTransferEvent e) {
		if(this.actionListener != null){
			Runnable eventNotifier = new Runnable() {
				private DataTransferEvent m_event = null;
				
				// Returns this so the anonymous runnable can be created and given its event in one
				// expression.
				public Runnable setEvent(DataTransferEvent evt){
					this.m_event = evt;
					return this;
				}
				
				public void run(){
					ActionListener listener = DataController.this.actionListener;
					if(listener != null){
						listener.actionPerformed(this.m_event);
					}
				}
			}.setEvent(e);
			
			if(SwingUtilities.isEventDispatchThread()){
				eventNotifier.run();
			}else{
				SwingUtilities.invokeLater(eventNotifier);
			}
		}
	}


	private void fireDataTransferError(final Exception error) {
		fireActionPerformed(new DataTransferEvent(this, error));
	}


	/**
	 * The status text, "dataTransferStart" or "dataTransferReady", becomes the event's action
	 * command.
	 */
	private void fireDataTransferStatus(final String status) {
		fireActionPerformed(new DataTransferEvent(this, status));
	}


	/*
	 * Fires a DataTransferEvent carrying a warning code and message.
	 * @param warning
	 */
	public synchronized void fireDataTransferWarning(final int warning, final String warningMessage) {
		fireActionPerformed(new DataTransferEvent(this, warning, warningMessage));
	}


	/**
	 * Returns the field as it is; may be null before any receive, after an invalid store, or in
	 * design mode.
	 */
	public CounterTable getCounterTable() throws ControllerException {
		return this.counterTable;
	}


	/**
	 * @deprecated
	 */
	@Deprecated
	public Exception getDataTransferException() {
		return this.dataTransferException;
	}


	/**
	 * Reads the controller's settings when the setter is created, so later setter calls on the
	 * controller do not reach a setter already queued; clearValues passes null as the data root.
	 */
	private DataSetter getNewDataSetter(final CounterTable referencedDataRoot) {
		DataSetter dataSetter = new DataSetter(this.firstRepeatingBlock, this.summaryRepetition);

		dataSetter.setDevelopmentMode(this.developmentMode);
		dataSetter.setCounterCalculator(this.counterCalculator);
		dataSetter.setDrillDownConditions(this.drillDownConditions);
		dataSetter.setGraphicsDataManager(this.graphicsDataManager);
		dataSetter.setReferencedDataRoot(referencedDataRoot);
		dataSetter.setPeriodicExceptionData(this.exceptionData);

		return dataSetter;
	}


	/**
	 * Design mode reports the current time; otherwise processing mode 69 takes the stored time of
	 * the last table and any other mode its latest time.
	 */
	public Calendar getSnapshotTime() throws ControllerException {

		if(this.designMode){
			return new GregorianCalendar();
		}else{
			if(this.processingMode == 69){ // stored data
				return this.getCounterTable().getStoredAsCalendar();
			}else{
				return this.getCounterTable().getLatestAsCalendar();
			}
		}
	}


	public boolean hasHostConnection() {
		return this.receiveDataFromHost;
	}


	/**
	 * The mode flags are fixed here, so changing the system properties later does not affect an
	 * existing controller.
	 */
	private void initialize() {
		setMode();

		/*
		 * instantiate the PwhDataAccessor used for
		 * retrieving PwhCounterHistory
		 */
		pwhAccessor = new PwhDataAccessor();
	}


	/**
	 * Initializes the Cluster Function Engine.
	 * 
	 * @param rootElement The root element of the model.
	 * @throws IllegalStateException If the cluster function engine is already initialized.
	 */
	public void initializeClusterFunctionEngine( final Element rootElement ) {
		// Only one engine per controller; a second call throws instead of replacing the engine.
		if(this.m_clusterFunctionEngine == null){
			m_clusterFunctionEngine = new ClusterFunctionEngine(rootElement);
		}else{
			throw new IllegalStateException("The cluster function engine is already initialized"); //$NON-NLS$
		}
	}


	/**
	 * Runs on the caller's thread and blocks while the store answers; every outcome is reported to
	 * listeners as events.
	 */
	private void receiveData()
	{
		try
		{
			if(this.snapshotStore != null)
			{

				// Fired before the validity check, so listeners see start and ready even when the
				// store is invalid.
				this.fireDataTransferStatus("dataTransferStart");
				if(this.snapshotStore.isValid())
				{

					try
					{

						this.counterTable = this.snapshotStore.receive(this.processingMode,
																	   this.fieldList,
																	   this.sortList,
																	   this.histTime,
																	   this.needsLock);
					}
					catch( IllegalStateException illegalState)
					{
						// reset the interval in the SnapshotStore and retry
						this.snapshotStore.resetInterval();

						// An IllegalStateException on the first receive leads to one retry after
						// the interval reset; a second one reaches the outer catch and becomes an
						// error event.
						this.counterTable = this.snapshotStore.receive(this.processingMode,
																	   this.fieldList,
																	   this.sortList,
																	   this.histTime,
																	   this.needsLock);
					}

					// The function library receives the new table before cluster functions run, so
					// exception evaluation works on the latest snapshot.
					if(this.m_functionLibrary != null && this.m_functionLibrary instanceof ISnapshotFunctionLibrary)
					{
						((ISnapshotFunctionLibrary)this.m_functionLibrary).setSnapshotCounterTable(this.counterTable);
					}

					if(this.m_clusterFunctionEngine != null)
					{
						// Cluster functions are computed on the received table before any
						// DataSetter shows it.
						this.m_clusterFunctionEngine.calculateClusterFunctionsFor(this.counterTable);
					}

					if(this.counterCalculator != null && this.counterCalculator instanceof CounterCalculatorDataExtension)
					{
						try
						{
							((CounterCalculatorDataExtension)this.counterCalculator).setRootCounterTable(this.counterTable);
						}
						catch( Throwable t ){}
					}
				}
				else
				{
					// An invalid store yields no table, so performReceive sets no page data.
					this.counterTable = null;
				}

				// Ready is always delivered before the page is filled: on the event thread it runs
				// at once, and off it it is queued ahead of the DataSetter that performReceive
				// queues afterwards.
				this.fireDataTransferStatus("dataTransferReady");

				// A warning event follows ready only when the store's last warning code is
				// non-zero.
				if(this.snapshotStore != null && this.snapshotStore.getLastWarningCode() != 0)
				{
					this.fireDataTransferWarning(this.snapshotStore.getLastWarningCode(), this.snapshotStore.getLastWarningMessage());
				}

			}
		}
		catch( Exception exc )
		{
			// Kept for the deprecated getter; if the failure comes before the ready event,
			// listeners get start followed by error.
			this.dataTransferException = exc;
			this.fireDataTransferError(exc);
		}

	}


	public void removeActionListener(final ActionListener newListener) {
		this.actionListener = AWTEventMulticaster.remove(this.actionListener, newListener);
	}


	/**
	 * Clears the previous error first, so getDataTransferException refers only to this receive.
	 */
	private void performReceive() {
		this.dataTransferException = null;

		// Simulated transfer: start, a 1.2 second pause on the calling thread, then ready.
		// Clearing the store and table afterwards means nothing is received or displayed.
		if(this.designMode){

			try{
				this.fireDataTransferStatus("dataTransferStart");
				Thread.sleep(1200);
				this.fireDataTransferStatus("dataTransferReady");
			}catch(Exception exc){
				this.dataTransferException = exc;
				this.fireDataTransferError(exc);
			}

			this.snapshotStore = null;

			this.counterTable = null;
		}

		if(this.snapshotStore != null){
			this.receiveData();
		}

		if(this.counterTable != null){
			if(this.developmentMode){ // for development and testing
				// Writes two diagnostic files with relative names, which land in the process's
				// working directory.
				ControllerTools.writeCounterTableToFile("run_receivedCounterTable.txt", this.counterTable, "->");
				ControllerTools.writeFieldTableToFile("run_requestedFieldList.txt", this.fieldList);
			}

			// Without a page layout the table is still kept, and a later setData(Container) can
			// display it.
			if(this.pageLayout != null){
				DataSetter dataSetter = this.getNewDataSetter(this.counterTable);
				// Only this path passes the request's lock flag; the setData overloads pass false.
				dataSetter.handleLockedData(this.needsLock);
				if(this.groupView){
					dataSetter.setForGroupView(this.pageLayout, this.counterTable);
				}else{
					dataSetter.setForMemberView(this.pageLayout, this.counterTable);
				}
				// Always queued here, even on the event thread, unlike the other setData
				// overloads.
				SwingUtilities.invokeLater(dataSetter);
			}
		}
	}


	public void setCounterCalculator(final CounterCalculator counterCalculator) {
		this.counterCalculator = counterCalculator;
	}


	/**
	 * Host mode only: shows the last received table on another page without contacting the store.
	 */
	public void setData(final Container page) throws ControllerException {

		if(this.receiveDataFromHost && !this.designMode && page != null){
			CounterTable receivedCounterTable = this.getCounterTable();
			DataSetter dataSetter = this.getNewDataSetter(receivedCounterTable);
			dataSetter.handleLockedData(false);
			if(this.groupView){
				dataSetter.setForGroupView(page, receivedCounterTable);
			}else{
				dataSetter.setForMemberView(page, receivedCounterTable);
			}
			if(SwingUtilities.isEventDispatchThread()){
				dataSetter.runSynchronously();
			}else{
				SwingUtilities.invokeLater(dataSetter);
			}
		}
	}


	public void setData(final Container page, final CounterTable receivedCounterTable) {
		if(!this.receiveDataFromHost && !this.designMode && page != null){

			DataSetter dataSetter = null;
			Vector drillDownData = null;
			Hashtable drillDownDataHT = null;
			CounterTable drillDownDataCT = null;
			CounterTable graphicsCounterTable = null;


			if(this.groupView){
				// Group view gets a Vector of matching rows; a null result creates no DataSetter,
				// so the page is left unchanged.
				drillDownData = DrillDownManager.getDataForGroup(this.drillDownConditions, receivedCounterTable);
				if(drillDownData != null){
					dataSetter = this.getNewDataSetter(receivedCounterTable);
					dataSetter.handleLockedData(false);
					dataSetter.setForSubwindow(page, null, drillDownData);
				}
			}else{
				// Member view narrows the table to one matching row; a null result still updates
				// the page, using an empty row.
				drillDownDataCT = DrillDownManager.getDataForMember(this.drillDownConditions, true, receivedCounterTable);
				if(drillDownDataCT != null){
					drillDownDataHT = drillDownDataCT.getAsHashtable();
				}else{
					drillDownDataHT = new Hashtable(1); // required as an empty dummy which will not be null (so dataSetter will work correctly). Creating a CounterTable from a null Hashtable would result in an empty counter table which also is OK
				}

				// The graphics table reuses the received table's latest and stored times, so the
				// subwindow shows the same snapshot time as the source.
				graphicsCounterTable = new CounterTable(drillDownDataHT, receivedCounterTable.getLatest(), receivedCounterTable.getStored()); // required for graphics
				dataSetter = this.getNewDataSetter(receivedCounterTable);
				dataSetter.handleLockedData(false);
				dataSetter.setForSubwindow(page, drillDownDataHT, graphicsCounterTable, null);
			}

			if(dataSetter != null){
				if(SwingUtilities.isEventDispatchThread()){
					dataSetter.runSynchronously();
				}else{
					SwingUtilities.invokeLater(dataSetter);
				}
			}
		}
	}


	public void setData(final Container page, final CounterTable counterTab, final String[] searchConditions) {
		if(!this.receiveDataFromHost && !this.designMode){

			DataSetter dataSetter = null;
			Vector allCounterTables = null;
			Hashtable dataRow = null;
			CounterTable dataRowCounterTable = null;

			if(this.groupView){
				// Group view collects every table matching the search conditions; null means
				// nothing is set.
				allCounterTables = ControllerTools.getDataForGroup(counterTab, searchConditions, this.summaryRepetition, this.firstRepeatingBlock);
				if(allCounterTables != null){
					dataSetter = this.getNewDataSetter(counterTab);
					dataSetter.handleLockedData(false);
					dataSetter.setForSubwindow(page, null, allCounterTables);
				}
			}else{
				// Member view takes the single row matching the conditions, keyed by the
				// repeating-block settings.
				dataRow = ControllerTools.getCounters(counterTab, searchConditions, this.summaryRepetition, this.firstRepeatingBlock);
				if(dataRow == null){
					dataRow = new Hashtable(1); // required as an empty dummy which will not be null (so dataSetter will work correctly). Creating a CounterTable from a null hashtable would result in an empty CounterTable which also is OK
				}

				dataRowCounterTable = new CounterTable(dataRow, counterTab.getLatest(), counterTab.getStored()); // required for graphics
				dataSetter = this.getNewDataSetter(counterTab);
				dataSetter.handleLockedData(false);
				dataSetter.setForSubwindow(page, dataRow, dataRowCounterTable, null);
			}

			if(dataSetter != null){
				if(SwingUtilities.isEventDispatchThread()){
					dataSetter.runSynchronously();
				}else{
					SwingUtilities.invokeLater(dataSetter);
				}
			}
		}
	}


	/**
	 * Stores the request and receives synchronously on the calling thread; only the page update is
	 * passed to the event thread.
	 */
	public void setData(final Container page, final SnapshotStore store, final int mode, final FieldList fList, final SortCriteria sList, final TODCounter hTime, final boolean lock) {
		if(this.receiveDataFromHost && !this.designMode){

			this.pageLayout = page;

			this.snapshotStore = store;
			this.processingMode = mode;
			this.fieldList = fList;
			this.sortList = sList;
			this.histTime = hTime;
			this.needsLock = lock;

			this.performReceive();
		}
	}


	/**
	 * Acts only in design mode, where it runs the simulated transfer.
	 */
	public void setDataDemo(final Container page) {

		if(page != null){
			// Do nothing
		}

		if(!this.designMode){
			return;
		}

		this.performReceive();
	}


	private void setDesignMode(final boolean design) {
		this.designMode = design;
	}


	private void setDevelopmentMode(final boolean dev) {
		this.developmentMode = dev;
	}

	/**
	 * Affects only DataSetters created after this call.
	 */
	public void setPeriodicExceptionData(HashMap data){
	    this.exceptionData = data;
	}

	/**
	 * An ISnapshotFunctionLibrary gets each newly received table in receiveData.
	 */
	public void setFunctionLibrary(final IFunctionLibrary flib) {
		this.m_functionLibrary = flib;
	}


	public void setDrillDownConditions(final Vector drillDownConditions) {
		this.drillDownConditions = drillDownConditions;
	}


	public void setGraphicsDataManager(final GraphicsDataManager graphicsDataManager) {
		this.graphicsDataManager = graphicsDataManager;
	}


	public void setGroupView(final boolean groupView) {
		this.groupView = groupView;
	}


	/**
	 * Example: controller.mode "develop" sets develop; controller.mode "demo" or "design" sets
	 * design; olm.mode "Demo" then clears develop and sets design whatever the first property
	 * said. Any other olm.mode value keeps the first result, and values are compared after
	 * upper-casing, so case does not matter.
	 */
	private void setMode() {
		boolean develop = false;
		boolean design = false;
		String mode = null;

		// Two independent checks; the db2pm.olm.mode property is checked last and takes priority
		try{
			// A failing property read, for example a SecurityException, is caught and leaves both
			// flags false.
			mode = System.getProperty("db2pm.olm.controller.mode"); //$NON-NLS$
			if(mode != null){
				mode = NLSUtilities.toUpperCase(mode);
				if(mode.equals("DEVELOP")){ //$NON-NLS$
					develop = true;
				}
				if(mode.equals("DESIGN") || mode.equals("DEMO")){ //$NON-NLS$
					design = true;
				}
			}
		}catch(Exception ex){
		}

		try{ // overwrites the other settings
			mode = System.getProperty("db2pm.olm.mode"); //$NON-NLS$
			if(mode != null){
				mode = NLSUtilities.toUpperCase(mode);
				if(mode.equals("DEMO")){ //$NON-NLS$
					develop = false;
					design = true;
				}
			}
		}catch(Exception ex){
		}

		this.setDevelopmentMode(develop);
		this.setDesignMode(design);
	}


	/**
	 * Looks up metadata for the measured counter and its identifiers, then borrows a pooled
	 * session to read history for the time range. Returns null when the parameters are null or no
	 * metadata entry is found.
	 */
	public PwhCounterHistory retrievePwhCounterHistory( Element node,
														Counter[] identifiers,
														String monitoredObject,
														long fromTimestamp,
														long toTimestamp,
														ManagedSessionPool sessionPool,
														String symbname)
																		throws HostConnectionException
	{

		if(node != null && sessionPool != null)
		{
			//retrieve meta info Entry for the measure counter
			MetaInfoContainer.Entry entry = this.getEntry(symbname);
			//if the entry is not found, try an alternative symbname
			if(entry == null)
			{
				// The failed lookup is traced before the alternative name is tried.
				if(TraceRouter.isTraceActive( TraceRouter.CONTROLLER, TraceRouter.ERROR))
				{
					TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR,
										"Unable to find Entry for symbname " + symbname);
				}

				//check if this is a wscalculated counter -> use different symbname...
				String symbNameFromNode = node.getAttributeValue("symbname");

				//this prefix says that this is a wscalculated counter
				if(symbNameFromNode.startsWith("wsTOTAL"))
				{
					// Example: node symbname "wsTOTALXYZ" gives substring(7) = "XYZ", the name
					// without the seven-character prefix.
					if(TraceRouter.isTraceActive( TraceRouter.CONTROLLER, TraceRouter.ERROR))
					{
						TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR,
											"Found a wscalculated counter, using alternate symbname instead of " + symbname);
					}

					//remove prefix "wsTOTAL" from the symbname
					symbname = symbNameFromNode.substring(7);
					entry = this.getEntry(symbname);
					if(entry == null)
					{
						if(TraceRouter.isTraceActive( TraceRouter.CONTROLLER, TraceRouter.ERROR))
						{
							TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR,
												"Unable to find Entry for symbname " + symbname);
						}

						// No entry under either name, so there is nothing to query.
						return null;
					}

				}
				else
				{
					// Names without the prefix get no second lookup.
					return null;
				}
			}

			//retrieve meta info Entry for all the identifiers
			MetaInfoContainer.Entry[] identifierEntries = null;
			// The entries array lines up index by index with identifiers, and an entry stays null
			// where the container has none; a null identifiers array is passed on as null.
			if(identifiers != null)
			{
				identifierEntries = new MetaInfoContainer.Entry[identifiers.length];
				for(int i = 0; i < identifiers.length; i++)
				{
					String fieldName = identifiers[i].getName();

					identifierEntries[i] = this.metaInfoContainer.getEntry(fieldName);
				}
			}

			//now we can call the PwhDataAccessor to retrieve the history data from the PWH
			Session aSession = null;
			PwhCounterHistory history = null;

			try
			{
				// The session is released in finally even if the accessor throws; a
				// HostConnectionException still reaches the caller.
				aSession = sessionPool.lockSession();

				history = this.pwhAccessor.retrievePwhCounterHistory(entry,
																	 identifierEntries,
																	 identifiers,
																	 monitoredObject,
																	 fromTimestamp,
																	 toTimestamp,
																	 aSession);
			}
			finally
			{
				//be sure to have the session released in all cases
				if(aSession != null)
				{
					sessionPool.releaseSession(aSession);
				}
			}

			return history;
		}
		else
		{
			//trace the invalid parameters
			TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR,
								"DataController: retrievePwhCounterHistory has been called with a null parameter!!!");
			// These traces are written without the isTraceActive check used above, and the method
			// then returns null.
			TraceRouter.println(TraceRouter.CONTROLLER, TraceRouter.ERROR,
								"DataController: Node=" + node + "; identifiers=" + identifiers + "; SessionPool=" + sessionPool);
		}

		return null;
	}


	/**
	 * Method getEntry.
	 * @param symbname the symbolic name of the counter to get the
	 * meta-info information for.
	 * @return MetaInfoContainer.Entry with information about the counter.
	 */
	public MetaInfoContainer.Entry getEntry(final String symbname)
	{
		// Without a MetaInfoContainer, as in the offline constructor, every lookup returns null.
		if(this.metaInfoContainer != null)
		{
			return this.metaInfoContainer.getEntry(symbname);
		}
		return null;
	}

}
