/*
 * Stand-in for the InstallAnywhere-style installer host (not shipped here): access to the
 * installer's variables.
 */
package com.zerog.ia.api.pub;

public interface VariableAccess {
    String substitute(String text);

    Object getVariable(String name);

    Object setVariable(String name, Object value);
}
