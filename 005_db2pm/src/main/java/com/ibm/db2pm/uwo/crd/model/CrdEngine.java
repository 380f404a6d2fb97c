/*
 * Runs one CRD step entirely inside its main constructor. It opens a JDBC connection, loads the
 * CRD configuration through CONF_CRDModel and disconnects. It then creates a CRD object for the
 * configured event monitor and polls once a second until a cancel file, a stop file or the
 * configured elapsed time ends the step. It flushes at the configured interval while it waits.
 * Every ending path, including configuration and SQL errors, calls System.exit with one of the RC_
 * codes, so the constructor returns normally only if the polling sleep is interrupted. The
 * remaining methods manage the connection and answer the ParentModel getters.
 */
package com.ibm.db2pm.uwo.crd.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_CRDModel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.crd.db.CRD;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.general.util.LogWriter;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Time;
import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * CRD Engine class.
 */
public class CrdEngine extends ParentModel {
   
	// Structure of CrdEngine object.   
	protected Connection   connection = null;             
	protected String       driver     = "COM.ibm.db2.jdbc.app.DB2Driver";
	protected String       userId     = null;             
	protected String       password   = null;          
	/**
	 * This is a JDBC URL prefix that the constructor completes with the subsystem name; for
	 * example, "MYDB" gives "jdbc:db2:MYDB".
	 */
	protected String       subsystem  = "jdbc:db2:";
	protected CONF_CRDModel confModel;
	protected CONF_CRDConfiguration crdConf;
	protected CRD crd;
   
	// File names and return codes.
	public final static String CRD_FILE_NAME = "CRD";
	public final static String TRACE_SUFFIX  = "trc";
	public final static String LOG_SUFFIX    = "log";
	/**
	 * These are process exit codes: 0 when the elapsed time runs out or the stop file is found,
	 * 201 on errors, 202 on cancel, and 203, which CRDmain uses for ClassNotFoundException.
	 */
	public final static int RC_OK            = 0;
	public final static int RC_ERROR         = 201;   
	public final static int RC_CANCELLED     = 202;   
	public final static int RC_ABORT         = 203; 
	/**
	 * Both flag files are looked up in the step's location directory, so creating either one there
	 * ends the polling loop.
	 */
	public final static String CRD_CANCEL_FILE = "cancel.flg";
	public final static String CRD_STOP_FILE = "stop.flg";
   
	private static final int ONE_SECOND = 1000;
   
	/**
	 * Create a new Crd Engine Object.
	 */
	public CrdEngine( String newSubsystem, int crdConfId, String location, int stepLogID ) throws DBE_Exception, CONF_Exception {
      
		// Delegates with the default DB2 driver and null user ID and password.
		this( null, null, newSubsystem, "COM.ibm.db2.jdbc.app.DB2Driver" , crdConfId, location, stepLogID );
	}
   
	/**
	 * Create a new Crd Engine Object.
	 */
	public CrdEngine( String newUserID, String newPassword, String newSubsystem, int crdConfId, String location, int stepLogId ) throws DBE_Exception, CONF_Exception {
      
		this( newUserID, newPassword, newSubsystem, "COM.ibm.db2.jdbc.app.DB2Driver" , crdConfId, location, stepLogId );
	}
   
	/**
	 * Create a new CrdEngine Object.
	 */
	public CrdEngine( String newUserID, String newPassword, String newSubsystem, String newDriver, int crdDbKey, String location, int stepLogID ) throws DBE_Exception, CONF_Exception {
      
		// A flush interval of 0 seconds means the loop never calls crd.flush.
		long   flush_start_time = 0;
		long flush_sec = 0;
      
		this.driver   = newDriver;      
		this.userId   = newUserID;        
		this.password = newPassword;             
		// A null subsystem leaves the URL as the bare "jdbc:db2:" prefix.
		if( newSubsystem != null ) this.subsystem = this.subsystem.concat( newSubsystem );
		
		try {
			// open DB connection
			establishConnection();        
        	
         	// get configuration from CONF
            initChildModel( new Long( crdDbKey ) );
            crdConf = confModel.getCrdConf();
         	
         	// The connection is needed only to read the configuration, so it is closed before the
         	// long monitoring loop begins.
         	disconnect(); 
         	
         	// write CRD configuration file values to start event monitor
			TraceRouter.println( 4, 3, "-------------------------------" );
			TraceRouter.println( 4, 3, (new Date()).toString() );
			TraceRouter.println( 4, 3, "CRD Configuration successfully retrieved." );
			TraceRouter.println( 4, 3, new StringBuffer( "DB2 Instance Name  : " ).append( crdConf.getDbinstance() ).toString() );
			TraceRouter.println( 4, 3, new StringBuffer( "DB Name            : " ).append( crdConf.getDbname() ).toString() );
			TraceRouter.println( 4, 3, new StringBuffer( "Partition Number   : " ).append( crdConf.getDbPartitionnum() ).toString() );
			TraceRouter.println( 4, 3, new StringBuffer( "Event Monitor Name : " ).append( crdConf.getEvmonname() ).toString() );
			TraceRouter.println( 4, 3, new StringBuffer( "Path               : " ).append( location ).toString() );
			TraceRouter.println( 4, 3, new StringBuffer( "Monitor Scope      : " ).append( crdConf.getMonScope() ).toString() );
			TraceRouter.println( 4, 3, new StringBuffer( "Elapsed Time       : " ).append( crdConf.getElapsedTime() ).toString() );
			TraceRouter.println( 4, 3, new StringBuffer( "Flush Interval     : " ).append( crdConf.getFlushInterval() ).toString() );
			TraceRouter.println( 4, 3, new StringBuffer( "Max # files        : " ).append( crdConf.getMaxFiles() ).toString() );
			TraceRouter.println( 4, 3, new StringBuffer( "Max File Size      : " ).append( crdConf.getMaxFileSize() ).toString() );
			
			// Convert Flush_Interval to seconds
			if ( crdConf.getFlushInterval() != null ) {
				Calendar	cal  = Calendar.getInstance();
				// The interval is an "hh:mm:ss" string read through Time.valueOf; for example,
				// "00:05:30" gives 0*3600 + 5*60 + 30 = 330 seconds. A malformed string throws
				// IllegalArgumentException, which none of the catch clauses below handle.
				cal.setTime( Time.valueOf( crdConf.getFlushInterval() ) );
				flush_sec = cal.get( Calendar.HOUR_OF_DAY ) * 3600  + cal.get( Calendar.MINUTE ) * 60 + cal.get( Calendar.SECOND );
			}
			// Make cancel and stop file names
			File fc = new File( new StringBuffer( String.valueOf( location ) ).append( File.separator ).append( CRD_CANCEL_FILE ).toString() );
			File fs  = new File( new StringBuffer( String.valueOf( location ) ).append( File.separator ).append( CRD_STOP_FILE).toString() );
			// Convert Elapsed time to seconds
			Calendar	cal  = Calendar.getInstance();
			// The elapsed time is converted the same way, with no null check; for example,
			// "01:00:00" gives 3600 seconds, so the loop ends once 3,600,000 ms have passed.
			cal.setTime( Time.valueOf( crdConf.getElapsedTime() ) );
			long sec = cal.get( Calendar.HOUR_OF_DAY ) * 3600  + cal.get( Calendar.MINUTE ) * 60 + cal.get( Calendar.SECOND ); 
			crd = new CRD( crdConf, location);
			TraceRouter.println( 4, 3, new StringBuffer( "Event monitor " ).append( crdConf.getEvmonname() ).append( " successfully created and started." ).toString() );
 			// check if a file located in the specified directory exists every one second
 			long start_time = System.currentTimeMillis();
 			// Both timers start from the same instant, and only the flush timer is reset later.
 			flush_start_time = start_time;
 			// Wait until ELAPSED_TIME expires or CAN/STOP file found 
			while ( true ) {						
				// Cancel is checked before stop, so if both files exist the step counts as
				// cancelled and exits with 202. Only the cancel path writes an entry to
				// location/CRD.log.
				if ( fc.exists() ) {
					crd.stop();
					TraceRouter.println( 4, 3, (new Date()).toString() );
					TraceRouter.println( 4, 3, "Event monitor stopped.");
					// log
					TraceRouter.println( 4, 3, "CRD step cancelled." );
					crd.dbDisconnect();
					LogWriter.setLog(location, "CRD.log");
					LogWriter.print("User", PwhUwoServer_String.getString("STEP_CANCELLED"), CrdEngine.RC_CANCELLED, CrdEngine.RC_ERROR, "", "CRDmain");
					TraceRouter.println( 4, 3, "CRD cancelled. rc = 202" );
					System.exit( CrdEngine.RC_CANCELLED );
				} else if( fs.exists() ) {
					crd.stop();
					crd.dbDisconnect();
					// log
					TraceRouter.println( 4, 3, "-------------------------------" );
					TraceRouter.println( 4, 3, (new Date()).toString() );
					TraceRouter.println( 4, 3, "Event monitor stopped.");
					TraceRouter.println( 4, 3, "CRD step stopped." );
					TraceRouter.println( 4, 3, "CRD stopped. rc = 0" );
					System.exit( CrdEngine.RC_OK );
				}
				long stop_time = System.currentTimeMillis();
				// The time limit is checked after the file checks on each pass, so with the
				// one-second sleep the step ends up to about one second after the limit; an
				// elapsed time of "00:00:00" ends on the first pass.
				if (( stop_time - start_time ) >= ( sec * 1000 ) ) {
					crd.stop();
					crd.dbDisconnect();
					// log
					TraceRouter.println( 4, 3, "-------------------------------" );
					TraceRouter.println( 4, 3, (new Date()).toString() );
					TraceRouter.println( 4, 3, "Event monitor stopped.");
					TraceRouter.println( 4, 3, "CRD step complete." );
					TraceRouter.println( 4, 3, "CRD complete. rc = 0" );
					System.exit( CrdEngine.RC_OK );
				}
				else if ( flush_sec != 0 ) {										
					// Flushes happen only while the time limit has not been reached. Resetting the
					// start time to now means a 330-second interval flushes at about 330 s, 660 s
					// and so on.
					if(( stop_time - flush_start_time ) >= ( flush_sec * 1000 ) ) {
						flush_start_time = stop_time;
						crd.flush();
					}
				}			
				// An interrupt during this sleep reaches the empty InterruptedException catch
				// below, so the constructor returns without running any of the stop branches.
				Thread.sleep( ONE_SECOND );
			}
		}	catch ( CONF_Exception e_conf ) {
			// disconnect if we have a connection
			if ( getConnection() != null ) disconnect();
			LogWriter.setLog(location, "CRD.log");
			LogWriter.print("CONF Error", e_conf.getMessage(), CrdEngine.RC_ERROR, -1, null, "CrdEngine");
			TraceRouter.println(4, 1, e_conf.getMessage() );
			System.exit(CrdEngine.RC_ERROR);
		}	catch ( DBE_Exception e_dbe ) {
			if( this.connection != null ) disconnect();
			LogWriter.setLog(location, "CRD.log");
			// The log text joins the exception message with the native database message, and the
			// SQL error code is logged alongside it.
			LogWriter.print("SQL Error", e_dbe.getMessage() + PwhUwoServer_String.getString("NATIVE_SQL_MSG") + e_dbe.getDatabaseErrorMessage(), CrdEngine.RC_ERROR, e_dbe.getSQLException().getErrorCode(), null, "CrdEngine");
			TraceRouter.println(4, 1, e_dbe.getDatabaseErrorMessage());
			System.exit(CrdEngine.RC_ERROR);
		}	catch ( InterruptedException e) {
		}
	}
   
	/**
	 * Disconnect.
	 */
	public void disconnect() throws DBE_Exception, CONF_Exception {
      
		Object   [] db  =  new Object[1];
      
		try {
			// Autocommit is off, so rollback discards any open transaction before close. Setting
			// the field to null turns a second call into a no-op, and the user ID read from
			// metadata is cleared as well.
			if(connection != null) {
				connection.rollback();
				connection.close();
				connection = null;
				this.userId = null;
			}
		} catch ( SQLException e_disconnect ) {
			db[0] = this.subsystem;                         
			throw new DBE_Exception( e_disconnect, ( new MessageFormat( PwhUwoServer_String.getString ( "DISONNECT_ERROR" ) ).format( db ) ) );
		}
	}
	
	/**
	 * Establish connection.
	 */
	protected void establishConnection() throws DBE_Exception {
      
		String message = null;
      
		// Load the specified JDBC driver.
		try {
			// Loading the driver class by name lets DriverManager find it. A failure is traced and
			// rethrown as DBE_Exception.
			Class.forName( this.driver );
		} catch ( Exception e_loadDriver ) {            
			message = new StringBuffer( "--- CRD Engine --- method: establishConnection () message: can not find driver " ).append( this.driver ).append( "." ).toString();
			TraceRouter.println( 4, 1, "-------------------------------" );
			TraceRouter.println( 4, 1, (new Date()).toString() );
			TraceRouter.println( 4, 1, message );
			throw new DBE_Exception( e_loadDriver, message );
		}
      
		// Try to establish connection.
		try {
			// The message is reassigned before each step, so the catch clauses report the step
			// that failed; for example, a failure in setAutoCommit reports "can not disable
			// autocommit". A failure in setReadOnly or getMetaData reports the message set before
			// setTransactionIsolation.
			message = new StringBuffer( "--- CRD Engine --- method: establishConnection () message: connect to " )
						.append( this.subsystem ).append( " user " )
						.append( this.userId ).append( " unsuccessfull [CONNECTION_READ_ONLY]." ).toString(); 
         	
			connection =  DriverManager.getConnection( this.subsystem, this.userId, this.password );
         	
			message = "--- CRD Engine --- method: establishConnection ()message: can not disable autocommit.";
			connection.setAutoCommit( false );
         	
			message = "--- CRD Engine --- method: establishConnection () message: change isolation level to TRANSACTION_SERIALIZABLE unsuccessfull.";
			// The session reads uncommitted data on a read-only connection.
			connection.setTransactionIsolation( Connection.TRANSACTION_READ_UNCOMMITTED );
         	
			connection.setReadOnly( true );
         	
			DatabaseMetaData dbmd = connection.getMetaData();
			// The caller's user ID is replaced by the name the database reports for this
			// connection.
			this.userId = dbmd.getUserName();

		} catch ( SQLException e_sql ) {
			TraceRouter.println( 4, 1, "-------------------------------" );
			TraceRouter.println( 4, 1, (new Date()).toString() );
			TraceRouter.println( 4, 1, message );
			throw new DBE_Exception( e_sql, message );
		} catch ( Exception e_createSession ) {
			TraceRouter.println( 4, 1, "-------------------------------" );
			TraceRouter.println( 4, 1, (new Date()).toString() );
			TraceRouter.println( 4, 1, message );
			throw new DBE_Exception( e_createSession, message );
		}
      
		message = "--- CRD Engine --- method: establishConnection () message: database connection established."; 
		TraceRouter.println( 4, 2, "-------------------------------" );
		TraceRouter.println( 4, 2, (new Date()).toString() );
		TraceRouter.println( 4, 2, message );
	}
	
	/**
	 * Get Configuration Module ID
	 */
	public Long getConfModelId() {
		// These ParentModel getters return fixed values: null for the configuration, meta and PWH
		// model IDs, and -1 for the log, query and rot model IDs.
		return null;
	}
   
	/**
	 * Get the connection.
	 */
	public Connection getConnection() {
		return this.connection;
	}
   
	/**
	 * Get the connection.
	 */
	public Connection getConnection( int handle ) {
		// The handle is ignored, and the single shared connection is returned.
		return this.connection;
	}
	
	public Long getLogModelId() {
		return new Long( -1L );    
	}
   
	public Long getMetaModelId() {
		return null;
	}
   
	/**
	 * Get PWH Module ID
	 */
	public Long getPwhModelId() {
		return null;
	}
   
	/**
	 * Get Query Module ID
	 */
	public Long getQueryModelId() {
		return new Long( -1L );
	}
   
	/**
	 * Get Rot Module ID
	 */
	public Long getRotModelId() {
		return new Long( -1L );
	}
   
	/**
	 * Get subsystem executed.
	 */
	public String getSubsystem() {
		return this.subsystem;
	}
   
	/**
	* Get user Id.
	*/
	public String getUserId() {
		return this.userId;
	}
   
	/**
	 * Initialize all needed child models.
	 */
	protected void initChildModel( Long stepDbKey ) throws DBE_Exception, CONF_Exception {
      
		// The constructor reads the CRD configuration from this model right after the call, so
		// confModel must be set before getCrdConf is used.
		this.confModel = new CONF_CRDModel( this, stepDbKey );
	}
}
