package com.ibm.db2pm.server.workloadmonitor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The property holds pipe-separated agentID:value entries; only the entry for the given agent is
 * used. E.g. "1:237|2:50" with agentID 2 gives 50.
 */
class InstanceSpecificIntegerSetting extends AbstractSetting<Integer>
{
  public InstanceSpecificIntegerSetting(String propertyKey, Integer defaultValue, boolean alwaysRestoreDefaultValue)
  {
    super(propertyKey, defaultValue, alwaysRestoreDefaultValue);
  }

  @Override
  public void resetWithPropertyValue(String formattedPropertyValue, long agentID)
  {
    Integer newValue = null;
    
    /*
     * Compile a regular expression engine that will recognize each substring between each '|' inside the string stored in the property.
     * E.g. '1:237|' must recognize 1:237
     */
    final Pattern pipeSeparatedSubstringPattern = Pattern.compile("[^|]*");
    /*
     * get a Matcher
     */
    final Matcher pipeSeparatedSubstringMatcher = pipeSeparatedSubstringPattern.matcher(formattedPropertyValue);
    
    // "\\d*" also accepts an empty number, so an entry like "2:" matches; such an entry is
    // ignored, as are digits beyond int range.
    final Pattern instanceSpecificSubstringPattern = Pattern.compile("^" + agentID + ":(\\d*)$");
    /*
     * isolate the correct substring between each "|" with the format agentID:nnn
     */
    while (pipeSeparatedSubstringMatcher.find())
    {
      final String pipeSeparatedSubstring = pipeSeparatedSubstringMatcher.group(); // one of the substrings separated by a "|" (blank substring if empty string between two or more "|" e.g. ||)
     
      final Matcher instanceSpecificSubstringMatcher = instanceSpecificSubstringPattern.matcher(pipeSeparatedSubstring);
      // Only the first entry for this agent counts; later duplicates are ignored.
      if (instanceSpecificSubstringMatcher.matches()) // we will take the first match
      {
        try
        {
          newValue = new Integer(Integer.parseInt(instanceSpecificSubstringMatcher.group(1)));
        }
        catch (NumberFormatException e)
        {
          // entry without a usable number; keep the current value
        }
        break;
      }
    } // while pipeSeparatedSubstringMatcher.find()
    
    // With no entry for this agent the current value stays unchanged.
    if (newValue != null)
    {
      setCurrentValue(newValue);
    }    
  }  
}
