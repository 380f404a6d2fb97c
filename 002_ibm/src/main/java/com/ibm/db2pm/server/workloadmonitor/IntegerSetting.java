package com.ibm.db2pm.server.workloadmonitor;

/**
 * The whole property is parsed as one integer; null, non-numeric or out-of-range text leaves the
 * current value as is. agentID is not used.
 */
class IntegerSetting extends AbstractSetting<Integer>
{
  public IntegerSetting(String propertyKey, Integer defaultValue, boolean alwaysRestoreDefaultValue)
  {
    super(propertyKey, defaultValue, alwaysRestoreDefaultValue);
  }

  @Override
  public void resetWithPropertyValue(String propertyValue, long agentID)
  {
    // settings with other "values" than integer numbers are ignored
    Integer newValue = null;
    
    if (propertyValue != null)
    {
      try
      {
        newValue = new Integer(Integer.parseInt(propertyValue));
      }
      catch (NumberFormatException e)
      {
        // not an integer value - ignore setting
      }
    }
    
    if (newValue != null)
    {
      setCurrentValue(newValue);
    }    
  }
}
