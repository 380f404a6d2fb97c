package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.framework.application.pwh.PwhCounterHistory;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * This class retrieves historical performance data from the PWH through jdbc connection.
 * The PWH tables in the database provide by Peer-complient APIs might not contain all necessary columns.
 * This class accesses these tables and returns null Objects (Error Handling).
 *
 */
public class PwhDataAccessor {

  /**
   * Tables whose rows carry an INTERVAL_FROM column. Matching is exact and case-sensitive, so only
   * these names add INTERVAL_FROM to the SELECT list.
   */
  private static ArrayList<String> tablesWithIntervalFromColumns=new ArrayList<String>();
  /**
   * Tables without an INTERVAL_TO column. Every other table name is assumed to have one, and no
   * history is read for the tables listed here.
   */
  private static ArrayList<String> tablesWithoutIntervalToColumns=new ArrayList<String>();

  static {
    tablesWithIntervalFromColumns.add("BUFFERPOOL");
    tablesWithIntervalFromColumns.add("CPUSTATISTICS");
    tablesWithIntervalFromColumns.add("DBASE");
    tablesWithIntervalFromColumns.add("DISKSTATISTICS");
    tablesWithIntervalFromColumns.add("FILESYSTEM");
    tablesWithIntervalFromColumns.add("OSSTATISTICS");
    tablesWithIntervalFromColumns.add("TABLE");
    tablesWithIntervalFromColumns.add("TABLESPACE");
    
    tablesWithoutIntervalToColumns.add("EVM_CONNECTION_HEADER");
    tablesWithoutIntervalToColumns.add("EVM_HEADER");
    tablesWithoutIntervalToColumns.add("EVM_STMT_IDENTIFIER");
    tablesWithoutIntervalToColumns.add("EVM_STMT_OPERATIONS");
    tablesWithoutIntervalToColumns.add("EVM_STMT_SUBSECTIONS");
    tablesWithoutIntervalToColumns.add("EVM_STMT_SUMMARY");
    tablesWithoutIntervalToColumns.add("EVM_STMT_TEXTS");
    tablesWithoutIntervalToColumns.add("ROUTINES");
    tablesWithoutIntervalToColumns.add("ROUTINES_STMT");
    tablesWithoutIntervalToColumns.add("ROUTINES_TEXT");
  }
  
  /** Returns a {@link PwhCounterHistory} representing the new history data.
   * 
   * @param entry {@link MetaInfoContainer.Entry} that is represented by the new history object
   * @param identifierEntries identifier entries that will be used in the WHERE clause
   * @param identifierCounters counter that are corresponding to <code>identifierEntries</code> and have identifier values,
   * identifierEntries and identifierCounters must have the same size
   * @param monitoredObject object name of the object to be monitored
   * @param fromTimestamp timestamp in millis from when data is to be read
   * @param toTimestamp timestamp in millis to where data is to be read
   * @param session original session from which a connection is derived
   * @return see description
   * @throws HostConnectionException an error occured while reading from PWH
   */
  public PwhCounterHistory retrievePwhCounterHistory(MetaInfoContainer.Entry entry,
  													 MetaInfoContainer.Entry[] identifierEntries,
  													 Counter[] identifierCounters,
  													 String monitoredObject,
  													 long fromTimestamp,
  													 long toTimestamp,
  													 Session session)
  			throws HostConnectionException {
  	
  	if (entry == null || session == null) {
  		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "RetrievePwhCounterHistory must not be called with null values");
  		throw new IllegalArgumentException("RetrievePwhCounterHistory does not allow null parameters");
  	}
  	
  	// The UDBSession is needed for both the database connection and the PWH schema lookup used
  	// below.
  	if (!(session instanceof UDBSession)) {
  		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "RetrivePwhPounterHistory is only allowed for UDB connections");
  		throw new IllegalArgumentException("Session is not a UDBSession");
  	} 
  	
  	// The CIM flag only feeds the member condition, so it is looked up only when a monitored
  	// object is given.
  	boolean isCIM = false;
  	if (monitoredObject != null) {
  		MetaInfoContainer.HirarchyNode hierarchyNode = ((UDBSessionPool)session.getSourcePool()).getMetaInfoContainer().getHirarchyNode(entry.getTableName());
  		if (hierarchyNode != null && hierarchyNode.isCIMTable()) {
  			isCIM = true;
  		}
  	}
    
  	// If either array is null, the identifiers are ignored and no identifier condition is added.
  	boolean hasIdentifiers = identifierCounters != null && identifierEntries != null;
  	if (hasIdentifiers && identifierCounters.length != identifierEntries.length) {
  		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "identifierEntries and identifierCounters must have the same size");
  		throw new IllegalArgumentException("identifierEntries and identifierCounters must have the same size");
  	}
  	
    UDBSession udbSession = (UDBSession) session;
    Connection conn = udbSession.getDatabaseConnection();
    String colName = entry.getColumnName();
    String tabName = entry.getTableName();

    // A null table name also lands here, so the method returns null instead of failing.
    boolean hasIntervalTo = checkIntervalToSupport(tabName);
    if (! hasIntervalTo) {
      if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED)) {
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, 
                            "PWH History cannot be retrieved for the entry " + 
                            entry.getSymbolicName() + " as it does not have an INTERVAL_TO column ");
      }
      return null;
    }
    // INTERVAL_FROM is optional. If it is present, it comes first in the SELECT list, ahead of
    // INTERVAL_TO and the counter column.
    boolean hasIntervalFrom = checkIntervalFromSupport(tabName);
    
    // Select from PWH database
    StringBuffer sql = new StringBuffer("SELECT ");
    if (hasIntervalFrom) {
      sql.append("INTERVAL_FROM, ");
    }
    sql.append("INTERVAL_TO, ").append(colName);
    sql.append(" FROM ").append(udbSession.getSchema("PWH")).append(".").append(tabName);
    sql.append(" WHERE "); 
    // Each identifier adds "COL=value AND ", so the WHERE clause stays well formed before the
    // INTERVAL_TO conditions that follow.
    if (hasIdentifiers) {
    	for (int i = 0; i < identifierEntries.length; i++) {
    		addIdentifierToSQL(sql, identifierEntries[i], identifierCounters[i]);
    	}
    }
    // Timestamp renders as "yyyy-mm-dd hh:mm:ss.fffffffff". Both bounds are strict, so rows
    // exactly at fromTimestamp or toTimestamp are left out.
    sql.append("INTERVAL_TO < '").append(new Timestamp(toTimestamp)).append("' ")
       .append("AND INTERVAL_TO > '").append(new Timestamp(fromTimestamp)).append("'");
                // Do not consider negative values
    sql.append(" AND ").append(colName).append(" >= 0");
    
    if (monitoredObject != null) {
      sql.append(' ').append(UtilityCollection.createMemberConditionStatement(monitoredObject,
                                                               tabName,
                                                               isCIM,
                                                               (UDBSessionPool)udbSession.getSourcePool()));
    }
    
    // Rows reach the aggregator in ascending INTERVAL_TO order.
    sql.append(" ORDER BY INTERVAL_TO ");
    
    Statement stmt = null;
    try {
      if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.DETAILED)) {
        TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, 
                            "PwhDataAccessor.retrievePwhCounterHistory: SQL is " + sql.toString());
      }
      stmt = conn.createStatement();
      stmt.execute(sql.toString());
      ResultSet rs = stmt.getResultSet();  
            
      IPWHDataAggregator aggregator = new PWHDataAggregator(rs);
      aggregator.aggregate(entry);
      return new PwhCounterHistory(entry.getSymbolicName(), aggregator);
    } catch (SQLException e) {
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.ERROR, "An exception occured during PWH data retrieving: "  + e);
      TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, e);
    } finally {
      if (stmt != null) {
        try {
          stmt.close();
        } catch (SQLException e) {
          TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.ERROR, e);
        }
      }
    }
    return null;
  }

	/**
	 * Appends one "column=value AND " condition. Example: a type 2 entry whose value is A'B yields
	 * NAME='A''B' AND . A null entry or null counter adds nothing.
	 */
	private void addIdentifierToSQL(StringBuffer sql, MetaInfoContainer.Entry entry, Counter counter) {
		
		if (entry == null || counter == null) {
			return;
		}
		
		boolean isString = false;
		boolean isLong = false;
		switch (entry.getType()) {
		// entry types whose values are quoted in SQL
		case 2:
		case 3:
			isString = true;
			break;
		// entry type backed by a LongCounter
		case 9:
			isLong = true;
			break;
		}
		
		String columnName = entry.getColumnName();
		String columnValue = null;
		// Type 9 counters are cast to LongCounter and written as a plain decimal number. All other
		// types use the counter's toString.
		if (isLong) {
			columnValue = String.valueOf(((LongCounter) counter).getValue());
		} else {
			columnValue = counter.toString();
		}
		sql.append(columnName).append("=");
		if (isString) {
			sql.append("'");
			// escape embedded quotes of the literal
			if (columnValue != null) {
				columnValue = columnValue.replace("'", "''");
			}
		}
		sql.append(columnValue);
		if (isString) {
			sql.append("'");
		}
		sql.append(" AND ");
	}

  private boolean checkIntervalToSupport(String tabName) {
    boolean result = false;
    if (tabName == null) { 
      return result;
    }
    result = !tablesWithoutIntervalToColumns.contains(tabName);
    return result;
  }

  private boolean checkIntervalFromSupport(String tabName) {
    boolean result = false;
    if (tabName == null) {
      return result;
    }
    result = tablesWithIntervalFromColumns.contains(tabName);
    return result;
  }
  
 
}
