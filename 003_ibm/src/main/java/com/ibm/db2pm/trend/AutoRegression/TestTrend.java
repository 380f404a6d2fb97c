/*
 * Builds a straight-line series whose values equal their timestamps, stores it under "testParm" in
 * a map and passes the map to WeightedOnlineAutoRegression.learnDataRange with the "Smoothing Off"
 * property set to 1. It then asks for that parameter's trend over a range reaching 10% past the
 * input. The returned trend is discarded, and a TrendAnalysisError is printed to stdout.
 */
package com.ibm.db2pm.trend.AutoRegression;

import java.util.Properties;
import java.util.TreeMap;
import java.util.Vector;

public class TestTrend {
	
	public static void main(String[] args){
		testTrend(0,167);
	}
	
	
	public static void testTrend(long from, long to){
		int stepSize=1;

		Vector inputValues = new Vector(30);
		Vector inputTimeStamps = new Vector(30);
		TreeMap tm = new TreeMap();

		// The loop ignores from: with to=167 it yields points 0..166.
		for(int i=0;i<to;i++){
		    inputTimeStamps.add(new Long(i));
		    inputValues.add(new Double(i));
		}

		
		WeightedOnlineAutoRegression w= new WeightedOnlineAutoRegression();

		InputData id = new InputData(inputValues, inputTimeStamps);
		tm.put(new String("testParm"),id);

		Properties p = null;
		p = new Properties();
		p.setProperty( "Smoothing Off", new Integer(1).toString());

		try {
			w.learnDataRange(tm, p);						
			// For to=167, 167*1.1=183.7 truncates to 183.
			long to2= new Double(to*1.1).longValue();
			w.getTrend(new String("testParm"),from,to2, stepSize);
		} catch (TrendAnalysisError e1) {
			System.out.println(e1.fillInStackTrace());
		}	
	}


}
