/*
 * Loads every key/value row of the DB2PM version table into GUI_ProductInfo entities, then appends
 * two fixed client entries after them. init prepares one SELECT per connection through
 * prepareSelect when it is first needed. It caches that statement in a static table shared by all
 * instances, so later loads on the same connection reuse it. Any failure while loading is reported
 * as DBE_Exception.
 */
package com.ibm.db2pm.pwh.uwo.db;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;
import com.ibm.db2pm.pwh.uwo.control.GUI_ProductInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

/**
 * class DBT_ProductInfo
 *
 * @see     com.ibm.db2pm.pwh.uwo.control.GUI_ProductInfo
 *
 */
public class DBT_ProductInfo extends DBTable
  implements
    DBC_Version
{
  static final
  private String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2002.\n";


  // entities per table with connection and SQL objects
  static
  protected Hashtable preparedSelect;


  // define the hash table with 20 entries
  static {
    // Keyed by Connection. Hashtable rejects null keys, so a null connection fails at lookup with
    // NullPointerException, which init wraps as DBE_Exception.
    preparedSelect              = new Hashtable(20);
  }


  /***************************************************************************
   * Table constructor
   */
  public DBT_ProductInfo
    ( Connection connection,
      String where
    )
  throws
    SQLException
  {
    super(connection, where);
  }


  /**
   * Fills the inherited rows list with database rows in V_FIELD order first, then the client
   * version and client build entries, which therefore come last.
   */
  protected void init()
  throws
    DBE_Exception
  {
    String message = null;
    ResultSet resultSet = null;
    GUIEntity entity = null;

    try {
      // prepare select command and associate with connection
      if (preparedSelect.get(connection) == null) {
        // Prepared only on first use for this connection; afterwards the cached statement is
        // reused.
        prepareSelect();
      }
      resultSet =
        ((PreparedStatement) preparedSelect.get(connection)).executeQuery();

      // init entity object
      while (resultSet.next()) {
        entity = new GUI_ProductInfo();
        entity.setString(V_KEY, DBTool.getString(resultSet, V_KEY));
        entity.setString(V_VALUE, DBTool.getString(resultSet, V_VALUE));
        rows.add(entity);
      }
      // Closed here on success; the catch block closes it when a failure happens after
      // executeQuery.
      resultSet.close();



      // add client version and build entries
			GUIEntity entityClientVersion = new GUI_ProductInfo();
      GUIEntity entityClientBuild = new GUI_ProductInfo();
      entityClientVersion.setString(V_KEY, "PWH CLIENT VERSION");
      entityClientVersion.setString(V_VALUE, "2.0");
      entityClientBuild.setString(V_KEY, "PWH CLIENT BUILD");
      entityClientBuild.setString(V_VALUE, "3.1");

      // Added after the query loop, so they follow the sorted database rows instead of joining the
      // ORDER BY sequence.
      rows.add(entityClientVersion);
      rows.add(entityClientBuild);

    } catch (Exception e) {
      if (resultSet != null) {
        try {resultSet.close();} catch (Exception ex) {/* do nothing */}
      }
      // A DBE_Exception is rethrown as is; any other exception is wrapped, with message still
      // null.
      if (e instanceof DBE_Exception)
        throw (DBE_Exception) e;
      else
        throw new DBE_Exception(e, message);
    }
  }


  protected void prepareSelect()
    throws
      DBE_Exception
  {
    // Yields SELECT V_FIELD,V_VALUE FROM DB2PM.VERSION ORDER BY V_FIELD.
    String statement =
      "SELECT " + V_KEY
             + "," + V_VALUE
        + " FROM " + "DB2PM." + V_DB2_TABLE
        + " ORDER BY " + V_KEY
    ;

    try {
      preparedSelect.put(connection, connection.prepareStatement(statement));
    } catch (Exception e) {
      throw new DBE_Exception(e,
                              "unable to prepare statement: " + statement);
    }
  }


  public String toString() {
    final String TOSTRINGHEADER =
      "*** DBT_ProductInfo ---\n";
    final String TOSTRINGTAIL =
      "--- DBT_ProductInfo ***\n";
    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(TOSTRINGHEADER);
    stringBuffer.append(super.toString());
    stringBuffer.append(TOSTRINGTAIL);
    return stringBuffer.toString();
  }
}
