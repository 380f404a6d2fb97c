package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBEntity;

/**
 * This class represents the base class for all DBEntities belonging to the meta data layer. 
 * It contains global attributes and methods for manipulating them.
 */
public abstract class DBEntityMt extends DBEntity {
	
	/**
	 * This attribute represents the meta data key for an instance of a PWH entity.
	 */
	protected String mtKey = null;
	
	/**
	 * A method to check the mtKey attribute for null and throw a NullPointerException in this case.
	 */
	protected void checkMtKeyForNull() throws NullPointerException {
		
		// Throws with a message rather than returning a flag, so a caller can stop early when no
		// key was set.
		if (this.mtKey == null) {
			throw new NullPointerException("mtKey attribute of DBE_EntityMt class is null!");
		}
	}

	/**
	 * A method to get the value of the mtKey attribute.
	 */
	public String getMtKey() {
		
		return this.mtKey;
	}
	
	/**
	 * A method to set the value of the mtKey attribute.
	 */
	public void setMtKey(String newMtKey) {
		
		// Accepts null. Only checkMtKeyForNull rejects a missing key.
		this.mtKey = newMtKey;
	}

}
