package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.conf.db.DBE_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.ResultSet;

/** 
 * This class implements the CRD configuration (CRDC) step definition database entity. 
 */
public class DBE_CRDStepConf extends DBE_Step implements DBC_Step,DBC_CRDConfiguration
{

	/**
	 * Every CRD attribute getter and setter delegates to this entity; the step itself keeps only
	 * the DBE_Step fields.
	 */
	protected DBE_CRDConfiguration crdConfiguration = null;



/** 
 * Constructs a new DBE_CRDStepConf object. 
 */
public DBE_CRDStepConf(String schemaName) {
	super(schemaName);
	
	// The configuration entity is created at once, so the delegating accessors never see null.
	crdConfiguration = new DBE_CRDConfiguration(schemaName);
}


/** 
 * Constructs an new DBE_CRDStepConf object. 
 */
public DBE_CRDStepConf(DBEntityConfiguration dbeConfiguration, String schemaName) {
	// Only the configuration entity receives dbeConfiguration; the step part is built from the
	// schema name alone.
	super(schemaName);
	crdConfiguration = new DBE_CRDConfiguration(dbeConfiguration,schemaName);
}


/** 
 * Deletes the CRD step configuration definition database entity from the database.
 */
public void delete(Connection connection)
	throws DBE_Exception
{
	// Only the step part is deleted here; crdConfiguration is not touched.
	super.delete(connection);
}


/** 
 * Returns the category of the CRD configuration definition.
 */
public String getCategory() {
	return crdConfiguration.getCategory();
}


/** 
 * Returns the CRD configuration definition database entity.
 */
public DBEntity getConfigurationDBE() {
	return crdConfiguration;
}


/** 
 * Returns the identifier of the CRD configuration definition.
 */
public Long getConfigurationId() {
	return (Long) crdConfiguration.getDbKey();
}


/** 
 * Returns the database instance of the CRD configuration definition.
 */
public String getDbinstance() {
	return crdConfiguration.getDbinstance();
}


/** 
 * Returns the elapsed time of the CRD configuration definition.
 */
public String getElapsedTime() {
	return crdConfiguration.getElapsedTime();
}


/** 
 * Returns the event monitor name of the CRD configuration definition.
 */
public String getEvmonname() {
	return crdConfiguration.getEvmonname();
}


/** 
 * Returns the maximum flush interval of the CRD configuration definition.
 */
public String getFlushInterval() {
	return crdConfiguration.getFlushInterval();
}


/** 
 * Returns the maximum number of event monitor files of the CRD configuration definition.
 */
public Long getMaxFiles() {
	return crdConfiguration.getMaxFiles();
}


/** 
 * Returns the maximum event monitor file size of the CRD configuration definition.
 */
public Long getMaxFileSize() {
	return crdConfiguration.getMaxFileSize();
}


/** 
 * Returns the monitor scope of the CRD configuration definition.
 */
public String getMonScope() {
	return crdConfiguration.getMonScope();
}


/** 
 * Inserts a new CRD step configuration definition in the database.
 */
public void insert(Connection connection)
	throws DBE_Exception
{
	String detail = "\ninsert CRD step database entity";

	try {
		// The key is checked before any write. The step row is inserted before the configuration,
		// and refresh then reloads both.
		checkDbKeyForNull();
		super.insert(connection);
		crdConfiguration.insert(connection);
		refresh(connection);
	}
	catch(Exception e_insert) {
		if (e_insert instanceof DBE_Exception) throw (DBE_Exception) e_insert;
		else throw new DBE_Exception(e_insert,detail);
	}
}


/** 
 * Refreshes the attribute values of the CRD step configuration definition database entity.
 */
public void refresh(Connection connection)
	throws DBE_Exception
{
	String detail = "\nrefresh CRD step database entity";
	try {
		// The step is reloaded first, then the configuration.
		checkDbKeyForNull();
		super.refresh(connection);
		crdConfiguration.refresh(connection);
	}
	catch(Exception e_refresh) {
		if (e_refresh instanceof DBE_Exception) throw (DBE_Exception) e_refresh;
		else throw new DBE_Exception(e_refresh,detail);
	}
}


/** 
 * Sets the category of the CRD configuration definition.
 */
public void setCategory(String newCategory) {
	crdConfiguration.setCategory(newCategory);
}


/** 
 * Sets the identifer of the CRD configuration definition.
 */
public void setConfigurationId(Long configurationId) {
	// Sets the configuration's own key. setDbKey sets the step key and the configuration's step id
	// instead.
	crdConfiguration.setDbKey(configurationId);
}


/** 
 * Sets the CRD step configuration definition description.
 */
public void setCRDDescription(String newDescription) {
	crdConfiguration.setDescription(newDescription);
}


/** 
 * Sets the database instance of the CRD configuration definition.
 */
public void setDbinstance(String newDbinstance) {
	crdConfiguration.setDbinstance(newDbinstance);
}


/** 
 * Sets the database key.
 */
public void setDbKey(Object aDbKey) {
	super.setDbKey(aDbKey);
	
	// Keeps the configuration's step id equal to the step key. A key that is not a Long throws
	// ClassCastException after super has already stored it.
	crdConfiguration.setStepId((Long) aDbKey);
}


/** 
 * Sets the database name of the CRD configuration definition.
 */
public void setDbname(String newDbname) {
	crdConfiguration.setDbname(newDbname);
}


/** 
 * Returns the database name of the CRD configuration definition.
 */
public String getDbname() {
	return crdConfiguration.getDbname();
}


/** 
 * Sets the elapsed time of the CRD configuration definition.
 */
public void setElapsedTime(String newElapsedTime) {
	crdConfiguration.setElapsedTime(newElapsedTime);
}


/** 
 * Sets the event monitor name of the CRD step configuration definition.
 */
public void setEvmonname(String newEvmonname) {
	crdConfiguration.setEvmonname(newEvmonname);
}


/** 
 * Sets the maximum flush interval of the CRD configuration definition.
 */
public void setFlushInterval(String newFlushInterval) {
	crdConfiguration.setFlushInterval(newFlushInterval);
}


/** 
 * Sets the maximum number of event monitor files of the CRD configuration definition.
 */
public void setMaxFiles(Long newMaxFiles) {
	crdConfiguration.setMaxFiles(newMaxFiles);
}


/** 
 * Sets the maximum event monitor file size of the CRD configuration definition.
 */
public void setMaxFileSize(Long newMaxFileSize) {
	crdConfiguration.setMaxFileSize(newMaxFileSize);
}


/** 
 * Sets the monitor scope of the CRD configuration definition.
 */
public void setMonScope(String newMonScope) {
	crdConfiguration.setMonScope(newMonScope);
}


/**
 * Returns a string describing this class.
 */
public String toString() {
	// Wraps the step and configuration text between start and end markers.
	return	"*** DBE_CRDStepConf ---\n" +
			super.toString() +
			crdConfiguration.toString() +
			"--- DBE_CRDStepConf ***\n";
}


/**
 * Updates all attribute values of this object on the underlying database.
 */
public void update(Connection connection)
	throws DBE_Exception
{
	String detail = "\nupdate CRD step database entity";
	
	try {
		// Same order as insert: step row, then configuration, then a refresh to pick up stored
		// values.
		checkDbKeyForNull();
		super.update(connection);
		crdConfiguration.update(connection);
		refresh(connection);
	}
	catch(Exception e_update) {
		if (e_update instanceof DBE_Exception) throw (DBE_Exception) e_update;
		else throw new DBE_Exception(e_update,detail);
	}
}

public String getDbPartition() {
	return this.crdConfiguration.getDbPartition();
}

public void setDbPartition(String partition) {
	this.crdConfiguration.setDbPartition(partition);
}

protected DBEntity constructFromResultSet(ResultSet resultSet)
	throws DBE_Exception
{
	DBE_CRDStepConf dbEntity = new DBE_CRDStepConf(schemaName);
	
	// setDbKey runs first, so the configuration's step id is set before the CRDC_ columns are
	// copied.
	dbEntity.setDbKey(DBTool.getLong(resultSet, "S_ID"));
	dbEntity.setName(DBTool.getString(resultSet, "S_NAME"));
	dbEntity.setDescription(DBTool.getString(resultSet, "S_DESCRIPTION"));
	dbEntity.setCreator(DBTool.getString(resultSet, "S_CREATOR"));
	dbEntity.setCreation(DBTool.getString(resultSet, "S_CREATIONTS"));
	dbEntity.setModification(DBTool.getString(resultSet, "S_MODIFICATIONTS"));
	dbEntity.setProcessId(DBTool.getLong(resultSet, "S_P_ID"));
	dbEntity.setFlowControl(DBTool.getString(resultSet, "S_FLOWCNTL"));
	dbEntity.setPredecessorId(DBTool.getLong(resultSet, "S_FLOWID"));
	dbEntity.setStartTimeHour(DBTool.getShort(resultSet, "S_STARTTIMEHOUR"));
	dbEntity.setStartTimeMinute(DBTool.getShort(resultSet, "S_STARTTIMEMIN"));

	

	// The same row must carry both S_ and CRDC_ columns; a missing column fails the whole
	// construction.
	dbEntity.setConfigurationId(DBTool.getLong(resultSet, "CRDC_ID"));
	dbEntity.setCRDDescription(DBTool.getString(resultSet, "CRDC_DESCRIPTION"));
	dbEntity.setDbinstance(DBTool.getString(resultSet, "CRDC_DBINSTANCE"));
	dbEntity.setDbname(DBTool.getString(resultSet, "CRDC_DBNAME"));
	dbEntity.setEvmonname(DBTool.getString(resultSet, "CRDC_EVMONNAME"));
	dbEntity.setElapsedTime(DBTool.getString(resultSet, "CRDC_ELAPSED_TIME"));
	dbEntity.setMaxFiles(DBTool.getLong(resultSet, "CRDC_MAX_FILES"));
	dbEntity.setMaxFileSize(DBTool.getLong(resultSet, "CRDC_MAXFILESIZE"));
	dbEntity.setMonScope(DBTool.getString(resultSet, "CRDC_MONSCOPE"));
	dbEntity.setFlushInterval(DBTool.getString(resultSet, "CRDC_FLUSH_INTERVAL"));
	dbEntity.setCategory(DBTool.getString(resultSet, "CRDC_CATEGORY"));
	dbEntity.setDbPartition(DBTool.getString(resultSet, "CRDC_DBPARTITION"));
	
	
	
	
	
	return dbEntity;
}




}
