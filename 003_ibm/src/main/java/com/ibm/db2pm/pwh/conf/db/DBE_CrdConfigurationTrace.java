/*
 * Maps one row of the configuration trace table (columns CRDT_ID, CRDT_CRD_ID, CRDT_TRACE,
 * CRDT_TRACEXML, CRDT_EDITED) onto a DBEntity subclass. It overrides the DBEntity hooks: SQL text
 * comes from CONF_DB_DML for the current schema, and the parameter methods bind the fields
 * positionally to match that text. Refresh reads the data columns back into this object.
 * constructFromResultSet instead builds a fresh instance from a query row, including its key.
 */
package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DBE_CrdConfigurationTrace extends DBEntity implements DBC_CrdConfigurationTrace {

	private static final String COPYRIGHT =
	"Licensed Materials - Property of Sample Vendor\n" + "5724-F89\n" + "5724-F90\n"
	+ "5655-J49\n" + "5655-J50\n" + "5697-H82\n" + "\n"
	+ "(C) Copyright Sample Vendor 1985, 2009.\n";

	/** database rowset attribute values */
	protected Long configurationId;
	/**
	 * Row values; dbKey, inherited from DBEntity, holds CRDT_ID and must be a Long, because every
	 * binding method casts it.
	 */
	protected String trace;
	protected String traceXML;
	protected Character traceEdited;

	public DBE_CrdConfigurationTrace(String aSchemaName) {
		super(aSchemaName);
	}

	@Override protected void checkDbKeyForNull() throws DBE_Exception {
		// Both halves of the key must be set, the row id in dbKey and the owning configuration id;
		// the message lists both values so the caller can see which one is missing.
		if (dbKey == null || configurationId == null) {
			String errorMessage =
			"one of database key attributes has no value ...";
			errorMessage += "\ndbkey : " + dbKey;
			errorMessage += "\nconfigurationId : " + configurationId;
			errorMessage += "\n";
			// No underlying cause exists here, so null is passed as the wrapped exception.
			throw new DBE_Exception(null, errorMessage);
		}
	}

	@Override protected String getInsertStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML.getCrdConfigurationTraceInsert(schemaName);
	}

	@Override protected String setInsertStmtParameter(PreparedStatement aPreparedStatement) throws DBE_Exception {
		// Each sqlParameter call returns text for the value it bound; joining them gives one
		// readable record of all five parameters.
		final StringBuffer strBufParameter = new StringBuffer();
		// The positions 1 to 5 must follow the column order of the insert text: key, configuration
		// id, trace, trace XML, edited flag.
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 1,
		(Long) dbKey));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 2,
		configurationId));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 3,
		trace));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 4,
		traceXML));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 5,
		traceEdited));
		return strBufParameter.toString();
	}

	@Override protected String getRefreshStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML.getCrdConfigurationTraceRefresh(schemaName);
	}

	@Override protected String setRefreshStmtParameter(PreparedStatement aPreparedStatement) throws DBE_Exception {
		// Only the row key is bound, so the refresh text selects by CRDT_ID alone.
		return DBTool.sqlParameter(aPreparedStatement, 1,
		(Long) dbKey);
	}

	@Override protected void getRefreshedAttributes(ResultSet aResultSet) throws DBE_Exception {
		// CRDT_ID is not read back; dbKey keeps the value used to select the row, and the four
		// data fields are overwritten, with null wherever the row holds null.
		configurationId = DBTool.getLong(aResultSet,
		"CRDT_CRD_ID");
		trace = DBTool.getString(aResultSet,
		"CRDT_TRACE");
		traceXML = DBTool.getString(aResultSet,
		"CRDT_TRACEXML");
		traceEdited = DBTool.getCharacter(aResultSet,
		"CRDT_EDITED");
	}

	@Override public String toString() {
		final StringBuffer strBufDBE = new StringBuffer();
		strBufDBE.append("CRDT_ID");
		strBufDBE.append(" = ");
		// StringBuffer.append of a null reference writes the text "null", so unset fields still
		// show as a line such as "CRDT_TRACE = null".
		strBufDBE.append(dbKey).append("\n");
		strBufDBE.append("CRDT_CRD_ID");
		strBufDBE.append(" = ");
		strBufDBE.append(configurationId).append("\n");
		strBufDBE.append("CRDT_TRACE");
		strBufDBE.append(" = ");
		strBufDBE.append(trace).append("\n");
		strBufDBE.append("CRDT_TRACEXML");
		strBufDBE.append(" = ");
		strBufDBE.append(traceXML).append("\n");
		strBufDBE.append("CRDT_EDITED");
		strBufDBE.append(" = ");
		strBufDBE.append(traceEdited).append("\n");
		return strBufDBE.toString();
	}

	@Override protected String getUpdateStmtSqlText() throws DBE_Exception {
		return CONF_DB_DML.getCrdConfigurationTraceUpdate(schemaName);
	}

	@Override protected String setUpdateStmtParameter(PreparedStatement aPreparedStatement) throws DBE_Exception {
		final StringBuffer strBufParameter = new StringBuffer();
		// The four data values take positions 1 to 4 and the key comes last at 5, so the update
		// text must place its key placeholder after the data columns.
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 1,
		configurationId));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 2,
		trace));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 3,
		traceXML));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 4,
		traceEdited));
		strBufParameter.append(DBTool.sqlParameter(aPreparedStatement, 5,
		(Long) dbKey));
		return strBufParameter.toString();
	}

	public Long getConfigurationId() {
		return configurationId;
	}

	public String getTrace() {
		return trace;
	}

	public Character getTraceEdited() {
		return traceEdited;
	}

	public String getTraceXML() {
		return traceXML;
	}

	public void setConfigurationId(Long aConfigurationId) {
		configurationId = aConfigurationId;
	}

	public void setTrace(String aTrace) {
		trace = aTrace;
	}

	public void setTraceEdited(Character aTraceEdited) {
		traceEdited = aTraceEdited;
	}

	public void setTraceXML(String aTraceXML) {
		traceXML = aTraceXML;
	}

	@Override protected DBEntity constructFromResultSet(ResultSet aResultSet) throws DBE_Exception {
		// Builds a new entity with this object's schema rather than filling this one, reading all
		// five columns, so the result carries its own key.
		final DBE_CrdConfigurationTrace dbeCrdConTrace = new DBE_CrdConfigurationTrace(schemaName);
		dbeCrdConTrace.setDbKey(DBTool.getLong(aResultSet, "CRDT_ID"));
		dbeCrdConTrace.setConfigurationId(DBTool.getLong(aResultSet, "CRDT_CRD_ID"));
		dbeCrdConTrace.setTrace(DBTool.getString(aResultSet, "CRDT_TRACE"));
		dbeCrdConTrace.setTraceXML(DBTool.getString(aResultSet, "CRDT_TRACEXML"));
		dbeCrdConTrace.setTraceEdited(DBTool.getCharacter(aResultSet, "CRDT_EDITED"));
		return dbeCrdConTrace;
	}
}
