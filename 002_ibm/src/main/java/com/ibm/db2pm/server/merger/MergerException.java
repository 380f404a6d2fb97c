/*
 * Checked exception for merger failures. Each constructor passes its message and cause straight to
 * Exception, and the fixed serialVersionUID keeps the class's serialized form stable.
 */
package com.ibm.db2pm.server.merger;

public class MergerException extends Exception {
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
            + "5724-F89\n"
            + "5724-F90\n"
            + "5655-J49\n"
            + "5655-J50\n"
            + "5697-H82\n"
            + "\n"
            + "(C) Copyright Example Vendor 1985, 2009.\n";

    private static final long serialVersionUID = 1L;

    public MergerException() {
        super();
    }

    public MergerException(String message, Throwable cause) {
        super(message, cause);
    }

    public MergerException(String message) {
        super(message);
    }

    public MergerException(Throwable cause) {
        super(cause);
    }

}
