/*
 * Reads CRD configuration trace entries from the DB2PM.PMRO_CRDCONF_TRACE table, joined to
 * DB2PM.PMRO_CRDCONF, and adds one DBE_CRDConfigurationTrace per row to the inherited rows list.
 * The query is prepared once per Connection by prepareSelect and cached in a static map, and init
 * executes that cached statement. Errors reach the caller as DBE_Exception.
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

public class DBT_CRDStepConfReadOnly extends DBTable implements DBC_CRDConfiguration, DBC_CRDConfigurationTrace {

 private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

 /**
  * Kept separate from the map in DBT_CRDStepConf, so this class prepares its own statement for
  * each Connection even when both classes share one.
  */
 protected static Hashtable preparedSelect = new Hashtable(20); // contains pre prepared Statements

 /**
  * tabName only goes to the superclass; the PMRO table names are fixed in prepareSelect.
  */
 public DBT_CRDStepConfReadOnly(Connection conn, String tabName) throws SQLException {
  super(conn,tabName);
 }

 protected void init()	throws DBE_Exception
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

     // A trace row whose CRDCT_CRDC_ID has no matching CRDC_ID in the configuration table is
     // dropped by the join and never reaches this loop.
     while (rs.next()) 
      {
       DBE_CRDConfigurationTrace dbe_c = new DBE_CRDConfigurationTrace();
       dbe_c.setDbKey(DBTool.getLong(rs, "CRDCT_ID"));
       dbe_c.setEventType(DBTool.getString(rs,"CRDCT_EVENTTYPE"));
       dbe_c.setFilter(DBTool.getString(rs,"CRDCT_FILTER"));
       // CrdcId links the entry back to its configuration row by that row's key.
       dbe_c.setCrdcId(DBTool.getLong(rs,"CRDCT_CRDC_ID"));          
       rows.add(dbe_c);
      }
     // The result set is closed, but the cached statement remains open for later init calls on
     // this connection.
     rs.close();
    } 
   catch (Exception e) 
    {
     try
      {
       // Any error while closing is discarded so the first failure is the one reported.
       if (rs != null)
        {
         rs.close();
        }
      }
     catch (Exception ee)
      {
      }                         

     // DBE_Exception from prepareSelect keeps its own message; other exceptions are wrapped.
     if (e instanceof DBE_Exception)
      throw (DBE_Exception)e;
     else
      throw new DBE_Exception(e,sql);
    }
  }


 /**
  * Builds the trace join over the PMRO tables and stores the prepared statement for this
  * connection, replacing an earlier one.
  */
 protected void prepareSelect () throws DBE_Exception
  {
   // create String
   String sql = 
    "SELECT " +
    "CRDCT_ID,CRDCT_CRDC_ID,CRDCT_EVENTTYPE,CRDCT_FILTER " +
    "FROM " +
    "DB2PM.PMRO_CRDCONF, DB2PM.PMRO_CRDCONF_TRACE " +
    "WHERE CRDC_ID = CRDCT_CRDC_ID";
    
   // prepare and store for reuse 
   try
    {
     // On failure nothing is stored, so the next init retries preparation.
     preparedSelect.put( this.connection, connection.prepareStatement(sql) );
    }
   catch (Exception e) 
    {
     throw new DBE_Exception (e, "unable to prepare statement: "+sql);
    }
  }

 /**
  * Frames the superclass output with lines naming this class.
  */
 public String toString()
  {
   String result = "";
   result += "*** DBT_CRDStepConfReadOnly ---\n";
   result += super.toString();
   result += "--- DBT_CRDStepConfReadOnly ***\n";
   return result;
  }
}
