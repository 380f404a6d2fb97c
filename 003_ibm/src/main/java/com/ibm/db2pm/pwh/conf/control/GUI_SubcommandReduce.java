/*
 * Builds the REDUCE subcommand text: the keyword on a new line at indent level 1, then from, to
 * and include/exclude clauses from GUI_ReportStep at level 2. GUI_StatisticsReduce calls this
 * method first and appends its interval/boundary clause after the returned text.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_BatchConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;

public class GUI_SubcommandReduce extends GUIEntity implements GUI_Command, DBC_BatchConfiguration
{
 
 /*
  *    Mandatory Copyright notice
  */
 private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";

 /**
  *    Class constructor
  */
 public GUI_SubcommandReduce()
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
 	String	cmdText  =  "\n" + GUI_ReportStep.indent[indent] + "REDUCE";
 	// Switches to level 2 so the range and include/exclude clauses nest under the keyword;
 	// GUI_StatisticsReduce appends its own clause at the same level.
 	indent = 2;
 	
 	// RANGE
 	
 	cmdText += GUI_ReportStep.getFromClauseText(indent, getString("BC_FROM_DATE"), 
 	  		 					 getString("BC_FROM_TIME"));
 	 	
	cmdText += GUI_ReportStep.getToClauseText(indent, getString("BC_TO_DATE"),
							   getString("BC_TO_TIME")); 	
	
	// INCLUDE/EXCLUDE CLAUSE
	cmdText += GUI_ReportStep.getIncludeExcludeClauseText(indent, getString("BC_INCLUDE"),
											getString("BC_EXCLUDE"));	
	return cmdText;
 }

} // of class GUI_SubcommandReduce
