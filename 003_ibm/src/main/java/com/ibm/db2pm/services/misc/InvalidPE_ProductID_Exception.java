package com.ibm.db2pm.services.misc;

/**
 * <code>InvalidPE_ProductID_Exception</code>
 */
public class InvalidPE_ProductID_Exception extends Exception {
	
	/**
	 * <em> Constructor </em>
	 * @param message the detail message
	 */
	InvalidPE_ProductID_Exception(String message) {
		
		// This constructor is package-private, so only classes in this package can create the
		// exception.
		super(message);
	}
}
