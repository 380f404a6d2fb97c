package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This class represents a warehouse load step enriched by the configuration
 * parameters of the load step common attributes.
 * 
 */
public class DBE_LoadStepConf extends DBE_Step implements DBC_Step, DBC_LoadConfiguration {

  // attributes of this class ----------------------------------------------------------------
  protected DBE_LoadConfiguration loadConfiguration = null;

  // constructor -----------------------------------------------------------------------------
  public DBE_LoadStepConf(String schemaName) {
    super(schemaName);

    // The load configuration exists from construction on, so the delegating getters and setters
    // never meet a null field.
    this.loadConfiguration = new DBE_LoadConfiguration(schemaName);
  }

  public DBE_LoadStepConf(DBEntityConfiguration dbeConfiguration, String schemaName) {
    // The entity configuration goes only to the load configuration. The step part is built from
    // the schema name alone.
    super(schemaName);

    this.loadConfiguration = new DBE_LoadConfiguration(dbeConfiguration, schemaName);
  }

  // public methods ---------------------------------------------------------------------------
  /**
   * Delete database entity object from database.
   * 
   * @param Connection
   *          connection
   * @return -
   * @exception DBE_Exception
   */
  public void delete(Connection connection) throws DBE_Exception {
    // Only the step entity's delete runs here. The load configuration row is not deleted by this
    // method.
    super.delete(connection);
  }

  /**
   * Returns the category.
   * 
   * @return String
   */
  public String getCategory() {
    return loadConfiguration.getCategory();
  }

  /**
   * Returns the step configuration database entity.
   * 
   * @return DBEntity
   */
  public DBEntity getConfigurationDBE() {
    return loadConfiguration;
  }

  /**
   * Returns the configurationId.
   * 
   * @return Long
   */
  public Long getConfigurationId() {
    // The configuration id is the load configuration's own key, kept apart from the step key.
    return ((Long) loadConfiguration.getDbKey());
  }

  /**
   * Insert database entity object into database.
   * 
   * @param Connection
   *          connection
   * @return -
   * @exception DBE_Exception
   */
  public void insert(Connection connection) throws DBE_Exception {
    String detail = ("\n" + "insert load step database entity");

    try {
      // The step row is inserted before its configuration row, then both are reread. A
      // DBE_Exception passes through unchanged. Any other exception is wrapped with this detail
      // text.
      checkDbKeyForNull();

      super.insert(connection);

      loadConfiguration.insert(connection);

      // The reread fills columns the inserts do not bind, such as creator and timestamps.
      refresh(connection);
    } catch (Exception e_insert) {
      if (e_insert instanceof DBE_Exception)
        throw ((DBE_Exception) e_insert);

      throw new DBE_Exception(e_insert, detail);
    }

  }

  /**
   * refresh database entity object from database.
   * 
   * @param Connection
   *          connection
   * @return -
   * @exception DBE_Exception
   */
  public void refresh(Connection connection) throws DBE_Exception {
    String detail = ("\n" + "refresh load step database entity");

    try {
      // Step and configuration are reread in that order, each by its own key.
      checkDbKeyForNull();

      super.refresh(connection);

      loadConfiguration.refresh(connection);

    } catch (Exception e_refresh) {
      if (e_refresh instanceof DBE_Exception)
        throw ((DBE_Exception) e_refresh);

      throw new DBE_Exception(e_refresh, detail);
    }

  }

  /**
   * @param category
   *          The category to set
   */
  public void setCategory(String category) {
    loadConfiguration.setCategory(category);
  }

  /**
   * Sets the configurationId.
   * 
   * @param configurationId
   *          The configurationId to set
   */
  public void setConfigurationId(Long configurationId) {
    // This sets the key of the load configuration row, not the step id.
    loadConfiguration.setDbKey(configurationId);
  }

  /**
   * Sets the dbKey and uses it as step id of the load configuration.
   * 
   * @param dbKey
   *          The dbKey to set
   */
  public void setDbKey(Object dbKey) {
    // The step key is also copied into the configuration's step id, so the two stay linked
    // whenever the key changes. A non-Long key fails the cast.
    super.setDbKey(dbKey);

    loadConfiguration.setStepId((Long) dbKey);
  }

  /**
   * @param newDescription
   *          The load configuration description to set
   */
  public void setLoadDescription(String newDescription) {
    loadConfiguration.setDescription(newDescription);
  }

  /**
   * Returns the attribute values of this object.
   * 
   * @return String
   */
  public String toString() {
    StringBuilder output = new StringBuilder();
    output.append("*** DBE_LoadStepConf ---" + '\n');
    output.append(super.toString());

    output.append(loadConfiguration.toString());

    output.append("--- DBE_LoadStepConf ***" + '\n');
    return output.toString();
  }

  /**
   * Update database entity object in database.
   * 
   * @param Connection
   *          connection
   * @return -
   * @exception DBE_Exception
   */
  public void update(Connection connection) throws DBE_Exception {
    String detail = ("\n" + "update load step database entity");

    try {
      checkDbKeyForNull();

      // The step is updated first, then the configuration, and both are reread. Exceptions are
      // handled as in insert.
      super.update(connection);

      loadConfiguration.update(connection);

      refresh(connection);

    } catch (Exception e_update) {
      if (e_update instanceof DBE_Exception)
        throw ((DBE_Exception) e_update);

      throw new DBE_Exception(e_update, detail);
    }

  }

  /**
   * @return the database partition
   */
  public String getDbPartition() {
    return loadConfiguration.getDbpartition();
  }

  /**
   * @param partition
   *          The database partition to set
   */
  public void setDbPartition(String partition) {
    loadConfiguration.setDbpartition(partition);
  }

  /**
   * @return the static flag
   */
  public Character getStaticFlag() {
    return loadConfiguration.getStaticFlag();
  }

  /**
   * @param flag
   *          The static flag to set
   */
  public void setStaticFlag(Character flag) {
    loadConfiguration.setStaticFlag(flag);
  }

  /**
   * @return the step log id
   */
  public Long getStepLogId() {
    return loadConfiguration.getSlId();
  }

  /**
   * @param slid
   *          The step log id to set
   */
  public void setStepLogId(Long slid) {
    loadConfiguration.setSlId(slid);
  }

  /**
   * @return the path
   */
  public String getPath() {
    return loadConfiguration.getPath();
  }

  /**
   * @param path
   *          The path to set
   */
  public void setPath(String path) {
    loadConfiguration.setPath(path);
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
    DBE_LoadStepConf dbEntity = new DBE_LoadStepConf(this.schemaName);

    // setDbKey runs before setConfigurationId. It fills both the step key and the configuration's
    // step id, and LC_ID then sets the configuration key. The row must carry both the S_ and the
    // LC_ columns.
    dbEntity.setDbKey(DBTool.getLong(resultSet, "S_ID"));
    dbEntity.setName(DBTool.getString(resultSet, "S_NAME"));
    dbEntity.setDescription(DBTool.getString(resultSet, "S_DESCRIPTION"));
    dbEntity.setCreator(DBTool.getString(resultSet, "S_CREATOR"));
    dbEntity.setCreation(DBTool.getString(resultSet, "S_CREATIONTS"));
    dbEntity.setModification(DBTool.getString(resultSet, "S_MODIFICATIONTS"));
    dbEntity.setProcessId(DBTool.getLong(resultSet, "S_P_ID"));
    dbEntity.setFlowControl(DBTool.getString(resultSet, "S_FLOWCNTL"));
    dbEntity.setPredecessorId(DBTool.getLong(resultSet, "S_FLOWID"));
    dbEntity.setStartTimeHour(DBTool.getShort(resultSet, "S_STARTTIMEHOUR"));
    dbEntity.setStartTimeMinute(DBTool.getShort(resultSet, "S_STARTTIMEMIN"));
    dbEntity.setConfigurationId(DBTool.getLong(resultSet, "LC_ID"));
    dbEntity.setLoadDescription(DBTool.getString(resultSet, "LC_DESCRIPTION"));
    dbEntity.setCategory(DBTool.getString(resultSet, "LC_CATEGORY"));
    dbEntity.setDbPartition(DBTool.getString(resultSet, "LC_DBPARTITION"));
    dbEntity.setStaticFlag(DBTool.getCharacter(resultSet, "LC_STATIC"));
    dbEntity.setStepLogId(DBTool.getLong(resultSet, "LC_SL_ID"));
    dbEntity.setPath(DBTool.getString(resultSet, "LC_PATH"));

    return dbEntity;
  }
}
