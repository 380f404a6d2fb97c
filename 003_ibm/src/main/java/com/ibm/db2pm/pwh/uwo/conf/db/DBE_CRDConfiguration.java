/*
 * Maps one CRDCONF row to a Java object and back. Fields hold the column values, and protected
 * hooks get the SQL text from CONF_DB_DML_UWO, bind the fields to a PreparedStatement for insert,
 * update and refresh, and read them back from a ResultSet. deriveTableName picks the base table or
 * one of its two views from the entity configuration, and that name plus schemaName go into each
 * SQL builder. checkDbKeyForNull requires both dbKey and stepId to be set. Each bind method
 * returns the text DBTool.sqlParameter yields for its values, joined in binding order.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.ObjectMapper;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * 
 * Entity which represents a row from database table CRDCONF.
 * 
 *
 */
public class DBE_CRDConfiguration extends DBEntity implements DBC_CRDConfiguration {
  
  private static final String COPYRIGHT      = "Licensed Materials - Property of IBM\n"
      + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n"
      + "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * Numeric columns are held as Long, not long, so a SQL NULL read back through DBTool.getLong can
   * stay null. The creation and modification timestamps are held as plain Strings.
   */
  protected Long             stepId;
  protected String           description;
  protected String           dbinstance;
  protected String           dbname;
  protected String           evmonname;
  protected String           elapsedTime;
  protected Long             maxFiles;
  protected Long             maxFileSize;
  protected String           monScope;
  protected String           flushInterval;
  protected String           category;
  protected String           creator;
  protected String           creation;
  protected String           modification;
  protected String           dbPartition;
  
  /**
   * Constructor.
   * 
   * @param schemaName   schema name
   */
  public DBE_CRDConfiguration(String schemaName) {
    super(schemaName);
  }

  /**
   * Constructor for the schema DB2PM.
   */
  public DBE_CRDConfiguration() {
    super();
  }

  /**
   * Constructor for the schema DB2PM.
   *
   * @param dbeConfiguration entity configuration
   */
  public DBE_CRDConfiguration(DBEntityConfiguration dbeConfiguration) {
    super(dbeConfiguration);
  }
  
  /**
   * Constructor.
   * 
   * @param dbeConfiguration entity configuration
   * @param schemaName       schema name
   */
  public DBE_CRDConfiguration(DBEntityConfiguration dbeConfiguration, String schemaName) {
    super(dbeConfiguration, schemaName);
  }

  /**
   * Both dbKey and stepId must be set. The exception message lists both current values, so a
   * caller can see which one was missing.
   */
  protected void checkDbKeyForNull() throws DBE_Exception {
    
    if ( dbKey == null || stepId == null ) {
      String problem = "one of database key attributes has no value ...\n";
      problem +=       "dbkey : " + dbKey + "\n";
      problem +=       "stepId : " + stepId + "\n";
      throw new DBE_Exception(null, problem);
    }
  }
  
  protected void deriveTableName() {
    // The server usage check comes first and wins whatever the access setting is: with
    // USAGE_SERVER the base table CRDCONF is used. Otherwise ACCESS_READ_WRITE selects
    // PMRW_CRDCONF, and any other access falls to the read-only view PMRO_CRDCONF.
    if ( dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER ) {
      dbTable = "CRDCONF";
    } else if ( dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE ) {
      dbTable = "PMRW_CRDCONF";
    } else {
      dbTable = "PMRO_CRDCONF";
    }
  }
  
  public String getCategory() {
    return category;
  }
  
  public String getCreation() {
    return creation;
  }
  
  public String getCreator() {
    return creator;
  }
  
  public String getDbinstance() {
    return dbinstance;
  }
  
  public String getDbname() {
    return dbname;
  }
  
  public String getDescription() {
    return description;
  }
  
  public String getElapsedTime() {
    return elapsedTime;
  }
  
  public String getEvmonname() {
    return evmonname;
  }
  
  public String getFlushInterval() {
    return flushInterval;
  }
  
  public Long getMaxFiles() {
    return maxFiles;
  }
  
  public Long getMaxFileSize() {
    return maxFileSize;
  }
  
  public String getModification() {
    return modification;
  }
  
  public String getMonScope() {
    return monScope;
  }
  
  public Long getStepId() {
    return stepId;
  }
  
  protected String getInsertStmtSqlText() throws DBE_Exception {
    // dbTable must already have been set by deriveTableName, because it becomes part of the
    // generated statement.
    return CONF_DB_DML_UWO.getCRDConfigurationInsert(dbTable, schemaName);
  }
  
  /**
   * Binds 13 values by position, key first, then stepId, then the settings. The order must match
   * the placeholders in the text from getCRDConfigurationInsert. The cast requires dbKey to hold a
   * Long, otherwise it throws ClassCastException. Creator and the two timestamps are not bound
   * here; they are only read back in refresh.
   */
  protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
    StringBuffer strBufParameter = new StringBuffer();
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey)); 
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, stepId));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, description));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, dbinstance));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, dbname));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, evmonname));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 7, elapsedTime));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 8, maxFiles));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 9, maxFileSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 10, monScope));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 11, flushInterval));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 12, category));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 13, dbPartition));
    
    return strBufParameter.toString();
  }
  
  protected String getRefreshStmtSqlText() throws DBE_Exception {
    return CONF_DB_DML_UWO.getCRDConfigurationRefresh(dbTable, schemaName);
  }
  
  protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
    // Refresh binds only the key, at position 1, so the refresh text is expected to have exactly
    // one placeholder.
    return DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey);
  }
  
  /**
   * Overwrites every field of this instance except dbKey with the row's values, including creator
   * and the timestamps that insert and update do not bind. Column labels are looked up by name, so
   * their order in the result does not matter.
   */
  protected void getRefreshedAttributes(ResultSet resultSet) throws DBE_Exception {
    stepId = DBTool.getLong(resultSet, "CRDC_S_ID");
    description = DBTool.getString(resultSet, "CRDC_DESCRIPTION");
    dbinstance = DBTool.getString(resultSet, "CRDC_DBINSTANCE");
    dbname = DBTool.getString(resultSet, "CRDC_DBNAME");
    evmonname = DBTool.getString(resultSet, "CRDC_EVMONNAME");
    elapsedTime = DBTool.getString(resultSet, "CRDC_ELAPSED_TIME");
    maxFiles = DBTool.getLong(resultSet, "CRDC_MAX_FILES");
    maxFileSize = DBTool.getLong(resultSet, "CRDC_MAXFILESIZE");
    monScope = DBTool.getString(resultSet, "CRDC_MONSCOPE");
    flushInterval = DBTool.getString(resultSet, "CRDC_FLUSH_INTERVAL");
    category = DBTool.getString(resultSet, "CRDC_CATEGORY");
    creator = DBTool.getString(resultSet, "CRDC_CREATOR");
    creation = DBTool.getString(resultSet, "CRDC_CREATIONTS");
    modification = DBTool.getString(resultSet, "CRDC_MODIFICATIONTS");
    dbPartition = DBTool.getString(resultSet, "CRDC_DBPARTITION");
  }
  
  
  public void setCategory(String newCategory) {
    category = newCategory;
  }
  public void setCreation(String newCreation) {
    creation = newCreation;
  }

  public void setCreator(String newCreator) {
    creator = newCreator;
  }
  public void setDbinstance(String newDbinstance) {
    dbinstance = newDbinstance;
  }
  public void setDbname(String newDbname) {
    dbname = newDbname;
  }
  public void setDescription(String newDescription) {
    description = newDescription;
  }
  
  public void setElapsedTime(String newElapsedTime) {
    elapsedTime = newElapsedTime;
  }
  
  public void setEvmonname(String newEvmonname) {
    evmonname = newEvmonname;
  }
  

  public void setFlushInterval(String newFlushInterval) {
    flushInterval = newFlushInterval;
  }

  public void setMaxFiles(Long newMaxFiles) {
    maxFiles = newMaxFiles;
  }
  
  public void setMaxFileSize(Long newMaxFileSize) {
    maxFileSize = newMaxFileSize;
  }
  
  public void setModification(String newModification) {
    modification = newModification;
  }
  
  public void setMonScope(String newMonScope) {
    monScope = newMonScope;
  }
  
  public void setStepId(Long newStepId) {
    stepId = newStepId;
  }
  
  /**
   * Builds one "NAME = value" line per field, each ending in PWH_CONST.PWH_NL_STR. A null field
   * prints as "null". Category, creator and the timestamps are not listed.
   */
  public String toString() {
    StringBuilder str = new StringBuilder();
    str.append("CRDC_ID")                      .append(" = ").append(dbKey)                 .append(PWH_CONST.PWH_NL_STR);
    str.append("CRDC_S_ID")                    .append(" = ").append(stepId)                 .append(PWH_CONST.PWH_NL_STR);
    str.append("CRDC_DESCRIPTION")             .append(" = ").append(description)                 .append(PWH_CONST.PWH_NL_STR);
    str.append("CRDC_DBINSTANCE")              .append(" = ").append(dbinstance)                 .append(PWH_CONST.PWH_NL_STR);
    str.append("CRDC_DBNAME")                  .append(" = ").append(dbname)                     .append(PWH_CONST.PWH_NL_STR);
    str.append("CRDC_EVMONNAME")               .append(" = ").append(evmonname)                 .append(PWH_CONST.PWH_NL_STR);
    str.append("CRDC_ELAPSED_TIME")            .append(" = ").append(elapsedTime)               .append(PWH_CONST.PWH_NL_STR);
    str.append("CRDC_MAX_FILES")               .append(" = ").append(maxFiles)                   .append(PWH_CONST.PWH_NL_STR);
    str.append("CRDC_MAXFILESIZE")             .append(" = ").append(maxFileSize)                 .append(PWH_CONST.PWH_NL_STR);
    str.append("CRDC_MONSCOPE")                .append(" = ").append(monScope)               .append(PWH_CONST.PWH_NL_STR);
    str.append("CRDC_FLUSH_INTERVAL")          .append(" = ").append(flushInterval)           .append(PWH_CONST.PWH_NL_STR);
    str.append("CRDC_DBPARTITION")             .append(" = ").append(dbPartition)             .append(PWH_CONST.PWH_NL_STR);
    return str.toString();
  }
  
  protected String getUpdateStmtSqlText() throws DBE_Exception {
    return CONF_DB_DML_UWO.getCRDConfigurationUpdate(dbTable, schemaName);
  }
  
  /**
   * Binds the ten settings at positions 1 to 10, dbPartition at 11 and the key last at 12. stepId,
   * creator and the timestamps are not bound, so an update never sends them. Positions must line
   * up with the text from getCRDConfigurationUpdate.
   */
  protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
    StringBuffer strBufParameter = new StringBuffer();
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, description)); 
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, dbinstance));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, dbname));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, evmonname));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, elapsedTime));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, maxFiles));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 7, maxFileSize));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 8, monScope));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 9, flushInterval));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 10, category));
    
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 11, dbPartition));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 12, (Long) dbKey));
    return strBufParameter.toString();
  }
  
  protected Object getStatementKey(Connection connection) {
    // Combines the configuration key and the connection's id from ObjectMapper with a comma. For
    // example, configuration key 3 on connection id 17 gives "3,17", so a different configuration
    // or connection yields a different key. String.valueOf accepts either a primitive or an object
    // key.
    StringBuilder statementKey = new StringBuilder(String.valueOf(dbeConfiguration.getDBEConfigKey())).append(",").append(ObjectMapper.getId(connection).toString());
    return statementKey.toString();
  }
  
  public String getDbPartition() {
    return dbPartition;
  }
  
  public void setDbPartition(String dbPartition) {
    this.dbPartition = dbPartition;
  }
  
  /**
   * Returns a new entity rather than filling this one. Unlike getRefreshedAttributes, it also
   * reads CRDC_ID into the key. It uses the schema-name constructor, so it gets that constructor's
   * default configuration, not this instance's dbeConfiguration.
   */
  protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception {
    DBE_CRDConfiguration dbEntity = new DBE_CRDConfiguration(schemaName);
    dbEntity.setDbKey(DBTool.getLong(resultSet, "CRDC_ID"));
    dbEntity.setStepId(DBTool.getLong(resultSet, "CRDC_S_ID"));
    dbEntity.setDescription(DBTool.getString(resultSet, "CRDC_DESCRIPTION"));
    dbEntity.setDbinstance(DBTool.getString(resultSet, "CRDC_DBINSTANCE"));
    dbEntity.setDbname(DBTool.getString(resultSet, "CRDC_DBNAME"));
    dbEntity.setEvmonname(DBTool.getString(resultSet, "CRDC_EVMONNAME"));
    dbEntity.setElapsedTime(DBTool.getString(resultSet, "CRDC_ELAPSED_TIME"));
    dbEntity.setMaxFiles(DBTool.getLong(resultSet, "CRDC_MAX_FILES"));
    dbEntity.setMaxFileSize(DBTool.getLong(resultSet, "CRDC_MAXFILESIZE"));
    dbEntity.setMonScope(DBTool.getString(resultSet, "CRDC_MONSCOPE"));
    dbEntity.setFlushInterval(DBTool.getString(resultSet, "CRDC_FLUSH_INTERVAL"));
    dbEntity.setCategory(DBTool.getString(resultSet, "CRDC_CATEGORY"));
    dbEntity.setCreator(DBTool.getString(resultSet, "CRDC_CREATOR"));
    dbEntity.setCreation(DBTool.getString(resultSet, "CRDC_CREATIONTS"));
    dbEntity.setModification(DBTool.getString(resultSet, "CRDC_MODIFICATIONTS"));
    dbEntity.setDbPartition(DBTool.getString(resultSet, "CRDC_DBPARTITION"));
    return dbEntity;
  }
  
}
