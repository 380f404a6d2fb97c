/*
 * Builds the REPORT subcommand text: the keyword on a new line at indent level 1, then from, to,
 * order and include/exclude clauses from GUI_ReportStep at level 2, in that order.
 * GUI_StatisticsReport takes this text and appends scope, layout, exception and dsetstat clauses.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_BatchConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;

public class GUI_SubcommandReport extends GUIEntity implements GUI_Command, DBC_BatchConfiguration
{
 
 /*
  *    Mandatory Copyright notice
  */
 private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";

 /**
  *    Class constructor
  */
 public GUI_SubcommandReport()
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
 	String	cmdText  =  "\n" + GUI_ReportStep.indent[indent] + "REPORT";
 	indent = 2;
 	
 	// RANGE
 	
 	cmdText += GUI_ReportStep.getFromClauseText(indent, getString("BC_FROM_DATE"), 
 	  		 					 getString("BC_FROM_TIME"));
 	 	
	// The order clause comes right after the to clause; GUI_StatisticsReport's constructor sets
	// BC_ORDER to an empty string unless it is changed later.
	cmdText += GUI_ReportStep.getToClauseText(indent, getString("BC_TO_DATE"), getString("BC_TO_TIME")); 	
	
	// order clause
	cmdText += GUI_ReportStep.getOrderClauseText(indent, getString("BC_ORDER"));

	// INCLUDE/EXCLUDE CLAUSE
	cmdText += GUI_ReportStep.getIncludeExcludeClauseText(indent, getString("BC_INCLUDE"), getString("BC_EXCLUDE"));	
	return cmdText;
 }

} // of class GUI_SubcommandReport
