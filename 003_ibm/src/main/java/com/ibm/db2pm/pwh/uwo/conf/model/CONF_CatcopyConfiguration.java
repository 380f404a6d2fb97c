/*
 * Holds one catalog-copy configuration: instance, database, category, partition number and name,
 * description, and the creator, creation and modification stamps. It moves these values between
 * persistence entities, the GUI entity and other instances. Each constructor passes its parent and
 * source to the CONF_Object super constructor and then fills the fields through the matching
 * assignFrom method. assignToDBE and assignToGUI write the values back out. A database entity
 * arrives either directly as a DBE_CatcopyConfiguration or wrapped in a DBE_CatcopyStepConf, whose
 * getConfigurationDBE result is unwrapped first.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CatcopyStep_UWO;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CatcopyConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CatcopyStepConf;

public class CONF_CatcopyConfiguration extends CONF_Object {

	protected String description;
	protected String dbinstance;
	protected String dbname;
	protected String category;
	protected Short dbPartitionnum; // Numerische Partition (mit Tabellennamen verbunden)
	protected String dbPartition; // reine DB-Partition
	protected String creator;
	protected String creation;
	protected String modification;
	
	/**
	 * init constructor with a configuration as parent
	 */
	public CONF_CatcopyConfiguration (CONF_SuperModel model,
	                                  CONF_CatcopyConfiguration sameParent,
	                                  DBE_CatcopyStepConf dbeCatcopyStepConf
	                                   ) throws CONF_Exception {
		// The super constructor gets the configuration entity wrapped in the step record, not the
		// step record itself, and that same entity then supplies the field values.
		super (model, sameParent, dbeCatcopyStepConf.getConfigurationDBE());
		
		assignFromDBE (dbeCatcopyStepConf);
	}
	
	
	

	/**
	 * init constructor with given parent
	 */
	public CONF_CatcopyConfiguration (CONF_SuperModel model,
	                                  CONF_CatcopyStep parent,
	                                  GUI_CatcopyStep_UWO guiCatcopyStep) throws CONF_Exception {
		// Only the CAT_ keys of the GUI entity are read, so creator, creation and modification are
		// not filled by this constructor.
		super (model, parent, guiCatcopyStep);
		
		assignFromGUI (guiCatcopyStep);
	}
	
	

	/**
	 * init constructor with given parent
	 */
	public CONF_CatcopyConfiguration (CONF_SuperModel model,
	                                  CONF_CatcopyStep parent,
	                                  DBE_CatcopyStepConf dbeCatcopyStepConf
	                                  ) throws CONF_Exception {
		super (model, parent, dbeCatcopyStepConf.getConfigurationDBE());


		assignFromDBE (dbeCatcopyStepConf);
	}


	/**
	 * copy constructor
	 */
	public CONF_CatcopyConfiguration (CONF_SuperModel model,
									  CONF_CatcopyStep parent,
									  CONF_CatcopyConfiguration source
									   ) throws CONF_Exception {
		super (model, parent, source);

		// Only the six descriptive values are taken from source; creator, creation and
		// modification are not copied here.
		this.dbinstance = source.dbinstance;
		this.dbname = source.dbname;
		this.dbPartitionnum = source.dbPartitionnum;
		this.description = source.description;
		this.category = source.category;
		this.dbPartition = source.dbPartition;
   }


	/**
	 * init constructor with given config since of init of configchild
	 */
	public CONF_CatcopyConfiguration (CONF_SuperModel model,
	                                  Object sameParent,
	                                  DBE_CatcopyStepConf dbeCatcopyStepConf
	                                  ) throws CONF_Exception {
		// Takes the parent as a plain Object; an argument statically typed as
		// CONF_CatcopyConfiguration selects the more specific overload instead, which does the
		// same work.
		super (model, sameParent, dbeCatcopyStepConf.getConfigurationDBE());
		
		assignFromDBE (dbeCatcopyStepConf);
	}

	
	
	



	/**
	 *   init constructor with the model as parent
	 */
	public CONF_CatcopyConfiguration (CONF_CatcopyModel model,
									  CONF_CatcopyModel createdParent,
									  DBE_CatcopyConfiguration dbeCatcopyConfiguration
									 ) throws CONF_Exception {

	   // CONF_CatcopyModel uses this constructor and passes itself as both model and parent.
	   super (model, createdParent, dbeCatcopyConfiguration);

	   assignFromDBE (dbeCatcopyConfiguration);
	}




	/**
	 * copy data of dbrConfiguration
	 */
	protected void assignFromDBE(DBE_CatcopyConfiguration dbeCcopyConfiguration) {
		
		// The cast requires getDbKey to return a Long or null, and any other type fails with
		// ClassCastException. dbKey is the inherited key field, which assignToDBE also writes
		// back.
		this.dbKey = (Long) dbeCcopyConfiguration.getDbKey();
		this.description = dbeCcopyConfiguration.getDescription();
		this.dbinstance = dbeCcopyConfiguration.getDbinstance();
		this.dbname = dbeCcopyConfiguration.getDbname();
		this.category = dbeCcopyConfiguration.getCategory();
		this.dbPartitionnum = dbeCcopyConfiguration.getDbpartitionnum();
		this.creator = dbeCcopyConfiguration.getCreator();
		this.creation = dbeCcopyConfiguration.getCreation();
		this.modification = dbeCcopyConfiguration.getModification();
		this.dbPartition = dbeCcopyConfiguration.getDbpartition();
	}
	
	
	
	
	/**
	 * copy data of dbrConfiguration from superobject
	 */
	protected void assignFromDBE(DBE_CatcopyStepConf dbeCatcopyStepConf) {
		// The wrapped entity must be a DBE_CatcopyConfiguration; otherwise the cast throws
		// ClassCastException and the calling constructor fails.
		assignFromDBE ((DBE_CatcopyConfiguration)dbeCatcopyStepConf.getConfigurationDBE());
	}
	
	
	/**
	 * init a CONF_CatcopyConfiguration with current values.
	 */
	protected void assignFromGUI (GUI_CatcopyStep_UWO guiCatcopyStep) {
		// These six keys are the same ones assignToGUI writes, so a round trip from this object to
		// the GUI and back keeps exactly these fields.
		this.description = guiCatcopyStep.getString("CAT_DESCRIPTION");
		this.dbinstance = guiCatcopyStep.getString("CAT_DBINSTANCE");
		this.dbname = guiCatcopyStep.getString("CAT_DBNAME");
		this.category = guiCatcopyStep.getString("CAT_CATEGORY");
		this.dbPartitionnum = guiCatcopyStep.getShort("CAT_DBPARTITIONNUM");
		this.dbPartition = guiCatcopyStep.getString("CAT_DBPARTITION");
	}
	
	
	/**
	 * init a DBE_CatcopyStepConf with current values.
	 */
	protected void assignToDBE (DBE_CatcopyStepConf dbeCatcopyStepConf) {
		// Values go into the configuration entity held by the caller's step record, so that record
		// carries all ten fields afterwards, including dbKey and the three stamps.
		DBE_CatcopyConfiguration dbeCatcopyConfiguration = (DBE_CatcopyConfiguration)dbeCatcopyStepConf.getConfigurationDBE();
		
		dbeCatcopyConfiguration.setDbKey (this.dbKey);
		dbeCatcopyConfiguration.setDescription (this.description);
		dbeCatcopyConfiguration.setDbinstance (this.dbinstance);
		dbeCatcopyConfiguration.setDbname(this.dbname);
		dbeCatcopyConfiguration.setCategory (this.category);
		dbeCatcopyConfiguration.setDbpartitionnum (this.dbPartitionnum);
		dbeCatcopyConfiguration.setCreator(this.creator);
		dbeCatcopyConfiguration.setCreation(this.creation);
		dbeCatcopyConfiguration.setModification(this.modification);
		dbeCatcopyConfiguration.setDbpartition(this.dbPartition);
	}
	
	
	/**
	 * Writes the same six CAT_ keys that assignFromGUI reads; dbKey and the stamp fields are not
	 * passed to the GUI.
	 */
	protected void assignToGUI (GUI_CatcopyStep_UWO guiCatcopyStep) {
		guiCatcopyStep.setString ("CAT_DESCRIPTION", this.description);
		guiCatcopyStep.setString ("CAT_DBINSTANCE", this.dbinstance);
		guiCatcopyStep.setString("CAT_DBNAME", this.dbname);
		guiCatcopyStep.setString("CAT_CATEGORY", this.category);
		guiCatcopyStep.setShort ("CAT_DBPARTITIONNUM", this.dbPartitionnum);
		guiCatcopyStep.setString("CAT_DBPARTITION", this.dbPartition);
	}

	
	public CONF_CRDConfigurationTrace copy (CONF_SuperModel model,
			CONF_CRDStep parent, 
			CONF_CRDConfigurationTrace source) throws CONF_Exception {
		// Builds a trace copy under the given CRD step and appends it to that step's configuration
		// trace vector, so the copy is registered with its parent before it is returned; this
		// object's own fields are neither read nor changed.
		CONF_CRDConfigurationTrace copy =
    		new CONF_CRDConfigurationTrace (model, parent, source);
		parent.confCRDConfiguration.getVectorCRDConfTrace().add (copy);
		return copy;
	}

	/**
	 * @return Returns the category.
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * @return Returns the creation.
	 */
	public String getCreation() {
		return creation;
	}

	/**
	 * @return Returns the creator.
	 */
	public String getCreator() {
		return creator;
	}

	/**
	 * @return Returns the dbinstance.
	 */
	public String getDbinstance() {
		return dbinstance;
	}

	/**
	 * @return Returns the dbname.
	 */
	public String getDbname() {
		return dbname;
	}

	/**
	 * @return Returns the dbPartitionnum.
	 */
	public Short getDbPartitionnum() {
		return dbPartitionnum;
	}

	/**
	 * @return Returns the description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return Returns the modification.
	 */
	public String getModification() {
		return modification;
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

	public String toString() {
		StringBuffer returnString = new StringBuffer ();
		
		// The dump wraps the superclass output in start and end markers and adds the six
		// descriptive fields, one per tab-aligned line; creator, creation and modification are
		// left out.
		returnString.append ("*** CONF_CatcopyConfiguration ---\n")
		            .append (super.toString())
		            .append ("dbinstance\t\t= ").append(dbinstance).append("\n")
		            .append ("dbname\t\t\t= ").append (dbname).append("\n")
		            .append ("dbPartitionnum\t= ").append (dbPartitionnum).append("\n")
		            .append ("description\t= ").append(description).append("\n")
		            .append ("category\t\t= ").append(category).append("\n")
        			.append ("dbPartition\t= ").append(dbPartition).append("\n")
        			.append ("--- CONF_CatcopyConfiguration ***\n");

		return returnString.toString();
	}

	/**
	 * @return Returns the dbPartition.
	 */
	public String getDbPartition() {
		return dbPartition;
	}

	/**
	 * @param dbPartition The dbPartition to set.
	 */
	public void setDbPartition(String dbPartition) {
		this.dbPartition = dbPartition;
	}
}
