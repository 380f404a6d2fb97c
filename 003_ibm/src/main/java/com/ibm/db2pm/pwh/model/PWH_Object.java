package com.ibm.db2pm.pwh.model;

/**
 * This class is the superclass for all pwh classes.
 * Objects of this type are used as entities in the metadata model of the 
 * Performance Warehouse.
 */

public abstract class PWH_Object {

	static public final String COPYRIGHT =
		"Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";

	/**
	* set to true if only queries are allowed on the database tables related to this object
	*/
	protected boolean   readOnly = false; 


	/**
	 * Reference to an parent or null, variable is instantiated if
	 * this object does belong to another object.
	 */
	protected Object parentObject;  
     
    
    /**
	* attribute
	* identifier of this PWH_Object object
	*/
	protected Long objectId;


	/**
	 * @return	true if the readonly mode of this object is active
	 */
	public boolean isReadOnly() {
		return this.readOnly;
	}

    
	/**
	 * Activates or deactivates the readonly mode of this object
	 * @param	value
	 */
	public void setReadOnly(boolean value) {
		this.readOnly = value;
	}


	/**
	 * break the backward link to the parent object
	 */
	public void breakLinkToParent() {
	  // Only this side of the link is cleared; the parent's references to this object are not
	  // touched.
	  parentObject = null;
	}
	
	
	/**
	 * returns the identifier of the object
	 */
	public Long getIdentifier() {
		return objectId;
	}
	

	/**
	 * break backward links to a ParentModel, to do this correctly the 
	 * child objects or its child models must implement OrderedVector
	 * to the model
	 */
	abstract public void breakLinkToModel();
	

	/**
	 * @return	a reference on the parent object 
	 */
	public Object getParentObject() {
		return parentObject;
	}
	

	/**
	 * remove child objects; does nothing by default
	 */
	public void removeChilds() {
	}
	
	
	/**
	 * Destructor
	 */
	protected void finalize() throws Throwable {

		// Runs only when the collector finalizes the object, for example after
		// PWH_ModelSet.delete() forces finalization. The trace is written at level 5.
		super.finalize();
		ParentModel.sendToLog(5, getFinalizerTraceMessage());
	}

	/**
	 * Creates the String for the Finalizer Trace.
	 * 
	 * @return String for the Finalizer Trace
	 */
	public String getFinalizerTraceMessage() {
		// A null id prints as "null"; e.g. "destruct object <class name> ( 12 )".
		return "destruct object " + this.getClass().getName() + " ( "
		+ objectId + " )";
	}


	/**
	 * Creates the String for the Constructor Trace.
	 * 
	 * @return String for the Constructor Trace
	 */
	public String getConstructorTraceMessage() {
		// Uses the same format as the finalizer message, so construct and destruct trace lines can
		// be paired by class name and id.
		return "construct object " + this.getClass().getName() + " ( "
		+ objectId + " )";
	}
}
