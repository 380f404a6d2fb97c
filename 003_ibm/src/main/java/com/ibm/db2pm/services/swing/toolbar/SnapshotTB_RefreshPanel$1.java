/*
 * Declares a package-private class with no fields, methods or behavior.
 */
package com.ibm.db2pm.services.swing.toolbar;

/**
 * Only the default constructor exists, so instances hold no state.
 */
class SnapshotTB_RefreshPanel$1 {}
