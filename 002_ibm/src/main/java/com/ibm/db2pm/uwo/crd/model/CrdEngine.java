/*
 * Runs a CRD step: it reads the step's CRD configuration, creates and starts event monitors
 * through CRD, keeps them running for the configured elapsed time, flushes them at the configured
 * interval, then stops them. run first checks the local directory. It then opens a read-only
 * connection only long enough to build the configuration model, which gets this engine as its
 * ParentModel and reads through getConnection, and closes it before polling once per second. The
 * volatile stopped and cancelled flags, set from another thread through the synchronized setters,
 * end the loop early. Results go to CRD.log in the local path and into the return code, which is
 * 0, 201 or 202.
 */
package com.ibm.db2pm.uwo.crd.model;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDModel;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.uwo.crd.db.CRD;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.general.util.LogWriter;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Time;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

public class CrdEngine extends ParentModel {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
		
	private Connection connection 	= null;
	private String userId 			= null;
	/**
	 * The constructor appends the performance database name to turn this into the JDBC URL; it
	 * also appears in disconnect error messages.
	 */
	private String subsystem		= "jdbc:db2:";
	private CONF_CRDModel confModel = null;
	private CONF_CRDConfiguration crdConf  = null;
	private int S_ID = 0;
	private String localPath;
	private String remotePath;
	private CRD crd = null;
	
	public static final String CRD_FILE_NAME = "CRD";
	public static final String LOG_SUFFIX = "log";
	public static final String TRACE_SUFFIX = "trc";
	private static final int RC_OK = 0;
	
	public static final int RC_ERROR = 201;
	public static final int RC_CANCELLED = 202;
	public static final int RC_ABORT = 203;
	private static final int ONE_SECOND = 1000; 
	/**
	 * Volatile so a change made by another thread through setStopped or setCancelled reaches the
	 * polling loop in run, which checks it about once a second.
	 */
	private volatile boolean stopped = false;
	private volatile boolean cancelled = false;
	
	private TraceRouter2 trcRouter = null;
	private LogWriter logWriter = null;
	/**
	 * Public and static: run may replace it with the remote separator, and that change is seen by
	 * every reader of CrdEngine.PATH_SEP in the process, not only this engine.
	 */
	public static String PATH_SEP = File.separator;
	
	private PEInstanceData peInstData = null;
	
	private static final String CRDENGINE = "CrdEngine";
	private static final String EMPTY_STRING = "";
	private static final String DOT = ".";
	private static final String NO = "N";
	private static final String SQL_ERROR = "SQL Error";
	private static final String CONF_ERROR = "CONF Error";
	
	private static final String BLOCK_DELIMITER = "-------------------------------";

	public CrdEngine(String local_path,
                	String remote_path,
                	int SL_ID, int S_ID, int parentSL_ID, int trace,
                	PEInstanceData instData) {
		
		stopped = false;
		cancelled = false;
		this.S_ID = S_ID;
		
		if(local_path != null) localPath = local_path;
		if(remote_path != null) remotePath = remote_path;
		// Without instance data the URL stays the bare prefix and userId, trcRouter and peInstData
		// stay null, so trace calls write nothing.
		if(instData != null) {
			subsystem = subsystem.concat(instData.getPDBName());
			peInstData = instData;
			userId = instData.getInstance().getI_user_id();
			
			trcRouter = instData.getTraceRouter();
		}
		
		// A nonzero trace argument only enables these calls; output still needs trcRouter to be
		// set and active at level 3.
		if (trace != 0) {
	       //Do tracing
	        trace(3, BLOCK_DELIMITER);
	        trace(3, new Date().toString());
	        trace(3, "Parameters accepted:");
	        trace(3, "1. Local Path  : "+local_path);
	        trace(3, "2. Remote Path : "+remote_path);
	        trace(3, "3. SL ID       : "+SL_ID);
	        trace(3, "4. Parent SL ID: "+parentSL_ID);
	        trace(3, "5. S ID        : "+S_ID);
	        trace(3, "6. Trace       : "+trace);
	        trace(3, "7. DB Name     : "+(instData != null ? instData.getPDBName() : null));
		}
	}
	
	
	public int run() {

		try {
			// The log is opened before anything else so every later error, including a missing
			// directory, can be logged; the finally block closes it on every path.
			logWriter = new LogWriter(localPath, CRD_FILE_NAME + DOT + LOG_SUFFIX);
			
	        File file = new File(localPath);
	
	        if (!file.exists()) {
	        	Object[] dir = new Object[1];
	        	dir[0] = localPath;
	        	logWriter.print("CRD Error",
	        					new MessageFormat(PwhUwoServer_String.getString("DIRECTORY_NOT_EXIST")).format(dir),
	        					RC_ERROR,
	        					-1, EMPTY_STRING, CRDENGINE);
	            return RC_ERROR;
	        }
	        
			establishConnection();
			
			// This needs the connection from establishConnection, because the model is built with
			// this engine as parent and reads through getConnection.
			confModel = getConfCRDModel(new Long(S_ID));
			crdConf = confModel.getCrdConf();
			
			Iterator iter = peInstData.getDatabases();
			DBE_Databases dbase;
			// The configured database name is replaced with the alias of each row whose name
			// matches it case-insensitively. With several matches the last one wins, and after a
			// replacement later rows are compared against the alias.
			while (iter.hasNext()) {
				dbase = (DBE_Databases)iter.next();
				if (crdConf.getDbname().equalsIgnoreCase(dbase.getD_db_name())) {
					crdConf.setDbname(dbase.getD_db_alias());
				}
			}
			
			// When the event monitor path is not shared (flag "N"), the separator comes from the
			// remote path that CRDMain examined, instead of the local platform.
			if (NO.equals(peInstData.getInstance().getI_evm_path_shared())) {
	             PATH_SEP = peInstData.getRemoteFilesep();
	        }						
			
			// The engine's own connection is closed here; it is used only for reading the
			// configuration.
			disconnect();
	        
	        //display configuration for user
	        trace(3, BLOCK_DELIMITER);
	        trace(3, "CRD Configuration successfully retrieved.");
	        trace(3, "DB2 Instance Name  : " + crdConf.getDbinstance());
	        trace(3, "DB Name            : " + crdConf.getDbname());
	        trace(3, "Event Monitor Name : " + crdConf.getEvmonname());
	        trace(3, "Path               : " + localPath);
	        trace(3, "Monitor Scope      : " + crdConf.getMonScope());
	        trace(3, "Elapsed Time       : " + crdConf.getElapsedTime());
	        trace(3, "Flush Interval     : " + crdConf.getFlushInterval());
	        trace(3, "Max # files        : " + crdConf.getMaxFiles());
	        trace(3, "Max File Size      : " + crdConf.getMaxFileSize());
	        trace(3, "Partition Number(s): " + crdConf.getDbPartition());
	        
	        long flush_sec = 0;
	        // A null flush interval leaves flush_sec at 0, which turns flushing off in the loop.
	        // Time.valueOf expects hh:mm:ss, so "00:05:30" gives 5*60+30 = 330 seconds; any other
	        // format throws IllegalArgumentException, which is logged as a generic error below.
	        if (crdConf.getFlushInterval() != null) {
	            Calendar cal = Calendar.getInstance();
	            cal.setTime(Time.valueOf(crdConf.getFlushInterval()));
	            flush_sec = cal.get(Calendar.HOUR_OF_DAY) * 3600 +
	            			cal.get(Calendar.MINUTE) * 60 + 
	            			cal.get(Calendar.SECOND);
	        }

	        Calendar cal = Calendar.getInstance();
	        // Unlike the flush interval, the elapsed time has no null check. "01:00:00" gives 3600
	        // seconds; "00:00:00" gives 0, which is rejected as a configuration error.
	        cal.setTime(Time.valueOf(crdConf.getElapsedTime()));
	        long elapsedTime = cal.get(Calendar.HOUR_OF_DAY) * 3600 +
	        				   cal.get(Calendar.MINUTE) * 60 +
	        				   cal.get(Calendar.SECOND);
	        
	        if (elapsedTime <= 0) {
	          	Object[] error = new Object[1];
	        	error[0] = crdConf.getElapsedTime();
	        	throw new CONF_Exception(null, EMPTY_STRING, new MessageFormat(PwhUwoServer_String.getString("ELAPSED_TIME_ERROR")).format(error));
	        }
	        
	        // The CRD constructor creates the event monitors and starts them (CRD.start); starting them
	        // a second time would create them again, which DB2 refuses (SQLCODE -601).
	        crd = new CRD(crdConf, peInstData, localPath, remotePath, logWriter, trcRouter);
	        
	        trace(3, "Event monitor(s) successfully created and started.");
	        // Both timers start after the monitors were created, so setup time does not count
	        // toward the elapsed time.
	        long start_time = System.currentTimeMillis();
	        long flush_start_time = start_time;
	        long stop_time = 0;
	        
	        // Each pass checks cancel, then stop, then elapsed time, then whether a flush is due,
	        // and then sleeps one second. The step therefore lasts at least elapsedTime and can
	        // run over by about one second plus the time one flush takes.
	        for (;;) {
	            //are we cancelled?
	            if(isCancelled())
	            {
	            	crd.stop();
	            	crd.dbDisconnect();
	            	// The log entry carries RC_CANCELLED, the code run returns.
	            	logWriter.print("User", PwhUwoServer_String.getString("STEP_CANCELLED"),
	     		               RC_CANCELLED, RC_ERROR, EMPTY_STRING, "CRDmain");
	                trace(3, BLOCK_DELIMITER);
	                trace(3, "Event monitor stopped.");
	                trace(3, "CRD step cancelled.");
	                trace(3, "CRD cancelled. rc = " + RC_CANCELLED);
	                break;
	            }
	            if(isStopped())
	            {
	            	crd.stop();
	            	crd.dbDisconnect();
	                trace(3, BLOCK_DELIMITER);
	                trace(3, "Event monitor stopped.");
	                trace(3, "CRD step stopped.");
	                trace(3, "CRD stopped. rc = "+RC_OK);
	                break;
	            }
	
				// This local flag marks that the elapsed time is used up; it hides the stopped
				// field, which is read only through isStopped.
				boolean stopped = false;
	            stop_time = System.currentTimeMillis();
	            // With elapsedTime 3600 the step ends once 3,600,000 ms have passed since
	            // start_time.
	            if (stop_time - start_time >= elapsedTime*1000)
	            {
	                stopped = true;
	            }
	            else if (flush_sec != 0 && !stopped && stop_time - flush_start_time >= flush_sec*1000)
	            {
	                // Resetting the flush timer to the current time makes the next flush due
	                // flush_sec seconds after this one, not after the start.
	                flush_start_time = stop_time;
	                // flush the event monitor(s)
	                crd.flushEventMonitor();
	            }
	            
	            if (stopped)
	            {
	            	crd.stop();
	            	crd.dbDisconnect();
	                trace(3, BLOCK_DELIMITER);
	                trace(3, "Event monitor stopped.");
	                trace(3, "CRD step complete.");
	                trace(3, "CRD complete. rc = "+RC_OK);
	                break;
	            }
	            
	            //wait for 1 second before checking for next cancellation or
	            //flush
	            try {
	                // An interrupt only cuts this wait short; the loop keeps going until a flag or
	                // the elapsed time ends it.
	                Thread.sleep(ONE_SECOND);
	            } catch (InterruptedException e2) {
	            }
			}
	        
	        crdConf = null;
	        // The flag is checked again after the loop, so a cancel set after the loop broke for
	        // stop or elapsed time still yields RC_CANCELLED.
	        if (isCancelled()) {
	        	return RC_CANCELLED;
	        }
	        return RC_OK;
		} 
		catch (Exception e1) {
			trace(1, e1);
			
			// Monitors are stopped and their connection closed before logging; failures here are
			// ignored so that the original exception is the one logged.
			if (crd != null) {
				try {
					crd.stop();
					crd.dbDisconnect();
				}
				catch (Exception e_crd) {
					// ignore
				}
			}
			
			crdConf = null;
			// The connection is still open only when the failure came before the normal disconnect
			// finished.
			if (getConnection() != null) {
				try { 
					disconnect();
				} 
				catch (DBE_Exception e_dbe) {
					// ignore
				}
			}
			
			// Database errors put the native SQL error code into the log when an SQLException is
			// attached; all other errors log -1.
			if (e1 instanceof DBE_Exception) {
				SQLException e_sql = ((DBE_Exception)e1).getSQLException();
				if (e_sql != null) {
					logWriter.print(SQL_ERROR,
									e1.getMessage() +
									PwhUwoServer_String.getString("NATIVE_SQL_MSG") +
									((DBE_Exception)e1).getDatabaseErrorMessage(),
									RC_ERROR, e_sql.getErrorCode(),
									null, CRDENGINE); 
				}
				else {
					logWriter.print( "Error", e1.getMessage(), RC_ERROR, -1, null, CRDENGINE);
				}
			}
			else {
				if (e1 instanceof CONF_Exception) {
					logWriter.print( CONF_ERROR, e1.getMessage(), RC_ERROR, -1, null, CRDENGINE);
				}
				else {
					logWriter.print( "Error", e1.getMessage(), RC_ERROR, -1, null, CRDENGINE);
				}
			}
			trace(1, e1);
	        return RC_ERROR;
		}
		finally {
			if (logWriter != null) {
				logWriter.close();
				logWriter=null;
			}
		}
	}
	
	/**
	 * Rolls back before closing because autocommit is off. Nulling the field makes a second call
	 * do nothing and tells the error path in run that nothing is left to close.
	 */
	private void disconnect() throws DBE_Exception {
		
		try {
			if (connection != null) {
				JDBCUtilities.rollback(connection);
				connection.close();
				connection = null;
			}
		}
		catch (SQLException e_disconnect) {
			Object[] db = new Object[1];
			db[0] = subsystem;
			throw new DBE_Exception(e_disconnect,
	                				new MessageFormat(PwhUwoServer_String.getString("DISONNECT_ERROR")).format(db) );
		}
	}
	
	
	/**
	 * Opens the connection to the subsystem URL and tags it with client accounting, user and host
	 * details, then turns off autocommit and sets uncommitted-read isolation and read-only mode.
	 * message is updated before each stage so the DBE_Exception and trace name the stage in
	 * progress when a call failed.
	 */
	private void establishConnection() throws DBE_Exception {
		
		String message = null;
		
		try {
			message = "connect to "+subsystem+" unsuccessfull [CONNECTION_READ_ONLY].";
			connection = JDBCDriverManager.getInstance().getConnection( subsystem, null, null );
			JDBCUtilities.setClientAccountingInformation(connection, CRDENGINE);
			JDBCUtilities.setClientUser(connection, JDBCUtilities.getCurrentUser(connection));
			JDBCUtilities.setClientWorkstation(connection, InetAddress.getLocalHost().getHostName());
			
			message = "Can not disable autocommit.";
			connection.setAutoCommit(false);
			message = "Change isolation level to TRANSACTION_READ_UNCOMMITTED unsuccessfull.";
			connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
			connection.setReadOnly(true);
		}
		catch( SQLException e_sql ) {
				
			trace( 1, BLOCK_DELIMITER );
			trace( 1, message );
			throw new DBE_Exception( e_sql, message );
		}
		catch( Exception e_createSession ) {
				
			trace( 1, BLOCK_DELIMITER );
			trace( 1, message );
			throw new DBE_Exception( e_createSession, message );
		}
			
		message = "Database connection successfully established.";
		trace( 2, BLOCK_DELIMITER );
		trace( 2, message );
	}


	/**
	 * The model ids are fixed: null here and for the meta and pwh ids, -1 for the log, query and
	 * rot ids.
	 */
	public Long getConfModelId() {
		return null;
	}
	
	public Connection getConnection() {
		return connection;
	}

	/**
	 * Ignores the handle and returns the single connection; releaseConnection below does nothing,
	 * so only establishConnection and disconnect open and close it.
	 */
	public Connection getConnection(int handle) {
		return connection;
	}
	
	public void releaseConnection(Connection connection) {
	}
	
	public Long getLogModelId() {
		return new Long(-1);
	}
	
	public Long getMetaModelId() {
		return null;
	}
	
	public Long getPwhModelId() {
		return null;
	}
	
	public Long getQueryModelId() {
		return new Long(-1);
	}
	
	public Long getRotModelId() {
		return new Long(-1);
	}
	
	public String getSubsystem() {
		return subsystem;
	}
	
	public String getUserId() {
		return userId;
	}

	/**
	 * The configuration is looked up by the step key and the instance's schema name, with this
	 * engine as parent model.
	 */
	private CONF_CRDModel getConfCRDModel(Long stepDbKey) throws DBE_Exception, CONF_Exception {
	    return new CONF_CRDModel(this, stepDbKey, peInstData.getInstance().getI_schema_db2pm());
	}
	
	/**
	 * @return Returns stopped.
	 */
	private boolean isStopped() {
		return stopped;
	}


	/**
	 * @param stopped The stopped to set.
	 */
	public synchronized void setStopped(boolean stopped) {
		// The synchronized setters write the volatile flags; run reads them once per pass of its
		// loop.
		this.stopped = stopped;
	}


	/**
	 * @return Returns cancelled.
	 */
	private boolean isCancelled() {
		return cancelled;
	}


	/**
	 * @param cancelled The cancelled to set.
	 */
	public synchronized void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}
	
	/**
     * Trace text message on specified detail level
     * @param detail
     * @param text
     */
    private void trace(int detail, String text) {
        // Writes nothing when the instance data gave no trace router or the level is not active.
        if (trcRouter != null  && trcRouter.isTraceActive(TraceRouter2.PWH, detail)) {
            trcRouter.println(TraceRouter2.PWH, detail, CRDENGINE, text);
        }
    }

    /**
     * Trace text of throwable instance, if specified detail level is set
     * @param detail
     * @param e
     */
    private void trace(int detail, Exception e) {
        StringWriter stringWriter;

        // get exception's stack trace into a string writer
        stringWriter = new StringWriter();
        // Writes the full stack trace, not only the message, at the given detail level.
        e.printStackTrace(new PrintWriter(stringWriter));

        // print stack trace to trace
        this.trace(detail,stringWriter.getBuffer().toString());
    }
	
}
