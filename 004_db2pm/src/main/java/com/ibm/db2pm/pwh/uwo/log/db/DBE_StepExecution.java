/*
 * Carries one step execution record of DB2PM.PM_STEPLOG and writes its status back. update checks
 * the key and takes an UPDATE statement cached per connection in a static Hashtable shared by all
 * instances, preparing it through prepareUpdate on first use. It binds status and dbKey and
 * requires exactly one updated row before calling refresh. The name and timestamp fields are only
 * carried through setters, getters and toString.
 */
package com.ibm.db2pm.pwh.uwo.log.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_Step;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.util.Hashtable;

/**
 * class DBE_StepExecution
 * 
 */
public class DBE_StepExecution extends DBEntity
  implements
    DBC_StepLog, DBC_Step
{
  // entities per table with connection and SQL objects
  static
  protected Hashtable preparedUpdate;


  // entity data

  protected String start;
  protected String stop;
  protected String status;
  protected String stepName;

  // define all hash tables with 20 entries
  static {
    // Maps each Connection to its prepared UPDATE, so the statement is prepared once per
    // connection and shared by every instance.
    preparedUpdate              = new Hashtable(20);
  }


  public void delete(Connection connection)
  throws
    DBE_Exception
  {
  }

  public String getStart()
    {
    return start;
  }

  public String getStatus()
    {
    return status;
  }

  public String getStepName()
    {
    return stepName;
  }

  public String getStop()
    {
    return stop;
  }

  public void insert(Connection connection)
    throws
      DBE_Exception
  {
  }

  protected void prepareUpdate(Connection connection)
    throws
      DBE_Exception
  {
    // Yields UPDATE DB2PM.PM_STEPLOG SET SL_STATUS= RTRIM(SUBSTR(?,1,20)) WHERE SL_ID= ?, storing
    // at most the first 20 characters of the status without trailing blanks.
    String statement =
      "UPDATE " + "DB2PM." + SL_DB2_TABLE
        + " " + "SET"
        + " " + SL_STATUS
            + "= RTRIM(SUBSTR(?,1," + SL_STATUS_LENGTH + "))"
      + " " + "WHERE"
        + " " + SL_ID + "= ?";
    try {
      // A failed prepare caches nothing, so the next update on this connection tries again.
      preparedUpdate.put(connection,
                         connection.prepareStatement(statement));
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

  public void setStart(String start)
    {
    this.start = start;
  }

  public void setStatus(String status)
    {
    this.status = status;
  }

  public void setStepName(String stepName)
    {
    this.stepName = stepName;
  }

  public void setStop(String stop)
    {
    this.stop = stop;
  }

  public String toString() {
    final String TOSTRINGHEADER =
      "*** DBE_StepExecution ---\n";
    final String TOSTRINGTAIL =
      "--- DBE_StepExecution ***\n";
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(TOSTRINGHEADER);
    stringBuffer.append(SL_ID + " = " + dbKey + "\n");
    stringBuffer.append("S_NAME"  + " = " + stepName + "\n");
    stringBuffer.append(SL_STARTTS + " = " + start    + "\n");
    stringBuffer.append(SL_STOPTS + " = " + stop     + "\n");
    stringBuffer.append(SL_STATUS + " = " + status);
    stringBuffer.append(TOSTRINGTAIL);
    return stringBuffer.toString();
  }

  /**
   * Stores only status, for the row whose SL_ID equals dbKey.
   */
  public void update(Connection connection)
    throws
      DBE_Exception
  {
    final String method = "\nupdate step log database entity ...";
    String message = method;
    PreparedStatement preparedStatement = null;
    int updateCount = 0;

    try {
      // The key is checked before any statement is looked up or prepared.
      checkDbKeyForNull();

      // get prepared statement for this connection
      if (preparedUpdate.get(connection) == null) {
        prepareUpdate(connection);
      }
      // Index 1 binds status and index 2 binds dbKey, which must be a Long or the cast throws
      // ClassCastException, wrapped below as DBE_Exception.
      preparedStatement
        = (PreparedStatement) preparedUpdate.get(connection);

      // start param mapping

      // SL_STATUS= :status
      message += DBTool.sqlParameter(preparedStatement,
                                     1,
                                     status);
      // WHERE SL_ID= :dbKey
      message += DBTool.sqlParameter(preparedStatement,
                                     2,
                                     (Long)dbKey);

      // number of updated rows
      updateCount = preparedStatement.executeUpdate();

      // Zero rows means no step log row has this key; for example, dbKey 7 with no row gives count
      // 0 and an exception.
      if (updateCount <= 0) {
        message +=
          "\nupdate process group" + " "
          + "[" + SL_ID + " = " + dbKey + "]" + " "
          + "does not process any row";
        throw new DBE_Exception(null, message);
      }
      // More than one row is rejected after executeUpdate has already run, so undoing the update
      // depends on how the connection's transaction ends.
      if (updateCount > 1) {
        message +=
          "\nupdate process group" + " "
          + "[" + SL_ID + " = " + dbKey + "]" + " "
          + "does process more than one row";
        throw new DBE_Exception(null, message);
      }
      // Reached only after exactly one row was updated.
      refresh(connection);
    } catch (Exception e) {
      // A DBE_Exception passes through unchanged; anything else is wrapped with the accumulated
      // message.
      if (e instanceof DBE_Exception)
        throw (DBE_Exception) e;
      else
        throw new DBE_Exception(e, message);
    }
  }

}
