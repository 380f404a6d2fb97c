/*
 * Manages DB2 event monitors over a JDBC connection. It can disable and drop a monitor, switch its
 * state, drop the tables named after it in SYSIBM.SYSTABLES, read or zero the WLM_COLLECT_INT
 * database parameter through SYSPROC.ADMIN_CMD, and find the active statistics monitor. Monitor
 * and table names go into the SQL text exactly as passed in. Only dropEventMonitor throws an
 * SQLException; the other methods log the failure and return false, null or 0. Log output goes to
 * the trace router at level 3 and errors at level 1, and nothing is written when no router was
 * given.
 */
package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.common.pdb.PDBUtilities;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.common.sql.SQLTask;
import com.ibm.db2pm.server.base.TraceRouter2;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/** The WLM Event Monitor utilities: drop, enable, disable, query
* 
*/

public class WLMEventMonitor
{
    /** Root tracer component of agent type */
    private TraceRouter2 traceRouter = null;
    /** Trace component */
    long traceComponent = TraceRouter2.SNAP;

    /**
     * trace may be null; writeToLog and writeToErr then do nothing.
     */
    public WLMEventMonitor(TraceRouter2 trace, long traceComponent)
    {
       traceRouter = trace;
       this.traceComponent = traceComponent;
    }
    
   public void dropEventMonitor (Connection con, String dbName, String name) throws SQLException
   {
      // Runs before the existence check, so for a missing monitor this only logs a failed SET
      // statement and the method still returns normally.
      disableEventMonitor(con, dbName, name);
     
      String stmt = "drop event monitor "+name;
      PreparedStatement pstmt = null;
      /*first check whether the event monitor exists at all*/
      if (SQLTask.hasEventMonitor(name, con) == false)
         return;
      try
      {
       
         pstmt = con.prepareStatement (stmt);
         
         pstmt.execute();
      }
      catch (SQLException e)
      {
    	  // this drop may fail because it was either already dropped or never existed. Both is ok
        if (e.getErrorCode() != -204)
        {
          // Any SQL code other than -204 is logged as an error together with the statement, the
          // statement is closed, and the original exception is rethrown.
          writeToErr ("dropEventMonitor ["+dbName+"] :"+JDBCUtilities.getExtendedSQLErrorMessage(e));
          writeToErr ("dropEventMonitor ["+dbName+"] :"+stmt);
          
          try
          {
            if (pstmt != null)
               pstmt.close();
          }
          catch (SQLException e1)
          {
          }
          throw e;
        }
        // SQLCODE -204 (undefined name) is logged at the lower level and swallowed, so the method
        // completes normally.
        writeToLog("dropEventMonitor ["+dbName+"] :"+JDBCUtilities.getExtendedSQLErrorMessage(e));
        writeToLog("dropEventMonitor ["+dbName+"] :"+stmt);
      }
      // Reached after a successful drop or a swallowed -204; the rethrow path has already closed
      // the statement.
      try
      {
         if (pstmt != null)
             pstmt.close();
      }
      catch (SQLException e)
      {
      }
   }
   
   public boolean enableEventMonitor(Connection con, String dbName, String name)
   {
      String stmt = "set event monitor "+name+" state 1";
      // Returns false when SET EVENT MONITOR fails; state 1 activates the monitor and state 0 in
      // disableEventMonitor deactivates it.
      return execute (con, dbName, stmt, "enableEventMonitor");
   }
   
   public boolean disableEventMonitor(Connection con, String dbName, String name)
   {
      String stmt = "set event monitor "+name+" state 0";
      return execute (con, dbName, stmt, "disableEventMonitor");
   }
   
   /** Drop all tables that belong to the Event Monitor
    */
   public void dropEventMonitorTables(Connection con, String dbName, String name)
   {
      ArrayList<String> tables = new ArrayList<String>();
      PreparedStatement pstmt = null;
      ResultSet rs = null;
      String stmt = null;
      String tableName = null;

      try
      {
         stmt = "select creator,name from sysibm.systables"+
                  " where name like ?";
         pstmt = con.prepareStatement (stmt);
         // Candidates across all creators; only tables named <group>_<name>, with no underscore
         // in the group part, are kept below.
         pstmt.setString(1, "%"+name+"%");
         
         rs = pstmt.executeQuery();
         while (rs.next())
         {
            tableName = rs.getString(1);
            String tabName = rs.getString(2);
            // Keeps only names that end in "_"+name and have their first underscore right before
            // that suffix. For name EVM, STATS_EVM has length 9 and its underscore at 9-3-1=5, so
            // it is kept. MY_STATS_EVM has its first underscore at 2, not 8, so it is skipped, and
            // EVM alone lacks the "_EVM" suffix.
            if (tabName == null || !tabName.endsWith("_"+name)
                || tabName.indexOf('_') != tabName.length()-name.length()-1)
               continue;
            // Prefixes the creator so the DROP names a schema-qualified table, for example
            // CREATOR.STATS_EVM.
            if (tableName != null)
               tableName += ".";
            
            tableName += tabName;
            if (tableName != null)
                tables.add(tableName);
         }
      }
      catch (SQLException e)
      {
         // Tables gathered before the failure are still dropped below.
         writeToErr (".dropEventMonitorTables ["+dbName+"]:"+e.toString());
      }
      try
      {
         if (rs != null)
            rs.close();
         if (pstmt != null)
            pstmt.close();
      }
      catch (SQLException e)
      {
      }
      
      // Each drop goes through execute, so a failing table is logged and the remaining ones are
      // still attempted.
      int iEnd = tables.size();
      for (int i = 0; i < iEnd; i++)
      {
         stmt = "drop table "+tables.get(i);
         execute(con, dbName, stmt, "dropEventMonitorTables");
      }
   }
   
   /** Turn off WLM Collection Interval
    */
   public boolean setEventMonitorIntervall(Connection con)
   {
      // Writes 0 to WLM_COLLECT_INT and returns updateDBCfg's success flag.
      return updateDBCfg(con, "WLM_COLLECT_INT", "0");
   }

   /** Return the WLM Collection Interval from the WLM Collection Interval Parameter
    */
   public int getWLM_COLLECT_INT(Connection con)
   {
      // Stays 0 when no row is found, VALUE is null or the query fails. A non-numeric VALUE makes
      // Integer.parseInt throw NumberFormatException to the caller.
      int interval = 0;

      String value = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;

      String stmt = null;
      try
      {
         // The LIKE pattern has no wildcards, so it matches the name exactly, and only the first
         // returned row is read.
         stmt = "select VALUE from SYSIBMADM.DBCFG where NAME like "+"'"+"wlm_collect_int'";
         pstmt = con.prepareStatement (stmt);
         
         rs = pstmt.executeQuery();
         if (rs.next())
         {
            value = rs.getString(1);
            if (value != null)
            {
               Integer tmp = Integer.parseInt(value);
               interval = tmp.intValue();
            }
         }
      }
      catch (SQLException e)
      {
         writeToErr (".getWLM_COLLECT_INT:"+e.toString());
      }
      try
      {
         if (rs != null)
            rs.close();
         if (pstmt != null)
            pstmt.close();
      }
      catch (SQLException e)
      {
      }
      return interval;
   }
   
   /** Update the db cfg with the specified WLM Control Parameter with the property value
    */
   private boolean updateDBCfg(Connection con, String paramName, String paramValue)
   {
      CallableStatement stmt = null;
      
      // Logged before the call, so the line appears even when the update then fails.
      writeToLog ("UPDATE DB CFG USING "+paramName+" "+paramValue);
      
      try
      {
         stmt = con.prepareCall("CALL SYSPROC.ADMIN_CMD (?)");
         stmt.setString(1, "update db cfg using "+paramName+" "+paramValue);
    
         stmt.execute();
         
         // Commits only after a successful execute; on failure the method logs at level 3 and
         // returns false without committing.
         JDBCUtilities.commit (con);
      }
      catch (SQLException e)
      {
        String error = "Unable to update DB CFG using "+paramName+" "+paramValue+", details: "+e.toString();
        writeToLog (error);
        
        return false;
      }
      finally
      {
         if (stmt != null)
            try { stmt.close(); } catch (Exception e) {};
      }
      return true;
   }

   public String getEventMonitorNameForStatistics(Connection con)
   {
      String name = null;
      PreparedStatement pstmt = null;
      ResultSet rs = null;

      String stmt = null;
      try
      {
         // EVENT_MON_STATE(...) = 1 restricts the query to active monitors. There is no ORDER BY,
         // so when several active statistics monitors exist, the row returned is not determined.
         // The method returns null when none exists or the query fails.
         stmt = " SELECT T1.EVMONNAME FROM SYSCAT.EVENTMONITORS AS T1, SYSCAT.EVENTS AS T2"
               +" WHERE T1.EVMONNAME = T2.EVMONNAME AND EVENT_MON_STATE(T1.EVMONNAME) = 1"
               +" AND T2.TYPE='STATISTICS' ";
         
         pstmt = con.prepareStatement (stmt);

         rs = pstmt.executeQuery();
         if (rs.next())
         {
            name = rs.getString(1);
         }
      }
      catch (SQLException e)
      {
         writeToErr (".getEventMonitorNameForStatistics:"+e.toString());
      }
      try
      {
         if (rs != null)
            rs.close();
         if (pstmt != null)
            pstmt.close();
      }
      catch (SQLException e)
      {
      }
      return name;
   }

   
   /**
    * Runs one statement and never throws. An SQLException is logged, prefixed with the caller's
    * method name, and turns the result to false.
    */
   private boolean execute(Connection con, String database, String statement, String method)
   {
      boolean executionState = true;
      PreparedStatement pstmt = null;
      try
      {
         
         pstmt = con.prepareStatement (statement);
         
         pstmt.execute();
      }
      catch (SQLException e)
      {
         writeToLog ("."+method+" ["+database+"] :"+JDBCUtilities.getExtendedSQLErrorMessage(e));
         writeToLog ("."+method+" ["+database+"] :"+statement);
         executionState = false;
      }
      try
      {
         if (pstmt != null)
             pstmt.close();
      }
      catch (SQLException e)
      {
      }
      
      return executionState;
   }

   
   public String getMonitorName(Long instanceID)
   {
	   String eventMonitorName = null;
	   // Unboxing a null instanceID throws NullPointerException.
	   long instance_id = instanceID.longValue();
	   eventMonitorName = PDBUtilities.getWlmsEventMonitorName(instance_id);
      return eventMonitorName;
   }
   
   protected void writeToLog(String out)
   {
      if (traceRouter != null)
            traceRouter.println(traceComponent, 3, this.getClass().getName(), out);
   }

   protected void writeToErr(String out)
   {
      if (traceRouter != null)
         traceRouter.println(traceComponent, 1, this.getClass().getName(), out);
   }
}
