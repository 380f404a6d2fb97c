package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.uwo.model.MonitoredDatabase;
import com.ibm.db2pm.pwh.uwo.model.PWH_ModelSet_UWO;
import com.ibm.db2pm.pwh.uwo.model.PWH_Model_UWO;
import com.ibm.db2pm.services.model.partitionsets.Partition;

import java.util.Vector;

/**
 * This class represents the means for a generalized access of the application to the persistent model. It is the specific implementation of
 * PWHDispatcher for the UWO processes.
 */
public class UwoDispatcher extends PWHDispatcher
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Shortcuts to the PWH_Model IDs of the configuration and log models, reachable through the
	 * dispatcher class.
	 */
	public final static Long CONF_MODEL_ID = PWH_Model.PWH_CONF_MODEL_ID;

	public final static Long LOG_MODEL_ID = PWH_Model.PWH_LOG_MODEL_ID;

	/**
	 * This method copies the given process object, and the associated dependents to the same model but to a different parent.
	 * 
	 * @param p_source
	 *            GUI object reflecting the object to be copied including its dependents
	 * @param p_target
	 *            GUI object reflecting the parent of the target object to be created
	 * @param p_objectName
	 *            object name of the new object
	 * @return long The object ID of the copy of the root object.
	 */
	@Override
	public synchronized Long copy(GUIEntity p_source, GUIEntity p_target, String p_objectName) throws PWH_Exception, DBE_Exception
	{
		// local variables
		PWH_Model_UWO l_targetPWHModel = null; // target PWH model
		PWH_Model_UWO l_sourcePWHModel = null; // source PWH model
		Long l_targetModelId = null; // ID of target child model
		Long l_sourceModelId = null; // ID of source child model
		Long l_targetParentObjectId = null; // ID of target parent
		Long l_sourceObjectId = null;// ID of source object

		// retrieve PWH model
		l_targetPWHModel = (PWH_Model_UWO) pwhModelSet.get(p_target.getPwhModelId());
		// The target entity is the new parent: its object ID becomes the parent ID and its child
		// model ID the model the copy is created in.
		l_targetModelId = p_target.getChildModelId();
		l_targetParentObjectId = p_target.getObjectId();

		// retrieve PWH model
		l_sourcePWHModel = (PWH_Model_UWO) pwhModelSet.get(p_source.getPwhModelId());
		// The source entity names the object to copy, including its dependents.
		l_sourceModelId = p_source.getChildModelId();
		l_sourceObjectId = p_source.getObjectId();

		// check for consistency
		if(l_targetModelId == null ? l_sourceModelId != null : !l_targetModelId.equals(l_sourceModelId))
			throw new PWH_Exception(null, "dispatcher (copy): inconsistent gui entity");

		// The target model performs the copy and reads the source object from the source model,
		// which may be a different PWH model.
		return l_targetPWHModel.copy(l_targetParentObjectId, l_targetModelId, l_sourcePWHModel, l_sourceObjectId, p_objectName);
	}

	/**
	 * This method reads the specific model for the given dto, and initiates the creation of the specified object.
	 * 
	 * @param p_guiEntity
	 *            GUI object reflection the actual and target situations after creation
	 */
	@Override
	public synchronized void create(GUIEntity p_guiEntity) throws PWH_Exception, DBE_Exception
	{

		// Every public instance method here is synchronized, so model access through one
		// dispatcher runs one call at a time.
		Long pwhModelID = p_guiEntity.getPwhModelId();
		// The PWH model ID stored in the entity picks the model; the entity must carry that ID
		// before it reaches the dispatcher.
		PWH_Model_UWO pwhModel = (PWH_Model_UWO) pwhModelSet.get(pwhModelID);

		pwhModel.create(p_guiEntity);

	}

	/**
	 * This method reads the specific model for the given ID, and initiates the deletion of the specified object.
	 * 
	 * @param p_guiEntity
	 *            GUI object reflection the object to be deleted
	 */
	@Override
	public synchronized void delete(GUIEntity p_guiEntity) throws DBE_Exception, PWH_Exception
	{
		Long pwhModelID = p_guiEntity.getPwhModelId();
		PWH_Model_UWO pwhModel = (PWH_Model_UWO) pwhModelSet.get(pwhModelID);

		pwhModel.delete(p_guiEntity);

	}

	/**
	 * This method instantiates the actual instance of the PWH model set of PWH.
	 */
	@Override
	protected synchronized void initModelSet()
	{
		// Every lookup in this class casts the result of pwhModelSet.get to PWH_Model_UWO, so this
		// set must hold only UWO models.
		pwhModelSet = new PWH_ModelSet_UWO();
	}

	/**
	 * This method reads the specific model for the given ID, and extracts the object according to the specified child model and object ID.
	 * 
	 * @param p_pwhModelId
	 *            pwh model ID of the object
	 * @param p_childModelId
	 *            child model ID of the object
	 * @param p_objectId
	 *            ID of the object
	 */
	@Override
	public synchronized GUIEntity inspect(Long p_pwhModelId, Long p_childModelId, Long p_objectId) throws CONF_Exception, PWH_Exception,
			DBE_Exception
	{
		// --- Variable definitions ----------------
		GUIEntity guiEntity = null;
		PWH_Model_UWO pwhModel = null;

		// --- call the inspect method of the PWH Model ---
		pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_pwhModelId);
		// The model resolves the object only from child model and object ID; the PWH model ID is
		// not passed to it.
		guiEntity = pwhModel.inspect(p_childModelId, p_objectId);
		// The returned entity is stamped with the IDs it was found by, so later create, delete or
		// isPossible calls route it back to the same model.
		guiEntity.setPwhModelId(p_pwhModelId);
		guiEntity.setChildModelId(p_childModelId);

		return guiEntity;
	}

	/**
	 * This method asks the specific model whether the name of the given object is unique.
	 * 
	 * @param p_guiEntity
	 * 
	 * @return boolean flag that indicates if the object name is unique
	 */
	@Override
	public synchronized boolean isObjectNameUnique(GUIEntity p_guiEntity) throws PWH_Exception
	{

		PWH_Model_UWO pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_guiEntity.getPwhModelId());
		return pwhModel.isObjectNameUnique(p_guiEntity);
	}

	/**
	 * This method checks, in the memory objects of the specific models, if the data source in the given process object can be altered.
	 * 
	 * @param p_guiEntity
	 * 
	 * @return boolean flag that indicates if the selected object can be altered
	 */
	@Override
	public synchronized boolean isPossibleAlter(GUIEntity p_guiEntity) throws PWH_Exception
	{
		PWH_Model_UWO pwhModel;

		// The check runs against the in-memory objects of the model, not the database.
		pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_guiEntity.getPwhModelId());

		return pwhModel.isPossibleAlter(p_guiEntity);
	}

	/**
	 * This method checks, in the memory objects of the specific models, if a process object can be created. This object will be created in a
	 * given model
	 * 
	 * @param p_guiEntity
	 * 
	 * @return boolean flag that indicates if the selected object can be created
	 */
	@Override
	public synchronized boolean isPossibleCreate(GUIEntity p_guiEntity) throws PWH_Exception
	{
		PWH_Model_UWO pwhModel;

		pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_guiEntity.getPwhModelId());

		return pwhModel.isPossibleCreate(p_guiEntity);
	}

	/**
	 * This method checks in the memory object of the specific model, if this object can be deleted.
	 * 
	 * @param p_guiEntity
	 * 
	 * @return boolean flag that indicates if the selected object can be deleted
	 */
	@Override
	public synchronized boolean isPossibleDelete(GUIEntity p_guiEntity) throws PWH_Exception
	{
		PWH_Model_UWO pwhModel;

		pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_guiEntity.getPwhModelId());

		return pwhModel.isPossibleDelete(p_guiEntity);
	}

	/**
	 * This method checks, in the memory objects of the specific models, if a given process object can be renamed.
	 * 
	 * @param p_guiEntity
	 * 
	 * @return boolean flag that indicates if the selected object can be renamed
	 */
	@Override
	public synchronized boolean isPossibleRename(GUIEntity p_guiEntity) throws PWH_Exception
	{
		PWH_Model_UWO pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_guiEntity.getPwhModelId());
		return pwhModel.isPossibleRename(p_guiEntity);
	}

	/**
	 * This method asks the given model for the database key of the given object.
	 * 
	 * @param p_pwhModelId
	 *            ID of the PWH model
	 * @param p_childModelId
	 *            ID of the child model
	 * @param p_objectId
	 *            ID of the object
	 */
	@Override
	public synchronized Long lookupDbKey(Long p_pwhModelId, Long p_childModelId, Long p_objectId) throws PWH_Exception
	{
		Long dbKey;
		PWH_Model_UWO pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_pwhModelId);
		// Maps the in-memory object ID to its database key; lookupObjectId does the reverse.
		dbKey = pwhModel.lookupDbKey(p_childModelId, p_objectId);
		return dbKey;
	}

	/**
	 * This method asks the given model for the objectID of the given key.
	 * 
	 * Attention: Exceptions thrown by the PWH_Model_xyz object reaching the dispatcher are forwarded to the using object.
	 * 
	 * @param p_pwhModelId
	 *            ID of the PWH model
	 * @param p_childModelId
	 *            ID of the child model
	 * @param p_dbKey
	 *            Key to an instance of the object
	 */
	@Override
	public synchronized Long lookupObjectId(Long p_pwhModelId, Long p_childModelId, Long p_dbKey) throws PWH_Exception
	{
		Long l_objectId;
		// Exceptions from the model are not caught here and reach the caller unchanged.
		PWH_Model_UWO pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_pwhModelId);
		// recover objectId using unique dbKey
		l_objectId = pwhModel.lookupObjectId(p_childModelId, p_dbKey);
		return l_objectId;
	}

	/**
	 * The method allows to refresh the contents of the specified PWH process by calling the refresh method of its model.
	 * 
	 * @param p_pwhModelId
	 *            ID of the PWH process to be updated
	 * @param p_childModelId
	 *            ID of the child instance to be updated
	 * @param p_objectId
	 *            ID of the instance in the child model to be updated
	 */
	@Override
	public synchronized void refresh(Long p_pwhModelId, Long p_childModelId, Long p_objectId) throws CONF_Exception, LOG_Exception,
			DBE_Exception, PWH_Exception
	{

		PWH_Model_UWO pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_pwhModelId);
		pwhModel.refresh(p_childModelId, p_objectId);
	}

	/**
	 * This method is used to send the given message to the Log model
	 * 
	 */
	public static synchronized void sendToLog(int p_severity, String p_message)
	{
		// Static synchronized locks the class, not the instance, so logging never waits for an
		// instance call in progress.
		PWH_Model_UWO.sendToLog(p_severity, p_message);
	}

	/**
	 * This method is called before a tree node is added to the browser tree. It allows the dispatcher to modify the attributes of the
	 * GUI tree node.
	 * 
	 * @param p_guiTN
	 *            the new GUI tree node for the browser tree
	 * @param p_modelID
	 *            ID of the PWH model
	 */
	protected void updateModelTree(GUITreeNode p_guiTN, Long p_modelID)
	{
		// UWO tree nodes are left unchanged
	}

	/**
	 * The method allows to fetch the names of the physical nodes related to the PWH process
	 * 
	 * @param p_pwhModelId
	 *            ID of the selected PWH process
	 * 
	 * @return list of physical nodes' names
	 */
	public synchronized Vector<String> getPhysicalNodes(Long p_pwhModelId) throws PWH_Exception
	{
		PWH_Model_UWO pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_pwhModelId);
		// The list comes from the model as it is; this method adds no ordering or filtering.
		return pwhModel.getPhysicalNodes();
	}

	/**
	 * Allows to check whether the process identified by the given GUI object can be executed.
	 * 
	 * @param p_guiProcess
	 *            Process attributes
	 * 
	 * @return flag telling whether a process can be executed
	 */
	public synchronized short isPossibleExecute(GUI_Process p_guiProcess) throws PWH_Exception
	{
		PWH_Model_UWO pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_guiProcess.getPwhModelId());
		// The short result is passed through unchanged; its values are defined by the model.
		return pwhModel.isPossibleExecute(p_guiProcess);

	}

	/**
	 * Triggers the change of the database (instance) name of a process. A database exception is translated before it is
	 * rethrown.
	 * 
	 * @param p_guiProcess
	 *            GUIProcess object containing the most up to date information
	 * @param p_dbName
	 *            Database NAMe
	 */
	public synchronized void changeDatabaseName(GUI_Process p_guiProcess, String p_dbName) throws PWH_Exception, DBE_Exception
	{
		PWH_Model_UWO pwhModel;
		try
		{
			pwhModel = (PWH_Model_UWO) pwhModelSet.get(p_guiProcess.getPwhModelId());
			pwhModel.changeDatabaseName(p_guiProcess, p_dbName);
		}
		catch (DBE_Exception p_dbe)
		{
			// Only DBE_Exception is handled; a PWH_Exception from the lookup or the model passes
			// through untouched.
			translateDbeException(p_dbe);
			// The caught instance itself is rethrown after translateDbeException, so the caller
			// still receives a DBE_Exception.
			throw p_dbe;
		}

	}

	/**
	 * Retrieves the pwh model for the given p_pwhModelId
	 * 
	 * @param p_pwhModelId
	 *            Id of the pwh model
	 * 
	 * @return the uwo pwh model
	 * @throws PWH_Exception
	 */
	private PWH_Model_UWO getPwhModelUwo(Long p_pwhModelId) throws PWH_Exception
	{
		// Not synchronized itself; here it is called only from synchronized methods.
		return (PWH_Model_UWO) pwhModelSet.get(p_pwhModelId);
	}

	/**
	 * Retrieves the list of available partitions
	 * 
	 * @param p_pwhModelId
	 *            Id of the uwo model
	 * @return the list of partitions
	 */
	public synchronized Partition[] getPartitionList(Long p_pwhModelId) throws PWH_Exception, DBE_Exception
	{
		// Delegates to the model; the array is passed through as the model returns it.
		return getPwhModelUwo(p_pwhModelId).getPartitionList();
	}

	/**
	 * Returns the list of available monitored databases for a given model
	 * 
	 * @param p_pwhModelId
	 *            Id of the uwo model
	 * @return the list of monitored databases
	 */
	public synchronized MonitoredDatabase[] getMonitoredDatabaseArray(Long p_pwhModelId) throws PWH_Exception, DBE_Exception
	{
		return getPwhModelUwo(p_pwhModelId).getMonitoredDatabaseArray();
	}
	
}
