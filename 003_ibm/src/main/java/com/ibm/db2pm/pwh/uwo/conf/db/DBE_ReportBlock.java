/*
 * Maps one report block row to a Java object and back, for the generic entity base class it
 * extends. deriveTableName chooses the table from the entity configuration, and the SQL texts for
 * insert, update and refresh are built from that table name and the schema name. Each
 * set...StmtParameter method binds the fields in a fixed order that must match the placeholders of
 * the matching SQL text, and it returns the text built from the DBTool.sqlParameter results.
 * Refresh reloads the fields of this object by its key, while constructFromResultSet builds a new
 * entity from each row.
 */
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
 * Database entity for a block of a UWO report layout.
 */
public class DBE_ReportBlock extends DBEntity implements DBC_ReportBlock {

	private static final String COPYRIGHT =	
			"Licensed Materials - Property of Example Corp" + '\n' +
			"5724-F89" + '\n' +
			"5724-F90" + '\n' +
			"5655-J49" + '\n' +
			"5655-J50" + '\n' +
			"5697-H82" + '\n' + '\n' +
			"(C) Copyright Example Corp. 1985, 2009." + '\n';

	/**
	 * Read from column RB_NAME, and likewise description from RB_DESCRIPTION and pos from RB_POS.
	 */
	protected String name;

	protected String description;

	protected Long pos;

	/**
	 * Read from column RB_RL_ID and labelled in comments as the id of the owning report layout.
	 */
	protected Long layoutId; 
	/**
	 * This field and loopColumns are filled only by constructFromResultSet, from RB_BLOCKTYPE and
	 * RB_LOOP_COLUMNS.
	 */
	protected String blockType;
	protected String loopColumns;



	/**
	 * constructFromResultSet uses this constructor, so new rows keep this entity's schema name.
	 */
	public DBE_ReportBlock(String schemaName) {
		super(schemaName);

	}

	/**
	 * Constructor for the schema DB2PM.
	 */
	public DBE_ReportBlock() {
		super();
	}

	/**
	 * Constructor for the schema DB2PM.
	 *
	 * @param dbeConfiguration entity configuration
	 */
	public DBE_ReportBlock(DBEntityConfiguration dbeConfiguration) {
		super(dbeConfiguration);
	}

	public DBE_ReportBlock(DBEntityConfiguration dbeConfiguration, String schemaName) {
		super(dbeConfiguration, schemaName);

	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#deriveTableName()
	 */
	protected void deriveTableName() {

		// Server usage always gives REPORTBLOCK, whatever the access mode. Otherwise read-write
		// access gives the PMRW_ table, and any other access gives the PMRO_ table.
		if (dbeConfiguration.getUsage() == DBEntityConfiguration.USAGE_SERVER) {
			dbTable = "REPORTBLOCK";
		} else {
			if (dbeConfiguration.getAccess() == DBEntityConfiguration.ACCESS_READ_WRITE) {
				dbTable = "PMRW_REPORTBLOCK";
			} else {
				dbTable = "PMRO_REPORTBLOCK";
			}
		}
	}

	/**
	 * @return String (the description)
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @return Long (the id of the owning report layout)
	 */
	public Long getLayoutId() {
		return layoutId;
	}

	/**
	 * @return String (the name)
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Long (the position)
	 */
	public Long getPos() {
		return pos;
	}

	/**
	 * @param description The description to set.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @param refHistoryEntry The layout id to set.
	 */
	public void setLayoutId(Long refHistoryEntry) {
		this.layoutId = refHistoryEntry;
	}

	/**
	 * @param name The name to set.
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param order The position to set.
	 */
	public void setPos(Long order) {
		this.pos = order;
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#toString()
	 */
	public String toString() {
		
		// The capacity of 10 is only a starting size; the builder grows as text is appended.
		StringBuilder strBuf = new StringBuilder(10);
		
		strBuf.append("*** DBE_ReportBlock ---");
		strBuf.append('\n');
		
		// Labels use the column names, and a null field prints as "null".
		strBuf.append("RB_ID = ");
		strBuf.append(dbKey);
		strBuf.append('\n');

		strBuf.append("RB_RL_ID");
		strBuf.append(" = ");
		strBuf.append(layoutId);
		strBuf.append('\n');

		strBuf.append("RB_NAME");
		strBuf.append(" = ");
		strBuf.append(name);
		strBuf.append('\n');

		strBuf.append("RB_DESCRIPTION");
		strBuf.append(" = ");
		strBuf.append(description);
		strBuf.append('\n');

		strBuf.append("RB_POS");
		strBuf.append(" = ");
		strBuf.append(pos);
		strBuf.append('\n');

		strBuf.append("--- DBE_ReportBlock ***");
		strBuf.append('\n');

		return strBuf.toString();
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#getUpdateStmtSqlText()
	 */
	protected String getUpdateStmtSqlText() throws DBE_Exception {
		// Uses dbTable, so the table name must already have been derived.
		return CONF_DB_DML_UWO.getReportBlockUpdate(dbTable, schemaName);
	}


	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#setUpdateStmtParameter(java.sql.PreparedStatement)
	 */
	protected String setUpdateStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {

		StringBuffer strBufParameter = new StringBuffer();

		// The layout id goes to placeholder 1 and the key to placeholder 5, last; this order
		// differs from the insert order.
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, layoutId));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, name));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, description));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, pos));
		// The cast fails with ClassCastException if dbKey holds anything but a Long.
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, (Long) dbKey));

		return strBufParameter.toString();
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#getStatementKey(java.sql.Connection)
	 */
	protected Object getStatementKey(Connection connection) {
		// Joins the configuration key and the connection id with a comma; for example, config key
		// 3 and connection id 7 give "3,7", so each configuration and connection pair gets its own
		// key.
		return new StringBuilder(String.valueOf(dbeConfiguration.getDBEConfigKey())).append(",").append(ObjectMapper.getId(connection)
        		.toString()).toString();
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#getInsertStmtSqlText()
	 */
	protected String getInsertStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML_UWO.getReportBlockInsert(dbTable, schemaName);
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#setInsertStmtParameter(java.sql.PreparedStatement)
	 */
	protected String setInsertStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {

		StringBuffer strBufParameter = new StringBuffer();

		// Insert binds the key first, then layout id, name, description and position as parameters
		// 2 to 5.
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 2, layoutId));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 3, name));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 4, description));
		strBufParameter.append(DBTool.sqlParameter(preparedStatement, 5, pos));

		return strBufParameter.toString();
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#getRefreshStmtSqlText()
	 */
	protected String getRefreshStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML_UWO.getReportBlockRefresh(dbTable, schemaName);
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#setRefreshStmtParameter(java.sql.PreparedStatement)
	 */
	protected String setRefreshStmtParameter(PreparedStatement preparedStatement) throws DBE_Exception {
		// Only the key is bound, as the single parameter 1.
		return DBTool.sqlParameter(preparedStatement, 1, (Long) dbKey);
	}

	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#getRefreshedAttributes(java.sql.ResultSet)
	 */
	protected void getRefreshedAttributes(ResultSet resultSet) throws DBE_Exception {

		// Overwrites name, description, pos and layoutId on this object from the current row;
		// dbKey is left unchanged.
		name = DBTool.getString(resultSet, "RB_NAME");

		description = DBTool.getString(resultSet, "RB_DESCRIPTION");

		pos = DBTool.getLong(resultSet, "RB_POS");

		layoutId = DBTool.getLong(resultSet, "RB_RL_ID");
	}

	
	/**
	 * @see com.ibm.db2pm.pwh.db.DBEntity#constructFromResultSet(java.sql.ResultSet)
	 */
	protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception {

		DBE_ReportBlock dbEntity; 

		// Only the schema name is passed on; the new entity is not given this entity's
		// configuration object.
		dbEntity = new DBE_ReportBlock(schemaName);
		// Every column is read by name, so the order of columns in the query does not matter here.
		dbEntity.setDbKey(DBTool.getLong(resultSet, "RB_ID"));
		dbEntity.setLayoutId(DBTool.getLong(resultSet, "RB_RL_ID"));
		dbEntity.setName(DBTool.getString(resultSet, "RB_NAME"));
		dbEntity.setDescription(DBTool.getString(resultSet, "RB_DESCRIPTION"));
		dbEntity.setPos(DBTool.getLong(resultSet, "RB_POS"));
		dbEntity.setBlockType(DBTool.getString(resultSet, "RB_BLOCKTYPE"));
		dbEntity.setLoopColumns(DBTool.getString(resultSet, "RB_LOOP_COLUMNS"));

		return dbEntity;
	}

	/**
	 * Holds the RB_BLOCKTYPE value set by constructFromResultSet.
	 */
	public String getBlockType() {
		return blockType;
	}

	public void setBlockType(String blockType) {
		this.blockType = blockType;
	}

	/**
	 * Holds the RB_LOOP_COLUMNS value set by constructFromResultSet.
	 */
	public String getLoopColumns() {
		return loopColumns;
	}

	public void setLoopColumns(String s) {
		this.loopColumns = s;
	}



}
