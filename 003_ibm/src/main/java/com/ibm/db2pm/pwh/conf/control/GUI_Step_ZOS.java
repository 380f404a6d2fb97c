package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * Contract for steps that carry a GUI_Step entity with an object id and a parent id. isCompatible
 * compares attribute values only and ignores both ids, so copies under different processes can
 * still count as compatible.
 */
public interface GUI_Step_ZOS
{

	/*
	 *    Mandatory Copyright notice
	 */
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";
	
	/**
	 * Creates the model object for this step.
	 * @param superModel the super model
	 * @param parent the process owning the step
	 * @return the created step model object
	 * @throws CONF_Exception
	 */
	public CONF_Step createStepModelObject(CONF_SuperModel superModel, CONF_Process parent) throws CONF_Exception;

	/**
	 * 
	 * @param obj
	 * @return true, if the given object contains the same attribute values as this object, without comparing the object id and parent id.
	 */
	public boolean isCompatible(Object obj);
	
	/**
	 * create a new GUI_Step object
	 * @return the new GUI_Step object
	 */
	public GUI_Step factory();
	
	/**
	 * @return Returns the stepGuiEntity.
	 */
	public GUI_Step getStepGuiEntity();	
	
	/**
	 * @return Returns the objectId.
	 */
	public Long getObjectId();
	
	/**
	 * @return Returns the parentId.
	 */
	public Long getParentId();
	
} // of class GUI_Step_ZOS
