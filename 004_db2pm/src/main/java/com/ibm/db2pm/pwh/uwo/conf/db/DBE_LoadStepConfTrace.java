package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;

import java.sql.Connection;

/**
 * Load step combined with its load configuration trace. Insert, update and refresh act on both,
 * but delete removes only the step.
 */
public class DBE_LoadStepConfTrace
	extends DBE_Step
	implements DBC_Step, DBC_LoadConfigurationTrace
{

	/**
	 * The associated load configuration trace
	 */
	protected DBE_LoadConfigurationTrace loadConfigurationTrace = null ;

	/**
	 * The default constructor
	 */
	public DBE_LoadStepConfTrace()
	{
		// Created eagerly, so the delegating methods never meet a null trace.
		loadConfigurationTrace = new DBE_LoadConfigurationTrace() ;
	}

	/**
	 * Delete the load step database entity from DB2.
	 * The associated load configuration trace database entity is not deleted.
	 * Throw a DBE_Exception if any problem occurs
	 */
	public void delete(Connection con) throws DBE_Exception
	{
		super.delete(con) ;
	}

	/**
	 * Get the associated load configuration trace database entity
	 */
	public DBEntity getConfigurationDBE()
	{
		return loadConfigurationTrace ;
	}

	/**
	 * Get the key of the associated load configuration trace
	 */
	public Long getConfigurationId()
	{
		return (Long) loadConfigurationTrace.getDbKey() ;
	}

	/**
	 * Get the associated load configuration trace database entity
	 */
	public DBEntity getConfigurationTraceDBE()
	{
		// Returns the same object as getConfigurationDBE.
		return loadConfigurationTrace ;
	}

	/**
	 * Get the event type
	 */
	public String getEventType()
	{
		return loadConfigurationTrace.getEventType() ;
	}

	/**
	 * Insert the load step database entity and the associated load configuration
	 * trace database entity into DB2.
	 * Throw a DBE_Exception if any problem occurs
	 */
	public void insert(Connection con) throws DBE_Exception
	{
		String message = "\n" + "insert load step database entity" ;
		try
		{
			checkDbKeyForNull() ;
			// The step row is written first. If the trace key was never set through
			// setConfigurationId, the trace insert then fails its key check after the step row is
			// already written.
			super.insert(con) ;
			loadConfigurationTrace.insert(con) ;
			// Re-reading after the write picks up the stored event type, which DB2 cuts to 18
			// characters and right-trims.
			refresh(con) ;
		}
		catch (Exception e)
		{
			if ( e instanceof DBE_Exception )
			{
				throw (DBE_Exception) e ;
			} else
			{
				throw new DBE_Exception(e, message) ;
			}
		}
	}

	/**
	 * Refresh all attributes with the DB2 version.
	 * Throw a DBE_Exception if any problem occurs
	 */
	public void refresh(Connection con) throws DBE_Exception
	{
		String message = "\n" + "refresh load step database entity" ;
		try
		{
			checkDbKeyForNull() ;
			super.refresh(con) ;
			loadConfigurationTrace.refresh(con) ;
		}
		catch (Exception e)
		{
			if ( e instanceof DBE_Exception )
			{
				throw (DBE_Exception) e ;
			} else
			{
				throw new DBE_Exception(e, message) ;
			}
		}
	}

	/**
	 * Set the key of the associated load configuration trace
	 */
	public void setConfigurationId(Long id)
	{
		// This is the trace's own key (LCT_ID). Its LCT_LC_ID comes from the step key in setDbKey.
		loadConfigurationTrace.setDbKey(id) ;
	}

	/**
	 * @see DBEntity#setDbKey(Object)
	 */
	public void setDbKey(Object dbKey)
	{
		// A key that is not a Long is already set on the step before the cast below throws.
		super.setDbKey(dbKey) ;
		// The step key is also the trace's reference to the load configuration.
		loadConfigurationTrace.setLcId((Long) dbKey) ;
	}

	/**
	 * Set the event type
	 */
	public void setEventType(String eventType)
	{
		loadConfigurationTrace.setEventType(eventType) ;
	}

	/**
	 * @see Object#toString()
	 */
	public String toString()
	{
		return
			"*** DBE_LoadStepConfTrace ---" + "\n"
			+ super.toString()
			+ loadConfigurationTrace.toString()
			+ "--- DBE_LoadStepConfTrace ***" + "\n" ;
	}

	/**
	 * Update the load step database entity and the associated load configuration
	 * trace database entity in DB2.
	 * Throw a DBE_Exception if any problem occurs
	 */
	public void update(Connection con) throws DBE_Exception
	{
		String message = "\n" + "update load step database entity" ;
		try
		{
			checkDbKeyForNull() ;
			super.update(con) ;
			loadConfigurationTrace.update(con) ;
			refresh(con) ;
		}
		catch (Exception e)
		{
			if ( e instanceof DBE_Exception )
			{
				throw (DBE_Exception) e ;
			} else
			{
				throw new DBE_Exception(e, message) ;
			}
		}
	}

}
