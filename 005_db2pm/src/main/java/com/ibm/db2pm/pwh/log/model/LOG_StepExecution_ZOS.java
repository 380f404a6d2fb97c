/*
 * Supplies the z/OS variants for the step execution base: the data set table to read, the output
 * data set type to build, and the folder label for the tree.
 */
package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.log.db.DBE_LogDataSet;
import com.ibm.db2pm.pwh.log.db.DBE_StepExecution;
import com.ibm.db2pm.pwh.log.db.DBT_LogDataSet_ZOS;
import com.ibm.db2pm.pwh.log.view.LOG_NLS_CONST;

import java.util.Vector;

public class LOG_StepExecution_ZOS extends LOG_StepExecution {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

	protected String start = null;
	protected String stop = null;
	protected String status = null;
	protected String stepName = null;
	protected Vector vectorOutputDataSet = null;
	
	public LOG_StepExecution_ZOS(LOG_SuperModel logModel,
								 Object parentObject,
								 DBE_StepExecution dbeStepExecution)
		throws LOG_Exception 
	{
		super(logModel, parentObject, dbeStepExecution);
		assignFromDBE(dbeStepExecution);
		// Sets the folder label that the base class leaves null; getModelTree uses it for the
		// output data set node.
		nlsStrFolderOutputDataSet = LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_NAVIGATOR_TREE_FOLDER_DS_NAME;
	}
	
	protected DBTable getLogDataSetTable() throws DBE_Exception {
		
		// Passes this step's database key, set by assignFromDBE, together with the model's
		// connection and user id.
		return new DBT_LogDataSet_ZOS(model.getConnection(), model.getUserId(), dbKey);
	}
	
	/**
	 * getLogOutputDataSet factory method.
	 * 
	 * @param dbeOutputDataSet the output data set read from the database
	 * @return LOG_OutputDataSet
	 */	
	protected LOG_OutputDataSet getLogOutputDataSet(DBE_LogDataSet dbeOutputDataSet)
		throws LOG_Exception 
	{
		// Passes this step as the parent of each new data set.
		return new LOG_OutputDataSet_ZOS(model, this, dbeOutputDataSet);
	}

	public String toString() {

		String temp = "*** LOG_StepExecution_ZOS ---\n" + super.toString() + "--- LOG_StepExecution_ZOS ***\n";
		return temp;
	}
}
