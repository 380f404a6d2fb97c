/*
 * Turns a property string into a Boolean. "yes" and "no" in any case mean true and false, and
 * other text goes through Boolean.parseBoolean. A null string leaves the current value unchanged.
 */
package com.ibm.db2pm.server.workloadmonitor;

class LogicalSetting extends AbstractSetting<Boolean>
{
  protected LogicalSetting(String propertyKey, Boolean defaultValue, boolean alwaysDefaultValue)
  {
    super(propertyKey, defaultValue, alwaysDefaultValue);  
  }
  
  @Override
  public void resetWithPropertyValue(String propertyValue, long agentID)
  {
    Boolean newValue = null;
    
    if (propertyValue != null)
    {
      if (propertyValue.equalsIgnoreCase("yes"))
      {
        newValue = new Boolean(true);
      }
      else
        if (propertyValue.equalsIgnoreCase("no"))
        {
          newValue = new Boolean(false);
        }
        else
        {
          // Any text other than "true" in some case, such as "1" or "on", sets false instead of
          // being ignored.
          newValue = new Boolean(Boolean.parseBoolean(propertyValue)); // Boolean.parseBoolean will never throw an exception
        }
    }
    
    if (newValue != null)
    {
      setCurrentValue(newValue);
    }
  }
}
