/*
 * A String setting that stores any property value unchanged; the instance id is not used.
 */
package com.ibm.db2pm.server.workloadmonitor;

class StringSetting extends AbstractSetting<String> {

  public StringSetting(String key, String defaultValue, boolean alwaysDefault) {
    super(key, defaultValue, alwaysDefault);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public void resetWithPropertyValue(String value, long instanceId) {
	setCurrentValue(value);
  }
}
