/*
 * Reads every row of the load log table into DBE_LoadLog entities and appends them to the
 * inherited rows list. init fetches a cached prepared statement for the current connection,
 * preparing it on first use. It runs that statement without parameters and converts each record
 * into an entity. prepareSelect builds the statement, and toString frames the inherited table
 * dump.
 */
package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class DBT_LoadLog extends DBTable implements DBC_LoadLog {

  /**
   * Shared by all instances and keyed by connection, so the select is prepared once per connection
   * and reused by later init calls on that connection.
   */
  protected static Hashtable preparedSelect  = new Hashtable (16);

  /**
   * <code>DBT_LoadLog</code>
   * construct from tablename
   *
   */
  public DBT_LoadLog (Connection conn, String tablename)
    throws SQLException {

    super (conn, tablename);
  }

  /**
   * <code>init</code>
   * additional initialization
   *
   */
  protected void init ()
  // DBTable

    throws DBE_Exception {
    
    String    method = "init load log";
    ResultSet rs     = null;
    PreparedStatement stmt = null;

    try {
      // get prepared select for current connection
      if (preparedSelect.get (connection) == null)
        prepareSelect ();
      stmt = (PreparedStatement) preparedSelect.get (connection);

      // perform select
      rs = stmt.executeQuery ();

      while (rs.next ()) {
        // read db record and transform into db entity
        DBE_LoadLog entity = new DBE_LoadLog ();
        // LL_ID feeds two properties: the key as a string and the step log id as a long.
        entity.setDbKey       (DBTool.getString (rs, "LL_ID"));
        entity.setStepLogId   (DBTool.getLong (rs, "LL_ID"));
        entity.setUser        (DBTool.getString   (rs, "LL_INSERTEDBY"));
        String lstart = DBTool.getString   (rs, "LL_STARTTS");
        if (lstart != null) {
          // Both timestamps are rewritten so that a value shaped like yyyy-mm-dd hh:mm:ss.ffffff
          // becomes yyyy-mm-dd-hh.mm.ss.ffffff; a null column stays null.
          lstart = lstart.replace (' ', '-');
          lstart = lstart.replace (':', '.');
        }
        String lstop = DBTool.getString   (rs, "LL_STOPTS");
        if (lstop != null) {
          lstop = lstop.replace (' ', '-');
          lstop = lstop.replace (':', '.');
        }
        entity.setStart       (lstart);
        entity.setStop        (lstop);
        entity.setLoadType    (DBTool.getString   (rs, "LL_LOADTYPE"));
        rows.add (entity);
      }

      // The statement itself is not closed because it stays in the cache; closing it would hand
      // later calls on this connection a closed statement.
      rs.close ();
    }
    catch (Exception e) {
      try{if (rs!=null) rs.close ();}catch(Exception e1){}
      // A DBE_Exception passes through unchanged; any other exception is wrapped with the fixed
      // method text as context.
      if (e instanceof DBE_Exception)
        throw (DBE_Exception) e;
      else
        throw new DBE_Exception (e, method);
    }
  }

  /**
   * <code>prepareSelect</code>
   * prepare statement which retrieves the rows from a load log
   *
   */
  protected void prepareSelect ()
    throws DBE_Exception {

    // There is no WHERE or ORDER BY, so all rows are returned in whatever order the database
    // delivers them.
    String sql = "SELECT LL_ID,LL_INSERTEDBY,LL_STARTTS"
               + ",LL_STOPTS "
               + ",LL_LOADTYPE"
               + " FROM DB2PM.LOADLOG";
    try {
      preparedSelect.put (connection, connection.prepareStatement(sql));
    }
    catch (Exception e) {
      throw new DBE_Exception (e, "unable to prepare statement: " + sql);
    }
  }

  /**
   * <code>toString</code>
   * table to string
   *
   */
  public String toString () {
    StringBuffer result = new StringBuffer ("*** LoadLog ---\n");
    result.append (super.toString ());
    result.append ("--- LoadLog ***\n");
    return result.toString ();
    }
}
