/*
 * Represents a process step of the CRD kind: the generic step row handled by DBE_Step, paired with
 * one DBE_CrdConfiguration that holds the CRD-specific row. setDbKey pushes the step key into the
 * configuration as its step id, so the two stay linked before either is written. insert, refresh
 * and update first run the base step operation, then the same operation on the configuration;
 * insert and update finish with a refresh of both. constructFromResultSet fills both objects from
 * one row that carries step (S_*) and CRD (CRD_*) columns.
 */
package com.ibm.db2pm.pwh.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.ResultSet;

public class DBE_CrdStep extends DBE_Step implements DBC_CrdConfiguration {

	public static final String COPYRIGHT =
		"Licensed Materials - Property of Sample Vendor\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright Sample Vendor 1985, 2009.\n";

	/**
	 * Created in the constructor and never replaced, so every getter and operation below can use
	 * it without a null check.
	 */
	protected DBE_CrdConfiguration dbeCrdConfiguration = null;

	/**
	 * Constructor
	 */
	public DBE_CrdStep(String aSchemaName) {
		super(aSchemaName);
		dbeCrdConfiguration = new DBE_CrdConfiguration(aSchemaName);
	}
	/**
	 * set main entity key attribute and the dependent entity foreign keys
	 */
	@Override
	public void setDbKey(Object aDbKey) {
		super.setDbKey(aDbKey);
		// The cast needs a Long key; any other key type fails here with ClassCastException after
		// the base key has already been set.
		dbeCrdConfiguration.setStepId((Long) aDbKey);
	}
	/**
	 * Retrieve the object that contains the cdr specific attributes and operations
	 * @return the CRD configuration DBE instance
	 */
	@Override
	public DBEntity getConfigurationDBE() {
		return dbeCrdConfiguration;
	}
	/**
	 * provide the configuration id of this object
	 */
	public Long getConfigurationId () {
		// This reads the configuration's own key, not the step key, and casts it to Long.
		return (Long)dbeCrdConfiguration.getDbKey();
	}

	@Override
	public void insert(Connection aConnection) throws DBE_Exception {
		final String thisOperation =
			PWH_CONST.PWH_NL_STR + "insert CRD step database entity";
		try {
			// The step row goes first, then the configuration row, whose step id came from
			// setDbKey; the final refresh reloads both so that values assigned by the database
			// become visible.
			super.insert(aConnection);
			dbeCrdConfiguration.insert(aConnection);
			refresh(aConnection);
		}
		catch (final Exception e_insert) {
			// DBE_Exception from the base class or the configuration passes through unchanged; any
			// other exception is wrapped with the operation text so its cause is kept.
			if (e_insert instanceof DBE_Exception) {
				throw (DBE_Exception) e_insert;
			}
			throw new DBE_Exception(e_insert, thisOperation);
		}
	}

	@Override
	public void refresh(Connection aConnection) throws DBE_Exception {
		final String thisOperation =
			PWH_CONST.PWH_NL_STR + "refresh CRD step database entity";
		try {
			super.refresh(aConnection);
			// The configuration is refreshed after the step, using the key held in its own dbKey.
			dbeCrdConfiguration.refresh(aConnection);
		}
		catch (final Exception e_refresh) {
			if (e_refresh instanceof DBE_Exception) {
				throw (DBE_Exception) e_refresh;
			}
			throw new DBE_Exception(e_refresh, thisOperation);
		}
	}
	/**
	 * Save the reference to the cdr configuration entity
	 * @param aConfigId foreign key for the cdr configuration entity
	 */
	public void setConfigurationId (Long aConfigId) {
		// The configuration key lives in the configuration entity, separate from the step key set
		// through setDbKey.
		dbeCrdConfiguration.setDbKey (aConfigId) ;
	}

	@Override
	public void update(Connection aConnection) throws DBE_Exception {
		final String thisOperation =
			PWH_CONST.PWH_NL_STR + "update CRD step database entity";
		try {
			// Same order as insert: step, then configuration, then a refresh that reloads both.
			super.update(aConnection);
			dbeCrdConfiguration.update(aConnection);
			refresh(aConnection);
		}
		catch (final Exception e_update) {
			if (e_update instanceof DBE_Exception) {
				throw (DBE_Exception) e_update;
			}
			throw new DBE_Exception(e_update, thisOperation);
		}
	}
	/**
	 * delete CRD step specific attributes of the step.
	 * The deletion of generic step attributes has to be arranged independently.
	 * @param aConnection
	 * @throws DBE_Exception
	 */
	public void deleteDependent(Connection aConnection) throws DBE_Exception {
		// Only the configuration side is removed here.
		dbeCrdConfiguration.deleteDependent(aConnection);
	}

	@Override
	protected DBEntity constructFromResultSet(ResultSet aResultSet) throws DBE_Exception {
		final DBE_CrdStep dbeStep = new DBE_CrdStep(schemaName);
		// The new step's own configuration object is fetched so that the CRD columns land in the
		// entity the step will write and refresh.
		final DBE_CrdConfiguration dbeConfiguration =
			(DBE_CrdConfiguration) dbeStep.getConfigurationDBE();

		// Setting the step key here also sets the configuration's step id through the overridden
		// setDbKey.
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

		// The configuration key comes from CRD_ID, separate from the step id stored just above.
		dbeConfiguration.setDbKey(DBTool.getLong(aResultSet, "CRD_ID"));
		dbeConfiguration.setDataSet(DBTool.getString(aResultSet, "CRD_DATASET"));
		dbeConfiguration.setDataSetMode(DBTool.getCharacter(aResultSet, "CRD_DATASETMODE"));
		dbeConfiguration.setDataSetSize(DBTool.getShort(aResultSet, "CRD_DATASETSIZE"));
		dbeConfiguration.setGlobalScope(DBTool.getCharacter(aResultSet, "CRD_GLOBAL"));
		dbeConfiguration.setLuwId(DBTool.getByteArray(aResultSet, "CRD_LUWID"));
		dbeConfiguration.setDsMbr(DBTool.getString(aResultSet, "CRD_DSMBR"));
		dbeConfiguration.setBufferSize(DBTool.getShort(aResultSet, "CRD_BUFSIZE"));
		dbeConfiguration.setElapsedTime(DBTool.getInteger(aResultSet, "CRD_ELAPSED_TIME"));
		dbeConfiguration.setRecordsCollected(DBTool.getInteger(aResultSet, "CRD_REC_COLLECTED"));
		dbeConfiguration.setThreadsTerminated(DBTool.getInteger(aResultSet, "CRD_TERM_THREADS"));
		dbeConfiguration.setIfcidsCollected(DBTool.getInteger(aResultSet, "CRD_IFCIDS_COLL"));
		dbeConfiguration.setIfcidNumber(DBTool.getShort(aResultSet, "CRD_IFCID_NO"));

		return dbeStep;
	}
}
