package com.ibm.db2pm.services.swing.text;

import java.awt.AWTEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Text field that passes on only navigation, deletion and copy keys plus digits, and drops a digit
 * when the resulting text would not fit in an int.
 */
public class IntegerTextField extends JTextField {

	/**
	 * Holds the digits of Integer.MAX_VALUE, ten characters, used as both the length limit and the
	 * per-digit limit.
	 */
	private static final String integerMaxValue = new Integer(Integer.MAX_VALUE).toString().trim();
	private StringBuffer testValue;
	
	/**
	 * Construct a new IntegerTextField
	 */
	public IntegerTextField() {
		super();
		initialize();
	}

	/**
	 * Construct a new IntegerTextField
	 * 
	 * @param text
	 */
	public IntegerTextField(String text) {
		super(text);
		initialize();
	}

	/**
	 * Construct a new IntegerTextField
	 * 
	 * @param columns
	 */
	public IntegerTextField(int columns) {
		super(columns);
		initialize();
	}

	/**
	 * Construct a new IntegerTextField
	 * 
	 * @param text
	 * @param columns
	 */
	public IntegerTextField(String text, int columns) {
		super(text, columns);
		initialize();
	}

	/**
	 * Construct a new IntegerTextField
	 * 
	 * @param document
	 * @param text
	 * @param columns
	 */
	public IntegerTextField(Document document, String text, int columns) {
		super(document, text, columns);
		initialize();
	}

	/**
	 * Initialize a new IntegerTextField
	 */
	private void initialize() {
		// Needed so processKeyEvent receives key events even when no key listener is registered.
		this.enableEvents(AWTEvent.KEY_EVENT_MASK);
		// One extra slot leaves room for the current text plus the digit being inserted.
		this.testValue = new StringBuffer(integerMaxValue.length() + 1);
	}

	/**
	 * Returns true, if the insertion of the given char value into the text
	 * field leads to a overflow for an integer value.
	 * 
	 * @param character
	 * @return boolean
	 */
	private boolean isIntegerOverflow(char character) {
		boolean isOverflow = false;
		String text = this.getText();
		if(text != null) {

			/*
			 * Strip leading and trailing whitespaces off from text
			 */			
			String fullText = text;
			text = text.trim();
			int offset = fullText.indexOf(text);
			
			/*
			 * Fill the dummy buffer
			 */
			this.testValue.delete(0, this.testValue.length());
			this.testValue.append(text);
			
			/*
			 * Replace the selection by the new character at the position of the caret
			 */
			int start = Math.min(Math.max(this.getSelectionStart() - offset, 0), text.length());
			int end = Math.min(Math.max(this.getSelectionEnd() - offset, 0), text.length());
			this.testValue.replace(start, end, String.valueOf(character));
			
			if(this.testValue.length() > integerMaxValue.length()) {
				isOverflow = true;
			} else if(this.testValue.length() == integerMaxValue.length()) {
				// Same length as the maximum: compared digit by digit up to the first digit that
				// differs from the digit at the same position in the maximum.
				for(int index = 0; index < integerMaxValue.length() && !isOverflow; ++index) {
					if(this.testValue.charAt(index) > integerMaxValue.charAt(index)) {
						isOverflow = true;
					} else if(this.testValue.charAt(index) < integerMaxValue.charAt(index)) {
						break;
					}
				}
			}
		}
		return isOverflow;
	}
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.JComponent#processKeyEvent(java.awt.event.KeyEvent)
	 */
	@Override
	protected void processKeyEvent(KeyEvent event) {
		int keyCode = event.getKeyCode();
		char keyChar = event.getKeyChar();
		
		// Pressed and released events carry these codes, so Ctrl+C gets through via VK_C while
		// other shortcuts such as paste are dropped. Typed events have VK_UNDEFINED as code, so
		// typed digits pass only through the next branch.
		if(keyCode == KeyEvent.VK_LEFT
				|| keyCode == KeyEvent.VK_RIGHT
				|| keyCode == KeyEvent.VK_KP_LEFT
				|| keyCode == KeyEvent.VK_KP_RIGHT
				|| keyCode == KeyEvent.VK_END
				|| keyCode == KeyEvent.VK_HOME
				|| keyCode == KeyEvent.VK_COPY
				|| keyCode == KeyEvent.VK_INSERT
				|| keyCode == KeyEvent.VK_C
				|| keyCode == KeyEvent.VK_DELETE
				|| keyCode == KeyEvent.VK_BACK_SPACE) {
			/*
			 * Allow Cursor left/right, del, backspace, insert, home, end, copy, C
			 */
			super.processKeyEvent(event);
		} else if((keyChar == '0'
				|| keyChar == '1'
				|| keyChar == '2'
				|| keyChar == '3'
				|| keyChar == '4'
				|| keyChar == '5'
				|| keyChar == '6'
				|| keyChar == '7'
				|| keyChar == '8'
				|| keyChar == '9')
				&& !this.isIntegerOverflow(keyChar)) {
			/*
			 * Allow numbers, take care for overflow
			 */
			super.processKeyEvent(event);
		}
		
		/*
		 * Ignore events for all other keys
		 */
	}
}
