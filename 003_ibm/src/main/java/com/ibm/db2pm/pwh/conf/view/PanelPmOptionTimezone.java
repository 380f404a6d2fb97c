package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.model.time.TimeFieldPanel;

import java.awt.GridBagConstraints;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * This panel defines a combination of a sign combo box and a <code>TimeFieldPanel</code>  
 * to enter a timezone offset (+/- hh:mm).
 * This is used for the timezone of the <code>BatchConfig</code> entity.
 */
public class PanelPmOptionTimezone extends PanelPmOption {// Begin class PanelPmOptionTimezone

	/**
	 * A constant which defines an error during verification because of a wrong timezone.
	 */
	public static final int TIMEZONE_ERROR = 0;

	/**
	 * The label for the timezone field.
	 */
	private JLabel labelTimezone = null;

	/**
	 * The combo box for the timezone sign
	 */
	private JComboBox comboTimezone = null;

	/**
	 * The time field panel.
	 */
	private TimeFieldPanel timeFieldPanel = null;

	/**
	 * This constructor uses the following steps to build the GUI panel:
	 * Assign global variables.
	 * Lay out the components using GridBagLayout on the panel.
	 * 
	 * @param dialog com.ibm.db2pm.pwh.view.PWHDialog the dialog this panel belongs to
	 */
	public PanelPmOptionTimezone(PWHDialog dialog) {// Begin PanelPmOptionTimezone

		super(dialog);

		// Define constraints for this panel
		GridBagConstraints constraint = null;

		// The label
		this.labelTimezone =
			new JLabel(CONF_NLS_CONST.BATCH_OPTION_LABEL_TIMEZONE);
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.ipady = 6;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new java.awt.Insets(3, 5, 3, 0);
		add(this.labelTimezone, constraint);

		// The combo box
		comboTimezone = new JComboBox(new String[] { "+", "-" });
		// Give the combo box the size of a text field with some extra room
		comboTimezone.setPreferredSize(
			VWTool.getFormattedTextFieldSize(
				new JTextField(),
				"     +    "));
		comboTimezone.setToolTipText("+ | -");
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new java.awt.Insets(3, 10, 3, 5);
		add(this.comboTimezone, constraint);

		// Now add the time panel
		this.timeFieldPanel =
			new TimeFieldPanel(
				2,
				java.util.Locale.getDefault());
		this.timeFieldPanel.setToolTipTextForTimeTextField("hh:mm");

		constraint = new GridBagConstraints();
		constraint.gridx = 2;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new java.awt.Insets(1, 5, 3, 5);
		add(this.timeFieldPanel, constraint);

	}// End PanelPmOptionTimezone

	/**
	 * Assigns the GUI entity values to the GUI elements. 
	 * 
	 * Use this to refresh the GUI elements of this panel from the GUI entity's data.
	 * 
	 * @param	guiEntity com.ibm.db2pm.pwh.control.GUIEntity
	 */
	public void assignFromGUI(GUIEntity guiEntity) {// Begin assignFromGUI

		// First assign the timezone value from the GUI entity
		String timezone =
			guiEntity.getString("BC_TIMEZONE");
		// A null timezone leaves the sign and time fields unchanged; they are not cleared. The
		// value must be sign, hh, ':' and mm, e.g. "-05:30" gives "-", "05" and "30".
		if (timezone != null) {
			String plusOrMinus = timezone.substring(0, 1);
			// The combo box is not editable, so a first character other than "+" or "-" leaves the
			// previous sign selected.
			this.comboTimezone.setSelectedItem(plusOrMinus);
			String hours = timezone.substring(1, 3);
			String minutes = timezone.substring(4);
			this.timeFieldPanel.setTime(
				new String[] {hours, minutes});
			// After the fields are set, the text is set to the digits without the colon, e.g.
			// "0530".
			this.timeFieldPanel.setTimeFieldText(
				(new StringBuilder(String.valueOf(hours)))
					.append(minutes)
					.toString());
		}

	}// End assignFromGUI

	/**
	 * Assigns the values of the GUI elements to the GUI entity. 
	 * 
	 * Use this to store the data of this panel's GUI elements in the GUI entity.
	 * 
	 * @param	guiEntity com.ibm.db2pm.pwh.control.GUIEntity
	 */
	public void assignToGUI(GUIEntity guiEntity) {// Begin assignToGUI

		// First assign the time value to the GUI entity
		if (this.timeFieldPanel.isTimeFieldEmpty())
			guiEntity.setString("BC_TIMEZONE", null);
		else {
			// Writes the sign directly followed by hh:mm, e.g. "+02:00", which is the layout
			// assignFromGUI splits at positions 1, 3 and 4. An empty time field stores null
			// regardless of the sign.
			String hours = this.timeFieldPanel.getTimeByFields()[0];
			String minutes = this.timeFieldPanel.getTimeByFields()[1];
			guiEntity.setString(
				"BC_TIMEZONE",
				(new StringBuilder(String.valueOf(
					this.comboTimezone.getSelectedItem().toString())))
					.append(hours)
					.append(":")
					.append(minutes)
					.toString());
		}

	}// End assignToGUI

	/**
	 * Enables or disables this panel. 
	 * 
	 * @param newBoolean boolean
	 */
	public void setEnabled(boolean newBoolean) {// Begin setEnabled

		super.setEnabled(newBoolean);
		this.comboTimezone.setEnabled(newBoolean);
		this.timeFieldPanel.setEnabled(newBoolean);

	}// End setEnabled

	/**
	 * Verifies the user input. No checks are done here.
	 * 
	 * @return boolean    always true
	 */
	public boolean verifyUserInput() {// Begin verifyUserInput

		return true;

	}// End verifyUserInput

}// End class PanelPmOptionTimezone
