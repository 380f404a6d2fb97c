/*
 * Parses a property string as a decimal long and stores it. Null, non-numeric or out-of-range text
 * leaves the current value as it was.
 */
package com.ibm.db2pm.server.workloadmonitor;

class LongSetting extends AbstractSetting<Long>
{
  public LongSetting(String propertyKey, Long defaultValue, boolean alwaysRestoreDefaultValue)
  {
    super(propertyKey, defaultValue, alwaysRestoreDefaultValue);
  }
  
  @Override
  public void resetWithPropertyValue(String propertyValue, long agentID)
  {
    Long newValue = null;
    
    if (propertyValue != null)
    {
      try
      {
        // For example, "-5" gives -5, while "5s" or " 5" throws and is ignored.
        newValue = new Long(Long.parseLong(propertyValue));
      }
      catch (NumberFormatException e)
      {
        // not a long value - ignore setting
      }
    }
    
    if (newValue != null)
    {
      setCurrentValue(newValue);
    }
  }  
}
