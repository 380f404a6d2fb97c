package com.ibm.db2pm.hostconnection.backend.udbimpl;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;

/**
 * Turns PWH rows of (optional INTERVAL_FROM, INTERVAL_TO, value) into a fixed array of equally
 * long slots ending at a full hour. Depending on the mode it takes the minimum, maximum,
 * coverage-aware sum, coverage-aware average or latest value. An instance reads its result set
 * with a forward cursor and reuses its output array between aggregations.
 */
public class PWHDataAggregator implements com.ibm.db2pm.hostconnection.backend.udbimpl.IPWHDataAggregator
{
	private Timestamp start_of_output_data = null;
	private Timestamp end_of_output_data   = null;
	/**
	 * Millisecond form of start_of_output_data; all slot arithmetic uses this value.
	 */
	private long start_of_output_data_as_long = 0;
	
	// lower and upper bound of the supported calculation modes
	static final int MINIMUM_MODE	=	0;	
	static final int MAXIMUM_MODE	=	4;

	private int mode = -1;	// -1 means that mode has not yet been determined
	
	/**
	 * Integer.MAX_VALUE lies outside MINIMUM_MODE to MAXIMUM_MODE, so it can never be accepted as
	 * a mode.
	 */
	private static final int NOT_A_MODE = Integer.MAX_VALUE;	// marker for elements that are not aggregatable
	
	// indicates how many minutes should be reported for one row in the output array
	private static final int DEFAULT_OUTPUT_STEP_SIZE_IN_MINUTES = 60;
	
	// indicates the time span in minutes to normalize for the output
	private static final int DEFAULT_OUTPUT_TIME_SPAN_IN_MINUTES = 60 * 24 * 365;	// equals 1 year
	
	// the default value for length of final output array: ( time span for normalization / step size )
	// later in the code, the value will be calculated by using the stepSizeInMinutes and timeSpanInMinutes
	private static final int DEFAULT_OUTPUT_LENGTH = DEFAULT_OUTPUT_TIME_SPAN_IN_MINUTES / DEFAULT_OUTPUT_STEP_SIZE_IN_MINUTES;
	
	 // this result set must have two or three columns, e.g. INTERVAL_FROM (optional), INTERVAL_TO (mandatory) and VALUE (mandatory)
	private java.sql.ResultSet pwhData = null;	
	
	private MetaInfoContainer.Entry entry = null; // provides access to element type etc. of the considered counter
	
	private int	stepSizeInMinutes  = DEFAULT_OUTPUT_STEP_SIZE_IN_MINUTES;
	private int timeSpanInMinutes  = DEFAULT_OUTPUT_TIME_SPAN_IN_MINUTES;
	/**
	 * With the defaults this is 525600 / 60 = 8760 slots.
	 */
	private int length = DEFAULT_OUTPUT_LENGTH;	// no. of array entries required to report all values
	
	private double[] outputArray = null;	// the final output for consumer
	/**
	 * Allocated only for modes 2 and 3. It is measured in slots, where 1.0 means the slot is fully
	 * covered by source data.
	 */
	private double[] outputCoverage = null;	// parallel array for coverage of each outputArray slot
		
	private boolean aggregated = false;	// marker to show if an aggregation already finished for the consumer data
	
	private static final String INTERVAL_FROM = "INTERVAL_FROM";
	private static final String INTERVAL_TO   = "INTERVAL_TO";
	
	/**
	 * Column indexes are 1-based as in JDBC. verifyResultSet requires INTERVAL_TO, so
	 * hasIntervalToColumn is true for every constructed instance.
	 */
	private int indexValueColumn;
	private int indexIntervalFromColumn;
	private int indexIntervalToColumn;
	private boolean hasIntervalFromColumn;
	private boolean hasIntervalToColumn;
	
	/**
	 * The minimum coverage, in slots, that a slot needs in modes 2 and 3 to keep its value.
	 */
	private static final double DEFAULT_COVERAGE_TRUST_THRESHOLD = 0.1;
	private double coverageTrustThreshold = DEFAULT_COVERAGE_TRUST_THRESHOLD;
			
	public PWHDataAggregator(java.sql.ResultSet pwhData) 
	{
		// This delegates with the 60-minute default step. The end time stays null and becomes the
		// current full hour at the first aggregation.
		this(pwhData, DEFAULT_OUTPUT_STEP_SIZE_IN_MINUTES);
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE, 
													"PWHDataAggregator: invoked PWHDataAggregator( ResultSet pwhData )");
		}
	}

	public PWHDataAggregator(java.sql.ResultSet pwhData, int stepSizeInMinutes, Timestamp end_of_output_data)
	{
		/* 
		 * parameters: the ResultSet with the PWH data
		 * 				 int indicates which time span shall be represented in one column of the output
		 * 				 ( i.e. for 1 means each column shall represent the data of one minute, 
		 * 				 consequently for 60 one hour etc.)
		 * 				 Timestamp which indicates the end of the normalized data time interval
		 * return value:	 none
		 * 
		 * desc: creates a normalizer which uses the passed parameters to aggregate or split the values of the passed
		 * 		   ResultSet (to account for e.g. changing step sizes or time shifts)
		 * 
		 */
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE, 
													"PWHDataAggregator: invoked (" + " ResultSet pwhData,  int stepSizeInMinutes, java.sql.Timestamp end_of_output_data )");
			TraceRouter.println(TraceRouter.HOSTCONN,
					TraceRouter.COMPLETE, 
					"PWHDataAggregator: stepsize = " + " " + stepSizeInMinutes);
			TraceRouter.println(TraceRouter.HOSTCONN,
					TraceRouter.COMPLETE, 
					"PWHDataAggregator: end_of_output_data = " + end_of_output_data);
		}
		
		this.pwhData = pwhData;
		this.stepSizeInMinutes = stepSizeInMinutes;
		this.end_of_output_data = end_of_output_data;
		
		// the following statement will throw an IllegalStateException if the passed ResultSet should turn out 
		// to be not compatible
		verifyResultSet();
		
		// This runs after verification, because initializeColumnIndexes relies on the column
		// layout already checked.
		initialize();
	}

	public PWHDataAggregator(java.sql.ResultSet pwhData, Timestamp end_of_output_data)
	{
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE, 
													"PWHDataAggregator: invoked (" + " ResultSet pwhData, java.sql.Timestamp end_of_output_data )");
			TraceRouter.println(TraceRouter.HOSTCONN,
					TraceRouter.COMPLETE, 
					"PWHDataAggregator: end_of_output_data = " + end_of_output_data);
		}
		
		// This constructor keeps the default 60-minute step.
		this.pwhData = pwhData;
		this.end_of_output_data = end_of_output_data;
		
		// the following statement will throw an IllegalStateException if the passed ResultSet should turn out 
		// to be not compatible
		verifyResultSet();
		
		initialize();
	}
	
	public PWHDataAggregator(java.sql.ResultSet pwhData, int stepSizeInMinutes)
	{
		/* 
		 * parameters: the ResultSet with the PWH data
		 * 				 int indicates which time span shall be represented in one column of the output
		 * 				 ( i.e. for 1 means each column shall represent the data of one minute, 
		 * 				 consequently for 60 one hour etc.)
		 * return value:	 none
		 * 
		 * desc: creates a normalizer which uses the passed parameters to aggregate or split the values of the passed
		 * 		   ResultSet (to account for e.g. changing step sizes or time shifts)
		 * 
		 */
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE, 
													"PWHDataAggregator: invoked " +
													"(" + " ResultSet pwhData, " +
													" int stepSizeInMinutes, " +
													"java.sql.Timestamp end_of_output_data )");
			
			TraceRouter.println(TraceRouter.HOSTCONN,
					TraceRouter.COMPLETE, 
					"PWHDataAggregator: stepsize = " + " " + stepSizeInMinutes);
		}
		
		this.pwhData = pwhData;
		this.stepSizeInMinutes = stepSizeInMinutes;
		
		// the following statement will throw an IllegalStateException if the passed ResultSet should turn out 
		// to be not compatible
		verifyResultSet();
		
		initialize();
	}

	// these methods may be called to modify the constructor defaults (stepsize 60 minutes / time span 365 days)
	// defaults can be restored using
	// setStepSize( 60 );
	// setOutputTimespanInYears( 1 );
	
	public void setOutputTimespanInMinutes( int timeSpanInMinutes )
	{
		// This takes effect at the next aggregation, when initOutputLength divides it by the step
		// size.
		this.timeSpanInMinutes = timeSpanInMinutes;
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setOutputTimespanInMinutes: " + "new stepsize in minutes = " + " " + this.timeSpanInMinutes);
		}
	}

	public void setOutputTimespanInHours( int timeSpanInHours )
	{
		this.timeSpanInMinutes = timeSpanInHours * 60;
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setOutputTimespanInHours: " + "new output time span in minutes = " + " " + this.timeSpanInMinutes);
		}
	}

	public void setOutputTimespanInDays( int timeSpanInDays )
	{
		this.timeSpanInMinutes = timeSpanInDays * 24 * 60;

		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setOutputTimespanInDays: " + "new output time span in minutes = " + " " + this.timeSpanInMinutes);
		}
	}
	
	public void setOutputTimespanInWeeks( int timeSpanInWeeks )
	{
		this.timeSpanInMinutes = timeSpanInWeeks * 7 * 24 * 60;
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setOutputTimespanInWeeks: " + "new output time span in minutes = " + " " + this.timeSpanInMinutes);
		}
	}


	public void setOutputTimespanInMonths( int timeSpanInMonths )
	{
		// we assume here, that 1 month -> 31 days as worst ever case
		this.timeSpanInMinutes = timeSpanInMonths * 31 * 24 * 60;	
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setOutputTimespanInMonths: " + "new output time span in minutes = " + " " + this.timeSpanInMinutes);
		}
	}
	
	
	public void setOutputTimespanInYears( int timeSpanInYears )
	{
		// we assume here, that 1 year -> 365 days
		this.timeSpanInMinutes = timeSpanInYears * 365 * 24 * 60;	
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setOutputTimespanInYears: " + "new output time span in minutes = " + " " + this.timeSpanInMinutes);
		}
	}
	
	
	public void setStepSize( int stepSizeInMinutes )
	{
		// The step also drives getOutputIndex and the one-step interval assumed without
		// INTERVAL_FROM. The length is recomputed only at the next aggregation.
		this.stepSizeInMinutes = stepSizeInMinutes;
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setStepSize: " + "new step size in minutes = " + " " + this.stepSizeInMinutes);
		}
	}
	
	
	public void setCoverageTrustThreshold(double coverageTrustThreshold)
	{
		// A value of 0 keeps every slot that received data. Values above 1 demand more than one
		// slot's worth of source time.
		this.coverageTrustThreshold = coverageTrustThreshold;
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setCoverageTrustThreshold: " + "new coverageTrustThreshold = " + " " + this.coverageTrustThreshold);
		}
		
	}
	
	
	private void initOutputLength() 
	{
		// the length is recalculated if one of the settings differs from the defaults, otherwise the default length is used
		if (stepSizeInMinutes != DEFAULT_OUTPUT_STEP_SIZE_IN_MINUTES ||
			timeSpanInMinutes != DEFAULT_OUTPUT_TIME_SPAN_IN_MINUTES )
		{
			
			// Integer division drops any remainder. One week (10080 minutes) at a 60-minute step
			// gives 168 slots, and 100 minutes at 60 gives 1. A step of 0 throws
			// ArithmeticException.
			length = timeSpanInMinutes / stepSizeInMinutes;
		}
		else
		{
			length = DEFAULT_OUTPUT_LENGTH;
		}
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initOutputLength: " + "new length = " + " " + length);
		}
		
		
	}
	
	
	private void initOutputEnd()
	{
		if (end_of_output_data == null)
		{
			// no end time point was set, therefore set end_of_output data to current time
			long current_millis = (new java.util.Date()).getTime();
			// Once set here, the end stays fixed. Later aggregations reuse this hour rather than
			// the time they run, unless resetEndTimePoint is called.
			end_of_output_data = new Timestamp(current_millis);
		}
		
		// truncateToFullHour changes the Timestamp in place. A Timestamp passed to the constructor
		// or to setEndTimePoint(Timestamp) is therefore altered in the caller's object too. For
		// example, 14:37:12.5 becomes 14:00:00.0, whatever the step size.
		end_of_output_data = truncateToFullHour(end_of_output_data);

		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initOutputEnd: " + "new end_of_output_data = " + " " + end_of_output_data);
		}
	}

	public void setEndTimePoint(Timestamp endTimePoint)
	{
		/* 
		 * desc: 
		 * sets the end of output time stamp for this aggregator; note that this can be used after
		 * instantiation instead of setting an end time point via constructor
		 * (!) the time point is truncated to full hour only when aggregating (!)
		 * 
		 */
		
		end_of_output_data = endTimePoint;

		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setEndTimePoint: " + "new end_of_output_data = " + " " + end_of_output_data);
		}
	}


	public void setEndTimePoint(Date endTimePoint)
	{
		/* 
		 * desc: 
		 * sets the end of output time stamp for this aggregator; note that this can be used after
		 * instantiation instead of setting an end time point via constructor; null is ignored
		 * (!) the time point is truncated to full hour only when aggregating (!)
		 * 
		 */
		
		if (endTimePoint != null)
		{
			long millis = endTimePoint.getTime();
			end_of_output_data = new Timestamp(millis);
		}

		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setEndTimePoint: " + "new end_of_output_data = " + " " + end_of_output_data);
		}
	}
	
	public void setEndTimePoint(long endTimePointAsTics)
	{
		/* 
		 * desc: 
		 * sets the end of output time stamp for this aggregator; note that this can be used after
		 * instantiation instead of setting an end time point via constructor
		 * (!) the time point is truncated to full hour only when aggregating (!)
		 * 
		 */
		
		end_of_output_data = new Timestamp(endTimePointAsTics);
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setEndTimePoint: " + "new end_of_output_data = " + " " + end_of_output_data);
		}
	}
	
	public void resetEndTimePoint()
	{
		/* 
		 * desc: 
		 * sets the end of output time stamp for this aggregator to null, so that the current time 
		 * will be used on the next aggregation
		 * 
		 */
		
		end_of_output_data = null;
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.resetEndTimePoint: " + "resetting end time point to null");
		}
	}
	
	
	private void initOutputStart()
	{
		// note that end_of_output_data is supposed to be initialized properly before this method is called
		if (end_of_output_data == null)
		{
			initOutputEnd();
		}
		
		// start_of_output_data = end_of_output_data - length * stepSizeInMinutes
		// note last value must be translated from minutes to milliseconds by a factor of 1000 * 60
		start_of_output_data_as_long = end_of_output_data.getTime() - (long) stepSizeInMinutes * length * 60L * 1000L;
		
		start_of_output_data = new Timestamp(start_of_output_data_as_long);
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initOutputStart: " + "start_of_output_data_as_long = " + start_of_output_data_as_long);
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initOutputStart: " + "start_of_output_data = " + start_of_output_data);
		}
		
	}
	
	
	private void initOutputArray()
	{
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initOutputArray");
		}
        
		// lets create a new array of appropriate size
		
		
		if (outputArray == null) 
		{
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initOutputArray, outputArray was null");
			}
			
	        // The array is reused across aggregations while the length is unchanged, so an array
	        // returned by getAggregatedValues is overwritten by the next aggregation.
	        outputArray = new double[length];
	        
	        // the coverage-aware modes (sum and average) need a coverage array
	        if (mode == MODE_SUM
	        	|| mode == MODE_AVERAGE )
	        {
                outputCoverage = new double[length];
	        }
		}
		else
		{
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initOutputArray, outputArray was not null");
			}
			
			// normally just the reset of the elements should do it, but if length did actually change for 
			// some reason we have to provide a new (possibly larger or smaller) instance
			
			if (outputArray.length != length)
			{
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
				{
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initOutputArray, length did change");
				}
				
				outputArray = new double[length];
		        
		        if (mode == MODE_SUM
		        	|| mode == MODE_AVERAGE )
		        {
	                outputCoverage = new double[length];
		        }
			}
		}
		
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initOutputArray, length = " + length);
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initOutputArray, setting array elements to Double.NaN");
		}
		
		// using NaN ensures that out of range values will be identified as such without explicitly 
		// resetting the array and our PerformanceQuery classes can decide which value to use for undefined values
        for (int i=0; i < length; i++) 
        {
            outputArray[i] = Double.NaN;
        }
        
        if (mode == MODE_SUM
            	|| mode == MODE_AVERAGE )
        {
  			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initOutputArray, setting coverage elements to 0.0");
			}
			
			if (outputCoverage == null || outputCoverage.length != length)
			{
				outputCoverage = new double[length];
			}
			
            for (int i=0; i < length; i++) 
            {
                // Coverage starts at 0 so the sum and average modes can accumulate into it.
                outputCoverage[i] = 0;
            }
        }
		
		
	}
	
	private void setMode( int mode )
	{
		this.mode = mode;
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setMode, setting mode to " + mode);
		}
	}
	
	public int getStepSizeInMinutes()
	{
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.getStepSizeInMinutes, stepSizeInMinutes = " + " " + stepSizeInMinutes);
		}
		
		return stepSizeInMinutes;
	}
	
	private void verifyResultSet()
	{
		// the passed result set for input must have two or three columns: INTERVAL_FROM (optional), INTERVAL_TO (mandatory) and VALUE (mandatory)
		// an incompatible result set results in an IllegalStateException

		if (pwhData == null)
		{
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.verifyResultSet, pwhData==null not allowed ");
			}
			
			throw new IllegalStateException( "result set must not be null" );
		}
		
		// there must be at least two columns and no more than three columns
		ResultSetMetaData rsmd = null;
		try 
		{
			rsmd = pwhData.getMetaData();
		} catch (Exception e) 
		{
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.verifyResultSet "+ e);
			}
			
			throw new IllegalStateException(e.getMessage());
		}
		
		try 
		{
			if ( rsmd.getColumnCount() < 2 )
			{
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
				{
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.verifyResultSet, less than two columns not allowed ");
				}
				throw new IllegalStateException( "result set must have at least two columns" );
			}
		} catch (SQLException e1) 
		{
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.verifyResultSet "+ e1 );
			}
			
			throw new IllegalStateException(e1.getMessage());
		}
		
		
		
		try 
		{
			if (  rsmd.getColumnCount() > 3 )
			{
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
				{
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.verifyResultSet, more than three columns not allowed ");
				}
				
				throw new IllegalStateException( "result set must not have more than three columns" );
			}
		} catch (SQLException e2) 
		{
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.verifyResultSet "+ e2);
			}
			
			throw new IllegalStateException(e2.getMessage());
		}
		
		// INTERVAL_TO is mandatory; INTERVAL_FROM is mandatory only for three columns
		try 
		{
			String firstColumnName = rsmd.getColumnName(1);
			String secondColumnName = rsmd.getColumnName(2);
			String thirdColumnName = null;
			
			if (rsmd.getColumnCount() == 3)
			{
				thirdColumnName = rsmd.getColumnName(3);
			
				// Column names must match exactly here; case is significant.
				if ( !(INTERVAL_FROM.equals(firstColumnName) ||
					   INTERVAL_FROM.equals(secondColumnName) ||
					   INTERVAL_FROM.equals(thirdColumnName) ) )
										
				{
					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
					{
						TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.verifyResultSet, result set with three columns" +
												" must contain INTERVAL_FROM column but doesn't");
					}
					
					throw new IllegalStateException( "result set with three columns" +
											" must contain INTERVAL_FROM column" );	
				}
			}
			
			// With two columns thirdColumnName is null and equals(null) is false, so only the
			// first two names count.
			if ( !(INTERVAL_TO.equals(firstColumnName) ||
					INTERVAL_TO.equals(secondColumnName) ||
					INTERVAL_TO.equals(thirdColumnName)) )
					{
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
							{
								TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.verifyResultSet, result set" +
														" must contain INTERVAL_TO column but doesn't");
				
							}
							throw new IllegalStateException("result set" +
														" must contain INTERVAL_TO column");	
					}
				
		} catch (SQLException e) 
		{
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.verifyResultSet "+ e);
			}
			
			throw new IllegalStateException(e.getMessage());
		}
		
	}
	
	
	// this method will initialize all instance column index fields
	private void initializeColumnIndexes()
	{
		ResultSetMetaData rsmd = null;
		
		try 
		{
			rsmd = pwhData.getMetaData();
		} catch (Exception e) 
		{
			throw new IllegalStateException(e.getMessage());
		}
		
		try 
		{
			String firstColumnName = rsmd.getColumnName(1);
			String secondColumnName = rsmd.getColumnName(2);
			String thirdColumnName = null;
				
			if (rsmd.getColumnCount() == 3)
			{
				thirdColumnName = rsmd.getColumnName(3);
			}
				
			boolean firstColumnOccupied = false;
			boolean secondColumnOccupied = false;
			
			// note that only one if branch per column is taken as restrictions are checked before calling this method 
			if ( INTERVAL_FROM.equalsIgnoreCase(firstColumnName) )
			{
				indexIntervalFromColumn = 1;
				hasIntervalFromColumn = true;
				
				firstColumnOccupied = true;
			}
			else if ( INTERVAL_FROM.equalsIgnoreCase(secondColumnName) )
			{
				indexIntervalFromColumn = 2;
				hasIntervalFromColumn = true;
				
				secondColumnOccupied = true;
			}
			else if ( INTERVAL_FROM.equalsIgnoreCase(thirdColumnName) )
			{
				indexIntervalFromColumn = 3;
				hasIntervalFromColumn = true;
			}
			
			if ( INTERVAL_TO.equalsIgnoreCase(firstColumnName) )
			{
				indexIntervalToColumn = 1;
				hasIntervalToColumn = true;
				
				firstColumnOccupied = true;
			}
			else if ( INTERVAL_TO.equalsIgnoreCase(secondColumnName) )
			{
				indexIntervalToColumn = 2;
				hasIntervalToColumn = true;
				
				secondColumnOccupied = true;
			}
			else if ( INTERVAL_TO.equalsIgnoreCase(thirdColumnName) )
			{
				indexIntervalToColumn = 3;
				hasIntervalToColumn = true;
			}
			
			// the VALUE column is the first column which is free after checking for INTERVAL_FROM and INTERVAL_TO
			
			if (  !firstColumnOccupied ){
				// With (INTERVAL_TO, VALUE) the value column is 2; with (VALUE, INTERVAL_FROM,
				// INTERVAL_TO) it is 1. The third column needs no occupied flag: falling through
				// to 3 happens when columns 1 and 2 both hold interval columns.
				indexValueColumn = 1;
			}else{
				if ( !secondColumnOccupied ){
					indexValueColumn = 2;
				}
				else{
					indexValueColumn = 3;
				}
			}
				
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) {
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initializeColumnIndexes, " +
																					"column index " + INTERVAL_FROM + ": " + " " + indexIntervalFromColumn );
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initializeColumnIndexes, "+
																			"column index " + INTERVAL_TO + ":    " + indexIntervalToColumn );
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initializeColumnIndexes, "+
																			"column index VALUE:          " + indexValueColumn );
			}

		} catch (SQLException e) 
		{
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) {
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.initializeColumnIndexes " + e);
				}
			
				throw new IllegalStateException( e.getMessage());
		}
		
	}

	
	private void initialize()
	{
		if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
		{
			TraceRouter.println(TraceRouter.HOSTCONN, 
																			TraceRouter.COMPLETE, 
																			"PWHDataAggregator.initialize");
		}
		
		// initialize column indexes for work which might be done afterwards on result set
		initializeColumnIndexes();
	}

		public void aggregate(MetaInfoContainer.Entry entry)
		{
			/* 
			 * parameters:	entry containing meta info required for a certain PerformanceQuery 
			 * return value: none
			 * 
			 * desc: this method aggregates all data slots from this class's result set to match the required number
			 * 		   of target slots depending on the element type of the entry; a null entry is ignored
			 * 
			 */
			
			if (entry == null){
				// A null entry returns without touching the previous results or the aggregated
				// flag.
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
				{
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.aggregate, entry==null true");
				}
				
				return;
			}
			
			this.entry = entry;	// this way the "business logic" can access all required meta data
			aggregateByElementType( entry.getElementType() );
		}
	
		public void aggregateByElementType( int elementType )
		{
			/* 
			 * parameters:	element type constant
			 * return value: none
			 * 
			 * desc: this method aggregates all data slots from this class's result set to match the required number
			 * 		   of target slots, which was either initialized in the constructor or by setting step size in minutes
			 * 		   and the time span to be normalized for and depending on the element type
			 * 
			 */	
				
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.aggregateByElementType");
			}
			
			int mode = convertElementTypeToAggregateMode( elementType );
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.aggregateByElementType, " + "mode = " + mode);
			} 
			
			// An unknown type throws before aggregateByMode runs, so the aggregated flag and the
			// previous results stay as they were.
			if (mode == NOT_A_MODE){
				throw new IllegalStateException("unknown element type: " + elementType);
			}
			
			aggregateByMode(mode);
			
		}

		public void aggregateByMode(int mode )
		{
			/* 
			 * parameters:	mode which indicates the aggregation mode:
			 * 				0 = take minimum value
			 * 				1 = take maximum value
			 * 				2 = coverage-aware sum
			 * 				3 = coverage-aware average
			 * 				4 = take latest value
			 * return value: none
			 * 
			 * desc: this method aggregates all data slots from this class's result set to match the required number
			 * 		   of target slots, which was either initialized in the constructor or by setting step size in minutes
			 * 		   and the time span to be normalized for
			 * 
			 */	
				
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.aggregateByMode, mode = " + mode);
			}
			
			// The flag is cleared first, so a failure below leaves the getters refusing to return
			// partial results. It is set again only after aggregate() returns.
			setAggregated( false );
			
			// prevent values outside the scope of defined modes
			if (mode < MINIMUM_MODE || mode > MAXIMUM_MODE){
				throw new IllegalStateException("mode out of scope: " + mode);
			}
			
			// The mode must be stored before aggregate(), because initOutputArray uses it to
			// decide whether a coverage array is needed.
			setMode(mode);
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.aggregateByMode, before calling aggregate()");
			}
				
			aggregate();
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.aggregateByMode, after calling aggregate()");
			}
			
			setAggregated ( true );
		}
	
		private boolean isAggregated()
		{
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.isAggregated, aggregated = " + aggregated);
			}
			
			return aggregated;
		}
		
		private void setAggregated(boolean aggregated)
		{
			this.aggregated = aggregated;
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.setAggregated, aggregated = " 
																		+ aggregated);
			}
		}
		
		
		private int  convertElementTypeToAggregateMode( int elementType )
		{
			/* 
			 * parameters: element type of the considered counter
			 * return value: one of the calculation modes (see aggregateByMode) or NOT_A_MODE
			 * 				 if an incompatible element type was passed
			 * 
			 * desc: 	determines and returns the calculation mode depending on the passed element type;
			 * 			for ELEMENT_TYPE_GAUGE and ELEMENT_TYPE_TIME the table name of the entry decides
			 * 
			 */
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.convertElementTypeToAggregateMode, elementType = " + elementType );
			}
			
			if (elementType == MetaInfoContainer.Entry.ELEMENT_TYPE_DBM_CFG
				|| elementType == MetaInfoContainer.Entry.ELEMENT_TYPE_DB_CFG){
				return MODE_LATEST;
			}
			
			if (elementType == MetaInfoContainer.Entry.ELEMENT_TYPE_WATERMARK_LOW){
				return MODE_MIN;
			}
			
			if (elementType == MetaInfoContainer.Entry.ELEMENT_TYPE_WATERMARK_HIGH){
				return MODE_MAX;
			}
			
			if (elementType == MetaInfoContainer.Entry.ELEMENT_TYPE_COUNTER){
				return MODE_SUM;
			}
			
			if (elementType == MetaInfoContainer.Entry.ELEMENT_TYPE_GAUGE
				|| elementType == MetaInfoContainer.Entry.ELEMENT_TYPE_TIME){    
				
				// configuration tables are reported by their latest value, everything else by coverage-aware average
				String tableName = entry.getTableName();
		
				if (tableName.equalsIgnoreCase("DBCFG")
					|| tableName.equalsIgnoreCase("DBMCFG")
					|| tableName.equalsIgnoreCase("OSCFG") ){
					
					return MODE_LATEST;
				}
				
				return MODE_AVERAGE;
			}
			
			// at this point we have an impossible element type
			return NOT_A_MODE;
			
			
		}
		
		
		private Timestamp truncateToFullHour( Timestamp timestamp )
		{
			// sets minutes, seconds and nanos of the passed instance to zero
			if (timestamp != null)
			{
				// These deprecated Date setters interpret the time in the JVM's default time zone.
				timestamp.setMinutes( 0 );
				timestamp.setSeconds( 0 );
				
				// we have to take care of the additional fractional seconds as well
				timestamp.setNanos( 0 );
			}

			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.truncateToFullHour, " + "timestamp = " + timestamp);
			}
			
			return timestamp;
		}
		
		
		private void aggregate()
		{
			/* 
			 * parameters:	none
			 * return value: none
			 * 
			 * desc: this method aggregates all data slots from this class's result set to match the required number
			 * 		   of target slots according to the current mode
			 * 
			 */
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.aggregate");
			}
			
			// Every aggregation first resets the output to NaN. The rows are then read with a
			// forward-only cursor, so one aggregation consumes the result set. A second
			// aggregation on the same instance sees no rows unless the result set has been
			// repositioned.
			adaptToSettings();

			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.aggregate, adapted to settings");
			}
			
			if (mode == MODE_LATEST)
			{
				aggregateLatest();
			}
			else if (mode == MODE_MIN || mode == MODE_MAX){
				aggregateMinimumMaximum();
			}
			else if (mode == MODE_SUM)
			{
				aggregateSum();
			}
			else if (mode == MODE_AVERAGE)
			{
				aggregateAverage();
			}
				
		}

		public long getOldestTimestamp( )
		{
			/* 
			 * parameters: none
			 * return value: the timestamp of the oldest data which is required for calculation
			 * 
			 * desc: this method determines the start of the output interval from the current settings
			 * 
			 */	
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.getOldestTimestamp");
			}
			
			// start is determined by the settings and we have to update it if they were changed
			initOutputLength();
			initOutputEnd();
			initOutputStart();
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.getOldestTimestamp, start_of_output_data = " + start_of_output_data);
			}
			
			// This uses the current end and length. If no end is set yet, it is fixed here to the
			// current full hour and reused by the next aggregation.
			return start_of_output_data.getTime();
		}
		
		public double[] getAggregatedValues()
		{
			/* 
			 * parameters: none
			 * return value: the array of aggregated values 
			 * 
			 * desc: getter method for the normalized values 
			 * 
			 */	
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.getAggregatedValues");
			}
			
			if (! isAggregated() )
			{
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
				{
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.getAggregatedValues, !isAggregated true");
				}
				
				throw new IllegalStateException("normalized values may only be received after normalization was " +
												"invoked");
			}
			
			// The internal array is returned, not a copy. NaN marks slots without data or below
			// the coverage threshold.
			return outputArray;
		}
		
		public double getAggregatedValue( int index )
		{
			/* 
			 * parameters: the index of the normalized value to be returned; it must be smaller than
			 * 				 the target array size
			 * return value: the normalized value at given index position 
			 * 
			 * desc: getter method for one normalized value slot; it is exactly the same as getAggregatedValues()[index]
			 * 		   if index is >= 0 and < outputArray.length
			 * 
			 */
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.getAggregatedValue, index = " + index);
			}
			
			if (! isAggregated() )
			{
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
				{
					TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.getAggregatedValue, !isAggregated true");
				}
				
				throw new IllegalStateException("normalized values may only be received after normalization was " +
												"invoked");
			}
			
			if (index < 0){
				throw new IllegalStateException("negative indices are not allowed when accessing the target array");
			}
			
			if (index >= outputArray.length){
				throw new IllegalStateException("index " + index + " is higher than maximal allowed index "  + 
												(getTargetArraySize() - 1));
			}
			
			return outputArray[index];
		}
		
		public int getTargetArraySize()
		{
			/* 
			 * parameters: none
			 * return value: the size of the normalized values array 
			 * 
			 */	
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.getTargetArraySize, outputArray.length = " + outputArray.length);
			}
			
			// outputArray is null until the first aggregation allocates it.
			return outputArray.length;
		}
		
		
		private void adaptToSettings()
		{
			/* 
			 * parameters: none
			 * return value: none
			 * 
			 * desc: method adapts output length, start, end and arrays to the current settings without 
			 * 		   changing the result set
			 * 
			 */
			
			if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) 
			{
				// Order matters here: the start is derived from the end and the length, and the
				// arrays are sized from the length.
				TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "PWHDataAggregator.adaptToSettings");
			}
			
			// lets adapt to output size
			initOutputLength();
			
			// lets adapt to current end time
			initOutputEnd();
			
			// lets adapt to current start time ( depends on end time and size )
			initOutputStart();
			
			// lets adapt the aggregated array(s) to the settings and eventually allocate memory
		    initOutputArray();
			
		}
		
		
		private void aggregateSum()
		{
			/* 
			 * parameters: none
			 * return value: none
			 * 
			 * desc: this method splits the sums of the source intervals to the output slots and normalizes 
			 *       them with the coverage of each slot; slots below the coverage trust threshold become Double.NaN
			 * 
			 */
			
			// at this point the target array must have the correct size and length as already been initialized
			
			Timestamp interval_from = null;
			Timestamp interval_to   = null;
			
			Timestamp lastIntervalTo = null; 
			
			long intervalFromInMs = 0;
			long intervalToInMs   = 0;
			
			double currentValue = Double.NaN;
			double currentValuePerSlot = Double.NaN;
			double fractionOfSlotToSourceInterval = 0;;
			double currentNumberOfSlots = 0;
			
			// next time point in ms of a full slot 
			long endpoint = 0; 
			
			// start time point in ms of the last slot
			long startpoint = 0;
			
			int slotFrom = 0;
			int slotTo   = 0;
			int highestSlot = 0;
			
			int count = 0;
			
			try 
			{
				while (pwhData.next() )
				{
					count++;
					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
														TraceRouter.COMPLETE)) {
						TraceRouter.println(TraceRouter.HOSTCONN, 
																						TraceRouter.COMPLETE, 
																						"PWHDataAggregator.aggregateSum, " +
																						"PWH row number " + count + 
																						 " retrieved.");
					}
					
					// Rows whose value is NULL are skipped below and add no coverage, so their
					// time counts as uncovered.
					if (hasIntervalFromColumn){
						interval_from    = pwhData.getTimestamp(indexIntervalFromColumn);
						intervalFromInMs = interval_from.getTime();
					}else{
						if (lastIntervalTo != null){
							interval_from    = lastIntervalTo;
							intervalFromInMs = interval_from.getTime();
						}
					}
					
					if (hasIntervalToColumn){

						interval_to      = pwhData.getTimestamp(indexIntervalToColumn);
						intervalToInMs   = interval_to.getTime();

						if (! hasIntervalFromColumn)
						{							
							// interval_from must be supplied based on interval_to for index determination
							interval_from    = interval_to;
							// Without INTERVAL_FROM, every row is taken to cover exactly one step
							// ending at INTERVAL_TO. interval_from then carries only the end time,
							// for tracing.
							intervalFromInMs = intervalToInMs - stepSizeInMinutes * 1000 * 60 ;
						}
					}
					
					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE)) {
							TraceRouter.println(TraceRouter.HOSTCONN, 
																											TraceRouter.COMPLETE, 
																											"PWHDataAggregator.aggregateSum, " +
																											"interval from = " + interval_from);
							TraceRouter.println(TraceRouter.HOSTCONN, 
																											TraceRouter.COMPLETE, 
																											"PWHDataAggregator.aggregateSum, " +
																											"interval to   = " + interval_to);
					}
					
					// we use the other passed value column
					if (pwhData.getObject( indexValueColumn ) != null)
					{
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
							TraceRouter.println(TraceRouter.HOSTCONN, 
																											TraceRouter.COMPLETE, 
																											"PWHDataAggregator.aggregateSum, " +
																											"value != null");
							}
						
						{
							
							// slotTo uses the end minus one millisecond. With a 60-minute step, an
							// interval from 60 to 120 minutes after the start therefore maps to
							// slot 1 only, not to slots 1 and 2.
							slotFrom    = getOutputIndex( intervalFromInMs );
							slotTo      = getOutputIndex( intervalToInMs -1 );	// the interval end itself belongs to the next slot
							
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
									TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateSum, " +
																													"slotFrom=" + slotFrom +
																													" slotTo=" +  slotTo);
							}
							
							// completely out of range case -> ignore data
							if (slotFrom >= length || slotTo < 0){
								continue;
							}
							
							// boundary-crossing case -> use only slot intersection
							if (slotFrom < 0){
								slotFrom = 0;
							}
							
							if (slotTo >=length){
								slotTo = length - 1;
							}
							
							// this may happen for very short intervals
							if (slotFrom > slotTo){
								continue;
							}
							
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
																TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateSum, " +
																													"normalized slots" + 
																													", slotFrom=" + slotFrom +
																													" slotTo=" +  slotTo);
							}
							
							// the value on the source interval
							currentValue = pwhData.getDouble( indexValueColumn );
							
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
									TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateSum, " +
																													"currentValue=" +  currentValue);
							}
						
							// 1 means one slot equals source interval, 0.5 means a slot is half the source interval, 2 means source interval covers two slots
							fractionOfSlotToSourceInterval = (double)stepSizeInMinutes * 60 * 1000 / ( intervalToInMs - intervalFromInMs ) ;
							
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
									TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateSum, " +
																													"fractionOfSlotToSourceInterval=" +  
																													fractionOfSlotToSourceInterval);
									
							}
							
							// fraction of value belonging to output slots
							currentValuePerSlot = currentValue * fractionOfSlotToSourceInterval;
							
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
									TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateSum, " +
																													"currentValuePerSlot=" +  currentValuePerSlot);
							}
							// write data into slots 
							for (int slot=slotFrom; slot <= slotTo; slot++)
							{
								// the general case is that an input interval is exactly 1/n th slots long - no matter if n is odd or even
								// however, off alignment cases may exist  where we don't have full slots as 1st and last slot
								
								// check if we have a full case 
								if (slot > slotFrom && slot < slotTo){
										currentNumberOfSlots = 1;
								}
								// the interval lies within one slot
								else if (slot == slotFrom && slot == slotTo ){
										// Here the result is the interval length in slots. A
										// 15-minute interval inside an hourly slot gives 0.25.
										currentNumberOfSlots = 1 / fractionOfSlotToSourceInterval ;
								}
								// fractional handling for outer slots
								else if (slot == slotFrom ){
									// Worked example with the start at 0 and a 60-minute step. An
									// interval from 30 to 150 minutes spans slots 0 to 2. Slot 0
									// gets (60 - 30) / 60 = 0.5, slot 1 gets 1 and slot 2 gets
									// (150 - 120) / 60 = 0.5. Together that is the 2 slots the
									// interval lasts.
									endpoint = start_of_output_data_as_long + (slotFrom + 1) * 60000L * stepSizeInMinutes;
									currentNumberOfSlots = (double)(endpoint - intervalFromInMs) / (stepSizeInMinutes * 60000L) ;
								}
								
								else if (slot == slotTo ){
									startpoint = start_of_output_data_as_long + slotTo * 60000L * stepSizeInMinutes;
									currentNumberOfSlots = (double)(intervalToInMs - startpoint) / (stepSizeInMinutes * 60000L) ;
								}


								
								if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
										TraceRouter.COMPLETE)) {
										TraceRouter.println(TraceRouter.HOSTCONN, 
																														TraceRouter.COMPLETE, 
																														"PWHDataAggregator.aggregateSum, " +
																														"slot=" + slot + " outputArray[slot]=" +  outputArray[slot]);
								}
								
								// write OR, if there is already a value, sum it up
								if (Double.isNaN(outputArray[slot]) ){
									// Each slot receives its covered share of the per-slot value.
									// The coverage added below records how much of the slot that
									// share stands for.
									outputArray[slot] = currentNumberOfSlots * currentValuePerSlot;
									
									// sum it up
								}else{
									outputArray[slot] += currentNumberOfSlots * currentValuePerSlot;
								}
								
								
								// extend the area of good coverage
								outputCoverage[slot] += currentNumberOfSlots;
								
								if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
										TraceRouter.COMPLETE)) {
										TraceRouter.println(TraceRouter.HOSTCONN, 
																														TraceRouter.COMPLETE, 
																														"PWHDataAggregator.aggregateSum, " +
																														"increased output slot coverage to " +  
																														outputCoverage[slot]);
								}
								
								// This tracks the last slot written, so normalization can stop
								// there. highestSlot starts at 0, so slot 0 is always checked.
								if (slot > highestSlot){
									highestSlot = slot;
								}
							}
							
						}
						
					}
					
					lastIntervalTo = interval_to;

				}
				
				// normalize the sums with the calculated coverages
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
						TraceRouter.COMPLETE)) {
						TraceRouter.println(TraceRouter.HOSTCONN, 
																										TraceRouter.COMPLETE, 
																										"PWHDataAggregator.aggregateSum, " +
																										"starting normalization" );
						TraceRouter.println(TraceRouter.HOSTCONN, 
								TraceRouter.COMPLETE, 
								"PWHDataAggregator.aggregateSum, " +
								"coverageTrustThreshold=" + coverageTrustThreshold);
												
				}
				
				// Dividing by the coverage scales each sum up to a full slot. Two 15-minute rows
				// of 10 in one hourly slot add up to 10 + 10 = 20 with coverage 0.5, which gives
				// 40. Slots above highestSlot were never written and stay NaN.
				for (int i=0; i <= highestSlot; i++){
					
					// Coverage is measured in slots. At a 60-minute step, the default 0.1 drops
					// any slot backed by less than 6 minutes of source data.
					if (outputCoverage[i] < coverageTrustThreshold){
						
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
								TraceRouter.println(TraceRouter.HOSTCONN, 
								TraceRouter.COMPLETE, 
								"PWHDataAggregator.aggregateSum, " +
								"i=" + i + " outputCoverage[i]=" + outputCoverage[i] + 
								" is below threshold, therefore setting result to Double.NaN for that slot.");
														
						}
						outputArray[i] = Double.NaN;
					}
					else if (outputCoverage[i] != 1){
						
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
								TraceRouter.println(TraceRouter.HOSTCONN, 
								TraceRouter.COMPLETE, 
								"PWHDataAggregator.aggregateSum, " +
								"i=" + i + " outputCoverage[i]=" + outputCoverage[i] +
								" Value BEFORE normalization: " + outputArray[i]);
														
						}
						
						outputArray[i] *= 1 / outputCoverage[i];
						
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
								TraceRouter.println(TraceRouter.HOSTCONN, 
								TraceRouter.COMPLETE, 
								"PWHDataAggregator.aggregateSum, " +
								"i=" + i + " outputCoverage[i]=" + outputCoverage[i] +
								" Value AFTER normalization: " + outputArray[i]);
														
						}
					}
				}	
				
			} catch (SQLException e) 
			{
						
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE)) {
					TraceRouter.println(TraceRouter.HOSTCONN, 
																					TraceRouter.COMPLETE, 
																					"PWHDataAggregator.aggregateSum, " +
																					e);
				}
				throw new IllegalStateException( e.getMessage() );
			}
			
		}
		
		private void aggregateAverage()
		{
			/* 
			 * parameters: none
			 * return value: none
			 * 
			 * desc: this method aggregates all data slots by respecting their coverage of the given time interval;
			 *       slots below the coverage trust threshold become Double.NaN
			 * 
			 */
			
			// at this point the target array must have the correct size and length as already been initialized
			
			Timestamp interval_from = null;
			Timestamp interval_to   = null;
			
			Timestamp lastIntervalTo = null; 
			
			long intervalFromInMs = 0;
			long intervalToInMs   = 0;
			
			double currentValue = Double.NaN;
			double fractionOfSlotToSourceInterval = 0;;
			double currentNumberOfSlots = 0;
			
			// next time point in ms of a full slot 
			long endpoint = 0; 
			
			// start time point in ms of the last slot
			long startpoint = 0;
			
			int slotFrom = 0;
			int slotTo   = 0;
			int highestSlot = 0;
			
			int count = 0;
			
			try 
			{
				while (pwhData.next() )
				{
					count++;
					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
														TraceRouter.COMPLETE)) {
						TraceRouter.println(TraceRouter.HOSTCONN, 
																						TraceRouter.COMPLETE, 
																						"PWHDataAggregator.aggregateAverage, " +
																						"PWH row number " + count + 
																						 " retrieved.");
					}
					
					if (hasIntervalFromColumn){
						interval_from    = pwhData.getTimestamp(indexIntervalFromColumn);
						intervalFromInMs = interval_from.getTime();
					}else{
						if (lastIntervalTo != null){
							interval_from    = lastIntervalTo;
							intervalFromInMs = interval_from.getTime();
						}
					}
					
					if (hasIntervalToColumn){

						interval_to      = pwhData.getTimestamp(indexIntervalToColumn);
						intervalToInMs   = interval_to.getTime();

						if (! hasIntervalFromColumn)
						{							
							// interval_from must be supplied based on interval_to for index determination
							interval_from    = interval_to;
							// This uses the same one-step assumption as aggregateSum.
							intervalFromInMs = intervalToInMs - stepSizeInMinutes * 1000 * 60 ;
						}
					}
					
					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE)) {
							TraceRouter.println(TraceRouter.HOSTCONN, 
																											TraceRouter.COMPLETE, 
																											"PWHDataAggregator.aggregateAverage, " +
																											"interval from = " + interval_from);
							TraceRouter.println(TraceRouter.HOSTCONN, 
																											TraceRouter.COMPLETE, 
																											"PWHDataAggregator.aggregateAverage, " +
																											"interval to   = " + interval_to);
					}
					
					// we use the other passed value column
					if (pwhData.getObject( indexValueColumn ) != null)
					{
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
							TraceRouter.println(TraceRouter.HOSTCONN, 
																											TraceRouter.COMPLETE, 
																											"PWHDataAggregator.aggregateAverage, " +
																											"value != null");
							}
						
						{
							
							// Slot mapping, clipping and partial-slot shares follow the same rules
							// as in aggregateSum.
							slotFrom    = getOutputIndex( intervalFromInMs );
							slotTo      = getOutputIndex( intervalToInMs -1 );	// the interval end itself belongs to the next slot
							
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
									TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateAverage, " +
																													"slotFrom=" + slotFrom +
																													" slotTo=" +  slotTo);
							}
							
							// completely out of range case -> ignore data
							if (slotFrom >= length || slotTo < 0){
								continue;
							}
							
							// boundary-crossing case -> use only slot intersection
							if (slotFrom < 0){
								slotFrom = 0;
							}
							
							if (slotTo >=length){
								slotTo = length - 1;
							}
							
							// this may happen for very short intervals
							if (slotFrom > slotTo){
								continue;
							}
							
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
																TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateAverage, " +
																													"normalized slots" + 
																													", slotFrom=" + slotFrom +
																													" slotTo=" +  slotTo);
							}
							
							
							currentValue = pwhData.getDouble( indexValueColumn );
							
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
									TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateAverage, " +
																													"currentValue=" +  currentValue);
							}
						
							// 1 means one slot equals source interval, 0.5 means a slot is half the source interval, 2 means source interval covers two slots
							fractionOfSlotToSourceInterval = (double)stepSizeInMinutes * 60 * 1000 / ( intervalToInMs - intervalFromInMs ) ;
							
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
									TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateAverage, " +
																													"fractionOfSlotToSourceInterval=" +  
																													fractionOfSlotToSourceInterval);
									
							}
							
						
							// write data into slots 
							for (int slot=slotFrom; slot <= slotTo; slot++)
							{
							
								
								// the general case is that an input interval is exactly 1/n th slots long - no matter if n is odd or even
								// however, off alignment cases may exist  where we don't have full slots as 1st and last slot
								
								// check if we have a full case 
								if (slot > slotFrom && slot < slotTo){
										currentNumberOfSlots = 1;
								}
								// the interval lies within one slot
								else if (slot == slotFrom && slot == slotTo ){
										currentNumberOfSlots = 1 / fractionOfSlotToSourceInterval ;
								}
								// fractional handling for outer slots
								else if (slot == slotFrom ){
									endpoint = start_of_output_data_as_long + (slotFrom + 1) * 60000L * stepSizeInMinutes;
									currentNumberOfSlots = (double)(endpoint - intervalFromInMs) / (stepSizeInMinutes * 60000L) ;
								}
								
								else if (slot == slotTo ){
									startpoint = start_of_output_data_as_long + slotTo * 60000L * stepSizeInMinutes;
									currentNumberOfSlots = (double)(intervalToInMs - startpoint) / (stepSizeInMinutes * 60000L) ;
								}


								
								if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
										TraceRouter.COMPLETE)) {
										TraceRouter.println(TraceRouter.HOSTCONN, 
																														TraceRouter.COMPLETE, 
																														"PWHDataAggregator.aggregateAverage, " +
																														"slot=" + slot + " outputArray[slot]=" +  outputArray[slot]);
								}
								
								// write OR, if there is already a value, sum it up
								if (Double.isNaN(outputArray[slot]) ){
									// Each value is weighted by the part of the slot it covers.
									// After the division by coverage below, each slot holds a
									// time-weighted mean.
									outputArray[slot] = currentNumberOfSlots * currentValue;
									
									// sum it up
								}else{
									outputArray[slot] += currentNumberOfSlots * currentValue;
								}
								
								
								// extend the area of good coverage
								outputCoverage[slot] += currentNumberOfSlots;
								
								if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
										TraceRouter.COMPLETE)) {
										TraceRouter.println(TraceRouter.HOSTCONN, 
																														TraceRouter.COMPLETE, 
																														"PWHDataAggregator.aggregateAverage, " +
																														"increased output slot coverage to " +  
																														outputCoverage[slot]);
								}
								
								if (slot > highestSlot){
									highestSlot = slot;
								}
							}
							
						}
						
					}

				}
				
				// normalize the averages with the calculated coverages
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
						TraceRouter.COMPLETE)) {
						TraceRouter.println(TraceRouter.HOSTCONN, 
																										TraceRouter.COMPLETE, 
																										"PWHDataAggregator.aggregateAverage, " +
																										"starting normalization" );
						TraceRouter.println(TraceRouter.HOSTCONN, 
								TraceRouter.COMPLETE, 
								"PWHDataAggregator.aggregateAverage, " +
								"coverageTrustThreshold=" + coverageTrustThreshold);
												
				}
				
				
				
				// Two 15-minute rows of 10 and 30 in one hourly slot give 0.25 * 10 + 0.25 * 30 =
				// 10 with coverage 0.5, so the slot becomes 20.
				for (int i=0; i <= highestSlot; i++){
					
					if (outputCoverage[i] < coverageTrustThreshold){
						
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
								TraceRouter.println(TraceRouter.HOSTCONN, 
								TraceRouter.COMPLETE, 
								"PWHDataAggregator.aggregateAverage, " +
								"i=" + i + " outputCoverage[i]=" + outputCoverage[i] + 
								" is below threshold, therefore setting result to Double.NaN for that slot.");
														
						}
						
						outputArray[i] = Double.NaN;
					}
					else if (outputCoverage[i] != 1){
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
								TraceRouter.println(TraceRouter.HOSTCONN, 
								TraceRouter.COMPLETE, 
								"PWHDataAggregator.aggregateAverage, " +
								"i=" + i + " outputCoverage[i]=" + outputCoverage[i] +
								" Value BEFORE normalization: " + outputArray[i]);
														
						}
						
						outputArray[i] *= 1 / outputCoverage[i];
						
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
								TraceRouter.println(TraceRouter.HOSTCONN, 
								TraceRouter.COMPLETE, 
								"PWHDataAggregator.aggregateAverage, " +
								"i=" + i + " outputCoverage[i]=" + outputCoverage[i] +
								" Value AFTER normalization: " + outputArray[i]);
														
						}
					}
				}	
				
			} catch (SQLException e) 
			{
						
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE)) {
					TraceRouter.println(TraceRouter.HOSTCONN, 
																					TraceRouter.COMPLETE, 
																					"PWHDataAggregator.aggregateAverage, " +
																					e);
				}
				throw new IllegalStateException( e.getMessage() );
			}
			
		}
		
		
		
		
		private void aggregateLatest()
		{
			/* 
			 * parameters: none
			 * return value: none
			 * 
			 * desc: this method writes the latest value of each slot into the target array; slots without
			 * 		   data are filled up with the previous value
			 * 
			 */
			
			// at this point the target array must have the correct size and length as already been initialized
			
			java.sql.Timestamp interval_to = null;
			int slot = 0;
			
			double currentValue = Double.NaN;
			
			double previousValue = Double.NaN;
			
			int latestFilledSlot = 0;
			
			int count = 0;
			
			try 
			{
				while (pwhData.next() )
				{
					count++;
					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
														TraceRouter.COMPLETE)) {
						TraceRouter.println(TraceRouter.HOSTCONN, 
																						TraceRouter.COMPLETE, 
																						"PWHDataAggregator.aggregateLatest, " +
																						"PWH row number " + count + 
																						 " retrieved.");
					}
					
					// INTERVAL_TO is always available
					interval_to      = pwhData.getTimestamp(indexIntervalToColumn);
					
					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE)) {
							TraceRouter.println(TraceRouter.HOSTCONN, 
																											TraceRouter.COMPLETE, 
																											"PWHDataAggregator.aggregateLatest, " +
																											"interval to   = " + interval_to);
					}
					

					// we use the other passed value column
					if (pwhData.getObject( indexValueColumn ) != null)
					{
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
							TraceRouter.println(TraceRouter.HOSTCONN, 
																											TraceRouter.COMPLETE, 
																											"PWHDataAggregator.aggregateLatest, " +
																											"value != null");
							}
						
						// Unlike the other modes, only INTERVAL_TO decides the slot, and the end
						// point itself is used. A row ending exactly on a slot boundary therefore
						// lands in the following slot.
						slot    = getOutputIndex( interval_to.getTime() );
						
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
								TraceRouter.println(TraceRouter.HOSTCONN, 
																												TraceRouter.COMPLETE, 
																												"PWHDataAggregator.aggregateLatest, " +
																												"slot=" + slot );
						}

						// values before the beginning of the output are put into the first slot as long as no slot was filled yet
						if (slot < 0 && latestFilledSlot == 0){ 
							// While latestFilledSlot is still 0, every early row is written into
							// slot 0. The last such row before the start wins.
							slot = 0;
						}
						// data does not fit into the output range - ignore
						if (slot < 0 || slot >= length){
							continue;
						}
						
						currentValue = pwhData.getDouble( indexValueColumn );
						
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
								TraceRouter.println(TraceRouter.HOSTCONN, 
																												TraceRouter.COMPLETE, 
																												"PWHDataAggregator.aggregateLatest, " +
																												"currentValue=" +  currentValue);
						}
					
						// A later row for the same slot overwrites an earlier one. Rows are
						// therefore expected in ascending time order for the slot to hold the
						// latest value.
						outputArray[slot] = currentValue;
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
								TraceRouter.println(TraceRouter.HOSTCONN, 
																												TraceRouter.COMPLETE, 
																												"PWHDataAggregator.aggregateLatest, " +
																												"setting output array value for slot " + 
																												slot + " to " + currentValue);
						}
						
						// slots in between without samples are filled up with the last valid value
						if (slot > latestFilledSlot + 1){
							// The gap fill starts after latestFilledSlot, so slot 0 is never
							// filled from a later value. With rows in slots 2 and 5, slots 3 and 4
							// get the value of slot 2. If the first row lands in slot 3, slots 1
							// and 2 get NaN, because previousValue is still NaN.
							for (int j=latestFilledSlot + 1; j < slot; j++){
								if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
										TraceRouter.COMPLETE)) {
										TraceRouter.println(TraceRouter.HOSTCONN, 
																														TraceRouter.COMPLETE, 
																														"PWHDataAggregator.aggregateLatest, " +
																														"setting output array value for slot " + 
																														j + " to previous value " + previousValue);
										}
								
								outputArray[j] = previousValue;
							}
						}
						
						previousValue = currentValue;
						latestFilledSlot = slot;
						
									}

				}
				
				// fill up rest of slots to the end of output with the still remaining previous found value
				for (int j=latestFilledSlot + 1; j < length; j++)
				{
					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
								TraceRouter.println(TraceRouter.HOSTCONN, 
																												TraceRouter.COMPLETE, 
																												"PWHDataAggregator.aggregateLatest, " +
																												"setting output array value for slot " + 
																												j + " to value " + previousValue);
					}
								
					outputArray[j] = previousValue;
				}
					
				
				
			} catch (SQLException e) 
			{
						
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE)) {
					TraceRouter.println(TraceRouter.HOSTCONN, 
																					TraceRouter.COMPLETE, 
																					"PWHDataAggregator.aggregateLatest, " +
																					e);
				}
				throw new IllegalStateException( e.getMessage() );
			}			
		}
		
		private void aggregateMinimumMaximum()
		{
			/* 
			 * parameters:	 none; the current mode decides if lowest (0) or highest (1) values are used
			 * return value: none
			 * 
			 * desc: this method aggregates all data slots to the minimum or maximum values 
			 * 		   the result will be written into the target array, which must have the correct dimension
			 * 
			 */
			
			// at this point the target array must have the correct size and length as already been initialized
			
			Timestamp interval_from = null;
			Timestamp interval_to   = null;
			
			Timestamp lastIntervalTo = null; 
			
			long intervalFromInMs = 0;
			long intervalToInMs   = 0;
			
			double currentValue = Double.NaN;
			
			int slotFrom = 0;
			int slotTo   = 0;
			
			int count = 0;
			
			try 
			{
				while (pwhData.next() )
				{
					count++;
					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
														TraceRouter.COMPLETE)) {
						TraceRouter.println(TraceRouter.HOSTCONN, 
																						TraceRouter.COMPLETE, 
																						"PWHDataAggregator.aggregateMinimumMaximum, " +
																						"PWH row number " + count + 
																						 " retrieved.");
					}
					
					if (hasIntervalFromColumn){
						interval_from    = pwhData.getTimestamp(indexIntervalFromColumn);
						intervalFromInMs = interval_from.getTime();
					}else{
						if (lastIntervalTo != null){
							interval_from    = lastIntervalTo;
							intervalFromInMs = interval_from.getTime();
						}
					}
					
					if (hasIntervalToColumn){

						interval_to      = pwhData.getTimestamp(indexIntervalToColumn);
						intervalToInMs   = interval_to.getTime();

						if (! hasIntervalFromColumn)
						{							
							// interval_from must be supplied based on interval_to for index determination
							interval_from    = interval_to;
							// This uses the same one-step assumption as aggregateSum.
							intervalFromInMs = intervalToInMs - stepSizeInMinutes * 1000 * 60 ;
						}
					}
				
					
					if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE)) {
							TraceRouter.println(TraceRouter.HOSTCONN, 
																											TraceRouter.COMPLETE, 
																											"PWHDataAggregator.aggregateMinimumMaximum, " +
																											"interval from   = " + interval_from);
							TraceRouter.println(TraceRouter.HOSTCONN, 
																											TraceRouter.COMPLETE, 
																											"PWHDataAggregator.aggregateMinimumMaximum, " +
																											"interval to   = " + interval_to);
					}
					

					// we use the other passed value column
					if (pwhData.getObject( indexValueColumn ) != null)
					{
						if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
								TraceRouter.COMPLETE)) {
							TraceRouter.println(TraceRouter.HOSTCONN, 
																											TraceRouter.COMPLETE, 
																											"PWHDataAggregator.aggregateMinimumMaximum, " +
																											"value != null");
							}
						
						{
							
							slotFrom    = getOutputIndex( intervalFromInMs );
							slotTo      = getOutputIndex( (intervalToInMs - 1) );	// the interval end itself belongs to the next slot
							
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
									TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateMinimumMaximum, " +
																													"slotFrom=" + slotFrom +
																													" slotTo=" +  slotTo);
							}
							
							// completely out of range case -> ignore data
							if (slotFrom >= length || slotTo < 0){
								continue;
							}
							
							// boundary-crossing case -> use only slot intersection
							if (slotFrom < 0){
								slotFrom = 0;
							}
							
							if (slotTo >=length){
								slotTo = length - 1;
							}
							
							// this may happen for very short intervals
							if (slotFrom > slotTo){
								continue;
							}

							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
																TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateMinimumMaximum, " +
																													"normalized slots" + 
																													", slotFrom=" + slotFrom +
																													" slotTo=" +  slotTo);
							}
							
							currentValue = pwhData.getDouble( indexValueColumn );
							
							if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
									TraceRouter.COMPLETE)) {
									TraceRouter.println(TraceRouter.HOSTCONN, 
																													TraceRouter.COMPLETE, 
																													"PWHDataAggregator.aggregateMinimumMaximum, " +
																													"currentValue=" +  currentValue);
							}
						
							// write data into slots 
							for (int slot=slotFrom; slot <= slotTo; slot++){

								// check if position is "empty" or current value is larger (maximum) or smaller (minimum)
								if (Double.isNaN(outputArray[slot]) 
									|| (currentValue > outputArray[slot] && mode == MODE_MAX) 
									|| (currentValue < outputArray[slot] && mode == MODE_MIN) ){
									if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
											TraceRouter.COMPLETE)) {
											TraceRouter.println(TraceRouter.HOSTCONN, 
																															TraceRouter.COMPLETE, 
																															"PWHDataAggregator.aggregateMinimumMaximum, " +
																															"old value for slot " + slot + " is " +  outputArray[slot]);
									}
									
									outputArray[slot] = currentValue;
								
									if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
											TraceRouter.COMPLETE)) {
											TraceRouter.println(TraceRouter.HOSTCONN, 
																															TraceRouter.COMPLETE, 
																															"PWHDataAggregator.aggregateMinimumMaximum, " +
																															"new value for slot " + slot + " is " + currentValue);
									}					
								}
							}
						}
					}
				}
		
			} catch (SQLException e) 
			{
						
				if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN,
													TraceRouter.COMPLETE)) {
					TraceRouter.println(TraceRouter.HOSTCONN, 
																					TraceRouter.COMPLETE, 
																					"PWHDataAggregator.aggregateMinimumMaximum, " +
																					e);
				}
				throw new IllegalStateException( e.getMessage() );
			}			
		}
 
		private int getOutputIndex( long pointInTime )
		{
			// Attention: early tics may lie before start_of_output (negative index), late tics may lie behind end_of_output
			return (int) Math.floor( (pointInTime - start_of_output_data_as_long) / (stepSizeInMinutes * 60 * 1000.0) );
		}
		
}
