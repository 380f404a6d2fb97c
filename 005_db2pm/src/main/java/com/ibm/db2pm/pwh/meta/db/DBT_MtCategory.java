/*
 * Loads the rows of DB2PM.MT_CATEGORY into DBE_MtCategory objects, which it adds to the inherited
 * rows list. prepareSelect builds the SELECT once per connection and keeps it in a static map
 * shared by every instance of this class. The SQL text names only the table's two columns, so it
 * is the same for every instance whatever where clause was passed in. Failures while preparing,
 * executing or reading are thrown as DBE_Exception.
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

public class DBT_MtCategory extends DBTable implements DBC_MtCategory
{
  /**
   * Each DBT_ class declares its own static map, so this cache is separate from the others; it is
   * keyed by Connection.
   */
  protected static Hashtable preparedSelect = new Hashtable(16);
	
  public DBT_MtCategory(Connection conHandle, String whereClause) throws SQLException
  {
  	super(conHandle, whereClause);
  }

  public DBT_MtCategory(Connection conHandle, String tableName, String whereClause) throws SQLException
  {
  	super(conHandle, tableName, whereClause);
  }

  protected void init() throws DBE_Exception
  {
    final String MY_NAME = "init MT_CATEGORY";

    ResultSet rs = null; 

    try
    {
      // After a connection has a statement, later instances on that connection reuse it without
      // preparing again.
      if (preparedSelect.get(this.connection) == null)
      {
        prepareSelect();
      }

      rs = ((PreparedStatement) preparedSelect.get(this.connection)).executeQuery();

      while (rs.next())
      {
        DBE_MtCategory mt = new DBE_MtCategory();

        // The category name serves as both the entity key and its name field, and the column
        // constants double as result-set labels.
        mt.setMtKey(DBTool.getString(rs,DBC_MtCategory.MC_CATEGORY_NAME));
        
        mt.setMc_category_name(DBTool.getString(rs,DBC_MtCategory.MC_CATEGORY_NAME));        
        mt.setMc_category_description(DBTool.getString(rs,DBC_MtCategory.MC_CATEGORY_DESCRIPTION));
        rows.add(mt);
      }
      // The result set is closed here, but the statement stays open in the map for reuse.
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
    sb.append(" MC_CATEGORY_NAME,MC_CATEGORY_DESCRIPTION");
    // Produces SELECT MC_CATEGORY_NAME,MC_CATEGORY_DESCRIPTION FROM DB2PM.MT_CATEGORY. There is no
    // ORDER BY, so DB2 does not guarantee any row order.
    sb.append(" FROM ").append(DBC_MtCategory.MC_DB2_TABLE);

    String str = sb.toString();
    try
    {
      // If preparing fails, the map is left unchanged and the SQL text is attached to the
      // exception.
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
    sb.append("*** DBT_MtCategory ---\n");
    sb.append(super.toString());
    sb.append("--- DBT_MtCategory ***\n");
    return sb.toString();
  }

}
