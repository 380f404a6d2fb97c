package com.ibm.db2pm.pwh.framework.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTableFilter;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionDispatcher;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.PWH_ModelSet;
import com.ibm.db2pm.pwh.model.ParentModel;

import java.io.File;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Define common functionality of a PWH forwarder
 * which is used to channel the communication between user interface
 * and PWH logic
 * 
 *
 */
public abstract class PWHDispatcher
{
	
	/**
	 * copyright
	 */
	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";


	/**
	 * Class used for registry of PWH models.
	 * It stores the information for a given user and PWH database.
	 * 
	 *
	 */
	protected class PWHRegistryEntry
	{
	
		/**
		 * the ID of the PWH model for this user and database
		 */
		protected Long pwhModelId = null;
		
		/**
		 * true if the facade was called
		 */
		protected boolean facadeUser = false;
		
		/**
		 * true if the main window is started
		 */
		protected boolean mainWindowUser = false;
			
	}


	/**
	 * identifies the status of the PM server: PM server is started
	 */
	public static final int PM_SERVER_STATUS_STARTED = 1;
	
	/**
	 * identifies the status of the PM server: PM server is not started
	 */
	public static final int PM_SERVER_STATUS_NOT_STARTED = 0;
	
	/**
	 * identifies the status of the PM server: Connection data (password) incorrect
	 */
	public static final int PM_SERVER_STATUS_ERROR = -1;

		
	/**
	 * set of all PWH models available. Usually, this is a hierarchical structure.
	 */
	protected PWH_ModelSet pwhModelSet = null;


	/**
	 * the registry of PWH models
	 */
	protected Hashtable pwhRegistry = new Hashtable(24);


	/**
	 * Forwarder constructor.
	 * Initializes the PWH model set
	 */
	public PWHDispatcher()
	{

		// This runs the subclass hook while the object is still being built. Subclass field
		// initializers have not run yet, so initModelSet must not rely on them, and a subclass
		// field with an initializer is reset after the hook returns. Every other method reads
		// pwhModelSet without a null check, so the hook must set it.
		initModelSet();
		return;

	}


	/**
	 * MODIFIES THE OBJECT ?
	 * Modify a PWH object.
	 * The description of the PWH object in the database is replaced.
	 * The <code>alter</code> operation in
	 * <code>PWH_Model</code> is mirrored here.
	 *
	 * @param guiEntity     Identifies the database object to be modified
	 */
	public synchronized void alter(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception
	{

		Long             mid;
		PWH_Model        model;


		// An entity-based call finds its model only through the entity's PWH model ID, so the
		// entity must carry it. All synchronized methods hold this dispatcher's lock while calling
		// the model, so calls on different models are serialized too.
		mid = guiEntity.getPwhModelId();
		model = pwhModelSet.get(mid);
		model.alter(guiEntity);

		return;

	}


	/**
	 * Copy an object from a PWH database into another one, separately or together with its subentities.
	 * The <code>copy</code> operation in
	 * <code>PWH_Model</code> is mirrored here.
	 *
	 * @param target target of the copy
	 * @param source source object for the copy
	 * @param objectName new name for the object
	 * 
	 * @return the ID of the new object
	 */
	public synchronized Long copy(GUIEntity target, GUIEntity source, String objectName)
		throws PWH_Exception, DBE_Exception
	{
	
		Long             sourceCMId = null;
		Long             sourceId = null;
		PWH_Model        sourceModel = null;
		Long             targetCMId = null;
		Long             targetId = null;
		PWH_Model        targetModel = null;
		Long             res;
		
		
		// Source and target are each resolved through their own model ID.
		sourceModel = pwhModelSet.get(source.getPwhModelId());
		sourceCMId = source.getChildModelId();
		sourceId = source.getObjectId();
		targetModel = pwhModelSet.get(target.getPwhModelId());
		targetCMId = target.getChildModelId();
		targetId = target.getObjectId();

		if ( sourceCMId == null ? targetCMId != null : !sourceCMId.equals(targetCMId) )
		{
			throw new PWH_Exception(null, "dispatcher (copy): inconsistent gui entity");
		}
		
		// The source model performs the copy and is handed the target model. Source and target may
		// therefore belong to different PWH models.
		res = sourceModel.copy(sourceId, sourceCMId, targetModel, targetId, objectName);
		
		return res;

	}


	/**
	 * Creates a new object in the PWH database.
	 * The <code>create</code> operation in
	 * <code>PWH_Model</code> is mirrored here.
	 *
	 * @param guiEntity object to be created
	 */
	public synchronized void create(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception
	{

		Long             mid;
		PWH_Model        model;


		mid = guiEntity.getPwhModelId();
		model = pwhModelSet.get(mid);
		model.create(guiEntity);

		return;

	}


	/**
	 * DELETES the object ?
	 * Delete a PWH object in the database.
	 * The <code>delete</code> operation in
	 * <code>PWH_Model</code> is mirrored here.
	 *
	 * @param guiEntity contains information on the object to be deleted
	 */
	public synchronized void delete(GUIEntity guiEntity)
		throws DBE_Exception, PWH_Exception
	{

		Long             mid;
		PWH_Model        model;


		mid = guiEntity.getPwhModelId();
		model = pwhModelSet.get(mid);
		model.delete(guiEntity);

		return;

	}


	/**
	 * Deletes a PWH model.
	 * It disconnects from DBMS and removes any data that is stored in the local directory.
	 *
	 * @param pwhModelId the ID of the PWH model
	 */
	public synchronized void deletePWHModel(Long pwhModelId)
		throws DBE_Exception, PWH_Exception
	{
		
		PWH_Model        model;
		String           url;
		String           userid;
		StringBuffer     registryKey;
		PWHRegistryEntry pwhRegistryEntry;
		
		
		model = this.pwhModelSet.get(pwhModelId);
		userid = model.getUserId();
		url = model.getSubsystem();
		registryKey = new StringBuffer().append(userid).append(",").append(url);
		registryKey = new StringBuffer(registryKey.toString().toUpperCase());
		// The key is rebuilt from the model's user ID and subsystem. The entry is found only if
		// these equal the userid and url that were given to newPWHModel or register. The code
		// expects such an entry to exist.
		pwhRegistryEntry = (PWHRegistryEntry) this.pwhRegistry.get( registryKey.toString() );
		if ( pwhRegistryEntry.facadeUser == false )
		{
			// not used by the facade --> remove
			model.disconnect();
			// Disconnect happens while the model is still in the set. Then the model and its
			// registry entry are dropped together, so no entry is left pointing at a deleted model
			// ID.
			this.pwhModelSet.delete(pwhModelId);
			this.pwhRegistry.remove( registryKey.toString() );
		}
		else
		{
			// The facade still holds the model, so only the main window's claim is dropped. A
			// later unregister removes the model.
			pwhRegistryEntry.mainWindowUser = false;
		}
		
		return;
	
	}


	/**
	 * Download an aggregate store into a file in the local directory.
	 *
	 * @param parentModelDbKey
	 *                 the ID of the PWH model
	 * @param targetContext
	 *                 Identifies the SQM_Analysis object which the collector belongs to
	 * @param oid      Identifies the collector for which the profile object is intended
	 *
	 * @return the name of the file that has been created
	 */
	public synchronized File download(Long parentModelDbKey, Long targetContext, Long oid)
		throws DBE_Exception, LOG_Exception, PWH_Exception
	{

		PWH_Model model;
		File      profileFile;


		// parentModelDbKey serves as the PWH model ID for the lookup.
		model = pwhModelSet.get(parentModelDbKey);

		profileFile = model.download(targetContext, oid);

		return profileFile;

	}


	/**
	 * Perform the requested server operation: Backup, Restore,Load or Unload.
	 * The <code>execute</code> operation in
	 * <code>PWH_Model</code> is mirrored here.
	 *
	 * @param guiEntity     contains the task information for the operation
	 */
	public synchronized void execute(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception, CONF_Exception
	{
	
		Long             mid;
		PWH_Model        model;


		mid = guiEntity.getPwhModelId();
		model = pwhModelSet.get(mid);
		model.execute(guiEntity);

		return;
		
	}


	/**
	 * Return a list of types which can be created on top of a type of a given model level.
	 *
	 * @param mid      the ID of the PWH model
	 * @param cmid     the child model ID
	 * @param typeId   the type ID
	 *
	 * @return Vector of objects of type <code>GUIEntity</code>
	 */
	public synchronized Vector getAvailableTypes(Long mid, Long cmid, Long typeId)
		throws CONF_Exception, PWH_Exception
	{

		PWH_Model model = null;
		Vector    targets = null;


		model = pwhModelSet.get(mid);
		targets = model.getAvailableTypes(cmid, typeId);

		// Each returned entity is stamped with the model ID and child model ID it was fetched for.
		// It can then be passed straight back to alter, create, copy or the isPossible checks,
		// which route by those IDs. An empty vector is returned unchanged.
		for ( Enumeration e=targets.elements(); e.hasMoreElements(); )
		{
			GUIEntity target = (GUIEntity)e.nextElement();
			target.setPwhModelId(mid);
			target.setChildModelId(cmid);
		}
		
		return targets;

	}


	/**
	 * GUI needs this for `paste'.
	 *
	 * @param guiEntity     the selected object
	 */
	public synchronized Object getCopyTarget(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception
	{

		Long             mid;
		Object           res;
		PWH_Model        model;


		mid = guiEntity.getPwhModelId();
		model = pwhModelSet.get(mid);
		res = model.getCopyTarget(guiEntity);

		return res;

	}


	/**
	 * Retrieve the model filter for the model with the given model ID and child model ID.
	 *
	 * @param mid model ID
	 * @param cmid child model ID
	 * @param typeId object ID
	 * 
	 * @return a DBTableFilter
	 */
	public synchronized DBTableFilter getModelFilter(Long mid, Long cmid, Long typeId)
		throws LOG_Exception, PWH_Exception
	{

		PWH_Model        model = null;
		DBTableFilter    modelFilter = null;		
		

		model = pwhModelSet.get(mid);
		modelFilter = model.getModelFilter(cmid, typeId);

		return modelFilter;

	}


	/**
	 * Get a GUI representation of the model.
	 * The logical family and subfamily identifiers of the objects
	 * in the model are mapped to attribute "family" of MTAs:
	 * (logical) family number 0 is mapped to the model root node,
	 * subfamily number 0,...,MaxSubfamily are mapped to
	 * "family" values 1,...,MaxSubfamily+1, respectively.
	 *
	 * @param mid          the ID of the PWH model
	 *
	 * @return the root node
	 */
	public synchronized GUITreeNode getModelTree(Long mid)
		throws PWH_Exception
	{

		PWH_Model    model;
		GUITreeNode  rootNode;


		model = pwhModelSet.get(mid);
		rootNode = model.getModelTree();
		// The root node stands for the model itself, so both its object ID and its model ID are
		// set to the model ID.
		rootNode.setObjectId(mid);
		rootNode.setPwhModelId(mid);

		return rootNode;

	}


	/**
	 * Get a GUI representation of the model.
	 * The logical family and subfamily identifiers of the objects
	 * in the model are mapped to attribute "family" of MTAs:
	 * (logical) family number 0 is mapped to the model
	 * root node,
	 * subfamily number 0,...,MaxSubfamily are mapped to
	 * "family" values 1,...,MaxSubfamily+1, respectively.
	 *
	 * @param mid          the ID of the PWH model
	 * @param cmid         navigation level identifying the family
	 * @param oid          the object ID
	 *
	 * @return the root node
	 */
	public synchronized GUITreeNode getModelTree(Long mid, Long cmid, Long oid)
		throws PWH_Exception, DBE_Exception
	{
	
        PWH_Model    model;
        GUITreeNode   rootNode;

        // Unlike the one-argument form, this returns the node without setting any IDs here.
        model = pwhModelSet.get(mid);
        rootNode = model.getModelTree(cmid, oid);

		return rootNode;
	
	}


	/**
	 * Give a list of reporting subfamily blocks.
	 * This can be used for the `block selection' list.
	 * A subfamily can be specified for which only the ancestor blocks
	 * are to be listed.
	 * (This is usually done in case of a collector.)
	 *
	 * @param mid          the ID of the PWH model
	 * @param cmid         navigation level identifying the family
	 * @param ancestorSubfamily
	 *                     search ancestors only or `null'
	 *
	 * @return a vector of objects of type <code>GUIEntity</code>
	 */
	public synchronized Vector getReportBlocks(Long mid, Long cmid,
												String ancestorSubfamily)
		throws PWH_Exception
	{

		Vector    reportBlocks = null;
		PWH_Model model = null;


		model = pwhModelSet.get(mid);
		reportBlocks = model.getReportBlocks(cmid, ancestorSubfamily);
		
		// The blocks are stamped with mid and cmid in the same way, so they can be passed back to
		// entity-based calls.
		for ( Enumeration e=reportBlocks.elements(); e.hasMoreElements(); )
		{
			GUIEntity element = (GUIEntity)e.nextElement();
			element.setPwhModelId(mid);
			element.setChildModelId(cmid);
		}
		
		return reportBlocks;

	}


	/**
	 * Give a list of reporting columns with the specified subfamily,
	 * or the subfamilies of the object(s) referred to by
	 * suppl. The list can be complicated by reporting blocks.
	 *
	 * @param mid          the ID of the PWH model
	 * @param cmid         navigation level identifying the family to be reported on
	 * @param subfamily    the subfamily to be reported on
	 *
	 * @return a vector of objects of type <code>GUIEntity</code>
	 */
	public synchronized Vector getReportColumns(Long mid, Long cmid,
												String subfamily)
		throws PWH_Exception
	{
		
		Vector    reportColumns = null;
		PWH_Model model = null;


		model = pwhModelSet.get(mid);
		reportColumns = model.getReportColumns(cmid, subfamily);
		
		// The columns are stamped with mid and cmid in the same way.
		for ( Enumeration e=reportColumns.elements(); e.hasMoreElements(); )
		{
			GUIEntity element = (GUIEntity)e.nextElement();
			element.setPwhModelId(mid);
			element.setChildModelId(cmid);
		}
		
		return reportColumns;

	}


	/**
	 * Give a list of reporting tables with the specified subfamily,
	 * or the subfamilies of the object(s) referred to by
	 * suppl. The list can be complicated by reporting blocks.
	 *
	 * @param mid          the ID of the PWH model
	 * @param cmid         navigation level identifying the family to be reported on
	 * @param subfamily    the subfamily to be reported on
	 *
	 * @return a vector of objects of type <code>GUIEntity</code>
	 */
	public synchronized Vector getReportTables(Long mid, Long cmid,
												String subfamily)
		throws PWH_Exception
	{
		
		Vector    reportTables = null;
		PWH_Model model = null;


		model = pwhModelSet.get(mid);
		reportTables = model.getReportTables(cmid, subfamily);
		
		// The tables are stamped with mid and cmid in the same way.
		for ( Enumeration e=reportTables.elements(); e.hasMoreElements(); )
		{
			GUIEntity element = (GUIEntity)e.nextElement();
			element.setPwhModelId(mid);
			element.setChildModelId(cmid);
		}
		
		return reportTables;

	}

	
	/**
	 * Return the TransactionDispatcher for the model identified by the given pwhModelId
	 * @param guiEntity
	 */
	public TransactionDispatcher getTransactionDispatcher(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception
	{
		Long pwhModelId = null;
		PWH_Model model = null;
		
		// The model is looked up by the entity's PWH model ID, as in the other entity-based calls.
		pwhModelId = guiEntity.getPwhModelId();
		model = pwhModelSet.get(pwhModelId);
		
		return model.getTransactionDispatcher(guiEntity);
	}


	/**
	 * Initialize the PWH model; 
	 * instantiate & populate PWH model set
	 * 
	 * NOTE: be sure that pwhModelSet gets initiated;
	 * otherwise there will be infinite recursion afterwards
	 */
	protected abstract void initModelSet();


	/**
	 * Inspect a PWH database object.
	 * Its description will be returned.
	 * The <code>inspect</code> operation in
	 * <code>PWH_Model</code> is mirrored here.
	 *
	 * @param mid          the ID of the PWH model
	 * @param cmid         navigation level identifying the family
	 * @param oid          the object ID of the element
	 *
	 * @return a <code>GUIEntity</code> representing the inspect information of the object
	 */
	public synchronized GUIEntity inspect(Long mid, Long cmid, Long oid)
		throws CONF_Exception, PWH_Exception, DBE_Exception
	{
		
		GUIEntity guiEntity = null;
		PWH_Model   model;


		model = pwhModelSet.get(mid);
		guiEntity = model.inspect(cmid, oid);
		// The inspected entity is stamped like the list results, so it can be handed back to
		// alter, delete or prepare.
		guiEntity.setPwhModelId(mid);
		guiEntity.setChildModelId(cmid);

		return guiEntity;

	}


	/**
	 * is object name unique?
	 * Test if a given object name is unique.
	 * Could be part of the failure checking.
	 * (The <code>isObjectNameUnique</code> operation in
	 * <code>PWH_Model</code> is mirrored here.)
	 *
	 * @param guiEntity
	 *                 Combines an object name and a family identifier
	 *
	 * @return `true' / `false'
	 */
	public synchronized boolean isObjectNameUnique(GUIEntity guiEntity)
		throws PWH_Exception
	{

		PWH_Model          model;
		boolean            res;


		model = pwhModelSet.get(guiEntity.getPwhModelId());
		res = model.isObjectNameUnique(guiEntity);

		return res;

	}


	/**
	 * Failure checking:
	 * Retrieve alter failure info.
	 * If a failure does occur for this object,
	 * it will be described in the result's status field.
	 * (The <code>isPossibleAlter</code> operation in
	 * <code>PWH_Model</code> is mirrored here.)
	 *
	 * @param guiEntity     the object to be altered
	 *
	 * @return `true' if alter can be performed
	 */
	public synchronized boolean isPossibleAlter(GUIEntity guiEntity)
			throws PWH_Exception
	{

		PWH_Model          model;
		boolean            res = false;


		model = pwhModelSet.get(guiEntity.getPwhModelId());
		res = model.isPossibleAlter(guiEntity);

		return res;

	}


	/**
	 * Failure checking:
	 * Retrieve create failure info.
	 * If a failure does occur for this object,
	 * it will be described in the result's status field.
	 * (The <code>isPossibleCreate</code> operation in
	 * <code>PWH_Model</code> is mirrored here.)
	 *
	 * @param guiEntity     the object to be created
	 *
	 * @return `true' if create can be performed
	 */
	public synchronized boolean isPossibleCreate(GUIEntity guiEntity)
			throws PWH_Exception
	{

		PWH_Model          model;
		boolean            res = false;


		model = pwhModelSet.get(guiEntity.getPwhModelId());
		res = model.isPossibleCreate(guiEntity);

		return res;

	}


	/**
	 * Failure checking:
	 * Retrieve delete failure info.
	 * If a failure does occur for this object,
	 * it will be described in the result's status field.
	 * (The <code>isPossibleDelete</code> operation in
	 * <code>PWH_Model</code> is mirrored here.)
	 *
	 * @param guiEntity     the object to be deleted
	 *
	 * @return `true' if delete can be performed
	 */
	public synchronized boolean isPossibleDelete(GUIEntity guiEntity)
			throws PWH_Exception
	{

		PWH_Model          model;
		boolean            res = false;


		model = pwhModelSet.get(guiEntity.getPwhModelId());
		res = model.isPossibleDelete(guiEntity);

		return res;

	}


	/**
	 * Failure checking:
	 * Retrieve rename failure info.
	 * If a failure does occur for this object,
	 * it will be described in the result's status field.
	 * (The <code>isPossibleRename</code> operation in
	 * <code>PWH_Model</code> is mirrored here.)
	 *
	 * @param guiEntity     the object to be renamed
	 *
	 * @return `true' if rename can be performed
	 */
	public synchronized boolean isPossibleRename(GUIEntity guiEntity)
			throws PWH_Exception
	{

		PWH_Model          model;
		boolean            res = false;


		model = pwhModelSet.get(guiEntity.getPwhModelId());
		res = model.isPossibleRename(guiEntity);

		return res;

	}


	/**
	 * Get the database key corresponding to a given logical object ID.
	 * If the object ID passed is `null', the result will also be `null'.
	 *
	 * @param mid          the ID of the PWH model
	 * @param cmid         navigation level identifying the family
	 * @param oid          identifies the object in the data model
	 *
	 * @return the internal database key
	 */
	public synchronized Long lookupDbKey(Long mid, Long cmid, Long oid)
		throws PWH_Exception
	{
	
		PWH_Model    model;
		Long         result = null;


		model = pwhModelSet.get(mid);
		result = model.lookupDbKey(cmid, oid);

		return result;
	
	}


	/**
	 * Get the logical object number value for a given database key.
	 * If the database key passed is `null', the result will also be `null'.
	 *
	 * @param mid          the ID of the PWH model
	 * @param cmid         navigation level identifying the family
	 * @param dbKey        identifies the object in the database
	 *
	 * @return the object ID value
	 */
	public synchronized Long lookupObjectId(Long mid, Long cmid,
												Long dbKey)
		throws PWH_Exception
	{
		
		PWH_Model    model;
		Long         result;


		model = pwhModelSet.get(mid);
		result = model.lookupObjectId(cmid, dbKey);

		return result;
		
	}


	/**
	 * Creates a new model.
	 *
	 * @param userid       the user ID
	 * @param dbName       the name of the PWH database
	 * @param url          the database URL
	 * @param jdbcDriver   the JDBC driver class name
	 */
	public synchronized Long newPWHModel(String userid, String dbName, String url,
											String jdbcDriver)
		throws DBE_Exception, PWH_Exception
	{	
	
		PWHRegistryEntry pwhRegistryEntry;
		StringBuffer     registryKey;
		

		// try to get the model
		registryKey = new StringBuffer().append(userid).append(",").append(url);
		registryKey = new StringBuffer(registryKey.toString().toUpperCase());
		// A null result means no model exists yet for this user and URL.
		pwhRegistryEntry = (PWHRegistryEntry) this.pwhRegistry.get( registryKey.toString() );
		
		// instantiate a model if necessary
		if ( pwhRegistryEntry == null )
		{
			// no PWH model for the tupel <userid,url>
			// instantiate and register PWH model
			pwhRegistryEntry = new PWHRegistryEntry();
			// dbName and jdbcDriver are used only when the first model for this key is created.
			// Later calls with the same user and URL return the existing model ID and ignore both
			// values.
			pwhRegistryEntry.pwhModelId = pwhModelSet.add(userid, dbName, url, jdbcDriver);
			// The entry is stored only after add returns, so if add throws, no entry without a
			// model ID is left in the registry.
			this.pwhRegistry.put( registryKey.toString(), pwhRegistryEntry );
		}
		
		pwhRegistryEntry.mainWindowUser = true;
		
		// The same ID is returned for every call with the same user and URL, whatever the letter
		// case.
		return pwhRegistryEntry.pwhModelId;
	
	}


	/**
	 * Prepare an object for later manipulation with a dialog
	 * of the specified purpose.
	 * The <code>prepare</code> operation in
	 * <code>PWH_Model</code> is mirrored here.
	 *
	 * @param guiEntity contains the dialog information
	 */
	public synchronized void prepare(GUIEntity guiEntity)
		throws PWH_Exception, DBE_Exception
	{

		Long             mid;
		PWH_Model        model;


		mid = guiEntity.getPwhModelId();
		model = pwhModelSet.get(mid);
		model.prepare(guiEntity);

		return;

	}


	/**
	 * Refresh the model with the given model ID and child model ID.
	 * Model filters are used to determine which objects must be processed.
	 * 
	 * @param mid          the ID of the PWH model
	 * @param cmid         navigation level identifying the family
	 * @param oid          the object ID
	 */
	public synchronized void refresh(Long mid, Long cmid, Long oid)
		throws CONF_Exception, LOG_Exception, DBE_Exception, PWH_Exception
	{

		PWH_Model        model;


		model = pwhModelSet.get(mid);
		model.refresh(cmid, oid);

		return;
	
	}


	/**
	 * Register a DB2Pwh GUI session.
	 * It is the main interface for the PWH_Model level.
	 * It returns the model key..
	 *
	 * @param userid       The user ID (usually same as PWH login)
	 * @param dbName       The name of the PWH database
	 */
	public Long register(String userid, String dbName, String url)
		throws DBE_Exception, PWH_Exception
	{
		// This uses a fixed default JDBC driver class name. The driver is not part of the registry
		// key, so it has no effect once a model for this user and URL exists.
		return this.register(userid, dbName, url, "COM.ibm.db2.jdbc.app.DB2Driver");
	}


	/**
	 * Register a DB2Pwh GUI session.
	 * It is the main interface for the PWH_Model level.
	 * It returns the model key..
	 *
	 * @param userid       The user ID (usually same as PWH login)
	 * @param dbName       The name of the PWH database
	 */
	public synchronized Long register(String userid, String dbName, String url, String jdbcDriver)
		throws DBE_Exception, PWH_Exception
	{	
	
		PWHRegistryEntry pwhRegistryEntry;
		StringBuffer registryKey;
		
		// try to get the model
		registryKey = new StringBuffer().append(userid).append(",").append(url);
		// The registry key is "userid,url" in upper case, so the same user and URL in any letter
		// case share one model. For userid "pwhuser" and url "jdbc:db2:pwhdb" the key is
		// "PWHUSER,JDBC:DB2:PWHDB". The database name and the driver are not part of the key.
		// Upper-casing uses the default locale, and every place that builds a key must build it
		// the same way.
		registryKey = new StringBuffer(registryKey.toString().toUpperCase());
		pwhRegistryEntry = (PWHRegistryEntry) this.pwhRegistry.get( registryKey.toString() );
		
		// instantiate a model if necessary
		if ( pwhRegistryEntry == null )
		{
			// no PWH model for the tupel <userid,url>
			// instantiate and register PWH model
			pwhRegistryEntry = new PWHRegistryEntry();
			// As in newPWHModel, dbName and jdbcDriver only matter the first time this key is
			// seen.
			pwhRegistryEntry.pwhModelId = pwhModelSet.add(userid, dbName, url, jdbcDriver);
			this.pwhRegistry.put(registryKey.toString(), pwhRegistryEntry);
		}
		
		// A model can be held by two kinds of client: the facade (register/unregister) and the
		// main window (newPWHModel/deletePWHModel). Each sets only its own flag. The entry and its
		// model are removed only when the other flag is already false. Registering twice just
		// leaves the flag true, and a single unregister clears it.
		pwhRegistryEntry.facadeUser = true;
		
		return pwhRegistryEntry.pwhModelId;	
		
	}


	/**
	 * Retrieve `container' information on collector objects.
	 * It can be used for the collector tree to be displayed on the main window.
	 *
	 * @param pwhModelId   the ID of the PWH model
	 * @param objectType   either FAMILY_SUBSYSTEM or FAMILY_INTERVAL
	 * @param oid          only return objects which match the given object ID
	 *
	 * @return vector of objects of type <code>GUIEntity</code>
	 */
	public synchronized Vector retrieve(Long pwhModelId, Long objectType, Long oid)
		throws CONF_Exception, PWH_Exception, DBE_Exception
	{

		PWH_Model mod = null;
		Vector    resVec = null;


		mod = pwhModelSet.get(pwhModelId);
		resVec = mod.retrieve(objectType, oid);

		for ( Enumeration e=resVec.elements(); e.hasMoreElements(); )
		{
			GUIEntity target = (GUIEntity)e.nextElement();
			target.setPwhModelId(pwhModelId);
			// In this method the object type is stored as the child model ID. Later calls with
			// these entities therefore use the object type as their navigation level.
			target.setChildModelId(objectType);
		}

		return resVec;

	}

		
	/**
	 * Retrieve `content' information on collectors.
	 * It can be used for the collector list to be displayed in the frames.
	 *
	 * @param pwhModelId   the ID of the PWH model
	 * @param objectType   either FAMILY_SUBSYSTEM or FAMILY_INTERVAL
	 * @param oid          only return objects which match the given object ID
	 * @param detailType   indicates data table: SQM aggregates or summaries
	 *
	 * @return Vector of objects of type <code>GUIEntity</code>
	 */
	public synchronized Vector retrieve(Long pwhModelId, Long objectType,
													Long oid,
													Long detailType)
		throws CONF_Exception, PWH_Exception, DBE_Exception
	{

		PWH_Model mod = null;
		Vector    resVec = null;


		mod = pwhModelSet.get(pwhModelId);
		resVec = mod.retrieve(objectType, oid, detailType);
		
		// The entities are stamped the same way as in the three-argument retrieve, with the object
		// type as child model ID.
		for ( Enumeration e=resVec.elements(); e.hasMoreElements(); )
		{
			GUIEntity target = (GUIEntity)e.nextElement();
			target.setPwhModelId(pwhModelId);
			target.setChildModelId(objectType);
		}
		
		return resVec;

	}


	/**
	 * @param level       send to this logging level
	 * @param text        text message itself
	 */
	public static void sendToLog(int level, String text)
	{

		// This method is static and not synchronized. It only forwards to ParentModel and touches
		// no state of this dispatcher.
		ParentModel.sendToLog(level, text);

	}


	/**
	 * Update the model with the given model ID and child model ID setting the given model filter.
	 * 
	 * @param mid model ID
	 * @param cmid child model ID
	 * @param typeId object ID
	 * @param modelFilter 
	 */
	public synchronized void setModelFilter(Long mid, Long cmid, Long typeId,
												DBTableFilter modelFilter)
		throws PWH_Exception, LOG_Exception
	{

		PWH_Model modelToFilter = null;


		modelToFilter = pwhModelSet.get(mid);
		modelToFilter.setModelFilter(cmid, typeId, modelFilter);

		return;

	}
	
	
	/**
	 * Unregister the object explorer.
	 * This method is the Facade added for PQM.
	 * The model will be deleted if there's no other client any longer.
	 *
	 * @param userid       The user ID
	 * @param dbName       The name of the database; if it does not start with jdbc:db2: it is added
	 */
	public synchronized void unregister(String userid, String dbName)
		throws DBE_Exception, PWH_Exception
	{
		
		String           url = "";
		PWHRegistryEntry pwhRegistryEntry;
		StringBuffer     registryKey;


		// Facade callers may pass a bare database name. For dbName "PWHDB" the url becomes
		// "jdbc:db2:PWHDB" and the key "USERID,JDBC:DB2:PWHDB", matching a key built from that
		// full URL. The prefix test is case-sensitive, so a name starting "JDBC:DB2:" gets the
		// lower-case prefix added in front.
		if ( dbName.startsWith("jdbc:db2:") == false )
		{
			url = new StringBuffer().append("jdbc:db2:").append(dbName).toString();
		}		
		else
		{
			url = dbName;
		}		
		registryKey = new StringBuffer().append(userid).append(",").append(url);
		registryKey = new StringBuffer(registryKey.toString().toUpperCase());
		
		pwhRegistryEntry = (PWHRegistryEntry) this.pwhRegistry.get( registryKey.toString() );
		
		// An unknown user and database pair is ignored without error.
		if ( pwhRegistryEntry != null )
		{
			// PWH model for the tupel <userid,url> does exist
			if ( pwhRegistryEntry.mainWindowUser == false )
			{
				// registered by facade user only --> remove
				this.pwhModelSet.get(pwhRegistryEntry.pwhModelId).disconnect();
				this.pwhModelSet.delete(pwhRegistryEntry.pwhModelId);
				this.pwhRegistry.remove( registryKey.toString() );
			}
			else
			{
				// The main window still uses the model, so only the facade's claim is dropped.
				// deletePWHModel removes the model later.
				pwhRegistryEntry.facadeUser = false;
			}
		}

		return;

	}
	
	public synchronized int getPmServerStatus(Long mid)
			throws PWH_Exception
	{
		// Like every other lookup here, this relies on initModelSet having set pwhModelSet.
		PWH_Model model = null;
		
		// NOTE: pwhModelSet has to be initiated here 
		model = pwhModelSet.get(mid);

		return model.getPmServerStatus(); 

	}
	
}
