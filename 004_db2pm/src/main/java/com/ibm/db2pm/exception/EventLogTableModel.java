package com.ibm.db2pm.exception;

import com.ibm.db2pm.exception.model.log.CONST_LogRecKeys;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.EventExceptionLogListener;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.JTable;

/**
 * Table model for the event exception log. Every row keeps its log entry in a last, hidden column,
 * and mLogEntries holds all entries, even while frozen, so the rows can be rebuilt later.
 */
public class EventLogTableModel extends SimpleTableModel {

    private boolean mIsFreezed = false;

    private ArrayList mLogEntries = null;

    private EventLogEventHandler mEventHandler = null;

    private Subsystem mSubsystem = null;

    /**
     * Creates a model that shows the log entries of all subsystems.
     *
     * @param jTable The table this model is attached to
     */
    public EventLogTableModel(JTable jTable) {
        this(jTable, null); // All subsystems
    }

    // logEntry is removed column (not visible)
    public EventLogTableModel(JTable jTable, Subsystem eventEvaluator) {
        super();
        this.mEventHandler = new EventLogEventHandler();
        this.mIsFreezed = false;
        this.mLogEntries = new ArrayList();
        // A null subsystem means entries of all subsystems are shown; otherwise only entries whose
        // subsystem is this same instance.
        this.mSubsystem = eventEvaluator;
        // Create default model
        this.addColumn(ExceptionMainNLS.TIMESTAMP);
        this.addColumn(ExceptionMainNLS.DB2_SUBSYSTEM);
        this.addColumn(ExceptionMainNLS.EVENT);
        this.addColumn(ExceptionMainNLS.SPECIFIC_INFORMATION);
        this.addColumn("logEntry");

        // The model must be set before the column can be looked up by its identifier. Removing it
        // only hides it from the view, so getColumnCount() still counts it.
        jTable.setModel(this);
        super.setSortTable(jTable);
        // Hide the logEntry column from the table view
        jTable.getColumnModel().removeColumn(jTable.getColumn("logEntry")); //$NON-NLS-1$
    }

    /**
     * Add a new event log entry.
     *
     * @param logEntry A new log entry
     */
    public void addEventLogEntry(EventExceptionLogEntry logEntry) {
        // The entry is recorded even while frozen, so that unfreezing shows it.
        this.mLogEntries.add(logEntry);
        if (this.mIsFreezed == true) {
            return;
        }

        // Add the entry to the table model
        addRow(getDataVector(logEntry));
    }

    Vector getDataVector(EventExceptionLogEntry logEntry) {
        Vector vec = new Vector(4);
        vec.add(logEntry.getLogRecord().get(CONST_LogRecKeys.TIMESTAMP));
        vec.add(logEntry.getSubsystem().getLogicName());
        vec.add(logEntry.getEventLabel());
        vec.add(logEntry.getSpecificInformation());
        vec.add(logEntry); // logEntry will be saved in each row!
        return vec;
    }

    /**
     * Returns the listener that keeps this table model up to date.
     *
     * @return Returns the listener that keeps this table model up to date
     */
    public EventLogEventHandler getEventLogEventHandler() {
        return this.mEventHandler;
    }

    /**
     * Insert an new event log entry to the specified position.
     *
     * @param index Insert position
     * @param logEntry A new event log entry is added at the specified position
     */
    public void insertEventLogEntry(int index, EventExceptionLogEntry logEntry) {
        // The index applies to mLogEntries and, when not frozen, to the rows as well, since both
        // are kept in the same order.
        this.mLogEntries.add(index, logEntry);
        if (this.mIsFreezed == true) {
            return;
        }

        // Add the entry to the table model
        insertRow(index, getDataVector(logEntry));
    }

    /**
     * Returns <code>true</code> if this table model is freezed.
     *
     * @return Returns <code>true</code> if this table model is freezed
     */
    public boolean isFreezed() {
        return this.mIsFreezed;
    }

    /**
     * Removes the specified event log entry from the table model.
     *
     * @param logEntry Is removed from the table model
     */
    public void removeEventLogEntry(EventExceptionLogEntry logEntry) {
        this.mLogEntries.remove(logEntry);
        if (this.mIsFreezed == true) {
            return;
        }

        // The hidden logEntry column is the last model column.
        int eventLogEntry = getColumnCount() - 1;
        // Remove entry from the table model
        for (int i = getRowCount() - 1; i >= 0; i--) {
            // Entries are matched by identity, and only the first match from the bottom is
            // removed.
            if (logEntry == getValueAt(i, eventLogEntry)) {
                removeRow(i);
                break;
            }
        }
    }

    /**
     * <code>true</code> freezes the table model. Unfreezing rebuilds the rows
     * from all collected log entries.
     *
     * @param isFreezed <code>true</code> to freeze the table model
     */
    public void setFreezed(boolean isFreezed) {
        if (this.mIsFreezed == isFreezed) {
            return;
        }

        this.mIsFreezed = isFreezed;

        if (this.mIsFreezed == true) {
            return;
        }

        // Rows are rebuilt in mLogEntries order, dropping any rows left from before the freeze.
        removeAllElements();
        for (int i = 0, isize = this.mLogEntries.size(); i < isize; i++) {
            addRow(getDataVector((EventExceptionLogEntry) this.mLogEntries.get(i)));
        }
    }

    class EventLogEventHandler implements EventExceptionLogListener {

        private EventLogEventHandler() {
        }

        public void newLogEntries(ArrayList list) {
            // Walking backwards and inserting at 0 keeps the list order at the top, e.g. [a, b, c]
            // ends up as rows a, b, c.
            for (int i = list.size() - 1; i >= 0; i--) {
                EventExceptionLogEntry logEntry = (EventExceptionLogEntry) list.get(i);
                if (mSubsystem == null) {
                    // All subsystems
                    insertEventLogEntry(0, logEntry);
                } else if (logEntry.getSubsystem() == mSubsystem) {
                    insertEventLogEntry(0, logEntry);
                }
            }
        }

        public void newLogEntries(Subsystem subsystem, TODCounter timestamp, ArrayList list) {
            if (mSubsystem == null || subsystem == mSubsystem) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    EventExceptionLogEntry logEntry = (EventExceptionLogEntry) list.get(i);
                    insertEventLogEntry(0, logEntry);
                }
            }
        }

        public void removedLogEntries(ArrayList list) {
            for (int i = list.size() - 1; i >= 0; i--) {
                EventExceptionLogEntry logEntry = (EventExceptionLogEntry) list
                        .get(i);
                if (mSubsystem == null) {
                    // All subsystems
                    removeEventLogEntry(logEntry);
                } else if (logEntry.getSubsystem() == mSubsystem) {
                    removeEventLogEntry(logEntry);
                }
            }
        }
    }
}
