package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * <BR>
 * <B>CimProcess</B> is the class receiving raw CPU information from CIM for one process.
 * The raw data is sent to a <B>CimProcessSelector</B> to be further processed for the DB2 table PROCESSES. 
 * 
 */
public class CimProcess
{
  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"+
      "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  // the PEInstanceData object
  private PEInstanceData instanceData;
  
  
  /**
   * CimProcess constructor
   * @param   iData   The instance data object holding all relevant system data.
   */
  public CimProcess ( PEInstanceData iData )
  {
    instanceData = iData;
  }
  
  /**
   * Reads the raw process CPU times from SESSION.PROCESSES and calculates the deltas.<br>
   *
   * @param  con  the database connection used to read the table SESSION.PROCESSES<br>
   * @param  calculator  the calculator producing the deltas
   * @return A <B>HashMap</B> containing the CPU deltas for the processes.
   *         The key to this <B>HashMap</B> is the process ID of the process.
   *         Returns <I>null</I> on error or if no delta is available.
   */
  public HashMap getDeltas(Connection con, DeltaCalculator calculator)
  {
  	// Only processes that have a delta this round end up in the map.
  	HashMap			hMap		= new HashMap(); // the hashmap containing the deltas for all processes
  	ResultSet		rs			= null;
  	ProcessDelta	processDelta;
    
    String stmt   = "SELECT "
      + "INTERVAL_TO, "
      + "HANDLE, "
      + "USER_MODE_TIME, "
      + "KERNEL_MODE_TIME "
      + "FROM SESSION.PROCESSES";

  	PreparedStatement pstmt = null;
    try {
    	pstmt = con.prepareStatement(stmt);

    	rs = pstmt.executeQuery();
    	while ( rs.next() )
    	{
    		// The calculator records every row as the baseline for the next round, so each row
    		// must be passed in even when no delta comes back. On the first round every call
    		// returns null.
    		processDelta = calculator.getDelta (rs.getLong("HANDLE"), rs.getLong("USER_MODE_TIME"), rs.getLong("KERNEL_MODE_TIME"), rs.getTimestamp("INTERVAL_TO").getTime());
    		if ( processDelta != null )
    		{
    			// Keyed by process ID, so a repeated HANDLE replaces the earlier entry.
    			hMap.put(new Long(processDelta.getProcessID()), processDelta);
    		}
    	}
    	// An empty map is returned as null, so callers see no deltas and an SQL error the same
    	// way.
    	if ( hMap.size() > 0 )
    	{
    		return hMap;
    	}
    } catch (SQLException e_sql) {
      instanceData.getTraceRouter().println(TraceRouter2.SNAP, 1, getClass().getName(), e_sql.getMessage());
    } finally {
		try {
      // Close failures are ignored and do not change the return value.
      if (rs!=null) rs.close();
      if (pstmt!=null) pstmt.close();
		} catch (SQLException e) { }
    }
    return null;
  }

}
