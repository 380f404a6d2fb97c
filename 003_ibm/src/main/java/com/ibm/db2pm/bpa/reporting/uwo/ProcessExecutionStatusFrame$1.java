/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.ibm.db2pm.bpa.reporting.uwo;

class ProcessExecutionStatusFrame$1 {}
