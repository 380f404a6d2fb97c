/*
 * Lists process executions joined with their process and process group names into
 * DBE_ProcessExecution entities. prepareSelect rebuilds the SQL text into the query field on every
 * init, extending it with the inherited filter when one is set. init then runs that text through a
 * fresh plain Statement, which is closed afterwards, instead of a cached prepared statement.
 */
package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTableFilter;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

public class DBT_ProcessExecution extends DBTable
  implements DBC_ProcessLog, DBC_ProcessGroup, DBC_Process {

  /**
   * Holds the last SQL built by prepareSelect; init also uses it as error context.
   */
  String query   = null;

  /**
   * <code>DBT_ProcessExecution</code>
   * construct from tablename
   *
   */
  public DBT_ProcessExecution (Connection conn, String tabname)
    throws DBE_Exception {

    super (conn, tabname);
  }

  /**
   * <code>DBT_ProcessExecution</code>
   * construct from tablename and filter
   *
   */
  public DBT_ProcessExecution (Connection conn, String tabname,
    DBTableFilter filter) throws DBE_Exception {

    super (conn, tabname, filter);
  }

  /**
   * <code>init</code>
   * additional initialization
   *
   */
  protected void init ()
  // DBTable

    throws DBE_Exception {

    String    method = null;
    ResultSet rs     = null;
    Statement stmt   = null;

    try {
      // perform select
      prepareSelect ();
      // Set before execution so that a failing query is reported with its full SQL text.
      method = query;
      stmt = connection.createStatement();
      rs = stmt.executeQuery (query);

      while (rs.next ()) {
        // read db record and transform into db entity
        DBE_ProcessExecution entity = new DBE_ProcessExecution ();

        entity.setDbKey      (DBTool.getLong   (rs, "PL_ID"));

        entity.setProcessId  (DBTool.getLong   (rs, "P_ID"));
        entity.setProcessName(DBTool.getString (rs, "P_NAME"));
        entity.setGroupName  (DBTool.getString (rs, "PG_NAME"));

        entity.setStart      (DBTool.getString (rs, "PL_STARTTS"));
        entity.setStop       (DBTool.getString (rs, "PL_STOPTS"));

        entity.setStatus     (DBTool.getString (rs, "PL_STATUS"));
        rows.add (entity);
      }

      rs.close ();
    }
    catch (Exception e) {
      try{if (rs!=null) rs.close ();}catch(Exception e1){}
      if (e instanceof DBE_Exception)
        throw (DBE_Exception) e;
      else
        throw new DBE_Exception (e, method);
    }
    finally {
      // Runs on both success and failure, and any error while closing is ignored so it cannot hide
      // the exception already thrown.
      try{if (stmt!=null) stmt.close ();}catch(Exception e1){}
    }
  }

  /**
   * <code>prepareSelect</code>
   * build the query which retrieves the rows from this table
   *
   */
  protected void prepareSelect ()
    throws DBE_Exception {

    // Inner joins link each log to its process and each process to its group, so a log row whose
    // process or group is missing is not returned; there is no ORDER BY.
    query = "SELECT PL_ID,P_ID,P_NAME,PG_NAME,PL_STARTTS,PL_STOPTS"
          + ",PL_STATUS"
          + " FROM DB2PM.PM_PROCESSLOG,DB2PM.PMRW_PROCESSGROUP"
          + ",DB2PM.PMRW_PROCESS"
          + " WHERE PL_P_ID=P_ID AND P_PG_ID=PG_ID";

    if (filter != null) {
      // The base query already has a WHERE, so the filter's clause is requested with AND as its
      // connector; without a filter, every joined row is read.
      query = query + filter.getWhereClause ("AND");
    }
  }
}
