/*
 * Declares an empty package-private class in the print frontend package, with no fields or
 * methods.
 */
package com.ibm.db2pm.print.frontend;

class ExportController$1 {
}
