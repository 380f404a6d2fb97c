package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.services.model.base.IDebugPrintable;

/**
 * Top level abstraction of a model object
 */

public interface IModelObject extends IDebugPrintable {
	
	/**
	 * @return the name of the model object
	 */
	String getName();
	
	/**
	 * @return the name of the database this model object is associated to
	 */
	String getDatabaseName();
	
	/**
	 * @return the database internal identifier of this object
	 */
	int getId();
}
