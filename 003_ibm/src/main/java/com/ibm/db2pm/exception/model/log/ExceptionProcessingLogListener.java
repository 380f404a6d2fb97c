package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;

/**
 * This is an interface all adapter must implement to receive changes from the Exception Log.
 * 
 * 
 */
public interface ExceptionProcessingLogListener {
	
	/**
	 * This method is used to notify all listeners by new exceptions.
	 * 
	 * @param subSystem
	 * 		  The subsystem,the periodic exceptions do belong to.Could be null,if it is 
	 * 		  an event exception.
	 * @param prdExcTimestamp
	 * 		  Timestamp of the period,the log entries do belong to.Could be null,if it 
	 * 		  is an event exception.
	 * @param newLogEntries
	 * 		  a collection of new log entries,
	 * 		  type of elements: <code>{@link EventExceptionLogEntry}</code> or 
	 * 							<code>{@link PeriodicExceptionLogEntry}</code>.
	 */
	void newLogEntries (Subsystem subSystem, TODCounter prdExcTimestamp, ArrayList newLogEntries);
	
	/**
	 * This method is used to notify all listeners by new exceptions without any information
	 * about the subsystem they belong to, or when they have been created.
	 * 
	 * @param newLogEntries
	 * 		  a collection of new log entries,
	 * 		  type of elements: <code>{@link EventExceptionLogEntry}</code> or 
	 * 							<code>{@link PeriodicExceptionLogEntry}</code>.
	 */
	void newLogEntries (ArrayList newLogEntries);

	/**
	 * With this method all listeners becoming informed about removed log entries.
	 * 
	 * @param removedLogEntries
	 * 		  a collection of removed log entries,
	 * 		  type of elements: <code>{@link EventExceptionLogEntry}</code> or 
	 * 							<code>{@link PeriodicExceptionLogEntry}</code>.
	 */
	void removedLogEntries(ArrayList removedLogEntries);

	/**
	 * Interface fields are implicitly public static final, so every implementing class inherits
	 * this constant. ExceptionProcessingLog and PeriodicExceptionLog call the methods above only
	 * from Runnables posted with SwingUtilities.invokeLater, so implementations run on the Swing
	 * event thread and must not block it.
	 */
	public static final String	COPYRIGHT	= "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
}
