package com.ibm.db2pm.pwh.conf.control;

/**
 * Statistics REDUCE command. It adds the interval and boundary clause to the shared REDUCE text.
 */
public class GUI_StatisticsReduce extends GUI_SubcommandReduce
{

 /*
  *    Mandatory Copyright notice
  */
 private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";

 /**
  *    Creates an empty Statistics-Reduce command. After
  * creation all attributes are set to their defaults.
  */
 public GUI_StatisticsReduce()
 {
 	return;
 }
 
 
 /**
  *
  *   @return  String with command text.
  */
 @Override
 public String getCommandText()
 {
 	int  indent = 2;  // indent level
 	
 	String cmd = super.getCommandText();
 			

	// This is appended after the superclass text, so the interval and boundary clause always comes
	// last. It is written at level 2 like the range and include/exclude clauses.
	cmd += GUI_ReportStep.getIntervalBoundaryClauseText(indent, getLong("BC_INTERVAL"), getShort("BC_BOUNDARY"));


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
 	String dump = "*** GUI_StatisticsReduce ---\n";

 	dump += super.toString();
 	
 	dump += "--- GUI_GUI_StatisticsReduce ***\n";


 	return dump;
 }

} // of class GUI_StatisticsReduce
