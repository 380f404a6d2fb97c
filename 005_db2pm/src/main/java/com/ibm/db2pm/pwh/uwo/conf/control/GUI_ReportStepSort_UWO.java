package com.ibm.db2pm.pwh.uwo.conf.control;

import com.ibm.db2pm.pwh.conf.control.GUI_Step;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_ReportConfiguration;
import com.ibm.db2pm.pwh.uwo.conf.db.DBC_ReportSort;

/**
*   The GUI_ReportStepSort_UWO class holds all GUI model attributes for 
*   One REPORT step Sort trace sub command in an UWO configuration.
*/
public class GUI_ReportStepSort_UWO extends GUI_Step implements DBC_ReportConfiguration, DBC_ReportSort, GUI_Command
{
    private static final String COPYRIGHT =
            "(C) Copyright IBM Corp. 1985, 2002.\n";

    /** Entity local indent definitions.*/
    public static final String[] indent = new String[] { "",	"\t", "\t\t", "\t\t\t", "\t\t\t\t", "\t\t\t\t\t" };
    
 
	/** Returns the command text for this step. */
    public String getCommandText()
    {
        return "CRD_TRACE" + getCommandText(1);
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
        
        sb.append("*** GUI_CRDStepTrace_UWO ---\n");
        sb.append(super.toString());
        sb.append("--- GUI_CRDStepTrace_UWO ***\n");
        
        return sb.toString();
    }
}
