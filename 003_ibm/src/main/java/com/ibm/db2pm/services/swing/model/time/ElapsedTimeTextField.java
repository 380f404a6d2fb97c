package com.ibm.db2pm.services.swing.model.time;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;

import java.math.BigDecimal;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JTextField;

/**
 * This class is a enhanced extension of a javax.swing.JTextField which is used
 * for showing a time value in a specific text format. The enhancements of this
 * class are: <li>a time value can be displayed composed (hh:mm:ss) or as one
 * value <li>getting and setting a time value is done by programs
 * language easily <li>customize number of fields to display <li>language
 * dependent symbol to separate the fraction field <li>customize maximum value
 * of the 1st field (hours) <li>subclasses can add a field symbolizing negative
 * or positive value
 * <p>
 * Only valid integer numbers are entried.
 * 
 * @see InputVerifierCollection
 * @see DecimalNumberVerifier
 */
public class ElapsedTimeTextField extends JTextField {

	/**
	 * Loaded once when the class is initialised; if the bundle cannot be found, the class fails to
	 * initialise and no instance can be built.
	 */
	private static final ResourceBundle RESNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");

	private static final String COPYRIGHT = "Licensed Materials - Property of Northwind\n" //$NON-NLS-1$
			+ "5724-F89\n" //$NON-NLS-1$
			+ "5724-F90\n" //$NON-NLS-1$
			+ "5655-J49\n" //$NON-NLS-1$
			+ "5655-J50\n" //$NON-NLS-1$
			+ "5697-H82\n\n" //$NON-NLS-1$
			+ "(C) Copyright Northwind Systems 1985, 2009.\n"; //$NON-NLS-1$

	/** Separators as strings which should separate the fields */
	protected final String[] m_separators;

	/** Field names for access input verifier */
	protected String[] m_fieldNames = null;

	/** Decimal number verifiers */
	protected DecimalNumberVerifier[] m_decimalVerifiers = null;

	/** Default input verifier for text field */
	protected InputVerifierCollection m_verifier = null;

	/** Number of fields where elapsed time is shown */
	protected int m_numberOfFields = 1;

	/** Maximum is used for first element */
	private int m_maximum = 99;

	/**
	 * Constructs a new ElapsedTimeTextField with specific number of input
	 * fields, where default separators are ':' between the fields.
	 * 
	 * @param numberOfFields
	 *            number of fields. Minimum is 1.
	 * @param locale
	 *            is used to have language dependent symbols between the fields
	 **/
	public ElapsedTimeTextField(int numberOfFields, Locale locale) {
		this(numberOfFields, locale, 99);
	}

	/**
	 * Constructs a new ElapsedTimeTextField with specific number of input
	 * fields, where default separators are ':' between the fields.
	 * 
	 * @param numberOfFields
	 *            number of fields. Minimum is 1.
	 * @param locale
	 *            is used to have language dependent symbols between the fields
	 * @param maximumValue
	 *            maximum value of the first field, between 0 and 99
	 **/
	public ElapsedTimeTextField(int numberOfFields, Locale locale, int maximumValue) {

		super();
		getAccessibleContext().setAccessibleName(RESNLSB1.getString("TIMEFIELD_ELAPSEDTIME"));
		// Two columns per field, e.g. 3 fields give 6 columns.
		this.setColumns(2 * Math.max(1, numberOfFields));

		// Fewer than one field is raised to one. There is no upper limit; from the fourth field
		// on, each field holds three digits.
		if (numberOfFields < 1) {
			numberOfFields = 1;
		}
		m_numberOfFields = numberOfFields;

		// A null locale falls back to the JVM default, which then decides the fraction separator.
		if (locale == null) {
			locale = Locale.getDefault();
		}

		// The first field is two digits wide, so its maximum is kept within 0..99, e.g. 150
		// becomes 99 and -5 becomes 0.
		if (maximumValue > 99) {
			maximumValue = 99;
		} else if (maximumValue < 0) {
			maximumValue = 0;
		}

		// m_maximum must be set before createVerifier() runs below, because createSubVerifier(0)
		// reads it. The separators are ":" before minutes and seconds and the locale's decimal
		// separator before the fourth field, e.g. "01:02:03.456" for Locale.US and "01:02:03,456"
		// for Locale.GERMANY. Since createVerifier() can be overridden, a subclass version runs
		// from here, before the subclass constructor body.
		m_maximum = maximumValue;

		//Initialize langauge dependent separator, might be , or .
		m_separators = new String[] { ":", ":", String.valueOf(new DecimalFormatSymbols(locale).getDecimalSeparator()) }; //$NON-NLS-1$

		// Create input verifier for this text field
		m_verifier = createVerifier();
	}

	/**
	 * Creates and returns the input verifier for this text field. For every
	 * field, a new verifier is added as well as the separator strings between
	 * them. An already existing verifier is returned unchanged.
	 * 
	 * @return InputVerifierCollection which is the default verifier for this
	 *         class
	 */
	protected InputVerifierCollection createVerifier() {

		// Only the first call builds the collection. Later calls return it unchanged, so changing
		// m_numberOfFields afterwards does not change the layout.
		if (m_verifier == null) {

			// create a new verifier
			m_verifier = new InputVerifierCollection();

			// get number of decimal number verifiers
			m_fieldNames = new String[m_numberOfFields];
			m_decimalVerifiers = new DecimalNumberVerifier[m_numberOfFields];

			// Add shared input verifier
			for (int i = 0; i < m_decimalVerifiers.length; i++) {

				// create decimal number verifier
				m_decimalVerifiers[i] = createSubVerifier(i);

				// create field and add verifier
				m_fieldNames[i] = new StringBuilder("field_").append(i).toString(); //$NON-NLS-1$
				// Widths must agree with createSubVerifier: fields 0 to 2 take two characters and
				// every later field takes three.
				m_verifier.add(m_fieldNames[i], m_decimalVerifiers[i], (i < 3 ? 2 : 3));

				// add separator String in between fields
				if (i < m_decimalVerifiers.length - 1 && i < m_separators.length) {
					// Separator i sits between field i and field i+1, and none follows the last
					// field. Only three separators exist, so from the fifth field on, each field
					// directly follows the previous one.
					m_verifier.add(m_separators[i]);
				}
			}

			// has to be set for override text in text field
			m_verifier.setTextField(this);
			m_verifier.setAutoOverride(true);
		}

		// return the newly created or the active verifier
		return m_verifier;
	}

	/**
	 * <p>
	 * Creates a DecimalNumberVerifier for a field and returns it. The first
	 * field has 2 digits and gets the current maximum, the second and third
	 * field have 2 digits and a max value of 59. Every further field holds 3
	 * digits with a max value of 999.
	 * 
	 * @return DecimalNumberVerifier for a specific field where elapsed time is
	 *         displayed
	 */
	protected DecimalNumberVerifier createSubVerifier(int whatField) {

		DecimalNumberVerifier decimalVerifier;

		// depending on field value, set hour or minute or second value
		if (whatField == 0) {
			decimalVerifier = new DecimalNumberVerifier(2);
			// This reads m_maximum, so the constructor must set it before the verifier is built.
			// setMaximum later updates this verifier in place.
			decimalVerifier.setMaximum(new BigDecimal(m_maximum));
		} else {
			if (whatField == 1 || whatField == 2) {
				decimalVerifier = new DecimalNumberVerifier(2);
				// Fields 1 and 2 are capped at 59, the same limit convertTimeFromArrayToString
				// applies to values set by code.
				decimalVerifier.setMaximum(new BigDecimal(59));
			} else {
				decimalVerifier = new DecimalNumberVerifier(3);
				// Every field from index 3 on is three digits wide and capped at 999.
				decimalVerifier.setMaximum(new BigDecimal(999));
			}
		}

		// return adapted verifier
		return decimalVerifier;
	}

	/**
	 * @return InputVerifierCollection containing encapsulated verifier
	 */
	public InputVerifierCollection getVerifier() {
		return m_verifier;
	}

	/**
	 * Gets the number of fields.
	 * 
	 * @return number of fields in getTimeByFields() returned array
	 */
	public int getNumberOfFields() {

		return m_numberOfFields;
	}

	public int getMaximum() {

		return m_maximum;
	}

	/**
	 * Get time as string array were each element represents a field.
	 * 
	 * @return String[] containing each field value as String arranged in
	 *         ascending order
	 */
	public String[] getTimeByFields() {

		// initialize elapsed time array
		String[] inputFields = new String[m_numberOfFields];

		// catch input and add leading zeroes
		for (int i = 0; i < m_numberOfFields; i++) {
			// Contents are looked up by the names built in createVerifier, so m_fieldNames must
			// hold one entry per field.
			inputFields[i] = TimeFieldPanel.addLeadingZeroes(m_verifier.getContentOf(m_fieldNames[i]), i);
		}

		return inputFields;
	}

	/**
	 * Get time as string where each time elements are appended like in a single
	 * string value.
	 * 
	 * @param withSeparators
	 *            if true, content string contain available separators between
	 *            all time elements; otherwise content is concatenated.
	 * @return String that contains every input.
	 */
	public String getTimeAsOneString(boolean withSeparators) {

		String result = ""; //$NON-NLS-1$

		// initialize array containing time by fields
		String[] resultArray = getTimeByFields();

		// iterate through array or time by fields
		for (int i = 0; i < resultArray.length; i++) {

			// add input fields to resulting string
			result = result.concat(resultArray[i]);

			// add separator between fields if set and appropriate
			if (i < m_separators.length && i < resultArray.length - 1 && withSeparators) {
				// No separator follows the last field. E.g. fields "01", "02", "03" give
				// "01:02:03" with separators and "010203" without.
				result = result.concat(m_separators[i]);
			}

		}
		// return resulting string
		return result;
	}

	/**
	 * Gets time in number of milliseconds.
	 * 
	 * @return long number of milliseconds
	 */
	public long getTimeInMillis() {

		// convert String from text field into milliseconds
		return TimeFieldPanel.convertToMillis(this.getTimeByFields());
	}

	/**
	 * Get time from text field as string in the jdbc standard.
	 * 
	 * @return String of time as for jdbc standard
	 **/
	public String getTimeAsJDBCString() {

		// convert String from text field to correct jdbc form
		return TimeFieldPanel.convertTimeIntoJDBC(this.getTimeByFields());
	}

	/**
	 * Sets time text field contents with an array of string values. Rule is:
	 * first argument from 0 up to the maximum, second and third from 0-59 and
	 * every other value from 0-999.
	 * 
	 * @param time
	 *            String[] to be set in the text field
	 * @exception IllegalArgumentException
	 *                if any field exceeds its limit or if such input is used,
	 *                which is not corresponding with integer value
	 */
	public void setTime(String[] time) throws IllegalArgumentException {

		// set value in text field using the verifier
		m_verifier.setContent(this.convertTimeFromArrayToString(time));
	}

	/**
	 * Sets the contents of text field with a time String. The time string must
	 * consist of the separators used between the fields. For example: to set
	 * time for a ElapsedTimeTextField with 2 fields the valid string would be:
	 * 00:01. Wrong fomated strings can cause the same exceptions as described
	 * for the main setTime() method.
	 * 
	 * @param time
	 *            the time String which should set as the new text.
	 * @throws IllegalArgumentException
	 */
	public void setTime(String time) throws IllegalArgumentException {
		// setup the array.
		String[] t = new String[Math.max(m_separators.length, m_numberOfFields)];

		// search the index of the separator string and
		// cut down the string, all from 0 up to index will be
		// the first x Strings needet in the array
		for (int i = 0; i < m_separators.length; i++) {

			// Each separator is searched in turn. E.g. "00:01" gives t[0] = "00" with "01" left
			// over. The second ":" is not found, so t[1] = "01" and the rest becomes empty, and
			// t[2] = "". The array has one slot per separator, three in all, or one per field if more.
			int ix = time.indexOf(m_separators[i]);
			if (ix == -1) {
				// the separator was not found, it seems the string is
				// wrong fomated, this last String will be put in the
				// last position of array as it is.
				t[i] = time;
				time = new String();
			} else {
				// at least a separator is found

				// put the chars up to the index in the array
				t[i] = time.substring(0, ix);

				// brake down the time string, only all if some more
				// characters are left.
				if (ix < time.length() - 1) {
					time = time.substring(ix + 1);
				} else {
					time = new String();
				}
			}
		} // for
		// fields after the last separator follow each other directly, three digits each
		for (int i = m_separators.length; i < t.length; i++) {
			int len = (i < t.length - 1) ? Math.min(3, time.length()) : time.length();
			t[i] = time.substring(0, len);
			time = time.substring(len);
		}
		// Dynamic dispatch applies here. In NegativeElapsedTimeTextField this reaches its
		// override, which stores the value as positive.
		setTime(t);
	}

	/**
	 * Concatenates array element to one string. In case of empty array field,
	 * it is replaces by value "0".
	 * 
	 * @param time
	 *            String array to be converted
	 * @return String concatenation of array elements
	 * @exception IllegalArgumentException
	 *                if a field is not an integer or exceeds its limit
	 */
	protected String convertTimeFromArrayToString(String[] time) throws IllegalArgumentException {

		try {
			for (int i = 0; i < time.length; i++) {

				// if array field is empty, it is set to zero
				if (time[i] == null || "".equals(time[i].trim())) {
					// Blank or null entries count as 0 and are written back into the caller's
					// array.
					time[i] = "0"; //$NON-NLS-1$
				}

				if (i == 0) {
					// Each value is trimmed and must parse as an int. The checks cover every entry
					// passed, including entries beyond m_numberOfFields that are dropped below.
					if (Integer.parseInt(time[i].trim()) > m_maximum) {
						TraceRouter.println(
								TraceRouter.GLOBAL,
								TraceRouter.ERROR,
								"Hour field cannot be greater than the maximum");
						throw new IllegalArgumentException("Hour field cannot be greater than the maximum");
					}
				} else if (i <= 2) {
					if (Integer.parseInt(time[i].trim()) > 59) {
						TraceRouter.println(
								TraceRouter.GLOBAL,
								TraceRouter.ERROR,
								"Minute or second field cannot be greater than 59");
						throw new IllegalArgumentException("Minute or second field cannot be greater than 59");
					}
				} else {
					if (i > 2) {
						if (Integer.parseInt(time[i].trim()) > 999) {
							TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR,
									"Field cannot be greater than 999");
							throw new IllegalArgumentException("Field cannot be greater than 999");
						}
					}
				}
			}

		} catch (NumberFormatException e) {
			// Any entry that is not an int, e.g. "1.5" or "ab", is reported as
			// IllegalArgumentException instead of NumberFormatException.
			TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.ERROR, "Invalid input!");
			throw new IllegalArgumentException("Invalid input!");
		}

		// declare array for time values, initialize it with NumberOfFields
		// values
		String[] timeWithZeroes = new String[m_numberOfFields];

		// copy all values of input array to the variable array
		System.arraycopy(time, 0, timeWithZeroes, 0, Math.min(time.length, timeWithZeroes.length));

		// will store all digits and will be returned
		String timeAsOneString = ""; //$NON-NLS-1$

		// loop over time array to concatenate the String
		for (int i = 0; i < m_numberOfFields; i++) {

			// add leading zeroes
			timeWithZeroes[i] = TimeFieldPanel.addLeadingZeroes(timeWithZeroes[i], i);

			// concatenate string
			timeAsOneString = timeAsOneString.concat(timeWithZeroes[i]);

		}

		// Only the first m_numberOfFields entries are kept; with fewer entries, the remaining
		// slots are still null when padded. The padded fields are joined as one digit string
		// without separators.
		return timeAsOneString;
	}

	/**
	 * Sets the ElapsedTimeTextField with a value in milliseconds. Method
	 * considers the actual maximum.
	 * 
	 * @param timeMillis
	 *            number of milliseconds
	 * @exception IllegalArgumentException
	 */
	public void setTimeInMillis(long timeMillis) throws IllegalArgumentException {

		// set number of millis using TimeFieldPanel
		this.setTime(TimeFieldPanel.convertFromMillis(timeMillis));
	}

	/**
	 * Set the time in this ElapsedTimeTextField by a String which is in format
	 * of the JDBC-Standard.
	 * 
	 * @param timeJDBC
	 *            a string containing the time as JDBC format, can not be null
	 * @exception IllegalArgumentException
	 * @exception NumberFormatException
	 **/
	public void setTimeAsJDBCString(String timeJDBC) throws IllegalArgumentException, NumberFormatException {

		// set time from JDBCString; uses TimeFieldPanel conversion
		this.setTime(TimeFieldPanel.convertJDBCIntoTime(timeJDBC));
	}

	/**
	 * Sets the new maximum, the maximum can be between 0 and 99.
	 */
	public void setMaximum(int maximumValue) {

		// The call is ignored while no verifier exists for the first field.
		if ((m_decimalVerifiers != null) && (m_decimalVerifiers[0] != null)) {
			if (maximumValue > 99) {
				maximumValue = 99;
			} else if (maximumValue < 0) {
				maximumValue = 0;
			}

			m_maximum = maximumValue;
			// m_maximum and the first verifier's maximum must stay equal. The verifier limits
			// typing, and m_maximum limits values given to setTime.
			m_decimalVerifiers[0].setMaximum(new BigDecimal(m_maximum));
		}
	}
}
