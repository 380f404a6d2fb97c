package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.view.CONFDialog;
import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.services.swing.misc.PMDialog;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * This class represents the dialog view class of the MVC schema for the Schedular viewer.
 * 
 */
public class ScheduleViewDialog extends CONFDialog {

	// Class Variables
	private static final String COPYRIGHT =
		"Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

	// Instance Variables
	private ScheduleTranslator theTranslator = null;
	/**
	 * Only one validator/tab pair is created, chosen by schedule type 3 or 4; the other pair stays
	 * null.
	 */
	private ManualScheduleValidator theManualScheduleValidator = null;
	private TabRepetitiveSummary repetitiveSummaryTab = null;
	private ExceptionScheduleValidator theExceptionScheduleValidator = null;
	private TabExceptionSummary exceptionSummaryTab = null;
	private ScheduleDomainFactory theDomainFactory = null;
	/**
	 * This is set only for exception schedules (type 4). initMinimumSize then widens the dialog by
	 * 10.
	 */
	private boolean patchMinimumSize = false;

	//********************************* Constructor *********************************

	/**
	 * Class Constructor
	 * 
	 * @param parentDialog PMDialog
	 */
	public ScheduleViewDialog(PMDialog parentDialog) {

		// setupDialog uses panelButton and panelWizardButton, so it runs after the superclass
		// constructor.
		super( parentDialog );
		setupDialog();

	}

	/**
	 * Class Constructor
	 * 
	 * @param parentFrame PMFrame
	 */
	public ScheduleViewDialog(PMFrame parentFrame) {

		super( parentFrame );
		setupDialog();

	}

	//****************************** Public Methods *********************************

	/**
	 * Method to display the dialog on screen.
	 * 
	 * @param schedule ScheduleTranslator
	 */
	public void showDialog(ScheduleTranslator schedule) {

		// The translator and factory must be stored before initValidator reads them. initValidator
		// must run before the controls are built, because setupCreateControls uses the summary tab
		// it creates.
		try {

			// Store the type of dialog to be shown 
			this.dialogMode = 1;

			// Set the Transaction mode for CONFDialog
			this.transactionMode = 1;

			// Store a reference for later use
			theTranslator = schedule;

			// Obtain a reference of the OBJ factory
			theDomainFactory = ScheduleDomainFactory.getInstance();

			// Initialize the validator
			initValidator();

			// Call superclass method for creation
			super.showDialog( true, true );

		} catch ( Exception e ) {

			// Handle any uncaught exception
			this.handleExceptionPublic( e );

		}

	} //End: showDialog

	//********************************* Support Methods *********************************

	/**
	 * Method to initialize the dialog layout.
	 */
	private void setupDialog() {

		// Set the name of the dialog
		this.setName( "ProcessScheduleViewDialog" ); //$NON-NLS-1$

		// Set the dialog title
		this.setTitle( CONF_NLS_CONST.PROCESS_SCHEDULER_DIALOG_TITLE );

		// Set the persistence key
		dialogPersistenceKey = new StringBuilder( "PWH." ).append( this.getName() ).toString(); //$NON-NLS-1$ 

		// Ignore the saved size
		restoreSize = false;

		// Ignore the saved position
		restorePosition = false;

		// Ensure that the user will not be able to shrink the dialog
		restrictToMinimumSize = true;

		// Deactivate the OK button
		panelButton.buttonOk.setVisible( false );

		// Deactivate the apply button
		panelButton.buttonApply.setVisible( false );

		// Deactivate the help button
		panelButton.buttonHelp.setVisible( false );

		// Deactivate the Wizard screen buttons
		panelWizardButton.setVisible( false );

	} //End: setupDialog

	/**
	 * Method to initialize the dialog content.
	 */
	protected void setupCreateControls() {

		// Only schedule types 3 and 4 select a panel. The panel fields are filled by initValidator
		// during showDialog.
		JPanel panelToDisplay = null;
		byte scheduleType = theTranslator.getScheduleType();

		// What type of schedule do we have ? (3 = repetitive, 4 = exception)
		if ( scheduleType == 3 ) {

			// Display the repetitive summary tab
			panelToDisplay = repetitiveSummaryTab;

		} else if ( scheduleType == 4 ) {

			// Display the exception summary tab
			panelToDisplay = exceptionSummaryTab;
		}

		// Setup grid bag constraints for the embedded panel
		GridBagConstraints constraint = new GridBagConstraints();

		// Setup the starting column of the dynamic part of the view
		constraint.gridx = 0;

		// Setup the starting row of the dynamic part of the view
		constraint.gridy = 0;

		// Setup the column span
		constraint.gridwidth = 1;

		// Setup the anchor
		constraint.anchor = GridBagConstraints.NORTHWEST;

		// Setup the weight for horizontal resizing
		constraint.weightx = 1.0;

		// Setup the weight for vertical resizing
		constraint.weighty = 1.0;

		// Setup the type of GUI element fill
		constraint.fill = GridBagConstraints.BOTH;

		// Setup the insets for the element to be added
		constraint.insets = new Insets( 0, 0, 0, 0 );

		// Now add the panel to the layout
		this.panelUserDefined.add( panelToDisplay, constraint );

	} //End: setupCreateControls

	/**
	 * Method to initialize the model data validator.
	 */
	private void initValidator() {

		// Obtain the schedule type from Translator
		byte scheduleType = theTranslator.getScheduleType();

		// What type of schedule do we have ? (3 = repetitive, 4 = exception)
		if ( scheduleType == 3 ) {

			// Initialize the manual schedule data validator
			initManualScheduleValidator();

		} else if ( scheduleType == 4 ) {

			// Initialize the exception schedule verifier
			initExceptionScheduleValidator();

			// The exception summary layout needs 10 more pixels of width than the base minimum.
			patchMinimumSize = true;

		}

	} //End: initValidator

	/**
	 * Method to initialize the manual schedule validator.
	 */
	private void initManualScheduleValidator() {

		// Create a validator instance
		theManualScheduleValidator = new ManualScheduleValidator();

		// Create the summary tab
		repetitiveSummaryTab = new TabRepetitiveSummary( 0 );
		// The click prompt is turned off; this dialog hides its OK, Apply and Help buttons.
		repetitiveSummaryTab.showClickPrompt( false );

		// Store the schedule name
		repetitiveSummaryTab.setProcessName( theTranslator.getScheduleObjectName() );

		// Register for events
		theManualScheduleValidator.addPropertyChangeListener( repetitiveSummaryTab );

		// Obtain the repetitive type from Translator
		byte repetitiveType = theTranslator.getRepetitiveType();

		// What type of repetitive schedule do we have ?
		// (1 = daily, 2 = hourly, 3 = weekday, 4 = day of month)
		switch ( repetitiveType ) {
			// Types 1 to 4 expand a single time into full value lists. Any other repetitive type
			// is read as explicit hour, minute, day and month lists in initManualSchedule. After
			// the switch, performValidation notifies the listener once for all branches.
			case 1: {
				initDailySchedule();
				break;
			}
			case 2: {
				initHourlySchedule();
				break;
			}
			case 3: {
				initWeekdaySchedule();
				break;
			}
			case 4: {
				initDayOfMonthSchedule();
				break;
			}
			default: {
				initManualSchedule();
				break;
			}
		}

		// Force an initial notification of the listener
		theManualScheduleValidator.performValidation();

	} //End: initManualScheduleValidator

	/**
	 * Method to initialize the manual schedule validator for a
	 * custom user-definded schedule.
	 */
	private void initManualSchedule() {

		// Domain types for getSubDomain: 1 hour, 2 minute, 3 day, 4 month. On z/OS the day values
		// come from getDays. Elsewhere, day-of-month values take precedence over weekdays when
		// both are present.
		Object[] subDomain = (Object[])null;
		Object[] attribute = (Object[])null;

		// Get the hour values from Translator
		attribute = theTranslator.getHours();

		// What is the corresponding schedule domain type for the HOUR attributes ?
		byte domainType = 1;

		// Go and get the corresponding values
		subDomain = theDomainFactory.getSubDomain( domainType, attribute );

		// Setup the summary tab with these values
		theManualScheduleValidator.setHourValues( subDomain );

		// Get the minute values from Translator
		attribute = theTranslator.getMinutes();

		// What is the corresponding schedule domain type for the MINUTE attributes ?
		domainType = 2;

		// Go and get the corresponding values
		subDomain = theDomainFactory.getSubDomain( domainType, attribute );

		// Setup the summary tab with these values
		theManualScheduleValidator.setMinuteValues( subDomain );

		// Obtain the type of environment
		byte environment = theTranslator.getEnvironment();

		// What type of platform do we have ?
		if ( environment == ScheduleTranslator.ENV_ZOS ) {

			// Get the day values from Translator
			Object[] days = theTranslator.getDays();

			// Now setup the summary tab with these values
			attribute = days;

		} else {

			// Get the weekday values from Translator
			Object[] weekday = theTranslator.getWeekdays();

			// Get the day of month values from Translator
			Object[] dayOfMonth = theTranslator.getDaysOfMonth();

			// Both attributes specified ?
			if ( weekday.length != 0 && dayOfMonth.length != 0 ) {

				// Show the day of month values in table
				attribute = dayOfMonth;

			} else if ( weekday.length != 0 ) {

				// Only weekdays specified
				attribute = weekday;

			} else {

				// Only days of month specified, or no day values at all
				attribute = dayOfMonth;
			}
		}

		// What is the corresponding schedule domain type for the DAY values ?
		domainType = 3;

		// Go and get the corresponding values
		subDomain = theDomainFactory.getSubDomain( domainType, attribute );

		// Setup the summary tab with these values
		theManualScheduleValidator.setDayValues( subDomain );

		// Get the month values from Translator
		attribute = theTranslator.getMonths();

		// What is the corresponding schedule domain type for the MONTH attributes ?
		domainType = 4;

		// Go and get the corresponding values
		subDomain = theDomainFactory.getSubDomain( domainType, attribute );

		// Setup the summary tab with these values
		theManualScheduleValidator.setMonthValues( subDomain );

		// Get the minimum year from Translator
		int minYear = theTranslator.getMinYear();

		// Get the maximum year from Translator
		int maxYear = theTranslator.getMaxYear();

		// Setup the summary tab with these values
		theManualScheduleValidator.setYearRange( minYear, maxYear );

		// Force an initial notification of the listener
		theManualScheduleValidator.performValidation();

	} //End: initManualSchedule

	/**
	 * Method to initialize the manual schedule validator for a
	 * daily schedule entry.
	 */
	private void initDailySchedule() {

		// Get the time values from Translator (field 0 being hour, field 1 being minutes)
		String[] timeValues = theTranslator.getTime();

		// Setup the summary tab with these values
		theManualScheduleValidator.setHourValues( getHourValue( timeValues ) );

		// Setup the summary tab with these values
		theManualScheduleValidator.setMinuteValues( getMinuteValue( timeValues ) );

		// Setup the summary tab with these values
		theManualScheduleValidator.setDayValues( getAllWeekdayValues() );

		// Setup the summary tab with these values
		theManualScheduleValidator.setMonthValues( getAllMonthValues() );

		// Get the minimum year from Translator
		int minYear = theTranslator.getMinYear();

		// Get the maximum year from Translator
		int maxYear = theTranslator.getMaxYear();

		// Setup the summary tab with these values
		theManualScheduleValidator.setYearRange( minYear, maxYear );

		// Forcing notification is performed by the calling method

	} //End: initDailySchedule		

	/**
	 * Method to initialize the manual schedule validator for an
	 * hourly schedule entry.
	 */
	private void initHourlySchedule() {

		// Get the time values from Translator
		String[] timeValues = theTranslator.getTime();

		// Get the hour multiplier value from Translator 
		byte multiplier = theTranslator.getHourlyMultiplier();

		// Setup the summary tab with these values
		theManualScheduleValidator.setHourValues( getHourValues( multiplier ) );

		// Setup the summary tab with these values
		theManualScheduleValidator.setMinuteValues( getMinuteValue( timeValues ) );

		// Setup the summary tab with these values
		theManualScheduleValidator.setDayValues( getAllWeekdayValues() );

		// Setup the summary tab with these values
		theManualScheduleValidator.setMonthValues( getAllMonthValues() );

		// Get the minimum year from Translator
		int minYear = theTranslator.getMinYear();

		// Get the maximum year from Translator
		int maxYear = theTranslator.getMaxYear();

		// Setup the summary tab with these values
		theManualScheduleValidator.setYearRange( minYear, maxYear );

		// Forcing notification is performed by the calling method

	} //End: initHourlySchedule		

	/**
	 * Method to initialize the manual schedule validator for a
	 * weekday schedule entry.
	 */
	private void initWeekdaySchedule() {

		// Get the time values from Translator
		String[] timeValues = theTranslator.getTime();

		// Setup the summary tab with these values
		theManualScheduleValidator.setHourValues( getHourValue( timeValues ) );

		// Setup the summary tab with these values
		theManualScheduleValidator.setMinuteValues( getMinuteValue( timeValues ) );

		// Get the day of week from Translator
		byte weekday = theTranslator.getDayOfWeek();

		// Setup the summary tab with the corresponding value
		theManualScheduleValidator.setDayValues( getWeekdayValue( weekday ) );

		// Setup the summary tab with these values
		theManualScheduleValidator.setMonthValues( getAllMonthValues() );

		// Get the minimum year from Translator
		int minYear = theTranslator.getMinYear();

		// Get the maximum year from Translator
		int maxYear = theTranslator.getMaxYear();

		// Setup the summary tab with these values
		theManualScheduleValidator.setYearRange( minYear, maxYear );

		// Forcing notification is performed by the calling method

	} //End: initWeekdaySchedule		

	/**
	 * Method to initialize the manual schedule validator for a
	 * day of month schedule entry.
	 */
	private void initDayOfMonthSchedule() {

		// Get the time values from Translator
		String[] timeValues = theTranslator.getTime();

		// Setup the summary tab with these values
		theManualScheduleValidator.setHourValues( getHourValue( timeValues ) );

		// Setup the summary tab with these values
		theManualScheduleValidator.setMinuteValues( getMinuteValue( timeValues ) );

		// Get the day of month from Translator
		byte day = theTranslator.getDayOfMonth();

		// Setup the summary tab with the corresponding value
		theManualScheduleValidator.setDayValues( getDayValue( day ) );

		// Setup the summary tab with these values
		theManualScheduleValidator.setMonthValues( getAllMonthValues() );

		// Get the minimum year from Translator
		int minYear = theTranslator.getMinYear();

		// Get the maximum year from Translator
		int maxYear = theTranslator.getMaxYear();

		// Setup the summary tab with these values
		theManualScheduleValidator.setYearRange( minYear, maxYear );

		// Forcing notification is performed by the calling method

	} //End: initDayOfMonthSchedule		

	/**
	 * Utility method to obtain all weekday domain values.
	 * 
	 * @return Object[] Array of all weekday values
	 */
	private Object[] getAllWeekdayValues() {

		// Get all weekday object values
		Vector domain = theDomainFactory.getDomain( (byte)6 );

		// Domain type 6 holds the weekdays. The daily and hourly schedules pass this full list as
		// day values, so every weekday is selected.
		return domain.toArray();

	} //End: getAllWeekdayValues

	/**
	 * Utility method to obtain all month domain values.
	 * 
	 * @return Object[] Array of all month values
	 */
	private Object[] getAllMonthValues() {

		// Get all month object values
		Vector domain = theDomainFactory.getDomain( (byte)4 );

		// Domain type 4 holds the months. Every non-custom repetitive schedule selects all of
		// them.
		return domain.toArray();

	} //End: getAllMonthValues

	/**
	 * Utility method to parse the time string representation.
	 * 
	 * @param timeValues String[]
	 * @return Object[] Array of Objects representing a time string
	 */
	private Object[] getHourValue(String[] timeValues) {

		// Element 0 of the time array is the hour. For example, "07" parses to 7. A non-numeric
		// string or a value outside -128..127 makes Byte.valueOf throw NumberFormatException.
		Object[] attribute = new Object[1];

		// Add the single element
		attribute[0] = new Byte( Byte.valueOf( timeValues[0] ).byteValue() );

		// What is the corresponding schedule domain type for the HOUR attributes ?
		byte domainType = 1;

		return theDomainFactory.getSubDomain( domainType, attribute );

	} //End: getHourValue

	/**
	 * Utility method to parse the time string representation.
	 * 
	 * @param timeValues String[]
	 * @return Object[] Array of Objects representing a time string
	 */
	private Object[] getMinuteValue(String[] timeValues) {

		// Element 1 of the time array is the minute. For example, "30" parses to 30. An array with
		// fewer than two elements throws ArrayIndexOutOfBoundsException.
		Object[] attribute = new Object[1];

		// Add the single element
		attribute[0] = new Byte( Byte.valueOf( timeValues[1] ).byteValue() );

		// What is the corresponding schedule domain type for the MINUTE attributes ?
		byte domainType = 2;

		return theDomainFactory.getSubDomain( domainType, attribute );

	} //End: getMinuteValue	

	/**
	 * Utility method to compute the hour values of an hourly schedule.
	 * 
	 * @param multiplier byte
	 * @return Object[] Array of hour values
	 */
	private Object[] getHourValues(byte multiplier) {

		// What is the corresponding schedule domain type for the HOUR attributes ?
		byte domainType = 1;

		// Create a new object array
		byte nbValues = (byte)((24 + multiplier - 1) / multiplier);
		// Rounded-up division sets the count. A multiplier of 6 gives 4 hours: 0, 6, 12, 18. A
		// multiplier of 5 gives 5: 0, 5, 10, 15, 20. A multiplier of 0 throws
		// ArithmeticException. A multiplier above 24 yields only hour 0.
		Object[] attribute = new Object[nbValues];

		// Compute every hour that is a multiple of the multiplier
		for ( byte byteCount = 0; byteCount < nbValues; byteCount++ ) {

			// Add the computed values
			attribute[byteCount] = new Byte( (byte)(byteCount * multiplier) );

		}

		return theDomainFactory.getSubDomain( domainType, attribute );

	} //End: getHourValues		

	/**
	 * Utility method to obtain the domain value of a single weekday.
	 * 
	 * @param weekday byte
	 * @return Object[] Array holding the weekday value
	 */
	private Object[] getWeekdayValue(byte weekday) {

		// Add the single element
		Object[] attribute = new Object[]{ new Byte( weekday ) };

		// What is the corresponding schedule domain type for the WEEKDAY attributes ?
		byte domainType = 6;

		// A single weekday is mapped through the weekday domain 6, not the day domain 3 used by
		// getDayValue.
		return theDomainFactory.getSubDomain( domainType, attribute );

	} //End: getWeekdayValue	

	/**
	 * Utility method to obtain the domain value of a single day.
	 * 
	 * @param day byte
	 * @return Object[] Array holding the day value
	 */
	private Object[] getDayValue(byte day) {

		// Add the single element
		Object[] attribute = new Object[]{ new Byte( day ) };

		// What is the corresponding schedule domain type for the DAY attributes ?
		byte domainType = 3;

		// A single day of month is mapped through the day domain 3.
		return theDomainFactory.getSubDomain( domainType, attribute );

	} //End: getDayValue			

	/**
	 * Method to initialize the exception schedule validator.
	 */
	private void initExceptionScheduleValidator() {

		// Create a validator instance
		theExceptionScheduleValidator = new ExceptionScheduleValidator();

		// Create the summary tab
		exceptionSummaryTab = new TabExceptionSummary( 0 );
		// The periodic and event values below are set only when the translator returns non-null.
		// An empty event array is still passed on.
		exceptionSummaryTab.showClickPrompt( false );

		// Store the schedule name
		exceptionSummaryTab.setProcessName( theTranslator.getScheduleObjectName() );

		// Register for events
		theExceptionScheduleValidator.addPropertyChangeListener( exceptionSummaryTab );

		// Get the periodic exception symbolic name from Translator
		String periodicSymbName = theTranslator.getPeriodicException();

		// Was there a periodic exception found ? 
		if ( periodicSymbName != null ) {

			// Go an setup the exception tab with the periodic exception name
			theExceptionScheduleValidator.setPeriodicValue( periodicSymbName );

		}

		// Get the event exceptions symbolic name from Translator
		String[] eventSymbName = theTranslator.getEventExceptions();

		// Was there an event exception found ? 
		if ( eventSymbName != null ) {

			// What is the corresponding schedule domain type for the EVENT attributes ?
			byte domainType = 5;

			// Go an setup the exception tab with the event exception names
			theExceptionScheduleValidator.setEventValues( theDomainFactory.getSubDomain( domainType, eventSymbName ) );

		}

		// Initial validation
		theExceptionScheduleValidator.validate();

	} //End: initExceptionScheduleValidator

	/**
	 * Method to initialize the minimum size of the dialog.
	 */
	protected void initMinimumSize() {

		// Call base class first
		super.initMinimumSize();

		// Is patching necessary
		if ( patchMinimumSize ) {

			// Increment the dialog width
			minimumWidth += 10;

		}

	} //End: initMinimumSize

} //End: ScheduleViewDialog
