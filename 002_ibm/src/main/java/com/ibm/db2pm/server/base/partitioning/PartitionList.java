package com.ibm.db2pm.server.base.partitioning;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.util.PartitionUtilities;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Cached set of partition start times for one table. It is loaded from the DB2 catalog at
 * construction and kept in step with the partitions this class adds or drops.
 */
public class PartitionList {
	
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5724-F89" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5724-F90" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5655-J49" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5655-J50" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5697-H82" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
				"(C) Copyright IBM Corp. 1985, 2009." + "\n"; //$NON-NLS-1$ pragma: allow translation type (regex string)
	
	/**
	 * Holds only start times above zero. The set is unordered, so readers sort a copy.
	 */
	private Set<Long> partitionSet = null;

	private String tableName;
	private String schema;
	private TraceRouter2 traceRouter;
	
	
	public PartitionList(Connection connection, String tableName, String schema, TraceRouter2 traceRouter) throws SQLException {
		this.tableName = tableName;
		this.schema = schema;
		this.traceRouter = traceRouter;
		getPartitionStartTimes(connection);
	}
	
	
	/**
	 * Returns a new array sorted ascending, so index 0 is the earliest start and the last index
	 * the latest. The array is empty if the table has no partitions.
	 */
	public synchronized Long[] getPartitionStartTimes() {
		Long[] startTimes = new Long[partitionSet.size()];
		startTimes = partitionSet.toArray(startTimes);
		Arrays.sort(startTimes);
		return startTimes;
	}
	
	
	public synchronized void addPartition(Connection connection, long partitionStartTime, long partitionSize) throws SQLException {
		// Set before each operation so PartitionUtilities traces to this list's router.
		PartitionUtilities.setTraceRouter(traceRouter);
		if (!partitionSet.contains(partitionStartTime)) {
			try {
				// The partition spans start to start plus size, e.g. start 3600000 and size
				// 3600000 give 3600000 to 7200000.
				PartitionUtilities.addPartition(connection, tableName, schema, partitionStartTime, partitionStartTime + partitionSize);
			} catch (SQLException e) {
				//error codes -601 and -612 are treated as an inconsistent partition list, e.g. caused by the asynchronous index clean-up after partition detaching
				int code = e.getErrorCode(); 
				if (code == -601 || code == -612) {
					if (traceRouter != null) {
						traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), "Inconstistent partition list detected. This error might be the cause of the asynchronous index clean-up after partition detaching. Trying to recover by re-issuing addPartition statement after a short sleep."); //NLS_NOT_YET_REVIEWED pragma: allow untranslated String
					} 
					// Only one retry, after 500 ms. A second failure propagates and leaves the set
					// unchanged.
					try {
						Thread.sleep(500);
					} catch (InterruptedException e1) {
						//ignore
					}
					//try 2nd time to add the partition. If it fails again then give up...
					PartitionUtilities.addPartition(connection, tableName, schema, partitionStartTime, partitionStartTime + partitionSize);
				} else { //other errors can not be handled here
					throw e;
				}
			}
			// Recorded only after DB2 accepted the partition.
			partitionSet.add(partitionStartTime);
		}
	}


	public synchronized int removePartitions(Connection connection, long from, long to) throws SQLException {
		
		PartitionUtilities.setTraceRouter(traceRouter);
		
		SQLException sqlExceptionEncountered = null;
		int count = 0;
		Iterator<Long> it = partitionSet.iterator();
		// Collected separately, because removing from the set while iterating it would throw
		// ConcurrentModificationException.
		List<Long> elementsToBeDeleted = new ArrayList<Long>();
		while (it.hasNext()) {
			Long partitionStartTime = it.next();
			// Half-open range: a partition starting at from is dropped, one starting at to is
			// kept.
			if (partitionStartTime >= from && partitionStartTime < to) {
				String partitionName = PartitionUtilities.generatePartitionName(partitionStartTime);
				try {
					PartitionUtilities.dropPartition(connection, tableName, schema, partitionName);
					elementsToBeDeleted.add(partitionStartTime);
					count++;
				} catch (SQLException e) {
					// Keeps dropping the rest. Only the last failure is rethrown, and only after
					// the successful drops have left the set.
					sqlExceptionEncountered = e;
					traceError("Problem dropping partition " + partitionName + ". Will continue dropping next partition."); //NLS_NOT_YET_REVIEWED pragma: allow untranslated String
				}
			}
		}
		partitionSet.removeAll(elementsToBeDeleted);
		if (sqlExceptionEncountered != null) {
			throw sqlExceptionEncountered;
		}
		return count;
	}

	
	private void traceError(String message) {
		if (traceRouter != null) {
			traceRouter.println(TraceRouter2.SNAP, 1, message);
		}
	}
	
	
	public synchronized void removeAllPartitions(Connection connection) throws SQLException {
		PartitionUtilities.setTraceRouter(traceRouter);
		Set<Long> removedPartitions = new HashSet<Long>();
		Iterator<Long> it = partitionSet.iterator();
		try {
			while (it.hasNext()) {
				Long partitionStartTime = it.next();
				String partitionName = PartitionUtilities.generatePartitionName(partitionStartTime);
				PartitionUtilities.dropPartition(connection, tableName, schema, partitionName);
				removedPartitions.add(partitionStartTime);
			}
		} finally {
			// Unlike removePartitions, this stops at the first failure. The finally still removes
			// the partitions already dropped.
			partitionSet.removeAll(removedPartitions);
		}
	}
	
	
	private void getPartitionStartTimes(Connection connection) throws SQLException {
		PartitionUtilities.setTraceRouter(traceRouter);
		
		String statement = "SELECT DATAPARTITIONNAME FROM SYSCAT.DATAPARTITIONS WHERE TABSCHEMA = ? AND TABNAME = ? ORDER BY LOWVALUE DESC";		 //$NON-NLS-1$
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(statement);
			ps.setString(1, schema);
			ps.setString(2, tableName);
			rs = ps.executeQuery();
			if (partitionSet == null) {
				partitionSet = new HashSet<Long>();
			}
			while (rs.next()) {
				String name = rs.getString(1);
				long startTime = PartitionUtilities.getStartTimeFromPartitionName(name);
				// Names that yield no positive start time are left out of the set.
				if (startTime > 0) {
					partitionSet.add(startTime);
				}
			}
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(ps);
		}
	}

	
}
