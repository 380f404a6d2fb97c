package com.ibm.db2pm.end2end.model;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.db2pm.hostconnection.counter.Counter;

import java.util.Map;

/**
 * This class is a transport Object for Task Bar Metrics.
 * It either contains one Counter Object, or multiple (Counter, Counter)
 * pairs.
 *
 */
public class E2EMetric {
	
	private static final String COPYRIGHT =
			new String("Licensed Materials - Property of Example Ltd\n" + //$NON-NLS-1$
							   "5724-F89\n" + //$NON-NLS-1$
							   "5724-F90\n" + //$NON-NLS-1$
							   "5655-J49\n" + //$NON-NLS-1$
							   "5655-J50\n" + //$NON-NLS-1$
							   "5697-H82\n" + //$NON-NLS-1$
							   "\n" + //$NON-NLS-1$
							   "(C) Copyright Example Ltd. 1985, 2009.\n"); //$NON-NLS-1$
	
	/** Counter containing calculated data for single Metrics property in GDM. */
	private final Counter counter;
	
	/** Data series containing calculated data for Multiple metrics property in GDM. */
	private final Map<Counter, Counter> dataSeries;
	
	/**
	 * Defines the type of Metric such as Time Series, Histogram or TopK.
	 */
	private final E2EMetricType metricType;
	
	/**
	 * Single form: dataSeries and metricType stay null, so every type check returns false.
	 */
	public E2EMetric(final Counter c){
		assert c != null;
		this.dataSeries = null;
		this.counter = c;
		this.metricType = null;
	}
	
	/**
	 * Series form: counter stays null, so exactly one of counter and dataSeries is set. The
	 * asserts are checked only when assertions are enabled.
	 */
	public E2EMetric(final Map<Counter, Counter> ds, final E2EMetricType type){
		assert ds != null && type != null;
		this.dataSeries = ds;
		this.counter = null;
		this.metricType = type;
	}
	
	public final Counter getCounter() {
		return this.counter;
	}

	public final Map<Counter, Counter> getDataSeries() {
		return this.dataSeries;
	}
	
	public final boolean isSingleMetric() {
		if (getCounter() != null) {
			return true;
		}
		
		return false;
	}
	
	public final boolean isDataSeries() {
		if (getDataSeries() != null) {
			return true;
		}
		
		return false;
	}
	
	/**
	 * Indicates whether this Metric a Histogram based Data Series is or not.
	 * @return TRUE, if it's Histogram, otherwise FALSE
	 */
	public boolean isHistogram() {
		// Type checks apply only to data series. A single metric is never a histogram, time series
		// or top metric.
		if(isDataSeries() && this.metricType != null) {
			return this.metricType.isHistogram();
		}
		return false;
	}
	
	/**
	 * Indicates whether this Metric a Time Series based Data Series is or not.
	 * @return TRUE, if it's Time Series, otherwise FALSE
	 */
	public boolean isTimeSeries() {
		if(isDataSeries() && this.metricType != null) {
			return this.metricType.isTimeSeries();
		}
		return false;
	}
	
	/**
	 * Indicates whether this Metric a TopK based Data Series is or not.
	 * @return TRUE, if it's TopK, otherwise FALSE
	 */
	public boolean isTopMetric() {
		if(isDataSeries() && this.metricType != null) {
			return this.metricType.isTopMetric();
		}
		return false;
	}
}
