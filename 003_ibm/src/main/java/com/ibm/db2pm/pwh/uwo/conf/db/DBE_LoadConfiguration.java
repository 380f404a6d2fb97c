package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This is the configuration information about a warehouse load step.
 * 
 */
public class DBE_LoadConfiguration extends DBEntity implements DBC_LoadConfiguration {

  // attributes of this class ----------------------------------------------------------------
  protected Long stepId;
  protected String description;
  protected String category;
  protected String creator;
  protected String creation;
  protected String modification;
  protected String dbpartition;
  protected String path;
  protected Character staticFlag;
  protected Long slId;

  // constructor -----------------------------------------------------------------------------

  public DBE_LoadConfiguration(DBEntityConfiguration dbeConfiguration, String schemaName) {
    super(dbeConfiguration, schemaName);
  }

  public DBE_LoadConfiguration(String schemaName) {
    super(schemaName);
  }

  /**
   * Constructor for the schema DB2PM.
   */
  public DBE_LoadConfiguration() {
    super();
  }

  /**
   * Constructor for the schema DB2PM.
   *
   * @param dbeConfiguration entity configuration
   */
  public DBE_LoadConfiguration(DBEntityConfiguration dbeConfiguration) {
    super(dbeConfiguration);
  }

  // methods ----------------------------------------------------------------------------------

  /**
   * Check that database key attribute has a value.
   * 
   * @return -
   * @exception DBE_Exception
   */
  protected void checkDbKeyForNull() throws DBE_Exception {
    // Both the entity key and the step id must be set. The message prints both values, so the
    // missing one shows up as null.
    if ((dbKey == null) || (stepId == null)) {
      StringBuilder detail = new StringBuilder("one of database key attributes has no value ..." + '\n');

      detail.append("dbkey : ");

      detail.append(dbKey);

      detail.append('\n');

      detail.append("stepId : ");

      detail.append(stepId);

      detail.append('\n');

      throw new DBE_Exception(null, detail.toString());
    }
  }

  protected void deriveTableName() {
    // Server usage always gets LOADCONF, whatever the access mode. Otherwise read-write access
    // picks the PMRW_ table and any other access picks the PMRO_ table.
    if (dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER) {
      dbTable = "LOADCONF";
    }
    else if (dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE) {
      dbTable = "PMRW_LOADCONF";
    }
    else {
      dbTable = "PMRO_LOADCONF";
    }
  }

  /**
   * Returns the category.
   * 
   * @return String
   */
  public String getCategory() {
    return category;
  }

  /**
   * Returns the creation.
   * 
   * @return String
   */
  public String getCreation() {
    return creation;
  }

  /**
   * Returns the creator.
   * 
   * @return String
   */
  public String getCreator() {
    return creator;
  }

  /**
   * Returns the description.
   * 
   * @return String
   */
  public String getDescription() {
    return description;
  }

  /**
   * Returns the modification.
   * 
   * @return String
   */
  public String getModification() {
    return modification;
  }

  /**
   * Returns the stepId.
   * 
   * @return Long
   */
  public Long getStepId() {
    return stepId;
  }

  protected String getInsertStmtSqlText() throws DBE_Exception {
    return CONF_DB_DML_UWO.getLoadConfigurationInsert(dbTable, schemaName);
  }

  /**
   * Set the parameters of the insert statement.
   * 
   * @param preparedStatement,
   *          insert statement
   * @return String - statement parameter tracing string
   */
  protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
    StringBuffer strBufParameter = new StringBuffer();

    // Positions 1 to 8 must match the placeholder order of the insert text from CONF_DB_DML_UWO.
    // Creator and the creation and modification timestamps are not bound. The cast throws
    // ClassCastException if dbKey holds anything but a Long.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, stepId));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, description));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, category));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, dbpartition));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, staticFlag));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 7, slId));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 8, path));

    return strBufParameter.toString();
  }

  protected String getRefreshStmtSqlText() throws DBE_Exception {
    return CONF_DB_DML_UWO.getLoadConfigurationRefresh(dbTable, schemaName);
  }

  /**
   * Set the parameters of the refresh statement.
   * 
   * @param preparedStatement,
   *          refresh statement
   * @return String - statement parameter tracing string
   */
  protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
    StringBuffer strBufParameter = new StringBuffer();

    // Only the entity key is bound, so the refresh reads one row by that key.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey));

    return strBufParameter.toString();
  }

  protected void getRefreshedAttributes(ResultSet resultSet) throws DBE_Exception {
    // Step id and key are not reread. They keep the values already held by this object.
    description = DBTool.getString(resultSet, "LC_DESCRIPTION");

    category = DBTool.getString(resultSet, "LC_CATEGORY");

    creator = DBTool.getString(resultSet, "LC_CREATOR");

    creation = DBTool.getString(resultSet, "LC_CREATIONTS");

    modification = DBTool.getString(resultSet, "LC_MODIFICATIONTS");

    dbpartition = DBTool.getString(resultSet, "LC_DBPARTITION");

    staticFlag = DBTool.getCharacter(resultSet, "LC_STATIC");

    slId = DBTool.getLong(resultSet, "LC_SL_ID");

    path = DBTool.getString(resultSet, "LC_PATH");
  }

  /**
   * Sets the category.
   * 
   * @param category
   *          The category to set
   */
  public void setCategory(String category) {
    this.category = category;
  }

  /**
   * Sets the creation.
   * 
   * @param creation
   *          The creation to set
   */
  public void setCreation(String creation) {
    this.creation = creation;
  }

  /**
   * Sets the creator.
   * 
   * @param creator
   *          The creator to set
   */
  public void setCreator(String creator) {
    this.creator = creator;
  }

  /**
   * Sets the description.
   * 
   * @param description
   *          The description to set
   */
  public void setDescription(String description) {
    this.description = description;
  }

  /**
   * Sets the modification.
   * 
   * @param modification
   *          The modification to set
   */
  public void setModification(String modification) {
    this.modification = modification;
  }

  /**
   * Sets the stepId.
   * 
   * @param stepId
   *          The stepId to set
   */
  public void setStepId(Long stepId) {
    this.stepId = stepId;
  }

  /**
   * Returns the attribute values of this object.
   * 
   * @return String
   */
  public String toString() {
    StringBuilder output = new StringBuilder();
    // Creator and the creation and modification values are not printed, although refresh reads
    // them.
    output.append("LC_ID");
    output.append(" = ");
    output.append(dbKey);
    output.append('\n');
    output.append("LC_S_ID");
    output.append(" = ");
    output.append(stepId);
    output.append('\n');
    output.append("LC_DESCRIPTION");
    output.append(" = ");
    output.append(description);
    output.append('\n');
    output.append("LC_CATEGORY");
    output.append(" = ");
    output.append(category);
    output.append('\n');
    output.append("LC_DBPARTITION");
    output.append(" = ");
    output.append(dbpartition);
    output.append('\n');
    output.append("LC_STATIC");
    output.append(" = ");
    output.append(staticFlag);
    output.append('\n');
    output.append("LC_SL_ID");
    output.append(" = ");
    output.append(slId);
    output.append('\n');
    output.append("LC_PATH");
    output.append(" = ");
    output.append(path);
    output.append('\n');
    return output.toString();
  }

  protected String getUpdateStmtSqlText() throws DBE_Exception {
    return CONF_DB_DML_UWO.getLoadConfigurationUpdate(dbTable, schemaName);
  }

  /**
   * Set the parameters of the update statement.
   * 
   * @param preparedStatement,
   *          update statement
   * @return String - statement parameter tracing string
   */
  protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
    StringBuffer strBufParameter = new StringBuffer();

    // The six changed columns come first and the key is bound last, at position 7. Step id,
    // creator and the timestamps are never written by an update.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, description));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, category));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, dbpartition));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, staticFlag));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, slId));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, path));

    strBufParameter.append(DBTool.sqlParameter(preparedStatement, 7, (Long) dbKey));

    return strBufParameter.toString();
  }

  /**
   * Returns the statement key built from the configuration key and the connection id.
   */
  protected Object getStatementKey(Connection connection) {
    // The key joins the configuration key and the connection id, so each configuration and
    // connection pair gets its own key. For example, configuration key K and connection id 17 give
    // "K,17".
    StringBuilder statementKey = new StringBuilder("");

    statementKey.append(dbeConfiguration.getDBEConfigKey());
    statementKey.append(',');

    statementKey.append(ObjectMapper.getId(connection).toString());

    return statementKey.toString();
  }

  /**
   * Returns the dbpartition.
   * 
   * @return String
   */
  public String getDbpartition() {
    return dbpartition;
  }

  /**
   * Returns the path.
   * 
   * @return String
   */
  public String getPath() {
    return path;
  }

  /**
   * Returns the slId.
   * 
   * @return Long
   */
  public Long getSlId() {
    return slId;
  }

  /**
   * Returns the staticFlag.
   * 
   * @return Character
   */
  public Character getStaticFlag() {
    return staticFlag;
  }

  /**
   * Sets the dbpartition.
   * 
   * @param dbpartition
   *          The dbpartition to set
   */
  public void setDbpartition(String dbpartition) {
    this.dbpartition = dbpartition;
  }

  /**
   * Sets the path.
   * 
   * @param path
   *          The path to set
   */
  public void setPath(String path) {
    this.path = path;
  }

  /**
   * Sets the slId.
   * 
   * @param slId
   *          The slId to set
   */
  public void setSlId(Long slId) {
    this.slId = slId;
  }

  /**
   * Sets the staticFlag.
   * 
   * @param staticFlag
   *          The staticFlag to set
   */
  public void setStaticFlag(Character staticFlag) {
    this.staticFlag = staticFlag;
  }

  /**
   * Construct a transient entity object from the current result set row of a database query.
   * 
   * @param ResultSet
   *          resultSet;
   * @return new and filled database entity, Object
   * @exception DBE_Exception
   */
  protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception {
    // The new entity gets only the schema name, not this object's entity configuration. Every
    // column, including LC_ID and LC_S_ID, must be present in the row.
    DBE_LoadConfiguration dbEntity = new DBE_LoadConfiguration(this.schemaName);

    dbEntity.setDbKey(DBTool.getLong(resultSet, "LC_ID"));
    dbEntity.setStepId(DBTool.getLong(resultSet, "LC_S_ID"));
    dbEntity.setDescription(DBTool.getString(resultSet, "LC_DESCRIPTION"));
    dbEntity.setCategory(DBTool.getString(resultSet, "LC_CATEGORY"));
    dbEntity.setCreator(DBTool.getString(resultSet, "LC_CREATOR"));
    dbEntity.setCreation(DBTool.getString(resultSet, "LC_CREATIONTS"));
    dbEntity.setModification(DBTool.getString(resultSet, "LC_MODIFICATIONTS"));
    dbEntity.setDbpartition(DBTool.getString(resultSet, "LC_DBPARTITION"));
    dbEntity.setStaticFlag(DBTool.getCharacter(resultSet, "LC_STATIC"));
    dbEntity.setSlId(DBTool.getLong(resultSet, "LC_SL_ID"));
    dbEntity.setPath(DBTool.getString(resultSet, "LC_PATH"));

    return dbEntity;
  }

}
