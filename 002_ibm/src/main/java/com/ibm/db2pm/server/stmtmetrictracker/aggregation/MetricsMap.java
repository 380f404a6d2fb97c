package com.ibm.db2pm.server.stmtmetrictracker.aggregation;

import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.stmtmetrictracker.IStmtMetricTrackerTraceRouter;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricTrackerException;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricType;
import com.ibm.db2pm.server.stmtmetrictracker.StatementMetricTypesFactory;
import com.ibm.db2pm.server.stmtmetrictracker.deltacalc.IMetric;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;

/**
 * Encapsulates map of metrics and aggregators used to 
 * aggregate particular metrics. On creation an aggregator is
 * added for every metric described in the MT_COLUMN table.
 * If an aggregator is requested for a metric which is not
 * included in this map, a default (time) aggregator is created
 * but not added to the map.
 */
public class MetricsMap extends HashMap<StatementMetricType, IAggregatableMetric<? extends IMetric>> implements IMetricsMap {

	private static final long serialVersionUID = -1953447096477977300L;

	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	private static final String AGGREGATION_TYPE_TIME = "TIME";
	private static final String AGGREGATION_TYPE_GAUGE = "GAUGE";
	private static final String AGGREGATION_TYPE_COUNTER = "COUNTER";
	private static final String AGGREGATION_TYPE_INFORMATION = "INFORMATION";
	
	private final IStmtMetricTrackerTraceRouter tracer;
	private final IAggregatorsFactory aggregatorsFactory;
	
	/**
	 * Aggregators are loaded from MT_COLUMN right away. If that read fails, the map stays empty
	 * and every get() falls back to a new time aggregator.
	 */
	public MetricsMap(final String schema, final String tableName, final IConnectionPool connPool, final IStmtMetricTrackerTraceRouter tracer,
			IAggregatorsFactory customFactory) {
		this.tracer = tracer;
		this.aggregatorsFactory = customFactory;
		prepareAggregators(schema, tableName, connPool);
	}
	
	/**
	 * Prepares aggregators for particular metrics reading meta-data
	 * from MT_COLUMN table. Non primary key columns of the given table
	 * get a gauge, counter or information aggregator according to their
	 * element type; all others get a time aggregator. If the meta-data
	 * cannot be read, the error is traced and no aggregators are added.
	 * 
	 * @param schema schema where MT system tables are defined
	 * @param tableName name of the table for which tracker collects
	 * 					data
	 * @param connPool connection pool
	 */
	private void prepareAggregators(String schema, final String tableName, IConnectionPool connPool) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		try {
			conn = connPool.getConnection();
			// Column names are trimmed and upper-cased, and element types upper-cased, so the
			// equals checks below against the upper-case constants match however the values are
			// stored.
			StringBuilder b = new StringBuilder("select trim(upper(MC_COLUMN_NAME)),upper(MC_DB2_ELEMENT_TYPE)");
			b.append(" from ");
			b.append(schema);
			// Only non primary key columns are read. Coalesce turns a null MC_PRIMARY_KEY into an
			// empty string, so both null and empty values give length 0 and pass the filter.
			b.append(".MT_COLUMN where length(coalesce(MC_PRIMARY_KEY, \'\'))").append(" < 1 and MC_TABLE_NAME=?");
			// Uncommitted read, so this metadata query does not wait on row locks held by other
			// transactions.
			b.append(" WITH UR");
			ps = conn.prepareStatement(b.toString());
			ps.setString(1, tableName);
			rs = ps.executeQuery();
			
			while (rs.next()) {
				String columnName = rs.getString(1);
				try {
					StatementMetricType metricType = StatementMetricTypesFactory.createStatementMetricType(columnName);
					String aggregationType = rs.getString(2);
					IAggregatableMetric<?> simpleAggregator = null;
					// A null or unrecognised element type, including "TIME", falls through to the
					// time aggregator.
					if (aggregationType!=null && aggregationType.equals(AGGREGATION_TYPE_GAUGE)) {
						simpleAggregator = this.aggregatorsFactory.createGaugeMetricAggregator(metricType.getDataType());
					} else if (aggregationType!=null && aggregationType.equals(AGGREGATION_TYPE_COUNTER)) {
						simpleAggregator = this.aggregatorsFactory.createCounterMetricAggregator(metricType.getDataType());
					} else if (aggregationType!=null && aggregationType.equals(AGGREGATION_TYPE_INFORMATION)) {
						simpleAggregator = this.aggregatorsFactory.createInformationMetricAggregator(metricType.getDataType());
					} else {
						simpleAggregator = this.aggregatorsFactory.createTimeMetricAggregator(metricType.getDataType());
					}					
					// If two rows map to the same metric type, the later row's aggregator replaces
					// the earlier one.
					put(metricType, simpleAggregator);
				} catch (StatementMetricTrackerException e) {
					tracer.writeToErr("Error while creating metrics map: " + e.toString());
				}
			}
		} catch (ConnectionCreationException e) {
			tracer.writeToErr("Aggregator cannot obtain connection to MT_COLUMN table and retrieve" +
					" aggregation meta-data." +
					" Default SUM aggregation will be used for each attribute." +
					e.toString());
		}catch (SQLException e) {
			tracer.writeToErr("Aggregator cannot access MT_COLUMN table and retrieve" +
					" aggregation meta-data." +
					" Default SUM aggregation will be used for each attribute." +
					e.toString());
		} catch (InterruptedException e) {
			tracer.writeToErr("Aggregator interrupted (probably normal shutdown)" +
				" and cannot access MT_COLUMN table to retrieve" +
				" aggregation meta-data." +
				" Default SUM aggregation will be used for each attribute." +
				e.toString());
		} finally {
			// Closed in reverse order of opening. Any of these may still be null here if an
			// earlier step threw.
			JDBCUtilities.closeSQLObjectSafely(rs);
			JDBCUtilities.closeSQLObjectSafely(ps);
			JDBCUtilities.closeSQLObjectSafely(conn);
		}
	}

	/**
	 * Returns the existing aggregator after clearing it. If there is no
	 * such aggregator, creates default (time) aggregator, which can be
	 * used with all metrics. Created aggregator is not added into map.
	 * 
	 * @param key type of metric we want to get aggregator for
	 * @return retrieved or created aggregator
	 */
	public IAggregatableMetric<? extends IMetric> get(StatementMetricType key) {
		// The stored aggregator is cleared before it is returned. Each call therefore hands out
		// the same instance with the previous aggregation discarded.
		IAggregatableMetric<? extends IMetric> value = super.get(key);
		if (value!=null) {
			value.clear();
		} else {
			// no aggregator is defined for this metric, so create the
			// default aggregator, which is universal and can be used
			// for all metrics
			try {
				// The fallback aggregator is created anew on each call and never cached. If
				// creation fails, null is returned.
				value = aggregatorsFactory.createTimeMetricAggregator(key.getDataType());
			} catch (AggregationException e) {
				tracer.writeToErr("Error while creating default metric for the metrics map: " + e.toString());
			}
		}
		return value;
	}

	/**
	 * @see com.ibm.db2pm.server.stmtmetrictracker.aggregation.IMetricsMap#clearAllAggregators()
	 */
	@Override
	public void clearAllAggregators() {
		// Resets every aggregator but keeps the entries, unlike removeAll().
		for (IAggregatableMetric<?> aggregators : values()) {
			aggregators.clear();
			
		}
	}
	
	/**
	 * @see MetricsMap#clear()
	 * @see com.ibm.db2pm.server.stmtmetrictracker.aggregation.IMetricsMap#removeAll()
	 */
	@Override
	public void removeAll() {
		// Drops all aggregators, so from then on get() builds a new time aggregator for every key.
		clear();
	}	
	

}
