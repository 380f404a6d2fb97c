package com.ibm.db2pm.services.swing.text;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;

import java.awt.Toolkit;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;
import javax.swing.text.PlainDocument;

/**
 * The FormatCheckerDocument defines the Swing PlainDocument behavior for
 * controls like JTextField and JTextArea which commonly contain values
 * with a defined format e.g. phone numbers, IP addresses, HEX values, ...<BR>
 * Inserted values will be checked against a given definition and depending on the
 * beep setting a beep indicates invalid values to the user.<BR><BR>
 *
 * FormatChecker uses arrays of chars representing the individual fields and converts
 * this array into a String only for operations that take a string as argument such
 * as e.g. super.insertString etc.<BR>
 *
 *
 * <P>The format descriptor is XML and complies to the following DTD:
 *
 * <H2>The DTD</H2>
 *
 *<PRE>
 *
 *Format  ::= NULL (Numeric|Character|Alpha|Alphanumeric|Seperator|Number)*
 *            beep=(y|n),
 *            overwrite=(y|n),
 *            autocaret=(y|n)
 *
 *Numeric ::= NULL
 *            name=CDATA,
 *            length=CDATA,
 *            allowspaces=(y|n)
 *
 *Character ::= NULL
 *              name=CDATA,
 *              length=CDATA,
 *              set=CDATA,
 *              case=(y|n)
 *
 *Alpha   ::= NULL
 *            name=CDATA,
 *            length=CDATA,
 *            allowspaces=(y|n)
 *
 *Alphanumeric ::= NULL
 *            name=CDATA,
 *            length=CDATA,
 *            allowspaces=(y|n)
 *
 *Number  ::= NULL
 *            name=CDATA,
 *            length=CDATA,
 *            max=CDATA,
 *            min=CDATA,
 *            fixedwidth=(y|n)
 *
 *Seperator::= NULL
 *             name=CDATA
 *             value=CDATA
 *
 *</PRE>
 *
 *<BR><B>Note:</B> The attribute min for the number node has the default 0 and has to be zero or greater.<BR><BR>
 *
 *<B>A beep=y indicates that the beeper of the toolkit will sound when an action is rejected </B><BR>
 *<B>A autocaret=n disables stopping a selection made with mouse or shift+arrow keys at seperators</B><BR>
 *<B>A overwrite=n indicates that after the insertion of a character the trailing characters of the field will be moved to the right</B><BR>
 *<B>A fixedwidth=y indicates that removed digits of the number are replaced by zeroes</B><BR>
 */
public class FormatCheckerDocument extends PlainDocument {

	private Vector	documentElements	= null;
	private Hashtable	namedElements		= null;
	private JTextComponent documentOwner	= null;
	private CaretHandler caretHandler		= null;
	private boolean	allowBeep				= false;
	private boolean overwrite			= false;
	private boolean autoCaret			= true;

/**
 * Constructor for the format document
 *
 * @param JTextComponent documentOwner The JTextComponent that hosts this formatdocument
 */
	public FormatCheckerDocument(JTextComponent documentOwner) {
		super();
		if (documentOwner == null) {
			throw new NullPointerException("The documentOwner can't be null");
		}
		this.documentOwner = documentOwner;
		documentOwner.addCaretListener(getCaretHandler());
	}
/**
 * Constructor for the format document
 *
 * @param JTextComponent documentOwner The JTextComponent that hosts this formatdocument
 * @param Element descriptor The blueprint for the documents appearance
 * @see FormatCheckerDocument
 */
	public FormatCheckerDocument(JTextComponent documentOwner, Element descriptor) {
		super();
		if (documentOwner == null) {
			throw new NullPointerException("The documentOwner can't be null");
		}
		this.documentOwner = documentOwner;
		// The descriptor is parsed before the caret listener is added.
		setDocumentDescriptor(descriptor);
		documentOwner.addCaretListener(getCaretHandler());
	}

/**
 * Constructor for the format document
 *
 * @param JTextComponent documentOwner The JTextComponent that hosts this formatdocument
 * @param String descriptor The blueprint for the documents appearance
 * @see FormatCheckerDocument
 */
	public FormatCheckerDocument(JTextComponent documentOwner, String descriptor) {
		super();
		if (documentOwner == null) {
			throw new NullPointerException("The documentOwner can't be null");
		}
		this.documentOwner = documentOwner;
		this.setDocumentDescriptor(descriptor);
		documentOwner.addCaretListener(getCaretHandler());
	}

/**
 * Internal use only !<BR>
 * Appends a string on the StringBuffer but pads it with trailing spaces.
 */
	private void addStringTo(StringBuffer buffer, String value, int maxLength) {
		// A value longer than maxLength is appended whole, not cut.
		StringBuffer addVal = new StringBuffer(maxLength);
		addVal.append(value);
		while (addVal.length() < maxLength) {
			addVal.append(' ');
		}
		buffer.append(addVal);
	}

/**
 * Removes the document content
 */
	public void clear() {
		Enumeration elements = getDocumentElements().elements();
		while (elements.hasMoreElements()) {
			FormatCheckerElement element = (FormatCheckerElement) elements.nextElement();
			// Separators keep their value; only editable fields are emptied.
			if (!(element instanceof SeperatorElement)) {
				element.setCurrentContent((String) null);
			}
		}
		try {
			super.remove(0, super.getLength());
			super.insertString(0, this.toString(), null);
		}
		catch (BadLocationException e) {
			e.printStackTrace();
		}
	}
	private CaretHandler getCaretHandler () {
		if (caretHandler == null) {
			caretHandler = new CaretHandler();
		}
		return caretHandler;
	}
/**
 * Returns a selected content from the formatted document
 *
 * @param String name. The name specified in the format document that corresponds to the field you want to read
 * @return String The current content of the field
 */
public String getContentOf (String name) {
	if (name == null) {
		throw new NullPointerException("The name can't be null!");
	}
	FormatCheckerElement element;
	// The name is lowercased and trimmed to match the keys built while parsing.
	element = (FormatCheckerElement) getNamedElements().get(NLSUtilities.toLowerCase(name.trim()));
	return element.getCurrentContent();
}

	private Vector getDocumentElements() {
		if (documentElements == null) {
			documentElements = new Vector();
		}
		return documentElements;
	}

/**
 * Returns the full length of the format document
 *
 * @return int The length including formatting strings
 */
	public int getMaxLength() {
		// The width includes separators; the layout "12 .5 " gives 6.
		int length = 0;
		for (int i = 0; i < getDocumentElements().size(); i++) {
			length += ((FormatCheckerElement) getDocumentElements().elementAt(i)).getLength();
		}
		return length;
	}

	private Hashtable getNamedElements() {
		if (namedElements == null) {
			namedElements = new Hashtable();
		}
		return namedElements;
	}
	private void parseFormatNode(Element descriptor) {
		if (!(NLSUtilities.toLowerCase(descriptor.getName())).trim().equals("format")) {
			throw new IllegalArgumentException("This Document just takes <FORMAT> XML nodes");
		}
		// Reset the previous configuration
		documentElements = null;
		namedElements = null;
		allowBeep = false;
		overwrite = false;
		autoCaret = true;

		// Flags are matched on the first letter only, ignoring case, so "yes" and "Y" both count;
		// a missing attribute keeps the default.
		if (descriptor.getAttributeValue("beep") != null &&
				NLSUtilities.toLowerCase(descriptor.getAttributeValue("beep").trim()).startsWith("y")) {
			allowBeep = true;
		}
		if (descriptor.getAttributeValue("overwrite") != null &&
				NLSUtilities.toLowerCase(descriptor.getAttributeValue("overwrite").trim()).startsWith("y")) {
			overwrite = true;
		}
		if (descriptor.getAttributeValue("autocaret") != null &&
				NLSUtilities.toLowerCase(descriptor.getAttributeValue("autocaret").trim()).startsWith("n")) {
			autoCaret = false;
		}

		for (int i = 0; i < descriptor.getNumberOfChildren(); i++) {

			Node currentChild = descriptor.getChildAt(i);
			// Text and other non-element child nodes are ignored.
			if (!(currentChild instanceof Element)) {
				continue;
			}
			Element currentTag = (Element) currentChild;

			boolean allowSpaces = false;
			int length = 0;
			int min = 0;
			int max = Integer.MAX_VALUE;
			boolean caseSensitive = false;
			boolean fixedWidth = false;
			FormatCheckerElement formatElement = null;
			try {
				if (currentTag.getAttributeValue("length") != null) {
					length = Integer.parseInt(currentTag.getAttributeValue("length"));
				}
				else {
					// -1 marks a missing length, which every field type except the separator
					// rejects; a separator takes its width from its value.
					length = -1;
				}
			}
			catch (NumberFormatException e) {
				throw new IllegalArgumentException("The attribute length has to be a numeric value");
			}
			if (currentTag.getAttributeValue("allowspaces") != null &&
					NLSUtilities.toLowerCase(currentTag.getAttributeValue("allowspaces").trim()).startsWith("y")) {
				allowSpaces = true;
			}
			if ((NLSUtilities.toLowerCase(currentTag.getName()).trim()).equals("character")) {
				if (length < 0) {
					throw new IllegalArgumentException(
						"The length attribute is mendatory for character items and has to be positive");
				}
				if (currentTag.getAttributeValue("set") == null) {
					throw new IllegalArgumentException("The set attribute is mendatory for character nodes");
				}
				else {
					String set = currentTag.getAttributeValue("set");
					if (currentTag.getAttributeValue("case") != null &&
							NLSUtilities.toLowerCase(currentTag.getAttributeValue("case")).trim().startsWith("y")) {
						caseSensitive = true;
					}
					formatElement = new CharacterElement(length, set, caseSensitive);
				}
			}
			else if ((NLSUtilities.toLowerCase(currentTag.getName()).trim()).equals("alpha")) {
				if (length < 0) {
					throw new IllegalArgumentException(
						"The length attribute is mendatory for alpha items and has to be positive");
				}
				formatElement = new AlphaElement(length, allowSpaces);
			}
			else if ((NLSUtilities.toLowerCase(currentTag.getName()).trim()).equals("numeric")) {
				if (length < 0) {
					throw new IllegalArgumentException(
						"The length attribute is mendatory for numeric items and has to be positive");
				}
				formatElement = new NumericElement(length, allowSpaces);
			}
			else if ((NLSUtilities.toLowerCase(currentTag.getName()).trim()).equals("alphanumeric")) {
				if (length < 0) {
					throw new IllegalArgumentException(
						"The length attribute is mendatory for alphanumeric items and has to be positive");
				}
				formatElement = new AlphaNumericElement(length, allowSpaces);
			}
			else if ((NLSUtilities.toLowerCase(currentTag.getName()).trim()).equals("number")) {
				if (length < 0) {
					throw new IllegalArgumentException(
						"The length attribute is mendatory for number items and has to be positive");
				}
				// min defaults to 0 and max to Integer.MAX_VALUE; both bounds are inclusive, and
				// max may equal min.
				if (currentTag.getAttributeValue("min") != null) {
					try {
						min = Integer.parseInt(currentTag.getAttributeValue("min"));
						if (min < 0) {
							throw new IllegalArgumentException("A min value less than zero is not supported");
						}
					}
					catch (NumberFormatException e) {
						throw new IllegalArgumentException("The min value has to be a numeric value");
					}
				}
				if (currentTag.getAttributeValue("max") != null) {
					try {
						max = Integer.parseInt(currentTag.getAttributeValue("max"));
						if (max < min) {
							throw new IllegalArgumentException("The max value has to be bigger than the min value");
						}
					}
					catch (NumberFormatException e) {
						throw new IllegalArgumentException("The max value has to be a numeric value");
					}
				}
				if (currentTag.getAttributeValue("fixedwidth") != null &&
						NLSUtilities.toLowerCase(currentTag.getAttributeValue("fixedwidth").trim()).startsWith("y")) {
					fixedWidth = true;
				}
				formatElement = new NumberElement(length, min, max, fixedWidth);
			}
			else if ((NLSUtilities.toLowerCase(currentTag.getName()).trim()).equals("seperator")) {

				if (currentTag.getAttributeValue("value") == null) {
					throw new IllegalArgumentException(
						"The <SEPERATOR> tag is missing the mendatory value attribute.");
				}
				formatElement = new SeperatorElement(currentTag.getAttributeValue("value"));
			}
			else {
				throw new IllegalArgumentException(
					"The Format Document doesn't support tags of type " + currentTag.getName());
			}
			if (formatElement != null) {
				// Names are lowercased and trimmed so that lookups ignore case and surrounding
				// blanks; a repeated name throws.
				if (currentTag.getAttributeValue("name") != null) {
					if (getNamedElements().get(NLSUtilities.toLowerCase(currentTag.getAttributeValue("name").trim())) !=
							null) {
						throw new IllegalArgumentException("The attribute name has to be unique within all tags");
					}
					getNamedElements().put(
						NLSUtilities.toLowerCase(currentTag.getAttributeValue("name").trim()),
						formatElement);
				}
				getDocumentElements().addElement(formatElement);
			}
		}
		try {
			// PlainDocument's end position lies one past its length because of its implicit
			// trailing newline, so end minus one removes exactly the current text. The super calls
			// bypass the format checks of this class.
			super.remove(super.getStartPosition().getOffset(), super.getEndPosition().getOffset() - 1);
			super.insertString(0, this.toString(), null);
		}
		catch (BadLocationException e) {
			e.printStackTrace();
		}
	}

	
/**
 * Removes a number of characters from this document
 *
 * @param int offset Position where the first character is removed.
 * @param int length Number of characters to remove.
 * @exception BadLocationException
 */
	public void remove(int offset, int length) throws BadLocationException {
		try {
			int position = offset;
			FormatCheckerElement elem = null;
			elem = (FormatCheckerElement) getDocumentElements().elementAt(0);
			int counter = 0;

			while (position >= elem.getLength()) {
				position -= elem.getLength();
				elem = (FormatCheckerElement) getDocumentElements().elementAt(++counter);
			}
			// Removing on a separator, e.g. backspace just after one, removes the last character
			// of the preceding editable field instead, and the caret moves back by each separator
			// skipped. With only separators before it, nothing is removed and the caret goes to 0.
			if (elem instanceof SeperatorElement) {
				while (elem instanceof SeperatorElement && counter > 0) {
					offset -= elem.getLength();
					elem = (FormatCheckerElement) getDocumentElements().elementAt(--counter);
				}
				if (elem instanceof SeperatorElement) {
					documentOwner.getCaret().setDot(0);
					return;
				}
				else {
					position = elem.getLength() - 1;
				}
			}

			char[] contentArray;
			// Fixed-width numbers keep their width: removed digits become zeroes, e.g. "123" with
			// the middle digit removed reads "103".
			if (elem instanceof NumberElement && (((NumberElement) elem).isFixedWidth())) {
				contentArray = elem.getCurrentContentAsChar();
				for (int i = 0; i < length && position + i < contentArray.length; i++) {
					contentArray[position + i] = '0';
				}
			}
			else {
				// Other fields shift the tail left once per removed character and pad the end with
				// a space, e.g. removing at 0 in "abc" gives "bc ". Removal never reaches past the
				// current field.
				contentArray = elem.getCurrentContentAsChar();
				for (int i = 0; i < length; i++) {
					for (int j = position; j < contentArray.length - 1; j++) {
						contentArray[j] = contentArray[j + 1];
					}
					contentArray[contentArray.length - 1] = ' ';
				}
			}
			((FormatCheckerElement) getDocumentElements().elementAt(counter)).setCurrentContent(contentArray);
			// The whole text is rebuilt from the elements so that separators and padding stay in
			// place.
			super.remove(0, super.getLength());
			super.insertString(0, this.toString(), null);
			documentOwner.getCaret().setDot(offset);
		}
		catch (Exception e) {
			e.printStackTrace();
			// Any unexpected exception falls back to PlainDocument's plain removal.
			super.remove(offset, length);
		}
	}

/**
 * Inserts a string at the given offset off the document.
 *
 * @param int offset The insertion point
 * @param String str The string to insert
 * @param AttributeSet attributes Up to the document - may be null
 * @exception BadLocationException
 */
	public void insertString(int offset, String str, AttributeSet attributes) throws BadLocationException {
		// Offsets at or past the formatted width are rejected, since no field can hold them.
		if (offset >= getMaxLength()) {
			if (allowBeep) {
				Toolkit.getDefaultToolkit().beep();
			}
			return;
		}
		// A null string at offset zero empties every editable field.
		if (offset == 0 && str == null) {
			clear();
			return;
		}
		try {
			FormatCheckerElement elem = (FormatCheckerElement) getDocumentElements().elementAt(0);
			int position = offset;
			char[] contentArray = str.toCharArray();
			int counter = 0;
			char[] lastFullVals = null;

			char[] currentVal = null;
			boolean valuesWereChanged = false;

			// Subtract element widths until the offset falls inside one; position is then the
			// index within that field.
			while (position >= elem.getLength() && counter < getDocumentElements().size() - 1) {
				position -= elem.getLength();
				elem = (FormatCheckerElement) getDocumentElements().elementAt(++counter);
			}
			// An offset on a separator moves forward to the start of the next editable field,
			// advancing the caret offset by each separator width.
			if (elem instanceof SeperatorElement) {
				while (elem instanceof SeperatorElement && counter < getDocumentElements().size() - 1) {
					offset += elem.getLength();
					elem = (FormatCheckerElement) getDocumentElements().elementAt(++counter);
				}
				if (elem instanceof SeperatorElement) {
					if (allowBeep) {
						Toolkit.getDefaultToolkit().beep();
					}
					return;
				}
				position = 0;
			}
			currentVal = elem.getCurrentContentAsChar();
			lastFullVals = new char[currentVal.length];
			for (int i = 0; i < contentArray.length; i++) {
				// The field is copied before every character so that a character making the field
				// invalid can be undone alone, keeping the characters accepted before it.
				System.arraycopy(currentVal, 0, lastFullVals, 0, currentVal.length);
				if (overwrite) {
					if (position >= currentVal.length) {
						if (allowBeep) {
							Toolkit.getDefaultToolkit().beep();
						}
						break;
					}
					currentVal[position++] = contentArray[i];
				}
				else {
					// Insert mode shifts the tail of the field right, which only works while its
					// last character is still padding; a full field rejects the rest of the
					// string.
					if (currentVal[currentVal.length - 1] != ' ') {
						if (allowBeep) {
							Toolkit.getDefaultToolkit().beep();
						}
						break;
					}
					else {
						for (int j = currentVal.length - 1; j > position && j > 0; j--) {
							currentVal[j] = currentVal[j - 1];
						}
						currentVal[position++] = contentArray[i];
					}
				}
				// Validation sees the whole field including padding, e.g. a width 3 number field
				// holding "4  " is checked as one value, not character by character.
				if (!elem.isValid(new String(currentVal))) {
					System.arraycopy(lastFullVals, 0, currentVal, 0, currentVal.length);
					currentVal = lastFullVals;
					if (allowBeep) {
						Toolkit.getDefaultToolkit().beep();
					}
					break;
				}
				valuesWereChanged = true;
				elem.setCurrentContent(currentVal);
				offset++;
				// A full field hands the remaining characters to the next editable field, and the
				// caret offset also jumps over separator widths. With fields of width 2, ".",
				// width 2, typing "123" at 0 gives "12.3 " with the caret at 4.
				if (position >= currentVal.length && counter < getDocumentElements().size() - 1) {
					elem.setCurrentContent(currentVal);
					while (true) {
						elem = (FormatCheckerElement) getDocumentElements().elementAt(++counter);
						if (elem instanceof SeperatorElement) {
							offset += elem.getLength();
						}
						if (!(elem instanceof SeperatorElement) || counter >= getDocumentElements().size() - 1) {
							break;
						}
					}
					if (elem instanceof SeperatorElement) {
						break;
					}
					currentVal = elem.getCurrentContentAsChar();
					lastFullVals = new char[currentVal.length];
					position = 0;
				}
			}
			// The text is rebuilt only when at least one character was accepted, so a fully
			// rejected insertion leaves the document as it was.
			if (valuesWereChanged) {
				super.remove(0, super.getLength());
				super.insertString(0, this.toString(), attributes);
				documentOwner.getCaret().setDot(offset);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			// Any unexpected exception falls back to PlainDocument's unchecked insertion of the
			// whole string.
			super.insertString(offset, str, attributes);
		}
	}

/**
 * Pads <B>NUMBER</B> fields with leading zeroes up to the length of the field.
 *
 * @param boolean placeZeroesForNumericsOnly <B>TRUE</B> <B>NUMERIC</B> fields are padded
 * with leading zeroes as well<BR>
 * <B>FALSE</B> just <B>NUMBER</B> fields are padded
 */
	public void padNumbers(boolean placeZeroesForNumericsOnly) {
		// The caret is saved because rebuilding the text moves it.
		int offset = documentOwner.getCaret().getDot();
		Enumeration elements = getDocumentElements().elements();
		while (elements.hasMoreElements()) {
			FormatCheckerElement element = (FormatCheckerElement) elements.nextElement();
			// Despite its name, true pads NUMERIC fields as well as NUMBER fields. Content is
			// trimmed first, so "7" or "7  " in a width 3 field becomes "007", and a blank field
			// becomes "000".
			if ( (element instanceof NumberElement|| (placeZeroesForNumericsOnly && element instanceof NumericElement))
					&& element.getCurrentContent().trim().length() < element.getLength()) {
				StringBuffer currVal = new StringBuffer(element.getCurrentContent().trim());
				while (currVal.length()<element.getLength()) {
					currVal.insert(0, '0');
				}
				element.setCurrentContent(currVal.toString());
			}
		}
		try {
			super.remove(0, super.getLength());
			super.insertString(0, this.toString(), null);
		}
		catch (BadLocationException e) {
		}
		documentOwner.getCaret().setDot(offset);
	}

/**
 * Sets the content of a selected field within the formatted document
 *
 * @param String name. The name specified in the format document that corresponds to the field you want to set
 * @param String value. The value that shall be set
 */
	public boolean setContentOf(String name, String value) {
		FormatCheckerElement element = null;
		if (name == null) {
			throw new IllegalArgumentException("The name can not be null");
		}
		if ( (element = (FormatCheckerElement) getNamedElements().get(NLSUtilities.toLowerCase(name).trim())) == null) {
			return false;
		}
		// A null value skips validation and empties the field. Returns false for an unknown name
		// or a value the field rejects, leaving the text unchanged.
		if (value != null && (value.length() > element.getLength() || !element.isValid(value))) {
			return false;
		}
		try {
			int offset = documentOwner.getCaret().getDot();
			element.setCurrentContent(value);
			super.remove(0, super.getLength());
			super.insertString(0, this.toString(), null);
			documentOwner.getCaret().setDot(offset);
		}
		catch (BadLocationException e) {
		}
		return true;
	}
/**
 * Sets the definition what the format document looks like
 *
 * @param Element descriptor the XML definition describing what the format document looks like
 */

	public void setDocumentDescriptor(Element descriptor) {
		parseFormatNode(descriptor);
	}
/**
 * Sets the definition what the format document looks like
 *
 * @param String descriptor the XML definition describing what the format document looks like
 */

	public void setDocumentDescriptor(String descriptor) {
		try {
			Root root = new ParserHandler().parseStream(new StringReader(descriptor));

			if (!(root instanceof Element)) {
				throw new IllegalArgumentException(
					"The XML source is supposed to have just one FORMAT tag");
			}
			// The FORMAT node has to be the first child of the root. Exceptions are printed and
			// not rethrown, so a constructor given an unparsable string still returns.
			parseFormatNode((Element)((Element) root).getChildAt(0));
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

/**
 * Returns the modified format document as string
 * depending on the definition of the format document
 *
 * @return String The current formatted value
 */
	public String toString() {
		// Each field is padded to its width, so text positions line up with element offsets, e.g.
		// "12" (width 3), "." and "5" (width 2) give "12 .5 ".
		StringBuffer value = new StringBuffer();
		for (int i = 0; i < getDocumentElements().size(); i++) {
			FormatCheckerElement element = (FormatCheckerElement) getDocumentElements().elementAt(i);
			addStringTo(value, element.getCurrentContent(), element.getLength());
		}
		return value.toString();
	}

	private class AlphaElement extends FormatCheckerElement {
		private boolean allowSpaces = false;
		public AlphaElement(int length, boolean allowSpaces) {
			super(length);
			this.allowSpaces = allowSpaces;
		}

		public boolean isValid(String testString) {
			// Trimmed first, so padding never fails; allowSpaces only decides about inner spaces.
			// Letters are tested after lowercasing, plus ä, ö, ü and ß.
			testString = NLSUtilities.toLowerCase(testString.trim());
			for (int i = 0; i < testString.length(); i++) {
				char currChar = testString.charAt(i);
				if (!( (allowSpaces && currChar == ' ') ||
						(currChar >= 'a' && currChar <= 'z') ||
						(currChar == 'ä' || currChar == 'ö' || currChar == 'ü' || currChar == 'ß'))) {
					return false;
				}
			}
			return true;
		}
	}

	private class AlphaNumericElement extends FormatCheckerElement {
		private boolean allowSpaces = false;
		public AlphaNumericElement(int length, boolean allowSpaces) {
			super(length);
			this.allowSpaces = allowSpaces;
		}

		public boolean isValid(String testString) {
			testString = NLSUtilities.toLowerCase(testString.trim());
			for (int i = 0; i < testString.length(); i++) {
				char currChar = testString.charAt(i);
				if (!( (allowSpaces && currChar == ' ') ||
						(currChar >= 'a' && currChar <= 'z') ||
						(currChar == 'ä' || currChar == 'ö' || currChar == 'ü' || currChar == 'ß') ||
						(currChar >= '0' && currChar <= '9'))) {
					return false;
				}
			}
			return true;
		}
	}

	private class CaretHandler implements CaretListener {
		/**
		 * Limits a selection so that it stops at the first seperator
		 * position between mark and dot.
		 */
		public void caretUpdate(CaretEvent e) {
			if (!autoCaret) {
				return;
			}
			int markPosition = e.getMark();

			// A forward selection is cut at the first separator after the mark. setDot followed by
			// moveDot fires another caret event, but the shortened range holds no separator, so
			// that event changes nothing.
			if (e.getMark() < e.getDot()) {
				for (int i = e.getMark(); i < e.getDot(); i++) {
					if (isSeperatorPosition(i)) {
						documentOwner.getCaret().setDot(markPosition);
						documentOwner.getCaret().moveDot(i);
						return;
					}
				}
			}
			else if (e.getMark() > e.getDot()) {
				// A backward selection stops just after the separator, hence i + 1.
				for (int i = e.getMark() - 1; i >= e.getDot(); i--) {
					if (isSeperatorPosition(i)) {
						documentOwner.getCaret().setDot(markPosition);
						documentOwner.getCaret().moveDot(i + 1);
						return;
					}
				}
			}
		}
		/**
		 * Maps a text offset to its element; offsets past the last element make elementAt throw
		 * and count as no separator.
		 */
		private boolean isSeperatorPosition (int position) {
			int offset = 0;
			int counter = 0;
			try {
				FormatCheckerElement fce = (FormatCheckerElement) getDocumentElements().elementAt(0);
				while (position >= (offset+fce.getLength())) {
					offset += fce.getLength();
					fce = (FormatCheckerElement) getDocumentElements().elementAt(++counter);
				}
				if (fce instanceof SeperatorElement) {
					return true;
				}
				return false;
			}
			catch (Exception e) {
				return false;
			}
		}
	}
/**
 * The characterelement is completely based on a set of values
 * defined by the attributes set and case<BR>
 * This set can contain any number of characters avoiding
 * this way all kinds of definition problems for e.g.
 * group membership checks.<BR><BR>
 *
 * If the element is defined case sensitive than the characters in set AND
 * the tested values will be used as is.<BR>
 * If the element is NOT defined case sensitive - what is default - than all
 * characters will be converted lowercase before they are compared.
 *
 */
	private class CharacterElement extends FormatCheckerElement {
		private String validSet = null;
		private boolean caseSensitive = false;

		public CharacterElement(int length, String validSet, boolean caseSensitive) {
			super(length);
			this.validSet = validSet;
			this.caseSensitive = caseSensitive;
		}

		public boolean isValid(String testString) {
			String testSet = null;
			try {
				if (caseSensitive) {
					testSet = validSet;
				}
				else {
					testSet = NLSUtilities.toLowerCase(validSet);
					testString = NLSUtilities.toLowerCase(testString);
				}
				//remove leading and trailing blanks
				testString = testString.trim();
			}
			catch (NullPointerException e) {

			}

			// A null test string always counts as valid.
			if (testString == null || testSet == null) {
				return true;
			}
			if (testString.length() > getLength()) {
				return false;
			}
			for (int i = 0; i < testString.length(); i++) {
				char currChar = testString.charAt(i);
				// Spaces pass regardless of the set, so padding never fails.
				if (currChar != ' ') {
					boolean validChar = false;
					for (int j = 0; j < testSet.length(); j++) {
						if (testSet.charAt(j) == currChar) {
							validChar = true;
							break;
						}
					}
					if (!validChar) {
						return false;
					}
				}
			}
			return true;
		}
	}

	private abstract class FormatCheckerElement {
		private int length = 0;
		private String currentContent = null;

		public FormatCheckerElement(int length) {
			this.length = length;
		}
		public int getLength() {
			return length;
		}
		public String getCurrentContent() {
			if (currentContent == null) {
				return "";
			}
			return currentContent;
		}

		/**
		 * Always returns a new array of exactly the field width, blank-padded, so callers may
		 * change it without touching the stored content.
		 */
		public char[] getCurrentContentAsChar() {
			char[] positionValue = new char[length];
			char[] currValues = getCurrentContent().toCharArray();
			int i=0;
			for (i=0; i < currValues.length; i++) {
				positionValue[i] = currValues[i];
			}
			for (; i < positionValue.length; i++) {
				positionValue[i] = ' ';
			}
			return positionValue;
		}

		public void setCurrentContent(String content) {
			// null is allowed and reads back as "".
			if (content != null && content.length() > length) {
				throw new IllegalArgumentException("The value to set can't be longer than the maximum length");
			}
			this.currentContent = content;
		}

		public void setCurrentContent(char[] content) {
			this.setCurrentContent(new String(content));
		}
		public abstract boolean isValid(String testString);
	}

	private class NumberElement extends FormatCheckerElement {
		private int min = 0;
		private int max = Integer.MAX_VALUE;
		private boolean m_bFixedWidth = false;
		public NumberElement(int length, int min, int max) {
			super(length);
			this.min = min;
			this.max = max;
		}
		public NumberElement(int length, int min, int max, boolean bFixedWidth) {
			super(length);
			this.min = min;
			this.max = max;
			this.m_bFixedWidth = bFixedWidth;
		}
		public boolean isValid(String testString) {
			int number = min;
			if (testString != null) {
				// Length is checked before trimming, so content padded to the field width passes.
				// Blank or internally blank content fails parseInt, e.g. "   " and "1 2" are
				// invalid while "12 " is valid. Null counts as valid.
				if (testString.length() > getLength()) {
					return false;
				}
				try {
					//remove leading and trailing blanks
					testString = testString.trim();
					number = Integer.parseInt(testString);
				}
				catch (NumberFormatException e) {
					return false;
				}
				if (number < min || number > max) {
					return false;
				}
			}
			return true;
		}
		private boolean isFixedWidth() {
			return m_bFixedWidth;
		}
	}

	private class NumericElement extends FormatCheckerElement {
		private boolean allowSpaces = false;
		public NumericElement(int length, boolean allowSpaces) {
			super(length);
			this.allowSpaces = allowSpaces;
		}

		public boolean isValid(String testString) {
			testString = NLSUtilities.toLowerCase(testString.trim());
			for (int i = 0; i < testString.length(); i++) {
				char currChar = testString.charAt(i);
				if (!( (allowSpaces && currChar == ' ') ||
						 (currChar >= '0' && currChar <= '9'))) {
					return false;
				}
			}
			return true;
		}
	}

	private class SeperatorElement extends FormatCheckerElement {

		public SeperatorElement(String seperatorValue) {
			super(seperatorValue.length());
			setCurrentContent(seperatorValue);
		}
		public String getValue() {
			return getCurrentContent();
		}
		/**
		 * Valid unless the separator value is blank.
		 */
		public boolean isValid(String testString) {
			if (getCurrentContent().trim().length() == 0) {
				return false;
			}
			return true;
		}
	}
}
