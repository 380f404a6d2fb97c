package com.ibm.db2pm.server.pwh;

/**
 * Class to store return result with errors and received object together
 */
public final class PWHReturnResult
{
	//Return codes
	protected static final int ERROR_EXIT_CODE = -1100;
	protected static final int ERROR_NO_STEPS_FOUND = -1101;
	protected static final int ERROR_WRONG_PROCESS_RECORD = -1102;
	protected static final int ERROR_WRONG_SCHEDULE_STRING = -1103;
	protected static final int ERROR_GENERATING_ID = -1104;
	protected static final int ERROR_EXECUTING_STEP = -1105;
	protected static final int ERROR_STEP_TYPE_NOT_FOUND = -1106;
	protected static final int ERROR_DB2PM_DOESNOT_EXIST = -1107;
	protected static final int ERROR_PWH_PROPERTIES_EMPTY = -1108;
	protected static final int OK_EXIT_CODE = 0;
	/**
	 * isSeverityError reports codes from -1000 down to -1099 as warnings. Every other non-zero
	 * code, including -1100 to -1108, is reported as an error.
	 */
	protected static final int ERROR_NO_PREDECESSOR_FOUND = -1000;
	protected static final int ERROR_NO_PROCESSLOG_FOUND = -1001;
	protected static final int ERROR_NO_PROCESS_FOUND = -1002;

	//Variables
	private int errorCode = 0;
	private String errorMessage = ""; //$NON-NLS-1$
	private Object returnResult = null;

	protected static final String CLASS_VERSION = "1"; //$NON-NLS-1$

	/**
	 * Constructor sets all variables to no error handle values
	 */
	public PWHReturnResult()
	{
		//Set no error values
		setErrorCode(OK_EXIT_CODE);
		setErrorMessage("No errors"); //$NON-NLS-1$
		setReturnResult(null);
	}

	/**
	 * Sets error to not error handling value
	 */
	void clearError()
	{
		//Set no error values
		setErrorCode(OK_EXIT_CODE);
	}

	/**
	 * Returns error value
	 * @return int errorCode
	 */
	int getErrorCode()
	{
		return errorCode;
	}

	/**
	 *	Returns error message
	 *	@return String - error description to log
	 */
	String getErrorMessage()
	{
		return errorMessage;
	}

	/**
	 * Returns received object value
	 * @return Object Object which was stored in this object
	 */
	Object getReturnResult()
	{
		return returnResult;
	}

	/**
	 * Checks if an error is stored, that is errorCode is not 0
	 * @return boolean value of test
	 */
	boolean isError()
	{
		// Any non-zero code counts, warnings included.
		return (getErrorCode() != OK_EXIT_CODE);
	}

	/**
	 * Checks if stored error is more than warning
	 * @return boolean value of test
	 */
	private boolean isSeverityError()
	{
		// The warning range is -1099 to -1000 inclusive. For example, -1002 is a warning, while
		// -1104 and any positive code are errors.
		return ((getErrorCode() <= ERROR_NO_PREDECESSOR_FOUND) & (getErrorCode() > ERROR_EXIT_CODE)) == false;
	}

	/**
	 * Writes the error to log
	 */
	void logErrorMessage()
	{
		// The message is written only with a non-zero code, a non-empty message and trace level 3
		// or higher.
		if(isError() && getErrorMessage() != null && !"".equals(getErrorMessage())) //$NON-NLS-1$
		{
			if(PWHProperties.isLogDebugInformation())
			{
				//Write error message to log
				PWHProperties.writeToLog(new StringBuffer(isSeverityError() ? PWHProperties.ERROR_LOG_MESSAGE : PWHProperties.WARNING_LOG_MESSAGE)
								.append("(Error code ").append(getErrorCode()).append(") ") //$NON-NLS-1$ //$NON-NLS-2$
								.append(getErrorMessage())
								.toString());
			}
		}
	}

	/**
	 * Writes the error to log independent on LogLevel
	 */
	void logImportantErrorMessage()
	{
		// This skips the debug check but still goes through writeToLog, which drops everything at
		// trace level 0.
		if(isError() && getErrorMessage() != null && !"".equals(getErrorMessage())) //$NON-NLS-1$
		{
			//Write error message to log
			PWHProperties.writeToLog(new StringBuffer(isSeverityError() ? PWHProperties.ERROR_LOG_MESSAGE : PWHProperties.WARNING_LOG_MESSAGE)
							.append("(Error code ").append(getErrorCode()).append(") ") //$NON-NLS-1$ //$NON-NLS-2$
							.append(getErrorMessage())
							.toString());
		}
	}

	/**
	 * This class can not be executed on its own; main only prints a message
	 * telling to start the PE server instead.
	 */
	public static void main(String[] args)
	{
		System.out.println(PWHProperties.MAIN_METHOD_MESSAGE);
	}

	/**
	 * Sets return code to errorExit
	 */
	void setError()
	{
		// -1100 lies outside the warning range, so it is logged as an error.
		setErrorCode(ERROR_EXIT_CODE);
	}

	/**
	 * Sets error code
	 * @param newErrorCode int value of error to set
	 */
	void setErrorCode(int newErrorCode)
	{
		errorCode = newErrorCode;
	}

	/**
	 * Sets message for log file
	 * @param newErrorMessage String message in a log file
	 */
	void setErrorMessage(String newErrorMessage)
	{
		errorMessage = newErrorMessage;
	}

	/**
	 * Sets received object
	 * @param newReturnResult Object object to set
	 */
	void setReturnResult(Object newReturnResult)
	{
		returnResult = newReturnResult;
	}

	/**
	 * <code>toString</code> returns a java String with class name
	 * and class version.
	 *
	 * @return java.lang.String - Class name and class version:
	 *         'IBM Performance Expert Server. Performance Warehouse.
	 *         Class Version : 1'
	 */
	public String toString()
	{
		return "IBM Performance Expert Server. Performance Warehouse. Class version : "+CLASS_VERSION; //$NON-NLS-1$
	}
}
//Last line of PWHReturnResult.java
