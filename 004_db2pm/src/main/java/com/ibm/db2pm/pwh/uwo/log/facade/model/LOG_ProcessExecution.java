package com.ibm.db2pm.pwh.uwo.log.facade.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.framework.control.facade.PWHProcessStatus;
import com.ibm.db2pm.pwh.framework.control.facade.PWHStepStatus;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_Process;
import com.ibm.db2pm.pwh.uwo.conf.db.DBE_ProcessGroup;
import com.ibm.db2pm.pwh.uwo.log.db.DBE_LoadLog;
import com.ibm.db2pm.pwh.uwo.log.db.DBE_ProcessExecution;
import com.ibm.db2pm.pwh.uwo.log.db.DBE_StepExecution;
import com.ibm.db2pm.pwh.uwo.log.db.DBT_StepExecution;
import com.ibm.db2pm.pwh.uwo.log.facade.db.DBT_ProcessExecution;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Facade model of one execution of a process and its step executions. All database access uses the
 * single connection given at construction. The public methods that read or change state are
 * synchronized on this object.
 */
public class LOG_ProcessExecution {

    private static final String COPYRIGHT = "(C) Copyright Example Company 1985, 2002.\n";
	
	protected Connection connection = null;
	
	protected Long processExecutionId = null;
	protected Long processId = null;
	protected Long groupId = null;
	protected String groupName = null;
	protected String processName = null;
	protected String start = null;
	protected String stop = null;
	protected String status = null;
	protected Vector vectorStepExecution = null;
	protected PWHProcessStatus lastProcessStatus = null;
	
	/**
	 * Only the process id is known at this point. Call initialize() before the other methods,
	 * because processExecutionId stays null until then.
	 */
	public LOG_ProcessExecution(Connection connection, Long processId) {
		super();
		this.processId = processId;
		this.connection = connection;
		vectorStepExecution = new Vector(16, 8);
	}
	
	protected void assignFromDBE(DBE_ProcessExecution processExecution) {
		processExecutionId = (Long)processExecution.getDbKey();
		processId = processExecution.getProcessId();
		groupId = processExecution.getGroupId();
		groupName = processExecution.getGroupName();
		processName = processExecution.getProcessName();
		start = processExecution.getStart();
		stop = processExecution.getStop();
		status = processExecution.getStatus();
	}
	/**
	 * Only key, group and status are written. An update through this object therefore changes only
	 * those columns.
	 */
	protected void assignToDBE(DBE_ProcessExecution processExecution) {
		processExecution.setDbKey(processExecutionId);
		processExecution.setGroupId(groupId);
		processExecution.setStatus(status);
	}
	/**
	 * The update runs before the commit, so a failed update throws before anything is committed.
	 * The local status is then reloaded from the updated DBE object.
	 */
	public synchronized void cancelProcess() throws DBE_Exception {
		status = "CANCEL";
		DBE_ProcessExecution destination = new DBE_ProcessExecution();
		assignToDBE(destination);
		destination.update(connection);
		status = destination.getStatus();
		// data base operation succesfully executed
		// now trying to commit changes: 
		// occuring exceptions are reported 
		// but don't influence possible successful result
		try {
			connection.commit();
		}
		catch (Exception exception) {
			if (exception instanceof SQLException) {
				throw new DBE_Exception(exception, "unable to commit cancel of process execution");
			}
		}
	}
	/**
	 * Runs three steps: the optional load log delete, the reset of the process to IN DEFINITION,
	 * and the delete of the process group. Steps 1 and 2 are committed separately. The rollback in
	 * the catch can therefore undo only work done since the last commit, normally the group
	 * delete.
	 */
	public synchronized void deleteProcessGroup(boolean deleteLoadLog) throws DBE_Exception {
		try {
			// 1. delete load log entries if so requested
			if (deleteLoadLog) {
				DBE_LoadLog loadLog = new DBE_LoadLog();
				loadLog.setProcessId(processId);
				loadLog.setProcessLogId(processExecutionId);
				loadLog.delete(connection);
				// loadlog entry successully deleted
				// commit attempt:
				// occuring exceptions are reported 
				// but don't influence possible successful result
				try {
					connection.commit();
				}
				catch (Exception exception) {
					if (exception instanceof SQLException) {
						throw new DBE_Exception(exception, "unable to commit deletion of process");
					}
				}
			}
			// 2. set process status to 'IN DEFINITION'
			DBE_Process process = new DBE_Process();
			process.setDbKey(processId);
			process.setGroupId(groupId);
			process.setName(processName);
			process.setStatus("IN DEFINITION");
			process.update(connection);
			// process status set: 
			// now trying to commit changes: 
			// occuring exceptions are reported 
			// but don't influence possible successful result
			try {
				connection.commit();
			}
			catch (Exception exception) {
				if (exception instanceof SQLException) {
					throw new DBE_Exception(exception, "unable to commit deletion of process");
				}
			}
			// 3. delete process group
			DBE_ProcessGroup processGroup = new DBE_ProcessGroup();
			processGroup.setDbKey(groupId);
			processGroup.delete(connection);
		}
		catch (Exception exception) {
			// Rollback failures are ignored, so the exception reported is the one that started the
			// rollback.
			try {
				connection.rollback();
			}
			catch (Exception rollbackException) {}
			if (exception instanceof DBE_Exception) {
				throw (DBE_Exception)exception;
			}
			if (exception instanceof SQLException) {
				throw new DBE_Exception(exception, "unable to delete process data");
			}
		}
		// delete action successfully executed
		// final commit:
		// occuring exceptions are reported
		// but do not influence the result
		try {
			connection.commit();
		}
		catch (Exception exception) {
			if (exception instanceof SQLException) {
				throw new DBE_Exception(exception, "unable to commit deletion of process");
			}
		}
	}
	public Connection getConnection() {
		return connection;
	}
	/**
	 * Rereads the process and step statuses on every call. Returns null when the result compares
	 * equal to the one last returned. Otherwise the new result is returned and kept for the next
	 * comparison. Suited to polling.
	 */
	public synchronized PWHProcessStatus getProcessStatus() throws DBE_Exception, LOG_Exception {
		PWHProcessStatus processStatus = new PWHProcessStatus();
		// set actual status values
		refresh();
        processStatus.setName(processName);
		processStatus.setStatus(status);
		// determine status values for step executions
		refreshVectorStepExecution();
		Vector vectorStepStatus = new Vector(vectorStepExecution.size());
		Iterator iterator = vectorStepExecution.iterator();
		while (iterator.hasNext()) {
			LOG_StepExecution nextStepExecution = (LOG_StepExecution)iterator.next();
			PWHStepStatus stepStatus = new PWHStepStatus();
            stepStatus.setName(nextStepExecution.getStepName());
			stepStatus.setStatus(nextStepExecution.getStatus());
			vectorStepStatus.add(stepStatus);
		}
		processStatus.setVectorStepStatus(vectorStepStatus);
		// restrict return of process status to changes ones only
		if (processStatus.compare(lastProcessStatus) == 0) {
			return null;
		}
		// report changed process status
		lastProcessStatus = processStatus;
		return processStatus;
	}
	/**
	 * An empty step list is filled through getProcessStatus(). That call also records the current
	 * status as last reported, so a following getProcessStatus() returns null unless something
	 * changes. Returns the first step whose name equals stepName, or null. A null stepName matches
	 * nothing.
	 */
	protected LOG_StepExecution getStepExecutionByName(String stepName) throws DBE_Exception, LOG_Exception {
		// load step executions if necessary
		if (vectorStepExecution.size() == 0) {
			getProcessStatus();
		}
		LOG_StepExecution foundStepExecution = null;
		Iterator iterator = vectorStepExecution.iterator();
		while (iterator.hasNext()) {
			LOG_StepExecution nextStepExecution = (LOG_StepExecution)iterator.next();
			String nextStepName = nextStepExecution.getStepName();
			if (nextStepName != null && nextStepName.equals(stepName)) {
				return nextStepExecution;
			}
		}
		return foundStepExecution;
	}
	public synchronized void getStepOutput(String stepName, String outputDataSetName, File destinationFile) throws DBE_Exception, LOG_Exception {
		LOG_StepExecution stepExecution = getStepExecutionByName(stepName);
		if (stepExecution != null) {
			// Output data sets are looked up by step name followed directly by data set name. For
			// example, step "LOAD" and data set "SYSPRINT" give "LOADSYSPRINT".
			String outputDataSetId = stepName + outputDataSetName;
			stepExecution.getOutput(outputDataSetId, destinationFile);
		}
	}
	/**
	 * Repeats the query until a process execution row for processId is found. There is no pause
	 * between attempts and no limit, so the call blocks as long as the row is missing. Any failure
	 * ends the loop with a LOG_Exception.
	 */
	public synchronized void initialize() throws LOG_Exception {
		// load process execution data until it is available
		while (processExecutionId == null) {
			try {
				DBTable table = null;
				Iterator iterator = null;
				// load process execution row
				table = new DBT_ProcessExecution(connection, null, processId);
				// Ends the read transaction to release its locks. The rows are then taken from the
				// table object.
				connection.rollback();
				iterator = table.rows();
				if (iterator.hasNext()) {
					DBE_ProcessExecution processExecution = (DBE_ProcessExecution)iterator.next();
					assignFromDBE(processExecution);
				}
			}
			catch (Exception exception) {
				throw new LOG_Exception(exception, "construct facade process execution model");
			}
		}
	}
	/**
	 * This routine updates own status from database 
	 */
	protected void refresh() throws DBE_Exception, LOG_Exception {      
	    // the associated database resources are explicitly freed by rollback
		try {
			DBE_ProcessExecution processExecution 
				= new DBE_ProcessExecution();
			processExecution.setDbKey(processExecutionId);
			processExecution.refresh(connection);
			// finally rollback database changes to free database resources
			connection.rollback();
			assignFromDBE(processExecution);
		}
		catch (Exception exception) {
			if (exception instanceof DBE_Exception) {
				throw (DBE_Exception)exception;
			}
			if (exception instanceof SQLException) {
				throw new DBE_Exception(exception, "refresh process execution: unable to free locked database resources");
			}
			if (exception instanceof LOG_Exception) {
				throw (LOG_Exception)exception;
			}
			throw new LOG_Exception(exception, "refresh process execution: unknown error");
		}
	}
	/**
	 * This routine updates own status from database
	 */
	protected void refreshVectorStepExecution() throws DBE_Exception, LOG_Exception {
		try {
	        Iterator iterator = null;
			DBTable table = null;
			DBE_StepExecution dbeStepExecution = null;
			// remove existing child objects
			while (vectorStepExecution.size() > 0) {
				LOG_StepExecution nextStepExecution 
					= (LOG_StepExecution)vectorStepExecution.firstElement();
				nextStepExecution.removeChilds();
				vectorStepExecution.remove(nextStepExecution);
			}
			// create child step executions
			table = new DBT_StepExecution(connection, null, processExecutionId);
			connection.rollback();
			iterator = table.rows();
			while (iterator.hasNext()) {
				dbeStepExecution = (DBE_StepExecution)iterator.next();
				LOG_StepExecution nextStepExecution 
					= new LOG_StepExecution(dbeStepExecution, this);
				vectorStepExecution.add(nextStepExecution);
			}
		}
		catch (Exception exception) {
			if (exception instanceof DBE_Exception) {
				throw (DBE_Exception)exception;
			}
			if (exception instanceof SQLException) {
				throw new DBE_Exception(exception, "unable to free locked database resources");
			}
			if (exception instanceof LOG_Exception) {
				throw (LOG_Exception)exception;
			}
			throw new LOG_Exception(exception, "refresh process execution vector: unknown error");
		}
	}
	/**
	 * Has no effect when no step has that name. The local status is set to STOP before the update.
	 * If the update fails, the local object still shows STOP while the database does not.
	 */
	public synchronized void stopStep(String stepName) throws DBE_Exception, LOG_Exception {
		DBE_StepExecution targetStepExecution = null;
		// find the step execution associated with the name provided
		LOG_StepExecution localStepExecution = getStepExecutionByName(stepName);
		if (localStepExecution != null) {
			// target step execution found
			targetStepExecution = new DBE_StepExecution();
			localStepExecution.setStatus("STOP");
			localStepExecution.assignToDBE(targetStepExecution);
			targetStepExecution.update(connection);
			// data base operation succesfully executed
			// now trying to commit changes: 
			// occuring exceptions are reported 
			// but don't influence possible successful result
			try {
				connection.commit();
			}
			catch (Exception exception) {
				if (exception instanceof SQLException) {
					throw new DBE_Exception(exception, "unable to commit deletion of process");
				}
			}
		}
	}
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// start standard trace area
		buffer.append("*** LOG_ProcessExecution ---\n");
		buffer.append("process execution id\t= ").append(processExecutionId).append("\n");
		buffer.append("process id\t\t\t\t= ").append(processId).append("\n");
		buffer.append("group name      \t\t= ").append(groupName).append("\n");
		buffer.append("start timestamp \t\t= ").append(start).append("\n");
		buffer.append("stop timestap   \t\t= ").append(stop).append("\n");
		buffer.append("status          \t\t= ").append(status).append("\n");
		// stop standard trace area
		// start child beans trace
		if (vectorStepExecution != null) {
			Iterator iterator = vectorStepExecution.iterator();
			while (iterator.hasNext()) {
				LOG_StepExecution stepExecution 
					= (LOG_StepExecution)iterator.next();
				buffer.append(stepExecution.toString());
			}
		}
		// stop child beans trace
		buffer.append("--- LOG_ProcessExecution ***\n");
		return buffer.toString();
	}
}
