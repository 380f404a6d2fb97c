package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.log.db.DBE_ProcessExecution;
import com.ibm.db2pm.pwh.log.db.LOG_DB_Query;
import com.ibm.db2pm.pwh.model.ParentModel;
import com.ibm.db2pm.pwh.uwo.log.model.LOG_ProcessExecution_UWO;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Iterator;

///////////////////////////////////////////////////////////////////////////////
//
/**
  This class contains the model of a process execution.
**/
//
///////////////////////////////////////////////////////////////////////////////

public class LOG_ProcessExecutionProgress 
extends LOG_SuperModel
{
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
      "(C) Copyright Example Vendor 1985, 2009.\n";


  // instance attributes
  protected Long                   pwhModelId = null;
  protected Long                   logModelId = null;
  protected LOG_ProcessExecution  logProcessExecution = null;
  protected Long                   processExecutionDbKey = null;
  protected String                 userId = null;
  protected String                 subsystem = null;
  /**
   * The constructor always overwrites this default, even with null, so "DB2PM" applies only before
   * construction completes.
   */
  protected String schemaName = "DB2PM";
///////////////////////////////////////////////////////////////////////////////
//
// Constructor
//
///////////////////////////////////////////////////////////////////////////////
  public LOG_ProcessExecutionProgress(ParentModel aParentModel, Long newProcessExecutionDbKey, String schemaName)
  {
    super(aParentModel);
    this.schemaName = schemaName;
    processExecutionDbKey = newProcessExecutionDbKey;
  }  // constructor


///////////////////////////////////////////////////////////////////////////////
//
// instance methods
//
///////////////////////////////////////////////////////////////////////////////
  /**
    method creates log process execution subclass depending on operating system
  **/
  protected LOG_ProcessExecution createLogProcessExecution
    (DBE_ProcessExecution dbeProcessExecution)
  throws LOG_Exception
  {
    LOG_ProcessExecution  logProcessExecution = null;
    String strOperatingSystem = parentModel.getOperatingSystem();
      // The operating system string must equal one of the two group labels as a whole, ignoring
      // case. Any other value, including null, falls through to the LOG_Exception below.
      if ("OS/390,Z/OS".equalsIgnoreCase(strOperatingSystem))
      {
        // This model is passed as both the model and the parent object, so the process execution
        // is the root of this model's object tree.
        logProcessExecution = new LOG_ProcessExecution_ZOS(this, this,
          dbeProcessExecution);
      }
      else
        if ("UNIX,LINUX,WINDOWS".equalsIgnoreCase(strOperatingSystem))
        {
          logProcessExecution = new LOG_ProcessExecution_UWO(this, this,
            dbeProcessExecution);
        }
        else
        {
          throw new LOG_Exception(null,
            "LOG_ProcessExecutionProgress.createLogProcessExecution: unknown"
              + " operating system.");
        }  // else
    return logProcessExecution;
  }  // method createLogProcessExecution


  /**
    method delete an object
  **/
  public void deleteFile
    (Long objectId)
  throws DBE_Exception, LOG_Exception
  {
    // An unknown id and a known id of an unsupported type both end in a LOG_Exception, with
    // different messages.
    Object object = objectTable.get(objectId);
    if (object != null)
    {
      // dispatching according to objecttype
      if (object instanceof LOG_OutputDataSet)
      {

        LOG_OutputDataSet logOutputDataSet = (LOG_OutputDataSet)object;
        // The parent of an output data set is cast to LOG_StepExecution before any database work,
        // so a parent of another type fails here.
        LOG_StepExecution logStepExecution =
          (LOG_StepExecution)logOutputDataSet.getParentObject();

        // commit the deletion of the output data set
        Connection connection = null;
        try
        {
          connection = getConnection();
          logOutputDataSet.delete(connection);
          // release (regular commit)
          JDBCUtilities.commit(connection);
          // The connection is released and nulled only after a successful commit, so the catch
          // block neither rolls back nor releases it a second time.
          releaseConnection(connection);
          connection = null;
        }  // try
        catch (Exception e_delete)
        {
          // The connection is non-null here only if the failure happened after getConnection. A
          // failing rollback is ignored so that the original exception is the one rethrown.
          if (connection != null)
          {
            try
            {
              JDBCUtilities.rollback(connection);
            }
            catch (Exception e) { }
            releaseConnection(connection);
            connection = null;
          }  // if
	
          // DBE_Exception passes through, SQLException is wrapped as DBE_Exception, and anything
          // else becomes LOG_Exception, matching the throws clause.
          if (e_delete instanceof DBE_Exception)
          {
            throw (DBE_Exception)e_delete;
          }
          else if (e_delete instanceof SQLException)
          {
            throw new DBE_Exception(e_delete,
              "unable to commit delete output data set transaction");
          }
          else
          {
            throw new LOG_Exception(e_delete,
              "delete output data set: unknown error");
          }  // else
        }  // catch

        // cleanup model
        try
        {
          // The in-memory model changes only after the deletion is committed. If removal fails,
          // the row is already gone, so the message asks for a reconnect and refresh.
          logStepExecution.remove(logOutputDataSet);
        }  // try
        catch (Exception e_remove)
        {
          throw new LOG_Exception(e_remove, "delete output data set: unknown"
            + " error - reconnect and refresh model");
        }  // catch
      }  // if
      else
      {
        throw new LOG_Exception(null,
          "LOG_ProcessExecutionProgress.deleteFile: object type does not"
            + " support download method");
      }  // else
    }  // if
    else
    {
      throw new LOG_Exception(null,
        "LOG_ProcessExecutionProgress.deleteFile: object does not exist");
    }  // else
  }  // method deleteFile


  /**
    method download an object
  **/
  public File downloadFile
    (Long objectId)
  throws DBE_Exception, LOG_Exception
  {
    File file = null;
    Object object = objectTable.get(objectId);
    if (object != null)
    {
      // dispatching according to objecttype
      if (object instanceof LOG_OutputDataSet)
      {

        LOG_OutputDataSet logDataSet = (LOG_OutputDataSet)object;
        // Only output data sets can be downloaded; the returned file comes straight from the data
        // set.
        file = logDataSet.download();
        return file;
      }  // if
      else
        
      {
        throw new LOG_Exception(null,
          "LOG_ProcessExecutionProgress.downloadFile: object type does not"
            + " support download method");
      }  // else
    }  // if
    else
    {
      throw new LOG_Exception(null,
        "LOG_ProcessExecutionProgress.downloadFile: object does not exist");
    }  // else
  }  // method downloadFile


  /**
    method delivers a connection to the database.
  **/
  @Override
  public Connection getConnection()
  throws DBE_Exception
  {
    // Connections come from the parent model and must be returned through releaseConnection.
    return parentModel.getConnection(0);
  }  // method getConnection


  /**
    This method delivers the log model identifier for this model.
  **/
  @Override
  public Long getLogModelId()
  {
    return logModelId;
  }  // method getLogModelId


  /**
    This method delivers the process execution model.
  **/
  public GUITreeNode getProcessExecutionModelTree()
  throws DBE_Exception, LOG_Exception
  {
    // This needs a prior initialize() that found a row; until then logProcessExecution is null.
    return logProcessExecution.getModelTree(true);
  }  // method getProcessExecutionModelTree


  /**
    This method delivers the pwhModelId set in the log explain model while
    execution.
  **/
  @Override
  public Long getPwhModelId()
  {
    return pwhModelId;
  }  // method getPwhModelId


  /**
    This method delivers the subsystem name for this model.
  **/
  @Override
  public String getSubsystem()
  {
    return subsystem;
  }  // method getSubsystem


  /**
    This method delivers the user identification for this model.
  **/
  @Override
  public String getUserId()
  {
    return userId;
  }  // method getUserId


  /**
    initialisation method of model data.
  **/
  public void initialize()
  throws DBE_Exception, LOG_Exception
  {
	
    // local Variablen
    Connection connection = null;
    DBQuery dbqProcessExecution = null;
    DBE_ProcessExecution dbeProcessExecution = null;
    Iterator iterProcessExecution = null;
    Object[] arrayParameter = null;
    try
    {
      dbqProcessExecution = new DBQuery();
      // The constructor's schema name qualifies both the entity and the query text, so both refer
      // to the same tables.
      dbeProcessExecution = new DBE_ProcessExecution(this.schemaName);
      // set parameter
      // setting up the qualification
      arrayParameter = new Object[] {processExecutionDbKey};
      // connecting and query DB2 PM
      connection = getConnection();
      dbqProcessExecution.setConnection(connection);

      dbqProcessExecution.setQueryText(LOG_DB_Query.
      		getQueryProcessExecutionSingle(this.schemaName));
      dbqProcessExecution.execute(dbeProcessExecution, arrayParameter);

      // release (rollback to free locked database resources)
      JDBCUtilities.rollback(connection);
      releaseConnection(connection);
      connection = null;

      // iterating through the result list of selected objects
      iterProcessExecution = dbqProcessExecution.rows();
      // Only the first row is used. If no row matches the key, no error is raised and
      // logProcessExecution keeps its previous value, which is null on the first call.
      if (iterProcessExecution.hasNext())
      {
        dbeProcessExecution = (DBE_ProcessExecution)
          iterProcessExecution.next();
        // link the log process execution to the model
        logProcessExecution = createLogProcessExecution(dbeProcessExecution);
      }  // if
    }  // try
    catch (SQLException e)
    {
      // Only SQLException is caught here. DBE_Exception and LOG_Exception from the query or from
      // createLogProcessExecution propagate unchanged.
      if (connection != null)
      {
        try
        {
          JDBCUtilities.rollback(connection);
        }
        catch (Exception e1) { }
        releaseConnection(connection);
        connection = null;
      }  // if
	 
      throw new DBE_Exception(e,
        "LOG_ProcessExecutionProgress.initialize");
    }  // catch
    finally
    {
      if (connection != null)
      {
        try
        {
          JDBCUtilities.rollback(connection);
        }
        catch (Exception e2) { }
        releaseConnection(connection);
        connection = null;
      }  // if
    }  // finally
  }  // method initialize


  /**
    This method sets the log model identifier for the process execution.
  **/
  public void setLogModelId
    (Long newLogModelId)
  {
    logModelId = newLogModelId;
  }  // method setLogModelId


  /**
    This method sets the pwhModelId during execution.
  **/
  public void setPwhModelId
    (Long newPwhModelId)
  {
    pwhModelId = newPwhModelId;
  }  // method setPwhModelId


  /**
    This method sets the subsystem name for this model while execution.
  **/
  public void setSubsystem
    (String newSubsystem)
  {
    subsystem = newSubsystem;
  }  // method setSubsystem


  /**
    This method sets the user identification for this model.
  **/
  public void setUserId
    (String newUserId)
  {
    userId = newUserId;
  }  // method setUserId


  /**
    method stoppes a step execution
  **/
  public void stopStep
    (Long objectId)
  throws DBE_Exception, LOG_Exception
  {
    Connection connection = null;
    Object object = objectTable.get(objectId);
    if (object != null)
    {
      // dispatching according to objecttype
      if (object instanceof LOG_StepExecution)
      {
        LOG_StepExecution logStepExecution = (LOG_StepExecution)object;
        // commit the storing of the step execution parameter
        try
        {
          connection = getConnection();
          // The status is changed in memory before the update. If the update or commit fails, the
          // row is rolled back but this object keeps "STOP".
          logStepExecution.status = "STOP";
          // update writes all step fields from the model, not only the status, and reloads them
          // afterwards.
          logStepExecution.update(connection);
          // release (regular commit)
          JDBCUtilities.commit(connection);
          releaseConnection(connection);
          connection = null;
        }  // try
        catch (Exception e_update)
        {
          if (connection != null)
          {
            try
            {
              JDBCUtilities.rollback(connection);
            }
            catch (Exception e) { }
            releaseConnection(connection);
            connection = null;
          }  // if
		
          // The exception mapping is the same as in deleteFile: DBE_Exception passes through,
          // SQLException is wrapped, and anything else becomes LOG_Exception.
          if (e_update instanceof DBE_Exception)
          {
            throw (DBE_Exception)e_update;
          }
          else if (e_update instanceof SQLException)
          {
            throw new DBE_Exception(e_update,
              "unable to commit update step execution");
          }
          else
          {
            throw new LOG_Exception(e_update,
              "update step execution: unknown error");
          }  // else
        }  // catch
      }  // if
      else
      {
        throw new LOG_Exception(null,
          "LOG_ProcessExecutionProgress.stopStep: unknown model object type");
      }  // else
    }  // if
    else
    {
      throw new LOG_Exception(null,
        "LOG_ProcessExecutionProgress.stop: object does not exist");
    }  // else
  }  // method stopStep


  /**
    method release a connection to the database.
  **/
  @Override
  public void releaseConnection(Connection connection)
  {
    parentModel.releaseConnection(connection);
  }  // method releaseConnection


///////////////////////////////////////////////////////////////////////////////
} // class LOG_ProcessExecutionProgress
