package com.ibm.db2pm.server.util;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class is the implementation of PEServerStatus-Tool.
 * This class checks the following things on the PE-Server:
 * - is the Server running?
 * - is the Monitored Instance active?
 * - is Snapshot-Trace acivated?
 * - is there a running setup?
 * - was last setup successfully?
 * 
 * This things could be printed on a STDOUT or could be written in an external file
 *
 */
public class PEServerStatus
{
  /**
   * This notice text is kept as a constant; nothing in the class reads it.
   */
  private static final String COPYRIGHT =
   "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 "
 + "5724-F90 5655-J49 5655-J50 5697-H82\n"
 + "(C) Copyright IBM Corp. 1985, 2004.\n";

  private static final String className = "PEServerStatus";
  protected String methodName = null;
  
  protected final static String URL_PREFIX = "jdbc:db2:";  
  protected Connection    connection = null; //Context connection
  protected String        dbalias = null;
  protected String        uid = null;
  //password
  protected String        pwd = null;
  /**
   * This is true only when both user id and password were given; otherwise the connection is
   * opened with the URL alone.
   */
  boolean authentication;
 
  String errorMsg = null;
  ResultSet resultSet = null;

  /**
   * This is filled once by isInitialsing and then reused by wasTerminatedAbnormally, so PE_SETUP
   * is read at most once per object.
   */
  String typeOfSetup = null;
  
  //Parameter fields for following properties: 
  String runningState = null;
  String monInsName = null;
  String monInsDesc = null;
  String multiNode = null;
  String isActive = null;
  String snapshotTrace = null;
  String snapshotTraceLevel = null;
  String codeLevel = null;
  
  //Hard codes strings (no shortage of...)
  final static String DB2_NOT_STARTED = "SQL1032";
  final static String DB2_NOT_STARTED_MESG = "DB2 is not started!";
  final static String DB_IS_EMPTY_MESG = "Database is not initialised (no tables). ";
  final static String DB_IS_NOT_PDB_MESG = "Database is not a Performance Database (PDB). "; 
  final static String SERVER_IS_INITIALISING_MESG = "Server is initialising."; 
  final static String SERVER_WAS_TERMINATED_ABNORMALLY_MESG = "Server was terminated abnormally during the last setup.";
  
  final static String SERVER_RUNNING = "STARTED";
  final static String SERVER_NOT_RUNNING = "NOT STARTED";
  
  //Provides methods to query tables using select-statements
  protected QueryTables queryTables = null;
  
  //Saves sql-statement during queries
  protected String  sqlStmt = null;
  
  //Tracecontext 
  protected TraceRouter3 trace = null;
  
//final report
  String report = null;
  

  /**
   * C'tor
   * @param $dbalias  the database alias
   * @param $uid      the user id or null
   * @param $pwd      the password or null
   * @param $trace    the trace router or null (then tracing goes to STDOUT)
   * @throws SQLException
   */
  PEServerStatus(String $dbalias, String $uid, String $pwd, TraceRouter3 $trace)
  throws SQLException
  {
//  set database-connection-parameters
    this.dbalias = $dbalias; 
    
//  set userid and password
    if ($uid != null && $pwd != null)
    {
      // Both values must be non-null. A user id without a password, or the reverse, falls back to
      // connecting without credentials.
      this.authentication = true;
      this.uid = $uid;
      this.pwd = $pwd;
    }
    else
    {
      this.authentication = false;
    }
    
//    for trace
    if ($trace != null)
      trace = $trace;
    else
      trace = new TraceRouter3("STDOUT", "CONFIG", 5);
  }//C'tor

  
  /**
   * Connects the PE-Database and write the important parameters 
   * in a string. 
   * When an error occures (f.i. db is not started)
   * the report contains only the error mesage.
   * 
   * @throws Exception	
   */
  public String writeReport()	throws Exception
  {
    // The checks run in this order, and each runs only while errorMsg is still null, so the first
    // failing check decides the message. isPDB must pass before isInitialsing, because that method
    // reads DB2PM.PE_SETUP. isInitialsing fills typeOfSetup and runningState, which
    // wasTerminatedAbnormally and the report then reuse.
    try
    {
      // connecting to database
      connection = getConnection();

      //create 
      queryTables = new QueryTables(connection, trace);
     
      
      //is there an error?
      //    -is database empty (no table)
      if (isDB_Empty())
        errorMsg = DB_IS_EMPTY_MESG;        
      
      //    -is database a PDB (Performance Database)
      if (errorMsg == null && !isPDB())
        errorMsg = DB_IS_NOT_PDB_MESG; 
      
      //    -is server initializing 
      if (errorMsg == null && isInitialsing())
        errorMsg = SERVER_IS_INITIALISING_MESG;
      
      //    -was last startup wrong
      if (errorMsg == null && wasTerminatedAbnormally())
        errorMsg = SERVER_WAS_TERMINATED_ABNORMALLY_MESG;
      
      //was until now no error,
      //then create the hole report 
      if (errorMsg == null)
        report = createReport();
    }
    catch (SQLException sqle)
    {
      //test error_code for db2 not started
      if (sqle.getMessage().indexOf(DB2_NOT_STARTED) != -1)
        errorMsg = DB2_NOT_STARTED_MESG;
      else
        throw new Exception(sqle.getMessage());
    }
    finally
    {
      if (connection != null)
      {
        try
        {
          connection.close();
        }
        catch (SQLException closeEx)
        {
        }
        connection = null;
      }
    }
   
    //if error
    if (errorMsg != null)
      report = errorMsg;
    
    // This holds either the full report or the single error text. Any SQLException whose message
    // lacks SQL1032 is rethrown as a plain Exception that keeps only the message text.
    return report;
  }// writeReport


  /**
   * Create the report.
   * 
   * @return the report
   * @throws SQLException
   */
  private String createReport()
  throws SQLException
  {
    // This local buffer hides the report field; writeReport stores the returned text in the field.
    StringBuffer report = new StringBuffer();
    
    // These three queries fill the fields printed below. runningState is already set, because this
    // method is only reached after isInitialsing has run.
    queryInstancesTable(); 
    queryParameterTable();      
    queryVersionTable();        

    // Create report and return it
    report.append("\nServer:                          " + runningState);
    report.append("\nMonitored Instance Name:         " + monInsName);
    report.append("\nMonitored Instance Description:  " + monInsDesc);
    report.append("\nIs Monitored Instance multiNode:  " + multiNode);
    report.append("\nIs Instance monitored:            " + isActive);
    report.append("\nSnapshot trace activated:         " + snapshotTrace );
    report.append("\nSnapshot trace level:             " + snapshotTraceLevel);
    report.append("\nPE Server code level:            " + codeLevel);
    
    return report.toString();
  }//createReport

  
  /**
   * JDBC  connection (over type 2).
   * @return               The connection that was created.
   * @exception            SQLException      Error occurred in SQL processing.
   */
  Connection getConnection() throws SQLException
  {
    methodName = "getConnection";
    
    Connection con = null;
    // select dbalias 
    String url = URL_PREFIX + this.dbalias;
 
    try                                                            
    {                                                               
      // This loads the DB2 app driver so that DriverManager can resolve jdbc:db2: URLs. If loading
      // fails, an SQLException naming the failure is thrown.
      Class.forName("COM.ibm.db2.jdbc.app.DB2Driver").newInstance();

      System.out.println("Connect to database");
      //if no authentication
      if (!authentication)
        con = DriverManager.getConnection(url);
      else
        con = DriverManager.getConnection(url, uid, pwd);

      trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
        methodName, "Connected. Now request status");

    }
    catch ( InstantiationException ine ) 
    {
        throw new SQLException("InstantiationException: " + ine.getMessage());
    }
    catch ( IllegalAccessException iae )
    {
    	throw new SQLException("IllegalAccessException: " + iae.getMessage());
    }
    catch ( ClassNotFoundException cne )
    {
    	throw new SQLException("ClassNotFoundException: " + cne.getMessage());
    }                      
    
    return(con);
  }// getConnection 
  
  
  /**
   * Is Server running.
   * 
   * @return     is Server running
   * @throws SQLException
   */
  protected boolean isStarted() 
  throws SQLException
  {
    ResultSet r = null;

    //prepare call of the status procedure
    CallableStatement status = connection
    .prepareCall("CALL DB2PM.PMGETSTATUS(?)");
    // The procedure returns its status text through this single out parameter.
    status.registerOutParameter(1, java.sql.Types.CHAR);

    status.execute();    
    
    //if status.getString(1) contains "NOT STARTED" then return false
    String getStatResult = status.getString(1);
    
    boolean isItStarted;
    
    // The test ignores case and looks for "NOT STARTED". Any other text counts as started, so "not
    // started" gives false and "STARTED" gives true.
    if (getStatResult.toUpperCase().indexOf(SERVER_NOT_RUNNING) == -1)
      isItStarted = true;
    else
      isItStarted = false;
    
    status.close();
    status = null;
    
    return isItStarted;
  }//isStarted
  
  
  /**
   * Is setup currently running.
   * @return                      Returns true iff
   *                              -setup type is not normal set in pe_setup table
   *                                and
   *                              -procedure PMGetStatus returns different string as "NOT STARTED"
   * @exception SQLException      Error occurred in SQL processing.
   */
  protected boolean isInitialsing()
  throws SQLException
  {
    //If typeOfSetup is empty,then query it 
    if (typeOfSetup == null)
    {
      //is setup normal?
      sqlStmt = "SELECT type FROM DB2PM.PE_SETUP";
      queryTables.setSQLStmt(sqlStmt);
      resultSet = queryTables.executeQuery();
      // Only the first row is read; setTypeOfSetup keeps the table at one row.
      resultSet.next();

      typeOfSetup = resultSet.getString(1);
      resultSet.close();
    }//typeOfSetup == null
    
    //If Server is not started, then query status
    if (runningState == null)
    {
      //is database runnung Pmgetstatus
      if (isStarted())
        runningState = SERVER_RUNNING;
      else
        runningState = SERVER_NOT_RUNNING;
    }
    
    //Set is_initializing
    boolean isInitializing;
    
    // The test must look for "NOT STARTED", because that string also contains "STARTED". The
    // server is initialising when it is running and the setup type lacks "NORMAL". For example,
    // STARTED with type NEW gives true.
    if (runningState.indexOf(SERVER_NOT_RUNNING) == -1)
      if (typeOfSetup.indexOf(PE_TableSetup.NORMAL_SETUP) == -1)
        isInitializing = true;
      else
        isInitializing = false;
    else
      isInitializing = false;
      
    return isInitializing;

  }//isInitialsing

  
  /**
   * Was the last server startup terminated abnormally
   * @return                      Returns true iff
   *                              -setup type is not normal set in pe_setup table
   *                                and
   *                              -procedure PMGetStatus returns "NOT STARTED"
   * @exception SQLException      Error occurred in SQL processing.
   */  
  protected boolean wasTerminatedAbnormally()
  throws SQLException
  {
    //If typeOfSetup is empty then call isInitializing
    if (typeOfSetup == null)
      isInitialsing();
    
    //If Server not running
    boolean wasAbnormallyTerminated;

    // This is the mirror of isInitialsing: the server is not running and the type lacks "NORMAL".
    // For example, NOT STARTED with MIGRATION gives true, and NOT STARTED with NORMAL gives false.
    if (runningState.indexOf(SERVER_NOT_RUNNING) != -1)
      if (typeOfSetup.indexOf(PE_TableSetup.NORMAL_SETUP) == -1)
        wasAbnormallyTerminated = true;
      else
        wasAbnormallyTerminated = false;
    else
      wasAbnormallyTerminated = false;

    return wasAbnormallyTerminated;
  }//wasTerminatedAbnormally
  

  /**
   *  Is the DB empty
   * @return                      Returns true iff
   *                              -count(*) in syscat.tables 
   *                               for definer not like 'SYSIBM%'  is 0.  
   * @throws SQLException
   */  
  protected boolean isDB_Empty()
  throws SQLException
  {
    boolean dbIsEmpty;
    
    int noOfTables = 1;

    sqlStmt = "select count(*) from syscat.tables where definer not like 'SYSIBM%'";
    queryTables.setSQLStmt(sqlStmt);
    resultSet = queryTables.executeQuery();
    resultSet.next();

    // This counts only tables whose definer does not start with SYSIBM. Zero means the database
    // holds nothing beyond system tables.
    noOfTables = resultSet.getInt(1);
    if (noOfTables == 0)
      dbIsEmpty = true;
    else
      dbIsEmpty = false;

    resultSet.close();
    
    return dbIsEmpty;
  }//isDB_Empty

  
  /**
   *  Query Instances-Table and save values in attributes
   * @throws SQLException
   */  
  protected void queryInstancesTable()
  throws SQLException
  {
    sqlStmt = "select I_INSTANCE_NAME, I_INSTANCE_DESCRIPTION,I_MULTINODES,I_ACTIVE from db2pm.instances";
    queryTables.setSQLStmt(sqlStmt);
    resultSet = queryTables.executeQuery();
    // Only the first instance row is read; any further rows are ignored.
    resultSet.next();
    monInsName = resultSet.getString(1);
    monInsDesc = resultSet.getString(2);
    multiNode = resultSet.getString(3);
    isActive = resultSet.getString(4);
    
    resultSet.close();
  }//queryInstancesTable


  /**
   *  Query Parameter-Table and save values of snapshot trace in attributes
   * @throws SQLException
   */  
  protected void queryParameterTable()
  throws SQLException
  {
    // Several PA_KEY values may match 'SNAP%'. Only the first row returned is used, and without
    // ORDER BY its choice is up to the database.
    sqlStmt = "select PA_FLAGVALUE, PA_INTVALUE  from db2pm.parameter where PA_KEY like 'SNAP%'";
    queryTables.setSQLStmt(sqlStmt);
    resultSet = queryTables.executeQuery();
    resultSet.next();
    snapshotTrace = resultSet.getString(1);
    snapshotTraceLevel = resultSet.getString(2);
    
    resultSet.close();
  }//queryParameterTable


  /**
   *  Query Version-Table and save value of Comp Code Level in attribute
   * @throws SQLException
   */  
  protected void queryVersionTable()
  throws SQLException
  {
   // Only the first matching row is read, even if several V_FIELD values contain CODE LEVEL.
   sqlStmt = "select V_VALUE from db2pm.version where V_FIELD like '%CODE LEVEL%'";
   queryTables.setSQLStmt(sqlStmt);
   resultSet = queryTables.executeQuery();
   resultSet.next();
   codeLevel = resultSet.getString(1);

   resultSet.close();
  }//queryVersionTable

  
  /**
   *  Is database a PDB
   * @return                      Returns true iff
   *                              -count(*) in syscat.tables  is 1.  
   * @throws SQLException
   */  
  protected boolean isPDB()
  throws SQLException
  {
    boolean dbIsPDB;    
    int noOfPE_SETUPTable = 1;

    // This is an exact match on DB2PM.PE_SETUP, so a count of 1 means the table is present.
    sqlStmt = "select count(*) from syscat.tables where tabname = 'PE_SETUP' AND tabschema = 'DB2PM'";
    queryTables.setSQLStmt(sqlStmt);
    resultSet = queryTables.executeQuery();
    resultSet.next();
    
    noOfPE_SETUPTable = resultSet.getInt(1);
    
    if (noOfPE_SETUPTable == 1)
      dbIsPDB = true;
    else
      dbIsPDB = false;

    resultSet.close();
    
    return dbIsPDB;
  }//isPDB
  
  /**
   *  Write Report to the specified file
   */  
  public void writeReportToFile(String filename)
  {
    methodName = "writeReportToFile";
    PrintWriter pw = null;
    try 
    {
      pw = new PrintWriter(new BufferedWriter(new FileWriter(filename)));
     
      // This writes the field set by writeReport. Before writeReport has run it is null, and
      // PrintWriter prints the text "null".
      pw.print(report);      

      pw.close();
    } 
    catch (IOException ioe)
    {
      trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
        methodName, "Exception: " + ioe.getMessage());
    }    
  }

  
  
  
  /**
   * 
   * MAIN
   * @param args        args[0] = dbalias
   *                    args[1] = uid or -trc
   *                    args[2] = pwd or tracefile
   *                    args[3] = trace switch or null
   *                    arg[4] = trace' file or null
   */
  public static void main (String args[])
  {
    String name = null;
    String userid = null;
    String password = null;
    TraceRouter3 trace = null;
    
    //usage and input parameter check
    if (args.length == 1)
    {
      name = args[0];
    }
    else if (args.length == 3)
    {
      name = args[0];
      // With three arguments, a second argument containing "-trc" in any case makes the third a
      // trace file. Otherwise the two are user id and password.
      if (args[1].toLowerCase().indexOf("-trc") != -1)
        trace = new TraceRouter3(args[2], "CONFIG", 5);        
      else
      {
        userid = args[1];
        password = args[2];
      }
    }
    else if (args.length == 5)
    {
      name = args[0];
      userid = args[1];
      password = args[2];
      // With five arguments, args[3] is not read; the trace file name is taken from args[4].
      trace = new TraceRouter3(args[4], "CONFIG", 5); 
    }
    else
    {
      System.out.println("usage: java ServerStatus DBalias [uid pwd] [-trc tracefile].");
      return;
    }
    
    try
    {
      //Do it
      System.out.println("Start");
      
      //create obj...
      PEServerStatus element = new PEServerStatus(name, userid, password, trace);
      
      //write report to String and to File
      String report = element.writeReport(); 
      String filename= "F:\\DB2PESRV\\bin\\report";
      element.writeReportToFile(filename);
      
      //write to std
      System.out.println(report);
    }
    catch (Exception e)
    {
      System.out.println("\nError: Report could not be generated!!\n");
      e.printStackTrace();
    }
  }//main
   
}//class PEServerStatus
