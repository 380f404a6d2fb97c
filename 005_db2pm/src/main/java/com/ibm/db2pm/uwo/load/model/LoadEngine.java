/*
 * Loads one event monitor output directory into the DB2PM warehouse tables and then ends the JVM
 * with a return code. The constructor does all the work: it connects to the DB2PM database, reads
 * the load configuration, turns its event types into a BitSet, opens the event monitor file, and
 * writes load-log and header rows. It then reads events one by one, inserts those whose type is
 * selected, and commits every COMMIT_COUNT inserts. When statements are selected it also opens a
 * second connection to the monitored database, named in the file's database header, and at the end
 * summarizes statement operations into EVM_STMT_SUMMARY. A CancThread is started with this engine
 * and the cancel.flg path; once setWriteInterrupted(true) is called, the read loop stops and the
 * load-log row is deleted before exit.
 */
package com.ibm.db2pm.uwo.load.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_LoadConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_LoadConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.model.CONF_LoadModel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;
import com.ibm.db2pm.uwo.general.db.DBE_Loadlog;
import com.ibm.db2pm.uwo.general.util.LogWriter;
import com.ibm.db2pm.uwo.load.db.DBE_EvmHeader;
import com.ibm.db2pm.uwo.load.util.BPEvent;
import com.ibm.db2pm.uwo.load.util.CancThread;
import com.ibm.db2pm.uwo.load.util.ConnHeaderEvent;
import com.ibm.db2pm.uwo.load.util.DBEvent;
import com.ibm.db2pm.uwo.load.util.EventMonitorFile;
import com.ibm.db2pm.uwo.load.util.EventRecordHeader;
import com.ibm.db2pm.uwo.load.util.StatementEvent;
import com.ibm.db2pm.uwo.load.util.TableEvent;
import com.ibm.db2pm.uwo.load.util.TablespaceEvent;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.util.BitSet;
import java.util.Date;
import java.util.Vector;


public class LoadEngine extends ParentModel{

       /**
        * Opened by establishConnection(DB2PM) with auto-commit off, so every insert stays pending
        * until commit() or disconnect(DB2PM) commits it.
        */
       protected Connection connection_DB2PM;
       /**
        * Opened only when statement events are selected; until then it stays null, and
        * disconnect(MONDB) is a no-op.
        */
       protected Connection connection_MONDB;
       /**
        * Loaded with Class.forName on every establishConnection call; the constructors overwrite
        * this default with their driver argument.
        */
       protected String driver = "COM.ibm.db2.jdbc.app.DB2Driver";
       protected String userId;
       protected String password;

       /**
        * JDBC URL prefix; the constructor appends the subsystem name, so "PWHDB" gives
        * "jdbc:db2:PWHDB". A null name leaves the bare prefix.
        */
       protected String subsystem_DB2PM = "jdbc:db2:";
       /**
        * Completed from the event monitor file's database header name just before the MONDB
        * connection is opened.
        */
       protected String subsystem_MONDB = "jdbc:db2:";

       protected CONF_LoadModel confModel;
       protected CONF_LoadConfiguration loadConf;

       /**
        * Created inside the constructor's file-reading block; the error and cancel paths test it
        * for null before deleting the load-log row.
        */
       protected DBE_Loadlog LLOG = null;
       /**
        * Key of this load, generated from the DB2PM database and passed to readHeader, the summary
        * statements and the load-log updates; it stays 0 if generation never happens.
        */
       protected int   LL_ID = 0;
       protected String path;
       /**
        * Event monitor file opened from the directory derived from path and the previous step log
        * id; its start and header events feed the load-log and header rows.
        */
       protected EventMonitorFile emf =  null;
       /**
        * Polled once per loop iteration in the constructor; setWriteInterrupted changes it, and
        * true ends the read loop and takes the cancel path.
        */
       private boolean writeInterrupted = false;

 /* Utility fields */

       public static final int DB2PM  = 1;
       /**
        * Handle values accepted by establishConnection, disconnect and getSubsystem(int); any
        * other value is ignored or yields null.
        */
       public static final int MONDB  = 2;
       /**
        * Number of inserted events between commits; for example, 120 inserted events commit after
        * the 50th and 100th, and the last 20 are committed later by disconnect(DB2PM).
        */
       public static final int COMMIT_COUNT = 50;

       public static final String LOAD_FILE_NAME = "LOAD";
       public static final String LOG_SUFFIX = "log";
       public static final String TRACE_SUFFIX = "trc";

       /**
        * Exit codes passed to System.exit and LogWriter.print; the cancel path also exits with
        * RC_ERROR.
        */
       public static final int         RC_OK                     = 0;
       public static final int         RC_ERROR                  = 201;
       public static final int         RC_CANCELLED              = 202;
       public static final int         RC_ABORT                  = 203;
       /**
        * Flag file in the path directory whose location is handed to CancThread.
        */
       public static final String      CANCEL_FILE_NAME          = "cancel.flg";
       public static final String      STOP_FILE_NAME            = "stop.flg";

/* Constants for Event Monitor definition  */

       static final int SQLM_PREPARE           = 1;
       /**
        * Statement operation codes compared with the STMT_OPERATION column in CreateTempTable's
        * SQL.
        */
       static final int SQLM_EXECUTE           = 2;
       static final int SQLM_EXECUTE_IMMEDIATE = 3;
       static final int SQLM_OPEN              = 4;
       static final int SQLM_FETCH             = 5;
       static final int SQLM_CLOSE             = 6;
       static final int SQLM_DESCRIBE          = 7;
       static final int SQLM_STATIC_COMMIT     = 8;
       static final int SQLM_STATIC_ROLLBACK   = 9;
       static final int SQLM_FREE_LOCATOR      = 10;
       static final int SQLM_PREP_COMMIT       = 11;
       static final int SQLM_CALL              = 12;
       static final int SQLM_SELECT            = 15;
       static final int SQLM_PREP_OPEN         = 16;
       static final int SQLM_PREP_EXEC         = 17;
       static final int SQLM_COMPILE           = 18;

       /**
        * Statement type codes compared with STMT_TYPE; SQLM_DYNAMIC limits the prepare-related
        * sums and counts.
        */
       static final int SQLM_STATIC            = 1;
       static final int SQLM_DYNAMIC           = 2;
       static final int SQLM_NON_STMT          = 3;
       static final int SQLM_STMT_TYPE_UNKNOWN = 4;


  /**
   *  Constructor without specification of the user name and the password.
   *
   *  @param subsystem_DB2PM String Name of the Subsystem to be connected.
   *
   *  @param loadConfId int ID of the Load Configuration.
   *
   */

  public LoadEngine (String subsystem_DB2PM, int loadConfId, String location,int stepLogID, int prvSLID)
              throws DBE_Exception, CONF_Exception
  {
    // Passes null user and password, so DriverManager.getConnection is called with nulls and the
    // connection relies on the driver's default authentication.
    this (null, null, subsystem_DB2PM, "COM.ibm.db2.jdbc.app.DB2Driver", loadConfId, location, stepLogID, prvSLID);
  }

 /**
  *  Constructor with specification of the user name and the password.
  *
  *  @param userId String UserID.
  *
  *  @param password String Password.
  *
  *  @param subsystem_DB2PM String Name of the Subsystem to be connected.
  *
  *  @param loadConfId int ID of the Load Configuration.
  *
  */

  public LoadEngine (String userId, String password, String subsystem_DB2PM, int loadConfId, String location,int stepLogID, int prvSLID)
              throws DBE_Exception, CONF_Exception
  {
    // Same as the full constructor with the default driver class name filled in.
    this (userId, password, subsystem_DB2PM, "COM.ibm.db2.jdbc.app.DB2Driver", loadConfId, location, stepLogID, prvSLID);
  }

 /**
  *  Constructor with specification of the user name, the password and
  *  the driver.
  *
  *  @param userId String UserID.
  *
  *  @param password String Password.
  *
  *  @param subsystem_DB2PM String Name of the Subsystem to be connected.
  *
  *  @param driver String Type of database driver.
  *
  *  @param loadDbKey int ID of the Load Configuration.
  *
  */

  public LoadEngine (String userId, String password, String subsystem_DB2PM,
                     String driver, int loadDbKey, String path, int stepLogID, int prvSLID)
              throws DBE_Exception, CONF_Exception
  {

    // Both connections start as null so the error paths can tell whether a connection was ever
    // opened.
    connection_DB2PM = null;
    connection_MONDB = null;

    this.driver    = driver;
    this.userId    = userId;
    this.password  = password;
    // A null subsystem keeps the bare "jdbc:db2:" prefix as the DB2PM URL.
    if ( subsystem_DB2PM != null )
      this.subsystem_DB2PM += subsystem_DB2PM;
    this.path = path;

    // Every path that finishes the load or hits one of the caught exceptions ends in System.exit,
    // so the constructor does not return normally on those paths.
    try
    {
      // Connection to Database
      establishConnection(DB2PM);

      // Retrieve the Configuration Information.
      initChildModel(new Long (loadDbKey));
      // initChildModel must run first because confModel is set there; loadConf is then read by
      // getEvType and by the load-log insert.
      loadConf = (CONF_LoadConfiguration)(confModel.getLoadConf());

      //  Print out Debug msg.

      TraceRouter.println( 65536,3,"-------------------------------");
      TraceRouter.println( 65536,3, (new Date()).toString());
      TraceRouter.println( 65536,3,"LOAD Configuration successfully retrieved.");
      TraceRouter.println( 65536,3,"Creator        : "+loadConf.getCreator());
      TraceRouter.println( 65536,3,"Category       : "+loadConf.getCategory());
      TraceRouter.println( 65536,3,"DB Partition   : "+"0");

      // Determine the event types to be loaded.
      BitSet bs = getEvType();
      // Replace the last seven characters of the path by the previous
      // step log id, zero-padded to seven digits.
      int str_len = path.length();
      // Requires path to be at least seven characters long, or substring throws
      // StringIndexOutOfBoundsException before any file is opened.
      String evmon_directory = path.substring(0,str_len-7);
      // Pattern plus a minimum of seven digits pads with zeros: prvSLID 45 formats as "0000045",
      // so ".../0000123" becomes ".../0000045". Values over seven digits keep all their digits.
      DecimalFormat f = new DecimalFormat("#######");
      f.setMinimumIntegerDigits(7);

      try
      {
        // Reads the event monitor data of the previous step's directory, not of path itself.
        emf = new EventMonitorFile(evmon_directory.concat((new String(f.format(prvSLID)))));
        TraceRouter.println( 65536,3,"Path  : " +evmon_directory.concat((new String(f.format(prvSLID)))));
        LLOG = new DBE_Loadlog();
        // The id is generated before readHeader, which receives it so the events read later can
        // carry the same key.
        LL_ID = DBE_Loadlog.generateID(connection_DB2PM);
        TraceRouter.println( 65536,3,"LL_ID = "+LL_ID);
        emf.readHeader( LL_ID );
      }
      catch(IOException e_io)
      {
        // No load-log row exists yet at this point, so only the connection is closed before
        // exiting.
        disconnect(DB2PM);
        // The log goes to LOAD.log inside the path directory.
        LogWriter.setLog(path,LOAD_FILE_NAME+'.'+LOG_SUFFIX);
        LogWriter.print("I/O Error",e_io.getMessage(),RC_ERROR,-1,null,"LoadEngine");
        TraceRouter.println( 65536,1,e_io.getMessage());
        System.exit(RC_ERROR);
      }


      // bit 1: statements
      if ( bs.get(1) ) {
        // Connect to MONDB database
        subsystem_MONDB = subsystem_MONDB.concat(emf.getDBHdrEv().getDb_name());
        // Needs the database header already read by readHeader; the MONDB connection is later
        // attached to each StatementEvent before its insert.
        establishConnection(MONDB);
      }

      /* *********************************************************************** */
      /*                 If cancel.flg file exists - set cancelled               */
      /*                 Create separate thread to control it.                   */
      /* *********************************************************************** */

      CancThread canc_flg = new CancThread (this, path + File.separator + CANCEL_FILE_NAME);
      // Started after both connections exist and before any row is written, so cancellation can
      // interrupt the read loop at any event.
      canc_flg.start();


      /* *********************************************************************** */
      /*                   True Load process is started here                     */
      /* *********************************************************************** */

      // Load Header info.
      LLOG.insert(connection_DB2PM,
                  LL_ID,
                  stepLogID,
                  loadConf.getCreator(),
                  emf.getStartEv().getStart_time(),
                  emf.getStartEv().getStart_time(),
                  emf.getDBHdrEv().getDb_name().toUpperCase(),
                  emf.getLogHdrEv().getServer_instance_name().toUpperCase(),
                  0,
                  0,
                  loadConf.getCategory());
      // Commits the load-log row on its own so it is stored even if the later header insert fails;
      // the error paths then delete it by LL_ID.
      commit();

      DBE_EvmHeader evm_header = new DBE_EvmHeader();
      // Takes the load-log id from EventRecordHeader.getLL_ID() rather than the LL_ID field;
      // readHeader received LL_ID just before.
      evm_header.insert (connection_DB2PM,
                         EventRecordHeader.getLL_ID() ,
                         emf.getLogHdrEv().getEvent_monitor_name(),
                         emf.getDBHdrEv().getDb_name().toUpperCase(),
                         emf.getLogHdrEv().getServer_instance_name(),
                         emf.getLogHdrEv().getServer_prdid(),
                         emf.getDBHdrEv().getDb_path(),
                         emf.getStartEv().getStart_time(),
                         emf.getStartEv().getStart_time(),
                         emf.getDBHdrEv().getConn_time(),
                         emf.getLogHdrEv().getCodepage_id(),
                         emf.getLogHdrEv().getCountry_code(),
                         emf.getLogHdrEv().getNum_nodes_in_db2_instance());
     commit();

      // tot_counter counts all inserted events for the trace; counter counts inserts since the
      // last commit.
      int tot_counter = 0;
      int counter = 0;
      // A null result means the file has no events, so the loop body is skipped and the stop time
      // keeps whatever the header holds.
      EventRecordHeader erh = emf.readEvent();

      boolean flag = false;
      // Checks writeInterrupted before each event, so at most one more event is processed after
      // cancellation is requested.
      while ( (erh != null) && ( ! writeInterrupted ) )
        {
          // bits: 1 statements, 2 tablespaces, 3 bufferpools, 4 tables, 5 database
          if ( bs.get(1) )
            if ( erh instanceof StatementEvent || erh instanceof ConnHeaderEvent ) {
              // Statement events need the MONDB connection for their own insert; connection header
              // events are also loaded under the statements bit.
              if ( erh instanceof StatementEvent )
                ((StatementEvent)erh).setCon_MONDB(connection_MONDB);
              // Events whose partial_record value is not 0 are read but not inserted.
              if (erh.getPartial_record()==0)
                flag=true;
            }

          if ( bs.get(2) && erh instanceof TablespaceEvent )
            flag=true;
          if ( bs.get(3) && erh instanceof BPEvent )
             flag=true;
          if ( bs.get(4) && erh instanceof TableEvent )
            flag=true;
          // Database events get the database name from the file header before insertion.
          if ( bs.get(5) && erh instanceof DBEvent )
          {
            ((DBEvent)erh).setDb_name(emf.getDBHdrEv().getDb_name());
            flag=true;
          }
          // flag is reset after each insert, so each event is inserted at most once even when
          // several type tests match.
          if (flag)
          {
              erh.tableInsert(connection_DB2PM);
              // Stop time becomes the time of the last inserted event that is later than the start
              // time, not necessarily the latest time seen.
              if ( erh.getEvent_time().after(emf.getStartEv().getStart_time()))
                emf.getDBHdrEv().setStop_time(erh.getEvent_time());
              counter++ ;
              tot_counter++;
              flag = false;
          }
          // counter is reset only here, so it cycles through 1..50 and commits exactly at
          // multiples of COMMIT_COUNT inserts.
          if ( counter == COMMIT_COUNT)
          {
            commit() ;
            counter = 0;
          }

          erh = emf.readEvent();

          // Runs a garbage collection and sleeps about 100 ms after every event read, so 1000
          // events take at least 100 seconds.
          System.gc();
          try
          {
            Thread.currentThread().sleep(100);
          }
          catch(InterruptedException ie)
          {
          //do nothing
          }
      }//end while
      // Writes the collected stop time into the header row keyed by LL_ID; it stays uncommitted
      // until a later commit or disconnect.
      evm_header.update( connection_DB2PM,
                         LL_ID,
                         emf.getDBHdrEv().getStop_time() );


      TraceRouter.println( 65536,3,
                (new StringBuffer(String.valueOf(tot_counter))).append(" entries loaded.").toString());

      // Updating stop time for Load log
      LLOG.update(connection_DB2PM,LL_ID,emf.getDBHdrEv().getStop_time());

      // Summarize the statement data into EVM_STMT_SUMMARY
      if  (bs.get(1) &&  !writeInterrupted )
        CreateTempTable(LL_ID,emf.getDBHdrEv().getPartition_number());

      // Cancel path: the load-log row is deleted by LL_ID before disconnect commits and closes,
      // and the process exits with RC_ERROR.
      if ( writeInterrupted )
      {
        if ( LLOG != null )
              LLOG.delete(connection_DB2PM, LL_ID);
        disconnect(DB2PM);
        disconnect(MONDB);

        LogWriter.setLog(path,LOAD_FILE_NAME+'.'+LOG_SUFFIX);
        LogWriter.print("User Error",PwhUwoServer_String.getString("PROCESS_CANCELLED"),
                        RC_ERROR,-1,null,"LoadEngine");

        TraceRouter.println( 65536,1,"LOAD cancelled.");
        System.exit(RC_ERROR);
      }

      // disconnect(DB2PM) commits the last partial batch of inserts and the stop-time updates
      // before closing.
      disconnect(DB2PM);
      disconnect(MONDB);
      TraceRouter.println( 65536,3,"Load step successfully finished.");
      System.exit(RC_OK);
    }
    catch (CONF_Exception confE)
    {
      // getConnection returns connection_DB2PM, so this branch runs only if the DB2PM connection
      // was opened.
      if (getConnection() != null)
      {
        if ( LLOG != null )
              LLOG.delete(connection_DB2PM, LL_ID);
        disconnect(DB2PM);
      }

      LogWriter.setLog(path,LOAD_FILE_NAME+'.'+LOG_SUFFIX);

      LogWriter.print("CONF Error",confE.getMessage (),
                      RC_ERROR, RC_ERROR,null,"LoadEngine");

      TraceRouter.println(65536,1,confE.getMessage ());
      System.exit(RC_ERROR);
    }

    catch (DBE_Exception e_dbe)
    {
        TraceRouter.println( 65536,1,e_dbe.getDatabaseErrorMessage());
        // Both connections are closed here; disconnect commits first, so the delete of the
        // load-log row is stored.
        if ( connection_DB2PM != null)
        {
          if ( LLOG != null )
              LLOG.delete(connection_DB2PM, LL_ID);
          disconnect(DB2PM);
          disconnect(MONDB);
        }

        LogWriter.setLog(path,LOAD_FILE_NAME+'.'+LOG_SUFFIX);
        // Uses the native SQL error code as the log's second code when an SQLException is wrapped,
        // otherwise RC_ERROR.
        if (e_dbe.getSQLException() != null)
          LogWriter.print("SQL Error",
                            e_dbe.getMessage() +
                            " Native SQL Message : " +
                            e_dbe.getDatabaseErrorMessage(),
                            RC_ERROR,e_dbe.getSQLException().getErrorCode(),"","LoadEngine");
        else
          LogWriter.print("DBE Error",
                            e_dbe.getMessage() +
                            " Native SQL Message : " +
                            e_dbe.getDatabaseErrorMessage(),
                            RC_ERROR, RC_ERROR,"","LoadEngine");
        System.exit(RC_ERROR);
    }

    disconnect(MONDB);
    disconnect(DB2PM);
  }


  /**
   * Commits only the DB2PM connection; a missing connection is skipped silently, and a failed
   * commit is rethrown as DBE_Exception with the COMMIT_ERROR text.
   */
  public void commit() throws DBE_Exception

  {


    try{

       if (connection_DB2PM != null){
         connection_DB2PM.commit();
         }
     }
     catch(SQLException e_disconnect ) {
      //  commit failed
       throw new DBE_Exception(e_disconnect,PwhUwoServer_String.getString("COMMIT_ERROR"));
     }

 }



/**
  *  Summarize the statement data of the event monitor into the statement summary table
  */

  public int CreateTempTable(int LL_ID_in,short partition) throws DBE_Exception
  {
    // The same variable is reassigned for each statement; all statements run on connection_DB2PM
    // inside one transaction that is committed at the end.
    PreparedStatement pstmt;
    int num_rows = 0;

    try
    {
            // Groups this load's operations by statement, application, agent and type, and sums
            // rows read and written. The left outer join keeps operations that have no text row,
            // and the partition number is written into the SQL as a literal node number.
            pstmt = connection_DB2PM.prepareStatement(
                    new StringBuffer("INSERT INTO DB2PM.EVM_STMT_SUMMARY ").
                    append("(").
                            append("NODE_NUMBER,").
                            append("LL_ID,").
                            append("STMT_ID,").
                            append("STMT_TEXT_ID,").
                            append("APPL_ID,").
                            append("AGENT_ID,").
                            append("STMT_TYPE,").
                            append("SQL_TYPE,").
                            append("TOTAL_ROWS_READ,").
                            append("TOTAL_ROWS_WRITTEN").
                    append(") SELECT  ").append(partition).append(",").
                            append("o.LL_ID, ").
                            append("STMT_ID, o.STMT_TEXT_ID, ").
                            append("APPL_ID,").
                            append("AGENT_ID,").
                            append("STMT_TYPE, ").
            append("CHAR (REPLACE (UCASE (COALESCE (LTRIM (SUBSTR (STMT_TEXT, 1, 7)), '')), '(',''),").append(7).append("), ").
                             append("SUM(ROWS_READ), ").
                             append("SUM(ROWS_WRITTEN)").
                             append(" FROM DB2PM.EVM_STMT_OPERATIONS o LEFT OUTER JOIN ").
                             append("DB2PM.EVM_STMT_TEXTS t ON ").
                             append("(o.LL_ID = t.LL_ID").
                             append(" AND o.STMT_TEXT_ID = t.STMT_TEXT_ID)").
                             append(" WHERE o.LL_ID = ?").
                             append(" GROUP BY (o.LL_ID, ").
                                    append("STMT_ID, o.STMT_TEXT_ID, ").
                                    append("APPL_ID,").
                                    append("AGENT_ID,").
                                    append("STMT_TYPE").
                            append(", SUBSTR(STMT_TEXT,1,7))").
                    toString()
                                    );
            // Binds the only marker, o.LL_ID, so only this load's operations are summarized.
            pstmt.setInt(1, LL_ID_in);
            num_rows = pstmt.executeUpdate();

            TraceRouter.println( 65536,3,
                  (new StringBuffer(String.valueOf(num_rows))).append(" number of rows inserted into ").
                  append("DB2PM").append(".").append("EVM_STMT_SUMMARY").append(".").toString() );

            // With no summary rows the updates below are skipped; nothing is committed here, so
            // the caller's later disconnect commits the empty insert.
            if (num_rows == 0)  return 0;

            // Cuts SQL_TYPE at its first blank, keeping the blank, so "SELECT " stays "SELECT "
            // and "SELE   " becomes "SELE ". It has no LL_ID filter and so touches every row of
            // the table; cutting a value again at its first blank leaves it unchanged.
            pstmt = connection_DB2PM.prepareStatement(
                   "UPDATE DB2PM.EVM_STMT_SUMMARY "+
                      "SET SQL_TYPE="+
                      "SUBSTR(SQL_TYPE,1,LOCATE (' ',SQL_TYPE))");
            pstmt.executeUpdate();

            // Update number of prepares

            pstmt = connection_DB2PM.prepareStatement(
                    "UPDATE DB2PM.EVM_STMT_SUMMARY S "+
                    "SET NUMBER_OF_PREPARES= (SELECT COUNT(*)"+
                                " FROM DB2PM.EVM_STMT_OPERATIONS"+
                                " WHERE STMT_TEXT_ID = S.STMT_TEXT_ID"+
                                " AND STMT_ID = S.STMT_ID"+
                                " AND S.APPL_ID = APPL_ID"+
                                " AND LL_ID = ?"+
                                " AND STMT_OPERATION = "+SQLM_PREPARE+")"+
                    " WHERE LL_ID = ?");
            pstmt.setInt(1,LL_ID_in);
            pstmt.setInt(2,LL_ID_in);
            pstmt.executeUpdate();

            // Update number of errors

            pstmt = connection_DB2PM.prepareStatement(
                "UPDATE DB2PM.EVM_STMT_SUMMARY S "+
                "SET NUMBER_OF_ERRORS= (SELECT COUNT(*)"+
                            " FROM DB2PM.EVM_STMT_OPERATIONS"+
                            " WHERE STMT_TEXT_ID= S.STMT_TEXT_ID"+
                            " AND STMT_ID = S.STMT_ID"+
                            " AND S.APPL_ID = APPL_ID"+
                            " AND LL_ID = ?"+
                            " AND SQLCODE< 0)"+
                " WHERE LL_ID = ?");
            pstmt.setInt(1,LL_ID_in);
            pstmt.setInt(2,LL_ID_in);
            pstmt.executeUpdate();


            // Update number of warnings

            pstmt = connection_DB2PM.prepareStatement(
                "UPDATE DB2PM.EVM_STMT_SUMMARY S "+
                "SET NUMBER_OF_WARNINGS = (SELECT COUNT(*) FROM DB2PM.EVM_STMT_OPERATIONS "+
                                                           "WHERE STMT_TEXT_ID = S.STMT_TEXT_ID"+
                                                           " AND STMT_ID = S.STMT_ID"+
                                                           " AND S.APPL_ID = APPL_ID"+
                                                           " AND LL_ID = ?"+
                                                          " AND SQLCODE > 0)"+
                " WHERE LL_ID = ?" );
            pstmt.setInt(1,LL_ID_in);
            pstmt.setInt(2,LL_ID_in);
            pstmt.executeUpdate();

             // Update total number of executions

            pstmt = connection_DB2PM.prepareStatement(
                     "UPDATE DB2PM.EVM_STMT_SUMMARY S SET "+
                     "TOTAL_NUMBER_OF_EXECUTIONS = (SELECT COUNT(*) "+
                                     "FROM DB2PM.EVM_STMT_OPERATIONS "+
                                     "WHERE STMT_TEXT_ID= S.STMT_TEXT_ID"+
                                     " AND STMT_ID= S.STMT_ID"+
                                     " AND S.APPL_ID = APPL_ID"+
                                     " AND LL_ID= ?"+
                                     " AND STMT_OPERATION in ("+SQLM_CLOSE+","+SQLM_EXECUTE+","+SQLM_EXECUTE_IMMEDIATE+","+SQLM_STATIC_COMMIT+","+SQLM_STATIC_ROLLBACK+",10))"+
                     " WHERE LL_ID = ?");
            pstmt.setInt(1,LL_ID_in);
            pstmt.setInt(2,LL_ID_in);
            pstmt.execute();

            // Compute prepare rows read

            pstmt = connection_DB2PM.prepareStatement(
                          "UPDATE DB2PM.EVM_STMT_SUMMARY S "+
                          "SET PREPARE_ROWS_READ = (SELECT COALESCE (SUM(ROWS_READ), 0) FROM " +
                                                                  "DB2PM.EVM_STMT_OPERATIONS "+
                                                                  "WHERE STMT_TEXT_ID = S.STMT_TEXT_ID "+
                                                                  "AND STMT_ID = S.STMT_ID "+
                                                                  "AND S.APPL_ID = APPL_ID "+
                                                                  "AND LL_ID = ? "+
                                                                  "AND STMT_OPERATION = "+SQLM_PREPARE+") "+
                               "WHERE STMT_TYPE = "+SQLM_DYNAMIC+
                               " AND LL_ID = ?"
                                                   );
            // COALESCE gives a group with no matching prepare operation 0 instead of NULL. Only
            // this load's summary rows with STMT_TYPE SQLM_DYNAMIC are updated.
            pstmt.setInt(1,LL_ID_in);
            pstmt.setInt(2,LL_ID_in);
            pstmt.execute();

            // Update fetch count

            pstmt = connection_DB2PM.prepareStatement(
                          "UPDATE DB2PM.EVM_STMT_SUMMARY S "+
                          "SET TOTAL_FETCH_COUNT = (SELECT COALESCE (SUM(FETCH_COUNT), 0) FROM "+
                                             "DB2PM.EVM_STMT_OPERATIONS "+
                                             "WHERE STMT_TEXT_ID = S.STMT_TEXT_ID "+
                                             "AND STMT_ID = S.STMT_ID "+
                                             "AND S.APPL_ID = APPL_ID "+
                                             "AND LL_ID = ? "+
                                             "AND STMT_OPERATION = "+
                                             SQLM_CLOSE+") "+
                          "WHERE LL_ID = ?"
                                                   );
            pstmt.setInt(1,LL_ID_in);
            pstmt.setInt(2,LL_ID_in);
            pstmt.execute();


            // Counts only prepare operations that have a negative SQLCODE, a subset of
            // NUMBER_OF_ERRORS.
            pstmt = connection_DB2PM.prepareStatement(
                          "UPDATE DB2PM.EVM_STMT_SUMMARY S "+
                          "SET NUMBER_OF_PREPARE_ERRORS = (SELECT COUNT(*) FROM DB2PM.EVM_STMT_OPERATIONS "+
                                                 "WHERE STMT_TEXT_ID = S.STMT_TEXT_ID "+
                                                 "AND STMT_ID = S.STMT_ID "+
                                                 "AND S.APPL_ID = APPL_ID "+
                                                 "AND LL_ID = ? "+
                                                 "AND SQLCODE < 0 "+
                                                 "AND STMT_OPERATION = "+SQLM_PREPARE+") "+
                          "WHERE LL_ID = ?"
                                                   );
            pstmt.setInt(1,LL_ID_in);
            pstmt.setInt(2,LL_ID_in);
            pstmt.execute();

            // Sums sort time over every operation of the statement, with no filter on operation
            // type.
            pstmt = connection_DB2PM.prepareStatement(
                          "UPDATE DB2PM.EVM_STMT_SUMMARY S "+
                          "SET TOTAL_SORT_TIME = (SELECT COALESCE (SUM (TOTAL_SORT_TIME"+
                                              "), 0) FROM DB2PM.EVM_STMT_OPERATIONS "+
                                              "WHERE STMT_TEXT_ID= S.STMT_TEXT_ID "+
                                              "AND STMT_ID= S.STMT_ID "+
                                              "AND APPL_ID= S.APPL_ID "+
                                              "AND LL_ID= ?) "+
                          "WHERE LL_ID = ?"
                                                   );
            pstmt.setInt(1,LL_ID_in);
            pstmt.setInt(2,LL_ID_in);
            pstmt.execute();


            // Sums the per-operation STOP_TIME - START_TIME for dynamic prepare operations only;
            // rows with no match get 0.
            pstmt = connection_DB2PM.prepareStatement(
                           "UPDATE DB2PM.EVM_STMT_SUMMARY S "+
                           "SET TOTAL_PREPARE_TIME = (SELECT COALESCE (SUM (STOP_TIME - START_TIME), 0) "+
                                              "FROM DB2PM.EVM_STMT_OPERATIONS "+
                                              "WHERE STMT_TEXT_ID= S.STMT_TEXT_ID "+
                                              "AND STMT_ID = S.STMT_ID "+
                                              "AND S.APPL_ID = APPL_ID "+
                                              "AND LL_ID = ? "+
                                              "AND STMT_OPERATION = "+
                                              SQLM_PREPARE+" "+
                                              "AND STMT_TYPE="+SQLM_DYNAMIC+") "+
                           "WHERE LL_ID = ?"
                                                   );
            pstmt.setInt(1,LL_ID_in);
            pstmt.setInt(2,LL_ID_in);
            pstmt.execute();


            // Sums STOP_TIME - START_TIME over the same operation codes counted in
            // TOTAL_NUMBER_OF_EXECUTIONS.
            pstmt = connection_DB2PM.prepareStatement(
                    "UPDATE DB2PM.EVM_STMT_SUMMARY S "+
                    "SET TOTAL_EXECUTION_TIME= (SELECT COALESCE (SUM (STOP_TIME - START_TIME), 0) "+
                                        "FROM DB2PM.EVM_STMT_OPERATIONS "+
                                        "WHERE STMT_TEXT_ID= S.STMT_TEXT_ID "+
                                        "AND STMT_ID = S.STMT_ID "+
                                        "AND S.APPL_ID = APPL_ID "+
                                        "AND LL_ID = ? "+
                                        "AND STMT_OPERATION IN (" +
                                        SQLM_CLOSE + "," +
                                        SQLM_EXECUTE + "," +
                                        SQLM_EXECUTE_IMMEDIATE + "," +
                                        SQLM_STATIC_COMMIT + "," +
                                        SQLM_STATIC_ROLLBACK + "," +
                                        SQLM_FREE_LOCATOR + ")) "+
                    "WHERE LL_ID = ?"
                                );
            pstmt.setInt(1,LL_ID_in);
            pstmt.setInt(2,LL_ID_in);
            pstmt.execute();

            // Runs after the earlier NUMBER_OF_PREPARES update and replaces its value, so the
            // stored count covers only dynamic prepare operations.
            pstmt = connection_DB2PM.prepareStatement(
                                  "UPDATE DB2PM.EVM_STMT_SUMMARY S "+
                                  "SET NUMBER_OF_PREPARES = (SELECT COUNT(*) "+
                                                     "FROM DB2PM.EVM_STMT_OPERATIONS "+
                                                     "WHERE STMT_TEXT_ID = S.STMT_TEXT_ID "+
                                                     "AND STMT_ID = S.STMT_ID "+
                                                     "AND S.APPL_ID = APPL_ID "+
                                                     "AND LL_ID= ? "+
                                                     "AND STMT_OPERATION = "+
                                                     SQLM_PREPARE+" "+
                                                     "AND STMT_TYPE = " +
                                                     SQLM_DYNAMIC +") "+
                                  "WHERE LL_ID = ?"
                                              );
           pstmt.setInt(1,LL_ID_in);
           pstmt.setInt(2,LL_ID_in);
           pstmt.execute();

         // commit result
         connection_DB2PM.commit();

     } catch (SQLException e_sql) {
          // Any failure is rethrown with an empty message; the inserts and updates already run are
          // not committed here.
          TraceRouter.println( 65536,1,e_sql.getMessage());
          throw  new DBE_Exception(e_sql,"");
     }

     // Returns the number of summary rows inserted, which the constructor does not use.
     return num_rows;
  }


  /**
   *  Disconnect from the DB2PM database or MONDB database and commit changes.
   *
   *  @param db_id int Identification of the Database.
   *
   */

  public void disconnect (int db_id) throws DBE_Exception
  {
    // Stays null if the commit fails before it is set, so the error message then shows no
    // subsystem name.
    String subsystem = null;

    try
    {
      // Commits before closing, so pending inserts are kept. Setting the field to null makes a
      // second call, or a call for a database never opened, do nothing. Unknown ids are ignored.
      switch (db_id)
      {
        case DB2PM :
            if (connection_DB2PM != null)
            {
              connection_DB2PM.commit();
              connection_DB2PM.close();
              connection_DB2PM = null;
              subsystem = subsystem_DB2PM;
              TraceRouter.println( 65536,2,"-------------------------------");
              TraceRouter.println( 65536, 2, (new Date()).toString());
              TraceRouter.println( 65536, 2, "Disconnected from " + subsystem_DB2PM);

            }
            break;

        case MONDB :
            if (connection_MONDB != null)
            {
              connection_MONDB.commit();
              connection_MONDB.close();
              connection_MONDB = null;
              subsystem = subsystem_MONDB;

              TraceRouter.println( 65536, 2, "-------------------------------");
              TraceRouter.println( 65536, 2, (new Date()).toString());
              TraceRouter.println( 65536, 2, "Disconnected from " + subsystem_MONDB);

            }
            break;
        default : break;
      }
    }
    catch (SQLException e_disconnect) {
      // Disconnect failed
      Object[] db = new Object[1];
      db[0] = subsystem;
      throw new DBE_Exception(e_disconnect,

              new MessageFormat(PwhUwoServer_String.getString("DISONNECT_ERROR")).format(db));
    }

  }


  /**
   *  Establish connection to the DB2PM or MONDB by specifying the subsystem,
   *  the user name and the password.
   *
   *  @param db_id int Identification of the DB.
   *
   */

  protected void establishConnection(int db_id) throws DBE_Exception
  {
    String message = null;
    String subsystem = null;

    // Init the jdbc drivers
    try
    {
       // Loads the driver class by name; failure is traced and rethrown as DBE_Exception before
       // any connection is attempted.
       Class.forName(driver);
    }
    catch (Exception e_loadDriver)
    {
      message = "--- LoadEngine --- method: establishConnection message: can not find driver " + driver + "";
      TraceRouter.println( 65536,1,"-------------------------------");
      TraceRouter.println( 65536,1,(new Date()).toString());
      TraceRouter.println( 65536,1,message);
      throw  new DBE_Exception (e_loadDriver, message );
    }

    try
    {
      // Only the DB2PM connection gets auto-commit off and read-uncommitted isolation. The MONDB
      // connection keeps the driver's defaults, and an unknown db_id opens nothing yet still
      // traces success.
      switch (db_id)
      {
        case DB2PM :
          subsystem = subsystem_DB2PM;
          connection_DB2PM = DriverManager.getConnection(subsystem, userId, password);
           {connection_DB2PM.setAutoCommit(false);
            connection_DB2PM.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);}

          break;
        case  MONDB :
          subsystem = subsystem_MONDB;
          connection_MONDB = DriverManager.getConnection(subsystem, userId, password);
          break;
      }
    }
    catch (SQLException  e_sql)
    {
      Object[] db = new Object[1];
      db[0] = subsystem;
      TraceRouter.println( 65536,1,"-------------------------------");
      TraceRouter.println( 65536,1,(new Date()).toString());
      TraceRouter.println( 65536,1,
                           new MessageFormat(PwhUwoServer_String.getString("CONNECT_ERROR")).format(db));

      throw new DBE_Exception(e_sql,new MessageFormat(PwhUwoServer_String.getString("CONNECT_ERROR")).format(db));
    }
    catch (Exception  e_createSession )
    {
      Object[] db = new Object[1];
      db[0] = subsystem;
      TraceRouter.println( 65536,1,"-------------------------------");
      TraceRouter.println( 65536,1,(new Date()).toString());
      TraceRouter.println( 65536,1,
                              new MessageFormat(PwhUwoServer_String.getString("CONNECT_ERROR")).format(db));

      throw new DBE_Exception(e_createSession,new MessageFormat(PwhUwoServer_String.getString("CONNECT_ERROR")).format(db));
    }

    message =
      "--- LoadEngine ---  method: establishConnection to " + subsystem +
      " message: database connection established";
      TraceRouter.println( 65536,2,"-------------------------------");
      TraceRouter.println( 65536,2,(new Date()).toString());
      TraceRouter.println( 65536,2,message);
  }

  /**
   * Returns null, like getPwhModelId and getRotModelId; the other model id getters return -1.
   */
  public Long getConfModelId(){

    return null;

  }

  public Connection getConnection(){
    return connection_DB2PM;
  }

  /**
   * Returns the DB2PM connection whatever the handle; only getSubsystem(int) distinguishes MONDB.
   */
  public Connection getConnection(int handle) {
    return connection_DB2PM;
  }

  /**
   *  Determines the configured event types. Bits: 1 statements, 2 tablespaces,
   *  3 bufferpools, 4 tables, 5 database, 6 connections, 7 transactions, 8 deadlocks.
   */
  public BitSet getEvType()
  {
    Vector v = loadConf.getVectorLoadConfTrace();
    String event_type=null;
    CONF_LoadConfigurationTrace lt;
    BitSet bs = new BitSet(8);
    int i=0;

    for (i =0; i < v.size();i++)
    {
      lt = (CONF_LoadConfigurationTrace) v.get(i);
      if ( lt.getEventType().equalsIgnoreCase("STATEMENTS"))
           bs.set(1);

      if (lt.getEventType().equalsIgnoreCase("TABLESPACES"))
           bs.set(2);

      if (lt.getEventType().equalsIgnoreCase("BUFFERPOOLS"))
           bs.set(3);

       // "TABLES" and "TABLESPACES" are distinct strings under equalsIgnoreCase, so bit 4 is set
       // only for the exact name TABLES.
       if (lt.getEventType().equalsIgnoreCase("TABLES") &
                                     !lt.getEventType().equalsIgnoreCase("TABLESPACES"))
           bs.set(4);
       if (lt.getEventType().equalsIgnoreCase("DATABASE"))
           bs.set(5);

       if (lt.getEventType().equalsIgnoreCase("CONNECTIONS"))
           bs.set(6);

      if (lt.getEventType().equalsIgnoreCase("TRANSACTIONS"))
           bs.set(7);

      if  (lt.getEventType().equalsIgnoreCase("DEADLOCKS"))
           bs.set(8);

      // Builds a comma-joined list such as "STATEMENTS,TABLES" for the trace; it stays null when
      // the vector is empty.
      if (event_type == null )
        event_type = lt.getEventType();
      else
        event_type = event_type.concat (","+lt.getEventType());

    }
    TraceRouter.println( 65536,3,"Event Type(s)  : " + event_type);
    return bs;
  }

  public Long getLogModelId(){
    return  new Long(-1);
  }

  public Long getMetaModelId(){
    return  new Long(-1);
  }

  public Long getPwhModelId(){
   return null;
  }

  public Long getQueryModelId(){
    return  new Long(-1);
  }

  public Long getRotModelId(){
    return null;
  }

  public String getSubsystem(){
    return subsystem_DB2PM;
  }

  public String getSubsystem(int handle) {
    switch (handle){
      case DB2PM :
        return subsystem_DB2PM;
      case MONDB :
        return subsystem_MONDB;
      default :
        return null;
      }
  }

  public String getUserId(){
     return userId;
  }

  /**
   * The constructor calls this only after the DB2PM connection is open, passing itself as the
   * parent model.
   */
  protected void initChildModel(Long stepDbKey)
  throws DBE_Exception, CONF_Exception{
    confModel = new CONF_LoadModel(this, stepDbKey);
  }

  /* Utility functions */

  public boolean isWriteInterrupted() {
    return writeInterrupted;
  }

  /**
   * Once true, the constructor's read loop ends before the next event and the cancel path runs.
   */
  public void setWriteInterrupted(boolean newWriteInterrupted) {
    writeInterrupted = newWriteInterrupted;
  }
  }
