package com.ibm.db2pm.pwh.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Vector;

/**
 * This class is responsible for the interaction with the DATABASES
 * table.
 */

public final class DBE_Databases implements DBI_Databases
{
  /*
   * Copyright.
   */

  public static final String COPYRIGHT =
      "Licensed Materials - Property of Example Corp. 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n(C) Copyright Example Corp. 1985, 2004.\n";
  /**
   * Both statements are prepared on first use against the connection passed at that time, and
   * later calls reuse them whatever connection they pass.
   */
  private PreparedStatement select1 = null;
  private PreparedStatement select2 = null;

  /**
   * Prepare the select statement to read the database alias
   * for a specific database name from the DATABASES table.
   */

  private void prepareSelect1(Connection connection) throws DBE_Exception
  {
    try
    {
      // SELECT D_DB_ALIAS FROM DB2PM.DATABASES WHERE D_DB_NAME = ?
      select1 = connection.prepareStatement("SELECT " +
                                             D_DB_ALIAS +
                                             " FROM DB2PM." +
                                             D_TABLE_NAME +
                                             " WHERE " + D_DB_NAME + " = ? " );
    } // try

    catch(SQLException e)
    {
      throw new DBE_Exception(e, new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR")).format(new Object[]{"DB2PM." + D_TABLE_NAME}));
    } // catch

  } // prepareSelect1

  /**
   * Prepare the select statement to read all database names
   * from the DATABASES table.
   */

  private void prepareSelect2(Connection connection) throws DBE_Exception
  {
    try
    {
      select2 = connection.prepareStatement("SELECT " +
                                             D_DB_NAME +
                                             " FROM DB2PM." +
                                             D_TABLE_NAME );
    } // try

    catch(SQLException e)
    {
      throw new DBE_Exception(e, new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR")).format(new Object[]{"DB2PM." + D_TABLE_NAME}));
    } // catch

  } // prepareSelect2


  /**
   * Read the database alias for the given database name
   * from the DATABASES table.
   * @param db_name the database name
   * @return database alias, null if it does not exist
   * @throws DBE_Exception in error case
   */

  public String select(Connection connection, String db_name) throws DBE_Exception
  {
    ResultSet result = null;
    String db_alias = null;

    try
    {
      if(select1 == null)
        this.prepareSelect1(connection);
      select1.setString(1, db_name);
      result = select1.executeQuery();

      // Only the first matching row is read. No matching row gives null.
      if(result.next())
      {
        db_alias = result.getString(D_DB_ALIAS);
        result.close();
        result = null;
      } // if
      else
      {
        result.close();
        result = null;
        db_alias = null;
      } // else

    } // try

    catch(SQLException e)
    {
      throw new DBE_Exception(e, new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR")).format(new Object[]{"DB2PM." + D_TABLE_NAME}));
    } // catch

    finally
    {
      // result is still open here only when an exception occurred. Errors while closing it are
      // ignored.
      try
      {
        if(result != null)
        {
          result.close();
          result = null;
        }
      } // try
      catch(Exception e)
      {
        result = null;
      } // catch
    } // finally

    return(db_alias);

  } // select

  /**
   * Read all database names from the DATABASES table.
   * @return instances of type String, null if none exist
   * @throws DBE_Exception in error case
   */
  public Vector selectDatabases(Connection connection) throws DBE_Exception
  {
    ResultSet result = null;
    Vector dbNames = null;
    String db_name = null;

    try
    {
      if(select2 == null)
        this.prepareSelect2(connection);
      result = select2.executeQuery();

      while(result.next())
      {
        // The vector is created on the first row, so an empty table returns null rather than an
        // empty vector. Callers must check for null.
        if (dbNames == null)
        {
          // Initial capacity 1, growing by 1.
          dbNames = new Vector(1,1);
        }
        db_name = result.getString(D_DB_NAME);
        dbNames.add(db_name);
      } // while
      result.close();
      result = null;
    } // try

    catch(SQLException e)
    {
      throw new DBE_Exception(e, new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR")).format(new Object[]{"DB2PM." + D_TABLE_NAME}));
    } // catch

    finally
    {
      try
      {
        if(result != null)
        {
          result.close();
          result = null;
        }
      } // try
      catch(Exception e)
      {
        result = null;
      } // catch
    } // finally

    return(dbNames);

  } // selectDatabases
  /**
   * Close all statements used in the class
   */

  public void close()
  {
    try
    {
      // On a close failure both references are cleared, so the next use prepares new statements.
      if(select1 != null)
      {
        select1.close();
        select1 = null;
      }
      if(select2 != null)
      {
        select2.close();
        select2 = null;
      }
    } // try

    catch(SQLException e)
    {
      select1 = null;
      select2 = null;
    } // catch

  } // close

  /**
   * Close all statements used in the class, if the garbage collector will
   * remove this object from the heap.
   */

  protected void finalize() throws Throwable
  {
    // close runs after super.finalize.
    super.finalize();
    this.close();
  } // finalize

}
// DBE_Databases
