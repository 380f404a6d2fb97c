/*
 * Declares an empty package-private class with no fields, methods or constructors.
 */
package com.ibm.db2pm.pwh.view;

class PWHMainWindow$1 {
}
