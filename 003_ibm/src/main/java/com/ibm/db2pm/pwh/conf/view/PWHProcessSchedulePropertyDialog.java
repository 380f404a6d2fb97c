/*
 * Lets the user pick one of three ways to run a process: immediately, at a scheduled time, or when
 * an exception occurs. showDialog stores the caller's schedule string, periodic exception rule and
 * event exception list, and then opens the dialog. setupAlterControls reads those stored values to
 * select the matching radio button. stateChanged then enables only the controls that belong to the
 * selected option. The wizard button opens PWHScheduleWizardDialog to edit the schedule string. On
 * OK, alter() clears the values that do not belong to the chosen option, and the caller reads the
 * result back through the getters.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Registers itself as ChangeListener on the three radio buttons and as ActionListener on the
 * wizard button, so both event paths land in this class.
 */
public class PWHProcessSchedulePropertyDialog extends CONFDialog implements ChangeListener {
	
	/**
	 *  Variables
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
											"5724-F89\n" + //$NON-NLS-1$ 
											"5724-F90\n" + //$NON-NLS-1$ 
											"5655-J49\n" + //$NON-NLS-1$ 
											"5655-J50\n" + //$NON-NLS-1$ 
											"5697-H82\n\n" + //$NON-NLS-1$
											"(C) Copyright IBM Corp. 1985, 2009.\n";  //$NON-NLS-1$

									                                    
	// the schedule in cron-like format	                                    
	private String schedule = null;                                    
	// periodic events rules
	private String periodicException = null;
	//list of events
	private Vector vectorEventException = null;
	// the maximum length of the schedule string
	private short maxScheduleStringLength = 50;                                    

	// the panel for the selection of an event exception
	private PanelScheduleExceptionSelection panelExceptionSelection = null;
	
	// handling with the radiobuttons for selecting the schedule type
	private JLabel lblRadioButtonGroup = null;
	/**
	 * Adding all three radio buttons to this group keeps at most one of them selected at a time.
	 */
	private ButtonGroup rbgScheduleType = null;		
	private JRadioButton rbImmediately = null;
	private JRadioButton rbScheduledTime = null;
	private JRadioButton rbExceptionOccurs = null;
	
	/**
	 * Read-only display of the schedule; the text is changed only from the stored schedule or a
	 * wizard result, never typed by the user.
	 */
	private JLabel lblScheduledTime = null;
	private JButton btnScheduleWizard = null;
	
	public PWHProcessSchedulePropertyDialog(PMFrame owner) {

		// The order matters: initDialog touches panelButton, which the superclass builds.
		// initControls must create the components before layoutControls adds them to the grid.
		super(owner);
		
		initDialog();
		initControls();
		layoutControls();
	}
	
	// show the dialog and set all necessary information
	public void showDialog(boolean isModal,
	                       String schedule,
	                       String periodicException,
	                       Vector vectorEventException,
	                       short maxScheduleStrLen) {
		
		// The values are stored before super.showDialog so that setupAlterControls, which runs
		// during display, sees them rather than the nulls from construction.
		this.schedule = schedule;
		this.periodicException = periodicException;
		this.vectorEventException = vectorEventException;		
		// Passed through unchanged to the schedule wizard as its length limit.
		this.maxScheduleStringLength = maxScheduleStrLen;
		// The dialog is always run in mode 2, the value the sibling dialogs use for editing an
		// existing object, even though nothing is stored in a repository here.
		dialogMode = 2; 
		
		//propagate to superclass
		super.showDialog(isModal, true);		
	}
	
	/**
	 * Performs no validation and always returns true. It only normalizes the three fields so that
	 * the getters describe just the selected option; if no radio button is selected, all three
	 * stay as they were.
	 */
	@Override
	protected boolean alter(){
		
		//determine options
		if (rbImmediately.isSelected()) {
			
			// Uses an empty string here, while the exception branch uses null, so the two options
			// leave different schedule values.
			this.schedule = "";
			this.periodicException = null;
			if (vectorEventException != null) {
				// The field still references the Vector given to showDialog, so the caller's own
				// list is emptied in place.
				vectorEventException.removeAllElements();
			}
			
		} else if (rbScheduledTime.isSelected()) {
			
			this.periodicException = null;
			if (vectorEventException != null) {
				vectorEventException.removeAllElements();
			}
			
		} else if (rbExceptionOccurs.isSelected()) {
			
			// Replaces the reference with the panel's selection, so the caller's original Vector
			// is left untouched in this branch.
			this.vectorEventException = panelExceptionSelection.getEventExceptionSelection();
			this.periodicException = panelExceptionSelection.getPeriodicException();
			this.schedule = null;
			
		}
		
	
		return true;
	}
	
	@Override
	protected void buttonHelpPressed(){
		//display dialog's help to user
		HelpFrame.getInstance().displayHelpFromModal(this, "pwh_conf_process_schedule_property"); //$NON-NLS-1$
		
	}
	
	/**
	 * Deliberately does not call super, so only the interactive controls are toggled, not the
	 * dialog window. Passing true enables the wizard button and the exception panel whatever radio
	 * button is selected.
	 */
	@Override
	public void setEnabled(boolean enableInteraction) {
		this.rbImmediately.setEnabled(enableInteraction);
		this.rbScheduledTime.setEnabled(enableInteraction);
		this.rbExceptionOccurs.setEnabled(enableInteraction);
		this.btnScheduleWizard.setEnabled(enableInteraction);
		this.panelExceptionSelection.setEnabled(enableInteraction);
	}

	/*****************************************************************************************
	 * inits dialog
	 *****************************************************************************************/
	private void initDialog() {
		setName("ProcessSchedulePropertyDialog"); //$NON-NLS-1$
		setTitle(CONF_NLS_CONST.PROCESS_SCHEDULE_DIALOG_Title);
		// Built from the name set two lines above, giving
		// "PWH.CONF.ProcessSchedulePropertyDialog", so setName must run first.
		this.dialogPersistenceKey = ("PWH.CONF.").concat(getName()); //$NON-NLS-1$
		this.restrictToMinimumSize = true;
		// Without Apply, only OK can commit the choice through alter().
		panelButton.buttonApply.setVisible(false);
	}
	
	/*****************************************************************************************
	 * inits controls
	 *****************************************************************************************/
	private void initControls() {		
		lblRadioButtonGroup = new JLabel(CONF_NLS_CONST.PROCESS_SCHEDULE_DIALOG_RBG_HEADER);
		rbgScheduleType = new ButtonGroup();
		rbImmediately = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULE_DIALOG_RB_IMMEDIATELY);
		rbScheduledTime = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULE_DIALOG_RB_SCHEDULED_TIME);
		rbExceptionOccurs = new JRadioButton(CONF_NLS_CONST.PROCESS_SCHEDULE_DIALOG_RB_EXP_OCCURS);
		rbgScheduleType.add(rbImmediately);
		rbgScheduleType.add(rbScheduledTime);
		rbgScheduleType.add(rbExceptionOccurs);
		
		// A single space keeps the label non-empty for layout, while trim() in stateChanged still
		// treats it as blank.
		lblScheduledTime = new JLabel(" "); //$NON-NLS-1$
		lblScheduledTime.setOpaque(true);
		lblScheduledTime.setEnabled(true);
		lblScheduledTime.setBackground(UIManager.getColor("window")); //$NON-NLS-1$
		
		// Fixes the label to the measured width of a sample formatted schedule, so the layout does
		// not shift when a schedule is shown.
		Dimension fieldSize = VWTool.getFormattedTextFieldSize(new JTextField(), "1970/2/7/*/17/30"); //$NON-NLS-1$
		lblScheduledTime.setMaximumSize(fieldSize);
		lblScheduledTime.setPreferredSize(fieldSize);
		lblScheduledTime.setMinimumSize(fieldSize);
		
		btnScheduleWizard = new JButton(new ImageIcon(getClass().getResource("/dots.gif"))); //$NON-NLS-1$
		btnScheduleWizard.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.ACC_PWH_PROC_SCHDL_DEF_TIME);
		
		// Both the panel and the wizard button start disabled; selecting a radio button in
		// setupAlterControls fires stateChanged, which enables the right one.
		panelExceptionSelection = new PanelScheduleExceptionSelection(theOwner);
		panelExceptionSelection.setEnabled(false);		
		
		btnScheduleWizard.setEnabled(false);
		
		rbImmediately.addChangeListener(this);
		rbScheduledTime.addChangeListener(this);
		rbExceptionOccurs.addChangeListener(this);
		
		// actionPerformed handles this button itself and hands every other source to the
		// superclass.
		btnScheduleWizard.addActionListener(this);
		
	}
	
	/*****************************************************************************************
	 * lays out the controls
	 *****************************************************************************************/
	private void layoutControls() {

		// The same constraints object is reused for each component. Every block resets all the
		// fields it uses, so no value from the previous component carries over.
		GridBagConstraints constraints = new GridBagConstraints();
		
		panelUserDefined.setLayout(new GridBagLayout());
		
		// radio group label
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.gridwidth = 3;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.ipady = 5;
		constraints.insets = new Insets(0, 0, 0, 0);
		// Row 0: the header label spans all three columns.
		panelUserDefined.add(this.lblRadioButtonGroup, constraints);
		
		// immediately option
		constraints.gridx = 0;
		constraints.gridy = 1;
		constraints.gridwidth = 3;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.ipady = 0;
		constraints.insets = new Insets(5, 0, 0, 0);
		panelUserDefined.add(this.rbImmediately, constraints);
		// scheduled time option
		constraints.gridx = 0;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.ipady = 0;
		constraints.insets = new Insets(5, 0, 0, 0);
		// Row 2 holds three cells: the radio button, the schedule label (the only cell with
		// horizontal weight, so it absorbs extra width), and the wizard button 10 px to its right.
		panelUserDefined.add(this.rbScheduledTime, constraints);
		
		// the lable with the schedule time
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.WEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.ipady = 5;
		constraints.insets = new Insets(5, 0, 0, 0);
		panelUserDefined.add(lblScheduledTime, constraints);

		// the pushbutton to open the schedule dialog
		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.NONE;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.ipady = 0;
		constraints.insets = new Insets(5, 10, 0, 0);
		panelUserDefined.add(btnScheduleWizard, constraints);
		
		
		// option exception occurs
		constraints.gridx = 0;
		constraints.gridy = 3;
		constraints.gridwidth = 3;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.weightx = 1.0;
		constraints.weighty = 0.0;
		constraints.ipady = 0;
		constraints.insets = new Insets(5, 0, 0, 0);
		panelUserDefined.add(this.rbExceptionOccurs, constraints);
		
		// the panel with the exception rules
		constraints.gridx = 0;
		constraints.gridy = 4;
		constraints.gridwidth = 3;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.ipady = 0;
		// The 20 px left inset indents the exception panel under its radio button. weighty 1.0
		// gives this row all extra vertical space.
		constraints.insets = new Insets(5, 20, 0, 0);
		panelUserDefined.add(this.panelExceptionSelection, constraints);
	}	
	
	@Override
	public void actionPerformed(ActionEvent e) {
		
		Object source = e.getSource();
		// the shedule wizard button
		if (source == this.btnScheduleWizard) {
			
			PWHScheduleWizardDialog dlg = new PWHScheduleWizardDialog(this.theOwner);
			// Opens the wizard modally with the current schedule (possibly null) and the caller's
			// length limit.
			dlg.showDialog(true,
                           schedule,
                           false,
                           maxScheduleStringLength);
			//check, if the dialog was closed with OK
			if (dlg.getCloseOption() == PWHDialog.OK_OPTION) {
				//dialog was closed with OK -> show the new schedule
				this.schedule = dlg.getSchedule();
				// The label shows a pretty-printed form, while the raw cron-like string stays in
				// schedule.
				this.lblScheduledTime.setText(GUI_Process.prettyPrintScheduleString(this.schedule));
				//multi line tooltip
				this.lblScheduledTime.setToolTipText(GUI_Process.getMultilineTooltip(this.schedule));
			}
			
		} else {
			super.actionPerformed(e);
		}		
		
	}	

	// apply the schedule information to the fields
	@Override
	public void setupAlterControls() {
		// The byte from getScheduleType selects the option: 2 means exception rules, 1 means a
		// scheduled time, and any other value falls back to immediately.
		super.setupAlterControls();
		
		// what is the selected schedule option?
		byte scheduleType = GUI_Process.getScheduleType(schedule, periodicException, vectorEventException);
		if (scheduleType == 2) {
			// periodic exception
			this.panelExceptionSelection.setPeriodicException(this.periodicException);
			// event exception
			this.panelExceptionSelection.setEventExceptionSelection(this.vectorEventException);
			// select the radiobutton
			this.rbExceptionOccurs.setSelected(true);
		} else if (scheduleType == 1) {
			// scheduled time
			this.lblScheduledTime.setText(GUI_Process.prettyPrintScheduleString(this.schedule));
			//multi line tooltip
			this.lblScheduledTime.setToolTipText(GUI_Process.getMultilineTooltip(this.schedule));
			// select the radiobutton
			this.rbScheduledTime.setSelected(true);
		} else {
			// ALWAYS: show nothing and select the radiobutton
			this.rbImmediately.setSelected(true);
		}
	}
	
	// Event handler
	public void stateChanged(ChangeEvent e) {
			
		Object source = e.getSource();
			
		// A JRadioButton's ChangeListener also fires for rollover, press and deselection. Each
		// branch therefore also checks isSelected, and other events fall through with no effect.
		if ((source == this.rbImmediately) && this.rbImmediately.isSelected()) {
			// immediately option	
			// disable all other controls
			this.btnScheduleWizard.setEnabled(false);
			this.panelExceptionSelection.setEnabled(false);
									
		} else if ((source == this.rbScheduledTime) && this.rbScheduledTime.isSelected()) {
			// scheduled time option
			
			if ("".equals(lblScheduledTime.getText().trim()) && schedule == null) { //$NON-NLS-1$
				//fill with the default value
				this.lblScheduledTime.setText(GUI_Process.prettyPrintScheduleString(this.schedule));
				//multi line tooltip
				this.lblScheduledTime.setToolTipText(GUI_Process.getMultilineTooltip(this.schedule));
			}
			// enable the schlule wizard dialog
			this.btnScheduleWizard.setEnabled(true);
			// disable the exception selection
			this.panelExceptionSelection.setEnabled(false);
				
		} else if ((source == this.rbExceptionOccurs) && this.rbExceptionOccurs.isSelected()) {
			// exception occurs option
			
			// disable the time wizard
			this.btnScheduleWizard.setEnabled(false);
			// enable the panel with the exception selection
			this.panelExceptionSelection.setEnabled(true);
				
		}

	}

	/**
	 * Returns the periodicException
	 * @return String
	 */
	public String getPeriodicException() {
		return this.periodicException;
	}
	
	/**
	 * Returns the schedule
	 * @return String
	 */
	public String getSchedule() {
		// A schedule picked in the wizard is stored at once, so this getter returns it even if the
		// dialog is later closed without OK.
		return this.schedule;
	}
	
	/**
	 * Returns the vectorEventException
	 * @return Vector
	 */
	public Vector getVectorEventException() {
		return this.vectorEventException;
	}
	@Override
	protected void initMinimumSize() {
		// These minimums take effect because initDialog sets restrictToMinimumSize; the window
		// cannot shrink below 350 by 450.
		minimumHeight =  450;
		minimumWidth = 350;
	}
	
}
