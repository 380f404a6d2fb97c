/*
 * Declares a package-private class with no members beyond its implicit default constructor.
 */
package com.ibm.db2pm.sysovw.perflet.model.meta;

class KPICounterMeta$1
{
}
