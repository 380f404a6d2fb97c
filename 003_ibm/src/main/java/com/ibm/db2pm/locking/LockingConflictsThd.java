/*
 * Shows the threads or applications involved in one locking conflict: a resource info panel,
 * chosen by the locked resource's type, sits above a snapshot table of the holders and waiters.
 * The constructor takes the selected lock row and a history timestamp, and initialize() then does
 * the setup. It loads two XML definitions, reads the resource details in setupResource, builds the
 * menus, the resource panel and the main GridBag panel, and wires the nested LocalEventHandler to
 * the menus, popup, table and snapshot callbacks. Menu and popup actions open thread details or
 * cancel a zos thread with a synchronous command; on uwo they force an application or cancel its
 * activity through background workers that report back on the Swing event thread. The
 * SnapshotDisplay subclass records the history timestamp so the enablement checks can tell real
 * time from history mode, and the initialized flag decides whether an error closes the frame.
 */
package com.ibm.db2pm.locking;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.CentralSnapshotCallback;
import com.ibm.db2pm.framework.application.CentralSnapshotDisplay;
import com.ibm.db2pm.framework.application.DefaultPrintablePanel;
import com.ibm.db2pm.framework.application.PrintablePanel;
import com.ibm.db2pm.framework.application.SingleDataPanel;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBSession;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.db2command.DB2Command;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.locking.model.CONST_LCK;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.locking.model.NLS_LOCK;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.CONST;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenu;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import com.ibm.db2pm.services.swing.table.CounterTableModel;
import com.ibm.db2pm.services.util.CommandCredentialsDialog;
import com.ibm.db2pm.services.util.ForceApplTableRenderer;
import com.ibm.db2pm.services.util.PECrypt;
import com.ibm.db2pm.thread.details.ThreadDetail;
import com.ibm.db2pm.thread.model.ThreadUIDModel;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.DefaultSingleSelectionModel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableColumnModel;

/**
 * Each frame is bound to the one lock row passed to its constructor; every refresh reuses that row
 * and the qualifiers derived from it instead of picking a new resource.
 */
public class LockingConflictsThd extends CommonISFrame implements BaseApplicationInterface, CONST_LCK, CONST
{
  private static final long serialVersionUID = -6924738680454395665L;
  private static final String copyright = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n" + //$NON-NLS-1$
                                          "5655-J50\n5697-H82\n\n" + //$NON-NLS-1$
                                          "(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$

  // global variables for properties of the class
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");  //$NON-NLS-1$
  /**
   * Scroll pane of the resource info panel; it stays null when the db2 XML has no element for the
   * chosen panel type, and createMainPanel and getPrintablePanels then leave it out.
   */
  private JScrollPane tablePaneRes = null;
  /**
   * Controller that lays out and fills the resource info panel from db2_xmlFileName; initialize
   * creates it only after setupResource has set pllck.
   */
  private BaseController resConfCtrl;
  /**
   * One handler instance serves as action, mouse, list-selection and snapshot callback listener,
   * so every event path of this frame ends in LocalEventHandler.
   */
  private LockingConflictsThd.LocalEventHandler aLocalEventHandler = new LockingConflictsThd.LocalEventHandler();
  private Subsystem aSubsystem;
  /**
   * Second controller, built only for a zos server from the lockingconflicts XML; it reads the
   * per-thread lock counters that feed lockCalcul. It stays null on uwo, which makes both
   * refreshDataEvent overloads skip that step.
   */
  private BaseController resourceConfCtrl = null;
  /**
   * History timestamp passed in; null means the frame opened in real time, and initialize then
   * disables the history menu entry and mode label.
   */
  private TODCounter currentTODCounter = null;
  private Root db2_rootXml;
  private String db2_xmlFileName = null;
  /**
   * Holds the pmdetail node nested in the first pmdetail of the lockingconflicts XML; it is added
   * again on every zos refresh.
   */
  private Node detail;                      // For the Handling of the display...
  private Root gui_rootXml;
  private String gui_xmlFileName = null;
  /**
   * Set true only as the last step of initialize; while it is false, handleException also disposes
   * the frame.
   */
  private boolean initialized = false;
  private JPanel ivjThdLockConfPanel = null;
  /**
   * Calculator shared by resConfCtrl and the snapshot display; it gets the lock row and thread
   * rows in setupResource, and again in each zos refresh before the display refreshes.
   */
  private LockCalculatedCounter lockCalcul = new LockCalculatedCounter();
  /**
   * Tag name of the db2 XML element that defines the resource panel, set by the two
   * buildResInfoPanel methods.
   */
  private String panelType = null;
  /**
   * Lower-cased, trimmed T3PLLCK value from the first thread row, or empty; it stays null only
   * when setupResource failed, which initialize uses as its signal to stop.
   */
  private String pllck;
  /**
   * The two zos qualifiers, T3RES and T3TOKEN from the lock row, passed unchanged to every read of
   * the thread counters.
   */
  private Counter qualifiers[] = new Counter[2];
  private Counter[] resCounters = null;
  /**
   * uwo qualifier list built from the lock row in setupResource; on zos it stays null and is still
   * handed to the snapshot display.
   */
  private QualifierList resQualifiers = null;
  /**
   * Lower-cased, trimmed resource type from T3TYPE on zos or RES5553 on uwo; it selects the zos
   * panel and is part of the frame title.
   */
  private String resType;
  /**
   * Row of the locking-conflicts table that opened this frame, keyed by counter name.
   */
  private Hashtable selectedLckRow = null;
  /**
   * Lower-cased PMSERVER_OS value; it defaults to zos when no subsystem info is passed, and it
   * selects XML file names, menu element names and code paths.
   */
  private String serverOS = "zos";  // $NON-NLS-1$
  private SnapshotDisplay snapshotDisplay = null;
  /**
   * May be null; showThreadDetail then falls back to the thread detail title, as it does for zos.
   */
  private HashMap subsysInfo = null;
  /**
   * From DEMO_MODE; when true, showThreadDetail skips the key checks and the existence check and
   * opens a detail without identifying counters.
   */
  private boolean demoMode = false;
  /**
   * Popup built in createMainPanel from the gui XML; the mouse handlers call it directly.
   */
  private XMLPopupMenu tablePopupMenu = null;
  /**
   * Same object as db2_rootXml, set in loadMetaInfo; its page label is used in print headings and
   * in layout error texts.
   */
  private Element thdLckPage = null;
  /**
   * Counters identifying the selected thread, rebuilt on each showThreadDetail; entries 0 and 1
   * become the ACE and LUW ID of the detail identifier.
   */
  private Counter[] threadCounters = null;
  /**
   * Monitored object from the frame key; initialize selects it in the main controller when a data
   * sharing group exists.
   */
  private String aMemberName = null;
  private ThreadDetail threadDetail = null;               // Instance of the Threaddetails
  private QualifierList threadQualifier = null;           // Qualifierlist for ThreadDetail
  /**
   * Locator reused by handleEvent and setPopupMenuVisible to fetch one counter from the main
   * controller's current counter table.
   */
  private StandardCounterLocator stdLoc = new StandardCounterLocator();

  /**
   * Thread to execute FORCE on UWO in a separate thread
   */
  private class ForceApplicationWorker extends Thread
  {
    /**
     * Return codes of the force command that get their own message; 0 is success, and any other
     * value is raised as an error in the GUI phase.
     */
    private static final int RC_INVALID_CREDENTIALS = 3;
    private static final int RC_NOT_AUTHORIZED = 4;
    private Table m_table = null;
    private String m_user = null, m_password = null;
    private long m_agentID = 0L;
    private String m_executionID = null;

    /**
     * Selects the phase of run(): true on the background thread, false when the same object runs
     * again on the Swing event thread.
     */
    private boolean m_worker = true;
    private DB2Command m_command = null;
    /**
     * Failure caught in the background phase, kept so the GUI phase can report it on the event
     * thread.
     */
    private Throwable m_error = null;

    /**
     * executionID is the text of the row's APLL316 counter; user and pass come from the
     * credentials dialog.
     */
    public ForceApplicationWorker( Table table, String user, String pass, long agentID, String executionID )
    {
      m_table = table;
      m_user = user;
      m_password = pass;
      m_agentID = agentID;
      m_executionID = executionID;

      setName("Force Application Worker");  //$NON-NLS-1$
      // A daemon thread does not keep the JVM alive if the frame closes while the command is still
      // running.
      setDaemon( true );
    }

    /**
     * Runs twice: started as a thread it sends the command, then it queues itself with invokeLater
     * so the second pass updates the table and shows messages on the event thread.
     */
    @Override
    public void run()
    {
      if( m_worker )  // first execution, do force
      {
        // Long.toString keeps the handle free of the digit grouping MessageFormat applies to
        // numbers; handle 4711, ID 'APPUSR ' and user 'admin' give 'FORCE( 4711, APPUSR ) USER
        // admin USING ', and the password is appended only in the executed text.
        String strCmd = MessageFormat.format( "FORCE( {0}, {1} ) USER {2} USING ", Long.toString( m_agentID ),  //$NON-NLS-1$
                                              m_executionID.trim(),
                                              m_user );
        // The trace copy shows one asterisk per password character, so an eight-character password
        // is traced as eight stars.
        StringBuffer trc = new StringBuffer( strCmd );
        for( int i = 0; i < m_password.length(); i++ )
          trc.append( "*" );  //$NON-NLS-1$
        TraceRouter.println( TraceRouter.THREAD, TraceRouter.DETAILED, "Execute DB2 command: " + trc );  //$NON-NLS-1$

        // The finally block queues the GUI phase whether the command returned or threw.
        try
        {
          // The phase flag is flipped before executing so that the re-run takes the GUI branch
          // even when the command throws.
          m_worker = false;

          // Send the DB2 command
          m_command = getSnapshotDisplay().getMainController().executeDB2Command( strCmd + m_password );
        }
        catch( Throwable thr )
        {
          // Reporting waits for the GUI phase so the dialog opens on the event thread.
          m_error = thr;
        }
        finally
        {
          // swing GUI for results
          SwingUtilities.invokeLater( this );
        }
      }
      else  // second execution, do GUI
      {
        // GUI phase: a stored error is reported first; otherwise only a two-line reply (return
        // code, then message) is handled, and any other line count shows nothing.
        if( m_error != null )
          LockingConflictsThd.this.handleException( m_error );
        else if( m_command.lines() == 2 )
        {
          try
          {
            int retCode = Integer.parseInt( m_command.getResult( 0 ) );
            String message = m_command.getResult( 1 );

            // On success every row loses its highlight mark and the renderer is given the forced
            // handle before revalidate and repaint; adjustSelectedMenuEnablement(false) then
            // disables every item of the Selected menu.
            if( retCode == 0 )
            {
              // remove highlight mark from non-forced rows
              Vector allRows = ((CounterTableModel) m_table.getTable().getModel()).getHashData();
              CommonTableCellRenderer crenderer = m_table.getTableCellRenderer();
              // The cast relies on initialize having installed a ForceApplTableRenderer on uwo,
              // the only platform on which cancelSelectedThread starts this worker.
              ForceApplTableRenderer renderer = (ForceApplTableRenderer) crenderer;
              for( int i = 0; i < allRows.size(); i++ )
              {
                Hashtable row = (Hashtable) allRows.get( i );
                row.remove( "_highlight_mark_" ); //$NON-NLS-1$
              }

              renderer.addForcedAgentID( m_agentID );
              m_table.getTable().revalidate();
              m_table.repaint();

              // disable CANCEL menu/popup
              adjustSelectedMenuEnablement( false );

              LockingConflictsThd.this.msg.showMessageBox( 1, 1, resNLSB1.getString( "THRD_FORCE_SUCCESS" ) ); //$NON-NLS-1$
            }
            else if( retCode == RC_INVALID_CREDENTIALS )
              LockingConflictsThd.this.msg.showMessageBox( 1, 0, resNLSB1.getString( "THRD_FORCE_INVCREDENTIALS" ) ); //$NON-NLS-1$
            else if( retCode == RC_NOT_AUTHORIZED )
              LockingConflictsThd.this.msg.showMessageBox( 1, 0, resNLSB1.getString( "THRD_FORCE_AUTHFAIL" ) ); //$NON-NLS-1$
            else
              throw new HostConnectionException( null, 254, 44, "PMACTION returnd (" + retCode + "): " + message ); //$NON-NLS-1$ //$NON-NLS-2$
          }
          catch( Throwable thr )
          {
            // Covers the parse error, the casts and the error raised for unknown return codes, all
            // on the event thread.
            LockingConflictsThd.this.handleException( thr );
          }
        }
      }
    }
  }

  /**
   * Thread to execute Cancel activity on UWO in a separate thread
   */
  private class CancelActivityWorker extends Thread
  {
    /**
     * Phases: CREATE inserts the job, TRACK polls its status on a daemon thread, and MESSAGE shows
     * the outcome on the event thread; each phase runs in a new worker instance.
     */
    private static final int MODE_CREATE = 1;
    private static final int MODE_TRACK = 2;
    private static final int MODE_MESSAGE = 3;

    /**
     * Chooses the branch of run(); a value matching no case makes the worker do nothing.
     */
    private int m_mode = 0;

    private Table m_table = null;
    private String m_user = null;
    private String m_password = null;
    private long m_agentID = 0;
    /**
     * ID of the row in REMOTE_ACTION_JOBS, passed on from the creating phase to the tracking and
     * message phases.
     */
    private String m_jobid = null;
    /**
     * Terminal status found by tracking: FINISHED, ERROR or text starting with INVALID.
     */
    private String m_jobStatus = null;

    /**
     * Creating-phase constructor; it is the only one that sets the table and credentials, which
     * placeCancelJob reads.
     */
    public CancelActivityWorker( Table table, String user, String pass, long agentID )
    {
      m_table = table;
      m_user = user;
      m_password = pass;
      m_agentID = agentID;
      m_mode = MODE_CREATE;

      setName( "Cancel Activity Worker" );  //$NON-NLS-1$
    }

    /**
     * Tracking-phase constructor; it needs only the job ID.
     */
    public CancelActivityWorker( String jobid, int mode )
    {
      m_jobid = jobid;
      m_mode = mode;

      setName( "Cancel Activity Worker" );  //$NON-NLS-1$
    }

    /**
     * Message-phase constructor; the status has to be non-null because MODE_MESSAGE calls
     * startsWith on it, and tracking only passes a non-null one.
     */
    public CancelActivityWorker( String jobid, String status, int mode )
    {
      m_jobid = jobid;
      m_mode = mode;
      m_jobStatus = status;

      setName( "Cancel Activity Worker" );  //$NON-NLS-1$
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run()
    {
      try
      {
        // Exceptions from any phase reach the catch below, but only the message phase reports them
        // to the user; the others are only traced.
        switch( m_mode )
        {
          case MODE_CREATE:
          {
            TraceRouter.println( TraceRouter.THREAD, TraceRouter.DETAILED, "Inserting Cancel Activity Job to REMOTE_ACTION_JOBS" ); //$NON-NLS-1$

            // On success this also starts the tracking thread.
            placeCancelJob();
            break;
          }
          case MODE_TRACK:
          {
            TraceRouter.println( TraceRouter.THREAD, TraceRouter.DETAILED, "Start monitoring status changes in REMOTE_ACTION_JOBS" ); //$NON-NLS-1$

            boolean jobFinished = false;
            String jobStatus = null;
            // Polls every 100 ms until trackCancelJob returns a terminal status; a query exception
            // leaves the loop and the phase through the outer catch.
            while( !jobFinished )
            {
              // Read status in REMOTE_ACTION_JOBS
              jobStatus = trackCancelJob();

              if( jobStatus != null )
                jobFinished = true;

              // wait before polling the job status again
              try
              {
                // An interrupt only cuts one wait short; polling continues.
                sleep( 100 );
              }
              catch( InterruptedException ie )
              {
              }
            }

            // The status goes to a message-phase worker run through invokeLater, so its dialogs
            // appear on the event thread; that worker is used as a Runnable and not started as a
            // thread.
            SwingUtilities.invokeLater( new CancelActivityWorker( m_jobid, jobStatus, MODE_MESSAGE ) );
            break;
          }
          case MODE_MESSAGE:
          {
            TraceRouter.println( TraceRouter.THREAD, TraceRouter.DETAILED, "Display results of index creation" ); //$NON-NLS-1$

            // A status starting with INVALID ends here with the internal-failure message, without
            // reading the job output.
            if( m_jobStatus.startsWith( "INVALID" ) ) //$NON-NLS-1$
            {
              LockingConflictsThd.this.msg.showMessageBox( 1, 0, resNLSB1.getString( "THRD_CANCELACT_FAILED_INTERNAL" ) ); //$NON-NLS-1$
              break;
            }

            // Output of step 1 decides the message when present; without output, only a status
            // starting with ERROR shows a failure and FINISHED shows nothing.
            String result = getJobResult();
            if( result != null )
            {
              // Check result
              if( result.startsWith( "ERR" ) ) //$NON-NLS-1$
              {
                // Error output about missing IDs gets its own message; other error output is shown
                // after its first colon, so 'ERR: timeout' adds ' timeout' to the failure text.
                if( result.contains( "No uow_id or activity_id given to cancel" ) ) //$NON-NLS-1$
                {
                  LockingConflictsThd.this.msg.showMessageBox( 1, 0, resNLSB1.getString( "THRD_CANCELACT_NOIDS" ) ); //$NON-NLS-1$
                  break;
                }
                LockingConflictsThd.this.msg.showMessageBox( 1, 0, resNLSB1.getString( "THRD_CANCELACT_FAILED" ) + " " + result.substring( result.indexOf( ":" ) + 1 ) ); //$NON-NLS-1$ //$NON-NLS-2$
                break;
              }
              // Any output that does not start with "ERR" counts as success.
              LockingConflictsThd.this.msg.showMessageBox( 1, 1, resNLSB1.getString( "THRD_CANCELACT_SUCCESS" ) ); //$NON-NLS-1$
            }else if( m_jobStatus.startsWith( "ERROR" ) ){
              LockingConflictsThd.this.msg.showMessageBox( 1, 0, resNLSB1.getString( "THRD_CANCELACT_FAILED" ) ); //$NON-NLS-1$
            }
            break;
          }
          default:
            break;
        }
      }
      catch( Throwable thr )
      {
        TraceRouter.printStackTrace( 16, thr );

        // Only the message phase runs on the event thread, so only its errors are shown;
        // handleException also disposes the frame if it is not initialized.
        if( m_mode == MODE_MESSAGE )
          LockingConflictsThd.this.handleException( thr );
      }
    }

    /**
     * Connects to the database and places a cancel activity job.
     * @throws HostConnectionException
     * @throws SQLException
     */
    private void placeCancelJob() throws HostConnectionException, SQLException
    {
      // A session is locked from the pool and released in finally; a session that is not a
      // UDBSession gives no connection, and then nothing is inserted and no tracking starts.
      Session sess = null;
      Connection conn = null;
      PreparedStatement pstmt = null;

      try
      {
        sess = aSubsystem.getSessionPool().lockSession();

        if( sess instanceof UDBSession )
          conn = ((UDBSession) sess).getDatabaseConnection();

        if( conn != null )
        {
          // The schema comes from the session's DB2PM mapping; the row carries job ID, database
          // name, command, user and the password after PECrypt.crypt.
          pstmt = conn.prepareStatement( "INSERT INTO " + ( (UDBSession) sess ).getSchema( "DB2PM" ) + ".REMOTE_ACTION_JOBS( JOBID, DBNAME, COMMAND, UID, PWD ) " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$ //$NON-NLS-5$
                                         "VALUES( ?, ?, ?, ?, ? )" ); //$NON-NLS-1$

          // The database name is read from APLL320 of the first selected row when this thread
          // runs, so a cleared selection makes the insert fail.
          Hashtable selectedRow = m_table.getFirstSelectedHashRow();
          StringCounter db = (StringCounter) selectedRow.get( "APLL320" ); //$NON-NLS-1$
          String dbName = db.getValue();
          pstmt.setString( 2, dbName );

          // generate job ID
          String jobid = generateJobID();
          // The generated job ID is bound as parameter 1 and later used to poll the status and
          // read the output.
          pstmt.setString( 1, jobid );

          // command of the job: cancel the activity of the application handle
          pstmt.setString( 3, "CancelActivity " + m_agentID ); //$NON-NLS-1$

          // credentials
          pstmt.setString( 4, m_user );
          // Parameter 5 receives the crypted bytes, stored as a string by JDBCUtilities.
          JDBCUtilities.setByteArrayAsString( pstmt, 5, PECrypt.crypt( m_password ) );

          pstmt.executeUpdate();

          // start monitoring status
          Thread t = new Thread( new CancelActivityWorker( jobid, MODE_TRACK ) );
          // Tracking runs on its own daemon thread, so this creating thread can finish and return
          // its session.
          t.setDaemon( true );
          t.start();
        }
      }
      finally
      {
        // Each cleanup step swallows its own error, so a failing close or clearWarnings never
        // keeps the session from going back to the pool.
        UDBToolBox.secureClose( pstmt );
        if( conn != null )
          try
          {
            conn.clearWarnings();
          }
          catch( Throwable thr2 )
          {
          }
        if( sess != null )
          try
          {
            aSubsystem.getSessionPool().releaseSession( sess );
          }
          catch( Throwable thr2 )
          {
          }
      }
    }

    /**
     * Connects to the database and finds the status of the cancel activity job.
     *
     * @return The status of the job.
     * @throws HostConnectionException
     * @throws SQLException
     */
    private String trackCancelJob() throws HostConnectionException, SQLException
    {
      Session sess = null;
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      // Null means not finished yet: no row, a null status, or any status other than FINISHED,
      // ERROR or one starting with INVALID.
      String returnStatus = null;

      try
      {
        sess = aSubsystem.getSessionPool().lockSession();

        if( sess instanceof UDBSession )
          conn = ((UDBSession) sess).getDatabaseConnection();

        if( conn != null )
        {
          pstmt = conn.prepareStatement( "SELECT STATUS FROM " + ( (UDBSession) sess ).getSchema( "DB2PM" ) + ".REMOTE_ACTION_JOBS " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                                         "WHERE JOBID = ?" ); //$NON-NLS-1$
          pstmt.setString( 1, m_jobid );
          rs = pstmt.executeQuery();
          // Only the first matching row counts; further rows with the same job ID are ignored.
          if( rs.next() )
          {
            String status = rs.getString( 1 );
            if( status != null && ( status.equals( "FINISHED" ) || status.equals( "ERROR" ) || status.startsWith( "INVALID" ) ) ) //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
              returnStatus = status;
          }
        }
      }
      finally
      {
        UDBToolBox.secureClose( rs );
        UDBToolBox.secureClose( pstmt );
        if( conn != null )
          try
          {
            conn.clearWarnings();
          }
          catch( Throwable thr2 )
          {
          }
        if( sess != null )
          try
          {
            aSubsystem.getSessionPool().releaseSession( sess );
          }
          catch( Throwable thr2 )
          {
          }
      }
      return returnStatus;
    }

    /**
     * Connects to the database and finds the result of the cancel activity job.
     *
     * @return the result
     * @throws HostConnectionException
     */
    private String getJobResult() throws HostConnectionException, SQLException
    {
      Session sess = null;
      Connection conn = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      // Returns the OUTPUT of step 1 for the job, or null when there is no row or no UDBSession
      // connection.
      String ret = null;

      try
      {
        sess = aSubsystem.getSessionPool().lockSession();

        if( sess instanceof UDBSession )
          conn = ((UDBSession) sess).getDatabaseConnection();

        if( conn != null )
        {
          pstmt = conn.prepareStatement( "SELECT OUTPUT FROM " + ( (UDBSession) sess ).getSchema( "DB2PM" ) + ".REMOTE_ACTION_OUTPUT " + //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                                         "WHERE JOBID = ? AND STEP = 1" ); //$NON-NLS-1$
          pstmt.setString( 1, m_jobid );
          // Only the first result row is read below; further output rows of step 1 are ignored.
          rs = pstmt.executeQuery();
        }

        // only the FIRST row is important
        if( rs != null && rs.next() )
        {
          ret = rs.getString( 1 );
        }
      }
      finally
      {
        UDBToolBox.secureClose( rs );
        UDBToolBox.secureClose( pstmt );
        if( conn != null )
          try
          {
            conn.clearWarnings();
          }
          catch( Throwable thr2 )
          {
          }
        if( sess != null )
          try
          {
            aSubsystem.getSessionPool().releaseSession( sess );
          }
          catch( Throwable thr2 )
          {
          }
      }
      return ret;
    }

    /**
     * Generates a (random) job ID based on local host.
     *
     * @return jobID
     */
    private String generateJobID()
    {
      StringBuffer id = new StringBuffer( "PEA" ); //$NON-NLS-1$
      try
      {
        InetAddress host = InetAddress.getLocalHost();
        byte[] ip = host.getAddress();
        for( int i = 0; i < ip.length; i++ )
        {
          // Bytes are signed, so negatives get 256 added: -64 becomes 192 and prints as C0; a
          // single hex digit such as 5 is zero-padded to 05.
          String digit = NLSUtilities.toUpperCase( Integer.toHexString( ip[i] < 0 ? 256 + ip[i] : ip[i] ) );

          if( digit.length() < 2 )
            id.append( "0" ); //$NON-NLS-1$

          id.append( digit );
        }
        // Caps the prefix at 11 characters, which holds 'PEA' plus four IPv4 bytes; a longer IPv6
        // address is cut.
        if( id.length() > 11 )
          id.setLength( 11 );

        // Appends the millisecond clock modulo 1000000 in hex, at most five digits since 999999 is
        // F423F.
        id.append( NLSUtilities.toUpperCase( Integer.toHexString( (int) ( System.currentTimeMillis() % 1000000 ) ) ) );
      }
      catch( Throwable thr )
      {
        // If the host lookup fails, a random decimal number is appended instead, including its
        // decimal point.
        id.append( Math.random() * 100000 );
      }
      // The ID ends up exactly 16 characters long, cut or padded with trailing zeros.
      if( id.length() > 16 )
        id.setLength( 16 );

      while( id.length() < 16 )
        id.append( "0" ); //$NON-NLS-1$

      return id.toString();
    }
  }

  /**
   * Inner class LocalEventHandler
   */
  private class LocalEventHandler implements ActionListener, MouseListener, ListSelectionListener,
                                             CentralSnapshotCallback
  {
    /* (non-Javadoc)
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    @Override
    public void actionPerformed( ActionEvent anActionEvent )
    {
      // Commands from the menu bar, the popup and a table double-click are dispatched here; every
      // event that does not return early is then passed on to the frame's own actionPerformed.
      String actionCde = anActionEvent.getActionCommand();
      Object actionSrc = anActionEvent.getSource();
      //
      // Handle the XMLMenuBar Events
      //
      if( actionSrc instanceof XMLMenuBar )
      {
        // Close disposes the frame and its persisted state, but the event is still forwarded
        // below.
        if( actionCde.equalsIgnoreCase( "close" ) ) //$NON-NLS-1$
        {
          dispose();
        }
        // ===================================================================
        // View pull down menu
        // ===================================================================
        else if( actionCde.equalsIgnoreCase( "view.custcol" ) )
        {
          // showCustomizeDialog reports whether columns are hidden; status line object 4 is added
          // or removed to match, and dispose persists that state.
          boolean hiddenCol = getTableFromSnapshotDisplay( getSnapshotDisplay() ).showCustomizeDialog();
          if( hiddenCol )
          {
            getStatusLine().addObject( 4 );
          }
          else
          {
            getStatusLine().removeObject( 4 );
          }
        }
        // ===================================================================
        // Selected pull down menu
        // ===================================================================
        else if( actionCde.equalsIgnoreCase( "selected.thddetails" )
        ) //$NON-NLS-1$
        {
          showThreadDetail( getTableFromSnapshotDisplay( getSnapshotDisplay() ) );
        }
        else if( actionCde.equalsIgnoreCase( "selected.cancelthd" )
                 || actionCde.equalsIgnoreCase( "selected.cancel" ) ) //$NON-NLS-1$
        {
          // The menu bar maps both cancel commands to cancelSelectedThread, which branches by
          // platform itself.
          cancelSelectedThread();
        }
        else if( actionCde.equalsIgnoreCase( "selected.cancelact" ) ) // UWO //$NON-NLS-1$
        {
          cancelCurrentActivity();
        }
      }
      /**
       * Handle the PopupMenu Events
       */
      if( actionSrc instanceof JMenuItem )
      {
        // Popup items reuse the menu bar's command strings; a Table source is checked only when
        // the source is not a JMenuItem, and its 'open' command comes from a double-click.
        if( actionCde.equalsIgnoreCase( "selected.thddetails" ) ) //$NON-NLS-1$
        {
          // now do the thread details
          showThreadDetail( getTableFromSnapshotDisplay( getSnapshotDisplay() ) );
        }
        else if( actionCde.equalsIgnoreCase( "selected.cancelthd" ) ) //$NON-NLS-1$
        {
          cancelSelectedThread();
        }
        else if( actionCde.equalsIgnoreCase( "selected.cancel" ) ) //$NON-NLS-1$
        {
          cancelSelectedThread();
        }
        else if( actionCde.equalsIgnoreCase( "selected.cancelact" ) ) // UWO //$NON-NLS-1$
        {
          cancelCurrentActivity();
        }
      }
      //
      // Handle double click on row
      //
      else if( actionSrc instanceof Table
               && actionCde.equalsIgnoreCase( "open" ) ) //$NON-NLS-1$
      {
        // now do the thread details
        showThreadDetail( actionSrc );
      }
      /**
       * Handle the Events of the JToolBar
       */
      if( actionSrc instanceof JToolBar )
      {
        // A change in the member combo box is ignored when nothing or the Key1 text is selected;
        // that return also skips forwarding to the frame.
        if( actionCde.equalsIgnoreCase( "toolbar.dsgcombobox" ) )
        {
          if( (String) getSnapshotToolBar().getDSGComboBox().getSelectedItem() == null
              || ( (String) getSnapshotToolBar().getDSGComboBox().getSelectedItem() ).equalsIgnoreCase( resNLSB1.getString( "Key1" ) ) ) //$NON-NLS-1$
          {
            return;
          }
          try
          {
            // The member is switched before refreshing; in history mode the refresh keeps the
            // selected history timestamp instead of returning to real time.
            modifyComboBox();
            if( getSnapshotToolBar().isHistorySelected() )
            {
              refreshDataEvent( getCurrentSelectedHistCounter() );
            }
            else
            {
              refreshDataEvent( anActionEvent );
            }
          }
          catch( Exception excp )
          {
            // An error ends handling here, so the frame's actionPerformed does not see this event.
            handleExceptionPublic( excp );
            return;
          }
        }
      }
      //
      // Handle Event of the BasicFrame
      //
      LockingConflictsThd.this.actionPerformed( anActionEvent );
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#detailsPanelClosed(com.ibm.db2pm.framework.application.SingleDataPanel)
     */
    @Override
    public void detailsPanelClosed( SingleDataPanel stp )
    {
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#detailsPanelOpened(com.ibm.db2pm.framework.application.SingleDataPanel)
     */
    @Override
    public void detailsPanelOpened( SingleDataPanel sdp )
    {
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#handleEvent(java.util.EventObject)
     */
    @Override
    public void handleEvent( EventObject evt )
    {
      // Snapshot callbacks arrive here; action events are first handled like menu actions, and on
      // dataTransferReady the Selected menu is re-enabled from the attribute of one key counter.
      if( evt instanceof ActionEvent )
      {
        ActionEvent event = (ActionEvent) evt;

        // enable/disable 'Thread Details'
        actionPerformed( event );

        // enable/disable 'Cancel...'
        if( event.getActionCommand().equalsIgnoreCase( "dataTransferReady" ) )
        {
          try
          {
            boolean compareValue = false;
            Counter strCtr = null;
            // The locator is pointed at the current counter table so it sees the data just
            // transferred.
            stdLoc.setCounterTable( getSnapshotDisplay().getMainController().getCounterTable() );
            if( aSubsystem.isUWO() )
            {
              strCtr = stdLoc.getCounter( "APLL302" ); //$NON-NLS-1$
            }
            else if( aSubsystem.isZOS() )
            {
              strCtr = stdLoc.getCounter( "QWHCAID" ); //$NON-NLS-1$
            }

            if( strCtr != null )
            {
              // Attribute 215 on the key counter (APLL302 on uwo, QWHCAID on zos) disables all
              // items, and so does a missing counter.
              compareValue = ( strCtr.getAttribute() != 215 );
            }

            if( compareValue )
            {
              TraceRouter.println( TraceRouter.LOCKING, TraceRouter.DETAILED,
                                   "Table is not empty... enable select..." ); //$NON-NLS-1$
              ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.thddetails", true ); //$NON-NLS-1$
              // On uwo cancel follows isForceApplPossible; cancelthd is enabled on both platforms
              // and cancelact follows isCancelActivityPossible.
              if( aSubsystem.isZOS() )
              {
                ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.cancelthd", true ); //$NON-NLS-1$
              }
              else
              {
                ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.cancel", isForceApplPossible() ); //$NON-NLS-1$
              }
              ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.cancelthd", true ); // UWO //$NON-NLS-1$
              ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.cancelact", isCancelActivityPossible() ); // UWO //$NON-NLS-1$
            }
            else
            {
              TraceRouter.println( TraceRouter.LOCKING, TraceRouter.DETAILED,
                                   "Nothing in table... disable select..." ); //$NON-NLS-1$
              ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.thddetails", false ); //$NON-NLS-1$
              ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.cancelthd", false ); //$NON-NLS-1$
              ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.cancel", false ); //$NON-NLS-1$
              ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.cancelact", false ); //$NON-NLS-1$
            }
          }
          catch( Exception e )
          {
            // Any failure while checking disables all four items.
            TraceRouter.println( TraceRouter.LOCKING, TraceRouter.DETAILED,
                                 "Exception: Nothing in table... disable select..." ); //$NON-NLS-1$
            ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.thddetails", false ); //$NON-NLS-1$
            ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.cancelthd", false ); //$NON-NLS-1$
            ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.cancel", false ); //$NON-NLS-1$
            ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "selected.cancelact", false ); //$NON-NLS-1$
          }
        }
      }
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#handleException(java.lang.Object, java.lang.Throwable)
     */
    @Override
    public void handleException( Object source, Throwable thr )
    {
      // Routes snapshot errors to the inherited public handler, bypassing the private
      // handleException and its dispose-before-initialized step.
      handleExceptionPublic( thr );
    }

    @Override
    public void valueChanged( ListSelectionEvent evt )
    {
      // Registered only on uwo tables; it re-evaluates the Selected menu for the new selection.
      adjustSelectedMenuEnablement( true );    // adjust all (history is not important here)
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseClicked(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseClicked( MouseEvent aEvent )
    {
      // select row if only right-clicking on it
      GUIUtilities.selectRowOfRightClickInTable( aEvent );

      // hide the popup on any click other than a right-click
      if( aEvent.getModifiers() != InputEvent.BUTTON3_MASK
          && tablePopupMenu.isVisible() )
      {
        // Modifiers are compared for equality, so a right-click with a modifier key held counts as
        // another click and hides the popup.
        setPopupMenuVisible( aEvent, false );
      }

      TableColumnModel columnModel = null;
      columnModel = getTableFromSnapshotDisplay( getSnapshotDisplay() ).getTable().getColumnModel();
      // The popup appears only for a plain right-click over a column of the JTable itself; a click
      // right of the last column gives index -1 and hides it.
      if( aEvent.getModifiers() == InputEvent.BUTTON3_MASK
          && columnModel.getColumnIndexAtX( aEvent.getX() ) != -1
          && aEvent.getSource() instanceof JTable )
      {
        setPopupMenuVisible( aEvent, true );
      }
      else
      {
        setPopupMenuVisible( aEvent, false );
      }
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseEntered(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseEntered( MouseEvent e )
    {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseExited(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseExited( MouseEvent aEvent )
    {
      // When the pointer leaves at an x beyond the last column, the open popup is hidden; leaving
      // over a column keeps it open.
      if( tablePopupMenu.isVisible() )
      {
        TableColumnModel columnModel = null;
        columnModel = getTableFromSnapshotDisplay( getSnapshotDisplay() ).getTable().getColumnModel();
        if( columnModel.getColumnIndexAtX( aEvent.getX() ) == -1 )
        {
          setPopupMenuVisible( aEvent, false );
        }
      }
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mousePressed(java.awt.event.MouseEvent)
     */
    @Override
    public void mousePressed( MouseEvent e )
    {
    }

    /* (non-Javadoc)
     * @see java.awt.event.MouseListener#mouseReleased(java.awt.event.MouseEvent)
     */
    @Override
    public void mouseReleased( MouseEvent e )
    {
    }

    /* (non-Javadoc)
     * @see com.ibm.db2pm.framework.application.CentralSnapshotCallback#pageLayouted(java.lang.String, java.awt.Container, com.ibm.db2pm.hostconnection.counter.Counter[])
     */
    @Override
    public void pageLayouted( String symbname, Container page, Counter[] identifiers )
    {
    }
  }

  /**
   * Snapshot display that remembers the history timestamp it was set to
   */
  private class SnapshotDisplay extends CentralSnapshotDisplay
  {
    private static final long serialVersionUID = -6737228621031712765L;
    /**
     * Last value given to setHistoryTimestamp; null means real time, which isForceApplPossible and
     * isCancelActivityPossible require.
     */
    private TODCounter historyTimestamp = null;

    public SnapshotDisplay( Subsystem subsys, String xmlFileName )
    {
      super( subsys, xmlFileName );
    }

    public TODCounter getHistoryTimestamp()
    {
      return historyTimestamp;
    }

    /**
     * The base class is updated first, then the value is recorded for the enablement checks.
     */
    @Override
    public void setHistoryTimestamp( TODCounter newTOD )
    {
      super.setHistoryTimestamp( newTOD );
      historyTimestamp = newTOD;
    }
  }

  public LockingConflictsThd( LockingThdFrameKey frameKey, Subsystem newSubsystem, Hashtable lckRow,
                              TODCounter counter, HashMap subsysInfo )
  {
    // The super call runs before any field here is set, with an empty title.
    super( frameKey.getParent(), frameKey, newSubsystem, "" ); // NLS_MOD

    // get action platform
    if( null != subsysInfo )
    {
      // When subsysInfo is given it has to contain DEMO_MODE, because a missing value throws while
      // unboxing.
      serverOS = NLSUtilities.toLowerCase( (String) subsysInfo.get( "PMSERVER_OS" ) ); //$NON-NLS-1$
      demoMode = ( (Boolean) subsysInfo.get( "DEMO_MODE" ) ).booleanValue(); //$NON-NLS-1$
    }

    // now do initialization
    db2_xmlFileName = new StringBuilder( "db2_" ).append( serverOS ).append( "_lockedthreads" ).toString(); //$NON-NLS-1$ //$NON-NLS-2$
    // The db2 XML name depends on the platform, e.g. db2_zos_lockedthreads, while the gui XML is
    // shared and holds menu elements per server OS.
    gui_xmlFileName = "gui_lockedthreads"; //$NON-NLS-1$

    aMemberName = frameKey.getMonitoredObject();

    aSubsystem = newSubsystem;
    currentTODCounter = counter; // check for history

    // The history timestamp and subsystem info are passed to the base frame as well as kept here.
    setInitTodCounter( currentTODCounter );
    this.subsysInfo = subsysInfo;
    setSystemInfo( this.subsysInfo );

    selectedLckRow = lckRow;

    // The resource read and all layout happen in initialize; errors there dispose the frame.
    initialize();
  }

  /**
   * Analyse the result of a DB2Command
   *
   * @param commandToAnalyse
   *            DB2Command
   * @param iconStyle
   *            int
   */
  private void analyseDB2Command( DB2Command commandToAnalyse, int iconStyle )
  {
    // All result lines are joined into one message, each followed by a newline, so two lines give
    // 'line0\nline1\n'; a failure while reading lines is reported instead.
    String message = "";
    try
    {
      int commandLines = commandToAnalyse.lines();
      for( int idx = 0; idx < commandLines; idx++ )
      {
        message += commandToAnalyse.getResult( idx ) + "\n";
      }

      msg.showMessageBox( 1, iconStyle, message );
    }
    catch( HostConnectionException exp )
    {
      handleException( exp );
    }
  }

  /**
   * Builds the resource info panel for UWO.
   */
  private void buildResInfoPanelforUWO()
  {
    Element aElement = null;
    // uwo always uses the PanelUWO element; if the XML lacks it, no resource panel is built.
    panelType = "PanelUWO"; // NLS_MOD
    ListIterator pageElements = db2_rootXml.getElementsByTagName( panelType );

    if( pageElements.hasNext() )
    {
      aElement = (Element) pageElements.next();
      try
      {
        // The first pmpage under the element is laid out; a null layout is turned into an
        // exception naming the page label, and any failure goes to handleException.
        tablePaneRes = (JScrollPane) resConfCtrl.getLayout( (Node) aElement.getElementsByTagName( "pmpage" ).next() );
        if( tablePaneRes == null )
          throw new PMInternalException( "Error: Node(" +
                                         thdLckPage.getAttributeValue( "label" ) +
                                         ") couldn't be layouted!" ); // NLS_EXCCODE
        //
        // Size Manipulation for JScrollPane
        //
        // JScrollPane treat setSize and setBounds only
        // as a hint where the containing JPanel/DesktopPane
        // has to resize the child.
        //
        tablePaneRes.setSize( tablePaneRes.getPreferredSize() );
        // The preferred size is used as size and minimum so the GridBag layout does not shrink the
        // panel; data is then loaded with resQualifiers, unlike the zos variant, which passes
        // none.
        tablePaneRes.setMinimumSize( tablePaneRes.getPreferredSize() );
        //
        // After the layout engine has layouted the panel, we go on,
        // setting the DB2 qualifiers requested by function
        //
        resConfCtrl.setData( (Container) tablePaneRes.getViewport().getView(), resQualifiers, null );

      }
      catch( Throwable aExcep )
      {
        this.handleException( aExcep );
      }
    }
  }

  /**
   * Builds the resource info panel for z/OS, chosen by resource type.
   */
  private void buildResInfoPanelforZOS()
  {
    Element aElement = null;

    // The panel is picked by resource type, compared case-insensitively, with pllck refining some
    // types; e.g. part_nsp with plock gives PanelWR9, and datapage without plock gives PanelWR6.
    if( getResType().equalsIgnoreCase( "skct" ) )
    { //$NON-NLS-1$
      panelType = "PanelWR1"; // NLS_MOD - Exe-SkelCurTable
    }
    else if( getResType().equalsIgnoreCase( "skpt" ) )
    { //$NON-NLS-1$
      panelType = "PanelWR3"; // NLS_MOD - Table Mapping Skeletons
    }
    else if( getResType().equalsIgnoreCase( "collect" ) )
    { //$NON-NLS-1$
      panelType = "PanelWR2"; // NLS_MOD - Collection Name
    }
    else if( getResType().equalsIgnoreCase( "bindlock" )
             || getResType().equalsIgnoreCase( "utilser" )
             || getResType().equalsIgnoreCase( "catm_mig" )
             || getResType().equalsIgnoreCase( "catm_dir" )
             || getResType().equalsIgnoreCase( "util_exc" )
             || getResType().equalsIgnoreCase( "sca_acc" )
             || getResType().equalsIgnoreCase( "catm_cat" )
             || getResType().equalsIgnoreCase( "LPL_RECO" )
             || getResType().equalsIgnoreCase( "HDR_PAGE" )
             || getResType().equalsIgnoreCase( "XML" )
             || getResType().equalsIgnoreCase( "UTIL_OBJ" ) )
    { //$NON-NLS-1$
      // This whole group of types shares one panel, independent of pllck.
      panelType = "PanelWR4"; // NLS_MOD
    }
    else
    {
      //
      // Default Panel for the next lines ...
      //
      panelType = "PanelWRL"; // NLS_MOD
      if( getResType().equalsIgnoreCase( "drain_cs" )
          || getResType().equalsIgnoreCase( "drain_nr" )
          || getResType().equalsIgnoreCase( "drain_w" )
          || getResType().equalsIgnoreCase( "dataset" )
          || getResType().equalsIgnoreCase( "indexeof" )
          || getResType().equalsIgnoreCase( "part_nsp" )
          || getResType().equalsIgnoreCase( "part_spl" )
          || getResType().equalsIgnoreCase( "lpl_grec" ) )
      { //$NON-NLS-1$
        panelType = "PanelWR0"; // NLS_MOD
        // part_nsp and part_spl switch from WR0 to WR9 only when pllck is plock.
        if( ( getResType().equalsIgnoreCase( "part_nsp" ) || getResType().equalsIgnoreCase( "part_spl" ) )
            && getPllck().equalsIgnoreCase( "plock" ) )
        { //$NON-NLS-1$
          panelType = "PanelWR9";
        }
      }
      else if( getResType().equalsIgnoreCase( "database" )
               || getResType().equalsIgnoreCase( "cdb_plck" )
               || getResType().equalsIgnoreCase( "dbd_plck" ) )
      { //$NON-NLS-1$
        panelType = "PanelWR5";
      }
      else if( getResType().equalsIgnoreCase( "datapage" )
               || getResType().equalsIgnoreCase( "index" )
               || getResType().equalsIgnoreCase( "pageplck" ) )
      { //$NON-NLS-1$
        // datapage and index fall back to WR6 and WRA unless pllck is plock; pageplck keeps WR8 in
        // every case.
        panelType = "PanelWR8";
        //
        // get the values for the parameters PLLOCK and the type of Lock. Only if
        // getPllck() == Plock and getResType() == pageplck then the Panel is based
        // on the funt. PageSetLocking Page
        //
        if( !getPllck().equalsIgnoreCase( "plock" ) )
        { //$NON-NLS-1$
          if( getResType().equalsIgnoreCase( "datapage" ) )
          {
            panelType = "PanelWR6";
          }
          else if( getResType().equalsIgnoreCase( "index" ) )
          {
            panelType = "PanelWRA";
          }
        }
      }
      else if( getResType().equalsIgnoreCase( "pageset" )
               && getPllck().equalsIgnoreCase( "plock" ) )
      { //$NON-NLS-1$
        panelType = "PanelWR7";
      }
      else if( getResType().equalsIgnoreCase( "pp_plck" )
               || getResType().equalsIgnoreCase( "pp_cast" ) )
      { //$NON-NLS-1$
        panelType = "PanelWR9";
      }
      else if( getResType().equalsIgnoreCase( "alterbuf" )
               || getResType().equalsIgnoreCase( "gbp_cast" )
               || getResType().equalsIgnoreCase( "gbp_ss" ) )
      { //$NON-NLS-1$
        panelType = "PanelWRB";
      }
      else if( getResType().equalsIgnoreCase( "rowlock" ) )
      { //$NON-NLS-1$
        panelType = "PanelWRD";
      }
      else if( getResType().equalsIgnoreCase( "hashhanch" ) )
      { //$NON-NLS-1$
        panelType = "PanelWRE"; // NLS_MOD
      }
      else if( getResType().equalsIgnoreCase( "util_uid" ) )
      { //$NON-NLS-1$
        panelType = "PanelWRF"; // NLS_MOD
      }
      else if( getResType().equalsIgnoreCase( "excp_upd" ) )
      { //$NON-NLS-1$
        panelType = "PanelWRG"; // NLS_MOD
      }
    }

    // If the XML has no element for the chosen tag, tablePaneRes keeps its earlier value, null on
    // the first build, and createMainPanel then adds no resource panel.
    ListIterator pageElements = db2_rootXml.getElementsByTagName( panelType );

    if( pageElements.hasNext() )
    {
      aElement = (Element) pageElements.next();
      try
      {
        tablePaneRes = (JScrollPane) resConfCtrl.getLayout( (Node) aElement.getElementsByTagName( "pmpage" ).next() );
        if( tablePaneRes == null )
          throw new PMInternalException( "Error: Node(" +
                                         thdLckPage.getAttributeValue( "label" ) +
                                         ") couldn't be layouted!" ); // NLS_EXCCODE
        //
        // Size Manipulation for JScrollPane
        //
        // JScrollPane treat setSize and setBounds only
        // as a hint where the containing JPanel/DesktopPane
        // has to resize the child.
        //
        tablePaneRes.setSize( tablePaneRes.getPreferredSize() );
        // Unlike the uwo panel, data is loaded here without a qualifier list.
        tablePaneRes.setMinimumSize( tablePaneRes.getPreferredSize() );
        //
        // After the layout engine has layouted the panel, we go on,
        // setting the DB2 qualifiers requested by function
        //
        resConfCtrl.setData( (Container) tablePaneRes.getViewport().getView() );

      }
      catch( Throwable aExcep )
      {
        this.handleException( aExcep );
      }
    }
  }

  /**
   * Cancel selected thread
   */
  public void cancelSelectedThread()
  {
    String command = "";
    DB2Command db2Command = null;
    try
    {
      // On uwo the force runs in the background after a credentials prompt; on zos CANCEL THREAD
      // runs synchronously after a confirmation.
      if( aSubsystem.isUWO() )// UWO
      {
        Table theTable = getTableFromSnapshotDisplay( getSnapshotDisplay() );
        Hashtable selectedRow = theTable.getFirstSelectedHashRow();

        // The dialog is created before the checks but shown only when both APLL302 and APLL316
        // have attribute 64.
        CommandCredentialsDialog dlg = new CommandCredentialsDialog( this, "selected.cancel" ); //$NON-NLS-1$

        StringCounter userID = (StringCounter) selectedRow.get( "APLL316" ); //$NON-NLS-1$
        LongCounter apphandle = (LongCounter) selectedRow.get( "APLL302" ); //$NON-NLS-1$
        if( apphandle != null
            && apphandle.getAttribute() == 64
            && userID != null
            && userID.getAttribute() == 64 )
        {
          String[] credentials = (String[]) null;
          dlg.setApplicationHandle( apphandle.getValue() );
          dlg.setUserID( userID.toString() );
          // The result is read right after setVisible returns; null starts nothing, otherwise
          // entry 0 is the user and entry 1 the password.
          dlg.setVisible( true );
          credentials = dlg.getResult();

          if( credentials != null )
          {
            // start worker thread
            ForceApplicationWorker worker = new ForceApplicationWorker( theTable, credentials[0], credentials[1],
                                                                        apphandle.getValue(), userID.toString() );
            // The worker runs off the event thread and reports back through invokeLater.
            worker.start();
          }
        }
      }
      else
      // z/OS
      {
        Hashtable selectedRow = null;

        // With a server OS other than zos the row stays null and nothing happens.
        if( serverOS.equalsIgnoreCase( "zos" ) )
        {
          selectedRow = getTableFromSnapshotDisplay( getSnapshotDisplay() ).getFirstSelectedHashRow();
        }
        if( selectedRow == null )
        {
          return;
        }

        // ask for confirmation before cancelling the selected thread
        StringBuffer question = new StringBuffer( resNLSB1.getString( "THRD_Are_you_sure_you_want_to_c1" ) );
        // The question lists the row's identifying counters in text form; absent keys print as
        // null.
        question.append( "\n" ).append( "Primary Authorization: " ).append( selectedRow.get( "QWHCAID" ) );
        question.append( "\nPlan Name: " ).append( selectedRow.get( "QWHCPLAN" ) );
        question.append( "\nProgram Name: " ).append( selectedRow.get( "QPACPKID" ) );
        question.append( "\nConnection ID: " ).append( selectedRow.get( "QWHCCN" ) );
        question.append( "\nEnd User ID: " ).append( selectedRow.get( "QWHCEUID" ) );
        question.append( "\nWorkstation Name: " ).append( selectedRow.get( "QWHCEUWN" ) );
        question.append( "\nTransaction Name: " ).append( selectedRow.get( "QWHCEUTX" ) );
        int answer = msg.showMessageBox( 7, 1, question.toString() ); //$NON-NLS-1$
        // Answers 1 and -1 abort; any other answer goes ahead.
        if( answer != 1 && answer != -1 )
        {
          // The command is built from the thread token, so token 1234 gives 'CANCEL THREAD(1234)';
          // without a token, message 2100 is shown instead.
          command = "CANCEL THREAD("; //$NON-NLS-1$
          IntCounter tToken = (IntCounter) selectedRow.get( "QW148TTK" ); //$NON-NLS-1$
          if( tToken != null )
          {
            command += tToken.getValue() + ")"; //$NON-NLS-1$
            db2Command = getSnapshotDisplay().getMainController().executeDB2Command( command );
            // The reply lines are shown in one message with icon style 1.
            analyseDB2Command( db2Command, 1 );
          }
          else
          {
            msg.showMessageBox( 2100 );
          }
        }
      }
    }
    catch( Throwable exp )
    {
      handleException( exp );
    }
  }

  /**
   * Cancel current activity - UWO only
   */
  public void cancelCurrentActivity()
  {
    // Same credentials flow as the uwo force, but starts a CancelActivityWorker in create mode;
    // other platforms do nothing, and a missing selection throws and is reported.
    try
    {
      Table theTable = getTableFromSnapshotDisplay( getSnapshotDisplay() );
      Hashtable selectedRow = theTable.getFirstSelectedHashRow();

      if( aSubsystem.isUWO() )
      {
        CommandCredentialsDialog dlg = new CommandCredentialsDialog( this, "selected.cancelact" ); //$NON-NLS-1$

        StringCounter userID = (StringCounter) selectedRow.get( "APLL316" ); //$NON-NLS-1$
        LongCounter apphandle = (LongCounter) selectedRow.get( "APLL302" ); //$NON-NLS-1$
        if( apphandle != null
            && apphandle.getAttribute() == 64
            && userID != null
            && userID.getAttribute() == 64 )
        {
          String[] credentials = (String[]) null;
          dlg.setApplicationHandle( apphandle.getValue() );
          dlg.setUserID( userID.toString() );
          dlg.setVisible( true );
          credentials = dlg.getResult();

          if( credentials != null )
          {
            // start worker thread
            CancelActivityWorker worker = new CancelActivityWorker( theTable, credentials[0], credentials[1],
                                                                    apphandle.getValue() );
            worker.start();
          }
        }
      }
    }
    catch( Throwable exp )
    {
      handleException( exp );
    }
  }

  /**
   * Check if force of application is possible: the function must be provided and we must be in real-time mode
   *
   * @return boolean
   */
  protected boolean isForceApplPossible()
  {
    boolean allowForce = false;
    try
    {
      // Force needs FORCEAPPL in the data source's function list and no history timestamp; a
      // missing list throws and yields false.
      ArrayList functions = (ArrayList) aSubsystem.getDataSourceInformation().get( "DB2 PM FUNCTION" ); //$NON-NLS-1$

      // Force only allowed if it is provided by PMSR AND we are in real-time..
      allowForce = ( functions.contains( "FORCEAPPL" ) && ((SnapshotDisplay) getSnapshotDisplay()).getHistoryTimestamp() == null ); //$NON-NLS-1$
    }
    catch( Throwable e )
    {
      allowForce = false;
    }

    return allowForce;
  }

  /**
   * Check if cancel activity is possible, due to capability (server, monitor version) and because we are in real-time
   *
   * @return boolean
   */
  protected boolean isCancelActivityPossible()
  {
    boolean allowCancel = false;
    boolean serverVersionOK = false;
    try
    {
      HashMap dataSource = aSubsystem.getDataSourceInformation();
      String serverVersion = (String) dataSource.get( "PE SERVER VERSION" ); //$NON-NLS-1$
      String db2Version = (String) dataSource.get( "DB2 VERSION" ); //$NON-NLS-1$

      // check PM SR version: 3.x or later
      if( serverVersion != null )
      {
        // Only the first character of the server version is read: '3.1' passes, '2.4' fails, and a
        // non-digit throws and yields false.
        String firstChar = serverVersion.substring( 0, 1 );
        int version = Integer.parseInt( firstChar );
        if( version >= 3 )
          serverVersionOK = true;
      }

      // check DB2 version: 9.5 or later
      if( db2Version != null )
      {
        // The version must look like V<ver>R<rel> followed by a non-digit: 'V9R5M0' gives 9 and 5
        // and passes, 'V9R1M0' fails, 'V10R1M0' passes; both cases also need the server check and
        // real-time mode.
        Pattern patt = Pattern.compile( "^V(\\d+)R(\\d+)\\D+.*" ); //$NON-NLS-1$
        Matcher matVer = patt.matcher( db2Version );
        if( matVer.matches() )
        {
          int monVer = Integer.parseInt( matVer.group( 1 ) );
          int monRel = Integer.parseInt( matVer.group( 2 ) );

          if( monVer == 9 )
          {
            if( monRel >= 5 )
              allowCancel = ( serverVersionOK && ((SnapshotDisplay) getSnapshotDisplay()).getHistoryTimestamp() == null );
          }
          else if( monVer > 9 )
          {
            allowCancel = ( serverVersionOK && ((SnapshotDisplay) getSnapshotDisplay()).getHistoryTimestamp() == null );
          }
        }
      }
    }
    catch( Throwable e )
    {
      allowCancel = false;
    }

    return allowCancel;
  }

  /**
   * Enables or disables the entries of the "Selected" menu (UWO only)
   *
   * @param defaultSelected
   */
  protected void adjustSelectedMenuEnablement( boolean defaultSelected )
  {
    // Menu enablement is managed here only on uwo.
    if( !aSubsystem.isUWO() )
      return;

    // false disables the whole menu; true enables it unless the first selected row carries a true
    // highlight mark.
    boolean selected = defaultSelected;

    if( defaultSelected )
    {
      // Actually we assume that there are now not more than two selection modes:
      //
      // 1.) There is no row select at all, then no rows must be marked
      // 2.) There is a single selected row, then PA/AID must be used
      try
      {
        Table table = getTableFromSnapshotDisplay( getSnapshotDisplay() );
        // With no selected row the lookup throws, the error is swallowed and the items stay
        // enabled.
        Hashtable row = table.getFirstSelectedHashRow();

        Boolean marked = (Boolean) row.get( "_highlight_mark_" ); //$NON-NLS-1$
        if( marked != null && marked.booleanValue() )
          selected = false;
      }
      catch( Throwable e )
      {
      }
    }

    if( getJMenuBar() instanceof XMLMenuBar )
    {
      XMLMenuBar menuBar = (XMLMenuBar) getJMenuBar();
      // Menu 1 of the XML menu bar is the one adjusted; cancel and cancelact also need their
      // capability checks, the non-short-circuit & evaluating both sides.
      XMLMenu menu = (XMLMenu) menuBar.getMenu( 1 );
      for( int i = 0; i < menu.getItemCount(); i++ )
      {
        JMenuItem item = menu.getItem( i );
        if( item != null )
        {
          String actionCommand = item.getActionCommand();
          if( actionCommand != null )
          {
            if( actionCommand.equals( "selected.cancel" ) ) //$NON-NLS-1$
            {
              menuBar.setEnabledMenuItem( actionCommand, selected & isForceApplPossible() );
            }
            else if( aSubsystem.isUWO() && actionCommand.equals( "selected.cancelact" ) ) // UWO //$NON-NLS-1$
            {
              menuBar.setEnabledMenuItem( actionCommand, selected & isCancelActivityPossible() );
            }
            else
            {
              menuBar.setEnabledMenuItem( actionCommand, selected );
            }
          }
        }
      }
    }
  }

  /**
   * Main Panel layout for the frame
   */
  private void createMainPanel()
  {
    try
    {
      //
      // Layout the Page
      //
      //
      // Layout for the Resource Info Panel
      //
      GridBagConstraints conResInfo = new GridBagConstraints();
      // The resource panel sits in row 1, spanning two columns with no vertical weight; it is
      // skipped when null.
      conResInfo.gridx = 1;
      conResInfo.gridy = 1;
      conResInfo.fill = GridBagConstraints.BOTH;
      conResInfo.anchor = GridBagConstraints.NORTHWEST;
      conResInfo.weightx = 1.0F;
      conResInfo.weighty = 0.0F;
      conResInfo.gridwidth = 2;
      conResInfo.insets = new Insets( 5, 10, 0, 10 );
      if( null != tablePaneRes )
      {
        getThdLockConfPanel().add( tablePaneRes, conResInfo );
      }
      //
      // Layout for the PeriodTimes
      //
      GridBagConstraints conPTimes = new GridBagConstraints();
      conPTimes.gridx = 1;
      conPTimes.gridy = 2;
      conPTimes.fill = GridBagConstraints.HORIZONTAL;
      conPTimes.anchor = GridBagConstraints.EAST;
      conPTimes.weightx = 1.0F;
      conPTimes.weighty = 0.0F;
      conPTimes.ipady = 0;
      conPTimes.insets = new java.awt.Insets( 5, 10, 0, 10 );
      // Row 2 holds pTimes, stretched only horizontally.
      getThdLockConfPanel().add( pTimes, conPTimes );
      //
      // Layout for the SummaryPanel
      //
      GridBagConstraints conSumPanel = new GridBagConstraints();
      conSumPanel.gridx = 1;
      conSumPanel.gridy = 3;
      conSumPanel.fill = GridBagConstraints.BOTH;
      conSumPanel.anchor = GridBagConstraints.NORTHWEST;
      conSumPanel.weightx = 1.0F;
      // Only the snapshot display has weighty 1, so it takes all extra height.
      conSumPanel.weighty = 1.0F;
      conSumPanel.gridwidth = 2;
      conSumPanel.insets = new java.awt.Insets( 5, 10, 0, 10 );
      getThdLockConfPanel().add( getSnapshotDisplay(), conSumPanel );

      //
      // Layout the PopUp Menu
      //
      Element popup = (Element) ( (Element) gui_rootXml.getElementsByTagName( serverOS
                                                                              + "_ThdLockingConflictsPopupMenu" ).next() ).getChildAt( 0 );
      try
      {
        // Read XML popup menu definition and set in popup
        tablePopupMenu = new XMLPopupMenu( popup );
        // The popup is defined by the first child of the <os>_ThdLockingConflictsPopupMenu
        // element, e.g. zos_ThdLockingConflictsPopupMenu, and sends its actions to the shared
        // handler.
        tablePopupMenu.addActionListener( aLocalEventHandler );
        tablePopupMenu.setSelectionModel( new DefaultSingleSelectionModel() );
        tablePopupMenu.getSelectionModel().setSelectedIndex( 1 );
      }
      catch( Exception excp )
      {
        handleException( excp );
      }
    }
    catch( Throwable aExcep )
    {
      handleException( aExcep );
    }
    // Validation runs even after an error, so whatever was added gets laid out.
    getThdLockConfPanel().validate();
  }

  @Override
  public void dispose()
  {
    // A null frame key ends dispose at once, without calling super.
    if( null == getFrameKey() )
    {
      return;
    }

    // persist 'view.custcol'
    if( getStatusLine() != null )
    {
      if( getStatusLine().isObjectVisible( 4 )
          || !getStatusLine().isObjectVisible( 4 ) )
      {
        // Stores 'yes' or 'no' for the customize-columns status under the function and the key
        // 'view.custcol' plus the persistency key; initialize reads the same key back.
        PersistenceHandler.setPersistentObject( ( (LockingThdFrameKey) getFrameKey() ).getFunction(),
                                                "view.custcol" + getFrameKey().getPersistencyKey(), //$NON-NLS-1$
                                                getStatusLine().isObjectVisible( 4 ) ? "yes" : "no" ); //$NON-NLS-1$ //$NON-NLS-2$
      }
    }

    removeActionListener( aLocalEventHandler );

    //
    // now do some back cleanup for automatic refresh
    //
    if( autoRefresh )
    {
      // Auto refresh is stopped before the base frame is disposed.
      deactivateAutoRefresh();
    }

    setWaitMousePointer( false );

    super.dispose();
  }

  /**
   * @return java.awt.event.ActionListener
   */
  public final ActionListener getActionListener()
  {
    return aLocalEventHandler;
  }

  /**
   * @return java.awt.event.MouseListener
   */
  public final MouseListener getMouseListener()
  {
    return aLocalEventHandler;
  }

  /**
   * @return java.lang.String
   */
  private final String getPllck()
  {
    return pllck;
  }

  /**
   * Gets the CommonISPrintPanels object for this CommonISFrame.
   *
   * @return the printable resource info panel and the summary panel
   */
  @Override
  public CommonISPrintPanels getPrintablePanels()
  {
    // Without a resource panel only the summary panel is printed.
    if( tablePaneRes == null )
      return getSnapshotDisplay().getPrintablePanels();
    // Panel 0 is the resource view and panel 1 the first summary panel; the one heading is the
    // label of the first pmpage in the db2 XML.
    CommonISPrintPanels printObj = new CommonISPrintPanels();
    PrintablePanel panel[] = new PrintablePanel[2];
    panel[0] = new DefaultPrintablePanel( (JPanel) tablePaneRes.getViewport().getView() );
    panel[1] = new DefaultPrintablePanel( ( (JPanel[]) getSnapshotDisplay().getPrintablePanels().getPanels() )[0] );
    printObj.setPanels( panel );
    String heading[] = new String[1];
    heading[0] = ( (Element) thdLckPage.getElementsByTagName( "pmpage" ).next() ).getAttributeValue( "label" );
    printObj.setHeadings( heading );
    return printObj;
  }

  /**
   * @return java.lang.String
   */
  public final String getResType()
  {
    return resType;
  }

  /**
   * Gets the 'SnapshotDisplay' instance variable.
   *
   * @return com.ibm.db2pm.framework.application.CentralSnapshotDisplay
   */
  @Override
  public CentralSnapshotDisplay getSnapshotDisplay()
  {
    // Created lazily from db2_xmlFileName, so the constructor sets that name before initialize
    // first calls this; the callback registration routes its events to LocalEventHandler.
    if( null == snapshotDisplay )
    {
      snapshotDisplay = new SnapshotDisplay( aSubsystem, db2_xmlFileName );
      snapshotDisplay.registerCallback( aLocalEventHandler );
    }
    return snapshotDisplay;
  }

  /**
   * Recursive search in an Container for an instance of Table.
   */
  public Table getTableFromSnapshotDisplay( Container parentComp )
  {
    // Depth-first search in component order that returns the first Table found, or null; a Table
    // is returned without searching inside it.
    boolean found = false;
    Table retCode = null;
    for( int i = 0; !found && i < parentComp.getComponentCount(); i++ )
    {
      Component myCompon = parentComp.getComponent( i );
      if( myCompon != null )
      {
        if( myCompon instanceof Table )
        {
          retCode = (Table) myCompon;
          found = true;
        }
        else if( myCompon instanceof Container )
        {
          retCode = getTableFromSnapshotDisplay( (Container) myCompon );
          if( retCode != null )
          {
            found = true;
          }
        }
      }
    }
    return retCode;
  }

  /**
   * Return the ThdLockConfPanel property value.
   *
   * @return JPanel
   */
  private JPanel getThdLockConfPanel()
  {
    // Built once with a GridBag layout and an 800x600 preferred size; later calls return the same
    // panel.
    if( ivjThdLockConfPanel == null )
    {
      try
      {
        ivjThdLockConfPanel = new JPanel();
        ivjThdLockConfPanel.setName( "ThdLockConfPanel" );
        ivjThdLockConfPanel.setLayout( new GridBagLayout() );
        ivjThdLockConfPanel.setBounds( 116, 487, 160, 120 );
        ivjThdLockConfPanel.setPreferredSize( new java.awt.Dimension( 800, 600 ) );
      }
      catch( java.lang.Throwable ivjExc )
      {
        handleException( ivjExc );
      }
    }
    return ivjThdLockConfPanel;
  }

  /**
   * Handles an exception; closes the frame if it is not initialized yet.
   *
   * @param exception
   *            java.lang.Throwable
   */
  private void handleException( Throwable exception )
  {
    // Reports through the base frame's public handler first.
    super.handleExceptionPublic( exception );
    //
    // when we are not initialized yet and cannot prompt yet, then window needs to be manually closed
    //
    if( !initialized )
    {
      this.dispose();
    }
  }

  /**
   * Initialization of the frame
   */
  private void initialize()
  {
    //
    // Load meta information...
    //
    try
    {
      // Both XML roots are loaded first, since the menus and panels built later read them.
      loadMetaInfo();
      setVisible( false );
      setName( "LockingConflictsThd" );
    }
    catch( java.lang.Throwable ivjExc )
    {
      handleException( ivjExc );
    }

    setDefaultCloseOperation( 2 );
    // Make the Statusline visible
    setStatusLineVisible( true );
    Rectangle r = new Rectangle( 50, 50, 1024, 600 );
    setDefaultBounds( r );
    setIconImage( "locking16.gif" );
    try
    {
      //
      // Create DB2Control for resources in focus
      //
      setupResource();
      // pllck stays unset when setupResource failed, and the frame has then been disposed.
      if( pllck == null )
        return;
      //
      // Create Control class responsible for layout purposes for RES
      //
      resConfCtrl = new BaseController( this.getKeyListener(), aLocalEventHandler, aSubsystem.getSessionPool(),
                                        db2_xmlFileName );
      // The resource controller shares the main controller's monitored object and the lock
      // calculator, so the resource panel and summary table compute from the same rows.
      resConfCtrl.setMonitoredObject( getSnapshotDisplay().getMainController().getMonitoredObject() );
      resConfCtrl.setRefresh( true );
      resConfCtrl.setProcessingMode( 68 );
      resConfCtrl.setMonitoredObject( getSnapshotDisplay().getMainController().getMonitoredObject() );

      resConfCtrl.setCounterCalculator( lockCalcul );
      //
      setSystemInfo( subsysInfo );
      // Toolbar and menu are built before the history controls and initWindow use them.
      initToolBar();
      initMenu();
      //
      // disable history mode button if no history available
      //
      if( currentTODCounter != null )
      {
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "view.history", true );
        // The history menu entry and mode label are enabled only when a timestamp was passed in.
        getSnapshotToolBar().getModeSelectionLabel().setEnabled( true );
      }
      else
      {
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "view.history", false );
        getSnapshotToolBar().getModeSelectionLabel().setEnabled( false );
      }
      //
      initWindow();
      //
      // Important that we set a monitoredObject that is at least up and running
      // before all of the default values are set in the AbstractFrame. This guarantees,
      // that when the User switches to "real time" mode he finds himself on a member that
      // is up and running and not "N/P".
      //
      dataCtrl = getSnapshotDisplay().getMainController();
      this.setupFrame();
      // The calculator is told whether a data sharing group exists; with one, the frame's member
      // is monitored, otherwise the subsystem name.
      lockCalcul.setDataSharingGroup( getSnapshotDisplay().getMainController().getDataSharingGroup() != null );
      if( getSnapshotDisplay().getMainController().getDataSharingGroup() != null )
      {
        getSnapshotDisplay().getMainController().setMonitoredObject( aMemberName );
      }
      else
      {
        getSnapshotDisplay().getMainController().setMonitoredObject( aSubsystem.getName() );
      }

      // The display gets qualifiers, history timestamp and calculator before setupDisplay and the
      // open event, so its first load uses them.
      getSnapshotDisplay().setQualifierList( resQualifiers );
      getSnapshotDisplay().setHistoryTimestamp( currentTODCounter );
      getSnapshotDisplay().setCounterCalculator( lockCalcul );
      getSnapshotDisplay().setupDisplay();
      getSnapshotDisplay().handleOpenEvent( false );
      // The column layout of the summary table is persisted under the frame key.
      getSnapshotDisplay().getMainController().getLayoutEngine().setPersistenceKey( getFrameKey().getPersistencyKey() );
      addActionListener( aLocalEventHandler );

      if( null != (LockingThdFrameKey) getFrameKey()
          && null != ( (LockingThdFrameKey) getFrameKey() ).getFunction() )
      {
        // get status line customize state
        String stateCustcol = (String) PersistenceHandler.getPersistentObject( ( (LockingThdFrameKey) getFrameKey() ).getFunction(),
                                                                               "view.custcol" + getFrameKey().getPersistencyKey() ); //$NON-NLS-1$
        // Restores the customize-columns status saved by dispose.
        if( stateCustcol != null && stateCustcol.equalsIgnoreCase( "yes" ) ) //$NON-NLS-1$
        {
          getStatusLine().addObject( 4 );
        }
      }

      getContentPane().add( getThdLockConfPanel() );
      // The mouse listener and, on uwo, the renderer and selection listener are attached only when
      // a table exists.
      if(    null != getTableFromSnapshotDisplay( getSnapshotDisplay() )
          && null != getTableFromSnapshotDisplay( getSnapshotDisplay() ).getTable())
      {

        getTableFromSnapshotDisplay( getSnapshotDisplay() ).getTable().addMouseListener( aLocalEventHandler );
        Table t = getTableFromSnapshotDisplay( getSnapshotDisplay() );
        if( aSubsystem.isUWO() )
        {
          // The renderer wraps the existing one and is given APLL302 and APLL5310 as its counters;
          // ForceApplicationWorker casts to this type.
          ForceApplTableRenderer renderer = new ForceApplTableRenderer(t.getTableCellRenderer());
          renderer.setAgentidCounter("APLL302"); // NLS_MOD //$NON-NLS-1$
          renderer.setApplStatusCounter("APLL5310"); // Appl Status // NLS_MOD //$NON-NLS-1$
          t.setTableCellRenderer(renderer);

          // add listener that reacts to change select to de-select
          t.getTable().getSelectionModel().addListSelectionListener( aLocalEventHandler );
        }
      }

      // Reached only if no step threw; from here on errors no longer dispose the frame.
      initialized = true;
    }
    catch( java.lang.Throwable ivjExc )
    {
      handleException( ivjExc );
    }
  }

  /**
   * Initialize the menu for the content of the this frame.
   */
  private void initMenu()
  {
    // The menu bar comes from the MenuBar under <os>_ThdLockConflictsMenu; refreshDSG is disabled
    // when there is no data sharing group.
    buildMenuBar( ( (Element) gui_rootXml.getElementsByTagName( serverOS + "_ThdLockConflictsMenu" ).next() ).getElementsByTagName( "MenuBar" ).next() );
    try
    {
      if( getSnapshotDisplay().getMainController().getDataSharingGroup() == null )
      {
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem( "view.refreshDSG", false );
      }
    }
    catch( Exception e )
    {
      handleException( e );
    }
  }

  /**
   * Initialize the toolbar for the content of the this frame.
   */
  private void initToolBar()
  {
    buildDefaultToolBar();
  }

  /**
   * The initWindow() method calls all methods that are needed to create the LockingPage.
   */
  private void initWindow()
  {
    //
    // Set the frame title
    //
    if( aSubsystem.isZOS() )
      setTitle( aSubsystem.getLogicName() + ' ' + NLS_LOCK.THDLCKCONFTITLE + getResType() + ")" ); //$NON-NLS-1$
    else if( aSubsystem.isUWO() )
      setTitle( aSubsystem.getLogicName() + ' ' + NLS_LOCK.APPLLCKCONFTITLE + getResType() + ")" ); //$NON-NLS-1$
    //
    // now build the main window
    //

    if( aSubsystem.isZOS() )
    {
      // This fully completes the resource info panel.
      buildResInfoPanelforZOS();
    }
    else if( aSubsystem.isUWO() )
    {
      // This fully completes the resource info panel.
      buildResInfoPanelforUWO();
    }
    // load and build Main Page Panel
    createMainPanel();
  }

  /* Load meta information from files db2_<OS>_lockedthreads.xml and gui_lockedthreads.xml */
  private void loadMetaInfo() throws Throwable
  {
    // Exceptions propagate to the first catch in initialize.
    db2_rootXml = XMLHandler.load( db2_xmlFileName );
    gui_rootXml = XMLHandler.load( gui_xmlFileName );
    thdLckPage = db2_rootXml;
  }

  /**
   * Modify the ComboBox depending on the environment.
   *
   * @exception Exception
   */
  private void modifyComboBox() throws Exception
  {
    if( null != getSnapshotDisplay().getMainController() )
    {
      String monitoredObject = (String) getSnapshotToolBar().getDSGComboBox().getSelectedItem();

      // Entries of quiesced members carry a '   QUIESCED' suffix that is cut off, so 'MBR1
      // QUIESCED' becomes 'MBR1'.
      if( monitoredObject.endsWith( "   QUIESCED" ) ) //$NON-NLS-1$
      {
        monitoredObject = monitoredObject.substring( 0, monitoredObject.indexOf( "   QUIESCED" ) ); //$NON-NLS-1$
      }

      getSnapshotDisplay().getMainController().setMonitoredObject( monitoredObject );
    }
  }

  /**
   * Implementation of refreshDataEvent.
   *
   * @param aEvent
   *            java.awt.event.ActionEvent
   */
  @Override
  public void refreshDataEvent( ActionEvent aEvent )
  {
    try
    {
      Vector thdInfo = null;
      // On zos the thread counters are re-read in real time for the same qualifiers and handed to
      // lockCalcul before the display refresh; on uwo only the display is refreshed.
      if( null != resourceConfCtrl && serverOS.equalsIgnoreCase( "zos" ) )
      {
        resourceConfCtrl.setData( null, null, null, null, true );
        try
        {
          int saveMode = resourceConfCtrl.getProcessingMode();
          // Processing mode 70 is set only while adding the detail level and then restored, the
          // same sequence as in setupResource.
          resourceConfCtrl.setProcessingMode( 70 );
          resourceConfCtrl.addLevelOfDetail( detail, null, null, true );
          resourceConfCtrl.setProcessingMode( saveMode );
          thdInfo = resourceConfCtrl.getCounters( "REPTHLCK", "REPLOTHR", qualifiers ); // read the counters values from dbPool...
          lockCalcul.setTable( selectedLckRow, thdInfo );

        }
        catch( Exception e )
        {
          handleException( e );
        }
      }

      getSnapshotDisplay().setQualifierList( resQualifiers );
      // A null timestamp puts the display, and with it the cancel checks, into real time.
      getSnapshotDisplay().setHistoryTimestamp( null );
      getSnapshotDisplay().refresh();
    }
    catch( java.lang.Throwable aExcep )
    {
      handleException( aExcep );
    }
  }

  /**
   * Implementation of refreshDataEvent.
   *
   * @param selected
   *            the selected history timestamp
   */
  @Override
  public void refreshDataEvent( TODCounter selected )
  {
    try
    {
      Vector thdInfo = null;
      if( null != resourceConfCtrl && serverOS.equalsIgnoreCase( "zos" ) )
      {
        // Same sequence as the real-time refresh, but reading at the selected history timestamp.
        resourceConfCtrl.setData( null, null, null, selected, true );
        try
        {
          int saveMode = resourceConfCtrl.getProcessingMode();
          resourceConfCtrl.setProcessingMode( 70 );
          resourceConfCtrl.addLevelOfDetail( detail, null, null, true );
          resourceConfCtrl.setProcessingMode( saveMode );
          thdInfo = resourceConfCtrl.getCounters( "REPTHLCK", "REPLOTHR", qualifiers ); // read the counters values from dbPool...
          lockCalcul.setTable( selectedLckRow, thdInfo );
          getSnapshotDisplay().setQualifierList( resQualifiers );
        }
        catch( Exception e )
        {
          handleException( e );
        }
      }
      // A non-null timestamp makes isForceApplPossible and isCancelActivityPossible return false.
      getSnapshotDisplay().setHistoryTimestamp( selected );
      getSnapshotDisplay().refresh();
    }
    catch( java.lang.Throwable aExcep )
    {
      handleException( aExcep );
    }
  }

  /**
   * @param type
   *            java.lang.String
   */
  private final void setPllck( String type )
  {
    pllck = NLSUtilities.toLowerCase( type );
  }

  /**
   * Visible the popup-menu if the selection is done and the popup enabled.
   */
  private void setPopupMenuVisible( MouseEvent aEvent, boolean show )
  {
    // Showing first re-evaluates item enablement with the same attribute test as handleEvent;
    // hiding only sets the popup invisible.
    if( show )
    {
      try
      {
        boolean compareValue = false;
        Counter strCtr = null;
        stdLoc.setCounterTable( getSnapshotDisplay().getMainController().getCounterTable() );
        if( aSubsystem.isUWO() )
        {
          strCtr = stdLoc.getCounter( "APLL302" ); //$NON-NLS-1$
        }
        else if( aSubsystem.isZOS() )
        {
          strCtr = stdLoc.getCounter( "QWHCAID" ); //$NON-NLS-1$
        }

        if( strCtr != null )
        {
          compareValue = ( strCtr.getAttribute() != 215 );
        }

        if( compareValue )
        {
          TraceRouter.println( TraceRouter.LOCKING, TraceRouter.DETAILED,
                               "Table is not empty... enable popup..." ); //$NON-NLS-1$
          // Unlike the menu bar, the popup sets all four items the same way on both platforms;
          // cancel and cancelact follow the capability checks.
          tablePopupMenu.setEnabledMenuItem( "selected.thddetails", true );
          tablePopupMenu.setEnabledMenuItem( "selected.cancelthd", true );
          tablePopupMenu.setEnabledMenuItem( "selected.cancel", isForceApplPossible() );
          tablePopupMenu.setEnabledMenuItem( "selected.cancelact", isCancelActivityPossible() ); // UWO
        }
        else
        {
          TraceRouter.println( TraceRouter.LOCKING, TraceRouter.DETAILED,
                               "Nothing in table... disable popup..." ); //$NON-NLS-1$
          tablePopupMenu.setEnabledMenuItem( "selected.thddetails", false ); //$NON-NLS-1$
          tablePopupMenu.setEnabledMenuItem( "selected.cancelthd", false ); //$NON-NLS-1$
          tablePopupMenu.setEnabledMenuItem( "selected.cancel", false ); //$NON-NLS-1$
          tablePopupMenu.setEnabledMenuItem( "selected.cancelact", false ); //$NON-NLS-1$
        }
      }
      catch( Exception e )
      {
        TraceRouter.println( TraceRouter.LOCKING, TraceRouter.DETAILED,
                             "Exception: Nothing in table... disable popup..." ); //$NON-NLS-1$

        tablePopupMenu.setEnabledMenuItem( "selected.thddetails", false ); //$NON-NLS-1$
        tablePopupMenu.setEnabledMenuItem( "selected.cancelthd", false ); //$NON-NLS-1$
        tablePopupMenu.setEnabledMenuItem( "selected.cancel", false ); //$NON-NLS-1$
        tablePopupMenu.setEnabledMenuItem( "selected.cancelact", false ); //$NON-NLS-1$
      }
      // The popup opens at the click point, relative to the Table found in the display.
      tablePopupMenu.show( getTableFromSnapshotDisplay( getSnapshotDisplay() ), aEvent.getX(), aEvent.getY() );
    }
    else
    {
      tablePopupMenu.setVisible( show );
    }
  }

  /**
   * @param type
   *            java.lang.String
   */
  private final void setResType( String type )
  {
    resType = NLSUtilities.toLowerCase( type );
  }

  /**
   * The processing needed for this function: reads the data of the selected resource
   */
  private void setupResource()
  {
    Object aObject = null;
    Vector thdInfo = null;
    try
    {
      //
      // Create DB2Control for resources in focus
      //
      if( serverOS.equalsIgnoreCase( "zos" ) )
      {
        // Only a zos server gets the second controller, loading in real time or at the history
        // timestamp passed in.
        resourceConfCtrl = new BaseController( this.getKeyListener(), aLocalEventHandler, aSubsystem.getSessionPool(),
                                               "db2_" + serverOS + "_lockingconflicts" );
        resourceConfCtrl.setMonitoredObject( aSubsystem.getName() );
        resourceConfCtrl.setRefresh( true );
        resourceConfCtrl.setProcessingMode( 68 );
        resourceConfCtrl.setData( null, null, null, currentTODCounter, true );
      }
      if( aSubsystem.isZOS() )
      {
        //
        // Get 'detail level' for data request
        //
        Root rootXmlLckConf = XMLHandler.load( "db2_" + serverOS + "_lockingconflicts" ); // NLS_MOD //$NON-NLS-1$ //$NON-NLS-2$
        // The detail node is the pmdetail nested in the first pmdetail; it is kept for the
        // refreshes.
        detail = (Node) rootXmlLckConf.getElementsByTagName( "pmdetail" ).next();
        detail = (Node) ( (Element) detail ).getElementsByTagName( "pmdetail" ).next();
        //
        try
        {
          int saveMode = resourceConfCtrl.getProcessingMode();
          resourceConfCtrl.setProcessingMode( 70 );
          resourceConfCtrl.addLevelOfDetail( detail, null, null, true );
          resourceConfCtrl.setProcessingMode( saveMode );

          // Qualifiers are the lock row's T3RES and T3TOKEN counters; a missing key leaves a null
          // entry.
          qualifiers[0] = (Counter) selectedLckRow.get( "T3RES" ); //$NON-NLS-1$
          qualifiers[1] = (Counter) selectedLckRow.get( "T3TOKEN" ); //$NON-NLS-1$

          thdInfo = resourceConfCtrl.getCounters( "REPTHLCK", "REPLOTHR", qualifiers ); // read the counters values from dbPool...
        }
        catch( Exception e )
        {
          handleException( e );
        }
      }
      else if( serverOS.equalsIgnoreCase( "uwo" ) )
      {
        // uwo builds four qualifiers from the lock row, pairing LCK555 to LCK557 and APLL739 with
        // RES555 to RES557 and RES739 by index.
        String qualCounter[] = new String[4];
        String valueCounter[] = new String[4];
        qualCounter[0] = "LCK555"; // NLS_MOD //$NON-NLS-1$
        qualCounter[1] = "LCK556"; // NLS_MOD //$NON-NLS-1$
        qualCounter[2] = "LCK557"; // NLS_MOD //$NON-NLS-1$
        qualCounter[3] = "APLL739"; // NLS_MOD //$NON-NLS-1$
        valueCounter[0] = "RES555"; // NLS_MOD //$NON-NLS-1$
        valueCounter[1] = "RES556"; // NLS_MOD //$NON-NLS-1$
        valueCounter[2] = "RES557"; // NLS_MOD //$NON-NLS-1$
        valueCounter[3] = "RES739"; // NLS_MOD //$NON-NLS-1$
        resCounters = getSnapshotDisplay().getMainController().getQualifierCounterList( selectedLckRow, qualCounter, valueCounter );
        resQualifiers = new QualifierList();
        for( int i = 0; i < resCounters.length; i++ )
        {
          // Add the wished Counter to the qualifiers of the frame
          this.resQualifiers.add( resCounters[i] );
        }
      }
      //
      if( serverOS.equalsIgnoreCase( "zos" ) )
      {
        // On zos the calculator gets the thread rows; on uwo it gets none.
        lockCalcul.setTable( selectedLckRow, thdInfo );
      }
      else if( serverOS.equalsIgnoreCase( "uwo" ) )
      {
        lockCalcul.setTable( selectedLckRow, null );
      }
      if( serverOS.equalsIgnoreCase( "zos" ) )
      {
        aObject = selectedLckRow.get( "T3TYPE" );
      } // NLS_MOD
      else if( serverOS.equalsIgnoreCase( "uwo" ) )
      {
        aObject = selectedLckRow.get( "RES5553" );
      }
      // A missing type value throws here and leaves pllck null, so initialize stops.
      setResType( aObject.toString().trim() );
      if( null != thdInfo && !thdInfo.isEmpty() )
      {
        // pllck comes from the first thread row only; without rows or without a value it is empty.
        aObject = ( (Hashtable) thdInfo.elementAt( 0 ) ).get( "T3PLLCK" );
        if( aObject != null )
        {
          setPllck( aObject.toString().trim() );
        }
        else
        {
          setPllck( "" );
        }
      }
      else
      {
        setPllck( "" );
      }
    }
    catch( Exception e )
    {

      handleException( e );
    }
  }

  /**
   * This method is responsible for calling threaddetail frame.
   *
   * @param tableElement
   *            java.lang.Object - the internal table element that should be displayed.
   */
  private void showThreadDetail( Object tableElement )
  {
    // A null table or no selected row shows message 2100.
    PMFrame obj = null;
    // that we have to check to not executed this method
    // from other functions.
    if( tableElement == null )
    {
      msg.showMessageBox( 2100 );
      return;
    }
    Table summaryTable = (Table) tableElement;
    Hashtable selectedRow = summaryTable.getFirstSelectedHashRow();
    if( selectedRow == null )
    {
      msg.showMessageBox( 2100 );
      return;
    }
    // Rows whose key counter reads N/P CTRL are ignored silently; on uwo a row with both APLL302
    // and APLL316 reading N/P is also ignored outside demo mode.
    if( ( aSubsystem.isZOS() && selectedRow.get( "QWHCAID" ).toString().equalsIgnoreCase( "N/P CTRL" ) )
        || ( aSubsystem.isUWO() && selectedRow.get( "APLL302" ).toString().equalsIgnoreCase( "N/P CTRL" ) ) )
    {
      return;
    }
    if( !isInDemoMode() && aSubsystem.isUWO() &&
        ( (Counter) selectedRow.get( "APLL302" ) ).toString().equalsIgnoreCase( "N/P" ) &&
        ( (Counter) selectedRow.get( "APLL316" ) ).toString().equalsIgnoreCase( "N/P" ) )
    {
      return;
    }
    //
    // Outside the demo mode the selected row must contain the identifying counters.
    //
    if( !demoMode ) // NLS_MOD
    {
      // Outside demo mode the row has to hold all identifying keys; otherwise nothing opens and no
      // message appears.
      if( serverOS.equalsIgnoreCase( "zos" ) )
      {
        if( !selectedRow.containsKey( "QWHCAID" ) ||
            !selectedRow.containsKey( "QWHAMEMN" ) ||
            !selectedRow.containsKey( "QW0148AC" ) ||
            !selectedRow.containsKey( "QW0148LU" ) ||
            !selectedRow.containsKey( "QWHDRQNM" ) )
        {
          return;
        }
      }
      else if( serverOS.equalsIgnoreCase( "uwo" ) )
      {
        if( !selectedRow.containsKey( "APLL302" ) ||
            !selectedRow.containsKey( "APLL316" ) )
        {
          return;
        }
      }
    }
    //
    // Threaddetails have to use a Qualifierlist containing the
    // 2 identifying Counters QW0148AC and QW0148LU only.
    //
    try
    {
      // Both platforms build a two-counter qualifier from the row by pairing names by index: zos
      // pairs QUALACE and WQALLUWI with QW0148AC and QW0148LU, uwo pairs QW0148AC and QW0148LU
      // with APLL316 and APLL302.
      if( serverOS.equalsIgnoreCase( "zos" ) )
      {
        //
        // Counter for a single thread
        //
        String qualCounter[] =
        {
          "QUALACE", "WQALLUWI"
        };
        String valueCounter[] =
        {
          "QW0148AC", "QW0148LU"
        };
        threadCounters = getSnapshotDisplay().getMainController().getQualifierCounterList( selectedRow,
                                                                                           qualCounter,
                                                                                           valueCounter );
        threadQualifier = new QualifierList();
        for( int i = 0; i < threadCounters.length; i++ )
        {
          // Add the wished Counter to the qualifiers of the frame
          this.threadQualifier.add( threadCounters[i] );
        }
      }
      else if( serverOS.equalsIgnoreCase( "uwo" ) ) // NLS_MOD
      {
        //
        // Counter for a single thread
        //
        String qualCounter[] = new String[2];
        String valueCounter[] = new String[2];
        qualCounter[0] = "QW0148AC";
        qualCounter[1] = "QW0148LU"; // NLS_MOD
        valueCounter[0] = "APLL316"; // NLS_MOD
        valueCounter[1] = "APLL302"; // NLS_MOD
        threadCounters = getSnapshotDisplay().getMainController().getQualifierCounterList( selectedRow,
                                                                                           qualCounter,
                                                                                           valueCounter );
        threadQualifier = new QualifierList();
        for( int i = 0; i < threadCounters.length; i++ )
        {
          // Add the wished Counter to the qualifiers of the frame
          this.threadQualifier.add( threadCounters[i] );
        }
      }
    }
    catch( Exception aExcp )
    {
      handleException( aExcp );
      return;
    }
    // Without a qualifier list, message 2100 is shown and nothing opens.
    if( threadQualifier == null )
    {
      msg.showMessageBox( 2100 );
      return;
    }
    try
    {
      //
      // Determine the member and the authorization ID of the selected thread
      // ('QWHAMEMN' resp. 'MEMBER' in case UWO)
      //
      String currentMember = null;
      String authID = null;
      String authCounterName = null;
      // The member comes from QWHAMEMN or MEMBER, falling back to the subsystem's logic name or
      // member name; authID is the trimmed text used in the title.
      if( serverOS.equalsIgnoreCase( "zos" ) ) // NLS_MOD
      {
        if( selectedRow.get( "QWHAMEMN" ) != null )
        {
          currentMember = ( (StringCounter) selectedRow.get( "QWHAMEMN" ) ).toString();
        }
        else
        {
          currentMember = aSubsystem.getLogicName();
        }
        if( selectedRow.get( "QWHCAID" ) != null )
        {
          authID = ( (StringCounter) selectedRow.get( "QWHCAID" ) ).toString().trim();
        } // NLS_MOD
        authCounterName = "QWHCAID"; // NLS_MOD
      }
      else if( serverOS.equalsIgnoreCase( "uwo" ) )
      { // NLS_MOD
        if( selectedRow.get( "MEMBER" ) != null )
        {
          currentMember = ( (StringCounter) selectedRow.get( "MEMBER" ) ).toString();
        }
        if( currentMember == null )
        {
          currentMember = aSubsystem.getMemberName();
        }
        if( selectedRow.get( "APLL316" ) != null )
        {
          authID = ( (StringCounter) selectedRow.get( "APLL316" ) ).toString().trim();
        } // NLS_MOD
        authCounterName = "APLL316"; // NLS_MOD
      }
      //
      // if authID is null this means we open a threaddetail of an inactive thread so we need a substitute to the authID
      // for using it on the title of the frame detail
      //
      if( authID == null )
        authID = "";
      //
      // Now verify if the Thread still exists.
      // We ask directly the CounterTable for that information and not the SnapshotDisplay.
      //
      String correspondingSymbnames[] =
      {
          "QW0148LU", "QW0148AC"
      };
      // In real time and outside demo mode the thread has to be present in the current data;
      // otherwise message 2101 is shown and nothing opens.
      if( !demoMode && !historyEnabled &&
          !getSnapshotDisplay().getMainController().isQualifiedDataAvailable( threadQualifier,
                                                                              currentMember,
                                                                              correspondingSymbnames ) )
      {
        setWaitMousePointer( false );
        msg.showMessageBox( 2101 );
        return;
      }
      //
      this.setWaitMousePointer( true );
      // Now build the thread identifier
      ThreadUIDModel identifier = new ThreadUIDModel();
      // The identifier carries the ACE and LUW ID counters, or none in demo mode; getFrame uses it
      // to find an existing detail frame.
      if( !demoMode ) // NLS_MOD
      {
        identifier.setPrimAuth( null );
        identifier.setAce( threadCounters[0] );
        identifier.setLuwID( threadCounters[1] );
      }
      else
      {
        identifier.setPrimAuth( null );
        identifier.setAce( null );
        identifier.setLuwID( null );
      }
      identifier.setUser( aSubsystem.getUserID() );
      identifier.setSubsystem( aSubsystem.getLogicName() );
      identifier.setFunction( "DGOKTHRD" );
      identifier.setHelpID( "THRD" );
      identifier.setParent( getParentFrame() );
      String member;
      if( demoMode ) // NLS_MOD
      {
        member = "QWHAMEMN";
      }
      else
      {
        member = currentMember;
      }
      // The texts of IntCounters with attributes 193, 215 and 195 are compared with the member; a
      // match makes the detail monitor the subsystem name instead.
      String na = new IntCounter( "", 0, (short) 193, 0, 5 ).toString(); //$NON-NLS-1$
      String np = new IntCounter( "", 0, (short) 215, 0, 5 ).toString(); //$NON-NLS-1$
      String nc = new IntCounter( "", 0, (short) 195, 0, 5 ).toString(); //$NON-NLS-1$
      if( member.equalsIgnoreCase( na ) || member.equalsIgnoreCase( np ) || member.equalsIgnoreCase( nc ) )
      {
        identifier.setMonitoredObject( aSubsystem.getName() );
      }
      else
      {
        identifier.setMonitoredObject( member );
        // On uwo the member is also set as the partition identifier.
        if( serverOS.equalsIgnoreCase( "uwo" ) )
        {
          identifier.setPartitionIdentifier( member );
        }
      }
      //
      // Check if the specific frame already exists.
      // A FrameExist means set to Visible and toFront.
      //
      obj = this.getFrame( identifier );
      // A new detail frame is created only when getFrame finds none; an existing one is restored
      // and brought to the front.
      if( obj == null ) // there is no MDI child frame so create one....
      {
        String detailTitle = null;
        String threadDetailsTitle = null; // NLS_MOD
        //
        // verify which title is to set
        //
        if( subsysInfo != null &&
            !( (String) subsysInfo.get( "PMSERVER_OS" ) ).equalsIgnoreCase( "zos" ) ) // NLS_MOD
        {
          if( subsysInfo == null ||
              ( (String) subsysInfo.get( "PMSERVER_OS" ) ).equalsIgnoreCase( "uwo" ) ) // NLS_MOD
          {
            // A uwo server gets the application details title; zos, or missing subsystem info,
            // gets the thread detail title.
            threadDetailsTitle = resNLSB1.getString( "ApplicationDetails_Title" ); // NLS_MOD
          }
        }
        else
        {
          threadDetailsTitle = resNLSB1.getString( "Thread_Detail" ); // NLS_MOD
        }
        //
        if( demoMode ) // NLS_MOD
        {
          // The demo title names the QWHCAID column; otherwise it shows the auth counter's column
          // name and the trimmed auth ID, e.g. 'SYS1 - <title> (<column>: USER1)'.
          detailTitle = aSubsystem.getLogicName() +
                        " - " +
                        threadDetailsTitle + // NLS_MOD
                        " (" +
                        ( (CounterTableModel) summaryTable.getTable().getModel() ).getHashColumnName().get( "QWHCAID" ) + // NLS_MOD
                        ": " + "Demo Mode" + ")"; // NLS_MOD
        }
        else
        {
          detailTitle = aSubsystem.getLogicName() +
                        " - " +
                        threadDetailsTitle + // NLS_MOD
                        " (" +
                        ( (CounterTableModel) summaryTable.getTable().getModel() ).getHashColumnName().get( authCounterName ) +
                        ": " + // NLS_MOD
                        authID +
                        ")"; // NLS_MOD
        }
        // When the monitored object differs from the subsystem name, the title is wrapped by the
        // THRD_DetailTitle pattern together with that object.
        if( !identifier.getMonitoredObject().equalsIgnoreCase( aSubsystem.getName() ) )
        {
          Object[] param =
          {
              detailTitle, identifier.getMonitoredObject()
          };
          detailTitle = MessageFormat.format( resNLSB1.getString( "THRD_DetailTitle" ), param ); // NLS_MOD
        }
        //
        // An enabled history slider means that we are in history mode.
        //
        if( getSnapshotToolBar().getHistorySlider().isEnabled() )
        {
          // With the history slider enabled, the detail opens at the toolbar's selected timestamp;
          // otherwise it opens in real time.
          threadDetail = new ThreadDetail( identifier, aSubsystem, threadCounters, detailTitle, subsysInfo,
                                           getSnapshotToolBar().getCurrentSelected() ); // history mode
        }
        else
        {
          threadDetail = new ThreadDetail( identifier, aSubsystem, threadCounters, detailTitle, subsysInfo, null ); // real time mode
        }
        threadDetail.setupFrame();
        threadDetail.setVisible( true );
      }
      else
      // frame exist on canvas so focus on this one
      {
        obj.setState( 0 );
        obj.toFront();
      }
      this.setWaitMousePointer( false ); // Mouse ready
    }
    catch( Throwable aExcp )
    {
      //
      // An error was catched. Check if PMFrame obj was created, if so remove from framelist
      //
      if( obj != null )
      {
        // If getFrame returned a frame before the failure, that frame is removed from the frame
        // list.
        removeFromFrameList( obj );
      }
      //
      // Now go to handle the error.
      //
      handleException( aExcp );
    }
    // The wait pointer is reset on every path that reaches the end.
    this.setWaitMousePointer( false ); // Mouse ready
  }
}
