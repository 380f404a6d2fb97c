/*
 * Loads load step configurations into DBE_LoadConfiguration entities held in the inherited rows
 * collection. init reads every load configuration joined to its step row, using a statement that
 * prepareSelect prepares once per connection and caches in the class-wide preparedSelect map.
 * initChild reads only configurations whose LC_S_ID is in a given list of step ids. It builds its
 * SQL on each call from the table named by the entity configuration and orders by LC_ID. Both
 * methods map the same eleven columns, and every failure leaves as a DBE_Exception after the open
 * JDBC objects are closed.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Table access for the load step configurations.
 */
public class DBT_LoadConfiguration extends com.ibm.db2pm.pwh.db.DBTable
                            implements com.ibm.db2pm.pwh.conf.db.DBC_Step, DBC_LoadConfiguration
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
  public DBT_LoadConfiguration(Connection connection,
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
  public DBT_LoadConfiguration(Connection connection,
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
		// The lookup is keyed on the Connection object, so prepareSelect runs only the first time
		// a given connection reaches this point.
		if ((preparedSelect.get(connection)) == null)
		{
		  prepareSelect();
		}

		preparedStatement = (java.sql.PreparedStatement)preparedSelect.get(connection);
		// The cached statement is rerun on every call; only its result set is closed afterwards.
		resultSet = preparedStatement.executeQuery();
		while(resultSet.next())
		{
		  DBE_LoadConfiguration dbeLoadStepConfiguration = new DBE_LoadConfiguration();

		  dbeLoadStepConfiguration.setDbKey(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "LC_ID"));

		  dbeLoadStepConfiguration.setStepId(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "LC_S_ID"));

		  dbeLoadStepConfiguration.setDescription(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_DESCRIPTION"));

		  dbeLoadStepConfiguration.setCategory(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_CATEGORY"));

		  dbeLoadStepConfiguration.setCreator(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_CREATOR"));

		  dbeLoadStepConfiguration.setCreation(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_CREATIONTS"));

		  dbeLoadStepConfiguration.setModification(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_MODIFICATIONTS"));

		  dbeLoadStepConfiguration.setDbpartition(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_DBPARTITION"));

		  // LC_STATIC is read as a single character and LC_SL_ID as a long. The names read must
		  // all appear in prepareSelect's select list, whose column order differs but does not
		  // matter, because each column is looked up by the name passed to DBTool.
		  dbeLoadStepConfiguration.setStaticFlag(com.ibm.db2pm.pwh.db.DBTool.getCharacter(resultSet, "LC_STATIC"));

		  dbeLoadStepConfiguration.setSlId(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "LC_SL_ID"));

		  dbeLoadStepConfiguration.setPath(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_PATH"));

		  rows.add(dbeLoadStepConfiguration);
		}

		resultSet.close();
		resultSet = null;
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

		// A DBE_Exception, such as the one from prepareSelect, is rethrown as is so its statement
		// text survives; any other exception is wrapped with a null log message.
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

    String logMessage = "\ninit child LOAD Configuration Trace database entity";

    // An empty key list leaves rows unchanged and sends no query, since an empty IN list would not
    // be valid SQL.
    if (keys.isEmpty())
    {
      return;
    }

    try
    {
      // This entity, built with dbeConfiguration, supplies only the table name through getDbTable;
      // the fixed PMRW tables in prepareSelect are not used here.
      DBE_LoadConfiguration dbeLoadStepConfiguration = new DBE_LoadConfiguration(dbeConfiguration);

      // Update the command string for the sql command.
      //
      String command = "SELECT LC_ID,LC_S_ID,LC_DESCRIPTION,LC_CATEGORY,LC_CREATOR,LC_CREATIONTS,LC_MODIFICATIONTS,LC_DBPARTITION,LC_STATIC,LC_SL_ID,LC_PATH FROM DB2PM." + dbeLoadStepConfiguration.getDbTable() + " WHERE LC_S_ID IN";

      // Add the keys.
      //
      String condition = "(";
      String comma = "";

      // Loop over all keys and generate the content for the IN clause.
      //
      for(java.util.Iterator keyIterator=keys.iterator();keyIterator.hasNext();)
      {
		// The separator is empty for the first key, so step ids 2, 5 and 8 give "(2,5,8)". An
		// empty vector returned above.
		condition += comma;
		condition += keyIterator.next().toString();
		comma = ",";
      }

      condition += ")";
      command += condition;
      // Define the order by
      //
      command += " ORDER BY LC_ID ASC";

      // The full SQL is appended to the log text, so a wrapped DBE_Exception names the exact query
      // that failed.
      logMessage += command;

      // Because the SQL text changes with each key list, it runs on a new Statement that is closed
      // below rather than being cached in preparedSelect.
      statement = connection.createStatement();
      resultSet = statement.executeQuery(command);

      while (resultSet.next())
      {
		// Child rows are created with the no-argument constructor and filled exactly as in init.
		DBE_LoadConfiguration dbeLoadStepConfigurationChild = new DBE_LoadConfiguration();

		dbeLoadStepConfigurationChild.setDbKey(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "LC_ID"));

		dbeLoadStepConfigurationChild.setStepId(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "LC_S_ID"));

		dbeLoadStepConfigurationChild.setDescription(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_DESCRIPTION"));

		dbeLoadStepConfigurationChild.setCategory(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_CATEGORY"));

		dbeLoadStepConfigurationChild.setCreator(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_CREATOR"));

		dbeLoadStepConfigurationChild.setCreation(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_CREATIONTS"));

		dbeLoadStepConfigurationChild.setModification(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_MODIFICATIONTS"));

		dbeLoadStepConfigurationChild.setDbpartition(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_DBPARTITION"));

		dbeLoadStepConfigurationChild.setStaticFlag(com.ibm.db2pm.pwh.db.DBTool.getCharacter(resultSet, "LC_STATIC"));

		dbeLoadStepConfigurationChild.setSlId(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "LC_SL_ID"));

		dbeLoadStepConfigurationChild.setPath(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "LC_PATH"));

		rows.add(dbeLoadStepConfigurationChild);
      }

      // Each reference is nulled right after closing, so if statement.close throws, the catch
      // block does not close the result set again.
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

    	// The statement is closed after the result set, each in its own try, so an error closing
    	// one does not keep the other open.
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
    // The inner join on S_ID = LC_S_ID returns only load configurations whose step row exists in
    // the step table.
    String statement = "SELECT LC_ID,LC_DESCRIPTION,LC_CATEGORY,LC_S_ID,LC_CREATOR,LC_CREATIONTS,LC_MODIFICATIONTS,LC_DBPARTITION,LC_STATIC,LC_SL_ID,LC_PATH FROM DB2PM.PMRW_STEP, DB2PM.PMRW_LOADCONF WHERE S_ID = LC_S_ID";

    try
    {
      preparedStatement = connection.prepareStatement(statement);
      preparedSelect.put(connection, preparedStatement);
    }
    catch ( Exception exception )
    {
      // Since init rethrows a DBE_Exception unwrapped, this message with the SQL text is what
      // reaches its caller when preparing fails.
      throw new com.ibm.db2pm.pwh.db.DBE_Exception(exception, "unable to prepare statement: " + statement);
    }
  }


  /**
   * @return The string representation of this table.
   */
  public String toString()
  {
    String string =
      "*** DBT_LoadStep ---\n" +
      super.toString() +
      "--- DBT_LoadStep ***\n";

    return string;
  }
}
