package com.ibm.db2pm.trend.AutoRegression;

import com.ibm.db2pm.trend.Matrix.Matrix;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Weighted autoregressive trend engine. It keeps cleaned training data and options per attribute
 * in TreeMaps, and fits one ridge-regularised, exponentially weighted least-squares model per
 * forecast lead.
 */
public class WeightedOnlineAutoRegression implements ITrendAnalyzer{

	/**
	 * Storage for all the values which are input to the algorithm
	 */
	double rawInputValues[]= null;
	/**
	 * This is the minimum number of values of the interpolated data used for
	 * forcasting future data points.
	 */
	long minimumWindowLength=20;//use these value only if parameter not provided
	/**
	 * This is the maximum number of values of the interpolated data used for
	 * forcasting future data points.
	 */
	long maxWindowLength=50;//use these value only if parameter not provided
	/**
	 * Time window for outlier detection:
	 * -3: the optimum time window length is detected automatically
	 * 0: global outlier detection
	 * -1: using clean data for which we know the optimum time window length with
	 * consecutive window search
	 * -2: using clean data for which we know the optimum time window length with 
	 * logarithmic search
	 */
	long timeWindow=-3;
	/**
	 * Number of Coefficients for the input matrix
	 */
	long w=0;
	/**
	 * s: indicates the number of values to be forecasted. 
	 * s can change for the time window for which data is pre loaded and for some steps 
	 * after the time window last time for which data is re loaded.
	 */
	long s=0;
	/**
	 * number of point in the interpolated data required to fit the model
	 */
	long historyLength = 0;
	/**
	 * This is the input array of the model; it holds the interpolated data
	 */
	double[] inputValues=null;
	/**
	 * This is the vector in which time stamps for the raw data has been stored at their 
	 * respective indices
	 */
	Vector rawInputTimeStampsVector=new Vector(10);
	/**
	 * This is the alpha quantity which indicates how much more weightage
	 * is given to more recent history as compared to older data.
	 * It is selected to be a number between 0 and 1
	 */
	double decayFactor=1.0;
	/**
	 * Value added to the diagonal of the input matrix
	 */
	double lamda=1.0;	
	/**
	 * value denoting the time lead in multiples of modifiedStepSize
	 */
	long forcastPoint = 0;
	/**
	 * Number of values stored in forcastedValues so far
	 */
	long forcastValueCount = 0;
	/**
	 * Default value to determine extent of data required for history prediction
	 */
	long historyLengthFactor=8;
	/**
	 * Attribute which is in predicting trends at the moment
	 * is very important for internal raw data structures
	 */
	String attribute;
	/**
	 * smoothing window to be used when smoothing the data
	 */
	long smoothingWindow=11;
	/**
	 * Default Value
	 */
	double confidenceInterval=0.03;
	/**
	 * Store for the index from which prediction is done
	 */
	long lowerIndexForPrediction;
	long averagingOff=0;
	/**
	 * If set to 0 then smoothing is performed over the window "smoothingWindow"
	 */
	long smoothingOff=1;
	/**
	 * This map will store the mapping between attribute name and the corresponding raw data
	 * This is done to enable this via one object for multiple attributes
	 */
	TreeMap indexMapForStorage =new TreeMap();
	TreeMap indexMapForTimeStamps = new TreeMap();
	/**
	 * These maps will serve a similar function as indexMapForStorage . They store
	 * different values corresponding to different attribute. 
	 */
	TreeMap indexMapForSmoothingWindow =new TreeMap();
	TreeMap indexMapForConfidenceInterval =new TreeMap();
	TreeMap indexMapForMinWinLen =new TreeMap();
	TreeMap indexMapForMaxWinLen =new TreeMap();
    TreeMap indexMapForSmoothingStatus =new TreeMap();
    TreeMap indexMapForTimeWindow=new TreeMap();
    TreeMap indexMapForThresholdFraction=new TreeMap();
    TreeMap indexMapForDecayFactor=new TreeMap();
    /**
     * requiredStepSize is the caller's grid; modifiedStepSize is the model grid, widened in
     * tuneParameters so that w stays within maxWindowLength.
     */
    long requiredStepSize=50;
	long modifiedStepSize=50;//this is the stepSize required after the reduction of size of input matrix
	long lastTimeStamp;
	long lastTimeStampOfInterpolatedData;//denotes last timeStamp in interploated data before forecasting
	long modifiedTo;
	long finalModifiedTo;
	long firstTimeStampOfInterpolatedData;
	long timeStampOfFirstPredictedValue=0;
	/**
	 * average step size of the raw input data
	 */
	long avgStepSizeOfRawData;
	long relativeErrorOff=1;
	/**
	 * stores for every time stamp in modified time stamp the index of the time stamp vector prior to this
	 * modified time stamp
	 */
	long[] indexForModifiedTimeStamps;
	/**
	 * Will store the timeStamp of the forcasted values.
	 */
	long[] timeStampOfForcastedValues;
	/**
	 * Storage for all forecasted point
	 */
	double[] forcastedValues;
	/**
	 * Series on the model grid ending at lastTimeStampOfInterpolatedData; getTrend makes
	 * inputValues refer to it.
	 */
	double[] interpolatedData;
	/**
	 * Storage for all the reliability of the forecasted data
	 */
	double[] reliabilityOfForcastedValues;
	/**
	 * This stores the value of the constant used for calculating the reliability of 
	 * the forecasted points
	 */
	double constantForReliability=0.00;
	/**
	 * This is to calculate the global reliability of the trend;
	 * this is a sum of reliability of all points
	 */
	double globalError=0.00;
	OutputData od;
	/**
	 * Set by tuneParameters when leading or trailing slots must hold -1 placeholders with
	 * reliability -10.
	 */
	boolean needZerosForTrend=false;
	boolean needZerosForForcast=false;
	

	/**
	 * 	Function provides the trend analysis engine with the data on which training is to be done.
	 * @param MapRange:Map containing associations between different attributes and the corresponding data set.
	 * @param options: properties that control the algorithm
	 */
	public void learnDataRange(Map MapRange,Properties options)throws TrendAnalysisError{
		
		// Options are validated and stored once per attribute in the map, so every attribute
		// receives the same option values.
		CleanDataEntropy cleanDataEntropy=null;
		// entropy based clean Data object		
		
		Vector tempValues=null;
		// object for vector storing values of raw data points
		Vector tempTimeStamps=null;
		
		if(cleanDataEntropy==null)
			cleanDataEntropy=new CleanDataEntropy();
		if(MapRange==null){//if the input param MapRange provided is null
			throw new TrendAnalysisError("No Data provided");			
		}
		Set keys=MapRange.keySet();//get the Set of all the names of the attributes
		Iterator keyIter=keys.iterator();//create iterator over the keySet
		//to iterate over the map
		while(keyIter.hasNext()){
			//from keySet we can check for mapping with values
			//and thus can obtain all the required data for each attribute	
			attribute=(String)keyIter.next();
			timeWindow=-3;
			//get the name of the attribute			 
			IDataRange value=(IDataRange)MapRange.get(attribute);//get elements in Range
		    String tempString=null;
		    tempString=options.getProperty("Decay Factor");
			//set the decay factor
		    if(tempString!=null){
		    	// A non-numeric value throws NumberFormatException; 0 and 1 are both accepted.
		    	if(new Double(tempString)<0.0||
		    			new Double(tempString)>1.0){
		    		throw new TrendAnalysisError("Decay Factor should be between 0 and 1");		    		
		    	}
		    	decayFactor=new Double(tempString);
		    	//if a decay factor has been provided then 
		    	//add this to the map based on attribute
		    	indexMapForDecayFactor.put(attribute,new Double(tempString));
		    }
		    tempString=null;
		    tempString=options.getProperty("Time Window For Outlier Detection");
			//set the time window for localised outlier detection
		    if(tempString!=null){
		    	// The check admits -1, -2 and -3 as the only negative values.
		    	if(new Long(tempString)<-3){
		    		throw new TrendAnalysisError("Time Window for localised Outlier detection should be"+
		    				" greater than or equal to 0(only negative value permitted is -1 or -2)."+
		    				" To have a global outlier detection set the Time window length to 0."+
		    				" To find the optimum window length with consecutive window search set"+
		    				" this option to -1. To find the optimum window length with logarithmic"+
		    				" search set this option to -2");		    		
		    	}
		    	timeWindow=new Long(tempString);
		    	//if time window of a given length has been provided then 
		    	//add this to the map based on attribute
		    	indexMapForTimeWindow.put(attribute,new Long(tempString));
		    }
		    // With no option in this call, a window stored for this attribute by an earlier call
		    // is reused.
		    if(timeWindow==-3&&indexMapForTimeWindow.containsKey(attribute))
		    	timeWindow=(Long)indexMapForTimeWindow.get(attribute);
		    // Data for a known attribute is cleaned together with what is stored, and the result
		    // replaces the stored vectors, so repeated calls accumulate data.
		    if(indexMapForStorage.containsKey(attribute)&&indexMapForTimeStamps.containsKey(attribute)){

		    	tempValues=(Vector) indexMapForStorage.get(attribute);
		    	tempTimeStamps=(Vector) indexMapForTimeStamps.get(attribute);
		    	
		    	Vector updatedValuesVector=new Vector(10);
		    	Vector updatedTimeStampVector=new Vector(10);
		    	cleanDataEntropy.clean(timeWindow,tempValues,tempTimeStamps,value,updatedValuesVector,updatedTimeStampVector);
		    	
		    	indexMapForStorage.put(attribute,updatedValuesVector);
		    	indexMapForTimeStamps.put(attribute,updatedTimeStampVector);
		    }    		    
		    else{//if the indexMapForStorage.containsKey("attribute")==false:
		    	//create new Vectors only if the data for a given attribute has not
		    	//been input prior to this time.
		    	tempValues=null;//otherwise it will overwrite the data
		    	tempTimeStamps=null;
			    tempValues=new Vector(10);//creates a vector with capacity=10;
			    tempTimeStamps=new Vector(10);
			    
                if(timeWindow==-3){ 	
                	long tempCountForTimeWindow=0;
                	if(value!=null)
                		tempCountForTimeWindow+=value.getSize();
                	
	                // The detected window stays in the field until the next attribute resets it.
	                timeWindow=cleanDataEntropy.clean(value,tempValues,tempTimeStamps);
                	//function for automatically detecting the optimum
                	//window length and then cleaning the data
                	//using this time window
                }
                else
                	cleanDataEntropy.clean(timeWindow,null,null,value,tempValues,tempTimeStamps);
                //do localised outlier detection on this data.
                
	            indexMapForStorage.put(attribute,tempValues);//map the data Set(Vector) to the given attribute name
	            indexMapForTimeStamps.put(attribute,tempTimeStamps);//also map the array of timeStamp values to the the name of 
		    }
		    tempString=null;
		    tempString=options.getProperty("Smoothing Windows");
			//then create a map for that attribute and the corresponding smoothingWindow 
		    if(tempString!=null){
		    	// Accepts odd values of 3 or more.
		    	if(new Double(tempString)<3||
		    			new Double(tempString).doubleValue()%2==0){
			    	throw new TrendAnalysisError("Smoothing Window Length should be odd and greter than 3");
		    	}
	    	    indexMapForSmoothingWindow.put(attribute,new Long(tempString));
		    }
		    tempString=null;
		    tempString=options.getProperty("Confidence Interval");
		    if(tempString!=null){
		    	indexMapForConfidenceInterval.put(attribute,new Double(tempString));
		    }
		    //set the confidence interval (value is by default(if none is provided))
		    tempString=null;
		    tempString=options.getProperty("Minimum Window Length");
		    if(tempString!=null){
		    	// Window lengths must be even and nonzero because the model uses s = w/2.
		    	if(new Double(tempString).doubleValue()==0||
		    			new Double(tempString).doubleValue()%2!=0)
		    		{
		    	    throw new TrendAnalysisError("Minimum Window Length should not be odd or zero");
		    		}
		    	indexMapForMinWinLen.put(attribute,new Long(tempString));
		    }
		    //set a value for minimum window length specific to a given attribute
		    tempString=null;
		    tempString=options.getProperty("Maximum Window Length");
		    if(tempString!=null){
		    	if(new Double(tempString).doubleValue()==0||
		    			new Double(tempString).doubleValue()%2!=0)
		    		throw new TrendAnalysisError("Maximum Window Length should not be odd or zero");
		    	indexMapForMaxWinLen.put(attribute,new Long(tempString));
		    }
		    //set a value for maximum window length specific to a given attribute
		    tempString=null;
		    tempString=options.getProperty("Smoothing Off");
		    if(tempString!=null){
		    	indexMapForSmoothingStatus.put(attribute,new Long(tempString));
		    }
		    //set value for the smoothing status (whether it is on or off)
		}
	}
	
	/**
	 *      Function to generate the trend   
	 * @param variable: variable whose trend is to be predicted
	 * @param from: time stamp of the starting point for the prediction of values.
	 * @param to: time stamp of the end point for the prediction of values.
	 * @param stepSize=(to-from)/((number of values to be predicted)-1).
	 * @return OutputData in OutputDataRange  stores the values and the reliability connected with them. 
	 * @throws TrendAnalysisError
	 */
	public IOutputDataRange getTrend(String variable, long from, long to, long stepSize) throws TrendAnalysisError {
		// State for a single call. clearAllVariables runs at the start and end, so every call rereads the
		// per-attribute settings and only od survives until the next call.
		clearAllVariables();
		od=null;
		requiredStepSize=stepSize;
		modifiedStepSize=stepSize;
		modifiedTo=to;
		if(stepSize<=0)
			throw new TrendAnalysisError("StepSize should be greater than zero");
		//the stepSize parameter if not an integral multiple of the raw time stamp units then
		//a new time stamp unit is specified which is multiple of old time stamp unit and
        //enough to fully estimate the new time stamp unit        
        if(indexMapForStorage.containsKey(variable)&&indexMapForTimeStamps.containsKey(variable)){
			// Must run before initializedatastructures, which reads smoothingOff and
			// smoothingWindow.
			getvariables(variable);
			initializedatastructures(variable);
			if(maxWindowLength<minimumWindowLength){
				
				String Error="maximumWindowLength must be greater than "+"minimumWindowLenght:"+
		                    " minimumWindowLength= "+ minimumWindowLength +" maximumWindowLength= "+ maxWindowLength;
            throw new TrendAnalysisError(Error);}
			
			if(to<from)throw new TrendAnalysisError("to must be greater than from");
			if(from<(Long)rawInputTimeStampsVector.get(0))throw new TrendAnalysisError("from must be greater than the " +
					"time stamp of the last available point");
			// A start before the last raw timestamp asks for history values as well as forecasts.
			if(from<(Long)rawInputTimeStampsVector.lastElement()){
				tuneParameters(variable,from,modifiedTo,true);
			    // Grids coarser than twice the raw spacing are averaged; finer ones are
			    // interpolated.
			    if(modifiedStepSize>2*avgStepSizeOfRawData&&interpolatedData!=null){
				    increaseStepSize(modifiedStepSize,true);	
			    }
			    if(modifiedStepSize<=2*avgStepSizeOfRawData&&interpolatedData!=null){
			    	decreaseStepSize(true);			    		
			    }
			}
			else{
		    	tuneParameters(variable,from,modifiedTo,false);
				if(modifiedStepSize>2*avgStepSizeOfRawData&&interpolatedData!=null){
				    increaseStepSize(modifiedStepSize,false);	
			    }
		    	if(modifiedStepSize<=2*avgStepSizeOfRawData&&interpolatedData!=null){
		    		
			    		decreaseStepSize(false);
		    	}			    		
		    }
			inputValues=interpolatedData;
			// One slot per grid point from `from` to the rounded end. For example, from=0,
			// end=150, step=50 gives 4 slots.
			forcastedValues=new double[new Long((finalModifiedTo-from)/requiredStepSize).intValue()+1];
			timeStampOfForcastedValues=new long[new Long((finalModifiedTo-from)/requiredStepSize).intValue()+1];
			reliabilityOfForcastedValues=new double[new Long((finalModifiedTo-from)/requiredStepSize).intValue()+1];
			//this implies that the size of array  
			//required for storing all the estimated values of the future
			//interpolatedData is the array required to store the interpolated values of raw data
			//forcastedValues is the array required for storing the predicted values after modification of window size
			timeStampOfFirstPredictedValue=from;
		  if(from<(Long)rawInputTimeStampsVector.lastElement())
		  	forcastFuture(from,to,true);		  		
		    else
		    	forcastFuture(from,to,false);
		    calculateReliability();
		    clearAllVariables();
	    return od;
		}
		else
			throw new TrendAnalysisError("No training Data");
		
	}
	
	private void clearAllVariables(){
		rawInputValues=null;
		// Restores the initial defaults of 20 and 50.
		minimumWindowLength=20;//use these value only if parameter not provided
		maxWindowLength=50;//use these value only if parameter not provided
		timeWindow=-3;
		w=0;
		s=0;
		historyLength=0;
		inputValues=null;
		rawInputTimeStampsVector=new Vector(10);
		decayFactor=1.0;
		lamda=1.0;	
		forcastPoint = 0;
		forcastValueCount = 0;
		attribute=null;
		smoothingWindow=11;
		confidenceInterval=0.03;
		lowerIndexForPrediction=0;
		averagingOff=0;
		smoothingOff=1;
		requiredStepSize=50;
		modifiedStepSize=50;
		lastTimeStamp=0;
		lastTimeStampOfInterpolatedData=0;//denotes last timeStamp in interploated data before forecasting
		modifiedTo=0;
		firstTimeStampOfInterpolatedData=0;
		timeStampOfFirstPredictedValue=0;
		avgStepSizeOfRawData=0;
		relativeErrorOff=1;
		indexForModifiedTimeStamps=null;
		timeStampOfForcastedValues=null;
		forcastedValues=null;
		interpolatedData=null;
		reliabilityOfForcastedValues=null;
		constantForReliability=0.00;
		globalError=0.00;
		needZerosForTrend=false;
		needZerosForForcast=false;		
	}
	/**
	 * A zero divisor throws ArithmeticException.
	 */
	private boolean isDivisible(long i,long j,long divisor){
		if((i-j)%divisor==0)
			return true;
		return false;
	}
	/**
	 * Coarse target step (more than twice the raw average). Each grid value is the time-weighted
	 * average of the raw samples over (T-step, T], walking backwards from the last timestamp.
	 * indexForModifiedTimeStamps records the raw index at or after each T.
	 */
	public void increaseStepSize(long stepSize,boolean history){
		long count=0;
		long currentTimeStamp;
		long previousTimeStamp;
		if(history){
			currentTimeStamp=lastTimeStampOfInterpolatedData;//denotes last timeStamp in interploated data before forecasting
			previousTimeStamp=currentTimeStamp-modifiedStepSize;
		}
		else{
			currentTimeStamp=lastTimeStampOfInterpolatedData;//denotes last timeStamp in interploated data before forecasting
			previousTimeStamp=currentTimeStamp-modifiedStepSize;
		}
		count=rawInputTimeStampsVector.size()-1;
		for(long i=interpolatedData.length-1;i>=0;i--){
			Vector valuesToExport=new Vector(10);
			Vector timeStampsToExport=new Vector(10);
			// Moves count to the raw sample with raw[count-1] < T ≤ raw[count].
			while(count>=1&&(currentTimeStamp>(Long)rawInputTimeStampsVector.get(new Long(count).intValue())||
					currentTimeStamp<=(Long)rawInputTimeStampsVector.get(new Long(count-1).intValue())))
				count--;
			indexForModifiedTimeStamps[new Long(i).intValue()]=count;
			valuesToExport.add(new Double(rawInputValues[new Long(count).intValue()]));
			timeStampsToExport.add(rawInputTimeStampsVector.get(new Long(count).intValue()));
			count--;
			while(count>0&&previousTimeStamp<(Long)rawInputTimeStampsVector.get(new Long(count).intValue())){
				valuesToExport.add(0,new Double(rawInputValues[new Long(count).intValue()]));
				timeStampsToExport.add(0,rawInputTimeStampsVector.get(new Long(count).intValue()));
				count--;
			}
                // The sample at or before the window start supplies the value held from the window
                // start. If the window starts before all data, the first value is used with the
                // window start as its timestamp.
                if(previousTimeStamp>=(Long)rawInputTimeStampsVector.get(0)){
				valuesToExport.add(0,new Double(rawInputValues[new Long(count).intValue()]));
				timeStampsToExport.add(0,rawInputTimeStampsVector.get(new Long(count).intValue()));
			}
			else{
				valuesToExport.add(0,new Double(rawInputValues[0]));
				timeStampsToExport.add(0,new Long(previousTimeStamp));					
			}
			interpolatedData[new Long(i).intValue()]=higherToLowerResolution(valuesToExport, timeStampsToExport,currentTimeStamp,stepSize);
			currentTimeStamp=previousTimeStamp;
			previousTimeStamp=previousTimeStamp-modifiedStepSize;
			// Steps back over the boundary sample so it is seen again as the right end of the
			// next, earlier window.
			count++;
		}
		// For example, last=1000, length=15, step=50 gives a first timestamp of 1000-14·50=300.
		firstTimeStampOfInterpolatedData=lastTimeStampOfInterpolatedData-(interpolatedData.length-1)*modifiedStepSize;
	}

	/**
	 * Fine target step: each grid value is linearly interpolated between the raw samples
	 * bracketing it. count stops at 1, so points before the first sample are extrapolated from the
	 * first two.
	 */
	public void decreaseStepSize(boolean history){
		long count=0;
		double[] endPointValues=new double[2];
		long[] endPointTimeStamps=new long[2];
		long currentTimeStamp;
		long previousTimeStamp;
		if(history){
			currentTimeStamp=lastTimeStampOfInterpolatedData;//denotes last timeStamp in interploated data before forecasting
			previousTimeStamp=currentTimeStamp-modifiedStepSize;
		}
		else{
			currentTimeStamp=lastTimeStampOfInterpolatedData;//denotes last timeStamp in interploated data before forecasting
			previousTimeStamp=currentTimeStamp-modifiedStepSize;
		}
		count=rawInputTimeStampsVector.size()-1;
		for(long i=interpolatedData.length-1;i>=0;i--){
			while(count>1&&(currentTimeStamp>(Long)rawInputTimeStampsVector.get(new Long(count).intValue())||
					currentTimeStamp<=(Long)rawInputTimeStampsVector.get(new Long(count-1).intValue())))
				count--;
			endPointValues[0]=rawInputValues[new Long(count).intValue()];
			endPointValues[1]=rawInputValues[new Long(count-1).intValue()];
			endPointTimeStamps[0]=(Long)rawInputTimeStampsVector.get(new Long(count).intValue());
			endPointTimeStamps[1]=(Long)rawInputTimeStampsVector.get(new Long(count-1).intValue());
			interpolatedData[new Long(i).intValue()]=lowerToHigherResolution(endPointValues, endPointTimeStamps,currentTimeStamp);
			indexForModifiedTimeStamps[new Long(i).intValue()]=count;
			currentTimeStamp=previousTimeStamp;
			previousTimeStamp=previousTimeStamp-modifiedStepSize;				
		}
		firstTimeStampOfInterpolatedData=lastTimeStampOfInterpolatedData-(interpolatedData.length-1)*modifiedStepSize;
	}

	/**
	 * Also discards all stored training data and options; getTrend then throws "No training Data".
	 */
	public void reset() {
		clearAllVariables();
		indexMapForStorage.clear();
		indexMapForTimeStamps.clear();
		indexMapForSmoothingWindow.clear();
		indexMapForConfidenceInterval.clear();
		indexMapForMinWinLen.clear();
		indexMapForMaxWinLen.clear();
		indexMapForSmoothingStatus.clear();
		indexMapForTimeWindow.clear();
		indexMapForDecayFactor.clear();
		
	}
	/**
	 * Builds the right-hand side X^T·D·y of the weighted least-squares fit for lead `index`. Row i
	 * pairs the w values ending `index` steps before inputValues[len-1-i] with that value,
	 * weighted decayFactor^i, so the most recent row has weight 1.
	 */
	private Matrix findXTransposeTimesDIntoY(long index)throws TrendAnalysisError{
		double outputValues[][]=new double[new Long(w).intValue()][1];
		double sum;
		long j,i;
		long startIndex=inputValues.length-1-index;
		    if(decayFactor==-1.0){
		    	// When decayFactor is -1.0 it is derived so that the oldest row gets weight 0.2:
		    	// decay^n = 0.2 with n = startIndex-lowerIndexForPrediction-w+1. For example, n=10
		    	// gives 0.2^(1/10) ≈ 0.851. The field is overwritten, so later leads in the same
		    	// getTrend reuse this value.
		    	decayFactor=Math.exp(Math.log(0.2)/(startIndex-lowerIndexForPrediction-w+1));
		    }
			for(j=0;j<w;j++){					
				sum=0;					
				// The bound reduces to len-1-lowerIndexForPrediction-w whatever the index, so
				// every lead uses the same number of rows. For example, len=100, lower=20, w=10
				// gives rows 0..69. The oldest input read is lowerIndexForPrediction-index+1, so
				// index may not exceed lowerIndexForPrediction+1.
				for(i=0;i<=((startIndex-lowerIndexForPrediction)+index-1)-w+1;i++){						
				    double power=1.0;
				    power = Math.pow(decayFactor,i);
				    sum +=  inputValues[new Long(startIndex-i-j).intValue()]*power*inputValues[new Long(inputValues.length-1-i).intValue()];						
				}
				outputValues[new Long(j).intValue()][0]=sum;
			}		
		Matrix optMatrix=new Matrix(outputValues) ;
		return optMatrix;			
	}
	/**
	 * Builds X^T·D·X with the same rows and weights as findXTransposeTimesDIntoY, plus lamda on
	 * the diagonal. Only the upper triangle is summed.
	 */
	private Matrix XMultiple(long index) throws TrendAnalysisError{
		double outputValues[][]=new double[new Long(w).intValue()][new Long(w).intValue()];
		long i,j,k;
		double power=0.0;
		long startIndex=inputValues.length-1-index;
			Matrix outputMatrix=null;
		    if(decayFactor==-1.0){
		    	decayFactor=Math.exp(Math.log(0.2)/(startIndex-lowerIndexForPrediction-w+1));
		    }
			for(i=0;i<w;i++){
				for(j=i;j<w;j++){						
					for(k=0;k<=((startIndex-lowerIndexForPrediction)+index-1)-w+1;k++){
						power = Math.pow(decayFactor,k);
						outputValues[new Long(i).intValue()][new Long(j).intValue()]+=((inputValues[new Long(startIndex-k-i).intValue()]*inputValues[new Long(startIndex-k-j).intValue()])*power);
					// On the last row the sum for (i,j) is complete. Only then is lamda added to
					// the diagonal, or the finished value copied into the symmetric cell (j,i).
					if(k==((startIndex-lowerIndexForPrediction)+index-1)-w+1){
						if(i==j)
							outputValues[new Long(i).intValue()][new Long(j).intValue()]=outputValues[new Long(i).intValue()][new Long(j).intValue()]+lamda;
						else
							outputValues[new Long(j).intValue()][new Long(i).intValue()]=outputValues[new Long(i).intValue()][new Long(j).intValue()];
					}					
					}						
				}					
			}			
			outputMatrix=new Matrix(outputValues);						
		return outputMatrix;			
	}

	/**
	 * Loads the raw series for one attribute, smoothed when smoothingOff is 0 and unchanged when
	 * it is 1. With any other value neither branch runs.
	 */
	public void initializedatastructures(String variable){
		CleanData cd=new CleanData();
		Vector tempStorageForRel=new Vector(2);
		rawInputTimeStampsVector=(Vector) indexMapForTimeStamps.get(variable);
		if(smoothingOff==0){
			rawInputValues=cd.smooth((Vector)indexMapForStorage.get(variable),(Vector)indexMapForTimeStamps.get(variable),smoothingWindow,tempStorageForRel);
		    constantForReliability=((Double)tempStorageForRel.get(0)).doubleValue();
		}
		if(smoothingOff==1){
			Vector temp=(Vector)indexMapForStorage.get(variable);
			rawInputValues=new double[temp.size()];
			long tempSize=temp.size();
			for(long i=0;i<tempSize;i++){
				rawInputValues[new Long(i).intValue()]=((Double)temp.get(new Long(i).intValue())).doubleValue();
			}
		    constantForReliability=cd.findConstant((Vector)indexMapForStorage.get(variable),(Vector)indexMapForTimeStamps.get(variable));
		}
		// Needs at least two timestamps; with one, long division by zero throws
		// ArithmeticException. For example, 0 to 1000 over 11 samples gives 100.
		avgStepSizeOfRawData=((Long)rawInputTimeStampsVector.lastElement()-(Long)rawInputTimeStampsVector.firstElement())/(rawInputTimeStampsVector.size()-1);
	}
	/**
	 * This function is used to assign the parameter values to their respective variables for processing
	 * @param variable
	 */
	public void getvariables(String variable){
	    // Overrides a field only where this attribute has its own setting; otherwise the current
	    // field value applies.
	    if(indexMapForConfidenceInterval.containsKey(variable))
	    	confidenceInterval=((Double)indexMapForConfidenceInterval.get(variable)).doubleValue();
	    if(indexMapForSmoothingWindow.containsKey(variable))
	    	smoothingWindow=((Long)indexMapForSmoothingWindow.get(variable)).intValue();
	    if(indexMapForMinWinLen.containsKey(variable))
	    	minimumWindowLength=((Long)indexMapForMinWinLen.get(variable)).intValue();
	    if(indexMapForMaxWinLen.containsKey(variable))
	    	maxWindowLength=((Long)indexMapForMaxWinLen.get(variable)).intValue();
	    if(indexMapForSmoothingStatus.containsKey(variable))
	    	smoothingOff=((Long)indexMapForSmoothingStatus.get(variable)).intValue();
	    if(indexMapForTimeWindow.containsKey(variable))
	    	timeWindow=(Long)indexMapForTimeWindow.get(variable);
		if(indexMapForDecayFactor.containsKey(variable))
	    	decayFactor=(Double)indexMapForDecayFactor.get(variable);
	}
	
	/**
	 * Fills slots from historyFrom to historyTo with value -1 and reliability -10 for points that
	 * have no full history window. The -10 later becomes confidence 0.
	 */
	private long forcastHistoryWithZeros(long historyFrom,long historyTo){
		long time=historyFrom;
		forcastValueCount=0;
		while(time<=historyTo){
			forcastedValues[new Long(forcastValueCount).intValue()]=-1;
			timeStampOfForcastedValues[new Long(forcastValueCount).intValue()]=time;
			reliabilityOfForcastedValues[new Long(forcastValueCount).intValue()]=-10.0;
		    time=time+requiredStepSize; 		    		
			forcastValueCount++;
		}
		return 0;
	}
	
	/**
	 * Produces history values by applying the first lead's coefficients to each in-sample window.
	 * The result for window i sits at firstTimeStampOfInterpolatedData + (w+i)·modifiedStepSize.
	 * It returns 0 when modifiedTo is passed and 1 when the data runs out.
	 */
	private long forcastHistory(long from,double[] coefficients1){
		double previousForcastedValue=0;
		double presentForcastedValue=0;
		double[] endPointValues=new double[2];
		long[] endPointTimeStamps=new long[2];
		long startIndex=0;
		// startIndex is the window whose output time is at or before `from` and whose next output
		// time is after it.
		for(long i=0;i<interpolatedData.length-1;i++){
		    long firstTestValue=firstTimeStampOfInterpolatedData+(w+i)*modifiedStepSize;
		    long secondTestValue=firstTimeStampOfInterpolatedData+(w+i+1)*modifiedStepSize;
		    if(firstTestValue<=from&&secondTestValue>from){
		    	startIndex=i;
		    	break;
		    }
		}				
		for(long i=startIndex;i<=inputValues.length-w-1;i++){
			presentForcastedValue=0;
			for(long k=0;k<w;k++){
				presentForcastedValue+=coefficients1[new Long(w-1-k).intValue()]*inputValues[new Long(i+k).intValue()];
			}
			// A segment needs two model outputs, so interpolation starts from the second window.
			if(i>startIndex){//currently using only 1st and 2nd test points
				endPointValues[0]=previousForcastedValue;
				endPointValues[1]=presentForcastedValue;
				endPointTimeStamps[0]=firstTimeStampOfInterpolatedData+(w+i-1)*modifiedStepSize;
				endPointTimeStamps[1]=endPointTimeStamps[0]+modifiedStepSize; 
				calculateConfidenceOfHistoryWithInterpolation(previousForcastedValue,presentForcastedValue,i,forcastValueCount,
						                      (timeStampOfFirstPredictedValue+(forcastValueCount)*requiredStepSize)-endPointTimeStamps[0]);
				//calculate reliability of 2 new points
				while(timeStampOfFirstPredictedValue+(forcastValueCount)*requiredStepSize<=endPointTimeStamps[1]){
					if(timeStampOfFirstPredictedValue+(forcastValueCount)*requiredStepSize>modifiedTo){
					    return 0;//indicates that all the points called for have been returned
					}
					forcastedValues[new Long(forcastValueCount).intValue()]=lowerToHigherResolution(endPointValues, endPointTimeStamps,
							timeStampOfFirstPredictedValue+(forcastValueCount)*requiredStepSize);
					timeStampOfForcastedValues[new Long(forcastValueCount).intValue()]=timeStampOfFirstPredictedValue+(forcastValueCount)*requiredStepSize;
					forcastValueCount++;
				}
			}
			previousForcastedValue=presentForcastedValue;				
		}
    return 1;
	}
	private long forcastFuture(long from,long to,boolean history)throws TrendAnalysisError{
		double previousForcastedValue=0;
		double[] endPointValues=new double[2];
		long[] endPointTimeStamps=new long[2];
		double[] coefficients1=(double[])null;
		double[] coefficients2=(double[])null;
		long modifiedFrom=from;
		// Slots before the first fully windowed point get placeholders. modifiedFrom is the last
		// grid point at or before the first output time w-1 steps into the grid.
		if(needZerosForTrend){
			if(interpolatedData!=null){
				while(modifiedFrom<=firstTimeStampOfInterpolatedData+(w-1)*modifiedStepSize)
						modifiedFrom=modifiedFrom+requiredStepSize;
				modifiedFrom=modifiedFrom-requiredStepSize;
				if(modifiedFrom==firstTimeStampOfInterpolatedData+(w-1)*modifiedStepSize){
					forcastHistoryWithZeros(from,modifiedFrom-requiredStepSize);
					modifiedFrom=modifiedFrom-requiredStepSize;
				}
				else
					forcastHistoryWithZeros(from,modifiedFrom);
			}
			else{
				modifiedFrom=modifiedTo;
				forcastHistoryWithZeros(from,modifiedTo);
			}
		}
		// Everything was padded, so no model is fitted.
		if(needZerosForTrend&&modifiedFrom==modifiedTo)
			return 1;
		        // The first segment is interpolated from the last interpolated input value.
		        previousForcastedValue=inputValues[inputValues.length-1];
		        // Each lead i from forcastPoint to s fits its own coefficient set by (X^T D X +
		        // lamda·I)^-1 X^T D y. It then applies that set to the latest w values, giving the
		        // value i model steps after lastTimeStampOfInterpolatedData.
		        for(long i=forcastPoint;i<=s;i++){
		        	Matrix tempMatrix=XMultiple(i);
				    Matrix tempInverse=null;
				    tempInverse=tempMatrix.inverse(lamda);
				    Matrix tempMatrix1=findXTransposeTimesDIntoY(i);
				    Matrix coefficientMatrix=tempInverse.times(tempMatrix1);
				    double forcastedValue=0.0;
				    //now coefficientMatrix*inputValues will give the forcasted value.
				       coefficients1=coefficientMatrix.getRowPackedCopy();
				       // History is fitted once, with the coefficients of the first lead, before
				       // any future point is produced.
				       if(i==forcastPoint&&history){//Do it only if history predictions have been asked for
				     forcastHistory(from,coefficients1);
				       }
				     // If the requested end lies before the last interpolated timestamp, only the
				     // history part is filled.
				     if(to<lastTimeStampOfInterpolatedData)
				       	return 0;//incomplete trend returned
				    //now calculate the value for required next value on the basis of this coefficient
				    //matrix.
				       for(long j=0;j<w;j++){	
				    	    // Coefficient j multiplies the value j steps back from the newest
				    	    // input, matching row layout j in the fit.
				    	    forcastedValue+=inputValues[new Long(inputValues.length-j-1).intValue()]*coefficients1[new Long(j).intValue()];
				        }       					
				       if(i>=forcastPoint){//i>=forcastPoint
						    endPointValues[0]=previousForcastedValue;
						    endPointValues[1]=forcastedValue;
						    // Model output for lead i sits at lastTimeStampOfInterpolatedData +
						    // i·modifiedStepSize. Outputs of consecutive leads are joined
						    // linearly, and the caller's grid of requiredStepSize points is read
						    // off that line.
						    endPointTimeStamps[0]=lastTimeStampOfInterpolatedData+(i-1)*modifiedStepSize;
						    endPointTimeStamps[1]=endPointTimeStamps[0]+modifiedStepSize; 
						    calculateConfidenceWithInterpolation(coefficients1, coefficients2, i, 
						    		            (timeStampOfFirstPredictedValue+(forcastValueCount)*requiredStepSize)-endPointTimeStamps[0]);
						    //calculate reliability of 2 new points and add to the reliability of points till now
						    while(timeStampOfFirstPredictedValue+(forcastValueCount)*requiredStepSize<=endPointTimeStamps[1]){
						        // Once the next grid point passes modifiedTo, remaining slots are
						        // padded if needZerosForForcast is set and the method stops.
						        if(from+(forcastValueCount)*requiredStepSize>modifiedTo){
						            forcastFutureWithZeros();
						    		return 1;//incomplete trend returned
						    	}
						        forcastedValues[new Long(forcastValueCount).intValue()]=lowerToHigherResolution(endPointValues, endPointTimeStamps,
						        		timeStampOfFirstPredictedValue+(forcastValueCount)*requiredStepSize);
						        timeStampOfForcastedValues[new Long(forcastValueCount).intValue()]=timeStampOfFirstPredictedValue+(forcastValueCount)*requiredStepSize;
						        forcastValueCount++;					        	
					       }
				       }
				       previousForcastedValue=forcastedValue;				
				       coefficients2=coefficients1;
		        }
		        forcastFutureWithZeros();
				return 1;
	}
	
	/**
	 * Pads the remaining slots with -1 and reliability -10, continuing the timestamps by
	 * requiredStepSize. It needs at least one filled slot, since it reads the previous timestamp.
	 */
	private void forcastFutureWithZeros(){
		if(needZerosForForcast){
			while(forcastValueCount<forcastedValues.length){
				forcastedValues[new Long(forcastValueCount).intValue()]=-1;
		    	timeStampOfForcastedValues[new Long(forcastValueCount).intValue()]=timeStampOfForcastedValues[new Long(forcastValueCount-1).intValue()]+requiredStepSize;
				reliabilityOfForcastedValues[new Long(forcastValueCount).intValue()]=-10.0;
				forcastValueCount++;
			}
		}
	}
	/**
	 * Finds the latest forecast end whose required history still fits inside the training data. It
	 * searches the horizon in jumps of defaultIncreaseRate, then by bisection. It returns -1 when
	 * nothing fits.
	 */
	public long getMaximumForecastPoint(String variable,long from,long stepSize) throws TrendAnalysisError{
		//Function for calculating the maximum forecast point i.e the last point 
		//of the trend provided by the forecast() function
		long maxForcastPtn=0;
		long lastTimeStmp=0;
		long firstTimeStmp=0;
		long tempMinWindowLength=0;
		long tempMaxWindowLength=0;
		long tempStepSize=stepSize;
		if(indexMapForTimeStamps.containsKey(variable)==false)
			throw new TrendAnalysisError("No training Data to calculate maximumForcastPoint");
		else{
			if(stepSize<=0)
				throw new TrendAnalysisError("StepSize should be greater than 0");
			Vector tempTimeStamps=(Vector)indexMapForTimeStamps.get(variable);
			if(indexMapForMinWinLen.containsKey(variable))
				tempMinWindowLength=((Long)indexMapForMinWinLen.get(variable)).longValue();
			else
				tempMinWindowLength=minimumWindowLength;
			if(indexMapForMaxWinLen.containsKey(variable))
				tempMaxWindowLength=((Long)indexMapForMaxWinLen.get(variable)).longValue();
			else
				tempMaxWindowLength=maxWindowLength;
			lastTimeStmp=((Long)tempTimeStamps.lastElement()).longValue();
			firstTimeStmp=((Long)tempTimeStamps.firstElement()).longValue();
			if(from<firstTimeStmp)
				throw new TrendAnalysisError("from should be greater than the firstTimeStamp of training data ");				
			// Even the smallest window does not fit. For example, factor 8, min 20, step 50 needs
			// (80-1)·50=3950 time units of data.
			if((historyLengthFactor*(tempMinWindowLength/2)-1)*stepSize>diff(lastTimeStmp,firstTimeStmp)){
				tempTimeStamps=null;
				return -1;
			}
			
			//else go to the required step
			maxForcastPtn=lastTimeStmp+stepSize;
			long defaultIncreaseRate=100000;
			long prevStepSize=0;
			long presentStepSize=0;
			long prevTempS=0;
			long presentTempS=0;
			long prevTempHistoryLength=0;
			long presentTempHistoryLength=0;
			boolean prevForcastPtnStatus=false;
			boolean presentForcastPtnStatus=false;
			long prevMaxForcastPtn=0;
			long presentMaxForcastPtn=maxForcastPtn;
			/*if(min or max window length has changed then value of s and stepSize may change*/
			do{			
				prevMaxForcastPtn=presentMaxForcastPtn;//stores the value of the candidate maximum forecasted points
				//in both the previous or present iteration.
				presentMaxForcastPtn=prevMaxForcastPtn+defaultIncreaseRate;//this is the only thing that needs to be increased here by default
				//this will hold good for both the present and future iterations.
				//calculate the present max for the previous and future iteration
				if((prevMaxForcastPtn-lastTimeStmp)%tempMaxWindowLength==0){
					prevStepSize=2*(prevMaxForcastPtn-lastTimeStmp)/tempMaxWindowLength;
				}
				if((prevMaxForcastPtn-lastTimeStmp)%tempMaxWindowLength!=0){
					prevStepSize=2*(prevMaxForcastPtn-lastTimeStmp)/tempMaxWindowLength+1;
				}
				if(isDivisible(prevMaxForcastPtn,lastTimeStmp,prevStepSize)==false){
					prevTempS=(prevMaxForcastPtn-lastTimeStmp)/prevStepSize+1;
				}
				else{
					prevTempS=(prevMaxForcastPtn-lastTimeStmp)/prevStepSize;
				}
				if(prevTempS>=tempMinWindowLength/2){
					prevTempHistoryLength=prevTempS*historyLengthFactor+prevTempS;									
				}
				if(prevTempS<tempMinWindowLength/2){
					prevTempHistoryLength=tempMinWindowLength/2*historyLengthFactor+prevTempS;									
				}
				//now do the same for the new stepSize
				if((presentMaxForcastPtn-lastTimeStmp)%tempMaxWindowLength==0){
					presentStepSize=2*(presentMaxForcastPtn-lastTimeStmp)/tempMaxWindowLength;
				}
				if((presentMaxForcastPtn-lastTimeStmp)%tempMaxWindowLength!=0){
					presentStepSize=2*(presentMaxForcastPtn-lastTimeStmp)/tempMaxWindowLength+1;
				}
				if(isDivisible(presentMaxForcastPtn,lastTimeStmp,presentStepSize)==false){
					presentTempS=(presentMaxForcastPtn-lastTimeStmp)/presentStepSize+1;
				}
				else{
					presentTempS=(presentMaxForcastPtn-lastTimeStmp)/presentStepSize;
				}
				if(presentTempS>=tempMinWindowLength/2){
					presentTempHistoryLength=presentTempS*historyLengthFactor+presentTempS;									
				}
				if(presentTempS<tempMinWindowLength/2){
					presentTempHistoryLength=tempMinWindowLength/2*historyLengthFactor+presentTempS;				
				}						
				//calculate firstTimeStamp of interpolated data for both.
				prevForcastPtnStatus=isLess(diff(lastTimeStmp,(prevTempHistoryLength-1)*prevStepSize),((Long)tempTimeStamps.firstElement()).longValue());
                presentForcastPtnStatus=isLess(diff(lastTimeStmp,(presentTempHistoryLength-1)*presentStepSize),((Long)tempTimeStamps.firstElement()).longValue());
}
            while(prevForcastPtnStatus==false&&presentForcastPtnStatus==false);
            //we use the fact that condition always satisfied by upper bound to calculate the maximum forecasted point.
            //to this purpose we use a simple search over the range between the upper and lower bounds.
            //after the above iteration one thing is certain that the present maxForcastPoint gives such a
            //new firstTimeStamp of interpolated data which is less than the provided firstTimeStampOfTrainingdata
            long meanMaxForcastPtn=0;
            long meanStepSize=0;
            long meanTempS=0;
            long meanTempHistoryLength=0;
            // Invariant: prevMaxForcastPtn still fits and presentMaxForcastPtn does not. The
            // search stops when they are adjacent.
            while(presentMaxForcastPtn-prevMaxForcastPtn!=1){
            	meanMaxForcastPtn=(presentMaxForcastPtn+prevMaxForcastPtn)/2;
                if((meanMaxForcastPtn-lastTimeStmp)%tempMaxWindowLength==0){
                              meanStepSize=2*(meanMaxForcastPtn-lastTimeStmp)/tempMaxWindowLength;
                }
                if((meanMaxForcastPtn-lastTimeStmp)%tempMaxWindowLength!=0){
                                meanStepSize=2*(meanMaxForcastPtn-lastTimeStmp)/tempMaxWindowLength+1;
                }
                if(isDivisible(meanMaxForcastPtn,lastTimeStmp,meanStepSize)==false){
                                meanTempS=(meanMaxForcastPtn-lastTimeStmp)/meanStepSize+1;
                }
                else{
                               meanTempS=(meanMaxForcastPtn-lastTimeStmp)/meanStepSize;
                }
                meanTempHistoryLength=meanTempS*historyLengthFactor+meanTempS;
               if(isLess(diff(lastTimeStmp,(meanTempHistoryLength-1)*meanStepSize),((Long)tempTimeStamps.firstElement()).longValue())){
                                presentMaxForcastPtn=meanMaxForcastPtn;
                }
			   else{
				               prevMaxForcastPtn=meanMaxForcastPtn;                               
			   }					
			} 
            tempTimeStamps=null;
            //return the maximum point:may be higher than the calculated point does not matter
            //take care of stepsize if stepsize of forecasted point is different from the value of 
            //stepsize set by user
            if(prevMaxForcastPtn>=from)
            	return from+((prevMaxForcastPtn-from)/tempStepSize)*tempStepSize;	
            return -1;
		 }				
	}
	private long diff(long i,long j){
		return i-j;
	}
	
	public void printCleanedData(String variable){
		Vector vector=(Vector)indexMapForStorage.get(variable);
		Vector vector1=(Vector)indexMapForTimeStamps.get(variable);
		try {
			BufferedWriter bufOut=new BufferedWriter(new FileWriter(new File("C:\\cleanedData.txt")));
			bufOut.close();
   		 }
   		 catch (IOException e){
   			 TrendAnalysisError t=new TrendAnalysisError(e.toString());
   		 }				
	}	
	
	/**
	 * Computes the earliest timestamp on `to`'s grid from which a forecast to `to` is possible:
	 * the first aligned training timestamp plus 2s-1 steps. It returns -1 if that lies after `to`
	 * or the data is too short.
	 */
	public long getMinimumForecastPoint(String variable,long to,long stepSize) throws TrendAnalysisError{
		long lastTimeStmp=0;
		long firstTimeStmp=0;
		long minForcastPtn=0;
		long tempMinWindowLength=0;
		long tempMaxWindowLength=0;
		long valueOfS=0;
		long tempHistoryLength=0;
		long tempStepSize=0;
		long tempModifiedTo=0;
		//Function for calculating the last point after which only will it be possible to predict anything
		//using the to value and the stepSize.
		if(indexMapForTimeStamps.containsKey(variable)==false)
			throw new TrendAnalysisError("No training Data to calculate minimumForcastPoint");
		else{
			if(stepSize<=0)
				throw new TrendAnalysisError("StepSize should be greater than 0");
			Vector tempTimeStamps=(Vector)indexMapForTimeStamps.get(variable);
			if(indexMapForMinWinLen.containsKey(variable))
				tempMinWindowLength=((Long)indexMapForMinWinLen.get(variable)).intValue();
			else
				tempMinWindowLength=minimumWindowLength;
			if(indexMapForMaxWinLen.containsKey(variable))
				tempMaxWindowLength=((Long)indexMapForMaxWinLen.get(variable)).intValue();
			else
				tempMaxWindowLength=maxWindowLength;
			lastTimeStmp=((Long)tempTimeStamps.lastElement()).longValue();
			firstTimeStmp=((Long)tempTimeStamps.firstElement()).longValue();
			if(to<firstTimeStmp){
				//throw an exception because the value of to is before the starting point of training data.
				throw new TrendAnalysisError("to should be greater than the firstTimeStamp of training data ");				
			}
			if((historyLengthFactor*(tempMinWindowLength/2)-1)*stepSize>diff(lastTimeStmp,firstTimeStmp)){
				tempTimeStamps=null;
				return -1;
			}
            if((to-lastTimeStmp)%stepSize==0){
	              valueOfS=(to-lastTimeStmp)/stepSize;
            }
            else{
	              valueOfS=(to-lastTimeStmp)/stepSize+1;
            }
            // Short horizons still use a window of min/2 steps.
            if(valueOfS<=tempMinWindowLength/2){
            	tempHistoryLength=(tempMinWindowLength/2)*historyLengthFactor+valueOfS;
    	        valueOfS=tempMinWindowLength/2;
    	        //calculate the to and new stepSize
            }
            if(2*valueOfS>tempMaxWindowLength){
            	if((valueOfS*stepSize)%tempMaxWindowLength==0){
            		tempStepSize=stepSize;
            		stepSize=2*(valueOfS*tempStepSize)/tempMaxWindowLength;
            	}
            	else{
            		tempStepSize=stepSize;
            		stepSize=2*(valueOfS*tempStepSize)/tempMaxWindowLength+1;                         	
            	}
            	valueOfS=tempMaxWindowLength/2;
            }
            else{
    	        tempHistoryLength=valueOfS*historyLengthFactor+valueOfS;
    	    }
            tempModifiedTo=lastTimeStmp+valueOfS*stepSize;
            if(isLess(diff(lastTimeStmp,(tempHistoryLength-1)*stepSize),((Long)tempTimeStamps.firstElement()).longValue())){
	              if((tempModifiedTo-lastTimeStmp)%stepSize==0){
		              valueOfS=(tempModifiedTo-lastTimeStmp)/stepSize; 
	              }
	              else{
		              valueOfS=(tempModifiedTo-lastTimeStmp)/stepSize+1;
	              }
	              tempHistoryLength=historyLengthFactor*valueOfS+valueOfS;
	          }
			// Aligns the first training timestamp to the grid ending at the last one. For example,
			// first=10, last=1000, step=50 gives 1000-19·50=50.
			firstTimeStmp=lastTimeStmp-((lastTimeStmp-firstTimeStmp)/stepSize)*stepSize;
			minForcastPtn=firstTimeStmp+(2*valueOfS-1)*stepSize;
			while((to-minForcastPtn)%stepSize!=0)
				minForcastPtn++;				
			if(minForcastPtn<=to)
				return minForcastPtn;
			return -1;
		}
	}
	/*this function is used for telling the caller that it cannot predict after the from value*/
	public void tuneParameters(String variable,long from,long to,boolean history ) throws TrendAnalysisError{
		// Derives the model shape for one call: w (window), s (number of model steps ahead),
		// modifiedStepSize, forcastPoint, historyLength and the sizes of interpolatedData and
		// indexForModifiedTimeStamps. It throws, after these are set, when the training data
		// cannot cover the request.
		long maxForcastPtn=0;
		long minForcastPtn=0;
		long tempLengthOfInterpolatedData=0;
		long tempHistoryLength=0;
		boolean throwException=false;
		needZerosForForcast=false;
		needZerosForTrend=false;
		lastTimeStampOfInterpolatedData=(Long)rawInputTimeStampsVector.lastElement();
		lastTimeStamp=(Long)rawInputTimeStampsVector.lastElement();
		/*******RULE FOR to Level Shift begins::(using stepSize parameter) because there is a single to parameter
		 *******for the trend API assume that if(to-from)%stepSize!=0 then to=from+((to-from)/stepSize +1)*stepSize.
		 *******this in turn will adjust the datastructure .. as interpolatedData.length will also change accordingly***********/
		modifiedStepSize=requiredStepSize;
		if((to-from)%requiredStepSize==0)
			finalModifiedTo=to;
		else{			
			// `to` is rounded up to the caller's grid starting at `from`. For example, from=0,
			// to=125, step=50 gives 150.
			finalModifiedTo=from+((to-from)/requiredStepSize+1)*requiredStepSize;
			/*******MODIFICATIONS TO to END HERE*********************************/
		}
		minForcastPtn=getMinimumForecastPoint(variable,finalModifiedTo,requiredStepSize);
		maxForcastPtn=getMaximumForecastPoint(variable,from,requiredStepSize);
		// When the end lies in the future beyond the reachable maximum, the model only runs up to
		// maxForcastPtn. The remaining slots are padded with -1 values later.
		if(maxForcastPtn<finalModifiedTo&&finalModifiedTo>lastTimeStamp){
			//if 'to' has been modified then maxForecastPoint can also be modified
			modifiedTo=maxForcastPtn;
			needZerosForForcast=true;
		}
		else{
			modifiedTo=finalModifiedTo;
		}
		// -1 from either helper means the data is too short. The exception is deferred to the end
		// so the fields are still assigned.
		if(minForcastPtn==-1||maxForcastPtn==-1){
			throwException=true;
			modifiedTo=finalModifiedTo;
		}
		if(finalModifiedTo>lastTimeStamp&&maxForcastPtn<=lastTimeStamp){
			throwException=true;
			modifiedTo=finalModifiedTo;
		}
		if(from<=lastTimeStampOfInterpolatedData&&modifiedTo<=lastTimeStampOfInterpolatedData){
			forcastPoint=1;
			s=1;
		}
		if(from<=lastTimeStampOfInterpolatedData&&modifiedTo>lastTimeStampOfInterpolatedData){
			forcastPoint=1;
			// s is the number of requiredStepSize steps from the last raw timestamp to modifiedTo,
			// rounded up. For example, last=1000, modifiedTo=1175, step=50 gives 175/50=3, rounded
			// up to 4.
			if(isDivisible(modifiedTo, lastTimeStamp, requiredStepSize)&&modifiedTo!=lastTimeStampOfInterpolatedData){
				s=(modifiedTo-lastTimeStamp)/requiredStepSize;
			}
			else{
				s=(modifiedTo-lastTimeStamp)/requiredStepSize+1;
			}
		}
		if(from>lastTimeStampOfInterpolatedData&&modifiedTo>lastTimeStampOfInterpolatedData){
			forcastPoint=(from-lastTimeStampOfInterpolatedData)/modifiedStepSize;
			if(isDivisible(modifiedTo, lastTimeStamp, requiredStepSize)&&modifiedTo!=lastTimeStampOfInterpolatedData){
				s=(modifiedTo-lastTimeStamp)/requiredStepSize;
			}
			else{
				s=(modifiedTo-lastTimeStamp)/requiredStepSize+1;
			}
		}
		// When from equals the end, only the last lead is needed. The clamp below keeps it at
		// least 1.
		if(from==modifiedTo){
			forcastPoint=s-1;
		}
		if(forcastPoint<=0)
			forcastPoint=1;
		if(s<=0)
			s=1;
		// Short horizons use the minimum window. For example, s=4, min=20, factor=8 gives w=20 and
		// historyLength=8·10+4=84.
		if(2*s<=minimumWindowLength){
			w=minimumWindowLength;
			historyLength=historyLengthFactor*(w/2)+s;
		}
		// Long horizons widen the step so the horizon fits in max/2 steps. For example,
		// modifiedTo-last=3000 and max=50 give step=2·3000/50=120, w=50, s=25 and
		// historyLength=225.
		if(2*s>maxWindowLength){
		    if((modifiedTo-lastTimeStamp)%maxWindowLength==0){
			    modifiedStepSize=2*(modifiedTo-lastTimeStamp)/maxWindowLength;
			    w=maxWindowLength;
			    s=w/2;
			    forcastPoint=(from-lastTimeStampOfInterpolatedData)/modifiedStepSize;
			    if(forcastPoint<=1)
			    	forcastPoint=1;
			    historyLength=historyLengthFactor*s+s;
		        // If history at the widened step starts before the first raw timestamp, s is
		        // recomputed from the widened step and historyLength shrinks with it.
		        if(isLess(diff(lastTimeStampOfInterpolatedData,(historyLength-1)*modifiedStepSize),
				    ((Long)rawInputTimeStampsVector.firstElement()).longValue())){
			            if((modifiedTo-lastTimeStamp)%modifiedStepSize==0){
				                s=(modifiedTo-lastTimeStamp)/modifiedStepSize;     
			            }
			            else{
				                s=(modifiedTo-lastTimeStamp)/modifiedStepSize+1;				    
			            }
			            historyLength=historyLengthFactor*s+s;
		        }
		    }
		    else{
			    // Non-divisible span: the step is rounded up by one. For example, 3010 gives
			    // 2·3010/50+1=121.
			    modifiedStepSize=2*(modifiedTo-lastTimeStamp)/maxWindowLength+1;
			    w=maxWindowLength;
			    forcastPoint=(from-lastTimeStampOfInterpolatedData)/modifiedStepSize;
			    if(forcastPoint<=1)
			    	forcastPoint=1;
			    s=w/2;
			    historyLength=historyLengthFactor*s+s;
		        if(isLess(diff(lastTimeStampOfInterpolatedData,(historyLength-1)*modifiedStepSize),
				    ((Long)rawInputTimeStampsVector.firstElement()).longValue())){
			            if((modifiedTo-lastTimeStamp)%modifiedStepSize==0){
				                s=(modifiedTo-lastTimeStamp)/modifiedStepSize;     
			            }
			            else{
				                s=(modifiedTo-lastTimeStamp)/modifiedStepSize+1;				    
			            }
			            historyLength=historyLengthFactor*s+s;
		        }
		    }		    
		}
		// Between the limits the window is exactly two steps per forecast step. For example, s=15
		// gives w=30 and historyLength=135.
		if(2*s>minimumWindowLength&&2*s<=maxWindowLength){
			w=2*s;
			historyLength=historyLengthFactor*s+s;
		}
		lastTimeStampOfInterpolatedData=lastTimeStamp;
		tempHistoryLength=historyLength;
        if(history){
        	long lengthOfInterpolatedData=0;
			// The interpolated grid must reach w steps before `from` so the first history point
			// has a full window. For example, last=1000, from=800, w=10, step=50 gives
			// (200+500)/50+1=15 points. It is one more when `from` is off the grid.
			if(isDivisible(lastTimeStamp+w*modifiedStepSize,from,modifiedStepSize))
				lengthOfInterpolatedData=(lastTimeStamp-from+w*modifiedStepSize)/modifiedStepSize+1;
			else
				lengthOfInterpolatedData=(lastTimeStamp-from+w*modifiedStepSize)/modifiedStepSize+2;
			tempLengthOfInterpolatedData=lengthOfInterpolatedData;
			if(lengthOfInterpolatedData>=historyLength){
				// If that grid would start before the first raw timestamp, the early slots of the
				// trend become -1 placeholders and the grid is cut to what the data covers.
				if((lastTimeStampOfInterpolatedData-(lengthOfInterpolatedData-1)*modifiedStepSize)<((Long)rawInputTimeStampsVector.firstElement()).longValue()){
					//because there does not exist sufficient amount of data to predict from the point that user has provided.
					//attain minimum value of from for which this is possible.
					needZerosForTrend=true;
                    if(isLess(diff(lastTimeStampOfInterpolatedData,(historyLength-1)*modifiedStepSize),((Long)rawInputTimeStampsVector.firstElement()).longValue())&&(throwException==false)){
                    	/*******historyPredictions of asked number of points cannot be calculated so no-prediction returned***** 
				     *******can be told by default that no values can be predicted from this/these forecasted from points*******/  
					firstTimeStampOfInterpolatedData=modifiedTo;
		            return;
                    }
                    else{
                    	lengthOfInterpolatedData=(lastTimeStamp-((Long)rawInputTimeStampsVector.firstElement()).longValue())/modifiedStepSize+1;
                    }
				}
				interpolatedData=new double[new Long(lengthOfInterpolatedData).intValue()];//will be used as inputValues
				indexForModifiedTimeStamps=new long[new Long(lengthOfInterpolatedData).intValue()];
				// Only the last historyLengthFactor·s interpolated values feed the regression
				// rows; earlier ones only serve as lagged inputs.
				lowerIndexForPrediction=interpolatedData.length-historyLengthFactor*s;
			}
			if(lengthOfInterpolatedData<historyLength){//less values than required for history are available
                if(isLess(diff(lastTimeStampOfInterpolatedData,(historyLength-1)*modifiedStepSize),
				((Long)rawInputTimeStampsVector.firstElement()).longValue())&&(throwException==false)){
                	needZerosForTrend=true;
						firstTimeStampOfInterpolatedData=modifiedTo;
                	return;
                }
				interpolatedData=new double[new Long(historyLength).intValue()];
				indexForModifiedTimeStamps=new long[new Long(historyLength).intValue()];
				lowerIndexForPrediction=interpolatedData.length-historyLengthFactor*s;
			}								
		}
		else{//do prediction without any worry of the starting point
			interpolatedData=new double[new Long(historyLength).intValue()];//will be used as inputValues
			indexForModifiedTimeStamps=new long[new Long(historyLength).intValue()];
			lowerIndexForPrediction=interpolatedData.length-historyLengthFactor*s;
		}
	if(throwException){
		//throw exception saying that from provided is not feasible
		long recommendedETS=0;
		// The message reports the earliest training timestamp that would make this request work:
		// last - (length-1)·modifiedStepSize.
		if(tempLengthOfInterpolatedData>=tempHistoryLength){
			recommendedETS=lastTimeStamp-(tempLengthOfInterpolatedData-1)*modifiedStepSize;
		}
		else{//follows from parent if statement
			recommendedETS=lastTimeStamp-(tempHistoryLength-1)*modifiedStepSize;
		}
		String str="from tuneParameters: History not sufficient to predict or learn model"+
		System.getProperty("line.separator");
		String Error=str+"For current to, from and stepSize EarliestTimeStamp of Training Data= "+recommendedETS;
		TrendAnalysisError t=new TrendAnalysisError(Error);
		throw t;
		}
	}
	private  boolean isLess(long i,long j){
		if(i<j)
			return true;
		return false;
	}
	/**
	 * function which returns for a given index the confidence of interpolation 
	 * @param coeff1
	 * @param coeff2
	 * @param index
	 * @param timeLead
	 */
	
	public long calculateConfidenceWithInterpolation(double[] coeff1,double[] coeff2,long index,long timeLead){
		// Back-tests the lead-`index` model on every past window from lowerIndexForPrediction. It
		// compares the interpolated prediction with the raw data at the same offset (converted
		// with the same rule as the input data), adds the squared error to the reliability slots,
		// and divides by the number of windows.
		double[] endPointValues=new double[2];
		long[] endPointTimeStamps=new long[2];
		double[] valuesToExport=new double[2];
		long[] timeStampsToExport=new long[2];
		double firstForcastValue=0;
		double secondForcastValue=0;
		double interpolatedValue=10.0;
		long count=0;
		long time=lastTimeStampOfInterpolatedData;
		for(long i=interpolatedData.length-1;i>=0;i--)
			time=time-modifiedStepSize;
			for(long j=lowerIndexForPrediction;j<=inputValues.length-w-index;j++){
			    firstForcastValue=0.0;
			    secondForcastValue=0.0;
		        for(long k=0;k<w;k++){
		        	if(coeff2!=null)
		           	    firstForcastValue+=coeff2[new Long(w-1-k).intValue()]*inputValues[new Long(j+k).intValue()];
		        	secondForcastValue+=coeff1[new Long(w-1-k).intValue()]*inputValues[new Long(j+k).intValue()];
		        }		        
		        // For the first lead there is no earlier coefficient set, so the left endpoint is
		        // the actual input value.
		        if(coeff2==null)
		        	firstForcastValue=inputValues[new Long(j+w+index-2).intValue()];
		         long indexOfFirstPoint=indexForModifiedTimeStamps[new Long(j+w+index-2).intValue()]-1;
		         long indexOfSecondPoint=indexForModifiedTimeStamps[new Long(j+w+index-1).intValue()];
		         endPointValues[0]=firstForcastValue;
		         endPointValues[1]=secondForcastValue;
		         endPointTimeStamps[0]=lastTimeStampOfInterpolatedData-(inputValues.length-j-w-index+1)*modifiedStepSize;
			     endPointTimeStamps[1]=endPointTimeStamps[0]+modifiedStepSize;
		         // One pass per caller grid point inside this model step. For example, t0=1000,
		         // t1=1100, step 30 and timeLead 20 give points 1020, 1050 and 1080.
		         for(count=0;timeLead+endPointTimeStamps[0]+count*requiredStepSize<=endPointTimeStamps[1];count++){
		        	 // Moves forward through raw indices until the test point lies between two
		        	 // samples.
		        	 while(indexOfFirstPoint<=indexOfSecondPoint){
		    			long firstTestPoint=timeLead+endPointTimeStamps[0]+count*requiredStepSize;
		    			if(firstTestPoint<(Long)rawInputTimeStampsVector.get(new Long(indexOfFirstPoint).intValue())||
		    					firstTestPoint>(Long)rawInputTimeStampsVector.get(new Long(indexOfFirstPoint+1).intValue()))
		    				indexOfFirstPoint=indexOfFirstPoint+1;
		    			else{
		    				if(requiredStepSize<=2*avgStepSizeOfRawData){
				    			valuesToExport[0]=rawInputValues[new Long(indexOfFirstPoint).intValue()];
				    			valuesToExport[1]=rawInputValues[new Long(indexOfFirstPoint+1).intValue()];
				    			timeStampsToExport[0]=(Long)rawInputTimeStampsVector.get(new Long(indexOfFirstPoint).intValue());
				    			timeStampsToExport[1]=(Long)rawInputTimeStampsVector.get(new Long(indexOfFirstPoint+1).intValue());
				    			interpolatedValue=lowerToHigherResolution(valuesToExport, timeStampsToExport,timeLead+endPointTimeStamps[0]+count*requiredStepSize);				    				
		    				}
		    				else{
		                        Vector vectorOfValues=new Vector(10);
		                        Vector vectorOfTimeStamps=new Vector(10);
		                        vectorOfValues.add(new Double(rawInputValues[new Long(indexOfFirstPoint+1).intValue()]));
			                    vectorOfTimeStamps.add(rawInputTimeStampsVector.get(new Long(indexOfFirstPoint+1).intValue()));
			                    long diffInIndex=0;
			                    while(indexOfFirstPoint-diffInIndex>0&&
			    	      	           timeLead+endPointTimeStamps[0]+(count-1)*requiredStepSize<(Long)rawInputTimeStampsVector.get(new Long(indexOfFirstPoint-diffInIndex).intValue())){
			                    	vectorOfValues.add(0,new Double(rawInputValues[new Long(indexOfFirstPoint-diffInIndex).intValue()]));
			                    	vectorOfTimeStamps.add(0,rawInputTimeStampsVector.get(new Long(indexOfFirstPoint-diffInIndex).intValue()));
			                    	diffInIndex++;				    		        	
			    	      	    }					    		        
			                    vectorOfValues.add(0,new Double(rawInputValues[new Long(indexOfFirstPoint-diffInIndex).intValue()]));
			                    vectorOfTimeStamps.add(0,rawInputTimeStampsVector.get(new Long(indexOfFirstPoint-diffInIndex).intValue()));
			                    interpolatedValue=higherToLowerResolution(vectorOfValues, vectorOfTimeStamps,timeLead+endPointTimeStamps[0]+count*requiredStepSize,requiredStepSize);				                    
		    				}

			    			break;
		    			}
		        	 }
			         if(timeStampOfFirstPredictedValue+(forcastValueCount+count)*requiredStepSize>modifiedTo){
			        	  /*divide the reliability of all the forecasted points
			        	   * by the total number of interpolated trend points added to it*/
			        	  for(long i=0;i<count;i++){
			        		  // Divisor is the number of back-test windows,
			        		  // lowerIndexForPrediction through len-w-index inclusive.
			        		  reliabilityOfForcastedValues[new Long(i+forcastValueCount).intValue()]=reliabilityOfForcastedValues[new Long(i+forcastValueCount).intValue()]/(inputValues.length-w-index-lowerIndexForPrediction+1);
			        	  }
					      return 1;//implies that no more points possible
					}
			         reliabilityOfForcastedValues[new Long(count+forcastValueCount).intValue()]+=Math.pow((lowerToHigherResolution(endPointValues,endPointTimeStamps,endPointTimeStamps[0]+timeLead+count*requiredStepSize)-interpolatedValue),2);
		         }
	        
			}
		  for(long i=0;i<count;i++){
			  reliabilityOfForcastedValues[new Long(i+forcastValueCount).intValue()]=reliabilityOfForcastedValues[new Long(i+forcastValueCount).intValue()]/(inputValues.length-w-index-lowerIndexForPrediction+1);
		  }
		  return 1;
	}
	
	
	/**
	 * Same comparison for a single history segment. With one window there is nothing to average,
	 * so the squared error is assigned, not added.
	 */
	public long calculateConfidenceOfHistoryWithInterpolation(double firstForcastValue,double secondForcastValue,long index,long forcastValueCountTmp, long timeLead){
		double[] endPointValues=new double[2];
		long[] endPointTimeStamps=new long[2];
		double[] valuesToExport=new double[2];
		long[] timeStampsToExport=new long[2];
		double interpolatedValue=0.0;
		long count=0;
		long time=lastTimeStampOfInterpolatedData;
		for(long i=inputValues.length-1;i>=0;i--)
			time=time-modifiedStepSize;
		 long indexOfFirstPoint=indexForModifiedTimeStamps[new Long(index+w-1).intValue()]-1;
		 long indexOfSecondPoint=indexForModifiedTimeStamps[new Long(index+w).intValue()];						

		         endPointValues[0]=firstForcastValue;
		         endPointValues[1]=secondForcastValue;
		         endPointTimeStamps[0]=firstTimeStampOfInterpolatedData+(index-1+w)*modifiedStepSize;
			     endPointTimeStamps[1]=endPointTimeStamps[0]+modifiedStepSize;
		         for(count=0;timeLead+endPointTimeStamps[0]+count*requiredStepSize<=endPointTimeStamps[1];count++){
		        	 while(indexOfFirstPoint<=indexOfSecondPoint){
		    			long firstTestPoint=timeLead+endPointTimeStamps[0]+count*requiredStepSize;
		    			if(firstTestPoint<(Long)rawInputTimeStampsVector.get(new Long(indexOfFirstPoint).intValue())||
		    					firstTestPoint>(Long)rawInputTimeStampsVector.get(new Long(indexOfFirstPoint+1).intValue()))
		    				indexOfFirstPoint=indexOfFirstPoint+1;
		    			else{
		    				if(requiredStepSize<=2*avgStepSizeOfRawData){
				    			valuesToExport[0]=rawInputValues[new Long(indexOfFirstPoint).intValue()];
				    			valuesToExport[1]=rawInputValues[new Long(indexOfFirstPoint+1).intValue()];
				    			timeStampsToExport[0]=(Long)rawInputTimeStampsVector.get(new Long(indexOfFirstPoint).intValue());
				    			timeStampsToExport[1]=(Long)rawInputTimeStampsVector.get(new Long(indexOfFirstPoint+1).intValue());
				    			interpolatedValue= lowerToHigherResolution(valuesToExport, timeStampsToExport,timeLead+endPointTimeStamps[0]+count*requiredStepSize);
				    	}
				    		else{
		                        Vector vectorOfValues=new Vector(10);
		                        Vector vectorOfTimeStamps=new Vector(10);
		                        vectorOfValues.add(new Double(rawInputValues[new Long(indexOfFirstPoint+1).intValue()]));
			                    vectorOfTimeStamps.add(rawInputTimeStampsVector.get(new Long(indexOfFirstPoint+1).intValue()));
			                    long diffInIndex=0;
			                    while(indexOfFirstPoint-diffInIndex>0&&timeLead+
			    	      	           endPointTimeStamps[0]+(count-1)*requiredStepSize<(Long)rawInputTimeStampsVector.get(new Long(indexOfFirstPoint-diffInIndex).intValue())){
			                    	vectorOfValues.add(0,new Double(rawInputValues[new Long(indexOfFirstPoint-diffInIndex).intValue()]));
			                    	vectorOfTimeStamps.add(0,rawInputTimeStampsVector.get(new Long(indexOfFirstPoint-diffInIndex).intValue()));
			                    	diffInIndex++;				    		        	
			    	      	    }					    		        
			                    vectorOfValues.add(0,new Double(rawInputValues[new Long(indexOfFirstPoint-diffInIndex).intValue()]));
			                    vectorOfTimeStamps.add(0,rawInputTimeStampsVector.get(new Long(indexOfFirstPoint-diffInIndex).intValue()));
			                    interpolatedValue=higherToLowerResolution(vectorOfValues, vectorOfTimeStamps,timeLead+endPointTimeStamps[0]+count*requiredStepSize,requiredStepSize);
				    		}
			    			break;
		    			}
		        	 }
			         if(timeStampOfFirstPredictedValue+(forcastValueCountTmp+count)*requiredStepSize>modifiedTo)
					       return 0;
			         reliabilityOfForcastedValues[new Long(count+forcastValueCountTmp).intValue()]=Math.pow((lowerToHigherResolution(endPointValues,endPointTimeStamps,endPointTimeStamps[0]+timeLead+count*requiredStepSize)-interpolatedValue),2);
		         }
	        
		  return 0;
	}	

	/**
	 * Integrates the raw values as a step function over (time-stepSize, time] and divides by
	 * stepSize. Value k holds until timeStamps[k+1]. The last timestamp must be at or after
	 * `time`, otherwise the loop reads past the end. For example, a window of (100,150] with value
	 * 2 from 90 and value 4 from 120 gives (20·2+30·4)/50=3.2.
	 */
	public double higherToLowerResolution(Vector values,Vector timeStamps,long time, long stepSize){
		double newValue=0;
		long tempTime=time-stepSize;
		long count=0;
		count=0;
		while(tempTime<time){
			if((Long)timeStamps.get(new Long(count+1).intValue())<time){
				newValue=newValue+((Long)timeStamps.get(new Long(count+1).intValue())-tempTime)*(Double)values.get(new Long(count).intValue());
				tempTime=(Long)timeStamps.get(new Long(count+1).intValue());
			}
			else{
				newValue=newValue+(time-tempTime)*(Double)values.get(new Long(count).intValue());
				tempTime=time;
			}
			count++;
		}			
		newValue=newValue/stepSize;		
		return newValue;		
	}	

	/**
	 * Linear interpolation, or extrapolation outside the pair. For example, 10 at 100 and 20 at
	 * 200 give 15 at 150. Equal timestamps divide by zero in double arithmetic.
	 */
	public double lowerToHigherResolution(double[] values,long[] timeStamps, long time){
		double numerator=time-timeStamps[0];
		double denominator=timeStamps[1]-timeStamps[0];
		double fractionalIncrease=numerator/denominator;
		return values[0]+fractionalIncrease*(values[1]-values[0]);
	}
	
	/**
	 * Turns each mean squared error into a confidence: x = confidenceInterval·constant/sqrt(2·mse)
	 * is looked up in the errorFunc table loaded from the classpath. x outside 0..3 maps to 1, and
	 * negative placeholder errors map to 0.
	 */
	public void calculateReliability() throws TrendAnalysisError{
		double x=0.0;
		double tempForReliability=0.0;
       double overallConfidence=0.0;
       long numOfValuesForGlobalError=0;
       InputStream fileName;
       BufferedReader bufErrorFunc=null;
		try{
			fileName=this.getClass().getResourceAsStream("/com/ibm/db2pm/trend/AutoRegression/errorFunc.txt");
			bufErrorFunc=new BufferedReader(new InputStreamReader(fileName));
		    Hashtable errorTable=new Hashtable();
		    String nextLine=bufErrorFunc.readLine();
		    StringTokenizer st;
		    //calculate and store the values of the of the functions used for error calculation
		    while(nextLine!=null){
		    	st=new StringTokenizer(nextLine," ");
		    	// Keys are Doubles and are later matched by exact equality, so x must be reduced
		    	// to the table's precision first.
		    	errorTable.put(new Double(st.nextToken()),new Double(st.nextToken()));
		    	nextLine=bufErrorFunc.readLine();
		    }
		    bufErrorFunc.close();
		    for(long i=0;i<forcastedValues.length;i++)//scaling factor used for converting data so that it fits the range
		    {
		    	tempForReliability=2*reliabilityOfForcastedValues[new Long(i).intValue()];
		    	if(tempForReliability>=0.0){
		    		//is valid data not 0 to be inputed
		    		x=confidenceInterval*constantForReliability/Math.pow(tempForReliability,0.5);
		    		if(x<=10&&x>=-10){
		    			// Truncates to four decimals so x can match a key. For example, 1.23456
		    			// becomes 1.2345.
		    			long num=(long)(x*10000);
		    			x=num/10000.0;
		    		}
		        {
			            // Placeholder slots (reliability -10) are left out of the global mean.
			            if(reliabilityOfForcastedValues[new Long(i).intValue()]>=0.0){
		        	        globalError+=reliabilityOfForcastedValues[new Long(i).intValue()];
		        	        numOfValuesForGlobalError+=1;
			            }
		                if(x>=0.0&&x<=3)
		     		        reliabilityOfForcastedValues[new Long(i).intValue()]=((Double)errorTable.get(new Double(x))).doubleValue();
		     	        else
		     	           	reliabilityOfForcastedValues[new Long(i).intValue()]=(double)1;
		            }
		    	}
		    	else
			        reliabilityOfForcastedValues[new Long(i).intValue()]=0;

		       }
		    //calculate global reliability
        globalError=globalError/numOfValuesForGlobalError;
        // With no counted slot the mean is 0/0 = NaN. x is then NaN, fails both range checks, and
        // the overall confidence is 1. A zero mean error gives an infinite x, which also maps to
        // 1.
        tempForReliability=2*globalError;
        x=confidenceInterval*constantForReliability/Math.pow(tempForReliability,0.5);
		if(x<=10&&x>=-10){
			long num=new Double(x*10000).longValue();
			x=num/10000.0;
		}
	    if(x>=0.0&&x<=3)
	     	        overallConfidence=((Double)errorTable.get(new Double(x))).doubleValue();
	    else
	                overallConfidence=(double)1;
	    //use this one output data object as a class object
	    od=new OutputData(forcastedValues,timeStampOfForcastedValues,reliabilityOfForcastedValues,overallConfidence);
		}
		catch(IOException e){
			throw new TrendAnalysisError(e.getMessage());
		}								          	
	}


}
