/*
 * Converts host connection counters to strings and numbers, wraps snapshot values and metrics as
 * counters, and fills gaps in metric data series so that all tables of a metric model share one
 * key range. The model-level adjustKeyCounters first finds the overall minimum and maximum key
 * over the database table and every cluster table through getMinMaxKeyValues. It then hands that
 * range to the per-table overload, which picks time-based or histogram-based filling by metric
 * type. Both fillers change the map returned by getDataSeries in place and leave an empty series
 * alone.
 */
package com.ibm.db2pm.end2end.util;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.E2EResponseTimeHistogramBin;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterAccessDAO;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.model.E2EMetric;
import com.ibm.db2pm.end2end.model.E2EMetricDefinition;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.end2end.BinCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.NumberCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;

import java.text.NumberFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;

/**
 * Utility class for Counter operations.
 *
 */
public class E2ECounterUtilities
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    /**
     * Counter name given to counters built from numeric snapshot data.
     */
    private static final String DOUBLE_COUNTER = "double counter";
    
	/**
	 * Generate a useful string from counter.
	 * If counter is null, the string of a
	 * not present counter is used. Otherwise
	 * counter.toString is used.
	 * 
	 * @see Counter#toString
	 * @param c counter to convert to string
	 * @return converted string
	 */
	public static String getCounterValueAsString( Counter c )
	{
		String value = null;
		
		// A null counter is treated as not present, so the result is that counter's own text
		// rather than null.
		if( c == null )
			c = createNPCounter();
		 
		value = c.toString();
		
		return value;		
	}
	
	/**
	 * Create a Number object from a counter value.
	 * If c is null or c is invalid (c.isValid()
	 * returns false) then the default value will be 0.
	 * 
	 * @param c counter to get value from, might be null
	 * @return Number object with value from counter or 0
	 */
	public static Number getCounterValueAsNumber( Counter c )
	{
		Number value = null;
		
		if( c == null )
			c = createNPCounter();
		
		if( !c.isValid() )
			value = new Integer( 0 );
		else
		{
			if( c instanceof LongCounter )
			{
				value = ( (LongCounter) c ).getValue();
			}
			else if( c instanceof IntCounter )
			{
				value = ( (IntCounter) c ).getValue();
			}
			else if( c instanceof DecimalCounter )
			{
				value = ( (DecimalCounter) c ).getValue();			
			}
			else if( c instanceof IntCounter )
			{
				value = ( (IntCounter) c ).getValue();			
			}
			else if( c instanceof TODCounter )
			{
				// The elapsed time is divided by one million, so 2500000 becomes the Double 2.5.
				long micros = ( (TODCounter) c ).getElapsedTime();
				value = new Double( ((double) micros)/1000000 );
			}
			else
			{
				// Any other counter type must return a Number here, otherwise the cast throws
				// ClassCastException.
				value = (Number) c.getValueAsObject();
			}
		}
		
		return value;
	}
	
	/**
	 * Convert number to string using NumberFormat.getInstance().
	 * 
	 * @see NumberFormat#format
	 */
	public static String getStringFromNumber( Object number )
	{
		// Uses the default locale's format, so grouping and decimal signs depend on it; a
		// non-Number argument makes format throw IllegalArgumentException.
		return NumberFormat.getInstance().format( number );
	}
	
	
	/**
	 * Returns null for null data; any Number becomes a counter holding its doubleValue, and
	 * anything else becomes a not-present counter.
	 */
	public static Counter getCounterFromSnapshotData( Object data )
	{
		Counter c = null;
		
		if( data != null )
		{
			if( data instanceof Number )
			{
				c = CounterUtilities.createCounter( DOUBLE_COUNTER, ((Number) data).doubleValue() );
			}
			else
			{
				c = CounterUtilities.createNPCounter( "", 5 );
			}
		}
		
		return c;
	}
	
	/**
	 * Never returns null: a missing metric or a metric without a counter yields the not-present
	 * counter from createNPCounter.
	 */
	public static Counter getCounterFromMetric( E2EMetric metric )
	{
		Counter c = null;
		
		if( metric == null || metric.getCounter() == null )
		{
			c = createNPCounter();
		}
		else
		{
			c = metric.getCounter();
		}
		
		return c;
	}
	
	public static Counter createNPCounter()
	{
		return new DecimalCounter( "", 0, (short) 215, 0.0, 10 );
	}

	/**
	 * Works in two passes: first it gathers one key range over the database table and each cluster
	 * table, then it fills every table with that range. For example, database keys 10 to 20 and a
	 * cluster with keys 5 to 15 give the range 5 to 20 for all tables.
	 */
	public static final void adjustKeyCounters( E2EMetricModel   model, IE2EMetricDefinition metricDef, AggregationLevel level, Subsystem system )
	{
		Long min = null;
		Long max = null;
		
		E2EMetricTable mt = model.getDatabaseMetrics();
		if( mt != null )
		{
			max = E2ECounterUtilities.getMinMaxKeyValues( mt, metricDef, true );
			min = E2ECounterUtilities.getMinMaxKeyValues( mt, metricDef, false );
		}
		
		Iterator<AbstractClusterDefinition> iter = model.getClusterIterator();
		while( iter.hasNext() )
		{
			AbstractClusterDefinition acd = iter.next();
			mt = model.getClusterMetrics( acd );
			Long temp = E2ECounterUtilities.getMinMaxKeyValues( mt, metricDef, true );
			if( temp != null && (max == null || temp > max) )
			{
				max = temp;
			}
			
			temp = E2ECounterUtilities.getMinMaxKeyValues( mt, metricDef, false );
			if( temp != null && (min == null || temp < min) )
			{
				min = temp;
			}
		}		
		
		// Skipped when no table had a valid numeric or time key, so the model is then left
		// unchanged.
		if( max != null && min != null )
		{
			mt = model.getDatabaseMetrics();
			if( mt != null )
			{
				E2ECounterUtilities.adjustKeyCounters( mt, metricDef, level, min.longValue(), max.longValue(), system );
			}
			
			iter = model.getClusterIterator();
			while( iter.hasNext() )
			{
				AbstractClusterDefinition acd = iter.next();
				mt = model.getClusterMetrics( acd );
				E2ECounterUtilities.adjustKeyCounters( mt, metricDef, level, min.longValue(), max.longValue(), system );
			}
		}
	}
	
	/**
	 * Tables without the metric are skipped, and metrics that are neither time series nor
	 * histograms are not touched. The caller supplies the key range; a table's own keys do not
	 * narrow it.
	 */
	public static final void adjustKeyCounters( E2EMetricTable mt,    IE2EMetricDefinition def,    AggregationLevel aggLevel, long minKeyTS, long maxKeyTS, Subsystem system )
	{
		E2EMetric metric = mt.getMetric( def );
		if( metric != null )
		{
			E2EMetricType      type    = E2EMetricType.getTypeForDefinition( def );
			
			if( type.isTimeSeries() )
			{
			    boolean replaceInvalid = false;
				Counter replaceCounter;
				// Histogram-based series get a zero counter and also overwrite invalid entries.
				// Other series get a not-present counter and keep whatever entries they already
				// hold.
				if( type.isHistogramBased() )
				{
					replaceCounter = CounterUtilities.createCounter( def.getMetricId(), 0 );
					replaceInvalid = true;
				}
				else
				{
					replaceCounter = CounterUtilities.createNPCounter( def.getMetricId(), 10 );
				}
				
				// The step between keys is the aggregation level's length in minutes.
				E2ECounterUtilities.adjustTimeBasedKeyCounters( metric, minKeyTS, maxKeyTS, aggLevel.getLengthInMinutes(), replaceCounter, replaceInvalid, system );
			}
			else if( type.isHistogram() )
			{
				E2ECounterUtilities.adjustHistogramBasedKeyCounters( metric, minKeyTS, maxKeyTS, def );
			}
		}
	}
	
	/**
	 * The loop includes both ends of the range. With minutes 15 and a range from 0 to 1800000 ms,
	 * it builds start-time keys at 0, 900000 and 1800000. Every slot it adds shares the same
	 * counterToAdd instance.
	 */
	public static final void adjustTimeBasedKeyCounters( E2EMetric m, long minKeyTS, long maxKeyTS, int minutes, Counter counterToAdd, boolean replaceInValidCounters, Subsystem system )
	{

		if( m.isDataSeries() )
		{
			Map<Counter, Counter> map = m.getDataSeries();
			
			if( map.size() > 0 )
			{
				
				// Keys are built in E2EDataManager's data time zone.
				Calendar minCal = new GregorianCalendar( E2EDataManager.E2E_DATA_TIMEZONE);
				long millis = minutes * 60 * 1000;
				for( long t = minKeyTS; t <= maxKeyTS; t += millis )
				{
					minCal.setTimeInMillis( t );
					TODCounter co = (TODCounter)CounterUtilities.createCounter( CounterAccessDAO.COLUMN_START_TIME.getFieldNameOrFormula(),
																				 minCal,
																	   			 system );
					// Only absent slots are added. A present slot is replaced only when
					// replacement was requested and its stored counter is invalid.
					if( !map.containsKey( co ) )
					{
						map.put( co, counterToAdd );
					}
					else if( replaceInValidCounters )
					{
						Counter c = map.get( co );
						if( !c.isValid() )
						{
							map.put( co, counterToAdd );
						}					
					}
				}
			}		
		}
	}
	
	public static final void adjustHistogramBasedKeyCounters( E2EMetric m, long min, long max, IE2EMetricDefinition def )
	{
		// widen a narrow key range by one bin at each side, staying within the bins
		if(max - min < 3L){
			// extend at the lower boundary if possible, otherwise at the upper one
			if(min > 1L){
				--min;
			} else {
				++max;
			}
			// extend at the upper boundary if possible, otherwise at the lower one
			if(max < E2EResponseTimeHistogramBin.BIN_52.getId()){
				++max;
			} else {
				--min;
			}
		}
		
		if( m.isDataSeries() )
		{
			Map<Counter, Counter> histogram = m.getDataSeries();
			
			if( histogram.size() > 0 )
			{
				// Each bin in the widened range that is missing gets a zero counter. Bins that
				// already exist keep their values.
				for( long cur = min; cur <= max; ++cur )
				{
					BinCounter bc = new BinCounter( E2EMetricType.getTypeForDefinition( def ).getBinColumn().getFieldNameOrFormula(), 0, (short) 64, (int)cur, 5 );
					if( !histogram.containsKey( bc ) )
					{
						histogram.put( bc, CounterUtilities.createCounter( "", 0 ) );
					}
				}
			}
		}
	}
	
	public static final E2EMetricDefinition getDefinitionForType( E2EMetricType type )
	{
		// Looks up the definition by the metric id of the type.
		E2EMetricDefinition def = E2EMetricDefinition.getDefinition( type.getMetricId() );
		
		return def;
	}
	
	/**
	 * mt must not be null. If the table lacks the metric, the other overload returns null.
	 */
	public static final Long getMinMaxKeyValues( E2EMetricTable mt, IE2EMetricDefinition def, boolean max )
	{
		E2EMetric m = mt.getMetric( def );
		return getMinMaxKeyValues( m, max );
	}
	
    /**
     * Valid NumberCounter keys are compared by their long value and valid TODCounter keys by epoch
     * milliseconds; other key types are skipped. For keys 3, 7 and 5 this returns 7 when max is
     * true and 3 when it is false.
     */
    public static final Long getMinMaxKeyValues( E2EMetric m, boolean max )
	{
		long result;
		if( max )
			result = Long.MIN_VALUE;
		else
			result = Long.MAX_VALUE;
		// Set only when a key beats the start value, so a null metric, a metric that is not a
		// series, or a series without usable keys gives null.
		boolean validResult = false;
		
		if( m != null && m.isDataSeries() )
		{
			Map<Counter, Counter> map = m.getDataSeries();
			
			for( Iterator<Counter> keyIter = map.keySet().iterator(); keyIter.hasNext(); )
			{
				Counter c = keyIter.next();
				if( c.isValid() )
				{
					long cval = Long.MIN_VALUE;
					if( c instanceof NumberCounter )
					{
						cval = ( (NumberCounter) c ).getValueAsNumber().longValue();
					}
					else if( c instanceof TODCounter )
					{
						cval = ( (TODCounter) c ).getValueAsCalendar().getTimeInMillis();
					}
					else
					{
						continue;
					}
					if( max )
					{
						if( cval > result )
						{
							result = cval;
							validResult = true;
						}
					}
					else
					{
						if( cval < result )
						{
							result = cval;
							validResult = true;
						}
					}
				}
			}
		}
		
		Long ret = null;
		if( validResult )
			ret = result;
		
		return ret;
	}
}
