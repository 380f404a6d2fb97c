package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

/**
 * The rows are plain Strings, one per DSC_DATA block of the data set given by the foreign key, not
 * entity objects.
 */
public class DBT_LogDataSetCharacterData extends DBTable
  implements DBC_LogDataSetCharacterData {

  private static final String COPYRIGHT
    = "(C) Copyright Example Vendor 1985, 2002.\n";

  /**
   * Prepared select cached per Connection and shared by all instances.
   */
  protected static Hashtable preparedSelect = new Hashtable (20);

  /**
   * <code>DBT_LogDataSetCharacterData</code>
   * construct from tablename and foreign key
   *
   */
  public DBT_LogDataSetCharacterData (Connection conn, String tabname, Object foreignKey)
    throws DBE_Exception {
    super (conn, tabname, foreignKey);
  }

  /**
   * <code>init</code>
   * init Java object from table
   *
   */
  protected void init ()
  // DBTable

    throws DBE_Exception {

    String method = null;
    ResultSet rs  = null;
    PreparedStatement stmt = null;

    try {
      // get prepared select for current connection
      if (preparedSelect.get (connection) == null)
        prepareSelect ();
      stmt = (PreparedStatement) preparedSelect.get (connection);

      // fill parameters
      method = DBTool.sqlParameter (stmt, 1, (Long) foreignKey);

      // perform select
      rs = stmt.executeQuery ();

      // The data is read untrimmed so trailing blanks inside a block are kept.
      while (rs.next ()) {
        // read db record and transform into db row
        rows.add (DBTool.getStringUntrimmed (rs, "DSC_DATA"));
      }

      rs.close ();
    }
    catch (Exception e) {
      try{if (rs!=null) rs.close ();}catch(Exception e1){}
      if (e instanceof DBE_Exception)
        throw (DBE_Exception) e;
      else
        throw new DBE_Exception (e, method);
    }
  }

  /**
   * <code>prepareSelect</code>
   * prepare statement which retrieves the rows from this table
   *
   */
  protected void prepareSelect ()
    throws DBE_Exception {

    // Ascending DSC_BLOCKNO order makes the rows list follow block order. The foreign key must be
    // a Long.
    String sql = "SELECT DSC_DATA FROM DB2PM.PM_CDATASET"
               + " WHERE DSC_DI_ID = ?"
               + " ORDER BY DSC_BLOCKNO ASC";
    try {
      preparedSelect.put (connection, connection.prepareStatement(sql));
    }
    catch (Exception e) {
      throw new DBE_Exception (e, "unable to prepare statement: " + sql);
    }
  }
}
