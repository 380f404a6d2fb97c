/*
 * Builds random end-to-end monitoring test data: single metric values, time series, top lists and
 * histograms, workload cluster groups with their clusters and thresholds, and a growing list of
 * history timestamps. createDummyMetric maps the metric type to a counter class code and a value
 * range, then calls createDummyCounter once for a single value or once per entry of a series map.
 * All methods draw from one shared time-seeded Random, so results differ between runs.
 * getHistoryTocEntries also keeps a static timestamp array that the first call builds and later
 * calls extend.
 */
package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricSort;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;
import com.ibm.datatools.perf.repository.api.end2end.E2EResponseTimeHistogramBin;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.datatools.perf.repository.api.end2end.E2EThresholdSeverity;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * This class can be used to create dummy / test data for the end2end data model
 */
@SuppressWarnings("unused")
public class DummyE2EDataFactory {
	
	private static final String  COPYRIGHT = new String("Licensed Materials - Property of IBM\n" +
												"5724-F89\n" +
												"5724-F90\n" +
												"5655-J49\n" +
												"5655-J50\n" +
												"5697-H82\n\n" +
												"(C) Copyright IBM Corp. 1985, 2009.\n");

	/**
	 * Seeded from the clock and shared by every method here, so generated values cannot be
	 * reproduced from run to run.
	 */
	private static final Random random = new Random(System.currentTimeMillis()); 
	/**
	 * Pool of 52 letters that random string counters are built from.
	 */
	private static final String letters = "qwertzuiopasdfghjklyxcvbnmQWERTZUIOPASDFGHJKLYXCVBNM";

	private DummyE2EDataFactory() {
		// static class, no construction required.
	}
	
	/**
	 * create dummy end2end metric for the given definition 
	 * @param md metric definition to be used for the dummy metric 
	 * @param tf timeframe used for time series metrics
	 * @return new dummy metric
	 */
	public static E2EMetric createDummyMetric(IE2EMetricDefinition md, Timeframe tf) {
		// A null topCount makes top metrics fall back to three entries (ids 1 to 3).
		return createDummyMetric(md, tf, null);
	}

	/**
	 * create dummy end2end metric for the given definition 
	 * @param md metric definition to be used for the dummy metric 
	 * @param tf timeframe used for time series metrics
	 * @param topCount number of entries for top metrics, or null for the default
	 * @return new dummy metric
	 */
	public static E2EMetric createDummyMetric(IE2EMetricDefinition md, Timeframe tf, Integer topCount) {
		
		// counter class codes: 2 string, 6 time, 7 timestamp, 9 long, 10 decimal
		int type = 10;
		// Starts false but is always reassigned just below, and may be set again by the response
		// time branch.
		boolean series = false;
		
		E2EMetricType metricType = E2EMetricType.getTypeForDefinition(md);
		boolean topSeries = metricType.isTopMetric();
		
		double min = 0d, max = 999d;
		
		// Time series, histograms and the two client series sorts are all generated as keyed maps
		// rather than single counters.
		series = metricType.isTimeSeries() || metricType.isHistogram() ||
					metricType.getSortOfMetric() == E2EMetricSort.TimeSeriesClient ||
					metricType.getSortOfMetric() == E2EMetricSort.ClientInformationSeries;
		
		// Percentage metrics are decimals drawn from 0 up to just below 1.
		if (   metricType.isDbPercentage()  
			|| metricType==E2EMetricType.NumberOfTransactionsE2EProblemsPercentage
			|| metricType==E2EMetricType.NumberOfTransactionsE2EWarningsPercentage
			|| metricType==E2EMetricType.TopClientsNumberOfProblemPercentage
			|| metricType==E2EMetricType.TopClientsNumberOfWarningsPercentage
			|| metricType==E2EMetricType.StmtE2EApplicationTimePercentage
			|| metricType==E2EMetricType.StmtE2EDataServerExecutionTimePercentage
			|| metricType==E2EMetricType.StmtE2EDriverProcessingTimePercentage
			|| metricType==E2EMetricType.StmtE2ENetworkTimePercentage
			|| metricType==E2EMetricType.ClientE2EApplicationTimePercentage
			|| metricType==E2EMetricType.ClientE2EDataServerExecutionTimePercentage
			|| metricType==E2EMetricType.ClientE2EDriverProcessingTimePercentage
			|| metricType==E2EMetricType.ClientE2ENetworkTimePercentage
			|| metricType==E2EMetricType.E2EResponseTimeTotalPercentage
			|| metricType==E2EMetricType.ClientE2EWASPoolConnectionWaitTimePercentage
			|| metricType==E2EMetricType.NumberOfTransactionsPercentage
			|| metricType==E2EMetricType.ClientWarningPercentage
			|| metricType==E2EMetricType.ClientProblemPercentage
			) {
			type = 10;
			min = 0d; max = 1d;
		}
		else if (   metricType==E2EMetricType.E2EResponseTimeSeriesAvg 
				 || metricType==E2EMetricType.E2EResponseTimeSeriesMax 
				 || metricType==E2EMetricType.E2EResponseTimeHistogram ) {
			type = 10;
			series = true;
			min = 0d; 
			if (metricType==E2EMetricType.E2EResponseTimeHistogram) {
				// Histogram bins get values from 0 up to just below 100; the response time series
				// below get 0 up to just below 20.
				max=100d;
			}
			else {
				max = 20d;
			}
		}
		else  if (   metricType==E2EMetricType.DataServerResponseTimeAvg 
				  || metricType==E2EMetricType.E2EResponseTimeAvg 
				  || metricType==E2EMetricType.E2EResponseTimeMax 
				  || metricType==E2EMetricType.E2EResponseTimeHistogram 
				  || metricType==E2EMetricType.E2EResponseTimeSeriesAvg
				  || metricType==E2EMetricType.E2EResponseTimeMax
				  || metricType==E2EMetricType.NetworkTimeAvg 
				  || metricType==E2EMetricType.ApplicationResponseTimeSeries 
				  || metricType==E2EMetricType.ClientTime
				  || metricType==E2EMetricType.ClientWASPoolMaxConnectionWaitTime 
				  || metricType==E2EMetricType.DataServerResponseTimeSeries
				  || metricType==E2EMetricType.DriverResponseTimeSeries
				  || metricType==E2EMetricType.E2EResponseTimeTotal
				  || metricType==E2EMetricType.NetworkResponeTimeSeries
				  || metricType==E2EMetricType.StmtDynSqlDataServerCPUTimeAvg
				  || metricType==E2EMetricType.StmtDynSqlSortTimeAvg
				  || metricType==E2EMetricType.StmtE2EDataServerExecutionTime
				  || metricType==E2EMetricType.StmtE2EDataServerExecutionTimeAvg
				  || metricType==E2EMetricType.StmtNetworkTime
				  || metricType==E2EMetricType.StmtNetworkTimeAvg
				  || metricType==E2EMetricType.StmtE2EResponseTime
				  || metricType==E2EMetricType.StmtE2EResponseTimeAvg
				  || metricType==E2EMetricType.TopClientsE2EClientTime
				  || metricType==E2EMetricType.TopClientsE2ENetworkTime
				  || metricType==E2EMetricType.TopClientsE2EResponseTime
				  || metricType==E2EMetricType.TopSQLStatementsAvgE2EDataServerTime
				  || metricType==E2EMetricType.TopSQLStatementsAvgE2ENetworkTime
				  || metricType==E2EMetricType.TopSQLStatementsE2EResponseTime
				  || metricType==E2EMetricType.WASPoolWaitTimeSeries
				  || metricType==E2EMetricType.ClientNetworkTime  
				  || metricType==E2EMetricType.ClientResponseTime 	
				  ) {
			type = 6;
			// Time values are whole ticks from 0 to 3,599,999, handed to createDummyCounter as
			// microseconds.
			min = 0d; max = 3600d * 1000d;
		}
		else if (metricType==E2EMetricType.ClientConnectionStartTime) {
			// The timestamp case ignores min and max because the counter is set to the current
			// time.
			type = 7;
		}
		else if (   metricType==E2EMetricType.TopClientsClientName  
				  ||metricType==E2EMetricType.TopSQLStatementsText 
				  ||  metricType==E2EMetricType.ClientConnectionProperties
				  ||  metricType==E2EMetricType.ClientDriverLevel 
				  ||  metricType==E2EMetricType.ClientHost 
				  ||  metricType==E2EMetricType.ClientJVMVersion 
				  ||  metricType==E2EMetricType.ClientPureQueryDriver 
				  ||  metricType==E2EMetricType.ClientRuntimeProperties 
				  ||  metricType==E2EMetricType.ClientWASAppServerName 
				  ||  metricType==E2EMetricType.ClientWASJNDIName	
				  ||  metricType==E2EMetricType.ClientWASLocation 
				  ||  metricType==E2EMetricType.ClientWASVersion 
				  ||  metricType==E2EMetricType.StmtE2EStatementTextShort 
				  ||  metricType==E2EMetricType.ClientOperatingSystem
				  
				) {
			// Strings get 1 to 127 random letters after the metric id.
			type = 2;
			min = 1d;
			max = 128d;
		}
		else {
			// Any other type becomes a long from 0 to 99,998; per-minute transactions are capped
			// at 999, and the problem and warning series use 1 to 49.
			type = 9;
			min = 0d; max = 99999d;
			if (metricType==E2EMetricType.NumberOfTransactionsPerMinute)   max=1000;
			if (   metricType==E2EMetricType.NumberOfTransactionsE2EProblemsSeries 
				|| metricType==E2EMetricType.NumberOfTransactionsE2EWarningsSeries) { max=50d; min=1d; }
		}
		
		E2EMetric ret = null;
		// Top metrics produce a keyed map even when they are not series.
		if (series || topSeries) {
			// create a timeseries for the given metric
			Map<Counter, Counter> seriesMap = new HashMap<Counter, Counter>();
			// Time-based series are keyed by timestamp; all other keyed metrics are keyed by an
			// integer id.
			if (metricType.isTimeSeries() || 
					metricType.getSortOfMetric() == E2EMetricSort.TimeSeriesClient ||
					metricType.getSortOfMetric() == E2EMetricSort.ClientInformationSeries ) {
				long starttime, endtime;
				// A history timeframe supplies fixed start and end times, while a recent timeframe
				// ends now and reaches back its latest seconds.
				if (tf.isHistoryTimeframe()) {
					starttime = tf.getStartTime().getTimeInMillis();
					endtime = tf.getEndTime().getTimeInMillis();
				}
				else {
					endtime = System.currentTimeMillis();
					starttime = endtime - (tf.getLatestSeconds()*1000L);
				}

				// One point per minute with the end excluded; for example, a recent timeframe of
				// 600 seconds yields 10 points.
				for (long time = starttime; time < endtime; time +=(60l*1000l)) {
					Calendar cal = Calendar.getInstance();
					cal.setTimeInMillis(time);
					Counter c = createDummyCounter(md, type, min, max);
					Counter t = new TODCounter("", 0, (short) 64,
							UtilityCollection.convertCalendarToTOD(cal),
							6);
					
					// A HashMap keeps no insertion order, so consumers cannot rely on the map's
					// iteration order.
					seriesMap.put(t, c);
				}
			}
			else { // top lists and histograms
				// Histograms use ids 1, 101, 201 up to 3501, giving 36 bins.
				int maxId = 3600;
				int delta = 100;
				if (topSeries) {
					// With topCount 5, maxId is 6 and the loop yields ids 1 to 5.
					if (topCount!= null) maxId = topCount+1;
					else maxId = 4;
					delta =1;
				}
				for (int i=1; i<maxId; i += delta) {
					Counter c = createDummyCounter(md, type, min, max);
					
					Counter ic = new IntCounter("", 0, (short) 64, 
							i, 5);
					seriesMap.put(ic, c);
				}
				
			}
			ret = new E2EMetric(seriesMap, metricType);
		}
		else {
			// return a single dummy counter
			Counter c = createDummyCounter(md, type, min, max);
			ret = new E2EMetric(c);
		}

		return ret;
	}
	/**
	 * create a dummy counter depending on the given class type and the min / max range
	 * @param md metric definition providing the counter name
	 * @param type class of the new counter
	 * @param min min range
	 * @param max max range
	 * @return new dummy counter, or null for an unknown type
	 */
	public static Counter createDummyCounter(IE2EMetricDefinition md, int type, double min, double max) {
		Counter c = null;
		switch(type) {
		case 9 : { // long
			// max minus min must truncate to at least 1, or nextInt throws
			// IllegalArgumentException; the result is an integer from min to max minus 1.
			long lval = random.nextInt((int) (max-min))+(int) min;
			c = new LongCounter(md.getMetricId(), 0, (short) 64, lval);
			break;
		}
		case 10 : { // decimal
			// Uniform in [min, max), with no truncation.
			double val = random.nextDouble() * (max-min) + min;
			c = new DecimalCounter(md.getMetricId(), 0, (short) 64, val);
			break;
		}
		case 2 : { // string
			int lgt = random.nextInt((int) (max-min))+(int) min;
			// The value starts with the metric id, so its length is the id length plus the random
			// letters and line breaks.
			StringBuffer b = new StringBuffer(md.getMetricId());
			for (int i=0; i<lgt; i++) {
				int ix = (random.nextInt(letters.length()));
				b.append(letters.charAt(ix));
				// A break follows the first letter and every 50th after it; for 120 letters that
				// means breaks after indices 0, 50 and 100.
				if (i%50==0) b.append("\n");
			}
			c = new StringCounter(md.getMetricId(), 0, (short) 64,b.toString(),  2);
			break;
		}
		case 6 : { // time
			long ticks = random.nextInt((int) (max-min))+(int) min;
			c= new TODCounter(md.getMetricId(), 0, (short) 64,
					UDBToolBox.convertMicrosToTOD(ticks), 6);
			break;
		}
		case 7 : { // current timestamp
			c= new TODCounter(md.getMetricId(), 0, (short) 64,
					UtilityCollection.convertCalendarToTOD(new GregorianCalendar()), 
					7);
			break;
		}
		}
		// Any code other than 2, 6, 7, 9 or 10 leaves c null.
		return c;
	}
	
	
	
	/**
	 * creates a random number of dummy clusters for the given group
	 * @param group group the clusters belong to
	 * @param number upper bound for the number of clusters
	 * @return array of dummy clusters
	 */
	public static WorkloadCluster[] createWorkloadClusters(WorkloadClusterGroup group, int number) {
		
		//	create dummy clusters
		int max = 500;
		// The count is capped at 500, and number must be at least 1 because nextInt needs a
		// positive bound.
		if (max > number) max = number;
		// Yields 0 to max minus 1 clusters, so an empty array is possible.
		int sz = random.nextInt(max);
		
		WorkloadCluster[] wc = new WorkloadCluster[sz];
		
		ClusteringRule rule = group.getClusteringRule();
		AttributeType at[] = rule.getClusteringAttributeTypes();
		
		// only one clustering attribute is expected
		assert(at.length==1);
		
		for (int i = 0; i < sz; i++) {
			String attributeValue ;
			// Names use the first three characters of the attribute enum name plus a 1-based
			// index, so the enum name must have at least three characters.
			attributeValue = at[0].name().substring(0,3) + (i + 1);
			Attribute attribute = new Attribute(at[0], attributeValue); 

			wc[i] = new WorkloadCluster(group, attributeValue, new Attribute[] { attribute });
			// With i modulo 3, index 0 gets no threshold, 1 gets a problem threshold only, and 2
			// gets both problem and warning thresholds.
			if (i%3 > 0) {
				// create dummy thresholds
				E2EThreshold threshold = new E2EThreshold();
				threshold.setThresholdValue(E2EThresholdSeverity.PROBLEM, E2EResponseTimeHistogramBin.BIN_10.getMilliseconds());
				if (i%3==2)
					threshold.setThresholdValue(E2EThresholdSeverity.WARNING, E2EResponseTimeHistogramBin.BIN_39.getMilliseconds());
				wc[i].setThreshold(threshold);
			}
		}
			
		return wc;
	}
	/**
	 * creates a random number of dummy workload cluster groups
	 * @param system subsystem the groups belong to
	 * @param db database name
	 * @param minGroupSize minimum number of groups
	 * @param maxGroupSize upper bound for the number of groups
	 * @return array of dummy groups
	 */
	public static final WorkloadClusterGroup[] createDummyGroups(
			Subsystem system, String db, 
			int minGroupSize, int maxGroupSize) {

		int id=0;
		// The size ranges from minGroupSize to maxGroupSize minus 1; maxGroupSize must exceed
		// minGroupSize, and minGroupSize must be at least 3 to fit the three fixed groups below.
		int size = random.nextInt(maxGroupSize-minGroupSize) + minGroupSize;
		WorkloadClusterGroup[] g = new WorkloadClusterGroup[size];
		g[0] =  new WorkloadClusterGroup("Applications", db, system, true, "WorkloadClusterGroup for Applications",
				new ClusteringRule(new AttributeType[] { AttributeType.APP_APPLICATION_NAME }));
		// IDs are handed out from 1 upward in array order.
		g[0].setID(++id);

		g[1] =  new WorkloadClusterGroup("Users", db, system, true, "WorkloadClusterGroup for Users",
				new ClusteringRule(new AttributeType[] { AttributeType.USER_ID }));
		g[1].setID(++id);
		g[2] =  new WorkloadClusterGroup("Host", db, system, true, "WorkloadClusterGroup for Hosts",
				new ClusteringRule(new AttributeType[] { AttributeType.CC_HOSTNAME }));
		g[2].setID(++id);
		// Extra groups cycle through four clustering setups; the first two are identical, and the
		// third has no filter.
		for (int i=3; i<size; i++) {
			final AttributeType t; 
			E2EFilter f = null;
			switch((i-3)%4) {
			case 0 : t = AttributeType.APP_WORKSTATION; 
					 f = new E2EFilter(AttributeType.APP_AUTHENTICATION_ID,E2EFilterOperator.LIKE,"%sap%");
					 break;
			case 1 : t = AttributeType.APP_WORKSTATION; 
					 f = new E2EFilter(AttributeType.APP_AUTHENTICATION_ID,E2EFilterOperator.LIKE,"%sap%");
					 break;
			case 2 : t = AttributeType.APP_AUTHENTICATION_ID; 
					 break;
			case 3 : t = AttributeType.USER_ID; 
					 f = new E2EFilter(AttributeType.APP_WORKSTATION,E2EFilterOperator.EQUAL,"myhost");
					 break;
			// (i-3)%4 is never outside 0 to 3 here, but the default branch is needed so the final
			// t is definitely assigned.
			default : t = AttributeType.APP_WORKSTATION; 
			}
			// Groups without a filter receive an empty filter array.
			E2EFilter fa[] = new E2EFilter[0];
			if (f!=null) fa = new E2EFilter[] { f };
			// The first extra group, at i equal to 3, is named "My group #1".
			g[i] =  new WorkloadClusterGroup("My group #"+(i-2), db, system, true, "My group #"+(i-2),
					new ClusteringRule(new AttributeType[] { t }, fa));
			g[i].setID(++id);
		}
		return g;
	}
	
	
	
	/**
	 * creates a fake time of day counter array for testing purposes
	 * 
	 * the first call creates timestamps going back in time with growing gaps
	 * (minutes, quarter hours, hours, days); later calls append minute
	 * timestamps up to the current time
	 * 
	 * @return array of timestamps in ascending order
	 */
	
	private static TODCounter[] historyToc = null;
	/**
	 * The field above is shared across calls; each call returns the current array, and an
	 * extension replaces the field with a new array, so arrays returned earlier are not grown.
	 */
	public static final TODCounter[] getHistoryTocEntries() {
		
		// Gaps in seconds: one minute, a quarter hour, one hour and one day.
		int[] deltas = new int[] { 60, 15 * 60, 60 * 60, 24 * 60 * 60 };
		
		if (historyToc==null) {
		
			Calendar cal = new GregorianCalendar();
			// The newest generated entry lies 33 seconds before the current time.
			cal.add(Calendar.SECOND, -33);
			
			List<TODCounter> tocList = new ArrayList<TODCounter>();
			// Each gap size produces 10 to 59 entries, each one a step further back in time, so
			// older entries are spaced more widely.
			for (int i = 0; i < deltas.length; i++) {
				int size = random.nextInt(50) + 10;
				for (int j = 0; j < size; j++) {
					TODCounter todc = new TODCounter("", 0, (short) 64, UtilityCollection.convertCalendarToTOD(cal),
							7);
					tocList.add(todc);
					cal.add(Calendar.SECOND, -deltas[i]);
				}
			}
			historyToc = new TODCounter[tocList.size()];
			// The list was built newest first, so it is copied in reverse to get ascending order.
			for (int i=tocList.size()-1, j=0; i>=0; i--, j++) historyToc[j] = tocList.get(i);
		}
		else {
			
			Calendar cal = new GregorianCalendar();
			Calendar latest =new GregorianCalendar();
			// The last array element is the newest timestamp.
			latest.setTime(historyToc[historyToc.length-1].getValueAsCalendar().getTime());
			List<TODCounter> tocList = new ArrayList<TODCounter>();
			// Steps forward by one minute while more than 60 seconds remain; if the newest entry
			// is 150 seconds old, entries 90 and 30 seconds old are added, then the loop stops.
			while(cal.getTimeInMillis() - latest.getTimeInMillis() > deltas[0]*1000) {
				latest.add(Calendar.SECOND, deltas[0]);
				TODCounter todc = new TODCounter("", 0, (short) 64, UtilityCollection.convertCalendarToTOD(latest),
						7);
				tocList.add(todc);
			}
			TODCounter[] temp = new TODCounter[historyToc.length +tocList.size()];
			// The old entries are kept in front, so the array stays in ascending order.
			System.arraycopy(historyToc, 0, temp, 0, historyToc.length);
			for (int i=0; i<tocList.size(); i++) {
				temp[historyToc.length+i] = tocList.get(i);
			}
			historyToc=temp;
		}
		
		return historyToc;
	}
	
}
