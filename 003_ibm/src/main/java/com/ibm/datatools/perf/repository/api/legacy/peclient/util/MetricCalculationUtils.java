package com.ibm.datatools.perf.repository.api.legacy.peclient.util;

import com.ibm.datatools.perf.repository.api.RsApiUtils;
import com.ibm.datatools.perf.repository.api.access.metrics.definitions.TimeDefinition;
import com.ibm.db2pm.common.sql.TraceablePreparedStatement;
import com.ibm.db2pm.hostconnection.backend.udbimpl.end2end.HostConnectionCounterAccessDAO;
import com.ibm.db2pm.rsapi.access.Timeframe;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 
 * Utility class that provides support for metric calculation operations.
 */
public class MetricCalculationUtils
{

//  ------------------------------------------------------------
//  >>> STATIC MEMBER SECTION
//  ------------------------------------------------------------
  
  /** SQL fragment for time difference on group by */
  private final static String POINT_REDUCTION_TIMESTAMP_DIFF = "(BIGINT(BIGINT(DAYS(%1$s) - DAYS('%2$s')) * 86400 + (MIDNIGHT_SECONDS(%1$s) - MIDNIGHT_SECONDS('%2$s')))/60)";
  
  /** SQL fragment for the group column on point reduction */
  private final static String POINT_REDUCTION_GROUP_COLUMM = POINT_REDUCTION_TIMESTAMP_DIFF + " - MOD(" + POINT_REDUCTION_TIMESTAMP_DIFF + ", %3$s)";  
  
	/** SQL fragment for left boundary time calculation */
	private final static String POINT_REDUCTION_LEFT_BOUNDARY_COLUMM = "TIMESTAMP('%2$s') + (" + POINT_REDUCTION_GROUP_COLUMM + " ) MINUTES ";

	/** SQL fragment for right boundary time calculation */
	private final static String POINT_REDUCTION_RIGHT_BOUNDARY_COLUMM = "TIMESTAMP('%2$s') + (" + POINT_REDUCTION_GROUP_COLUMM + " + %3$s ) MINUTES ";

  /** SQL fragment to quote a string */
  private final static char SQL_QUOTE = '\'';

  /** Char used as parameter place holder */
  private final static char SQL_PARAM_MARKER = '?';
  
  /** String representation of an SQL NULL */
  private final static String SQL_PARAM_VALUE_NULL = "NULL";

  /** SQL Coalesce function */
  private final static String SQL_COALESCE = "COALESCE"; 
  
  /** Constant used for sort ordering in SQL */
  private final static String SQL_DESC = "DESC";
  
  /** Constant used for sort ordering in SQL */
  private final static String SQL_ASC = "ASC";
  
  /** Minimal value for sorting in timestamp columns */ 
  private final static String SQL_MIN_SORT_TIMESTAMP = "'1970-01-01-00.00.00.000000'";
  
  /** Minimal value for sorting in string columns */
  private final static String SQL_MIN_SORT_STRING = "' '";
  
//  ------------------------------------------------------------
//  >>> PUBLIC INSTANCE METHODS SECTION
//  ------------------------------------------------------------
  
  /**
   * 
   * Calculates the suitable interval size that matches will match best the given 
   * time series raw interval size.
   * 
   * @param timeSeriesRawIntervalSize raw interval size
   * @return suitable interval size
   */
  public static int getSuitableTimeSeriesIntervalSize(Double timeSeriesRawIntervalSize)
  {
    // The value is rounded up to whole units, so 2.1 becomes 3 and 3.0 stays 3. A null argument
    // throws on unboxing, and values beyond the int range clamp to Integer.MAX_VALUE.
    return (int)Math.ceil(timeSeriesRawIntervalSize);
  }

  /**
   * 
   * Generates the corresponding SQL fragment for grouping on a point reduced time.
   * 
   * @param timeColumnName name of the time column on which reduction is performed
   * @param intervalSize size of the reduced intervals
   * @param fromTimestamp start time of key times
   * @param tz time zone on the counter records key
   * @return the corresponding SQL fragment to be used for grouping
   */
  public static String getGroupColumnForTimeSeriesPointReduction(
      String timeColumnName, Integer intervalSize, 
      Calendar fromTimestamp, TimeZone tz)
  {
  	// The group value is whole minutes since fromTimestamp, rounded down to a multiple of
  	// intervalSize. For example, with start 10:00 and interval 5, a row at 10:17:45 gives 1065 s,
  	// which is 17 min, and 17 - MOD(17,5) = 15. The left boundary is then 10:15 and the right
  	// boundary 10:20.
  	return getPointReductionColumn(timeColumnName, intervalSize, fromTimestamp, tz, POINT_REDUCTION_GROUP_COLUMM);
  }

  /**
   * 
   * Generates the corresponding SQL fragment for a time difference from fromTimestamp in minutes.
   * 
   * @param timeColumnName name of the time column on which reduction is performed
   * @param fromTimestamp start time of key times
   * @param tz time zone on the counter records key
   * @return the corresponding SQL fragment to be used for grouping
   */
  public static String getTimeDifferenceColumn(
      String timeColumnName,
      Calendar fromTimestamp, TimeZone tz)
  {
    // make the parameter checks
    if( timeColumnName == null || fromTimestamp == null || tz == null )
      throw new IllegalArgumentException("All parameters must be set for column generation.");

    // create a timestamp from the fromTimestamp parameter
    Timestamp ts = new Timestamp(fromTimestamp.getTimeInMillis());
    // The start is rendered in the column's time zone so that it compares against stored values on
    // the same clock.
    String convertedFromTimestamp = MetricCalculationUtils.getSQLTimestamp(ts, tz);
    
    return 
      String.format(POINT_REDUCTION_TIMESTAMP_DIFF 
          ,timeColumnName  
          ,convertedFromTimestamp
      );
  }
  
  /**
   * 
   * Generates the corresponding SQL fragment for calculating the left boundary 
   * for the interval of the given time when doing a point reduction.
   * 
   * @param timeColumnName name of the time column on which reduction is performed
   * @param intervalSize size of the reduced intervals
   * @param fromTimestamp start time of key times
   * @param tz time zone on the counter records key
   * @return the corresponding SQL fragment to be used for grouping
   */
  public static String getLeftBoundaryColumnForTimeSeriesPointReduction(
      String timeColumnName, Integer intervalSize, 
      Calendar fromTimestamp, TimeZone tz)
  {
    return getPointReductionColumn(timeColumnName, intervalSize, fromTimestamp, tz, POINT_REDUCTION_LEFT_BOUNDARY_COLUMM);
  }

  /**
   * 
   * Generates the corresponding SQL fragment for calculating the right boundary 
   * for the interval of the given time when doing a point reduction.
   * 
   * @param timeColumnName name of the time column on which reduction is performed
   * @param intervalSize size of the reduced intervals
   * @param fromTimestamp start time of key times
   * @param tz time zone on the counter records key
   * @return the corresponding SQL fragment to be used for grouping
   */
  public static String getRightBoundaryColumnForTimeSeriesPointReduction(
      String timeColumnName, Integer intervalSize, 
      Calendar fromTimestamp, TimeZone tz)
  {
    return getPointReductionColumn(timeColumnName, intervalSize, fromTimestamp, tz, POINT_REDUCTION_RIGHT_BOUNDARY_COLUMM);
  }
  
  /**
   * The three point-reduction fragments share this helper. In each, %1$s is the column, %2$s the
   * quoted start literal, and %3$s the interval in minutes.
   */
  private static String getPointReductionColumn(
  		String timeColumnName, Integer intervalSize, 
  		Calendar fromTimestamp, TimeZone tz,
  		String formatString)
  {
    // make the parameter checks
    if( timeColumnName == null || intervalSize == null || fromTimestamp == null || tz == null )
      throw new IllegalArgumentException("All parameters must be set for column generation.");
    
    // A zero interval would make the SQL MOD divide by zero. A negative interval is rejected as
    // well.
    if( intervalSize.intValue() < 1 )
      throw new IllegalArgumentException("Interval size must be greater than 0");
    
    // create a timestamp from the fromTimestamp parameter
    Timestamp ts = new Timestamp(fromTimestamp.getTimeInMillis());
    String convertedFromTimestamp = MetricCalculationUtils.getSQLTimestamp(ts, tz);
    
    // The column name is inserted verbatim into the SQL text.
    return 
      String.format(formatString 
          ,timeColumnName  
          ,convertedFromTimestamp
          ,intervalSize
      );
  }
  
  /**
   * 
   * Returns a SQL time stamp adjusted to the given timezone.
   * 
   * @param ts timestamp to convert
   * @param tz timezone to apply
   * @return adjusted time stamp
   */
  public static String getSQLTimestamp(Timestamp ts, TimeZone tz)
  {
    // A new formatter is created per call because SimpleDateFormat instances are not safe to share
    // between threads.
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.SSS000");
    
    // set the timezone for the date formatter
    df.setTimeZone(tz);
    
    // The digits follow tz. For example, 12:00 UTC formatted with a UTC+2 zone gives hour 14.
    return df.format(ts);
  }

  /**
   * Utility to generate a complete prepared statement from a prepared statement template string and the given parameter list. 
   * 
   * @param statementString
   *        Prepared statement template string
   *        
   * @param paramList
   *        List with parameters. Null values are rendered as SQL_PARAM_VALUE_NULL.
   *        
   * @param tz
   *        The intended timezone to be applied if the parameter list contains timestamps.
   *        
   * @param replaceParameterMarkers set to true if parameters shall be inserted inline in the statement. 
   * 
   * @return The statement with parameters as single String. 
   */
  public static String getStatementWithParameters(String statementString, List<Object> paramList, TimeZone tz, boolean replaceParameterMarkers)
  {
    // The non-inline path appends the parameters after the marker and returns without the
    // "Statement (with inline parameters)" header.
    if(!replaceParameterMarkers)
    {
      // don't replace the parameters inline
      StringBuffer buf = new StringBuffer();
      buf.append(statementString);
      buf.append("SQL-PARAMS:\n");
      buf.append(RsApiUtils.join(paramList, ","));
      return buf.toString();
    }
    // else continue

    Object[] quotedParams = new Object[paramList.size()];
    int i = 0;
    for(Object param: paramList)
    {
      if( param == null )
      {
        // A null parameter is written as an unquoted SQL NULL.
        quotedParams[i] = SQL_PARAM_VALUE_NULL;
      }
      else if( param instanceof Timestamp || param instanceof String )
      {
        StringBuffer buf = new StringBuffer();
        // Strings and timestamp need to be quoted
        buf.append(SQL_QUOTE);        
        
        // Timestamps go through getSQLTimestamp, so they are rendered in tz, not in the JVM's
        // default zone.
        if(param instanceof Timestamp)
          buf.append(getSQLTimestamp((Timestamp)param, tz));
        else
          if(param instanceof String)
            buf.append(param.toString());
          else
            assert false: "Unsupported ELSE branch.";
        
        buf.append(SQL_QUOTE);
        quotedParams[i] = buf.toString();
      }
      else
      {
        // Any other type is rendered through its string form by %s, without quotes.
        quotedParams[i] = param;
      }
      
      ++i;
    }
    
    String returnString;

    // first exchange % 
    String percenReplacement= "__PERCENT__";
    String percent= "%";
    // Percent signs in the template, such as a LIKE pattern "A%", would otherwise be read as
    // format specifiers. They are parked and restored after formatting.
    returnString = statementString.replace(percent, percenReplacement);    
    // Every "?" becomes a %s slot, in list order. Too few parameters make format throw, which
    // falls back to the uninlined text below. Extra parameters are ignored.
    returnString = returnString.replace(Character.toString(SQL_PARAM_MARKER),"%s");
    try
    {
      returnString = String.format(returnString, quotedParams);
      returnString = returnString.replace(percenReplacement, percent);
    }
    catch(Exception e)
    {
      // The fallback has the same shape as the non-inline output, but it still receives the inline
      // header.
      returnString = new StringBuilder(statementString).append("SQL-PARAMS:\n").append(RsApiUtils.join(paramList, ",")).toString();
      TraceRouter.println(TraceRouter.FRAMEWORK, TraceRouter.ERROR, returnString);
      TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.ERROR, e);
    }

    return new StringBuilder("Statement (with inline parameters):\n").append(returnString).toString();
  }

  /**
   * Build a column to apply the NULL-handling variant as necessary. 
   * @param columnName The name of the column to work on.
   * @param type The type code of the column to work on.
   * @param isAscending Ascending order if true, descending otherwise.
   * @return The column to use in the ORDER BY clause for this column.
   */
  public static String getOrderColumn(final String columnName, final Integer type, final boolean isAscending)
  {
    StringBuffer buf = new StringBuffer();

    // Ascending order ignores type. type is only unboxed on the descending path, where a null type
    // throws.
    if(!isAscending)
    {
      // timestamp column
      if(type.intValue() == 7)
      {
        // Substituting the lowest value for NULL makes NULL rows sort last under DESC.
        buf.append(SQL_COALESCE);
        buf.append('(');
        buf.append(columnName);
        buf.append(',');
        buf.append(SQL_MIN_SORT_TIMESTAMP);
        buf.append(')');
        buf.append(' ');
        buf.append(SQL_DESC);
      }
      // string columns
      else if( (type.intValue() == 3) || (type.intValue() == 2))
      {
        buf.append(SQL_COALESCE);
        buf.append('(');
        buf.append(columnName);
        buf.append(',');
        buf.append(SQL_MIN_SORT_STRING);
        buf.append(')');
        buf.append(' ');
        buf.append(SQL_DESC);
      }
      // numeric columns
      else if(   (type.intValue() == 10)
              || (type.intValue() == 5)
              || (type.intValue() == 9)
              || (type.intValue() == 4)
              || (type.intValue() == 6))
      { 
        /* NULLs sort last in ascending order, so negate the values and sort ascending instead of descending */           
        buf.append('(');
        // For example, values 5, 2 and NULL become -5, -2 and NULL, and ascending order yields 5,
        // 2, NULL.
        buf.append(columnName);
        buf.append(')');
        buf.append(' ');
        buf.append('*');
        buf.append(' ');
        buf.append(-1);
        buf.append(' ');
        buf.append(SQL_ASC);
      }
      else
      {
        // For other type codes, NULL placement is left to the database default.
        buf.append(columnName);
        buf.append(' ');
        buf.append(SQL_DESC);
      }
    }
    else
    {
      buf.append(columnName);
      buf.append(' ');
      buf.append(SQL_ASC);
    }

    return buf.toString();
  }

  /**
   * Converts a time definition into a timeframe.
   * @param timeDefinition the time definition to convert, may be null
   * @return the timeframe, or null if timeDefinition is null
   */
  public static Timeframe convertTimeDefinitionToTimeframe(TimeDefinition timeDefinition)
  {
    if (timeDefinition == null)
      return null;
    
    // Equal start and end times are accepted. Only a missing time or a start strictly after the
    // end is rejected.
    if ((timeDefinition.getStartTime() == null) || (timeDefinition.getEndTime() == null) || (timeDefinition.getStartTime().after(timeDefinition.getEndTime())))
    {
      String startTime = String.valueOf(null); 
      if (timeDefinition.getStartTime() != null)
        startTime = timeDefinition.getStartTime().getTime().toString();
      
      String endTime = String.valueOf(null); 
      if (timeDefinition.getEndTime() != null)
        endTime = timeDefinition.getEndTime().getTime().toString();
      
      throw new IllegalArgumentException(new StringBuilder()
                                                      .append("Invalid time definition with start time: ")
                                                      .append(startTime)
                                                      .append(" and end time: ")
                                                      .append(endTime)
                                                      .toString());
    }
    
    return new Timeframe(timeDefinition.getStartTime(), timeDefinition.getEndTime());    
  }

  /**
   * Converts a timeframe into a time definition.
   * @param timeframe the timeframe to convert, may be null
   * @return the time definition, or null if timeframe is null
   */
  public static TimeDefinition convertTimeframeToTimeDefinition(Timeframe timeframe)
  {
    if (timeframe == null)
      return null;

    // This applies the same rule as the reverse conversion: equal times pass, and a missing time
    // or an inverted range throws.
    if ((timeframe.getStartTime() == null) || (timeframe.getEndTime() == null) || (timeframe.getStartTime().after(timeframe.getEndTime())))
    {
      String startTime = String.valueOf(null); 
      if (timeframe.getStartTime() != null)
        startTime = timeframe.getStartTime().getTime().toString();
      
      String endTime = String.valueOf(null); 
      if (timeframe.getEndTime() != null)
        endTime = timeframe.getEndTime().getTime().toString();
      
      throw new IllegalArgumentException(new StringBuilder()
                                                      .append("Invalid time definition with start time: ")
                                                      .append(startTime)
                                                      .append(" and end time: ")
                                                      .append(endTime)
                                                      .toString());
    }
    
    return new TimeDefinition(timeframe.getStartTime(), timeframe.getEndTime());
  }
  
  /**
   * Set start and end time of the given timeframe as two consecutive statement parameters.
   * @param ps the statement
   * @param ix index of the first parameter to set
   * @param tf the timeframe
   * @return the index of the next parameter
   */
  public static int setTimeframe(TraceablePreparedStatement ps, int ix, Timeframe tf) throws SQLException
  {
    int retix = ix;
    Calendar start;
    Calendar end;

    // A history timeframe uses its stored bounds. Otherwise the window ends now and starts
    // latestSeconds earlier, so 300 gives now minus 5 minutes.
    if (tf.isHistoryTimeframe())
    {
      start = tf.getStartTime();
      end = tf.getEndTime();
    }
    else
    {
      // Both ends are created in UTC, so setTimestamp uses them without copying.
      end = new GregorianCalendar(HostConnectionCounterAccessDAO.UTC);
      start = new GregorianCalendar(HostConnectionCounterAccessDAO.UTC);
      long diff = tf.getLatestSeconds();      
      start.add(Calendar.SECOND, (int)-diff);
      tf.setLatestSeconds(diff);
    }

    // The start is bound first, then the end, so the statement must list its parameters in that
    // order. The method returns ix + 2.
    retix = setTimestamp(ps,retix,start,true);
    retix = setTimestamp(ps,retix,end,false);
    
    return retix;
  }

  /**
   * Set the given timestamp in UTC TZ in the specified statement.
   * @param ps
   * @param ix
   * @param timestamp
   * @param substractDelta if true 500 ms are subtracted, otherwise added
   * @return the index of the next parameter
   * @throws SQLException
   */
  private static int setTimestamp(TraceablePreparedStatement ps, int ix, Calendar timestamp, boolean substractDelta) throws SQLException
  {
    int retix = ix;
    long delta = 500;
    
    if (substractDelta)
      delta = -500;
    
    Calendar utcCalendar = null;
    // A UTC calendar is used as is. Otherwise a UTC calendar for the same instant is built, so the
    // driver always writes the value on the UTC clock.
    if (timestamp.getTimeZone().equals(HostConnectionCounterAccessDAO.UTC))
    {
      utcCalendar = timestamp;
    }
    else 
    {
       utcCalendar = new GregorianCalendar(HostConnectionCounterAccessDAO.UTC);
       utcCalendar.setTimeInMillis(timestamp.getTimeInMillis());
    }
    
    /* add delta millis and set nanos to 0 */
    Timestamp ts = new Timestamp(timestamp.getTimeInMillis() + delta);
    // The seconds are truncated after the shift. For example, a start of 10:00:00.200 becomes
    // 09:59:59 and an end of 10:05:00.700 becomes 10:05:01. An exact whole-second start moves back
    // a full second, while an exact end stays.
    ts.setNanos(0);

    // ix is used for this parameter, and ix + 1 is returned.
    ps.setTimestamp(retix++, ts, utcCalendar);
      
    return retix;
  }

}
