package com.ibm.db2pm.pwh.conf.control;

public class GUI_StatisticsReport extends GUI_SubcommandReport
{

 /*
  *    Mandatory Copyright notice
  */
 private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";

 /**
  *    Creates an empty Statistics-Report command. After
  * creation all attributes are set to their defaults.
  */
 public GUI_StatisticsReport()
 {
 	// The defaults are short layout, member scope, no order, and exception and data set statistics
 	// off.
 	setString(  "BC_LAYOUT",          "SHORT");
 	setString(   "BC_SCOPE",     "MEMBER");
 	// An empty order value goes unchanged to the superclass, which passes it to
 	// getOrderClauseText.
 	setString(   "BC_ORDER",  ""); // empty 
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
 	
  	// The clauses come in this order: scope, layout, exception, dsetstat. All follow the
  	// superclass range, order and include/exclude clauses, at level 2.
  	cmd += GUI_ReportStep.getScopeClauseText(indent, getString("BC_SCOPE"));
	cmd += GUI_ReportStep.getLayoutClauseText(indent, getString("BC_LAYOUT"));
	// BC_EXCEPTIONDS gets no default in this class.
	cmd += GUI_ReportStep.getExceptionClauseText(indent, getCharacter("BC_EXCEPTION"), getString("BC_EXCEPTIONDS"));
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
 	String dump = "*** GUI_StatisticsReport ---\n";

 	dump += super.toString();
 	
 	dump += "--- GUI_StatisticsReport ***\n";


 	return dump;
 }

} // of class GUI_StatisticsReport
