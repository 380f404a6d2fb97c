package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.log.db.DBE_LoadLog;

import java.util.Vector;

//*****************************************************************************
// CLASS
//*****************************************************************************
/*
 * Each object of the model has an identifier. So it is possible to
 * handle the object references if coming back from the client.
 */
abstract class LOG_Object {

	protected LOG_SuperModel model;
	protected Object parentObject;
	protected Long objectId;
	protected Object dbKey;

//*****************************************************************************
// CONSTRUCTOR
//*****************************************************************************

	public LOG_Object(
		LOG_SuperModel model,
		Object parentObject,
		DBEntity dbEntity)
		throws LOG_Exception {

		super();

		this.model = model;
		this.parentObject = parentObject;
		// Every object takes a fresh id from the model, even when construction then fails on a
		// null database key.
		this.objectId = model.getNextObjectId();
		this.dbKey = dbEntity.getDbKey();

		// Registration requires a non-null database key. Without one, nothing is added to any
		// model table.
		if (this.dbKey != null) {
		    // Load logs are keyed in their own table, apart from the database keys of other log
		    // objects.
		    if (dbEntity instanceof DBE_LoadLog) { // special handling for Load Logs
		        model.addLoadLogDbKeyTable(this.dbKey,this);
		    } else {
                model.addDbKeyTable(this.dbKey,this);
		    }
			// The object is added to objectTable only after its database key has been stored.
			model.addObjectTable(this.objectId, this);
		} else {
			throw new LOG_Exception(
				null,
				"log object creation: "
					+ "database key of DBEntity object is null");
		}
	}

//*****************************************************************************
// PUBLIC & PACKAGE METHODS
//*****************************************************************************

	/** 
	 * Any object should be able to delete a model instance.
	 *
	 * @throws DBE_Exception       If the object is removed within a transaction,
	 *                                  exceptions of transaction control are forwarded.
	 */
	public void delete() throws DBE_Exception {
		// Template method - no action
	}

	/**
	 * When this object is going to be garbage collected, it must remove itself
	 * from hashtables. The id is the key of the id reference table in model, the
	 * dbKey is the key of the dbKey reference table in model.
	 */
	protected void finalize() throws Throwable {

		// Runs only if and when the garbage collector reclaims the object, so these entries are
		// not removed at a predictable time.
		model.removeDBKeyTable(dbKey);
		model.removeObjectTable(objectId);
	}

	/**
	 * This method returns the key to find the coresponding database entry.
	 *
	 * @return                   Database key (Long, String, ...)
	 */
	public Object getDbKey() {
		return (dbKey);
	}

	/**
	 * This method returns the id of the object.
	 *
	 * @return                    The object id.
	 */
	public Long getIdentifier() {
		return (objectId);
	}

	/**
	 * This method returns the model reference of this object.
	 *
	 * @return                    The object model.
	 */
	public LOG_SuperModel getModel() {
		return (model);
	}

	/**
	 * This method returns the influencer object.
	 *
	 * @return                    Parent object reference.
	 */
	public Object getParentObject() {
		return parentObject;
	}

	/** 
	 * This method returns information about the instance.
	 *
	 * The method object retrieves necessary information.
	 * The method could return an object of type GUIEntity or null, if this 
	 * object cannot be inspected.
	 *
	 * @return                Contains subclass of GUIEntity with inspect data.
	 */
	public GUIEntity inspect() {
		// Subclasses that do not override this return null, so callers must allow for it.
		return (null); // template return value
	}

	/**
	 * This method refreshes the contents of this object.
	 *
	 * @throws DBE_Exception         Retrieval of data failed.
	 * @throws LOG_Exception   Inconsistencies in the models are not visible to the user.
	 */
	public void refresh()
		throws DBE_Exception, LOG_Exception {

		; // Template method - no action
	}

	/**
	 * Removes all references to entities of the model.
	 *
	 * This method removes the entity from vectors, hashs or trees like 
	 * structures.
	 */
	public void removeChilds() {

		; // Template method - no action
	}

	/**
	 * This method returns all data of the object.
	 * 
	 * This method object retrieves necessary information.
	 * The method could return an object of type GUIEntity or null, if this 
	 * object cannot be inspected.
	 *
	 * @return                 Template return - null
	 *
	 * @throws DBE_Exception   Retrieval of data failed.
	 * @throws LOG_Exception   Inconsistencies in the models are not visible to the user.
	 */
	public Vector retrieve()
		throws DBE_Exception, LOG_Exception {

		// Subclasses that do not override this return null instead of a vector.
		return (null); // Template return value
	}

	/**
	* Give a readable view of all properties.
	*
	* @return String complete object description
	*/
	public String toString() {

		String string = null;
		Object influencerDbKey = null;
		Long influencerId = null;

		string =
			"dbKey          = "
				+ this.dbKey
				+ "\n"
				+ "objectId       = "
				+ this.objectId
				+ "\n";

		// Influencer of LOG_Object is an object
		if (this.parentObject instanceof LOG_Object) {
			// Parent details appear only for LOG_Object parents. A model or configuration parent
			// is not described.
			influencerDbKey = ((LOG_Object) this.parentObject).getDbKey();
			influencerId = ((LOG_Object) this.parentObject).getIdentifier();

			string = string
				+ "parentDbKey = "
				+ influencerDbKey
				+ "\n"
				+ "parentObjectId = "
				+ influencerId
				+ "\n";
		}

		return string;
	}
} //LOG_Object
