package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.ResultSet;

/**
 * This class represents convert steps
 * and it contain convert configurations at the same time
 */
public class DBE_ConvertStep extends DBE_Step implements DBC_ConvertConfiguration
{

  /**
   * include convert specific attributes
   */
  protected DBE_ConvertConfiguration convertConfiguraton = null;

  /**
   * Constructor
   * @param schemaName schema name of PWH control configuration
   */
  public DBE_ConvertStep(String schemaName)
  {
    super(schemaName);

    // The configuration row lives in its own table but uses the step's schema; it is created once
    // here and reused by every later call.
    convertConfiguraton = new DBE_ConvertConfiguration(schemaName);
  }

  /**
   * delete database entity
   * @param connection data base connection to the private work history database
   * @throws DBE_Exception DBE_Exception
   */
  public void delete(Connection connection) throws DBE_Exception
  {
    super.delete(connection);
  }

  /**
   * return all convert step configuration attributes in their database entity form
   * @return database entity with convert step configuration attributes
   */
  public DBEntity getConfigurationDBE()
  {
    // Returns the held object itself, so changes made through it change this step's configuration.
    return (DBEntity)convertConfiguraton;
  }

  /**
   * return primary key value of convert configuration
   * @return primary key value of convert configuration
   */
  public Long getConfigurationId()
  {
    // Null until a configuration id is set or loaded.
    return (Long)convertConfiguraton.getDbKey();
  }

  /**
   * return input data set name as String
   * @return input data set name
   */
  public String getInputDataSet()
  {
    return convertConfiguraton.getInputDataSet();
  }
  
  /**
   * return sub type name as String
   * @return sub type name
   */
  public String getSubType()
  {
    return convertConfiguraton.getSubType();
  }
  
  /**
   * insertion of database entity into steps database table
   * @param connection data base connection to the private work history database
   * @throws DBE_Exception DBE_Exception
   */
  public void insert(Connection connection) throws DBE_Exception
  {
    String msg = "\ninsert convert step database entity";

    try
    {
      // The step row is written first because the configuration row carries the step id as its
      // parent key; the refresh then reloads both rows from the database.
      super.insert(connection);
      convertConfiguraton.insert(connection);

      refresh(connection);
    }
    catch (Exception e_insert)
    {
      // DBE_Exception passes through unchanged; any other exception is wrapped with the convert
      // step message.
      if (e_insert instanceof DBE_Exception)
        throw (DBE_Exception)e_insert; // re-throw exception
      else
        throw new DBE_Exception(e_insert, msg);
    }
  }

  /**
   * updates the convert step entity with the latest database entity attribute values
   * @param connection data base connection to the private work history database
   * @throws DBE_Exception DBE_Exception
   */
  public void refresh(Connection connection) throws DBE_Exception
  {
    String msg = "\nrefresh convert step database entity";

    try
    {
      // Step attributes are reloaded before the configuration's; a failure in the step refresh
      // leaves the configuration untouched.
      super.refresh(connection);
      convertConfiguraton.refresh(connection);
    }
    catch (Exception e_refresh)
    {
      if (e_refresh instanceof DBE_Exception)
        throw (DBE_Exception)e_refresh; // re-throw exception
      else
        throw new DBE_Exception(e_refresh, msg);
    }
  }

  /**
   * set id of convert configuration by its primary key value
   * @param newConfigurationId primary key value of corresponding convert configuration
   */
  public void setConfigurationId(Long newConfigurationId)
  {
    convertConfiguraton.setDbKey(newConfigurationId);
  }

  /**
   * set primary key value of step
   * @param newDbKey primary key value of step
   */
  public void setDbKey(Object newDbKey)
  {
    // Any change of the step key must pass through here so the configuration's stepId stays equal
    // to it; a key that is not a Long fails the cast.
    super.setDbKey(newDbKey);

    convertConfiguraton.setStepId((Long)newDbKey);
  }

  /**
   * set input data set name 
   * @param newInputDataSet the input data set name to set
   */
  public void setInputDataSet(String newInputDataSet)
  {
    convertConfiguraton.setInputDataSet(newInputDataSet);
  }

  /**
   * set sub type name 
   * @param newSubType the sub type name to set
   */
  public void setSubType(String newSubType)
  {
    convertConfiguraton.setSubType(newSubType);
  }
  
  /**
   * returns value of all relational attributes as String
   * @return String containing all attribute values
   */
  public String toString()
  {
    StringBuffer strBufReturn = new StringBuffer();

    strBufReturn.append("*** DBE_ConvertStep ---\n");
    strBufReturn.append(super.toString());
    strBufReturn.append(convertConfiguraton.toString());
    strBufReturn.append("--- DBE_ConvertStep ***\n");

    return strBufReturn.toString();
  }

  /**
   * update convert step database entity
   * @param connection data base connection to the private work history database
   * @throws DBE_Exception DBE_Exception
   */
  public void update(Connection connection) throws DBE_Exception
  {
    String msg = "\nupdate convert step database entity";

    try
    {
      // Step and configuration are updated by separate statements; whether both take effect
      // together depends on the connection's commit handling.
      super.update(connection);
      convertConfiguraton.update(connection);

      refresh(connection);
    }
    catch (Exception e_update)
    {
      if (e_update instanceof DBE_Exception)
        throw (DBE_Exception)e_update; // re-throw exception
      else
        throw new DBE_Exception(e_update, msg);
    }
  }

  /**
   * read refresh date from corresponding result set and construct database entity object
   * @param resultSet result set of convert step data base entity refresh
   * @throws DBE_Exception DBE_Exception
   */
  protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception
  {
    DBE_ConvertStep dbEntity = new DBE_ConvertStep(schemaName);

    // This also sets the configuration's stepId from the same S_ID value.
    dbEntity.setDbKey(DBTool.getLong(resultSet, S_ID));
    dbEntity.setName(DBTool.getString(resultSet, S_NAME));
    dbEntity.setDescription(DBTool.getString(resultSet, S_DESCRIPTION));
    dbEntity.setCreator(DBTool.getString(resultSet, S_CREATOR));
    dbEntity.setCreation(DBTool.getString(resultSet, S_CREATIONTS));
    dbEntity.setModification(DBTool.getString(resultSet, S_MODIFICATIONTS));
    dbEntity.setProcessId(DBTool.getLong(resultSet, S_P_ID));
    dbEntity.setFlowControl(DBTool.getString(resultSet, S_FLOWCNTL));
    dbEntity.setPredecessorId(DBTool.getLong(resultSet, S_FLOWID));
    dbEntity.setStartTimeHour(DBTool.getShort(resultSet, S_STARTTIMEHOUR));
    dbEntity.setStartTimeMinute(DBTool.getShort(resultSet, S_STARTTIMEMIN));

    // The result row carries step and convert configuration columns together.
    dbEntity.setConfigurationId(DBTool.getLong(resultSet, CC_ID));
    dbEntity.setSubType(DBTool.getString(resultSet, CC_TYPE));
    dbEntity.setInputDataSet(DBTool.getString(resultSet, CC_INPUTDS));

    return dbEntity;
  }

}
