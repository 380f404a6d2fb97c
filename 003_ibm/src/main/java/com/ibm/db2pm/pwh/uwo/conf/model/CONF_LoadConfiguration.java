package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadStepConf;

import java.util.Iterator;
import java.util.Vector;

/**
 * Model object of a LOAD configuration and its configuration traces.
 */
public class CONF_LoadConfiguration extends CONF_Object {

  /**
   * variables
   */
  private final static String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  protected String description;
  protected String category;
  protected String creator;
  protected String creation;
  protected String modification;
  protected String dbpartition;
  protected Character staticFlag;
  protected String path;
  protected Long slId;

  /**
   * Child traces in insertion order. The vector starts with 8 slots and grows by 8. add() allows
   * duplicates, and removeChilds() empties it.
   */
  protected Vector vectorLoadConfTrace = new Vector(8, 8);
  

  /**
   * constructor
   *
   * @param confModel the model
   * @param parent the parent load step
   * @param guiLoadStep the GUI source object
   * @throws CONF_Exception
   */
  public CONF_LoadConfiguration(CONF_SuperModel confModel, CONF_LoadStep parent, GUI_LoadStep_UWO guiLoadStep)
    throws CONF_Exception {
    super(confModel, parent, guiLoadStep);
    assignFromGUI(guiLoadStep);
  }

  /**
   * constructor
   * 
   * @param model the model
   * @param parent the parent load step
   * @param dbeLoadStepConf the dbe object encapsulating the configuration
   * @throws CONF_Exception
   */
  public CONF_LoadConfiguration(CONF_SuperModel model, CONF_LoadStep parent, DBE_LoadStepConf dbeLoadStepConf) throws CONF_Exception {
    // The superclass receives the inner configuration DBE, which is the same object
    // assignFromDBE(DBE_LoadStepConf) reads its fields from.
    super(model, parent, dbeLoadStepConf.getConfigurationDBE());
    assignFromDBE(dbeLoadStepConf);
  }
  

  /**
   * constructor for copy action.<BR>
   * 
   * 
   * @param confModel the model
   * @param parent the parent object
   * @param sourceLoadConf the source object
   * @throws CONF_Exception
   */
  public CONF_LoadConfiguration(CONF_SuperModel confModel, CONF_LoadStep parent, CONF_LoadConfiguration sourceLoadConf)
    throws CONF_Exception {
    super(confModel, parent, sourceLoadConf);

    // Creator, creation and modification are not taken from the source. The trace vector of the
    // copy starts empty, because its initializer runs after the superclass constructor.
    description       = sourceLoadConf.description;
    category          = sourceLoadConf.category;
    dbpartition       = sourceLoadConf.dbpartition;
    staticFlag        = sourceLoadConf.staticFlag;
    slId              = sourceLoadConf.slId;
    path              = sourceLoadConf.path;
  }

  
  /**
   * constructor
   *
   * @param confLoadModel the load model
   * @param parent the parent load model
   * @param dbeLoadConf the dbe source object
   * @throws CONF_Exception
   */
  public CONF_LoadConfiguration(CONF_LoadModel confLoadModel, CONF_LoadModel parent, DBE_LoadConfiguration dbeLoadConf)
    throws CONF_Exception {
    super(confLoadModel, parent, dbeLoadConf);
    assignFromDBE(dbeLoadConf);
  }

  
  /**
   * adds a CONF_LoadConfigurationTrace object
   * 
   * @param confLoadConfTrace the CONF_LoadConfigurationTrace object
   * @return boolean
   */
  public boolean add(CONF_LoadConfigurationTrace confLoadConfTrace) {
    // Always returns true. The same trace can be added more than once.
    vectorLoadConfTrace.add(confLoadConfTrace);
    return(true);
  }
  
  
  /**
   * assign database attributes to model attributes
   * 
   * @param dbeConfiguration the dbe object
   * @return void
   */
  protected void assignFromDBE(DBE_LoadConfiguration dbeConfiguration) {
  
    // The key must be a Long, or this cast throws ClassCastException.
    dbKey        = (Long)dbeConfiguration.getDbKey();
    description  =       dbeConfiguration.getDescription();
    category     =       dbeConfiguration.getCategory();
    creator      =       dbeConfiguration.getCreator();
    creation     =       dbeConfiguration.getCreation();
    modification =       dbeConfiguration.getModification();
    dbpartition  =       dbeConfiguration.getDbpartition();
    staticFlag   =       dbeConfiguration.getStaticFlag();
    slId         =       dbeConfiguration.getSlId();
    path         =       dbeConfiguration.getPath();
  }

  
  /**
   * assign LoadStepConf database attributes to model attributes
   * 
   * @param dbeLoadStepConf the dbe object
   * @return void
   */
  protected void assignFromDBE(DBE_LoadStepConf dbeLoadStepConf) {
    // getConfigurationDBE() must return a DBE_LoadConfiguration, or this cast fails.
    DBE_LoadConfiguration dbeConfiguration = (DBE_LoadConfiguration)dbeLoadStepConf.getConfigurationDBE();
    assignFromDBE(dbeConfiguration);
  }

  
  /**
   * assign model attributes from GUI
   * 
   * @param guiEntity the GUI object
   * @return void
   */
  protected void assignFromGUI(GUI_LoadStep_UWO guiEntity) {
    // Only these six fields come from the GUI. Creator, creation and modification keep their
    // current values.
    description       = guiEntity.getString("LC_DESCRIPTION");
    category          = guiEntity.getString("LC_CATEGORY");
    dbpartition       = guiEntity.getString("LC_DBPARTITION");
    staticFlag        = guiEntity.getCharacter("LC_STATIC");
    path              = guiEntity.getString("LC_PATH");
    slId              = guiEntity.getLong("LC_SL_ID");
  }

  
  /**
   * assign model attributes to database attributes
   * 
   * @param dbeLoadStepConf the encapsulating dbe object
   * @return void
   */
  protected void assignToDBE(DBE_LoadStepConf dbeLoadStepConf) {
 
    // The same cast rule applies here. Every model field is written back, including creator,
    // creation and modification, which assignFromGUI never sets.
    DBE_LoadConfiguration dbeConfiguration = (DBE_LoadConfiguration)dbeLoadStepConf.getConfigurationDBE();
    
    dbeConfiguration.setDbKey(dbKey);
    dbeConfiguration.setDescription(description);
    dbeConfiguration.setCategory(category);
    dbeConfiguration.setCreator(creator);
    dbeConfiguration.setCreation(creation);
    dbeConfiguration.setModification(modification);
    dbeConfiguration.setDbpartition(dbpartition);
    dbeConfiguration.setStaticFlag(staticFlag);
    dbeConfiguration.setSlId(slId);
    dbeConfiguration.setPath(path);
  }

  
  /**
   * assign model attributes to GUI
   * 
   * @param guiEntity the encapsulating GUI object
   * @return void
   */
  protected void assignToGUI(GUI_LoadStep_UWO guiEntity) {
    guiEntity.setString("LC_DESCRIPTION", description);
    guiEntity.setString("LC_CATEGORY", category);
    guiEntity.setString("LC_DBPARTITION", dbpartition);
    guiEntity.setCharacter("LC_STATIC", staticFlag);
    guiEntity.setString("LC_PATH", path);
    guiEntity.setLong("LC_SL_ID", slId);
    
    // Builds one new GUI trace per model trace, in vector order. With no traces, an empty vector
    // is still stored under LCT_VECTOR.
    Vector vectorGuiLoadConfigTrace = new Vector(vectorLoadConfTrace.size());
    Iterator iterLoadConfigTrace = vectorLoadConfTrace.iterator();
    while (iterLoadConfigTrace.hasNext()) {
      GUI_LoadStepTrace_UWO guiLoadStepTrace = new GUI_LoadStepTrace_UWO();
      CONF_LoadConfigurationTrace confLoadConfigTrace = (CONF_LoadConfigurationTrace)iterLoadConfigTrace.next();
      confLoadConfigTrace.assignToGUI(guiLoadStepTrace);
      vectorGuiLoadConfigTrace.add(guiLoadStepTrace);
    }
    
    guiEntity.setVector("LCT_VECTOR", vectorGuiLoadConfigTrace);
    
  }
  
  
  /**
   * copies an <code>CONF_LoadConfigurationTrace</code> object
   * 
   * @param confModel the target model
   * @param confLoadStep the <code>parent</code> object
   * @param confLoadTrace the old <code>CONF_LoadConfigurationTrace</code> object
   * @return CONF_LoadConfigurationTrace
   */
  public CONF_LoadConfigurationTrace copy(CONF_SuperModel confModel, CONF_LoadStep confLoadStep, CONF_LoadConfigurationTrace confLoadTrace)
    throws CONF_Exception {
    
    CONF_LoadConfigurationTrace copyLoadTrace  = new CONF_LoadConfigurationTrace(confModel, confLoadStep, confLoadTrace);
    // The copy goes into the trace vector of the load configuration held by the target step, not
    // into this object's vector.
    confLoadStep.confConfLoadStep.getVectorLoadConfTrace().add(copyLoadTrace);

    return(copyLoadTrace);
  }
  

  /**
   * returns the category
   *
   * @return String
   */
  public String getCategory() {
    return category;
  }
  
  
  /**
   * returns the creation
   *
   * @return String
   */
  public String getCreation() {
    return creation;
  }
  
  
  /**
   * returns the creator
   *
   * @return String
   */
  public String getCreator() {
    return creator;
  }
  
  
  /**
   * returns the description
   *
   * @return String
   */
  public String getDescription() {
    return description;
  }
  
  
  /**
   * returns the modification
   *
   * @return String
   */
  public String getModification() {
    return modification;
  }
  
  
  /**
   * returns the <code>vectorLoadConfTrace</code>
   *
   * @return Vector
   */
  public Vector getVectorLoadConfTrace() {
    return vectorLoadConfTrace;
  }
  
  
  /**
   * sets the creation
   * 
   * @param newCreation
   * @return void
   */
  public void setCreation(String newCreation) {
    this.creation = newCreation;
  }
  
  
  /**
   * sets the modification
   * 
   * @param newModification
   * @return void
   */
  public void setModification(String newModification) {
    this.modification = newModification;
  }
  
  
  /**
   * returns a string representation
   * 
   * @return String
   */
  @Override
  public String toString() {
    // Besides the superclass part, only description, category and creator are listed.
    return new StringBuilder(256)
      .append("*** CONF_LoadConfiguration ---")          .append(PWH_CONST.PWH_NL_STR)
      .append(super.toString())
      .append("description\t= ").append(description)     .append(PWH_CONST.PWH_NL_STR)
      .append("category\t\t= ").append(category)         .append(PWH_CONST.PWH_NL_STR)
      .append("creator\t\t= ").append(creator)           .append(PWH_CONST.PWH_NL_STR)
      .append("--- CONF_LoadConfiguration ***")         .append(PWH_CONST.PWH_NL_STR)
      .toString();
  }

  /**
   * @return the database partition
   */
  public String getDbpartition() {
    return dbpartition;
  }

  /**
   * @return the path
   */
  public String getPath() {
    return path;
  }

  /**
   * @return the SL ID
   */
  public Long getSlId() {
    return slId;
  }

  /**
   * @return the static flag
   */
  public Character getStaticFlag() {
    return staticFlag;
  }

  /**
   * @param dbpartition
   */
  public void setDbpartition(String dbpartition) {
    this.dbpartition = dbpartition;
  }

  /**
   * @param path
   */
  public void setPath(String path) {
    this.path = path;
  }

  /**
   * @param slId
   */
  public void setSlId(Long slId) {
    this.slId = slId;
  }

  /**
   * @param staticFlag
   */
  public void setStaticFlag(Character staticFlag) {
    this.staticFlag = staticFlag;
  }
  
  
  /**
   * removes all LoadConfigurationTrace objects from the LoadConfiguration object
   * 
   * @return void
   */
  @Override
  public void removeChilds() {
    // Always takes the first element and lets remove() drop it, because removing while iterating
    // the vector would throw ConcurrentModificationException. Each taken element is in the vector,
    // so every pass removes one entry and the loop ends.
    while (!vectorLoadConfTrace.isEmpty()) {
      CONF_LoadConfigurationTrace confLoadConfigTrace = (CONF_LoadConfigurationTrace)vectorLoadConfTrace.firstElement();
      remove(confLoadConfigTrace);
    }
  }
  

  /**
   * removes a LoadConfigurationTrace object
   * 
   * @param confLoadConfigTrace the CONF_LoadConfigurationTrace object
   * @return boolean
   */
  protected boolean remove (CONF_LoadConfigurationTrace confLoadConfigTrace) {
    // The superclass removal runs first. The result only tells whether the trace was in this
    // object's vector, and if it was added twice, only its first occurrence is removed.
    super.remove(confLoadConfigTrace);
    return(vectorLoadConfTrace.remove(confLoadConfigTrace));
  }
  
}
