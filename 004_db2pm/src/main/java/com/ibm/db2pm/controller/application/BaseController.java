package com.ibm.db2pm.controller.application;

import com.ibm.db2pm.controller.Controller;
import com.ibm.db2pm.controller.ControllerException;
import com.ibm.db2pm.controller.DataController;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.SortCriteria;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Controller that forwards downloads and display requests to a DataController. In design mode,
 * downloads are skipped or replaced by demo data.
 */
public class BaseController extends Controller
{
	static private final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	/**
	 * Snapshot store of all objects in the container.
	 */
	protected SnapshotStore snapshotStore;

	protected FieldList downloadFieldList;
	protected DataController dataController;
	private String[] allDSGMembers;
	private final static String DETAIL = "PMDetail";
	private final static String SYMBNAME = "symbname";

	/**
	 * Constructor with one KeyListener object.
	 *
	 * @param keyListener KeyListener, which informs about a changed name.
	 * @param actionListener java.awt.event.ActionListener, which receives the message about progress changes
	 * @param sessionPool ManagedSessionPool which holds and manages the sessions for this controller
	 * @param levelOfDetail Node, which contains the fields to be downloaded, identifies the connected
	 *                          level of detail XML node
	 * @exception java.lang.Exception Possible exceptions
	 */
	public BaseController(KeyListener keyListener, ActionListener actionListener,
						  ManagedSessionPool sessionPool, Node levelOfDetail) throws Exception
	{
		super(keyListener, actionListener, sessionPool, levelOfDetail);
		// The data controller exists only after this call, so no method using dataController may
		// run before it.
		initializeForHC();
	}

	/**
	 * Constructor with one KeyListener object.
	 *
	 * @param keyListener KeyListener, which informs about a changed name.
	 * @param actionListener ActionListener, which wants to be informed about progress events
	 * @param sessionPool ManagedSessionPool, which holds and manages the sessions for this controller
	 * @param subSystemAlias Subsystem name of the selected DB2 subsystem
	 * @exception java.lang.Exception Possible exceptions
	 */
	public BaseController(KeyListener keyListener, ActionListener actionListener,
		ManagedSessionPool sessionPool, String subSystemAlias) throws Exception
	{
		super(keyListener, actionListener, sessionPool, subSystemAlias);
		initializeForHC();
	}

	/**
	 * The constructor to be used by subwindows only.
 	 * @param keyListener KeyListener, which informs about a changed name.
	 * @param windowTitle String object containing the window's title
	 * @param levelOfDetail XML node containing the level of detail that users are allowed to drill down to
	*/
  public BaseController(KeyListener keyListener, String windowTitle, Node levelOfDetail)
  {
    super(keyListener, windowTitle,levelOfDetail);
    // Subwindows get a data controller without host connection setup; see initializeForSubWin.
    initializeForSubWin();
  }

	/**
	 * Adds the fields of a level of detail to the download field list and
	 * passes the data on to the data controller.
	 * @param levelOfDetail XML node belonging to a level of detail, the attributes of which should be used in order to find the appropriate
	 * counters in the Counter Definition Object
	 * @param sortCriteria List of counters that should be used for sorting
	 * @param tOD Counter to handle the time of the system clock
	 * @param isGroup Does this application display system or group wide data
	 * @exception PMInternalException Internal exception takes other exception as parameter
	 */
  public void addLevelOfDetail(Node levelOfDetail, SortCriteria sortCriteria,
  TODCounter tOD, boolean isGroup) throws PMInternalException {
      // downloadFieldList is assigned in this class only by the five-argument setData, so outside
      // design mode this must follow such a download. Otherwise addFrom runs on null.
      if (getDesignMode()) return;
      FieldList fieldList = createFieldList(levelOfDetail, false);
      downloadFieldList.addFrom(fieldList);
      // The container is passed as null, so the data controller gets the enlarged field list
      // without writing into any window.
      dataController.setData(null, snapshotStore, getProcessingMode(), downloadFieldList, sortCriteria, tOD, isGroup);
  }

	/**
	 * Clears all values in Container
	 * @param container Container, in which the data items shoud be cleared
	 */
	public void clearValues(Container container)
	{
		dataController.clearValues(container);
	}

  /**
   * Stores a snapshot or elapsed interval (Delta = current - start) for
   * all elements in the <CODE>Table Of Content</CODE> in an hasthable.
   *
   * @param counterNames String[] containing the names of counters which should be returned
   * @return Hashtable, where value is the elements name and the counters value
   * @exception ControllerException The table of counters can not be calculated
   */
	public Hashtable getCounters(String[] counterNames) throws ControllerException
	{
   	return dataController.getCounters(getCounterTable(), counterNames);
	}

	/**
	* Stores a snapshot or elapsed interval (Delta = current - start) for
	* all elements in the <CODE>Table Of Content</CODE> in an hasthable.
    *
 	* @param counterTable CounterTable containing the discrete counters and their values for ALL instances that are qualified.
	* @param counterNames String[] containing the names of counters which should be returned
	* @return Hashtable, where value is the elements name and the counters value
	* @exception ControllerException The table of counters can not be calculated
	*/
	public Hashtable getCounters(CounterTable counterTable, String[]
	counterNames) throws ControllerException
	{
		return dataController.getCounters(counterTable, counterNames);
	}

	/**
	 * Do download statistics data
     *
     * @param fieldList FieldList, containing the fields to be downloaded
     * @return Hashtable  Filled with the information of the currently connected subsystem
	 * @exception com.ibm.db2pm.controller.ControllerException Possible exception
	 */
	public Hashtable getCounters(FieldList fieldList) throws ControllerException
	{
		return dataController.getCounters(getCounterTable(), fieldList);
	}

	/**
	* Do download statistics data for all elements in the
	* <CODE>Table Of Content</CODE> from <CODE>first</CODE> to
	* <CODE>last</CODE>.
    *
    * @param fieldList FieldList, containing the fields to be downloaded
    * @param first String naming the first counter in the FieldList which counter data is to be picked up
    * @param last String naming the last counter in the FieldList which counter data is to be picked up
    * @return Hashtable  Filled with the information of the currently connected subsystem
	* @exception ControllerException Possible exception
	*/
	public Hashtable getCounters(FieldList fieldList, String first, String last)
		throws ControllerException
	{
		return dataController.getCounters(getCounterTable(), fieldList, first, last);
	}

	/**
	 * Creates a vector with the values of the given counters from
	 * <CODE>first</CODE> to <CODE>last</CODE>.
     *
	 * @param first String naming the first counter in the array which counter data is to be picked up
	 * @param last String naming the last counter in the array its data shall be added to the vector
	 * @param counter Counter[] of counters whos values shall be placed into the vector
	 * @return Vector
	 * @exception com.ibm.db2pm.controller.ControllerException Exception
	 */
	public Vector getCounters(String first, String last, Counter[] counter)
		throws ControllerException
	{
		return dataController.getCounters(getCounterTable(), first, last, counter);
	}

	/**
	 * Returns the important infos from the ElementTable.
	 *
	 * @return CounterTable
	 * @exception ControllerException The table of counters can not be
	 *      calculated
	 */
	public CounterTable getCounterTable() throws ControllerException
	{
		return dataController.getCounterTable();
	}

    /**
     * Returns a <code>String[]</code> containing the names of all Data Sharing
     * Group members.
     *
     * @return <code>String[]</code> the member names of the DSG the subsystem
     * that is selected under which the application is running belongs to.
	 * @throws	HostConnectionException should never be thrown but there might occur some problems
	 *			that are caused by the distributed design, so where is no way to avoid it (again)
     */
    public String[] getDataSharingGroup()
    throws HostConnectionException
    {
        // Without a host connection this returns the array given to setDataSharingGroup, which is
        // null if it was never set.
        if (hasHostConnection())
            return super.getDataSharingGroup();
        else
            return allDSGMembers;
    }

  /**
   * @return Returns the last exception occured during data transfer.
   */
  public Exception getDataTransferException(){
    return dataController.getDataTransferException();
  }

	/**
	 * History is no longer used
	 * @return TODCounter Array containing the TOD counters. This contents are necessary to be used in sort criterias
	 * @exception ControllerException According to #super(KeyListener, ActionListener, ManagedSessionPool, Node)
	 */
	public TODCounter[] getHistoryTOC() throws ControllerException
	{
		// Always null, so callers must handle a missing history table of contents.
		return null;
	}

  /**
   * @param levelOfDetail Subwindow for which the layout engine should create a layout container
   * @return Container Layout
   * @exception PMInternalException Internal exception takes other exception as parameter
   */
  @Override
public Container getLayout(Node levelOfDetail) throws PMInternalException
  {
    Container layout = null;
    // The layout engine is given the data source version before laying out, so the layout matches
    // the connected source.
    this.getLayoutEngine().setVersion(getDataSourceVersion());
    // The repetition check uses this controller's own level of detail, not the node passed in.
    // Group layout is chosen only when group view is on and that node is not a summary repetition.
    if (this.getGroupView() && (!isSummaryRepetition(this.getLevelOfDetail())))
      layout = this.getLayoutEngine().layoutNodeGroupView(levelOfDetail);// get group oriented layout
    else
      layout = this.getLayoutEngine().layoutNode(levelOfDetail);
    return layout;
  }

	/**
	 * Get the snapshotStore
	 * @return SnapshotStore
	 * @exception ControllerException ControllerException takes other exception as parameter
	 */
	public SnapshotStore getSnapshotStore() throws ControllerException
	{
		// Blocks until a running transfer ends, because setData replaces snapshotStore and a
		// transfer may still be filling it.
		waitForDataTransferReady();
		return snapshotStore;
	}



  /**
   * Tells if there is an host connection established or not
   * @return boolean true if there is a host connection
   */
  @Override
public boolean hasHostConnection()
  {
    return dataController.hasHostConnection();
  }

  /**
   * Initializes the data controller for use with the host connection.
   *
   * @exception PMInternalException See {@link com.ibm.db2pm.services.swing.misc.PMInternalException}
   * @exception HostConnectionException See {@link com.ibm.db2pm.hostconnection.HostConnectionException}
   */
  @Override
protected void initializeForHC() throws PMInternalException, HostConnectionException
  {
		// The first repeating block comes from the "symbname" attribute, and the level of detail
		// must be an Element for this cast. It must be set before the DataController is built
		// below, which reads it.
		setFirstRepeatingBlock(((Element) getLevelOfDetail()).getAttributeValue(SYMBNAME));
		// Data source information is refreshed only with a session pool outside design mode.
		if ( (getSessionPool() != null) && !getDesignMode() )
			getSessionPool().updateDataSourceInformation();
    dataController = new DataController(getFirstRepeatingBlock(), isSummaryRepetition(getLevelOfDetail()), getActionListener());
  }

  /**
   * Initializes the data controller for use by subwindows.
   */
  @Override
protected void initializeForSubWin(){
    // Subwindow data controllers never treat the level of detail as a summary repetition and get
    // no action listener.
    dataController = new DataController(getFirstRepeatingBlock(), false);
  }

	/**
	 * History support is no longer used.
	 * @param start Calendar object containing the start calendar date and time
	 * @param stop Calendar object containing the stop calendar date and time
	 * @exception ControllerException As topic
	 * @exception PMInternalException As topic
	 */
	public void refreshHistoryTOC(Calendar start, Calendar stop)
		throws ControllerException, PMInternalException
	{
	}

	/**
	 * Removes a level of detail node and all the fields of the node from the download filed list. Only used with HC.
	 * @param levelOfDetail Node, from which the relevant fields are extracted
	 * @exception PMInternalException As topic
	 */
	public void removeLevelOfDetail(Node levelOfDetail) throws PMInternalException
	{
		// In design mode the download list is left unchanged.
		if (getDesignMode()) return;
		FieldList fieldList = createFieldList(levelOfDetail, false);
		// Only the list is shrunk; the data controller sees the change at the next setData.
		downloadFieldList.removeOf(fieldList);
	}

	/** Sets the counter calculator, which is important for the host connection model.
	 * Only used with HC.
     *
	 * @param counterCalculator CounterCalculator, the calculator object
	 * @exception PMInternalException As topic
	 */
	public void setCounterCalculator(CounterCalculator counterCalculator) throws PMInternalException
	{
		// A null calculator is rejected here before it can reach the data controller.
		if (counterCalculator == null)
		{
      throw new PMInternalException("Controller: counterCalculator is null");
    }
		dataController.setCounterCalculator(counterCalculator);
	}

	/**
	 * Download statistics data and writes them in the container
	 * @param container Container of the data items for this refresh cycle (time span between two calls)
	 * @exception HostConnectionException If an error occurs in the net
	 * @exception PMInternalException Program error
         * @exception com.ibm.db2pm.controller.ControllerException
	 */
  @Override
public void setData( Container container )
throws HostConnectionException, PMInternalException, ControllerException
  {
		setData(container, null, null, null, false);
  }

	/**
	 * Download statistics data and writes them in the container . The download
	 * field list will be determined via a snapshot-definition. The currenct
	 * counter data are stored in a counter table
	 *
	 * @param container Container, containing the container items to be populated
	 * @param addCounters counters to be used as additional qualifiers for download. May be <b>null</b>
	 * @param sortCriteria only used with HC (optional)
	 * @exception HostConnectionException If an error occurs in the net
	 * @exception PMInternalException Program error
	 * @exception com.ibm.db2pm.controller.ControllerException Passed on
     * @see #setData(Container, Counter[], SortCriteria, TODCounter, boolean)
	 */
	public void setData(Container container, Counter[] addCounters, SortCriteria sortCriteria )
		throws HostConnectionException, PMInternalException, ControllerException
	{
		setData(container, addCounters, sortCriteria, null, false);
	}

	/**
	 * Download statistics data and writes them in the container . The download
	 * field list will be determined via a snapshot-definition. The currenct
	 * counter data are stored in a counter table
	 *
	 * @param container Container, containing the container items to be populated
	 * @param addQualifiers  counters to be used as additional qualifiers for download. May be <b>null</b>
	 * @param sortCriteria only used with HC (optional)
	 * @param tOD every reporting application needs to know when the refresh of all data took place
	 * @exception HostConnectionException If an error occurs in the net
	 * @exception PMInternalException Program error
	 * @exception com.ibm.db2pm.controller.ControllerException Passed on
     * @see #setData(Container, Counter[], SortCriteria, TODCounter, boolean)
	 */
	public void setData(Container container, Counter[] addQualifiers, SortCriteria sortCriteria, TODCounter tOD)
		throws HostConnectionException, PMInternalException, ControllerException
	{
		setData(container, addQualifiers, sortCriteria, tOD, false);
	}

	/**
	 * Download statistics data and writes them in the container . The download
	 * field list will be determined via a snapshot-definition. The currenct
	 * counter data are stored in a counter table
     *
	 * @param container Container, containing the container items to be populated
	 * @param addQualifiers  counters to be used as additional qualifiers for download. May be <b>null</b>
	 * @param sortCriteria only used with HC (optional)
	 * @param tOD every reporting application needs to know when the refresh of all data took place
	 * @param isGroup  tells if GV has to be performed on the data by chance some counters may need special respect
	 * @exception HostConnectionException If an error occurs in the net
	 * @exception PMInternalException Program error
	 * @exception com.ibm.db2pm.controller.ControllerException
	 */
	public void setData(Container container, Counter[] addQualifiers, SortCriteria sortCriteria, TODCounter tOD,
                      boolean isGroup)
	throws HostConnectionException, PMInternalException, ControllerException
	{
		// Main download path. In design mode no session is locked and demo data is written only
		// when the object, the qualification or the refresh flag changed. Otherwise a pool session
		// is held for the whole request and released in the finally block, even when the download
		// throws. If lockSession itself fails, session stays null and nothing is released.
		Session session = null;
    if (getDesignMode())
    {
      if (monitoredObjectHasChanged() || hasNewQualification() || getRefresh())
      {
        dataController.setDataDemo(container);
      }
      return;
    }
    try
    {
      session = getSessionPool().lockSession();
      HashMap dataSourceInformation = getDataSourceInformation();
      // Group view is recomputed on every download. It is on only for a sysplex data source that
      // needs group view data and whose level of detail is not a summary repetition.
      if (isSysplex(dataSourceInformation) &&
          needGroupViewData(dataSourceInformation)  &&
          (!isSummaryRepetition(this.getLevelOfDetail())) )
      {
        dataController.setGroupView(true);
      }
      else{
        dataController.setGroupView(false);
      }
      // The snapshot store is rebuilt only when the monitored object or qualification changed. A
      // plain refresh reuses the existing store and download list, and any other call uses the
      // single-argument DataController.setData.
      if (monitoredObjectHasChanged() || hasNewQualification())
      {
        FieldList fieldList;
        // The store is built from createFieldList(..., true), while the download list below uses
        // false, so the two lists can differ.
        if (addQualifiers != null){
                //first all the fields that are needed!
           fieldList = createFieldList(this.getLevelOfDetail(), true);
           snapshotStore = createSnapshotStore(fieldList, createQualifierList(addQualifiers));
        }
        else{
           fieldList = createFieldList(this.getLevelOfDetail(),true);
           snapshotStore = createSnapshotStore(fieldList);
        }
        // The download list is created only once, on the first changed-object call. Later changes
        // to it go through addLevelOfDetail and removeLevelOfDetail, not through this method.
        if (downloadFieldList == null)
        {
          downloadFieldList = createFieldList(this.getLevelOfDetail(), false);
        }
        dataController.setData(container, snapshotStore, getProcessingMode(), downloadFieldList, sortCriteria, tOD, isGroup);
      }
      else
      {
        if (getRefresh())
        {
          dataController.setData(container, snapshotStore, getProcessingMode(), downloadFieldList, sortCriteria, tOD, isGroup);
        }
        else
        {
          dataController.setData(container);
        }
      }
    }
    finally
    {
      if (session != null)
      {
        getSessionPool().releaseSession(session);
      }
    }
  }

	/**
	 * Download statistics data and writes them in the container . See
	 * {@link com.ibm.db2pm.controller.application.BaseController#setData(Container, Counter[], SortCriteria)}
	 *
	 * @param container Container, which has to be refreshed
	 * @param tOD every reporting application needs to know when the refresh of all data took place
	 * @exception HostConnectionException If an error occurs in the net
	 * @exception PMInternalException Program error
	 * @exception com.ibm.db2pm.controller.ControllerException
     * @see #setData(Container, Counter[], SortCriteria, TODCounter, boolean)
	 */
	public void setData(Container container, TODCounter tOD)
	throws HostConnectionException, PMInternalException, ControllerException
	{
		setData(container, null, null, tOD, false);
	}

	/**
	 * Writes the data into the container.
	 * @param data Container, containing the data
	 * @param table CounterTable the counters and their values with which the data needed for the display have to be qualified
	 * @param counter String[] containing the names of the counters that shall be passed to the layout engine
	 */
	public void setData(Container data, CounterTable table, String[] counter)
	{
		setData(data, table, counter, null);
	}

	/**
	 * Writes the data into the container.
	 * @param data Container, containing the data
	 * @param table CounterTable, the counters and their values with which the data needed for the display have to be qualified
	 * @param counter String[], containing the names of the counters that shall be passed to the layout engine
	 * @param numbers String[], containing an optional (can be null) list of counter names which have to be processed as numbers and not as dates
	 */
	public void setData(Container data, CounterTable table, String[] counter, String[] numbers)
	{
    // Nothing is written in design mode. Group view is copied from this controller first, so the
    // data controller formats with the current setting.
    if(getDesignMode()) return;
		dataController.setGroupView(getGroupView()); // ensure setting of group view
		dataController.setData(data, table, counter, numbers);
	}

	/**
	 * Writes the data into the container.
	 * @param data Container, containing the data fields to be set
	 * @param qualifierList Hashtable, with qualifiers element and counter
	 */
	public void setData(Container data, Hashtable qualifierList)
	{
    if(getDesignMode()) return;
		dataController.setGroupView(getGroupView()); // ensure setting of group view
		// With a null qualifier list no data is written, but group view has still been
		// synchronised.
		if (qualifierList != null)
		{
			dataController.setData(data, qualifierList);
		}
	}

    /**
     * Takes in a <code>String[]</code> containing the names of all Data Sharing
     * Group members; they are returned by {@link #getDataSharingGroup()} when
     * there is no host connection.
     *
     */
    public void setDataSharingGroup(String[] allMembers)
    {
        allDSGMembers = allMembers;
    }

	/**
	 * If dataController.setData is called, then a new thread will be started. Don't send a data request before the dataTransfer is ready, say, if  false == dataTransferIsStarted.
     *
	 * @exception ControllerException Exception takes other ones (maybe, the exception is including a ExecuteException)
	 */
	public void waitForDataTransferReady() throws ControllerException
	{
		// Blocks the caller until the transfer thread started by dataController.setData has
		// finished.
		dataController.waitForDataTransferReady();
	}
}
