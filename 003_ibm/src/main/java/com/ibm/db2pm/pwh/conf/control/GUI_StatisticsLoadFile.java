package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_LoadConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;

/**
 * Visual model manifestation payload object container
 * for the REPORT subcommand STATISTICS FILE LOAD.
 *
 * @see         com.ibm.db2pm.pwh.conf.model.CONF_ReportStep
 *
 */
public class GUI_StatisticsLoadFile extends GUI_LoadStep implements GUI_Command, DBC_Step, DBC_LoadConfiguration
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
   * constructor
   */

  public GUI_StatisticsLoadFile()
  {
    setString("LC_TABLENAME", "DB2PM_STAT_GENERAL");
    setString("LC_TYPE"     , "STATFILE");
  }

  public String getCommandText()
  {
    String  text      = "";
    // The header lines use identLevel-1, so they sit one level shallower than the clauses the
    // superclass writes at identLevel.
    int     identLevel = 1;


    text = text+"\n\n"+indent[identLevel-1]+"//* output from STATISTICS FILE command will be loaded using the following command(s):";
    text = text+"\n"+   indent[identLevel-1]+"LOAD";
    // The level is passed down so that the superclass indents its clauses under the LOAD keyword.
    text = text+super.getCommandText(identLevel);

    return (text);
  }

  public String toString()
  {
    return (  "*** GUI_StatisticsLoadFile ---\n"
            +super.toString()
            +"--- GUI_StatisticsLoadFile ***\n"
            );
  }
}
