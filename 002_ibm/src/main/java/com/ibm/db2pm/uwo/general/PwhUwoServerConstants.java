package com.ibm.db2pm.uwo.general;

//** UWOServer Constants and their values

public class PwhUwoServerConstants
{
  /**
   * Callers compare node numbers against these negative values, so the two must stay distinct from
   * each other.
   */
  private static final String COPYRIGHT = "Licensed Materials - Property of Acme Software\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Acme Software 1985, 2009.\n"; //$NON-NLS-1$

  /**
   * Integer expression identifying the current node
   */
  public static final int  SQLM_CURRENT_NODE = -1;

  /**
   * Integer expression identifying all nodes
   */
  public static final int  SQLM_ALL_NODES    = -2;
}
