package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.conf.db.DBC_ProcessGroup;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * One process execution log row, with the name and id of the process and its group.
 */
public class DBE_ProcessExecution extends DBEntity implements DBC_ProcessLog,
                                                              DBC_ProcessGroup,
                                                              DBC_Process {

	private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor" + "\n"
		+ "5724-F89" + "\n"
		+ "5724-F90" + "\n"
		+ "5655-J49" + "\n"
		+ "5655-J50" + "\n"
		+ "5697-H82" + "\n" +
		"\n"
		+ "(C) Copyright Sample Vendor 1985, 2009." + "\n";


/**
 * These fields stay null until refresh() or constructFromResultSet() fills them.
 */
protected Long processId = null;
protected Long groupId = null;
protected String groupName = null;
protected String processName = null;
protected String start = null;
protected String stop = null;
protected String status = null;


public DBE_ProcessExecution(String schemaName) {
	super(schemaName);


} // DBE_ProcessExecution

/**
 * Constructor for the schema DB2PM.
 */
public DBE_ProcessExecution() {
	super();
}


/**
 * Gets the deleteStmtSqlText
 * @return Returns a String
 * @throws DBE_Exception
 */
protected String getDeleteStmtSqlText() throws DBE_Exception {

	return LOG_DB_DML.getProcessExecutionDelete(this.schemaName);
} // getDeleteStmtSqlText


/**
 * Sets the stmtParameter
 * @param deleteStmt
 * @return Returns a String
 * @throws DBE_Exception
 */
protected String setDeleteStmtParameter (PreparedStatement deleteStmt) throws DBE_Exception {
String strParameter = null;

	strParameter = DBTool.sqlParameter(deleteStmt,
									   1,
									   ((Long) this.dbKey));
	return strParameter;
} // setDeleteStmtParameter


/**
 * Gets the groupId
 * @return Returns a Long
 */
public Long getGroupId() {
	return this.groupId;
} // getGroupId


/**
 * Gets the groupName
 * @return Returns a String
 */
public String getGroupName() {
	return this.groupName;
} // getGroupName


/**
 * Gets the processId
 * @return Returns a Long
 */
public Long getProcessId() {
	return this.processId;
} // getProcessId


/**
 * Gets the processName
 * @return Returns a String
 */
public String getProcessName() {
	return this.processName;
} // getProcessName


/**
 * Gets the processStart
 * @return Returns a String
 */
public String getStart() {
	return this.start;
} // getStart


/**
 * Gets the processStatus
 * @return Returns a String
 */
public String getStatus() {
	return this.status;
} // getStatus


/**
 * Gets the processStop
 * @return Returns a String
 */
public String getStop() {
	return this.stop;
} // getStop


/**
 * Description: Re-reads a process execution entry with the current primary key.
 * @param con
 * @return void
 * @throws DBE_Exception
 */
public void refresh(Connection con) throws DBE_Exception {
// Replaces all fields with the stored row for dbKey. update() calls this after the base update, so
// the entity shows what was written. Exactly one row must match. No row throws entity 4, operation
// 4, reason 2. More than one row throws reason 1.
StringBuffer strBufDetail = new StringBuffer("DBE_ProcessExecution.refresh: ");
ResultSet refreshRS = null;
PreparedStatement refreshStmt = null;
String stmtText = null;

	try {
		// sanity check
		checkDbKeyForNull();
		
		// build statement 
		stmtText = LOG_DB_DML.getProcessExecutionRefresh(this.schemaName);
		// Before the prepare, the detail names the statement text, so a prepare failure reports
		// it. After the prepare it is reset to the bound parameter text for the later steps.
		strBufDetail.append(new StringBuilder("unable to prepare statement: ").append(stmtText).toString());
		refreshStmt = con.prepareStatement(stmtText);
		strBufDetail = new StringBuffer("DBE_ProcessExecution.refresh: ");
		strBufDetail.append(DBTool.sqlParameter(refreshStmt,
									   			1,
									   			(Long) this.dbKey));
		
		// query
		refreshRS = refreshStmt.executeQuery();
		
		if(refreshRS.next()) {
			
			// dbKey is reassigned from PL_ID, and the group id is read from PG_ID here.
			// constructFromResultSet reads it from P_PG_ID instead.
			this.dbKey = DBTool.getLong(refreshRS, "PL_ID");
			this.processId = DBTool.getLong(refreshRS, "P_ID");
			this.processName = DBTool.getString(refreshRS, "P_NAME");
			this.groupId = DBTool.getLong(refreshRS, "PG_ID");
			this.groupName = DBTool.getString(refreshRS, "PG_NAME");
			// Start and stop are kept as formatted strings, not as timestamps.
			this.start = DBTool.getFormattedTimestampString(refreshRS, "PL_STARTTS");
			this.stop = DBTool.getFormattedTimestampString(refreshRS, "PL_STOPTS");
			this.status = DBTool.getString(refreshRS, "PL_STATUS");
			
			//
			// is there maybe another process with the same pk?
			//
			if(refreshRS.next()) {
				strBufDetail = new StringBuffer("DBE_ProcessExecution.refresh: ");
				strBufDetail.append(new StringBuilder("non unique process execution primary key: ").append(this.dbKey).toString());
				DBE_Exception dbeException = new DBE_Exception(null, strBufDetail.toString());
				dbeException.setErrorEntity(DBE_Exception.ENTITY_PL);
				dbeException.setErrorOperation(DBE_Exception.OP_REFRESH);
				dbeException.setErrorReason(DBE_Exception.RC_PK_NON_UNIQUE);
				throw dbeException;
			} // else non unique object
			
		} // if exists in log
		else {
			// error handling
			strBufDetail = new StringBuffer("DBE_ProcessExecution.refresh: ");
			strBufDetail.append(new StringBuilder("there is no process execution with primary key: ").append(this.dbKey).toString());
			DBE_Exception dbeException = new DBE_Exception(null, strBufDetail.toString());
			dbeException.setErrorEntity(DBE_Exception.ENTITY_PL);
			dbeException.setErrorOperation(DBE_Exception.OP_REFRESH);
			dbeException.setErrorReason(DBE_Exception.RC_PK_NOT_EXISTENT);
			throw dbeException;
		} // else
		
		//
		// clean up - normal case
		//
		refreshRS.close();
		refreshRS = null;
		refreshStmt.close();
		refreshStmt = null;

	} catch (Exception e_refresh) {
		//
		// clean up - exception case
		//
		try {
			// Close errors are ignored so the first exception is the one reported. A DBE_Exception
			// is rethrown unchanged to keep its codes. Any other exception is wrapped with the
			// current detail text.
			if(refreshStmt != null) refreshStmt.close(); 
			} catch (Exception e) {} // ignore
		try {
			if(refreshRS != null) refreshRS.close(); 
			} catch (Exception e) {} // ignore
		
		//
        // error handling
        //
		if(e_refresh instanceof DBE_Exception)
			  throw (DBE_Exception) e_refresh;
		else throw new DBE_Exception(e_refresh, strBufDetail.toString());
		
	} // catch all
	
} // refresh


/**
 * Sets the groupId
 * @param newGroupId The groupId to set
 */
public void setGroupId(Long newGroupId) {
	this.groupId = newGroupId;
} // setGroupId


/**
 * Sets the groupName
 * @param newGroupName The groupName to set
 */
public void setGroupName(String newGroupName) {
	this.groupName = newGroupName;
} // setGroupName


/**
 * Sets the processId
 * @param newProcessId The processId to set
 */
public void setProcessId(Long newProcessId) {
	this.processId = newProcessId;
} // setProcessId


/**
 * Sets the processName
 * @param newProcessName The processName to set
 */
public void setProcessName(String newProcessName) {
	this.processName = newProcessName;
} // setProcessName


/**
 * Sets the processStart
 * @param newStart The processStart to set
 */
public void setStart(String newStart) {
	this.start = newStart;
} // setStart


/**
 * Sets the processStatus
 * @param newStatus The processStatus to set
 */
public void setStatus(String newStatus) {
	this.status = newStatus;
} // setStatus


/**
 * Sets the processStop
 * @param newStop The processStop to set
 */
public void setStop(String newStop) {
	this.stop = newStop;
} // setStop


/**
 * Description: Returns a human readable string with attribute information.
 * @param - none
 * @return String
 */
public String toString() {

	// return here
	return new StringBuilder("*** DBE_ProcessExecution ---" + "\n").append(
			   "PL_ID").append(" = ").append(
			   this.dbKey).append("\n").append(
		       "P_NAME").append(" = ").append(
		       this.processName).append("\n").append(
               "PG_NAME").append(" = ").append(
               this.groupName).append("\n").append(
               "PL_STARTTS").append(" = ").append(
               this.start).append("\n").append(
               "PL_STOPTS").append(" = ").append(
               this.stop).append("\n").append(
               "PL_STATUS").append(" = ").append(
               this.status).append(
               "--- DBE_ProcessExecution ***" + "\n").toString();
	
} // toString


/**
 * Updates the process execution and re-reads it.
 * @param con
 * @return void
 * @throws DBE_Exception
 */
public void update(Connection con) throws DBE_Exception {

	//
	// update DBE
	//
	super.update(con);

	// re-read process execution
	refresh(con);

} // update


/**
 * Gets the updateStmtSqlText
 * @return Returns a String
 * @throws DBE_Exception
 */
protected String getUpdateStmtSqlText() throws DBE_Exception {

    return LOG_DB_DML.getProcessExecutionUpdate(this.schemaName);
} // getUpdateStmtSqlText


/**
 * Sets the stmtParameter
 * @param updateStmt
 * @return Returns a String
 * @throws DBE_Exception
 */
protected String setUpdateStmtParameter (PreparedStatement updateStmt) throws DBE_Exception {
// The order must match the update statement: status at position 1, key at position 2. The returned
// text joins what sqlParameter gives for each one.
StringBuffer strBufParameter = new StringBuffer();
int iState = 1;

	strBufParameter.append(DBTool.sqlParameter(updateStmt,
			                                   iState,
			                                   this.status));
	iState = iState + 1;
	strBufParameter.append(DBTool.sqlParameter(updateStmt,
									           iState,
									           (Long) this.dbKey));
	return strBufParameter.toString();
} // setUpdateStmtParameter


/**
 * Gets the processExecutionEntry
 * @param processExeResultSet
 * @return Returns a DBE_ProcessExecution
 * @throws DBE_Exception
 */
protected DBEntity constructFromResultSet(ResultSet processExeResultSet) throws DBE_Exception {
// Builds a new entity from the current row and does not move the cursor. The row must supply
// PL_ID, P_ID, P_NAME, P_PG_ID, PG_NAME, PL_STARTTS, PL_STOPTS and PL_STATUS.
DBE_ProcessExecution processExecutionEntry= null;
	
	processExecutionEntry= new DBE_ProcessExecution(this.schemaName);
	processExecutionEntry.setDbKey(DBTool.getLong(processExeResultSet,
	                                             "PL_ID"));
	processExecutionEntry.setProcessId(DBTool.getLong(processExeResultSet,
		                                              "P_ID"));
	processExecutionEntry.setProcessName(DBTool.getString(processExeResultSet,
                                                          "P_NAME"));
	processExecutionEntry.setGroupId(DBTool.getLong(processExeResultSet,
                                                    "P_PG_ID"));
	processExecutionEntry.setGroupName(DBTool.getString(processExeResultSet,
                                                        "PG_NAME"));
	processExecutionEntry.setStart(DBTool.getFormattedTimestampString(processExeResultSet,
	                                              "PL_STARTTS"));
	processExecutionEntry.setStop(DBTool.getFormattedTimestampString(processExeResultSet,
                                                 "PL_STOPTS"));
	processExecutionEntry.setStatus(DBTool.getString(processExeResultSet,
	                                                 "PL_STATUS"));
	return processExecutionEntry;
} // constructFromResultSet

} //DBE_ProcessExecution
