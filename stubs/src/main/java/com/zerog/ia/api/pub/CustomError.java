/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): the installer's
 * log of custom code; log() writes what was appended to the console.
 */
package com.zerog.ia.api.pub;

public class CustomError {
    private final StringBuilder text = new StringBuilder();

    public void appendMessage(String message) {
        text.append(message);
    }

    public void appendError(String message, int code) {
        text.append("error ").append(code).append(": ").append(message);
    }

    public void log() {
        System.out.println("[installer log] " + text);
        text.setLength(0);
    }
}
