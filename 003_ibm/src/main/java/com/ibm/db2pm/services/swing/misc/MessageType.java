/*
 * Lists the three message severities; AbstractMessagePanel.setMessage stores the given type for
 * getMessageType, and clearMessage resets it to null.
 */
package com.ibm.db2pm.services.swing.misc;

/**
 * Enumeration of the message types.
 */
public enum MessageType
{
	INFO,
	WARNING,
	ERROR;

    /** the copyright */
    private static final String COPYRIGHT = new String
            ( "Licensed Materials - Property of IBM\n"
            + "5724-F89\n"
            + "5724-F90\n"
            + "5655-J49\n"
            + "5655-J50\n"
            + "5697-H82\n"
            + "\n"
            + "(C) Copyright IBM Corp. 1985, 2009.\n"
            );

}
