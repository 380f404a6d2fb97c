package com.ibm.db2pm.services.misc;

/**
 * Exception handler can be used to handle all kinds of checked, runtime and others exceptions. 
 */
public interface IExceptionHandler {
	
	/**
	 * Application specific exception handling. 
	 * No matter a checked, unchecked, runtime or error exception has been occurred it should be
	 * passed to the exception handler.
	 * 
	 * @param th any exception that has been occurred
	 * 
	 * @return the result of the exception handling
	 */
	ExceptionHandlerResult handleException(Throwable th);
}
