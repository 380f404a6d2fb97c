/*
 * Loads steps paired with their CRD configuration from DB2PM.PMRW_STEP and DB2PM.PMRW_CRDCONF into
 * the inherited rows list, one DBE_CRDStepConf per result row. init runs a PreparedStatement that
 * prepareSelect builds once per Connection and keeps in a class-wide map, so later loads on the
 * same connection reuse it. Any failure leaves init as a DBE_Exception, and toString brackets the
 * superclass dump with class markers.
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

public class DBT_CRDStep extends DBTable implements DBC_Step, DBC_CRDConfiguration {

 private static final String COPYRIGHT = "(C) Copyright IBM Corp. 1985, 2002.\n";

 /**
  * Shared by all instances of this class and keyed by Connection. Each entry stays open after init
  * so the same statement can be executed again, and a new connection gets its own entry on first
  * use.
  */
 protected static Hashtable preparedSelect = new Hashtable(20); // contains pre prepared Statements

 /**
  * The table name is only handed to the superclass; the query in prepareSelect names its own
  * tables.
  */
 public DBT_CRDStep(Connection conn, String tabName) throws SQLException {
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
     // The statement is read from the map on both paths, whether it was just prepared or already
     // cached.
     stmt = (PreparedStatement)preparedSelect.get(this.connection);
     rs = stmt.executeQuery();

    
     // Each row of the join becomes one entry. A step with no configuration row produces none, and
     // a step matched by two configuration rows produces two entries with the same S_ID key.
     while (rs.next()) 
      {
       DBE_CRDStepConf dbe_s = new DBE_CRDStepConf("DB2PM");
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
	               
       // ConfigurationId holds the configuration row's own key, kept apart from the step key set
       // as DbKey above.
       dbe_s.setConfigurationId(DBTool.getLong(rs, "CRDC_ID"));
       dbe_s.setCRDDescription(DBTool.getString(rs,"CRDC_DESCRIPTION"));
       dbe_s.setDbinstance(DBTool.getString(rs,"CRDC_DBINSTANCE"));
       dbe_s.setDbname(DBTool.getString(rs,"CRDC_DBNAME"));
       dbe_s.setEvmonname(DBTool.getString(rs,"CRDC_EVMONNAME"));
       dbe_s.setElapsedTime(DBTool.getString(rs,"CRDC_ELAPSED_TIME"));
       dbe_s.setMaxFiles(DBTool.getLong(rs,"CRDC_MAX_FILES"));
       dbe_s.setMaxFileSize(DBTool.getLong(rs,"CRDC_MAXFILESIZE"));
           
       dbe_s.setDbPartition(DBTool.getString(rs, "CRDC_DBPARTITIONNUM"));
       dbe_s.setMonScope(DBTool.getString(rs,"CRDC_MONSCOPE"));

       // Entries are appended in the order the database returns them, since the query has no ORDER
       // BY.
       rows.add(dbe_s);
      }
     // Only the result set is closed; the prepared statement stays open in the map for the next
     // call.
     rs.close();
    } 
   catch (Exception e) 
    {
     try
      {
       // Close errors are swallowed so the exception thrown is the one that caused the failure.
       if (rs != null)
        {
         rs.close();
        }
      }
     catch (Exception ee)
      {
      }
           
     // A DBE_Exception, such as the one from prepareSelect with the SQL text in its message,
     // passes through unchanged; SQLException and runtime errors are wrapped.
     if (e instanceof DBE_Exception)
      throw (DBE_Exception)e;
     else
      {
       throw new DBE_Exception(e,sql);
      }
    }
  }
 

 /**
  * Builds the join query and caches its prepared form under this instance's connection, replacing
  * any entry already there.
  */
 protected void prepareSelect () throws DBE_Exception
  {
   // create String
   String sql = 
    "SELECT " +
    "S_ID,S_NAME,S_P_ID,S_FLOWCNTL,S_FLOWID,S_CREATOR,S_CREATIONTS,S_MODIFICATIONTS,S_DESCRIPTION,S_STARTTIMEHOUR,S_STARTTIMEMIN," +
    "CRDC_ID,CRDC_DESCRIPTION,CRDC_S_ID,CRDC_DBINSTANCE,CRDC_DBNAME,CRDC_EVMONNAME,CRDC_ELAPSED_TIME,CRDC_MAX_FILES,CRDC_MAXFILESIZE," +
    "CRDC_DBPARTITIONNUM,CRDC_MONSCOPE " +
    "FROM " +
    "DB2PM.PMRW_STEP, DB2PM.PMRW_CRDCONF " +
    "WHERE S_ID = CRDC_S_ID";
    
   // prepare and store for reuse 
   try
    {
     // If prepareStatement throws, nothing is stored, so the next init tries to prepare again.
     preparedSelect.put( this.connection, connection.prepareStatement(sql) );
    }
   catch (Exception e) 
    {
     throw new DBE_Exception (e, "unable to prepare statement: "+sql);
    }
  }

 /**
  * Wraps the superclass text between opening and closing lines that name this class.
  */
 public String toString()
  {
   String result = "";
   result += "*** DBT_CRDStep ---\n";
   result += super.toString();
   result += "--- DBT_CRDStep ***\n";
   return result;
  }
}
