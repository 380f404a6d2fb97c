package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CatcopyConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CatcopyStepConf;

/**
 * Description: This class implements a CATCOPY configuration.
 * @see com.ibm.db2pm.pwh.uwo.conf.model.CONF_CatcopyStep
 */
public class CONF_CatcopyConfiguration extends CONF_Object {
  protected String description;

  // CATCOPY specific attributes

  protected String dbinstance;

  protected String dbname;

  protected String category;

  protected Short dbPartitionnum;

  protected String creator;

  protected String creation;

  protected String modification;
  
  /*
   * Sets the data from a DBE Config object to a newly created or recreated CONF Config object.*/
  public CONF_CatcopyConfiguration(CONF_SuperModel model, CONF_CatcopyConfiguration parent,
                                   DBE_CatcopyStepConf dbeEntity) throws CONF_Exception {
    // The superclass receives the configuration DBE nested in the step entity, not the step entity
    // itself.
    super(model, parent, ((DBE_CatcopyStepConf) dbeEntity).getConfigurationDBE());
    assignFromDBE(dbeEntity);
  }

  // constructor to initialize the MODEL from the GUI - CREATE
  public CONF_CatcopyConfiguration(CONF_SuperModel model, CONF_CatcopyStep parentModel,
                                   GUI_CatcopyStep_UWO guiStep) throws CONF_Exception {
    super(model, parentModel, guiStep);
    // The GUI supplies no creator, creation or modification values, so these stay null here.
    assignFromGUI(guiStep);
  }

  // constructor from DBE - used if creating a CONF report object hierarchy from data recieved from DB
  public CONF_CatcopyConfiguration(CONF_SuperModel model, CONF_CatcopyStep parentModel, DBE_CatcopyStepConf dbeStepEntity) throws CONF_Exception {
    super(model, parentModel, dbeStepEntity.getConfigurationDBE());
    assignFromDBE(dbeStepEntity);
  }

  // copy constructor
  public CONF_CatcopyConfiguration(CONF_SuperModel model, CONF_CatcopyStep parentModel,
                                   CONF_CatcopyConfiguration entity) throws CONF_Exception {
    // Only dbinstance, dbname, dbPartitionnum, description and category are copied. Creator,
    // creation and modification stay null.
    super(model, parentModel, entity);

    this.dbinstance = entity.dbinstance;
    this.dbname = entity.dbname;
    this.dbPartitionnum = entity.dbPartitionnum;
    this.description = entity.description;
    this.category = entity.category;
  }

  /**
   * The parent is typed as Object here, unlike the other constructors.
   */
  public CONF_CatcopyConfiguration(CONF_SuperModel model, Object parentModel, DBE_CatcopyStepConf dbeParentEntity) throws CONF_Exception {
    super(model, parentModel, dbeParentEntity.getConfigurationDBE());
    assignFromDBE(dbeParentEntity);
  }

  // constructor from a DBE configuration record
  public CONF_CatcopyConfiguration(CONF_CatcopyModel model, CONF_CatcopyModel parentModel,
                                   DBE_CatcopyConfiguration dbeEntity) throws CONF_Exception {
    super(model, parentModel, dbeEntity);
    assignFromDBE(dbeEntity);
  }

  /**
   * Sets the data from a DBE Config object to a newly created or recreated CONF Config object.
   * @param dbeEntity
   */

  protected void assignFromDBE (DBE_CatcopyConfiguration dbeEntity) {

    // This overload reads a configuration record directly. The next one reads the configuration
    // nested in a step record.
    this.dbKey = (Long) dbeEntity.getDbKey();
    this.description = dbeEntity.getDescription();
    this.dbinstance = dbeEntity.getDbinstance();
    this.dbname = dbeEntity.getDbname();
    this.category = dbeEntity.getCategory();
    this.dbPartitionnum = dbeEntity.getDbpartitionnum();
    this.creator = dbeEntity.getCreator();
    this.creation = dbeEntity.getCreation();
    this.modification = dbeEntity.getModification();

  }

  /**
   * Sets the data from a DBE Config object to a newly created or recreated CONF Config object.
   * @param dbeEntity
   */

  protected void assignFromDBE (DBE_CatcopyStepConf dbeEntity) {

    // The cast assumes the step's configuration DBE is a DBE_CatcopyConfiguration; any other type
    // throws ClassCastException.
    DBE_CatcopyConfiguration catcopyConfDB = (DBE_CatcopyConfiguration) dbeEntity.getConfigurationDBE();
    this.dbKey = (Long) catcopyConfDB.getDbKey();
    this.description = catcopyConfDB.getDescription();
    this.dbinstance = catcopyConfDB.getDbinstance();
    this.dbname = catcopyConfDB.getDbname();
    this.category = catcopyConfDB.getCategory();
    this.dbPartitionnum = catcopyConfDB.getDbpartitionnum();
    this.creator = catcopyConfDB.getCreator();
    this.creation = catcopyConfDB.getCreation();
    this.modification = catcopyConfDB.getModification();

  }

  /**
   * This method reads the data from the GUI and stores them to the fields to fill the CONF_Object.
   *
   */

  protected void assignFromGUI(GUI_CatcopyStep_UWO guiStep) {

    this.description = guiStep.getString("CAT_DESCRIPTION");
    this.dbinstance = guiStep.getString("CAT_DBINSTANCE");
    this.dbname = guiStep.getString("CAT_DBNAME");

    this.category = guiStep.getString("CAT_CATEGORY");
    // The partition number is read as a Short and may be null.
    this.dbPartitionnum = guiStep.getShort("CAT_DBPARTITIONNUM");
  }

  /**
   * Sets the data from this CONF Config object to a DBE Config object.
   * @param dbeEntity
   */

  protected void assignToDBE (DBE_CatcopyStepConf dbeEntity) {

    // Values, including dbKey, are written into the configuration nested in the step entity, not
    // into the step row itself.
    DBE_CatcopyConfiguration catcopyConfDB = (DBE_CatcopyConfiguration) dbeEntity
        .getConfigurationDBE();
    catcopyConfDB.setDbKey(this.dbKey);
    catcopyConfDB.setDescription(this.description);
    catcopyConfDB.setDbinstance(this.dbinstance);
    catcopyConfDB.setDbname(this.dbname);
    catcopyConfDB.setCategory(this.category);
    catcopyConfDB.setDbpartitionnum(this.dbPartitionnum);
    catcopyConfDB.setCreator(this.creator);
    catcopyConfDB.setCreation(this.creation);
    catcopyConfDB.setModification(this.modification);
  }

  protected void assignToGUI (GUI_CatcopyStep_UWO guiEntity) {

    guiEntity.setString("CAT_DESCRIPTION", this.description);
    guiEntity.setString("CAT_DBINSTANCE", this.dbinstance);
    guiEntity.setString("CAT_DBNAME", this.dbname);
    guiEntity.setString("CAT_CATEGORY", this.category);
    guiEntity.setShort("CAT_DBPARTITIONNUM", this.dbPartitionnum);
  }

  /**
   * Makes a true copy of a CONF_CRDConfigurationTrace object and adds it to the traces of the given CRD step.
   *
   * @param model
   *   model of the new trace
   * @param parent
   *   new parent crdStep
   * @param twoToCopy
   *   trace to copy
   * @return a reference to the new CONF_CRDConfigurationTrace.
   * @exception com.ibm.db2pm.pwh.model.CONF_Exception
   */
  public CONF_CRDConfigurationTrace copy(CONF_SuperModel model, CONF_CRDStep parent, CONF_CRDConfigurationTrace twoToCopy) throws CONF_Exception {

    // The new trace is appended to the parent's CRD configuration list here, so callers must not
    // add it again.
    CONF_CRDConfigurationTrace result = new CONF_CRDConfigurationTrace(model, parent, twoToCopy);

    parent.confCRDConfiguration.getVectorCRDConfTrace().add(result);

    return result;
  }

  public String getCategory() {
    return this.category;
  }

  public String getCreation() {
    return this.creation;
  }

  public String getCreator() {
    return this.creator;
  }

  public String getDbinstance() {
    return this.dbinstance;
  }

  public String getDbname() {
    return this.dbname;
  }

  public Short getDbPartitionnum() {
    return this.dbPartitionnum;
  }

  public String getDescription() {
    return this.description;
  }

  public String getModification() {
    return this.modification;
  }

  public void setCreation(String string) {
    this.creation = string;
  }

  public void setCreator(String string) {
    this.creator = string;
  }

  public void setDbname(String string) {
    this.dbname = string;
  }

  public void setModification(String string) {
    this.modification = string;
  }

  /**
   * Returns a String that represents the value of this CONF_CatcopyConfiguration object.
   *
   * @return a String representation of this CONF_CatcopyConfiguration object.
   */
  public String toString() {

    ((CONF_Object) parentObject).getDbKey();
	// The result of the getDbKey() call above is discarded, but a null parentObject throws
	// NullPointerException there.
	String msgString = "*** CONF_CatcopyConfiguration ---\n" + super.toString();
    msgString += "dbinstance\t\t= " + dbinstance + "\n" +
    			 "dbname\t\t\t= " + dbname + "\n" +
    			 "dbPartitionnum\t= " + dbPartitionnum + "\n" +
    			 "description\t= " + description + "\n" +
    			 "category\t\t= " + category + "\n";
    msgString += "--- CONF_CatcopyConfiguration ***\n";

    return msgString;
  }
}
