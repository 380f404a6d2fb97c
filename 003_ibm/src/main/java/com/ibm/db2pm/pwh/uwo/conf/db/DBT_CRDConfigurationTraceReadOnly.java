/*
 * Reads every CRD configuration trace row from the read-only trace table, joined to its CRD
 * configuration table, and adds one DBE_CRDConfigurationTrace per row to the inherited rows
 * collection. init looks up the select statement for the current connection in the class-wide
 * preparedSelect map. If that connection has none yet, it calls prepareSelect first, so the
 * statement is prepared once per connection and reused by later instances on it. Any failure
 * closes the open result set and leaves as a DBE_Exception.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Read-only table access for the CRD configuration trace entries.
 */
public class DBT_CRDConfigurationTraceReadOnly extends com.ibm.db2pm.pwh.db.DBTable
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
  public DBT_CRDConfigurationTraceReadOnly(Connection connection,
                                           String dbTable)
                                   throws SQLException
  {
    super(connection, dbTable);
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
      // The map is keyed by the Connection object itself, so a second connection to the same
      // database gets its own prepared statement.
      if ((preparedSelect.get(connection)) == null)
      {
		prepareSelect();
      }

      preparedStatement = (java.sql.PreparedStatement)preparedSelect.get(connection);
      // Each call reruns the cached statement; only the result set is closed afterwards, while the
      // statement stays in the map for the next call.
      resultSet = preparedStatement.executeQuery();
      while(resultSet.next())
      {
		DBE_CRDConfigurationTrace dbeCRDConfigurationTrace = new DBE_CRDConfigurationTrace();

		// Every column name read here must appear in the select list of prepareSelect; the join
		// column CRDC_ID itself is not read.
		dbeCRDConfigurationTrace.setDbKey(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "CRDCT_ID"));
		dbeCRDConfigurationTrace.setEventType(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CRDCT_EVENTTYPE"));
		dbeCRDConfigurationTrace.setFilter(com.ibm.db2pm.pwh.db.DBTool.getString(resultSet, "CRDCT_FILTER"));
		dbeCRDConfigurationTrace.setCrdcId(com.ibm.db2pm.pwh.db.DBTool.getLong(resultSet, "CRDCT_CRDC_ID"));

		rows.add(dbeCRDConfigurationTrace);
      }

      resultSet.close();
      resultSet = null;
    }
    catch  (Exception exception)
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

      // A DBE_Exception, such as the one prepareSelect throws, passes through unwrapped so its
      // statement text is kept; any other exception is wrapped with no extra log text.
      if ( exception instanceof com.ibm.db2pm.pwh.db.DBE_Exception )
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
    // The join keeps only trace rows whose CRDCT_CRDC_ID matches an existing configuration row.
    String statement =
		"SELECT CRDCT_ID,CRDCT_CRDC_ID,CRDCT_EVENTTYPE,CRDCT_FILTER FROM DB2PM.PMRO_CRDCONF, DB2PM.PMRO_CRDCONF_TRACE WHERE CRDC_ID = CRDCT_CRDC_ID";

    try
    {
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
		"*** DBT_CRDConfigurationTraceReadOnly ---\n" +
		super.toString() +
		"--- DBT_CRDConfigurationTraceReadOnly ***\n";

    return string;
  }
}
