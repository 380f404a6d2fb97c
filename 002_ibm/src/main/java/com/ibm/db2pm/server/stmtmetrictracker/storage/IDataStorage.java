/*
 * Contract for persisting one batch of aggregated statement metric results, with failures reported
 * as DataDistributingException.
 */
package com.ibm.db2pm.server.stmtmetrictracker.storage;

import com.ibm.db2pm.server.stmtmetrictracker.aggregation.AggregatedStatementMetricResult;

import java.util.Collection;

public interface IDataStorage {
	void store(Collection<AggregatedStatementMetricResult> aggregatedData) throws DataDistributingException;
}
