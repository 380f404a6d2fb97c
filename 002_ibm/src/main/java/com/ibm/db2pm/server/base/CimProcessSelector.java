package com.ibm.db2pm.server.base;

import com.ibm.db2pm.server.master.PEInstanceData;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

/**
 * <BR>
 * <B>CimProcessSelector</B> handles the post processing of the raw CPU information from CIM. 
 * 
 */
public class CimProcessSelector
{
  private static final String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"+
      "(C) Copyright IBM Corp. 1985, 2009.\n";
  
  /** 
   * The minimum CPU usage threshold we accept for inserting a process into the PROCESSES table
   */
  public static final int MINIMUM_CPU_USAGE = 1;
  
  /** the number of records inserted with one statement */
  private final static int MAXIMUM_RECORD_NUMBER = 50;
  
  /** the PEInstanceData object */
  private PEInstanceData instanceData;
  
  
  /**
   * CimProcessSelector constructor
   * @param   iData   The instance data object holding all relevant system data.
   */
  public CimProcessSelector (PEInstanceData iData)
  {
  	instanceData = iData;
  }


  /**
   * Receives a HashMap of the deltas collected for all processes since the last snapshot.
   * The selected processes will be inserted into the PROCESSES snapshot table.
   *
   * @param   con                  the database connection
   * @param   strategy             the selection strategy
   * @param   minimumCPUThreshold  the CPU usage a process must exceed to be selected
   * @param   processDeltas        the HashMap of CIM deltas for all processes since the last protocol
   * 
   * @return  0: processes handled
   *          -1: CIM usage not possible, incorrect selection strategy
   */
  public int copy ( Connection con, int strategy, long minimumCPUThreshold, HashMap processDeltas )
  {
    Object				key		    = null;
    ProcessDelta	processDelta	= null;
    Vector vItems = new Vector();
    int insertThreshold = MAXIMUM_RECORD_NUMBER;
    
    // Only strategy 1 is implemented. Any other value returns -1 before the map is read.
    if ( strategy != 1 )
    {
    	return -1;
    }
    
    try {

    	/**
    	 * SCAN THE CALCULATED DELTAS
    	 * 
    	 * The selection strategies are implemented here.
    	 */
      Collection keyHandles = processDeltas.keySet();
      Iterator keyIter = keyHandles.iterator();
      int count = 0;
      while ( keyIter.hasNext() )
      {
        key = keyIter.next();
        // Null keys are skipped and never selected.
        if ( key != null )
        {
        	processDelta = (ProcessDelta)processDeltas.get(key);

          /**
           * STRATEGY 1
           * 
           * Select processes for which the CPU usage exceeds the minimum threshold
           */
        	if ( processDelta.getCpuUsage() > minimumCPUThreshold )
        	{
        		// The comparison is strict: a usage equal to the threshold is not selected.
        		vItems.add(processDelta);
        		count = count + 1;
        	}
        	
      		/**
      		 * The rows are inserted in batches of insertThreshold rows per statement.
      		 */
      		if ( count == insertThreshold ) 
					{
      			// Batches of 50 keep each INSERT at no more than 200 parameter markers. The vector
      			// is reused for the next batch.
      			doInsert(con, vItems);
      			vItems.clear();
      			count = 0;
					}
        }
      }
      
			/**
			 * Here are still rows not inserted ==> we have to do a last insert
			 */
			if ( count > 0 )
			{
    		// The remainder of fewer than 50 rows. It is skipped when nothing was selected, so
    		// doInsert never gets an empty vector from here.
    		doInsert(con, vItems);
    		vItems.clear();
    		count = 0;
			}
			
    	/**
    	 * At this place all selected process records are inserted
    	 */
    	       
    } finally {
    	// Runs also when doInsert throws an unchecked exception, so no deltas are kept between
    	// calls.
    	vItems.clear();
    }
    
    // 0 is returned even when an insert failed, because doInsert traces SQL errors and does not
    // rethrow them.
    return 0;
  }

  /**
   * Inserts the given process deltas into the PROCESSES table.<br>
   * 
   * @param con   The DB-Connection for the request
   * @param vItems   the process deltas to insert
   */
  private void doInsert(Connection con, Vector vItems) {
    ProcessDelta			pDelta			= null;
    PreparedStatement prepStmt		= null;
    String            stmt			= "";
    
    // No column list is given, so the SELECT below must list values in the column order of
    // PROCESSES. The casts give the first VALUES row, and so table2, typed columns.
    stmt = new StringBuilder("INSERT INTO ")
      .append(instanceData.getInstance().getI_schema_db2pm())
      .append(".PROCESSES")
      .append(" WITH table2 (HANDLE, USER_MODE_TIME, ")
      .append("KERNEL_MODE_TIME, PCT_CPU_TIME) AS (VALUES (")
      .append("CAST (? AS BIGINT), CAST (? AS BIGINT), ")
      .append("CAST (? AS BIGINT), CAST (? AS DECIMAL (5,2))")
      .append(")")
      .toString();
    
    try {
      if (null != vItems) { 
      	/**
      	 * Prepare statement string for multiple values
      	 */
      	for(int i = 1; i < vItems.size(); i++){
          // The first row is already in the string, so n items add n-1 rows, for example 3 items
          // give 3 rows of 4 markers.
          stmt = stmt.concat(", (?,?,?,?)"); 
        }
      	
	      /**
	       * Combine the two temporal tables and complete the statement
	       */
	      stmt = stmt.concat(") SELECT " +
	      " table1.INTERVAL_TO, table1.HANDLE, table1.HOSTNAME, table1.INTERVAL_FROM," +
	      "table1.PROCESS_OWNER, table1.REAL_USER_ID, table1.PRIORITY, " +
	      "table2.USER_MODE_TIME, table2.KERNEL_MODE_TIME, table1.USER_KERNEL_MODE_TIME, table1.PARENT_PROCESS_ID, " +
	      "table1.PROCESS_GROUP_ID, table1.PROCESS_SESSION_ID, table1.PROCESS_NAME, table1.PARAMETERS, " +
	      "table1.CREATION_DATE, table2.PCT_CPU_TIME, table1.PCT_MEMORY_SIZE, table1.PROCESS_VM_SIZE, " +
	      "table1.ELAPSED_TIME, table1.PROCESS_RESIDENT_SET_SIZE, table1.CUMULATIVE_EXECUTION_TIME, table1.WORKING_SET_SIZE, " +
	      "table1.PROCESS_START_TIME, table1.PROCESS_TTY FROM SESSION.PROCESSES table1, table2 " +
	      "WHERE table1.HANDLE = table2.HANDLE");
	      
	      
	      /**
	       * Prepare statement parameter for multiple values
	       */
	      prepStmt = con.prepareStatement(stmt);
	      for ( int i = 0; i < vItems.size(); i++ ) {
	      	pDelta = (ProcessDelta)vItems.get(i);

	      	// Item i uses markers i*4+1 to i*4+4, so the second item (i=1) binds 5, 6, 7 and 8.
	      	prepStmt.setLong(i*4+1, pDelta.getProcessID());
	      	prepStmt.setLong(i*4+2, pDelta.getProcessUserTimeDelta());
	      	prepStmt.setLong(i*4+3, pDelta.getProcessKernelTimeDelta());
	      	// The usage is in hundredths of a percent, for example 1234 becomes 12.34. Dividing a
	      	// long by 100 at scale 2 is always exact, so ROUND_UNNECESSARY never throws. The cap
	      	// of 10000 keeps the value within DECIMAL(5,2) as 100.00.
	      	prepStmt.setBigDecimal(i*4+4, (new BigDecimal(pDelta.getCpuUsage())).divide(new BigDecimal(100), 2, BigDecimal.ROUND_UNNECESSARY));
	      }
	      // One row is inserted per item whose HANDLE still has a row in SESSION.PROCESSES. Deltas
	      // without a match insert nothing.
	      prepStmt.execute();
      }
    } catch (SQLException e_sql) {
      if ( instanceData != null )
      {
        instanceData.getTraceRouter().println(TraceRouter2.SNAP, 1, getClass().getName(), e_sql.getMessage());
        // The full statement text is traced so a failing multi-row insert can be reproduced.
        instanceData.getTraceRouter().println(TraceRouter2.SNAP, 1, getClass().getName(), stmt);
      }
    } finally { // close the opened statements
      try {
        if (prepStmt!=null) prepStmt.close();
      } catch (SQLException e) {} 
    }

  }

}
