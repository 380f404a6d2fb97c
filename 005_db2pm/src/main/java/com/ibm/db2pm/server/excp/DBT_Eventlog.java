/*
 * Works on the DB2PM.EVENTLOG table as a whole. It loads all rows as DBE_Eventlog objects, counts
 * the rows along with their oldest timestamp, and deletes every row at a given timestamp.
 * DBE_Eventlog.insert calls selectCount, getCount, getMinTimestamp and delete in a loop to keep
 * the table under maxRows. The connection and the three statements are static and shared; they are
 * prepared on first use and reset when a constructor sees a different connection. count and
 * minTimestamp belong to each instance and stay 0 and null until selectCount runs.
 */
package com.ibm.db2pm.server.excp;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

public class DBT_Eventlog extends DBTable
implements DBC_Eventlog {
  private static final String COPYRIGHT =
    "(C) Copyright Example Corp. 1985, 2002.\n";
  
  protected   static  Connection        connection              = null;
  protected   static  PreparedStatement preparedSelect          = null;
  protected   static  PreparedStatement preparedSelectCount     = null;
  protected   static  PreparedStatement preparedDeleteTimestamp = null;
  /**
   * The row limit is static, so setMaxRows changes it for every caller, including the trimming
   * done on each event insert.
   */
  protected   static  int         maxRows               = 500;
  
  /**
   * Set by selectCount. Together with minTimestamp, it describes the table only at that moment and
   * goes stale after any later insert or delete.
   */
  protected int       count        = 0;
  protected Timestamp minTimestamp = null;

  public DBT_Eventlog(Connection connection)
  throws DBE_Exception {
    super();
    
    if (this.connection != connection)
    {
      this.connection = connection;
      this.preparedSelect = null;
      this.preparedDeleteTimestamp = null;
      this.preparedSelectCount = null;
    }
  }
  
  public void delete(Timestamp minTimestamp) 
  throws DBE_Exception {
    String  detail    = "\ndelete EVENTLOG database entity ...";
    int     rowCount  = 0;
    PreparedStatement ps = null;
    
    try {
      
      // The delete-by-timestamp statement is prepared inline here, not through a prepare method,
      // and only once per connection.
      if ( preparedDeleteTimestamp == null )
      {
        // The match is on equality, so every row sharing the given timestamp is removed at once.
        String torun = "DELETE FROM DB2PM.EVENTLOG WHERE EL_TIMESTAMP = ?";
        try {
          preparedDeleteTimestamp = connection.prepareStatement(torun);
        }
        catch (Exception e_prepare) {
          throw new DBE_Exception(e_prepare, "unable to prepare statement: "+torun);
        } 
      }
      ps = preparedDeleteTimestamp;
      
      int parmi = 0;
      detail += DBTool.sqlParameter(ps, ++parmi, minTimestamp);
      rowCount = ps.executeUpdate();
      // Zero affected rows counts as failure, so a timestamp that no row has throws; any number
      // above zero is accepted.
      if ( rowCount <= 0 )  {
        detail += "\ndelete EVENTLOG entity [EL_TIMESTAMP = "+minTimestamp+"] does not process any row"; 
        throw new DBE_Exception(null, detail);
      }
    }
    catch (Exception e_delete) {
      if ( e_delete instanceof DBE_Exception )
        throw (DBE_Exception)e_delete;
      throw new DBE_Exception(e_delete, detail);
    }
  }

  /**
   * Returns the count.
   * @return int
   */
  public int getCount() {
    return count;
  }

  /**
   * Returns the maxRows.
   * @return int
   */
  public static int getMaxRows() {
    return maxRows;
  }

  /**
   * Returns the minTimestamp.
   * @return Timestamp
   */
  public Timestamp getMinTimestamp() {
    return minTimestamp;
  }

  protected void prepareSelect()
  throws DBE_Exception {
    String torun =
      "SELECT"+
             " EL_ID,"+
             "EL_TIMESTAMP,"+
             "EL_EVENTTYPE"+
       " FROM DB2PM.EVENTLOG";
    try {
      if ( preparedSelect == null )
        preparedSelect = connection.prepareStatement(torun);
    }
    catch (Exception e_prepare) {
      throw new DBE_Exception(e_prepare, "unable to prepare statement: "+torun);
    }
  }
  
  public void select()
  throws DBE_Exception {
    String detail = null;
    
    ResultSet rs = null;
    PreparedStatement ps = null;
    
    try {
      if ( preparedSelect == null )
        prepareSelect();
      ps = preparedSelect;
      
      rs = ps.executeQuery();
      while ( rs.next() ) {
        // Each row becomes a new entity on the shared connection. rows is not cleared first, so
        // repeated calls append duplicates.
        DBE_Eventlog entity = new DBE_Eventlog(connection);
        entity.setDbKey(DBTool.getLong(rs, "EL_ID"));
        entity.setEl_timestamp(DBTool.getTimestamp(rs, "EL_TIMESTAMP"));
        entity.setEl_eventtype(DBTool.getString(rs, "EL_EVENTTYPE"));
        rows.add(entity);
      }
      rs.close();
    }
    catch (Exception e_query) {
      if ( rs != null )
        try {rs.close();} catch (Exception ignore) {};
      if ( e_query instanceof DBE_Exception )
        throw (DBE_Exception)e_query;
      throw new DBE_Exception(e_query, detail);
    }
  }
  
  public void selectCount() throws DBE_Exception {
    String detail = null;
    ResultSet rs = null;
    PreparedStatement ps = null;
    
    try {
      if (preparedSelectCount == null) {
        String torun = "SELECT COUNT(*), MIN(EL_TIMESTAMP) FROM DB2PM.EVENTLOG";
        try {
          preparedSelectCount = connection.prepareStatement(torun);
        }
        catch (Exception e_prepare) {
          throw new DBE_Exception(e_prepare, "unable to prepare statement: "+torun);
        }
      }
      ps = preparedSelectCount;
      
      rs = ps.executeQuery();
      // The aggregate query returns a single row. On an empty table COUNT gives 0 and MIN gives
      // null, so count becomes 0 and minTimestamp becomes null.
      while ( rs.next() ) {
        this.count = rs.getInt(1);
        this.minTimestamp = rs.getTimestamp(2);
      }
      rs.close();
    }
    catch (Exception e_query) {
      if ( rs != null )
        try {rs.close();} catch (Exception ignore) {};
      if ( e_query instanceof DBE_Exception )
        throw (DBE_Exception)e_query;
      throw new DBE_Exception(e_query, detail);
    }
  }

  /**
   * Sets the count.
   * @param count The count to set
   */
  public void setCount(int count) {
    this.count = count;
  }

  /**
   * Sets the maxRows.
   * @param aMaxRows The maxRows to set
   */
  public static void setMaxRows(int aMaxRows) {
    maxRows = aMaxRows;
  }

  /**
   * Sets the minTimestamp.
   * @param minTimestamp The minTimestamp to set
   */
  public void setMinTimestamp(Timestamp minTimestamp) {
    this.minTimestamp = minTimestamp;
  }

  public String toString() {
    String buffer = "*** " + getClass().getName() + " ---\n";
    buffer += super.toString();
    buffer += "--- " + getClass().getName() + " ***\n";
    return buffer;
  }
}
