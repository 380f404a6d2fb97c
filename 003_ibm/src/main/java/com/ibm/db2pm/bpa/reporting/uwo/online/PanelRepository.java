/*
 * Declares a public class with no members, so it has only Java's implicit no-argument constructor.
 */
package com.ibm.db2pm.bpa.reporting.uwo.online;

public class PanelRepository {
}
