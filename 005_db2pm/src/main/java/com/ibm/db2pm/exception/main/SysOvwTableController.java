/*
 * Wraps one of four SysOvwTableModel updates in a Runnable: each constructor stores its arguments
 * and sets mFunction, and run dispatches on that code to the matching static method. The static
 * methods can also be called directly; they pass their arguments on to the table model, with
 * initTable first asking the ExceptionController for connected subsystems and the status of each.
 */
package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.HashMap;

public class SysOvwTableController implements Runnable {
	private static final int INIT_TABLE = 1;
	private static final int STATUS_CHANGED = 2;
	private static final int EXCEPTION_OCCURED = 3;
	private static final int CLEAR_EXCEPTION_OCCURED_ICONS = 4;

	/**
	 * Set by the constructor to one of the four codes; any other value makes run do nothing.
	 */
	private int mFunction = 0;
	private SysOvwTableModel mTableModel = null;
	private ExceptionController mExcepCtrl = null;
	private Subsystem mSubsystem = null;
	private boolean mConnected = false;
	/**
	 * Only read for STATUS_CHANGED, while mEvent and mPeriodic are only read by the two
	 * exception-icon operations.
	 */
	private HashMap mProcStatus = null;
	private boolean mEvent = false;
	private boolean mPeriodic = false;

	/**
	 * @param tableModel
	 * @param excepCtrl
	 */
	public SysOvwTableController(SysOvwTableModel tableModel,
			ExceptionController excepCtrl) {
		mFunction = INIT_TABLE;
		mTableModel = tableModel;
		mExcepCtrl = excepCtrl;
	}

	/**
	 * @param tableModel
	 * @param subsystem
	 * @param connected
	 * @param procStatus
	 */
	public SysOvwTableController(SysOvwTableModel tableModel,
			Subsystem subsystem, boolean connected, HashMap procStatus) {
		mFunction = STATUS_CHANGED;
		mTableModel = tableModel;
		mSubsystem = subsystem;
		mConnected = connected;
		mProcStatus = procStatus;
	}

	/**
	 * @param tableModel
	 * @param subsystem
	 * @param event
	 * @param periodic
	 */
	public SysOvwTableController(SysOvwTableModel tableModel,
			Subsystem subsystem, boolean event, boolean periodic) {
		mFunction = EXCEPTION_OCCURED;
		mTableModel = tableModel;
		mSubsystem = subsystem;
		mEvent = event;
		mPeriodic = periodic;
	}

	/**
	 * @param tableModel
	 * @param event
	 * @param periodic
	 */
	public SysOvwTableController(SysOvwTableModel tableModel, boolean event,
			boolean periodic) {
		mFunction = CLEAR_EXCEPTION_OCCURED_ICONS;
		mTableModel = tableModel;
		mEvent = event;
		mPeriodic = periodic;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		switch(mFunction){
		case INIT_TABLE:
			initTable(mTableModel, mExcepCtrl);
			break;
		case STATUS_CHANGED:
			statusChanged(mTableModel, mSubsystem, mConnected, mProcStatus);
			break;
		case EXCEPTION_OCCURED:
			exceptinOccured(mTableModel, mSubsystem, mEvent, mPeriodic);
			break;
		case CLEAR_EXCEPTION_OCCURED_ICONS:
			clearExceptionOccuredIcons(mTableModel, mEvent, mPeriodic);
			break;
		default:
			break;
		}
	}

	public static void initTable(SysOvwTableModel tableModel,
			ExceptionController excepCtrl) {
		// A subsystem whose status comes back null gets no row in the table.
		ArrayList systems = excepCtrl.getConnectedSubsystems();
		Subsystem subsystem = null;
		Subsystem[] arr = null;
		HashMap procStatus = null;
		int count = systems.size();
		for(int i = 0; i < count; i++) {
			subsystem = (Subsystem) systems.get(i);
			procStatus = excepCtrl.getStatusOf(subsystem);
			if(procStatus != null)
				tableModel.addSubsystem(subsystem, procStatus);
		}
	}

	public static void statusChanged(SysOvwTableModel tableModel,
			Subsystem subsystem, boolean connected, HashMap procStatus) {
		// A connected subsystem is added, or its row changed, with the new status; otherwise its
		// row is removed.
		if(connected)
			tableModel.addChangeSubsystem(subsystem, procStatus);
		else
			tableModel.removeSubsystem(subsystem);
	}

	public static void exceptinOccured(SysOvwTableModel tableModel,
			Subsystem subsystem, boolean event, boolean periodic) {
		tableModel.exceptionOccured(subsystem, event, periodic);
	}

	public static void clearExceptionOccuredIcons(
			SysOvwTableModel tableModel, boolean event, boolean periodic) {
		tableModel.clearExceptionOccuredIcons(event, periodic);
	}
}
