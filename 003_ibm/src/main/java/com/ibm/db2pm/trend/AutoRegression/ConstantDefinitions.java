/*
 * Holds a package-visible constant, UNDEFINED, set to minus one.
 */
package com.ibm.db2pm.trend.AutoRegression;

public class ConstantDefinitions
{
    static final long UNDEFINED = -1;
}
