package com.ibm.db2pm.pwh.framework.view;

import com.ibm.db2pm.pwh.util.SizeLimitedStringDocument;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.verifier.IntegerRangeVerifier;

import javax.swing.JTextField;

/**
 * A standard text field that only accepts values that are between an lower and upper limit.
 * The lower and the upper limit are set by the constructor. A negative limit is replaced by zero.
 */
public class RestrictedIntegerTextField extends JTextField {
	/* Prevents Eclipse warnings for missing serialVersionUID. */
	private static final long serialVersionUID = 5904979360638344802L;

	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n");

	/* Holds the given minimum value. */
	private int minimum = 0;

	/* Holds the given maximum value. */
	private int maximum = 0;

	/**
	 * Creates the text field with the given minimum and maximum value and an additional verifier.
	 * @param min the minimum value the accepted number could be.
	 * @param max the max value the accepted number could be.
	 */
	public RestrictedIntegerTextField(final int min, final int max) {
		// Holds the number of allowed characters.
		final int digitCount;

		// Negative limits become 0. The limits are not otherwise changed or ordered.
		minimum = min < 0 ? 0 : min;
		maximum = max < 0 ? 0 : max;

		final IntegerRangeVerifier inputVerifier = new IntegerRangeVerifier(minimum, maximum);
		setInputVerifier(inputVerifier);

		// This counts the decimal digits of maximum: 0 gives 1, 99 gives 2, and 100 gives 3.
		int i = 1;
		for(int j = maximum / 10; j > 0 ; j = j / 10) {
			i++;
		}
		digitCount = i;

		// The document accepts no more characters than maximum has digits, and the width is sized
		// for that many nines.
		setDocument(new SizeLimitedStringDocument(digitCount));
		setPreferredSize(VWTool.getFormattedTextFieldSize(this, VWTool.getStringPattern(digitCount, '9')));
	}

	/**
	 * Checks if the stored integer value is within the given borders.
	 * @return <code>true</code> if the value is within the borders, <code>false</code> if not.
	 */
	public boolean isIntegerValid() {
		// This uses whatever input verifier is currently installed, which is the
		// IntegerRangeVerifier from the constructor unless it has been replaced.
		return getInputVerifier().verify(this);
	}

	/**
	 * Gets the valid value of the text field as integer.
	 * @return the integer value of the text value.
	 */
	public int getIntegerValue() {
		final String strNumber = getText().trim();
		int retNumber;

		// Empty or blank text reads as 0 even when 0 is below the minimum. Non-numeric text throws
		// NumberFormatException.
		if ("".equals(strNumber)) {
			retNumber = 0;
		} else {
			retNumber = Integer.parseInt(strNumber);
		}

		return retNumber;
	}

	/**
	 * Gets the minimum integer value that can accept by this text field.
	 */
	public int getMinimumValue() {
		return minimum;
	}

	/**
	 * Gets the maximum integer value that can accept by this text field.
	 */
	public int getMaximumValue() {
		return maximum;
	}
}
