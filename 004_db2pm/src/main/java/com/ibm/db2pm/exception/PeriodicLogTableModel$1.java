/*
 * An empty package-private class with no members.
 */
package com.ibm.db2pm.exception;

class PeriodicLogTableModel$1 {
}
