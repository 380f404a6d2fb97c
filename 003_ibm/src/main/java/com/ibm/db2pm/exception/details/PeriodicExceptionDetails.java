package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.exception.main.ExceptionMainNLS;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.exception.model.log.PeriodicExceptionLogEntry;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgr;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrZos;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterNLS;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.SnapshotGraphic;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.table.TableColumn;

/**
 * This abstract is JDialog extension represents a GUI capable for the display of periodic
 * threshold exception details. The GUI is generated from a PMLayout Element loaded from
 * the application xml data model. The class provides methods for configuring the dialog,
 * since the details for the XML element differs from system to system. The methods for
 * configuring depend on the implementing child class.
 */
public abstract class PeriodicExceptionDetails extends ExceptionDetails
{
  private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2006";//$NON-NLS-1$
  private PeriodicExceptionLogEntry mLogEntry = null;
  private Threshold.Criterion mThresholdCriterion = null;
  private Component[] mComponents = null;
  private String mPersistenceModulName = null;
  private boolean mIsInit = false;

  /**
   * Creates a new dialog from a owner frame.
   * @param owner the owner frame
   */
  public PeriodicExceptionDetails(JFrame owner)
  {
    super(owner);
  }

  /**
   * Creates an empty dialog with a title.
   * @param owner the owner frame
   * @param title the title
   */
  public PeriodicExceptionDetails(JFrame owner, String title)
  {
    super(owner, title);
  }

  /**
   * Creates an empty dialog with a title and a modal flag.
   * @param owner the owner frame
   * @param title the title
   * @param modal the modal flag
   */
  public PeriodicExceptionDetails(JFrame owner, String title, boolean modal)
  {
    super(owner, title, modal);
  }

  /**
   * Save the position of the dialog and the table column widths and calls dispose().
   */
  @Override
  public void dispose()
  {
    // Only setupDialog() sets this flag, as its last step. If setup never finished, the module
    // name and component list may still be null, so nothing is persisted and the dialog is just
    // disposed.
    if (!mIsInit)
    {
      super.dispose();
      return;
    }
    
    // Position is stored as decimal strings, which setupDialog() parses back with
    // Integer.parseInt.
    PersistenceHandler.setPersistentObject(mPersistenceModulName, "XPos", String.valueOf(getX()));
    PersistenceHandler.setPersistentObject(mPersistenceModulName, "YPos", String.valueOf(getY()));

    // iterate through components to find the snapshot table and store its values
    for (int i = 0; i < mComponents.length; i++)
      if (mComponents[i] instanceof Table)
      {
        Table table = (Table) mComponents[i];
        Enumeration columns = table.getTable().getColumnModel().getColumns();

        int currentColumnWidth = 0;
        int columnCounter = 0;

        while (columns.hasMoreElements())
        {
          TableColumn currentColumn = (TableColumn) columns.nextElement();
          currentColumnWidth = currentColumn.getWidth();

          // Only two keys are kept. The first column goes to FirstColumn and every later column
          // writes SecondColumn, so with three or more columns the last column's width is what
          // remains. loadTableSettings() applies that one value to all columns after the first.
          if (columnCounter++ == 0)
            PersistenceHandler.setPersistentObject(mPersistenceModulName, "FirstColumn", String.valueOf(currentColumnWidth));
          else
            PersistenceHandler.setPersistentObject(mPersistenceModulName, "SecondColumn", String.valueOf(currentColumnWidth));
        }
      }

    super.dispose();
  }

  /**
   * Fills the header area of the dialog with data from the log entry and a specific row from the log entry values.
   * In most systems the header can be filled identically, in mvs threshold exceptions the values are taken from
   * the row values. With the methods setDataToHeader and setData(Component[]) a system unique behaviour can be
   * implemented.
   * @param counterValue the counter value symbname to set the data for
   * @param selRow the row of the log entry values to get the data from in some cases
   */
  protected void setDataToHeader(CounterValue counterValue, int selRow)
  {
    String counterValueName = counterValue.getName();
    if ("THDSETNAME".equals(counterValueName))
    {
      ThresholdConfigurationModel thdSet = mLogEntry.getThresholdSet();
      String value = null;
      
      if (thdSet != null)
        value = thdSet.getThresholdName();
      
      // An unnamed or missing threshold set is shown as "N/P".
      if (value == null || "".equals(value))
        value = "N/P";
       
      counterValue.setData(value);      
    }
    else if ("WARNING_THRESHOLD".equals(counterValueName))
    {
      // compare modes: 11 greater than, 10 less than, 12 equal
      if (Double.isNaN(mThresholdCriterion.getWarningThreshold()))
        counterValue.setData("N/P");
    	else if (11 == mThresholdCriterion.getCompareMode())
        counterValue.setData(" > " + Threshold.LOCAL_DECIMAL_FORMAT.format(mThresholdCriterion.getWarningThreshold()));    	
    	else if (10 == mThresholdCriterion.getCompareMode())     		
        counterValue.setData(" < " + Threshold.LOCAL_DECIMAL_FORMAT.format(mThresholdCriterion.getWarningThreshold()));    	
    	else if (12 == mThresholdCriterion.getCompareMode())     		
        counterValue.setData(" = " +Threshold.LOCAL_DECIMAL_FORMAT.format(mThresholdCriterion.getWarningThreshold()));
    }
    else if ("PROBLEM_THRESHOLD".equals(counterValueName))
    {
      if (Double.isNaN(mThresholdCriterion.getProblemThreshold()))
        counterValue.setData("N/P");
    	else if (11 == mThresholdCriterion.getCompareMode())    		
        counterValue.setData(" > " + Threshold.LOCAL_DECIMAL_FORMAT.format(mThresholdCriterion.getProblemThreshold()));      		
    	else if (10 == mThresholdCriterion.getCompareMode())    		
        counterValue.setData(" < " + Threshold.LOCAL_DECIMAL_FORMAT.format(mThresholdCriterion.getProblemThreshold()));      		
    	else if (12 == mThresholdCriterion.getCompareMode())    		
        counterValue.setData(" = " + Threshold.LOCAL_DECIMAL_FORMAT.format(mThresholdCriterion.getProblemThreshold()));
    }
    else if ("WARNINGVALUE".equals(counterValueName) || "ERRORVALUE".equals(counterValueName))
    {
      HashMap logRecord = mLogEntry.getLogRecord(selRow);
      Double threshold = (Double) logRecord.get(counterValueName);
      String operator = (String) logRecord.get("OPERATOR");
      if (threshold == null)
        counterValue.setData("N/P");
      else if (operator!= null && operator.length() > 0)
        counterValue.setData(" " + operator + " " + Threshold.LOCAL_DECIMAL_FORMAT.format(threshold));
      else if (11 == mThresholdCriterion.getCompareMode())
        counterValue.setData(" > " + Threshold.LOCAL_DECIMAL_FORMAT.format(threshold));
      else if (10 == mThresholdCriterion.getCompareMode())
        counterValue.setData(" < " + Threshold.LOCAL_DECIMAL_FORMAT.format(threshold));
      else if (12 == mThresholdCriterion.getCompareMode())
        counterValue.setData(" = " + Threshold.LOCAL_DECIMAL_FORMAT.format(threshold));
      else
        counterValue.setData(Threshold.LOCAL_DECIMAL_FORMAT.format(threshold));
    }
    else if ("CRITERIA".equals(counterValueName))
    {
      Map logRecord = mLogEntry.getLogRecord(selRow);

      String criteria = (String) logRecord.get("CRITERIA");
      // Only the exact upper-case criterion strings are recognised. Anything else, or no
      // criterion, shows "N/P".
      if (criteria != null && criteria.length() > 0)
      {
        if ("BY TOTAL".equals(criteria))
          counterValue.setData(ThresholdCounterNLS.BY_TOTAL);
        else if ("PER COMMIT".equals(criteria))
          counterValue.setData(ThresholdCounterNLS.PER_COMMIT);
        else if ("PER SECOND".equals(criteria))
          counterValue.setData(ThresholdCounterNLS.PER_SECOND);
        else if ("PER MINUTE".equals(criteria))
          counterValue.setData(ThresholdCounterNLS.PER_MINUTE);
        else if ("PER THREAD".equals(criteria))
          counterValue.setData(ThresholdCounterNLS.PER_THREAD);
        else if ("BY PERCENTAGE".equals(criteria))
          counterValue.setData(ThresholdCounterNLS.BY_PERCENTAGE);
        else if ("PER SEC THREAD".equals(criteria))
          counterValue.setData(ThresholdCounterNLS.PER_SECOND_AND_THREAD);
        else if ("PER MIN THREAD".equals(criteria))
          counterValue.setData(ThresholdCounterNLS.PER_MINUTE_AND_THREAD);
        else
          counterValue.setData("N/P");
      }
      else
        counterValue.setData("N/P");
     }
     else if ("VALUE".equals(counterValueName) ||
              "TIMESTAMP".equals(counterValueName) ||
              "MAXMINVALUE".equals(counterValueName) ||
              "MAXMINTIME".equals(counterValueName) ||
              "STARTVALUE".equals(counterValueName) ||
              "STARTTIME".equals(counterValueName) ||
              "STOPVALUE".equals(counterValueName) ||
              "STOPTIME".equals(counterValueName) ||
              "INTERVAL".equals(counterValueName))
    {
      HashMap logRecord = mLogEntry.getLogRecord(selRow);
      Object value = logRecord.get(counterValueName);
      // Both null and an empty string show as "N/P". Any other value is displayed through
      // toString().
      if (value == null || "".equals(value))
        value = "N/P";
      counterValue.setData(value.toString());
    }
    else if ("STOP_REASON".equals(counterValueName))
    {
      // The stop reason always comes from row 0, whatever selRow is. A missing reason shows "N/A"
      // rather than "N/P", and an unrecognised code sets nothing.
      String stopReason = (String)mLogEntry.getLogRecord(0).get(counterValueName);
      if (stopReason == null)
        counterValue.setData("N/A");
      else if ("FINISH".equals(stopReason))
        counterValue.setData(ExceptionMainNLS.THRESHOLD_VIOLATION_FINISHED);
      else if ("NOAPPL".equals(stopReason))
        counterValue.setData(ExceptionMainNLS.MONITORED_OBJECT_DOES_NOT_EXIST_ANY_MORE);
      else if ("NOTHRS".equals(stopReason))
        counterValue.setData(ExceptionMainNLS.THRESHOLD_DEFINITION_DEACTIVATED_OR_REMOVED);
      else if ("NOHIST".equals(stopReason))
        counterValue.setData(ExceptionMainNLS.HIST_PROC_WAS_OR_IS_DISABLED);
    }
    else
    {
      HashMap logRecord = mLogEntry.getLogRecord(selRow);
      // Remaining names are resolved through the counter named by DB2COUNTER in the row. The
      // manager is chosen by whether the subsystem is z/OS. Names other than the three below leave
      // the field unchanged.
      String symbname = (String) logRecord.get("DB2COUNTER");

      ThresholdCounterMgr tcmgr = null;
      if (mLogEntry.getSubsystem().isZOS())
        tcmgr = ThresholdCounterMgrZos.getInstance();
      else
        tcmgr = ThresholdCounterMgrUwo.getInstance();

      ThresholdCounter tc = tcmgr.getCounter(symbname);

      if ("ACCOUNTINGSTATISTICS".equals(counterValueName))
      {
        if (tc != null)
          counterValue.setData(tc.getSubcategory().getCategory().getLabel());
        else
          counterValue.setData("N/P");
      }
      else if ("FLDCATEGORY".equals(counterValueName))
      {
        if (tc != null)
          counterValue.setData(tc.getSubcategory().getLabel());
        else
          counterValue.setData("N/P");
      }
      else if ("FIELDID".equals(counterValueName))
      {
        if (tc != null)
          counterValue.setData(tc.getLabel());
        else
          counterValue.setData("N/P");
      }
    }
  }

  /**
   * Initializes the dialog from information delivered by parameters. The persistence model name
   * is stored to save to the persistence model while closing the dialog. This is a general
   * behaviour to reset the size and position of the dialog after reopening. For every class,
   * inheriting from PeriodicExceptionDetails a different persistence model
   * entry is created. Since the PeriodicExceptionDetails has no access to the implementing classes
   * this model name is saved to a member of the class.
   * @param logEntry the log entry of the dialog
   * @param criterion the threshold criterion of the log entry
   * @param xmlFileName the xml file name to get the PMLayout element from
   * @param pmpageSymbname the symbname to get the PMLayout element by
   * @param persistenceModulName the name from the persistence model
   */
  protected void setupDialog(PeriodicExceptionLogEntry logEntry,
                           Threshold.Criterion criterion,
                           String xmlFileName,
                           String pmpageSymbname,
                           String persistenceModulName)
  {
    mLogEntry = logEntry;
    mThresholdCriterion = criterion;
    mPersistenceModulName = persistenceModulName;

    try
    {
      setName(pmpageSymbname);
      Root root = XMLHandler.loadForced(xmlFileName);
      ListIterator elements = root.getElementsByTagName("PMPage");
      while (elements.hasNext())
      {
        Element curElement = (Element)elements.next();
        String symbName = curElement.getAttributeValue("symbname");
        if (pmpageSymbname.equals(symbName))
        {
          // The first PMPage whose symbname matches is used. If none matches, the base setup is
          // skipped and the detail pane is used as it is.
          super.setupDialog(curElement);
          break;
        }
      }

      JScrollPane detailScrollPane = getDetailPane();
      // The casts expect the scroll pane's first child to be its viewport and the viewport's view
      // to be a JPanel. Otherwise a ClassCastException ends setup here.
      JViewport detailViewport = (JViewport)detailScrollPane.getComponent(0);
      JPanel detailPane = (JPanel)detailViewport.getView();
      mComponents = detailPane.getComponents();

      // Components are sized to the common right edge before setData() fills them. resizeTable()
      // already restores the stored column widths on the way.
      resizeLayoutedPanel(detailScrollPane);
      setData(mComponents);

      setModal(false);

      // Default position when nothing is stored for this module. Integer.parseInt throws on a
      // non-numeric stored value, which the catch below swallows.
      int xPos = 10;
      int yPos = 50;

      if (PersistenceHandler.getPersistentObject(persistenceModulName, "XPos") != null)
        xPos = Integer.parseInt((String) PersistenceHandler.getPersistentObject(persistenceModulName, "XPos"));

      if (PersistenceHandler.getPersistentObject(persistenceModulName, "YPos") != null)
        yPos = Integer.parseInt((String) PersistenceHandler.getPersistentObject(persistenceModulName, "YPos"));

      // pack() right after resizes the dialog from preferred sizes, so only the x/y given here
      // survive. That is why resizeLayoutedPanel() also lowers the panel's preferred size.
      setBounds(xPos, yPos, getPreferredSize().width, getPreferredSize().height);
      pack();

      // This runs only if nothing above threw. A failed load, a layout cast or a non-numeric
      // stored position leaves the flag false, so dispose() will not persist anything.
      setIsInit(true);
    }
    catch (Throwable exception)
    {
      // Any Throwable during setup is only traced. The dialog stays usable, possibly without
      // layout or data.
      TraceRouter.println(TraceRouter.EXCEPTIONP,
                          TraceRouter.ERROR,
                          "Exception in ZOSPeriodicExceptionHistory.setupDialog() " + exception.toString());
    }
  }

  /**
   * Sets the data source and database version of the visual controller to the highest value.
   * @return true if the operation succeeded, false otherwise
   */
  @Override
  protected boolean initVisualController()
  {
    try
    {
      // Integer.MAX_VALUE is passed for both versions. Subclasses can call this first and then
      // overwrite the values. Any Throwable makes the result false.
      getVisualController().setDataSourceVersion(Integer.MAX_VALUE);
      getVisualController().setDatabaseVersion(Integer.MAX_VALUE);
      return true;
    }
    catch (Throwable e)
    {
      return false;
    }
  }

  /**
   * Sets the size for all components in a periodic log entry. Used to minimize
   * the dialog size to the main system
   * @param layoutedScrollPane the ScrollPane to layout
   */
  protected void resizeLayoutedPanel(JScrollPane layoutedScrollPane)
  {
    JPanel layoutedPanel = (JPanel)layoutedScrollPane.getViewport().getView();
    Component[] components = layoutedPanel.getComponents();
    int maxX2 = 0;
    Dimension diff = null;

    // calculate largest x-axis to guarantie one size for all resized components
    for (int i = 0; i < components.length; i++)
    {
      if (components[i] instanceof CounterValue)
      {
        // This is the inclusive right edge. For example, x=20 and width=100 give 119. The widest
        // CounterValue sets the edge that tables and graphics are stretched or shrunk to.
        int helpMaxX2 = components[i].getBounds().x+components[i].getBounds().width-1;
        maxX2 = (helpMaxX2 > maxX2 ? helpMaxX2 : maxX2);
      }
    }

    // set all components to the same size on the x-axis
    for (int i = 0; i < components.length; i++)
    {
      if (components[i] instanceof Table)
      {
        // resize the table in a order system way
        diff = resizeTable((Table)components[i], maxX2);
      }
      else if (components[i] instanceof SnapshotGraphic)
      {
        SnapshotGraphic sg = (SnapshotGraphic)components[i];

        // This inverts the edge formula. With x=10 and maxX2=119 the width is 110, so the
        // graphic's right edge lands on 119.
        int newWidth = maxX2 - sg.getBounds().x + 1;
        sg.setSize(newWidth,sg.getSize().height);
      }
    }

    // shrink the layouted panel size after resizing the components
    if (diff != null)
    {
      layoutedPanel.setSize(layoutedPanel.getSize().width - diff.width,
                            layoutedPanel.getSize().height -diff.height);
      Dimension dim = layoutedPanel.getPreferredSize();
      dim.width -= diff.width;
      dim.height -= diff.height;
      layoutedPanel.setPreferredSize(dim);
    }
  }

  /**
   * Sets the flag, that the class has finished its initialization progress.
   * @param isInit the flag to set
   */
  protected void setIsInit(boolean isInit)
  {
    mIsInit = isInit;
  }

  /**
   * Sets system depending data to the dialog. Extracts for every component the
   * symbname and takes this information to search the relating data from the
   * log entry values. Also resets the snapshot table in a system unique way.
   * @param components the components to set the data for
   */
  protected abstract void setData(Component[] components);

  /**
   * Returns the log entry loaded into the dialog.
   * @return the log entry
   */
  public PeriodicExceptionLogEntry getLogEntry()
  {
    return mLogEntry;
  }

  /**
   * Sets the table settings to the components table. Restores the stored column widths,
   * or lets the table resize all columns if none are stored.
   * @param table the table to restore the values for
   */
  protected void loadTableSettings(Table table)
  {
    JTable exactTable = table.getTable();
    // Reload the size of the snapshot table stored as persistent object/s

    if (PersistenceHandler.getPersistentObject(mPersistenceModulName, "FirstColumn") != null)
    {
      Enumeration columns = exactTable.getColumnModel().getColumns();
      int columnCounter = 0;

      while (columns.hasMoreElements())
      {
        TableColumn currentColumn = (TableColumn) columns.nextElement();
        if (columnCounter++ == 0)
          currentColumn.setPreferredWidth(Integer.parseInt((String) PersistenceHandler.getPersistentObject(mPersistenceModulName, "FirstColumn")));
        else
          currentColumn.setPreferredWidth(Integer.parseInt((String) PersistenceHandler.getPersistentObject(mPersistenceModulName, "SecondColumn")));
      }
    }
    else
    {
      // With no stored widths, the table spreads the available width over all columns.
      exactTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
    }
  }

  /**
   * Returns the Threshold.Criterion from the entry, needed by the local data to create
   * the threshold description in every dialog header.
   * @return the threshold criterion
   */
  public Threshold.Criterion getThresholdCriterion()
  {
    return mThresholdCriterion;
  }

  /**
   * Resizes a table so that its right edge is at maxX2.
   * @param table The table to resize
   * @param maxX2 The biggest possible size value for the component.
   * @return The change to the original component size
   */
  protected Dimension resizeTable(Table table, int maxX2)
  {
    Dimension diff = new Dimension(0, 0);
    int newWidth;

    newWidth = maxX2 - table.getBounds().x + 1;
    // A positive value means the table shrank. For example, width 300 at x=10 with maxX2=219 gives
    // a new width of 210 and a diff of 90.
    diff.width = table.getBounds().width - newWidth;
    table.setDefaultSize(table.getSize().width - diff.width, table.getSize().height, false);
    loadTableSettings(table);
    
    return diff;
  }

  /**
   * Returns the guiComponents of the current dialog.
   * @return the gui components
   */
  protected Component[] getGuiComponents()
  {
    return mComponents;
  }
}
