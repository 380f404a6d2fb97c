package com.ibm.db2pm.server;

/**
 * Simple class for license exceptions.
 */

public final class LicenseException extends Exception
{
    /* attributes */

    private  String     errorMessage        = null;

    /* constructors */

    /**
     * Constructs an empty exception.
     */
    public LicenseException ()
    {
        super ();
    }
    
    
    /**
     * Constructs an exception with a message.
     * @param errorMessage                      the message
     */
    public LicenseException (String errorMessage)
    {
        super (errorMessage);
        this.errorMessage = errorMessage;
    }

    /**
     * Gets the error message.
     * @return             the error message
     */
    public String getErrorMessage ()
    {
        return this.errorMessage == null ? super.getMessage () : this.errorMessage;
    }
    
    /**
     * Sets the error message.
     * @param errorMessage                      the error message
     */
    public void setErrorMessage (String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
}
