package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Aggregate time series tables for time hierarchy.
 * 
 * <p>
 * The oldest and latest Start Time in source table are extracted to specify
 * extraction intervals for aggregation. Time alignments are considering the
 * timezone of the instance
 * 
 */

public class PETimeDimension extends PEDimension
{
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" //
			+ "5724-F89\n" //
			+ "5724-F90\n" //
			+ "5655-J49\n" //
			+ "5655-J50\n" //
			+ "5697-H82\n" //
			+ "\n" //
			+ "(C) Copyright IBM Corp. 1985, 2009.\n";

	/** Aggregation rule set time dimension name */
	public static final String TIMEDIMENSION = "<TIME_DIM>";

	private long interval = 0; // in milliseconds

	/**
	 * This is the last window handed out by this object, unshifted. A min of 0 means no window has
	 * been handed out yet.
	 */
	private TimePeriod lastAggregationTime = null;

	/**
	 * Constructor
	 * 
	 * @param instanceData        Instance information
	 * @param profiler            Log data extraction progress
	 * @param hierarchyLevel      Hierarchy level of the dimension
	 * @param tableName           Target table
	 * @param columnName          Target table column
	 * @param sourceTableName     Source table name
	 */
	public PETimeDimension(PEInstanceData instanceData, //
			PECubeProfiler profiler, //
			MTDimensionHierarchyLevel hierarchyLevel, //
			String tableName, //
			String columnName, //
			String sourceTableName //
	) {
		super(instanceData, profiler, hierarchyLevel, tableName, columnName, sourceTableName);

		// The interval comes from the <TIME_INTERVAL> token of the level's column name. It fixes
		// the window size used by every later call.
		this.interval = getTimeInterval(mtHierarchyLevel.getColumnName());
		this.lastAggregationTime = new TimePeriod();
	}

	
	/**
	 * Each rule that targets this dimension's column remembers its source column, which
	 * doNextAggregation reads for the source min and max. The rule's source then becomes a cast of
	 * the <TO_TIME> placeholder, so every aggregated row is stamped with its window end.
	 */
	@Override
	public void addDimension2RuleSet(MTAggregationRuleSet ruleSet)
	{
		ArrayList<MTAggregationRule> rules = ruleSet.getAggregationRules();
		int size = rules.size();
		for(int i=0; i<size; i++)
		{
			MTAggregationRule rule = rules.get(i);
			if(rule.getTargetColumn().equalsIgnoreCase(this.columnName))
			{
				this.sourceColumnName = rule.getSourceColumn();
				rule.setSourceAggregation("CAST");
				rule.setSourceColumn("<TO_TIME> AS TIMESTAMP");
			}
		}
	}

	
	@Override
	public String addDimension2SourceFilters(String sourceFilters)
	{
		// The window is half-open, (FROM, TO]. A row exactly on FROM belongs to the previous
		// window, and one on TO belongs to this window. A null or empty filter leaves the time
		// filter alone.
		String newSourceFilters = this.sourceColumnName + " > " + "<FROM_TIME>" //
				+ " AND " + this.sourceColumnName + " <= " + "<TO_TIME>";

		// add 2 sourceFilters
		if(sourceFilters != null && sourceFilters.length() > 0)
		{
			newSourceFilters = "(" + newSourceFilters + ") AND " + sourceFilters;
		}
		
		return newSourceFilters;
	}
	
	
	/**
	 * Returns true and sets the FROM/TO window only when one full interval ending at or before the
	 * aligned source max can be aggregated. Otherwise it returns false and leaves the context
	 * untouched.
	 */
	@Override
	public boolean doNextAggregation(AggregationContext aggregationContext)
	{
		long startTime, endTime, maxTime;
		GregorianCalendar utcCal = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		PEAllignedTime time = new PEAllignedTime(this.instanceData.getInstance().getI_timezone_id());

		// read min and max start time of source table for calculation of the first aggregation interval
		TimePeriod sourcePeriod = readTimePeriod(aggregationContext.getConnection(), this.sourceTableName, this.sourceColumnName, utcCal);

		// something to aggregate in source table ?
		if(sourcePeriod.min == 0 || sourcePeriod.max == 0)
		{
			writeToLog("No data in source [" + this.sourceTableName + "] to aggregate");
			return false;
		}

		// align source start time before min start time and source end time after max start time
		startTime = time.getAlignedTime(sourcePeriod.min - 1, this.interval);
		endTime = time.getNextAlignedTime(startTime, this.interval);
		maxTime = time.getAlignedTime(sourcePeriod.max, this.interval);

		// aggregating not finished, min guard end time exceed maximum source start time
		if(endTime > maxTime)
		{
			writeToLog("Not enough data in source ["+this.sourceTableName+"] to aggregate");
			return false;
		}

		// read min and max start time of table for logging and calculation of the next aggregation interval
		TimePeriod targetPeriod = readTimePeriod(aggregationContext.getConnection(), this.tableName, this.columnName, utcCal);
		if(targetPeriod.failed)
		{
			return false;
		}

		// set values for logging
		this.profiler.setCubeData(	this.tableName, this.mtHierarchyLevel.getHierarchyLevel() + 1, //
									sourcePeriod.count, sourcePeriod.min, sourcePeriod.max, //
									targetPeriod.count, targetPeriod.min, targetPeriod.max);

		// something found in table? Start aggregation after maximum of target interval
		if(targetPeriod.max > startTime)
		{
			startTime = time.getAlignedTime(targetPeriod.max + this.interval - 1, this.interval);
			endTime = time.getNextAlignedTime(startTime, this.interval);
		}

		// aggregation not finished: minguard end time exceed maximum source start time
		if(endTime > maxTime)
		{
			return false;
		}

		// Reaching the same start twice means the previous window produced no target rows, so
		// there were no source rows in it.
		if(this.lastAggregationTime.min != 0 && this.lastAggregationTime.min == startTime)
		{
			/*
			 * The same period as in the previous aggregation would be aggregated again,
			 * so there is a gap in the source data. Continue with the first source row
			 * after the start of this period.
			 */
			
			// log time series
			TimePeriod newPeriod = readTimePeriod(aggregationContext.getConnection(), new Timestamp(startTime),  //
					this.sourceTableName, this.sourceColumnName, utcCal);

			writeToLog("Gapp in aggregation period:" + new Date(startTime) + " -  " + new Date(newPeriod.min));

			// look ahead to the period holding the next source data
			
			startTime = time.getAlignedTime(newPeriod.min - 1, this.interval);
			endTime = time.getNextAlignedTime(startTime, this.interval);

			// aggregating not finished, min guard end time exceed maximum source start time
			if(endTime > maxTime)
			{
				return false;
			}
			
			writeToLog("New period:"+new Date(startTime)+" -  "+new Date(endTime));
		}
		
		// store aggregation time window for a later validation
		this.lastAggregationTime.min = startTime;
		this.lastAggregationTime.max = endTime;
		
		// shift time window by the local offset
		startTime = time.subtractLocalOffset(startTime, this.interval);
		endTime = time.subtractLocalOffset(endTime, this.interval);
		
		// set time window, the replacement values for "<FROM_TIME>", "<TO_TIME>"
		aggregationContext.setFromTime(new Timestamp(startTime));
		aggregationContext.setToTime(new Timestamp(endTime));

		return true;
	}


	/**
	 * Read time interval in minutes from dimension and convert it to milliseconds
	 * 
	 * @param metaText Meta data text
	 * @return Time interval in milliseconds
	 */
	private long getTimeInterval(String metaText)
	{
		// The default of 10,000,000,000 ms (about 115.7 days) applies when the token is missing or
		// not a number. A parse failure is dropped silently. For example, "15" gives 900,000 ms.
		long interval = 10000000000L;
		String tmp = AggregationContext.getTokenValue("<TIME_INTERVAL>", metaText);
		if(tmp != null)
		{
			try 
			{
				long minutes = Long.parseLong(tmp);
				interval = minutes * 60000;
			}
			catch(Exception e)
			{
			}
		}
		return interval;
	}

	
	/**
	 * get min and max timestamp from one column in one table
	 * 
	 * @param con				The JDBC Connection object
	 * @param tableName			The name of the table to 
	 * 							retrieve maximum from
	 * @param columnName		The column name
	 * @param cal				Calendar to set Timestamp
	 * @return					TimePeriod holding the min and max
	 */
	private TimePeriod readTimePeriod(Connection con, String tableName, String columnName, GregorianCalendar cal)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		TimePeriod timePeriod = new TimePeriod();

		try 
		{
			pstmt = con.prepareStatement(
					"select COUNT(" + columnName + "),MIN(" + columnName + "),MAX(" + columnName + ")" 
					+ " from "+tableName + " WITH UR"); 

			rs = pstmt.executeQuery();

			if(rs.next())
			{
				long count = rs.getLong(1);
				timePeriod.count = count;

				Timestamp ts;
				if(cal == null)
				{
					ts = rs.getTimestamp(2);
				}
				else
				{
					ts = rs.getTimestamp(2, cal);
				}
				if(ts != null)
				{
					timePeriod.min = ts.getTime();
				}

				if(cal == null)
				{
					ts = rs.getTimestamp(3);
				}
				else
				{
					ts = rs.getTimestamp(3, cal);
				}
				if(ts != null)
				{
					timePeriod.max = ts.getTime();
				}
			}
		} 
		catch (SQLException e)
		{
			timePeriod.failed = true;
			String msg = ".readTimePeriod:"+JDBCUtilities.getExtendedSQLErrorMessage(e);
			writeToErr(msg);
		}

		// This runs after the catch, so the statement is closed on failure too. Close errors are
		// ignored.
		try 
		{
			if(rs != null)
			{
				rs.close();
			}
			if(pstmt != null)
			{
				pstmt.close();
			}
		} 
		catch (SQLException e)
		{
		}

		return timePeriod;
	}

	
	/**
	 * get min and max timestamp from one column in one table if timestamp of each
	 * row is greater than lowerBorder
	 * 
	 * @param con				The JDBC Connection object
	 * @param lowerBorder		first row should be bigger than this border
	 * @param tableName			The name of the table to 
	 * 							retrieve maximum from
	 * @param columnName		The column name
	 * @param cal				Calendar to set Timestamp
	 * @return					TimePeriod holding the min and max
	 */
	private TimePeriod readTimePeriod(Connection con, Timestamp lowerBorder, String tableName, String columnName, GregorianCalendar cal)
	{
		PreparedStatement pstmt = null;
		ResultSet rs = null;
		TimePeriod timePeriod = new TimePeriod();

		try 
		{
			// "select COUNT(...), MIN(...), MAX(...) from ... WHERE ... > ?  WITH UR"
			String stmt = "select COUNT(" + columnName + "), MIN(" + columnName + ")" 
					+ ",MAX(" + columnName + ") from "+tableName + " WHERE " 
					+ columnName +" > ?  WITH UR";

			pstmt = con.prepareStatement(stmt);

			// set lower border timestamp parameter
			if(cal == null)
			{
				pstmt.setTimestamp(1, lowerBorder);
			}
			else
			{
				pstmt.setTimestamp(1, lowerBorder, cal);
			}

			rs = pstmt.executeQuery();

			if(rs.next())
			{
				// evaluate result
				long count = rs.getLong(1);
				timePeriod.count = count;

				Timestamp ts;
				if(cal == null)
				{
					ts = rs.getTimestamp(2);
				}
				else
				{
					ts = rs.getTimestamp(2, cal);
				}
				if(ts != null)
				{
					timePeriod.min = ts.getTime();
				}

				if(cal == null)
				{
					ts = rs.getTimestamp(3);
				}
				else
				{
					ts = rs.getTimestamp(3, cal);
				}
				if(ts != null)
				{
					timePeriod.max = ts.getTime();
				}
			}
		} 
		catch (SQLException e)
		{
			String msg = ".readTimePeriod:" + JDBCUtilities.getExtendedSQLErrorMessage(e);
			writeToErr(msg);
		}

		try 
		{
			if(rs != null)
			{
				rs.close();
			}
			if(pstmt != null)
			{
				pstmt.close();
			}
		} 
		catch (SQLException e)
		{
		}

		return timePeriod;
	}
	
	
	protected void writeToLog(String out)
	{
		if(this.traceRouter != null)
		{
			this.traceRouter.println(TraceRouter2.SNAP, 3, this.getClass().getName(), out);
		}
	}

	protected void writeToErr(String out)
	{
		if(this.traceRouter != null)
		{
			this.traceRouter.println(TraceRouter2.SNAP, 1, this.getClass().getName(), out);
		}
	}

	protected void writeToConsole(String out)
	{
		PEConsole.println(out);
		this.writeToLog(out);
	}

	/*
	 * count, min, max for min timestamp in milliseconds and max timestamp in milliseconds
	 * of source table
	 */
	private class TimePeriod
	{
		/**
		 * 0 doubles as "no value", so a timestamp at the epoch itself would read as empty.
		 */
		public long count = 0;
		public long min = 0;
		public long max = 0;
		public boolean failed = false;
	}
} // end of class PETimeDimension
