package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.ExceptionHandlerResult;
import com.ibm.db2pm.services.misc.IExceptionHandler;

import java.io.IOException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;

import org.xml.sax.SAXException;

/**
 * Exception handler used during startup.
 * 
 */
public class StartupExceptionHandler implements IExceptionHandler {

    private static final String COPYRIGHT = new String(
    "Licensed Materials - Property of Example Vendor\n" +
    "5724-F89\n" +
    "5724-F90\n" +
    "5655-J49\n" +
    "5655-J50\n" +
    "5697-H82\n" +
    "\n" +
    "(C) Copyright Example Vendor Corp. 1985, 2009.\n");

    private static final String BUNDLENAME = "com.ibm.db2pm.services.nls.NLSB1";

	/**
	 * Prints the error, shows it in an error dialog and returns
	 * a result requesting termination.
	 */
	public ExceptionHandlerResult handleException(Throwable throwable) {
    
        // The stack trace and message are printed before the dialog, so they remain on stderr even
        // if the dialog fails.
        throwable.printStackTrace();
        // "Internal Error" is the fallback title when the NLSB1 bundle or key cannot be read.
        String title = StartupExceptionHandler.getTranslatedMessageSafely("prtErr",        "Internal Error");
        System.err.println(title);
        System.err.println(throwable.getLocalizedMessage());
        
        // Any failure while building or showing the dialog is only printed, so a termination
        // result is still returned.
        try {
        StringBuffer msg = new StringBuffer();
            msg.append("<html><body>");
            msg.append(throwable.getClass().getName());
            // The localized message is appended only when it is not null.
            if (throwable.getLocalizedMessage() != null) {
                msg.append("<br><br>");
                msg.append(throwable.getLocalizedMessage());
            }
            
            String optMsg = StartupExceptionHandler.getOptionalMessage(throwable);
            if (optMsg != null) {
                msg.append("<br><br>");
                msg.append(optMsg);
            }
            
            msg.append("</html></body>");
            JOptionPane.showMessageDialog(null, msg, title,JOptionPane.ERROR_MESSAGE);
            if (Debug.isDebugMode()) {
                throwable.printStackTrace();
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }

        ExceptionHandlerResult ehr;
        // Every outcome requests termination: Errors and exceptions differ only in the reported
        // reason.
        if (throwable instanceof Error)
        	ehr = ExceptionHandlerResult.TERMINATE_DUE_TO_ERROR;
        else
        	ehr = ExceptionHandlerResult.TERMINATE_DUE_TO_EXCEPTION;

		return ehr;
	}
    
    /**
     * Returns a description of the problem or null if none exists.
     * 
     * @param th The throwable to test for description
     * @return null or a description of the problem
     */
    public static final String getOptionalMessage(Throwable th) {

        String msg = null;
        
        // IOException and SAXException share the same STARTUP_IOEX text. Any other throwable gets
        // no extra text.
        if (th instanceof IOException) {
            msg = StartupExceptionHandler.getTranslatedMessageSafely("STARTUP_IOEX", null);
        } else if (th instanceof SAXException) {
            msg = StartupExceptionHandler.getTranslatedMessageSafely("STARTUP_IOEX", null);
        }
        
        return msg;
    }
    
    /**
     * Tries to retrieve the message in <b>locMsg</b> from the NLSB1
     * resource bundle. If this fails, the parameter <b>defMsg</b>
     * will be returned.
     * 
     * @param locMsg The key for the message to retrieve from NLSB1
     * @param defMsg The default message
     * @return The message from the bundle or defMsg
     */
    private static final String getTranslatedMessageSafely(String locMsg, String defMsg) {

        String ret;
        
        // Any failure, including a missing bundle or key, falls back to defMsg. defMsg may be
        // null, as getOptionalMessage passes it.
        try {
            ret = ResourceBundle.getBundle(StartupExceptionHandler.BUNDLENAME).getString(locMsg);
        } catch (Throwable th) {
            System.err.println(th.getLocalizedMessage());
            ret = defMsg;
        }
        
        return ret;
    }
}
