/*
 * Restricts a JTextField to signed decimal numbers. createDefaultModel installs
 * NumberOnlyDocument, whose insertString checks each inserted string against the field's current
 * text and rejects the whole string if any rule fails. On focus loss, text that starts with a bare
 * decimal sign, or with the negative sign followed by it, gets a leading zero. Both the document
 * and focusLost read the two symbol fields, so changing the negative sign affects both.
 */
package com.ibm.db2pm.services.swing.text;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

public class NumberOnlyTextField extends JTextField implements FocusListener {
	protected char negativeSignSymbole = '-';
	protected char decimalSignSymbole = '.';

	/**
	 * Inner class, so the filter can read the enclosing field's text and symbols. getText() here
	 * returns the content as it was before this insertion.
	 */
	protected class NumberOnlyDocument extends PlainDocument {

		public NumberOnlyDocument() {
		}

		/**
		 * @see javax.swing.text.Document#insertString(int, java.lang.String,
		 *      javax.swing.text.AttributeSet)
		 */
		@Override
		public void insertString(int offset, String str, AttributeSet a) throws BadLocationException {

			if (null == str) {
				return;
			}
			char[] input = str.toCharArray();

			// A string beginning with "00" is dropped only when the field is empty. Into non-empty
			// text it goes on to the per-character checks.
			if (str.startsWith("00")) {
				if (NumberOnlyTextField.this.getText() == null || NumberOnlyTextField.this.getText().equals(""))
					return; // eignet sich nicht als erste Ziffer
			}

			// Rejects an inserted string that begins with the sign directly followed by the
			// decimal sign, such as "-.5".
			if (str.startsWith(String.valueOf(negativeSignSymbole) + String.valueOf(decimalSignSymbole)))
				return;

			if (str.startsWith(String.valueOf(decimalSignSymbole)) && (NumberOnlyTextField.this.getText() == null
					|| NumberOnlyTextField.this.getText().equals(""))) {
				return;
			}
			// Two or more decimal signs in the same inserted string make indexOf and lastIndexOf
			// differ; e.g. "1.2.3" gives 1 and 3. The next check does the same for the negative
			// sign.
			if (str.indexOf(String.valueOf(decimalSignSymbole)) != str.lastIndexOf(String.valueOf(decimalSignSymbole))) {
				return;
			}
			if (str.indexOf(String.valueOf(negativeSignSymbole)) != str.lastIndexOf(String
					.valueOf(negativeSignSymbole))) {
				return;
			}

			// Every character is checked against the text as it was before insertion, not against
			// the earlier characters of str. One failure returns and drops the whole string.
			for (int i = 0; i < input.length; i++) {

				// no further digit or sign directly behind a leading 0
				if (NumberOnlyTextField.this.getText() != null && !NumberOnlyTextField.this.getText().equals("")
						&& NumberOnlyTextField.this.getText().startsWith("0")) {
					// Position 1 lies right after a leading '0'. With text "0", typing '5' at
					// offset 1 is rejected, while '.' is accepted and gives "0.".
					if (offset + i == 1) {
						if ((input[i] >= '0' && input[i] <= '9') || input[i] == negativeSignSymbole) {
							return;
						}
					}
				}

				switch (input[i]) {
					case '-':
						// The literal '-' counts as a sign only while it is the configured symbol;
						// with another symbol it is rejected.
						if (negativeSignSymbole != '-') {
							return;
						}
						if (NumberOnlyTextField.this.getText() != null) {
							if (NumberOnlyTextField.this.getText().indexOf("-") != -1) {
								return;
							}
						}

						// the negative sign is only allowed at the first position
						if ((offset + i) > 0) {
							return;
						}
						if (str.length() > 1) {
							if (str.indexOf("-") != 0) {
								return;
							}
						}
						break;

					case '.':
						if (decimalSignSymbole != '.') {
							return;
						}
						if (NumberOnlyTextField.this.getText() != null) {
							if (NumberOnlyTextField.this.getText().indexOf(".") != -1) {
								return;
							}
						}

						// no decimal sign at the first position
						if (offset == 0 && i == 0) {
							return;
						}
						break;

					// At offset 0, a '0' is accepted only into empty text or in front of a leading
					// decimal sign. For example, "0" before ".5" gives "0.5", but "0" before "5"
					// is rejected.
					case '0':
						// a leading 0 is only allowed in front of the decimal sign
						if (offset == 0) {
							if (!(NumberOnlyTextField.this.getText() == null
									|| NumberOnlyTextField.this.getText().equals("")
									|| NumberOnlyTextField.this.getText().startsWith(
											String.valueOf(decimalSignSymbole)))) {
								return;
							}
						}
						break;

					case '1':
					case '2':
					case '3':
					case '4':
					case '5':
					case '6':
					case '7':
					case '8':
					case '9':
						break;

					default:
						return;
				}

				// Runs only when the decimal sign differs from '.'. Each accepted character is
				// then rejected if the current text holds that sign, or if it is the first
				// character at offset 0.
				if (decimalSignSymbole != '.') {
					if (NumberOnlyTextField.this.getText() != null) {
						if (NumberOnlyTextField.this.getText().indexOf(String.valueOf(decimalSignSymbole)) != -1) {
							return;
						}
					}

					if (offset == 0 && i == 0) {
						return;
					}
				}

				// Runs only when the negative sign differs from '-'. Each accepted character is
				// then rejected unless it lands at position 0 and the text has no such sign yet;
				// in a longer string the sign must also be at index 0.
				if (negativeSignSymbole != '-') {

					if (NumberOnlyTextField.this.getText() != null) {
						if (NumberOnlyTextField.this.getText().indexOf(String.valueOf(negativeSignSymbole)) != -1) {
							return;
						}
					}

					if ((offset + i) > 0) {
						return;
					}
					if (str.length() > 1) {
						if (str.indexOf(String.valueOf(negativeSignSymbole)) != 0) {
							return;
						}
					}

				}
			}

			// The loop never alters input, so the string is inserted exactly as given.
			super.insertString(offset, new String(input), a);

		}
	}

	public NumberOnlyTextField() {
		super();
		addFocusListener(this);
	}

	/**
	 * @param columns
	 */
	public NumberOnlyTextField(int columns) {
		super(columns);
		addFocusListener(this);
	}

	/**
	 * @param text
	 */
	public NumberOnlyTextField(String text) {
		super(text);
		addFocusListener(this);
	}

	/**
	 * @param text
	 * @param columns
	 */
	public NumberOnlyTextField(String text, int columns) {
		super(text, columns);
		addFocusListener(this);
	}

	/**
	 * @param doc
	 * @param text
	 * @param columns
	 */
	public NumberOnlyTextField(Document doc, String text, int columns) {
		// When doc is non-null, Swing's JTextField uses it instead of createDefaultModel, so the
		// NumberOnlyDocument rules apply only for a null doc.
		super(doc, text, columns);
	}

	/**
	 * @see javax.swing.JTextField#createDefaultModel()
	 */
	@Override
	protected Document createDefaultModel() {
		return new NumberOnlyDocument();
	}

	/**
	 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
	}

	/**
	 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		// setText sends the padded string back through insertString at offset 0 of the emptied
		// field, and these forms pass its checks. "." becomes "0.0" and ".5" becomes "0.5".
		if (getText().startsWith(String.valueOf(decimalSignSymbole))) {
			if (getText().length() == 1) {
				this.setText("0" + getText() + "0");
			} else {
				this.setText("0" + getText());
			}
			return;
		}

		// "-." becomes "0.0" and "-.5" becomes "-0.5". A result that parses to zero, such as
		// "-0.0" from "-.0", is replaced by "0.0" so no negative zero is shown.
		if (getText().startsWith(String.valueOf(negativeSignSymbole) + String.valueOf(decimalSignSymbole))) {
			if (getText().length() == 2) {
				this.setText("0" + String.valueOf(decimalSignSymbole) + "0");
			} else {
				this.setText(String.valueOf(negativeSignSymbole)
						+ "0"
						+ String.valueOf(decimalSignSymbole)
						+ getText().substring(2));
				if (Float.valueOf(getText()).floatValue() == 0) {
					this.setText("0" + String.valueOf(decimalSignSymbole) + "0");
				}
			}
			return;
		}

	}

	/**
	 * Returns the negativeSignSymbole.
	 * 
	 * @return char
	 */
	public char getNegativeSignSymbole() {
		return negativeSignSymbole;
	}

	/**
	 * Sets the negativeSignSymbole.
	 * 
	 * @param negativeSignSymbole
	 *            The negativeSignSymbole to set
	 */
	public void setNegativeSignSymbole(char negativeSignSymbole) {
		this.negativeSignSymbole = negativeSignSymbole;
	}

}
