package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.ObjectMapper;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

/** 
 * The changeable class DBE_CRDConfigurationTrace implements a CRD configuration trace definition entity. 
 */
public class DBE_CRDConfigurationTrace extends DBEntity
	implements DBC_CRDConfigurationTrace,DBC_CRDConfigurationTraceFilter
{
	/**
	 * Licence text kept as a constant and never read in this class.
	 */
	private static final String COPYRIGHT =	
		"Licensed Materials - Property of Northwind Data Systems\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright Northwind Data Systems 1985, 2009.\n";


	        
	/**
	 * Both statements are prepared again on each deleteAll or select call, so these fields hold
	 * only the latest one.
	 */
	protected PreparedStatement preparedDeleteAll	=	null;
	protected PreparedStatement preparedSelect		=	null;

	/**
	 * Part of the key checked by checkDbKeyForNull; deleteAll and select bind this value, not
	 * dbKey.
	 */
	protected Long		crdcId;
	protected String	eventType;
	protected String  	filter;
	/**
	 * Both filter arrays are written only by insert, as rows of the filter table. select, refresh,
	 * update and constructFromResultSet never load or change them.
	 */
	protected String[]	serviceClassFilter;
	protected String[]  workloadFilter; 



/** 
 * Constructs an new DBE_CRDConfigurationTrace object. 
 */
public DBE_CRDConfigurationTrace(String schemaName) {
	super(schemaName);
}

/**
 * Constructor for the schema DB2PM.
 */
public DBE_CRDConfigurationTrace() {
	super();
}

/**
 * Constructor for the schema DB2PM.
 *
 * @param dbeConfiguration entity configuration
 */
public DBE_CRDConfigurationTrace(DBEntityConfiguration dbeConfiguration) {
	super(dbeConfiguration);
}


/** 
 * Constructs an new DBE_CRDConfigurationTrace object. 
 */
public DBE_CRDConfigurationTrace(DBEntityConfiguration dbeConfiguration, String schemaName) {
	super(dbeConfiguration,schemaName);
}


/**
 * Checks whether the database key has a value or not.
 * @exception	DBE_Exception		if one of the key attributes has no value. 
 */
protected void checkDbKeyForNull() throws DBE_Exception {
	// Both dbKey and crdcId must be set, so deleteAll never runs an unbound delete.
	if (		dbKey			==	null ||
				crdcId			==	null		) {
		String detail =
			"one of database key attributes has no value ...\n" +
			"dbkey : "+dbKey+"\n" +
			"crdcId : "+crdcId+"\n";
		// No cause exists here; the detail text shows which of the two values is null.
		throw new DBE_Exception(null, detail);
	}
}

/**
 * Deletes all CRD configuration trace definitions for the actual CRD configuration definition database entity.
 * @exception	DBE_Exception		if the delete command fails.
 */
public void deleteAll(Connection connection)
	throws DBE_Exception
{
	String detail = "\ndelete CRD configuration trace database entity";
	
	try {
		checkDbKeyForNull();
		prepareDeleteAll(connection);
		// The bound value is appended to detail, so a failure message shows which crdcId was used.
		detail += DBTool.sqlParameter(preparedDeleteAll,1,crdcId);
		preparedDeleteAll.executeUpdate();
	}
	catch(Exception e_delete) {
		// An exception from the key check is rethrown as is, so it is not wrapped a second time.
		if (e_delete instanceof DBE_Exception) throw (DBE_Exception) e_delete;
		else throw new DBE_Exception(e_delete,detail);
	}
	finally {
		try {if (preparedDeleteAll != null) preparedDeleteAll.close();} catch(Exception e) {}
	}
}

/**
 * Derives the database table name from the configuration attributes.
 */
protected void deriveTableName() {
	

    // Server usage wins regardless of access. Otherwise only read-write access picks the PMRW
    // table, and every other access value falls to the PMRO table.
    if (dbeConfiguration.getUsage() == dbeConfiguration.USAGE_SERVER) {
		dbTable = "CRDCONF_TRACE";
	}	
	else if (dbeConfiguration.getAccess() == dbeConfiguration.ACCESS_READ_WRITE){
		dbTable = "PMRW_CRDCONF_TRACE";
	}
	else {
		dbTable = "PMRO_CRDCONF_TRACE";
	}
	
}

/** 
 * Returns the CRD configuration definition identifier. 
 */
public Long getCrdcId() {
	return crdcId;
}


/** 
 * Returns the event type.
 */
public String getEventType() {
	return eventType;
}


/** 
 * Returns the filter.
 */
public String getFilter() {
	return filter;
}


/** 
 * Inserts a new CRD configuration trace definition database entity and its filters in the database.
 * @exception	DBE_Exception		if the insert command fails.
 */
public void insert(Connection connection)
	throws DBE_Exception
{
	// The trace row is inserted first, then service class filters, then workload filters. A
	// failing filter insert does not undo the rows already written here.
	super.insert(connection);
			
	insertCrdConfTraceFilter(connection, serviceClassFilter, "SERVICECLASS");
	insertCrdConfTraceFilter(connection, workloadFilter, "WORKLOAD");
	

}

/**
 * Writes one filter row per array element under the given type. A null array is skipped and an
 * empty one writes nothing. Null or duplicate elements are inserted as they are.
 */
private void insertCrdConfTraceFilter(Connection connection, String[] constraints, String type) throws DBE_Exception{
	
	if (constraints == null){
		return;
	}
	
	// One filter entity is reused for every row; its key, type and value are overwritten before
	// each insert.
	DBE_CRDConfigurationTraceFilter dbeCrdConfigTraceFilter = new DBE_CRDConfigurationTraceFilter(dbeConfiguration, schemaName);
		
	for (int i = 0; i < constraints.length; i++){
		// Every filter row gets this trace's dbKey, which ties it to the trace row.
		dbeCrdConfigTraceFilter.setDbKey(dbKey);
		dbeCrdConfigTraceFilter.setFilterType(type);
		dbeCrdConfigTraceFilter.setFilterValue(constraints[i]);
		dbeCrdConfigTraceFilter.insert(connection);
	}
	
}

/** 
 * Returns the SQL text of the insert statement in the proper dialect for the configured database. 
 */
protected String getInsertStmtSqlText()
	throws DBE_Exception
{
	return CONF_DB_DML_UWO.getCRDConfigurationTraceInsert(dbTable, schemaName);
}


/** 
 * Sets the parameter markers in the insert statement by the attribute values of this object. 
 */
protected String setInsertStmtParameter(PreparedStatement preparedStatement)
	throws DBE_Exception
{
	StringBuffer strBufParameter = new StringBuffer();
	
	// The bind order must match the placeholders of getCRDConfigurationTraceInsert: key, crdcId,
	// event type, filter.
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,1,(Long)     dbKey));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,2,           crdcId));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,3,           eventType));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,4,           filter));

	return strBufParameter.toString();
}


/**
 * Prepare the delete statement for the CRD configuration trace definitions.
 */
protected void prepareDeleteAll(Connection connection)
	throws DBE_Exception
{
	String delete = CONF_DB_DML_UWO.getCRDConfigurationTraceDeleteAll(dbTable, schemaName);

	try {
		preparedDeleteAll = connection.prepareStatement(delete);
	}
	catch(Exception e_delete) {
		throw new DBE_Exception(e_delete,"unable to delete statement: "+delete);
	}
}

/**
 * Prepare the select statement.
 */
protected void prepareSelect(Connection connection)
	throws DBE_Exception
{
	String select = CONF_DB_DML_UWO.getCRDConfigurationTraceSelect(dbTable, schemaName);

	try {
		preparedSelect = connection.prepareStatement(select);
	}
	catch(Exception e_prepare) {
		throw new DBE_Exception(e_prepare,"unable to prepare statement: "+select);
	}
}

/**
 * Returns the SQL text of the refresh statement in the proper dialect for the configured database.
 */
protected String getRefreshStmtSqlText()
	throws DBE_Exception
{
	return CONF_DB_DML_UWO.getCRDConfigurationTraceRefresh(dbTable, schemaName);
}


/**
 * Sets the parameter markers in the refresh statement by the attribute values of this object.
 */
protected String setRefreshStmtParameter(PreparedStatement preparedStatement)
	throws DBE_Exception
{
	// Refresh looks the row up by dbKey alone.
	return DBTool.sqlParameter(preparedStatement,1,(Long) dbKey);
}


/**
 * Gets the attribute values of this object from the result set after refresh call.
 */
protected void getRefreshedAttributes(ResultSet resultSet)
	throws DBE_Exception
{
	// dbKey and the filter arrays are left as they were; only these three columns are reloaded.
	crdcId		=	DBTool.getLong(resultSet,	"CRDCT_CRDC_ID");
	eventType	=	DBTool.getString(resultSet,	"CRDCT_EVENTTYPE");
	filter		=	DBTool.getString(resultSet,	"CRDCT_FILTER");
}


/**
 * Selects a CRD configuration trace definition database entity from the database.
 * @exception	DBE_Exception		if the select fails or the select returns no or more than one row.
 */
public void select(Connection connection)
	throws DBE_Exception
{
	String detail = "\nselect CRD configuration trace database entity with special CRDC_ID";
	ResultSet resultSet     = null;
	
	try {
		prepareSelect(connection);
		// The lookup is by crdcId, and exactly one matching row is accepted.
		detail += DBTool.sqlParameter(preparedSelect,1,crdcId);
		resultSet = preparedSelect.executeQuery();
		if (resultSet.next() != true) {
			detail += "\nthere is no CRD configuration trace with primary key: "+dbKey;
			throw new DBE_Exception(null,detail);
		}
		// dbKey is overwritten from the row found, so a key set before the call is replaced.
		dbKey		=	DBTool.getLong(resultSet,	"CRDCT_ID");
		crdcId		=	DBTool.getLong(resultSet,	"CRDCT_CRDC_ID");
		eventType	=	DBTool.getString(resultSet,	"CRDCT_EVENTTYPE");
		filter		=	DBTool.getString(resultSet,	"CRDCT_FILTER");
		// A second row means crdcId matched more than one trace, and that is treated as an error.
		if (resultSet.next() == true) {
			detail += "\nnon unique CRD configuration trace primary key: "+dbKey;
			throw new DBE_Exception(null,detail);
		}
		resultSet.close();
	}
	catch(Exception e_select) {
		// Close errors are swallowed so the original exception is the one thrown.
		try {if (resultSet != null) resultSet.close();} catch(Exception e) {}
		if (e_select instanceof DBE_Exception) throw (DBE_Exception) e_select;
		else throw new DBE_Exception(e_select,detail);
	}
	finally {
		try {if (preparedSelect != null) preparedSelect.close();} catch(Exception e) {}
	}
}


/**
 * Sets the configuration definition identifer database table key.
 */
public void setConfigurationId(Long configurationId) {
	// Sets this trace's own key (dbKey), not crdcId.
	setDbKey(configurationId);
}


/** 
 * Sets the CRD configuration definition identifier. 
 */
public void setCrdcId(Long newCrdcId) {
	crdcId = newCrdcId;
}


/** 
 * Sets the event type of event monitor.
 */
public void setEventType(String newEventType) {
	eventType = newEventType;
}


/** 
 * Sets the filter.
 */
public void setFilter(String newFilter) {
	filter = newFilter;
}


/**
 * Returns a string that represents the value of this object.
 */
public String toString() {
	StringBuffer strBuf = new StringBuffer();
	
	strBuf.append("CRDCT_ID = "+dbKey+PWH_CONST.PWH_NL_STR);
	strBuf.append("CRDCT_CRDC_ID = "+crdcId+PWH_CONST.PWH_NL_STR);
	strBuf.append("CRDCT_EVENTTYPE = "+eventType+PWH_CONST.PWH_NL_STR);
	strBuf.append("CRDCT_FILTER = "+filter+PWH_CONST.PWH_NL_STR);
	
	// Each array is printed only when set, workload before service class.
	if (workloadFilter != null){
		strBuf.append("WORKLOAD = "+Arrays.toString(workloadFilter)+PWH_CONST.PWH_NL_STR);
	}
	if (serviceClassFilter != null){
		strBuf.append("SERVICECLASS = "+Arrays.toString(serviceClassFilter)+PWH_CONST.PWH_NL_STR);
	}
		
	
	return strBuf.toString();
}


/** 
 * Returns the SQL text of the update statement in the proper dialect for the configured database. 
 */
protected String getUpdateStmtSqlText()
	throws DBE_Exception
{
	return CONF_DB_DML_UWO.getCRDConfigurationTraceUpdate(dbTable, schemaName);
}


/** 
 * Sets the parameter markers in the update statement by the attribute values of this object. 
 */
protected String setUpdateStmtParameter(PreparedStatement preparedStatement)
	throws DBE_Exception
{
	StringBuffer strBufParameter = new StringBuffer();

    // The order filter, dbKey, eventType must match the placeholder order of
    // getCRDConfigurationTraceUpdate.
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,1,filter));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,2,(Long) dbKey));
    strBufParameter.append(DBTool.sqlParameter(preparedStatement,3,eventType));

	return strBufParameter.toString();
}


/**
 * Gets the statement key, which depends on the configuration and the connection.
 */
protected Object getStatementKey(Connection connection) {
	// The key differs per configuration and per connection, e.g. "cfgKey,42" for connection id 42.
	return dbeConfiguration.getDBEConfigKey()+","+ObjectMapper.getId(connection).toString();
}


/**
 * Built with the schema-only constructor, so the new entity carries no dbeConfiguration and its
 * filter arrays stay null.
 */
protected DBEntity constructFromResultSet(ResultSet resultSet)
	throws DBE_Exception
{
	DBE_CRDConfigurationTrace dbEntity = new DBE_CRDConfigurationTrace(schemaName);
	dbEntity.setDbKey(DBTool.getLong(resultSet, "CRDCT_ID"));
	dbEntity.setEventType(DBTool.getString(resultSet, "CRDCT_EVENTTYPE"));
	dbEntity.setFilter(DBTool.getString(resultSet, "CRDCT_FILTER"));
	dbEntity.setCrdcId(DBTool.getLong(resultSet, "CRDCT_CRDC_ID"));
	return dbEntity;
}

public String[] getServiceClassFilter() {
	return serviceClassFilter;
}


public void setServiceClassFilter(String[] serviceClassFilter) {
	this.serviceClassFilter = serviceClassFilter;
}


public String[] getWorkloadFilter() {
	return workloadFilter;
}


public void setWorkloadFilter(String[] workloadFilter) {
	this.workloadFilter = workloadFilter;
}



}
