package com.ibm.db2pm.pwh.conf.control;

/**
 * @(#) GUI_Command
 *
 * <b>GUI_Command</b> defines the 
 * interface for all GUI commands.
 */
public interface GUI_Command {

    /**
     * This method returns the command text.
     *
     * @return java.lang.String
     */
    public String getCommandText();
}
