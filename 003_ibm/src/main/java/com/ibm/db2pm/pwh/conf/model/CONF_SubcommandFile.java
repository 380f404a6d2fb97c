package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_SubcommandFile;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * Report subcommand file configuration model class.
 * 
 * <p>Datasource: {@link DBE_ReportConfiguration} instance</p>
 * 
 */
public abstract class CONF_SubcommandFile extends CONF_ReportOption {
		
	/*
	 * The start date of the report.
	 */
	protected String startDate;

	/*
	 * The start time of the report.
	 */
	protected String startTime;

	/*
	 * The stop date of the report.
	 */
	protected String stopDate;

	/*
	 * The stop time of the report.
	 */
	protected String stopTime;

	/*
	 * This option is used to specify events that must be included.
	 */
	protected String include;

	/*
	 * This option is used to specify events that must be excluded.
	 */
	protected String exclude;

	/**
	 * Constructor for {@link CONF_SubcommandFile}.
	 *
	 * @param confModel the {@link CONF_SuperModel} reference necessary for database service
     * @param parent the parent {@link CONF_ReportStep}
     * @param guiSubcommandFile the GUI entity
	 */
	protected CONF_SubcommandFile(CONF_SuperModel confModel, CONF_ReportStep parent, 
									  GUI_SubcommandFile guiSubcommandFile) 
		throws CONF_Exception {		
		super(confModel, parent, guiSubcommandFile);
	}
	
	/**
     * Constructor for {@link CONF_SubcommandFile} from a data base entity.
     * 
     * @param model the {@link CONF_SuperModel} reference necessary for database service
     * @param parent the parent {@link CONF_ReportStep}
     * @param dbeReportConfiguration the data base entity
     * 
     * @throws CONF_Exception
     */	
	protected CONF_SubcommandFile(CONF_SuperModel model, CONF_ReportStep parent, DBE_ReportConfiguration dbeReportConfiguration)
    	throws CONF_Exception {
	    super(model, parent, dbeReportConfiguration);
	}
	
	protected CONF_SubcommandFile(CONF_SuperModel confModel, CONF_ReportStep parent, CONF_SubcommandFile sourceSubcommandFile)
    	throws CONF_Exception {
    	super(confModel, parent, sourceSubcommandFile);
    	// Copies the six report fields after the superclass copy.
    	startDate = sourceSubcommandFile.startDate;
    	startTime = sourceSubcommandFile.startTime;
    	stopDate = sourceSubcommandFile.stopDate;
    	stopTime = sourceSubcommandFile.stopTime;
    	include = sourceSubcommandFile.include;
    	exclude = sourceSubcommandFile.exclude;
    }
	
	/**
     * Modify the model content to the data base content of the {@link DBE_ReportConfiguration}
     * instance getting as input type.
     * 
     * @param dbeReportConfiguration to retrieve the persistent data values from
     */
	@Override
    protected void assignFromDBE(DBE_ReportConfiguration dbeReportConfiguration) {
        // The superclass fields are loaded first, then the six report fields.
        super.assignFromDBE(dbeReportConfiguration);
        startDate = dbeReportConfiguration.getStartDate();
        startTime = dbeReportConfiguration.getStartTime();
        stopDate = dbeReportConfiguration.getStopDate();
        stopTime = dbeReportConfiguration.getStopTime();
        include = dbeReportConfiguration.getInclude();
        exclude = dbeReportConfiguration.getExclude();
    	
    }

	/**
	 * Transfering data from {@link GUI_SubcommandFile}.
	 * @param guiSubcommandFile
	 * @throws CONF_Exception
	 */
	@Override
	protected void assignFromGUI(GUIEntity guiSubcommandFile)
		throws CONF_Exception {
		// A null or other entity type throws IllegalArgumentException before any field is changed.
		if (!(guiSubcommandFile instanceof GUI_SubcommandFile)) {
			throw new IllegalArgumentException();
		}	
		super.assignFromGUI(guiSubcommandFile);
			
		// These keys must match those used in assignToGUI, or values are lost on a round trip.
		startDate = guiSubcommandFile.getString("BC_FROM_DATE");
		startTime = guiSubcommandFile.getString("BC_FROM_TIME");
		stopDate = guiSubcommandFile.getString("BC_TO_DATE");
		stopTime = guiSubcommandFile.getString("BC_TO_TIME");
		include = guiSubcommandFile.getString("BC_INCLUDE");
		exclude = guiSubcommandFile.getString("BC_EXCLUDE"); 
	}

	/**
	 * Transfering data to {@link DBE_ReportConfiguration}. 
	 * @param dbeReportConfiguration
	 */
	@Override
	protected void assignToDBE(DBE_ReportConfiguration dbeReportConfiguration) {
		super.assignToDBE(dbeReportConfiguration);
		// Marks the row as a FILE subcommand. This is set after the superclass call, so it
		// replaces any option that call may have set.
		dbeReportConfiguration.setOption("FILE");
		dbeReportConfiguration.setStartDate(startDate);
		dbeReportConfiguration.setStartTime(startTime);
		dbeReportConfiguration.setStopDate(stopDate);
		dbeReportConfiguration.setStopTime(stopTime);
		dbeReportConfiguration.setInclude(include);
		dbeReportConfiguration.setExclude(exclude);
	}

	/**
	 * Assign the definition of this {@link CONF_ReportOption} object to the {@link GUI_SubcommandFile} 
	 * instance.
	 * 
	 * @param guiEntity
	 */
	@Override
	protected void assignToGUI(GUIEntity guiEntity) {
		// A null or other entity type throws IllegalArgumentException before anything is written
		// to the entity.
		if (!(guiEntity instanceof GUI_SubcommandFile)) {
			throw new IllegalArgumentException();
		}	
		super.assignToGUI(guiEntity);
		guiEntity.setString("BC_FROM_DATE", startDate);
		guiEntity.setString("BC_FROM_TIME", startTime);
		guiEntity.setString("BC_TO_DATE",   stopDate);
		guiEntity.setString("BC_TO_TIME",   stopTime);
		guiEntity.setString("BC_INCLUDE",   include);
		guiEntity.setString("BC_EXCLUDE",   exclude);
	}
	
	/**
	 * Returns informative representation String of this objects state.
	 * 
	 * @return a {@link String} with internal model state of the calling object.
	 */
	@Override
	public String toString() {
		// Shows only the six report fields, not the superclass state.
		return "startDate\t\t= " + startDate
							+ "\n"
							+ "startTime\t\t= " + startTime
							+ "\n"
							+ "stopDate\t\t= " + stopDate
							+ "\n"
							+ "stopTime\t\t= " + stopTime
							+ "\n"
							+ "exclude\t\t= " + exclude
							+ "\n"
							+ "include\t\t= " + include
							+ "\n";
	} 
}
