package com.ibm.db2pm.pwh.uwo.load.control;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;
import com.ibm.db2pm.server.master.PEInstanceThread;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 * <pre>
 * Title: PWH Load Thread
 * 
 * Description:
 *   Instance thread that runs the performance warehouse data loader.
 * </pre>
 * 
 */

public class PWHLoadThread extends PEInstanceThread {

	public static final java.lang.String	COPYRIGHT		= "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	private String DB2PM_database_name = null;

	/** Loader Engine class */
	private PWHLoadEngine pwhLoadEngine = null;

	private TraceRouter2 traceRouter = null;

	private Connection connection = null;

	private String driver = DBTool.JDBC_DRIVER_NAME;

	private String subsystem = "jdbc:db2:";

	/**
	 * 3600000 ms is 60 * 60 * 1000, so the loader runs once an hour.
	 */
	public final static int MILLISECONDS = 3600000;

	private final String class_name = "PWHLoadThread";

	/**
	 * True when no load run is in progress. iterate only starts a run while it is true, and resets
	 * it to true on both success and failure.
	 */
	private boolean returned = true;
	
	private PEInstanceData instanceData = null;

	private java.sql.Driver dr = null;

	/**
	 * Constructor
	 * 
	 * @param instanceData	the instance data used by the loader.
	 * @param pdm		the <CODE>PEInstance</CODE> owning this thread.
	 */
	
	public PWHLoadThread(PEInstanceData instanceData, PEInstance pdm) {
		// The constructor reads the instance id, so instanceData and its instance must not be
		// null. For example, id 1 gives the thread name "PWHLoad-1".
		super(null, "PWHLoad-" + instanceData.getInstance().getI_instance_id(), pdm);

		this.instanceData = instanceData;
		
		PEConsole.println("Performance warehouse data loader started.");

		DB2PM_database_name = instanceData.getPDBName();
		traceRouter = instanceData.getTraceRouter();
		
		// init the timer interval
		setInterval(MILLISECONDS);
		
		/*
		 * try to load JDBC driver
		 */
		try {
			// If loading fails, dr stays null. initialize then fails on dr.toString(), and its
			// catch logs a connect error and terminates the thread.
			dr = (java.sql.Driver) Class.forName(driver).newInstance();
			writeToLog("Driver " + driver + "successfully loaded.");
		} catch (Exception e) {
			Object[] driv = new Object[1];
			driv[0] = driver;
			writeToErr((new MessageFormat(PwhUwoServer_String.getString("REPORT_ENGINE_1"))).format(driv));
		}
	}

	/**
	 * Returns the instance data. If no <CODE>PEInstance</CODE> is set,
	 * the instance data passed to the constructor is returned.
	 * 
	 * @return PEInstanceData
	 */
	@Override
	
	protected PEInstanceData getInstanceData() {
	  // PWHLoadmain passes a null PEInstance, so this falls back to the data given to the
	  // constructor.
	  if (super.getInstance() == null)
	    return instanceData;

		return super.getInstanceData();
	}

	/**
	 * Initializes the object for the iterate call.
	 * Creates the DB connection.
	 * 
	 * @see PEInstanceThread#initialize()
	 */
	@Override
	
	protected void initialize() {
		
		try {
			// A driver that reports itself as JDBC 1 is rejected. The exception is caught below,
			// which stops the loader.
			if (dr.toString().indexOf("JDBC 1") >= 0) {
				Object[] jdbcDriver = new Object[1];
				jdbcDriver[0] = dr.toString();
				writeToErr(new MessageFormat(PwhUwoServer_String.getString("JDBC_WRONG")).format(jdbcDriver));
				throw new java.sql.SQLException(new MessageFormat(PwhUwoServer_String.getString("JDBC_WRONG")).format(jdbcDriver));
			}
			// Open the performance database
			dbConnect();
			writeToLog("Connect to '" + DB2PM_database_name + "' successful");
		} catch (Exception e_sql) {
			Object[] db = new Object[1];
			db[0] = DB2PM_database_name;
			writeToErr(new MessageFormat(PwhUwoServer_String.getString("CONNECT_ERROR")).format(db));
			writeToErr(e_sql.getMessage());
			PEConsole.println("Performance warehouse data loader is shutting down, reason : " + e_sql.getMessage());
			// Any failure here ends the thread, and connection stays null.
			setTerminating(true);
		}
	}

	@Override	
	protected void iterate() {
		try {
			if (returned) {
				returned 	= false;
				
				writeToLog("PWHLOAD executing.");
				
				// dbDisconnect clears connection after every run, so each hourly run opens a fresh
				// connection.
				if( connection == null )
				  initialize();

				if(instanceData != null)
				  pwhLoadEngine = new PWHLoadEngine(connection, instanceData, this);
				
				pwhLoadEngine.run();
				
				// The engine lives only for one run.
				pwhLoadEngine = null;
				
				// The connection is released so it is not held open between runs.
				dbDisconnect();
				returned 	= true;
			}
		} catch (Exception e) {
			// Any exception ends the thread. The flag is reset so it is not left false.
			returned = true;
			setTerminating(true);
			if (connection != null) {
				try {
					// Rollback update if already done and disconnect
					JDBCUtilities.rollback(connection);
					dbDisconnect();
				} catch (SQLException e_sql) {
					traceRouter.printExceptionStackTrace(TraceRouter2.PWH, 1, e_sql);
				}
			}

			if (e instanceof DBE_Exception) {
				// Positive SQL codes are DB2 warnings, so they go to the log only. Other codes are
				// reported as errors and on the console.
				if (((DBE_Exception) e).getSQLException().getErrorCode() > 0) {
					writeToLog(((DBE_Exception) e).getDatabaseErrorMessage());
				} else {
					writeToErr(((DBE_Exception) e).getDatabaseErrorMessage());
					PEConsole.println("Error in performance warehouse data loader: " + ((DBE_Exception) e).getDatabaseErrorMessage());
				}
			} else {
				writeToErr(e.getMessage());
				PEConsole.println("Error in performance warehouse data loader: " + e.getMessage());
			}			
		}
	}

	/**
	 * Terminates the object on a terminate call.
	 * Closes the DB connection.
	 * 
	 * @see PEInstanceThread#terminate()
	 */
	@Override
	
	protected void terminate() {		
		try {
			// disconnect from the database
			dbDisconnect();
			
			// exitCode and exitMsg are inherited. Zero means a normal shutdown.
			if (exitCode == 0) {
				PEConsole.println("Performance warehouse data loader has shut down.");
			} else {
				PEConsole.println("Performance warehouse data loader has shut down, reason: " + exitMsg);
			}
			
		} catch (Exception e) {
			writeToErr(e.getMessage());
			if (e instanceof DBE_Exception) {
				writeToErr(((DBE_Exception) e).getDatabaseErrorMessage());
			}
		}
	}
	
	/*
	 * write log entries with log level 3 to the PWH trace router,
	 * if the trace router is not null.
	 */
	@Override
	
	protected void writeToLog (String log) {
		
		if (traceRouter != null)
	      traceRouter.println (TraceRouter2.PWH, 3, class_name, log);		
	}
	
	/*
	 * write log entries with log level 1 to the PWH trace router,
	 * if the trace router is not null and the message is not null or empty.
	 */
	@Override
	
	protected void writeToErr (String log) {
		
		// Null or empty messages are dropped, for example when an exception has no message.
		if (log != null) {
			if (log.length() > 0) {
				if (traceRouter != null)
				  traceRouter.println (TraceRouter2.PWH, 1, class_name, log);
			}
		}		
	}
	
	private void dbConnect() throws SQLException, ClassNotFoundException {
		String url = subsystem + DB2PM_database_name;

		// Connect to the database
		connection = JDBCDriverManager.getInstance().getConnection(url, null, null);
		// The connection is registered with the trace router here and deregistered in dbDisconnect
		// before closing.
		traceRouter.registerConnection(class_name, connection);
		// With autocommit off, the whole load run is one transaction that iterate can roll back.
		// Read uncommitted lets reads proceed without waiting on other writers' locks.
		connection.setAutoCommit(false);
		connection.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);

		try {			
			// set client information for the connection
			JDBCUtilities.setClientApplicationInformationForPerfDBConnections(connection, "PWHLoad");
			JDBCUtilities.setClientUser(connection, JDBCUtilities.getCurrentUser(connection));
			// If the host name cannot be resolved, only the workstation is left unset. The
			// connection is still used.
			JDBCUtilities.setClientWorkstation(connection, InetAddress.getLocalHost().getHostName());
		} catch (UnknownHostException e_uh) {			
			traceRouter.printExceptionStackTrace(TraceRouter2.PWH, 1, e_uh);
		}
		
		writeToLog("Successfully connected to " + DB2PM_database_name + ".");
	}
	
	private void dbDisconnect() {
		try {
			if (connection != null) {
				traceRouter.deregisterConnection(connection);
				connection.close();
				// Clearing the field makes repeated calls harmless and signals iterate to
				// reconnect.
				connection = null;
				writeToLog("Disconnect from '" +DB2PM_database_name + "' successful");
			}
		} catch (SQLException e_sql) {
			Object[] db = new Object[1];
			db[0] = DB2PM_database_name;
			// Disconnect failures go to the log at level 3, not the error log.
			writeToLog(( new MessageFormat( PwhUwoServer_String.getString( "DISCONNECT_ERROR" ) ) ).format( db ) );
			writeToLog( e_sql.getMessage() );
		}
	}
	
	/**
	 * <EM>Getter</EM>
	 * 
	 * @return Connection
	 */
	
	public Connection getConnection() {
		return connection;
	}
	
	/**
	 * <EM>Setter</EM>
	 * 
	 * @param conn - the connection.
	 */
	
	public void setConnection(Connection conn) {
		this.connection = conn;
	}
	
	public TraceRouter2 getTraceRouter() {
		return traceRouter;
	}	
}
