package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportFilter;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportSort;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;

import java.sql.Connection;
import java.util.Iterator;

/**
 * Description: The CONF_ReportStep class has attributes and methods
 *              to represent the conf object entity
 * 
 *              Package: pwh.uwo.conf.model
 *              Class: CONF_ReportStep
 */
public class CONF_ReportStep extends CONF_Step
{
	
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	
	/**
	 * This defaults to false and changes only through setObsolete.
	 */
	protected boolean				obsolete = false;
	protected CONF_ReportConfiguration	confReportConfiguration;

  /**
   * Construct a CONF_ReportStep object from a GUI_ReportStep object
   *
   * @param model Model the conf object belongs to
   * @param parent Parent the conf object belongs to
   * @param guiReportStep GUI_ReportStep object to create conf object from
   * @throws CONF_Exception
   */
  public CONF_ReportStep(CONF_SuperModel model, CONF_Object parent, GUI_ReportStep_UWO guiReportStep) throws CONF_Exception
  {
    super(model, parent, guiReportStep);

    // The configuration must exist before assignFromGUI, which delegates to it. The reverse order
    // throws a NullPointerException.
    this.confReportConfiguration = new CONF_ReportConfiguration(this.model, this, guiReportStep);
    
   
    assignFromGUI(guiReportStep);
  }

  /**
   * Construct a CONF_ReportStep object from a DBE_ReportStep object
   *
   * @param model Model the conf object belongs to
   * @param parent Parent the conf object belongs to
   * @param dbeReportStepConf DBE_ReportStepConf object to create conf object from
   * @throws CONF_Exception
   */
  public CONF_ReportStep(CONF_SuperModel model, CONF_Object parent, DBE_ReportStepConf dbeReportStepConf) throws CONF_Exception
  {
    super(model, parent, dbeReportStepConf);
    // The configuration reads from the same entity as the step itself.
    this.confReportConfiguration = new CONF_ReportConfiguration(model, this, dbeReportStepConf);
  }
  
  /**
   * Construct a CONF_ReportStep from a CONF_ReportStep which is used for import
   * functionality.
   * 
   * @param confModel CONF_SuperModel the conf object belongs to
   * @param parent Parent the conf object belongs to
   * @param sourceReportStep CONF_ReportStep used as template for conf object
   * @throws CONF_Exception
   */
  public CONF_ReportStep(CONF_SuperModel confModel, CONF_Object parent, CONF_ReportStep sourceReportStep) throws CONF_Exception {
      
	  super(confModel, parent, sourceReportStep);
	  
	  // The configuration copy comes first, since the filter and sort copies below are added
	  // through it. Filters and sorts are copied one at a time, in source order.
	  this.confReportConfiguration = new CONF_ReportConfiguration(confModel, this, sourceReportStep.confReportConfiguration);
	  
	  Iterator sourceReportFilterIter = sourceReportStep.confReportConfiguration.getVectorReportFilter().iterator();
	  while (sourceReportFilterIter.hasNext()){
		  CONF_ReportFilter sourceReportFilter = (CONF_ReportFilter)sourceReportFilterIter.next();
		  confReportConfiguration.copy(confModel, this, sourceReportFilter);
	  }
	  
	  Iterator sourceReportSortIter = sourceReportStep.confReportConfiguration.getVectorReportSort().iterator();
	  while (sourceReportSortIter.hasNext()){
		  CONF_ReportSort sourceReportSort = (CONF_ReportSort)sourceReportSortIter.next();
		  confReportConfiguration.copy(confModel, this, sourceReportSort);
	  }
	  
  };  

  /**
   * assigns database entity values to object attributes
   *
   * @param dbeReportStepConf database entity
   */
  protected void assignFromDBE(DBE_ReportStepConf dbeReportStepConf)
  {
    super.assignFromDBE(dbeReportStepConf);
    
    this.confReportConfiguration.assignFromDBE(dbeReportStepConf);
  }

  /**
   * assigns gui entity values to object attributes
   *
   * @param guiReportStep gui_model Model containing values
   */
  protected void assignFromGUI(GUI_ReportStep_UWO guiReportStep) throws CONF_Exception
  {
	    super.assignFromGUI(guiReportStep);

	    this.confReportConfiguration.assignFromGUI(guiReportStep);
  }

  /**
   * assigns object attributes to database entity
   *
   * @param dbeReportStepConf database entity
   */
  protected void assignToDBE(DBE_ReportStepConf dbeReportStepConf)
  {
	  super.assignToDBE(dbeReportStepConf);
	    
	  this.confReportConfiguration.assignToDBE(dbeReportStepConf);
  }

  /**
   * assigns object attributes to gui entity
   *
   * @param guiReportStep gui_model Model containing values
   */

  protected void assignToGUI(GUI_ReportStep_UWO guiReportStep)
  {
	  super.assignToGUI(guiReportStep);
	  
	  this.confReportConfiguration.assignToGUI(guiReportStep);
  }

	/**
	 * Construct a CONF_Step from this step but for another Process.
	 * 
	 * @param confModel CONF_Model the conf object belongs to
	 * @param confProcess Process which will be the parent of the copied conf object
	 * @return CONF_Step the copied conf object
	 * @throws CONF_Exception will be thrown if a CONF_ReportStep cannot be created 
	 */
	public CONF_Step copy(CONF_SuperModel confModel, CONF_Process confProcess) throws  CONF_Exception {	
	    CONF_ReportStep copyReportStep = new CONF_ReportStep(confModel, confProcess, this);
	    // On return the copy is already added to the target process.
	    confProcess.add(copyReportStep);
	    return copyReportStep;		
	}

  public void delete(Connection con)
    throws DBE_Exception
  {
    DBE_ReportStepConf dbeReportStepConf = new DBE_ReportStepConf(model.getDbeConfig(), model.getSchemaNameDB2PM());

    this.assignToDBE(dbeReportStepConf);

    // Only the step configuration entity is deleted here; this method does not touch filter or
    // sort rows.
    dbeReportStepConf.delete(con);
  }
  
  /**
   * @return Returns the confReportConfiguration.
   */
  public CONF_ReportConfiguration getConfReportConfiguration() {
    return confReportConfiguration;
  }

  public void insert(Connection con)
    throws DBE_Exception
  {
    DBE_ReportStepConf dbeReportStepConf = new DBE_ReportStepConf(model.getDbeConfig(), model.getSchemaNameDB2PM());
    
    // The model version is set on the entity before the insert.
    dbeReportStepConf.setModelVersion(model.getModelVersion());
    
    this.assignToDBE(dbeReportStepConf);

    dbeReportStepConf.insert(con);
    
    // The entity is refreshed right after the step insert and before the loops below. This lets
    // each filter and sort copy the configuration key into its rcId from the values the insert
    // produced.
    this.assignFromDBE(dbeReportStepConf);
    
    dbeReportStepConf = null;
    
    Iterator reportFilterIter =
    	this.confReportConfiguration.getVectorReportFilter().iterator();
    while (reportFilterIter.hasNext()){
    	CONF_ReportFilter reportFilter =
    		(CONF_ReportFilter)reportFilterIter.next();
    	// Each row gets its own entity here. The update method instead reuses one entity per table
    	// and relies on assignToDBE to overwrite every field it sets.
    	DBE_ReportFilter dbeReportFilter = 
    		new DBE_ReportFilter(model.getDbeConfig(), model.getSchemaNameDB2PM());
    	reportFilter.assignToDBE(dbeReportFilter);
    	dbeReportFilter.insert(con);
    }
    
    Iterator reportSortIter =
    	this.confReportConfiguration.getVectorReportSort().iterator();
    while (reportSortIter.hasNext()){
    	CONF_ReportSort reportSort =
    		(CONF_ReportSort)reportSortIter.next();
    	DBE_ReportSort dbeReportSort = 
    		new DBE_ReportSort(model.getDbeConfig(), model.getSchemaNameDB2PM());
    	reportSort.assignToDBE(dbeReportSort);
    	dbeReportSort.insert(con);
    }
  }

  public GUIEntity inspect()
    throws DBE_Exception, CONF_Exception
  {
    GUI_ReportStep_UWO guiReportStep = new GUI_ReportStep_UWO();

    this.assignToGUI(guiReportStep);


    return guiReportStep;
  }
  
  /**
   * @return Returns the obsolete.
   */
  public boolean isObsolete() {
    return obsolete;
  }

  /**
   * @param newObsolete The obsolete to set.
   */
  public void setObsolete(boolean newObsolete) {
  	obsolete = newObsolete;
  }
  
  public String toString()
  {
	  StringBuffer strBufStep = new StringBuffer("*** CONF_ReportStep ---" + PWH_CONST.PWH_NL_STR
	      + super.toString());

	    if (this.confReportConfiguration != null)
	    {
	    	strBufStep.append(this.confReportConfiguration.toString());
	    }

	    strBufStep.append("--- CONF_ReportStep ***" + PWH_CONST.PWH_NL_STR);

	    return strBufStep.toString();
	  }

  public void update(Connection con)
    throws DBE_Exception
  {
    DBE_ReportStepConf dbeReportStepConf = new DBE_ReportStepConf(model.getDbeConfig(), model.getSchemaNameDB2PM());
    
    dbeReportStepConf.setModelVersion(model.getModelVersion());
    
    this.assignToDBE(dbeReportStepConf);

    dbeReportStepConf.update(con);


    // Filters use a replace-all scheme: every stored filter for this configuration is deleted,
    // then the current list is inserted again. An empty list leaves no filter rows. Both steps run
    // on the given connection, so atomicity depends on its transaction handling.
    DBE_ReportFilter dbeReportFilter = 
    	new DBE_ReportFilter(model.getDbeConfig(), model.getSchemaNameDB2PM());
    // Setting rcId before deleteAll limits the delete to this configuration's rows.
    dbeReportFilter.setRcId(confReportConfiguration.getDbKey());
    dbeReportFilter.deleteAll(con);
    
    Iterator iterReportFilter =
    	this.confReportConfiguration.getVectorReportFilter().iterator();
    while (iterReportFilter.hasNext())
    {
    	CONF_ReportFilter confReportFilter =
    		(CONF_ReportFilter) iterReportFilter.next();
    	confReportFilter.assignToDBE(dbeReportFilter);
    	dbeReportFilter.insert(con);
    }


    // Sorts use the same delete-then-reinsert scheme as filters.
    DBE_ReportSort dbeReportSort = 
    	new DBE_ReportSort(model.getDbeConfig(), model.getSchemaNameDB2PM());
    dbeReportSort.setRcId(confReportConfiguration.getDbKey());
    dbeReportSort.deleteAll(con);
    
    Iterator iterReportSort =
    	this.confReportConfiguration.getVectorReportSort().iterator();
    while (iterReportSort.hasNext())
    {
    	CONF_ReportSort confReportSort =
    		(CONF_ReportSort) iterReportSort.next();
    	confReportSort.assignToDBE(dbeReportSort);
    	dbeReportSort.insert(con);
    }
    
    this.assignFromDBE(dbeReportStepConf);

    dbeReportStepConf = null;
  }
  
  /**
   * This pushes the database name and partition outward. Earlier load steps get the partition,
   * earlier CRD steps get the name and partition, and other earlier step types are passed over.
   * Every later step must be a report step. Otherwise a DBE_Exception is thrown after the steps
   * already visited have been updated on the connection.
   */
  public void propagateStepSequence(Connection con) throws DBE_Exception {
	  
	  CONF_Step aStep;
	  
	  aStep = previous;
	  while (aStep != null){
		  if (aStep instanceof CONF_LoadStep){
			  ((CONF_LoadStep)aStep).confConfLoadStep.setDbpartition(confReportConfiguration.getDbPartition());
			  aStep.update(con);
		  }else if (aStep instanceof CONF_CRDStep){
			  ((CONF_CRDStep)aStep).confCRDConfiguration.setDbname(confReportConfiguration.getDbName());
			  ((CONF_CRDStep)aStep).confCRDConfiguration.setDbPartition(confReportConfiguration.getDbPartition());
			  aStep.update(con);
		  }
		  aStep = aStep.getPrevious();
	  }

	  aStep = next;
	  while (aStep != null){
		  if (aStep instanceof CONF_ReportStep){		  
			  ((CONF_ReportStep)aStep).confReportConfiguration.setDbName(confReportConfiguration.getDbName());
			  ((CONF_ReportStep)aStep).confReportConfiguration.setDbPartition(confReportConfiguration.getDbPartition());
			  aStep.update(con);
		  }else{
			  throw new DBE_Exception("CONF_ReportStep.propagate(): propagation of attributes to succeeding steps failed");
		  }
		  aStep = aStep.getNext();
	  }

  }

  /**
   * After this the configuration is null, so insert, update, delete and the assign methods throw a
   * NullPointerException. Only toString checks for it.
   */
  public void removeChilds() {
    super.remove(confReportConfiguration);
    confReportConfiguration = null;
  }

}
