package com.ibm.db2pm.server.base.partitioning;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.util.PartitionUtilities;
import com.ibm.db2pm.server.util.TimeAlignment;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Manages the DB2 table partitions per instance:<br>
 * Keeps a partition list per table, adds or removes partitions,
 * and reads the partition sizes from the meta-table. 
 *
 */
public class PartitioningService {

	
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5724-F89" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5724-F90" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5655-J49" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5655-J50" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"5697-H82" + "\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
		"\n" + //$NON-NLS-1$ pragma: allow translation type (regex string)
				"(C) Copyright IBM Corp. 1985, 2009." + "\n"; //$NON-NLS-1$ pragma: allow translation type (regex string)
	

	private static final String PWH_PREFIX = "PWH_"; //$NON-NLS-1$
	private static final String DB2PM_PREFIX = "DB2PM_"; //$NON-NLS-1$
	private static final String SCHEMA_PWH = "<SCHEMA_PWH>"; //$NON-NLS-1$
	private static final String SCHEMA_DB2PM = "<SCHEMA_DB2PM>"; //$NON-NLS-1$

	
	public static Map<Long, PartitioningService> thisPartitioningServices = new HashMap<Long, PartitioningService>(); //one service per instance id

	private Map<String, PartitionList> partitionLists = new HashMap<String, PartitionList>();
	/**
	 * Shared by all services and keyed by full table name with the schema placeholder. Null means
	 * not loaded, and clear() on any service resets it for all of them.
	 */
	private static volatile Map<String, Long> partitionSizes = null;
	
	private PartitioningService () {
		//prevent external instantiation
	}

	/**
	 * Drops the cached partition lists and partition sizes.
	 */
	public synchronized void clear() {
		partitionLists.clear();
		partitionSizes = null;
	}
	
	/**
	 * Returns the service for the given instance, creating it on first use.
	 * @param instanceId
	 * @return the partitioning service of the instance
	 */
	public static synchronized PartitioningService getInstance(long instanceId) {
		if (!thisPartitioningServices.containsKey(instanceId)) {
			PartitioningService newPartitioningService = new PartitioningService();
			thisPartitioningServices.put(instanceId, newPartitioningService);
		}
		return thisPartitioningServices.get(instanceId);
	}

	/**
	 * Shifts the given point in time by the local time zone offset plus the daylight saving offset.
	 * @param pointInTime
	 * @return the shifted point in time
	 */
	public static long convertLocalTimeAsUtcTime(long pointInTime) {
		GregorianCalendar cal = new GregorianCalendar();
		cal.setTimeInMillis(pointInTime);
		// Uses the JVM default time zone at that instant. Example: a zone offset of one hour plus
		// one hour of daylight saving turns 0 into 7200000.
		int localOffset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
		return pointInTime + localOffset;
	}
	
	
	/**
	 * Ensure that a DB2 partition exists for the given point in time. If a partition does not exist already, create it.  
	 * @param connection
	 * @param pointInTime
	 * @throws SQLException
	 */
	public void ensurePartitions(Connection connection, String tableName, String schema, long pointInTime, TraceRouter2 traceRouter) throws SQLException, NoPartitionRangeDefinedException {
		try {
			// The size is checked before the partition list is loaded, so a table without a range
			// fails before SYSCAT.DATAPARTITIONS is read.
			Long partitionSize = getPartitionSize(connection, tableName, schema);
			if (partitionSize == null) { //partition range is not defined : throw a specific exception to communicate this info to the caller
				// This is not an SQLException, so the catch below neither traces it nor
				// invalidates the list.
				throw new NoPartitionRangeDefinedException();
			}
			PartitionList partitions = getTablePartitionList(connection, tableName, schema, traceRouter);
			long startTime = TimeAlignment.getAlignedTime(pointInTime, partitionSize);
			// No SQL is issued when the aligned start time is already in the list.
			partitions.addPartition(connection, startTime, partitionSize);
		} catch (SQLException e) {
			// The trace shows the cached view that led to the error. The list is then dropped so
			// the next call rebuilds it from the catalog.
			traceErrorWithStackTrace(traceRouter, e, "Error during ensurePartitions() for time point " + pointInTime); //$NON-NLS-1$
			tracePartitionList(connection, tableName, schema, traceRouter);
			traceError(traceRouter, "Invalidating partition list for table " + schema + "." + tableName + " due to previous error (will reload at next operation)."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			invalidatePartitionList(tableName, schema);
			throw e;
		}
	}
	
	
	/**
	 * Ensure that a DB2 partition exists for the given points in time. If a partition does not exist already, create it.  
	 * @param connection
	 * @param pointsInTime
	 * @throws SQLException
	 */
	public void ensurePartitions(Connection connection, String tableName, String schema, Collection<Long> pointsInTime, TraceRouter2 traceRouter) throws SQLException, NoPartitionRangeDefinedException {
		try {
			Long partitionSize = getPartitionSize(connection, tableName, schema);
			if (partitionSize == null) { //partition range is not defined : throw a specific exception to communicate this info to the caller
				throw new NoPartitionRangeDefinedException();
			}
			PartitionList partitions = getTablePartitionList(connection, tableName, schema, traceRouter);
			// A set, so several points falling on the same aligned start time lead to a single
			// addPartition call.
			Set<Long> startTimes = new HashSet<Long>();
			Iterator<Long> it = pointsInTime.iterator();
			while (it.hasNext()) {
				Long pointInTime = it.next();
				long startTime = TimeAlignment.getAlignedTime(pointInTime, partitionSize);
				startTimes.add(startTime);
			}
			// A failure stops this loop. Partitions added before it stay in DB2, while the whole
			// list is invalidated.
			it = startTimes.iterator();
			while (it.hasNext()) {
				Long startTime = it.next();
				partitions.addPartition(connection, startTime, partitionSize);
			}
		} catch (SQLException e) {
			traceErrorWithStackTrace(traceRouter, e, "Error during ensurePartitions() for time points " + pointsInTime); //$NON-NLS-1$
			tracePartitionList(connection, tableName, schema, traceRouter);
			traceError(traceRouter, "Invalidating partition list for table " + schema + "." + tableName + " due to previous error (will reload at next operation)."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			invalidatePartitionList(tableName, schema);
			throw e;
		}
	}
	

	/**
	 * Remove the partitions starting between the given timestamps
	 * @param connection
	 * @param fromPointInTime first start time to be removed (inclusive)
	 * @param toPointInTime start time until which partitions get removed (exclusive)
	 * @return the number of deleted partitions
	 * @throws SQLException
	 */
	public int removePartitions(Connection connection, String tableName, String schema, long fromPointInTime, long toPointInTime, TraceRouter2 traceRouter) throws SQLException {
		int count = 0;
		try {
			PartitionList partitions = getTablePartitionList(connection, tableName, schema, traceRouter);
			// Drops starts in [from, to). If one drop fails, the others still happen and the
			// exception reaches the catch here.
			count = partitions.removePartitions(connection, fromPointInTime, toPointInTime);
		} catch (SQLException e) {
			String message = "Error during removePartitions() from " + fromPointInTime + " to " + toPointInTime; //$NON-NLS-1$ //$NON-NLS-2$
			traceErrorWithStackTrace(traceRouter, e, message);
			tracePartitionList(connection, tableName, schema, traceRouter);
			traceError(traceRouter, "Invalidating partition list for table " + schema + "." + tableName + " due to previous error (will reload at next operation)."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			invalidatePartitionList(tableName, schema);
			throw e;
		}
		return count;
	}

	
	/**
	 * Remove all existing partitions
	 * @param connection
	 * @throws SQLException
	 */
	public void removeAllPartitions(Connection connection, String tableName, String schema, TraceRouter2 traceRouter) throws SQLException {
		try {
			PartitionList partitions = getTablePartitionList(connection, tableName, schema, traceRouter);
			// Stops at the first failed drop.
			partitions.removeAllPartitions(connection);
		} catch (SQLException e) {
			traceErrorWithStackTrace(traceRouter, e, "Error during removeAllPartitions()"); //$NON-NLS-1$
			tracePartitionList(connection, tableName, schema, traceRouter);
			traceError(traceRouter, "Invalidating partition list for table " + schema + "." + tableName + " due to previous error (will reload at next operation)."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			invalidatePartitionList(tableName, schema);
			throw e;
		}
	}
	
	
	/**
	 * Without a trace router, failures are rethrown but not traced.
	 */
	public int removeNonRetainedPartitions(Connection connection, String tableName, String schema, long retentionPeriod) throws SQLException {
		return removeNonRetainedPartitions(connection, tableName, schema, retentionPeriod, null);
	}


	/**
	 * Check if partitions can be deleted, because they are responsible of data outside the requested retention interval.
	 * Note: the retention interval ends at the start time of the latest partition and begins one retention period earlier.
	 * @param connection
	 * @param traceRouter 
	 * @return the number of deleted partitions
	 */	
	public int removeNonRetainedPartitions(Connection connection, String tableName, String schema, long retentionPeriod, TraceRouter2 traceRouter) throws SQLException {
		Long firstPartitionStart = null; 
		Long beginOfRetentionInterval = null;
		int count = 0;
		try {
			// Sorted ascending: index 0 is the oldest partition, the last entry the newest.
			Long[] startTimes = getPartitionStartTimes(connection, tableName, schema, traceRouter);
			if (startTimes.length > 0) {
				Long partitionSize = getPartitionSize(connection, tableName, schema);
				if (partitionSize == null) {
					throw new SQLException("No partition range defined for table " + schema + "." + tableName); //$NON-NLS-1$ //$NON-NLS-2$
				}
				firstPartitionStart = startTimes[0];
				Long endOfRetentionInterval = startTimes[startTimes.length -1]; 
				// Example with size 10, starts 0 to 100 in steps of 10 and retention 50: the
				// interval runs from 50 to 100 and the cut is 50 - 10 + 1 = 41, so starts 0 to 40
				// are dropped. Nothing is computed once retention reaches 100 + 10 - 1 = 109.
				if (retentionPeriod < (endOfRetentionInterval + partitionSize -1)) {
					beginOfRetentionInterval = endOfRetentionInterval - retentionPeriod;
					// A partition starting at s covers s to s + size - 1. It is removed only when
					// that last value lies before the start of the interval.
					if (firstPartitionStart < beginOfRetentionInterval - partitionSize + 1) {
						// With a null router the inner call traces nothing, and the catch below
						// reports the failure instead.
						count = removePartitions(connection, tableName, schema, firstPartitionStart, beginOfRetentionInterval - partitionSize + 1, null);
					}
				}
			}
		} catch (SQLException e) {
			// Error code -20285 still gets the partition list trace and the invalidation; only the
			// stack trace is skipped.
			if (e.getErrorCode() != -20285) { //no stack trace for error code -20285
				String message = "Error during removeNonRetainedPartitions() from " + firstPartitionStart + " to " + beginOfRetentionInterval + " "; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
				traceErrorWithStackTrace(traceRouter, e, message);
			}
			tracePartitionList(connection, tableName, schema, traceRouter);
			traceError(traceRouter, "Invalidating partition list for table " + schema + "." + tableName + " due to previous problem (will reload at next operation)."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			invalidatePartitionList(tableName, schema);
			throw e;
		}
		return count;
	}
	
	
	private Long getPartitionSize(Connection connection, String tableName, String schema) throws SQLException {
		Map<String, Long> sizes = partitionSizes;
		if (sizes == null) {
			sizes = retrieveAllPartitionSizes(connection);
		}
		// Meta-table schemas may lack the customer prefix, so DB2PM_ and PWH_ schemas map to
		// placeholder keys. Only the local copy changes, and partition lists still use the real
		// schema.
		if (schema.startsWith(DB2PM_PREFIX)) {
			schema = SCHEMA_DB2PM;
		} else if (schema.startsWith(PWH_PREFIX)) {
			schema = SCHEMA_PWH;
		}
		String fullTableName = PartitionUtilities.getFullTableName(tableName, schema);
		return sizes.get(fullTableName);
	}
	

	private static Map<String, Long> retrieveAllPartitionSizes(Connection connection) throws SQLException {
		// Rows with a null size are skipped, so a table without a range has no key and
		// getPartitionSize returns null.
		Map<String, Long> sizes = new HashMap<String, Long>();
		String statement = "SELECT MT_TABLE_NAME,MT_SCHEMA,MT_PARTITION_SIZE FROM " +   //$NON-NLS-1$
							(PartitionUtilities.getFullTableName(PartitionUtilities.MT_TABLE, PartitionUtilities.MT_TABLE_SCHEMA)) +  
							" WHERE MT_PARTITION_SIZE IS NOT NULL"; //$NON-NLS-1$
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			ps = connection.prepareStatement(statement);
			rs = ps.executeQuery();
			while (rs.next()) {
				String tableName = rs.getString(1);
				String schema = rs.getString(2);  //note: the schemas don't necessarily include the customer prefix
				Long partitionSize = rs.getLong(3);
				sizes.put(PartitionUtilities.getFullTableName(tableName, schema), partitionSize);
			}
			partitionSizes = sizes;
			return sizes;
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(ps);
		}
	}
	
	
	private synchronized PartitionList getTablePartitionList(Connection connection, String tableName, String schema, TraceRouter2 traceRouter) throws SQLException {
		String fullTableName = PartitionUtilities.getFullTableName(tableName, schema);
		// Created lazily. The constructor reads SYSCAT.DATAPARTITIONS, so the first call per table
		// runs a query and may throw.
		PartitionList partitions = partitionLists.get(fullTableName);
		if (partitions == null) {
			partitions = new PartitionList(connection, tableName, schema, traceRouter);
			partitionLists.put(fullTableName, partitions);
		} 
		return partitions;
	}

	
	/**
	 * The next getTablePartitionList call reloads the partitions of this table from the catalog.
	 */
	private synchronized void invalidatePartitionList(String tableName, String schema) {
		String fullTableName = PartitionUtilities.getFullTableName(tableName, schema);
		partitionLists.remove(fullTableName);
	}
	
	
	private synchronized Long[] getPartitionStartTimes(Connection connection, String tableName, String schema, TraceRouter2 traceRouter) throws SQLException {
		// Loads the list if it is absent, so the lookup below finds it.
		getTablePartitionList(connection, tableName, schema, traceRouter);
		String fullTableName = PartitionUtilities.getFullTableName(tableName, schema);
		return (partitionLists.get(fullTableName)).getPartitionStartTimes();
	}

	
	/**
	 * Formats as e.g. [0,10,20]; an empty list gives [].
	 */
	private String getPartitionStartTimesAsString(Connection connection, String tableName, String schema, TraceRouter2 traceRouter) throws SQLException {
		Long[]  startTimes = getPartitionStartTimes(connection, tableName, schema, traceRouter);
		StringBuilder ret = new StringBuilder();
		ret.append('[');
		for (int i=0; i<startTimes.length; i++) {
			if (i>0) {
				ret.append(',');
			}
			ret.append(startTimes[i]);
		}
		ret.append(']');
		return ret.toString();
	}
	
	
	/**
	 * Nothing is built or written when traceRouter is null.
	 */
	private void traceErrorWithStackTrace(TraceRouter2 traceRouter, SQLException e, String msg) {
		if (traceRouter != null) {
			StringWriter sWriter = new StringWriter();
			sWriter.append(msg);
			sWriter.append(" : "); //$NON-NLS-1$
			e.printStackTrace(new PrintWriter(sWriter));
			traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), sWriter.getBuffer().toString());
		}
	}

	
	private void tracePartitionList(Connection connection, String tableName, String schema, TraceRouter2 traceRouter) {
		if (traceRouter != null) {
			try {
				traceError(traceRouter, "List of existing partitions for table " + schema + "." + tableName + " with partition length " + getPartitionSize(connection, tableName, schema) + " : " + getPartitionStartTimesAsString(connection, tableName, schema, traceRouter)); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
			} catch (SQLException e) {
				traceError(traceRouter, "List of existing partitions for table " + schema + "." + tableName + " not available : " + e.getMessage()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			}
		}
	}

	
	private static void traceError(TraceRouter2 traceRouter, String message) {
		if (traceRouter != null) {
			traceRouter.println(TraceRouter2.SNAP, 1, message);
		}
	}

	
}
