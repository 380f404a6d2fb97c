package com.ibm.db2pm.advise;

/**
 * An instance of this class is used to tell
 * that this advisor can't be used because of some exception situations.<br>
 *
 */
public class DB2AdvisException extends Exception {

    /**
     * Creates an instance of this class.
     * 
     * @param msg
     *            the exception's description
     * @see java.lang.Exception#Exception(java.lang.String)
     */
    public DB2AdvisException(String msg) {
        super(msg);
    }

    /**
     * Creates an instance of this class.
     * 
     * @param msg
     *            the exception message
     * @param cause
     *            the cause throwable of this exception
     * @see java.lang.Exception#Exception(java.lang.String,java.lang.Throwable)
     */
    public DB2AdvisException(String msg, Throwable cause) {
        // Keeps the cause, so the underlying failure is still available through getCause() when
        // the advisor is reported as unusable.
        super(msg, cause);
    }
}
