package com.ibm.db2pm.services.swing.verifier;

import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * The <code>InputVerifierCollection</code> can handle multiple
 * <code>InputVerifierBase</code>s and will print their contents in
 * the same order as they have been added.
 * <p>
 * A <code>InputVerifierCollection</code> is the place where different
 * input elements will be put together in a single text box.
 * For instance the fully qualified java name consists of the full class name,
 * a '#' and the method name.
 * The class name can be any alphanumerical string and the method name
 * any string.
 * <br>To get these two input fields in one box you would create two
 * <code>InputVerifierBase</code>s (one to prevent non-alpha numerical
 * characters and one to limit the length), create an instance of this
 * <code>InputVerifierCollection</code>, add the two verifiers and a separator
 * string with a '#' and apply an instance of {@link LengthInputVerifier} which
 * limits the length of the qualified java name.
 * </p>
 * <p>
 * From the user point of view only this collection and an instance of
 * <code>JTextField</code> are part of the solution. Any texts that are entered
 * into the text field will be analyzed and used as real input fields.
 * To get the handled values back you can use {@link #getContent}
 * and get the complete (unseparated) content.<br>If any of the added
 * <code>InputVerifierBase</code>s got an ID as part of
 * {@link #add(String, InputVerifierBase)} then this ID can be used with
 * {@link #getContentOf(String)} to get the content of the based element.
 * </p>
 */
public class InputVerifierCollection {

    /**
     * The internal content storage.
     */
    private ArrayList         m_collection    = null;
    /**
     * The instance of the text field that is attached to
     * this instance.
     */
    private JTextField        m_field         = null;
    /**
     * The separated and preprocessed content of the single
     * input fields.
     */
    private HashMap           m_fieldContent  = null;
    /**
     * The map used to resolve the names (IDs) to
     * an <code>InputVerifierBase</code>.
     */
    private HashMap           m_verifierNames = null;
    /**
     * <code>PlainDocument</code> instance used for
     * text processing before setting it as real
     * text field document.
     */
    private DocumentBridge    m_bridge        = null;
    /**
     * The attached change listeners.
     */
    private ArrayList         m_listeners     = null;
    /**
     * If enabled then an exceeded length will just override
     * the character at the insert position of the currently
     * handled input fields content.
     */
    private boolean           m_autoOverride  = false;


    /**
     * Internal and very simple bridge class to ensure that all
     * modifications will run through this classes code.
     * <p>
     * This <code>DocumentBridge</code> will handle all adoptions to the
     * internal content by {@link #insertString} and {@link #remove}.
     * With the given data (flatted content)
     * and the offset of the edit location it will calculate the correct
     * element for the {@link InputVerifierCollection}.
     */
    private class DocumentBridge extends PlainDocument {

        public DocumentBridge (String text) {
            try {
                // PlainDocument's own insert is called so the rendered text, separators included,
                // is stored as is and not parsed character by character as typed input.
                super.insertString(0, text, null);
            } catch (BadLocationException ble) {
            }
        }

        /**
         * @see javax.swing.text.AbstractDocument#insertString(int,java.lang.String,javax.swing.text.AttributeSet)
         */
        public void insertString(int off, String text, AttributeSet attributes)
        throws BadLocationException  {
            // Each character is mapped from its document offset to a field and a column in that
            // field. The document is always rendered with every field padded to its full width, so
            // the offsets stay fixed.
            boolean changed = false;
            // The caret starts where it is and is moved only by accepted characters; it is applied
            // after the document has been rewritten.
            int cursor = m_field.getCaretPosition();
            for (int i = 0; i < text.length() ; ++i) {
                char        c      = text.charAt(i);
                InputVerifierBase base   = null;
                int               offset = off + i;
                int               len    = 0;
                String            val    = null;
                Object            item   = null;
                boolean           inSep  = false;

                // parse where we are
                for (Iterator j = getCollection().iterator();
                     j.hasNext(); ) {
                    item = j.next();
                    if (item instanceof InputVerifierBase) {
                        len = getBaseLength((InputVerifierBase)item);
                        // The fixed width is subtracted, not the stored content length. Example
                        // for "hh:mm:ss" (widths 2, separator 1): offset 4 minus 2 minus 1 gives
                        // column 1 of the minute field.
                        if (offset >= len) {
                            offset -= len;
                        } else {
                            base = (InputVerifierBase)item;
                            break;
                        }
                    } else {
                        val = item.toString();
                        if (offset >= val.length()) {
                            offset -= val.length();
                        } else {
                            // The offset falls inside a separator: base stays null and item keeps
                            // the separator string for the branch below.
                            inSep = true;
                            break;
                        }
                    }
                }
                if (base != null) {
                    String        oldVal  = getContentOf(base);
                    // Stored content is trimmed, so it can be shorter than the column the user
                    // typed at.
                    StringBuffer  content = new StringBuffer(oldVal);

                    // pre-fill
                    while (content.length() < offset) {
                        // Pads with spaces up to the column so the character lands where it was
                        // typed. Example: empty field, column 1, gives " 5", which setContentOf
                        // later trims to "5".
                        content.append(' ');
                    }
                    // insert the character
                    if (content.length() < getBaseLength(base)) {
                        if (content.length() == offset) {
                            content.append(c);
                        } else {
                            content.insert(offset, c);
                        }
                    } else {
                        // The field is full, so its stored length equals its width and offset is a
                        // valid index for setCharAt.
                        if (m_autoOverride) {
                            // override the current character
                            content.setCharAt(offset, c);
                        } else {
                            // don't let that happen
                            Toolkit.getDefaultToolkit().beep();
                            // Leaving the loop drops the rest of a pasted text; characters
                            // accepted before it stay, and the document is still rewritten below.
                            break;
                        }
                    }

                    // verify
                    if (!verify(base, content.toString())) {
                        Toolkit.getDefaultToolkit().beep();
                        break;
                    } else {
                        setContentOf(base, content.toString());
                        changed = true;
                        // check for position in next InputVerifier...
                        if (offset + 1 == getBaseLength(base)) {
                            InputVerifierBase next = getNextVerifierBase(base);
                            if (next != null) {
                                cursor = getCursorPos(next, 0);
                                continue;
                            }
                        }
                    }
                    // Places the caret just after the typed character, in whole-document
                    // coordinates.
                    cursor = getCursorPos(base, offset) + 1;
                } else {
                    if (inSep && item != null && item instanceof String) {
                        // skip the separator by shifting the remaining input behind it
                        StringBuffer dummy = new StringBuffer(text);
                        // Example: "1234" typed at 0 into "  :  ": '3' first maps to the ':' and
                        // is shifted one column on, so it lands in column 0 of the minute field.
                        dummy.insert(i, ' ');
                        text = dummy.toString();
                    } else {
                        // The offset lies past the last field, or the collection is empty; the
                        // character is rejected.
                        Toolkit.getDefaultToolkit().beep();
                    }
                }
            }
            // update the content to rewrite separation strings
            super.remove(0, super.getLength());
            // Rebuilds the whole text from the stored field contents, so separators are restored,
            // fields are padded again and only verified content is shown. The super calls keep
            // this rewrite from re-entering the parsing above.
            super.insertString(0, renderCompleteContent(), null);
            if (changed) {
                // Listeners hear only of edits where at least one field was really changed.
                fireChange();
            }
            // Set last so the full rewrite above cannot leave the caret somewhere else.
            m_field.setCaretPosition(cursor);
        }

        /**
         * @see javax.swing.text.AbstractDocument#remove(int,int)
         */
        public void remove(int off, int len)
        throws BadLocationException  {
            boolean changed = false;

            // Deletes from the last character backwards, so removing one character does not move
            // the columns of those still to be removed in the same field.
            for (int i = len; i > 0; --i) {
                int                offset   = off + i - 1;
                InputVerifierBase  base     = null;

                // parse where we are
                for (Iterator j = getCollection().iterator();
                     j.hasNext(); ) {
                    Object item = j.next();
                    if (item instanceof InputVerifierBase) {
                        int amount = getBaseLength((InputVerifierBase)item);
                        if (offset >= amount) {
                            offset -= amount;
                        } else {
                            base = (InputVerifierBase)item;
                            break;
                        }
                    } else {
                        String val = item.toString();
                        if (offset >= val.length()) {
                            offset -= val.length();
                        } else {
                            break;
                        }
                    }
                }
                // Characters of separators are not stored; they simply reappear on the re-render.
                if (base != null) {
                    StringBuffer val = new StringBuffer(getContentOf(base));
                    // Columns in the padding past the stored content have nothing to delete. A
                    // deletion shifts the field's later characters left, but never pulls
                    // characters in from the next field.
                    if (offset < val.length()) {
                        val.deleteCharAt(offset);
                        setContentOf(base, val.toString());
                        changed = true;
                    }
                }
            }
            super.remove(0, super.getLength());
            super.insertString(0, renderCompleteContent(), null);
            if (changed) {
                fireChange();
            }
            // The caret goes to the start of the removed range.
            m_field.setCaretPosition(off);
        }

    }

    /**
     * Adds a new <code>InputVerifierBase</code> to
     * the collection. The given <code>InputVerifierBase</code> will
     * be used to parse the content of the related input field.
     * <p>
     * It is strongly recommended that the provided <code>InputVerifierBase</code>
     * defines their length itself using a {@link LengthInputVerifier}
     * to avoid problems.
     * </p>
     *
     * @param   base       The <code>InputVerifierBase</code> that should be added.
     *
     * @exception	IllegalArgumentException	If the given <code>InputVerifierBase</code>
     *											is <code>null</code> or has no
     *											{#link LengthInputVerifier} in its
     *											chain.
     */
    public void add(InputVerifierBase base) {
        this.add(null, base);
    }

    /**
     * Adds a new <code>InputVerifierBase</code> to the collection.
     * The <code>base</code> will not be able to define their own length
     * according to their implementation.
     *
     * @param   len        The length of the field.
     * @param   base       The <code>InputVerifierBase</code> that should be added.
     *
     * @exception	IllegalArgumentException	If the given <code>InputVerifierBase</code>
     *											is <code>null</code>, has a
     *											{#link LengthInputVerifier} with a
     *											different length in its chain or the
     *											<code>len</code> is smaller
     *											or equals zero.
     */
    public void add(InputVerifierBase base, int len) {
    	this.add(null, base, len);
    }

    /**
     * Adds a new <code>InputVerifierBase</code> to the collection and
     * associates the given name.
     * <p>
     * The name allows access to the content of the
     * <code>InputVerifierBase</code> by {@link #getContentOf(String)}.
     * </p><p>
     * If the name was already used for another <code>InputVerifierBase</code>
     * then the old one will be replaced by this one.
     * </p>
     * <p>
     * It is strongly recommended that the provided <code>InputVerifierBase</code>
     * defines their length itself using a {@link LengthInputVerifier}
     * to avoid problems.
     * </p>
     *
     * @param   name   	   The name that should be associated with the
     *                     <code>InputVerifierBase</code>.
     * @param   base       The <code>InputVerifierBase</code> that should be added.
     *
     * @exception	IllegalArgumentException	If the given <code>InputVerifierBase</code>
     *											is <code>null</code> or has no
     *											{#link LengthInputVerifier} in its
     *											chain.
     */
    public void add(String name, InputVerifierBase base) {
        if (base == null) {
            throw new IllegalArgumentException("The base can't be null");
        }

        // Every field needs a fixed width, because all offset mapping and rendering depends on it.
        if (getBaseLength(base) == -1) {
            throw new IllegalArgumentException("There was no LengthInputVerifier in the chain");
        }
        if (name != null) {
            if (m_verifierNames == null) {
                m_verifierNames = new HashMap();
            }
            // Only the name mapping is replaced; a base added earlier under the same name stays in
            // the collection and on screen.
            m_verifierNames.put(name, base);
        }
        getCollection().add(base);
    }

    /**
     * Adds a new <code>InputVerifierBase</code> to the collection and associates
     * the given name.
     * <br>If the <code>base</code> has no {@link LengthInputVerifier} in its
     * chain then it will be wrapped by one with the length <code>len</code>.
     *
     * @param   name   	   The name that should be associated with the
     *                     <code>InputVerifierBase</code>.
     * @param   len        The length of the field.
     * @param   base       The <code>InputVerifierBase</code> that should be added.
     *
     * @exception	IllegalArgumentException	If the given <code>InputVerifierBase</code>
     *											is <code>null</code>, has a
     *											{#link LengthInputVerifier} with a
     *											different length in its chain or the
     *											<code>len</code> is smaller
     *											or equals zero.
     */
    public void add(String name, InputVerifierBase base, int len) {
    	int foundLength = 0;
        if (base == null) {
            throw new IllegalArgumentException("The base can't be null");
        }
        if (len < 1) {
            throw new IllegalArgumentException("The len must be greater than zero");
        }
        foundLength = getBaseLength(base);
        // An existing LengthInputVerifier must agree with len; the first one in the chain decides.
        if (foundLength != -1 && foundLength != len) {
            throw new IllegalArgumentException("The LengthInputVerifier in the chain had a different length");
        } else if (foundLength == -1) {
            // The wrapper, not the given base, is what gets stored and named, so field contents
            // are keyed by the wrapper.
            base = new LengthInputVerifier(base, len);
        }
        getCollection().add(base);
        if (name != null) {
            if (m_verifierNames == null) {
                m_verifierNames = new HashMap();
            }
            m_verifierNames.put(name, base);
        }
    }

    /**
     * Adds a String to the collection. It is recommended to
     * use only '/' and '#' or alphanumerical and space character-amounts
     * as this strings should be no other fields.
     * <br>These String-amounts are shown in the text field but are not
     * part of {@link #getContent()}.
     *
     * @param   seperator  The seperator string. This string won't be manipulated
     *                     at all.
     */
    public void add (String seperator) {
        if (seperator == null) {
            throw new IllegalArgumentException("The seperator can't be null");
        }
        // Separators are kept as plain strings; everywhere else an item that is not an
        // InputVerifierBase is treated as a separator.
        getCollection().add(seperator);
    }

    /**
     * Adds a <code>ContentChangeListener</code> to the collection.
     *
     * @param   newListener    The new <code>ContentChangeListener</code>.
     */
    public void addChangeListener(ContentChangeListener newListener) {
        if (newListener != null) {
            if (m_listeners == null) {
                m_listeners = new ArrayList();
            }
            // Adding the same listener twice has no further effect.
            if (!m_listeners.contains(newListener)) {
                m_listeners.add(newListener);
            }
        }
    }

    /**
     * Removes a <code>ContentChangeListener</code> from the collection.
     *
     * @param   oldListener    The <code>ContentChangeListener</code> to
     *                         Remove.
     */
    public void removeChangeListener(ContentChangeListener oldListener) {
        if (oldListener != null && m_listeners != null) {
            m_listeners.remove(oldListener);
        }
    }

    /**
     * Returns the summed length of all input fields, without the
     * separator strings.
     *
     * @return              The length equal or greater than zero.
     */
    public int getLength() {
        int ret = 0;
        for (Iterator i = getCollection().iterator();
             i.hasNext(); ) {
            Object item = i.next();
            if (item instanceof InputVerifierBase) {
                ret += getBaseLength((InputVerifierBase)item);
            }
        }
        return ret;
    }

    /**
     * Sets the text field where the content is changed and
     * attaches the internal document to it.
     *
     * @param   field      The new text field.
     */
    public void setTextField(JTextField field) {
        m_field = field;
        // field must not be null. The bridge is created once and rendered at that moment, so items
        // added later show up only after the next edit.
        m_field.setDocument(getBridge());
    }

    /**
     * Returns the whole preprocessed content of this collection.
     *
     * @return              The content of the contained
     *                      <code>InputVerifierBase</code>s in the defined order.
     */
    public String getContent() {
        StringBuffer ret = new StringBuffer();
        for (Iterator i = getCollection().iterator();
            i.hasNext(); ) {
            Object item = i.next();
            if (item instanceof InputVerifierBase) {
                ret.append(getContentOf((InputVerifierBase)item));
            }
        }
        return ret.toString();
    }

    /**
     * Returns the preprocessed content of the <code>InputVerifierBase</code>
     * with the ID <code>name</code> from this collection.
     * <br>This will only work if an <code>InputVerifierBase</code> was
     * added using their ID and that ID is given.
     *
     * @param   name       The ID wanted.
     *
     * @return             The content of the contained
     *                     <code>InputVerifierBase</code>.
     */
    public String getContentOf(String name) {
        String ret = "";

        if (name != null && m_verifierNames != null) {
            InputVerifierBase base = (InputVerifierBase)m_verifierNames.get(name);
            if (base != null) {
                ret = getContentOf(base);
            }
        }
        return ret;
    }

    /**
     * Sets the content of the collection. This will call the {@link #m_field}'s
     * <code>setText</code> method.
     *
     * @param   value      The new content of the collection.
     */
    public void setContent (String value) {
        if (m_field != null && value != null) {
            // setText runs through the bridge's remove and insertString, so the value is parsed
            // like typed input. Give only field characters; separator columns are skipped on their
            // own.
            m_field.setText(value);
        }
    }

    /**
     * Sets the setting for the automatic action, if adding new
     * characters would exceed the content's length.
     * <p>If <code>newValue</code> is <code>true</code> then the character
     * at the insert position will be overwritten. If <code>false</code> then
     * the insert action will be ignored.
     * </p>
     *
     * @param   newValue   The new setting for automatic overriding.
     */
    public void setAutoOverride(boolean newValue) {
        m_autoOverride = newValue;
    }

    /**
     * Returns the length of the given <code>InputVerifierBase</code> if
     * it got an {@link LengthInputVerifier} in its inner chain.
     *
     * @param   base       The <code>InputVerifierBase</code>.
     *
     * @return             The part of the collection where the
     *                     <code>InputVerifierBase</code> should get
     *                     their "view", or -1 if there is no
     *                     {@link LengthInputVerifier} in the chain.
     */
    private int getBaseLength(InputVerifierBase base) {
        int                 len = -1;
        InputVerifierBase  chain = base;
        while (chain != null) {
            if (chain instanceof LengthInputVerifier) {
                // The first LengthInputVerifier found along the chain defines the width; later
                // ones are ignored.
                len = ((LengthInputVerifier)chain).m_maxlength;
                break;
            }
            chain = chain.m_chain;
        }
        return len;
    }

    /**
     * Renders the content of this collection so that every part
     * by the <code>InputVerifierBase</code>s will be as long as
     * given by them.
     * <br>The separation strings will only be put together as set.
     *
     * @return              The rendered content of the collection.
     */
    private String renderCompleteContent() {
        StringBuffer ret = new StringBuffer();
        for (Iterator i = getCollection().iterator();
            i.hasNext(); ) {
            Object item = i.next();
            if (item instanceof InputVerifierBase) {
                StringBuffer val = new StringBuffer(getContentOf((InputVerifierBase)item));
                int len = getBaseLength((InputVerifierBase)item);
                // Pads each field to its width, for example hour "5" renders as "5 :", so every
                // item keeps a fixed position.
                while (val.length() < len) {
                    val.append(' ');
                }
                ret.append(val);
            } else {
                ret.append(item.toString());
            }
        }
        return ret.toString();
    }

    /**
     * Calls all <code>ContentChangeListener</code>s.
     */
    private void fireChange(){
        if (m_listeners != null) {
            for (int iIndex=0;iIndex<m_listeners.size();iIndex++){
                ((ContentChangeListener)m_listeners.get(iIndex)).contentChanged(m_field);
            }
        }
    }

    /**
     * Returns the position where the given <code>InputVerifierBase</code>
     * should start to get the char at offset <code>off</code> as offset.
     *
     * @param   ivb        The requested <code>InputVerifierBase</code>.
     * @param   off        The requested offset in <code>ivb</code>
     *                     range.
     *
     * @return             The new cursor position that would return
     *                     the same offset for <code>ivb</code>.
     */
    private int getCursorPos (InputVerifierBase ivb, int off) {
        int ret = 0;

        for (Iterator i = getCollection().iterator();
             i.hasNext(); ) {
            Object item = i.next();
            // Identity comparison; if ivb is not in the collection the result is the length of the
            // whole rendered text.
            if (item == ivb) {
                ret += off;
                break;
            }
            if (item instanceof InputVerifierBase) {
                ret += getBaseLength((InputVerifierBase)item);
            } else {
                ret += item.toString().length();
            }
        }
        return ret;
    }

    /**
     * Returns the next <code>InputVerifierBase</code> element in
     * the {@link #m_collection} after the given <code>Object</code>
     * <code>start</code>.
     * <br>If the given <code>Object</code> can't be found then the search
     * starts behind the first element. If there is no
     * <code>InputVerifierBase</code> behind the start position then
     * <code>null</code> will be returned.
     *
     * @param   start      The <code>InputVerifierBase</code> that should be
     *                     ignored.
     *
     * @return             The next <code>InputVerifierBase</code> or
     *                     <code>null</code> if non was found.
     */
    private InputVerifierBase getNextVerifierBase(Object start) {
        InputVerifierBase nextBase  = null;
        int               baseIndex = 0;

        for (int i = 0; i < getCollection().size(); ++i) {
            Object nextItem = getCollection().get(i);
            // Identity comparison; if start is not found, baseIndex stays 0 and the search begins
            // at index 1.
            if (nextItem == start) {
                baseIndex = i;
                break;
            }
        }
        for (int i = baseIndex + 1; i < getCollection().size(); ++i) {
            Object nextItem = getCollection().get(i);
            if (nextItem instanceof InputVerifierBase) {
                nextBase = (InputVerifierBase)nextItem;
                break;
            }
        }
        return nextBase;
    }

    /**
     * Verifies the given input using <code>ivb</code> and its inner chain.
     *
     * @param   ivb        The used input verifier.
     * @param   val        The value to test.
     *
     * @return             <code>true</code> if <code>val</code> was
     *                     verified without any problems.
     */
    private boolean verify (InputVerifierBase ivb, String val) {
        InputVerifierBase chain = ivb;
        boolean           ret   = true;

        if (ivb != null && val != null) {
            // Every verifier in the chain must accept, and checking stops at the first rejection.
            // A null verifier or value counts as accepted.
            while (chain != null && ret) {
                ret = chain.verify(val);
                chain = chain.m_chain;
            }
        }
        return ret;
    }

    /**
     * Returns the handled content of <code>ivb</code>.
     *
     * @param   ivb        The requested <code>InputVerifierBase</code>.
     *
     * @return             The content of <code>ivb</code>.
     */
    private String getContentOf(InputVerifierBase ivb) {
        String ret = null;

        if (m_fieldContent != null) {
            ret = (String)m_fieldContent.get(ivb);
        }
        if (ret == null) {
            ret = "";
        }
        return ret;
    }

    /**
     * Sets the raw content of <code>ivb</code>.
     *
     * @param   ivb        The <code>InputVerifierBase</code> where the
     *                     new content should be set.
     * @param   val        The new content.
     */
    private void setContentOf(InputVerifierBase ivb, String val) {
        if (ivb != null && val != null) {
            if (m_fieldContent == null) {
                m_fieldContent = new HashMap();
            }
            // Trimming drops the pre-fill spaces and any spaces typed at either end of the field.
            m_fieldContent.put(ivb, val.trim());
        }
    }

    /**
     * Returns the content collection.
     *
     * @return             The collection to the items.
     */
    private ArrayList getCollection() {
        if (m_collection == null) {
            m_collection = new ArrayList();
        }
        return m_collection;
    }

    /**
     * Returns the bridge between this <code>InputVerifierCollection</code>
     * and the {@link #m_field}, creating it on first use.
     *
     * @return             The bridge to the text field.
     */
    private DocumentBridge getBridge() {
    	if(null==m_bridge) {
    		m_bridge = new DocumentBridge(renderCompleteContent());
    	}
        return m_bridge;
    }

}
