/*
 * Loads aggregated end-to-end counters from the warehouse fact and dimension tables for workload
 * clusters, cluster groups, histograms, time series, top-N rankings, statement texts and dynamic
 * SQL snapshots. Each load method builds an E2EStatementParameters from the clustering rule of the
 * cluster's group and turns it into SQL, mostly through createGroupBasedStatement. It then binds
 * placeholders in a fixed order (timeframe, database name, filter values, cluster attribute
 * values) and converts each row into a Counter map through queryResultSet and createCounter.
 * setAggregationLevel and setDataTimeframe have to be called first: aggregated table names get the
 * level postfix, and most queries are bounded by the data timeframe. The special filter arrays are
 * instance state that a load method sets just before building its SQL and clears in its finally
 * block.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;

import com.ibm.datatools.perf.repository.api.access.filter.FilterOperator;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EAggregatedColumnDefinition;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.E2EMetricType;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.IE2EMetricDefinition;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.end2end.Attribute;
import com.ibm.datatools.perf.repository.api.end2end.AttributeType;
import com.ibm.datatools.perf.repository.api.end2end.ClusteringRule;
import com.ibm.datatools.perf.repository.api.end2end.E2EBaseFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilter;
import com.ibm.datatools.perf.repository.api.end2end.E2EFilterOperator;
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
import com.ibm.db2pm.end2end.model.E2EMetricModel;
import com.ibm.db2pm.end2end.model.WorkloadCluster;
import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.util.E2EAbstractClusterDefinitionUtils;
import com.ibm.db2pm.end2end.util.E2EMetaInfoContainerUtilities;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.AbstractHostConnectionDAO;
import com.ibm.db2pm.hostconnection.backend.udbimpl.MetaInfoContainer;
import com.ibm.db2pm.hostconnection.backend.udbimpl.UDBToolBox;
import com.ibm.db2pm.hostconnection.backend.udbimpl.partitionsets.PartitionSetUtilities;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.DecimalCounter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.NumberCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.evaluator.Evaluator;
import com.ibm.db2pm.services.evaluator.EvaluatorException;
import com.ibm.db2pm.services.evaluator.IVariableFactory;
import com.ibm.db2pm.services.evaluator.StandardFunctionsLibrary;
import com.ibm.db2pm.services.evaluator.TimeData;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.partitionsets.Partition;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * This class represents the access DAO for counter queries on the host
 * connection warehouse tables.
 */
public class HostConnectionCounterAccessDAO extends AbstractE2EHostConnectionDAO implements CounterAccessDAO {

  private static final String COPYRIGHT;

  /**
   * Name of the collection timestamp column. The query builders below write the same name as a
   * literal in timeframe predicates, default columns and time grouping.
   */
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
  /**
   * Template built by init as "MIN({0}.COLLECTION_TIMESTAMP) AS <start alias>". {0} is a
   * MessageFormat slot that getDefaultColumns fills with the standard fact table. SQL_END_TIME is
   * the MAX counterpart with the end alias.
   */
  private static String SQL_START_TIME;
  private static String SQL_END_TIME;
  /**
   * Per-instance array that holds the two shared templates. It starts as null in every instance,
   * so init rebuilds it, and the static templates with it, on each construction.
   */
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
  //
  // Static
  //
  /**
   * The fact tables whose names get the postfix of the aggregation level.
   */
  private static final Set<String>            AGGREGATED_FACT_TABLES;
  /**
   * The fact tables that provide member partitioned (<code>_M</code>) tables.
   */
  private static final Set<String>            PARTITIONED_FACT_TABLES;
  /**
   * The fact tables that are joined with every dimension table.
   */
  private static final Set<String>            STANDARD_FACT_TABLES;
  /**
   * Maps for dim tables their respective key field name in fact tables.
   */
  private static final Map<String, String>    filterTableNameToIdFieldNameMap;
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
   * Null-safe attribute predicate. createNullSafeAttributeFilterString writes this same literal,
   * and setAttributeValues fills both of its placeholders with one attribute value or with two
   * NULLs.
   */
  private static final String SQL_ATT_FILTER = "(({0} = ?) OR ((CAST (? AS VARCHAR(4096)) IS NULL) AND ({0} IS NULL)))";
  private static final String FN_TRX_CCID = "E2ETRXX_CCID";
  public static final long TIME_DELTA = 500L;
  /**
   * Same text as the one loadBestMatchingDynSQLTimestamp formats inline. The doubled single quotes
   * are MessageFormat escapes, so ''{1}'' becomes a quoted SQL string literal around the formatted
   * timestamp.
   */
  private static final String SQL_INTERVAL_TO = "SELECT HT_TIMESTAMP FROM {0}.HISTORYTOC WHERE ( ABS( HT_TIMESTAMP - ''{1}'' ) ) < {2} AND HT_DATA = ''DYNAMICSTATEMENTCACHE'' ORDER BY ( ABS( HT_TIMESTAMP - ''{3}'' ) ) ASC FETCH FIRST 1 ROWS ONLY";
  /**
   * Symbolic field names that createDynSqlStatement selects from the dynamic SQL table and that
   * loadDynSqlSourceCounters reads back as counters. The formulas passed to loadDynSqlMetrics are
   * evaluated against these values.
   */
  private static final String[] FN_DYNSQL;
  private static final PerformancePrinter PERF_PRINTER;

  //
  // Members
  //
  /**
   * Helper to access the meta information container.
   */
  private E2EMetaInfoContainerUtilities       micUtilities = new E2EMetaInfoContainerUtilities();
  
  /**
   * The level of aggregation to be used.
   */
  private AggregationLevel                    aggregationLevel = null;
  /**
   * The time stretch bounding the requests processed during the life time of one instance of this class.
   */
  private Timeframe                           dataTimeframe;
  /**
   * delay in retrieving statement/server data from the warehouse.
   */
  private short delayForStatementServerMetrics;

  /**
   * The field names or formulas of the special filters.
   * They are kept separated from other filters since they are converted separately.
   */
  private String[]                            specialFilterFieldNames;
  /**
   * The operators corresponding to the special filter columns.
   */
  private String[]                            specialFilterOperators;
  /**
   * The values corresponding to the special filter columns.
   */
  private Object[]                            specialFilterValues;

  static {
    COPYRIGHT = new String("Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor Inc. 1985, 2009.\n");
    SQL_START_TIME = null;
    SQL_END_TIME = null;
    // The aggregation level postfix is appended only to tables in this set. Both the plain and the
    // _M transaction executions names are listed, so the postfix is added whether a caller passes
    // the plain name or the already suffixed one.
    AGGREGATED_FACT_TABLES = new TreeSet<String>();
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_CLIENT_RUNTIMES);
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_HISTOGRAMBIN);
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_STATEMENT_EXECUTIONS);
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_STATEMENT_SRV_EXECUTIONS);
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_TRANSACTION_EXECUTIONS);
    AGGREGATED_FACT_TABLES.add(SQL_TABLE_TRANSACTION_EXECUTIONS_PARTITIONS);
    // Only the transaction executions table receives the _M suffix in createTableNameAndAlias, and
    // only when the statement parameters ask for partition data.
    PARTITIONED_FACT_TABLES = new TreeSet<String>();
    PARTITIONED_FACT_TABLES.add(SQL_TABLE_TRANSACTION_EXECUTIONS);
    // For these fact tables, createFilterString and createFilterByClusterString write joins to
    // every dimension table. Other fact tables are joined to dimensions only through the client
    // context id. createGroupBasedStatement also picks the first of these it finds as the standard
    // fact table.
    STANDARD_FACT_TABLES = new TreeSet<String>();
    STANDARD_FACT_TABLES.add(SQL_TABLE_HISTOGRAMBIN);
    STANDARD_FACT_TABLES.add(SQL_TABLE_STATEMENT_EXECUTIONS);
    STANDARD_FACT_TABLES.add(SQL_TABLE_TRANSACTION_EXECUTIONS);
    STANDARD_FACT_TABLES.add(SQL_TABLE_TRANSACTION_EXECUTIONS_PARTITIONS);
    // Maps each dimension table to the id field that fact tables use to reference it.
    // createFilterString only emits a join and predicates for filter tables found here, so filters
    // on any other table contribute no SQL.
    filterTableNameToIdFieldNameMap = new HashMap<String, String>();
    filterTableNameToIdFieldNameMap.put(SQL_TABLE_E2E_USERS, AttributeType.USER_ID.getFieldNameIDColumn());
    filterTableNameToIdFieldNameMap.put(SQL_TABLE_E2E_ACCOUNTINGS, AttributeType.ACCOUNTING_STRING.getFieldNameIDColumn());
    filterTableNameToIdFieldNameMap.put(SQL_TABLE_E2E_APPLICATIONS, AttributeType.APP_APPLICATION_NAME.getFieldNameIDColumn());
    filterTableNameToIdFieldNameMap.put(SQL_TABLE_E2E_CLIENT_CONTEXT, AttributeType.CC_HOSTNAME.getFieldNameIDColumn());
    filterTableNameToIdFieldNameMap.put(SQL_TABLE_E2E_APPL_TYPES, AttributeType.APPLICATION_TYPE.getFieldNameIDColumn());
    // Extra column read in top statement queries that include server-side metrics. A row that
    // comes only from the server-side sub-select still carries a hash in this column, and the id
    // counter is taken from it.
    FN_STMT_TXT_HASH_COLUMN = new E2EAggregatedColumnDefinition(FN_STMT_TXT_HASH);
    FN_DYNSQL = new String[] { "DSQL431", "DSQL434", "DSQL882", "DSQL779", "DSQL781", "DSQL879", "DSQL432", "DSQL435",
        "DSQL883", "DSQL780", "DSQL782", "DSQL880", "DSQL554", "DSQL522", "DSQL374", "DSQL523", "DSQL532",
        "DSQL429", "DSQL428", "DSQL585", "DSQL586" };
    // Timing helper. Every public load method records a start point and an end point under its own
    // name.
    PERF_PRINTER = new PerformancePrinter(2, HostConnectionCounterAccessDAO.class);
  }

  /**
   * @param subsystem
   *          the subsystem to access
   */
  public HostConnectionCounterAccessDAO(Subsystem subsystem) {
    super(subsystem);
    // Builds the MIN/MAX collection timestamp templates that createFieldNameSelectPart appends
    // whenever default columns are requested.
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
    // Rejecting null here matters because createTableNameAndAlias asserts a level and appends its
    // table postfix to every aggregated fact table name.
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
    // Read only by createSubSelectForServerSideStatementMetrics at AGG_LEVEL_1. There it extends
    // the upper collection timestamp bound by this many minutes, for example "<= CAST(? AS
    // TIMESTAMP) + 5 MINUTES" for a delay of 5.
    delayForStatementServerMetrics = delay;
  }


  /** initialization */
  private void init() {
    // Builds the templates only when one of them is missing. The two strings are static and
    // shared, while the array is per instance, which is why a new instance always passes this
    // check.
    if (SQL_START_TIME == null || SQL_END_TIME == null || SQL_DEFAULT_COLUMNS == null) {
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
    // With time series point reduction, the start and end columns become expressions that
    // MetricCalculationUtils derives from the standard fact table's collection timestamp, the
    // reduction interval size and the timeframe start, in UTC. They keep the start and end
    // aliases, so queryResultSet reads them exactly like the MIN/MAX defaults.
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
      // Without reduction, each template gets its {0} slot filled with the standard fact table,
      // for example "MIN(E2E_HISTOGRAMBIN.COLLECTION_TIMESTAMP) AS <start alias>".
      String[] defaultColumns = new String[SQL_DEFAULT_COLUMNS.length];
      for (int i = 0; i < SQL_DEFAULT_COLUMNS.length; i++) {
        defaultColumns[i] = MessageFormat.format(SQL_DEFAULT_COLUMNS[i], stmtParams.getStandardFactTable());
      }
  
      return defaultColumns;
    }
  }



  /** This method clears the current special where statement. */
  private void clearSpecialWhereStatement() {
    // Nulling the field names is what turns the special filter off. createGroupBasedStatement and
    // createFilterString test only specialFilterFieldNames, and setFilterValues tests only
    // specialFilterValues.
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
    // All three arrays must be present and equally long. createFilterString pairs field name j
    // with operator j and one placeholder, and setFilterValues binds value j to that placeholder.
    if (fieldNames == null || sqlOperators == null || values == null) {
      throw new IllegalArgumentException("No null values allowed.");
    }

    if (fieldNames.length != sqlOperators.length || fieldNames.length != values.length || fieldNames.length < 1) {
      throw new IllegalArgumentException("All specified arrays have to be of the same length >= 1.");
    }

    // check the values
    for (Object i : values) {
      // Values are bound with setObject using the SQL type of the field's meta entry, so only
      // String and Number values pass this check.
      if (!(i instanceof String || i instanceof Number))
        throw new IllegalArgumentException("Only Strings and Numbers are allowed as values.");
    }

    // check the operators
    for (String op : sqlOperators) {
      // IN is refused because the builder writes exactly one placeholder per field, and an IN list
      // would need several.
      if (op.equalsIgnoreCase(SQL_IN)) {
        throw new IllegalArgumentException("IN operator is not allowed.");
      }
    }

    // The caller's arrays are stored as given, not copied, and stay active until
    // clearSpecialWhereStatement runs.
    specialFilterFieldNames = fieldNames;
    specialFilterOperators = sqlOperators;
    specialFilterValues = values;
  }
  
  
  /**
   * Loads one counter per value column over the histogram bins selected by the thresholds: above
   * the warning bin and up to the problem bin, or only above the problem bin when no warning bin
   * is given. loadHistogramImpl is called with neither histogram nor time series grouping, so each
   * query aggregates the whole timeframe.
   */
  public Map<E2EAggregatedColumnDefinition, Counter> loadHistogramBasedThresholdMetrics(AbstractClusterDefinition clusterDef,
      E2EAggregatedColumnDefinition[] valueColumns, E2EAggregatedColumnDefinition binColumn, Integer warningThreshold,
      int problemThreshold, E2EFilterNode additionalFilters) throws E2EModelUpdateException {
    PERF_PRINTER.setStartPoint("loadHistogramBasedThresholdMetrics"); //$NON-NLS-1$

    // initializations
    Map<E2EAggregatedColumnDefinition, Counter> resultMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
    Map<Counter, ?> map;
    for ( E2EAggregatedColumnDefinition c : valueColumns ) {
      map = loadHistogramImpl(clusterDef, null, c, binColumn, warningThreshold, new Integer(problemThreshold), false, false, additionalFilters);
      // Without grouping, the SQL aggregates to at most one row, so the map holds at most one
      // entry, keyed by the start-time counter. The loop takes the value of that entry.
      assert map.size() <= 1;
      Iterator<Counter> iter = map.keySet().iterator();
      Counter k = iter.next();
      resultMap.put(c, (Counter)map.get(k));
    }

    PERF_PRINTER.setEndPoint("loadHistogramBasedThresholdMetrics"); //$NON-NLS-1$
    return resultMap;
  }

  
  /**
   * Same bin filter as loadHistogramBasedThresholdMetrics, but with timeseries set.
   * loadHistogramImpl then groups by collection timestamp, or by the reduction bucket when an
   * interval size is given, and keys each row by its start-time counter.
   */
  public Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> loadHistogramBasedThresholdTimeSeries(AbstractClusterDefinition clusterDef, Integer pointReductionTimeSeriesIntervalSize,
      E2EAggregatedColumnDefinition[] valueColumns, E2EAggregatedColumnDefinition binColumn, Integer warningThreshold, int problemThreshold, E2EFilterNode additionalFilters)
      throws E2EModelUpdateException {
    PERF_PRINTER.setStartPoint("loadHistogramBasedThresholdTimeSeries"); //$NON-NLS-1$

    // initializations
    Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> resultMap = new HashMap<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>>();
    Map<Counter, ?> map;
    Map<TODCounter, Counter> series;
    for ( E2EAggregatedColumnDefinition c : valueColumns ) {
      map = loadHistogramImpl(clusterDef, pointReductionTimeSeriesIntervalSize, c, binColumn, warningThreshold, new Integer(problemThreshold), false, true, additionalFilters);
      series = new HashMap<TODCounter, Counter>();
      for ( Iterator<Counter> iter = map.keySet().iterator(); iter.hasNext(); ) {
        Counter k = iter.next();
        // In time series mode loadHistogramImpl keys every row by COLUMN_START_TIME, which
        // queryResultSet always builds as a TODCounter, so the cast holds.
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
    // Examples: warning bin 4 and problem bin 7 give "bin > ? AND bin <= ?" bound to 4 and 7. Only
    // a problem bin of 7 gives "bin > ?" bound to 7. No problem bin clears the filter, even when a
    // warning bin is given.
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

  /**
	 * generic implementation to load histogram and time series date.
	 * 
	 * @param clusterDef
	 * @param pointReductionThresholdTimeSeriesIntervalSize
	 * @param valueColumn
	 * @param binIdColumn
	 * @param warningThresholdId
	 * @param problemThresholdId
	 * @param histogram
	 * @param timeseries
	 * @param additionalFilters
	 * @return
	 * @throws E2EModelUpdateException
	 */
	private Map<Counter, Counter> loadHistogramImpl( 
	                                     AbstractClusterDefinition clusterDef, 
	                                     Integer pointReductionThresholdTimeSeriesIntervalSize, 
	                                     E2EAggregatedColumnDefinition valueColumn,
                                       E2EAggregatedColumnDefinition binIdColumn,
                                       Integer warningThresholdId, 
                                       Integer problemThresholdId, 
                                       boolean histogram, 
                                       boolean timeseries,
                                       E2EFilterNode additionalFilters) throws E2EModelUpdateException {
		// Declared before the try so that the finally block can close whatever was opened,
		// whichever step failed.
		TraceablePreparedStatement ps = null;
		Connection c = null;
		ResultSet rs = null;

		Map<Counter, Counter> resultMap = new HashMap<Counter, Counter>();

		try {		
			// setup specialWherestatement to set correct counter for binid
			setSpecialWhereStatementForHistograms( warningThresholdId, problemThresholdId, binIdColumn );

			// The best matching meta entry of the value column decides the single fact table
			// queried below, via getCleanedTableName.
			MetaInfoContainer.Entry valueEntry = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), valueColumn );
			
			Attribute[] att = null;
			boolean filterByCluster = false;
			E2EAggregatedColumnDefinition[] columns;
			
			// prepare collection for the histogram
			if ( histogram ) {
			  columns = new E2EAggregatedColumnDefinition[] { valueColumn, binIdColumn };
			} else {
			  columns = new E2EAggregatedColumnDefinition[] { valueColumn };  
			}
			
			WorkloadClusterGroup g;
			AttributeType[] groupingAttributes;
			// set the filters
			if ( clusterDef instanceof WorkloadClusterGroup ) {
				g = (WorkloadClusterGroup) clusterDef;
				groupingAttributes = new AttributeType[0];
			} else if ( clusterDef instanceof WorkloadCluster ) {
				g = ((WorkloadCluster) clusterDef).getParentGroup();
				att = ((WorkloadCluster) clusterDef).getAttributes();
				groupingAttributes = E2EAbstractClusterDefinitionUtils.getAttributeTypes( att );
				filterByCluster = true;
			} else {
				throw new E2EModelUpdateException( "Unknown type of AbstractClusterDefinition: " + clusterDef );
			}

			c = getConnection();

			ClusteringRule rule = g.getClusteringRule();
			Map<String, List<E2EFilter>> filterMap = createFilterMap( rule.getFilters() );
			String[] filterTables = getFilterTables( rule.getFilters() );
			
			int psix = 1;
			String factTable = E2EMetaInfoContainerUtilities.getCleanedTableName(valueEntry);
			
			E2EAggregatedColumnDefinition groupingColumn = null; 
	    boolean aggregateByTimestamp = false;
	    // Histogram mode groups by the bin column, and time series mode groups by collection
	    // timestamp. With neither, the query aggregates to a single row.
	    if ( histogram ) {
	      groupingColumn = binIdColumn;
	    } else if (timeseries){
	      aggregateByTimestamp = true;
	    }
	    
			E2EStatementParameters stmtParams = new E2EStatementParameters( new String[] { factTable }, filterTables, 
                                               columns, filterMap, groupingAttributes );
			stmtParams.setFilterByCluster(filterByCluster);
			stmtParams.setAggregateByTimestamp( aggregateByTimestamp );
			stmtParams.setGroupingColumn( groupingColumn );
			stmtParams.setTimeSeriesPointReductionIntervalSize( pointReductionThresholdTimeSeriesIntervalSize );
			stmtParams.setAdditionalFilters( additionalFilters );
	    // The placeholders appear in the SQL in this order: timeframe, database, rule filters,
	    // special and additional filters, then cluster attributes. The bind calls below follow the
	    // same order.
	    String sql = createGroupBasedStatement( stmtParams );
			ps = createTraceablePreparedStatement( c, sql, stmtParams );
			
			psix = MetricCalculationUtils.setTimeframe( ps, psix, this.dataTimeframe );
			psix = this.setDatabaseName( ps, psix, g.getDatabase() );
			psix = this.setFilterValues( ps, psix, stmtParams);
			
			if ( filterByCluster ) {
				psix = setAttributeValues(ps, psix, att );
			}

			rs = this.executeQueryAndTraceStatement( "loading histogram metrics: ", ps, UTC );
			E2EAggregatedColumnDefinition keyColumn;
			// Each row is keyed by the bin counter in histogram mode and by the start-time counter
			// otherwise. Rows whose key counters are equal overwrite one another in the HashMap.
			if ( columns.length > 1 ) {
			  keyColumn = columns[ 1 ];
			} else {
			  keyColumn = COLUMN_START_TIME;
			}			
			while ( rs.next () ) {
	      Map<E2EAggregatedColumnDefinition, Counter> cMap = queryResultSet( columns, rs);
	      Counter keyC = cMap.get( keyColumn );
	      Counter valC = cMap.get( columns[ 0 ] );
	      resultMap.put( keyC, valC );
			}

			// Set to null after closing, so the finally block is handed null instead of the
			// already closed objects.
			rs.close();
			rs = null;
			ps.close();
			ps = null;
			
			return resultMap;
		} catch (Exception ex) {
			// Any failure, including SQL and meta info lookup errors, leaves through
			// createException as the model exception that the signature declares.
			throw this.createException(ex);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			this.closeTraceableStatementSafely( ps );
			this.closeConnection(c);
			// The special filter is instance state, so it is cleared here on every exit path and
			// does not leak into the next statement built by this instance.
			this.clearSpecialWhereStatement();
		}
	}

  @Override
	public Map<Counter, Counter> loadHistogram( AbstractClusterDefinition clusterDef, E2EAggregatedColumnDefinition valueColumn,
                                              E2EAggregatedColumnDefinition binIdColumn) 
      throws E2EModelUpdateException {
	  PERF_PRINTER.setStartPoint( "loadHistogram" );
	  // Passing null for both thresholds clears the special filter, so every bin in the timeframe
	  // is loaded, grouped by bin id.
	  Map<Counter, Counter> m = this.loadHistogramImpl( clusterDef, null, valueColumn, binIdColumn, null, null, true, false, null );
	  // now check which min/max values exists for the bin
	  Iterator<Counter> bins = m.keySet().iterator();
	  int minBinId = Integer.MAX_VALUE; 
	  int maxBinId = Integer.MIN_VALUE;
	  Map<Integer, Counter> valueMap = new HashMap<Integer, Counter>();
	  while ( bins.hasNext() ) {
	    Counter binId = bins.next();
	    // Only valid IntCounter bin ids are used. Other keys, such as a NULL bin, are dropped from
	    // the result.
	    if ( binId.isValid() && binId instanceof IntCounter ) {
	      // binId is int as well
        int id = ((IntCounter)binId).getValue();
        minBinId = Math.min( id, minBinId );
        maxBinId = Math.max( id, maxBinId );
        valueMap.put( Integer.valueOf(id), m.get( binId ) );
      }
	  }
	  Map<Counter, Counter> result = new HashMap<Counter, Counter>();
	  
	  // loop over identified min/max values to fill gaps (if found) in the histogram
	  if ( minBinId != Integer.MAX_VALUE && maxBinId != Integer.MIN_VALUE ) {
  	  for ( int binid = minBinId; binid <= maxBinId; binid++ ) {
  	    // Keys are rebuilt as BinCounters from fresh IntCounters named after the bin column, so
  	    // every key in the result has the same type.
  	    Counter binCounter = createBinCounter( (IntCounter)CounterUtilities.createCounter( binIdColumn.getFieldNameOrFormula(), binid) );
  	    Counter valueCounter = valueMap.get( Integer.valueOf( binid ) );
  	    if ( valueCounter == null ) {
  	      valueCounter = CounterUtilities.createCounter( valueColumn.getFieldNameOrFormula(), 0 );
  	    }
  	    result.put( binCounter, valueCounter );
  	  }
	  }
	  PERF_PRINTER.setEndPoint( "loadHistogram" );
	  return result;
	}

  /**
   * Convert binCounter coming from the database into a BinCounter to be able to handle it correctly within the application
   */
  private Counter createBinCounter(IntCounter source) {
    // Copies name, id, attribute, value and host type unchanged. Only the counter class differs.
    return new BinCounter(source.getName(), source.getID(), source.getAttribute(), source.getValue(), source.getHostType() );
  }

  @Override
	public Map<AggregationLevel, TODCounter[]> loadHistoryTOC(Timeframe timeFrame) throws E2EModelUpdateException {
		Connection c = null;
		try { 
			PERF_PRINTER.setStartPoint( "loadHistoryTOC" );
			// Connection failures are wrapped in the model exception. The finally block still
			// runs, closes the connection and records the end point.
			try {
				c = this.getConnection();
			} catch (SQLException e) {
				throw createException(e);
			} catch (HostConnectionException e) {
				throw createException(e);
			}
			
			// The subsystem's time zone and schema name are handed to HistoryTOCUtilities together
			// with the open connection, which it uses for the actual read.
			TimeZone tz = HistoryTOCUtilities.getTimeZone(this.getSubsystem());
			
			String schemaName = AbstractHostConnectionDAO.getSchemaName( this.getSubsystem() );
			return HistoryTOCUtilities.loadHistoryTOC(this.getSubsystem(), c, timeFrame, tz, schemaName);
		} finally {
			this.closeConnection(c);
			PERF_PRINTER.setEndPoint( "loadHistoryTOC" );
		}

	}

  @Override
	public Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> loadTimeBasedCounterSeries(
			AbstractClusterDefinition clusterDef, 
			E2EAggregatedColumnDefinition[] columns, Integer pointReductionTimeSeriesIntervalSize) throws E2EModelUpdateException {
		TraceablePreparedStatement ps = null;
		Connection c = null;
		ResultSet rs = null;
		
		try {
		  PERF_PRINTER.setStartPoint( "loadTimeBasedCounterSeries" );
			// Groups the requested columns by the fact table of their fields. One query is run per
			// table, and the rows are merged by timestamp afterwards.
			Map<String, Set<E2EAggregatedColumnDefinition>> factMap = createFactTableNameMap( columns );
			
			Attribute[] att = null;
			// Collects, for each start timestamp, the counters of all fact tables.
			// convertTimeBasedMap pivots it into the per-column series at the end.
			Map<TODCounter, Map<E2EAggregatedColumnDefinition, Counter>> tempMap = new HashMap<TODCounter, Map<E2EAggregatedColumnDefinition, Counter>>();
			
			boolean filterByCluster = false;
			
			WorkloadClusterGroup g;
			AttributeType[] groupingAttributes;
			// set the filters
			if ( clusterDef instanceof WorkloadClusterGroup ) {
				g = (WorkloadClusterGroup) clusterDef;
				groupingAttributes = new AttributeType[0];
			} else if ( clusterDef instanceof WorkloadCluster ) {
				g = ((WorkloadCluster) clusterDef).getParentGroup();
				att = ((WorkloadCluster) clusterDef).getAttributes();
				groupingAttributes = E2EAbstractClusterDefinitionUtils.getAttributeTypes( att );
				filterByCluster = true;
			} else {
				throw new E2EModelUpdateException( "Unknown type of AbstractClusterDefinition: " + clusterDef );
			}

			c = this.getConnection();

			ClusteringRule rule = g.getClusteringRule();
			Map<String, List<E2EFilter>> filterMap = createFilterMap( rule.getFilters() );
			String[] filterTables = getFilterTables( rule.getFilters() );
			
			
			Iterator<String> factIter = factMap.keySet().iterator();
			while (factIter.hasNext()) {
				int psix = 1;
				
				String factTable = factIter.next();
				Set<E2EAggregatedColumnDefinition> columnSet = factMap.get(factTable);
				E2EAggregatedColumnDefinition[] tableColumns = columnSet.toArray( new E2EAggregatedColumnDefinition[columnSet.size()] );
				
				E2EStatementParameters stmtParams = new E2EStatementParameters( new String[] { factTable }, filterTables, 
				                                                                tableColumns, filterMap, groupingAttributes );
				stmtParams.setFilterByCluster(filterByCluster);
				// Groups each query by collection timestamp, or by the reduction bucket when an
				// interval size is set, so every row is one point of the series.
				stmtParams.setAggregateByTimestamp( true );
				
				// client runtime and information table has to be handled in different way
				if ( factTable.equals( "E2E_CLIENT_RUNTIMES" ) || factTable.equals( "E2E_CLIENT_INFORMATION" )  ) {
				  boolean isValidCluster = false;
				  if ( clusterDef instanceof WorkloadCluster ) {
				    Attribute[] attributes = ((WorkloadCluster) clusterDef).getAttributes();
				    isValidCluster = attributes.length == 1 && attributes[0].getType().equals( AttributeType.CC_ID );
				  }
				  if ( !isValidCluster ) {
				    throw new IllegalArgumentException( "invalid cluster definition for loading client time series. must be of type workload cluster and must only contain a single clustering attribute for the client context id: " + clusterDef );
				  } else if ( g.getClusteringRule().getFilters() != null && g.getClusteringRule().getFilters().length > 0 ) {
				    throw new IllegalArgumentException( "parent workload cluster group for loading client time series may not contain any filters: " + g );
				  }
				  // here we know we have a single cluster based on the client context id, so we can simply use the 
				  // standard metric of the client runtime table
				  stmtParams.setStandardFactTable( "E2E_CLIENT_RUNTIMES" );
				}
				
				stmtParams.setTimeSeriesPointReductionIntervalSize( pointReductionTimeSeriesIntervalSize );
        String sql = createGroupBasedStatement( stmtParams );
				ps = createTraceablePreparedStatement( c, sql, stmtParams );
				
				// Binding order matches createGroupBasedStatement: timeframe, database name if
				// several databases are monitored, filter values, then the cluster attribute
				// values.
				psix = MetricCalculationUtils.setTimeframe( ps, psix, this.dataTimeframe );
				psix = this.setDatabaseName( ps, psix, g.getDatabase() );
				psix = this.setFilterValues( ps, psix, stmtParams );
				
				if ( filterByCluster ) {
					psix = setAttributeValues(ps, psix, att );
				}

				rs = this.executeQueryAndTraceStatement( "loading time series metrics: ", ps, UTC );
				// Rows from different fact tables that share a start time are merged with
				// joinMaps. A valid counter replaces what an earlier table stored for the same
				// column, while an invalid one only fills a gap.
				while ( rs.next() ) {
					Map<E2EAggregatedColumnDefinition, Counter> cMap = queryResultSet( tableColumns, rs ); 
					TODCounter time = (TODCounter)cMap.get( COLUMN_START_TIME );
					Map<E2EAggregatedColumnDefinition, Counter> tMap = tempMap.get( time );
					if ( tMap != null ) {
						cMap = joinMaps( cMap, tMap );
					}
					tempMap.put( time, cMap );
				}
				// Each fact table gets its own statement on the shared connection, so the
				// statement and result set are closed before the next table's query is prepared.
				JDBCUtilities.closeSQLObjectSafely(rs);
				rs = null;
				closeTraceableStatementSafely( ps );
				ps = null;
			}
			return convertTimeBasedMap( tempMap );
		} catch (Exception ex) {
			throw this.createException(ex);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			this.closeTraceableStatementSafely( ps );
			this.closeConnection(c);
			PERF_PRINTER.setEndPoint( "loadTimeBasedCounterSeries" );
		}
	}

	/**
	 * Pivots time → (column → counter) into column → (time → counter). For example,
	 * {t1:{A:a1,B:b1}, t2:{A:a2}} becomes {A:{t1:a1,t2:a2}, B:{t1:b1}}, and a column missing at
	 * some time simply has no entry for it.
	 */
	private Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> convertTimeBasedMap(
			Map<TODCounter, Map<E2EAggregatedColumnDefinition, Counter>> sourceMap) {
		Map<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>> resultMap = new HashMap<E2EAggregatedColumnDefinition, Map<TODCounter, Counter>>();
		Iterator<TODCounter> iterMap = sourceMap.keySet().iterator();
		while (iterMap.hasNext()) {
			TODCounter tod = iterMap.next();
			Map<E2EAggregatedColumnDefinition, Counter> cMap = sourceMap.get(tod);
			Iterator<E2EAggregatedColumnDefinition> iter2 = cMap.keySet().iterator();
			while (iter2.hasNext()) {
				E2EAggregatedColumnDefinition col = iter2.next();
				Counter counter = cMap.get(col);

				Map<TODCounter, Counter> seriesMap = resultMap.get(col);
				if (seriesMap == null) {
					seriesMap = new HashMap<TODCounter, Counter>();
					resultMap.put(col, seriesMap);
				}
				seriesMap.put(tod, counter);
			}
		}
		return resultMap;
	}

  @Override
	public Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> loadClusterCounters(
			WorkloadCluster[] clusters, E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException {
		// Runs one loadClusterCountersImpl per cluster. Each run opens and closes its own
		// connection, and the results are keyed by the cluster object passed in.
		try { 
		  PERF_PRINTER.setStartPoint( "loadClusterCounters" );
			Map<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>> resultMap = new HashMap<WorkloadCluster, Map<E2EAggregatedColumnDefinition, Counter>>();

			for (int i = 0; i < clusters.length; i++) {
				Map<E2EAggregatedColumnDefinition, Counter> clusterMap = loadClusterCountersImpl(clusters[i], columns);
				resultMap.put(clusters[i], clusterMap);
			}

			return resultMap;
		} finally {
		  PERF_PRINTER.setEndPoint( "loadClusterCounters" );
		}

	}

  /**
   * Runs one query per fact table of the requested columns. Each query is restricted to the
   * cluster's attribute values and the parent group's rule filters, and all rows are merged into
   * one column → counter map.
   */
  private Map<E2EAggregatedColumnDefinition, Counter> loadClusterCountersImpl( WorkloadCluster cluster, E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException {
		TraceablePreparedStatement ps = null;
		Connection c = null;
		ResultSet rs = null;

		try {
			Map<E2EAggregatedColumnDefinition, Counter> resultMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();

			WorkloadClusterGroup group = cluster.getParentGroup();

			c = this.getConnection();

			ClusteringRule rule = group.getClusteringRule();
			
			// The cluster's attribute types become grouping attributes. With filterByCluster set,
			// they are turned into equality filters rather than GROUP BY columns.
			AttributeType[] types = E2EAbstractClusterDefinitionUtils.getAttributeTypes( cluster.getAttributes() );
			
			Map<String,Set<E2EAggregatedColumnDefinition>> factTableMap = createFactTableNameMap( columns );
			Iterator<String> tableIterator = factTableMap.keySet().iterator();
			while ( tableIterator.hasNext() ) {
			  int psix = 1;
			  String factTable = tableIterator.next();
			  E2EAggregatedColumnDefinition[] tableColumns = factTableMap.get(factTable).toArray( new E2EAggregatedColumnDefinition[factTableMap.get(factTable).size()] );
			  String[] filterTables = getFilterTables(rule.getFilters());
		    Map<String, List<E2EFilter>> filterMap = createFilterMap( rule.getFilters() );
  	    E2EStatementParameters stmtParams = new E2EStatementParameters( new String[] { factTable }, filterTables, 
  	                                                                    tableColumns, filterMap, types );
  	    stmtParams.setFilterByCluster( true );
        String sqlStatement = createGroupBasedStatement( stmtParams );
        ps = this.createTraceablePreparedStatement( c, sqlStatement, stmtParams );
        psix = MetricCalculationUtils.setTimeframe( ps, psix, this.dataTimeframe );
        psix = setDatabaseName( ps, psix, group.getDatabase() );
        psix = setFilterValues( ps, psix, stmtParams );
        psix = setAttributeValues( ps, psix, cluster.getAttributes() );
        rs = this.executeQueryAndTraceStatement( "loading cluster metrics: ", ps, UTC );
        while (rs.next()) {
          Map<E2EAggregatedColumnDefinition, Counter> cMap = queryResultSet( tableColumns, rs);
          // resultMap is created empty above, so every row is merged into it with joinMaps. Later
          // valid counters replace earlier ones, and invalid counters only fill missing columns.
          if (resultMap != null) {
            resultMap = joinMaps( resultMap, cMap );
          } else {
            resultMap = cMap;
          }
        }
        JDBCUtilities.closeSQLObjectSafely(rs);
        this.closeTraceableStatementSafely( ps );
        rs = null;
        ps = null;
			}
	    return resultMap;
		} catch (Exception ex) {
		  // The stack trace is printed before the exception is wrapped, in addition to the wrapped
		  // exception.
		  ex.printStackTrace();
			throw this.createException(ex);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			this.closeTraceableStatementSafely( ps );
			this.closeConnection(c);
		}
	}

  @Override
	public Map<WorkloadClusterGroup, Map<E2EAggregatedColumnDefinition, Counter>> loadClusterGroupCounters(WorkloadClusterGroup[] group,
			E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException {
		TraceablePreparedStatement ps = null;
		Connection c = null;
		ResultSet rs = null;

		try {
		  PERF_PRINTER.setStartPoint( "loadClusterGroupCounters" );
			Map<WorkloadClusterGroup, Map<E2EAggregatedColumnDefinition, Counter>> resultMap = new HashMap<WorkloadClusterGroup, Map<E2EAggregatedColumnDefinition, Counter>>();

			for (int i = 0; i < group.length; i++) {
				WorkloadClusterGroup g = group[i];

				// One connection is opened lazily for the first group and reused for all groups
				// and fact tables. The finally block closes it once.
				if (c == null)
					c = this.getConnection();

				ClusteringRule rule = g.getClusteringRule();
				Map<String, List<E2EFilter>> filterMap = createFilterMap( rule.getFilters() );
				
				// The fact table grouping depends only on the columns, so it is the same for every
				// group. Only the rule filters change from group to group.
				Map<String,Set<E2EAggregatedColumnDefinition>> factTableMap = createFactTableNameMap( columns );
				Iterator<String> tableIterator = factTableMap.keySet().iterator();
				while ( tableIterator.hasNext() ) {
				  int psix = 1;
				  String factTable = tableIterator.next();
				  E2EAggregatedColumnDefinition[] tableColumns = factTableMap.get(factTable).toArray( new E2EAggregatedColumnDefinition[factTableMap.get(factTable).size()] );
          String[] filterTables = getFilterTables(rule.getFilters());
          E2EStatementParameters stmtParams = new E2EStatementParameters( new String[] { factTable }, filterTables, 
          tableColumns, filterMap, new AttributeType[0] );
          String sqlStatement = createGroupBasedStatement( stmtParams );
          ps = this.createTraceablePreparedStatement( c, sqlStatement, stmtParams );
          psix = MetricCalculationUtils.setTimeframe( ps, psix, this.dataTimeframe );
          psix = this.setDatabaseName( ps, psix, g.getDatabase() );
          psix = this.setFilterValues( ps, psix, stmtParams );
          rs = this.executeQueryAndTraceStatement( "loading cluster group counters: ", ps, UTC );
          if ( rs.next() ) {
            Map<E2EAggregatedColumnDefinition, Counter> m = queryResultSet(tableColumns, rs);

            Map<E2EAggregatedColumnDefinition, Counter> m2 = resultMap.get( g );

            if (m2 != null) {
              // Merges this fact table's counters with those already stored for the group. A valid
              // stored counter overrides the new one for shared keys, such as the start and end
              // time columns.
              m = joinMaps( m, m2 );
            }

            resultMap.put(g, m);
          }
          // Documents the single-row expectation. With assertions disabled, this extra next() call
          // is never made.
          assert ( !rs.next() );
          rs.close();
          rs = null;
          ps.close();
          ps = null;
				}
			}

			return resultMap;
		} catch (Exception ex) {
			throw this.createException(ex);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			this.closeTraceableStatementSafely( ps );
			this.closeConnection(c);
			PERF_PRINTER.setEndPoint( "loadClusterGroupCounters" );
		}
	}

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
			
			// A null, zero or negative limit leaves the map empty and runs no query at all.
			Integer maximumNumberOfClusters = 0;
			if(maxNumberOfClusters != null && maxNumberOfClusters.intValue() > 0) {
				maximumNumberOfClusters = maxNumberOfClusters;
			}
			
			if(maximumNumberOfClusters.intValue() > 0) {
				ClusteringRule rule = group.getClusteringRule();

				/* use default sort column if none is given */
				if(sortByColumn == null) {
					// Without a sort column, the first column of the model's default cluster sort
					// metric is used. The assert documents that this metric has exactly one
					// column.
					E2EMetricType defaultSortMetric = E2EMetricType.getTypeForDefinition(E2EMetricModel.DEFAULT_CLUSTER_SORT_METRIC);
					assert(defaultSortMetric.getColumns().length == 1);
					E2EAggregatedColumnDefinition defaultSortColumn = defaultSortMetric.getColumns()[0];
					sortByColumn = defaultSortColumn;
				}
				// The sort column is added to the requested columns so that its fact table is
				// found and its counter returned.
				List<E2EAggregatedColumnDefinition> columnList = new ArrayList<E2EAggregatedColumnDefinition>(Arrays.asList(columns));
				if(!columnList.contains(sortByColumn)) {
					columnList.add(sortByColumn);
				}
				final E2EAggregatedColumnDefinition[] allColumns = 
						columnList.toArray(new E2EAggregatedColumnDefinition[columnList.size()]);
				
                // The sort column's table runs the ranking query. Its other requested columns are
                // loaded in the same query, so that table needs no second pass.
                final String sortFactTable = createFactTableNameMap(new E2EAggregatedColumnDefinition[] { sortByColumn }).keySet().iterator().next();
                final Map<String, Set<E2EAggregatedColumnDefinition>> factTableMap = createFactTableNameMap(allColumns);
                final E2EAggregatedColumnDefinition[] sortTableColumns = 
                        factTableMap.get(sortFactTable).toArray(new E2EAggregatedColumnDefinition[factTableMap.get(sortFactTable).size()]);
				
				String[] filterTables = getFilterTables(rule.getFilters());
				Map<String, List<E2EFilter>> filterMap = createFilterMap(rule.getFilters());
				// The clustering attribute types are GROUP BY columns here (filterByCluster stays
				// false), so each row is one cluster. FETCH FIRST keeps the top rows ordered by
				// the sort column.
				E2EStatementParameters stmtParams = new E2EStatementParameters(new String[] { sortFactTable }, filterTables,
						sortTableColumns, filterMap, rule.getClusteringAttributeTypes());
		        stmtParams.setFetchFirst(maximumNumberOfClusters);
				stmtParams.setSortByColumn(sortByColumn);

				c = getConnection();
				
				String sqlStatement = createGroupBasedStatement(stmtParams);
		        ps = createTraceablePreparedStatement(c, sqlStatement, stmtParams);
		        
				int psix = 1;
				psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
				psix = setDatabaseName(ps, psix, group.getDatabase());
		        psix = setFilterValues(ps, psix, stmtParams);
				
				rs = executeQueryAndTraceStatement("loading clusters and metrics for group: ", ps, UTC);
				
				while(rs.next()) {
					Map<E2EAggregatedColumnDefinition, Counter> cMap = queryResultSet(sortTableColumns, rs);
					// Rebuilds the cluster from the aliased attribute columns of the row. It gets
					// an empty name and the passed group as its parent.
					Attribute[] atts = queryClusterResultSet(rs, rule.getClusteringAttributeTypes());
					WorkloadCluster wc = new WorkloadCluster(group, "", atts);
					Map<E2EAggregatedColumnDefinition, Counter> m = resultMap.get(wc);
					if(m == null) {
						m = cMap;
					} else {
						m = joinMaps(m, cMap);
					}
					
					resultMap.put(wc, m);
				}
				JDBCUtilities.closeSQLObjectSafely(rs);
				closeTraceableStatementSafely(ps);
				// The ranking connection is closed here, before loadClusterCounters opens its own
				// connection for each cluster.
				closeConnection(c);
				
				/* sort fact table has been processed -> remove fact table */
				factTableMap.remove(sortFactTable);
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
						// putAll lets this table's counters replace entries with the same key,
						// such as the start and end time columns, in the ranking map of the
						// cluster.
						clusterMetrics.putAll(clusterMetricResultMap.get(clusters[i]));
					}
				}
			}
			return resultMap;
		} catch (Exception ex) {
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
			
			// The database of the parent group is needed only for the dynamic SQL lookup further
			// down.
			WorkloadClusterGroup parentGroup = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDefinition);
			c = getConnection();
			
			/* separate metric columns and statement text columns */
			Set<E2EAggregatedColumnDefinition> columnSet = new HashSet<E2EAggregatedColumnDefinition>();
			Set<E2EAggregatedColumnDefinition> textSet = new HashSet<E2EAggregatedColumnDefinition>();
			// Text columns are not aggregated metrics. They are loaded afterwards by hash id, so
			// they are kept out of the metrics query.
			for(E2EAggregatedColumnDefinition mc:metricColumns) {
				if(mc.equals(E2EMetricType.StmtE2EStatementTextShort.getColumns()[0])) {
					textSet.add(mc);
				} else if(mc.equals(E2EMetricType.StmtE2EStatementTextLong.getColumns()[0])) {
					textSet.add(mc);
				} else {
					columnSet.add(mc);
				}
			}
			
			// The grouping column is COALESCE(E2ESTMT_TXTHASH, E2ESTMTX_HASHID) when the text hash
			// field exists, and otherwise the legacy hash id column. It is added so that the
			// metrics row carries the statement id.
			E2EAggregatedColumnDefinition idColumn = getSQLStatementGroupingColumn();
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
			
			// Dynamic SQL metrics are optional. When requested, they are computed from snapshots
			// near the timeframe's start and end and added into resultMap.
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
    		// The context id meta entry names the table and column that the client information
    		// table is joined on and that the IN filter uses.
    		MetaInfoContainer.Entry contextIdEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC_ID");
    		
            final String[] factTables = new String[] { "E2E_CLIENT_INFORMATION" };
            
            /* get requested fields and add client host and context id */
            Set<E2EAggregatedColumnDefinition> columnSet = new HashSet<E2EAggregatedColumnDefinition>(Arrays.asList(metricColumns));
            final E2EAggregatedColumnDefinition contextIdColumn = E2EMetricType.TopClientsContextId.getColumns()[0];
            assert(E2EMetricType.TopClientsContextId.getColumns().length == 1);
            assert(E2EMetricType.ClientHost.getColumns().length == 1);
            // Client host and context id are always selected. The context id keys the result, and
            // the host is returned with each client.
            columnSet.add(E2EMetricType.ClientHost.getColumns()[0]);
            columnSet.add(contextIdColumn);
            final E2EAggregatedColumnDefinition[] allMetricColumns = columnSet.toArray(new E2EAggregatedColumnDefinition[columnSet.size()]);
            final E2EAggregatedColumnDefinition sortColumn = E2EMetricType.ClientConnectionStartTime.getColumns()[0];
            
            final E2EStatementParameters stmtParams = new E2EStatementParameters(factTables, new String[0], 
                    allMetricColumns, new HashMap<String, List<E2EFilter>>(), new AttributeType[0]);
            // Client information is read without default timestamp columns and without a timeframe
            // predicate. queryResultSet is therefore told not to read start and end times.
            stmtParams.setAddDefaultColumns(false);
            stmtParams.setSortByColumn(sortColumn);
            stmtParams.setSortInAscendingOrder(true);
            stmtParams.setStandardFactTable("E2E_CLIENT_INFORMATION");
            stmtParams.setFilterByTimestamp(false);
            
            final StringBuffer stmtBuf = new StringBuffer();
            // The resulting shape is SELECT <columns> FROM schema.<cc table> AS <cc table> LEFT
            // OUTER JOIN schema.E2E_CLIENT_INFORMATION AS E2E_CLIENT_INFORMATION ON <cc
            // table>.<id> = E2E_CLIENT_INFORMATION.<id>. No aggregation postfix is added, because
            // neither table is in AGGREGATED_FACT_TABLES.
            stmtBuf.append(createFieldNameSelectPart(stmtParams));
            stmtBuf.append(' ');
    		stmtBuf.append("FROM");
    		stmtBuf.append(' ');
    		stmtBuf.append(createTableNameAndAlias(stmtParams, contextIdEntry.getTableName()));
    		stmtBuf.append(createJoinStatement(stmtParams, new String[] { contextIdEntry.getTableName() }, "E2E_CLIENT_INFORMATION", 
    				new String[] { contextIdEntry.getColumnName() }, new String[] { contextIdEntry.getColumnName() }, "LEFT OUTER JOIN"));
    		
            final StringBuffer filterBuf = new StringBuffer();
			String databaseFilter = createDatabaseFilter();
			if (databaseFilter != null) {
				filterBuf.append(databaseFilter);
			}
    		// One placeholder is written per requested id. Three ids, for example, give "<cc
    		// table>.<id> IN ( ?, ?, ? )", joined with AND after the database filter when that
    		// filter exists.
    		if(clientContextIds != null && clientContextIds.length > 0) {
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
    		
    		// WHERE is written only when a database filter or an id list exists. Otherwise all
    		// client contexts are returned.
    		if(filterBuf.length() > 0) {
    			stmtBuf.append(' ');
    			stmtBuf.append("WHERE");
    			stmtBuf.append(' ');
    			stmtBuf.append(filterBuf);
    		}

    		stmtBuf.append(' ');
    		// createSortPart only emits ORDER BY when the caller's metric columns contain the
    		// connection start time column, because the sort column is not added to the column
    		// set.
    		stmtBuf.append(createSortPart(stmtParams));

    		ps = createTraceablePreparedStatement(c, stmtBuf.toString(), stmtParams);
		   	int psix = 1;
		   	// Bind order follows the WHERE text: the database name, set only when several
		   	// databases are monitored, then each context id as an int.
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
                // Each row is keyed by the int value of its context id counter. A later row with
                // the same id replaces an earlier one.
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
				
			// The sort and id columns are expected among the metric columns. Otherwise
			// createSortPart would omit ORDER BY, and the id lookup below would fail.
			assert(Arrays.asList(metricColumns).contains(sortByColumn));
			assert(Arrays.asList(metricColumns).contains(idColumn));
			
			/* use result set of chunk if it is set */
			if((rs = chunk.getResultSet()) != null) {
				if(isStatementTracingEnabled()) {
					TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "reusing result set: " + rs + " for loading top metrics for " + clusterDef.getName() + " and " + chunk);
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
				// A scroll-insensitive result set is required, because the loop calls rs.last(),
				// which JDBC does not allow on a forward-only result set.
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
					// getRow is the 1-based position in the ranking. It is stored as
					// COLUMN_TOP_INDEX and used as the result key, so row 1 is the top entry.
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

  @Override public Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> loadTopClientsByThresholdExceptions(AbstractClusterDefinition clusterDef, int numberOfTopMetrics,
    IE2EMetricDefinition sortMetric, IE2EMetricDefinition[] metrics, Chunk chunk) throws E2EModelUpdateException {
    TraceablePreparedStatement ps = null;
    Connection c = null;
    ResultSet rs = null;
    try {
      PERF_PRINTER.setStartPoint("loadTopClientsByThresholdExceptions"); //$NON-NLS-1$
      Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> resultMap = new HashMap<Integer, Map<E2EAggregatedColumnDefinition, Counter>>();
      E2EThreshold threshold = clusterDef.getThreshold();
      // Without a threshold there is nothing to count. The chunk is marked as having no results,
      // and an empty map is returned.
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
        probTh = new Integer(Integer.MAX_VALUE);
      }
      // if there is no warning threshold, we use the problem threshold, but this will not be used of warning occurences are not requested
      if (warnTh == null) {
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
      // Only the warning percentage needs a bounded bin range, warning < bin <= problem. Every
      // other sort metric leaves warningThresholdId null, which selects only bins above the
      // problem bin.
      if (sortE2EMetricType == E2EMetricType.TopClientsNumberOfWarningsPercentage) {
        warningThresholdId = Integer.MAX_VALUE;
        if (warnBin != null) {
          warningThresholdId = warnBin.getId();
        }
      }
      // The sort metric's first column ranks the clients. The context id column is always selected
      // because it identifies each row.
      E2EAggregatedColumnDefinition sortByColumn = sortE2EMetricType.getColumns()[0];
      E2EAggregatedColumnDefinition contextIdColumn = E2EMetricType.TopClientsContextId.getColumns()[0];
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
          TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "reusing result set: " + rs + " for loading top client metrics for " //$NON-NLS-1$ //$NON-NLS-2$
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
        // Grouping by the client context id field makes each result row one client context. FETCH
        // FIRST limits the result to the requested number of clients.
        stmtParams.setGroupingColumn(new E2EAggregatedColumnDefinition(AttributeType.CC_ID.getFieldName()));
        stmtParams.setFilterByCluster(true);
        // The histogram bin table becomes the standard fact table, so the timeframe predicate and
        // the default start and end columns refer to it.
        stmtParams.setStandardFactTable("E2E_HISTOGRAMBIN"); //$NON-NLS-1$
        String sqlStatement = createGroupBasedStatement(stmtParams);
        ps = createTraceablePreparedStatement(c, sqlStatement, stmtParams, ResultSet.TYPE_SCROLL_INSENSITIVE);
        int psix = 1;
        psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
        psix = setDatabaseName(ps, psix, group.getDatabase());
        psix = setFilterValues(ps, psix, stmtParams);
        psix = setAttributeValues(ps, psix, attributes);
        String tracePrefix = null;
        if (isStatementTracingEnabled()) {
          tracePrefix = "loading top client metrics for " + clusterDef + " and " + chunk; //$NON-NLS-1$ //$NON-NLS-2$
        }
        rs = executeQueryAndTraceStatement(String.valueOf(tracePrefix), ps, UTC);
        chunk.setResult(rs, ps.getPreparedStatement(), c);
      }
      while (rs.next()) {
        Map<E2EAggregatedColumnDefinition, Counter> map = queryResultSet(metricColumns, rs);
        Counter idCounter = map.get(contextIdColumn);
        if (idCounter == null) {
          throw new E2EModelUpdateException("HostConnectionCounterAccessDAO: Retrieved client context without cc identifier."); //$NON-NLS-1$
        }
        int sequenceId = rs.getRow();

        /*
         * Store the CC sequence ID in the resulting map so we can easily sort the metrics below
         */
        map.put(COLUMN_TOP_INDEX, CounterUtilities.createCounter(COLUMN_TOP_INDEX.getFieldNameOrFormula(), sequenceId));
        resultMap.put(Integer.valueOf(sequenceId), map);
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
      // The special filter is cleared on every exit, even when a reused chunk was read, so it
      // cannot affect later statements of this instance.
      clearSpecialWhereStatement();
      if (chunk.loadsAllDataAtOnce()) {
        JDBCUtilities.closeSQLObjectSafely(rs);
        closeTraceableStatementSafely(ps);
        closeConnection(c);
      }
      PERF_PRINTER.setEndPoint("loadTopClientsByThresholdExceptions"); //$NON-NLS-1$
    }
  }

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

      // When the grouping column itself is the legacy hash id column, the legacy layout is queried
      // directly. Otherwise that column is removed from the query and filled below from the
      // grouping column's counter.
      boolean legacyPeServerMetrics = idColumn.equals(E2EMetricType.TopSQLStatementHashId.getColumns()[0]);
      if (!legacyPeServerMetrics) {
        columnSet.remove(E2EMetricType.TopSQLStatementHashId.getColumns()[0]);
      }

      Map<Integer, Map<E2EAggregatedColumnDefinition, Counter>> resultMap = new HashMap<Integer, Map<E2EAggregatedColumnDefinition, Counter>>();

      metricColumns = columnSet.toArray(new E2EAggregatedColumnDefinition[columnSet.size()]);
      resultMap = loadTopStatementMetrics(clusterDef, metricColumns, sortByColumn, idColumn, Integer.valueOf(numberOfTopMetrics), chunk);
      // Copies the grouping column's counter under the legacy hash id column for every row, so
      // callers find the id under either key.
      if (!legacyPeServerMetrics) {
        Iterator<Integer> topIdIter = resultMap.keySet().iterator();
        while (topIdIter.hasNext()) {
          Map<E2EAggregatedColumnDefinition, Counter> counterMap = resultMap.get(topIdIter.next());
          Counter opmHashId = counterMap.get(idColumn);
          counterMap.put(E2EMetricType.TopSQLStatementHashId.getColumns()[0], opmHashId);
        }
      }
      if (!textColumnSet.isEmpty()) {
        /*
         * Prepare the IDs of the statements to load the text for.
         */
        Set<Long> hashCodes = new HashSet<Long>();
        // Collects the hash of every ranked statement as a long. The ids are read as
        // NumberCounters from the grouping column.
        Iterator<Integer> topIdIter = resultMap.keySet().iterator();
        while (topIdIter.hasNext()) {
          Map<E2EAggregatedColumnDefinition, Counter> counterMap = resultMap.get(topIdIter.next());
          Counter opmHashId = counterMap.get(idColumn);
          NumberCounter opmHashIdCounter = (NumberCounter) opmHashId;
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
          Map<E2EAggregatedColumnDefinition, Counter> statementTextMap = statementTexts.get(opmHashIdCounter.getValueAsNumber().longValue());
          counterMap.putAll(statementTextMap);
        }
      }
      return resultMap;
    }
    catch (Exception ex) {
      // Unlike the other methods, failures here are wrapped directly with a fixed message rather
      // than through createException.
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
    // These parameters are used only for substitute replacement and for binding the rule filters.
    // The SQL text itself comes from createSelectForStatementMetrics.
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
          TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.DETAILED, "reusing result set: " + rs + " for loading top statement metrics for " + clusterDef.getName() //$NON-NLS-1$ //$NON-NLS-2$
            + " and " + chunk); //$NON-NLS-1$
        }
      }
      else {
        // No hash id is passed, so every statement of the cluster is ranked, sorted by
        // sortByColumn and limited to numberOfTopMetrics rows.
        String sqlStatement = createSelectForStatementMetrics(clusterDef, idColumn, sortByColumn, null, numberOfTopMetrics, factTableMap);
        c = getConnection();
        ps = createTraceablePreparedStatement(c, sqlStatement, stmtParams, ResultSet.TYPE_SCROLL_INSENSITIVE);
        int psix = 1;
        psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
        psix = setDatabaseName(ps, psix, group.getDatabase());
        psix = setFilterValues(ps, psix, stmtParams);
        psix = setAttributeValues(ps, psix, attributes);
        // With server-side metrics the SQL has a second sub-select with its own timeframe and
        // database placeholders. They are bound after all the client sub-select's parameters, in
        // the order they appear.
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
      // The server-side text hash column is read as well, because in an outer-joined row the
      // client-side id column can be NULL.
      if (factTableMap.containsKey("E2E_STATEMENT_SRV_EXECUTIONS")) {
        List<E2EAggregatedColumnDefinition> queryMetricColumnList = new ArrayList<E2EAggregatedColumnDefinition>(Arrays.asList(metricColumns));
        queryMetricColumnList.add(FN_STMT_TXT_HASH_COLUMN);
        queryMetricColumns = queryMetricColumnList.toArray(new E2EAggregatedColumnDefinition[queryMetricColumnList.size()]);
      }

      while (rs.next()) {
        Map<E2EAggregatedColumnDefinition, Counter> map = queryResultSet(queryMetricColumns, rs);
        Counter idCounter = map.get(idColumn);
        // For a row that came only from the server side, the id is taken from the text hash. It is
        // then stored under the id column, so every row has its id under the same key.
        if ((idCounter == null || !idCounter.isValid()) && factTableMap.containsKey("E2E_STATEMENT_SRV_EXECUTIONS")) {
          idCounter = map.get(FN_STMT_TXT_HASH_COLUMN);
        }
        if (idCounter == null) {
          throw new E2EModelUpdateException("HostConnectionCounterAccessDAO: Retrieved statement without hash identifier."); //$NON-NLS-1$
        }
        map.put(idColumn, idCounter);
        int sequenceId = rs.getRow();
        resultMap.put(Integer.valueOf(sequenceId), map);
        /*
         * Store the SQL statement sequence ID in the resulting map so we can easily sort the metrics below
         */
        map.put(COLUMN_TOP_INDEX, CounterUtilities.createCounter(COLUMN_TOP_INDEX.getFieldNameOrFormula(), sequenceId));
        // Same chunk handling as loadTopMetrics. At the chunk's maximum id, the cursor moves to
        // the last row so that the loop stops.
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
      if (chunk.loadsAllDataAtOnce()) {
        JDBCUtilities.closeSQLObjectSafely(rs);
        closeTraceableStatementSafely(ps);
        closeConnection(c);
      }
    }
  }

    private Map<E2EAggregatedColumnDefinition, Counter> loadSingleE2EStatementMetrics(AbstractClusterDefinition clusterDef, E2EAggregatedColumnDefinition[] metricColumns, E2EAggregatedColumnDefinition idColumn, Long stmtHashId) throws E2EModelUpdateException {
    	TraceablePreparedStatement ps = null;
    	Connection c = null;
    	ResultSet rs = null;
    	
        try {
            Map<E2EAggregatedColumnDefinition, Counter> resultMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
            
            // Create the fact table map. This map maps fact table names onto the sets of metric columns for that table.
            Set<E2EAggregatedColumnDefinition> metricColumnsWithoutIdColumnSet = new HashSet<E2EAggregatedColumnDefinition>(Arrays.asList(metricColumns));
            // The id column is removed before grouping the columns by fact table.
            // createSubSelectForClientSideStatementMetrics adds it back itself, and the full
            // column list is still used when reading the row.
            metricColumnsWithoutIdColumnSet.remove(idColumn);
            E2EAggregatedColumnDefinition[] metricColumnsWithoutIdColumn = metricColumnsWithoutIdColumnSet.toArray(new E2EAggregatedColumnDefinition[metricColumnsWithoutIdColumnSet.size()]);
            Map<String, Set<E2EAggregatedColumnDefinition>> factTableMap = createFactTableNameMap(metricColumnsWithoutIdColumn);
            String[] factTables = factTableMap.keySet().toArray(new String[factTableMap.keySet().size()]);
            WorkloadClusterGroup group = E2EAbstractClusterDefinitionUtils.getWorkloadClusterGroup(clusterDef);

            c = getConnection();
            ClusteringRule rule = group.getClusteringRule();
            Attribute[] attributes = E2EAbstractClusterDefinitionUtils.getClusterAttributes(clusterDef);
            String[] filterTables = getFilterTables(rule.getFilters());
            Map<String,List<E2EFilter>> filterMap = createFilterMap(rule.getFilters());
            
            // The parent group's clustering attribute types only shape the binding parameters
            // here. The SQL comes from createSelectForStatementMetrics with this hash id.
            E2EStatementParameters stmtParams = new E2EStatementParameters(factTables, filterTables, metricColumnsWithoutIdColumn, filterMap, group.getClusteringRule().getClusteringAttributeTypes());
            String sqlStatement = createSelectForStatementMetrics(clusterDef, idColumn, null, stmtHashId, null, factTableMap);
            
            ps = createTraceablePreparedStatement(c, sqlStatement, stmtParams);
            int psix = 1;
            
            psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
            psix = setDatabaseName(ps, psix, group.getDatabase());
            psix = setFilterValues(ps, psix, stmtParams);
            psix = setAttributeValues(ps, psix, attributes);
            // The hash id is bound last in the client sub-select, matching its trailing "id = ?"
            // predicate, which exists only when a hash is given.
            if (stmtHashId != null) {
        	ps.setLong(psix, stmtHashId.longValue());
        	psix++;
            }
            
            // The server sub-select repeats the timeframe, database and hash placeholders, so they
            // are bound again in the same order.
            if (factTableMap.containsKey("E2E_STATEMENT_SRV_EXECUTIONS")) {
        	psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
        	psix = setDatabaseName(ps, psix, group.getDatabase());
        	if (stmtHashId != null) {
        	    ps.setLong(psix, stmtHashId.longValue());
        	    psix++;
        	}
            }
            
            rs = executeQueryAndTraceStatement("loading single statement metrics: ", ps, UTC);
            if (rs.next()) {
            	resultMap = queryResultSet(metricColumns, rs);
            	Counter idCounter = resultMap.get(idColumn);
            	if (idCounter == null) {
            	    throw new E2EModelUpdateException("HostConnectionCounterAccessDAO: Retrieved statement without hash identifier.");
            	}
            }
            else {
            	// No row for the statement yields an invalid counter for every requested column
            	// instead of an empty map.
            	resultMap = createNPCounterResultMap(metricColumns);
            }
            return resultMap;
        }
        catch (Exception ex) {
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
        
        // With server metrics the shape is SELECT * FROM ( (client) AS
        // CLIENT_SIDE_STATEMENT_METRICS <join> (server) AS SERVER_SIDE_STATEMENT_METRICS ON
        // client.<id alias> = server.<text hash alias> ). Otherwise the result is the client
        // sub-select alone.
        if (factTableMap.containsKey("E2E_STATEMENT_SRV_EXECUTIONS")) {
            stmtBuf.append("SELECT");
            stmtBuf.append(' ');
            stmtBuf.append('*');
            stmtBuf.append(' ');
            stmtBuf.append("FROM");
            stmtBuf.append(' ');
            stmtBuf.append("(");
            stmtBuf.append(' ');
            
            // Client-side columns may come from the statement executions table and the statements
            // table. Both sets are merged into one sub-select.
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
            // The server sub-select applies no rule or cluster filters. With any filtering, a LEFT
            // OUTER JOIN keeps only statements found on the client side, while an unfiltered group
            // uses a FULL OUTER JOIN so that server-only statements appear as well.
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
            // A throwaway parameter object whose only column is the sort column. With it,
            // createSortPart emits ORDER BY on that column's alias, and createFetchFirstPart emits
            // FETCH FIRST n ROWS ONLY. A null sort column or a null count leaves the respective
            // part empty.
            E2EStatementParameters stmtParams = new E2EStatementParameters(factTableMap.keySet().toArray(new String[factTableMap.keySet().size()]), new String[] {}, new E2EAggregatedColumnDefinition[] {sortByColumn}, new HashMap<String,List<E2EFilter>>(), new AttributeType[] {});
            stmtParams.setSortByColumn(sortByColumn);
            stmtParams.setFetchFirst(numberOfTopMetrics);
            stmtBuf.append(createSortPart(stmtParams));
            stmtBuf.append(createFetchFirstPart(stmtParams));
        }
        return stmtBuf.toString();
    }

    private String createSubSelectForClientSideStatementMetrics(AbstractClusterDefinition clusterDef, Set<E2EAggregatedColumnDefinition> metricColumns, E2EAggregatedColumnDefinition idColumn, Long stmtHashId) throws E2EModelUpdateException {
        // Builds the client-side statement query over the statement executions table: outer join
        // to the statements table on the hash id columns, inner join to the client context table,
        // joins to the filter and attribute tables, a WHERE clause with timeframe, database,
        // filters, cluster values and optional hash, grouped by the id column.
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
        assert(dbEntry != null);
        assert(dbIdEntry != null);
        assert(statementsHashValueEntry != null);
        assert(statementsExecutionsHashValueEntry != null);
        String[] factTables = new String[] {
                E2EMetaInfoContainerUtilities.getCleanedTableName(statementsExecutionsHashValueEntry)
        };
        // Adds the id column to the passed set itself, so that it is selected with an alias and
        // can serve as both grouping key and join key for the outer query.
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
        // The client context table is joined on its id column. It holds the database name that
        // createDatabaseFilter compares.
        stmtBuf.append(createJoinStatement(stmtParams, new String[] {E2EMetaInfoContainerUtilities.getCleanedTableName(statementsExecutionsHashValueEntry)}, E2EMetaInfoContainerUtilities.getCleanedTableName(dbIdEntry), new String[] {dbIdEntry.getColumnName()}, new String[] {dbIdEntry.getColumnName()}, "JOIN"));
        Set<String> includedFilterTables = new HashSet<String>();
        // Seeded with the client context table, so that it is never joined a second time through
        // the filter or attribute loops.
        includedFilterTables.add(dbIdEntry.getTableName());
        // Each filter table is joined at most once, however many filters of the rule refer to it.
        // The join uses the id column of the filter's attribute type.
        for (int i = 0; i < filterTables.length; i++) {
            List<E2EFilter> filterList = filterMap.get(filterTables[i]);
            if (filterList != null) {
                Iterator<E2EFilter> filterIter = filterList.iterator();
                while (filterIter.hasNext()) {
                    E2EFilter filter = filterIter.next();
                    if (!includedFilterTables.contains(filterTables[i])) {
                        MetaInfoContainer.Entry idEntry = micUtilities.getEntry(getMetaInfoContainer(), filter.getType().getFieldNameIDColumn());
                        stmtBuf.append(createJoinStatement(stmtParams, new String[] {E2EMetaInfoContainerUtilities.getCleanedTableName(statementsExecutionsHashValueEntry)}, filterTables[i], new String[] {idEntry.getColumnName()}, new String[] {idEntry.getColumnName()}, "JOIN"));
                    }
                    includedFilterTables.add(filterTables[i]);
                }
            }
        }
        // Tables of the cluster's attribute types that no filter has joined yet are joined here,
        // so that createFilterByClusterString can compare their columns.
        for (int i = 0; i < types.length; i++) {
            String typeTable = micUtilities.getEntry(getMetaInfoContainer(), types[i].getFieldName()).getTableName();
            if (!includedFilterTables.contains(typeTable)) {
                MetaInfoContainer.Entry idEntry = micUtilities.getEntry(getMetaInfoContainer(), types[i].getFieldNameIDColumn());
                stmtBuf.append(createJoinStatement(stmtParams, new String[] {E2EMetaInfoContainerUtilities.getCleanedTableName(statementsExecutionsHashValueEntry)}, typeTable, new String[] {idEntry.getColumnName()}, new String[] {idEntry.getColumnName()}, "JOIN"));
                includedFilterTables.add(typeTable);
            }
        }
        stmtBuf.append(' ');
        stmtBuf.append("WHERE");
        // The timeframe and database predicates are grouped in parentheses. Rule, special and
        // additional filters, cluster values and the hash follow, each joined with AND.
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
        if (filterMap.size() > 0 || specialFilterFieldNames != null || stmtParams.hasAdditionalFilters()) {
            stmtBuf.append("AND");
            stmtBuf.append(createFilterString(stmtParams));
        }
        if (types.length > 0) {
            stmtBuf.append("AND");
            stmtBuf.append(createFilterByClusterString(stmtParams));            
        }
        // Restricts the result to one statement, compared through the converted id formula. It is
        // bound after the cluster attributes in loadSingleE2EStatementMetrics.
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
        stmtBuf.append("GROUP BY");
        stmtBuf.append(' ');
        stmtBuf.append(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), idColumn.getFieldNameOrFormula()));
        return stmtBuf.toString();
    }

	/**
	 * Builds the server-side query. It joins the statement server executions table to the
	 * statements table on their correlation hash columns, filters by timeframe, database and
	 * optional text hash, and groups by the text hash, which the outer query joins on.
	 */
	private String createSubSelectForServerSideStatementMetrics(Set<E2EAggregatedColumnDefinition> metricColumns, Long stmtHashId) throws E2EModelUpdateException {
		StringBuffer stmtBuf = new StringBuffer();
		MetaInfoContainer.Entry stmtSrvExcCorrIdHashEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ESSRVX_MCORRID");
		MetaInfoContainer.Entry statementsCorrIdHashEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ESTMT_MCORRID");
		E2EStatementParameters stmtParams = new E2EStatementParameters(new String[] { stmtSrvExcCorrIdHashEntry.getTableName(), statementsCorrIdHashEntry.getTableName() }, new String[] {}, metricColumns.toArray(new E2EAggregatedColumnDefinition[metricColumns.size()]), new HashMap<String, List<E2EFilter>>(0), new AttributeType[] {});
		stmtParams.setStandardFactTable(E2EMetaInfoContainerUtilities.getCleanedTableName(stmtSrvExcCorrIdHashEntry));
		// Grouping by the text hash also selects it under its alias, which the outer ON clause and
		// the top statement loop read.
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
		
		// At AGG_LEVEL_1 the upper bound becomes the end of the timeframe plus
		// delayForStatementServerMetrics minutes. At other levels the plain two-sided timeframe
		// predicate is used.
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
			stmtBuf.append(delayForStatementServerMetrics);
			stmtBuf.append(" MINUTES");
			stmtBuf.append(' ');			

			stmtBuf.append(")");
		}
		else {
			stmtBuf.append(' ');
			stmtBuf.append(createTimeframeWhereStatement(E2EMetaInfoContainerUtilities.getCleanedTableName(stmtSrvExcCorrIdHashEntry)));			
		}
			
		// Written only when several databases are monitored, which is exactly when setDatabaseName
		// binds a value.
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

  /**
   * Produces " <joinType> schema.<right table><postfixes> AS <right table> ON <left[0]>.<lcol[0]>
   * = <right table>.<rcol[0]> AND ...". The left alias array is indexed together with the column
   * arrays, so it needs at least as many entries as there are join columns.
   */
  private String createJoinStatement(E2EStatementParameters stmtParams, String[] leftJoinTableAliases, String rightJoinTableName, String[] leftJoinColumnNames, String[] rightJoinColumnNames, String joinType) {
		assert leftJoinColumnNames != null && rightJoinColumnNames != null && leftJoinColumnNames.length == rightJoinColumnNames.length;
		StringBuffer stmtBuf = new StringBuffer();
		
		stmtBuf.append(' ');
		stmtBuf.append(joinType);
		stmtBuf.append(' ');
		stmtBuf.append(createTableNameAndAlias(stmtParams, rightJoinTableName));
		stmtBuf.append(' ');
		stmtBuf.append("ON");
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

	private E2EAggregatedColumnDefinition getSQLStatementGroupingColumn() throws SQLException, E2EModelUpdateException {
		// The text hash field exists only in some meta info layouts. When it does, statements are
		// keyed by the COALESCE of the text hash and the execution hash id. Otherwise the legacy
		// hash id column is used.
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
		columnSet.addAll(Arrays.asList(columns));
		// the inner select groups the summed fields by member, so it can return several rows; the outer select aggregates them again
		Map<String, E2EAggregatedColumnDefinition> fieldNameMap = new TreeMap<String, E2EAggregatedColumnDefinition>();
		E2EAggregatedColumnDefinition currentColumn;
		String sumColumnAlias;
		// Example: a column whose formula uses fields A and B yields the sum columns SUM(A) and
		// SUM(B). The TreeMap keeps one sum column per field, even when several requested columns
		// share a field.
		for (Iterator<E2EAggregatedColumnDefinition> columnIter = columnSet.iterator(); columnIter.hasNext();) {
			currentColumn = columnIter.next();
			String[] fieldNames = micUtilities.extractFieldNames(getMetaInfoContainer(), currentColumn.getFieldNameOrFormula());
			for (int j = 0 ; j < fieldNames.length ; j++) {
				// The member id field is the grouping key of the inner query, so it is not summed.
				if (!fieldNames[j].equals(AttributeType.TRX_MEMBER_ID.getFieldName())) {					
					StringBuffer buf = new StringBuffer();
					buf.append("SUM");
					buf.append("(");
					buf.append(fieldNames[j]);
					buf.append(")");				
					E2EAggregatedColumnDefinition sumColumn = new E2EAggregatedColumnDefinition(buf.toString(), currentColumn.getCounterType());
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
		// The inner query is grouped by member id, giving one row of sums for each member.
		stmtParams.setGroupingColumn(new E2EAggregatedColumnDefinition(AttributeType.TRX_MEMBER_ID.getFieldName()));
		
		String innerStatement = createGroupBasedStatement(stmtParams);
		String fieldName;
		// Renames each generated SUM alias in the inner SQL to the bare field name. The outer
		// SELECT can then evaluate the original formulas against columns named like the fields.
		for (Iterator<String> fieldNameIter = fieldNameMap.keySet().iterator(); fieldNameIter.hasNext();) {
			fieldName = fieldNameIter.next();
			sumColumnAlias = E2EMetaInfoContainerUtilities.getColumnAlias(fieldNameMap.get(fieldName).getFieldNameOrFormula());
			innerStatement = innerStatement.replaceAll(sumColumnAlias, fieldName);
		}

		StringBuffer stmtBuf = new StringBuffer();
		String innerSelectAlias = "DATA_GROUPED_BY_PARTITION";
		// The shape is WITH DATA_GROUPED_BY_PARTITION AS (<inner>) SELECT <formula> AS <alias>,
		// ..., MIN(start) AS start, MAX(end) AS end FROM DATA_GROUPED_BY_PARTITION.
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
		// The earliest start and the latest end over all member rows become the start and end
		// columns that queryResultSet reads.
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
		Connection c = null;
		Map<E2EAggregatedColumnDefinition, Counter> resultMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
		try {
			c = getConnection();
			ps = createTraceablePreparedStatement(c, stmtBuf.toString(), stmtParams);
			
			int psix = 1;
			
			//set the timeframe parameters
			psix = MetricCalculationUtils.setTimeframe(ps, psix, dataTimeframe);
			psix = setDatabaseName(ps, psix, group.getDatabase());
			psix = setFilterValues(ps, psix, stmtParams);
			psix = setAttributeValues(ps, psix, attributes);	

			rs = executeQueryAndTraceStatement("loading partition border metrics: ", ps, UTC);
			// The outer query is expected to return a single row. With no row, the empty map
			// created above is returned.
			if (rs.next()) {
				resultMap = queryResultSet(columns, rs);
			}
			assert !rs.next();
			
		} catch (Exception e) {
			String message = "Could not load partition border metrics.";
			TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.ERROR, message);
			TraceRouter.printStackTrace(TraceRouter.ENDTOEND, TraceRouter.ERROR, e);
			throw new E2EModelUpdateException(message,e);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			closeTraceableStatementSafely(ps);
			closeConnection(c);
		}
		// Reached only on success. A failure leaves through the catch block without recording the
		// end point.
		PERF_PRINTER.setEndPoint("loadPartitionBorderMetrics");
		return resultMap;
	}

	private void loadDynSqlMetrics(Map<E2EAggregatedColumnDefinition, Counter> resultMap, E2EAggregatedColumnDefinition[] dynSqlColumns, Connection c, String dbName, long stmtHash) throws Exception {
		PERF_PRINTER.setStartPoint("loadDynSqlMetrics");
		// get dyn sql metric counters at startpoint
		E2EAggregatedColumnDefinition[] acd = new E2EAggregatedColumnDefinition[FN_DYNSQL.length];
		for (int i=0; i<acd.length; i++)
			acd[i] = new E2EAggregatedColumnDefinition(FN_DYNSQL[i]);

		Calendar st = dataTimeframe.getStartTime();
		Calendar et = dataTimeframe.getEndTime();
		final Timestamp t1 = new Timestamp(st.getTimeInMillis());
		final Timestamp t2 = new Timestamp(et.getTimeInMillis());

		// use 10% of the time frame as search interval, at least 5 and at most 60 minutes
		long delta = et.getTimeInMillis() - st.getTimeInMillis();
		delta /= 60000; // convert to minutes
		delta /= 10; // give 10 % leeway

		int deltaMinutes = 5; // mininum is 5 mintes
		if (delta > deltaMinutes)
			deltaMinutes = (int) delta;
		if (deltaMinutes > 60) // don't search more than 60 minutes
			deltaMinutes = 60;

		// search for dynamic statement cache executions with this statement id and timestamps near st and et
		final Map<E2EAggregatedColumnDefinition, Counter> deltaStartMap = loadDynSqlSourceCounters(c, dbName, stmtHash, t1, acd, deltaMinutes);
		final Map<E2EAggregatedColumnDefinition, Counter> deltaEndMap = loadDynSqlSourceCounters(c, dbName, stmtHash, t2, acd, deltaMinutes);

		// Without an end snapshot no value can be formed, so no dynamic SQL counters are added.
		if (deltaEndMap != null)
		{
			Evaluator ev = new Evaluator();
			ev.setFunctionLibrary(new StandardFunctionsLibrary());
			// Supplies formula variables from the two snapshots. Delta fields give end minus
			// start, or only the end value when the start is missing. Other fields give the end
			// value. Time-of-day counters become TimeData, flagged as a timestamp when the
			// counter's host type is 7.
			ev.setVariableFactory(new IVariableFactory() {
				public Object getValueOf(String name) {
					boolean isDeltaCounter = false;
					try {
						isDeltaCounter = micUtilities.getEntry(getMetaInfoContainer(), name).hasDelta();
					} catch (E2EModelUpdateException emue) {
						TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, emue);
					}

					Counter c1 = (deltaStartMap == null) ? null : deltaStartMap.get(new E2EAggregatedColumnDefinition(name));
					Counter c2 = deltaEndMap.get(new E2EAggregatedColumnDefinition(name));
					Object result = null;

					if (isDeltaCounter) {
						if (c2 != null) {
							if (c1 != null) {
								if (c1.isValid() && c2.isValid()) {
									if (c1 instanceof TODCounter && c2 instanceof TODCounter) {
										TimeData t1 = UtilityCollection.convertTODToTimeData(((TODCounter) c1).getValue());
										t1.setTimeStamp(((TODCounter) c1).getHostType() == 7);
										TimeData t2 = UtilityCollection.convertTODToTimeData(((TODCounter) c2).getValue());
										t2.setTimeStamp(((TODCounter) c2).getHostType() == 7);
										result = TimeData.subtract(t2, t1);
									} else {
										// Numeric deltas are computed as doubles. An end value of
										// 40 and a start value of 100, for example, give -60,
										// which the check below treats as a flushed cache.
										double res = ((Number) c2.getValueAsObject()).doubleValue() - ((Number) c1.getValueAsObject()).doubleValue();
										result = res;
									}
								}
							} else {
								if (c2.isValid()) {
									if (c2 instanceof TODCounter) {
										result = UtilityCollection.convertTODToTimeData(((TODCounter) c2).getValue());
										((TimeData) result).setTimeStamp(((TODCounter) c2).getHostType() == 7);
									} else {
										double res = ((Number) c2.getValueAsObject()).doubleValue();
										result = res;
									}
								}
							}
						}
					} else {
						// no delta counters. Use values of end interval
						if (c2 instanceof TODCounter) {
							result = UtilityCollection.convertTODToTimeData(((TODCounter) c2).getValue());
							((TimeData) result).setTimeStamp(((TODCounter) c2).getHostType() == 7);
						}
						else {
							result = ((Number) c2.getValueAsObject()).doubleValue();
						}
					}

					return result;
				}
			});

			// check deltas before evaluation: a negative delta means that the
			// statement cache was flushed, so only the end values are used
			Set<String> variableSet = new HashSet<String>();
			for (int i = 0; i < dynSqlColumns.length; i++) {
				ev.setExpression(dynSqlColumns[i].getFieldNameOrFormula());
				String[] variables = ev.getVariableList();
				variableSet.addAll(Arrays.asList(variables));
			}
			
			Iterator<String> variableSetIterator = variableSet.iterator();
			boolean statementCacheFlushed = false;
			while (variableSetIterator.hasNext()) {
				String variable = variableSetIterator.next();
				Object variableValue = ev.getVariableFactory().getValueOf(variable);
				
				if (variableValue instanceof Number) {
					double number = ((Number) variableValue).doubleValue();
					if (number < 0) {
						statementCacheFlushed = true;
						break;
					}
				}
			}
			
			// Clearing the start map makes the factory return plain end values for every delta
			// field, so the formulas are evaluated on the end snapshot alone.
			if (statementCacheFlushed) {
				deltaStartMap.clear(); 
			}
						
			for (int i=0; i<dynSqlColumns.length; i++) {
				ev.setExpression(dynSqlColumns[i].getFieldNameOrFormula());

				Counter result = null;
				try {
					result = ev.evaluateAsCounter();
				}
				catch (EvaluatorException evEx) {
					// A formula that fails to evaluate yields an NC counter created with type 5
					// instead of aborting the load. The stack trace is traced at detailed level.
					result = CounterUtilities.createNCCounter(dynSqlColumns[i].getFieldNameOrFormula(), 5);
					TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, evEx);
				}
				if (result != null)
					resultMap.put(dynSqlColumns[i], result);
			}
		}
		PERF_PRINTER.setEndPoint("loadDynSqlMetrics");
	}

  private Map<E2EAggregatedColumnDefinition, Counter> loadDynSqlSourceCounters(Connection c, String dbName, long stmtHash, Timestamp e2eTimeStamp, E2EAggregatedColumnDefinition[] columns, int deltaMinutes) throws Exception {
		TraceablePreparedStatement ps = null;
		ResultSet rs = null;
		Map<E2EAggregatedColumnDefinition, Counter> result = null;
		try {
			PERF_PRINTER.setStartPoint("loadDynSqlSourceCounters");
			Timestamp monInstanceTS = new Timestamp(e2eTimeStamp.getTime());

			// Use configured time zone to create statements only.
			TimeZone monInstanceTimeZone = getOutputFormater().getTimeZone();
			Timestamp dynSqlTimestamp = loadBestMatchingDynSQLTimestamp(c, monInstanceTS, deltaMinutes, monInstanceTimeZone);

			// multi partition systems are queried for the global member,
			// other systems for member 0
			boolean dpfSystem = PartitionSetUtilities.isMultiPartitionSystem(getSubsystem());

			if (dynSqlTimestamp != null) {
				String sql = createDynSqlStatement(!dpfSystem);
				ps = createTraceablePreparedStatement(c, sql, null);

				int psix = 1; // JDBC starts counting with 1
				// Bind order follows createDynSqlStatement: hash, database name when several
				// databases are monitored, then the matched snapshot timestamp.
				ps.setLong(psix++, stmtHash);
				psix = setDatabaseName(ps, psix, dbName);
				ps.setTimestamp(psix++, dynSqlTimestamp);
				rs = executeQueryAndTraceStatement("loading DYNSQL metrics: ", ps, monInstanceTimeZone);
				// Only the first matching row is used, read without start and end time columns.
				// The result stays null when no row matches.
				if (rs.next())
					result = queryResultSet(columns, rs, false);
			}
		}
		finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			closeTraceableStatementSafely(ps);
			PERF_PRINTER.setEndPoint("loadDynSqlSourceCounters");
		}
		return result;
	}

  /**
   * Builds SELECT <FN_DYNSQL columns with aliases> FROM schema.<table> WHERE <hash> = ? [AND <db>
   * = ?] AND INTERVAL_TO = ? AND <member id> = <0 or the global partition id>. The member id is
   * written as a literal, not as a placeholder.
   */
  private String createDynSqlStatement(boolean singlePartition) throws E2EModelUpdateException {
		MetaInfoContainer.Entry hashEntry = micUtilities.getEntry(getMetaInfoContainer(), "DSQLSTHC");
		MetaInfoContainer.Entry dbEntry = micUtilities.getEntry(getMetaInfoContainer(), "DSQL321");
		MetaInfoContainer.Entry memberIdEntry = micUtilities.getEntry(getMetaInfoContainer(), "DSQL152");
		StringBuffer buf = new StringBuffer();
		buf.append("SELECT"); buf.append(' ');
		for (int i=0; i<FN_DYNSQL.length; i++) {
			MetaInfoContainer.Entry e = micUtilities.getEntry(getMetaInfoContainer(), FN_DYNSQL[i]);
			buf.append(formatColumn(e.getColumnName(), FN_DYNSQL[i]));
			buf.append(' ');
			if (i < (FN_DYNSQL.length - 1))
				buf.append(", ");
		}
		buf.append("FROM"); buf.append(' ');
		buf.append(getSchemaName());
		buf.append('.');
		buf.append(hashEntry.getTableName());
		buf.append(' ');
		buf.append("WHERE"); buf.append(' ');
		buf.append(hashEntry.getColumnName()); buf.append(' '); buf.append('='); buf.append(' '); buf.append("?"); buf.append(' ');
		if (doesInstanceMonitorMultipleDatabases()) {
			buf.append("AND"); buf.append(' ');
			buf.append(dbEntry.getColumnName()); buf.append(' '); buf.append('='); buf.append(' '); buf.append("?"); buf.append(' ');
		}
		buf.append("AND"); buf.append(' ');
		buf.append("INTERVAL_TO"); buf.append(' '); buf.append('='); buf.append(' '); buf.append("?"); buf.append(' ');
		buf.append("AND"); buf.append(' ');
		buf.append(memberIdEntry.getColumnName()); buf.append(' '); buf.append('='); buf.append(' ');
		if (singlePartition)
			buf.append("0");
		else
			buf.append(Partition.GLOBAL.getId());

		return buf.toString();
	}

  /**
   * Finds the HISTORYTOC dynamic statement cache entry nearest to the searched time within the
   * window. The values are formatted into the SQL text rather than bound, and null is returned
   * when none is found.
   */
  private Timestamp loadBestMatchingDynSQLTimestamp(Connection c, Timestamp searchedTS, int deltaMinutes, TimeZone timeZone) throws SQLException {
		TraceablePreparedStatement ps = null;
		ResultSet rs = null;
		try {
			PERF_PRINTER.setStartPoint("loadBestMatchingDynSQLTimestamp");
			String timeString = getTimestampAsString(searchedTS, timeZone);
			// The distance limit is deltaMinutes * 100, so 12 minutes becomes 1200. In a DB2
			// timestamp duration, the minutes stand before the two seconds digits.
			String sql = MessageFormat.format(
					"SELECT HT_TIMESTAMP FROM {0}.HISTORYTOC " +
					"WHERE ( ABS( HT_TIMESTAMP - ''{1}'' ) ) < {2} " +
					"AND HT_DATA = ''DYNAMICSTATEMENTCACHE'' " +
					"ORDER BY ( ABS( HT_TIMESTAMP - ''{3}'' ) ) ASC " +
					"FETCH FIRST 1 ROWS ONLY",
					new Object[] {getSchemaName(), timeString, Integer.toString(deltaMinutes * 100), timeString} );

			ps = createTraceablePreparedStatement(c, sql, null);
			rs = executeQueryAndTraceStatement("loading best matching DYNSQL time stamp: ", ps, timeZone);
			Timestamp	match = null;
			if (rs.next())
				match = rs.getTimestamp(1);
			return match;
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			closeTraceableStatementSafely(ps);
			PERF_PRINTER.setEndPoint("loadBestMatchingDynSQLTimestamp");
		}
	}

  /**
   * The pattern uses dots as time separators and a literal 000000 fraction. A second-resolution
   * timestamp is therefore formatted in the given zone as
   * year-month-day-hour.minute.second.000000.
   */
  private String getTimestampAsString(Timestamp ts, TimeZone timeZone) {
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.000000"); // note the decimal period, instead of the comma/colon
		df.setTimeZone(timeZone);
		return df.format(ts);
	}

  /**
   * Splits the hash ids into chunks of at most 20000 so that each IN list stays bounded. 45000
   * ids, for example, are loaded as 20000, 20000 and 5000.
   */
  private Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> loadStatementTextInChunks(Set<Long> hashCodes, Set<E2EAggregatedColumnDefinition> textColumns) throws E2EModelUpdateException {
		// load the texts in chunks to keep the statements short
		final int CHUNK_SIZE = 20000;
		Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> result = new HashMap<Long, Map<E2EAggregatedColumnDefinition, Counter>>();

		// No text columns or no hashes means nothing to load, so an empty map is returned without
		// a query.
		if (((textColumns == null) || (textColumns.size() == 0)) || ((hashCodes == null) || (hashCodes.size() == 0))) {
			return result;
		}

		TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "Loading statement texts in chunks of size:" + CHUNK_SIZE);

		List<Long> hashCodesList = new ArrayList<Long>(hashCodes);
		while (hashCodesList.isEmpty() == false) {
			int maxIndex = CHUNK_SIZE;
			if (maxIndex > hashCodesList.size()) {
				maxIndex = hashCodesList.size();
			}
			List<Long> hashCodesToLoadList = hashCodesList.subList(0, maxIndex);
			result.putAll(loadStatementText(hashCodesToLoadList, textColumns));
			// Clearing the sub-list view removes the loaded ids from hashCodesList itself, which
			// is what moves the loop to the next chunk.
			hashCodesToLoadList.clear();
		}

		assert result.size() == hashCodes.size();

		return result;
	}

  /**
   * Loads the text columns for one list of hashes with SELECT <hash> AS alias, <texts> FROM
   * schema.<statements table> AS <statements table> WHERE <hash IN (?, ...)>. Every requested hash
   * gets a map, and hashes without text get invalid counters.
   */
  private Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> loadStatementText(List<Long> hashCodes, Set<E2EAggregatedColumnDefinition> textColumns) throws E2EModelUpdateException {
		TraceablePreparedStatement ps = null;
		ResultSet rs = null;
		Connection c = null;
		Map<Long, Map<E2EAggregatedColumnDefinition, Counter>> result = new HashMap<Long, Map<E2EAggregatedColumnDefinition, Counter>>();

		if (((textColumns == null) || (textColumns.size() == 0)) || ((hashCodes == null) || (hashCodes.size() == 0))) {
			return result;
		}

		try {
			PERF_PRINTER.setStartPoint("loadStatementTexts");
			E2EAggregatedColumnDefinition hashColumn = null;
			MetaInfoContainer.Entry newHashEntry = getMetaInfoContainer().getEntry("E2ESTMT_TXTHASH");
			MetaInfoContainer.Entry oldHashEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ESTMT_HASHID");

			// When the text hash field exists, the hash is COALESCE(text hash, legacy hash id),
			// matching the grouping column used by the rankings. Otherwise only the legacy hash id
			// is used.
			if (newHashEntry != null) {
				StringBuffer buf = new StringBuffer();
				buf.append("COALESCE");
				buf.append("(");
				buf.append(newHashEntry.getSymbolicName());
				buf.append(", ");
				buf.append(' ');
				buf.append(oldHashEntry.getSymbolicName());
				buf.append(")");
				hashColumn = new E2EAggregatedColumnDefinition(buf.toString());
			}
			else {
				hashColumn = new E2EAggregatedColumnDefinition(oldHashEntry.getSymbolicName());
			}

			StringBuffer buf = new StringBuffer();
			buf.append("SELECT"); buf.append(' ');
			buf.append(formatAggregationColumn(hashColumn.getFieldNameOrFormula()));
			buf.append(", "); buf.append(' ');
			Iterator<E2EAggregatedColumnDefinition> textColumnIter = textColumns.iterator();
			while(textColumnIter.hasNext()) {
				E2EAggregatedColumnDefinition textColumn = textColumnIter.next();
				buf.append(' ');
				buf.append(formatAggregationColumn(textColumn.getFieldNameOrFormula()));
				buf.append(' ');
				if (textColumnIter.hasNext()) {
					buf.append(", ");
					buf.append(' ');
				}
			}

			buf.append(' ');
			buf.append("FROM"); buf.append(' ');
			buf.append(getSchemaName());
			buf.append('.');
			buf.append(oldHashEntry.getTableName());
			buf.append(' ');
			buf.append("AS"); buf.append(' ');
			buf.append(oldHashEntry.getTableName());
			buf.append(' ');
			buf.append("WHERE"); buf.append(' ');
	
			// A BIGINT IN filter is built with one placeholder per hash. The loop below binds the
			// hashes in list order as longs.
			E2EMetricFilter hashIdFilter = new E2EMetricFilter(hashColumn, E2EFilterOperator.IN, hashCodes.toArray(new Long[hashCodes.size()]), Types.BIGINT);
			String hashIdFilterString = hashIdFilter.getSqlConstruct(true);
			hashIdFilterString = E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), hashIdFilterString);
			buf.append(hashIdFilterString);
			buf.append(' ');

			String sql = buf.toString();
			c = getConnection();
			ps = createTraceablePreparedStatement(c, sql, null);
			int psix = 1;
			Iterator<Long> hashCodeIter = hashCodes.iterator();
			while(hashCodeIter.hasNext()) {
				Long hashId = hashCodeIter.next();
				ps.setLong(psix, hashId);
				psix++;
			}
			rs = executeQueryAndTraceStatement("loading statement texts: ", ps, UTC);
			while(rs.next()) {
				int columnId = 1;
				// Column 1 is always the hash. Each text column follows at the next index, in the
				// iteration order of the same set that built the SELECT list.
				long hashId = rs.getLong(columnId);

				// several hash ids may lead to the same text; keep the first one loaded
				if (result.containsKey(hashId) == false) {
					textColumnIter = textColumns.iterator();
					while(textColumnIter.hasNext()) {
						E2EAggregatedColumnDefinition textColumn = textColumnIter.next();
						columnId++;
						int type = rs.getMetaData().getColumnType(columnId);

						String statementText;
						// CLOB columns are read through JDBCUtilities.readClob, and any other type
						// as a string. A NULL text yields an invalid counter created with
						// attribute 215.
						if (type == Types.CLOB) {
							Clob clob = rs.getClob(columnId);
							statementText = JDBCUtilities.readClob(clob);
						}
						else {
							statementText = rs.getString(columnId);
						}
						MetaInfoContainer.Entry textColumnEntry = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), textColumn);

						Counter textCounter;
						if (statementText != null) {
							textCounter = new StringCounter(textColumnEntry.getSymbolicName(), textColumnEntry.getID(), (short) 64, statementText, textColumnEntry.getType());
						}
						else {
							textCounter = createInvalidCounter(textColumnEntry.getType(), (short) 215, textColumnEntry.getSymbolicName(), textColumnEntry.getID());
						}

						Map<E2EAggregatedColumnDefinition, Counter> columnToCounterMap = result.get(hashId);
						if (columnToCounterMap == null) {
							columnToCounterMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
							result.put(hashId, columnToCounterMap);
						}
						columnToCounterMap.put(textColumn, textCounter);
					} // while textColumnIter
				} // if result contains hash id?

				assert textColumns.size() == result.get(Long.valueOf(hashId)).size() : "columns map had different size from filled map.";
			} // while rs.next()...

			// assure that every column has an invalid counter
			if (result.size() != hashCodes.size()) {
				// failed to load some texts
				Map<E2EAggregatedColumnDefinition, Counter> npCounterMap = new HashMap<E2EAggregatedColumnDefinition, Counter>();
				textColumnIter = textColumns.iterator();
				while(textColumnIter.hasNext()) {
					E2EAggregatedColumnDefinition textColumn = textColumnIter.next();
					MetaInfoContainer.Entry textColumnEntry = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), textColumn);
					Counter npCounter = createInvalidCounter(textColumnEntry.getType(), (short) 215, textColumnEntry.getSymbolicName(), textColumnEntry.getID());
					npCounterMap.put(textColumn, npCounter);
				}

				assert textColumns.size() == npCounterMap.size() : "columns map had different size from filled map.";

				hashCodeIter = hashCodes.iterator();
				while(hashCodeIter.hasNext()) {
					Long hashId = hashCodeIter.next();
					if (result.containsKey(hashId) == false) {
						result.put(hashId, npCounterMap);
					}
				}
			}

			assert result.size() == hashCodes.size() : "result map had different size from filled map.";
		} catch(Exception e) {
			throw createException(e);
		} finally {
			JDBCUtilities.closeSQLObjectSafely(rs);
			closeTraceableStatementSafely(ps);
			closeConnection(c);
			PERF_PRINTER.setEndPoint("loadStatementTexts");
		}
		return result;
	}

	/**
	 * Merges m2 into m1 and returns m1. An entry of m2 is copied when it is valid or when m1 has
	 * no entry for that key. For example, m1 {A:valid a1} and m2 {A:invalid a2, B:b2} give {A:a1,
	 * B:b2}.
	 */
	private Map<E2EAggregatedColumnDefinition, Counter> joinMaps(Map<E2EAggregatedColumnDefinition, Counter> m1, Map<E2EAggregatedColumnDefinition, Counter> m2) {
		Iterator<E2EAggregatedColumnDefinition> m2iter = m2.keySet().iterator();
		while(m2iter.hasNext()) {
			E2EAggregatedColumnDefinition key = m2iter.next();
			Counter c = m2.get(key);
			// ignore changes due to invalid counters
			if (c.isValid() || (m1.containsKey(key) == false)) {
				m1.put(key, c);
			}
		}
		return m1;
	}

   /**
    * Reads each clustering attribute as a string from the column aliased with the attribute's
    * field name, in the same order as the passed types.
    */
   private Attribute[] queryClusterResultSet(ResultSet resultSet, AttributeType[] clusteringAttributes) throws SQLException {
      Attribute[] ret = new Attribute[clusteringAttributes.length];
      for (int i = 0; i < clusteringAttributes.length; i++) {
         AttributeType type = clusteringAttributes[i];
         String val = resultSet.getString(E2EMetaInfoContainerUtilities.getColumnAlias(type.getFieldName()));
         ret[i] = new Attribute(type, val);
      }
      return ret;
   }

  private Map<E2EAggregatedColumnDefinition, Counter> queryResultSet(E2EAggregatedColumnDefinition[] columns, ResultSet resultSet) throws SQLException, E2EModelUpdateException {
      // Reads counters together with the start and end timestamp columns. Only queries built
      // without default columns use the overload with false.
      return queryResultSet(columns, resultSet, true);
   }

   /**
    * Builds one counter for each requested column from the current row. Optionally it adds the
    * start and end time counters, and it traces all values when complete HOSTCONN tracing is on.
    */
   private Map<E2EAggregatedColumnDefinition, Counter> queryResultSet(E2EAggregatedColumnDefinition[] columns, ResultSet resultSet, boolean getTimestamps) throws SQLException, E2EModelUpdateException {
      StringBuffer traceBuffer = null;
      if (TraceRouter.isTraceActive(TraceRouter.HOSTCONN, TraceRouter.COMPLETE)) {
         traceBuffer = new StringBuffer();
      }
      TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, "HostConnectionCounterAccessDAO: queryResultSet, dumping result set.");
      Map<E2EAggregatedColumnDefinition, Counter> map = new HashMap<E2EAggregatedColumnDefinition, Counter>();
      for (E2EAggregatedColumnDefinition column : columns) {
            Counter c = createCounter(column, resultSet);
            map.put(column, c);
            addCounterToTraceBuffer(column, c, traceBuffer);
      }
      if (getTimestamps) { 
         Calendar cal = new GregorianCalendar(UTC);
         // The first read only sets the UTC calendar's time. The second read passes that calendar,
         // so the timestamp is interpreted in UTC, and a NULL start time gives an invalid TOD
         // counter through createTODCounter.
         Timestamp ts = resultSet.getTimestamp(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_START_TIME.getFieldNameOrFormula()));
         if (!resultSet.wasNull() && ts != null) {
            cal.setTimeInMillis(ts.getTime());
         }
         ts = resultSet.getTimestamp(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_START_TIME.getFieldNameOrFormula()), cal);
         Counter c = createTODCounter(COLUMN_START_TIME.getFieldNameOrFormula(), ts, 7);
         map.put(COLUMN_START_TIME, c);
         addCounterToTraceBuffer(COLUMN_START_TIME, c, traceBuffer);

         ts = resultSet.getTimestamp(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_END_TIME.getFieldNameOrFormula()));
         if (!resultSet.wasNull() && ts != null) {
            cal.setTimeInMillis(ts.getTime());
         }
         ts = resultSet.getTimestamp(E2EMetaInfoContainerUtilities.getColumnAlias(COLUMN_END_TIME.getFieldNameOrFormula()), cal);
         c = createTODCounter(COLUMN_END_TIME.getFieldNameOrFormula(), ts, 7);
         map.put(COLUMN_END_TIME, c);
         addCounterToTraceBuffer(COLUMN_END_TIME, c, traceBuffer);
      }
      if (traceBuffer != null) {
         TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.COMPLETE, traceBuffer.toString());
      }
      return map;
   }

  /**
   * Appends "name = <counter>, " only when tracing created a buffer. A null buffer means tracing
   * is off.
   */
  private void addCounterToTraceBuffer(E2EAggregatedColumnDefinition acd, Counter c, StringBuffer traceBuffer) {
      if (traceBuffer != null) {
         traceBuffer.append(acd.getFieldNameOrFormula()); 
         traceBuffer.append(" = <");
         traceBuffer.append(c);
         traceBuffer.append(">, ");
      }
   }

   /**
    * Produces an invalid counter created with attribute 215 for each column. The type comes from
    * the column's explicit counter type when set, and from its meta entry otherwise.
    */
   private Map<E2EAggregatedColumnDefinition, Counter> createNPCounterResultMap(E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException {
      Map<E2EAggregatedColumnDefinition, Counter> result = new HashMap<E2EAggregatedColumnDefinition, Counter>();
      if (columns != null) {
         for (int i = 0; i < columns.length; i++) {
            MetaInfoContainer.Entry e = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), columns[i]);
            int type;
            if (columns[i].getCounterType() != null) {
               type = columns[i].getCounterType();
            } else {
               type = e.getType();
            }
            Counter invalidCounter = createInvalidCounter(type, (short) 215, e.getSymbolicName(), e.getID());
            assert invalidCounter != null;
            result.put(columns[i], invalidCounter);
         }
         return result;
      }
      return result;
}

   /**
    * Maps a counter type code to an empty counter of the matching class with the given attribute:
    * 1 binary, 2 and 3 string, 4 and 5 int, 6 and 7 TOD, 9 long, 10 decimal. Any other code
    * returns null.
    */
   private Counter createInvalidCounter(int type, short attribute, String counterName, int counterId) {
      Counter ret = null;
      switch (type) {
         case 1:
            ret = new BinaryCounter(counterName, counterId, attribute, new byte[0]);
            break;
         case 2:
         case 3:
            ret = new StringCounter(counterName, counterId, attribute, "", type);
            break;
         case 4:
            ret = new IntCounter(counterName, counterId, attribute, 0, 4);
            break;
         case 5:
            ret = new IntCounter(counterName, counterId, attribute, 0, 5);
            break;
         case 6:
            ret = new TODCounter(counterName, counterId, attribute, new byte[8], 6);
            break;
         case 7:
            ret = new TODCounter(counterName, counterId, attribute, new byte[8], 7);
            break;
         case 9:
            ret = new LongCounter(counterName, counterId, attribute, 0L);
            break;
         case 10:
            ret = new DecimalCounter(counterName, counterId, attribute, 0d);
            break;
      }
      return ret;
   }

  /**
   * Reads one column by its alias. The counter type comes from the column definition or its best
   * matching meta entry, and NULL values become invalid counters.
   */
  private Counter createCounter(E2EAggregatedColumnDefinition column, ResultSet rs) throws SQLException, E2EModelUpdateException {
      String symbName = E2EMetaInfoContainerUtilities.getColumnAlias(column.getFieldNameOrFormula());
      MetaInfoContainer.Entry e = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), column);
      String counterName = e.getSymbolicName();
      int type;
      if (column.getCounterType() != null) {
         type = column.getCounterType();
      } else {
         type = e.getType();
      }
      Counter ret = null;
      try {
         Object obj = rs.getObject(symbName);
         if (obj == null || rs.wasNull()) {
            short attribute = 0;
            // A NULL in a derived column produces attribute 195, a NULL in any other column
            // attribute 215.
            if (e.isDerived()) {
               attribute = 195;
            } else {
               attribute = 215;
            }
            ret = createInvalidCounter(type, attribute, counterName, e.getID());
         } else {
            switch (type) {
            case 1:
               ret = new BinaryCounter(counterName, e.getID(), (short) 64, rs.getBytes(symbName));
               break;
            case 2:
            case 3:
               // A blank string is stored as an empty counter with attribute 215 instead of the
               // value read.
               if (rs.getString(symbName).trim().length() > 0) {
                  ret = new StringCounter(counterName, e.getID(), (short) 64, rs.getString(symbName), type);
               } else {
                  ret = new StringCounter(counterName, e.getID(), (short) 215, "", type);
               }
               break;
            case 4:
               ret = new IntCounter(counterName, 0, (short) 64, rs.getShort(symbName), 4);
               break;
            case 5:
               ret = new IntCounter(counterName, 0, (short) 64, rs.getInt(symbName), 5);
               break;
            case 6 : {
               long l = rs.getLong(symbName);
               // Type 6 values are read as long microseconds and converted to TOD format. Negative
               // values are converted as 0.
               if (l < 0) {// negative values are treated as zero
                  ret = new TODCounter(counterName, e.getID(), (short) 64, UDBToolBox.convertMicrosToTOD(0L), 6);
               } else {
                  ret = new TODCounter(counterName, e.getID(), (short) 64, UDBToolBox.convertMicrosToTOD(l), 6);
               }
               break;}
            case 7:
               Calendar tzCal = new GregorianCalendar(UTC);
               ret = createTODCounter(counterName, rs.getTimestamp(symbName, tzCal), type);
               break;
            case 9:
               ret = new LongCounter(counterName, 0, (short) 64, rs.getLong(symbName));
               break;
            case 10 :
               // Decimals are read as BigDecimal and stored as double.
               double val = rs.getBigDecimal(symbName).doubleValue();
               ret = new DecimalCounter(counterName, e.getID(), (short) 64, val, Integer.MAX_VALUE);
               break;
            }
         }
      } catch (SQLException sqle) {
         TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "SQLException during reading counter <" + symbName + ">: <"
                 + JDBCUtilities.getExtendedSQLErrorMessage(sqle) + ">");
         TraceRouter.printStackTrace(TraceRouter.HOSTCONN, TraceRouter.DETAILED, sqle);
         // Conversion errors yield an invalid counter for this column, so the rest of the row can
         // still be read. Every other SQLException propagates.
         if (JDBCUtilities.isConversionError(sqle)) {// conversion errors are ignored
            TraceRouter.println(TraceRouter.HOSTCONN, TraceRouter.DETAILED, "The previous SQLException was caused by a conversion error, ignoring it due to settings.");
            ret = createInvalidCounter(type, (short) 215, counterName, e.getID());
         } else {// otherwise re-throw it
            throw sqle;
         }
      }
      if (ret != null) {
         ret.setOutputFormater(getOutputFormater());
      }
      return ret;
   }

   /**
    * A null timestamp gives an all-zero TOD counter with attribute 215. Otherwise the counter
    * holds the timestamp's milliseconds with attribute 64. Both get the DAO's output formatter.
    */
   private Counter createTODCounter(String fieldName, Timestamp ts, int type) {
      TODCounter todc = null;
      if (ts == null) {
         todc = new TODCounter(fieldName, 0, (short) 215, new byte[8], type);
      } else {
         todc = new TODCounter(fieldName, 0, (short) 64, ts.getTime(), type);
      }
      todc.setOutputFormater(getOutputFormater());
      return todc;
   }

   /**
    * Returns the distinct cleaned tables of the filters' fields. An unknown field aborts with the
    * model exception.
    */
   private String[] getFilterTables(E2EFilter[] filters) throws E2EModelUpdateException {
      Set<String> tables = new HashSet<String>();
      for (int i = 0; i < filters.length; i++) {
         MetaInfoContainer.Entry e = micUtilities.getEntry(getMetaInfoContainer(), filters[i].getType().getFieldName());
         if (e == null) {
            throw new E2EModelUpdateException("Unknown type of filter field name <" + filters[i].getType().getFieldName() + ">.");
         }
         tables.add(E2EMetaInfoContainerUtilities.getCleanedTableName(e));
      }
      return tables.toArray(new String[tables.size()]);
   }

  /**
    * Creates a SQL command for the passed in statement parameters.
    * 
    * @param stmtParams Statement parameters to use.
    * @return A valid SQL command, which contains placeholders for the parameters (more precise: only filter
    * where clause arguments are returned as placeholders).
    * @throws E2EModelUpdateException
    */
   private String createGroupBasedStatement(E2EStatementParameters stmtParams) throws E2EModelUpdateException {
      MetaInfoContainer.Entry dbEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC321");
      MetaInfoContainer.Entry dbIdEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC_ID");
      
      assert dbEntry != null;
      assert dbIdEntry != null;
      // When no standard fact table is set, the first requested fact table found in
      // STANDARD_FACT_TABLES is used. Failing that, the table of the transaction executions client
      // context field is used.
      if (stmtParams.getStandardFactTable() == null) {
         String[] factTables = stmtParams.getFactTables();
         for (int i = 0; i < factTables.length; i++) {
            if (STANDARD_FACT_TABLES.contains(factTables[i])) {
               stmtParams.setStandardFactTable(factTables[i]);
               break;
            }
         }
      }
      if (stmtParams.getStandardFactTable() == null) {
         String transactionExecutionsTable = E2EMetaInfoContainerUtilities.getCleanedTableName(micUtilities.getEntry(getMetaInfoContainer(), "E2ETRXX_CCID"));
         stmtParams.setStandardFactTable(transactionExecutionsTable);
      }

      // Extends the filter tables with the client context table, the grouping attribute tables and
      // the additional filter tables, so that createTableNamePart lists each of them in FROM.
      String[] filterTables = getAllFilterTables(stmtParams);
      stmtParams.setFilterTables(filterTables);

      StringBuffer buf = new StringBuffer();

      buf.append(createStatementStart(stmtParams));
      
      // Rule filters, special filters and additional filters share one parenthesized AND group.
      // Their placeholders come after the timeframe and database ones, in the order
      // setFilterValues binds them.
      if (stmtParams.getFilterMap().size() > 0 || specialFilterFieldNames != null || stmtParams.hasAdditionalFilters()) {
         buf.append(' ');
         buf.append("AND"); //$NON-NLS-1$
         buf.append(' ');
         buf.append("("); //$NON-NLS-1$
         buf.append(' ');
         buf.append(createFilterString(stmtParams));
         buf.append(' ');
         buf.append(")"); //$NON-NLS-1$
      }
      
      // Filtering by cluster adds null-safe equality predicates for the attributes.
      // setAttributeValues binds two values for each of them after all filter values.
      if (stmtParams.getGroupingAttributes().length > 0 && stmtParams.isFilterByCluster()) {
         buf.append(' ');
         buf.append("AND"); //$NON-NLS-1$
         buf.append(' ');
         buf.append("("); //$NON-NLS-1$
         buf.append(' ');
         buf.append(createFilterByClusterString(stmtParams));
         buf.append(' ');
         buf.append(")"); //$NON-NLS-1$
         buf.append(' ');
      }

      // Otherwise the attributes become GROUP BY columns, and their dimensions are joined to every
      // fact table. The grouping column and, when needed, a comma for the timestamp term follow.
      if (stmtParams.getGroupingAttributes().length > 0 && !stmtParams.isFilterByCluster()) { // cluster by attributes instead of filtering
         buf.append(' ');
         buf.append("AND"); //$NON-NLS-1$
         buf.append(' ');
         buf.append("("); //$NON-NLS-1$
         buf.append(' ');
         buf.append(createGroupingFilterString(stmtParams));
         buf.append(' ');
         buf.append(")"); //$NON-NLS-1$
      buf.append(' ');

         buf.append(createGroupByString(stmtParams));
         if (stmtParams.getGroupingColumn() != null) {
            buf.append(", ");
            buf.append(stmtParams.getGroupingColumn());
         }
         if (stmtParams.isAggregatedByTimestamp())
            buf.append(", ");
      } else {
         // Without grouping attributes, time aggregation alone starts the GROUP BY. A grouping
         // column alone groups by its converted formula.
         if (stmtParams.isAggregatedByTimestamp()) {
            buf.append("GROUP BY"); //$NON-NLS-1$
            buf.append(' ');
         } else if (stmtParams.getGroupingColumn() != null) {
            buf.append(' ');
            buf.append("GROUP BY"); //$NON-NLS-1$
            buf.append(' ');
            buf.append(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), stmtParams.getGroupingColumn().getFieldNameOrFormula()));
         }
      }
      // aggregated by time:
      if (stmtParams.isAggregatedByTimestamp()) {
         StringBuffer colBuf = new StringBuffer();
         colBuf.append(stmtParams.getStandardFactTable());
         colBuf.append('.');
         colBuf.append("COLLECTION_TIMESTAMP"); //$NON-NLS-1$
         
         // Time series group by the collection timestamp of the standard fact table, or by the
         // reduction bucket expression when point reduction is needed.
         if (stmtParams.isTimeSeriesPointReductionNecessary()) {
            buf.append(MetricCalculationUtils.getGroupColumnForTimeSeriesPointReduction(colBuf.toString(),
                    stmtParams.getTimeSeriesPointReductionIntervalSize(), dataTimeframe.getStartTime(), UTC));
         } else {
            buf.append(colBuf.toString());
         }
      }
      buf.append(createSortPart(stmtParams));
      buf.append(createFetchFirstPart(stmtParams));

      return buf.toString();
   }

  private String createSortPart(E2EStatementParameters stmtParams) throws E2EModelUpdateException {
      StringBuffer buf = new StringBuffer();
      // ORDER BY is written only when the sort column is among the selected columns, because it
      // refers to that column's alias. The direction and the type-based ordering come from
      // MetricCalculationUtils.getOrderColumn.
      if (stmtParams.getSortByColumn() != null && arrayContains(stmtParams.getColumns(), stmtParams.getSortByColumn())) {
         MetaInfoContainer.Entry e = micUtilities.getBestMatchingEntry(getMetaInfoContainer(), stmtParams.getSortByColumn());
         int columnType = e.getType();
         String sortColumnName = E2EMetaInfoContainerUtilities.getColumnAlias(stmtParams.getSortByColumn().getFieldNameOrFormula());

         buf.append(' ');
         buf.append("ORDER BY");
         buf.append(' ');
         buf.append(MetricCalculationUtils.getOrderColumn(sortColumnName, Integer.valueOf(columnType), stmtParams.isSortInAscendingOrder()));
         buf.append(' ');
      }
      return buf.toString();
   }

   private String createFetchFirstPart(E2EStatementParameters stmtParams) throws E2EModelUpdateException {
      StringBuffer buf = new StringBuffer();
      // A null fetch count leaves the statement unlimited. A count of 10 appends " FETCH FIRST 10
      // ROWS ONLY".
      if (stmtParams != null && stmtParams.getFetchFirst() != null) {
         buf.append(' ');
         buf.append("FETCH FIRST");
         buf.append(' ');
         buf.append(stmtParams.getFetchFirst().intValue());
         buf.append(' ');
         buf.append("ROWS ONLY");
      }
      return buf.toString();
   }

  private String[] getAllFilterTables(E2EStatementParameters stmtParams) throws E2EModelUpdateException{
      MetaInfoContainer.Entry dbEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC321");
      Set<String> filterTableSet=new HashSet<String>(Arrays.asList(stmtParams.getFilterTables()));      

      // The client context table is always added, because createStatementStart joins every fact
      // table to it for the database filter.
      filterTableSet.add(dbEntry.getTableName());

      AttributeType[] groupingAttributes = stmtParams.getGroupingAttributes();
      for (int i = 0; i < groupingAttributes.length; i++) {
         MetaInfoContainer.Entry e = micUtilities.getEntry(getMetaInfoContainer(), groupingAttributes[i].getFieldName());
         String groupTableName = E2EMetaInfoContainerUtilities.getCleanedTableName(e);
         // A grouping attribute's table is added unless a rule filter already covers it or it is
         // the client context table itself.
         if (!stmtParams.getFilterMap().containsKey(groupTableName) && !e.getTableName().equals(dbEntry.getTableName())) {
            filterTableSet.add(groupTableName);
         }
      }
      // Every field used in the additional filter expression needs its table in FROM. They are
      // added by their uncleaned table names.
      if (stmtParams.hasAdditionalFilters()) {
         E2EFilterNode filterNode = stmtParams.getAdditionalFilters();
         String[] fieldNames = micUtilities.extractFieldNames(getMetaInfoContainer(), filterNode.getSqlConstruct());
         for (int i = 0; i < fieldNames.length; i++) {
            MetaInfoContainer.Entry e = micUtilities.getEntry(getMetaInfoContainer(), fieldNames[i]);
            filterTableSet.add(e.getTableName());
         }
      }
      return filterTableSet.toArray(new String[filterTableSet.size()]);
   }

   /**
    * Linear equals check. createSortPart uses it to decide whether the sort column is selected.
    */
   private boolean arrayContains(E2EAggregatedColumnDefinition[] values, E2EAggregatedColumnDefinition valueContained) {
      for (int i = 0; i < values.length; i++) {
         if (values[i].equals(valueContained)) {
            return true;
         }
      }
      return false;
   }

  private String createStatementStart(E2EStatementParameters stmtParams) throws E2EModelUpdateException {
      StringBuffer buf = new StringBuffer();
      buf.append(createFieldNameSelectPart(stmtParams));
      buf.append(' ');
      buf.append(createTableNamePart(stmtParams));
      buf.append(' ');
      buf.append("WHERE"); //$NON-NLS-1$
      buf.append(' ');
      buf.append("("); //$NON-NLS-1$
      
      // join all the fact tables with the table holding the database alias
      MetaInfoContainer.Entry dbIdEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC_ID");
      StringBuffer joinBuffer = new StringBuffer();
      String[] factTables = stmtParams.getFactTables();
      
      for (int i = 0; i < factTables.length; i++) {
         // Every fact table except the client context table is joined to it on the client context
         // id. With two fact tables F1 and F2 this gives "F1.<id> = CC.<id> AND F2.<id> =
         // CC.<id>".
         if (factTables[i].equals(dbIdEntry.getTableName())) { //but skip the very table that contains the dbalias
            continue;
         }
         if (joinBuffer.length() > 0) {
            joinBuffer.append(' ');
            joinBuffer.append("AND"); //$NON-NLS-1$
         }
         joinBuffer.append(' ');
         joinBuffer.append(getTableAlias(factTables[i])); // CC table
         joinBuffer.append('.');
         joinBuffer.append(dbIdEntry.getColumnName()); // dbalias ID
         joinBuffer.append(' ');
         joinBuffer.append(FilterOperator.EQUAL.getSqlConstruct());
         joinBuffer.append(' ');
         joinBuffer.append(getTableAlias(dbIdEntry.getTableName())); // dbalias table name
         joinBuffer.append('.');
         joinBuffer.append(dbIdEntry.getColumnName()); // dbalias ID
      }
      buf.append(joinBuffer);
     
      buf.append(' ');
      buf.append("AND"); //$NON-NLS-1$
      buf.append(' ');
      // Timeframe and database predicates follow the joins inside the same parentheses. Their
      // placeholders are the first ones bound by every caller of createGroupBasedStatement.
      buf.append(createTimeframeWhereStatement(stmtParams.getStandardFactTable())); // parameters! collection timestamp
      
      String databaseFilter = createDatabaseFilter(); // parameter dbname
      if (databaseFilter != null) {
         buf.append(' ');
         buf.append("AND"); //$NON-NLS-1$
         buf.append(' ');
         buf.append(databaseFilter);
      }
      
      buf.append(")"); //$NON-NLS-1$
      return buf.toString();
   }

  private String createDatabaseFilter() throws E2EModelUpdateException {
          // Returns " <cc table>.<database column> = ?" only when several databases are monitored,
          // and null otherwise. setDatabaseName uses the same condition, so placeholders and binds
          // stay aligned.
          if (doesInstanceMonitorMultipleDatabases()) {
             StringBuffer buf = new StringBuffer();
             MetaInfoContainer.Entry dbEntry = micUtilities.getEntry(getMetaInfoContainer(), "E2ECC321");
             buf.append(' ');
             buf.append(getTableAlias(dbEntry.getTableName()));
             buf.append('.');
             buf.append(dbEntry.getColumnName());
             buf.append(' ');
             buf.append(E2EFilterOperator.EQUAL.getSqlConstruct());
             buf.append(' ');
             buf.append("?"); //$NON-NLS-1$
             return buf.toString();
             }
          return null;
       }

  /**
    * Creates the WHERE clause to check the collection timestamp of the fact tables against the currently active timeframe.
    * 
    * @param tableAlias Alias for the table
    * @return The where statement
    */
   protected static String createTimeframeWhereStatement(String tableAlias) {
      // For the alias T this yields " T.COLLECTION_TIMESTAMP >= ? AND T.COLLECTION_TIMESTAMP <=
      // ?". A null alias leaves the column unqualified.
      StringBuffer buf = new StringBuffer();
      buf.append(' ');
      if (tableAlias != null) {
         buf.append(tableAlias);
         buf.append('.');
      }
      buf.append("COLLECTION_TIMESTAMP"); //$NON-NLS-1$
      buf.append(' ');
      buf.append(">="); //$NON-NLS-1$
      buf.append(' ');
      buf.append("?"); //$NON-NLS-1$
      buf.append(' ');
      buf.append("AND"); //$NON-NLS-1$
      buf.append(' ');
      if (tableAlias != null) {
         buf.append(tableAlias);
         buf.append('.');
      }
      buf.append("COLLECTION_TIMESTAMP"); //$NON-NLS-1$
      buf.append(' ');

      buf.append("<="); //$NON-NLS-1$
      buf.append(' ');
      buf.append("?"); //$NON-NLS-1$
      return buf.toString();
   }

  /**
   * Create the grouping attribute part of the SQL suffix.<br>
   * The <code>GROUP BY</code> clause returns groups of records of the "entities of interest" based on a set of grouping attributes.<br>
   * The prefix of the clause (the constant <code>GROUP BY</code> and a space) is part of the created string.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The requested <code>GROUP BY</code> clause with table qualified columns.
   * @throws E2EModelUpdateException If the names of the grouping attributes are not known in the meta information container.
   */
  private String createGroupByString(E2EStatementParameters stmtParams) throws E2EModelUpdateException
  {
    StringBuffer buf = new StringBuffer();

    buf.append("GROUP BY"); //$NON-NLS-1$
    buf.append(' ');

    AttributeType[] groupingAttributes = stmtParams.getGroupingAttributes();

    for (int i = 0; i < groupingAttributes.length; i++)
    {
      // Uses the uncleaned table name of the meta entry, which matches the alias that
      // createTableNameAndAlias gives the table.
      MetaInfoContainer.Entry e = this.micUtilities.getEntry(getMetaInfoContainer(),
                                                             groupingAttributes[i].getFieldName());
      buf.append(e.getTableName());
      buf.append('.');
      buf.append(e.getColumnName());

      if (i < groupingAttributes.length - 1)
      {
        buf.append(", "); //$NON-NLS-1$
      }
    }

    return buf.toString();
  }

  /**
   * Create the grouping attribute filter part of the SQL suffix.<br>
   * For each grouping attribute the id column of every fact table is joined with the id column
   * of the respective dimensional table.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The requested join filter clause.
   * @throws E2EModelUpdateException If the names of the grouping attributes are not known in the meta information container.
   */
  private String createGroupingFilterString(E2EStatementParameters stmtParams) throws E2EModelUpdateException
  {
    StringBuffer buf = new StringBuffer();
    AttributeType[] groupingAttributes = stmtParams.getGroupingAttributes();
    String[] factTables = stmtParams.getFactTables();

    for (int i = 0; i < groupingAttributes.length; i++)
    {
      // For each grouping attribute, every fact table's id column is equated with the dimension's
      // id column, for example "( F1.<id> = D.<id> AND F2.<id> = D.<id> )". Groups for different
      // attributes are joined with AND.
      MetaInfoContainer.Entry idEntry = this.micUtilities.getEntry(getMetaInfoContainer(),
                                                                   groupingAttributes[i].getFieldNameIDColumn());

      if (buf.length() > 0)
      {
        buf.append("AND"); //$NON-NLS-1$
      }
      buf.append(' ');
      buf.append("("); //$NON-NLS-1$
      buf.append(' ');

      for (int j = 0; j < factTables.length; j++)
      {
        buf.append(getTableAlias(factTables[j]));
        buf.append('.');
        buf.append(idEntry.getColumnName());
        buf.append(' ');
        buf.append(E2EFilterOperator.EQUAL.getSqlConstruct());
        buf.append(' ');
        buf.append(getTableAlias(idEntry.getTableName()));
        buf.append('.');
        buf.append(idEntry.getColumnName());

        if (j < factTables.length - 1)
        {
          buf.append(' ');
          buf.append("AND"); //$NON-NLS-1$
          buf.append(' ');
        }
      }

      buf.append(' ');
      buf.append(")"); //$NON-NLS-1$
      buf.append(' ');
    }

    return buf.toString();
  }

  /**
   * This method creates an SQL text that filters on one of the given attribute types with an additional handling
   * to safeguard against NULL values.
   * 
   * @param type                 The attribute type to create the statement part for.
   * @return                     The created string containing one substitution that must be filled with the value the attribute shall be checked against
   *                               as well one substitution that must be filled with the value the attribute is explicitly checked against for NULL. This is
   *                               necessary since it is not directly possible to write <code>'... = ? OR ? IS NULL'</code>.
   *                               
   * @throws E2EModelUpdateException When meta information could not be retrieved from the meta information container.
   */
  private String createNullSafeAttributeFilterString(AttributeType type) throws E2EModelUpdateException
  {
    String            column;
    MetaInfoContainer.Entry          e;

    column = null;
    // An attribute type without a meta entry is rejected with an IllegalArgumentException rather
    // than the model exception.
    e = this.micUtilities.getEntry(getMetaInfoContainer(), type.getFieldName());

    if (e != null)
    {
      StringBuffer buf = new StringBuffer();
      buf.append(E2EMetaInfoContainerUtilities.getCleanedTableName(e));
      buf.append('.'); //$NON-NLS-1$
      buf.append(e.getColumnName());
      column = buf.toString();
    }
    else
    {
      throw new IllegalArgumentException(new StringBuilder("Unsupported AttributeType <").append(type).append(">.").toString()); //$NON-NLS-1$ //$NON-NLS-2$
    }

    // For a column X the result is "((X = ?) OR ((CAST (? AS VARCHAR(4096)) IS NULL) AND (X IS
    // NULL)))". With both parameters NULL, the first comparison cannot be true, and only rows
    // where X is NULL match.
    return MessageFormat.format("(({0} = ?) OR ((CAST (? AS VARCHAR(4096)) IS NULL) AND ({0} IS NULL)))", //$NON-NLS-1$
                                column);
  }

  /**
   * Creates the filter part that restricts the data to the given cluster, i.e. to the values of the grouping attributes.
   * Each grouping attribute is joined with the fact tables and compared null-safe against a host variable.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The created filter clause.
   * @throws E2EModelUpdateException If the names of the grouping attributes are not known in the meta information container.
   */
  private String createFilterByClusterString(E2EStatementParameters stmtParams) throws E2EModelUpdateException
  {
    StringBuffer buf = new StringBuffer();
    AttributeType[] clusterAttributes = stmtParams.getGroupingAttributes();
    String[] factTables = stmtParams.getFactTables();

    for (int i = 0; i < clusterAttributes.length; i++)
    {
      MetaInfoContainer.Entry idEntry = this.micUtilities.getEntry(getMetaInfoContainer(),
                                                                   clusterAttributes[i].getFieldNameIDColumn());

      if (buf.length() > 0)
      {
        buf.append("AND"); //$NON-NLS-1$
      }
      buf.append(' ');
      buf.append("("); //$NON-NLS-1$
      buf.append(' ');

      for (int j = 0; j < factTables.length; j++)
      {
        // The dimension is joined to a fact table only for the client context id or a standard
        // fact table. Each join ends with AND, so that the null-safe predicate follows directly.
        if ((clusterAttributes[i] == AttributeType.CC_ID) || STANDARD_FACT_TABLES.contains(factTables[j]))
        {
          buf.append(E2EMetaInfoContainerUtilities.getCleanedTableName(idEntry));
          buf.append('.');
          buf.append(idEntry.getColumnName());
          buf.append(' ');
          buf.append(E2EFilterOperator.EQUAL.getSqlConstruct());
          buf.append(' ');
          buf.append(getTableAlias(factTables[j]));
          buf.append('.');
          buf.append(idEntry.getColumnName());
          buf.append(' ');
          buf.append("AND"); //$NON-NLS-1$
          buf.append(' ');
        }
      }

      buf.append(createNullSafeAttributeFilterString(clusterAttributes[i]));

      buf.append(' ');
      buf.append(")"); //$NON-NLS-1$
      buf.append(' ');
    }

    return buf.toString();
  }

  /**
   * Sets the value of the given attributes in the supplied prepared statement.<br>
   * Each {@link Attribute} fills two parameters of the statement (see {@link #createNullSafeAttributeFilterString(AttributeType)}). <br>
   * If {@link Attribute#isNullAttributeValue()} is true, that attribute is set as NULL.
   * 
   * @param ps                   the statement to set attributes - must not be <code>null</code>.
   * @param ix                   the index of the first parameter to set. All previous parameters must be already set.
   * @param att                  the value attributes to set - must not be <code>null</code>.
   * @return                     the next index to add more parameters.
   * @throws SQLException        If there is an SQL problem setting the respective parameters. 
   */
  private int setAttributeValues(TraceablePreparedStatement ps, int ix, Attribute[] att)
      throws SQLException
  {
    int retix = ix;

    for (int i = 0; i < att.length; i++)
    {
      // treat attributes always as a String
      if (att[i].isNullAttributeValue())
      {
        ps.setNull(retix++, Types.VARCHAR);
        ps.setNull(retix++, Types.VARCHAR);
      }
      else
      {
        ps.setString(retix++, att[i].getValue());
        ps.setString(retix++, att[i].getValue());
      }
    }

    return retix;
  }

  /**
   * Set the values of the given filters in the supplied prepared statement.
   * 
   * @param ps                   The statement to set filter values in - must not be <code>null</code>.
   * @param ix                   The index of the first parameter to set. All previous parameters must be already set.
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The next index to add filter values.
   * @throws SQLException        If there is an SQL problem setting the respective parameters. 
   * @throws E2EModelUpdateException if the E2E model probably has been updated and does not provide all required attributes any more.
   */
  private int setFilterValues(TraceablePreparedStatement ps, int ix, E2EStatementParameters stmtParams)
      throws SQLException, E2EModelUpdateException
  {
    int retix = ix;
    // Rule filter values are bound in the filter map's key order, one per value. Special filter
    // values and the additional filter values follow, matching the order of the groups in
    // createFilterString.
    Iterator<String> filterTableNameIter = stmtParams.getFilterMap().keySet().iterator();
    E2EFilterNode filterNode;
    E2EBaseFilter[] filters;
    Object[] filterValues;
    int sqlType;

    // set values for normal filters
    while (filterTableNameIter.hasNext())
    {
      String tbName = filterTableNameIter.next();
      List<E2EFilter> list = stmtParams.getFilterMap().get(tbName);

      for (int j = 0; j < list.size(); j++)
      {
        E2EFilter f = list.get(j);

        for (Object value : f.getValues())
        {
          ps.setObject(retix++, value, f.getType().getSQLType());
        }
      }
    }

    // set values for special filters
    if (this.specialFilterValues != null)
    {
      for (int i = 0; i < this.specialFilterValues.length; i++)
      {
        Object val = this.specialFilterValues[i];

        if (val != null)
        {
          int type;
          String[] fieldNames;
          MetaInfoContainer.Entry          e;

          // A special filter value is bound with the SQL type of the first field named in its
          // formula. A null value aborts with the model exception.
          fieldNames = this.micUtilities.extractFieldNames(getMetaInfoContainer(), this.specialFilterFieldNames[i]);
          e = this.micUtilities.getEntry(getMetaInfoContainer(), fieldNames[0]);
          type = CounterUtilities.getSQLTypeForCounterType(e.getType());
          ps.setObject(retix++, val, type);
        }
        else
        {
          throw new E2EModelUpdateException("Null filter values are not allowed."); //$NON-NLS-1$
        }
      }
    }

    // set values for additional filters
    if (stmtParams.hasAdditionalFilters())
    {
      filterNode = stmtParams.getAdditionalFilters();
      filters = filterNode.getFilters();

      for (int i = 0; i < filters.length; i++)
      {
        filterValues = filters[i].getValues();
        sqlType = filters[i].getSqlType();

        for (int j = 0; j < filterValues.length; j++)
        {
          ps.setObject(retix++, filterValues[j], sqlType);
        }
      }
    }

    return retix;
  }

  /**
   * Creates a map from the given filters with map keys being the tables to filter on.
   * 
   * @param filters              The filters to create the map for.
   * @return                     The created map.
   * @throws E2EModelUpdateException If field names are stored in filters that are not known in the meta information container.
   */
  private Map<String, List<E2EFilter>> createFilterMap(E2EFilter[] filters) throws E2EModelUpdateException
  {
    Map<String, List<E2EFilter>> map = new HashMap<String, List<E2EFilter>>();

    for (E2EFilter f : filters)
    {
      MetaInfoContainer.Entry          e;

      e = this.micUtilities.getEntry(getMetaInfoContainer(), f.getType().getFieldName());

      if (e != null)
      {
        String tableName;
        List<E2EFilter> l;

        // Filters are grouped by the cleaned table of their field, so that createFilterString can
        // write them next to that table's join.
        tableName = E2EMetaInfoContainerUtilities.getCleanedTableName(e);
        l = map.get(tableName);

        if (l == null)
        {
          l = new ArrayList<E2EFilter>();
          map.put(tableName, l);
        }

        l.add(f);
      }
      else
      {
        throw new E2EModelUpdateException(new StringBuilder("Unknown type of filter field name <") //$NON-NLS-1$
                                    .append(f.getType().getFieldName()).append(">.").toString()); //$NON-NLS-1$
      }
    }

    return map;
  }

  /**
   * Creates the filter part of the SQL suffix.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The created filter SQL syntax (without the <code>WHERE</code> keyword) - never <code>null</code>.
   * @throws E2EModelUpdateException If the field names used in the filters are not available in the meta information container.
   */
  private String createFilterString(E2EStatementParameters stmtParams) throws E2EModelUpdateException
  {
    StringBuffer buf = new StringBuffer();
    String[] filterTables = stmtParams.getFilterTables();
    String[] factTables = stmtParams.getFactTables();

    for (int i = 0; i < filterTables.length; i++)
    {
      String filterTableName = filterTables[i];
      // Only filter tables with an id mapping produce SQL. Each yields "( <joins> AND
      // <table>.<col> <op> ? ... )".
      String filterTableIdFieldName = HostConnectionCounterAccessDAO.filterTableNameToIdFieldNameMap.get(filterTableName);

      if (filterTableIdFieldName != null)
      {
        MetaInfoContainer.Entry          idEntry;

        if (buf.length() > 0)
        {
          buf.append(' ');
          buf.append("AND"); //$NON-NLS-1$
          buf.append(' ');
        }

        buf.append("("); //$NON-NLS-1$
        buf.append(' ');

        StringBuffer joinBuf = new StringBuffer();

        for (int k = 0; k < factTables.length; k++)
        {
          // The filter table is joined to every standard fact table. A non-standard fact table is
          // joined only through the client context id, and skipped tables are traced at detailed
          // level.
          if (filterTableIdFieldName.equals(AttributeType.CC_ID.getFieldNameIDColumn()) ||
              HostConnectionCounterAccessDAO.STANDARD_FACT_TABLES.contains(factTables[k]))
          {
            if (joinBuf.length() > 0)
            {
              joinBuf.append(' '); 
              joinBuf.append("AND"); //$NON-NLS-1$
              joinBuf.append(' ');
            }

            joinBuf.append(getTableAlias(factTables[k]));
            joinBuf.append('.');

            idEntry = this.micUtilities.getEntry(getMetaInfoContainer(), filterTableIdFieldName);

            if (idEntry != null)
            {
              joinBuf.append(idEntry.getColumnName());
            }
            else
            {
              throw new E2EModelUpdateException(new StringBuilder("Unknown type of ID field name <") //$NON-NLS-1$
                                          .append(filterTableIdFieldName).append(">.").toString()); //$NON-NLS-1$
            }

            joinBuf.append(' ');
            joinBuf.append(E2EFilterOperator.EQUAL.getSqlConstruct());
            joinBuf.append(' ');
            joinBuf.append(getTableAlias(filterTableName));
            joinBuf.append('.');
            joinBuf.append(idEntry.getColumnName());
          }
          else
          {
            TraceRouter.println(TraceRouter.HOSTCONN,
                                TraceRouter.DETAILED,
                                new StringBuilder("Skipping table <").append(factTables[k]) //$NON-NLS-1$
                                                                          .append("> for filter table id field name <").append(filterTableIdFieldName) //$NON-NLS-1$
                                                                          .append("> during filter string generation.").toString()); //$NON-NLS-1$
          }
        }

        buf.append(joinBuf.toString());

        // add dim table filters if there is any
        List<E2EFilter> list = stmtParams.getFilterMap().get(filterTableName);

        if ((list != null) && (list.size() > 0))
        {
          // connection join and start of filter part
          buf.append(' ');
          buf.append("AND"); //$NON-NLS-1$
          buf.append(' ');

          for (int j = 0; j < list.size(); j++)
          {
            E2EFilter filter = list.get(j);
            MetaInfoContainer.Entry          e;

            e = this.micUtilities.getEntry(getMetaInfoContainer(), filter.getType().getFieldName());

            if (e != null)
            {
              buf.append(getTableAlias(filterTableName));
              buf.append('.');
              buf.append(e.getColumnName());
              buf.append(' ');
              buf.append(filter.getOperator().getSqlConstruct());
              buf.append(' ');

              Object[] filterValues = filter.getValues();

              // Several values are written as "(?, ?, ?)", a single value as a bare "?". A LIKE
              // filter also gets ESCAPE '\', so a backslash in the value escapes % and _.
              if (filterValues.length > 1)
              {
                buf.append("("); //$NON-NLS-1$
              }

              for (int k = 0; k < filterValues.length; k++)
              {
                buf.append("?"); //$NON-NLS-1$

                if (k < filterValues.length - 1)
                {
                  buf.append(", "); //$NON-NLS-1$
                }
              }
              // for LIKE filters add an escape clause
              if (filter.getOperator().equals(E2EFilterOperator.LIKE))
              {
                buf.append(' ');
                buf.append("ESCAPE '\\'"); //$NON-NLS-1$ 
                buf.append(' ');
              }

              if (filterValues.length > 1)
              {
                buf.append(")"); //$NON-NLS-1$
              }

              buf.append(' ');

              if (j < list.size() - 1)
              {
                buf.append("AND"); //$NON-NLS-1$
                buf.append(' ');
              }
            }
            else
            {
              throw new E2EModelUpdateException(new StringBuilder("Unknown type of filter field name <") //$NON-NLS-1$
                                          .append(filter.getType().getFieldName()) //$NON-NLS-1$
                                          .append(">.").toString()); //$NON-NLS-1$
            }
          }
        }

        // close filter part
        buf.append(")"); //$NON-NLS-1$
      }
    }

    // special filters on field names or formulas
    if (this.specialFilterFieldNames != null)
    {
      if (buf.length() > 0)
      {
        buf.append(' ');
        buf.append("AND"); //$NON-NLS-1$
        buf.append(' ');
      }

      buf.append("("); //$NON-NLS-1$
      buf.append(' ');

      // Each special filter is written as "<converted field> <op> ?", all joined with AND. For
      // example, a bin column with > and <= becomes "( bin > ? AND bin <= ? )".
      for (int j = 0; j < this.specialFilterFieldNames.length; j++)
      {
        buf.append(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), this.specialFilterFieldNames[j]));
        buf.append(' ');
        buf.append(this.specialFilterOperators[j]);
        buf.append(' ');
        buf.append("?"); //$NON-NLS-1$

        if (j < this.specialFilterFieldNames.length - 1)
        {
          buf.append(' ');
          buf.append("AND"); //$NON-NLS-1$
          buf.append(' ');
        }
      }

      buf.append(' ');
      buf.append(")"); //$NON-NLS-1$
    }
    
    // additional filters of the statement parameters
    if (stmtParams.hasAdditionalFilters())
    {
      // The additional filter expression is converted from field names to column references and
      // appended after an AND.
      buf.append(' ');
      buf.append("AND"); //$NON-NLS-1$
      buf.append(' ');

      E2EFilterNode filterNode = stmtParams.getAdditionalFilters();
      String convertedFilter = E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(),
                                                                                     filterNode.getSqlConstruct());
      buf.append(convertedFilter);
    }

    return buf.toString();
  }

  /**
   * Generates a FROM clause listing all tables given in the passed parameters once.<br>
   * The prefix of the clause (the constant <code>FROM</code> and a space) is part of the created string.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The requested <code>FROM</code> clause - never <code>null</code>.
   */
  private String createTableNamePart(E2EStatementParameters stmtParams)
  {
    // Every fact and filter table appears once in the comma-separated FROM list. HashSet order
    // decides the order of the listed tables.
    assert this.aggregationLevel != null;

    StringBuffer buf = new StringBuffer();
    Iterator<String> tableNameIterator;
    String[] factTables, dimTables;
    Set<String> tableNameSet;

    buf.append("FROM"); //$NON-NLS-1$
    buf.append(' ');
    tableNameSet = new HashSet<String>();

    factTables = stmtParams.getFactTables();

    for (int i = 0; i < factTables.length; i++)
    {
      tableNameSet.add(factTables[i]);
    }

    dimTables = stmtParams.getFilterTables();

    for (int i = 0; i < dimTables.length; i++)
    {
      tableNameSet.add(dimTables[i]);
    }

    tableNameIterator = tableNameSet.iterator();

    while (tableNameIterator.hasNext())
    {
      buf.append(createTableNameAndAlias(stmtParams, tableNameIterator.next()));

      if (tableNameIterator.hasNext())
      {
        buf.append(", "); //$NON-NLS-1$
      }
    }

    return buf.toString();
  }

  /**
   * Creates the schema qualified table name with the partition and aggregation postfixes and its alias.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @param tableName            The table to create the name for.
   * @return                     The table name with alias for the <code>FROM</code> clause.
   */
  private String createTableNameAndAlias(E2EStatementParameters stmtParams, String tableName)
  {
    StringBuffer buf = new StringBuffer();

    // Example: E2E_TRANSACTION_EXECUTIONS with partition data becomes
    // schema.E2E_TRANSACTION_EXECUTIONS_M<level postfix> AS E2E_TRANSACTION_EXECUTIONS. Because
    // the alias keeps the plain name, the other builders can refer to the table without knowing
    // the suffixes.
    buf.append(getSchemaName());
    buf.append('.');
    buf.append(tableName);

    // append _M if we need partition level data
    if (stmtParams.isLoadPartitionData() && HostConnectionCounterAccessDAO.PARTITIONED_FACT_TABLES.contains(tableName) 
        && !tableName.endsWith("_M"))
    {
      buf.append("_M"); //$NON-NLS-1$
    }

    // append aggregation level
    if (HostConnectionCounterAccessDAO.AGGREGATED_FACT_TABLES.contains(tableName))
    {
      buf.append(this.aggregationLevel.getTablePostFix());
    }

    buf.append(' ');
    buf.append("AS"); //$NON-NLS-1$
    buf.append(' ');
    buf.append(getTableAlias(tableName));
    return buf.toString();
  }

  /**
   * Creates a map of fact tables and their respective columns from the given set of {@link E2EAggregatedColumnDefinition}s.<br>
   * This map provides the opportunity to generate the list of table names and - simultaneously - the string for the SQL <code>SELECT</code>
   * clause.
   *  
   * @param columns              The columns of interest - must not be <code>null</code>.
   * @return                     The requested column map - never <code>null</code>.
   * @throws E2EModelUpdateException If the E2E model probably has been updated and does not provide all required attributes any more.
   */
  private Map<String, Set<E2EAggregatedColumnDefinition>> createFactTableNameMap(E2EAggregatedColumnDefinition[] columns) throws E2EModelUpdateException
  {
    Map<String, Set<E2EAggregatedColumnDefinition>> map = new HashMap<String, Set<E2EAggregatedColumnDefinition>>();
    String fName, tbName, ctb;
    String[] fields;

    for (E2EAggregatedColumnDefinition column : columns)
    {
      // fetch all the fields involved in the aggregation
      fName = column.getFieldNameOrFormula();
      // Each column belongs to the table of its first extracted field. A formula mixing tables is
      // only traced as a warning and stays under that first table.
      fields = this.micUtilities.extractFieldNames(getMetaInfoContainer(),
                                                   fName);

      if (fields.length != 0)
      {
        tbName = null;

        for (String field : fields)
        {
          MetaInfoContainer.Entry e;

          e = this.micUtilities.getEntry(getMetaInfoContainer(), field);

          if (e != null)
          {
            ctb = E2EMetaInfoContainerUtilities.getCleanedTableName(e);

            if (tbName == null)
            {
              tbName = ctb;
            }

            if (!tbName.equals(ctb))
            {
              TraceRouter.println(TraceRouter.ENDTOEND,
                                  TraceRouter.CALL,
                                  new StringBuilder("Warning: each E2EAggregatedColumnDefinition can hold "). //$NON-NLS-1$
                                                    append("field names of only one table! Column was: ") //$NON-NLS-1$
                                                    .append(column).toString());
            }
          }
          else
          {
            // An unknown field, or a formula with no extractable fields, aborts the whole map with
            // the model exception.
            throw new E2EModelUpdateException(new StringBuilder("Unknown field name <").append(field) //$NON-NLS-1$
                                        .append(">.").toString()); //$NON-NLS-1$
          }
        }

        Set<E2EAggregatedColumnDefinition> acdSet = map.get(tbName);

        if (acdSet == null)
        {
          acdSet = new HashSet<E2EAggregatedColumnDefinition>();
          map.put(tbName, acdSet);
        }

        acdSet.add(column);
      }
      else
      {
        throw new E2EModelUpdateException(new StringBuilder("Could not extract fields from field name <").append(fName) //$NON-NLS-1$
                                    .append(">.").toString()); //$NON-NLS-1$
      }
    }

    return map;
  }

  /**
   * Returns just the tableName.<br>
   * This is needed for correct interaction between {@link #createFieldNameSelectPart(E2EStatementParameters)} and {@link #createGroupByString(E2EStatementParameters)}.
   * 
   * @param tableName            The table to retrieve the alias for - must not be <code>null</code>.
   * @return                     The simple table name.
   */
  private String getTableAlias(String tableName)
  {
    // assertion: tableName is not null
    return tableName;
  }

  /**
   * Creates the selection part of the SQL statement.
   * 
   * @param stmtParams           Provides parameters controlling the statement creation - must not be <code>null</code>.
   * @return                     The requested <code>SELECT</code> clause - never <code>null</code>.
   * @throws E2EModelUpdateException If the E2E model probably has been updated and does not provide all required attributes any more.
   */
  private String createFieldNameSelectPart(E2EStatementParameters stmtParams) throws E2EModelUpdateException
  {
    StringBuffer buf = new StringBuffer();
    Iterator<String> fieldNameSetIter;
    Set<String> fieldNameSet;
    String[] defaultColumns;

    buf.append("SELECT"); //$NON-NLS-1$
    buf.append(' ');
    fieldNameSet = new HashSet<String>();

    // the group data needs the columns for filtering only, otherwise 
    // we do not need to add the grouping columns to the selection attributes;
    if (!stmtParams.isFilterByCluster())
    {
      for (int i = 0; i < stmtParams.getGroupingAttributes().length; i++)
      {
        fieldNameSet.add(stmtParams.getGroupingAttributes()[i].getFieldName());
      }
    }

    for (int i = 0; i < stmtParams.getColumns().length; i++)
    {
      fieldNameSet.add(stmtParams.getColumns()[i].getFieldNameOrFormula());
    }

    // add group by attribute only if we are loading grouped data
    if (stmtParams.getGroupingColumn() != null)
    {
      fieldNameSet.add(stmtParams.getGroupingColumn().getFieldNameOrFormula());
    }

    // Duplicate formulas are selected once, in HashSet order. The column order does not matter,
    // because rows are read by alias.
    fieldNameSetIter = fieldNameSet.iterator();

    while (fieldNameSetIter.hasNext())
    {
      buf.append(formatAggregationColumn(fieldNameSetIter.next()));

      if (fieldNameSetIter.hasNext())
      {
        buf.append(", "); //$NON-NLS-1$
      }
    }

    // The default start and end columns require a standard fact table. Queries that turn them off
    // must also read rows without timestamps.
    if (stmtParams.getStandardFactTable() != null && stmtParams.isAddDefaultColumns())
    {
      defaultColumns = getDefaultColumns(stmtParams);

      for (int i = 0; i < defaultColumns.length; i++)
      {
        buf.append(", "); //$NON-NLS-1$
        buf.append(defaultColumns[i]);
      }
    }

    return buf.toString();
  }

  /**
   * Sets the database name value in the passed statement if there are more than one databases.
   * 
   * @param ps                   The statement to set the value in - must not be <code>null</code>.
   * @param ix                   The index of the parameter to set. All previous parameters must be already set.
   * @param dbName               The database name to set.
   * @return                     The index to the next parameter in the statement. This value is the passed ix if no parameter was set, else ix + 1.
   * @throws SQLException on problems dealing with the SQL statement passed.
   * @throws E2EModelUpdateException when the E2E model probably has been updated and does not provide all required attributes any more.
   */
  private int setDatabaseName(TraceablePreparedStatement ps, int ix, String dbName) throws SQLException, E2EModelUpdateException
  {
    // Binds the database name only when several databases are monitored, so the returned index
    // equals ix otherwise.
    if (doesInstanceMonitorMultipleDatabases())
    {
      ps.setString(ix++, dbName);
    }
    return ix;
  }

  /**
   * Creates a column that represents a column in a fact table for aggregation along with an alias. 
   * 
   * @param columnFieldName      The field name of interest. Use field names only that represent a column of a fact table - must not be <code>null</code>.
   * @return                     The requested aggregation column suitable to be used in an SQL <code>SELECT</code> clause.
   * @throws E2EModelUpdateException When meta information could not be retrieved from the meta information container.
   */
  private String formatAggregationColumn(String columnFieldName) throws E2EModelUpdateException
  {
    // Converts the field names in the formula to column references and aliases the result with the
    // formula's alias, for example "<converted formula> AS <alias of formula>".
    return formatColumn(E2EMetaInfoContainerUtilities.convertFieldNameFormula(getMetaInfoContainer(), columnFieldName),
                        columnFieldName);
  }

  /**
   * Formats an SQL column with alias.
   * 
   * @param columnName           Name of the column to be used in the clause.
   * @param identifier           A name used to create an alias for the column.
   * @return                     The formatted string for the respective SQL clause.
   */
  private String formatColumn(String columnName, String identifier)
  {
    return formatColumn(null, columnName, identifier);
  }

  /**
   * Replaces some substitutes like @p AGGREGATION_INTERVAL_IN_MINUTES_SUBSTITUTE@ in statement text with the respective values.
   * If no substitute was found, the result equals the parameter statement text.
   * 
   * @param sqlStatement the statement text (must not be <code>null</code>).
   * @param stmtParams The statement parameters to generate the statement for or <code>null</code>.
   * @return the replaced statement text.
   */
  private String replaceSubstitutes(String sqlStatement, E2EStatementParameters stmtParams)
  {
    if (sqlStatement == null)
    {
      throw new IllegalArgumentException("statement text must not be null."); //$NON-NLS-1$
    }

    String result = sqlStatement;
    
    Integer defaultAggregationInterval = null;

    // The substitute token is replaced with the aggregation level's length in minutes, or with the
    // point reduction interval when reduction applies. Without either, the text stays unchanged.
    if (this.aggregationLevel != null)
    {
      defaultAggregationInterval = this.aggregationLevel.getLengthInMinutes();
    }

    if ((stmtParams != null) && stmtParams.isTimeSeriesPointReductionNecessary())
    {
      // replace the default aggregation interval
      // in favor of the larger interval that reduces the number of time series points
      defaultAggregationInterval = stmtParams.getTimeSeriesPointReductionIntervalSize();
    }
    
    if (defaultAggregationInterval != null)
    {
      // replaceAll treats the token as a regular expression. The token consists only of letters
      // and underscores, so it matches literally.
      result = result.replaceAll("AGGREGATION_INTERVAL_IN_MINUTES_SUBSTITUTE", String.valueOf(defaultAggregationInterval));
    }

    return result;
  }

  /**
   * Creates a traceable prepared statement with forward-only result sets after replacing the substitutes in the statement text.
   * 
   * @param c                    Connection to create the statement for - must not be <code>null</code>.
   * @param sqlStatement         The SQL text for the statement - must not be <code>null</code>.
   * @param stmtParams The statement parameters to generate the statement for or <code>null</code>.
   * @return                     The created traceable prepared statement bound to the given connection.
   * @throws SQLException if the newly created statement cannot be bound to the given connection.
   */
  private TraceablePreparedStatement createTraceablePreparedStatement(final Connection c,
                                                                      final String sqlStatement,
                                                                      final E2EStatementParameters stmtParams) throws SQLException
  {
    // by default use forward-only result sets
    return createTraceablePreparedStatement(c, sqlStatement, stmtParams, ResultSet.TYPE_FORWARD_ONLY);
  }

  /**
   * Creates a traceable prepared statement after replacing the substitutes in the statement text.
   * 
   * @param c                    Connection to create the statement for - must not be <code>null</code>.
   * @param sqlStatement         The SQL text for the statement - must not be <code>null</code>.
   * @param stmtParams The statement parameters to generate the statement for or <code>null</code>.
   * @param resultSetType        One of the {@link ResultSet#TYPE_FORWARD_ONLY}, {@link ResultSet#TYPE_SCROLL_INSENSITIVE}, {@link ResultSet#TYPE_SCROLL_SENSITIVE} constants.
   * @return                     The created traceable prepared statement bound to the given connection.
   * @throws SQLException if the newly created statement cannot be bound to the given connection.
   */
  private TraceablePreparedStatement createTraceablePreparedStatement(final Connection c,
                                                                      final String sqlStatement,
                                                                      final E2EStatementParameters stmtParams,
                                                                      final int resultSetType) throws SQLException
  {
    String finalSqlStatement;
    
    // Substitutes are replaced before the statement is prepared, so the token never reaches the
    // database. Tracing follows the DAO's statement tracing flag.
    finalSqlStatement = replaceSubstitutes(sqlStatement, stmtParams);
    return new TraceablePreparedStatement(c, finalSqlStatement, isStatementTracingEnabled(), resultSetType);
  }

  /**
   * Formats an optionally qualified SQL column with alias.
   * 
   * @param tableName      Name of the table to prefix the column with (null is acceptable and means skip table name prefix in the column name).
   * @param columnName     Name of the column to be used in the clause - may not be <code>null</code>.
   * @param identifier     A name used to create an alias for the column - may not be <code>null</code>.
   * @return               The formatted string for the respective SQL clause.
   */
  private String formatColumn(String tableName, String columnName, String identifier)
  {
    StringBuffer buf = new StringBuffer();

    // Produces "[table.]column AS <alias>". A null table name leaves the column unqualified.
    if (tableName != null)
    {
      buf.append(tableName);
      buf.append('.');
    }
    buf.append(columnName);
    buf.append(' ');
    buf.append("AS"); //$NON-NLS-1$
    buf.append(' ');
    buf.append(E2EMetaInfoContainerUtilities.getColumnAlias(identifier));
    return buf.toString();
  }

  /**
   * Set the time window of the data retrieval.<br>
   * This frame is the "host connection instance's lifetime" timeframe.
   * 
   * @param dataTimeframe        The data timeframe - must not be <code>null</code>.
   */
  public void setDataTimeframe(Timeframe dataTimeframe)
  {
    // A null timeframe is rejected, because every timeframe bind and the point reduction
    // expressions dereference it.
    if (dataTimeframe != null)
    {
      this.dataTimeframe = dataTimeframe;
    }
    else
    {
      throw new IllegalArgumentException("data time frame must not be null."); //$NON-NLS-1$
    }
  }

  /**
   * Get the currently configured level of aggregation.
   * 
   * @return                     The currently set aggregation level.
   */
  public AggregationLevel getAggregationLevel()
  {
    return this.aggregationLevel;
  }

  /**
   * Get the data time frame.
   * 
   * @return                     The data time frame previously set.
   */
  public Timeframe getDataTimeframe()
  {
    return this.dataTimeframe;
  }

}
