/*
 * Shows a read-only year field with two buttons that step the year by one within a minimum and a
 * maximum. Each step updates the field, disables the button whose bound was just reached,
 * re-enables the opposite button, and fires a change event carrying the new year as an Integer to
 * listeners added through addPropertyChangeListener. setYear changes the value from code without
 * firing an event, clamping it into the bounds and disabling the button on a bound it hit.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.GregorianCalendar;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class represents a panel with a <code>JTextField</code>, that shows a 4 Digit Year, together with
 * 2 <code>JButton</code>s that can be used to increase respectively to decrease the year shown
 * within the <code>JTextField</code>.
 */
public class YearStepperPanel extends JPanel {
  
  /**
   * Handles both step buttons; each step changes the year field, adjusts both buttons and fires
   * one event.
   */
  private class EventHandler implements ActionListener {

    public void actionPerformed(ActionEvent e) {
      Object source = e.getSource();
      
      // Example with minYear 2001: year 2002, down click gives 2001, which equals the minimum, so
      // down is disabled and up is enabled. Only reaching the bound exactly disables the button,
      // so stepping relies on the button being disabled there.
      if (source == YearStepperPanel.this.downButton){
        YearStepperPanel.this.yearField.setText(Integer.toString(--year));
        
        if (YearStepperPanel.this.year == YearStepperPanel.this.minYear){
          YearStepperPanel.this.downButton.setEnabled(false);
        }
        YearStepperPanel.this.upButton.setEnabled(true);
        
        String nameAspect = SCHEDULER_PROPERTY.concatNameAspect("YEAR", "CHANGE");
        // The old value is null, so PropertyChangeSupport always delivers the event, with the new
        // year boxed as an Integer.
        YearStepperPanel.this.propertyChangeSupport.firePropertyChange(nameAspect, null, new Integer(year));
      }
      if (source == YearStepperPanel.this.upButton){
        YearStepperPanel.this.yearField.setText(Integer.toString(++year));
        
        // Mirror of the down case: stepping onto maxYear disables up, and down is always
        // re-enabled because the year has just left any lower bound.
        if (YearStepperPanel.this.year == YearStepperPanel.this.maxYear){
          YearStepperPanel.this.upButton.setEnabled(false);
        }
        YearStepperPanel.this.downButton.setEnabled(true);
        
        String nameAspect = SCHEDULER_PROPERTY.concatNameAspect("YEAR", "CHANGE");
        YearStepperPanel.this.propertyChangeSupport.firePropertyChange(nameAspect, null, new Integer(year));
      }
    }
    
  }
  
  private EventHandler theEventHandler                 = null;
  private String propertyName                          = null;
  private PropertyChangeSupport propertyChangeSupport  = null;
  
  /**
   * Starts at the current calendar year, read once when the panel is built.
   */
  private int year         = GregorianCalendar.getInstance().get(GregorianCalendar.YEAR);
  /**
   * Defaults of 0 and 9999 apply until setMinYear or setMaxYear is called.
   */
  private int minYear      = 0;
  private int maxYear      = 9999;
  
  private JTextField yearField  = null;
  private JButton upButton      = null;
  private JButton downButton    = null;
  
  private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
  
  public YearStepperPanel() {
    super();
    
    this. theEventHandler      = new EventHandler(); 
    this.propertyChangeSupport = new PropertyChangeSupport(this);
    
    this.setupGuiControls();
    this.layoutGuiControls();
  }
  
  /**
   * Instantiates all contained GUI elements, and adds the needed event listeners to the GUI elements 
   */
  private void setupGuiControls() {
    // Four columns, sized for a four-digit year.
    this.yearField = new JTextField(4);
    // Setting the minimum to the preferred size keeps GridBagLayout from shrinking the field when
    // space is tight.
    this.yearField.setMinimumSize(this.yearField.getPreferredSize());
    // Not editable, so the value changes only through the step buttons or setYear and stays an
    // integer.
    this.yearField.setEditable(false);
    this.yearField.setText(Integer.toString(this.year));

    // Both images are loaded from the root of the classpath next to this class.
    ImageIcon upArrow = new ImageIcon(this.getClass().getResource("/arrow-down.gif"));
    ImageIcon downArrow = new ImageIcon(this.getClass().getResource("/arrow-up.gif"));
 
    this.downButton = new JButton(upArrow);
    this.downButton.setMargin(new Insets(1,1,1,2));
    this.downButton.setFocusPainted(false);

    this.upButton = new JButton(downArrow);
    this.upButton.setMargin(new Insets(1,1,1,2));
    this.upButton.setFocusPainted(false);

    // 15 by 10 pixels lets the two buttons stack in the height of the text field.
    Dimension iconDim = new Dimension(15,10);
    this.downButton.setPreferredSize(iconDim);
    this.downButton.setMinimumSize(iconDim);
    this.upButton.setPreferredSize(iconDim);
    this.upButton.setMinimumSize(iconDim);
    
    this.downButton.addActionListener(this.theEventHandler);
    this.upButton.addActionListener(this.theEventHandler);
    
    this.setDownButtonAccInfo(CONF_NLS_CONST.ACC_PWH_YEAR_STEPPER_DECREASE_YEAR);
    this.setUpButtonAccInfo(CONF_NLS_CONST.ACC_PWH_YEAR_STEPPER_INCREASE_YEAR);
  }
  
  /**
   * Create the layout constraints for the Graphical Components contained in this panel
   */
  private void layoutGuiControls() {
    
    this.setLayout(new GridBagLayout());
    
    GridBagConstraints constraints = null;
    
    constraints = new GridBagConstraints();
    constraints.gridx = 0;
    constraints.gridy = 0;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    // The field spans both rows, with up in row 0 and down in row 1 beside it.
    constraints.gridheight = 2;
    constraints.anchor = GridBagConstraints.WEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(0,0,0,0);  
    this.add(this.yearField, constraints);
    
    
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 0;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(0,1,0,0); 
    this.add(this.upButton, constraints);
    
    
    constraints = new GridBagConstraints();
    constraints.gridx = 1;
    constraints.gridy = 1;
    constraints.ipady = 0;
    constraints.ipadx = 0;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.anchor = GridBagConstraints.SOUTHWEST;
    constraints.fill = GridBagConstraints.NONE;
    constraints.weightx = 0.0;
    constraints.weighty = 0.0;
    constraints.insets = new Insets(0,1,0,0); 
    this.add(this.downButton, constraints);

  }
  
  
  
  /**
   * Switches the field and both buttons together. Enabling turns both buttons on even when the
   * year sits at a bound, until the next step or setYear corrects them.
   */
  @Override
  public void setEnabled(boolean enabled){
    this.yearField.setEnabled(enabled);
    this.downButton.setEnabled(enabled);
    this.upButton.setEnabled(enabled);
  }
  
  /**
   * Only stores the bound; the shown year and the button states are checked against it on the next
   * setYear or step.
   */
  public void setMinYear(int minYear){
    this.minYear = minYear;
  }
  
  public void setMaxYear(int maxYear){
    this.maxYear = maxYear;
  }

  /**
   * A value outside min/max is set to the bound and disables the button on that side. In-range
   * values leave both buttons as they are, and no event fires.
   */
  public void setYear(int year){
    // Example with bounds 2001 to 2999: setYear(1999) stores 2001 and disables down; setYear(3005)
    // stores 2999 and disables up.
    if (year < this.minYear){
      year = this.minYear;
      this.downButton.setEnabled(false);
    }
    if (year > this.maxYear){
      year = this.maxYear;
      this.upButton.setEnabled(false);
    }
    this.year = year;
    this.yearField.setText(Integer.toString(year));
  }
  
  public int getYear(){
    return this.year;
  }
  
  public int getMinYear(){
    return this.minYear;
  }
  
  public int getMaxYear(){
    return this.maxYear;
  }
  
  public void setDownButtonAccInfo(String accInfo) {
    this.setComponentAccInfo(this.downButton, accInfo);
  }
  
  public void setUpButtonAccInfo(String accInfo) {
    this.setComponentAccInfo(this.upButton, accInfo);
  }
  
  private void setComponentAccInfo(JComponent    comp,
                                   String        accInfo) {
    comp.getAccessibleContext().setAccessibleName(accInfo);
    comp.getAccessibleContext().setAccessibleDescription(accInfo);
  }
  
  public void setYearFieldAccInfo(String  accInfo) {
    this.setComponentAccInfo(this.yearField, accInfo);
  }
  
  public void setPropertyName(String propertyName){
    this.propertyName = propertyName;
  }
  
  /**
   * Routed to this panel's own support, so listeners receive the step events fired by the handler;
   * they are not registered with the JComponent's own property change support.
   */
  @Override
  public void addPropertyChangeListener(PropertyChangeListener listener){
    this.propertyChangeSupport.addPropertyChangeListener(listener);
  }
  @Override
  public void removePropertyChangeListener(PropertyChangeListener listener){
    this.propertyChangeSupport.removePropertyChangeListener(listener);
  }

  /**
   * Lets a caller such as TabYears fix the button states after it moves the year with setYear.
   */
  public void setEnabledDownButton (boolean enabled){
    this.downButton.setEnabled(enabled);
  }
  public void setEnabledUpButton (boolean enabled){
    this.upButton.setEnabled(enabled);
  }
}
