/*
 * Configuration model for an SQL activity trace report option, which adds a workload value to the
 * subcommand trace option it extends. Each constructor fills the object from a GUI entity, a
 * database entity or another trace. The assign methods move the workload to and from GUI and
 * database entities after the parent's fields. copy builds a new instance under a target report
 * step and adds it there.
 */
package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_SqlActivityTrace;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;

public class CONF_SqlActivityTrace extends CONF_SubcommandTrace {
 private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
  "5724-F89\n" +
  "5724-F90\n" +
  "5655-J49\n" +
  "5655-J50\n" +
  "5697-H82\n" +
  "\n" +
  "(C) Copyright IBM Corp. 1985, 2009.\n";


  // WORKLOAD
	protected String workload; 

  // ********************************************************************
  // constructors
  // ********************************************************************


  public CONF_SqlActivityTrace(CONF_SuperModel confModel,
    CONF_ReportStep parent, GUI_SqlActivityTrace guiSqlActivityTrace) throws CONF_Exception {

    super(confModel, parent, guiSqlActivityTrace);
    // Takes the workload from the GUI entity's "BC_WORKLOAD" field. Because the parameter is a
    // GUI_SqlActivityTrace, the type check in assignFromGUI passes here.
    assignFromGUI(guiSqlActivityTrace);
  }


  public CONF_SqlActivityTrace(CONF_SuperModel model,
    CONF_ReportStep parent, DBE_ReportConfiguration dbeReportConfiguration) throws CONF_Exception {

    super(model, parent, dbeReportConfiguration);
    // Loads the workload column once the parent part of the object has been built from the same
    // database entity.
    assignFromDBE(dbeReportConfiguration);
  }


  /**
   * Constructor, data assigned from an existing SQL activity trace
   */
  public CONF_SqlActivityTrace(CONF_SuperModel confModel,
    CONF_ReportStep parent, CONF_SqlActivityTrace sourceSqlActivityTrace) throws CONF_Exception {

    super(confModel, parent, sourceSqlActivityTrace);
    // The workload String is shared with the source trace, which is enough because a String cannot
    // change.
    workload = sourceSqlActivityTrace.workload;
  }


  // ********************************************************************
  // clone/copy methods
  // ********************************************************************


  /**
   * @see com.ibm.db2pm.pwh.conf.model.CONF_ReportOption#copy(CONF_SuperModel, CONF_ReportStep)
   */
  public CONF_ReportOption copy(CONF_SuperModel confModel, CONF_ReportStep confReportStep) throws CONF_Exception {
    // The constructor only builds the copy. Adding it to confReportStep on the next line is what
    // attaches it to the target step.
    CONF_SqlActivityTrace copySqlActivityTrace = new CONF_SqlActivityTrace(confModel, confReportStep, this);

    // Add the report option to the specified report step.
    confReportStep.add(copySqlActivityTrace);

    return copySqlActivityTrace;
  }


  // ********************************************************************
  // operations with DB entities
  // ********************************************************************


  protected void assignFromDBE(DBE_ReportConfiguration dbeReportConfiguration) {
    // The parent's fields, such as key, creator and command, are assigned first, so the workload
    // is the only extra field.
    super.assignFromDBE(dbeReportConfiguration);
    workload = dbeReportConfiguration.getWorkload();
  }


  protected void assignToDBE(DBE_ReportConfiguration dbeReportConfiguration) {
    super.assignToDBE(dbeReportConfiguration);
    // Runs after super.assignToDBE has copied the command field, so the stored command is always
    // "SQLACTIVITY", whatever the field holds.
    dbeReportConfiguration.setCommand("SQLACTIVITY");
    dbeReportConfiguration.setWorkload(workload);
  }


  // ********************************************************************
  // operations with GUI entities
  // ********************************************************************


  protected void assignFromGUI(GUIEntity guiSqlActivityTrace) throws CONF_Exception {
    // Any other GUIEntity type throws IllegalArgumentException before any field is changed.
    if (guiSqlActivityTrace instanceof GUI_SqlActivityTrace) {
      super.assignFromGUI(guiSqlActivityTrace);
      workload = guiSqlActivityTrace.getString("BC_WORKLOAD");
    }
    else {
      throw new IllegalArgumentException();
    }
  }


  protected void assignToGUI(GUIEntity guiSqlActivityTrace) {
    // Same check as assignFromGUI, so no GUI field is written for a wrong entity type.
    if (guiSqlActivityTrace instanceof GUI_SqlActivityTrace) {
      super.assignToGUI(guiSqlActivityTrace);
      guiSqlActivityTrace.setString("BC_WORKLOAD", workload);
    }
    else {
      throw new IllegalArgumentException();
    }
  }


  // ********************************************************************
  // overridden methods
  // ********************************************************************

  public String toString() {
    // Puts start and end markers around the parent's text and adds the workload line inside them.
    return 
      "*** CONF_SqlActivityTrace ---" + PWH_CONST.PWH_NL_STR //$NON-NLS-1$
      + super.toString() + PWH_CONST.PWH_NL_STR
      + "workload = " + workload + PWH_CONST.PWH_NL_STR
      + "--- CONF_SqlActivityTrace ***" + PWH_CONST.PWH_NL_STR; //$NON-NLS-1$
  }

}
