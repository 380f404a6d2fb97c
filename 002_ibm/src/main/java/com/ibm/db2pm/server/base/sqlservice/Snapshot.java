package com.ibm.db2pm.server.base.sqlservice;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.PEMessage;
import com.ibm.db2pm.server.base.PMException;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.base.service.PEInstance;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;

/**
 * This class does the work to take the snapshot.
 *
 */
public class Snapshot
{
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
	"5724-F89\n" +
	"5724-F90\n" +
	"5655-J49\n" +
	"5655-J50\n" +
	"5697-H82\n\n" +
	"(C) Copyright IBM Corp. 1985, 2009.\n";

	private static final int WAITTIME 		= 500; // millisec, wait between snapshot
	
	private Connection con 					= null;
	private volatile boolean isSnapshotRetrievalInProgress = false;
	private PEInstanceData instanceData 	= null;
	private PEInstance peInstance 			= null;
	private TraceRouter2 traceRouter 		= null;
	private String partitions 				= null;
	private int partitionSetID 				= -3;
	private SnapshotProfiler snapProfiler 	= null;
	boolean isStopOnErrorMode				= false;

	// Locking option is the first snapshot category which is disabled due to memory problems in DB2 snapshot processing
	// every 5th iteration the disabled category is enabled again 
	private boolean disableLocking 			= false;
	/**
	 * This counts completed iterations with locking active while locking is disabled. When it
	 * reaches 4, the next call sends locking again.
	 */
	private int disableLockingCount			= 0;
		
	/**
	 * Constructor.
	 *
	 * @param peInstance PEInstance instance
	 * @param instanceData instance data
	 */
	public Snapshot(PEInstance peInstance, PEInstanceData instanceData)
	{
		this.peInstance = peInstance;
		this.instanceData = instanceData;
		this.traceRouter = instanceData.getTraceRouter();
	}
	
	/**
	 * Initialize snapshot.
	 *
	 * @param _con
	 */
	public void initialize(Connection _con)
	{
		PEMonitoredPartitionSet partitionSet = new PEMonitoredPartitionSet(peInstance, instanceData);
		this.partitionSetID = partitionSet.getPartitionSetID(_con);
		this.partitions = partitionSet.getPartitions(_con);
		this.snapProfiler = new SnapshotProfiler(this.peInstance, this.instanceData);
		this.isStopOnErrorMode = this.getStopOnErrorModeProperty(); 
	}

	/**
	 * Iterate.
	 *
	 * @param _con
	 * @param snapCat
	 */
	public void iterate(Connection _con, PESnapCat snapCat)
	{
		int exitCode = 0;
		String exitMsg = null;

		// Only type-0 categories are collected here. When none is active, the call returns without
		// waiting, logging or shutting down.
		if (!snapCat.isActiveByType(0))
			return;
		// partitions stays null until initialize() has run. That case, and an empty partition
		// list, skip the iteration without shutting down.
		if (this.partitions == null)
		{
			this.writeToLog("PMGETLIST partition set undefined.");
			return;
		}

		if (this.partitions.length() == 0)
		{
			this.writeToLog("PMGETLIST partition set empty.");
			return;
		}

		// Any non-zero exitCode below shuts the instance down. A stop-on-error SQLException
		// carries the negative PMGETLIST return code as its error code, so that code becomes the
		// shutdown code.
		try
		{
			exitCode = 0;
			this.execute(_con, snapCat);
		}
		catch (PMException pme)
		{
			// Code 3 is given its own message, about a null timestamp. Every other PMException
			// code gets the generic text. Both shut down with 4.
			if (pme.getCode() == 3)
			{
				exitMsg = "Error while taking history snapshot, stored proc PMGETLIST returned a null timestamp.";
			}
			else
			{
				exitMsg = "Error while taking history snapshot, unknown error from stored proc PMGETLIST."; 
			}			
			exitCode = 4;
			this.writeToErr(exitMsg);
		}
		catch (SQLException exc)
		{
			exitCode = exc.getErrorCode();
			exitMsg = new StringBuilder().append("Error while taking history snapshot. ").append(JDBCUtilities.getExtendedSQLErrorMessage(exc)).toString();
			this.writeToErr(new StringBuilder().append(exitMsg).append(", sqlstate=").append(exc.getSQLState()).toString());
		}
		catch (Exception exc)
		{
			exitCode = 4;
			exitMsg = new StringBuilder().append("Error while taking history snapshot. ").append(exc.getMessage()).toString(); 
			this.writeToErr(exitMsg);
		}

		if (exitCode != 0)
		{
  		this.peInstance.shutdown(exitCode, exitMsg);
		}
		else
		{
			// After a successful iteration, this waits 3 seconds before returning to the caller.
			try { Thread.sleep(3000L); } catch (Exception ex) {}
		}
	}

	/**
	 * call PMGETLIST and update historytoc table
	 * Care: This routine is sync. Only 1 iteration is allowed to run up to the end before a next one is started.
	 *
	 * @param _con
	 * @param snapCat
	 * @throws SQLException
	 * @throws Exception
	 */
	private synchronized void execute(Connection _con, PESnapCat snapCat)
		throws SQLException, Exception
	{
		this.execute2(_con, snapCat);
	}

	/**
	 * call PMGETLIST and update historytoc table
	 *
	 * @param _con
	 * @param snapCat
	 * @throws SQLException
	 * @throws Exception
	 */
	private void execute2(Connection _con, PESnapCat snapCat)
		throws SQLException, Exception
	{
		CallableStatement callStmt = null;
		Timestamp ts = null;
		String tsStr = null;
		int i = 0;
		int rc = 0;           // return code of stored proc PMGETLIST
		String err = null;    // text of SQL error from stored proc
		
		this.con = _con;
		// This is a comma-separated list of the IDs of the active type-0 categories, for example
		// "A,B". It is parsed the same way again in repairTimestamp().
		String optionsStr = snapCat.getActiveCategoriesByType(0); 
		if (optionsStr.length() < 1)
		{     // no DB2 snapcats active
			return;
		}
		
		// This is read once, before the retries. It is not affected when locking is dropped from
		// the call parameters below.
		boolean isLockingActive = snapCat.isActive(2); 
		
		boolean histAvailable = true;
		try
		{
			String stmt = "CALL DB2PM.PMGETLIST( ?, ?, ?, ?, ?, ?, ? )";
			callStmt = _con.prepareCall(stmt);

			//IN   instance_id
			callStmt.setInt(1, this.instanceData.getInstance().getI_instance_id().intValue());
			//IN   options as string
			callStmt.setString(2, optionsStr);                                                 
			//IN   partition set id
			callStmt.setInt(3, 0);
			//IN   partitions separated by ','
			callStmt.setString(4, this.partitions);
			//OUT  timestamp
			callStmt.registerOutParameter(5, Types.VARCHAR);
			//OUT  return code from PMGETLIST
			callStmt.registerOutParameter(6, Types.INTEGER);
			//OUT  error message from PMGETLIST in case of rc loweer 0
			callStmt.registerOutParameter(7, Types.VARCHAR);

			this.writeToLog(new StringBuilder().append("Calling PMGETLIST for following categories: ").append(optionsStr).append(" for partitions: ").append(this.partitions).toString());

			// retry with sleep_time if PMGETLIST fails (rc<0)
			for (i = 0; i < 5; i++)
			{
				// remove Locking category from options in case stored procedure PMGETLIST causes automatically disabling the category 
				if (this.disableLocking && this.disableLockingCount < 4)
				{
					// disabling locking is active - check if and how input parameters for stored procedure has to be modified
					String lockID = snapCat.getID(2);
					// If locking was the only category, the result is empty. Parameter 2 then
					// keeps the full list, so locking is still requested.
					String optionsStr2 = removeLockingOption(optionsStr, lockID);
					if (!optionsStr2.equalsIgnoreCase(""))
					{
						callStmt.setString(2, optionsStr2);
					}
				}
				else
				{
					// Once 4 iterations have been counted, the full list set before the loop is
					// sent again. PMGETLIST can then return -101 and disable locking once more.
					if (this.disableLocking)
					{
						// reset, counter for PMGETLIST call
						// Locking category is disabled and 4 iterations are already passed
						// do PMGETLIST call with normal options (with Locking category) now 
						// in this iteration PMGETLIST causes an automatical disabling of Locking category if needed. 
						this.enableLockingCategory();
					}
				}
					
				// start() runs on every attempt. Only the last attempt is measured by end().
				this.snapProfiler.start();
				try
				{
					// The flag is true only while the stored procedure call runs. The finally
					// block clears it even when execute() throws.
					this.isSnapshotRetrievalInProgress = true;
					callStmt.execute();
				}
				finally
				{
					this.isSnapshotRetrievalInProgress = false;
				}						
				
				rc = callStmt.getInt(6);

				if (rc < 0)
				{
					err  = new StringBuilder().append("PMGETLIST failed, rc=").append(rc).append(": ").append(callStmt.getString(7)).toString();
					this.writeToErr(err);
					// wait a little bit before next attempt
					Thread.sleep(WAITTIME);
					
					// In stop-on-error mode the first negative rc ends the retries. The error
					// passes through the SQLException handler below, because its SQLSTATE is ""
					// and not 40001, and then reaches iterate().
					if (this.isStopOnErrorMode)
					{
						// instance is configured for stop on error behavior => close statement
						if (callStmt != null) { callStmt.close(); callStmt = null; }
						// create faked SQL exception to signal problem on snapshot collection to controller thread
						SQLException e = new SQLException(err, "", rc);
						throw e;
					}
					
					// This acts only on the first -101 while locking is active. The next retry
					// then sends the list without the locking ID.
					if (rc == -101 && !this.disableLocking && isLockingActive)
					{
						// received rc=-101 from snapshot and Locking category is not disabled => disable Locking category
						this.disableLockingCategory();
					}
				}
				else
        {
        	// A positive rc is a warning. It is handled like success, and the returned timestamp
        	// is still used.
        	if (rc>0)
          {
        		// PMGETLIST returns here a warning
        		err  = new StringBuilder().append("PMGETLIST warning, rc=").append(rc).append(": ").append(callStmt.getString(7)).toString();
        		this.writeToConsole(err);
          }
        	else
            this.writeToLog("PMGETLIST successful.");

        	tsStr = callStmt.getString(5);
        	// A null timestamp is replaced by the latest INTERVAL_TO in the history tables. If
        	// that gives null, the historytoc insert and the commit are skipped.
        	if (tsStr == null)
        	{
        		this.writeToLog("PMGETLIST returned a null timestamp, try to repair.");
        		ts = repairTimestamp(optionsStr);
        		if (ts == null)
        		{
        			this.writeToLog("no new history data found.");
        			histAvailable = false;
        		}
        	}
        	else
        	{
        		// Timestamp.valueOf requires yyyy-mm-dd hh:mm:ss[.f...]. Any other text throws
        		// IllegalArgumentException, which is rethrown and makes iterate() shut down with
        		// 4.
        		ts = Timestamp.valueOf(tsStr);
        	}
        	tsStr = null;

        	if (ts != null)
        	{
        		this.writeToLog(new StringBuilder().append("PMGETLIST returned time ").append(ts.toString()).toString());
        	}

        	// The loop is left only on rc >= 0. That is why i equals 5 below only when all five
        	// attempts failed.
        	break;
        }
			} // for

			if (i == 5)
			{
				// retried PMGETLIST 5 times with no return code 0 from snapshot 
				this.writeToErr("5 times failed to call PMGETLIST.");
				// err holds the message of the fifth failure.
				throw new Exception(err);
			}
		} // try
		catch (PMException ex)
		{
			if (callStmt != null) { callStmt.close(); callStmt = null; }
			throw ex;       // re-throw exception
		}
		catch (SQLException sqle)
		{
			// deadlock while PMGETLIST was running: the snapshot is ignored
			if (sqle.getSQLState() != null && sqle.getSQLState().startsWith("40001"))
			{
				this.writeToErr(new StringBuilder().append("Warning: deadlock in PMGETLIST occurred, snapshot ignored. ").append(sqle.toString()).toString());
				if (callStmt != null) { callStmt.close(); callStmt = null; }
				return;
			}

			if (callStmt != null) { callStmt.close(); callStmt = null; }
			this.writeToErr(new StringBuilder().append("PMGETLIST failed, SQLException ").append(sqle.toString()).toString());
			throw sqle;       // re-throw exception
		}
		catch (Exception exc)
		{
			if (callStmt != null) { callStmt.close(); callStmt = null; }
			this.writeToErr(exc.toString());
			throw exc;       // re-throw exception
		}
		if (callStmt != null) { callStmt.close(); callStmt = null; }
		
		// Handling of automatic disabling of Locking category by PMGETLIST
		if (isLockingActive)
		{
			// Locking category is active and active return of PMGETLIST call 
			// => count return to identify category activation after 5 iterations without locking category
			this.countDisabledLockingCategoryIterations();
		}
		// profiler to detect exceptional performance problems
		this.snapProfiler.end(_con, ts);
		
		// ts is null here. The profiler end above has already returned early because of that.
		if (!histAvailable)
			return;

		// update historytoc with new timestamp and which entries from historytoc were written
		this.updateHistory(ts, snapCat, partitionSetID);
		// The commit happens only after the inserts for every category succeeded or were skipped
		// as duplicates.
		JDBCUtilities.commit(_con);
		ts = null;
		this.writeToLog("updates for historytoc committed.");
	}

	/**
	 * update table historytoc
	 *
	 * @param ts
	 * @param snapCat
	 * @param pSetID
	 * @throws SQLException
	 * @throws Exception
	 */
	private void updateHistory(Timestamp ts, PESnapCat snapCat, int pSetID)
		throws SQLException, Exception
	{
		PreparedStatement pstmt = null;

		// A null timestamp inserts no rows.
		if (ts == null)
		{
			return;
		}

		try
		{
			String stmt = new StringBuilder().append("insert into ").append(this.instanceData.getInstance().getI_schema_db2pm()).append(".historytoc ").append("(HT_TIMESTAMP,HT_DATA,HT_OOS,HT_PS_ID) ").append("values(?,?,?,?)").toString();
			pstmt = this.con.prepareStatement(stmt);
			pstmt.setTimestamp(1, ts); // ts
			// no catid -> set in loop
			pstmt.setString(3, "N"); // OOS
			pstmt.setInt(4, pSetID); // PS_ID

			// Indices 0 to 6 are scanned. One row is inserted per active type-0 category, all with
			// the same timestamp and partition set ID.
			for (int i = 0; i < 7; i++)
			{
				if (snapCat.isType(i, 0))
				{
					if (snapCat.isActive(i))
					{
						String catID = snapCat.getID(i);
						pstmt.setString(2, catID);
						this.writeToLog(new StringBuilder().append("insert into historytoc, ").append(catID).append(", timestamp=").append(ts.toString()).toString()); 
						try
						{
							pstmt.executeUpdate();
						}
						catch (SQLException exc)
						{
							this.writeToErr(new StringBuilder().append("insert into historytoc - failed. ").append(exc.getMessage()).toString());
							// SQLSTATE 23505 (duplicate key) means this category and timestamp
							// already exist. The row is skipped, and the remaining categories are
							// still inserted.
							if (exc.getSQLState() != null && exc.getSQLState().startsWith("23505"))
							{
								this.writeToLog("result of PMGETLIST for same timestamp ignored");
							}	
							else
							{
								if (pstmt != null) { pstmt.close(); pstmt = null; }
								throw exc;
							}												
						}
					}
				}
			}

			if (pstmt != null)
			{
				pstmt.close();
			}
		}
		catch (Exception exc2)
		{
			if (pstmt != null) { pstmt.close(); }
			this.writeToErr(new StringBuilder().append("insert into historytoc - failed. ").append(exc2.getMessage()).toString());
			throw exc2;
		}
	}

	/**
	 * find the maximum/latest timestamp in the history tables
	 *
	 * @param optionsStr
	 */
	private Timestamp repairTimestamp(String optionsStr)
	{
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		Statement stmt1 = null;
		Statement stmt2 = null;
		Timestamp ts = null;
		Timestamp tsMax = null;
		String cat = null;
		String tablename = null;
		int pos = 0;
		boolean found = false;
		String sql1 = null;
		String sql2 = null;

		try
		{
			stmt1 = this.con.createStatement();
			stmt2 = this.con.createStatement();
			ts = null;
			// The epoch start is used as the lower bound, so any real INTERVAL_TO replaces it.
			// found, not tsMax, decides whether a value is returned.
			tsMax = new Timestamp(0);
			do
			{
				// For example, "A,B" gives cat "A" with rest "B", then cat "B" with pos -1, which
				// ends the loop. When pos is -1, substring(0) keeps the whole string.
				pos = optionsStr.indexOf(',');

				if (pos == -1)
				{
					cat = optionsStr;
				}
				else
				{
					cat = optionsStr.substring(0, pos);
				}

				optionsStr = optionsStr.substring(pos + 1);
				sql1  = new StringBuilder().append("SELECT MT_TABLE_NAME FROM DB2PM.MT_TABLE ").append("WHERE MT_HD_CATEGORY='").append(cat).append("'").append(" AND MT_CATEGORY='HIST'").toString(); 
				rs1 = stmt1.executeQuery(sql1);

				while (rs1.next())
				{
					tablename = rs1.getString(1);
					sql2 = new StringBuilder().append("SELECT MAX(INTERVAL_TO) FROM ").append(this.instanceData.getInstance().getI_schema_db2pm()).append(".").append(tablename).toString();
					rs2 = stmt2.executeQuery(sql2);

					if (rs2.next())
					{
						ts = rs2.getTimestamp(1);

						if (ts != null)
						{
							this.writeToLog(new StringBuilder().append("category=").append(cat).append(": found timestamp ").append(ts).append(" in tablename=").append(tablename).toString());

							if (ts.after(tsMax))
							{
								tsMax = ts;
							}

							found = true;
						}
					}

					rs2.close();
				}
			}
			while (pos != -1);

			/*
			 * compare with the latest timestamp in historytoc
			 */
			sql2 = new StringBuilder().append("SELECT MAX(HT_TIMESTAMP) FROM ").append(this.instanceData.getInstance().getI_schema_db2pm()).append(".HISTORYTOC").toString();
			rs2 = stmt2.executeQuery(sql2);

			if (rs2.next())
			{
				ts = rs2.getTimestamp(1);
				// If historytoc already holds a later timestamp, nothing new is reported. An equal
				// timestamp is still returned, and its insert then falls into the duplicate-key
				// case.
				if (ts != null && ts.after(tsMax))
				{
					this.writeToLog(new StringBuilder().append("latest timestamp found:").append(tsMax).append(" is older than latest timestamp in HISTORYTOC:").append(ts).toString());
					tsMax = null;
				} 
			}
			else
			{
				this.writeToErr("cannot retrieve timestamp from historytoc.");
				tsMax = null;
			}
		}
		catch (SQLException exc)
		{
			// On an SQL error the maximum found so far is still returned, provided some table had
			// already produced a timestamp.
			this.writeToErr(new StringBuilder().append("Error while query db2pm.mt_table for tablename/timestamp. ").append(exc.getMessage()).toString());
		}
		finally
		{
			try 
			{
				if (rs2 != null) { rs2.close(); rs2 = null; }
				if (rs1 != null) { rs1.close(); rs1 = null; }
				if (stmt1 != null) { stmt1.close(); stmt1 = null; }
				if (stmt2 != null) { stmt2.close(); stmt2 = null; }
			}
			catch (SQLException exc)
			{
				this.traceRouter.printExceptionStackTrace(TraceRouter2.SNAP, 4, exc);
			}
		}	

		if (found && tsMax != null)
		{
			this.writeToLog(new StringBuilder().append("repair returns latest timestamp=").append(tsMax).toString());
		}
		return (found ? tsMax : null);
	} // repairTimestamp

	/**
	 * Increase disable locking iteration count if required
	 */
	private void countDisabledLockingCategoryIterations()
	{
		if (this.disableLocking)
		{
			this.disableLockingCount++;
		}
	}	
	
	
	/**
	 * Information in case category locking is enabled again after automatic disabling.
	 */
	private void enableLockingCategory()
	{
		this.disableLocking = false;
		this.disableLockingCount = 0;

		String logMsg = PEMessage.get("The snapshot category [locking] is enabled again.", null);
		this.writeToConsole(logMsg);
	}	
	
	/**
	 * Information in case category locking is disabled due to memory problems.
	 */
	private void disableLockingCategory()
	{
		this.disableLocking = true;
		this.disableLockingCount = 0;

		String logMsg = PEMessage.get("The snapshot category [locking] is disabled due to memory problems. Optim Performance Manager will try to enable the category again in a few minutes.", null);
		this.writeToConsole(logMsg);
		logMsg = PEMessage.get("If the problem persists, increase the physical memory for Optim Performance Manager or disable the snapshot category [locking] permanently.", null);
		this.writeToConsole(logMsg);
	}	
	
	/**
	 * Remove Locking option from options parameter of store procedure PMGETLIST call.
	 *
	 * @param optionsStr Options with categories for stored procedure as String
	 * @param lockID ID for Locking option
	 */
	private String removeLockingOption(String optionsStr, String lockID)
	{
		if (optionsStr == null)
		{
			return optionsStr;
		}
		
		// Cases to handle: optionsStr = 'lockID' or optionsStr = 'asd2,lockID' or optionsStr = 'lockID,tbs'  or optionsStr = 'asd2,lockID,tbs' 
		optionsStr = optionsStr.replace(lockID+",", "");          
		optionsStr = optionsStr.replace(","+lockID, "");
		optionsStr = optionsStr.replace(lockID, "");       
		
		return optionsStr;
	}	

	/**
	 * Find out if instance runs in stop on error mode, or not.
	 *
	 */
	private boolean getStopOnErrorModeProperty()
	{
		boolean mode = false;
		String value = this.instanceData.getInstanceProperty("db2pe.shutdown_on_errorcode");
		// Any non-empty value turns on stop-on-error. The content of the value is not checked.
		if (value != null && value.length() > 0)
		{
			mode = true;
		}
		
		return mode;
	}	

	/**
	 * Get information if snaphot retrieval is in progress and executed in critical section (start call-/complete call-pair).
	 *
	 */
	public boolean isSnapshotRetrievalInProgress()
	{
		// This is true only while PMGETLIST is executing inside execute2().
		return this.isSnapshotRetrievalInProgress;
	}
	
	/**
	 * Writes string to the logfile.
	 *
	 * @param out
	 */
	private void writeToLog(String out)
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
			// Errors are traced at level 1. writeToLog uses level 3.
			this.traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
		}
	}

	private void writeToConsole(String out)
	{
		if (this.traceRouter != null)
		{
			this.traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
		}

		// The message is printed to the console even when there is no trace router.
		PEConsole.println(out);
	}
}
