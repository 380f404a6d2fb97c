package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * This panel shows all attributes of the <code>ProcessGroup</code> for property handling.
 * 
 * Use this panel to assign data from/to an entity and to verify the user input.
 */
public class PanelProcessGroupProperty extends JPanel {// Begin class PanelProcessGroupProperty

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Software\n"
			+ "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n"
			+ "5697-H82" + "\n\n" + "(C) Copyright Example Software 1985, 2009.\n";

	/**
	 * The dialog this panel is part of.
	 */
	private PWHDialog theDialog = null;

	/**
	 * The label for the name.
	 */
	private JLabel labelName = null;

	/**
	 * The label for the author.
	 */
	private JLabel labelAuthor = null;

	/**
	 * The label for the creation timestamp.
	 */
	private JLabel labelCreation = null;

	/**
	 * The label for the modification timestamp.
	 */
	private JLabel labelModification = null;

	/**
	 * The label for the description.
	 */
	private JLabel labelDescription = null;

	/**
	 * The scroll pane containing the description.
	 */
	private JScrollPane scrollPaneDescription = null;

	/**
	 * The field for the name.
	 */
	public JTextField fieldName = null;

	/**
	 * The field for the author.
	 */
	public JLabel fieldAuthor = null;

	/**
	 * The field for the creation timestamp.
	 */
	public JLabel fieldCreation = null;

	/**
	 * The field for the modification timestamp.
	 */
	public JLabel fieldModification = null;

	/**
	 * The field for the description.
	 */
	public JTextArea fieldDescription = null;

	/**
	 * The format checker for name field in this panel.
	 */
	private FormatCheckerDocument formatCheckerName = null;

	/**
	 * This constructor uses the following steps to build the GUI panel:
	 * Assign global variables.
	 * Lay out the components using GridBagLayout on the panel.
	 * 
	 * @param dialog com.ibm.db2pm.pwh.view.PWHDialog the dialog this panel is in
	 */
	public PanelProcessGroupProperty(PWHDialog dialog) {// Begin PanelProcessGroupProperty

		this.init(dialog);

	}// End PanelProcessGroupProperty

	/**
	 * Defines the format checker for this panel.
	 */
	private void activateFormatChecker() {// Begin activateFormatChecker

		// Allow upper- and lowercase alphanumeric letters separated by "_ .
		// (underscore, whitespace, full stop)" and set max length to 30 characters
		this.formatCheckerName =
			new FormatCheckerDocument(
				this.fieldName,
				"<FORMAT>" + "<CHARACTER case=\"yes\" length=\"30\" "
						+ "set=\"._ "
						+ "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
						+ "0123456789\"" + " />"
						+ "</FORMAT>");
		// The new documents replace the fields' models, so init calls this only after fieldName
		// and fieldDescription exist. The name limit of 30 must match the 30-character width
		// pattern built in init.
		this.fieldName.setDocument(this.formatCheckerName);

		// The description field accepts only a maximum length of 80 characters
		this.fieldDescription.setDocument(
			new SizeLimitedStringDocument(80L));

	}// End activateFormatChecker

	/**
	 * Assigns the GUI entity values to the GUI elements. 
	 * 
	 * Use this to refresh the GUI elements of this panel from the GUI entity's data.
	 * 
	 * @param	guiEntity com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup
	 */
	public void assignFromGUI(GUI_ProcessGroup guiEntity) {// Begin assignFromGUI

		this.fieldName.setText(
			guiEntity.getString("PG_NAME"));
		this.fieldAuthor.setText(
			guiEntity.getString("PG_CREATOR"));
		this.fieldCreation.setText(
			guiEntity.getString("PG_CREATIONTS"));
		this.fieldModification.setText(
			guiEntity.getString("PG_MODIFICATIONTS"));
		this.fieldDescription.setText(
			guiEntity.getString("PG_DESCRIPTION"));

	}// End assignFromGUI

	/**
	 * Assigns the values of the GUI elements to the GUI entity. 
	 * 
	 * Use this to store the data of this panel's GUI elements in the GUI entity.
	 * 
	 * @param	guiEntity com.ibm.db2pm.pwh.conf.control.GUI_ProcessGroup
	 */
	public void assignToGUI(GUI_ProcessGroup guiEntity) {// Begin assignToGUI

		guiEntity.setString(
			"PG_NAME",
			this.fieldName.getText());
		// Author and timestamps come from the read-only labels, so they round-trip whatever
		// assignFromGUI put there. If it was never called, the initial " " is written.
		guiEntity.setString(
			"PG_CREATOR",
			this.fieldAuthor.getText());
		guiEntity.setString(
			"PG_CREATIONTS",
			this.fieldCreation.getText());
		guiEntity.setString(
			"PG_MODIFICATIONTS",
			this.fieldModification.getText());
		guiEntity.setString(
			"PG_DESCRIPTION",
			this.fieldDescription.getText());

	}// End assignToGUI

	/**
	 * Defines the panel in detail.
	 */
	private void init(PWHDialog dialog) {

		this.theDialog = dialog;

		this.labelName =
			new JLabel(CONF_NLS_CONST.PROPERTY_PG_LABEL_NAME);
		this.fieldName = new JTextField(); // The format checker is added later
		this.fieldName.setHorizontalAlignment(SwingConstants.LEFT);
		// Set a width which meets the maximum character count of the field
		String patternName = "";
		// Thirty wide "W" characters size the field for the longest name the format checker
		// allows; change both together.
		for (int i = 0; i < 30; i++)
			patternName = patternName + "W";
		this.fieldName.setPreferredSize(
			VWTool.getFormattedTextFieldSize(this.fieldName, patternName));
		this.fieldName.getAccessibleContext().setAccessibleName(
			CONF_NLS_CONST.PROPERTY_PG_LABEL_NAME);
		this.labelName.setLabelFor(this.fieldName);

		this.labelAuthor =
			new JLabel(CONF_NLS_CONST.PROPERTY_PG_LABEL_AUTHOR);
		this.fieldAuthor = new JLabel(" ");

		this.labelCreation =
			new JLabel(CONF_NLS_CONST.PROPERTY_PG_LABEL_CREATION);
		this.fieldCreation = new JLabel(" ");

		this.labelModification =
			new JLabel(
				CONF_NLS_CONST.PROPERTY_PG_LABEL_MODIFICATION);
		this.fieldModification = new JLabel(" ");

		this.labelDescription =
			new JLabel(
				CONF_NLS_CONST.PROPERTY_PG_LABEL_DESCRIPTION);
		this.fieldDescription = new JTextArea();
		this.fieldDescription.setRows(5);
		this.fieldDescription.setWrapStyleWord(true);
		this.fieldDescription.setLineWrap(true);
		this.fieldDescription.getAccessibleContext().setAccessibleName(
			CONF_NLS_CONST.PROPERTY_PG_LABEL_DESCRIPTION);
		this.labelDescription.setLabelFor(this.fieldDescription);

		// Define constraints for this panel
		GridBagConstraints constraint = null;

		// Assign the GridBag layout to this panel
		setLayout(new GridBagLayout());

		// Create the first row
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 6;
		// The name field's left inset of 10 matches the value column inset in setupReadOnlyLine,
		// so all values line up.
		constraint.insets = new java.awt.Insets(0, 0, 0, 0);
		add(this.labelName, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.gridwidth = 1;
		constraint.fill = GridBagConstraints.NONE;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new java.awt.Insets(0, 10, 0, 0);
		add(this.fieldName, constraint);

		// The next three lines are read-only
		this.setupReadOnlyLine(1, this.labelAuthor, this.fieldAuthor);
		this.setupReadOnlyLine(2, this.labelCreation, this.fieldCreation);
		this.setupReadOnlyLine(
			3,
			this.labelModification,
			this.fieldModification);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 4;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 6;
		constraint.insets = new java.awt.Insets(3, 0, 0, 0);
		add(this.labelDescription, constraint);

		// Create the last row
		this.scrollPaneDescription =
			new JScrollPane(this.fieldDescription);

		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 5;
		// The description spans both columns and is the only component with vertical weight, so it
		// takes all extra height.
		constraint.gridwidth = 2;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.insets = new java.awt.Insets(3, 0, 0, 0);
		add(this.scrollPaneDescription, constraint);

		// Add the special format checker for this panel
		this.activateFormatChecker();

	}// End init

	/**
	 * Adds a read-only line made of a label and a value.
	 * The value is not editable, but it should look like an edit field.
	 */
	private void setupReadOnlyLine(
		int line,
		JLabel name,
		JLabel value) {// Begin setupReadOnlyLine

		// Create labels and fields
		GridBagConstraints constraint = null;
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = line;
		constraint.fill = GridBagConstraints.NONE;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 3;
		constraint.insets = new java.awt.Insets(6, 0, 0, 0);
		add(name, constraint);

		// This is needed to look the same as edit fields
		value.setOpaque(true);
		value.setEnabled(true);
		value.setBackground(UIManager.getColor("window"));

		// The width from the label is overridden by the horizontal fill and weight below; this
		// mainly gives the value the label's height.
		value.setPreferredSize(name.getPreferredSize());
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = line;
		constraint.gridwidth = 1;
		constraint.ipady = 3;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.weightx = 1.0;
		constraint.weighty = 0.0;
		constraint.insets = new java.awt.Insets(6, 10, 0, 0);
		add(value, constraint);

	}// End setupReadOnlyLine

	/**
	 * Verifies the user input and tells the message board 
	 * of any errors by returning false.
	 * 
	 * @return boolean    True - no errors occurred / False - the name is missing 
	 */
	public boolean verifyUserInput() {// Begin verifyUserInput

		// The message number is handed to the dialog as is. Focus moves to the name field so it
		// can be corrected before the dialog goes on.
		if (this.theDialog.isStringNull(this.fieldName.getText()))
			{
			this.theDialog.showErrorMessageBox(1001);
			fieldName.requestFocus();
			return false;
		}
		return true;

	}// End verifyUserInput

}// End class PanelProcessGroupProperty
