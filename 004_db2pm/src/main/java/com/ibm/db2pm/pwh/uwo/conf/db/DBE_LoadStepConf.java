package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;

import java.sql.Connection;

/**
 * Load step combined with its load configuration. Insert, update and refresh act on both, but
 * delete removes only the step.
 */
public class DBE_LoadStepConf
	extends DBE_Step
	implements DBC_Step, DBC_LoadConfiguration
{

	/**
	 * The associated load configuration
	 */
	protected DBE_LoadConfiguration loadConfiguration = null ;

	/**
	 * The default constructor
	 */
	public DBE_LoadStepConf()
	{
		// Created eagerly, so the delegating getters and setters never meet a null configuration.
		loadConfiguration = new DBE_LoadConfiguration() ;
	}

	/**
	 * Delete the load step database entity from DB2.
	 * The associated load configuration database entity is not deleted.
	 * Throw a DBE_Exception if any problem occurs
	 */
	public void delete(Connection con) throws DBE_Exception
	{
		super.delete(con) ;
	}

	/**
	 * Get the associated load configuration database entity
	 */
	public DBEntity getConfigurationDBE()
	{
		return loadConfiguration ;
	}

	/**
	 * Get the key of the associated load configuration
	 */
	public Long getConfigurationId()
	{
		// Throws ClassCastException if the configuration key is not a Long.
		return (Long) loadConfiguration.getDbKey() ;
	}

	/**
	 * Get the load description
	 */
	public String getDescription()
	{
		return loadConfiguration.getDescription() ;
	}

	/**
	 * Insert the load step database entity and the associated load configuration
	 * database entity into DB2.
	 * Throw a DBE_Exception if any problem occurs
	 */
	public void insert(Connection con) throws DBE_Exception
	{
		String message = "\n" + "insert load step database entity" ;
		try
		{
			// The key is checked before anything is written.
			checkDbKeyForNull() ;
			// The step is written before its configuration, which refers to it by the step key.
			super.insert(con) ;
			loadConfiguration.insert(con) ;
			// Re-reading after the write makes the attributes match what DB2 stored.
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
			loadConfiguration.refresh(con) ;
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
	 * Set the key of the associated load configuration
	 */
	public void setConfigurationId(Long id)
	{
		// This is the configuration's own key, separate from the step key passed to setDbKey.
		loadConfiguration.setDbKey(id) ;
	}

	/**
	 * @see DBEntity#setDbKey(Object)
	 */
	public void setDbKey(Object dbKey)
	{
		// A key that is not a Long is already set on the step before the cast below throws.
		super.setDbKey(dbKey) ;
		// The associated load configuration refers to this step by its key.
		loadConfiguration.setStepId((Long) dbKey) ;
	}

	/**
	 * Set the load description
	 */
	public void setLoadDescription(String description)
	{
		loadConfiguration.setDescription(description) ;
	}

	/**
	 * @see Object#toString()
	 */
	public String toString()
	{
		return
			"*** DBE_LoadStepConf ---" + "\n"
			+ super.toString()
			+ loadConfiguration.toString()
			+ "--- DBE_LoadStepConf ***" + "\n" ;
	}

	/**
	 * Update the load step database entity and the associated load configuration
	 * database entity in DB2.
	 * Throw a DBE_Exception if any problem occurs
	 */
	public void update(Connection con) throws DBE_Exception
	{
		String message = "\n" + "update load step database entity" ;
		try
		{
			checkDbKeyForNull() ;
			super.update(con) ;
			loadConfiguration.update(con) ;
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
