/*
 * Keeps a Swing table of periodic exception log entries in step with a master list, mLogEntries,
 * which records every entry added, inserted or removed even while the view is frozen. Each row is
 * built by getDataVector and carries the entry itself in a hidden tenth column, so later updates
 * and removals find their row by object identity. Two flags filter what is shown: freezing stops
 * row changes until unfreezing rebuilds the rows from the list, and the active view shows only
 * entries without a stop time. The inner PeriodicLogEventHandler receives listener callbacks,
 * filters them by the model's subsystem, and routes them to the add, insert, update and remove
 * methods.
 */
package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.exception.model.PeriodicExceptionCounterTable;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class PeriodicLogTableModel extends SimpleTableModel {

	/**
	 * Ten columns; the last, index 9, holds the entry object and is reached as COLUMN_COUNT - 1 in
	 * setPeriodicLogActiveView.
	 */
	private static final byte COLUMN_COUNT = 10;

	/**
	 * While true, mLogEntries still changes but the table rows are left as they are; see
	 * setFreezed.
	 */
	private boolean mIsFreezed = false;
	/**
	 * When true, only entries whose stop time is null get rows.
	 */
	private boolean mIsPeriodicLogActiveView = false;
	/**
	 * Every known entry in order, independent of what the table shows; rows are rebuilt from it
	 * when unfreezing or leaving the active view.
	 */
	private ArrayList mLogEntries = new ArrayList();
	/**
	 * Null means the event handler accepts entries of any subsystem; otherwise only entries whose
	 * subsystem is this same object.
	 */
	private Subsystem mSubsystem = null;

	public PeriodicLogTableModel(JTable table) {
		this(table, null);
	}

	/**
	 * The column order fixed here must match the order getDataVector fills and the indexes used in
	 * updatePeriodicLogEntry.
	 */
	public PeriodicLogTableModel(JTable table, Subsystem subsystem) {
		mSubsystem = subsystem;
		addColumn(ExceptionMainNLS.BEGIN);          //  0
		addColumn(ExceptionMainNLS.LAST_CHANGE);    //  1
		addColumn(ExceptionMainNLS.END);            //  2
		addColumn(ExceptionMainNLS.DB2_SUBSYSTEM);  //  3
		addColumn(ExceptionMainNLS.EXCEPTION_CATEGORY);   //  4
		addColumn(ExceptionMainNLS.EXCEPTION_FIELD);//  5
		addColumn(ExceptionMainNLS.VALUE);          //  6
		addColumn(ExceptionMainNLS.WARNING);        //  7
		addColumn(ExceptionMainNLS.PROBLEM);        //  8
		addColumn("logEntry");                          //  9

		// The model is set on the table before getColumn so the logEntry column exists in the
		// table and can be found by its name.
		table.setModel(this);
		setSortTable(table);
		// the logEntry column stays in the model but is hidden from the view
		TableColumn tc = table.getColumn("logEntry");
		table.getColumnModel().removeColumn(tc);
	}

	/**
	 * The entry is stored in the list first, so it reappears when the view is unfrozen or the
	 * active view is left, even if no row is added now.
	 */
	public void addPeriodicLogEntry(PeriodicExceptionLogEntry entry) {
		mLogEntries.add(entry);
		if(mIsFreezed) return;

		if(mIsPeriodicLogActiveView && entry.getStopTime() != null) {
			return;
		}

		addRow(getDataVector(entry));
	}

	/**
	 * Builds one row in column order; columns 1 and 4 to 6 come from the entry's first log record,
	 * and the end column is an empty string while the entry has no stop time.
	 */
	Vector getDataVector(PeriodicExceptionLogEntry entry) {
		Vector rowData = new Vector(COLUMN_COUNT);
		rowData.add(entry.getStartTime());                
		rowData.add((TODCounter)entry.getLogRecord(0).get("TIMESTAMP")); 
		if(entry.getStopTime() == null) 
			rowData.add("");
		else
			rowData.add(entry.getStopTime());
		rowData.add(entry.getSubsystem().getLogicName());
		rowData.add(PeriodicExceptionCounterTable.getGroupLabel((String) entry.getLogRecord(0).get("DB2COUNTER"))); 
		rowData.add(PeriodicExceptionCounterTable.getLabel((String) entry.getLogRecord(0).get("DB2COUNTER"))); 
		rowData.add(entry.getLogRecord(0).get("VALUE")); 

		String warning = null;
		String problem = null;
		Threshold.Criterion threshold = new Threshold.Criterion();

		// When the threshold may be invalid, the record's THRESHOLD goes to the cell matching its
		// ERRORLEVEL, and the other cell is filled from the criterion read after the call: 'N/P'
		// when empty, otherwise with '?' appended, so '50' becomes '50?'.
		if(entry.isThresholdPossiblyInvalid(threshold)) {
			if("WARNING".equalsIgnoreCase((String) entry.getLogRecord(0).get("ERRORLEVEL"))) {
				warning = entry.getLogRecord(0).get("THRESHOLD").toString();
				String threshValue = threshold.getProblemThreshold();
				if(threshValue == null || "".equals(threshValue))
					problem = "N/P";
				else
					problem = threshValue + "?";
			} else {
				String threshValue = threshold.getProblemThreshold();
				if(threshValue == null || "".equals(threshValue))
					warning = "N/P";
				else
					warning = threshValue + "?";
				problem = entry.getLogRecord(0).get("THRESHOLD").toString();
			}

		} else {
			// Otherwise both threshold cells come straight from the criterion.
			warning = threshold.getWarningThreahold();
			problem = threshold.getProblemThreshold();
		}


		rowData.add(warning);
		rowData.add(problem);
		// The entry goes into the hidden column so rows can be matched with == later.
		rowData.add(entry);

		return rowData;
	}

	public PeriodicLogEventHandler getPeriodicLogEventHandler() {
		return mPeriodicLogEventHandler;
	}

	/**
	 * The entry is stored at list index row, while the table row may differ in the active view,
	 * because closed entries have no rows there.
	 */
	public void insertPeriodicLogEntry(int row, PeriodicExceptionLogEntry entry) {
		mLogEntries.add(row, entry);
		if(mIsFreezed) return;
		if(mIsPeriodicLogActiveView) {
			if(entry.getStopTime() != null) {
				return;
			} else {
				PeriodicExceptionLogEntry logEntry = null;
				int i = 0;
				// Walk back from the list position to the nearest earlier entry that is still
				// open; the new row goes right after that entry's table row, found by identity in
				// column 9, or at row 0 if none exists. Example: list [A open, B closed],
				// inserting C at 2 finds A at table row 0, so C goes to row 1.
				for(i = row - 1; i >= 0; i--) {
					logEntry = (PeriodicExceptionLogEntry) mLogEntries.get(i);
					if(logEntry.getStopTime() == null) 
						break;
				}
				if(i >= 0) {
					// found an active logEntry
					for(i = 0; i < super.getRowCount(); i++) {
						if(this.getValueAt(i, 9) == logEntry) {
							row = i + 1;
							break;
						}
					}
				} else {
					row = 0;
				}
			}
		}

		insertRow(row, getDataVector(entry));
	}

	public boolean isFreezed() {
		return mIsFreezed;
	}

	public boolean isPeriodicLogActiveView() {
		return mIsPeriodicLogActiveView;
	}

	/**
	 * Removes from the list by equals, then, unless frozen or the entry is closed and hidden by
	 * the active view, removes the first row whose hidden column holds the same object.
	 */
	public void removePeriodicLogEntry(PeriodicExceptionLogEntry entry) {
		mLogEntries.remove(entry);
		if(mIsFreezed) return;
		if(mIsPeriodicLogActiveView && entry.getStopTime() != null) {
			return;
		}

		int count = super.getRowCount();
		PeriodicExceptionLogEntry e = null;
		for(int c = 0; c < count; c++) {
			if(entry == (PeriodicExceptionLogEntry) this.getValueAt(c, 9)) {
				this.removeRow(c);
				break;
			}
		}
	}

	/**
	 * Only the change to unfrozen does work: it rebuilds the rows from the list, keeping only open
	 * entries in the active view, so changes missed while frozen show up.
	 */
	public void setFreezed(boolean b) {
		if(mIsFreezed == b) return;
		mIsFreezed = b;

		if(b == false) {
			removeAllElements();
			int count = mLogEntries.size();
			PeriodicExceptionLogEntry entry = null;
			if(mIsPeriodicLogActiveView) {
				for(int i = 0; i < count; i++) {
					entry = (PeriodicExceptionLogEntry) mLogEntries.get(i);
					if(entry.getStopTime() == null) 
						addRow(getDataVector(entry));
				}

			} else {
				for(int i = 0; i < count; i++) {
					entry = (PeriodicExceptionLogEntry) mLogEntries.get(i);
					addRow(getDataVector(entry));
				}
			}
		}
	}

	/**
	 * Turning it on deletes rows of closed entries, walking backward so a removed row does not
	 * shift the rows still to check; turning it off rebuilds every row from the list.
	 */
	public void setPeriodicLogActiveView(boolean b) {
		if(mIsPeriodicLogActiveView == b) return;
		mIsPeriodicLogActiveView = b;

		PeriodicExceptionLogEntry entry = null;
		if(mIsPeriodicLogActiveView) {
			for(int i = getRowCount() - 1; i >= 0 ; i--) {
				entry = (PeriodicExceptionLogEntry) this.getValueAt(i, COLUMN_COUNT - 1);
				if(entry.getStopTime() != null) {
					removeRow(i);
				}
			}
		} else {
			removeAllElements();
			int count = mLogEntries.size();
			for(int i = 0; i < count; i++) {
				entry = (PeriodicExceptionLogEntry) mLogEntries.get(i);
				addRow(getDataVector(entry));
			}
		}

	}

	/**
	 * Does nothing while frozen and never touches the list, since unfreezing rebuilds rows from
	 * the entries; if the entry has closed while the active view is on, its row is dropped
	 * instead.
	 */
	public void updatePeriodicLogEntry(PeriodicExceptionLogEntry entry) {
		if(mIsFreezed) return;

		PeriodicExceptionLogEntry dl = null;
		int count = super.getRowCount();

		for(int c = 0; c < count; c++) {
			dl = (PeriodicExceptionLogEntry) this.getValueAt(c, 9);
			if(dl == entry) {
				if(mIsPeriodicLogActiveView && dl.getStopTime() != null) {
					removeRow(c);
				} else {
					Vector data = getDataVector(entry);
					// only the cells that can change are updated, not the whole row
					this.setValueAt(data.get(1), c, 1);
					this.setValueAt(data.get(2), c, 2);
					this.setValueAt(data.get(6), c, 6);
					this.setValueAt(data.get(7), c, 7);
					this.setValueAt(data.get(8), c, 8);
				}
				break;
			}
		}
	}
	/**
	 * Listener handed out by getPeriodicLogEventHandler; each callback walks its list from last to
	 * first, so new entries inserted one by one at position 0 keep their order, e.g. [A, B, C]
	 * ends up as A, B, C at the top.
	 */
	class PeriodicLogEventHandler implements PeriodicExceptionLogListener {

		/* (non-Javadoc)
		 * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#changedLogEntries(java.util.ArrayList)
		 */
		public void changedLogEntries(ArrayList logEntries) {
			int size = logEntries.size();
			PeriodicExceptionLogEntry entry = null;
			for(int i = size - 1; i >= 0; i--) {
				entry = (PeriodicExceptionLogEntry) logEntries.get(i);
				updatePeriodicLogEntry(entry);

			}			
		}

		/* (non-Javadoc)
		 * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#changedLogEntries(com.ibm.db2pm.services.model.Subsystem, java.util.ArrayList)
		 */
		public void changedLogEntries(Subsystem subsystem, ArrayList logEntries) {
			// A null mSubsystem matches any subsystem; otherwise the passed subsystem must be the
			// same object.
			if(mSubsystem == null || subsystem == mSubsystem)
				changedLogEntries(logEntries);
		}

		/* (non-Javadoc)
		 * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#newLogEntries(java.util.ArrayList)
		 */
		public void newLogEntries(ArrayList newEntries) {
			if(mSubsystem == null) {
				int size = newEntries.size();
				PeriodicExceptionLogEntry entry = null;
				for(int i = size - 1; i >= 0; i--) {
					entry = (PeriodicExceptionLogEntry) newEntries.get(i);
					insertPeriodicLogEntry(0, entry);
				}
			} else {
				int size = newEntries.size();
				PeriodicExceptionLogEntry entry = null;
				for(int i = size - 1; i >= 0; i--) {
					entry = (PeriodicExceptionLogEntry) newEntries.get(i);
					// With no subsystem passed in, the filter uses each entry's own subsystem.
					if(mSubsystem == entry.getSubsystem())
						insertPeriodicLogEntry(0, entry);
				}
			}
		}

		/* (non-Javadoc)
		 * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#newLogEntries(com.ibm.db2pm.services.model.Subsystem, java.util.ArrayList)
		 */
		public void newLogEntries(Subsystem subsystem, ArrayList newEntries) {
			if(mSubsystem == null || mSubsystem == subsystem) {
				int size = newEntries.size();
				PeriodicExceptionLogEntry entry = null;
				for(int i = size - 1; i >= 0; i--) {
					entry = (PeriodicExceptionLogEntry) newEntries.get(i);
					insertPeriodicLogEntry(0, entry);
				}
			}
		}

		/* (non-Javadoc)
		 * @see com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener#removedLogEntries(java.util.ArrayList)
		 */
		public void removedLogEntries(ArrayList removedEntries) {
			if(mSubsystem == null) {
				int size = removedEntries.size();
				PeriodicExceptionLogEntry entry = null;
				for(int i = size - 1; i >= 0; i--) {
					entry = (PeriodicExceptionLogEntry) removedEntries.get(i);
					removePeriodicLogEntry(entry);
				}			
			} else {
				int size = removedEntries.size();
				PeriodicExceptionLogEntry entry = null;
				for(int i = size - 1; i >= 0; i--) {
					entry = (PeriodicExceptionLogEntry) removedEntries.get(i);
					if(mSubsystem == entry.getSubsystem())
						removePeriodicLogEntry(entry);
				}			
			}
		}

	}
	/**
	 * Field initializers run before the constructor body, so the handler exists once construction
	 * finishes.
	 */
	private PeriodicLogEventHandler mPeriodicLogEventHandler = new PeriodicLogEventHandler();
}
