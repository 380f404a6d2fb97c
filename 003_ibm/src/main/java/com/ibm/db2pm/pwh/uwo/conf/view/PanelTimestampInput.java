package com.ibm.db2pm.pwh.uwo.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.model.date.DateFieldPanel;
import com.ibm.db2pm.services.swing.model.time.TimeFieldPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.sql.Time;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;

/**
 * This panel lets the user enter a date and a time
 * either as an absolute or a relative (date) value.
 * In case of a relative date the user has to enter an
 * offset between -365 and 0 (inclusive).
 */
public class PanelTimestampInput extends JPanel implements ActionListener
{
    private static final String      COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
	/**
	 * Internal class for validation and formatting the entered offset
	 */
	private class OffsetStringDocument extends SizeLimitedStringDocument
	{
		/**
		    * Creates a new OffsetStringDocument object.
		    */
		public OffsetStringDocument()
		{
			// Four characters hold the widest allowed value, "-365".
			super(4L);
		}


		/**
		 * Inserts the text up to the first character which is no digit
		 * or would make the offset invalid. A leading '-' is accepted
		 * if the old content of the document was empty.
		 */
		@Override
		public void insertString(int offs, String text, AttributeSet attributes) throws BadLocationException
		{
			// start skips an accepted leading '-'; end counts the characters of text that will be
			// inserted.
			int start  = 0;
			int end    = 0;

			int strLen = text.length();

			// A '-' is only accepted as the first character of an empty document; anywhere else it
			// fails the digit test and ends the insertion.
			if (this.getLength() == 0 && text.startsWith("-")) //$NON-NLS-1$
			{
				start = 1;
				end++;
			}

			char  digit;

			for (int i = start; i < strLen; i++)
			{
				digit = text.charAt(i);
				// The candidate is the prefix of text up to and including this character, so
				// pasted text is checked one character longer each time. Example: pasting "-400"
				// into an empty field checks "-4", "-40" and "-400", stops at the last and inserts
				// "-40".
				if (!Character.isDigit(digit) || !isValidOffset(text.substring(0,end+1)))
					break;

				end++;
			}

			// Only the valid prefix is inserted; the rest of text is dropped without a message,
			// and nothing is inserted if the first character fails.
			super.insertString(offs, text.substring(0, end), attributes);

		}


		/**
		 * Checks the value that results from putting candidate after the whole current content.
		 */
		private boolean isValidOffset(String candidate)
		{
			boolean isValid = true;
			try
			{
				String strOldOffset = this.getText(0, this.getLength());
				// Once the content is "0" or "-0" no further digit is accepted, so "05" and "-05"
				// cannot be typed.
				if (!"".equals(strOldOffset) && !"-".equals(strOldOffset)) //$NON-NLS-1$ //$NON-NLS-2$
				{
					short oldOffset = Short.parseShort(strOldOffset);
					if (oldOffset == 0)
						isValid = false;
				}
				// The candidate goes after the whole current content, so the check assumes the
				// text lands at the end of the document, whatever offs is.
				String strNewOffset = strOldOffset + candidate;
				short newOffset = Short.parseShort(strNewOffset);
				// Only 0 down to -365 passes; a positive value is rejected, so an empty field
				// accepts "0" or a leading '-' but not "5".
				if (newOffset > 0 || newOffset < -365)
					isValid = false;
			}
			catch (Exception e)
			{
				// Any content that does not parse as a short counts as invalid.
				isValid = false;
			}

			return isValid;
		}
	}

	private final String TOOLTIP_DATE     = "12-31-2999";     //$NON-NLS-1$
	private final String TOOLTIP_TIME     = "23:59:59";       //$NON-NLS-1$
	private final String SEPARATOR_DATE   = "-";  //$NON-NLS-1$
	private final String SEPARATOR_TIME   = ":";  //$NON-NLS-1$

	private String        timestampName        = null;
	private JLabel        lblDate              = null;
	private DateFieldPanel pnlDateFieldPanel   = null;
	private JLabel        lblTime              = null;
	private TimeFieldPanel pnlTimeFieldPanel   = null;

	private JRadioButton  rbFixedDate          = null;
	private JRadioButton  rbRelativeDate       = null;
	private ButtonGroup   rbgDate              = null;
	private JTextField    tfOffset             = null;
	private JLabel        lblOffset            = null;
	private JLabel        lblOffsetDomain      = null;
	private JPanel        pnlOffset            = null;

	private Calendar      calendar             = null;
	private PMFrame       theOwner             = null;
	private PWHDialog     theDialog            = null;



	/**
	 * Creates an instance of the panel.
	 * @param dialog The parent dialog
	 * @param name The name which appears in the panels titled border.
	 */
	public PanelTimestampInput(PWHDialog dialog, String name)
	{
		timestampName = name;
		theDialog     = dialog;

		initialize();
	}


	/**
	 * Initializes the panel.
	 */
	private void initialize()
	{
		Dimension fieldDim = null;

		calendar     = Calendar.getInstance();
		this.setBorder(BorderFactory.createTitledBorder(timestampName));

		lblDate           = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_INTERVAL_DATE);
		pnlDateFieldPanel    = new DateFieldPanel(theDialog, Locale.getDefault());
        pnlDateFieldPanel.setCalendarDialogModal(true);
		lblTime           = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_INTERVAL_TIME);
		lblTime.setHorizontalAlignment(SwingConstants.RIGHT);
		pnlTimeFieldPanel = new TimeFieldPanel(3, Locale.getDefault());
		

		rbFixedDate      = new JRadioButton(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_FIXED_DATE);
		rbRelativeDate   = new JRadioButton(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_RELATIVE_DATE);
		rbgDate          = new ButtonGroup();
		rbgDate.add(rbFixedDate);
		rbgDate.add(rbRelativeDate);
		rbRelativeDate.addActionListener(this);
		rbFixedDate.addActionListener(this);

		pnlOffset        = new JPanel(new GridBagLayout());
		lblOffset        = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_OFFSET);
		lblOffsetDomain  = new JLabel(CONF_NLS_CONST.UWO_STEP_OPTION_LABEL_OFFSET_DOMAIN);
		tfOffset         = new JTextField();
		// Sized for " -365" so the widest offset fits.
		fieldDim         = VWTool.getFormattedTextFieldSize(tfOffset, " -365"); //$NON-NLS-1$

		tfOffset.setPreferredSize(fieldDim);
		tfOffset.setMinimumSize(fieldDim);
		tfOffset.setHorizontalAlignment(JTextField.LEFT);
		tfOffset.setDocument(new OffsetStringDocument());
		lblOffset.setLabelFor(tfOffset);

		this.setLayout(new GridBagLayout());
		GridBagConstraints constraint = null;

		constraint = new GridBagConstraints();
		constraint.gridx      = 0;
		constraint.gridy      = 0;
		constraint.ipady      =  6;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0;
		constraint.weighty    = 00;
		constraint.insets     = new Insets(0,0,0,0);
		pnlOffset.add(lblOffset, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx      = 1;
		constraint.gridy      = 0;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0;
		constraint.weighty    = 00;
		constraint.insets     = new Insets(0,5,0,0);
		pnlOffset.add(tfOffset, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx      = 2;
		constraint.gridy      = 0;
		constraint.ipady      =  6;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0;
		constraint.weighty    = 00;
		constraint.insets     = new Insets(0,5,0,0);
		pnlOffset.add(lblOffsetDomain, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx      = 0;
		constraint.gridy      = 0;
		constraint.ipady      =  6;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0;
		constraint.weighty    = 00;
		constraint.insets     = new Insets(0,5,0,0);
		this.add(lblDate, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx      = 1;
		constraint.gridy      = 0;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0;
		constraint.weighty    = 00;
		constraint.insets     = new Insets(0,10,0,0);
		this.add(rbFixedDate, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx      = 2;
		constraint.gridy      = 0;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0;
		constraint.weighty    = 00;
		constraint.insets     = new Insets(0,5,0,0);
		this.add(pnlDateFieldPanel, constraint);

		// Rows: 0 fixed date, 1 relative radio button, 2 offset field indented under it, 3 time;
		// column 0 holds only the date and time labels.
		constraint = new GridBagConstraints();
		constraint.gridx      = 1;
		constraint.gridy      = 1;
		constraint.gridwidth = 3;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0;
		constraint.weighty    = 00;
		constraint.insets     = new Insets(3,10,0,0);
		this.add(rbRelativeDate, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx      = 1;
		constraint.gridy      = 2;
		constraint.gridwidth = 3;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0;
		constraint.weighty    = 00;
		constraint.insets     = new Insets(3,27,0,0);
		this.add(pnlOffset, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx      = 0;
		constraint.gridy      = 3;
		constraint.ipady      = 6;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0;
		constraint.weighty    = 00;
		constraint.insets     = new Insets(10,5,6,0);
		this.add(lblTime, constraint);

		constraint = new GridBagConstraints();
		constraint.gridx      = 1;
		constraint.gridy      = 3;
		constraint.gridwidth = 3;
		constraint.anchor     = GridBagConstraints.NORTHWEST;
		constraint.fill       = GridBagConstraints.NONE;
		constraint.weightx    = 0;
		constraint.weighty    = 00;
		constraint.insets     = new Insets(10,10,6,0);
		this.add(pnlTimeFieldPanel, constraint);

	}


	private void printDate(Date date)
	{
		if (date != null)
		{

			System.out.println("\n\nDay of Week  : " + date.getDay());//$NON-NLS-1$
			System.out.println("Day of Month : " + date.getDate());//$NON-NLS-1$
			System.out.println("Month        : " + date.getMonth());//$NON-NLS-1$
			System.out.println("Year         : " + date.getYear());//$NON-NLS-1$
			System.out.println("TimezoneOffset: " + date.getTimezoneOffset());//$NON-NLS-1$


		}

	}

	private void printTime(Time time)
	{
		if (time != null)
		{

			System.out.println("Hour   : " + time.getHours());//$NON-NLS-1$
			System.out.println("Minute : " + time.getMinutes());//$NON-NLS-1$
			System.out.println("Second  : " + time.getSeconds());//$NON-NLS-1$

		}

	}

	/**
	 * Assigns all values of the panel from the given entity.
	 *
	 * @param guiEntity The entity which provides the information
	 * @param keyDate The fieldname for the date
	 * @param keyTime The fieldname for the time
	 * @param keyOffset The fieldname for the offset
	 */
	public void assignFromGUI(GUIEntity guiEntity, String keyDate, String keyTime, String keyOffset)
	{
		Date  date   = guiEntity.getJdbcDate(keyDate);
		Time  time   = guiEntity.getJdbcTime(keyTime);
		Short offset = guiEntity.getShort(keyOffset);

		// A stored date selects fixed mode and the stored offset is ignored; only a null date
		// selects relative mode.
		if (date  != null)
		{
			rbFixedDate.setSelected(true);
			this.setEnabledFixedDate(true);
		    this.setEnabledRelativeDate(false);
			// The member calendar keeps this date; assignToGUI later takes its date part for the
			// default midnight time.
			calendar.setTime(date);

			// A separate Calendar is passed so the date panel does not get the member calendar,
			// which assignToGUI changes.
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			pnlDateFieldPanel.setSelectedDate(cal);
		}
		else
		{
			rbRelativeDate.setSelected(true);
		    this.setEnabledFixedDate(false);
		    this.setEnabledRelativeDate(true);
			// A missing offset is shown as 0.
			if (offset  == null)
				offset = new Short((short)0);

			tfOffset.setText(offset.toString());

		}

		// A null time leaves the time field unchanged. Parts are passed without padding, e.g.
		// 9:05:00 as "9", "5", "0".
		if (time != null)
			pnlTimeFieldPanel.setTime(new String[] {(new StringBuilder()).append(time.getHours()).toString(),
							 (new StringBuilder()).append(time.getMinutes()).toString(),
							 (new StringBuilder()).append(time.getSeconds()).toString()});
	}


	/**
	 * Assigns all values of the panel to the given entity.
	 *
	 * @param guiEntity The entity which receives the information
	 * @param keyDate The fieldname for the date
	 * @param keyTime The fieldname for the time
	 * @param keyOffset The fieldname for the offset
	 */
	public void assignToGUI(
			GUIEntity guiEntity,
			String    keyDate,
			String    keyTime,
			String    keyOffset)
	{
		// A NumberFormatException after a setter has run leaves the entity partly updated, e.g.
		// the date already cleared.
		try
		{
			Short relativeDate = new Short((short)0);
			// Date and offset are stored exclusively: fixed mode sets the date and clears the
			// offset, relative mode clears the date and sets the offset, defaulting to 0.
			if (rbFixedDate.isSelected())
			{
			    Date fixedDate = getFixedDate();
			    if (fixedDate != null)
			    {
			    	guiEntity.setJdbcDate(keyDate, fixedDate);
			    	guiEntity.setShort(keyOffset, null);
			    }
			    else
			    {
			    	guiEntity.setJdbcDate(keyDate, null);
			    	guiEntity.setShort(keyOffset, relativeDate);
			    }
			}
			else
			{
			    guiEntity.setJdbcDate(keyDate, null);
			    relativeDate = getRelativeDate();
			    if (relativeDate != null)
			      guiEntity.setShort(keyOffset, relativeDate);
			    else
			    	guiEntity.setShort(keyOffset, new Short((short)0));
			}


			Time instTime = this.getTime();
			if (instTime != null)
			{
			    guiEntity.setJdbcTime(keyTime, instTime);
			}
			else
			{
			    // set predefined time value = 00:00:00
			    calendar.set(Calendar.HOUR_OF_DAY, 0);
			    calendar.set(Calendar.MINUTE, 0);
			    calendar.set(Calendar.SECOND, 0);
			    // Only the time of day is reset; the date part stays whatever calendar last held,
			    // its creation time or the last date from assignFromGUI.
			    guiEntity.setJdbcTime(keyTime, new Time(calendar.getTime().getTime()));
			}
	    }
		catch(NumberFormatException nfe)
		{
			// theOwner stays null unless setTheOwner was called.
			MessageBox msgBox = new MessageBox(theOwner, theDialog.getResourceBundle(), MessageBox.PWH);
			msgBox.showMessageBox(8011);
		}
	}


	/**
	 * Formats the given digit to a string with exactly the given digitCount.
	 * To achieve this three '0' characters are put in front of the digit
	 * and the <i>digitCount</i> right-most characters are returned.
	 * I.e.: formatDigit(3, 2) = "03"
	 *       formatDigit(556, 2) = "56"
	 *       formatDigit(3, 3) = "003"
	 *       formatDigit(1999, 3) = "999"
	 * @param digit The digit to format
	 * @param digitCount The length of the resulting string
	 */
	private String formatDigit(int digit, int digitCount)
	{

		String strDigit = "000" + digit;
		int length = strDigit.length();

		return strDigit.substring(length-digitCount, length);

	}


	/* (non-Javadoc)
	 * @see java.awt.Component#setEnabled(boolean)
     * Overwritten
	 */
	@Override
	public void setEnabled(boolean enableFlag)
	{
		super.setEnabled(enableFlag);
      pnlDateFieldPanel.setEnabled(enableFlag);
		pnlTimeFieldPanel.setEnabled(enableFlag);
		rbFixedDate.setEnabled(enableFlag);
		rbRelativeDate.setEnabled(enableFlag);
		// The fixed-date and the offset controls follow enableFlag, except that the controls of
		// the radio button that is not selected stay disabled.
		this.setEnabledFixedDate(enableFlag && !rbRelativeDate.isSelected());
	    this.setEnabledRelativeDate(enableFlag && !rbFixedDate.isSelected());
	}


	public void setTheDialog(PWHDialog theDialog)
	{
		this.theDialog = theDialog;
	}

	public void setTheOwner(PMFrame theOwner)
	{
		this.theOwner = theOwner;
	}


	public void actionPerformed(ActionEvent e)
	{
		Object source = e.getSource();

		if (source == rbFixedDate)
		{
		    this.setEnabledFixedDate(true);
		    this.setEnabledRelativeDate(false);
		}
		else if (source == rbRelativeDate)
		{
		    this.setEnabledFixedDate(false);
		    this.setEnabledRelativeDate(true);
		}
	}


	private void setEnabledFixedDate(boolean rbEnabled)
	{
		pnlDateFieldPanel.setEnabled(rbEnabled);
	}


	private void setEnabledRelativeDate(boolean rbEnabled)
	{
		lblOffset.setEnabled(rbEnabled);
		lblOffsetDomain.setEnabled(rbEnabled);
		tfOffset.setEnabled(rbEnabled);
		// Focus moves to the offset field on every enable, including calls from setEnabled,
		// assignFromGUI and the radio button listener.
		if (rbEnabled)
		{
		    tfOffset.requestFocus();
		    tfOffset.setCaretPosition(0);
		}
	}


	/**
	 * Verifies the given user input.
	 * If nothing was entered or a wrong format was used, it is promted
	 * for a correction.
	 */
	public boolean verifyUserInput()
	{

	    // Checks run in the order fixed date, offset, time; the first failure shows its message,
	    // focuses its field and returns false.
	    if (rbFixedDate.isSelected() && pnlDateFieldPanel.getSelectedDateFieldContent().equals("")) //$NON-NLS-1$
		{
	    	theDialog.showErrorMessageBox(8012);
	    	pnlDateFieldPanel.setFocusOnCalendarButton();
		    return false;
		}


	    // getRelativeDate returns null only for an empty field; an unparseable "-" is reset to "0"
	    // and passes.
	    if (rbRelativeDate.isSelected() && this.getRelativeDate() == null)
		{
	    	theDialog.showErrorMessageBox(8013);
	    	tfOffset.requestFocus();
		    return false;
		}


	    if (this.getTime() == null)
		{
	    	theDialog.showErrorMessageBox(8014);
	    	pnlTimeFieldPanel.requestFocusTimeTextField();
		    return false;
		}


		return true;
	}


	/**
	 * Returns the input as a fixed date value.
	 * May only be called when the fixed date is selected.
	 *
	 * @return The input as a date.
	 */
	public Date getFixedDate()
	{
		Date fixedDate = null;
		// This instance is replaced at once by the panel's selected date.
		Calendar calFixedDate = Calendar.getInstance();
		calFixedDate = pnlDateFieldPanel.getSelectedDate();
		fixedDate =  new Date(calFixedDate.getTime().getTime());
	    return fixedDate;
	}


	/**
	 * Returns the input as a relative date value.
	 * May only be called when the relative date is selected.
	 *
	 * @return The input as a Short value. May be null.
	 */
	public Short getRelativeDate()
	{
		Short offset = null;
		String strOffset = tfOffset.getText();
		// Empty text yields null, which verifyUserInput reports as missing input.
		if (strOffset != null && !"".equals(strOffset)) //$NON-NLS-1$
		{
			try
			{
				offset =  new Short(Short.parseShort(strOffset));
			}
			catch (NumberFormatException e)
			{
				// Unparseable text such as a lone "-" is replaced by "0" in the field as a side
				// effect, and 0 is returned.
				tfOffset.setText("0");   //$NON-NLS-1$
				offset =  new Short((short)0);
			}

		}

		return offset;

	}


	/**
	 * Returns the input as a time value.
	 * May only be called when the time was entered.
	 *
	 * @return The input as a Time value.
	 */
	public Time getTime()
	{
		long millis = pnlTimeFieldPanel.getTimeInMillis();
		Time time = new Time(millis);
		// getTimezoneOffset is the number of minutes to add to local time to get UTC, e.g. -120 at
		// UTC+2. Adding it makes the local hour, minute and second of the Time equal the UTC
		// fields of millis: 32400000 ms is 09:00 UTC, reads 11:00 at UTC+2, and becomes 09:00
		// after adding -120 minutes.
		time.setMinutes(time.getMinutes() + time.getTimezoneOffset());
		return time;
	}


	/**
	 * Decides if the fixed or the relative date is selected.
	 *
	 * @return true if the fixed date is selected
	 */
	public boolean isFixedDate()
	{
	    return rbFixedDate.isSelected();
	}


	/**
	 * Requests keyboard focus for the time textfield.
	 */
	public void requestFocusTime()
	{
	    pnlTimeFieldPanel.requestFocusTimeTextField();
	}


	/**
	 * Requests keyboard focus for the offset textfield
	 */
	public void requestFocusRelativeDate()
	{
	    tfOffset.requestFocus();
	}


   /**
    * Sets accessibleName for radiobutton 'Fixed date'
    *
    * @param accessibleName The accessibleName of this component
    */
   public void setAccessibleNameForFixedDate(String accessibleName)
   {
     rbFixedDate.getAccessibleContext().setAccessibleName(accessibleName);
   }


   /**
    * Sets accessibleName for radiobutton 'Relative date'
    *
    * @param accessibleName The accessibleName of this component
    */
   public void setAccessibleNameForRelativeDate(String accessibleName)
   {
     rbRelativeDate.getAccessibleContext().setAccessibleName(accessibleName);
   }

   /**
    * Sets accessibleName for textfield for time
    *
    * @param accessibleName The accessibleName of this component
    */
   public void setAccessibleNameForTime(String accessibleName)
   {
     pnlTimeFieldPanel.setAccessibleNameForTimeTextField(accessibleName);
   }


}
