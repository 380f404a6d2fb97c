/*
 * Chooses window geometry for a ratio-based auto-regression model. The inputs are a required step
 * size, the training span, a forecast time and width bounds. The constructor validates its inputs,
 * caps the forecast horizon, and picks a constant or interpolated ratio mode. It then derives, in
 * this order, the effective step size, the forecast length s, a start width and the available
 * history. Last, it shrinks the width until the history it needs fits. The results are exposed as
 * width, length = width * ratio factor, step size and forecast length.
 */
package com.ibm.db2pm.prediction.AutoRegression;

import com.ibm.db2pm.services.misc.TraceRouter;

public class RatioModel {

	/**
	 * Bounds of the history-to-width ratio factor that Ratio returns.
	 */
	public static final double MIN_RATIO=4;
	public static final double MAX_RATIO =9;
	
	private int ratioFactor;
	private int minWidth=0, maxWidth=0;
	private Ratio ratio=null;
	private int dWidth=0, dLength=0;
	private int stepSize=0;
	private int s=0;
	
	/**
	 *  A big step size may fail to get a model. A big width may fail to get squirts. The length limits a Width.  
	 */
	RatioModel(int requiredStepSize, long firstTime, long lastTime, long forecastTime, int minWidth, int maxWidth) throws TrendAnalysisError {

		// stepSize must be positive and forecastTime must lie after firstTime, otherwise it
		// throws.
		if (requiredStepSize<=0)
			throw new TrendAnalysisError(TrendAnalysisError.GLOBAL_EXCEPTION,"StepSize should be greater than 0");

		if (forecastTime<=firstTime)
			throw new TrendAnalysisError(TrendAnalysisError.PARAMETER_TO_SHOULD_BE_GREATER_THAN_PARAMETER_FROM,"Parameter TO has to be greater than FROM");

		this.minWidth=minWidth;
		this.maxWidth=maxWidth;
		// A forecast time not after the training end uses the defaults: minimum width, minimum
		// ratio and the requested step.
		if (lastTime>=forecastTime) {
			setDefault(requiredStepSize);
			return;
		}

		// The horizon is capped at 15% of the training span. For example, span 1000 caps
		// forecastTime at lastTime+150.
		long delta=15*(lastTime-firstTime)/100;
		TraceRouter.println(TraceRouter.TREND, TraceRouter.DETAILED, "RatioModel: history length ="+(lastTime-firstTime)/requiredStepSize);
		TraceRouter.println(TraceRouter.TREND, TraceRouter.DETAILED, "RatioModel: forecast delta ="+delta/requiredStepSize);
		long maxToTime=lastTime+delta;
		if (maxToTime<forecastTime) {
			TraceRouter.println(TraceRouter.TREND, TraceRouter.DETAILED, "RatioModel: truncate forecast delta to:"+(forecastTime-maxToTime)/requiredStepSize);
			forecastTime=maxToTime;
		}

		// A horizon longer than maxWidth steps switches Ratio to the constant maximum ratio.
		if ((forecastTime-lastTime)/requiredStepSize > this.maxWidth) {
			ratio=new Ratio(true, minWidth, maxWidth);
		}
		else {
			ratio=new Ratio(false, minWidth, maxWidth);
		}
		// The step size is computed first because every later length is measured in it.
		stepSize=getStepSize( requiredStepSize, firstTime, lastTime, forecastTime);
	    s=getForecastLength(stepSize, lastTime, forecastTime);
		int startWindow=getStartWindow( stepSize, lastTime, forecastTime);
		int hisLength=getHistoryLength( stepSize, firstTime, lastTime, forecastTime);
		// minWidth is replaced by the clamped forecast length after startWindow has used the
		// original minimum. setRatio therefore never shrinks the width below s.
		this.minWidth = (int)getSearchConstrain( stepSize, lastTime, forecastTime);
		setRatio(startWindow, hisLength);
		// The forecast length cannot exceed the chosen width.
		if (dWidth<s) {
			s=dWidth;
		}
	}

	public int getWidth() {
		return dWidth;
	}

	public int getLength() {
		return dLength;
	}

	public int getRatioFactor() {
		return ratioFactor;
	}

	public int  getStepSize() {
		return stepSize;
	}

	public int getForecastLength() {
		return s;
	}


	/**
	 * Starts at the given width and decrements it while the history needed exceeds hisLength and
	 * the width is still above minWidth. If the loop stops at minWidth still violating, it only
	 * traces. The length is width times the truncated ratio factor.
	 */
	private void setRatio(int width, int hisLength) {
		dWidth = width;
		double rf=ratio.getRatioFactor(dWidth);
		while (checkHistoryLengthConstrain((int)rf, dWidth, hisLength) && dWidth>minWidth) {
			if (dWidth>minWidth) {
				dWidth--;
			}
			rf=ratio.getRatioFactor(dWidth);
		}
		if (checkHistoryLengthConstrain((int)rf, dWidth, hisLength))
			TraceRouter.println(TraceRouter.TREND, TraceRouter.DETAILED, "RatioModel: history length constrain fails");
		ratioFactor = (int)rf;
		dLength = dWidth * ratioFactor;
	}


	private void setDefault(long requiredStepSize) {
		ratioFactor = (int)RatioModel.MIN_RATIO;
		dWidth = minWidth;
		dLength = dWidth * ratioFactor;
		stepSize = (int)requiredStepSize;
	}


	/**
	 * check the length of history window against the number of data available in the history
	 */
	private boolean checkHistoryLengthConstrain(int ratio, int width, int hisLength) {
		// This is the history needed for width w and ratio r. With r=4 and w=10 it is 49, so
		// hisLength 40 makes this return true, meaning the constraint is violated.
		long histsize=(ratio+1)*width-1;
		if (ratio<RatioModel.MIN_RATIO || histsize <= hisLength) {
			return false;
		}
		return true;
	}
	

	/**
	 * Constraint: the forecast span covers at most maxWidth/2 steps.
	 */
	private int getStepSize(int stepSize, long firstTime, long lastTime, long forecastTime) {
		// When the horizon spans more than maxWidth/2 steps, the step becomes the smallest value
		// that covers it in maxWidth/2 steps. For example, maxWidth 20 and horizon 150 give step
		// 15.
		if ((forecastTime - lastTime) / stepSize > (new Integer(maxWidth)).intValue()/2) {
			long newStepSize;
			for (newStepSize= (forecastTime - lastTime)/((new Integer(maxWidth)).intValue()/2); (new Integer(maxWidth)).intValue()/2*newStepSize < forecastTime - lastTime; newStepSize++);
			
			if (ratio.useConstantMaxRatio) {
				// In constant max-ratio mode the step is further capped so that
				// (MAX_RATIO+1)*maxWidth/2 steps fit in the training span.
				long size = ((new Double(MAX_RATIO)).longValue() + 1) * (new Integer(maxWidth)).longValue()/2;
				long constraintSize = (lastTime - firstTime) / size;
				if (constraintSize < newStepSize) {
					newStepSize = constraintSize;
				}
			}
			return (int)newStepSize;
		}
		return stepSize;
	}
	
	
	private int getStartWindow(int stepSize, long lastTime, long forecastTime) {
		// The start width is twice the forecast steps, clamped to [minWidth, maxWidth].
		long forecast  = (forecastTime - lastTime) / stepSize;
		int startWindow = (int) (forecast * 2);
		if(startWindow < minWidth)
			startWindow = minWidth;
		if(startWindow > maxWidth)
			startWindow = maxWidth;
		return startWindow;
	}
	
	
	private int getHistoryLength(int stepSize, long firstTime, long lastTime, long forecastTime) {
		// History is counted in steps, minus the forecast length.
		int histLength = (int)((lastTime - firstTime)/stepSize);
		int forecastLength = getForecastLength(stepSize, lastTime, forecastTime);
		
		return histLength - forecastLength;
	}
	
	/**
	 * Constraint: limit s to maxWidth/2 when the constant maximum ratio is used
	 */
	private int getForecastLength(int stepSize, long lastTime, long forecastTime) {

		int forecastLength;
		// When (span+1) is a multiple of the step, the result is span/step; otherwise it is
		// (span+1)/step. Horizon 150 with step 15 gives 10.
		if(((forecastTime - lastTime + 1) % stepSize) == 0)
			forecastLength = (int)((forecastTime - lastTime) / stepSize);
		else
			forecastLength = (int)((forecastTime - lastTime + 1) / stepSize);
		
		// In constant max-ratio mode s is capped at maxWidth/2.
		if (ratio.useConstantMaxRatio) {
			if (forecastLength > (new Integer(maxWidth)).intValue()/2) {
				forecastLength = (new Integer(maxWidth)).intValue()/2;
			}
		}
		return forecastLength;
	}

	
	private long getSearchConstrain(int stepSize, long lastTime, long forecastTime) {
		long startSearch = getForecastLength(stepSize, lastTime, forecastTime);
		
		if(startSearch < minWidth)
			startSearch = minWidth;
		if(startSearch > maxWidth)
			startSearch = maxWidth;
		
		return startSearch;
	}
	
	
	/**
	 * Maps a width to a ratio factor. It returns MAX_RATIO in constant mode or at or above the
	 * upper width, MIN_RATIO at or below the lower width, and a linear blend in between.
	 */
	private class Ratio {
		private int minRatioFactorWidth=0, maxRatioFactorWidth=0;
		private boolean useConstantMaxRatio=false;
		
		Ratio(boolean useMaxRatio, int minRatioFactorWidth, int maxRatioFactorWidth) {
			this.minRatioFactorWidth = minRatioFactorWidth;
			this.maxRatioFactorWidth = maxRatioFactorWidth;
			useConstantMaxRatio = useMaxRatio;
		}

		public double getRatioFactor(int width) {
			if (useConstantMaxRatio) {
				return MAX_RATIO;
			}
			if (width>= maxRatioFactorWidth)
				return MAX_RATIO;
			if (width<=minRatioFactorWidth)
				return MIN_RATIO;
			// With widths 5..25, width 15 gives factor 0.5 and ratio 4 + 0.5*5 = 6.5.
			double factor = (double)(width - minRatioFactorWidth)*1.0/(maxRatioFactorWidth-minRatioFactorWidth);
			double ratio = MIN_RATIO + factor*(MAX_RATIO-MIN_RATIO) ;
			return ratio;
		}
		
		
	}
}
