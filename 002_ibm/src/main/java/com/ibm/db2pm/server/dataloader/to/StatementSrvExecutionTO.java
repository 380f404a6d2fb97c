/*
 * Wraps one aggregated statement-metric result as a timestamped fact. The database name and a hash
 * of the correlation id are read from the result once, in the constructor, while metric types and
 * values are fetched from the wrapped result on every call. The history entry is set separately
 * and must be present before getCollectionTimestamp is used.
 */
package com.ibm.db2pm.server.dataloader.to;

import com.ibm.db2pm.server.statementtracker.HashKeyFunction;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;
import com.ibm.db2pm.server.stmtmetrictracker.aggregation.AggregatedStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.util.Iterator;

/**
 * Server-side statement execution fact carrying the aggregated statement metrics.
 */
public class StatementSrvExecutionTO implements TimestampedTransferObject {

	private static final String COPYRIGHT = 
			"Licensed Materials - Property of Acme Systems\n" +
			"5724-Y94\n" +
			" Copyright Acme Systems 2010 All Rights Reserved.\n" +
			"US Government Users Restricted Rights - Use, duplication or\n" +
			"disclosure restricted by GSA ADP Schedule Contract with\n" +
			"Acme Systems";

	/**
	 * Computed once at construction, so it keeps the hash of the correlation id the result had at
	 * that time.
	 */
	private long statementMetricCorrelationIdHashValue;
	private final String databaseName;
	private HistoryTocTO historyToc;
	private final AggregatedStatementMetricResult statementMetrics;

	
	/**
	 * statementMetrics must not be null, since its database name and correlation id are read here.
	 */
	public StatementSrvExecutionTO(AggregatedStatementMetricResult statementMetrics) {
		this.databaseName = statementMetrics.getDatabaseName();
		this.statementMetrics = statementMetrics;
		statementMetricCorrelationIdHashValue = HashKeyFunction.hashFowler(
				statementMetrics.getStatementMetricCorrelationId(),
				900000);
	}

	/**
	 * Throws NullPointerException unless setHistoryToc was called before.
	 */
	public long getCollectionTimestamp() {
		return historyToc.getCollectionTimestamp();
	}

	public HistoryTocTO getHistoryToc() {
		return historyToc;
	}

	public void setHistoryToc(HistoryTocTO historyToc) {
		this.historyToc = historyToc;
	}

	public long getStatementMetricCorrelationIdHashValue() {
		return statementMetricCorrelationIdHashValue;
	}
	
	public String getDatabaseName() {
		return databaseName;
	}
	
	/**
	 * Pair each type from this iterator with getStatementMetric to read its value from the wrapped
	 * result.
	 */
	public Iterator<StatementMetricType> getStatementMetricType() {
		return statementMetrics.getMetricTypeIterator();
	}
	
	public IMetric getStatementMetric(StatementMetricType type) {
		return statementMetrics.getMetric(type);
	}
	
	@Override
	public void truncate(ITracer tracer) {
		// this method is intentionally left empty
	}

	/**
	 * Prints the hash, the history entry and the metrics object's own string form, separated by
	 * semicolons.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append(new StringBuilder("StmtMetCorrIdHash=").append(String.valueOf(
				statementMetricCorrelationIdHashValue)).toString());
		buf.append(new StringBuilder(";HistoryToc=").append(String.valueOf(
				historyToc)).toString());
		buf.append(new StringBuilder(";Metrics=").append(statementMetrics).toString());
		return buf.toString();
	}


}
