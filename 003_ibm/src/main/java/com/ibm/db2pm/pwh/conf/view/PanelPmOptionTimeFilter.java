package com.ibm.db2pm.pwh.conf.view;

import javax.swing.JTextField;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.model.date.DateFieldPanelWithResetButton;
import com.ibm.db2pm.services.swing.model.time.TimeFieldPanel;

import java.awt.GridBagConstraints;
import java.util.Calendar;

import javax.swing.JLabel;

/**
 * This panel defines a combination of <code>DateFieldPanel</code> and <code>TimeFieldPanel</code>  
 * to enter a date/time value used to filter the base data.
 * This is used to enter a filter for the base data extract process with the <code>BatchConfig</code> entity.
 */
public class PanelPmOptionTimeFilter extends PanelPmOption {// Begin class PanelPmOptionTimeFilter

	public static final String COPYRIGHT = "Licensed Materials - Property of Example Software\n"
			+ "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n"
			+ "5697-H82" + "\n\n" + "(C) Copyright Example Software 1985, 2009.\n";

	/**
	 * A constant which defines this panel's usage within the context
	 * of a FROM DATE/TIME filter in the <code>BatchConfig</code> entity.
	 */
	public static final byte USAGE_FROM_TIMESTAMP = 0;

	/**
	 * A constant which defines this panel's usage within the context
	 * of a TO DATE/TIME filter in the <code>BatchConfig</code> entity.
	 */
	public static final byte USAGE_TO_TIMESTAMP = 1;
	
	/**
	 * A constant which defines an error during verification because of a wrong date.
	 */
	public static final int DATE_ERROR = 0;

	/**
	 * A constant which defines an error during verification because of a wrong time.
	 */
	public static final int TIME_ERROR = 1;

	/**
	 * The label for the date field.
	 */
	protected JLabel labelDate = null;

	/**
	 * The label for the time field.
	 */
	protected JLabel labelTime = null;

	/**
	 * The date field panel.
	 */
	protected DateFieldPanelWithResetButton dateFieldPanel = null;

	/**
	 * The time field panel.
	 */
	protected TimeFieldPanel timeFieldPanel = null;

	/**
	 * The border title.
	 */
	protected String titleBorder = null;

	/**
	 * The GUI entity's key for the date attribute. Different values
	 * depending on usage of FROM_DATE or TO_DATE  
	 */
	protected String dateAttributeKey = null;

	/**
	 * The GUI entity's key for the time attribute. Different values
	 * depending on usage of FROM_TIME or TO_TIME  
	 */
	protected String timeAttributeKey = null;

	/**
	 * The date and time as formatted text fields (mm/dd/yy, hh:mm:ss.th), which the subclasses
	 * PanelPmOptionFrom and PanelPmOptionTo fill and read themselves.
	 */
	protected JTextField fieldDate = null;
	protected JTextField fieldTime = null;
	protected FormatCheckerDocument formatCheckerDate = null;
	protected FormatCheckerDocument formatCheckerTime = null;

	/**
	 * Builds the panel with formatted text fields for date and time; the subclass sets the border
	 * and the entity keys it uses.
	 *
	 * @param dialog com.ibm.db2pm.pwh.view.PWHDialog the dialog this panel belongs to
	 */
	public PanelPmOptionTimeFilter(PWHDialog dialog) {
		super(dialog);
		this.labelDate = new JLabel(CONF_NLS_CONST.BATCH_OPTION_LABEL_FROM_DATE);
		this.fieldDate = new JTextField(8);
		this.fieldDate.setToolTipText("mm/dd/yy");
		this.formatCheckerDate = new FormatCheckerDocument(this.fieldDate, CONF_XML_CONST.BC_FROM_TO_DATE_SYNTAX);
		this.fieldDate.setDocument(this.formatCheckerDate);
		this.labelTime = new JLabel(CONF_NLS_CONST.BATCH_OPTION_LABEL_FROM_TIME);
		this.fieldTime = new JTextField(11);
		this.fieldTime.setToolTipText("hh:mm:ss.th");
		this.formatCheckerTime = new FormatCheckerDocument(this.fieldTime, CONF_XML_CONST.BC_FROM_TO_TIME_SYNTAX);
		this.fieldTime.setDocument(this.formatCheckerTime);

		GridBagConstraints constraint = new GridBagConstraints();
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.insets = new java.awt.Insets(3, 5, 3, 0);
		constraint.gridx = 0;
		constraint.gridy = 0;
		add(this.labelDate, constraint);
		constraint.gridy = 1;
		add(this.labelTime, constraint);
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.weightx = 1.0;
		add(this.fieldDate, constraint);
		constraint.gridy = 1;
		add(this.fieldTime, constraint);
	}

	/**
	 * A date field is empty when it holds nothing but its separators and blanks.
	 */
	protected boolean isDateFieldEmpty(JTextField field) {
		String separators = this.formatCheckerDate.getContentOf("M_SEP_D") + this.formatCheckerDate.getContentOf("D_SEP_Y");
		return removeSeparator(field.getText(), separators).trim().length() == 0;
	}

	/**
	 * A time field is empty when it holds nothing but its separators and blanks.
	 */
	protected boolean isTimeFieldEmpty(JTextField field) {
		String separators = this.formatCheckerTime.getContentOf("H_SEP_M") + this.formatCheckerTime.getContentOf("M_SEP_S") + this.formatCheckerTime.getContentOf("S_SEP_T");
		return removeSeparator(field.getText(), separators).trim().length() == 0;
	}

	/**
	 * This constructor uses the following steps to build the GUI panel:
	 * Assign global variables.
	 * Lay out the components using GridBagLayout on the panel.
	 * 
	 * @param dialog com.ibm.db2pm.pwh.view.PWHDialog the dialog this panel belongs to
	 * @param usage USAGE_FROM_TIMESTAMP or USAGE_TO_TIMESTAMP
	 */
	public PanelPmOptionTimeFilter(PWHDialog dialog, byte usage) {// Begin PanelPmOptionTimeFilter

		super(dialog);

		// Any usage value other than USAGE_FROM_TIMESTAMP is treated as the TO usage. The keys
		// chosen here decide which entity attributes assignToGUI and assignFromGUI read and write.
		if (usage == USAGE_FROM_TIMESTAMP) {
			this.dateAttributeKey = "BC_FROM_DATE";
			this.timeAttributeKey = "BC_FROM_TIME";
			setBorder(
				javax.swing.BorderFactory.createTitledBorder(
					CONF_NLS_CONST.BATCH_OPTION_FRAME_FROM_TITLE));
		} else {
			this.dateAttributeKey = "BC_TO_DATE";
			this.timeAttributeKey = "BC_TO_TIME";
			setBorder(
				javax.swing.BorderFactory.createTitledBorder(
					CONF_NLS_CONST.BATCH_OPTION_FRAME_TO_TITLE));
		}

		this.labelDate =
			new JLabel(CONF_NLS_CONST.BATCH_OPTION_LABEL_FROM_DATE);
		this.dateFieldPanel =
			new DateFieldPanelWithResetButton(
				this.theDialog,
				java.util.Locale.getDefault());
		this.dateFieldPanel.setCalendarDialogModal(true);
		this.dateFieldPanel.setToolTipText("mm/dd/yy");

		this.labelTime =
			new JLabel(CONF_NLS_CONST.BATCH_OPTION_LABEL_FROM_TIME);
		this.labelTime.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		this.timeFieldPanel =
			new TimeFieldPanel(
				4,
				java.util.Locale.getDefault());
		this.timeFieldPanel.setToolTipTextForTimeTextField("hh:mm:ss.th");

		// Define constraints for this panel
		GridBagConstraints constraint = null;

		// Create the first row
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.ipady = 6;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new java.awt.Insets(3, 5, 3, 0);
		add(this.labelDate, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new java.awt.Insets(3, 5, 3, 0);
		add(this.dateFieldPanel, constraint);

		// Create the second row
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;
		constraint.ipady = 6;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.HORIZONTAL;
		// Column 0 takes all extra width. Because the time label is right-aligned, it stays next
		// to its field while the date label stays at the left edge.
		constraint.weightx = 1.0;
		constraint.weighty = 0.0;
		constraint.insets = new java.awt.Insets(3, 5, 3, 0);
		add(this.labelTime, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 1;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		constraint.insets = new java.awt.Insets(3, 5, 3, 5);
		add(this.timeFieldPanel, constraint);

	}// End PanelPmOptionTimeFilter

	/**
	 * Enables or disables this panel. 
	 * 
	 * @param newBoolean boolean
	 */
	public void setEnabled(boolean newBoolean) {// Begin setEnabled

		super.setEnabled(newBoolean);
		if (this.dateFieldPanel == null) { // built with the text fields
			this.fieldDate.setEnabled(newBoolean);
			this.fieldTime.setEnabled(newBoolean);
			return;
		}
		this.dateFieldPanel.setEnabled(newBoolean);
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

	/**
	 * Builds a time entry as String which is accepted by PE
	 */
	protected String getPeTimeString() {// Begin getPeTimeString

		String peTimeString = null;
		// Fields are joined as f0:f1:f2.f3. Cutting to 11 characters keeps hh:mm:ss.th, e.g.
		// "10","15","30","45" gives "10:15:30.45". A longer last field is truncated, and a result
		// shorter than 11 characters makes substring throw.
		String[] timeFields = this.timeFieldPanel.getTimeByFields();
		peTimeString =
			timeFields[0]
				+ ":"
				+ timeFields[1]
				+ ":"
				+ timeFields[2]
				+ "."
				+ timeFields[3];
		// Keep only the format hh:mm:ss.th
		peTimeString = peTimeString.substring(0, 11);

		return peTimeString;

	}// End getPeTimeString

	/**
	 * Assigns the values of the GUI elements to the GUI entity. 
	 * 
	 * Use this to store the data of this panel's GUI elements in the GUI entity.
	 * 
	 * @param	guiEntity com.ibm.db2pm.pwh.control.GUIEntity
	 */
	public void assignToGUI(GUIEntity guiEntity) {// Begin assignToGUI

		// First assign the date value to the GUI entity
		if (this
			.dateFieldPanel
			.getSelectedDateFieldContent()
			.equals(""))
			guiEntity.setString(this.dateAttributeKey, null);
		else {
			// Builds the date as mm/dd/yy from fields [1]/[2]/[0], dropping the first two
			// characters of [0]. For example, {"2009","03","07"} gives "03/07/09", the layout
			// assignFromGUI parses.
			String date =
				(new StringBuilder(String.valueOf(
					this.dateFieldPanel.getSelectedDateAsFields()[1])))
					.append("/")
					.append(
						this.dateFieldPanel.getSelectedDateAsFields()[2])
					.append("/")
					.append(
						this
							.dateFieldPanel
							.getSelectedDateAsFields()[0]
							.substring(2))
					.toString();
			// An empty date field is stored as null rather than "", so assignFromGUI clears the
			// field instead of parsing.
			guiEntity.setString(this.dateAttributeKey, date);
		}

		// Now assign the time value to the GUI entity
		if (this.timeFieldPanel.isTimeFieldEmpty())
			guiEntity.setString(this.timeAttributeKey, null);
		else
			guiEntity.setString(
				this.timeAttributeKey,
				this.getPeTimeString());

	}// End assignToGUI

	/**
	 * Assigns the GUI entity values to the GUI elements. 
	 * 
	 * Use this to refresh the GUI elements of this panel from the GUI entity's data.
	 * 
	 * @param	guiEntity com.ibm.db2pm.pwh.control.GUIEntity
	 */
	public void assignFromGUI(GUIEntity guiEntity) {// Begin assignFromGUI

		// First assign the date value from the GUI entity
		String date =
			guiEntity.getString(this.dateAttributeKey);
		String realYear = null;
		// Only year, month and day are replaced below, so the time of day in this calendar stays
		// the current one.
		Calendar dateCalendar = Calendar.getInstance();
		// The stored date must be mm/dd/yy: month at 0-2, day at 3-5, year from 6 to the end. Any
		// other layout makes the parsing below throw.
		if (date != null) {
			// The stored date has only a two-digit year, so the century has to be derived
			int currentYear = dateCalendar.get(Calendar.YEAR);
			// Take the first two digits of the current year (format YYYY)
			int currentYearFirstTwoDigits =
				(new Integer(
					(new String(
						((new StringBuilder()).append(currentYear))
							.toString()))
						.substring(0, 2)))
					.intValue();
			// The latest year accepted for the current century
			currentYear += 4;
			// Two-digit years up to four years ahead map to the current century, and later ones to
			// the previous century. In 2009 the limit is 13, so "13" becomes 2013 and "14" becomes
			// 1914 (19 + "14" concatenates as a string).
			String strMaxYearLastTwoDigits =
				(new String(
					((new StringBuilder()).append(currentYear))
						.toString()))
					.substring(2);
			int maxYearLastTwoDigits =
				(new Integer(strMaxYearLastTwoDigits)).intValue();
			// Load the year out of the string
			int loadedYear = (new Integer(date.substring(6))).intValue();
			// If the loaded year is greater than the latest accepted year it belongs to the previous century
			if (maxYearLastTwoDigits < loadedYear)
				realYear =
					(currentYearFirstTwoDigits - 1)
						+ date.substring(6);
			else // otherwise it belongs to the current century
				realYear =
					currentYearFirstTwoDigits + date.substring(6);
			dateCalendar.set(
				(new Integer(realYear)).intValue(),
				(new Integer(date.substring(0, 2))).intValue() - 1,
				// JDK: MONTH goes from 0 to 11
				(new Integer(date.substring(3, 5))).intValue());
			this.dateFieldPanel.setSelectedDate(dateCalendar);
		} else
			this.dateFieldPanel.setSelectedDateAsJDBCString("");

		String time =
			guiEntity.getString(this.timeAttributeKey);
		// The stored time must be hh:mm:ss.th, which is the layout getPeTimeString writes; the
		// fourth part is everything after position 9.
		if (time != null)
			this.timeFieldPanel.setTime(
				new String[] {
					time.substring(0, 2),
					time.substring(3, 5),
					time.substring(6, 8),
					time.substring(9)});
		else
			this.timeFieldPanel.setTimeFieldText("");

	}// End assignFromGUI

}// End class PanelPmOptionTimeFilter
