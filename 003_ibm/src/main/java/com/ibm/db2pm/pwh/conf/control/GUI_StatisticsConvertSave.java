package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_ConvertConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;

/**
 * Visual model manifestation payload object container
 * for the REPORT subcommand STATISTICS SAVE CONVERTSAVE.
 *
 * @see         com.ibm.db2pm.pwh.conf.model.CONF_ReportStep
 *
 */
public class GUI_StatisticsConvertSave extends GUI_ConvertStep implements GUI_Command, DBC_Step, DBC_ConvertConfiguration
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

  public GUI_StatisticsConvertSave()
  {
    // Every new instance starts with CC_TYPE set to "STATSAVE".
    setString("CC_TYPE", "STATSAVE");
  }


  public String getCommandText()
  {
    String  text = "";

    text = text+"\n\n"+"//* output from STATISTICS SAVE command will be processed using the following command:";
    text = text+"\n"+super.getCommandText();

    // The load command is nested here rather than in the report step, so it appears only when a
    // convert-save entity exists; a missing child adds nothing.
    GUI_StatisticsLoadSave  guiStatisticsLoadSave = (GUI_StatisticsLoadSave) getGUIEntity(GUI_ReportStep.STATISTICS_LOAD_SAVE);
    if (guiStatisticsLoadSave!=null) text = text+guiStatisticsLoadSave.getCommandText();

    return (text);
  }


  public String toString()
  {
    return (  "*** GUI_StatisticsConvertSave ---\n"
            +super.toString()
            +"--- GUI_StatisticsConvertSave ***\n"
            );
  }
}
