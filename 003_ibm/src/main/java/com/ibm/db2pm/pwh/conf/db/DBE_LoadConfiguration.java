/*
 * Maps one row of the load configuration table (LC_* columns) onto a DBEntity subclass holding the
 * load options of one step. The SQL text comes from CONF_DB_DML for the current schema, and the
 * binding methods fill the placeholders in a fixed order. The column sets differ between
 * operations: insert writes all eight columns, while update and refresh touch only the five option
 * columns plus the key. As a result, stepId and subType are set only on insert and are never
 * reloaded.
 */
package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DBE_LoadConfiguration extends DBEntity implements
DBC_LoadConfiguration {

	private static final String COPYRIGHT =
	"Licensed Materials - Property of Sample Vendor\n" + "5724-F89\n" + "5724-F90\n"
	+ "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n"
	+ "(C) Copyright Sample Vendor 1985, 2009.\n";

	/** database rowset attribute values */
	protected Long stepId;
	/**
	 * Data fields; dbKey, inherited from DBEntity, holds LC_ID and must be a Long for the casts in
	 * the binding methods.
	 */
	protected String inputDataSet;
	protected String resume;
	protected String log;
	protected String otherOption;
	protected String tableName;
	protected String subType;

	public DBE_LoadConfiguration(String aSchemaName) {
		super(aSchemaName);
	}

	@Override protected void checkDbKeyForNull() throws DBE_Exception {
		// Both the row id and the owning step id must be present; the message reports both so a
		// caller can see which one was missing.
		if (dbKey == null || stepId == null) {
			String errorMessage =
				"one of database key attributes has no value ...";
					errorMessage += "\ndbkey : " + dbKey;
					errorMessage += "\nstepId : " + stepId;
					errorMessage += "\n";
					// There is no wrapped cause, so null is passed.
					throw new DBE_Exception(null, errorMessage);
		}
	}

	public String getInputDataSet() {
		return inputDataSet;
	}

	public String getLog() {
		return log;
	}

	public String getOtherOption() {
		return otherOption;
	}

	public String getResume() {
		return resume;
	}

	public Long getStepId() {
		return stepId;
	}

	public String getSubType() {
		return subType;
	}

	public String getTableName() {
		return tableName;
	}

	@Override protected String getInsertStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML.getLoadConfigurationInsert(schemaName);
	}

	@Override protected String setInsertStmtParameter(PreparedStatement aPreparedStatement) throws DBE_Exception {
		// Each sqlParameter call returns text for its value; the joined text describes every bound
		// parameter.
		final StringBuffer strBufParameter = new StringBuffer();
		// Order 1 to 8 must match the insert text: key, step id, sub type, input data set, resume,
		// log, other options, table name.
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 1,
		(Long) dbKey));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 2,
		stepId));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 3,
		subType));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 4,
		inputDataSet));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 5,
		resume));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 6,
		log));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 7,
		otherOption));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 8,
		tableName));
		return strBufParameter.toString();
	}

	@Override protected String getRefreshStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML.getLoadConfigurationRefresh(schemaName);
	}

	@Override protected String setRefreshStmtParameter(PreparedStatement aPreparedStatement)
			throws DBE_Exception {
		// Only the key is bound, so refresh selects by LC_ID alone.
		return DBTool.sqlParameter(aPreparedStatement, 1,
		(Long) dbKey);
	}

	@Override protected void getRefreshedAttributes(ResultSet aResultSet) throws DBE_Exception {
		// LC_ID, LC_S_ID and LC_TYPE are not read, so dbKey, stepId and subType keep their current
		// values while the five option fields are replaced, with null where the row holds null.
		inputDataSet = DBTool.getString(aResultSet,
		"LC_INPUTDS");
		resume = DBTool.getString(aResultSet,
		"LC_RESUME");
		log = DBTool.getString(aResultSet,
		"LC_LOG");
		otherOption = DBTool.getString(aResultSet,
		"LC_OTHEROPTS");
		tableName = DBTool.getString(aResultSet,
		"LC_TABLENAME");
	}

	public void setInputDataSet(String newInputDataSet) {
		inputDataSet = newInputDataSet;
	}

	public void setLog(String newLog) {
		log = newLog;
	}

	public void setOtherOption(String newOtherOption) {
		otherOption = newOtherOption;
	}

	public void setResume(String newResume) {
		resume = newResume;
	}

	public void setStepId(Long newStepId) {
		stepId = newStepId;
	}

	public void setSubType(String newSubType) {
		subType = newSubType;
	}

	public void setTableName(String newTableName) {
		tableName = newTableName;
	}

	@Override public String toString() {
		final StringBuffer strBufDBE = new StringBuffer();
		strBufDBE.append("LC_ID");
		strBufDBE.append(" = ");
		// StringBuffer.append of null writes "null", so unset values appear as lines such as
		// "LC_LOG = null".
		strBufDBE.append(dbKey).append("\n");
		strBufDBE.append("LC_S_ID");
		strBufDBE.append(" = ");
		strBufDBE.append(stepId).append("\n");
		strBufDBE.append("LC_TYPE");
		strBufDBE.append(" = ");
		strBufDBE.append(subType).append("\n");
		strBufDBE.append("LC_INPUTDS");
		strBufDBE.append(" = ");
		strBufDBE.append(inputDataSet).append("\n");
		strBufDBE.append("LC_RESUME");
		strBufDBE.append(" = ");
		strBufDBE.append(resume).append("\n");
		strBufDBE.append("LC_LOG");
		strBufDBE.append(" = ");
		strBufDBE.append(log).append("\n");
		strBufDBE.append("LC_OTHEROPTS");
		strBufDBE.append(" = ");
		strBufDBE.append(otherOption).append("\n");
		strBufDBE.append("LC_TABLENAME");
		strBufDBE.append(" = ");
		strBufDBE.append(tableName).append("\n");
		return strBufDBE.toString();
	}

	@Override protected String getUpdateStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML.getLoadConfigurationUpdate(schemaName);
	}

	@Override protected String setUpdateStmtParameter(PreparedStatement aPreparedStatement) throws DBE_Exception {
		// stepId and subType are not bound, so an update leaves those columns as they were
		// inserted.
		final StringBuffer strBufParameter = new StringBuffer();
		// The five option values take positions 1 to 5, with the key last at 6, so the update text
		// must place its key placeholder after them.
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 1,
		inputDataSet));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 2,
		resume));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 3,
		log));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 4,
		otherOption));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 5,
		tableName));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 6,
		(Long) dbKey));
		return strBufParameter.toString();
	}
}
