package com.ibm.db2pm.pwh.framework.control;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTableFilter;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.facade.control.PWHFacade;
import com.ibm.db2pm.pwh.facade.control.ProcessExecutionDispatcher;
import com.ibm.db2pm.pwh.facade.control.uwo.UwoControlFactory;
import com.ibm.db2pm.pwh.facade.control.zos.ZosControlFactory;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionDispatcher;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_ModelSet;
import com.ibm.db2pm.pwh.roa.model.ROA_Model;
import com.ibm.db2pm.pwh.rot.model.ROT_Model;

import java.io.File;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public abstract class PWHDispatcher 
{
	/**
	 * Status code indicating that the DB2 PM server is in an error state. (not started)
	 */
	public static final int PM_SERVER_STATUS_ERROR = -1;
	
	/**
	 * Status code indicating that the DB2 PM server is not started.
	 */
	public static final int PM_SERVER_STATUS_NOT_STARTED = 0;
	
	/**
	 * Status code indicating that the DB2 PM server is running.
	 */
	public static final int PM_SERVER_STATUS_STARTED = 1;

	private final static String COPYRIGHT =
		"Licensed Materials - Property of Example Vendor\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright Example Vendor 1985, 2009.\n";


	protected PWH_ModelSet pwhModelSet;

	/* Map for keeping track of the different instances */
	protected Hashtable pwhRegistry = new Hashtable(24);

	/**
	 * Constructs a <code>PWHDispatcher</code> object.
	 */
	public PWHDispatcher()
	{
		// The abstract initModelSet() runs from this constructor, before any subclass field
		// initializers or constructor body. An override must not rely on subclass fields.
		// pwhRegistry is already assigned at this point.
		initModelSet();
	}

	/**
	 * One entry exists per registry key. It holds the model id and the two usage flags; the entry
	 * and its model are dropped only once neither flag keeps it.
	 */
	private class PWHRegistryEntry
	{

		/* Handle for accessing corresponding PWHModel instance */
		protected Long pwhModelId;

		/**
		 * Use of PWHDispatcher by PWHFacade is indicated by <code>true</code>.
		 */
		protected boolean facadeUser;

		/**
		 * Use of PWHDispatcher by Fat Client main window is indicated by <code>true</code>.
		 */
		protected boolean mainWindowUser;

		protected PWHRegistryEntry()
		{
			pwhModelId = null;
			facadeUser = false;
			mainWindowUser = false;
		}
	}

	/**
	 * Method which constructs a "registry entry key" from the passed arguments.
	 * If instanceId is <code>null</code>, a hyphen will be used instead of an actual value.
	 * @param user String
	 * @param subsystem String
	 * @param instanceId String
	 * @return String
	 */
	protected static String getRegistryKey(String user, String subsystem, String instanceId)
	{
		// Builds "user,subsystem,instanceId" and upper-cases it. For example, "db2inst1",
		// "jdbc:db2:pwh" and a null instance id give "DB2INST1,JDBC:DB2:PWH,-". Keys differing
		// only in case therefore share one registry entry.
		StringBuffer strBufKey = new StringBuffer();
		strBufKey.append(user);
		strBufKey.append(",");
		strBufKey.append(subsystem);
		strBufKey.append(",");
		// A null instance id and an instance id of "-" produce the same key.
		if (instanceId == null)
		{
			strBufKey.append("-");
		}
		else
		{
			strBufKey.append(instanceId);
		}
		return NLSUtilities.toUpperCase(strBufKey.toString());
	}

	/**
	 * @param pwhModelId
	 * @param columnName
	 * @return true, if ColumnType is Integer, else false
	 * @throws PWH_Exception
	 */
	public synchronized boolean isColumnInt(Long pwhModelId, String columnName)
		throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.isColumnInt(columnName);
	}

	/**
	 * Method which inititalizes the model set.
	 * @return nothing
	 */
	protected abstract void initModelSet();


	/* Interface #1 */
	/**
	 * Method which provides an object model of the status of the PWH Facade.
	 * A facade user must have been registered before in order to get
	 * a valid reply.
	 **
	 * @param pwhModelId Long
	 * @param pwhPerspective short
	 * @return GUITreeNode
	 * @exception PWH_Exception
	 */
	public synchronized GUITreeNode getModelTree(Long pwhModelId, short pwhPerspective)
		throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		GUITreeNode nodePWH = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		nodePWH = pwhModel.getModelTree(pwhPerspective);
		// The root node's object id is set to the model id itself, so the root of the tree is
		// addressed by the model id.
		nodePWH.setObjectId(pwhModelId);
		nodePWH.setPwhModelId(pwhModelId);
		return nodePWH;
	}

	/**
	 * Method which provides the object model tree below the addressed object.
	 **
	 * @param pwhModelId Long
	 * @param childModelId the typeId of the target child object
	 * @param objectId the objectId of the target object
	 * @param pwhPerspective short
	 * @return GUITreeNode
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public synchronized GUITreeNode getModelTree(
		Long pwhModelId,
		Long childModelId,
		Long objectId,
		short pwhPerspective)
		throws PWH_Exception, DBE_Exception
	{
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.getModelTree(childModelId, objectId, pwhPerspective);
	}

	/* Interface #2 */
	/**
	 * Method which provides the list of available (i.e valid) types of
	 * GUIEntities for an addressed parent object. A facade user must have
	 * been registered before in order to get a valid reply.
	 **
	 * @param pwhModelId Long,
	 * @param childModelId the typeId of the destination object
	 * @param parentObjectId the objectId of the parent object
	 * @param pwhPerspective short
	 * @return Vector (containing GUIEntity)
	 * @exception CONF_Exception
	 * @exception PWH_Exception
	 */
	public synchronized Vector getAvailableTypes(
		Long pwhModelId,
		Long childModelId,
		Long parentObjectId,
		short pwhPerspective)
		throws CONF_Exception, PWH_Exception
	{
		Vector vectorAvailableTypes = null;
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		vectorAvailableTypes = pwhModel.getAvailableTypes(
			childModelId,
			parentObjectId,
			pwhPerspective);
		// Stamps every returned entity with the model id and child model id. Later calls such as
		// create(), alter(), submit() and inspect-based operations locate the model through
		// guiEntity.getPwhModelId(), so entities without the stamp cannot be routed.
		Iterator guiEntityIter = vectorAvailableTypes.iterator();
		while (guiEntityIter.hasNext())
		{
			GUIEntity guiEntity = (GUIEntity) guiEntityIter.next();
			guiEntity.setPwhModelId(pwhModelId);
			guiEntity.setChildModelId(childModelId);
		}
		return vectorAvailableTypes;
	}

	/* Interface #3-a */
	/**
	 * Method which provides a model of a group of GUIEntities addressed by an
	 * unique filter (i.e. where statement). A facade user must have been
	 * registered before in order to get a valid reply.
	 **
	 * @param pwhModelId Long
	 * @param childModelId the typeId of the target child object
	 * @param parentObjectId the objectId of the parent object
	 * @param pwhPerspective short
	 * @return Vector (containing GUIEntity)
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public synchronized Vector retrieve(
		Long pwhModelId,
		Long childModelId,
		Long parentObjectId,
		short pwhPerspective)
		throws PWH_Exception, DBE_Exception
	{
		PWH_Model pwhModel = null;
		Vector vectorGuiEntity = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		vectorGuiEntity =
			pwhModel.retrieve(childModelId, parentObjectId, pwhPerspective);
		// Same stamping as in getAvailableTypes(), so each entity can be passed back to this
		// dispatcher.
		Iterator guiEntityIter = vectorGuiEntity.iterator();
		while (guiEntityIter.hasNext())
		{
			GUIEntity guiEntity = (GUIEntity) guiEntityIter.next();
			guiEntity.setPwhModelId(pwhModelId);
			guiEntity.setChildModelId(childModelId);
		}
		return vectorGuiEntity;
	}

	/* Interface #3-b */
	/**
	 * Method which provides a model of a group of GUIEntities addressed by an
	 * unique filter (i.e. where statement). A facade user must have been
	 * registered before in order to get a valid reply.
	 *
	 * @param pwhModelId Long
	 * @param childModelId Long
	 * @param parentObjectId Long
	 * @return Vector
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public synchronized Vector retrieve(
		Long pwhModelId,
		Long childModelId,
		Long parentObjectId)
		throws PWH_Exception, DBE_Exception
	{
		// Delegates with perspective 0 as the default.
		return retrieve(
			pwhModelId,
			childModelId,
			parentObjectId,
			(short) 0);
	}

	/* Interface #3-c */
	/**
	 * Method which provides a model of a group of GUIEntities addressed by an
	 * unique filter (i.e. where statement). A facade user must have been
	 * registered before in order to get a valid reply.
	 **
	 * @param pwhModelId Long
	 * @param childModelId the typeId of the target child object
	 * @param parentObjectId the objectId of the parent object
	 * @param objectType (req.type or constraint type)
	 * @return Vector (containing GUIEntity)
	 * @exception CONF_Exception
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public synchronized Vector retrieve(
		Long pwhModelId,
		Long childModelId,
		Long parentObjectId,
		Long objectType)
		throws CONF_Exception, PWH_Exception, DBE_Exception
	{
		PWH_Model pwhModel = null;
		Vector vectorGuiEntity = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		vectorGuiEntity =
			pwhModel.retrieve(childModelId, parentObjectId, objectType);
		// Same stamping, so the returned entities can be passed back to this dispatcher.
		Iterator guiEntityIter = vectorGuiEntity.iterator();
		while (guiEntityIter.hasNext())
		{
			GUIEntity guiEntity = (GUIEntity) guiEntityIter.next();
			guiEntity.setPwhModelId(pwhModelId);
			guiEntity.setChildModelId(childModelId);
		}
		return vectorGuiEntity;
	}

	/* Interface #4 */
	/**
	 * Method which allows to inspect an object defined in Configurator but
	 * unknown to the PWH Facade. A facade user must have been registered before
	 * in order to get a valid reply.
	 **
	 * @param pwhModelId Long
	 * @param childModelId the typeId of the target child object
	 * @param objectId the objectId of the target object
	 * @return GUIEntity
	 * @exception CONF_Exception
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public synchronized GUIEntity inspect(Long pwhModelId, Long childModelId, Long objectId)
		throws CONF_Exception, PWH_Exception, DBE_Exception
	{
		PWH_Model pwhModel = null;
		GUIEntity guiEntity = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		guiEntity = pwhModel.inspect(childModelId, objectId);
		// Stamped like list results, so the inspected entity can be passed on to alter(), delete()
		// and similar calls.
		guiEntity.setPwhModelId(pwhModelId);
		guiEntity.setChildModelId(childModelId);
		return guiEntity;
	}

	/* Interface #5 */
	/**
	 * Method which creates a new (permanent) object in Configurator and the
	 * Facade (i.e. DBEngine and DBCreator). The name of the object is not yet
	 * unique. A facade user must have been registered before in order to get a
	 * valid reply.
	 **
	 * @param guiEntity GUIEntity
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public synchronized void create(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception
	{
		Long pwhModelID = guiEntity.getPwhModelId();
		PWH_Model pwhModel = pwhModelSet.get(pwhModelID);
		pwhModel.create(guiEntity);
	}

	/* Interface #6 */
	/**
	 * Method which alters an existing (permanent) object in Configurator and the
	 * Facade (i.e. DBEngine and DBCreator). The name of the object must not be
	 * unique. A facade user must have been registered before in order to get a
	 * valid reply.
	 **
	 * @param guiEntity GUIEntity
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public synchronized void alter(GUIEntity guiEntity) throws PWH_Exception, DBE_Exception
	{
		Long pwhModelID = guiEntity.getPwhModelId();
		PWH_Model pwhModel = pwhModelSet.get(pwhModelID);
		try 
		{
			pwhModel.alter(guiEntity);
		} 
		catch (DBE_Exception dbe) 
		{
			// The same exception object is rethrown after translation, so callers see the original
			// stack trace with the replaced message id.
			translateDbeException(dbe);
			throw dbe;
		}
	}

	/**
	 * Registers a facade user using the default JDBC driver.
	 **
	 * @param user String
	 * @param pwd String
	 * @param database String
	 * @param instanceId String
	 * @return Long (pwhModelId)
	 * @exception DBE_Exception
	 * @exception PWH_Exception
	 */
	public Long register(
		String user,
		String pwd,
		String database,
		String instanceId)
		throws DBE_Exception, PWH_Exception
	{
		// Uses DBTool.JDBC_DRIVER_NAME as the driver. Like the five-argument form, this only
		// creates a model if none exists for the key.
		return register(user, pwd, database, DBTool.JDBC_DRIVER_NAME, instanceId);
	}

	/* Interface #7 */
	/**
	 * Method which provides the PWHDispatcher with an unique ID which is
	 * necessary to access the configuration of the current DB2 PM system. This
	 * method must be invoked before any attempt to access the interface #2,
	 * #3, or #4
	 **
	 * @param user String
	 * @param pwd String
	 * @param database String
	 * @param driver String
	 * @param instanceId String
	 * @return Long (pwhModelId)
	 * @exception DBE_Exception
	 * @exception PWH_Exception
	 */
	public synchronized Long register(
		String user,
		String pwd,
		String database,
		String driver,
		String instanceId)
		throws DBE_Exception, PWH_Exception
	{
		String registryKey = getRegistryKey(user, database, instanceId);
		PWHRegistryEntry registryEntry =
			(PWHRegistryEntry) pwhRegistry.get(registryKey);
		// Only the first registration for a key creates a model. Later calls with the same user,
		// database and instance id return the existing model id, and the password and driver
		// passed then are not used.
		if (registryEntry == null)
		{
			registryEntry = new PWHRegistryEntry();
			registryEntry.pwhModelId =
				pwhModelSet.add(user, pwd, database, driver, instanceId);
			pwhRegistry.put(registryKey, registryEntry);
		}
		// Marks facade usage on a possibly shared entry. The same entry may also carry
		// mainWindowUser from newPWHModel(), and both flags decide when unregister() and
		// deletePWHModel() may drop the model.
		registryEntry.facadeUser = true;
		return registryEntry.pwhModelId;
	}

	/* Interface #8 */
	/**
	 * Method which initiates the termination of the PW Facade and releases all
	 * of the resources allocated by the PW Facade for the given user and
	 * database. After this call, operation with the PW Facade is not
	 * possible.
	 **
	 * @param user String
	 * @param database String, prefixed with "jdbc:db2:" if not yet present
	 * @param instanceId String
	 * @exception DBE_Exception
	 * @exception PWH_Exception
	 */
	public synchronized void unregister(String user, String database, String instanceId)
		throws DBE_Exception, PWH_Exception
	{
		// register() builds its key from the database string exactly as given, but this method
		// always adds the "jdbc:db2:" prefix first. An entry is found here only if register() or
		// newPWHModel() was called with the full URL. A null database throws NullPointerException
		// at startsWith.
		String databaseUrl = "";
		if (!database.startsWith("jdbc:db2:"))
			databaseUrl = new StringBuilder("jdbc:db2:").append(database).toString();
		else
			databaseUrl = database;
		
	    String registryKey = getRegistryKey(user, databaseUrl, instanceId);
	    PWHRegistryEntry registryEntry = (PWHRegistryEntry)pwhRegistry.get(registryKey);
		if (registryEntry != null)
		{
			PWH_Model pwhModel = pwhModelSet.get(registryEntry.pwhModelId);
			PWHFacade pwhFacade = null;
			// The string must equal "OS/390,Z/OS" exactly to select the z/OS facade. Any other
			// value, including null, selects the UWO facade.
			if ("OS/390,Z/OS".equals(pwhModel.getOperatingSystem()))
				pwhFacade = ZosControlFactory.getFactory().getFacade();
			else
				pwhFacade = UwoControlFactory.getFactory().getFacade();
			// Locks the facade while this dispatcher's own lock is already held. Code that takes
			// the facade lock first and then calls a synchronized method of this dispatcher can
			// deadlock against this call.
			synchronized(pwhFacade)
			{
				// The model is torn down only when the facade reports zero transaction dispatchers
				// for it. With a non-zero count nothing changes: the entry stays and facadeUser
				// stays true.
				int facadeUserCount = pwhFacade.getTransactionDispatcherCount(registryEntry.pwhModelId);
				if (!registryEntry.mainWindowUser)
				{
					if (facadeUserCount == 0)
					{
						// The order is shutdown, disconnect, then removal from the model set and
						// the registry. This way the model id stays resolvable while the facade
						// shuts it down.
						pwhFacade.shutdown(registryEntry.pwhModelId);
						pwhModel.disconnect();
						pwhModelSet.delete(registryEntry.pwhModelId);
						pwhRegistry.remove(registryKey);
					}
				}
				else
				{
					// The main window still uses the model, so it is kept and only the facade
					// usage is cleared. deletePWHModel() removes it later once facadeUser is
					// false.
					if (facadeUserCount == 0)
					{
						registryEntry.facadeUser = false;
					}
				}
			}
		}

	}

	/* Interface #8-b */
	/**
	 * Same as {@link #unregister(String, String, String)} without an instance id.
	 *
	 * @param user String
	 * @param database String
	 * @exception DBE_Exception
	 * @exception PWH_Exception
	 */
    public synchronized void unregister(String user, String database)
		throws DBE_Exception, PWH_Exception
	{
		// A null instance id maps to "-" in the registry key, so this only finds models registered
		// without an instance id or with "-".
		unregister(user, database, null);
	}

	/* Interface #9 */
	/**
	 * Method which initiates the download of a PWH object for the complete
	 * object tree. A file is returned to the caller. A facade user must have
	 * been registered before in order to get a valid reply.
	 **
	 * @param pwhModelId Long
	 * @param childModelId the typeId of the parent object
	 * @param objectId the objectId of the target object
	 * @return File the download target
	 * @exception DBE_Exception
	 * @exception LOG_Exception
	 * @exception PWH_Exception
	 */
	public synchronized File download(Long pwhModelId, Long childModelId, Long objectId)
		throws DBE_Exception, LOG_Exception, PWH_Exception
	{
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.download(childModelId, objectId);
	}

	/* Interface #11-a */
	/**
	 * Method which initiates the submit of a previously prepared object.
	 * A facade user must have been registered before in order to get a valid reply.
	 **
	 * @param guiEntity GUIEntity
	 * @exception PWH_Exception
	 * @exception Exception
	 * @return Vector
	 * @exception DBE_Exception
	 */
	public synchronized Vector submit(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception, Exception
	{
		Long pwhModelID = guiEntity.getPwhModelId();
		PWH_Model pwhModel = pwhModelSet.get(pwhModelID);
		return pwhModel.submit(guiEntity);
	}

	/* Interface #11-b */
	/**
	 * Method which initiates the generation of an instance of the transaction manager
	 * for the operations behind {@link #alter}, {@link #create}, 
	 * {@link #deletePWHModel}, and {@link #refresh}.
	 * A facade user must have been registered before in order to get a valid
	 * reply.
	 **
	 * @param guiEntity GUIEntity
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 * @return TransactionDispatcher
	 */
	public TransactionDispatcher getTransactionDispatcher(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception
	{
		// This method is not synchronized, unlike most methods here, so the model lookup can run
		// while another thread holds the dispatcher lock.
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(guiEntity.getPwhModelId());
		return pwhModel.getTransactionDispatcher(guiEntity);
	}

	/**
	 * Method which initiates the prepare of a general object. The name of the
	 * object is not yet unique. A facade user must have been registered before
	 * in order to get a valid reply.
	 **
	 * @param guiEntity GUIEntity
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public synchronized void prepare(GUIEntity guiEntity) throws PWH_Exception, DBE_Exception
	{
		Long pwhModelID = guiEntity.getPwhModelId();
		PWH_Model pwhModel = pwhModelSet.get(pwhModelID);
		pwhModel.prepare(guiEntity);
	}

	/**
	 * Method which initiates the execution of a special configuration object.
	 * The name of the object does not need to be unique. A facade user must
	 * have been registered before in order to get a valid reply.
	 **
	 * @param guiEntity GUIEntity
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 * @exception CONF_Exception
	 */
	public synchronized void execute(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception, CONF_Exception
	{
		Long pwhModelID = guiEntity.getPwhModelId();
		PWH_Model pwhModel = pwhModelSet.get(pwhModelID);
		try 
		{
			pwhModel.execute(guiEntity);
		} 
		catch (DBE_Exception dbe) 
		{
			// Same as in alter(): translate in place, then rethrow the original exception.
			translateDbeException(dbe);
			throw dbe;
		}
	}

	/**
	 * Method which initiates the deletion of an existing (permanent) object.
	 * The name of the object does not need to be unique. A facade user must
	 * have been registered before in order to get a valid reply.
	 **
	 * @param guiEntity GUIEntity
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public synchronized void delete(GUIEntity guiEntity)
		throws DBE_Exception, PWH_Exception
	{
		Long pwhModelID = guiEntity.getPwhModelId();
		PWH_Model pwhModel = pwhModelSet.get(pwhModelID);
		pwhModel.delete(guiEntity);
	}

	/**
	 * Method which releases the specified PWH model for the main window user.
	 * The model is disconnected and removed only if no facade user is registered;
	 * otherwise only the main window usage is reset.
	 **
	 * @param pwhModelId Long
	 * @exception DBE_Exception
	 * @exception PWH_Exception
	 */
	public synchronized void deletePWHModel(Long pwhModelId)
		throws DBE_Exception, PWH_Exception
	{
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		String user = pwhModel.getUserId();
		String subsystem = pwhModel.getSubsystem();
		String instanceId = pwhModel.getInstanceId();
		// The key is rebuilt from the model's own user, subsystem and instance id. It must match
		// the key used when the model was registered, or get() returns null and reading facadeUser
		// throws NullPointerException.
		String registryKey = getRegistryKey(user, subsystem, instanceId);
		PWHRegistryEntry registryEntry =
			(PWHRegistryEntry) pwhRegistry.get(registryKey);
		// The model is removed only when no facade user holds it. Otherwise only the main window
		// flag is cleared, and unregister() removes the model later.
		if (!registryEntry.facadeUser)
		{
			pwhModel.disconnect();
			pwhModelSet.delete(pwhModelId);
			pwhRegistry.remove(registryKey);
		}
		else
		{
			registryEntry.mainWindowUser = false;
		}
	}
	
	/**
	 * This method makes only sense if called AFTER a previous preparation
	 * calling one of the {@link #prepare(GUIEntity)}, {@link #create(GUIEntity)}
	 * or {@link #alter(GUIEntity)}
	 * This method will determine if the last supplied source name might be used.
	 * If for instance preparation detected a duplicate name this method will return
	 * false. Otherwise true.
	 * 
	 * @param guiEntity GUIEntity
	 * @return true or false
	 * @throws PWH_Exception
	 */
	public synchronized boolean isObjectNameUnique(GUIEntity guiEntity)
	throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(guiEntity.getPwhModelId());
		return pwhModel.isObjectNameUnique(guiEntity);
	}

	/**
	 * This method will determine if the specified GUIEntity is possible for alter.
	 * @param guiEntity
	 * @return
	 * @throws PWH_Exception
	 */
	public synchronized boolean isPossibleAlter(GUIEntity guiEntity)
	throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(guiEntity.getPwhModelId());
		return pwhModel.isPossibleAlter(guiEntity);
	}

	/**
	 * This method will determine if the specified GUIEntity is possible for create.
	 * @param guiEntity
	 * @return
	 * @throws PWH_Exception
	 */
	public synchronized boolean isPossibleCreate(GUIEntity guiEntity)
	throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(guiEntity.getPwhModelId());
		return pwhModel.isPossibleCreate(guiEntity);
	}

	/**
	 * This method will determine if the specified GUIEntity is possible for rename.
	 * @param guiEntity
	 * @return
	 * @throws PWH_Exception
	 */
	public synchronized boolean isPossibleRename(GUIEntity guiEntity)
	throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(guiEntity.getPwhModelId());
		return pwhModel.isPossibleRename(guiEntity);
	}

	/**
	 * This method will determine if the specified GUIEntity is possible for delete.
	 * @param guiEntity
	 * @return
	 * @throws PWH_Exception
	 */
	public synchronized boolean isPossibleDelete(GUIEntity guiEntity)
	throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(guiEntity.getPwhModelId());
		return pwhModel.isPossibleDelete(guiEntity);
	}

	/**
	 * Method which creates a copy of an existing configuration object.
	 * The name of the "copy" is specified by the user.
	 * Namely the name must be unique, in addition
	 * a proper validity check must be performed by the invoker.
	 * A facade user must have been registered before in order to get
	 * a valid reply.
	 *
	 * @param source GUIEntity
	 * @param target GUIEntity
	 * @param newObjectName String
	 * @return Long
	 * @exception PWH_Exception
	 * @exception DBE_Exception
	 */
	public synchronized Long copy(GUIEntity source, GUIEntity target, String newObjectName)
		throws PWH_Exception, DBE_Exception
	{
		PWH_Model targetPWHModel = null;
		PWH_Model sourcePWHModel = null;
		Long targetModelId = null;
		Long sourceModelId = null;
		Long targetParentObjectId = null;
		Long sourceObjectId = null;
		targetPWHModel = pwhModelSet.get(target.getPwhModelId());
		targetModelId = target.getChildModelId();
		targetParentObjectId = target.getObjectId();
		sourcePWHModel = pwhModelSet.get(source.getPwhModelId());
		sourceModelId = source.getChildModelId();
		sourceObjectId = source.getObjectId();
		// The source and target must have the same child model id, with two nulls counting as
		// equal. The models themselves may differ: the target model copies from the source model
		// passed in.
		if (targetModelId == null ? sourceModelId != null : !targetModelId.equals(sourceModelId))
			throw new PWH_Exception(null, "dispatcher (copy): inconsistent gui entity");
		return targetPWHModel.copy(
			targetParentObjectId,
			targetModelId,
			sourcePWHModel,
			sourceObjectId,
			newObjectName);
	}
	
	/**
	 * Method which provides a copy target for the given GUIEntity
	 * using the default perspective.
	 * @param guiEntity GUIEntity
	 * @return Object
	 * @throws PWH_Exception 
	 * @throws DBE_Exception 
	 */
	public synchronized Object getCopyTarget(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception
	{
		// Delegates with perspective 0 as the default.
		return getCopyTarget(guiEntity, (short) 0);
	}

	/**
	 * Method which provides a copy target for the given GUIEntity.
	 * @param guiEntity GUIEntity
	 * @param pwhPerspective short
	 * @return Object
	 * @throws PWH_Exception 
	 * @throws DBE_Exception 
	 */
	public synchronized Object getCopyTarget(GUIEntity guiEntity, short pwhPerspective)
		throws PWH_Exception, DBE_Exception
	{
		PWH_Model pwhModel = pwhModelSet.get(guiEntity.getPwhModelId());
		return pwhModel.getCopyTarget(guiEntity, pwhPerspective);
	}
		
	/**
	 * Method which provides the model filter for diagram set objects.
	 *
	 * @param pwhModelId Long
	 * @param childModelId Long of the DiagramSet
	 * @param objectId Long of the targeted ContainerObject
	 * @param pwhPerspective short
	 * @exception PWH_Exception
	 * @exception LOG_Exception
	 * @return DBTableFilter
	 */
	public synchronized DBTableFilter getModelFilter(Long pwhModelId,
													 Long childModelId,
													 Long objectId,
													 short pwhPerspective)
	throws LOG_Exception,
		   PWH_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.getModelFilter(childModelId, objectId, pwhPerspective);
	}

	/**
	 * Sets the filter for diagram set objects.
	 *
	 * @param pwhModelId Long
	 * @param childModelId Long of the DiagramSet
	 * @param objectId Long of the targeted ContainerObject
	 * @param pwhPerspective short
	 * @param filter DBTableFilter object to be applied
	 * @exception LOG_Exception
	 * @exception PWH_Exception
	 */
	public synchronized void setModelFilter(Long pwhModelId,
											Long childModelId,
											Long objectId,
											short pwhPerspective,
											DBTableFilter filter)
		throws LOG_Exception,
			   PWH_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		pwhModel.setModelFilter(childModelId, objectId, pwhPerspective, filter);
	}

	/**
	 * @param pwhModelId
	 * @param columnName
	 * @return true, if ColumnType is Decimal, else false
	 * @throws PWH_Exception
	 */
	public synchronized boolean isColumnDecimal(Long pwhModelId, String columnName)
		throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.isColumnDecimal(columnName);
	}

	/**
	 * Returns the report blocks for the given category.
	 *
	 * @param pwhModelId Long
	 * @param childModelId Long
	 * @param category String
	 * @return Vector (containing GUIEntity)
	 * @exception PWH_Exception
	 */
	public synchronized Vector getReportBlocks(Long pwhModelId, Long childModelId, String category)
		throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		Vector vectorGuiEntity = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		vectorGuiEntity = pwhModel.getReportBlocks(childModelId, category);
		// Same stamping, so the returned report blocks can be passed back to this dispatcher.
		Iterator guiEntityIter = vectorGuiEntity.iterator();
		while (guiEntityIter.hasNext())
		{
			GUIEntity guiEntity = (GUIEntity) guiEntityIter.next();
			guiEntity.setPwhModelId(pwhModelId);
			guiEntity.setChildModelId(childModelId);
		}
		return vectorGuiEntity;
	}

	/**
	 * Returns the list of Columns for Reporting Objects.
	 *
	 * @param pwhModelId Long
	 * @param childModelId Long
	 * @param category String
	 * @return Vector (containing GUIEntity)
	 * @exception PWH_Exception
	 */
	public synchronized Vector getReportColumns(Long pwhModelId, Long childModelId, String category)
		throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		Vector vectorGuiEntity = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		vectorGuiEntity = pwhModel.getReportColumns(childModelId, category);
		// Same stamping, so the returned report columns can be passed back to this dispatcher.
		Iterator guiEntityIter = vectorGuiEntity.iterator();
		while (guiEntityIter.hasNext())
		{
			GUIEntity guiEntity = (GUIEntity) guiEntityIter.next();
			guiEntity.setPwhModelId(pwhModelId);
			guiEntity.setChildModelId(childModelId);
		}
		return vectorGuiEntity;
	}

	/**
	 * Returns the list of Tables for Reporting Objects.
	 *
	 * @param pwhModelId Long
	 * @param childModelId Long
	 * @param category String
	 * @return Vector (containing GUIEntity)
	 * @exception PWH_Exception
	 */
	public synchronized Vector getReportTables(Long pwhModelId, Long childModelId, String category)
		throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		Vector vectorGuiEntity = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		vectorGuiEntity = pwhModel.getReportTables(childModelId, category);
		// Same stamping, so the returned report tables can be passed back to this dispatcher.
		Iterator guiEntityIter = vectorGuiEntity.iterator();
		while (guiEntityIter.hasNext())
		{
			GUIEntity guiEntity = (GUIEntity) guiEntityIter.next();
			guiEntity.setPwhModelId(pwhModelId);
			guiEntity.setChildModelId(childModelId);
		}
		return vectorGuiEntity;
	}

	/**
	 * Returns the ROA child model of the PWH model addressed by the GUIEntity.
	 *
	 * @param guiEntity GUIEntity
	 * @return Object (ROA_Model)
	 * @exception PWH_Exception
	 */
	public synchronized Object getRoaModel(GUIEntity guiEntity) throws PWH_Exception
	{
		Long pwhModelID = guiEntity.getPwhModelId();
		PWH_Model pwhModel = pwhModelSet.get(pwhModelID);
		// The cast fails with ClassCastException if the child model behind getRoaModelId() is not
		// an ROA_Model, even though the return type is Object.
		return (ROA_Model) pwhModel.getChildModel(pwhModel.getRoaModelId());
	}

	/**
	 * Returns the ROT child model of the PWH model addressed by the GUIEntity.
	 *
	 * @param guiEntity GUIEntity
	 * @return Object (ROT_Model)
	 * @exception PWH_Exception
	 */
	public synchronized Object getRotModel(GUIEntity guiEntity) throws PWH_Exception
	{
		Long pwhModelID = guiEntity.getPwhModelId();
		PWH_Model pwhModel = pwhModelSet.get(pwhModelID);
		// The cast fails with ClassCastException if the child model behind getRotModelId() is not
		// an ROT_Model.
		return (ROT_Model) pwhModel.getChildModel(pwhModel.getRotModelId());
	}

	/**
	 * Method which provides the rule of thumb type for the addressed object.
	 * A facade user must have been registered before in order to get a valid reply.
	 **
	 * @param guiEntity GUIEntity,
	 * @return String
	 * @exception PWH_Exception
	 */
	public synchronized String getRotType(GUIEntity guiEntity) throws PWH_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(guiEntity.getPwhModelId());
		return pwhModel.getRotType(guiEntity);
	}	
	
    /**
     * Create instance of new PWHModel.
     * @param user
     * @param password
     * @param database
     * @param driver
     * @param instanceId
     * @return the id of the PWH model
     * @throws DBE_Exception
     * @throws PWH_Exception
     */
	public synchronized Long newPWHModel(String user, String password,
										 String database, String driver,
										 String instanceId)
		throws DBE_Exception, PWH_Exception
	{
		String registryKey = getRegistryKey(user, database, instanceId);
		PWHRegistryEntry registryEntry =
			(PWHRegistryEntry) pwhRegistry.get(registryKey);
		// Shares entries with register(). A model already opened by the facade is reused here and
		// only gains the main window flag.
		if (registryEntry == null)
		{
			registryEntry = new PWHRegistryEntry();
			try
			{
				registryEntry.pwhModelId =
					pwhModelSet.add(user, password, database, driver, instanceId);
			}
			catch(DBE_Exception dbe)
			{
				// Unlike register(), a failure while opening the model gets a translated message
				// before being rethrown. The registry is left without an entry for the key because
				// put() is never reached.
				translateDbeException(dbe);
				throw dbe;
			}
			pwhRegistry.put(registryKey, registryEntry);
		}
		registryEntry.mainWindowUser = true;
		return registryEntry.pwhModelId;
	}

	/**
	 * Method which initiates the refresh of the addressed object.
	 *
	 * @param pwhModelId Long
	 * @param childModelId Long
	 * @param objectId Long
	 * @exception CONF_Exception
	 * @exception LOG_Exception
	 * @exception DBE_Exception
	 * @exception PWH_Exception
	 */
	public synchronized void refresh(Long pwhModelId, Long childModelId, Long objectId)
		throws CONF_Exception, LOG_Exception, DBE_Exception, PWH_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		pwhModel.refresh(childModelId, objectId);
	}

	/**
	 * Method which returns the database key of the addressed object.
	 *
	 * @param pwhModelId Long
	 * @param childModelId Long
	 * @param objectId Long
	 * @return Long
	 * @exception PWH_Exception
	 */
	public synchronized Long lookupDbKey(Long pwhModelId, Long childModelId, Long objectId)
		throws PWH_Exception
	{
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.lookupDbKey(childModelId, objectId);
	}

	/**
	 * Method which returns the object id belonging to the given database key.
	 *
	 * @param pwhModelId Long
	 * @param childModelId Long
	 * @param dbKey Long
	 * @return Long
	 * @exception PWH_Exception
	 */
	public synchronized Long lookupObjectId(Long pwhModelId, Long childModelId, Long dbKey)
		throws PWH_Exception
	{
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.lookupObjectId(childModelId, dbKey);
	}

	/**
	 * Wrapper for the PWH_Model logging.
	 *
	 * @param level int
	 * @param line String
	 */
	public static void sendToLog(int level,String line)
	{
		// This is a static call, so it can be used without a dispatcher instance.
		PWH_Model.sendToLog(level,line);
	}
	
	/**
	 * Method which returns the status of the PM server for the specified model.
	 * 
	 * @param pwhModelId
	 * @return one of the PM_SERVER_STATUS_* values
	 * @throws PWH_Exception
	 * @throws DBE_Exception
	 */
	public synchronized int getPmServerStatus(Long pwhModelId) throws PWH_Exception, DBE_Exception
	{
		PWH_Model pwhModel = null;
		pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.getPmServerStatus();
	}

	/**
	 * Method which returns the userId for the specified PWH model.
	 * 
	 * @param pwhModelId
	 * @return String
	 * @throws PWH_Exception
	 */
	public synchronized String getUserId(Long pwhModelId)
	throws PWH_Exception
	{
		return pwhModelSet.get(pwhModelId).getUserId();
	}
	
	/**
	 * Method which returns the subsystem for the specified PWH model.
	 * 
	 * @param pwhModelId
	 * @return String
	 * @throws PWH_Exception
	 */
	public synchronized String getSubsystem(Long pwhModelId)
		throws PWH_Exception
	{
		return pwhModelSet.get(pwhModelId).getSubsystem();
	}
	
	/**
	 * Method which returns a ProcessExecutionDispatcher for processId.
	 * @param pwhModelId
	 * @param processId
	 * @throws PWH_Exception
	 * @throws LOG_Exception
	 * @throws DBE_Exception
	 */
	public synchronized ProcessExecutionDispatcher getProcessExecutionDispatcher(Long pwhModelId, Long processId) throws PWH_Exception, LOG_Exception, DBE_Exception
	{
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		return (pwhModel.getProcessExecutionDispatcher(processId));
	}
	
	/**
	 * Method to get product information depending of the key given
	 * @param pwhModelId - the Id of the model
	 * @param key - the info key
	 * @return product info object
	 */
	public Object getProductInfo(Long pwhModelId,
								 Object key)
	throws PWH_Exception
	{
		// Not synchronized, so this lookup does not wait for the dispatcher lock.
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.getProductInfo(key); 
	}
	
	public GUIEntity createGuiEntity(Long pwhModelId,
                           			 Long childModelId,
									 Long parentObjectId)
	throws PWH_Exception
	{
		// Not synchronized, so this lookup does not wait for the dispatcher lock. The returned
		// entity is not stamped with the model id here.
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.createGuiEntity(childModelId,parentObjectId);
	}
	
	/**
	 * Rewrites only the message bundle and message id of the exception; the SQL error and state
	 * stay untouched. With no SQLException attached, or an error code and SQLSTATE matching none
	 * of the cases, the exception is left unchanged.
	 */
	protected void translateDbeException(DBE_Exception dbe) 
	{
		SQLException sqlException = dbe.getSQLException();
		if (sqlException != null) 
		{
			int sqlError = sqlException.getErrorCode();
			String sqlState = sqlException.getSQLState();
			// The vendor error code is checked before the SQLSTATE, so an exception carrying error
			// code -1013 gets the NLSBMsg message even if its SQLSTATE is PM002, PM003 or PM004.
			if (sqlError == -1013) 
			{
				dbe.setErrorMessageBundle("com.ibm.db2pm.services.nls.NLSBMsg");
				dbe.setErrorMessageId(1449);
			} 
			else if ("PM004".equals(sqlState)) 
			{
				dbe.setErrorMessageBundle("com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG");
				dbe.setErrorMessageId(1109);
			} 
			else if ("PM003".equals(sqlState)) 
			{
				// PM003 and PM002 both map to message 1114 in CONF_NLS_MSG, so callers cannot tell
				// the two apart by message id.
				dbe.setErrorMessageBundle("com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG");
				dbe.setErrorMessageId(1114);
			} 
			else if ("PM002".equals(sqlState)) 
			{
				dbe.setErrorMessageBundle("com.ibm.db2pm.pwh.conf.view.CONF_NLS_MSG");
				dbe.setErrorMessageId(1114);
			}
			sqlState = null;
		}
	}
	
	
	/**
	 * get the operating system
	 * @param pwhModelId
	 * @return the operating system type
	 */
	public synchronized String getOperatingSystem(Long pwhModelId)throws PWH_Exception
	{
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.getOperatingSystem();
	}
	
	/**
	 *  Returns if a specific feature is available.
	 *
	 * @param pwhModelId Long
	 * @param featureCode int
	 * @return boolean
	 */
	public synchronized boolean isFeatureAvailable(Long pwhModelId, int featureCode) throws PWH_Exception
	{
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.isFeatureAvailable(featureCode);
	}

	/**
	 * get DB2PM Schema
	 * @param pwhModelId Long
	 * @return the DB2PM schema name
	 */
	public synchronized String getSchemaDB2PM(Long pwhModelId) throws PWH_Exception
	{
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.getSchemaNameDB2PM();
	}

	/**
	 * get PWH Schema
	 * @param pwhModelId Long
	 * @return the PWH schema name
	 */
	public synchronized String getSchemaPWH(Long pwhModelId) throws PWH_Exception
	{
		PWH_Model pwhModel = pwhModelSet.get(pwhModelId);
		return pwhModel.getSchemaNamePWH();
	}
}
