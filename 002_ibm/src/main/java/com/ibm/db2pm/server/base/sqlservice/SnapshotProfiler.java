package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.server.base.PEFunctionStatus;
import com.ibm.db2pm.server.base.PEMessage;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

/**
 * This class implements a profiler for DB2 snapshot iterations.
 * The profiler logs warnings in case a snapshot iteration exceeds a threshold time.
 * 
 * 
 */
public class SnapshotProfiler
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
	"5724-F89\n" +
	"5724-F90\n" +
	"5655-J49\n" +
	"5655-J50\n" +
	"5697-H82\n\n" +
	"(C) Copyright IBM Corp. 1985, 2009.\n";
 
	protected PEInstanceData instanceData 		= null;
	protected TraceRouter2 traceRouter 			= null;
	protected PEInstance peInstance 			= null;
  
	// start and end time of an iteration [millisec], elapse time [sec]
	private long startTime;
	private long endTime;
	private long elapseTime;
	private long maxElapseTime;
	
	boolean iterationTimeExceeded = false; 
	
	// tolerated delay between the end of an iteration and the start of the next one [in millisec]
	private static final long MIN_DELAY_TIME				=  5000;  
            
	// Take over only iterations with elapse time above this threshold, [in seconds, default: 60])
	private static final long THRESHOLD_TIME 				=    60;

	// limits for the number of table spaces and containers in a snapshot
	private static final long MAX_TABLESPACES 				=  5000;
	private static final long MAX_LCONTAINERS 				=  5000;
	
	/**
	 * Constructor.
	 *
	 * @param peInstance PEInstance class
	 * @param iData PEInstanceData class
	 */
	public SnapshotProfiler(PEInstance peInstance, PEInstanceData iData)
	{
		this.peInstance 		= peInstance;
		this.instanceData 		= iData;
		this.traceRouter 		= this.instanceData.getTraceRouter();
		startTime				= 0;
		endTime					= 0;
		elapseTime				= 0;
		maxElapseTime			= 0;
	}

	/**
	 * Gets start time
	 *
	 */
	public void start()
	{
		// 1. check if time since the last detected performance problem is to short	
		checkIterationTime();
		
		// checkIterationTime() must run before startTime is overwritten, because it reads the
		// previous start and end.
		startTime = System.currentTimeMillis();
		// This clears the previous end, so retries within one iteration do not trigger the check
		// in start().
		endTime = 0;
	}	
	
	/**
	 * Computes the time to take this snapshot and determine if the time taken exceeds a warning level.
	 *
	 * @param connection
	 * @param ts
	 */
	public void end(Connection connection, Timestamp ts)
	{
		endTime = System.currentTimeMillis(); 
	
		// With no timestamp or no start, endTime is reset. The next start() then skips the
		// iteration-time check.
		if (ts==null || startTime==0)
		{
			endTime = 0;
			return;
		}
		
		// get elapse time in seconds
		elapseTime = (endTime - startTime) / 1000;
		this.writeToLog(new StringBuilder().append("snapshot elapse time[s]:").append(elapseTime).toString());
		
		// Under 60 s, neither the repository is queried nor a status written.
		if (elapseTime < THRESHOLD_TIME)
		{
			// delay low and expected => finish immediately
			return;
		} 
		
		// This is logged only when a new maximum is reached. maxElapseTime is never reset.
		if (elapseTime > maxElapseTime) 
		{
			maxElapseTime = elapseTime;
			writeToErr(new StringBuilder().append("Maximum snapshot elapse time[s]:").append(this.maxElapseTime).toString());
		}
		
		this.analyse(connection, ts);
	}
	
	/**
	 * send an alert when a potential performance problem exists.
	 * delay of iteration above threshold is detected (60 seconds) 
	 *
	 * @param connection 	handle to database
	 * @param ts 			current snapshot timestamp
	 */
	private void analyse(Connection connection, Timestamp ts)
	{
		PEFunctionStatus functionStatus = new PEFunctionStatus(this.peInstance, this.instanceData);
		boolean sendHistoryOnlyRecomendation = true;
		String dbName = "";
		String parm = null;
		
		
		// Get instance name
		String instanceName = this.instanceData.getInstance().getI_instance_name();
		
		//**************************************************************************
		// check number of tablespaces in this snapshot AND send alert if needed 
		//**************************************************************************
		int numberTablespaces = this.getNumberOfTablespaces(connection, this.instanceData.getInstance().getI_schema_db2pm(), ts);
		// The count is the number of TABLESPACE rows with this INTERVAL_TO. When it exceeds 5000,
		// the general slow-collection warning is suppressed.
		if (numberTablespaces > MAX_TABLESPACES)
		{
			// don't send dbName to repository because dbname parm contains all tablespaces !
			parm = new StringBuilder().append(instanceName).append(",").append(new Long(THRESHOLD_TIME).toString()).append(",").append(new Integer(numberTablespaces).toString()).toString();
			functionStatus.setStatus(connection, -4, dbName, "STATISTICS", "WARN_TOO_MUCH_TABLESPACES", parm, "warning - too much table spaces"); //$NON-NLS-1$
			this.writeToLog("Warning - too much table spaces:"+numberTablespaces);
			sendHistoryOnlyRecomendation = false; 
		}
		
		//**************************************************************************
		// check number of containers in this snapshot AND send alert if needed 
		//**************************************************************************
		int numberContainers = this.getNumberOfContainers(connection, this.instanceData.getInstance().getI_schema_db2pm(), ts);
		if (numberContainers > MAX_LCONTAINERS)
		{
			parm = new StringBuilder().append(instanceName).append(",").append(new Long(THRESHOLD_TIME).toString()).append(",").append(new Integer(numberContainers).toString()).toString();
			functionStatus.setStatus(connection, -4, dbName, "STATISTICS", "WARN_TOO_MUCH_CONTAINERS", parm, "warning - too much containers"); //$NON-NLS-1$
			this.writeToLog("Warning - too much containers:"+numberContainers);
			sendHistoryOnlyRecomendation = false; 
		}
		
		//**************************************************************************
		// related severities for table and lock waits not implemented  !
		//**************************************************************************
  	
		// no potential sources for delay were found
		// send PE alert notification to recommendations
		if (sendHistoryOnlyRecomendation)
		{
			parm = new StringBuilder().append(instanceName).append(",").append(new Long(THRESHOLD_TIME).toString()).toString();
			functionStatus.setStatus(connection, -4, dbName, "STATISTICS", "WARN_COLLECTION_TOO_SLOW_GENERAL", parm, "warning - collection to slow"); //$NON-NLS-1$
			this.writeToLog("Warning - collection to slow:"+elapseTime);
		}
	}
	
	/**
	 * read number of tablespaces from db2 repository for the current snapshot (has some performance impact,
	 * but only for big problems)
	 *
	 * @param connection	handle to PM repository
	 * @param schema		name of repository schema
	 * @param ts			timestamp of the current snapshot
	 * @return				number of table spaces in the current snapshot 
	 */
	private int getNumberOfTablespaces(Connection connection, String schema, Timestamp ts)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int count = 0;
		try
		{
			// Any failure leaves count at 0, so no table space warning is raised. Closing the
			// statement also closes its result set.
			pstmt = connection.prepareStatement("select count(interval_to) from "+schema+".tablespace  WHERE interval_to =?");
			pstmt.setTimestamp(1, ts);
			rs = pstmt.executeQuery();
			
			if (rs.next()) {
				count = rs.getInt(1);
			}
		}
		catch (Exception ex)
		{
			
		}
		try
		{
			if (pstmt != null) {pstmt.close();}
		}
		catch (Exception ex1)
		{
			
		}
		
		return count;
	}
	
	/**
	 * read number of container from db2 repository for the current snapshot (has some performance impact,
	 * but only for big problems)
	 *
	 * @param connection	handle to PM repository
	 * @param schema		name of repository schema
	 * @param ts			timestamp of the current snapshot
	 * @return				number of containers in the current snapshot 
	 */
	private int getNumberOfContainers (Connection connection, String schema, Timestamp ts)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		int count = 0;
		try
		{
			
			// Any failure leaves count at 0, so no container warning is raised.
			pstmt = connection.prepareStatement("select count(interval_to) from "+schema+".lcontainers  WHERE interval_to =?");
			pstmt.setTimestamp(1, ts);
			rs = pstmt.executeQuery();
			
			if (rs.next()) {
				count = rs.getInt(1);
			}
		}
		catch (Exception ex)
		{
			
		}
		try
		{
			if (pstmt != null) {pstmt.close();}
		}
		catch (Exception ex1)
		{
			
		}
		
		return count;
	}
	/**
	 * check if performance problem was just detected > THRESHOLD_TIME, see analyse()
	 * when meantime problems are not resolved, log again an exception to indicate that
	 * collection time is still to low
	 *
	 */
	private void checkIterationTime() 
	{
		long newStartTime = System.currentTimeMillis();
		// Both values are non-zero only when the previous iteration reached end() with a
		// timestamp.
		if (endTime > 0 && startTime > 0)
		{
			// the new iteration starts shortly after the previous one ended
			// and the previous iteration (plus tolerated delay) took longer than THRESHOLD_TIME
			if (newStartTime - endTime < MIN_DELAY_TIME)
			{
				// The tolerated delay is added before the comparison. For example, 56,000 ms gives
				// (56000 + 5000) / 1000 = 61, which is over 60. This warns even though end() did
				// not treat 56 s as slow.
				if (((endTime - startTime + MIN_DELAY_TIME) / 1000) > THRESHOLD_TIME)
				{
					long eTime = new Long(((endTime - startTime + MIN_DELAY_TIME) / 1000));
				  String logMsg = PEMessage.get("Snapshot time[s][{0}] exceeds iteration time. Tip: Increase snapshot interval.", new Object[] {eTime});
				  this.writeToConsole(logMsg);
				}				
			}	
		}
	}
	
	/**
	 * Writes string to the logfile.
	 *
	 * @param out
	 */
	protected void writeToLog(String out)
	{
		if (this.traceRouter != null)
		{
			this.traceRouter.println(TraceRouter2.SNAP, 3, this.getClass().getName(), out);
		}
	}
	
	/**
	 * Writes string to the logfile.
	 *
	 * @param out
	 */
	private void writeToErr(String out)
	{
		if (this.traceRouter != null)
		{
			this.traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
		}
		
	}
	

	protected void writeToConsole(String out)
	{
		// Unlike Snapshot.writeToConsole, this also traces at level 3, not level 1.
		PEConsole.println(out);
		writeToLog(out); 
	}
	
}
