/*
 * Holds the configuration of a load step: sub type, input data set, resume, log, other options and
 * target table name, under a parent CONF_LoadStep. Values come from a DBE_LoadStep's configuration
 * record, from a GUI_LoadStep through "LC_" keys, or from another instance being copied. The
 * assignTo methods write the same six values back, and the DBE direction also writes the database
 * key. The constructors call the superclass first and then fill these fields from the same source.
 */
package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_LoadStep;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBE_LoadStep;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

public class CONF_ConfLoadStep extends CONF_Object
{
	private static final String COPYRIGHT = "Licensed Materials - Property of Acme"
											+ "\n" + "5724-F89" + "\n" + "5724-F90" + "\n" + "5655-J49"
											+ "\n" + "5655-J50" + "\n" + "5697-H82"
											+ "\n"
											+ "\n" + "(C) Copyright Acme Corp. 1985, 2009." + "\n";

	protected	String	type;
	protected	String	inputDataSet;
	protected	String	resume;
	protected	String	log;
	protected	String	otherOption;
	protected	String	tableName;

	/**
	 * The superclass constructor runs first, then the six load options are read from the GUI
	 * entity.
	 */
	public	CONF_ConfLoadStep(CONF_SuperModel confModel, CONF_LoadStep parent, GUI_LoadStep guiLoadStep) 
	throws CONF_Exception
	{
		super(confModel, parent, guiLoadStep);
		assignFromGUI(guiLoadStep);
	}


	/**
	 * The superclass receives the step's configuration record; assignFromDBE then reads the fields
	 * from that same record.
	 */
	public	CONF_ConfLoadStep(CONF_SuperModel model, CONF_LoadStep parent, DBE_LoadStep dbeLoadStep)
	throws CONF_Exception
	{
		super(model, parent, dbeLoadStep.getConfigurationDBE());
		assignFromDBE(dbeLoadStep);
	}


	/**
	 * Copy constructor; it copies String references, which is enough because strings are
	 * immutable.
	 */
	public	CONF_ConfLoadStep(CONF_SuperModel confModel, CONF_LoadStep parent, CONF_ConfLoadStep sourceConfLoadStep) 
	throws CONF_Exception
	{
		super(confModel, parent, sourceConfLoadStep);

		this.inputDataSet	= sourceConfLoadStep.inputDataSet;
		this.resume			= sourceConfLoadStep.resume;
		this.log			= sourceConfLoadStep.log;
		this.otherOption	= sourceConfLoadStep.otherOption;
		this.tableName		= sourceConfLoadStep.tableName;
		this.type			= sourceConfLoadStep.type;
	}


	protected void		assignFromDBE(DBE_LoadStep dbeLoadStep)
	{
		// The configuration record must be a DBE_LoadConfiguration, or the cast throws
		// ClassCastException.
		DBE_LoadConfiguration dbeConfiguration = (DBE_LoadConfiguration) dbeLoadStep.getConfigurationDBE();

		// The key is read from the record so that a later assignToDBE writes the same key back.
		this.dbKey					= (Long) dbeConfiguration.getDbKey();
		this.inputDataSet			= dbeConfiguration.getInputDataSet();
		this.resume					= dbeConfiguration.getResume();
		this.log					= dbeConfiguration.getLog();
		this.otherOption			= dbeConfiguration.getOtherOption();
		this.tableName				= dbeConfiguration.getTableName();
		this.type					= dbeConfiguration.getSubType();
	}


	/**
	 * Each value is read from the GUI under its "LC_" key; these keys must match the ones in
	 * assignToGUI.
	 */
	protected void		assignFromGUI(GUI_LoadStep guiEntity)
	{
		this.inputDataSet			= guiEntity.getString("LC_INPUTDS");
		this.resume					= guiEntity.getString("LC_RESUME");
		this.log					= guiEntity.getString("LC_LOG");
		this.otherOption			= guiEntity.getString("LC_OTHEROPTS");
		this.tableName				= guiEntity.getString("LC_TABLENAME");
		this.type					= guiEntity.getString("LC_TYPE");
	}


	protected void		assignToDBE(DBE_LoadStep dbeLoadStep)
	{
		// Writes the key and all six options into the step's configuration record, the reverse of
		// assignFromDBE.
		DBE_LoadConfiguration dbeConfiguration = (DBE_LoadConfiguration) dbeLoadStep.getConfigurationDBE();

		dbeConfiguration.setDbKey(this.dbKey);
		dbeConfiguration.setInputDataSet(this.inputDataSet);
		dbeConfiguration.setResume(this.resume);
		dbeConfiguration.setLog(this.log);
		dbeConfiguration.setOtherOption(this.otherOption);
		dbeConfiguration.setTableName(this.tableName);
		dbeConfiguration.setSubType(this.type);
	}


	protected void		assignToGUI(GUI_LoadStep guiEntity)
	{
		// Uses the same keys as assignFromGUI, so a GUI round trip keeps every value.
		guiEntity.setString("LC_INPUTDS", this.inputDataSet);
		guiEntity.setString("LC_RESUME", this.resume);
		guiEntity.setString("LC_LOG", this.log);
		guiEntity.setString("LC_OTHEROPTS", this.otherOption);
		guiEntity.setString("LC_TABLENAME", this.tableName);
		guiEntity.setString("LC_TYPE", this.type);
	}


	/**
	 * Returns the sub type as stored, which may be null.
	 */
	public String getType()
	{
		return type;
	}




	public String		toString()
	{
   		((CONF_Object) this.parentObject).getDbKey();

   		// Prints the superclass dump followed by the input data set, resume, log, other options
   		// and table name between start and end markers.
   		return	new StringBuilder("*** CONF_ConfLoadStep ---\n")
				.append(super.toString())
				.append("inputDataSet\t= ").append(this.inputDataSet).append("\n")
				.append("resume\t\t\t= ").append(this.resume).append("\n")
				.append("log\t\t\t= ").append(this.log).append("\n")
				.append("otherOption\t= ").append(this.otherOption).append("\n")
				.append("tableName\t\t= ").append(this.tableName).append("\n")
				.append("--- CONF_ConfLoadStep ***\n")
				.toString();
	}


}
