package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.log.db.DBE_LoadLog;
import com.ibm.db2pm.pwh.model.PWH_Object;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.util.Vector;

/**
 * all model objects' super class
 */
abstract class LOG_Object extends PWH_Object {

	// *** constants ***
	public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"+
						"5724-F89\n"+
						"5724-F90\n"+
						"5655-J49\n"+
						"5655-J50\n"+
						"5697-H82\n\n"+
						"(C) Copyright Example Vendor 1985, 2009.\n";
	
	// *** instance variables ***
	
	/**
	 * super model to break the model tree at model closing
	 */
	protected LOG_SuperModel model = null;

	/**
	 * database key to avoid loading from repository a multiple time 
	 */
	protected Object dbKey = null;

	/**
	 * model class name - debug trace only
	 */
	protected String modelClass = null; 

	// *** constructor ***

	/**
	 * constructor defines the object's dbKey from the databse entity
	 * constructor registers this object at the model
	 * @param argModel super model to take the object id from and to register the object to model hashtables
	 * @param argParentObject higher object instance in the model tree
	 * @param argDBEntity database entity to take the dbKey from
	 * @throws LOG_Exception if dbKey is null
	 */
	public LOG_Object(LOG_SuperModel argModel,Object argParentObject,DBEntity argDBEntity) throws LOG_Exception {
		// The model must be set before getNextObjectId is called; a null model fails here. An
		// object id is drawn even if the dbKey check below then throws.
		super ();
		model = argModel;
		parentObject = argParentObject;
		objectId = model.getNextObjectId();
		dbKey = argDBEntity.getDbKey ();
		// The class name is kept separately, so trace messages still name the model after
		// breakLinkToModel has nulled the reference.
		modelClass = model.getClass().getName(); // debug trace
		if (dbKey != null) {
			// Load logs go into their own key table, so a load log key never overwrites another
			// entity with an equal dbKey.
			if (argDBEntity instanceof DBE_LoadLog) {
				model.addLoadLogDbKeyTable(dbKey, this);
			}
			else
			{
				model.addDbKeyTable(dbKey,this);
			}
			model.addObjectTable(objectId,this);
			// The trace is written at level 5, only after the object is registered.
			ParentModel.sendToLog(5, getConstructorTraceMessage());
		}
		else {
			throw new LOG_Exception(null,"log object creation: database key of DBEntity object is null");
		}
	} // (final) constructor

	// *** methods ***

	/**
	 * get database key 
	 * @return database key
	 */
	public Object getDbKey () {
		return dbKey;
	} // getDbKey ()

	/**
	 * get super - any model
	 * @return super - any model
	 */
	public LOG_SuperModel getModel () {
		return model;
	} // getModel ()

	/**
	 * this class is highest - no need to implement
	 * @throws DBE_Exception no exception inside
	 * @throws LOG_Exception --"--
	 */
	public void refresh () throws DBE_Exception, LOG_Exception {
		return;
	}

	/**
	 * this class is highest - no need to implement
	 * @return only null inside
	 * @throws DBE_Exception no exception inside
	 * @throws LOG_Exception --"--
	 */
	public Vector retrieve () throws DBE_Exception, LOG_Exception {
		return null;
	}

	/**
	 * provide text data for debug trace
	 * @return all data in a single string
	 */
	public String toString ( ) {
		StringBuffer strBufObject = new StringBuffer();
		strBufObject.append("dbKey          = "+dbKey+PWH_CONST.PWH_NL_STR);
		strBufObject.append("objectId       = "+objectId+PWH_CONST.PWH_NL_STR);
		// Parent keys and ids are printed only when the parent is a PWH_Object. A null parent is
		// skipped.
		if (parentObject instanceof PWH_Object) {
			Object parentDbKey = ((LOG_Object)parentObject).getDbKey();
			Long parentObjectId = ((PWH_Object)parentObject).getIdentifier();
			strBufObject.append("parentDbKey \t= "+parentDbKey+PWH_CONST.PWH_NL_STR);
			strBufObject.append("parentObjectId \t= "+parentObjectId+PWH_CONST.PWH_NL_STR);
		}
		return strBufObject.toString();
	} // method toString()

	/**
	 * prevent memory leaks
	 */
	public void breakLinkToModel ( ) {
		// Only the model reference is cleared; parentObject stays. Later calls that use model,
		// such as inspect or delete, then fail with a NullPointerException.
		model = null;
		return;
	} // breakLinkToModel ()

	/**
	 * make an informational text for trace purposes
	 * @return informational text for trace purposes
	 */
	public String getFinalizerTraceMessage () {
		return super.getFinalizerTraceMessage()+" for model "+modelClass;
	} // method getFinalizerTraceMessage ()

	/**
	 * make an informational text for trace purposes
	 * @return informational text for trace purposes
	 */
	public String getConstructorTraceMessage () {
		return super.getConstructorTraceMessage()+" for model "+modelClass;
	} // method getConstructorTraceMessage ()

} // class LOG_Object
