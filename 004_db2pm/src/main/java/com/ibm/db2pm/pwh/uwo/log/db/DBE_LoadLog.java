/*
 * Holds one load log record in memory and removes matching rows from DB2PM.LOADLOG. delete looks
 * up a DELETE statement cached per connection in a static Hashtable shared by all instances. On
 * first use it prepares that statement through prepareDelete, then binds processId and
 * processLogId as its two parameters. The other fields are only carried through setters, getters
 * and toString.
 */
package com.ibm.db2pm.pwh.uwo.log.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Hashtable;

/**
 * class DBE_LoadLog
 * 
 */
public class DBE_LoadLog extends DBEntity
  implements
    DBC_LoadLog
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
  protected Long   processId      = null;
  protected Long   stepLogId      = null;
  protected Long   processLogId   = null;
  protected String start          = null;
  protected String stop           = null;
  protected String execution      = null;
  protected String dbName         = null;
  protected String instanceName   = null;


  // define all hash tables with 20 entries
  static {
    // Each table maps a Connection to its PreparedStatement, so a statement is prepared once per
    // connection and reused by every instance.
    preparedDelete              = new Hashtable(20);
    preparedUpdate              = new Hashtable(20);
    preparedRefresh             = new Hashtable(20);
  }


  /**
   * Deletes rows matching both processId and processLogId; dbKey and the other fields play no part
   * in the match.
   */
  public void delete(Connection connection)
  throws
    DBE_Exception
  {
    final
    String method = "\ndelete loadlog execution database entity ...";
    String message = method;
    PreparedStatement preparedStatement = null;
    int updateCount = 0;

    try {

      // get prepared statement for this connection
      if (preparedDelete.get(connection) == null) {
        // The first call on this connection prepares and caches the statement; later calls reuse
        // it.
        prepareDelete(connection);
      }
      // Parameter order follows the SQL built in prepareDelete: index 1 is LL_P_ID and index 2 is
      // LL_PL_ID. The text returned by each binding is appended to message for error reporting.
      preparedStatement
        = (PreparedStatement) preparedDelete.get(connection);

      // start param mapping

      // LL_P_ID = :processId
      message += DBTool.sqlParameter(preparedStatement,
                                     1,
                                     processId);
      // LL_PL_ID = :processLogId
      message += DBTool.sqlParameter(preparedStatement,
                                     2,
                                     processLogId);

      // number of deleted rows
      updateCount = preparedStatement.executeUpdate();

      // Only a count above one raises an error; deleting zero rows returns normally. For example,
      // two log rows sharing the same process and process log ids give a count of 2 and an
      // exception. That exception is raised after executeUpdate has run, so undoing the delete
      // depends on how the connection's transaction ends.
      if (updateCount > 1) {
        message +=
          "\ndelete loadlog execution" + " " +
          "[" + DBC_LoadLog.LL_P_ID + " = " + processId + "]"
          + " " + "does process more than one row";
        throw new DBE_Exception(null, message);
      }

    } catch (Exception e) {
      // A DBE_Exception passes through unchanged so its message is not wrapped twice; anything
      // else, such as an SQLException, is wrapped with the accumulated message.
      if (e instanceof DBE_Exception)
        throw (DBE_Exception) e;
      else
        throw new DBE_Exception(e, message);
    }
  }

  public String getDbName() {
    return dbName;
  }

  public String getExecution() {
    return execution;
  }

  public String getInstanceName() {
    return instanceName;
  }

  public Long getProcessId() {
    return processId;
  }

  public Long getProcessLogId() {
    return processLogId;
  }

  public String getStart() {
    return start;
  }

  public Long getStepLogId() {
    return stepLogId;
  }

  public String getStop() {
    return stop;
  }

  public void insert(Connection connection)
    throws
      DBE_Exception
  {
  }

  protected
  void prepareDelete(Connection connection)
    throws
      DBE_Exception
  {
    // Yields DELETE FROM DB2PM.LOADLOG WHERE LL_P_ID = ? AND LL_PL_ID = ?.
    String statement =
      "DELETE FROM " + "DB2PM." + LL_DB2_TABLE
      + " " + "WHERE" + " " + LL_P_ID + " " + "= ? AND"
      + " " + LL_PL_ID + " " + "= ?";

    try {
      // If prepareStatement fails nothing is cached, so the next delete on this connection tries
      // again.
      preparedDelete.put(connection, connection.prepareStatement(statement));
    } catch (Exception e) {
      throw new DBE_Exception(e,
                              "unable to prepare statement: " + statement);
    }
  }

  public void refresh(Connection connection)
    throws
      DBE_Exception
  {
  }

  public void setDbName(String dbName) {
    this.dbName = dbName;
  }

  public void setExecution(String execution) {
    this.execution = execution;
  }

  public void setInstanceName(String instanceName) {
    this.instanceName = instanceName;
  }

  public void setProcessId(Long processId) {
    this.processId = processId;
  }

  public void setProcessLogId(Long processLogId) {
    this.processLogId = processLogId;
  }

  public void setStart(String start) {
    this.start = start;
  }

  public void setStepLogId(Long stepLogId) {
    this.stepLogId = stepLogId;
  }

  public void setStop(String stop) {
    this.stop = stop;
  }

  /**
   * Lists the key and the data fields, one column name per entry.
   */
  public String toString() {
    final String TOSTRINGHEADER
      = "*** DBE_LoadLog ---\n";
    final String TOSTRINGTAIL
      = "--- DBE_LoadLog ***\n";
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(TOSTRINGHEADER);
    stringBuffer.append(LL_ID + " = " + dbKey + "\n");
    stringBuffer.append(LL_P_ID + " = " + processId+ "\n");
    stringBuffer.append(LL_PL_ID + " = " + processLogId+ "\n");
    stringBuffer.append(LL_SL_ID + " = " + stepLogId+ "\n");
    stringBuffer.append(LL_STARTTS + " = " + start + "\n");
    stringBuffer.append(LL_STOPTS  + " = " + stop + "\n");
    stringBuffer.append(LL_EXECUTIONTS+ " = " + execution + "\n");
    stringBuffer.append(LL_DBNAME + " = " + dbName + "\n");
    stringBuffer.append(LL_INSTANCENAME + " = " + instanceName);
    stringBuffer.append(TOSTRINGTAIL);
    return stringBuffer.toString();
  }

  public void update(Connection connection)
    throws
      DBE_Exception
  {
  }
}
