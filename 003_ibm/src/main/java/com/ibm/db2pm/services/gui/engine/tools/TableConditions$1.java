/*
 * Declares a package-private class with no fields, methods or behaviour.
 */
package com.ibm.db2pm.services.gui.engine.tools;

class TableConditions$1 {
}
