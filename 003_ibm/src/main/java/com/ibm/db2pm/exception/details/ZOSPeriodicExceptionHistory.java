package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.exception.model.log.PeriodicExceptionLog;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogListener;
import com.ibm.db2pm.health.container.SnapshotContainer;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.model.Subsystem;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
 * Exception history dialog for a periodic exception
 */
public class ZOSPeriodicExceptionHistory extends PeriodicExceptionDetails {

  private static final String         COPYRIGHT                     = "(C) Copyright IBM Corp. 1985, 2006";                     //$NON-NLS-1$
  public static final String HELP_ID = "excep_perExcHistoryDlg";                                                       //$NON-NLS-1$


  private EventHandler         mEventHandler           = new EventHandler();

  private PeriodicExceptionLog  mPerExLog               = null;
  private Table             mTable                    = null;
  private boolean             mFreezed                  = false;

  private SnapshotContainer  mSnapshotContainer           = null;

  static {
    COPYRIGHT.toString();
  }

  private class EventHandler implements PeriodicExceptionLogListener {
    /**
     * Informs the listener that the given logEntries have been removed from the log.
     * @param logEntries Collection of removed logEntries
     */
    public void removedLogEntries(ArrayList logEntries) {
    }

    /**
     * Informs the listener that the given logEntries have been added to the log.
     * @param logEntries Collection of added logEntries
     */
    public void newLogEntries(ArrayList logEntries) {
    }

    /**
     * Informs the listener that the given logEntries have been added to the log.
     * @param subsystem reference to the originating subsystem
     * @param when monitor interval
     * @param logEntries list containing the new log entries
     */
    public void newLogEntries(Subsystem subsystem, TODCounter when, ArrayList logEntries) {
    }

    /**
     * Informs the listener that the given logEntries have been modified
     * @param logEntries Collection of changed logEntries
     */
    public void changedLogEntries(ArrayList logEntries) {
    }

    /**
     * Informs the listener that the given logEntries have been modified.
     * Refreshes the dialog on the event dispatch thread and keeps the selected row.
     * @param logEntries Collection of changed logEntries
     */
    public void changedLogEntries(final Subsystem subsystem, final TODCounter when, final ArrayList logEntries) {
      // This listener can be called from any thread. Off the event dispatch thread, the same call
      // is re-posted through invokeLater, so all table and chart work below runs on the dispatch
      // thread.
      if (SwingUtilities.isEventDispatchThread()) {

        // A frozen dialog keeps showing the data it was opened with and ignores changes.
        if (isFreezed()) return;

        // The dialog reacts only when its own log entry is among the changed ones. The match uses
        // the entries' equals.
        if (logEntries.contains(getLogEntry()) == false) return;

        Table table = getTable();

        // setData rebuilds all rows, so the row index is not stable. The selection is remembered
        // by its column-0 value instead and looked up again afterwards.
        int row = table.getTable().getSelectedRow();
        Object selectedDateATime = null;

        if (row >= 0) {
          selectedDateATime = table.getTable().getModel().getValueAt(row, 0);

        }
        if (getGuiComponents() != null) {
          // This refills both the table and the chart, which recreates the chart from the full
          // record list.
          setData(getGuiComponents(), true, true);
        }

        if (selectedDateATime != null) {
          // The search runs from the last row down, so with duplicate column-0 values the lowest
          // matching row is selected. If there is no match, the selection stays as setData left
          // it.
          for (int i = table.getTable().getModel().getRowCount() - 1; i >= 0; i--) {
            if (selectedDateATime.equals(table.getTable().getModel().getValueAt(i,
                                                                                0))) {
              table.getTable().setRowSelectionInterval(i, i);
              return;
            }
          }
        }

      } else {
        Runnable runnable = new Runnable() {
          public void run() {
            changedLogEntries(subsystem, when, logEntries);
          }
        };
        SwingUtilities.invokeLater(runnable);
      }
    }

  }

  /**
   * Create the dialog
   * @param frame parent window which should be locked
   */
  public ZOSPeriodicExceptionHistory(javax.swing.JFrame frame) {
    super(frame);
  }

  /**
   * Create the dialog.
   * @param frame parent window which should be locked
   * @param title dialog title string
   */
  public ZOSPeriodicExceptionHistory(javax.swing.JFrame frame, String title) {
    super(frame);

  }

  /**
   * Create the dialog.
   * @param frame parent window which should be locked
   * @param title dialog title string
   * @param modal modal dialog flag
   */
  public ZOSPeriodicExceptionHistory(javax.swing.JFrame frame,
         String title,
         boolean modal) {
    super(frame, title, modal);

  }

  /**
   * Disposes this dialog
   */
  public void dispose() {
    // The handler is unregistered so later log changes no longer call into this dialog.
    mPerExLog.removeListener(mEventHandler);
    mEventHandler = null;
    if (mSnapshotContainer != null) {
      // Failures while disposing the chart are swallowed so that super.dispose always runs.
      try {
        mSnapshotContainer.dispose();
      } catch (Exception exc) {
      }
    }
    super.dispose();
  }

  /**
   * Test program
   */
  public static void main(java.lang.String[]args) {
    try {

      ZOSPeriodicExceptionHistory periodicExceptionHistory = new ZOSPeriodicExceptionHistory(new javax.swing.JFrame(), "", false);                                         // $NON-NLS-1$
      periodicExceptionHistory.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });
      periodicExceptionHistory.setupDialog(null, null, null, false);
      periodicExceptionHistory.setVisible(true);
    } catch (Throwable exp) {
      System.out.println("Exception in Periodic Exception History: " + exp); //$NON-NLS-1$
    }
  }

  /**
   * Sets the current data for the specified GUI Elements.
   * @param components Array of GUI element to be filled
   */
  protected void setData(java.awt.Component[] components, boolean isFillTable, boolean isFillChart) {
    //
    // Loop through all components, get its name and set the
    // data for every known GUI element
    //
    for (int i = 0; i < components.length; i++) {

      if (components[i] instanceof CounterValue) {

        // Header values are taken from log record index 0.
        setDataToHeader( (CounterValue) components[i], 0);
      } else if (isFillChart && components[i] instanceof SnapshotContainer) {
        //
        // Retrieve the chart to display the problem history
        //
        mSnapshotContainer = (SnapshotContainer) components[i];
        // The container is kept because refillChart and addValueToChart work on
        // mSnapshotContainer.
        refillChart();
      } else if (isFillTable && components[i] instanceof Table) {

        //
        // Retrieve the table
        //

        mTable = (Table) components[i];
        // The table is rebuilt from scratch, with one row per log record in record order.
        mTable.removeAllRows();
        // set table mode to single selection mode
        mTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        Vector dataVector = new Vector();

        //
        // Add the details log records to the table
        //
        int size = getLogEntry().getAmountOfLogRecords();

        for (int i2 = 0; i2 < size; i2++) {
          //
          // Retrieve the hashtable representing one log record
          //
          HashMap logRecord = getLogEntry().getLogRecord(i2);

          // add the log record to the table

          TODCounter startTime = (TODCounter) logRecord.get("TIMESTAMP");
          Object value = logRecord.get("VALUE");

          Hashtable curRow = new Hashtable();

          curRow.put("REPTHRDTIME", startTime);
          // A missing VALUE is shown as "N/P". Any other object is shown through its toString.
          curRow.put("REPTHRDVALUE", value != null ? value.toString() : "N/P");
          dataVector.add(curRow);
        }
        mTable.setData(dataVector);
      }
    }
  }

  /**
   * Setup the dialog.
   * @param aLogEntry periodic exception log entry
   * @param es threshold criterion
   * @param aPerExLog periodic exception log
   * @param freezed true, if the dialog must not be updated on log changes
   */
  public void setupDialog(PeriodicExceptionLogEntry aLogEntry, Threshold.Criterion es, PeriodicExceptionLog aPerExLog, boolean freezed) throws
      IllegalArgumentException {
    // mTable is assigned only inside setData. The selection calls at the end of this method need
    // it to be filled by this base setup.
    super.setupDialog(aLogEntry, es, "db2_zos_xperdetails", HELP_ID, "PeriodicExceptionHistoryProperties");

    mFreezed = freezed;

    mPerExLog = aPerExLog;

    // Only a dialog that is not frozen registers for log changes, so a frozen one never receives
    // updates.
    if (mFreezed == false) {
      mPerExLog.addListener(mEventHandler, false);
    }

    // set table mode to single selection mode

    mTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // This needs at least one row in the table, meaning the log entry must hold a record.
    mTable.getTable().setRowSelectionInterval(0, 0); // select first row in table

  }

  /**
   * These strings link two things. They are the names of the counters put into each CounterTable,
   * and they are matched against the trimmed view element expressions of the chart configuration.
   */
  private final static String VE_EXPRESSION_WARNING_THRESHOLD = "WARNTHRD"; // must be also in hashtable
  private final static String VE_EXPRESSION_PROBLEM_THRESHOLD = "PROBTHRD"; // must be also in hashtable
  private final static String VE_EXPRESSION_VALUE             = "COUNTVAL"; // must be also in hashtable

  private void addValueToChart(TODCounter timeStamp, double value, double warning, boolean isWarningValid, double problem, boolean isProblemValid) {

    /*
     * Configure one Table record to be displayed in chart
     */
    DecimalCounter valueCounter = new DecimalCounter(VE_EXPRESSION_VALUE, 0,
        (short) 64, value);

    // The capacity of 3 covers the value plus up to two threshold counters.
    Hashtable ht = new Hashtable(3);

    ht.put(valueCounter.getName(), valueCounter);

    // Threshold counters go into the sample only when that threshold is set. Otherwise the warning
    // or problem argument is not used.
    if (isWarningValid) {
      DecimalCounter warningCounter = new DecimalCounter(
          VE_EXPRESSION_WARNING_THRESHOLD, 0,
          (short) 64, warning);
      ht.put(warningCounter.getName(), warningCounter);
    }

    if (isProblemValid) {
      DecimalCounter problemCounter = new DecimalCounter(
          VE_EXPRESSION_PROBLEM_THRESHOLD, 0,
          (short) 64, problem);
      ht.put(problemCounter.getName(), problemCounter);
    }

    // Each sample is a CounterTable of its own, with the record timestamp passed as both time
    // arguments.
    CounterTable ct = new CounterTable(ht, timeStamp.getValue(), timeStamp.getValue());
    mSnapshotContainer.setData(ct);

  }

  /**
   * re-create the whole chart
   *
   */

  private void refillChart() {

    // The chart must be emptied first, because every refill adds all records again.
    mSnapshotContainer.clear(); // clear out all data which are in chart

    // These stay 0 unless a threshold is read. The isWarningValid and isProblemValid flags decide
    // whether they are used.
    double warning = 0;
    double problem = 0;

    boolean isWarningValid = false;
    boolean isProblemValid = false;
    DataViewConfiguration.ViewElement veWarning = null;
    DataViewConfiguration.ViewElement veProblem = null;

    /*
     * Find the view elements for the warning and problem thresholds
     */

    for (int i = mSnapshotContainer.getDataViewConfiguration().getNumberOfViewElements() - 1; i >= 0; i--) {
      DataViewConfiguration.ViewElement ve = mSnapshotContainer.getDataViewConfiguration().getViewElementAt(i);

      if (VE_EXPRESSION_PROBLEM_THRESHOLD.equals(ve.getExpression().trim())) {

        veProblem = ve;

      } else
      if (VE_EXPRESSION_WARNING_THRESHOLD.equals(ve.getExpression().trim())) {

        veWarning = ve;

      }

    }

    try {
      warning = getThresholdCriterion().getWarningThreshold();

      // A NaN threshold counts as not set and gets the same type as a failed read in the catch
      // below.
      if (Double.isNaN(warning)) {
        veWarning.getThreshold().setType(22);

      } else {
        isWarningValid = true;

        // The threshold type depends on the criterion's compare mode: 10 gives type 20, any other
        // mode gives type 21.
        if (10 == getThresholdCriterion().getCompareMode()) {
          veWarning.getThreshold().setType(20);
        } else {
          veWarning.getThreshold().setType(21);
        }
        // The cast truncates toward zero, so a warning of 7.9 is drawn at 7, while the counters
        // carry the exact 7.9.
        veWarning.getThreshold().setValue((int) warning);

      }

    } catch (Exception exc) {
      veWarning.getThreshold().setType(22);
    }

    try {
      problem = getThresholdCriterion().getProblemThreshold();

      if (Double.isNaN(problem)) {
        veProblem.getThreshold().setType(22);

      } else {
        isProblemValid = true;

        if (10 == getThresholdCriterion().getCompareMode()) {
          veProblem.getThreshold().setType(20);
        } else {
          veProblem.getThreshold().setType(21);
        }
        veProblem.getThreshold().setValue((int) problem);

      }

    } catch (Exception exc) {
      veProblem.getThreshold().setType(22);
    }

    //
    // Add the details log records to the chart
    //
    int size = getLogEntry().getAmountOfLogRecords();

    // Records are added from the highest index down to 0.
    for (int i = size - 1; i >= 0; i--) { // fill chart from back

      //
      // Retrieve the hashtable representing one log record
      //
      HashMap logRecord = getLogEntry().getLogRecord(i);

      // add the log record to the chart

      TODCounter startTime = (TODCounter) logRecord.get("TIMESTAMP");
      // For the chart, VALUE must be a Double or null, while the table accepts any object.
      Double value = (Double) logRecord.get("VALUE");

      // Records without a timestamp or value are left out of the chart but still appear in the
      // table.
      if (startTime == null || value == null) {
        continue; // skip this log Record, because required values are missing
      }
      addValueToChart(startTime, value.doubleValue(), warning, isWarningValid, problem, isProblemValid);

    }

  }

  /**
   * Sets the current data for the specified GUI Elements
   * @param components Array of GUI element to be filled
   */
  protected void setData(java.awt.Component[] components) {
    // This default fills both the table and the chart.
    setData(components, true, true);
  }

  /**
   * Resizes the table according to it's configuration and set the
   * new bounds for all elements after the table
   * @param table table to be resized
   * @param firstRightElementPos vertical border position for all elements after the table
   * @return difference (delta) size
   */
  protected Dimension resizeTable(Table table, int firstRightElementPos) {
    Dimension diff = new Dimension(0, 0);
    // width difference
    diff.width = table.getBounds().x + table.getBounds().width - 1 - firstRightElementPos;
    // update def. size
    table.setDefaultSize(table.getSize().width - diff.width, table.getSize().height, false);
    // now set table configuration
    loadTableSettings(table);
    return diff;
  }

  /**
   * Initialize the visually managed components
   */
  protected boolean initVisualController() {

    boolean ret = super.initVisualController();

    // Five visible table rows are set only when the base initialisation succeeded.
    if (ret) { // success
      // set correct amount of row for this dialog:
      getVisualController().getLayoutEngine().setNumVisibleTabRows(5);
    }

    return ret;
  }

  /**
   * Read by EventHandler.
   */
  boolean isFreezed() {
    return this.mFreezed;
  }

  Table getTable() {
    return this.mTable;
  }
}
