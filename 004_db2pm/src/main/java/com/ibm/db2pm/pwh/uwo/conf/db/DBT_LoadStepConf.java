/*
 * Loads load configuration trace entries from DB2PM.PMRW_LOADCONF_TRACE, joined to
 * DB2PM.PMRW_LOADCONF, and adds one DBE_LoadConfigurationTrace per row to the inherited rows list.
 * The query is prepared once per Connection by prepareSelect and cached in a class-wide map that
 * init reads. Failures surface as DBE_Exception.
 */
package com.ibm.db2pm.pwh.uwo.conf.db;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.db.DBTable;
import com.ibm.db2pm.pwh.db.DBTool;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class DBT_LoadStepConf extends DBTable implements DBC_LoadConfiguration, DBC_LoadConfigurationTrace  {

 private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

 /**
  * Holds one prepared statement per Connection for this class; it stays open between init calls.
  */
 protected static Hashtable preparedSelect = new Hashtable(20);

 public DBT_LoadStepConf(Connection conn, String tabName) throws SQLException {
  super(conn,tabName);
 }

 protected void init() throws DBE_Exception
  {
   String sql = null;
   ResultSet rs = null;
   PreparedStatement stmt = null;
    
   try 
    {
     // prepare Statement if necessary
     if (preparedSelect.get(this.connection) == null)
      {
       this.prepareSelect();
      }
     stmt = (PreparedStatement)preparedSelect.get(this.connection);
     rs = stmt.executeQuery();
    
     // The configuration table only filters: trace rows whose LCT_LC_ID has no matching LC_ID are
     // not returned.
     while (rs.next()) 
      {
       DBE_LoadConfigurationTrace dbe_c = new DBE_LoadConfigurationTrace();
       dbe_c.setDbKey(DBTool.getLong(rs, "LCT_ID"));
       dbe_c.setEventType(DBTool.getString(rs,"LCT_EVENTTYPE"));
       // LcId keeps the owning load configuration key, matching the ConfigurationId that
       // DBT_LoadStep reads from LC_ID.
       dbe_c.setLcId(DBTool.getLong(rs,"LCT_LC_ID"));
       rows.add(dbe_c);
      }
     // Only the result set is closed; the cached statement is kept for reuse.
     rs.close();
    } 
   catch (Exception e) 
    {
     try
      {
       // Errors while closing are ignored so the first failure is the one thrown.
       if (rs != null)
        {
         rs.close();
        }
      }
     catch (Exception ee)
      {
      }
           
     // DBE_Exception is rethrown unchanged; any other exception is wrapped.
     if (e instanceof DBE_Exception)
      throw (DBE_Exception)e;
     else
      {
       throw new DBE_Exception(e,sql);
      }
    }
  }


 /**
  * Builds the trace join and caches its prepared form under this.connection, replacing an existing
  * entry.
  */
 protected void prepareSelect () throws DBE_Exception
  {
   // create String
   String sql = 
    "SELECT " +
    "LCT_ID,LCT_EVENTTYPE,LCT_LC_ID " +
    "FROM " +
    "DB2PM.PMRW_LOADCONF, DB2PM.PMRW_LOADCONF_TRACE " +
    "WHERE LC_ID = LCT_LC_ID";
   // prepare and store for reuse 
   try
    {
     // A failed prepare stores nothing, so the next init retries.
     preparedSelect.put( this.connection, connection.prepareStatement(sql) );
    }
   catch (Exception e) 
    {
     throw new DBE_Exception (e, "unable to prepare statement: "+sql);
    }
  }

 /**
  * Frames the superclass text with lines naming this class.
  */
 public String toString()
  {
   String result = "";
   result += "*** DBT_LoadStepConf ---\n";
   result += super.toString();
   result += "--- DBT_LoadStepConf ***\n";
   return result;
  }
}
