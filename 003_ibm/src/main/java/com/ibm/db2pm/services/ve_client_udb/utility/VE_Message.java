package com.ibm.db2pm.services.ve_client_udb.utility;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import javax.swing.JFrame;

/**
 * This Class provides messages for VE_Client_UDB.
 * 
 */
public final class VE_Message  {

	/**
	 * copyright
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM"
                                          + "\n"
                                          + "5724-F89"
                                          + "\n"
                                          + "5724-F90"
                                          + "\n"
                                          + "5655-J49"
                                          + "\n"
                                          + "5655-J50"
                                          + "\n"
                                          + "5697-H82"
                                          + "\n"
                                          + "\n"
                                          + "(C) Copyright IBM Corp. 1985, 2009."
                                          + "\n";
	
	/**
	 * Taken from the runtime class, so a subclass traces under its own name.
	 */
	private final String cN = getClass().getName(); // for messages
	/**
	 * Static, so every instance shares it. It holds the name set by the most recent show call.
	 */
	private static String mN = null;                // for messages

	private MessageBox msg = null;			// Message Box of the framework
	
	private JFrame frame  = null;
	
    /**
     * Instantiates this class.
     * 
     * @param frame The JFrame to center the message box on.
     */
    public VE_Message(JFrame frame) {
    	// The frame is stored here but is only passed on to the MessageBox.
    	this.frame = frame;
    	
    	msg = new MessageBox(frame);	
    }
    
    /**
     * Displays an informational message box.
     * 
     * @param text The text to be displayed by the message box.
     */
    public void show(String text) {
    	
    	mN = "show";
    	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cN + "." + mN + "] " + "<start>");
    	
    	msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR, text);
    	
    	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cN + "." + mN + "] " + "<stop>");
    }

    /**
     * Displays an informational message box for the specified message key.
     * 
     * @param id The key of the message to be displayed in the message box.
     */
    public void show(int id) {
    	
    	// "show_2" tells this overload apart from show(String) in the trace.
    	mN = "show_2";
    	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cN + "." + mN + "] " + "<start>");
    	
    	msg.showMessageBox(id);
    	
    	TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.COMPLETE, "[" + cN + "." + mN + "] " + "<stop>");
    }
    
    /**
     * Indicates that this message box is no longer required and can therefore be disposed.
     */
	public void dispose() {
		
		// After this, either show method fails on the null msg.
		msg = null;		
	}
}
