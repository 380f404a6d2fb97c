package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.framework.db.log.DBC_DataSetIndex;
import com.ibm.db2pm.pwh.uwo.log.db.DBC_DataSetIndex_UWO;

/** 
 * Generates dynamic SQL for DELETE, UPDATE and REFRESH purposes on the log tables.
 */
public final class LOG_DB_DML implements DBC_ProcessLog,
                                         DBC_Process,
                                         DBC_ProcessGroup,
                                         DBC_StepLog,
                                         DBC_DataSetIndex,
                                         DBC_DataSetIndex_UWO,
                                         DBC_LoadLog {
    
  
	/**
	 * get a DELETE statement for a single record of table PM_PROCESSLOG
	 * @param argSchemaNameDB2PM - database schema for table in use
	 * @return String  - dynamic SQL delete statement
	 */
  public static final String getProcessExecutionDelete(String argSchemaNameDB2PM) {
    // Takes one parameter, the PL_ID of the process log row. The schema name is pasted in as text
    // because a table name cannot be bound as a parameter.
    StringBuilder sqlStmt = new StringBuilder()
        .append("DELETE FROM ").append(argSchemaNameDB2PM).append(".").append("PM_PROCESSLOG")
        .append(" WHERE ").append("PL_ID").append(" = ?");
    return sqlStmt.toString();
  }

  /**
   * get a SELECT statement to refresh a single process execution
   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
   * @return SELECT statement
   */
  public static final String getProcessExecutionRefresh(String argSchemaNameDB2PM) {
    // Process log, process and process group are listed with commas and joined in the WHERE
    // clause. A log row whose process or group row is missing therefore gives no result. The
    // column names are not qualified, so each name must be unique across the three tables.
    StringBuilder sqlStmt = new StringBuilder()
          .append("SELECT ")
          .append(" ").append("PL_ID").append(", ")
          .append("P_ID").append(", ")
          .append("P_NAME").append(", ")
          .append("PG_ID").append(", ")
          .append("PG_NAME").append(", ")
          .append("PL_STARTTS").append(", ")
          .append("PL_STOPTS").append(", ")
          .append("PL_STATUS")
          .append(" FROM ")
          .append(argSchemaNameDB2PM).append(".").append("PM_PROCESSLOG").append(",")
          .append(argSchemaNameDB2PM).append(".").append("PMRW_PROCESSGROUP").append(",")
          .append(argSchemaNameDB2PM).append(".").append("PMRW_PROCESS")
          .append(" WHERE ")
          .append("PL_P_ID").append("=").append("P_ID")
          .append(" AND ")
          .append("P_PG_ID").append("=").append("PG_ID")
          .append(" AND ")
          .append("PL_ID").append(" = ?");
    return sqlStmt.toString();
  }

  /**
   * get an UPDATE statement for the status of a record of table PM_PROCESSLOG
   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
   * @return UPDATE statement
   */
  public static final String getProcessExecutionUpdate(String argSchemaNameDB2PM) {
    // Parameters in order are status text, then PL_ID. SUBSTR keeps at most the first 20
    // characters and RTRIM drops trailing blanks, so a 25-character status is stored as its first
    // 20.
    StringBuilder sqlStmt = new StringBuilder()
        .append("UPDATE ").append(argSchemaNameDB2PM).append(".").append("PM_PROCESSLOG")
        .append(" SET ").append("PL_STATUS").append("= RTRIM(SUBSTR(?, 1, ").append(20L).append("))")
        .append(" WHERE ").append("PL_ID").append("= ?");
    return sqlStmt.toString();
  }

	// *** static methods ***
	/**
	 * get a DELETE statement to remove the records of table PM_DSINDEX belonging to a step log
	 * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
	 * @return DELETE statement
	 */
  public static final String getDeleteDatasetsStmt(String argSchemaNameDB2PM) {
    // Removes every PM_DSINDEX row of one step log, bound through DI_SL_ID. A step log without
    // data sets matches zero rows.
    StringBuilder sqlStmt = new StringBuilder();
    sqlStmt = sqlStmt
    .append("DELETE FROM ").append(argSchemaNameDB2PM).append(".").append("PM_DSINDEX")
    .append(" WHERE ")
    .append("DI_SL_ID").append("= ?");
    return sqlStmt.toString();
  }
  
  /**
   * get an UPDATE statement for the status of a record of table PM_STEPLOG
   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
   * @return UPDATE statement
   */
  public static final String getStepExecutionUpdate(String argSchemaNameDB2PM) {
    // Same shape as the process log update: status first, cut to 20 characters and right-trimmed,
    // then SL_ID.
    StringBuilder sqlStmt = new StringBuilder()
        .append("UPDATE ").append(argSchemaNameDB2PM).append(".").append("PM_STEPLOG").append(" SET ")
        .append("SL_STATUS").append("= RTRIM(SUBSTR(?, 1, ").append(20L).append("))")
        .append(" WHERE ").append("SL_ID").append("= ?");
    return sqlStmt.toString();
  }
  
  /**
   * get a SELECT statement to get a data set record of table PM_DSINDEXLOB out of the repository
   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
   * @return SELECT statement
   */
  public static final String getDataSetIndexUwoRefresh(String argSchemaNameDB2PM) {
    StringBuilder sqlLobStmt   = null;

    // Returns the index columns together with both DSC_DATA and DSB_DATA of the row bound through
    // DI_ID. The trailing blank after the marker does not change the statement.
    sqlLobStmt = new StringBuilder()
          .append("SELECT ")
          .append("DI_ID").append(", ")
          .append("DI_DSNAME").append(", ")
          .append("DI_SL_ID").append(", ")
          .append("DI_SIZE").append(", ")
          .append("DI_DBPARTITIONNUM").append(", ")
          .append("DI_DATATYPE").append(", ")
          .append("DI_DESCRIPTION").append(", ")
          .append("DI_CREATOR").append(", ")
          .append("DI_CREATIONTS").append(", ")
          .append("DSC_DATA").append(", ")
          .append("DSB_DATA")
          .append(" FROM ").append(argSchemaNameDB2PM).append(".").append("PM_DSINDEXLOB")
          .append(" WHERE ")
          .append("DI_ID").append(" = ? ");
    return sqlLobStmt.toString();
  }
	
	
	/**
	 * get a DELETE statement to remove the objects of table LOADLOG from the repository
	 * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
	 * @return DELETE statement
	 */
  public static final String getLoadLogDeleteSet(String argSchemaNameDB2PM) {
    // Two parameters in this order: process id (LL_P_ID), then process log id (LL_PL_ID). Only
    // rows matching both are removed.
    StringBuilder sqlStmt = new StringBuilder();
    sqlStmt = sqlStmt
    .append("DELETE FROM ").append(argSchemaNameDB2PM).append(".").append("LOADLOG")
    .append(" WHERE ")
    .append("LL_P_ID").append(" = ?").append(" AND ")
    .append("LL_PL_ID").append(" = ?");
    return sqlStmt.toString();
  }
  
  /**
   * get a DELETE statement to remove a single record of table PM_DSINDEX from the repository
   * @param argSchemaNameDB2PM DB2PM schema part of the table's DB name
   * @return DELETE statement
   */
  public static final String getLogDataSetDelete(String argSchemaNameDB2PM) {
    // Deletes one data set by its own DI_ID. getDeleteDatasetsStmt instead deletes all data sets
    // of a step log.
    StringBuilder sqlStmt = new StringBuilder();
    sqlStmt = sqlStmt
    .append("DELETE FROM ").append(argSchemaNameDB2PM).append(".").append("PM_DSINDEX")
    .append(" WHERE ")
    .append("DI_ID").append(" = ?");
    return sqlStmt.toString();
  }
  

}
