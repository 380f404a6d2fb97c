package com.ibm.db2pm.uwo.load.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;

/**
 *
 * 
 * Description: Processes the SQL statement in the "INSTANCES" table.
 * 
 */
public class DBE_Instances implements DBI_Instances
{
    private static final String COPYRIGHT =
        "Licensed Materials - Property of Example Corp 5655-I21 5724-B92 5655-E61 5655-E54 5724-F89 5724-F90 5655-J49 5655-J50 5697-H82\n" +
        "(C) Copyright Example Corp. 1985, 2004.\n";
        
   private PreparedStatement select = null;
  
   /**
    * Prepares the statement for reading.
    * 
    * @param con Connection to the PWH database.
    * @param Column Column to read.
    * 
    * @throws DBE_Exception
    * 
    */
   private void prepareSelect(Connection con, String Column) 
    throws DBE_Exception 
   {
    try
    {
      // Column is concatenated into the SQL text because a column name cannot be a parameter
      // marker. It must be a valid column of DB2PM.INSTANCES.
      String stmt = "SELECT " + Column + " FROM " + "DB2PM" + '.' + "INSTANCES";
      select = con.prepareStatement(stmt);
    } 
    catch (SQLException sqlEx) 
    {
      Object[] params = { "DB2PM.INSTANCES" };
      throw new DBE_Exception(sqlEx, (new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR"))).format(params));
    }
  }

   /**
    * Select statement from the base table "INSTANCES".
    * 
    * @param con Connection to the PWH database
    * @param Column Column to read
    * 
    * @return The value of the column in the first row, or null if there is none
    * 
    * @throws DBE_Exception
    */
   public String select(Connection con, String Column) throws DBE_Exception  
   {
    String result = null;
    ResultSet rs = null;
    try 
    {
        if(select==null) {
            prepareSelect(con, Column);
        }

      	// On success the statement is closed and cleared, so the next call prepares it again for
      	// its own Column.
      	rs = select.executeQuery();
        if(rs.next()) {
            // Only the first row is read. The result is null when the table is empty or the value
            // is SQL NULL.
            result = rs.getString(Column);
        }
        rs.close();
        select.close();
        select = null;
        return result;
    }
    catch (SQLException sqlEx)
    {
      if (rs != null) {
          try {
              rs.close();
          }
          catch (SQLException closeEx) {
              // ignored, the original error is reported
          }
      }
      close();
      Object[] params = { "DB2PM.INSTANCES" };
      throw new DBE_Exception(sqlEx, (new MessageFormat(PwhUwoServer_String.getString("SELECT_ERROR"))).format(params));
    }
   }
  
    /**
     * A failure while closing is ignored, and the field is cleared anyway.
     */
    private void close() {
        try  {
            if (select != null) {
                select.close();
                select = null;
            }
        }
        catch (SQLException sqlEx)
        {
            select = null;
        }
    }

    protected void finalize() throws Throwable
    {
        close();
        super.finalize();
    }
}
