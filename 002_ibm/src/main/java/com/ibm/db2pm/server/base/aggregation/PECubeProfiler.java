/*
 * Tracks statistics for each cube and aggregation level across repeated aggregation runs, and
 * writes warnings to the error trace. setAggregationTime keeps run times, and warns when a run is
 * longer than one minute and beats the stored maximum. setCubeData uses createEntry and
 * calculateInfoContent to turn cell counts and time spans into a standardized ratio, then logs new
 * lows and highs. Both maps belong to one instance, so one profiler must receive all calls for a
 * cube before runs can be compared.
 */
package com.ibm.db2pm.server.base.aggregation;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.server.master.PEConsole;
import com.ibm.db2pm.server.master.PEInstanceData;

import java.util.HashMap;

// This class is used to profile aggregation procedure when cube jobs are running.
// Warnings are written to the error trace.
public class PECubeProfiler 
{
	/**
	 * Held in milliseconds; setAggregationTime divides it by 1000 to compare it against seconds,
	 * so the warning limit is 60 s.
	 */
	private static long TIME_THRESHOLD =  1 * 60 * 1000;   // 1 minute
	
	private PEInstanceData instanceData = null;
	private TraceRouter2 traceRouter = null;
	/**
	 * Both maps use the cube name with the level appended as key, e.g. cube "C" at level 3 gives
	 * "C3".
	 */
	private HashMap<String, AggregationTime> aggTime = null;
	private HashMap<String, InfoContent> infoContent = null;
	
	public PECubeProfiler( PEInstanceData instanceData ) 
	{
		this.instanceData = instanceData;
		// instanceData must be non-null; if the trace router it returns is null, the write methods
		// just stay silent.
		traceRouter = this.instanceData.getTraceRouter();
		
		aggTime = new HashMap<String, AggregationTime>();
		infoContent = new HashMap<String, InfoContent>();
    }
	
	public void setAggregationTime( String cube, int aggLevel, long time )
	{	
		// Integer division truncates, so 1999 ms is recorded as 1 s.
		time = time / 1000;  // convert milliseconds to seconds
		
		String key = new String( cube + aggLevel );
		AggregationTime entry = aggTime.get( key );
		
		if (entry != null) {
			// maxTime is raised before the warning, so the later max check cannot trigger a second
			// warning for the same sample.
			if ( time > TIME_THRESHOLD / 1000 && entry.maxTime < time)
				{
					entry.maxTime  = time;
				writeToErr("Cube [" + cube + "] aggregation level [" + 
						aggLevel + "] aggregation time [s]:" + time);
			}
			
			// count stops growing at 10, so each new sample keeps a weight of at least 1/11: avg
			// 20, count 10, time 130 gives (200 + 130) / 11 = 30.
			entry.avgTime = (entry.avgTime * entry.count + time) / (entry.count + 1);
			if ( entry.count < 10 )
				entry.count += 1;
			if ( entry.maxTime < time )
				entry.maxTime = time;
			if ( entry.minTime > time )
				entry.minTime = time;
		} 
		else {
			entry = new AggregationTime();
			entry.cube = cube;
			entry.aggLevel = aggLevel;
			entry.count = 1;
			entry.minTime = time;
			entry.maxTime = time;
			entry.avgTime = time;
		}
			
		aggTime.put( key, entry );
	}
	
	public void setCubeData( String cube, int aggLevel, long fromCount, long fromMin, long fromMax, long toCount, long toMin, long toMax )
	{	
		String key = new String( cube + aggLevel );
		InfoContent entry = infoContent.get( key );
		
		if (entry != null) {
			InfoContent newEntry = createEntry( cube, aggLevel, fromCount, fromMin, fromMax, toCount, toMin, toMax );
			// A new ratio is compared only with a stored entry whose ratio is positive; "min" is
			// reported when the new ratio is below the last one, not below the recorded minimum.
			if ( newEntry != null && entry.stdInfoContent > 0.0 ) {
				if ( newEntry.stdInfoContent > 0.0 && newEntry.stdInfoContent < entry.stdInfoContent ) {
					writeMessage( cube, "min", getStdInfoContent( aggLevel ), newEntry );
				}
				if ( newEntry.stdInfoContent > 0.0 && newEntry.stdInfoContent > entry.maxStdInfoContent ) {
					writeMessage( cube, "max", getStdInfoContent( aggLevel ), newEntry );
				}
				
				newEntry.minStdInfoContent = (newEntry.stdInfoContent < entry.minStdInfoContent) ? 
						newEntry.stdInfoContent : entry.minStdInfoContent;
				newEntry.maxStdInfoContent = (newEntry.stdInfoContent > entry.maxStdInfoContent) ? 
						newEntry.stdInfoContent : entry.maxStdInfoContent;
			}
			
			// A null newEntry (ratio above 1.0) is not stored below, so the previous entry stays
			// in the map.
			entry = newEntry;
		} 
		else {			
			entry = createEntry( cube, aggLevel, fromCount, fromMin, fromMax, toCount, toMin, toMax );
			if ( entry != null && entry.stdInfoContent > 0.0 ) {
				writeMessage( cube, "max", getStdInfoContent( aggLevel ), entry );
			}
		}
		
		// Zero ratios, such as those from time spans under five hours, are never stored.
		if ( entry != null && entry.stdInfoContent > 0.0 )
			infoContent.put( key, entry );
	}
	
	public InfoContent createEntry( String cube, int aggLevel, long fromCount, long fromMin, long fromMax, long toCount, long toMin, long toMax )
	{	
		InfoContent entry = new InfoContent();
		entry = new InfoContent();
		entry.cube = cube;
		entry.aggLevel = aggLevel;
		
		// Example: a target span of 10 h with 20 cells gives 2.0 per hour; a source span of 10 h
		// with 160 cells gives 16.0; the ratio is 8.0, and at level 3 it becomes 8.0 / 4 = 2.0.
		double toInfoContent = calculateInfoContent( toMin, toMax, toCount );
		double fromInfoContent = calculateInfoContent( fromMin, fromMax, fromCount );
		
		entry.infoContent = 0.0;
		if ( toInfoContent > 0 )
			entry.infoContent = fromInfoContent / toInfoContent;
		entry.stdInfoContent = entry.infoContent / getStdInfoContent( entry.aggLevel );
		entry.minStdInfoContent = entry.stdInfoContent;
		entry.maxStdInfoContent = entry.stdInfoContent;
		entry.number_of_used_cells = toCount;
		entry.prev_agg_number_of_used_cells = fromCount;
		
		// Any ratio above 1.0 gives null, so the 2.0 of the example above is dropped; a ratio of
		// exactly 1.0 is still kept.
		if (entry.stdInfoContent > 1.0) {
			return null;
		}
		return entry;
	}
	
	private class AggregationTime
	{
		public String cube = "";
		public int aggLevel = 0;
		public long count = 0;
		public long avgTime = 0;
		public long maxTime = 0;
		public long minTime = 0;
	}
	
	private class InfoContent
	{
		public String cube = "";
		public int aggLevel = 0;
		public double infoContent = 0.0;
		public double stdInfoContent = 0.0;
		public double minStdInfoContent = 0.0;
		public double maxStdInfoContent = 0.0;
		public long number_of_used_cells = 0;
		public long prev_agg_number_of_used_cells = 0;
	}
	
	private static long INFO_CONTENT_TIME_INTERVAL = 60 * 60 * 1000;   // 1 hour - metric information content uses 1 hour as basis
	private static long INFO_CONTENT_TIME_THRESHOLD = 5 * INFO_CONTENT_TIME_INTERVAL;  // below this time span the metric information content is not defined
	
	private double calculateInfoContent(long from, long to, long members)
	{
		double infoContent = 0.0;
		
		// Spans under five hours give 0.0, which createEntry turns into a zero ratio.
		if ((to - from) >= INFO_CONTENT_TIME_THRESHOLD) {
			double factor = (((double) (to - from)) / ((double) INFO_CONTENT_TIME_INTERVAL));
			infoContent = members / factor;
		}
		
		return infoContent;
	}
	
	private int getStdInfoContent(int aggLevel)
	{
		int infoContent = 1;  // set default value
		// Levels 2, 3 and 4 map to 15, 4 and 24; every other level uses 1, so the ratio stays
		// unscaled.
		switch(aggLevel)
		{
		case (2): 
			infoContent = 15;
			break;
		case (3): 
			infoContent = 4;
			break;
		case (4): 
			infoContent = 24;
			break;
		default: 
			break;
		}
		
		return infoContent;
	}
	
	private void writeMessage( String cube, String info, int optInfoContent, InfoContent entry )
	{		
		// The int cast truncates the percentage, so a ratio of 0.456 prints as 45 %.
		writeToErr("Cube [" + cube + "] " + 
				" info_content " + info + " = [" +	formatDouble(entry.infoContent) + "]" + ", opt = [" + optInfoContent + "]" +
				", standardized ratio = " + (int)(entry.stdInfoContent * 100.0) + " %" 
				);
		writeCubeFillGradeMessage( cube, entry );  
	}
	
	private void writeCubeFillGradeMessage( String cube, InfoContent entry )
	{		
		writeToErr("Cube [" + cube + "] " + 
				" number of used cells=" + entry.number_of_used_cells + 
				", number of used cells in source aggregation level=" + entry.prev_agg_number_of_used_cells 
				);
	}
	
	private String formatDouble( double value )
	{		
		return String.format( "%5.1f", value );
	}
	
	/**
     * Write out given string to log
     * 
     * @param out  String to write out to log
     */
    protected void writeToLog( String out )
    {
		if (traceRouter!=null) {
			// Trace level 3 is used for log output; writeToErr uses level 1.
			traceRouter.println(TraceRouter2.SNAP, 3, getClass().getName(), out);
		}
    }

    /**
     * Write out given string to error
     * 
     * @param out  String to write out to error
     */
    protected void writeToErr( String out )
    {
		if (traceRouter!=null) {
			traceRouter.println(TraceRouter2.SNAP, 1, getClass().getName(), out);
		}
    }

	protected void writeToConsole( String out )
    {
    	// The text goes to the console and then also to the log trace.
    	PEConsole.println(out);
		writeToLog(out);
    }
}
