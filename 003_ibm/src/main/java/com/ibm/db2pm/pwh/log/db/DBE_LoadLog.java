/*
 * Holds one load log row and runs a delete of load log rows. constructFromResultSet builds an
 * entity from the LL_ID, LL_INSERTEDBY, LL_STARTTS, LL_STOPTS and LL_LOADTYPE columns. deleteSet
 * binds processId and processLogId into the statement from LOG_DB_DML and executes it. Every
 * entity built from a result set reuses this instance's schemaName, which also selects the schema
 * passed for the delete statement.
 */
package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBQueryIterator;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class DBE_LoadLog extends DBEntity implements DBC_LoadLog, DBQueryIterator {
	
	// overrides
	
	@Override
	protected DBEntity constructFromResultSet(ResultSet resultSet) throws DBE_Exception {
		
		// entity to be constructed
		DBE_LoadLog entity = null;
			
		// allocate
		entity = new DBE_LoadLog(schemaName);
		
		// set db key to LL_ID
		entity.setDbKey(DBTool.getString(resultSet, LL_ID));
		
		// LL_ID is read twice, as the string db key and as the Long kept in stepLogId, so toString
		// prints stepLogId under the LL_ID label.
		entity.setStepLogId(DBTool.getLong(resultSet, LL_ID));
		entity.setUser(DBTool.getString(resultSet, LL_INSERTEDBY));
		
		// Timestamps are rewritten character by character, spaces to hyphens and colons to dots,
		// so a value shaped like YYYY-MM-DD HH:MM:SS becomes YYYY-MM-DD-HH.MM.SS; a null column
		// stays null.
		String start = DBTool.getString(resultSet, LL_STARTTS);
		if (start != null) {
			start = start.replace(' ', '-');
			start = start.replace(':', '.');
		}
		String stop = DBTool.getString(resultSet, LL_STOPTS);
		if (stop != null) {
			stop = stop.replace(' ', '-');
			stop = stop.replace(':', '.');
		}	
		entity.setStart(start);
		entity.setStop(stop);
		entity.setLoadType(DBTool.getString(resultSet, LL_LOADTYPE));
		
		return entity;

	}  // function constructFromResultSet
	
	
	// members
	
	protected Long stepLogId = null;
	protected String user = null;
	protected String start = null;
	protected String stop = null;
	protected String loadType = null;
	
	/**
	 * constructFromResultSet never fills these two fields, so a caller must set both before
	 * deleteSet.
	 */
	protected Long processId = null;
	protected Long processLogId = null;
	
	public Long getProcessId() {
		return processId;
	}
	public Long getProcessLogId() {
		return processLogId;
	}
	public void setProcessId(Long newProcessId) {
		processId = newProcessId;
	}
	public void setProcessLogId(Long newProcessLogId) {
		processLogId = newProcessLogId;
	}
	
	
	// constructor
	
	public DBE_LoadLog(String schemaName) {
		
		super(schemaName);
	
	}

	/**
	 * Constructor for the schema DB2PM.
	 */
	public DBE_LoadLog() {
		super();
	}
	
	// getter + setter
	
	public String getLoadType() {
		return loadType;
	}
	public String getStart() {
		return start;
	}
	public Long getStepLogId() {
		return stepLogId;
	}
	public String getStop() {
		return stop;
	}
	public String getUser() {
		return user;
	}
	public void setLoadType(String newLoadType) {
		loadType = newLoadType;
	}
	public void setStart(String newStart) {
		start = newStart;
	}
	public void setStepLogId(Long newStepLogId) {
		stepLogId = newStepLogId;
	}
	public void setStop(String newStop) {
		stop = newStop;
	}
	public void setUser(String newUser) {
		user = newUser;
	}  
	
	// public methods
	
	public void deleteSet(Connection dbConnection) throws DBE_Exception {
		
		// build detail
		String detail = "DBE_Loadlog.deleteSet: ";
		
		// prepared statement
		PreparedStatement statement = null;
		
		try {
			
			try {
				
				// check process id and process log id		
				if ((processId == null) || (processLogId == null)) {
					// Both ids are the statement's only two parameters, so a missing one fails
					// here before any SQL is prepared.
					detail += "processId or processLogId is null";
					throw new DBE_Exception(null, detail);
				}

				// get statement
				String deleteSet = LOG_DB_DML.getLoadLogDeleteSet(schemaName);

				// prepare statement
				detail = "DBE_Loadlog.deleteSet: unable to prepare statement "+deleteSet;
				// detail is reset before each stage so that a wrapped failure names the stage that
				// failed; at this point it carries the statement text.
				statement = dbConnection.prepareStatement(deleteSet);
				
				// prepare statement for update
				detail = "DBE_Loadlog.deleteSet: ";
				// Each bind appends what DBTool.sqlParameter returns to detail, with processId at
				// position 1 and processLogId at position 2.
				detail += DBTool.sqlParameter(statement, 1, processId);
				detail += DBTool.sqlParameter(statement, 2, processLogId);

				// execute delete
				statement.executeUpdate();

			} catch (Exception e_delete) {
				// A DBE_Exception is rethrown unchanged so that it keeps its own detail; any other
				// exception is wrapped with the current detail.
				if (e_delete instanceof DBE_Exception) {
					throw (DBE_Exception)e_delete;
				} else {
					throw new DBE_Exception(e_delete, detail);
				}
			}

		} finally {
			// The statement is closed whether or not the delete succeeded; if closing fails, the
			// new DBE_Exception replaces any exception already leaving the try block.
			try {
				// close statement
				if (statement != null)
					statement.close();
			} catch (Exception e_close) {
				detail = "DBE_Loadlog.deleteSet: ";
				detail += "Closing prepared statement";
				throw new DBE_Exception(e_close, detail);
			}
		}
	}
	
	@Override
	public String toString() {
		
		// return string representation
		String representation = "";
		
		representation += "*** DBE_LoadLog ---\n";
		representation += LL_ID+" = "+stepLogId+"\n";
		representation += LL_INSERTEDBY+" = "+user+"\n";
		representation += LL_STARTTS+" = "+start+"\n";
		representation += LL_STOPTS+" = "+stop+"\n";
		representation += LL_LOADTYPE+" = "+loadType+"\n";
		representation += "--- DBE_LoadLog ***\n";
		
		return representation;
		
	}  // toString

}
