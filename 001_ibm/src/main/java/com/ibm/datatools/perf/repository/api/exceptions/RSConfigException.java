package com.ibm.datatools.perf.repository.api.exceptions;

/**
 * A failure of the repository server configuration, reported by a bundle with a message id.
 */
public class RSConfigException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param cause the failure that caused this one
     * @param bundleId the id of the reporting bundle
     * @param messageId the id of the message that describes the failure
     */
    public RSConfigException(Throwable cause, String bundleId, RSApiMessageId messageId) {
        super(messageId + " (" + bundleId + "): " + cause.getMessage(), cause); //$NON-NLS-1$ //$NON-NLS-2$
    }
}
