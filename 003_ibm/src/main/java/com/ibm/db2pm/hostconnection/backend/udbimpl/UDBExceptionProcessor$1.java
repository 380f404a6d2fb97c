/*
 * Declares a package-private class that has no fields, constructors or methods.
 */
package com.ibm.db2pm.hostconnection.backend.udbimpl;

class UDBExceptionProcessor$1
{
}
