/*
 * Loads the rows of DB2PM.MT_BLOCK that match a caller-supplied where clause into DBE_MtBlock
 * objects, which it adds to the inherited rows list. init reuses one prepared SELECT per
 * connection, kept in a static map shared by every instance of this class. It calls prepareSelect
 * only when that connection has no statement yet. Any failure while preparing, running or reading
 * the query is thrown as DBE_Exception.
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

public class DBT_MtBlock extends DBTable implements DBC_MtBlock
{
  /**
   * Maps each Connection to the PreparedStatement built for it. The map is static, so the first
   * instance that runs on a connection sets the statement text that later instances on that
   * connection reuse.
   */
  protected static Hashtable preparedSelect = new Hashtable(16);
	
  public DBT_MtBlock(Connection conHandle, String whereClause) throws SQLException
  {
  	super(conHandle, whereClause);
  }

  public DBT_MtBlock(Connection conHandle, String tableName, String whereClause) throws SQLException
  {
  	super(conHandle, tableName, whereClause);
  }

  protected void init() throws DBE_Exception
  {
    final String MY_NAME = "init MT_BLOCK";

    ResultSet rs = null; 

    try
    {
      // On a miss, prepareSelect stores a statement under this connection before the lookup below
      // runs.
      if (preparedSelect.get(this.connection) == null)
      {
        prepareSelect();
      }

      rs = ((PreparedStatement) preparedSelect.get(this.connection)).executeQuery();

      while (rs.next())
      {
        DBE_MtBlock mt = new DBE_MtBlock();      

        // The block name is used twice: as the key given to setMtKey and as the name field.
        mt.setMtKey(DBTool.getString(rs,"MB_BLOCK_NAME"));
        
        mt.setMb_block_name(DBTool.getString(rs,"MB_BLOCK_NAME"));
        mt.setMb_description(DBTool.getString(rs,"MB_DESCRIPTION"));
        mt.setMb_category(DBTool.getString(rs,"MB_CATEGORY"));
       
        rows.add(mt);
      }
      // Only the result set is closed. The prepared statement stays in the map for the next init
      // on this connection.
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
    sb.append(" MB_BLOCK_NAME,MB_DESCRIPTION,MB_CATEGORY");   
    sb.append(" FROM ").append("DB2PM.MT_BLOCK").append(" ");
    // The where clause is appended as raw text after a space. For example, "WHERE MB_CATEGORY =
    // 'BP'" gives SELECT MB_BLOCK_NAME,MB_DESCRIPTION,MB_CATEGORY FROM DB2PM.MT_BLOCK WHERE
    // MB_CATEGORY = 'BP'.
    sb.append(this.whereClause);
    // do not append an 'order by'

    String str = sb.toString();
    try
    {
      // If prepareStatement throws, nothing is stored, so the next init tries to prepare again.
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
    sb.append("*** DBT_MtBlock ---\n");
    sb.append(super.toString());
    sb.append("--- DBT_MtBlock ***\n");
    return sb.toString();
  }

}
