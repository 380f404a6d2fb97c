/*
 * LOAD step object in the configuration domain. Its constructor sets the display and internal step
 * names, getCommandText yields the keyword "LOAD" followed by the level-1 text, and toString
 * frames the inherited dump.
 */
package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_LoadConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;

public class GUI_LoadStep_UWO extends GUI_Step implements DBC_Step, DBC_LoadConfiguration, GUI_Command
	{
		/*
		 * Default indent levels.
		 */
		public static final String indent[] = {"","\t","\t\t","\t\t\t","\t\t\t\t","\t\t\t\t\t"}; 
		/*
		 * Hash keys.
		 */
		public static final String LCT_VECTOR                   = "LCT_VECTOR";
		
		/**
		 * Constructor.
		 */	
		public GUI_LoadStep_UWO()
		{
			// The base constructor runs first, so the domain and the two names are set on an
			// initialised step. S_NAME holds the same keyword that getCommandText returns.
			super();
			domain = GE_DOMAIN_CONF;
			setString("S_NLS_NAME", CONF_NLS_CONST.UWO_STEP_NAME_LOAD);
			setString("S_NAME", "LOAD");	
		}

		public String getCommandText() 
			{
			 int indentLevel = 1;
			 String commandText = "LOAD";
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
		  String strReturn = "*** GUI_LoadStep_UWO ---" + "\n";
		  strReturn += super.toString();
		  strReturn += "--- GUI_LoadStep_UWO ***" + "\n";
		  return strReturn; 
		  
		} 
	}
