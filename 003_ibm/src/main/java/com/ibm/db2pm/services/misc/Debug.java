package com.ibm.db2pm.services.misc;

import java.io.PrintStream;
import java.text.DateFormat;
import java.util.GregorianCalendar;

public class Debug {
	 /**
     * Is set in static initialization block.
     * If assertion is enabled <code>assertionEnabled</code>
     * is <code>true</code> (which enables debug messages).
     */
    private static boolean assertionEnabled;
	
	/** COPYRIGHT */
    private static final String COPYRIGHT_NOTE = "Licensed Materials - Property of IBM" + "\n" +
                                                 "5724-F89" + "\n" +
                                                 "5724-F90" + "\n" +
                                                 "5655-J49" + "\n" +
                                                 "5655-J50" + "\n" +
                                                 "5697-H82" + "\n" +
                                                 "\n" +                                                 
                                                 "(C) Copyright IBM Corp. 1985, 2009." + "\n";
    
    /** formatter to format date and time */
    private static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance();
	
    
    /**
     * Static initialization block that checks if
     * assertion is enabled or not.
     *
     */
    static {
        // "assert false" throws only when assertions are enabled for this class, for example with
        // java -ea. Catching the error therefore detects the mode.
        try {
            assert false;
            assertionEnabled = false;
        }
        catch(java.lang.AssertionError ex) {
            // This flag must be set before the messages below, because the print methods return
            // early while it is false.
            assertionEnabled = true;
            printDebugMessageToStdErr("CAUTION: Debug mode is enabled!");
            printDebugMessageToStdOut("CAUTION: Debug mode is enabled!");
        }
    }
    
    
    /**
     * Private constructor prevents creation
     * of new instances - they are not needed.
     */
    private Debug() {
        
    }
    
    
    /**
     * Check if assertion is enabled or not.
     * 
     * @return true, if assertion is enabled (i.e. java -ea)
     */
    public static final boolean isAssertionEnabled() {
        return Debug.assertionEnabled;
    }
    
    /**
     * Returns <code>true</code> if JVM is running in debug mode.
     * 
     * @return true, if assertion is enabled
     */
    public static final boolean isDebugMode() {
        return isAssertionEnabled();
    }
    
    /**
     * Prints a debug message to <code>stdout</code>.
     * 
     * @param message message to print
     */
    public static final void printDebugMessageToStdOut(String message) {
        // Nothing is printed unless assertions are enabled.
        if ( isDebugMode() == false ) {
            return;
        }
        printDebugMessage(message,
                          System.out);
    }
    

    /**
     * Prints a debug message to <code>stderr</code>.
     * 
     * @param message message to print
     */
    public static final void printDebugMessageToStdErr(String message) {
        if ( isDebugMode() == false ) {
            return;
        }
        printDebugMessage(message,System.err);
    }
    

    /**
     * Prints a debug message to the given print stream.
     * 
     * @param msg message to print
     * @param ps print stream to print message to
     */
    private static final void printDebugMessage(String msg, PrintStream ps) {
        if ( isDebugMode() == false ) {
            return;
        }
        // Produces "DEBUG MESSAGE: <text> at <date time>" using the default locale's date-time
        // format.
        String str = "DEBUG MESSAGE: <" + msg + "> " + "at <" + Debug.DATE_FORMAT.format(new GregorianCalendar().getTime()) + ">";
        ps.println(str);
    }
    
    
    /**
     * Print the throwable to <code>stderr</code>.
     * 
     * @param th the <code>Throwable</code>
     */
    public static final void printDebugThrowable(Throwable th) {
        if ( isDebugMode() == false ) {
            return;
        }
        // The class name goes through the debug printer. The stack trace goes to System.err
        // through printStackTrace.
        printDebugMessageToStdErr(th.getClass().getName());
        th.printStackTrace();
    }
}
