/*
 * Declares an empty package-private class with no fields, constructors or methods.
 */
package com.ibm.db2pm.hostconnection;

class CatalogTools$1 {}
