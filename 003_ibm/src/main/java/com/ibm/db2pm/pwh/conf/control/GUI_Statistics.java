/*
 * Builds the STATISTICS report command: the keyword after a blank line, followed by the text of
 * every child subcommand held in attributes.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

import java.util.Enumeration;

/**
 * Visual model manifestation payload object container
 * for the REPORT subcommand STATISTICS
 *
 * @see         com.ibm.db2pm.pwh.conf.model.CONF_ReportStep
 *
 */
public class GUI_Statistics extends GUIEntity implements GUI_Command
{
  /**
   * constructor
   */

  public GUI_Statistics()
  {
  }


  public String getCommandText()
  {
    String  text = "\n\n"+GUI_ReportStep.STATISTICS;

    // Every value in attributes is cast to GUI_Command, so storing any other type makes this throw
    // ClassCastException. Children are written in the order this enumeration returns them.
    Enumeration  enumCommand = attributes.keys();
    while (enumCommand.hasMoreElements())
    {
      GUI_Command  guiCommand = (GUI_Command) attributes.get(enumCommand.nextElement());
      text = text+guiCommand.getCommandText();
    }

    return (text);
  }

  public String toString()
  {
    return (  "*** GUI_Statistics ---\n"
            +super.toString()
            +"--- GUI_Statistics ***\n"
            );
  }
}
