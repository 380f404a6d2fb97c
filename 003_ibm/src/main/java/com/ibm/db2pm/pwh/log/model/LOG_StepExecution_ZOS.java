/*
 * Extends the generic step-execution model with ten trace-collection fields (buffer values, trace
 * start and stop, counters and a status) read from a DBE_StepExecution record. The constructor
 * runs the parent constructor, then assignFromDBE, which lets the parent copy its own fields
 * before copying these ten; assignToDBE writes them back in the same order. assignToGUI adds extra
 * detail for steps named CRD. Data-set index lookups use the getQueryDataSetIndexZos query and a
 * DBE_LogDataSet iterator, both built with the model's DB2PM schema name.
 */
package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.framework.db.log.DBE_DataSetIndex;
import com.ibm.db2pm.pwh.log.control.GUI_StepLog;
import com.ibm.db2pm.pwh.log.db.DBE_LogDataSet;
import com.ibm.db2pm.pwh.log.db.DBE_StepExecution;
import com.ibm.db2pm.pwh.log.db.LOG_DB_Query;
import com.ibm.db2pm.pwh.log.view.LOG_NLS_CONST;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.util.Hashtable;
import java.util.Vector;

public class LOG_StepExecution_ZOS extends LOG_StepExecution {


  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";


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

	public LOG_StepExecution_ZOS(LOG_SuperModel aModel, Object aParent, DBE_StepExecution aDbeStepExecution) throws LOG_Exception {
		super(aModel, aParent, aDbeStepExecution);
		// Runs after the parent constructor so the ten fields below get filled; because this
		// method calls super.assignFromDBE first, the parent's fields are copied again here.
		assignFromDBE(aDbeStepExecution);
		// Replaces the navigator folder label that the parent uses for output data sets.
		this.nlsStrFolderOutputDataSet = LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_NAVIGATOR_TREE_FOLDER_DS_NAME;
	}
	
	/**
	 * Factory hook that wraps each index record as a LOG_OutputDataSet_ZOS; the cast throws
	 * ClassCastException unless the record is a DBE_LogDataSet, such as the ones
	 * getQueryIteratorDataSetIndex creates.
	 */
	protected LOG_OutputDataSet getLogOutputDataSet(DBE_DataSetIndex aDbDataSetIndex) throws LOG_Exception {
		return new LOG_OutputDataSet_ZOS(this.model, this,(DBE_LogDataSet)aDbDataSetIndex);
	}

	public String toString() {
		// Brackets the parent's text between begin and end markers, each followed by the PWH
		// newline string.
		return new StringBuilder("*** LOG_StepExecution_ZOS ---").append(PWH_CONST.PWH_NL_STR)
		.append(super.toString())
		.append("--- LOG_StepExecution_ZOS ***").append(PWH_CONST.PWH_NL_STR).toString();
	}

	protected void assignFromDBE(DBE_StepExecution aDbeStepExecution) {
		// The parent copies its fields first, then this subclass adds the ten fields it declares.
		super.assignFromDBE(aDbeStepExecution);
		this.opBuffer		    = aDbeStepExecution.getOpBuffer();
		this.bufferSize			= aDbeStepExecution.getBufferSize();
		this.traceStart			= aDbeStepExecution.getTraceStart();
		this.traceStop			= aDbeStepExecution.getTraceStop();
		this.ifcidsRead			= aDbeStepExecution.getIfcidsRead();
		this.recordsLost		= aDbeStepExecution.getRecordsLost();
		this.recordsWritten		= aDbeStepExecution.getRecordsWritten();
		this.bytesWritten		= aDbeStepExecution.getBytesWritten();
		this.bufferOverflows	= aDbeStepExecution.getBufferOverflows();
		this.crdStatus		    = aDbeStepExecution.getCrdStatus();
	}	
	

	protected void assignToDBE(DBE_StepExecution aDbeStepExecution) {
		// Mirrors assignFromDBE: the parent writes its fields, then the same ten fields go back to
		// the record.
		super.assignToDBE(aDbeStepExecution);
		aDbeStepExecution.setOpBuffer(this.opBuffer);
		aDbeStepExecution.setBufferSize(this.bufferSize);
		aDbeStepExecution.setTraceStart(this.traceStart);
		aDbeStepExecution.setTraceStop(this.traceStop);
		aDbeStepExecution.setIfcidsRead(this.ifcidsRead);
		aDbeStepExecution.setRecordsLost(this.recordsLost);
		aDbeStepExecution.setRecordsWritten(this.recordsWritten);
		aDbeStepExecution.setBytesWritten(this.bytesWritten);
		aDbeStepExecution.setBufferOverflows(this.bufferOverflows);
		aDbeStepExecution.setCrdStatus(this.crdStatus);
	}	
	
	public void assignToGUI(GUI_StepLog aGUI_StepLog) {
		super.assignToGUI(aGUI_StepLog);
		// The stoppable flag is set for any step named CRD in any letter case, even when no detail
		// rows follow.
		if ("CRD".equalsIgnoreCase(stepName)) {
			aGUI_StepLog.setCharacter("SL_STOPPABLE",GUI_StepLog.SL_STOPPABLE_YES);
			}
		// Detail rows are built only for a CRD step with an opBuffer value; a CRD step with a null
		// opBuffer keeps the flag but gets no SL_CRDS_DETAIL vector.
		if (!("CRD".equalsIgnoreCase(stepName)) || opBuffer == null) {return;}
		Vector vectorCrdStepDetails = new Vector(10);
		// Ten label/value rows in fixed display order; null values become "" because Hashtable
		// rejects null values and put would throw NullPointerException.
		Object[][] arrayKeyValuePair = new Object[][] {
		{LOG_NLS_CONST.STEP_EXECUTION_LABEL_CRDS_OPBUFFER, (opBuffer == null) ? "" : opBuffer},
		{LOG_NLS_CONST.STEP_EXECUTION_LABEL_CRDS_BUFSIZE, (bufferSize == null) ? "" : bufferSize},
		{LOG_NLS_CONST.STEP_EXECUTION_LABEL_CRDS_TRACESTART, (traceStart == null) ? "" : traceStart},
		{LOG_NLS_CONST.STEP_EXECUTION_LABEL_CRDS_TRACESTOP,  (traceStop == null) ? "" : traceStop},
		{LOG_NLS_CONST.STEP_EXECUTION_LABEL_CRDS_IFCIDS_READ,(ifcidsRead == null) ? "" : ifcidsRead},
		{LOG_NLS_CONST.STEP_EXECUTION_LABEL_CRDS_REC_LOST,  (recordsLost == null) ? "" : recordsLost},
		{LOG_NLS_CONST.STEP_EXECUTION_LABEL_CRDS_REC_WRITTEN,(recordsWritten == null) ? "" : recordsWritten},
		{LOG_NLS_CONST.STEP_EXECUTION_LABEL_CRDS_BYTES_WRITTEN,(bytesWritten == null) ? "" : bytesWritten},
		{LOG_NLS_CONST.STEP_EXECUTION_LABEL_CRDS_BUF_OVERFLOWS,(bufferOverflows == null) ? "" : bufferOverflows},
		{LOG_NLS_CONST.STEP_EXECUTION_LABEL_CRDS_STATUS, (crdStatus == null) ? "" : crdStatus}
		};
		for (int i=0; i < arrayKeyValuePair.length; i++) {
			// Each row becomes its own two-entry table, e.g. recordsLost = 3 gives SL_DETAIL_KEY =
			// the lost-records label and SL_DETAIL_VALUE = 3.
			Hashtable tableKeyValue = new Hashtable(2);
			tableKeyValue.put("SL_DETAIL_KEY",arrayKeyValuePair[i][0]);
			tableKeyValue.put("SL_DETAIL_VALUE",arrayKeyValuePair[i][1]);
			vectorCrdStepDetails.add(tableKeyValue);
		}
		// Hands the GUI all ten rows at once under the SL_CRDS_DETAIL key.
		aGUI_StepLog.setVector("SL_CRDS_DETAIL",vectorCrdStepDetails);
	}


	/**
	 * returns the data base query used to get the data set index references 
	 * @return String the sql query statement 
	 */
	protected String getQueryDataSetIndex() {
		return LOG_DB_Query.getQueryDataSetIndexZos(this.model.getSchemaNameDB2PM());
	}
	/**
	 * retrieve an iterator to read the data set index records
	 * @return DBE_DataSetIndex the iterator for the data set index records
	 */
		protected DBE_DataSetIndex getQueryIteratorDataSetIndex() {
			return new DBE_LogDataSet(this.model.getSchemaNameDB2PM());
		}

}
