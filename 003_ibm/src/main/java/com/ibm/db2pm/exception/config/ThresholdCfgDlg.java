/*
 * Implements a modal dialog for creating or editing one threshold criterion: the user picks a
 * category, subcategory and field from a ThresholdCounterMgr, enters warning and problem limits
 * with a compare operator and criteria, and builds a table of qualifier conditions. The
 * constructor picks the manager from os (1 or 2) and builds every panel with one InputController
 * listening on all controls to keep lists, buttons and table in step. editThreshold fills the
 * controls and blocks while the dialog shows; a successful OK replaces mThresholdName and
 * mThresholdCriterion and returns RC_OK. With os 2, extra operator and pattern controls exist.
 */
package com.ibm.db2pm.exception.config;

import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCategory;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounter;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgr;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrUwo;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCounterMgrZos;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdCriteria;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdQualifier;
import com.ibm.db2pm.exception.model.threshold_counter.ThresholdSubcategory;
import com.ibm.db2pm.hostconnection.exception.Threshold;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.LengthInputVerifier;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableModel;

/**
 * Holds both the input and the result of one dialog session: mThresholdName and
 * mThresholdCriterion are set by editThreshold before showing and overwritten by the OK handler,
 * so callers read them through the getters only after the blocking editThreshold call returns
 * RC_OK.
 */
public class ThresholdCfgDlg extends PMDialog
{

	/**
	 * to identify this class
	 */
	private static final long serialVersionUID = 597714237863267916L;

	/**
	 * return code: user presses OK
	 */
	public final static int RC_OK = 1;


	/**
	 * return code: user presses Cancel
	 */
	public final static int RC_CANCEL = 2;


	/**
	 * Names given to the dialog with setName, chosen by fillDlgWithData from the os value and from
	 * whether an existing threshold is edited or a new one is created.
	 */
	private static final String HELP_ID_ZOS_NEW_THRESHOLD = "excep_newThresholdDlg";
	private static final String HELP_ID_ZOS_EDIT_THRESHOLD = "excep_editThresholdDlg";
	private static final String HELP_ID_MP_NEW_THRESHOLD = "olm_uwo_excep_newthresholddlg";
	private static final String HELP_ID_MP_EDIT_THRESHOLD = "olm_uwo_excep_editthresholddlg";

	/**
	 * message id: a required value is missing
	 */
	private static final int MSG_XXX_IS_MISSING = 4023;


	/**
	 * message id: an equality operator is used on a value that contains wildcards
	 */
	private static final int MSG_EQUAL_OP_WITH_WILDCARDS = 4045;

	/**
	 * column 0 will be the qualifier
	 */
	private static final int COL_QUAL = 0;

	/**
	 * column 1 will be the qualifier operator
	 */
	private static final int COL_QUAL_OP = 1;

	/**
	 * column 2 will be the (compare) value
	 */
	private static final int COL_QUAL_VALUE = 2;

	/**
	 * the greater-symbol
	 */
	private final static String STR_GREATER = ">";

	/**
	 * the less-symbol
	 */
	private final static String STR_LESS = "<";

	/**
	 * the equal symbol
	 */
	private final static String STR_EQUAL = "=";

	/**
	 * partition
	 */
	private final static String PART = "PART";


	/**
	 * holds the operating system information
	 */
	final int mOS;

	/**
	 * the name of the threshold; null, if no threshold was edited
	 */
	String mThresholdName = null;


	/**
	 * the threshold criterion; null, if no threshold was edited
	 */
	Threshold.Criterion mThresholdCriterion = null;


	/**
	 * the threshold counter manager
	 */
	final ThresholdCounterMgr mThresholdCounterMgr;


	/**
	 * indicates whether a criterion is active or not
	 */
	boolean mIsActive = false;


	/**
	 * the reurn code
	 */
	int mReturnCode = RC_CANCEL;


	/**
	 * the input controller
	 */
	private InputController mController = null;


	/**
	 * handles window events
	 */
	private WindowEventHandler mWinEventHandler = null;


	/**
	 * the main panel of the dlg
	 */
	private JPanel mMainPanel = null;


	/**
	 * the panel to select the field to add an exception
	 */
	private JPanel mExcpFieldSelPanel = null;


	/**
	 * the category combo box
	 */
	private JComboBox mExcpCategoryCB = null;


	/**
	 * the subcategory list
	 */
	private JList mExcpSubcategoryList = null;


	/**
	 * the field list
	 */
	private JList mExcpFieldList = null;


	/**
	 * the panel to define warning and probleum thresholds
	 */
	private JPanel mThresholdDefPanel = null;


	/**
	 * the comparison operator combo box
	 */
	private JComboBox mCompareOpCB = null;


	/**
	 * the warning text field
	 */
	private JTextField mWarningTextField = null;


	/**
	 * the problem text field
	 */
	private JTextField mProblemTextField = null;


	/**
	 * the criteria combo box
	 */
	private JComboBox mCriteriaCB = null;


	/**
	 * the panel to define qualifiers
	 */
	private JPanel mQualPanel = null;


	/**
	 * the panel to set values to qualifiers
	 */
	private JPanel mQualValuePanel = null;


	/**
	 * the qualifier list
	 */
	private JList mQualList = null;


	/**
	 * the qaulifier operator combo box
	 */
	private JComboBox mQualOperatorCB = null;


	/**
	 * the label naming the value of a qualifier
	 */
	private JLabel mQualValueLabel = null;


	/**
	 * the text field for a qualifier value
	 */
	private JTextField mQualValueTextField = null;


	/**
	 * the combo box for qualifier values
	 */
	private JComboBox mQualValueCB = null;


	/**
	 * the user defined pattern radio button
	 */
	private JRadioButton mQualUserDefRB = null;


	/**
	 * the starts with radio button
	 */
	private JRadioButton mQualStartsWithRB = null;


	/**
	 * the ends with radio button
	 */
	private JRadioButton mQualEndsWithRB = null;


	/**
	 * the contains pattern radio button
	 */
	private JRadioButton mQualContainsRB = null;


	/**
	 * the qualifier add button
	 */
	private JButton mQualAddButton = null;


	/**
	 * the qualifier remove button
	 */
	private JButton mQualDelButton = null;


	/**
	 * the quafuier remove all button
	 */
	private JButton mQualDelAllButton = null;


	/**
	 * the qualifier - value table
	 */
	private JTable mQualValueTable = null;


	/**
	 * the button panel
	 */
	private JPanel mButtonPanel = null;

	/**
	 * the OK button
	 */
	private JButton mOKButton = null;

	/**
	 * the Cancel button
	 */
	private JButton mCancelButton = null;


	/**
	 * the Help button
	 */
	private JButton mHelpButton = null;


	/**
	 * the action bound to the escape key
	 */
	EscapeAction escapeAction;


	/**
	 * the action bound to the help key
	 */
	HelpAction helpAction;


	/**
	 * Handles window events
	 */
	private class WindowEventHandler extends WindowAdapter
	{

		/**
		 * Runs once the dialog is shown, only in edit mode and only when the manager knows the
		 * counter: it replays the category, subcategory, field and criteria selections so the
		 * cascading list listeners load the matching lists. The qualifier table is filled last so
		 * the subcategory handler, which drops table rows whose qualifier is not listed, cannot
		 * discard the restored rows while the selections cascade.
		 */
		public void windowOpened( WindowEvent ev )
		{
			if ( mThresholdName == null || mThresholdCriterion == null ) return;
			ThresholdCounter tc = mThresholdCounterMgr.getCounter( mThresholdName );
			if ( tc == null ) return;
			getExcpCategoryCB().setSelectedItem( tc.getSubcategory().getCategory() );
			getExcpSubcategoryList().setSelectedValue( tc.getSubcategory(), true );
			getExcpFieldList().setSelectedValue( tc, true );
			// The criterion's type number is mapped back to the counter's criteria object and
			// applied after the field selection, because selecting a field refills the criteria
			// combo box.
			ThresholdCriteria tcrit = tc.getCriteriaByNo( mThresholdCriterion.getType() );
			if ( tcrit != null ) getCriteriaCB().setSelectedItem( tcrit );
			fillQualifierTable(tc);
		}

	}


	//------------------------------------------------------------------------------
	// Inner Class: EscapeAction
	//------------------------------------------------------------------------------
	/**
	 * An AbstractAction for escape key
	 */
	class EscapeAction extends AbstractAction
	{

		private static final long serialVersionUID = 1L;


		public EscapeAction()
		{
			// The localized cancel text is the action's name and, in init, also the key under
			// which the action is stored in the root pane's ActionMap and referenced from the
			// Escape key binding.
			super(NLSMgr.get().getString("CANCEL"));
		}


		public void actionPerformed(ActionEvent e)
		{
			// Closes without touching mReturnCode, so editThreshold returns RC_CANCEL unless OK
			// succeeded.
			ThresholdCfgDlg.this.dispose();
		}
	}


	//------------------------------------------------------------------------------
	// Inner Class: HelpAction
	//------------------------------------------------------------------------------
	/**
	 * An AbstractAction for help key
	 */
	class HelpAction extends AbstractAction
	{

		private static final long serialVersionUID = 1L;


		public HelpAction()
		{
			// As with EscapeAction, the localized name doubles as the ActionMap key bound to F1 in
			// init.
			super(NLSMgr.get().getString("HELP"));
		}


		public void actionPerformed(ActionEvent e)
		{			
			getPanelHelp();
		}

	}


	/**
	 * Controls input of the dlg
	 */
	private class InputController
	implements ActionListener, DocumentListener, ItemListener, KeyListener, ListSelectionListener
	{

		/**
		 * Dispatches by event source; the controller is registered on the qualifier add, remove
		 * and remove-all buttons and on the OK, Cancel and Help buttons. Cancel disposes without
		 * changing mReturnCode, which therefore stays RC_CANCEL.
		 */
		public void actionPerformed( ActionEvent ev )
		{
			if ( ev.getSource() == getQualAddButton() ) {
				actionPerformedQualAddButton( ev );
			} else if ( ev.getSource() == getQualDelButton() ) {
				actionPerformedQualDelButton( ev );
			} else if ( ev.getSource() == getQualDelAllButton() ) {
				actionPerformedQualDelAllButton( ev );
			} else if ( ev.getSource() == getOKButton() ) {
				actionPerformedOKButton();
			} else if ( ev.getSource() == getCancelButton() ) {
				dispose();
			} else if ( ev.getSource() == getHelpButton() ) {
				getPanelHelp();
			}
		}


		/**
		 * Copies the qualifier editor into the conditions table, keeping at most one row per
		 * qualifier: adding an already listed qualifier overwrites its operator and value in place
		 * and selects that row instead of appending a duplicate.
		 */
		private void actionPerformedQualAddButton( ActionEvent ev )
		{
			ThresholdQualifier newQual = (ThresholdQualifier) getQualList().getSelectedValue();
			if ( newQual == null ) return;
			String op = STR_EQUAL;
			// With os 1 no operator combo box exists, so every condition is stored with "="; the
			// operator column still lives in the model although the table view hides it.
			if (2 == mOS) op = (String) getQualOperatorCB().getSelectedItem();
			JTextField qualValueTextField = getQualValueTextField();
			// Whichever of the text field and the combo box is visible holds the value;
			// valueChangedQualList shows the combo box only for qualifiers that have a set of
			// possible values.
			String value = qualValueTextField.isVisible() ?
				qualValueTextField.getText() :
					getQualValueCB().getSelectedItem().toString();
			if (2 == mOS) {
				// The pattern radio buttons are visible only while LIKE or NOT LIKE is chosen, so
				// only then is the text turned into a LIKE pattern, e.g. 'ab*' with Starts with
				// becomes 'ab%'.
				if ( getQualStartsWithRB().isVisible() ) value = convertPattern( value );
				// checkValue upper-cases the value, may rewrite it, and returns null when the user
				// declines a wildcard warning; in that case nothing is added.
				value = checkValue(newQual, op, value);
				if ( value == null ) return;
			}
			JTable qualValueTable = getQualValueTable();
			int row = getQualValueTableRow( newQual );
			if ( row >= 0 ) {
				qualValueTable.getSelectionModel().setSelectionInterval( row, row );
				((SimpleTableModel)qualValueTable.getModel()).setValueAt( op, row, COL_QUAL_OP );
				((SimpleTableModel)qualValueTable.getModel()).setValueAt( value, row, COL_QUAL_VALUE );
			} else {
				((SimpleTableModel)qualValueTable.getModel()).addRow( new Object[] { newQual, op, value } );
				// The new row is located again by its qualifier rather than by assuming its index
				// in the model.
				row = getQualValueTableRow( newQual );
				if ( row >= 0 ) qualValueTable.getSelectionModel().setSelectionInterval( row, row );
			}
		}


		/**
		 * Removes the selected condition; afterwards the remove button follows whatever row the
		 * table still reports as selected and is disabled when none is.
		 */
		private void actionPerformedQualDelButton( ActionEvent ev )
		{
			JTable qualValueTable = getQualValueTable();
			int selRow = qualValueTable.getSelectedRow();
			if ( selRow >= 0 ) ((SimpleTableModel)qualValueTable.getModel()).removeRow( selRow );
			selRow = qualValueTable.getSelectedRow();
			getQualDelButton().setEnabled( selRow >= 0 );
		}


		private void actionPerformedQualDelAllButton( ActionEvent ev )
		{
			((SimpleTableModel)getQualValueTable().getModel()).removeAllElements();
			// With no rows left nothing can be selected, so the single-row remove button is
			// disabled directly.
			getQualDelButton().setEnabled( false );
		}


		/**
		 * Validates the threshold inputs and, only when all checks pass, builds a fresh
		 * Threshold.Criterion from the controls, stores it with the selected field's name, sets
		 * RC_OK and closes. Each failed check shows a message and returns, leaving the dialog open
		 * and the previous result fields untouched.
		 */
		private void actionPerformedOKButton()
		{
			JComboBox compareOpCB = getCompareOpCB();
			JTextField warningTextField = getWarningTextField();
			// check boundaries
			int flags = 0;
			// Unset limits stay NaN, which is also what fillDlgWithData shows as an empty field
			// when editing; flags records which limits parsed, bit 1 for warning and bit 2 for
			// problem, so 3 means both.
			double wt = Double.NaN;
			double pt = Double.NaN;
			Number tmpNumber = null;
			if ( warningTextField.getText().length() > 0 ) {
				try {
					tmpNumber = Threshold.LOCAL_DECIMAL_FORMAT.parse( warningTextField.getText() );
					// A null parse result is treated like a parse failure, so both cases share the
					// same message and focus handling.
					if ( tmpNumber == null ) throw new ParseException( warningTextField.getText(), 0 );
					wt = tmpNumber.doubleValue();
					flags |= 1;
				} catch ( ParseException ex ) {
					warningTextField.requestFocus();
					JFrame owner = (JFrame) ThresholdCfgDlg.this.getOwner();
					MessageBox msg = new MessageBox( owner );
					msg.showMessageBox( 4000 );
					return;
				}
			}
			JTextField problemTextField = getProblemTextField();
			if ( problemTextField.getText().length() > 0 ) {
				try {
					tmpNumber = Threshold.LOCAL_DECIMAL_FORMAT.parse( problemTextField.getText() );
					if ( tmpNumber == null ) throw new ParseException( problemTextField.getText(), 0 );
					pt = tmpNumber.doubleValue();
					flags |= 2;
				} catch ( ParseException ex ) {
					problemTextField.requestFocus();
					JFrame owner = (JFrame) ThresholdCfgDlg.this.getOwner();
					MessageBox msg = new MessageBox( owner );
					msg.showMessageBox( 4000 );
					return;
				}
			}
			// At least one limit is required on every platform.
			if ( flags == 0 ) {
				warningTextField.requestFocus();
				JFrame owner = (JFrame) ThresholdCfgDlg.this.getOwner();
				MessageBox msg = new MessageBox( owner );
				msg.showMessageBox( 4000 );
				return;
			}
			// With os 2 both limits are required; each missing one is reported separately, its
			// name passed as the only message argument.
			if ( 2 == mOS && (flags & 1) == 0) {
				MessageBox msg = new MessageBox( (JFrame) ThresholdCfgDlg.this.getOwner() );
				msg.showMessageBox(MSG_XXX_IS_MISSING, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION, new Object[]{ThresholdCfgDlgNLS.WARNING_THRESHOLD_LC});
				return;
			}
			if ( 2 == mOS && (flags & 2) == 0) {
				MessageBox msg = new MessageBox( (JFrame) ThresholdCfgDlg.this.getOwner() );
				msg.showMessageBox(MSG_XXX_IS_MISSING, MessageBox.STYLE_OK, MessageBox.ICON_INFORMATION, new Object[]{ThresholdCfgDlgNLS.PROBLEM_THRESHOLD_LC});
				return;
			}
			// Both limits given: for > and = the warning must be strictly below the problem limit,
			// for < strictly above it. E.g. > with warning 80 and problem 90 passes, while warning
			// 90 and problem 80, or both 80, is rejected.
			if ( flags == 3 ) {
				if ( (STR_GREATER.equals( compareOpCB.getSelectedItem() ) ||
					  STR_EQUAL.equals( compareOpCB.getSelectedItem() ) ) &&
					 Double.compare( wt, pt ) >= 0 ) {
					warningTextField.requestFocus();
					JFrame owner = (JFrame) ThresholdCfgDlg.this.getOwner();
					MessageBox msg = new MessageBox( owner );
					msg.showMessageBox( 4000 );
					return;
				} else if ( STR_LESS.equals( compareOpCB.getSelectedItem() ) &&
							Double.compare( wt, pt ) <= 0 ) {
					warningTextField.requestFocus();
					JFrame owner = (JFrame) ThresholdCfgDlg.this.getOwner();
					MessageBox msg = new MessageBox( owner );
					msg.showMessageBox( 4000 );
					return;
				}
			}
			// The field list handler reselects an entry whenever the list has any, so this check
			// matters when the field list is empty.
			ThresholdCounter counter = (ThresholdCounter) getExcpFieldList().getSelectedValue();
			if ( counter == null ) {
				JFrame owner = (JFrame) ThresholdCfgDlg.this.getOwner();
				new MessageBox( owner ).showMessageBox( 4021 );
			    return;
			}
			// From here on the result fields are overwritten; the active flag comes from
			// editThreshold, taken from the edited criterion or true for a new one.
			mThresholdName = counter.getName();
			mThresholdCriterion = new Threshold.Criterion();
			mThresholdCriterion.setActive( mIsActive );
			mThresholdCriterion.setProblemThreshold( pt );
			mThresholdCriterion.setWarningThreshold( wt );
			// Compare modes: > maps to 11, < to 10 and = to 12; fillDlgWithData applies the
			// reverse mapping when editing, so both places must change together.
			int cm = 11;
			if ( STR_LESS.equals( compareOpCB.getSelectedItem() ) ) {
				cm = 10;
			} else if ( STR_EQUAL.equals( compareOpCB.getSelectedItem() ) ) {
				cm = 12;
			}
			mThresholdCriterion.setCompareMode( cm );
			ThresholdCriteria selCrit = (ThresholdCriteria) getCriteriaCB().getSelectedItem();
			try
			{
				// If the Criterion rejects the criteria number, the failure is traced and type 0
				// is stored so OK still completes.
				mThresholdCriterion.setType( selCrit.getNo() );
			}
			catch ( IllegalArgumentException ex )
			{
				TraceRouter.println( TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "ILLEGALARGUMENTEXCEPTION in ThresholdCfgDlg.InputController.okButtonActionPerformed(...)" );
				TraceRouter.println( TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "   Message: " + ex.getMessage() + "\n" );
				mThresholdCriterion.setType( 0 );
			}
			// Conditions are keyed by qualifier name, so the map holds one entry per qualifier,
			// matching the one-row-per-qualifier rule kept by the add handler.
			HashMap<String, Threshold.Qualifier> quals = new HashMap<String, Threshold.Qualifier>();
			TableModel tm = getQualValueTable().getModel();			
			int rowCount = tm.getRowCount();
			for ( int i = 0; i < rowCount; ++i ) 
			{
				ThresholdQualifier qual = (ThresholdQualifier) tm.getValueAt( i, COL_QUAL );
				String op = (String) tm.getValueAt( i, COL_QUAL_OP );
				String value = (String) tm.getValueAt( i, COL_QUAL_VALUE );
				quals.put( qual.getName(), new Threshold.Qualifier( qual.getName(), op, value ) );
			}
			mThresholdCriterion.setQuals( quals );
			mReturnCode = RC_OK;
			// dispose ends the modal setVisible call in editThreshold, which then returns RC_OK.
			dispose();
		}

		/**
		 * Attribute changes leave the text length alone, so they cannot affect the add button.
		 */
		public void changedUpdate( DocumentEvent ev ) {}

		/**
		 * Enables the add button when the qualifier value text field gains text while a qualifier
		 * is selected.
		 */
		public void insertUpdate( DocumentEvent ev )
		{
			if ( ev.getDocument() == getQualValueTextField().getDocument() ) {
				JButton qualAddButton = getQualAddButton();
				if ( getQualList().getSelectedIndex() >= 0 &&
					 ev.getDocument().getLength() > 0 &&
					 qualAddButton.isEnabled() == false ) {
					qualAddButton.setEnabled( true );
				}
			}
		}

		/**
		 * Only the transition to an empty document matters; the setText("") in
		 * valueChangedQualList also arrives here when the field had text.
		 */
		public void removeUpdate( DocumentEvent ev )
		{
			if ( ev.getDocument() == getQualValueTextField().getDocument() ) {
				JButton qualAddButton = getQualAddButton();
				if ( ev.getDocument().getLength() <= 0 &&
					 qualAddButton.isEnabled() == true ) {
					qualAddButton.setEnabled( false );
				}
			}
		}

		public void itemStateChanged( ItemEvent ev )
		{
			// A new category refills the subcategory list; fillJList then selects its first entry,
			// which cascades through valueChangedExcpSubcategoryList to the field and qualifier
			// lists.
			if ( ev.getSource() == getExcpCategoryCB() ) {
				ThresholdCategory cat = (ThresholdCategory) getExcpCategoryCB().getSelectedItem();
				if ( cat != null ) fillJList( getExcpSubcategoryList(), cat.getSubcategories() );
			} else if ( ev.getSource() == getQualOperatorCB() ) {
				itemStateChangedQualOperatorCB( ev );
			}
		}

		/**
		 * Shows the four pattern radio buttons and pattern tooltips for LIKE and NOT LIKE and
		 * hides them for = and <>; the visibility checks make repeated choices of the same kind
		 * no-ops. The add handler relies on this visibility to decide whether to convert the value
		 * into a pattern.
		 */
		private void itemStateChangedQualOperatorCB( ItemEvent ev )
		{
			// A selection change also fires a DESELECTED event for the old item; only the new
			// selection is acted on.
			if ( ev.getStateChange() != ItemEvent.SELECTED ) return;
			String op = (String)ev.getItem();
			JRadioButton qualUserDefRB = getQualUserDefRB();
			if ( "LIKE".equals( op ) || "NOT LIKE".equals( op ) ) {
				if ( qualUserDefRB.isVisible() == false ) {
					getQualValueLabel().setText( ThresholdCfgDlgNLS.PATTERN );
					qualUserDefRB.setVisible( true );
					getQualStartsWithRB().setVisible( true );
					getQualEndsWithRB().setVisible( true );
					getQualContainsRB().setVisible( true );
					getQualValueTextField().setToolTipText( ThresholdCfgDlgNLS.QUAL_PATTERN_TT );
					getQualValueCB().setToolTipText( ThresholdCfgDlgNLS.QUAL_PATTERN_TT );
				}
			} else {
				if ( qualUserDefRB.isVisible() ) {
					getQualValueLabel().setText( ThresholdCfgDlgNLS.VALUE );
					qualUserDefRB.setVisible( false );
					getQualStartsWithRB().setVisible( false );
					getQualEndsWithRB().setVisible( false );
					getQualContainsRB().setVisible( false );
					getQualValueTextField().setToolTipText( ThresholdCfgDlgNLS.QUAL_VALUE_TT );
					getQualValueCB().setToolTipText( ThresholdCfgDlgNLS.QUAL_VALUE_TT );
				}
			}
		}

		public void valueChanged( ListSelectionEvent ev )
		{
			if ( ev.getSource() == getExcpSubcategoryList() ) {
				valueChangedExcpSubcategoryList( ev );
			} else if ( ev.getSource() == getExcpFieldList() ) {
				valueChangedExcpFieldList( ev );
			} else if ( ev.getSource() == getQualList() ) {
				valueChangedQualList();
			} else if ( ev.getSource() == getQualValueTable().getSelectionModel() ) {
				// Table selection events come from the table's selection model, where the
				// controller was registered, so the source is compared with that model.
				valueChangedQualValueTable();
			}
		}

		/**
		 * On a settled selection change, refills the field and qualifier lists from the chosen
		 * subcategory, tries to keep the previously selected qualifier, and drops conditions whose
		 * qualifier the new subcategory does not offer.
		 */
		private void valueChangedExcpSubcategoryList( ListSelectionEvent ev )
		{
			// Intermediate events while a selection is still changing are skipped; only the final
			// selection refills the dependent lists.
			if ( ev.getValueIsAdjusting() ) return;
			JList excpSubcategoryList = getExcpSubcategoryList();
			ThresholdSubcategory subcat = (ThresholdSubcategory) excpSubcategoryList.getSelectedValue();
			JList excpFieldList = getExcpFieldList();
			// No selection: an emptied list clears the field list; otherwise an entry is
			// reselected, the changed index when the event covers one index, else the first, so a
			// non-empty list does not stay without a selection.
			if ( subcat == null ) {
				if ( excpSubcategoryList.getModel().getSize() <= 0 ) {
					((DefaultListModel)excpFieldList.getModel()).removeAllElements();
				} else {
					int fi = ev.getFirstIndex();
					if ( fi == ev.getLastIndex() ) {
						excpSubcategoryList.setSelectedIndex( fi );
						excpSubcategoryList.ensureIndexIsVisible( fi );
					} else {
						excpSubcategoryList.setSelectedIndex( 0 );
						excpSubcategoryList.ensureIndexIsVisible( 0 );
					}
				}
				return;
			}
			fillJList( excpFieldList, subcat.getCounters() );
			JList qualList = getQualList();
			Object selVal = qualList.getSelectedValue();
			// Refilling selects the first qualifier; the old choice is then reapplied when the
			// refilled list is not empty.
			fillJList( qualList, subcat.getQualifiers() );
			if ( selVal != null && qualList.getModel().getSize() > 0 ) {
				qualList.setSelectedValue( selVal, true );
			}
			// Runs after the qualifier list is refilled because it compares the table rows against
			// the current list content.
			removeUnsupportedQualValueTableEntries();
		}


		/**
		 * Uses the same reselect rule as the subcategory list when the selection is cleared on a
		 * non-empty list. Otherwise the criteria combo box is refilled from the selected counter,
		 * keeping the earlier criteria when the new counter offers an equal one.
		 */
		private void valueChangedExcpFieldList( ListSelectionEvent ev )
		{
			JList excpFieldList = getExcpFieldList();
			if ( excpFieldList.getSelectedIndex() < 0 ) {
				if ( excpFieldList.getModel().getSize() <= 0 ) return;
				int fi = ev.getFirstIndex();
				if ( fi == ev.getLastIndex() ) {
					excpFieldList.setSelectedIndex( fi );
					excpFieldList.ensureIndexIsVisible( fi );
				} else {
					excpFieldList.setSelectedIndex( 0 );
					excpFieldList.ensureIndexIsVisible( 0 );
				}
				return;
			}
			ThresholdCounter tc = (ThresholdCounter) excpFieldList.getSelectedValue();
			JComboBox criteriaCB = getCriteriaCB();
			Object selVal = criteriaCB.getSelectedItem();
			fillCriteriaCB( tc.getCriterias() );
			if ( selVal != null && criteriaCB.getModel().getSize() > 0 ) {
				criteriaCB.setSelectedItem( selVal );
			}
		}


		/**
		 * Loads the selected qualifier into the editor: if the table already holds a condition for
		 * it, that row's operator and value are shown and the row is selected, otherwise the
		 * editor is reset; the add button is enabled only when a value can be taken.
		 */
		private void valueChangedQualList()
		{
			ThresholdQualifier qual = (ThresholdQualifier) getQualList().getSelectedValue();
			JButton qualAddButton = getQualAddButton();
			JTable qualValueTable = getQualValueTable();
			if ( qual == null ) {
				qualAddButton.setEnabled( false );
				return;
			}
			String op = null;
			String value = null;
			// The currently selected table row is preferred when it belongs to this qualifier,
			// which is the case when valueChangedQualValueTable just drove the list selection from
			// the table.
			int tr = qualValueTable.getSelectedRow();
			if ( tr >= 0 ) {
				ThresholdQualifier tq = (ThresholdQualifier)qualValueTable.getModel().getValueAt( tr, COL_QUAL );
				if ( qual.equals( tq ) ) {
					op = (String) qualValueTable.getModel().getValueAt( tr, COL_QUAL_OP );
					value = (String) qualValueTable.getModel().getValueAt( tr, COL_QUAL_VALUE );
				} else {
					tr = -1;
				}
			}
			if ( tr < 0 ) {
				tr = getQualValueTableRow( qual );
				if ( tr >= 0 ) {
					op = (String) qualValueTable.getModel().getValueAt( tr, COL_QUAL_OP );
					value = (String) qualValueTable.getModel().getValueAt( tr, COL_QUAL_VALUE );
					qualValueTable.getSelectionModel().setSelectionInterval( tr, tr );
				} else {
					// No condition for this qualifier: clearing the table selection disables the
					// remove button through valueChangedQualValueTable.
					qualValueTable.getSelectionModel().clearSelection();
				}
			}
			// Operator and radio buttons exist only with os 2. A new qualifier starts as "=" with
			// Contains preselected; a stored LIKE pattern is split back into plain text plus the
			// matching radio button by reconverPattern, e.g. '%ab%' shows 'ab' with Contains.
			if (2 == mOS) {
				if ( op == null ) {
					getQualOperatorCB().setSelectedItem( STR_EQUAL );
					getQualContainsRB().setSelected( true );
				} else {
					getQualOperatorCB().setSelectedItem( op );
					if ( "LIKE".equals( op ) || "NOT LIKE".equals( op ) ) {
						value = reconverPattern( value );
					} else {
						getQualContainsRB().setSelected( true );
					}
				}
			}
			JTextField qualValueTextField = getQualValueTextField();
			JComboBox qualValueCB = getQualValueCB();
			// Qualifiers with a set of possible values use the editable combo box, others the text
			// field; only one is visible at a time and the label is re-pointed to it for
			// accessibility.
			if ( qual.getPossibleQualValues().size() > 0 ) 					
			{
				fillComboBox(qualValueCB, qual.getPossibleQualValues());
				if ( qualValueCB.isVisible() == false ) 
				{
					qualValueTextField.setVisible( false );
					qualValueCB.setVisible( true );
					getQualValueLabel().setLabelFor( qualValueCB );
				}
				// A stored value replaces the first entry that fillComboBox selected; an empty
				// selection keeps the add button disabled.
				if ( value != null ) {
					qualValueCB.setSelectedItem( value );
				}
				String selItem = (String)qualValueCB.getSelectedItem();
				if ( selItem == null || "".equals( selItem ) ) {
					qualAddButton.setEnabled( false );
				} else {
					qualAddButton.setEnabled( true );
				}
			} else {
				if ( qualValueTextField.isVisible() == false ) 
				{					
					qualValueCB.setVisible( false );
					qualValueTextField.setVisible( true );
					getQualValueLabel().setLabelFor( qualValueTextField );
				}
				// A stored value can be re-added at once; otherwise the cleared field leaves the
				// button disabled because its length is then 0.
				if ( value != null ) {
					qualValueTextField.setText( value );
					qualAddButton.setEnabled( true );
				} else {
					qualValueTextField.setText( "" );
					qualAddButton.setEnabled( qualValueTextField.getText().length() > 0 );
				}
			}
		}


		/**
		 * Enables removal only while a row is selected and mirrors the row's qualifier into the
		 * qualifier list; changing that list selection runs valueChangedQualList, which selects
		 * the matching row, so the equality check avoids a redundant round trip.
		 */
		private void valueChangedQualValueTable()
		{
			JTable qualValueTable = getQualValueTable();
			int selRow = qualValueTable.getSelectedRow();
			if ( selRow < 0 ) {
				getQualDelButton() .setEnabled( false );
				return;
			}
			JList qualList = getQualList();
			getQualDelButton() .setEnabled( true );
			ThresholdQualifier qt = (ThresholdQualifier) qualValueTable.getModel().getValueAt( selRow, COL_QUAL );
			ThresholdQualifier ql = (ThresholdQualifier) qualList.getSelectedValue();
			if ( ql == null || qt.equals( ql ) == false ) {
				qualList.setSelectedValue( qt, true );
			}
		}

		/**
		 * Handles F1 and Escape for key events delivered to the dialog itself, alongside the root
		 * pane key bindings made in init.
		 */
		public void keyPressed( KeyEvent ev )
		{
			if ( KeyEvent.VK_F1 == ev.getKeyCode() )
				getPanelHelp();
			else if ( KeyEvent.VK_ESCAPE == ev.getKeyCode() )
				ThresholdCfgDlg.this.dispose();
		}

		/**
		 * Tracks typing in the editable qualifier value combo box, whose edits raise no event on
		 * the text field's document: the add button is disabled when the editor is empty and
		 * enabled once it has text and a qualifier is selected.
		 */
		public void keyReleased( KeyEvent ev )
		{
			JComboBox qualValueCB = getQualValueCB();
			if ( ev.getSource() == qualValueCB.getEditor().getEditorComponent() )
			{												
				JButton qualAddButton = getQualAddButton();
				if ( qualValueCB.getEditor().getItem().toString().length() == 0 &&
					 qualAddButton.isEnabled() == true ) 
				{
					qualAddButton.setEnabled( false );
				}
				else if ( qualValueCB.getEditor().getItem().toString().length() > 0 &&
					      qualAddButton.isEnabled() == false &&
						  getQualList().getSelectedIndex() >= 0 ) 
				{
					qualAddButton.setEnabled( true );
				}
			}
		}

		public void keyTyped( KeyEvent ev ) {}

	} // end class InputController


	/**
	 * a verifier for threshold text fields
	 */
	private class ThresholdNumberVerifier extends DecimalNumberVerifier
	{

		public ThresholdNumberVerifier()
		{
			super(new LengthInputVerifier(12), 24, 12);
		}

		/**
		 * Accepts null or empty text, so either threshold field can be left blank; the OK handler
		 * decides per platform which blanks are allowed.
		 */
		protected boolean verify(String content)
		{
			if (content == null || content.length() == 0)
				return true;

			return super.verify(content);
		}
	}

	/**
	 * the constructor of this dialog
	 * @param owner the owning frame
	 * @param os the operation system (OpSys): 1 for z/OS, 2 for the other systems
	 */
	public ThresholdCfgDlg( JFrame owner, int os )
	{
		// Only 1 and 2 are accepted; any other value fails before a manager is chosen or any
		// component is built.
		super( owner );
		if ( os != 2 && os != 1 )
			throw new IllegalArgumentException( "unknown operating system" );
		mOS = os;
		// os 1 uses the ThresholdCounterMgrZos instance, os 2 the ThresholdCounterMgrUwo instance.
		if (os == 1)
			mThresholdCounterMgr = ThresholdCounterMgrZos.getInstance();
		else
			mThresholdCounterMgr = ThresholdCounterMgrUwo.getInstance();
		// init builds the components, so mOS and the manager must be set first: the panel builders
		// branch on mOS.
		init(os);
	}




	/**
	 * to test this dialog
	 */
	public static void main( String[] argv )
	{
		// Stand-alone test entry; a look-and-feel failure is ignored and the default look stays.
		try {
			UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
		} catch ( Exception ex ) {
		}
		XMLHandler.configure(".\\");
		int os = 2;
		// The argument zos, in any letter case, selects os 1; anything else, or no argument,
		// selects os 2.
		if ( argv.length > 0 && "zos".equalsIgnoreCase( argv[0] ) ) os = 1;
		ThresholdCfgDlg dlg = new ThresholdCfgDlg( new JFrame(), os );
		int result = dlg.newThreshold();
		// The process exits with the dialog's return code; the lines after the switch are reached
		// only for a code other than RC_OK or RC_CANCEL.
		switch ( result ) {
			case RC_OK:
				System.out.println( "RC_OK" );
				System.out.println( "Threshold Name: " + dlg.getThresholdName() );
				System.exit( result );
				break;
			case RC_CANCEL:
				System.out.println( "RC_CANCEL" );
				System.exit( result );
				break;
		}
		System.out.println( "ERROR: Invalid Return Code! (" + result + ")" );
		System.exit( result );
	}



	/**
	 * returns the panel for selecting the field for this exception
	 * @return the panel to select a field
	 */
	private JPanel getExcpFieldSelPanel()
	{
		// Built once and cached. Widths are set to 20 times the width of 'm' in the component's
		// font, so they scale with the font while heights keep the natural preferred height.
		if ( mExcpFieldSelPanel != null ) return mExcpFieldSelPanel;
		mExcpFieldSelPanel = new JPanel( new GridBagLayout() );
		mExcpFieldSelPanel.setBorder( BorderFactory.createTitledBorder( ThresholdCfgDlgNLS.EXCEPTION_FIELD ) );
		GridBagConstraints c = new GridBagConstraints();
		JScrollPane sp = null;
		// Category
		JLabel excpCategoryLabel = new JLabel( ThresholdCfgDlgNLS.SELECT_THE_EXCEPTION_CATEGORY );
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets( 7, 7, 3, 10 );
		mExcpFieldSelPanel.add( excpCategoryLabel, c );
		mExcpCategoryCB = new JComboBox( new DefaultComboBoxModel() );
		int prefWidth = 20 * mExcpCategoryCB.getFontMetrics( mExcpCategoryCB.getFont() ).charWidth( 'm' );
		int prefHeight = mExcpCategoryCB.getPreferredSize().height;
		mExcpCategoryCB.setPreferredSize( new Dimension( prefWidth, prefHeight ) );
		mExcpCategoryCB.getAccessibleContext().setAccessibleName( ThresholdCfgDlgNLS.SELECT_THE_EXCEPTION_CATEGORY );
		// mController already exists here because init creates it before building the panels, so
		// selection changes reach the InputController.
		mExcpCategoryCB.addItemListener( mController );
		excpCategoryLabel.setLabelFor( mExcpCategoryCB );
		c.gridy = 1;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets = new Insets( 0, 7, 7, 10 );
		mExcpFieldSelPanel.add( mExcpCategoryCB, c );
		// Fields
			// Subcategory
		JLabel excpSubcategoryLabel = new JLabel( ThresholdCfgDlgNLS.SELECT_THE_EXCEPTION_SUBCATEGORY );
		c.gridx = 0;
		c.gridy = 2;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets( 0, 7, 3, 10 );
		mExcpFieldSelPanel.add( excpSubcategoryLabel, c );
			// Field
		JLabel excpFieldLabel = new JLabel( ThresholdCfgDlgNLS.SELECT_THE_EXCEPTION_FIELD );
		c.gridx = 1;
		c.insets = new Insets( 0, 0, 3, 7 );
		mExcpFieldSelPanel.add( excpFieldLabel, c );
			// Subcategory
		mExcpSubcategoryList = new JList( new DefaultListModel() );
		mExcpSubcategoryList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		mExcpSubcategoryList.getAccessibleContext().setAccessibleName( ThresholdCfgDlgNLS.SELECT_THE_EXCEPTION_SUBCATEGORY );
		mExcpSubcategoryList.addListSelectionListener( mController );
		excpSubcategoryLabel.setLabelFor( mExcpSubcategoryList );

		sp = new JScrollPane( mExcpSubcategoryList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		prefWidth = 20 * mExcpSubcategoryList.getFontMetrics( mExcpSubcategoryList.getFont() ).charWidth( 'm' );
		prefHeight = sp.getPreferredSize().height;
		sp.setPreferredSize( new Dimension( prefWidth, prefHeight ) );
		c.gridx = 0;
		c.gridy = 3;
		// Only the row holding the two lists gets weight, so extra space goes to the lists rather
		// than to the labels or the category box.
		c.weightx = 1.0;
		c.weighty = 1.0;
		c.fill = GridBagConstraints.BOTH;
		c.insets = new Insets( 0, 7, 7, 10 );
		mExcpFieldSelPanel.add( sp, c );
			// Field
		mExcpFieldList = new JList( new DefaultListModel() );
		mExcpFieldList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		mExcpFieldList.getAccessibleContext().setAccessibleName( ThresholdCfgDlgNLS.SELECT_THE_EXCEPTION_FIELD );
		mExcpFieldList.addListSelectionListener( mController );		
		excpFieldLabel.setLabelFor( mExcpFieldList );
		sp = new JScrollPane( mExcpFieldList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
		prefWidth = 20 * mExcpFieldList.getFontMetrics( mExcpFieldList.getFont() ).charWidth( 'm' );
		prefHeight = sp.getPreferredSize().height;
		sp.setPreferredSize( new Dimension( prefWidth, prefHeight ) );
		c.gridx = 1;
		c.insets = new Insets( 0, 0, 7, 7 );
		mExcpFieldSelPanel.add( sp, c );
		return mExcpFieldSelPanel;
	}




	/**
	 * returns the panel for defining warning and problem threshold
	 * @return the panel to define the warning and problem threshold
	 */
	private JPanel getThresholdDefPanel()
	{
		// Lays out the compare operator, warning limit and criteria in one row and the problem
		// limit below the warning limit in the same column.
		if ( mThresholdDefPanel != null ) return mThresholdDefPanel;
		mThresholdDefPanel = new JPanel( new GridBagLayout() );
		mThresholdDefPanel.setBorder( BorderFactory.createTitledBorder( ThresholdCfgDlgNLS.WARNING_AND_PROBLEM_THRESHOLD ) );
		GridBagConstraints c = new GridBagConstraints();
		// the compare operator
		JLabel valueLabel = new JLabel( ThresholdCfgDlgNLS.VALUE );
		c.gridx = 0;
		c.gridy = 0;
		c.anchor = GridBagConstraints.WEST;
		c.insets = new Insets( 7, 7, 7, 3 );
		mThresholdDefPanel.add( valueLabel, c );
		mCompareOpCB = new JComboBox( new DefaultComboBoxModel() );
		mCompareOpCB.getAccessibleContext().setAccessibleName( ThresholdCfgDlgNLS.VALUE );
		mCompareOpCB.addItem( STR_GREATER );
		// "=" is offered only with os 2, so with os 1 the OK handler can only produce compare
		// modes 11 and 10.
		if (2 == mOS) mCompareOpCB.addItem( STR_EQUAL );
		mCompareOpCB.addItem( STR_LESS );
		mCompareOpCB.setSelectedIndex( 0 );
		// The prototype value sizes the combo box for a three-character string instead of its
		// one-character items.
		mCompareOpCB.setPrototypeDisplayValue( "<=>" );
		valueLabel.setLabelFor( mCompareOpCB );
		c.gridx = 1;
		c.insets = new Insets( 7, 0, 7, 10 );
		mThresholdDefPanel.add( mCompareOpCB, c );
		// the warning threshold
		JLabel warningLabel = new JLabel( ThresholdCfgDlgNLS.WARNING_THRESHOLD_UC );
		c.gridx = 2;
		// Changing the shared insets after an add call works because GridBagLayout stores a copy
		// of the constraints, including their insets, when a component is added.
		c.insets.right = 3;
		mThresholdDefPanel.add( warningLabel, c );
		mWarningTextField = new JTextField( 10 );
		mWarningTextField.getAccessibleContext().setAccessibleName( ThresholdCfgDlgNLS.WARNING_THRESHOLD_UC );
		warningLabel.setLabelFor( mWarningTextField );
		// create a verifier for the textfield
		ThresholdNumberVerifier verifier = new ThresholdNumberVerifier();
		// Each text field gets its own verifier instance, attached through setTextField.
		verifier.setTextField( mWarningTextField );
		c.gridx = 3;
		c.weightx = 1.0;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets.right = 10;
		mThresholdDefPanel.add( mWarningTextField, c );
		// the compare criteria
		mCriteriaCB = new JComboBox( new DefaultComboBoxModel() );
		mCriteriaCB.getAccessibleContext().setAccessibleName( ThresholdCfgDlgNLS.CRITERIA );
		int prefWidth = 10 * mCriteriaCB.getFontMetrics( mCriteriaCB.getFont() ).charWidth( 'm' );
		int prefHeight = mCriteriaCB.getPreferredSize().height;
		mCriteriaCB.setPreferredSize( new Dimension( prefWidth, prefHeight ) );
		c.gridx = 4;
		c.insets.right = 7;
		mThresholdDefPanel.add( mCriteriaCB, c );
		// the problem threshold
		JLabel problemLabel = new JLabel( ThresholdCfgDlgNLS.PROBLEM_THRESHOLD_UC );
		c.gridx = 2;
		c.gridy = 1;
		c.weightx = 0.0;
		c.fill = GridBagConstraints.NONE;
		c.insets = new Insets( 0, 0, 7, 3 );
		mThresholdDefPanel.add( problemLabel, c );
		mProblemTextField = new JTextField( 10 );
		mProblemTextField.getAccessibleContext().setAccessibleName( ThresholdCfgDlgNLS.PROBLEM_THRESHOLD_UC );
		problemLabel.setLabelFor( mProblemTextField );
		// create a verifier for the textfield
		verifier = new ThresholdNumberVerifier();
		verifier.setTextField( mProblemTextField );
		c.gridx = 3;
		c.fill = GridBagConstraints.HORIZONTAL;
		c.insets.right = 10;
		mThresholdDefPanel.add( mProblemTextField, c );

		return mThresholdDefPanel;
	}




	/**
	 * returns the panel for defining the qualifiers
	 * @return the panel for defining qualifiers
	 */
	private JPanel getQualPanel()
	{
		// Builds the qualifier area: qualifier list, value editor, add button, conditions table
		// and remove buttons. The editor differs by platform: os 2 gets an operator combo box plus
		// getQualValuePanel, os 1 only a label, text field and combo box, so the operator combo
		// box and radio buttons stay null with os 1 and every use of them is guarded by mOS.
		if ( mQualPanel != null ) return mQualPanel;
		mQualPanel = new JPanel( new GridBagLayout() );
		mQualPanel.setBorder( BorderFactory.createTitledBorder( ThresholdCfgDlgNLS.QUALIFIER ) );
		GridBagConstraints c = null;
		// the qualifier list
		JLabel nameLabel = new JLabel( ThresholdCfgDlgNLS.NAME );
		c = new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets( 5, 5, 5, 5 ),
                                    0, 0 );
		mQualPanel.add( nameLabel, c );
		mQualList = new JList( new DefaultListModel() );
		mQualList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		mQualList.getAccessibleContext().setAccessibleName( ThresholdCfgDlgNLS.QUALIFIER );
		mQualList.addListSelectionListener( mController );
		JScrollPane qlsp = new JScrollPane( mQualList );
		int h = qlsp.getPreferredSize().height;
		int w = 21 * mQualList.getFontMetrics( mQualList.getFont() ).charWidth( 'm' );
		qlsp.setPreferredSize( new Dimension( w, h ) );
		c = new GridBagConstraints( 0, 1, 1, 2, 1.0, 1.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets( 0, 5, 5, 5 ),
                                    0, 0 );
		mQualPanel.add( qlsp, c );
		if (2 == mOS) {
			// the qualifier operator
			JLabel operatorLabel = new JLabel( ThresholdCfgDlgNLS.OPERATOR );
			c = new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets( 5, 0, 5, 5 ),
										0, 0 );
			mQualPanel.add( operatorLabel, c );
			// LIKE and NOT LIKE switch the editor into pattern mode through the controller's item
			// listener.
			DefaultComboBoxModel model = new DefaultComboBoxModel( new Object[] { STR_EQUAL, "<>", "LIKE", "NOT LIKE" } );
			mQualOperatorCB = new JComboBox( model );
			mQualOperatorCB.setEditable( false );
			mQualOperatorCB.addItemListener( mController );
			mQualOperatorCB.setToolTipText( ThresholdCfgDlgNLS.QUAL_OP_TT );
			operatorLabel.setLabelFor( mQualOperatorCB );
			c = new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0,
										GridBagConstraints.CENTER,
										GridBagConstraints.HORIZONTAL,
										new Insets( 0, 0, 5, 5 ),
										0, 0 );
			mQualPanel.add( mQualOperatorCB, c );
			// the qualifier value specification
			c = new GridBagConstraints( 1, 2, 1, 1, 0.0, 1.0,
										GridBagConstraints.CENTER,
										GridBagConstraints.BOTH,
										new Insets( 0, 0, 5, 5 ),
										0, 0 );
			mQualPanel.add( getQualValuePanel(), c );

		} else if (1 == mOS) {
			// the qualifier value
			mQualValueLabel = new JLabel( ThresholdCfgDlgNLS.VALUE );
			c = new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0,
										GridBagConstraints.WEST,
										GridBagConstraints.NONE,
										new Insets( 5, 0, 5, 5 ),
										0, 0 );
			mQualPanel.add( mQualValueLabel, c );

			mQualValueTextField = new JTextField( 10 );
			 mQualValueTextField.getDocument().addDocumentListener( mController );

			// Combo box for z/OS
			mQualValueCB = new JComboBox( new DefaultComboBoxModel() );
			// Editable so values outside the possible set can be typed; its editor gets the key
			// listener because typing there does not reach the text field's document listener.
			mQualValueCB.setEditable( true );
			mQualValueCB.setPreferredSize( mQualValueTextField.getPreferredSize() );
			mQualValueCB.setVisible( false );
			mQualValueCB.getEditor().getEditorComponent().addKeyListener( this.mController );

		// The text field is visible first, so the label starts out pointing to it;
		// valueChangedQualList moves the label when the combo box is shown.
		mQualValueLabel.setLabelFor( mQualValueTextField );
		c = new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				new Insets( 0, 0, 5, 5 ),
				0, 0 );
		mQualPanel.add( mQualValueTextField, c );
		// Both editors share one grid cell with the same constraints; only one is visible at a
		// time.
		mQualPanel.add( mQualValueCB, c ); }
		// the add button
		mQualAddButton = new JButton( ">" );
		// Starts disabled; the controller enables it once a qualifier is selected and a value is
		// present.
		mQualAddButton.setEnabled( false );
		mQualAddButton.addActionListener( mController );
		mQualAddButton.setToolTipText( ThresholdCfgDlgNLS.QUAL_ADD_TT );
		c = new GridBagConstraints( 2, 1, 1, 2, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets( 0, 0, 5, 5 ),
                                    0, 0 );
		mQualPanel.add( mQualAddButton, c );
		// the confitions table
		JLabel conditionsLabel = new JLabel( ThresholdCfgDlgNLS.CONDITIONS );
		c = new GridBagConstraints( 3, 0, 2, 1, 0.0, 0.0,
									GridBagConstraints.WEST,
									GridBagConstraints.NONE,
									new Insets( 5, 0, 5, 5 ),
									0, 0 );
		mQualPanel.add( conditionsLabel, c );
		SimpleTableModel tm = new SimpleTableModel();
		tm.addColumn( ThresholdCfgDlgNLS.QUALIFIER );
		tm.addColumn( ThresholdCfgDlgNLS.OPERATOR );
		// The model always has three columns so COL_QUAL, COL_QUAL_OP and COL_QUAL_VALUE index it
		// the same way on both platforms; only the header of the value column differs.
		if (2 == mOS) tm.addColumn( ThresholdCfgDlgNLS.VALUE_PATTERN );
	    else          tm.addColumn( ThresholdCfgDlgNLS.VALUE );
		mQualValueTable = new JTable( tm );
		mQualValueTable.getAccessibleContext().setAccessibleName( ThresholdCfgDlgNLS.DEFINED_QUALIFIER );
		mQualValueTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		mQualValueTable.getSelectionModel().addListSelectionListener( mController );
		// The conditions table is sized at twice the qualifier list's preferred width and at its
		// height.
		w = 2 * qlsp.getPreferredSize().width;
		h = qlsp.getPreferredSize().height;
		mQualValueTable.setPreferredScrollableViewportSize( new Dimension( w, h ) );
		// With os 1 the operator column is removed from the view only; the model keeps it and the
		// add handler still stores "=" there.
		if (1 == mOS) mQualValueTable.removeColumn( mQualValueTable.getColumn( ThresholdCfgDlgNLS.OPERATOR ) );
		tm.setSortTable(mQualValueTable);
		c = new GridBagConstraints( 3, 1, 2, 2, 1.0, 1.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets( 0, 0, 5, 5 ),
                                    0, 0 );
		mQualPanel.add( new JScrollPane( mQualValueTable ), c );
		// the delete and delete all button
		mQualDelButton = new JButton( ThresholdCfgDlgNLS.REMOVE );
		mQualDelButton.setEnabled( false );
		mQualDelButton.addActionListener( mController );
		mQualDelButton.setToolTipText( ThresholdCfgDlgNLS.QUAL_DEL_TT );
		c = new GridBagConstraints( 3, 3, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.EAST,
                                    GridBagConstraints.NONE,
                                    new Insets( 0, 0, 5, 5 ),
                                    0, 0 );
		mQualPanel.add( mQualDelButton, c );
		mQualDelAllButton = new JButton( ThresholdCfgDlgNLS.REMOVE_ALL );
		mQualDelAllButton.addActionListener( mController );
		mQualDelAllButton.setToolTipText( ThresholdCfgDlgNLS.QUAL_DEL_ALL_TT );
		c = new GridBagConstraints( 4, 3, 1, 1, 1.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.NONE,
                                    new Insets( 0, 0, 5, 5 ),
                                    0, 0 );
		mQualPanel.add( mQualDelAllButton, c );

		return mQualPanel;
	}



	/**
	 * returns the panel to set a qualifier value
	 * @return the panel to set a qualifier value
	 */
	private JPanel getQualValuePanel()
	{
		// Builds the os 2 value editor: label, text field and combo box in one cell, plus four
		// radio buttons in one ButtonGroup that choose how convertPattern wraps the text, with
		// Contains preselected.
		if ( mQualValuePanel != null ) return mQualValuePanel;
		JPanel borderedPanel = new JPanel( new GridBagLayout() );
		borderedPanel.setBorder( BorderFactory.createEtchedBorder() );
		GridBagConstraints c = null;
		// the qualifier value
		mQualValueLabel = new JLabel( ThresholdCfgDlgNLS.VALUE );
		c = new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets( 5, 5, 5, 5 ),
				0, 0 );
		borderedPanel.add( mQualValueLabel, c );
		mQualValueTextField = new JTextField(10);
		mQualValueTextField.getDocument().addDocumentListener( mController );
		mQualValueTextField.setToolTipText( ThresholdCfgDlgNLS.QUAL_VALUE_TT );

		// the possible values for the exception field
		mQualValueCB = new JComboBox( new DefaultComboBoxModel() );
		mQualValueCB.setEditable( true );
		mQualValueCB.setPreferredSize( mQualValueTextField.getPreferredSize() );
		mQualValueCB.setVisible( false );
		mQualValueCB.getEditor().getEditorComponent().addKeyListener( this.mController );
		mQualValueCB.setToolTipText( ThresholdCfgDlgNLS.QUAL_VALUE_TT );
		mQualValueLabel.setLabelFor( mQualValueTextField );
		c = new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets( 0, 5, 5, 5 ),
				0, 0 );
		borderedPanel.add( mQualValueTextField, c );
		borderedPanel.add( mQualValueCB, c );
		// the radio button group	
		ButtonGroup bg = new ButtonGroup();
		// user defined
		mQualUserDefRB = new JRadioButton( ThresholdCfgDlgNLS.USER_DEFINED );
		bg.add( mQualUserDefRB );
		c = new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets( 0, 5, 5, 5 ),
				0, 0 );
		borderedPanel.add( mQualUserDefRB, c );
		// starts with
		mQualStartsWithRB = new JRadioButton( ThresholdCfgDlgNLS.STARTS_WITH );
		bg.add( mQualStartsWithRB );
		c = new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets( 0, 5, 5, 5 ),
				0, 0 );
		borderedPanel.add( mQualStartsWithRB, c );
		// ends with
		mQualEndsWithRB = new JRadioButton( ThresholdCfgDlgNLS.ENDS_WITH );
		bg.add( mQualEndsWithRB );
		c = new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets( 0, 5, 5, 5 ),
				0, 0 );
		borderedPanel.add( mQualEndsWithRB, c );
		// contains
		mQualContainsRB = new JRadioButton( ThresholdCfgDlgNLS.CONTAINS );
		mQualContainsRB.setSelected( true );
		bg.add( mQualContainsRB );
		c = new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets( 0, 5, 5, 5 ),
				0, 0 );
		borderedPanel.add( mQualContainsRB, c );
		mQualValuePanel = new JPanel( new GridBagLayout() );
		c = new GridBagConstraints( 0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,new Insets( 0, 0, 0, 0 ),
				0, 0 );
		mQualValuePanel.add( borderedPanel, c );
		// The preferred size is fixed while all radio buttons are still visible, so their room
		// stays reserved and the layout keeps its size when LIKE shows or hides them; they are
		// hidden only afterwards.
		mQualValuePanel.setPreferredSize( mQualValuePanel.getPreferredSize() );
		mQualUserDefRB.setVisible( false );
		mQualStartsWithRB.setVisible( false );
		mQualEndsWithRB.setVisible( false );
		mQualContainsRB.setVisible( false );
		return mQualValuePanel;
	}


	/**
	 * returns the button panel
	 * @return the button panel
	 */
	private JPanel getButtonPanel()
	{
		// Creates the OK, Cancel and Help buttons once and gives all three the width of the
		// widest, e.g. preferred widths 60, 75 and 65 all become 75.
		if (mButtonPanel == null) 
		{
			mButtonPanel = new JPanel( new FlowLayout( FlowLayout.RIGHT ) );
			// create OK, Cancel and Help button
			mOKButton = new JButton( ThresholdCfgDlgNLS.OK );
			mOKButton.addActionListener( mController );
			mCancelButton = new JButton( ThresholdCfgDlgNLS.CANCEL );
			mCancelButton.addActionListener( mController );
			mHelpButton = new JButton( ThresholdCfgDlgNLS.HELP );
			mHelpButton.addActionListener(mController);			
			// get the longest button and set the preferred size of all buttons to that
			// of the longest one
			Dimension okPS = mOKButton.getPreferredSize();
			int maxWidth = okPS.width;
			Dimension cancelPS = mCancelButton.getPreferredSize();
			maxWidth = cancelPS.width > maxWidth ? cancelPS.width : maxWidth;			
			Dimension helpPS = mHelpButton.getPreferredSize();
			maxWidth = helpPS.width > maxWidth ? helpPS.width : maxWidth;
			okPS.width = maxWidth;
			mOKButton.setPreferredSize( okPS );
			cancelPS.width = maxWidth;
			mCancelButton.setPreferredSize( cancelPS );
			helpPS.width = maxWidth;
			mHelpButton.setPreferredSize(helpPS);
			// add buttons to the panel
			mButtonPanel.add( mOKButton );
			mButtonPanel.add( mCancelButton );
			mButtonPanel.add(mHelpButton);			
		}
		return mButtonPanel;
	}



	/**
	 * some init
	 */
	private void init( int os )
	{
		// The controller and window handler must exist before the panels are built, because the
		// builders register mController on their components; the button panel must be built before
		// mOKButton becomes the root pane's default button, which lets Enter trigger OK.
		mController = new InputController();
		mWinEventHandler = new WindowEventHandler();
		// Modal, so setVisible(true) in editThreshold blocks until the dialog is disposed.
		setModal( true );
		getContentPane().setLayout( new BorderLayout() );
		getContentPane().add( getMainPanel(), BorderLayout.CENTER );
		getContentPane().add( getButtonPanel(), BorderLayout.SOUTH );
		getRootPane().setDefaultButton( mOKButton );
		addKeyListener(mController);
		addWindowListener( mWinEventHandler );
		
		
		helpAction = new HelpAction();
		escapeAction = new EscapeAction();
		ActionMap am = getRootPane().getActionMap();
		// Actions are stored under their localized names and the Escape and F1 key strokes in the
		// focused-window input map point to those names, so the keys work whichever child has
		// focus.
		am.put(escapeAction.getValue("Name"), escapeAction); 
		am.put(helpAction.getValue("Name"), helpAction); 
		InputMap im = getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), escapeAction.getValue("Name"));
		im.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), helpAction.getValue("Name"));
		
	}


	/**
	 * returns the main panel
	 * @return the main panel
	 */
	private JPanel getMainPanel()
	{
		// Stacks field selection, limits and qualifiers; the middle panel gets no vertical weight,
		// so extra height is split between the lists on top and the qualifier area below.
		if (mMainPanel == null) 
		{
			mMainPanel = new JPanel( new GridBagLayout() );
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1.0;
			c.weighty = 1.0;
			c.fill = GridBagConstraints.BOTH;
			c.insets = new Insets( 6, 6, 6, 6 );
			mMainPanel.add( getExcpFieldSelPanel(), c );
			c.gridy = 1;
			c.weighty = 0.0;
			c.insets.top = 0;
			mMainPanel.add( getThresholdDefPanel(), c );
			c.gridy = 2;
			c.weighty = 1.0;
			c.insets.bottom = 4;
						mMainPanel.add( getQualPanel(), c );
		}
		return mMainPanel;
	}


	/**
	 * opens a dialog for the user to define a new threshold
	 * @return a return code; for possible values <CODE>RC_...</CODE>,
	 * <br>It is one out of:
	 * @see #RC_OK
	 * @see #RC_CANCEL
	 */
	public int newThreshold()
	{
		// Null name and criterion put the dialog into new-threshold mode.
		return editThreshold( null, null );
	}


	/**
	 * opens a dialog for the user to define a new or edit an existing threshold;<br>
	 * if no threshold and threshold criterion are specified, a new one is created<br>
	 * otherwise, the existing one is edited
	 * @param thresholdName the name of the threshold to modify; may be <code>null</code> but should nor be empty
	 * @param thresholdCriterion the threshold criterion of the threshold to be changed
	 * @return a return code; for possible values <CODE>RC_...</CODE>,
	 * <br>It is one out of:
	 * @see #RC_OK
	 * @see #RC_CANCEL
	 */
	public int editThreshold( String thresholdName, Threshold.Criterion thresholdCriterion )
	{
		// A new threshold starts active; an edited one keeps the active flag of the passed
		// criterion, which the OK handler copies into the criterion it creates.
		mThresholdName = thresholdName;
		mThresholdCriterion = thresholdCriterion;
		if ( mThresholdCriterion != null ) mIsActive = mThresholdCriterion.isActive();
		else mIsActive = true;
		// Controls are filled before pack so the size is computed from the real content.
		fillDlgWithData( mOS, thresholdName, thresholdCriterion );
		pack();
		// center the dialog under the owner but ensure that it is shown compleatly (if possible)
		final Window owner = getOwner();
		// Centres on the owner per axis; when the dialog is larger than the owner it is still
		// centred, then pushed back inside the screen. E.g. owner x 100 width 800 with dialog
		// width 600 gives x 200; owner x 0 width 400 with dialog width 600 gives -100, clamped to
		// 0.
		if ( owner != null )
		{
			Rectangle ownBounds = owner.getBounds();
			Rectangle bounds = getBounds();
			if ( bounds.width <= ownBounds.width )
				bounds.x = ownBounds.x + ( ( ownBounds.width - bounds.width ) / 2 );
			else
			{
				bounds.x = ownBounds.x - ( ( bounds.width - ownBounds.width ) / 2 );
				bounds.x = bounds.x + bounds.width > Toolkit.getDefaultToolkit().getScreenSize().width ?
						Toolkit.getDefaultToolkit().getScreenSize().width - bounds.width :
							bounds.x;
				bounds.x = bounds.x < 0 ? 0 : bounds.x;
			}
			if ( bounds.height <= ownBounds.height )
				bounds.y = ownBounds.y + ( ( ownBounds.height - bounds.height ) / 2 );
			else
			{
				bounds.y = ownBounds.y - ( ( bounds.height - ownBounds.height ) / 2 );
				bounds.y = bounds.y + bounds.height > Toolkit.getDefaultToolkit().getScreenSize().height ?
						Toolkit.getDefaultToolkit().getScreenSize().height - bounds.height :
							bounds.y;
				bounds.y = bounds.y < 0 ? 0 : bounds.y;
			}
			setBounds( bounds );
		}
		// Blocks because the dialog is modal; afterwards mReturnCode is RC_OK only if the OK
		// handler completed.
		setVisible( true );
		return mReturnCode;
	}

	/**
	 * get the current threshold criterion
	 * @return the threshold criterion; after OK a newly created criterion holding the entered values
	 */
	public Threshold.Criterion getThresholdCriterion()
	{
		// Before OK this is the criterion passed to editThreshold; after a successful OK, the new
		// instance built from the controls.
		return mThresholdCriterion;
	}

	/**
	 * get the name of the threshold
	 * @return the name of the threshold; after OK the name of the selected field
	 */
	public String getThresholdName()
	{
		// Before OK this is the name passed to editThreshold; after a successful OK, the name of
		// the selected counter.
		return mThresholdName;
	}


	/**
	 * fills the list box for categories/subcategories/explains with data
	 * from the set object
	 * @param jlist the category/subcategory/fields list box
	 * @param set the object that contains the datas for the list box
	 */
	void fillJList( JList jlist, Set set )
	{
		// Replaces the whole content of a list backed by DefaultListModel and selects the first
		// entry, which fires the list's selection listener so dependent lists refill; an empty set
		// leaves the list empty and unselected.
		DefaultListModel lm = (DefaultListModel) jlist.getModel();
		lm.removeAllElements();
		Iterator iter = set.iterator();
		while ( iter.hasNext() ) {
			Object obj = iter.next();
			lm.addElement( obj );
		}
		if ( jlist.getModel().getSize() > 0 ) {
			jlist.setSelectedIndex( 0 );
			jlist.ensureIndexIsVisible( 0 );
		}
	}

	/**
	 * Fills the JCombo with possible entries
	 * 
	 * @param cb     JCombo
	 * @param set    the entries
	 **/
	void fillComboBox(JComboBox cb, Set set)
	{
		// removeAllItems and addItem fire the combo box's item events, which for the category
		// combo box refill the subcategory list; an empty set leaves the box empty.
		cb.removeAllItems();
		Iterator iter = set.iterator();
		while ( iter.hasNext() ) {
			Object obj = iter.next();
			cb.addItem( obj );
		}
		if ( cb.getModel().getSize() > 0 )
			cb.setSelectedIndex( 0 );
	}

	/**
	 * fills all possible criterias into the criteria combo box
	 *
	 * @param criterias possibles criteres
	 **/
	void fillCriteriaCB( Set criterias )
	{
		// Keeps the criteria chosen before the refill when the new set contains an equal entry;
		// otherwise, or with no earlier choice, the first entry is selected, and an empty set
		// leaves the box empty.
		ThresholdCriteria selCrit = (ThresholdCriteria)mCriteriaCB.getSelectedItem();
		mCriteriaCB.removeAllItems();
		Iterator critIter = criterias.iterator();
		while ( critIter.hasNext() ) {
			ThresholdCriteria crit = (ThresholdCriteria) critIter.next();
			mCriteriaCB.addItem( crit );
		}
		if ( mCriteriaCB.getModel().getSize() > 0 ) {
			if ( selCrit != null ) {
				mCriteriaCB.setSelectedItem( selCrit );
				if ( mCriteriaCB.getSelectedIndex() >= 0 ) return;
			}
			mCriteriaCB.setSelectedIndex( 0 );
		}
	}

	/**
	 * Init the dialog
	 *
	 * @param os os
	 * @param thresholdName name of threshold
	 * @param thresholdCriterion corresponding criterion
	 **/
	private void fillDlgWithData( int os, String thresholdName, Threshold.Criterion thresholdCriterion )
	{
		// New mode: only the category combo box is filled, and its first entry cascades through
		// the lists. The dialog name depends on the platform and on new versus edit.
		if ( thresholdName == null )
		{
			setName( (os == 2) ? HELP_ID_MP_NEW_THRESHOLD : HELP_ID_ZOS_NEW_THRESHOLD );
			setTitle( ThresholdCfgDlgNLS.NEW_THRESHOLD );
			fillComboBox( mExcpCategoryCB, mThresholdCounterMgr.getCategories() );
			return;
		}
		ThresholdCounter tc = mThresholdCounterMgr.getCounter( thresholdName );
		// A name unknown to the manager is traced and handled like a new threshold; windowOpened
		// then finds no counter either and restores nothing.
		if ( tc == null )
		{
			TraceRouter.println( TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "Cannot find counter: " + thresholdName + " in the ThresholdcounterMrg! OS: " + os );
			setName( (os == 2) ? HELP_ID_MP_NEW_THRESHOLD : HELP_ID_ZOS_NEW_THRESHOLD );
			setTitle( ThresholdCfgDlgNLS.NEW_THRESHOLD );
			fillComboBox( mExcpCategoryCB, mThresholdCounterMgr.getCategories() );
			return;
		}
		setName((os == 2) ? HELP_ID_MP_EDIT_THRESHOLD : HELP_ID_ZOS_EDIT_THRESHOLD);
		setTitle( MessageFormat.format( ThresholdCfgDlgNLS.EDIT_THRESHOLD_TITLE, tc.getLabel() ) );
		fillComboBox( mExcpCategoryCB, mThresholdCounterMgr.getCategories() );
		// Reverse of the OK handler's mapping: 11 to >, 10 to <, 12 to =; any other mode leaves
		// the first entry, >, selected.
		if ( thresholdCriterion.getCompareMode() == 11 ) {
			mCompareOpCB.setSelectedItem( STR_GREATER );
		} else if ( thresholdCriterion.getCompareMode() == 10 ) {
			mCompareOpCB.setSelectedItem( STR_LESS );
		} else if ( thresholdCriterion.getCompareMode() == 12 ) {
			mCompareOpCB.setSelectedItem( STR_EQUAL );
		}
		// NaN limits are shown as empty text, matching the OK handler, which stores NaN for an
		// empty field.
		mWarningTextField.setText( Double.isNaN( thresholdCriterion.getWarningThreshold() ) ? "" : Threshold.LOCAL_DECIMAL_FORMAT.format( thresholdCriterion.getWarningThreshold() ) );
		mProblemTextField.setText( Double.isNaN( thresholdCriterion.getProblemThreshold() ) ? "" : Threshold.LOCAL_DECIMAL_FORMAT.format( thresholdCriterion.getProblemThreshold() ) );
		ThresholdCriteria crit = tc.getCriteriaByNo( thresholdCriterion.getType() );
		// windowOpened applies the criteria again after the field selection refills the criteria
		// combo box.
		if ( crit != null ) mCriteriaCB.setSelectedItem( crit );
	}

	/**
	 * Fill the table with reference to passed ThresholdCounter
	 *
	 * @param tc TresholdCounter
	 **/
	void fillQualifierTable( ThresholdCounter tc )
	{
		// Adds one row per stored qualifier, resolving each name through the counter's
		// subcategory; rows are appended as found, and nothing is added when the criterion holds
		// no qualifier map.
		HashMap quals = mThresholdCriterion.getQuals();
		if ( quals == null ) return;
		Iterator iter = quals.values().iterator();
		while ( iter.hasNext() )
		{
			Threshold.Qualifier q = (Threshold.Qualifier) iter.next();
			ThresholdQualifier qual = tc.getSubcategory().getQualifierByName( q.getName() );
			((SimpleTableModel)mQualValueTable.getModel()).addRow( new Object[] { qual, q.getOperator(), q.getValue() } );
		}
	}

	/**
	 * Remove the table rows whose qualifier is not in the qualifier list
	 **/
	void removeUnsupportedQualValueTableEntries()
	{
		// Walks rows from last to first so removing a row does not shift rows not yet checked;
		// each row's qualifier is compared by equals with every entry of the qualifier list.
		for ( int i = mQualValueTable.getModel().getRowCount()-1; i >= 0; --i )
		{
			ThresholdQualifier qual = (ThresholdQualifier)mQualValueTable.getModel().getValueAt( i, COL_QUAL );
			boolean found = false;
			for ( int j = 0; j < mQualList.getModel().getSize(); ++j )
			{
				ThresholdQualifier qual2 = (ThresholdQualifier) mQualList.getModel().getElementAt( j );
				if ( qual.equals( qual2 ) )
				{
					found = true;
					break;
				}
			}
			if ( !found )
				((SimpleTableModel)mQualValueTable.getModel()).removeRow( i );
		}
	}

	/**
	 * convert a pattern for using in a like clause
	 * @param pattern the pattern with * and ? wildcards
	 * @return the pattern with % and _ wildcards
	 */
	String convertPattern( String pattern )
	{
		// Turns * into % and ? into _ unless escaped, then adds % at the ends by radio button:
		// Contains adds both, Ends with the leading one, Starts with the trailing one, User
		// defined none. E.g. 'ab*c?' with Contains becomes '%ab%c_%'.
		StringBuffer b = new StringBuffer( pattern );
		int i = b.indexOf( "*" );
		int ecc = 0;
		int j = 0;
		while ( i >= 0 )
		{
            ecc = 0;
            // Counts consecutive backslashes directly before the wildcard; an even count,
            // including zero, means the wildcard itself is not escaped, so 'a\*' keeps its star.
            for ( j = i-1; j >= 0 && b.charAt( j ) == '\\'; --j ) ecc++;
            if ( ecc%2 == 0 )
            {
                b.setCharAt( i, '%' );
            }
			i = b.indexOf( "*", i+1 );
		}
		i = b.indexOf( "?" );
		while ( i >= 0 ) 
		{
            ecc = 0;
            for ( j = i-1; j >= 0 && b.charAt( j ) == '\\'; --j ) ecc++;
            if ( ecc%2 == 0 ) 
            {
                b.setCharAt( i, '_' );
            }
			i = b.indexOf( "?", i+1 );
		}
		if ( ( mQualContainsRB.isSelected() || mQualEndsWithRB.isSelected() ) &&
				'%' != b.charAt( 0 ) )
		{
			b.insert( 0, '%' );
		}
		// A trailing % preceded by an odd number of backslashes is literal, so another % is
		// appended; e.g. 'ab\%' with Starts with becomes 'ab\%%'.
		if ( mQualContainsRB.isSelected() || mQualStartsWithRB.isSelected() )
		{
			if ( '%' != b.charAt( b.length()-1 ) ) b.append( '%' );
			else {
                ecc = 0;
                for ( j = b.length()-2; j >= 0 && b.charAt( j ) == '\\'; --j ) ecc++;
                if ( ecc%2 == 1 ) b.append( '%' );
			}
		}
		return b.toString();
	}

	/**
	 * Inverse of convertPattern for display: strips a leading % and an unescaped trailing % and
	 * selects the radio button that would add them back, e.g. '%ab%' gives 'ab' with Contains,
	 * '%ab' gives 'ab' with Ends with, 'ab%' gives 'ab' with Starts with. Inner % and _ are kept
	 * as they are.
	 */
	String reconverPattern( String pattern )
	{
		// Two characters or fewer are returned whole with User defined selected, so '%%' is not
		// stripped.
		if ( pattern.length() <= 2 )
		{
			mQualUserDefRB.setSelected( true );
			return pattern;
		}
		boolean startsWithWC = pattern.charAt( 0 ) == '%';
		boolean endsWithWC = pattern.charAt( pattern.length()-1 ) == '%';
		if ( endsWithWC )
		{
            int ecc = 0;
            for ( int i = pattern.length()-2; i >= 0 && pattern.charAt( i ) == '\\'; --i ) ecc++;
            if ( ecc%2 == 1 ) endsWithWC = false;
		}
		String ret = null;
		if ( startsWithWC )
		{
			if ( endsWithWC )
			{
				mQualContainsRB.setSelected( true );
				ret = pattern.substring( 1, pattern.length()-1 );
			}
			else
			{
				mQualEndsWithRB.setSelected( true );
				ret = pattern.substring( 1 );
			}
		}
		else {
			if ( endsWithWC )
			{
				mQualStartsWithRB.setSelected( true );
				ret = pattern.substring( 0, pattern.length()-1 );
			}
			else
			{
				mQualUserDefRB.setSelected( true );
				ret = pattern;
			}
		}
		return ret;
	}


	/**
	 * Returns the index of the last row whose qualifier equals the given one, or -1 when there is
	 * none; column 0 is COL_QUAL.
	 */
	int getQualValueTableRow( ThresholdQualifier newQual )
	{
		int ret = -1;
		TableModel m = mQualValueTable.getModel();
		for ( int r = m.getRowCount()-1; r >= 0; --r )
		{
			ThresholdQualifier q = (ThresholdQualifier)m.getValueAt( r, 0 );
			if ( newQual.equals( q ) ) 
			{
				ret = r;
				break;
			}
		}
		return ret;
	}
	
	// -------------------------------------------------------------------------
	// get-methods
	// -------------------------------------------------------------------------
	ThresholdCounterMgr getThresholdCounterMgr()
	{
	    return mThresholdCounterMgr;
	}
	/**
	 * Package-private accessors used by InputController; with os 1 the operator combo box and
	 * radio button getters return null because those components are never built.
	 */
	JButton getQualAddButton() { return mQualAddButton; }
	JButton getQualDelButton() { return mQualDelButton; }
	JButton getQualDelAllButton() { return mQualDelAllButton; }
	JButton getOKButton() { return mOKButton; }
	JButton getCancelButton() { return mCancelButton; }
	JButton getHelpButton() { return mHelpButton; }
	JComboBox getCompareOpCB() { return mCompareOpCB; }
	JTextField getWarningTextField() { return mWarningTextField; }
	JTextField getQualValueTextField() { return mQualValueTextField; }
	JTable getQualValueTable() { return mQualValueTable; }
	JComboBox getQualValueCB() { return mQualValueCB; }
	JList getQualList() { return mQualList; }
	JComboBox getCriteriaCB() { return mCriteriaCB; }
	JComboBox getExcpCategoryCB() { return mExcpCategoryCB; }
	JList getExcpFieldList() { return mExcpFieldList; }
	JList getExcpSubcategoryList() { return mExcpSubcategoryList; }
	JLabel getQualValueLabel() { return mQualValueLabel; }
	JTextField getProblemTextField() { return mProblemTextField; }
	JRadioButton getQualContainsRB() { return mQualContainsRB; }
	JRadioButton getQualEndsWithRB() { return mQualEndsWithRB; }
	JComboBox getQualOperatorCB() { return mQualOperatorCB; }
	JRadioButton getQualStartsWithRB() { return mQualStartsWithRB; }
	JRadioButton getQualUserDefRB() { return mQualUserDefRB; }

	/**
	 * Normalizes the value (upper case, partition numbers as PARTn) and asks the user
	 * whether wildcards used with = or &lt;&gt; are intended
	 * 
	 * @param qual qualifier
	 * @param operator operator
	 * @param value value to test
	 * @return the normalized value or <code>null</code>, if the user rejected it
	 **/
	private String checkValue(ThresholdQualifier qual, String operator, String value) 
	{
		// Null arguments are rejected outright; the add handler passes the qualifier it already
		// checked for null and a value read from the editor.
		if (qual == null) throw new IllegalArgumentException("qual cannot be null");
		if (operator == null) throw new IllegalArgumentException("operator cannot be null");
		if (value == null) throw new IllegalArgumentException("value cannot be null");
			// The English locale makes the upper-casing independent of the default locale.
			value = value.toUpperCase( Locale.ENGLISH );
		// For a qualifier whose name ends with 5152, a number with or without the PART prefix
		// becomes PART plus the integer: 'part07' is upper-cased to 'PART07', loses the prefix to
		// '07', parses as 7 and ends as 'PART7'; non-numeric text stays upper-cased.
		if ( qual.getName().endsWith("5152") )
		{
			// check whether the user entered an Instance value for the Partition Name => replace then by Partition
			String partNoStr = value;
			if ( partNoStr.startsWith( PART ) ) partNoStr = partNoStr.substring( 4 );
			try {
				int partNo = Integer.parseInt( partNoStr );
				value = PART+partNo;
			} catch ( NumberFormatException ex ) {}
		}
		// Inform the user about the wildcard usage
		if ( STR_EQUAL.equals(operator) || "<>".equals(operator) )
		{
            // Scans backwards for any of _, %, ? or *; i ends at or above zero only if one was
            // found. With = or <> no pattern conversion ran before, so the text is checked as
            // typed.
            int i = value.length()-1;
            for (; i >= 0; --i) {
                char c=value.charAt(i);
                if ( '_' == c || '%' == c || '?' == c || '*' == c) break;
            }
            if (i >= 0) {
            	// contains wildcards
            	String KEY = "MSG_" + MSG_EQUAL_OP_WITH_WILDCARDS;
            	// The warning is skipped when the persisted check-box state for this message key
            	// is the string "false"; the message box gets the same key and a check box so the
            	// user can store that choice.
            	Object obj = PersistenceHandler.getPersistentObject("MessageBoxCheckBox", KEY);
            	// skip the message if the user suppressed it before
            	if ( !Boolean.FALSE.toString().equals(obj) ) {
            		MessageBox msgBox = new MessageBox(this);
            		msgBox.setUniqueKey(KEY);
            		msgBox.setCheckboxItem(MessageBox.NOTSHOWMSG_STRING);
            		int answer = msgBox.showMessageBox(MSG_EQUAL_OP_WITH_WILDCARDS, MessageBox.STYLE_OKCANCEL, MessageBox.ICON_WARNING, new Object[] { operator });
            		// Any answer other than 0 rejects the value, so nothing is added; answer 1
            		// also switches = to LIKE or <> to NOT LIKE with User defined selected, so the
            		// next add keeps the text without added end wildcards.
            		if (answer != 0) {
            			value = null;
            			if (answer == 1) {
            				if ( STR_EQUAL.equals(operator) ) {
            					getQualOperatorCB().setSelectedItem( "LIKE" );
            				} else {
            					getQualOperatorCB().setSelectedItem( "NOT LIKE" );
            				}
            				mQualUserDefRB.setSelected( true );
            			}
            		}
            	}
            }
		}
		// The possibly rewritten value, or null when the user rejected it.
		return value;
	}

} // end class ThresholdCfgDlg
