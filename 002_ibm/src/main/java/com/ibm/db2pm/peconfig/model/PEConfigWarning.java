/*
 * Holds a warning's code, message and localized message, each set once by a constructor and only
 * read afterwards; the two-argument constructor leaves the code at 0.
 */
package com.ibm.db2pm.peconfig.model;

public class PEConfigWarning implements IPEConfigWarningErrors {
    private int mCode = 0;
    private String mMessage = null;
    private String mLocalizedMessage = null;

    public PEConfigWarning(final int code, final String message, final String localizedMessage) {
        mCode = code;
        mMessage = message;
        mLocalizedMessage = localizedMessage;
    }

    public PEConfigWarning(final String message, final String localizedMessage) {
        mCode = 0;
        mMessage = message;
        mLocalizedMessage = localizedMessage;
    }

    public int getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    public String getLocalizedMessage() {
        return mLocalizedMessage;
    }
}
