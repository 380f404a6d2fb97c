package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_SubcommandReduce;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * Report subcommand reduce configuration model class.
 * 
 * <p>Datasource: {@link DBE_ReportConfiguration} instance</p>
 * 
 */
public abstract class CONF_SubcommandReduce extends CONF_ReportOption {
		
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
	 * Constructor for {@link CONF_SubcommandReduce}.
	 *
	 * @param confModel the {@link CONF_SuperModel} reference necessary for database service
     * @param parent the parent {@link CONF_ReportStep}
     * @param guiEntity the GUI entity
	 */
	protected CONF_SubcommandReduce(CONF_SuperModel confModel, CONF_ReportStep parent, 
									  GUI_SubcommandReduce guiEntity) 
		throws CONF_Exception {		
		super(confModel, parent, guiEntity);
	}
	
	/**
     * Constructor for {@link CONF_SubcommandReduce} from a data base entity.
     * 
     * @param model the {@link CONF_SuperModel} reference necessary for database service
     * @param parent the parent {@link CONF_ReportStep}
     * @param dbEntity the data base entity
     * 
     * @throws CONF_Exception
     */	
	protected CONF_SubcommandReduce(CONF_SuperModel model, CONF_ReportStep parent, DBE_ReportConfiguration dbEntity)
    	throws CONF_Exception {
	    super(model, parent, dbEntity);
	}
	
	protected CONF_SubcommandReduce(CONF_SuperModel confModel, CONF_ReportStep parent, CONF_SubcommandReduce sourceSubcommandReduce)
    	throws CONF_Exception {
    	// Copies the six report fields after the superclass copy.
    	super(confModel, parent, sourceSubcommandReduce);
    	startDate = sourceSubcommandReduce.startDate;
    	startTime = sourceSubcommandReduce.startTime;
    	stopDate = sourceSubcommandReduce.stopDate;
    	stopTime = sourceSubcommandReduce.stopTime;
    	include = sourceSubcommandReduce.include;
    	exclude = sourceSubcommandReduce.exclude;
    }
	
	/**
     * Modify the model content to the data base content of the {@link DBE_ReportConfiguration}
     * instance getting as input type.
     * 
     * @param dbEntity to retrieve the persistent data values from
     */
	@Override
    protected void assignFromDBE(DBE_ReportConfiguration dbEntity) {
        // The superclass fields are loaded first, then the six report fields.
        super.assignFromDBE(dbEntity);
        startDate = dbEntity.getStartDate();
        startTime = dbEntity.getStartTime();
        stopDate = dbEntity.getStopDate();
        stopTime = dbEntity.getStopTime();
        include = dbEntity.getInclude();
        exclude = dbEntity.getExclude();
    	
    }

	/**
	 * Transfering data from {@link GUI_SubcommandReduce}.
	 * @param guiEntity
	 * @throws CONF_Exception
	 */
	@Override
	protected void assignFromGUI(GUIEntity guiEntity)
		throws CONF_Exception {
		// A null or other entity type throws IllegalArgumentException before any field is changed.
		if (!(guiEntity instanceof GUI_SubcommandReduce)) {
			throw new IllegalArgumentException();
		}	
		super.assignFromGUI(guiEntity);
			
		// These keys must match those used in assignToGUI, or values are lost on a round trip.
		startDate = guiEntity.getString("BC_FROM_DATE");
		startTime = guiEntity.getString("BC_FROM_TIME");
		stopDate = guiEntity.getString("BC_TO_DATE");
		stopTime = guiEntity.getString("BC_TO_TIME");
		include = guiEntity.getString("BC_INCLUDE");
		exclude = guiEntity.getString("BC_EXCLUDE"); 
	}

	/**
	 * Transfering data to {@link DBE_ReportConfiguration}. 
	 * @param dbEntity
	 */
	@Override
	protected void assignToDBE(DBE_ReportConfiguration dbEntity) {
		super.assignToDBE(dbEntity);
		// Marks the row as a REDUCE subcommand. This is set after the superclass call, so it
		// replaces any option that call may have set.
		dbEntity.setOption("REDUCE");
		dbEntity.setStartDate(startDate);
		dbEntity.setStartTime(startTime);
		dbEntity.setStopDate(stopDate);
		dbEntity.setStopTime(stopTime);
		dbEntity.setInclude(include);
		dbEntity.setExclude(exclude);
	}

	/**
	 * Assign the definition of this {@link CONF_ReportOption} object to the {@link GUI_SubcommandReduce} 
	 * instance.
	 * 
	 * @param guiEntity
	 */
	@Override
	protected void assignToGUI(GUIEntity guiEntity) {
		// A null or other entity type throws IllegalArgumentException before anything is written
		// to the entity.
		if (!(guiEntity instanceof GUI_SubcommandReduce)) {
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
