/*
 * Adds exception and DSETSTAT clauses, indented two tabs, after the STATISTICS FILE subcommand
 * text produced by GUI_SubcommandFile.
 */
package com.ibm.db2pm.pwh.conf.control;

/**
 * Visual model manifestation payload object container
 * for the REPORT subcommand STATISTICS FILE.
 *
 * @see         com.ibm.db2pm.pwh.conf.model.CONF_ReportStep
 *
 */
public class GUI_StatisticsFile extends GUI_SubcommandFile
{
  /**
   * constructor
   */

  public GUI_StatisticsFile()
  {
    // Both flags start at NO, so by default the output reads NOEXCEPTION and has no DSETSTAT line.
    setCharacter("BC_EXCEPTION", BC_EXCEPTION_NO);
    setCharacter("BC_DSETSTAT" , BC_DSETSTAT_NO);
  }

  public String getCommandText()
  {
    String  text      = super.getCommandText();
    // Level 2 nests these clauses under the FILE subcommand, which itself sits inside STATISTICS.
    int     identLevel = 2;

    text = text+GUI_ReportStep.getExceptionClauseText(identLevel,getCharacter("BC_EXCEPTION"), getString("BC_EXCEPTIONDS"));
    text = text+GUI_ReportStep.getDsetstatClauseText (identLevel,getCharacter("BC_DSETSTAT"));

    return (text);
  }

  public String toString()
  {
    return (  "*** GUI_StatisticsFile ---\n"
            +super.toString()
            +"--- GUI_GUI_StatisticsFile ***\n"
            );
  }
}
