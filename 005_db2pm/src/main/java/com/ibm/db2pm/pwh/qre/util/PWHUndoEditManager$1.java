/*
 * Declares an empty package-private class with no members.
 */
package com.ibm.db2pm.pwh.qre.util;

 class PWHUndoEditManager$1 {}
