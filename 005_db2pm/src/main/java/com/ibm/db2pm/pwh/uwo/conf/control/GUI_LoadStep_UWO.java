package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_LoadConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;

/**
*   The GUI_LoadStep_UWO class holds all GUI model attributes for an LOAD step in
*   a user requested PWH configuration.
*/
public class GUI_LoadStep_UWO extends GUI_Step implements DBC_Step, DBC_LoadConfiguration, GUI_Command
{
    private static final String COPYRIGHT =
            "(C) Copyright IBM Corp. 1985, 2002.\n";

    /** Entity local indent definitions.*/
    public static final String[] indent = new String[] { "",	"\t", "\t\t", "\t\t\t", "\t\t\t\t", "\t\t\t\t\t" };
    
    /** GUI constant used as map key to store LOAD step LCT vector.*/
    public static final String LCT_VECTOR = "LCT_VECTOR";

    /** Constructor. Creates default instance of this class. */
    public GUI_LoadStep_UWO()
    {
        domain = GE_DOMAIN_CONF;
        setString("S_NLS_NAME", CONF_NLS_CONST.UWO_STEP_NAME_LOAD);
        setString("S_NAME", "LOAD");
    }

	/** Returns the command text for this step. */
    public String getCommandText()
    {
        return "LOAD" + getCommandText(1);
    }
    
    /** Returns the command text for properties of this step. */
    protected String getCommandText(int level)
    {
        String retValue = "";

        return retValue;
    }

    /** This method is used for solely for debugging purposes. */
    public String toString() {
        StringBuffer sb = new StringBuffer();
        
        sb.append("*** GUI_LoadStep_UWO ---\n");
        sb.append(super.toString());
        sb.append("--- GUI_LoadStep_UWO ***\n");
        
        return sb.toString();
    }
}
