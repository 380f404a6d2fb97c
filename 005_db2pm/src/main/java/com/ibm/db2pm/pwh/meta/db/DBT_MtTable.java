/*
 * Loads the rows of DB2PM.MT_TABLE that match a caller-supplied where clause into DBE_MtTable
 * objects, which it adds to the inherited rows list. Prepared statements are cached per connection
 * in a static map, and a second static map records the where clause each statement was built from.
 * init rebuilds the statement through prepareSelect whenever the cached clause differs from its
 * own. prepareSelect puts the new statement in place before closing the old one. Errors are thrown
 * as DBE_Exception.
 */
package com.ibm.db2pm.pwh.meta.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class DBT_MtTable extends DBTable implements DBC_MtTable
{
  /**
   * One prepared SELECT per connection across all instances, rebuilt when an instance's where
   * clause differs from the one it was built from.
   */
  protected static Hashtable preparedSelect = new Hashtable(16);

  /** Where clause each cached SELECT was built from, keyed by connection. */
  private static Hashtable preparedWhere = new Hashtable(16);
	
  public DBT_MtTable(Connection conHandle, String tableName, String whereClause) throws SQLException
  {
  	super(conHandle, tableName, whereClause);
  }

  protected void init() throws DBE_Exception
  {
    final String MY_NAME = "init MT_TABLE";

    ResultSet rs = null; 

    try
    {
      // String.valueOf turns a null clause into "null" on both sides, so two null clauses match.
      // Example: instance A with "WHERE MT_CATEGORY = 'BP'" prepares a statement, and instance B
      // with the same text reuses it. Instance C with "WHERE MT_CATEGORY = 'DB'" rebuilds, so A's
      // text is prepared again on A's next init.
      if (preparedSelect.get(this.connection) == null
          || !String.valueOf(this.whereClause).equals(preparedWhere.get(this.connection)))
      {
        prepareSelect();
      }

      rs = ((PreparedStatement) preparedSelect.get(this.connection)).executeQuery();

      while (rs.next())
      {
        DBE_MtTable mt = new DBE_MtTable();      

        // The table name serves as both the entity key and its name field.
        mt.setMtKey(DBTool.getString(rs,"MT_TABLE_NAME"));
        
        mt.setMt_table_name(DBTool.getString(rs,"MT_TABLE_NAME"));
        mt.setMt_description(DBTool.getString(rs,"MT_DESCRIPTION"));
        mt.setMt_category(DBTool.getString(rs,"MT_CATEGORY"));
        rows.add(mt);
      }
      // Only the result set is closed; the statement stays cached until a different where clause
      // replaces it.
      rs.close();
    }
    catch (Exception ex)
    {
      // close result sets
      if (rs != null)  { try { rs.close();  } catch (Exception e) { } }

      // forward DBE exception
      if (ex instanceof DBE_Exception)  { throw (DBE_Exception) ex; }

      // forward and attach method name
      throw new DBE_Exception(ex, MY_NAME);
    }


  }



  protected void prepareSelect() throws DBE_Exception
  {
    StringBuffer sb = new StringBuffer();

    sb.append("SELECT");
    sb.append(" MT_TABLE_NAME,MT_DESCRIPTION,MT_CATEGORY");   
    sb.append(" FROM ").append("DB2PM.MT_TABLE").append(" ");
    // The where clause is appended as raw text after the table name and a space.
    sb.append(this.whereClause);
    // do not append an 'order by'

    String str = sb.toString();
    try
    {
      // Hashtable.put returns the statement it replaced, or null the first time this connection
      // prepares.
      Object old = preparedSelect.put(this.connection, this.connection.prepareStatement(str));
      // The clause is recorded only after prepareStatement succeeds, so the two maps stay in step;
      // if preparing fails, neither map changes.
      preparedWhere.put(this.connection, String.valueOf(this.whereClause));
      // The old statement is closed only after the new one is already in the map. Errors from
      // closing it are ignored because the replacement is already in place.
      if (old != null)  { try { ((PreparedStatement) old).close(); } catch (Exception e) { } }
    }
    catch (Exception ex)
    {
      throw new DBE_Exception(ex, "unable to prepare statement: " + str);
    }
  }


  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("*** DBT_MtTable ---\n");
    sb.append(super.toString());
    sb.append("--- DBT_MtTable ***\n");
    return sb.toString();
  }

}
