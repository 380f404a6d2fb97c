/*
 * Checked exception for failures while processing CMX event data. Each of the four constructors
 * passes its message and cause straight to Exception.
 */
package com.ibm.db2pm.server.merger;

/**
 * Signals a failure while processing CMX event data.
 */
public class DataProcessingException extends Exception {
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
            + "5724-F89\n"
            + "5724-F90\n"
            + "5655-J49\n"
            + "5655-J50\n"
            + "5697-H82\n"
            + "\n"
            + "(C) Copyright Example Vendor 1985, 2009.\n";

    private static final long serialVersionUID = 1L;

    public DataProcessingException() {
        super();
    }

    public DataProcessingException(String message) {
        super(message);
    }

    public DataProcessingException(Throwable cause) {
        super(cause);
    }

    public DataProcessingException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Callback type through which a caught DataProcessingException is passed on for handling. Its
     * single method returns nothing, so a handler cannot report back whether it dealt with the
     * exception.
     */
    public interface IDataProcessingExceptionHandler {
        void handleException(DataProcessingException e);
    }
}
