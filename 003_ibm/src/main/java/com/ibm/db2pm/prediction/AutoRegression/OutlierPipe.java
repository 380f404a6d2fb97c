/*
 * Filters outliers by sliding a window, the pipe, over a series and testing each value against the
 * window mean plus or minus twice its sample standard deviation. Values within bounds pass
 * unchanged; others are clipped to the violated bound or dropped. stream chooses the window size
 * and delegates to streamWithFixedWindow, which fills, slides and then drains the pipe. The pipe
 * vectors and std are reset on each call, and outputs are appended, not cleared.
 */
package com.ibm.db2pm.prediction.AutoRegression;

import java.util.Vector;

public class OutlierPipe {
    /**
     * Any treatment other than SMOOTH_OUTLIER drops out-of-bound values, while SMOOTH_OUTLIER
     * replaces them with the bound and keeps their timestamps.
     */
    public static final int REMOVE_OUTLIER = 1;
    public static final int SMOOTH_OUTLIER = 2;

    /**
     * Any other mode value makes stream use the whole series as one window.
     */
    public static final int ENTROPY_MODE = 1;
    public static final int ENTROPY_OPTIMIZED_MODE = 2;
    public static final int GLOBAL_MODE = 3 ;

    /**
     * Samples currently in the window, oldest first and index-aligned with pipeTimeStamps; their
     * sums live in std.
     */
    private Vector<Double> pipeValues;
    private Vector<Long> pipeTimeStamps;
    private Std std; 

    /**
     * Smooths or removes outliers utilizing one of three different modes (<code>ENTROPY_MODE</code>,
     * <code>ENTROPY_OPTIMIZED_MODE</code> or <code>GLOBAL_MODE</code>) with the treatment
     * <code>REMOVE_OUTLIER</code> or <code>SMOOTH_OUTLIER</code>, getting as inValues the current
     * Traces data points and as inTimeStamps the associated Time points
     * 
     * @param mode The Mode of Outlier removal/Smoothing    
     * @param treatment Whether outliers are removed or smoothed
     * @param inValues   The input values
     * @param inTimeStamps  Associated timestamps for the input values
     * @param outValues  Output values for the smoothed values
     * @param outTimeStamps  Output timestamps for the smoothed values
     * @return  Returns the optimum windows size for the stream
     */
    public int stream(int mode, int treatment, Vector<Double> inValues, Vector<Long> inTimeStamps, 
    		Vector<Double> outValues, Vector<Long> outTimeStamps) {
        
    	if (inValues == null || inValues.isEmpty()) return 0;		
    	if (inTimeStamps == null || inTimeStamps.isEmpty()) return 0;
    	if (outValues == null || outTimeStamps == null) return 0;		
    	
    	int size = inValues.size();
    	int searchStart = 10;
    	int pipeSize;
    	
    	pipeValues = new Vector<Double>(10);
    	pipeTimeStamps = new Vector<Long>(10);
    	std = new Std();
    	
        if (size < 100000) {
        	if (mode == ENTROPY_MODE) {
        		Entropy entropy = new Entropy();
        		pipeSize = entropy.getOptimumWindow(inValues);
        	}
        	else if (mode == ENTROPY_OPTIMIZED_MODE) {
            	// Search bound is floor(3*sqrt(size)), doubled once if that stays below size. For
            	// example, size 400 gives 60, then 120, so windows 3 to 120 are tried, since
            	// Entropy raises the start 0 to 3.
            	int s = getSearchStartValue(size);
            	if ( (2*s) < size) s = 2*s;    	
            	if (s > size) s = size;
            	Entropy entropy = new Entropy();
            	pipeSize = entropy.getOptimumWindow(inValues, 0, s);
        	} else if ( mode == GLOBAL_MODE ) {
        		// GLOBAL_MODE filters against whole-series statistics and returns 0, since no
        		// window is used.
        		streamGlobal( treatment, inValues, inTimeStamps, outValues, outTimeStamps);
        		return 0;
        	} else {
        		pipeSize = size;
        	}
    	}
        else {
        	// Series of 100000 or more skip the entropy search and use floor(3*sqrt(size))
        	// directly, for example 948 for 100000 samples.
        	pipeSize = getSearchStartValue(size);
        }
        
        // Clamps to [10, size]. The upper clamp runs last, so a series of 6 samples gets a window
        // of 6.
        if (pipeSize < searchStart) pipeSize = searchStart;
        if (pipeSize > size) pipeSize = size;
        	        	
    	return streamWithFixedWindow( pipeSize, treatment,
    			inValues, inTimeStamps, outValues, outTimeStamps);
    	
    }
    
    /**
     * Returns the window actually used after the same [10, size] clamp as stream. Each input value
     * is emitted at most once and in input order.
     */
    public int streamWithFixedWindow(int pipeSize, int treatment, Vector<Double> inValues, Vector<Long> inTimeStamps, 
    		Vector<Double> outValues, Vector<Long> outTimeStamps) {

    	if (inValues == null || inValues.isEmpty()) return 0;		
    	if (inTimeStamps == null || inTimeStamps.isEmpty()) return 0;
    	if (outValues == null || outTimeStamps == null) return 0;
    	
    	int size =  inValues.size();
    	pipeValues = new Vector<Double>(10);
    	pipeTimeStamps = new Vector<Long>(10);
    	std = new Std();
    	
    	int searchStart = 10;
        if (pipeSize < searchStart) pipeSize = searchStart;
        if (pipeSize > size) pipeSize = size;
    	        	
        // Fill phase: the first pipeSize samples only build the window statistics, and nothing is
        // emitted yet.
        for ( int i = 0; i < pipeSize; ++i ) {
            initPipe( inValues.get(i), inTimeStamps.get(i) ); 
        }

        for ( int i = pipeSize; i < size; ++i ) {
            // Emit the oldest pipe value checked against the current window, then push the new sample
            streamPipe(treatment, inValues.get(i), inTimeStamps.elementAt(i), outValues, outTimeStamps); 
        }

        // Drain phase: the last pipeSize samples are all judged against the final window's
        // statistics, because getPipe does not update std.
        for ( int i = 0; i < pipeSize; ++i ) {
        	getPipe(treatment, outValues, outTimeStamps);
        }

    	return pipeSize;
    }
  
    /**
     * Applies the same bound test as the pipe, but the first pass gathers statistics of the whole
     * series before the second pass filters.
     */
    private void streamGlobal(int treatment, Vector<Double> inValues, Vector<Long> inTimeStamps,
    		Vector<Double> outValues, Vector<Long> outTimeStamps) {
    		
    	if (inValues == null || inValues.isEmpty()) return;		
    	if (inTimeStamps == null || inTimeStamps.isEmpty()) return;
    	if (outValues == null || outTimeStamps == null) return;    	   
    	
    	int size =  inValues.size();
    	std = new Std();
    	
    	Double data = null;
    	Long time = null;
    	
    	for ( int i = 0; i < size; ++i ) {
        	data = inValues.get( i );       		
        	std.add( data );
    	}
    	double value;
    	for ( int i = 0; i < size; ++i ) {
        	data = inValues.get( i );		
        	time = inTimeStamps.get( i );		

        	value = data.doubleValue();

        	double smoothed = std.getSmoothed(value);
        	if ( smoothed == value ) {
        		outValues.addElement( data );
                outTimeStamps.addElement( time );
        	}
        	else {
        		if (treatment == SMOOTH_OUTLIER) {
        			outValues.addElement( new Double( smoothed) );
                    outTimeStamps.addElement( time );        		
        		}
        	}
    	}        	
    }


    /**
     * Fills the pipe with a data point and updates the statistics
     */
    private void initPipe(Double data, Long timeStamp) {
        std.add( data );
        pipeValues.addElement( data );
        pipeTimeStamps.addElement( timeStamp );
    }

    /**
     * The oldest value is tested while it still counts in std, then removed, and the incoming
     * sample is added, so the window size stays constant.
     */
    private void streamPipe(int treatment, Double data, Long timeStamp,
            Vector<Double> outValues, Vector<Long> outTimeStamp) {

    	Double orgValue = pipeValues.remove(0);
        Long orgTimeStamp = pipeTimeStamps.remove(0);
       
        double smoothed;
        double value = orgValue.doubleValue();

        smoothed = std.getSmoothed(value);

        std.remove(value);
                
        // Exact equality works because getSmoothed returns its own argument when it lies within
        // bounds.
        if ( smoothed == value ) {
        	outValues.addElement( orgValue );
            outTimeStamp.addElement( orgTimeStamp );
        }
        else {
        	if (treatment == SMOOTH_OUTLIER) {
        		outValues.addElement( new Double(smoothed) );
                outTimeStamp.addElement( orgTimeStamp );
        	}
        }

        std.add(data);
        pipeValues.addElement( data );
        pipeTimeStamps.addElement( timeStamp );
    }

    private void getPipe(int treatment, Vector<Double> outValues, Vector<Long> outTimeStamp) {
    	    	
    	if ( pipeValues.isEmpty()) return;

    	Double orgValue = pipeValues.remove( 0 );
        Long orgTimeStamp = pipeTimeStamps.remove( 0 );

        double smoothed;

        double value = orgValue.doubleValue();
        smoothed = std.getSmoothed(value);

        if ( smoothed == value ) {
        	outValues.addElement( orgValue );
            outTimeStamp.addElement( orgTimeStamp );
        }
        else {
        	if (treatment == SMOOTH_OUTLIER) {
         		outValues.addElement( new Double(smoothed) );
                outTimeStamp.addElement( orgTimeStamp );        		
        	}
        }
    }
    
    private int getSearchStartValue(int size) {
		final int K1 = 3;
    	int Os = (int) (K1 * Math.sqrt( size ));
    	
    	return Os;
    }

    /**
     * Inner class keeping the running statistics of the pipe
     */
    private class Std {
        /**
         * Holds the running sum, not the mean; getSmoothed divides it by xN.
         */
        private double xMean = 0.0;
        private double xSquare = 0.0;
        private long xN = 0;
        private double scale = 2.0;

        Std() {
        }

        public void add(double data) {
            xMean += data;
            xSquare += (data * data);
            ++xN;
        }

        public void remove(double data) {
            xMean -= data;
            xSquare -= (data * data);
            --xN;
        }

        public double getStd() {
            if( xN == 0 )
                return 0.0;
            // Sample variance from sums is (n*sum(x^2) - sum(x)^2) / (n*(n-1)). For example,
            // values 2, 4 and 6 give (3*56 - 144)/6 = 4, so std is 2.
            double tmp = ((xN * xSquare) - (xMean * xMean)) / (xN * (xN - 1));
            return Math.sqrt(tmp);
        }

        public double getSmoothed( double data ) {
        	
            if( xN == 0 ) {
                return data;
            }

            double mean = xMean / xN;
            double std = getStd();

            // A window of identical values has zero deviation, so 0.1% of the mean is used
            // instead. For example, all values of 100 give bounds 99.8 to 100.2; with mean 0 the
            // bounds collapse to 0.
            if (std == 0.0) {
            	std = Math.abs(mean * 0.001);
            }
            
            double s = scale * std;
            double u = mean + s;
            double l = mean - s;

            // With scale 2, a window of mean 10 and std 2 has bounds 6 and 14, so 17 returns 14.
            if( data < l ) {
                return l;
            } else if( data > u ) {
                return u;
            }

            return data;
        }
    }
}
