/*
 * Checked exception carrying an optional numeric code and a separate localized text. The code
 * stays 0 unless the three-argument constructor sets it. getLocalizedMessage returns only the
 * stored text, so it is null after the cause-only constructor.
 */
package com.ibm.db2pm.peconfig.model;

public class PEConfigModelException extends Exception implements IPEConfigWarningErrors {
    private int mCode = 0;
    private String mLocalizedMessage = null;

    public PEConfigModelException(final Throwable cause) {
        super(cause);
    }

    public PEConfigModelException(final String message, final String localizedMessage) {
        super(message);
        mLocalizedMessage = localizedMessage;
    }

    public PEConfigModelException(final int code, final String message, final String localizedMessage) {
        super(message);
        mCode = code;
        mLocalizedMessage = localizedMessage;
    }


    public String getLocalizedMessage() {
        return mLocalizedMessage;
    }

    public int getCode() {
        return mCode;
    }
}
