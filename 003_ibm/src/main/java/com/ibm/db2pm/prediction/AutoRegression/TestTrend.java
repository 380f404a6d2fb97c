/*
 * Runs a manual end-to-end check of RatioModelAutoRegression on a synthetic rising series. It
 * builds `to` hourly points with values 0, 1, 2 and so on, stored under one parameter name. The
 * calls then follow this order: learnDataRange, the minimum forecast point from the last
 * timestamp, the maximum point from that minimum, and getTrend over that range, printing the range
 * along the way.
 */
package com.ibm.db2pm.prediction.AutoRegression;

import java.util.Date;
import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

public class TestTrend {
	/**
	 * @param args
	 */
	public static void main(String[] args) {
		TestTrend.testTrend(0,6517,60*60*1000,1144410300000L);
	}
	
	public static void testTrend(long from, long to, int interval, long current)
	{
		Vector<Double> inputValues = new Vector<Double>(30);
		Vector<Long> inputTimeStamps = new Vector<Long>(30);
		TreeMap<String,InputData> tm = new TreeMap<String,InputData>();
			
		for (int i = 0; i < to; i++)
		{
			// Timestamps end one interval before `current` and are spaced `interval` milliseconds
			// apart.
			inputTimeStamps.add(new Long(current - (to - i)* interval));
			inputValues.add(new Double(i));
		}

		RatioModelAutoRegression w = new RatioModelAutoRegression();
		
        InputData id = new InputData(inputValues, inputTimeStamps);

        tm.put(new String("testParm"),id);
        
        Properties p = null;
        p = new Properties();
        p.setProperty("Smoothing Off", new Integer(1).toString());
        
    	try 
    	{
            // Learning must come first, because the forecast-point queries use the learned data.
            w.learnDataRange(tm, p);
            long from2 = w.getMinimumForecastPoint("testParm", inputTimeStamps.lastElement().longValue(), interval);
            long to2   = w.getMaximumForecastPoint("testParm", from2, interval);
            System.out.println("from = " + new Date(from2));
            System.out.println("to = " + new Date(to2));
            long tmp = inputTimeStamps.elementAt(0).longValue();
            System.out.println("data.from = " + new Date(tmp));
            System.out.println("interval = " + interval);
            w.getTrend("testParm", from2, to2, interval);
        } 
    	catch (TrendAnalysisError e) 
    	{
            System.out.println(e.fillInStackTrace());
        }

	
	}

}
