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
 * Class DBT_QueryReadOnly.
 */
public class DBT_QueryReadOnly extends DBTable implements DBC_QueryGroup, DBC_Query {

    private final static String COPYRIGHT = "(C) Copyright Acme Software 1985, 2002.\n";

  /** prepared select statement per connection */
  protected static Hashtable preparedSelect = new Hashtable(16);

  /**
   * Standard constructor.
   * @param con the database connection
   * @param typeName the type of the data row elements
   * @throws SQLException
   */
  public DBT_QueryReadOnly (final Connection con, final String typeName)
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
        // Although prepareSelect always replaces the cached entry, it only runs here when this
        // connection has none yet.
        prepareSelect();
      }
      rslt = ((PreparedStatement) preparedSelect.get(connection)).executeQuery();
      while (rslt.next()) {
        query = new DBE_Query();
        query.setDbKey(DBTool.getLong(rslt, "Q_ID"));
        // The stored name is creator, group name and query name joined by dots, e.g. creator U1,
        // group G and query Q give "U1.G.Q"; the bare Q_NAME is not kept.
        query.setName(DBTool.getString(rslt, "Q_CREATOR")+"."+
                        DBTool.getString(rslt, "QG_NAME")+"."+
                        DBTool.getString(rslt, "Q_NAME"));
        query.setGroupId(DBTool.getLong(rslt, "Q_GROUP_ID"));
        query.setDescription(DBTool.getString(rslt, "Q_DESCRIPTION"));
        query.setCreator(DBTool.getString(rslt, "Q_CREATOR"));
        query.setCreation(DBTool.getString(rslt, "Q_CREATIONTS"));
        query.setModification(DBTool.getString(rslt, "Q_MODIFICATIONTS"));
        query.setPublicScope(DBTool.getCharacter(rslt, "Q_PUBLIC"));
        query.setExpression(DBTool.getString(rslt, "Q_EXPRESSION"));
        rows.add(query);
      }
      rslt.close();

    } catch (Exception e) {
      // Close errors are ignored so the original exception is the one reported.
      try { if (rslt != null) rslt.close(); } catch (Exception e1){}
      throw (e instanceof DBE_Exception) ? (DBE_Exception)e : new DBE_Exception(e,
          buffer);
    }
  }

  /**
   * Prepare SQLstatement to read all rows from database.
   */
  protected void prepareSelect () throws DBE_Exception {

    // Reads the PMRO_ tables, not the PMRW_ ones. The inner join leaves out any query whose
    // Q_GROUP_ID has no matching group row, and QG_NAME is selected only for the composed name.
    String stmt = "SELECT Q_ID,Q_NAME"
        +",Q_GROUP_ID,Q_DESCRIPTION,Q_CREATOR,Q_CREATIONTS,Q_MODIFICATIONTS"
        +",Q_PUBLIC,Q_EXPRESSION,QG_NAME FROM DB2PM.PMRO_QRY_QUERY , DB2PM.PMRO_QRY_GROUP "
        +"WHERE QG_ID=Q_GROUP_ID";
    try {
      // always prepared anew, replacing any statement cached for this connection
      preparedSelect.put(connection, connection.prepareStatement(stmt));
    } catch (Exception e) {
      throw new DBE_Exception(e, "unable to prepare statement: " + stmt);
    }
  }

  /**
   * Print values of all data row elements.
   */
  public String toString ( ) {
    return "*** DBT_QueryReadOnly ---\n"+ super.toString()
        +"--- DBT_QueryReadOnly ***\n";
  }
}
