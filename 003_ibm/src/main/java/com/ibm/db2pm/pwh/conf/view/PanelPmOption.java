/*
 * Abstract base for option panels. It holds the owning dialog, a GridBagLayout, and a table of 16
 * error codes that callers fill by index. It also gives subclasses two string helpers for
 * timestamp fields, while subclasses supply the GUI transfer and the input check.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagLayout;

import javax.swing.JPanel;

public abstract class PanelPmOption extends JPanel {

	public final static String COPYRIGHT = "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
	"5724-F89\n" + //$NON-NLS-1$
	"5724-F90\n" + //$NON-NLS-1$
	"5655-J49\n" + //$NON-NLS-1$
	"5655-J50\n" + //$NON-NLS-1$
	"5697-H82\n\n" + //$NON-NLS-1$
	"(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$
	
    protected final static int MAX_ERROR_COUNT = 16;

	protected PWHDialog theDialog = null;
	protected int[] errorCode = new int[MAX_ERROR_COUNT];	
    
	public PanelPmOption(PWHDialog dialog) {
		super();
		this.theDialog = dialog;
		this.setLayout(new GridBagLayout());
	}
	
	public abstract void assignFromGUI(GUIEntity guiEntity);
	
	public abstract void assignToGUI(GUIEntity guiEntity);
	
    /**
     * Pads a one-character value to two characters before storing it: "7" becomes "07"; empty or
     * longer values are stored unchanged.
     */
    protected void insertLeadingZero(FormatCheckerDocument formatChecker, String element, String value) {
    	if (value.length() == 1) {
    		value = "0" + value; //$NON-NLS-1$
    	}
    	formatChecker.setContentOf(element, value);
    }
    
    /**
     * Each character of separator is removed wherever it occurs, so separator is a set of
     * characters, not a substring: "12.30 45" with ". " gives "123045"; null gives null.
     */
    protected String removeSeparator(String timestamp, String separator) {
    	if (timestamp == null) {
    		return null;
    	}
    	StringBuffer theValue = new StringBuffer(timestamp);
    	int length2 = separator.length();
    	for (int j = 0; j < length2; j++) {
    		for (int i = 0; i < theValue.length(); i++) {
    			if (theValue.charAt(i) == separator.charAt(j)) {
    				theValue.deleteCharAt(i);
    				// Stepping back rechecks the position the next character has just shifted
    				// into.
    				i--;
    			}
    		}
    	}
		return theValue.toString();
    }

    public void setEnabled(boolean flag) {
    	super.setEnabled(flag);
    }
    
    /**
     * index must be 0 to 15, or the array store throws ArrayIndexOutOfBoundsException.
     */
    public void setErrorCode(int index, int code) {
    	this.errorCode[index] = code;
    }
    
	public abstract boolean verifyUserInput();
	
}
