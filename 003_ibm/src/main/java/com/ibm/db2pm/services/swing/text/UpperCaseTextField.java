/*
 * Upper-cases each string as it is inserted into the field's document, so typed and pasted text
 * both end up in upper case.
 */
package com.ibm.db2pm.services.swing.text;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field that turns all text entered into upper case.
 */
public class UpperCaseTextField extends JTextField {

	protected class UpperCaseDocument extends PlainDocument {

		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {
			// toUpperCase follows the default locale's case rules.
			if (str != null)
				super.insertString(offset, str.toUpperCase(), a);
		}
	}

	public UpperCaseTextField() {
		super();
		setDocument(new UpperCaseDocument());
	}
}
