package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace;

import java.sql.Connection;

/**
 * Model object CRD configuration trace. <p>
 */
public class CONF_CRDConfigurationTrace extends CONF_Object {
	protected String eventType;
	protected String filter;
	
	/**
	 * Constructor from the GUI datatransfer object
	 * @param upperSuperModel
	 * @param upperGen_CRDConfig
	 * @param uowCRDCT
	 */
	public CONF_CRDConfigurationTrace(CONF_SuperModel upperSuperModel,
												   CONF_CRDConfiguration upperGen_CRDConfig,
												   GUI_CRDStepTrace_UWO uowCRDCT)
			  throws CONF_Exception {
		// The parent is a configuration, so assignToDBE later takes the configuration id from the
		// parent's dbKey.
		super(upperSuperModel, upperGen_CRDConfig, uowCRDCT); 
		// assign values from the GUI object
		assignFromGUI(uowCRDCT);
	} 
	
    /**
     * Constructor
     * 
     * @param upperProcessModel
     * @param upperGen_CRDConfig
     * @param dbe_CRDCT
     * 
     * @throws CONF_Exception
     */
	public CONF_CRDConfigurationTrace(CONF_SuperModel upperProcessModel,
												   CONF_CRDConfiguration upperGen_CRDConfig,						      
												   DBE_CRDConfigurationTrace dbe_CRDCT)
   			  throws CONF_Exception {
		super(upperProcessModel, upperGen_CRDConfig, dbe_CRDCT);
		assignFromDBE(dbe_CRDCT);
	}
	/**
	 * Constructor from the GUI datatransfer object with a CRD step as parent
	 * 
	 * @param upperProcessModel the generic CONF_SuperModel
	 * @param upperCRDStep the attaching object
	 * @param uowCRDCT the GUI object
	 * 
	 * @throws CONF_Exception
	 */
	public CONF_CRDConfigurationTrace(CONF_SuperModel upperProcessModel,
												   CONF_CRDStep upperCRDStep,
												   GUI_CRDStepTrace_UWO uowCRDCT)
			throws CONF_Exception {
		// The parent is a step, so assignToDBE later takes the configuration id from the step's
		// configuration.
		super(upperProcessModel, upperCRDStep, uowCRDCT);
		assignFromGUI(uowCRDCT);
	}
	/**
	 * Constructor 
	 * 
	 * @param upperProcessModel the generic CONF_SuperModel
	 * @param upperCRDStep the attaching object
	 * @param dbe_CRDCT the database object
	 * 
	 * @throws CONF_Exception
	 */
	public CONF_CRDConfigurationTrace(CONF_SuperModel upperProcessModel,
												   CONF_CRDStep upperCRDStep,
												   DBE_CRDConfigurationTrace dbe_CRDCT)
			throws CONF_Exception {
		super(upperProcessModel, upperCRDStep, dbe_CRDCT);
		assignFromDBE(dbe_CRDCT);
	}
	/**
	 * Constructor duplicates a CRDConfigurationTrace
	 * 
	 * @param upperProcessModel the generic CONF_SuperModel
	 * @param upperStepModel the attaching CRD step
	 * @param uowCRDCTrace the duplicate assigned object
	 * @throws CONF_Exception
	 */
	public CONF_CRDConfigurationTrace(CONF_SuperModel upperProcessModel,
												   CONF_CRDStep upperStepModel,
												   CONF_CRDConfigurationTrace uowCRDCTrace)
			  throws CONF_Exception {
		// Only eventType and filter are copied; the superclass handles the rest.
		super(upperProcessModel, upperStepModel, uowCRDCTrace);
		eventType = uowCRDCTrace.eventType;
		filter = uowCRDCTrace.filter;
	}
	/**
	 * assign attribute values from database object (only the relevant 
	 * persistent fields)
	 * @param dbe_CRDCT
	 */
	protected void assignFromDBE(DBE_CRDConfigurationTrace dbe_CRDCT) {
		// The key must be a Long, or the cast throws ClassCastException.
		dbKey = (Long)dbe_CRDCT.getDbKey();
		eventType = dbe_CRDCT.getEventType();
		filter = dbe_CRDCT.getFilter();
	} 
	
	/**
	 * Assign attribute values from GUI_object to model object.<br>
	 * 
	 * @param uowCRDCTrace GUI_CRDStepTrace_UWO object with values
	 */
	protected void assignFromGUI(GUI_CRDStepTrace_UWO uowCRDCTrace) {
		// Simple attributes (persistent fields)
		eventType = (String) uowCRDCTrace.getString("CRDCT_EVENTTYPE");
		filter  = (String) uowCRDCTrace.getString("CRDCT_FILTER");
	}
	
	/**
     * Assign attributes from model to database object.<br>
     * The configuration id is taken from the parent object.
     * 
	 * @param dbe_CRDCT
	 */
	protected void assignToDBE(DBE_CRDConfigurationTrace dbe_CRDCT) {
		dbe_CRDCT.setDbKey(dbKey);
		dbe_CRDCT.setEventType(eventType);
		dbe_CRDCT.setFilter(filter);
		// The configuration id depends on the parent type. A step parent must already hold a
		// configuration. Any parent other than a CONF_CRDStep must be a CONF_CRDConfiguration, or
		// the cast throws.
		if (this.parentObject instanceof CONF_CRDStep) {
			dbe_CRDCT.setCrdcId(((CONF_CRDStep) this.parentObject).getConfCRDConfiguration().getDbKey());
		} else {
			dbe_CRDCT.setCrdcId(((CONF_CRDConfiguration) this.parentObject).getDbKey());
		}
	}
	
	/**
	 * Assign object attributes to GUI_object.
	 * 
	 * @param uowCRDCT GUI object
	 */
	protected void assignToGUI(GUI_CRDStepTrace_UWO uowCRDCT) {
		// The model, object and parent identifiers let the GUI object be matched back to this
		// trace and its parent.
		uowCRDCT.setPwhModelId(this.model.getPwhModelId());
		uowCRDCT.setChildModelId(this.model.getConfModelId());
		uowCRDCT.setObjectId(this.objectId);
		uowCRDCT.setParentId(((CONF_Object) this.parentObject).getIdentifier());
		uowCRDCT.setString("CRDCT_EVENTTYPE", eventType);
		uowCRDCT.setString("CRDCT_FILTER", filter);
	}
	
	/**
	 * Instance duplication
	 * @param entityTarget the target model
	 * @param upperStep the target step
	 * @return the duplicated trace
	 */
	public CONF_CRDConfigurationTrace copy(CONF_SuperModel entityTarget, 
		  					   				CONF_CRDStep upperStep) throws CONF_Exception {
		// duplicate object
		CONF_CRDConfigurationTrace entityTarget1 = new CONF_CRDConfigurationTrace(entityTarget, 
																				   			 upperStep,
																				   			 this);
		// add to the step											  			 
        upperStep.add(entityTarget1);
		// The duplicate is attached to upperStep through its add, not to this trace's parent.
		return entityTarget1;
	}
	/**
	 * Get event type for the crdconfiguration trace
	 * @return
	 */
	public String getEventType() { return eventType; }
	/**
	 * Get filter for the crdconfiguration trace
	 * @return
	 */
	public String getFilter() { return filter; }

	/**
	 * Produce GUI-pattern of this object
	 * @see com.ibm.db2pm.pwh.control.GUIEntity#inspect()
	 */
	public GUIEntity inspect() throws DBE_Exception, CONF_Exception 
	{		
		GUI_CRDStepTrace_UWO entity = new GUI_CRDStepTrace_UWO();
		assignToGUI(entity);
		return entity;
	}
	/**
	 * Give an output about the fields of this model instance
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// The parent must be a non-null CONF_Object, because the cast and getDbKey run before any
		// text is built.
		Long parentId = ((CONF_Object) this.parentObject).getDbKey();
		return "*** CONF_CRDConfigurationTrace ---\n"
				+ "eventType\t\t= "
				+ eventType
				+ "\n" + "filter\t\t\t= " + filter
				+ "\n" + 
			  "--- CONF_CRDConfigurationTrace ***\n";
	}
	/**
	 * Update database
	 * @throws DBE_Exception
	 */
	public void update() throws DBE_Exception {
		
		// The model owns the connection; it is not closed here.
		Connection connection = model.getConnection();		
		
		DBE_CRDConfigurationTrace dbe_CRDCT = new DBE_CRDConfigurationTrace(model.getDbeConfig());
		// The entity must be filled, including the parent configuration id, before update sends it
		// to the database.
		assignToDBE(dbe_CRDCT);
		dbe_CRDCT.update(connection);
		// Reads dbKey, eventType and filter back from the entity after the update, so this object
		// holds what the entity holds afterwards.
		assignFromDBE(dbe_CRDCT);
		connection = null;
	}
}
