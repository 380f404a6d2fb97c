/*
 * Holds one rule of thumb's text fields in memory and moves them between three forms: a GUI_RotRot
 * form entity keyed by RR_* names, a DBE_RotRot database entity, and another ROT_Rot when copying.
 * Each constructor lets the ROT_Object base set model, parent and identity, then fills the fields
 * from one of these sources. insert, update and delete build a fresh DBE_RotRot for the model's
 * schema, load it with assignToDBE and run it on the caller's Connection; insert and update then
 * reload the fields from it. inspect produces the GUI entity.
 */
package com.ibm.db2pm.pwh.rot.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.rot.control.GUI_RotRot;
import com.ibm.db2pm.pwh.rot.db.DBE_RotRot;
import com.ibm.db2pm.pwh.rot.util.ROT_CONST;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;

public class ROT_Rot extends ROT_Object {
  
  private String name;

  private String description;
  
  private String operator;
  
  private String valueExpression;
  
  private String warningConstant;
  
  private String problemConstant;
  
  private String additionalColumns;
  
  private String warningRecommendation;
  
  private String problemRecommendation;
  
  /**
   * creator, creationts and modificationts are set only by assignFromDBE; assignFromGUI does not
   * read them and assignToDBE does not write them, so they reach the GUI only after a load, insert
   * or update.
   */
  private String creator;
  
  private String creationts;
  
  private String modificationts;
  
  private String type;
  
  
  /**
   * Constructor. Creates a rule of thumb from GUI values.
   * 
   * @param  newRotModel
   * @param  newRotCluster
   * @param  guiRotRr
   * @throws ROT_Exception
   */
  public ROT_Rot (ROT_Model newRotModel, 
                  Object    newRotCluster, 
                  GUI_RotRot guiRotRr) 
  throws ROT_Exception {
    super (newRotModel, newRotCluster, guiRotRr);
    // Only the ten editable RR_* values are taken from the form; dbKey, creator and the timestamps
    // are not set by this class here.
    assignFromGUI (guiRotRr);
  }
  
  
  /**
   * Builds a rule from a database entity; after the base class has seen it, assignFromDBE copies
   * every field, key and audit columns included.
   */
  public ROT_Rot (ROT_Model newRotModel, 
                  Object    newRotCluster, 
                  DBE_RotRot dbeRotRr) 
  throws ROT_Exception {
    super (newRotModel, newRotCluster, dbeRotRr);
    assignFromDBE (dbeRotRr);
  }
  
  
  /**
   * Constructor. Create a rule of thumb as a copy of the specified one.
   * 
   * @param  newRotModel
   * @param  newRotCluster
   * @param  rotRr
   * @throws ROT_Exception
   */
  public ROT_Rot (ROT_Model newRotModel, 
                  Object    newRotCluster, 
                  ROT_Rot   rotRr) 
  throws ROT_Exception {
    super (newRotModel, newRotCluster, rotRr);
    // Copies the ten editable values; this constructor does not set creator, creationts or
    // modificationts.
    this.name = rotRr.getName();
    this.description = rotRr.getDescription();
    this.operator = rotRr.getOperator();
    this.valueExpression = rotRr.getValueExpression();
    this.warningConstant = rotRr.getWarningConstant();
    this.problemConstant = rotRr.getProblemConstant();
    this.additionalColumns = rotRr.getAdditionalColumns();
    this.warningRecommendation = rotRr.getWarningRecommendation();
    this.problemRecommendation = rotRr.getProblemRecommendation();
    this.type = rotRr.getType();
  }


  protected void assignFromDBE (DBE_RotRot dbeRotRr) {
    
    // The cast needs the entity's key to be a Long or null; any other type throws
    // ClassCastException.
    this.dbKey = (Long)dbeRotRr.getDbKey();
    this.name = dbeRotRr.getRr_name();
    this.description = dbeRotRr.getRr_description();
    this.operator = dbeRotRr.getRr_operator();
    this.valueExpression = dbeRotRr.getRr_value_expr();
    this.warningConstant = dbeRotRr.getRr_warning_const();
    this.problemConstant = dbeRotRr.getRr_problem_const();
    this.additionalColumns = dbeRotRr.getRr_additional_cols();
    this.warningRecommendation = dbeRotRr.getRr_warning_recomm();
    this.problemRecommendation = dbeRotRr.getRr_problem_recomm();
    this.creator = dbeRotRr.getRr_creator();
    this.creationts = dbeRotRr.getRr_creationts();
    this.modificationts = dbeRotRr.getRr_modificationts();
    this.type = dbeRotRr.getRr_type();
  }
  
  
  protected void assignFromGUI (GUI_RotRot guiRotRr) {
    
    this.name = guiRotRr.getString ("RR_NAME");
    this.description = guiRotRr.getString ("RR_DESCRIPTION");
    this.operator = guiRotRr.getString ("RR_OPERATOR");
    this.valueExpression = guiRotRr.getString ("RR_VALUE_EXPR");
    this.warningConstant = guiRotRr.getString ("RR_WARNING_CONST");
    this.problemConstant = guiRotRr.getString ("RR_PROBLEM_CONST");
    this.additionalColumns = guiRotRr.getString ("RR_ADDITIONAL_COLS");
    this.warningRecommendation = guiRotRr.getString ("RR_WARNING_RECOMM");
    this.problemRecommendation = guiRotRr.getString ("RR_PROBLEM_RECOMM");
    this.type = guiRotRr.getString ("RR_TYPE");
  }


  public void assignToDBE (DBE_RotRot dbeRotRr) {
    
    // The parent must be a ROT_Object, and its dbKey is written as the cluster id, so the parent's
    // key should be set before this is called or the row gets whatever the parent holds, possibly
    // null.
    Long clusterId = ((ROT_Object)this.parentObject).getDbKey();

    dbeRotRr.setRr_cluster_id(clusterId);
    dbeRotRr.setDbKey (this.dbKey);
    dbeRotRr.setRr_name (this.name);
    
    dbeRotRr.setRr_description (this.description);
    dbeRotRr.setRr_operator (this.operator);
    dbeRotRr.setRr_value_expr (this.valueExpression);
    dbeRotRr.setRr_warning_const (this.warningConstant);
    dbeRotRr.setRr_problem_const (this.problemConstant);
    dbeRotRr.setRr_additional_cols (this.additionalColumns);
    dbeRotRr.setRr_warning_recomm (this.warningRecommendation);
    dbeRotRr.setRr_problem_recomm (this.problemRecommendation);
    dbeRotRr.setRr_type (this.type);
  }

  
  protected void assignToGUI (GUI_RotRot guiRotRr) {
    
    guiRotRr.setPwhModelId (this.model.getPwhModelId());
    guiRotRr.setChildModelId (this.model.getRotModelId());
    
    guiRotRr.setParentId (((ROT_Object)this.parentObject).getIdentifier());
    guiRotRr.setObjectId (this.objectId);
    // readOnly chooses between the two rule type descriptors of ROT_CONST.
    if (this.readOnly) {
      guiRotRr.setObjectType (ROT_CONST.OBJECT_TYP_RR_RO);
    } else {
      guiRotRr.setObjectType (ROT_CONST.OBJECT_TYP_RR);
    }
    // getPath requires the parent to be a ROT_Cluster.
    guiRotRr.setPath (getPath());
    
    guiRotRr.setString ("RR_NAME", this.name);
    guiRotRr.setString ("RR_DESCRIPTION", this.description);
    guiRotRr.setString ("RR_OPERATOR", this.operator);
    guiRotRr.setString ("RR_VALUE_EXPR", this.valueExpression);
    guiRotRr.setString ("RR_WARNING_CONST", this.warningConstant);
    guiRotRr.setString ("RR_PROBLEM_CONST", this.problemConstant);
    guiRotRr.setString ("RR_ADDITIONAL_COLS", this.additionalColumns);
    guiRotRr.setString ("RR_WARNING_RECOMM", this.warningRecommendation);
    guiRotRr.setString ("RR_PROBLEM_RECOMM", this.problemRecommendation);
    guiRotRr.setString ("RR_CREATOR", this.creator);
    guiRotRr.setString ("RR_CREATIONTS", this.creationts);
    guiRotRr.setString ("RR_MODIFICATIONTS", this.modificationts);
    guiRotRr.setString ("RR_TYPE", this.type);
  }


  protected ROT_Rot copy (ROT_Model   newRotModel, 
                          ROT_Cluster rotRuleCluster) 
  throws ROT_Exception {
    
    // The copy belongs to the given model and cluster; each call creates and appends one new
    // ROT_Rot to that cluster's rules.
    ROT_Rot copyRotRr = new ROT_Rot (newRotModel,
                                     rotRuleCluster,
                                     this);
    
    rotRuleCluster.getRots().add (copyRotRr);
    return copyRotRr;
  }
  
  
  /**
   * The row is identified through the entity filled by assignToDBE; any exception from building or
   * deleting reaches the caller unchanged.
   */
  public void delete (Connection connection) throws Exception {
    
    try {
      // delete from database
      DBE_RotRot dbeRotRr = new DBE_RotRot (this.model.getSchemaNameDB2PM());
      assignToDBE (dbeRotRr);
      dbeRotRr.delete (connection);
      dbeRotRr = null;
      
    } catch (Exception e) {
      throw (e);
    }
    
  }
  
  
  public String getAdditionalColumns() {
    return additionalColumns;
  }


  public String getCreationts() {
    return creationts;
  }


  public String getCreator() {
    return creator;
  }


  public String getDescription() {
    return description;
  }


  protected GUITreeNode getModelTree () {
    return null;
  }

  
  public String getModificationts() {
    return modificationts;
  }


  public String getName() {
    return name;
  }


  public String getOperator() {
    return operator;
  }


  protected String getPath() {
    // Throws ClassCastException if the parent is not a ROT_Cluster. For a cluster path "G - C" and
    // name "R" the result is "G - C - R"; a null name gives "G - C - null".
    ROT_Cluster rotRuleCluster = (ROT_Cluster)getParentObject();
    return rotRuleCluster.getPath() +
           " - " +
           getName ();
  }


  public String getProblemConstant() {
    return problemConstant;
  }


  public String getProblemRecommendation() {
    return problemRecommendation;
  }


  public String getType() {
    return type;
  }

  
  public String getValueExpression() {
    return valueExpression;
  }


  public String getWarningConstant() {
    return warningConstant;
  }


  public String getWarningRecommendation() {
    return warningRecommendation;
  }


  public void insert (Connection connection) throws DBE_Exception {
    
    // insert into DB
    DBE_RotRot dbeRotRr = new DBE_RotRot (this.model.getSchemaNameDB2PM());
    assignToDBE (dbeRotRr);
    dbeRotRr.insert (connection);
    // Reloads every field, dbKey and audit columns included, from the entity after the insert, so
    // values the insert left on it replace the in-memory ones.
    assignFromDBE (dbeRotRr);
    dbeRotRr = null;
    
  }
  

  @Override
  public GUIEntity inspect () {
    // A new entity is built on each call, so changes to the returned object do not alter this
    // rule.
    GUI_RotRot guiRotRr = new GUI_RotRot ();
    assignToGUI (guiRotRr);
    return guiRotRr;
  }


  /**
   * Only the name can be changed after construction; getPath follows the new name at once, but the
   * database row changes only on update.
   */
  public void setName (String newName) {
    this.name = newName;
  }
  
  
  @Override
  public String toString () {

    // Output is framed by start and end marker lines with the base class's toString after the
    // start marker; each field is one "label = value" line ended by PWH_NL_STR, and null fields
    // print as "null".
    StringBuffer strBufRot = new StringBuffer();
    
    strBufRot.append("*** ROT_Rot ---" + PWH_CONST.PWH_NL_STR);
    strBufRot.append(super.toString());
    
    strBufRot.append("name \t\t\t= " + 
                     this.name + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("description\t= " + 
                     this.description + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("operator \t\t= " + 
                     this.operator + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("Value expr\t= " + 
                     this.valueExpression + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("warning const\t= " + 
                     this.warningConstant + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("problem const\t= " + 
                     this.problemConstant + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("addtl cols\t= " + 
                     this.additionalColumns + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("warn recomm\t= " + 
                     this.warningRecommendation + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("prob recomm\t= " + 
                     this.problemRecommendation + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("creator\t\t= " + 
                     this.creator + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("creation\t\t= " + 
                     this.creationts + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("modification\t= " + 
                     this.modificationts + 
                     PWH_CONST.PWH_NL_STR);
    strBufRot.append("type\t\t\t= " + 
                     this.type + 
                     PWH_CONST.PWH_NL_STR);
                    
    strBufRot.append("--- ROT_Rot ***" + PWH_CONST.PWH_NL_STR);
    return (strBufRot.toString());
  }
  

  public void update (Connection connection) throws DBE_Exception {
    
    // update DB
    DBE_RotRot dbeRotRr = new DBE_RotRot (this.model.getSchemaNameDB2PM());
    assignToDBE (dbeRotRr);
    dbeRotRr.update (connection);
    // As in insert, the fields are reloaded from the entity after the update.
    assignFromDBE (dbeRotRr);
    dbeRotRr = null;
    
  }

}
