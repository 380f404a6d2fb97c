package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsFile;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsLoadFile;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;

/**
 * The class CONF_StatisticsFile represents an  option of a report
 * configuration description for task type statistics report for the file
 * subcommand.
 */
public class CONF_StatisticsFile
extends CONF_SubcommandFile
implements CONF_ReportSetStatistics {
	
  /**
   * The attribute <b>COPYRIGHT</b> contains a well known copyright message.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";
  
  /**
   * The attribute <b>exception</b> contains the field value for the
   * appropriate input control of the GUI.
   */
  protected Character exception;
  
  /**
   * The attribute <b>dsetstat</b> contains the field value for the
   * appropriate input control of the GUI.
   */
  protected Character dsetstat;
  
  /**
   * The attribute <b>confStatisticsLoadFile</b> contains the load step
   * for the final load file phase.
   */
  protected CONF_StatisticsLoadFileStep confStatisticsLoadFile;
  

  /**
   * The constructor
   * <b>CONF_StatisticsFile(CONF_SuperModel, CONF_ReportStep, GUI_StatisticsFile)</b>
   * creates a configuration file phase
   * from the given GUI object holding the required input values.
   * 
   * @param   confModel
   *            the configuration model super class.
   * @param   parent
   *            is the parent object. Here it is a step object.
   * @param   guiStatisticsFile
   *            contains the configuration file phase
   *            prepared by a GUI.
   * @throws  CONF_Exception
   * @see     CONF_Object
   * @see     GUI_StatisticsFile
   */
  public CONF_StatisticsFile(CONF_SuperModel confModel, CONF_ReportStep parent, GUI_StatisticsFile guiStatisticsFile)
  throws CONF_Exception {

	// assignFromGUI runs while confStatisticsLoadFile is still null. If the GUI holds a load file
	// entity, a new load step is created.
	super(confModel, parent, guiStatisticsFile);

	assignFromGUI(guiStatisticsFile);
  }


  /**
   * The constructor
   * <b>CONF_StatisticsFile(CONF_SuperModel, CONF_ReportStep, DBE_ReportConfiguration)</b>
   * creates a file phase from the given DBE object,
   * holding the required input values.
   * 
   * @param   model
   *            the configuration model super class.
   * @param   parent
   *            is the parent configuration object. Here it is a step object.
   * @param   dbeReportConfiguration
   *            contains the configuration data of a report
   *            which was read from the configuration database.
   * @throws  CONF_Exception
   * @see     CONF_SuperModel
   * @see     CONF_Object
   * @see     DBE_ReportConfiguration
   */
  public CONF_StatisticsFile(CONF_SuperModel model, CONF_ReportStep parent, DBE_ReportConfiguration dbeReportConfiguration)
  throws CONF_Exception {

	super(model, parent, dbeReportConfiguration);
    
    // Only the report options are read from the database entity. The load file step is attached
    // later through add(DBE_LoadStep).
    assignFromDBE(dbeReportConfiguration);
  }
  

  /**
   * The constructor
   * <b>CONF_StatisticsFile(CONF_SuperModel, CONF_ReportStep, CONF_StatisticsFile)</b>
   * creates a configuration statistics file phase step
   * from the given other statistics file phase step.
   * 
   * @param   confModel
   *            the configuration model super class.
   * @param   parent
   *            is the parent object.
   * @param   sourceStatisticsFile
   *            the source statistics file phase step.
   * @throws  CONF_Exception
   * @see     CONF_SuperModel
   * @see     CONF_Object
   */
  public CONF_StatisticsFile(CONF_SuperModel confModel, CONF_ReportStep parent, CONF_StatisticsFile sourceStatisticsFile)
  throws CONF_Exception {
    
	super(confModel, parent, sourceStatisticsFile);
	
	// Character values are immutable, so the copy can share them with the source.
	exception = sourceStatisticsFile.exception;
	dsetstat = sourceStatisticsFile.dsetstat;
    if (sourceStatisticsFile.confStatisticsLoadFile != null) {
  	  // The load step is copied deeply with this object as parent, because its key lookups cast
  	  // parentObject to CONF_StatisticsFile.
  	  confStatisticsLoadFile = new CONF_StatisticsLoadFileStep(confModel, this, sourceStatisticsFile.confStatisticsLoadFile);
    }
  }
  
  
  /**
   * The method <b>add(DBE_LoadStep)</b> takes the specified
   * database interface entity object by creating corresponding
   * configuration object of the statistics final load step.
   * 
   * @param   dbeLoadStep
   *            the specified database entity (load step) object.
   * @return  true if the load step was created,
   *          false if the specified object is null.
   * @throws  CONF_Exception
   * @see     DBE_LoadStep
   * @see     CONF_StatisticsLoadFileStep
   */
  public boolean add(DBE_LoadStep dbeLoadStep)
  throws CONF_Exception {
    
	// A null entity returns false and keeps any existing load step. Unlike the save step variant,
	// a CONF_Exception from construction reaches the caller.
	if (dbeLoadStep != null) {
    
      confStatisticsLoadFile = new CONF_StatisticsLoadFileStep(model, this, dbeLoadStep);
      return true;
    }
    return false;
  }
  
  
  /**
   * The method <b>add(CONF_StatisticsLoadFileStep)</b> takes the specified
   * configuration statistics load step.
   * 
   * @param   confLoadStep
   *            the specified configuration load step.
   * @return  true if the statistics load step was used,
   *          otherwise false.
   * @see     CONF_LoadStep
   */
  public boolean add(CONF_StatisticsLoadFileStep confLoadStep) {
    
	// A null step is rejected, and the current load step is kept.
	if (confLoadStep != null) {
      
      confStatisticsLoadFile = confLoadStep;
	  return true;
    } 
    return false;
  }
  

  /**
   * The method <b>assignFromDBE(DBE_ReportConfiguration)</b> fills the present
   * configuration object with attribute values taken from the specified DBE object.
   * 
   * @param   dbeReportConfiguration
   *            the DBE object providing the attribute values.
   * @throws  none
   * @see     DBE_ReportConfiguration
   */
  @Override
  protected void assignFromDBE(DBE_ReportConfiguration dbeReportConfiguration) {

    super.assignFromDBE(dbeReportConfiguration);
    
    dsetstat = dbeReportConfiguration.getDsetstat();
    exception = dbeReportConfiguration.getException();
  }


  /**
   * The method <b>assignFromGUI(GUIEntity)</b> fills the present
   * configuration object with attribute values taken from the specified GUI object.
   * 
   * @param   guiStatisticsFile
   *            the GUI object providing the attribute values.
   * @throws  CONF_Exception
   * @see     GUI_StatisticsFile
   */
  @Override
  protected void assignFromGUI(GUIEntity guiStatisticsFile)
  throws  CONF_Exception {

    // The parameter is typed GUIEntity so that it overrides the base method. Other GUI types are
    // rejected before any field is changed.
    if (!(guiStatisticsFile instanceof GUI_StatisticsFile)) {
      throw new IllegalArgumentException();
    }
    super.assignFromGUI(guiStatisticsFile);

    // These keys must match the ones written by assignToGUI.
    exception = guiStatisticsFile.getCharacter("BC_EXCEPTION");
    dsetstat = guiStatisticsFile.getCharacter("BC_DSETSTAT");
       
    // statistics load
    GUI_StatisticsLoadFile guiStatisticsLoadFile = 
        (GUI_StatisticsLoadFile)guiStatisticsFile.getGUIEntity("STATISTICS_LOAD_FILE");
    // If a step already exists it is updated in place, so it keeps its stored state and update()
    // updates it rather than inserting it. A step created here has not been stored yet and is
    // inserted by update().
    if (guiStatisticsLoadFile != null) {
    	
      if (confStatisticsLoadFile != null) {
        
    	confStatisticsLoadFile.assignFromGUI(guiStatisticsLoadFile);
    	
      } else {
        
    	confStatisticsLoadFile = new CONF_StatisticsLoadFileStep(model, this, guiStatisticsLoadFile);
      }
    } else if (confStatisticsLoadFile != null) {
        
      // The step is only flagged, not dropped. The next update(con) deletes its database row and
      // then releases the reference.
      confStatisticsLoadFile.setObsolete(true);
    }
  }


  /**
   * The method <b>assignToDBE(DBE_ReportConfiguration)</b> writes the 
   * values of this object into the specified DBE object.
   * 
   * @param   dbeReportConfiguration
   *            the DBE object receiving the attribute values.
   * @throws  none
   * @see     DBE_ReportConfiguration
   */
  @Override
  protected void assignToDBE(DBE_ReportConfiguration dbeReportConfiguration) {
    
	super.assignToDBE(dbeReportConfiguration);
    
	// The command is the same fixed value that CONF_StatisticsReduce writes, so this value alone
	// does not tell file options from reduce options.
	dbeReportConfiguration.setCommand("STATISTICS");
    dbeReportConfiguration.setException(exception);
    dbeReportConfiguration.setDsetstat(dsetstat);
  }


  /**
   * The method <b>assignToGUI(GUIEntity)</b> writes the 
   * values of this configuration object into the specified GUI object.
   * 
   * @param   guiStatisticsFile
   *            is the specified GUI object receiving the attribute values.
   * @throws  none
   * @see     GUI_StatisticsFile
   */
  @Override
  protected void assignToGUI(GUIEntity guiStatisticsFile) {

    // Other GUI types are rejected before the base class writes any values.
    if (!(guiStatisticsFile instanceof GUI_StatisticsFile)) {
      throw new IllegalArgumentException();
    }
    super.assignToGUI(guiStatisticsFile);

    guiStatisticsFile.setCharacter("BC_EXCEPTION", exception);
    guiStatisticsFile.setCharacter("BC_DSETSTAT", dsetstat);
    
    if (confStatisticsLoadFile != null) {

      // A new GUI entity is built on each call and stored under the key that assignFromGUI reads.
      GUI_StatisticsLoadFile guiLoadDelta = new GUI_StatisticsLoadFile();
      confStatisticsLoadFile.assignToGUI(guiLoadDelta);
          
      guiStatisticsFile.setGUIEntity("STATISTICS_LOAD_FILE", guiLoadDelta);
    }
  }

  
  /**
   * The method <b>copy(CONF_SuperModel, CONF_ReportStep)</b> copies a configuration
   * sub object to another configuration report step and inserts it to the end of the new
   * subobject list.
   * 
   * @param   confModel
   *            the configuration model super class of the copy.
   * @param   confReportStep
   *            the report step to which to copy of the report option sub object.
   * @throws  CONF_Exception
   * @see     CONF_ReportStep
   * @see     CONF_StatisticsFile
   */
  @Override
  public CONF_ReportOption copy(CONF_SuperModel confModel, CONF_ReportStep confReportStep)
  throws CONF_Exception {

	// The copy constructor also copies the load step. The copy is then appended to the target
	// report step.
	CONF_StatisticsFile copyStatisticsFile = new CONF_StatisticsFile(confModel, confReportStep, this);
    confReportStep.add(copyStatisticsFile);
    return copyStatisticsFile;
  }
  
  
  /**
   * The method <b>delete(Connection)</b> performs delete operations
   * for this configuration object in a data base,
   * calling the delete operation of the base class.
   * 
   * @param   con
   *            the SQL data base connection.
   * @throws  com.ibm.db2pm.pwh.db.DBE_Exception
   * @see     com.ibm.db2pm.pwh.db.DBE_Exception
   */
  @Override
  public void delete(Connection con)
  throws DBE_Exception {
    
    // The load step names the report step as its predecessor, so it is deleted before this object.
    // insert runs in the reverse order.
    if (confStatisticsLoadFile != null) {
      
      confStatisticsLoadFile.delete(con);
    }
    super.delete(con);
  }


  /**
   * The method <b>insert(Connection)</b> writes this configuration object
   * to a data base,
   * calling the insert operation of the base class.
   * 
   * @param   con
   *            the SQL data base connection.
   * @exception com.ibm.db2pm.pwh.db.DBE_Exception
   * @see     com.ibm.db2pm.pwh.db.DBE_Exception
   * @see     java.sql.Connection
   */
  @Override
  public void insert(Connection con)
  throws DBE_Exception {
    
	super.insert(con);
    
	if (confStatisticsLoadFile != null) {
      
      confStatisticsLoadFile.insert(con);
    }
  }
  
  
  /**
   * The method <b>toString()</b> creates a string representation of this
   * configuration object for trace purposes,
   * calling the toString() method of the base class.
   * 
   * @return  the string representation of this object.
   * @see     none
   */
  @Override
  public String toString() {
    
    StringBuffer strBufStep = new StringBuffer("*** CONF_StatisticsFile ---" + PWH_CONST.PWH_NL_STR + super.toString());

    strBufStep.append("dsetstat\t\t\t= " + dsetstat + PWH_CONST.PWH_NL_STR);
    strBufStep.append("exception\t\t= " + exception + PWH_CONST.PWH_NL_STR);

    if (confStatisticsLoadFile != null) {
      
      strBufStep.append(confStatisticsLoadFile.toString());
    }
    strBufStep.append("--- CONF_StatisticsFile ***" + PWH_CONST.PWH_NL_STR);
    return strBufStep.toString();
  }
  

  /**
   * The method <b>update(Connection)</b> performs update operations
   * for this configuration object in a data base,
   * calling the update operation of the base class.
   * 
   * @param   con
   *            the SQL data base connection.
   * @exception com.ibm.db2pm.pwh.db.DBE_Exception
   * @see     com.ibm.db2pm.pwh.db.DBE_Exception
   * @see     java.sql.Connection
   */
  @Override
  public void update(Connection con)
  throws DBE_Exception {

    super.update(con);
    
    if (confStatisticsLoadFile != null) {

      // An obsolete step is deleted and then dropped, so later calls no longer see it.
      if (confStatisticsLoadFile.isObsolete()) {
        
    	confStatisticsLoadFile.delete(con);
    	confStatisticsLoadFile = null;
        
      } else {
    	  
        // A non-null creation value is taken to mean the step is already stored. A step added from
        // the GUI after loading has none, so it is inserted here.
        if (confStatisticsLoadFile.getCreation() != null) {  // already stored
          
          confStatisticsLoadFile.update(con);
        } else {  // not stored yet
            
          confStatisticsLoadFile.insert(con);
        }
      }
    }
  }
  
  
  /**
   * The method <b>removeChilds()</b> removes the load step sub object.
   * 
   * @return  nothing
   * @throws  none
   * @see     CONF_Object
   */
  @Override
  public void removeChilds() {

    // Only the load step is detached here; the base children are not touched. Afterwards delete,
    // insert and update skip the load step.
    super.remove(confStatisticsLoadFile);
    confStatisticsLoadFile = null;
  }

}
