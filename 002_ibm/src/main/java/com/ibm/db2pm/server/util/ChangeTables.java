/*
 * Runs one data- or schema-changing SQL statement through the statement text, statement object and
 * connection inherited from QueryTables, and commits after each call. executeDML and executeDDL
 * follow the same path: with no statement text they clear the result set and trace that fact,
 * otherwise they pass the text to executeUpdate, and in either case they commit the connection.
 * setSQLStmt can swap the text between calls, so one instance can run several statements in turn,
 * as main does with two inserts.
 */
package com.ibm.db2pm.server.util;

import com.ibm.db2pm.server.base.TraceRouter2;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * ChangeTables.java
 *
 */
public class ChangeTables extends QueryTables {

    private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Sample Vendor 1985, 2004.\n";


    private final static String className = "ChangeTables";
    /**
     * Each public method overwrites this with its own tag at its start and uses it as the prefix
     * of its trace lines.
     */
    protected String    methodName   = null;


    public ChangeTables(Connection CONNECT, String statement, TraceRouter2 trace) throws SQLException {

         // The superclass receives the connection, statement text and trace router; sqlStmt,
         // selectStmt, resultSet and connection used below are not declared here and come from it.
         super(CONNECT, statement, trace);
         methodName = "[ChangeTables] ";
         trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5, className, methodName + "Constructor");
     }


    public ChangeTables(Connection CONNECT, TraceRouter2 trace) throws SQLException {

         // If the superclass leaves the statement text null here, both execute methods only trace
         // and commit until setSQLStmt supplies one.
         super(CONNECT, trace);
         methodName = "[ChangeTables] ";
         trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5, className, methodName + "Constructor");

     }


    /**
     * Executes the current sql-DML statement
     *
     * @return
     * @throws SQLException
     */
     public int executeDML() throws SQLException{

          methodName = "[executeDML] ";
          // Stays 0 when there is no statement, so a caller cannot tell a missing statement from
          // an update that touched no rows.
          int r = 0;
          trace.println(DB2PMDB.trcComp,DB2PMDB.trcL3, className, methodName + "executeDML");

          if (sqlStmt == null) {

              resultSet = null;

              trace.println(DB2PMDB.trcComp,DB2PMDB.trcL3, className, methodName + "No SQL stmt was specified");
           }

          else {

               // executeUpdate returns the affected row count, e.g. 1 for each single-row insert
               // in main; if it throws, the commit below is skipped and the exception reaches the
               // caller.
               r = selectStmt.executeUpdate(sqlStmt);
           }

          // Commits even when no statement ran, so anything already pending on the shared
          // connection is committed as well.
          connection.commit();
          return r;
       }



   /**
    * Executes the current SQL-DDL-statement
    *
    * @throws SQLException
    */
    public void executeDDL() throws SQLException{

         methodName = "[executeDDL] ";

         trace.println(DB2PMDB.trcComp,DB2PMDB.trcL3, className, methodName + "executeDML");

         if (sqlStmt == null) {

             resultSet = null;

             trace.println(DB2PMDB.trcComp,DB2PMDB.trcL3, className, methodName + "No SQL stmt was specified");
          }

         else {

             // The update count is dropped; statements that return nothing, such as CREATE TABLE,
             // report 0.
             selectStmt.executeUpdate(sqlStmt);
          }

         connection.commit();
      }



     /**
     * Auxiliary main-method for test purposes.
     * Uses one instance of ChangeTables to execute two SQL-DML-statements,
     * each inserting a row into table x3.
     *
     */
     public static void main(String[] args) {

         String home = System.getProperty("db2pe.homedir");
         // The trace file name is joined with a literal backslash, the Windows path separator.
         TraceRouter2 trace = new TraceRouter2(home + "\\t.trc", "CONFIG", 5);

         trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5, className, "[main] *********START************");

         String host = null;
         String userID = null;
         String userPWD = null;

         // One argument connects with the alias alone, three add user and password, and any other
         // count traces the usage line and returns before a connection is opened.
         if (args.length == 1) {   // Database alias only

             host = args[0];
          }

         else if (args.length == 3) {   // Database alias, user and password specified

             host = args[0];
             userID = args[1];
             userPWD = args[2];
          }

         else {   // Thats illegal !!!

             trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5, className, "usage: java ChangeTables DBalias [uid pwd].");

             return;
          }

         // For example, the alias SAMPLE gives jdbc:db2:SAMPLE.
         String jdbcLocation = "jdbc:db2:" + host;
         Connection connection = null;

         try {

             // Loading the driver class lets DriverManager find a driver for the jdbc:db2 URL.
             Class.forName("COM.ibm.db2.jdbc.app.DB2Driver").newInstance();

             DriverManager dManager = null;

             if (args.length == 1)
                 connection = DriverManager.getConnection(jdbcLocation);
              else
                 connection = DriverManager.getConnection(jdbcLocation, userID, userPWD);

             String sqlStatement = ("Insert into x3 values (123)");

             // The same instance runs both inserts; each executeDML commits its own row, so the
             // first insert stays even if the second fails.
             ChangeTables qTables = new ChangeTables(connection, sqlStatement, trace);
             qTables.executeDML();

             qTables.setSQLStmt("Insert into x3 values (456)");
             qTables.executeDML();

             trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5, className, "READY.");

          }

         catch (Exception e) {
             // Any failure, such as a missing driver class or an SQL error, is traced and printed
             // instead of being rethrown.
             trace.println(DB2PMDB.trcComp,DB2PMDB.trcL5, "\nError ChangeTables . Main...\n");
             e.printStackTrace();
          }

         finally {
             // The connection is closed on every path once it was opened; a failure to close is
             // only printed.
             if (connection != null) {
                 try {
                     connection.close();
                  }
                 catch (SQLException e) {
                     e.printStackTrace();
                  }
              }
          }
      }


 }
