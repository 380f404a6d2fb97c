/*
 * Removes outliers from time series through OutlierPipe. The first clean takes only new samples,
 * has the pipe choose a window by entropy search and returns that size. The second reuses a given
 * window size on earlier samples followed by new ones. Both flatten their inputs into temporary
 * vectors with mergeData before streaming.
 */
package com.ibm.db2pm.prediction.AutoRegression;

import java.util.Vector;

public class CleanDataEntropy {
	
	long clean( IDataRange inNewValues, Vector<Double> outValues, Vector<Long> outTimeStamps) {
		if ( outValues != null ) outValues.clear();
		if ( outTimeStamps != null) outTimeStamps.clear();
		
		Vector<Double> tmpValues = new Vector<Double>(100);
		Vector<Long> tmpTimeStamps = new Vector<Long>(100);
		mergeData(null, null, inNewValues, tmpValues, tmpTimeStamps);
				
		OutlierPipe outlierPipe = new OutlierPipe();
		// Mode 2 is ENTROPY_OPTIMIZED_MODE and treatment 1 is REMOVE_OUTLIER, so outliers are
		// dropped rather than clipped. A result of 0 means an input or output vector was null or
		// empty.
		int windowSize = outlierPipe.stream(2, 1, tmpValues, tmpTimeStamps, outValues, outTimeStamps);
		return new Long(windowSize);
	}
	
	void clean( long windowSize, Vector<Double> inValues, Vector<Long> inTimeStamps, 
			IDataRange inNewValues, Vector<Double> outValues, Vector<Long> outTimeStamps) {
		if ( outValues != null ) outValues.clear();
		if ( outTimeStamps != null) outTimeStamps.clear();
		
		Vector<Double> tmpValues = new Vector<Double>(100);
		Vector<Long> tmpTimeStamps = new Vector<Long>(100);
		// Earlier samples precede new ones in the merged series, so the fixed window slides across
		// the boundary between them.
		mergeData(inValues, inTimeStamps, inNewValues, tmpValues, tmpTimeStamps);
		
		OutlierPipe outlierPipe = new OutlierPipe();
		outlierPipe.streamWithFixedWindow(new Long(windowSize).intValue(), 1, tmpValues, tmpTimeStamps, outValues, outTimeStamps);
	}
	
	private void mergeData(Vector<Double> inValues, Vector<Long> inTimeStamps, 
			IDataRange inNewValues, Vector<Double> outValues, Vector<Long> outTimeStamps) {
		
		long count = 0;
		
		// Something wrong then we exit
		if ( outValues == null || outTimeStamps == null ) return;		
		if ( inValues != null && inValues.size() > 0 ) {
			count = inValues.size();
			for (int i=0; i<count; i++) {
				outValues.add( inValues.elementAt( i ) );
				// inTimeStamps is indexed up to inValues' size, so it must hold at least as many
				// entries.
				outTimeStamps.add( inTimeStamps.elementAt( i ) );
			}
		}
				
		if ( inNewValues != null && inNewValues.getSize() > 0)	{
			count = inNewValues.getSize();
			for (long i=0; i<count; i++) {
				outValues.add( new Double(inNewValues.getValue( i ) ) );
				outTimeStamps.add( new Long(inNewValues.getTimeStamp( i ) ) );
			}
		}
	}

}
