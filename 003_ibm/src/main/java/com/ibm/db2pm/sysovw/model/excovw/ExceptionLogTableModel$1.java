/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package com.ibm.db2pm.sysovw.model.excovw;

class ExceptionLogTableModel$1 {
}
