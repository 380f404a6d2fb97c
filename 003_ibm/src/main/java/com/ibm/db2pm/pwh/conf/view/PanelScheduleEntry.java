/*
 * Shows a process's stored schedule string in a label beside a button that opens a schedule wizard
 * dialog. assignFromGUI must run before the others, because it keeps the GUI_Process that
 * actionPerformed edits and assignToGUI reads back. The button handler opens the wizard on that
 * entity's P_SCHEDULE value, writes the result back only when the dialog closes with OK, and then
 * refreshes the label. assignToGUI copies the kept entity's schedule into the target object, not
 * the label text, except that the "now" label maps to an empty schedule.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Process;
import com.ibm.db2pm.pwh.conf.db.DBC_Process;
import com.ibm.db2pm.pwh.view.PWHDialog;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * Registers itself as the listener of its own schedule button, so actionPerformed reacts only to
 * that source.
 */
public class PanelScheduleEntry extends JPanel implements ActionListener {

	private static final String COPYRIGHT = "(C) Copyright Acme Corp. 1985, 2002.\n";

	private PMFrame					theOwner 		= null;
	private GUI_Process				guiInitEntity	= null;
	private JLabel					fieldSchedule 	= null;
	private JButton 				buttonSchedule	= null;
	/**
	 * Joins the six fields shown in the label, for example "* / * / * / 1 / 2 / 30".
	 */
	private String					tokenSeparator  = " / ";

/*****************************************************************/	
/*
 *  constructor
 */
public PanelScheduleEntry(PMFrame theOwner) {
	
	super();
	this.init(theOwner);
}


/*****************************************************************/	
/*
 *   The event listener of action events.
 */
public void actionPerformed(ActionEvent event) {
	
	if (event.getSource() == buttonSchedule) {
		PWHScheduleWizardDialog dialog = new PWHScheduleWizardDialog(theOwner);
		// check status
		String status = guiInitEntity.getString("P_STATUS");
		
		// These checks only disable the wizard; the dialog still opens on the current schedule for
		// an ACTIVE process or a read-only entity type.
		if (status.equals("ACTIVE")) {
			dialog.setEnabled(false);
		}
		
		String processType = guiInitEntity.getObjectType();
		if (processType != null && processType.equals("CONF_P_E_RO")) {
			dialog.setEnabled(false);
		}
		
		// Opens the wizard on the stored schedule, limited to DBC_Process.P_SCHEDULE_LENGTH
		// characters.
		dialog.showDialog(true, guiInitEntity.getString("P_SCHEDULE"), true, DBC_Process.P_SCHEDULE_LENGTH);
		// Only OK (close option 2) stores the new schedule.
		if (dialog.getCloseOption() == PWHDialog.OK_OPTION) {
			guiInitEntity.setString("P_SCHEDULE", dialog.getSchedule());
		}
		// The refresh runs for every close option, so a cancelled dialog simply redraws the
		// unchanged schedule.
		this.assignFromGUI(guiInitEntity);	
	}	
}


/******************************************************************/
/*
 *   Show the schedule of the gui entity in the label.
 */
public void assignFromGUI(GUI_Process dataObject) {
	
	// Keeping this reference is what lets actionPerformed and assignToGUI later work on the same
	// entity.
	guiInitEntity = dataObject;
	
	String scheduleDetails = guiInitEntity.getString("P_SCHEDULE");
		
	// A null schedule and an empty schedule both show the localized "now" text.
	if (scheduleDetails == null) {
		fieldSchedule.setText(CONF_NLS_CONST.PROPERTY_P_SCHEDULE_NOW);
	} else if (scheduleDetails.equals("")) {
			fieldSchedule.setText(CONF_NLS_CONST.PROPERTY_P_SCHEDULE_NOW);
	} else {

    	// -1- tokenize the new string
    	StringTokenizer tokenizer  = new StringTokenizer(scheduleDetails, " ");

        // The stored order is minute, hour, month, year, weekday, day of month. At least six
        // space-separated fields are expected, and any extra fields are ignored.
        String minute     = tokenizer.nextToken();
        String hour       = tokenizer.nextToken();
        String month	  = tokenizer.nextToken();
        String year       = tokenizer.nextToken();
        String weekday    = tokenizer.nextToken();
        String monthDay   = tokenizer.nextToken();

		// The display order is year, month, day of month, weekday, hour, minute; the stored value
		// "30 2 * * 1 *" shows as "* / * / * / 1 / 2 / 30".
		fieldSchedule.setText(new StringBuffer()
			                  .append(year)
			                  .append(this.tokenSeparator)
			                  .append(month)
			                  .append(this.tokenSeparator)
			                  .append(monthDay)
			                  .append(this.tokenSeparator)
			                  .append(weekday)
			                  .append(this.tokenSeparator)
			                  .append(hour)
			                  .append(tokenSeparator)
			                  .append(minute)
			                  .toString());
	}		
}


/******************************************************************/
/*
 *   Put the users entry into the gui entity.
 */
public void assignToGUI(GUI_Process dataObject) {
	
	String scheduleString = fieldSchedule.getText();

	// Only the exact "now" label text maps back to the empty schedule. Any other label text
	// stores the schedule last shown, in its stored form.
	if (scheduleString.equals(CONF_NLS_CONST.PROPERTY_P_SCHEDULE_NOW)) {
		dataObject.setString("P_SCHEDULE", "");
	} else {
		// If no entity was ever assigned, the label text itself is stored instead.
		dataObject.setString("P_SCHEDULE", guiInitEntity != null ? guiInitEntity.getString("P_SCHEDULE") : scheduleString);
	}
}


/*****************************************************************/	
/*
 *   Initialize the content pane. 
 */
private void init(PMFrame theOwner) {
	
	this.theOwner = theOwner;

	setLayout(new GridBagLayout());
	
	// Pushbutton schedule
	buttonSchedule = new JButton(CONF_NLS_CONST.BUTTON_LABEL_SCHEDULE);
	buttonSchedule.addActionListener(this);

	// Field for the content.	
	fieldSchedule = new JLabel();
	// Opaque must be set for the label to paint the window background color.
	fieldSchedule.setOpaque(true);
	fieldSchedule.setEnabled(true);
	fieldSchedule.setBackground(UIManager.getColor("window"));

    // layout of this panel
	GridBagConstraints gridBagConstraints;

	// First Column 
	gridBagConstraints = new GridBagConstraints();
   	gridBagConstraints.gridx = 0; gridBagConstraints.gridy = 0;
   	gridBagConstraints.anchor = GridBagConstraints.WEST;  
   	gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
   	// The label takes all extra width, while the button keeps its own size with a 5-pixel gap on
   	// its left.
   	gridBagConstraints.weightx = 1.0;
   	gridBagConstraints.weighty = 0.0;
	gridBagConstraints.ipady = 4;
   	add(fieldSchedule, gridBagConstraints);
		
	// Second column
	gridBagConstraints = new GridBagConstraints();
   	gridBagConstraints.gridx = 1; gridBagConstraints.gridy = 0;
   	gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
   	gridBagConstraints.fill = GridBagConstraints.NONE;
   	gridBagConstraints.weightx = 0.0;
   	gridBagConstraints.weighty = 0.0;
   	gridBagConstraints.insets = new Insets(0,5,0,0);
	add(buttonSchedule, gridBagConstraints);
}


}
