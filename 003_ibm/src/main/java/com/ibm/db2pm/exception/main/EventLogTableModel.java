/*
 * Keeps the event log entries in a list, ordered newest first, and shows them as table rows. While
 * the model is frozen, the list still changes but the rows do not. Unfreezing rebuilds every row
 * from the list. Each row carries its entry in a last, hidden column, which is how removal finds
 * the row. The inner listener feeds new and removed entries into the list. When a subsystem was
 * given, it keeps only entries whose subsystem is that same instance.
 */
package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.EventExceptionLogListener;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTable;

public class EventLogTableModel extends SimpleTableModel {
	
	
	
	/**
	 * Listener that forwards log changes to insertEventLogEntry and removeEventLogEntry. When
	 * mSubsystem is set, the filter compares subsystems by reference, not with equals.
	 */
	private class EventLogEventHandler implements EventExceptionLogListener {
		
		
		
		/*
		 * (non-Javadoc)
		 * @see com.ibm.db2pm.exception.model.log.EventExceptionLogListener#newLogEntries(java.util.ArrayList)
		 */
		public void newLogEntries(ArrayList logEntries) {
			
			TraceRouter.println(TraceRouter.EXCEPTIONP,TraceRouter.COMPLETE,"EventLogTableModel.EventLogEventHandler.newLogEntries( ArrayList with "+logEntries.size()+" logEntries )");
			
			EventExceptionLogEntry logEntry = null;
			if (mSubsystem == null) {
				// insertEventLogEntry places each entry by its timestamp, so the backward loop
				// only changes the order of entries that have equal timestamps.
				for (int i=logEntries.size()-1;i>=0;i--) {
					logEntry = (EventExceptionLogEntry)logEntries.get(i);
					insertEventLogEntry(logEntry);
				}
			} else {
				for (int i=logEntries.size()-1;i>=0;i--) {
					logEntry = (EventExceptionLogEntry)logEntries.get(i);
					if (logEntry.getSubsystem() == mSubsystem) {
						insertEventLogEntry(logEntry);
					}
				}
			}
		}
		
		
		/**
		 * @see com.ibm.db2pm.exception.model.log.EventExceptionLogListener#newLogEntries(Subsystem, TODCounter, ArrayList)
		 */
		public void newLogEntries (
				Subsystem subsystem,
				TODCounter lastLoggedEvent,
				ArrayList newLogEntries) {
			
			TraceRouter.println(TraceRouter.EXCEPTIONP,TraceRouter.COMPLETE,"EventLogTableModel.EventLogEventHandler.newLogEntries( Subsystem , ArrayList with "+newLogEntries.size()+" logEntries )");
			
			// With no subsystem filter every batch is taken. Otherwise the whole batch is taken
			// only when the subsystem argument is mSubsystem, and any other batch is ignored.
			if ( mSubsystem == null) {
				
				for (int i=newLogEntries.size()-1;i>=0;i--) {
						insertEventLogEntry((EventExceptionLogEntry)newLogEntries.get(i));
				}
				return;
			}
			
			if (subsystem == mSubsystem) {
				
				for (int i=newLogEntries.size()-1;i>=0;i--) {
					insertEventLogEntry((EventExceptionLogEntry)newLogEntries.get(i));
				}
				return;
			}
		}
		
		
		
		/*
		 * (non-Javadoc)
		 * @see com.ibm.db2pm.exception.model.log.EventExceptionLogListener#removedLogEntries(java.util.ArrayList)
		 */
		public void removedLogEntries(ArrayList logEntries) {
			
			TraceRouter.println(TraceRouter.EXCEPTIONP,TraceRouter.COMPLETE,"EventLogTableModel.EventLogEventHandler.removedLogEntries( ArrayList with "+logEntries.size()+" logEntries )");
			
			int size = logEntries.size();
			EventExceptionLogEntry logEntry = null;
			if (mSubsystem == null) {
				for (int i=size-1;i>=0;i--) {
					logEntry = (EventExceptionLogEntry)logEntries.get(i);
					removeEventLogEntry(logEntry);
				}
			} else {
				for (int i=size-1;i>=0;i--) {
					logEntry = (EventExceptionLogEntry)logEntries.get(i);
					if (logEntry.getSubsystem() == mSubsystem) {
						removeEventLogEntry(logEntry);
					}
				}
			}
		}
		
		
	}
	
	
	
	/**
	 * When true, table rows are left untouched while mLogEntries keeps tracking additions and
	 * removals.
	 */
	private boolean mIsFreezed = false;
	/**
	 * Entries in display order, used to rebuild the rows when the model is unfrozen.
	 */
	private ArrayList mLogEntries = null;
	private EventLogEventHandler mEventHandler = null;
	private Subsystem mSubsystem = null;
	
	
	
	public EventLogTableModel(JTable table) {
		this(table,null);
	}
	
	
	
	public EventLogTableModel(JTable table, Subsystem subsystem) {
		
		this.mEventHandler = new EventLogEventHandler();
		
		this.mIsFreezed = false;
		this.mLogEntries = new ArrayList();
		this.mSubsystem = subsystem;
		
		this.addColumn(ExceptionMainNLS.TIMESTAMP);
		this.addColumn(ExceptionMainNLS.DB2_SYSTEM);
		this.addColumn(ExceptionMainNLS.EVENT);
		this.addColumn(ExceptionMainNLS.SPECIFIC_INFORMATION);
		// Column that holds the entry object itself; it is taken out of the view below but stays
		// in the model.
		this.addColumn("logEntry");
		
		table.setModel(this);
		this.setSortTable(table);
		
		// Only the view column is removed, so getValueAt on the last model column still returns
		// the entry.
		table.getColumnModel().removeColumn(table.getColumn("logEntry"));
	}
	
	
	
	/**
	 * Appends at the end without comparing timestamps, unlike insertEventLogEntry.
	 */
	public void addEventLogEntry(EventExceptionLogEntry logEntry) {
		
		this.mLogEntries.add(logEntry);
		if (this.mIsFreezed) return;
		
		this.addRow(this.getDataVector(logEntry));
	}
	
	
	
	/**
	 * Element order matches the five model columns, and the last element is the entry used for
	 * lookups.
	 */
	Vector getDataVector(EventExceptionLogEntry logEntry) {
		
		Vector dv = new Vector(4);
		dv.add((TODCounter)logEntry.getLogRecord().get("TIMESTAMP"));
		dv.add(logEntry.getSubsystem().getLogicName());
		dv.add(logEntry.getEventLabel());
		dv.add(logEntry.getSpecificInformation());
		dv.add(logEntry);
		
		return dv;
	}
	
	
	
	public EventLogEventHandler getEventLogEventHandler() {
		
		return this.mEventHandler;
	}
	
	
	
	/**
	 * Scans from the top and inserts before the first entry with an older timestamp. Example: with
	 * 10:05 and 10:02 listed, a new 10:03 goes to index 1. An entry with an equal timestamp goes
	 * after the existing ones. If no entry is older, the new one is appended.
	 */
	public void insertEventLogEntry(EventExceptionLogEntry newLogEntry) {
		
		TODCounter newTimeStamp = (TODCounter) newLogEntry.getLogRecord().get("TIMESTAMP");
		
		int size = this.mLogEntries.size();
		EventExceptionLogEntry logEntry = null;
		for (int i=0;i<size;i++) {
			
			logEntry = (EventExceptionLogEntry)this.mLogEntries.get(i);
			if (newTimeStamp.compareTo(logEntry.getLogRecord().get("TIMESTAMP")) > 0) {
				
				this.mLogEntries.add(i,newLogEntry);
				if (!this.mIsFreezed) {
					
					this.insertRow(i,this.getDataVector(newLogEntry));
				}
				return;
			}
		}
		
		this.mLogEntries.add(newLogEntry);
		if (!this.mIsFreezed) {
			
			this.addRow(this.getDataVector(newLogEntry));
		}
	}
	
	
	
	public boolean isFreezed() {
		
		return this.mIsFreezed;
	}
	
	
	
	/**
	 * The list removes by equals, while the row is found by identity in the hidden column,
	 * searching from the bottom. Only the first match is removed.
	 */
	public void removeEventLogEntry(EventExceptionLogEntry logEntry) {
		
		this.mLogEntries.remove(logEntry);
		if (this.mIsFreezed) return;
		
		int column = this.getColumnCount()-1;
		for (int i=this.getRowCount()-1;i>=0;i--) {
			if (logEntry == this.getValueAt(i,column)) {
				this.removeRow(i);
				break;
			}
		}
	}
	
	
	
	/**
	 * Freezing leaves the current rows in place. Unfreezing clears them and re-adds every listed
	 * entry, so changes made while frozen appear at once.
	 */
	public void setFreezed(boolean newIsFreezed) {
		
		if (this.mIsFreezed == newIsFreezed) return;
		this.mIsFreezed = newIsFreezed;
		if (this.mIsFreezed) return;
		
		this.removeAllElements();
		
		int size = this.mLogEntries.size();
		EventExceptionLogEntry logEntry = null;
		
		for (int i=0;i<size;i++) {
			
			logEntry = (EventExceptionLogEntry)this.mLogEntries.get(i);
			this.addRow(this.getDataVector(logEntry));
		}
	}
}
