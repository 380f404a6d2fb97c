package com.ibm.db2pm.common.db.dao;

/**
 * A checked exception for every DAOPluginContext failure. The messages carry the database name and
 * the cause text, and the two-argument form keeps the underlying exception as cause.
 */
public class DAOPluginContextException extends Exception
{

    private static final long serialVersionUID = 1L;

    // copyright string
    private static final String COPYRIGHT =
        "Licensed Materials - Property of IBM" + "\n" + "5724-Y94" + "\n" + " Copyright IBM Corp. 2010" + " All Rights Reserved.\n" + "US Government Users Restricted Rights - Use, duplication or\n" + "disclosure restricted by GSA ADP Schedule Contract with\n" + "IBM Corp.";

    public DAOPluginContextException()
    {
        super();
    }

    /**
     * @param message the detail message
     */
    public DAOPluginContextException(String message)
    {
        super(message);
    }

    /**
     * @param message the detail message
     * @param cause the cause of this exception
     */
    public DAOPluginContextException(String message, Throwable cause)
    {
        super(message, cause);
    }

}
