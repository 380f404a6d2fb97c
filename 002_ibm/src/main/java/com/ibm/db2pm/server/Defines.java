package com.ibm.db2pm.server;

/**
 * Definitions shared by the server classes.
 */
public interface Defines
{
  /**
   * The copyright notice the server classes carry.
   */
  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
}
