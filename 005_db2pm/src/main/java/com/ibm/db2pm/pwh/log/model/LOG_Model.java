package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTableFilter;
import com.ibm.db2pm.pwh.log.control.GUI_LoadLog;
import com.ibm.db2pm.pwh.log.control.GUI_LogDataSet;
import com.ibm.db2pm.pwh.log.control.GUI_ProcessLog;
import com.ibm.db2pm.pwh.log.db.DBE_LoadLog;
import com.ibm.db2pm.pwh.log.db.DBE_ProcessExecution;
import com.ibm.db2pm.pwh.log.db.DBT_LoadLog;
import com.ibm.db2pm.pwh.log.db.DBT_ProcessExecution;
import com.ibm.db2pm.pwh.log.view.LOG_CONST_VIEW;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

//*****************************************************************************
// CLASS
//*****************************************************************************
abstract public class LOG_Model
	extends LOG_SuperModel {

	protected ParentModel parentModel;
	/**
	 * confObjectTable and confDbKeyTable stay null when a subclass uses the one-argument
	 * constructor. In that case newProcessExecution uses the model itself as influencer.
	 */
	protected Hashtable confObjectTable;
	protected Hashtable confDbKeyTable;
	protected Hashtable filterTable;
	protected Vector vectorProcessExecution;
	protected Vector vectorLoadStepExecution;

	// PersistencyKey of Process Execution Filter
	protected String processExecutionFilterPersitencyKey = null;

	private static final String COPYRIGHT =
		"(C) Copyright Acme Software 1985, 2002.\n";

//*****************************************************************************
// PROTECTED CONSTRUCTOR
//*****************************************************************************

	/**
	 * The constructor with database access.
	 *
	 * @throws DBE_Exception Database exception occurred
	 * @throws LOG_Exception Superclass exception occurred
	 */
	protected LOG_Model(ParentModel parentModel)
		throws
			DBE_Exception,
			LOG_Exception {

		super();
		// parentModel must be set before initialize() runs, because a subclass initialize can read
		// the user id and subsystem through parentModel.
		this.parentModel = parentModel;

		filterTable = new Hashtable(24);
		vectorProcessExecution = new Vector(64, 32);
        vectorLoadStepExecution = new Vector(64, 32);
        loadLogDbKeyTable = new Hashtable(256);

        DBTableFilter filter = null;

		// initialize() must run before the filter is restored, since it sets
		// processExecutionFilterPersitencyKey, the lookup key used below. It runs before any
		// subclass constructor body and before the public constructor assigns the configuration
		// tables.
		initialize();
		// restore Filter
		filter = (DBTableFilter) PersistenceHandler.getPersistentObject(
											processExecutionFilterPersitencyKey,
											"PROCESS_EXEC_FILTER");
		// new Filter
		if (filter == null) {
			// No stored filter exists, so start with an empty filter that is enabled.
			filter = new DBTableFilter();
			filter.setEnabled(true);
		}
		// makeProcessExecutionFilterPermanent saves the filter under key 0 with the same
		// persistency key and name "PROCESS_EXEC_FILTER", so save and restore stay paired.
		setModelFilter(new Long(0), filter); // objectId = 0 means default Filter
	}

//*****************************************************************************
// PUBLIC CONSTRUCTOR
//*****************************************************************************

	/**
	 * The constructor with database access.
	 *
	 * @throws DBE_Exception Database exception occurred
	 * @throws LOG_Exception Superclass exception occurred
	 */
	public LOG_Model(
		ParentModel parentModel,
		Hashtable confObjectTable,
		Hashtable confDbKeyTable)
		throws
			DBE_Exception,
			LOG_Exception {

		// When the configuration tables are assigned, the one-argument constructor has already run
		// initialize() and restored the filter.
		this(parentModel);
		this.confObjectTable = confObjectTable;
		this.confDbKeyTable = confDbKeyTable;

	}

//*****************************************************************************
// ABSTRACT
//*****************************************************************************

	abstract protected LOG_ProcessExecutionProgress
		createLogProcessExecutionProgress(Long objectId)
		throws LOG_Exception;

	/**
	 * influencer is the configuration object found for the process id, or this model when no
	 * configuration table exists. It is null when the process id has no entry in that table.
	 */
	abstract protected LOG_ProcessExecution getLogProcessExecution(
		Object influencer,
		DBE_ProcessExecution dbeProcessExecution)
		throws LOG_Exception;

	/**
	 * Initializes the values that are specific to the subclass,
	 * e.g. the persistency key of the process execution filter.
	 */
	abstract protected void initialize();

	/**
	 * This method modifies a log process execution object.
	 *
	 * @param guiProcessLog            Contains the data to be changed in the
	 *                                 corresponding data set objekt.
	 *
	 * @throws DBE_Exception  The transaction cannot be started,
	 *							 committed or rollbacked
	 * @throws LOG_Exception  The data set instance cannot be updated
	 */
	public void alter(GUI_ProcessLog guiProcessLog)
		throws LOG_Exception, DBE_Exception {

		// alter keeps the in-memory object equal to the database row. A snapshot taken before the
		// change is written back whenever the assignment or the update fails.
		Connection connection = null;
		Object object = null;
		LOG_ProcessExecution logProcessExecution = null;
		GUI_ProcessLog guiCompensate = null;

		// 1. Start transaction
		connection = getConnection();
		// 2. Create instance of DataSet
		guiCompensate = new GUI_ProcessLog();
		// The GUI entity is matched to the model object only by its object id. Any other type here
		// means the id does not belong to a process execution.
		object = objectTable.get(guiProcessLog.getObjectId());
		if (object instanceof LOG_ProcessExecution) {
			logProcessExecution = (LOG_ProcessExecution) object;
			// Snapshot of the current values, used to undo a partial assignFromGUI or a failed
			// update.
			logProcessExecution.assignToGUI(guiCompensate);
		} else {
			throw new LOG_Exception(
				null,
				"alter: inconsistent GUI_ProcessLog object");
		}
		// 3. Change values of DataSet
		try {
			logProcessExecution.assignFromGUI(guiProcessLog);
		} catch (Exception e) {
			// Undo any fields already assigned before the failure. Nothing has been written to the
			// database at this point.
			logProcessExecution.assignFromGUI(guiCompensate);
			throw new LOG_Exception(
				e,
				"alter: unable to assign values from GUI_ProcessLog object");
		}
		// 4. Update DataSet
		try {
			logProcessExecution.update();
			// Commit only after update succeeds, so a failed update never reaches the database.
			connection.commit();
		} catch (Exception e) {
			try {
				connection.rollback();
				// Restore after the rollback so the object again matches the unchanged row. Errors
				// here are ignored so that the original exception e is the one rethrown.
				logProcessExecution.assignFromGUI(guiCompensate);
			} catch (Exception e2) {
			}
			// Exception mapping shared by the write methods: a DBE_Exception passes unchanged, an
			// SQLException is wrapped in a DBE_Exception, anything else becomes a LOG_Exception.
			if (e instanceof DBE_Exception) {
				throw (DBE_Exception) e;
			} else if (e instanceof SQLException) {
				throw new DBE_Exception(
					e,
					"unable to commit update process log transaction");
			} else {
				throw new LOG_Exception(
					e,
					"alter process log: unknown error");
			}
		}
		// 5. Refresh values in GUI_ProcessLog object
		try {
			// This runs after the commit, so a failure here leaves the change stored even though a
			// LOG_Exception is thrown.
			logProcessExecution.assignToGUI(guiProcessLog);
		} catch (Exception e) {
			throw new LOG_Exception(
				e,
				"alter process log: "
					+ "unable to refresh"
					+ " values in GUI_ProcessLog object");
		}
	}

	/**
	 * This method deletes a data set object.
	 *
	 * @param	    guiDataSet	   Flat GUIEntity object that contains
	 *									the data needed to find the instance of the
	 *									data set object.
	 * @throws DBE_Exception  Transaction control has failed
	 * @throws LOG_Exception  Data set instance has failed
	 */
	public void delete(GUI_LogDataSet guiDataSet)
		throws DBE_Exception, LOG_Exception {
		
		// The owning step execution is found through the parent id and the data set through the
		// object id. Both must resolve to the expected types before anything is deleted.
		Connection connection = null;
		Object objectStepExecution = null;
		Object objectOutputDataSet = null;
		LOG_StepExecution logStepExecution = null;
		LOG_OutputDataSet logOutputDataSet = null;

		// 1. Get connection
		connection = getConnection();
		// 2. Get StepExecution object
		objectStepExecution = objectTable.get(guiDataSet.getParentId());
		if (objectStepExecution instanceof LOG_StepExecution) {
			logStepExecution = (LOG_StepExecution) objectStepExecution;
		} else {
			throw new LOG_Exception(
				null,
				"delete output data set: "
					+ "inconsistent parent in"
					+ " GUI_LogDataSet object");
		}
		// 3. Get OutputDataSet object
		objectOutputDataSet = objectTable.get(guiDataSet.getObjectId());
		if (objectOutputDataSet instanceof LOG_OutputDataSet) {
			logOutputDataSet = (LOG_OutputDataSet) objectOutputDataSet;
		} else {
			throw new LOG_Exception(
				null,
				"delete output data set: "
					+ "inconsistent object"
					+ " in GUI_LogDataSet object");
		}
		// 4. Delete OutputDataSet object (corresponding database entry)
		try {
			logOutputDataSet.delete();
			connection.commit();
		} catch (Exception e) {
			try {
				// Rollback errors are ignored so that the original exception e is the one
				// rethrown.
				connection.rollback();
			} catch (Exception e2) {
			}
			if (e instanceof DBE_Exception) {
				throw (DBE_Exception) e;
			} else if (e instanceof SQLException) {
				throw new DBE_Exception(
					e,
					"unable to commit delete"
						+ " output data set transaction");
			} else {
				throw new LOG_Exception(
					e,
					"delete"
						+ " output data set: unknown error");
			}
		}
		// 5. Remove OutputDataSet object from Model 
		//    (Remove OutputDataSet from StepExecution)
		try {
			// The model is updated only after the commit. If this fails, the row is already gone
			// while the step execution still lists the data set, hence the advice to reconnect and
			// refresh.
			logStepExecution.remove(logOutputDataSet);
		} catch (Exception e) {
			throw new LOG_Exception(
				e,
				"delete output data set: "
					+ "unknown error - reconnect and refresh model");
		}
	}

	/**
	 * This method deletes a process log object.
	 *
	 * @param	    guiProcessLog	   Flat GUIEntity object that contains
	 *									the data needed to find the instance of the
	 *									process log object.
	 * @throws DBE_Exception  Transaction control has failed
	 * @throws LOG_Exception  Process log instance has failed
	 */
	public void delete(GUI_ProcessLog guiProcessLog)
		throws DBE_Exception, LOG_Exception {
		
		Connection connection = null;
		Object object = null;
		LOG_ProcessExecution logProcessExecution = null;

		// 1. Start transaction
		connection = getConnection();
		// 2. Verify parent of process log
		Long parentId = guiProcessLog.getParentId();

		// Parent id 0 means the process log has no configuration parent and is not checked. Any
		// other id must name a CONF_Process in confObjectTable.
		if (parentId.longValue() != 0) {
			if (!(confObjectTable.get(parentId) instanceof CONF_Process)) {
				throw new LOG_Exception(
					null,
					"delete"
					+ " process execution: "
					+ "inconsistent parent in GUI_ProcessLog object");
			}
		}

		// 3. Get log process group object
		object = objectTable.get(guiProcessLog.getObjectId());
		if (object instanceof LOG_ProcessExecution) {
			logProcessExecution = (LOG_ProcessExecution) object;
		} else {
			throw new LOG_Exception(
				null,
				"delete"
					+ " process execution : "
					+ "inconsistent object"
					+ " in GUI_ProcessLog object");
		}
		// 4. Delete log process execution in database
		try {
			logProcessExecution.delete();
			connection.commit();
		} catch (Exception e) {
			try {
				connection.rollback();
			} catch (Exception e2) {
			}
			if (e instanceof DBE_Exception) {
				throw (DBE_Exception) e;
			} else if (e instanceof SQLException) {
				throw new DBE_Exception(
					e,
					"unable to commit delete process group transaction");
			} else {
				throw new LOG_Exception(
					e,
					"delete"
						+ " process execution: unknown error");
			}
		}
		// 5. Remove GUI_ProcessLog in GUI_LogModel
		try {
			// remove() also removes the children of the process execution. A failure here, after
			// the commit, leaves model and database out of step.
			remove(logProcessExecution);
		} catch (Exception e) {
			throw new LOG_Exception(
				e,
				"delete"
				+ " process excution: "
				+ "unknown error - reconnect and refresh model");
		}
	}

	/**
	 * This method should download the input or output data set.
	 *
	 * @param objectId                 The identifier of the repository entry
	 *                                 to be downloaded.
	 *
	 * @return                         The optionally requested file.
	 *
	 * @throws DBE_Exception           A database exception occurred.
	 * @throws LOG_Exception           An exception occurred in the model.
	 */
	public File download(Long objectId)
		throws DBE_Exception, LOG_Exception {

		// Only LOG_OutputDataSet supports download. Both another known object type and an unknown
		// id raise LOG_Exception.
		Object object = null;

		// Reference object
		object = objectTable.get(objectId);
		if (object != null) {
			// Check for data set object
			if (object instanceof LOG_OutputDataSet) {
				// Return temp file object
				return ((LOG_OutputDataSet) object).download();
			} else {
				// The object type is not supported
				throw new LOG_Exception(
					null,
					"log model"
						+ " download: object type does not support"
						+ " download method");
			}
		} else {
			// The object id does not exist in object table
			throw new LOG_Exception(
				null,
				"log model"
					+ " download: object does not exist");
		}
	}

	/**
	* Return the database connection assigned to this model.
	*
	* @return Connection object
	*/
	public java.sql.Connection getConnection() {
		// Every write method and refresh in this model commits or rolls back on connection 0 of
		// the parent model.
		return (parentModel.getConnection(0));
	}

	/**
	* Returns the identifier of the log model id.
	*
	* @return    Identifier
	*/
	public Long getLogModelId() {
		return (parentModel.getLogModelId());
	}

	/**
	 * This method returns the data to build the tree entry.
	 *
	 * The structure of the navigator tree for a process log is
	 * (1) Log Model - Process Log Entries
	 * (2) Process Log Entries - ProcessId, ProcessName
	 * (3) ProcessId - The user has configuration privileges
	 * (4) ProcessId - The user does not have configuration privileges
	 *
	 * This method creates the third form of the view structure!
	 *
	 * @return ModelTree
	 */
	public GUITreeNode getModelTree() {

		GUITreeNode guiTreeNode = null;

		// Process execution folder node. Its parent is the log model entry with object id 0 and
		// type LOG_M_E.
		guiTreeNode = new GUITreeNode("LOG_PE_F", true);
		guiTreeNode.setPwhModelId(parentModel.getPwhModelId());
		guiTreeNode.setUserObject(PWH_NLS_CONST.NAVIGATOR_TREE_FOLDER_PE_NAME);
		guiTreeNode.setChildModelId(parentModel.getLogModelId());
		guiTreeNode.setParentObjectId(new Long(0));
		guiTreeNode.setParentObjectType("LOG_M_E");
		guiTreeNode.setObjectType("LOG_PE_F");

		return guiTreeNode;
	} // LOG_Model - getModelTree

	/**
	 * This method returns the data to build the tree entry.
	 *
	 * The structure of the navigator tree for a process log is
	 * (1) Log Model - Process Log Entries
	 * (2) Process Log Entries - ProcessId, ProcessName
	 * (3) ProcessId - The user has configuration privileges
	 * (4) ProcessId - The user does not have configuration privileges
	 *
	 * This method creates the fourth form of the view structure!
	 *
	 * @param   objectId            Navigator tree for this object will be read.
	 *
	 * @return                      Navigator tree node
	 *
	 * @throws DBE_Exception        An database exception occurred.
	 * @throws LOG_Exception        An exception occurred in the model.
	 */
	public GUITreeNode getModelTree(Long objectId)
		throws DBE_Exception, LOG_Exception {

		return (getModelTree(objectId, false));

	} // LOG_Model - getModelTree to specified objectId

	/**
	 * This method returns the data to build the tree entry.
	 *
	 * Two structures of the navigator tree are possible :
	 * 
	 * (1) Log model entry     - processId, processName
	 * (2) Log model entry     - logLoadStatistics 
	 * (3) Process log entries - processId
	 *                           processExecutionIdentifier
	 * (4) Process log entries - input files
	 *                           output files
	 *                           loadLog
	 * (5) Process log entries - loadStatistics
	 * (6) Process log entries - executionLog
	 * (7) Process log entries - property table
     * (8) Process log entries - resource table
	 *
	 * (1) to (4) is handled in the 3th form
	 * (5) to (8) is handled in the 4th form
	 *
	 * @param   objectId            Navigator tree for this object will be read.
	 * @param   processExecutionTree     boolean value ( true = 4th form, false = 3th form)
	 *
 	 * @return                      Navigator tree node
	 */
	protected GUITreeNode getModelTree(
		Long objectId,
		boolean processExecutionTree)
		throws DBE_Exception, LOG_Exception {

		// A known id whose type has no navigator tree returns null. Only an unknown id throws.
		Object object = null;
		GUITreeNode guiTreeNode = null;

		// Reference object
		object = objectTable.get(objectId);
		if (object != null) {

			// The id may name the model itself, which yields the folder node from getModelTree().
			if (object instanceof LOG_Model) {
				guiTreeNode = getModelTree();
			} else if (object instanceof LOG_ProcessExecution) {
				guiTreeNode = (
					(LOG_ProcessExecution) object).getModelTree(
					processExecutionTree);
			} else if (object instanceof LOG_StepExecution) {
 				guiTreeNode = ((LOG_StepExecution) object).getModelTree(
					processExecutionTree);
			} else {
                // the object type has no navigator tree
                guiTreeNode = null;
			}

			return guiTreeNode;
		} else {

			// The object reference does not exist in objectTable
			throw new LOG_Exception(null, "get model tree: invalid object id");
		}
	}

	/**
	* Increments the Long id and returns it.
	* @return    Identifier
	*/
	protected Long getNextObjectId() {

		return (idGenerator.getNextId());
	}

	/**
	 * This method returns the user filter of the process executions
	 * dependent on the key.
	 *
	 * @param key               The key of the stored filter
	 * @return                  The filter itself
	 */
	public DBTableFilter getModelFilter(Long key) {

		// Returns null when no filter was stored under key. The constructor always stores one
		// under key 0.
		return ((DBTableFilter) filterTable.get(key));
	}

	/**
	 * This method returns the data to build the tree entry.
	 *
	 * The structure of the navigator tree for a process log is
	 * (1) Log Model - Process Log Entries
	 * (2) Process Log Entries - ProcessId, PWH Process Execution Identifier
     *                           Input files, Output files, LOG_BIG_E
     *                           Property table, Resource table, Execution Log
	 *
	 * @param   objectId            Navigator tree for this object will be read.
	 *
	 * @return                      Navigator tree node
	 *
	 * @throws DBE_Exception        An database exception occurred.
	 * @throws LOG_Exception        An exception occurred in the model.
	 */
	public GUITreeNode getProcessExecutionModelTree(Long objectId)
		throws DBE_Exception, LOG_Exception {

		return (getModelTree(objectId, true));

	} // LOG_Model - getModelTree to specified objectId

	/**
	 * This method returns a model with progress information.
	 *
	 * The progress model is created by the subclass through
	 * createLogProcessExecutionProgress.
	 *
	 * @param  objectId	The identifier of the process execution object
	 *
	 * @throws LOG_Exception        	An exception occurred in the model.
	 */
	public LOG_ProcessExecutionProgress getProcessExecutionProgressModel(Long objectId)
		throws LOG_Exception {

		Object object = null;
		Long dbKey = null;
		LOG_ProcessExecutionProgress progressModel = null;

		// Get object
		object = objectTable.get(objectId);
		if (object == null) {
			throw new LOG_Exception(null, "getProcessExecutionProgressModel: object does not exist");
		}

		// The subclass receives the database key of the process execution, not its object id. The
		// cast requires that key to be a Long.
		if (object instanceof LOG_ProcessExecution) {
			// Get process execution dbKey
			dbKey = (Long)((LOG_ProcessExecution)object).getDbKey();
			if (dbKey != null) {
				// Create progress model
				progressModel = createLogProcessExecutionProgress(dbKey);		
			} else {
				// throw exception
				throw new LOG_Exception(null,"LOG_Model.getProcessExecutionProgressModel: no db key for object exist");
			}
		} else {
			// Objects other than process executions have no progress model, so null is returned
			// instead of an exception.
			progressModel = null;
		}
		return progressModel;

	} //LOG_Model - getProcessExecutionProgressModel

	/**
	* Return the PWH model id
	*
	* @return Long 
	*/
	public Long getPwhModelId() {
		return (parentModel.getPwhModelId());
	}

	/**
	 * Returns the subsystem id you work on.
	 *
	 */
	public String getSubsystem() {
		return (parentModel.getSubsystem());
		}

	/**
	 * Get the current user id.
	 *
	 */
	public String getUserId() {
		return (parentModel.getUserId());
	}

	/**
	 * This method returns information about an object. 
	 * 
	 * It should provide data for dialog boxes in property 
	 * or inspect mode.
	 *
	 * @param objectId   Information about this object is requested.
	 *
	 * @return           A full detailed object reference with all information needed.
	 *
	 * @throws LOG_Exception     An exception occurred in the model.
	 */
	public GUIEntity inspect(Long objectId)
	throws LOG_Exception {

		Object object = null;
		GUIEntity guiObject = null;

		// Reference object
		object = objectTable.get(objectId);
		if (object != null) {

			if (object instanceof LOG_ProcessExecution) {
				guiObject = ((LOG_ProcessExecution) object).inspect();
				// The returned entity carries the model object id, so later calls such as alter or
				// delete can find the object again.
				guiObject.setObjectId(objectId);
			} else if (object instanceof LOG_OutputDataSet) {
				guiObject = ((LOG_OutputDataSet) object).inspect();
				guiObject.setObjectId(objectId);
			} else {
				 throw new LOG_Exception(
					null,
					"inspect log model: object type does not support"
						 + " inspect method");
			}

			return guiObject;
		} else {
			// The object id does not exist in object table
			 throw new LOG_Exception(null, 
				 "inspect log model: object does not exist"); 
		}

	} //LOG_M - inspect

	/**
	 * This method tests whether the object of the given GUI entity
	 * can be deleted.
	 *
	 * @param    guiObject          Test this object
	 *
	 * @throws LOG_Exception        An exception occurred in the model.
	 */
	public boolean isPossibleDelete(GUIEntity guiObject)
		throws LOG_Exception {

		// Objects other than process executions are reported as deletable without asking them.
		boolean possibleDelete = true;
		Object object = null;

		// Reference object
		object = objectTable.get(guiObject.getObjectId());

		if (object != null) {

			if (object instanceof LOG_ProcessExecution) {
				possibleDelete =
					((LOG_ProcessExecution) object).isPossibleDelete();
			}

		} else {
			throw new LOG_Exception(
				null,
				"inconsistent"
					+ " gui entity: log model"
					+ " isPossibleDelete");
		}
		return possibleDelete;
	}

	/**
	 * This method makes the filter of processexecutions permanent. So that
	 * the filter can be restored during model restart.
	 */
	public void makeProcessExecutionFilterPermanent() {

		DBTableFilter filter = null;

		// Only the default filter under key 0 is saved. Filters stored under other keys are not
		// persisted.
		filter = (DBTableFilter) filterTable.get(new Long(0));

		if (filter != null) {
			PersistenceHandler.setPersistentObject(
								processExecutionFilterPersitencyKey,
								"PROCESS_EXEC_FILTER",
								filter);
		}
	}

	/**
	 * This method creates a LOG_LoadStepExecution object
	 *
	 * @param dbLoadLog                The table entry DBE_LoadLog.
	 *
	 * @return                         A new GUI object
	 *
	 * @throws LOG_Exception           An exception occurred in the model.
	 */
	private LOG_LoadStepExecution newLoadStepExecution(DBE_LoadLog dbLoadLog)
		throws LOG_Exception {

		// The model is passed both as owning model and as parent object. The LOG_Object
		// constructor registers the new entry in the model tables.
		LOG_LoadStepExecution loadStepExecution = null;

		// Create new LOG_LoadStepExecution entry
		loadStepExecution =  
			new LOG_LoadStepExecution(this, this, dbLoadLog);
		// Add new entry in the load step execution vector
		vectorLoadStepExecution.add(loadStepExecution);
		// Return the entry
		return loadStepExecution;
	}

	/**
	 * This method creates a LOG_ProcessExecution object
	 *
	 * @param dbProcessExecution       The table entry DBE_ProcessExecution.
	 *
	 * @return                         A new GUI object
	 *
	 * @throws LOG_Exception           An exception occurred in the model.
	 */
	private LOG_ProcessExecution newProcessExecution(
		DBE_ProcessExecution dbProcessExecution)
		throws LOG_Exception {

		Object influencer = null;
		LOG_ProcessExecution logProcessExecution = null;

		// With configuration tables, the influencer is the configuration object for the process
		// id, or null if there is none. Without them, the model itself is the influencer.
		if (confDbKeyTable != null) {
			influencer = confDbKeyTable.get(dbProcessExecution.getProcessId());
		} else {
			influencer = this;
		}

		// Create new LOG_ProcessExecution entry
		logProcessExecution =
			getLogProcessExecution(influencer, dbProcessExecution);
		// Add new entry in the process execution vector
		vectorProcessExecution.add(logProcessExecution);
		// Return the entry
		return logProcessExecution;
	}

	/**
	 * This method updates the data set and its children.
	 *
	 * @param objectId                 Information about this object is requested.
	 *
	 * @throws DBE_Exception           A database exception occurred.
	 * @throws LOG_Exception           An exception occurred in the model.
	 */
	public void refresh(Long objectId) throws LOG_Exception, DBE_Exception {

		Object object = null;
		LOG_ProcessExecution logProcessExecution = null;

		// Reference object
		object = objectTable.get(objectId);
		if (object != null) {
			// Check for process execution object
			if (object instanceof LOG_ProcessExecution) {
				// Reset model
				logProcessExecution = ((LOG_ProcessExecution) object);
				// Only process executions can be refreshed, and the work is delegated to the
				// object.
				logProcessExecution.refresh();
			} else {
				// The object type is not supported
				throw new LOG_Exception(
					null,
					"refresh log model object: object type"
						+ " does not support refresh method");
			}
		} else {
			// The object id does not exist in object table
			throw new LOG_Exception(
				null,
				"refresh log model object: object"
					+ " does not exist");
		}
	}

	/**
	 * This method updates the Load Step Execution vector of the model.
	 *
	 * The method empties and refills the vector. The method 
	 * uses the DBT_LoadLog class to get the necessary entries from the database.
	 *
	 * @throws DBE_Exception           A database exception occurred.
	 * @throws LOG_Exception           An exception occurred in the model.
	 */
	protected void refreshLoadStepExecution() throws DBE_Exception, LOG_Exception {

        DBTable dbLoadLog = null;
		DBE_LoadLog dbLoadStepExecution = null;
		Iterator dbLogLoadIterator = null;

		// The vector is emptied before reading. After a failure it holds only the entries built
		// before the exception.
		try {
			// Free locked resources emptying the vector of
			// model load step execution
			while (vectorLoadStepExecution.size() > 0) {
				// Entries are only dropped from the vector here. Unlike
				// remove(LOG_ProcessExecution), no removeChilds call is made.
				vectorLoadStepExecution.remove((LOG_LoadStepExecution) vectorLoadStepExecution.firstElement());
			}
			dbLoadLog = new DBT_LoadLog(getConnection(), getUserId());
			// Rollback ends the read transaction of the query so its locks are released before the
			// rows are walked.
			getConnection().rollback();
			// Loop over all rows in table - iteration over rows
			dbLogLoadIterator = dbLoadLog.rows();
			while (dbLogLoadIterator.hasNext()) {
				dbLoadStepExecution = (DBE_LoadLog) dbLogLoadIterator.next();
				// Create a new model step execution for table entry
				newLoadStepExecution(dbLoadStepExecution);
				// Send model entry to logfile
				sendToLog(2, dbLoadStepExecution.toString());
			}
		} catch (Exception e) {
			if (e instanceof DBE_Exception) {
				// Simply forward the DBE_Exception
				throw (DBE_Exception) e;
			} else if (e instanceof SQLException) {
				// Create new DBE_Exception
				throw new DBE_Exception(
					e, "unable to free locked database resources");

			} else if (e instanceof LOG_Exception) {
				// Simply forward the LOG_Exception
				throw (LOG_Exception) e;
			} else {
				// Unknown error
				throw new LOG_Exception(
					e, "refresh load step execution vector: unknown error");
			}
		}
	}

	/**
	 * This method updates the process execution vector of the model.
	 *
	 * The method empties and refills the vector. The method 
	 * uses the DBT_ProcessExecution class to get the necessary
	 * entries from the database.
	 *
	 * @throws DBE_Exception           A database exception occurred.
	 * @throws LOG_Exception           An exception occurred in the model.
	 */
	protected void refreshVectorProcessExecution()
		throws DBE_Exception, LOG_Exception {

		DBTable dbProcessExecutionFolder = null;
		DBE_ProcessExecution dbProcessExecution = null;
		Iterator dbProcessExecutionIterator = null;
		DBTableFilter filter = null;

		// Same sequence as refreshLoadStepExecution: empty the vector, query, roll back to release
		// locks, then rebuild.
		try {
			// Free locked resources emptying the vector of
			// model process execution
			while (vectorProcessExecution.size() > 0) {
				// remove() calls removeChilds and drops the first element, so the vector shrinks
				// on each pass.
				remove(
					(LOG_ProcessExecution) vectorProcessExecution
						.firstElement());
			}
			// Create new DBT_ProcessExecution of all entries
			filter = (DBTableFilter) filterTable.get(objectId);
			if (filter != null && filter.isEnabled()) {
				dbProcessExecutionFolder = new DBT_ProcessExecution(getConnection(), getUserId(), filter);
			} else {
				dbProcessExecutionFolder = new DBT_ProcessExecution(getConnection(), getUserId());
			}
			// Rollback unlocks resources
			getConnection().rollback();
			// Loop over all rows in table - iteration over rows
			dbProcessExecutionIterator =
				dbProcessExecutionFolder.rows();
			while (dbProcessExecutionIterator.hasNext()) {
				dbProcessExecution =
					(DBE_ProcessExecution) dbProcessExecutionIterator.next();
				// Create a new model process execution for table entry
				newProcessExecution(dbProcessExecution);
				// Send model entry to logfile
				sendToLog(2, dbProcessExecution.toString());
			}
		} catch (Exception e) {
			if (e instanceof DBE_Exception) {
				// Simply forward the DBE_Exception
				throw (DBE_Exception) e;
			} else if (e instanceof SQLException) {
				// Create new DBE_Exception
				throw new DBE_Exception(
					e, "unable to free locked database resources");

			} else if (e instanceof LOG_Exception) {
				// Simply forward the LOG_Exception
				throw (LOG_Exception) e;
			} else {
				// Unknown error
				throw new LOG_Exception(
					e, "refresh process execution vector: unknown error");
			}
		}
	}

	/**
	 * This method removes activities from hashtables and the owner entity
	 * for this child entity.
	 *
	 * @param logProcessExecution      Parent entity.
	 *
	 * @return                         True for successfully removed
	 */
	protected boolean remove(LOG_ProcessExecution logProcessExecution) {

		// Children are removed before the entry leaves the vector. Returns false if the entry was
		// not in the vector.
		boolean success = false;

		// Remove childs of entity
		logProcessExecution.removeChilds();
		// Remove the process execution from the model
		success = vectorProcessExecution.remove(logProcessExecution);
		// Succeed
		return success;
	}

	/**
	 * Removes the database key id from the table.
	 *
	 * @param key                 The database key.
	 */
	protected void removeDBKeyTable(Object key) {
		// Hashtable.remove throws NullPointerException on a null key, so a null key is skipped.
		if (key != null) {
			dbKeyTable.remove(key);
		}
	}

	/**
	 * This method removes an unique id of the table of entries.
	 *
	 * @param id                       Unique id to delete.
	 */
	protected void removeObjectTable(Long id) {

		// A null id is skipped for the same reason: Hashtable.remove rejects null.
		if (id != null) {
			objectTable.remove(id);
		}
	}

	/**
	 * This method should return an object. 
	 * 
	 * Retrieval must cover mandatory instance connections - the references
	 * to objects that share the life cycle of an instance - and optional binary data.
	 *
	 * @param objectId   Information about this object is requested.
	 *
	 * @return           Vector of GUI entities of the object's children.
	 *
	 *
	 * @throws DBE_Exception           A database exception occurred.
	 * @throws LOG_Exception     An exception occurred in the model.
	 */
	public Vector retrieve(Long objectId)
		throws LOG_Exception, DBE_Exception {

		Object object = null;
		Vector guiObjects = null;
		Iterator iteratorProcessExecution = null;

		// Reference object
		object = objectTable.get(objectId);

		// For the model id, the process execution vector is rebuilt from the database on every
		// call. Process execution objects built by earlier calls are removed first.
		if (object instanceof LOG_Model) {
			// Start method refresh process execution vector
			refreshVectorProcessExecution();
			// Create iterator of process execution vector

			iteratorProcessExecution = vectorProcessExecution.iterator();
			// Create vector of gui entities
			guiObjects = new Vector(vectorProcessExecution.size());
			// Loop over all process execution objects
			while (iteratorProcessExecution.hasNext()) {
				// Add inspect object to vector
				guiObjects.add(
					(GUI_ProcessLog) ((LOG_ProcessExecution) iteratorProcessExecution
						.next())
						.inspect());
			}

		} else if (object instanceof LOG_ProcessExecution) {
			guiObjects = ((LOG_ProcessExecution) object).retrieve();
		} else if (object instanceof LOG_StepExecution) {
			guiObjects = ((LOG_StepExecution) object).retrieve();
		} else {
			throw new LOG_Exception(null, 
				"retrieve log model: unable to retrieve "
				+ "vector of gui entities for object of type " 
				+ (object == null ? "null" : object.getClass().getName()));
		}

		return guiObjects;
	}

	/**
	 * This method should return the load step execution. 
	 * 
	 * @param objectId   Information about this object is requested.
	 * @param viewId     The requested view.
	 *
	 * @return           Vector of GUI entities of the load step executions.
	 *
	 *
	 * @throws DBE_Exception           A database exception occurred.
	 * @throws LOG_Exception     An exception occurred in the model.
	 */
	public Vector retrieve(Long objectId, Long viewId)
		throws LOG_Exception, DBE_Exception {

		Object object = null;
		Vector guiObjects = null;
		Iterator iteratorLoadStepExecution = null;

		// Reference object
		object = objectTable.get(objectId);

		// Only the model id combined with the LOG_LOADSTEP_EXECUTION view is supported. The load
		// step vector is rebuilt from the database on each call.
		if (object instanceof LOG_Model &&
		    viewId.equals(LOG_CONST_VIEW.LOG_LOADSTEP_EXECUTION)) {
			// Start method refresh load step execution vector
			refreshLoadStepExecution();
			// Create iterator of load step execution vector

			iteratorLoadStepExecution = vectorLoadStepExecution.iterator();
			// Create vector of gui entities
			guiObjects = new Vector(vectorLoadStepExecution.size());
			// Loop over all load step execution objects
			while (iteratorLoadStepExecution.hasNext()) {
				// Add inspect object to vector
				guiObjects.add(
					(GUI_LoadLog) ((LOG_LoadStepExecution) iteratorLoadStepExecution
						.next())
						.inspect());
			}

		} else {
			throw new LOG_Exception(null, 
				"retrieve log model: unable to retrieve "
				+ "vector of gui entities for object of type " 
				+ (object == null ? "null" : object.getClass().getName()));
		}

		return guiObjects;
	}

	/**
	 * The verbose output procedure.
	 *
	 * @param level The level of the trace message.
	 * @param message The message to send to the log file.
	 */
	protected void sendToLog(int level, String message) {
		ParentModel.sendToLog(level, message);
	}

	/**
	 * This method stores userfilter of the process executions
	 * dependent on the key.
	 *
	 * @param key               The key of the stored filter
	 * @param filter            The new process execution filter
	 */
	public void setModelFilter(Long key, DBTableFilter filter) {
		// Replaces any filter already stored under key. Hashtable rejects a null key or filter
		// with NullPointerException.
		filterTable.put(key, filter);
	}

	/**
	* Give a readable view of all properties.
	*
	* @return String complete object description
	*/
	public String toString() {

		LOG_ProcessExecution logProcessExecution = null;
		String string = null;

		// Start with  techical log model
		string = "--- LOG_Model ---" + "\n";
		// Describes only the process executions currently in the vector, without database access.
		Iterator iteratorProcessExecution = vectorProcessExecution.iterator();

		while (iteratorProcessExecution.hasNext()) {
			logProcessExecution =
				(LOG_ProcessExecution) iteratorProcessExecution.next();
			// Add String of logProcessExecution to the resulted string
			string = string + logProcessExecution.toString();
		}

		return string;
	}
} // LOG_Model
