/*
 * Trace subcommand for SQL activity; it starts with workload "NONE" and offers a filter text that
 * selects SQL with negative return codes.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_BatchConfiguration;

/**
 * This subcommand defines settings for tracing of SQL activity.
 *
 */

public class GUI_SqlActivityTrace extends GUI_SubcommandTrace implements DBC_BatchConfiguration
{
  private static final String   COPYRIGHT = "Licensed Materials - Property of Example Corp"+"\n"+
                                            "5724-F89"+"\n"+
                                            "5724-F90"+"\n"+
                                            "5655-J49"+"\n"+
                                            "5655-J50"+"\n"+
                                            "5697-H82"+"\n"+
                                            "\n"+
                                            "(C) Copyright Example Corp. 1985, 2009."+"\n"+
                                            "";

  /**
   * Clause text that selects statements whose SQLCODE is less than zero.
   */
  public static final String  BC_INCLUDE_SQL_WITH_NEG_RC           = "SQLCODE ( LT(0) )";

  /**
   * constructor
   */

  public GUI_SqlActivityTrace()
  {
    // Every new trace starts with BC_WORKLOAD set to "NONE".
    setString("BC_WORKLOAD", "NONE");
  }
}
