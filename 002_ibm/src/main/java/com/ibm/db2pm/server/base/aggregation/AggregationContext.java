package com.ibm.db2pm.server.base.aggregation;

import java.sql.Connection;
import java.sql.Timestamp;
import java.util.HashMap;

/**
 * Aggregation context used by all aggregation classes to save DB2PM schema,
 * PWH schema, long term and short term table spaces, start and end time
 * and the connection.
 */
public class AggregationContext
{
  /**
   * Database connection used by all aggregation classes.
   */
  private Connection connection = null;

  /**
   * Token ID of collection time. Collection time is stored as timestamp type.
   */
  private static final String COLLECTTIME = "<COLLECTTIME>";
  
  /**
   * Token ID of PWH schema. PWH schema is stored as string constant type.
   */
  private static final String SCHEMA_PWH = "<SCHEMA_PWH>";

  /**
   * Token ID of DB2PM schema. DB2PM schema is stored as string constant type.
   */
  private static final String SCHEMA_DB2PM = "<SCHEMA_DB2PM>";
  
  /**
   * Token ID of long term table space. This long term table space is stored as string constant type.
   */
  private static final String TBS_LONGTERM = "<TBS_LONGTERM>";

  /**
   * Token ID of short term table space. This short term table space is stored as string constant type.
   */
  public static final String TBS_SHORTTERM = "<TBS_SHORTTERM>";

  /**
   * Token ID of from time of PWH data aggregation. From time is stored as timestamp type.
   */
  public static final String FROM_TIME = "<FROM_TIME>";
  /**
   * Token ID of to time of PWH data aggregation. To time is stored as timestamp type.
   */
  public static final String TO_TIME = "<TO_TIME>";
  /**
   * Token ID of PWH data aggregation time interval.
   */
  public static final String TIME_INTERVAL = "<TIME_INTERVAL>";
  
  /**
   * Hash table storing token ID of string constant type and its value.
   */
  private HashMap<String, String> stringConstantType = null;

  /**
   * Hash table storing token ID of timestamp type and its value.
   */
  private HashMap<String, Timestamp> timestampType = null;
  
  /**
   * Array storing all token ID of different type.
   */
  private static final String allIDs[] = {COLLECTTIME,SCHEMA_PWH,SCHEMA_DB2PM,TBS_LONGTERM,TBS_SHORTTERM,FROM_TIME,TO_TIME,TIME_INTERVAL};
   
  /**
   * Marker for constant values in source strings.
   */
  public static final String CONSTANT = "<CONSTANT>";
  
  /**
   * Create instance of aggregation context object and initialize the internal data structures.
   */
  public AggregationContext()
  {
    // Timestamp tokens start at the epoch, so isTimeStampType is true for COLLECTTIME, FROM_TIME
    // and TO_TIME before any setter runs. String tokens stay absent until they are set.
    stringConstantType = new HashMap<String, String>();
    timestampType = new HashMap<String, Timestamp>();
    
    setCollectTime(new Timestamp(0L));
    setFromTime(new Timestamp(0L));
    setToTime(new Timestamp(0L));
  }

  /**
   * Set connection.
   * @param connection database connection
   */
  public void setConnection(Connection connection)
  {
    this.connection = connection;
  }

  /**
   * Gets connection.
   * @return connection database connection
   */
  public Connection getConnection()
  {
    return connection;
  }
  
  /**
   * Set collection time.
   * @param collectTime collection time of current snapshot
   */
  public void setCollectTime(Timestamp collectTime)
  {
    timestampType.put(COLLECTTIME, collectTime);
  }
  
  /**
   * Get collection time.
   * @return collectTime collection time of current snapshot 
   */
  public Timestamp getCollectTime()
  {
    return timestampType.get(COLLECTTIME);
  }

  /**
   * Set from time of PWH data aggregation.
   * @param fromTime from time of PWH data aggregation
   */
  public void setFromTime(Timestamp fromTime)
  {
    timestampType.put(FROM_TIME, fromTime);
  }
  
  /**
   * Get from time of PWH data aggregation.
   * @return fromTime from time of PWH data aggregation
   */
  public Timestamp getFromTime()
  {
    return timestampType.get(FROM_TIME);
  }
  
  /**
   * Set to time of PWH data aggregation.
   * @param toTime to time of PWH data aggregation
   */
  public void setToTime(Timestamp toTime)
  {
    timestampType.put(TO_TIME, toTime);
  }
  
  /**
   * Get to time of PWH data aggregation.
   * @return toTime to time of PWH data aggregation
   */
  public Timestamp getToTime()
  {
    return timestampType.get(TO_TIME);
  }
  
  /**
   * Set DB2PM schema.
   * @param DB2PMSchema DB2PM schema
   */
  public void setDB2PMSchema(String DB2PMSchema)
  {
    stringConstantType.put(SCHEMA_DB2PM, DB2PMSchema);
  }
  
  /**
   * Get DB2PM schema.
   * @return DB2PMSchema DB2PM schema
   */
  public String getDB2PMSchema()
  {
    return stringConstantType.get(SCHEMA_DB2PM);
  }
  
  /**
   * Set PWH schema.
   * @param PWHSchema PWH schema
   */
  public void setPWHSchema(String PWHSchema)
  {
    stringConstantType.put(SCHEMA_PWH, PWHSchema);
  }
  
  /**
   * Get PWH schema.
   * @return PWHSchema PWH schema
   */
  public String getPWHSchema()
  {
    return stringConstantType.get(SCHEMA_PWH);
  }

  /**
   * Set long term table space.
   * @param longtermTablespace long term table space name
   */
  public void setLongtermTablespace(String longtermTablespace)
  {
    stringConstantType.put(TBS_LONGTERM, longtermTablespace);
  }
  
  /**
   * Get long term table space.
   * @return longtermTablespace long term table space name
   */
  public String getLongtermTablespace()
  {
    return stringConstantType.get(TBS_LONGTERM);
  }

  /**
   * Set short term table space.
   * @param shorttermTablespace short term table space name
   */
  public void setShorttermTablespace(String shorttermTablespace)
  {
    stringConstantType.put(TBS_SHORTTERM, shorttermTablespace);
  }
  
  /**
   * Get short term table space.
   * @return shorttermTablespace short term table space name
   */
  public String getShorttermTablespace()
  {
    return stringConstantType.get(TBS_SHORTTERM);
  }

  /**
   * Get token corresponding to ID.
   * @param id token ID
   * @return token 
   */
  public static String getToken(int id)
  {
    // An id is a position in allIDs, so reordering that array changes the meaning of every stored
    // id. Out-of-range ids give null, and a lookup with a null key finds nothing, so getString and
    // getTimestamp then return null.
    if (0 <= id && id < allIDs.length)
      return allIDs[id];
    else
      return null;
  }
  
  /**
   * Get first token ID of allIDs array appearing in input source string. 
   * Here, it checks from 0 to the length of allIDs to get the token.
   * @param source source string
   * @return id token ID
   */
  public static int getFirstID(String source)
  {
    // Returns the allIDs index of the token that starts earliest in source, or -1 if none appears.
    // Example: in "x <TO_TIME> <SCHEMA_PWH>", TO_TIME is at position 2 and SCHEMA_PWH at 12, so 6
    // is returned.
    int index = -1;
    int pos = 0;
    // Sentinel larger than any expected string position.
    int firstPos = 999999999;
    int i;
    int iEnd = allIDs.length;

    for (i = 0; i < iEnd; i ++)
    {
      pos = source.indexOf(allIDs[i]);
      if (pos >= 0 && pos < firstPos)
      {
        firstPos = pos;
        index = i;
      }
    }

    return index;
  }

  /**
   * Get string value for token ID in stringConstantType hash table.
   * @param id token ID
   * @return strConst string value
   */
  public String getString(int id)
  {
    String strConst, token;

    token = getToken(id);
    strConst = stringConstantType.get(token);

    return strConst;
  }
  
  /**
   * Get value behind a token.
   * The token is removed from the trimmed source string, and the first '<' and '>'
   * after its position are dropped.
   * If passed source string does not contain the token, then null will be returned.
   * @param token token ID
   * @param source source string
   * @return value value after extracting
   */
  public static String getTokenValue(String token, String source)
  {
    String value = null;
    
    if ( source.contains(token) )
    {
      // Trimmed before indexOf so that pos matches the string being cut.
      source = source.trim();
      int pos = source.indexOf(token);
      // replaceFirst takes a regex. The tokens hold no regex metacharacters, so they match
      // literally.
      source = source.replaceFirst(token, "");
      String head = source.substring(0,pos);
      String tail = source.substring(pos);
      // Removes the first '<' and '>' after pos even if they are not adjacent. Example: "
      // A<FROM_TIME><x>B " gives "AxB".
      tail = tail.replaceFirst("<", "");
      tail = tail.replaceFirst(">", "");
      value = head+tail;
    }
    return value;
  }
  
  /**
   * Get timestamp type value for token ID in timeStampType hash table.
   * If token ID matches any one, then corresponding value stored there is returned.
   * Otherwise, null is returned.
   * @param id token ID
   * @return timeStampValue timestamp type value
   */
  public Timestamp getTimestamp(int id)
  {
    String token;
    Timestamp timeStampValue;

    token = getToken(id);
    timeStampValue = timestampType.get(token);
    
    return timeStampValue;
  }

  /**
   * Check if given token is string constant type. If token is string constant type, it is present in stringConstantType hash table.
   * In this case, true is returned. Otherwise, false is returned.
   * @param id token ID
   * @return result boolean result after checking
   */
  public boolean isStringConstantType(int id)
  {
    boolean result;
    String strConst;

    String token;

    token = getToken(id);
    // A token stored with a null value counts as absent.
    strConst = stringConstantType.get(token);
    if (null == strConst)
    {
      result = false;
    }
    else
    {
      result = true;
    }

    return result;
  }
  
  /**
   * Check if given token is timestamp type. If token is timestamp type, it is present in timeStampType hash table.
   * In this case, true is returned. Otherwise, false is returned.
   * @param id token ID
   * @return result boolean result after checking
   */
  public boolean isTimeStampType(int id)
  {
    boolean result;
    Timestamp strConst;
    String token;

    token = getToken(id);
    strConst = timestampType.get(token);
    if (null == strConst)
    {
      result = false;
    }
    else
    {
      result = true;
    }

    return result;
  }

  /**
   * Get string constant value corresponding to constant token from aggregation context.
   * @param aggrContext aggregation context
   * @param source source string
   * @return the string constant value
   */
  public String getStringConstant(AggregationContext aggrContext, String source)
  {
    // A constant marker wins. Otherwise only the earliest token is substituted, using the values
    // of aggrContext rather than this object.
    String constantValue = getConstantValue(source);
    if ( constantValue != null )
    {
      return constantValue;
    }
    else
    {
      // If no token is found, getFirstID gives -1 and source comes back unchanged.
      return aggrContext.replaceStringConstant(source, getFirstID(source));
    }
  }

  /**
   * Strips all constant markers from the source string, recursively.
   * Returns null if the source string contains no constant marker.
   */
  public static String getConstantValue(String source)
  {
    if ( source.contains(CONSTANT) )
    {
      source = source.trim();
      int pos = source.indexOf(CONSTANT);
      source = source.replaceFirst(CONSTANT, "");
      String head = source.substring(0,pos);
      String tail = source.substring(pos);
      tail = tail.replaceFirst("<", "");
      tail = tail.replaceFirst(">", "");

      // Recurses until no marker is left. Each level removes one marker and the next angle-bracket
      // pair. Example: "<CONSTANT><5>" gives "5".
      String res = getConstantValue(head+tail);
      if (res != null)
      {
        return res;
      }
      else
      {
        return head+tail;
      }
      
    } else
    {
      return null;
    }
  }
  
  /**
   * Replace the string constant token if passed source string contains with the string constant type value (stringConstantType hash table), if constant type.
   * @param source source string
   * @param id token ID
   * @return source source string
   */
  public String replaceStringConstant(String source, int id)
  {
    String token, strConst;

    token = getToken(id);
    strConst = stringConstantType.get(token);
    // An unset token stays in the text. String.replace substitutes every occurrence literally.
    if (strConst != null)
    {
      source = source.replace(token, strConst);
    }

    return source;
  }

  /**
   * Replace the first occurrence of the token with '?' in the source string.
   * 
   * @param source source string
   * @param id token ID
   * @return source source string
   */
  public String replaceFirstSQLMarker(String source, int id)
  {
    // id is not range checked here, so a value outside 0..7 makes the array access throw. Only the
    // first occurrence becomes '?', so callers bind parameters in order of appearance, one call
    // per occurrence.
    if (source.contains(allIDs[id]))
    {
      source = source.replaceFirst(allIDs[id], "?");
    }

    return source;
  }

}
