/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.ibm.db2pm.health.dialogs;

class DialogRepetitionChooser$1 {}
