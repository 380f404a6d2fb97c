package com.ibm.db2pm.services.swing.text;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field whose document accepts only digits, and no more of them than the maximum value has.
 * The owner of the field keeps the value within minimum and maximum.
 */
public class UnsignedIntNumberOnlyTextField extends JTextField {

	protected int minimumValue;
	protected int maximumValue;

	protected class UnsignedIntDocument extends PlainDocument {

		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
			if (str == null)
				return;
			for (int i = 0; i < str.length(); i++) {
				if (!Character.isDigit(str.charAt(i)))
					return;
			}
			if (getLength() + str.length() > String.valueOf(maximumValue).length())
				return;
			super.insertString(offset, str, a);
		}
	}

	public UnsignedIntNumberOnlyTextField(int columns, int minimumValue, int maximumValue) {
		super(columns);
		this.minimumValue = minimumValue;
		this.maximumValue = maximumValue;
		setDocument(new UnsignedIntDocument());
	}
}
