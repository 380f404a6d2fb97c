package com.ibm.db2pm.hostconnection.backend.udbimpl.end2end;

import com.ibm.datatools.perf.repository.api.RsApiUtils;
import com.ibm.datatools.perf.repository.api.access.metrics.result.DataTimestamp;
import com.ibm.datatools.perf.repository.api.access.metrics.result.DataTimestampList;
import com.ibm.datatools.perf.repository.api.end2end.AggregationLevel;
import com.ibm.datatools.perf.repository.api.legacy.peclient.util.MetricCalculationUtils;
import com.ibm.datatools.perf.repository.trace.CommonTraceLevel;
import com.ibm.datatools.perf.repository.trace.ITraceWriter;
import com.ibm.datatools.perf.repository.trace.TraceWriterRegistry;
import com.ibm.db2pm.common.sql.JDBCUtilities;
import com.ibm.db2pm.common.sql.TraceablePreparedStatement;
import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.hostconnection.backend.commonhost.CounterUtilities;
import com.ibm.db2pm.hostconnection.backend.udbimpl.utilities.TableUtilities;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.model.Subsystem;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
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

/**
 * Provides utility functionality to handle the HISTORYTOC online tables.
 */
public class HistoryTOCUtilities
{
  @SuppressWarnings("unused")
  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM" + "\n" +
    "5724-Y94" + "\n" +
    " Copyright IBM Corp. 2011 All Rights Reserved." + "\n" +
    "US Government Users Restricted Rights - Use, duplication or" + "\n" +
    "disclosure restricted by GSA ADP Schedule Contract with" + "\n" +
    "IBM Corp.";

  /** defines the online table name of the history TOC table inside the E2E schema */
  public static final String TAB_NAME_HISTORY_TOC_E2E = "E2E_HISTORYTOC";

  /** defines the online table name of the history TOC table inside the in-flight schema */
  public static final String TAB_NAME_HISTORY_TOC_INFLIGHT = "INFLIGHT_HISTORYTOC";

  /** defines the minimum number of data points for an optimal aggregation level */
  public static final int MIN_TOC_ENTRIES = 5;

  /** defines the maximum number of data points for an optimal aggregation level */
  public static final int MAX_TOC_ENTRIES = 100;

  /**
   * Defines which HISTORYTOC table is used.
   */
  public enum HistoryTOCMode
  {
    /** Mode for the E2E HISTORYTOC */
    E2E,
    /** Mode for the INFLIGHT HISTORYTOC */
    INFLIGHT
  }


  /**
   * Returns the available data timestamps inside the history TOC.
   * @param connection a Connection to the UDB
   * @param timeFrame optional timeframe to restrict timestamps to
   * @param schemaName the UDB schema name to retrieve data from
   * @param timeZone the time zone to pass to the DataTimestamp objects
   * @param mode the HistoryTOCMode to retrieve data for
   * @return a DataTimestampList
   * @throws Exception if any error occurs inside the DB layer
   */
  public static DataTimestampList getAvailableDataTimestamps(final Connection connection,
                                                             final Timeframe timeFrame,
                                                             final String schemaName,
                                                             final TimeZone timeZone,
                                                             final HistoryTOCMode mode) throws Exception
  {
    Map<AggregationLevel, Calendar[]> historyTOCAsCalendar = loadHistoryTOCAsCalendar(connection, timeFrame, timeZone, schemaName, mode);

    Iterator<AggregationLevel> aggLevelIter = historyTOCAsCalendar.keySet().iterator();
    // A TreeMap keyed by Calendar merges entries of different levels at the same instant, since
    // Calendar.compareTo compares the millisecond time. It also yields the instants in ascending
    // order.
    Map<Calendar, Set<AggregationLevel>> dataPointMap = new TreeMap<Calendar, Set<AggregationLevel>>();
    while(aggLevelIter.hasNext())
    {
      AggregationLevel aggLevel = aggLevelIter.next();
      Calendar[] timestamps = historyTOCAsCalendar.get(aggLevel);
      for(int i = 0; i < timestamps.length; i++)
      {
        Set<AggregationLevel> aggLevelSet = dataPointMap.get(timestamps[i]);
        if(aggLevelSet == null)
        {
          aggLevelSet = new HashSet<AggregationLevel>();
          dataPointMap.put(timestamps[i], aggLevelSet);
        }
        aggLevelSet.add(aggLevel);
      }
    }

    // One entry per distinct instant across all levels, filled in ascending time order.
    DataTimestamp[] result = new DataTimestamp[dataPointMap.size()];
    Map<AggregationLevel, List<DataTimestamp>> allMap = new HashMap<AggregationLevel, List<DataTimestamp>>();
    Map<AggregationLevel, DataTimestamp> minMap = new HashMap<AggregationLevel, DataTimestamp>();
    Map<AggregationLevel, DataTimestamp> maxMap = new HashMap<AggregationLevel, DataTimestamp>();

    int dataTimestampArrayIndex = 0;
    Iterator<Calendar> timestampSetIter = dataPointMap.keySet().iterator();
    while(timestampSetIter.hasNext())
    {
      Calendar timestamp = timestampSetIter.next();
      // Changing the time zone keeps the instant, so the key's position in the TreeMap is not
      // affected.
      timestamp.setTimeZone(timeZone);
      Set<AggregationLevel> aggregationLevels = dataPointMap.get(timestamp);
      DataTimestamp dt = new DataTimestamp(timestamp, aggregationLevels.toArray(new AggregationLevel[aggregationLevels.size()]));
      result[dataTimestampArrayIndex] = dt;
      dataTimestampArrayIndex++;

      aggLevelIter = aggregationLevels.iterator();
      while(aggLevelIter.hasNext())
      {
        AggregationLevel al = aggLevelIter.next();

        List<DataTimestamp> list = allMap.get(al);
        if(list == null)
        {
          list = new ArrayList<DataTimestamp>();
          allMap.put(al, list);
        }
        list.add(dt);

        // Min and max are tracked per level with DataTimestamp.compareTo. The same DataTimestamp
        // object appears in the overall array and in each of its levels' lists.
        DataTimestamp min = minMap.get(al);
        if(min == null)
          minMap.put(al, dt);
        else if(min.compareTo(dt) > 0)
          minMap.put(al, dt);

        DataTimestamp max = maxMap.get(al);
        if(max == null)
          maxMap.put(al, dt);
        else if(max.compareTo(dt) < 0)
          maxMap.put(al, dt);
      }
    }

    Map<AggregationLevel, DataTimestamp[]> allResultMap = new HashMap<AggregationLevel, DataTimestamp[]>();
    aggLevelIter = allMap.keySet().iterator();
    while(aggLevelIter.hasNext())
    {
      AggregationLevel aggLevel = aggLevelIter.next();
      DataTimestamp[] dt = allMap.get(aggLevel).toArray(new DataTimestamp[allMap.get(aggLevel).size()]);
      allResultMap.put(aggLevel, dt);
    }

    return new DataTimestampList(result, allResultMap, minMap, maxMap);
  }


  /**
   * Returns the OutputFormater time zone of the incoming Subsystem.
   * @param system the Subsystem to access
   * @return a TimeZone
   */
  public static TimeZone getTimeZone(final Subsystem system)
  {
    return system.getSessionPool().getOutputFormater().getTimeZone();
  }


  /**
   * Loads the HISTORYTOC table inside the requested schema as a Map with AggregationLevels as key.
   * The Map value is a Calendar[].
   * @param c the UDB Connection to use
   * @param timeFrame an optional timeframe
   * @param tz the time zone to use for create the Calendars
   * @param schemaName the UDB schema name to retrieve data from
   * @param mode the HistoryTOCMode to retrieve data for
   * @return a Map with AggregationLevel as key and Calendar[] as value
   * @throws Exception if any error occurs inside the DB layer
   */
  public static Map<AggregationLevel, Calendar[]> loadHistoryTOCAsCalendar(final Connection c,
                                                                           final Timeframe timeFrame,
                                                                           final TimeZone tz,
                                                                           final String schemaName,
                                                                           final HistoryTOCMode mode) throws Exception
  {
    TraceablePreparedStatement ps = null;
    ResultSet rs = null;
    String historyTOCTableName = null;

    // Any mode other than E2E selects the in-flight table.
    if(mode.equals(HistoryTOCMode.E2E))
      historyTOCTableName = TAB_NAME_HISTORY_TOC_E2E;
    else
      historyTOCTableName = TAB_NAME_HISTORY_TOC_INFLIGHT;

    try
    {
      Map<AggregationLevel, List<Calendar>> tempMap = new HashMap<AggregationLevel, List<Calendar>>();

      String sql = createSelectHistoryTocStatement(historyTOCTableName, timeFrame, schemaName);
      ps = new TraceablePreparedStatement(c, sql, isStatementTracingEnabled());

      // The timeframe values are bound starting at parameter 1. This must match the placeholders
      // added by createTimeframeWhereStatement in createSelectHistoryTocStatement.
      if(timeFrame != null)
        MetricCalculationUtils.setTimeframe(ps, 1, timeFrame);

      // The traced statement renders its parameter values in UTC, matching how the timestamps are
      // read.
      rs = executeQueryAndTraceStatement("loading history TOC: ", ps, HostConnectionCounterAccessDAO.UTC);

      // getTimestamp uses this calendar's time zone, so stored collection timestamps are read as
      // UTC before being converted to tz.
      Calendar cal = new GregorianCalendar(HostConnectionCounterAccessDAO.UTC);
      if(timeFrame != null)
        cal.setTimeInMillis(timeFrame.getEndTime().getTimeInMillis());

      while(rs.next())
      {
        int aggLevel = rs.getInt("AGGREGATION_LEVEL");
        // getInt returns 0 for NULL, so wasNull is the only way to tell a missing level from level
        // 0. A NULL in either column aborts the whole load.
        if( rs.wasNull() )
          throw new Exception("AggregationLevel was NULL inside " + historyTOCTableName + ".");

        java.sql.Timestamp ts = rs.getTimestamp("COLLECTION_TIMESTAMP", cal);
        if( rs.wasNull() )
          throw new E2EModelUpdateException("Collection timestamp was NULL inside " + historyTOCTableName + ".");

        Calendar cValue = RsApiUtils.createCalendarFromTimestamp(ts, tz);

        // An unknown level code fails the whole load instead of being skipped.
        AggregationLevel agg = AggregationLevel.getAggregationLevel(aggLevel);
        if(agg == null)
          throw new Exception("Unknown type of aggregation level <" + aggLevel + "> in " + historyTOCTableName + ".");

        List<Calendar> cList = tempMap.get(agg);
        if(cList == null)
        {
          cList = new ArrayList<Calendar>();
          tempMap.put(agg, cList);
        }

        // Each list keeps the query order, so the array per level is sorted ascending.
        cList.add(cValue);
      }

      Map<AggregationLevel, Calendar[]> resultMap = new HashMap<AggregationLevel, Calendar[]>();
      Iterator<AggregationLevel> iter = tempMap.keySet().iterator();
      while(iter.hasNext())
      {
        AggregationLevel aggLevel = iter.next();
        Calendar[] calArray = tempMap.get(aggLevel).toArray(new Calendar[tempMap.get(aggLevel).size()]);
        resultMap.put(aggLevel, calArray);
      }

      return resultMap;
    }
    catch (Exception ex)
    {
      throw ex;
    }
    finally
    {
      // The result set is closed before its statement, also when the query or a row check fails.
      JDBCUtilities.closeSQLObjectSafely(rs);
      JDBCUtilities.closeSQLObjectSafely(ps);
    }
  }


  /**
   * Loads the HISTORY TOC table(s) and returns the current state as a Map with AggregationLevels
   * as key and TODCounter[] as value.
   * @param system the Subsystem to load data from
   * @param c the Connection to use
   * @param timeFrame the timeframe to load the HISTORYTOC for
   * @param tz the TimeZone to use
   * @param schemaName the UDB schema name to retrieve data from
   * @return a Map with AggregationLevels as key and TODCounter[] as value
   * @throws E2EModelUpdateException if any error occurs inside the DB layer
   */
  public static Map<AggregationLevel, TODCounter[]> loadHistoryTOC(final Subsystem system,
                                                                   final Connection c,
                                                                   final Timeframe timeFrame,
                                                                   final TimeZone tz,
                                                                   final String schemaName) throws E2EModelUpdateException
  {
    Map<AggregationLevel, Calendar[]> calMap = null;
    try
    {
      calMap = loadHistoryTOCAsCalendar(c, timeFrame, tz, schemaName, HistoryTOCMode.E2E);
    }
    catch (Exception e)
    {
      // Every failure is reported as E2EModelUpdateException, including the plain Exceptions
      // raised for NULL or unknown levels.
      throw new E2EModelUpdateException(e);
    }

    Map<AggregationLevel, TODCounter[]> resultMap = new HashMap<AggregationLevel, TODCounter[]>();
    Iterator<AggregationLevel> iter = calMap.keySet().iterator();
    while(iter.hasNext())
    {
      AggregationLevel aggLevel = iter.next();
      Calendar[] calArray = calMap.get(aggLevel);

      TODCounter[] todArray = new TODCounter[calArray.length];
      for(int i = 0; i < calArray.length; i++)
        todArray[i] = createTODCounter("", calArray[i], system);

      resultMap.put(aggLevel, todArray);
    }

    return resultMap;
  }


  /**
   * Validates the HISTORYTOC table based on the requested timeframe.
   * @param connection a Connection to the UDB schema to retrieve data from
   * @param timeZone the time zone to pass to the DataTimestamp objects
   * @param schemaName the UDB schema name to retrieve data from
   * @param timeFrame the start and end timestamps used to retrieve data for
   * @param mode the HistoryTOCMode to retrieve data for
   * @return the optimal HistoryTOCTimeframe to use for query data based on the requested timeFrame
   * @throws Exception if any error occurs inside the DB layer
   */
  public static HistoryTOCTimeframe getOptimalHistoryTOCTimeframe(final Connection connection,
                                                                  final TimeZone timeZone,
                                                                  final String schemaName,
                                                                  final Timeframe timeFrame,
                                                                  final HistoryTOCMode mode) throws Exception
  {
    // A null level makes getHistoryTOCTimeframe choose the level itself.
    return getHistoryTOCTimeframe(connection, timeZone, schemaName, timeFrame, null, mode);
  }


  /**
   * Validates the HISTORYTOC table based on the requested timeframe. If an AggregationLevel is provided as
   * optional parameter, this level will be used - even if the distance sum between the requested timeframe
   * and the available TOC timestamps is too large.
   * @param connection a Connection to the UDB schema to retrieve data from
   * @param timeZone the time zone to pass to the DataTimestamp objects
   * @param schemaName the UDB schema name to retrieve data from
   * @param timeFrame the start and end timestamps used to retrieve data for
   * @param level the optional AggregationLevel
   * @param mode the HistoryTOCMode to retrieve data for
   * @return the optimal HistoryTOCTimeframe to use for query data based on the requested timeFrame
   * @throws Exception if any error occurs inside the DB layer
   */
  public static HistoryTOCTimeframe getHistoryTOCTimeframe(final Connection connection,
                                                           final TimeZone timeZone,
                                                           final String schemaName,
                                                           final Timeframe timeFrame,
                                                           final AggregationLevel level,
                                                           final HistoryTOCMode mode) throws Exception
  {
    ITraceWriter traceWriter = TraceWriterRegistry.getInstance().getTraceWriter();
    String traceMessage = null;

    Timeframe dataTimeframe = null;
    AggregationLevel resultLevel = null;

    Map<AggregationLevel, Calendar[]> tocMap =
      loadHistoryTOCAsCalendar(connection, timeFrame, timeZone, schemaName, mode);

    // The accepted distance sum is a tenth of the requested timeframe, truncated to whole
    // milliseconds. A 60 minute timeframe gives 3,600,000 / 10 = 360,000 ms, so the closest start
    // and end entries together may lie at most 6 minutes away. The timeframe must not be null
    // here, although loading the TOC accepts null.
    long maxDistanceSum = (timeFrame.getEndTime().getTimeInMillis() - timeFrame.getStartTime().getTimeInMillis()) / 10;

    Map<Integer, Long> distanceSumMap = new HashMap<Integer, Long>();
    Map<Integer, Integer> closestStartTimeIndexMap = new HashMap<Integer, Integer>();
    Map<Integer, Integer> closestEndTimeIndexMap = new HashMap<Integer, Integer>();

    for(int i = AggregationLevel.AGG_LEVEL_1.getLevelIndex(); i <= AggregationLevel.AGG_LEVEL_4.getLevelIndex(); i++)
    {
      AggregationLevel cur = AggregationLevel.getAggregationLevel(i);
      Calendar[] tocsAsCalendar = tocMap.get(cur);
      if(tocsAsCalendar != null && tocsAsCalendar.length > 0)
      {
        // This scan and the backward one below stop at the first increase in distance. That finds
        // the closest entry only because the entries arrive sorted by COLLECTION_TIMESTAMP
        // ascending. On equal distances the scan goes on, so the later of two equally close
        // entries becomes the start index, which resolves ties towards the inside of the
        // timeframe.
        long minStartDistance = Long.MAX_VALUE;
        for(int j = 0; j < tocsAsCalendar.length; j++)
        {
          long startDistance = Math.abs(timeFrame.getStartTime().getTimeInMillis() - tocsAsCalendar[j].getTimeInMillis());
          if(startDistance > minStartDistance) break;
          minStartDistance = startDistance;
          closestStartTimeIndexMap.put(i, j);
        }

        long minEndDistance = Long.MAX_VALUE;
        // Scanning backwards, equal distances move to the earlier entry, so ties again resolve
        // towards the inside of the timeframe.
        for(int j = tocsAsCalendar.length - 1; j >= 0; j--)
        {
          long endDistance = Math.abs(timeFrame.getEndTime().getTimeInMillis() - tocsAsCalendar[j].getTimeInMillis());
          if(endDistance > minEndDistance) break;
          minEndDistance = endDistance;
          closestEndTimeIndexMap.put(i, j);
        }
        traceMessage = "validating level: " + AggregationLevel.getAggregationLevel(i) +
                       " closest start time: " +
                       tocsAsCalendar[closestStartTimeIndexMap.get(i)].getTime() +
                       " closest end time: " + tocsAsCalendar[closestEndTimeIndexMap.get(i)].getTime();
        traceWriter.println(traceMessage, CommonTraceLevel.INFO, HistoryTOCUtilities.class.getName());

        // Indexes are recorded for every level with at least one entry. Only levels with two or
        // more points get a distance sum and can be chosen automatically. With a single entry both
        // indexes are 0, giving 1 point.
        Integer numberOfDataPoints = (closestEndTimeIndexMap.get(i) - closestStartTimeIndexMap.get(i)) + 1;
        if(numberOfDataPoints >= 2)
        {
          distanceSumMap.put(i, minStartDistance + minEndDistance);
          traceMessage = null;
          traceMessage = "validating level: " +
                         AggregationLevel.getAggregationLevel(i) +
                         " distance sum for closest start and end point: " +
                         distanceSumMap.get(i) + " (max distance sum: " +
                         maxDistanceSum + ")" +
                         " - number of data points: " + numberOfDataPoints;
          traceWriter.println(traceMessage, CommonTraceLevel.INFO, HistoryTOCUtilities.class.getName());
        }
        else
        {
          traceMessage = null;
          traceMessage = "skipping level: " + AggregationLevel.getAggregationLevel(i) +
                         " because less than two data points could be found.";
          traceWriter.println(traceMessage, CommonTraceLevel.INFO, HistoryTOCUtilities.class.getName());
        }
      }
    }

    if(level == null)
    {
      // Levels are tried by ascending index. The first level within the distance limit is kept as
      // a fallback. The first one whose point count lies between MIN_TOC_ENTRIES and
      // MAX_TOC_ENTRIES, inclusive, replaces it and ends the search.
      for(int i = AggregationLevel.AGG_LEVEL_1.getLevelIndex(); i <= AggregationLevel.AGG_LEVEL_4.getLevelIndex(); i++)
      {
        if(distanceSumMap.get(i) != null && distanceSumMap.get(i) <= maxDistanceSum)
        {
          // For example, start index 3 and end index 10 give 10 - 3 + 1 = 8 points, which lies
          // within 5 to 100.
          int dataPoints = closestEndTimeIndexMap.get(i) - closestStartTimeIndexMap.get(i) + 1;
          if(resultLevel == null)
            resultLevel = AggregationLevel.getAggregationLevel(i);

          if(dataPoints >= MIN_TOC_ENTRIES
             && dataPoints <= MAX_TOC_ENTRIES)
          {
            resultLevel = AggregationLevel.getAggregationLevel(i);
            break;
          }
        }
      }

      if(resultLevel == null)
      {
        // Reached only when no level meets the distance limit. The strict comparison keeps the
        // lowest index among equal sums. Levels without a sum, having fewer than two points, are
        // never chosen.
        long minDistanceSum = Long.MAX_VALUE;
        for(int i = AggregationLevel.AGG_LEVEL_1.getLevelIndex(); i <= AggregationLevel.AGG_LEVEL_4.getLevelIndex(); i++)
        {
          if(distanceSumMap.get(i) != null && distanceSumMap.get(i) < minDistanceSum)
          {
            minDistanceSum = distanceSumMap.get(i);
            resultLevel = AggregationLevel.getAggregationLevel(i);
          }
        }

        if(resultLevel != null)
        {
          traceMessage = null;
          traceMessage = "could not find optimal aggregation level - using lowest level " +
                         "with best distance sum " + distanceSumMap.get(resultLevel.getLevelIndex()) +
                         " instead: " + resultLevel;
          traceWriter.println(traceMessage, CommonTraceLevel.INFO, HistoryTOCUtilities.class.getName());
        }
      }
    }
    else
    {
      // A predefined level is taken as is, even with only one TOC entry or none. With no entries
      // its indexes are absent and the data timeframe stays null.
      resultLevel = level;
      traceMessage = null;
      traceMessage = "using predefined aggregation level: " + resultLevel;
      traceWriter.println(traceMessage, CommonTraceLevel.INFO, HistoryTOCUtilities.class.getName());
    }

    // Without a predefined level, resultLevel stays null only when no level has two points in
    // range. The result then holds a null level and a null timeframe.
    if(resultLevel == null)
    {
      traceMessage = null;
      traceMessage = "unable to find optimal AggregationLevel for time frame <" + timeFrame +
                     ">. there must be less than two data timestamps inside the search scope timeframe.";
      traceWriter.println(traceMessage, CommonTraceLevel.INFO, HistoryTOCUtilities.class.getName());
    }
    else
    {
      Calendar[] tocsAsCalendar = tocMap.get(resultLevel);
      Integer startIndex = closestStartTimeIndexMap.get(Integer.valueOf(resultLevel.getLevelIndex()));
      Integer endIndex = closestEndTimeIndexMap.get(Integer.valueOf(resultLevel.getLevelIndex()));

      // Both indexes exist for any level with at least one entry; otherwise the returned
      // HistoryTOCTimeframe carries a null timeframe. tocsAsCalendar can be null only in that
      // case.
      if(startIndex != null && endIndex != null)
        dataTimeframe = new Timeframe(tocsAsCalendar[startIndex],
                                      tocsAsCalendar[endIndex]);

      traceMessage = "using aggregation level <" + resultLevel +
                     "> and time frame <" + dataTimeframe + ">.";
      traceWriter.println(traceMessage, CommonTraceLevel.INFO, HistoryTOCUtilities.class.getName());
    }

    return new HistoryTOCTimeframe(resultLevel, dataTimeframe);
  }


  /**
   * Creates a TODCounter.
   * @param name Name of the Counter
   * @param c Calendar to create a Counter for
   * @param system the Subsystem to create the counter for
   * @return a TODCounter
   */
  private static TODCounter createTODCounter(final String name, final Calendar c, final Subsystem system)
  {
    Counter co = CounterUtilities.createCounter(name, c, system);
    // The cast throws ClassCastException if CounterUtilities returns anything other than a
    // TODCounter for a Calendar.
    return (TODCounter)co;
  }


  /**
   * Execute the query and trace the statement.
   * @param prefix prefix text to use inside the log line
   * @param ps the TraceablePreparedStatement to execute for
   * @param tz the TimeZone
   * @return a Resultset
   * @throws SQLException if any error occurs inside the DB layer
   */
  private static ResultSet executeQueryAndTraceStatement(final String prefix,
                                                         final TraceablePreparedStatement ps,
                                                         final TimeZone tz) throws SQLException
  {
    if(ps == null)
      throw new IllegalArgumentException("prepared statement must not be null");

    traceStatementImpl(prefix, ps, tz);

    return ps.executeQuery();
  }


  /**
   * Implements the prepared statement trace logging.
   * @param prefix prefix text to prepend for the log line
   * @param ps the PreparedStatement to log
   * @param tz the TimeZone to use
   */
  private static void traceStatementImpl(final String prefix,
                                         final TraceablePreparedStatement ps,
                                         final TimeZone tz)
  {
    // Rendering the statement with its parameters is done only when DEBUG tracing is enabled.
    if(isStatementTracingEnabled())
    {
      final StringBuffer traceMessage = new StringBuffer();
      if(prefix != null)
        traceMessage.append(prefix);

      traceMessage.append(MetricCalculationUtils.getStatementWithParameters(ps.getSqlStatementText(), ps.getParameters(), tz, true));
      TraceWriterRegistry.getInstance().getTraceWriter().println(traceMessage.toString(), CommonTraceLevel.DEBUG, HistoryTOCUtilities.class.getName());
    }
  }


  /**
   * Creates a Select SQL for the HISTORYTOC UDB table using the given parameters.
   * @param historyTocTableName id the name of the TOC table to query
   * @param timeframe the optional timeframe to use for querying
   * @param schemaName the UDB schema name to retrieve data from
   * @return a String containing the SQL text
   */
  private static String createSelectHistoryTocStatement(final String historyTocTableName,
                                                        final com.ibm.db2pm.rsapi.access.Timeframe timeframe,
                                                        final String schemaName)
  {
    TableUtilities tu = new TableUtilities(schemaName, historyTocTableName);
    String start = tu.createSelectSQL(new String[] { "AGGREGATION_LEVEL", "COLLECTION_TIMESTAMP" });
    StringBuffer buf = new StringBuffer(start);
    if (timeframe != null)
    {
      buf.append(' ');
      buf.append("WHERE");
      buf.append(' ');
      // The WHERE condition is added only when a timeframe is given, mirroring the parameter
      // binding in loadHistoryTOCAsCalendar.
      buf.append(HostConnectionCounterAccessDAO.createTimeframeWhereStatement(null));
    }
    // The ascending order is required. Callers build arrays in query order, and
    // getHistoryTOCTimeframe ends its closest-entry scans early on that assumption.
    buf.append(' ');
    buf.append("ORDER BY");
    buf.append(' ');
    buf.append("COLLECTION_TIMESTAMP");
    buf.append(' ');
    buf.append("ASC");

    return buf.toString();
  }


  /**
   * Check if embedded trace logging is enabled.
   * If yes, additional logging statements may be written to the embedded trace log.
   * @return true, if trace is enabled for DEBUG level, else false.
   */
  private static boolean isStatementTracingEnabled()
  {
    return TraceWriterRegistry.getInstance().getTraceWriter().isTraceEnabled(CommonTraceLevel.DEBUG);
  }
}
