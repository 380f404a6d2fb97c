/*
 * Loads every row of the query table into the inherited row list as DBE_Query objects. init looks
 * up a prepared statement for the current connection in a static table shared by all instances,
 * calls prepareSelect to fill it when absent, runs it, and maps each result row onto a new entity.
 * Later instances on the same connection reuse the stored statement.
 */
package com.ibm.db2pm.pwh.qry.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * Class DBT_Query.
 */
public class DBT_Query extends DBTable implements DBC_Query {

    private final static String COPYRIGHT = "(C) Copyright Acme Software 1985, 2002.\n";

  /** prepared select statement per connection */
  protected static Hashtable preparedSelect = new Hashtable(16);

  /**
   * Standard constructor.
   * @param con the database connection
   * @param typeName the type of the data row elements
   * @throws SQLException
   */
  public DBT_Query (final Connection con, final String typeName)
    throws SQLException {
    super(con, typeName);
  }

  /**
   * Initialize this transient database entity.
   * @throws DBE_Exception
   */
  protected void init () throws DBE_Exception {

    String buffer = null;
    ResultSet rslt = null;
    DBE_Query query = null;

    try {

      // read rows from database
      if (preparedSelect.get(connection) == null) {
        prepareSelect();
      }
      // The cast relies on prepareSelect having stored a PreparedStatement for this connection,
      // and each call to init reruns it to read the whole table again.
      rslt = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();
      while (rslt.next()) {
        query = new DBE_Query();
        query.setDbKey(DBTool.getLong(rslt, "Q_ID"));
        query.setName(DBTool.getString(rslt, "Q_NAME"));
        query.setGroupId(DBTool.getLong(rslt, "Q_GROUP_ID"));
        query.setDescription(DBTool.getString(rslt, "Q_DESCRIPTION"));
        query.setCreator(DBTool.getString(rslt, "Q_CREATOR"));
        query.setCreation(DBTool.getString(rslt, "Q_CREATIONTS"));
        query.setModification(DBTool.getString(rslt, "Q_MODIFICATIONTS"));
        // Q_PUBLIC is read as a single character rather than a string.
        query.setPublicScope(DBTool.getCharacter(rslt, "Q_PUBLIC"));
        query.setExpression(DBTool.getString(rslt, "Q_EXPRESSION"));
        rows.add(query);
      }
      rslt.close();

    } catch (Exception e) {
      // Close errors are swallowed so that the original failure is the one thrown.
      try { if (rslt != null) rslt.close(); } catch (Exception e1){}
      // A DBE_Exception from prepareSelect passes through unchanged, and any other error is
      // wrapped together with buffer, which is still null at this point.
      throw (e instanceof DBE_Exception) ? (DBE_Exception)e : new DBE_Exception(e,
          buffer);
    }
  }

  /**
   * Prepare SQLstatement to read all rows from database.
   */
  protected void prepareSelect () throws DBE_Exception {

    String stmt = "SELECT Q_ID,Q_NAME"
        +",Q_GROUP_ID,Q_DESCRIPTION,Q_CREATOR,Q_CREATIONTS,Q_MODIFICATIONTS"
        +",Q_PUBLIC,Q_EXPRESSION FROM DB2PM.PMRW_QRY_QUERY";
    try {
      // This check keeps a statement already stored for this connection from being replaced.
      if (! preparedSelect.containsKey(connection)) {
        preparedSelect.put(connection, connection.prepareStatement(stmt));
      }
    } catch (Exception e) {
      throw new DBE_Exception(e, "unable to prepare statement: " + stmt);
    }
  }

  /**
   * Print values of all data row elements.
   */
  public String toString ( ) {
    return "*** DBT_Query ---\n"+ super.toString()
        +"--- DBT_Query ***\n";
  }
}
