/*
 * Declares one package-private class with no declared fields, methods or constructors.
 */
package com.ibm.db2pm.pwh.framework.control;

class PWHDispatcher$1 {}
