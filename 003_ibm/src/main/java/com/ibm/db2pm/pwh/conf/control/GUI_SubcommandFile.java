/*
 * Builds the FILE subcommand text from this entity's stored attributes. The keyword goes on a new
 * line at indent level 1, followed by the range and include/exclude clauses returned by
 * GUI_ReportStep helpers at level 2. Values are read with getString each time the text is built,
 * so the output reflects whatever was set beforehand.
 */
package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_BatchConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;

public class GUI_SubcommandFile extends GUIEntity implements GUI_Command, DBC_BatchConfiguration
{
 
 /*
  *    Mandatory Copyright notice
  */
 private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";

 /**
  *    Creates a FILE subcommand.
  *   
  */
 public GUI_SubcommandFile()
 {
 	return;
 }
 
 
 /**
  *   @return  String with command text.
  */
 public String getCommandText()
 {
 	
 	// Level 1 places the keyword, and the increment below puts every following clause one level
 	// deeper.
 	int indentLevel = 1;
 	String cmdText =  "\n" + GUI_ReportStep.indent[indentLevel] + "FILE";
 	indentLevel ++;
 	
 	// RANGE
 	cmdText += GUI_ReportStep.getFromClauseText(indentLevel, getString("BC_FROM_DATE"), 
 	  		 					 getString("BC_FROM_TIME"));
 	 	
	cmdText += GUI_ReportStep.getToClauseText(indentLevel, getString("BC_TO_DATE"),
							   getString("BC_TO_TIME")); 	
	

	// INCLUDE/EXCLUDE CLAUSE
	cmdText += GUI_ReportStep.getIncludeExcludeClauseText(indentLevel, getString("BC_INCLUDE"),
											getString("BC_EXCLUDE"));	
	
 	return cmdText;
 }
 

} // of class GUI_SubcommandFile
