package com.ibm.db2pm.server.base;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;

public class TocUtilities {

	private static final String COPYRIGHT =
	    "Licensed Materials - Property of Example Vendor\n" + //$NON-NLS-1$
	    "5724-F89\n" + //$NON-NLS-1$
	    "5724-F90\n" + //$NON-NLS-1$
	    "5655-J49\n" + //$NON-NLS-1$
	    "5655-J50\n" + //$NON-NLS-1$
	    "5697-H82\n\n" + //$NON-NLS-1$
	    "(C) Copyright Example Vendor 1985, 2009.\n"; //$NON-NLS-1$	
	
	/**
	 * The constant names are used verbatim as table names through toString().
	 */
	public enum HistoryToc {
		E2E_HISTORYTOC,
		INFLIGHT_HISTORYTOC,		
	};
		
	/**
	 * insert a new Record in the given TOC
	 * @param c jdbc connection to use 
	 * @param instanceName schema of the TOC table
	 * @param tocName the TOC table
	 * @param timestamp timestamp used to create a new toc entry.
	 * @param iAggLevel aggregation level of the new entry
	 * @throws SQLException 
	 */
	public static void addHistoryToc(Connection c, String instanceName, HistoryToc tocName, long timestamp, int iAggLevel) throws SQLException {
		StringBuilder insertStmtTxt = new StringBuilder("INSERT INTO ");
		// The timestamp is inserted as a literal in Timestamp.toString format, yyyy-mm-dd
		// hh:mm:ss.fffffffff, in the JVM's default time zone.
		insertStmtTxt.append(getFullTableName(tocName.toString(), instanceName))
		             .append(" ( COLLECTION_TIMESTAMP, AGGREGATION_LEVEL) ")					  
		             .append("VALUES ( '")
		             .append(new Timestamp(timestamp).toString())
		             .append("', ")
		             .append(iAggLevel)
		             .append(" )");

	  PreparedStatement ps = c.prepareStatement(insertStmtTxt.toString());
	
	  try {
	      // SQLCODE -803 is a duplicate key, so adding an existing entry is silently accepted. Any
	      // other error is rethrown after the statement is closed.
	      ps.executeUpdate();
	  } catch (SQLException sqle) {
	    // ignore primary key violations...
	    if(sqle.getErrorCode()!=-803) throw sqle;
	  } finally {
		  if ( ps != null ) {
      try {
        ps.close();
      } catch (Exception exc) {
      }
    }
	  }
	  return ;
	}
	
	public static String getFullTableName(String tabName,  String instanceName) {
		// A null instanceName becomes the text "null", e.g. "null.E2E_HISTORYTOC".
		StringBuilder fullTabName = new StringBuilder(String.valueOf(instanceName));
		fullTabName.append(".")
		           .append(tabName);
		return  fullTabName.toString();		
	}

}
