package com.ibm.db2pm.wlm.definitions.model.interfaces;

/**
 * Interface which represents a WLM WORKCLASS
 */

public interface IWorkClassSet extends IModelObjectWithTimeStamps, IRemarkedObject{
	
	/**
	 * @return All work classes which work on this work class set
	 */
	IWorkClass[] getWorkClasses();
	
	/**
	 * @param wc
	 * @return <code>true</code> if <code>wc</code> is a sub WorkClass of this WorkClassSet.
	 */
	boolean containsWorkClass(IWorkClass wc);

	/**
	 * @param wc a work class of this work class set
	 */
	void addWorkClass(IWorkClass wc);
}
