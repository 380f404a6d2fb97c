/*
 * Represents one process execution row of DB2PM.PM_PROCESSLOG together with the name and group of
 * its process. delete, update and refresh each check the key, then fetch or prepare a statement
 * cached per connection in a static Hashtable shared by all instances. Each binds dbKey as the
 * PL_ID value. update writes only the status and then calls refresh, which re-reads the row joined
 * with the process and process group tables, so after a successful update the fields reflect the
 * database. Each method insists on exactly one affected or returned row and reports anything else
 * as DBE_Exception.
 */
package com.ibm.db2pm.pwh.uwo.log.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_ProcessGroup;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * class DBE_ProcessExecution
 * 
 */
public class DBE_ProcessExecution extends DBEntity
  implements
    DBC_ProcessLog, DBC_ProcessGroup, DBC_Process
{
  static final
  private String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2002.\n";


  // entities per table with connection and SQL objects
  static
  protected Hashtable preparedDelete;

  static
  protected Hashtable preparedUpdate;

  static
  protected Hashtable preparedRefresh;


  // entity data
  protected Long processId = null;
  protected Long groupId   = null;
  protected String groupName   = null;

  protected String processName = null;
  protected String start = null;
  protected String stop = null;

  /**
   * Filled by refresh from PL_STATUS and written by update.
   */
  protected String status;



  // define all hash tables with 20 entries
  static {
    // Maps each Connection to its prepared statement; each table is filled lazily by the matching
    // prepare method.
    preparedDelete              = new Hashtable(20);
    preparedUpdate              = new Hashtable(20);
    preparedRefresh             = new Hashtable(20);
  }

  /**
   * Deletes the single log row whose PL_ID equals dbKey; the in-memory fields are left as they
   * were.
   */
  public void delete
    (
      Connection connection
    )
  throws
    DBE_Exception
  {
    final
    String method = "\ndelete process execution database entity ...";
    String message = method;
    PreparedStatement preparedStatement = null;
    int updateCount = 0;

    try {
      // The key is checked before any statement is looked up or prepared.
      checkDbKeyForNull();

      // get prepared statement for this connection
      if (preparedDelete.get(connection) == null) {
        prepareDelete(connection);
      }
      // Index 1 binds dbKey as PL_ID. dbKey must be a Long, since any other type fails the cast
      // with ClassCastException, which the catch wraps as DBE_Exception.
      preparedStatement
        = (PreparedStatement) preparedDelete.get(connection);

      // start param mapping

      // PL_ID = :dbKey
      message += DBTool.sqlParameter(preparedStatement,
                                     1,
                                     (Long) dbKey);

      // number of deleted rows
      updateCount = preparedStatement.executeUpdate();

      // Zero rows means no row has this key. For example, dbKey 42 with no matching row gives
      // count 0 and the "does not process any row" message.
      if (updateCount <= 0) {
        message +=
          "\ndelete process execution" + " " + "[" + PL_ID + " = "
          + dbKey + "]" + " " + "does not process any row";
        throw new DBE_Exception(null, message);
      }
      // More than one row would mean PL_ID is not unique. The rows are already deleted when this
      // is thrown, so undoing it depends on how the connection's transaction ends.
      if (updateCount > 1) {
        message +=
          "\ndelete process execution" + " " + "[" + PL_ID + " = "
          + dbKey + "]" + " " + "does process more than one row";
        throw new DBE_Exception(null, message);
      }
    } catch (Exception e) {
      if (e instanceof DBE_Exception)
        throw (DBE_Exception) e;
      else
        throw new DBE_Exception(e, message);
    }
  }

  public Long getGroupId()
  {
    return groupId;
  }

  public String getGroupName()
  {
    return groupName;
  }

  public Long getProcessId()
  {
    return processId;
  }

  public String getProcessName()
  {
    return processName;
  }

  public String getStart()
  {
    return start;
  }

  /***************************************************************************
   * entity getter method
   */
  public String getStatus() {
    return status;
  }

  public String getStop()
  {
    return stop;
  }

  public void insert
    (
      Connection connection
    )
  throws
    DBE_Exception
  {
  }

  protected
  void prepareDelete
    (
      Connection connection
    )
  throws
    DBE_Exception
  {
    // Yields DELETE FROM DB2PM.PM_PROCESSLOG WHERE PL_ID = ?.
    String statement =
      "DELETE FROM " + "DB2PM." + PL_DB2_TABLE
      + " " + "WHERE" + " " + PL_ID + " " + "= ?";

    try {
      preparedDelete.put(connection, connection.prepareStatement(statement));
    } catch (Exception e) {
      throw new DBE_Exception(e,
                              "unable to prepare statement: " + statement);
    }
  }

  protected void prepareRefresh
    (
      Connection connection
    )
  throws
    DBE_Exception
  {
    // Inner-joins the log row to its process (PL_P_ID = P_ID) and that process to its group
    // (P_PG_ID = PG_ID). A log row whose process or group row is absent therefore yields no
    // result, and refresh reports it as missing.
    String statement =
        "SELECT" + " " + PL_ID + "," + "P_ID" + ","
      + "P_NAME" + "," + "PG_ID" + ","
      + "PG_NAME" + "," + PL_STARTTS + ","
      + PL_STOPTS + "," + PL_STATUS
      + " " + "FROM" + " "
      + "DB2PM." + PL_DB2_TABLE + ","
      + "DB2PM.PMRW_PROCESSGROUP" + ","
      + "DB2PM.PMRW_PROCESS"
      + " " + "WHERE" + " " + PL_P_ID + "=" + "P_ID" + " AND"
      + " " + "P_PG_ID" + "=" + "PG_ID"
      + " AND" + " " + PL_ID + " = ?";
    try {
      preparedRefresh.put(connection, connection.prepareStatement(statement));
    } catch (Exception e) {
      throw new DBE_Exception(e,
                              "unable to prepare statement: " + statement);
    }
  }

  protected void prepareUpdate(Connection connection)
    throws
      DBE_Exception
  {
    // Yields UPDATE DB2PM.PM_PROCESSLOG SET PL_STATUS= RTRIM(SUBSTR(?,1,20)) WHERE PL_ID= ?, with
    // PL_STATUS_LENGTH 20L concatenated as 20. The stored status keeps at most its first 20
    // characters, with trailing blanks removed.
    String statement =
      "UPDATE " + "DB2PM." + PL_DB2_TABLE
        + " " + "SET"
        + " " + PL_STATUS
            + "= RTRIM(SUBSTR(?,1," + PL_STATUS_LENGTH + "))"
      + " " + "WHERE"
        + " " + PL_ID + "= ?";
    try {
      preparedUpdate
        .put(connection, connection.prepareStatement(statement));
    } catch (Exception e) {
      throw new DBE_Exception(e,
                              "unable to prepare statement: " + statement);
    }
  }

  /**
   * Reloads every field from the joined query for PL_ID = dbKey; dbKey itself is also reassigned
   * from the row.
   */
  public void refresh
    (
      Connection connection
    )
  throws
    DBE_Exception
  {
    final
    String method = "\nrefresh process execution database entity ...";
    String message = method;
    PreparedStatement preparedStatement = null;
    ResultSet resultSet = null;

    try {
      checkDbKeyForNull();

      // get prepared statement for this connection
      if (preparedRefresh.get(connection) == null) {
        prepareRefresh(connection);
      }
      preparedStatement
        = (PreparedStatement) preparedRefresh.get(connection);
      // start param mapping

      // PL_ID = :dbKey
      message += DBTool.sqlParameter(preparedStatement,
                                     1,
                                    (Long) dbKey);

      // start result fetching

      resultSet = preparedStatement.executeQuery();
      // PL_ID == :dbKey
      if (resultSet.next()) {
        // Columns are read by name, matching the select list built in prepareRefresh.
        dbKey = DBTool.getLong(resultSet,
                                PL_ID);
        processId
          = DBTool.getLong(resultSet,
                            "P_ID");
        processName
          = DBTool.getString(resultSet,
                            "P_NAME");
        groupId
          = DBTool.getLong(resultSet,
                            "PG_ID");
        groupName
            = DBTool.getString(resultSet,
                              "PG_NAME");
        start
          = DBTool.getString(resultSet,
                              PL_STARTTS);
        stop
          = DBTool.getString(resultSet,
                              PL_STOPTS);
        status
          = DBTool.getString(resultSet,
                             PL_STATUS);
      } else {
        // No row means the key is unknown, or the join found no matching process or group.
        message
          += "\nthere is no process execution with primary key: "
             + dbKey;
        throw new DBE_Exception(null, message);
      }
      // PL_ID is the primary key: there is only one row
      if (resultSet.next()) {
        // A second row is also an error; by then the fields have already been overwritten from the
        // first row.
        message
          += "\nnon unique process execution primary key: "
             + dbKey;
        throw new DBE_Exception(null, message);
      }
      resultSet.close();
    } catch (Exception e) {
      // Closes the result set on every failure path, ignoring close errors so the original
      // exception is the one reported.
      try {if (resultSet != null) resultSet.close();}
      catch (Exception ex) {/* do nothing */}
      if (e instanceof DBE_Exception)
        throw (DBE_Exception) e;
      else
        throw new DBE_Exception(e, message);
    }
  }

  public void setGroupId(Long groupId)
  {
    this.groupId = groupId;
  }

  public void setGroupName(String groupName)
  {
    this.groupName = groupName;
  }

  public void setProcessId(Long processId)
  {
    this.processId = processId;
  }

  public void setProcessName(String processName)
  {
    this.processName = processName;
  }

  public void setStart(String start)
  {
    this.start = start;
  }

  public void setStatus(String status) {
    this.status = status;
  }

  public void setStop(String stop)
  {
    this.stop = stop;
  }

  /**
   * Omits the process and group ids.
   */
  public String toString() {
    final String TOSTRINGHEADER =
      "*** DBE_ProcessExecution ---\n";
    final String TOSTRINGTAIL =
      "--- DBE_ProcessExecution ***\n";
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(TOSTRINGHEADER);
    stringBuffer.append(PL_ID + " = " + dbKey + "\n");
    stringBuffer.append("P_NAME"  + " = " + processName + "\n");
    stringBuffer.append("PG_NAME" + " = " + groupName   + "\n");
    stringBuffer.append(PL_STARTTS+ " = " + start       + "\n");
    stringBuffer.append(PL_STOPTS + " = " + stop        + "\n");
    stringBuffer.append(PL_STATUS + " = " + status);
    stringBuffer.append(TOSTRINGTAIL);
    return stringBuffer.toString();
  }

  /**
   * Writes only status for PL_ID = dbKey; other fields set through setters are not stored by this
   * method.
   */
  public void update
    (
      Connection connection
    )
  throws
    DBE_Exception
  {
    final String method = "\nupdate process execution database entity ...";
    String message = method;
    PreparedStatement preparedStatement = null;
    int updateCount = 0;

    try {
      checkDbKeyForNull();

      // get prepared statement for this connection
      if (preparedUpdate.get(connection) == null) {
        prepareUpdate(connection);
      }
      // Index 1 is the new status and index 2 the key, matching the SQL from prepareUpdate; dbKey
      // must be a Long or the cast throws ClassCastException.
      preparedStatement
        = (PreparedStatement) preparedUpdate.get(connection);

      // start param mapping

      // PL_STATUS= :status
      message += DBTool.sqlParameter(preparedStatement,
                                     1,
                                     status);
      // WHERE PL_ID= :dbKey
      message += DBTool.sqlParameter(preparedStatement,
                                     2,
                                     (Long)dbKey);

      // number of updated rows
      updateCount = preparedStatement.executeUpdate();

      // Exactly one row must change: zero means the key is unknown, and more than one means it is
      // not unique, in which case the rows have already been updated when the exception is thrown.
      if (updateCount <= 0) {
        message +=
          "\nupdate process execution" + " " + "[" + PL_ID + " = "
          + dbKey + "]" + " " + "does not process any row";
        throw new DBE_Exception(null, message);
      }
      if (updateCount > 1) {
        message +=
          "\nupdate process execution" + " " + "[" + PL_ID + " = "
          + dbKey + "]" + " " + "does process more than one row";
        throw new DBE_Exception(null, message);
      }
      // Runs only after the single-row check passes. The object then picks up the status as the
      // database truncated and trimmed it, along with the current process, group and timestamps.
      refresh(connection);
    } catch (Exception e) {
      // A DBE_Exception, including one from refresh, passes through unchanged; others are wrapped
      // with the accumulated message.
      if (e instanceof DBE_Exception)
        throw (DBE_Exception) e;
      else
        throw new DBE_Exception(e, message);
    }
  }
}
