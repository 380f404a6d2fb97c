package com.ibm.db2pm.uwo.cat.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_CatcopyConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_CatcopyModel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.cat.db.DBE_CatBufferpool;
import com.ibm.db2pm.uwo.cat.db.DBE_CatTable;
import com.ibm.db2pm.uwo.cat.db.DBE_CatTablespace;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.general.db.DBE_Loadlog;
import com.ibm.db2pm.uwo.general.util.LogWriter;

import java.io.File;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Date;

/**
 * Runs one catalog copy step entirely inside its constructor. Every handled outcome ends the JVM
 * through System.exit, so no caller ever receives a constructed instance.
 */
public class CatCopyEngine
  extends ParentModel
{
  // Attributes ...............................................................................

  /**
   * the used connection to the database
   */
  protected Connection connection;

  /**
   * name of the driver to be used
   */
  protected String     driver   = "COM.ibm.db2.jdbc.app.DB2Driver";

  /**
   * the user id
   */
  protected String     userId   = null;

  /**
   * the password of the user id
   */
  protected String     password = null;

  /**
   * the used subsystem name
   */
  protected String     subsystem = "jdbc:db2:";

  /**
   * flag telling that the write process has been interrupted
   */
  private boolean writeInterrupted  = false;

  protected CONF_CatcopyModel       confModel;
  protected CONF_CatcopyConfiguration catConf;

  public final static String CATCOPY_FILE_NAME = "CATCOPY";
  public final static String TRACE_SUFFIX      = "trc";
  public final static String LOG_SUFFIX        = "log";

  // RCs                       
  public final static int RC_OK = 0;                // normal end

  public final static int RC_ERROR    = 201;        // error
  public final static int RC_CANCELLED= 202;        // cancelled
  public final static int RC_ABORT    = 203;        // abort   
  public final static String CATCOPY_CANCEL_FILE = "cancel.flg";

  /**
   * Category values are matched by substring further down. "BP_TS" selects buffer pools and table
   * spaces. "BP_TS_TB" also selects tables.
   */
  static final String BP_TS = "BP_TS";   
  static final String BP_TS_TB = "BP_TS_TB";   
   
/***********************************************************************************************************
 * Constructs an instance of CatCopyEngine.<br>
 **********************************************************************************************************/
  public CatCopyEngine( String    newSubsystem, int catConfId, int stepLogID, String path) throws DBE_Exception, CONF_Exception
  {
       this ( null                                // userId
            , null                                // password
            , newSubsystem                        // subsystem
            , "COM.ibm.db2.jdbc.app.DB2Driver"    // driver
            , catConfId			                  // copy cat ident
            , stepLogID
            , path
            );
  }

/***********************************************************************************************************
 * Constructs an instance of CatCopyEngine.<br>
 *
 **********************************************************************************************************/
  public CatCopyEngine( String    newUserID
                      , String    newPassword
                      , String    newSubsystem
                      , int catConfId
                      , int stepLogID
                      , String path
                      ) throws DBE_Exception, CONF_Exception
  {
    this ( newUserID                         // userId
         , newPassword                       // password
         , newSubsystem                      // subsystem
         , "COM.ibm.db2.jdbc.app.DB2Driver" 
         , catConfId
         , stepLogID
         , path
         );
  }
	  
/***********************************************************************************************************
 * Constructs an instance of CatCopyEngine.<br>
 *
 **********************************************************************************************************/
  public CatCopyEngine( String newUserID
                     , String newPassword
                     , String newSubsystem
                     , String newDriver
                     , int catDbKey
                     , int stepLogID
                     , String path) throws DBE_Exception, CONF_Exception
  {

    // A null driver keeps the field default. The two shorter constructors always pass that same
    // class name.
    if ( newDriver != null )
      driver = newDriver;

    userId   = newUserID;
    password = newPassword;

    // The name is appended to the "jdbc:db2:" prefix. For example, "PWHDB" gives "jdbc:db2:PWHDB".
    // A null argument leaves only the bare prefix.
    if (  newSubsystem != null )
      subsystem = subsystem.concat( newSubsystem );

    DBE_Loadlog LLOG = null;
    int LL_ID  = 0;   

    try
    {
        // retrieve, connect to the database
        establishConnection();
                
        // create the CAT Copy configuration model
        initChildModel( new Long(catDbKey) );

        // the CAT Copy configuration ...
        catConf = confModel.getCatcopyConf();

        // trace the details about the CAT configuration ...

        TraceRouter.println(32, 3, "-------------------------------" );
        TraceRouter.println(32, 3, (new Date()).toString() );
        TraceRouter.println(32, 3, "CAT Copy configuration successfully retrieved." );
        TraceRouter.println(32, 3,"DB2 Instance Name  : " + catConf.getDbinstance().toUpperCase());
        TraceRouter.println(32, 3,"DB Name            : " + catConf.getDbname().toUpperCase());
        TraceRouter.println(32, 3,"Partition Number   : " + catConf.getDbPartitionnum());
        TraceRouter.println(32, 3,"Cat Copy Category  : " + catConf.getCategory());
        TraceRouter.println(32, 3,"Creator            : " + catConf.getCreator());
        
        // The cancel flag is a file in the step directory. Its presence is polled only between
        // categories, never inside the row loops, so a category already started runs to the end.
        File fc = new File(path+File.separator+ CATCOPY_CANCEL_FILE);
        
        //create loadlog
        LLOG = new DBE_Loadlog();
        // LLOG is already non-null at this point. If generateID throws, the catch blocks call
        // delete with LL_ID still 0.
        LL_ID = DBE_Loadlog.generateID(connection);
        TraceRouter.println(32, 3,"LoadLog ID         : " + LL_ID);
        LLOG.insert(connection, LL_ID, stepLogID, catConf.getCreator(), null, null, catConf.getDbname().toUpperCase(), catConf.getDbinstance().toUpperCase(), 0, 0, "CAT");

        //access the catalog of the monitored database
        CatCopy catCopy = new CatCopy(catConf.getDbname().toUpperCase(), "COM.ibm.db2.jdbc.app.DB2Driver", catConf.getDbPartitionnum());
        
      //check cancel.flg
    	if(fc.exists()){
            // A cancellation is raised as a CONF_Exception. It is handled by the CONF catch below,
            // which removes the load log row and exits with RC_ERROR.
            throw new CONF_Exception (null,"",PwhUwoServer_String.getString ("PROCESS_CANCELLED"));
		}
        
        // This is the total across all selected categories, not a per-category figure. It is used
        // only for the trace line at the end.
        int count = 0;
        
        //start collecting bufferpool
        if(catConf.getCategory().indexOf("BP") >= 0 ){
        	  DBE_CatBufferpool bp = new DBE_CatBufferpool();
        	  ResultSet rs = catCopy.getCatBufferpool();
        	  while (rs.next()){
              TraceRouter.println(32, 3, "Bufferpool   : " + rs.getString(1));
              TraceRouter.println(32, 3, "LL_ID        : " + LL_ID);
              TraceRouter.println(32, 3, "DB2 instance : " + catConf.getDbinstance().toUpperCase()); 
              TraceRouter.println(32, 3, "DB name      : " + catConf.getDbname().toUpperCase());        
              TraceRouter.println(32, 3, "BP ID        : " + rs.getInt(2));
              TraceRouter.println(32, 3, "Page size    : " + rs.getInt(3));
              TraceRouter.println(32, 3, "Estore       : " + rs.getString(4));
              TraceRouter.println(32, 3, "Npages        : " + rs.getInt(5));
          	  // The column positions must match the select order of CatCopy.getCatBufferpool. Only
          	  // the buffer pool name is upper-cased here.
          	  bp.insert(connection, LL_ID, catConf.getDbinstance().toUpperCase(), catConf.getDbPartitionnum(), catConf.getDbname().toUpperCase(), rs.getString(1).toUpperCase(), rs.getInt(2), rs.getInt(3), rs.getString(4), rs.getInt(5));
          	  count++;
        	  }
          // This is called once after the loop, even when the result set had no rows.
          bp.doInsert();
        }
        
        //check cancel.flg
    	if(fc.exists()){
            throw new CONF_Exception (null,"",PwhUwoServer_String.getString ("PROCESS_CANCELLED"));
		}
        
        //collect table spaces
        if(catConf.getCategory().indexOf("TS") >= 0 ){
          DBE_CatTablespace tb = new DBE_CatTablespace();          
      	  ResultSet rs = catCopy.getCatTablespace();
      	  while (rs.next()){
            TraceRouter.println(32, 3, "Table space : " + rs.getString(1));
            // Columns 1 to 10 are read by position and must follow the select order of
            // CatCopy.getCatTablespace.
            tb.insert (connection, LL_ID, catConf.getDbinstance().toUpperCase(), catConf.getDbPartitionnum(), catConf.getDbname().toUpperCase(), rs.getString(1), rs.getInt(2), rs.getInt(3), rs.getString(4), rs.getString(5), rs.getInt(6), rs.getInt(7), rs.getDouble(8), rs.getDouble(9), rs.getString(10));
        	count++;
      	  }
        tb.doInsert();  
        }
        //check cancel.flg
    	if(fc.exists()){
            throw new CONF_Exception (null,"",PwhUwoServer_String.getString ("PROCESS_CANCELLED"));
		}        
        
        //collect tables
        if(catConf.getCategory().indexOf("TB") >= 0 ){        
        	DBE_CatTable tb = new DBE_CatTable();
        	ResultSet rs = catCopy.getCatTable();
        	while (rs.next()){
        		TraceRouter.println(32, 3, "Table : " + rs.getString(1)+"."+rs.getString(2));
        		// Columns 1 to 14 are read by position and must follow the select order of
        		// CatCopy.getCatTable.
        		tb.insert (connection, LL_ID, catConf.getDbinstance().toUpperCase(), catConf.getDbPartitionnum(), catConf.getDbname().toUpperCase(), rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5), rs.getTimestamp(6), rs.getShort(7), rs.getShort(8), rs.getLong(9), rs.getInt(10), rs.getInt(11), rs.getString(12), rs.getString(13), rs.getString(14));
        		count++;
        	}
          tb.doInsert();
        }        
        
        //check cancel.flg
        if(fc.exists()){
            throw new CONF_Exception (null,"",PwhUwoServer_String.getString ("PROCESS_CANCELLED"));
      }             
        
        TraceRouter.println(32, 3, count + " entries loaded." );
        //update LL_ID
        LLOG.update( connection, LL_ID, null);
        // Autocommit is off, so the load log row and all copied rows become visible together only
        // here.
        connection.commit();
        
        catCopy.disconnect();
        
        // disconnect from the data base ...
        disconnect();

        TraceRouter.println(32, 3, "CAT Copy step successfully finished." );
        
        System.exit( RC_OK );
        
    }
    catch ( CONF_Exception e_conf )
    {
       // In each catch, the load log row is deleted only if a connection exists and the row object
       // was created. The open transaction is rolled back first, so rows already written in it are
       // discarded before the disconnect() that follows commits.
       if ( (getConnection() != null) )
      {
        rollbackConnection();
        if(LLOG!=null) LLOG.delete(connection,  LL_ID);
        disconnect();
      }   
      // The error log is written to path/CATCOPY.log.
      LogWriter.setLog(path, CATCOPY_FILE_NAME+"."+LOG_SUFFIX);

      LogWriter.print( "CONF Error", e_conf.getMessage(), RC_ERROR,
                       -1,"n/a", "CatCopyEngine");

      TraceRouter.println(32, 1, e_conf.getMessage() );

      System.exit( RC_ERROR );

    }
    catch ( DBE_Exception e_dbe )
    {
      if ( (connection != null) )
      {
        rollbackConnection();
        if(LLOG!=null) LLOG.delete(connection, LL_ID);
        disconnect();

      }
       LogWriter.setLog(path, CATCOPY_FILE_NAME+"."+LOG_SUFFIX);
      LogWriter.print( "SQL Error",
                       e_dbe.getMessage()+
                       PwhUwoServer_String.getString ("NATIVE_SQL_MSG") +
                       e_dbe.getDatabaseErrorMessage(),
                       RC_ERROR,
                       e_dbe.getSQLException().getErrorCode(),
                       "n/a", "CatCopyEngine");

      TraceRouter.println(32, 1, e_dbe.getDatabaseErrorMessage() );

      System.exit( RC_ERROR );
    }
    catch ( SQLException e_sql )
    {
      if ( (connection != null) )
      {
        rollbackConnection();
        if(LLOG!=null) LLOG.delete(connection, LL_ID);
        disconnect();

      }
       LogWriter.setLog(path, CATCOPY_FILE_NAME+"."+LOG_SUFFIX);
      LogWriter.print( "SQL Error", e_sql.getMessage(), RC_ERROR,
                       e_sql.getErrorCode(),
                       "n/a", "CatCopyEngine");

      TraceRouter.println(32, 1, e_sql.getMessage() );

      System.exit( RC_ERROR );

    }
  }

/**
 * public void disconnect() 
 * <br><br>
 * This method is used for disconnecting from the database.<br><br>
 * Disconnects from a previously established connection. <br>
 *
 * @throws DBE_Exception  if SQLException was occur
 **/
  public void disconnect() throws DBE_Exception
  {
    try
    {
      // Repeated calls are no-ops once the connection has been set to null. The pending
      // transaction is committed before the close.
      if ( connection != null )
      {
        connection.commit();
        connection.close();
        connection = null;
        // userId is cleared with the connection, so getUserId() returns null after a disconnect.
        userId     = null;
        TraceRouter.println(32, 2, "-------------------------------" );
        TraceRouter.println(32, 2, (new Date()).toString() );
        TraceRouter.println(32, 2, "Disconnected from " + subsystem  );
      }
    }
    catch ( Exception e_disconnect )
    {
      // Any failure during commit or close is wrapped, and the subsystem URL is inserted into the
      // message.
      Object[] db = new Object[1];
      db[0] =  subsystem;
      throw new DBE_Exception ( e_disconnect,
                                new MessageFormat ( PwhUwoServer_String.getString 
                                                   ( "DISCONNECT_ERROR" ) ).format(db) );
    }
  }

  private void rollbackConnection() throws DBE_Exception
  {
    try
    {
      connection.rollback();
    }
    catch ( SQLException e_rollback )
    {
      throw new DBE_Exception ( e_rollback, e_rollback.getMessage() );
    }
  }

/**
 * protected void establishConnection() 
 * <br><br>
 * This method is used for establishing the connection to the database.<br><br>
 * Connects a client to a Data Base with the user and password.<br>
 * For connecting, the <tt>getConnection</tt>-method from the driver manager is used.<br>
 * The current session is guaranteed to have proper isolation level TRANSACTION_SERIALIZABLE to
 * ensure repeatable read behaviour. <br>
 *
 * @throws CONF_Exception  if the driver is a JDBC 1 driver
 * @throws DBE_Exception  if SQLException or Exception was occur
 **/
  protected void establishConnection() 
    throws DBE_Exception, CONF_Exception
  { 
    String    message      = null;
    Driver    dr           = null;

    try
    {
       // The driver class must have a public no-argument constructor. Any load or instantiation
       // failure becomes a DBE_Exception.
       dr = (Driver) Class.forName( driver ).newInstance();
    }
    catch ( java.lang.Exception e_loadDriver )
    {
      message = "--- CAT Copy Engine --- " +
                "method: establishConnection () " +
                "message: can not find driver " +
                driver + ".";

      TraceRouter.println(32, 1, "-------------------------------" );
      TraceRouter.println(32, 1, (new Date()).toString() );
      TraceRouter.println(32, 1, message );
                      
      throw new DBE_Exception(e_loadDriver, message );
    }

    // Drivers whose toString reports "JDBC 1" are rejected before any connection attempt.
    if ( dr.toString().indexOf( "JDBC 1" ) >= 0 )
      throw new CONF_Exception ( null, "", PwhUwoServer_String.getString( "JDBC_WRONG" ) );
                        
    try
    {
      // message is reassigned before each step so that the catch blocks trace the step that
      // actually failed.
      message = 
        "--- CAT Copy Engine --- " +
        "method: establishConnection () " +
        "message: connect to "+ subsystem  +" user " + userId + " unsuccessfull [CONNECTION_READ_WRITE].";

      connection = DriverManager.getConnection (subsystem, userId, password);

      message = 
        "--- CAT Copy Engine --- " +
        "method: establishConnection " +
        "message: can not disable autocommit.";

      // Autocommit must be off, because the constructor relies on a single commit at the end and
      // on delete plus commit on failure.
      connection.setAutoCommit (false);
                        
      message = 
        "--- CAT Copy Engine --- " +
        "method: establishConnection () " +
        "message: change isolation level to TRANSACTION_SERIALIZABLE unsuccessfull.";

      // SERIALIZABLE isolation gives repeatable reads for the whole copy transaction.
      connection.setTransactionIsolation (java.sql.Connection.TRANSACTION_SERIALIZABLE);

      DatabaseMetaData dbmd = connection.getMetaData();
      // The constructor argument is replaced by the user name the database reports. getUserId()
      // therefore reflects the session user, even when null credentials were passed.
      userId = dbmd.getUserName();
    }
    catch ( SQLException  e_sql )
    {
      TraceRouter.println(32, 1, "-------------------------------" );
      TraceRouter.println(32, 1, (new Date()).toString() );
      TraceRouter.println(32, 1, message );
      throw (new DBE_Exception (e_sql, message));
    }
    catch ( Exception  e_createSession )
    {
      TraceRouter.println(32, 1, "-------------------------------" );
      TraceRouter.println(32, 1, (new Date()).toString() );
      TraceRouter.println(32, 1, message );
      throw (new DBE_Exception (e_createSession, message));
    }
                        
    message = 
            "--- CAT Copy Engine --- " +
            "method: establishConnection () " +
            "message: database connection established.";
                        
     TraceRouter.println(32, 2, "-------------------------------" );
     TraceRouter.println(32, 2, (new Date()).toString() );
     TraceRouter.println(32, 2, message );
  }	  	  

/**
 * public Long getConfModelId() 
 * <br>
 * <br>
 * Returns <i>null</i>.<br>
 *
 * @return null 
 **/
  public Long getConfModelId() 
  {
    // No PWH configuration model ID is provided; null is returned.
    return null;                                                                
  }  

  public Connection getConnection() {
    return connection;
  }  

  /**
   * public Connection getConnection(int handle) 
   * <br>
   * <br>
   * Returns the connection of this engine, regardless of the handle.
   * <br><br> 
   * @param handle the connection ID.
   * @return the connection.
   */
  
  public Connection getConnection(int handle){
    return connection;
  }


/**
 * public Long getLogModelId() 
 * <br><br>
 * Returns -1. This class has no LOG Model.<br>
 *
 * @return -1
 **/
  public Long getLogModelId() 
  {
    return Long.valueOf( -1 );                                                                
  }  

/**
 * public Long getMetaModelId() 
 * <br><br>
 * Returns -1. This class has no META Model.<br>
 *
 * @return -1
 **/
  public Long getMetaModelId() 
  {
    return Long.valueOf( -1 );                                                                
  }  

/**
 * public Long getPwhModelId() 
 * <br>
 * <br>
 * Returns <i>null</i>.<br>
 *
 * @return null 
 **/
  public Long getPwhModelId() 
  {
    return null;                                                                
  }  

/**
 * public Long getQueryModelId() 
 * <br><br>
 * Returns -1. This class has no Query Model.<br>
 *
 * @return -1
 **/
  public Long getQueryModelId() 
  {
    return Long.valueOf( -1 );                                                                
  }  

/**
 * public Long getRotModelId() 
 * <br>
 * <br>
 * Returns <i>null</i>, 
 * because this class has no ROT job model.<br>
 *
 * @return null
 **/
  public Long getRotModelId() 
  {
    return null;                                                                
  }  

  public String getSubsystem() {
    return subsystem;
  }  

  /**
   * Returns the userId of the current connection
   * @return the active user id
   */
  
  public String getUserId() {
    return ( userId );
  }


/*******************************************************************************************************
 * Initializes the object context by creating the CAT Copy configuration model for the
 * given <b><i>DB_KEY</i></b>.<br>
 *
 * @param	stepDbKey  the DB_KEY used to retrieve the configuration
 *
 * @throws 	CONF_Exception
 * @throws	DBE_Exception
 ******************************************************************************************************/
  protected void initChildModel ( Long stepDbKey ) throws DBE_Exception, CONF_Exception
  {
    // The model is created with this engine and the given key. The constructor reads catConf from
    // it immediately after this call.
    confModel = new CONF_CatcopyModel( this, stepDbKey );
    
    return;    
  }

  public boolean isWriteInterrupted()
    {
      return writeInterrupted;
    }

    public void setWriteInterrupted(boolean newWriteInterrupted)
    {
      this.writeInterrupted = newWriteInterrupted;
    }
}
