/*
 * Supplies title bar texts for the SQL activity and status windows, looked up by key once when the
 * class initializes.
 */
package com.ibm.db2pm.crd.activity;

public final class NLSSQLA implements ActivityConstants {
	public static final String COPYRIGHT = "(C) Copyright Example Vendor 1985, 2006";

    
    public static final String TITLEBAR_SQLACTIVITY = resNLSB1.getString("ZosSQLActConTtl");    // titlebar - window title
    public static final String TITLEBAR_STATUS = resNLSB1.getString("crdSta");                
}
