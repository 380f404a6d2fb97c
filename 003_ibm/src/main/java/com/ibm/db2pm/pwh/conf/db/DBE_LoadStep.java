/*
 * Represents a process step of the load kind: a DBE_Step row paired with one DBE_LoadConfiguration
 * that holds the load options. Most accessors only delegate to that configuration, so callers can
 * treat the step as a single object. setDbKey passes the step key on as the configuration's step
 * id. insert, refresh and update each start with the inherited key check, then act on the step,
 * then on the configuration; insert and update end with a refresh.
 */
package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.ResultSet;

public class DBE_LoadStep extends DBE_Step implements DBC_Step,
DBC_LoadConfiguration {

	/**
	 * Created in each constructor and never replaced; all delegating accessors and database
	 * operations rely on it.
	 */
	protected DBE_LoadConfiguration loadConfiguraton = null;

	public DBE_LoadStep(String aSchemaName) {
		super(aSchemaName);
		loadConfiguraton = new DBE_LoadConfiguration(aSchemaName);
	}

	/**
	 * Constructor for the schema DB2PM.
	 */
	public DBE_LoadStep() {
		super();
		// schemaName is read only after super() has returned, so the configuration gets the schema
		// that the base constructor chose.
		loadConfiguraton = new DBE_LoadConfiguration(schemaName);
	}

	@Override public void delete(Connection aConnection) throws DBE_Exception {
		// Only the base step deletion runs; this override does not delete the load configuration
		// row.
		super.delete(aConnection);
	}

	@Override public DBEntity getConfigurationDBE() {
		return loadConfiguraton;
	}

	public Long getConfigurationId() {
		// This returns the configuration's own key, LC_ID, cast to Long, not the step key.
		return (Long) loadConfiguraton.getDbKey();
	}

	public String getInputDataSet() {
		return loadConfiguraton.getInputDataSet();
	}

	public String getLog() {
		return loadConfiguraton.getLog();
	}

	public String getOtherOption() {
		return loadConfiguraton.getOtherOption();
	}

	public String getResume() {
		return loadConfiguraton.getResume();
	}

	public String getSubType() {
		return loadConfiguraton.getSubType();
	}

	public String getTableName() {
		return loadConfiguraton.getTableName();
	}

	@Override public void insert(Connection aConnection) throws DBE_Exception {
		final String thisOperation = "\ninsert load step database entity";
		try {
			// checkDbKeyForNull here is the one inherited from DBE_Step, not the configuration's
			// check; the configuration runs its own check when it is written.
			checkDbKeyForNull();
			super.insert(aConnection);
			loadConfiguraton.insert(aConnection);
			// This refresh reloads both rows after the step row and then the configuration row
			// have been written, in that order.
			refresh(aConnection);
		} catch (final Exception e_insert) {
			// DBE_Exception passes through unchanged; any other exception is wrapped with the
			// operation text, keeping the original as its cause.
			if (e_insert instanceof DBE_Exception) {
				throw (DBE_Exception) e_insert;
			}
			throw new DBE_Exception(e_insert, thisOperation);
		}
	}

	@Override public void refresh(Connection aConnection) throws DBE_Exception {
		final String thisOperation = "\nrefresh load step database entity";
		try {
			checkDbKeyForNull();
			super.refresh(aConnection);
			// Refreshing the configuration reloads its five option columns, but not its step id or
			// sub type.
			loadConfiguraton.refresh(aConnection);
		} catch (final Exception e_refresh) {
			if (e_refresh instanceof DBE_Exception) {
				throw (DBE_Exception) e_refresh;
			}
			throw new DBE_Exception(e_refresh, thisOperation);
		}
	}

	public void setConfigurationId(Long configurationId) {
		// The configuration key is kept apart from the step key set through setDbKey.
		loadConfiguraton.setDbKey(configurationId);
	}

	@Override public void setDbKey(Object aDbKey) {
		super.setDbKey(aDbKey);
		// Casting to Long fails with ClassCastException for any other key type, after the base key
		// has already been set.
		loadConfiguraton.setStepId((Long) aDbKey);
	}

	public void setInputDataSet(String newInputDataSet) {
		loadConfiguraton.setInputDataSet(newInputDataSet);
	}

	public void setLog(String newLog) {
		loadConfiguraton.setLog(newLog);
	}

	public void setOtherOption(String newOtherOption) {
		loadConfiguraton.setOtherOption(newOtherOption);
	}

	public void setResume(String newResume) {
		loadConfiguraton.setResume(newResume);
	}

	public void setSubType(String newSubType) {
		loadConfiguraton.setSubType(newSubType);
	}

	public void setTableName(String newTableName) {
		loadConfiguraton.setTableName(newTableName);
	}

	@Override public String toString() {
		// The marker lines around the combined step and configuration text show where the load
		// step output starts and ends.
		final StringBuffer strBufDBE = new StringBuffer("*** DBE_LoadStep ---\n");
		strBufDBE.append(super.toString());
		strBufDBE.append(loadConfiguraton.toString());
		strBufDBE.append("--- DBE_LoadStep ***\n");
		return strBufDBE.toString();
	}

	@Override public void update(Connection aConnection) throws DBE_Exception {
		final String thisOperation = "\nupdate load step database entity";
		try {
			checkDbKeyForNull();
			super.update(aConnection);
			loadConfiguraton.update(aConnection);
			// The refresh after update rereads both rows, running the key check a second time.
			refresh(aConnection);
		} catch (final Exception e_update) {
			if (e_update instanceof DBE_Exception) {
				throw (DBE_Exception) e_update;
			}
			throw new DBE_Exception(e_update, thisOperation);
		}
	}

	@Override protected DBEntity constructFromResultSet(ResultSet aResultSet) throws DBE_Exception {
		final DBE_LoadStep dbeStep = new DBE_LoadStep(schemaName);
		// Setting the step key also sets the configuration's step id; the LC_* values then go into
		// the configuration through the delegating setters.
		dbeStep.setDbKey(DBTool.getLong(aResultSet, "S_ID"));
		dbeStep.setName(DBTool.getString(aResultSet, "S_NAME"));
		dbeStep.setDescription(DBTool.getString(aResultSet, "S_DESCRIPTION"));
		dbeStep.setCreator(DBTool.getString(aResultSet, "S_CREATOR"));
		dbeStep.setCreation(DBTool.getString(aResultSet, "S_CREATIONTS"));
		dbeStep.setModification(DBTool.getString(aResultSet, "S_MODIFICATIONTS"));
		dbeStep.setProcessId(DBTool.getLong(aResultSet, "S_P_ID"));
		dbeStep.setFlowControl(DBTool.getString(aResultSet, "S_FLOWCNTL"));
		dbeStep.setPredecessorId(DBTool.getLong(aResultSet, "S_FLOWID"));
		dbeStep.setStartTimeHour(DBTool.getShort(aResultSet, "S_STARTTIMEHOUR"));
		dbeStep.setStartTimeMinute(DBTool.getShort(aResultSet, "S_STARTTIMEMIN"));
		// LC_ID becomes the configuration key, while S_ID above is the step key and the
		// configuration's step id.
		dbeStep.setConfigurationId(DBTool.getLong(aResultSet, "LC_ID"));
		dbeStep.setSubType(DBTool.getString(aResultSet, "LC_TYPE"));
		dbeStep.setInputDataSet(DBTool.getString(aResultSet, "LC_INPUTDS"));
		dbeStep.setResume(DBTool.getString(aResultSet, "LC_RESUME"));
		dbeStep.setLog(DBTool.getString(aResultSet, "LC_LOG"));
		dbeStep.setOtherOption(DBTool.getString(aResultSet, "LC_OTHEROPTS"));
		dbeStep.setTableName(DBTool.getString(aResultSet, "LC_TABLENAME"));
		return dbeStep;
	}

}
