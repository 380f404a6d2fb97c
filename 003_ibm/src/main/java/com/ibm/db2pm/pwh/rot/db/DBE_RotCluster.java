package com.ibm.db2pm.pwh.rot.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This class represents database entity PMRW-ROT-CLUSTER.
 */
public class DBE_RotCluster extends DBEntity implements DBC_RotCluster 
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
	protected Long rc_group_id; 
	protected String rc_name;
	protected String rc_description;
	protected String rc_creator;
	protected String rc_creationts;
	protected String rc_modificationts;
	protected Character rc_public;
	protected String rc_filter_clause;
	protected String rc_additional_cols;

/**
 * @param schemaName java.lang.String
 */
public DBE_RotCluster(String schemaName) 
{
	// Every statement text is built from this schema name through ROT_DB_DML, and
	// constructFromResultSet passes it on to new entities.
	super(schemaName);
}

/**
 * Constructor for the schema DB2PM.
 */
public DBE_RotCluster() {
	super();
}
/**
 * This method checks the database key fields of this database entity;
 * both the cluster id and the group id must be set.
 * 
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected void checkDbKeyForNull() throws DBE_Exception  
{ 
	// Both the cluster id and the group id count as key parts. Only null is rejected, so an id of
	// zero passes. The message prints a missing value as "null".
	if (dbKey == null || rc_group_id == null)
	{
		String errorMessage= new StringBuilder("")
			.append("one of database key attributes has no value ...\n")
			.append("dbkey : ")
			.append(dbKey)
			.append("\n")
			.append("groupId : ")
			.append(rc_group_id).toString();
		throw new DBE_Exception(null, errorMessage);			
	}
}
/**
 * Returns the delete statement of DBE_RotCluster.
 * @return java.lang.String
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String getDeleteStmtSqlText() throws DBE_Exception 
{	
	return ROT_DB_DML.getRotClusterDelete(schemaName); 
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
	// The delete binds only the cluster id; the group id is not a parameter.
	strParameter = DBTool.sqlParameter(preparedStatement,1,(Long)dbKey);
	return strParameter;
}
/**
 * Gets the rc_additional_cols property (String) value.
 * This value can be null.
 * @return The rc_additional_cols property value.
 * @see #setRc_additional_cols
 */
public String getRc_additional_cols()
{
	return rc_additional_cols;
}
/**
 * Gets the rc_creationts property (String) value.
 * This value can be null.
 * @return The rc_creationts property value.
 * @see #setRc_creationts
 */
public String getRc_creationts() 
{
	return rc_creationts;
}
/**
 * Gets the rc_creator property (String) value.
 * This value can be null.
 * @return The rc_creator property value.
 * @see #setRc_creator
 */
public String getRc_creator() 
{
	return rc_creator;
}
/**
 * Gets the rc_description property (String) value.
 * This value can be null.
 * @return The rc_description property value.
 * @see #setRc_description
 */
public String getRc_description() 
{
	return rc_description;
}
/**
 * Gets the rc_filter_clause property (String) value.
 * This value can be null.
 * @return The rc_filter_clause property value.
 * @see #setRc_filter_clause
 */
public String getRc_filter_clause()
{
	return rc_filter_clause;
}
/**
 * Gets the rc_group_id property (java.lang.Long) value.
 * This value can be null.
 * @return The rc_group_id property value.
 * @see #setRc_group_id
 */
public Long getRc_group_id() 
{
	return rc_group_id;
}
/**
 * Gets the rc_modificationts property (String) value.
 * This value can be null.
 * @return The rc_modificationts property value.
 * @see #setRc_modificationts
 */
public String getRc_modificationts() 
{
	return rc_modificationts;
}
/**
 * Gets the rc_name property (String) value.
 * This value can be null.
 * @return The rc_name property value.
 * @see #setRc_name
 */
public String getRc_name() 
{
	return rc_name;
}
/**
 * Gets the rc_public property (Character) value.
 * This value can be null.
 * @return The rc_public property value.
 * @see #setRc_public
 */
public Character getRc_public() 
{
	return rc_public;
}
/**
 * Inserts this entity and reloads it from the database.
 * @param connection java.sql.Connection
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
public void insert(Connection connection) throws DBE_Exception 
{
	// The insert does not bind creator or either timestamp, so the refresh is what fills them in.
	// Values set on those fields before the insert do not reach the row through this statement.
	super.insert(connection);
	refresh(connection);
}
/**
 * @return java.lang.String
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String getInsertStmtSqlText() throws DBE_Exception 
{
	return ROT_DB_DML.getRotClusterInsert(schemaName);
}
/**
 * @param preparedStatement java.sql.PreparedStatement
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception 
{
	// The binding order must match the placeholders in the ROT_DB_DML insert text: id, group,
	// name, description, public, filter, additional columns, seven in all. The returned string
	// joins the trace of each bound value.
	StringBuffer strBufParameter = new StringBuffer();
	// put the parameters into the preparedStmt
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,1,(Long)dbKey));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,2,rc_group_id));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,3,rc_name));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,4,rc_description));
	// rc_public is expected to be RC_PUBLIC_YES or RC_PUBLIC_NO, but no check is made here before
	// binding.
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,5,rc_public));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,6,rc_filter_clause));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,7,rc_additional_cols));
	return strBufParameter.toString();	
}
/**
 * @return java.lang.String
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description. 
 */
protected String getRefreshStmtSqlText() throws DBE_Exception 
{
	return ROT_DB_DML.getRotClusterRefresh(schemaName);
}
/**
 * @param preparedStatement java.sql.PreparedStatement
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception 
{
	// The refresh locates the row by cluster id alone.
	return DBTool.sqlParameter(preparedStatement, 1, (Long)dbKey);
}
/**
 * Copies all member fields except the primary key
 * from the result set to the current instance.
 * @param resultSet The result set containing all columns
 * of RC_DB2_READ_ONLY_TABLE except the primary key.
 * @exception DBE_Exception
 */
protected void getRefreshedAttributes(ResultSet resultSet) 
  throws DBE_Exception  
{	
	// Columns are read by name, so column order in the refresh query does not matter. dbKey is
	// never touched here, and every other field is overwritten, including ones set locally before
	// the call.
	rc_group_id = DBTool.getLong(resultSet, RC_GROUP_ID);
	rc_name = DBTool.getString(resultSet, RC_NAME);
	rc_description = DBTool.getString(resultSet, RC_DESCRIPTION);
	rc_creator = DBTool.getString(resultSet, RC_CREATOR);
	rc_creationts = DBTool.getString(resultSet, RC_CREATIONTS);
	rc_modificationts = DBTool.getString(resultSet, RC_MODIFICATIONTS);
	rc_public = DBTool.getCharacter(resultSet, RC_PUBLIC);
	rc_filter_clause = DBTool.getString(resultSet, RC_FILTER_CLAUSE);
	rc_additional_cols = DBTool.getString(resultSet, RC_ADDITIONAL_COLS);
}
/**
 * Sets the property rc_additional_cols (String).
 * This value can be null.
 * @param newRc_additional_cols The new value for the rc_additional_cols property.
 * @see #getRc_additional_cols
 */
public void setRc_additional_cols(String newRc_additional_cols) 
{
	rc_additional_cols = newRc_additional_cols;
}
/**
 * Sets the property rc_creationts (String).
 * This value can be null.
 * @param newRc_creationts The new value for the rc_creationts property.
 * @see #getRc_creationts 
 */
public void setRc_creationts(String newRc_creationts) 
{
	rc_creationts = newRc_creationts;
}
/**
 * Sets the property rc_creator (String).
 * This value can be null.
 * @param newRc_creator The new value for the rc_creator property.
 * @see #getRc_creator 
 */
public void setRc_creator(String newRc_creator) 
{
	rc_creator = newRc_creator;
}
/**
 * Sets the property rc_description (String).
 * This value can be null.
 * @param newRc_description The new value for the rc_description property.
 * @see #getRc_description
 */
public void setRc_description(String newRc_description) 
{
	rc_description = newRc_description;
}
/**
 * Sets the property rc_filter_clause (String).
 * This value can be null.
 * @param newRc_filter_clause The new value for the rc_filter_clause property.
 * @see #getRc_filter_clause
 */
public void setRc_filter_clause(String newRc_filter_clause) 
{
	rc_filter_clause = newRc_filter_clause;
}
/**
 * Sets the property rc_group_id (java.lang.Long).
 * This value can be null.
 * @param newRc_group_id The new value for the rc_group_id property.
 * @see #getRc_group_id
 */
public void setRc_group_id(Long newRc_group_id) 
{
	rc_group_id = newRc_group_id;
}
/**
 * Sets the property rc_modificationts (String).
 * This value can be null.
 * @param newRc_modificationts The new value for the rc_modificationts property.
 * @see #getRc_modificationts
 */
public void setRc_modificationts(String newRc_modificationts)
{
	rc_modificationts = newRc_modificationts;
}
/**
 * Sets the property rc_name (String).
 * This value can be null.
 * @param newRc_name The new value for the rc_name property.
 * @see #getRc_name 
 */
public void setRc_name(String newRc_name) 
{
	rc_name = newRc_name;
}
/**
 * Sets the property rc_public (Character).
 * This value can be null.
 * @param newRc_public The new value for the rc_public property.
 * @see #getRc_public 
 */
public void setRc_public(Character newRc_public) 
{
	rc_public = newRc_public;
}
/**
 * Returns a trace of all fields of this entity.
 * @return java.lang.String
 */
public String toString()
{	
	// Each line shows the column name and the field value, and null fields print as "null".
	StringBuilder trace = new StringBuilder();

	trace.append("*** DBE_RotCluster ---\n");
	trace.append(RC_ID);
	trace.append(" = ");
	trace.append(dbKey);
	trace.append("\n");
	trace.append(RC_GROUP_ID);
	trace.append(" = ");
	trace.append(rc_group_id);
	trace.append("\n");
	trace.append(RC_NAME);
	trace.append(" = ");
	trace.append(rc_name);
	trace.append("\n");
	trace.append(RC_DESCRIPTION);
	trace.append(" = ");
	trace.append(rc_description);
	trace.append("\n");
	trace.append(RC_CREATOR);
	trace.append(" = ");
	trace.append(rc_creator);
	trace.append("\n");
	trace.append(RC_CREATIONTS);
	trace.append(" = ");
	trace.append(rc_creationts);
	trace.append("\n");
	trace.append(RC_MODIFICATIONTS);
	trace.append(" = ");
	trace.append(rc_modificationts);
	trace.append("\n");
	trace.append(RC_PUBLIC);
	trace.append(" = ");
	trace.append(rc_public);
	trace.append("\n");
	trace.append(RC_FILTER_CLAUSE);
	trace.append(" = ");
	trace.append(rc_filter_clause);
	trace.append("\n");
	trace.append(RC_ADDITIONAL_COLS);
	trace.append(" = ");
	trace.append(rc_additional_cols);
	trace.append("\n");
	trace.append("--- DBE_RotCluster ***\n");
							 
	return trace.toString();
}
/**
 * Updates this entity and reloads it from the database.
 * @param connection java.sql.Connection
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
public void update(Connection connection) throws DBE_Exception 
{
	// The update does not bind creator or either timestamp, so the refresh reloads them, including
	// any values the database sets during the update.
	super.update(connection);
	refresh(connection);
}
/**
 * @return java.lang.String
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String getUpdateStmtSqlText() throws DBE_Exception 
{
	return ROT_DB_DML.getRotClusterUpdate(schemaName);
}
/**
 * @param preparedStatement java.sql.PreparedStatement
 * @exception com.ibm.db2pm.pwh.db.DBE_Exception The exception description.
 */
protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception 
{
	// The update binds the same fields as the insert except the key, which moves to the last
	// position, 7. The group id can change here, but the cluster id cannot.
	StringBuffer strBufParameter = new StringBuffer();
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,1,rc_group_id));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,2,rc_name));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,3,rc_description));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,4,rc_public));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,5,rc_filter_clause));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,6,rc_additional_cols));
	strBufParameter.append(DBTool.sqlParameter(preparedStatement,7,(Long)dbKey));
	return strBufParameter.toString();	
}
@Override
protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception
{
	// This builds a separate entity rather than filling this one. Unlike getRefreshedAttributes,
	// it also reads RC_ID, so the result carries its own key and this instance's schema name.
	DBEntity dbeRotCluster = new DBE_RotCluster(schemaName);
	dbeRotCluster.setDbKey(DBTool.getLong(resultSet, RC_ID));
	((DBE_RotCluster)dbeRotCluster).setRc_group_id(DBTool.getLong(resultSet, RC_GROUP_ID));
	((DBE_RotCluster)dbeRotCluster).setRc_name(DBTool.getString(resultSet, RC_NAME));
	((DBE_RotCluster)dbeRotCluster).setRc_description(DBTool.getString(resultSet, RC_DESCRIPTION));
	((DBE_RotCluster)dbeRotCluster).setRc_creator(DBTool.getString(resultSet, RC_CREATOR));
	((DBE_RotCluster)dbeRotCluster).setRc_creationts(DBTool.getString(resultSet, RC_CREATIONTS));
	((DBE_RotCluster)dbeRotCluster).setRc_modificationts(DBTool.getString(resultSet, RC_MODIFICATIONTS));
	((DBE_RotCluster)dbeRotCluster).setRc_public(DBTool.getCharacter(resultSet, RC_PUBLIC));
	((DBE_RotCluster)dbeRotCluster).setRc_filter_clause(DBTool.getString(resultSet, RC_FILTER_CLAUSE));			
	((DBE_RotCluster)dbeRotCluster).setRc_additional_cols(DBTool.getString(resultSet, RC_ADDITIONAL_COLS));

	return dbeRotCluster;
}
}
