package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.legacy.peclient.util.MetricCalculationUtils;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.common.sql.TraceablePreparedStatement;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterAccessDAO;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.util.E2EAbstractClusterDefinitionUtils;
import com.ibm.db2pm.end2end.util.E2EMetaInfoContainerUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class HostConnectionCounterAccessDAO extends AbstractE2EHostConnectionDAO implements CounterAccessDAO {

	private static final PerformancePrinter PERF_PRINTER;

	private E2EMetaInfoContainerUtilities micUtilities = new E2EMetaInfoContainerUtilities();
	private AggregationLevel aggregationLevel = null;
	private Timeframe dataTimeframe;
	private short delayForStatementServerMetrics;

	/**
	 * Builds a select of the given metrics over the server execution table joined to the
	 * statements table, grouped by statement text hash. Its '?' markers come in this order:
	 * timeframe, database name if several are monitored, then the hash id if one is given.
	 */
	private String createSubSelectForServerSideStatementMetrics(Set<E2EAggregatedColumnDefinition> metricColumns, Long stmtHashId) throws E2EModelUpdateException {
		StringBuffer stmtBuf = new StringBuffer();
		MetaInfoContainer.Entry stmtSrvExcCorrIdHashEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ESSRVX_MCORRID");
		MetaInfoContainer.Entry statementsCorrIdHashEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ESTMT_MCORRID");
		E2EStatementParameters stmtParams = new E2EStatementParameters(new String[] { stmtSrvExcCorrIdHashEntry.getTableName(), statementsCorrIdHashEntry.getTableName() }, new String[] {}, metricColumns.toArray(new E2EAggregatedColumnDefinition[metricColumns.size()]), new HashMap<String, List<E2EFilter>>(0), new AttributeType[] {});
		stmtParams.setStandardFactTable(E2EMetaInfoContainerUtilities.getCleanedTableName(stmtSrvExcCorrIdHashEntry));
		stmtParams.setGroupingColumn(new E2EAggregatedColumnDefinition("E2ESTMT_TXTHASH"));

		stmtBuf.append(createFieldNameSelectPart(stmtParams));
		stmtBuf.append(' ');
		stmtBuf.append("FROM");
		stmtBuf.append(' ');
		stmtBuf.append(createTableNameAndAlias(stmtParams, E2EMetaInfoContainerUtilities.getCleanedTableName(stmtSrvExcCorrIdHashEntry)));
		stmtBuf.append(' ');
		stmtBuf.append(createJoinStatement(stmtParams, new String[] { E2EMetaInfoContainerUtilities.getCleanedTableName(stmtSrvExcCorrIdHashEntry) }, E2EMetaInfoContainerUtilities.getCleanedTableName(statementsCorrIdHashEntry), new String[] { stmtSrvExcCorrIdHashEntry.getColumnName() },new String[] { statementsCorrIdHashEntry.getColumnName() },"JOIN"));

		stmtBuf.append(' ');
		stmtBuf.append("WHERE");
		
		// At level 1 the upper bound is extended by the delay, because server-side statement
		// metrics are collected later than the interval they describe. For example, an upper bound
		// of 10:00 and a delay of 5 take rows up to 10:05.
		if (aggregationLevel == AggregationLevel.AGG_LEVEL_1) {
			stmtBuf.append(' ');
			stmtBuf.append("(");
		
			stmtBuf.append(' ');
			stmtBuf.append(E2EMetaInfoContainerUtilities.getCleanedTableName(stmtSrvExcCorrIdHashEntry));
			stmtBuf.append('.');
			stmtBuf.append("COLLECTION_TIMESTAMP");
			stmtBuf.append(' ');
			stmtBuf.append(">=");
			stmtBuf.append(' ');
			stmtBuf.append("?");
		
			stmtBuf.append(' ');
			stmtBuf.append("AND");
			stmtBuf.append(' ');

			stmtBuf.append(E2EMetaInfoContainerUtilities.getCleanedTableName(stmtSrvExcCorrIdHashEntry));
			stmtBuf.append('.');
			stmtBuf.append("COLLECTION_TIMESTAMP");
			stmtBuf.append(' ');
			stmtBuf.append("<=");
			stmtBuf.append(' ');
			stmtBuf.append("CAST");
			stmtBuf.append("(");
			stmtBuf.append("?");
			stmtBuf.append(' ');
			stmtBuf.append("AS");
			stmtBuf.append(' ');
			stmtBuf.append("TIMESTAMP");
			stmtBuf.append(")");
			stmtBuf.append(' ');
			stmtBuf.append('+');
			stmtBuf.append(' ');
			// The delay is written as a literal, not as a marker. This leaves only the two
			// timestamps as parameters in this branch.
			stmtBuf.append(delayForStatementServerMetrics);
			stmtBuf.append(" MINUTES");
			stmtBuf.append(' ');			

			stmtBuf.append(")");
		}
		else {
			stmtBuf.append(' ');
			stmtBuf.append(createTimeframeWhereStatement(E2EMetaInfoContainerUtilities.getCleanedTableName(stmtSrvExcCorrIdHashEntry)));			
		}
			
		// This marker exists only when the instance monitors several databases. The caller must
		// bind the database name under the same condition, after the timeframe values.
		if (doesInstanceMonitorMultipleDatabases()) {
			stmtBuf.append(' ');
			stmtBuf.append("AND");
			stmtBuf.append(' ');
			stmtBuf.append(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), "E2ESSRVX_321"));
			stmtBuf.append(' ');
			stmtBuf.append("=");
			stmtBuf.append(' ');
			stmtBuf.append("?");
		}
		
		// A null hash id selects all statements. Otherwise one more marker follows the database
		// marker and must be bound last.
		if (stmtHashId != null) {
			stmtBuf.append(' ');
			stmtBuf.append("AND");
			stmtBuf.append(' ');
			stmtBuf.append(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), "E2ESTMT_TXTHASH"));
			stmtBuf.append(' ');
			stmtBuf.append("=");
			stmtBuf.append(' ');
			stmtBuf.append("?");
		}
		
		stmtBuf.append(' ');
		stmtBuf.append("GROUP BY");
		stmtBuf.append(' ');
		stmtBuf.append(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), "E2ESTMT_TXTHASH")); 
		
		return stmtBuf.toString();
	}

	
	private String createJoinStatement(E2EStatementParameters stmtParams, String[] leftJoinTableAliases, String rightJoinTableName, String[] leftJoinColumnNames, String[] rightJoinColumnNames, String joinType) {
		// The three arrays are parallel. Pair i joins
		// leftJoinTableAliases[i].leftJoinColumnNames[i] with the right table's
		// rightJoinColumnNames[i].
		assert leftJoinColumnNames != null && rightJoinColumnNames != null && leftJoinColumnNames.length == rightJoinColumnNames.length;
		StringBuffer stmtBuf = new StringBuffer();
		
		stmtBuf.append(' ');
		stmtBuf.append(joinType);
		stmtBuf.append(' ');
		stmtBuf.append(createTableNameAndAlias(stmtParams, rightJoinTableName));
		stmtBuf.append(' ');
		stmtBuf.append("ON");
		// Pairs are joined with AND. For example, two pairs give "ON A.x = B.x AND A.y = B.y".
		for (int i = 0; i < leftJoinColumnNames.length; i++) {
			if (i > 0) {
				stmtBuf.append(' ');
				stmtBuf.append("AND");
			}
			stmtBuf.append(' ');
			stmtBuf.append(leftJoinTableAliases[i]);
			stmtBuf.append('.');
			stmtBuf.append(leftJoinColumnNames[i]);
			stmtBuf.append(' ');
			stmtBuf.append("=");
			stmtBuf.append(' ');
			stmtBuf.append(rightJoinTableName);
			stmtBuf.append('.');	
			stmtBuf.append(rightJoinColumnNames[i]);
		}

		return stmtBuf.toString();
	}
	
	/**
	 * Returns the column that groups rows per SQL statement. When the meta info has
	 * E2ESTMT_TXTHASH, a row without a text hash falls back to E2ESTMTX_HASHID through COALESCE.
	 * Otherwise the single TopSQLStatementHashId column is used.
	 */
	private E2EAggregatedColumnDefinition getSQLStatementGroupingColumn() throws SQLException, E2EModelUpdateException {
		MetaInfoContainer.Entry e =getMetaInfoContainer().getEntry("E2ESTMT_TXTHASH");
		E2EAggregatedColumnDefinition groupingColumn = null;
		if (e != null ) {
			StringBuffer formula = new StringBuffer();
			formula.append("COALESCE");
			formula.append("(");
			formula.append("E2ESTMT_TXTHASH");
			formula.append(", ");
			formula.append("E2ESTMTX_HASHID");
			formula.append(")");
			groupingColumn =  new E2EAggregatedColumnDefinition(formula.toString());
			
		}
		else {
			assert E2EMetricType.TopSQLStatementHashId.getColumns().length == 1;
			groupingColumn = E2EMetricType.TopSQLStatementHashId.getColumns()[0];
		}
		return groupingColumn;
	}
	
	/**
	 * calculates given parameters over filtered members using dataTimeframe as timeframe for all elements
	 *
	 * @param clusterDefinition the cluster whose members are filtered
	 * @param columns defines the metrics that should be derived over the filtered members
	 * @return the counters per column
	 * @throws E2EModelUpdateException if the metrics cannot be loaded
	 */
	public Map<E2EAggregatedColumnDefinition, Counter> loadPartitionBorderMetrics(AbstractClusterDefinition clusterDefinition,
			E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException {
		PERF_PRINTER.setStartPoint("loadPartitionBorderMetrics");
		assert columns != null && columns.length > 0;
		assert clusterDefinition != null;

		WorkloadClusterGroup group = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDefinition);
		ClusteringRule rule = group.getClusteringRule();
		Attribute[] attributes = E2EAbstractClusterDefinitionUtils.getClusterAttributes(clusterDefinition);
		AttributeType[] types = E2EAbstractClusterDefinitionUtils.getAttributeTypes(attributes);

		Set<E2EAggregatedColumnDefinition> columnSet = new HashSet<E2EAggregatedColumnDefinition>();
		// The set drops duplicate columns. Output order does not matter, because each column is
		// read back by its alias.
		columnSet.addAll(Arrays.asList(columns));
		// the inner select groups the summed fields by member, so it can return several rows; the outer select aggregates them again
		Map<String, E2EAggregatedColumnDefinition> fieldNameMap = new TreeMap<String, E2EAggregatedColumnDefinition>();
		E2EAggregatedColumnDefinition currentColumn;
		String sumColumnAlias;
		for (Iterator<E2EAggregatedColumnDefinition> columnIter = columnSet.iterator(); columnIter.hasNext();) {
			currentColumn = columnIter.next();
			String[] fieldNames = micUtilities.extractFieldNames(getMetaInfoContainer(), currentColumn.getFieldNameOrFormula());
			for (int j = 0 ; j < fieldNames.length ; j++) {
				// The member id is the inner grouping column, so it is never summed.
				if (!fieldNames[j].equals(AttributeType.TRX_MEMBER_ID.getFieldName())) {					
					StringBuffer buf = new StringBuffer();
					buf.append("SUM");
					buf.append("(");
					buf.append(fieldNames[j]);
					buf.append(")");				
					E2EAggregatedColumnDefinition sumColumn = new E2EAggregatedColumnDefinition(buf.toString(), currentColumn.getCounterType());
					// Keyed by field name, so a field used by several columns is summed only once.
					// The counter type of the last column that uses it is kept. The sorted map
					// also gives the inner columns a fixed order.
					fieldNameMap.put(fieldNames[j], sumColumn); //one sum column per field name

				}
			}
		}
		E2EAggregatedColumnDefinition[] sumColumns = fieldNameMap.values().toArray(new E2EAggregatedColumnDefinition[fieldNameMap.size()]);
		
		Map<String, Set<E2EAggregatedColumnDefinition>> factTableMap = createFactTableNameMap(sumColumns);
		String[] factTables = factTableMap.keySet().toArray(new String[factTableMap.size()]);

		String[] filterTables = getFilterTables(rule.getFilters());
		Map<String, List<E2EFilter>> filterMap = createFilterMap(rule.getFilters());

		//prepare the parameters
		E2EStatementParameters stmtParams = new E2EStatementParameters(factTables, filterTables, sumColumns, filterMap, types);
		stmtParams.setFilterByCluster(true);
		// Grouping by member makes the inner select return one row per member. The outer select
		// then applies the requested formulas across all of these rows.
		stmtParams.setGroupingColumn(new E2EAggregatedColumnDefinition(AttributeType.TRX_MEMBER_ID.getFieldName()));
		
		String innerStatement = createGroupBasedStatement(stmtParams);
		String fieldName;
		for (Iterator<String> fieldNameIter = fieldNameMap.keySet().iterator(); fieldNameIter.hasNext();) {
			fieldName = fieldNameIter.next();
			sumColumnAlias = E2EMetaInfoContainerUtilities.getColumnAlias(fieldNameMap.get(fieldName).getFieldNameOrFormula());
			// Each SUM column alias in the inner select is renamed back to the plain field name,
			// so the outer formulas, which use plain field names, refer to the summed per-member
			// values. The alias is used as a regular expression and replaces every match in the
			// statement.
			innerStatement = innerStatement.replaceAll(sumColumnAlias, fieldName);
		}

		StringBuffer stmtBuf = new StringBuffer();
		String innerSelectAlias = "DATA_GROUPED_BY_PARTITION";
		stmtBuf.append("WITH"); 
		stmtBuf.append(' ');
		stmtBuf.append(innerSelectAlias);
		stmtBuf.append(' ');
		stmtBuf.append("AS");
		stmtBuf.append(' ');
		stmtBuf.append("(");
		stmtBuf.append(innerStatement);
		stmtBuf.append(")");
		
		stmtBuf.append("SELECT");
		stmtBuf.append(' ');
		E2EAggregatedColumnDefinition column = null;
		for (Iterator<E2EAggregatedColumnDefinition> columnIter = columnSet.iterator() ; columnIter.hasNext() ;) {
			column = columnIter.next();
			stmtBuf.append(column.getFieldNameOrFormula());
			stmtBuf.append(' ');
			stmtBuf.append("AS");
			stmtBuf.append(' ');
			stmtBuf.append(E2EMetaInfoContainerUtilities.getColumnAlias(column.getFieldNameOrFormula()));
			if (columnIter.hasNext()) {
				stmtBuf.append(", ");
			}
			else {
				stmtBuf.append(' ');	
			}
		}
		// The outer select reads the start and end time by their column aliases, so the inner
		// select must provide columns under those names. MIN and MAX give the widest time span
		// over all members.
		stmtBuf.append(", ");
		stmtBuf.append("MIN");
		stmtBuf.append("(");
		stmtBuf.append(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_START_TIME.getFieldNameOrFormula()));
		stmtBuf.append(")");
		stmtBuf.append(' ');
		stmtBuf.append("AS");
		stmtBuf.append(' ');
		stmtBuf.append(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_START_TIME.getFieldNameOrFormula()));
		stmtBuf.append(' ');
		stmtBuf.append(", ");	
		stmtBuf.append("MAX");
		stmtBuf.append("(");
		stmtBuf.append(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_END_TIME.getFieldNameOrFormula()));
		stmtBuf.append(")");
		stmtBuf.append(' ');
		stmtBuf.append("AS");
		stmtBuf.append(' ');
		stmtBuf.append(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_END_TIME.getFieldNameOrFormula()));
		stmtBuf.append(' ');
		
		
		stmtBuf.append("FROM");
		stmtBuf.append(' ');
		stmtBuf.append(innerSelectAlias);

		ResultSet rs = null;
		TraceablePreparedStatement ps = null;
		Map<E2EAggregatedColumnDefinition, Counter> resultMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
		try {
			Connection c = getConnection();
			ps = createTraceablePreparedStatement(c, stmtBuf.toString(), stmtParams);
			
			int psix = 1;
			
			//set the timeframe parameters
			psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
			psix = setDatabaseName(ps, psix, group.getDatabase());
			psix = setFilterValues(ps, psix, stmtParams);
			psix = setAttributeValues(ps, psix, attributes);	

			rs = executeQueryAndTraceStatement("loading partition border metrics: ", ps, UTC);
			// The outer select has aggregates but no GROUP BY, so at most one row is expected. If
			// there is no row, an empty map is returned.
			if (rs.next()) {
				resultMap = queryResultSet(columns, rs);
			}
			assert !rs.next();
			
		} catch (Exception e) {
			String message = "Could not load partition border metrics.";
			TraceRouter.println(4194304, 1, message);
			TraceRouter.printStackTrace(4194304, 1, e);
			throw new E2EModelUpdateException(message,e);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			closeTraceableStatementSafely(ps);
		}
		// The end point is recorded only when the method succeeds.
		PERF_PRINTER.setEndPoint("loadPartitionBorderMetrics");
		return resultMap;
	}

}
