/*
 * Serves as a Swing table model that lists periodic exception log entries, one row per entry. All
 * entries are kept in the master list mLogEntries, while the table rows are built from that list
 * and can lag behind it. The inner listener gets lists of new, changed and removed entries and
 * routes each one to insertPeriodicLogEntry, updatePeriodicLogEntry or removePeriodicLogEntry.
 * Freeze mode leaves the rows untouched until it is switched off, and that switch rebuilds them.
 * Active view shows only entries with no stop time. Rows are matched to entries by identity
 * through the hidden column at model index 11.
 */
package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgr;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrZos;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Describes the table model for a JTable that shows the exceptions from the periodic exception log file.
 */
public class PeriodicLogTableModel extends SimpleTableModel
{

	/**
	 * Listener that turns log events into model calls, walking each event list from last to first.
	 */
	private class PeriodicLogEventHandler implements PeriodicExceptionLogListener
	{

		public void changedLogEntries(Subsystem subsystem, TODCounter todCounterStartTimeOfTheProcessedInterval, ArrayList logEntries)
		{
			// The subsystem and interval start time are ignored, so both overloads behave the
			// same.
			changedLogEntries(logEntries);
		}


		public void changedLogEntries(ArrayList logEntries)
		{
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "PeriodicLogTableModel.PeriodicLogEventHandler.changedLogEntries( ArrayList with " + logEntries.size() + " logEntries )");
			int size = logEntries.size();
			PeriodicExceptionLogEntry logEntry = null;
			for (int i = size - 1; i >= 0; i--)
			{
				logEntry = (PeriodicExceptionLogEntry)logEntries.get(i);
				updatePeriodicLogEntry(logEntry);
			}
		}


		public void newLogEntries(ArrayList logEntries)
		{
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "PeriodicLogTableModel.PeriodicLogEventHandler.newLogEntries( ArrayList with " + logEntries.size() + " logEntries )");
			int size = logEntries.size();
			PeriodicExceptionLogEntry logEntry = null;
			// Walking backwards and inserting each entry at 0 keeps the list order at the top: for
			// [A, B, C], C goes in first, then B, then A, giving A, B, C above the older entries.
			for (int i = size - 1; i >= 0; i--)
			{
				logEntry = (PeriodicExceptionLogEntry)logEntries.get(i);
				insertPeriodicLogEntry(0, logEntry);
			}
		}


		public void newLogEntries(Subsystem subsystem, TODCounter todCounterStartTimeOfTheProcessedInterval, ArrayList logEntries)
		{
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "PeriodicLogTableModel.PeriodicLogEventHandler.newLogEntries( Subsystem, ArrayList with " + logEntries.size() + " logEntries )");
			int size = logEntries.size();
			PeriodicExceptionLogEntry logEntry = null;
			for (int i = size - 1; i >= 0; i--)
			{
				logEntry = (PeriodicExceptionLogEntry)logEntries.get(i);
				// Same as the overload above; the subsystem and interval start time are ignored.
				insertPeriodicLogEntry(0, logEntry);
			}
		}


		public void removedLogEntries(ArrayList logEntries)
		{
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE, "PeriodicLogTableModel.PeriodicLogEventHandler.removedLogEntries( ArrayList with " + logEntries.size() + " logEntries )");
			int size = logEntries.size();
			PeriodicExceptionLogEntry logEntry = null;
			for (int i = size - 1; i >= 0; i--)
			{
				logEntry = (PeriodicExceptionLogEntry)logEntries.get(i);
				// Each entry is removed from the master list by equality and from the rows by
				// identity.
				removePeriodicLogEntry(logEntry);
			}
		}
	}

	/**
	 * Eleven visible columns plus the hidden log entry column at index 11.
	 */
	private static final byte COLUMN_COUNT = 12;

	private static final byte CI_START_TIME = 0;

	private static final byte CI_LAST_CHANGE_TIME = 1;

	private static final byte CI_STOP_TIME = 2;

	private static final byte CI_VALUE = 7;

	private static final byte CI_WARNING = 8;

	private static final byte CI_PROBLEM = 9;

	private static final byte CI_STOP_REASON = 10;

	/**
	 * Placed in the stop time column for entries that have not stopped, so that cell still holds a
	 * TODCounter.
	 */
	public static final TODCounter NA_TIME = new TODCounter("", 0, (short)0xc1, new byte[8], 6);

	/**
	 * While true, adds, inserts and removes still change mLogEntries, but the table rows stay as
	 * they are.
	 */
	private boolean mIsFreezed = false;

	/**
	 * While true, only entries whose stop time is null get a row.
	 */
	private boolean mIsPeriodicLogActiveView = false;

	/**
	 * Every entry in insertion order, whether shown or not; it is the source for each rebuild of
	 * the rows.
	 */
	private ArrayList mLogEntries = null;

	private PeriodicLogTableModel.PeriodicLogEventHandler mPeriodicLogEventHandler = null;


	/**
	 * Creates the model, adds its columns and attaches it to the given table.
	 * The hidden last column holds the log entry of each row.
	 * 
	 * @param table the table that shows this model
	 */
	public PeriodicLogTableModel(JTable table)
	{
		mIsFreezed = false;
		mIsPeriodicLogActiveView = false;
		mLogEntries = new ArrayList();
		mPeriodicLogEventHandler = new PeriodicLogEventHandler();

		addColumn(ExceptionMainNLS.BEGIN);
		addColumn(ExceptionMainNLS.LAST_CHANGE);
		addColumn(ExceptionMainNLS.END);
		addColumn(ExceptionMainNLS.DB2_SYSTEM);
		addColumn(ExceptionMainNLS.EXCEPTION_CATEGORY);
		addColumn(ExceptionMainNLS.EXCEPTION_SUBCATEGORY);
		addColumn(ExceptionMainNLS.EXCEPTION_FIELD);
		addColumn(ExceptionMainNLS.VALUE);
		addColumn(ExceptionMainNLS.WARNING);
		addColumn(ExceptionMainNLS.PROBLEM);
		addColumn(ExceptionMainNLS.STOP_REASON);
		addColumn("logEntry");
		// The model is set on the table before the sort setup and before the hidden column is
		// looked up by name.
		table.setModel(this);
		setSortTable(table);
		// Only the view column is removed, so getValueAt(row, 11) still returns the entry.
		table.getColumnModel().removeColumn(table.getColumn("logEntry"));
	}


	/**
	 * Fügt log entry hinzu
	 * 
	 * @param logEntry 
	 */
	public void addPeriodicLogEntry(PeriodicExceptionLogEntry logEntry)
	{
		// Recorded even when frozen or filtered out, so a later rebuild includes it.
		mLogEntries.add(logEntry);
		if (mIsFreezed)
			return;
		if (mIsPeriodicLogActiveView && logEntry.getStopTime() != null)
			return;
		addRow(getDataVector(logEntry));
	}


	/**
	 * Builds one row in the column order set up in the constructor, reading timestamp, counter,
	 * value and stop reason from the first log record.
	 */
	protected Vector getDataVector(PeriodicExceptionLogEntry logEntry)
	{
		Vector dv = new Vector(COLUMN_COUNT);

		dv.add(logEntry.getStartTime());

		// TIMESTAMP dient als LastChangeTime
		dv.add(logEntry.getLogRecord(0).get("TIMESTAMP"));

		Object stopTime = logEntry.getStopTime();
		dv.add(stopTime != null ? stopTime : NA_TIME);
		dv.add(logEntry.getSubsystem().getLogicName());
		String symbname = (String)logEntry.getLogRecord(0).get("DB2COUNTER");
		ThresholdCounterMgr counterMgr = null;
		ThresholdCounter counter = null;
		// The counter manager is picked by the subsystem platform, because counter names are
		// looked up per platform.
		if (logEntry.getSubsystem().isUWO()) {
			counterMgr = ThresholdCounterMgrUwo.getInstance();
		} else {
			counterMgr = ThresholdCounterMgrZos.getInstance();
		}
		counter = counterMgr.getCounter(symbname);
		// For an unknown counter the category and subcategory read N/P and the field column shows
		// the raw symbolic name.
		if (counter == null)
		{
			TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "Can't find PerCounter: '" + symbname + "' in ThresholdCounterMgr for '" + (logEntry.getSubsystem().isUWO() ? "UWO" : "z/OS") + "'");
			dv.add("N/P");
			dv.add("N/P");
			dv.add(symbname);
		}
		else
		{
			dv.add(counter.getSubcategory().getCategory().getLabel());
			dv.add(counter.getSubcategory().getLabel());
			dv.add(counter.getLabel());
		}
		Object value = logEntry.getLogRecord(0).get("VALUE");
		dv.add(value != null ? value : "N/P");
		String[] thresholds = getThresholds(logEntry);
		dv.add(thresholds[0]);
		dv.add(thresholds[1]);
		String stopReason = (String)logEntry.getLogRecord(0).get("STOP_REASON");
		// A null stop reason shows N/A, and the four known codes map to localized messages.
		if (stopReason == null)
			dv.add("N/A");
		else
		if ("FINISH".equals(stopReason))
			dv.add(ExceptionMainNLS.THRESHOLD_VIOLATION_FINISHED);
		else
		if ("NOAPPL".equals(stopReason))
			dv.add(ExceptionMainNLS.MONITORED_OBJECT_DOES_NOT_EXIST_ANY_MORE);
		else
		if ("NOTHRS".equals(stopReason))
			dv.add(ExceptionMainNLS.THRESHOLD_DEFINITION_DEACTIVATED_OR_REMOVED);
		else
		if ("NOHIST".equals(stopReason))
			dv.add(ExceptionMainNLS.HIST_PROC_WAS_OR_IS_DISABLED);
		// The entry goes last, at index 11, where the row lookups compare it by identity.
		dv.add(logEntry);
		return dv;
	}


	/**
	 * Liefert thresholds
	 * 
	 * @param logEntry 
	 * @return warning and problem threshold as text
	 */
	protected String[] getThresholds(PeriodicExceptionLogEntry logEntry)
	{
		// The criterion passed to isThresholdPossiblyInvalid is read afterwards for both
		// thresholds.
		String warning = null;
		String problem = null;
		Threshold.Criterion criterion = new Threshold.Criterion();
		if (!logEntry.isThresholdPossiblyInvalid(criterion))
		{
			warning = Threshold.LOCAL_DECIMAL_FORMAT.format(criterion.getWarningThreshold());
			problem = Threshold.LOCAL_DECIMAL_FORMAT.format(criterion.getProblemThreshold());
		}
		else
		{
			// When the thresholds may be invalid, each NaN becomes N/P on its own: a NaN warning
			// and a problem of 5 give {"N/P", "5"} in the local decimal format.
			double w = criterion.getWarningThreshold();
			if (Double.isNaN(w))
				warning = "N/P";
			else
				warning = Threshold.LOCAL_DECIMAL_FORMAT.format(w);
			double p = criterion.getProblemThreshold();
			if (Double.isNaN(p))
				problem = "N/P";
			else
				problem = Threshold.LOCAL_DECIMAL_FORMAT.format(p);
		}
		return new String[] {
			warning, problem
		};
	}


	/**
	 * Liefert periodic log event handler 
	 * 
	 * @return 
	 */
	public PeriodicLogEventHandler getPeriodicLogEventHandler()
	{
		return mPeriodicLogEventHandler;
	}


	/**
	 * Fügt periodic log entry ein 
	 * 
	 * @param row 
	 * @param logEntry 
	 */
	public void insertPeriodicLogEntry(int row, PeriodicExceptionLogEntry logEntry)
	{
		// row is an index into the master list, which gets the entry even when frozen or filtered
		// out.
		mLogEntries.add(row, logEntry);
		if (mIsFreezed)
			return;
		// In active view, master list indexes don't match table rows, so the row is placed right
		// after the row of the nearest earlier entry that is still open.
		if (mIsPeriodicLogActiveView)
		{
			if (logEntry.getStopTime() != null)
				return;
			PeriodicExceptionLogEntry helpLogEntry = null;
			int i = 0;
			// Scans backwards from the entry before the new one; i ends at -1 if no earlier entry
			// is open.
			for (i = row - 1; i >= 0; i--)
			{
				helpLogEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
				if (helpLogEntry.getStopTime() == null)
					break;
			}
			// Example: master [A stopped, B open, new at 2]; the scan stops at B, B is found at
			// table row 0, so the new row goes to 1. With no open predecessor it goes to row 0.
			if (i >= 0)
			{
				int rowCount = getRowCount();
				for (i = 0; i < rowCount; i++)
					if (getValueAt(i, 11) == helpLogEntry)
					{
						row = i + 1;
						break;
					}
			}
			else
			{
				row = 0;
			}
		}
		insertRow(row, getDataVector(logEntry));
	}


	/**
	 * Prüft ob freezed 
	 * 
	 * @return boolean
	 */
	public boolean isFreezed()
	{
		return mIsFreezed;
	}


	/**
	 * Prüft ob periodic log active view 
	 * 
	 * @return boolean
	 */
	public boolean isPeriodicLogActiveView()
	{
		return mIsPeriodicLogActiveView;
	}


	/**
	 * Entfernt periodic log entry 
	 * 
	 * @param logEntry 
	 */
	public void removePeriodicLogEntry(PeriodicExceptionLogEntry logEntry)
	{
		// The master list drops the entry first, whatever the freeze state or view.
		mLogEntries.remove(logEntry);
		if (mIsFreezed)
			return;
		// In active view a stopped entry has no row, so there is nothing to remove.
		if (mIsPeriodicLogActiveView && logEntry.getStopTime() != null)
			return;
		int rowCount = getRowCount();
		PeriodicExceptionLogEntry helpLogEntry = null;
		// Linear search by identity on the hidden column; only the first match is removed.
		for (int i = 0; i < rowCount; i++)
		{
			helpLogEntry = (PeriodicExceptionLogEntry)getValueAt(i, 11);
			if (logEntry == helpLogEntry)
			{
				removeRow(i);
				break;
			}
		}

	}


	/**
	 * Setzt freezed 
	 * 
	 * @param freezed 
	 */
	public void setFreezed(boolean freezed)
	{
		// Calls with an unchanged value do nothing, so no rebuild happens.
		if (mIsFreezed == freezed)
			return;
		mIsFreezed = freezed;
		// Freezing only stops row updates. Unfreezing clears all rows and rebuilds them from the
		// master list with the active view filter applied, so changes made while frozen appear,
		// built from each entry's current data.
		if (!freezed)
		{
			PeriodicExceptionLogEntry helpLogEntry = null;
			removeAllElements();
			int size = mLogEntries.size();
			if (mIsPeriodicLogActiveView)
			{
				for (int i = 0; i < size; i++)
				{
					helpLogEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
					if (helpLogEntry.getStopTime() == null)
						addRow(getDataVector(helpLogEntry));
				}

			}
			else
			{
				for (int i = 0; i < size; i++)
				{
					helpLogEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
					addRow(getDataVector(helpLogEntry));
				}

			}
		}
	}


	/**
	 * Setzt periodic log active view 
	 * 
	 * @param periodicLogActiveView 
	 */
	public void setPeriodicLogActiveView(boolean periodicLogActiveView)
	{
		// An unchanged value does nothing.
		if (mIsPeriodicLogActiveView == periodicLogActiveView)
			return;
		mIsPeriodicLogActiveView = periodicLogActiveView;
		PeriodicExceptionLogEntry helpLogEntry = null;
		if (periodicLogActiveView)
		{
			int rowCount = getRowCount();
			// Rows are removed from the bottom up so removals don't shift the indexes still to
			// visit; this pruning also runs while frozen.
			for (int i = rowCount - 1; i >= 0; i--)
			{
				helpLogEntry = (PeriodicExceptionLogEntry)getValueAt(i, 11);
				if (helpLogEntry.getStopTime() != null)
					removeRow(i);
			}

		}
		else if (!mIsFreezed)
		{
			removeAllElements();
			int size = mLogEntries.size();
			for (int i = 0; i < size; i++)
			{
				helpLogEntry = (PeriodicExceptionLogEntry)mLogEntries.get(i);
				addRow(getDataVector(helpLogEntry));
			}

		}
	}


	/**
	 * Aktualisiert periodic log entry
	 * 
	 * @param logEntry 
	 */
	public void updatePeriodicLogEntry(PeriodicExceptionLogEntry logEntry)
	{
		// The master list is not touched here; a skipped update while frozen shows up when the
		// rows are rebuilt from the entry itself.
		if (mIsFreezed)
			return;
		PeriodicExceptionLogEntry helpLogEntry = null;
		int rowCount = getRowCount();
		for (int i = 0; i < rowCount; i++)
		{
			helpLogEntry = (PeriodicExceptionLogEntry)getValueAt(i, 11);
			// Rows are found by identity on the hidden column.
			if (helpLogEntry != logEntry)
				continue;
			// In active view, an entry that has gained a stop time leaves the table.
			if (mIsPeriodicLogActiveView && logEntry.getStopTime() != null)
			{
				removeRow(i);
			}
			else
			{
				// Only the columns that can change are rewritten (last change, stop, value,
				// thresholds, stop reason); start time, system and category cells keep their
				// values.
				setValueAt(logEntry.getLogRecord(0).get("TIMESTAMP"), i, 1);

				Object stopTime = logEntry.getStopTime();
				setValueAt(stopTime != null ? stopTime : NA_TIME, i, 2);

				Object value = logEntry.getLogRecord(0).get("VALUE");
				setValueAt(value != null ? value : "N/P", i, 7);
				String[] thresholds = getThresholds(logEntry);
				setValueAt(thresholds[0], i, 8);
				setValueAt(thresholds[1], i, 9);
				String stopReason = (String)logEntry.getLogRecord(0).get("STOP_REASON");
				if (stopReason == null)
					setValueAt("N/A", i, 10);
				else
				if ("FINISH".equals(stopReason))
					setValueAt(ExceptionMainNLS.THRESHOLD_VIOLATION_FINISHED, i, 10);
				else
				if ("NOAPPL".equals(stopReason))
					setValueAt(ExceptionMainNLS.MONITORED_OBJECT_DOES_NOT_EXIST_ANY_MORE, i, 10);
				else
				if ("NOTHRS".equals(stopReason))
					setValueAt(ExceptionMainNLS.THRESHOLD_DEFINITION_DEACTIVATED_OR_REMOVED, i, 10);
				else
				if ("NOHIST".equals(stopReason))
					setValueAt(ExceptionMainNLS.HIST_PROC_WAS_OR_IS_DISABLED, i, 10);
			}
			// Stops after the first matching row; an entry with no row causes no change.
			return;
		}
	}


	/**
	 * Liefert column class
	 * 
	 * @param c 
	 * @return 
	 */
	@Override
	public Class getColumnClass(int c)
	{
		// The index constants follow the addColumn order in the constructor; any other column
		// reports Object.
		switch (c)
		{
			case CI_START_TIME:
			case CI_LAST_CHANGE_TIME:
			case CI_STOP_TIME:
				return TODCounter.class;

			case CI_VALUE:
			case CI_WARNING:
			case CI_PROBLEM:
				return Double.class;
		}

		return java.lang.Object.class;
	}

}
