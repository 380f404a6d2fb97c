package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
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
import com.ibm.db2pm.end2end.model.Chunk;
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.util.E2EAbstractClusterDefinitionUtils;
import com.ibm.db2pm.end2end.util.E2EMetaInfoContainerUtilities;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.NumberCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HostConnectionCounterAccessDAO extends AbstractE2EHostConnectionDAO implements CounterAccessDAO {
	
	private static final PerformancePrinter PERF_PRINTER;
	
	private E2EMetaInfoContainerUtilities micUtilities = new E2EMetaInfoContainerUtilities();
	
	private Timeframe dataTimeframe;
	
	public Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> loadClusterAndCounters(WorkloadClusterGroup group,
																									E2EAggregatedColumnDefinition[] columns,
																									Integer maxNumberOfClusters,
																									E2EAggregatedColumnDefinition sortByColumn) throws E2EModelUpdateException {
		
		TraceablePreparedStatement ps = null;
		Connection c = null;
		ResultSet rs = null;
		
		try {
			PERF_PRINTER.setStartPoint("loadClusterAndCounters");
			Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> resultMap =
					new HashMap<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>>();
			
			Integer maximumNumberOfClusters = 0;
			// A null, zero or negative limit leaves the maximum at 0, so no query runs and an
			// empty map is returned.
			if(maxNumberOfClusters != null && maxNumberOfClusters.intValue() > 0) {
				maximumNumberOfClusters = maxNumberOfClusters;
			}
			
			if(maximumNumberOfClusters.intValue() > 0) {
				ClusteringRule rule = group.getClusteringRule();

				/* use default sort column if none is given */
				if(sortByColumn == null) {
					E2EMetricType defaultSortMetric = E2EMetricType.getTypeForDefinition(E2EMetricModel.DEFAULT_CLUSTER_SORT_METRIC);
					// The default sort metric must map to exactly one column. This is checked only
					// when assertions are enabled.
					assert(defaultSortMetric.getColumns().length == 1);
					E2EAggregatedColumnDefinition defaultSortColumn = defaultSortMetric.getColumns()[0];
					sortByColumn = defaultSortColumn;
				}
				// The sort column is appended if the caller did not request it, so the statement
				// can order by it. A duplicate is not added.
				List<E2EAggregatedColumnDefinition> columnList = new ArrayList<E2EAggregatedColumnDefinition>(Arrays.asList(columns));
				if(!columnList.contains(sortByColumn)) {
					columnList.add(sortByColumn);
				}
				final E2EAggregatedColumnDefinition[] allColumns = 
						columnList.toArray(new E2EAggregatedColumnDefinition[columnList.size()]);
				
                // Only the sort column's fact table is queried first, so that FETCH FIRST can pick
                // the top clusters by that column. The remaining fact tables are then filled in
                // for just those clusters.
                final String sortFactTable = createFactTableNameMap(new E2EAggregatedColumnDefinition[] { sortByColumn }).keySet().iterator().next();
                final Map<String, Set<E2EAggregatedColumnDefinition>> factTableMap = createFactTableNameMap(allColumns);
                final E2EAggregatedColumnDefinition[] sortTableColumns = 
                        factTableMap.get(sortFactTable).toArray(new E2EAggregatedColumnDefinition[factTableMap.get(sortFactTable).size()]);
				
				String[] filterTables = getFilterTables(rule.getFilters());
				Map<String, List<E2EFilter>> filterMap = createFilterMap(rule.getFilters());
				E2EStatementParameters stmtParams = new E2EStatementParameters(new String[] { sortFactTable }, filterTables,
						sortTableColumns, filterMap, rule.getClusteringAttributeTypes());
		        stmtParams.setFetchFirst(maximumNumberOfClusters);
				stmtParams.setSortByColumn(sortByColumn);

				c = getConnection();
				
				String sqlStatement = createGroupBasedStatement(stmtParams);
		        ps = createTraceablePreparedStatement(c, sqlStatement, stmtParams);
		        
				// Placeholders are bound in the order the statement lists them: timeframe,
				// database name, then filter values. Changing that order in the statement requires
				// the same change here.
				int psix = 1;
				psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
				psix = setDatabaseName(ps, psix, group.getDatabase());
		        psix = setFilterValues(ps, psix, stmtParams);
				
				rs = executeQueryAndTraceStatement("loading clusters and metrics for group: ", ps, UTC);
				
				while(rs.next()) {
					Map<E2EAggregatedColumnDefinition, Counter> cMap = queryResultSet(sortTableColumns, rs);
					Attribute[] atts = queryClusterResultSet(rs, rule.getClusteringAttributeTypes());
					WorkloadCluster wc = new WorkloadCluster(group, "", atts);
					// Several rows can yield an equal cluster. Their counters are merged with the
					// earlier ones rather than replacing them.
					Map<E2EAggregatedColumnDefinition, Counter> m = resultMap.get(wc);
					if(m == null) {
						m = cMap;
					} else {
						m = joinMaps(m, cMap);
					}
					
					resultMap.put(wc, m);
				}
				// The statement and connection are released before the per-table follow-up loads
				// start. The finally block closes them again.
				JDBCUtilities.closeSQLObjectSafely(rs);
				closeTraceableStatementSafely(ps);
				closeConnection(c);
				
				/* sort fact table has been processed -> remove fact table */
				factTableMap.remove(sortFactTable);
				// The cluster set is fixed here. Follow-up loads never add clusters; they only add
				// counters to the ones found by the top-N query.
				WorkloadCluster[] clusters = resultMap.keySet().toArray(new WorkloadCluster[resultMap.keySet().size()]);
				
				/* fill up other metrics for these clusters */
				for(Iterator<String> tableIterator = factTableMap.keySet().iterator(); tableIterator.hasNext(); ) {
					String factTable = tableIterator.next();
					E2EAggregatedColumnDefinition[] factColumns = 
							factTableMap.get(factTable).toArray(new E2EAggregatedColumnDefinition[factTableMap.get(factTable).size()]);
					
					Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> clusterMetricResultMap =
							loadClusterCounters(clusters, factColumns);

					for(int i = 0; i < clusters.length; i++) {
						Map<E2EAggregatedColumnDefinition, Counter> clusterMetrics = resultMap.get(clusters[i]);
						if(clusterMetrics == null) {
							clusterMetrics = new HashMap<>();
							resultMap.put(clusters[i], clusterMetrics);
						}
						clusterMetrics.putAll(clusterMetricResultMap.get(clusters[i]));
					}
				}
			}
			return resultMap;
		} catch (Exception ex) {
			// The stack trace is printed before the exception is wrapped.
			ex.printStackTrace();
			throw createException(ex);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			closeTraceableStatementSafely(ps);
			closeConnection(c);
			PERF_PRINTER.setEndPoint("loadClusterAndCounters");
		}
	}

	public Map<E2EAggregatedColumnDefinition, Counter> loadSingleStatementMetrics(AbstractClusterDefinition clusterDefinition,
																				  LongCounter statementHash,
																				  E2EAggregatedColumnDefinition[] metricColumns,
																				  E2EAggregatedColumnDefinition[] dynSqlColumns)
			throws E2EModelUpdateException {
		
		TraceablePreparedStatement ps = null;
		Connection c = null;
		ResultSet rs = null;
		
		try {
			PERF_PRINTER.setStartPoint("loadSingleStatementMetrics");
			Map<E2EAggregatedColumnDefinition, Counter> resultMap = new HashMap<>();
			
			WorkloadClusterGroup parentGroup = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDefinition);
			c = getConnection();
			
			/* separate metric columns and statement text columns */
			Set<E2EAggregatedColumnDefinition> columnSet = new HashSet<E2EAggregatedColumnDefinition>();
			Set<E2EAggregatedColumnDefinition> textSet = new HashSet<E2EAggregatedColumnDefinition>();
			for(E2EAggregatedColumnDefinition mc:metricColumns) {
				if(mc.equals(E2EMetricType.StmtE2EStatementTextShort.getColumns()[0])) {
					textSet.add(mc);
				} else if(mc.equals(E2EMetricType.StmtE2EStatementTextLong.getColumns()[0])) {
					textSet.add(mc);
				} else {
					columnSet.add(mc);
				}
			}
			
			E2EAggregatedColumnDefinition idColumn = getSQLStatementGroupingColumn();
			// The grouping column is always added so the statement row can be matched to the
			// requested hash. Being a set, it is added only once.
			columnSet.add(idColumn);		
			final E2EAggregatedColumnDefinition[] columns = columnSet.toArray(new E2EAggregatedColumnDefinition[columnSet.size()]);
			
			/* load E2E statement metrics */
			resultMap.putAll(loadSingleE2EStatementMetrics(clusterDefinition, columns, idColumn, statementHash.getValue()));

			/* load statement text in chunks */
			if(textSet.size() > 0) {
				Set<Long> hashCodes = new HashSet<Long>();
				hashCodes.add(statementHash.getValue());	
				Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> hashIdToStatementTextMap = 
						loadStatementTextInChunks(hashCodes, textSet);
				Map<E2EAggregatedColumnDefinition, Counter> statementTextMap = hashIdToStatementTextMap.get(statementHash.getValue());
				resultMap.putAll(statementTextMap);
			}
			
			// Dynamic SQL metrics are loaded only when such columns are requested, and they go
			// into the same result map.
			if(dynSqlColumns != null && dynSqlColumns.length > 0) {
				loadDynSqlMetrics(resultMap, dynSqlColumns, c, parentGroup.getDatabase(), statementHash.getValue());
			}
			return resultMap;
			
		} catch (Exception ex) {
			throw createException(ex);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			closeTraceableStatementSafely(ps);
			closeConnection(c);
			PERF_PRINTER.setEndPoint("loadSingleStatementMetrics");
		}
	}
	
	public Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> loadClientInformationMetrics(String databaseName,
            E2EAggregatedColumnDefinition[] metricColumns, Integer[] clientContextIds) throws E2EModelUpdateException {
        TraceablePreparedStatement ps = null;
        Connection c = null;
        ResultSet rs = null;
        try {
            PERF_PRINTER.setStartPoint("loadClientInformationMetrics");
            c = getConnection();
    		MetaInfoContainer.Entry contextIdEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC_ID");
    		
            final String[] factTables = new String[] { "E2E_CLIENT_INFORMATION" };
            
            /* get requested fields and add client host and context id */
            Set<E2EAggregatedColumnDefinition> columnSet = new HashSet<E2EAggregatedColumnDefinition>(Arrays.asList(metricColumns));
            final E2EAggregatedColumnDefinition contextIdColumn = E2EMetricType.TopClientsContextId.getColumns()[0];
            assert(E2EMetricType.TopClientsContextId.getColumns().length == 1);
            assert(E2EMetricType.ClientHost.getColumns().length == 1);
            columnSet.add(E2EMetricType.ClientHost.getColumns()[0]);
            columnSet.add(contextIdColumn);
            final E2EAggregatedColumnDefinition[] allMetricColumns = columnSet.toArray(new E2EAggregatedColumnDefinition[columnSet.size()]);
            final E2EAggregatedColumnDefinition sortColumn = E2EMetricType.ClientConnectionStartTime.getColumns()[0];
            
            final E2EStatementParameters stmtParams = new E2EStatementParameters(factTables, new String[0], 
                    allMetricColumns, new HashMap<String, List<E2EFilter>>(), new AttributeType[0]);
            stmtParams.setAddDefaultColumns(false);
            stmtParams.setSortByColumn(sortColumn);
            // Rows are sorted by connection start time, ascending. If two rows share a context id,
            // the later-started one overwrites the earlier one in the result map.
            stmtParams.setSortInAscendingOrder(true);
            stmtParams.setStandardFactTable("E2E_CLIENT_INFORMATION");
            stmtParams.setFilterByTimestamp(false);
            
            final StringBuffer stmtBuf = new StringBuffer();
            stmtBuf.append(createFieldNameSelectPart(stmtParams));
            stmtBuf.append(' ');
    		stmtBuf.append("FROM");
    		stmtBuf.append(' ');
    		stmtBuf.append(createTableNameAndAlias(stmtParams, contextIdEntry.getTableName()));
    		// The LEFT OUTER JOIN keeps every row of the context-id table even when
    		// E2E_CLIENT_INFORMATION has no matching row.
    		stmtBuf.append(createJoinStatement(stmtParams, new String[] { contextIdEntry.getTableName() }, "E2E_CLIENT_INFORMATION", 
    				new String[] { contextIdEntry.getColumnName() }, new String[] { contextIdEntry.getColumnName() }, "LEFT OUTER JOIN"));
    		
            final StringBuffer filterBuf = new StringBuffer();
			String databaseFilter = createDatabaseFilter();
			if (databaseFilter != null) {
				filterBuf.append(databaseFilter);
			}
    		// One placeholder is added per requested id. For example, three ids produce "IN ( ?,
    		// ?, ? )". With no ids, the context-id condition is left out entirely.
    		if(clientContextIds != null && clientContextIds.length > 0) {
            	// AND is needed only when a database condition comes before the IN list.
            	if(databaseFilter != null) {
            		filterBuf.append(' ');
            		filterBuf.append("AND");
            	}
            	filterBuf.append(' ');
    			filterBuf.append(getTableAlias(contextIdEntry.getTableName()));
    			filterBuf.append('.');
    			filterBuf.append(contextIdEntry.getColumnName());
    			filterBuf.append(' ');
    			filterBuf.append("IN");
    			filterBuf.append(' ');
    			filterBuf.append("(");
    			filterBuf.append(' ');
    			for(int i = 0; i < clientContextIds.length; i++) {
    				if(i > 0) {
    					filterBuf.append(", ");
    				}
    				filterBuf.append("?");
    			}
    			filterBuf.append(' ');
    			filterBuf.append(")");
    		}    		
    		
    		// WHERE is written only when at least one condition was built.
    		if(filterBuf.length() > 0) {
    			stmtBuf.append(' ');
    			stmtBuf.append("WHERE");
    			stmtBuf.append(' ');
    			stmtBuf.append(filterBuf);
    		}

    		stmtBuf.append(' ');
    		stmtBuf.append(createSortPart(stmtParams));

    		ps = createTraceablePreparedStatement(c, stmtBuf.toString(), stmtParams);
		   	int psix = 1;
		   	// The database name is bound first, then the ids in array order, matching the
		   	// placeholders built above.
		   	psix = setDatabaseName(ps, psix, databaseName);
		   	if(clientContextIds != null && clientContextIds.length > 0) {
		       	for(int i = 0; i < clientContextIds.length; i++) {
		       		ps.setInt(psix++, clientContextIds[i].intValue());
		       	}
		   	}

            rs = executeQueryAndTraceStatement("loading client information metrics: ", ps, UTC);

            final Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> resultMap = new HashMap<Integer, Map<E2EAggregatedColumnDefinition,Counter>>();
            
            while (rs.next()) {
            	Map<E2EAggregatedColumnDefinition, Counter> clientMap = queryResultSet(allMetricColumns, rs, false);
                NumberCounter contextId = (NumberCounter) clientMap.get(contextIdColumn);
                // Rows without a context id are skipped. The assertion flags them only when
                // assertions are enabled.
                if(contextId != null) {
                	resultMap.put(contextId.getValueAsNumber().intValue(), clientMap);
                } else {
                	assert(contextId != null);
                }
            }
            return resultMap;
        } catch (Exception ex) {
            throw createException(ex);
        } finally {
            JDBCUtilities.closeSQLObjectSafely(rs);
            closeTraceableStatementSafely(ps);
            closeConnection(c);
            PERF_PRINTER.setEndPoint("loadClientInformationMetrics");
        }
    }
	
	public Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> loadTopMetrics(AbstractClusterDefinition clusterDef,
			E2EAggregatedColumnDefinition[] metricColumns, E2EAggregatedColumnDefinition sortByColumn,
			E2EAggregatedColumnDefinition idColumn, int numberOfTopMetrics, Chunk chunk) throws E2EModelUpdateException {

		TraceablePreparedStatement ps = null;
		Connection c = null;
		ResultSet rs = null;
		
		try {
			PERF_PRINTER.setStartPoint("loadTopMetrics");
				
			// The sort and id columns must be among the loaded columns. Otherwise ordering and the
			// id check below cannot work.
			assert(Arrays.asList(metricColumns).contains(sortByColumn));
			assert(Arrays.asList(metricColumns).contains(idColumn));
			
			/* use result set of chunk if it is set */
			if((rs = chunk.getResultSet()) != null) {
				if(isStatementTracingEnabled()) {
					TraceRouter.println(4194304, 4, "reusing result set: " + rs + " for loading top metrics for " + clusterDef.getName() + " and " + chunk);
				}
				
			/* perform statement */
			} else {
				WorkloadClusterGroup group = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDef);
				c = getConnection();
				
				ClusteringRule rule = group.getClusteringRule();
				Attribute[] attributes = E2EAbstractClusterDefinitionUtils.getClusterAttributes(clusterDef);
				AttributeType[] types = E2EAbstractClusterDefinitionUtils.getAttributeTypes(attributes);
		
				final Map<String, Set<E2EAggregatedColumnDefinition>> factTableMap = 
						createFactTableNameMap(metricColumns);             
						final String[] factTables = factTableMap.keySet().toArray(new String[factTableMap.size()]);

				final String[] filterTables = getFilterTables(rule.getFilters());
				final Map<String, List<E2EFilter>> filterMap = createFilterMap(rule.getFilters());

				E2EStatementParameters stmtParams = new E2EStatementParameters(factTables, filterTables, 
						metricColumns, filterMap, types);
				stmtParams.setFetchFirst(numberOfTopMetrics);
				stmtParams.setSortByColumn(sortByColumn);
				stmtParams.setGroupingColumn(idColumn);
				stmtParams.setFilterByCluster(true);
		
				String sqlStatement = createGroupBasedStatement(stmtParams);
				// A scrollable result set is required: getRow() supplies the top index and last()
				// jumps to the end below.
				ps = createTraceablePreparedStatement(c, sqlStatement, stmtParams, ResultSet.TYPE_SCROLL_INSENSITIVE);
	
				int psix = 1;
				psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
				psix = setDatabaseName(ps, psix, group.getDatabase());
				psix = setFilterValues(ps, psix, stmtParams);
				psix = setAttributeValues(ps, psix, attributes);
				
				String tracePrefix = null;
				if (isStatementTracingEnabled()) {
					tracePrefix = "loading top metrics for " + clusterDef.getName() + " and " + chunk;
				}
				// When tracing is off, the prefix is passed as the text "null" rather than a null
				// reference.
				rs = executeQueryAndTraceStatement(String.valueOf(tracePrefix), ps, UTC);
				
				/* set result set in chunk */
				chunk.setResult(rs, ps.getPreparedStatement(), c);
			}
			
		   	Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> resultMap = new HashMap<Integer, Map<E2EAggregatedColumnDefinition,Counter>>();
			while (rs.next()) {
				Map<E2EAggregatedColumnDefinition, Counter> map = queryResultSet(metricColumns, rs);
				Counter idCounter = map.get(idColumn);
				if(idCounter == null) {
					throw new E2EModelUpdateException("HostConnectionCounterAccessDAO: Retrieved top metrics without <" +
							idColumn.getFieldNameOrFormula() + "> identifier."); 
				} else {
					// Row numbers start at 1. They serve both as the map key and as the stored top
					// index.
					int sequenceId = rs.getRow();
					
					/* store the row number as top index of the row */
					map.put(COLUMN_TOP_INDEX, CounterUtilities.createCounter(COLUMN_TOP_INDEX.getFieldNameOrFormula(), sequenceId));
					resultMap.put(sequenceId, map);
					/* set result set to last row, if last row of chunk */
					if(chunk != null && sequenceId == chunk.getMaximumId().intValue()) {
						rs.last();
					}
				}
			}
			return resultMap;
		} catch (Exception ex) {
			throw createException(ex);
		} finally {
			/* close statement and result set only if chunk is one-time */
			if(chunk.loadsAllDataAtOnce()) {
				JDBCUtilities.closeSQLObjectSafely(rs);
				closeTraceableStatementSafely(ps);
				closeConnection(c);
			}			
			PERF_PRINTER.setEndPoint("loadTopMetrics");
		}
	}

}
