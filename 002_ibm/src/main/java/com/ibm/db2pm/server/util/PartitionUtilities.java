package com.ibm.db2pm.server.util;

import com.ibm.db2pm.common.sql.JDBCDriverManager;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;


/**
 *
 * Utility methods for performing partitioning operations on a table.
 *
 */
public class PartitionUtilities
{
    /**
     * Never read in this class; it only carries the license text.
     */
    private final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
    	 											  "5724-F89\n" +                        //$NON-NLS-1$
    	 											  "5724-F90\n" +                        //$NON-NLS-1$
    	 											  "5655-J49\n" +                        //$NON-NLS-1$
    	 											  "5655-J50\n" +                        //$NON-NLS-1$
    	 											  "5697-H82\n\n" +                      //$NON-NLS-1$
    	 											  "(C) Copyright IBM Corp. 1985, 2009.\n";	//$NON-NLS-1$
    
    //Partition Table Name Used for "swapping" (and thus detaching) partitions
    public static String MT_TABLE = "MT_TABLE"; //$NON-NLS-1$
    public static String MT_TABLE_SCHEMA = "DB2PM"; //$NON-NLS-1$
    
    /**
     * Single fixed name, so one schema has at most one detached-partition table at a time.
     * dropPartition clears any leftover copy before detaching.
     */
    public static String DETACHED_PARTITION_TABLE_NAME = "detachedPartition"; //$NON-NLS-1$
    
    // Retry logic for drop operations
    private static final int numRetry = 2;
    /**
     * Pause in milliseconds between dropPartition retries. The related retry count above is not
     * read; dropPartition counts its own attempts.
     */
    private static final int retrySleepTime = 1000;
    
    //formater for the timestaps in the sql statement (values must always be utc) 
    private static final DateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS"); //$NON-NLS-1$
    
    static
    {
        // Format in UTC so that partition bounds written into the SQL match the UTC millisecond
        // values passed in. With the JVM's default zone the boundaries would shift by its offset.
        dateFormater.setTimeZone(TimeZone.getTimeZone("UTC")); //$NON-NLS-1$
    }

    // Trace Settings
    private static TraceRouter2 traceRouter = null;
    
    /**
     * Trace a very detailed message if tracing set appropriately.
     * 
     * @param message message to trace
     */
    private static void traceDetailed(String message) {
    	// A null router turns all tracing off; nothing else depends on it.
    	if (traceRouter != null) {
    		traceRouter.println(TraceRouter2.SNAP, 4, message);
    	}
    }
    
    /**
     * Trace an error message.
     * 
     * @param message message to trace
     */
    private static void traceError(String message) {
    	if (traceRouter != null) {
    		traceRouter.println(TraceRouter2.SNAP, 1, message);
    	}
    }
    
    /**
     * Trace an error message including exception stack-trace.
     * 
     * @param e
     * @param msg
     */
    private static void traceErrorWithStackTrace(Exception e, String msg) {
        if (traceRouter != null) {
        	StringWriter sWriter = new StringWriter();
        	sWriter.append(msg);
        	sWriter.append(" : "); //$NON-NLS-1$
            e.printStackTrace(new PrintWriter(sWriter));
            // The message and the full stack trace are sent as one trace entry.
            traceRouter.println(TraceRouter2.SNAP, 1, "PartitionUtilities", sWriter.getBuffer().toString()); //$NON-NLS-1$
        }
    }

    /**
     * Constructs a fully qualified Table name
     * eg : DFTARS.TBSP_SNAP
     * 
     * @param tableName
     * @param schema
     * @return
     */
    public static String getFullTableName(String tableName, String schema) {
    	// The parts are joined unquoted, for example ("TBSP_SNAP", "DFTARS") gives
    	// "DFTARS.TBSP_SNAP". A null schema or table name becomes the text "null".
    	return new StringBuilder(String.valueOf(schema)).append(".").append(tableName).toString(); //$NON-NLS-1$
    }

    /**
     * The decimal millisecond value is the name, for example 3600000 gives "3600000".
     * getStartTimeFromPartitionName reverses it.
     */
    public static String generatePartitionName(long startTime) {
    	//the start time is used as the partition name
        return String.valueOf(startTime);
    }
    
    /**
     * Returns -1 for any name that does not parse as a long. A name such as "-5" parses and
     * returns -5, so callers test for a positive result.
     */
    public static long getStartTimeFromPartitionName(String partName) {
    	//we use the start time as the part name
    	long lastPartitionStartTime = -1;
    	try {
    		lastPartitionStartTime = Long.parseLong(partName);
    	}
    	catch (NumberFormatException e) {
    		//this partition is not a data partition
    		//or part name is not compatible with our naming scheme
    	}
    	return lastPartitionStartTime;
    }
    
    /**
     * Adds a partition, which covers the given time interval to a range partitioned table.
     * 
     * @param connection, the db connection to be used
     * @param tableName, the name of the table to add the partition too
     * @param schema, the table schema
     * @param partitionName, the name of the partition
     * @param partitionStartTime, the start time of the time interval covered
     * @param partitionEndTime, the end time of the time interval covered
     * @throws SQLException
     */
    public static void addPartition(Connection connection, String tableName, String schema, String partitionName, 
					            long partitionStartTime, long partitionEndTime) throws SQLException {
    	
    	//the full table name (with schema) is used
        String fullTableName = PartitionUtilities.getFullTableName(tableName, schema);
        
        // All DDL below goes through a connection that is auto-committing where possible, so the
        // change commits on its own and not within the caller's transaction.
        PartitionUtilities.traceDetailed("Adding partition " + partitionName + " to table " + fullTableName); //$NON-NLS-1$ //$NON-NLS-2$
    	
        //Issue a statement of the Form :
        //ALTER TABLE <TABLENAME> ADD PARTITION <PARTITION_NAME> STARTING FROM <TIMESTAMP> INCLUSIVE
        //ENDING AT <TIMESTAMP> EXCLUSIVE
        String statement = new StringBuilder("ALTER TABLE ").append(fullTableName).append(" ADD PARTITION ").append(partitionName) //$NON-NLS-1$ //$NON-NLS-2$
        								  .append(" STARTING FROM '").append(formatUtcTimestamp(partitionStartTime)).append("' INCLUSIVE") //$NON-NLS-1$ //$NON-NLS-2$
        							      .append(" ENDING AT '").append(formatUtcTimestamp(partitionEndTime)).append("' EXCLUSIVE ").toString(); //$NON-NLS-1$ //$NON-NLS-2$
        
        PreparedStatement ps = null;
        Connection clonedConnection = null;
        try {
            // May hand back the caller's own connection if it already auto-commits or if cloning
            // failed.
            clonedConnection = PartitionUtilities.getClonedConnection(connection);
        	ps = clonedConnection.prepareStatement(statement);
            ps.executeUpdate();
        }catch (SQLException e) {
        	PartitionUtilities.traceErrorWithStackTrace(e, "Problem adding partition " + partitionName); //$NON-NLS-1$
        	PartitionUtilities.traceError("Failing statement was: " + statement); //$NON-NLS-1$
            throw e;
        }
        finally {
            JDBCUtilities.closeSQLObjectSafely(ps);
            // Closes only a connection created here; the caller's connection stays open.
            PartitionUtilities.closeClonedConnection(connection, clonedConnection);
        }
        PartitionUtilities.traceDetailed("Partition " + partitionName + " was added to table " + fullTableName); //$NON-NLS-1$ //$NON-NLS-2$
    }

    //use only utc values in the partition dateformater
    private static String formatUtcTimestamp(long utcTimestamp) {
    	// The timestamp literal uses the UTC formatter, for example 0 gives "1970-01-01
    	// 00:00:00.000".
    	return dateFormater.format(new Timestamp(utcTimestamp));
    }
    /**
     * Adds a partition, which covers the given time interval to a range partitioned table.
     * This variant of addPartition will auto-generate a partition name for the new partition 
     * 
     * @param connection, the db connection to be used
     * @param tableName, the name of the table to add the partition too
     * @param schema, the table schema
     * @param partitionStartTime, the start time of the time interval covered
     * @param partitionEndTime, the end time of the time interval covered
     * @throws SQLException
     */
    public static void addPartition(Connection connection, String tableName, String schema, 
            long partitionStartTime, long partitionEndTime) throws SQLException {
    	
    	//the partition name is generated using the standard naming scheme
    	String generatedPartitionName = generatePartitionName(partitionStartTime);
    	
    	//We simply pass this on ...
    	addPartition(connection, tableName, schema, generatedPartitionName, partitionStartTime, partitionEndTime);
    }

    /**
     * Detaches a partition from a rangePartitionedTable and places it in a (normal) detachedTable
     * 
     * @param connection the db connection to be used
     * @param tableName the name of the table to remove the partition from
     * @param schema,the schema
     * @param partitionName the name of the partition
     * @throws SQLException
     */
    public static void detachPartition(Connection connection, String tableName, String schema, String partitionName, String detachedTableName) throws SQLException {

        String fullTableName = PartitionUtilities.getFullTableName(tableName, schema);
        // The detached table is created in the same schema as the source table.
        String fullDetachedTableName = PartitionUtilities.getFullTableName(detachedTableName, schema);
        
        PartitionUtilities.traceDetailed("Detaching partition " + partitionName + " from table " + fullTableName); //$NON-NLS-1$ //$NON-NLS-2$

        //Issue a statement of the Form :
        //ALTER TABLE <TABLENAME> DETACH PARTITION <PARTITION_NAME> INTO TABLE <DETACHED TABLE>
        String statement = new StringBuilder("ALTER TABLE ").append(fullTableName).append(" DETACH PARTITION ") //$NON-NLS-1$ //$NON-NLS-2$
        								  .append(partitionName).append(" INTO TABLE ").append(fullDetachedTableName) //$NON-NLS-1$
        								  .toString();
        
        PreparedStatement ps = null;
        Connection clonedConnection = null;
        
        try {
            //get a connection (cloned if neccessary)
            clonedConnection = PartitionUtilities.getClonedConnection(connection);
            
            try {
                ps = clonedConnection.prepareStatement(statement);
                ps.executeUpdate();
            }
            catch(SQLException e)
            {
                // Only error code -911 gets one retry on the same connection. Every other failure
                // is traced and rethrown at once.
                if(e.getErrorCode() == -911) //DB2_SQL_ERROR_ROLLBACK
                {
                    //the detach partition statement could fail due to a deadlock.
                    //If so, quiet the error if the second exec attempt works
                    PartitionUtilities.traceErrorWithStackTrace(e, "Deadlock detected while detaching partition " + partitionName + "." + " About to re-try..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    
                    //Close the old (and hopefully erroneous) prepared statement
                    JDBCUtilities.closeSQLObjectSafely(ps);
                    
                    try{
                        // The statement is prepared again for the retry. If the retry succeeds,
                        // the first error is only traced and not thrown.
                        ps = clonedConnection.prepareStatement(statement);
                        ps.executeUpdate();
                    }
                    catch (SQLException e2)
                    {
                        PartitionUtilities.traceErrorWithStackTrace(e2, "Problem detaching partition (after re-try) " + partitionName); //$NON-NLS-1$
                        PartitionUtilities.traceError("Failing statement was: " + statement); //$NON-NLS-1$
                        // After a failed retry the second exception is thrown; the first one is
                        // only in the trace.
                        throw e2;
                    }
                }
                else
                {
                    PartitionUtilities.traceErrorWithStackTrace(e, "Problem detaching partition " + partitionName); //$NON-NLS-1$
                    PartitionUtilities.traceError("Failing statement was: " + statement); //$NON-NLS-1$
                    throw e;
                }
            }
            finally
            {
                //close the statement
                JDBCUtilities.closeSQLObjectSafely(ps);
            }
        }
        finally
        {
            //close the cloned connection (if any)
            PartitionUtilities.closeClonedConnection(connection, clonedConnection);
        }
        
        PartitionUtilities.traceDetailed("Partition " + partitionName + " detached from table " + fullTableName); //$NON-NLS-1$ // $NON-NLS-2$
    }

    public static void dropTable(Connection connection, String tableName, String schema) throws SQLException
    {
    	// Errors are traced by default.
    	PartitionUtilities.dropTable(connection, tableName, schema, true);
    }
    
    /**
     *
     * Drops a Table
     * 
     * @param connection, the db connection to be used
     * @param the name of the table to drop
     * 
     * @exception SQLException if errors occur
     *
     */
    public static void dropTable(Connection connection, String tableName, String schema, boolean doTrace) throws SQLException {

        // Issue a statement of the Form :
        // DROP TABLE <TABLENAME>

    	//the full table name (with schema) is used
    	String fullTableName = PartitionUtilities.getFullTableName(tableName, schema);
        
        PartitionUtilities.traceDetailed("Droping table " + fullTableName); //$NON-NLS-1$
        
        String statement = new StringBuilder("DROP TABLE ").append(fullTableName).toString(); //$NON-NLS-1$
        
        // Perform the actual drop operation
        PreparedStatement ps = null;
        Connection clonedConnection = null;

        try {
            clonedConnection = PartitionUtilities.getClonedConnection(connection);
        	ps = clonedConnection.prepareStatement(statement);
            ps.executeUpdate();
        } catch (SQLException e) {
        	// doTrace only suppresses tracing; the exception is still thrown. dropPartition passes
        	// false where a failing drop is expected.
        	if (doTrace)
            {
        	    PartitionUtilities.traceErrorWithStackTrace(e, "Problem dropping table " + tableName); //$NON-NLS-1$
        	    PartitionUtilities.traceError("Failing statement was: " + statement); //$NON-NLS-1$
            }
        	throw e;
        } finally {
            JDBCUtilities.closeSQLObjectSafely(ps);
            PartitionUtilities.closeClonedConnection(connection, clonedConnection);
        }
        
        PartitionUtilities.traceDetailed("Table " + fullTableName + " was droped."); //$NON-NLS-1$ //$NON-NLS-2$
    }
    
    /**
     *
     * Drops a partition. This can only be done in two steps.
     * The partition is detached first and them dropped.
     * 
     * @param connection, the db connection to be used
     * @param tableName, the name of the table that holds the partition
     * @param schema, the schema
     * @param partitionName, the name of the partition
     * 
     * @exception SQLException if errors occur
     *
     */
    public static void dropPartition(Connection connection, String tableName, String schema, String partitionName) throws SQLException
    {
    	//the full table name (with schema) is used
    	String fullTableName = PartitionUtilities.getFullTableName(tableName, schema);
        
        PartitionUtilities.traceDetailed("Droping partition " + partitionName + " from table " + fullTableName); //$NON-NLS-1$
        
        // Perform the actual drop operation
        // To drop a partition we need to detach first and then drop the table. 
        boolean doRetry = false;
        // Counted down before the check: the first and second -20285 failures are retried, and the
        // third is thrown, so there are at most three attempts.
        int numRepeat = 3;
        while (true)
        {
            try
            {
                try
                {
                    // Clears a detached table left by an earlier failed call, since detaching into
                    // an existing table would fail. Any error other than -20285, such as the table
                    // not existing, is ignored.
                    PartitionUtilities.dropTable(connection, DETACHED_PARTITION_TABLE_NAME, schema, false);
                    // Reached only when the drop succeeded, meaning a leftover table really
                    // existed.
                    PartitionUtilities.traceError("Left over table " + schema + "." + DETACHED_PARTITION_TABLE_NAME + " from detached partition had been detected and deleted."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ //$NON-NLS-4$
                }
                catch (SQLException sqe)
                {
                    // If we get here then all is dandy since the table is gone anyway
                    if (sqe.getErrorCode() == -20285)
                    {
                        doRetry = true;
                        throw sqe;
                    }
                }
                
                try
                {
                    // A detach failure is retried only if its code is -20285; the outer handler
                    // rethrows all other codes.
                    PartitionUtilities.detachPartition(connection, tableName, schema, partitionName, DETACHED_PARTITION_TABLE_NAME);
                }
                catch (SQLException e)
                {
                    PartitionUtilities.traceErrorWithStackTrace(e, "Problem dropping partition while detaching partition " + partitionName); //$NON-NLS-1$
                    doRetry = true;
                    throw e;
                }
                
                // At this point the partition has only been detached; its data still lives in the
                // detached table until the drop below.
                PartitionUtilities.traceDetailed("Partition " + partitionName + " was dropped from table " + fullTableName); //$NON-NLS-1$ //$NON-NLS-2$
                
                try
                {
                    // Code -20285 is ignored here and the loop ends. The detached table then
                    // remains and is removed by the leading drop on the next call.
                    PartitionUtilities.dropTable(connection, DETACHED_PARTITION_TABLE_NAME, schema, false);
                }
                catch (SQLException sqe)
                {
                    // Error -20285 is ignored here
                    if (sqe.getErrorCode() != -20285)
                    {
                        PartitionUtilities.traceErrorWithStackTrace(sqe, "Problem dropping partition while dropping table " + DETACHED_PARTITION_TABLE_NAME); //$NON-NLS-1$
                        // A failure here is never retried, because the detach has already taken
                        // the partition out of the table.
                        doRetry = false;
                        throw sqe;
                    }
                }
                //If we get here then our work is done
                break;
            }
            catch (SQLException e)
            {
                // All other errors are handled as normal
                if (e.getErrorCode() != -20285)
                {
                    // Only -20285 can lead to a retry; every other code leaves the loop at once.
                    throw e;
                }
                
                // This is the one in which we want to retry with
                if (doRetry)
                {
                    // Retry counter
                    if (--numRepeat < 1)
                    {
                        throw e;
                    }
                    
                    PartitionUtilities.traceDetailed("Problem during dropPartition(). Retrying after sleeping for " + retrySleepTime + " millis..."); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                    
                    try
                    {
                        // An interrupt does not end the retries; the loop carries on.
                        Thread.sleep(retrySleepTime);
                    }
                    catch (InterruptedException ie)
                    {
                        
                    }
                }
                else
                {
                    // Not meant for retry
                    throw e;
                }
            }
        }
     }

    /**
     * Static and shared by every caller of this class.
     */
    public static TraceRouter2 getTraceRouter() {
        return traceRouter;
    }

    public static void setTraceRouter(TraceRouter2 traceRouter) {
        // Passing null switches off all tracing from this class.
        PartitionUtilities.traceRouter = traceRouter;
    }

    /**
     * Get a list of the names of all partitions that are currently assigned to the given 
     * range partitioned table
     * @param connection, the db connection to be used
     * @param mtTableName, the name of the table
     * @param schema, the table schema
     * @return a list of partiton names
     * @throws SQLException errors getting the partition names
     */
	public static List<String> getAllPartitionNames(Connection connection,
			String mtTableName, String schema) throws SQLException {
		//Retrieve the names of all partitions of the table
		String statement = "SELECT DATAPARTITIONNAME FROM SYSCAT.DATAPARTITIONS WHERE TABSCHEMA = ? AND TABNAME = ? ORDER BY LOWVALUE DESC"; //$NON-NLS-1$
        // Rows arrive newest first (highest lower bound), and the list keeps that order.
        List<String> partitionNames = new ArrayList<String>();
        
        PreparedStatement ps = null;
        ResultSet rs = null;
        try {
        	// This read-only query runs on the caller's connection without cloning.
        	ps = connection.prepareStatement(statement);
        	ps.setString(1, schema);
        	ps.setString(2, mtTableName);
            rs = ps.executeQuery();
            String name;
            long startTime;
            while(rs.next()) {
            	name = rs.getString(1);
            	//check if this a data partition
            	//names which are not a start time are skipped
            	startTime = PartitionUtilities.getStartTimeFromPartitionName(name);
            	// Zero, negative and non-numeric names are skipped, so only partitions named by a
            	// positive start time are listed.
            	if(startTime > 0) {
            		partitionNames.add(name);
            	}
            }
            return partitionNames;
        }
        catch (SQLException e) {
            PartitionUtilities.traceErrorWithStackTrace(e, "Problem getting partition names for table " + mtTableName); //$NON-NLS-1$
            PartitionUtilities.traceError("Failing statement was: " + statement); //$NON-NLS-1$
            throw e;
        }
        finally {
            // Close all references to SQL-Stuff that may have been created
            JDBCUtilities.closeSQLObjectSafely(rs);
            JDBCUtilities.closeSQLObjectSafely(ps);
        }
	}

    // helper which clones connection if neccessary
    // returns the cloned connection or original based on wether the original is a 
    // autocommit connection or not
    private static Connection getClonedConnection(Connection c)
    {
        // clone  ?
        boolean doClone = true;
        try
        {
            // Auto-commit connections are used as they are. Others are cloned so the DDL does not
            // join the caller's open transaction. If the state cannot be read, doClone stays true.
            doClone = !c.getAutoCommit();
        }
        catch (SQLException sqe)
        {
            // auto-commit state unknown, so a clone is attempted
        }
        if (doClone)
        {
            try
            {
                // get a new connection
                Connection clonedConnection = JDBCDriverManager.getInstance().getConnection(c.getMetaData().getURL());

                // The clone auto-commits, so each DDL statement commits as soon as it runs.
                clonedConnection.setAutoCommit(true);
                return clonedConnection;
            }
            catch (ClassNotFoundException ce)
            {
                PartitionUtilities.traceErrorWithStackTrace(ce, "Problem generating new (cloned) connection"); //$NON-NLS-1$
                // If cloning fails, the original connection is returned. The DDL then runs inside
                // the caller's transaction, and closeClonedConnection will not close it.
                return c;
            }
            catch (SQLException se)
            {
                PartitionUtilities.traceErrorWithStackTrace(se, "Problem generating new (cloned) connection"); //$NON-NLS-1$
                return c;
            }
        }
        return c;
    }
    
    // helper which closes connection clone, if this was cloned
    private static void closeClonedConnection(Connection connection, Connection clonedConnection)
    {
        // If this was a clone - just close it
        if (connection != clonedConnection)
        {
          JDBCUtilities.closeSQLObjectSafely(clonedConnection);
        }
    }
} //END PartitionUtilities
