/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the error a host
 * service reports, with a numeric code.
 */
package com.installshield.wizard.service;

public class ServiceException extends Exception {
    private final int errorCode;

    public ServiceException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
