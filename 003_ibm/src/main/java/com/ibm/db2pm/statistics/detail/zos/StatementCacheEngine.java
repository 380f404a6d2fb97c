/*
 * Runs a statistics detail view of a statement cache. A background thread fetches the cache rows
 * from the host, adds derived columns to each row and passes the result to Swing components on the
 * event thread. receive and resetReceiveThread start or wake a TableDataReceiver, which locks a
 * pooled session, receives a snapshot and hands it to TableDataDisplayer through invokeLater. The
 * displayed block is kept in mDscTable so that detail pages, SQL-text lookups and explain requests
 * can find a row by its identifier counter. The Swing widgets are injected through setters and may
 * still be null. startTrace and stopTrace issue trace commands whose returned number drives
 * isTraceActive.
 */
package com.ibm.db2pm.statistics.detail.zos;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.CentralSnapshotCallbackAdapter;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.ve_api.VE_Client;
import com.ibm.db2pm.statistics.detail.StatisticConstants;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.statistics.detail.StatisticUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigInteger;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class StatementCacheEngine implements StatisticConstants
{
    public static final int VEV9NOTSUPPORTED = 3644;


    /**
     * One resource bundle shared by every instance and inner class; all status, error and label
     * texts shown by this engine are looked up here by key.
     */
    protected static ResourceBundle cResNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

    /**
     * Owning detail frame. It supplies the session pool, snapshot display, status line, utilities
     * and exception handling, and all error reporting goes through its handleExceptionPublic.
     */
    protected StatisticDetail mFrame = null;

    /**
     * Filter dialog currently or last shown. getStatementQualifiers reads its settings, so the
     * next store built by a receiver thread uses the filter chosen here.
     */
    private StatementCacheFilterDialog mFilterDialog = null;
    /**
     * Number assigned to the trace this engine started or found active, or -1 when none is held;
     * stopTrace needs it to build its command.
     */
    private int mTraceNumber = -1;
    private JButton mStartButton = null;
    private JButton mStopButton = null;
    protected JButton mDetailButton = null;
    protected JLabel mStatusLine = null;
    protected JCheckBox mCheckBox = null;
    protected Table mTable = null;
    /**
     * Background table receiver. It is created lazily by receive or resetReceiveThread and set to
     * null after shutdown, so at most one is referenced at a time.
     */
    private TableDataReceiver mReceiveThread = null;

    /**
     * Statement block from the last displayed snapshot, with the derived columns already added;
     * getDSCRepetition searches it, so detail lookups find nothing until a first table load has
     * completed.
     */
    protected RepeatingBlock mDscTable = null;
    private EventHandler mEventHandler = null;

    /**
     * True while the snapshot display shows a history timestamp. receive toggles it, and while it
     * is set the receiver thread drops fetched data instead of displaying it.
     */
    protected boolean mHistoryMode = false;

    /**
     * Polling thread that fetches the statement table whenever receiveNewData has set a flag. It
     * keeps one snapshot store for its whole life, so qualifier changes take effect only through a
     * new thread (see resetReceiveThread).
     */
    private class TableDataReceiver extends Thread
    {
        private SnapshotStore imSnapshotStore = null;

        /**
         * Set while the store is built when the filter qualifier's first byte is nonzero; it
         * decides whether the qualify icon is shown.
         */
        private boolean imFiltered = false;


        /**
         * Starts true so the first pass of run fetches at once, without waiting for
         * receiveNewData.
         */
        private boolean imReceiveNewData = true;
        private boolean imShutdown = false;
        public TableDataReceiver()
        {
            setDaemon(true);
            setName("TableSQLStatementReceiver");
        }
        public void receiveNewData()
        {
            imReceiveNewData = true;
        }
        public void shutdown()
        {
            imShutdown = true;
        }
        /**
         * Checks the request flag every 200 ms. The flag is cleared before the fetch starts, so a
         * request that arrives during a fetch causes one more fetch on the next pass. After
         * shutdown the loop ends and the cached store is released on a freshly locked session.
         */
        public void run()
        {
            Session sess = null;
            SnapshotStore store = null;
            CounterTable statementData = null;
            while (!imShutdown)
            {
                if (imReceiveNewData)
                {
                    imReceiveNewData = false;
                    boolean hadWarning = false;
                    // Queued before the host call, so the status line shows the receive text and
                    // the checkbox is disabled while the fetch runs.
                    SwingUtilities.invokeLater(new TableDataDisplayer(TableDataDisplayer.DATARECEIVED));
                    try
                    {
                        sess = getSubsystem().getSessionPool().lockSession();
                        store = getSnapshotStore(sess);
                        if(store != null)
                        {
                            // The qualify icon is shown only for filtered live data; with a
                            // history timestamp it is hidden even if a filter is set.
                            mFrame.showQualifyIcon(imFiltered && ((StatisticDetail.StatisticSnapshotDisplay)mFrame.getSnapshotDisplay()).getHistoryTimestamp() == null);

                            statementData = store.receive(
                                getMainController().getProcessingMode(),
                                ((StatisticDetail.StatisticSnapshotDisplay)mFrame.getSnapshotDisplay()).getHistoryTimestamp());

                            // A snapshot without the REPSTAT block is treated like a warning. The
                            // table is cleared with the no-data text instead of being passed on
                            // for display.
                            if(statementData.getCounterWithName("REPSTAT") == null)
                            {
                                hadWarning = true;
                                statementData = null;
                            }
                            // Only the local reference is dropped; the store stays cached in
                            // imSnapshotStore for the next fetch.
                            store = null;
                        }
                    }
                    catch(HostConnectionException hce)
                    {
                        // Return code 8 with reason 42, 45 or 82, and any return code of 4 or
                        // less, count as warnings and lead to the no-data display. Other return
                        // codes above 4 are reported through the frame. Example: return code 8,
                        // reason 10 is reported, and statementData stays null, so the
                        // failed-receive text follows.
                        if(hce.getReturnCode() == 8 && hce.getReasonCode() == 42)
                        {
                            hadWarning = true;
                        }
                        else if(hce.getReturnCode() == 8 && hce.getReasonCode() == 45)
                        {
                            hadWarning = true;
                        }
                        else if(hce.getReturnCode() == 8 && hce.getReasonCode() == 82)
                        {
                            hadWarning = true;
                        }
                        else if (hce.getReturnCode() > 4)
                        {
                            mFrame.handleExceptionPublic(hce);
                        }
                        else
                        {
                            hadWarning = true;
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
                            // Released in finally so the pooled session goes back even when
                            // receive threw. A failure while releasing is ignored so the loop
                            // keeps running.
                            getSubsystem().getSessionPool().releaseSession(sess);
                            sess = null;
                        }
                        catch(Exception e) { }
                    }
                    // Nothing is displayed after shutdown or in history mode. In history mode the
                    // HISTORY display set up by receive stays as it is.
                    if(!imShutdown && !mHistoryMode)
                    {
                        if(hadWarning)
                        {
                            SwingUtilities.invokeLater(new TableDataDisplayer(TableDataDisplayer.NODATA));
                        }
                        else
                        {
                            // statementData can be null here when no store was obtained or a
                            // non-warning exception occurred; the displayer then shows the
                            // failed-receive text and clears the checkbox.
                            SwingUtilities.invokeLater(new TableDataDisplayer(statementData));
                        }
                        statementData = null;
                    }
                }
                if(!imShutdown)
                {
                    try
                    {
                        Thread.sleep(200);
                    }
                    catch(Exception ignore) { }
                }
            }
            // Cleanup after the loop. It needs a session again because the store is released
            // through the session that getSnapshotStore is given; any failure is ignored because
            // the thread is ending.
            try
            {
                sess = getSubsystem().getSessionPool().lockSession();
                store = getSnapshotStore(sess);
                store.release();
                imSnapshotStore = null;
                store = null;
            }
            catch(Exception ignore) { }
            finally
            {
                try { getSubsystem().getSessionPool().releaseSession(sess); } catch (Exception ignore) { }
                sess = null;
            }
        }
        /**
         * Builds the snapshot store on first use and returns the cached one afterwards. The field
         * list comes from the counter tree, the qualifiers from the current filter settings. In a
         * sysplex with a monitored object the store is named after that object and created with it
         * as an option; otherwise it is named after the subsystem. Example: monitored object "M1"
         * gives the name "StatementTableStoreM1".
         */
        private SnapshotStore getSnapshotStore(Session sess)
        throws HostConnectionException
        {
            if(imSnapshotStore == null)
            {
                FieldList fieldList = createFieldList();
                QualifierList qualifierList = getStatementQualifiers();
                String monitored = null;
                if(qualifierList != null)
                {
                    try
                    {
                        // Only the first WQALFLTR counter and only its first byte are checked; a
                        // zero byte means no filter. Failures are ignored and leave imFiltered
                        // false.
                        Iterator i = qualifierList.getCounter("WQALFLTR");
                        if(i.hasNext())
                        {
                            BinaryCounter bc = (BinaryCounter)i.next();
                            if(bc.getValue()[0] != 0)
                            {
                                imFiltered = true;
                            }
                        }
                    }
                    catch(Exception ignore)
                    {
                    }
                }

                try
                {
                    // A failure reading the monitored object leaves it null, which selects the
                    // plain subsystem-named store below.
                    monitored = getSnapshotDisplay().getMonitoredObject();
                }
                catch(Throwable th) {}
                if(
                    DSExtractor.isSysplex(sess.getSourcePool().getDataSourceInformation())
                    &&
                    (monitored  != null)){
                    imSnapshotStore = sess.createSnapshotStoreWithOptions(
                        fieldList,
                        qualifierList,
                        "StatementTableStore"+monitored,
                        monitored);
                }
                else{
                    imSnapshotStore = sess.createSnapshotStore(
                        fieldList,
                        qualifierList,
                        "StatementTableStore"+getSubsystem().getName());
                }
            }
            return imSnapshotStore;
        }
        /**
         * Lists each PMCounter symbname under the DYNSTMTCLUSTER node of the counter tree as a
         * field to request. The six names skipped here are the columns that calculateDSCRow
         * creates locally for each row, so they are not requested from the host. It returns null
         * if the node cannot be found.
         */
        private FieldList createFieldList()
        {
           Element clusterNode = null;
           FieldList fieldList = null;
           String symbname = null;

           try
           {
               clusterNode = (Element)mFrame.getUtilities().getCounterNode().getNodeByID("DYNSTMTCLUSTER");
           }
           catch(Exception e)
           {
               mFrame.handleExceptionPublic(e);
           }
           if(clusterNode != null)
           {
               fieldList = new FieldList();
               Enumeration enumeration = clusterNode.getChildren();
               while(enumeration.hasMoreElements())
               {
                   Node child = (Node)enumeration.nextElement();
                   if(child instanceof Element)
                   {
                       Element element = (Element)child;
                       if(element.getName().equalsIgnoreCase("PMCounter"))
                       {
                           symbname = element.getAttributeValue("symbname");
                           if(symbname != null
                              && !symbname.trim().equalsIgnoreCase("QWSTATUS")
                              && !symbname.trim().equalsIgnoreCase("QWRATIO1")
                              && !symbname.trim().equalsIgnoreCase("QWRATIO2")
                              && !symbname.trim().equalsIgnoreCase("QWRATIO3")
                              && !symbname.trim().equalsIgnoreCase("QWSTMT")
                              && !symbname.trim().equalsIgnoreCase("QWTRANS"))
                           {
                               fieldList.add(symbname);
                           }
                       }
                   }
               }
           }
           return fieldList;
        }
    }
    /**
     * Runnable queued to the event thread that applies one display state. The int constructor
     * chooses a status-only state (receiving, no data, history, reset); the CounterTable
     * constructor shows fetched rows or, given null, a receive failure.
     */
    private class TableDataDisplayer implements Runnable
    {
        public static final int DATARECEIVED = 1;
        public static final int NODATA = 2;
        public static final int HISTORY = 3;
        public static final int RESET = 4;
        /**
         * Defaults when a constructor does not set them: checkbox and table enabled, content kept,
         * no error.
         */
        private String imStatusText = null;
        private CounterTable imDataToDisplay = null;
        private boolean imEnableCheckbox = true;
        private boolean imDeleteContent = false;
        private boolean imError = false;

        private boolean imTableEnable = true;
        /**
         * DATARECEIVED only sets the text and disables the checkbox. NODATA and any unknown value
         * (RESET included) clear the rows. HISTORY also disables the checkbox and the table.
         * Example: RESET gives an empty status text and an emptied table.
         */
        public TableDataDisplayer(int receive)
        {
           if(receive == DATARECEIVED)
           {
               imStatusText = cResNLSB1.getString("STADETReceiveData");
               imEnableCheckbox = false;
           }
           else if(receive == NODATA)
           {
               imStatusText = cResNLSB1.getString("STADETNoData");
               imDeleteContent = true;
           }
           else if(receive == HISTORY)
           {
              imStatusText = cResNLSB1.getString("STADETHistoryMode");
              imDeleteContent = true;
              imEnableCheckbox = false;
              imTableEnable = false;
           }
           else
           {
              imStatusText = "";
              imDeleteContent = true;
           }
        }
        public TableDataDisplayer(CounterTable dataToDisplay)
        {
           imDataToDisplay = dataToDisplay;
           if(dataToDisplay != null)
           {
               // Status text is the snapshot time label followed by the snapshot's latest
               // timestamp string.
               imStatusText = cResNLSB1.getString("STADETSnapTime") + " " + dataToDisplay.getLatestAsString();
           }
           else
           {
               imError = true;
               imStatusText = cResNLSB1.getString("STADETReceiveFailed");
           }
        }
        /**
         * Runs on the event thread. Widgets that are not yet injected are skipped, and any
         * exception is swallowed so a bad snapshot cannot break event dispatch.
         */
        public void run()
        {
           try
           {
               if(mStatusLine != null)
                    mStatusLine.setText(imStatusText);
               if(mTable != null)
               {
                   mTable.setEnabled(imTableEnable);
                   // A disabled table gets the viewport background colour for both the table and
                   // its scroller viewport, so history mode looks greyed out; an enabled one gets
                   // the window colour.
                   mTable.getTable().setBackground(imTableEnable ? UIManager.getColor("window") : UIManager.getColor("Viewport.background"));
                   mTable.getTableScroller().getViewport().setBackground(imTableEnable ? UIManager.getColor("window") : UIManager.getColor("Viewport.background"));
               }
               
               if(imDataToDisplay != null)
               {
                   // Unlike the receiver's check, this assumes REPSTAT holds at least one table;
                   // the statement rows are its REPSTDSC block.
                   CounterTable repStatTable = ((RepeatingBlock)imDataToDisplay.getCounterWithName("REPSTAT")).getTableAt(0); 
                   RepeatingBlock repStmt = (RepeatingBlock)repStatTable.getCounterWithName("REPSTDSC");
                   Vector allData = new Vector();
                   if(repStmt != null)
                   {
                       CounterTable mainTable = getSnapshotDisplay().getMainController().getCounterTable();
                       // The derived columns are added in place, before the block is stored and
                       // shared, so later lookups in mDscTable, the main controller and the table
                       // data all see them.
                       for(int calc = 0; calc < repStmt.length(); calc++)
                       {
                           CounterTable row = repStmt.getTableAt(calc);
                           calculateDSCRow(row);
                       }
                       mDscTable = repStmt;
                       if(mainTable != null)
                       {
                           CounterTable mainStatTable = ((RepeatingBlock)mainTable.getCounterWithName("REPSTAT")).getTableAt(0);
                           if(mainStatTable != null)
                           {
                              // The enriched block is also put into the main controller's REPSTAT
                              // table, so other users of that table see the same rows as this
                              // view.
                              mainStatTable.setCounter(repStmt);
                           }
                       }
                       for(int copy = 0; copy < repStmt.length(); copy++)
                       {
                           // The table model takes one hashtable per row, keyed by the counter
                           // names.
                           allData.add(repStmt.getTableAt(copy).getAsHashtable());
                       }
                   }
                   if(mTable != null)
                   {
                       StandardCounterLocator locator = new StandardCounterLocator(imDataToDisplay);
                       Counter counter = null;
                       mTable.removeAllRows();
                       mTable.setData(allData);
                       try
                       {
                           // The collected-since text appears only when QW0316TS has attribute 64
                           // and host type 7; in every other case, a missing counter included, the
                           // status line is cleared.
                           counter = locator.getCounter("QW0316TS");
                           if(counter.getAttribute() == 64 && counter.getHostType() == 7)
                           {
                               mFrame.getStatusLine().getBaseControl().setText(" " + cResNLSB1.getString("STATS_DSCCOLLECTEDSINCE") + " " + counter.toString());
                           }
                           else
                           {
                               mFrame.getStatusLine().getBaseControl().setText("");
                           }
                       }
                       catch(Throwable nf)
                       {
                           mFrame.getStatusLine().getBaseControl().setText("");
                       }
                   }
               }
               else
               {
                   // Without data, the states that delete content also disable the detail button,
                   // because the selection it acted on is gone.
                   if(imDeleteContent){
                       if(mTable != null)
                           mTable.removeAllRows();
                         if (mDetailButton != null) 
                              mDetailButton.setEnabled(false);
                   }
                   // A failed receive unchecks the checkbox, so receive stops fetching until the
                   // user selects it again, and the qualify icon is hidden.
                   if(imError){
                       mCheckBox.setSelected(false);
                       mFrame.showQualifyIcon(false);
                   }
               }
            
               // Runs last, so the checkbox stays disabled only while a DATARECEIVED state is the
               // latest one applied.
               if(mCheckBox != null)
                  mCheckBox.setEnabled(imEnableCheckbox);
           }
           catch(Exception ignore) {}
        }
    }
    /**
     * The single listener for button actions, table selection and page-layout callbacks.
     * getEventHandler creates only one, so the same instance can be removed again from the display
     * and the filter dialog.
     */
    private class EventHandler extends CentralSnapshotCallbackAdapter
    implements ActionListener, ListSelectionListener
    {
        public EventHandler(){
            super();
        }
        /**
         * Commands beginning with "stmtcache." are dispatched by the rest after that 10-character
         * prefix, e.g. "stmtcache.filter" becomes "filter". "enable" fetches only when the
         * checkbox has just been selected.
         */
        public void actionPerformed(ActionEvent aEvent)
        {
            if(aEvent.getActionCommand().startsWith("stmtcache."))
            {
                String eventName = aEvent.getActionCommand().substring(10);
                if(eventName.equals("start"))
                    startTrace();
                else if(eventName.equals("stop"))
                    stopTrace();
                else if(eventName.equals("filter"))
                    displayFilterDialog();
                else if(eventName.equals("customize"))
                    displayCustomizeColumnsDialog();
                else if(eventName.equals("details"))
                    displayDetailsPage();
                else if((eventName.equals("enable")) && (mCheckBox != null))
                {
                    if(mCheckBox.isSelected())
                        receive();
                }
            }
            else if(aEvent.getActionCommand().equals("applyStatementQualifier"))
            {
                // A changed qualifier needs a new store, so the receiver is restarted, except in
                // the data-sharing group view, where table receiving is skipped anyway.
                if(!mFrame.getSnapshotToolBar().getDSGComboBox().isGroupViewSelected())
                    resetReceiveThread();
            }
            else if(aEvent.getActionCommand().equals("sql.explain")) 
            {
                showVisualExplain(aEvent);
            }
            else if(aEvent.getActionCommand().equals("SQLDetailsButton")) 
            { 
                String statement = getSQLStatement(aEvent);
                if(statement != null){
                    StatisticUtilities.openSQLStatementFrame(mFrame, statement, cResNLSB1.getString("SQL_DETAILS_FRAME_TITLE"));
                }
            }
        }
        /**
         * The event is ignored while the selection is still changing; once it settles the detail
         * button is enabled only if a row is selected.
         */
        public void valueChanged(ListSelectionEvent e)
        {
           if(!e.getValueIsAdjusting())
           {
               mDetailButton.setEnabled(!mTable.getTable().getSelectionModel().isSelectionEmpty());
           }
        }
        /**
         * On the statement list page, the first Table found is captured once and watched for
         * selection; on the single statement page, the page is filled from the cached row that
         * matches the identifiers.
         */
        public void pageLayouted(String symbname, Container page, Counter[] identifiers)
        {
            if(symbname != null)
            {
                if(symbname.equalsIgnoreCase("DETSQLSTMT"))
                {
                    if(mTable == null)
                    {
                        mTable = searchTable(page);
                        if(mTable != null)
                        {
                           mTable.getTable().getSelectionModel().addListSelectionListener(this);
                        }
                    }
                }
                else if(symbname.equalsIgnoreCase("DETDYNSQL"))
                {
                    placeDetailValuesInPanel(page, identifiers);
                }
            }
        }

        /**
         * Depth-first search in component order. It returns the container itself if it is a Table,
         * otherwise the first nested Table, or null.
         */
        private Table searchTable(Container toScan)
        {
            Table ret = null;
            if(!(toScan instanceof Table))
            {
                Component child = null;
                for(int i=0; i<toScan.getComponentCount(); i++)
                {
                    child = toScan.getComponent(i);
                    if(child instanceof Table)
                    {
                        ret = (Table)child;
                        break;
                    }
                    else if(child instanceof Container)
                    {
                        if(((ret = searchTable((Container)child)) != null))
                            break;
                    }
                }
                return ret;
            }
            else
            {
                ret = (Table)toScan;
                return ret;
            }
        }
    }
    /**
     * One-shot thread that fetches the full text of one cached statement. The row's QW0316NM and
     * QW0316TK values are sent as qualifiers, and the text is passed on only when exactly one
     * matching row comes back.
     */
    private class SingleDataReceiver extends Thread
    {
        private CounterTable imDataTable = null;
        private JTextArea imTargetArea = null;
        private JButton imExplainButton = null;
        private JButton imSqlButton = null;

        public SingleDataReceiver(CounterTable dataTable, JTextArea targetArea, JButton explainButton, JButton sqlButton)
        {
            setDaemon(true);
            setName("SingleSQLStatementReceiver");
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
                sess = getSubsystem().getSessionPool().lockSession();
                // This store is built for this single request, so it is released right after one
                // receive; the finally block also releases it if receive threw.
                store = getSnapshotStore(sess);
                if(store != null)
                {
                    statementData = store.receive(
                        getMainController().getProcessingMode(),
                        ((StatisticDetail.StatisticSnapshotDisplay)mFrame.getSnapshotDisplay()).getHistoryTimestamp());
                    store.release();
                    store = null;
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
                    if(store != null)
                        store.release();
                }
                catch(Exception ignore) { }
                try
                {
                    getSubsystem().getSessionPool().releaseSession(sess);
                }
                catch(Exception ignore) { }
            }
            if(statementData != null)
            {
                if(statementData.getCounterWithName("REPSTAT") != null)
                {
                    CounterTable repStatTable = ((RepeatingBlock)statementData.getCounterWithName("REPSTAT")).getTableAt(0); 
                    RepeatingBlock repStmt = (RepeatingBlock)repStatTable.getCounterWithName("REPSTDST");
                    if(repStmt != null)
                    {
                        if(repStmt.length() == 1)
                        {
                            statementData = repStmt.getTableAt(0);
                            StringCounter stmt = (StringCounter)statementData.getCounterWithName("QW0317TX");
                            // The displayed text is cut to the row's QW0316LN length when that is
                            // shorter. Example: a length of 40 and 55 received characters show the
                            // first 40; with no length counter all 55 are shown.
                            IntCounter lenCounter = (IntCounter)imDataTable.getCounterWithName("QW0316LN");
                            int lenValue = -1;
                            if(stmt != null)
                            {
                                if(lenCounter != null)
                                {
                                    if(lenCounter.getValue() < stmt.toString().length())
                                        lenValue = lenCounter.getValue();
                                }
                                if(lenValue == -1)
                                    lenValue = stmt.toString().length();
                                // The full text is stored in the source row as QW0317TX, so
                                // getSQLStatement later prefers it over the shorter QWSTMT.
                                imDataTable.setCounter(stmt);
                                SwingUtilities.invokeLater(new SingleDataDisplayer(stmt.toString().substring(0, lenValue), imTargetArea, imExplainButton, imSqlButton));
                            }
                        }
                    }
                }
            }
        }
        /**
         * Builds a store that requests only QW0317TX, qualified by WQALSTNM and WQALSTID. These
         * are created from session templates with the bytes of the row's QW0316NM and QW0316TK
         * counters. Store naming follows the same sysplex and monitored-object rule as the table
         * store.
         */
        private SnapshotStore getSnapshotStore(Session sess)
        throws HostConnectionException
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
            template = sess.getCounterTemplate("WQALSTNM");
            wqalstnm = new BinaryCounter(template, qw0316nm.getValue());
            template = sess.getCounterTemplate("WQALSTID");
            wqalstid = new BinaryCounter(template, qw0316tk.getValue());
            fieldList.add("QW0317TX");
            qualifierList.add(wqalstnm);
            qualifierList.add(wqalstid);
            try
            {
                monitored = getSnapshotDisplay().getMonitoredObject();
            }
            catch(Throwable th) {}
            if(
                DSExtractor.isSysplex(sess.getSourcePool().getDataSourceInformation())
                &&
                (monitored  != null)){
                snapshotStore = sess.createSnapshotStoreWithOptions(
                    fieldList,
                    qualifierList,
                    "StatementStore"+monitored,
                    monitored);
            }
            else{
                snapshotStore = sess.createSnapshotStore(
                    fieldList,
                    qualifierList,
                    "StatementStore"+getSubsystem().getName());
            }
            return snapshotStore;
        }
    }
    /**
     * Event-thread step that shows the fetched statement and makes the area and the explain and
     * SQL buttons usable again.
     */
    private class SingleDataDisplayer implements Runnable
    {
        private String imStatement = null;
        private JTextArea imTarget = null;
        private JButton imExplainButton = null;
        private JButton imSqlButton = null;

        public SingleDataDisplayer(String statement, JTextArea target, JButton explainButton, JButton sqlButton)
        {
            imStatement = statement;
            imTarget = target;
            imExplainButton = explainButton;
            imSqlButton = sqlButton;
        }
        public void run()
        {
            // The text is reformatted by the frame utilities, and the caret is moved to the start
            // so the view scrolls to the top.
            imTarget.setText(mFrame.getUtilities().breakUpStatement(imStatement));
            imTarget.setCaretPosition(0);
            imTarget.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            imTarget.setEnabled(true);
            if(imExplainButton != null){
                imExplainButton.setEnabled(true);
            }
            if(imSqlButton != null){
                imSqlButton.setEnabled(true);
            }
        }
    }
    /**
     * Registers the shared event handler as a snapshot display callback at construction; shutdown
     * unregisters the same instance.
     */
    public StatementCacheEngine(StatisticDetail theFrame)
    {
        mFrame = theFrame;
        theFrame.getSnapshotDisplay().registerCallback(getEventHandler());
    }
    /**
     * Adds derived counters to one statement row in place: QWSTATUS from the status byte, QWRATIO1
     * to QWRATIO3 as per-execution averages, QWSTMT as the trimmed text and QWTRANS as the cleaned
     * second text. These are the names createFieldList leaves out of the host request.
     */
    public void calculateDSCRow(CounterTable row)
    {
        BinaryCounter sto = (BinaryCounter)row.getCounterWithName("QW0316FL");
        StringCounter stm = (StringCounter)row.getCounterWithName("QW0316TX");
        String trx = null;
        LongCounter divLong = null;
        LongCounter srcLong = null;
        IntCounter divInt = null;
        IntCounter srcInt = null;
        TODCounter tsr = null;
        int val = -1;
        // The status byte is signed in Java, so a negative value is moved into 0 to 255 before the
        // switch. Example: a byte of -120 gives 256 - 120 = 136, the STADETREOPT text; -128 gives
        // 128, the STADETDrop text. Values not listed give the STADETError text.
        if(sto.getAttribute() == 64)
        {
            // status flag byte read as unsigned value
            if(sto.getValue()[0] < 0)
                 val = 256 + sto.getValue()[0];
            else
                 val = sto.getValue()[0];
            switch(val)
            {
                case 0:
                    trx = cResNLSB1.getString("STADETActive");
                    break;
                case 16:
                    trx = cResNLSB1.getString("STADETRUNSTATS");
                    break;
                case 32:
                    trx = cResNLSB1.getString("STADETLRU");
                    break;
                case 64:
                    trx = cResNLSB1.getString("STADETRevoke");
                    break;
                case 128:
                    trx = cResNLSB1.getString("STADETDrop");
                    break;
                case 136:
                    trx = cResNLSB1.getString("STADETREOPT");
                    break;
                default:
                    trx = cResNLSB1.getString("STADETError");
                    break;
            }
            row.setCounter(new StringCounter("QWSTATUS", 0, (short) 64, trx, 3));
        }
        else
        {
             // A status byte whose attribute is not 64 gets an empty QWSTATUS with attribute 215.
             row.setCounter(new StringCounter("QWSTATUS", 0, (short) 215, "", 3));
        }
        // The divisor QW0316NE may come as a long or an int counter; an int one is wrapped in a
        // LongCounter with attribute 64, so the code below handles only longs.
        if(row.getCounterWithName("QW0316NE") instanceof LongCounter)
        {
            divLong = (LongCounter)row.getCounterWithName("QW0316NE");
        }
        else if(row.getCounterWithName("QW0316NE") instanceof IntCounter)
        {
            divInt = (IntCounter)row.getCounterWithName("QW0316NE");
            divLong = new LongCounter("QW0316NE", 0, (short) 64, divInt.getValue());
        }
        // Ratios are computed only for a valid, nonzero divisor; otherwise all three ratio
        // counters get zero values with attribute 195. QW0316NR and QW0316NP are likewise widened
        // to long.
        if((divLong.getAttribute() == 64) && (divLong.getValue() != 0))
        {
            if(row.getCounterWithName("QW0316NR") instanceof LongCounter)
            {
                srcLong = (LongCounter)row.getCounterWithName("QW0316NR");
            }
            else if(row.getCounterWithName("QW0316NR") instanceof IntCounter)
            {
                srcInt = (IntCounter)row.getCounterWithName("QW0316NR");
                srcLong = new LongCounter("QW0316NR", 0, (short) 64, srcInt.getValue());
            }
            if(srcLong.getAttribute() == 64)
                row.setCounter(new LongCounter("QWRATIO1", 0, (short) 64, srcLong.getValue() / divLong.getValue()));
            else
                row.setCounter(new LongCounter("QWRATIO1", 0, (short) 215, 0L));
            if(row.getCounterWithName("QW0316NP") instanceof LongCounter)
            {
                srcLong = (LongCounter)row.getCounterWithName("QW0316NP");
            }
            else if(row.getCounterWithName("QW0316NP") instanceof IntCounter)
            {
                srcInt = (IntCounter)row.getCounterWithName("QW0316NP");
                srcLong = new LongCounter("QW0316NP", 0, (short) 64, srcInt.getValue());
            }
            if(srcLong.getAttribute() == 64)
            {
                row.setCounter(new LongCounter("QWRATIO2", 0, (short) 64, srcLong.getValue() / divLong.getValue()));
            }
            else
            {
                row.setCounter(new LongCounter("QWRATIO2", 0, (short) 215, 0L));
            }
            // QWRATIO3 divides the QW0316AE clock value as a big integer by the divisor. The
            // quotient's bytes are fitted to 8: a shorter result is right-aligned in zeros, and a
            // longer one keeps its first 8 bytes. Example: a 5-byte quotient fills bytes 3 to 7.
            tsr = (TODCounter)row.getCounterWithName("QW0316AE");
            if(tsr.getAttribute() == 64)
            {
                BigInteger quo = new BigInteger(tsr.getValue());
                byte[] target = (byte[])null;
                byte[] source = (byte[])null;
                quo = quo.divide(new BigInteger(String.valueOf(divLong.getValue())));
                source = quo.toByteArray();
                // fit the quotient into an 8 byte TOD value
                if(source.length < 8)
                {

                    target = new byte[8];
                    for(int clr=0; clr<target.length; clr++)
                        target[clr] = 0;
                    System.arraycopy(source, 0, target, 8-source.length, source.length);
                }
                else if(source.length > 8)
                {
                    target = new byte[8];
                    System.arraycopy(source, 0, target, 0, 8);
                }
                else
                    target = source;
                row.setCounter(new TODCounter("QWRATIO3", 0, (short) 64, target, 6));
            }
            else
            {
                row.setCounter(new TODCounter("QWRATIO3", 0, (short) 215, new byte[8], 6));
            }
        }
        else
        {
            row.setCounter(new IntCounter("QWRATIO1", 0, (short) 195, 0, 5));
            row.setCounter(new IntCounter("QWRATIO2", 0, (short) 195, 0, 5));
            row.setCounter(new TODCounter("QWRATIO3", 0, (short) 195, new byte[8], 6));
        }
        if(stm != null)
        {
            srcInt = (IntCounter)row.getCounterWithName("QW0316LN");
            if(srcInt != null)
            {
                String text = stm.getValue();
                if(srcInt.getValue() < text.length())
                    text = text.substring(0, srcInt.getValue());
                if(text.length() > 2)
                {
                    if(text.charAt(0) == '\0') text = text.substring(2);
                }
                row.setCounter(new StringCounter("QWSTMT", 0, (short) 64, text, 2));
            }
        }
        stm = (StringCounter)row.getCounterWithName("QW0316T2");
        if(stm != null)
        {
            // NUL characters become spaces, and surrounding blanks are trimmed, before the value
            // is stored as QWTRANS.
            String newValue = stm.getValue().replace('\0', ' ').trim();
            row.setCounter(new StringCounter("QWTRANS", 0, (short) 64, newValue, 2));
        }
    }

    protected void displayCustomizeColumnsDialog()
    {
        try
        {
            if(mTable != null){
                mTable.showCustomizeDialog();
            }
        }
        catch(Exception e)
        {
            mFrame.handleExceptionPublic(e);
        }
    }
    /**
     * Walks up the parents of the table to the enclosing CentralSnapshotDisplay and asks it to
     * show the selected row; without a table or such an ancestor nothing happens.
     */
    protected void displayDetailsPage()
    {
        Component scan = mTable;
        CentralSnapshotDisplay display = null;
        while(scan != null)
        {
            if(scan instanceof CentralSnapshotDisplay)
                break;
            scan = scan.getParent();
        }
        if(scan != null)
        {
            display = (CentralSnapshotDisplay)scan;
            display.displayDetailsPanelOfSelectedRow(mTable);
        }
    }
    /**
     * A dialog that was closed is dropped together with its listener and replaced by a new one
     * wired to the event handler; a dialog still visible is only brought to the front.
     */
    protected void displayFilterDialog()
    {
        if(mFilterDialog != null)
        {
            if(!mFilterDialog.isVisible())
            {
                mFilterDialog.removeActionListener(getEventHandler());
                mFilterDialog = null;
            }
        }
        if(mFilterDialog == null)
        {
            mFilterDialog = new StatementCacheFilterDialog(mFrame, getSubsystem());
            mFilterDialog.addActionListener(getEventHandler());
            mFilterDialog.setVisible(true);
        }
        else
        {
            mFilterDialog.toFront();
        }
    }
    /**
     * true means a trace is running, so only stop is enabled; false enables only start.
     */
    private void enableButtonCombination(boolean val)
    {
        if(mStartButton != null)
            mStartButton.setEnabled(!val);
        if(mStopButton != null)
            mStopButton.setEnabled(val);
    }
    /**
     * Failures reading the display are reported through the frame, and null is returned, so
     * callers must handle null.
     */
    protected CentralSnapshotDisplay getSnapshotDisplay()
    {
        CentralSnapshotDisplay ret = null;
        try
        {
            ret = mFrame.getSnapshotDisplay();
        }
        catch(Throwable thr)
        {
            mFrame.handleExceptionPublic(thr);
        }
        return ret;
    }
    /**
     * Returns the enriched statement block of the last displayed snapshot, or null before the
     * first one.
     */
    public RepeatingBlock getDataBlock()
    {
        return mDscTable;
    }
    protected BaseController getMainController()
    {
        BaseController ret = null;
        try
        {
            ret = mFrame.getSnapshotDisplay().getMainController();
        }
        catch(Throwable thr)
        {
            mFrame.handleExceptionPublic(thr);
        }
        return ret;
    }
    /**
     * Builds the filter qualifiers from the open filter dialog, or from a temporary dialog that is
     * disposed afterwards. WQALFLTR is always added; a nonzero filter adds the field character,
     * and filter 2 also adds the watermark. Example: filter 1 with field 'X' gives two qualifiers.
     * A failure is reported, and the list holds what was added up to that point.
     */
    public QualifierList getStatementQualifiers()
    {
        QualifierList list = new QualifierList();
        Session sess = null;
        StatementCacheFilterDialog filterDialog = mFilterDialog;
        boolean dialogCreated = false;
        if(filterDialog == null)
        {
            filterDialog = new StatementCacheFilterDialog(mFrame, getSubsystem());
            dialogCreated = true;
        }
        try
        {
            int filter = filterDialog.getSelectedFilter();
            char field = filterDialog.getSelectedField();
            int water = filterDialog.getWatermark();
            BinaryCounter qualFltr = null;
            StringCounter qualFld = null;
            IntCounter qualVal = null;
            // A session is locked only to read the counter templates the qualifiers are copied
            // from; it is released in finally.
            sess = getSubsystem().getSessionPool().lockSession();
            qualFltr = (BinaryCounter)sess.getCounterTemplate("WQALFLTR");
            qualFltr = new BinaryCounter(qualFltr, new byte[]{(byte)filter});
            list.add(qualFltr);
            if(filter != 0)
            {
                qualFld = (StringCounter)sess.getCounterTemplate("WQALFFLD");
                qualFld = new StringCounter(qualFld, new String(new char[]{ field }));
                list.add(qualFld);
                if(filter == 2)
                {
                    qualVal = (IntCounter)sess.getCounterTemplate("WQALFVAL");
                    qualVal = new IntCounter(qualVal, water);
                    list.add(qualVal);
                }
            }
            if(dialogCreated)
                filterDialog.dispose();
        }
        catch(Exception e)
        {
            mFrame.handleExceptionPublic(e);
        }
        finally
        {
            try
            {
                getSubsystem().getSessionPool().releaseSession(sess);
            }
            catch(Exception e)
            {
                mFrame.handleExceptionPublic(e);
            }
        }
        return list;
    }

    protected Subsystem getSubsystem()
    {
        return mFrame.getSubsystem();
    }
    /**
     * Returns at once; the text arrives later on the event thread through SingleDataReceiver and
     * SingleDataDisplayer.
     */
    public void loadCompleteSQLStatement(JTextArea target, JButton explButton, CounterTable source, JButton sqlButton)
    {
        new SingleDataReceiver(source, target, explButton, sqlButton).start();
    }
    /**
     * Entry point for a table refresh. It first follows history changes: entering history shows
     * the history state and returns without fetching, while leaving history waits for the reset
     * display before going on. It then fetches only when the checkbox is selected and enabled and
     * the group view is off, starting the thread on first use and otherwise just setting its flag.
     */
    public void receive()
    {
        if(mCheckBox == null)
            return;
        if(mFrame != null && mFrame.getSnapshotDisplay() != null){
            boolean currentHistory = ((StatisticDetail.StatisticSnapshotDisplay)mFrame.getSnapshotDisplay()).getHistoryTimestamp() != null;
            if(currentHistory && !mHistoryMode)
            {
                SwingUtilities.invokeLater(new TableDataDisplayer(TableDataDisplayer.HISTORY));
                mHistoryMode = true;
                return;
            }
            else if(!currentHistory && mHistoryMode)
            {
                try{
                     // invokeAndWait makes sure the reset has been applied, table re-enabled and
                     // rows cleared, before mHistoryMode is cleared and new data can be shown.
                     SwingUtilities.invokeAndWait(new TableDataDisplayer(TableDataDisplayer.RESET));
                     mHistoryMode = false;
                } catch(Throwable th){}
            }
        }
        // The checkbox is disabled while a fetch is being displayed, so requests made during that
        // time are ignored rather than queued.
        if(mCheckBox.isSelected() && mCheckBox.isEnabled())
        {
           if(getMainController() != null && getMainController().getGroupView()) {
               return;
           }
            if(mReceiveThread == null)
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
     * Ends the current receiver, which releases its store as it exits, and starts a new one if the
     * checkbox is selected. The new thread builds a store with the current qualifiers and fetches
     * at once.
     */
    public void resetReceiveThread()
    {
        if(mReceiveThread != null)
        {
            mReceiveThread.shutdown();
            mReceiveThread = null;
        }
        if(mCheckBox == null)
            return;
        if(!mCheckBox.isSelected())
            return;
        mReceiveThread = new TableDataReceiver();
        mReceiveThread.start();
    }
    /**
     * Rows are removed directly, so the caller must be on the event thread; the queued RESET then
     * clears the status text and re-enables the table and checkbox.
     */
    public void resetTableInformation()
    {
        if(mTable != null){
           mTable.removeAllRows();
           SwingUtilities.invokeLater(new TableDataDisplayer(TableDataDisplayer.RESET));
        }
    }
    /**
     * Errors are reported through the frame and turned into a null result, which startTrace and
     * stopTrace treat as "no answer" and skip.
     */
    private DB2Command sendDB2Command(String command)
    {
        try
        {
            return getMainController().executeDB2Command(command);
        }
        catch(Exception e)
        {
            mFrame.handleExceptionPublic(e);
            return null;
        }
    }
    public void setDetailButton(JButton detail)
    {
        mDetailButton = detail;
    }
    public void setFilterCheckBox(JCheckBox checkBox)
    {
        mCheckBox = checkBox;
    }
    public void setStartButton(JButton start)
    {
        mStartButton = start;
    }
    public void setStatusLine(JLabel label)
    {
        mStatusLine = label;
    }
    public void setStopButton(JButton stop)
    {
        mStopButton = stop;
    }
    /**
     * Finds the detail panel that contains the button and its cached row. It then starts an
     * explain client with the statement, the row's SQLID when QW0316X4 has attribute 64, and a
     * type keyword. The wait cursor is reset by a one-shot timer after 5 seconds, whatever the
     * client does.
     */
    protected void showVisualExplain(ActionEvent event)
    {
        Component scan = (Component)event.getSource();
        SingleDataPanel detail = null;
        Counter[] identifiers = null;
        CounterTable cTable = null;
        // Walks from the event source up through its parents until a SingleDataPanel is found;
        // detail stays null if there is none.
        do
        {
            if(scan instanceof SingleDataPanel)
            {
                detail = (SingleDataPanel)scan;
                break;
            }
        }
        while((scan = scan.getParent()) != null);
        if(detail != null)
        {
            identifiers = detail.getIdentifierCounters();
            if(identifiers != null)
            {
                try
                {
                    cTable = getDSCRepetition(identifiers);
                    if(cTable != null)
                    {
                        StringCounter currSQLID = (StringCounter)cTable.getCounterWithName("QW0316X4");
                        String statement  =  getSQLStatement(event);
                        String strSQLID  = " ";
                        String type = " ";
                        VE_Client client = new VE_Client(getSubsystem());
                        client.setParent(mFrame);
                        if(currSQLID != null)
                        {
                            if(currSQLID.getAttribute() == 64)
                            {
                                strSQLID  =   currSQLID.toString().trim();
                            }
                        }
                        if(statement != null)
                        {
                            // The first keyword found anywhere in the upper-cased text, checked in
                            // the order OPEN, CLOSE, FETCH, SELECT, INSERT, UPDATE, DELETE,
                            // decides the type. Example: "INSERT INTO T SELECT * FROM S" gives
                            // SELECT. With no match the type stays a single space.
                            String upstmt = NLSUtilities.toUpperCase(statement);
                            if(upstmt.indexOf("OPEN") != -1)
                            {
                                type = "OPEN";
                            }
                            else if(upstmt.indexOf("CLOSE") != -1)
                            {
                                type = "CLOSE";
                            }
                            else if( upstmt.indexOf("FETCH") != -1 )
                            {
                                type = "FETCH";
                            }
                            else if( upstmt.indexOf("SELECT") != -1 )
                            {
                                type = "SELECT";
                            }
                            else if( upstmt.indexOf("INSERT") != -1 )
                            {
                                type = "INSERT";
                            }
                            else if( upstmt.indexOf("UPDATE") != -1 )
                            {
                                type = "UPDATE";
                            }
                            else if( upstmt.indexOf("DELETE") != -1 )
                            {
                                type = "DELETE";
                            }
                            detail.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
                            client.startClient( getSubsystem().getName(), type,  " ",   "1", " ", " ", " ", " ", strSQLID, statement, true );
                            final SingleDataPanel busyPanel = detail;
                            Timer cursorTimer = new Timer(5000, new ActionListener()
                            {
                                public void actionPerformed(ActionEvent timerEvent)
                                {
                                    busyPanel.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                                }
                            });
                            cursorTimer.setRepeats(false);
                            cursorTimer.start();
                        }
                     }
                }
                catch (Exception exp)
                {
                    mFrame.handleExceptionPublic(exp);
                }
            }
        }
    }
    /**
     * Finds the cached row for the enclosing detail panel and returns its full QW0317TX text if it
     * has been loaded, otherwise the trimmed QWSTMT, or null.
     */
    private String getSQLStatement(ActionEvent event)
    {
        Component scan = (Component)event.getSource();
        SingleDataPanel detail = null;
        Counter[] identifiers = null;
        CounterTable cTable = null;
        String statement = null;
        do
        {
            if(scan instanceof SingleDataPanel)
            {
                detail = (SingleDataPanel)scan;
                break;
            }
        }
        while((scan = scan.getParent()) != null);
        if(detail != null)
        {
            identifiers = detail.getIdentifierCounters();
            if(identifiers != null)
            {
                try
                {
                    cTable = getDSCRepetition(identifiers);
                    if(cTable != null)
                    {

                        StringCounter stmtCounter = (StringCounter)cTable.getCounterWithName("QW0317TX");
                        if(stmtCounter == null)
                        {
                            stmtCounter = (StringCounter)cTable.getCounterWithName("QWSTMT");
                        }
                        if(stmtCounter != null){
                            statement = stmtCounter.toString();
                        }
                    }
                }
                catch (Exception exp)
                {
                    mFrame.handleExceptionPublic(exp);
                }
            }
        }
        return statement;
    }
    /**
     * Unregisters the callback and tells the receiver to stop. The thread is not joined; it
     * finishes its current pass and releases its store on its own.
     */
    public void shutdown()
    {
        try
        {
            mFrame.getSnapshotDisplay().unregisterCallback(getEventHandler());
        }
        catch(Throwable th)
        {
        }
        if(mReceiveThread != null)
        {
            mReceiveThread.shutdown();
            try
            {
                mReceiveThread.setPriority(Thread.MIN_PRIORITY);
            }
            catch(Throwable ignore) {}
            mReceiveThread = null;
        }
    }
    /**
     * Starts the trace and reads the trace number from the joined response lines, either from a
     * normal completion or from an already-active trace. Example: "... ASSIGNED TRACE NUMBER 05
     * ..." gives index + 22, past the 21-character phrase and a space; four characters "05  " are
     * taken, trimmed and parsed to 5.
     */
    protected void startTrace()
    {
        DB2Command answer = sendDB2Command("START TRACE (MON) IFCID(318)");
        StringBuffer concatenated = new StringBuffer();
        int numberPos = -1;
        boolean started = false;
        if (answer != null)
        {
            try
            {
                Enumeration e = answer.getResult();
                while(e.hasMoreElements())
                    concatenated.append(((String)e.nextElement()) + "  ");
                String result = concatenated.toString();
                if(result.indexOf("TRACE' NORMAL COMPLETION") != -1)
                {
                    numberPos = result.indexOf("ASSIGNED TRACE NUMBER")+22;
                    String numberString = result.substring(numberPos, numberPos+4);
                    mTraceNumber = Integer.valueOf(numberString.trim()).intValue();
                    started = true;
                    enableButtonCombination(true);
                }
                else if(result.indexOf("ALREADY ACTIVE") != -1)
                {
                    // "TRACE NUMBER" is 12 characters, so +13 skips it and the following space
                    // before the 4-character number window.
                    numberPos = result.indexOf("TRACE NUMBER")+13;
                    String numberString = result.substring(numberPos, numberPos+4);
                    mTraceNumber = Integer.valueOf(numberString.trim()).intValue();
                    started = true;
                    enableButtonCombination(true);
                }
                else
                {
                    // Any other response is shown in a message box, joined line by line with
                    // newlines this time, and the start button stays enabled.
                    concatenated.setLength(0);
                    e = answer.getResult();
                    while(e.hasMoreElements())
                        concatenated.append(((String)e.nextElement()) + "\n");
                    mFrame.getMessageBox().showMessageBox(1, 1, concatenated.toString());
                    enableButtonCombination(false);
                }
            }
            catch(Exception e)
            {
                mFrame.handleExceptionPublic(e);
            }
            if(started)
                mFrame.getStatusLine().getBaseControl().setText(cResNLSB1.getString("STATS_DSCTRACESUCCESS"));
            else
                mFrame.getStatusLine().getBaseControl().setText(cResNLSB1.getString("STATS_DSCTRACEFAILED"));
        }
    }
    /**
     * Does nothing unless a trace number is held. After any answer the buttons are reset and the
     * number is cleared, even when the response shows no normal completion. Example: number 5
     * sends "STOP TRACE (MON) TNO(5)".
     */
    public void stopTrace()
    {
        String strCommand = null;
        DB2Command answer = null;
        StringBuffer concatenated = new StringBuffer();
        if(mTraceNumber == -1) return;

        strCommand = new StringBuilder("STOP TRACE (MON) TNO(").append(mTraceNumber).append(")").toString();
        answer = sendDB2Command(strCommand);
        if(answer != null)
        {
            try
            {
                Enumeration e = answer.getResult();
                while(e.hasMoreElements())
                    concatenated.append(((String)e.nextElement()) + " ");
                String result = concatenated.toString();
                if(result.indexOf("TRACE' NORMAL COMPLETION") != -1)
                    mFrame.getStatusLine().getBaseControl().setText(cResNLSB1.getString("STADETTraceStopped"));
                else
                   mFrame.getStatusLine().getBaseControl().setText(cResNLSB1.getString("STADETTraceFailed"));
                enableButtonCombination(false);
                mTraceNumber = -1;
            }
            catch(Exception e)
            {
                mFrame.handleExceptionPublic(e);
            }
        }
    }
    /**
     * Lazily created single instance, so register and unregister, and add and remove listener,
     * always pass the same object.
     */
    protected EventHandler getEventHandler()
    {
      if(mEventHandler == null) mEventHandler = new EventHandler();
      return mEventHandler;
    }
    /**
     * Looks up a row of the cached statement block by exactly one identifier counter. It compares
     * the string form of the same-named counter in each row and returns the first match. It
     * returns null when there is no cache or not exactly one identifier.
     */
    protected CounterTable getDSCRepetition(Counter[] identifiers)
    {
        CounterTable ret = null;
        if(mDscTable == null) return ret;
        if(identifiers != null && identifiers.length == 1)
        {
            for(int i=0; i<mDscTable.length(); i++)
            {
                CounterTable rep = mDscTable.getTableAt(i);
                Counter cmp = rep.getCounterWithName(identifiers[0].getName());
                if((cmp != null) && cmp.toString().equals(identifiers[0].toString()))
                {
                    ret = rep;
                    break;
                }
            }
        }
        return ret;
    }
    /**
     * Fills a single statement page from the matching cached row. Only direct child CounterValue
     * components are filled, each with the trimmed counter whose name equals the component name.
     * The text area first shows the local QWSTMT; if an explain button exists, a background fetch
     * then replaces it with the full text.
     */
    protected void placeDetailValuesInPanel(Container page, Counter[] identifiers)
    {
       CounterTable repetition = getDSCRepetition(identifiers);
       if(repetition != null)
       {
            JTextArea area = (JTextArea)mFrame.getUtilities().findSubComponent(page, "SQLStatementArea");
            JButton veButton = (JButton)mFrame.getUtilities().findSubComponent(page, "VisualExplainButton");
            JButton sqButton = (JButton)mFrame.getUtilities().findSubComponent(page, "SQLDetailsButton");
            for(int i=0; i<page.getComponentCount(); i++)
            {
                Component comp = page.getComponent(i);
                if(comp instanceof CounterValue)
                {
                    Counter cntr = null;
                    cntr = repetition.getCounterWithName(comp.getName());
                    if(cntr != null)
                    {
                        ((CounterValue)comp).setData(cntr.toString().trim());
                    }
                }
            }
            if(area != null)
            {
                Counter stmt = repetition.getCounterWithName("QWSTMT");
                if(stmt != null)
                    area.setText(mFrame.getUtilities().breakUpStatement(stmt.toString()));
                if(veButton != null)
                {
                    loadCompleteSQLStatement(area, veButton, repetition, sqButton);
                }
            }
       }
    }
    /**
     * Reflects only the trace number this engine holds from startTrace, not whether the trace is
     * still running on the host.
     */
    public boolean isTraceActive(){
        if(mTraceNumber != -1)
            return true;
        return false;
    }

}
