/*
 * Holds the SQLACTIVITY report set's TRACE subcommand as a child entity, under the
 * SQLACTIVITY_TRACE key from GUI_ReportStep. GUI_ReportStep stores this object under SQLACTIVITY
 * through addSqlActivityReportSet. Here, addTraceSubcommand and getTraceSubcommand write and read
 * the one child under the same key.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

/**
 * Report set for SQLACTIVITY, holding its TRACE subcommand.
 *
 */

public class GUI_SqlActivity extends GUIEntity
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
   * default constructor
   */

  public GUI_SqlActivity()
  {
  }

  public GUI_SqlActivityTrace getTraceSubcommand()
  {
    return ((GUI_SqlActivityTrace) getGUIEntity(GUI_ReportStep.SQLACTIVITY_TRACE));
  }

  public void addTraceSubcommand(GUI_SqlActivityTrace guiSqlActivityTrace)
  {
    setGUIEntity(GUI_ReportStep.SQLACTIVITY_TRACE, guiSqlActivityTrace);
  }
}
