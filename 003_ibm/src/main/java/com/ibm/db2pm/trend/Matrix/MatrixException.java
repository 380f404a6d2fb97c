/*
 * Checked exception with an optional message, passed straight to Exception's constructor.
 */
package com.ibm.db2pm.trend.Matrix;

public class MatrixException extends Exception{
	public MatrixException() {
		super();
		
	}

	public MatrixException(String arg0) {
		super(arg0);
		
	}
}
