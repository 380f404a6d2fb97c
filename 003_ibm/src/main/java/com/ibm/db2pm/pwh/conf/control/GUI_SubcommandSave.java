package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_BatchConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;

/**
 * SAVE subcommand: only the keyword, at level 1. Subclasses add their clauses after it.
 */
public class GUI_SubcommandSave extends GUIEntity implements GUI_Command, DBC_BatchConfiguration
{
 
 /*
  *    Mandatory Copyright notice
  */
 private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";
 

 /**
  *    Class constructor
  */
 public GUI_SubcommandSave()
 {
 	return;
 }
 

 /**
  * 
  *   @return  String with command text.
  */
 public String getCommandText()
 {
 	int       indent = 1; // indent level

 	// Unlike the other subcommands, SAVE writes no range or filter clauses.
 	return "\n" + GUI_ReportStep.indent[indent] + "SAVE";
 }

} // of class GUI_SubcommandSave
