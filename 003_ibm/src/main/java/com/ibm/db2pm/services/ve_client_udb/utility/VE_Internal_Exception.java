package com.ibm.db2pm.services.ve_client_udb.utility;

/**
 * This class is a version of VE_Exception. It is derived from it and uses
 * all of its methods. It differs from VE_Exception only by the fact that a
 * prefix for the message is predefined.
 * 
 */

public class VE_Internal_Exception extends VE_Exception {

  private static final String COPYRIGHT = "Licensed Materials - Property of IBM"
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
                                          + "(C) Copyright IBM Corp. 1985, 2009."
                                          + "\n";

    /**
     * This field is static and not final, so a new value changes the message of every exception
     * created afterwards.
     */
    static String prefix = "Internal Error !!! : ";

  /**
   * Constructor for VE_Internal_Exception.
   */
  public VE_Internal_Exception() {
    // The message is the prefix alone.
    super(prefix);
  }

  /**
   * @param s the detail message, appended to the prefix
   */
  public VE_Internal_Exception(String s) {
    // The message is the prefix followed by s. A null s yields the prefix followed by "null".
    super(prefix + s);
  }

}
