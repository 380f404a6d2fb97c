package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;

import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.legacy.peclient.util.MetricCalculationUtils;
import com.ibm.db2pm.end2end.connectors.hostconnection.CounterAccessDAO;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.AbstractClusterDefinition;
import com.ibm.db2pm.end2end.util.E2EMetaInfoContainerUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.model.Subsystem;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * This class represents the access DAO for counter queries on the host
 * connection warehouse tables.
 */
public class HostConnectionCounterAccessDAO extends AbstractE2EHostConnectionDAO implements CounterAccessDAO {

  private static final String COPYRIGHT;

  public static final String SQL_COL_TIMESTAMP = "COLLECTION_TIMESTAMP";
  public static final String SQL_COL_AGGLEVEL = "AGGREGATION_LEVEL";
  public static final char AGG_LEVEL_DELIMITER = '_';
  private static final String SQL_SELECT = "SELECT";
  private static final String SQL_FROM = "FROM";
  public static final String SQL_WHERE = "WHERE";
  private static final String SQL_SUM = "SUM";
  public static final String SQL_AND = "AND";
  private static final String SQL_IN = "IN";
  private static final String SQL_JOIN = "JOIN";
  private static final String SQL_LEFT_OUTER_JOIN = "LEFT OUTER JOIN";
  private static final String SQL_FULL_OUTER_JOIN = "FULL OUTER JOIN";
  private static final String SQL_ON = "ON";
  private static final String SQL_MAX = "MAX";
  private static final String SQL_MIN = "MIN";
  public static final String SQL_LEQ = "<=";
  public static final String SQL_GEQ = ">=";
  private static final String SQL_GREATER = ">";
  private static final String SQL_EQUALS = "=";
  public static final String SQL_VARIABLE = "?";
  private static final String SQL_COALESCE = "COALESCE";
  private static String SQL_START_TIME;
  private static String SQL_END_TIME;
  private String[] SQL_DEFAULT_COLUMNS = null;
  private static final String SQL_OPENING_BRACE = "(";
  private static final String SQL_TIMESTAMP = "TIMESTAMP";
  private static final String SQL_CAST = "CAST";
  private static final String SQL_CLOSING_BRACE = ")";
  private static final String SQL_AS = "AS";
  private static final String SQL_WITH = "WITH";
  private static final String SQL_TOKEN_DELIMITER = ", ";
  public static final char SQL_OBJECT_DELIMITER = '.';
  private static final String SQL_GROUP_BY = "GROUP BY";
  public static final String SQL_ORDER_BY = "ORDER BY";
  public static final String SQL_ASC = "ASC";
  private static final String SQL_ESCAPE = "ESCAPE '\\'";
  public static final String SQL_TABLE_PARTITIONS_SUFFIX = "_M";
  private static final String SQL_TABLE_TRANSACTION_EXECUTIONS = "E2E_TRANSACTION_EXECUTIONS";
  private static final String SQL_TABLE_TRANSACTION_EXECUTIONS_PARTITIONS = "E2E_TRANSACTION_EXECUTIONS_M";
  private static final String SQL_TABLE_STATEMENT_EXECUTIONS = "E2E_STATEMENT_EXECUTIONS";
  private static final String SQL_TABLE_STATEMENTS = "E2E_STATEMENTS";
  private static final String SQL_TABLE_STATEMENT_SRV_EXECUTIONS = "E2E_STATEMENT_SRV_EXECUTIONS";
  private static final String SQL_TABLE_HISTOGRAMBIN = "E2E_HISTOGRAMBIN";
  private static final String SQL_TABLE_CLIENT_RUNTIMES = "E2E_CLIENT_RUNTIMES";
  private static final String SQL_TABLE_CLIENT_INFORMATION = "E2E_CLIENT_INFORMATION";
  private static final String SQL_TABLE_E2E_USERS = "E2E_USERS";
  private static final String SQL_TABLE_E2E_ACCOUNTINGS = "E2E_ACCOUNTINGS";
  private static final String SQL_TABLE_E2E_CLIENT_CONTEXT = "E2E_CLIENT_CONTEXT";
  private static final String SQL_TABLE_E2E_APPLICATIONS = "E2E_APPLICATIONS";
  private static final String SQL_TABLE_E2E_APPL_TYPES = "E2E_APPL_TYPES";
  private static final Set<String> AGGREGATED_FACT_TABLES;
  private static final Set<String> PARTITIONED_FACT_TABLES;
  private static final Set<String> STANDARD_FACT_TABLES;
  /** maps filter table names to the name of their id column */
  private static final Map<String, String> filterTableNameToIdFieldNameMap;
  private static final String SQL_FETCH_FIRST = "FETCH FIRST";
  private static final String SQL_ROWS_ONLY = "ROWS ONLY";
  private static final String FN_DBASE_NAME = "E2ECC321";
  private static final String FN_DBASE_NAME_ID = "E2ECC_ID";
  private static final String FN_STMTSRVX_CORR_ID_HASH = "E2ESSRVX_MCORRID";
  private static final String FN_STMTSRVX_DATABASE_NAME = "E2ESSRVX_321";
  private static final String FN_STMTX_HASH_ID = "E2ESTMTX_HASHID";
  private static final String FN_STMT_TXT_HASH = "E2ESTMT_TXTHASH";
  private static final E2EAggregatedColumnDefinition FN_STMT_TXT_HASH_COLUMN;
  private static final String FN_STMT_CORR_ID_HASH = "E2ESTMT_MCORRID";
  private static final String FN_STMT_HASH_VALUE = "E2ESTMT_HASHID";
  private static final String FN_DYNSQL_HASH_ID = "DSQLSTHC";
  private static final String FN_DYNSQL_DBASE = "DSQL321";
  private static final String FN_DYNSQL_MEMBERID = "DSQL152";
  private static final String SQL_COL_INTERVAL_TO = "INTERVAL_TO";
  /**
   * The pattern is filled in with MessageFormat, and {0} is the column name. A row matches when
   * the column equals the parameter, or when the parameter is null and the column is null too. The
   * same value has to be bound to both ? markers. The cast gives the second marker a type so that
   * IS NULL can be evaluated on it.
   */
  private static final String SQL_ATT_FILTER = "(({0} = ?) OR ((CAST (? AS VARCHAR(4096)) IS NULL) AND ({0} IS NULL)))";
  private static final String FN_TRX_CCID = "E2ETRXX_CCID";
  public static final long TIME_DELTA = 500L;
  /**
   * This is a MessageFormat pattern, so each doubled single quote becomes one literal quote in the
   * SQL. {1} and {3} should get the same timestamp. The query then returns the HISTORYTOC
   * timestamp nearest to it, but only when that timestamp is closer than {2}.
   */
  private static final String SQL_INTERVAL_TO = "SELECT HT_TIMESTAMP FROM {0}.HISTORYTOC WHERE ( ABS( HT_TIMESTAMP - ''{1}'' ) ) < {2} AND HT_DATA = ''DYNAMICSTATEMENTCACHE'' ORDER BY ( ABS( HT_TIMESTAMP - ''{3}'' ) ) ASC FETCH FIRST 1 ROWS ONLY";
  private static final String[] FN_DYNSQL;
  private static final PerformancePrinter PERF_PRINTER;

  /** field MIC utilities */
  private E2EMetaInfoContainerUtilities micUtilities = new E2EMetaInfoContainerUtilities();
  
  /** Specifies the aggregation level. */
  private AggregationLevel aggregationLevel = null;
  /**
   * data time frame to fetch data for
   */
  private Timeframe dataTimeframe;
  /**
   * delay in retrieving statement/server data from the warehouse.
   */
  private short delayForStatementServerMetrics;

  /** field names, operators and values of the special where statement */
  private String[] specialFilterFieldNames;
  private String[] specialFilterOperators;
  private Object[] specialFilterValues;

  static {
    COPYRIGHT = new String("Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor Inc. 1985, 2009.\n");
    SQL_START_TIME = null;
    SQL_END_TIME = null;
    // TreeSet keeps the table names in sorted order. The standard fact tables are the aggregated
    // ones without the client runtime and statement server execution tables.
    AGGREGATED_FACT_TABLES = new TreeSet<String>();
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_CLIENT_RUNTIMES);
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_HISTOGRAMBIN);
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_STATEMENT_EXECUTIONS);
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_STATEMENT_SRV_EXECUTIONS);
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_TRANSACTION_EXECUTIONS);
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_TRANSACTION_EXECUTIONS_PARTITIONS);
    PARTITIONED_FACT_TABLES = new TreeSet<String>();
    PARTITIONED_FACT_TABLES.add(SQL_TABLE_TRANSACTION_EXECUTIONS);
    STANDARD_FACT_TABLES = new TreeSet<String>();
    STANDARD_FACT_TABLES.add(SQL_TABLE_HISTOGRAMBIN);
    STANDARD_FACT_TABLES.add(SQL_TABLE_STATEMENT_EXECUTIONS);
    STANDARD_FACT_TABLES.add(SQL_TABLE_TRANSACTION_EXECUTIONS);
    STANDARD_FACT_TABLES.add(SQL_TABLE_TRANSACTION_EXECUTIONS_PARTITIONS);
    // Each filter table is mapped to the ID column of its AttributeType. A table that is not in
    // this map has no ID column entry.
    filterTableNameToIdFieldNameMap = new HashMap<String, String>();
    filterTableNameToIdFieldNameMap.put(SQL_TABLE_E2E_USERS, AttributeType.USER_ID.getFieldNameIDColumn());
    filterTableNameToIdFieldNameMap.put(SQL_TABLE_E2E_ACCOUNTINGS, AttributeType.ACCOUNTING_STRING.getFieldNameIDColumn());
    filterTableNameToIdFieldNameMap.put(SQL_TABLE_E2E_APPLICATIONS, AttributeType.APP_APPLICATION_NAME.getFieldNameIDColumn());
    filterTableNameToIdFieldNameMap.put(SQL_TABLE_E2E_CLIENT_CONTEXT, AttributeType.CC_HOSTNAME.getFieldNameIDColumn());
    filterTableNameToIdFieldNameMap.put(SQL_TABLE_E2E_APPL_TYPES, AttributeType.APPLICATION_TYPE.getFieldNameIDColumn());
    FN_STMT_TXT_HASH_COLUMN = new E2EAggregatedColumnDefinition(FN_STMT_TXT_HASH);
    FN_DYNSQL = new String[] { "DSQL431", "DSQL434", "DSQL882", "DSQL779", "DSQL781", "DSQL879", "DSQL432", "DSQL435",
        "DSQL883", "DSQL780", "DSQL782", "DSQL880", "DSQL554", "DSQL522", "DSQL374", "DSQL523", "DSQL532",
        "DSQL429", "DSQL428", "DSQL585", "DSQL586" };
    PERF_PRINTER = new PerformancePrinter(2, HostConnectionCounterAccessDAO.class);
  }

  /**
   * @param subsystem
   *          the subsystem to access
   */
  public HostConnectionCounterAccessDAO(Subsystem subsystem) {
    super(subsystem);
    init();
  }
  

  /**
   * This method sets the aggregation level. So the correct aggregation table
   * can be queried.
   * 
   * @param level
   *          The aggregation level to use.
   */
  public void setAggregationLevel( AggregationLevel level ) {
    // Null is rejected so that table selection always has a level to work from.
    if (level == null) {
      throw new IllegalArgumentException("aggregation level must not be null");
    }

    aggregationLevel = level;
  }

  /**
   * This method sets the delay in statement/server warehouse data.
   * 
   * @param delay
   *          delay in warehouse retrieval of statement/server data
   */
  public void setDelayForStatementServerMetrics(short delay) {
    // The value is stored as given; zero and negative values are not checked.
    delayForStatementServerMetrics = delay;
  }


  /** initialization */
  private void init() {
    // SQL_DEFAULT_COLUMNS is an instance field that starts as null, so this block runs for every
    // new instance. It also rewrites the two static templates each time.
    if (SQL_START_TIME == null || SQL_END_TIME == null || SQL_DEFAULT_COLUMNS == null) {
      // {0} is left in as a MessageFormat placeholder for the fact table name. For
      // E2E_STATEMENT_EXECUTIONS it gives MIN(E2E_STATEMENT_EXECUTIONS.COLLECTION_TIMESTAMP) AS
      // <start alias>.
      SQL_START_TIME = new StringBuilder ("MIN({0}").append(SQL_OBJECT_DELIMITER).append(SQL_COL_TIMESTAMP).append(") AS ")
        .append(E2EMetaInfoContainerUtilities.getColumnAlias (COLUMN_START_TIME.getFieldNameOrFormula())).toString();
      SQL_END_TIME = new StringBuilder ("MAX({0}").append(SQL_OBJECT_DELIMITER).append(SQL_COL_TIMESTAMP).append(") AS ")
      .append(E2EMetaInfoContainerUtilities.getColumnAlias (COLUMN_END_TIME.getFieldNameOrFormula())).toString();
      SQL_DEFAULT_COLUMNS = new String[] { SQL_START_TIME, SQL_END_TIME };
    }
  }


  
  /**
   * This method returns the default columns to include.
   * 
   * @param stmtParams
   *          the parameters of the statement to build
   * @return The default columns.
   */
  private String[] getDefaultColumns(E2EStatementParameters stmtParams) {
    // With point reduction, the MIN/MAX columns are replaced by interval boundaries. These are
    // computed from the collection timestamp, the interval size and the timeframe start. They keep
    // the start and end aliases, so the result columns are read the same way. In this branch
    // dataTimeframe must not be null.
    if (stmtParams.isTimeSeriesPointReductionNecessary()) {
      String sCollectionTimestamp = new StringBuilder(String.valueOf(stmtParams.getStandardFactTable())).append(SQL_OBJECT_DELIMITER).append(SQL_COL_TIMESTAMP).toString();
      String sLeftBoundary = new StringBuilder(String.valueOf(MetricCalculationUtils.getLeftBoundaryColumnForTimeSeriesPointReduction(sCollectionTimestamp,
                                                                                                                       stmtParams.getTimeSeriesPointReductionIntervalSize(),
                                                                                                                       dataTimeframe.getStartTime(),
                                                                                                                       UTC)))
      .append(' ').append(SQL_AS).append(' ').append(
                             E2EMetaInfoContainerUtilities.getColumnAlias ( COLUMN_START_TIME.getFieldNameOrFormula())).toString();
      String sRightBoundary = new StringBuilder(String.valueOf(MetricCalculationUtils.getRightBoundaryColumnForTimeSeriesPointReduction(sCollectionTimestamp,
                                                                                                                         stmtParams.getTimeSeriesPointReductionIntervalSize(),
                                                                                                                         dataTimeframe.getStartTime(),
                                                                                                                         UTC)))
      .append(' ').append(SQL_AS).append(' ').append(
                             E2EMetaInfoContainerUtilities.getColumnAlias ( COLUMN_END_TIME.getFieldNameOrFormula())).toString();
      return new String[] { sLeftBoundary, sRightBoundary };
    } else {
      // The formatted strings go into a new array, so the shared templates keep their {0}
      // placeholder for later calls.
      String[] defaultColumns = new String[SQL_DEFAULT_COLUMNS.length];
      for (int i = 0; i < SQL_DEFAULT_COLUMNS.length; i++) {
        defaultColumns[i] = MessageFormat.format(SQL_DEFAULT_COLUMNS[i], stmtParams.getStandardFactTable());
      }
  
      return defaultColumns;
    }
  }



  /** This method clears the current special where statement. */
  private void clearSpecialWhereStatement() {
    specialFilterFieldNames = null;
    specialFilterOperators = null;
    specialFilterValues = null;
  }
  
  /**
   * This method sets the where statement condition. A condition consists of:
   * <fieldNames<i>i</i>> <sqlOperator<i>i</i>> <sqlValue<i>i</i>> and ...
   * 
   * @param fieldNames
   *          One or more column names or other functions.
   * @param sqlOperators
   *          One or more SQL operators, except IN.
   * @param values
   *          One or more String or Number objects.
   */
  private void setSpecialWhereStatements(String[] fieldNames, String[] sqlOperators, Object[] values) {
    if (fieldNames == null || sqlOperators == null || values == null) {
      throw new IllegalArgumentException("No null values allowed.");
    }

    // The three arrays are parallel. Index i of each one together forms one condition, and all
    // conditions are joined with AND.
    if (fieldNames.length != sqlOperators.length || fieldNames.length != values.length || fieldNames.length < 1) {
      throw new IllegalArgumentException("All specified arrays have to be of the same length >= 1.");
    }

    // check the values
    for (Object i : values) {
      // A null element fails both instanceof checks, so null values are rejected here too.
      if (!(i instanceof String || i instanceof Number))
        throw new IllegalArgumentException("Only Strings and Numbers are allowed as values.");
    }

    // check the operators
    for (String op : sqlOperators) {
      // A null operator element throws NullPointerException on this call.
      if (op.equalsIgnoreCase(SQL_IN)) {
        throw new IllegalArgumentException("IN operator is not allowed.");
      }
    }

    // The caller's arrays are stored without copying, so changes the caller makes to them later
    // show up in the filter.
    specialFilterFieldNames = fieldNames;
    specialFilterOperators = sqlOperators;
    specialFilterValues = values;
  }
  
  
  public Map<E2EAggregatedColumnDefinition, Counter> loadHistogramBasedThresholdMetrics(AbstractClusterDefinition clusterDef,
      E2EAggregatedColumnDefinition[] valueColumns, E2EAggregatedColumnDefinition binColumn, Integer warningThreshold,
      int problemThreshold, E2EFilterNode additionalFilters) throws E2EModelUpdateException {
    // The name has to match the setEndPoint call. If an exception is thrown before the end point,
    // no end is recorded.
    PERF_PRINTER.setStartPoint("loadHistogramBasedThresholdMetrics"); //$NON-NLS-1$

    // initializations
    Map<E2EAggregatedColumnDefinition, Counter> resultMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
    Map<Counter, ?> map;
    for ( E2EAggregatedColumnDefinition c : valueColumns ) {
      // A null interval size means no time series point reduction, so at most one counter per
      // column is expected.
      map = loadHistogramImpl(clusterDef, null, c, binColumn, warningThreshold, new Integer(problemThreshold), false, false, additionalFilters);
      // The assert checks only the upper bound. If the map is empty, next() below throws
      // NoSuchElementException.
      assert map.size() <= 1;
      Iterator<Counter> iter = map.keySet().iterator();
      Counter k = iter.next();
      // When the same column definition appears twice in valueColumns, the later result replaces
      // the earlier one.
      resultMap.put(c, (Counter)map.get(k));
    }

    PERF_PRINTER.setEndPoint("loadHistogramBasedThresholdMetrics"); //$NON-NLS-1$
    return resultMap;
  }

  
  public Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> loadHistogramBasedThresholdTimeSeries(AbstractClusterDefinition clusterDef, Integer pointReductionTimeSeriesIntervalSize,
      E2EAggregatedColumnDefinition[] valueColumns, E2EAggregatedColumnDefinition binColumn, Integer warningThreshold, int problemThreshold, E2EFilterNode additionalFilters)
      throws E2EModelUpdateException {
    PERF_PRINTER.setStartPoint("loadHistogramBasedThresholdTimeSeries"); //$NON-NLS-1$

    // initializations
    Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> resultMap = new HashMap<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>>();
    Map<Counter, ?> map;
    Map<TODCounter, Counter> series;
    for ( E2EAggregatedColumnDefinition c : valueColumns ) {
      // Unlike the metrics variant, this asks for a time series, so the map may hold one entry per
      // time point.
      map = loadHistogramImpl(clusterDef, pointReductionTimeSeriesIntervalSize, c, binColumn, warningThreshold, new Integer(problemThreshold), false, true, additionalFilters);
      series = new HashMap<TODCounter, Counter>();
      for ( Iterator<Counter> iter = map.keySet().iterator(); iter.hasNext(); ) {
        Counter k = iter.next();
        // With assertions disabled, a key that is not a TODCounter makes the cast below throw
        // ClassCastException.
        assert k instanceof TODCounter;
        Counter v = (Counter) map.get(k);
        series.put((TODCounter) k, v);
      }

      resultMap.put(c, series);
    }

    PERF_PRINTER.setEndPoint("loadHistogramBasedThresholdTimeSeries"); //$NON-NLS-1$
    return resultMap;
  }

  
  /**
   * This method sets the specialWhereStatement needed for loading counters for
   * histogram-based metrics depending on the specified histogram bins.
   * 
   * @param warningThresholdId
   *          the id of the warning threshold bin.
   * @param problemThresholdId
   *          the id of the problem threshold bin.
   * @param binIdColumn
   *          the histogram bin column definition fitting to the warning and
   *          problem threshold ids.
   */
  private void setSpecialWhereStatementForHistograms(Integer warningThresholdId, Integer problemThresholdId,
      E2EAggregatedColumnDefinition binIdColumn) {
    // Both ids set: bin > warning AND bin <= problem. For warning 3 and problem 5, that selects
    // bins 4 and 5. Only the problem id set: bin > problem. Only the warning id set, or neither:
    // no special filter at all.
    if (warningThresholdId == null || problemThresholdId == null) {
      if (problemThresholdId != null) {
        setSpecialWhereStatements(new String[] { binIdColumn.getFieldNameOrFormula() },
            new String[] { SQL_GREATER }, new Object[] { problemThresholdId });
      } else {
        // Clear special where statements.
        clearSpecialWhereStatement();
      }
    } else {
      setSpecialWhereStatements(new String[] { binIdColumn.getFieldNameOrFormula(),
          binIdColumn.getFieldNameOrFormula() }, new String[] { SQL_GREATER, SQL_LEQ },
          new Object[] { warningThresholdId, problemThresholdId });
    }
  }

}
