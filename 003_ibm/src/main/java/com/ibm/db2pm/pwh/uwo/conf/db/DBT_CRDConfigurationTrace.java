package com.ibm.db2pm.pwh.uwo.conf.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Table access for the CRD configuration trace entries.
 */
public class DBT_CRDConfigurationTrace extends com.ibm.db2pm.pwh.db.DBTable
                                implements DBC_CRDConfiguration, DBC_CRDConfigurationTrace
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2006.\n";
  /**
   * Prepared select statements, one per connection.
   */
  protected static Hashtable preparedSelect = new Hashtable(20);


  /**
   * Constructor.
   *
   * @param   connection     The connection to be used.
   * @param   dbTable        The database table to be used.
   *
   * @exception   SQLException
   */
  public DBT_CRDConfigurationTrace(Connection connection,
                              String dbTable)
                       throws SQLException
  {
    super(connection, dbTable);
  }


  /**
   * Constructor.
   *
   * @param   connection       The connection to be used.
   * @param   dbTable          The database table to be used.
   * @param   keys             The keys for these records.
   * @param   dbeConfiguration The database entity configuration.
   *
   * @exception   SQLException
   */
  public DBT_CRDConfigurationTrace(Connection connection,
                              String dbTable,
                              java.util.Vector keys,
                              com.ibm.db2pm.pwh.db.DBEntityConfiguration dbeConfiguration)
                       throws SQLException
  {
    super(connection, dbTable, keys, dbeConfiguration);
  }


  /**
   * Inits the table.
   *
   * @exception   DBE_Exception
   */
  protected void init()
                throws com.ibm.db2pm.pwh.db.DBE_Exception
  {
    java.sql.PreparedStatement preparedStatement;
    java.sql.ResultSet         resultSet = null;

    String logMessage = null;

    try
    {
		// The statement is prepared once per connection and kept in the static table shared by all
		// instances of this class. Later calls on the same connection reuse it.
		if ((preparedSelect.get(connection)) == null)
		{
		  prepareSelect();
		}

		preparedStatement = (java.sql.PreparedStatement)preparedSelect.get(connection);
		resultSet = preparedStatement.executeQuery();
		while(resultSet.next())
		{
		  DBE_CRDConfigurationTrace dbeCRDConfigurationTrace = new DBE_CRDConfigurationTrace();

		  dbeCRDConfigurationTrace.setDbKey(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "CRDCT_ID"));
		  dbeCRDConfigurationTrace.setEventType(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CRDCT_EVENTTYPE"));
		  dbeCRDConfigurationTrace.setFilter(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CRDCT_FILTER"));
		  dbeCRDConfigurationTrace.setCrdcId(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "CRDCT_CRDC_ID"));

		  // Rows are appended to the inherited list. Nothing here clears the list first.
		  rows.add(dbeCRDConfigurationTrace);
		}

		// Only the result set is closed here. The cached statement stays open so it can be reused.
		resultSet.close();
		resultSet = null;
    }
    catch ( Exception exception )
    {
		// A failure while closing is ignored, so the exception that is thrown is always the
		// original one.
		try
		{
		  if (resultSet != null)
		  {
			resultSet.close();
			resultSet = null;
		  }
		}
		catch ( Exception ex )
        {
		  resultSet = null;
        }

		// A DBE_Exception, such as one from prepareSelect, is rethrown as it is rather than
		// wrapped a second time.
		if (exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
		{
		  throw (com.ibm.db2pm.pwh.db.DBE_Exception)exception;
		}

		throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, logMessage);
    }
  }


  /**
   * Inits the table for the given keys.
   *
   * @param   keys   The keys for the records to be read.
   *
   * @exception   DBE_Exception
   */
  protected void initChild(java.util.Vector keys)
            throws com.ibm.db2pm.pwh.db.DBE_Exception
  {
    java.sql.ResultSet    resultSet = null;
    java.sql.Statement    statement = null;

    String logMessage = "\ninit child CRD Configuration Trace database entity";

    if (keys.isEmpty())
    {
      return;
    }

    try
    {
      // This entity is built only to get the table name from the entity configuration. The query
      // therefore follows that configuration rather than a fixed table.
      DBE_CRDConfigurationTrace dbeCRDConfigurationTrace = new DBE_CRDConfigurationTrace(dbeConfiguration);

      // Update the command string for the sql command.
      //
      String command = "SELECT CRDCT_ID,CRDCT_CRDC_ID,CRDCT_EVENTTYPE,CRDCT_FILTER FROM DB2PM." + dbeCRDConfigurationTrace.getDbTable() + " WHERE CRDCT_CRDC_ID IN";

      // Add the keys.
      //
      String condition = "(";
      String comma = "";

      // Loop over all keys and generate the content for the IN clause.
      //
      for(java.util.Iterator keyIterator=keys.iterator();keyIterator.hasNext();)
      {
		// The separator is empty for the first key, so keys 3, 7 and 12 give "(3,7,12)". An empty
		// vector returned above without a query.
		condition += comma;

		// Each key is inserted with toString() and no quoting, so its text must be a valid SQL
		// literal, such as a number.
		condition += keyIterator.next().toString();

		comma = ",";
      }

      condition += ")";

      // Append the IN clause.
      //
      command += condition;

      // The full SQL text goes into the message that is used if the query fails.
      logMessage += command;

      // A plain Statement is used because the IN list changes with the keys. It is closed before
      // the method returns.
      statement = connection.createStatement();
      resultSet = statement.executeQuery(command);

      while (resultSet.next())
      {
		DBE_CRDConfigurationTrace dbeCRDConfigurationTraceChild = new DBE_CRDConfigurationTrace();

		dbeCRDConfigurationTraceChild.setDbKey(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "CRDCT_ID"));

		dbeCRDConfigurationTraceChild.setEventType(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CRDCT_EVENTTYPE"));

		dbeCRDConfigurationTraceChild.setFilter(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CRDCT_FILTER"));

		dbeCRDConfigurationTraceChild.setCrdcId(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "CRDCT_CRDC_ID"));

		rows.add(dbeCRDConfigurationTraceChild);
      }

      resultSet.close();
      resultSet = null;

      statement.close();
      statement = null;
    }
    catch ( Exception exception )
    {
      try
      {
    	  if (resultSet != null)
    	  {
    		  resultSet.close();
    		  resultSet = null;
    	  }

      }
      catch ( Exception ex )
      {
    	  resultSet = null;
      }

      // The statement is closed even if closing the result set failed.
      try
      {
    	  if (statement != null)
    	  {
    		  statement.close();
    		  statement = null;
    	  }
      }
      catch ( Exception ex )
      {
    	  statement = null;
      }

      if (exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception)
      {
    	  throw (com.ibm.db2pm.pwh.db.DBE_Exception)exception;
      }

      throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, logMessage);
    }
  }


  /**
   * Prepare the select statement.
   *
   * @exception   DBE_Exception
   */
  protected void prepareSelect()
               throws com.ibm.db2pm.pwh.db.DBE_Exception
  {
    java.sql.PreparedStatement preparedStatement;
    // This is an inner join, so only trace rows whose CRDCT_CRDC_ID matches a CRDC_ID in
    // PMRW_CRDCONF are read. There is no ORDER BY, so row order is whatever the database returns.
    String statement =
		"SELECT CRDCT_ID,CRDCT_CRDC_ID,CRDCT_EVENTTYPE,CRDCT_FILTER FROM DB2PM.PMRW_CRDCONF, DB2PM.PMRW_CRDCONF_TRACE WHERE CRDC_ID = CRDCT_CRDC_ID";

    try
    {
      preparedStatement = connection.prepareStatement(statement);

      // The key is the connection object, so each connection gets its own prepared statement.
      preparedSelect.put(connection, preparedStatement);
    }
    catch ( Exception exception )
    {
      throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to prepare statement: " + statement);
    }
  }


  /**
   * @return The string representation of this table.
   */
  public String toString()
  {
    String string =
      "*** DBT_CRDConfigurationTrace ---\n" +
      super.toString() +
      "--- DBT_CRDConfigurationTrace ***\n";

    return string;
  }
}
