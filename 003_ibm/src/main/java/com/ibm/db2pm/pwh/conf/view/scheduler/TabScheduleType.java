/*
 * A scheduler tab where the user picks one of four schedule types from a single radio-button
 * group, coded 1 immediately, 2 certain date, 3 repetitive and 4 exception. init loads the process
 * name and current type from a ScheduleTranslator, and collect writes the selected code back into
 * it. An inner ItemListener turns each button's state change into a property-change event named
 * from "TYPE" plus "SELECT" or "DESELECT" for listeners added through addValidator. On deselection
 * it also records the button's code in deselectedType. Listeners can compare that code with
 * getSelectedType to tell a real change from a reselection.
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
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This tab lets the user select the schedule type:
 * immediately, at a certain date, repetitive or exception.
 */
public class TabScheduleType
extends SchedulerTab
{

	/**
	 * The copyright string.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";

	/**
	 * Attached to all four buttons; relays their item events as property-change events.
	 */
	private class EventHandler
	implements 
		ItemListener
	{

		private PropertyChangeSupport thePropertyChangeSupport = null;
	    

		public EventHandler() {
			// The outer tab is the event source, so validators see the tab rather than this
			// handler.
			thePropertyChangeSupport = new PropertyChangeSupport(TabScheduleType.this);
		}

		public void addPropertyChangeListener(PropertyChangeListener l) {
			thePropertyChangeSupport.addPropertyChangeListener(l);
		}

		public void removePropertyChangeListener(PropertyChangeListener l) {
			thePropertyChangeSupport.removePropertyChangeListener(l);
		}

		/* (non-Javadoc)
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		public void itemStateChanged(ItemEvent e) {
			Object source = e.getSource();
			
			String property = null;
			
			// Every event carries name "TYPE"; only the aspect distinguishes a selection from a
			// deselection.
			String name   = "TYPE";
			String aspect = "SELECT";
			
			// When the selection moves within a ButtonGroup, Swing fires the old button's
			// DESELECTED event before the new button's SELECTED event. The code stored here is
			// therefore already current when the SELECT event reaches validators.
			if (e.getStateChange() == ItemEvent.DESELECTED) {
				aspect = "DESELECT";
				if (source == immediatelyRdBttn) {
					// 	store button code for event attachment
					deselectedType = 1;
				}
				else if (source == certainDateRdBttn) {
					// 	store button code for event attachment
					deselectedType = 2;
				}
				else if (source == repetitiveRdBttn) {
					// 	store button code for event attachment
					deselectedType = 3;
				}
				else if (source == exceptionRdBttn) {
					// 	store button code for event attachment
					deselectedType = 4;
				}
			}
			
			// Old and new values are both null. PropertyChangeSupport suppresses only equal
			// non-null pairs, so each of these events is always delivered.
			property = SCHEDULER_PROPERTY.concatNameAspect(name, aspect);
			thePropertyChangeSupport.firePropertyChange(property, null, null);
		}

	}
	// end of class EventHandler
      
	      

	private EventHandler				theEventHandler = null;

	/**
	 * Stores the button code of the last deselected button.
	 * When the selection of a button is done, an old selected button is always "deselected",
	 * the remembered code can be used to decide if there is a change or not.
	 */
	private byte deselectedType				=	0;

	/**
	 * Starts empty; setProcessName fills it with the formatted process name.
	 */
	private JLabel		buttonGroupHeader;
	private JRadioButton					immediatelyRdBttn;
	private JRadioButton					certainDateRdBttn;
	private JRadioButton					repetitiveRdBttn;
	private JRadioButton					exceptionRdBttn;
	private ButtonGroup						radioButtonGroup;

	/**
	 * Create new TabSchdeuleType.
	 */
	public TabScheduleType() {
		super(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE);
		this.tabHelpId="pwh_conf_process_scheduler_tab_schedule_type";
		theEventHandler = new EventHandler();
		setupGuiControls();
		layoutGuiControls();
	}

	/**
	 * Create the GUI compontents.
	 */
	private void setupGuiControls() {
		buttonGroupHeader     = new JLabel("");
		immediatelyRdBttn     = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_IMMEDIATELY);	
		certainDateRdBttn     = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_CERTAIN_DATE);
		repetitiveRdBttn      = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_REPETITIVE);
		exceptionRdBttn       = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_LABEL_RDBTTN_EXCEPTION);
		radioButtonGroup      = new ButtonGroup();

		radioButtonGroup.add(immediatelyRdBttn);
		radioButtonGroup.add(certainDateRdBttn);
		radioButtonGroup.add(repetitiveRdBttn);
		radioButtonGroup.add(exceptionRdBttn);

		// The default selection is made before the listeners are attached below, so construction
		// fires no TYPE events.
		immediatelyRdBttn.setSelected(true);
    
		immediatelyRdBttn.addItemListener(theEventHandler);
		certainDateRdBttn.addItemListener(theEventHandler);
		repetitiveRdBttn.addItemListener(theEventHandler);
		exceptionRdBttn.addItemListener(theEventHandler);

	}

	/**
	 * Layout the GUI components.
	 */
	private void layoutGuiControls() {
		GridBagConstraints constraints = null;

		this.setLayout(new GridBagLayout());
    
		JPanel panelButtonGroup = new JPanel(new GridBagLayout());
    

		// add the button group Header
		constraints = new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=0;
		constraints.ipady=0;
		constraints.ipadx=0;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.fill=GridBagConstraints.NONE;
		constraints.weightx=1.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(0,0,0,0);
		panelButtonGroup.add(buttonGroupHeader,constraints);

		// add the immediately button
		constraints = new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=1;
		constraints.ipady=0;
		constraints.ipadx=0;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.fill=GridBagConstraints.NONE;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(5,0,0,0);
		panelButtonGroup.add(immediatelyRdBttn,constraints);
	
		// add the certain date button
		constraints = new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=2;
		constraints.ipady=0;
		constraints.ipadx=0;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.fill=GridBagConstraints.NONE;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(5,0,0,0);
		panelButtonGroup.add(certainDateRdBttn,constraints);

		// add the repetitive button
		constraints = new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=3;
		constraints.ipady=0;
		constraints.ipadx=0;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.fill=GridBagConstraints.NONE;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(5,0,0,0);
		panelButtonGroup.add(repetitiveRdBttn,constraints);

		// add the exception button
		constraints = new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=4;
		constraints.ipady=0;
		constraints.ipadx=0;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.fill=GridBagConstraints.NONE;
		constraints.weightx=0.0;
		constraints.weighty=0.0;
		constraints.insets=new Insets(5,0,0,0);
		panelButtonGroup.add(exceptionRdBttn,constraints);

		// add the button group panel to this tab
		constraints = new GridBagConstraints();
		constraints.gridx=0;
		constraints.gridy=5;
		constraints.ipady=0;
		constraints.ipadx=0;
		constraints.gridwidth=1;
		constraints.gridheight=1;
		constraints.anchor=GridBagConstraints.NORTHWEST;
		constraints.fill=GridBagConstraints.NONE;
		// Full weight with no fill and a NORTHWEST anchor keeps the button panel at its preferred
		// size in the top-left corner, 20 pixels in from the edges.
		constraints.weightx=1.0;
		constraints.weighty=1.0;
		constraints.insets=new Insets(20,20,20,20);
		this.add(panelButtonGroup,constraints);

	}


	public void setProcessName(String name) {
		Object[] arguments={name};
		buttonGroupHeader.setText(MessageFormat.format(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_PROCESS_NAME_HEADER_SKELETON,arguments));
		
		// Each button's accessible description also embeds the process name, so all four are
		// rebuilt whenever setProcessName runs.
		setComponentAccInfo(immediatelyRdBttn, MessageFormat.format(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_IMMEDIATELY, arguments));
		setComponentAccInfo(certainDateRdBttn, MessageFormat.format(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_CERTAIN_DATE, arguments));
		setComponentAccInfo(repetitiveRdBttn, MessageFormat.format(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_REPETITIVE, arguments));
		setComponentAccInfo(exceptionRdBttn, MessageFormat.format(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_SCHEDULE_TYPE_RDBTTN_EXCEPTION, arguments));
	}
 
	public void selectExecuteImmediately() {
		immediatelyRdBttn.setSelected(true);
	}

	/**
	 * Uses the same 1 to 4 codes as deselectedType, init and collect. It returns 0 if no button is
	 * selected.
	 */
	public byte getSelectedType() {
		byte type = 0;
		if (immediatelyRdBttn.isSelected()) {
			type = 1;
		}
		else if (certainDateRdBttn.isSelected()) {
			type = 2;
		}
		else if (repetitiveRdBttn.isSelected()) {
			type = 3;
		}
		else if (exceptionRdBttn.isSelected()) {
			type = 4;
		}
		return type;
	}
	
	public byte getDeselectedType() {
		return deselectedType;
	}
	
	public void addValidator(PropertyChangeListener l) {
		// Validators receive every SELECT and DESELECT event the buttons produce.
		theEventHandler.addPropertyChangeListener(l);
	}
  
	public void removeValidator(PropertyChangeListener l) {
		theEventHandler.removePropertyChangeListener(l);
	}

	@Override
	public void init(ScheduleTranslator translator) {
		// setup the name
		setProcessName(translator.getScheduleObjectName());
		
		// hide the exception option if the translator does not support it
		if (!translator.isSupported((byte) 4)) {
			// The exception button is only hidden and stays in the group, so a stored type 4 still
			// selects it in the switch below.
			exceptionRdBttn.setVisible(false);
		}
		
		// Selecting through the model fires item events, so any validator already registered also
		// sees TYPE events here. Unknown codes fall back to repetitive; for example, type 0
		// selects the repetitive button.
		byte scheduleType = translator.getScheduleType();
		switch (scheduleType) {
			case 1 :
				immediatelyRdBttn.getModel().setSelected(true);
				break;
			case 2 :
				certainDateRdBttn.getModel().setSelected(true);
				break;
			case 3 :
				repetitiveRdBttn.getModel().setSelected(true);
				break;
			case 4 :
				exceptionRdBttn.getModel().setSelected(true);
				break;
				
			default:
				repetitiveRdBttn.getModel().setSelected(true);
				break;
		}
		
	}
  
	@Override
	public void collect(ScheduleTranslator translator) {
		// If no button is selected, nothing is written and the translator keeps its previous type.
		// The group normally holds one selection, because immediately is selected at construction.
		if (immediatelyRdBttn.isSelected()) {
			translator.setScheduleType((byte) 1);
		}
		else if (certainDateRdBttn.isSelected()) {
			translator.setScheduleType((byte) 2);
		}
		else if (repetitiveRdBttn.isSelected()) {
			translator.setScheduleType((byte) 3);
		}
		else if (exceptionRdBttn.isSelected()) {
			translator.setScheduleType((byte) 4);
		}
	}

}
