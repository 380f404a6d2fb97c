/*
 * Builds the General tab of the workload group dialog. It has a name field, a description area,
 * instance and database combo boxes, and a pair of activate/deactivate radio buttons. The
 * constructor registers the controller as a listener on every input and gives the dialog model the
 * components and their Swing models, so the model reads and changes tab state through those shared
 * objects. Each widget is created lazily by its getter, so listener setup, model registration and
 * createContentPanel all work on the same instances. The help IDs returned depend on whether the
 * dialog is creating, editing or copying a group.
 */
package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.UIManager;

/**
 * This is the "General" tab of the dialog to create/edit a new WLCG.
 * The tab contains elements for setting up the new/edited workload group:
 * the name, the description, activation, the database, and the instance.
 * 
 */
public class WLCGGeneralTab extends WLCGDialogTab {

	
	private static final long serialVersionUID = 1L;
	
	// Help IDs for this tab
	public static final String CREATE_WCG_HELP_ID = "olm_uwo_e2e_group_create_general";
	/**
	 * The page help ID that getHelpId returns when the dialog mode is EDIT; the CREATE and COPY
	 * IDs work the same way for their modes.
	 */
	public static final String EDIT_WCG_HELP_ID = "olm_uwo_e2e_group_edit_general";
	public static final String COPY_WCG_HELP_ID = "olm_uwo_e2e_group_copy_general";
	
	/**
	 * Field-level help IDs, chosen per dialog mode by getFieldHelpId in the same way as the page
	 * IDs above.
	 */
	public static final String CREATE_WCG_FIELD_HELP_ID = "olm_uwo_e2e_group_create_general_fields";
	public static final String EDIT_WCG_FIELD_HELP_ID = "olm_uwo_e2e_group_edit_general_fields";
	public static final String COPY_WCG_FIELD_HELP_ID = "olm_uwo_e2e_group_copy_general_fields";
	
	// UI Elements
	private JLabel emptyLabelRight;
	private JLabel emptyLabelBottom;
	
	private JLabel generalInstructionLabel;
	private JLabel databaseLabel;
	/**
	 * The database combo uses a DefaultComboBoxModel, while the instance combo uses a
	 * DefaultComboBoxModelWithEnabling; setupDialogModel casts to these exact types.
	 */
	private JComboBox databaseCombo;
	private JLabel instanceLabel;
	private JComboBox instanceCombo;
	private JLabel activationInstructionLabel;
	
	private JTextField nameInputField;
	private JTextArea descriptionInputField;
	private JLabel descriptionLabel;
	private JLabel nameLabel;
	/**
	 * Both buttons are selected when they are created, but once they join activateButtonGroup only
	 * one stays selected.
	 */
	private JRadioButton activateButton;
	private JRadioButton deactivateButton;
	private ButtonGroup activateButtonGroup;
	private JPanel activateButtonPanel;
	private JScrollPane descriptionScrollPane;
	
	/**
	 * Construct a new instance.
	 * 
	 * @param controller controller to be registered with this tab
	 * @param dialogModel the dialog's general data model
	 */
	public WLCGGeneralTab( WLCGController controller, WLCGDialogModel dialogModel ) {
		
		// Both calls go through the lazy getters, so the widgets wired to the controller here are
		// the ones createContentPanel later places on the panel.
		setupListeners( controller );
		setupDialogModel( dialogModel );
		
	}
	
	private void setupDialogModel( WLCGDialogModel dialogModel ) {

		// The dialog model holds these components and models directly, so it can read or set the
		// name, description, combo contents and activation state without going through this tab.
		dialogModel.setNameField( getNameInputField() );
		dialogModel.setDescriptionField( getDescriptionInputField() );
		dialogModel.setDatabaseComboModel( (DefaultComboBoxModel) getDatabaseCombo().getModel() );
		// This cast works only because getInstanceCombo installs a
		// DefaultComboBoxModelWithEnabling; if that model type changes, construction fails here
		// with a ClassCastException.
		dialogModel.setInstanceComboModel( (DefaultComboBoxModelWithEnabling) getInstanceCombo().getModel() );
		dialogModel.setActivatedButtonModel( getActivateButton().getModel() );
		dialogModel.setDeactivatedButtonModel( getDeactivateButton().getModel() );
		
	}

	private void setupListeners( WLCGController controller ) {
		// The controller gets a document event on each edit of the name or description. The two
		// documents carry the "ActionCommand" properties NameInput and DescriptionInput, set in
		// their getters, which tell the sources apart.
		getNameInputField().getDocument().addDocumentListener( controller );
		getDescriptionInputField().getDocument().addDocumentListener( controller );
		getActivateButton().addActionListener( controller );
		getDeactivateButton().addActionListener( controller );
		// The combos fire action events with the commands DatabaseCombo and InstanceCombo, and the
		// radio buttons use Activate and Deactivate, so one controller can handle all of them.
		getDatabaseCombo().addActionListener( controller );
		getInstanceCombo().addActionListener( controller );
	}
	
	@Override
	public WLCGDialogModel.TAB_ID getTabId() {
		return WLCGDialogModel.TAB_ID.GENERAL;
	}

	@Override
	public String getHelpId(WLCGDialogModel.DialogMode dialogMode) {

		String help;
		// An unlisted mode falls back to the create help ID and writes an error trace instead of
		// failing. A null mode throws a NullPointerException at the switch.
		switch (dialogMode) {
			case EDIT:
				help = EDIT_WCG_HELP_ID;
				break;
			case COPY:
				help = COPY_WCG_HELP_ID;
				break;
			case CREATE:
				help = CREATE_WCG_HELP_ID;
				break;
			default:
				help = CREATE_WCG_HELP_ID;
				TraceRouter.println(TraceRouter.ENDTOEND,
						TraceRouter.ERROR,
						"help id is missing for given dialog mode: " + dialogMode);
		}

		return help;
	}

	@Override
	public String getFieldHelpId(WLCGDialogModel.DialogMode dialogMode) {

		String fieldHelp;
		// Uses the same fallback as getHelpId: an unknown mode gets the create field help ID plus
		// an error trace.
		switch (dialogMode) {
			case EDIT:
				fieldHelp = EDIT_WCG_FIELD_HELP_ID;
				break;
			case COPY:
				fieldHelp = COPY_WCG_FIELD_HELP_ID;
				break;
			case CREATE:
				fieldHelp = CREATE_WCG_FIELD_HELP_ID;
				break;
			default:
				fieldHelp = CREATE_WCG_FIELD_HELP_ID;
				TraceRouter.println(TraceRouter.ENDTOEND,
						TraceRouter.ERROR,
						"help id is missing for given dialog mode: " + dialogMode);
		}

		return fieldHelp;
	}

	/**
	 * 
	 * This method initializes the content panel of this tab 
	 * 
	 * @return a new JPanel, ready to be added to the dialog
	 */
	@Override
	protected JPanel createContentPanel() {

		
		JPanel contentPanel = new JPanel();
		contentPanel.setLayout(new GridBagLayout());
		
		// We'll keep track of the lines below
		int line = 0;
		
		// Layout grid: column 0 holds the labels, columns 1 and 2 hold the inputs, and column 3
		// holds a filler. Rows run 0 instruction, 1 name, 2 description, 3 instance, 4 database, 5
		// activation text, 6 radio buttons, 7 bottom filler.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		
		// add general instruction label
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 0;
		// The instruction spans columns 0 to 2, so its width does not stretch the label column.
		gridBagConstraints.gridwidth = 3;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets( 10, 5, 0, 0 );
		contentPanel.add( getGeneralInstructionLabel(), gridBagConstraints );

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 3;
		gridBagConstraints.weightx = 1.0;
		// Only this right filler has horizontal weight, so all extra width goes to column 3 and
		// the form stays at its preferred width on the left.
		contentPanel.add( getEmtpyLabelRight(), gridBagConstraints );
		
		
		// Name
		gridBagConstraints = new GridBagConstraints();
		// The pre-increment moves to the next row. Each label and its input share the same line
		// value, which is why the second constraint in each pair uses line without incrementing.
		gridBagConstraints.gridy = ++line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets( 30, 10, 0, 20 );
		contentPanel.add(getNameLabel(), gridBagConstraints);
		
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 1;
		// Spanning columns 1 and 2 lets the name field run past the width of the combo boxes
		// below, which occupy column 1 only.
		gridBagConstraints.gridwidth = 2; 
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets( 30, 0, 0, 0 );
		contentPanel.add(getNameInputField(), gridBagConstraints);

		
		// Description
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = ++line;
		gridBagConstraints.gridx = 0;
		// FIRST_LINE_START pins the label to the top of its row, level with the first text line,
		// even when the description row grows taller.
		gridBagConstraints.anchor = GridBagConstraints.FIRST_LINE_START;
		gridBagConstraints.insets = new Insets( 30, 10, 0, 20 );
		contentPanel.add(getDescriptionLabel(), gridBagConstraints);
		
		
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridwidth = 2; 
		// Extra height is shared between this row (0.3) and the bottom filler (1.0). For example,
		// 130 spare pixels give about 30 to the description and 100 to the filler.
		gridBagConstraints.weighty = 0.3;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.insets = new Insets( 30, 0, 0, 0 );
		contentPanel.add(getDescriptionScrollPane(), gridBagConstraints);
		

		// Instance
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = ++line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets( 30, 10, 0, 20 );
		contentPanel.add(getInstanceLabel(), gridBagConstraints);
		

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets( 30, 0, 0, 0 );
		// With HORIZONTAL fill the instance combo takes the full width of column 1. That width is
		// set by the widest cell in the column, such as the padded database combo.
		contentPanel.add(getInstanceCombo(), gridBagConstraints);

		
		// Database
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = ++line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets( 30, 10, 0, 20 );
		contentPanel.add(getDatabaseLabel(), gridBagConstraints);
		

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = line;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		// ipadx adds 80 pixels to the database combo's minimum width, which widens column 1 for
		// the instance combo too.
		gridBagConstraints.ipadx = 80;
		gridBagConstraints.insets = new Insets( 30, 0, 0, 0 );
		contentPanel.add(getDatabaseCombo(), gridBagConstraints);

		
		// Activation
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = ++line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridwidth = 5;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets( 30, 5, 0, 20 );
		contentPanel.add(getActivationInstructionLabel(), gridBagConstraints);

		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = ++line;
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.anchor = GridBagConstraints.LINE_START;
		gridBagConstraints.insets = new Insets(10, 0, 0, 0);
		// ButtonGroup.add deselects a selected button when the group already has a selection.
		// Adding the activate button first therefore keeps it selected and clears the deactivate
		// button.
		getActivateButtonGroup().add(getActivateButton());
		getActivateButtonGroup().add(getDeactivateButton());
		// The group only makes the selection exclusive; the panel is what actually displays the
		// buttons, so each button has to be added to both.
		getActivateButtonPanel().add(getActivateButton());
		getActivateButtonPanel().add(getDeactivateButton());
		contentPanel.add(getActivateButtonPanel(), gridBagConstraints);
		
		// empty label to use extra free space
		gridBagConstraints = new GridBagConstraints();
		// This filler takes the largest vertical weight, so leftover height gathers below the
		// radio buttons instead of spreading the rows apart.
		gridBagConstraints.gridy = ++line;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weighty = 1.0;
		contentPanel.add( getEmtpyLabelBottom(), gridBagConstraints );
		
		return contentPanel;
		
	}

	private JLabel getEmtpyLabelRight() {
		if( emptyLabelRight == null ) {
			emptyLabelRight = new JLabel();
			// A single space gives the filler label a text height, so its grid cell does not
			// collapse to zero size.
			emptyLabelRight.setText( " " );
		}
		return emptyLabelRight;
	}

	private JLabel getEmtpyLabelBottom() {
		if( emptyLabelBottom == null ) {
			emptyLabelBottom = new JLabel();
			emptyLabelBottom.setText( " " );
		}
		return emptyLabelBottom;
	}

	private JPanel getActivateButtonPanel() {
		if (activateButtonPanel == null) {
			// Zero rows and one column let GridLayout grow rows as needed, which stacks the two
			// radio buttons vertically.
			activateButtonPanel = new JPanel(new GridLayout(0, 1));
		}
		return activateButtonPanel;
	}
	
	private JRadioButton getActivateButton() {
		if (activateButton == null) {
			String name = NLSMgr.get().getString("E2E_WCG_GENERAL_RADIO_BUTTON_TOOLTIP_1");
			activateButton = new JRadioButton(name);
			// This is the command the controller receives when the button is clicked; Deactivate
			// identifies the other button.
			activateButton.setActionCommand("Activate");
			activateButton.setSelected(true);
		}
		return activateButton;
	}

	private JRadioButton getDeactivateButton() {
		if (deactivateButton == null) {
			String name = NLSMgr.get().getString("E2E_WCG_GENERAL_RADIO_BUTTON_TOOLTIP_2");
			deactivateButton = new JRadioButton(name);
			deactivateButton.setActionCommand("Deactivate");
			deactivateButton.setSelected(true);
		}
		return deactivateButton;
	}
	
	private ButtonGroup getActivateButtonGroup() {
		if (activateButtonGroup == null) {
			activateButtonGroup = new ButtonGroup();
		}
		return activateButtonGroup;
	}

	/** 
	 * This method initializes generalInstructionLabel	
	 * @return  JLabel
	 */
	private JLabel getGeneralInstructionLabel() {
		if (generalInstructionLabel == null) {
			generalInstructionLabel = new JLabel();
			generalInstructionLabel.setText(NLSMgr.get().getString("E2E_WCG_GENERAL_DESCR_1"));
			// Making the label focusable lets keyboard navigation reach the instruction text, and
			// the helper's focus adapter is attached for that focus.
			generalInstructionLabel.setFocusable(true);
			AccessibilityHelper.addFocusBorderFocusAdapter(generalInstructionLabel);
		}
		return generalInstructionLabel;
	}

	/** 
	 * This method initializes activationInstructionLabel	
	 * @return  JLabel
	 */
	private JLabel getActivationInstructionLabel() {
		if (activationInstructionLabel == null) {
			activationInstructionLabel = new JLabel();
			activationInstructionLabel.setText(NLSMgr.get().getString("E2E_WCG_GENERAL_RADIO_BUTTON_DESC1"));
			activationInstructionLabel.setFocusable(true);
			AccessibilityHelper.addFocusBorderFocusAdapter(activationInstructionLabel);
		}
		return activationInstructionLabel;
	}
	
	/**
	 * This method initializes nameLabel	
	 * @return  JLabel
	 */
	private JLabel getNameLabel() {
		if( nameLabel == null ) {
			nameLabel = new JLabel();
			nameLabel.setText( NLSMgr.get().getString( "E2E_WCG_GENERAL_LABEL_NAME" ) );
			// setLabelFor ties the label to the field, so assistive technology announces the label
			// text for the field.
			nameLabel.setLabelFor(getNameInputField());
		}
		
		return nameLabel;
	}
	
	/**
	 * This method initializes nameInputField	
	 * @return  JTextField
	 */
	private JTextField getNameInputField() {
		if( nameInputField == null ) {
			nameInputField = new JTextField();
			nameInputField.getDocument().putProperty("ActionCommand", "NameInput");
			BasicWLCGDialog.setTooltipAndAccessibility( nameInputField, NLSMgr.get().getString( "E2E_WCG_GENERAL_NAME_TOOLTIP" ) );
		}
		return nameInputField;
	}

	/**
	 * @return description scroll pane
	 */
	private JScrollPane getDescriptionScrollPane() {
		if ( descriptionScrollPane == null ) { 
			// The scroll pane wraps the same lazily created text area, so the layout adds the
			// scroll pane and never the bare text area.
			descriptionScrollPane = new JScrollPane ( getDescriptionInputField () );
		}
		return descriptionScrollPane;
	}
	
	/**
	 * This method initializes descriptionLabel	
	 * @return  JLabel
	 */
	private JLabel getDescriptionLabel() {
		if( descriptionLabel == null ) {
			descriptionLabel = new JLabel();
			descriptionLabel.setText( NLSMgr.get().getString( "E2E_WCG_GENERAL_LABEL_DESCRIPTION" ) );
			descriptionLabel.setLabelFor(getDescriptionInputField());
		}
		
		return descriptionLabel;
	}
	
	/**
	 * This method initializes descriptionInputField	
	 * @return  JTextArea
	 */
	private JTextArea getDescriptionInputField() {
		if( descriptionInputField == null ) {
			descriptionInputField = new JTextArea();
			// Five rows set the preferred height of the text area, which is the starting height
			// before the row's weight adds more.
			descriptionInputField.setRows( 5 );
			// Uses the look-and-feel label font so the description text matches the tab's labels.
			Font font = UIManager.getFont("Label.font");
	    descriptionInputField.setFont(font);
			descriptionInputField.getDocument().putProperty("ActionCommand", "DescriptionInput");
			BasicWLCGDialog.setTooltipAndAccessibility( descriptionInputField, NLSMgr.get().getString( "E2E_WCG_GENERAL_DESCRIPTION_TOOLTIP" ) );
		}
		return descriptionInputField;
	}
	
	/**
	 * This method initializes databaseLabel	
	 * @return  JLabel
	 */
	private JLabel getDatabaseLabel() {
		if( databaseLabel == null ) {
			databaseLabel = new JLabel();
			databaseLabel.setText( NLSMgr.get().getString( "E2E_WCG_GENERAL_LABEL_DATABASE" ) );
			databaseLabel.setLabelFor(getDatabaseCombo());
		}
		return databaseLabel;
	}
	
	/**
	 * This method initializes databaseCombo
	 * @return  JComboBox
	 */
	private JComboBox getDatabaseCombo() {
		if( databaseCombo == null ) {
			databaseCombo = new JComboBox<>();
			BasicWLCGDialog.setTooltipAndAccessibility( databaseCombo, NLSMgr.get().getString( "E2E_WCG_GENERAL_DB_BOX_TOOLTIP" ) );
			// The model starts empty; its entries come through the dialog model, which receives
			// this model in setupDialogModel.
			DefaultComboBoxModel model = new DefaultComboBoxModel<>();
			databaseCombo.setModel( model);
			databaseCombo.setActionCommand("DatabaseCombo");
		}
		return databaseCombo;
	}
	
	/**
	 * This method initializes instanceLabel	
	 * @return  JLabel
	 */
	private JLabel getInstanceLabel() {
		if( instanceLabel == null ) {
			instanceLabel = new JLabel();
			instanceLabel.setText( NLSMgr.get().getString( "E2E_WCG_GENERAL_LABEL_INSTANCE" ) );
			instanceLabel.setLabelFor( getInstanceCombo() );
		}
		return instanceLabel;
	}
	
	/**
	 * This method initializes instanceCombo	
	 * @return  JComboBox
	 */
	private JComboBox getInstanceCombo() {
		if( instanceCombo == null ) {
			instanceCombo = new JComboBox<>();
			// set initially disabled
			instanceCombo.setEnabled( false );
			BasicWLCGDialog.setTooltipAndAccessibility( instanceCombo, NLSMgr.get().getString( "E2E_WCG_GENERAL_INSTANCE_BOX_TOOLTIP" ) );
			// The dialog model relies on this model type for the instance entries. The combo
			// starts disabled and is enabled only by code outside this class.
			DefaultComboBoxModelWithEnabling model = new DefaultComboBoxModelWithEnabling();
			instanceCombo.setModel( model);
			instanceCombo.setActionCommand("InstanceCombo");
		}
		return instanceCombo;
	}
	
	
	
}
