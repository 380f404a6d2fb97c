/*
 * Three named modes, NO, DELIMITED and FULL, with no fields or methods.
 */
package com.ibm.db2pm.server.util;

public enum E2E_SupportMode {
	NO,
	DELIMITED,
	FULL
}
