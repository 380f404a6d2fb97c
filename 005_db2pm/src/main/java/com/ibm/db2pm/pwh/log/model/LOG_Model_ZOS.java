package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.log.db.DBE_ProcessExecution;
import com.ibm.db2pm.pwh.model.ParentModel;

import java.util.Hashtable;

//*****************************************************************************
// CLASS
//*****************************************************************************
public class LOG_Model_ZOS
	extends LOG_Model {

	private static final String COPYRIGHT =
		"(C) Copyright Acme Software 1985, 2002.\n";

//*****************************************************************************
// PROTECTED CONSTRUCTOR
//*****************************************************************************

	/**
	 * The protected constructor with database access.
	 *
	 * @throws DBE_Exception Database exception occurred
	 * @throws LOG_Exception Superclass exception occurred
	 */
	protected LOG_Model_ZOS(ParentModel parentModel)
		throws
			DBE_Exception,
			LOG_Exception {

		super(parentModel);
	}

//*****************************************************************************
// PUBLIC CONSTRUCTOR
//*****************************************************************************

	/**
	 * The constructor with database access.
	 *
	 * @throws DBE_Exception Database exception occurred
	 * @throws LOG_Exception Superclass exception occurred
	 */
	public LOG_Model_ZOS(
		ParentModel parentModel,
		Hashtable confObjectTable,
		Hashtable confDbKeyTable)
		throws
			DBE_Exception,
			LOG_Exception {

		super(parentModel, confObjectTable, confDbKeyTable);

	}

//*****************************************************************************
// PROTECTED METHODS
//*****************************************************************************


	/**
	 * Creates an instance of LOG_ProcessExecutionProgress_ZOS.
	 *
	 * @param  	Long dbKey			The key of the db entry.
	 * @return						Instance of LOG_ProcessExecutionProgress_ZOS
	 *
	 * @throws LOG_Exception 
	 */
	protected LOG_ProcessExecutionProgress createLogProcessExecutionProgress(Long dbKey) throws LOG_Exception {

		// dbKey is the database key of the process execution, as passed by
		// getProcessExecutionProgressModel.
		return new LOG_ProcessExecutionProgress_ZOS(dbKey); 

	}

	/**
	 * This method should return the specific log execution type.
	 *
	 * @param  	Object influencer	The parent object of an log execution.
	 * @param 	dbProcessExecution 	The database object.
	 * @return 						Specific process execution object.
	 *
	 * @throws LOG_Exception 
	 */
	protected LOG_ProcessExecution getLogProcessExecution(
		Object influencer,
		DBE_ProcessExecution dbProcessExecution)
		throws LOG_Exception {

		// The model is passed as owner. influencer may be a configuration object, the model
		// itself, or null.
		LOG_ProcessExecution_ZOS logProcessExecution = null;

		// Create new LOG_ProcessExecution entry
		logProcessExecution =
			new LOG_ProcessExecution_ZOS(this, influencer, dbProcessExecution);
		// Return the entry
		return logProcessExecution;
	}

	/**
	 * Intialize unique values
	 */
	protected void initialize() {
		// Called from the LOG_Model constructor before this class's constructor body runs, when
		// only parentModel is set. The key differs per user and subsystem, so each keeps its own
		// saved filter. For example, user U1 and subsystem S1 give PWH.LOG.LOG_Model_ZOS.U1.S1.
		processExecutionFilterPersitencyKey = new StringBuffer("PWH.LOG.LOG_Model_ZOS.")
												.append(getUserId())
												.append(".")
												.append(getSubsystem())
												.toString();
	}
} //LOG_Model_ZOS
