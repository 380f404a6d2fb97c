/*
 * Abstract base for configuration models. It keeps two Long-keyed tables of CONF_Object entries
 * and an id Sequence, and it forwards connection, model id, user and operating system queries to
 * its ParentModel. Only the ParentModel constructor sets the fields; the no-argument constructor
 * leaves them all null.
 */
package com.ibm.db2pm.pwh.framework.model.conf;

import com.ibm.db2pm.pwh.conf.model.CONF_Object;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.util.Sequence;

import java.sql.Connection;
import java.util.Hashtable;

public abstract class CONF_SuperModel
{
	private static final String COPYRIGHT =
			"(C) Copyright IBM Corp. 1985, 2002.\n";

	/**
	 * Set to 0 in the ParentModel constructor, and the model registers itself in objectTable under
	 * that key, so objectTable can hold the model as well as CONF_Object entries.
	 */
	protected Long objectId;
	protected ParentModel parentModel;
	protected Sequence idGenerator;
	protected Hashtable objectTable;
	/**
	 * A second Long to CONF_Object map, filled through addDbKeyTable and kept separate from
	 * objectTable.
	 */
	protected Hashtable dbKeyTable;

	protected DBEntityConfiguration dbeConfigModel;

	public CONF_SuperModel()
		throws DBE_Exception, CONF_Exception
	{
	}

	public CONF_SuperModel(ParentModel inParentModel)
			throws DBE_Exception, CONF_Exception
	{
		parentModel = inParentModel;
		idGenerator = new Sequence();
		objectTable = new Hashtable(256);
		dbKeyTable = new Hashtable(256);
		dbeConfigModel = new DBEntityConfiguration();

		objectId = new Long(0);
		objectTable.put(objectId, this);
	}

	public void addDbKeyTable(Long inKey, CONF_Object outKey)
	{
		dbKeyTable.put(inKey, outKey);
	}

	public void addObjectTable(Long inKey, CONF_Object object)
	{
		objectTable.put(inKey, object);
	}

	public Long getConfModelId()
	{
		return parentModel.getConfModelId();
	}

	public Connection getConnection()
	{
		// Always asks the parent for connection index 0.
		return parentModel.getConnection(0);
	}

	public DBEntityConfiguration getDbeConfig()
	{
		return dbeConfigModel;
	}

	/**
	 * Ids come from this model's own Sequence.
	 */
	public Long getNextObjectId()
	{
		return idGenerator.getNextId();
	}

	public Long getPwhModelId()
	{
		return parentModel.getPwhModelId();
	}

	protected String getUserId()
	{
		return parentModel.getUserId();
	}

	public void removeDBKeyTable(Long key)
	{
		// Hashtable.remove throws NullPointerException on a null key, so a null key is ignored
		// instead.
		if (key != null)
		{
			dbKeyTable.remove(key);
		}
	}

	public void removeObjectTable(Long inKey)
	{
		// Same null guard as removeDBKeyTable.
		if (inKey != null)
		{
			objectTable.remove(inKey);
		}
	}

	protected void sendToLog(int level, String message)
	{
		ParentModel.sendToLog(level, message);
	}

	public void setDbeConfig(DBEntityConfiguration dbeConfig)
	{
		dbeConfigModel = dbeConfig;
	}

	public String toString()
	{
		StringBuffer retBuffer = null;
		retBuffer = new StringBuffer("--- CONF_SuperModel ---\n");
		retBuffer.append(objectId.toString());
		return	retBuffer.toString();
	}

	public String getOperatingSystem()
	{
		return parentModel.getOperatingSystem();
	}
}
