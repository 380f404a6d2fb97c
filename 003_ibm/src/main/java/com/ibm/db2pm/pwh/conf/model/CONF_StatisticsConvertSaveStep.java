package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsConvertSave;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsLoadSave;
import com.ibm.db2pm.pwh.conf.db.DBE_ConvertStep;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;

/**
 * The class CONF_StatisticsConvertSaveStep represents a 
 * configuration object for a step in the phase of saving a
 * statistics configuration.
 */
public class CONF_StatisticsConvertSaveStep
extends CONF_ConvertStep {
	
  /**
   * The attribute <b>COPYRIGHT</b> contains a well known copyright message.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";
  
  /**
   * The attribute <b>obsolete</b> indicates an obtained saving step
   * which is no longer needed.
   */
  protected boolean obsolete = false;
  
  /**
   * The attribute <b>confStatisticsLoadSaveStep</b> points to the
   * load step associated with a statistics calculation.
   */
  protected CONF_StatisticsLoadSaveStep confStatisticsLoadSaveStep;


  /**
   * The constructor
   * <b>CONF_StatisticsConvertSaveStep(CONF_SuperModel, CONF_StatisticsSave, GUI_StatisticsConvertSave)</b>
   * creates a configuration saving step
   * from the given GUI object holding the required input values.
   * 
   * @param   confModel
   *            the configuration model.
   * @param   parent
   *            the parent object.
   * @param   guiStatisticsConvertSave
   *            contains the saving step prepared by a GUI.
   * @throws  CONF_Exception
   * @see     CONF_StatisticsSave
   * @see     CONF_Object
   * @see     GUI_StatisticsConvertSave
   */
  public CONF_StatisticsConvertSaveStep(CONF_SuperModel confModel, CONF_StatisticsSave parent, GUI_StatisticsConvertSave guiStatisticsConvertSave)
  throws CONF_Exception {

	// The base class is built first, so the inherited fields are set before the load save step is
	// attached to this object.
	super(confModel, parent, guiStatisticsConvertSave);
	
	// This key must match the one used by assignToGUI and assignFromGUI. The GUI object is
	// expected to already hold the nested load save entity.
	GUI_StatisticsLoadSave guiStatisticsLoadSave =
      (GUI_StatisticsLoadSave)guiStatisticsConvertSave.getGUIEntity("STATISTICS_LOAD_SAVE");
	// This step is passed as parent. CONF_StatisticsLoadSaveStep casts parentObject back to this
	// class to get its predecessor key and its process key.
	confStatisticsLoadSaveStep = new CONF_StatisticsLoadSaveStep(model, this, guiStatisticsLoadSave);
  }

  
  /**
   * The constructor
   * <b>CONF_StatisticsConvertSaveStep(CONF_SuperModel, CONF_StatisticsSave, DBE_ConvertStep)</b>
   * creates a saving step configuration 
   * from the given DBE object holding the required input values.
   * 
   * @param   model
   *            the configuration model.
   * @param   parent
   *            the parent object.
   * @param   dbeConvertStep
   *            contains the configuration data of the saving step
   *            which was read from the configuration database.
   * @throws  CONF_Exception
   * @see     CONF_StatisticsSave
   * @see     CONF_Object
   * @see     DBE_ConvertStep
   */
  public CONF_StatisticsConvertSaveStep(CONF_SuperModel model, CONF_StatisticsSave parent, DBE_ConvertStep dbeConvertStep)
  throws CONF_Exception {
    
	// No load save step is created from the database entity here. The field stays null until
	// add(DBE_LoadStep) or add(CONF_StatisticsLoadSaveStep) supplies one.
	super(model, parent, dbeConvertStep);
  }


  /**
   * The constructor
   * <b>CONF_StatisticsConvertSaveStep(CONF_SuperModel, CONF_StatisticsSave, CONF_StatisticsConvertSaveStep)</b>
   * creates a configuration saving step from the given other statistics saving step.
   * 
   * @param   confModel
   *            the configuration model.
   * @param   parent
   *            the parent.
   * @param   sourceStatisticsConvertSaveStep
   *            the saving step.
   * @throws  CONF_Exception
   * @see     CONF_SuperModel
   * @see     CONF_Object
   * @see     CONF_StatisticsLoadSaveStep
   */
  public CONF_StatisticsConvertSaveStep(CONF_SuperModel confModel, CONF_StatisticsSave parent, CONF_StatisticsConvertSaveStep sourceStatisticsConvertSaveStep)
  throws CONF_Exception {
    
	super(confModel, parent, sourceStatisticsConvertSaveStep);
    
	// The source may have no load step, for example when it was read from the database and nothing
	// was added. In that case the copy has none either.
	if (sourceStatisticsConvertSaveStep.confStatisticsLoadSaveStep != null) {
      // The copy gets this step as its parent, not the source step, so its key lookups go through
      // the copy.
      confStatisticsLoadSaveStep = new CONF_StatisticsLoadSaveStep(confModel, this, sourceStatisticsConvertSaveStep.confStatisticsLoadSaveStep); 
    }
  }
  
  
  /**
   * The method <b>add(DBE_LoadStep)</b> takes the specified
   * database interface entity object by creating corresponding
   * configuration object as statistics load save step.
   * 
   * @param   dbeLoadStep
   *            the specified database entity object.
   * @return  true if the load step was created,
   *          otherwise false.
   * @throws  none
   * @see     DBE_LoadStep
   * @see     CONF_StatisticsLoadSaveStep
   */
  public boolean add(DBE_LoadStep dbeLoadStep) {

	// Any exception, including CONF_Exception, becomes a false return. The field is only assigned
	// when construction succeeds, so on failure the previous load step stays in place.
	try {
	  confStatisticsLoadSaveStep = new CONF_StatisticsLoadSaveStep(model, this, dbeLoadStep);
	  
    } catch (Exception e) {
		return false;
	}
    return true;
  }

  
  /**
   * The method <b>add(CONF_StatisticsLoadSaveStep)</b> takes the specified
   * configuration object as statistics load save step.
   * 
   * @param   loadStep
   * @return  Always true.
   * @see     CONF_StatisticsLoadSaveStep
   */
  public boolean add(CONF_StatisticsLoadSaveStep loadStep) {
    
	// No null check is made here. Passing null clears the load step and still returns true.
	confStatisticsLoadSaveStep = loadStep;
	return true;
  }
  

  /**
   * The method <b>assignFromGUI(GUI_StatisticsConvertSave)</b> fills the 
   * configuration object with attribute values
   * from the specified GUI object.
   * 
   * @param   guiStatisticsConvertSave
   *            the GUI object providing the attribute values.
   * @throws  CONF_Exception
   * @see     GUI_StatisticsConvertSave
   */
  protected void assignFromGUI(GUI_StatisticsConvertSave guiStatisticsConvertSave) throws CONF_Exception {
        
	GUI_StatisticsLoadSave guiStatisticsLoadSave = null;
    
	super.assignFromGUI(guiStatisticsConvertSave);

    
    // statistics load save (1:1)    
    guiStatisticsLoadSave = (GUI_StatisticsLoadSave)guiStatisticsConvertSave.getGUIEntity("STATISTICS_LOAD_SAVE");  
    // If the GUI holds no load save entity, the existing load step is left unchanged.
    if (guiStatisticsLoadSave != null) { // is available
    
      // This requires that a load step already exists, from the GUI constructor or from add(...).
      confStatisticsLoadSaveStep.assignFromGUI(guiStatisticsLoadSave);
      
    } 
  } 


  /**
   * The method <b>assignToGUI(GUI_StatisticsConvertSave)</b> writes the 
   * values of this configuration object into the specified GUI object.
   * 
   * @param   guiStatisticsConvertSave
   *            the specified GUI object receiving the values.
   * @throws  none
   * @see     GUI_StatisticsConvertSave
   */
  protected void assignToGUI(GUI_StatisticsConvertSave guiStatisticsConvertSave) {

    GUI_StatisticsLoadSave guiStatisticsLoadSave;
    
    super.assignToGUI(guiStatisticsConvertSave);

    // statistics load save
    if (confStatisticsLoadSaveStep != null) {
      
      // A new GUI entity is built on each call and stored under the same key that the constructors
      // and assignFromGUI read.
      guiStatisticsLoadSave = new GUI_StatisticsLoadSave();
      confStatisticsLoadSaveStep.assignToGUI(guiStatisticsLoadSave);

      guiStatisticsConvertSave.setGUIEntity("STATISTICS_LOAD_SAVE", guiStatisticsLoadSave);
    }
  }
  
  
  /**
   * The method <b>delete(Connection)</b> performs the delete operation
   * for this configuration object in a data base.
   * 
   * @param   con
   *            the sql data base connection.
   * @throws  com.ibm.db2pm.pwh.db.DBE_Exception
   * @see     com.ibm.db2pm.pwh.db.DBE_Exception
   */
  @Override
  public void delete(Connection con)
  throws DBE_Exception {
    
	// The load step names this step's key as its predecessor, so it is deleted before this step.
	// insert runs in the reverse order.
	if (confStatisticsLoadSaveStep != null) {
		  
      confStatisticsLoadSaveStep.delete(con);
    }
    super.delete(con);
  }
  
  
  /**
   * The method <b>getPredecessorDbKey()</b> returns the number
   * which refers to the predecessor step.
   * 
   * @return  the key identifying the predecessor step or null if no predecessor step exists.
   * @see    DBE_ReportConfiguration
   */
  @Override
  public Long getPredecessorDbKey() {
    
	// The parent must be a CONF_StatisticsSave whose own parent is a CONF_ReportStep; any other
	// type throws ClassCastException. The predecessor is that report step, not the save parent.
	CONF_StatisticsSave confStatisticsSave = (CONF_StatisticsSave)parentObject;
	CONF_ReportStep confReportStep = (CONF_ReportStep)confStatisticsSave.getParentObject();
	return confReportStep.getDbKey();
  }
  
  
  /**
   * The method <b>getProcessDbKey()</b> returns the number
   * which refers to the associated process.
   * 
   * @return  The key identifying the associated process.
   * @see     DBE_ReportConfiguration
   */
  @Override
  public Long getProcessDbKey() {

	// This walks the same parent chain as getPredecessorDbKey, so this step shares its process key
	// with the owning report step.
	CONF_StatisticsSave confStatisticsSave = (CONF_StatisticsSave)parentObject;
	CONF_ReportStep confReportStep = (CONF_ReportStep)confStatisticsSave.getParentObject();
	return confReportStep.getProcessDbKey();
  }

  
  /**
   * The method <b>insert(Connection)</b> performs an insert
   * of the statistics save step data into the related database table(s)
   * for this instance.
   * 
   * @param   con
   *            the sql data base connection.
   * @throws  com.ibm.db2pm.pwh.db.DBE_Exception
   * @see     CONF_LoadStep
   */
  @Override
  public void insert(Connection con)
  throws DBE_Exception {
    
    // This step is stored first, then the load step that refers to it as predecessor.
    super.insert(con);
    if (confStatisticsLoadSaveStep != null) {

      confStatisticsLoadSaveStep.insert(con);
    }
  }
  
  
  /**
   * The method <b>isObsolete()</b> returns the
   * indicator specifying whether the object to be deleted.
   * 
   * @return  true if the object was obtained by defaulting
   *          and is not needed any more,
   *          otherwise false.
   * @see     none
   */
  public boolean isObsolete() {
    
	return obsolete;
  }
  
  
  /**
   * The method <b>setObsolete(boolean)</b> sets the
   * indicator specifying whether the object to be deleted.
   * 
   * @param   newObsolete
   *            true if the object was defaulted
   *            and is not needed any more,
   *            otherwise false.
   * @return  nothing
   * @see     none
   */
  public void setObsolete(boolean newObsolete) {
    
	obsolete = newObsolete;
  }
  

  /**
   * The method <b>toString()</b> creates a string representation of this
   * configuration object for tracing purposes.
   * 
   * @return  the string representation of this object.
   * @see     none
   */
  @Override
  public String toString() {
   
	StringBuffer strBufStep = new StringBuffer("*** CONF_ImportInterval ---" + PWH_CONST.PWH_NL_STR + super.toString());

    if (confStatisticsLoadSaveStep != null) {
      
      strBufStep.append(confStatisticsLoadSaveStep.toString());
    }
    strBufStep.append("--- CONF_ImportInterval ***" + PWH_CONST.PWH_NL_STR);
    return strBufStep.toString();
  }

  
  /**
   * The method <b>update(Connection)</b> performs update operations
   * for this configuration object in a database.
   * 
   * @param con the SQL data base connection.
   * @exception com.ibm.db2pm.pwh.db.DBE_Exception
   * @see com.ibm.db2pm.pwh.db.DBE_Exception
   * @see java.sql.Connection
   */
  @Override
  public void update(Connection con)
  throws DBE_Exception {

    super.update(con);
    // Unlike CONF_StatisticsFile.update, the load step is always updated here. It is never
    // inserted or deleted during update.
    if (confStatisticsLoadSaveStep != null) {

      confStatisticsLoadSaveStep.update(con);
    }
  }
  
  
  /**
   * The method <b>removeChilds()</b> performs delete operations
   * for the sub objects.
   * 
   * @return  nothing
   * @throws  none
   * @see     CONF_Object
   */
  @Override
  public void removeChilds() {

	// The base children go first, then the load step's own children, then the load step is
	// detached. Afterwards delete, insert and update skip it because they check for null. The load step
	// part is skipped when no load step is present.
	super.removeChilds();
	if (confStatisticsLoadSaveStep != null) {
	  confStatisticsLoadSaveStep.removeChilds();
	  super.remove(confStatisticsLoadSaveStep);
	  confStatisticsLoadSaveStep = null;
	}
  }

}
