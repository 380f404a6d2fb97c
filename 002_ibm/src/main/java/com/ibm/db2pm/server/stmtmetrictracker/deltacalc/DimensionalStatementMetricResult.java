package com.ibm.db2pm.server.stmtmetrictracker.deltacalc;

import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;

import java.util.Iterator;

/**
 * Extension for the {@link StatementMetricResult} class with an additional dimension: database name
 */
public class DimensionalStatementMetricResult extends StatementMetricResult {

	private static final String	COPYRIGHT	= "Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2010 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure restricted by GSA ADP Schedule Contract with\nIBM Corp.";

	private final String databaseName;

	/**
	 * Instantiates a new dimensional statement metric result and copies the complete {@link #metricMap} from the given source
	 * 
	 * @param baseline the source value map
	 * @param databaseName the name of the database
	 * 
	 * @see StatementMetricResult
	 */
	public	DimensionalStatementMetricResult(final StatementMetricResult baseline, final String databaseName) {
		// The correlation id and member id are taken from the baseline, and the database name is
		// added as the extra dimension.
		super(baseline.getStatementMetricCorrelationId(), baseline.getMemberId());

		this.databaseName = databaseName;

		// The baseline's entries are copied into this result's own map. Entries later added to or
		// removed from the baseline are not reflected here.
		final Iterator<StatementMetricType> it = baseline.getMetricTypeIterator();
		StatementMetricType type;
		while (it.hasNext()) {
			type = it.next();
			this.metricMap.put(type, baseline.getMetric(type));
		}
	}

	/**
	 * Gets the databaseName
	 *
	 * @return the databaseName
	 */
	public final String getDatabaseName() {
		return this.databaseName;
	}


}
