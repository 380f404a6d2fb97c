package com.ibm.db2pm.pwh.conf.control;

/**
 * Statistics TRACE command. It has the same defaults as the statistics report, without scope and
 * order.
 */
public class GUI_StatisticsTrace extends GUI_SubcommandTrace
{

 /*
  *    Mandatory Copyright notice
  */
 private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";

 /**
  *    Creates an empty Statistics-Trace command. After
  * creation all attributes are set to their defaults.
  */
 public GUI_StatisticsTrace()
 {
 	setString("BC_LAYOUT", "SHORT");
 	setCharacter( "BC_EXCEPTION",        BC_EXCEPTION_NO);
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
 	
  	// Exception comes before layout here, the reverse of the report variant. Keep this order if
  	// the generated text must stay the same.
  	cmd += GUI_ReportStep.getExceptionClauseText(indent, getCharacter("BC_EXCEPTION"), getString("BC_EXCEPTIONDS"));
 	cmd += GUI_ReportStep.getLayoutClauseText(indent, getString("BC_LAYOUT"));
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
 	String dump = "*** GUI_StatisticsTrace ---\n";

 	dump += super.toString();
 	
 	dump += "--- GUI_GUI_StatisticsTrace ***\n";


 	return dump;
 }

} // of class GUI_StatisticsTrace
