/*
 * Forecasts a stored time series, or back-fits it over its own history, using least-squares
 * autoregression on an evenly spaced resampling of the cleaned data. learnDataRange cleans each
 * incoming range with CleanDataEntropy and keeps the values, timestamps and per-attribute options
 * in TreeMaps that persist between calls. getTrend loads these into instance fields and lets
 * RatioModel and setParameters size the lag window, the horizon and the training grid. It
 * resamples the raw series onto that grid, then forcastFuture fills the caller's output slots
 * while the confidence methods accumulate backtest squared errors. prepareOutputData maps those
 * errors to confidences through a lookup table, and clearAllVariables resets the fields before
 * getTrend returns.
 */
package com.ibm.db2pm.prediction.AutoRegression;

import com.ibm.db2pm.prediction.Matrix.Matrix;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Each getTrend call passes its intermediate results between methods through the instance fields
 * below and resets them at the end, so calls on one instance must not overlap. Only the
 * per-attribute maps and confTable carry over from one call to the next.
 */
public class RatioModelAutoRegression implements ITrendAnalyzer
{

   private static final boolean TRACE_ON = false;
   
   /**
    * Filled in initializedatastructures, either smoothed by CleanData or copied unchanged from the
    * stored vector, and indexed in step with rawInputTimeStampsVector.
    */
   double[] rawInputValues = null;  //smoothed input values having timeStamps at varying interval for future prediction

   /**
    * Defaults for attributes that have no Minimum or Maximum Window Length option of their own.
    * getTrend rejects a call whose maximum is below its minimum. clearAllVariables sets the
    * maximum back to 50, not to the 100 given here.
    */
   long minimumWindowLength = 20, maxWindowLength = 100; //length parameters of the ratio function; values can be user provided

   /**
    * -3 means not set, and learnDataRange then lets CleanDataEntropy choose a window. -1 and -2
    * select the search modes named in learnDataRange's error text, and values below -3 are
    * rejected.
    */
   long timeWindow = -3;//length of the time window for global level outlier detection; value can be provided by user

   /**
    * width is the number of lagged values each autoregression uses, and forecastLength is the
    * largest step-ahead horizon that is fitted. historyLength is the training grid length plus
    * forecastLength. All three come from RatioModel in setRatioModel.
    */
   long width = 0, forecastLength = 00, historyLength = 0; //length of the forecast horizon
   
   /**
    * In getTrend this is the same array object as interpolatedData, since only the reference is
    * assigned.
    */
   double[] inputValues = null;//input values having timeStamps at equal intervals for future prediction

   Vector<Long> rawInputTimeStampsVector = new Vector<Long>(10);   // input data range timestamp

   /**
    * Added to each diagonal entry of the Gram matrix in XMultiple and passed to Matrix.inverse.
    * The code shown here only ever sets it to 0.0.
    */
   double lamda = 0.0;

   /**
    * First horizon, counted in modifiedStepSize steps past the last training timestamp, for which
    * forcastFuture emits values. setParameters keeps it at 1 or more.
    */
   long forcastPoint = 0;

   /**
    * It is the next free slot in forcastedValues. forcastHistoryWithZeros, forcastHistory and
    * forcastFuture advance it in turn, and the confidence methods write their errors at offsets
    * from it, so they must run in that order within one getTrend.
    */
   long forcastValueCount = 0;//used in the process of filling up output array when interpolation is used

   /**
    * Overwritten in setRatioModel from RatioModel.getRatioFactor. Together with width it fixes how
    * far back lowerIndexForPrediction lets training reach.
    */
   long historyLengthFactor = 4;	//forecastLength to trainLength ratio; will be given a value depending upon the trainLength

   String attribute;//variable name for history

   double confidenceInterval = 0.03;//percentage range of acceptance

   /**
    * Set to the grid length minus historyLengthFactor*width. For example, 30 - 4*5 = 10, so the
    * backtests in calculateConfidenceWithInterpolation start their windows at grid index 10.
    */
   long lowerIndexForPrediction;//index in inputValues from where to start the prediction

   /**
    * initializedatastructures acts only on 1 (smooth) and 0 (copy the raw values). A value stored
    * from the Smoothing option replaces this in getvariables.
    */
   long doSmoothing = 1;	//set to 1 if smoothing to be done; 0 otherwise

   long smoothingWindow = 3;//length of the smoothing window; should be an odd

   /**
    * These per-attribute stores are written by learnDataRange and read by getvariables and
    * initializedatastructures. clearAllVariables leaves them intact, so learned data survives a
    * getTrend call, and only reset empties them.
    */
   TreeMap<String, Vector<Double>> indexMapForStorage = new TreeMap<String, Vector<Double>>();//hash of attributes and values
   TreeMap<String, Vector<Long>> indexMapForTimeStamps = new TreeMap<String, Vector<Long>>();//hash of attributes and timestamps
   TreeMap<String, Long> indexMapForSmoothingWindow = new TreeMap<String, Long>();	//hash of attributes and their windows for smoothing
   TreeMap<String, Double> indexMapForConfidenceInterval = new TreeMap<String, Double>();	//hash of attributes and their confidence intervals
   TreeMap<String, Long> indexMapForMinWinLen = new TreeMap<String, Long>();
   TreeMap<String, Long> indexMapForMaxWinLen = new TreeMap<String, Long>();
   TreeMap<String, Long> indexMapForSmoothingStatus = new TreeMap<String, Long>();
   TreeMap<String, Long> indexMapForTimeWindow = new TreeMap<String, Long>();

   /**
    * getTrend sets both step sizes to the caller's step. setRatioModel then replaces
    * modifiedStepSize with RatioModel's step, which spaces the training grid, while
    * requiredStepSize keeps spacing the output slots.
    */
   long requiredStepSize = 50; //user entered stepsize

   long modifiedStepSize = 50; //modified stepsize used in the computation

   long lastTimeStamp;//timeStamp of the last value in training data

   long lastTimeStampOfInterpolatedData;//last timeStamp of the time series where stepSize is modifiedStepSize; either = lastTimeStamp or less

   /**
    * Last output timestamp that is actually forecast. setParameters sets it to finalModifiedTo or,
    * when Parameter caps the horizon, to the maximum forecast point; slots beyond it get -1
    * placeholders.
    */
   long modifiedTo;//to value used in many computation

   /**
    * The caller's to, rounded up onto the output grid that starts at from. For example, from 1000,
    * to 1250 and step 100 give 1300. It fixes the length of the output arrays.
    */
   long finalModifiedTo;

   /**
    * Timestamp of interpolatedData[0], derived after resampling as lastTimeStampOfInterpolatedData
    * minus (length-1)*modifiedStepSize. setParameters sets it to modifiedTo when it gives up on
    * building a history grid.
    */
   long firstTimeStampOfInterpolatedData;

   long timeStampOfFirstPredictedValue = 0;//timeStamp of the first predicted value

   /**
    * Mean spacing of the raw timestamps; for example, 11 samples from 0 to 1000 give 100. A grid
    * step above twice this averages raw samples, and a smaller one interpolates linearly between
    * two of them.
    */
   long avgStepSizeOfRawData; //used in the interpolation process for finding an input value

   /**
    * The confidence methods use these indices as the range of raw samples to search for each grid
    * segment.
    */
   long[] indexForModifiedTimeStamps;//stores the index of timeStamps array (training time stamps) just after the modifiedTimeStampArray whose value to be found

   /**
    * Slot k holds timeStampOfFirstPredictedValue + k*requiredStepSize, except for the padding that
    * forcastFutureWithZeros continues from the slot before.
    */
   long[] timeStampOfForcastedValues;

   double[] forcastedValues; //array for storing forecast values

   double[] interpolatedData; //array for storing smoothed values in equal interval for computation purpose

   /**
    * Holds a different quantity per output slot at each stage. During forecasting it is a squared
    * backtest error, after calculateConfidenceWithInterpolation divides it is a mean, and after
    * prepareOutputData it is a confidence. -10 marks placeholder slots and becomes 0.
    */
   double[] reliabilityOfForcastedValues; 

   double constantForReliability = 0.0; //reliability function for calculation of confidence

   double medianForReliability = 0.0;

   /**
    * prepareOutputData accumulates this as the mean of the non-negative slot errors.
    */
   double globalError = 0.0;//used in calulation of overall confidence of forecast

   /**
    * Confidence lookup keyed by the statistic x truncated to four decimals.
    * ConfTable1.getConfidence fills it on first use, and it is kept for the life of the instance,
    * even across reset.
    */
   Hashtable<Double, Double> confTable = null;

   OutputData outputData;// object for storing output
   
   //parameters that signify 2 possible input boundary conditions
   boolean needZerosForTrend = false;
   /**
    * setParameters sets needZerosForTrend when the training grid would reach back before the first
    * raw timestamp; forcastFuture then fills the early output slots with -1 placeholders.
    * setParameters sets needZerosForForcast when Parameter caps the horizon below the requested
    * end.
    */
   boolean needZerosForForcast = false;

   // Constructor
   public RatioModelAutoRegression()
   {
   }

   /**
    * May be called repeatedly; new data for an attribute that is already stored is cleaned
    * together with the data stored earlier. Options are read on each call and stored under every
    * attribute in MapRange, so an option left out keeps the value stored earlier for that
    * attribute.
    */
   @Override
   public void learnDataRange (Map MapRange, Properties options) throws TrendAnalysisError
   {
      CleanDataEntropy cd = null;
      Vector<Double> tempValues = null;
      Vector<Long> tempTimeStamps = null;

      if (cd == null)
         cd = new CleanDataEntropy();

      // Checked before any attribute is touched, so a null map leaves all stored data unchanged.
      if (MapRange == null)
         throw new TrendAnalysisError (8, "No Data provided");

      Set keys = MapRange.keySet ();
      Iterator keyIter = keys.iterator ();
      while (keyIter.hasNext ())
      {
         attribute = (String) keyIter.next ();
         // Reset for each attribute so that a window read or chosen for the previous key does not
         // carry over.
         timeWindow = -3;
         IDataRange value = (IDataRange) MapRange.get (attribute);
         String tempString = null;

         tempString = null;
         tempString = options.getProperty ("Time Window For Outlier Detection");
         // new Long parses the option, so a non-integer string throws NumberFormatException rather
         // than TrendAnalysisError.
         if (tempString != null)
         {
            // -3 marks the window as not set; -1 and -2 are the documented search modes.
            if (new Long (tempString).longValue () < -3)
               throw new TrendAnalysisError (1, "Time Window for localised Outlier detection should be greater than or equal to 0(only negative value permitted is -1 or -2). To have a global outlier detection set the Time window length to 0. To find the optimum window length with consecutive window search set this option to -1. To find the optimum window length with logarithmic search set this option to -2");

            timeWindow = new Long (tempString).longValue ();
            indexMapForTimeWindow.put (attribute, new Long (tempString));
         }
         // When this call gives no window, the window stored for this attribute by an earlier call
         // is used instead.
         if (timeWindow == -3 && indexMapForTimeWindow.containsKey (attribute))
            timeWindow = indexMapForTimeWindow.get (attribute).longValue ();

         // Store only the clean data
         if (indexMapForStorage.containsKey (attribute) && indexMapForTimeStamps.containsKey (attribute))
         {
            // The stored vectors are passed in as existing data, and fresh vectors receive
            // CleanDataEntropy's result, which then replaces the stored entries.
            tempValues = indexMapForStorage.get (attribute);
            tempTimeStamps = indexMapForTimeStamps.get (attribute);
            Vector<Double> updatedValuesVector = new Vector<Double> (10);
            Vector<Long> updatedTimeStampVector = new Vector<Long> (10);
            cd.clean (timeWindow, tempValues, tempTimeStamps, value, updatedValuesVector, updatedTimeStampVector);
            indexMapForStorage.put (attribute, updatedValuesVector);
            indexMapForTimeStamps.put (attribute, updatedTimeStampVector);
         }
         else
         {
            tempTimeStamps = null;
            tempValues = new Vector<Double> (10);
            tempTimeStamps = new Vector<Long> (10);

            // With no window known, CleanDataEntropy chooses one and returns it. This path
            // requires at least minimumWindowLength+1 samples, for example 21 with the default
            // field value of 20, not any per-attribute option.
            if (timeWindow == -3)
            {
               long tempCountForTimeWindow = 0;
               if (value != null)
               {
                  tempCountForTimeWindow = tempCountForTimeWindow + value.getSize ();
                  if (value.getSize () < minimumWindowLength + 1)
                     throw new TrendAnalysisError (9, "To less Data provided");

               }
               // The chosen window is kept only in timeWindow and is not added to
               // indexMapForTimeWindow.
               timeWindow = cd.clean (value, tempValues, tempTimeStamps);
            }
            else
               cd.clean (timeWindow, null, null, value, tempValues, tempTimeStamps);

            indexMapForStorage.put (attribute, tempValues);	//store clean values for a particular attribute in hashtable
            indexMapForTimeStamps.put (attribute, tempTimeStamps);	//store clean timeStamps for a particular attribute in hashtable
         }
         tempString = null;
         tempString = options.getProperty ("Smoothing Windows");
         if(tempString != null)
         {
            // Values 3, 5, 7 and so on pass, as do zero and negative values. Values 1 and 2 and
            // any even positive value throw.
            if(new Double (tempString).doubleValue () > 0 && (new Double (tempString).doubleValue () < 3 || new Double (tempString).doubleValue () % 2 == 0))
               throw new TrendAnalysisError (1, "Smoothing Window Length should be odd and greater than 3");
            indexMapForSmoothingWindow.put (attribute, new Long (tempString));
         }
         // Stored without a range check. It scales the confidence statistic x in
         // prepareOutputData.
         tempString = options.getProperty ("Confidence Interval");
         if(tempString != null)
            indexMapForConfidenceInterval.put (attribute, new Double (tempString));
         tempString = options.getProperty ("Minimum Window Length");
         if (tempString != null)
         {
            // For example, 20 passes while 0 or 21 throws. Negative even values are not rejected.
            if (new Double (tempString).doubleValue () == 0 || new Double (tempString).doubleValue () % 2 != 0)
               throw new TrendAnalysisError (1, "Minimum Window Length should not be odd or zero");
            indexMapForMinWinLen.put (attribute, new Long (tempString));
         }
         tempString = options.getProperty ("Maximum Window Length");
         if (tempString != null)
         {
            if (new Double (tempString).doubleValue () == 0 || new Double (tempString).doubleValue () % 2 != 0)
               throw new TrendAnalysisError (1, "Maximum Window Length should not be odd or zero");
            indexMapForMaxWinLen.put (attribute, new Long (tempString));
         }
         tempString = options.getProperty ("Smoothing");
         // Read by getvariables into doSmoothing, where only 1 and 0 have an effect.
         if (tempString != null)
            indexMapForSmoothingStatus.put (attribute, new Long (tempString));

      }
   }



   /**
    * Requires an earlier learnDataRange for the variable. It computes output slots from from to to
    * in steps of stepSize, covering history, future or both, and returns them with a confidence
    * for each slot and an overall confidence.
    */
   @Override
   public IOutputDataRange getTrend (String variable, long from, long to, long stepSize) throws TrendAnalysisError
   {
      outputData = null;
      // requiredStepSize spaces the output slots. modifiedStepSize is replaced by RatioModel's
      // value inside setRatioModel.
      requiredStepSize = stepSize;	//store the user provided stepsize for future computation
      modifiedStepSize = stepSize;	//initially make it equal to requiredStepSize
      Transformer transformer = new Transformer ();
      // setParameters later replaces this with the rounded or capped end of the horizon.
      modifiedTo = to;

      // Rejecting zero here also prevents the divisions by requiredStepSize when the output arrays
      // are sized.
      if (stepSize <= 0)
         throw new TrendAnalysisError (1, "StepSize should be greater than zero"); // stepSize <= 0

      if (indexMapForStorage.containsKey (variable) && indexMapForTimeStamps.containsKey (variable))
      {
         // getvariables must run first so that per-attribute smoothing options take effect in
         // initializedatastructures.
         getvariables (variable);	//associate local and class variables with initialized attributes

         initializedatastructures (variable);	//initialize data structures

         showData ("Raw input data", rawInputValues, rawInputTimeStampsVector);

         boolean intervalData = false;
         
         // When Transformer reports interval data in 0..100, the raw values are transformed before
         // modelling. Both the raw and forecast arrays are transformed back before output.
         if (transformer.isInterval (0, 100, rawInputValues))
            intervalData = true;
         
         if (intervalData)
            rawInputValues = transformer.transform (0, 100, rawInputValues);
         
         // Compared after getvariables, so per-attribute window options are the ones checked.
         if (maxWindowLength < minimumWindowLength)
         {
            String Error = "maximumWindowLength must be greater than minimumWindowLenght: minimumWindowLength= "
               +
               minimumWindowLength + " maximumWindowLength= " + maxWindowLength;
               throw new TrendAnalysisError (1, Error);
         }

         if (to < from)
            throw new TrendAnalysisError (7, "Parameter TO must be greater than FROM");

         // A from before the first raw timestamp is moved up to it, and this clamped value is used
         // for the output grid.
         if (from < rawInputTimeStampsVector.get (0).longValue ())
            from = rawInputTimeStampsVector.get (0).longValue ();

         // from earlier than the last raw timestamp means part of the output lies in the history.
         // That part is back-fitted by forcastHistory.
         if (from < rawInputTimeStampsVector.lastElement ().longValue ()) //history
         {
            setRatioModel (variable, from, modifiedTo, requiredStepSize, true);
            //When modifiedStepSize > 2*avgStepSizeOfRawData, then go over to lower resolution
            if (modifiedStepSize > 2 * avgStepSizeOfRawData && interpolatedData != null) //history
               increaseStepSize (modifiedStepSize, true);
            //When modifiedStepSize <= 2*avgStepSizeOfRawData, then go over to higher resolution
            if (modifiedStepSize <= 2 * avgStepSizeOfRawData && interpolatedData != null) //history
               decreaseStepSize (true);
         }
         else
         {
            setRatioModel (variable, from, modifiedTo, requiredStepSize, false);
            //When modifiedStepSize > 2*avgStepSizeOfRawData, then go over to lower resolution
            if (modifiedStepSize > 2 * avgStepSizeOfRawData && interpolatedData != null) //future
               increaseStepSize (modifiedStepSize, false);
            //When modifiedStepSize <= 2*avgStepSizeOfRawData, then go over to higher resolution
            if (modifiedStepSize <= 2 * avgStepSizeOfRawData && interpolatedData != null) //future
               decreaseStepSize (false);
         }

         inputValues = interpolatedData;
         //the input array is set as the array for training the models
         forcastedValues = new double[new Long ((finalModifiedTo - from) /requiredStepSize).intValue ()+ 1];
         timeStampOfForcastedValues = new long[new Long ((finalModifiedTo - from) / requiredStepSize).intValue ()+ 1];
         reliabilityOfForcastedValues = new double[new Long ((finalModifiedTo - from) / requiredStepSize).intValue ()+ 1];
         timeStampOfFirstPredictedValue = from;

         showparms ();

         showParameter (from, to, stepSize);

         // The same history test is repeated with the clamped from, choosing whether forcastFuture
         // first back-fits history slots.
         if (from < rawInputTimeStampsVector.lastElement ().longValue ()) //history
            forcastFuture (from, to, true);
         else
            forcastFuture (from, to, false);


         if (intervalData)
         {
            rawInputValues = transformer.retransform (0, 100, rawInputValues);
            forcastedValues = transformer.retransform (0, 100, forcastedValues);
         }
         
         // Must come after the back-transform so that constrainForecastHorizon compares forecasts
         // with raw values on the same scale.
         prepareOutputData ();

         if(outputData != null)
            TraceRouter.println (TraceRouter.TREND,TraceRouter.DETAILED,"Prediction: Overall confidence ="+outputData.getOverallConfidence ());

         // Resets the fields before the result is returned, so the next call starts from the reset
         // defaults. Paths that throw earlier skip this reset.
         clearAllVariables ();
         return outputData;
      }
      else
         throw new TrendAnalysisError (8, "No training Data");

   }

   /**
    * Restores the per-call fields. Several defaults differ from the field initializers
    * (maxWindowLength 50, smoothingWindow 11, doSmoothing 0), so later calls start from these
    * unless options override them. The per-attribute maps, confTable, medianForReliability and
    * finalModifiedTo are not touched here.
    */
   private void clearAllVariables ()
   {
      rawInputValues = null;  //smoothed input values having timeStamps at varying interval for future prediction

      minimumWindowLength = 20; maxWindowLength = 50; //length parameters of the ratio function; values can be user provided

      timeWindow = -3;//length of the time window for global level outlier detection; value can be provided by user

      width = 0; forecastLength = 0; historyLength = 0;//length of the forecast horizon

      inputValues = null;//input values having timeStamps at equal intervals for future prediction

      rawInputTimeStampsVector = new Vector<Long> (10);   // input data range timestamp

      lamda = 0.0;

      forcastPoint = 0;

      forcastValueCount = 0;//used in the process of filling up output array when interpolation is used

      attribute = null;//variable name for history

      smoothingWindow = 11;//length of the smoothing window; should be an odd

      confidenceInterval = 0.03;//percentage range of acceptance

      lowerIndexForPrediction = 0;//index in inputValues from where to start the prediction

      doSmoothing = 0;	//set to 1 if smoothing to be done; 0 otherwise

      requiredStepSize = 50; //user entered stepsize

      modifiedStepSize = 50; //modified stepsize used in the computation

      lastTimeStamp = 0;//timeStamp of the last value in training data

      lastTimeStampOfInterpolatedData = 0;//last timeStamp of the time series where stepSize is modifiedStepSize; either = lastTimeStamp or less

      modifiedTo = 0;	//possibly a reduced TO for getTrend is needed

      firstTimeStampOfInterpolatedData = 0;

      timeStampOfFirstPredictedValue = 0;//timeStamp of the first predicted value

      avgStepSizeOfRawData = 0; //used in the interpolation process for finding an input value

      indexForModifiedTimeStamps = null;//stores the index of timeStamps array (training time stamps) just after the modifiedTimeStampArray whose value to be found

      timeStampOfForcastedValues = null;

      forcastedValues = null; //array for storing forecast values

      interpolatedData = null; //array for storing smoothed values in equal interval for computation purpose

      reliabilityOfForcastedValues = null;

      constantForReliability = 0.0; //reliability function for calculation of confidence

      globalError = 0.0;//used in calulation of overall confidence of forecast

      needZerosForTrend = false;
      needZerosForForcast = false;

   }

   /**
    * Fills interpolatedData from its last slot backwards with time-weighted averages of the raw
    * samples over each modifiedStepSize interval. It also records in indexForModifiedTimeStamps
    * the raw index just after each slot's timestamp.
    */
   private void  increaseStepSize (long stepSize, boolean history)
   {
      long currentTimeStamp, previousTimeStamp, count = 0;
      // Both branches start at the last raw timestamp. Each slot i covers the interval
      // (previousTimeStamp, currentTimeStamp], one modifiedStepSize wide.
      if (history)
      {
         currentTimeStamp = lastTimeStampOfInterpolatedData;
         previousTimeStamp = currentTimeStamp - modifiedStepSize;
      }
      else
      {
         currentTimeStamp = lastTimeStampOfInterpolatedData;
         previousTimeStamp = currentTimeStamp - modifiedStepSize;
      }
      count = rawInputTimeStampsVector.size () - 1;

      for (long i = interpolatedData.length-1; i >= 0; i = i - 1)
      {
         Vector<Double> vectorOfValues = new Vector <Double> (10);
         Vector<Long> vectorOfTimeStamps = new Vector <Long> (10);
         // Moves count back until raw[count-1] < currentTimeStamp <= raw[count], so the sample at
         // or just after the slot's end opens the collection.
         while (count >= 1)
         {
            if (currentTimeStamp > rawInputTimeStampsVector.get (new Long (count).intValue ()).longValue () || currentTimeStamp <= rawInputTimeStampsVector.get (new Long (count-1).intValue ()).longValue ())
               count = count - 1;
            else
               break;
         }
         indexForModifiedTimeStamps [new Long (i).intValue ()] = count;
         vectorOfValues.add (new Double (rawInputValues [new Long (count).intValue ()]));
         vectorOfTimeStamps.add (rawInputTimeStampsVector.get (new Long (count).intValue ()));
         count = count - 1;
         // Prepends every earlier sample still inside the interval, stopping at the first one at
         // or before previousTimeStamp.
         while (count > 0)
         {
            if (previousTimeStamp >= rawInputTimeStampsVector.get (new Long (count).intValue ()).longValue ())
               break;
            else
            {
               vectorOfValues.add (0, new Double (rawInputValues [new Long (count).intValue ()]));
               vectorOfTimeStamps.add (0, rawInputTimeStampsVector.get (new Long (count).intValue ()));
               count = count - 1;
            }
         }
         // The sample at or before the interval start is prepended as well, because
         // higherToLowerResolution holds each value until the next timestamp. If the interval
         // starts before the data, raw[0] is stamped with previousTimeStamp to fill the gap.
         if (previousTimeStamp < rawInputTimeStampsVector.get (0).longValue ())
         {
            vectorOfValues.add (0, new Double (rawInputValues [0]));
            vectorOfTimeStamps.add (0, new Long (previousTimeStamp));
         }
         else
         {
            vectorOfValues.add (0, new Double (rawInputValues [new Long (count).intValue ()]));
            vectorOfTimeStamps.add (0, rawInputTimeStampsVector.get (new Long (count).intValue ()));
         }
         interpolatedData [new Long (i).intValue ()] = higherToLowerResolution (vectorOfValues, vectorOfTimeStamps, currentTimeStamp, stepSize);
         currentTimeStamp = previousTimeStamp;
         previousTimeStamp = previousTimeStamp - modifiedStepSize;

         // Moving count forward one sample lets the next, earlier interval's search start from the
         // first sample after its end instead of skipping past it.
         count = count + 1;
      }
      firstTimeStampOfInterpolatedData = lastTimeStampOfInterpolatedData - (interpolatedData.length - 1)* modifiedStepSize;

   }

   /**
    * Fills interpolatedData from its last slot backwards by straight-line interpolation between
    * the two raw samples around each grid timestamp, and records the later sample's index for the
    * confidence methods.
    */
   private void decreaseStepSize (boolean history)
   {
      long currentTimeStamp, count = 0;
      double [] endPointValues = new double [2];
      long [] endPointTimeStamps = new long [2];
      if (history)
         currentTimeStamp = lastTimeStampOfInterpolatedData;
      else
         currentTimeStamp = lastTimeStampOfInterpolatedData;
      count = rawInputTimeStampsVector.size () - 1;
      for (long i = interpolatedData.length - 1; i >= 0; i = i - 1)
      {
         // The search stops at count 1, so grid timestamps at or before raw[1] use raw[0] and
         // raw[1], and a timestamp before raw[0] is extrapolated.
         while (count > 1)
         {
            if (currentTimeStamp > rawInputTimeStampsVector.get (new Long (count).intValue ()).longValue () || currentTimeStamp <= rawInputTimeStampsVector.get (new Long (count - 1).intValue ()).longValue ())
               count = count - 1;
            else
               break;
         }
         // The two end points are stored later sample first. lowerToHigherResolution gives the
         // same straight line in either order.
         endPointValues [0] = rawInputValues [new Long (count).intValue ()];
         endPointValues [1] = rawInputValues [new Long (count - 1).intValue ()];
         endPointTimeStamps [0] = rawInputTimeStampsVector.get (new Long (count).intValue ()).longValue ();
         endPointTimeStamps [1] = rawInputTimeStampsVector.get (new Long (count - 1).intValue ()).longValue ();
         interpolatedData [new Long (i).intValue ()] = lowerToHigherResolution (endPointValues, endPointTimeStamps, currentTimeStamp);
         indexForModifiedTimeStamps [new Long (i).intValue ()] = count;
         currentTimeStamp = currentTimeStamp - modifiedStepSize;
      }
      firstTimeStampOfInterpolatedData = lastTimeStampOfInterpolatedData - (interpolatedData.length - 1)* modifiedStepSize;
   }

   /**
    * Clears learned data and options as well as per-call state. confTable stays cached.
    */
   public void reset ()
   {
      clearAllVariables ();
      indexMapForStorage.clear ();
      indexMapForTimeStamps.clear ();
      indexMapForSmoothingWindow.clear ();
      indexMapForConfidenceInterval.clear ();
      indexMapForMinWinLen.clear ();
      indexMapForMaxWinLen.clear ();
      indexMapForSmoothingStatus.clear ();
      indexMapForTimeWindow.clear ();
   }

   /**
    * Builds the width-by-1 vector X'y for the index-step-ahead model. Row j sums the lag-j
    * regressor inputValues[startIndex-i-j] times the target inputValues[len-1-i], which lies index
    * steps after lag 0.
    */
   private Matrix findXTransposeTimesDIntoY (long index) throws TrendAnalysisError
   {
      Matrix optMatrix;
      double sum = 0;
      double [][] outputValues = new double [new Long (width).intValue ()] [1];
      int startIndex = new Long (inputValues.length - 1 - index).intValue ();
      for (int j = 0; j < width; j++)
      {
         sum = 0.0;
         // The bound simplifies to len-1-lowerIndexForPrediction-width, which does not depend on
         // index. For example, len 30, lower 10 and width 5 give 15 training rows, with targets at
         // grid indices 29 down to 15.
         for (int i = 0; i <= (startIndex - lowerIndexForPrediction + index - 1 - width + 1);
         i++)
         {
            sum += inputValues [startIndex - i - j] * inputValues [inputValues.length - 1 - i];
         }
         outputValues [j] [0] = sum;
      }
      optMatrix = new Matrix (outputValues);

      return optMatrix;
   }

   /**
    * Builds the symmetric width-by-width matrix X'X over the same training rows as
    * findXTransposeTimesDIntoY, so the two together give the normal equations solved in
    * forcastFuture.
    */
   private Matrix XMultiple (long index) throws TrendAnalysisError
   {
      Matrix outputMatrix = null;
      double [][] outputValues = new double [new Long (width).intValue ()] [new Long (width).intValue ()];
      int startIndex = new Long (inputValues.length - 1 - index).intValue ();
      for (int i = 0; i < width; i++)
      {
         for (int j = i; j < width; j++ )
         {


            for (int k = 0; k <= (startIndex-lowerIndexForPrediction+index-1-width+1); k++)
            {
               outputValues [i] [j] += (inputValues [startIndex - k - i] * inputValues [startIndex - k - j]);
               // On the last row of the sum the finished upper entry is completed: lamda is added
               // on the diagonal, and off-diagonal entries are mirrored into the lower triangle.
               if (k == (int)(startIndex-lowerIndexForPrediction+index-1-width+1))
               {
                  if (i == j)
                     outputValues [i] [j] = outputValues [i] [j] + lamda;
                  else
                     outputValues [j] [i] = outputValues [i] [j];
               }
            }
         }
      }
      outputMatrix = new Matrix (outputValues);
      return outputMatrix;
   }

   /**
    * Loads the variable's timestamps and values into the per-call fields and derives the
    * reliability constants and the average raw spacing that later steps depend on.
    */
   private void initializedatastructures (String variable)
   {
      CleanData cd = new CleanData ();
      Vector<Double> tempStorageForRel = new Vector<Double> (2);
      rawInputTimeStampsVector = indexMapForTimeStamps.get (variable);
      if (doSmoothing == 1)
      {
         // CleanData.smooth returns the smoothed values and puts the reliability constant into the
         // first element of tempStorageForRel, which is then used as the median as well.
         rawInputValues = cd.smooth (indexMapForStorage.get (variable), indexMapForTimeStamps.get (variable), smoothingWindow, tempStorageForRel);
         constantForReliability = tempStorageForRel.get (0).doubleValue ();
         medianForReliability = constantForReliability;
      }
      if (doSmoothing == 0)
      {
         // Without smoothing, the stored values are copied unchanged, and the median and constant
         // are computed from the unsmoothed data.
         Vector temp = indexMapForStorage.get (variable);
         rawInputValues = new double [temp.size ()];
         long tempSize = temp.size ();
         for (int i = 0; i < tempSize; i++)
         {
            rawInputValues [i] = ((Double)temp.get (i)).doubleValue ();
         }
         medianForReliability = cd.getMedian (indexMapForStorage.get (variable));
         constantForReliability = cd.findConstant (indexMapForStorage.get (variable), indexMapForTimeStamps.get (variable), medianForReliability);
      }
      // Integer division of the total span by the number of gaps. For example, timestamps 0 to
      // 1000 over 11 samples give 100.
      avgStepSizeOfRawData = (rawInputTimeStampsVector.lastElement ().longValue ()-rawInputTimeStampsVector.firstElement ().longValue ())/ (rawInputTimeStampsVector.size () - 1);
   }

   /**
    * Copies the per-attribute options over the current fields. An option absent for the attribute
    * leaves the field as it is, which after clearAllVariables means the reset defaults.
    */
   private void getvariables (String variable)
   {
      if (indexMapForConfidenceInterval.containsKey (variable))
         confidenceInterval = indexMapForConfidenceInterval.get (variable).doubleValue ();
      if (indexMapForSmoothingWindow.containsKey (variable))
         smoothingWindow = (indexMapForSmoothingWindow.get (variable)).intValue ();
      if (indexMapForMinWinLen.containsKey (variable))
         minimumWindowLength = (indexMapForMinWinLen.get (variable)).intValue ();
      if (indexMapForMaxWinLen.containsKey (variable))
         maxWindowLength = (indexMapForMaxWinLen.get (variable)).intValue ();
      if (indexMapForSmoothingStatus.containsKey (variable))
         doSmoothing = (indexMapForSmoothingStatus.get (variable)).intValue ();
      if (indexMapForTimeWindow.containsKey (variable))
         timeWindow = ((indexMapForTimeWindow.get (variable)).longValue ());
   }
      
   /**
    * Writes placeholder slots from historyFrom to historyTo in requiredStepSize steps, starting
    * from slot 0. For example, 1000 to 1200 with step 100 fills slots 0 to 2 with -1 and
    * reliability -10, and leaves forcastValueCount at 3.
    */
   private long forcastHistoryWithZeros(long historyFrom, long historyTo) {
     long time = historyFrom;
     forcastValueCount = 0;      
     while(time <= historyTo) {
       forcastedValues[new Long (forcastValueCount).intValue ()] = -1;
       timeStampOfForcastedValues[new Long( forcastValueCount).intValue() ] = time;
       reliabilityOfForcastedValues[new Long (forcastValueCount).intValue ()] = -10;
       time += requiredStepSize;
       forcastValueCount++;
     }    
     return 0;
   }
   
   /**
    * Back-fits grid values inside the history, one step ahead of each width-long window starting
    * from the window that ends at or before from. Between consecutive fitted grid values it
    * interpolates onto the requested output timestamps, filling forcastedValues and per-slot
    * squared errors.
    */
   private long forcastHistory(long from,double[] coefficients1){
       double previousForcastedValue = 0, presentForcastedValue = 0;
       double smoothingThreshold = 0.7;
       boolean useMovingAverage = true;
       int window = new Long (width).intValue ();
       int movingWindow = (window/4);
       double [] endPointValues = new double [2];
       long [] endPointTimeStamps = new long [2];
       int startIndex = 0;
       // Finds the window whose following grid point is the last one at or before from. If none
       // qualifies, startIndex stays 0.
       for(long i = 0;i<interpolatedData.length-1;i++)
       {
          long firstTestValue  = firstTimeStampOfInterpolatedData+(window+i)*modifiedStepSize;
          long secondTestValue = firstTimeStampOfInterpolatedData+(window+i+1)*modifiedStepSize;
          if(firstTestValue<=from && secondTestValue>from){
             startIndex = new Long(i).intValue();
             break;
          }
       }
       for (int i = startIndex; i <= (inputValues.length-window-1); i++)
       {
           presentForcastedValue = 0;
           // Windows starting in the first 70% of the grid use a moving average instead of the
           // fitted model. For example, with 40 grid values the switch happens at i = 28.
           if (i<inputValues.length*smoothingThreshold)
               useMovingAverage = true;
           else
               useMovingAverage = false;
           if (useMovingAverage)
           {
               // The mean of the last width/4 values of the window, using integer division; for
               // example, width 10 averages inputValues[i+8] and inputValues[i+9]. A width below 4
               // gives zero terms, and 0.0/0 yields NaN.
               for (int k = window-movingWindow; k<window; k++)
                   presentForcastedValue = presentForcastedValue + inputValues [i+k];
               presentForcastedValue = presentForcastedValue/movingWindow;
           }
           else
           {
               // coefficients1[0] is the lag-0 weight, so it pairs with the newest value of the
               // window, inputValues[i+window-1].
               for (int k = 0; k<window; k++)
                   presentForcastedValue = presentForcastedValue + coefficients1 [window-1-k]*inputValues [i+k];
           }
           // The first window only seeds previousForcastedValue. Each later one joins the previous
           // and present fitted values at grid timestamps one modifiedStepSize apart.
           if (i > startIndex)
           {
               endPointValues [0] = previousForcastedValue;
               endPointValues [1] = presentForcastedValue;
               endPointTimeStamps [0] = firstTimeStampOfInterpolatedData+(width+i-1)*modifiedStepSize;
               endPointTimeStamps[1] = endPointTimeStamps[0] + modifiedStepSize;
               // The lead argument is the offset of the next requested timestamp from the segment
               // start, so the error slots line up with the values written below.
               calculateConfidenceOfHistoryWithInterpolation (previousForcastedValue, presentForcastedValue, i,forcastValueCount,(timeStampOfFirstPredictedValue + (forcastValueCount) * requiredStepSize - endPointTimeStamps [0]));
               while (true)
               {
                   if (timeStampOfFirstPredictedValue+forcastValueCount*requiredStepSize > endPointTimeStamps [1])
                       break;
                   else
                   {
                     // Stops back-fitting once the requested timestamp passes modifiedTo, leaving
                     // forcastValueCount at the next free slot.
                     if (timeStampOfFirstPredictedValue + forcastValueCount * requiredStepSize > modifiedTo)
                       return 0;
                     forcastedValues [new Long (forcastValueCount).intValue ()] =  lowerToHigherResolution (endPointValues, endPointTimeStamps, timeStampOfFirstPredictedValue + (forcastValueCount) * requiredStepSize);
                     timeStampOfForcastedValues[new Long (forcastValueCount).intValue ()] = timeStampOfFirstPredictedValue+forcastValueCount * requiredStepSize;
                     forcastValueCount = forcastValueCount + 1;
                   }
               }
           }
           previousForcastedValue = presentForcastedValue;
       }
       return 1;
   }
   
   /**
    * For each horizon i from forcastPoint to forecastLength, solves (X'X)^-1 X'y for an
    * i-step-ahead model on the latest training rows and applies it to the newest width grid
    * values. Consecutive horizons are joined by straight lines sampled at the requested
    * timestamps. On the first horizon, history slots are filled first when history is true.
    * Leftover slots get -1 placeholders.
    */
   private long forcastFuture(long from, long to, boolean history) throws TrendAnalysisError
   {
      Matrix coefficientMatrix;
      Matrix tempMatrix, tempMatrix1, tempInverse = null;
      double forcastedValue = 0.0;
      double previousForcastedValue = 0.0;
      double[] endPointValues = new double [2];
      long[] endPointTimeStamps = new long [2];
      double[] coefficients1 = (double []) null, coefficients2 = (double []) null;
      long modifiedFrom = from;
      
      // Walks from in requiredStepSize steps to the last output time at or before the first grid
      // time with a full window, firstTimeStampOfInterpolatedData+(width-1)*modifiedStepSize.
      // Slots up to there become placeholders, or up to one step before when that time lies
      // exactly on the grid.
      if(needZerosForTrend) {
        if(interpolatedData!=null){
          for( ; modifiedFrom<=firstTimeStampOfInterpolatedData+(width-1)*modifiedStepSize;modifiedFrom+=requiredStepSize);
          modifiedFrom=modifiedFrom-requiredStepSize;
          if(modifiedFrom==firstTimeStampOfInterpolatedData+(width-1)*modifiedStepSize){
               forcastHistoryWithZeros(from,modifiedFrom-requiredStepSize);
               modifiedFrom=modifiedFrom-requiredStepSize;
          }
          else{
              forcastHistoryWithZeros(from,modifiedFrom);
          }
       }
       else{
            // Without a training grid, the whole range up to modifiedTo becomes placeholders and
            // the method returns just below.
            modifiedFrom=modifiedTo;
            forcastHistoryWithZeros(from,modifiedTo);
       }
      }      
      if(needZerosForTrend && modifiedFrom==modifiedTo)
        return 1;
      // For the first horizon, the segment starts at the last actual grid value.
      previousForcastedValue = inputValues [inputValues.length-1];
      for (long i = forcastPoint; i <= forecastLength; i++)
      {
         tempMatrix = XMultiple (i);
         tempInverse = null;

         // Solving the normal equations of XMultiple and findXTransposeTimesDIntoY yields the
         // autoregression coefficients, lag 0 first.
         tempInverse = tempMatrix.inverse (lamda);

         tempMatrix1 = findXTransposeTimesDIntoY (i);

         coefficientMatrix = tempInverse.times (tempMatrix1);

         forcastedValue = 0;

         coefficients1 = coefficientMatrix.getRowPackedCopy ();
         if (i == forcastPoint)
         {
            if (history)
            {
               forcastHistory (from, coefficients1);
               if(forcastValueCount>0 && forcastedValues != null && forcastedValues.length>0)
               previousForcastedValue = forcastedValues [(int)forcastValueCount-1];
            }
         }
         // When the requested range ends inside the history, only the back-fit is needed.
         if(to<lastTimeStampOfInterpolatedData)
           return 0;
         // The newest grid value is paired with lag 0, the one before it with lag 1, and so on.
         for (long j = 0; j < width; j++)
            forcastedValue = forcastedValue + inputValues [new Long (inputValues.length - j - 1).intValue ()]*coefficients1 [new Long (j).intValue ()];
         if (i >= forcastPoint)
         {
            endPointValues [0] = previousForcastedValue;
            endPointValues [1] = forcastedValue;
            // The i-step forecast sits at lastTimeStampOfInterpolatedData + i*modifiedStepSize and
            // the previous horizon one step earlier. For example, with last 2000, step 100 and i
            // 3, the segment runs from 2200 to 2300.
            endPointTimeStamps [0] = lastTimeStampOfInterpolatedData + (i - 1)* modifiedStepSize;
            endPointTimeStamps[1] = endPointTimeStamps[0] + modifiedStepSize;
            // coefficients2 holds the previous horizon's model and is null on the first pass,
            // which calculateConfidenceWithInterpolation handles separately.
            calculateConfidenceWithInterpolation (coefficients1, coefficients2, i,
             (timeStampOfFirstPredictedValue + (forcastValueCount) * requiredStepSize - endPointTimeStamps [0]));
            while (true)
            {
               if (timeStampOfFirstPredictedValue+forcastValueCount*requiredStepSize > endPointTimeStamps [1])
                  break;
               else
               {
                 // Once the next slot passes the possibly capped end, the remaining slots become
                 // placeholders.
                 if(from+forcastValueCount*requiredStepSize>modifiedTo)
                 {
                   forcastFutureWithZeros();
                   return 1;
                 }
                
                  forcastedValues [new Long (forcastValueCount).intValue ()] =  lowerToHigherResolution (endPointValues, endPointTimeStamps, timeStampOfFirstPredictedValue + (forcastValueCount) * requiredStepSize);
                  timeStampOfForcastedValues[new Long (forcastValueCount).intValue ()] = timeStampOfFirstPredictedValue+forcastValueCount * requiredStepSize;
                  forcastValueCount = forcastValueCount + 1;
               }
            }
         }
         previousForcastedValue = forcastedValue;
         // Kept so that the next horizon's backtest can rebuild the segment's starting value.
         coefficients2 = coefficients1;
      }
      forcastFutureWithZeros();    
      return 1;
   }
   /**
    * Pads every remaining slot with -1, reliability -10 and a timestamp one requiredStepSize after
    * the slot before. Reading that earlier slot requires at least one slot to be filled already,
    * unless the array is full.
    */
   private void forcastFutureWithZeros(){
     while(forcastValueCount<forcastedValues.length){
       forcastedValues [new Long (forcastValueCount).intValue ()] = -1;
       timeStampOfForcastedValues[new Long (forcastValueCount).intValue ()] = timeStampOfForcastedValues[new Long (forcastValueCount-1).intValue()]+requiredStepSize;
       reliabilityOfForcastedValues[new Long (forcastValueCount).intValue ()] = -10;
       forcastValueCount = forcastValueCount + 1;
     }
  }

   /**
    * Derives width, forecastLength, historyLength, historyLengthFactor and modifiedStepSize from a
    * RatioModel built on the requested range and the last raw timestamp, then hands on to
    * setParameters.
    */
   private void setRatioModel (String variable, long fromTime, long toTime, long stepSize, boolean history) throws TrendAnalysisError
   {
      long lastTime = rawInputTimeStampsVector.lastElement ().longValue ();
      RatioModel model = new RatioModel ((int) stepSize, fromTime, lastTime, toTime, (int) minimumWindowLength, (int) maxWindowLength);
      historyLengthFactor = model.getRatioFactor ();
      forecastLength = model.getForecastLength ();
      width = model.getWidth ();
      historyLength = model.getLength ();
      // The grid must hold the training length plus the longest horizon, since each i-step model
      // trains on targets up to i steps after its regressors.
      historyLength = historyLength + forecastLength;
      modifiedStepSize = model.getStepSize ();
      setParameters (variable, fromTime, toTime, history);
   }

   /**
    * Fixes the output end, forcastPoint and forecastLength, and allocates interpolatedData with
    * lowerIndexForPrediction when enough history exists. If history is too short for the window it
    * either sets needZerosForTrend and returns early, or throws, naming the earliest training
    * timestamp needed.
    */
   private void setParameters (String variable, long from, long to, boolean history) throws TrendAnalysisError
   {
      long maxForcastPtn = 0, minForcastPtn = 0;
      long tempLengthOfInterpolatedData = 0;
      long tempHistoryLength = 0;
      boolean throwException = false;
      
      needZerosForForcast=false;      
      needZerosForTrend=false;

      lastTimeStampOfInterpolatedData = rawInputTimeStampsVector.lastElement ().longValue ();
      lastTimeStamp = rawInputTimeStampsVector.lastElement ().longValue ();
      finalModifiedTo = to;

      
      // Rounds to up onto from's grid. For example, from 1000, to 1250 and step 100 give 1000 +
      // 3*100 = 1300.
      if((to-from)%requiredStepSize == 0)
       finalModifiedTo = to;
      else
       finalModifiedTo = from + (((to-from)/requiredStepSize)+1)*requiredStepSize;
      
      minForcastPtn = getMinimumForecastPoint2( historyLengthFactor, variable, to, requiredStepSize);
      maxForcastPtn = getMaximumForecastPoint2( historyLengthFactor, variable, from, requiredStepSize);
      // A horizon beyond what Parameter allows is cut to the maximum forecast point, and the later
      // slots become placeholders.
      if(maxForcastPtn<finalModifiedTo && finalModifiedTo>lastTimeStamp){
        modifiedTo = maxForcastPtn;
        needZerosForForcast = true;
      }
      else{
        modifiedTo=finalModifiedTo;
      }
      // Either point being -1, or a future target that Parameter cannot reach beyond the data,
      // marks an error. The error is thrown only after the grid fields are set.
      if(minForcastPtn == -1 || maxForcastPtn == -1){
        throwException = true;
        modifiedTo = finalModifiedTo;
      }
      if((finalModifiedTo>lastTimeStamp && maxForcastPtn<=lastTimeStamp)) {
          throwException = true;
          modifiedTo = finalModifiedTo;
      }

      // A range entirely within history needs just the first horizon, for the back-fit.
      if(from <= lastTimeStampOfInterpolatedData && modifiedTo <= lastTimeStampOfInterpolatedData){
         forcastPoint = 1;
         forecastLength = 1;
      }

      if( from <= lastTimeStampOfInterpolatedData && modifiedTo > lastTimeStampOfInterpolatedData){
        forcastPoint = 1;
      }

      // For example, last 1000, from 1350 and grid step 100 give horizon 3 as the first one
      // emitted, since the division is truncated.
      if( from > lastTimeStampOfInterpolatedData &&  modifiedTo > lastTimeStampOfInterpolatedData){
         forcastPoint = (from - lastTimeStampOfInterpolatedData)/modifiedStepSize;
      }      
      if(from == modifiedTo){
        forcastPoint=forecastLength-1;
      }
      if (forcastPoint <= 0)
         forcastPoint = 1;
      if (forecastLength <= 0)
         forecastLength = 1;
      lastTimeStampOfInterpolatedData = lastTimeStamp;

      tempHistoryLength = historyLength;
      if (history)
      {
        long lengthOfInterpolatedData = 0;
         // Counts grid points from width steps before from up to the last timestamp. For example,
         // last 2000, from 1500, width 5 and step 100 give 1000/100 + 1 = 11, while a from of 1550
         // gives 950/100 + 2 = 11, rounding the partial step up.
         if (isDivisible (lastTimeStamp + width * modifiedStepSize, from, modifiedStepSize))
            lengthOfInterpolatedData = (lastTimeStamp - from + width * modifiedStepSize)/modifiedStepSize+ 1;
         else
            lengthOfInterpolatedData = (lastTimeStamp - from + width * modifiedStepSize)/modifiedStepSize+2;
         tempLengthOfInterpolatedData = lengthOfInterpolatedData;
         if (lengthOfInterpolatedData >= historyLength)
         {
            // The grid would start before the first raw sample, so the early output slots will
            // need placeholders.
            if (lastTimeStampOfInterpolatedData - (lengthOfInterpolatedData - 1) * modifiedStepSize < rawInputTimeStampsVector.firstElement ().longValue ())
            {
              needZerosForTrend = true;
               // If a full historyLength grid fits inside the raw data, or an error is pending
               // anyway, the grid shrinks to the raw span. Otherwise the method returns with no
               // grid. This early return happens only when no error is pending.
               if (!isLess (diff (lastTimeStampOfInterpolatedData, (historyLength - 1) * modifiedStepSize), rawInputTimeStampsVector.firstElement ().longValue ()) || throwException == true)
                  lengthOfInterpolatedData = (lastTimeStamp - rawInputTimeStampsVector.firstElement ().longValue ())/modifiedStepSize + 1;
              else
              {
                  firstTimeStampOfInterpolatedData = modifiedTo;
                return;
              }
            }
            interpolatedData = new double [new Long (lengthOfInterpolatedData).intValue ()];
            indexForModifiedTimeStamps = new long [new Long (lengthOfInterpolatedData).intValue ()];
            // Keeps the last historyLengthFactor*width grid values as the training region.
            lowerIndexForPrediction = interpolatedData.length - historyLengthFactor*width;
         }
         if (lengthOfInterpolatedData < historyLength)
         {
            // A shorter span than historyLength is padded up to historyLength unless that would
            // reach before the first raw sample, in which case the method returns with no grid.
            // This return also happens only when no error is pending.
            if (isLess (diff (lastTimeStampOfInterpolatedData, (historyLength - 1) * modifiedStepSize) , rawInputTimeStampsVector.firstElement ().longValue ()) && !throwException)
            {
              needZerosForTrend = true;
             firstTimeStampOfInterpolatedData = modifiedTo;
             return;
            }
            interpolatedData = new double [new Long (historyLength).intValue ()];
            indexForModifiedTimeStamps = new long [new Long (historyLength).intValue ()];
            lowerIndexForPrediction = interpolatedData.length - historyLengthFactor*width;
         }
      }
      else
      {
         interpolatedData = new double [new Long (historyLength).intValue ()];
         indexForModifiedTimeStamps = new long [new Long (historyLength).intValue ()];
         lowerIndexForPrediction = interpolatedData.length - historyLengthFactor*width;
      }

      if (throwException)
      {
         String Error;
         long recommendedETS = 0;
         // The suggested earliest training timestamp is the start of whichever grid length was
         // needed. For example, last 2000, length 11 and step 100 give 1000.
         if (tempLengthOfInterpolatedData >= tempHistoryLength)
            recommendedETS = lastTimeStamp - (tempLengthOfInterpolatedData - 1)*modifiedStepSize;
         else
            recommendedETS = lastTimeStamp - (tempHistoryLength - 1)*modifiedStepSize;
         Error = "From setParameters: History not sufficient to predict or learn model" + System.getProperty("line.separator");
         Error = Error + "For current TO, FROM and stepSize EarliestTimeStamp of Training Data= " + recommendedETS;
         TrendAnalysisError error = new TrendAnalysisError (1, Error);
         throw error;
      }
   }
   /**
    * Public form that assumes a history-length factor of 4.
    */
   public long getMinimumForecastPoint (String variable, long to, long stepSize) throws TrendAnalysisError
   {
      long lengthFactor = new Double(4).longValue ();
      return getMinimumForecastPoint2(lengthFactor, variable, to, stepSize);
   }
   private long getMinimumForecastPoint2 (long lengthFactor, String variable, long to, long stepSize) throws TrendAnalysisError
   {
     Parameter parms = new Parameter ();
     return parms.getMinimumForecastPoint(variable, to, stepSize, lengthFactor, indexMapForTimeStamps, 
                                          indexMapForMinWinLen, indexMapForMaxWinLen, minimumWindowLength, maxWindowLength);
   }
   
   /**
    * Estimates the history-length factor from a RatioModel whose target lies 10% of the training
    * span past the last timestamp. For example, data from 0 to 1000 gives a target of 1100.
    * Parameter then computes the point.
    */
   public long getMaximumForecastPoint (String variable, long from, long stepSize ) throws TrendAnalysisError
   {
     Vector timeStampsVector = indexMapForTimeStamps.get (variable);    
     long firstTime =(Long)timeStampsVector.firstElement();
     long lastTime = (Long)timeStampsVector.lastElement();
     double delta = 1*0.1*(lastTime - firstTime );
     long toTime = lastTime + new Double(delta).longValue();     
     RatioModel model = new RatioModel ((int)stepSize,from , lastTime, toTime, (int)minimumWindowLength, (int)maxWindowLength);
     long lengthFactor = model.getRatioFactor();
     return getMaximumForecastPoint2(lengthFactor, variable, from, stepSize);
   }
   
   private long getMaximumForecastPoint2 (long lengthFactor, String variable, long from, long stepSize ) throws TrendAnalysisError
   {
     Parameter parms = new Parameter ();
     return parms.getMaximumForecastPoint(variable, from, stepSize, lengthFactor, indexMapForTimeStamps, 
                                          indexMapForMinWinLen, indexMapForMaxWinLen, minimumWindowLength, maxWindowLength);
     
   }

   /**
    * Finds the first slot at or after the last training timestamp, and reports a forecast when the
    * slot after it holds something other than the -1 placeholder.
    */
   private boolean containsForecast (double [] forecastedValues, long [] timeStampOfForcastedValues){
      if (forecastedValues == null) return false;
      if (timeStampOfForcastedValues == null) return false;
      long endTime=lastTimeStampOfInterpolatedData;
      int size = timeStampOfForcastedValues.length;
      int offset = 0;
      while(offset < size && timeStampOfForcastedValues[offset] < endTime) offset++;
      if(offset+1 < size && forecastedValues[offset+1]!=-1 ) return true;
      return false;
   }
   /**
    * Blanks every slot past the last training timestamp from the first forecast outside
    * Transformer's valid range of the raw values onwards, because the flag is never cleared. For
    * example, with limits 0 and 100, forecasts 50, 120 and 80 become 50, -1 and -1, with
    * reliability 0.
    */
   private void constrainForecastHorizon(double [] forecastedValues, long [] timeStampOfForcastedValues, double [] reliabilityOfForcastedValues){
      if (forecastedValues == null) return;
      if (timeStampOfForcastedValues == null) return;
      if (reliabilityOfForcastedValues == null) return;
      long endTime=lastTimeStampOfInterpolatedData;
      double lowerLimit, upperLimit;
      boolean constrainHorizon=false;
      int size = timeStampOfForcastedValues.length;
      int offset = 0;
      while(offset < size && timeStampOfForcastedValues[offset] <= endTime) offset++;
      // Nothing is constrained when at most one slot lies after the training data.
      if( offset >= (size-1) ) return;
      double[] result = Transformer.getValidBoundary(rawInputValues);
      lowerLimit = result[0];
      upperLimit = result[1];
      if(TraceRouter.isTraceActive (TraceRouter.TREND,TraceRouter.CALL))
      {
          TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: upperLimit="+upperLimit);
          TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: lowerLimit="+lowerLimit);
      }
      while(offset < size) {        
        double value = forecastedValues[offset];
        if(value > upperLimit || value < lowerLimit) constrainHorizon = true;
        if(constrainHorizon){
          forecastedValues[offset] = -1;
          reliabilityOfForcastedValues[offset] = 0;
        }
        offset++; 
      }
   }

   /**
    * Backtests the current horizon's model over every training window and adds the squared error
    * between the model's interpolated segment and the actual raw value at each requested offset.
    * The sums are then divided by the number of windows, giving per-slot mean squared errors
    * starting at forcastValueCount.
    */
   private long calculateConfidenceWithInterpolation (double [] coeff1, double [] coeff2, long index, long timeLead)
   {
      double [] endPointValues = new double [2];
      long [] endPointTimeStamps = new long [2];
      double [] valuesToExport = new double [2];
      long [] timeStampsToExport = new long [2];
      double firstForcastValue = 0;
      double secondForcastValue = 0;
      double interpolatedValue = 10;
      long count = 0;
      long time = lastTimeStampOfInterpolatedData;
      for (long i = interpolatedData.length - 1; i >= 0; i = i - 1)
         time = time - modifiedStepSize; //needs to be checked
      // j runs over window starts from lowerIndexForPrediction to len-width-index. For example,
      // len 30, width 5, index 1 and lower 10 give 15 windows, which is the divisor used below.
      for(long j = lowerIndexForPrediction;j <= inputValues.length-width-index;j++)
      {
         firstForcastValue = 0.0;
         secondForcastValue = 0;
         for(long k = 0;k < width;k++)
         {
            if (coeff2 != null)
               firstForcastValue = firstForcastValue + coeff2 [new Long (width - 1 - k).intValue () ] *inputValues [new Long (j + k).intValue () ];
            secondForcastValue = secondForcastValue + coeff1 [new Long (width - 1 - k).intValue () ] *inputValues [new Long (j + k).intValue () ];
         }
         // On the first horizon there is no earlier model, so the segment starts at the actual
         // grid value one step before the target.
         if (coeff2 == null)  //needs to be checked later this condition specially: whether right first value
            firstForcastValue = inputValues [ new Long (j + width +index-2).intValue () ];
         // Bounds the raw samples searched for this segment, starting one index before the
         // recorded sample so that the sample preceding a requested time can be found.
         long indexOfFirstPoint = indexForModifiedTimeStamps [new Long (j + width + index - 2).intValue ()] - 1;	//need to recheck the index here
         long indexOfSecondPoint = indexForModifiedTimeStamps [new Long (j + width + index - 1).intValue ()];
         endPointValues[0] = firstForcastValue;
         endPointValues [1] = secondForcastValue;
         // Places the segment at grid indices j+width+index-2 and j+width+index-1, using grid
         // timestamp = last - (len-1-g)*modifiedStepSize.
         endPointTimeStamps [0] = lastTimeStampOfInterpolatedData - (inputValues.length - j - width - index + 1)* modifiedStepSize;	//double check
         endPointTimeStamps [1] = endPointTimeStamps[0] + modifiedStepSize;
         count = 0;
         while (true)
         {
            // Steps through the requested offsets timeLead + count*requiredStepSize that fall
            // inside this segment, mirroring the slots that forcastFuture fills.
            if (timeLead + endPointTimeStamps[0]+count *requiredStepSize > endPointTimeStamps [1])
               break;
            while (true)
            {
               // Searches forward for the raw interval containing the requested time. If none is
               // found, interpolatedValue keeps its earlier value, which starts at 10.
               if (indexOfFirstPoint <= indexOfSecondPoint)
               {
                  if ((timeLead + endPointTimeStamps [0]+count *requiredStepSize >= rawInputTimeStampsVector.get (new Long (indexOfFirstPoint).intValue ()).longValue ()) && (timeLead + endPointTimeStamps [0] +count *requiredStepSize <= rawInputTimeStampsVector.get (new Long (indexOfFirstPoint+1).intValue ()).longValue ()))
                  {
                     // A fine output step interpolates between the two surrounding raw samples. A
                     // coarse one averages the raw samples over the preceding requiredStepSize
                     // with higherToLowerResolution, matching the resampling used for the grid.
                     if (requiredStepSize <= 2*avgStepSizeOfRawData)
                     {
                        valuesToExport [0] = rawInputValues [new Long (indexOfFirstPoint).intValue ()];
                        valuesToExport [1] = rawInputValues [new Long (indexOfFirstPoint + 1).intValue ()];
                        timeStampsToExport [0] = rawInputTimeStampsVector.get (new Long (indexOfFirstPoint).intValue ()).longValue ();
                        timeStampsToExport [1] = rawInputTimeStampsVector.get (new Long (indexOfFirstPoint + 1).intValue ()).longValue ();
                        interpolatedValue = lowerToHigherResolution (valuesToExport, timeStampsToExport, timeLead + endPointTimeStamps [0]+count *requiredStepSize);
                     }
                     else
                     {
                        long diffInIndex = 0;
                        Vector<Double> vectorOfValues = new Vector <Double> (10);
                        Vector<Long> vectorOfTimeStamps = new Vector <Long> (10);
                        vectorOfValues.add (new Double (rawInputValues [new Long (indexOfFirstPoint + 1).intValue ()]));
                        vectorOfTimeStamps.add (rawInputTimeStampsVector.get (new Long (indexOfFirstPoint + 1).intValue ()));
                        while ( (indexOfFirstPoint - diffInIndex) > 0)
                        {
                           if (((timeLead + endPointTimeStamps [0] + (count-1) * requiredStepSize) >= rawInputTimeStampsVector.get (new Long (indexOfFirstPoint - diffInIndex).intValue ()).longValue ()))
                              break;
                           vectorOfValues.add (0, new Double (rawInputValues [new Long (indexOfFirstPoint - diffInIndex).intValue ()]));
                           vectorOfTimeStamps.add (0, rawInputTimeStampsVector.get (new Long (indexOfFirstPoint - diffInIndex).intValue ()));
                           diffInIndex = diffInIndex + 1;
                        }
                        {
                           vectorOfValues.add (0, new Double (rawInputValues [new Long (indexOfFirstPoint - diffInIndex).intValue ()]));
                           vectorOfTimeStamps.add (0, rawInputTimeStampsVector.get (new Long (indexOfFirstPoint - diffInIndex).intValue ()));
                        }
                        interpolatedValue = higherToLowerResolution (vectorOfValues, vectorOfTimeStamps, timeLead + endPointTimeStamps [0]+count *requiredStepSize, requiredStepSize);
                     }
                     break;
                  }
                  else
                     indexOfFirstPoint = indexOfFirstPoint + 1;
               }
               else
                  break;
            }
            // Once the slots reach past modifiedTo, the slots filled so far are averaged and the
            // method stops.
            if (timeStampOfFirstPredictedValue + (forcastValueCount+count) * requiredStepSize > modifiedTo)
            {
               for (long i = 0; i < count; i++)
                  reliabilityOfForcastedValues [new Long (i + forcastValueCount).intValue ()] = reliabilityOfForcastedValues [new Long (i+forcastValueCount).intValue ()]/ (double) (inputValues.length-width-index-lowerIndexForPrediction+1);
               return 1;
            }
            // The error of each slot accumulates across all windows before the final division.
            reliabilityOfForcastedValues [new Long (count+forcastValueCount).intValue ()] = reliabilityOfForcastedValues [new Long (count+forcastValueCount).intValue ()] + Math.pow ( ( lowerToHigherResolution (endPointValues, endPointTimeStamps, endPointTimeStamps[0] + timeLead + count * requiredStepSize) - interpolatedValue), 2);

            count = count + 1;
         }
      }
      // Divides by the number of windows, turning the sums into mean squared errors. count is the
      // slot count of the last window.
      for (long i = 0; i < count; i++)
         reliabilityOfForcastedValues [new Long (i + forcastValueCount).intValue ()] = reliabilityOfForcastedValues [new Long (i+forcastValueCount).intValue ()]/ (double) (inputValues.length-width-index-lowerIndexForPrediction+1);
      return 1;
   }

   /**
    * Computes the squared error of a single back-fitted segment against the actual raw values at
    * each requested output time within it. Unlike the future variant, it assigns rather than
    * accumulates and does no averaging.
    */
   private long calculateConfidenceOfHistoryWithInterpolation (double firstForcastValue, double secondForcastValue, long index, long forcastValueCountTmp, long timeLead)
   {
      double [] endPointValues = new double [2];
      long [] endPointTimeStamps = new long [2];
      double [] valuesToExport = new double [2];
      long [] timeStampsToExport = new long [2];
      double interpolatedValue = 0;
      long count = 0;
      long time = lastTimeStampOfInterpolatedData;
      for (long i = inputValues.length-1; i >= 0; i = i - 1)
         time = time - modifiedStepSize; //needs to be checked
      long indexOfFirstPoint = indexForModifiedTimeStamps [new Long (index + width - 1).intValue ()] - 1;	//need to recheck the index here
      long indexOfSecondPoint = indexForModifiedTimeStamps [new Long (index + width).intValue ()];
      endPointValues[0]= firstForcastValue;
      endPointValues [1]= secondForcastValue;
      // Matches the segment that forcastHistory interpolates: grid indices index-1+width and
      // index+width, timed from firstTimeStampOfInterpolatedData.
      endPointTimeStamps [0] = firstTimeStampOfInterpolatedData + (index - 1 + width)* modifiedStepSize;	//double check
      endPointTimeStamps [1] = endPointTimeStamps[0] + modifiedStepSize;
      count = 0;
      while (true)
      {
         if (timeLead + endPointTimeStamps[0]+count *requiredStepSize > endPointTimeStamps [1])
            break;
         while (true)
         {
            if (indexOfFirstPoint <= indexOfSecondPoint)
            {
               if ((timeLead + endPointTimeStamps [0]+count *requiredStepSize >= rawInputTimeStampsVector.get (new Long (indexOfFirstPoint).intValue ()).longValue ()) && (timeLead + endPointTimeStamps [0] +count *requiredStepSize <= rawInputTimeStampsVector.get (new Long (indexOfFirstPoint+1).intValue ()).longValue ()))
               {
                  if (requiredStepSize <= 2 * avgStepSizeOfRawData)
                  {
                     valuesToExport [0] = rawInputValues [new Long (indexOfFirstPoint).intValue ()];
                     valuesToExport [1] = rawInputValues [new Long (indexOfFirstPoint + 1).intValue ()];
                     timeStampsToExport [0] = rawInputTimeStampsVector.get (new Long (indexOfFirstPoint).intValue ()).longValue ();
                     timeStampsToExport [1] = rawInputTimeStampsVector.get (new Long (indexOfFirstPoint + 1).intValue ()).longValue ();
                     interpolatedValue = lowerToHigherResolution (valuesToExport, timeStampsToExport, timeLead + endPointTimeStamps [0]+count *requiredStepSize);
                  }
                  else
                  {
                     long diffInIndex = 0;
                     Vector<Double> vectorOfValues = new Vector <Double> (10);
                     Vector<Long> vectorOfTimeStamps = new Vector <Long> (10);
                     vectorOfValues.add (new Double (rawInputValues [new Long (indexOfFirstPoint + 1).intValue ()]));
                     vectorOfTimeStamps.add (rawInputTimeStampsVector.get (new Long (indexOfFirstPoint + 1).intValue ()));
                     while ((indexOfFirstPoint - diffInIndex) > 0)
                     {
                        if (((timeLead + endPointTimeStamps [0] + (count-1) * requiredStepSize) >= rawInputTimeStampsVector.get (new Long (indexOfFirstPoint - diffInIndex).intValue ()).longValue ()))
                           break;
                        vectorOfValues.add (0, new Double (rawInputValues [new Long (indexOfFirstPoint - diffInIndex).intValue ()]));						vectorOfTimeStamps.add (0, rawInputTimeStampsVector.get (new Long (indexOfFirstPoint - diffInIndex).intValue ()));
                        diffInIndex = diffInIndex + 1;
                     }
                     {
                        vectorOfValues.add (0, new Double (rawInputValues [new Long (indexOfFirstPoint - diffInIndex).intValue ()]));						vectorOfTimeStamps.add (0, rawInputTimeStampsVector.get (new Long (indexOfFirstPoint - diffInIndex).intValue ()));
                     }
                     interpolatedValue = higherToLowerResolution (vectorOfValues,vectorOfTimeStamps, timeLead + endPointTimeStamps [0]+count *requiredStepSize, requiredStepSize);
                  }
                  break;
               }
               else
                  indexOfFirstPoint = indexOfFirstPoint + 1;
            }
            else
               break;
         }
         if (timeStampOfFirstPredictedValue + (forcastValueCountTmp+count) * requiredStepSize > modifiedTo)
         {
           return 0;
         }
         // Compares the straight line between the two fitted values with the actual value at the
         // same requested time.
         reliabilityOfForcastedValues [new Long (count+forcastValueCountTmp).intValue ()] = Math.pow( (lowerToHigherResolution (endPointValues, endPointTimeStamps, endPointTimeStamps[0] + timeLead + count * requiredStepSize) - interpolatedValue), 2);
         count = count + 1;
      }
      return 0;
   }

   /**
    * Time-weighted mean over (time-stepSize, time], where each value holds from its timestamp
    * until the next one. For example, values 2, 4, 6 at 0, 60, 120 with time 100 and step 100 give
    * (60*2 + 40*4)/100 = 2.8. The first timestamp must not lie after the window start.
    */
   private double higherToLowerResolution (Vector<Double> values, Vector<Long> timeStamps, long time, long stepSize)
   {
      double newValue = 0;
      long tempTime = time - stepSize;
      long count = 0;
       count = 0;
       while (true)
       {
          if (tempTime >= time)
             break;
          if (timeStamps.get (new Long (count + 1).intValue ()).longValue () < time)
          {
             newValue = newValue + ( (timeStamps.get (new Long (count + 1).intValue ()).longValue () - tempTime) *  values.get (new Long (count).intValue ()).doubleValue ());
             tempTime = timeStamps.get (new Long (count + 1).intValue ()).longValue ();
          }
          else
          {
             newValue = newValue + ( (time - tempTime) *  values.get (new Long (count).intValue ()).doubleValue ());
             tempTime = time;
          }
          count = count + 1;
       }
       return newValue/stepSize;
   }

   /**
    * Straight line through two points, interpolating or extrapolating. For example, values 10 and
    * 20 at 100 and 200 give 15 at 150 and 25 at 250. Equal timestamps make the double division
    * yield infinity or NaN.
    */
   private double lowerToHigherResolution (double [] values, long [] timeStamps, long time)
   {
      double numerator = time - timeStamps [0];
      double denominator = timeStamps [1] - timeStamps [0];
      double fractionalIncrease = numerator/denominator;
      return (values [0] + fractionalIncrease* (values [1] - values [0]));
   }

   /**
    * Turns each slot's mean squared error into a confidence through confTable, and the mean of all
    * slot errors into the overall confidence. It then constrains the horizon and wraps everything
    * in OutputData, reporting any failure as TrendAnalysisError.
    */
   private void prepareOutputData () throws TrendAnalysisError
   {
      double x = 0.0, tempForReliability = 0.0;
      double overallConfidence = 0.0;
      long numOfValuesForGlobalError = 0;
      try{
        if (confTable == null)
        {
          confTable = new Hashtable<Double, Double> ();
          ConfTable1.getConfidence (confTable);
        }
        for (long i = 0; i < forcastedValues.length; i++)
        {
          // Placeholder slots hold -10, so this is negative for them and they get confidence 0.
          tempForReliability = 2 * reliabilityOfForcastedValues [new Long (i).intValue ()];//factor of 2 has been considered as the loss function is (square)
          if(tempForReliability >= 0)
          {
            // The statistic is confidenceInterval*constantForReliability divided by the error's
            // standard deviation. A zero error gives infinity and therefore confidence 1.
            x = (confidenceInterval * constantForReliability)/Math.pow (tempForReliability, 0.5);
            // Truncating to four decimals matches the table keys; for example, 1.23456 becomes
            // 1.2345.
            if(x<=10&&x>=-10)
            {
              long num = (long)(x*10000);
              x = num/10000.00;
            }
            if (reliabilityOfForcastedValues[new Long (i).intValue ()] >= 0)
            {
              globalError = globalError + reliabilityOfForcastedValues[ new Long (i).intValue ()];
              numOfValuesForGlobalError = numOfValuesForGlobalError +1;
            }
            // Only x between 0 and 3 is looked up. Larger values give 1, and a value without a
            // table entry makes get return null, whose failure the catch below wraps.
            if (x >= 0 && x <= 3)
              reliabilityOfForcastedValues [new Long (i).intValue ()] = confTable.get (new Double (x)).doubleValue ();
            else
            {
              reliabilityOfForcastedValues [new Long (i).intValue ()] = 1;
            }
          }
          else
          {
            reliabilityOfForcastedValues [new Long (i).intValue ()] = 0 ;
          }
        }
        // With no non-negative slot errors this is 0/0, which gives NaN for the overall error.
        globalError = globalError/numOfValuesForGlobalError;
        tempForReliability = 2 * globalError;
        x = (confidenceInterval * constantForReliability)/Math.pow (tempForReliability, 0.5);
       if(x<=10&&x>=-10)
       {
         long num = new Double(x*10000).longValue();
         x = num/10000.00;
       }
        if (x >= 0 && x <= 3)
        {
          overallConfidence = confTable.get (new Double (x)).doubleValue ();
        }
        else
        {
          overallConfidence = 1;
        }
        // Runs after the confidences are set, so blanked slots end with reliability 0 rather than
        // a table value.
        constrainForecastHorizon(forcastedValues, timeStampOfForcastedValues, reliabilityOfForcastedValues);
        boolean hasForecast=containsForecast(forcastedValues, timeStampOfForcastedValues);
        showData ("Output data", forcastedValues, timeStampOfForcastedValues);
        outputData = new OutputData (forcastedValues, timeStampOfForcastedValues, reliabilityOfForcastedValues, overallConfidence, hasForecast);
      }
      catch (Exception e)
      {
        throw new TrendAnalysisError (1,e);
      }
   }

   /**
    * Uses Java's remainder, so for example (2500-1500) % 100 == 0 is divisible, while a negative
    * difference with a remainder is not.
    */
   private boolean isDivisible (long i, long j, long divisor)
   {
      if ((i - j) % divisor == 0)
        return true;
      else
        return false;
   }

   private long diff (long i, long j)
   {
      return (i - j);
   }

   private boolean isLess (long i, long j)
   {
      if (i < j)
        return true;
      else
        return false;
   }

   /**
    * The labels s, w and ratio print forecastLength, width and historyLengthFactor.
    */
   private void showparms()
   {
      if(TraceRouter.isTraceActive (TraceRouter.TREND,TraceRouter.CALL))
      {
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: s ="+forecastLength);
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: w ="+width);
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: ratio ="+historyLengthFactor);
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: HistLength ="+historyLength);
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: finalModifiedTo ="+finalModifiedTo);
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: requiredStepSize ="+requiredStepSize);
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: modifiedStepSize ="+modifiedStepSize);
        if(inputValues!=null)
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: inputValues ="+inputValues.length);
        if(forcastedValues!=null)
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: forcastedValues ="+forcastedValues.length);
      }
   }
   /**
    * The timestamp array sets the number of lines, so data must be at least as long as time.
    */
   private void showData(String msg, double data[],long time[])
   {
      String trcData;
      if(TraceRouter.isTraceActive (TraceRouter.TREND,TraceRouter.DETAILED))
      {
        int length = time.length;
        trcData = new String("Prediction: "+msg+"\n TIME VALUE\n");
        for(int i=0;i<length;i++)
        {
          trcData+=time[i]+" "+data[i]+"\n";
        }
        TraceRouter.println (TraceRouter.TREND,TraceRouter.DETAILED,trcData);
      }
   }

   /**
    * Same trace for timestamps held in a Vector, with the Vector's size setting the count.
    */
   private void showData(String msg, double data[],Vector<Long> time)
   {
      String trcData;
      if(TraceRouter.isTraceActive (TraceRouter.TREND,TraceRouter.DETAILED))
      {
        int length = time.size();
        trcData = new String("Prediction: "+msg+"\n TIME VALUE\n");
        for(int i=0;i<length;i++)
        {
          trcData+=time.get(i).toString()+" "+data[i]+"\n";
        }
        TraceRouter.println (TraceRouter.TREND,TraceRouter.DETAILED,trcData);
      }
   }

   /**
    * Prints the values with their array index in place of a timestamp.
    */
   private void showData(double data[])
   {
      String trcData;
      if (TraceRouter.isTraceActive (TraceRouter.TREND,TraceRouter.CALL))
      {
        int length = data.length;
        trcData = new String("Data:\n");
        for(int i=0;i<length;i++)
        {
          trcData+=i+" "+data[i]+"\n";
        }
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,trcData);
      }
   }

   private void showParameter(long from, long to, long stepSize)
   {
      if (TraceRouter.isTraceActive (TraceRouter.TREND,TraceRouter.CALL))
      {
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction: From = "+from);
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction : To = "+to);
        TraceRouter.println (TraceRouter.TREND,TraceRouter.CALL,"Prediction : StepSize = "+stepSize);
      }
   }

}
