package com.ibm.db2pm.pwh.model;

/**
 * Use this interface to define a model version to be able to cope with
 * version changes in databases.  
 */
public interface ModelVersion {
	
	/** The copyright notice
	*/
	public static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";
	
	
	/**
	 * Determine if the implemented model versions are same.
	 * @param anOtherModelVersion the version of the other object
	 * @return true if this model version is equal than another model version
	 */
	public boolean equalTo(ModelVersion anOtherModelVersion);
	
	
	/**
	 * Determine if this object is greater than the other model version object.
	 * @param anOtherModelVersion the version of the other object
	 * @return true if this model version is greater than the other model version
	 */
	public boolean greaterThan(ModelVersion anOtherModelVersion);
}
