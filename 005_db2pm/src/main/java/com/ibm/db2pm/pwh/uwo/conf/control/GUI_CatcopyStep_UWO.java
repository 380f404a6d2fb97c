package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_CatcopyConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;

/**
*   The GUI_CatcopyStep_UWO class holds all GUI model attributes for an CATCOPY step in
*   a user requested PWH configuration.
*/
public class GUI_CatcopyStep_UWO extends GUI_Step implements DBC_Step, DBC_CatcopyConfiguration, GUI_Command
{
    private static final String COPYRIGHT =
            "(C) Copyright IBM Corp. 1985, 2002.\n";

    /** Entity local indent definitions.*/
    public static final String[] indent = new String[] { "",	"\t", "\t\t", "\t\t\t", "\t\t\t\t", "\t\t\t\t\t" };
    
    /** Constructor. Creates default instance of this class. */
    public GUI_CatcopyStep_UWO()
    {
        domain = GE_DOMAIN_CONF;
        setString("S_NLS_NAME", CONF_NLS_CONST.UWO_STEP_NAME_CATCOPY);
        setString("S_NAME", "CATCOPY");
    }

	/** Returns the command text for this step. */
    public String getCommandText()
    {
        return "CATCOPY" + getCommandText(1);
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
        
        sb.append("*** GUI_CatcopyStep_UWO ---\n");
        sb.append(super.toString());
        sb.append("--- GUI_CatcopyStep_UWO ***\n");
        
        return sb.toString();
    }
}
