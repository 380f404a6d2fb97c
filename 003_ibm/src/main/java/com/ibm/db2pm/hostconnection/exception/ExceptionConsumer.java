package com.ibm.db2pm.hostconnection.exception;

import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.TODCounter;

import java.util.ArrayList;

/**
 * This interface is implemented by classes willing
 * to receive exception information.
 */
public interface ExceptionConsumer {

	/**
	 * Consume the given exception data.
	 * @param ts Timestamp.
	 * @param exceptions List of event exceptions logged in the interval.
	 * @return true, if it has been consumed. Otherwise false.
	 */
	public boolean consumeExceptions(TODCounter ts, ArrayList exceptions);

	/**
	 * The host connection has thrown an exception.
	 * Thrown exceptions are specified in the exception
	 * object.
	 * @param exception The exception object.
	 * @return true, if the information will be handled. Otherwise false. 
	 */
	public boolean handleHostConnectionException(HostConnectionException exception);

}
