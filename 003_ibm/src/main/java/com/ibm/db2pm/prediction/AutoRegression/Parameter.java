/*
 * Estimates, for one named parameter's training timestamps, the earliest and latest points an
 * auto-regressive forecast can reach. Both public methods read the same inputs: a timestamp vector
 * per parameter, optional per-parameter minimum and maximum window lengths with defaults behind
 * them, a step size and a history factor h. A window of s forecast values needs s*(h+1) steps of
 * history. The minimum point is computed directly from `to`. The maximum point is found by a
 * linear scan followed by bisection. Both return -1 when no valid point exists and throw
 * TrendAnalysisError when input is missing or out of range.
 */
package com.ibm.db2pm.prediction.AutoRegression;

import java.util.TreeMap;
import java.util.Vector;

/**
This class handles the calculation of
minimum and maximum forecast point from the training data
*/

public class Parameter 
{
	/**
	* Constructor
	*/
	
	public Parameter()
        {

        }
	
	/**
	 * Returns the earliest forecast point that still lies on the step grid ending at `to`, or -1.
	 * It throws when the parameter has no timestamps, when stepSize is not positive, or when `to`
	 * is before the first training timestamp.
	 */
	public long getMinimumForecastPoint(String parameter,long to,long stepSize, long historyLengthFactor,TreeMap indexMapForTimeStamps,TreeMap indexMapForMinWinLen, TreeMap indexMapForMaxWinLen,long minimumWindowLength,long maxWindowLength)
	throws TrendAnalysisError 
        {
		long lastTimeStmp=0,firstTimeStmp=0,minForcastPtn=0;
		long tempMinWindowLength=0,tempMaxWindowLength=0;
		long valueOfS=0,tempHistoryLength=0,tempStepSize=0,tempModifiedTo=0;
		Vector tempTimeStamps;
		

		if (!indexMapForTimeStamps.containsKey(parameter))
		{
			throw new TrendAnalysisError(TrendAnalysisError.NO_DATA_TO_CALUCULATE_MINFORECAST,"No training Data to calculate minimumForcastPoint");
		} 
		else 
		{
			if (stepSize <= 0)
				throw new TrendAnalysisError(TrendAnalysisError.GLOBAL_EXCEPTION,"StepSize should be greater than 0");
			
			tempTimeStamps = (Vector) indexMapForTimeStamps.get(parameter);
			
			// A per-parameter window length in the map overrides the default argument; the same
			// rule applies to the maximum window below.
			if(indexMapForMinWinLen.containsKey(parameter))
			    tempMinWindowLength = ((Long)indexMapForMinWinLen.get(parameter)).intValue();
			else
			    tempMinWindowLength = minimumWindowLength;
			
			if(indexMapForMaxWinLen.containsKey(parameter))
			    tempMaxWindowLength = ((Long)indexMapForMaxWinLen.get(parameter)).intValue();
			else
			    tempMaxWindowLength = maxWindowLength;
			
			lastTimeStmp = (Long)tempTimeStamps.lastElement();
			firstTimeStmp = (Long)tempTimeStamps.firstElement();
			if(to < firstTimeStmp)
			{		
				throw new TrendAnalysisError(TrendAnalysisError.PARAMETER_TO_SHOULD_BE_GREATER_THAN_FIRST_TIMESTAMP,"TO should be greater than the firstTimeStamp of training data ");
			}
			
			// taking min window length also for calculation to get enough number of forcast values
			
			if (isLess(diff(lastTimeStmp, firstTimeStmp), ((historyLengthFactor * tempMinWindowLength) - 1) * stepSize))
			{
				// The training span is too short for even a minimum window of history. For
				// example, with h=4, minimum window 5 and step 10, any span under 190 returns -1.
				tempTimeStamps = null; 
				return -1;
			}
			
			// s is the ceiling of (to - last)/stepSize, the number of steps from the end of
			// training up to `to`; 25 over step 10 gives 3.
			if( ((to - lastTimeStmp) % stepSize) == 0 )
		       valueOfS = ((to - lastTimeStmp)/stepSize);
			else
			   valueOfS = ((to - lastTimeStmp)/stepSize) + 1;
						
			// Fewer steps than the minimum window are raised to that minimum, and history is sized
			// as s*(h+1).
			if(valueOfS <= tempMinWindowLength)
			{
    			valueOfS =  tempMinWindowLength;
				tempHistoryLength = (valueOfS * historyLengthFactor)+ valueOfS; 						
			}
		
			// More steps than the maximum window allows are folded into maxWindow steps by
			// enlarging stepSize to ceil(s*step/maxWin). For example, s=30, step 10 and maxWin 20
			// give a new step of 15.
			if(valueOfS > tempMaxWindowLength)
			{
	  		   if(((valueOfS*stepSize) % tempMaxWindowLength) == 0)
				{
					tempStepSize = stepSize;     
					stepSize = (valueOfS*tempStepSize)/tempMaxWindowLength;
				}
				else
				{
					tempStepSize = stepSize; 
					stepSize = ((valueOfS*tempStepSize)/tempMaxWindowLength) +1; 
				}
			
				valueOfS = tempMaxWindowLength; 
			}
			else 
				tempHistoryLength = (valueOfS * historyLengthFactor)+ valueOfS; 						
			
			// Forecast end implied by the possibly adjusted s and stepSize.
			tempModifiedTo = lastTimeStmp + valueOfS*stepSize;				
					
			// When the required history would begin before the first training timestamp, s and the
			// history length are recomputed from that forecast end.
			if(isLess(diff(lastTimeStmp, ((tempHistoryLength-1)* stepSize)), (Long)tempTimeStamps.firstElement()))
			{
				if(((tempModifiedTo - lastTimeStmp) % stepSize) == 0)
				    valueOfS =  ((tempModifiedTo - lastTimeStmp)/stepSize);
				else
				    valueOfS =  ((tempModifiedTo - lastTimeStmp)/stepSize)+1;
				tempHistoryLength = (historyLengthFactor * valueOfS) +valueOfS; 
			}
			
	// firstTimeStmp finds the starting pt of complting complete forecasting window   
    
			// to move the firstTimeStmp inside the window
			firstTimeStmp = lastTimeStmp -( ((lastTimeStmp - firstTimeStmp)/stepSize) * stepSize);	
		  	
		  	// firstTimeStmp was just snapped onto the grid that ends at lastTimeStmp. For example,
		  	// first=0, last=300, step 10, s=5 give first=0 and minForcastPtn=40.
		  	minForcastPtn = firstTimeStmp + ((valueOfS - 1)* stepSize);
		  	
		  	
		  	// Moves forward one unit at a time until the point is a whole number of steps before
		  	// `to`. In the example, (130-40)%10 is already 0, so 40 is returned.
		  	while((to-minForcastPtn)%stepSize != 0)
		        minForcastPtn = minForcastPtn + 1;
		    
		
		    // A point past `to` means the window cannot fit, so -1.
		    if(minForcastPtn <= to)
			    return minForcastPtn;
			else 
				return -1;
		}
	}

	/**
	 * Returns the latest forecast point, aligned to steps of the original stepSize counted from
	 * `from`, or -1. It throws on a missing parameter, a non-positive stepSize, or a `from` before
	 * the first training timestamp.
	 */
	public long getMaximumForecastPoint(String parameter,long from, long stepSize,long historyLengthFactor,TreeMap indexMapForTimeStamps,TreeMap indexMapForMinWinLen,TreeMap indexMapForMaxWinLen, long minimumWindowLength, long maxWindowLength)
	throws TrendAnalysisError 
        {
		long maxForcastPtn = 0,lastTimeStmp = 0,firstTimeStmp = 0;
		long tempMinWindowLength=0,tempMaxWindowLength=0;
		long tempStepSize= stepSize;
		long prevTempS,presentTempS,prevTempHistoryLength,presentTempHistoryLength;
		long prevMaxForcastPtn,presentMaxForcastPtn;
		long prevStepSize=0,presentStepSize=0;
		long meanMaxForcastPtn=0,meanStepSize=0,meanTempS=0,meanTempHistoryLength=0;
		boolean prevForcastPtnStatus=false,presentForcastPtnStatus=false;
		
		long defaultIncreaseRate = 100000;
		
		Vector tempTimeStamps;

		if (!indexMapForTimeStamps.containsKey(parameter)) 
		{
			throw new TrendAnalysisError(TrendAnalysisError.NO_DATA_TO_CALUCULATE_MAXFORECAST,"No training Data to calculate maximumForcastPoint");
		} 
		else 
		{
			if (stepSize <= 0)
				throw new TrendAnalysisError(TrendAnalysisError.GLOBAL_EXCEPTION,"StepSize should be greater than 0");
			
			tempTimeStamps = (Vector) indexMapForTimeStamps.get(parameter);
			
			if(indexMapForMinWinLen.containsKey(parameter))
			    tempMinWindowLength = ((Long)indexMapForMinWinLen.get(parameter)).longValue();
			else
			    tempMinWindowLength = minimumWindowLength;
			
			if(indexMapForMaxWinLen.containsKey(parameter))
			    tempMaxWindowLength = ((Long)indexMapForMaxWinLen.get(parameter)).longValue();
			else
			    tempMaxWindowLength = maxWindowLength;
			
			lastTimeStmp = (Long)tempTimeStamps.lastElement();
			firstTimeStmp = (Long)tempTimeStamps.firstElement();
			
			if(from < firstTimeStmp)
			{
				throw new TrendAnalysisError(TrendAnalysisError.PARAMETER_FROM_SHOULD_BE_GREATER_THAN_FIRST_TIMESTAMP,"FROM should be greater than the first time stamp of training data ");
			}
			
			
			// This guard is stricter than in the minimum method: it needs ((h+1)*minWin - 1)*step
			// of training span.
			if (isLess(diff(lastTimeStmp, firstTimeStmp), 
			(((historyLengthFactor + 1) * tempMinWindowLength) - 1) * stepSize)) 
			{
				tempTimeStamps = null;
				return -1;
			}
			
	/*  We find the position of last time stamp of the training data in the window.		
	 *  After finding the position of last time stamp of the training data in the window we use   this
	 *  information to find the starting forecasting point of first complete forecasting window 
	 *  for the given values of s (number of forecasting values), h (history length).  
	 */		
			
			// first try with default increase rate for finding the upper bound.
			maxForcastPtn = lastTimeStmp + stepSize;
			
			// The upper bound is searched in fixed jumps of defaultIncreaseRate, starting one step
			// past the training end.
			presentMaxForcastPtn = maxForcastPtn ;
			
			// Each pass tests the interval [prev, prev+100000]. The loop stops once either
			// endpoint needs history reaching before the first training timestamp.
			do
			{   
				
				prevTempS = 0;
				presentTempS = 0;
				prevTempHistoryLength = 0;
				presentTempHistoryLength = 0;
				
				prevMaxForcastPtn = presentMaxForcastPtn;
				presentMaxForcastPtn = prevMaxForcastPtn + defaultIncreaseRate;
				
				// The candidate's step is the ceiling of its distance from the training end
				// divided by maxWin, so the forecast fits into at most maxWin values.
				if( ((prevMaxForcastPtn - lastTimeStmp) % tempMaxWindowLength) == 0)
					prevStepSize = (prevMaxForcastPtn - lastTimeStmp) / tempMaxWindowLength;
					else
						prevStepSize = (prevMaxForcastPtn - lastTimeStmp) / tempMaxWindowLength +1;
					
					if(!isDivisible(prevMaxForcastPtn, lastTimeStmp, prevStepSize))
						prevTempS = ((prevMaxForcastPtn - lastTimeStmp)/prevStepSize) + 1;
					else
						prevTempS = ((prevMaxForcastPtn - lastTimeStmp)/prevStepSize);
					
					
					// s at or above the minimum window gives history s*(h+1). Otherwise history is
					// minWin*h + s.
					if(prevTempS >= tempMinWindowLength)
						prevTempHistoryLength = (prevTempS * historyLengthFactor)+ prevTempS;
					
					if(prevTempS < tempMinWindowLength)
						prevTempHistoryLength = (tempMinWindowLength * historyLengthFactor)+ prevTempS;
					
					if(((presentMaxForcastPtn - lastTimeStmp) % tempMaxWindowLength) == 0)
						presentStepSize = (presentMaxForcastPtn - lastTimeStmp) / tempMaxWindowLength;
					else
						presentStepSize = ((presentMaxForcastPtn - lastTimeStmp) / tempMaxWindowLength) +1;
					
					if(!isDivisible(presentMaxForcastPtn, lastTimeStmp, presentStepSize))
						presentTempS = ((presentMaxForcastPtn - lastTimeStmp)/presentStepSize) + 1;
					else
						presentTempS = ((presentMaxForcastPtn - lastTimeStmp)/presentStepSize);
					
					if(presentTempS >= tempMinWindowLength)
						presentTempHistoryLength = (presentTempS * historyLengthFactor)+ presentTempS;
					
					if(presentTempS < tempMinWindowLength)
						presentTempHistoryLength = (tempMinWindowLength * historyLengthFactor) + presentTempS;
					
					// true means this candidate demands history that starts before the available
					// training data.
					prevForcastPtnStatus = isLess(diff(lastTimeStmp, ((prevTempHistoryLength-1)* prevStepSize)),(Long)tempTimeStamps.firstElement());
					
					presentForcastPtnStatus = isLess(diff(lastTimeStmp, ((presentTempHistoryLength-1)* presentStepSize)),(Long)tempTimeStamps.firstElement());
					
					
					
			}while(prevForcastPtnStatus != true && presentForcastPtnStatus != true);
			
			// The search bisects until the bounds are adjacent. prev stays a point whose history
			// fits, and present stays one whose history does not.
			while(((presentMaxForcastPtn-prevMaxForcastPtn)!=1))
			{
				meanMaxForcastPtn = (presentMaxForcastPtn + prevMaxForcastPtn)/2;
				
				if( ((meanMaxForcastPtn - lastTimeStmp) % tempMaxWindowLength) == 0)
					meanStepSize = (meanMaxForcastPtn - lastTimeStmp) / tempMaxWindowLength;
				else
					meanStepSize = ((meanMaxForcastPtn - lastTimeStmp) / tempMaxWindowLength) +1;
				
				if(!isDivisible(meanMaxForcastPtn, lastTimeStmp, meanStepSize))
					meanTempS = ((meanMaxForcastPtn - lastTimeStmp)/meanStepSize) + 1;
				else
					meanTempS = ((meanMaxForcastPtn - lastTimeStmp)/meanStepSize);
				
				// Unlike the scan, the bisection sizes history as s*(h+1) without the
				// minimum-window branch.
				meanTempHistoryLength = (meanTempS * historyLengthFactor)+ meanTempS;
				
				if(isLess(diff(lastTimeStmp, ((meanTempHistoryLength-1)* meanStepSize)),(Long)tempTimeStamps.firstElement()))
					presentMaxForcastPtn = meanMaxForcastPtn;
				else
					prevMaxForcastPtn = meanMaxForcastPtn;
			}
			
			tempTimeStamps = null;	
			
			// The result is rounded down to the `from` grid: from=1000, prev=1200+34 and step 100
			// give 1200.
			if(prevMaxForcastPtn >= from)
				return from + (((prevMaxForcastPtn - from)/tempStepSize)* tempStepSize);
			else
				return -1;
		}
		
	}
	
	/**
	 * Tells whether i - j is an exact multiple of divisor.
	 */
	private boolean isDivisible(long i, long j, long divisor) {

		if ((i - j) % divisor == 0)
			return true;
		else
			return false;
	}
	private long diff(long i, long j) {
		return (i-j);
	}

	private boolean isLess(long i, long j) {

		if (i<j)
			return true;
		else
			return false;
	}
}
