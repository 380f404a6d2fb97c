/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.db2pm.health.dataview;

class SplitterPanel$1 {}
