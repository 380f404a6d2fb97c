/*
 * Builds the TRACE subcommand text: the keyword on a new line at indent level 1, then from, to and
 * include/exclude clauses from GUI_ReportStep at level 2. GUI_StatisticsTrace appends exception,
 * layout and dsetstat clauses after this text at the same level.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_BatchConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;

public class GUI_SubcommandTrace extends GUIEntity implements GUI_Command, DBC_BatchConfiguration
{
 
 /*
  *    Mandatory Copyright notice
  */
 private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";

 /**
  *    Class constructor
  */
 public GUI_SubcommandTrace()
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
 	
 	// STATIC TEXT
 	String	cmdText  =  "\n" + GUI_ReportStep.indent[indent] + "TRACE";
 	indent = 2;
 	
 	// RANGE
 	
 	cmdText += GUI_ReportStep.getFromClauseText(indent, getString("BC_FROM_DATE"), 
 	  		 					 getString("BC_FROM_TIME"));
 	 	
	cmdText += GUI_ReportStep.getToClauseText(indent, getString("BC_TO_DATE"),
							   getString("BC_TO_TIME")); 	

	// INCLUDE/EXCLUDE CLAUSE
	cmdText += GUI_ReportStep.getIncludeExcludeClauseText(indent, getString("BC_INCLUDE"),
											getString("BC_EXCLUDE"));	
	// The result starts with a newline, so a caller can concatenate each subcommand directly after
	// the text before it.
	return cmdText;
 }

} // of class GUI_SubcommandTrace
