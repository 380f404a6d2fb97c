package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_SubcommandTrace;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * This supermodel class stores data used to save individual
 * GUI options, like data from GUI_SubcommandTrace. It is a superclass
 * serving as a base for DB2 version specific aspects. 
 */


public abstract class CONF_SubcommandTrace extends CONF_ReportOption {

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
	 * Holds the begin date for the trace.
	 */
	protected String startDate ;

	/**
	 * Holds the begin time for the trace
	 */
	protected String startTime ;

	/**
	 * Holds the end date for the trace
	 */
	protected String stopDate ;

	/**
	 * Holds the end time for the trace
	 */
	protected String stopTime ;

	/**
	 * Holds the values for the trace class or ifcid used in the include clause.
	 */
	protected String include;

	/**
	 * Holds the values for the trace class or ifcid used in the exclude clause.
	 */
	protected String exclude;
	
	

	/**
	 * This protected constructor is provided for internal use by subclasses
	 * only. It is used to create an instance from the given GUI options.
	 * @param confModel this is the model this instance belongs to.
	 * @param parent this is the step this option is attached to.
	 * @param guiSubcommandTrace this is the GUI options to set the data from.
	 * @throws CONF_Exception 
	 */
	protected CONF_SubcommandTrace (final CONF_SuperModel confModel,
		final CONF_ReportStep parent,
		final GUI_SubcommandTrace guiSubcommandTrace) throws CONF_Exception {

		super(confModel, parent, guiSubcommandTrace);
	}



	protected CONF_SubcommandTrace(final CONF_SuperModel model, final CONF_ReportStep parent, final DBE_ReportConfiguration dbeReportConfiguration) throws CONF_Exception {
		super(model, parent, dbeReportConfiguration);
	}

	
	protected CONF_SubcommandTrace (final CONF_SuperModel confModel,
		final CONF_ReportStep parent,
		final CONF_SubcommandTrace sourceSubcommandTrace)
		throws CONF_Exception {
		super(confModel, parent, sourceSubcommandTrace);

		// The six trace fields are copied here, after the superclass constructor. Strings are
		// immutable, so sharing the references with the source is enough.
		this.startDate = sourceSubcommandTrace.startDate;
		this.startTime = sourceSubcommandTrace.startTime;
		this.stopDate  = sourceSubcommandTrace.stopDate;
		this.stopTime  = sourceSubcommandTrace.stopTime;
		this.include   = sourceSubcommandTrace.include;
		this.exclude   = sourceSubcommandTrace.exclude;
	}

	
	
	/**
	 * This method is used for updating the values of the current instance with
	 * the values of a corresponding DBE object
	 * @param dbeReportConfiguration the DBE report configuration to get the data from.
	 */
	@Override
    protected void assignFromDBE (final DBE_ReportConfiguration dbeReportConfiguration) {
		super.assignFromDBE(dbeReportConfiguration);
		this.startDate = dbeReportConfiguration.getStartDate();
		this.startTime = dbeReportConfiguration.getStartTime();
		this.stopDate  = dbeReportConfiguration.getStopDate();
		this.stopTime  = dbeReportConfiguration.getStopTime();
		this.include   = dbeReportConfiguration.getInclude();
		this.exclude   = dbeReportConfiguration.getExclude();
	}



	/**
	 * This method is used for updating the values of the current instance with
	 * the values of a gui object.
	 * @param guiSubcommandTrace the gui options to get the data from.
	 * @throws CONF_Exception thrown in case of problems
	 */
	@Override
	protected void assignFromGUI (final GUIEntity guiSubcommandTrace) throws CONF_Exception {
		// The type is checked before the superclass call. A wrong GUI entity therefore throws
		// before any field of this instance is changed.
		if (!(guiSubcommandTrace instanceof GUI_SubcommandTrace)) {
			throw new IllegalArgumentException();
		}
		super.assignFromGUI(guiSubcommandTrace);
		// The GUI keys say FROM/TO while the fields say start/stop, so BC_FROM_DATE maps to
		// startDate. The same six keys must stay in step with assignToGUI.
		this.startDate = guiSubcommandTrace.getString("BC_FROM_DATE");
		this.startTime = guiSubcommandTrace.getString("BC_FROM_TIME");
		this.stopDate  = guiSubcommandTrace.getString("BC_TO_DATE");
		this.stopTime  = guiSubcommandTrace.getString("BC_TO_TIME");
		this.include   = guiSubcommandTrace.getString("BC_INCLUDE");
		this.exclude   = guiSubcommandTrace.getString("BC_EXCLUDE");

	}


	/**
	 * This method is used for storing the values of the current instance to 
	 * a corresponding DBE object
	 * @param dbeReportConfiguration the DBE report configuration to set the data for.
	 */
	
	@Override
    protected void assignToDBE (final DBE_ReportConfiguration dbeReportConfiguration) {
		super.assignToDBE(dbeReportConfiguration);
		// Set after the superclass call, so "TRACE" is the option value stored. The six trace
		// values are passed on as held, null included.
		dbeReportConfiguration.setOption("TRACE");
		dbeReportConfiguration.setStartDate(this.startDate);
		dbeReportConfiguration.setStartTime(this.startTime);
		dbeReportConfiguration.setStopDate(this.stopDate);
		dbeReportConfiguration.setStopTime(this.stopTime);
		dbeReportConfiguration.setInclude(this.include);
		dbeReportConfiguration.setExclude(this.exclude);
	}



	/**
	 * This method is used for storing the values of the current instance to
	 * a gui object.
	 * @param guiSubcommandTrace the gui object to set the data for.
	 */
	@Override
	protected void assignToGUI (final GUIEntity guiSubcommandTrace) {
		// Same type check as in assignFromGUI. It fails before anything is written to the GUI
		// entity.
		if (!(guiSubcommandTrace instanceof GUI_SubcommandTrace)) {
			throw new IllegalArgumentException();
		}
		super.assignToGUI(guiSubcommandTrace);
		guiSubcommandTrace.setString("BC_FROM_DATE", this.startDate);
		guiSubcommandTrace.setString("BC_FROM_TIME", this.startTime);
		guiSubcommandTrace.setString("BC_TO_DATE", this.stopDate);
		guiSubcommandTrace.setString("BC_TO_TIME", this.stopTime);
		guiSubcommandTrace.setString("BC_INCLUDE", this.include);
		guiSubcommandTrace.setString("BC_EXCLUDE", this.exclude);
	}



	/**
	 * This method lists the trace options of this instance, one per line.
	 * @return The trace options as text.
	 */
	
	@Override
	public String toString () {
		// One "name = value" line per field. Null fields print as "null", and exclude is listed
		// before include.
		return new StringBuilder("startDate\t\t\t= ").append(this.startDate).append("\n").
		append("startTime\t\t\t= ").append(this.startTime).append("\n").
		append("stopDate\t\t\t= ").append(this.stopDate).append("\n").
		append("stopTime\t\t\t= ").append(this.stopTime).append("\n").
		append("exclude\t\t\t= ").append(this.exclude).append("\n").
		append("include\t\t\t= ").append(this.include).append("\n").toString();
	}
}
