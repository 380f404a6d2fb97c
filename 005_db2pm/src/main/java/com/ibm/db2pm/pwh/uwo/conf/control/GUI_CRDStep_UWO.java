package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.conf.db.DBC_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_CRDConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.view.CONF_NLS_CONST;

/**
*   The GUI_CRDStep_UWO class holds all GUI model attributes for an CRD step in
*   a user requested PWH configuration.
*/
public class GUI_CRDStep_UWO extends GUI_Step implements DBC_Step, DBC_CRDConfiguration, GUI_Command
{
    private static final String COPYRIGHT =
            "(C) Copyright IBM Corp. 1985, 2002.\n";

    /** Entity local indent definitions.*/
    public static final String[] indent = new String[] { "",	"\t", "\t\t", "\t\t\t", "\t\t\t\t", "\t\t\t\t\t" };
    
    /** GUI constant used as map key to store CRD step trace vector.*/
    public static final String CRDCT_VECTOR = "CRDCT_VECTOR";
    
	
    /** GUI constant used as default initial value of CRD Maximum filesize */
    public static final String CRDC_MAXFILESIZE_GUI = "250";

    /** Constructor. Creates default instance of this class. */
    public GUI_CRDStep_UWO()
    {
        domain = GE_DOMAIN_CONF;
        setString("S_NLS_NAME",      CONF_NLS_CONST.UWO_STEP_NAME_CRD);
        setString("S_NAME",          "CRD");
   
        setString("CRDC_ELAPSED_TIME", "00:01:00");
        setString("CRDC_MONSCOPE", "LOCAL");
        setString("CRDC_FLUSH_INTERVAL", "00:00:00");
        setLong("CRDC_MAX_FILES", CRDC_MAX_FILES_DEFAULT);
        setLong("CRDC_MAXFILESIZE", CRDC_MAXFILESIZE_DEFAULT);
    }

	/** Returns the command text for this step. */
    public String getCommandText()
    {
        return "CRD" + getCommandText(1);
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
        
        sb.append("*** GUI_CRDStep_UWO ---\n");
        sb.append(super.toString());
        sb.append("--- GUI_CRDStep_UWO ***\n");
        
        return sb.toString();
    }
}
