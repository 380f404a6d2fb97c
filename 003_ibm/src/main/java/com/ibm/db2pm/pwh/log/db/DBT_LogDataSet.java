/*
 * Loads the data set index entries that belong to one parent key, given as the foreign key, into
 * DBE_LogDataSet entities in the inherited rows list. init takes the per-connection prepared
 * statement, preparing it on first use, binds the key as the only parameter, runs it and maps each
 * record. prepareSelect supplies the SQL, ordered by creation time.
 */
package com.ibm.db2pm.pwh.log.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Hashtable;

public class DBT_LogDataSet extends DBTable implements DBC_LogDataSet {

  private static final String COPYRIGHT
    = "(C) Copyright Example Vendor 1985, 2002.\n";

  /**
   * Static and keyed by connection, so all instances using one connection share one prepared
   * statement.
   */
  protected static Hashtable preparedSelect = new Hashtable (20);

  /**
   * <code>DBT_LogDataSet</code>
   * construct from tablename
   *
   */
  public DBT_LogDataSet (Connection conn, String tabname, Object foreignkey)
    throws DBE_Exception {
    super (conn, tabname, foreignkey);
  }

  /** <code>init</code>
   * init Java object from table
   */
  protected void init ()
  // DBTable

    throws DBE_Exception {

    // Stays null until the parameter is bound, so a failure before that point, such as a foreign
    // key that is not a Long, is wrapped with null context.
    String        method = null;
    ResultSet     rs     = null;
    PreparedStatement stmt = null;

    try {
      // get prepared select for current connection
      if (preparedSelect.get (connection) == null)
        prepareSelect ();
      // The foreign key is then bound as parameter 1, and the string returned by the binding is
      // kept as error context for the rest of the call.
      stmt = (PreparedStatement) preparedSelect.get (connection);

      // fill parameters
      method = DBTool.sqlParameter (stmt, 1, (Long) foreignKey);

      // perform select
      rs = stmt.executeQuery ();

      while (rs.next ()) {
        // read db record and transform into db entity
        DBE_LogDataSet entity = new DBE_LogDataSet ();
        entity.setDbKey          (DBTool.getLong     (rs, "DI_ID"));
        entity.setName           (DBTool.getString   (rs, "DI_DSNAME"));
        // The data type column is read as a single character, while block count, size and record
        // length are read as longs.
        entity.setDataType       (DBTool.getCharacter(rs, "DI_DATATYPE"));
        entity.setNumberOfBlocks (DBTool.getLong     (rs, "DI_NOOFBLOCKS"));
        entity.setSize           (DBTool.getLong     (rs, "DI_SIZE"));
        entity.setDescription    (DBTool.getString   (rs, "DI_DESCRIPTION"));
        entity.setCreator        (DBTool.getString   (rs, "DI_CREATOR"));
        entity.setCreation       (DBTool.getString   (rs, "DI_CREATIONTS"));
        entity.setRecordLength   (DBTool.getLong     (rs, "DI_RECLEN"));
        entity.setRecordFormat   (DBTool.getString   (rs, "DI_RECFORMAT"));
        rows.add (entity);
      }

      // Only the result set is closed; the cached statement stays open for reuse.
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

    // Returns only rows whose DI_SL_ID equals the bound key, oldest creation timestamp first.
    String sql = "SELECT DI_ID,DI_DSNAME,DI_SIZE,DI_NOOFBLOCKS,DI_DATATYPE"
               + ",DI_DESCRIPTION,DI_CREATOR,DI_CREATIONTS"
               + ",DI_RECLEN,DI_RECFORMAT"
               + " FROM DB2PM.PM_DSINDEX"
               + " WHERE DI_SL_ID= ?"
               + " ORDER BY DI_CREATIONTS";

    try {
      preparedSelect.put (connection, connection.prepareStatement(sql));
    }
    catch (Exception e) {
      throw new DBE_Exception (e, "unable to prepare statement: " + sql);
    }
  }
}
