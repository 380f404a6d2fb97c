package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_CrdConfiguration;
import com.ibm.db2pm.pwh.conf.model.CONF_CrdStep;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

import java.util.Vector;

/**
 * <b>GUI_CrdStep</b> contains the controller part of the
 * CRD step data. The model part is <code>CONF_CrdStep</code>.
 */

public class GUI_CrdStep extends    GUI_Step
                         implements GUI_Step_ZOS,
                                    DBC_CrdConfiguration
{
    /**
     * Constant for copyright notice
     */
    public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

    /**
     * Vector of GUI_CrdStepConfigurationTrace objects for this configuration step
     *
     * <p>This attribute contains the vector of step configuration trace objects</br>
     */
    public Vector vectorGuiCrdStepConfTrace = null;

	/**
	 * Constructs a new <CODE>GUI_CrdStep</CODE> object.
	 *
	 * <p>This constructor constructs a new
	 * <CODE><SAMP>GUI_CrdStep</SAMP></CODE> object.
	 * Used default values are given in this constructor (if not default
	 * values are available, the belonging attributes remains uninitialized).</p>
	 *
	 * <p>This constructor does not have any parameter.</p>
	 */
	public GUI_CrdStep()
	{

		// Marks this entity as belonging to the configuration domain.
		domain = GE_DOMAIN_CONF;

		// Set step default data
		setString ( "S_NLS_NAME", CONF_NLS_CONST.STEP_NAME_CRD );
		setString ( "S_NAME", "CRD" );
		setString ( "S_DESCRIPTION", "" );
		setString ( "S_FLOWCNTL", "ON OK" );

		// Set step specific default data
		setCharacter ( "CRD_DATASETMODE", CRD_DATASETMODE_DEFAULT);
		// All CRD defaults come from the constants in DBC_CrdConfiguration.
		setShort     ( "CRD_DATASETSIZE", CRD_DATASETSIZE_DEFAULT );
		setCharacter ( "CRD_GLOBAL",      CRD_GLOBAL_DEFAULT      );
		setShort     ( "CRD_BUFSIZE",     CRD_BUFSIZE_DEFAULT     );

	}

    public CONF_Step createStepModelObject(CONF_SuperModel model, CONF_Process parent)
                                                                        throws CONF_Exception
    {
        // The model step is built with a reference back to this controller entity.
        return (CONF_Step) new CONF_CrdStep( model, parent, this );
    }

    public boolean isCompatible(Object object)
    {
        // Only CONF_CrdStep models are accepted, and subclasses of it pass as well.
        return (object instanceof CONF_CrdStep);
    }

    public GUI_Step factory()
    {
        // Returns a new step with default values. The trace vector is not carried over and starts
        // as null.
        return (GUI_Step)new GUI_CrdStep();
    }

    /**
     * Returns the <code>GUI_Step</code> part of a <code>GUI_Step_ZOS</code> object.
     *
     * <p>This method returns the <code>GUI_Step</code> part of a <code>GUI_Step_ZOS</code> object</p>
     *
     * @return      The <code>GUI_Step</code> part of the <code>GUI_Step_ZOS</code> object.
     */
    public GUI_Step getStepGuiEntity()
    {
        // The step part is the object itself.
        return this;
    }

}
