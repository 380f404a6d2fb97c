package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_SubcommandSave;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * This is a supermodel class, it stores data used for individual
 * Report Configurations, like subcateogries Save. It is a superclass
 * serving as a base for DB2 version speciffic aspects. 
 */

public abstract class CONF_SubcommandSave extends CONF_ReportOption {

	private static final String	COPYRIGHT	= "" +
		"Licensed Materials - Property of IBM\n" +
		"5724-F89\n" +
		"5724-F90\n" +
		"5655-J49\n" +
		"5655-J50\n" +
		"5697-H82\n" +
		"\n" +
		"(C) Copyright IBM Corp. 1985, 2009.\n";


	/**
	 * This protected constructor is provided for internal use by subclasses
	 * only. It is used to create an instance from the given GUI options.
	 * @param confModel this is the model this instance belongs to.
	 * @param parent this is the step this option is attached to.
	 * @param guiSubcommandSave this is the GUI options to set the data from.
	 * @throws CONF_Exception 
	 */
	protected CONF_SubcommandSave (final CONF_SuperModel confModel,
		final CONF_ReportStep parent, final GUI_SubcommandSave guiSubcommandSave) throws CONF_Exception {

		super(confModel, parent, guiSubcommandSave);
	}



	/**
	 * Rebuilds an instance from a stored report configuration. SAVE declares no fields, so all
	 * loading is left to the superclass.
	 */
	protected CONF_SubcommandSave(final CONF_SuperModel model, final CONF_ReportStep parent, final DBE_ReportConfiguration dbeReportConfiguration) throws CONF_Exception {
		super(model, parent, dbeReportConfiguration);
	}

	
	/**
	 * Copy constructor. Only superclass state exists for SAVE, so nothing further is copied here.
	 */
	protected CONF_SubcommandSave (final CONF_SuperModel confModel,
		final CONF_ReportStep parent,
		final CONF_SubcommandSave sourceSubcommandSave) throws CONF_Exception {
		super(confModel, parent, sourceSubcommandSave);
	}

	
	
	/**
	 * This method is used for storing the values of the current instance to 
	 * a corresponding DBE object
	 * @param dbeReportConfiguration the DBE report configuration to set the data for.
	 */
	
	@Override
    protected void assignToDBE (final DBE_ReportConfiguration dbeReportConfiguration) {
		super.assignToDBE(dbeReportConfiguration);
		// Set after the superclass call, so "SAVE" is the option value that ends up stored,
		// whatever the superclass wrote.
		dbeReportConfiguration.setOption("SAVE");
	}


	/**
	 * The SAVE subcommand has no options to describe.
	 * @return An empty string.
	 */
	
	@Override
	public String toString () {
		// Empty because SAVE adds no fields of its own that could be listed.
		return "";
	}
}
