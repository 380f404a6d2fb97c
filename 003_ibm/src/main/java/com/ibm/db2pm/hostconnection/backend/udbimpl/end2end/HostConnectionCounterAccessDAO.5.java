package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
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
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads E2E counter data from the E2E fact and lookup tables.
 */
public class HostConnectionCounterAccessDAO extends AbstractE2EHostConnectionDAO implements CounterAccessDAO {
	
	private E2EMetaInfoContainerUtilities micUtilities = new E2EMetaInfoContainerUtilities();
	
	private Timeframe dataTimeframe;
	
	private String[] specialFilterFieldNames;

    /**
     * Loads the metrics of one statement, or of the first row returned when stmtHashId is null. If
     * no row comes back, every requested column gets a counter from createNPCounterResultMap
     * instead.
     */
    private Map<E2EAggregatedColumnDefinition, Counter> loadSingleE2EStatementMetrics(AbstractClusterDefinition clusterDef, E2EAggregatedColumnDefinition[] metricColumns, E2EAggregatedColumnDefinition idColumn, Long stmtHashId) throws E2EModelUpdateException {
    	TraceablePreparedStatement ps = null;
    	Connection c = null;
    	ResultSet rs = null;
    	
        try {
            Map<E2EAggregatedColumnDefinition, Counter> resultMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
            
            // Create the fact table map. This map maps fact table names onto the sets of metric columns for that table.
            Set<E2EAggregatedColumnDefinition> metricColumnsWithoutIdColumnSet = new HashSet<E2EAggregatedColumnDefinition>(Arrays.asList(metricColumns));
            // The id column is the grouping key, not a metric, so it is kept out of the fact table
            // map. The full metricColumns array is still used when reading the row, so the id
            // counter is returned as well.
            metricColumnsWithoutIdColumnSet.remove(idColumn);
            E2EAggregatedColumnDefinition[] metricColumnsWithoutIdColumn = metricColumnsWithoutIdColumnSet.toArray(new E2EAggregatedColumnDefinition[metricColumnsWithoutIdColumnSet.size()]);
            // The keys of this map decide the query shape: an E2E_STATEMENT_SRV_EXECUTIONS key
            // adds the server-side subselect and its second block of parameters.
            Map<String, Set<E2EAggregatedColumnDefinition>> factTableMap = createFactTableNameMap(metricColumnsWithoutIdColumn);
            String[] factTables = factTableMap.keySet().toArray(new String[factTableMap.keySet().size()]);
            WorkloadClusterGroup group = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDef);

            c = getConnection();
            ClusteringRule rule = group.getClusteringRule();
            Attribute[] attributes = E2EAbstractClusterDefinitionUtils.getClusterAttributes(clusterDef);
            String[] filterTables = getFilterTables(rule.getFilters());
            Map<String,List<E2EFilter>> filterMap = createFilterMap(rule.getFilters());
            
            E2EStatementParameters stmtParams = new E2EStatementParameters(factTables, filterTables, metricColumnsWithoutIdColumn, filterMap, group.getClusteringRule().getClusteringAttributeTypes());
            // No sort column and no row limit are passed, since only one statement is wanted.
            String sqlStatement = createSelectForStatementMetrics(clusterDef, idColumn, null, stmtHashId, null, factTableMap);
            
            ps = createTraceablePreparedStatement(c, sqlStatement, stmtParams);
            int psix = 1;
            
            // Parameters must be bound in the order their '?' markers appear in the SQL text. The
            // client-side subselect comes first: timeframe, database, filters, attribute values,
            // then the optional hash id.
            psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
            psix = setDatabaseName(ps, psix, group.getDatabase());
            psix = setFilterValues(ps, psix, stmtParams);
            psix = setAttributeValues(ps, psix, attributes);
            if (stmtHashId != null) {
        	ps.setLong(psix, stmtHashId.longValue());
        	psix++;
            }
            
            // The server-side subselect follows the client-side one in the SQL text, so its
            // timeframe, database and hash id parameters are bound after them.
            if (factTableMap.containsKey("E2E_STATEMENT_SRV_EXECUTIONS")) {
        	psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
        	psix = setDatabaseName(ps, psix, group.getDatabase());
        	if (stmtHashId != null) {
        	    ps.setLong(psix, stmtHashId.longValue());
        	    psix++;
        	}
            }
            
            rs = executeQueryAndTraceStatement("loading single statement metrics: ", ps, UTC);
            // Only the first row is read; the query groups by statement hash, so a hash id selects
            // at most one group.
            if (rs.next()) {
            	resultMap = queryResultSet(metricColumns, rs);
            	Counter idCounter = resultMap.get(idColumn);
            	// A row without a value for the id column cannot be tied to a statement and is
            	// rejected.
            	if (idCounter == null) {
            	    throw new E2EModelUpdateException("HostConnectionCounterAccessDAO: Retrieved statement without hash identifier.");
            	}
            }
            else {
            	resultMap = createNPCounterResultMap(metricColumns);
            }
            return resultMap;
        }
        catch (Exception ex) {
            // Every failure, including the missing hash identifier above, leaves through
            // createException.
            throw createException(ex);
        }
        finally {
    	    JDBCUtilities.closeSQLObjectSafely(rs);
    	    closeTraceableStatementSafely(ps);
    	    closeConnection(c);
        }
    }
    
    /* 
     * Builds the statement metrics query: the client-side metrics, joined with the
     * server-side metrics if those are requested, followed by the sort part and the
     * optional limit to numberOfTopMetrics rows.
     */
    private String createSelectForStatementMetrics(AbstractClusterDefinition clusterDef, E2EAggregatedColumnDefinition idColumn, E2EAggregatedColumnDefinition sortByColumn, Long stmtHashId, Integer numberOfTopMetrics, Map<String, Set<E2EAggregatedColumnDefinition>> factTableMap) throws E2EModelUpdateException {
        StringBuffer stmtBuf = new StringBuffer();
        
        // With server-side metrics requested, the query becomes SELECT * over the client-side
        // subselect joined to the server-side subselect on the statement hash.
        if (factTableMap.containsKey("E2E_STATEMENT_SRV_EXECUTIONS")) {
            stmtBuf.append("SELECT");
            stmtBuf.append(' ');
            stmtBuf.append('*');
            stmtBuf.append(' ');
            stmtBuf.append("FROM");
            stmtBuf.append(' ');
            stmtBuf.append("(");
            stmtBuf.append(' ');
            
            Set<E2EAggregatedColumnDefinition> clientSideMetrics = new HashSet<E2EAggregatedColumnDefinition>();
            if (factTableMap.get("E2E_STATEMENT_EXECUTIONS") != null) {
        	clientSideMetrics.addAll(factTableMap.get("E2E_STATEMENT_EXECUTIONS"));
            }
            if (factTableMap.get("E2E_STATEMENTS") != null) {
        	clientSideMetrics.addAll(factTableMap.get("E2E_STATEMENTS"));
            }
            stmtBuf.append(' ');
            stmtBuf.append("(");
            stmtBuf.append(' ');
            stmtBuf.append(createSubSelectForClientSideStatementMetrics(clusterDef, clientSideMetrics, idColumn, stmtHashId));
            stmtBuf.append(' ');
            stmtBuf.append(")");
            stmtBuf.append(' ');
            stmtBuf.append("AS");
            stmtBuf.append(' ');
            stmtBuf.append("CLIENT_SIDE_STATEMENT_METRICS");
            stmtBuf.append(' ');
            Attribute[] attributes = E2EAbstractClusterDefinitionUtils.getClusterAttributes(clusterDef);
            WorkloadClusterGroup group = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDef);
            // The server-side subselect carries no cluster filters. A LEFT join keeps only
            // statements that passed the client-side filters. Without filters or attributes, a
            // FULL join also keeps statements seen only on the server side.
            if(group.getClusteringRule().isFiltered() || attributes.length>0) {
        	stmtBuf.append("LEFT OUTER JOIN");
            }
            else {
        	stmtBuf.append("FULL OUTER JOIN");
            }
            stmtBuf.append(' ');
            stmtBuf.append("(");
            stmtBuf.append(' ');
            stmtBuf.append(createSubSelectForServerSideStatementMetrics(factTableMap.get("E2E_STATEMENT_SRV_EXECUTIONS"), stmtHashId));
            stmtBuf.append(' ');
            stmtBuf.append(")");
            stmtBuf.append(' ');
            stmtBuf.append("AS");
            stmtBuf.append(' ');
            stmtBuf.append("SERVER_SIDE_STATEMENT_METRICS");
            stmtBuf.append(' ');
            stmtBuf.append("ON");
            stmtBuf.append(' ');
            stmtBuf.append("CLIENT_SIDE_STATEMENT_METRICS");
            stmtBuf.append('.');
            stmtBuf.append(E2EMetaInfoContainerUtilities.getColumnAlias(idColumn.getFieldNameOrFormula()));
            stmtBuf.append(' ');
            stmtBuf.append("=");
            stmtBuf.append(' ');
            stmtBuf.append("SERVER_SIDE_STATEMENT_METRICS");
            stmtBuf.append('.');
            // Join key: the client side's grouping column must equal the server side's
            // E2ESTMT_TXTHASH column.
            stmtBuf.append(E2EMetaInfoContainerUtilities.getColumnAlias("E2ESTMT_TXTHASH"));
            stmtBuf.append(' ');
            stmtBuf.append(")");
            stmtBuf.append(' ');
        }
        else {
            Set<E2EAggregatedColumnDefinition> clientSideMetrics = new HashSet<E2EAggregatedColumnDefinition>();
            if (factTableMap.get("E2E_STATEMENT_EXECUTIONS") != null) {
        	clientSideMetrics.addAll(factTableMap.get("E2E_STATEMENT_EXECUTIONS"));
            }
            if (factTableMap.get("E2E_STATEMENTS") != null) {
        	clientSideMetrics.addAll(factTableMap.get("E2E_STATEMENTS"));
            }
            stmtBuf.append(createSubSelectForClientSideStatementMetrics(clusterDef, clientSideMetrics, idColumn, stmtHashId));

        }
        
        if (stmtBuf.length() > 0) {
            // These parameters only feed the trailing ORDER BY and FETCH FIRST parts, so they
            // carry no filters or attribute types.
            E2EStatementParameters stmtParams = new E2EStatementParameters(factTableMap.keySet().toArray(new String[factTableMap.keySet().size()]), new String[] {}, new E2EAggregatedColumnDefinition[] {sortByColumn}, new HashMap<String,List<E2EFilter>>(), new AttributeType[] {});
            stmtParams.setSortByColumn(sortByColumn);
            stmtParams.setFetchFirst(numberOfTopMetrics);
            stmtBuf.append(createSortPart(stmtParams));
            stmtBuf.append(createFetchFirstPart(stmtParams));
        }
        return stmtBuf.toString();
    }
    
    /**
     * Builds the client-side subselect over the statement executions table. Statement rows are
     * LEFT-joined, so executions without a matching statement row are kept. The database table and
     * the filter and attribute lookup tables are each joined once, and the result is grouped by
     * the id column.
     */
    private String createSubSelectForClientSideStatementMetrics(AbstractClusterDefinition clusterDef, Set<E2EAggregatedColumnDefinition> metricColumns, E2EAggregatedColumnDefinition idColumn, Long stmtHashId) throws E2EModelUpdateException {
        WorkloadClusterGroup group = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDef);
        Attribute[] attributes = E2EAbstractClusterDefinitionUtils.getClusterAttributes(clusterDef);
        AttributeType[] types = E2EAbstractClusterDefinitionUtils.getAttributeTypes(attributes);
        ClusteringRule rule = group.getClusteringRule();
        String[] filterTables = getFilterTables(rule.getFilters());
        Map<String,List<E2EFilter>> filterMap = createFilterMap(rule.getFilters());
        MetaInfoContainer.Entry dbEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC321");
        MetaInfoContainer.Entry dbIdEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC_ID");
        MetaInfoContainer.Entry statementsHashValueEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ESTMT_HASHID");
        MetaInfoContainer.Entry statementsExecutionsHashValueEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ESTMTX_HASHID");
        // These checks run only with assertions enabled; otherwise a missing entry fails with a
        // NullPointerException when the table names are read.
        assert(dbEntry != null);
        assert(dbIdEntry != null);
        assert(statementsHashValueEntry != null);
        assert(statementsExecutionsHashValueEntry != null);
        String[] factTables = new String[] {
                E2EMetaInfoContainerUtilities.getCleanedTableName(statementsExecutionsHashValueEntry)
        };
        // Modifies the caller's set. The id column must be in the select list because the
        // subselect groups by it and the outer join compares it.
        metricColumns.add(idColumn);
        
        E2EStatementParameters stmtParams = new E2EStatementParameters(factTables, filterTables, metricColumns.toArray(new E2EAggregatedColumnDefinition[metricColumns.size()]), filterMap, types);
        stmtParams.setFilterByCluster(true);
        stmtParams.setStandardFactTable(E2EMetaInfoContainerUtilities.getCleanedTableName(statementsExecutionsHashValueEntry));
        stmtParams.setGroupingColumn(idColumn);
        StringBuffer stmtBuf = new StringBuffer();
        stmtBuf.append(createFieldNameSelectPart(stmtParams));
        stmtBuf.append(' ');
        stmtBuf.append("FROM");
        stmtBuf.append(' ');
        stmtBuf.append(createTableNameAndAlias(stmtParams, E2EMetaInfoContainerUtilities.getCleanedTableName(statementsExecutionsHashValueEntry)));
        stmtBuf.append(createJoinStatement(stmtParams, new String[] {E2EMetaInfoContainerUtilities.getCleanedTableName(statementsExecutionsHashValueEntry)}, E2EMetaInfoContainerUtilities.getCleanedTableName(statementsHashValueEntry), new String[] {statementsExecutionsHashValueEntry.getColumnName()}, new String[] {statementsHashValueEntry.getColumnName()}, "LEFT OUTER JOIN"));
        stmtBuf.append(createJoinStatement(stmtParams, new String[] {E2EMetaInfoContainerUtilities.getCleanedTableName(statementsExecutionsHashValueEntry)}, E2EMetaInfoContainerUtilities.getCleanedTableName(dbIdEntry), new String[] {dbIdEntry.getColumnName()}, new String[] {dbIdEntry.getColumnName()}, "JOIN"));
        Set<String> includedFilterTables = new HashSet<String>();
        // The database table is already joined above, so it is marked as included to avoid a
        // second join.
        includedFilterTables.add(dbIdEntry.getTableName());
        for (int i = 0; i < filterTables.length; i++) {
            List<E2EFilter> filterList = filterMap.get(filterTables[i]);
            if (filterList != null) {
                Iterator<E2EFilter> filterIter = filterList.iterator();
                while (filterIter.hasNext()) {
                    E2EFilter filter = filterIter.next();
                    // A table with several filters is joined only once; later filters on the same
                    // table reuse that join.
                    if (!includedFilterTables.contains(filterTables[i])) {
                        MetaInfoContainer.Entry idEntry = micUtilities.getEntry(getMetaInfoContainer(), filter.getType().getFieldNameIDColumn());
                        stmtBuf.append(createJoinStatement(stmtParams, new String[] {E2EMetaInfoContainerUtilities.getCleanedTableName(statementsExecutionsHashValueEntry)}, filterTables[i], new String[] {idEntry.getColumnName()}, new String[] {idEntry.getColumnName()}, "JOIN"));
                    }
                    includedFilterTables.add(filterTables[i]);
                }
            }
        }
        for (int i = 0; i < types.length; i++) {
            String typeTable = micUtilities.getEntry(getMetaInfoContainer(), types[i].getFieldName()).getTableName();
            // Attribute tables already joined for a filter are not joined again.
            if (!includedFilterTables.contains(typeTable)) {
                MetaInfoContainer.Entry idEntry = micUtilities.getEntry(getMetaInfoContainer(), types[i].getFieldNameIDColumn());
                stmtBuf.append(createJoinStatement(stmtParams, new String[] {E2EMetaInfoContainerUtilities.getCleanedTableName(statementsExecutionsHashValueEntry)}, typeTable, new String[] {idEntry.getColumnName()}, new String[] {idEntry.getColumnName()}, "JOIN"));
                includedFilterTables.add(typeTable);
            }
        }
        stmtBuf.append(' ');
        stmtBuf.append("WHERE");
        // The timeframe and database conditions are bracketed together, so the filter conditions
        // appended after them are combined with the whole group.
        stmtBuf.append("(");
        stmtBuf.append(createTimeframeWhereStatement(stmtParams.getStandardFactTable()));
        String databaseFilter = createDatabaseFilter();
		if (databaseFilter != null) {
		    stmtBuf.append(' ');
		    stmtBuf.append("AND");
		    stmtBuf.append(' ');
		    stmtBuf.append(databaseFilter);
		}
        stmtBuf.append(")");
        stmtBuf.append(' ');
        // A non-null specialFilterFieldNames alone is enough to add the filter string, even with
        // no clustering-rule filters.
        if (filterMap.size() > 0 || specialFilterFieldNames != null || stmtParams.hasAdditionalFilters()) {
            stmtBuf.append("AND");
            stmtBuf.append(createFilterString(stmtParams));
        }
        if (types.length > 0) {
            stmtBuf.append("AND");
            stmtBuf.append(createFilterByClusterString(stmtParams));            
        }
        // This marker is bound after the attribute values, matching where it sits in the WHERE
        // clause.
        if(stmtHashId != null) {
        	stmtBuf.append(' ');
        	stmtBuf.append("AND");
        	stmtBuf.append(' ');
        	stmtBuf.append(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), idColumn.getFieldNameOrFormula()));
        	stmtBuf.append(' ');
        	stmtBuf.append("=");
        	stmtBuf.append(' ');
        	stmtBuf.append("?");
        }
        stmtBuf.append(' ');
        // Grouping by the hash id yields one row per statement.
        stmtBuf.append("GROUP BY");
        stmtBuf.append(' ');
        stmtBuf.append(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), idColumn.getFieldNameOrFormula()));
        return stmtBuf.toString();
    }

}
