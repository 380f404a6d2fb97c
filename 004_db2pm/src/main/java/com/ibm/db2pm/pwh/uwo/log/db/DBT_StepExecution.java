package com.ibm.db2pm.pwh.uwo.log.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_Step;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Bean for PM_STEPLOG.
 */

public class DBT_StepExecution extends DBTable implements DBC_StepLog, DBC_Step{

  /**
   * The static table caches one prepared statement per connection, so every instance on the same
   * connection reuses it. A statement prepared on one connection is never run on another.
   */
  private final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

  // prepared statements per connection
  protected static Hashtable preparedSelect = new Hashtable(20);

  /**
   * @param connection database connection
   * @param name search condition name(s)
   * @exception DBE_Exception raised by the DBMS
   */
  public DBT_StepExecution(Connection connection, String name) throws DBE_Exception {
    super(connection, name);
  }

  /**
   * @param connection database connection
   * @param name search condition name(s)
   * @param key search condition value(s)
   * @exception DBE_Exception raised by the DBMS
   */
  public DBT_StepExecution(Connection connection, String name, Object key) throws DBE_Exception {
    super(connection, name, key);
  }

  /**
   * Initialize persistent data table: read in all entities and fill the table's rows.
   * @exception DBE_Exception raised by the DBMS
   */
  protected void init() throws DBE_Exception {
    // foreignKey is the process log entry id bound to SL_PL_ID. It must be a Long; any other type
    // fails the cast and is rethrown wrapped in a DBE_Exception.
    String currentOperation = null;
    ResultSet resultSet = null;
    try{
      // check for availability of prepared statements
      if(preparedSelect.get(connection) == null){
        prepareSelect();
      }
      PreparedStatement prepSelect = (PreparedStatement)preparedSelect.get(connection);
      // determine parameters
      currentOperation = DBTool.sqlParameter(prepSelect, 1, (Long)foreignKey);
      // execute query
      resultSet = prepSelect.executeQuery();
      // process resultSet
      while (resultSet.next()) {
        // The query sorts by SL_STARTTS, so rows receives the step entries in start order. S_NAME
        // arrives upper-cased.
        DBE_StepExecution entity = new DBE_StepExecution();
        entity.setDbKey(DBTool.getLong(resultSet, "SL_ID"));
        entity.setStepName(DBTool.getString(resultSet, "S_NAME"));
        entity.setStart(DBTool.getString(resultSet, "SL_STARTTS"));
        entity.setStop(DBTool.getString(resultSet, "SL_STOPTS"));
        entity.setStatus(DBTool.getString(resultSet, "SL_STATUS"));
        rows.add(entity);
      }
      // close result set
      resultSet.close();
    }catch(Exception e){
      try{
        // Closing is repeated here because the failure may come before the normal close. An error
        // from this close is dropped so that the original exception is the one rethrown.
        if(resultSet != null)resultSet.close();
      }catch(Exception ex){
      }

      if(e instanceof DBE_Exception){
        throw (DBE_Exception)e;
      }else{
        // currentOperation still holds null if binding the parameter failed.
        throw new DBE_Exception(e, currentOperation);
      }
    }
  }

  /**
   * Prepare database query.
   * @exception DBE_Exception raised by the DBMS
   */
  protected void prepareSelect() throws DBE_Exception{
    // prepare statement
    String sql =
      "SELECT SL_ID,UPPER(S_NAME) AS S_NAME,SL_STARTTS,SL_STOPTS,SL_STATUS" +
      " FROM DB2PM.PM_STEPLOG,DB2PM.PMRW_STEP" +
      " WHERE S_ID=SL_S_ID" +
      " AND SL_PL_ID = ?" +
      " ORDER BY SL_STARTTS";
    try{
      preparedSelect.put(connection, connection.prepareStatement(sql));
    }catch(Exception e){
      throw new DBE_Exception(e, "unable to prepare statement: " + sql);
    }
  }
}
