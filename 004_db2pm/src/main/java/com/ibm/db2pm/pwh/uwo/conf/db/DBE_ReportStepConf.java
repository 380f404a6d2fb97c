package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;

import java.sql.Connection;

/**
 * A step entity that also owns its report configuration entity. The step's key is passed on as the
 * configuration's stepId.
 */
public class DBE_ReportStepConf extends DBE_Step implements DBC_Step, DBC_ReportConfiguration {
		
	// data structure attributes
	protected DBE_ReportConfiguration reportConfiguration = null;
	
	/**
	 * Creates a new report step database entity
	 */
	public DBE_ReportStepConf() {
		super();
		// The configuration is created here so the delegating getters and setters never find it
		// null.
		reportConfiguration = new DBE_ReportConfiguration();
	}

	/*
	 * @see DBE_Step#delete(Connection)
	 */
	public void delete(Connection connection) throws DBE_Exception {
		// Only the step row is removed. The configuration's delete does nothing.
		super.delete(connection);
	}

	/*
	 * @see DBE_Step#getConfigurationDBE()
	 */
	public DBEntity getConfigurationDBE() {
		return reportConfiguration;
	}

	/*
	 * Returns the database key of the report configuration.
	 */
	public Long getConfigurationId() {
		return (Long) reportConfiguration.getDbKey();
	}

	/*
	 * @see DBE_ReportConfiguration#getDescription()
	 */
	public String getReportDescription() {
		return reportConfiguration.getDescription();
	}

	/*
	 * @see DBE_Step#insert(Connection)
	 */
	public void insert(Connection connection) throws DBE_Exception {
		
		String m_stmt = "\ninsert Report step database entity";
		
		try {
			// This check tests dbKey and processId. The step row is inserted before the
			// configuration row. If the second insert fails, the first row is not removed here.
			checkDbKeyForNull();
			super.insert(connection);
			reportConfiguration.insert(connection);
			
			// reload the values assigned by the database, such as timestamps
			refresh(connection);
			
		} catch (Exception e) {
			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception(e, m_stmt);
		}
	}

	/*
	 * @see DBE_Step#refresh(Connection)
	 */
	public void refresh(Connection connection) throws DBE_Exception {
		
		String m_stmt = "\nrefresh Report step database entity";
		
		try {
			checkDbKeyForNull();
			// The step row and the report configuration row are reloaded.
			super.refresh(connection);
			reportConfiguration.refresh(connection);
			
		} catch (Exception e) {
			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception(e, m_stmt);
		}

	}

	/*
	 * Sets the database key of the report configuration.
	 */
	public void setConfigurationId(Long configurationId) {
		// The configuration key is set on its own and is independent of the step key.
		reportConfiguration.setDbKey(configurationId);
	}

	/*
	 * @see DBEntity#setDbKey(Object)
	 */
	public void setDbKey(Object dbKey) {
		// Keeps the configuration's stepId equal to the step key. A key that is not a Long fails
		// this cast.
		super.setDbKey(dbKey);
		reportConfiguration.setStepId((Long) dbKey);
	}

	/*
	 * @see DBE_ReportConfiguration#setDescription(String)
	 */
	public void setReportDescription(String description) {
		reportConfiguration.setDescription(description);
	}

	/*
	 * @see Object#toString()
	 */
	public String toString() {
		return "*** DBE_ReportStepConf ---\n" + super.toString() + reportConfiguration.toString() + "--- DBE_ReportStepConf ***\n";
	}

	/*
	 * @see DBE_Step#update(Connection)
	 */
	public void update(Connection connection) throws DBE_Exception {
		
		String m_stmt = "\nupdate Report step database entity";
		
		try {
			checkDbKeyForNull();
			// The step row and the report configuration row are written.
			super.update(connection);
			reportConfiguration.update(connection);
			
			// reload the values assigned by the database, such as timestamps
			refresh(connection);
			
		} catch (Exception e) {
			if (e instanceof DBE_Exception) throw (DBE_Exception) e;
			else throw new DBE_Exception(e, m_stmt);
		}

	}

}
