/*
 * Keeps an in-memory tree of process groups, processes and their CRD, load and report steps with
 * trace settings, loaded from database tables when the model is built, and pairs each create,
 * alter, copy and delete with a database write on the parent model's connection. Two hashtables
 * index the tree: objectTable by object ID, with this model under ID 0, and dbKeyTable by database
 * key. The loaders depend on parents already being in dbKeyTable when children are read, so groups
 * load before processes and processes before steps. Each write first changes the model, then
 * inserts, updates or deletes and commits. On failure it rolls back and undoes the model change,
 * so model and database stay the same.
 */
package com.ibm.db2pm.pwh.uwo.conf.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.Sequence;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStep;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_CRDStepTrace;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_LoadStepTrace;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ProcessGroupComparator;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.uwo.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_CRDStepConf;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_LoadStepConf;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ReportStepConf;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_CRDStep;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_CRDStepConf;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_CRDStepConfReadOnly;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_CRDStepReadOnly;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_LoadStep;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_LoadStepConf;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_LoadStepConfReadOnly;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_LoadStepReadOnly;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_Process;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_ProcessGroup;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_ProcessReadOnly;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportStep;
import com.ibm.db2pm.pwh.uwo.conf.db.DBT_ReportStepReadOnly;
import com.ibm.db2pm.pwh.view.PWH_NLS_CONST;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * This class contains several tables to build up the internal data structure of the
 * configuration model:
 *
 * <ul>
 * <li>vectorProcessGroup<br>
 *     The process groups are stored in a vector.
 *
 * <li>dbKeyTable<br>
 *     This table establishes the relation between a database key and the related
 *     instance in the configuration model. The keys of this table are the unique database keys,
 *     the elements are references of the related object.
 *
 * <li>objectTable<br>
 *     This table maps the object IDs (stored as <code>Long</code> objects) to the related
 *     objects of the configuration model. The model itself is stored with the object ID 0.
 *
 * </ul>
 * <p>
 * The initialization is performed in the following order:
 * <p>
 * 1. initProcessGroup<br>
 * 2. initProcess<br>
 * 3. initProcessReadOnly<br>
 * 4. initStep<br>
 */

public class CONF_Model
{
	private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
	/**
	 * The model's own object ID, set to 0 in the parent-model constructor and used as its key in
	 * objectTable, so a parent ID of 0 resolves to this model.
	 */
	private Long objectId;
	/**
	 * parent model 
	 */
	private ParentModel parentModel;

	/**
	 * the generator of this object represents an sequence of type 
	 * integer 64 bit and allows to create new identifiers
	 */
	private Sequence idGenerator;
	
	/**
	 * table of all existing objects
	 */
	private Hashtable objectTable;
	
	/**
	 * table of all existing database objects
	 */
	private Hashtable dbKeyTable;
	
	/**
	 * vector of process group
	 */
	private Vector vectorProcessGroup;

	/**
	 * read only object
	 */
	private CONF_ProcessGroupReadOnly publicProcessGroup;


public CONF_Model() throws DBE_Exception, CONF_Exception
{
	initProcessGroup();
	initProcess();
	initProcessReadOnly();
	initStep();
}


/**
 * Constructor for the configuration model.
 */
public CONF_Model(ParentModel parentModel) throws DBE_Exception, CONF_Exception
{
	this.parentModel = parentModel;
	
	// New object IDs for model objects come from this sequence through getNextObjectId.
	idGenerator = new Sequence();
	objectTable = new Hashtable(256);
	dbKeyTable = new Hashtable(256);
	// Starts with room for 64 groups and grows by 32 at a time.
	vectorProcessGroup = new Vector(64, 32);
	objectId = new Long(0);
	
	// Registering the model under ID 0 is what lets create(GUI_ProcessGroup) and the process group
	// copy recognise the top level by checking that objectTable.get(parentId) is this object.
	objectTable.put(objectId, this);

	// The order is required: newProcess finds its group in dbKeyTable, initProcessReadOnly needs
	// publicProcessGroup from initProcessGroup, and the step loaders find their process by process
	// ID.
	initProcessGroup();
	initProcess();
	initProcessReadOnly();
	initStep();
}



/**
 * Builds a new group with this model as both owner and parent and appends it to the vector, with
 * no database write; create(GUI_ProcessGroup) inserts it and removes it again if the insert or
 * commit fails.
 */
protected CONF_ProcessGroup add(GUI_ProcessGroup processGroup)
	throws CONF_Exception
{
	CONF_ProcessGroup newProcessGroup = new CONF_ProcessGroup(this, this, processGroup);
	
	vectorProcessGroup.add(newProcessGroup);
	
	return newProcessGroup;
}


/**
 * Appends an already built group as it is; Vector allows duplicates, so adding the same group
 * twice gives two entries.
 */
public void add(CONF_ProcessGroup processGroup)
{
	vectorProcessGroup.add(processGroup);
}


/**
 * Hashtable.put replaces any earlier object under the same key and throws NullPointerException for
 * a null key or value.
 */
protected void addDbKeyTable(Long dbKey, CONF_Object object)
{
	dbKeyTable.put(dbKey, object);
}


/**
 * Same replace-on-duplicate and no-null rules as addDbKeyTable, applied to the object ID index.
 */
protected void addObjectTable(Long id, CONF_Object object)
{
	objectTable.put(id, object);
}


/**
 * Every alter follows the pattern set out here. It snapshots the current values into a fresh GUI
 * object, applies the new ones, then updates and commits. On any failure it restores the snapshot,
 * and after success it copies the stored state back into the caller's manifestation.
 */
public void alter(GUI_CRDStep manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	GUI_CRDStep guiOldState = new GUI_CRDStep();
	// A missing ID or an object of another type falls to the final else and is reported as an
	// inconsistent GUI object.
	Object confObject = objectTable.get(manifestation.getObjectId());
	if(confObject instanceof CONF_CRDStep)
	{
		CONF_CRDStep confCRDStep = (CONF_CRDStep)confObject;
		// The snapshot is needed because assignFromGUI can fail after setting only some fields,
		// and restoring it leaves the object as it was before the call.
		confCRDStep.assignToGUI(guiOldState);	// save current state
		try {
			confCRDStep.assignFromGUI(manifestation);	// set new values
		}
		catch (Exception e)
		{
				// The database has not been touched yet, so restoring the snapshot is enough to
				// undo the partial assignment.
				confCRDStep.assignFromGUI(guiOldState);	// set old values on error
				throw new CONF_Exception(e, "alter CRD step", "unable to assign values from GUI_CRDStep object");
		}
		
		try
		{
				// Update and commit share one try block, so a failure in either leads to the same
				// rollback and restore.
				confCRDStep.update();
				conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				// Rollback comes before the restore. Any error from either is swallowed so that
				// the caller receives the original exception e.
				conn.rollback();
				confCRDStep.assignFromGUI(guiOldState);	// set old values on error
			}
			catch (Exception e2) {}

			// A DBE_Exception is rethrown unchanged, an SQLException is wrapped in a
			// DBE_Exception, and anything else becomes a CONF_Exception.
			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit update CRD step transaction");
			}
			else
			{
				throw new CONF_Exception(e, "alter CRD step", "unknown error");
			}
		}
		
		try
		{
			// This refresh runs after the commit, so if it fails the database and the model
			// already hold the new values and only the manifestation is out of date.
			confCRDStep.assignToGUI(manifestation);
		}
		catch (Exception e)
		{
			throw new CONF_Exception(e, "alter CRD step", "unable to refresh values of GUI_CRDStep object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "alter CRD step", "inconsistent GUI_CRDStep object");
	}
}


/**
 * Same snapshot, update, commit and refresh pattern for a CRD trace setting, whose object ID must
 * resolve to a CONF_CRDConfigurationTrace.
 */
public void alter(GUI_CRDStepTrace manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	GUI_CRDStepTrace oldState = new GUI_CRDStepTrace();
	Object confObject = objectTable.get(manifestation.getObjectId());
	if(confObject instanceof CONF_CRDConfigurationTrace)
	{
		CONF_CRDConfigurationTrace crdConfTrace = (CONF_CRDConfigurationTrace)confObject;
		crdConfTrace.assignToGUI(oldState); // save current state
		try
		{
			crdConfTrace.assignFromGUI(manifestation);	// set new values
		}
		catch (Exception e)
		{
				crdConfTrace.assignFromGUI(oldState);	// set old values on error
				throw new CONF_Exception(e, "alter CRD trace", "unable to assign values from GUI_CRDStepTrace object");
		}
		
		try
		{
				crdConfTrace.update();
				conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
				crdConfTrace.assignFromGUI(oldState); // set old values on error
			}
			catch (Exception e2) {}

			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit update CRD trace transaction");
			}
			else
			{
				throw new CONF_Exception(e, "alter CRD trace", "unknown error");
			}
		}
		
		try
		{
			crdConfTrace.assignToGUI(manifestation);
		}
		catch (Exception e)
		{
			throw new CONF_Exception(e, "alter CRD trace", "unable to refresh values of GUI_CRDStep object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "alter CRD trace", "inconsistent GUI_CRDStepTrace object");
	}
}


/**
 * Same pattern for a load step whose object ID must resolve to a CONF_LoadStep.
 */
public void alter(GUI_LoadStep manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	GUI_LoadStep oldState = new GUI_LoadStep();
	Object confObject = objectTable.get(manifestation.getObjectId());
	if(confObject instanceof CONF_LoadStep)
	{
		CONF_LoadStep loadStep = (CONF_LoadStep)confObject;
		loadStep.assignToGUI(oldState); // save current state
		try
		{
			loadStep.assignFromGUI(manifestation);	// set new values
		}
		catch (Exception e)
		{
				loadStep.assignFromGUI(oldState);	// set old values on error
				throw new CONF_Exception(e, "alter load step", "unable to assign values from GUI_LoadStep object");
		}
		try
		{
				loadStep.update();
				conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
				loadStep.assignFromGUI(oldState); // set old values on error
			}
			catch (Exception e2) {}

			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit update load step transaction");
			}
			else
			{
				throw new CONF_Exception(e, "alter load step", "unknown error");
			}
		}
		
		try
		{
			loadStep.assignToGUI(manifestation);
		}
		catch (Exception e)
		{
			throw new CONF_Exception(e, "alter load step", "unable to refresh values of GUI_LoadStep object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "alter load step", "inconsistent GUI_LoadStep object");
	}
}


/**
 * Same pattern for a load trace setting whose object ID must resolve to a
 * CONF_LoadConfigurationTrace.
 */
public void alter(GUI_LoadStepTrace manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	GUI_LoadStepTrace oldState = new GUI_LoadStepTrace();
	Object confObject = objectTable.get(manifestation.getObjectId());
	if(confObject instanceof CONF_LoadConfigurationTrace)
	{
		CONF_LoadConfigurationTrace loadConfTrace = (CONF_LoadConfigurationTrace)confObject;
		loadConfTrace.assignToGUI(oldState); // save current state
		try
		{
			loadConfTrace.assignFromGUI(manifestation);	// set new values
		}
		catch (Exception e)
		{
				loadConfTrace.assignFromGUI(oldState);	// set old values on error
				throw new CONF_Exception(e, "alter LOAD trace", "unable to assign values from GUI_LoadStepTrace object");
		}
		try
		{
				loadConfTrace.update();
				conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
				loadConfTrace.assignFromGUI(oldState); // set old values on error
			}
			catch (Exception e2) {}

			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit update LOAD trace transaction");
			}
			else
			{
				throw new CONF_Exception(e, "alter LOAD trace", "unknown error");
			}
		}
		
		try
		{
			loadConfTrace.assignToGUI(manifestation);
		}
		catch (Exception e)
		{
			throw new CONF_Exception(e, "alter LOAD trace", "unable to refresh values of GUI_LoadStep object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "alter LOAD trace", "inconsistent GUI_LoadStepTrace object");
	}
}


/**
 * Same pattern for a process; execute also calls this, once or twice, to switch the process
 * status.
 */
public void alter(GUI_Process manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	GUI_Process oldState = new GUI_Process();
	Object confObject = objectTable.get(manifestation.getObjectId());
	if(confObject instanceof CONF_Process)
	{
		CONF_Process confProcess = (CONF_Process)confObject;
		confProcess.assignToGUI(oldState); // save current state
		try
		{
			confProcess.assignFromGUI(manifestation);	// set new values
		}
		catch (Exception e)
		{
				confProcess.assignFromGUI(oldState);	// set old values on error
				throw new CONF_Exception(e, "alter process", "unable to assign values from GUI_Process object");
		}

		try
		{
				confProcess.update();
				conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
				confProcess.assignFromGUI(oldState); // set old values on error
			}
			catch (Exception e2) {}

			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit update process transaction");
			}
			else
			{
				throw new CONF_Exception(e, "alter process", "unknown error");
			}
		}
		
		try
		{
			confProcess.assignToGUI(manifestation);
		}
		catch (Exception e)
		{
			throw new CONF_Exception(e, "alter process", "unable to refresh values of GUI_Process object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "alter process", "inconsistent GUI_Process object");
	}
}


/**
 * Same pattern for a process group found by its object ID.
 */
public void alter(GUI_ProcessGroup manifestation)
	throws CONF_Exception, DBE_Exception
{
	Connection conn = getConnection();

	GUI_ProcessGroup oldState = new GUI_ProcessGroup();
	Object confObject = objectTable.get(manifestation.getObjectId());	
	if(confObject instanceof CONF_ProcessGroup)
	{
		CONF_ProcessGroup processGroup = (CONF_ProcessGroup)confObject;
		processGroup.assignToGUI(oldState); // save current state
		try
		{
				processGroup.assignFromGUI(manifestation);	// set new values
		}
		catch (Exception e)
		{
				processGroup.assignFromGUI(oldState);	// set old values on error
				throw new CONF_Exception(e, "alter process group", "unable to assign values from GUI_ProcessGroup object");
		}

		try
		{
				processGroup.update();
				conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
				processGroup.assignFromGUI(oldState); // set old values on error
			}
			catch (Exception e2) {}
			
			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit update process group transaction");
			}
			else
			{
				throw new CONF_Exception(e, "alter process group", "unknown error");
			}
		}
		
		try
		{
			processGroup.assignToGUI(manifestation);
		}
		catch (Exception e)
		{
			throw new CONF_Exception(e, "alter process group", "unable to refresh values in GUI_ProcessGroup object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "alter process group", "inconsistent GUI_ProcessGroup object");
	}
}


/**
 * Same pattern for a report step found by its object ID.
 */
public void alter(GUI_ReportStep manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	GUI_ReportStep oldState = new GUI_ReportStep();
	Object confObject = objectTable.get(manifestation.getObjectId());	
	if(confObject instanceof CONF_ReportStep)
	{
		CONF_ReportStep reportStep = (CONF_ReportStep)confObject;
		reportStep.assignToGUI(oldState); // save current state
		try
		{
			reportStep.assignFromGUI(manifestation);	// set new values
		}
		catch (Exception e)
		{
				reportStep.assignFromGUI(oldState);	// set old values on error
				throw new CONF_Exception(e, "alter report step", "unable to assign values from GUI_LoadStep object");
		}
		
		try
		{
				reportStep.update();
				conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
				reportStep.assignFromGUI(oldState); // set old values on error
			}
			catch (Exception e2) {}
			
			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit update load step transaction");
			}
			else
			{
				throw new CONF_Exception(e, "alter report step", "unknown error");
			}
		}
		
		try
		{
			reportStep.assignToGUI(manifestation);
		}
		catch (Exception e)
		{
			throw new CONF_Exception(e, "alter report step", "unable to refresh values of GUI_LoadStep object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "alter load step", "inconsistent GUI_LoadStep object");
	}
}


/**
 * The source is looked up in sourceModel's objectTable, which may be another model's, while
 * parentId is resolved in this model. Groups are tested before processes and steps, and newName is
 * not passed on for steps.
 */
public Long copy(Long parentId, CONF_Model sourceModel, Long objectId, String newName)
	throws DBE_Exception, CONF_Exception
{
	Long returnValue = null;
	
	Object sourceObject = sourceModel.objectTable.get(objectId);
	if(sourceObject instanceof CONF_ProcessGroup)
	{
		returnValue = copy(parentId, (CONF_ProcessGroup)sourceObject, newName);
	}
	else if(sourceObject instanceof CONF_Process)
	{
		returnValue = copy(parentId, (CONF_Process)sourceObject, newName);
	}
	else if(sourceObject instanceof CONF_Step)
	{
		returnValue = copy(parentId, (CONF_Step)sourceObject);
	}
	else
	{
		throw new CONF_Exception(null, "copy model object", "copying of this type not allowed: " +
												sourceObject.getClass().getName());
	}
	
	return returnValue;
}


/**
 * The parent must be a process group of this model. The copy is built and attached to that group,
 * renamed, inserted and committed, and the new copy's identifier is returned.
 */
protected Long copy(Long parentId, CONF_Process sourceProcess, String newName)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	CONF_Process targetProcess = null;
	Object parent = objectTable.get(parentId);
	if(parent instanceof CONF_ProcessGroup)
	{
		CONF_ProcessGroup targetGroup = (CONF_ProcessGroup)parent;
		
		try
		{
			// A CONF_Exception from the copy passes through unchanged and any other exception is
			// wrapped; in both cases nothing has been written yet.
			targetProcess = sourceProcess.copy(this, targetGroup);
			targetProcess.setName(newName);
		}
		catch (Exception e)
		{
			if (e instanceof CONF_Exception)
			{
				throw (CONF_Exception)e;
			}
			else
			{
				throw new CONF_Exception(e, "copy process", "unable to create process copy");
			}
		}

		try
		{
			targetProcess.insert();
			conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
			}
			catch (Exception e2) {}
			
			// The copy is taken out of the group whether or not the rollback succeeded, so the
			// model never keeps a process that failed to insert.
			targetGroup.remove(targetProcess); // remove from model

			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit insert process transaction");
			}
			else
			{
				throw new CONF_Exception(e, "copy process", "unable to insert process in database");
			}
		}
	}
	else
	{
		throw new CONF_Exception(null, "copy process", "wrong parent object type");
	}
	
	return targetProcess.getIdentifier();
}


/**
 * The parent ID must resolve to this model itself, since process groups only sit at the top level.
 */
protected Long copy(Long parentId, CONF_ProcessGroup sourceProcessGroup, String newName)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	CONF_ProcessGroup targetProcessGroup = null;
	Object parent = objectTable.get(parentId);
	if(parent == this)
	{
		try
		{
			targetProcessGroup = sourceProcessGroup.copy(this, this);
			targetProcessGroup.setName(newName);
		}
		catch (Exception e)
		{
			if (e instanceof CONF_Exception)
			{
				throw (CONF_Exception)e;
			}
			else
			{
				throw new CONF_Exception(e, "copy process group", "unable to create process group copy");
			}
		}

		try
		{
			targetProcessGroup.insert();
			conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
			}
			catch (Exception e2) {}
			
			// Goes through remove, which also removes the copied children from the group before
			// dropping it from the vector.
			remove(targetProcessGroup);	// remove from model
			
			if 		(e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit insert process group transaction");
			}
			else
			{
				throw new CONF_Exception(e, "copy process group", "unable to insert process group in database");
			}
		}
	}
	else
	{
		throw new CONF_Exception(null, "copy process group", "wrong parent object type");
	}
	
	return targetProcessGroup.getIdentifier();
}


/**
 * The parent must be a process. Steps keep their original name, and a failed insert or commit
 * removes the copy from the target process again.
 */
protected Long copy(Long parentId, CONF_Step sourceStep)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	CONF_Step targetStep = null;
	Object parent = objectTable.get(parentId);
	if(parent instanceof CONF_Process)
	{
		CONF_Process targetProcess = (CONF_Process)parent;  
		
		try
		{
			targetStep = sourceStep.copy(this, targetProcess); 
		}
		catch (Exception e)
		{
			if (e instanceof CONF_Exception)
			{
				throw (CONF_Exception)e;
			}
			else
			{
				throw new CONF_Exception(e, "copy step", "unable to create step copy");
			}
		}
		
		try
		{
			targetStep.insert();
			conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
			}
			catch (Exception e2) {}
			
			targetProcess.remove(targetStep);	// remove from model
			
			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit insert step transaction");
			}
			else
			{
				throw new CONF_Exception(e, "copy step", "unable to insert step in database");
			}
		}
	}
	else
	{
		throw new CONF_Exception(null, "copy step", "wrong parent object type");
	}
	
	return targetStep.getIdentifier();
}


/**
 * The parent ID must resolve to a process. The process builds the step in the model, the step is
 * inserted and committed, and the manifestation is then refilled from the stored step.
 */
public void create(GUI_LoadStep manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	CONF_LoadStep confLoadStep = null;
	Object confObject = objectTable.get(manifestation.getParentId());
	if(confObject instanceof CONF_Process)
	{
		CONF_Process parent = (CONF_Process)confObject;
		try
		{
			confLoadStep = parent.add(manifestation);
		}
		catch (Exception e)
		{
			if (e instanceof CONF_Exception)
			{
				throw (CONF_Exception)e;
			}
			else
			{
				throw new CONF_Exception(e, "create load step", "unable to create new load step object in model");
			}
		}

		try
		{
			confLoadStep.insert();
			conn.commit();

		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
			}
			catch (Exception e2) {}

			// Undoes parent.add so the model does not keep a step that is missing from the
			// database.
			parent.remove(confLoadStep);	// remove from model
				
			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit insert load step transaction");
			}
			else
			{
				throw new CONF_Exception(e, "create load step", "unknown error");
			}
		}   
		
		try
		{
			confLoadStep.assignToGUI(manifestation);
		}
		catch (Exception e)
		{
			throw new CONF_Exception(e, "create load step", "unable to refresh values of GUI_LoadStep object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "create load step", "inconsistent GUI_LoadStep object");
	}
}


/**
 * Same create sequence for a process, whose parent must be a process group.
 */
public void create(GUI_Process manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	CONF_Process confProcess = null;
	Object confObject = objectTable.get(manifestation.getParentId());
	if(confObject instanceof CONF_ProcessGroup)
	{
		CONF_ProcessGroup parent = (CONF_ProcessGroup)confObject;
		try
		{
			confProcess = parent.add(manifestation);
		}
		catch (Exception e)
		{
			if (e instanceof CONF_Exception)
			{
				throw (CONF_Exception)e;
			}
			else
			{
				throw new CONF_Exception(e, "create process", "unable to create new process object in model");
			}
		}

		try
		{
			confProcess.insert();
			conn.commit();

		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
			}
			catch (Exception e2) {}

			parent.remove(confProcess);	// remove from model
				
			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit insert process transaction");
			}
			else
			{
				throw new CONF_Exception(e, "create process", "unknown error");
			}
		}   
		
		try
		{
			confProcess.assignToGUI(manifestation);
		}
		catch (Exception e)
		{
			throw new CONF_Exception(e, "create process", "unable to refresh values of GUI_Process object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "create process", "inconsistent GUI_Process object");
	}
}


/**
 * Same create sequence for a process group, whose parent ID must resolve to this model.
 */
public void create(GUI_ProcessGroup manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	CONF_ProcessGroup confProcessGroup = null;
	Object confObject = objectTable.get(manifestation.getParentId());
	if(confObject == this)
	{
		try
		{
			confProcessGroup = add(manifestation);
		}
		catch (Exception e)
		{
			if (e instanceof CONF_Exception)
			{
				throw (CONF_Exception)e;
			}
			else
			{
				throw new CONF_Exception(e, "create process group", "unable to create new process group object in model");
			}
		}
		
		try
		{
			confProcessGroup.insert();
			conn.commit();
		}
		catch (Exception e)
		{
			try
			{
				conn.rollback();
			}
			catch (Exception e2) {}

			// remove also clears the new group's children before taking it out of the vector.
			remove(confProcessGroup);	// remove from model
			
			if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else if (e instanceof SQLException)
			{
				throw new DBE_Exception((SQLException)e, "unable to commit insert process group transaction");
			}
			else
			{
				throw new CONF_Exception(e, "create process group", "unknown error");
			}
		}
		
		try
		{
			confProcessGroup.assignToGUI(manifestation);
		}
		catch (Exception e)
		{
			throw new CONF_Exception(e, "create process group", "unable to refresh values in GUI_ProcessGroup object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "create process group", "inconsistent GUI_ProcessGroup object");
	}
}


/**
 * The database delete and commit run first and the model is changed only after they succeed, so a
 * failed delete leaves the model as it was.
 */
public void delete(GUI_Process manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();
	
	CONF_Process confProcess = null;
	CONF_ProcessGroup parent = null;
	Object confObject = objectTable.get(manifestation.getParentId());

	if(confObject instanceof CONF_ProcessGroup)
	{
		parent = (CONF_ProcessGroup)confObject;
		confObject = objectTable.get(manifestation.getObjectId());
		if(confObject instanceof CONF_Process)
		{
			confProcess = (CONF_Process)confObject;
			try
			{
				confProcess.delete();
				conn.commit();
			}
			catch (Exception e)
			{
				try
				{
					conn.rollback();
				}
				catch (Exception e2) {}
				
				if (e instanceof DBE_Exception)
				{
					throw (DBE_Exception)e;
				}
				else if (e instanceof SQLException)
				{
					throw new DBE_Exception((SQLException)e, "unable to commit delete process transaction");
				}
				else
				{
					throw new CONF_Exception(e, "delete process", "unknown error");
				}
			}

			try
			{
				// If this removal fails the database row is already gone, which is why the message
				// asks for a reconnect and model refresh.
				parent.remove(confProcess);
			}
			catch (Exception e)
			{
				throw new CONF_Exception(e, "delete process", "unknown error during process removal - reconnect and refresh model");
			}
		}
		else
		{
			throw new CONF_Exception(null, "delete process", "inconsistent object in GUI_Process object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "delete process", "inconsistent parent in GUI_Process object");
	}
}


/**
 * Unlike create, the parent is checked by the numeric value of the parent ID, which must be 0.
 */
public void delete(GUI_ProcessGroup manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection(); 

	Object confObject = null;
	CONF_ProcessGroup processGroup = null;
	
	if(manifestation.getParentId().longValue() == 0)
	{
		confObject = objectTable.get(manifestation.getObjectId());
		if(confObject instanceof CONF_ProcessGroup)
		{
			processGroup = (CONF_ProcessGroup)confObject;
			
			try
			{
				processGroup.delete();
				conn.commit();
			}
			catch (Exception e)
			{
				try
				{
					conn.rollback();
				}
				catch (Exception e2) {}
				
				if (e instanceof DBE_Exception)
				{
					throw (DBE_Exception)e;
				}
				else if (e instanceof SQLException)
				{
					throw new DBE_Exception((SQLException)e, "unable to commit delete process group transaction");
				}
				else
				{
					throw new CONF_Exception(e, "delete process group", "unknown error");
				}
			}

			try
			{
				remove(processGroup);
			}
			catch (Exception e)
			{
				throw new CONF_Exception(e, "delete process group", "unknown error during process group removal - reconnect and refresh model");
			}
		}
		else
		{
			throw new CONF_Exception(null, "delete process group", "inconsistent object in GUI_ProcessGroup object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "delete process group", "inconsistent parent in GUI_ProcessGroup object");
	}
}


/**
 * Deletes a step from its process, parent first resolved by parent ID and then the step by object
 * ID.
 */
public void delete(GUI_Step manifestation)
	throws DBE_Exception, CONF_Exception
{
	Connection conn = getConnection();

	Object confObject = null;
	CONF_Step confStep = null;
	CONF_Process parent = null;

	confObject = objectTable.get(manifestation.getParentId());
	if(confObject instanceof CONF_Process)
	{
		parent = (CONF_Process)confObject;
		confObject = objectTable.get(manifestation.getObjectId());
		if(confObject instanceof CONF_Step)
		{
			confStep = (CONF_Step)confObject;
			
			// The last-step check runs before any database work, so a refused delete changes
			// nothing.
			if (!confStep.isLastStep())
			{
				throw new CONF_Exception(null, "delete step", "only last step in sequence can be deleted");
			}
			
			try
			{
				confStep.delete();
				conn.commit();
			}
			catch (Exception e)
			{
				try
				{
					conn.rollback();
				}
				catch (Exception e2) {}
				
				if (e instanceof DBE_Exception)
				{
					throw (DBE_Exception)e;
				}
				else if (e instanceof SQLException)
				{
					throw new DBE_Exception((SQLException)e, "unable to commit delete step transaction");
				}
				else
				{
					throw new CONF_Exception(e, "delete step", "unknown error");
				}
			}
			
			try
			{
				parent.remove(confStep);
			}
			catch (Exception e)
			{
				throw new CONF_Exception(e, "delete step", "unknown error during step removal - reconnect and refresh model");
			}
		}
		else
		{
			throw new CONF_Exception(null, "delete step", "inconsistent object in GUI_Step object");
		}
	}
	else
	{
		throw new CONF_Exception(null, "delete step", "inconsistent parent in GUI_Step object");
	}
}


/**
 * Starts a process at once by setting its status to ACTIVE with an empty schedule. An already
 * active process is first set to IN DEFINITION and committed, so ACTIVE with schedule S becomes IN
 * DEFINITION, then ACTIVE with an empty schedule, in two separate commits.
 */
public void execute(GUI_Process manifestation)
	throws CONF_Exception, DBE_Exception
{
	Object confObject = objectTable.get(manifestation.getObjectId());
	if(confObject instanceof CONF_Process)
	{
		CONF_Process confProcess = (CONF_Process)confObject;
         
		try
		{
				/*
				 * Set an already active process back to 'in definition' first.
				 */
				if (confProcess.getStatus().equals("ACTIVE"))
				{
						manifestation.setString("P_STATUS", "IN DEFINITION");
						// This alter commits on its own; if the second alter then fails, the
						// process stays in IN DEFINITION in both model and database.
						alter(manifestation);
				}
				
				/*
				 * Activate the process without a schedule.
				 */
				manifestation.setString("P_SCHEDULE", "");
				manifestation.setString("P_STATUS", "ACTIVE");
				alter(manifestation);
		}
		catch (Exception e)
		{
			// Refills the manifestation from the model, because setString changed it before alter
			// could refresh it.
			confProcess.assignToGUI(manifestation);	// refresh values on error
				
			if (e instanceof CONF_Exception)
			{
				throw (CONF_Exception)e;
			}
			else if (e instanceof DBE_Exception)
			{
				throw (DBE_Exception)e;
			}
			else
			{
				throw new CONF_Exception(e, "Start process now", e.getMessage());
			}
		}
	}
	else
	{
		throw new CONF_Exception(null, "start process now", "inconsistent GUI_Process object");
	}
}


/**
 * Only processes are supported; the returned vector holds GUI_Step objects, which getCopyTarget
 * compares by class.
 */
public Vector getAvailableTypes(Long objectId)
	throws CONF_Exception
{
	Vector types = null;
	
	Object confObject = objectTable.get(objectId);
	if(confObject instanceof CONF_Process)
	{
		CONF_Process confProcess = (CONF_Process)confObject;
		types = confProcess.getAvailableTypes();
	}
	else
	{
		throw new CONF_Exception(null, "get avaialable types", "unsupported parent type");
	}
	
	return types;
}


public Long getConfModelId()
{
	return this.parentModel.getConfModelId();
}


/**
 * The cast cannot fail on a found entry because addDbKeyTable is the only writer of dbKeyTable and
 * accepts only CONF_Object; an unknown key returns null.
 */
public CONF_Object getConfObject(Long key)
{
	return (CONF_Object)dbKeyTable.get(key);
}


/**
 * Every commit and rollback in this class uses connection 0 of the parent model, so all model
 * changes share one transaction context.
 */
protected Connection getConnection()
{
	 return this.parentModel.getConnection(0);
}


/**
 * The result type depends on the source: a sorted Vector of GUI_ProcessGroup for a process, and a
 * Hashtable of groups to target processes for a step, so callers must check which one they got.
 */
public Object getCopyTarget(GUIEntity source)
	throws DBE_Exception, CONF_Exception
{
	Object object = null;

	Object confObject = objectTable.get(source.getObjectId());
	if(confObject instanceof CONF_Process)
	{
		object = getCopyTargetProcess();	// copy processes
	}
	else if(confObject instanceof CONF_Step)
	{
		object = getCopyTarget((GUI_Step)source);
	}
	else
	{
		throw new CONF_Exception(null, "get copy target", "inconsistent GUIEntity object");
	}
	
	return object;
}


/**
 * Maps each group to the processes that can receive the step. A process qualifies only while its
 * status is IN DEFINITION and it offers a step type of exactly the source's class in the same
 * first or non-first position.
 */
private Object getCopyTarget(GUI_Step source)
	throws DBE_Exception, CONF_Exception
{
	Vector processGroups = (Vector)getCopyTargetProcess();
	// Capacity equals the number of groups and load factor 1, so filling at most that many keys
	// never rehashes.
	Hashtable copyTargets = new Hashtable(processGroups.size(), 1);	// key: GUI_ProcessGroup, value: Vector of GUI_Process
	Iterator iteratorGroups = processGroups.iterator();
	while(iteratorGroups.hasNext())
	{
		GUI_ProcessGroup processGroup = (GUI_ProcessGroup)iteratorGroups.next();
		// retrieve on a group returns its processes as GUI_Process objects, as the cast in the
		// loop below expects.
		Vector retrieveVector = retrieve(processGroup.getObjectId());
		Vector copyTargetPGs = new Vector(retrieveVector.size());
		Iterator iteratorProcesses = retrieveVector.iterator();
		while(iteratorProcesses.hasNext())
		{
			GUI_Process process = (GUI_Process)iteratorProcesses.next();
			boolean processOk = false;
			boolean sourceOk = false;

			if(process.getString("P_STATUS").equals("IN DEFINITION"))
			{
				processOk = true;
			}
			
			Vector	availableTypes = getAvailableTypes(process.getObjectId());
			Iterator typeIterator = availableTypes.iterator();

			while(typeIterator.hasNext())
			{
				GUI_Step guiObject = (GUI_Step) typeIterator.next();
				// Exact class equality is used, so a subclass of the source's GUI class does not
				// match.
				if (source.getClass() == guiObject.getClass())
				{
					// A first step (sequence id 1) can only be pasted onto a first step,
					// any other step only onto a step that is not the first one.
					Long seqIdSourceObject = source.getLong("S_SEQ_ID");
					Long seqIdObject = guiObject.getLong("S_SEQ_ID");
					// Example: a source with sequence ID 1 matches only an offered type with ID 1,
					// and a source with ID 3 matches an offered type with ID 2 but not one with ID
					// 1.
					if (seqIdSourceObject.equals(new Long(1)) && seqIdObject.equals(new Long(1))
						|| !seqIdSourceObject.equals(new Long(1)) && !seqIdObject.equals(new Long(1)))
					{
						sourceOk = true;
					}
				}
			}
			
			if(processOk && sourceOk)
			{
				copyTargetPGs.add(process);
			}
		}
		// Groups without a qualifying process are left out, so an empty table means the step can
		// be pasted nowhere.
		if(copyTargetPGs.size() > 0)
		{
			copyTargets.put(processGroup, copyTargetPGs);
		}
	}

	return copyTargets;
}


/**
 * Lists every non-virtual group as a GUI object sorted by GUI_ProcessGroupComparator; the
 * read-only public group is not in vectorProcessGroup and so never appears here.
 */
private Object getCopyTargetProcess()
	throws DBE_Exception, CONF_Exception
{
	Vector target = new Vector(vectorProcessGroup.size());
	Iterator i = vectorProcessGroup.iterator();
	while (i.hasNext())
	{
		CONF_ProcessGroup pg = (CONF_ProcessGroup)i.next();
		if (!pg.isVirtual())
			target.add((GUI_ProcessGroup)pg.inspect());
	}
	
	Collections.sort(target, new GUI_ProcessGroupComparator());
	
	return target;
}


public GUITreeNode getModelTree()
{
	// The root folder node carries both model IDs, and parent object 0 points back to this model.
	GUITreeNode node = new GUITreeNode("CONF_PG_F", true);
	node.setPwhModelId(this.parentModel.getPwhModelId());
	node.setChildModelId(this.parentModel.getConfModelId());
	node.setParentObjectId(new Long (0));
	node.setParentObjectType("CONF_M_E");	
	node.setObjectType("CONF_PG_F");	
	
	Iterator i = vectorProcessGroup.iterator();
	while (i.hasNext())
	{
		CONF_ProcessGroup pg = (CONF_ProcessGroup)i.next();
		node.add(pg.getModelTree());
	}
	// Sorting happens before the public group is added, so the read-only group is always the last
	// child.
	node.sortChildren();
	
	node.add(this.publicProcessGroup.getModelTree());
	
	return node;
}


/**
 * An unknown ID throws, but a known object that is neither the model, a group nor a process, such
 * as a step, returns null.
 */
public GUITreeNode getModelTree(Long id) 
	throws CONF_Exception
{
	GUITreeNode treeNode = null;
	Object confObject = objectTable.get(id);
	if (confObject != null)
	{
		if(confObject instanceof CONF_Model)
		{
			treeNode = getModelTree();
		}
		else if(confObject instanceof CONF_ProcessGroup)
		{
			treeNode = ((CONF_ProcessGroup)confObject).getModelTree();
		}
		else if(confObject instanceof CONF_Process)
		{
			treeNode = ((CONF_Process)confObject).getModelTree();
		}
	}
	else
	{
		throw new CONF_Exception(null, "get model tree", "invalid object id");
	}
return treeNode;
}


protected Long getNextObjectId()
{
	return idGenerator.getNextId();
}


public Long getPwhModelId()
{
	return this.parentModel.getPwhModelId();
}


protected String getUserId()
{
	return this.parentModel.getUserId();
}


/**
 * Builds a CONF_Process for each process row and attaches it to the group found by the row's group
 * key. A missing or wrongly typed group surfaces as the CONF_Exception from newProcess.
 */
private void initProcess()
	throws DBE_Exception, CONF_Exception
{
	try
	{
		// PROCESS
		Iterator processIterator = null;
		DBTable table_Process = null;

		table_Process = new DBT_Process(getConnection(), getUserId());
		// Ends the current transaction on the shared connection before rows are iterated; no
		// insert or update is issued in this method.
		getConnection().rollback();
		processIterator = table_Process.rows();
		while (processIterator.hasNext())
		{
			DBE_Process process = (DBE_Process)processIterator.next();
			newProcess(process);
			sendToLog(2, process.toString());
		}
	}
	catch (Exception e)
	{
		if (e instanceof DBE_Exception)
		{
			throw (DBE_Exception)e;
		}
		else if (e instanceof SQLException)
		{
			throw new DBE_Exception((SQLException)e, "unable to rollback transaction (select pm_process)");
		}
		else if (e instanceof CONF_Exception)
		{
			throw (CONF_Exception)e;
		}
		else
		{
			throw new CONF_Exception(e, "init process", "unknown error");
		}
	}
}

/**
 * Loads all process groups into the vector, then builds the read-only public group under its
 * national-language name; that group is kept only in publicProcessGroup, never in the vector.
 */
private void initProcessGroup()
	throws DBE_Exception, CONF_Exception
{
	try
	{
		// PROCESS GROUP
		Iterator pgIterator = null;
		DBTable table_PG = null;

		table_PG = new DBT_ProcessGroup(getConnection(), getUserId());
		getConnection().rollback();
		pgIterator = table_PG.rows();
		while (pgIterator.hasNext())
		{
			DBE_ProcessGroup pg = (DBE_ProcessGroup)pgIterator.next();
			newProcessGroup(pg);
			sendToLog(2, pg.toString());
		}

		/*
		 * Initialize the read only process group.
		 */
		GUI_ProcessGroup processGroup = new GUI_ProcessGroup();
		processGroup.setString("PG_NAME", PWH_NLS_CONST.NAVIGATOR_TREE_OBJECT_PG_RO_NAME);
		this.publicProcessGroup = new CONF_ProcessGroupReadOnly(this, this, processGroup);
		
		// The commit covers whatever this connection did while the groups were read; a failure
		// here is reported through the SQLException branch below.
		getConnection().commit();
	}
	catch (Exception e)
	{
		if (e instanceof DBE_Exception)
		{
			throw (DBE_Exception)e;
		}
		else if (e instanceof SQLException)
		{
			throw new DBE_Exception((SQLException)e, "unable to rollback or commit transaction (init processgroup)");
		}
		else if (e instanceof CONF_Exception)
		{
			throw (CONF_Exception)e;
		}
		else
		{
			throw new CONF_Exception(e, "init process group", "unknown error");
		}
	}
}


/**
 * Read-only processes are attached to publicProcessGroup, which must already exist, so this runs
 * after initProcessGroup. The step loaders later tell them apart by their CONF_ProcessReadOnly
 * type.
 */
private void initProcessReadOnly()
	throws DBE_Exception, CONF_Exception
{
	try
	{
		// PROCESS
		Iterator processIterator = null;
		DBTable table_Process = null;

		table_Process = new DBT_ProcessReadOnly(getConnection(), getUserId());
		getConnection().rollback();
		processIterator = table_Process.rows();
		while (processIterator.hasNext())
		{
			DBE_Process p = (DBE_Process)processIterator.next();
			sendToLog(2, p.toString());
			
			CONF_ProcessReadOnly process = new CONF_ProcessReadOnly(this, this.publicProcessGroup, p);
			this.publicProcessGroup.add(process);
		}
	}
	catch (Exception e)
	{
		if (e instanceof DBE_Exception)
		{
			throw (DBE_Exception)e;
		}
		else if (e instanceof SQLException)
		{
			throw new DBE_Exception((SQLException)e, "unable to rollback transaction (select pm_process)");
		}
		else if (e instanceof CONF_Exception)
		{
			throw (CONF_Exception)e;
		}
		else
		{
			throw new CONF_Exception(e, "init process", "unknown error");
		}
	}
}


/**
 * All six loaders share table_seq, which maps a step key to its predecessor key, and table_step,
 * which maps a step key to the step. Because both are shared, a chain can cross step types, for
 * example a load step preceded by a CRD step.
 */
private void initStep()
	throws DBE_Exception, CONF_Exception
{
	try
	{
		// hashtable necessary to compute sequence of step
		Hashtable table_seq = new Hashtable(128);
		
		// hashtable to retrieve step object from database key of step
		Hashtable table_step = new Hashtable(128);
		
		// CRD step
		DBTable table_STEP_CRD = new DBT_CRDStep(getConnection(), getUserId());
		DBTable table_STEP_CRD_CONF = new DBT_CRDStepConf(getConnection(), getUserId());
		initStepCRD(table_STEP_CRD, table_STEP_CRD_CONF, table_seq, table_step);

		// STEP CRD (Read Only)
		DBTable table_STEP_CRD_ReadOnly = new DBT_CRDStepReadOnly(getConnection(), getUserId());
		DBTable table_STEP_CRD_CONF_ReadOnly = new DBT_CRDStepConfReadOnly(getConnection(), getUserId());
		initStepCRD(table_STEP_CRD_ReadOnly, table_STEP_CRD_CONF_ReadOnly, table_seq, table_step);

		// LOAD step
		DBTable table_STEP_LOAD = new DBT_LoadStep(getConnection(), getUserId());
		DBTable table_STEP_LOAD_CONF = new DBT_LoadStepConf(getConnection(), getUserId());
		initStepLoad(table_STEP_LOAD, table_STEP_LOAD_CONF, table_seq, table_step);
			
		// LOAD step (Read Only)
		DBTable table_STEP_LOAD_ReadOnly = new DBT_LoadStepReadOnly(getConnection(), getUserId());
		DBTable table_STEP_LOAD_CONF_ReadOnly = new DBT_LoadStepConfReadOnly(getConnection(), getUserId());
		initStepLoad(table_STEP_LOAD_ReadOnly, table_STEP_LOAD_CONF_ReadOnly, table_seq, table_step);

		// REPORT step
		DBTable table_STEP_REPORT = new DBT_ReportStep(getConnection(), getUserId());
		initStepReport(table_STEP_REPORT, table_seq, table_step);

		// REPORT step (Read Only)
		DBTable table_STEP_REPORT_ReadOnly = new DBT_ReportStepReadOnly(getConnection(), getUserId());
		initStepReport(table_STEP_REPORT_ReadOnly, table_seq, table_step);
		
		// Like the other loaders, this ends the read transaction before the in-memory linking,
		// which makes no database calls.
		getConnection().rollback();
		Enumeration keys = table_step.keys();
		while (keys.hasMoreElements())
		{
			Long key = (Long)keys.nextElement();
			CONF_Step step = (CONF_Step)dbKeyTable.get(key);
			Long predecessorKey = null;
			CONF_Step predecessor = null;

			// Example: keys 10, 11 and 12 with table_seq holding 11 to 10 and 12 to 11 give the
			// chain 10, 11, 12. Key 10 has no entry and stays first, and a predecessor key that is
			// not in dbKeyTable ends in the catch-all init step exception.
			predecessorKey = (Long)table_seq.get(step.getDbKey());
			if (predecessorKey != null)
			{
				predecessor = (CONF_Step)dbKeyTable.get(predecessorKey);
				predecessor.setNext(step);
				step.setPrevious(predecessor);
			}
		}
	}
	catch (Exception e)
	{
		if (e instanceof DBE_Exception)
		{
			throw (DBE_Exception)e;
		}
		else if (e instanceof SQLException)
		{
			throw new DBE_Exception((SQLException)e, "unable to rollback transaction (select pm_step)");
		}
		else if (e instanceof CONF_Exception)
		{
			throw (CONF_Exception)e;
		}
		else
		{
			throw new CONF_Exception(e, "init step", "unknown error");
		}
	}
}


/**
 * Reads each CRD step row, records its predecessor and builds the step, then attaches each trace
 * row to its CRD setting. Traces come second because newCRDConfTrace finds their parent in
 * dbKeyTable.
 */
private void initStepCRD(DBTable crdStep, DBTable crdConfiguration, Hashtable table_seq, Hashtable table_step)
	throws SQLException, CONF_Exception
{
	// STEP CRD
	Iterator stepIterator = null;
	stepIterator = crdStep.rows();
	while (stepIterator.hasNext())
	{
		DBE_CRDStepConf step = (DBE_CRDStepConf)stepIterator.next();
		CONF_CRDStep targetStep = null;
		Long dbKey = null;
		Long predecessorId = null;

		dbKey = (Long)step.getDbKey();

		predecessorId = step.getPredecessorId();
		// Only rows with a predecessor get a table_seq entry; a step without one is the first of
		// its chain.
		if (predecessorId != null)
		{
			table_seq.put(dbKey, predecessorId);
		}
		
		targetStep = newCRDStep(step);
		table_step.put(dbKey, targetStep);

		sendToLog(2, step.toString());
	}
	
	// CRD Trace 
	Iterator crdConfTraceIterator = null;
	crdConfTraceIterator = crdConfiguration.rows();
	while (crdConfTraceIterator.hasNext())
	{
		DBE_CRDConfigurationTrace crdConfTrace = (DBE_CRDConfigurationTrace)crdConfTraceIterator.next();

		newCRDConfTrace(crdConfTrace);

		sendToLog(2, crdConfTrace.toString());
	}
}


/**
 * Same two-phase load for load steps and their traces, writing into the same shared tables.
 */
private void initStepLoad(DBTable loadStep, DBTable loadConfiguration, Hashtable table_seq, Hashtable table_step)
	throws SQLException, CONF_Exception
{
	// STEP LOAD
	Iterator stepIterator = null;
	stepIterator = loadStep.rows();
	while (stepIterator.hasNext())
	{
		DBE_LoadStepConf step = (DBE_LoadStepConf)stepIterator.next();
		Long dbKey = null;
		Long predecessorId = null;
		
		dbKey = (Long)step.getDbKey();
	
		predecessorId = step.getPredecessorId();
		if (predecessorId != null)
		{
			table_seq.put(dbKey, predecessorId);
		}
		
		CONF_LoadStep confLoadStep = newLoadStepConf(step);
		table_step.put(dbKey, confLoadStep);

		sendToLog(2, step.toString());
	}

	// LOAD Trace
	stepIterator = loadConfiguration.rows();
	while (stepIterator.hasNext())
	{
		DBE_LoadConfigurationTrace loadConfTrace = (DBE_LoadConfigurationTrace)stepIterator.next();
		newLoadConfTrace(loadConfTrace);

		sendToLog(2, loadConfTrace.toString());
	}
}


/**
 * Report steps have no trace table, so only the step rows and their predecessor links are loaded.
 */
private void initStepReport(DBTable reportStep, Hashtable table_seq, Hashtable table_step)
	throws SQLException, CONF_Exception
{
	Iterator stepIterator = null;
	stepIterator = reportStep.rows();
	while (stepIterator.hasNext())
	{
		DBE_ReportStepConf step = (DBE_ReportStepConf)stepIterator.next();
		Long dbKey = null;
		Long predecessorId = null;
		CONF_ReportStep confReportStep = null;

		dbKey = (Long)step.getDbKey();
	
		predecessorId = step.getPredecessorId();
		if (predecessorId != null)
		{
			table_seq.put(dbKey, predecessorId);
		}
		
		confReportStep = newReportStepConf(step);
		table_step.put(dbKey, confReportStep);

		sendToLog(2, step.toString());
	}
}


/**
 * Converts the object to its GUI form and stamps the requested ID on it, so the caller can address
 * the same object in later calls.
 */
public GUIEntity inspect(Long id)
	throws DBE_Exception, CONF_Exception
{
	GUIEntity entity = null;

	Object confObject = objectTable.get(id);
	if (confObject == null)
	{
		throw new CONF_Exception(null, "conf model (inspect)", "object does not exist");
	}

	entity = ((CONF_Object)confObject).inspect();
	entity.setObjectId(id);

	return entity;
}


/**
 * Name rules for processes are left to the parent group, which must be found by the
 * manifestation's parent ID.
 */
public boolean isObjectNameUnique(GUI_Process manifestation)
	throws CONF_Exception
{
	Object confObject = null;
	CONF_ProcessGroup parent = null;
	boolean returnValue = false;

	confObject = objectTable.get(manifestation.getParentId());
	if (confObject instanceof CONF_ProcessGroup)
	{
		parent = (CONF_ProcessGroup)confObject;
		returnValue = parent.isObjectNameUnique(manifestation);
	}
	else
	{
		throw new CONF_Exception(null, "is process name unique", "inconsistent GUI_Process object");
	}
	
	return returnValue;
}


/**
 * A name clashes when another group has the same name under a different identifier. With existing
 * group A under ID 5, A with ID 5 is a rename of itself and unique, while A with a null ID is new
 * and not unique.
 */
public boolean isObjectNameUnique(GUI_ProcessGroup manifestation)
	throws CONF_Exception
{
	boolean returnValue = true;
	String processGroupName = manifestation.getString("PG_NAME");
	Long processGroupId = manifestation.getObjectId();
	
	if(manifestation.getParentId().longValue() != 0)
	{
		throw new CONF_Exception(null, "is process group name unique", "inconsistent parent in GUI_ProcessGroup object");
	}

	int size = vectorProcessGroup.size();
	for (int i = 0; i < size; i++)
	{
		CONF_ProcessGroup pg = (CONF_ProcessGroup)vectorProcessGroup.get(i);
		Long dbKeyExisting = pg.getIdentifier();
		if (pg.getName().equals(processGroupName)
			&& !(processGroupId == null ? dbKeyExisting == null : processGroupId.equals(dbKeyExisting)))
		{
			returnValue = false;	
			break;
		}
	}
	
	// check if it is trying to create a PG with the public name
	if (processGroupName.equalsIgnoreCase(PWH_NLS_CONST.NAVIGATOR_TREE_OBJECT_PG_RO_NAME))
	{
		returnValue = false;
	}

	return returnValue;
}


/**
 * Only processes can refuse an alter; every other known object type returns true.
 */
public boolean isPossibleAlter(GUIEntity object)
	throws CONF_Exception
{
	boolean returnValue = true;
	
	Object confObject = objectTable.get(object.getObjectId());
	if (confObject == null)
	{
		throw new CONF_Exception(null, "is possible alter", "inconsistent gui entity");
	}
	
	if(confObject instanceof CONF_Process)
	{
		returnValue = ((CONF_Process)confObject).isPossibleAlter();
	}
	
	return returnValue;
}


public boolean isPossibleCreate(GUIEntity object)
{
	return true;
}


/**
 * Steps, processes and groups decide for themselves, and any other known object returns true; an
 * unknown ID throws instead of returning false.
 */
public boolean isPossibleDelete(GUIEntity object)
	throws CONF_Exception
{
	boolean returnValue = true;
	
	Object confObject = objectTable.get(object.getObjectId());
	if (confObject == null)
	{
		throw new CONF_Exception(null, "is possible delete", "inconsistent gui entity");
	}
	
	if(confObject instanceof CONF_Step)
	{
		returnValue = ((CONF_Step)confObject).isPossibleDelete();
	}
	else if(confObject instanceof CONF_Process)
	{
		returnValue = ((CONF_Process)confObject).isPossibleDelete();
	}
	else if(confObject instanceof CONF_ProcessGroup)
	{
		returnValue = ((CONF_ProcessGroup)confObject).isPossibleDelete();
	}
	
	return returnValue;
}


/**
 * Only processes can refuse a rename; other known types return true.
 */
public boolean isPossibleRename(GUIEntity object)
	throws CONF_Exception
{
	boolean returnValue = true;
	
	Object confObject = objectTable.get(object.getObjectId());
	if (confObject == null)
	{
		throw new CONF_Exception(null, "is possible rename", "inconsistent gui entity");
	}
	if(confObject instanceof CONF_Process)
	{
		returnValue = ((CONF_Process)confObject).isPossibleRename();
	}
	
	return returnValue;
}


/**
 * Translates an object ID to a database key, but only for processes; any other result, including a
 * missing ID, throws.
 */
public Long lookupDbKey(Long objectId)
	throws CONF_Exception
{
	Object confObject = objectTable.get(objectId);
	
	if(confObject instanceof CONF_Process)
	{
		CONF_Process confProcess = (CONF_Process)confObject;
		return confProcess.getDbKey();
	}
	else
	{
		throw new CONF_Exception(null, "lookup for database key in conf model object", "unknown object ID");
	}
}


/**
 * Reverse of lookupDbKey, again limited to processes found in dbKeyTable.
 */
public Long lookupObjectId(Long dbKey)
	throws CONF_Exception
{
	Object confObject = dbKeyTable.get(dbKey);
	
	if(confObject instanceof CONF_Process)
	{
		CONF_Process confProcess = (CONF_Process)confObject;
		return confProcess.getObjectId();
	}
	else
	{
		throw new CONF_Exception(null, "lookup for object ID in conf model object", "unknown dbKey");
	}
}


/**
 * Finds the CRD setting by the trace row's setting key and adds a new trace to it; the return
 * value is that parent setting, not the trace.
 */
private CONF_ConfCRDStep newCRDConfTrace(DBE_CRDConfigurationTrace record)
	throws CONF_Exception
{
	CONF_ConfCRDStep confConfCRDStep = null;
	CONF_CRDConfigurationTrace confCRDTrace = null;
	Object parent = dbKeyTable.get(record.getCrdcId());
	
	if(parent != null)
	{
		if(parent instanceof CONF_ConfCRDStep)
		{
			confConfCRDStep = (CONF_ConfCRDStep)parent;
			confCRDTrace = new CONF_CRDConfigurationTrace(this, confConfCRDStep, record);
			confConfCRDStep.add(confCRDTrace);
		}
		else
		{
			throw new CONF_Exception(null, "new load step", "corrupted database key table: wrong parent type");
		}
	}
	else
	{
		throw new CONF_Exception(null, "new load step", "corrupted database key table: no entry exists");
	}
	
	return confConfCRDStep;
}


/**
 * Builds the step under the process found by the row's process ID. The read-only check must come
 * first because a CONF_ProcessReadOnly also passes the CONF_Process test, and whichever object
 * remains in crdStep is handed to newStep.
 */
private CONF_CRDStep newCRDStep(DBE_CRDStepConf record)
	throws CONF_Exception
{
	CONF_Process parent = null;
	CONF_CRDStep crdStep = null;
	Object confObject = dbKeyTable.get(record.getProcessId());

	if (confObject != null)
	{
		if (confObject instanceof CONF_Process)
		{
			parent = (CONF_Process)confObject;
			crdStep = new CONF_CRDStep(this, parent, record);

			if(confObject instanceof CONF_ProcessReadOnly)
			{
				CONF_ProcessReadOnly processReadOnly = (CONF_ProcessReadOnly)confObject;
				crdStep = new CONF_CRDStepReadOnly(this, processReadOnly, record);
				parent = processReadOnly;
			}
			else if(confObject instanceof CONF_Process)
			{
				parent = (CONF_Process)confObject;
				crdStep = new CONF_CRDStep(this, parent, record);
			}
			parent.newStep((CONF_Step)crdStep);
		}
		else
		{
			throw new CONF_Exception(null, "new load step", "corrupted database key table: wrong parent type");
		}
	}
	else
	{
		throw new CONF_Exception(null, "new load step", "corrupted database key table: no entry exists");
	}

	return crdStep;
}


/**
 * Load counterpart of newCRDConfTrace: the parent is the load setting found by the row's setting
 * key, and that setting is returned.
 */
private CONF_ConfLoadStep newLoadConfTrace(DBE_LoadConfigurationTrace record)
	throws CONF_Exception
{
	CONF_ConfLoadStep confConfLoadStep = null;
	CONF_LoadConfigurationTrace confLoadTrace = null;
	Object parent = dbKeyTable.get(record.getLcId());
	
	if(parent != null)
	{
		if(parent instanceof CONF_ConfLoadStep)
		{
			confConfLoadStep = (CONF_ConfLoadStep)parent;
			confLoadTrace = new CONF_LoadConfigurationTrace(this, confConfLoadStep, record);
			confConfLoadStep.add(confLoadTrace);
		}
		else
		{
			throw new CONF_Exception(null, "new load step", "corrupted database key table: wrong parent type");
		}
	}
	else
	{
		throw new CONF_Exception(null, "new load step", "corrupted database key table: no entry exists");
	}
	
	return confConfLoadStep;
}


/**
 * Load counterpart of newCRDStep, with the same read-only-first choice of class before the step is
 * handed to its process.
 */
private CONF_LoadStep newLoadStepConf(DBE_LoadStepConf record)
	throws CONF_Exception
{
	CONF_Process parent = null;
	CONF_LoadStep loadStep = null;
	Object confObject = dbKeyTable.get(record.getProcessId());

	if (confObject != null)
	{
		if (confObject instanceof CONF_Process)
		{
			
			parent = (CONF_Process)confObject;
			loadStep = new CONF_LoadStep(this, parent, record);

			if(confObject instanceof CONF_ProcessReadOnly)
			{
				CONF_ProcessReadOnly processReadOnly = (CONF_ProcessReadOnly)confObject;
				loadStep = new CONF_LoadStepReadOnly(this, processReadOnly, record);
				parent = processReadOnly;
			}
			else if(confObject instanceof CONF_Process)
			{
				parent = (CONF_Process)confObject;
				loadStep = new CONF_LoadStep(this, parent, record);
			}
			parent.newStep((CONF_Step)loadStep);
		}
		else
		{
			throw new CONF_Exception(null, "new load step", "corrupted database key table: wrong parent type");
		}
	}
	else
	{
		throw new CONF_Exception(null, "new load step", "corrupted database key table: no entry exists");
	}

	return loadStep;
}


/**
 * The group key must already be in dbKeyTable, which holds only if initProcessGroup ran first;
 * otherwise the no-entry exception is thrown.
 */
private CONF_Process newProcess(DBE_Process record)
	throws CONF_Exception
{
	CONF_ProcessGroup group = null;
	CONF_Process process = null;
	Object confObject = null;
	confObject = dbKeyTable.get(record.getGroupId());

	if (confObject != null)
	{
		if (confObject instanceof CONF_ProcessGroup)
		{
			group = (CONF_ProcessGroup)confObject;
			process = new CONF_Process(this, group, record);
			group.add(process);
		}
		else
		{
			throw new CONF_Exception(null, "new process", "corrupted database key table: wrong parent type");
		}
	}
	else
	{
		throw new CONF_Exception(null, "new process", "corrupted database key table: no entry exists");
	}

	return process;
}


/**
 * Groups have no lookup because their parent is always this model; they are appended in the order
 * the table returns them.
 */
private CONF_ProcessGroup newProcessGroup(DBE_ProcessGroup record)
	throws CONF_Exception
{
	CONF_ProcessGroup processGroup = null;
	processGroup = new CONF_ProcessGroup(this, this, record);
	vectorProcessGroup.add(processGroup);

	return processGroup;
}


/**
 * Report counterpart of newCRDStep, picking CONF_ReportStepReadOnly when the owning process is
 * read-only.
 */
private CONF_ReportStep newReportStepConf(DBE_ReportStepConf record)
	throws CONF_Exception
{
	CONF_Process parent = null;
	CONF_ReportStep reportStep = null;
	Object confObject = dbKeyTable.get(record.getProcessId());

	if (confObject != null)
	{
		if (confObject instanceof CONF_Process)
		{
			parent = (CONF_Process)confObject;
			reportStep = new CONF_ReportStep(this, parent, record);

			if(confObject instanceof CONF_ProcessReadOnly)
			{
				CONF_ProcessReadOnly processReadOnly = (CONF_ProcessReadOnly)confObject;
				reportStep = new CONF_ReportStepReadOnly(this, processReadOnly, record);
				parent = processReadOnly;
			}
			else if(confObject instanceof CONF_Process)
			{
				parent = (CONF_Process)confObject;
				reportStep = new CONF_ReportStep(this, parent, record);
			}
			parent.newStep((CONF_Step)reportStep);
		}
		else
		{
			throw new CONF_Exception(null, "new report step", "corrupted database key table: wrong parent type");
		}
	}
	else
	{
		throw new CONF_Exception(null, "new report step", "corrupted database key table: no entry exists");
	}

	return reportStep;
}


/**
 * Only process groups support refresh; any other known type throws.
 */
public void refresh(Long objectId)
	throws DBE_Exception, CONF_Exception
{
	Object confObject = objectTable.get(objectId);
	if (confObject == null)
	{
		throw new CONF_Exception(null, "refresh conf model object", "object does not exist");
	}

	if(confObject instanceof CONF_ProcessGroup)
	{
		((CONF_ProcessGroup)confObject).refresh();
	}
	else
	{
		throw new CONF_Exception(null, "refresh conf model object", "object type does not support refresh method");
	}
}


/**
 * Children are removed before the group leaves the vector, even when the group is not in the
 * vector; the result is false in that case.
 */
public boolean remove(CONF_ProcessGroup processGroup)
{
	processGroup.removeChilds();
	return vectorProcessGroup.remove(processGroup);
}


/**
 * The null check is needed because Hashtable.remove throws NullPointerException for a null key.
 */
protected void removeDBKeyTable(Long dbKey)
{
	if (dbKey != null)
	{
		dbKeyTable.remove(dbKey);
	}
}


/**
 * Same null guard for the object ID index.
 */
protected void removeObjectTable(Long id)
{
	if (id != null)
	{
		objectTable.remove(id);
	}
}


/**
 * Returns the GUI children of the given object. For the model these are all groups plus the public
 * read-only group, sorted together, and a report step has no children and yields an empty vector.
 */
public Vector retrieve(Long id)
	throws DBE_Exception, CONF_Exception
{
	Vector target = null;
	Object object = objectTable.get(id);
	
	if(object instanceof CONF_Model)
	{
		Iterator i = vectorProcessGroup.iterator();
		target = new Vector(vectorProcessGroup.size());
		while (i.hasNext())
		{
			CONF_ProcessGroup group = (CONF_ProcessGroup)i.next();
			target.add((GUI_ProcessGroup)group.inspect());
		}
		
		target.add((GUI_ProcessGroup)this.publicProcessGroup.inspect());
		Collections.sort(target, new GUI_ProcessGroupComparator());
	}
	else if(object instanceof CONF_ProcessGroup)
	{
		target = ((CONF_ProcessGroup)object).retrieve();
	}
	else if(object instanceof CONF_Process)
	{
		target = ((CONF_Process)object).retrieve();
	}
	else if(object instanceof CONF_CRDStep )
	{
		target = ((CONF_CRDStep)object).retrieve();
	}
	else if(object instanceof CONF_LoadStep)
	{
		target = ((CONF_LoadStep)object).retrieve();
	}
	else if(object instanceof CONF_ReportStep)
	{
		// Report steps have no child entities, so an empty vector is returned.
		target =  new Vector(64, 32);
	}
	else
	{
		throw new CONF_Exception(null, "conf model (retrieve)",
						"unable to retrieve vector of gui entities for object of type " +
						object.getClass().getName());
	}
	
	return target;
}


private void sendToLog(int severity, String message)
 {
	 // Delegates to the static logger on ParentModel; the loaders in this class log every row read
	 // at severity 2.
	 ParentModel.sendToLog(severity, message);
 }


public String toString()
{
	// Lists the groups of the vector under a header; the read-only public group is not part of the
	// output.
	String output = "--- CONF_Model ---\n";
  
	Iterator iteratorPG = vectorProcessGroup.iterator();
	while(iteratorPG.hasNext())
	{
		CONF_ProcessGroup processGroup = (CONF_ProcessGroup)iteratorPG.next();
		output += processGroup.toString();
	}
	
	return output;
}
}
