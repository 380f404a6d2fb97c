/*
 * Loads catalog copy step configurations into DBE_CatcopyConfiguration entities held in the
 * inherited rows collection. init reads every row through a select that prepareSelect prepares
 * once per connection and caches in the class-wide preparedSelect map. initChild instead reads
 * only the rows whose CAT_S_ID is in a given list of step ids, building its SQL on each call and
 * ordering by CAT_ID. Both methods map the same eleven columns the same way, and both turn any
 * failure into a DBE_Exception after closing what they opened.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Table access for the catalog copy step configurations.
 */
public class DBT_CatcopyConfiguration extends com.ibm.db2pm.pwh.db.DBTable
                               implements com.ibm.db2pm.pwh.conf.db.DBC_Step, DBC_CatcopyConfiguration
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
  public DBT_CatcopyConfiguration(Connection connection,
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
  public DBT_CatcopyConfiguration(Connection connection,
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
		// The static map belongs to this class alone, so its cached statements are separate from
		// other tables' statements even on the same connection, and a connection is prepared for
		// only once.
		if ((preparedSelect.get(connection)) == null)
		{
		  prepareSelect();
		}

		preparedStatement = (java.sql.PreparedStatement)preparedSelect.get(connection);
		// The cached statement is rerun on every call; only the result set is closed afterwards,
		// while the statement stays in the map.
		resultSet = preparedStatement.executeQuery();
		while(resultSet.next())
		{
		  DBE_CatcopyConfiguration dbeCategorizeStepConfiguration = new DBE_CatcopyConfiguration();

		  dbeCategorizeStepConfiguration.setDbKey(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "CAT_ID"));

		  dbeCategorizeStepConfiguration.setStepId(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "CAT_S_ID"));

		  dbeCategorizeStepConfiguration.setDescription(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_DESCRIPTION"));

		  dbeCategorizeStepConfiguration.setDbinstance(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_DBINSTANCE"));

		  dbeCategorizeStepConfiguration.setDbname(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_DBNAME"));

		  dbeCategorizeStepConfiguration.setCategory(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_CATEGORY"));

		  // CAT_DBPARTITIONNUM is the only column read as a short; the two timestamp columns are
		  // read as strings like the other text columns, and only CAT_ID and CAT_S_ID are longs.
		  dbeCategorizeStepConfiguration.setDbpartitionnum(com.ibm.db2pm.pwh.db.DBTool.getShort(resultSet, "CAT_DBPARTITIONNUM"));

		  dbeCategorizeStepConfiguration.setCreator(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_CREATOR"));

		  dbeCategorizeStepConfiguration.setCreation(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_CREATIONTS"));

		  dbeCategorizeStepConfiguration.setModification(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_MODIFICATIONTS"));

		  dbeCategorizeStepConfiguration.setDbpartition(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_DBPARTITION"));

		  rows.add(dbeCategorizeStepConfiguration);
		}

		resultSet.close();
		resultSet = null;
    }
    catch ( Exception exception )
    {
		try
		{
			// resultSet is still null if the failure came before executeQuery returned, so the
			// check avoids closing nothing; an error while closing is ignored so that the original
			// exception is the one reported.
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
    java.sql.ResultSet         resultSet = null;
    java.sql.Statement         statement = null;

    DBE_CatcopyConfiguration dbeCategorizeStepConfigurationChild;

    String logMessage = "\ninit child CATCOPY Configuration database entity";

    String sqlString  = "";

    // An empty key list leaves rows unchanged and sends no query, since an empty IN list would not
    // be valid SQL.
    if (keys.isEmpty())
    {
      return;
    }

    try
    {
      // This entity, built with dbeConfiguration, is used only for its getDbTable name, so the
      // queried table follows the configuration rather than the fixed table in prepareSelect.
      DBE_CatcopyConfiguration dbeCategorizeStepConfiguration = new DBE_CatcopyConfiguration(dbeConfiguration);

      // Update the command string for the sql command.
      //
      sqlString = "SELECT CAT_ID,CAT_DESCRIPTION,CAT_S_ID,CAT_DBINSTANCE,CAT_DBNAME,CAT_CATEGORY,CAT_DBPARTITIONNUM,CAT_CREATOR,CAT_CREATIONTS,CAT_MODIFICATIONTS,CAT_DBPARTITION FROM DB2PM." + dbeCategorizeStepConfiguration.getDbTable() + " WHERE CAT_S_ID IN";

      // Add the keys.
      //
      String stringBufferCondition = "(";
      String comma           = "";

      // Loop over all keys and generate the content for the IN clause.
      //
      for(java.util.Iterator keyIterator=keys.iterator();keyIterator.hasNext();)
      {
		// The separator is empty for the first key, so keys 4 and 9 give "(4,9)". An empty vector
		// returned above.
		stringBufferCondition += comma;

		stringBufferCondition += keyIterator.next().toString();

		comma = ",";
      }

      stringBufferCondition += ")";

      // Append the IN clause.
      //
      sqlString += stringBufferCondition;

      // Define the order by
      //
      sqlString += " ORDER BY CAT_ID ASC";

      // The full SQL is appended to the log text, so a wrapped DBE_Exception names the exact query
      // that failed.
      logMessage += sqlString;

      // Because the SQL text changes with every key list, it runs on a new Statement that is
      // closed below instead of being cached in preparedSelect.
      statement = connection.createStatement();
      resultSet = statement.executeQuery(sqlString);

      while (resultSet.next())
      {
		// Child rows are built with the no-argument constructor, not from dbeConfiguration, and
		// filled exactly as in init.
		dbeCategorizeStepConfigurationChild = new DBE_CatcopyConfiguration();

		dbeCategorizeStepConfigurationChild.setDbKey(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "CAT_ID"));

		dbeCategorizeStepConfigurationChild.setStepId(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "CAT_S_ID"));

		dbeCategorizeStepConfigurationChild.setDescription(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_DESCRIPTION"));

		dbeCategorizeStepConfigurationChild.setDbinstance(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_DBINSTANCE"));

		dbeCategorizeStepConfigurationChild.setDbname(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_DBNAME"));

		dbeCategorizeStepConfigurationChild.setCategory(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_CATEGORY"));

		dbeCategorizeStepConfigurationChild.setDbpartitionnum(com.ibm.db2pm.pwh.db.DBTool.getShort(resultSet, "CAT_DBPARTITIONNUM"));

		dbeCategorizeStepConfigurationChild.setCreator(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_CREATOR"));

		dbeCategorizeStepConfigurationChild.setCreation(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_CREATIONTS"));

		dbeCategorizeStepConfigurationChild.setModification(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_MODIFICATIONTS"));

        dbeCategorizeStepConfigurationChild.setDbpartition(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CAT_DBPARTITION"));

		rows.add(dbeCategorizeStepConfigurationChild);
      }

      // Each reference is nulled right after it is closed, so if statement.close throws, the catch
      // block does not try to close the result set a second time.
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

    	// The statement is closed after the result set, each in its own try, so a failure closing
    	// one does not stop the other from being closed.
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

    String  statement =
		"SELECT CAT_ID,CAT_DESCRIPTION,CAT_S_ID,CAT_DBINSTANCE,CAT_DBNAME,CAT_CATEGORY,CAT_DBPARTITIONNUM,CAT_CREATOR,CAT_CREATIONTS,CAT_MODIFICATIONTS,CAT_DBPARTITION FROM DB2PM.PMRW_CATCONF";

    try
    {
		// The statement is stored under this connection so later init calls on it skip preparing;
		// a failure is reported together with the SQL text.
		preparedStatement = connection.prepareStatement(statement);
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
      "*** DBT_CatcopyConfiguration ---\n" +
      super.toString() +
      "--- DBT_CatcopyConfiguration ***\n";

    return string;
  }
}
