/*
 * Declares one class with no fields, methods or behavior.
 */
package com.ibm.db2pm.health.configurationdialog;

/**
 * Package-private, so only code in this package can reference it.
 */
class PanelBase$1 {}
