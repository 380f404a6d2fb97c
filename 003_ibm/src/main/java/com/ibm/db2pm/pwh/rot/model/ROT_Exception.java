package com.ibm.db2pm.pwh.rot.model;

import com.ibm.db2pm.pwh.model.PWH_Exception;

/**
 * This class is the general exception for the ROT model. To initialize this exception :<br>
 * <ol>
 * <li> Your implementation catches any kind of exceptions (Exception).</li>
 * <li> Instantiate this ROT_Exception with the following parameters :</li>
 * <ul>
 * <li>the exception catched,
 * <li>the name of your use case class
 * <li>the detail message you want to see for this assertion
 * </ul>
 * <li>Throw this exception.
 * </ol>
 * <p>
 * Example
 * <p>
 * &nbsp;try
 * <br>
 * &nbsp;{...}
 * <br>
 * &nbsp;catch(Exception e)
 * <br>
 * &nbsp;{...
 * <br>
 * &nbsp;&nbsp;throw new ROT_Exception (e, ROT_Control.class.getName(), "getInstance() Init call failed")}
 */
public class ROT_Exception extends PWH_Exception
{
	//////////////////////////////////////////////////////////////////////////////
	// Attributes & Constants
	//////////////////////////////////////////////////////////////////////////////

	// Exception Types
	public static final String	TYPE_RotGroup		= "ROT_RotGroup" ; //$NON-NLS-1$
	public static final String	TYPE_RotCluster		= "ROT_RotCluster" ; //$NON-NLS-1$
	public static final String	TYPE_Rot			= "ROT_Rot" ; //$NON-NLS-1$

	// Exception Dictionaries
	public static final String	DICT_DB_KEY_TABLE	= "database key table" ; //$NON-NLS-1$
	public static final String	DICT_OBJ_ID_TABLE	= "object id table" ; //$NON-NLS-1$

	// The use case in which the exception occurred
	protected String useCase;

	//////////////////////////////////////////////////////////////////////////////
	// Methods
	//////////////////////////////////////////////////////////////////////////////

	/**
	 * Constructor. Keeps the use case and passes the original exception
	 * and the message to PWH_Exception.
	 * 
	 * @param originalException the original exception to store detail
	 * @param useCase the name of the use case
	 * @param message the detail message
	 */
	public ROT_Exception(Exception originalException, String useCase, String message)
	{
		// The original exception and message go to PWH_Exception. useCase is kept only here and
		// appears only in toString.
		super(originalException, message);
		this.useCase = useCase;
	}


	/**
	 * Returns this object as a String.
	 * 
	 * @return AsString
	 */
	@Override
	public String toString()
	{
		String exception = null;

		// Lines end in a plain "\n", not PWH_NL_STR. For example: "!!! ROT_Exception ---\nuse case
		// : X\nmessage  : Y\n--- ROT_Exception !!!\n".
		exception = "!!! ROT_Exception ---\n" + //$NON-NLS-1$
				"use case : " + useCase + "\n" + //$NON-NLS-1$ //$NON-NLS-2$
				"message  : " + this.getMessage() + "\n" ; //$NON-NLS-1$ //$NON-NLS-2$ 
		// The stack text is added only when the inherited stack is non-null. Otherwise the closing
		// marker follows the message line directly.
		if(stack != null)
		{
			exception += ("stack : \n") + stack.toString(); //$NON-NLS-1$
		}
		exception += "--- ROT_Exception !!!\n" ; //$NON-NLS-1$

		return exception;
	}
}
