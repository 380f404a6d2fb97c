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

/** 
 *  the class represents a filter of a PWH report configuration 
*/

public class DBE_ReportFilter extends DBEntity implements DBC_ReportFilter {
	
	/** 
	  * Copyright
	  * @variable 
	  */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp 1985, 2009.\n";

	// named attributes of reportfilter
	// the report filter id is held by the base class attribute dbKey
	protected Long 			      rcId;
	protected String 			  table;
	protected String 			  column;
	protected String 			  operator;
	protected String 			  value;
	/**
	 * Each call to deleteAll or select prepares its statement again and stores it here, replacing
	 * the one from the previous call.
	 */
	protected PreparedStatement   preparedDeleteAll = null;
	protected PreparedStatement   preparedSelect    = null;
	

/**
 * constructor
 * @param aSchemaName
 */
	public DBE_ReportFilter(String aSchemaName) {
		super(aSchemaName);
	}

	/**
	 * Constructor for the schema DB2PM.
	 */
	public DBE_ReportFilter() {
		super();
	}

	/**
	 * Constructor for the schema DB2PM.
	 *
	 * @param dbeConfiguration entity configuration
	 */
	public DBE_ReportFilter(DBEntityConfiguration dbeConfiguration) {
		super(dbeConfiguration);
	}
	/**
	 * constructor for usage in server environment
	 * @param aDBEntityConfiguration
	 * @param aSchemaName
	 */
	public DBE_ReportFilter(DBEntityConfiguration aDBEntityConfiguration, String aSchemaName) {
		// This form carries the configuration that deriveTableName reads, while the schema-only
		// form does not.
		super(aDBEntityConfiguration, aSchemaName);
	}
	
    /*********************************************************************************
     *                 utility methods
     *                         
     *********************************************************************************/

	
	/**
	 *  check key attributes to be not null
	 *  @exception DBE_Exception if one of the key attributes is null
	 */
	protected void checkDbKeyForNull() throws DBE_Exception {	
		// The filter id and the owning rcId are both required. If either is null, a DBE_Exception
		// is raised and its trace shows both values.
		if (dbKey == null  || rcId == null) {
			String sTrace = 
			"one of database key attributes has no value ..." 
			+ "\n"
			+ "dbkey : " + dbKey  + "\n"
			+ "rcId :  " +  rcId + "\n";
			throw new DBE_Exception(null, sTrace);
		}
	}
	
	/**
	 * delete all elements with rf_rc_id = value of attribute rcId
	 * @param associatedConnection
	 * @exception DBE_Exception
	 */
	public void deleteAll(Connection associatedConnection) throws DBE_Exception {
		String sTrace = "\ndelete report filter database entries";
		try {
			// This is checked first, so a null rcId raises an exception before any statement is
			// prepared.
			if (rcId == null) {
				throw new DBE_Exception(null, 
					"DBE_ReportFilter" + " - " + "Foreign key attribute RC_ID is null!" + PWH_CONST.PWH_NL_STR);
			}	
			prepareDeleteAll( associatedConnection);
			// Only rcId bounds the delete and dbKey plays no part, so every filter row carrying
			// that rcId is removed.
			sTrace = sTrace + DBTool.sqlParameter(preparedDeleteAll, 1, rcId);
			preparedDeleteAll.executeUpdate();
		} catch (Exception e_delete) {
			// A DBE_Exception passes through unchanged and keeps its own trace. Any other
			// exception is wrapped with the trace built so far, which includes the bound rcId once
			// binding has happened.
			if (e_delete instanceof DBE_Exception) {
				throw (DBE_Exception) e_delete;
			} else {
				throw new DBE_Exception(e_delete, sTrace);
			}
		} finally {
			try {
				if (preparedDeleteAll != null) {preparedDeleteAll.close();}
			} catch (Exception ignored) {}
		}
	}
	
	/**
	 * derive table name depending on usage and access condition
	 */
	protected void deriveTableName() {
			// define database table depending on access and usage
		if (dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER) {
			dbTable = "REPORTFILTER"; 	// usage in server, no prefix
		} else {
			// Any access other than ACCESS_READ_WRITE falls to the PMRO table.
			if (dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE) {
				dbTable = "PMRW_REPORTFILTER"; 	// usage in workstation , take read write version (pmrw)	
			} else {
				dbTable = "PMRO_REPORTFILTER"; 	// usage in workstation , take read only version (pmro)	
			}	
		}
	}
	
	public String getColumn() {
		return column;
	}

	public String getOperator() {
		return operator;
	}

	public Long getRcId() {
		return rcId;
	}

	public String getTable() {
		return table;
	}

	public String getValue() {
		return value;
	}

	/**
	 * define DML insert sql expression depending on usage and dbTable
	 * @return sql insert expression
	 * @exception DBE_Exception
	 */
	protected String getInsertStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML_UWO.getReportFilterInsert( dbTable, schemaName);
	}
	
	/**
	 * set parameter for DML insert statement 
	 * @param preparedStatement  associated preparedStatement
	 * @return trace string showing the parameter applied
	 * @exception DBE_Exception
	 */
	protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
		StringBuffer strBufParameter = new StringBuffer();
		// Insert binds the id first and the owning rcId second. Positions 1 to 6 must match the
		// placeholders of getReportFilterInsert.
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, rcId));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, table));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, column));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, operator));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, value));
		return strBufParameter.toString();
	}

	/**
     * @param associatedConnection
     * @throws DBE_Exception
     */
    protected void prepareDeleteAll(Connection associatedConnection) throws DBE_Exception {
        String sql = CONF_DB_DML_UWO.getReportFilterDeleteAll( dbTable, schemaName);
        try {
        	preparedDeleteAll = associatedConnection.prepareStatement( sql);
        } catch (Exception e_delete) {
            throw new DBE_Exception(e_delete, "unable to delete statement: " + sql);
        }
    }
    
    /**
     * @param associatedConnection
     * @throws DBE_Exception
     */
    protected void prepareSelect(Connection associatedConnection) throws DBE_Exception {
        String sql = CONF_DB_DML_UWO.getReportFilterSelect( dbTable, schemaName);
        try {
        	preparedSelect = associatedConnection.prepareStatement( sql);
        } catch (Exception e_prepare) {
            throw new DBE_Exception(e_prepare, "unable to prepare statement: " + sql);
        }
    }

	/**
	 * define sql refresh select statement depending on usage and dbTable
	 * @return sql refresh select expression
	 * @exception DBE_Exception
	 */
	protected String getRefreshStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML_UWO.getReportFilterRefresh( dbTable, schemaName);
	}

	/**
	 * set parameter for DML refresh statement
	 * @param preparedStatement associated preparedStatement
	 * @return parameter applied
	 * @see com.ibm.db2pm.pwh.db.DBEntity#setRefreshStmtParameter(java.sql.PreparedStatement)
	 * @exception DBE_Exception
	 */
	protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
		// Only the id is bound, because getRefreshedAttributes overwrites the rest, rcId included.
		return DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey);
	}

	/**
	 * set named attributes
	 * @param resultSet
	 * @exception DBE_Exception
	 * @see com.ibm.db2pm.pwh.db.DBEntity#getRefreshedAttributes(java.sql.ResultSet)
	 */
	protected void getRefreshedAttributes(ResultSet resultSet) throws DBE_Exception {
		// rcId is read back from the row but dbKey is not, since the row was selected by dbKey.
		rcId = DBTool.getLong(resultSet, "RF_RC_ID"); 
		table = DBTool.getString(resultSet, "RF_TABLE");
		column = DBTool.getString(resultSet, "RF_COLUMN");
		operator = DBTool.getString(resultSet, "RF_OPERATOR");	
		value = DBTool.getString(resultSet, "RF_VALUE");	
	}
		
	/**
	 * select report filter specified by the special Column rcId 
	 * @param associatedConnection the associated connection
	 * @exception DBE_Exception
	 */
	public void select(Connection associatedConnection) throws DBE_Exception {
		String sTrace = "\nselect report filter database entity with special CRDC_ID";
		ResultSet resultSet = null;
		try {
			// Rows are looked up by rcId, not by dbKey, so rcId must be set before this is called.
			prepareSelect( associatedConnection); // prepare select
			sTrace = sTrace + DBTool.sqlParameter(preparedSelect, 1, rcId);
			resultSet = preparedSelect.executeQuery();

			// Exactly one row is accepted. Either no row or a second row raises a DBE_Exception.
			if (resultSet.next()) {
	
				// assign result values
        		dbKey 			= DBTool.getLong(resultSet, "RF_ID");
				rcId 			= DBTool.getLong(resultSet, "RF_RC_ID"); 
				table 			= DBTool.getString(resultSet, "RF_TABLE");
				column 			= DBTool.getString(resultSet, "RF_COLUMN");
				operator 		= DBTool.getString(resultSet, "RF_OPERATOR");	
				value 			= DBTool.getString(resultSet, "RF_VALUE");	
		
				if (resultSet.next()) {
					sTrace = sTrace
						   + "\nnon unique report filter primary key: " + dbKey;
					throw new DBE_Exception(null, sTrace);
				}
			} else {
				sTrace = sTrace
					   + "\nthere is no report filter with primary key: " + dbKey;
				throw new DBE_Exception(null, sTrace);
			}
			// The result set is closed here on success. On any failure the catch block closes it,
			// and an error while closing is ignored so that the first exception is the one
			// reported.
			resultSet.close();
		} catch (Exception e_select) {
			try {
				if (resultSet != null) {resultSet.close();}
			} catch (Exception ignored) {}
			// As in deleteAll, a DBE_Exception is rethrown as is and anything else is wrapped with
			// the select trace.
			if (e_select instanceof DBE_Exception) {
				throw (DBE_Exception) e_select;
			} else {
				throw new DBE_Exception(e_select,sTrace);
			}
		} finally {
			try {
				if (preparedSelect != null) {preparedSelect.close();}
			} catch (Exception ignored) {}
		}
	}

	/**
	 * @param newColumn
	 */
	public void setColumn(String newColumn) {
		column = newColumn;
	}

	/**
	 * set the configuration id 
	 * @param configurationId the configuration id
	 */
	public void setConfigurationId(Long configurationId) {
		this.setDbKey(configurationId);
	}
	
	/**
	 * @param newOperator
	 */
	public void setOperator(String newOperator) {
		operator = newOperator;
	}

	/**
	 * set the report configuration key
	 * @param newRcId the report configuration key
	 */
	public void setRcId(Long newRcId) {
		rcId = newRcId;
	}

	/**
	 * @param newTable
	 */
	public void setTable(String newTable) {
		table = newTable;
	}

	/**
	 * @param newValue
	 */
	public void setValue(String newValue) {
		value = newValue;
	}
	/*************************************************************************/
	/*  Methods to make the class printable                                  */
	/*************************************************************************/

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		return 
		  "RF_ID"         + " = " + dbKey     + "\n"
		+ "RF_RC_ID"      + " = " + rcId      + "\n"	
		+ "RF_TABLE"      + " = " + table     + "\n"
		+ "RF_COLUMN"     + " = " + column    + "\n"
		+ "RF_OPERATOR"    + " = " + operator   + "\n"
		+ "RF_VALUE"            + " = " + value         + "\n";
	}
	
	/**
	 * define DML update sql expression depending on usage and dbTable
	 * @return sql update expression
	 * @exception DBE_Exception
	 */
	protected String getUpdateStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML_UWO.getReportFilterUpdate( dbTable, schemaName);
	}

	/**
	 * set parameter for DML update statement 
	 * @param preparedStatement  associated preparedStatement
	 * @return trace string showing the parameter applied
	 * @exception DBE_Exception
	 */
	protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
		StringBuffer strBufParameter = new StringBuffer();
		// Only table, column, operator and value are updated, and rcId is not bound. dbKey comes
		// last at 5 to match getReportFilterUpdate, whereas insert binds it first.
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, table));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, column));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, operator));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, value));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, (Long) dbKey));
		return strBufParameter.toString();
    }
    
    /**
     * complete the statement key with the entity specific information 
     * @param oAssociatedConnection 
     * @return Object
     */
    protected Object getStatementKey(Connection oAssociatedConnection) {
    	// This joins the configuration key and the connection id with a comma. For example, key K
    	// and connection id 7 give "K,7".
    	return dbeConfiguration.getDBEConfigKey() + ","  + ObjectMapper.getId(oAssociatedConnection).toString();
    }
    
    /**
      * construct a new instance of DBEntity derived type and 
      * copy all named attributes from ResultSet
      * @param currentResultSet 
      * @return the new entity
      * @throws DBE_Exception
      */
    protected DBEntity constructFromResultSet(ResultSet currentResultSet) throws DBE_Exception {
    	// Only schemaName is handed over. The dbeConfiguration of this instance is not passed on.
    	DBE_ReportFilter dbEntity = new DBE_ReportFilter(schemaName);
    	// The id is read from the row here, unlike in getRefreshedAttributes, because the new
    	// entity starts without one.
    	dbEntity.setDbKey(DBTool.getLong(currentResultSet, "RF_ID"));
    	dbEntity.setRcId(DBTool.getLong(currentResultSet, "RF_RC_ID"));
    	dbEntity.setTable(DBTool.getString(currentResultSet, "RF_TABLE"));
    	dbEntity.setColumn(DBTool.getString(currentResultSet, "RF_COLUMN"));
    	dbEntity.setOperator(DBTool.getString(currentResultSet, "RF_OPERATOR"));
    	dbEntity.setValue(DBTool.getString(currentResultSet, "RF_VALUE"));
    	return dbEntity;
    }
    
}
