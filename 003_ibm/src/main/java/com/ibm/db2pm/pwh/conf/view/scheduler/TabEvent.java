/*
 * Wraps one attribute selection panel so the user can choose events from a fixed domain, and
 * passes those choices to and from a ScheduleTranslator. The constructor builds and lays out the
 * panel, then assigns the domain and the property name "EVENT". init loads event exceptions only
 * for schedule type 4 and only when the translator returns a non-null array. collect always writes
 * the current selection back, whatever the schedule type. Validators register directly on the
 * selection panel, so they see every change to the chosen events.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeListener;

/**
 * Class representing the "Event" Tab.
 */
public class TabEvent extends SchedulerTab {

  private final static String COPYRIGHT =
      "Licensed Materials - Property of IBM\n" +
      "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n" +
      "\n" +
      "(C) Copyright IBM Corp. 1985, 2009.\n";

  // GUI Elements

  private AttributeValueSelectionPanel eventsPanel = null;

  // Others

  private ScheduleDomainFactory theDomainFactory = ScheduleDomainFactory.getInstance();

  ////////////////////////////////////////////////////////////////////////////
  //
  // Constructors
  //
  ////////////////////////////////////////////////////////////////////////////

  /**
   * Constructs a <CODE>TabEvent</CODE>.
   */
  public TabEvent() {
    super( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EVENT );

    this.tabHelpId = "pwh_conf_process_scheduler_tab_event";

    this.setupGuiControls();
    this.layoutGuiControls();

    // Set after setupGuiControls because eventsPanel is created there. The property name labels
    // the values this panel reports to its listeners.
    this.eventsPanel.setAttributeValueDomain( this.theDomainFactory.getDomain( (byte) 5 ) );
    this.eventsPanel.setPropertyName("EVENT");

  } // TabEvent


  /**
   * Set up the GUI elements.
   */
  private void setupGuiControls() {

    this.eventsPanel = new AttributeValueSelectionPanel();

    this.eventsPanel.setBorderTitle( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EVENT_TITLE_SELECTION_PANEL );
    this.eventsPanel.setLeftListHeader( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_LEFT );
    this.eventsPanel.setRightListHeader( CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_HEADER_SELECTION_PANEL_RIGHT );
    this.eventsPanel.setListVisibleRowCount( 11 );
    this.eventsPanel.setListWidth( 200 );
    this.eventsPanel.setLeftListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_LEFT_LIST);
    this.eventsPanel.setRightListAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_RIGHT_LIST);
    this.eventsPanel.setAddButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_ADD);
    this.eventsPanel.setAddAllButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_ADD_ALL);
    this.eventsPanel.setRemoveButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_REMOVE);
    this.eventsPanel.setRemoveAllButtonAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_EVENT_SELECTION_PANEL_REMOVE_ALL);
  } // setupGuiControls


  /**
   * Layout the GUI elements.
   */
  private void layoutGuiControls() {

    // A single cell holds the selection panel. weightx and weighty of 1.0 give it all extra space,
    // but with HORIZONTAL fill it stretches only in width.
    this.setLayout(new GridBagLayout());
    GridBagConstraints constraints = null;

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
    constraints.weighty = 1.0;
    constraints.insets = new Insets(10,10,0,10);
    this.add(this.eventsPanel, constraints);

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
     this.eventsPanel.addListener( inListener );
   } // addValidator


  /**
   * Remove a validator.
   *
   * @param inListener the actual validator
   */
   public void removeValidator( PropertyChangeListener inListener ) {
     this.eventsPanel.removeListener( inListener );
   } // removeValidator



  /**
   * Initialize the tab.
   *
   * @param inTranslator the translator used to setup the tab data elements
   */
   @Override
   public void init( ScheduleTranslator inTranslator ) {

     byte   schedType = inTranslator.getScheduleType();

     // For any other schedule type the panel keeps its current selection.
     if ( schedType == 4 ) {

      String[]  events = inTranslator.getEventExceptions();

      // A null array from the translator leaves the selection unchanged instead of passing null to
      // the panel.
      if( events != null ) {
        this.eventsPanel.setSelectedInternalValues( events );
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

     // The selection goes to the translator on every call, even when init skipped loading for a
     // non-event schedule type.
     inTranslator.setEventExceptions( this.eventsPanel.getSelectedInternalValues() );

   } // collect


  //////////////////////////////////////////////////////////////////////////
  //
  // Others
  //
  //////////////////////////////////////////////////////////////////////////

  /**
   * Clear event selection.
   */
  public void clearEventSelection() {
    this.eventsPanel.clearAttributeSelection();
    // After clearing, the first left-list entry is selected again so the panel starts from a
    // defined state.
    this.eventsPanel.selectLeftListFirstEntry();
  } // clearEventSelection



} // TabEvent
