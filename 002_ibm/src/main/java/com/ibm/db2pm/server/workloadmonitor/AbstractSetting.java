/*
 * Holds one named setting with a default value and a current value that starts as that default;
 * each subclass parses a property string in resetWithPropertyValue and passes the result to
 * setCurrentValue.
 */
package com.ibm.db2pm.server.workloadmonitor;

abstract class AbstractSetting<T>
{
  public final String propertyKey;
  
  public final boolean alwaysDefaultValue;
  
  private final T defaultValue;
  
  protected AbstractSetting(String propertyKey, T defaultValue, boolean alwaysDefaultValue)
  {
    this.propertyKey = propertyKey;
    this.alwaysDefaultValue = alwaysDefaultValue;
    this.defaultValue = defaultValue;
    
    /*
     * Initialize the current value with the default value.
     */
    this.currentValue = this.defaultValue;
  }
  
  public T getCurrentValue()
  {
    return currentValue;
  }
  
  public void setCurrentValue(T newValue)
  {
    // When alwaysDefaultValue is true, every update is dropped and the current value stays the
    // default.
    if (!alwaysDefaultValue)
    {
      this.currentValue = newValue;
    }
  }
  
  private T currentValue;
  
  public abstract void resetWithPropertyValue(String formattedPropertyValue, long agentID);
}
