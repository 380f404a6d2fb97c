package com.ibm.db2pm.services.swing.model.time;

import com.ibm.db2pm.services.swing.verifier.CharacterVerifier;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;

import java.util.Locale;

/**
 * This class has nearly same functionality like the ElapsedTimeTextField, but
 * with the difference that existing sign character (+ for positive, - for
 * negative sign) can be used as well.
 * 
 * @see InputVerifierCollection
 * @see DecimalNumberVerifier
 */
public class NegativeElapsedTimeTextField extends ElapsedTimeTextField {

	private static final String COPYRIGHT = "Licensed Materials - Property of Northwind\n" //$NON-NLS-1$
			+ "5724-F89\n" //$NON-NLS-1$
			+ "5724-F90\n" //$NON-NLS-1$
			+ "5655-J49\n" //$NON-NLS-1$
			+ "5655-J50\n" //$NON-NLS-1$
			+ "5697-H82\n\n" //$NON-NLS-1$
			+ "(C) Copyright Northwind Systems 1985, 2009.\n"; //$NON-NLS-1$

	/** Name for special field for + or - sign character */
	private static final String SIGN_FIELD = "signField"; //$NON-NLS-1$

	/**
	 * Constructs a new NegativeElapsedTimeTextField. There will be a sign
	 * caracter for symbolize negative/positive values.
	 * 
	 * @param numberOfFields
	 *            number of fields.
	 **/
	public NegativeElapsedTimeTextField(int numberOfFields, Locale locale) {
		// Uses the largest allowed maximum for the first field.
		this(numberOfFields, locale, 99);
	}

	/**
	 * Constructs a new NegativeElapsedTimeTextField. There will be a sign
	 * caracter for symbolize negative/positive values.
	 * 
	 * @param numberOfFields
	 *            number of fields.
	 * @param maximumValue
	 *            maximum value of the first field
	 **/
	public NegativeElapsedTimeTextField(int numberOfFields, Locale locale, int maximumValue) {

		// The superclass constructor already runs this class's createVerifier() through dynamic
		// dispatch. The call below builds a second collection that replaces that one.
		super(numberOfFields, locale, maximumValue);

		// createVerifier() creates the input verifier in a fresh form which can
		// be
		// adapted for NegativeElapsedTimeTextField.
		m_verifier = createVerifier();

		// This writes the sign field, so a new field starts as "+" and isNegative() is false.
		this.setNegative(false);
	}

	/**
	 * @see ElapsedTimeTextField#createVerifier()
	 */
	@Override
	protected InputVerifierCollection createVerifier() {

		// create a new verifier
		m_verifier = new InputVerifierCollection();

		// get number of decimal number verifiers
		m_fieldNames = new String[m_numberOfFields];
		// Unlike the superclass version, there is no null check: each call replaces m_verifier,
		// m_fieldNames and m_decimalVerifiers. super.createSubVerifier is called directly, so an
		// override of createSubVerifier in a further subclass is not used here.
		m_decimalVerifiers = new DecimalNumberVerifier[m_numberOfFields];

		// this character verifier with character - for negative value, character
		// + 
		// for positive value and a blank for deleting the
		// sign character (use DELETE or BACKSPACE key);
		CharacterVerifier charVerifier = new CharacterVerifier(new char[] { '-', '+', ' ' });
		// add new verifier to the verifier collection with tag
		m_verifier.add(SIGN_FIELD, charVerifier, 1);

		// Add shared input verifier
		for (int i = 0; i < m_decimalVerifiers.length; i++) {

			// create decimal number verifier
			m_decimalVerifiers[i] = super.createSubVerifier(i);

			// create field and add verifier
			m_fieldNames[i] = new StringBuilder("field_").append(i).toString(); //$NON-NLS-1$
			// After the one-character sign field, the layout repeats the superclass one, so every
			// content string given to m_verifier must start with a sign character.
			m_verifier.add(m_fieldNames[i], m_decimalVerifiers[i], (i < 3 ? 2 : 3));

			// add separator String in between fields
			if (i < m_decimalVerifiers.length - 1 && i < m_separators.length) {
				m_verifier.add(m_separators[i]);
			}
		}

		// has to be set for override text in text field
		m_verifier.setTextField(this);
		m_verifier.setAutoOverride(true);

		// return the newly created verifier
		return m_verifier;
	}

	/**
	 * Get time from text field as string in the jdbc standard.
	 * 
	 * @return String of time as for jdbc standard
	 * @param withSign
	 *            indicates whether to take the sign into account
	 * @exception IllegalArgumentException
	 **/
	public String getTimeAsJDBCString(boolean withSign) throws IllegalArgumentException {

		// convert String from text field to correct jdbc form
		String result = super.getTimeAsJDBCString();

		// add sign + or - to string
		if (withSign) {
			if (this.isNegative()) {
				result = "-".concat(result); //$NON-NLS-1$
			} else {
				// When withSign is true, a positive value gets an explicit "+"; the result is
				// never unsigned.
				result = "+".concat(result); //$NON-NLS-1$
			}
		}

		// return result string
		return result;
	}

	/**
	 * @see ElapsedTimeTextField#getTimeAsOneString(boolean)
	 * @param withSign
	 *            if true, a sign will be added before the resulting string
	 */
	public String getTimeAsOneString(boolean withSeparators, boolean withSign) {

		// call super-method and receive result string
		String result = super.getTimeAsOneString(withSeparators);

		// add sign to resulting string
		if (withSign) {
			if (this.isNegative()) {
				result = "-".concat(result); //$NON-NLS-1$
			} else {
				result = "+".concat(result); //$NON-NLS-1$
			}
		}

		// return resulting string
		return result;
	}

	/**
	 * Gets time in number of milliseconds. Negative values flag of this
	 * ElapsedTimeTextField is looked at.
	 * 
	 * @return long number of milliseconds
	 */
	@Override
	public long getTimeInMillis() {

		long result = super.getTimeInMillis();

		// isNegative() is true only when the sign field holds exactly "-"; a "+" or blank sign
		// counts as positive. E.g. 90000 becomes -90000.
		if (this.isNegative()) {
			result = -result;
		}

		return result;
	}

	/**
	 * Sets the time together with its sign, which is positive or negative.
	 * 
	 * @param time
	 *            String array for representing h - m - s
	 * @param isNegative
	 *            true if time is negative
	 * @exception IllegalArgumentException
	 **/
	public void setTime(String[] time, boolean isNegative) throws IllegalArgumentException {

		// set value to this textfield
		String content = super.convertTimeFromArrayToString(time);

		// add sign to content
		content = isNegative ? "-".concat(content) : "+".concat(content); //$NON-NLS-1$ //$NON-NLS-2$

		// set final content to text field
		m_verifier.setContent(content);
	}

	/**
	 * @see ElapsedTimeTextField.setTime(String[])
	 */
	@Override
	public void setTime(String[] time) throws IllegalArgumentException {

		// set time; the String in the array is always interpreted as
		// positive value.
		this.setTime(time, false);
	}

	/**
	 * @param timeJDBC
	 *            a string containing the time as JDBC format and can
	 *            additionally start with a + or - character (treated as a
	 *            positive or negative value), cannot be null.
	 * @exception IllegalArgumentException
	 * @exception NumberFormatException
	 */
	@Override
	public void setTimeAsJDBCString(String timeJDBC) throws IllegalArgumentException, NumberFormatException {

		// Only a leading "-" marks a negative value; "+" or no sign means positive. The sign
		// character itself is removed by the two-argument version.
		boolean isNegative = timeJDBC.startsWith("-"); //$NON-NLS-1$

		// call the version that takes the sign into account
		this.setTimeAsJDBCString(timeJDBC, isNegative);
	}

	/**
	 * Set the time in this ElapsedTimeTextField by a String which is in format
	 * of the JDBC-Standard.
	 * 
	 * @param timeJDBC
	 *            a string containing the time as JDBC format and can
	 *            additionally start with a + or - character, which is
	 *            ignored; cannot be null.
	 * @param isNegative
	 *            true if time is negative
	 * @exception IllegalArgumentException
	 * @exception NumberFormatException
	 */
	public void setTimeAsJDBCString(String timeJDBC, boolean isNegative) throws IllegalArgumentException,
			NumberFormatException {

		boolean hasSignCharacter = false;

		// Trimmed first, so the sign check sees the first visible character.
		String time = timeJDBC.trim();

		// is there an embedded sign character at the beginning?
		if (time.startsWith("-") || time.startsWith("+")) { //$NON-NLS-1$//$NON-NLS-2$
			hasSignCharacter = true;
		}

		// yes, always remove the embedded sign character; the sign is taken
		// from isNegative.
		if (hasSignCharacter) {
			// Only one leading sign is removed, and isNegative alone decides the sign. E.g.
			// "+01:00:00" with isNegative true is stored as negative.
			time = time.substring(1);
		}

		// set time and negative flag
		this.setTime(TimeFieldPanel.convertJDBCIntoTime(time), isNegative);
	}

	/**
	 * @see ElapsedTimeTextField.setTimeInMillis(long)
	 */
	@Override
	public void setTimeInMillis(long timeMillis) throws IllegalArgumentException {

		// always set positive values
		super.setTimeInMillis(Math.abs(timeMillis));

		// if number of millis is negative, set this number negative
		if (timeMillis < 0) {
			// Order matters here. super.setTimeInMillis goes through setTime(String[]), which
			// resets the sign to "+", so the negative sign can only be set afterwards.
			this.setNegative(true);
		}
	}

	/**
	 * Sets the NegativeElapsedTimeTextField to positive or negative
	 * representation of number. + for positive and - for negative are used.
	 */
	public void setNegative(boolean isNegative) {

		// get single string of date and time
		String content = m_verifier.getContent();

		// check if verifier has content which is not the sign character.
		if (content.trim().length() > 1) {

			// if verifier has already content, add sign before it.
			// Taken without separators, the verifier adds them itself.
			content = super.getTimeAsOneString(false);

			// add appropriate sign to the beginning
			if (isNegative) {
				// More than the sign is present, so the digits are read back without sign or
				// separators and rewritten behind the new sign.
				content = "-".concat(content); //$NON-NLS-1$
			} else {
				content = "+".concat(content); //$NON-NLS-1$
			}
			m_verifier.setContent(content);
		} else { // if verifier contains only sign character

			// add only sign character
			if (isNegative) {
				content = "-"; //$NON-NLS-1$
			} else {
				content = "+"; //$NON-NLS-1$
			}
		}

		// With no digits present, only the sign character is written, filling the one-character
		// sign field.
		m_verifier.setContent(content);
	}

	/**
	 * @return boolean true if sign character field contains - otherwise false
	 */
	public boolean isNegative() {

		// retrieve sign character from its verifier
		String content = m_verifier.getContentOf(SIGN_FIELD);

		// return appropriate boolean value
		return (("-".equals(content)) ? true : false); //$NON-NLS-1$
	}
}
