/*
 * Lets the user pick the span of years a scheduled process runs in, using three radio buttons
 * (every year, from a start year on, or a from-to span) and three year steppers. One inner handler
 * listens to both the buttons and the steppers. On each event it enables the steppers that belong
 * to the chosen button, keeps the from year no later than the to year, and fires a two-element
 * minimum/maximum array to the listeners registered through addValidator. init reads a stored
 * range from a ScheduleTranslator and clicks the matching button, and collect writes the selected
 * range back, storing an open end as 2001 or 2999.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Panel to set up the years the process shall be scheduled.<br>
 * 
 * The following property settings result from the selection within the radio buttons:<br>
 * - All years:<br>
 *   - maepProcMinYear = 2001<br>
 *   - maepProcMaxYear = 2999<br>
 * - Starting in: <i>specified_year</i> <br>
 *   - maepProcMinYear = <i>specified_year</i><br>
 *   - maepProcMaxYear = 2999<br>
 * - From <i>specified_year</i> to <i>specified_year</i><br>
 *   - maepProcMinYear = <i>specified_year</i><br>
 *   - maepProcMaxYear = <i>specified_year</i><br>
 */
public class TabYears extends SchedulerTab {
  
  /**
   * Shared listener for the three radio buttons (action events) and the three steppers (property
   * change events); both paths end by firing the current range to the validators.
   */
  private class EventHandler implements ActionListener, PropertyChangeListener {
    /**
     * Index 0 holds the minimum year and index 1 the maximum. The same array object is overwritten
     * and sent with every event, so its contents always show the latest selection rather than a
     * snapshot.
     */
    private int[] yearRange = new int[2];
    /**
     * Built once here and reused as the property name of every range event this handler fires.
     */
    private String propertyName = null;
    
    public EventHandler(){
      propertyName = SCHEDULER_PROPERTY.concatNameAspect("YEAR", "CHANGE");
    }
    
    /**
     * Runs when a radio button is clicked, either by the user or through doClick in init and
     * selectAllYears. Each branch picks which steppers to switch off and on and sets the range.
     * All years gives 2001 to 2999, starting in gives the start stepper's year to 2999, and
     * from-to gives the from and to stepper years.
     */
    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      Component[] disabledControls = (Component[])null; 
      Component[] enabledControls = (Component[])null;
        
      if (source == TabYears.this.allYearsRdBttn){
        disabledControls = new Component[] {TabYears.this.startInYearField, TabYears.this.fromYearField,
                                            TabYears.this.toYearField};
        yearRange[0] = 2001; 
        yearRange[1] = 2999;
      }
      else if (source == TabYears.this.startInRdBttn){
        disabledControls = new Component[] {TabYears.this.fromYearField,
                                            TabYears.this.toYearField};
        enabledControls = new Component[] {TabYears.this.startInYearField};
        yearRange[0] = TabYears.this.startInYearField.getYear();
        yearRange[1] = 2999;
      }
      else if (source == TabYears.this.fromToRdBttn){
        disabledControls = new Component[] {TabYears.this.startInYearField};
        enabledControls = new Component[] {TabYears.this.fromYearField,
                                           TabYears.this.toYearField};
        yearRange[0] = TabYears.this.fromYearField.getYear();
        yearRange[1] = TabYears.this.toYearField.getYear();
      }
        
      // Disabling runs before enabling, and the all-years branch leaves enabledControls null. If
      // the source matches no button, both arrays stay null, yearRange keeps its previous values,
      // and the event below still fires.
      if (disabledControls != null){
        for (int i=0; i< disabledControls.length; i++){
          Component control = disabledControls[i];
          control.setEnabled(false);
          disabledControls[i] = null;
        }
      }
      
      if (enabledControls != null){
        for (int i=0; i< enabledControls.length; i++){
          Component control = enabledControls[i];
          control.setEnabled(true);
          enabledControls[i] = null;
        }
      }

      // With a null old value PropertyChangeSupport never suppresses the event, because it only
      // skips when old and new are both non-null and equal.
      TabYears.this.propertyChangeSupport.firePropertyChange(propertyName, null, yearRange);
    }

    /**
     * Runs after a stepper button click. YearStepperPanel.setYear fires no event, so the setYear
     * calls below that clamp the other stepper do not re-enter this method.
     */
    public void propertyChange(PropertyChangeEvent evt) {
      
      Object source = evt.getSource();
      int fromYear = 0;
      int toYear = 0;
      
      if (source == TabYears.this.fromYearField){
        fromYear = TabYears.this.fromYearField.getYear();
        toYear = TabYears.this.toYearField.getYear();
        
        /* if user has changed the begin time to a value that is greater than
         * the end time, the end time shall also be modified, so that its >= begin time.
         */
        if (fromYear > toYear) {
          // Example: from and to both show 2010 and the user steps from up to 2011; 2011 > 2010,
          // so to becomes 2011 and its down button is enabled so the user can step it back.
          TabYears.this.toYearField.setYear(fromYear);
          
          /* if the new from year value equals the max value for the toYearField
           * the increaseBttn for the toYearField must be disabled and the
           * decreaseBttn enabled
           */
          TabYears.this.toYearField.setEnabledDownButton(true);
          // Both fields were given a maximum of 2999 in setupGuiControls, so reaching the from
          // field's maximum also means the to field is at its own upper bound.
          if (fromYear == TabYears.this.fromYearField.getMaxYear()){
            TabYears.this.toYearField.setEnabledUpButton(false);
          }
        }
      }
      
      if (source == TabYears.this.toYearField){
        fromYear = TabYears.this.fromYearField.getYear();
        toYear = TabYears.this.toYearField.getYear();
        
        /* if user has changed the end time to a value that is lesser than
         * the begin time, the start time shall also be modified, so that it is <= end time.
         */
        if (toYear < fromYear) {
          // Example: from and to both show 2010 and the user steps to down to 2009; 2009 < 2010,
          // so from becomes 2009 and its up button is enabled.
          TabYears.this.fromYearField.setYear(toYear);
          
          /* if the new to year value equals the min value for the fromYearField
           * the decreaseBttn for the fromYearField must be disabled and the
           * increaseBttn enabled
           */
          TabYears.this.fromYearField.setEnabledUpButton(true);
          // Both fields share the minimum 2001, so a to year of 2001 puts the from field at its
          // lower bound too.
          if (toYear == TabYears.this.toYearField.getMinYear()){
            TabYears.this.fromYearField.setEnabledDownButton(false);
          }
        }
      }
        
      // The range is read after the clamping above, so it carries the adjusted from and to years.
      // A start-in change always keeps 2999 as the maximum.
      if (source == TabYears.this.startInYearField){
        yearRange[0] = TabYears.this.startInYearField.getYear();
        yearRange[1] = 2999;
      }
      else if (source == TabYears.this.fromYearField){
        yearRange[0] = TabYears.this.fromYearField.getYear();
        yearRange[1] = TabYears.this.toYearField.getYear();
      }
      else if (source == TabYears.this.toYearField){
        yearRange[0] = TabYears.this.fromYearField.getYear();
        yearRange[1] = TabYears.this.toYearField.getYear();
      }
      TabYears.this.propertyChangeSupport.firePropertyChange(propertyName, null, yearRange);
      }
    
  }
  
  
  /**
   * Created in the constructor before setupGuiControls registers it on the buttons and steppers.
   */
  private EventHandler theEventHandler                 = null;
  /**
   * Separate from the component's own property support; only listeners added through addValidator
   * receive the range events.
   */
  private PropertyChangeSupport propertyChangeSupport  = null;
  
  private JPanel         yearsPanel                    = null;
  private JLabel         toLabel                       = null;
  
  /**
   * Kept in one ButtonGroup, so exactly one of the three is selected once allYearsRdBttn is
   * selected in setup.
   */
  private JRadioButton   allYearsRdBttn                = null;
  private JRadioButton   startInRdBttn                 = null;
  private JRadioButton   fromToRdBttn                  = null;
  
  private ButtonGroup    radioButtonGroup              = null;
  
  /**
   * Each stepper starts at the current calendar year and is enabled only while its radio button is
   * selected.
   */
  private YearStepperPanel  startInYearField           = null;
  private YearStepperPanel  fromYearField              = null;
  private YearStepperPanel  toYearField                = null;
  
  /**
   * Starts hidden; showInfoPanel and showErrorPanel pass messages to it, and hideMsgPanel hides it
   * again.
   */
  private ScheduleTabStatusPanel statusPanel           = null;
  
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

  /**
   * The handler and support must exist before setupGuiControls registers them, and layout runs
   * after setup because it adds the components setup creates.
   */
  public TabYears(){
    super(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_YEAR);
    this.tabHelpId = "pwh_conf_process_scheduler_tab_years";
    
    this. theEventHandler      = new EventHandler(); 
    this.propertyChangeSupport = new PropertyChangeSupport(this);
    
    setupGuiControls();
    layoutGuiControls();
  }
  
  
  /**
   * Instantiates all contained GUI elements, and adds the needed event listeners to the GUI elements 
   */
  private void setupGuiControls() {
    
    this.yearsPanel = new JPanel();
    this.yearsPanel.setBorder(BorderFactory.createTitledBorder(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_YEAR_TITLE_YEAR_PANEL));

    this.toLabel    = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_FROM_TO_LABEL_TO);
    
    this.allYearsRdBttn = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_ALL);
    this.startInRdBttn  = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_STARTING_IN);
    this.fromToRdBttn   = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_FROM_TO);

    this.radioButtonGroup = new ButtonGroup();
    this.radioButtonGroup.add(this.allYearsRdBttn);
    this.radioButtonGroup.add(this.startInRdBttn);
    this.radioButtonGroup.add(this.fromToRdBttn);
    
    // setSelected fires no action event, so the handler does not run here. The matching initial
    // state comes from the three setEnabled(false) calls below, and no range event is sent during
    // construction.
    this.allYearsRdBttn.setSelected(true);
    
    this.startInYearField = new YearStepperPanel();
    this.fromYearField    = new YearStepperPanel();
    this.toYearField      = new YearStepperPanel();
    
    this.startInYearField.setEnabled(false);
    this.fromYearField.setEnabled(false);
    this.toYearField.setEnabled(false);
    
    // The bounds are set after each stepper already shows the current year. Setting a bound does
    // not clamp that year, so clamping only happens on a later setYear.
    this.startInYearField.setMinYear(2001);
    this.startInYearField.setMaxYear(2999);
    this.fromYearField.setMinYear(2001);
    this.fromYearField.setMaxYear(2999);
    this.toYearField.setMinYear(2001);
    this.toYearField.setMaxYear(2999);
    
    // One handler serves every source and tells them apart by comparing the event source.
    this.allYearsRdBttn.addActionListener(this.theEventHandler);
    this.startInRdBttn.addActionListener(this.theEventHandler);
    this.fromToRdBttn.addActionListener(this.theEventHandler);
    
    this.startInYearField.addPropertyChangeListener(this.theEventHandler);
    this.fromYearField.addPropertyChangeListener(this.theEventHandler);
    this.toYearField.addPropertyChangeListener(this.theEventHandler);
    
    this.setComponentAccInfo(this.allYearsRdBttn, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_ALL);
    this.setComponentAccInfo(this.startInRdBttn, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_STARTING_IN);
    this.setComponentAccInfo(this.fromToRdBttn, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_RDBTTN_FROM_TO);
    this.startInYearField.setYearFieldAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_FIELD_START_YEAR);
    this.fromYearField.setYearFieldAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_FIELD_FROM_YEAR);
    this.toYearField.setYearFieldAccInfo(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_YEAR_FIELD_TO_YEAR);
    
    // Created and added to the layout but kept invisible until a message is shown.
    this.statusPanel = new ScheduleTabStatusPanel();
    this.statusPanel.setVisible(false);
  }
  

  /**
   * Create the layout constraints for the panel containing the GUI components for the years.
   */
  private void layoutYearsPanel(){
    // Three rows: row 0 holds the all-years button; row 1 holds the start-in button and its
    // stepper; row 2 holds the from-to button, the from stepper, the to label and the to stepper
    // in columns 0 to 3.
    GridBagConstraints constraints = null;
    
    this.yearsPanel.setLayout(new GridBagLayout());

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.insets =  new Insets(0,10,0,0);    
    this.yearsPanel.add(this.allYearsRdBttn, constraints);
    
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.insets =  new Insets(5,10,0,0);    
    this.yearsPanel.add(this.startInRdBttn, constraints);
    
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.insets =  new Insets(5,10,0,0);    
    this.yearsPanel.add(this.startInYearField, constraints);

    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 2;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    // The extra bottom inset of 10 on row 2 leaves space under the last row inside the titled
    // border.
    constraints.insets =  new Insets(5,10,10,0);    
    this.yearsPanel.add(this.fromToRdBttn, constraints);
    
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 2;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.insets =  new Insets(5,10,10,0);    
    this.yearsPanel.add(this.fromYearField, constraints);
    
    constraints = new GridBagConstraints();
    constraints.gridx = 2;
    constraints.gridy = 2;
    // ipady 6 makes the label taller so its text lines up better with the stepper beside it, which
    // stacks two buttons next to its field.
    constraints.ipady = 6;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.insets =  new Insets(5,10,10,0);    
    this.yearsPanel.add(this.toLabel, constraints);
    
    constraints = new GridBagConstraints();
    constraints.gridx = 3;
    constraints.gridy = 2;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    // Only this last column has weightx 1.0, so extra width goes to the right and the controls
    // stay packed to the left.
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets =  new Insets(5,10,10,10);    
    this.yearsPanel.add(this.toYearField, constraints);
  }
  
  
  /**
   * Create the layout constraints for the Graphical Components contained in this panel
   */
  private void layoutGuiControls() {
    
    // The years panel gets its own layout before it is added to this tab.
    this.layoutYearsPanel();
    
    GridBagConstraints constraints = null;
    
    this.setLayout(new GridBagLayout());
    
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.HORIZONTAL;
    constraints.weightx = 1.0;
    // weighty 1.0 gives all extra height to the years panel's cell; anchored NORTHWEST, it stays
    // at the top and the status panel (weighty 0) sits directly below it.
    constraints.weighty = 1.0;
    constraints.insets = new Insets(20,20,0,20);  
    this.add(this.yearsPanel, constraints);

    
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 1;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.weightx = 1.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(20,20,20,20); 
    this.add(this.statusPanel, constraints);

  }
  
  /**
   * Adds the parameter PropertyChangeListener as a validation listener to this panel. 
   * On every change of the year selection a change event is fired whose new value is an
   * <code>int</code> array containing the range <code>minYear, maxYear</code>. 
   * @param theValidator
   */
  public void addValidator(PropertyChangeListener theValidator) {
    // The new value of every event is the shared int[2] {minYear, maxYear}; the old value is
    // always null.
    this.propertyChangeSupport.addPropertyChangeListener(theValidator);
  }
  

  /**
   * Removes a PropertyChangeListener as a validation listener to this panel. 
   * @param theValidator
   */
  public void removeValidator(PropertyChangeListener theValidator) {
    this.propertyChangeSupport.removePropertyChangeListener(theValidator);
  }
  
  
  /**
   * Selects the radio button for the selection of all years.
   */
  public void selectAllYears() {
    // doClick runs the same action handling as a user click, so the steppers are disabled and a
    // 2001 to 2999 range event is fired.
    this.allYearsRdBttn.doClick();
  }
  
  /**
   * displays the parameter message within an information field
   */
  @Override
  public void showInfoPanel(String message){
    this.statusPanel.showInfo(message);    
  }
  
  /**
   * displays the parameter message within an error field
   */
  @Override
  public void showErrorPanel(String message){
    this.statusPanel.showError(message);    
  }
  
  /**
   * hides the message panel
   */
  @Override
  public void hideMsgPanel(){
    this.statusPanel.setVisible(false);    
  }

  /**
   * Acts only for the schedule and repetitive type values tested here; for any other combination
   * the tab keeps its current selection.
   */
  @Override
  public void init(ScheduleTranslator st) {
    byte scheduleType = st.getScheduleType();
    byte repetitiveType = st.getRepetitiveType();
    if (scheduleType==3 && repetitiveType==5){
      int maepProcMinYear = st.getMinYear();
      int maepProcMaxYear = st.getMaxYear();
      // doClick runs actionPerformed right away, which enables the matching steppers and fires a
      // range built from their years at that moment. The setYear calls that follow change the
      // steppers silently, and a stored year outside 2001 to 2999 is clamped to that range.
      if(maepProcMinYear==2001 && maepProcMaxYear==2999){    
        this.allYearsRdBttn.doClick();
        
      }else if(maepProcMaxYear==2999){    
        this.startInRdBttn.doClick();
        this.startInYearField.setYear(maepProcMinYear);
        
      }else if(maepProcMaxYear!=2999){    
        this.fromToRdBttn.doClick();
        this.fromYearField.setYear(maepProcMinYear);
        this.toYearField.setYear(maepProcMaxYear);
        
      }else {    
        // The branches above cover every stored range. Only the model is selected here, so
        // no action event fires, and collect then writes back 2001 to 2999.
        this.allYearsRdBttn.getModel().setSelected(true);
      }
    }
    
  }
  
  
  @Override
  public void collect(ScheduleTranslator st){
    // Reads the radio buttons rather than the last fired range. Because the button group always
    // holds a selection after setup, one branch applies; if none did, st would be left unchanged.
    if(this.allYearsRdBttn.isSelected()){
      st.setMinYear(2001);
      st.setMaxYear(2999);
    }else if(this.startInRdBttn.isSelected()){
      st.setMinYear(this.startInYearField.getYear());
      st.setMaxYear(2999);
    }else if(this.fromToRdBttn.isSelected()){
      st.setMinYear(this.fromYearField.getYear());
      st.setMaxYear(this.toYearField.getYear());
    }

  }
}
