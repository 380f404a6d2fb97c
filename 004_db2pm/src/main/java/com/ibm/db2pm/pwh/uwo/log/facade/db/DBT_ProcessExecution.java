package com.ibm.db2pm.pwh.uwo.log.facade.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.uwo.log.db.DBC_ProcessLog;
import com.ibm.db2pm.pwh.uwo.log.db.DBE_ProcessExecution;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * Denormalized table of PMRW_PROCESSGROUP, PMRW_PROCESS and the latest PM_PROCESSLOG entry of a process.
 */

public class DBT_ProcessExecution extends DBTable implements DBC_ProcessLog, DBC_ProcessGroup, DBC_Process{

  private final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";

  // prepared statements per connection
  protected static Hashtable preparedSelect = new Hashtable(20);

  /**
   * @param connection database connection
   * @param name search condition name(s)
   * @param key search condition value(s)
   * @exception DBE_Exception raised by the DBMS
   */
  public DBT_ProcessExecution(Connection connection, String name, Object key) throws DBE_Exception {
    super(connection, name, key);
  }

  /**
   * Read in the latest execution of a process and fill the table's rows.
   * @exception DBE_Exception raised by the DBMS
   */
  protected void init() throws DBE_Exception {
    String currentOperation = null;
    ResultSet resultSet = null;
    try{
      // check for availability of prepared statements
      if(preparedSelect.get(connection) == null){
        prepareSelect();
      }
      PreparedStatement prepSelect = (PreparedStatement)preparedSelect.get(connection);
      // determine parameters
      DBTool.sqlParameter(prepSelect, 1, (Long)foreignKey);
      // The same key binds both markers. The subquery picks the process's log entry with the
      // highest PL_ID, and P_ID restricts the process row. Both markers must therefore be the
      // process id.
      DBTool.sqlParameter(prepSelect, 2, (Long)foreignKey);
      // execute query
      resultSet = prepSelect.executeQuery();
      // process resultSet
      while (resultSet.next()) {
        // A process with no log entries gives a NULL MAX, and PL_ID = NULL matches nothing, so
        // rows stays empty. Otherwise each process row with its group pairs with exactly that one
        // log entry.
        DBE_ProcessExecution entity = new DBE_ProcessExecution();
        entity.setDbKey(DBTool.getLong(resultSet, "PL_ID"));
        entity.setProcessId(DBTool.getLong(resultSet, "P_ID"));
        entity.setProcessName(DBTool.getString(resultSet, "P_NAME"));
        entity.setGroupId(DBTool.getLong(resultSet, "PG_ID"));
        entity.setGroupName(DBTool.getString(resultSet, "PG_NAME"));
        entity.setStart(DBTool.getString(resultSet, "PL_STARTTS"));
        entity.setStop(DBTool.getString(resultSet, "PL_STOPTS"));
        entity.setStatus(DBTool.getString(resultSet, "PL_STATUS"));
        rows.add(entity);
      }
      // close result set
      resultSet.close();
    }catch(Exception e){
      try{
        if(resultSet != null)resultSet.close();
      }catch(Exception ex){
      }

      if(e instanceof DBE_Exception){
        throw (DBE_Exception)e;
      }else{
        throw new DBE_Exception(e, currentOperation);
      }
    }
  }

  /**
   * Prepare database query.
   */
  protected void prepareSelect() throws DBE_Exception{
    // prepare statement
    String sql = "SELECT " +
        "PL_ID," +
        "P_ID,P_NAME," +
        "PG_ID,PG_NAME," +
        "PL_STARTTS,PL_STOPTS," +
        "PL_STATUS" +
      " FROM DB2PM.PM_PROCESSLOG,DB2PM.PMRW_PROCESSGROUP,DB2PM.PMRW_PROCESS" +
      " WHERE " +
        "PL_ID=" +
        "(SELECT MAX(PL_ID) FROM DB2PM.PM_PROCESSLOG AS inner" +
         " WHERE inner.PL_P_ID = ? " + ")" +
        " AND " +
        "P_ID = ? " +
        " AND " +
        "PG_ID = P_PG_ID";
    // The statement is cached per connection in the static table. A later prepare for the same
    // connection replaces the cached entry.
    try{
      preparedSelect.put(connection, connection.prepareStatement(sql));
    }catch(Exception e){
      throw new DBE_Exception(e, "unable to prepare statement: " + sql);
    }
  }
}
