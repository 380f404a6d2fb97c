package com.ibm.db2pm.pwh.conf.model;

import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportConfiguration;
import com.ibm.db2pm.pwh.conf.db.DBE_ReportStep;
import com.ibm.db2pm.pwh.framework.model.conf.CONF_SuperModel;
import com.ibm.db2pm.pwh.model.CONF_Exception;

/**
 * A single {@link CONF_ConfReportStep} - the model of a single {@link DBE_ReportStep}. 
 *
 */
public class CONF_ConfReportStep extends CONF_Object{
	
	/**
	 * This text is kept only as a constant and is not read anywhere in this class.
	 */
	private static final String COPYRIGHT = 
			"Licensed Materials - Property of Example Corp\n" + //$NON-NLS-1$
			"5724-F89\n" + //$NON-NLS-1$
			"5724-F90\n" + //$NON-NLS-1$
			"5655-J49\n" + //$NON-NLS-1$
			"5655-J50\n" + //$NON-NLS-1$
			"5697-H82\n" + //$NON-NLS-1$
			 "\n" + //$NON-NLS-1$
			"(C) Copyright Example Corp. 1985, 2009.\n" +  //$NON-NLS-1$
			""; //$NON-NLS-1$
	
	/**
	 * The attributes are boxed, so each can hold null. toString prints such a value as "null".
	 */
	protected String 		startDate;
	protected String 		startTime;
	protected String 		stopDate;
	protected String 		stopTime;
	protected Long 			interval;
	protected Short 		boundary;
	protected String 		include;
	protected String 		exclude;
	protected String 		timezone;
	protected String 		inputDataSet;
	protected String 		exceptionDataSet;
	protected Long 			workDataSetSize;
	protected Long 			sortDataSetNumber;
	protected Long 			sortDataSetSize;
	protected String		type;
	
	/**
	 * Constructs an instance from the referenced <code>guiReportStep</code> and the 
	 * <code>parent</code> model.
	 * 
	 * @param confModel The model to which the super model belongs.
	 * @param parent The parent model.
	 * @param guiReportStep The GUI entity which holds the attribute values.
	 * @throws CONF_Exception If the object cannot be created.
	 */
	public CONF_ConfReportStep(CONF_SuperModel confModel, CONF_ReportStep parent, GUI_ReportStep guiReportStep) throws CONF_Exception{
		// The GUI entity first initialises the inherited state and then fills the attributes. type
		// is not read from the GUI entity, so it stays null here until setType is called.
		super(confModel, parent, guiReportStep);
		assignFromGUI(guiReportStep);
	}
	
	/**
	 * Constructs an instance from the referenced {@link DBE_ReportStep} (which is part of the report step) and 
	 * the parent model.
	 * 
	 * @param model The model to which the super model belongs.
	 * @param parent The parent model.
	 * @param dbeReportStep The {@link DBE_ReportStep} which holds some of the needed information.
	 * @throws CONF_Exception If the object cannot be created.
	 */
	public CONF_ConfReportStep(CONF_SuperModel model, CONF_ReportStep parent, DBE_ReportStep dbeReportStep) 
			throws CONF_Exception{
		// The super class receives the configuration entity of the step, not the step itself.
		// assignFromDBE reads from that same configuration entity.
		super(model, parent, dbeReportStep.getConfigurationDBE());
		assignFromDBE(dbeReportStep);
	}
	
	/**
	 * This is a copy constructor.
	 * It copies the supers attributes with the super copy constructor.
	 * All other attributes are copied from <code>sourceConfReportStep</code>.
	 * <code>parent</code> sets the parent model.
	 * 
	 * @param confModel The model to which the copy belongs.
	 * @param parent The parent model.
	 * @param sourceConfReportStep The source configuration object.
	 * @throws CONF_Exception
	 */
	public CONF_ConfReportStep(CONF_SuperModel confModel, CONF_ReportStep parent, 
			CONF_ConfReportStep sourceConfReportStep) throws CONF_Exception{
		
		// Only references are copied. String, Long and Short are immutable, so the copy and the
		// source can change their attributes independently.
		super(confModel, parent, sourceConfReportStep);
		
		startDate			= sourceConfReportStep.startDate;
		startTime			= sourceConfReportStep.startTime;
		stopDate			= sourceConfReportStep.stopDate;
		stopTime			= sourceConfReportStep.stopTime;
		interval			= sourceConfReportStep.interval;
		boundary			= sourceConfReportStep.boundary;
		include				= sourceConfReportStep.include;
		exclude				= sourceConfReportStep.exclude;
		timezone			= sourceConfReportStep.timezone;
		inputDataSet		= sourceConfReportStep.inputDataSet;
		exceptionDataSet	= sourceConfReportStep.exceptionDataSet;
		workDataSetSize		= sourceConfReportStep.workDataSetSize;
		sortDataSetNumber	= sourceConfReportStep.sortDataSetNumber;
		sortDataSetSize		= sourceConfReportStep.sortDataSetSize;
		type                = sourceConfReportStep.type;
		
	}
	
	/**
	 * This throws ClassCastException if the step's configuration entity is not a
	 * DBE_ReportConfiguration. It also replaces dbKey, so after an insert or update this object
	 * takes the key stored in the entity.
	 */
	protected void assignFromDBE(DBE_ReportStep dbeReportStep) {
		
		// attributes
		DBE_ReportConfiguration dbeConfiguration = (DBE_ReportConfiguration) dbeReportStep.getConfigurationDBE();
		// The key is taken from the configuration entity and cast to Long, so any other key type
		// fails here.
		this.dbKey = (Long) dbeConfiguration.getDbKey();
		this.startDate				= dbeConfiguration.getStartDate();
		this.startTime				= dbeConfiguration.getStartTime();
		this.stopDate				= dbeConfiguration.getStopDate();
		this.stopTime				= dbeConfiguration.getStopTime();
		this.interval				= dbeConfiguration.getInterval();
		this.boundary				= dbeConfiguration.getBoundary();
		this.include				= dbeConfiguration.getInclude();
		this.exclude				= dbeConfiguration.getExclude();
		this.timezone				= dbeConfiguration.getTimezone();
		this.inputDataSet			= dbeConfiguration.getInputDataSet();
		this.exceptionDataSet		= dbeConfiguration.getExceptionDataSet();
		this.workDataSetSize		= dbeConfiguration.getWorkDataSetSize();
		this.sortDataSetNumber		= dbeConfiguration.getSortDataSetNumber();
		this.sortDataSetSize		= dbeConfiguration.getSortDataSetSize();
		this.type                   = dbeConfiguration.getType();
	}
	
	/**
	 * The attribute names used here must match the ones written by assignToGUI. Otherwise a value
	 * shown in the GUI is not read back. dbKey and type are not touched.
	 */
	protected void assignFromGUI(GUI_ReportStep guiEntity){
		
		// attributes
		this.startDate				= guiEntity.getString("BC_FROM_DATE"); //$NON-NLS-1$
		this.startTime				= guiEntity.getString("BC_FROM_TIME");//$NON-NLS-1$	
		this.stopDate				= guiEntity.getString("BC_TO_DATE");//$NON-NLS-1$	
		this.stopTime				= guiEntity.getString("BC_TO_TIME");//$NON-NLS-1$
		this.interval				= guiEntity.getLong("BC_INTERVAL"); //$NON-NLS-1$		
		this.boundary				= guiEntity.getShort("BC_BOUNDARY"); //$NON-NLS-1$	
		this.include				= guiEntity.getString("BC_INCLUDE"); //$NON-NLS-1$
		this.exclude				= guiEntity.getString("BC_EXCLUDE");//$NON-NLS-1$	
		this.timezone				= guiEntity.getString("BC_TIMEZONE");//$NON-NLS-1$	
		this.inputDataSet			= guiEntity.getString("BC_INPUTDS");//$NON-NLS-1$
		this.exceptionDataSet		= guiEntity.getString("BC_EXCEPTIONDS"); //$NON-NLS-1$	
		this.workDataSetSize		= guiEntity.getLong("BC_WORKDSSIZE"); //$NON-NLS-1$
		this.sortDataSetNumber		= guiEntity.getLong("BC_SORTDSNO"); //$NON-NLS-1$		
		this.sortDataSetSize		= guiEntity.getLong("BC_SORTDSSIZE"); //$NON-NLS-1$		
		
	}
	
	/**
	 * This mirrors assignFromDBE and also writes dbKey and type, which the GUI path never carries.
	 * The entity therefore reflects the full model state before a database operation.
	 */
	protected void assignToDBE(DBE_ReportStep dbeReportStep){
		
		// attributes
		DBE_ReportConfiguration dbeConfiguration = (DBE_ReportConfiguration) dbeReportStep.getConfigurationDBE(); 
		dbeConfiguration.setDbKey(this.dbKey);
		dbeConfiguration.setInputDataSet(this.inputDataSet);
		dbeConfiguration.setStartDate(this.startDate);	
		dbeConfiguration.setStartTime(this.startTime);
		dbeConfiguration.setStopDate(this.stopDate);
		dbeConfiguration.setStopTime(this.stopTime);
		dbeConfiguration.setInterval(this.interval);
		dbeConfiguration.setBoundary(this.boundary);
		dbeConfiguration.setInclude(this.include);
		dbeConfiguration.setExclude(this.exclude);
		dbeConfiguration.setTimezone(this.timezone);
		dbeConfiguration.setExceptionDataSet(this.exceptionDataSet);
		dbeConfiguration.setWorkDataSetSize(this.workDataSetSize);
		dbeConfiguration.setSortDataSetNumber(this.sortDataSetNumber);
		dbeConfiguration.setSortDataSetSize(this.sortDataSetSize);
		dbeConfiguration.setType(this.type);
		
	}
	
	/**
	 * This uses the same attribute names as assignFromGUI, so a round trip keeps all values except
	 * type and dbKey.
	 */
	protected void assignToGUI(GUI_ReportStep guiEntity){
		// attributes
		guiEntity.setString("BC_FROM_DATE",this.startDate);
		guiEntity.setString("BC_FROM_TIME",this.startTime);
		guiEntity.setString("BC_TO_DATE",this.stopDate);
		guiEntity.setString("BC_TO_TIME",this.stopTime);
		guiEntity.setLong("BC_INTERVAL",this.interval);
		guiEntity.setShort("BC_BOUNDARY",this.boundary);
		guiEntity.setString("BC_INCLUDE",this.include);
		guiEntity.setString("BC_EXCLUDE",this.exclude);
		guiEntity.setString("BC_TIMEZONE",this.timezone);
		guiEntity.setString("BC_INPUTDS",this.inputDataSet);
		guiEntity.setString("BC_EXCEPTIONDS",this.exceptionDataSet);
		guiEntity.setLong("BC_WORKDSSIZE",this.workDataSetSize);
		guiEntity.setLong("BC_SORTDSNO",this.sortDataSetNumber);
		guiEntity.setLong("BC_SORTDSSIZE",this.sortDataSetSize);
		
	}
	
	public Short getBoundary() {
		return boundary;
	}

	
	public String getExceptionDataSet() {
		return exceptionDataSet;
	}

	
	public String getExclude() {
		return exclude;
	}

	
	public String getInclude() {
		return include;
	}

	
	public String getInputDataSet() {
		return inputDataSet;
	}

	
	public Long getInterval() {
		return interval;
	}

	
	public String getStartDate() {
		return startDate;
	}

	
	public String getStartTime() {
		return startTime;
	}

	
	public String getStopDate() {
		return stopDate;
	}

	
	public String getStopTime() {
		return stopTime;
	}

	
	public String getTimezone() {
		return timezone;
	}

	/**
	 * Each attribute goes on its own line between start and end markers, and the inherited state
	 * comes first.
	 */
	public String toString(){
		((CONF_Object)parentObject).getDbKey();
		StringBuilder text	= new StringBuilder( "*** CONF_ConfReportStep ---\n" ); //$NON-NLS-1$
		text.append(super.toString());
		
		text.append( "boundary\t\t= " ).append( boundary ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$ 
		text.append( "exclude\t\t= " ).append( exclude ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		text.append( "include\t\t= " ).append( include ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		text.append( "inputDataSet\t= " ).append( inputDataSet ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$ 
		text.append( "interval\t\t= " ).append( interval ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		text.append( "startDate\t\t= " ).append( startDate ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		text.append( "startTime\t\t= " ).append( startTime ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		text.append( "stopDate\t\t= " ).append( stopDate ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		text.append( "stopTime\t\t= " ).append( stopTime ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		text.append( "timezone\t\t= " ).append( timezone ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		text.append( "work ds size\t= " ).append( workDataSetSize ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		text.append( "sort ds number\t= " ).append( sortDataSetNumber ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		text.append( "sort ds size\t= " ).append( sortDataSetSize ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		text.append( "type\t\t\t= " ).append( type ).append( "\n" ); //$NON-NLS-1$ //$NON-NLS-2$
		
		text.append( "--- CONF_ConfReportStep ***\n" ); //$NON-NLS-1$
		
		return text.toString();
		
	}

	/**
	 * @param type the type to set
	 */
	public void setType(String type) {
		// Besides the database and copy paths, this is the only way type gets a value.
		this.type = type;
	}
}
