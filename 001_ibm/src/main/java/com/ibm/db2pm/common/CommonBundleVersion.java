package com.ibm.db2pm.common;

/**
 * This interface centralizes the formal definition of the version level and release level
 * of the DB2 Performance Manager product.
 */
public interface CommonBundleVersion
{
	/**
	 * Parts of the product level. As public static final ints they are compile-time constants, so
	 * classes that read them must be recompiled to see a change.
	 */
	public static final int level         =  3041;
	public static final int version       =  5;
	public static final int release       =  0;
	public static final int modification  =  0;
	public static final int fixpack       =  0;
	public static final int interimFix    =  0;
}
