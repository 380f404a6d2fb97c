package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * This class provides access to the table db2pm.PE_SETUP.
 *
 * The table db2pm.PE_SETUP contains one column with a string expression as 
 * the contents. 
 * 
 */
public class PE_TableSetup
{  
  private static final String COPYRIGHT =
   "Licensed Materials - Property of IBM 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 "
 + "5724-F90 5655-J49 5655-J50 5697-H82\n"
 + "(C) Copyright IBM Corp. 1985, 2004.\n";

  private static final String className = "PE_TableSetup";
  protected String methodName = null;

  /** The following fields define possible type of setups */
  static final String tableName = "PE_SETUP";
  static final String schemaName = "DB2PM";
  static final String columnName = "TYPE";
  static final String NEW_SETUP = "NEW"; //first setup
  static final String MIGRATION_SETUP = "MIGRATION"; // migration from older version
  static final String NORMAL_SETUP = "NORMAL";  //this is a normal start
  static final String UNKNOWN_SETUP_TYPE = "UNKNOWN";
  protected String type = null;
  
  protected Connection connection = null; //Context connection
  protected ResultSet resultSet = null;  
  protected String sqlStmt = null;
  
  protected TraceRouter2 trace;

  protected final static String URL_PREFIX = "jdbc:db2:";

  protected ChangeTables changeTables = null;
  protected QueryTables queryTables = null;
  /**
   * This resolves to "DB2PM.PE_SETUP".
   */
  protected String qualifiedTableName =  schemaName + "." + tableName;

  /**
   * Write one charater sequence containes one expression about the type
   * of server setup. There are 4 possible: NEW, MIGRATION, NORMAL, UNKNOWN
   * This type will be saved in one database table column with one row.
   *
   *
   * @param  type The type of (the last) server setup
   * @return True if the value was changed
   * @throws SQLException
   */
  public boolean setTypeOfSetup(String $type)
    throws SQLException
  {
    methodName = "[setTypeOfSetup] ";
    boolean isChanged = false;

    String sql = null;

    //If table exists then set type of setup in the table
    if (doesTableExist())
    {
      //set the setup type if the expression would be correct
      if ($type.equals(NEW_SETUP) || $type.equals(MIGRATION_SETUP) ||
        $type.equals(NORMAL_SETUP) )
      {
        type = $type;
        isChanged = true;

        // The table is kept at exactly one row: 1 row is updated, 0 rows gets an insert, and 2 or
        // more are all deleted and then one row is inserted.
        int noOfRows = numRowsInTable();

        if (noOfRows == 1)
        {//update
          sql = "UPDATE " + qualifiedTableName + " SET TYPE='" +
            type + "'";
        }
        else if (noOfRows == 0)
        {//insert new record
          sql = "INSERT INTO " + qualifiedTableName +
            " VALUES ('" + type + "')";
        }
        else	
        { //remove all records and then insert one record
          deleteRowsInTable();
          //insert new record
          sql = "INSERT INTO " + qualifiedTableName +
            " VALUES ('" + type + "')";
        }

        changeTables.setSQLStmt(sql);
        changeTables.executeDML();

        trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
          methodName + "Value of PE_TABLE: " + type + " set");
      }
      else
       trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
         methodName + "Value of PE_TABLE NOT changed!!");
    }
    else// only UNKNOWN_SETUP
    {
      trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
        methodName + "Table " + qualifiedTableName + " does NOT exist: ");

      // If the table is missing, nothing is written; only the in-memory type becomes UNKNOWN, and
      // false is returned.
      type = UNKNOWN_SETUP_TYPE;
    }

    return isChanged;
  }//setTypeOfSetup


  /**
   * Return the servers setup type
   * @return type One of type NEW, MIGRATION, NORMAL, UNKNOWN
   */
  public String getTypeOfSetup()
    throws SQLException
  {
    methodName = "[getTypeOfSetup] ";

    //If table exists then get type of setup in the table
    if (doesTableExist())
    {
      sqlStmt = "SELECT " + columnName + " FROM " + qualifiedTableName;
      queryTables.setSQLStmt(sqlStmt);
      resultSet = queryTables.executeQuery();
      // Only the first row is read. If the table is empty, the type is UNKNOWN.
      if (resultSet.next())
        type = resultSet.getString(1);
      else
        type = UNKNOWN_SETUP_TYPE;
      trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, "TableSetup.getTypeOfSetup()",
        "Value of PE_TABLE: " + type);

      resultSet.close();
    }
    else // only UNKNOWN_SETUP_TYPE
    {
     trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
       methodName + "Table " + qualifiedTableName + " does NOT exist: ");

     type = UNKNOWN_SETUP_TYPE;
    }

    return type;
  }//getTypeOfSetup


  /**
   * delete all existing records in current pe_setup table
   * @throws SQLException
   */
  protected void deleteRowsInTable()
    throws SQLException
  {
    sqlStmt = "delete from " + qualifiedTableName;

    changeTables.setSQLStmt(sqlStmt);
    changeTables.executeDML();
  }//deleteRowsInTable


  /**
   * Returns the number of rows of the pe_setup table.
   * @return       Number of rows in the pe_setup table.
   * @throws SQLException
   */
  protected int numRowsInTable()
    throws SQLException
  {
    //how many records in table
    sqlStmt = "select count(*) from " + qualifiedTableName;

    queryTables.setSQLStmt(sqlStmt);
    resultSet = queryTables.executeQuery();
    resultSet.next();

    return resultSet.getInt(1);
  }//numRowsInTable


  /**
   * Does the table exist?
   * @return      Returns true iff the table exist
   * @throws SQLException
   */
  public boolean doesTableExist()
    throws SQLException
  {
    methodName = "[doesTableExist] ";

    boolean tableExist = false;
		 
    // Only the schema DB2PM is matched. The table counts as existing only if exactly one match
    // is found.
    sqlStmt = "SELECT count(*) FROM SYSCAT.TABLES where TABNAME like 'PE_SETUP' " +
      "and TABSCHEMA = '" + schemaName + "'";

    queryTables.setSQLStmt(sqlStmt);
    resultSet = queryTables.executeQuery();
    resultSet.next();
    int noOfTables = resultSet.getInt(1);

    if (noOfTables == 1)
      tableExist = true;

    trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
      methodName + "Table " + qualifiedTableName + " exist: " +
      ((noOfTables == 1) ? "YES" : "NO"));

    resultSet.close();

    return tableExist;
  }//doesTableExist


  /**
   * Create the PE_Setup table.
   */
  public void createTable()
    throws SQLException
  {
    // This creates one VARCHAR(20) NOT NULL column; every accepted type value fits in it.
    String sql = "CREATE TABLE " + qualifiedTableName + " (" +
      columnName + " VARCHAR(20)" + " NOT NULL)";

    changeTables.setSQLStmt(sql);
    changeTables.executeDML();
  }//createTable


  /**
   * C'tor
   *
   * @param	connection context	 
   */
  PE_TableSetup(Connection $connection, TraceRouter2 $trace) 
    throws SQLException
  {      
    methodName = "[PE_TableSetup] ";

//  trace instance
    trace = $trace;

    trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
      methodName + "Constructor");

    // The type stays UNKNOWN until getTypeOfSetup or setTypeOfSetup changes it.
    this.type = UNKNOWN_SETUP_TYPE;

// Set context connection
    connection = $connection;

//  provide methods to change/query table
    changeTables = new ChangeTables(connection, trace);
    // Both helpers share this one connection, so changes and queries run on the same session.
    queryTables = new QueryTables(connection, trace);
  }//C'tor


  /**
   * Finalize
   */
  protected void finalize()
    throws Throwable
  {
    methodName = "[finalize] ";

    trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className,
      methodName + "finalize");

    changeTables = null;
    queryTables = null;
  }


  /**
   * For testing purposes
   *
   * Use 1 argument (db alias) or 3 arguments (db alias, UID and PW).
   */
  public static void main(String[] args)
  {
    String instanceName = System.getProperty("db2pe.homedir");
    TraceRouter2 trace = new TraceRouter2(instanceName,
      "CONFIG", 5);

    trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className + "()",
      "*********START************");

    String name = null;
    String UID = null;
    String PW  = null;
   
    Connection connection = null;

    //usage and input parameter check
    if (args.length == 1)
      name = args[0];
    else if (args.length == 3)
    { 
      name = args[0];
      UID = args[1];
      PW  = args[2];
    } 
    else
    {
      trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, className + "()",
        "usage: java PE_TableSetup DBalias [uid pwd].");
      return;
    }

    // select dbalias
    String url = URL_PREFIX + name;

    try
    {
      //Connect to DB
      Class.forName("COM.ibm.db2.jdbc.app.DB2Driver").newInstance();
      
      if (args.length == 1)
        connection = DriverManager.getConnection(url);
      else 
        connection = DriverManager.getConnection(url, UID, PW);

      PE_TableSetup test = new PE_TableSetup(connection, trace);

      // This test run always writes NEW into the table.
      test.setTypeOfSetup(NEW_SETUP);
    }
    catch (Exception e)
    {
      trace.println(DB2PMDB.trcComp, DB2PMDB.trcL5, "\nError in " + className + ": Main()...\n");
      e.printStackTrace();
    }
  }//main


  public String toString()
  {
    String NL = System.getProperty("line.separator");
    return ("*** " + getClass().getName() + " ---" + NL +
      super.toString() + "--- " + getClass().getName()	+ " ***" + NL);
  }//toString

}
