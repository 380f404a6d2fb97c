/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): the error a custom
 * code action reports.
 */
package com.zerog.ia.api.pub;

public class InstallException extends Exception {
    public InstallException(String message) {
        super(message);
    }
}
