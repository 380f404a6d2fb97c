/*
 * Shows a date picker and a time field so the user can enter a single date and time, and moves
 * those values between the widgets and a ScheduleTranslator. The constructor builds the widgets
 * and then lays them out in a two-row grid. init fills the widgets from the translator only for
 * schedule type 2, and collect writes the shown date as year, 1-based month and day, plus the time
 * fields, back to the translator. The theCalendar field is the scratch calendar that init uses to
 * turn the translator's date array into a value the date panel accepts.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.model.date.DateFieldPanel;
import com.ibm.db2pm.services.swing.model.time.TimeFieldPanel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.GregorianCalendar;
import java.util.Locale;

import javax.swing.JLabel;

/**
 * <CODE>TabDateTime</CODE> represents the tab "Date and Time" used e.g. in
 * the Process Scheduler dialog.
 */
public class TabDateTime extends SchedulerTab {

  private final static String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * The owning dialog; it is passed to the date panel, so it must be assigned before
   * setupGuiControls runs.
   */
  private PMDialog theDialog = null;
  /**
   * Reused by init to build the date handed to the date panel; collect reassigns it to the panel's
   * selected date.
   */
  private GregorianCalendar theCalendar = null;

  private ScheduleDomainFactory theDomainFactory = null;

  private JLabel header = null;
  private JLabel dateLabel = null;
  private JLabel timeLabel = null;
  private DateFieldPanel dateField = null;
  private TimeFieldPanel timeField = null;
  private JLabel timeUnitLabel = null;

  /////////////////////////////////////////////////////////////////////////////
  // Constructors  --
  //               --
  /////////////////////////////////////////////////////////////////////////////


  /**
   * Constructs a <CODE>TabDateTime</CODE>.
   */
  public TabDateTime(PMDialog inDialog) {
    super( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_DATE_TIME );
    this.theDialog = inDialog;
    // The dialog is stored first and the widgets are built before the layout, because
    // setupGuiControls hands theDialog to the date panel and layoutGuiControls adds the fields
    // that setupGuiControls creates.
    this.theCalendar = (GregorianCalendar) GregorianCalendar.getInstance(Locale.getDefault());
    this.theDomainFactory = ScheduleDomainFactory.getInstance();

    this.tabHelpId = "pwh_conf_process_scheduler_tab_date_time";

    this.setupGuiControls();
    this.layoutGuiControls();
  } // TabDateTime


  /**
   * Setup GUI controls.
   */
  private void setupGuiControls() {

    this.header    = new JLabel( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_DATE_TIME_HEADER );
    this.dateLabel = new JLabel( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_DATE_TIME_LABEL_DATE );
    this.timeLabel = new JLabel( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_DATE_TIME_LABEL_TIME );

    this.timeUnitLabel = new JLabel( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_TIME_UNIT );

    this.dateField = new DateFieldPanel( this.theDialog, Locale.getDefault() );
    this.dateField.setCalendarDialogModal(true);

    this.timeField = new TimeFieldPanel( 2, Locale.getDefault() );
    this.timeField.setAutoComplete(true);

    // Binding each label to its field lets the label's mnemonic and assistive technology refer to
    // the right input.
    this.dateLabel.setLabelFor( this.dateField );
    this.timeLabel.setLabelFor( this.timeField );

    // for accessibility
    this.timeField.setAccessibleNameForTimeTextField(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_DATE_TIME);

  } // setupGuiControls

  /**
   * Setup the layout of the gui controls
   */
  private void layoutGuiControls(){

    // Row 0 holds the header across all five columns; row 1 holds date label, date field, time
    // label, time field and unit label. weightx 1.0 on the header takes extra width, and weighty
    // 1.0 on row 1 takes extra height, while NORTHWEST anchors keep everything at the top left.
    this.setLayout(new GridBagLayout());

    GridBagConstraints constraints = null;

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.ipady = 6;
    constraints.ipadx = 0;
    constraints.gridwidth = 5;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(20,20,0,20);
    this.add(this.header, constraints);


    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.ipady = 6;
    constraints.ipadx = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(10,20,20,0);
    this.add(this.dateLabel, constraints);


    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 1.0;
    // The fields use insets whose top and bottom sum to 30, the same as the labels' 10 plus 20.
    // The labels also get ipady 6, so each field sits 3 pixels higher to line up with its label.
    constraints.insets = new Insets(7,5,23,0);
    this.add(this.dateField, constraints);


    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 1;
    constraints.ipady = 6;
    constraints.ipadx = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(10,20,20,0);
    this.add(this.timeLabel, constraints);


    constraints = new GridBagConstraints();
    constraints.gridx = 3;
    constraints.gridy = 1;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(10,5,20,0);
    this.add(this.timeField, constraints);

    constraints = new GridBagConstraints();
    constraints.gridx = 4;
    constraints.gridy = 1;
    constraints.ipady = 6;
    constraints.ipadx = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(10,5,20,20);
    this.add(this.timeUnitLabel, constraints);

  } // layoutGuiControls


  /**
   * Sets the date and time to today at midnight.
   */
  public void setTodayAtMidnight() {

    // The date comes from a fresh calendar for the current instant, and the time is set from an
    // empty array of field values.
    this.dateField.setSelectedDate( GregorianCalendar.getInstance() );
    this.timeField.setTime( new String[] {} );
  } // setTodayAtMidnight


   /**
    * Initialize the tab.
    *
    * @param inTranslator the translator used to setup the tab data elements
    */
   @Override
   public void init( ScheduleTranslator inTranslator ) {

     byte   schedType = inTranslator.getScheduleType();

     // Other schedule types leave the widgets unchanged, so the tab keeps whatever it already
     // shows.
     if ( schedType == 2 ) {

       int[] date = inTranslator.getDate();
       // clear() zeroes hour, minute, second and millisecond, which set(year, month, day) would
       // otherwise leave at the values captured when the calendar was created.
       theCalendar.clear();

       // The translator's month is 1-based and Calendar's is 0-based, so a stored 3 becomes index
       // 2, which is March.
       theCalendar.set( date[0], date[1]-1, date[2] );

       this.dateField.setSelectedDate( theCalendar );
       this.timeField.setTime( inTranslator.getTime() );
     }

   } // init


   /**
    * Collect property values.
    *
    * @param inTranslator the translator used to collect the tabs property data
    */
   @Override
   public void collect( ScheduleTranslator inTranslator ) {

     int[]   date = new int[3];

     // The cast requires the date panel to return a GregorianCalendar; any other Calendar type
     // would throw ClassCastException here.
     theCalendar = (GregorianCalendar) this.dateField.getSelectedDate();

     date[0] = theCalendar.get( GregorianCalendar.YEAR );
     // Converts back to the translator's 1-based month: Calendar index 11 (December) is stored as
     // 12.
     date[1] = theCalendar.get( GregorianCalendar.MONTH )+1;
     date[2] = theCalendar.get( GregorianCalendar.DAY_OF_MONTH );

     inTranslator.setDate( date );
     inTranslator.setTime( this.timeField.getTimeByFields() );
   } // collect

} // TabDateTime
