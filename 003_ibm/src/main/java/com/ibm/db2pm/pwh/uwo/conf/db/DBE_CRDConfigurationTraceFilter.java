/*
 * Represents one filter row of a CRD configuration trace: a filter type and value keyed by the
 * owning trace's database key. The trace entity creates one instance per filter list and, for each
 * value, sets key, type and value, then calls insert, so a single object is reused for several
 * rows. This class supplies the insert SQL text, its three parameters, the row mapping and the
 * table name.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** 
 * The changeable class DBE_CRDConfigurationTraceFilter implements a CRD configuration trace filter definition entity. 
 */
public class DBE_CRDConfigurationTraceFilter extends DBEntity implements
		DBC_CRDConfigurationTraceFilter {
	
	/**
	 * The trace entity passes "SERVICECLASS" or "WORKLOAD" here.
	 */
	protected String filterType = null;
	protected String filterValue = null;
	
	/** 
	 * Constructs an new DBE_CRDConfigurationTraceFilter object. 
	 */
	public DBE_CRDConfigurationTraceFilter(String schemaName) {
		super(schemaName);
	}
	

	/** 
	 * Constructs an new DBE_CRDConfigurationTraceFilter object. 
	 */
	public DBE_CRDConfigurationTraceFilter(DBEntityConfiguration dbeConfiguration, String schemaName) {
		super(dbeConfiguration,schemaName);
	}

	public String getFilterType() {
		return filterType;
	}

	public void setFilterType(String filterType) {
		this.filterType = filterType;
	}

	public String getFilterValue() {
		return filterValue;
	}

	public void setFilterValue(String filterValue) {
		this.filterValue = filterValue;
	}
	
	
	protected DBEntity constructFromResultSet(ResultSet resultSet)
		throws DBE_Exception
	{
		// The copy is built from the schema name alone, without this object's entity
		// configuration.
		DBE_CRDConfigurationTraceFilter dbEntity = new DBE_CRDConfigurationTraceFilter(schemaName);
		// The key column holds the owning trace's id, so several filter rows share one key and it
		// does not identify a single row.
		dbEntity.setDbKey(DBTool.getLong(resultSet, "CTF_CRDCT_ID"));
		dbEntity.setFilterType(DBTool.getString(resultSet, "CTF_FILTER_TYPE"));
		dbEntity.setFilterValue(DBTool.getString(resultSet, "CTF_FILTER_VALUE"));
		return dbEntity;
	}

	@Override
	protected String setInsertStmtParameter(PreparedStatement preparedStatement)
			throws DBE_Exception {
		StringBuffer strBufParameter = new StringBuffer();
		
		// Markers are numbered 1 to 3 by ix++ and must follow the column order of the filter
		// insert SQL text; dbKey must be a Long or the cast fails.
		int ix = 1;
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, ix++,	(Long)dbKey));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, ix++,	filterType));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, ix++,	filterValue));  
		
		return strBufParameter.toString();
	}
	

	@Override
	protected String getInsertStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML_UWO.getCRDConfigurationTraceFilterInsert(
				this.dbTable, this.schemaName);
	}	
	
	

	public String toString() {
		return "CTF_CRDCT_ID = " + dbKey + PWH_CONST.PWH_NL_STR
				+ "CTF_FILTER_TYPE" + " = " + filterType + PWH_CONST.PWH_NL_STR
				+ "CTF_FILTER_VALUE" + " = " + filterValue + PWH_CONST.PWH_NL_STR;
	}
	
	
/**
 * Derives the database table name from the configuration attributes.
 */
protected void deriveTableName() {

    // Server usage takes precedence over access mode; otherwise read-write access gets the PMRW_
    // table and any other access gets PMRO_.
    if (dbeConfiguration.getUsage() == dbeConfiguration.USAGE_SERVER) {
		dbTable = "CRDCONF_TRACE_FILTER";
	}	
	else if (dbeConfiguration.getAccess() == dbeConfiguration.ACCESS_READ_WRITE){
		dbTable = "PMRW_CRDCONF_TRACE_FILTER";
	}
	else {
		dbTable = "PMRO_CRDCONF_TRACE_FILTER";
	}
}

}
