package com.ibm.db2pm.pwh.log.model;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBQuery;
import com.ibm.db2pm.pwh.log.db.DBE_ProcessExecution;
import com.ibm.db2pm.pwh.log.db.DBE_StepExecution;
import com.ibm.db2pm.pwh.log.db.LOG_DB_Query;

import java.sql.Connection;
import java.sql.SQLException;

///////////////////////////////////////////////////////////////////////////////
//
/**
  This class represents the model of a LOG process execution
  on z/OS platform.
**/
//
///////////////////////////////////////////////////////////////////////////////

public class LOG_ProcessExecution_ZOS
extends LOG_ProcessExecution
{
  private static final String COPYRIGHT =
    "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n" +
      "(C) Copyright Example Vendor 1985, 2009.\n";

///////////////////////////////////////////////////////////////////////////////
//
// Constructor
//
///////////////////////////////////////////////////////////////////////////////
  public LOG_ProcessExecution_ZOS(LOG_SuperModel logModel,
    Object logParentModel, DBE_ProcessExecution dbEntity)
  throws LOG_Exception
  {
    super(logModel, logParentModel, dbEntity);
  }  // constructor


///////////////////////////////////////////////////////////////////////////////
//
// instance methods
//
///////////////////////////////////////////////////////////////////////////////
  /**
    method delivers a instanaces of subclass log step execution
  **/
  @Override
  protected LOG_StepExecution getLogStepExecution(DBE_StepExecution dbeStepExecution)
  throws LOG_Exception
  {
    // creating an instance of StepExecution
    return new LOG_StepExecution_ZOS(model, this, dbeStepExecution);
  }  // method getLogStepExecution


  /**
    method queries using jdbc the step executions of a process execution of
    z/OS platform.
  **/
  @Override
  protected DBQuery queryStepExecution()
  throws DBE_Exception, SQLException
  {
    Connection connection = null;
    DBQuery dbqStepExecution = null;
    DBE_StepExecution dbeStepExecution = null;
    Object[] arrayParam = null;
    // setup to read all step execution objects
    try
    {
      connection = model.getConnection();

      
      // fetching the existing step executions to create new objects
      dbqStepExecution = new DBQuery();

      // The query text depends on whether model feature 0 is available and on the schema name, so
      // both must be known before the query runs.
      dbqStepExecution.setQueryText(LOG_DB_Query.
    		  getQueryStepExecutionZos(model.isFeatureAvailable(0), model.getSchemaNameDB2PM()));
      // assigning the connection to the query
      dbqStepExecution.setConnection(connection);
      // assigning the Logging DB entity
      dbeStepExecution = new DBE_StepExecution(model.getSchemaNameDB2PM());
      // assign the db key to be searched in the query as parameter
      arrayParam = new Object[] {(Long)dbKey};
      // execute the search on the dbe log step execution
      dbqStepExecution.execute(dbeStepExecution, arrayParam);

      // The rollback ends the read-only transaction and frees its locks. Nulling the connection
      // keeps the catch block from releasing it again.
      JDBCUtilities.rollback(connection);
      model.releaseConnection(connection);
      connection = null;
    }  // try
    catch (Exception e)
    {
      if (connection != null)
      {
        try
        {
          JDBCUtilities.rollback(connection);
        }
        catch (Exception e1) { }
        model.releaseConnection(connection);
        connection = null;
      }  // if

      // DBE_Exception and SQLException are rethrown unchanged to match the throws clause; any
      // other exception is wrapped as DBE_Exception.
      if (e instanceof DBE_Exception)
      {
        throw(DBE_Exception)e;
      }
      else
      {
        if (e instanceof SQLException)
        {
          throw(SQLException)e;
        }
        else
        {
          throw new DBE_Exception(e,
            "LOG_ProcessExecution_ZOS.queryStepExecution(): unknown error");
        }  // else
      }  // else
    }  // catch
    // The query is returned after its connection has been released.
    return dbqStepExecution;
  }  // method queryStepExecution


///////////////////////////////////////////////////////////////////////////////
} // class LOG_ProcessExecution_ZOS
