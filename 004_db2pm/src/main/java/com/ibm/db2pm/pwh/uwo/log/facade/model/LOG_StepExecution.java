/*
 * Holds one step execution of a process execution, together with the output data sets that step
 * wrote. LOG_ProcessExecution builds each instance from a DBE_StepExecution row. The step borrows
 * that parent's connection for all database access and passes itself as parent to each
 * LOG_OutputDataSet it creates. Output data sets are loaded lazily on the first lookup by name,
 * and getOutput then downloads the matching one into a local file. Status changes are kept locally
 * until a caller writes them back through assignToDBE and an update, as stopStep in
 * LOG_ProcessExecution does.
 */
package com.ibm.db2pm.pwh.uwo.log.facade.model;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.log.model.LOG_Exception;
import com.ibm.db2pm.pwh.uwo.log.db.DBE_StepExecution;
import com.ibm.db2pm.pwh.uwo.log.facade.db.DBE_CharacterDataSet;
import com.ibm.db2pm.pwh.uwo.log.facade.db.DBT_CharacterDataSet;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public class LOG_StepExecution {

    private static final String COPYRIGHT = "(C) Copyright Example Company 1985, 2002.\n";
	
	/**
	 * The parent is the only source of the connection, so it must be non-null before any database
	 * call.
	 */
	LOG_ProcessExecution parent = null;
	protected Long stepExecutionId = null;
	protected String start = null;
	protected String stop = null;
	protected String status = null;
	protected String stepName = null;
	/**
	 * Caches the output data sets of this step. It stays empty until the first lookup by name.
	 */
	protected Vector vectorOutputDataSet = null;

	public LOG_StepExecution(DBE_StepExecution dbeStepExecution, LOG_ProcessExecution parent) {
		this.parent = parent;
		assignFromDBE(dbeStepExecution);
		vectorOutputDataSet = new Vector(16, 8);
	}
	protected void assignFromDBE(DBE_StepExecution stepExecution) {
		stepExecutionId = (Long)stepExecution.getDbKey();
		start = stepExecution.getStart();
		stop = stepExecution.getStop();
		status = stepExecution.getStatus();
		stepName = stepExecution.getStepName();
	}
	/**
	 * All five fields are copied, so an update writes start and stop back along with the status.
	 */
	protected void assignToDBE(DBE_StepExecution stepExecution) {
		stepExecution.setDbKey(stepExecutionId);
		stepExecution.setStart(start);
		stepExecution.setStop(stop);
		stepExecution.setStatus(status);
		stepExecution.setStepName(stepName);
	}
	protected Connection getConnection() {
		return parent.getConnection();
	}
	/**
	 * Does nothing when no data set matches. LOG_ProcessExecution builds the id by concatenating
	 * step name and data set name; for example, step "LOAD" and set "OUT" give "LOADOUT".
	 */
	public void getOutput(String outputDataSetId, File localDestination) throws DBE_Exception, LOG_Exception {
		// find associated output data set
		LOG_OutputDataSet outputDataSet = getOutputDataSetByName(outputDataSetId);
		if (outputDataSet != null) {
			outputDataSet.download(localDestination);
		}
	}
	protected LOG_OutputDataSet getOutputDataSetByName(String name) throws DBE_Exception, LOG_Exception {
		// load output data sets if necessary
		if (vectorOutputDataSet.size() == 0) {
			refreshVectorOutputDataSet();
		}
		// search for desired data set
		Iterator iterator = vectorOutputDataSet.iterator();
		while (iterator.hasNext()) {
			LOG_OutputDataSet nextOutputDataSet = (LOG_OutputDataSet)iterator.next();
			String nextName = nextOutputDataSet.getName();
			// Data sets with null names are skipped. With duplicate names, the first one loaded
			// wins.
			if (nextName != null && nextName.equals(name)) {
				return nextOutputDataSet;
			}
		}
		return null;
	}
	public String getStart() {
		return start;
	}
	public String getStatus() {
		return status;
	}
	public String getStepName() {
		return stepName;
	}
	public String getStop() {
		return stop;
	}
	protected void refreshVectorOutputDataSet() throws DBE_Exception, LOG_Exception {
		try {
            // remove existing child objects
            while (vectorOutputDataSet.size() > 0) {
                LOG_OutputDataSet firstOutputDataSet 
                    = (LOG_OutputDataSet)vectorOutputDataSet.firstElement();
                vectorOutputDataSet.remove(firstOutputDataSet);
            }
            // create new child output data sets
            Connection connection = parent.getConnection();
            // The rollback comes right after the table is built and before its rows are read. An
            // SQLException from it is mapped to DBE_Exception.
            DBTable table = new DBT_CharacterDataSet(connection, null, stepExecutionId);
            connection.rollback();
            Iterator iterator = table.rows();
            while (iterator.hasNext()) {
                DBE_CharacterDataSet characterDataSet = (DBE_CharacterDataSet)iterator.next();
                LOG_OutputDataSet outputDataSet = new LOG_OutputDataSet(characterDataSet, this);
                vectorOutputDataSet.add(outputDataSet);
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
	public void removeChilds() {
	}
	/**
	 * Changes only the local field; the database keeps the old status until a caller runs
	 * assignToDBE and an update.
	 */
	public void setStatus(String step_status) {
		this.status = step_status;
	}
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// start standard trace area
		buffer.append("*** LOG_StepExecution ---\n");
		// This is Object's toString, which adds the class name and hash code.
		buffer.append(super.toString());
		buffer.append("step name       = ").append(stepName).append("\n");
		buffer.append("start timestamp = ").append(start).append("\n");
		buffer.append("stop timestamp  = ").append(stop).append("\n");
		buffer.append("status          = ").append(status).append("\n");
		// stop standard trace area
		// start child beans trace
		if (vectorOutputDataSet != null) {
			Iterator iterator = vectorOutputDataSet.iterator();
			while (iterator.hasNext()) {
				LOG_OutputDataSet outputDataSet = (LOG_OutputDataSet)iterator.next();
				buffer.append(outputDataSet.toString());
			}
		}
		// stop child beans trace
		buffer.append("--- LOG_StepExecution ***\n");
		return buffer.toString();
	}
}
