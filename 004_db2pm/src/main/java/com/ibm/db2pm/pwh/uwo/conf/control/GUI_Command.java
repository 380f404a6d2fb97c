package com.ibm.db2pm.pwh.uwo.conf.control;

/**
 * GUI information suited for generation of a command.
 */
public interface GUI_Command {

	/**
	 * Get the text belonging to this <code>GUI_Command</code>.
	 * 
	 * @return java.lang.String
	 */
	String getCommandText();
}
