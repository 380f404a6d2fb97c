package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.exception.model.ThresholdConstants;
import com.ibm.db2pm.exception.model.XPerNLS;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFrame;

/**
 * This class displays the details for an event exception.
 */
public class EventExceptionDetails extends ExceptionDetails implements CallAreaLayouter, CounterCalculator, ThresholdConstants
{

// Member variables

  // The data
  private Hashtable dataTable = null;

// Construction

  public EventExceptionDetails() {
  }

  public EventExceptionDetails(JFrame parent) {
    super(parent);
  }

  public EventExceptionDetails(JFrame parent, String title) {
    super(parent, title);
  }

  public EventExceptionDetails(JFrame parent, String title, boolean modal) {
    super(parent, title, modal);
  }

// Operations

  /**
   * Does nothing.
   *
   * @param key              The key of the call area part.
   * @return Always <code>null</code>.
   */
  public Counter calculateCounter(String key) {
    return (Counter)null;
  }

  /**
   * Does nothing.
   *
   * @param key              The key of the call area part.
   * @param key1             The key for calculating the percentage.
   * @return Always <code>null</code>.
   */
  public Counter calculateCounter(String key, String key1) {
    return (Counter)null;
  }

  /**
   * Does nothing.
   *
   * @param key              The key of the call area part.
   * @param delta            Then distance between the values.
   * @return Always <code>null</code>.
   */
  public Vector calculateCounter(String key, Vector delta) {
    return (Vector)null;
  };

  /**
   * Does nothing.
   *
   * @param callArea The component to clear
   * @param part  The key of the call area part
   */
  public void clearCallAreaValues(JComponent callArea, String part) {
  }

  /**
   * Initiates my VisualController.
   */
  protected boolean initVisualController() {
    // Any Throwable, errors included, is caught and reported as a false result instead of reaching
    // the caller.
    try {
      getVisualController().setDataSourceVersion(60);
      return true;
    }
    catch(Throwable e) {
      return false;
    }
  }

  /**
   * Does nothing.
   *
   * @param key The table name
   * @return Always <code>null</code>
   */
  public JComponent layoutCallArea(String key) {
    return null;
  }

  /**
   * Does nothing.
   *
   * @param key The table name
   * @return Always <code>null</code>
   */
  public JComponent layoutWBCallArea(String key) {
    return null;
  }

  public static void main(String[] paramArrayOfString)
  {
    // The handler must be configured with the data path before the page definition can be loaded
    // below.
    XMLHandler.configure("f", System.getProperty("datapath"));
    try {
      Element row = XMLHandler.loadForced("dgok_exceptiondetails");
      EventExceptionDetails ted = new EventExceptionDetails(new JFrame(), "", false);
      // Only the first PMPage element of the loaded definition is used to build the dialog.
      ted.setupDialog((Element)row.getElementsByTagName("PMPage").next());
      ted.setVisible(true);
    }catch(Throwable e) {
      // Failures are only printed to standard output, and main returns normally.
      System.out.println("Exception in EventExceptionDetails.main(...): " + e.toString());
    }
  }

  /**
   * Fills the blocker and waiter data for the "Blocker and Waiter" part.
   *
   * @param callArea The component to get the values
   * @param part  The key of the call area part
   */
  public void setCallAreaValues(JComponent callArea, String part)
  {
    // The part name is matched ignoring case, and every other part is ignored. A null part throws
    // NullPointerException.
    if (part.equalsIgnoreCase("Blocker and Waiter"))
      setDataForWB(callArea)  ;
  }

  // Resolves the lock state texts of blocker and waiter from the stored data.
  public void setDataForWB(JComponent table) {
    // Blocker starts with a value so it is set even when the guard below fails. Waiter gets a
    // value on every switch path.
    String blocker = new String();
    String waiter;
    // Both LOCKSTAT and DURATION must be present, otherwise no state is resolved.
    if(dataTable != null && dataTable.get("LOCKSTAT") != null && dataTable.get("DURATION") != null) {
      BinaryCounter bc1 = (BinaryCounter)dataTable.get("LOCKSTAT");
      // Only the first value of the counter is used, cast to int. Codes 0 to 8 map to lock state
      // texts, and any other code maps to the error text.
      switch((int)bc1.getValue()[0]) {
        case 0 : blocker = XPerNLS.XPERUNKNOWNLCKSTATE; break;
        case 1 : blocker = XPerNLS.XPERUNPSHARE; break;
        case 2 : blocker = XPerNLS.XPERINTSHARE; break;
        case 3 : blocker = XPerNLS.XPERINTEXCLUSIVE; break;
        case 4 : blocker = XPerNLS.XPERSHARED; break;
        case 5 : blocker = XPerNLS.XPERUPDATE; break;
        case 6 : blocker = XPerNLS.XPERSHINTEXCLUSIVE; break;
        case 7 : blocker = XPerNLS.XPERNONSHARED; break;
        case 8 : blocker = XPerNLS.XPEREXCLUSIVE; break;
        default:blocker = XPerNLS.XPERERROR; break;
      }
      // The waiter state is read from the DURATION entry and mapped with the same code table as
      // the blocker.
      bc1 = (BinaryCounter)dataTable.get("DURATION");
      switch((int)bc1.getValue()[0]) {
        case 0 : waiter = XPerNLS.XPERUNKNOWNLCKSTATE; break;
        case 1 : waiter = XPerNLS.XPERUNPSHARE; break;
        case 2 : waiter = XPerNLS.XPERINTSHARE; break;
        case 3 : waiter = XPerNLS.XPERINTEXCLUSIVE; break;
        case 4 : waiter = XPerNLS.XPERSHARED; break;
        case 5 : waiter = XPerNLS.XPERUPDATE; break;
        case 6 : waiter = XPerNLS.XPERSHINTEXCLUSIVE; break;
        case 7 : waiter = XPerNLS.XPERNONSHARED; break;
        case 8 : waiter = XPerNLS.XPEREXCLUSIVE; break;
        default:waiter = XPerNLS.XPERERROR; break;
      }
    }

  return;

  }

  /**
   * Does nothing.
   *
   * @param part The name of the part of the call area.
   * @param callArea The original call area part.
   * @return Always <code>null</code>
   */
  public String toHTMLString(String part, JComponent callArea) {
    return null;
  }

}
