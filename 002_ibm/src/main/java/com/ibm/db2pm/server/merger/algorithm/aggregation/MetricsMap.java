package com.ibm.db2pm.server.merger.algorithm.aggregation;

import com.ibm.db2pm.server.cmx.monitor.connpool.ConnectionCreationException;
import com.ibm.db2pm.server.cmx.monitor.connpool.IConnectionPool;
import com.ibm.db2pm.server.dataloader.dao.DAOTools;
import com.ibm.db2pm.server.workloadmonitor.ITracer;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Map to group columns by aggregation type.
 * 
 * There are several aggregation types:
 *   TIME, COUNTER (=sum) and GAUGE (=maximum)
 *    
 */
public class MetricsMap extends HashMap<String, IAggregatableMetric> implements Map<String, IAggregatableMetric>{

	private static final long serialVersionUID = -1953447096477977300L;

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software Ltd.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Software Ltd. 1985, 2009.\n";
	
	
	// Aggregation types
	private final static String AGGREGATION_TYPE_TIME = "TIME"; //$NON-NLS-1$
	private final static String AGGREGATION_TYPE_GAUGE = "GAUGE"; //$NON-NLS-1$
	private final static String AGGREGATION_TYPE_COUNTER = "COUNTER"; //$NON-NLS-1$
	
	private final ITracer tracer;
	
	/**
	 * Constructor.
	 */
	public MetricsMap(String schema, String tableName, IConnectionPool connPool, ITracer tracer) {
		super();
		this.tracer = tracer;
		
		// Runs inside the constructor, so construction blocks on the connection pool and on the
		// metadata query.
		prepareAggregators(schema, tableName, connPool, tracer);
	}
	
	/** (non-Javadoc)
	 * @see java.util.HashMap#get(java.lang.Object)
	 */
	@Override
	public IAggregatableMetric get(Object key) {
		// A registered aggregator is cleared before it is returned. Callers always start from an
		// empty state, and the same instance is handed out again on the next get of that key.
		IAggregatableMetric value = super.get(key);
		if ( value != null) {
			value.clear();
		} else {
			// if the key is not found, sum up this measure;
			value = new SumableMetric( tracer);
		}

		// For an unknown key this is a fresh SumableMetric that is not stored, so each get returns
		// a new instance.
		return value; 
	}
	
	/**
	 * Register all columns and make map aware of aggregation type for these columns.
	 * 
	 * @param connPool Connection pool to be used to perform select on MT_COLUMN table to get metadata.
	 * 
	 */
	private void prepareAggregators( String schema, String tableName, IConnectionPool connPool, ITracer preparedTracer) {
		Connection conn = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		try {
			conn = connPool.getConnection(); // NB: Blocking call!

			// The schema cannot be bound as a JDBC parameter, so it is built into the SQL text.
			// Only the table name is bound. Only columns with a null or empty MC_PRIMARY_KEY are
			// read, and both values are upper-cased.
			ps = conn.prepareStatement(new StringBuilder("select upper(MC_COLUMN_NAME),upper(MC_DB2_ELEMENT_TYPE) from " ) //$NON-NLS-1$
					.append(schema)
					.append(".MT_COLUMN where length(coalesce(MC_PRIMARY_KEY, '')) < 1 and MC_TABLE_NAME=?" ) //$NON-NLS-1$
					.append(" WITH UR").toString()); //$NON-NLS-1$

			ps.setString(1, tableName);
			rs = ps.executeQuery(); // NB: Blocking call!
			
			while (rs.next()) {
				String columnName = rs.getString(1);
				String aggregationType = rs.getString(2);
				
				IAggregatableMetric simpleAggregator = null;
				// The comparisons rely on upper() in the query. Null or unrecognized types fall
				// through to TimeMetric.
				if ( (aggregationType != null) && aggregationType.equals(MetricsMap.AGGREGATION_TYPE_GAUGE)) {
					simpleAggregator = new GaugeMetric( preparedTracer);
				} else if ( (aggregationType != null) && aggregationType.equals(MetricsMap.AGGREGATION_TYPE_COUNTER)) {
					simpleAggregator = new CounterMetric( preparedTracer);
				} else {
					// every other type is treated as a time metric
					simpleAggregator = new TimeMetric( preparedTracer);
				}
				// A column name returned twice keeps the aggregator from its last row.
				put(columnName, simpleAggregator);
			}
		} catch (ConnectionCreationException e) {

			// On any failure the map keeps only the rows read so far. Every missing column then
			// falls back to SumableMetric through get.
			if ( preparedTracer.isLevelEqualOrBroader( ITracer.TraceLevel.ERROR)) {
				preparedTracer.log( ITracer.TraceLevel.ERROR, getClass(), "Aggregator cannot obtain connection to MT_COLUMN table and retrieve aggregation meta-data. " +
					"Default SUM aggregation will be used for each attribute.", e);
			} // end-if
		} catch (SQLException e) {

			if ( preparedTracer.isLevelEqualOrBroader( ITracer.TraceLevel.ERROR)) {
				preparedTracer.log( ITracer.TraceLevel.ERROR, getClass(), "Aggregator cannot access MT_COLUMN table and retrieve aggregation meta-data. " +
					"Default SUM aggregation will be used for each attribute.", e);
			} // end-if
		} catch (InterruptedException e) {

			if ( preparedTracer.isLevelEqualOrBroader( ITracer.TraceLevel.ERROR)) {
				preparedTracer.log( ITracer.TraceLevel.ERROR, getClass(), "Aggregator interrupted (probably normal shutdown) and cannot access MT_COLUMN table to " +
					"retrieve aggregation meta-data. Default SUM aggregation will be used for each attribute.", e);
			} // end-if
		} finally {
			// Runs on success and on every failure path, including interruption.
			DAOTools.releaseResources(conn, ps, rs, preparedTracer);
		}
	}

}
