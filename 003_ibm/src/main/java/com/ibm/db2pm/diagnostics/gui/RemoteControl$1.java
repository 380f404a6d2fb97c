/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.db2pm.diagnostics.gui;

class RemoteControl$1 {
}
