/*
 * Maps one row of the DB2PM.EVENTLOG table, keyed by EL_ID, to an object and reads, inserts,
 * updates and deletes that row with prepared statements. The connection and the four statements
 * are static, so every instance shares them. Each statement is prepared on first use, and all of
 * them are dropped when a constructor sees a different connection. Each operation first requires a
 * key set through setDbKey, then passes parameters in placeholder order and turns any failure into
 * a DBE_Exception carrying a detail trail. Insert first trims the table through DBT_Eventlog.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

public class DBE_Eventlog extends DBEntity
implements DBC_Eventlog {
  private static final String COPYRIGHT =
    "(C) Copyright Example Corp. 1985, 2002.\n";
  
  /**
   * Shared by all instances; it is replaced, together with the four statements, whenever a
   * constructor receives a different connection object.
   */
  protected   static  Connection        connection           = null;
  protected   static  PreparedStatement preparedDelete       = null;
  protected   static  PreparedStatement preparedUpdate       = null;
  protected   static  PreparedStatement preparedInsert       = null;
  protected   static  PreparedStatement preparedSelect       = null;
  
  protected Timestamp el_timestamp;
  protected String    el_eventtype;
  
  public    DBE_Eventlog(Connection connection) {
    // Statements prepared on an earlier connection belong to that connection, so they are cleared
    // here and prepared again on first use. Passing the same connection keeps the existing ones.
    if ( this.connection != connection ) {
      this.connection = connection;
      preparedDelete = null;
      preparedUpdate = null;
      preparedSelect = null;
      preparedInsert = null;
    }
  }
  
  public void delete()
  throws DBE_Exception {
    String detail = "\ndelete EVENTLOG database entity ...";
    
    int rowCount = 0;
    PreparedStatement ps = null;
    
    try {
      checkDbKeyForNull();
      if ( preparedDelete == null ) {
        prepareDelete();
      }
      ps = preparedDelete;
      int parmi = 0;
      
      // dbKey must hold a Long here; any other key type makes the cast fail, and the
      // ClassCastException is wrapped in the catch below.
      detail += DBTool.sqlParameter(ps, ++parmi, (Long)dbKey);
      rowCount = ps.executeUpdate();
      // EL_ID is treated as unique, so exactly one affected row means success. Zero rows means the
      // key does not exist, more than one means duplicates, and both are reported as errors.
      if ( rowCount <= 0 )  {
        detail += "\ndelete EVENTLOG entity [EL_ID = "+dbKey+"] does not process any row"; 
        throw new DBE_Exception(null, detail);
      }
      if ( rowCount > 1 )  {
        detail += "\ndelete EVENTLOG entity [EL_ID = "+dbKey+"] does process more than one row"; 
        throw new DBE_Exception(null, detail);
      }
    }
    catch (Exception e_delete) {
      // DBE_Exceptions raised above already carry their detail and are rethrown unchanged. Any
      // other exception, such as an SQLException, is wrapped with the detail built so far.
      if ( e_delete instanceof DBE_Exception )
        throw (DBE_Exception)e_delete;
      throw new DBE_Exception(e_delete, detail);
    }
  }

  public String getEl_eventtype(){
    return el_eventtype;
  }

  public Timestamp getEl_timestamp(){
    return el_timestamp;
  }

  public void insert()
  throws DBE_Exception {
    String detail = "\ninsert EVENTLOG table entity ...";
    
    PreparedStatement ps = null;
    
    try {
      // keep the table below its row limit by dropping the oldest entries
      DBT_Eventlog table = new DBT_Eventlog(connection);
      table.selectCount();
      // Example: with maxRows 500 and 500 rows, every row sharing the oldest timestamp is deleted
      // and the count is taken again; at 499 the loop stops. If several rows share the oldest
      // timestamp they all go in one pass, so the count can drop by more than one.
      while (table.getCount() >= DBT_Eventlog.getMaxRows()) {
        table.delete(table.getMinTimestamp());
        table.selectCount();
      }
      
      // The key is checked only after trimming, so a call with no key still deletes old rows
      // before it fails.
      checkDbKeyForNull();
      if ( preparedInsert == null ) {
        prepareInsert();
      }
      ps = preparedInsert;
      int parmi = 0;
      
      detail += DBTool.sqlParameter(ps, ++parmi, (Long)dbKey);
      detail += DBTool.sqlParameter(ps, ++parmi, el_timestamp);
      detail += DBTool.sqlParameter(ps, ++parmi, el_eventtype);
      // Unlike update and delete, this does not check the affected row count.
      ps.executeUpdate();
    }
    catch (Exception e_insert) {
      if ( e_insert instanceof DBE_Exception )
        throw (DBE_Exception)e_insert;
      throw new DBE_Exception(e_insert, detail);
    }
  }

  protected void prepareDelete()
  throws DBE_Exception {
    String torun =
      "DELETE FROM DB2PM.EVENTLOG WHERE EL_ID = ?";
    try {
      if ( preparedDelete == null ) {
        preparedDelete = connection.prepareStatement(torun);
      }
    }
    catch (Exception e_prepare) {
      throw new DBE_Exception(e_prepare, "unable to prepare statement: "+torun);
    }
  }
  
  protected void prepareInsert()
  throws DBE_Exception {
    // SUBSTR keeps the first 30 characters of the event type and RTRIM drops trailing blanks, so a
    // longer value is stored cut short instead of being rejected.
    String torun =
      "INSERT INTO DB2PM.EVENTLOG(EL_ID ,EL_TIMESTAMP ,EL_EVENTTYPE) VALUES ( ?,?,RTRIM(SUBSTR(?,1,30)))";
    try {
      if ( preparedInsert == null ) {
        preparedInsert = connection.prepareStatement(torun);
      }
    }
    catch (Exception e_prepare) {
      throw new DBE_Exception(e_prepare, "unable to prepare statement: "+torun);
    }
  }

  protected void prepareSelect()
  throws DBE_Exception {
    String torun =
      "SELECT EL_ID,"+
             "EL_TIMESTAMP,"+
             "EL_EVENTTYPE"+
       " FROM DB2PM.EVENTLOG WHERE EL_ID = ?";
    try {
      if ( preparedSelect == null ) {
        preparedSelect = connection.prepareStatement(torun);
      }
    }
    catch (Exception e_prepare) {
      throw new DBE_Exception(e_prepare, "unable to prepare statement: "+torun);
    }
  }

  protected void prepareUpdate()
  throws DBE_Exception {
    // The placeholder order is timestamp, event type, then key, and update must pass its
    // parameters in that same order.
    String torun =
      "UPDATE DB2PM.EVENTLOG SET "+
        "EL_TIMESTAMP= ?    ,"+
        "EL_EVENTTYPE= RTRIM(SUBSTR(?,1,30))"+
      " WHERE "+
        "EL_ID= ?";
    try {
      if ( preparedUpdate == null ) {
        preparedUpdate = connection.prepareStatement(torun);
      }
    }
    catch (Exception e_prepare) {
      throw new DBE_Exception(e_prepare,
                              "unable to prepare statement: "+torun);
    }
  }


  public void select()
  throws DBE_Exception {
    String detail = "\nrefresh EVENTLOG table entity ...";
    
    ResultSet rs = null;
    PreparedStatement ps = null;
    
    try {
      checkDbKeyForNull();
      if ( preparedSelect == null )
        prepareSelect();
      ps = preparedSelect;
      int parmi = 0;
      
      detail += DBTool.sqlParameter(ps, ++parmi, (Long)dbKey);
      rs = ps.executeQuery();
      // Only the timestamp and event type are copied; the key stays the one already set. No row
      // means the key is unknown, a second row means the key is not unique, and both throw.
      if ( rs.next() ) {
        el_timestamp = DBTool.getTimestamp(rs, "EL_TIMESTAMP");
        el_eventtype = DBTool.getString(rs, "EL_EVENTTYPE");
      }
      else {
        detail += "\nthere is no EVENTLOG table entity with primary key: "+dbKey;
        throw new DBE_Exception(null, detail);
      }
      if ( rs.next() ) {
        detail += "\nnon unique EVENTLOG table primary key: "+dbKey;
        throw new DBE_Exception(null, detail);
      }
      rs.close();
    }
    catch (Exception e_refresh) {
      // The result set is closed here on the failure path, with any close error ignored so the
      // original exception is the one reported. On success it was already closed above.
      try {
        if ( rs != null ) rs.close();
      }
      catch (Exception ignore) {}
      
      if ( e_refresh instanceof DBE_Exception )
        throw (DBE_Exception)e_refresh;
      throw new DBE_Exception(e_refresh, detail);
    }
  }

  public void setEl_eventtype( String v ) {
    el_eventtype = v;
  }

  public void setEl_timestamp( Timestamp v ) {
    el_timestamp = v;
  }

  public String toString() {
    String buffer = "*** " + getClass().getName() + " ---\n";
    buffer += "EL_ID" + " = " + dbKey + "\n";
    buffer += "EL_TIMESTAMP" + " = " + el_timestamp + "\n";
    buffer += "EL_EVENTTYPE" + " = " + el_eventtype + "\n";
    buffer += "--- " + getClass().getName() + " ***\n";
    return buffer;
  }
  
  public void update()
  throws DBE_Exception {
    String detail = "\nupdate EVENTLOG table entity ...";
    
    int rowCount = 0;
    PreparedStatement ps = null;
    
    try {
      checkDbKeyForNull();
      if ( preparedUpdate == null ) {
        prepareUpdate();
      }
      ps = preparedUpdate;
      int parmi = 0;
      
      // These follow the placeholders in prepareUpdate: EL_TIMESTAMP, EL_EVENTTYPE, then EL_ID for
      // the WHERE clause.
      detail += DBTool.sqlParameter(ps, ++parmi, el_timestamp);
      detail += DBTool.sqlParameter(ps, ++parmi, el_eventtype);
      detail += DBTool.sqlParameter(ps, ++parmi, (Long)dbKey);
      rowCount = ps.executeUpdate();
      if ( rowCount <= 0 )  {
        detail += "\nupdate EVENTLOG table entity [EL_ID = "+dbKey+"] does not process any row";
        throw new DBE_Exception(null, detail);
      }
      if ( rowCount > 1 )  {
        detail += "\nupdate EVENTLOG table entity [EL_ID = "+dbKey+"] does process more than one row";
        throw new DBE_Exception(null, detail);
      }
    }
    catch (Exception e_update) {
      if ( e_update instanceof DBE_Exception )
        throw (DBE_Exception)e_update;
      throw new DBE_Exception(e_update, detail);
    }
  }
}
