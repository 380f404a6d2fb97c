/*
 * Drives a statement cache detail page. It starts and stops a monitor trace by sending DB2
 * commands, and it polls snapshot data on a background daemon thread. Results reach the Swing
 * event thread only through small Runnable displayers. The table is found through the snapshot
 * callback when its page is laid out, and the other widgets come in through setters. receive()
 * either starts the polling thread or flags it to fetch again. The receiver thread and the event
 * thread share mTable, mCheckBox, mStatusLine, mDscTable and mHistoryMode.
 */
package com.ibm.db2pm.statistics.detail.zos;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.CentralSnapshotCallbackAdapter;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.statistics.detail.StatisticConstants;
import com.ibm.db2pm.statistics.detail.StatisticDetail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 *
 * This class contains access functions to all components of the
 * Detail Static SQL Cache report.<br>
 *
 * @see StatisticDetail
 *
 */

public class StaticStatementCacheEngine implements StatisticConstants
{

  /**
   * Holds the status and trace texts that are shown in the status lines and written by the
   * displayers.
   */
  protected static ResourceBundle cResNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$

  protected StatisticDetail mFrame = null;

  /**
   * Number of the trace started or adopted by startTrace; -1 means no known trace, and
   * isTraceActive and stopTrace rely on that value.
   */
  private int mTraceNumber = -1;
  private JButton mStartButton = null;
  private JButton mStopButton = null;

  protected JLabel mStatusLine = null;
  protected JCheckBox mCheckBox = null;
  protected Table mTable = null;

  /**
   * Single polling thread; it is created lazily by receive() and set back to null by
   * resetReceiveThread and shutdown.
   */
  private TableDataReceiver mReceiveThread = null;
  /**
   * REPSTSSC block from the last displayed snapshot; getDataBlock and getDSCRepetition read it.
   */
  protected RepeatingBlock mDscTable = null;

  private EventHandler mEventHandler = null;

  /**
   * True while the snapshot display shows a history timestamp; while it is set, the polling thread
   * does not post received data.
   */
  protected boolean mHistoryMode = false;



  /**
   * This inner class receives the data for the single SQL details.
   *
   */

  private class SingleDataReceiver extends Thread
  {

    /**
     * Row of the table for one statement; its QW0316NM and QW0316TK counters qualify the request,
     * and the received text counter is stored back into it.
     */
    private CounterTable imDataTable = null;

    private JTextArea imTargetArea = null;

    private JButton imExplainButton = null;

    private JButton imSqlButton = null;


    /**
     * Either button may be null; the displayer checks them before enabling.
     */
    public SingleDataReceiver(CounterTable dataTable, JTextArea targetArea, JButton explainButton, JButton sqlButton)
    {
      super();
      setDaemon(true);
      setName("SingleSQLStatementReceiver"); //$NON-NLS-1$
      imDataTable = dataTable;
      imTargetArea = targetArea;
      imExplainButton = explainButton;
      imSqlButton = sqlButton;
    }


    public void run()
    {

      Session sess = null;
      SnapshotStore store = null;
      CounterTable statementData = null;


      try
      {

        // The locked session is always handed back in the finally block, even when it is null
        // because lockSession failed.
        sess = getSubsystem().getSessionPool().lockSession();

        store = getSnapshotStore(sess);

        if (store != null)
        {
          try
          {
            // One receive only; a null history timestamp requests current data, and the store
            // built just for this request is released right after.
            statementData = store.receive(getMainController().getProcessingMode(), ((StatisticDetail.StatisticSnapshotDisplay)mFrame.getSnapshotDisplay()).getHistoryTimestamp());
          }
          finally
          {
            store.release();
          }
        }

      }
      catch (Exception e)
      {
        mFrame.handleExceptionPublic(e);
      }
      finally
      {
        try
        {
          getSubsystem().getSessionPool().releaseSession(sess);
        }
        catch (Exception e2)
        {
          // ignore
        }
      }


      // get the statement text from the data

      if (statementData != null)
      {
        // Walks REPSTAT, its first table and then REPSTDST, and uses the text only when exactly
        // one statement row comes back; otherwise nothing is posted and the target area keeps its
        // state.
        if (statementData.getCounterWithName("REPSTAT") != null)
        {
          CounterTable repStatTable = ((RepeatingBlock)statementData.getCounterWithName("REPSTAT")).getTableAt(0);
          RepeatingBlock repStmt = (RepeatingBlock)repStatTable.getCounterWithName("REPSTDST");
          if (repStmt != null && repStmt.length() == 1)
          {
            CounterTable onlyStmt = repStmt.getTableAt(0);
            StringCounter stmt = (StringCounter)onlyStmt.getCounterWithName("QW0317TX");
            IntCounter lenCounter = (IntCounter)imDataTable.getCounterWithName("QW0316LN");
            // Text length rule: if QW0316LN is present and shorter than the received text, the
            // text is cut to it. For example, a length of 120 with 4000 received characters shows
            // 120 characters, while a length of 5000 shows all 4000.
            int lenValue = -1;
            if (stmt != null)
            {
              if (lenCounter != null && lenCounter.getValue() < stmt.toString().length())
                lenValue = lenCounter.getValue();
              if (lenValue == -1)
                lenValue = stmt.toString().length();
              // Caches the text counter in the row's table, so later readers of that table find
              // QW0317TX.
              imDataTable.setCounter(stmt);
              // The text is handed to the event thread, because Swing widgets must not be touched
              // from this worker thread.
              SwingUtilities.invokeLater(new SingleDataDisplayer(stmt.toString().substring(0,lenValue), imTargetArea, imExplainButton, imSqlButton));
            }
          }
        }
      }


    }


    /**
     * Builds a store that asks only for QW0317TX, narrowed to one cache entry by two qualifiers
     * made from the row's QW0316NM and QW0316TK values.
     */
    private SnapshotStore getSnapshotStore(Session sess) throws HostConnectionException
    {

      FieldList fieldList = new FieldList();
      QualifierList qualifierList = new QualifierList();
      BinaryCounter qw0316nm = (BinaryCounter)imDataTable.getCounterWithName("QW0316NM");
      BinaryCounter qw0316tk = (BinaryCounter)imDataTable.getCounterWithName("QW0316TK");

      BinaryCounter wqalstnm = null;
      BinaryCounter wqalstid = null;

      Counter template = null;
      SnapshotStore snapshotStore = null;

      String monitored = null;

      template = sess.getCounterTemplate("WQALSTNM"); //$NON-NLS-1$
      wqalstnm = new BinaryCounter(template, qw0316nm.getValue());

      template = sess.getCounterTemplate("WQALSTID"); //$NON-NLS-1$
      wqalstid = new BinaryCounter(template, qw0316tk.getValue());

      fieldList.add("QW0317TX");
      qualifierList.add(wqalstnm);
      qualifierList.add(wqalstid);

      try
      {
        // Any failure to read the monitored object counts as none, so the plain per-subsystem
        // store is used.
        monitored = getSnapshotDisplay().getMonitoredObject();
      }
      catch (Throwable thr)
      {
        monitored = null;
      }

      // Sysplex data with a known monitored object gets a store keyed and routed by that object;
      // otherwise the key uses the subsystem name.
      if (DSExtractor.isSysplex(sess.getSourcePool().getDataSourceInformation()) && monitored != null)
      {
        snapshotStore = sess.createSnapshotStoreWithOptions(fieldList, qualifierList, "StatementStore" + monitored, monitored);
      }
      else
        snapshotStore = sess.createSnapshotStore(fieldList, qualifierList, "StatementStore" + getSubsystem().getName());

      return snapshotStore;

    }


  }


  /**
   *
   * This inner class displays the data for a single SQL statement.
   *
   */

  private class SingleDataDisplayer implements Runnable
  {

    /**
     * Statement text already cut to its shown length by the receiver.
     */
    private String imStatement = null;

    private JTextArea imTarget = null;

    private JButton imExplainButton = null;

    private JButton imSqlButton = null;


    public SingleDataDisplayer(String statement, JTextArea target, JButton explainButton, JButton sqlButton)
    {
      super();
      imStatement = statement;
      imTarget = target;
      imExplainButton = explainButton;
      imSqlButton = sqlButton;
    }


    public void run()
    {
      // Breaks the text into lines for display and scrolls back to the start. It then restores the
      // normal cursor and enables the area and the buttons.
      imTarget.setText(mFrame.getUtilities().breakUpStatement(imStatement));
      imTarget.setCaretPosition(0);
      imTarget.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      imTarget.setEnabled(true);
      if (imExplainButton != null)
        imExplainButton.setEnabled(true);
      if (imSqlButton != null)
        imSqlButton.setEnabled(true);
    }

  }


  /**
   *
   * This class receives the remaining data.
   *
   */

  private class TableDataReceiver extends Thread
  {

    /**
     * Store built on first use and reused for every poll; it is released when the thread ends.
     */
    private SnapshotStore imSnapshotStore = null;

    /**
     * Starts as true, so the first loop pass fetches at once without a receiveNewData() call.
     */
    private boolean imReceiveNewData = true;
    private boolean imShutdown = false;
    /**
     * Only decides whether the qualify icon is shown.
     */
    private boolean imFiltered = false;


    public TableDataReceiver()
    {
      setDaemon(true);
      setName("TableSQLStatementReceiver"); //$NON-NLS-1$
    }


    public void receiveNewData()
    {
      imReceiveNewData = true;
    }


    public void shutdown()
    {
      imShutdown = true;
    }


    public void run()
    {

    // Sentinel marking that no request has run yet; each request sets it to 0 or 2, and 2 means
    // show "no data".
    int receive = -99999;

    Session sess = null;
    SnapshotStore store = null;
    CounterTable statementData = null;


      // Polls the flags every 200 ms; one request runs per receiveNewData() call, however many
      // calls arrive between polls.
      while (!imShutdown)
      {

        if (imReceiveNewData)
        {

          receive = 0;
          // Cleared before the receive so a failed receive waits for the next receiveNewData() call
          // instead of retrying every poll.
          imReceiveNewData = false;

          // Shows the "receiving" text and disables the checkbox until the result is displayed.
          SwingUtilities.invokeLater(new TableDataDisplayer(TableDataDisplayer.DATARECEIVED));

          try
          {

            sess = getSubsystem().getSessionPool().lockSession();
            store = getSnapshotStore(sess);

            if (store != null)
            {
              // Shows the qualify icon only when the thread is filtered and no history timestamp
              // is set.
              mFrame.showQualifyIcon(imFiltered && ((StatisticDetail.StatisticSnapshotDisplay)mFrame.getSnapshotDisplay()).getHistoryTimestamp() == null);
              statementData = store.receive(getMainController().getProcessingMode(), ((StatisticDetail.StatisticSnapshotDisplay)mFrame.getSnapshotDisplay()).getHistoryTimestamp());
              // A snapshot without REPSTAT is treated as empty data, not as a failure.
              if (statementData.getCounterWithName("REPSTAT") == null)
              {
                receive = 2;
                statementData = null;
              }
              // Clears only the local reference; imSnapshotStore keeps the store for the next
              // poll.
              store = null;
            }

          }
          catch (HostConnectionException hce)
          {
            // Return code 8 with reason 42, 45 or 82, and any return code of 4 or less, show "no
            // data"; other codes go to the frame's exception handler.
            if (hce.getReturnCode() == 8 &&
                hce.getReasonCode() == 42)
              receive = 2;
            else if (hce.getReturnCode() == 8 &&
                     hce.getReasonCode() == 45)
              receive = 2;
            else if (hce.getReturnCode() == 8 &&
                     hce.getReasonCode() == 82)
              receive = 2;
            else
            {
              if (hce.getReturnCode() > 4)
                mFrame.handleExceptionPublic(hce);
              else
                receive = 2;
            }

          }
          catch (Exception e)
          {
            // On other failures, receive stays 0 and statementData may be null, so the displayer
            // reports "receive failed" and clears the checkbox.
            mFrame.handleExceptionPublic(e);
          }
          finally
          {
            try
            {
              // The session is released after each request, so it is never held during the 200 ms
              // sleep.
              getSubsystem().getSessionPool().releaseSession(sess);
              sess = null;
            }
            catch (Exception e2)
            {
              // ignore
            }
          }

          // Results are dropped after shutdown or while in history mode, so a late answer cannot
          // overwrite the history or reset display.
          if (!imShutdown && receive != -99999 && !mHistoryMode)
          {
            if (receive == 2)
              SwingUtilities.invokeLater(new TableDataDisplayer(TableDataDisplayer.NODATA));
            else
              SwingUtilities.invokeLater(new TableDataDisplayer(statementData));
            // Cleared so that a failed next request is not shown with stale data.
            statementData = null;
          }

        }

        if (!imShutdown)
        {
          try
          {
            Thread.sleep(200);
          }
          catch (Exception e)
          {
            // ignore
          }
        }

      }


      // After the loop ends, locks a session once more to release the cached store; a new store
      // would be created here if none was cached.
      try
      {

        sess = getSubsystem().getSessionPool().lockSession();
        store = getSnapshotStore(sess);
        store.release();
        imSnapshotStore = null;
        store = null;

      }
      catch (Exception e)
      {
        // ignore
      }
      finally
      {
        try
        {
          getSubsystem().getSessionPool().releaseSession(sess);
        }
        catch (Exception e2)
        {
          // ignore
        }
        sess = null;
      }


    }


    /**
     * Lazily creates the shared store from the cluster's field list, with no qualifiers, so all
     * cached statements are requested.
     */
    private SnapshotStore getSnapshotStore(Session sess) throws HostConnectionException
    {

      if (imSnapshotStore == null)
      {

        FieldList fieldList = createFieldList();
        QualifierList qualifierList = null;

        String monitored = null;

        try
        {
          monitored = getSnapshotDisplay().getMonitoredObject();
        }
        catch (Throwable thr)
        {
          monitored = null;
        }

        if (DSExtractor.isSysplex(sess.getSourcePool().getDataSourceInformation()) && monitored != null)
        {
          // Store key uses the "StatementTableStore" prefix, so it differs from the
          // single-statement store of SingleDataReceiver.
          imSnapshotStore = sess.createSnapshotStoreWithOptions(fieldList, qualifierList, "StatementTableStore" + monitored, monitored);
        }
        else
          imSnapshotStore = sess.createSnapshotStore(fieldList, qualifierList, "StatementTableStore" + getSubsystem().getName());

      }

      return imSnapshotStore;

    }


    /**
     * Collects the symbname attribute of each PMCounter child under the STATSTMTCLUSTER counter
     * node. It returns null if that node cannot be found, and an empty list if the node has no
     * such children.
     */
    private FieldList createFieldList()
    {

      Element clusterNode = null;
      FieldList fieldList = null;

      String symbname = null;

      try
      {
        clusterNode = (Element)mFrame.getUtilities().getCounterNode().getNodeByID("STATSTMTCLUSTER");
      }
      catch (Exception e)
      {
        mFrame.handleExceptionPublic(e);
      }

      if (clusterNode != null)
      {

        fieldList = new FieldList();

        // Child elements that are not PMCounter, or that have no symbname, are skipped.
        for (Enumeration enumeration = clusterNode.getChildren(); enumeration.hasMoreElements(); )
        {
          Node child = (Node)enumeration.nextElement();
          if (child instanceof Element)
          {
            Element element = (Element)child;
            if (element.getName().equalsIgnoreCase("PMCounter")) //$NON-NLS-1$
            {
              symbname = element.getAttributeValue("symbname"); //$NON-NLS-1$
              if (symbname != null)
                fieldList.add(symbname);
            }
          }
        }

      }

      return fieldList;

    }


  }


  /**
   *
   * This inner class Displays the remaining data.
   *
   */

  private class TableDataDisplayer implements Runnable
  {

    /**
     * Kinds of status for the int constructor; any value other than 1, 2 or 3 acts like RESET and
     * clears the status text and the table.
     */
    public static final int DATARECEIVED = 1;
    public static final int NODATA = 2;
    public static final int HISTORY = 3;
    public static final int RESET = 4;


    private String imStatusText = null;

    private CounterTable imDataToDisplay = null;

    /**
     * Defaults describe a normal result: checkbox and table enabled, rows kept, no error.
     */
    private boolean imEnableCheckbox = true;
    private boolean imDeleteContent = false;
    private boolean imError = false;
    private boolean imTableEnable = true;


    /**
     * DATARECEIVED only shows the "receiving" text and disables the checkbox. NODATA clears the
     * rows. HISTORY clears the rows and disables both the table and the checkbox.
     */
    public TableDataDisplayer(int receive)
    {
      super();
      if (receive == DATARECEIVED)
      {
        imStatusText = cResNLSB1.getString("STADETReceiveData");
        imEnableCheckbox = false;
      }
      else if (receive == NODATA)
      {
        imStatusText = cResNLSB1.getString("STADETNoData");
        imDeleteContent = true;
      }
      else if (receive == HISTORY)
      {
        imStatusText = cResNLSB1.getString("STADETSSCHistoryMode");
        imDeleteContent = true;
        imEnableCheckbox = false;
        imTableEnable = false;
      }
      else
      {
        imStatusText = ""; //$NON-NLS-1$
        imDeleteContent = true;
      }
    }


    /**
     * A null table means the receive failed: the status shows the failure text and run() unchecks
     * the filter checkbox.
     */
    public TableDataDisplayer(CounterTable dataToDisplay)
    {
      super();
      imDataToDisplay = dataToDisplay;
      if (dataToDisplay != null)
        imStatusText = cResNLSB1.getString("STADETSnapTime") + " " + dataToDisplay.getLatestAsString(); //$NON-NLS-1$ //$NON-NLS-2$
      else
      {
        imError = true;
        imStatusText = cResNLSB1.getString("STADETReceiveFailed");
      }
    }


    /**
     * Runs on the event thread. All exceptions are swallowed, so a failed update leaves the
     * widgets partly updated.
     */
    public void run()
    {

      int ii = 0;
      Hashtable copy = null;
      Vector allData = null;
      RepeatingBlock repStmt = null;
      CounterTable repStatTable = null;
      CounterTable mainStatTable = null;
      CounterTable mainTable = null;
      StandardCounterLocator locator = null;
      Counter counter = null;


      try
      {

        if (mStatusLine != null)
          mStatusLine.setText(imStatusText);

        if (mTable != null)
        {
          mTable.setEnabled(imTableEnable);
          // A disabled table gets the viewport background color on both the table and its scroll
          // viewport, so it looks greyed out.
          mTable.getTable().setBackground(imTableEnable ? UIManager.getColor("window") : UIManager.getColor("Viewport.background"));
          mTable.getTableScroller().getViewport().setBackground(imTableEnable ? UIManager.getColor("window") : UIManager.getColor("Viewport.background"));
        }


        if (imDataToDisplay != null)
        {

          // Assumes REPSTAT exists; the receiver only posts data that passed that check.
          repStatTable = ((RepeatingBlock)imDataToDisplay.getCounterWithName("REPSTAT")).getTableAt(0);
          repStmt = (RepeatingBlock)repStatTable.getCounterWithName("REPSTSSC");
          allData = new Vector();

          if (repStmt != null)
          {
            mainTable = getSnapshotDisplay().getMainController().getCounterTable();
            // Publishes the received block both here and into the main controller's REPSTAT table,
            // so other views and getDSCRepetition see the same rows.
            mDscTable = repStmt;

            if (mainTable != null && mainTable != null)
            {
              mainStatTable = ((RepeatingBlock)mainTable.getCounterWithName("REPSTAT")).getTableAt(0);
              if (mainStatTable != null)
                mainStatTable.setCounter(repStmt);
            }

            for (ii = 0; ii < repStmt.length(); ii++)
            {
              // Each repetition is turned into a hashtable, and the table's setData call takes one
              // hashtable per row.
              copy = repStmt.getTableAt(ii).getAsHashtable();
              allData.add(copy);
            }
          }


          if (mTable != null)
          {
            locator = new StandardCounterLocator(imDataToDisplay);

            counter = null;

            // Clears the old rows before new data is set; an absent REPSTSSC block leaves the
            // table empty.
            mTable.removeAllRows();
            mTable.setData(allData);

            try
            {

              counter = locator.getCounter("QW401UT1");
              // The "collected since" text appears only when QW401UT1 has attribute 64 and host
              // type 7; otherwise, or if the lookup throws, the base status text is blanked.
              if (counter.getAttribute() == 64 && counter.getHostType() == 7)
                mFrame.getStatusLine().getBaseControl().setText(" " + cResNLSB1.getString("STATS_SSCCOLLECTEDSINCE") + " " + counter.toString());
              else
                mFrame.getStatusLine().getBaseControl().setText("");

            }
            catch (Throwable thr)
            {
              mFrame.getStatusLine().getBaseControl().setText("");
            }

          }

        }
        else
        {
          // Status-only updates clear the rows only for NODATA, HISTORY and RESET.
          if (imDeleteContent && mTable != null)
            mTable.removeAllRows();
          if (imError)
          {
            mCheckBox.setSelected(false);
            mFrame.showQualifyIcon(false);
          }
        }


        // Runs for every update, so DATARECEIVED and HISTORY leave the checkbox disabled until a
        // later result or status enables it.
        if (mCheckBox != null)
          mCheckBox.setEnabled(imEnableCheckbox);

      }
      catch (Exception e)
      {
        // ignore
      }

    }

  }


  /**
  * Constructor, create Engine class and register the callback.
  *
  * @param theFrame Statistic Frame
  */

  public StaticStatementCacheEngine(StatisticDetail theFrame)
  {
    super();
    mFrame = theFrame;
    // Registers the shared event handler, so pageLayouted can attach the table once its page
    // appears.
    theFrame.getSnapshotDisplay().registerCallback(getEventHandler());
  }


  /**
  * Display the Customize Columns Dialog for the table.
  */

  protected void displayCustomizeColumnsDialog()
  {
    try
    {
      if (mTable != null)
        mTable.showCustomizeDialog();
    }
    catch (Exception e)
    {
      mFrame.handleExceptionPublic(e);
    }
  }


  /**
  * Set the enablement for start and stop button according the parameter.
  * If {@code val} equals {@code true}, the start button is disabled.
  *
  * @param val {@code true} or {@code false}
  */

  private void enableButtonCombination(boolean val)
  {
    if (mStartButton != null)
      mStartButton.setEnabled(!val);
    if (mStopButton != null)
      mStopButton.setEnabled(val);
  }


  /**
  * Return the used CentralSnapshotDisplay.
  *
  * @return Current used CentralSnapshotDisplay.
  */

  protected CentralSnapshotDisplay getSnapshotDisplay()
  {
    CentralSnapshotDisplay ret = null;
    try
    {
      ret = mFrame.getSnapshotDisplay();
    }
    catch (Throwable thr)
    {
      mFrame.handleExceptionPublic(thr);
    }
    return ret;
  }


  /**
  * Return data from Repstat Blocks.
  *
  * @return RepeatingBlock
  */

  public RepeatingBlock getDataBlock()
  {
    return mDscTable;
  }


  /**
  * Return the controller.
  *
  */

  protected BaseController getMainController()
  {
    BaseController ret = null;
    try
    {
      ret = mFrame.getSnapshotDisplay().getMainController();
    }
    catch (Throwable thr)
    {
      mFrame.handleExceptionPublic(thr);
    }
    return ret;
  }


  /**
  * Return the subsystem.
  *
  * @return Subsystem.
  */
  protected Subsystem getSubsystem()
  {
    return mFrame.getSubsystem();
  }


  /**
  * Receive statement cache table data.
  */

  public void receive()
  {
    if (mCheckBox == null)
      return;

    if (mFrame != null && mFrame.getSnapshotDisplay() != null)
    {
      boolean currentHistory = ((StatisticDetail.StatisticSnapshotDisplay)mFrame.getSnapshotDisplay()).getHistoryTimestamp() != null;
      // Entering history mode posts the HISTORY display and returns without fetching data.
      if (currentHistory && !mHistoryMode)
      {
        SwingUtilities.invokeLater(new TableDataDisplayer(TableDataDisplayer.HISTORY));
        mHistoryMode = true;
        return;
      }
      else if (!currentHistory && mHistoryMode)
      {
        try
        {
          // Leaving history mode waits for the RESET display to finish before clearing the flag,
          // so the next fetched result is not overwritten by the reset.
          SwingUtilities.invokeAndWait(new TableDataDisplayer(TableDataDisplayer.RESET));
          mHistoryMode = false;
        }
        catch (Throwable thr)
        {
          // ignore
        }
      }
    }

    if (mCheckBox.isSelected() && mCheckBox.isEnabled())
    {

      if (getMainController() != null)
        if (getMainController().getGroupView())
          return;

      // The first call starts the thread, which fetches at once; later calls only raise its flag.
      if (mReceiveThread == null)
      {
        mReceiveThread = new TableDataReceiver();
        mReceiveThread.start();
      }
      else
      {
        mReceiveThread.receiveNewData();
      }

    }

  }


  /**
  * Reset the receive Thread.
  */

  public void resetReceiveThread()
  {
    if (mReceiveThread != null)
    {
      mReceiveThread.shutdown();
      mReceiveThread = null;
    }
    if (mCheckBox == null)
      return;
    if (!mCheckBox.isSelected())
      return;
    mReceiveThread = new TableDataReceiver();
    mReceiveThread.start();
  }


  /**
  * Reset the displayed table information.
  */

  public void resetTableInformation()
  {
    if (mTable != null)
    {
      mTable.removeAllRows();
      SwingUtilities.invokeLater(new TableDataDisplayer(TableDataDisplayer.RESET));
    }
  }


  /**
  * Send a DB2 Command to the controller, returns the result
  *
  * @param command DB2 command to be send to the controller
  * @return result of the DB2 command
  */

  private DB2Command sendDB2Command(String command)
  {
    try
    {

      return getMainController().executeDB2Command(command);

    }
    catch (Exception e)
    {
      mFrame.handleExceptionPublic(e);
    }
    return null;
  }


  /**
  * Set the qualify CheckBox in the Engine.
  *
  * @param checkBox CheckBox to control statement cache qualify action
  */

  public void setFilterCheckBox(JCheckBox checkBox)
  {
    mCheckBox = checkBox;
  }


  /**
  * Set the start button in the Engine.
  *
  * @param start Start Button
  */

  public void setStartButton(JButton start)
  {
    mStartButton = start;
  }


  /**
  * Set the Status Line in the Engine.
  *
  * @param label Status Line Label
  */


  public void setStatusLine(JLabel label)
  {
    mStatusLine = label;
  }


  /**
  * Set the stop button in the Engine.
  *
  * @param stop Stop Button
  */

  public void setStopButton(JButton stop)
  {
    mStopButton = stop;
  }


  /**
  * Stop the TableReceiver Thread.
  */

  public void shutdown()
  {
    try
    {
      mFrame.getSnapshotDisplay().unregisterCallback(getEventHandler());
    }
    catch (Throwable thr)
    {
      // ignore
    }
    if (mReceiveThread != null)
    {
      mReceiveThread.shutdown();
      try
      {
        mReceiveThread.setPriority(Thread.MIN_PRIORITY);
      }
      catch (Throwable thr)
      {
        // ignore
      }
      mReceiveThread = null;
    }
  }


  /**
  * Start Global Trace for IFCID400.
  */

  protected void startTrace()
  {
    // Reads the trace number from the joined reply lines. If the trace started, it takes the four
    // characters that follow "ASSIGNED TRACE NUMBER" plus one separator; if it was already active,
    // it takes those after "TRACE NUMBER" plus one.
    DB2Command answer = sendDB2Command("START TRACE (MON) IFCID(400)");
    StringBuffer concatenated = new StringBuffer();

    int numberPos = -1;
    String result = null;
    String numberString = null;
    boolean started = false;

    if (answer != null)
    {
      try
      {

        for (Enumeration e = answer.getResult(); e.hasMoreElements(); )
          concatenated.append((String)e.nextElement()+"  "); //$NON-NLS-1$
        result = concatenated.toString();

        if (result.indexOf("TRACE' NORMAL COMPLETION") != -1)
        {
          // Example: a reply holding "ASSIGNED TRACE NUMBER 05  " yields "05  ", which trims and
          // parses to 5.
          numberPos = result.indexOf("ASSIGNED TRACE NUMBER") + 22;
          numberString = result.substring(numberPos, numberPos+4);
          mTraceNumber = Integer.valueOf(numberString.trim()).intValue();
          started = true;
          enableButtonCombination(true);
        }
        else if (result.indexOf("ALREADY ACTIVE") != -1)
        {
          numberPos = result.indexOf("TRACE NUMBER") + 13;
          numberString = result.substring(numberPos, numberPos+4);
          mTraceNumber = Integer.valueOf(numberString.trim()).intValue();
          started = true;
          enableButtonCombination(true);
        }
        else
        {
          // For any other reply, the lines are joined again with newlines and shown in a message
          // box, and the start button is enabled again.
          concatenated.setLength(0);
          for (Enumeration e = answer.getResult(); e.hasMoreElements(); )
            concatenated.append((String)e.nextElement()+"\n"); //$NON-NLS-1$
          mFrame.getMessageBox().showMessageBox(1, 1, concatenated.toString());
          enableButtonCombination(false);
        }

      }
      catch (Exception e)
      {
        mFrame.handleExceptionPublic(e);
      }
      // The status text depends only on whether a trace number was found; nothing is set when no
      // answer came back.
      if (started)
        mFrame.getStatusLine().getBaseControl().setText(cResNLSB1.getString("STATS_DSCTRACESUCCESS"));
      else
        mFrame.getStatusLine().getBaseControl().setText(cResNLSB1.getString("STATS_DSCTRACEFAILED"));
    }
  }


  /**
  * Stop Global Trace for IFCID400,
  */

  public void stopTrace()
  {

    DB2Command answer = null;
    StringBuffer concatenated = new StringBuffer();
    String result = null;

    // Runs only if a trace number is known. After any answer, the trace number is cleared and the
    // buttons are reset, even if the reply reports a failure.
    if (mTraceNumber != -1)
    {
      answer = sendDB2Command("STOP TRACE (MON) TNO(" + mTraceNumber + ")");
      if (answer != null)
      {
        try
        {
          for (Enumeration e = answer.getResult(); e.hasMoreElements(); )
            concatenated.append((String)e.nextElement()+" "); //$NON-NLS-1$
          result = concatenated.toString();
          if (result.indexOf("TRACE' NORMAL COMPLETION") != -1)
            mFrame.getStatusLine().getBaseControl().setText(cResNLSB1.getString("STADETTraceStopped"));
          else
            mFrame.getStatusLine().getBaseControl().setText(cResNLSB1.getString("STADETTraceFailed"));
          enableButtonCombination(false);
          mTraceNumber = -1;
        }
        catch (Exception e)
        {
          mFrame.handleExceptionPublic(e);
        }

      }
    }

  }


  /**
   * Creates the handler lazily and keeps it, so the one registered in the constructor is the same
   * one shutdown unregisters.
   */
  protected EventHandler getEventHandler()
  {
    if (mEventHandler == null)
      mEventHandler = new EventHandler();
    return mEventHandler;
  }


  /**
   * Finds the first row of the last displayed block whose counter, with the name of the single
   * identifier, has the same string value. It returns null with no block, a null array, or a count
   * other than one.
   */
  protected CounterTable getDSCRepetition(Counter[] identifiers)
  {

    CounterTable ret = null;

    if (mDscTable == null || identifiers == null || identifiers.length != 1)
      return ret;
    CounterTable rep = null;
    Counter cmp = null;

    for (int i = 0; i < mDscTable.length(); i++)
    {
      rep = mDscTable.getTableAt(i);
      cmp = rep.getCounterWithName(identifiers[0].getName());
      if (cmp != null && cmp.toString().equals(identifiers[0].toString()))
      {
        ret = rep;
        break;
      }
    }

    return ret;

  }


  /**
   * True whenever startTrace found a trace number that stopTrace has not yet cleared.
   */
  public boolean isTraceActive()
  {

    if (mTraceNumber != -1)
      return true;

    return false;

  }


  /**
   * Handles button commands, the table's selection events and the snapshot page callbacks.
   */
  private class EventHandler extends CentralSnapshotCallbackAdapter implements ActionListener, ListSelectionListener
  {

    public void actionPerformed(ActionEvent aEvent)
    {

      String eventName = null;

      // Only commands with the "staticstmtcache." prefix are handled. For example,
      // "staticstmtcache.stop" calls stopTrace, and unknown suffixes are ignored.
      if (aEvent.getActionCommand().startsWith("staticstmtcache.")) //$NON-NLS-1$
      {

        eventName = aEvent.getActionCommand().substring("staticstmtcache.".length()); //$NON-NLS-1$

        if (eventName.equals("start")) //$NON-NLS-1$
          startTrace();
        else if (eventName.equals("stop")) //$NON-NLS-1$
          stopTrace();
        else if (eventName.equals("customize")) //$NON-NLS-1$
          displayCustomizeColumnsDialog();
        else if (eventName.equals("enable")) //$NON-NLS-1$
        {
          // The "enable" command fetches only when the checkbox is now selected.
          if (mCheckBox != null && mCheckBox.isSelected())
            receive();
        }

      }

    }


    public void valueChanged(ListSelectionEvent e)
    {
      // selection changes are not handled
    }


    /**
     * Attaches only the first table found on the STASQLSTMT page; later layouts keep the table
     * already stored.
     */
    public void pageLayouted(String symbname, Container page, Counter[] identifiers)
    {
      if (symbname != null && symbname.equalsIgnoreCase("STASQLSTMT"))
        if (mTable == null)
        {
          mTable = searchTable(page);
          if (mTable != null)
            mTable.getTable().getSelectionModel().addListSelectionListener(this);
        }
    }


    //find the appropriate table object (searchTable is recursive)
    private Table searchTable(Container toScan)
    {
      // Depth-first search: a direct Table child wins over those deeper in earlier containers, and
      // the first match ends the search.
      Component child;
      Table ret = null;

      if (!(toScan instanceof Table))
      {
        for (int i = 0; i < toScan.getComponentCount(); i++)
        {
          child = toScan.getComponent(i);
          if (child instanceof Table)
          {
            ret = (Table)child;
            break;
          }
          else if (child instanceof Container)
          {
            ret = searchTable((Container)child);
            if (ret != null)
              break;
          }
        }
      }
      else
        ret = (Table)toScan;

      return ret;
    }
  }

}
