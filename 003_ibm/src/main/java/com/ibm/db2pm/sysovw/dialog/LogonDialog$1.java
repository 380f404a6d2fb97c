/*
 * Declares an empty package-private class with no fields, methods or explicit constructors.
 */
package com.ibm.db2pm.sysovw.dialog;

class LogonDialog$1 {
}
