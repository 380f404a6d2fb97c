package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.control.GUIEntity;

/**
 * Base of the step commands. A new step defaults its flow control to unconditional.
 */
public class GUI_Step extends GUIEntity implements GUI_Command, DBC_Step
{

 public static final String S_FLOWAGNT_IMMEDIATE = "IMMEDIATELY";
 
 /**
  *    Creates an empty Step command. After
  * creation all attributes are set to their defaults.
  */
 public GUI_Step()
 {
 	super();

	setString("S_FLOWCNTL", "UNCONDITIONAL");

 	return;
 }


 /**
  *
  *   @return  String with step text.
  */
 public String getCommandText()
 {
 	// A plain step has no text and returns null. Callers must allow for null unless a subclass
 	// overrides this.
 	return null;
 }
 
 
 /**
  *    String representation of the object for debugging.
  *
  *   @return summary of object's contents.
  */
 @Override
 public String toString()
 {
 	String dump = "*** GUI_Step ---\n";

 	dump += super.toString();

 	dump += "--- GUI_Step ***\n";

	 
 	return dump;
 }



} // of class GUI_Step
