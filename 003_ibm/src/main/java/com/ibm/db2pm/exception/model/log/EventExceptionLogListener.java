package com.ibm.db2pm.exception.model.log;

/**
 * An EventExceptionLogListener is informed about changes in the EventExceptionLog.
 * It implements the Observer pattern.
 *
 */
public interface EventExceptionLogListener
    extends ExceptionProcessingLogListener
{
}
