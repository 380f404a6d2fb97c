package com.ibm.db2pm.framework.application;

import java.util.ResourceBundle;

/**
 * Extends Throwable directly rather than Exception, so it is a checked type that a catch of
 * Exception does not intercept.
 */
public class BaseGUIException extends java.lang.Throwable {
  /**
   * Members
   */
  // Copyright string
  private static final String COPYRIGHT = "(C) Copyright Sample Vendor 1985, 2002.\n";
  // NLS
  private static final ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  // Error messages
  public static final String WRONGKEY     = "Key is not valid and cannot be used as an Framekey";
/**
 * Creates a new instance of this class.
 */
public BaseGUIException() {
  super();
}
/**
 * Creates a new instance of this class.
 * @param     String          Error message
 */
public BaseGUIException(java.lang.String msg) {
  super(msg);
}
}
