package com.ibm.db2pm.pwh.util;

import java.awt.Toolkit;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A StringDocument with a limited size.
 */
public class SizeLimitedStringDocument extends PlainDocument {
	
	private static final String COPYRIGHT =
		"Licensed Materials - Property of Northwind Labs\n" + //$NON-NLS-1$    
		"5724-F89\n" + //$NON-NLS-1$
		"5724-F90\n" + //$NON-NLS-1$
		"5655-J49\n" + //$NON-NLS-1$
		"5655-J50\n" + //$NON-NLS-1$
		"5697-H82\n\n" + //$NON-NLS-1$    
    	"(C) Copyright Northwind Labs 1985, 2009.\n"; //$NON-NLS-1$	

    /** Maximum number of characters in the document */
    private long maximumStringLength = 0L;


    /**
     * Creates a new instance of the <code> StringDocument</code>.
     * @param long	maximum length OF the attached string.
     */
    @SuppressWarnings("unused")
	public SizeLimitedStringDocument(long stringLength) {

        super();

        // The limit counts characters. Inserts are cut to fit, so the document never grows past it
        // through insertString.
        maximumStringLength = stringLength;
    }
    
	/**
	 * This constructor will create a PlainDocument and use the supplied 
	 * content type.
	 *
	 * @param <code>AbstractDocument.Content</code> A  (non-null) container of content.
	 */
    @SuppressWarnings("unused")
	protected SizeLimitedStringDocument(AbstractDocument.Content content) { 

    	// This constructor leaves the limit at 0, so every insert into an empty document beeps and
    	// is dropped.
    	super(content);
    
    }


    /**
     * Insert a string of content.
     *
     * @param offs      int     The start offset into the document.
     * @param str       String  The string to insert.
     * @param attrs     AttributeSet       The attributes for the inserted content.
     * @throws javax.swing.text.BadLocationException  the given insert is not a valid position within the document.
     */
    @SuppressWarnings("unused")
	@Override
	public void insertString(final int offs, final String str, final AttributeSet attrs)
            throws BadLocationException {

		int     currentStringLength;
		int     strLength;
		int     endIndex;
		int     maxIndex;
		String  newString = null;

        currentStringLength = this.getLength();

        // The insert is refused with a beep only when the document is exactly full. Otherwise the
        // text is silently truncated.
        if (currentStringLength == maximumStringLength) {

            Toolkit.getDefaultToolkit().beep();
            
            return;
        }

        if (str != null) {

            // Example: with a limit of 8 and 5 characters present, pasting "abcdef" inserts only
            // "abc".
            maxIndex      = (int)(maximumStringLength - currentStringLength);
            strLength     = str.length();
            endIndex      = Math.min(maxIndex, strLength);
            newString     = str.substring(0, endIndex);

        } else {

            // A null string becomes an empty insert instead of being passed on.
            newString     = "";  

        }

        super.insertString(offs, newString, attrs);

    }

}
