/*
 * Lets the user pick schedule days with a two-list selection panel, and writes the chosen internal
 * values to a ScheduleTranslator. In environment 1 a pair of radio buttons becomes visible, and an
 * inner listener swaps the panel between a weekday domain and a day-of-month domain, keeping the
 * selection made in each so that switching back restores it. In environment 2 the buttons are
 * hidden and detached, and the panel keeps one list of days. init reads days, or weekdays and days
 * of month, from the translator depending on the environment; collect returns whatever the panel
 * currently has selected. A status panel at the bottom shows info or error messages on request.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Class representing the "Days" Tab.
 */
public class TabDays extends SchedulerTab {

  private final static String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";


  ////////////////////////////////////////////////
  //
  // Internal Classes
  //
  ////////////////////////////////////////////////

  /**
   * Class EventHandler is used to handle GUI events.
   */
  private class EventHandler implements ActionListener {

    /**
     * Both domains are fetched once when the handler is built. This happens only from
     * setEnvironment, after the outer field initializer has set theDomainFactory.
     */
    private Vector domainWeekday = null;
    private Vector domainDayOfMonth = null;
    /**
     * Selections saved when the user leaves a domain. They stay null until the first switch away,
     * and they live as long as the single handler instance.
     */
    private Object[] oldWeekday = null;
    private Object[] oldDayOfMonth = null;
    /**
     * The radio button whose domain the panel currently shows; null until the first click reaches
     * the handler.
     */
    private Object shownSource = null;

    /**
     * Constructs an EventHandler.
     */
    public EventHandler() {
      this.domainWeekday    = TabDays.this.theDomainFactory.getDomain( (byte) 6 );
      this.domainDayOfMonth = TabDays.this.theDomainFactory.getDomain( (byte) 7 );
    } // EventHandler


    /**
     * Listener methode to handle GUI events.
     *
     * @param inEvent the event to handle
     */
    public void actionPerformed( ActionEvent inEvent ) {

      // Without the early return below, a repeated click on the shown button would save the shown
      // domain's selection into the other domain's slot and overwrite it.
      Object source = inEvent.getSource();

      // A click on the button of the domain already shown changes nothing.
      if ( source == this.shownSource )
        return;
      this.shownSource = source;

      if ( source == TabDays.this.weekdayRdBttn ) {

        // Saves the day-of-month selection before the domain swap discards it. The order is save,
        // swap domain, select the first left entry, then restore the weekday selection saved
        // earlier, if any.
        this.oldDayOfMonth = TabDays.this.daysPanel.getSelectedInternalValues();
        TabDays.this.daysPanel.setAttributeValueDomain( this.domainWeekday );
        TabDays.this.daysPanel.selectLeftListFirstEntry();
        if(this.oldWeekday != null)
        	TabDays.this.daysPanel.setSelectedInternalValues( this.oldWeekday );
       
      } else if ( source == TabDays.this.dayOfMonthRdBttn ) {

        // Mirror of the weekday branch: it keeps the weekday picks and restores the day-of-month
        // picks from the last time that domain was shown.
        this.oldWeekday = TabDays.this.daysPanel.getSelectedInternalValues();
        TabDays.this.daysPanel.setAttributeValueDomain( this.domainDayOfMonth );
        TabDays.this.daysPanel.selectLeftListFirstEntry();
        if(this.oldDayOfMonth != null)
            TabDays.this.daysPanel.setSelectedInternalValues( this.oldDayOfMonth );
      }
    } // actionPerformed

  } // EventHandler



  ////////////////////////////////////////////////////////////////////////////
  //
  // Members
  //
  ////////////////////////////////////////////////////////////////////////////

  // GUI Elements

  private EventHandler theEventHandler = null;

  /**
   * Holds the header and the two radio buttons. It stays hidden until setEnvironment(1) makes it
   * visible.
   */
  private JPanel domainSelectionPanel = null;

  private JLabel buttonGroupHeader = null;

  private JRadioButton weekdayRdBttn = null;
  private JRadioButton dayOfMonthRdBttn = null;

  /**
   * Grouping makes the two radio buttons mutually exclusive, so only one domain can be active at a
   * time.
   */
  private ButtonGroup buttonGroup = null;

  private AttributeValueSelectionPanel daysPanel = null;
  private ScheduleTabStatusPanel statusPanel = null;

  // Others

  private ScheduleDomainFactory theDomainFactory = ScheduleDomainFactory.getInstance();

  ////////////////////////////////////////////////////////////////////////////
  //
  // Constructors
  //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Constructs a <CODE>TabDays</CODE>.
   */
  public TabDays() {
    super( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_DAYS );

    this.tabHelpId = "pwh_conf_process_scheduler_tab_days";

    this.setupGuiControls();
    this.layoutGuiControls();

    // Runs after setupGuiControls, because daysPanel does not exist before then. This is the
    // domain the panel shows until the event handler swaps it in environment 1.
    this.daysPanel.setAttributeValueDomain( this.theDomainFactory.getDomain( (byte) 3 ) );
    this.daysPanel.setPropertyName("DAY");
  } // TabDays


  /**
   * Set up the GUI elements.
   */
  private void setupGuiControls() {

    this.domainSelectionPanel = new JPanel();

    this.buttonGroupHeader = new JLabel( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_DAYS_BTTN_GRP_HEADER );
    this.weekdayRdBttn = new JRadioButton( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_DAYS_RDBTTN_WEEKDAY );
    this.dayOfMonthRdBttn = new JRadioButton( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_DAYS_RDBTTN_DAYOFMONTH );

    this.buttonGroup = new ButtonGroup();
    this.buttonGroup.add( this.weekdayRdBttn );
    this.buttonGroup.add( this.dayOfMonthRdBttn );

    // Hidden by default; setEnvironment(1) shows it and setEnvironment(2) hides it again.
    this.domainSelectionPanel.setVisible( false );

    this.daysPanel = new AttributeValueSelectionPanel();

    this.daysPanel.setBorderTitle( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_DAYS_TITLE_SELECTION_PANEL );
    this.daysPanel.setLeftListHeader( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_LEFT );
    this.daysPanel.setRightListHeader( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_RIGHT );
    this.daysPanel.setListVisibleRowCount( 13 );
    this.daysPanel.setListWidth( 150 );

    this.daysPanel.setLeftListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_LEFT_LIST);
    this.daysPanel.setRightListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_RIGHT_LIST);
    this.daysPanel.setAddButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_ADD);
    this.daysPanel.setAddAllButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_ADD_ALL);
    this.daysPanel.setRemoveButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_REMOVE);
    this.daysPanel.setRemoveAllButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_REMOVE_ALL);


    this.statusPanel = new ScheduleTabStatusPanel();
    // Starts hidden; hideMsgPanel hides it again after a message.
    this.statusPanel.setVisible( false );

  } // setupGuiControls


  /**
   * Layout the GUI elements.
   */
  private void layoutGuiControls() {

    this.setLayout(new GridBagLayout());
    GridBagConstraints constraints = null;

    // The inner panel is laid out before it is added as row 0. Rows 1 and 2 hold the selection
    // panel, which takes all extra height through weighty 1.0, and the status panel, which is
    // anchored to the bottom.
    this.layoutDomainSelectionPanel();

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(20,23,0,20);
    this.add(this.domainSelectionPanel, constraints);

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.insets = new Insets(20,20,0,20);
    this.add(this.daysPanel, constraints);

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(20,20,20,20);
    this.add(this.statusPanel, constraints);
  } // layoutGuiControls

  //////////////////////////////////////////////////////////////////////////
  //
  // Overwrites
  //
  //////////////////////////////////////////////////////////////////////////

  /**
   * Register a validator.
   *
   * @param inListener the listener indicating the validator for correctness of the panels input data
   */
   public void addValidator( PropertyChangeListener inListener ) {
     // Validators listen on the selection panel itself, so they react to changes in the chosen
     // days.
     this.daysPanel.addListener( inListener );
   } // addValidator


  /**
   * Remove a validator.
   *
   * @param inListener the actual validator
   */
   public void removeValidator( PropertyChangeListener inListener ) {
     this.daysPanel.removeListener( inListener );
   } // removeValidator


  /**
   * Set the internal values that are selected.
   *
   * @param inProperty String with property name.
   * @param inInternalValues the vector with the internal values.
   */
   public void setSelectedInternalValues( String inProperty, Object[] inInternalValues ) {
     this.daysPanel.setSelectedInternalValues( inInternalValues );
   } // setSelectedInternalValues


  /**
   * Initialize the tab.
   *
   * @param inTranslator the translator used to setup the tab data elements
   */
   @Override
   public void init( ScheduleTranslator inTranslator ) {

     byte   schedType = inTranslator.getScheduleType();
     byte   repeatType = inTranslator.getRepetitiveType();
     byte   environ   = inTranslator.getEnvironment();

     // Only schedule type 3 with repetitive type 5 loads days. The selection is cleared first, so
     // stale picks do not remain when the translator supplies none.
     if ( schedType == 3  &&
          repeatType == 5 ) {

    	 this.daysPanel.clearAttributeSelection();

       if ( environ == 2 ) {

         // Environment 2 has no domain buttons, so the translator's days go straight into the
         // single list.
         this.daysPanel.setSelectedInternalValues( inTranslator.getDays() );

       } else if ( environ == 1 ) {

         Object[]  theOneWeekdays = inTranslator.getWeekdays();
         Object[]  theDaysOfMonth = inTranslator.getDaysOfMonth();

         // Both arrays must be non-null, since only their length is tested. When both hold values,
         // day of month wins and the weekdays are not shown.
         if(theOneWeekdays.length != 0 && theDaysOfMonth.length != 0 ){

        	 // The click comes first so the handler, if attached, switches the domain. The
        	 // explicit set that follows then replaces whatever selection the handler restored.
        	 this.dayOfMonthRdBttn.doClick();
        	 this.daysPanel.setSelectedInternalValues( theDaysOfMonth );
         }else if(theOneWeekdays.length != 0 ){
        	 this.weekdayRdBttn.doClick();
        	 this.daysPanel.setSelectedInternalValues( theOneWeekdays );
         }else if(theDaysOfMonth.length != 0 ){
        	 this.dayOfMonthRdBttn.doClick();
        	 this.daysPanel.setSelectedInternalValues( theDaysOfMonth );
         }

       }
     }
   } // init


  /**
   * Collect property values.
   *
   * @param inTranslator the translator used to collect the tabs property data
   */
   @Override
   public void collect( ScheduleTranslator inTranslator ) {
     // Whichever domain is shown at this moment supplies the values, so in environment 1 only the
     // active radio button's picks reach the translator.
     inTranslator.setDays( this.daysPanel.getSelectedInternalValues() );
   } // collect


  /**
   * Show an informational message in the tab.
   *
   * @param inInfoMessage the message string
   */
  @Override
  public void showInfoPanel( String inInfoMessage ) {
    this.statusPanel.showInfo( inInfoMessage );
  } // showInfoPanel


  /**
   * Show an error message in the tab.
   *
   * @param inErrMessage the message string
   */
  @Override
  public void showErrorPanel( String inErrMessage ) {
    this.statusPanel.showError( inErrMessage );
  } // showErrorPanel


  /**
   * Hide the message panel.
   */
  @Override
  public void hideMsgPanel() {
    this.statusPanel.setVisible( false );
  } // hideMsgPanel


  //////////////////////////////////////////////////////////////////////////
  //
  // Others
  //
  //////////////////////////////////////////////////////////////////////////

  /**
   * Layout the domain selection panel.
   */
  private void layoutDomainSelectionPanel() {

    GridBagConstraints constraints = null;

    this.domainSelectionPanel.setLayout( new GridBagLayout() );

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth = 2;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(0,0,0,0);
    this.domainSelectionPanel.add( this.buttonGroupHeader, constraints );

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(5,0,0,0);
    this.domainSelectionPanel.add( this.weekdayRdBttn, constraints );

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(5,0,0,0);
    this.domainSelectionPanel.add( this.dayOfMonthRdBttn, constraints );

  } // layoutDomainSelectionPanel


  /**
   * Override implementation to handle the tabs GUI depending on the environment.
   *
   * @param inEnv the environment the tab is configured for
   */
  @Override
  public void setEnvironment( byte inEnv ) {

    // The super call runs first, then environment 1 or 2 adjusts the domain buttons. Other values
    // change only the state that super handles.
    super.setEnvironment( inEnv );

    if ( inEnv == 1 ) {

      // One handler is created lazily and then reused, so its saved selections and shownSource
      // survive repeated environment changes.
      if ( this.theEventHandler == null ) {
        this.theEventHandler = new EventHandler();
      }

      // Removing before adding keeps repeated setEnvironment(1) calls from registering the handler
      // twice, which would deliver each click twice.
      this.weekdayRdBttn.removeActionListener( this.theEventHandler );
      this.dayOfMonthRdBttn.removeActionListener( this.theEventHandler );
      this.weekdayRdBttn.addActionListener( this.theEventHandler );
      this.dayOfMonthRdBttn.addActionListener( this.theEventHandler );

      this.daysPanel.setLeftListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_LEFT_LIST_MP);

      this.domainSelectionPanel.setVisible( true );  // show the panel
      // Fires the handler, so the panel shows the weekday domain. If weekday is already the shown
      // source, the handler returns without changes.
      this.weekdayRdBttn.doClick();                  // ... and set it to a defined state.

    } else if ( inEnv == 2 ) {

    	this.daysPanel.setLeftListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_DAYS_SELECTION_PANEL_LEFT_LIST);

      this.domainSelectionPanel.setVisible( false ); // hide the panel

      // The handler may never have been built if environment 1 was never set, so the null check
      // avoids passing null to removeActionListener.
      if ( this.theEventHandler != null ) {
        this.weekdayRdBttn.removeActionListener( this.theEventHandler );
        this.dayOfMonthRdBttn.removeActionListener( this.theEventHandler );
      }
    }

  } // setEnvironment


  /**
   * Select all days.
   */
  public void selectAllDays() {
    this.daysPanel.selectAllAttributeValues();
  } // selectAllDays


  /**
   * Clear day selection.
   */
  public void clearDaySelection() {
    // Selecting the first left entry after clearing gives keyboard focus and the Add button a
    // defined starting point in the emptied selection.
    this.daysPanel.clearAttributeSelection();
    this.daysPanel.selectLeftListFirstEntry();
  } // clearDaySelection


} // TabDays
