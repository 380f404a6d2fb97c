package com.ibm.db2pm.wlm.definitions.model.interfaces;

import com.ibm.db2pm.services.model.base.IDebugPrintable;
import com.ibm.db2pm.wlm.definitions.model.Database;

/**
 * This interface represents the DB2 WLM model!
 */

public interface IModel extends IDebugPrintable {
	
	/**
	 * @return the database that is representated with this model object
	 */
	Database getDatabase();
	
	/**
	 * @return all objects in the model, except the database
	 */
	IModelObject[] getAllObjects();
	
	/**
	 * Should match getServiceClasses().length. Valid indices for getServiceClass(int) run from 0
	 * to this value minus one.
	 */
	int getNumberOfServiceClasses();
	
	/**
	 * Holds both super and sub service classes. Use getServiceClasses(int) to filter by parent.
	 */
	IServiceClass[] getServiceClasses();
	
	/**
	 * @param index
	 *            the index of the service class in the array
	 * @return the service class with index <code>index</code>
	 * @throws ArrayIndexOutOfBoundsException
	 *             if the passed index is not in the array bounds
	 */
	IServiceClass getServiceClass(int index);
	
	/**
	 * @param superServiceClassId -&gt; if this is &gt; -1 only the subclasses
	 * 		of the superclass with given id are returned
	 * 		if the Integer = -1 the top level superclasses are returned
	 * @return The list of the service classes with the given super service class id
	 */
	IServiceClass[] getServiceClasses(int superServiceClassId);
	
	/**
	 * Should match getThresholds().length, which bounds the index for getThreshold(int).
	 */
	int getNumberOfThresholds();
	
	/**
	 * Same order as the indices accepted by getThreshold(int).
	 */
	IThreshold[] getThresholds();
	
	/**
	 * @param index
	 *            the index of the threshold in the array
	 * @return the threshold with index <code>index</code>
	 * @throws ArrayIndexOutOfBoundsException
	 *             if the passed index is not in the array bounds
	 */
	IThreshold getThreshold(int index);
	
	/**
	 * Should match getWorkActions().length, which bounds the index for getWorkAction(int).
	 */
	int getNumberOfWorkActions();
	
	/**
	 * Same order as the indices accepted by getWorkAction(int).
	 */
	IWorkAction[] getWorkActions();
	
	/**
	 * @param index
	 *            the index of the workaction in the array
	 * @return the workaction with index <code>index</code>
	 * @throws ArrayIndexOutOfBoundsException
	 *             if the passed index is not in the array bounds
	 */
	IWorkAction getWorkAction(int index);	
	
	/**
	 * Should match getWorkActionSets().length, which bounds the index for getWorkActionSet(int).
	 */
	int getNumberOfWorkActionSets();
	
	/**
	 * Same order as the indices accepted by getWorkActionSet(int).
	 */
	IWorkActionSet[] getWorkActionSets();
	
	/**
	 * @param index
	 *            the index of the workactions set in the array
	 * @return the workactions set with index <code>index</code>
	 * @throws ArrayIndexOutOfBoundsException
	 *             if the passed index is not in the array bounds
	 */
	IWorkActionSet getWorkActionSet(int index);	
	
	/**
	 * Should match getWorkClasses().length, which bounds the index for getWorkClass(int).
	 */
	int getNumberOfWorkClasses();
	
	/**
	 * Same order as the indices accepted by getWorkClass(int).
	 */
	IWorkClass[] getWorkClasses();
	
	/**
	 * @param index
	 *            the index of the workclass in the array
	 * @return the workclass with index <code>index</code>
	 * @throws ArrayIndexOutOfBoundsException
	 *             if the passed index is not in the array bounds
	 */
	IWorkClass getWorkClass(int index);
	
	/**
	 * The length of this array bounds the index for getWorkClassSet(int).
	 */
	IWorkClassSet[] getWorkClassSets();
	
	/**
	 * @param i
	 *            the index of the workclass set in the array
	 * @return the workclass set with index <code>i</code>
	 * @throws ArrayIndexOutOfBoundsException
	 *             if the passed index is not in the array bounds
	 */
	IWorkClassSet getWorkClassSet(int i);
	
	/**
	 * @param wc The WorkClass, which should be situated in any of the work class sets
	 * @return the first work class set that is found to work on the given work class
	 */
	IWorkClassSet getWorkClassSetWithWorkClass(IWorkClass wc);
	
	/**
	 * Should match getWorkloads().length, which bounds the index for getWorkload(int).
	 */
	int getNumberOfWorkloads();
	
	/**
	 * Equivalent to getWorkloads(null), in the order used by getWorkload(int).
	 */
	IWorkload[] getWorkloads();
	
	/**
	 * @param index
	 *            the index of the workload in the array
	 * @return to workload with index <code>index</code>
	 * @throws ArrayIndexOutOfBoundsException
	 *             if the passed index is not in the array bounds
	 */
	IWorkload getWorkload(int index);
	
	/**
	 * @param serviceClass The ServiceClass or null if you want to get all workloads
	 * @return The array of all workloads that are related to the associated service classes
	 * 			of this service class and all sub classes (parameter is null is equivalent to
	 * 			getWorkloads()).
	 */
	IWorkload[] getWorkloads(IServiceClass serviceClass);
	
	/**
	 * @param refObject The instance for which the action sets should be returned
	 * @return All WorkActionSets related to the given reference object. The size of
	 * 			the array is either 0 or 1
	 */
	IWorkActionSet[] getWorkActionSets(IWorkActionSetRefObject refObject);
	
	/**
	 * @param wcs The WorkClassSet for which the action sets should be returned
	 * @return All WorkActionSets related to the given work class sets
	 */
	IWorkActionSet[] getWorkActionSets(IWorkClassSet wcs);
	
	/**
	 * @param wa The WorkAction for which the related WorkActionSet should be returned
	 * @return The WorkActionSet that is the parent of the parameter
	 */
	IWorkActionSet getWorkActionSet(IWorkAction wa);
	
	/**
	 * @param wc
	 * @return all work actions, relating to <code>wc</code>
	 */
	IWorkAction[] getWorkActions(IWorkClass wc);
	
	/**
	 * @param refObject
	 * @return all work actions related to <code>refObject</code>
	 */
	IWorkAction[] getWorkActions(IWorkActionRefObject refObject);
	
	/**
	 * @param serviceClass The IServiceClass whose sub service classes should be returned
	 * @return All sub service classes of the given service class
	 */
	IServiceClass[] getSubServiceClasses(IServiceClass serviceClass);
	
	/**
	 * @return All Sub Service classes of all service classes in the model
	 */
	IServiceClass[] getAllSubServiceClasses();
	
	/**
	 * @return All Super Service classes of all service classes in the model
	 */
	IServiceClass[] getAllSuperServiceClasses();
}
