/*
 * Declares an empty package-private class that has no fields or methods.
 */
package com.ibm.db2pm.pwh.uwo.conf.view;

class GeneralEventMonitorOptionsPanel$1 {}
