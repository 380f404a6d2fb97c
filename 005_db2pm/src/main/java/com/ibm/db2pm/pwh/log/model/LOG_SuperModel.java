package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.util.Sequence;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * "LOG_SuperModel" is the base class for the log models.<br>
 */

public abstract class LOG_SuperModel {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	protected Long objectId;
	
	protected Sequence idGenerator = new Sequence();

	protected Hashtable objectTable = new Hashtable(256);
	protected Hashtable dbKeyTable = new Hashtable(256);
	protected Hashtable loadLogDbKeyTable;

	
	// protected scope.
	protected LOG_SuperModel(){

		// Id 0 belongs to the model itself and is registered in objectTable, so a lookup by id can
		// also return the model.
		objectId = new Long(0);
		objectTable.put(objectId, this);
	}

	/**
	 * Hashtable rejects null keys and values, so a null dbKey or logObject throws
	 * NullPointerException.
	 */
	public void addDbKeyTable(Object dbKey, LOG_Object logObject){
		
		dbKeyTable.put(dbKey, logObject);
	}

	/**
	 * Registers a log object under its database key in the load log table.
	 * @param dbKey the primary key of the object in the database
	 * @param logObject the log object
	 */
	protected void addLoadLogDbKeyTable(Object dbKey, 
										LOG_Object logObject)
	{
		// loadLogDbKeyTable is not created in this class, so it must be assigned before this
		// method is called.
		loadLogDbKeyTable.put(dbKey, logObject);
	}
	
	protected void addObjectTable(Long objectId, LOG_Object logObject){
		
		objectTable.put(objectId, logObject);
	}

	public abstract Connection getConnection();

	
	public abstract Long getLogModelId();
	
	
	protected Long getNextObjectId(){
		
		return idGenerator.getNextId();
	}

	public abstract Long getPwhModelId();

	public abstract String getSubsystem();

	public abstract String getUserId();

	protected void removeDBKeyTable(Object dbKey){
		
		// The null check is needed because Hashtable.remove(null) throws NullPointerException.
		if (dbKey != null){
			dbKeyTable.remove(dbKey);
		}
	}

	protected void removeObjectTable(Long objectId){

		if (objectId != null){
				objectTable.remove(objectId);
		}
	}
}
