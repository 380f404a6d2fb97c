/*
 * Shows an editable filter over five columns of process execution rows: process name, group name,
 * start timestamp, stop timestamp and status. Each line has a column label, a comparison operator
 * combo box and a value control (a format-checked text field or a date and time picker), and lines
 * after the first are joined by an AND label. init builds the grid, and each line's combo box is
 * filled through setupFilterLine and setupComboBox, which also register this panel as the item
 * listener that forces the value to NULL and locks it when IS or IS NOT is chosen.
 * assignFromFilter copies the predicates of a DBTableFilter into the controls. assignToFilter
 * rebuilds the filter from the controls plus the enable checkbox, and verifyUserInput reports
 * error 5006 when the start time is not before the stop time.
 */
package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.db.DBTableFilter;
import com.ibm.db2pm.pwh.db.DBTimestamp;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.model.date.PanelForDateAndTimeSelectionWithPopupDialog;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * This class is responsible for the UI for implementing a filter for the Process Execution page.
 */
public class PanelFilterProcessExecution extends JPanel implements ItemListener {

	public static final String	COPYRIGHT	= "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
	"5724-F89\n" + //$NON-NLS-1$
	"5724-F90\n" + //$NON-NLS-1$
	"5655-J49\n" + //$NON-NLS-1$
	"5655-J50\n" + //$NON-NLS-1$
	"5697-H82\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$


	private static final String								TIMESTAMP_SYNTAX			= "YYYY-MM-DD_HH24:MI:SS";

	private Document										defaultDocumentStart		= null;
	private Document										defaultDocumentStop			= null;
	/**
	 * Mirrors the enabled flag of the DBTableFilter in both directions; init preselects it, so a
	 * new filter starts out enabled.
	 */
	private JCheckBox										fieldEnableFilter			= null;
	/**
	 * Like every operator combo here, it holds GUIComboBoxItem entries whose object is the SQL
	 * operator string and whose name is the shown text; the casts in this class rely on that.
	 */
	private JComboBox										fieldGroupOperator			= null;
	private JTextField										fieldGroupValue				= null;
	private JComboBox										fieldProcessOperator		= null;
	private JTextField										fieldProcessValue			= null;
	private JComboBox										fieldStartOperator			= null;
	private JComboBox										fieldStatusOperator			= null;
	private JTextField										fieldStatusValue			= null;
	private JComboBox										fieldStopOperator			= null;
	private JLabel											filterHeader				= null;
	/**
	 * Each FormatCheckerDocument replaces the default document of its text field in init and
	 * limits what can be typed into it.
	 */
	private FormatCheckerDocument							formatCheckerGroup			= null;
	private FormatCheckerDocument							formatCheckerName			= null;
	private FormatCheckerDocument							formatCheckerStatus			= null;
	private FormatCheckerDocument							formatCheckerStop			= null;
	private JLabel											labelColumnNameColumn		= null;
	private JLabel											labelColumnNameOperator		= null;
	private JLabel											labelColumnNameValue		= null;
	private JLabel											labelGroupName				= null;
	private JLabel											labelGroupStartAnd			= null;
	private JLabel											labelProcessGroupAnd		= null;
	private JLabel											labelProcessName			= null;
	private JLabel											labelStart					= null;
	private JLabel											labelStartStopAnd			= null;
	private JLabel											labelStatus					= null;
	private JLabel											labelStop					= null;
	private JLabel											labelStopStatusAnd			= null;
	/**
	 * Parent for both date and time pickers and the dialog that shows error 5006 from
	 * verifyUserInput.
	 */
	private PWHDialog										theDialog					= null;
	private PMFrame											theOwner					= null;


	/**
	 * The UI for the start date and time selection.
	 */
	private PanelForDateAndTimeSelectionWithPopupDialog		panelForStartDateAndTimeSelectionWithPopupDialog;

	/**
	 * The UI for the stop date and time selection.
	 */
	private PanelForDateAndTimeSelectionWithPopupDialog		panelForStopDateAndTimeSelectionWithPopupDialog;


	/**
	 * This constructor initializes myself.
	 * 
	 * @param PMFrame theOwner
	 * @param PWHDialog theDialog
	 */
	public PanelFilterProcessExecution(PMFrame theOwner, PWHDialog theDialog) {
		super();
		// All child components are created in init, so every field above stays null until this
		// call returns.
		init(theOwner, theDialog);
	}

	/**
	 * Loads all filter options from a filter definition.
	 * 
	 * @param filter
	 */
	public void assignFromFilter(DBTableFilter filter) {

		// For each column, getPredicate yields an array whose element 1 is read as the operator
		// and element 2 as the value; null means the column has no predicate, and that line's
		// controls keep whatever they showed before.
		Object[] predicate = (Object[]) null;

		predicate = filter.getPredicate("P_NAME"); //$NON-NLS-1$
		assignFromFilterValue(fieldProcessOperator, fieldProcessValue, predicate);

		predicate = filter.getPredicate("PG_NAME"); //$NON-NLS-1$
		assignFromFilterValue(fieldGroupOperator, fieldGroupValue, predicate);

		// The start and stop lines go through the overload that feeds a date and time picker
		// instead of a text field.
		predicate = filter.getPredicate("PL_STARTTS"); //$NON-NLS-1$
		assignFromFilterValue(fieldStartOperator, panelForStartDateAndTimeSelectionWithPopupDialog, predicate);

		predicate = filter.getPredicate("PL_STOPTS"); //$NON-NLS-1$
		assignFromFilterValue(fieldStopOperator, panelForStopDateAndTimeSelectionWithPopupDialog, predicate);

		predicate = filter.getPredicate("PL_STATUS"); //$NON-NLS-1$
		assignFromFilterValue(fieldStatusOperator, fieldStatusValue, predicate);

		// Done after the predicates so the checkbox always ends up matching the filter, whatever
		// the lines held.
		if (filter.isEnabled()) {
			fieldEnableFilter.setSelected(true);
		} else {
			fieldEnableFilter.setSelected(false);
		}

	}


	/**
	 * Sets the operator and the value on the UI.
	 * 
	 * @param fieldOperator The JComboBox
	 * @param fieldValue The field for the value
	 * @param predicate The array of query predicate parts
	 */
	protected void assignFromFilterValue(JComboBox fieldOperator, JTextField fieldValue, Object[] predicate) {

		Object operator = null;
		Object value = null;

		// A null predicate changes nothing; a non-null predicate must have at least three elements
		// and a non-null operator, or the reads below throw.
		if (predicate != null) {

			operator = predicate[1];
			value = predicate[2];

			// Each known operator is passed on as the matching literal; any other operator falls
			// back to "=". Example: a predicate with operator "LIKE" and value "LOAD%" selects the
			// LIKE entry and puts LOAD% in the text field.
			if (operator.equals("=")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, fieldValue, "=", value); //$NON-NLS-1$
			} else if (operator.equals("<>")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, fieldValue, "<>", value); //$NON-NLS-1$
			} else if (operator.equals(">")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, fieldValue, ">", value); //$NON-NLS-1$
			} else if (operator.equals("<")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, fieldValue, "<", value); //$NON-NLS-1$
			} else if (operator.equals("LIKE")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, fieldValue, "LIKE", value); //$NON-NLS-1$
			} else if (operator.equals("IS")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, fieldValue, "IS", value); //$NON-NLS-1$
			} else if (operator.equals("IS NOT")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, fieldValue, "IS NOT", value); //$NON-NLS-1$
			} else {
				setComboBoxItem(fieldOperator, fieldValue, "=", value); //$NON-NLS-1$
			}

		}

	} // end assignFromFilterValue


	/**
	 * Sets the operator and the date and time on the UI.
	 * 
	 * @param fieldOperator
	 * @param panelForDateAndTimeSelectionWithPopupDialog
	 * @param predicate
	 */
	protected void assignFromFilterValue(JComboBox fieldOperator, PanelForDateAndTimeSelectionWithPopupDialog panelForDateAndTimeSelectionWithPopupDialog, Object[] predicate) {

		Object operator = null;
		Object value = null;

		// Same mapping as the text field overload. The start and stop combo boxes hold no "<>" or
		// "LIKE" entry, so for those operators setComboBoxItem finds no match and the picker is
		// left as it was.
		if (predicate != null) {

			operator = predicate[1];
			value = predicate[2];

			if (operator.equals("=")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, panelForDateAndTimeSelectionWithPopupDialog, "=", value); //$NON-NLS-1$
			} else if (operator.equals("<>")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, panelForDateAndTimeSelectionWithPopupDialog, "<>", value); //$NON-NLS-1$
			} else if (operator.equals(">")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, panelForDateAndTimeSelectionWithPopupDialog, ">", value); //$NON-NLS-1$
			} else if (operator.equals("<")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, panelForDateAndTimeSelectionWithPopupDialog, "<", value); //$NON-NLS-1$
			} else if (operator.equals("LIKE")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, panelForDateAndTimeSelectionWithPopupDialog, "LIKE", value); //$NON-NLS-1$
			} else if (operator.equals("IS")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, panelForDateAndTimeSelectionWithPopupDialog, "IS", value); //$NON-NLS-1$
			} else if (operator.equals("IS NOT")) { //$NON-NLS-1$
				setComboBoxItem(fieldOperator, panelForDateAndTimeSelectionWithPopupDialog, "IS NOT", value); //$NON-NLS-1$
			} else {
				setComboBoxItem(fieldOperator, panelForDateAndTimeSelectionWithPopupDialog, "=", value); //$NON-NLS-1$
			}

		}

	} // end assignFromFilterValue


	/**
	 * Build the SQL filter for a query from the values set on the UI.
	 * 
	 * @param filter
	 */
	public void assignToFilter(DBTableFilter filter) {

		// Clearing first keeps predicates from an earlier call from piling up; each call below
		// then adds at most one predicate, in the order name, group, start, stop, status.
		filter.reset();

		assignToFilterValue("P_NAME", fieldProcessOperator, fieldProcessValue, filter); //$NON-NLS-1$
		assignToFilterValue("PG_NAME", fieldGroupOperator, fieldGroupValue, filter); //$NON-NLS-1$

		assignToFilterTimestampValue("PL_STARTTS", fieldStartOperator, panelForStartDateAndTimeSelectionWithPopupDialog, filter); //$NON-NLS-1$
		assignToFilterTimestampValue("PL_STOPTS", fieldStopOperator, panelForStopDateAndTimeSelectionWithPopupDialog, filter); //$NON-NLS-1$

		assignToFilterValue("PL_STATUS", fieldStatusOperator, fieldStatusValue, filter); //$NON-NLS-1$

		// The enabled flag is set after the predicates, and reset above does not decide it.
		if (fieldEnableFilter.isSelected()) {
			filter.setEnabled(true);
		} else {
			filter.setEnabled(false);
		}

	}


	/**
	 * Adds a timestamp value to the SQL filter.
	 * 
	 * @param column The column name 
	 * @param fieldOperator The JComboBox with the comparison operator
	 * @param panelForDateAndTimeSelectionWithPopupDialog The panel with the selected date and time
	 * @param filter The filter
	 */
	protected void assignToFilterTimestampValue(String column, JComboBox fieldOperator, PanelForDateAndTimeSelectionWithPopupDialog panelForDateAndTimeSelectionWithPopupDialog, DBTableFilter filter) {

		GUIComboBoxItem guiComboBoxItem = null;

		// The cast relies on setupComboBox having filled this combo box, so a selection always
		// exists.
		guiComboBoxItem = (GUIComboBoxItem) fieldOperator.getSelectedItem();

		// An empty picker adds no predicate for this column. Choosing IS or IS NOT makes
		// itemStateChanged write NULL into the picker, so those operators always pass this check.
		if (!panelForDateAndTimeSelectionWithPopupDialog.isTextFieldEmpty()) {

			// For IS and IS NOT the value is an empty string; the NULL shown in the picker is
			// never sent as a value.
			if (guiComboBoxItem.object.equals("IS") || guiComboBoxItem.object.equals("IS NOT")) { //$NON-NLS-1$ //$NON-NLS-2$
				filter.addSqlPredicate(column, (String) guiComboBoxItem.object, ""); //$NON-NLS-1$

			} else {

				// The picker's JDBC string is wrapped in a DBTimestamp with the pattern given
				// next, so the predicate carries a typed timestamp rather than plain text.
				String jdbcDateAndTime = panelForDateAndTimeSelectionWithPopupDialog.getSelectedDateAndTimeAsJDBCString();

				DBTimestamp timestamp = new DBTimestamp(jdbcDateAndTime, "YYYY-MM-DD HH24:MI:SS");

				filter.addSqlPredicate(column, (String) guiComboBoxItem.object, timestamp);
			}

		}

	}


	/**
	 * Adds a value to the SQL filter.
	 * 
	 * @param column The column name 
	 * @param fieldOperator The JComboBox with the comparison operator
	 * @param fieldValue The field with the query argument value
	 * @param filter The filter
	 * 
	 * @see DBTableFilter#addSqlPredicate(String, String, String)
	 */
	protected void assignToFilterValue(String column, JComboBox fieldOperator, JTextField fieldValue, DBTableFilter filter) {

		GUIComboBoxItem guiComboBoxItem = null;

		// A blank or whitespace-only field adds no predicate. IS and IS NOT still pass, because
		// itemStateChanged has already put NULL in the field.
		if (hasValue(fieldValue)) {

			guiComboBoxItem = (GUIComboBoxItem) fieldOperator.getSelectedItem();

			// Example: operator LIKE with text "LOAD%" adds ("P_NAME", "LIKE", "LOAD%"), and the
			// text is passed untrimmed. Operator IS with text NULL adds ("P_NAME", "IS", "").
			if (guiComboBoxItem.object.equals("IS") || guiComboBoxItem.object.equals("IS NOT")) { //$NON-NLS-1$ //$NON-NLS-2$
				filter.addSqlPredicate(column, (String) guiComboBoxItem.object, ""); //$NON-NLS-1$
			} else {
				filter.addSqlPredicate(column, (String) guiComboBoxItem.object, fieldValue.getText());
			}

		}


	}


	/**
	 * Is some value present?
	 * 
	 * @param textField
	 * @return True when a value is present.
	 */
	public boolean hasValue(JTextField textField) {

		// Null or only whitespace counts as no value, so "   " gives false while " a " gives true.
		String value = textField.getText();

		if (value == null) {
			return false;
		}

		if (value.trim().length() == 0) {
			return false;
		}

		return true;

	} // end hasValue


	/**
	 * Initialize myself.
	 * 
	 * @param theOwner
	 * @param theDialog
	 */
	protected void init(PMFrame theOwner, PWHDialog theDialog) {

		String text = null;

		GridBagConstraints constraint = null;

		this.theOwner = theOwner;
		this.theDialog = theDialog;


		panelForStartDateAndTimeSelectionWithPopupDialog = new PanelForDateAndTimeSelectionWithPopupDialog(this.theDialog, true);
		panelForStopDateAndTimeSelectionWithPopupDialog = new PanelForDateAndTimeSelectionWithPopupDialog(this.theDialog, true);

		/* set the accessible name for accessibility */
		panelForStartDateAndTimeSelectionWithPopupDialog.setAccessibleNameForBtnReset(LOG_NLS_CONST.ACC_PANEL_FILTER_PROCESS_EXECUTION_START_DATE_RESET_BUTTON);
		
		panelForStopDateAndTimeSelectionWithPopupDialog.setAccessibleNameForBtnReset(LOG_NLS_CONST.ACC_PANEL_FILTER_PROCESS_EXECUTION_STOP_DATE_RESET_BUTTON);

		panelForStartDateAndTimeSelectionWithPopupDialog.setAccessibleNameForTfSelectedDateAndTime(LOG_NLS_CONST.ACC_PANEL_FILTER_PROCESS_EXECUTION_TEXT_FIELD_FOR_START_DATE_AND_TIME_SELECTION);

		panelForStopDateAndTimeSelectionWithPopupDialog.setAccessibleNameForTfSelectedDateAndTime(LOG_NLS_CONST.ACC_PANEL_FILTER_PROCESS_EXECUTION_TEXT_FIELD_FOR_STOP_DATE_AND_TIME_SELECTION);

		panelForStartDateAndTimeSelectionWithPopupDialog.setAccessibleNameForCalendarButton(LOG_NLS_CONST.ACC_PANEL_FILTER_PROCESS_EXECUTION_START_DATE_CALENDAR_BUTTON);

		panelForStopDateAndTimeSelectionWithPopupDialog.setAccessibleNameForCalendarButton(LOG_NLS_CONST.ACC_PANEL_FILTER_PROCESS_EXECUTION_STOP_DATE_CALENDAR_BUTTON);
		
		// Grid columns: 0 holds the AND labels, 1 the column names, 2 the operators, 3 the values.
		// Row 0 is the header, row 1 the column headings, rows 2 to 6 the filter lines and row 7
		// the enable checkbox.
		setLayout(new GridBagLayout());

		// The header text stays empty until setFilterHeader is called; it spans all four columns.
		filterHeader = new JLabel();
		filterHeader.setBackground(SystemColor.menu);
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.gridwidth = 4;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 5;
		constraint.ipadx = 5;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 1.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(0, 0, 0, 0);
		this.add(filterHeader, constraint);

		// The headings start at column 1, leaving the cell above the AND labels empty.
		labelColumnNameColumn = new JLabel(LOG_NLS_CONST.FILTER_PE_COLUMN_NAME_LABEL_COLUMN);
		labelColumnNameOperator = new JLabel(LOG_NLS_CONST.FILTER_PE_COLUMN_NAME_LABEL_COMPARISON);
		labelColumnNameValue = new JLabel(LOG_NLS_CONST.FILTER_PE_COLUMN_NAME_LABEL_VALUE);
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 6;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(10, 10, 0, 0);
		this.add(labelColumnNameColumn, constraint);
		constraint = new GridBagConstraints();
		constraint.gridx = 2;
		constraint.gridy = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 6;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(10, 10, 0, 0);
		this.add(labelColumnNameOperator, constraint);
		constraint = new GridBagConstraints();
		constraint.gridx = 3;
		constraint.gridy = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 6;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(10, 10, 0, 0);
		this.add(labelColumnNameValue, constraint);

		labelProcessName = new JLabel(LOG_NLS_CONST.TABLE_PE_FOLDER_P_NAME);
		fieldProcessOperator = new JComboBox();
		fieldProcessValue = new JTextField();

		// Thirty wide characters set the preferred width, matching the 30-character limit of the
		// format checker below.
		text = ""; //$NON-NLS-1$
		for (int i = 0; i < 30; ++i) {
			text += "W"; //$NON-NLS-1$
		}
		fieldProcessValue.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldProcessValue, text));
		fieldProcessValue.setHorizontalAlignment(JTextField.LEFT);
		// Input is limited to 30 characters from the listed set, which includes the SQL wildcards
		// % and _, so LIKE patterns can be typed.
		formatCheckerName = new FormatCheckerDocument(fieldProcessValue, "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"%._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>"); //$NON-NLS-1$
		fieldProcessValue.setDocument(formatCheckerName);

		// The process line comes first, so it gets no AND label and column 0 stays empty on that
		// row.
		setupFilterLine(2, null, labelProcessName, fieldProcessOperator, fieldProcessValue);

		labelProcessGroupAnd = new JLabel(LOG_NLS_CONST.FILTER_PE_BOOLEAN_AND);
		labelGroupName = new JLabel(LOG_NLS_CONST.TABLE_PE_FOLDER_PG_NAME);
		fieldGroupOperator = new JComboBox();
		fieldGroupValue = new JTextField();

		text = ""; //$NON-NLS-1$
		for (int i = 0; i < 30; ++i) {
			text += "W"; //$NON-NLS-1$
		}
		fieldGroupValue.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldGroupValue, text));
		fieldGroupValue.setHorizontalAlignment(JTextField.LEFT);
		formatCheckerGroup = new FormatCheckerDocument(fieldGroupValue, "<FORMAT><CHARACTER case=\"yes\" length=\"30\" set=\"%._ abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789\" /></FORMAT>"); //$NON-NLS-1$
		fieldGroupValue.setDocument(formatCheckerGroup);

		// The group line is joined to the process line by its AND label in column 0.
		setupFilterLine(3, labelProcessGroupAnd, labelGroupName, fieldGroupOperator, fieldGroupValue);

		labelGroupStartAnd = new JLabel(LOG_NLS_CONST.FILTER_PE_BOOLEAN_AND);
		labelStart = new JLabel(LOG_NLS_CONST.TABLE_PE_FOLDER_START);
		// fieldStartOperator must be assigned before setupFilterLine runs, because setupComboBox
		// compares against this field to leave out "<>" and "LIKE".
		fieldStartOperator = new JComboBox();

		// This line takes the date and time picker as its value component instead of a text field.
		setupFilterLine(4, labelGroupStartAnd, labelStart, fieldStartOperator, panelForStartDateAndTimeSelectionWithPopupDialog);

		labelStartStopAnd = new JLabel(LOG_NLS_CONST.FILTER_PE_BOOLEAN_AND);
		labelStop = new JLabel(LOG_NLS_CONST.TABLE_PE_FOLDER_STOP);
		// As with the start line, this field must be set before setupFilterLine so the stop combo
		// box gets the shortened operator list.
		fieldStopOperator = new JComboBox();

		setupFilterLine(5, labelStartStopAnd, labelStop, fieldStopOperator, panelForStopDateAndTimeSelectionWithPopupDialog);

		labelStopStatusAnd = new JLabel(LOG_NLS_CONST.FILTER_PE_BOOLEAN_AND);
		labelStatus = new JLabel(LOG_NLS_CONST.TABLE_PE_FOLDER_STATUS);
		fieldStatusOperator = new JComboBox();
		fieldStatusValue = new JTextField();

		// Twenty wide characters size the status field to its 20-character limit.
		text = ""; //$NON-NLS-1$
		for (int i = 0; i < 20; ++i) {
			text += "W"; //$NON-NLS-1$
		}
		fieldStatusValue.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldStatusValue, text));
		fieldStatusValue.setHorizontalAlignment(JTextField.LEFT);
		// Unlike the name fields, status input allows only letters, _ and %, with no digits,
		// spaces or dots.
		formatCheckerStatus = new FormatCheckerDocument(fieldStatusValue, "<FORMAT><CHARACTER case=\"yes\" length=\"20\" set=\"_%abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\" /></FORMAT>"); //$NON-NLS-1$
		fieldStatusValue.setDocument(formatCheckerStatus);


		setupFilterLine(6, labelStopStatusAnd, labelStatus, fieldStatusOperator, fieldStatusValue);

		fieldEnableFilter = new JCheckBox(LOG_NLS_CONST.FILTER_PE_ENABLE_FILTER_LABEL);
		// Preselected, so a new filter is enabled unless assignFromFilter later clears it.
		fieldEnableFilter.setSelected(true);
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 7;
		constraint.gridwidth = 3;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(3, 0, 0, 0);
		this.add(fieldEnableFilter, constraint);

	} // end init


	/**
	 * Insert leading zeros.
	 * 
	 * @param FormatCheckerDocument formatChecker
	 * @param String element
	 * @param String value
	 * @param String format
	 */
	protected void insertLeadingZero(FormatCheckerDocument formatChecker, String element, String value, String format) {

		// Pads value on the left with the leading characters of format until both have the same
		// length. Example: format "00" and value "7" give prefix "0" and "07". A value longer than
		// format makes substring throw StringIndexOutOfBoundsException.
		String prefix = null;
		int formatLen = format.length();
		int valueLen = value.length();

		if (valueLen != formatLen) {
			prefix = format.substring(0, formatLen - valueLen);
			value = prefix + value;
		}

		// The padded value is written into the named element of the format-checked document.
		formatChecker.setContentOf(element, value);

	}


	/**
	 * Is the field value NULL?
	 * 
	 * @param JTextField
	 * @return True when it is NULL.
	 */
	protected boolean isValueNull(JTextField textField) {

		// Trimming and upper-casing make " null " or "Null" count as NULL; a null text gives
		// false.
		String value = textField.getText();
		boolean result = false;

		if (value != null) {
			value = value.trim().toUpperCase();
			if (value.equals("NULL")) { //$NON-NLS-1$
				result = true;
			}
		}

		return result;

	}


	/**
	 * Handle selection/de-selection of a filterable item.
	 * 
	 * @param e The source
	 * 
	 * @see java.awt.ItemSelectable#addItemListener(ItemListener)
	 */
	public void itemStateChanged(ItemEvent e) {

		GUIComboBoxItem guiComboBoxItem = null;

		JTextField textField = null;
		JComboBox comboBox = null;
		PanelForDateAndTimeSelectionWithPopupDialog panelForDateAndTimeSelectionWithPopupDialog = null;

		// Only operator combo boxes register this listener (in setupComboBox), so the cast holds.
		// The selection is read again on each event, so the deselect and select events of one
		// change lead to the same result.
		comboBox = (JComboBox) e.getSource();

		// Identity checks tie each combo box to its own value control; any other source leaves
		// both locals null and nothing happens.
		if (comboBox == fieldProcessOperator) {
			textField = fieldProcessValue;
		} else if (comboBox == fieldGroupOperator) {
			textField = fieldGroupValue;
		} else if (comboBox == fieldStatusOperator) {
			textField = fieldStatusValue;
		} else if (comboBox == fieldStartOperator) {
			panelForDateAndTimeSelectionWithPopupDialog = panelForStartDateAndTimeSelectionWithPopupDialog;
		} else if (comboBox == fieldStopOperator) {
			panelForDateAndTimeSelectionWithPopupDialog = panelForStopDateAndTimeSelectionWithPopupDialog;
		}

		if (textField != null) {

			guiComboBoxItem = (GUIComboBoxItem) comboBox.getSelectedItem();

			// IS and IS NOT need no value, so the field shows NULL and is locked, and
			// assignToFilterValue then sends an empty value.
			if (guiComboBoxItem.object.equals("IS") || guiComboBoxItem.object.equals("IS NOT")) { //$NON-NLS-1$ //$NON-NLS-2$

				textField.setText("NULL"); //$NON-NLS-1$
				textField.setEditable(false);

			} else {
				// Only a literal NULL is cleared, so text typed by the user survives a switch
				// between, for example, = and LIKE.
				textField.setEditable(true);
				if (isValueNull(textField)) {
					textField.setText(""); //$NON-NLS-1$
				}

			}

		}

		if (panelForDateAndTimeSelectionWithPopupDialog != null) {

			guiComboBoxItem = (GUIComboBoxItem) comboBox.getSelectedItem();

			// In both branches the picker's text field stays non-editable, so a date is entered
			// only through the calendar button; the buttons are enabled here and disabled for IS
			// and IS NOT.
			if (!guiComboBoxItem.object.equals("IS") && !guiComboBoxItem.object.equals("IS NOT")) { //$NON-NLS-1$ //$NON-NLS-2$

				panelForDateAndTimeSelectionWithPopupDialog.setEditableSelectedDateAndTimeTextField(false);
				panelForDateAndTimeSelectionWithPopupDialog.setSelectedDateAndTimeTextFieldHorizontalAlignment(JTextField.LEFT);
				panelForDateAndTimeSelectionWithPopupDialog.setCalendarButtonAndResetButtonEnabled(true);

				// Clears the NULL left by an earlier IS or IS NOT so the empty picker adds no
				// predicate until a date is chosen.
				if (panelForDateAndTimeSelectionWithPopupDialog.isTextFieldContentNULL()) {
					panelForDateAndTimeSelectionWithPopupDialog.setSelectedDateAndTimeTextFieldText(""); //$NON-NLS-1$
				}


			} else {

				panelForDateAndTimeSelectionWithPopupDialog.setEditableSelectedDateAndTimeTextField(false);
				// The NULL text makes isTextFieldEmpty false, so assignToFilterTimestampValue adds
				// the IS or IS NOT predicate.
				panelForDateAndTimeSelectionWithPopupDialog.setSelectedDateAndTimeTextFieldText("NULL"); //$NON-NLS-1$
				panelForDateAndTimeSelectionWithPopupDialog.setSelectedDateAndTimeTextFieldHorizontalAlignment(JTextField.LEFT);
				panelForDateAndTimeSelectionWithPopupDialog.setCalendarButtonAndResetButtonEnabled(false);

			}
		}


	} // end itemStateChanged


	/**
	 * Remove the given separator characters from a string.
	 * 
	 * @param String value
	 * @param String s The separator characters
	 * @return The value without the separators
	 */
	protected String removeSeparator(String value, String s) {
		// Removes every occurrence of each character of s from value. Example: value "a-b:c d"
		// with s "-: " gives "abcd". A null value returns null.
		if (value == null) {
			return null;
		}

		StringBuffer result = new StringBuffer(value);
		int l = s.length();

		for (int i = 0; i < l; i++) {
			for (int j = 0; j < result.length(); j++) {
				if (result.charAt(j) == s.charAt(i)) {
					result.deleteCharAt(j);
				}
			}
		}

		return result.toString();
	}


	/**
	 * Set the given combo box item.
	 * 
	 * @param fieldOperator The combo box with the operator
	 * @param textField The field with the found value
	 * @param operator The operator
	 * @param value The value to set
	 */
	private void setComboBoxItem(JComboBox fieldOperator, JTextField textField, Object operator, Object value) {

		GUIComboBoxItem guiComboBoxItem = null;

		// Linear search for the entry whose operator equals the given one; if none matches,
		// neither the combo box nor the field changes.
		for (int i = 0; i < fieldOperator.getItemCount(); ++i) {

			guiComboBoxItem = (GUIComboBoxItem) fieldOperator.getItemAt(i);

			if (guiComboBoxItem.object.equals(operator)) {

				// Selecting the index fires itemStateChanged, which updates the field's editable
				// state before the text is set below.
				fieldOperator.setSelectedIndex(i);

				if (operator.equals("IS") || operator.equals("IS NOT")) { //$NON-NLS-1$ //$NON-NLS-2$

					textField.setText("NULL"); //$NON-NLS-1$
					textField.setEditable(false);

				} else {
					// For other operators the value's string form is shown as is; a null value
					// here throws NullPointerException.
					textField.setText(value.toString());
				}

				break;
			}

		}

	}


	/**
	 * Set the given combo box item and the date and time.
	 * 
	 * @param fieldOperator
	 * @param panelForDateAndTimeSelectionWithPopupDialog
	 * @param operator
	 * @param value
	 */
	private void setComboBoxItem(JComboBox fieldOperator, PanelForDateAndTimeSelectionWithPopupDialog panelForDateAndTimeSelectionWithPopupDialog, Object operator, Object value) {

		GUIComboBoxItem guiComboBoxItem = null;

		for (int i = 0; i < fieldOperator.getItemCount(); ++i) {

			guiComboBoxItem = (GUIComboBoxItem) fieldOperator.getItemAt(i);
			// Same search as the text field overload; with no match, nothing changes.
			if (guiComboBoxItem.object.equals(operator)) {
				fieldOperator.setSelectedIndex(i);
				if (operator.equals("IS") || operator.equals("IS NOT")) { //$NON-NLS-1$ //$NON-NLS-2$
					// Shows NULL for IS and IS NOT and repaints so the picker displays it at once.
					panelForDateAndTimeSelectionWithPopupDialog.setSelectedDateAndTimeTextFieldText("NULL"); //$NON-NLS-1$
					panelForDateAndTimeSelectionWithPopupDialog.repaint();

				} else {

					// The target picker is found by identity against the two fields; any other
					// picker receives no date.
					if (panelForDateAndTimeSelectionWithPopupDialog == panelForStartDateAndTimeSelectionWithPopupDialog) {

						String startValue = value.toString();

						// After the separators are stripped, the string is split by position:
						// characters 0–3 year, 4–5 month, 6–7 day, 8–9 hours, 10–11 minutes, and
						// everything from 12 on as seconds. Fewer than 12 characters make
						// substring throw StringIndexOutOfBoundsException.
						startValue = removeSeparator(startValue, "-: "); //$NON-NLS-1$

						String year = startValue.substring(0, 4);
						String month = startValue.substring(4, 6);
						String dayOfMonth = startValue.substring(6, 8);
						String hours = startValue.substring(8, 10);
						String minutes = startValue.substring(10, 12);
						String seconds = startValue.substring(12);

						panelForStartDateAndTimeSelectionWithPopupDialog.setCurrentSelectedDateAndTime(year, month, dayOfMonth, hours, minutes, seconds);
					} else if (panelForDateAndTimeSelectionWithPopupDialog == panelForStopDateAndTimeSelectionWithPopupDialog) {

						String startValue = value.toString();

						// Same positional split as for the start picker, written to the stop
						// picker.
						startValue = removeSeparator(startValue, "-: "); //$NON-NLS-1$

						String year = startValue.substring(0, 4);
						String month = startValue.substring(4, 6);
						String dayOfMonth = startValue.substring(6, 8);
						String hours = startValue.substring(8, 10);
						String minutes = startValue.substring(10, 12);
						String seconds = startValue.substring(12);

						panelForStopDateAndTimeSelectionWithPopupDialog.setCurrentSelectedDateAndTime(year, month, dayOfMonth, hours, minutes, seconds);
					}

				}
				break;
			}

		}

	}

	/**
	 * Set the filter header.
	 * 
	 * @param text A text describing the filter.
	 */
	public void setFilterHeader(String text) {
		// Fills the header label that init adds above the column headings.
		filterHeader.setText(text);
	}


	/**
	 * Set up the combo box with the list of comparison operators.
	 * 
	 * @param comboBox
	 */
	protected void setupComboBox(JComboBox comboBox) {

		GUIComboBoxItem guiComboBoxItem = null;

		// Not editable, so only the operators added below can be chosen.
		comboBox.setEditable(false);
		// The listener is registered before any item is added. Adding the first item, "=", to the
		// empty combo box selects it and fires itemStateChanged, so the value control must already
		// exist when this runs.
		comboBox.addItemListener(this);

		guiComboBoxItem = new GUIComboBoxItem();
		guiComboBoxItem.object = "="; //$NON-NLS-1$
		guiComboBoxItem.name = LOG_NLS_CONST.FILTER_PE_COMPARISON_EQUAL_TO;
		comboBox.addItem(guiComboBoxItem);

		guiComboBoxItem = new GUIComboBoxItem();
		guiComboBoxItem.object = ">"; //$NON-NLS-1$
		guiComboBoxItem.name = LOG_NLS_CONST.FILTER_PE_COMPARISON_GREATER_THAN;
		comboBox.addItem(guiComboBoxItem);

		guiComboBoxItem = new GUIComboBoxItem();
		guiComboBoxItem.object = "<"; //$NON-NLS-1$
		guiComboBoxItem.name = LOG_NLS_CONST.FILTER_PE_COMPARISON_LESS_THAN;
		comboBox.addItem(guiComboBoxItem);

		// The start and stop combo boxes get =, >, <, IS, IS NOT; all other combo boxes also get
		// <> and LIKE, placed between < and IS.
		if (comboBox != fieldStartOperator && comboBox != fieldStopOperator) {
			guiComboBoxItem = new GUIComboBoxItem();
			guiComboBoxItem.object = "<>"; //$NON-NLS-1$
			guiComboBoxItem.name = LOG_NLS_CONST.FILTER_PE_COMPARISON_NOT_EQUAL_TO;
			comboBox.addItem(guiComboBoxItem);

			guiComboBoxItem = new GUIComboBoxItem();
			guiComboBoxItem.object = "LIKE"; //$NON-NLS-1$
			guiComboBoxItem.name = LOG_NLS_CONST.FILTER_PE_COMPARISON_LIKE;
			comboBox.addItem(guiComboBoxItem);
		}

		guiComboBoxItem = new GUIComboBoxItem();
		guiComboBoxItem.object = "IS"; //$NON-NLS-1$
		guiComboBoxItem.name = LOG_NLS_CONST.FILTER_PE_COMPARISON_IS;
		comboBox.addItem(guiComboBoxItem);

		guiComboBoxItem = new GUIComboBoxItem();
		guiComboBoxItem.object = "IS NOT"; //$NON-NLS-1$
		guiComboBoxItem.name = LOG_NLS_CONST.FILTER_PE_COMPARISON_IS_NOT;
		comboBox.addItem(guiComboBoxItem);

	}


	/**
	 * Set up one line of filter arguments.
	 * 
	 * @param line The line number
	 * @param labelOperator The logical operator
	 * @param labelColumn The column name
	 * @param comboBox The comparison operator
	 * @param component The field with the value
	 */
	protected void setupFilterLine(int line, JLabel labelOperator, JLabel labelColumn, JComboBox comboBox, JComponent component) {

		GridBagConstraints constraint = null;

		// A null labelOperator (the first line) leaves column 0 empty on this row.
		if (labelOperator != null) {
			constraint = new GridBagConstraints();
			constraint.gridx = 0;
			constraint.gridy = line;
			constraint.anchor = GridBagConstraints.NORTHWEST;
			constraint.ipady = 6;
			constraint.fill = GridBagConstraints.NONE;
			constraint.weightx = 0.0;
			constraint.weighty = 0.0;
			constraint.insets = new Insets(3, 0, 0, 0);
			this.add(labelOperator, constraint);
		}

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = line;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.ipady = 6;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		// The column label cell takes all extra width and, with weighty 1.0, the filter rows share
		// the extra height, while the header, headings and checkbox rows get none.
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.insets = new Insets(3, 10, 0, 0);
		this.add(labelColumn, constraint);

		// The combo box is filled and wired to the listener before it is placed in the grid.
		setupComboBox(comboBox);
		constraint = new GridBagConstraints();
		constraint.gridx = 2;
		constraint.gridy = line;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(3, 10, 0, 0);
		this.add(comboBox, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 3;
		constraint.gridy = line;
		constraint.anchor = GridBagConstraints.WEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new Insets(3, 10, 0, 0);
		// The value component is anchored WEST so text fields and pickers line up at the left of
		// column 3.
		this.add(component, constraint);

	} // end setupFilterLine


	/**
	 * Verify the compliance of values set on the UI.
	 * 
	 * @return True when all verifications were passed.
	 */
	public boolean verifyUserInput() {

		boolean verified = true;

		Calendar startCalendar;
		Calendar stopCalendar;

		// Both calendars are read before the emptiness check, though they are compared only when
		// both pickers have content.
		startCalendar = panelForStartDateAndTimeSelectionWithPopupDialog.getSelectedDateAndTimeAsCalendar();
		stopCalendar = panelForStopDateAndTimeSelectionWithPopupDialog.getSelectedDateAndTimeAsCalendar();

		// If either picker is empty there is nothing to compare, and the input passes.
		if (panelForStartDateAndTimeSelectionWithPopupDialog.isTextFieldEmpty() || panelForStopDateAndTimeSelectionWithPopupDialog.isTextFieldEmpty()) {

			/* at least one date and time is missing ... */

		} else {


			// before() is false when the start equals the stop or comes after it, so equal times
			// also lead to the error below.
			if (!startCalendar.before(stopCalendar)) {

				/* 2 dates and times are selected */

				if (!panelForStartDateAndTimeSelectionWithPopupDialog.isTextFieldContentNULL() && !panelForStopDateAndTimeSelectionWithPopupDialog.isTextFieldContentNULL()) {

					/* the start date and time is not before the stop date and time */

					theDialog.showErrorMessageBox(5006);

					// Error 5006 is shown only when neither picker shows NULL; with IS or IS NOT
					// on either line the check passes.
					verified = false;

				}

			}

		}

		// True unless the start and stop check above failed; no other control is checked here.
		return verified;
	}


}
