/*
 * Models one step execution of a log model: the constructor copies name, start, stop and status
 * from a database entity, and the object caches the step's output data sets. retrieve and
 * getModelTree call refreshVectorOutputDataSet, which reloads the cache from the table supplied by
 * the subclass and builds each entry through the subclass factory method. The cached data sets are
 * then turned into GUI entities for the tree folder or the inspect view.
 */
package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.log.control.GUI_LogDataSet;
import com.ibm.db2pm.pwh.log.control.GUI_StepLog;
import com.ibm.db2pm.pwh.log.db.DBE_LogDataSet;
import com.ibm.db2pm.pwh.log.db.DBE_StepExecution;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

public abstract class LOG_StepExecution extends LOG_Object {

	private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";
	
	/**
	 * Copied from the database entity by assignFromDBE and returned unchanged by the getters, the
	 * GUI mapping and toString.
	 */
	protected String start = null;
	protected String stop = null;
	protected String status = null;
	protected String stepName = null;
	/**
	 * Cache of this step's output data set model objects; refreshVectorOutputDataSet refills it
	 * and retrieve converts it to GUI entities.
	 */
	protected Vector vectorOutputDataSet = null;
	/**
	 * Label of the output data set folder node; it stays null here, so a subclass must set it
	 * before getModelTree is called.
	 */
	protected String nlsStrFolderOutputDataSet = null;

	public LOG_StepExecution(LOG_SuperModel logModel,
							 Object parentObject,
							 DBE_StepExecution dbeStepExecution)
		throws LOG_Exception
	{
		super(logModel, parentObject, dbeStepExecution);
		assignFromDBE(dbeStepExecution);
		// The cache is created after assignFromDBE; every method that reads it relies on it being
		// non-null once construction finishes.
		vectorOutputDataSet = new Vector(16,8);
	}
	
	protected void assignFromDBE(DBE_StepExecution dbeStepExecution){
		
		dbKey = dbeStepExecution.getDbKey();
		start = dbeStepExecution.getStart();
		stop = dbeStepExecution.getStop();
		status = dbeStepExecution.getStatus();
		stepName = dbeStepExecution.getStepName();
	}
	
	public void assignToGUI(GUI_StepLog guiStepLog){
		
		guiStepLog.setPwhModelId(model.getPwhModelId());
		guiStepLog.setChildModelId(model.getLogModelId());
		
		guiStepLog.setObjectId(objectId);
		// The parent must be a LOG_ProcessExecution here or the cast throws ClassCastException;
		// getModelTree only needs a LOG_Object.
		guiStepLog.setParentId(((LOG_ProcessExecution)parentObject).getIdentifier());
		guiStepLog.setObjectType("LOG_SE_E");
		guiStepLog.setString("S_NAME", stepName);
		guiStepLog.setString("SL_STARTTS", start);
		guiStepLog.setString("SL_STOPTS", stop);
		guiStepLog.setString("SL_STATUS", status);
	}
	
	protected abstract DBTable getLogDataSetTable() throws DBE_Exception;
	
	/**
	 * getLogOutputDataSet factory method.
	 * 
	 * @param dbeOutputDataSet the output data set read from the database
	 * @return LOG_OutputDataSet
	 */	
	protected abstract LOG_OutputDataSet getLogOutputDataSet(DBE_LogDataSet dbeOutputDataSet)
		throws LOG_Exception; 
	
	/**
	 * Builds a two-level node: the step node with one folder child. With loadDataSets false the
	 * folder stays empty and no database access happens.
	 */
	public GUITreeNode getModelTree(boolean loadDataSets) throws DBE_Exception, LOG_Exception {
		
		GUITreeNode treeNodeStepExecution = new GUITreeNode(stepName, true);
		GUITreeNode treeNodeFolderOutputDataSet = new GUITreeNode(nlsStrFolderOutputDataSet, true);
		
		treeNodeStepExecution.setPwhModelId(model.getPwhModelId());
		treeNodeStepExecution.setChildModelId(model.getLogModelId());
		treeNodeStepExecution.setParentObjectId(((LOG_Object)parentObject).getIdentifier());
		treeNodeStepExecution.setParentObjectType("LOG_PE_E");
		treeNodeStepExecution.setObjectId(objectId);
		treeNodeStepExecution.setObjectType("LOG_SE_E");
		treeNodeFolderOutputDataSet.setPwhModelId(model.getPwhModelId());
		treeNodeFolderOutputDataSet.setChildModelId(model.getLogModelId());
		// The folder has no object id of its own; it is identified through this step's id and
		// type.
		treeNodeFolderOutputDataSet.setParentObjectId(objectId);
		treeNodeFolderOutputDataSet.setParentObjectType("LOG_SE_E");
		treeNodeFolderOutputDataSet.setObjectType("LOG_DS_F");
		
		if (loadDataSets){
			treeNodeFolderOutputDataSet.setVectorGuiEntity(retrieve());
		}
		
		treeNodeStepExecution.add(treeNodeFolderOutputDataSet);
		
		return treeNodeStepExecution;
	}

	public String getStart(){
		
		return start;
	}
	
	public String getStatus(){
		
		return status;
	}

	public String getStepName(){
		
		return stepName;
	}
	
	public String getStop(){
		
		return stop;
	}
	
	public GUIEntity inspect(){
		
		GUI_StepLog guiStepLog = new GUI_StepLog();
		assignToGUI(guiStepLog);
		return guiStepLog;
	}
	
	/**
	 * Builds the subclass-specific data set through the factory and appends it to the cache.
	 */
	private LOG_OutputDataSet newOutputDataSet(DBE_LogDataSet dbeOutputDataSet)
		throws LOG_Exception 
	{
		LOG_OutputDataSet outputDataSet = getLogOutputDataSet(dbeOutputDataSet);
		vectorOutputDataSet.add(outputDataSet);
		return outputDataSet;
	}
	
	protected void refreshVectorOutputDataSet()
		throws DBE_Exception, LOG_Exception 	
	{
		LOG_OutputDataSet outputDataSetRemove = null;
		Iterator iterator = null;
		
		try {
			// Reload only when the step may still add data sets or nothing is cached. For example,
			// status COMPLETED with three cached entries returns at once, while RUNNING drops all
			// three and reads them again.
			if (status.equals("RUNNING") || vectorOutputDataSet.size() == 0){
				// Each pass removes the current first element, so the vector shrinks by one until
				// it is empty.
				while (vectorOutputDataSet.size() > 0){
					outputDataSetRemove = (LOG_OutputDataSet)vectorOutputDataSet.firstElement();
					remove(outputDataSetRemove);
				}
				
				DBTable dbtLogDataSet = getLogDataSetTable();
				/*
				 * Reason: Free locked tables
				 */
				model.getConnection().rollback();
				iterator = dbtLogDataSet.rows();
				while (iterator.hasNext()){
					newOutputDataSet((DBE_LogDataSet)(iterator.next()));
				}
			}
		} catch (Exception e){
			// DBE_Exception and LOG_Exception pass through unchanged. An SQLException, such as one
			// from the rollback, becomes a DBE_Exception, and anything else, including runtime
			// exceptions, becomes a LOG_Exception.
			if (e instanceof DBE_Exception){
				throw (DBE_Exception)e;
			} else if (e instanceof SQLException){
				throw new DBE_Exception(e, "unable to free locked database resources");
			} else if (e instanceof LOG_Exception){
				throw (LOG_Exception)e;
			} else {
				throw new LOG_Exception(e, "refresh process execution vector: unknown error");
			}
		}
	}
	
	/**
	 * Children are removed even when the data set is not in the cache; the result only says
	 * whether it was found and taken out.
	 */
	public boolean remove(LOG_OutputDataSet outputDataSet){
		
		outputDataSet.removeChilds();
		return vectorOutputDataSet.remove(outputDataSet);
	}
	
	/**
	 * Refreshes the cache first, then returns one GUI_LogDataSet per cached data set, in cache
	 * order. Each inspect result must be a GUI_LogDataSet or the cast fails.
	 */
	public Vector retrieve()
		throws DBE_Exception, LOG_Exception
	{
		Iterator iterator = null;
		GUI_LogDataSet guiOutputDataSet = null;
		Vector vectorGuiEntity = null;
		
		refreshVectorOutputDataSet();

		iterator = vectorOutputDataSet.iterator();
		vectorGuiEntity = new Vector(vectorOutputDataSet.size());

		while (iterator.hasNext()){
			guiOutputDataSet = (GUI_LogDataSet)(((LOG_OutputDataSet)(iterator.next())).inspect());
			vectorGuiEntity.add(guiOutputDataSet);	
		}

		return vectorGuiEntity;
	}

	public String toString() {

		String temp = super.toString()
			+ "step name       = " + stepName + "\n"
			+ "start timestamp = " + start + "\n"
			+ "stop timestamp  = " + stop + "\n"
			+ "status          = " + status + "\n";

		// Appends each cached data set's text after the step's own fields.
		if (vectorOutputDataSet != null){
			Iterator iterator = vectorOutputDataSet.iterator();
			while (iterator.hasNext()){
				temp = temp + ((LOG_OutputDataSet)(iterator.next())).toString();
			}
		}
		return temp;
	}
}
