package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * The class CONF_StatisticsLoadFileStep represents
 * a load phase step configuration object of the
 * file subphase to be used for a statistics report configuration.
 */
public class CONF_StatisticsLoadFileStep
extends CONF_LoadStep {

  /**
   * The attribute <b>COPYRIGHT</b> contains a well known copyright message.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

  
  /**
   * The constructor
   * <b>CONF_StatisticsLoadFileStep(CONF_SuperModel, CONF_Object, GUI_LoadStep)</b>
   * creates a configuration file phase load phase step
   * from the given GUI object holding the required input values.
   * 
   * @param   confModel
   *            the configuration model super class.
   * @param   parent
   *            the parent object,
   *            which is the configuration file phase step.
   * @param   guiLoadStep
   *            the GUI object for a load step.
   * @throws  CONF_Exception
   * @see     CONF_SuperModel
   * @see     CONF_Object
   * @see     GUI_LoadStep
   */
  public CONF_StatisticsLoadFileStep(CONF_SuperModel confModel, CONF_Object parent, GUI_LoadStep guiLoadStep)
  throws CONF_Exception {

	// The parent is typed CONF_Object, but getPredecessorDbKey and getProcessDbKey require it to
	// be a CONF_StatisticsFile owned by a CONF_ReportStep.
	super(confModel, parent, guiLoadStep);
  }


  /**
   * The constructor
   * <b>CONF_StatisticsLoadFileStep(CONF_SuperModel, CONF_Object, DBE_LoadStep)</b>
   * creates a configuration load phase step from
   * the specified DBE object extracted from the configuration database.
   * 
   * @param   model
   *            the configuration model super class.
   * @param   parent
   *            the parent object,
   *            which is the configuration file phase step.
   * @param   dbeLoadStep
   *            the source DBE object.
   * @throws  CONF_Exception
   * @see     CONF_SuperModel
   * @see     CONF_Object
   * @see     DBE_LoadStep
   */
  public CONF_StatisticsLoadFileStep(CONF_SuperModel model, CONF_Object parent, DBE_LoadStep dbeLoadStep)
  throws CONF_Exception {
    
	super(model, parent, dbeLoadStep);
  }


  /**
   * The constructor
   * <b>CONF_StatisticsLoadFileStep(CONF_SuperModel, CONF_Object, CONF_LoadStep)</b>
   * creates a copy of the given statistics file load step.
   * 
   * @param   confModel
   *            the configuration model super class the copy.
   * @param   parent
   *            the copy's parent configuration object.
   * @param   sourceLoadStep
   *            the source the copy is created from.
   * @throws  CONF_Exception
   * @see     CONF_SuperModel
   * @see     CONF_Object
   * @see     CONF_LoadStep
   */
  public CONF_StatisticsLoadFileStep(CONF_SuperModel confModel, CONF_Object parent, CONF_LoadStep sourceLoadStep)
  throws CONF_Exception {
    
	// Any CONF_LoadStep can be copied, but the new parent must still be a CONF_StatisticsFile for
	// the key lookups.
	super(confModel, parent, sourceLoadStep);
  }
  
  
  /**
   * The method <b>getPredecessorDbKey()</b> returns the number
   * which refers to the predecessor step.
   * 
   * @return  the key of the report step owning the parent
   *          statistics file phase.
   * @see     DBE_ReportConfiguration
   * @see     #getProcessDbKey()
   */
  @Override
  public Long getPredecessorDbKey() {
    
	// The predecessor is the report step that owns the file phase. The file phase itself is
	// skipped. A parent of any other type throws ClassCastException.
	CONF_StatisticsFile confStatisticsFile = (CONF_StatisticsFile)parentObject;
	CONF_ReportStep confReportStep = (CONF_ReportStep)confStatisticsFile.getParentObject();
	return confReportStep.getDbKey();
  }

  
  /**
   * The method <b>getProcessDbKey()</b> returns the
   * number which refers to the associated process,
   * that is taken from the report step owning the parent statistics file phase.
   * 
   * @return  The key identifying the associated process.
   * @see     DBE_ReportConfiguration
   */
  @Override
  public Long getProcessDbKey() {

	// The process key comes from the same report step, so the load step always runs in that report
	// step's process.
	CONF_StatisticsFile confStatisticsFile = (CONF_StatisticsFile)parentObject;
	CONF_ReportStep confReportStep = (CONF_ReportStep)confStatisticsFile.getParentObject();
	return confReportStep.getProcessDbKey();
  }

}
