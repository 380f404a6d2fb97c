/*
 * Declares an empty package-private class with no fields, constructors beyond default, or methods.
 */
package com.ibm.db2pm.pwh.qre.view;

class PanelViewSql$1 {}
