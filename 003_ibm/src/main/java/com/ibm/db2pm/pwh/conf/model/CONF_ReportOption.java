package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.db.DBC_BatchConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

import java.sql.Connection;

/**
*
*This class is the root class for all report option configuration models.
*
*
*/

public abstract class CONF_ReportOption extends CONF_Object implements DBC_BatchConfiguration {
 /**
  * Root of the report option models. Subclasses supply copy and extend the DBE and GUI transfer
  * methods, calling these versions through super.
  */
 private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
  "5724-F89\n" +
  "5724-F90\n" +
  "5655-J49\n" +
  "5655-J50\n" +
  "5697-H82\n" +
  "\n" +
  "(C) Copyright IBM Corp. 1985, 2009.\n";
  // obsolete indicator
  protected boolean obsolete = false;

  // creator, creating time, modification time
  protected String creator, creation, modification;
  
  protected String command;

  // *****************************************************************
  // Class constructors
  // *****************************************************************

  /**
   * Constructor, data assigned from database equivalent
   *
   * @param model configuration model
   * @param parent parent object
   * @param dbEntity DBE entity to assign data from
   * @throws CONF_Exception
   */
  protected CONF_ReportOption(CONF_SuperModel model,
   CONF_ReportStep parent,
   DBE_ReportConfiguration dbEntity) throws CONF_Exception {
    super(model, parent, dbEntity);
    // assignFromDBE can be overridden, so a subclass version runs here, before the subclass
    // constructor body.
    assignFromDBE(dbEntity);
  }

  /**
   * Constructor, data assigned from existing configuration entity
   *
   * Related to report option copy at runtime
   *
   * @param confModel configuration model
   * @param parent parent object
   * @param sourceReportOption configuration entity to copy data from
   * @throws CONF_Exception parent of report option set to null, is not report step
   */
  protected CONF_ReportOption(CONF_SuperModel confModel,
   CONF_ReportStep parent,
   CONF_ReportOption sourceReportOption) throws CONF_Exception {
    // The fields declared in this class are not set by this constructor.
    super(confModel, parent, sourceReportOption);
  }

  /**
   * Constructor, data assigned from GUI entity
   *
   * @param confModel configuration model
   * @param parent parent object
   * @param guiEntity GUI entity to copy data from
   * @throws CONF_Exception parent of report option set to null, is not report step
   */
  protected CONF_ReportOption(CONF_SuperModel confModel,
   CONF_ReportStep parent,
   GUIEntity guiEntity) throws CONF_Exception {
    super(confModel, parent, guiEntity);
    // assignFromGUI can be overridden, so a subclass version runs here, before the subclass
    // constructor body. The base version does nothing.
    assignFromGUI( guiEntity);
  }


  // *****************************************************************
  // abstract methods
  // *****************************************************************


  /**
   * Copies this report option into the given report step of the given model.
   */
  public abstract CONF_ReportOption copy(CONF_SuperModel confModel, CONF_ReportStep confReportStep) throws CONF_Exception;


  // *****************************************************************
  // method for transactions from/to database entity
  // *****************************************************************

  protected void assignFromDBE(DBE_ReportConfiguration dbeEntity) {
    // The entity's key must be a Long, otherwise this cast throws ClassCastException.
    dbKey = (Long) dbeEntity.getDbKey();
    creator = dbeEntity.getCreator();
    creation = dbeEntity.getCreation();
    modification = dbeEntity.getModification();
    command = dbeEntity.getCommand();
  }


  /**
   * Intentionally empty. Subclasses read their own GUI fields.
   */
  protected void assignFromGUI(GUIEntity guiEntity) throws CONF_Exception {    
  }


  /**
   * The obsolete flag is not written to the entity.
   */
  protected void assignToDBE(DBE_ReportConfiguration dbeEntity) {
    dbeEntity.setDbKey(dbKey);
    // The parent must be a CONF_ReportStep. Its key becomes the step id of the stored row.
    dbeEntity.setStepId(((CONF_ReportStep) parentObject).getDbKey());
    dbeEntity.setCreator(creator);
    dbeEntity.setCreation(creation);
    dbeEntity.setModification(modification);
    dbeEntity.setCommand(command);
  }


  protected void assignToGUI(GUIEntity guiEntity) {
    guiEntity.setPwhModelId(model.getPwhModelId());
    guiEntity.setChildModelId(model.getConfModelId());
    guiEntity.setParentId(((CONF_Object) parentObject).getIdentifier());
    guiEntity.setObjectId(objectId);
    guiEntity.setString("BC_CREATOR",creator);
    guiEntity.setString("BC_CREATIONTS",creation);
    guiEntity.setString("BC_MODIFICATIONTS",modification);
  }


  // *****************************************************************
  // javabean implementation for report options
  // *****************************************************************


  public String getCreation() {
    return creation;
  }


  public String getCreator() {
    return creator;
  }


  public String getModification() {
    return modification;
  }


  // *****************************************************************
  // convenience method for database interaction
  // *****************************************************************


  public Long getPredecessorDbKey() {
    return((CONF_Step) parentObject).getDbKey();
  }


  public Long getProcessDbKey() {
    return((CONF_Step) parentObject).getProcessDbKey();
  }

  
  // *****************************************************************
  // database interaction
  // *****************************************************************

  public void delete(Connection connection) throws DBE_Exception {
    DBE_ReportConfiguration dbeConfiguration = new DBE_ReportConfiguration(model.getSchemaNameDB2PM());
    // The delete is driven by the entity filled from this object, including its database key.
    assignToDBE(dbeConfiguration);
    dbeConfiguration.delete(connection);
  }


  public void insert(Connection connection) throws DBE_Exception {
    DBE_ReportConfiguration dbeReportConfiguration = new DBE_ReportConfiguration(model.getSchemaNameDB2PM());
    assignToDBE(dbeReportConfiguration);
    dbeReportConfiguration.insert(connection);
    // Reading the row back after the insert lets the model hold what the database actually stored.
    dbeReportConfiguration.refresh(connection);
    assignFromDBE(dbeReportConfiguration);
  }


  public boolean isObsolete() {
    return obsolete;
  }


  public void setCreation(String string) {
    creation = string;
  }


  public void setCreator(String string) {
    creator = string;
  }


  public void setModification(String string) {
    modification = string;
  }


  public void setObsolete(boolean b) {
    obsolete = b;
  }


  // *****************************************************************
  // javabean implementation
  // *****************************************************************

  public String toString() {
    String result = null;

    result = super.toString() +
    "stepId           = " + ((CONF_ReportStep) parentObject).getDbKey() + "\n" +
    "creator          = " + creator + "\n" +
    "creation         = " + creation + "\n" +
    "modification     = " + modification + "\n";

    return result;
  }


  // *****************************************************************
  // database interaction
  // *****************************************************************

  public void update( Connection connection) throws DBE_Exception {
    DBE_ReportConfiguration dbeReportConfiguration = new DBE_ReportConfiguration( model.getSchemaNameDB2PM());
    assignToDBE( dbeReportConfiguration);
    dbeReportConfiguration.update( connection);
    // Same write-then-refresh order as insert, so the model matches the stored row after an
    // update.
    dbeReportConfiguration.refresh( connection);
    assignFromDBE( dbeReportConfiguration);
  }


  public String getCommand() {
    return command;
  }


  public void setCommand(String command) {
    this.command = command;
  }

}
