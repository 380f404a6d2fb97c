/*
 * Stand-in for the InstallShield-style installer host (not shipped here): the wizard's log, kept
 * in memory.
 */
package com.installshield.wizard;

public class WizardLog {
    private final StringBuffer output = new StringBuffer();

    public void logEvent(Object source, String type, String message) {
        output.append('(').append(type).append(") ").append(source.getClass().getSimpleName()).append(": ")
                .append(message).append(System.lineSeparator());
    }

    public String getLogOutput() {
        return output.toString();
    }
}
