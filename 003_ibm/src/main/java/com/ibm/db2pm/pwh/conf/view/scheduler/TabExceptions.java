/*
 * Lets the user choose which kinds of exception schedule apply, periodic or event, with two check
 * boxes. The inner EventHandler listens to both boxes and re-fires each toggle as a property
 * change. The property name joins "PERIODIC" or "EVENT" with "SELECT" or "DESELECT" through
 * SCHEDULER_PROPERTY.concatNameAspect, and the event carries no values. Listeners join through
 * addValidator and removeValidator. init(ScheduleTranslator) checks the boxes from a type 4
 * schedule, and clearExceptionSelection unchecks both boxes and fires DESELECT for each kind.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JCheckBox;
import javax.swing.JLabel;

/**
 * The class TabExceptions is the GUI view of a data base process
 * definition property sheet section tab.
 *	 
 */
public class TabExceptions extends SchedulerTab
{

    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM" + '\n' +
        "5724-F89" + '\n' + 
	    "5724-F90" + '\n' + 
	    "5655-J49" + '\n' + 
	    "5655-J50" + '\n' +
	    "5697-H82" + '\n' +            
        '\n' +
        "(C) Copyright IBM Corp. 1985, 2009." + '\n';
   
   /**
    * Turns check box item events into property changes about this tab.
    */
   private class EventHandler implements ItemListener
   {
       private ItemListener 			theItemListener = null;
       private PropertyChangeSupport 	thePropertyChangeSupport = null;
	   public EventHandler()
	   {
		   // The enclosing tab is the source bean, so listeners see TabExceptions, not the
		   // handler, as the event source.
		   thePropertyChangeSupport = new PropertyChangeSupport(TabExceptions.this);
	   }
	   
       /**
        * The event handler for this class.
        * 
        * @param e the ItemEvent.
        * @return void
        */
       public void itemStateChanged(ItemEvent e)
       {
           Object     source = e.getSource();
       	   int	stateChange = e.getStateChange(); 	
          String name = null;
          String aspect = null; 
           
           // Any state change other than DESELECTED is reported as SELECT.
           if(stateChange == ItemEvent.DESELECTED)
           {
           	aspect = "DESELECT";
           }
           else
           {
           	aspect = "SELECT";
           }
           
           // The handler is attached only to the two boxes, so one of these branches always sets
           // name.
           if (source == periodicChkBx)
          {
            name = "PERIODIC";
          }
           else if (source == eventChkBx)
           {
           	name = "EVENT";
           }
          
           firePropertyChange(name, aspect);

	   }
	    
	   /**
	    * @param l
	    */
	   public void addPropertyChangeListener(PropertyChangeListener l)
	   {
		   thePropertyChangeSupport.addPropertyChangeListener(l);
	   }

	   /**
	    * @param l
	    */
	   public void removePropertyChangeListener(PropertyChangeListener l)
	   {
		   thePropertyChangeSupport.removePropertyChangeListener(l);
	   }

	   /**
	    * @param name
	    * @param aspect
	    */
	   public void firePropertyChange(
	   	String name,
	   	String aspect)
	   {
	   	String	property = null; // contains the property name as a composed String.
	   	// Consists of the property name and the property aspect.
	     property = SCHEDULER_PROPERTY.concatNameAspect(name, aspect);
    	// Old and new values are both null, and PropertyChangeSupport still delivers such events,
    	// because it skips an event only when both values are non-null and equal; the name alone
    	// carries the information.
    	thePropertyChangeSupport.firePropertyChange(property, null, null);
	   } 

   }
       
   private EventHandler theEventHandler = null;

   private JLabel checkboxGroupHeader = null;
    
   private JCheckBox periodicChkBx = null;
   private JCheckBox eventChkBx = null;
 
 
   /**
    * TabExceptions - constructor.
    */
   public TabExceptions()
   {
       super(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EXCEPTIONS);
        
       tabHelpId = "pwh_conf_process_scheduler_tab_exceptions";
       // The handler must exist before setupGuiControls registers it as the item listener of both
       // boxes.
       theEventHandler = new EventHandler(); 
       setupGuiControls();
       layoutGuiControls();
   }
  
   /**
    * setupGuiControls - setup the GUI.
    * 
    * @return void.
    */
   private void setupGuiControls()
   {
       checkboxGroupHeader = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EXCEPTIONS_BTTNGRP_HEADER);    
       periodicChkBx = new JCheckBox(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_PERIODIC);
       periodicChkBx.setSelected(false);
       eventChkBx = new JCheckBox(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_EVENT);
       eventChkBx.setSelected(false);
      
       setComponentAccInfo(periodicChkBx, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_PERIODIC);
       setComponentAccInfo(eventChkBx, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_EXCEPTIONS_CHKBX_EVENT); 
        
       periodicChkBx.addItemListener(theEventHandler);
       eventChkBx.addItemListener(theEventHandler);
   }

  
   /**
    * layoutGuiControls - layout the GUI.
    * 
    * @return void. 
    */
   private void layoutGuiControls()
   {
   	   
      java.awt.GridBagConstraints gridBagConstraints11;
      // A single column: the header and the two boxes sit in rows 0 to 2, with 20-pixel left and
      // right margins.
      setLayout(new GridBagLayout());
       
      gridBagConstraints11 = null;
      gridBagConstraints11 = new java.awt.GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 0;
      gridBagConstraints11.ipady = 0;
      gridBagConstraints11.ipadx = 0;
      gridBagConstraints11.gridwidth = 1;
      gridBagConstraints11.gridheight = 1;
	  gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;                         
      gridBagConstraints11.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints11.weightx = 1;
      gridBagConstraints11.weighty = 0;
      gridBagConstraints11.insets = new Insets(20,20,0,20);
      add(checkboxGroupHeader, gridBagConstraints11);
       
      gridBagConstraints11 = null;
      gridBagConstraints11 = new java.awt.GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 1;
      gridBagConstraints11.ipady = 0;
      gridBagConstraints11.ipadx = 0;
      gridBagConstraints11.gridwidth = 1;
      gridBagConstraints11.gridheight = 1;
      gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST; 
      gridBagConstraints11.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints11.weightx = 0;
      gridBagConstraints11.weighty = 0;
      gridBagConstraints11.insets = new Insets(5,20,0,20);
      add(periodicChkBx, gridBagConstraints11);
   	   
      gridBagConstraints11 = null;
      gridBagConstraints11 = new java.awt.GridBagConstraints();
      gridBagConstraints11.gridx = 0;
      gridBagConstraints11.gridy = 2;
      gridBagConstraints11.ipady = 0;
      gridBagConstraints11.ipadx = 0;
      gridBagConstraints11.gridwidth = 1;
      gridBagConstraints11.gridheight = 1;
      gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
      gridBagConstraints11.fill = java.awt.GridBagConstraints.NONE;
      gridBagConstraints11.weightx = 0;
      // The last row has the only vertical weight, so spare height collects below the event box
      // and the group stays at the top.
      gridBagConstraints11.weighty = 1;
      gridBagConstraints11.insets = new Insets(5,20,20,20);
      add(eventChkBx, gridBagConstraints11);
      
   }

   
   /**
    * return true when the periodic exception button is selected and false otherwise.
    * 
    * @return boolean
    */
   public boolean isSelectedPeriodic()
   {
   	   return(this.periodicChkBx.isSelected());
   }

   
   /**
    * return true when the event exception button is selected and false otherwise.
    * 
    * @return boolean
    */
   public boolean isSelectedEvent()
   {
   	   return(this.eventChkBx.isSelected());
   }

   /**
    * add listener for property changes.
    * 
    * @param l - PropertyChangeListener
    * @return void
    */
   public void addValidator(PropertyChangeListener l)
   {
       // Listeners get the property changes fired by the inner handler for each check box toggle
       // and for clearExceptionSelection.
       theEventHandler.addPropertyChangeListener(l);
   }
   
   /**
    * remove listener for property changes.
    * 
    * @param l - PropertyChangeListener
    * @return  void
    */
   public void removeValidator(PropertyChangeListener l)
   {
       theEventHandler.removePropertyChangeListener(l);
   }

   /**
    * Clears all selected exception types
    * Fires the <code>DESELECT</code> property for all exception types.
    * 
    * @return void
    */
   public void clearExceptionSelection()
   {
      // Unchecking a checked box already fires DESELECT through the item listener, and the
      // explicit call fires it again. A box that was checked therefore yields two DESELECT events,
      // and a box already clear yields one.
      this.periodicChkBx.setSelected(false);
      theEventHandler.firePropertyChange("PERIODIC", "DESELECT");
      this.eventChkBx.setSelected(false);
      theEventHandler.firePropertyChange("EVENT", "DESELECT");
   }

   /**
    * init - initialize TabExceptions Object according to the scheduler definition.
    * 
    * @param trans <code>ScheduleTranslator</code>
    * @return void
    */
   public void init(ScheduleTranslator trans)
   {
   		byte scheduleType = trans.getScheduleType();
   		// schedule type 4 is the exception schedule
   		if(scheduleType == 4)
   		{
			String periodic = trans.getPeriodicException();
			if(periodic != null)
			{
	 	  		// Selecting through the model still notifies the box's item listeners, so
	 	  		// validators get a SELECT event here.
	 	  		periodicChkBx.getModel().setSelected(true);
			}
			String[] event = trans.getEventExceptions();
			// Any non-null array checks the event box, even an empty one.
			if(event != null)
			{
	 	 		eventChkBx.getModel().setSelected(true);
			}
   		}
   }   
   
}
