package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JFrame;

/**
 * This JDialog extension specializes in the UWO system to display the periodic
 * threshold exception details.<br>
 * <br>
 * The table part of the dialog represents a list of counter symbname and value
 * pairs. For parsing the symbname a ResourceBundle is used.
 * 
 */
public class UWOPeriodicExceptionDetails extends PeriodicExceptionDetails
{
  private ResourceBundle mResourceBundle = null;
  private int mDB2Version = 0;
  private int mPEVersion = 0;

  /**
   * Creates a details dialog using a owner frame.
   * @param owner the owner frame to create the dialog from
   */
  public UWOPeriodicExceptionDetails(JFrame owner)
  {
    super(owner);
  }

  /**
   * Creates a empty dialog using a owner frame and a title.
   * @param owner the owner frame to create the dialog from
   * @param title the title of the dialog
   */
  public UWOPeriodicExceptionDetails(JFrame owner, String title)
  {
    super(owner, title);
  }

  /**
   * Creates a empty dialog using a owner frame, a title and a modal flag.
   * @param owner the owner frame to create the dialog from
   * @param title the title of the dialog
   * @param modal the modal flag
   */
  public UWOPeriodicExceptionDetails(JFrame owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  /**
   * Sets UWO -Periodic exception log entry specialized data to the dialog. Generates
   * the table content and searches labels of the counters in the resource bundle.
   * @param components the components to set the data for
   */
  @Override
  protected void setData(Component[] components)
  {
    for (int i = 0; i < components.length; i++)
    {
      if (components[i] instanceof CounterValue)
      {
        // Header fields always read row 0 of the log entry.
        setDataToHeader((CounterValue)components[i], 0);
      }
      else if (components[i] instanceof Table)
      {
        Table table = (Table)components[i];
        // Setup the data used to fill the table
        //  save data from the first logEntry
        CounterTable ct = (CounterTable)getLogEntry().getLogRecord(0).get("DETAILS");
        Vector tableRows = new Vector(ct.size());
        Enumeration enumeration = ct.elements();

        while (enumeration.hasMoreElements())
        {
          Counter counter = (Counter)enumeration.nextElement();
          String counterLabel = null;
          try
          {
            // A counter with no label in the bundle is traced and left out of the table, as is one
            // whose label is empty. The table therefore lists only mapped counters.
            counterLabel = mResourceBundle.getString(counter.getName());
          }
          catch (MissingResourceException e)
          {
            TraceRouter.println(TraceRouter.EXCEPTIONP,
                                TraceRouter.ERROR,
                                "EXCEPTION: MissingResourcException in UWOPeriodicExceptionDetails:");
            TraceRouter.println(TraceRouter.EXCEPTIONP,
                                TraceRouter.ERROR,
                                "   Name: " + counter.getName() + ", Label: MISSING");
            TraceRouter.println(TraceRouter.EXCEPTIONP,
                                TraceRouter.ERROR,
                                "   Message: " + e.getMessage());
          }
          if (counterLabel != null && !"".equals(counterLabel))
          {
            String counterValue = counter.toString();

            if (counterValue == null || "".equals(counterValue))
              counterValue = "N/P";
            else if ((counter instanceof IntCounter) &&
                     counter.getName().endsWith("152") &&
                     (-2 == ((IntCounter)counter).getValue()))
              counterValue = ExceptionDetailsNLS.GLOBAL;

            // Each row maps the two cell keys to the counter label and its display value.
            Hashtable row = new Hashtable(2);
            row.put("PER_DETAIL_FIELD", counterLabel);
            row.put("PER_DETAIL_VALUE", counterValue);
            tableRows.add(row);
          }
        }
        table.setData(tableRows);
        // Stored column widths are applied again once the table holds its data.
        loadTableSettings(table);
      }
    }
  }

  /**
   * Sets up the dialog. Opens the resource bundle for UWO systems and
   * calls setupDialog() with the entry values for UWO systems. Loads
   * the PMLayout element from the xml model.
   * @param logEntry the log entry to display
   * @param thresholdCriterion the threshold criterion of the log entry
   */
  public void setupDialog(PeriodicExceptionLogEntry logEntry, Threshold.Criterion thresholdCriterion)
  {
    // open resource bundle
    mResourceBundle = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.UWO_XPro_Per_DetailsCounterMapper");

    // initVisualController() passes these fields to the controller. They stay 0 until this method
    // has run.
    HashMap dsi = logEntry.getSubsystem().getDataSourceInformation();
    mPEVersion = DSExtractor.getDataSourceVersion(dsi);
    mDB2Version = DSExtractor.getDB2Version(dsi);

    setupDialog(logEntry,
                thresholdCriterion,
                "db2_uwo_xperdetails",
                "excep_perExcHistoryDlg_uwo",
                "UWOPeriodicExceptionDetails");
  }

  /**
   * Resizes a table so that its right edge is at maxX2 and halves its height. Used for UWO,
   * since the table size is not fixed.
   * @param table The table to resize
   * @param maxX2 The biggest possible size value for the component.
   * @return The change to the original component size
   */
  @Override
  protected Dimension resizeTable(Table table, int maxX2)
  {
    Dimension diff = new Dimension(0, 0);
    int newWidth;

    newWidth = maxX2 - table.getBounds().x + 1;
    diff.width = table.getBounds().width - newWidth;
    // Height is halved by integer division. For example, 401 gives a diff of 200, so the table
    // becomes 201 tall and the panel shrinks by 200.
    diff.height = table.getBounds().height/2;
    table.setDefaultSize(table.getSize().width - diff.width, table.getSize().height - diff.height, false);
    loadTableSettings(table);
    
    return diff;
  }

  /**
   * Calls the super method and then sets the DataSource and Database version, that these
   * will be honored in this dialog.
   * @return the result of the super method
   */
  @Override
  protected boolean initVisualController()
  {
    // The base class sets both versions to Integer.MAX_VALUE first. They are then replaced with
    // the subsystem's real versions, even when the base call returned false.
    boolean ret = super.initVisualController();
    getVisualController().setDataSourceVersion(mPEVersion);
    getVisualController().setDatabaseVersion(mDB2Version);
    return ret;
  }
}
