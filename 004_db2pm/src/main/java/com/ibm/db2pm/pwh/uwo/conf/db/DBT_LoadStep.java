/*
 * Loads steps paired with their load configuration from DB2PM.PMRW_STEP and DB2PM.PMRW_LOADCONF,
 * building one DBE_LoadStepConf per row in the inherited rows list. init runs a statement that
 * prepareSelect prepares once per Connection and keeps in a static map, so repeated loads on a
 * connection reuse it. Errors are raised as DBE_Exception.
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

public class DBT_LoadStep extends DBTable implements DBC_Step, DBC_LoadConfiguration {

 private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

 /**
  * One open statement per Connection, shared by all instances of this class.
  */
 protected static Hashtable preparedSelect = new Hashtable(20);// contains pre prepared Statements

 /**
  * tabName reaches only the superclass; the query fixes its own table names.
  */
 public DBT_LoadStep (Connection conn, String tabName) throws SQLException {
  super(conn,tabName);
 }

 protected void init () throws DBE_Exception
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
	    
     // Because of the inner join, a step without a load configuration row is skipped, and one with
     // two such rows appears twice with the same S_ID.
     while (rs.next()) 
      {
       DBE_LoadStepConf dbe_s = new DBE_LoadStepConf("DB2PM");
       dbe_s.setDbKey(DBTool.getLong(rs, "S_ID"));
       dbe_s.setName(DBTool.getString(rs,"S_NAME"));
       dbe_s.setDescription(DBTool.getString(rs,"S_DESCRIPTION"));
       dbe_s.setCreator(DBTool.getString(rs,"S_CREATOR"));
       dbe_s.setCreation(DBTool.getString(rs,"S_CREATIONTS"));
       dbe_s.setModification(DBTool.getString(rs,"S_MODIFICATIONTS"));
       dbe_s.setProcessId(DBTool.getLong(rs,"S_P_ID"));
       dbe_s.setFlowControl(DBTool.getString(rs,"S_FLOWCNTL"));
       dbe_s.setPredecessorId(DBTool.getLong(rs,"S_FLOWID"));
       dbe_s.setStartTimeHour(DBTool.getShort(rs, "S_STARTTIMEHOUR"));
       dbe_s.setStartTimeMinute(DBTool.getShort(rs, "S_STARTTIMEMIN"));
    	    
       // Only the configuration key and description come from the LC_ columns; all other fields
       // are step data.
       dbe_s.setConfigurationId(DBTool.getLong(rs, "LC_ID"));
       dbe_s.setLoadDescription(DBTool.getString(rs,"LC_DESCRIPTION"));
	    
       // Entries follow the database's row order, since the query has no ORDER BY.
       rows.add(dbe_s);
      }
     // The statement stays open in the map; only the result set is closed.
     rs.close();
    } 
   catch (Exception e) 
    {
     try
      {
       // Close errors are dropped so the original exception is rethrown.
       if (rs != null)
        {
         rs.close();
        }
      }
     catch (Exception ee)
      {
      }                         
	    
     // DBE_Exception passes through as is; other errors are wrapped.
     if (e instanceof DBE_Exception)
      throw (DBE_Exception)e;
     else
      throw new DBE_Exception(e,sql);
    }
  }
 

 /**
  * Prepares the step and load configuration join and stores it for this connection, overwriting an
  * earlier entry.
  */
 protected void prepareSelect () throws DBE_Exception
  {
   // create String
   String sql = 
    "SELECT " +
    "S_ID,S_NAME,S_P_ID,S_FLOWCNTL,S_FLOWID,S_CREATOR,S_CREATIONTS,S_MODIFICATIONTS,S_DESCRIPTION,S_STARTTIMEHOUR,S_STARTTIMEMIN," +
    "LC_ID,LC_DESCRIPTION,LC_S_ID " +
    "FROM " +
    "DB2PM.PMRW_STEP, DB2PM.PMRW_LOADCONF " +
    "WHERE S_ID = LC_S_ID";
    
   // prepare and store for reuse 
   try
    {
     // Nothing is stored if preparation fails, so the next init tries again.
     preparedSelect.put( this.connection, connection.prepareStatement(sql) );
    }
   catch (Exception e) 
    {
     throw new DBE_Exception (e, "unable to prepare statement: "+sql);
    }
  }

 /**
  * Brackets the superclass text with lines naming this class.
  */
 public String toString()
  {
   String result = "";
   result += "*** DBT_LoadStep ---\n";
   result += super.toString();
   result += "--- DBT_LoadStep ***\n";
   return result;
  }
}
