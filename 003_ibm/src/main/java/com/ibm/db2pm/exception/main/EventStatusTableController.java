/*
 * Performs one of two status table updates, chosen by the constructor and carried out in run. The
 * first builds the initial columns: one fixed column at model index 0, then one column for each
 * connected subsystem that has a status. The second applies one subsystem's connect or disconnect.
 * A connect adds a view column when the model accepts the subsystem's event list. A disconnect
 * removes the view column, renumbers the model indexes of later columns, and then removes the
 * subsystem from the model.
 */
package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class EventStatusTableController implements Runnable {
	
	/**
	 * Values for mFunction; run does nothing for any other value.
	 */
	private static final byte INIT_TABLE = 1;
	private static final byte STATUS_CHANGED = 2;
	
	private byte mFunction = 0;
	private EventStatusTableModel mTableModel = null;
	private JTable mTable = null;
	private ExceptionController mExceptionController = null;
	
	private Subsystem mSubsystem = null;
	private boolean mConnected = false;
	/**
	 * Status map; only its "EVENTLIST" entry, a String array, is read.
	 */
	private HashMap mProcStatus = null;
	
	
	
	public EventStatusTableController(
			JTable table,
			EventStatusTableModel tableModel,
			ExceptionController excepCtrl) {
		
		this.mFunction = INIT_TABLE;
		this.mTable = table;
		this.mTableModel = tableModel;
		this.mExceptionController = excepCtrl;
	}
	
	
	
	public EventStatusTableController(
			JTable table,
			EventStatusTableModel tableModel,
			Subsystem subsystem,
			boolean connected,
			HashMap procStatus) {
		
		this.mFunction = STATUS_CHANGED;
		this.mTable = table;
		this.mTableModel = tableModel;
		this.mSubsystem = subsystem;
		this.mConnected = connected;
		this.mProcStatus = procStatus;
	}
	
	
	
	public void run() {
		
		switch (this.mFunction) {
			
			case INIT_TABLE :
				EventStatusTableController.initTable(this.mTable,this.mTableModel,this.mExceptionController);
				break;
			case STATUS_CHANGED :
				EventStatusTableController.statusChanged(this.mTable,this.mTableModel,this.mSubsystem,this.mConnected,this.mProcStatus);
				break;
		}
	}
	
	
	
	static void initTable(JTable table, EventStatusTableModel tableModel, ExceptionController excepCtrl) {
		
		TableColumn tc = new TableColumn(0);
		tc.setPreferredWidth(150);
		table.addColumn(tc);
		
		ArrayList subs = excepCtrl.getConnectedSubsystems();
		int size = subs.size();
		Subsystem sub = null;
		HashMap status;
		
		for (int i=0;i<size;i++) {
			
			sub = (Subsystem) subs.get(i);
			status = excepCtrl.getStatusOf(sub);
			
			// A subsystem without status is skipped. Later subsystems still get a column.
			if (status == null) {
				
				continue;
			}
			
			EventStatusTableController.statusChanged(table,tableModel,sub,true,status);
		}
	}
	
	
	
	static void statusChanged(JTable table, EventStatusTableModel tableModel, Subsystem subsystem, boolean connected, HashMap procStatus) {
		
		
		if (connected) {
			
			if (procStatus == null) {
				
				return;
			}
			
			String[] eventList = (String[]) procStatus.get("EVENTLIST");
			
			if (eventList == null) {
				
				return;
			}
			
			if (tableModel.addSubsystem(subsystem,eventList)) {
				
				// The new column uses the model index the model reports for the subsystem, and its
				// width is then fitted to its header.
				TableColumn tc = new TableColumn(tableModel.getModelColumnIndex(subsystem));
				table.addColumn(tc);
				TableUtilities.setWidthToPreferredColumnHeaderWidth(tc,table);
			}
			return;
		}
		
		int modelIndex = tableModel.getModelColumnIndex(subsystem);
		
		if (modelIndex < 0) {
			
			return;
		}
		
		// A negative view index means the column is not shown, so only the model is updated.
		int viewIndex = table.convertColumnIndexToView(modelIndex);
		
		if (viewIndex >= 0) {
			
			TableColumn tc = table.getColumnModel().getColumn(viewIndex);
			table.removeColumn(tc);
			
			// Example: removing model column 2 renumbers view columns with model indexes 3 and 4
			// to 2 and 3.
			for (int i=table.getColumnModel().getColumnCount()-1;i>=0;i--) {
				
				tc = table.getColumnModel().getColumn(i);
				if (tc.getModelIndex() > modelIndex) {
					tc.setModelIndex(tc.getModelIndex()-1);
				}
			}
		}
		
		tableModel.removeSubsystem(subsystem);
	}
}
