/*
 * Declares an empty package-private class that has no fields, constructors or methods.
 */
package com.ibm.db2pm.services.swing.table;

class SortedTableHeaderRenderer$1 {}
