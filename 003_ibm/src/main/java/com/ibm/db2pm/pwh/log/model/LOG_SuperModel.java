package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.Sequence;

import java.sql.Connection;
import java.util.Hashtable;

/**
 * Base for log models. It hands out object ids and maps object ids and database keys to their
 * LOG_Object.
 */
public abstract class LOG_SuperModel {

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";


	protected ParentModel parentModel;
	protected Long objectId;
	protected Sequence idGenerator;
	protected Hashtable objectTable;
	protected Hashtable dbKeyTable;
	protected Hashtable loadLogDbKeyTable;

	protected LOG_SuperModel(ParentModel aParentModel) {
		this.parentModel = aParentModel;
		this.idGenerator = new Sequence();
		this.objectTable = new Hashtable(256);
		this.dbKeyTable = new Hashtable(256);
		// register the model itself as object 0
		this.objectId = new Long(0);
		// Id 0 is taken by the model itself, so a lookup of 0 returns the model, not a LOG_Object.
		this.objectTable.put(this.objectId,this);
	}

	public abstract Connection getConnection() throws DBE_Exception;
	public abstract void releaseConnection(Connection aConnection);
	public abstract Long getPwhModelId();
	public abstract Long getLogModelId();
	public abstract String getSubsystem();
	public abstract String getUserId();

	/**
	 * checks if a feature is available for a concrete model, using the parent model function
	 * @param aFeatureCode int
	 * @see ParentModel
	 * @return boolean true, if the feature is available
	 */
	public boolean isFeatureAvailable(int aFeatureCode) {
    // Delegates to the parent model, so parentModel must not be null.
    return this.parentModel.isFeatureAvailable(aFeatureCode);
	}

	/**
	 * returns the operating system used by the model, using a parent method 
	 * @return String the operating system
	 */
	public String getOperatingSystem()
	{ 
		return this.parentModel.getOperatingSystem(); 
	}

	/**
	 * returns the DB2PM schema name for this model
	 * @return String the schema name
	 */
	public String getSchemaNameDB2PM()
	{
		return this.parentModel.getSchemaNameDB2PM(); 
	}

	protected Long getNextObjectId() {
		return this.idGenerator.getNextId();
	}

	protected void removeObjectTable(Long anObjectId) {
		// Null ids are skipped because Hashtable throws NullPointerException on a null key.
		if (anObjectId != null)
			this.objectTable.remove(anObjectId);
	}

	protected void removeDBKeyTable(Object anObjectId) {
		if (anObjectId != null)
			this.dbKeyTable.remove(anObjectId);
	}	
	public void addDbKeyTable(Object anObjectId, LOG_Object anObject) {
		// An existing key is replaced. A null key or object throws NullPointerException.
		this.dbKeyTable.put(anObjectId,anObject);
	}	

	protected void addLoadLogDbKeyTable(Object anObjectId, LOG_Object anObject) {
		this.loadLogDbKeyTable.put(anObjectId,anObject);
	}	


	protected void addObjectTable(Long anObjectId, LOG_Object anObject) {
		this.objectTable.put(anObjectId,anObject);
	}

}
