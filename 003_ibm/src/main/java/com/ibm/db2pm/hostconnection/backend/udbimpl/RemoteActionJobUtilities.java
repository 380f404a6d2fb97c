package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.datatools.perf.repository.api.access.remotejob.RemoteJobStatus;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.util.PECrypt;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Static utility methods used for creation of remote jobs in the 
 * REMOTE_ACTION tables.
 * 
 *
 */
public class RemoteActionJobUtilities {

  // ----------------- CONSTANTS -----------------------------
  private static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM\n" + 
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  // ----------------- CONSTRUCTORS -----------------------------
  private RemoteActionJobUtilities() {
    // Private constructor, since the class only holds static methods.
    super();
  }
  
  // ----------------- METHODS -----------------------------
  
  /**
   * Inserts a new remote action job into the REMOTE_ACTION_JOBS table
   * 
   * @param conn database-connection to be used
   * @param schema schema to be used for SQL statements
   * @param jobId JOBID to be used (must be unique)
   * @param dbName database to be accesses
   * @param command command to be executed 
   * @throws SQLException thrown when an error occurs in SQL statement
   */
  public static final void addRemoteActionJob(final Connection conn, 
                                              final String schema, 
                                              final String jobId,
                                              final String dbName,
                                              final String command)
    throws SQLException {
    addRemoteActionJob( conn, schema, jobId, dbName, command, null, null );
  }
  
  /**
   * Inserts a new remote action job into the REMOTE_ACTION_JOBS table
   * 
   * @param conn database-connection to be used
   * @param schema schema to be used for SQL statements
   * @param jobId JOBID to be used (must be unique)
   * @param dbName database to be accesses
   * @param command command to be executed 
   * @param userName username used for access to database <code>dbName</code>
   * @param password password used for access to database <code>dbName</code>, stored encrypted
   * @throws SQLException thrown when an error occurs in SQL statement
   */
  public static final void addRemoteActionJob(final Connection conn, 
                                              final String schema, 
                                              final String jobId, 
                                              final String dbName,
                                              final String command,
                                              final String userName,
                                              final String password)  
    throws SQLException {
    // Without a user name, the password is ignored as well, and the UID and PWD columns are left
    // out of the insert.
    if ( userName == null ) {
      executeUpdateStatement( conn,
                              "INSERT INTO " + schema + ".REMOTE_ACTION_JOBS( JOBID, DBNAME, COMMAND ) "
                              + "VALUES( ?, ?, ? )",
                              new String[] { 
                                  jobId,
                                  dbName,
                                  command
                              } ); 
    } else {
      // The four string parameters fill markers 1 to 4. The encrypted password is bound to marker
      // 5.
      executeUpdateStatement( conn,
                              "INSERT INTO " + schema 
                              + ".REMOTE_ACTION_JOBS( JOBID, DBNAME, COMMAND, UID, PWD ) "
                              + "VALUES( ?, ?, ?, ?, ? )",
                              new String[] { 
                                  jobId,
                                  dbName,
                                  command,
                                  userName
                              },
                              password );
    }    
  }
  
  /**
   * Inserts a new remote action job into the REMOTE_ACTION_JOBS table
   * for the execution of a SQL statement
   * 
   * @param conn database-connection to be used
   * @param schema schema to be used for SQL statements
   * @param jobId JOBID to be used (must be unique)
   * @param dbName database to be accesses
   * @param sqlCommand SQL command to be executed 
   * @throws SQLException thrown when an error occurs in SQL statement
   */
  public static final void addSQLRemoteActionJob(final Connection conn,
                                                 final String schema,
                                                 final String jobId,
                                                 final String dbName,
                                                 final String sqlCommand)
    throws SQLException {
    // The SQL text is sent as a command prefixed with "JDBC EXEC ". Example: "JDBC EXEC DELETE
    // FROM T".
    addRemoteActionJob( conn, schema, jobId, dbName, "JDBC EXEC " + sqlCommand );
  }
  
  /**
   * Retuns the textual output of a job
   * 
   * @param conn database-connection to be used
   * @param schema schema to be used for SQL statements
   * @param jobId JOBID to be accessed
   * @return a (possibly empty) Map containing the jobstep as the key and the
   *         textual output as value    
   * @throws SQLException thrown when an error occurs in SQL statement
   */
  public static final Map< Integer, String > getRemoteActionJobOutput( final Connection conn,
                                                                       final String schema,
                                                                       final String jobId )
    throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    try {
      // An unknown job or a job without output gives an empty map. If STEP values repeat, the
      // later row replaces the earlier one.
      final Map< Integer, String > resultMap = new HashMap< Integer, String >();
      pstmt = conn.prepareStatement( "SELECT STEP, OUTPUT FROM " + schema 
                                     + ".REMOTE_ACTION_OUTPUT WHERE JOBID = ?" );
      pstmt.setString( 1, jobId );
      rs = pstmt.executeQuery();
      while ( rs.next() ) {
        final int stepId = rs.getInt( "STEP" );
        // The null checks run only when assertions are enabled with -ea. Otherwise a null OUTPUT
        // is stored as is.
        assert ( !rs.wasNull() );
        final String output = rs.getString( "OUTPUT" );
        assert ( !rs.wasNull() );
        resultMap.put( stepId, output );
      }
      return resultMap;
    } finally {
      UDBToolBox.secureClose( rs );
      UDBToolBox.secureClose( pstmt );
      try {
        // Warnings are cleared so they do not stay on the caller's connection. A failure here is
        // only traced, so it cannot hide the result or the original exception.
        conn.clearWarnings();
      } catch ( final Exception ex ) {
        TraceRouter.printStackTrace( TraceRouter.HOSTCONN, TraceRouter.DETAILED, ex );
      }
    }
  }
  
  /**
   * Retuns the status of a job
   * 
   * @param conn database-connection to be used
   * @param schema schema to be used for SQL statements
   * @param jobId JOBID to be accessed
   * @return the status of the job, or <code>null</code> if the job did not exist
   * @throws SQLException thrown when an error occurs in SQL statement
   */
  public static final String getRemoteActionJobStatus( final Connection conn,
                                                       final String schema,
                                                       final String jobId )
    throws SQLException {
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    String status = null;
    try {
      pstmt = conn.prepareStatement( "SELECT STATUS FROM " + schema 
                                     + ".REMOTE_ACTION_JOBS WHERE JOBID = ?" );
      pstmt.setString( 1, jobId );
      rs = pstmt.executeQuery();
      // Only the first matching row is read. With no row, the method returns null.
      if ( rs.next() ) {
        status = rs.getString( "STATUS" );
        if ( status == null ) {
          // A job whose STATUS column is still null is reported as WAITING.
          status = RemoteJobStatus.WAITING.name();
        }        
      }      
    } finally {
      UDBToolBox.secureClose( rs );
      UDBToolBox.secureClose( pstmt );
      try {
        conn.clearWarnings();
      } catch ( final Exception ex ) {
        TraceRouter.printStackTrace( TraceRouter.HOSTCONN, TraceRouter.DETAILED, ex );
      }
    }
    return status;
  }
  
  /**
   * Deletes a job from the table REMOTE_ACTION_JOBS
   * 
   * @param conn database-connection to be used
   * @param schema schema to be used for SQL statements
   * @param jobId JOBID to be deleted
   * @throws SQLException thrown when an error occurs in SQL statement
   */
  public static final void deleteRemoteActionJob( final Connection conn,
                                                  final String schema, 
                                                  final String jobId )
    throws SQLException {
    // Deleting an unknown JOBID affects no rows and does not raise an error.
    executeUpdateStatement( conn,
                            "DELETE FROM " + schema + ".REMOTE_ACTION_JOBS WHERE JOBID = ? ",
                            new String[] { jobId }
                          );
  }
  
  /**
   * Executes an update statement, e.g. INSERT, DELETE, UPDATE
   * 
   * @param conn database-connection to be used
   * @param updateStmt string containing the SQL statement
   * @param parameters parameters that have to be filled into <code>updateStmt</code>
   * @throws SQLException thrown when an error occurs in SQL statement
   */
  private static final void executeUpdateStatement( final Connection conn, 
                                                    final String updateStmt, 
                                                    final String[] parameters ) 
    throws SQLException {
    executeUpdateStatement( conn, updateStmt, parameters, null );
  }
    
  /**
   * Executes an update statement, e.g. INSERT, DELETE, UPDATE
   * 
   * @param conn database-connection to be used
   * @param updateStmt string containing the SQL statement
   * @param parameters string parameters that have to be filled into <code>updateStmt</code>
   * @param password password that is encrypted and filled in after <code>parameters</code>,
   *        or <code>null</code>
   * @throws SQLException thrown when an error occurs in SQL statement
   */
  private static final void executeUpdateStatement( final Connection conn, 
                                                    final String updateStmt, 
                                                    final String[] parameters,
                                                    final String password ) 
    throws SQLException {
    // parameters must not be null, because its length is read for the loop and for the password
    // position.
    assert ( conn != null );
    
    PreparedStatement pstmt = null;    
    try {
      pstmt = conn.prepareStatement( updateStmt );
      for ( int i = 0; i < parameters.length; i++ ) {
        // JDBC parameter markers are 1-based.
        pstmt.setString( i + 1, parameters[ i ] );
      }
      if ( password != null ) {
        // The password goes through PECrypt.crypt and is bound at position parameters.length + 1,
        // right after the string parameters.
        JDBCUtilities.setByteArrayAsString( pstmt, parameters.length + 1, PECrypt.crypt( password ) );
      }
      pstmt.executeUpdate();
      // Every update is committed on its own, so a single call is one unit of work.
      JDBCUtilities.commit( conn );
    } finally {
      // The rollback runs on every path. After a failed update it discards uncommitted work, and
      // after a commit it only affects later work.
      JDBCUtilities.rollback( conn );
      UDBToolBox.secureClose( pstmt );
      try {
        conn.clearWarnings();
      } catch ( final Exception ex ) {
        TraceRouter.printStackTrace( TraceRouter.HOSTCONN, TraceRouter.DETAILED, ex );
      }
    }
  }
}
