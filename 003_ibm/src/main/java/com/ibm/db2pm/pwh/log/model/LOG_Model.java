package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.model.CONF_PerspectiveFilter;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.db.DBTableFilter;
import com.ibm.db2pm.pwh.log.control.GUI_LoadLog;
import com.ibm.db2pm.pwh.log.control.GUI_LogDataSet;
import com.ibm.db2pm.pwh.log.control.GUI_ProcessLog;
import com.ibm.db2pm.pwh.log.db.DBE_LoadLog;
import com.ibm.db2pm.pwh.log.db.DBE_ProcessExecution;
import com.ibm.db2pm.pwh.log.db.LOG_DB_Query;
import com.ibm.db2pm.pwh.log.view.LOG_CONST_VIEW;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.uwo.log.model.LOG_ProcessExecution_UWO;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class LOG_Model extends LOG_SuperModel {


/**
 * This is set once in the constructor and used as the persistence key for reading and saving the
 * request filters.
 */
protected String processExecutionFilterPersitencyKey = null;

public static final String COPYRIGHT =
	"Licensed Materials - Property of IBM" + "\n" +
	"5724-F89" + "\n" +
	"5724-F90" + "\n" +
	"5655-J49" + "\n" +
	"5655-J50" + "\n" +
	"5697-H82" + "\n" +
	"\n" +
	"(C) Copyright IBM Corp. 1985, 2009." + "\n";


/**
 * This is the object id under which the request filters for all perspectives are kept in
 * filterTable.
 */
protected Long modelId = new Long(0);

/*
 * Lookup tables
 */
protected Hashtable confObjectTable;	//handle from CONF_Model
protected Hashtable confDbKeyTable;	//handle from CONF_Model
protected Hashtable filterTable;	//uses combination of objectId and pwh perspective as key

/*
 * Collection management
 */
protected Vector vectorProcessExecution;
protected Vector vectorLoadStepExecution;

// pwh perspectives a request filter is kept for
private short[] pwhPerspectives = {3, 2, 0};
	
/*
 * BSF - Bean Sepcific Feature: request key
 */
private static final String BSF_FUNC_KEY_PREFIX = "PROCESS_EXEC_FILTER.";

private static final String BSF_SUBSYSTEM_KEY_ZOS = "PWH.LOG.LOG_Model_ZOS.";
private static final String BSF_SUBSYSTEM_KEY_UWO = "PWH.LOG.LOG_Model_UWO.";
private static final String BSF_KEY_SEPARATOR = ".";

protected String modelDbName;

/**
 * LOG_Model constructor.
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
protected LOG_Model(ParentModel newParentModel) 
						throws DBE_Exception, LOG_Exception {
	super(newParentModel);
	
	// A capacity of 4 is enough for the three perspective filters.
	this.filterTable = new Hashtable(4);
	this.vectorProcessExecution = new Vector(64, 32);
	this.vectorLoadStepExecution = new Vector(64, 32);
	this.loadLogDbKeyTable = new Hashtable(256);

	// The subsystem name is copied here because cleanup() sets parentModel to null, and finalize()
	// still needs a name to log.
	this.modelDbName = parentModel.getSubsystem();

	/*
	 * Get process execution request filter from persistent cache read savely from
	 * 	persistent cache using sub-system which uniquely defines a database 
	 * Set request filter in the filter table or create a new one when
	 *	previous null pointer has been returned
	 */
	String strOperatingSystem = parentModel.getOperatingSystem();

	/*
	 * BSF: Prepare request filter table for current database	 
	 */
	if ( "OS/390,Z/OS".equalsIgnoreCase(strOperatingSystem) ) {
		// The persistence key depends on the operating system family, the user and the subsystem,
		// so each user gets their own filters per database. For example, user U1 on subsystem DB2A
		// gives "PWH.LOG.LOG_Model_ZOS.U1.DB2A".
		this.processExecutionFilterPersitencyKey = BSF_SUBSYSTEM_KEY_ZOS + getUserId() + BSF_KEY_SEPARATOR + getSubsystem();
		
	} else if ( "UNIX,LINUX,WINDOWS".equalsIgnoreCase(strOperatingSystem) ) {		
		this.processExecutionFilterPersitencyKey = BSF_SUBSYSTEM_KEY_UWO + getUserId() + BSF_KEY_SEPARATOR + getSubsystem();
		
	} else {
		// Only the two combined operating system values above are accepted. Any other value stops
		// construction of the model.
		throw new LOG_Exception(null, "LOG_Model.initialize: unknown operating system.");
	}
	strOperatingSystem = null;
	
	// One filter is loaded or created for each of the perspectives 3, 2 and 0. It is stored under
	// modelId, which is 0, so the filterTable keys are "0.3", "0.2" and "0.0".
	for (int i = 0; i < this.pwhPerspectives.length; i++) {
	    //Get request filter from persistent cache 
	    DBTableFilter processExecutionFilter = null;
	    
	    /*
	     * BSF: Bean Specific Feature
	     * 	Get request filter for current database and current perspective	     
	     */
	    processExecutionFilter = (DBTableFilter) PersistenceHandler.getPersistentObject(this.processExecutionFilterPersitencyKey, getFilterFunctionKey(pwhPerspectives[i]));
		 
	    //Construct empty request filter if none is read from persistent cache
	    if (null==processExecutionFilter) {
			// A fresh filter is enabled so that refreshVectorProcessExecution goes through the
			// filter branch of the query builder, not the unfiltered one.
			processExecutionFilter = new DBTableFilter();
			//Enable the new, empty request filter
			processExecutionFilter.setEnabled(true);
		}
		
	    //Set/Reset filter in model 
	    setModelFilter(modelId, pwhPerspectives[i], processExecutionFilter);
	    processExecutionFilter = null;
	}//for
	
	ParentModel.sendToLog(5, "construct model LOG of PWH (" + modelDbName + ")");
	
} /*end of method*/
//______________________________________________________________


/**
 * LOG_Model constructor.
 * @param newParentModel com.ibm.db2pm.pwh.model.ParentModel
 * @param newConfObjectTable java.util.Hashtable
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
public LOG_Model(ParentModel newParentModel, Hashtable newConfObjectTable, 
				Hashtable newConfDbKeyTable) 
							throws DBE_Exception, LOG_Exception {
	// The filters are set up first. The configuration tables are assigned only after the protected
	// constructor has succeeded.
	this(newParentModel);
	confObjectTable = newConfObjectTable;
	confDbKeyTable = newConfDbKeyTable;
	
} /*end of method*/
//_______________________________________________________


/**
 * LOG_Model alter method.
 * @param guiProcessLog com.ibm.db2pm.pwh.log.control.GUI_ProcessLog
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
public void alter(GUI_ProcessLog guiProcessLog) throws LOG_Exception, DBE_Exception {
	Object object = null;
	LOG_ProcessExecution logProcessExecution = null;
	Connection connection = null;
	// This holds a snapshot of the model object's current values. It is taken before the GUI
	// values are applied, so a failed assignment or a failed database update can restore the
	// in-memory object.
	GUI_ProcessLog oldProcessLogState = new GUI_ProcessLog();

	/*
	 * Update existing log model object from db.
	 */
	object = objectTable.get(guiProcessLog.getObjectId());
	if (object instanceof LOG_ProcessExecution) {
		logProcessExecution = (LOG_ProcessExecution) object;
		logProcessExecution.assignToGUI(oldProcessLogState);
		try {
			logProcessExecution.assignFromGUI(guiProcessLog);
		} catch (Exception e_assign) {
			logProcessExecution.assignFromGUI(oldProcessLogState);
			throw new LOG_Exception(e_assign, "alter: unable to assign values from GUI_ProcessLog object");
		}
		try {
			connection = getConnection();
			logProcessExecution.update(connection);
			JDBCUtilities.commit(connection);
			releaseConnection(connection);
			connection = null;
		} catch (Exception e_update) {
			if (connection != null) {
				// A failed rollback is ignored so that the original exception, not the rollback
				// error, reaches the caller.
				try { JDBCUtilities.rollback(connection); } catch (Exception e) {};
				releaseConnection(connection);
				connection = null;
			}
			// The in-memory object goes back to its pre-alter values so it keeps matching the
			// database row after the rollback.
			logProcessExecution.assignFromGUI(oldProcessLogState);
			// Exceptions are mapped this way: DBE_Exception passes through unchanged, SQLException
			// is wrapped in DBE_Exception, and anything else becomes LOG_Exception.
			if (e_update instanceof DBE_Exception) {
				throw (DBE_Exception) e_update;
			} else if (e_update instanceof SQLException) {
				throw new DBE_Exception(e_update, "unable to commit update process log transaction");
			} else {
				throw new LOG_Exception(e_update, "alter process log: unknown error");
			}
		}
		try {
			// After the commit, the caller's GUI object is refilled from the model so it shows the
			// values as stored. A failure here leaves the database change committed.
			logProcessExecution.assignToGUI(guiProcessLog);
		} catch (Exception e_assign) {
			throw new LOG_Exception(e_assign, "alter process log: unable to refresh values in GUI_ProcessLog object");
		}
	} else {
		throw new LOG_Exception(null, "alter: inconsistent GUI_ProcessLog object");
	}

} /*end of method*/
//__________________________________________________________


/**
 * LOG_Model delete method - output dataset.
 * @param guiLogDataSet com.ibm.db2pm.pwh.log.control.GUI_LogDataSet
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
public void delete(GUI_LogDataSet guiLogDataSet) throws DBE_Exception, LOG_Exception {
	Connection connection = null;
	Object parent = null;
	Object object = null;
	LOG_StepExecution logStepExecution = null;
	LOG_OutputDataSet logOutputDataSet = null;

	/*
	 * Delete output data set.
	 */
	parent = objectTable.get(guiLogDataSet.getParentId());
	if (parent instanceof LOG_StepExecution) {
		logStepExecution = (LOG_StepExecution) parent;
		object = objectTable.get(guiLogDataSet.getObjectId());
		if (object instanceof LOG_OutputDataSet) {
			logOutputDataSet = (LOG_OutputDataSet) object;
			try {
				connection = getConnection();
				logOutputDataSet.delete(connection);
				JDBCUtilities.commit(connection);
				releaseConnection(connection);
				connection = null;
			} catch (Exception e_delete) {
				if (connection != null) {
					try { JDBCUtilities.rollback(connection); } catch (Exception e) {};
					releaseConnection(connection);
					connection = null;
				}
				if (e_delete instanceof DBE_Exception) {
					throw (DBE_Exception) e_delete;
				} else if (e_delete instanceof SQLException) {
					throw new DBE_Exception(e_delete, "unable to commit delete output data set transaction");
				} else {
					throw new LOG_Exception(e_delete, "delete output data set: unknown error");
				}
			}
			try {
				// The parent link is removed only after the database delete has committed. If
				// removal fails here, the row is already gone, so the message asks for a reconnect
				// and refresh.
				logStepExecution.remove(logOutputDataSet);
			} catch (Exception e_remove) {
				throw new LOG_Exception(e_remove, "delete output data set: unknown error - reconnect and refresh model");
			}
		} else {
			throw new LOG_Exception(null, "delete output data set: inconsistent object in GUI_LogDataSet object");
		}
	} else {
		throw new LOG_Exception(null, "delete output data set: inconsistent parent in GUI_LogDataSet object");
	}

} /*end of method*/
//__________________________________________________________


/**
 * LOG_Model delete method - process execution.
 * @param guiProcessLog com.ibm.db2pm.pwh.log.control.GUI_ProcessLog
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
public void delete(GUI_ProcessLog guiProcessLog) throws DBE_Exception, LOG_Exception {
	Connection connection = null;
	Object object = null;
	LOG_ProcessExecution logProcessExecution = null;
	Object parent = null;
	Long parentId = guiProcessLog.getParentId();
	// A parent id of 0 means the execution has no configuration parent, so the check is skipped.
	// Any other id must resolve to a CONF_Process in confObjectTable.
	if (parentId.longValue() != 0) {
		parent = confObjectTable.get(parentId);
		if (!(parent instanceof CONF_Process)) {
			throw new LOG_Exception(null, "delete process execution: inconsistent parent in GUI_ProcessLog object");
		}
	}


	/*
	 * Delete process execution.
	 */
	object = objectTable.get(guiProcessLog.getObjectId());
	if (object instanceof LOG_ProcessExecution) {
		logProcessExecution = (LOG_ProcessExecution) object;
		try {
			connection = getConnection();
			logProcessExecution.delete(connection);
			JDBCUtilities.commit(connection);
			releaseConnection(connection);
			connection = null;
		} catch (Exception e_delete) {
			if (connection != null) {
				try { JDBCUtilities.rollback(connection); } catch (Exception e) {};
				releaseConnection(connection);
				connection = null;
			}
			if (e_delete instanceof DBE_Exception) {
				throw (DBE_Exception) e_delete;
			} else if (e_delete instanceof SQLException) {
				throw new DBE_Exception(e_delete, "unable to commit delete process group transaction");
			} else {
				throw new LOG_Exception(e_delete, "delete process execution: unknown error");
			}
		}
		try {
			// This runs only after the commit. A failure here leaves the database and the
			// in-memory model out of step.
			remove(logProcessExecution);
		} catch (Exception e_remove) {
			throw new LOG_Exception(e_remove, "delete process excution: unknown error - reconnect and refresh model");
		}
	} else {
		throw new LOG_Exception(null, "delete process execution : inconsistent object in GUI_ProcessLog object");
	}

} /*end of method*/
//__________________________________________________________


/**
 * LOG_Model download method.
 * @return java.io.File
 * @param objectId java.lang.Long
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
public File download(Long objectId) throws DBE_Exception, LOG_Exception {
	File file = null;
	Object object = objectTable.get(objectId);
	if (object == null) {
		throw new LOG_Exception(null, "log model download: object does not exist");
	} else if (object instanceof LOG_OutputDataSet) {
		// Only output data sets can be downloaded. Every other type throws.
		file = ((LOG_OutputDataSet) object).download();
	} else {
		throw new LOG_Exception(null, "log model download: object type does not support download method");
	}
	return file;

} /*end of method*/
//_____________________________________________________


/**
 * Get JDBC Connection from parent model.
 * @return java.sql.Connection
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 */
@Override
public Connection getConnection() throws DBE_Exception {
	return parentModel.getConnection(0);

} /*end of method*/
//__________________________________________________________


/**
 * LOG_Model - Get log model object id.
 * @return Long logModelId
 */
@Override
public Long getLogModelId() {
	return parentModel.getLogModelId();

} /*end of method*/
//__________________________________________________________


/**
 * @param     Object parent
 * @param     DBE_ProcessExecution dbeProcessExecution
 * @return    LOG_ProcessExecution logProcessExecution
 * @exception LOG_Exception
 */
protected LOG_ProcessExecution createLogProcessExecution(
									Object      parent,
									DBE_ProcessExecution dbeProcessExecution)
													throws LOG_Exception {
    LOG_ProcessExecution logProcessExecution = null;
    String strOperatingSystem = parentModel.getOperatingSystem();
    
    if ( "OS/390,Z/OS".equalsIgnoreCase(strOperatingSystem) ) {
    		logProcessExecution = new LOG_ProcessExecution_ZOS(this, parent, dbeProcessExecution);
	} else if ( "UNIX,LINUX,WINDOWS".equalsIgnoreCase(strOperatingSystem) ) {
		logProcessExecution = new LOG_ProcessExecution_UWO(this, parent, dbeProcessExecution);
	} else {
		// An unsupported operating system value fails here instead of creating a generic
		// execution.
		throw new LOG_Exception(null, "LOG_Model.createLogProcessExecution: unknown operating system.");
	}
    
    return logProcessExecution;
} /*end of method*/
//_______________________________________________________

/**
 * LOG_Model - Get request filter for specific object id and pwh perspective.
 * @param     Long   aObjectId,    object identifier
 * @param     short  pwhPerspective, PWH logical or physical perspective
 * @return    DBTableFilter filter
 */
public DBTableFilter getModelFilter(Long aObjectId, short pwhPerspective) {
	// The key is the object id and the perspective joined by a dot. For example, id 0 and
	// perspective 3 give "0.3". This returns null if no filter was ever set for that pair.
	return (DBTableFilter) this.filterTable.get(aObjectId + "." + pwhPerspective);
} /*end of method*/
//_______________________________________________________

//_______________________________________________________


/**
 * LOG_Model - Get tree that is displayed in navigation pane.
 * @return GUITreeNode modelTree
 */
public GUITreeNode getModelTree() {
	
	/*
	 * Aggregate model tree.
	 */
	GUITreeNode folderPE = new GUITreeNode("LOG_PE_F", true);
	folderPE.setPwhModelId(parentModel.getPwhModelId());
	folderPE.setUserObject(PWH_NLS_CONST.NAVIGATOR_TREE_FOLDER_PE_NAME);
	folderPE.setChildModelId(parentModel.getLogModelId());
	// The root folder has parent id 0 and is typed as belonging to the log model entity.
	folderPE.setParentObjectId(new Long(0));
	folderPE.setParentObjectType("LOG_M_E");
	folderPE.setObjectType("LOG_PE_F");
		
	return folderPE;

} //end of method
//_______________________________________________________


/**
 * LOG_Model - Get tree that is displayed in perspective tree view.
 * @param theObjectId Long
 * @return GUITreeNode modelTree
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
public GUITreeNode getModelTree(Long theObjectId) throws DBE_Exception, LOG_Exception {
	return getModelTree(theObjectId, false);

} //end of method
//_______________________________________________________

/**
 * LOG_Model - Get tree that is displayed in perspective tree view.
 * @param theObjectId Long
 * @param boolean includingData, only data entities if true, otherwise all
 * @return GUITreeNode modelTree
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
protected GUITreeNode getModelTree(Long theObjectId, boolean includingData) throws DBE_Exception, LOG_Exception {
	Object object = null;
	object = objectTable.get(theObjectId);
	if (object == null) {
		throw new LOG_Exception(null, "get model tree: invalid object id");
	} else if (object instanceof LOG_Model) {
		return getModelTree();
	} else if (object instanceof LOG_ProcessExecution) {
		return ((LOG_ProcessExecution) object).getModelTree(includingData);
	} else if (object instanceof LOG_StepExecution) {
		return ((LOG_StepExecution) object).getModelTree(includingData);
	} else {
		// Object types without a tree of their own return null.
		return null;
	}

} //end of method
//_______________________________________________________


/**
 * LOG_Model - Get next identifier for log model object. 
 * @return Long identifier
 */
@Override
protected Long getNextObjectId() {
	return idGenerator.getNextId();

} /*end of method*/
//__________________________________________________________


/**
 * LOG_Model - Get perspective model for given process execution.
 * @return GUITreeNode modelTree
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
public GUITreeNode getProcessExecutionModelTree(Long theObjectId) throws DBE_Exception, LOG_Exception {
	return getModelTree(theObjectId, true);

} //end of method
//_______________________________________________________


/**
 * Get progress model for given process execution.
 * @return com.ibm.db2pm.pwh.log.model.LOG_ProcessExecutionProgress
 * @param objectId java.lang.Long
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
public LOG_ProcessExecutionProgress getProcessExecutionProgressModel(Long objectId) throws LOG_Exception {
	LOG_ProcessExecutionProgress model = null;
	Object object = objectTable.get(objectId);
	if (object == null) {
		throw new LOG_Exception(null, "getProcessExecutionProgressModel: object does not exist");
	} else if (object instanceof LOG_ProcessExecution) {
		// A database key is needed to build the progress model. Objects of any other type return
		// null instead of throwing.
		Long dbKey = (Long) ((LOG_ProcessExecution) object).getDbKey();
		if (dbKey != null) {
			model = new LOG_ProcessExecutionProgress(parentModel, dbKey, getSchemaNameDB2PM());
		} else {
			throw new LOG_Exception(null, "LOG_Model.getProcessExecutionProgressModel: no db key for object exist");
		}
	}
	return model;

} /*end of method*/
//__________________________________________________________

/*
 * Get identifer for pwh model.
 */
@Override
public Long getPwhModelId() {
	return parentModel.getPwhModelId();

} /*end of method*/
//__________________________________________________________


/*
 * Get sub-system name the model is build from.
 */
@Override
public String getSubsystem() {
	return parentModel.getSubsystem();

} /*end of method*/
//__________________________________________________________


/*
 * Get user identifier for database connection.
 */
@Override
public String getUserId() {
	return parentModel.getUserId();

} /*end of method*/
//__________________________________________________________


/**
 * LOG_Model inspect method.
 * @param objectId java.lang.Long
 * @return com.ibm.db2pm.pwh.control.GUIEntity
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
public GUIEntity inspect(Long objectId) throws LOG_Exception {
	GUIEntity guiEntity = null;
	Object object = objectTable.get(objectId);
	if (object == null) {
		throw new LOG_Exception(null, "inspect log model: object does not exist");
	} else if (object instanceof LOG_ProcessExecution) {
		guiEntity = ((LOG_ProcessExecution) object).inspect();
		// The caller's object id is stamped onto the returned entity so the GUI can address this
		// object again.
		guiEntity.setObjectId(objectId);
	} else if (object instanceof LOG_OutputDataSet) {
		guiEntity = ((LOG_OutputDataSet) object).inspect();
		guiEntity.setObjectId(objectId);
	} else {
		throw new LOG_Exception(null, "inspect log model: object type does not support inspect method");
	}
	return guiEntity;

} /*end of method*/
//__________________________________________________________


/**
 * LOG_Model isPossibleDelete method.
 * @param guiEntity com.ibm.db2pm.pwh.control.GUIEntity
 * @return boolean
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
public boolean isPossibleDelete(GUIEntity guiEntity) throws LOG_Exception {
	boolean isPossible = true;
	Object object = null;
	object = objectTable.get(guiEntity.getObjectId());
	if (object == null) {
		throw new LOG_Exception(null, "inconsistent gui entity: log model isPossibleDelete");
	}
	// Only process executions can veto a delete. Any other existing object counts as deletable.
	if (object instanceof LOG_ProcessExecution) {
		isPossible = ((LOG_ProcessExecution) object).isPossibleDelete();
	}
	return isPossible;

} /*end of method*/
//__________________________________________________________


/**
 * LOG_Model - Make present filter of process execution group as permanent.
 */
public void makeProcessExecutionFilterPermanent() {
	for (int i = 0; i < this.pwhPerspectives.length; i++) {
		 //Get request filter for specified perspective
	    DBTableFilter processExecutionFilter = getModelFilter(modelId, pwhPerspectives[i]);
	    /*
	     * BSF: Make request filter permanent
	     */
	    if (null!=processExecutionFilter) {
	    	// The same key pair is used that the constructor reads, so the next model built for
	    	// this user and subsystem reloads these filters. Perspectives that have no filter are
	    	// skipped, and nothing already stored for them is overwritten.
	    	PersistenceHandler.setPersistentObject(this.processExecutionFilterPersitencyKey, getFilterFunctionKey(pwhPerspectives[i]), processExecutionFilter);
	    }
	    processExecutionFilter = null;
	    
	}//for		

} //end of method
//_______________________________________________________



private LOG_LoadStepExecution newLoadStepExecution(DBE_LoadLog dbeLoadLog) throws LOG_Exception {
	// The model is passed as both the model and the parent. The new execution is tracked in the
	// vector so it can be removed later.
	LOG_LoadStepExecution loadStepExecution = new LOG_LoadStepExecution(this, this, dbeLoadLog);
	vectorLoadStepExecution.add(loadStepExecution);
	return loadStepExecution;

} /*end of method*/
//______________________________________________________


private LOG_ProcessExecution newProcessExecution(DBE_ProcessExecution dbeProcessExecution) throws LOG_Exception {
	Object parent = null;
	LOG_ProcessExecution logProcessExecution = null;
	// When the model was built without configuration tables, the model itself becomes the parent.
	// Otherwise the parent is looked up by process id and may be null if that id is not in the
	// table.
	if (confDbKeyTable != null) {
		parent = confDbKeyTable.get(dbeProcessExecution.getProcessId());
	} else {
		parent = this;
	}
	//construct LOG_ProcessExecution for current OS: ZOS / Unix-Windows-OS 2
	logProcessExecution = createLogProcessExecution(parent, dbeProcessExecution);
	vectorProcessExecution.add(logProcessExecution);
	return logProcessExecution;

} /*end of method*/
//______________________________________________________


/**
 * LOG_Model refresh method.
 * @param objectId java.lang.Long
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
public void refresh(Long objectId) throws LOG_Exception, DBE_Exception {
	// Only process executions can be refreshed. Unknown ids and other types throw.
	Object object = objectTable.get(objectId);
	if (object == null) {
		throw new LOG_Exception(null, "refresh log model object: object does not exist");
	} else if (object instanceof LOG_ProcessExecution) {
		((LOG_ProcessExecution) object).refresh();
	} else {
		throw new LOG_Exception(null, "refresh log model object: object type does not support refresh method");
	}

} /*end of method*/
//__________________________________________________________


/**
 * LOG_Model refreshLoadStepExecution method.
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
protected void refreshLoadStepExecution() throws DBE_Exception, LOG_Exception {
	Connection connection = null;
	try {
		String strQueryText = null;
		DBQuery dbqLoadStepExecution = new DBQuery();
		DBE_LoadLog dbeLoadLog = new DBE_LoadLog(getSchemaNameDB2PM());
		Iterator rowIter = null;

		// The loop always takes the first element because remove() deletes from this same vector.
		// Iterating over the vector while it shrinks would not work.
		while (vectorLoadStepExecution.size() > 0) {
			remove((LOG_LoadStepExecution) vectorLoadStepExecution.firstElement());
		}
		String strOperatingSystem = parentModel.getOperatingSystem();
	    
	    if ( "OS/390,Z/OS".equalsIgnoreCase(strOperatingSystem) ) {
	    		strQueryText = LOG_DB_Query.getQueryLoadStepExecutionZos(getSchemaNameDB2PM());
	    				
		} else if ( "UNIX,LINUX,WINDOWS".equalsIgnoreCase(strOperatingSystem) ) {
			strQueryText = LOG_DB_Query.getQueryLoadStepExecutionUwo(getSchemaNameDB2PM());
		} 
		
		connection = getConnection();
		dbqLoadStepExecution.setConnection(connection);
		dbqLoadStepExecution.setQueryText(strQueryText);
		dbqLoadStepExecution.execute(dbeLoadLog);
		// The query only reads, but rolling back ends the transaction so any locks it took are
		// freed before the connection is returned.
		JDBCUtilities.rollback(connection);
		releaseConnection(connection);
		connection = null;		
		// Rows are consumed only after the connection has been released. Each row becomes a new
		// load step execution in vectorLoadStepExecution.
		rowIter = dbqLoadStepExecution.rows();
		while (rowIter.hasNext()) {
			dbeLoadLog = (DBE_LoadLog) rowIter.next();
			newLoadStepExecution(dbeLoadLog);
			sendToLog(2, dbeLoadLog.toString());
		}
		dbqLoadStepExecution.clear();
	} catch (Exception e_refresh) {
		if (connection != null) {
			try { JDBCUtilities.rollback(connection); } catch (Exception e) {};
			releaseConnection(connection);
			connection = null;
		}
		if (e_refresh instanceof DBE_Exception) {
			throw (DBE_Exception) e_refresh;
		} else if (e_refresh instanceof SQLException) {
			throw new DBE_Exception(e_refresh, "unable to free locked database resources");
		} else if (e_refresh instanceof LOG_Exception) {
			throw (LOG_Exception) e_refresh;
		} else {
			throw new LOG_Exception(e_refresh, "refresh load step execution vector: unknown error");
		}
	}

} /*end of method*/
//_______________________________________________________


/**
 * LOG_Model refreshVectorProcess method.
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 */
protected void refreshVectorProcessExecution(short pwhPerspective) throws DBE_Exception, LOG_Exception {
	Connection connection = null;
	try {
	    String strQueryText = null;
	    DBQuery dbqProcessExecution = new DBQuery();
	    DBE_ProcessExecution dbeProcessExecution = new DBE_ProcessExecution(getSchemaNameDB2PM());
	    Iterator rowIter = null;

	    // Previous executions are removed first, which also clears their entries from objectTable
	    // and dbKeyTable, so the refreshed set replaces them instead of adding duplicates.
	    while (vectorProcessExecution.size() > 0) {
			remove((LOG_ProcessExecution) vectorProcessExecution.firstElement());
	    }
	    
	    //Get request filter and construct where condition from it
	    DBTableFilter filter = getModelFilter(modelId, pwhPerspective);
	    // A disabled filter gives the unfiltered query. An enabled one supplies a where condition
	    // for the query builder.
	    if (filter.isEnabled()) {
	 	   //Append where condition to query
		   strQueryText = LOG_DB_Query.getQueryProcessExecutionSet(filter, getSchemaNameDB2PM());
	    } else {
		   strQueryText = LOG_DB_Query.getQueryProcessExecutionSet(null, getSchemaNameDB2PM());
	    }
	    
	    connection = getConnection();
	    dbqProcessExecution.setConnection(connection);
	    dbqProcessExecution.setQueryText(strQueryText);
	    dbqProcessExecution.execute(dbeProcessExecution);
	    // The rollback after the read-only query frees database locks. A failure here is reported
	    // as "unable to free locked database resources".
	    JDBCUtilities.rollback(connection);
	    releaseConnection(connection);
	    connection = null;
	    rowIter = dbqProcessExecution.rows();
	    while (rowIter.hasNext()) {
	    	dbeProcessExecution = (DBE_ProcessExecution) rowIter.next();
	    	newProcessExecution(dbeProcessExecution);
	    	sendToLog(2, dbeProcessExecution.toString());
	    } 
	    dbqProcessExecution.clear();
	
	} catch (Exception e_init) {
	    if (connection != null) {
			try { JDBCUtilities.rollback(connection); } catch (Exception e) {};
			releaseConnection(connection);
	  		connection = null;
	    }
	    
	    if (e_init instanceof DBE_Exception) {
	    	throw (DBE_Exception) e_init;
	    } else if (e_init instanceof SQLException) {
	    	throw new DBE_Exception(e_init, "unable to free locked database resources");
	    } else if (e_init instanceof LOG_Exception) {
	    	throw (LOG_Exception) e_init;
	    } else {
	    	throw new LOG_Exception(e_init, "refresh process execution vector: unknown error");
	    }
	}

} /*end of method*/
//_______________________________________________________


/**
 * LOG_Model - Remove log model object.
 * @param     LOG_LoadStepExecution logLoadStepExecution
 * @return    boolean result
 */
protected boolean remove(LOG_LoadStepExecution logLoadStepExecution) {

	// Remove child objects
	logLoadStepExecution.removeChilds();
	// The children are removed first, then this object's entries in the object and load log key
	// tables. The links back to the model and parent are cut before it leaves the vector.
	objectTable.remove(logLoadStepExecution.getIdentifier());
	loadLogDbKeyTable.remove(logLoadStepExecution.getDbKey());
	
	// Break back links and remove reference from log model
	logLoadStepExecution.breakLinkToModel();
	logLoadStepExecution.breakLinkToParent();
	// This returns false if the object was not in the vector, for example if it was already
	// removed.
	return vectorLoadStepExecution.remove(logLoadStepExecution);

} /*end of method*/
//______________________________________________________


/**
 * LOG_Model - Remove given object from DB key table.
 * @param Object objectId
 */
@Override
protected void removeDBKeyTable(Object objectId) {
	if (objectId != null) {
		dbKeyTable.remove(objectId);
	}
} //end of method
//_______________________________________________________


/**
 * LOG_Model - Remove given object from object table using object id as key value.
 * @param Long objectId
 */
@Override
protected void removeObjectTable(Long objectId) {
	if (objectId != null) {
		objectTable.remove(objectId);
	}
} //end of method
//_______________________________________________________


/**
 * LOG_Model retrieve method.
 * @param parentObjectId java.lang.Long
 * @param pwhPerspective short
 * @return java.util.Vector
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 */

public Vector retrieve(Long parentObjectId, short pwhPerspective) throws LOG_Exception, DBE_Exception {
	Object object = objectTable.get(parentObjectId);
	if (object instanceof LOG_Model) {
		refreshVectorProcessExecution(pwhPerspective);
		// vectorProcessExecution now holds only the rows from the refresh just above.
		Iterator processExecutionIter = vectorProcessExecution.iterator();
		LOG_ProcessExecution logProcessExecution = null;
		CONF_Process confProcess = null;
		GUI_ProcessLog guiProcessExecution;
		Vector vectorGuiEntity = new Vector(vectorProcessExecution.size());
		while (processExecutionIter.hasNext()) {
			logProcessExecution = (LOG_ProcessExecution) processExecutionIter.next();
			confProcess = (CONF_Process) confDbKeyTable.get(logProcessExecution.getProcessId());
			// Only executions whose configured process is visible in the requested perspective are
			// returned. The others are still kept in vectorProcessExecution.
			if (CONF_PerspectiveFilter.isProcessVisible(confProcess, pwhPerspective)) {
				guiProcessExecution = (GUI_ProcessLog) logProcessExecution.inspect();
				vectorGuiEntity.add(guiProcessExecution);
			}
		}
		return vectorGuiEntity;
	} else if (object instanceof LOG_ProcessExecution) {
		return ((LOG_ProcessExecution) object).retrieve();
	} else if (object instanceof LOG_StepExecution) {
		return ((LOG_StepExecution) object).retrieve();
	} else {
		throw new LOG_Exception(null, "retrieve log model: unable to retrieve vector of gui entities for object of type ".concat(object == null ? "null" : object.getClass().getName()));
	}

} /*end of method*/
//__________________________________________________________

/**
 * LOG_Model retrieve method.
 * @param parentObjectId java.lang.Long
 * @param objectType     Long
 * @return java.util.Vector
 * @exception com.ibm.db2pm.pwh.log.model.LOG_Exception
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception
 */
public Vector retrieve(Long parentObjectId, Long objectType) 
										throws LOG_Exception, DBE_Exception {
	Object object = objectTable.get(parentObjectId);
	
	// The model only supports load step executions as a child type here. Any other combination is
	// rejected.
	if ((object instanceof LOG_Model) 
			&& objectType.equals(LOG_CONST_VIEW.LOG_LOADSTEP_EXECUTION)) {
		refreshLoadStepExecution();
		Iterator loadStepExecutionIter = vectorLoadStepExecution.iterator();
		LOG_LoadStepExecution loadStepExecution = null;
		GUI_LoadLog guiLoadLog;
		Vector vectorGuiEntity = new Vector(vectorLoadStepExecution.size());
		while (loadStepExecutionIter.hasNext()) {
			loadStepExecution = (LOG_LoadStepExecution) loadStepExecutionIter.next();
			guiLoadLog = (GUI_LoadLog) loadStepExecution.inspect();
			vectorGuiEntity.add(guiLoadLog);
		}
		return vectorGuiEntity;

	} else {
		throw new LOG_Exception(null, "retrieve log model: unable to retrieve vector of gui entities for object of type ".concat(object == null ? "null" : object.getClass().getName()));
	}
	
} /*end of method*/
//__________________________________________________________

/**
 * Send message to trace log.
 * @param detail int
 * @param line java.lang.String
 */
protected void sendToLog(int detail, String line) {
	ParentModel.sendToLog(detail, line);

} /*end of method*/
//__________________________________________________________

/**
 * LOG_Model - Set request filter for specific object id and pwh perspective.
 * @param    Long   aObjectId, object identifier
 * @param    short  pwhPerspective, physical or logical pwh perspective
 * @param    DBTableFilter filter
 */
public void setModelFilter(Long aObjectId, short pwhPerspective, DBTableFilter filter) {
	// Any filter already held under the same object id and perspective is replaced.
	this.filterTable.put(aObjectId + "." + pwhPerspective, filter);
} /*end of method*/
//_______________________________________________________

/**
 * String representation of the model.
 * @return java.lang.String
 */
@Override
public String toString() {
	StringBuffer strBufModel = new StringBuffer("*** LOG_Model ---" + PWH_CONST.PWH_NL_STR);
	Iterator executionIter = null;
	LOG_ProcessExecution execution = null;
	executionIter = vectorProcessExecution.iterator();
	while (executionIter.hasNext()) {
		execution = (LOG_ProcessExecution) executionIter.next();
		strBufModel.append(execution.toString());
	}
	strBufModel.append("--- LOG_Model ***" + PWH_CONST.PWH_NL_STR);
	return strBufModel.toString();

} /*end of method*/
//__________________________________________________________


/**
 * BSF: get request filter function key from given perspective id
 * @	return String bsfFuncRequestFilterKey
 * @param perspective short, pwh perspective
 */
private String getFilterFunctionKey(short perspective) {
		// The perspective is appended to the prefix. For example, 2 gives "PROCESS_EXEC_FILTER.2".
		return new StringBuilder(BSF_FUNC_KEY_PREFIX).append(perspective).toString();
} /* end getFilterFunctionKey()*/
//_____________________________________________________________________

/**
 * @return boolean result
 * @param logProcessExecution com.ibm.db2pm.pwh.log.model.LOG_ProcessExecution
 */
protected boolean remove(LOG_ProcessExecution logProcessExecution) {

	// Remove child objects
	logProcessExecution.removeChilds();
	// The order matches the load step remove: children first, then the table entries, then the
	// back links.
	objectTable.remove(logProcessExecution.getIdentifier());
	dbKeyTable.remove(logProcessExecution.getDbKey());

	// Break back links and remove reference from model
	logProcessExecution.breakLinkToModel();
	logProcessExecution.breakLinkToParent();

	// The return value tells whether the execution was still held in the vector.
	return vectorProcessExecution.remove(logProcessExecution);

} /*end of method*/
//______________________________________________________

public void cleanup() throws LOG_Exception {

	// The subsystem is read before parentModel is set to null further down.
	String methodInfo = new StringBuilder("LOG_Model.cleanup() [").append(parentModel.getSubsystem()).append("]").toString();
	ParentModel.sendToLog(5, methodInfo);

	LOG_LoadStepExecution logLoadStepExecution = null;
	LOG_ProcessExecution logProcessExecution = null;

	// Load step executions are removed before process executions. Each remove() call shrinks its
	// vector, so both loops end once the vectors are empty.
	while (!vectorLoadStepExecution.isEmpty()) {
			logLoadStepExecution = (LOG_LoadStepExecution) vectorLoadStepExecution.firstElement();
			remove(logLoadStepExecution);
	}//while
	while (!vectorProcessExecution.isEmpty()) {
			logProcessExecution = (LOG_ProcessExecution) vectorProcessExecution.firstElement();
			remove(logProcessExecution);
	}//while	

	// The model's own entry is dropped last. After that, any entries left in the tables are
	// reported below as warnings.
	objectTable.remove(this.objectId);

	//set parent model to null
	parentModel = null;

	// This is diagnostic only. Leftover entries are dumped, but cleanup still finishes without
	// throwing.
	if (!this.dbKeyTable.isEmpty()) {
			StringBuffer strBufInfo = new StringBuffer(methodInfo);
			strBufInfo.append(": WARNING! dbKeyTable is not empty - ");
			PWH_Model.dumpPWHObjectDictionary(this.dbKeyTable, strBufInfo.toString());
	}
	if (!this.objectTable.isEmpty()) {
			StringBuffer strBufInfo = new StringBuffer(methodInfo);
			strBufInfo.append(": WARNING! objectTable is not empty - ");
			PWH_Model.dumpPWHObjectDictionary(this.objectTable, strBufInfo.toString());
	}
	if (!this.loadLogDbKeyTable.isEmpty()) {
			StringBuffer strBufInfo = new StringBuffer(methodInfo);
			strBufInfo.append(": WARNING! loadLogDbKeyTable is not empty - ");
			PWH_Model.dumpPWHObjectDictionary(this.loadLogDbKeyTable, strBufInfo.toString());
	}
	if (!this.confDbKeyTable.isEmpty()) {
			StringBuffer strBufInfo = new StringBuffer(methodInfo);
			strBufInfo.append(": WARNING! confDbKeyTable is not empty - ");
			PWH_Model.dumpPWHObjectDictionary(this.confDbKeyTable, strBufInfo.toString());
	}
	if (!this.confObjectTable.isEmpty()) {
			StringBuffer strBufInfo = new StringBuffer(methodInfo);
			strBufInfo.append(": WARNING! confObjectTable is not empty - ");
			PWH_Model.dumpPWHObjectDictionary(this.confObjectTable, strBufInfo.toString());
	}
	
}//end of method
//__________________________________________________________

@Override
protected void finalize() throws Throwable {
	// This uses modelDbName, not parentModel.getSubsystem(), because cleanup() may already have
	// set parentModel to null.
	ParentModel.sendToLog(5, "destruct model LOG of PWH (" + modelDbName + ")");
	super.finalize();

} /*end of method*/
//__________________________________________________________


/**
 * LOG_Model - Release JDBC Connection to parent model.
 * @param java.sql.Connection
 */
@Override
public void releaseConnection(java.sql.Connection connection) {
	parentModel.releaseConnection(connection);

} /*end of method*/
//__________________________________________________________

} /*end of class*/
