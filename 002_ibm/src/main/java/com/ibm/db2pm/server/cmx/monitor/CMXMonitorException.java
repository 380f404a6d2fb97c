/*
 * Checked exception for the monitor package; each of its four constructors passes the given
 * message and cause straight to Exception.
 */
package com.ibm.db2pm.server.cmx.monitor;

public class CMXMonitorException extends Exception
{
	private static final long serialVersionUID = 1L;

	private static final String copyright = Copyright.COPYRIGHT;

	public CMXMonitorException()
    {
        super();
    }

    public CMXMonitorException( String message, Throwable cause )
    {
        super(message, cause);
    }

    public CMXMonitorException( String message )
    {
        super(message);
    }

    public CMXMonitorException( Throwable cause )
    {
        super(cause);
    }

}
