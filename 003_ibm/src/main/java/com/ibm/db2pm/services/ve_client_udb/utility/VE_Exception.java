/*
 * A checked exception for VisualExplain failures. Callers such as Tester catch it from
 * VE_Explain.explain and print its message, and VE_Internal_Exception extends it with a fixed
 * message prefix.
 */
package com.ibm.db2pm.services.ve_client_udb.utility;

/**
 * Exception raised by VisualExplain.
 * 
 */
public class VE_Exception extends Exception {

    private static final String  COPYRIGHT = "Licensed Materials - Property of IBM"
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
     * Constructor for VE_Exception.
     */
    public VE_Exception() {
        // Leaves the detail message null.
        super();
    }

    /**
     * @param s the detail message
     */
    public VE_Exception(String s) {
        // The text becomes the getMessage result that callers print.
        super(s);
    }

}
