/*
 * Carries a message, an integer error code and, when given, a wrapped exception for the catcher to
 * inspect.
 */
package com.ibm.db2pm.server.excp;

public class EXCPException extends Exception {
	private static final String COPYRIGHT =
			"Licensed Materials - Property of Example Corp"
					+ "\n"
					+ "5724-F89"
					+ "\n"
					+ "5724-F90"
					+ "\n"
					+ "5655-J49"
					+ "\n"
					+ "5655-J50"
					+ "\n"
					+ "5697-H82"
					+ "\n"
					+ "\n"
					+ "(C) Copyright Example Corp. 1985, 2009."
					+ "\n";

  /**
   * The initial 0 is always overwritten, since both constructors assign errorCode.
   */
  private int errorCode = 0;
  private java.lang.Exception nativeException = null;

public EXCPException(String reason, int errorCode) {
  super(reason);
  this.errorCode = errorCode;
}
/**
 * The wrapped exception is stored in its own field, not passed to super, so getCause() does not
 * report it.
 */
public EXCPException(String reason, Exception nativeException, int errorCode) {
  super(reason);
  this.nativeException = nativeException;
  this.errorCode = errorCode;
}
public int getErrorCode() {
  return this.errorCode;
}
/**
 * Returns null when the two-argument constructor was used.
 */
public Exception getNativeException() {
  return this.nativeException;
}
}
