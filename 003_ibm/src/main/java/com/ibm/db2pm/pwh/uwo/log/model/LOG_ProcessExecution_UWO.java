package com.ibm.db2pm.pwh.uwo.log.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.log.db.DBE_ProcessExecution;
import com.ibm.db2pm.pwh.log.db.DBE_StepExecution;
import com.ibm.db2pm.pwh.log.db.LOG_DB_Query;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.log.model.LOG_ProcessExecution;
import com.ibm.db2pm.pwh.log.model.LOG_StepExecution;
import com.ibm.db2pm.pwh.log.model.LOG_SuperModel;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * This class represents exactly one process execution within the
 * model (MVC).
 */
public class LOG_ProcessExecution_UWO extends LOG_ProcessExecution {
	
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n";

	/* *************************************************** */
	/* constructor - DB entity is given as super class	--- */
	/* *************************************************** */
	public LOG_ProcessExecution_UWO(
				LOG_SuperModel model, 
				Object ld_parent, 
				DBE_ProcessExecution dbeProcessExecution) throws LOG_Exception {
		
		super (model, ld_parent, dbeProcessExecution);
		
	} // LOG_ProcessExecution_UWO (DBE entity as parameter)
	
	protected LOG_StepExecution getLogStepExecution (
			DBE_StepExecution dbeStepExecution) throws LOG_Exception {
		// This factory override makes every step execution of this process a UWO step, and those
		// steps in turn create UWO output data sets.
		return new LOG_StepExecution_UWO (this.model, this, dbeStepExecution);
	}
	
	/**
	 * Runs the step execution's query.
	 */
	protected DBQuery queryStepExecution () throws
		DBE_Exception, 
		SQLException	 {	

		// Stays null until a connection is taken, so the catch block releases only a connection
		// that was actually obtained.
		Connection conn = null;
		
		try {
			
			/* ******************************************** */
			/* create a connection for this unit of work	--- */
			/* ******************************************** */
			conn = this.model.getConnection();

			/* ****************************** */
			/* create the DB query	--- */
			/* ****************************** */
			DBQuery dbqStepExecution = new DBQuery();
			// The query text is built for this schema and takes the process key as its single
			// parameter.
			dbqStepExecution.setQueryText (
									LOG_DB_Query.getQueryStepExecutionUwo(this.model.getSchemaNameDB2PM()));
			dbqStepExecution.setConnection (conn);	
			
			/* ********************************************* */
			/* define the DBE to be filled by this query	--- */
			/* ********************************************* */
			DBE_StepExecution dbeStepExecution =
								new DBE_StepExecution (this.model.getSchemaNameDB2PM());
			
			/* ******************************* */
			/* run the query for an array of step executions	--- */
			/* ******************************* */
			Object[] arrayParam = {
				(Long) this.dbKey
					};
			// The parameter order must match the placeholders in the UWO step-execution query. The
			// cast means dbKey must hold a Long or null.
			dbqStepExecution.execute(dbeStepExecution, arrayParam);
			
			/* ********************** */
			/* roll back, free connection	--- */
			/* ********************** */
			JDBCUtilities.rollback (conn); // return any locks back to the database server	
			// Released right after the rollback. The connection is returned to the model on both
			// the success and the error path.
			this.model.releaseConnection(conn);
			conn = null;		
	
			/* ******************** */
			/* return the query  	---	*/
			/* ******************** */
			return dbqStepExecution;
			
		} // try: free connection
		catch (Exception e_queryStepExecutionDataSets) {
			
			/* ************************* */
			/* free database connection	--- */
			/* ************************* */
			if (conn != null) {
				try {
					JDBCUtilities.rollback (conn); // rollback errors are ignored on error path
				} catch (Exception e_ignore) {}
				this.model.releaseConnection(conn);
				conn = null;
			} //if: database connection was established	
			
			/* ******************* */
			/* rethrow an error	--- */
			/* ******************* */
			if (e_queryStepExecutionDataSets instanceof DBE_Exception) {
				throw (DBE_Exception) e_queryStepExecutionDataSets;	
			} // if: DBQuery exception thrown
			if (e_queryStepExecutionDataSets instanceof SQLException) {
				throw (SQLException) e_queryStepExecutionDataSets;	
			} // if: DBQuery exception thrown
			// Anything other than DBE_Exception or SQLException is wrapped with an empty message,
			// which keeps the declared throws clause.
			throw new DBE_Exception (e_queryStepExecutionDataSets, "");	 //$NON-NLS-1$
						
		} // catch: all exceptions thrown
		
	} // queryStepExecution	

} // LOG_ProcessExecution_UWO
