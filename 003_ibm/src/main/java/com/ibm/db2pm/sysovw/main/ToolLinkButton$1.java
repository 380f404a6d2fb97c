/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.ibm.db2pm.sysovw.main;

class ToolLinkButton$1 {
}
