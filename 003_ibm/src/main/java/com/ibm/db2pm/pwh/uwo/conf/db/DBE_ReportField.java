package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBEntityConfiguration;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.ObjectMapper;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/** 
 *  the class represents a field of a UWO report 
*/

public class DBE_ReportField extends DBEntity implements DBC_ReportField {

	/** 
    * Copyright
    * @variable 
    */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp 1985, 2009.\n";

	// named attributes of reportfield
	// the report field id is held by the base class attribute dbKey
	protected String		table;
	protected String 		column;
	protected String		derived;
	protected String		title;
	protected String		elementIdentifier;
	protected String		elementType;
	protected String		typeName;
	/**
	 * typeLength, pos and blockId are Long rather than long, so an unset value stays null instead
	 * of becoming zero.
	 */
	protected Long			typeLength;
	protected String		description;
	protected Long			pos;
	protected Long			blockId;

/**
 * constructor
 * @param aSchemaName
 */
	public DBE_ReportField(String aSchemaName) {
		super(aSchemaName);
	}

	/**
	 * Constructor for the schema DB2PM.
	 */
	public DBE_ReportField() {
		super();
	}

	/**
	 * Constructor for the schema DB2PM.
	 *
	 * @param dbeConfiguration entity configuration
	 */
	public DBE_ReportField(DBEntityConfiguration dbeConfiguration) {
		super(dbeConfiguration);
	}
	/**
	 * constructor for usage in server environment
	 * @param aDBEntityConfiguration
	 * @param aSchemaName
	 */
	public DBE_ReportField(DBEntityConfiguration aDBEntityConfiguration, String aSchemaName) {
		// Unlike the schema-only form, this one sets the configuration whose usage and access
		// deriveTableName reads.
		super(aDBEntityConfiguration, aSchemaName);
	}
	
	/**
	  * derive table name depending on usage and access condition
	  */
	protected void deriveTableName() {
			// define database table depending on access and usage
		if (dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER) {
			dbTable = "REPORTFIELD"; 	// usage in server, no prefix
		} else {
			// Any access other than ACCESS_READ_WRITE falls to the PMRO table, not only a
			// read-only access.
			if (dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE) {
				dbTable = "PMRW_REPORTFIELD"; 	// usage in workstation , take read write version (pmrw)	
			} else {
				dbTable = "PMRO_REPORTFIELD"; 	// usage in workstation , take read only version (pmro)	
			}	
		}
	}
	
	public Long getBlockId() {
		return blockId;
	}

	public String getColumn() {
		return column;
	}

	public String getDerived() {
		return derived;
	}

	public String getDescription() {
		return description;
	}

	public String getElementIdentifier() {
		return elementIdentifier;
	}

	public String getElementType() {
		return elementType;
	}

	public Long getPos() {
		return pos;
	}

	public String getTable() {
		return table;
	}

	public String getTitle() {
		return title;
	}

	public Long getTypeLength() {
		return typeLength;
	}

	public String getTypeName() {
		return typeName;
	}

	/**
	 * define DML insert sql expression depending on usage and dbTable
	 * @return sql insert expression
	 * @exception DBE_Exception
	 */
	protected String getInsertStmtSqlText() throws DBE_Exception {
		// dbTable and schemaName pick the target, so dbTable must already hold a derived name when
		// this runs.
		return CONF_DB_DML_UWO.getReportFieldInsert( dbTable, schemaName);
	}
	
	/**
	 * set parameter for DML insert statement 
	 * @param preparedStatement  associated preparedStatement
	 * @return trace string showing the parameter applied
	 * @exception DBE_Exception
	 */
	protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
		StringBuffer strBufParameter = new StringBuffer();
		// Insert binds the id first and setUpdateStmtParameter binds it last. Positions 1 to 12
		// must match the placeholders in the text from getReportFieldInsert. The cast throws
		// ClassCastException if dbKey holds anything but a Long.
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, blockId));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, description));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, table));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, column));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, derived));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 7, title));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 8, elementIdentifier));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 9, elementType));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 10, typeName));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 11, typeLength));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 12, pos));
		// Each bind adds its own trace text, so the result lists the twelve values in bind order.
		return strBufParameter.toString();
	}
	
	/**
	 * define sql refresh select statement depending on usage and dbTable
	 * @return sql refresh select expression
	 * @exception DBE_Exception
	 */
	protected String getRefreshStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML_UWO.getReportFieldRefresh( dbTable, schemaName);
	}

	/**
	 * set parameter for DML refresh statement
	 * @param preparedStatement associated preparedStatement
	 * @return parameter applied
	 * @see com.ibm.db2pm.pwh.db.DBEntity#setRefreshStmtParameter(java.sql.PreparedStatement)
	 * @exception DBE_Exception
	 */
	protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
		// Only the id is bound, because getRefreshedAttributes overwrites every other attribute
		// from the selected row.
		return DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey);
	}

	/**
	 * set named attributes
	 * @param resultSet
	 * @exception DBE_Exception
	 * @see com.ibm.db2pm.pwh.db.DBEntity#getRefreshedAttributes(java.sql.ResultSet)
	 */
	protected void getRefreshedAttributes(ResultSet resultSet) throws DBE_Exception {
		// dbKey is not read back, since the row was selected by it. The column labels must match
		// the select list of getReportFieldRefresh.
		blockId			= DBTool.getLong(resultSet, "RF_RB_ID"); 
		description		= DBTool.getString(resultSet, "RF_DESCRIPTION"); 
		table			= DBTool.getString(resultSet, "RF_TABLE");
		column			= DBTool.getString(resultSet, "RF_COLUMN");
		derived			= DBTool.getString(resultSet, "RF_DERIVED");
		title			= DBTool.getString(resultSet, "RF_TITLE");
		elementIdentifier = DBTool.getString(resultSet, "RF_ELEMENT_IDENTIFIER");
		elementType = DBTool.getString(resultSet, "RF_ELEMENT_TYPE");
		typeName		= DBTool.getString(resultSet, "RF_TYPE_NAME");
		typeLength		= DBTool.getLong(resultSet, "RF_TYPE_LENGTH");
		pos				= DBTool.getLong(resultSet, "RF_POS");
	}
		
	/**
	 * set the block id 
	 * @param newBlockId the block id
	 */
	public void setBlockId(Long newBlockId) {
		blockId = newBlockId;
	}

	/**
	 * set the column
	 * @param newColumn the column
	 */
	public void setColumn(String newColumn) {
		column = newColumn;
	}

	/**
	 * set the derived
	 * @param newDerived the derived
	 */
	public void setDerived(String newDerived) {
		derived = newDerived;
	}

	/**
	 * @param newDescription the description
	 */
	public void setDescription(String newDescription) {
		description = newDescription;
	}

	/**
	 * set the element type identifier
	 * @param newElementIdentifier the element type identifier
	 */
	public void setElementIdentifier(String newElementIdentifier) {
		elementIdentifier = newElementIdentifier;
	}

	/**
	 * set the element type
	 * @param newElementType the element type
	 */
	public void setElementType(String newElementType) {
		elementType = newElementType;
	}

	/**
	 * set the position
	 * @param newPos the position
	 */
	public void setPos(Long newPos) {
		pos = newPos;
	}

	/**
	 * set the table
	 * @param newTable the table
	 */
	public void setTable(String newTable) {
		table = newTable;
	}

	/**
	 * set the title
	 * @param newTitle the title
	 */
	public void setTitle(String newTitle) {
		title = newTitle;
	}

	/**
	 * set the type length
	 * @param newTypeLength the type length
	 */
	public void setTypeLength(Long newTypeLength) {
		typeLength = newTypeLength;
	}

	/**
	 * set the type name
	 * @param newTypeName the type name
	 */
	public void setTypeName(String newTypeName) {
		typeName = newTypeName;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		// The labels are the database column names, so the output can be compared directly with
		// table rows.
		return "*** DBE_ReportField ---\n"
		+ "RF_ID"  + " = " + dbKey + "\n"
		+ "RF_RB_ID"  + " = " + blockId + "\n"
		+ "RF_DESCRIPTION"     + " = " + description     + "\n"
		+ "RF_TABLE"       + " = " + table       + "\n"
		+ "RF_COLUMN"      + " = " + column      + "\n"
		+ "RF_DERIVED"      + " = " + derived 	   + "\n"
		+ "RF_TITLE"      + " = " + title 	   + "\n"
		+ "RF_ELEMENT_IDENTIFIER"      + " = " + elementIdentifier + "\n"
		+ "RF_ELEMENT_TYPE" + " = " + elementType + "\n"
		+ "RF_TYPE_NAME"      + " = " + typeName      + "\n"
		+ "RF_TYPE_LENGTH"      + " = " + typeLength 	   + "\n"
		+ "RF_POS"      + " = " + pos 	   + "\n"
		+ "--- DBE_ReportField ***\n";
	}

	/**
	 * define DML update sql expression depending on usage and dbTable
	 * @return sql update expression
	 * @exception DBE_Exception
	 */
	protected String getUpdateStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML_UWO.getReportFieldUpdate( dbTable, schemaName);
	}

	/**
	 * set parameter for DML update statement 
	 * @param preparedStatement  associated preparedStatement
	 * @return trace string showing the parameter applied
	 * @exception DBE_Exception
	 */
	protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
		StringBuffer strBufParameter = new StringBuffer();
		// Update binds the eleven data columns first and puts the id last at 12, to match
		// getReportFieldUpdate. Reusing the insert order here would put every value one slot off.
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, blockId));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, description));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, table));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, column));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, derived));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 6, title));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 7, elementIdentifier));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 8, elementType));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 9, typeName));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 10, typeLength));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 11, pos));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 12, (Long) dbKey));
		return strBufParameter.toString();
    }
    
    /**
     * complete the statement key with the entity specific information 
     * @param oAssociatedConnection 
     * @return Object
     */
    protected Object getStatementKey(Connection oAssociatedConnection) {
    	// The configuration key and the connection id are joined with a comma. For example, key K
    	// and connection id 7 give "K,7", so the same configuration on another connection gives a
    	// different key.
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
    	// Only schemaName is handed over. The dbeConfiguration of this instance is not passed to
    	// the new entity.
    	DBE_ReportField dbEntity = new DBE_ReportField(schemaName);
    	// Unlike getRefreshedAttributes, the id is read from the row here, because the new entity
    	// has none yet.
    	dbEntity.setDbKey(DBTool.getLong(currentResultSet, "RF_ID"));
    	dbEntity.setBlockId(DBTool.getLong(currentResultSet, "RF_RB_ID"));
    	dbEntity.setDescription(DBTool.getString(currentResultSet, "RF_DESCRIPTION"));
    	dbEntity.setTable(DBTool.getString(currentResultSet, "RF_TABLE"));
    	dbEntity.setColumn(DBTool.getString(currentResultSet, "RF_COLUMN"));
    	dbEntity.setDerived(DBTool.getString(currentResultSet, "RF_DERIVED"));
    	dbEntity.setTitle(DBTool.getString(currentResultSet, "RF_TITLE"));
    	dbEntity.setElementIdentifier(DBTool.getString(currentResultSet, "RF_ELEMENT_IDENTIFIER"));
    	dbEntity.setElementType(DBTool.getString(currentResultSet, "RF_ELEMENT_TYPE"));
    	dbEntity.setTypeName(DBTool.getString(currentResultSet, "RF_TYPE_NAME"));
    	dbEntity.setTypeLength(DBTool.getLong(currentResultSet, "RF_TYPE_LENGTH"));
    	dbEntity.setPos(DBTool.getLong(currentResultSet, "RF_POS"));
    	return dbEntity;
    }
    
}
