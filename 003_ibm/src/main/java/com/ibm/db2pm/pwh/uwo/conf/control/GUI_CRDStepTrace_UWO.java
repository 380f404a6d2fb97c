/*
 * Step object for CRD trace configuration. Its command text is the keyword "CRD_TRACE" followed by
 * whatever getCommandText(int) adds, and its toString wraps the inherited dump in class markers.
 */
package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_CRDConfigurationTrace;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_CRDConfigurationTraceFilter;

public class GUI_CRDStepTrace_UWO extends GUI_Step implements DBC_CRDConfiguration, DBC_CRDConfigurationTrace, DBC_CRDConfigurationTraceFilter, GUI_Command

{
	/*
	 * Default indent levels.
	 */
	public static final String indent[] = {"","\t","\t\t","\t\t\t","\t\t\t\t","\t\t\t\t\t"}; 

  	public String getCommandText() 
  	{
		 int indentLevel = 1;
		 String commandText = "CRD_TRACE";
		 commandText += getCommandText(indentLevel);
		 return commandText;
  	}
  	
	protected String getCommandText(int indentLevel)
	{
		return "";
	}
	
	/**
	 * gets toString() from super class and wraps it in class markers
	 */
	public String toString() 
	{	
	  return "*** GUI_CRDStepTrace_UWO ---" + "\n" + super.toString() + "--- GUI_CRDStepTrace_UWO ***" + "\n"; 	
	} 

}
