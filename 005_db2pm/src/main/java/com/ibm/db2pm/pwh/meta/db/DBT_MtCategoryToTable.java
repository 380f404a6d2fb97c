/*
 * Reads each pairing of category name and table name from DB2PM.MT_CATEGORY_TO_TABLE into
 * DBE_MtCategoryToTable objects, which it adds to the inherited rows list. init takes a prepared
 * SELECT from a static per-connection map and builds it through prepareSelect the first time a
 * connection is seen. Errors are thrown as DBE_Exception, with either the method label or the SQL
 * text attached.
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

public class DBT_MtCategoryToTable extends DBTable implements DBC_MtCategoryToTable
{
  protected static Hashtable preparedSelect = new Hashtable(16);
	
  /**
   * This is the only constructor; it has no variant that takes a table name.
   */
  public DBT_MtCategoryToTable(Connection conHandle, String whereClause) throws SQLException
  {
  	super(conHandle, whereClause);
  }

  
  protected void init() throws DBE_Exception
  {
    final String MY_NAME = "init MT_CATEGORY_TO_TABLE";

    ResultSet rs = null; 

    try
    {
      if (preparedSelect.get(this.connection) == null)
      {
        prepareSelect();
      }

      rs = ((PreparedStatement) preparedSelect.get(this.connection)).executeQuery();

      while (rs.next())
      {
        // Each result row becomes its own entity, so duplicate pairs in the table produce
        // duplicate entities in rows.
        DBE_MtCategoryToTable mt = new DBE_MtCategoryToTable();

        mt.setMct_category_name(DBTool.getString(rs,DBC_MtCategoryToTable.MCT_CATEGORY_NAME));        
        mt.setMct_table_name(DBTool.getString(rs,DBC_MtCategoryToTable.MCT_TABLE_NAME));

        rows.add(mt);
      }
      // The result set is closed, while the prepared statement stays cached for this connection.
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
    sb.append(" MCT_CATEGORY_NAME,MCT_TABLE_NAME");
    // Produces SELECT MCT_CATEGORY_NAME,MCT_TABLE_NAME FROM DB2PM.MT_CATEGORY_TO_TABLE, with no
    // condition and no ORDER BY.
    sb.append(" FROM ").append(DBC_MtCategoryToTable.MCT_DB2_TABLE);

    String str = sb.toString();
    try
    {
      // On failure nothing is cached, so a later init tries to prepare again.
      preparedSelect.put(this.connection, this.connection.prepareStatement(str));
    }
    catch (Exception ex)
    {
      throw new DBE_Exception(ex, "unable to prepare statement: " + str);
    }
  }

  
  public String toString()
  {
    StringBuffer sb = new StringBuffer();
    sb.append("*** DBT_MtCategoryToTable ---\n");
    sb.append(super.toString());
    sb.append("--- DBT_MtCategoryToTable ***\n");
    return sb.toString();
  }

}
