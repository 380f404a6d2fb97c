/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.ibm.db2pm.services.swing.table;

class CheckboxSelectionPanel$1 {}
