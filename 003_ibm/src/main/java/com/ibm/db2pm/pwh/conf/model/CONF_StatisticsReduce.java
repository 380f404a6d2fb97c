package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsReduce;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * The class CONF_StatisticsReduce represents an option of a report
 * configuration description for task type statistics report for the
 * subcommand reduce.
 */
public class CONF_StatisticsReduce
extends CONF_SubcommandReduce
implements CONF_ReportSetStatistics {
	
  /**
   * The attribute <b>COPYRIGHT</b> contains a well known copyright message.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";
  
  /**
   * The attribute <b>interval</b> contains the field value for the input control of the GUI.
   */
  protected Long interval;
  
  /**
   * The attribute <b>boundary</b> contains the field value for the input control of the GUI.
   */
  protected Short boundary;


  /**
   * The constructor
   * <b>CONF_StatisticsReduce(CONF_SuperModel, CONF_ReportStep, GUI_StatisticsReduce)</b>
   * creates a configuration reduce phase step
   * from the given GUI object holding the required input values.
   * 
   * @param   confModel
   *            the configuration model super class.
   * @param   parent
   *            is the parent object. Here it is a step object.
   * @param   guiStatisticsReduce
   *            contains the configuration reduce phase step prepared by a GUI.
   * @throws  CONF_Exception
   * @see     CONF_Object
   * @see     GUI_StatisticsReduce
   */
  public CONF_StatisticsReduce(CONF_SuperModel confModel, CONF_ReportStep parent, GUI_StatisticsReduce guiStatisticsReduce)
  throws CONF_Exception {

	// The base constructor runs first. The GUI values are then assigned by this class's override,
	// which also checks the GUI type.
	super(confModel, parent, guiStatisticsReduce);
	
	assignFromGUI(guiStatisticsReduce);
  }


  /**
   * The constructor
   * <b>CONF_StatisticsReduce(CONF_SuperModel, CONF_ReportStep, DBE_ReportConfiguration)</b>
   * creates a reduce subphase from the given DBE object,
   * holding the required input values.
   * 
   * @param   model
   *            the configuration model super class.
   * @param   parent
   *            is the parent configuration object.
   * @param   dbeReportConfiguration
   *            contains the configuration data of a report
   *            which was read from the configuration database.
   * @throws  CONF_Exception
   * @see     CONF_SuperModel
   * @see     CONF_Object
   * @see     DBE_ReportConfiguration
   */
  public CONF_StatisticsReduce(CONF_SuperModel model, CONF_ReportStep parent, DBE_ReportConfiguration dbeReportConfiguration)
  throws CONF_Exception {

	super(model, parent, dbeReportConfiguration);
    
    // Reduce options are read from the same report configuration entity that the file options use.
    assignFromDBE(dbeReportConfiguration);
  }
  

  /**
   * The constructor
   * <b>CONF_StatisticsReduce(CONF_SuperModel, CONF_ReportStep, CONF_StatisticsReduce)</b>
   * creates a configuration statistics reduce step step from
   * the given other statistics reduce step step.
   * 
   * @param   confModel
   *            the configuration model super class.
   * @param   parent
   *            is the parent object.
   * @param   sourceStatisticsReduce
   *            the source statistics reduce step step.
   * @throws  CONF_Exception
   * @see     CONF_SuperModel
   * @see     CONF_Object
   * @see     CONF_StatisticsReduce
   */
  public CONF_StatisticsReduce(CONF_SuperModel confModel, CONF_ReportStep parent, CONF_StatisticsReduce sourceStatisticsReduce)
  throws CONF_Exception {
    
	super(confModel, parent, sourceStatisticsReduce);
	
	// Long and Short are immutable, so sharing the values with the source is enough. There are no
	// sub-objects to copy deeply.
	interval = sourceStatisticsReduce.interval;
    boundary = sourceStatisticsReduce.boundary;
}
  
  
  /**
   * The method <b>assignFromDBE(DBE_ReportConfiguration)</b> fills the present
   * configuration object with attribute values taken from the specified DBE object.
   * 
   * @param   dbeReportConfiguration
   *            is the DBE object providing the attribute values.
   * @return  nothing
   * @throws  none
   * @see     DBE_ReportConfiguration
   */
  @Override
  protected void assignFromDBE(DBE_ReportConfiguration dbeReportConfiguration) {

    super.assignFromDBE(dbeReportConfiguration);
    
    interval = dbeReportConfiguration.getInterval();
    boundary = dbeReportConfiguration.getBoundary();
  }
    

  /**
   * The method <b>assignFromGUI(GUIEntity)</b> fills the present
   * configuration object with attribute values from the specified GUI object.
   * 
   * @param   guiStatisticsReduce
   *            is the GUI object providing the attribute values.
   * @throws  CONF_Exception
   * @see     GUI_StatisticsReduce
   */
  @Override
  protected void assignFromGUI(GUIEntity guiStatisticsReduce)
  throws  CONF_Exception {

    // The parameter is typed GUIEntity so that it overrides the base method. Other GUI types are
    // rejected before the base fields are assigned.
    if(!(guiStatisticsReduce instanceof GUI_StatisticsReduce)) {
      throw new IllegalArgumentException();
    }
    super.assignFromGUI(guiStatisticsReduce);

    // These keys must match the ones written by assignToGUI.
    interval = guiStatisticsReduce.getLong("BC_INTERVAL");
    boundary = guiStatisticsReduce.getShort("BC_BOUNDARY");

  }


  /**
   * The method <b>assignToDBE(DBE_ReportConfiguration)</b> writes the 
   * values of this object into the specified DBE object.
   * 
   * @param   dbeReportConfiguration
   *            is the DBE object receiving the attribute values.
   * @return  nothing
   * @throws  none
   * @see     DBE_ReportConfiguration
   */
  @Override
  protected void assignToDBE(DBE_ReportConfiguration dbeReportConfiguration) {
    
	super.assignToDBE(dbeReportConfiguration);
    // This is the same fixed command that CONF_StatisticsFile writes, so the command alone does
    // not tell reduce options from file options.
    dbeReportConfiguration.setCommand("STATISTICS");

    dbeReportConfiguration.setInterval(interval);
    dbeReportConfiguration.setBoundary(boundary);
  }


  /**
   * The method <b>assignToGUI(GUIEntity)</b> writes the 
   * values of this configuration object into the specified GUI object.
   * 
   * @param   guiStatisticsReduce
   *            is the specified GUI object receiving the attribute values.
   * @return  nothing
   * @throws  none
   * @see     GUI_StatisticsReduce
   * @see     DBE_ReportConfiguration
   */
  @Override
  protected void assignToGUI(GUIEntity guiStatisticsReduce) {

    // Other GUI types are rejected before the base class writes any values.
    if(!(guiStatisticsReduce instanceof GUI_StatisticsReduce)) {
      throw new IllegalArgumentException();
    }
    super.assignToGUI(guiStatisticsReduce);

    guiStatisticsReduce.setLong("BC_INTERVAL", interval);
    guiStatisticsReduce.setShort("BC_BOUNDARY", boundary);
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
   * @see     CONF_StatisticsReduce
   * @see     CONF_ReportStep
   */
  @Override
  public CONF_ReportOption copy(CONF_SuperModel confModel, CONF_ReportStep confReportStep)
  throws CONF_Exception {

	// The copy is created with the target report step as parent and then appended to that step.
	CONF_StatisticsReduce copyStatisticsReduce = new CONF_StatisticsReduce(confModel, confReportStep, this);
    confReportStep.add(copyStatisticsReduce);
    return copyStatisticsReduce;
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
    
    // Unlike the other statistics classes, this trace text uses a literal line feed rather than
    // PWH_CONST.PWH_NL_STR.
    return new StringBuilder("*** CONF_StatisticsReduce ---\n").append(super.toString())
       .append("boundary\t\t= ").append(boundary).append("\n")
       .append("interval\t\t= ").append(interval).append("\n")
       .append("--- CONF_StatisticsReduce ***\n").toString();
  }

}
