/*
 * Abstract base for one schedule part: a titled panel with "no constraint" and "user constraint"
 * radio buttons and a wrapping text area for the constraint text. Subclasses call the setters for
 * title, labels and tooltip, and assign the parser in their own init, which runs after this
 * constructor has built the components. getUserConstraint and setUserConstraint exchange the part
 * as a string, with "*" standing for no constraint. parseUserConstraint hands the text area to the
 * parser and, on failure, shows the message number from getErrorCode, which subclasses override
 * for specific parser errors.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

/**
 * This panel shows a radio button and user constraint field pair for all the schedule details
 * (minute, hour, weekday...).
 *
 */
public abstract class PanelScheduleWizardDetail extends JPanel
																						implements  ActionListener, FocusListener
{

	/**
	 * Used both as action commands and as initial button texts; the text is replaced later through
	 * setLabelTextNoConstraint and setLabelTextUserConstraint.
	 */
	private final String						NO_CONSTRAINT								= "noConstraint";
	private final String						USER_CONSTRAINT							= "userConstraint";

	/**
	 * Placeholder border title, replaced through setBorderTitle.
	 */
	private String								BORDER_TITLE								= "border title";
	/**
	 * Default tooltip describing the accepted form, a comma-separated list of numbers or number
	 * ranges; subclasses replace it through setUserConstraintTip.
	 */
	private String								USER_CONSTRAINT_TIP					=  "(n|n-n)[,(n|n-n)]*";

	protected PMFrame 							theOwner								= null;
	protected PWHDialog							theDialog								= null;

	// UI components
	protected JRadioButton						buttonNoConstraint									= null;
	protected JRadioButton						buttonUserConstraint									= null;
	protected ButtonGroup						buttonGroup											= null;
	protected JTextArea							fieldUserConstraint									= null;
	protected String		 					errorDialogTitle									= null;
	protected JScrollPane 						scrollPaneUserConstraint 							= null;
	/**
	 * Null until a subclass assigns it; parseUserConstraint and showErrorMsg dereference it.
	 */
	protected ScheduleDetailParser 				parser												= null;


	/**
	 * Constructor for PanelScheduleWizardDetail object.
	 *
	 * @param	owner				The owner
	 * @param	dialog			The dialog
	 */
	public PanelScheduleWizardDetail(PMFrame owner, PWHDialog dialog)
	{
		// Runs before the subclass constructor body, so the titled border and the buttons already
		// exist when subclass init calls the setters.
		this.init(owner, dialog);
	}

	public void actionPerformed(ActionEvent e)
	{
		// The text area is usable only while "user constraint" is chosen; choosing it also moves
		// focus there for immediate typing.
		if (e.getActionCommand().equals(NO_CONSTRAINT))
		{
			fieldUserConstraint.setEnabled(false);
		}

		if (e.getActionCommand().equals(USER_CONSTRAINT))
		{
			fieldUserConstraint.setEnabled(true);
			fieldUserConstraint.requestFocus();
		}
	}

	/**
	 * Registered on the user-constraint button and the text area; both handlers do nothing.
	 */
	public void focusGained(FocusEvent e)
	{
	}

	public void focusLost(FocusEvent e)
	{
	}


	//************************************************************************************************************************
	// methods target to customer
	//************************************************************************************************************************

	/**
	 * Returns the message number shown when the user constraint cannot be parsed.
	 *
	 * @return int
	 */
	protected int getErrorCode()
	{
		// Base message number for a parse failure; subclasses map parser errors 2 and 3 to their
		// own numbers and fall back to this one.
		return 1501;
	}

	/**
	 * Returns the user constraint, "*" if there is none.
	 *
	 * @return String
	 */
	public String getUserConstraint()
	{
		String constraint = null;

		// "*" is returned both for "no constraint" and for blank text, e.g. "   " trims to "" and
		// becomes "*".
		if (buttonNoConstraint.isSelected())
			constraint = "*";
		else
		{
			constraint = fieldUserConstraint.getText().trim();
			if (constraint.length() == 0)
				constraint = "*";
		}

		return constraint;
	}


	//************************************************************************************************************************
	// Usual stuff
	//************************************************************************************************************************

	/**
	 * Creates and lays out the components.
	 */
	private void init(PMFrame owner, PWHDialog dialog)
	{
		this.theOwner = owner;
		this.theDialog = dialog;

		GridBagConstraints constraint = null;

		setLayout(new GridBagLayout());

		//create ui components

		buttonGroup 					= new ButtonGroup();

		buttonNoConstraint		= new JRadioButton(NO_CONSTRAINT);
		buttonNoConstraint.setActionCommand(NO_CONSTRAINT);
		buttonNoConstraint.addActionListener(this);

		buttonUserConstraint	= new JRadioButton(USER_CONSTRAINT);
		buttonUserConstraint.setActionCommand(USER_CONSTRAINT);
		buttonUserConstraint.addActionListener(this);
		buttonUserConstraint.setToolTipText(USER_CONSTRAINT_TIP);
		buttonUserConstraint.addFocusListener(this);

		buttonGroup.add(buttonNoConstraint);
		buttonGroup.add(buttonUserConstraint);

		// Selected at start to match the text area, which is created disabled.
		buttonNoConstraint.setSelected(true);

		// Three rows of 25 columns with line wrapping; the scroll pane's minimum and maximum are
		// pinned to the text area's preferred size so the grid bag layout neither grows nor
		// shrinks it.
		this.fieldUserConstraint 	= new JTextArea(3, 25);
		fieldUserConstraint.setLineWrap(true);
		fieldUserConstraint.setEnabled(false);
		fieldUserConstraint.addFocusListener(this);
		scrollPaneUserConstraint = new JScrollPane(fieldUserConstraint);
		scrollPaneUserConstraint.setMinimumSize(fieldUserConstraint.getPreferredSize());
		scrollPaneUserConstraint.setMaximumSize(fieldUserConstraint.getPreferredSize());

		//layout components

		//buttonNoConstraint
		constraint = new GridBagConstraints();
		constraint.gridx = 0;			constraint.gridy = 0;			constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(0, 10, 0, 10);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;	constraint.weighty = 0.0;
		add(buttonNoConstraint, constraint);

		//buttonUserConstraint
		constraint = new GridBagConstraints();
		constraint.gridx = 0;			constraint.gridy = 1;			constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(3, 10, 0, 10);
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;	constraint.weighty = 0.0;
		add(buttonUserConstraint, constraint);

		//fieldUserConstraint
		constraint = new GridBagConstraints();
		constraint.gridx = 0;			constraint.gridy = 2;			constraint.gridwidth = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new Insets(3, 25, 10, 10);
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 0.0;	constraint.weighty = 0.0;
		add(scrollPaneUserConstraint, constraint);

		// setBorderTitle casts the border to TitledBorder, so this border must stay a titled one.
		setBorder(BorderFactory.createTitledBorder(BORDER_TITLE));
	}

	/**
	 * Parses the user constraint if one is selected and shows an error message on failure.
	 *
	 * @return boolean
	 */
	public boolean parseUserConstraint()
	{
		boolean parseOk = true;

		// Under "no constraint" nothing is parsed and the result is true.
		if (this.buttonUserConstraint.isSelected())
		{
			// The parser reads the text area itself; the error code and position it records are
			// read in showErrorMsg.
			parseOk = parser.parseDetail(this.fieldUserConstraint);

			if (!parseOk)
				showErrorMsg();
		}

		return parseOk;
	}

	/**
	 *
	 * @param title String
	 */
	public void setBorderTitle(String title)
	{
		((TitledBorder) getBorder()).setTitle(title);
	}

	/**
	 *
	 * @param flag boolean
	 */
	@Override
	public void setEnabled(boolean flag)
	{
		// Both radio buttons always follow the flag; the text area follows it only while "user
		// constraint" is selected, so under "no constraint" it keeps its current state.
		super.setEnabled(flag);

		if (this.buttonNoConstraint.isSelected())
		{
			this.buttonNoConstraint.setEnabled(flag);
			this.buttonUserConstraint.setEnabled(flag);
		}
		else
		{
			this.buttonNoConstraint.setEnabled(flag);
			this.buttonUserConstraint.setEnabled(flag);
			this.fieldUserConstraint.setEnabled(flag);
		}
	}

	/**
	 *
	 * @param labelText String
	 */
	public void setLabelTextNoConstraint(String labelText)
	{
		this.buttonNoConstraint.setText(labelText);
	}

	/**
	 *
	 * @param labelText String
	 */
	public void setLabelTextUserConstraint(String labelText)
	{
		// The label text also becomes the text area's accessible name.
		this.buttonUserConstraint.setText(labelText);
		this.fieldUserConstraint.getAccessibleContext().setAccessibleName(labelText);
	}

	/**
	 *
	 * @param constraint String
	 */
	public void setUserConstraint(String constraint)
	{
		// The constraint must not be null. "*" selects "no constraint", clears and disables the
		// text area; any other value, e.g. "0,15", is shown as text with "user constraint"
		// selected.
		if (constraint.equals("*"))
		{
			this.buttonNoConstraint.setSelected(true);
			this.fieldUserConstraint.setText("");
			this.fieldUserConstraint.setEnabled(false);
		}
		else
		{
			this.buttonUserConstraint.setSelected(true);
			this.fieldUserConstraint.setText(constraint);
			this.fieldUserConstraint.setEnabled(true);
		}
	}

	/**
	 *
	 * @param tip String
	 */
	public void setUserConstraintTip(String tip)
	{
		// The same tip is shown on the radio button and on the text area.
		this.buttonUserConstraint.setToolTipText(tip);
		this.fieldUserConstraint.setToolTipText(tip);
	}


	/**
	 * Shows the parser error and moves the caret to the error position.
	 */
	public void showErrorMsg()
	{
		// Error 0 shows nothing; otherwise the message number from getErrorCode is shown, then
		// focus and caret move to the reported error position, which must lie within the text
		// length for setCaretPosition to accept it.
		if(parser.getError() != 0)
		{
			int errorPosition = parser.getPosition();

			new MessageBox(
							 	theOwner,
							 	theDialog.getMsgBundle(),
							 	MessageBox.PWH)
								.showMessageBox(getErrorCode());

			this.fieldUserConstraint.requestFocus();
			this.fieldUserConstraint.setCaretPosition(errorPosition);
		}
	}
}
