/*
 * Tests the Aggregator with a metrics map that holds one long counter for the number of
 * executions, and a trace router that does nothing. Delta-calculated results from several members
 * go into aggregate. The tests expect one row for each statement and database, with the execution
 * counts summed, and expect each member's own metric to stay unchanged. A further test checks that
 * every metric type can be rebuilt from its name.
 */
package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import static org.junit.jupiter.api.Assertions.*;

import com.ibm.db2pm.server.stmtmetrictracker.IStmtMetricTrackerTraceRouter;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.DeltaCalcedStatementMetricResult;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.LongMetric;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

/** The statement metric tracker's aggregation of the members' delta-calculated metrics into one row per statement. */
class AggregatorTest {

	/**
	 * Answers false to every boolean method, so trace-enabled checks come out off, and null to all
	 * other calls.
	 */
	private final IStmtMetricTrackerTraceRouter tracer = (IStmtMetricTrackerTraceRouter) Proxy.newProxyInstance(getClass().getClassLoader(),
			new Class[] { IStmtMetricTrackerTraceRouter.class }, (p, m, a) -> m.getReturnType() == boolean.class ? Boolean.FALSE : null);

	private final IMetricsMap metrics = new IMetricsMap() {
		// Copied into a HashMap because Map.of gives an immutable map, and removeAll clears this
		// one.
		private final Map<StatementMetricType, IAggregatableMetric<? extends IMetric>> map = new HashMap<>(Map.of(StatementMetricType.NUMBER_OF_EXECUTIONS, new LongCounterMetric()));
		public IAggregatableMetric<? extends IMetric> get(StatementMetricType metric) { return map.get(metric); }
		public Set<Map.Entry<StatementMetricType, IAggregatableMetric<? extends IMetric>>> entrySet() { return map.entrySet(); }
		public void removeAll() { map.clear(); }
		public void clearAllAggregators() { map.values().forEach(IAggregatableMetric::clear); }
	};

	/**
	 * Every result uses statement 1 "STMT1", so only the member and database names differ between
	 * inputs, and grouping can only split by database.
	 */
	private static DeltaCalcedStatementMetricResult member(String member, String database, long executions) {
		DeltaCalcedStatementMetricResult r = new DeltaCalcedStatementMetricResult(1L, "STMT1", member, database);
		r.putMetric(StatementMetricType.NUMBER_OF_EXECUTIONS, new LongMetric(StatementMetricType.NUMBER_OF_EXECUTIONS, executions));
		return r;
	}

	@Test
	void sameStatementInTwoDatabasesGivesOneRowPerDatabase() throws Exception {
		// SALES comes from members 0 and 1 with 3 and 4 executions, which gives one row with 7. HR
		// comes from member 0 with 5, which gives a second row. The assertions expect the rows in
		// the order each database first appears.
		List<AggregatedStatementMetricResult> rows = new ArrayList<>(new Aggregator(metrics, tracer).aggregate(
				List.of(member("0", "SALES", 3), member("1", "SALES", 4), member("0", "HR", 5))));
		assertEquals(2, rows.size());
		assertEquals("SALES", rows.get(0).getDatabaseName());
		assertEquals(7L, ((LongMetric) rows.get(0).getMetric(StatementMetricType.NUMBER_OF_EXECUTIONS)).getLongValue());
		assertEquals("HR", rows.get(1).getDatabaseName());
		assertEquals(5L, ((LongMetric) rows.get(1).getMetric(StatementMetricType.NUMBER_OF_EXECUTIONS)).getLongValue());
	}

	/** The metrics map gets each aggregator's metric type from the MT_COLUMN column name through this factory. */
	@Test
	void everyMetricTypeIsCreatedFromItsColumnName() throws Exception {
		// The enum constant's name() serves as the column name, so each constant must map back to
		// itself.
		for (StatementMetricType type : StatementMetricType.values()) {
			assertEquals(type, com.ibm.db2pm.server.stmtmetrictracker.StatementMetricTypesFactory.createStatementMetricType(type.name()));
		}
	}

	@Test
	void summingTwoMembersLeavesTheFirstMembersMetricAsItWas() throws Exception {
		DeltaCalcedStatementMetricResult first = member("0", "SALES", 3);
		List<AggregatedStatementMetricResult> rows = new ArrayList<>(new Aggregator(metrics, tracer).aggregate(
				List.of(first, member("1", "SALES", 4))));
		// The row holds 3 + 4 = 7, while the first member's metric still reads 3 for both its
		// value and its base value. The sum therefore has to be built in the row's own metric and
		// not added into the first input.
		assertEquals(7L, ((LongMetric) rows.get(0).getMetric(StatementMetricType.NUMBER_OF_EXECUTIONS)).getLongValue());
		LongMetric own = (LongMetric) first.getMetric(StatementMetricType.NUMBER_OF_EXECUTIONS);
		assertEquals(3L, own.getLongValue());
		assertEquals(3L, own.getBaseLongValue());
	}
}
