/*
 * Runs a background thread that keeps one deadlock event monitor per cataloged database, reads the
 * records those monitors write to files, and stores each complete deadlock in the DB2PM tables.
 * run() calls initialize() once, then repeats iterate() and waits on this object until wakeup()
 * sets isWakenUp; shutdown() sets the terminating flag before calling wakeup(). Each database's
 * connection, file reader and pending deadlocks are held in a MyDatabaseModel inside hashDatabase,
 * and every row is written through the shared conDB2PM connection. A deadlock waits in its
 * database's hashDeadlock until its count of connection records is reached, and is then written
 * under one key to EVENTLOG, EV_DEADLOCK and EV_DLCONN. Failures are reported through
 * processException, and cleanup() stops the timer, switches off and drops each monitor, and closes
 * the connections.
 */
package com.ibm.db2pm.server.excp;

import com.ibm.db2pm.server.base.Native;
import com.ibm.db2pm.server.base.PELog;
import com.ibm.db2pm.server.base.TraceRouter;

import java.io.EOFException;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This is the file event capture (EXCP) thread.
 * 
 * It uses the following system properties:
 *    db2pe.instance      = instance name, used as a directory below the
 *                          home directory
 *    db2pe.homedir       = root directory of the event monitor files
 *    db2pe.excp_interval = interval (in seconds) between 2 monitor iterations
 *                          (default is 20 seconds)
 *    db2pe.excp_logsize  = maximum number of rows of table DB2PM.EVENTLOG
 * 
 * For all cataloged databases a global deadlock event monitor is created.
 * The event monitor writes its files to the directory
 * 
 *      {db2pe.homedir}/{db2pe.instance}/EXCP/{database name}
 * 
 * The EXCP thread reads the deadlock events from the event monitor files
 * and writes them to the DB2PM tables.
 */
public class EXCPMonitor extends Thread implements EXCPTimerListener
{
        
    /**
     * Prefix strings for messages; every message this class passes to processException begins with
     * excpError.
     */
    protected String excpError   = "EXCP monitor error  : ";     //$NON-NLS-1$
    protected String excpWarning = "EXCP monitor warning: ";     //$NON-NLS-1$
    protected String excpInfo    = "EXCP monitor info   : ";     //$NON-NLS-1$
    
    /**
     * Connection to the DB2PM database, with autocommit off, used for every table insert and PELog
     * write. When DB2PM is itself a monitored database, its MyDatabaseModel holds this same
     * object, so it must not be closed separately on that path.
     */
    protected Connection conDB2PM;  
    /**
     * Volatile so that shutdown() called from another thread is seen by the loops in run(),
     * iterate() and iterateDB() without extra locking.
     */
    protected volatile boolean terminating = false;          // Set to true to terminate this daemon
    /**
     * Guarded by this object's lock: wakeup() sets it and run() clears it after each wait, so a
     * wakeup that arrives while iterate() is still running is not lost.
     */
    protected boolean isWakenUp = false;
    protected String db2peInstance;            // local instance name
    protected String db2peHomeDir;
    /**
     * Read from db2pe.excp_logsize again on every pass, so a change to the property takes effect
     * without a restart.
     */
    protected int db2peExcp_logsize;
    /**
     * Interval in seconds between passes, as read from db2pe.excp_interval.
     */
    protected int db2peExcp_interval;
    protected EXCPTimer excpTimer = null;
    /**
     * Same interval in milliseconds, as the timer expects, for example 20 seconds gives 20000.
     */
    protected int timerDelay;
    /**
     * Default interval in seconds, used when the property is missing, is not a number, or is 0.
     */
    static final int DEFAULT_TIMER_DELAY           = 20;
    
    /**
     * Registered with EVMTrace in the constructor and removed at the end of run().
     */
    protected MyTraceListener traceListener = null;
    
    /**
     * Name of the DB2PM database; used in its JDBC URL and, ignoring case, to recognize DB2PM in
     * the list of cataloged databases.
     */
    static final String DB2PM = "DB2PM";                                //$NON-NLS-1$
    /**
     * The event monitor name used in every CREATE, DROP, SET, FLUSH and state query, so each
     * database holds at most one monitor under this name.
     */
    static final String DB2PM_EXCP_MONITOR      = "DB2PM_EXCP_MONITOR"; //$NON-NLS-1$
    
    /**
     * Event codes handed to every EVMFile this class creates.
     */
    static final int eligibleEventList[] = { 114, 108, 109, 105, 106 };

    /**
     * Error constants
     */
    static final int ERROR_UNEXPECTED_SEQUENCE_OF_RECORDS = 102;    
    /**
     * Error codes carried by the EXCPException instances this class throws, one per failing step.
     */
    static final int ERROR_NO_DATABASES_TO_MONITOR        = 103;
    static final int ERROR_HOMEDIR_NOT_AVAILABLE          = 104;
    static final int ERROR_RETRIEVING_MONITOR_STATE       = 105;
    static final int ERROR_SETTING_MONITOR_STATE          = 106;
    static final int ERROR_DROPPING_EVENT_MONITOR         = 107;
    static final int ERROR_CREATING_EVENT_MONITOR         = 108;
    static final int ERROR_FLUSHING_EVENT_MONITOR         = 109;
    static final int ERROR_UNABLE_TO_CREATE_PATH          = 110;

    /**
     * Database name to MyDatabaseModel; only databases whose initializeDB() succeeded are entered,
     * and cleanup() removes each entry after it has been released.
     */
    protected Hashtable hashDatabase;
    protected Hashtable hashDeadlock;
    
    /**
     * EXCP background thread database holding model 
     */
    private class MyDatabaseModel
    {
        /**
         * Either a connection of its own or conDB2PM itself when the database is DB2PM.
         */
        Connection connection;
        String serverInstanceName;
        String databaseName;
        /**
         * Version taken from the file's log header; values below 7 make iterateDBEvent call
         * setParticipant before storing.
         */
        long version;
        /**
         * File reader for this database's monitor directory; iterateDB sets it to null and then
         * rebuilds it when the monitor has to be recreated.
         */
        EVMFile evmonFile;
        /**
         * Deadlock events still waiting for their connection records, keyed by the deadlock's
         * start time.
         */
        Hashtable hashDeadlock;
        
        public MyDatabaseModel( Connection connection, String serverInstanceName, String databaseName, long version, EVMFile evmonFile )
        {
            this.connection = connection;
            this.serverInstanceName = serverInstanceName;
            this.databaseName = databaseName;
            this.version = version;
            this.evmonFile = evmonFile;
            // Each database starts with an empty set of pending deadlocks.
            hashDeadlock = new Hashtable();
        }
    } // MyDatabaseModel ...

    /**
     * EXCP background thread deadlock holding model 
     */
    private class MyDeadlockModel
    {
        /**
         * The deadlock record; its dl_conns value sets how many connection records complete it.
         */
        EVM_DeadlockEvent deadlockEvent;
        /**
         * Connection records in the order they were read; setParticipant numbers them in this
         * order.
         */
        Vector vectorDlConnEvent;
        
        public MyDeadlockModel( EVM_DeadlockEvent de )
        {
            deadlockEvent = de;
            vectorDlConnEvent = new Vector();
        }
    } // MyDeadlockModel ...

    /**
     * EXCP background thread trace listener
     */
    private class MyTraceListener implements EVMTraceListener
    {
        MyTraceListener()
        {
            super();
        }
        
        /**
         * Maps EVM trace types to TraceRouter levels: 1 becomes 1, 2 and any unknown type become
         * 3, and 3 becomes 4, always with the same first argument.
         */
        public void traceData( String data, int type )
        {
            // Redirect EVM trace messages to the trace router
            switch (type)
            {
            case 1:     // Error message
                TraceRouter.println( 1024L, 1, data );
                break;
            case 2:
                TraceRouter.println( 1024L, 3, data );
                break;
            case 3:
                TraceRouter.println( 1024L, 4, data );
                break;
            default:
                TraceRouter.println( 1024L, 3, data );
                break;
            }
        }
    } // MyTraceListener ...
    
    /**
     * Constructor for an EXCPMonitor.
     */
    public EXCPMonitor()
    {
        super();
        traceListener = new MyTraceListener();
        // Registering here means trace output from the very first EVM call is routed; the listener
        // is removed only at the end of run().
        EVMTrace.addListener( traceListener );
    } // EXCPMonitor ...

    /**
     * Clean up global resources held for the purpose of this thread
     * This method is called upon termination and after unexpected exceptions
     * to clean up all resources associated with the DAEMON.
     */
    protected void cleanup()
    {
        // Called at the end of run() and again by finalize(), so each step checks for null or
        // empty state first.
        EVMTrace.trace( "Shutting down EXCP thread ...", true );   //$NON-NLS-1$
        
        if ( excpTimer != null )
        {
            // The timer is stopped before the monitors are dropped.
            excpTimer.terminate();
        } // if ...
        
        if ( hashDatabase != null )
        {
            Enumeration enumeration = hashDatabase.keys();
            while ( enumeration.hasMoreElements() )
            {
                String dbName = (String)enumeration.nextElement();
                EVMTrace.trace(new StringBuffer("Cleanup up for database = ").append(dbName).append(" ...").toString(), true);                
                MyDatabaseModel databaseModel = (MyDatabaseModel)hashDatabase.get( dbName );
                // The file reader is released before the monitor and its connection.
                if ( databaseModel.evmonFile != null )
                    databaseModel.evmonFile.cleanup();
                try
                {
                    if ( databaseModel.connection != null )
                    {
                        // A state of 0 or more means the monitor exists; -1 means the state query
                        // found no row.
                        int monitorState = monitorGetState( databaseModel.connection );
                        if ( monitorState >= 0 )
                        {
                            // An active monitor (state 1) is switched off first so that it can
                            // then be dropped.
                            if ( monitorState == 1 )
                                monitorSetState( databaseModel.connection, 0 );
                            monitorDrop( databaseModel.connection );
                        } // if ...
                    } // if ...
                } // try
                catch ( Exception e )
                {
                    // A failure here is only traced, so the connection below is still closed.
                    EVMTrace.trace(new StringBuffer("Unable to reset event monitor DB2PM_EXCP_MONITOR, reason: ").append(e.toString()).toString(), 1, true);                    
                }
                try
                {
                    if ( databaseModel.connection != null )
                    {
                        EVMTrace.trace(new StringBuffer("Closing connection to database ").append(dbName).toString(), 2, true);                        
                        databaseModel.connection.close();
                        // For the DB2PM database the model shares conDB2PM; nulling it prevents a
                        // second close in the block after the loop.
                        if ( databaseModel.connection == conDB2PM )
                            conDB2PM = null;
                        databaseModel.connection = null;
                    } // if ...
                } // try
                catch ( Exception exc )
                {
                    String excMsg = new StringBuffer(excpError)
                    .append("unable to close connection to database = ").append(dbName)                //$NON-NLS-1$
                    .append(", reason:\n").append(exc.toString()).toString();                                   //$NON-NLS-1$
                    processException( excMsg, exc );
                } // catch ...
                // Removing the entry leaves hashDatabase empty, so a second cleanup() call skips
                // this loop.
                hashDatabase.remove( dbName );
            } // while ...
        } // if ...

        // Closes conDB2PM when no database model owned it; a close error is ignored because
        // shutdown is already under way.
        if ( conDB2PM != null )
        {
            try { conDB2PM.close(); } catch ( Exception e ) {}
            conDB2PM = null;
        } // if ...

        EVMTrace.trace( "Shutdown complete.", true );      //$NON-NLS-1$
    } // cleanup ...

    /**
     * Calls cleanup at the end
     */
    protected void finalize()
    {
        // After run() has already cleaned up, this call finds hashDatabase empty and conDB2PM
        // null, so only the timer terminate and the trace lines repeat.
        cleanup();
    } // finalize ...

    /**
     * Initialize this daemon
     */
    protected void initialize()
    {
        EVMTrace.trace(new StringBuffer("Initializing EXCP thread: ").append(Thread.currentThread().getName()).append(" ...").toString(), true);        
        try
        {
            // An unset property yields null, which is then written into paths as the text "null".
            db2peInstance = System.getProperty("db2pe.instance");                  //$NON-NLS-1$
            EVMTrace.trace(new StringBuffer("db2pe.instance\t\t= ").append(db2peInstance).toString(), 2, true);            //$NON-NLS-1$
            // If db2pe.homedir is unset, new File(null) below throws NullPointerException, which
            // the catch block turns into termination.
            db2peHomeDir  = System.getProperty("db2pe.homedir");                   //$NON-NLS-1$
            EVMTrace.trace(new StringBuffer("db2pe.homedir\t\t= ").append(db2peHomeDir).toString(), 2, true);                //$NON-NLS-1$
            // Integer.getInteger falls back to DEFAULT_TIMER_DELAY when the property is missing or
            // not a valid integer.
            db2peExcp_interval = Integer.getInteger("db2pe.excp_interval",DEFAULT_TIMER_DELAY).intValue(); //$NON-NLS-1$
            EVMTrace.trace(new StringBuffer("db2pe.excp_interval\t= ").append(db2peExcp_interval).toString(), 2, true);        //$NON-NLS-1$
            // Converts seconds to milliseconds, for example 20 becomes 20000.
            timerDelay = 1000 * db2peExcp_interval;
            // Defaults to the table's current limit; the value is only traced here and is applied
            // in iterate().
            db2peExcp_logsize = Integer.getInteger("db2pe.excp_logsize",DBT_Eventlog.getMaxRows()).intValue(); //$NON-NLS-1$
            EVMTrace.trace(new StringBuffer("db2pe.excp_logsize\t= ").append(db2peExcp_logsize).toString(), 2, true);        //$NON-NLS-1$
            
            File homeDirPath = new File( db2peHomeDir );                       
            // Checked before any database work, so a missing root directory stops the thread
            // without opening connections.
            if ( !homeDirPath.exists() )
            {            
                throw new EXCPException(new StringBuffer("Home directory for file event monitoring is not available, home directory = \"")
                        .append(db2peHomeDir).append("\"").toString(), ERROR_HOMEDIR_NOT_AVAILABLE);
            } // if ...
    
            // Loads the DB2 application driver class so that DriverManager can resolve the
            // jdbc:db2: URLs used here and in initializeDB().
            Class.forName("COM.ibm.db2.jdbc.app.DB2Driver");                               //$NON-NLS-1$
            String url = "jdbc:db2:"+DB2PM;                                                 //$NON-NLS-1$
            EVMTrace.trace("Connecting to DB2PM... ", true);                     //$NON-NLS-1$
            // Opens jdbc:db2:DB2PM.
            conDB2PM = DriverManager.getConnection( url );
            EVMTrace.trace( "Connected to DB2PM", true);         //$NON-NLS-1$
            // Autocommit is off so that each insert method commits explicitly and
            // iterateDBDeadlockEvent can roll back a failed insert.
            conDB2PM.setAutoCommit( false );
            
            // Get list of cataloged databases and have one deadlock event
            // monitor file per database:            
            hashDatabase = new Hashtable();
            // Names come from the native catalog lookup; the list may repeat a name.
            Vector vDBNames = getInstanceDBNames();
            EVMTrace.trace(new StringBuffer("Retrieving intance's DB names: ").append(vDBNames).toString(), 3, true);//$NON-NLS-1$
            Iterator iter = vDBNames.iterator();   
            while ( iter.hasNext() )
            {
                String dbName = (String)iter.next();
                // A repeated name is initialized only once.
                if ( hashDatabase.get( dbName ) == null )
                {
                    MyDatabaseModel databaseModel = initializeDB( dbName );
                    // A database that failed has already been reported by initializeDB() and is
                    // left out of the table rather than stopping startup.
                    if ( databaseModel != null )
                        hashDatabase.put( dbName, databaseModel );
                } // if ...
            } // while ...
            
            // Monitoring continues only if at least one database could be set up.
            if ( hashDatabase.size() == 0 )
            {
                throw new EXCPException(                      
                    "No databases to monitor.",      
                    ERROR_NO_DATABASES_TO_MONITOR );
            } // if ...

            // In case the db2pe.excp_interval property is specified
            // as 0 (zero), we use the default:
            if ( timerDelay == 0 )
                timerDelay = 1000 * DEFAULT_TIMER_DELAY;
            
            // Start EXCP timer. This drives the monitoring of deadlock events
            // stored in the event monitor file.
            excpTimer = new EXCPTimer(timerDelay);
            // The timer is given this object as its listener and started only after every database
            // has been initialized.
            excpTimer.addListener(this);
            excpTimer.start();      
            
            EVMTrace.trace( "EXCP thread initialization complete.", true );     //$NON-NLS-1$
            return;
        } // try
        catch ( Exception exc )
        {
            // Setting the flag makes run() skip its loop and go straight to cleanup().
            setTerminating( true );
            
            String excMsg = new StringBuffer(excpError)       
              .append("Unable to start event monitoring, reason:\n").append(exc.toString()).toString();          //$NON-NLS-1$
            processException( excMsg, exc );
        } // catch ...
    } // initialize ...

    /**
     * Initialize a database in this daemon
     */
    protected MyDatabaseModel initializeDB( String dbName )
    {
        // These locals live outside the try so that the catch block can release whatever was
        // acquired before the failure.
        MyDatabaseModel databaseModel = null;
        String dbHomeDir = null;
        Connection connection = null;
        EVMFile evmonFile = null;
        int monitorState = -1;
        
        EVMTrace.trace(new StringBuffer("------------------------------  Initialize for database \"").append(dbName).append("\"").toString(), 2, true);
        try
        {
            connection = null;
            // DB2PM reuses the existing connection rather than opening a second one; the catch
            // block below therefore leaves it open.
            if ( dbName.equalsIgnoreCase( DB2PM ) )
            {
                connection = conDB2PM;
            } // if ...
            else
            {
                EVMTrace.trace(new StringBuffer("Connecting to database ").append(dbName).toString(), true);
                String url = new StringBuffer("jdbc:db2:").append(dbName).toString();
                connection = DriverManager.getConnection( url );
                EVMTrace.trace(new StringBuffer("Connected to ").append(dbName).toString(), true);
            } // if else ...
            // Create home directory if necessary, do not manage log files,
            // our file monitor will delete log files after processing them

            dbHomeDir = new StringBuffer(db2peHomeDir)
                .append(File.separator).append(db2peInstance)
                .append(File.separator).append("EXCP")
                .append(File.separator).append(dbName).toString();
            
            File dbHomeDirPath = new File( dbHomeDir );  
                       
            // Each level is created in turn because initializeDBPath() uses mkdir, which creates
            // only one level; levels that already exist are skipped.
            if ( !dbHomeDirPath.exists() )
            {
                String path = db2peHomeDir;                           
                path = new StringBuffer(path).append(File.separator).append(db2peInstance).toString();
                initializeDBPath( path );            
                path = new StringBuffer(path).append(File.separator).append("EXCP").toString();
                initializeDBPath( path );                
                path = new StringBuffer(path).append(File.separator).append(dbName).toString();
                initializeDBPath( path );
            }
            // Get the current monitor state:
            monitorState = monitorGetState( connection );   
            // A monitor left over from an earlier run is dropped so that it is recreated with the
            // current path and options.
            if ( monitorState >= 0 )
            {
                // If the monitor is switched on, we set it off
                // and then drop it:
                if ( monitorState == 1 )
                    monitorState = monitorSetState( connection, 0 );
                // monitorDrop returns -1, so the catch block below knows that no monitor is left
                // to drop.
                monitorState = monitorDrop( connection );
            } // if ...
            
            // Now create and start the event monitor for deadlocks
            monitorState = monitorCreate( connection, dbHomeDir );
            monitorState = monitorSetState( connection, 1 );
            
            // Now instantiate the EVM file handler for this monitor:
            EVMTrace.trace(new StringBuffer("Instantiating event monitor file object for path \"").append(dbHomeDir).append("\"").toString(), 3, true);
            // The reader is set to delete event files; header parsing below fails the whole
            // database if the file layout is unexpected.
            evmonFile = new EVMFile( dbHomeDir, eligibleEventList );
            evmonFile.setDeleteFile( true );
            databaseModel = initializeDBHeader( connection, evmonFile );
        } // try
        catch ( Exception exc )
        {
            String excMsg = new StringBuffer(excpError)
                .append("Unable to monitor database \"").append(dbName)
                .append("\", reason:\n").append(exc.toString()).toString();    //$NON-NLS-1$
            // Logged before resources are released; the method then returns null, so the database
            // is left out of monitoring.
            processException( excMsg, exc );

            // Free resources before we terminate ...
            
            // Free file monitor resources:
            if ( evmonFile != null )
                try { evmonFile.cleanup(); } catch ( Exception e ) {}

            // Drop event monitor on the database            
            if ( monitorState >= 0 )
            {
                // If the monitor is switched on, we set it off
                // and then drop it:
                try {
                    // The same off-then-drop order as in cleanup(); any error is ignored because
                    // the database is being abandoned anyway.
                    if ( monitorState == 1 )
                        monitorSetState( connection, 0 );                
                    monitorDrop( connection );
                } // try
                catch ( Exception e ){}
            } // if ..
                
            // Close connection to database
            if ( connection != null && connection != conDB2PM)
                try { connection.close(); } catch ( Exception e ) {}
            
        } // catch ...
        // Null unless every step, including header parsing, succeeded.
        return databaseModel;        
    } // initializeDB ...

    /**
     * Initialize a database directory in this daemon
     */
    protected void initializeDBPath( String path )
        throws Exception
    {
        
        // An existing path is accepted as it is; otherwise exactly one directory level is created,
        // and a failed mkdir becomes an EXCPException with ERROR_UNABLE_TO_CREATE_PATH.
        File filePath = new File( path );                       
        if ( !filePath.exists() )
        {
            EVMTrace.trace(new StringBuffer("Creating path \"").append(path).append("\"").toString(), 3, true);
            boolean created = filePath.mkdir();
            if ( !created )
            {
                throw new EXCPException(                      
                        new StringBuffer("Unable to create path for event monitor file, path = \"")
                            .append(path).append("\"").toString(), 
                        ERROR_UNABLE_TO_CREATE_PATH );
            } // if ...
        } // if ...
    } // initializeDBPath

    /**
     * Initialize EVM file
     */
    protected MyDatabaseModel initializeDBHeader( Connection connection, EVMFile evmonFile ) 
        throws Exception
    {
        // Must run on a freshly opened EVMFile, since it reads the stream header and then the
        // first three records.
        MyDatabaseModel databaseModel = null;
        
        // Read streaming header records
        evmonFile.readStreamHeader();
        
        // Read log header, startup and DB header records
        EVM_LogHeader lh = null;
        EVM_DBHeaderEvent dhe = null;
        EVM_StartEvent se = null;
        EVM_ElementHeader eh = null;
        // The three header records may come in any order, but any other record type among the
        // first three aborts with ERROR_UNEXPECTED_SEQUENCE_OF_RECORDS.
        for ( int i = 1; i <= 3; i++ )
        {
            eh = evmonFile.readNextEvent();
            if ( eh instanceof EVM_LogHeader )
            {
                lh = (EVM_LogHeader)eh;
            } // if ...
            else if ( eh instanceof EVM_DBHeaderEvent )
            {
                dhe = (EVM_DBHeaderEvent)eh;
            } // else if ...
            else if ( eh instanceof EVM_StartEvent )
            {
                se = (EVM_StartEvent)eh;
            } // else if ...
            else
            {
                throw new EXCPException(                      
                    new StringBuffer("Unexpected sequence of event monitor file header records, path = ")
                    .append(evmonFile.getPath()).toString(),
                    ERROR_UNEXPECTED_SEQUENCE_OF_RECORDS );
            } // else ...
        } // for ...
        // If one header type appeared twice and another not at all, lh or dhe is still null here
        // and the call throws NullPointerException, which initializeDB's catch reports.
        String serverInstanceName = lh.getServer_instance_name();
        // Kept in the model; iterateDBEvent compares it with 7.
        long version = lh.getVersion();
        String dbName = dhe.getDb_name();
        databaseModel = new MyDatabaseModel( connection,
                serverInstanceName, dbName, version, evmonFile );
        return databaseModel;
    } // initializeDBHeader ...


    protected void insertEvDeadlock( Long dbKey,
                MyDeadlockModel deadlockModel, MyDatabaseModel databaseModel )
        throws Exception
    {
        // Copies the database model and the deadlock event into one EV_DEADLOCK row on conDB2PM;
        // the derived version column is left null.
        DBE_EvDeadlock dbeDeadlock = new DBE_EvDeadlock( conDB2PM );
        EVM_DeadlockEvent deadlockEvent = deadlockModel.deadlockEvent;
        dbeDeadlock.setDbKey( dbKey );
        dbeDeadlock.setDl_server_instance_name( databaseModel.serverInstanceName );
        dbeDeadlock.setDl_db_name( databaseModel.databaseName );
        dbeDeadlock.setDl_version( new Long( databaseModel.version ) );
        dbeDeadlock.setDl_version_drvd( null );
        dbeDeadlock.setDl_deadlock_id(  new Long( deadlockEvent.getDeadlock_id() ) );
        dbeDeadlock.setDl_deadlock_node( new Long( deadlockEvent.getDeadlock_node() ) );
        dbeDeadlock.setDl_conns( new Long( deadlockEvent.getDl_conns() ) );
        dbeDeadlock.setDl_evmon_activates( new Long( deadlockEvent.getEvmon_activates() ) );
        dbeDeadlock.setDl_rolled_back_agent_id( new Long( deadlockEvent.getRolled_back_agent_id() ) );
        dbeDeadlock.setDl_rolled_back_appl_id( deadlockEvent.getRolled_back_appl_id() );
        dbeDeadlock.setDl_rolled_back_participant_no( new Long( deadlockEvent.getRolled_back_participant_no() ) );
        dbeDeadlock.setDl_rolled_back_sequence_no( deadlockEvent.getRolled_back_sequence_no() );
        // The insert is committed on its own, so the rollback in iterateDBDeadlockEvent can undo
        // only a later, still uncommitted insert.
        dbeDeadlock.insert();
        // Commit the DB2 transaction for each table:
        conDB2PM.commit();
        EVMTrace.trace(new StringBuffer(" Inserted into DB2PM.EV_DEADLOCK:\n").append(dbeDeadlock.toString()).toString(), 3, true);         
    } // insertEvDeadlock ...

    protected void insertEvDlConn( Long dbKey,
                MyDeadlockModel deadlockModel, MyDatabaseModel databaseModel )
        throws Exception
    {                
        // Writes one EV_DLCONN row per collected connection record, all under the same dbKey as
        // the deadlock.
        Iterator iter = deadlockModel.vectorDlConnEvent.iterator();
        while ( iter.hasNext() )
        {
            EVM_DlConnEvent dlConnEvent = (EVM_DlConnEvent)iter.next();
            DBE_EvDlConn dbeDlConn = new DBE_EvDlConn( conDB2PM );
            dbeDlConn.setDbKey( dbKey );
            dbeDlConn.setDc_participant_no( new Long( dlConnEvent.getParticipant_no() ) );
            dbeDlConn.setDc_participant_no_holding_lk( new Long( dlConnEvent.getParticipant_no_holding_lk() ) );
            dbeDlConn.setDc_agent_id( new Long( dlConnEvent.getAgent_id() ) );
            dbeDlConn.setDc_appl_id( dlConnEvent.getAppl_id() );
            dbeDlConn.setDc_appl_id_holding_lk( dlConnEvent.getAppl_id_holding_lk() );
            dbeDlConn.setDc_lock_mode( new Long( dlConnEvent.getLock_mode() ) );
            // The derived lock mode columns and the object type column are left null.
            dbeDlConn.setDc_lock_mode_drvd( null );
            dbeDlConn.setDc_lock_mode_requested( new Long( dlConnEvent.getLock_mode_requested() ) );
            dbeDlConn.setDc_lock_mode_requested_drvd( null );
            dbeDlConn.setDc_lock_current_mode( new Long( dlConnEvent.getLock_current_mode() ) );
            dbeDlConn.setDc_lock_current_mode_drvd( null );
            dbeDlConn.setDc_lock_node( new Long( dlConnEvent.getLock_node() ) );
            dbeDlConn.setDc_lock_count( new Long( dlConnEvent.getLock_count() ) );
            dbeDlConn.setDc_lock_escalation( new Long( dlConnEvent.getLock_escalation() ) );
            dbeDlConn.setDc_lock_hold_count( new Long( dlConnEvent.getLock_hold_count() ) );
            dbeDlConn.setDc_lock_attributes( new Long( dlConnEvent.getLock_attributes() ) );
            dbeDlConn.setDc_lock_object_name( new Long( dlConnEvent.getLock_object_name() ) );
            dbeDlConn.setDc_lock_object_type( new Long( dlConnEvent.getLock_object_type() ) );
            dbeDlConn.setDc_lock_object_type_drvd( null );
            dbeDlConn.setDc_lock_wait_start_time( dlConnEvent.getLock_wait_start_time() );
            dbeDlConn.setDc_sequence_no( dlConnEvent.getSequence_no() );
            dbeDlConn.setDc_sequence_no_holding_lk( dlConnEvent.getSequence_no_holding_lk() );
            dbeDlConn.setDc_table_name( dlConnEvent.getTable_name() );
            dbeDlConn.setDc_table_schema( dlConnEvent. getTable_schema() );
            dbeDlConn.setDc_tablespace_name( dlConnEvent.getTablespace_name() );

            // Each row commits separately; if a later row fails, the rows already written stay in
            // the table.
            dbeDlConn.insert();
            // Commit the DB2 transaction for each table:
            conDB2PM.commit();
            EVMTrace.trace(new StringBuffer(" Inserted into DB2PM.EV_DLCONN:\n").append(dbeDlConn.toString()).toString(), 3, true);             
        }
    } // insertEvDlConn ...
    
    protected void insertEventlog( Long dbKey,
            MyDeadlockModel deadlockModel, MyDatabaseModel databaseModel )
        throws Exception
    {                
        // One EVENTLOG row per deadlock, timestamped with the deadlock's start time and typed
        // DEADLOCK.
        DBE_Eventlog dbeEventlog = new DBE_Eventlog( conDB2PM );
        dbeEventlog.setDbKey( dbKey );
        dbeEventlog.setEl_timestamp( deadlockModel.deadlockEvent.getStart_time() );
        dbeEventlog.setEl_eventtype( "DEADLOCK" );                  //$NON-NLS-1$
        dbeEventlog.insert();
        // Commit the DB2 transaction for each table:
        conDB2PM.commit();
        EVMTrace.trace(new StringBuffer(" Inserted into DB2PM.EVENTLOG:\n").append(dbeEventlog.toString()).toString(), 3, true);         
    } // insertEventlog ...
    

    /**
     * Checks to see if this daemon has been flagged for termination.
     * The termination flag may be set for example when the daemon
     * encounters an unexpected exception and terminates itself.
     * @return boolean - true if daemon is to be terminated.
     */
    public boolean isTerminating()
    {
        // Read by run(), iterate() and iterateDB() to stop at the next check.
        return ( terminating );
    } // isTerminating ...

    /**
     * Get the list of cataloged database names from the native interface.
     * @return Vector
     */
    protected Vector getInstanceDBNames()
    {                   
        Vector vDBNames  = new Vector();
        Vector vDBAlias = new Vector();
        // Both vectors are passed to the native call; only the name vector is returned and the
        // alias vector is discarded.
        Native.getDatabaseAliasNative( vDBAlias, vDBNames );
        return vDBNames;
    } // getInstanceDBNames ...

    /**
     * One monitoring pass over all databases.
     */
    protected void iterate()
    {
        // Runs on the thread in run(), once right after initialize() and then after each wakeup.
        EVMTrace.trace("\n******************************\n* Starting next iteration ...\n******************************", true);
        
        // Both properties are read again on every pass, so changes take effect at run time.
        int tableMaxRows = DBT_Eventlog.getMaxRows();
        db2peExcp_logsize = Integer.getInteger("db2pe.excp_logsize",tableMaxRows).intValue(); //$NON-NLS-1$
        // Only a positive value that differs from the table's current limit is applied; 0 or a
        // negative value leaves the limit unchanged.
        if ( db2peExcp_logsize > 0 && db2peExcp_logsize != tableMaxRows )
        {
            EVMTrace.trace(new StringBuffer("Changing maximum size of table DB2PM.EVENTLOG from ").append(tableMaxRows).append(" to ").append(db2peExcp_logsize).toString(), 2, true);            
            DBT_Eventlog.setMaxRows( db2peExcp_logsize );            
        } // if ...

        // The property is given in seconds, timerDelay in milliseconds
        timerDelay = 1000 * Integer.getInteger("db2pe.excp_interval",timerDelay / 1000).intValue();  //$NON-NLS-1$
        // A 0 leaves the timer at its current delay, although timerDelay itself becomes 0 and
        // remains the default for later passes.
        if ( timerDelay != 0 && timerDelay != excpTimer.getDelay() )
        {
            EVMTrace.trace(new StringBuffer("Changing monitor interval size from ").append(excpTimer.getDelay()).append(" to ").append(timerDelay).toString(), 2, true);           
            excpTimer.setDelay( timerDelay );            
        } // if ...
        
        Enumeration enumeration = hashDatabase.keys();
        // A shutdown during a pass stops before the next database is processed.
        while ( enumeration.hasMoreElements() && !isTerminating( ) )
        {
            String dbName = (String)enumeration.nextElement();
            iterateDB( dbName );
        } // while ...
        
        EVMTrace.trace("Iteration done.", true);
    } // iterate ...

    /**
     * iterateDB
     */
    public void iterateDB( String dbName )
    {
        // The name comes from hashDatabase's own keys, so the model is found.
        MyDatabaseModel databaseModel = (MyDatabaseModel)hashDatabase.get( dbName );
        EVMTrace.trace(new StringBuffer("\n+-----------------------------\n| Iterate for database \"").append(dbName).append("\"\n+-----------------------------").toString(), true);
        
        try
        {
            // A state of 0 or below means the monitor is inactive (0) or missing (-1), for example
            // after it was dropped from outside this thread.
            int monitorState = monitorGetState( databaseModel.connection );
            if ( monitorState <= 0 )
            {
                // The default directory, built the same way as in initializeDB().
                String path = new StringBuffer(db2peHomeDir)
                    .append(File.separator).append(db2peInstance)
                    .append(File.separator).append("EXCP")
                    .append(File.separator).append(dbName).toString();
                // A missing monitor is recreated on the old reader's path, and that reader is
                // discarded so that a new one is built below.
                if ( monitorState == -1 )
                {
                    if ( databaseModel.evmonFile != null )
                    {
                        path = databaseModel.evmonFile.getPath();
                        databaseModel.evmonFile.cleanup();
                        databaseModel.evmonFile = null;
                    } // if ...
                    monitorCreate( databaseModel.connection, path );
                } // if ...
                // Both the inactive and the just created monitor are activated here.
                monitorState = monitorSetState( databaseModel.connection, 1 );
                // The new reader is not passed through initializeDBHeader, so the model keeps the
                // version and names read at startup.
                if ( databaseModel.evmonFile == null )
                {
                    EVMTrace.trace(new StringBuffer("Instantiating new event monitor file object for path \"").append(path).append("\"").toString(), true);                    
                    databaseModel.evmonFile = new EVMFile( path, eligibleEventList );
                    databaseModel.evmonFile.setDeleteFile(true);
                } // if ...
            } // if ...
            
            // Flushing pushes buffered events into the file so that this pass can read them.
            monitorFlushBuffer( databaseModel.connection );
            
            // Reads until readNextEvent throws; end of file arrives as an EOFException and ends
            // the pass quietly through the outer catch.
            while ( !isTerminating() )
            {
                EVM_ElementHeader eeh = databaseModel.evmonFile.readNextEvent();
                try
                {
                    // A failure for a single record is logged and reading continues with the next
                    // record.
                    iterateDBEvent( eeh, databaseModel );
                }                
                catch ( Exception e )
                {
                    String excMsg = new StringBuffer(excpError)
                        .append("canceled processing event record of class = ").append(eeh.getClass().getName())                    //$NON-NLS-1$
                        .append(" for database = ").append(databaseModel.databaseName)
                        .append(", reason:\n").append(e.toString()).toString();                //$NON-NLS-1$
                    processException( excMsg, e );                    
                } // catch ...
            } // while ...
            
        } // try
        catch ( Exception exc )
        {
            // Reaching the end of the file ends the iteration without a message
            if ( !( exc instanceof EOFException ) )
            {
                // Any other failure ends this database's pass only; the other databases are still
                // processed.
                String excMsg = new StringBuffer(excpError)
                .append("canceled iteration for database = ").append(dbName)                //$NON-NLS-1$
                .append(", reason:\n").append(exc.toString()).toString();                //$NON-NLS-1$
                processException( excMsg, exc );
            } // if ( !( exc instanceof EOFException ) )
        } // catch ...

        EVMTrace.trace(new StringBuffer("Iteration done for database ").append(dbName).toString(), true);
    } // iterateDB ...

    /**
     * iterateDBDeadlockEvent
     */
    protected void iterateDBDeadlockEvent(
        MyDeadlockModel deadlockModel, MyDatabaseModel databaseModel )
    {
        try
        {
            // A fresh key per deadlock ties its EVENTLOG, EV_DEADLOCK and EV_DLCONN rows together.
            DBTool_Online dbtOnline = new DBTool_Online();
            Long dbKey = dbtOnline.getUniqueDbKey( conDB2PM );
            // Commit the DB2 transaction   
            conDB2PM.commit();
             // insert into DB2PM.EVENTLOG
            insertEventlog( dbKey, deadlockModel, databaseModel );
            
            // Now propagate deadlock event to PM deadlock tables ...
            insertEvDeadlock( dbKey, deadlockModel, databaseModel );
            
            // and insert all deadlock events into the PM connection tables
            insertEvDlConn( dbKey, deadlockModel, databaseModel );            
        } // try ...
        catch ( Exception exc )
        {
            // Undoes only the insert that has not yet committed, since each insert method commits
            // its own rows.
            try
            {
                // Force rollback of DB2 transaction:
                conDB2PM.rollback();
            } // try ...
            catch ( Exception e )
            {
                EVMTrace.trace(new StringBuffer(excpError).append("Could not rollback transaction, reason:\n")
                    .append(e.toString()).toString(), 1, true);
            } // catch
            
            String excMsg = new StringBuffer(excpError)
                .append("unable to propagate deadlock event in database = ").append(databaseModel.databaseName)                    //$NON-NLS-1$
                .append(" to DP2PM tables, reason:\n").append(exc.toString()).toString();                                   //$NON-NLS-1$
            // The failure is not rethrown, so iterateDBEvent still removes the deadlock and
            // reading continues.
            processException( excMsg, exc );
        } // catch ...

   } // iterateDBDeadlockEvent ...
    
    /**
     * iterateDBEvent
     */
    protected void iterateDBEvent( EVM_ElementHeader eeh, MyDatabaseModel databaseModel )
    {
        // Only deadlock and deadlock-connection records are acted on; every other record type is
        // ignored.
        if ( eeh instanceof EVM_DeadlockEvent )
        {
            EVM_DeadlockEvent de = (EVM_DeadlockEvent)eeh;
            MyDeadlockModel deadlockModel = new MyDeadlockModel( de );
            // Keyed by start time, so a second deadlock with the same start time replaces the
            // first one that is still pending.
            databaseModel.hashDeadlock.put( de.getStart_time(), deadlockModel );
        } // if ...
        else if ( eeh instanceof EVM_DlConnEvent )
        {
            EVM_DlConnEvent dc = (EVM_DlConnEvent)eeh;
            // A connection record finds its deadlock through the shared start time.
            MyDeadlockModel deadlockModel = (MyDeadlockModel)databaseModel.hashDeadlock.get( dc.getStart_time() );
            if ( deadlockModel != null )
            {
                deadlockModel.vectorDlConnEvent.addElement( dc );
                // For example, with dl_conns 2 the first record makes the size 1 and the second
                // makes it 2, which stores the deadlock; a deadlock whose count is never reached
                // stays pending.
                if ( deadlockModel.vectorDlConnEvent.size() == deadlockModel.deadlockEvent.getDl_conns() )
                {
                    // Below version 7 the participant numbers are filled in by setParticipant
                    // before storing.
                    if ( databaseModel.version < 7L )
                        setParticipant( deadlockModel );
                    iterateDBDeadlockEvent( deadlockModel, databaseModel );
                    // Removed whether or not storing succeeded, because iterateDBDeadlockEvent
                    // handles its own failures.
                    databaseModel.hashDeadlock.remove( deadlockModel.deadlockEvent.getStart_time() );
                } // if ...
            } // if ...
            else
            {
                // A connection record with no pending deadlock is reported with no exception and
                // then dropped.
                String excMsg = new StringBuffer(excpError)
                  .append("wrong sequence of deadlock event records, DlConnEvent record ignored for database \"")    //$NON-NLS-1$
                  .append(databaseModel.databaseName).append("\"").toString();                                         //$NON-NLS-1$
                processException( excMsg, null );
            } // else ...
        } // else if ...
    } // iterateDBEvent ...

    /**
     * monitorCreate
     */
    protected int monitorCreate( Connection connection, String path ) 
        throws EXCPException
    {
        // Writes files to the given directory, with AUTOSTART, a limit of 10 files, MAXFILESIZE
        // 1000 and the GLOBAL option; the path is placed between the quotes exactly as given.
        String command = new StringBuffer("CREATE EVENT MONITOR ")
            .append(EXCPMonitor.DB2PM_EXCP_MONITOR)
            .append(" FOR DEADLOCKS WRITE TO FILE '")
            .append(path)
            .append("' AUTOSTART ").append(" MAXFILES 10 ").append(" MAXFILESIZE 1000 ")
            .append(" GLOBAL").toString();                             //$NON-NLS-1$
        
        EVMTrace.trace("Creating event monitor " + EXCPMonitor.DB2PM_EXCP_MONITOR, 2, true);  //$NON-NLS-1$
        int state = 0;
        try
        {
            Statement statement = connection.createStatement();
            statement.execute( command );
            try { statement.close(); } catch ( Exception e ) {}
            // Failures to close or to commit are ignored; only a failure of the statement itself
            // is reported.
            try { connection.commit(); } catch ( Exception e ) {}
            // Returns 0, the inactive state, because a new monitor is not yet switched on.
            state = 0;
        } // try
        catch ( Exception e )
        {
            throw new EXCPException(                      
                new StringBuffer("Error creating event monitor ").append(EXCPMonitor.DB2PM_EXCP_MONITOR)
                .append(", reason: ").append(e.toString())
                .toString(),
                ERROR_CREATING_EVENT_MONITOR );                    
        } // catch ...
        return state;
    } // monitorCreate ...

    /**
     * monitorDrop
     */
    protected int monitorDrop( Connection connection )
        throws EXCPException
    {
        // Dropping fails in the database if the monitor does not exist, so callers first check
        // monitorGetState.
        String command = new StringBuffer("DROP EVENT MONITOR ")
            .append(EXCPMonitor.DB2PM_EXCP_MONITOR).toString();
        
        EVMTrace.trace("Dropping event monitor " + EXCPMonitor.DB2PM_EXCP_MONITOR, 2, true);  //$NON-NLS-1$
        int state = -1;
        try
        {
            Statement statement = connection.createStatement();
            statement.execute( command );
            try { statement.close(); } catch ( Exception e ) {}
            try { connection.commit(); } catch ( Exception e ) {}
            // Returns -1, the same value monitorGetState gives when no monitor exists.
            state = -1;
        } // try
        catch ( Exception e )
        {
            throw new EXCPException(                      
                new StringBuffer("Error dropping event monitor ").append(EXCPMonitor.DB2PM_EXCP_MONITOR)
                .append(", reason: ").append(e.toString())
                .toString(),
                ERROR_DROPPING_EVENT_MONITOR );                    
        } // catch ...
        return state;
    } // monitorDrop ...

    /**
     * monitorFlushBuffer
     */
    protected void monitorFlushBuffer( Connection connection )
        throws EXCPException
    {
        String command = new StringBuffer("FLUSH EVENT MONITOR ")
            .append(EXCPMonitor.DB2PM_EXCP_MONITOR).append(" BUFFER").toString();
        
        EVMTrace.trace("Flushing buffer for event monitor " + EXCPMonitor.DB2PM_EXCP_MONITOR, 2, true);  //$NON-NLS-1$
        try
        {
            Statement statement = connection.createStatement();
            try
            {
                // The finally block closes the statement even when the flush fails, and any
                // failure is rethrown as ERROR_FLUSHING_EVENT_MONITOR.
                statement.execute( command );
            }
            finally
            {
                try { statement.close(); } catch ( Exception e ) {}
            }
            try { connection.commit(); } catch ( Exception e ) {}
        } // try
        catch ( Exception e )
        {
            throw new EXCPException(                      
                new StringBuffer("Error flushing event monitor buffer ").append(EXCPMonitor.DB2PM_EXCP_MONITOR)
                .append(", reason: ").append(e.toString())
                .toString(),
                ERROR_FLUSHING_EVENT_MONITOR );                    
        } // catch ...
    } // monitorFlushBuffer ...


    /**
     * monitorGetState
     */
    protected int monitorGetState( Connection connection )
        throws EXCPException                
    {
        // EVENT_MON_STATE gives 0 for an inactive monitor and 1 for an active one; if no catalog
        // row matches the name, the method returns -1.
        String query= new StringBuffer("SELECT EVENT_MON_STATE(EVMONNAME) ")    //$NON-NLS-1$
                .append("from SYSCAT.EVENTMONITORS ")                           //$NON-NLS-1$
                .append("where EVMONNAME = '")                                  //$NON-NLS-1$
                .append(EXCPMonitor.DB2PM_EXCP_MONITOR).append("'").toString(); //$NON-NLS-1$

        int state = -1;
        try
        {
            Statement statement = connection.createStatement();
            try
            {
                ResultSet rs= statement.executeQuery( query );
                if ( rs.next() )
                    state = rs.getInt( 1 );
                else
                    state = -1;
                try { rs.close(); } catch ( Exception e ) {}
            }
            finally
            {
                try { statement.close(); } catch ( Exception e ) {}
            }
            // Committing ends the unit of work that the catalog read opened.
            try { connection.commit(); } catch ( Exception e ) {}
        } // try
        catch ( Exception e )
        {
            throw new EXCPException(                      
                new StringBuffer("Error retrieving state of event monitor ").append(EXCPMonitor.DB2PM_EXCP_MONITOR)
                .append(", reason: ").append(e.toString() ).toString(),
                ERROR_RETRIEVING_MONITOR_STATE );                    
        } // catch ...
        EVMTrace.trace(new StringBuffer("Getting state of event monitor ").append(EXCPMonitor.DB2PM_EXCP_MONITOR).append(": state = ").append(state).toString(), 2, true);   
        return state;        
    } // monitorGetState ...

    /**
     * monitorSetState
     */
    protected int monitorSetState( Connection connection, int state )
        throws EXCPException
    {
        // For example, a state of 1 produces SET EVENT MONITOR DB2PM_EXCP_MONITOR STATE 1.
        String command = new StringBuffer("SET EVENT MONITOR ")
            .append(EXCPMonitor.DB2PM_EXCP_MONITOR).append(" STATE ").append(state).toString();     
        EVMTrace.trace(new StringBuffer("Setting state of event monitor ").append(EXCPMonitor.DB2PM_EXCP_MONITOR).append(": state = ").append(state).toString(), 2, true);   
        try
        {
            Statement statement = connection.createStatement();
            statement.execute( command );
            try { statement.close(); } catch ( Exception e ) {}
            try { connection.commit(); } catch ( Exception e ) {}
        } // try
        catch ( Exception e )
        {
            throw new EXCPException(                      
                new StringBuffer("Error setting state of event monitor ").append(EXCPMonitor.DB2PM_EXCP_MONITOR)
                .append(",state = ").append( state )                
                .append(", reason: ").append(e.toString()).toString(),
                ERROR_SETTING_MONITOR_STATE );                    
        } // catch ...      
        // Returns the requested state on success so that callers can keep track of the monitor's
        // state.
        return state;
    } // monitorSetState ...

    /**
     * Process the specified exception and output to the trace facility.
     * @param excMsg String
     * @param exc Exception - general or PE specific exception
     */
    protected void processException(String excMsg, Exception exc)
    {
        // A null exception is allowed and sends only the message; for EVM and EXCP exceptions the
        // native message is appended on a new line when present.
        if ( exc != null )
        {
            if ( exc instanceof EVMException )
            {
                EVMException e = (EVMException)exc;
                if ( e.getNativeMessage() != null )
                    excMsg = new StringBuffer(excMsg)
                        .append("\n").append(((EVMException)exc).getNativeMessage()).toString();                 //$NON-NLS-1$
            } // if ...
            else if ( exc instanceof EXCPException )
            {
                EXCPException e = (EXCPException)exc;
                if ( e.getNativeMessage() != null )
                    excMsg = new StringBuffer(excMsg)
                        .append("\n").append(((EXCPException)exc).getNativeMessage()).toString();                 //$NON-NLS-1$            
            } // else if ...
        } // if exc != null ...
        // Always traced as an error; also written to the PELog table while conDB2PM is open, which
        // is no longer the case once cleanup() has nulled it.
        EVMTrace.trace(excMsg, 1, true);
        if ( conDB2PM != null )
            PELog.writeError(conDB2PM, excMsg);
    } // processException ...
    
    /**
     *  RUN
     *  Main loop of the EXCP thread
     */
    public void run()
    {
        EVMTrace.trace( "EXCP thread starting ...", true );           //$NON-NLS-1$
        // If initialize() fails it sets the terminating flag, so the loop below is skipped.
        initialize();
        while ( !isTerminating() )  
        {
            iterate();
            
            // Now have some rest, and wait for the next wakeup
            Thread.currentThread().yield();
            synchronized( this )
            {            
                // If wakeup() ran while iterate() was busy, the flag is already set and the wait
                // is skipped, so that tick is not lost.
                if ( !isWakenUp )
                {
                    try
                    {
                        // wait() releases the lock, so wakeup() can take it and notify.
                        wait();
                    } // try ...
                    catch ( Exception exc )
                    {
                        // InterruptedException
                        String excMsg = exc.toString();
                        // An interruption is logged and treated like a wakeup; the loop then
                        // checks the terminating flag.
                        EVMTrace.trace(excMsg, 1, true);
                        if ( conDB2PM != null )
                            PELog.writeError(conDB2PM, excMsg);   
                    } // catch ...
                } // if ...
                // Cleared under the same lock that wakeup() uses to set it.
                isWakenUp = false;
            }  // synchronized( this ) ...
        } // while ( !isTerminating() ) ...
        
        // Reached after shutdown() or a failed initialize(); releases the timer, the monitors and
        // the connections.
        cleanup();

        EVMTrace.trace( "EXCP thread stopped.", 2, true );
        EVMTrace.removeListener( traceListener );        
    } // run ...
    
    /**
     * setParticipant
     */
    protected void setParticipant( MyDeadlockModel deadlockModel )
    {
        // Numbers the connection records 1 to n in the order they were read, then links each one
        // to the participant that holds its lock.
        boolean found = false;
        // Number the participants in sequence
        int i = 0;
        Iterator iter = deadlockModel.vectorDlConnEvent.iterator();
        while ( iter.hasNext() )
        {
            EVM_DlConnEvent dc = (EVM_DlConnEvent)iter.next();
            i += 1;
            // For example, records A, B and C receive 1, 2 and 3.
            dc.setParticipant_no( i );
        } // while ...

        // and participant_no_holding_lk:
        Iterator iter1 = deadlockModel.vectorDlConnEvent.iterator();
        while ( iter1.hasNext() )
        {
            found = false;
            EVM_DlConnEvent dc1 = (EVM_DlConnEvent)iter1.next();
            Iterator iter2 = deadlockModel.vectorDlConnEvent.iterator();
            while ( iter2.hasNext() && !found )
            {
                EVM_DlConnEvent dc2 = (EVM_DlConnEvent)iter2.next();
                // The first record whose appl_id equals this record's holding appl_id supplies the
                // number, so if A waits on B, A's holding participant becomes 2; with no match the
                // value is left unchanged.
                if ( dc2.getAppl_id().equals( dc1.getAppl_id_holding_lk() ) )
                {
                    found = true;
                    dc1.setParticipant_no_holding_lk( dc2.getParticipant_no() );
                } // if ...
            } // while ...
        } // while ...
                  
        
        // now determine and set rolled_back_participant_no
        // by comparing DlConnEvent.agent_id with EVM_DeadlockEvent.rolled_back_agent_id
        found = false;
        Iterator iter2 = deadlockModel.vectorDlConnEvent.iterator();
        while ( iter2.hasNext() && !found )
        {
            found = false;
            EVM_DlConnEvent dc = (EVM_DlConnEvent)iter2.next();
            // The first record whose agent id equals the rolled back agent id provides the rolled
            // back participant number; with no match the deadlock event keeps its value.
            if ( dc.getAgent_id() == deadlockModel.deadlockEvent.getRolled_back_agent_id() )
            {
                found = true;
                deadlockModel.deadlockEvent.setRolled_back_participant_no(
                    dc.getParticipant_no() );
            } // if ( dc.getAgent_id() == ... )
        } // while ...
    } // setParticipant ...

    /**
     * Set daemon termination flag.
     * This method is used to indicate that the daemon thread
     * needs to stop doing work, for example if the daemon detects
     * an unexpected exception, and wants to terminate itself.
     * <br>If the application is shut down and the daemon should stop working
     * then call shutdown().
     * @param newTerminating boolean
     */
    protected void setTerminating(boolean newTerminating)
    {
        // Only sets the flag; shutdown() also wakes the waiting thread.
        terminating = newTerminating;
    } // setTerminating ...

    /**
     * Shutdown this thread
     */
    public void shutdown()
    {
        // The flag is set before wakeup() so that run() sees it as soon as its wait returns.
        setTerminating( true );
        // wake up the pending wait
        wakeup();
    } // shutdown ...

    /**
     * Wake up this thread
     */
    public synchronized void wakeup()
    {
        EVMTrace.trace("wakeup()", 3, true);
        // Set and notified under this object's lock, which is the same lock run() holds while
        // checking the flag and waiting.
        isWakenUp = true;
        notifyAll();
    } // wakeup ...

} // class EXCPMonitor ...
