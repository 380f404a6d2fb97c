/*
 * CRD step object in the configuration domain. The constructor names the step and preloads default
 * parameters, getCommandText builds its keyword text, and toString wraps the inherited dump in
 * class markers.
 */
package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;

public class GUI_CRDStep_UWO extends GUI_Step implements DBC_Step, DBC_CRDConfiguration, GUI_Command
{
	/*
	 * Default indent levels.
	 */
	public static final String indent[] = {"","\t","\t\t","\t\t\t","\t\t\t\t","\t\t\t\t\t"}; 
	/*
	 * Hash keys.
	 */
	public static final String CRDCT_VECTOR          = "CRDCT_VECTOR";
	
	public static final String CRDC_MAXFILESIZE_GUI  = "990";
	
	public boolean isCrdLoadSql = false;
	/**
	 * Constructor.
	 */	
	public GUI_CRDStep_UWO()
	{
		// The defaults are set after super() so they land on an initialised step: a one-minute
		// elapsed time, LOCAL scope, a zero flush interval, and file count and size limits taken
		// from the interface defaults.
		super();
		domain = GE_DOMAIN_CONF;
		setString("S_NLS_NAME", CONF_NLS_CONST.UWO_STEP_NAME_CRD);
		setString("S_NAME", "CRD");	
		// preload elapsed time
		setString("CRDC_ELAPSED_TIME","00:01:00");
		// preload monscope parameter
		setString("CRDC_MONSCOPE","LOCAL");
		
		setString("CRDC_FLUSH_INTERVAL","00:00:00");
		
		setLong("CRDC_MAX_FILES",CRDC_MAX_FILES_DEFAULT);
		setLong("CRDC_MAXFILESIZE",CRDC_MAXFILESIZE_DEFAULT);
		
	}

	public String getCommandText() 
		{
		 int indentLevel = 1;
		 // The level-1 helper returns the empty string, so the result is just "CRD".
		 String commandText = "CRD";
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
	  String strReturn = "*** GUI_CRDStep_UWO ---" + "\n";
	  strReturn += super.toString();
	  strReturn += "--- GUI_CRDStep_UWO ***" + "\n";
	  return strReturn; 	
	} 
}
