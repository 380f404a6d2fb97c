package com.ibm.db2pm.framework.basic;

/*
 * FrameKey is used to uniquely identify a window.
 */
public interface FrameKey
{
	public String getHelpID();

	public String getPersistencyKey();
	
	/**
	 * Implicitly public, like every interface method, though declared without the modifier.
	 */
	boolean equalsUnique(Object an_object);
}
