package com.ibm.db2pm.pwh.conf.control;

import com.ibm.db2pm.pwh.conf.db.DBC_ConvertConfiguration;
import com.ibm.db2pm.pwh.conf.model.CONF_ConvertStep;
import com.ibm.db2pm.pwh.conf.model.CONF_Process;
import com.ibm.db2pm.pwh.conf.model.CONF_Step;
import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * <b>GUI_ConvertStep</b> contains the controller part of the
 * generic CONVERT step data. The model part is
 * <code>CONF_ConvertStep</code>.
 */

public class GUI_ConvertStep extends GUI_Step
                                implements GUI_Step_ZOS, GUI_Command,
                                                      DBC_ConvertConfiguration
{

    /**
     * Constant for copyright notice
     */
    private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Constructs a new <CODE>GUI_ConvertStep</CODE> object.
	 *
	 * <p>This constructor constructs a new
	 * <CODE><SAMP>GUI_ConvertStep</SAMP></CODE> object.
	 * Used default values are given in this constructor (if not default
	 * values are available, the belonging attributes remains uninitialized).</p>
	 *
	 * <p>This constructor does not have any parameter.</p>
	 */
	public GUI_ConvertStep()
	{

		// Marks this entity as belonging to the configuration domain.
		domain = GE_DOMAIN_CONF;

		// Set step default data
		setString ( "S_NLS_NAME", CONF_NLS_CONST.STEP_NAME_CONVERT );
		setString ( "S_NAME", "CONVERT" );
		setString ( "S_DESCRIPTION", "" );
		setString ( "S_FLOWCNTL", "ON OK" );

		// Set step specific default data
		setString ( "CC_INPUTDS", "" );
		// Left empty here. Subclasses such as GUI_AccountingConvertSave set their own type.
		setString ( "CC_TYPE", "" );

	}

	public String getCommandText()
	{
		String commandText = "";

		// Emits only the bare keyword. Subclasses add their surrounding text.
		commandText += "CONVERT";

		return commandText;
	}

	public String toString()
	{
		String printCmd = "*** GUI_ConvertStep ---\n";
		printCmd += super.toString();
		printCmd += "--- GUI_ConvertStep ***\n";

		return printCmd;
	}

    public CONF_Step createStepModelObject(CONF_SuperModel model, CONF_Process parent)
                                                                        throws CONF_Exception
    {
        // The model step is built with a reference back to this controller entity.
        return (CONF_Step) new CONF_ConvertStep( model, parent, this );
    }

    public boolean isCompatible(Object object)
    {
        // Only CONF_ConvertStep models are accepted, and subclasses of it pass as well.
        return (object instanceof CONF_ConvertStep);
    }

    public GUI_Step factory()
    {
        // Returns a new step with default values, not a copy of this one. Subclasses that do not
        // override this get a plain GUI_ConvertStep.
        return (GUI_Step)new GUI_ConvertStep();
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
        // Steps implement GUI_Step_ZOS directly, so the step part is the object itself.
        return this;
    }
}
