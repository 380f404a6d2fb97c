/*
 * Joins a step row, handled by the inherited DBE_Step code, with a CRD configuration entity held
 * in crdConfiguration, and passes each configuration getter and setter through to that inner
 * entity. Insert, update and refresh act on the step first and then on the configuration. Insert
 * and update end with a refresh, which reloads both parts from the database. setDbKey writes the
 * step key into the configuration's step id, so both rows share the same step key.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;

import java.sql.Connection;

public class DBE_CRDStepConf extends DBE_Step
	implements DBC_Step, DBC_CRDConfiguration {

	/** database entity class for configuration table */
	protected DBE_CRDConfiguration crdConfiguration = null;


	public DBE_CRDStepConf() {
		super();
		// Created here so every pass-through getter and setter has an object to reach.
		this.crdConfiguration = new DBE_CRDConfiguration();
	}

	public void delete(Connection con) throws DBE_Exception {
		super.delete(con);
	}

	public DBEntity getConfigurationDBE() {
		return this.crdConfiguration;
	}

	/**
	 * This is the configuration's own key, not the step key; setConfigurationId sets it.
	 */
	public Long getConfigurationId() {
		return (Long)this.crdConfiguration.getDbKey();
	}

	public String getDbinstance() {
		return this.crdConfiguration.getDbinstance();
	}

	public Long getDbPartitionnum() {
		return this.crdConfiguration.getDbPartitionnum();
	}

	public String getDescription() {
		return this.crdConfiguration.getDescription();
	}

	public String getElapsedTime() {
		return this.crdConfiguration.getElapsedTime();
	}

	public String getEvmonname() {
		return this.crdConfiguration.getEvmonname();
	}

	public Long getMaxFiles() {
		return this.crdConfiguration.getMaxFiles();
	}

	public Long getMaxFileSize() {
		return this.crdConfiguration.getMaxFileSize();
	}

	public String getMonScope() {
		return this.crdConfiguration.getMonScope();
	}

	public void insert(Connection con) throws DBE_Exception {
		String message  = "\ninsert CRD step database entity";
		try {
			// Any failure aborts the later steps, but this method does not undo a step row that
			// was already inserted.
			this.checkDbKeyForNull();
			super.insert(con);
			this.crdConfiguration.insert(con);
			//SELECT DATA FOR dbKey
			this.refresh(con);
		} catch (Exception e) {
			// A DBE_Exception is rethrown unchanged so its detailed message is kept; any other
			// exception is wrapped with this method's message.
			if (e instanceof DBE_Exception) { throw (DBE_Exception)e; } else {
			throw new DBE_Exception(e, message); }
		}
	}

	public void refresh(Connection con) throws DBE_Exception {
		String message  = "\nrefresh CRD step database entity";
		try {
			this.checkDbKeyForNull();
			super.refresh(con);
			this.crdConfiguration.refresh(con);
		} catch (Exception e) {
			if (e instanceof DBE_Exception) { throw (DBE_Exception)e; } else {
			throw new DBE_Exception(e, message); }
		}
	}

	public void setConfigurationId(Long configurationId) {
		this.crdConfiguration.setDbKey(configurationId);
	}

	public void setCRDDescription(String parameter) {
		this.crdConfiguration.setDescription(parameter);
	}

	public void setDbinstance(String parameter) {
		this.crdConfiguration.setDbinstance(parameter);
	}

	public void setDbKey(Object dbKey) {
		// The step key is passed on as the configuration's step id. The cast means a key that is
		// not a Long fails here with a ClassCastException.
		super.setDbKey(dbKey);
		this.crdConfiguration.setStepId((Long)dbKey);
	}

	public void setDbname(String parameter) {
		this.crdConfiguration.setDbname(parameter);
	}

	public void setDbPartitionnum(Long parameter) {
		this.crdConfiguration.setDbPartitionnum(parameter);
	}

	public void setElapsedTime(String parameter) {
		this.crdConfiguration.setElapsedTime(parameter);
	}

	public void setEvmonname(String parameter) {
		this.crdConfiguration.setEvmonname(parameter);
	}

	public void setMaxFiles(Long parameter) {
		this.crdConfiguration.setMaxFiles(parameter);
	}

	public void setMaxFileSize(Long parameter) {
		this.crdConfiguration.setMaxFileSize(parameter);
	}

	public void setMonScope(String parameter) {
		this.crdConfiguration.setMonScope(parameter);
	}

	/**
	 * @return String The formatted value of this database entity.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// Step fields come first, then configuration fields, both between the marker lines.
		buffer.append("*** DBE_CRDStepConf ---\n");
		buffer.append(super.toString());
		buffer.append(this.crdConfiguration.toString());
		buffer.append("--- DBE_CRDStepConf ***\n");
		return buffer.toString();
	}



	/**
	 * @see DBEntity#update(java.sql.Connection)
	 */
	public void update(Connection con) throws DBE_Exception {
		String message  = "\nupdate CRD step database entity";
		try {
			this.checkDbKeyForNull();
			super.update(con);
			// After both updates, the refresh reads back the stored values for the step and the
			// configuration.
			this.crdConfiguration.update(con);
			this.refresh(con);
		} catch (Exception e) {
			if (e instanceof DBE_Exception) { throw (DBE_Exception)e; } else {
			throw new DBE_Exception(e, message); }
		}
	}
}
