package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.exception.model.ExceptionDetailsConstants;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.Table;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * Thread identity details of a periodic exception
 */
public class ZOSPeriodicExceptionThreadIdentity extends PeriodicExceptionDetails {

  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006"; //$NON-NLS-1$
  public static final String HELP_ID = "excep_perExcDetailsDlg";


  /**
   * Create the dialog
   * @param frame parent window which should be locked
   */
  public ZOSPeriodicExceptionThreadIdentity(javax.swing.JFrame frame) {
    super(frame);
  }

  /**
   * Create the dialog.
   * @param frame parent window which should be locked
   * @param title dialog title string
   */
  public ZOSPeriodicExceptionThreadIdentity(javax.swing.JFrame frame, String title) {
    super(frame, title);

  }

  /**
   * Create the dialog.
   * @param frame parent window which should be locked
   * @param title dialog title string
   * @param modal modal dialog flag
   */
  public ZOSPeriodicExceptionThreadIdentity(javax.swing.JFrame frame,
                               String title,
                               boolean modal) {
    super(frame, title, modal);

  }

  /**
   * Test program
   */
  public static void main(java.lang.String[]args) {
    try {

      ZOSPeriodicExceptionThreadIdentity periodicExceptionDetails = new ZOSPeriodicExceptionThreadIdentity(new javax.swing.JFrame(), "", false);                                         // $NON-NLS-1$
      periodicExceptionDetails.addWindowListener(new java.awt.event.WindowAdapter() {
        public void windowClosing(java.awt.event.WindowEvent e) {
          System.exit(0);
        }
      });
      periodicExceptionDetails.setupDialog(null, null);
      periodicExceptionDetails.setVisible(true);
    } catch (Throwable exp) {
      System.out.println("Exception in Periodic Exception Details: " + exp); //$NON-NLS-1$
    }
  }

  /**
   * Sets the current data for the specified GUI Elements
   * @param components Array of GUI element to be filled
   */
  protected void setData(java.awt.Component[] components) {
    //
    // Loop through all components, get its name and set the
    // data for every known GUI element
    //
    for (int i = 0; i < components.length; i++) {

      if (components[i] instanceof CounterValue) {

        setDataToHeader((CounterValue) components[i], 0);
      }

      if (components[i] instanceof Table) {

        //
        // Fill the table with values
        //
        Table table = (Table) components[i];

        Vector dataVector = new Vector();
        // Only the first log record is shown, so the entry must hold at least one record.
        HashMap logRecord = getLogEntry().getLogRecord(0); // always use the first record

        TODCounter startTime = (TODCounter) logRecord.get("TIMESTAMP");

        // Table rows follow the iteration order of this key set. Keys that match none of the
        // branches below are not shown.
        Set keys = ExceptionDetailsConstants.getThreadIdentityFillterNames().keySet();

        Iterator it = keys.iterator();

        while (it.hasNext()) {

          String filterNameID = (String) it.next();

          String filterValue = "";

          boolean isDisplayedField = false; // set true, if current field must be displayed

          if ("DATEATIMTYPE".equals(filterNameID)) {

            // This row needs the first record's TIMESTAMP to be present.
            filterValue = String.valueOf(startTime.getHostType());

            isDisplayedField = true;
          }

          if ("CONNECT".equals(filterNameID)) {

            filterValue = (String) logRecord.get("CONNECTIONNAME");

            isDisplayedField = true;
          }

          if ("CNAME".equals(filterNameID)) {

            filterValue = (String) logRecord.get("CORRELATIONNAME");

            isDisplayedField = true;
          }

          if ("CNUMBER".equals(filterNameID)) {

            filterValue = (String) logRecord.get("CORRELATIONNUMBER");

            isDisplayedField = true;
          }

          if ("TDLUWNID".equals(filterNameID)) {

            filterValue = (String) logRecord.get("LUWNETWORKID");

            isDisplayedField = true;
          }

          if ("TDLUWLUN".equals(filterNameID)) {

            filterValue = (String) logRecord.get("LUWNAME");

            isDisplayedField = true;
          }

          if ("TDLUWIN".equals(filterNameID)) {

            filterValue = (String) logRecord.get("LUWINSTANCE");

            isDisplayedField = true;
          }

          if ("PAUTH".equals(filterNameID)) {

            filterValue = (String) logRecord.get("PRIMAUTH");

            isDisplayedField = true;
          }

          if ("PNAME".equals(filterNameID)) {

            filterValue = (String) logRecord.get("PLANNAME");

            isDisplayedField = true;
          }

          if ("DATEATIMBEGIN".equals(filterNameID)) {

            TODCounter curCounter = getLogEntry().getStartTime();
            // A missing start or stop time is shown as "N/P". Being non-empty, this text is not
            // replaced by "N/A" below.
            filterValue = "N/P";

            if (curCounter != null) {
              filterValue = curCounter.toString();
            }

            isDisplayedField = true;
          }

          if ("DATEATIMEND".equals(filterNameID)) {

            TODCounter curCounter = getLogEntry().getStopTime();

            filterValue = "N/P";

            if (curCounter != null) {
              filterValue = curCounter.toString();
            }

            isDisplayedField = true;
          }

          if ("RLOCATIO".equals(filterNameID)) {

            filterValue = (String) logRecord.get("REQLOCATION");

            isDisplayedField = true;
          }

          // Record fields that are missing or empty are shown as "N/A".
          if (filterValue == null || "".equals(filterValue)) {
            filterValue = "N/A";

          }

          if (isDisplayedField) {

            Hashtable curRow = new Hashtable();
            // The row label is the map's value for the key, not the key itself.
            curRow.put("REPTHRDFILTER", ExceptionDetailsConstants.getThreadIdentityFillterNames().get(filterNameID));
            curRow.put("REPTHRDVALUE", filterValue);
            dataVector.add(curRow);
          }

        }

        table.setData(dataVector);
      }
    }
  }

  /**
   * Setup the dialog.
   * @param aLogEntry periodic exception log entry
   * @param es threshold criterion
   */
  public void setupDialog(PeriodicExceptionLogEntry aLogEntry, Threshold.Criterion es) throws IllegalArgumentException {
    super.setupDialog(aLogEntry, es, "db2_zos_xperdetails", HELP_ID, "PeriodicExceptionDetailsProperties");
  }

}
