package com.ibm.db2pm.server;

/**
 * Definitions shared by the server classes.
 */
public interface Defines
{
  /**
   * The copyright notice the server classes carry.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n(C) Copyright Example Vendor 1985, 2009.\n";
}
