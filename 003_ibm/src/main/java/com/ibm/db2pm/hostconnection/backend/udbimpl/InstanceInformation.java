package com.ibm.db2pm.hostconnection.backend.udbimpl;

/**
 * 
 * Interface for meta info services that need instance specific information
 * (the database partition) to be initialized correctly.
 */
public interface InstanceInformation {
	
	/**
	 * Special predefined value telling that no database partition
	 * related information is needed.
	 */
	public static int INSTANCE_ID_NOT_REQUIRED = Integer.MIN_VALUE;

	
	
	/**
	 * @return the instance id of the database partition the request is addressed to
	 */
	public int getInstanceID();
	
	/**
	 * Sets the instance id of the database partition the request is addressed to. 
	 * @param instanceID the database partition number or <b>INSTANCE_ID_NOT_REQUIRED</b>
	 */
	public void setInstanceID(int instanceID);
	
	
	
	/**
	 * 
	 * @return true if the instance id is needed, false otherwise. If false, the method getInstanceID() should return <b>INSTANCE_ID_NOT_REQUIRED</b>
	 */
	public boolean isInstanceIDRequired();
	
}
