package com.ibm.db2pm.pwh.rot.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This class represents database entity PMRW-ROT-GROUP.
 */
public class DBE_RotGroup extends DBEntity implements DBC_RotGroup 
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
											"5724-F89\n" +
											"5724-F90\n" +
											"5655-J49\n" +
											"5655-J50\n" +
											"5697-H82\n" +
											"\n" +
											"(C) Copyright IBM Corp. 1985, 2009.\n";
	// DB2 entity fields
	protected String rg_name;
	protected String rg_description;
	/**
	 * Creator and both timestamps are never bound by insert or update. They arrive only through
	 * refresh, constructFromResultSet or their setters.
	 */
	protected String rg_creator;
	protected String rg_creationts;
	protected String rg_modificationts;

/**
 * @param schemaName java.lang.String
 */
public DBE_RotGroup(String schemaName) 
{
	// Every statement text is built from this schema name through ROT_DB_DML, and
	// constructFromResultSet reuses it.
	super(schemaName);
}

/**
 * Constructor for the schema DB2PM.
 */
public DBE_RotGroup() {
	super();
}
/**
 * Returns the delete statement of DBE_RotGroup.
 * @return java.lang.String
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String getDeleteStmtSqlText() throws DBE_Exception 
{	
	return ROT_DB_DML.getRotGroupDelete(schemaName); 
}
/**
 * Sets the parameters of the delete statement.
 * 
 * @return java.lang.String
 * @param preparedStatement java.sql.PreparedStatement
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String setDeleteStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception 
{
	// trace vars
	String strParameter = null;
	// The delete binds only the group id.
	strParameter = DBTool.sqlParameter(preparedStatement,1,(Long)dbKey);
	return strParameter;
}
/**
 * Gets the rg_creationts property (String) value.
 * This value can be null.
 * @return The rg_creationts property value.
 * @see #setRg_creationts
 */
public String getRg_creationts() 
{
	return rg_creationts;
}
/**
 * Gets the rg_creator property (String) value.
 * This value can be null.
 * @return The rg_creator property value.
 * @see #setRg_creator
 */
public String getRg_creator() 
{
	return rg_creator;
}
/**
 * Gets the rg_description property (String) value.
 * This value can be null.
 * @return The rg_description property value.
 * @see #setRg_description
 */
public String getRg_description() 
{
	return rg_description;
}
/**
 * Gets the rg_modificationts property (String) value.
 * This value can be null.
 * @return The rg_modificationts property value.
 * @see #setRg_modificationts
 */
public String getRg_modificationts() 
{
	return rg_modificationts;
}
/**
 * Gets the rg_name property (String) value.
 * This value can be null.
 * @return The rg_name property value.
 * @see #setRg_name
 */
public String getRg_name() 
{
	return rg_name;
}
/**
 * Inserts this entity and reloads it from the database.
 * @param connection java.sql.Connection
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
public void insert(Connection connection) throws DBE_Exception 
{
	// The insert binds neither creator nor timestamps, so the refresh fills them. Anything set on
	// those fields beforehand is replaced.
	super.insert(connection);
	refresh(connection);
}
/**
 * @return java.lang.String
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String getInsertStmtSqlText() throws DBE_Exception 
{
	return ROT_DB_DML.getRotGroupInsert(schemaName);
}
/**
 * @param preparedStatement java.sql.PreparedStatement
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception 
{
	// The binding order must match the ROT_DB_DML insert text: id, name, description, inserted-by,
	// four in all. The inserted-by value is always RG_INSERTEDBY_VALUE and never comes from a
	// field.
	StringBuffer strBufParameter = new StringBuffer();
	// put the parameters into the preparedStmt
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,1,(Long)dbKey));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,2,rg_name));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,3,rg_description));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,4,RG_INSERTEDBY_VALUE));
	return strBufParameter.toString();	
}
/**
 * @return java.lang.String
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description. 
 */
protected String getRefreshStmtSqlText() throws DBE_Exception 
{
	return ROT_DB_DML.getRotGroupRefresh(schemaName);
}
/**
 * @param preparedStatement java.sql.PreparedStatement
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception 
{
	// The refresh locates the row by group id alone.
	return DBTool.sqlParameter(preparedStatement, 1, (Long)dbKey);
}
/**
 * Copies all member fields except the primary key
 * from the result set to the current instance.
 * @param resultSet The result set containing all columns
 * of RG_DB2_READ_ONLY_TABLE except the primary key.
 * @exception DBE_Exception
 */
protected void getRefreshedAttributes(ResultSet resultSet) 
  throws DBE_Exception  
{
	// Columns are read by name, so their order in the query does not matter. dbKey stays
	// unchanged, and RG_INSERTEDBY is not read back because no field holds it.
	rg_name = DBTool.getString(resultSet, RG_NAME);
	rg_description = DBTool.getString(resultSet, RG_DESCRIPTION);
	rg_creator = DBTool.getString(resultSet, RG_CREATOR);
	rg_creationts = DBTool.getString(resultSet, RG_CREATIONTS);
	rg_modificationts = DBTool.getString(resultSet, RG_MODIFICATIONTS);
}
/**
 * Sets the property rg_creationts (String).
 * This value can be null.
 * @param newRg_creationts The new value for the rg_creationts property.
 * @see #getRg_creationts 
 */
public void setRg_creationts(String newRg_creationts) 
{
	rg_creationts = newRg_creationts;
}
/**
 * Sets the property rg_creator (String).
 * This value can be null.
 * @param newRg_creator The new value for the rg_creator property.
 * @see #getRg_creator 
 */
public void setRg_creator(String newRg_creator) 
{
	rg_creator = newRg_creator;
}
/**
 * Sets the property rg_description (String).
 * This value can be null.
 * @param newRg_description The new value for the rg_description property.
 * @see #getRg_description
 */
public void setRg_description(String newRg_description) 
{
	rg_description = newRg_description;
}
/**
 * Sets the property rg_modificationts (String).
 * This value can be null.
 * @param newRg_modificationts The new value for the rg_modificationts property.
 * @see #getRg_modificationts
 */
public void setRg_modificationts(String newRg_modificationts)
{
	rg_modificationts = newRg_modificationts;
}
/**
 * Sets the property rg_name (String).
 * This value can be null.
 * @param newRg_name The new value for the rg_name property.
 * @see #getRg_name 
 */
public void setRg_name(String newRg_name) 
{
	rg_name = newRg_name;
}
/**
 * Returns a trace of all fields of this entity.
 * @return java.lang.String
 */
public String toString()
{	
	// Each line shows the column name and the field value, and null fields print as "null".
	// RG_INSERTEDBY does not appear.
	StringBuilder trace = new StringBuilder();

	trace.append("*** DBE_RotGroup ---\n");
	trace.append(RG_ID);
	trace.append(" = ");
	trace.append(dbKey);
	trace.append("\n");
	trace.append(RG_NAME);
	trace.append(" = ");
	trace.append(rg_name);
	trace.append("\n");
	trace.append(RG_DESCRIPTION);
	trace.append(" = ");
	trace.append(rg_description);
	trace.append("\n");
	trace.append(RG_CREATOR);
	trace.append(" = ");
	trace.append(rg_creator);
	trace.append("\n");
	trace.append(RG_CREATIONTS);
	trace.append(" = ");
	trace.append(rg_creationts);
	trace.append("\n");
	trace.append(RG_MODIFICATIONTS);
	trace.append(" = ");
	trace.append(rg_modificationts);
	trace.append("\n");
	trace.append("--- DBE_RotGroup ***\n");
							 
	return trace.toString();
}
/**
 * Updates this entity and reloads it from the database.
 * @param connection java.sql.Connection
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
public void update(Connection connection) throws DBE_Exception 
{
	// The update binds only name and description, so the refresh reloads creator and timestamps
	// afterwards.
	super.update(connection);
	refresh(connection);
}
/**
 * @return java.lang.String
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String getUpdateStmtSqlText() throws DBE_Exception 
{
	return ROT_DB_DML.getRotGroupUpdate(schemaName);
}
/**
 * @param preparedStatement java.sql.PreparedStatement
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception 
{
	// Only name and description change. The key binds last, at position 3, and the inserted-by
	// value written at insert is left as it was.
	StringBuffer strBufParameter = new StringBuffer();
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,1,rg_name));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,2,rg_description));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,3,(Long)dbKey));
	return strBufParameter.toString();	
}
@Override
protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception
{
	// This builds a separate entity with its key read from RG_ID, leaving this instance unchanged.
	DBEntity dbeRotGroup = new DBE_RotGroup(schemaName);
	dbeRotGroup.setDbKey(DBTool.getLong(resultSet, RG_ID));
	((DBE_RotGroup)dbeRotGroup).setRg_name(DBTool.getString(resultSet, RG_NAME));
	((DBE_RotGroup)dbeRotGroup).setRg_description(DBTool.getString(resultSet, RG_DESCRIPTION));
	((DBE_RotGroup)dbeRotGroup).setRg_creator(DBTool.getString(resultSet, RG_CREATOR));
	((DBE_RotGroup)dbeRotGroup).setRg_creationts(DBTool.getString(resultSet, RG_CREATIONTS));
	((DBE_RotGroup)dbeRotGroup).setRg_modificationts(DBTool.getString(resultSet, RG_MODIFICATIONTS));

	return dbeRotGroup;
}
}
