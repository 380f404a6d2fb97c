package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * The class CONF_StatisticsLoadSaveStep represents
 * a load phase step configuration object of the
 * save subphase to be used for a statistics save configuration.
 */
public class CONF_StatisticsLoadSaveStep
extends CONF_LoadStep {

  /**
   * The attribute <b>COPYRIGHT</b> contains a well known copyright message.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

  
  /**
   * The constructor
   * <b>CONF_StatisticsLoadSaveStep(CONF_SuperModel, CONF_Object, GUI_LoadStep)</b>
   * creates a configuration save load phase step
   * from the given GUI object holding the required input values.
   * 
   * @param   confModel
   *            the configuration model super class.
   * @param   parent
   *            the parent object,
   *            which is the configuration save step.
   * @param   guiLoadStep
   *            the GUI object for a load step.
   * @throws  CONF_Exception
   * @see     CONF_SuperModel
   * @see     CONF_Object
   * @see     GUI_LoadStep
   */
  public CONF_StatisticsLoadSaveStep(CONF_SuperModel confModel, CONF_Object parent, GUI_LoadStep guiLoadStep)
  throws CONF_Exception {

	// The parent is typed CONF_Object, but both key lookups cast it to
	// CONF_StatisticsConvertSaveStep. Any other parent throws ClassCastException.
	super(confModel, parent, guiLoadStep);
  }


  /**
   * The constructor
   * <b>CONF_StatisticsLoadSaveStep(CONF_SuperModel, CONF_Object, DBE_LoadStep)</b>
   * creates a configuration load phase step from
   * the specified DBE object extracted from the configuration database.
   * 
   * @param   model
   *            the configuration model super class.
   * @param   parent
   *            the parent object,
   *            which is the configuration save step.
   * @param   dbeLoadStep
   *            the source DBE object.
   * @throws  CONF_Exception 
   * @see     CONF_SuperModel
   * @see     CONF_Object
   * @see     DBE_LoadStep
   */
  public CONF_StatisticsLoadSaveStep(CONF_SuperModel model, CONF_Object parent, DBE_LoadStep dbeLoadStep)
  throws CONF_Exception {
    
	super(model, parent, dbeLoadStep);
  }


  /**
   * The constructor
   * <b>CONF_StatisticsLoadSaveStep(CONF_SuperModel, CONF_Object, CONF_LoadStep)</b>
   * creates a copy of the given load phase step.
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
  public CONF_StatisticsLoadSaveStep(CONF_SuperModel confModel, CONF_Object parent, CONF_LoadStep sourceLoadStep)
  throws CONF_Exception {
    
	// Any CONF_LoadStep can be copied, but the new parent must be a
	// CONF_StatisticsConvertSaveStep.
	super(confModel, parent, sourceLoadStep);
  }
  
  
  /**
   * The method <b>getPredecessorDbKey()</b> returns the number
   * which refers to the predecessor save step.
   * 
   * @return  the key of the parent statistics convert save step.
   * @see     DBE_ReportConfiguration
   * @see     #getProcessDbKey()
   */
  @Override
  public Long getPredecessorDbKey() {
    
	// Unlike the file load step, the predecessor here is the direct parent. The chain runs from
	// report step to convert save step to this load step.
	CONF_StatisticsConvertSaveStep confStatisticsConvertSave = (CONF_StatisticsConvertSaveStep)parentObject;
	return confStatisticsConvertSave.getDbKey();
  }

  
  /**
   * The method <b>getProcessDbKey()</b> returns the
   * number which refers to the associated process,
   * that is taken from the parent statistics convert save step.
   * 
   * @return  The key identifying the associated process.
   * @see     DBE_ReportConfiguration
   */
  @Override
  public Long getProcessDbKey() {

	// The parent in turn reads the process key from the report step two levels up, so all three
	// objects share one process key.
	CONF_StatisticsConvertSaveStep confStatisticsConvertSave = (CONF_StatisticsConvertSaveStep)parentObject;
	return confStatisticsConvertSave.getProcessDbKey();
  }

}
