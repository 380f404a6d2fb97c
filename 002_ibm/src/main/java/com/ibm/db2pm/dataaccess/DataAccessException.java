package com.ibm.db2pm.dataaccess;

import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Exception of the data access layer, identified by an error code
 * with a localized message.
 */
public class DataAccessException extends Exception
{
	/** resource bundle for exception messages **/
	private static final ResourceBundle RESOURCE = ResourceBundle.getBundle("com.ibm.db2pm.dataaccess.DataAccessException"); //$NON-NLS-1$
	/** error code of this exception */
	private int m_errorCode = 0;
	/** Object array for parameterized messages */
	private Object[] m_formatParms = null;
	/** exception message */
	private String m_message = null;
	
	/**
	 * Creates a new Exception instance.
	 * 
	 * @param errCode error code of this exception
	 */
	public DataAccessException(int errCode)
	{
		super();
		m_errorCode = errCode;
	}

	/**
	 * Creates a new exception instance, with another exception as the cause of this one.
	 * 
	 * @param cause exception that occurred
	 * @param errCode error code of this exception
	 */
	public DataAccessException(Exception cause, int errCode)
	{
		super(cause);
		m_errorCode = errCode;
	}

	/**
	 * Creates a new exception instance with parameterizable messages.
	 * 
	 * @param errCode error code of this exception
	 * @param formatParms a object array with parameters for message
	 */
	public DataAccessException(int errCode, Object[] formatParms)
	{
		this(errCode);
		m_formatParms = formatParms;
	}	
	
	/**
	 * Creates a new exception instance with another exception as a cause
	 * for this one an parameterizable message.
	 * 
	 * @param cause exception that occurred
	 * @param errCode error code of this exception
	 * @param formatParms a object array with parameters for message
	 */
	public DataAccessException(Exception cause, int errCode, Object[] formatParms)
	{
		this(cause, errCode);
		m_formatParms = formatParms;
	}

	/**
	 * Creates a new exception instance with parameterizable messages and 
	 * one named parameter.
	 *  
	 * @param errCode error code of this exception
	 * @param formatParm1 a object parameter for message
	 */
	public DataAccessException(int errCode, Object formatParm1)
	{
		// A single argument is wrapped in a one-element array; an Object[] argument selects the
		// array constructor instead, being the more specific overload.
		this(errCode, new Object[] {formatParm1});
	}

	/**
	 * Creates a new exception instance with another exception as a cause
	 * for this one an parameterizable message and named parameter.
	 * 
	 * @param cause exception that occurred
	 * @param errCode error code of this exception
	 * @param formatParm1 a object parameter for message
	 */
	public DataAccessException(Exception cause, int errCode, Object formatParm1)
	{
		this(cause, errCode, new Object[] {formatParm1});
	}

	/**
	 * Return the error code of this exception object.
	 * 
	 * @return int that identifies error
	 */
	public int getErrorCode()
	{
		return m_errorCode;
	}
	
	/**
	 * Returns the exception message.
	 * 
	 * @return String with message localized in current or fallback locale
	 */
	@Override
	public String getMessage()
	{
		// The message is built once, on the first call, and then cached.
		if (m_message == null)
		{
			// The key is "ERR_" plus the code, e.g. code 7 looks up ERR_7. MessageFormat is
			// applied only when parameters were given, so quotes and braces in the text matter
			// only then. A missing key falls back to a generic text with the code.
			try
			{
				// get formatstring from resource bundle
				m_message = RESOURCE.getString(new StringBuilder("ERR_").append(Integer.toString(m_errorCode)).toString()); //$NON-NLS-1$
				// if format parms are null then just return message, else format it with params.
				if (m_formatParms != null)
					m_message = MessageFormat.format(m_message, m_formatParms);
			}
			catch (MissingResourceException e)
			{
				// if no resource was found we use a default message
				m_message = MessageFormat.format("Inernal error ({0})", new Integer(m_errorCode)); //$NON-NLS-1$
			}
			
			// Only an SQLException cause adds its message, giving "text (SQL Error: cause text)".
			if (getCause() != null && getCause() instanceof SQLException)
				m_message = MessageFormat.format("{0} (SQL Error: {1})", m_message, getCause().getMessage()); //$NON-NLS-1$
		}
		
		return m_message;
	}
}
