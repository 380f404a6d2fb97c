/*
 * Loads the step executions that belong to one parent key, joined with their step names, into
 * DBE_StepExecution entities. init looks up the prepared statement for the current connection,
 * preparing it on first use, binds the foreign key, runs the statement and maps each record into
 * the inherited rows list. prepareSelect supplies the SQL, ordered by start time.
 */
package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class DBT_StepExecution extends DBTable
  implements DBC_StepLog, DBC_Step {

  private static final String COPYRIGHT
    = "(C) Copyright Example Vendor 1985, 2002.\n";

  /**
   * Static cache keyed by connection: each connection prepares the select once, and later init
   * calls reuse it.
   */
  protected static Hashtable preparedSelect = new Hashtable (20);

  /**
   * <code>DBT_StepExecution</code>
   * construct from tablename
   *
   */
  public DBT_StepExecution (Connection conn, String tabname)
    throws DBE_Exception {

    super (conn, tabname);
  }

  /**
   * <code>DBT_StepExecution</code>
   * construct from tablename and foreign key
   *
   */
  public DBT_StepExecution (Connection conn, String tabname, Object foreignKey)
    throws DBE_Exception {

    super (conn, tabname, foreignKey);
  }

  /** <code>init</code>
   * init Java object from table
   */
  protected void init ()
  // DBTable

    throws DBE_Exception {

    // Remains null until binding succeeds, so earlier failures are wrapped without context.
    String    method = null;
    ResultSet rs     = null;
    PreparedStatement stmt = null;

    try {
      // get prepared select for current connection
      if (preparedSelect.get (connection) == null)
        prepareSelect ();
      // The foreign key is bound next. It must be a Long, or the cast fails and surfaces as a
      // wrapped DBE_Exception; the string the binding returns becomes the error context.
      stmt = (PreparedStatement) preparedSelect.get (connection);

      // fill parameters
      method = DBTool.sqlParameter (stmt, 1, (Long) foreignKey);

      // perform select
      rs = stmt.executeQuery ();

      while (rs.next ()) {
        // read db record and transform into db entity
        DBE_StepExecution entity = new DBE_StepExecution ();

        entity.setDbKey      (DBTool.getLong   (rs, "SL_ID"));

        entity.setStepName   (DBTool.getString (rs, "S_NAME"));
        
        entity.setStart      (DBTool.getString (rs, "SL_STARTTS"));
        entity.setStop       (DBTool.getString (rs, "SL_STOPTS"));

        entity.setStatus     (DBTool.getString (rs, "SL_STATUS"));

        rows.add (entity);
      }

      rs.close ();
    }
    catch (Exception e) {
      // Closes the result set before rethrowing; an error from this second close is swallowed.
      try{if (rs!=null) rs.close ();}catch(Exception e1){}
      if (e instanceof DBE_Exception)
        throw (DBE_Exception) e;
      else
        throw new DBE_Exception (e, method);
    }
  }

  /** <code>prepareSelect</code>
   * prepare statement which retrieves the rows from this table
   */
  protected void prepareSelect ()
    throws DBE_Exception {

    // Joins each step log to its step by S_ID, keeps only rows whose SL_PL_ID matches the bound
    // key, and orders them by start timestamp.
    String sql = "SELECT SL_ID,S_NAME,SL_STARTTS,SL_STOPTS,SL_STATUS"
               + " FROM DB2PM.PM_STEPLOG,DB2PM.PMRW_STEP"
               + " WHERE S_ID=SL_S_ID"
               + " AND SL_PL_ID = ?"
               + " ORDER BY SL_STARTTS";
    try {
      preparedSelect.put (connection, connection.prepareStatement(sql));
    }
    catch (Exception e) {
      throw new DBE_Exception (e, "unable to prepare statement: " + sql);
    }
  }
}
