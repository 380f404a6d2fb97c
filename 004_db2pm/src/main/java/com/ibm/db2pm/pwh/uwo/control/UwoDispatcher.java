package com.ibm.db2pm.pwh.uwo.control;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.PWHDispatcher;
import com.ibm.db2pm.pwh.framework.control.facade.ProcessExecutionDispatcher;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.PWH_Exception;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.model.UwoModel;
import com.ibm.db2pm.pwh.uwo.model.UwoModelSet;

import java.util.Vector;

/**
 * A UwoDispatcher object forwards the alter, copy, create, delete, execute,
 * getCopyTarget, inspect, isObjectNameUnique, isPossibleAlter, isPossibleCreate,
 * isPossibleDelete, isPossibleRename, lookupDbKey, lookupObjectId, refresh and
 * retrieve requests of an UwoFacade or some other client to the UwoModel object
 * identified by the given PWH model id. It also has the properties
 * of an PWHDispatcher object.
 * 
 */
public class UwoDispatcher extends PWHDispatcher
{
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";


  /**
   * Model ids re-exported here so clients can name the configuration and log models without
   * importing the model classes. Every instance method of this class is synchronized, so requests
   * to all models are handled one at a time on this dispatcher.
   */
  public final static Long CONF_MODEL_ID = UwoModel.PWH_CONF_MODEL_ID;
  public final static Long LOG_MODEL_ID = PWH_Model.PWH_LOG_MODEL_ID;
  

/**
 * Alters the given GUI entity by delegating to the alter() method of the
 * corresponding UwoModel object.
 *
 * @param guiEntity the GUI entity whose properties replace the stored ones
 * @exception PWH_Exception 
 * @exception DBE_Exception 
 */
public synchronized void alter (GUIEntity guiEntity) throws PWH_Exception, DBE_Exception
  {
  // deviate request to corresponding UwoModel object
  Long pwhModelId = guiEntity.getPwhModelId();
  // The cast relies on initModelSet installing an UwoModelSet. Only the entity's PWH model id
  // decides which model handles the request.
  UwoModel uwoModel = (UwoModel) pwhModelSet.get(pwhModelId);
  uwoModel.alter(guiEntity);
  } // method alter  
  

/**
 * Copies a GUI entity under a target entity with the given name. Both entities
 * must have the same child model id. The copy is performed by the copy() method
 * of the UwoModel object of the target entity.
 *
 * @param guiEntity 	the GUI entity to copy
 * @param targetEntity	the target entity the copy is placed under
 * @param name 		the name of the new copy
 * @exception DBE_Exception 
 * @exception PWH_Exception 
 * @return the object id of the created copy
 */
public synchronized Long copy (GUIEntity guiEntity, GUIEntity targetEntity, String name) 
    throws PWH_Exception, DBE_Exception
  {
    Long guiPwhModelId = null;
    Long guiChildModelId = null;
    Long guiObjectId = null;
    UwoModel uwoSourceModel = null;
    Long guiEntityChildModelId = null; 
    Long guiEntityObjectId = null;
    UwoModel uwoTargetModel = null;
    Long targetPwhModelId = null;
    Long targetChildModelId = null;
    Long targetObjectId = null;
    
    Long newObjectId = null;
    
    // preparation
    uwoTargetModel = (UwoModel) pwhModelSet.get(targetEntity.getPwhModelId());
    // Source and target may belong to different UwoModel objects. The target model does the copy
    // and is handed the source model to read the source object from.
    targetChildModelId = targetEntity.getChildModelId();
    targetObjectId = targetEntity.getObjectId();
    uwoSourceModel = (UwoModel) pwhModelSet.get(guiEntity.getPwhModelId());
    guiEntityChildModelId = guiEntity.getChildModelId(); 
    guiEntityObjectId = guiEntity.getObjectId();
    
    // Copying is only meant within one child model, so a child model id mismatch is rejected
    // before either model is asked to copy.
    if (targetChildModelId == null ? guiEntityChildModelId != null
    		                       : !targetChildModelId.equals(guiEntityChildModelId))
    	throw new PWH_Exception (null, "dispatcher (copy): inconsistent gui entity");
    
    
    // The target's object id and child model id name the parent the copy is placed under. The id
    // of the new object is returned to the caller.
    newObjectId = uwoTargetModel.copy(targetObjectId, targetChildModelId, 
    		                              uwoSourceModel, guiEntityObjectId, name);
    return newObjectId;
    
  } // method copy  


/**
 * Creates the given GUI entity by delegating to the create() method of the
 * corresponding UwoModel object.
 *
 * @param guiEntity the GUI entity to create
 * @exception DBE_Exception 
 * @exception PWH_Exception 
 */
public synchronized void create (GUIEntity guiEntity) throws PWH_Exception, DBE_Exception
{
	// deviate request to corresponding UwoModel object
	Long pwhModelId = guiEntity.getPwhModelId();
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(pwhModelId);
	uwoModel.create(guiEntity);
  } // method create  


/**
 * Deletes the given GUI entity by delegating to the delete() method of the
 * corresponding UwoModel object.
 *
 * @param guiEntity the GUI entity to delete
 * @exception DBE_Exception 
 * @exception PWH_Exception 
 */
public synchronized void delete (GUIEntity guiEntity) throws DBE_Exception, PWH_Exception
{
	// deviate request to corresponding UwoModel object
	Long pwhModelId = guiEntity.getPwhModelId();
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(pwhModelId);
	uwoModel.delete(guiEntity);
  } // method delete  


/**
 * The deletePWHModel method disconnects the UwoModel object with the given identifier
 * and removes it from the model set.
 *
 * @param pwhModelId the identifier of the PWHModel object to delete
 * @exception DBE_Exception 
 * @exception PWH_Exception 
 */
public synchronized void deletePWHModel (Long pwhModelId) throws DBE_Exception, PWH_Exception
{
	// disconnect UwoModel object, then remove it from the model set
	((UwoModel) pwhModelSet.get(pwhModelId)).disconnect();
	// Disconnect comes first because once the model is removed from the set no reference to it is
	// left to disconnect it with.
	pwhModelSet.delete(pwhModelId);
  } // method deletePWHModel  


/**
 * Executes the given GUI entity by delegating to the execute() method of the
 * corresponding UwoModel object.
 *
 * @param guiEntity the GUI entity on the level of the started process
 * @exception PWH_Exception 
 * @exception CONF_Exception 
 * @exception DBE_Exception 
 */
public synchronized void execute (GUIEntity guiEntity) throws PWH_Exception, DBE_Exception, CONF_Exception
{
	// deviate request to corresponding UwoModel object
	Long pwhModelId = guiEntity.getPwhModelId();
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(pwhModelId);
	uwoModel.execute(guiEntity);
  } // method execute  


/**
 * Delivers the copy target for the given GUI entity from the corresponding
 * UwoModel object.
 *
 * @param guiEntity the GUI entity as source for the copy
 * @exception DBE_Exception 
 * @exception PWH_Exception 
 */
public synchronized Object getCopyTarget (GUIEntity guiEntity) throws PWH_Exception, DBE_Exception
  {
	// deviate request to corresponding UwoModel object
	Object guiCopyTarget = null;
	Long pwhModelId = guiEntity.getPwhModelId();
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(pwhModelId);
	guiCopyTarget =  uwoModel.getCopyTarget(guiEntity);
	return guiCopyTarget;
  } // method getCopyTarget
  
  
/**
 * Hands out the execution dispatcher of the process with the given database key, not its object
 * id. Use lookupDbKey to convert an object id first. UwoFacade uses this to start a copied
 * process.
 */
public synchronized ProcessExecutionDispatcher getProcessExecutionDispatcher(Long pwhModelId,Long dbKey) 
					throws PWH_Exception, LOG_Exception, DBE_Exception
	{
	ProcessExecutionDispatcher processExecutionDispatcher = null;
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(pwhModelId); 
	processExecutionDispatcher = uwoModel.getProcessExecutionDispatcher(dbKey);
	return processExecutionDispatcher;
	} // method getProcessExecutionDispatcher
  
  
/**
 * Initializes the model set with a new UwoModelSet.
 *
 */
protected synchronized void initModelSet()
{
	// All the casts to UwoModel in this class rely on the set being an UwoModelSet.
	pwhModelSet = new UwoModelSet ();
} // method initModelSet  
  

/**
 * Delivers the GUI entity with the given keys from the corresponding UwoModel
 * object and sets its PWH model id and child model id.
 *
 * @param guiPwhModelId specifies the key of the UwoModel object for which this request is called
 * @param guiChildModelId the child model id of the requested GUI entity
 * @param guiObjectId the specified GUI object identifier 
 * @exception PWH_Exception 
 * @exception DBE_Exception 
 * @exception CONF_Exception 
 * @return GUIEntity the GUI entity assigned to the given identifiers
 */
public synchronized GUIEntity inspect (Long guiPwhModelId, Long guiChildModelId, Long guiObjectId) 
    throws CONF_Exception, PWH_Exception, DBE_Exception 
 {
	GUIEntity guiEntity = null;
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(guiPwhModelId);
	guiEntity =  uwoModel.inspect(guiChildModelId, guiObjectId);
	// The model returns the entity without its routing ids. They are set here so that a later
	// alter, delete or copy with this entity goes back to the same model.
	guiEntity.setPwhModelId(guiPwhModelId);
	guiEntity.setChildModelId(guiChildModelId);
	return guiEntity;
 }  // method inspect  


/**
 * Checks whether the name of the given GUI entity is unique, using the
 * isObjectNameUnique() method of the corresponding UwoModel object.
 *
 * @param guiEntity the GUI entity to check
 * @exception PWH_Exception 
 * @return boolean the result of the uniqueness check
 */
public synchronized boolean isObjectNameUnique (GUIEntity guiEntity) throws PWH_Exception
{
	// deviate request to corresponding UwoModel object
	boolean possibleResult = false;
	Long pwhModelId = guiEntity.getPwhModelId();
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(pwhModelId);
	possibleResult = uwoModel.isObjectNameUnique(guiEntity);
	return possibleResult;
  } // method isObjectNameUnique  


/**
 * Checks whether the given GUI entity can be altered, using the
 * isPossibleAlter() method of the corresponding UwoModel object.
 *
 * @param guiEntity the GUI entity to check
 * @exception PWH_Exception 
 * @return boolean the result of the operation check
 */
public synchronized boolean isPossibleAlter (GUIEntity guiEntity) throws PWH_Exception
{
	// deviate request to corresponding UwoModel object
	boolean possibleResult = false;
	Long pwhModelId = guiEntity.getPwhModelId();
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(pwhModelId);
	possibleResult = uwoModel.isPossibleAlter(guiEntity);
	return possibleResult;
  } // method isPossibleAlter  


/**
 * Checks whether the given GUI entity can be created, using the
 * isPossibleCreate() method of the corresponding UwoModel object.
 *
 * @param guiEntity the GUI entity to check
 * @exception PWH_Exception 
 * @return boolean the result of the operation check
 */
public synchronized boolean isPossibleCreate (GUIEntity guiEntity) throws PWH_Exception
{
	// deviate request to corresponding UwoModel object
	boolean possibleResult = false;
	Long pwhModelId = guiEntity.getPwhModelId();
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(pwhModelId);
	possibleResult = uwoModel.isPossibleCreate(guiEntity);
	return possibleResult;
  } // method isPossibleCreate  


/**
 * Checks whether the given GUI entity can be deleted, using the
 * isPossibleDelete() method of the corresponding UwoModel object.
 *
 * @param guiEntity the GUI entity to check
 * @exception PWH_Exception 
 * @return boolean the result of the operation check
 */
public synchronized boolean isPossibleDelete (GUIEntity guiEntity) throws PWH_Exception
{
	// deviate request to corresponding UwoModel object
	boolean possibleResult = false;
	Long pwhModelId = guiEntity.getPwhModelId();
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(pwhModelId);
	possibleResult = uwoModel.isPossibleDelete(guiEntity);
	return possibleResult;
  } // method isPossibleDelete  


/**
 * Checks whether the given GUI entity can be renamed, using the
 * isPossibleRename() method of the corresponding UwoModel object.
 *
 * @param guiEntity the GUI entity to check
 * @exception PWH_Exception 
 * @return boolean the result of the operation check
 */
public synchronized boolean isPossibleRename (GUIEntity guiEntity) throws PWH_Exception
{
	// deviate request to corresponding UwoModel object
	Long pwhModelId = guiEntity.getPwhModelId();
	boolean possibleResult = false;
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(pwhModelId);
	possibleResult = uwoModel.isPossibleRename(guiEntity);
	return possibleResult;
  } // method isPossibleRename  


/**
 * Looks up the database key of an object using the lookupDbKey() method
 * of the corresponding UwoModel object.
 *
 * @param guiPwhModelId identifier of the UwoModel object for which this request is called 
 * @param guiChildModelId the child model id of the object
 * @param guiObjectId the object identifier
 * @exception PWH_Exception 
 * @return the database key of the object
 */
public synchronized Long lookupDbKey (Long guiPwhModelId, Long guiChildModelId, Long guiObjectId) throws PWH_Exception
{
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(guiPwhModelId);
	// Object ids and database keys are separate keys. lookupDbKey and lookupObjectId translate
	// between them within one child model.
	Long returnedDbKey = uwoModel.lookupDbKey(guiChildModelId, guiObjectId);
	return returnedDbKey;
  } // method lookupDbKey  


/**
 * Looks up the object id for a database key using the lookupObjectId() method
 * of the corresponding UwoModel object.
 *
 * @param guiPwhModelId specifies the key of the UwoModel object for which this request is called 
 * @param guiChildModelId the child model id of the object
 * @param dbKey the database key of the object
 * @exception PWH_Exception 
 * @return the object identifier
 */
public synchronized Long lookupObjectId (Long guiPwhModelId, Long guiChildModelId, Long dbKey) 
    throws PWH_Exception
  {
  UwoModel uwoModel = (UwoModel) pwhModelSet.get(guiPwhModelId);	
  Long returnedObjectId = uwoModel.lookupObjectId(guiChildModelId, dbKey);
  return returnedObjectId;
  }  // method lookupObjectId  


/**
 * Adds another UwoModel object with the four given properties to the model set.
 *
 * @param url first property passed to the model set
 * @param host second property passed to the model set
 * @param port third property passed to the model set
 * @param collection fourth property passed to the model set
 * @exception PWH_Exception
 * @exception DBE_Exception
 * @return the key of the new UwoModel object
 */
public synchronized Long newPWHModel (String url, String host, String port, String collection) 
    throws DBE_Exception, PWH_Exception
  {

	// The returned key is the pwhModelId that callers pass to every other method of this
	// dispatcher.
	Long uwoModelId = pwhModelSet.add(url, host, port, collection);

	return uwoModelId;
	
  } // method newPWHModel  


/**
 * Refreshes the corresponding UwoModel object using its refresh() method.
 *
 * @param guiPwhModelId the model object that must be refreshed
 * @param guiChildModelId the child model id passed to the refresh
 * @param guiObjectId the object identifier passed to the refresh
 * @exception CONF_Exception 
 * @exception LOG_Exception 
 * @exception DBE_Exception 
 * @exception PWH_Exception 
 */
public synchronized void refresh (Long guiPwhModelId, Long guiChildModelId, Long guiObjectId) 
  throws CONF_Exception, LOG_Exception, DBE_Exception, PWH_Exception
  {
  // deviate request to corresponding UwoModel object
  UwoModel uwoModel = (UwoModel) pwhModelSet.get(guiPwhModelId);
  uwoModel.refresh(guiChildModelId, guiObjectId);
  }  // method refresh  


/**
 * Delivers the GUI entities below the given object from the corresponding
 * UwoModel object and sets their PWH model id and child model id.
 *
 * @param guiPwhModelId specifies the key of the UwoModel object for which this request is called 
 * @param guiChildModelId the child model id of the requested GUI entities
 * @param guiObjectId the specified GUI object identifier 
 * @exception CONF_Exception 
 * @exception PWH_Exception 
 * @exception DBE_Exception 
 * @return the GUI entities in a Vector object
 */
public synchronized Vector retrieve (Long guiPwhModelId, Long guiChildModelId, Long guiObjectId) 
    throws CONF_Exception, PWH_Exception, DBE_Exception
  {
	Vector resultVector = null;
	UwoModel uwoModel = (UwoModel) pwhModelSet.get(guiPwhModelId);
	resultVector =  uwoModel.retrieve(guiChildModelId, guiObjectId);
	// set pwh model id and child model id
	for (java.util.Enumeration guiEntities = resultVector.elements(); guiEntities.hasMoreElements();)
	  { 
	  // Each retrieved entity gets the routing ids so it can be passed straight back into alter,
	  // delete or copy. All of them get the requested child model id.
	  GUIEntity guiEntity = (GUIEntity)guiEntities.nextElement();
	  guiEntity.setPwhModelId(guiPwhModelId);
	  guiEntity.setChildModelId(guiChildModelId);
	  }
	return resultVector;
  } // method retrieve  


/**
 * The sendToLog method passes the log message with the given log level
 * to ParentModel.sendToLog().
 *
 * @param logLevel the level of the log message
 * @param message the text of the log message
 */
 public synchronized static void sendToLog (int logLevel, String message)
   {
   // Being static synchronized, this locks the class object rather than the dispatcher instance,
   // so it does not wait for a running model request.
   ParentModel.sendToLog(logLevel, message);
   } // method sendToLog  
 
} // class UwoDispatcher
