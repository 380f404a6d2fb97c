package com.ibm.db2pm.server.mail;

/**
 * This class is a support class for returning server side results to caller.
 * it contains various information like error code, returned object...
 */
public final class MailResult {
    /* Caption for Log messages header */
    static final String CLASS_LOG_HEADER = "MAILResult"; //$NON-NLS-1$

    /* Copyright text */
    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
        "5724-F89\n" + //$NON-NLS-1$
        "5724-F90\n" + //$NON-NLS-1$
        "5655-J49\n" + //$NON-NLS-1$
        "5655-J50\n" + //$NON-NLS-1$
        "5697-H82\n\n" + //$NON-NLS-1$
        "(C) Copyright IBM Corp. 1985, 2009.\n"; //$NON-NLS-1$

    /* General Error Codes */
    /**
     * Error code for everything is ok.
     * <br> <b>CODE = 0<b>
     */
    public static final int CODE_OK=0;
    /**
     * General error code.
     * <br> <b>CODE = 1100<b>
     */
    public static final int CODE_ERROR=1100;
    /**
     * Error code for a problem with database access.
     * <br> <b>CODE = 1103<b>
     */
    public static final int CODE_ERROR_ACCESS_DB=1103;
    /**
     * Error code for a closing error on Statements/ResultSets.
     * <br> <b>CODE = 1104<b>
     */
    public static final int CODE_ERROR_CLOSE_STMT_RS=1104;
    /**
     * Error code for a invalid data in the db2pm.SMTPNOTIFICATION table.
     * <br> <b>CODE = 1105<b>
     */
    public static final int CODE_TABLE_DATA_INVALID=1105;


    /* Instance Data */
    private int errorCode=0;
    /**
     * Overwritten by the constructor with "No errors." before any caller can read it.
     */
    private String errorMessage="";
    private Object returnResult=null;

    /**
     * Class contructor
     */
    MailResult() {
        // A new result starts as success, so callers only set fields when something fails.
        setErrorCode(CODE_OK);
        setErrorMessage("No errors."); //$NON-NLS-1$
        setReturnResult(null);
    }

    /**
     * Get error code
     */
    int getErrorCode() {
        return errorCode;
    }

    /**
     * Get error message
     */
    String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Get return object (if any)
     */
    Object getReturnResult() {
        return returnResult;
    }

    /**
     * Check if the status is an error
     */
    boolean isError() {
        // Only the code decides: any nonzero value is an error, including codes not listed above.
        // The message is ignored.
        return getErrorCode()!=CODE_OK;
    }

    /**
     * Set the error code
     */
    void setErrorCode(int newErrorCode) {
        // The code is not checked against the listed constants.
        errorCode = newErrorCode;
    }
    /**
     * Set the error message
     */
    void setErrorMessage(String newErrorMessage) {
        errorMessage = newErrorMessage;
    }
    /**
     * Set the return object
     */
    void setReturnResult(Object newReturnResult) {
        returnResult = newReturnResult;
    }

}
