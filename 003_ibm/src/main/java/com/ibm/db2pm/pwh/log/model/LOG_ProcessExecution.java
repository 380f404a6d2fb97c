package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.log.control.GUI_ProcessLog;
import com.ibm.db2pm.pwh.log.control.GUI_StepLog;
import com.ibm.db2pm.pwh.log.db.DBE_ProcessExecution;
import com.ibm.db2pm.pwh.log.db.DBE_StepExecution;
import com.ibm.db2pm.pwh.log.view.LOG_NLS_CONST;
import com.ibm.db2pm.pwh.model.PWH_Model;
import com.ibm.db2pm.pwh.util.PWH_CONST;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;
import java.util.Vector;

/**
 * Class representing a process execution.
 */
public abstract class LOG_ProcessExecution extends LOG_Object
{
	public static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n" +
			  "5724-F89\n" +
			  "5724-F90\n" +
			  "5655-J49\n" +
			  "5655-J50\n" +
			  "5697-H82\n\n" +
			  "(C) Copyright Acme Software 1985, 2009.\n";
    

  // process log attributes
  /** name of the process group */
  protected String groupName = null;
  
  /** name of the process */
  protected String processName = null;

  /** process identifier */
  protected Long processId = null;
  
  /** timestamp of process start 		*/	
  protected String start = null;
  
  /** timestamp of process stop 		*/
  protected String stop = null;
  
  /** process status 					*/
  protected String status = null;

  // content of this process execution
  /** vector of step logs	*/
  protected Vector vectorStepExecution = null;

///////////////////////////////////////////////////////////////////////////////
// constructor

  /**
   * Constructor.
   * 
   * @param model Data model this instance belongs to.
   * @param parent Parent object of this instance. 
   * @param dbeProcessExecution Definition of this instance.
   * @throws LOG_Exception Error retrieving data.
   */
  public LOG_ProcessExecution(LOG_SuperModel model, Object parent, DBE_ProcessExecution dbeProcessExecution) throws LOG_Exception
  {
    // vectorStepExecution is still null while the base constructor runs; toString() checks for
    // that.
    super(model, parent, dbeProcessExecution);
    
    // assign data from database entity to this instance
    assignFromDBE(dbeProcessExecution);

    // initialize step log vector
    vectorStepExecution = new Vector(16, 8);
  }

///////////////////////////////////////////////////////////////////////////////
// protected data manipulating methods

  /** Update this model object with data from 'dbeProcessExecution' database entity object.
   * 
   * @param dbeProcessExecution Database entity to be used for updating.
   */
  protected void assignFromDBE(DBE_ProcessExecution dbeProcessExecution)
  {
    this.dbKey              = dbeProcessExecution.getDbKey();
    this.groupName		  = dbeProcessExecution.getGroupName();
    this.processName 	  = dbeProcessExecution.getProcessName();
    this.processId		  = dbeProcessExecution.getProcessId();
    this.start              = dbeProcessExecution.getStart();
    this.stop               = dbeProcessExecution.getStop();
    this.status             = dbeProcessExecution.getStatus();
  }

  /** Update this model object with data from the input GUI entity 'guiProcessLog'.
   * 
   * @param guiProcessLog GUI entity to be used for updating.
   */
  protected void assignFromGUI(GUI_ProcessLog guiProcessLog)
  {
    // Status is the only field taken from the GUI, and together with the key it is all that
    // assignToDBE writes back.
    this.status = guiProcessLog.getString("PL_STATUS");
  }

  /** Assign this model object's data to database entity 'dbeProcessLog'.
   *
   * @param dbeProcessLog Database entity to be updated.
   */
  public void assignToDBE(DBE_ProcessExecution dbeProcessLog)
  {
    // Only key and status reach the entity, so update() and delete() act on this row's status and
    // nothing else.
    dbeProcessLog.setDbKey(dbKey);
    dbeProcessLog.setStatus(status);
  }
  
	/**
	 * Assigns data to GUI entity
	 * @param guiProcessLog GUI entity to be updated.
	 */
	public void assignToGUI(GUI_ProcessLog guiProcessLog) 
	{		
		
		guiProcessLog.setPwhModelId(this.model.getPwhModelId());
	    guiProcessLog.setChildModelId(this.model.getLogModelId());
	    guiProcessLog.setObjectId(this.objectId);
	    // The parent must be a CONF_Process, otherwise this cast throws ClassCastException.
	    guiProcessLog.setParentId(((CONF_Process)this.parentObject).getIdentifier());
	    guiProcessLog.setObjectType("LOG_PE_E");

	    // build path String from database name and process execution name
	    String database = PWH_Model.getDbNameFromJdbcUrl(this.model.getSubsystem());
	    // String.valueOf turns a null database name into "null" instead of throwing. Example path:
	    // "DB1 - GROUP1 - PROC1".
	    guiProcessLog.setPath(new StringBuilder(String.valueOf(database)).append(" - ")
	    		.append(this.groupName).append(" - ")
	    		.append(this.processName).toString());	    
	    
	    guiProcessLog.setDatabaseKey((Long)this.dbKey);

	    guiProcessLog.setString("PG_NAME",this.groupName);
	    guiProcessLog.setString("P_NAME",this.processName);
	    guiProcessLog.setString("PL_STARTTS",this.start);
	    guiProcessLog.setString("PL_STOPTS",this.stop);
	    guiProcessLog.setString("PL_STATUS",this.status);
	}
  
  /**
   * Deletes this process execution from the PWH database.
   * 
   * @throws DBE_Exception Database access error.
   */
  public void delete(Connection jdbcConnection) throws DBE_Exception
  {
    // The caller owns the connection; this method neither commits, rolls back nor releases it.
    DBE_ProcessExecution dbeProcessExecution = new DBE_ProcessExecution(this.model.getSchemaNameDB2PM());
    assignToDBE(dbeProcessExecution);
    dbeProcessExecution.delete(jdbcConnection);
  }

  /**
   * Retrieves the process group's name.
   */
  public String getGroupName()
  {
    return groupName;
  }

  /**
   * Creates the step execution object for 'dbeStepExecution'.
   * @return Returns the step execution.
   */
  protected abstract LOG_StepExecution getLogStepExecution(DBE_StepExecution dbeStepExecution)
  throws LOG_Exception;

	/**
	 * Builds GUI model tree
	 * @param includingData builds node with data if set to true
	 * @return the Navigator tree node backing the process execution
	 * @throws DBE_Exception, LOG_Exception
	 */
	public GUITreeNode getModelTree(boolean includingData) throws DBE_Exception, LOG_Exception 
	{		
		// create sub tree for this process log
	    GUITreeNode folderSE = new GUITreeNode(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_NAVIGATOR_TREE_FOLDER_SE_NAME,true);
	    folderSE.setPwhModelId(this.model.getPwhModelId());
	    folderSE.setChildModelId(this.model.getLogModelId());
	    folderSE.setParentObjectId(this.objectId);
	    folderSE.setParentObjectType("LOG_PE_E");
	    folderSE.setObjectType("LOG_SE_F");
	    
	    // With data, refresh() reloads the process fields and retrieve() reloads the step
	    // executions. Without data, only the step list is reloaded. Either way the vector is
	    // rebuilt before the loop below.
	    if (includingData) {
	        this.refresh();
	        folderSE.setData(this.status);

	        // fetch a vector of gui entities and attach this vector to GUI navigator node
	        folderSE.setVectorGuiEntity(this.retrieve());
	    }
	    else
	    	refreshVectorStepExecution();
	    
	    // create tree for each step log
	    Iterator stepExecutionIter = this.vectorStepExecution.iterator();
	    while (stepExecutionIter.hasNext()) {
	    	LOG_StepExecution logStepExecution = (LOG_StepExecution)stepExecutionIter.next(); 
	    	GUITreeNode nodeSE = logStepExecution.getModelTree(includingData);
	    	folderSE.add(nodeSE);
	    }
	    
	    
	    return folderSE;
	}
  
  /**
   * Retrieves the process' name.
   */
  public String getProcessName()
  {
    return processName;
  }

  /**
   * Retrieves the process' start timestamp.
   */
  public String getStart()
  {
    return start;
  }

  /**
   * Retrieves the this log's status.
   */
  public String getStatus()
  {
    return status;
  }

  /**
   * Retrieves the process' stop timestamp.
   */
  public String getStop()
  {
    return stop;
  }

  /**
   * Provides a GUI entity with the data of this process execution.
   * 
   * @return GUI entity of this process execution.
   */
  public GUIEntity inspect()
  {
  	GUI_ProcessLog guiProcessLog = new GUI_ProcessLog();
  	// Exact, case-sensitive match. Any other value leaves the multiplatform flag at its default.
  	if("UNIX,LINUX,WINDOWS".equals(model.getOperatingSystem())) 
  		guiProcessLog.setIsMultiplatform(true);
  	assignToGUI(guiProcessLog);
  	return guiProcessLog;
  }

  /**
   * Checks if this process execution can be deleted.
   * It is not allowed to delete this log's from a running process execution.
   */
  public boolean isPossibleDelete()
  {
    boolean isPossible = false;

    // Only the exact string "RUNNING" blocks deletion; a null status throws NullPointerException
    // here.
    if (!status.equals("RUNNING"))
    {
      isPossible = true;
    }

    return isPossible;
  }

///////////////////////////////////////////////////////////////////////////////
// private data manipulating methods

  /**
   * Creates a new step execution object for a step
   * execution specified by 'dbeStepExecution'. The object is added
   * to this process execution.
   * 
   * @param dbeStepExecution Database entity of the new step execution.
   * @return New local portion of the step execution.
   * @throws LOG_Exception Error creating the step execution.
   */
  private LOG_StepExecution newStepExecution(DBE_StepExecution dbeStepExecution)
  throws LOG_Exception
  {
    // create LOG capture object for step execution
    LOG_StepExecution logStepExecution = getLogStepExecution(dbeStepExecution);
    
    // add the step execution to the managed objects
    vectorStepExecution.add(logStepExecution);
    
    return logStepExecution;
  }

///////////////////////////////////////////////////////////////////////////////

  /** Refreshes this object's data by fetching the data from the PWH database.
   * 
   * @throws DBE_Exception Database access error.
   */
  @Override
  public void refresh() throws DBE_Exception, LOG_Exception
  {
    Connection jdbcConnection = null;

    try
    {
      // Fields are assigned only after the database refresh succeeded. On failure this object
      // keeps its previous values.
      jdbcConnection = this.model.getConnection();
      DBE_ProcessExecution dbeProcessExecution = new DBE_ProcessExecution(this.model.getSchemaNameDB2PM());
      dbeProcessExecution.setDbKey((Long)dbKey);
      dbeProcessExecution.refresh(jdbcConnection);
      
      // free locked resources, release and close the database connection
      JDBCUtilities.rollback(jdbcConnection);
      this.model.releaseConnection(jdbcConnection);
      jdbcConnection = null;

      // Done after the connection is released, so the connection is not held while the fields are
      // copied.
      assignFromDBE(dbeProcessExecution);
    }
    catch (Exception e_refresh)
    {
      // try to free locked resources, release and close the database connection
      // and ignore all errors
      if (jdbcConnection != null)
      {
        try { JDBCUtilities.rollback(jdbcConnection); } catch (Exception e) {}
        this.model.releaseConnection(jdbcConnection);
        jdbcConnection = null;
      }

      // Database and log exceptions pass through unchanged; SQL errors are wrapped as
      // DBE_Exception, anything else as LOG_Exception.
      if      (e_refresh instanceof DBE_Exception)  throw (DBE_Exception)e_refresh;
      else if (e_refresh instanceof SQLException)   throw new DBE_Exception(e_refresh, "refresh process execution: unable to free locked database resources");
      else if (e_refresh instanceof LOG_Exception)  throw (LOG_Exception)e_refresh;
      else                                          throw new LOG_Exception(e_refresh, "refresh process execution: unknown error");
    }
  }

  /** Fills the internal step execution vector with the step executions
   * available in the PWH database.
   * 
   * @throws DBE_Exception Database access error.
   */
  protected void refreshVectorStepExecution() throws DBE_Exception, LOG_Exception
  {
    Iterator rowIter = null;
    DBE_StepExecution dbeStepExecution = null;
    DBQuery dbQuery = null;
    try
    {
      // remove the current step executions, then retrieve them again
      while (vectorStepExecution.size() > 0) {
    	  // Always takes the first element because remove() shrinks the vector. Walking it with an
    	  // iterator while removing would throw ConcurrentModificationException.
    	  LOG_StepExecution stepExecution = (LOG_StepExecution)vectorStepExecution.firstElement();
    	  remove(stepExecution);
      }
      // The subclass supplies the query. Rows arrive as DBE_StepExecution entities, and their
      // order becomes the order of the vector.
      dbQuery = queryStepExecution();
      rowIter = dbQuery.rows();
      while (rowIter.hasNext())
      {
        dbeStepExecution = (DBE_StepExecution) rowIter.next();
        // add the step execution to the managed objects
        newStepExecution(dbeStepExecution);
      }
      // Cleared after all rows were read. If an exception is thrown earlier, the query is
      // cleared in the catch block.
      dbQuery.clear();
      dbQuery = null;
    }
    catch (Exception e_refresh)
    {
      if (dbQuery != null)
      {
        try { dbQuery.clear(); } catch (Exception e) {}
        dbQuery = null;
      }
      if      (e_refresh instanceof DBE_Exception)  throw (DBE_Exception) e_refresh;
      else if (e_refresh instanceof SQLException)   throw new DBE_Exception(e_refresh, "unable to free locked database resources");
      else if (e_refresh instanceof LOG_Exception)   throw (LOG_Exception) e_refresh;
      else                                          throw new LOG_Exception(e_refresh, "refresh process execution vector: unknown error");
    }
  }
  
  /**
   * Order matters: children are removed first, then the step is unregistered from the model's
   * object and key tables, then its links are cut, and last it leaves the vector. Returns whether
   * it was in the vector.
   */
  protected boolean remove(LOG_StepExecution logStepExecution) {
	  // remove the child logExecution objects
	  logStepExecution.removeChilds();
	  // remove the object from registered objectKeyTable and objectTable of the model
	  model.removeObjectTable(logStepExecution.getIdentifier());
	  model.removeDBKeyTable(logStepExecution.getDbKey());
	  // break links to model and parent object
	  logStepExecution.breakLinkToModel();
	  logStepExecution.breakLinkToParent();
	  return vectorStepExecution.remove(logStepExecution);  
  }

  /**
   * Removes all child objects from their parent in the model.
   */
  @Override
  public void removeChilds()
  {
	  // remove the first stepExecution object till all stepExecutions are removed 
	  while (vectorStepExecution.size() > 0)
		  remove((LOG_StepExecution)vectorStepExecution.firstElement());  
  }

  /**
   * Provides a vector of GUI entity objects that contain the raw data of this object and it's managed object.
   * The vector of (<code>GUIEntity</code>)-Objects will be used by the GUI.
   *
   * @return Vector of GUI entities of the step executions.
   * @throws LOG_Exception Problem providing the retrieving information.
   * @throws DBE_Exception Database access error.
   */
  @Override
  public Vector retrieve() throws DBE_Exception, LOG_Exception
  {
    // refresh the step executions
    refreshVectorStepExecution();
    // retrieve() reloads the step executions from the database on every call. The GUI entities
    // follow the query's row order.
    Iterator stepExecutionIter = vectorStepExecution.iterator();
    // build a vector of GUI entity objects
    Vector vectorGuiEntity = new Vector(vectorStepExecution.size());
    while (stepExecutionIter.hasNext()) {
    	LOG_StepExecution logStepExecution = (LOG_StepExecution)stepExecutionIter.next();
    	GUI_StepLog guiStepLog = (GUI_StepLog)logStepExecution.inspect();
    	vectorGuiEntity.add(guiStepLog);
    }

    return vectorGuiEntity;
  }

  /** Build a list of all attributes of the object (useful for debugging). 
   *
   * @return List of the complete content of the object.
   */
  @Override
  public String toString()
  {
    // Header fields first, then each step execution's own dump, then the closing marker.
    StringBuffer strBufResult = new StringBuffer(
      new StringBuilder("*** LOG_ProcessExecution ---").append(PWH_CONST.PWH_NL_STR)
      .append(super.toString())
      .append("group name      = ").append(this.groupName).append(PWH_CONST.PWH_NL_STR)
      .append("start timestamp = ").append(this.start) .append(PWH_CONST.PWH_NL_STR)
      .append("stop timestap   = ").append(this.stop).append(PWH_CONST.PWH_NL_STR)
      .append("status          = ").append(this.status).append(PWH_CONST.PWH_NL_STR)
      .toString()
    );

    if (this.vectorStepExecution != null)
    {
      Iterator stepIter = this.vectorStepExecution.iterator();
      while (stepIter.hasNext())
      {
        LOG_StepExecution stepExecution = (LOG_StepExecution) stepIter.next();
        strBufResult.append(stepExecution.toString());
      }
    }
    strBufResult.append(new StringBuilder("--- LOG_ProcessExecution ***").append(PWH_CONST.PWH_NL_STR).toString()); 

    return strBufResult.toString();
  }

  /** Updates this process execution to the PWH database.
   * 
   * @throws DBE_Exception Database access error.
   */
  public void update(Connection jdbcConnection) throws DBE_Exception
  {
    DBE_ProcessExecution dbeProcessExecution = new DBE_ProcessExecution(model.getSchemaNameDB2PM());
    assignToDBE(dbeProcessExecution);
    dbeProcessExecution.update(jdbcConnection);
    
    // replace old entity by new entity
    assignFromDBE(dbeProcessExecution);
    dbeProcessExecution = null;
  }
  
  /**
   * Implemented by each subclass to select the step executions belonging to this process
   * execution.
   */
  protected abstract DBQuery queryStepExecution()
  throws DBE_Exception, SQLException;

	/**
	 * @return Returns the processId.
	 */
	public Long getProcessId() {
		return processId;
	}
}
