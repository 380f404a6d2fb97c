/*
 * Models a GUI entity whose attribute values are themselves commands, and builds one command text
 * by joining their texts in the order the attribute enumeration returns them.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.control.GUIEntity;

import java.util.Enumeration;

public class GUI_List extends GUIEntity implements GUI_Command {
  private static final String COPYRIGHT = 
    "Licensed Materials - Property of IBM"+
    "\n"+
    "5724-F89"+
    "\n"+
    "5724-F90"+
    "\n"+
    "5655-J49"+
    "\n"+
    "5655-J50"+
    "\n"+
    "5697-H82"+
    "\n"+
    "\n"+
    "(C) Copyright IBM Corp. 1985, 2009."+
    "\n";

  public String getCommandText() {
    // The text starts with a newline, so a list with no attributes yields just "\n".
    String commandText = "\n";
    Enumeration e = attributes.elements();
    while (e.hasMoreElements()) {
      // A ClassCastException results if any attribute value is not a GUI_Command.
      GUI_Command command = (GUI_Command)e.nextElement();
      commandText += command.getCommandText();
    }
    return commandText;
  }
  /////////////////////////////////////////////////////////////////////////////

public String toString() {
    return new StringBuilder("*** GUI_List ---\n").append(super.toString())
    		.append("--- GUI_List ***\n").toString();

}
/////////////////////////////////////////////////////////////////////////////
}
