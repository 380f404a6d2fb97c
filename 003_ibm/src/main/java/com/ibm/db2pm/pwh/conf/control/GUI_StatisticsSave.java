package com.ibm.db2pm.pwh.conf.control;

/**
 * Statistics SAVE command. Its only addition to the plain SAVE keyword is the data set statistics
 * clause.
 */
public class GUI_StatisticsSave extends GUI_SubcommandSave
{

 /*
  *    Mandatory Copyright notice
  */
 private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";

 /**
  *    Creates an empty Statistics-Save command. After
  * creation all attributes are set to their defaults.
  */
 public GUI_StatisticsSave()
 {
 	// A new command starts with data set statistics off.
 	setCharacter( "BC_DSETSTAT",   BC_DSETSTAT_NO);
 	return;
 }
 
 
 /**
  *
  *   @return  String with command text.
  */
 @Override
 public String getCommandText()
 {
 	String cmd = super.getCommandText();
 	
 	int indent       =  2;
 	
  	// Level 2 puts the clause one level below the SAVE keyword, which the superclass writes at
  	// level 1.
  	cmd += GUI_ReportStep.getDsetstatClauseText(indent, getCharacter("BC_DSETSTAT"));

 	return cmd;
 }
 	
 	
 

 /**
  *    String representation of the object for debugging.
  *
  *   @return summary of object's contents.
  */
 @Override
 public String toString()
 {
 	String dump = "*** GUI_StatisticsSave ---\n";

 	dump += super.toString();
 	
 	dump += "--- GUI_StatisticsSave ***\n";


 	return dump;
 }

} // of class GUI_StatisticsSave
