package com.ibm.db2pm.pwh.qry.test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
  * The DBConnect object creates a database connection to the query database.<br>
  * The connection will be established using JDBC type 2. 
  *
  */

public class DBConnect {

  static final String driver    = "COM.ibm.db2.jdbc.app.DB2Driver";
  static final String subsystem = "JDBC:DB2:PMO2D621";

  private Connection connection = null;
  private String user           = "WWI";
  private String password       = null;
  
  
  public DBConnect(String pass) {
                
    password = pass;
  
  }
  
  
  /**
   * Closes the connection to the database.<br>
   */

  public void closeConnection() {

    // A second call does nothing; the finally block clears the field even when close fails.
    if (connection != null) {
      try         { connection.close(); }
      catch (SQLException e) { System.out.println(e.toString()); }
      finally     { connection = null; System.out.println("closeConnection: database connection closed."); }
    }

  } // closeConnection


  /**
   * Establishes the connection to the database.<br>
   * Autocommit is disabled and the isolation level is set to
   * TRANSACTION_SERIALIZABLE. On failure the connection is rolled back,
   * closed and null is returned.
   */

  public Connection establishConnection() {
                
    String message = null;
    
    System.out.println("establishConnection: connect to\n" + 
      "subsystem = " + subsystem + "\n" +
      "user = " + user + "\n" +
      "driver " +  driver);
      
    try {
      // A missing driver is only logged; the connect attempt still follows and then fails with an
      // SQLException.
      Class.forName(driver);
    } catch (Exception e) {
      message = "establishConnection: cannot find driver " + driver + "\n";
      System.out.println(message);
      System.out.println(e.toString());
    }
  
    try {
      
      // establish connection to the database
      message = "establishConnection: unsuccessfull\n";
      // The message is set before each step so the catch block prints the step that failed.
      connection = DriverManager.getConnection(subsystem, user, password);

      // auto commit needs to be deactivated 
      message = "establishConnection: can not disable autocommit\n";
      // With autocommit off, callers must commit or roll back their work on this connection.
      connection.setAutoCommit(false);

      // set isolation level to serializeable
      message = "establishConnection: change isolation level to TRANSACTION_SERIALIZABLE unsuccessfull\n";
      connection.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
      
      // no errors occured - successfully established connection
      message = "establishConnection: database connection established\n";
      System.out.println(message);
    } catch (SQLException e) {
      System.out.println(message);
      System.out.println(e.toString());
      // The connection can exist when a later step failed; it is rolled back and closed so no
      // half-configured connection is kept.
      if (connection != null) {
        try { connection.rollback(); }
        catch (SQLException e1) {}
        try { connection.close(); }
        catch (SQLException e1) {}
        connection = null;
      }
    }
    
    // Null on any failure after the driver step.
    return connection;

  } // establishConnection


  /**
   * Returns the active connection.<br>
   */

  public Connection getConnection() {

    return connection;

  } // getConnection
  
}
