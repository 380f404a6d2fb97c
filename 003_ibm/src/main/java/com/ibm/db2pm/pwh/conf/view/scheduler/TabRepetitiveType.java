/*
 * Builds a scheduler tab with five mutually exclusive radio buttons for how a process repeats,
 * each paired with the combo boxes and time fields that hold its parameters. init copies a
 * ScheduleTranslator's values into the controls when its schedule type is 3. collect always writes
 * schedule type 3 back, plus the selected button's code (1 to 5) and that choice's parameters. An
 * inner EventHandler listens to every radio button: it enables the controls of the choice just
 * selected, disables those of the choice just left, records the left choice's code, and fires a
 * property change to listeners added through addValidator. The constructor must create that
 * handler and fetch the domain factory before building the controls, because setup registers the
 * handler and fills the weekday list from the factory.
 */
package com.ibm.db2pm.pwh.conf.view.scheduler;

import com.ibm.db2pm.pwh.conf.view.CONF_NLS_CONST;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.model.time.TimeFieldPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Locale;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Scheduler tab that lets the user choose the repetitive schedule type (
 * CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAILY
 *...
 * CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_MANUAL
 * ) together with the time values belonging to the selected type.
 */
public class TabRepetitiveType extends SchedulerTab
{
	private static final String COPYRIGHT =
	          "Licensed Materials - Property of Example Vendor"       //$NON-NLS-1$
	        + "\n5724-F89"                                 //$NON-NLS-1$
	        + "\n5724-F90"                                 //$NON-NLS-1$
	        + "\n5655-J49"                                 //$NON-NLS-1$
	        + "\n5655-J50"                                 //$NON-NLS-1$
	        + "\n5697-H82"                                 //$NON-NLS-1$
	        + "\n\n(C) Copyright Example Vendor Corp. 1985, 2009.\n"; //$NON-NLS-1$


	/**************************************************************************
	 * Defines an EventHandler that is used to trigger specific process actions
	 * if an specific GUI event occurs. 
	 *************************************************************************/
	private class EventHandler implements ItemListener, FocusListener
	{
		/**
		 * Created with the outer tab as event source, so listeners added through addValidator see
		 * the tab, not this handler, as the origin of every change.
		 */
		private PropertyChangeSupport thePropertyChangeSupport = null;


		/**
		 * Create and initialize an EventHandler instance to control specific GUI action
		 * events.
		 */
		public EventHandler()
		{
			this.thePropertyChangeSupport = new PropertyChangeSupport(TabRepetitiveType.this);
		}


		/**
		 * Trigger specific code if a specific GUI action event occurs.
		 * @param e specifies the GUI event to react on
		 */
		public void itemStateChanged(ItemEvent e)
		{
			// Switching within the button group produces two calls: DESELECTED for the button
			// being left, then SELECTED for the one chosen. Each call notifies the listeners,
			// first with aspect DESELECT and then with SELECT.
			Object source = e.getSource();
			String property = null;
			// The property name is the same for every event; only the aspect varies, starting as
			// SELECT and switched to DESELECT in the branch below.
			String name = "REPETITIVETYPE";        //$NON-NLS-1$
			String aspect = "SELECT";              //$NON-NLS-1$

			if(e.getStateChange() == ItemEvent.DESELECTED)
			{
				JComponent[] compToDisable = (JComponent[])null;
				
				aspect = "DESELECT";             //$NON-NLS-1$

				if(source == TabRepetitiveType.this.dailyRdBttn)
				{
					// Codes stored here use getSelectedType's numbering: 1 daily, 2 hourly, 3
					// weekday, 4 day of month, 5 manual. For example, leaving hourly for weekday
					// stores 2 before the SELECTED event for weekday arrives.
					TabRepetitiveType.this.deselectedType = 1;
					compToDisable = new JComponent[] {TabRepetitiveType.this.dailyTimeField};
				}
				else if(source == TabRepetitiveType.this.hourlyRdBttn)
				{
					TabRepetitiveType.this.deselectedType = 2;
					compToDisable = new JComponent[] {TabRepetitiveType.this.hourlyCmbBx, TabRepetitiveType.this.hourlyMinuteField};
				}
				else if(source == TabRepetitiveType.this.weekdayRdBttn)
				{
					TabRepetitiveType.this.deselectedType = 3;
					compToDisable = new JComponent[] {TabRepetitiveType.this.weekdayCmbBx, TabRepetitiveType.this.weekdayTimeField};
				}
				else if(source == TabRepetitiveType.this.dayOfMonthRdBttn)
				{
					TabRepetitiveType.this.deselectedType = 4;
					compToDisable = new JComponent[] {TabRepetitiveType.this.dayOfMonthCmbBx, TabRepetitiveType.this.dayOfMonthTimeField};
				}
				else if(source == TabRepetitiveType.this.manualRdBttn)
				{
					// Manual has no parameter controls, so compToDisable stays null and only the
					// code is recorded.
					TabRepetitiveType.this.deselectedType = 5;
				}
				
				// conditionally disable selected components 
				if(compToDisable != null) 
				{
					// Nulling each slot only empties this local array; the tab's fields still hold
					// the components.
					for(int i = 0; i < compToDisable.length; i++) 
					{
						compToDisable[i].setEnabled(false);
						compToDisable[i] = null;
					}
				}
			}
			else if(e.getStateChange() == ItemEvent.SELECTED)
			{
				// Mirrors the deselect branch but records no code; selecting manual leaves
				// compToEnable null, so nothing is enabled.
				JComponent[] compToEnable = (JComponent[])null;

				if(source == TabRepetitiveType.this.dailyRdBttn)
				{
					compToEnable = new JComponent[] {TabRepetitiveType.this.dailyTimeField};
				}
				else if(source == TabRepetitiveType.this.hourlyRdBttn)
				{
					compToEnable = new JComponent[] {TabRepetitiveType.this.hourlyCmbBx, TabRepetitiveType.this.hourlyMinuteField};
				}
				else if(source == TabRepetitiveType.this.weekdayRdBttn)
				{
					compToEnable = new JComponent[] {TabRepetitiveType.this.weekdayCmbBx, TabRepetitiveType.this.weekdayTimeField};
				}
				else if(source ==TabRepetitiveType.this.dayOfMonthRdBttn)
				{
					compToEnable = new JComponent[] {TabRepetitiveType.this.dayOfMonthCmbBx, TabRepetitiveType.this.dayOfMonthTimeField};
				}

				// conditionally enable selected components 
				if(compToEnable != null) 
				{
					for(int i = 0; i < compToEnable.length; i++) 
					{
						compToEnable[i].setEnabled(true);
						compToEnable[i] = null;
					}
				}
			}

			// Indicates the component that one event occurred...
			property = SCHEDULER_PROPERTY.concatNameAspect(name, aspect);

			// With both old and new values null, PropertyChangeSupport does not drop the event as
			// unchanged, so every item event reaches the listeners. Listeners must therefore read
			// the tab's state, such as getSelectedType or getDeselectedType, rather than the event
			// values.
			this.thePropertyChangeSupport.firePropertyChange(property,null,null);
		}


		/**
		 * Add a PropertyChangeListener to the action controller.
		 * Make this controller "observable" to get informed about user input.
		 */
		public void addPropertyChangeListener(PropertyChangeListener l)
		{
			// Reached through the outer tab's addValidator.
			this.thePropertyChangeSupport.addPropertyChangeListener(l);
		}
		
		
		/**
		 * Remove a PropertyChangeListener from the action controller.
		 * Do not make this controller "observable" anymore to get informed about user input.
		 */
		public void removePropertyChangeListener(PropertyChangeListener l)
		{
			this.thePropertyChangeSupport.removePropertyChangeListener(l);
		}


		/**
		 * If onFocusGained, i.e. component has temporarily the GUI focus.
		 */
		public void focusGained(FocusEvent e)
		{
			// nothing to do
		}


		/**
		 * If onFocusLost, i.e. component looses temporarily the GUI focus.
		 */
		public void focusLost(FocusEvent e)
		{
	    	// Only the three TimeFieldPanel instances are handled; focus leaving the minute field
	    	// or a combo box does nothing.
	    	Object source = e.getSource();
	    	
	    	if(source == TabRepetitiveType.this.dailyTimeField ||
	    			source == TabRepetitiveType.this.weekdayTimeField ||
	    			source == TabRepetitiveType.this.dayOfMonthTimeField)
	    	{
	    		// The cast holds because the source was just matched against the three time
	    		// panels.
	    		TimeFieldPanel timeFieldPanel = (TimeFieldPanel)source;
	    		// Reads the time from the panel's fields and writes it back through setTime, so
	    		// the stored time matches what was typed once focus leaves.
	    		timeFieldPanel.setTime(timeFieldPanel.getTimeByFields());
			}		
		}

	}


	/**
	 * The single item listener for all five buttons and owner of the validator list; it must exist
	 * before setupGuiControls registers it.
	 */
	private EventHandler theEventHandler = null;
	/**
	 * Supplies the weekday domain read by populateComboBoxControls, so it must be set before setup
	 * runs.
	 */
	private ScheduleDomainFactory theDomainFactory = null;

	/**
	 * Code of the choice left most recently, in getSelectedType's numbering; it stays 0 until the
	 * first DESELECTED event.
	 */
	private byte deselectedType = 0;

	/**
	 * Shows the raw header pattern until setProcessName formats it with a name.
	 */
	private JLabel buttonGroupHeader = null;
	private JRadioButton dailyRdBttn = null;
	private JRadioButton hourlyRdBttn = null;
	private JRadioButton weekdayRdBttn = null;
	private JRadioButton dayOfMonthRdBttn = null;
	private JRadioButton manualRdBttn = null;

	private ButtonGroup radioButtonGroup = null;

	/**
	 * Each parameter control is enabled only while its radio button is selected. The setup code
	 * sets the initial state by hand, and the handler keeps it in step afterwards.
	 */
	private TimeFieldPanel dailyTimeField = null;
	private MinuteEntryField hourlyMinuteField = null;
	private TimeFieldPanel weekdayTimeField = null;
	private TimeFieldPanel dayOfMonthTimeField = null;

	private JComboBox hourlyCmbBx = null;
	private JComboBox weekdayCmbBx = null;
	private JComboBox dayOfMonthCmbBx = null;


	/**
	 * Instantiate and initialize the GUI component which handles specific schedule
	 * data in the Process Management Configuration Application.
	 */
	public TabRepetitiveType()
	{
		super(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE);
		
		// this tab's help id
		this.tabHelpId = "pwh_conf_process_scheduler_tab_repetitive_type";   //$NON-NLS-1$
		
		// Order matters: setupGuiControls registers this handler as item listener and fills the
		// weekday combo box from the factory.
		this.theEventHandler = new EventHandler();
		this.theDomainFactory = ScheduleDomainFactory.getInstance();
		// Controls must exist before layoutGuiControls places them in the grid.
		this.setupGuiControls();
		this.layoutGuiControls();
	}


	/**
	 * Setup subcomponents (buttons, edit fields and combo boxes) so they can be
	 * used for user interaction.
	 */
	private void setupGuiControls()
	{
		// the button group's header
		this.buttonGroupHeader = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_PROCESS_NAME_HEADER_SKELETON);
		
		// daily
		this.dailyRdBttn = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAILY);
		// Daily is selected before any item listener is attached, so no event fires. The enabled
		// flags below are therefore written by hand to match this start state: daily enabled, all
		// other controls disabled.
		this.dailyRdBttn.setSelected(true);
		this.dailyTimeField = new TimeFieldPanel(2, Locale.getDefault());
		// Starts the panel with an empty time array; init later fills it from the translator.
		this.dailyTimeField.setTime(new String[0]);
		this.dailyTimeField.setEnabled(true);		
		this.dailyTimeField.setAutoComplete(true);

		// hourly
		this.hourlyRdBttn = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_HOURLY);
		this.hourlyCmbBx = new JComboBox();
		this.hourlyCmbBx.setEditable(false);
		this.hourlyCmbBx.setEnabled(false);
		this.hourlyMinuteField = new MinuteEntryField();
		// The minute field starts at 00, and its size is computed from that two-character sample.
		this.hourlyMinuteField.setText("00");   //$NON-NLS-1$
		Dimension dim = VWTool.getFormattedTextFieldSize(this.hourlyMinuteField, "00");   //$NON-NLS-1$
		// Widens the computed size by five pixels before it is used as minimum and preferred size.
		dim.width += 5; // tuning aspect for frame size
		this.hourlyMinuteField.setHorizontalAlignment(JTextField.CENTER);
		this.hourlyMinuteField.setMinimumSize(dim);
		this.hourlyMinuteField.setPreferredSize(dim);
		// Disabled like the other hourly controls because daily is the initial choice.
		this.hourlyMinuteField.setEnabled(false);
		
		// weekdaily
		this.weekdayRdBttn = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_WEEKDAILY);
		this.weekdayCmbBx = new JComboBox();
		this.weekdayCmbBx.setEditable(false);
		this.weekdayCmbBx.setEnabled(false);
		this.weekdayTimeField = new TimeFieldPanel(2, Locale.getDefault());
		this.weekdayTimeField.setTime(new String[0]);
		this.weekdayTimeField.setEnabled(false);
		this.weekdayTimeField.setAutoComplete(true);

		// day of month
		this.dayOfMonthRdBttn = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAYOFMONTH);
		this.dayOfMonthCmbBx = new JComboBox();
		this.dayOfMonthCmbBx.setEditable(false);
		this.dayOfMonthCmbBx.setEnabled(false);
		this.dayOfMonthTimeField = new TimeFieldPanel(2, Locale.getDefault());
		this.dayOfMonthTimeField.setTime(new String[0]);
		this.dayOfMonthTimeField.setEnabled(false);
		this.dayOfMonthTimeField.setAutoComplete(true);

		// manual
		this.manualRdBttn = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_MANUAL);

		// build ButtonGroup to disable overlapping selection in GUI
		this.radioButtonGroup = new ButtonGroup();
		// Grouping makes the five buttons mutually exclusive, which produces the paired DESELECTED
		// and SELECTED events the handler relies on.
		this.radioButtonGroup.add(this.dailyRdBttn);
		this.radioButtonGroup.add(this.hourlyRdBttn);
		this.radioButtonGroup.add(this.weekdayRdBttn);
		this.radioButtonGroup.add(this.dayOfMonthRdBttn);
		this.radioButtonGroup.add(this.manualRdBttn);

		// One handler serves all five buttons and tells them apart by comparing the event source.
		this.dailyRdBttn.addItemListener(this.theEventHandler);
		this.hourlyRdBttn.addItemListener(this.theEventHandler);
		this.weekdayRdBttn.addItemListener(this.theEventHandler);
		this.dayOfMonthRdBttn.addItemListener(this.theEventHandler);
		this.manualRdBttn.addItemListener(this.theEventHandler);

		// populate combo box controls
		this.populateComboBoxControls();

		// setup accessibility descriptions
		super.setComponentAccInfo(this.dailyRdBttn, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAILY);
		super.setComponentAccInfo(this.hourlyRdBttn, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_HOURLY);
		super.setComponentAccInfo(this.weekdayRdBttn, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_WEEKDAILY);
		super.setComponentAccInfo(this.dayOfMonthRdBttn, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_DAYOFMONTH);
		super.setComponentAccInfo(this.manualRdBttn, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_RDBTTN_MANUAL);
		super.setComponentAccInfo(this.hourlyCmbBx, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_CMBBX_HOURLY);
		super.setComponentAccInfo(this.weekdayCmbBx, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_CMBBX_WEEKDAILY);
		super.setComponentAccInfo(this.dayOfMonthCmbBx, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_CMBBX_DAYOFMONTH);
		// Time panels get their accessible name through their own method, not through
		// setComponentAccInfo.
		this.dailyTimeField.setAccessibleNameForTimeTextField(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_TIMEFIELD);
		this.weekdayTimeField.setAccessibleNameForTimeTextField(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_TIMEFIELD);
		this.dayOfMonthTimeField.setAccessibleNameForTimeTextField(CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_TIMEFIELD);
		super.setComponentAccInfo(this.hourlyMinuteField, CONF_NLS_CONST.ACC_PWH_PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_MINFIELD);
	}


	/**
	 * Layout the GUI components.
	 */
	private void layoutGuiControls()
	{
		// The grid has two columns: radio buttons in column 0 and their parameter rows in column
		// 1, on rows 1 to 5, with the header on row 0.
		this.setLayout(new GridBagLayout());

		GridBagConstraints constraints = null;
		
		// the buttongroup's header
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		// As the only cell with horizontal weight, the header takes the extra width, while the
		// other cells, with no fill and a west anchor, stay at their preferred size on the left.
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(20, 20, 0, 20);
		this.add(this.buttonGroupHeader, constraints);
	
		//
		// radio button entries 
		//
	
		// daily
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		// Column 0 cells get a 20 pixel left inset and column 1 cells a 20 pixel right inset,
		// forming the outer margin; the 5 pixel top inset spaces the rows.
		constraints.insets = new Insets(5, 20, 0, 0);
		this.add(this.dailyRdBttn, constraints);
		
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(5, 0, 0, 20);
		// The time panel and its unit label are packed into one grid cell by createRowPanel.
		this.add(this.createRowPanel(new JComponent[] {this.dailyTimeField, new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_TIME_UNIT)}), constraints);

		// hourly
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(5, 20, 0, 0);
		this.add(this.hourlyRdBttn, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(5, 0, 0, 20);
		// Traced through createRowPanel: the combo box gets left inset 2, and the label, minute
		// field and second label each get 5; the two labels also get 6 pixels of vertical padding.
		this.add(this.createRowPanel(new JComponent[] {this.hourlyCmbBx,
				                                       new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL1_HOURLY),
				                                       this.hourlyMinuteField,
				                                       new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL2_HOURLY)}), constraints);
		
		// weekdaily
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(5, 20, 0, 0);
		this.add(this.weekdayRdBttn, constraints);

		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 3;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(5, 0, 0, 20);
		this.add(this.createRowPanel(new JComponent[] {this.weekdayCmbBx,
				                                       new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL1_WEEKDAILY),
				                                       this.weekdayTimeField,
				                                       new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_TIME_UNIT)}), constraints);

		// day of month
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(5, 20, 0, 0);
		this.add(this.dayOfMonthRdBttn, constraints);
		
		constraints = new GridBagConstraints();
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.gridwidth = 1;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.insets = new Insets(5, 0, 0, 20);
		this.add(this.createRowPanel(new JComponent[] {this.dayOfMonthCmbBx,
				                                       new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_LBL1_DAYOFMONTH),
				                                       this.dayOfMonthTimeField,
				                                       new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_TIME_UNIT)}), constraints);

		// manual
		constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 5;
		constraints.ipady = 0;
		constraints.ipadx = 0;
		constraints.gridwidth = 2;
		constraints.gridheight = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		// Manual is the last row and the only cell with vertical weight. Anchored north-west, it
		// takes the extra height below itself so all rows stay at the top, and its 20 pixel bottom
		// inset closes the outer margin.
		constraints.weighty = 1.0;
		constraints.insets = new Insets(5, 20, 20, 20);
		this.add(this.manualRdBttn, constraints);
	}


	/**
	 * Construct a panel that represents a row in this dialog's panel.
	 *@param components is a list of GUI components to place in that panel
	 */
	private JPanel createRowPanel(JComponent[] components)
	{
		// Lays the given components left to right in a single row of a nested grid, in array
		// order.
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints constraints = null;
		int ipady = 0;
		int left = 0;
		
		// An empty array yields an empty panel.
		if(components.length >= 1)
		{
			for(int i = 0; i < components.length; i++)
			{
				if(components[i] instanceof JLabel)
				{
					// Labels get 6 pixels of internal vertical padding; other controls get none.
					ipady = 6;
				}
				else
				{
					ipady = 0;
				}
				
				// The first item has no left inset, or 2 pixels when it is a combo box; later
				// items are spaced 5 pixels apart. For the daily row this gives the time panel 0
				// and the unit label 5.
				if(i == 0)
				{
					left = 0;
					if(components[i] instanceof JComboBox)
					{
						left = 2;
					}
				}
				else
				{
					left = 5;
				}
				
				constraints = new GridBagConstraints();
				constraints.gridx = i;
				constraints.gridy = 0;
				constraints.ipady = ipady;
				constraints.ipadx = 0;
				constraints.gridwidth = 1;
				constraints.gridheight = 1;
				constraints.anchor = GridBagConstraints.WEST;
				constraints.fill = GridBagConstraints.NONE;
				constraints.weightx = 0.0;
				constraints.weighty = 0.0;
				constraints.insets = new Insets(0, left, 0, 0);
				panel.add(components[i], constraints);
			}
		}

		return panel;
	}


	/** 
	 * Add a PropertyChangeListener to this GUI component.
	 * Make this controller "observable" to get informed about user input.
	 */
	public void addValidator(PropertyChangeListener l)
	{
		// Listeners are notified on every selection change, with this tab as source.
		// PropertyChangeSupport keeps duplicates, so adding the same listener twice makes it
		// notified twice.
		this.theEventHandler.addPropertyChangeListener(l);
	}
	
	
	/** 
	 * Remove a PropertyChangeListener from this GUI component.
	 * Make this controller "unobservable" to get informed about user input.
	 */
	public void removeValidator(PropertyChangeListener l)
	{
		// Removes one registration of the listener.
		this.theEventHandler.removePropertyChangeListener(l);
	}


	/**
	 * Show the name of this panel's button group
	 */
	public void setProcessName(String name)
	{
		Object[] arguments = {name};
		// The name is passed as argument 0 of the header pattern, so the label shows it wherever
		// the pattern places {0}, following MessageFormat's quoting rules.
		this.buttonGroupHeader.setText(MessageFormat.format(CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_PROCESS_NAME_HEADER_SKELETON, arguments));
	}


    /**
     * Deliver the kind of repetitive type as a schedule type value:
     * 1 daily, 2 hourly, 3 weekday, 4 day of month, 5 manual, 0 if none is selected.
     */
	public byte getSelectedType()
	{
		// Buttons are checked in a fixed order. Because the group allows at most one selection,
		// the order only matters when none is selected, in which case 0 is returned.
		byte type = 0;
		
		if(this.dailyRdBttn.isSelected())
		{
			type = 1;
		}
		else if(this.hourlyRdBttn.isSelected())
		{
			type = 2;
		}
		else if(this.weekdayRdBttn.isSelected())
		{
			type = 3;
		}
		else if(this.dayOfMonthRdBttn.isSelected())
		{
			type = 4;
		}
		else if(this.manualRdBttn.isSelected())
		{
			type = 5;
		}
		
		return type;
	}
	
	
	/**
     * Deliver the kind of repetitive type which was deselected last,
     * using the same values as getSelectedType().
	 */
	public byte getDeselectedType()
	{
		// Returns 0 until some choice has been left; neither init nor collect resets it.
		return this.deselectedType;
	}
	
	
	/**
	 * Force setup to daily schedule execution.
	 */
	public void selectExecuteDaily()
	{
		// Selecting through the button lets the group deselect the current choice, so the handler
		// enables the daily time field, disables the old choice's controls and notifies
		// validators.
		this.dailyRdBttn.setSelected(true);
	}
	
	
	/**
	 * Provide runtime value objects with its textual representation 
	 * for all available combo box fields on this tab.
	 */	
	private void populateComboBoxControls()
	{
		ScheduleAttributeValue value = null;

		//
		// select possible value ranges for hourly attribute
		//
		byte[] hour = new byte[] {2, 3, 4, 6,8, 12};
		
		// The hour steps are 2, 3, 4, 6, 8 and 12, each a divisor of 24. The same Byte is passed
		// for all three constructor arguments.
		for(int i = 0; i < hour.length; i++)
		{
			value = new ScheduleAttributeValue(new Byte(hour[i]), new Byte(hour[i]), new Byte(hour[i]));
			// Adding the first item to an empty combo box makes it the selection, so the hourly
			// list starts at 2 and collect finds an item even if the user never opens the list.
			this.hourlyCmbBx.addItem(value);
		}
		
		//
		// select available weekdays
		//
		Vector weekday = this.theDomainFactory.getDomain((byte)6);
		// Sorting requires the domain's elements to be mutually comparable, and it reorders the
		// returned vector in place.
		Collections.sort(weekday);
		
		int count = weekday.size();
		for(int w = 0; w < count; w++)
		{
			value = (ScheduleAttributeValue)weekday.elementAt(w);
			this.weekdayCmbBx.addItem(value);
		}
		// The vector is emptied once its items have been copied into the combo box.
		weekday.clear();
		
		//
		// select available values for field "day of month"
		//
		String[] dayOfMonth = new String[]
								 {
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY1,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY2,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY3,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY4,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY5,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY6,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY7,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY8,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY9,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY10,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY11,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY12,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY13,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY14,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY15,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY16,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY17,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY18,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY19,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY20,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY21,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY22,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY23,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY24,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY25,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY26,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY27,
				                  CONF_NLS_CONST.PROCESS_SCHEDULER_TAB_REPETITIVE_TYPE_DAY28
			                 	 };
		
		// Index m maps to day m+1, so DAY1 carries 1 and DAY28 carries 28, and no later day is
		// offered. The label goes in the first constructor slot and the number in the other two; a
		// byte counter is enough for 28 entries.
		for(byte m = 0; m < dayOfMonth.length; m++)
		{
			value = new ScheduleAttributeValue(dayOfMonth[m], new Byte((byte)(m+1)), new Byte((byte)(m+1)));
			this.dayOfMonthCmbBx.addItem(value);
			dayOfMonth[m] = null;
		}
		
		//
		// tune size of each combo box control so that its content is fixed
		//
		Dimension dim = null;
		
		// Each combo box is sized after its items have been added, and the result is used as both
		// minimum and preferred size.
		dim = VWTool.getFormattedComboBoxSize(this.hourlyCmbBx);
		this.hourlyCmbBx.setMinimumSize(dim);
		this.hourlyCmbBx.setPreferredSize(dim);

		dim = VWTool.getFormattedComboBoxSize(this.weekdayCmbBx);
		this.weekdayCmbBx.setMinimumSize(dim);
		this.weekdayCmbBx.setPreferredSize(dim);

		dim = VWTool.getFormattedComboBoxSize(this.dayOfMonthCmbBx);
		this.dayOfMonthCmbBx.setMinimumSize(dim);
		this.dayOfMonthCmbBx.setPreferredSize(dim);
	}


	/**
	 * Provide initial schedule data to show in the GUI.
	 */
	@Override
	public void init(ScheduleTranslator translator)
	{
		// The header name is set for every schedule type, even when the controls below are left as
		// they are.
		this.setProcessName(translator.getScheduleObjectName());

		// Only schedule type 3 loads the repetitive controls. Any other type leaves the buttons
		// and fields untouched, which after construction means daily with empty time fields.
		byte scheduleType = translator.getScheduleType();
		
		// perform the schedule image building only if repetitive runtype is requested
		if(scheduleType == 3)
		{
			byte repetitiveType = translator.getRepetitiveType();
			
			// Selecting through the button model fires the same item events as a click, so the
			// handler swaps the enabled controls and notifies validators before each case fills in
			// its values.
			switch(repetitiveType)
			{
				case 1:
					this.dailyRdBttn.getModel().setSelected(true);
					this.dailyTimeField.setTime(translator.getTime());
					break;
					
				case 2:
					this.hourlyRdBttn.getModel().setSelected(true);
					ScheduleAttributeValue.selectComboBoxValue(this.hourlyCmbBx, new Byte(translator.getHourlyMultiplier()));
					// String.valueOf adds no leading zero, so a minute value of 5 shows as 5, not
					// 05.
					this.hourlyMinuteField.setText(String.valueOf(translator.getHourlyMinutes()));
					break;
					
				case 3:
					this.weekdayRdBttn.getModel().setSelected(true);
					ScheduleAttributeValue.selectComboBoxValue(this.weekdayCmbBx, new Byte(translator.getDayOfWeek()));
					this.weekdayTimeField.setTime(translator.getTime());
					break;
					
				case 4:
					this.dayOfMonthRdBttn.getModel().setSelected(true);
					ScheduleAttributeValue.selectComboBoxValue(this.dayOfMonthCmbBx, new Byte(translator.getDayOfMonth()));
					this.dayOfMonthTimeField.setTime(translator.getTime());
					break;
					
				case 5:
					this.manualRdBttn.getModel().setSelected(true);
					break;
					
				default:
					// An unknown repetitive code falls back to daily without touching its time
					// field.
					this.dailyRdBttn.getModel().setSelected(true);
					break;
			}
		}
	}


	/**
	 * Collect all GUI data and store it as the new schedule data.
	 * This method is to be used if the GUI data need to be saved.
	 */
	@Override
	public void collect(ScheduleTranslator translator)
	{
		AttributeValue value = null;
		
		// Schedule type 3 is written whatever button is selected.
		translator.setScheduleType((byte)3);
		
		// Only the selected choice's values are written; the other controls' contents are ignored,
		// and manual writes its code alone.
		if(this.dailyRdBttn.isSelected())
		{
			translator.setRepetitiveType((byte)1);
			translator.setTime(this.dailyTimeField.getTimeByFields());
		}
		else if(this.hourlyRdBttn.isSelected())
		{
			translator.setRepetitiveType((byte)2);
			// The hourly combo box is non-editable and was given a selection when it was filled,
			// so an item added in populateComboBoxControls comes back here.
			value = (AttributeValue)this.hourlyCmbBx.getSelectedItem();
			translator.setHourlyMultiplier((Byte)value.getInternalValue());
			// Byte.valueOf throws NumberFormatException for text that is not a whole number from
			// -128 to 127, such as an empty field or 200. trim removes surrounding spaces first,
			// so " 15 " gives 15.
			translator.setHourlyMinutes(Byte.valueOf(this.hourlyMinuteField.getText().trim()));
		}
		else if(this.weekdayRdBttn.isSelected())
		{
			translator.setRepetitiveType((byte)3);
			value = (AttributeValue)this.weekdayCmbBx.getSelectedItem();
			translator.setDayOfWeek((Byte)value.getInternalValue());
			translator.setTime(this.weekdayTimeField.getTimeByFields());
		}
		else if(this.dayOfMonthRdBttn.isSelected())
		{
			translator.setRepetitiveType((byte)4);
			value = (AttributeValue)this.dayOfMonthCmbBx.getSelectedItem();
			translator.setDayOfMonth((Byte)value.getInternalValue());
			translator.setTime(this.dayOfMonthTimeField.getTimeByFields());
		}
		else if(this.manualRdBttn.isSelected())
		{
			translator.setRepetitiveType((byte)5);
		}
	}

}
