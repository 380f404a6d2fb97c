/*
 * One row of collected metrics for a database, read by metric id, with id iteration and a count.
 */
package com.ibm.datatools.perf.repository.srv.sqlcollector.definitions;

import java.util.Iterator;

public interface ISqlCollectorMetricsRow {

	public String getDatabaseName();
	public Object getMetric(String metricId);
	public Iterator<String> getMetricIdIterator();
	public int size();
	
}
