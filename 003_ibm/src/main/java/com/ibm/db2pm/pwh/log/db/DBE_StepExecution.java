package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBEntity;
import com.ibm.db2pm.pwh.db.DBQueryIterator;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.framework.db.log.DBC_DataSetIndex;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * This object represents one complete step execution record.
 */
public class DBE_StepExecution extends DBEntity implements DBC_StepLog,
														   DBC_Step,
														   DBC_DataSetIndex,
                                                           DBQueryIterator {
/**
 * Start, stop, status and name come from the SL_ and S_ columns. Buffer and trace values come from
 * the CRDS_ columns. All of them are set only through constructFromResultSet or the setters.
 */
protected String start = null;
protected String stop = null;
protected String status = null;
protected String stepName = null;
protected Character globalScope = null;
protected Short opBuffer = null;
protected Short bufferSize = null;
protected String traceStart = null;
protected String traceStop = null;
protected Integer ifcidsRead = null;
protected Integer recordsLost = null;
protected Integer recordsWritten = null;
protected Integer bytesWritten = null;
protected Integer bufferOverflows = null;
protected String crdStatus = null;

/**
 * Description: Constructor
 * @param newSchema
 */
public DBE_StepExecution(String newSchema) {
    super(newSchema);
}

/**
 * Constructor for the schema DB2PM.
 */
public DBE_StepExecution() {
  super();
}

/**
 * Gets the stepStart
 * @return Returns a String
 */
public String getStart() {
    return this.start;
}

/**
 * Gets the stepStatus
 * @return Returns a String
 */
public String getStatus() {
    return this.status;
}

/**
 * Gets the stepName
 * @return Returns a String
 */
public String getStepName() {

    return this.stepName;
}

/**
 * Gets the stepStop
 * @return Returns a String
 */
public String getStop() {
    return this.stop;
}

/**
 * Sets the stepStart
 * @param newStart The stepStart to set
 */
public void setStart(String newStart) {
    this.start = newStart;
}

/**
 * Sets the stepStatus
 * @param newStatus The stepStatus to set
 */
public void setStatus(String newStatus) {
    this.status = newStatus;
}

/**
 * Sets the stepName
 * @param newStepName The stepName to set
 */
public void setStepName(String newStepName) {
    this.stepName = newStepName;
}

/**
 * Sets the stepStop
 * @param newStop The stepStop to set
 */
public void setStop(String newStop) {
    this.stop = newStop;
}

/**
 * Gets a human readable string of the state of the requested attributes.
 * @return A String
 */
public String toString() {
// Only the key, name, timestamps and status are listed. The CRDS_ values are not. The header has
// no trailing newline, so SL_ID follows it on the same line.
StringBuffer strBufResult = new StringBuffer(PWH_CONST.PWH_NL_STR + "*** " + "DBE_StepExecution" + " ---");

    strBufResult.append("SL_ID" + " = " + this.dbKey + PWH_CONST.PWH_NL_STR);
    strBufResult.append("S_NAME" + " = " + this.stepName + PWH_CONST.PWH_NL_STR);
    strBufResult.append("SL_STARTTS" + " = " + this.start + PWH_CONST.PWH_NL_STR);
    strBufResult.append("SL_STOPTS" + " = " + this.stop + PWH_CONST.PWH_NL_STR);
    strBufResult.append("SL_STATUS" + " = " + this.status + PWH_CONST.PWH_NL_STR);

    strBufResult.append("---" + " " + "DBE_StepExecution" + " " + "***" + PWH_CONST.PWH_NL_STR);

    return strBufResult.toString();
} // toString

/**
 * Gets the updateStmtSqlText
 * @return Returns a String
 * @throws DBE_Exception
 */
protected String getUpdateStmtSqlText() throws DBE_Exception {

    return LOG_DB_DML.getStepExecutionUpdate(this.schemaName);
} // getUpdateStmtSqlText

/**
 * Sets the stmtParameter
 * @param updateStmt
 * @return Returns a String
 * @throws DBE_Exception
 */
protected String setUpdateStmtParameter (PreparedStatement updateStmt) throws DBE_Exception {
	// The order must match the update statement: status at position 1, key at position 2. Only the
	// status is written. Every other field is left as stored.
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
 * Builds a step execution entry from the current result set row.
 */
protected DBEntity constructFromResultSet(ResultSet rs) throws DBE_Exception {

	// Builds a new entity from the current row and does not move the cursor. The row must contain
	// all SL_, S_NAME and CRDS_ columns read here. globalScope is not set from the row.
	DBE_StepExecution stepExecutionEntry  = null;
    stepExecutionEntry = new DBE_StepExecution(this.schemaName);
    stepExecutionEntry.setDbKey(DBTool.getLong(rs,
                                                   "SL_ID"));
    stepExecutionEntry.setStepName(DBTool.getString(rs,
                                                    "S_NAME"));
    stepExecutionEntry.setStart(DBTool.getFormattedTimestampString(rs,
                                                "SL_STARTTS"));
    stepExecutionEntry.setStop(DBTool.getFormattedTimestampString(rs,
                                                "SL_STOPTS"));
	stepExecutionEntry.setStatus(DBTool.getString(rs,
                                                  "SL_STATUS"));
	stepExecutionEntry.setOpBuffer(DBTool.getShort(rs,
			                                       "CRDS_OPBUFFER"));
	stepExecutionEntry.setBufferSize(DBTool.getShort(rs,
	                                                 "CRDS_BUFSIZE"));
    stepExecutionEntry.setTraceStart(DBTool.getString(rs,																																										 "CRDS_TRACESTART")); 
    stepExecutionEntry.setTraceStop(DBTool.getString(rs,
			                                         "CRDS_TRACESTOP"));
    stepExecutionEntry.setIfcidsRead(DBTool.getInteger(rs,
			                                           "CRDS_IFCIDS_READ"));
    stepExecutionEntry.setRecordsLost(DBTool.getInteger(rs,
	                                                    "CRDS_REC_LOST"));
    stepExecutionEntry.setRecordsWritten(DBTool.getInteger(rs,
			                                               "CRDS_REC_WRITTEN"));
    stepExecutionEntry.setBytesWritten(DBTool.getInteger(rs,
			                                             "CRDS_BYTES_WRITTEN"));
    stepExecutionEntry.setBufferOverflows(DBTool.getInteger(rs,
			                                                "CRDS_BUF_OVERFLOWS"));
    stepExecutionEntry.setCrdStatus(DBTool.getString(rs,
			                                             "CRDS_STATUS"));
	return stepExecutionEntry;
}

/**
 * @return Returns the bufferOverflows.
 */
public Integer getBufferOverflows() {
	return this.bufferOverflows;
}
/**
 * @return Returns the bufferSize.
 */
public Short getBufferSize() {
	return this.bufferSize;
}
/**
 * @return Returns the bytesWritten.
 */
public Integer getBytesWritten() {
	return this.bytesWritten;
}
/**
 * @return Returns the crdStatus.
 */
public String getCrdStatus() {
	return this.crdStatus;
}
/**
 * @return Returns the ifcidsRead.
 */
public Integer getIfcidsRead() {
	return this.ifcidsRead;
}
/**
 * @return Returns the opBuffer.
 */
public Short getOpBuffer() {
	return this.opBuffer;
}
/**
 * @return Returns the recordsLost.
 */
public Integer getRecordsLost() {
	return this.recordsLost;
}
/**
 * @return Returns the recordsWritten.
 */
public Integer getRecordsWritten() {
	return this.recordsWritten;
}

/**
 * @return Returns the traceStart.
 */
public String getTraceStart() {
	return this.traceStart;
}
/**
 * @return Returns the traceStop.
 */
public String getTraceStop() {
	return this.traceStop;
}
/**
 * @param newBufferOverflows The bufferOverflows to set.
 */
public void setBufferOverflows(Integer newBufferOverflows) {
	this.bufferOverflows = newBufferOverflows;
}
/**
 * @param newBufferSize The bufferSize to set.
 */
public void setBufferSize(Short newBufferSize) {
	this.bufferSize = newBufferSize;
}
/**
 * @param newBytesWritten The bytesWritten to set.
 */
public void setBytesWritten(Integer newBytesWritten) {
	this.bytesWritten = newBytesWritten;
}
/**
 * @param newCrdStatus The crdStatus to set.
 */
public void setCrdStatus(String newCrdStatus) {
	this.crdStatus = newCrdStatus;
}
/**
 * @param newIfcidsRead The ifcidsRead to set.
 */
public void setIfcidsRead(Integer newIfcidsRead) {
	this.ifcidsRead = newIfcidsRead;
}
/**
 * @param newOpBuffer The opBuffer to set.
 */
public void setOpBuffer(Short newOpBuffer) {
	this.opBuffer = newOpBuffer;
}
/**
 * @param newRecordsLost The recordsLost to set.
 */
public void setRecordsLost(Integer newRecordsLost) {
	this.recordsLost = newRecordsLost;
}
/**
 * @param newRecordsWritten The recordsWritten to set.
 */
public void setRecordsWritten(Integer newRecordsWritten) {
	this.recordsWritten = newRecordsWritten;
}


/**
 * @param newTraceStart The traceStart to set.
 */
public void setTraceStart(String newTraceStart) {
	this.traceStart = newTraceStart;
}
/**
 * @param newTraceStop The traceStop to set.
 */
public void setTraceStop(String newTraceStop) {
	this.traceStop = newTraceStop;
}

/**
 * @return the globalScope
 */
public Character getGlobalScope() {
	return this.globalScope;
}

/**
 * Deletes all output dataset entries this step used to produce.
 * @param con The connection to be used.
 * @return Nothing.
 * @throws DBE_Exception.
 */
public void deleteOutputDatasets(Connection con) throws DBE_Exception {
	// Deletes the output data set entries of this step execution, keyed by dbKey. The key must not
	// be null. No commit is done here, so the caller's transaction decides whether the delete is
	// kept.
	StringBuffer strBufDetail = new StringBuffer("DBE_StepExecution.deleteOutputDatasets: ");
	PreparedStatement deleteStmt = null;
	String stmtText = null;

	try {
		// sanity check
		checkDbKeyForNull();
		
		stmtText = LOG_DB_DML.getDeleteDatasetsStmt(this.schemaName);
		// The detail names the statement until the prepare succeeds. Then it is replaced by the
		// bound parameter text.
		strBufDetail.append(new StringBuilder("unable to prepare statement ").append(stmtText).toString());
		deleteStmt = con.prepareStatement(stmtText);
		
		strBufDetail = new StringBuffer("DBE_StepExecution.deleteOutputDatasets: ");
		strBufDetail.append(DBTool.sqlParameter(deleteStmt,
											    1,
											    ((Long) this.dbKey)));
		
		//
		// execute statement
		//
		deleteStmt.executeUpdate();
		
		//
		// clean up
		//
		deleteStmt.close();
		deleteStmt = null;

	} catch (Exception e_update) {
		//
		// clean up - exception case
		//
		try {
			// A close error is ignored so the first exception is reported. A DBE_Exception is
			// rethrown as is. Anything else is wrapped with the current detail text.
			if(deleteStmt != null) deleteStmt.close(); 
			} catch (Exception e) {} // ignore

        //
        // error handling
        //
		if(e_update instanceof DBE_Exception)
			  throw (DBE_Exception) e_update;
		else throw new DBE_Exception(e_update, strBufDetail.toString());
	} // catch all
} // deleteOutputDatasets

} //DBE_StepExecution
