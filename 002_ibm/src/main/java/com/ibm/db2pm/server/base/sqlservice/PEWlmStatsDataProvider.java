/*
 * Collects workload statistics from a monitored database through a statistics event monitor that
 * writes to tables, and feeds those tables to the inherited SQL data provider. Each cycle runs
 * sourcePreAction, which calls the statistics collection procedure and flushes the monitor. If
 * that fails, it disables the monitor and rebuilds it through reset; if it succeeds, it waits
 * until the histogram table's row count stops changing. After each source table is read,
 * sourceTablePostAction deletes its rows. The CREATE EVENT MONITOR options come from
 * DB2PM.DB_EVMON_CFG on the performance connection, and terminate drops the monitor and its
 * tables.
 */
package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.PEFunctionStatus;
import com.ibm.db2pm.server.base.PEMessage;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.db.DBE_Databases;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class PEWlmStatsDataProvider extends PESQLDataProvider {
    
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
    
    private static final String EVMON_CFG_TABLE = "DB_EVMON_CFG";
	/**
	 * Values of the KEY column in DB2PM.DB_EVMON_CFG. Each WLM_ key is read first, and the
	 * matching DEFAULT_ key is read only when the first yields no usable value.
	 */
	private static final String WLM_EVMON_TABLESPACE = "WLM_EVMON_TABLESPACE";
	private static final String DEFAULT_EVMON_TABLESPACE = "DEFAULT_EVMON_TABLESPACE";
	private static final String WLM_EVMON_PCTDEACTIVATE = "WLM_EVMON_PCTDEACTIVATE";
	private static final String DEFAULT_EVMON_PCTDEACTIVATE = "DEFAULT_EVMON_PCTDEACTIVATE";
	
    /**
     * Runs the create, drop, enable, flush-interval and lookup operations on the monitored
     * database; the monitor name it derives from the instance id is the one every other method
     * uses.
     */
    WLMEventMonitor eMonitor = null;
    private String eventMonitorName = null;
    /**
     * Call counter for checkWLM_COLLECT_INT. It is shared by sourcePreAction and
     * resetEventMonitor, so calls from both paths and from every database served by this provider
     * advance the same count.
     */
    private int checkWLMConfInterval = 0;
    protected ErrorStatus errorStatus = null;
    /**
     * Logical groups of the statistics monitor. getEventMonitorGroups gives each group the same
     * storage options, and SynchWLM polls the table whose name contains HISTOGRAMBIN.
     */
    private static final String evmGroup[] = {"QSTATS", "SCSTATS", "WCSTATS", "WLSTATS", "HISTOGRAMBIN", "CONTROL"};
    
    // delay time between synch wlm prozedures
    private static final long WLM_SYNCH_TIME = 500; // 0.5 sec.
    /**
     * Wait before polling in sourcePreAction, in milliseconds. The constructor replaces it with
     * the wlm.delaytime property when that value is positive.
     */
    private long delayTime = WLM_SYNCH_TIME;
    
    // wlm synch function
    private SynchWLM  synchWLM = null;
    
    public PEWlmStatsDataProvider(PEInstance peInstance, 
                                  PEInstanceData instanceData,
                                  Connection targetCon, 
                                  String categoryName, 
                                  int snapCatType,
                                  double dbVersion) {
        super(peInstance, instanceData, targetCon, categoryName, snapCatType, dbVersion);
	    // The monitor name is derived only from the instance id, so dropMonitor can rebuild the
	    // same name without a provider instance.
	    eMonitor = new WLMEventMonitor(instanceData.getTraceRouter(), 
	                                   TraceRouter2.SNAP);
	    eventMonitorName =  eMonitor.getMonitorName(instanceData.getInstance().getI_instance_id());
	    errorStatus = new ErrorStatus();
	    // getWLMDelayTime returns -1 for a missing or non-numeric property and 0 for "0"; in both
	    // cases the 500 ms default stays.
	    long dTime = getWLMDelayTime();
	    if (dTime > 0)
	       delayTime = dTime;
    }
    
    @Override
    public void initialize(SourceContext sourceContext, Connection targetCon) {
        super.initialize(sourceContext, targetCon);
        // The database counts as not connected until reset manages to create and enable the
        // monitor.
        connectionStatus.setStatus(sourceContext.getDBName(), false);
    }
    
    @Override
    public void reset(SourceContext sourceCon, Connection targetCon) {
        // True only when the old monitor was dropped, no other statistics monitor is active, and
        // the new one was both created and enabled.
        if (resetEventMonitor(sourceCon.getSourceConnection(), sourceCon.getDBName(),
                              eventMonitorName, targetCon))  
            connectionStatus.setStatus(sourceCon.getDBName(), true);
         else 
           connectionStatus.setStatus(sourceCon.getDBName(), false);
        }
        
    
    @Override
    protected void sourcePreAction(SourceContext sourceCon, Connection targetCon) {
        // Stores the monitor name in the source context before any statement runs for this cycle.
        sourceCon.setEventMonitorName(eventMonitorName);
        // True only on every 31st call, so the collect interval is read from the database rarely;
        // the monitor interval is set only when that interval is non-zero.
        if (checkWLM_COLLECT_INT()) {
            /* check the collect interval of the database and set the
               event monitor interval if one is configured
            */
            if (eMonitor.getWLM_COLLECT_INT(sourceCon.getSourceConnection()) != 0) {
        	writeToLog("Set event monitor interval on database[" + sourceCon.getDBName() + "] ");
        	eMonitor.setEventMonitorIntervall(sourceCon.getSourceConnection()); 
            }
        }
        // Fails if either the collect procedure call or the flush fails. The recovery path then
        // runs reset, which also updates the connection status, and skips waiting for statistics
        // in this cycle.
        if (!collectEventMonitorStatistics(sourceCon.getSourceConnection(), sourceCon.getDBName(),
                                     eventMonitorName)) {
              // statistic failed
              // may be the event monitor is not active
              // del and create event monitor
              writeToLog("De-activate event monitor:" + eventMonitorName + " on database[" + sourceCon.getDBName() + "] ");
              eMonitor.disableEventMonitor(sourceCon.getSourceConnection(), sourceCon.getDBName(), 
                                           eventMonitorName);
              writeToLog("Re-activate event monitor:" + eventMonitorName + " on database[" + sourceCon.getDBName() + "] ");  
              reset(sourceCon, targetCon);
        } else {
            // waits until the statistics are written to the statistics tables
            try {
                // Interruptions are ignored, so the full delay may be cut short without notice.
                Thread.sleep(delayTime);
               } catch (Exception ignore) {}
            if (synchWLM == null)
                synchWLM = new SynchWLM(sourceCon.getDBName(), eventMonitorName);
            // Blocks until two consecutive row counts of the histogram table are equal.
            synchWLM.synchronize(sourceCon.getSourceConnection());
        }
    }
    
    

    @Override
    protected void sourceTablePostAction(SourceContext sourceCon, String tableName) {
        // The table name is taken from the source context. Its rows are deleted so the next cycle
        // reads only rows written after this flush.
        String sourceTable = sourceCon.getTableName();
        clearTable(sourceCon.getSourceConnection(), sourceCon.getDBName(), sourceTable);
		// Queue statistics are cleared together with the workload class table of the same prefix.
		// For example, "S.WCSTATS_M" becomes "S.QSTATS_M"; replace changes every occurrence.
		if (sourceTable.contains("WCSTATS")) {
		    String table  = sourceTable.replace("WCSTATS", "QSTATS");
		    clearTable(sourceCon.getSourceConnection(), sourceCon.getDBName(), table);
		}
    }
    
    @Override
    public void terminate(SourceContext sourceCon, Connection targetCon) {
         // Base cleanup runs first. If dropping the monitor throws, its tables are not dropped
         // either, and the error is discarded.
         super.terminate(sourceCon, targetCon);
         try {
             eMonitor.dropEventMonitor(sourceCon.getSourceConnection(), sourceCon.getDBName(),
                                eventMonitorName);
             eMonitor.dropEventMonitorTables(sourceCon.getSourceConnection(), sourceCon.getDBName(),
                                             eventMonitorName);    
            } catch (SQLException ignore) {}
    }
    
    /**
     * Static cleanup for when no provider instance exists. It uses the CONFIG trace level and an
     * empty database name. Unlike terminate, exceptions reach the caller, and a failed monitor
     * drop skips the table drop.
     */
    public static void dropMonitor(Connection con, TraceRouter2 trace, Long instanceID) throws SQLException {
        WLMEventMonitor mon = new WLMEventMonitor(trace, TraceRouter2.CONFIG);
        String name = mon.getMonitorName(instanceID);
        mon.dropEventMonitor(con, "", name);
        mon.dropEventMonitorTables(con, "", name);
    }
    
    /* (non-Javadoc)
     * @see com.ibm.db2pm.server.base.sqlservice.PESQLDataProvider#getTableTransformer(com.ibm.db2pm.server.master.PEInstanceData, java.sql.Connection, java.lang.String)
     */
    @Override
    protected PETableTransformer getTableTransformer(PEInstanceData instanceData, Connection con, String tableName) {
        // Instances whose multinodes flag is "Y" (any case) get the WLM-specific transformer, and
        // all others get the plain one; both use the model from getMetaTable.
        if (instanceData.getInstance().getI_multinodes().equalsIgnoreCase("Y")) 
           return new WLMStatsTableTransformer(instanceData, tableName,
                                               getMetaTable(instanceData, con,tableName));
        else
        return new PETableTransformer(instanceData, tableName,
                                      getMetaTable(instanceData, con,tableName));
    }
    
    @Override
    protected MTTable getMetaTable(PEInstanceData instanceData, Connection con,String tableName) {
        // Multinode models are returned as the superclass built them.
        MTTable tmpTableModel = super.getMetaTable(instanceData, con,tableName);
        if (instanceData.getInstance().getI_multinodes().equalsIgnoreCase("Y")) 
            return tmpTableModel;
        ArrayList<MTColumn> columns = tmpTableModel.getColumns();
        int iEnd = columns.size();
        MTColumn col = null;
        // On a single-node instance, every MEMBER_ID column is fed the constant 0 instead of a
        // source column.
        for (int i = 0; i < iEnd; i++) {
            col = columns.get(i);
            if (col.getColumnName().equalsIgnoreCase("MEMBER_ID"))
                col.setSourceColumn("<CONSTANT><0>");
        }
        // Source predicates are cleared for single-node instances only.
        tmpTableModel.setSourcePredicates("");  
        return tmpTableModel;
    }
    
    
    /**
     * Rebuilds the monitor in a fixed order: drop the old one and its tables, check for a foreign
     * statistics monitor, clear or raise the error state, optionally set the interval, then create
     * and enable. A failed drop returns false before anything else runs.
     */
    private boolean resetEventMonitor(Connection con, String dbName, String name, Connection targetCon) {
        writeToLog("Reset event monitor:" + name + " on database[" + dbName + "] ");     
        try {
            eMonitor.dropEventMonitor(con, dbName, name);
           } catch (SQLException e) {
               return false;
            }
        eMonitor.dropEventMonitorTables(con, dbName, name); 
        // check for another active statistics event monitor
        String monitorName = eMonitor.getEventMonitorNameForStatistics(con);
        if (monitorName != null) {
            // an active statistics event monitor exist for the current database
            // There can not be more than one active statistics event monitor
            // report an error message
            if (!errorStatus.getStatus(dbName)) {
        	errorStatus.setStatus(dbName,true);
            // create a new message
               PEFunctionStatus functionStatus = new PEFunctionStatus(peInstance, instanceData);
               String parms = dbName + "," + monitorName;
               functionStatus.setStatus(targetCon, -4, dbName, 
                                        "WLM_STATS",
                                        "ERROR_WLMSTATS_STOPPED",
                                         parms, 
                                        "Statistic event monitor already exist. No other can be used");
               String errorMsg = PEMessage.get("The statistics event monitor on database [{0}] is stopped. \n" +
                                           "Explanation: \n" +
                                           "Another statistics event monitor is already active, but only one active \n" +
                                           "statistics event monitor is allowed. The current statistics event monitor might have \n" +
                                           "been created by another database monitor or a previously installed version of DB2 \n" +
                                           "Performance Expert or Optim Performance Manager. \n" +
                                           "User Response: \n" +
                                           "Drop the event monitor [{1}] \n" +
                                           "by using the DROP EVENT MONITOR statement. \n" +
                                           "Then restart the Optim Performance Manager repository server. If the problem persists, \n" +
                                           "ensure that no other database monitor is monitoring this database at the same time \n" +
                                           "or deactivate the Performance Warehouse function in the Configure Monitoring wizard of \n" +
                                           "the Optim Performance Manager Web console."  ,new Object[] { dbName , monitorName });
               writeToConsole(errorMsg);
            } 
           return false;
        }
        // Recovery from an earlier blocked state: clear the flag, reset the same status entry (-4,
        // WLM_STATS, ERROR_WLMSTATS_STOPPED) and announce the restart.
        if (errorStatus.getStatus(dbName)) {
                errorStatus.setStatus(dbName,false); 
                PEFunctionStatus functionStatus = new PEFunctionStatus(peInstance, instanceData);
                   functionStatus.resetStatus(targetCon,-4,dbName,"WLM_STATS","ERROR_WLMSTATS_STOPPED");
                   String errorMsg = PEMessage.get("WLM statistics on database [{0}] is started",new Object[] { dbName });
                   writeToConsole(errorMsg);
                   errorMsg = null;
         }
        
        // This call also advances the shared 31-call counter.
        if (checkWLM_COLLECT_INT())   
            if (eMonitor.getWLM_COLLECT_INT(con) != 0) {
        	writeToLog("Set event monitor interval on database[" + dbName + "] ");
        	eMonitor.setEventMonitorIntervall(con); 
          }
        // When creation fails, the false result leaves the connection status false in reset.
        if (!createEventMonitor(targetCon,con, dbName, name)) {
            // could not create eventmonitor
            writeToErr("Can not create event monitor :" + name + " on database[" + dbName + "] ");
            return false;
           }
        writeToLog("Create event monitor:" + name + " on database[" + dbName + "] ");     
        writeToLog("Enable event monitor:" + name + " on database[" + dbName + "] ");     
        // The enable result becomes the result of the whole reset.
        return eMonitor.enableEventMonitor(con, dbName, name);
    }
    
    /**
     * Example: with table space TS1 and PCTDEACTIVATE 90, the statement becomes "create event
     * monitor NAME  for statistics write to table QSTATS( IN TS1, PCTDEACTIVATE 90) , SCSTATS( IN
     * TS1, PCTDEACTIVATE 90) , …" through CONTROL.
     */
    private boolean createEventMonitor(Connection perfCon,Connection con, String dbName, String name) {
        /*
         * create the statment to create the event monitor
         * based on the settings for the event monitor table space
         * and the related database
         */
        String stmt = "create event monitor " + name + "  for statistics write to table";
        // A null result means neither setting was found, so the statement has no per-group
        // clauses.
        String options = getEventMonitorOptions(perfCon,dbName);
        if (options != null) 
        	stmt += " " + options;
        
        writeToLog("Create event monitor [" + dbName + "]: " + stmt.toString());
        return createEventMonitor(con, dbName, stmt,"createEventMonitor");
       }
    
    /**
     * Works like execute, but also writes console messages for two specific SQL error codes. The
     * message text links -204 to the table space setting and -405 to the PCTDEACTIVATE setting.
     * The statement is closed on both paths.
     */
    private boolean createEventMonitor(Connection con, String database, String statement,
                                      String method) {
        boolean executionState = true;
        PreparedStatement pstmt = null;
        try {
            pstmt = con.prepareStatement(statement);
             pstmt.execute();
            } catch (SQLException e) {
            	int err = e.getErrorCode();
            	if (err == -204) {
                    String errorMsg = PEMessage.get("WLM statistics on database [{0}] is stopped because of given wlm.tablespace: {1}",
                                                     new Object[] {database, JDBCUtilities.getExtendedSQLErrorMessage(e)});
                    writeToConsole(errorMsg);
                    }
                if (err == -405) {
                    String errorMsg = PEMessage.get("WLM statistics on database [{0}] is stopped because of given wlm.pctdeactivate: {1}",
                                                new Object[] {database,  JDBCUtilities.getExtendedSQLErrorMessage(e)});
                    writeToConsole(errorMsg);
                }	
                writeToLog("." + method + " [" + database + "] :" +
                           JDBCUtilities.getExtendedSQLErrorMessage(e));
                writeToLog("." + method + " [" + database + "] :" + statement);
                executionState = false;
               }
              try {
            if (pstmt != null)
                pstmt.close();
           } catch (SQLException ignore) {}
        return executionState;
    }
  
  private String getEventMonitorOptions(Connection perfCon,String monitoredDatabase) {
              
	  // Each lookup tries the database-specific key and then the default key.
	  String tableSpace = getEventMonitorTableSpace(perfCon,monitoredDatabase);
	  Integer pct = getEventMonitorPCT(perfCon,monitoredDatabase);
	  String options = null;	  
	  if (tableSpace != null) 
		 options = "IN " + tableSpace;			  
      // With only a percentage, options begin with a space, giving for example "QSTATS(
      // PCTDEACTIVATE 90)".
      if (pct != null) {
      	if (options != null)
             options += ", PCTDEACTIVATE " + pct;
      	else 
      		options = " PCTDEACTIVATE " + pct;
      }
      // Options are wrapped into per-group clauses only when at least one setting exists.
      if (options != null)
    	  options = getEventMonitorGroups(options);
      return options;
   }
  
  
  /**
   * Wraps the same options in each of the six group names and separates them with " , ", so there
   * are five separators and none trailing.
   */
  private String getEventMonitorGroups(String options) {
	  String group = "";
	  for (int i = 0;  i < evmGroup.length; i++) {
		group += evmGroup[i] + "( " + options + ")";
	    if ((i + 1) < evmGroup.length)
		    group += " , ";
	  }
	    return group;
  }
  
  
  /**
   * The WLM_COLLECT flags for the database are only checked
   * on every 31st call
   * @return true if the flags must be read 
   */
  private boolean checkWLM_COLLECT_INT() {
	  checkWLMConfInterval++;
	  if (checkWLMConfInterval > 30) {
		  checkWLMConfInterval = 0;
		  return true;
	  }
	return false;
  }

  /**
   * The flush runs only after the collect call succeeds; the first failing step decides the false
   * result.
   */
  private boolean collectEventMonitorStatistics(Connection con, String dbName, String name) {
      String stmt = "CALL WLM_COLLECT_STATS()";
      boolean rc  = execute(con, dbName, stmt, "collectEventMonitorStatistics");
      if (!rc) 
          return rc;
       stmt = "FLUSH EVENT MONITOR " + name;
       rc = execute(con, dbName, stmt, "collectEventMonitorStatistics");
       return rc;
    }
    
    private boolean clearTable(Connection con, String dbName, String tableName) {
        // Deletes every row. A failure is only logged, and the callers ignore the result.
        String stmt = "delete from " + tableName;
        return execute(con,dbName,stmt,"clearTable");
    }
    
    /**
     * Any SQLException is logged with the statement text and turns into false. The statement is
     * closed on both paths, and a failing close is ignored.
     */
    private boolean execute(Connection con, String database, String statement, String method) {
        boolean executionState = true;
        PreparedStatement pstmt = null;
        try {
             pstmt = con.prepareStatement(statement);
             pstmt.execute();
            } catch (SQLException e) {
                writeToLog("." + method + " [" + database + "] :" +
                        JDBCUtilities.getExtendedSQLErrorMessage(e));
                writeToLog("." + method + " [" + database + "] :" + statement);
                executionState = false;
               }
              try {
            if (pstmt != null)
                pstmt.close();
           } catch (SQLException ignore) {}
        return executionState;
    }
    
    /**
     * Returns the first column of the first row only. It returns null when there is no row, the
     * value is NULL, or the query fails.
     */
    private String readString(Connection con, String database, String statement, String method) {
        String value = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            pstmt = con.prepareStatement(statement);
            rs = pstmt.executeQuery();    
            if (rs.next()) { //first row
                value = rs.getString(1);
            }
           } catch (SQLException e) {
            writeToLog("." + method + " [" + database + "] :" +
                       JDBCUtilities.getExtendedSQLErrorMessage(e));
            writeToLog("." + method + " [" + database + "] :" + statement);
          }
          try {
            if (rs != null)
                rs.close();
            if (pstmt != null)
                pstmt.close();
           } catch (SQLException ignore) {}
        return value;
    }
  
    /**
     * wasNull separates a SQL NULL from a stored 0, so callers can fall back only for NULL or a
     * missing row.
     */
    private Integer readInteger(Connection con, String database, String statement, String method) {
        Integer value = null;
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        
        try {
            pstmt = con.prepareStatement(statement);
            rs = pstmt.executeQuery();    
            if (rs.next()) { //first row
                value = new Integer(rs.getInt(1));
                if (rs.wasNull())
                    value = null;
            }
           } catch (SQLException e) {
              writeToLog("." + method + " [" + database + "] :" +
                       JDBCUtilities.getExtendedSQLErrorMessage(e));
              writeToLog("." + method + " [" + database + "] :" + statement);
            }
            try {
            if (rs != null)
            rs.close();
            if (pstmt != null)
                pstmt.close();
           } catch (SQLException ignore) {}
        return value;
    }
  
  /**
   * The property is in seconds; for example "2" gives 2000 ms. A missing property makes the
   * Integer constructor throw NumberFormatException, which leaves -1.
   */
  private long getWLMDelayTime() {
	  long dTime = -1;
	      try {	  
            dTime = new Integer(instanceData.getInstanceProperty("wlm.delaytime")).intValue(); 
            dTime = dTime * 1000L;
	      } catch (NumberFormatException ignore) {}
	 return dTime;
  }

  
  private String getEventMonitorTableSpace(Connection perfCon,String monitoredDatabase) {
	  // An unknown database yields DB_ID -1, which is used in the queries as is.
	  int db_id = getDBID(monitoredDatabase);
	  String tableSpace = null;
	  String stmt = null;
	  /*
	   * first try to read the tablespace option
	   * related to the currenly monitored database
	   */
	  stmt = "SELECT STRVALUE" +
      " FROM DB2PM.DB_EVMON_CFG" +
      " WHERE INSTANCE_ID=" + instanceData.getInstance().getI_instance_id() +
      " AND DB_ID = " + db_id +
      " AND KEY  = '" + WLM_EVMON_TABLESPACE + "'" +
      " WITH UR";
      tableSpace = readString(perfCon, monitoredDatabase, stmt, "getEventMonitorTableSpace");
      // Blank values count as missing, so the default key is then tried for the same instance and
      // DB_ID.
      if (tableSpace == null || tableSpace.trim().length() == 0) {
          /*
           *  read the DEFAULT_EVMON_TABLESPACE from EVENT monitor table
           *  which is the default table space
           */ 
            stmt = "SELECT STRVALUE" +
            " FROM DB2PM.DB_EVMON_CFG" +
            " WHERE INSTANCE_ID=" + instanceData.getInstance().getI_instance_id() +
            " AND DB_ID = " + db_id +
            " AND KEY  = '" + DEFAULT_EVMON_TABLESPACE + "'" +
            " WITH UR";
    	   tableSpace = readString(perfCon, monitoredDatabase, stmt, "getEventMonitorTableSpace");
        }
      // The fallback can also return blanks; they become null so no IN clause is generated.
      if (tableSpace != null && tableSpace.trim().length() == 0)
    	  tableSpace = null;
      return tableSpace;
  }
  
  /**
   * Matches the name against the instance's database list ignoring case, and narrows the long id
   * to int. It returns -1 when nothing matches.
   */
  private int getDBID(String monitoredDatabase) {
      Vector<DBE_Databases> databases = instanceData.getDatabasesVector();
      DBE_Databases db = null;
      long db_id = 0;
      int iEnd = databases.size();
      for (int i = 0; i < iEnd; i++) {
          db = databases.get(i);
          if (db.getD_db_name().equalsIgnoreCase(monitoredDatabase)) {
              db_id = db.getD_db_id();
              return (int) db_id;
          }
      }
      return -1;
  }

  private Integer getEventMonitorPCT(Connection perfCon,String monitoredDatabase) {
	  int db_id = getDBID(monitoredDatabase);
	  Integer pct = null;
	  String stmt = null;
	  /*
	   * first try to read the pctdeactivate option
	   * related to the currenly monitored database
	   */
	  stmt = "SELECT INTVALUE" +
      " FROM DB2PM.DB_EVMON_CFG" +
      " WHERE INSTANCE_ID=" + instanceData.getInstance().getI_instance_id() +
      " AND DB_ID = " + db_id +
      " AND KEY  = '" + WLM_EVMON_PCTDEACTIVATE + "'" +
      " WITH UR";
      pct = readInteger(perfCon, monitoredDatabase, stmt, "getEventMonitorTableSpace");
      // Only a missing row or NULL triggers the fallback, so a stored 0 is used as is.
      if (pct == null) {
          /*
           *  read the DEFAULT_EVMON_PCTDEACTIVATE from EVENT monitor table
           *  which is the default pctdeactivate setting
           */

        stmt = "SELECT INTVALUE" +
              " FROM DB2PM.DB_EVMON_CFG" +
              " WHERE INSTANCE_ID=" + instanceData.getInstance().getI_instance_id() +
              " AND DB_ID = " + db_id +
              " AND KEY  = '" + DEFAULT_EVMON_PCTDEACTIVATE + "'" +
              " WITH UR";
    	   pct = readInteger(perfCon, monitoredDatabase, stmt, "getEventMonitorTableSpace");
        }
      return pct;
  }

  
  /**
   * Per-database flag recording that a foreign statistics monitor blocked this one. A null
   * database is ignored on set and reads as false, and so does any database never set.
   */
  protected class  ErrorStatus {
	  private HashMap<String,Boolean> errors = null;
	  public ErrorStatus() {
		  errors = new HashMap<String,Boolean>();
	  }
	  
	  public void setStatus(String database,
			                boolean status) {
		  if (database == null)
			  return;  
		errors.put(database, new Boolean(status));
	  }
	  
	  public boolean getStatus(String database) {
		  if (database == null)
			  return false;
		Boolean status = errors.get(database);
		if (status == null)
			return false;
		return status.booleanValue(); 
	}
	  
    }
  
  /**
   * Waits for the event monitor to finish writing by polling the row count of its histogram table.
   */
  protected class SynchWLM {
      
      private String monitorName = null;
      private String database = null;
      private String tableName = null;
      
      public SynchWLM(String dbName, String monitorName) {
          this.monitorName = monitorName;
          this.database = dbName;
      }

      
      /**
       * The start values -2 and -1 force at least one pass. Example: reads of 10, 14 and 14 take
       * three passes of 500 ms each. When no table is found, two reads of 0 end the loop after two
       * passes.
       */
      public void synchronize(Connection con) {
          long count = -2;
          long newCount = -1;
          while (count != newCount) {
              count = newCount;
              try {
                  Thread.sleep(WLM_SYNCH_TIME);
                  } catch (Exception ignore) {}
              newCount = getTableCount(con);
          }  
      }

      /**
       * Returns 0 when no table is found or the query fails; the count is read with getInt.
       */
      private long getTableCount(Connection con) {
          long rows = 0;
          PreparedStatement pstmt = null;
          ResultSet rs = null;
          // The name lookup is cached after it first succeeds.
          String tableName = getTableName(con);
          if (tableName == null)
              return rows;
          String statement = "select count (*) from " + tableName;
          try {
              pstmt = con.prepareStatement(statement);
              rs = pstmt.executeQuery();           
              if (rs.next())
                  rows = rs.getInt(1);
          } catch (SQLException ignore) {}
           try {
                if (rs != null)
                  rs.close();
              } catch (SQLException ignore) {}
            try {
               if (pstmt != null)
                   pstmt.close();
              } catch (SQLException ignore) {}
          return rows;
      }
      
      /**
       * Scans every table whose name contains the monitor name and keeps the last one containing
       * HISTOGRAMBIN. If none matches, the field stays null and the lookup repeats on the next
       * call.
       */
      private String getTableName(Connection con) {
          if (tableName != null)
              return tableName;
          ArrayList<String> tables = getEventMonitorTables(con, database, monitorName);
          if (tables == null)
              return tableName;
          String tname = null;
          int iEnd = tables.size();
          for (int i = 0; i < iEnd; i++) {
               tname = tables.get(i);
               if (tname != null)
                   if (tname.contains("HISTOGRAMBIN"))
                       tableName = tname;
          }
          return tableName;
      }
      
      /**
       * Finds tables whose name contains the monitor name anywhere and builds each entry as
       * "CREATOR.NAME".
       */
      private ArrayList<String> getEventMonitorTables(Connection con, String dbName, String name) {
          ArrayList<String> tables = new ArrayList<String>();
          PreparedStatement pstmt = null;
          ResultSet rs = null;
          String stmt = null;
          String tableName = null;
          try {
              stmt = "select creator,name from sysibm.systables " +
                     "where name like '%" + name + "%'";
              pstmt = con.prepareStatement(stmt);
              rs = pstmt.executeQuery();
              while (rs.next()) {
                  tableName = rs.getString(1);
                  if (tableName != null)
                      tableName = tableName + ".";
                  tableName = tableName + rs.getString(2);
                  if (tableName != null)
                      tables.add(tableName);
              }
          } catch (SQLException e) {
              // Errors go to the enclosing provider's error log, reached through its qualified
              // this.
              PEWlmStatsDataProvider.this.writeToErr(".getEventMonitorTables [" + dbName + "]:" + e.toString());
          }
          try {
              if (rs != null)
              rs.close();
              if (pstmt != null)
                  pstmt.close();
             } catch (SQLException ignore) {}
              // Returns null rather than an empty list, both when no table matched and when the
              // query failed.
              if (tables.isEmpty())
                  return null;
         return tables;
      }
  }
}
