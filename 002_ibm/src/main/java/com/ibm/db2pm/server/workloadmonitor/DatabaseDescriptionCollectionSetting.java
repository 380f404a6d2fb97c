/*
 * Holds the databases configured for one instance and rebuilds them from a property string of
 * '|'-separated entries in the form instanceId:host:port/database. resetWithPropertyValue splits
 * the string and hands each piece to parseDbDescription. That method keeps only well-formed
 * entries whose id equals the given instance id. The collected list then replaces the current
 * value through setCurrentValue.
 */
package com.ibm.db2pm.server.workloadmonitor;

import com.ibm.db2pm.server.db.DatabaseDescription;

import java.util.Collection;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class DatabaseDescriptionCollectionSetting extends AbstractSetting<Collection<DatabaseDescription>>
{
  public DatabaseDescriptionCollectionSetting(String propertyKey, Collection<DatabaseDescription> defaultValue, boolean alwaysDefaultValue)
  {
    super(propertyKey, defaultValue, alwaysDefaultValue);
  }
  
  /**
   * Returns null instead of throwing for any entry that does not fit. With instanceId 3,
   * "3:dbhost:50000/SAMPLE" gives host dbhost, port 50000 and database SAMPLE. Id 4, or a port
   * written as "5x", gives null.
   */
  private static DatabaseDescription parseDbDescription(String formattedDescription, long instanceId)
  {
    final Pattern dbDescriptionFormatPattern = Pattern.compile("^([^:]+):([^:]+):([^/]+)/(.+)$");
    final Matcher matcher = dbDescriptionFormatPattern.matcher(formattedDescription);
    
    if (!matcher.find())
    {
      return null;
    }
    
    try
    {
      // groups: 1 = instance id, 2 = host, 3 = port, 4 = database name
      if ((Long.parseLong(matcher.group(1)) != instanceId))
      {
        // db description not for this insance, so skip
        return null;
      }
      
      int portNumber = Integer.parseInt(matcher.group(3)); // may throw NumberFormatException
      return new DatabaseDescription(matcher.group(2),
                                     portNumber,
                                     matcher.group(4),
                                     null,
                                     null,
                                     null);
    }
    catch (RuntimeException e)
    {
      // Non-numeric ids or ports reach this catch through NumberFormatException, and the entry is
      // skipped.
      return null;
    }
  }
  
  @Override
  public void resetWithPropertyValue(String formattedCollectionOfDbDescriptions, long instanceId)
  {
    final Collection<DatabaseDescription> newDatabases = new LinkedList<DatabaseDescription>();

    // find() on this pattern also returns empty matches, which fail the entry format and are
    // dropped.
    final Pattern pipeSeparatedSubstringPattern = Pattern.compile("[^|]*");
    /*
     * get a Matcher
     */
    final Matcher pipeSeparatedSubstringMatcher = pipeSeparatedSubstringPattern.matcher(formattedCollectionOfDbDescriptions);
    /*
     * isolate the substring between each "|"
     */
    while (pipeSeparatedSubstringMatcher.find())
    {
      final String pipeSeparatedSubstring = pipeSeparatedSubstringMatcher.group(); // one of the substrings separated by a "|" (blank substring if empty string between two or more "|" e.g. ||)
      final DatabaseDescription dbDescription = parseDbDescription(pipeSeparatedSubstring, instanceId);
      if (dbDescription != null)
      {
        newDatabases.add(dbDescription);
      }
    } // while pipeSeparatedSubstringMatcher.find()
    
    // If no entry belongs to this instance, the current value is still replaced, with an empty
    // list.
    setCurrentValue(newDatabases);
  } 
}
