/*
 * Collects when a process should run: two radio buttons choose between running now and a schedule
 * built from six detail panels (minute, hour, day, month, year, weekday). setSchedule splits a
 * schedule string into six parts through GUI_Process and hands one to each panel. getSchedule
 * reads the parts back in the same order and joins them through GUI_Process. verify asks the
 * panels to parse their input and then checks the joined string's length. The look flag and the
 * selected radio button decide whether an empty schedule means "run now" and whether the detail
 * panels are enabled.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * This panel lets the user either start a process now or schedule it by minute, hour, day,
 * month, year and weekday.
 *
 */
public class PanelScheduleWizard extends JPanel implements ActionListener
{
	/**
	 * Number of schedule parts; setSchedule and getSchedule each work on a six-element array, one
	 * entry per detail panel.
	 */
	private final byte		COUNT_SCHEDULE_DETAIL  					= 6;

	private PMFrame 						theOwner								= null;
	private PWHDialog							theDialog								= null;
	/**
	 * Action commands of the two radio buttons, compared in actionPerformed to tell which one
	 * fired.
	 */
	private final String					START_PROCESS_NOW				= "startProcessNow";
	private final String					SCHEDULE_PROCESS				= "scheduleProcess";

	/**
	 * True by default; only in this look does an empty or null schedule in setSchedule select
	 * "start now".
	 */
	private boolean								classicLook							= true;
	/**
	 * Limit on the trimmed schedule string, checked in verify; 50 unless changed through the
	 * setter.
	 */
	private short								maxScheduleStringLength	= 50;

	//ui components
	private JRadioButton	buttonStartProcessNow						= null;
	private JRadioButton	buttonScheduleProcess						= null;
	private ButtonGroup		buttonGroup											= null;

	private PanelScheduleWizardDetailMinute			panelDetailMinute				= null;
	private PanelScheduleWizardDetailDay				panelDetailDay					= null;
	private PanelScheduleWizardDetailMonth			panelDetailMonth				= null;
	private PanelScheduleWizardDetailHour				panelDetailHour					= null;
	private PanelScheduleWizardDetailYear				panelDetailYear					= null;
	private PanelScheduleWizardDetailWeekday		panelDetailWeekDay			= null;


	/**
	 * Constructor for PanelScheduleWizard object.
	 *
	 * @param	owner		The owner
	 * @param	dialog	The dialog
	 */
	public PanelScheduleWizard(PMFrame owner, PWHDialog dialog)
	{
		// All components are built here, so every other method can rely on the buttons and detail
		// panels being non-null.
		init(owner, dialog);
	}


	/**
	 * Invoked when an action occurs
	 */
	public void actionPerformed(ActionEvent e)
	{
		// Choosing "start now" disables all detail panels and choosing "schedule" enables them;
		// any other command changes nothing.
		if (e.getActionCommand().equals(START_PROCESS_NOW))
			setDetailPanelsEnabled(false);

		if (e.getActionCommand().equals(SCHEDULE_PROCESS))
			setDetailPanelsEnabled(true);
	}


	//************************************************************************************************************************
	// methods target to customer
	//************************************************************************************************************************

	/**
	 * Fills all GUI Elements with values out of schedule
	 *
	 * @param schedule Schedule for Process
	 */
	public void setSchedule(String schedule)
	{
	  // Every part starts as "*", which the detail panels read as "no constraint", so parts the
	  // parser leaves unset show no constraint.
	  String[] scheduleDetail = new String[6];

	  for(int i = 0; i < scheduleDetail.length; i++)
		  scheduleDetail[i] = "*";

    // An empty schedule selects "start now" only in the classic look; otherwise even a null
    // schedule selects the schedule option with all six parts left at "*".
    if (classicLook && (schedule == null || "".equals(schedule) || schedule.equals("")))
    {
			buttonStartProcessNow.setSelected(true);
			setDetailPanelsEnabled(false);
    }
    else
    {
			buttonScheduleProcess.setSelected(true);
			setDetailPanelsEnabled(true);
			// Guards the parse call, since in the non-classic look a null schedule reaches this
			// branch.
			if (schedule != null)
				GUI_Process.parseScheduleString(schedule, scheduleDetail);
    }

    // Index order minute, hour, month, year, weekday, day must match getSchedule and the order
    // GUI_Process uses, or parts land in the wrong panels.
    panelDetailMinute.setUserConstraint(scheduleDetail[0]);
    panelDetailHour.setUserConstraint(scheduleDetail[1]);
    panelDetailMonth.setUserConstraint(scheduleDetail[2]);
    panelDetailYear.setUserConstraint(scheduleDetail[3]);
    panelDetailWeekDay.setUserConstraint(scheduleDetail[4]);
    panelDetailDay.setUserConstraint(scheduleDetail[5]);
	}


	/**
	 * Returns the schedule.
	 *
	 * @return	The schedule
	 */
	public String getSchedule()
	{
		String 		schedule = null;
		String[] 	scheduleDetail = new String[6];

    // "Start now" is stored as the empty string, which setSchedule maps back to "start now" in the
    // classic look.
    if (buttonStartProcessNow.isSelected())
			schedule = "";
    else
    {
	    // Each panel returns "*" when it has no constraint or its text is blank, so no entry in
	    // the array is empty.
	    scheduleDetail[0] = panelDetailMinute.getUserConstraint();
	    scheduleDetail[1] = panelDetailHour.getUserConstraint();
	    scheduleDetail[2] = panelDetailMonth.getUserConstraint();
	    scheduleDetail[3] = panelDetailYear.getUserConstraint();
	    scheduleDetail[4] = panelDetailWeekDay.getUserConstraint();
	    scheduleDetail[5] = panelDetailDay.getUserConstraint();

	    schedule = GUI_Process.createScheduleString(scheduleDetail);
    }

		return schedule;
	}


	//************************************************************************************************************************
	// Usual stuff
	//************************************************************************************************************************

	/**
	 * Initializes the screen.
	 *
	 */
	private void init(PMFrame owner, PWHDialog dialog)
	{
		// Owner and dialog are kept for the message box in verify and are passed on to the detail
		// panels.
		theOwner 	= owner;
		theDialog	= dialog;

		GridBagConstraints constraint = null;

		setLayout(new GridBagLayout());

		//create ui components

		buttonStartProcessNow = new JRadioButton(CONF_NLS_CONST.SCHEDULE_WIZARD_LABEL_START_PROCESS_NOW);
		// "Start now" is selected at start, so the detail panels are disabled below to match that
		// selection.
		buttonStartProcessNow.setSelected(true);
		buttonStartProcessNow.setActionCommand(START_PROCESS_NOW);
		buttonStartProcessNow.addActionListener(this);

		buttonScheduleProcess = new JRadioButton(CONF_NLS_CONST.SCHEDULE_WIZARD_LABEL_SCHEDULE_PROCESS);
		buttonScheduleProcess.setSelected(false);
		buttonScheduleProcess.setActionCommand(SCHEDULE_PROCESS);
		buttonScheduleProcess.addActionListener(this);

		// The button group makes the two radio buttons mutually exclusive.
		buttonGroup = new ButtonGroup();
		buttonGroup.add(buttonStartProcessNow);
		buttonGroup.add(buttonScheduleProcess);

		panelDetailMinute 	= new PanelScheduleWizardDetailMinute(theOwner, theDialog);
		panelDetailDay 			= new PanelScheduleWizardDetailDay(theOwner, theDialog);
		panelDetailMonth 		= new PanelScheduleWizardDetailMonth(theOwner, theDialog);
		panelDetailHour 		= new PanelScheduleWizardDetailHour(theOwner, theDialog);
		panelDetailYear 		= new PanelScheduleWizardDetailYear(theOwner, theDialog);
		// The weekday panel is built without owner and dialog, unlike the other five.
		panelDetailWeekDay 	= new PanelScheduleWizardDetailWeekday();

		buttonStartProcessNow.addActionListener(this);

		panelDetailMinute.setEnabled(false);
		panelDetailDay.setEnabled(false);
		panelDetailMonth.setEnabled(false);
		panelDetailHour.setEnabled(false);
		panelDetailYear.setEnabled(false);
		panelDetailWeekDay.setEnabled(false);

		//layout ui components

		//buttonStartProcessNow
		constraint = new GridBagConstraints();
		// Grid of three columns: the radio buttons fill rows 0 and 1 across two columns,
		// minute/day/month fill row 2 and hour/weekday/year fill row 3.
		constraint.gridx = 0;			constraint.gridy = 0;			constraint.gridwidth = 2;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 0, 0, 0);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;	constraint.weighty = 0.0;
		add(buttonStartProcessNow, constraint);

		//buttonScheduleProcess
		constraint = new GridBagConstraints();
		constraint.gridx = 0;			constraint.gridy = 1;			constraint.gridwidth = 2;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(3, 0, 0, 0);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;	constraint.weighty = 0.0;
		add(buttonScheduleProcess, constraint);

		//panelDetailMinute
		constraint = new GridBagConstraints();
		constraint.gridx = 0;			constraint.gridy = 2;			constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 0, 0, 0);
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;	constraint.weighty = 0.0;
		add(panelDetailMinute, constraint);

		//panelDetailDay
		constraint = new GridBagConstraints();
		constraint.gridx = 1;			constraint.gridy = 2;			constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 10, 0, 0);
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;	constraint.weighty = 0.0;
		add(panelDetailDay, constraint);

		//panelDetailMonth
		constraint = new GridBagConstraints();
		constraint.gridx = 2;			constraint.gridy = 2;			constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 10, 0, 0);
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;	constraint.weighty = 0.0;
		add(panelDetailMonth, constraint);

		//panelDetailHour
		constraint = new GridBagConstraints();
		constraint.gridx = 0;			constraint.gridy = 3;			constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(10, 0, 0, 0);
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;	constraint.weighty = 0.0;
		add(panelDetailHour, constraint);

		//panelDetailWeekDay
		constraint = new GridBagConstraints();
		constraint.gridx = 1;			constraint.gridy = 3;			constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(10, 10, 0, 0);
		// Only the weekday panel fills both ways, so it stretches to the height of its row.
		constraint.fill = GridBagConstraints.BOTH;
		constraint.weightx = 1.0;	constraint.weighty = 0.0;
		add(panelDetailWeekDay, constraint);

		//panelDetailYear
		constraint = new GridBagConstraints();
		constraint.gridx = 2;			constraint.gridy = 3;			constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(10, 10, 0, 0);
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;	constraint.weighty = 0.0;
		add(panelDetailYear, constraint);
	}


	/**
	 * Enables/disables the children components depending on the given state.
	 *
	 * @param	flag	The flag
	 */
	private void setDetailPanelsEnabled(boolean flag)
	{
		// Forwards the flag unchanged to all six detail panels; each panel then decides whether
		// its text field follows the flag.
		panelDetailMinute.setEnabled(flag);
		panelDetailDay.setEnabled(flag);
		panelDetailMonth.setEnabled(flag);
		panelDetailHour.setEnabled(flag);
		panelDetailYear.setEnabled(flag);
		panelDetailWeekDay.setEnabled(flag);
	}


	/**
	 * Enables/disabled the components of this panel.
	 *
	 * @param	enabled	The state
	 */
	@Override
	public void setEnabled(boolean enabled)
	{
		// Turning the panel on re-enables the detail panels only while "schedule" is selected; for
		// example, enabled=true with "start now" selected leaves them disabled.
		super.setEnabled(enabled);

		buttonStartProcessNow.setEnabled(enabled);
		buttonScheduleProcess.setEnabled(enabled);

		setDetailPanelsEnabled(enabled && !buttonStartProcessNow.isSelected());
	}

  /**
   * Verifies the (user) input.
   *
   * @return	True if ok, false otherwise
   */
  public boolean verify()
  {
	  // With "start now" selected nothing is checked and the result is true.
	  boolean userInputOk	= true;

	  if (buttonStartProcessNow.isSelected())
	  	return true;
	  else
	  	if (!panelDetailMinute.parseUserConstraint())
	  		userInputOk = false;
	  	else
	  		if (!panelDetailDay.parseUserConstraint())
	  			userInputOk = false;
	  		else
	  			if (!panelDetailMonth.parseUserConstraint())
	  				userInputOk = false;
	  			else
	  				if (!panelDetailHour.parseUserConstraint())
	  					userInputOk = false;
	  				else
	  					if (!panelDetailYear.parseUserConstraint())
	  						userInputOk = false;

	  // Runs only when every parsed panel passed; each failing panel has already shown its own
	  // message. Example: a 60-character schedule against the default limit of 50 shows message
	  // 1113 with 50 and returns false.
	  if (userInputOk && getSchedule().trim().length() > maxScheduleStringLength)
	  {
			Object[] msgParameter = new Object[1];
			msgParameter[0] = new Short(maxScheduleStringLength);
			new MessageBox(theOwner, theDialog.getMsgBundle(), MessageBox.PWH).showMessageBox(1113, msgParameter);
			userInputOk = false;
	  }

		return userInputOk;
	}


	/**
	 * Determines if the components should be visible depending on this look (classic oriented or
	 * DB CC oriented).
	 *
	 * @param	classicLook	The look
	 */
	public void setClassicLook(boolean classicLook)
	{
		// Hides the radio buttons in the non-classic look, leaving only the detail panels visible.
		this.classicLook = classicLook;

		buttonStartProcessNow.setVisible(this.classicLook);
		buttonScheduleProcess.setVisible(this.classicLook);
	}


	/**
	 * Returns the maximum length of the schedule string.
	 *
	 * @return	The (maximum) length
	 */
	public short getMaxScheduleStringLength()
	{
		// Value that verify compares against the trimmed schedule length.
		return maxScheduleStringLength;
	}


	/**
	 * Sets the maximum length of the schedule string.
	 *
	 * @param	maxScheduleStringLength	The maximum length
	 */
	public void setMaxScheduleStringLength(short maxScheduleStringLength)
	{
		// Takes effect from the next verify call.
		this.maxScheduleStringLength = maxScheduleStringLength;
	}
}
