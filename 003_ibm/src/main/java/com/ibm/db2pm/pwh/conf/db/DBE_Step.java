/*
 * Holds the common columns of a step row and supplies the statement text and parameter bindings
 * for the protected DBEntity methods that delete, insert, refresh and update it. The statement
 * text comes from CONF_DB_DML for the entity's schema. Each set…StmtParameter method binds values
 * in the positional order that text expects. getRefreshedAttributes copies a result row back into
 * the fields. checkDbKeyForNull gives subclasses a guard that needs both the inherited key and the
 * process id to be set. Subclasses add their type-specific configuration through
 * getConfigurationDBE.
 */
package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public abstract class DBE_Step extends DBEntity implements DBC_Step, DBC_ConvertConfiguration {

  private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n"+
        "5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * Each field maps to one S_ column, as getRefreshedAttributes and toString show. The step key
   * itself is the inherited dbKey, written as S_ID.
   */
  protected String name;
  protected String description;
  protected String creator;
  protected String creation;
  protected String modification;
  protected Long processId;
  protected String flowControl;
  protected Long predecessorId;
  protected Short startTimeHour;
  protected Short startTimeMinute;

  public DBE_Step(String schemaName) {
    super(schemaName);
  }

  /**
   * Constructor for the schema DB2PM.
   */
  protected DBE_Step() {
    super();
  }

  /**
   * Both values are needed together. For example, with dbKey 5 and processId null, the detail
   * lists "dbkey : 5" and "processId : null" so the caller sees which one is missing.
   */
  protected void checkDbKeyForNull()
  throws DBE_Exception {
    if ( dbKey == null || processId == null ) {
      String _detail  = "one of database key attributes has no value ...\n";

      _detail = _detail + "dbkey : " + dbKey + "\n";
      _detail = _detail + "processId : " + processId + "\n";

      // The cause is null because no underlying exception exists; the detail text alone explains
      // the failure.
      throw new DBE_Exception(null,_detail);
    }
  }

  protected String getDeleteStmtSqlText()
  throws DBE_Exception {
    // Every statement text is built per schema, so entities created for different schemas address
    // different tables.
    return CONF_DB_DML.getStepDelete(this.schemaName);
  }

  protected String setDeleteStmtParameter(PreparedStatement aDeleteStmt)
  throws DBE_Exception
  {
    String _strParameter = null;

    // Delete binds only the key, at position 1.
    _strParameter = DBTool.sqlParameter(aDeleteStmt, 1, (Long)dbKey);

    return _strParameter;
  }

  /**
   * Subclasses return the entity that holds their type-specific configuration, which lets callers
   * reach it without knowing the step type.
   */
  public abstract DBEntity getConfigurationDBE();

  public String getCreation() {
    return creation;
  }

  public String getCreator() {
    return creator;
  }

  public String getDescription() {
    return description;
  }

  public String getFlowControl() {
    return flowControl;
  }

  public String getModification() {
    return modification;
  }

  public String getName() {
    return name;
  }

  public Long getPredecessorId() {
    return predecessorId;
  }

  public Long getProcessId() {
    return processId;
  }

  public Short getStartTimeHour() {
    return startTimeHour;
  }

  public Short getStartTimeMinute() {
    return startTimeMinute;
  }

  protected String getInsertStmtSqlText()
  throws DBE_Exception {
    return CONF_DB_DML.getStepInsert(this.schemaName);
  }

  protected String setInsertStmtParameter(PreparedStatement aInsertStmt)
  throws DBE_Exception
  {
    // Eight values are bound in column order, with the key first and the process id fourth.
    // Creator and the timestamps are not bound; they are read back later in
    // getRefreshedAttributes. The result joins the strings DBTool.sqlParameter returns for each
    // binding.
    StringBuffer _strBufParameter = new StringBuffer();

    _strBufParameter.append(DBTool.sqlParameter(aInsertStmt, 1, (Long)dbKey));
    _strBufParameter.append(DBTool.sqlParameter(aInsertStmt, 2, name));
    _strBufParameter.append(DBTool.sqlParameter(aInsertStmt, 3, description));
    _strBufParameter.append(DBTool.sqlParameter(aInsertStmt, 4, processId));
    _strBufParameter.append(DBTool.sqlParameter(aInsertStmt, 5, flowControl));
    _strBufParameter.append(DBTool.sqlParameter(aInsertStmt, 6, predecessorId));
    _strBufParameter.append(DBTool.sqlParameter(aInsertStmt, 7, startTimeHour));
    _strBufParameter.append(DBTool.sqlParameter(aInsertStmt, 8, startTimeMinute));

    return _strBufParameter.toString();
  }

  protected String getRefreshStmtSqlText()
  throws DBE_Exception {
    return CONF_DB_DML.getStepRefresh(this.schemaName);
  }

  protected String setRefreshStmtParameter(PreparedStatement aRefreshStmt)
  throws DBE_Exception {

    // Refresh selects by key alone, bound at position 1.
    return DBTool.sqlParameter(aRefreshStmt, 1, (Long)dbKey);
  }

  /**
   * Every step column except S_ID is copied into the fields, so the key keeps the value it was set
   * to before the refresh.
   */
  protected void getRefreshedAttributes(ResultSet aRs)
  throws DBE_Exception {
// coming from table step
    name = DBTool.getString(aRs,"S_NAME");
    description = DBTool.getString(aRs,"S_DESCRIPTION");
    creator = DBTool.getString(aRs,"S_CREATOR");
    creation = DBTool.getString(aRs,"S_CREATIONTS");
    modification = DBTool.getString(aRs,"S_MODIFICATIONTS");
    processId = DBTool.getLong(aRs,"S_P_ID");
    flowControl = DBTool.getString(aRs,"S_FLOWCNTL");
    predecessorId = DBTool.getLong(aRs,"S_FLOWID");
    startTimeHour = DBTool.getShort(aRs,"S_STARTTIMEHOUR");
    startTimeMinute = DBTool.getShort(aRs,"S_STARTTIMEMIN");
  }

  public void setCreation(String newCreation) {
    creation = newCreation;
  }

  public void setCreator(String newCreator) {
    creator = newCreator;
  }

  public void setDescription(String newDescription) {
    description = newDescription;
  }

  public void setFlowControl(String newFlowControl) {
    flowControl = newFlowControl;
  }

  public void setModification(String newModification) {
    modification = newModification;
  }

  public void setName(String newName) {
    name = newName;
  }

  public void setPredecessorId(Long newPredecessorId) {
    predecessorId = newPredecessorId;
  }

  public void setProcessId(Long newProcessId) {
    processId = newProcessId;
  }

  public void setStartTimeHour(Short newStartTimeHour) {
    startTimeHour = newStartTimeHour;
  }

  public void setStartTimeMinute(Short newStartTimeMinute) {
    startTimeMinute = newStartTimeMinute;
  }

  public String toString() {

    StringBuilder s_dbe  = new StringBuilder();

    // Column names serve as labels, so each line reads like "S_NAME = value", and a null field
    // prints as "null".
    s_dbe.append("S_ID").append(" = ").append(dbKey).append("\n");
    s_dbe.append("S_NAME").append(" = ").append(name).append("\n");
    s_dbe.append("S_DESCRIPTION").append(" = ").append(description).append("\n");
    s_dbe.append("S_CREATOR").append(" = ").append(creator).append("\n");
    s_dbe.append("S_CREATIONTS").append(" = ").append(creation).append("\n");
    s_dbe.append("S_MODIFICATIONTS").append(" = ").append(modification).append("\n");
    s_dbe.append("S_P_ID").append(" = ").append(processId).append("\n");
    s_dbe.append("S_FLOWCNTL").append(" = ").append(flowControl).append("\n");
    s_dbe.append("S_FLOWID").append(" = ").append(predecessorId).append("\n");
    s_dbe.append("S_STARTTIMEHOUR").append(" = ").append(startTimeHour).append("\n");
    s_dbe.append("S_STARTTIMEMIN").append(" = ").append(startTimeMinute).append("\n");

    return s_dbe.toString();
  }

  protected String getUpdateStmtSqlText()
  throws DBE_Exception {
    return CONF_DB_DML.getStepUpdate(this.schemaName);
  }

  protected String setUpdateStmtParameter(PreparedStatement aUpdateStmt)
  throws DBE_Exception
  {
    StringBuffer _strBufParameter = new StringBuffer();

    // The six editable columns are bound first and the key last, at position 7. processId, creator
    // and the timestamps are not bound, so an update cannot move a step to another process.
    _strBufParameter.append(DBTool.sqlParameter(aUpdateStmt, 1, name));
    _strBufParameter.append(DBTool.sqlParameter(aUpdateStmt, 2, description));
    _strBufParameter.append(DBTool.sqlParameter(aUpdateStmt, 3, flowControl));
    _strBufParameter.append(DBTool.sqlParameter(aUpdateStmt, 4, predecessorId));
    _strBufParameter.append(DBTool.sqlParameter(aUpdateStmt, 5, startTimeHour));
    _strBufParameter.append(DBTool.sqlParameter(aUpdateStmt, 6, startTimeMinute));
    _strBufParameter.append(DBTool.sqlParameter(aUpdateStmt, 7, (Long)dbKey));

    return _strBufParameter.toString();
  }

}
