package com.ibm.db2pm.framework.application.pwh;

import com.ibm.db2pm.hostconnection.backend.udbimpl.IPWHDataAggregator;
import com.ibm.db2pm.prediction.AutoRegression.IDataRange;
import com.ibm.db2pm.prediction.AutoRegression.IOutputDataRange;
import com.ibm.db2pm.prediction.AutoRegression.ITrendAnalyzer;
import com.ibm.db2pm.prediction.AutoRegression.RatioModelAutoRegression;
import com.ibm.db2pm.prediction.AutoRegression.TrendAnalysisError;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

/*
 * The class is used represent the counter history that is computed by the PWH.
 * 
 * This class contains all the data received from the PWH aggregated to one datapoint per step.
 * The returned data depends on the modes that have been set for the different axes.
 *
 * It also takes care of all the logic required for the "scrolling" through the data.
 * 
 * If more than one PwhCounterHistory are used at the same time in the application, it is important
 * to remember that the TimeFrame of one PwhCounterHistory object is NOT shared with the other objects. 
 * 
 * The class is also responsible for contacting the ITrendAnalyzer that should be used for predicting the
 * unknown future from the known past.
 */
public class PwhCounterHistory {

	// Values for the different modes that should be supported

	public static final Mode MODE_DAY = new Mode(24, 24, false);                 // hour values

	/**
	 * The range is in data points, which are hours at the default step, and the window size is the
	 * number of points returned. 168 / 56 gives 3 points per value.
	 */
	public static final Mode MODE_WEEK = new Mode(24*7, 24*2+8, false);          // 3h values

	public static final Mode MODE_MONTH = new Mode(24*30, 24*5, true);           // 6h values

	public static final Mode MODE_QUARTER_YEAR = new Mode(24*30*3, 24*5, true); // 18h values

	public static final Mode MODE_YEAR = new Mode(24*365, 60, true); 	        // 146h values

	// stepsize for the predictions, currently 1hr
	// unit of measurement is Milliseconds
	public static long DEFAULT_STEPSIZE = 3600000; 
	
	// the mode
	private TimeFrame timeFrame = null;

	// the granularity of the data
	private long stepSizeInMillis = DEFAULT_STEPSIZE;

	// globals oveall min/max/avg/sum
	private double globalMax = -Double.MAX_VALUE;
	/**
	 * With an empty data array calculateGlobals changes nothing, so the getters return these start
	 * values: MAX_VALUE for the minimum and 0 for the average and sum.
	 */
	private double globalMin = Double.MAX_VALUE;
	private double globalAvg = 0;
	private double globalSum = 0;

	// trend stuff
	private ITrendAnalyzer trendAnalyzer = new RatioModelAutoRegression();

	boolean trendAvailable = false;
	boolean hasPrediction = false;
	private double overallTrendConfidence = -1;
	
	private String symbname = null;
	
	private long trendEnd = 0;

	// Only used while new trend values are set
	private PwhDataRange dataRange = null;

	// ArrayList of all datapoints, ever collected
	private ArrayList<DataPoint> dataPoints = new ArrayList<DataPoint>();

	// Index of the datapoint that matches the end of the unpredicted data range
	private int indexOfLastDataTimestamp = -1;
	
	// Set to true if we currently have a valid forecast
	private boolean _hasForecast;
	
	/**
	 * This is the shared key that ties the data range handed to the analyzer in learnTrend to the
	 * one requested in calculateTrend.
	 */
	private static final String TREND_NAME = "PWHTREND";

	
	
	/**
	 * Creates a new PwhCounterHistory object.
	 * 
	 * The contents of the double array is copied into the object, the double array
	 * itself can be freed after initialization of this object has finished.
	 * 
	 * @param firstTimestamp the timestamp of the first entry in the data array. The timestamps
	 *        of all following values are automatically calculated by adding the 
	 *        multiples of the stepsize that each value is away from the first one.
	 */
	public PwhCounterHistory( String aSymbname, long firstTimestamp, double[] data) {
		
		this.symbname = aSymbname;
		this.indexOfLastDataTimestamp = data.length - 1;
		timeFrame = new TimeFrame();
		
		// iterate over the provided data and create one or several datapoints
		for( int i = 0; i < data.length; i++ ) {
			
			DataPoint dp = new DataPoint();
			// This constructor always uses DEFAULT_STEPSIZE, so every point lies one hour after
			// the previous one.
			dp.setTimestamp( firstTimestamp + i * stepSizeInMillis );
			dp.setData( data[i] );
			dataPoints.add( dp );
			
		}
		
		calculateGlobals();

	}
	
	/**
	 * Creates a new PwhCounterHistory object.
	 * 
	 * The contents of the aggregator is copied into the object, the aggregator
	 * itself can be freed after initialization of this object has finished.
	 * 
	 * @param aggregator The aggregator for the PWH data
	 * 
	 * @throws IllegalArgumentException if the provided PWHDataAggregator is null
	 */
	public PwhCounterHistory( String aSymbname, IPWHDataAggregator aggregator ) {

		if (aggregator == null) {

			throw new IllegalArgumentException("The PWHDataAggregator must not be null");

		}

		symbname = aSymbname;

		// The aggregator's step size is in minutes and is converted to milliseconds below, for
		// example 60 minutes times 60 times 1000 gives 3,600,000.
		long firstTimeStamp = aggregator.getOldestTimestamp();
		double[] data = aggregator.getAggregatedValues();
		// Get it in millisec
		stepSizeInMillis = aggregator.getStepSizeInMinutes() * 60 * 1000;

		// iterate over the provided data and create one or several datapoints
		for( int i = 0; i < data.length; i++ ) {

			DataPoint dp = new DataPoint();
			// Timestamps are derived, not read. Point i lies i steps after the oldest timestamp,
			// and the long step keeps the product in long arithmetic.
			dp.setTimestamp( firstTimeStamp + i * stepSizeInMillis );
			dp.setData( data[i] );
			this.dataPoints.add( dp );

		}

		// This must be set before the TimeFrame below is created, because the TimeFrame
		// constructor takes this index as its initial end. Points appended later by setTrend leave
		// it unchanged, so it keeps marking the last real data point.
		this.indexOfLastDataTimestamp = this.getSize()-1;
		calculateGlobals();

		// initialize the timeframe
		this.timeFrame = new TimeFrame();

	}


	/**
	 * Returns an ArrayList with the DataPoints of the set TimeFrame, scaled
	 * to its window size.
	 * 
	 * @return the data
	 */
	public ArrayList getHistoryData() {

		//noinspection ReturnOfCollection
		return this.timeFrame.getHistoryData();

	}

	/**
	 * Sets the timeframe for this PwhCounterHistory
	 * 
	 * @param timeframe the timeframe to be set
	 */
	public void setTimeFrame( TimeFrame timeframe ) {

		// TimeFrame is an inner class bound to the history that created it. One taken from another
		// PwhCounterHistory keeps reading that other object's data.
		this.timeFrame = timeframe;

	}
	
	/**
	 * Returns the currently active TimeFrame for this PwhCounterHistory.
	 * 
	 * @return the current TimeFrame
	 */
	public TimeFrame getTimeFrame() {

		return this.timeFrame;

	}

	/**
	 * Returns the Maximum for the selected range.
	 * 
	 * @param global Whether or not to respect the modes that have been set
	 *               <code>true</code>  the global maximum is returned
	 *               <code>false</code> the maximum for the selected timeframe is returned
	 * @return the maximum
	 */
	public double getMaximum( boolean global ) {

		if (global) {

			return this.globalMax;

		} else {

			// Local values reflect the last recalculate of the TimeFrame, not necessarily the
			// current data.
			return this.timeFrame.getMaximum();
			
		}

	}

	/**
	 * Returns the Minimum for the selected range.
	 * 
	 * @param global Whether or not to respect the modes that have been set
	 *               <code>true</code>  the global minimum is returned
	 *               <code>false</code> the minimum for the selected timeframe is returned
	 * @return the minimum
	 */
	public double getMinimum( boolean global ) {

		if (global) {

			return this.globalMin;

		} else {

			return this.timeFrame.getMinimum();

		}

	}

	/**
	 * Returns the Average for the selected range.
	 * 
	 * @param global Whether or not to respect the modes that have been set
	 *               <code>true</code>  the global average is returned
	 *               <code>false</code> the average for the selected timeframe is returned
	 * @return the average
	 */
	public double getAverage( boolean global ) {

		if (global) {

			return this.globalAvg;

		} else {

			return this.timeFrame.getAverage();

		}

	}

	/**
	 * Returns the Sum for the selected range.
	 * 
	 * @param global Whether or not to respect the modes that have been set
	 *               <code>true</code>  the global sum is returned
	 *               <code>false</code> the sum for the selected timeframe is returned
	 * @return the sum
	 */
	public double getSum( boolean global ) {

		if (global) {
			return this.globalSum;
		} else {
			return this.timeFrame.getSum();
		}

	}

	/* ======= The following is NOT intended for public use ======== */

	/**
	 * Used to retrieve all the data in its full extent.
	 * 
	 * The timestamp information is not contained in this output.
	 * This method only returns the actual data, NOT the trend data.
	 * 
	 * @return all the data for this counter
	 */
	public double[] getFullData() {

		double[] fullData = new double[this.dataPoints.size()];

		for( int i = 0; i < dataPoints.size(); i++ ) {

			// Prediction points appended by setTrend are part of dataPoints, so after a trend is
			// set the array ends with NaN entries for them.
			fullData[i] = dataPoints.get( i ).getData();

		}

		return fullData;

	}

	/**
	 * Used to retrieve the last available timestamp. This does NOT return the last timestamp of the
	 * predictions, but the last one that is base on real data.
	 * 
	 * @return the last available timestamp 
	 */
	public long getLastTimestamp() {

		// take the last element that is based on real data and get its timestamp
		DataPoint dp = getDataPoint( this.indexOfLastDataTimestamp );
		// This throws IndexOutOfBoundsException while indexOfLastDataTimestamp is -1, for example
		// when no values were delivered.
		return dp.getTimestamp();

	}

	/**
	 * Returns the size of the currently contained data.
	 * 
	 * @return the size of the currently contained data
	 */
	public int getSize() {

		return this.dataPoints.size();

	}

	/**
	 * Returns the stepsize between two datapoint in MILLIseconds.
	 * 
	 * @return the stepsize between two datapoint in milliseconds.
	 */
	public long getStepSize() {

		return this.stepSizeInMillis;

	}

	/**
	 * This is true only after setTrend has processed a non-empty output range that reported a
	 * forecast.
	 */
	public boolean hasForecast() {
		return _hasForecast;
	}

	/**
	 * Instructs the Trendanalyzer that it should now start analyzing the data
	 *
	 * After a call to this method the Trendanalyzer knows the basic situation
	 * but not the accurate predictions yet. As the trend analysis can take a
	 * longer time to complete, this is done independently of the currently
	 * shown PwhCounterHistory and possibly even in a different thread
	 * 
	 * When the trend analysis has finished the following steps are necessary:
	 * 1. Retrieve an IOutputDataRange containing the learned data.
	 * 2. Set this data in the PwhCounterHistory using
	 *    setTrend(IOutputDataRange trend)
	 * 
	 */
	public void learnTrend() throws TrendAnalysisError {

		// make sure that there is a trend analyzer (not null)
		if (this.trendAnalyzer == null) {

			this.trendAnalyzer = new RatioModelAutoRegression();

		}

		// wrap the data for the trend analyzer
		this.dataRange = new PwhDataRange( this, TREND_NAME );
		// learn about the data
		Properties props = new Properties();
		// The map key must match the name passed to getTrend in calculateTrend.
		HashMap<String, IDataRange> param = new HashMap<String, IDataRange>();
		param.put( TREND_NAME, dataRange );
		this.trendAnalyzer.learnDataRange( param, props );

	}


	/**
	 * Actually calculates the forecast values
	 */
	public void calculateTrend() throws TrendAnalysisError {

		boolean traceEnabled = TraceRouter.isTraceActive(TraceRouter.FRAMEWORK, TraceRouter.DETAILED);
		
		if (traceEnabled) {
			
			TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.calculateTrend: Calculating the trend now");
			
		}
		
		// predict beyond the last timestamp for 10% of the time covered by the already included data points

		long firstTimestamp = this.dataRange.getTimeStamp( 0 );
		long lastTimestamp = this.dataRange.getTimeStamp( this.dataRange.getSize()-1 );
		// and convert value to long to not screw up the calculation
		long predictionSpan = (long) ( ( lastTimestamp - firstTimestamp) * 0.1);

		// The prediction reaches beyond the last timestamp by 10% of the covered span. For 720
		// hourly points the span is 719 h, or 2,588,400,000 ms, so the trend ends 258,840,000 ms
		// (71.9 h) later. The cast truncates toward zero.
		this.trendEnd = lastTimestamp + predictionSpan;


		IOutputDataRange outputRange = null;

		if (this.dataRange.getSize() > 0) {
			
			if (traceEnabled) {
				
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.calculateTrend: Launching the trend analyzer with FROM=" + firstTimestamp + " TO=" + this.trendEnd + " STEPSIZE=" + this.getStepSize());
				
			}
			
			// The range is looked up by TREND_NAME, the key under which learnTrend registered it,
			// so learnTrend must run first. dataRange is only set there.
			outputRange = this.trendAnalyzer.getTrend( TREND_NAME, firstTimestamp, this.trendEnd, this.getStepSize());

			if (traceEnabled) {
				
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.calculateTrend: Calculated trend has " + outputRange.getSize() + " entries");
				
			}			
			// After receiving the trend the object is again accessed from different threads, so synchronization is required
			synchronized (this) {
				
				this.setTrend( outputRange );
				// The confidence is stored even when setTrend discarded the range for falling
				// below the threshold.
				this.overallTrendConfidence = outputRange.getOverallConfidence();
				
				if (traceEnabled) {
					
					TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.calculateTrend: Overall Trend Confidence is " + this.getOverallTrendConfidence()); 
				}
			}
						
		} else {
			
			if (traceEnabled) {
				
				TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.calculateTrend: Cannot launch the trendanalyzer because there is no data available");
				
			}
			
			// An empty data range is reported as an error rather than leaving the previous trend
			// in place.
			throw new TrendAnalysisError(9, "No data found"); 
			
		}

	}

	/**
	 * Calculates values like maximum, minimum, sum, average for the whole data for internal use
	 */
	private void calculateGlobals() {

		boolean traceEnabled = TraceRouter.isTraceActive( TraceRouter.FRAMEWORK, TraceRouter.DETAILED );

		// Only NaN values are skipped. Points appended as predictions do not exist yet, because
		// this only runs from the constructors.
		if (this.dataPoints.size() > 0) {

			// only the real data is taken into account, not the trend values

			int counter = 0;
			DataPoint dp = this.getDataPoint( 0 );

			for( int i = 0; i < dataPoints.size(); i++ ) {

				dp = this.getDataPoint( i );

				double theData = dp.getData();

				if (!Double.isNaN( theData )) {

					counter++;

					// Values are added onto the existing fields and compared against them, so this
					// relies on the initial field values and must run only once per object.
					this.globalSum += theData;

					if (this.globalMax < theData) {

						this.globalMax = theData;

					}

					if (globalMin > theData) {

						this.globalMin = theData;

					}

				}

			}

			if (counter > 0) {

				this.globalAvg = ( this.globalSum / counter );

			} else {

				// If every value is NaN, min, max and average become NaN while the sum stays 0.
				this.globalAvg = Double.NaN;
				this.globalMax = Double.NaN;
				this.globalMin = Double.NaN;

			}

			if (traceEnabled) {

				TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.calculateGlobals: Setting MIN=" + this.globalMin + " MAX=" + this.globalMax + " AVG=" + this.globalAvg + " SUM=" + this.globalSum );

			}

		} else {

			if (traceEnabled) {

				TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.calculateGlobals: No data available for calculation" );

			}

		}

	}

	/**
	 * Returns the current TrendConfidence, or -1 if no valid value can be returned yet.
	 *
	 * @return the current TrendConfidence.
	 */
	public double getOverallTrendConfidence() {

		return this.overallTrendConfidence;

	}

	// PRIVATE METHODS FOR INTERNAL USE only

	/**
	 * Returns the DataPoint that is the index-th element of the dataPoints list.
	 * 
	 * @param index the index of the datapoint to get. The index of the first element is 0.
	 * @return the datapoint with the given absolute index
	 * @throws IndexOutOfBoundsException if an illegal index is tried to be accessed
	 */
	private DataPoint getDataPoint( long index ) {

		// The range check comes before the int cast, so the cast cannot truncate a valid index.
		if (index >= 0 && index < this.dataPoints.size()) {

			return this.dataPoints.get( (int) index );

		} else {

			throw new IndexOutOfBoundsException( "Trying to get a DataPoint for an index that is not in range: " + index );

		}

	}

	/**
	 * Returns the index where a given timestamp can be found in this PwhCounterHistory.
	 * 
	 * @param timestamp the timestamp to return the index of.
	 * @return the index of the given timestamp, or -1 if the specified timestamp does not exist.
	 */
	private long getIndexForTimestamp( long timestamp ) {

		if (TraceRouter.isTraceActive( TraceRouter.FRAMEWORK, TraceRouter.CALL )) {

			TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.CALL, "PwhCounterHistory.getIndexForTimestamp -> entry" );

		}

		long result = -1;

		if (this.dataPoints.size() > 0) {

			long firstTimestamp = this.getDataPoint( 0 ).getTimestamp();
			long lastTimestamp = this.getDataPoint( this.getSize()-1 ).getTimestamp();

			boolean inRange = false;

			// Checking the bounds first avoids the linear scan for timestamps outside the stored
			// range. Only an exact timestamp match yields an index.
			if (firstTimestamp <= timestamp && lastTimestamp >= timestamp) {

				inRange = true;

			}

			if (inRange) {

				TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.getIndexForTimestamp() -> Timestamp " + timestamp + " is in range" );

				for( int i=0; i<this.getSize(); i++ ) {

					DataPoint dp = this.getDataPoint( i );
					if (dp.getTimestamp() == timestamp) {

						result = i;
						break;

					}

				}

			}

		}

		if (TraceRouter.isTraceActive( TraceRouter.FRAMEWORK, TraceRouter.CALL )) {

			TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.CALL, "PwhCounterHistory.getIndexForTimestamp -> exit, returning " + result );

		}

		return result;

	}

	/**
	 * Sets the calculated predictions for this PwhCounterHistory. The trend will either be added
	 * or updates in the local data. As the IOutputDataRange contains independent data, we again 
	 * dismiss it after we have processed it completely here.
	 * 
	 * @param outputRange the calculated output range from the trend analysis
	 */
	private void setTrend( IOutputDataRange outputRange ) {

		boolean tracingEnabled = TraceRouter.isTraceActive( TraceRouter.FRAMEWORK, TraceRouter.DETAILED );

		if (tracingEnabled) {

			TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, " PwhCounterHistory.setTrend Entry " );

		}

		if (outputRange != null && outputRange.getSize() > 0) {

			double overallConfidence = outputRange.getOverallConfidence();
			// This flag follows the latest output range even when the confidence check below
			// discards its values.
			this._hasForecast = outputRange.hasForecast();
			if (TraceRouter.isTraceActive( TraceRouter.FRAMEWORK, TraceRouter.DETAILED )) {
				TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.setTrend: hasForecast = " 
	        + this.hasForecast() );
			}
			// Below the client-wide threshold the whole range is dropped, and no data point is
			// changed.
			if (overallConfidence < ClientProperties.getMinimumOverallConfidenceThreshold()) {

				TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.setTrend: Trend has been ignored as overall confidence " + overallConfidence + " is lower than threshold " + ClientProperties.getMinimumOverallConfidenceThreshold());

			} else {

				long firstTrendTimestamp = outputRange.getTimeStamp( 0 );

				// find index of the first predicted element (to know where to beginn the predictions at)
				long firstIndex = this.getIndexForTimestamp( firstTrendTimestamp );

				if (tracingEnabled) {

					TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.setTrend: firstIndex for trend is " + firstIndex );

				}

				// Trend values whose position falls inside the list are merged into the existing
				// points. Those past the end are appended as new prediction points that carry only
				// a trend, with their data left NaN.
				for( long i = 0; i < outputRange.getSize(); i++ ) {

					if (i + firstIndex >= this.getSize()) {

						// this element must now be added as no element at or following this one currently exists
						DataPoint dp = new DataPoint();
						dp.setTimestamp( outputRange.getTimeStamp( i ) );
						dp.setTrend( outputRange.getValue( i ) );
						dp.setTrendConfidence( outputRange.getConfidence( i ) );
						dp.setPrediction( true );
						this.hasPrediction = true;
						this.dataPoints.add( dp );

						if (tracingEnabled) {

							TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.setTrend: Adding new datapoint " + dp );

						}

					} else {

						// this element exists already, so the predicted data just have to be added
						// to the already existing element
						DataPoint dp = this.getDataPoint( firstIndex + i );
						dp.setTrend( outputRange.getValue( i ) );
						dp.setTrendConfidence( outputRange.getConfidence( i ) );

						if (tracingEnabled) {

							TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.setTrend: Modifying existing datapoint " + dp );

						}

					}

				}

			}

		}

		if (tracingEnabled) {

			TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, " PwhCounterHistory.setTrend Exit " );

		}

	}

	
	// Helper Classes below this line

	/**
	 * A data holder class. Currently used for the dataPoints ArrayList.
	 */
	public class DataPoint {

		private long timestamp = 0;
		/**
		 * NaN marks a value that was never set. The statistics and scale skip NaN values.
		 */
		private double data = Double.NaN;
		private double trend = Double.NaN;
		private double trendConfidence = Double.NaN;
		private boolean prediction = false;

		/**
		 * Sets the timestamp of this datapoint.
		 * At the moment this is the single timestamp for BOTH the actual value and an possible trend.
		 * 
		 * @param newTimestamp the timestamp to be set.
		 */
		public void setTimestamp( long newTimestamp ) {

			this.timestamp = newTimestamp;

		}

        /**
		 * Sets the data for this datapoint.
		 * 
		 * @param newData the data to be set.
		 */
		public void setData( double newData ) {

			this.data = newData;

		}

		/**
		 * Sets the trend for this datapoint.
		 * 
		 * @param newTrend the trend to be set.
		 */
		public void setTrend( double newTrend ) {

			this.trend = newTrend;

		}

		/**
		 * Sets the trendConfidence for this datapoint.
		 * 
		 * @param newConfidence the trendConfidence to be set.
		 */
		public void setTrendConfidence( double newConfidence ) {

			this.trendConfidence = newConfidence;

		}

		/**
		 * Sets whether this is a prediction or actual data
		 * 
		 * @param aPrediction true if this is prediction, otherwise false.
		 */
		public void setPrediction( boolean aPrediction ) {

			this.prediction = aPrediction;

		}


		public long getTimestamp() {

			return this.timestamp;

		}

		public double getData() {

			return this.data;

		}

		public double getTrend() {

			return this.trend;

		}

		public double getTrendConfidence() {

			return this.trendConfidence;

		}

		public boolean isPrediction() {

			return this.prediction;

		}

		public Object clone() {

			// All five fields are copied into a new DataPoint of the same outer history.
			// super.clone is never used.
			DataPoint clone = new DataPoint();

			clone.setData( this.getData() );
			clone.setTrend( this.getTrend() );
			clone.setTrendConfidence( this.getTrendConfidence() );
			clone.setPrediction(this.isPrediction());
			clone.setTimestamp( this.getTimestamp() );

			return clone;

		}

        public String toString() {

			StringBuffer result = new StringBuffer();
			result.append( "TS=[" + this.getTimestamp() + "] D=[" );
			result.append( this.getData() + "] TR=[" );
			result.append( this.getTrend() + "] TC=[" );
			result.append( this.getTrendConfidence() + "]");
			result.append( "ISPRED=" + this.prediction );

			return result.toString();

		}

	}

	/**
	 *  small holder class for the timeframe values
	 *
	 *  Static because it does not need to access variables from the object that created
	 *  this and also does not need to return results using them
	 */
	public static class Mode {

		private int range = -1;
		private int windowSize = -1;
		private boolean showTrend = false;

		/**
		 * Creates one set of modes for a new timeframe
		 * @param aRange the range of hours respected by the timeframe
		 * @param aDefaultWindowSize the wanted windowSize
		 */
		public Mode( int aRange, int aDefaultWindowSize, boolean showTrend ) {

			this.range = aRange;
			this.windowSize = aDefaultWindowSize;
			this.showTrend = showTrend;

		}

		public int getRange() {

			return this.range;

		}

		public int getWindowSize() {

			return this.windowSize;

		}

		public boolean trendVisible() {

			return this.showTrend;

		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		public String toString() {

			return "<Mode range=\"" + this.getRange() + "\" windowsize=\"" + this.getWindowSize() + "\" trendVisible=\"" + this.trendVisible() + "\"/>";

		}

	}

	/**
	 *  small inner class for the timeframe values.
	 *  
	 *  Non-static as it needs to access variables from the PwhCounterHistory object.
	 */
	public class TimeFrame {
		// Constants signifying the start index
		private static final int START_INDEX = 0;
		// Constants signifying the end index
		private static final int END_INDEX = 8759;

		// the current mode
		private Mode currentMode = PwhCounterHistory.MODE_MONTH;

		// the start of the timeframe
		private int start = START_INDEX;
		// the end of the timeframe
		private int end = END_INDEX;

		// Variables for the local min, max, avg, sum
		private double localMax = 0;
		private double localMin = 0;
		private double localAvg = 0;
		private double localSum = 0;


		/**
		 * Creates a new TimeFrame
		 */
		public TimeFrame() {

			this( PwhCounterHistory.MODE_MONTH );

		}

		/**
		 * currentMode already starts as MODE_MONTH, so passing MODE_MONTH takes the early return
		 * in setMode. In that case start stays at START_INDEX, recalculate is not run, and the
		 * local statistics stay 0 until the first scroll or goto.
		 */
		public TimeFrame( Mode aMode ) {

			// The end must be set before setMode, because setMode derives the start from the
			// current end.
			this.setEnd( PwhCounterHistory.this.indexOfLastDataTimestamp );

			this.setMode( aMode );

		}

		/**
		 * Will handle everything regarding the creation of the ArrayList from the source
		 * length
		 */
		public ArrayList getHistoryData() {

			// This reads exactly range points from the start and ignores the end. start + range
			// must not exceed the list size, or get throws IndexOutOfBoundsException.
			int modeRange = this.currentMode.getRange();
			ArrayList<DataPoint> allData = new ArrayList<DataPoint>( modeRange );

			for( int i = 0; i < modeRange; i++ ) {

				DataPoint dp = PwhCounterHistory.this.dataPoints.get( this.getStartIndex() + i );
				allData.add( dp );

			}

			// scale the data
			ArrayList returnValues = scale( allData );

			//noinspection ReturnOfCollection
			return (returnValues);

		}

		
		/**
		 * Returns the index of the data for the <strong>beginning</strong> of the currently active timeframe. 
		 * 
		 * @return the index of the beginning.
		 */
		public int getStartIndex() {

			return this.start;

		}
		
		/**
		 * The first timestamp of the absolute history of this counter.
		 * This is NOT the earliest timestamp returned for the current timeframe, but the
		 * absolute first one of this instance of a counter. 
		 * 
		 * @return the first absolute timestamp of this counter
		 */
		public long getAbsoluteFirst() {

			if (PwhCounterHistory.this.getSize() > 0) {
				
				return PwhCounterHistory.this.getDataPoint( 0 ).getTimestamp();
				
			} else {
				
				// -1 marks an empty history, because no timestamp is available.
				return -1;
				
			}
			
		}

		/**
		 * The last timestamp of the absolute history of this counter.
		 * This is NOT the latest timestamp returned for the current timeframe, but the
		 * absolute last one of this instance of a counter. 
		 * 
		 * @return the last absolute timestamp of this counter
		 */
		public long getAbsoluteLast() {

			if (PwhCounterHistory.this.getSize() > 0) {
				
				return PwhCounterHistory.this.getDataPoint( PwhCounterHistory.this.getSize() - 1 ).getTimestamp();
				
			} else {
				
				return -1;
				
			}

		}

		/**
		 * Returns the index of the data for the <strong>end</strong> of the currently active timeframe.
		 * 
		 * @return the index of the end.
		 */
		public int getEndIndex() {

			return this.end;

		}

		/**
		 * Returns the currently active window size, i.e. the amount of datapoints that will
		 * be returned for the currently active timeframe.
		 * 
		 * @return the windowSize of this timeframe.
		 */
		public long getWindowSize() {

			return this.currentMode.getWindowSize();

		}

		/**
		 * Returns the maximum value for the returned times
		 * 
		 * @return the value of the maximum
		 */
		public double getMaximum() {

			return this.localMax;

		}

		/**
		 * Returns the minimum value for the returned times
		 * 
		 * @return the value of the minimum
		 */
		public double getMinimum() {

			return this.localMin;

		}

		/**
		 * Returns the average value for the returned times
		 * 
		 * @return the value of the average
		 */
		public double getAverage() {

			return this.localAvg;

		}

		/**
		 * Returns the sum for the returned times
		 * 
		 * @return the value of the sum
		 */
		public double getSum() {

			return this.localSum;

		}

		/**
		 * Sets the mode which should be used for the current timeframe.
		 * 
		 * @param aMode the mode to be used.
		 */
		public void setMode( Mode aMode ) {

			// first check whether this is a valid value
			checkMode( aMode );

			// if the modes are the same, we don't have to do anything and do a fast exit
			if (this.currentMode == aMode) {
				// Returning here leaves start, end and the local statistics exactly as they were.
				return;
			}

			// if this point is reached we now have to adjust the start and end indices to
			// reflect the mode change

			// first set the current mode
			this.currentMode = aMode;

			// Modes that hide the trend must not end inside predicted points, so the end is pulled
			// back to the last real data index before the start is derived.
			if (!this.currentMode.trendVisible() && this.end > PwhCounterHistory.this.indexOfLastDataTimestamp) {

				// as we now have to show less data because the current timestamps lie
				// beyond the actually available data
				this.setEnd( PwhCounterHistory.this.indexOfLastDataTimestamp );

			}

			// The start is end minus range. For MODE_MONTH with end 1000 the start is 280. With
			// end 500 the start would be -220, so it becomes 0 and the end moves to 720.
			int endIndex = this.getEndIndex();

			// the start index equals the end index - range 
			int newStart = endIndex - this.currentMode.getRange();

			// if we now went over the start, this has to set to 0
			if (newStart < 0) {

				newStart = 0;
				// so we also have to update the end index, range stays the same
				endIndex = newStart + this.currentMode.getRange();

			}

			// set the new start and end
			this.setStart( newStart );
			this.setEnd( endIndex );

			// and recalculate all values in order to get the globals like min, max, avg, ...
			this.recalculate();

		}

		/**
		 * Moves the timeframe forward by the currently active range.
		 */
		public void scrollForward() {

			// use the overloaded method with <code>force == false</code>
			this.scrollForward( false );

		}

		/**
		 * Moves the timeframe forward by the currently active range.
		 * 
		 * @param force whether scrolling into the predicted data is allowed even if the
		 * trend for the current mode is not visible.
		 */
		public void scrollForward( boolean force ) {

			// the amount of hours currently visible
			int skips = this.currentMode.getRange();

			// and set a flag whether or not we may scroll to see the predictons
			// do either scroll if the force flag was set or
			// the currently active mode shows the trend
			boolean allowFutureScrolling = force || this.currentMode.trendVisible();

			// The limit for the end is the last stored point, including predictions. In the other
			// branch it is the last real data point.
			if (allowFutureScrolling) {

				// set to true if we reached the end of the overall data and
				// have to make an adjustment on how much we show
				boolean reachedEnd = false;

				// check whether or not we have to do an adjustment
				if (this.getEndIndex() + skips >= PwhCounterHistory.this.getSize()) {

					reachedEnd = true;

				}

				// Near the limit the window is pinned to it and holds range points. For example,
				// with 1000 points, end 900 and range 720, the end becomes 999 and the start 280.
				if (reachedEnd) {

					// set the end to the end of the array
					this.setEnd( PwhCounterHistory.this.getSize() - 1 );
					// and move the timeframe forwards by one hour less than normal
					this.setStart( this.getEndIndex() - skips + 1 );

				} else {

					// just set the start+emd forward for the specified amount
					this.setStart( this.getStartIndex() + skips );
					this.setEnd( this.getEndIndex() + skips );

				}

			} else {

				// set to true if we reached the end of the set data and
				// have to make an adjustment on how much we show
				boolean reachedLastData = false;

				// check whether or not we have to do an adjustment
				if (this.getEndIndex() + skips >= PwhCounterHistory.this.indexOfLastDataTimestamp) {

					reachedLastData = true;

				}

				if (reachedLastData) {

					// set the end to the end of the "real" DATA timestamaps
					this.setEnd( PwhCounterHistory.this.indexOfLastDataTimestamp );
					// and move the timeframe forwards by one hour less than normal
					this.setStart( this.getEndIndex() - skips + 1 );

				} else {

					// just set the start+end forward for the specified amount
					this.setStart( this.getStartIndex() + skips );
					this.setEnd( this.getEndIndex() + skips );

				}

			}

			this.recalculate();

		}

		/**
		 * Moves the timeframe back by the currently active range.
		 */
		public void scrollBack() {

			// the amount of hours currently visible
			int skips = this.currentMode.getRange();

			// set to true if we reached the start of the overall data and
			// have to make an adjustment on how much we show
			boolean reachedStart = false;

			// check whether or not we have to do an adjustment
			if (this.getStartIndex() - skips < 0) {

				reachedStart = true;

			}

			// At the beginning of the data the window is reset to span start 0 to range, rather
			// than moving by a full range.
			if (reachedStart) {

				// set the start to the start of the array (index 0)
				this.setStart( 0 );
				// and let the timeframe end one range after the start
				this.setEnd( this.getStartIndex() + skips );

			} else {

				// just set the end+start back for the specified amount
				this.setStart( this.getStartIndex() - skips );
				this.setEnd( this.getEndIndex() - skips );

			}

			this.recalculate();

		}

		/**
		 * Sets the start view to the earliest possible date.
		 */
		public void gotoStart() {

			this.setStart( START_INDEX );
			// The window spans index 0 to range, and recalculate excludes the end.
			this.setEnd( this.getStartIndex() + this.currentMode.getRange() );

			this.recalculate();

		}

		/**
		 * Sets the start view to the latest possible date that has data.
		 * If the current mode has its flag set to show predictions, those will also be displayed.
		 */
		public void gotoEnd() {

			// With the trend visible the end is set to the list size, one past the last index.
			// recalculate's loop excludes the end index.
			if (this.currentMode.trendVisible()) {

				this.setEnd( getSize() );

			} else {

				this.setEnd( PwhCounterHistory.this.indexOfLastDataTimestamp );

			}

			// either take end-range
			// or 0, in case end-range is < 0
			if (this.getEndIndex() - this.currentMode.getRange() < 0) {

				this.setStart( 0 );

			} else {

				this.setStart( this.getEndIndex() - this.currentMode.getRange() );

			}

			this.recalculate();

		}

		/* ============= INTERNAL METHODS =============== */

		/**
		 * Sets the start index.
		 * <strong>No check is done whether the index is in range, see the corresponding goto...() methods for more information.</strong>
		 * 
		 * @param start the index to be set as START   
		 */
		private void setStart( int start ) {

			this.start = start;

		}

		/**
		 * Sets the end index.
		 * <strong>No check is done whether the index is in range, see the corresponding goto...() methods for more information.</strong>
		 * 
		 * @param end the index to be set as END   
		 */
		private void setEnd( int end ) {

			this.end = end;

		}

		/**
		 * A method to recalculate all values like min, max, avg etc for the current timeframe. Should
		 * be called whenever the timeframe is modified via the setXXX() or scrollXXX methods in order
		 * to make the results valid for the new timeframe.
		 */
		private void recalculate() {

			// With an empty list the previous local values are left untouched.
			if (PwhCounterHistory.this.dataPoints.size() > 0) {

				DataPoint dp = PwhCounterHistory.this.dataPoints.get( this.getStartIndex() );

				double theData = dp.getData();

				if (Double.isNaN( theData )) {

					// if the first element is not set, initialize maximum with 0
					// (0 is always the lowest possible value) and minimum with the global maximum
					this.localMax = 0;
					// Using the global maximum as the starting minimum lets any valid value in the
					// window replace it.
					this.localMin = PwhCounterHistory.this.getMaximum( true );

				} else {

					// initialize with first value taken from the dataPoints list
					this.localMin = theData;
					this.localMax = theData;

				}

				this.localSum = 0;
				int counter = 0;


				// traverse the data in the current timeframe to get the stats
				for( int i = this.getStartIndex(); i < this.getEndIndex(); i++ ) {

					dp = PwhCounterHistory.this.dataPoints.get( i );

					theData = dp.getData();

					/* According to API of Double the test ( theData == NaN ) cannot be used */
					if (Double.isNaN( theData )) {

						// just skip this value

					} else {

						counter++;

						this.localSum += theData;

						this.localMax = this.localMax < theData ? theData : this.localMax;
						this.localMin = this.localMin > theData ? theData : this.localMin;

					}

				}

				// if there was no valid value in the selected TimeFrame, set everything to NaN
				if (counter > 0) {

					this.localAvg = ( this.localSum / counter );

				} else {

					// Unlike calculateGlobals, the sum also becomes NaN when the window holds no
					// valid value.
					this.localMax = Double.NaN;
					this.localMin = Double.NaN;
					this.localSum = Double.NaN;
					this.localAvg = Double.NaN;

				}

			}

		}

		/**
		 * Scales the list passed as first parameter, based on the windowSize for this counter.
		 * This methods respects the other switches for the mode, i.e. it omits any not yet available values
		 * if the current mode does not support "future" values.
		 * 
		 * @param input the list to be scaled
		 */
		private ArrayList<DataPoint> scale( ArrayList<DataPoint> input ) {

			// create the result ArrayList with the size of the currently active windowSize
			ArrayList<DataPoint> result = new ArrayList<DataPoint>( this.currentMode.getWindowSize() );

			// just return an empty list if the parameter is null
			if (input != null) {

				// check whether the current mode does NOT support trend display
				if (!this.currentMode.trendVisible()) {

					// if this is the case we have to create a clone of all values used for scaling,
					// and set the trend to NaN

					ArrayList<DataPoint> temp = new ArrayList<DataPoint>( input.size() );

					for( int i = 0; i < input.size(); i++ ) {

						DataPoint oldDP = input.get( i );
						// The points in input are the same DataPoint objects held in dataPoints,
						// so the trend is cleared on copies; changing them in place would erase
						// the stored trend for every later call.
						DataPoint newDP = (DataPoint) oldDP.clone();

						// set the trend to NaN as we may omit any trend values
						newDP.setTrend( Double.NaN );

						temp.add( newDP );

					}

					// now use this temp list as base for the scaling
					input = temp;

					if (TraceRouter.isTraceActive( TraceRouter.FRAMEWORK, TraceRouter.DETAILED )) {

						TraceRouter.println( TraceRouter.FRAMEWORK, TraceRouter.DETAILED, "PwhCounterHistory.TimeFrame.scale(): Cloning datapoint list as current mode "
								+ this.currentMode + " does not support trend display" );

					}

				}

				// calculate the factor for scaling
				int ratio = input.size() / this.currentMode.getWindowSize();

				// check whether or not scaling is actually required
				if (ratio <= 1) {

					// An input of fewer than twice windowSize points gives a ratio of 0 or 1 and
					// comes back unaveraged, so it may hold more than windowSize entries. MODE_DAY
					// (24 / 24 = 1) always ends here.
					return input;

				}

				// From here each output point averages ratio input points: MODE_WEEK 168 / 56 = 3,
				// MODE_MONTH 720 / 120 = 6, MODE_QUARTER_YEAR 2160 / 120 = 18, MODE_YEAR 8760 / 60
				// = 146.
				int ratioCounter = 0;
				int dataCount = 0;
				int trendCount = 0;
				double dataValue = 0;
				double trendValue = 0;
				boolean isPrediction = false;
				long newDataPointTimestamp = 0;

				for( int i = 0; i < input.size(); i++ ) {

					DataPoint dp = input.get( i );

					// retrieve the data values from the current DataPoint
					double tempData = dp.getData();
					double tempTrend = dp.getTrend();
					// For every bucket after the first, this flag is seeded from the bucket's
					// first point and ANDed with the rest, so a bucket is flagged as a prediction
					// only when all of its points are predictions.
					isPrediction &= dp.isPrediction();

					if (tempTrend < 0) {

						// negative trend values are treated as not valid, so
						// set them to NaN to get them handled correctly by the following clauses
						tempTrend = Double.NaN;

					}

					// A bucket fills until ratio points are counted. The next point closes it and
					// becomes the first point of the next bucket. With ratio 6 and 720 points the
					// loop emits 119 buckets, and the check after the loop adds the 120th.
					if (ratioCounter < ratio) {

						// we have to do both separately in order to make the average for data and trend calculation
						// work correctly, if the test would be "either || or" we would not get the correct results
						if (!Double.isNaN( tempData )) {

							// sum up
							dataValue = dataValue + tempData;
							dataCount++;
							newDataPointTimestamp = dp.getTimestamp();

						}

						if (!Double.isNaN( tempTrend )) {

							// sum up
							trendValue = trendValue + tempTrend;
							trendCount++;

							// in case we cannot use a timestamp from real data, but only use a trend timestamp
							// get this one
							if (dataCount == 0) {

								// A trend timestamp is taken only while the bucket has counted no
								// valid data, so real-data timestamps take precedence.
								newDataPointTimestamp = dp.getTimestamp();

							}

						}

						ratioCounter++;

					} else {

						//  add a new datapoint to the list

						DataPoint newDataPoint = new DataPoint();

						// Data and trend are each divided by their own count of valid values only.
						// For example, data of 2, NaN and 4 in one bucket averages to 3, not 2.
						if (dataCount > 0) {

							// if there were valid data values, set their average
							newDataPoint.setData( dataValue / dataCount );

						} else {

							// if no valid data values were available, set the average to NaN
							newDataPoint.setData( Double.NaN );

						}

						// the same for the trend
						if (trendCount > 0) {

							newDataPoint.setTrend( trendValue / trendCount );

						} else {

							newDataPoint.setTrend( Double.NaN );

						}

						newDataPoint.setTimestamp( newDataPointTimestamp );
						newDataPoint.setPrediction( isPrediction );

						result.add( newDataPoint );

						// reset the counters and sums/averages
						if (!Double.isNaN( tempData )) {

							// The point that closed the previous bucket is the first member of
							// this one, so the sums restart from its values with a count of 1
							// rather than 0.
							dataCount = 1;
							dataValue = tempData;

						} else {
							dataCount = 0;
							dataValue = 0;
						}

						if (!Double.isNaN( tempTrend )) {

							trendCount = 1;
							trendValue = tempTrend;

						} else {
							trendCount = 0;
							trendValue = 0;
						}

						ratioCounter = 1;
						isPrediction = dp.isPrediction();

					}

				}

				// a last, extra check has to be done in order to check whether we reached windowSize exactly
				// if not, add another datapoint with the values collected so far
				if (result.size() < this.currentMode.getWindowSize()) {

					DataPoint newDP = new DataPoint();
					// The trailing bucket takes the timestamp of the last input point, whether or
					// not that point holds a valid value.
					DataPoint lastDP = input.get( input.size() - 1 );

					if (dataCount > 0) {

						// if there were valid data values, set their average
						newDP.setData( dataValue / dataCount );

					} else {

						// if no valid data values were available, set the average to NaN
						newDP.setData( Double.NaN );

					}

					// the same for the trend
					if (trendCount > 0) {

						newDP.setTrend( trendValue / trendCount );

					} else {

						newDP.setTrend( Double.NaN );

					}


					newDP.setTimestamp( lastDP.getTimestamp() );
					newDP.setPrediction( isPrediction );

					result.add( newDP );

				}

			}

			return result;

		}

		/**
		 * Checks whether or not the provided TimeFrameMode is a valid one.
		 * When this is a valid mode, nothing will happen.
		 * 
		 * @param aMode the mode to be checked.
		 * @throws IllegalArgumentException if the mode passed as parameter is not allowed.
		 */
		private void checkMode( Mode aMode ) {

			// Modes are compared by identity, so only the five shared constants pass. A new Mode
			// with equal values is rejected.
			if (aMode != PwhCounterHistory.MODE_DAY && aMode != PwhCounterHistory.MODE_MONTH &&
				aMode != PwhCounterHistory.MODE_QUARTER_YEAR && aMode != PwhCounterHistory.MODE_WEEK &&
				aMode != PwhCounterHistory.MODE_YEAR) {

				throw new IllegalArgumentException( "An illegal mode was set: " + aMode );

			}

		}

	}

}
