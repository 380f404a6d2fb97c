package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_LoadConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;

/**
 * Load step for saved statistics data. The constructor fixes the target table and the step type,
 * so only the other load attributes differ between instances.
 */
public class GUI_StatisticsLoadSave extends GUI_LoadStep implements GUI_Command, DBC_Step, DBC_LoadConfiguration
{

 /*
  *    Mandatory Copyright notice
  */
 private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n";

 /**
  *    Creates an empty Statistics-Load-Save step. After
  * creation all attributes are set to their defaults.
  */
 public GUI_StatisticsLoadSave()
 {
 	setString(             "LC_TABLENAME", "DB2PM_STAT_GENERAL");
 	setString(                 "LC_TYPE",     "STATSAVE");
 	return;
 }
 
 
 /**
  *
  *   @return  String with command text.
  */
 @Override
 public String getCommandText()
 {
 	int    indentLevel =  1; // indent level
 	
 	String cmd = "";

     // indent[indentLevel - 1] is indent[0], one level shallower than the level passed to the
     // superclass below.
     cmd += "\n\n" + indent[indentLevel - 1] + "//* output from CONVERT command will be loaded using the following command(s):";
	cmd += "\n" + indent[indentLevel - 1] + "LOAD";
	// The superclass text is appended after the header and the LOAD keyword, so this order fixes
	// the output order.
	cmd += super.getCommandText(indentLevel);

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
 	String dump = "*** GUI_StatisticsLoadSave ---\n";

 	dump += super.toString();
 	
 	dump += "--- GUI_StatisticsLoadSave ***\n";


 	return dump;
 }

} // of class GUI_StatisticsLoadSave
