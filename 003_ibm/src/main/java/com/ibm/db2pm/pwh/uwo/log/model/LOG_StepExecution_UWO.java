package com.ibm.db2pm.pwh.uwo.log.model;

import com.ibm.db2pm.pwh.framework.db.log.DBE_DataSetIndex;
import com.ibm.db2pm.pwh.log.control.GUI_StepLog;
import com.ibm.db2pm.pwh.log.db.DBE_StepExecution;
import com.ibm.db2pm.pwh.log.db.LOG_DB_Query;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.log.model.LOG_OutputDataSet;
import com.ibm.db2pm.pwh.log.model.LOG_StepExecution;
import com.ibm.db2pm.pwh.log.model.LOG_SuperModel;
import com.ibm.db2pm.pwh.log.view.LOG_NLS_CONST;
import com.ibm.db2pm.pwh.uwo.log.db.DBE_DataSetIndex_UWO;

/**
 * UWO variant of a step execution. It supplies UWO queries and creates UWO data-set objects for
 * the base class.
 */
public class LOG_StepExecution_UWO extends LOG_StepExecution {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

	/* ***************************************** */
	/* constructor - DB entity is given as super class	--- */
	/* ***************************************** */
	public LOG_StepExecution_UWO (
				LOG_SuperModel model, 
				Object ld_parent, 
				DBE_StepExecution dbeStepExecution) throws LOG_Exception {
		
		super (model, ld_parent, dbeStepExecution);
		// Must come after super so that it replaces the folder label the base constructor may have
		// set.
		this.nlsStrFolderOutputDataSet = LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_NAVIGATOR_TREE_FOLDER_DS_NAME_UWO;

	} // LOG_StepExecution_UWO (DBE entity as parameter)
	
	protected LOG_OutputDataSet getLogOutputDataSet (
			DBE_DataSetIndex dbeDataSetIndex) throws LOG_Exception {
		// The cast only holds because getQueryIteratorDataSetIndex hands out DBE_DataSetIndex_UWO
		// instances.
		return new LOG_OutputDataSet_UWO (this.model, this, (DBE_DataSetIndex_UWO) dbeDataSetIndex);
	}
	
	/**
	 * UWO: query text for the data set index
	 */
	protected String getQueryDataSetIndex () {
		return LOG_DB_Query.getQueryDataSetIndexUwo(this.model.getSchemaNameDB2PM());
	}
	
	/**
	 * UWO: "CRD" is certainly a step with the capability of stopping process execution
	 * In any other case no hint / clue can be determined through this method.
	 */
	public void assignToGUI(GUI_StepLog guiStepLog) {
		super.assignToGUI(guiStepLog);
		// Compared case-insensitively. Only YES is ever set here, so other steps keep whatever the
		// superclass assigned.
		if ("CRD".equalsIgnoreCase(this.stepName)) { //$NON-NLS-1$
			guiStepLog.setCharacter("SL_STOPPABLE", GUI_StepLog.SL_STOPPABLE_YES); //$NON-NLS-1$
		}
	}
	
	/**
	 * UWO: returns a new DBE_DataSetIndex_UWO used when iterating
	 * data set indexes.
	 */
	protected DBE_DataSetIndex getQueryIteratorDataSetIndex() {
		// The iterator uses this instance to build each row, which is why every index entry
		// arrives as the UWO type.
		return new DBE_DataSetIndex_UWO (this.model.getSchemaNameDB2PM());
	}	

} // LOG_StepExecution_UWO
