package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_CrdConfigurationTrace;
import com.ibm.db2pm.pwh.control.GUIEntity;

/**
 * <b>GUI_CrdStepConfigurationTrace</b> contains the controller
 * part of the CRD step configuration trace data.
 */

public class GUI_CrdStepConfigurationTrace extends    GUIEntity
                                 implements                   DBC_CrdConfigurationTrace
{
    /**
     * Constant for copyright notice
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Constructs a new <CODE>GUI_CrdStepConfigurationTrace</CODE> object.
	 *
	 * <p>This constructor constructs a new
	 * <CODE><SAMP>GUI_CrdStepConfigurationTrace</SAMP></CODE> object.
	 * Used default values are given in this constructor (if not default
	 * values are available, the belonging attributes remains uninitialized).</p>
	 *
	 * <p>This constructor does not have any parameter.</p>
	 */
    public GUI_CrdStepConfigurationTrace()
    {
        // Set default data for DBC_CrdConfigurationTrace
        setCharacter ( "CRDT_EDITED", CRDT_EDITED_DEFAULT);
    }
}
