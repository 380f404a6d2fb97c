/*
 * Declares an empty package-private class with no fields, methods or behavior.
 */
package com.ibm.db2pm.health.dataview;

class ReportDisplay$1 {
}
