package com.ibm.db2pm.pwh.framework.model.conf;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ModelVersion;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.util.Sequence;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * Abstract common model for Configuration models
 */
public abstract class CONF_SuperModel {

  /**
   * This constructor initialises nothing, so the tables, idGenerator and parentModel stay null.
   * Methods that use them need the ParentModel constructor.
   */
  public CONF_SuperModel() throws DBE_Exception, CONF_Exception {
  }

  /////////////////////////////
  //DataMembers
  /////////////////////////////

  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n\n" +
    "(C) Copyright IBM Corp. 1985, 2009.\n";

  protected Long objectId;                // id of this model in the objectTable
  protected ParentModel parentModel;      // reference to the parent model
  protected Sequence idGenerator;         // id Generator for object in the table
  protected Hashtable objectTable;        // table with all CONF_Objects
  protected Hashtable dbKeyTable;         // table of all DBKeys
  protected DBEntityConfiguration dbeConfigModel;
  protected String schemaNameDB2PM = null;

  /////////////////////////////
  //Constructor
  /////////////////////////////

  public CONF_SuperModel(ParentModel pm) throws DBE_Exception, CONF_Exception {

    this.parentModel = pm;

    // init DataMembers
    idGenerator = new Sequence();
    // Both tables start with room for 256 entries.
    objectTable = new Hashtable(256);
    dbKeyTable = new Hashtable(256);
    dbeConfigModel = new DBEntityConfiguration();

    // create the first entry of the objectTable:
    // because object with id 0 indicates a null reference
    objectId = new Long(0);
    objectTable.put(objectId, this);
  }



  //////////////////////////////////////////////////////////////
  //Controls/ Modify
  //////////////////////////////////////////////////////////////

  /**
   * adds the dbKey and the the object to the dbKeyTable
   **/
  public void addDbKeyTable(Long dbKey, CONF_Object aConfObject) {
    // Hashtable.put replaces any earlier object under the same dbKey and throws
    // NullPointerException for a null key or value.
    dbKeyTable.put(dbKey, aConfObject);
  }

  /**
   * adds the object to the objectTable
   **/
  public void addObjectTable(Long objectId, CONF_Object aConfObject) {
    // A later put with the same objectId replaces the earlier object, including the model's own
    // entry under 0.
    objectTable.put(objectId, aConfObject);
  }

  public Long getConfModelId() {
    return parentModel.getConfModelId();
  }

  /**
   * delivers a connection object
   **/
  public Connection getConnection() throws DBE_Exception {
    // This always asks the parent for connection 0. Return it through releaseConnection.
    return parentModel.getConnection(0);
  }

  /**
   * delivers the configuration of the model
   **/
  public DBEntityConfiguration getDbeConfig() {
    return dbeConfigModel;
  }
  /**
   * delivers the next unique object ID
   **/
  public Long getNextObjectId() {
    return idGenerator.getNextId();
  }

  public Long getPwhModelId() {
    return parentModel.getPwhModelId();
  }

  /**
   * Retrieves the userID belonging to this model's connection.
   *
   * @return String which contains the user ID.
   */
  protected String getUserId()
  {
    return parentModel.getUserId();
  }
  /**
   * removes the object from the dbKeyTable
   **/
  public void removeDBKeyTable(Long objectId) {
    // Null is ignored because Hashtable.remove throws NullPointerException on a null key.
    if (objectId != null) {
      dbKeyTable.remove(objectId);
    }
  }
  /**
   * removes the object from the objectTable
   **/
  public void removeObjectTable(Long objectId) {
    if (objectId != null) {
      objectTable.remove(objectId);
    }
  }

  protected void sendToLog(int detail, String line) {
      // The call is static, so it does not depend on parentModel being set.
      ParentModel.sendToLog(detail, line);
  }

  /**
   * sets the configuration object
   **/
  public void setDbeConfig(DBEntityConfiguration dbeConfig) {
    dbeConfigModel = dbeConfig;
  }

  public String toString() {
    String model = null;
    model = "--- CONF_SuperModel ---" + PWH_CONST.PWH_NL_STR;
    // Only objectId is listed, which is 0 after the ParentModel constructor.
    model += objectId.toString();

    return model;
  }

  public String getOperatingSystem()
  {
    return parentModel.getOperatingSystem();
  }

  public boolean isFeatureAvailable(int theFeatureCode) {
    return parentModel.isFeatureAvailable(theFeatureCode);
  }

  public Connection getConnection(int connectionId) throws DBE_Exception {


    return parentModel.getConnection(connectionId);
  }

  public ModelVersion getModelVersion() {
    return parentModel.getModelVersion();
  }

  /**
   * @return Returns the schemaNameDB2PM.
   */
  public String getSchemaNameDB2PM() {
    return this.schemaNameDB2PM;
  }

  /**
   * @param schemaNameDB2PM The schemaNameDB2PM to set.
   */
  public void setSchemaNameDB2PM(String schemaNameDB2PM) {
    this.schemaNameDB2PM = schemaNameDB2PM;
  }


  /**
   * Every connection obtained from getConnection goes back to the parent here.
   */
  public void releaseConnection(Connection con) {
      
    parentModel.releaseConnection(con);
      
  }
}
