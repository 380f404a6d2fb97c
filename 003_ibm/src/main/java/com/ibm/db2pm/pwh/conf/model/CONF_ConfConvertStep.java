/*
 * Holds the configuration of a convert step, namely its input data set and sub type, under a
 * parent CONF_ConvertStep. It is filled from a DBE_ConvertStep's configuration record, from a
 * GUI_ConvertStep through "CC_" keys, or by copying another instance, and is written back through
 * the matching assignTo methods. The database key travels with the configuration record in both
 * directions.
 */
package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_ConvertStep;
import com.ibm.db2pm.pwh.conf.db.DBE_ConvertConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBE_ConvertStep;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

public class CONF_ConfConvertStep	extends CONF_Object
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme"
											+ "\n" + "5724-F89" + "\n" + "5724-F90" + "\n" + "5655-J49"
											+ "\n" + "5655-J50" + "\n" + "5697-H82"
											+ "\n"
											+ "\n" + "(C) Copyright Acme Corp. 1985, 2009." + "\n";

	protected	String	inputDataSet;
	protected	String	type;

	
	public	CONF_ConfConvertStep(CONF_SuperModel confModel, CONF_ConvertStep parent, GUI_ConvertStep guiConvertStep)
	throws CONF_Exception
	{
		super(confModel, parent, guiConvertStep);
		assignFromGUI(guiConvertStep);
	}


	/**
	 * The configuration record, not the step itself, goes to the superclass; assignFromDBE then
	 * reads the fields from it.
	 */
	public	CONF_ConfConvertStep(CONF_SuperModel model, CONF_ConvertStep parent, DBE_ConvertStep dbeConvertStep)
	throws CONF_Exception
	{
		super(model, parent, dbeConvertStep.getConfigurationDBE());
		assignFromDBE(dbeConvertStep);
	}


	public	CONF_ConfConvertStep(CONF_SuperModel confModel, CONF_ConvertStep parent, CONF_ConfConvertStep sourceConfConvertStep) 
	throws CONF_Exception
	{
		super(confModel, parent, sourceConfConvertStep);

		this.inputDataSet	= sourceConfConvertStep.inputDataSet;
		this.type			= sourceConfConvertStep.type;
	}


	protected void		assignFromDBE(DBE_ConvertStep dbeConvertStep)
	{
		// The step's configuration record must be a DBE_ConvertConfiguration, or the cast throws
		// ClassCastException.
		DBE_ConvertConfiguration dbeConfiguration	= (DBE_ConvertConfiguration) dbeConvertStep.getConfigurationDBE();

		// The key is taken from the configuration record so that assignToDBE writes the same key
		// back.
		this.dbKey					= (Long) dbeConfiguration.getDbKey();
		this.inputDataSet			= dbeConfiguration.getInputDataSet();
		this.type					= dbeConfiguration.getSubType();
	}


	/**
	 * Reads the two values from the GUI by key; a missing key yields whatever getString returns
	 * for it.
	 */
	protected void		assignFromGUI(GUI_ConvertStep guiConvertStep)
	{
		this.inputDataSet			= guiConvertStep.getString("CC_INPUTDS");
		this.type					= guiConvertStep.getString("CC_TYPE");
	}


	protected void		assignToDBE(DBE_ConvertStep dbeConvertStep)
	{
		DBE_ConvertConfiguration dbeConfiguration	= (DBE_ConvertConfiguration) dbeConvertStep.getConfigurationDBE();

		dbeConfiguration.setDbKey(this.dbKey);
		dbeConfiguration.setInputDataSet(this.inputDataSet);
		dbeConfiguration.setSubType(this.type);
	}


	/**
	 * Uses the same keys as assignFromGUI, so a GUI round trip keeps both values.
	 */
	protected void		assignToGUI(GUI_ConvertStep guiStep)
	{
		guiStep.setString("CC_INPUTDS", this.inputDataSet);
		guiStep.setString("CC_TYPE", this.type);
	}


	public String		toString()
	{
		((CONF_Object) this.parentObject).getDbKey();

		// Prints the superclass dump and the input data set between start and end markers.
		return	new StringBuilder("*** CONF_ConfConvertStep ---\n")
				.append(super.toString())
				.append("inputDataSet\t= ").append(this.inputDataSet).append("\n")
				.append("--- CONF_ConfConvertStep ***\n")
				.toString();
	}


}
