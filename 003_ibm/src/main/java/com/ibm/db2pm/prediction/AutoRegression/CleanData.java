package com.ibm.db2pm.prediction.AutoRegression;

import java.util.Collections;
import java.util.Vector;

/**
 * Smoothing and spread helpers for a trace held as parallel value and timestamp vectors.
 */
public class CleanData {

    /**
     * Smooth the data with a linearly weighted moving average
     * 
     * @param values
     *            Array of trace values
     * @param timeStamps
     *            CorrespondingTime of trace values
     * @param window
     *            averaging window (the size actually used is 7% of the number of values)
     * @param tempStorageForRel
     *            receives the mean absolute deviation of the values from their median
     * @return Smoothed data
     */
    public double[] smooth( Vector<Double> values, Vector<Long>timeStamps, long window,
        Vector<Double> tempStorageForRel ) {    

        long w = 11;
        double medianValue = 0.0;
        if ( window != 0 ) {
            w = window;
        }

        // The window used is 7% of the count, truncated: 100 values give 7, 250 give 17.
        double tmp1 = (double)values.size()/100.0 * (double)7;
        w = Math.max( 1, (int) tmp1 );
        double smoothedValue[] = new double[ values.size() ];
        
        double sum = 0.0;
        long valSize = values.size();
        
        for ( int i = 0 ; i < valSize; ++i) {
            
            if ( i >= w ) {
                sum = 0.0;
                double diff = 0.0;
                double weight = w;
                
                // Linear weights run from 1 for the newest value down to 1/w for the oldest. For w
                // = 7 they sum to 28/7 = 4, which diff divides out.
                for ( int l  = i; l >  (i - w); --l ) {
                    sum += values.elementAt( l ) * ( weight / w );
                    diff += ( weight / w );
                    --weight;
                }

                smoothedValue[i] = sum / diff;
            }
            else {
                sum += values.elementAt( i );
                smoothedValue[i] = sum / (i + 1);
            }
        }
        
        medianValue = getMedian( values );
        double tempConstForRel = 0.0;       
        for ( long i = 0 ; i < valSize; i+=1) {
            tempConstForRel += Math.abs( values.get( new Long(i).intValue() ) - medianValue );            
        }

        tempConstForRel /= (double)valSize; 
        // Appends one entry per call; earlier entries in the caller's vector stay.
        tempStorageForRel.add( new Double( tempConstForRel ) );
            
        return smoothedValue;
    }


    /**
     * Mean absolute deviation of the values from the given median
     */
    public double findConstant( Vector<Double> values, Vector<Long>timeStamps, double medianValue ) {         
	  
        double tempConstForRel = 0.0;       
        long valSize = values.size();
        
        for ( long i = 0 ; i < valSize; i+=1) {
            tempConstForRel += Math.abs( values.get( new Long(i).intValue() ) - medianValue );            
        }

        tempConstForRel /= (double)valSize; 
 
        return tempConstForRel; 
    }

    /**
     * Expects a non-empty vector.
     */
    public double getMedian( Vector<Double> values ) {
	    
	    double medianValue = 0.0;
		int length = values.size();

		Vector<Double> tmpValues = new Vector<Double> (30); 
		
		for( int i = 0; i < length; ++i ) {
		    tmpValues.add( values.get( i ) );
		}
		
		// Sort a copy so the caller's vector keeps its order
		Collections.sort( tmpValues );
		
		// An even count averages the two middle values: sorted 1, 2, 3, 5 gives 2.5.
		if ( ( values.size() % 2 ) == 0 ) {       
		    medianValue = (tmpValues.get( length/2 ) + tmpValues.get(length/2 - 1)) / (double)2;               
		}
		else {
		    medianValue = tmpValues.get( length/2 );
		}

		return medianValue;
    }
}
