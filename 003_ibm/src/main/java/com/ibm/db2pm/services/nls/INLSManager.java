package com.ibm.db2pm.services.nls;

/**
 * Defines the NLSManager interface
 */
public interface INLSManager {

  /** Get the resource string for the ID key without raising an exception.
   *
   * @param key - the key of the resources string
   */
  public String getStringSafely(String key);

  /** Get the resource string for the ID key.
   *
   * @param key - the key of the resources string
   */
  public String getString(String key);


}
