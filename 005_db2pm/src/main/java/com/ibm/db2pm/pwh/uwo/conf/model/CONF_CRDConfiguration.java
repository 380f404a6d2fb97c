package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace_UWO;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.Vector;

/**
 * Model object CRD configuration. <p>
 *
 * It can be built from a DBE object, from the GUI datatransfer object
 * or as a duplicate of another CRD configuration.
 */
public class CONF_CRDConfiguration extends CONF_Object {
									  
	protected String description;
	protected String dbinstance;
	protected String dbname;
	protected String evmonname;
	protected String elapsedTime;
	protected Long maxFiles;
	protected Long maxFileSize;
	protected Long dbPartitionnum;
	protected String monScope;
	protected String flushInterval;
	protected String category;
	
	/**
	 * creator, creation and modification come only from the database entity: assignFromGUI leaves
	 * them unchanged and the duplicating constructor does not copy them.
	 */
	protected String creator;
	protected String creation;
	protected String modification;
	// the attaching objects
	protected Vector vectorCRDConfTrace = null;
	/**
	 * Constructor from DBE to model (init phase).<br>
	 * 
	 * @param upperProcessModel the CONF_SuperModel
	 * @param upperCRDConfiguration the parent CRD configuration
	 * @param dbe_CRDStepConf the imported DBE_CRDStepConf
	 * 
	 * @exception CONF_Exception pass the low-level-exception to a high level
	 */
	public CONF_CRDConfiguration (CONF_SuperModel upperProcessModel,
											  CONF_CRDConfiguration upperCRDConfiguration,
											  DBE_CRDStepConf dbe_CRDStepConf)
					throws CONF_Exception {
		// The superclass gets the configuration entity held inside the step entity;
		// dbe_CRDStepConf must not be null, because it is used before anything else.
		super(upperProcessModel, upperCRDConfiguration, dbe_CRDStepConf.getConfigurationDBE());
		// Every constructor creates the trace list, so it is never null; it must exist before
		// assignFromGUI, which clears and refills it.
		vectorCRDConfTrace = new Vector(8, 8);	
		// Loading from a database entity attaches no traces; they are attached afterwards through
		// add.
		assignFromDBE(dbe_CRDStepConf);
	}
    /**
     * Constructor directly from the GUI datatransfer object.<br>
     * 
     * @param upperProcessModel
     * @param upperStep
     * @param entity the GUI datatransfer object
     * 
     * @exception CONF_Exception
     */
	public CONF_CRDConfiguration(CONF_SuperModel upperProcessModel,
										CONF_CRDStep upperStep,
										GUI_CRDStep_UWO entity) 
					throws CONF_Exception {
		super(upperProcessModel, upperStep, entity);		
		vectorCRDConfTrace = new Vector(8, 8);
		// Besides the simple fields, this rebuilds the trace list from the GUI object's
		// CRDCT_VECTOR.
		assignFromGUI(entity);		
	}
	
    /**
     * Constructor from a CRD step and its DBE object.<br>
     *
     * @param upperProcessModel
     * @param upperStep
     * @param dbe_CRDStepConf
     * 
     * @exception CONF_Exception
     */
	public CONF_CRDConfiguration(CONF_SuperModel upperProcessModel,
											 CONF_CRDStep upperStep,
											 DBE_CRDStepConf dbe_CRDStepConf)
			 		 throws CONF_Exception {
		super(upperProcessModel, upperStep, dbe_CRDStepConf.getConfigurationDBE());
		vectorCRDConfTrace = new Vector(8, 8);
		assignFromDBE(dbe_CRDStepConf);
	}
	
	/**
	 * Constructor duplicates the attributes of a CRDConfiguration
	 * for the new upperStep. Traces are not copied.
	 * 
	 * @param upperProcessModel the generic CONF_SuperModel
	 * @param upperStepModel the CRD step
	 * @param uowCRDConfiguration the configuration to duplicate
	 */
	public CONF_CRDConfiguration(CONF_SuperModel upperProcessModel,
											  CONF_CRDStep upperStepModel,
											  CONF_CRDConfiguration uowCRDConfiguration)
		throws CONF_Exception {
		// The copy shares the String and Long values, which are immutable. Traces, creator,
		// creation and modification are not copied.
		super(upperProcessModel, upperStepModel, uowCRDConfiguration);
		vectorCRDConfTrace = new Vector(8, 8);		
		dbinstance = uowCRDConfiguration.dbinstance;
		dbname = uowCRDConfiguration.dbname;
		dbPartitionnum = uowCRDConfiguration.dbPartitionnum;
		description = uowCRDConfiguration.description;
		elapsedTime = uowCRDConfiguration.elapsedTime;
		evmonname = uowCRDConfiguration.evmonname;
		flushInterval = uowCRDConfiguration.flushInterval;
		category = uowCRDConfiguration.category;
		maxFiles = uowCRDConfiguration.maxFiles;
		maxFileSize = uowCRDConfiguration.maxFileSize;
		monScope = uowCRDConfiguration.monScope;
    }

	/**
	 * Constructor
	 * 
	 * @param upperSuperModel the generic CONF_SuperModel
	 * @param upperGenClass the parent object
	 * @param dbe_CRDStepConf
	 * @throws CONF_Exception
	 */
	public CONF_CRDConfiguration(CONF_SuperModel upperSuperModel, 
                                 			 Object upperGenClass,
                                 			 DBE_CRDStepConf dbe_CRDStepConf) 
      						   throws CONF_Exception {
		// The parent is typed Object, so a call whose parent has the static type
		// CONF_CRDConfiguration or CONF_CRDStep binds to the more specific constructor above
		// instead.
		super(upperSuperModel, upperGenClass, dbe_CRDStepConf.getConfigurationDBE());
		vectorCRDConfTrace = new Vector(8, 8);
		assignFromDBE(dbe_CRDStepConf);
	}
	
	/**
	 * Constructor from a CRD model and a CRD configuration database object.<br>
	 * 
	 * @param upperCRDModel the CRD model
	 * @param customer the parent CRD model
	 * @param dbeCRDConfiguration the database object
	 * 
	 * @exception CONF_Exception pass the low-level-exception to a high-level
	 */
	public CONF_CRDConfiguration (CONF_CRDModel upperCRDModel,
	                              CONF_CRDModel customer,
	                              DBE_CRDConfiguration dbeCRDConfiguration) throws CONF_Exception {
		super(upperCRDModel, customer, dbeCRDConfiguration);	
		vectorCRDConfTrace = new Vector(8, 8);	
		// Here the configuration entity is passed directly, not wrapped in a step entity.
		assignFromDBE(dbeCRDConfiguration);
	}
	/**
	 * Add a CRDConfigurationTrace.
	 * 
	 * @param crdctObject the new CRDConfigurationTrace to attach
	 * @return boolean always true
	 */
	public boolean add(CONF_CRDConfigurationTrace crdctObject) {
		// No duplicate check: the same trace object can be added twice and then appears twice in
		// the GUI list.
		vectorCRDConfTrace.add(crdctObject);
		return true;
	}
	/**
	 * Persistent attribute values overwrites by DBE_object.
	 * 
	 * @param dbe DBE_CRDConfiguration object with values
	 */
	protected void assignFromDBE(DBE_CRDConfiguration dbe) {
		// persistent fields
		dbKey = (Long)dbe.getDbKey();
		description = dbe.getDescription();
		dbinstance = dbe.getDbinstance();
		dbname = dbe.getDbname();
		evmonname = dbe.getEvmonname();
		elapsedTime = dbe.getElapsedTime();
		maxFiles = dbe.getMaxFiles();
		maxFileSize = dbe.getMaxFileSize();
		dbPartitionnum = dbe.getDbPartitionnum();
		monScope = dbe.getMonScope();
		flushInterval = dbe.getFlushInterval();
		category = dbe.getCategory();
		creator = dbe.getCreator();
		creation = dbe.getCreation();
		modification = dbe.getModification();						
	} 
	/**
	 * Persistent attribute values overwrites by DBE_object.
	 * 
	 * @param dbeCRDStepConf DBE_CRDStepConf object with values
	 */
	protected void assignFromDBE(DBE_CRDStepConf dbeCRDStepConf) {
		// persistent fields
		DBE_CRDConfiguration dbeCRDConfiguration = (DBE_CRDConfiguration)dbeCRDStepConf.getConfigurationDBE();		
		// The key must be a Long, or the cast throws ClassCastException.
		dbKey = (Long)dbeCRDConfiguration.getDbKey();
		description = dbeCRDConfiguration.getDescription();
		dbinstance = dbeCRDConfiguration.getDbinstance();
		dbname = dbeCRDConfiguration.getDbname();
		evmonname = dbeCRDConfiguration.getEvmonname();
		elapsedTime = dbeCRDConfiguration.getElapsedTime();
		maxFiles = dbeCRDConfiguration.getMaxFiles();
		maxFileSize = dbeCRDConfiguration.getMaxFileSize();
		dbPartitionnum = dbeCRDConfiguration.getDbPartitionnum();
		monScope = dbeCRDConfiguration.getMonScope();
		flushInterval = dbeCRDConfiguration.getFlushInterval();
		category = dbeCRDConfiguration.getCategory();
		creator = dbeCRDConfiguration.getCreator();
		creation = dbeCRDConfiguration.getCreation();
		modification = dbeCRDConfiguration.getModification();						
	} 
	/**
	 * Assign attribute values from GUI_object to model object.<br>
	 * 
	 * @param uowCRDStep GUI_CRDStep_UWO object with values
	 * 
	 * @exception CONF_Exception pass the low-level-exception to a high level
	 */
	protected void assignFromGUI(GUI_CRDStep_UWO uowCRDStep) throws CONF_Exception {
		
		// Simple attributes (persistent fields)		
		description = (String)uowCRDStep.getString("CRDC_DESCRIPTION");
		// Only the editable fields are taken from the GUI; dbKey and the audit fields keep their
		// current values.
		dbinstance = (String)uowCRDStep.getString("CRDC_DBINSTANCE");
		dbname = (String)uowCRDStep.getString("CRDC_DBNAME");
		evmonname = (String)uowCRDStep.getString("CRDC_EVMONNAME");
		elapsedTime = (String)uowCRDStep.getString("CRDC_ELAPSED_TIME");
		maxFiles = (Long)uowCRDStep.getLong("CRDC_MAX_FILES");
		maxFileSize = (Long)uowCRDStep.getLong("CRDC_MAXFILESIZE");
		dbPartitionnum = (Long)uowCRDStep.getLong("CRDC_DBPARTITIONNUM");
		monScope = (String)uowCRDStep.getString("CRDC_MONSCOPE");
		flushInterval = (String)uowCRDStep.getString("CRDC_FLUSH_INTERVAL");
		category = (String)uowCRDStep.getString("CRDC_CATEGORY");
		
		// dependent objects
		AbstractList vectorCRDC_GUI = new Vector(16, 16);
		// CRDCT_VECTOR must be present and hold only GUI_CRDStepTrace_UWO objects; a null list or
		// any other element type throws in the loop below.
		vectorCRDC_GUI = uowCRDStep.getVector ("CRDCT_VECTOR");
		 
		// rebuild the trace list from the arrived GUI entities
		vectorCRDConfTrace.clear();
		for (Iterator iterator = vectorCRDC_GUI.iterator(); iterator.hasNext();) {
			GUI_CRDStepTrace_UWO uowCRDCT = (GUI_CRDStepTrace_UWO) iterator.next();
			// Each new trace has this configuration as parent, so its assignToDBE takes the
			// configuration id from this object's dbKey.
			CONF_CRDConfigurationTrace modelCRDCT = new CONF_CRDConfigurationTrace(model, this, uowCRDCT);
		    vectorCRDConfTrace.add(modelCRDCT);			
		} 
	}
	/**
     * Assign attribute values from model object to database object.<br>
	 * 
	 * @param dbeCRDStepConf database object holding the configuration DBE
	 */
	protected void assignToDBE(DBE_CRDStepConf dbeCRDStepConf) {
		// The values go into the configuration entity held by the step entity; the step's own
		// fields are not touched.
		DBE_CRDConfiguration dbeCRDConfiguration = (DBE_CRDConfiguration)dbeCRDStepConf.getConfigurationDBE();

		// **** simple attributes (persistent fields)
		dbeCRDConfiguration.setDbKey(dbKey);
		dbeCRDConfiguration.setDescription(description);
		dbeCRDConfiguration.setDbinstance(dbinstance);
		dbeCRDConfiguration.setDbname(dbname);
		dbeCRDConfiguration.setEvmonname(evmonname);
		dbeCRDConfiguration.setElapsedTime(elapsedTime);
		dbeCRDConfiguration.setMaxFiles(maxFiles);
		dbeCRDConfiguration.setMaxFileSize(maxFileSize);
		dbeCRDConfiguration.setDbPartitionnum(dbPartitionnum);
		dbeCRDConfiguration.setMonScope(monScope);
		dbeCRDConfiguration.setFlushInterval(flushInterval);	
		dbeCRDConfiguration.setCategory(category);
		dbeCRDConfiguration.setCreator(creator);
		dbeCRDConfiguration.setCreation(creation);
		dbeCRDConfiguration.setModification(modification);
		
	}
	
	/**
	 * Assign attrbute values from model object to GUI_object.<br>	
	 * 
	 * @param uowCRDStep the dependent GUI-CRDStep object
	 */
	protected void assignToGUI(GUI_CRDStep_UWO uowCRDStep) {
		// simples (persistent)
		uowCRDStep.setString("CRDC_DESCRIPTION",description);
		uowCRDStep.setString("CRDC_DBINSTANCE", dbinstance);
		uowCRDStep.setString("CRDC_DBNAME", dbname);
		uowCRDStep.setString("CRDC_EVMONNAME", evmonname);
		uowCRDStep.setString("CRDC_ELAPSED_TIME",elapsedTime);
		uowCRDStep.setLong("CRDC_MAX_FILES",maxFiles);
		uowCRDStep.setLong("CRDC_MAXFILESIZE",maxFileSize);
		uowCRDStep.setLong("CRDC_DBPARTITIONNUM",dbPartitionnum);
		uowCRDStep.setString("CRDC_MONSCOPE",monScope);	
		uowCRDStep.setString("CRDC_FLUSH_INTERVAL",flushInterval);
		uowCRDStep.setString("CRDC_CATEGORY",category);
		// dependend objects
		// *** CONF_CRDConfigurationTrace to uow-CONF_CRDConfigurationTrace ***
		
		// create a new (temp.) vector to transport the crdct-entities
		Vector vectorCRDCT_GUI = new Vector(vectorCRDConfTrace.size());

		// copy each trace into a GUI object		
		for (Iterator iterator = vectorCRDConfTrace.iterator(); iterator.hasNext();) {
			// Each trace is written to a new GUI object, so edits on the GUI side reach the model
			// only through assignFromGUI.
			GUI_CRDStepTrace_UWO uowCRDCT = new GUI_CRDStepTrace_UWO();
			CONF_CRDConfigurationTrace modelCRDCT = (CONF_CRDConfigurationTrace) iterator.next();
			modelCRDCT.assignToGUI(uowCRDCT);
			vectorCRDCT_GUI.add(uowCRDCT);
		}		
		
		// The key must match the one read in assignFromGUI, so that converting to the GUI and back
		// restores the same traces.
		uowCRDStep.setVector("CRDCT_VECTOR", vectorCRDCT_GUI); 
	}

	/**
	 * Duplicates a trace and adds it to the configuration of the given step.
	 * @param entityTarget the target model
	 * @param upperStep the target step
	 * @param entitySource the trace to duplicate
	 * @return the duplicated trace
	 */
	public CONF_CRDConfigurationTrace copy(CONF_SuperModel entityTarget, 
		  CONF_CRDStep upperStep, 
		  CONF_CRDConfigurationTrace entitySource) throws CONF_Exception {

		// duplicate CRDCT-element
		CONF_CRDConfigurationTrace entityTarget1 = new CONF_CRDConfigurationTrace(entityTarget,upperStep, entitySource);
		// add to the vector
	    upperStep.confCRDConfiguration.getVectorCRDConfTrace().add(entityTarget1);
		return entityTarget1;
	}
	/**
	 * CategoryName
	 * @return String
	 */
	public String getCategory() {
		return category;
	}
	/**
	 * @return Returns the creation.
	 */
	public String getCreation() {
		return this.creation;
	}
	/**
	 * @return Returns the creator.
	 */
	public String getCreator() {
		return this.creator;
	}
	/**
	 * @return Returns the dbinstance.
	 */
	public String getDbinstance() {
		return this.dbinstance;
	}
	/**
	 * @return Returns the dbname.
	 */
	public String getDbname() {
		return this.dbname;
	}
	
	/**
	 * @return Returns the Database Partition Number.
	 */
	public Long getDbPartitionnum() {
		return this.dbPartitionnum;
	}
	
	/**
	 * Description
	 * @return String
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * ElapsedTime
	 * @return String
	 */
	public String getElapsedTime() {
		return elapsedTime;
	}
	/**
	 * @return Returns the evmonname.
	 */
	public String getEvmonname() {
		return this.evmonname;
	}
	/**
	 * FlushInterval
	 * @return String
	 */
	public String getFlushInterval() {
		return flushInterval;
	}
	/**
	 * @return Returns the maxFiles.
	 */
	public Long getMaxFiles() {
		return this.maxFiles;
	}
	/**
	 * @return Returns the maxFileSize.
	 */
	public Long getMaxFileSize() {
		return this.maxFileSize;
	}
	
	/**
	 * @return Returns the modification.
	 */
	public String getModification() {
		return this.modification;
	}
	/**
	 * MonScope
	 * @return String
	 */
	public String getMonScope() {
		return monScope;
	}
	
	
	/**
	 * vectorCRDConfTrace
	 * @return Vector of the attached traces
	 */
	public Vector getVectorCRDConfTrace() {
		// This is the live list, not a copy; adding to it changes this configuration, and copy
		// relies on that.
		return vectorCRDConfTrace;
	}
	/**
	 * @param creation The creation to set.
	 */
	public void setCreation(String creation) {
		this.creation = creation;
	}
	/**
	 * @param creator The creator to set.
	 */
	public void setCreator(String creator) {
		this.creator = creator;
	}
	/**
	 * @param dbname The dbname to set.
	 */
	public void setDbname(String dbname) {
		this.dbname = dbname;
	}

	/**
	 * @param modification The modification to set.
	 */
	public void setModification(String modification) {
		this.modification = modification;
	}
	
	/**
	 * Give an output about the fields of this model instance
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// The parent must be a non-null CONF_Object, because the cast and getDbKey run before any
		// text is built.
		Long parentId = ((CONF_Object) parentObject).getDbKey();
		return "*** CONF_CRDConfiguration ---\n" +
			   super.toString() +		    
			   "dbinstance\t\t= " + dbinstance + "\n" +
			   "dbname\t\t\t= " + dbname + "\n" +
			   "dbPartitionnum\t= " + dbPartitionnum + "\n" +				   
			   "description\t= " + description + "\n" +
			   "elapsedTime\t= " + elapsedTime + "\n" +
			   "evmonname\t\t= " + evmonname + "\n" +
			   "maxFiles\t\t= " + maxFiles + "\n" +
			   "maxFileSize\t= " + maxFileSize + "\n" +
			   "monScope\t\t= " + monScope + "\n" +
			   "flushInterval\t= " + flushInterval + "\n" +			   
			   "--- CONF_CRDConfiguration ***\n"; 
	}
}
