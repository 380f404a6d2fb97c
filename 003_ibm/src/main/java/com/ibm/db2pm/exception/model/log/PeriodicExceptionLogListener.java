package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;

/**
 * This is an interface all adapter have to implement to recieve changes from the 
 * <code>{@link PeriodicExceptionLog}</code>
 * 
 * 
 */
public interface PeriodicExceptionLogListener extends ExceptionProcessingLogListener
{
    /**
     * This method is used to notify all listeners of changed exceptions.
     * A changed exception is an exception, which has a stop time after 
     * a subsequent incoming periodic exception record of the same logical 
     * connection.
     * 
     * @param subSystem
     * 		  The subsystem,the changed log entries belong to.Not used for 
     * 		  changed event exceptions.
     * @param changedLogEntries
     * 		  a collection of changed log entries,
     * 		  type of elements: <code>{@link PeriodicExceptionLogEntry}</code>.
     */
    void changedLogEntries(Subsystem subSystem,TODCounter prcExcTimestamp,ArrayList changedLogEntries);

    /**
     * This method is used to notify all listeners of changed exceptions without 
     * any information about the subsystem they belond to,or when they have been
     * created. A changed exception is an exception, which has a stop time after 
     * a subsequent incoming periodic exception record of the same logical 
     * connection.
     * 
     * @param changedLogEntries
     * 		  a collection of changed log entries,
     * 		  type of elements: <code>{@link PeriodicExceptionLogEntry}</code>.
     */
    void changedLogEntries(ArrayList changedLogEntries);
    
    public static final String	COPYRIGHT	= "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
}
