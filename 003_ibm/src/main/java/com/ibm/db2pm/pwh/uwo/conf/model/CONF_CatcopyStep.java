/*
 * Represents a catalog-copy step and owns one CONF_CatcopyConfiguration, which every constructor
 * builds from the same source: a GUI entity, a step record or another step. Each assign method
 * first lets CONF_Step handle the step fields and then forwards to the configuration, so one
 * DBE_CatcopyStepConf or GUI_CatcopyStep_UWO carries both. insert, update and delete each build a
 * fresh step record from the model's entity configuration, fill it with assignToDBE and run the
 * operation on the model's connection. The step keeps no children, so add stores nothing and
 * retrieve returns an empty vector.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CatcopyStepConf;

import java.sql.Connection;
import java.util.Vector;

public class CONF_CatcopyStep extends CONF_Step {
	
	protected CONF_CatcopyConfiguration confCatcopyConfiguration;

	
	public CONF_CatcopyStep (CONF_SuperModel model,
                       CONF_Object parent,
                       GUI_CatcopyStep_UWO guiEntity) throws CONF_Exception {
		super(model, parent, guiEntity);
		confCatcopyConfiguration = new CONF_CatcopyConfiguration (
                         this.model,
                         this,
                         guiEntity);
	}
	

	/**
	 * init contructor with given DBE_StepConf
	 */
	public CONF_CatcopyStep (CONF_SuperModel model,
	                     CONF_Object parent,
	                     DBE_CatcopyStepConf dbeEntity) throws CONF_Exception {
		super(model, parent, dbeEntity);
		
		confCatcopyConfiguration = new CONF_CatcopyConfiguration (
                               model,
                               this,
                               dbeEntity);
	}
	
	
	public CONF_CatcopyStep (CONF_SuperModel model,
	                     CONF_Object parent,
	                     CONF_CatcopyStep confCatcopyStep) throws CONF_Exception {
		super(model, parent, confCatcopyStep);

		confCatcopyConfiguration = new CONF_CatcopyConfiguration (
									model,
									this,
									confCatcopyStep.confCatcopyConfiguration);
	}


	/**
	 * Constructor for copy or paste operation.
	 * @param model
	 * @param parent The new parent
	 * @param source The modelobject to be copied or cutted
	 * @throws CONF_Exception
     */
	public CONF_CatcopyStep(CONF_SuperModel model,
	                        CONF_Process parent,
	                        GUI_CatcopyStep_UWO source) throws CONF_Exception {
		super(model, parent, source);
		// The configuration constructor already reads the GUI values, and assignFromGUI then reads
		// them again into both the step and its configuration.
		confCatcopyConfiguration = new CONF_CatcopyConfiguration(this.model,this,source);
		assignFromGUI(source);
	}


	/**
	 * Accepts the trace without storing it and always reports success.
	 */
	public boolean add (CONF_CRDConfigurationTrace confCRDConf) {
		
		
		return true;
	}

	protected void assignFromDBE(DBE_CatcopyStepConf dbeStep) {
		super.assignFromDBE (dbeStep);
		confCatcopyConfiguration.assignFromDBE (dbeStep);
	}

	protected void assignFromGUI(GUI_CatcopyStep_UWO guiEntity) throws CONF_Exception {
		super.assignFromGUI(guiEntity);
		confCatcopyConfiguration.assignFromGUI(guiEntity);
	}


	/**
	 * init a DBE_CatcopyStepConf with current values.
	 */
	protected void assignToDBE (DBE_CatcopyStepConf dbeEntity) {
		super.assignToDBE(dbeEntity);
		confCatcopyConfiguration.assignToDBE (dbeEntity);
	}
	
	
	protected void assignToGUI(GUI_CatcopyStep_UWO uwo) {
		super.assignToGUI(uwo);
		confCatcopyConfiguration.assignToGUI(uwo);
	}
	
	
	public CONF_Step copy (CONF_SuperModel model, CONF_Process parent) throws CONF_Exception {
		// The copy constructor also copies the configuration, and the new step is added to the new
		// parent before it is returned.
		CONF_Step copy = (CONF_Step)new CONF_CatcopyStep (
		                                   model,
		                                   parent,
		                                   this);
		parent.add (copy);
		
		return copy;
	}
		
	public void delete() throws DBE_Exception {
		DBE_CatcopyStepConf dbeCrdStepConf =
			new DBE_CatcopyStepConf(this.model.getDbeConfig());
			// The delete works from a record filled with this step's current values, including the
			// configuration's dbKey.
			this.assignToDBE (dbeCrdStepConf);
			dbeCrdStepConf.delete (model.getConnection());
	}
	

	/**
	 * @return the confCatcopyConfiguration.
	 */
	public CONF_CatcopyConfiguration getConfCatcopyConfiguration() {
		return confCatcopyConfiguration;
	}


	public void insert() throws DBE_Exception {
		DBE_CatcopyStepConf dbeTable = new DBE_CatcopyStepConf(this.model.getDbeConfig());
		this.assignToDBE (dbeTable);

		dbeTable.insert (this.model.getConnection());
		
		// Reading the record back after the insert brings any values the insert left in it,
		// including dbKey, into the step and its configuration.
		this.assignFromDBE (dbeTable);

		this.assignFromDBE (dbeTable);

		}

	
	
	public GUIEntity inspect() throws DBE_Exception, CONF_Exception {
		// The entity returned here has no object id; callers such as CONF_CatcopyModel.inspect set
		// it.
		GUI_CatcopyStep_UWO guiEntity = new GUI_CatcopyStep_UWO();
		
		this.assignToGUI (guiEntity);
		
		return guiEntity;
		
	}

	
	
	/**
	 * returns an empty Vector.
	 */
	public Vector retrieve() throws DBE_Exception, CONF_Exception {
		return new Vector(8);
	}


	
	public String toString() {
		String returnString = null;
		
		returnString = "*** CONF_CatcopyStep ---\n" +
					   super.toString() +
					   this.confCatcopyConfiguration.toString() +
		               "--- CONF_CatcopyStep ***\n";
		return returnString;
	}
	

	public void update() throws DBE_Exception {
		Connection conn = this.model.getConnection();
		DBE_CatcopyStepConf dbeTable = new DBE_CatcopyStepConf(this.model.getDbeConfig());
		this.assignToDBE (dbeTable);
		dbeTable.update (conn);
		
		// As with insert, the record is read back after writing, so the step reflects what the
		// update left in it.
		this.assignFromDBE (dbeTable);
		
		conn = null;
	}


    /**
     * overridden method to remove child -
     * there are no child objects to remove.
     */
    public void removeChilds() {
        ; // no sub objects to remove
    }

}
