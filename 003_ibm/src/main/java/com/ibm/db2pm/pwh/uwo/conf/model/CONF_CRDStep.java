/*
 * Keeps one CRD step of a process in memory and moves it between the GUI entity, the database
 * entities and copies. The step holds a CONF_CRDConfiguration, built in every constructor, and
 * each assign method handles the step's own fields through the superclass before passing the same
 * entity on to that configuration. insert, update and delete build a fresh DBE_CRDStepConf from
 * current state, and insert and update also write the configuration's traces as
 * DBE_CRDConfigurationTrace rows. The GUI view also depends on the following steps in the chain
 * (next), which assignToGUI and propagateStepSequence walk.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;

import java.sql.Connection;
import java.util.Iterator;
import java.util.Vector;

public class CONF_CRDStep extends CONF_Step {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
										  + "5724-F89\n"
										  + "5724-F90\n"
										  + "5655-J49\n"
										  + "5655-J50\n"
										  + "5697-H82\n\n"
										  + "(C) Copyright Example Vendor 1985, 2009.\n";

	/**
	 * Owned by this step; every constructor creates it, and removeChilds sets it to null.
	 */
	protected CONF_CRDConfiguration confCRDConfiguration;


	/**
	 * Unlike the constructor that takes a CONF_Process parent, this one does not call
	 * assignFromGUI, so GUI values reach the object only through the superclass and configuration
	 * constructors.
	 */
	public CONF_CRDStep(CONF_SuperModel confModel, CONF_Object parent, GUI_CRDStep_UWO guiCRDStep)  throws CONF_Exception {

		super(confModel, parent, guiCRDStep);
		confCRDConfiguration = new CONF_CRDConfiguration(model, this, guiCRDStep);

	}


	public CONF_CRDStep(CONF_SuperModel model, CONF_Object parent, DBE_CRDStepConf dbeCRDStepConf) throws CONF_Exception {

		super(model, parent, dbeCRDStepConf);
		confCRDConfiguration = new CONF_CRDConfiguration(model, this, dbeCRDStepConf);

	}


	/**
	 * Copy constructor: the configuration is copied first, then each source trace is copied in
	 * order through confCRDConfiguration.copy, which is given the new model and this new step.
	 */
	public CONF_CRDStep(CONF_SuperModel confModel, CONF_Object parent, CONF_CRDStep sourceCRDStep) throws CONF_Exception {
		super(confModel, parent, sourceCRDStep);
		confCRDConfiguration = new CONF_CRDConfiguration(confModel, this, sourceCRDStep.confCRDConfiguration);

		//copy source crd traces
		CONF_CRDConfigurationTrace sourceCRDTrace;
		Iterator sourceCRDTraceIter = sourceCRDStep.confCRDConfiguration.getVectorCRDConfTrace().iterator();
		while(sourceCRDTraceIter.hasNext()){
			sourceCRDTrace = (CONF_CRDConfigurationTrace)sourceCRDTraceIter.next();
			confCRDConfiguration.copy(confModel, this,sourceCRDTrace);
		}
	}


	public CONF_CRDStep(CONF_SuperModel confModel, CONF_Process parent, GUI_CRDStep_UWO guiCRDStep)  throws CONF_Exception {

		super(confModel, parent, guiCRDStep);
		confCRDConfiguration = new CONF_CRDConfiguration(model, this, guiCRDStep);
		// Runs after the configuration exists, because assignFromGUI passes the GUI entity on to
		// confCRDConfiguration.
		assignFromGUI(guiCRDStep);

	}


	/**
	 * Does not store the trace; always returns true.
	 * @param	confCRDTrace	the trace (ignored)
	 * @return	always true
	 */
	public boolean add(CONF_CRDConfigurationTrace confCRDTrace) {
		return true;
	}


	protected void assignFromDBE(DBE_CRDStepConf dbeCRDStepConf) {

		super.assignFromDBE(dbeCRDStepConf);
		confCRDConfiguration.assignFromDBE(dbeCRDStepConf);

	}


	protected void assignFromGUI(GUI_CRDStep_UWO guiCRDStep) throws CONF_Exception {

		super.assignFromGUI(guiCRDStep);
		confCRDConfiguration.assignFromGUI(guiCRDStep);

	}


	protected void assignToDBE(DBE_CRDStepConf dbeCRDStepConf) {

		super.assignToDBE(dbeCRDStepConf);
		confCRDConfiguration.assignToDBE(dbeCRDStepConf);

	}


	protected void assignToGUI(GUI_CRDStep_UWO guiCRDStep) {

		super.assignToGUI(guiCRDStep);
		confCRDConfiguration.assignToGUI(guiCRDStep);

		// Reset first so the flag is true only in one case: the next step is a CONF_LoadStep and
		// the step after it is a CONF_ReportStep whose category is "SQL". For the chain CRD, Load,
		// Report("SQL") it becomes true; for CRD, Report it stays false.
		guiCRDStep.isCrdLoadSql = false;

		if (this.next != null) {
			if (this.next instanceof CONF_LoadStep) {
				CONF_Step successor = this.next.getNext();
				if (successor != null) {
					if (successor instanceof CONF_ReportStep) {
						CONF_ReportStep reportStep = (CONF_ReportStep)successor;
						String topnType = reportStep.getConfReportConfiguration().getCategory();
						if ("SQL".equals(topnType)) {
							guiCRDStep.isCrdLoadSql = true;
						}
					}
				}
			}
		}
	}


	/**
	 * Builds the copy through the copy constructor, which also copies the traces, then registers
	 * it with the target process before returning it.
	 */
	public CONF_Step copy(CONF_SuperModel confModel, CONF_Process confProcess) throws CONF_Exception {

	    	CONF_CRDStep copyCRDStep = new CONF_CRDStep(confModel, confProcess, this);
		confProcess.add(copyCRDStep);
		return copyCRDStep;

	}


	public void delete(Connection connection) throws DBE_Exception {

		// Only the step entity's delete is called here; no trace rows are touched in this method.
		DBE_CRDStepConf dbeCRDStepConf = new DBE_CRDStepConf(model.getDbeConfig(), model.getSchemaNameDB2PM());
		assignToDBE(dbeCRDStepConf);
		dbeCRDStepConf.delete(connection);

	}


	public CONF_CRDConfiguration getConfCRDConfiguration() {
		return confCRDConfiguration;
	}


	public void insert(Connection connection) throws DBE_Exception {
		DBE_CRDStepConf dbeCRDStepConf = new DBE_CRDStepConf(model.getDbeConfig(), model.getSchemaNameDB2PM());
		assignToDBE(dbeCRDStepConf);
		dbeCRDStepConf.insert(connection);
		// Copies the entity back after the insert, so any values the insert set on it reach this
		// step and its configuration before the traces are written.
		assignFromDBE(dbeCRDStepConf);

		// insert the traces of the sub model
		CONF_CRDConfigurationTrace confCRDTrace;
		Iterator 				CRDTraceIter = confCRDConfiguration.getVectorCRDConfTrace().iterator();
		DBE_CRDConfigurationTrace dbeCRDConfTrace;
		while(CRDTraceIter.hasNext()) {
			confCRDTrace = (CONF_CRDConfigurationTrace)CRDTraceIter.next();
			// A new trace entity is built for each trace, and assignToDBE fills it before its
			// insert.
			dbeCRDConfTrace = new DBE_CRDConfigurationTrace(model.getDbeConfig(),
							   				model.getSchemaNameDB2PM());
			confCRDTrace.assignToDBE(dbeCRDConfTrace);
			dbeCRDConfTrace.insert(connection);
		}
	}


	public GUIEntity inspect() throws DBE_Exception, CONF_Exception {

		GUI_CRDStep_UWO guiCRDStep = new GUI_CRDStep_UWO();
		assignToGUI(guiCRDStep);
		return guiCRDStep;

	}


	public Vector retrieve() throws DBE_Exception, CONF_Exception {
		Vector vectorConfTraces = confCRDConfiguration.getVectorCRDConfTrace();
		// One GUI entity per trace, in the configuration's trace order; 8 is only the starting
		// capacity.
		Vector vectorGuiEntity = new Vector(8);

		//create a vector with guiEntities which will be returned
		Iterator vectorConfTraceIter = vectorConfTraces.iterator();
		while(vectorConfTraceIter.hasNext()) {
		    CONF_CRDConfigurationTrace confTrace = (CONF_CRDConfigurationTrace)vectorConfTraceIter.next();

		    //inspect the trace and store its gui entity
		    GUI_CRDStepTrace_UWO guiEntity = (GUI_CRDStepTrace_UWO)confTrace.inspect();
		    vectorGuiEntity.add(guiEntity);
		}
		return vectorGuiEntity;
	}


	public void setConfCRDConfiguration(CONF_CRDConfiguration newConfCRDConfiguration) {
		confCRDConfiguration = newConfCRDConfiguration;
	}


	public String toString() {

		StringBuffer strBufStep = new StringBuffer("*** CONF_CRDStep ---");
		strBufStep.append(PWH_CONST.PWH_NL_STR)
			  .append(super.toString());

		// The configuration is null after removeChilds, so it is printed only when present.
		if(confCRDConfiguration != null) {
			strBufStep.append(confCRDConfiguration.toString());
		}

		strBufStep.append("--- CONF_CRDStep ***")
			  .append(PWH_CONST.PWH_NL_STR);

		return strBufStep.toString();

	}


	public void update(Connection connection) throws DBE_Exception {

		DBE_CRDStepConf	dbeCRDStepConf = new DBE_CRDStepConf(model.getDbeConfig(), model.getSchemaNameDB2PM());
		assignToDBE(dbeCRDStepConf);
		dbeCRDStepConf.update(connection);
		Iterator iterCRDTrace = confCRDConfiguration.getVectorCRDConfTrace().iterator();
		CONF_CRDConfigurationTrace confCRDTrace;
		// This single trace entity is reused for all rows; each assignToDBE overwrites its fields
		// before the next insert.
		DBE_CRDConfigurationTrace dbeCRDTrace = new DBE_CRDConfigurationTrace(model.getDbeConfig(), model.getSchemaNameDB2PM());
		// Trace rows are replaced: deleteAll runs once, using the first trace's values, then every
		// trace is inserted. With no traces the delete is keyed by the configuration alone.
		if (iterCRDTrace.hasNext()) {
			confCRDTrace = (CONF_CRDConfigurationTrace)iterCRDTrace.next();
			confCRDTrace.assignToDBE(dbeCRDTrace);
			dbeCRDTrace.deleteAll(connection);
			dbeCRDTrace.insert(connection);
		}
		else {
			dbeCRDTrace.setDbKey(confCRDConfiguration.getDbKey());
			dbeCRDTrace.setCrdcId(confCRDConfiguration.getDbKey());
			dbeCRDTrace.deleteAll(connection);
		}
		while (iterCRDTrace.hasNext()) {
			// insert the remaining records
			confCRDTrace = (CONF_CRDConfigurationTrace)iterCRDTrace.next();
			confCRDTrace.assignToDBE(dbeCRDTrace);
			dbeCRDTrace.insert(connection);
		}
		// Refreshes the step from the updated entity once the trace rows have been rewritten.
		assignFromDBE(dbeCRDStepConf);
		dbeCRDStepConf 	= null;
	}




	/**
	 * propagate step sequence to subsequent steps:
	 * update CONF_LoadStep.confConfLoadStep.dbPartition
	 * update CONF_ReportStep.confReportConfiguration.dbname AND dbpartition
	 * This is a local implementation for this step, CONF_CRDStep.
	 * @param connection
	 */
	public void propagateStepSequence(Connection connection) throws DBE_Exception{
	    // Walks forward to the end of the chain. Each load step gets this configuration's
	    // partition, each report step gets its database name and partition, and every changed step
	    // is updated right away.
	    CONF_Step aStep = this.next;

	    while(aStep != null){
		if (aStep instanceof CONF_LoadStep){
		    ((CONF_LoadStep)aStep).confConfLoadStep.setDbpartition(confCRDConfiguration.getDbPartition());
		    aStep.update(connection);
		} else if (aStep instanceof CONF_ReportStep){
		    ((CONF_ReportStep)aStep).confReportConfiguration.setDbName(confCRDConfiguration.getDbname());
		    ((CONF_ReportStep)aStep).confReportConfiguration.setDbPartition(confCRDConfiguration.getDbPartition());
		    aStep.update(connection);
		}

		aStep= aStep.getNext();
	    }

	    // This check runs only after the forward updates, so a step with a predecessor ends in a
	    // DBE_Exception once those updates are done.
	    if (this.previous != null){
		throw new DBE_Exception("CONF_CRDStep.update(): propagation of attributes to preceding steps failed");
	    }

	    return;

	}

	public void removeChilds(){
		// After this, methods that read confCRDConfiguration other than toString would get a null.
		super.remove(confCRDConfiguration);
		confCRDConfiguration = null;
	}

}   // end CONF_CRDStep
