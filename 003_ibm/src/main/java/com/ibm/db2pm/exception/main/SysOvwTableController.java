package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This is a product to support the multi-threaded behavior of the ExceptionMainUI.
 * <p>
 * The SysOvwTableController controls the asynchronous calls to the Exception Main Table Model.
 * </p><p>
 * The usage of this product avoids blocks of the user interface. Calls to external products
 * (Exception Controller, Enterprise Navigator) could take an indefinite time to response.
 * Such methods should not be used in event handlers. Each method which calls this modules should
 * be called by an event handler.
 * </p>
 *
 */
public class SysOvwTableController implements Runnable {

	/**
	 * These codes tell run which model operation to perform. Any new code needs its own
	 * constructor and case in run.
	 */
	private static final int INIT_TABLE = 1;
	private static final int STATUS_CHANGED = 2;
	private static final int EXCEPTION_OCCURED = 3;
	private static final int CLEAR_EXCEPTION_OCCURED_ICONS = 4;

	private int mFunction = 0;
	private SysOvwTableModel mTableModel = null;
	private ExceptionController mExcepCtrl = null;
	private Subsystem mSubsystem = null;
	private boolean mConnected = false;
	private HashMap mProcStatus = null;
	private boolean mEvent = false;
  private boolean mPeriodic = false;

  /**
   * Creates a SysOvwTableController for asynchronously initialize the table model.
   *
   * @param tableModel - Model to be controlled
   * @param excepCtrl - link to communicate with
   */
  public SysOvwTableController(SysOvwTableModel tableModel, ExceptionController excepCtrl) {
  	mFunction = INIT_TABLE;
  	mTableModel = tableModel;
  	mExcepCtrl = excepCtrl;
  }

  /**
   * Creates a SysOvwTableController for asynchronously change of subsystem classes (connected/not connected)
   *
   * @param tableModel Model to be controlled
   * @param sub - Subsystem which status changes
   * @param connected - connection status of the subsystem
   * @param procStatus - HashMap with ProcStatus objects
   */
  public SysOvwTableController(SysOvwTableModel tableModel, Subsystem sub, boolean connected, HashMap procStatus) {
  	mFunction = STATUS_CHANGED;
  	mTableModel = tableModel;
  	mSubsystem = sub;
  	mConnected = connected;
  	mProcStatus = procStatus;
  }

  /**
   * Creates a SysOvwTableController for asynchronously exception occured calls.
   *
   * @param tableModel  - Model to be controlled
   * @param subsystem - which had an exception
   * @param eventOccured - Event exception occured
   * @param periodicOccured - Periodic exception occured
   */
  public SysOvwTableController(SysOvwTableModel tableModel, Subsystem subsystem, boolean eventOccured, boolean periodicOccured) {
    mFunction = EXCEPTION_OCCURED;
    mTableModel = tableModel;
    mSubsystem = subsystem;
    mEvent = eventOccured;
    mPeriodic = periodicOccured;
  }

  /** Creates a SysOvwTableController for asynchronously clearing the exception occured icons.
   *
   * @param tableModel
   * @param event clear the event exception icons
   * @param periodic clear the periodic exception icons
   */
  public SysOvwTableController(SysOvwTableModel tableModel, boolean event, boolean periodic) {
  	mFunction = CLEAR_EXCEPTION_OCCURED_ICONS;
  	mTableModel = tableModel;
  	mEvent = event;
  	mPeriodic = periodic;
  }

	/**
	 * The function code set by the constructor selects which static method runs. Each constructor
	 * fills only the fields that its function reads. The others keep their defaults, such as null
	 * or false.
	 */
	public void run() {
		switch(mFunction) {
			case INIT_TABLE: initTable(mTableModel, mExcepCtrl);
			break;
			case STATUS_CHANGED: statusChanged(mTableModel, mSubsystem, mConnected, mProcStatus);
			break;
			// The method name is spelled exceptinOccured. Search for that spelling when tracing
			// callers.
			case EXCEPTION_OCCURED: exceptinOccured(mTableModel, mSubsystem, mEvent, mPeriodic);
			break;
			case CLEAR_EXCEPTION_OCCURED_ICONS: clearExceptionOccuredIcons(mTableModel, mEvent, mPeriodic);
			break;
			// Every constructor sets a known code, so this branch is not reached by the shown
			// constructors.
			default:
			break;
		}
	}

  /**
   * Adds all connected subsystems with a known status to the table model.
   */
  public static void initTable(SysOvwTableModel tableModel, ExceptionController excepCtrl) {

    ArrayList connSubs = excepCtrl.getConnectedSubsystems();
    Subsystem sub = null;
    HashMap procStatus = null;

    int size = connSubs.size();
    for(int i = 0; i < size; i++) {
    	sub = (Subsystem)connSubs.get(i);
    	procStatus = excepCtrl.getStatusOf(sub);
    	// Connected subsystems with no known status are skipped and do not appear in the table.
    	if(procStatus != null)
    		tableModel.addSubsystem(sub, procStatus);
    }
  }

  /**
   * With this function all subsystem classes in the table are supplemented, changed or deleted.
   *
   * @param sub
   */
  public static void statusChanged(SysOvwTableModel tableModel, Subsystem sub, boolean connected, HashMap procStatus) {
    // A connected subsystem is added or updated with the given status. A disconnected one is
    // removed, and procStatus is then ignored.
    if(connected)
    	tableModel.addChangeSubsystem(sub, procStatus);
    else
    	tableModel.removeSubsystem(sub);
  }

  /**
   * Determines the new iconTypes.
   *
   * @param sub on which an exception occured.
   * @param eventOccured true: an event exception occured. Otherwise false.
   * @param periodicOccured true: a periodic exception occured. Otherwise false.
   */
  public static void exceptinOccured(SysOvwTableModel tableModel, Subsystem sub, boolean eventOccured, boolean periodicOccured) {
    tableModel.exceptionOccured(sub, eventOccured, periodicOccured);
  }

  /**
   * Clear iconTypes for event/periodic exceptions.
   *
   * @param event
   * @param periodic
   */
  public static void clearExceptionOccuredIcons(SysOvwTableModel tableModel, boolean event, boolean periodic) {
    tableModel.clearExceptionOccuredIcons(event, periodic);
  }

}
