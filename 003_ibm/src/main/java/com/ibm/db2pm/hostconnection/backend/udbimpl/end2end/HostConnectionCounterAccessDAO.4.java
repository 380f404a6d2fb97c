package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EResponseTimeHistogramBin;
import com.ibm.datatools.perf.repository.api.end2end.E2EThreshold;
import com.ibm.datatools.perf.repository.api.end2end.E2EThresholdSeverity;
import com.ibm.datatools.perf.repository.api.legacy.peclient.util.MetricCalculationUtils;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.common.sql.TraceablePreparedStatement;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterAccessDAO;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.model.Chunk;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.util.E2EAbstractClusterDefinitionUtils;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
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

/**
 * Loads top-N rankings of clients and SQL statements for one cluster. Each result map is keyed by
 * the row's 1-based position in the ranking query's result set, so keys keep counting across
 * chunks that share one result set.
 */
public class HostConnectionCounterAccessDAO extends AbstractE2EHostConnectionDAO implements CounterAccessDAO {
 private static final E2EAggregatedColumnDefinition FN_STMT_TXT_HASH_COLUMN;
 private static final PerformancePrinter PERF_PRINTER;
 private Timeframe dataTimeframe;

  /**
   * Returns an empty map and marks the chunk as having no results when the cluster has no
   * threshold. If the chunk already holds a result set, it reads on from that set instead of
   * querying again.
   */
  @Override public Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> loadTopClientsByThresholdExceptions(AbstractClusterDefinition clusterDef, int numberOfTopMetrics,
    IE2EMetricDefinition sortMetric, IE2EMetricDefinition[] metrics, Chunk chunk) throws E2EModelUpdateException {
    TraceablePreparedStatement ps = null;
    Connection c = null;
    ResultSet rs = null;
    try {
      PERF_PRINTER.setStartPoint("loadTopClientsByThresholdExceptions"); //$NON-NLS-1$
      Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> resultMap = new HashMap<Integer, Map<E2EAggregatedColumnDefinition, Counter>>();
      E2EThreshold threshold = clusterDef.getThreshold();
      if (threshold == null) {
        chunk.setNoResults();
        return resultMap;
      }
      Integer warningThresholdId = null;
      Integer problemThresholdId = null;
      /*
       * Determine problem and warning thresholds bin IDs. Please note that if any of the threshold values is not specified, we use a bin ID signalling that nothing fits therein.
       */
      Integer warnTh = threshold.getThresholdValue(E2EThresholdSeverity.WARNING);
      Integer probTh = threshold.getThresholdValue(E2EThresholdSeverity.PROBLEM);
      // if there is not problem threshold, we use a huge value
      if (probTh == null) {
        // With no problem threshold, Integer.MAX_VALUE milliseconds is mapped to a bin. If no bin
        // fits, problemThresholdId stays Integer.MAX_VALUE, which no bin matches.
        probTh = new Integer(Integer.MAX_VALUE);
      }
      // if there is no warning threshold, we use the problem threshold, but this will not be used of warning occurences are not requested
      if (warnTh == null) {
        // The warning value only matters when sorting by warning percentage. Otherwise
        // warningThresholdId stays null when it is passed to the histogram where clause.
        warnTh = new Integer(probTh.intValue());
      }
      E2EResponseTimeHistogramBin warnBin = E2EResponseTimeHistogramBin.getValueForMilliseconds(warnTh.intValue());
      E2EResponseTimeHistogramBin probBin = E2EResponseTimeHistogramBin.getValueForMilliseconds(probTh.intValue());
      /*
       * In any case, we need the ID of the problem bin
       */
      problemThresholdId = Integer.MAX_VALUE;
      if (probBin != null) {
        problemThresholdId = probBin.getId();
      }
      /*
       * The percentage of warnings is a special metric, because we also need the ID of the warning bin
       */
      E2EMetricType sortE2EMetricType = E2EMetricType.getTypeForDefinition(sortMetric);
      if (sortE2EMetricType == E2EMetricType.TopClientsNumberOfWarningsPercentage) {
        warningThresholdId = Integer.MAX_VALUE;
        if (warnBin != null) {
          warningThresholdId = warnBin.getId();
        }
      }
      // Only the first column of each metric type is queried and read.
      E2EAggregatedColumnDefinition sortByColumn = sortE2EMetricType.getColumns()[0];
      E2EAggregatedColumnDefinition contextIdColumn = E2EMetricType.TopClientsContextId.getColumns()[0];
      // The set removes duplicate columns, for example when the sort metric is also in metrics.
      // Array order is arbitrary, which is fine because rows are read by column, not by position.
      Set<E2EAggregatedColumnDefinition> metricColumnSet = new HashSet<E2EAggregatedColumnDefinition>();
      for (int i = 0; i < metrics.length; i++) {
        E2EMetricType metricType = E2EMetricType.getTypeForDefinition(metrics[i]);
        metricColumnSet.add(metricType.getColumns()[0]);
      }
      metricColumnSet.add(sortByColumn);
      metricColumnSet.add(contextIdColumn);
      E2EAggregatedColumnDefinition[] metricColumns = metricColumnSet.toArray(new E2EAggregatedColumnDefinition[metricColumnSet.size()]);
      rs = chunk.getResultSet();
      // result set is available -> do not query again
      if (rs != null) {
        if (isStatementTracingEnabled()) {
          TraceRouter.println(4194304, 4, "reusing result set: " + rs + " for loading top client metrics for " //$NON-NLS-1$ //$NON-NLS-2$
            + clusterDef.getName() + " and " + chunk); //$NON-NLS-1$
        }
      }
      else {
        /*
         * If we are to load top client metrics
         * 1) the 'where' clause for histogram tables is set to find values above a certain threshold
         * 2) we can create the select statement for the histogram performance fact table (reusing much of the code of the standard perf fact table)
         */
        setSpecialWhereStatementForHistograms(warningThresholdId, problemThresholdId, sortE2EMetricType.getBinColumn());
        WorkloadClusterGroup group = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDef);
        c = getConnection();
        ClusteringRule rule = group.getClusteringRule();
        Attribute[] attributes = E2EAbstractClusterDefinitionUtils.getClusterAttributes(clusterDef);
        AttributeType[] types = E2EAbstractClusterDefinitionUtils.getAttributeTypes(attributes);
        E2EAggregatedColumnDefinition[] tableColumns = metricColumns;
        String[] filterTables = getFilterTables(rule.getFilters());
        Map<String, List<E2EFilter>> filterMap = createFilterMap(rule.getFilters());
        Map<String, Set<E2EAggregatedColumnDefinition>> factTableMap = createFactTableNameMap(metricColumns);
        String[] factTables = factTableMap.keySet().toArray(new String[factTableMap.size()]);
        E2EStatementParameters stmtParams = new E2EStatementParameters(factTables, filterTables, tableColumns, filterMap, types);
        stmtParams.setFetchFirst(numberOfTopMetrics);
        stmtParams.setSortByColumn(sortByColumn);
        stmtParams.setGroupingColumn(new E2EAggregatedColumnDefinition(AttributeType.CC_ID.getFieldName()));
        stmtParams.setFilterByCluster(true);
        stmtParams.setStandardFactTable("E2E_HISTOGRAMBIN"); //$NON-NLS-1$
        String sqlStatement = createGroupBasedStatement(stmtParams);
        // A scrollable result set is required because rows are identified by getRow() and the loop
        // may jump with last().
        ps = createTraceablePreparedStatement(c, sqlStatement, stmtParams, ResultSet.TYPE_SCROLL_INSENSITIVE);
        // Parameters must be bound in the order their placeholders appear in the generated SQL:
        // timeframe, database, filter values, then attribute values. Each setter returns the next
        // free index.
        int psix = 1;
        psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
        psix = setDatabaseName(ps, psix, group.getDatabase());
        psix = setFilterValues(ps, psix, stmtParams);
        psix = setAttributeValues(ps, psix, attributes);
        String tracePrefix = null;
        if (isStatementTracingEnabled()) {
          tracePrefix = "loading top client metrics for " + clusterDef + " and " + chunk; //$NON-NLS-1$ //$NON-NLS-2$
        }
        // When tracing is off, tracePrefix is null and String.valueOf passes the text "null".
        rs = executeQueryAndTraceStatement(String.valueOf(tracePrefix), ps, UTC);
        // The chunk now holds the result set, statement and connection, so later chunks can read
        // on without querying again.
        chunk.setResult(rs, ps.getPreparedStatement(), c);
      }
      while (rs.next()) {
        Map<E2EAggregatedColumnDefinition, Counter> map = queryResultSet(metricColumns, rs);
        Counter idCounter = map.get(contextIdColumn);
        if (idCounter == null) {
          throw new E2EModelUpdateException("HostConnectionCounterAccessDAO: Retrieved client context without cc identifier."); //$NON-NLS-1$
        }
        // getRow() is the absolute 1-based row, so a second chunk over the same result set goes on
        // from where the first chunk stopped.
        int sequenceId = rs.getRow();

        /*
         * Store the CC sequence ID in the resulting map so we can easily sort the metrics below
         */
        map.put(COLUMN_TOP_INDEX, CounterUtilities.createCounter(COLUMN_TOP_INDEX.getFieldNameOrFormula(), sequenceId));
        resultMap.put(Integer.valueOf(sequenceId), map);
        // Moving to the last row makes the next rs.next() return false. This ends the loop once
        // the chunk's maximum id has been read.
        if (chunk != null && sequenceId == chunk.getMaximumId().intValue()) {
          rs.last();
        }
      }
      return resultMap;
    }
    catch (Exception ex) {
      throw createException(ex);
    }
    finally {
      // The histogram where clause is set only for this query. It is cleared on every exit so
      // later statements built by this DAO do not pick it up.
      clearSpecialWhereStatement();
      // Resources are closed here only when the chunk loads everything at once. Otherwise the
      // chunk keeps them open for the following chunks.
      if (chunk.loadsAllDataAtOnce()) {
        JDBCUtilities.closeSQLObjectSafely(rs);
        closeTraceableStatementSafely(ps);
        closeConnection(c);
      }
      PERF_PRINTER.setEndPoint("loadTopClientsByThresholdExceptions"); //$NON-NLS-1$
    }
  }

  /**
   * Statement text columns are left out of the ranking query and loaded afterwards by hash id. The
   * ranking's id is also stored under the hash id column, so callers find it there either way.
   */
  @Override public Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> loadTopStatementMetrics(AbstractClusterDefinition clusterDef, E2EAggregatedColumnDefinition[] metricColumns,
    E2EAggregatedColumnDefinition sortByColumn, int numberOfTopMetrics, Chunk chunk) throws E2EModelUpdateException {
    try {
      PERF_PRINTER.setStartPoint("loadTopStatementMetrics"); //$NON-NLS-1$
      E2EAggregatedColumnDefinition idColumn = getSQLStatementGroupingColumn();

      Set<E2EAggregatedColumnDefinition> columnSet = new HashSet<E2EAggregatedColumnDefinition>();
      Set<E2EAggregatedColumnDefinition> textColumnSet = new HashSet<E2EAggregatedColumnDefinition>();

      /*
       * The statement text columns need special treatment here: the text is not loaded with the ranking query,
       * but separately by the hash ID of each statement.
       */
      for (E2EAggregatedColumnDefinition columnDef : metricColumns) {
        assert (E2EMetricType.TopSQLStatementsText.getColumns().length == 1);
        if (!columnDef.equals(E2EMetricType.TopSQLStatementsText.getColumns()[0])) {
          if (!columnDef.equals(E2EMetricType.TopSQLStatementsTextLong.getColumns()[0])) {
            columnSet.add(columnDef);
          }
          else {
            // long statement text
            textColumnSet.add(columnDef);
          }
        }
        else {
          // short statement text
          textColumnSet.add(columnDef);
        }
      }
      assert (sortByColumn != null);
      assert (idColumn != null);

      /*
       * The sort column and the grouping column have to be in the column list
       */
      columnSet.add(sortByColumn);
      columnSet.add(idColumn);
      assert (E2EMetricType.TopSQLStatementHashId.getColumns().length == 1);

      // When the grouping column is not the hash id, the hash id column is not queried. The
      // grouping column's counter is copied under the hash id key after loading.
      boolean legacyPeServerMetrics = idColumn.equals(E2EMetricType.TopSQLStatementHashId.getColumns()[0]);
      if (!legacyPeServerMetrics) {
        columnSet.remove(E2EMetricType.TopSQLStatementHashId.getColumns()[0]);
      }

      Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> resultMap = new HashMap<Integer, Map<E2EAggregatedColumnDefinition, Counter>>();

      metricColumns = columnSet.toArray(new E2EAggregatedColumnDefinition[columnSet.size()]);
      resultMap = loadTopStatementMetrics(clusterDef, metricColumns, sortByColumn, idColumn, Integer.valueOf(numberOfTopMetrics), chunk);
      if (!legacyPeServerMetrics) {
        Iterator<Integer> topIdIter = resultMap.keySet().iterator();
        while (topIdIter.hasNext()) {
          Map<E2EAggregatedColumnDefinition, Counter> counterMap = resultMap.get(topIdIter.next());
          Counter opmHashId = counterMap.get(idColumn);
          // The same Counter object is put under both the grouping column and the hash id column.
          counterMap.put(E2EMetricType.TopSQLStatementHashId.getColumns()[0], opmHashId);
        }
      }
      if (!textColumnSet.isEmpty()) {
        /*
         * Prepare the IDs of the statements to load the text for.
         */
        Set<Long> hashCodes = new HashSet<Long>();
        Iterator<Integer> topIdIter = resultMap.keySet().iterator();
        while (topIdIter.hasNext()) {
          Map<E2EAggregatedColumnDefinition, Counter> counterMap = resultMap.get(topIdIter.next());
          Counter opmHashId = counterMap.get(idColumn);
          // The cast assumes the id counter is a NumberCounter. A ClassCastException is reported
          // as E2EModelUpdateException by the catch below.
          NumberCounter opmHashIdCounter = (NumberCounter) opmHashId;
          // Collecting ids in a set means the text for each statement is requested once.
          hashCodes.add(Long.valueOf(opmHashIdCounter.getValueAsNumber().longValue()));
        }
        /*
         * Request the text for all the queries for which we have ranking values, in chunks.
         */
        Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> statementTexts = loadStatementTextInChunks(hashCodes, textColumnSet);
        /*
         * This should be the same length as the ranking result. If not, something else is wrong.
         */
        assert (statementTexts.size() == resultMap.size());
        /*
         * No we add the statement text to the respective counter maps of the rankings.
         */
        topIdIter = resultMap.keySet().iterator();
        while (topIdIter.hasNext()) {
          Map<E2EAggregatedColumnDefinition, Counter> counterMap = resultMap.get(topIdIter.next());
          Counter opmHashId = counterMap.get(idColumn);
          NumberCounter opmHashIdCounter = (NumberCounter) opmHashId;
          // Texts are matched back to rankings by the numeric id, using the same long conversion
          // as when the ids were collected.
          Map<E2EAggregatedColumnDefinition, Counter> statementTextMap = statementTexts.get(opmHashIdCounter.getValueAsNumber().longValue());
          counterMap.putAll(statementTextMap);
        }
      }
      return resultMap;
    }
    catch (Exception ex) {
      throw new E2EModelUpdateException("could not load top statement metrics.", ex); //$NON-NLS-1$
    }
    finally {
      PERF_PRINTER.setEndPoint("loadTopStatementMetrics"); //$NON-NLS-1$
    }
  }

  private Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> loadTopStatementMetrics(AbstractClusterDefinition clusterDef, E2EAggregatedColumnDefinition[] metricColumns,
    E2EAggregatedColumnDefinition sortByColumn, E2EAggregatedColumnDefinition idColumn, Integer numberOfTopMetrics, Chunk chunk) throws E2EModelUpdateException {
    TraceablePreparedStatement ps = null;
    Connection c = null;
    ResultSet rs = null;
    // The grouping column must be among the queried columns, because every row is identified by
    // it.
    assert (Arrays.asList(metricColumns).contains(idColumn));

    Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> resultMap = new HashMap<Integer, Map<E2EAggregatedColumnDefinition, Counter>>();
    Map<String, Set<E2EAggregatedColumnDefinition>> factTableMap = createFactTableNameMap(metricColumns);
    String[] factTables = factTableMap.keySet().toArray(new String[factTableMap.keySet().size()]);
    WorkloadClusterGroup group = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDef);
    ClusteringRule rule = group.getClusteringRule();
    Attribute[] attributes = E2EAbstractClusterDefinitionUtils.getClusterAttributes(clusterDef);
    AttributeType[] types = E2EAbstractClusterDefinitionUtils.getAttributeTypes(attributes);
    String[] filterTables = getFilterTables(rule.getFilters());
    Map<String, List<E2EFilter>> filterMap = createFilterMap(rule.getFilters());
    E2EStatementParameters stmtParams = new E2EStatementParameters(factTables, filterTables, metricColumns, filterMap, types);
    stmtParams.setGroupingColumn(idColumn);
    stmtParams.setSortByColumn(sortByColumn);
    stmtParams.setFetchFirst(numberOfTopMetrics);
    stmtParams.setStandardFactTable("E2E_STATEMENT_EXECUTIONS"); //$NON-NLS-1$
    stmtParams.setFilterByCluster(true);

    try {
      rs = chunk.getResultSet();
      if (rs != null) {
        if (isStatementTracingEnabled()) {
          TraceRouter.println(4194304, 4, "reusing result set: " + rs + " for loading top statement metrics for " + clusterDef.getName() //$NON-NLS-1$ //$NON-NLS-2$
            + " and " + chunk); //$NON-NLS-1$
        }
      }
      else {
        // The SQL comes from createSelectForStatementMetrics. stmtParams is still needed to
        // prepare the statement and to bind the filter values.
        String sqlStatement = createSelectForStatementMetrics(clusterDef, idColumn, sortByColumn, null, numberOfTopMetrics, factTableMap);
        c = getConnection();
        ps = createTraceablePreparedStatement(c, sqlStatement, stmtParams, ResultSet.TYPE_SCROLL_INSENSITIVE);
        int psix = 1;
        psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
        psix = setDatabaseName(ps, psix, group.getDatabase());
        psix = setFilterValues(ps, psix, stmtParams);
        psix = setAttributeValues(ps, psix, attributes);
        // A query that uses the server executions table takes a second timeframe and database
        // pair. It follows the attribute values and must be bound in this same order.
        if (factTableMap.containsKey("E2E_STATEMENT_SRV_EXECUTIONS")) {
          psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
          psix = setDatabaseName(ps, psix, group.getDatabase());
        }
        String tracePrefix = null;
        if (isStatementTracingEnabled()) {
          tracePrefix = "loading top statement metrics for " + clusterDef.getName() + " and " + chunk; //$NON-NLS-1$ //$NON-NLS-2$
        }
        rs = executeQueryAndTraceStatement(String.valueOf(tracePrefix), ps, UTC);
        chunk.setResult(rs, ps.getPreparedStatement(), c);
      }

      E2EAggregatedColumnDefinition[] queryMetricColumns = metricColumns;
      // The statement text hash is read only when the server executions table is used. It is added
      // to the columns read from each row, not to metricColumns.
      if (factTableMap.containsKey("E2E_STATEMENT_SRV_EXECUTIONS")) {
        List<E2EAggregatedColumnDefinition> queryMetricColumnList = new ArrayList<E2EAggregatedColumnDefinition>(Arrays.asList(metricColumns));
        queryMetricColumnList.add(FN_STMT_TXT_HASH_COLUMN);
        queryMetricColumns = queryMetricColumnList.toArray(new E2EAggregatedColumnDefinition[queryMetricColumnList.size()]);
      }

      while (rs.next()) {
        Map<E2EAggregatedColumnDefinition, Counter> map = queryResultSet(queryMetricColumns, rs);
        Counter idCounter = map.get(idColumn);
        // If the grouping column is missing or invalid in a row from the server executions table,
        // the statement text hash identifies the statement instead.
        if ((idCounter == null || !idCounter.isValid()) && factTableMap.containsKey("E2E_STATEMENT_SRV_EXECUTIONS")) {
          idCounter = map.get(FN_STMT_TXT_HASH_COLUMN);
        }
        if (idCounter == null) {
          throw new E2EModelUpdateException("HostConnectionCounterAccessDAO: Retrieved statement without hash identifier."); //$NON-NLS-1$
        }
        // The grouping column then always holds the identifier actually used, whether it came from
        // the grouping column or the fallback.
        map.put(idColumn, idCounter);
        int sequenceId = rs.getRow();
        resultMap.put(Integer.valueOf(sequenceId), map);
        /*
         * Store the SQL statement sequence ID in the resulting map so we can easily sort the metrics below
         */
        map.put(COLUMN_TOP_INDEX, CounterUtilities.createCounter(COLUMN_TOP_INDEX.getFieldNameOrFormula(), sequenceId));
        if (chunk != null && sequenceId == chunk.getMaximumId().intValue()) {
          rs.last();
        }
      }
      return resultMap;
    }
    catch (Exception ex) {
      throw createException(ex);
    }
    finally {
      // As above, the chunk keeps the open result set unless it loads all data at once.
      if (chunk.loadsAllDataAtOnce()) {
        JDBCUtilities.closeSQLObjectSafely(rs);
        closeTraceableStatementSafely(ps);
        closeConnection(c);
      }
    }
  }

}
