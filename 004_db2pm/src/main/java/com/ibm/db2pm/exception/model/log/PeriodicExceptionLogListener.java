/*
 * Adds callbacks for changed periodic log entries, reported either with or without their
 * subsystem.
 */
package com.ibm.db2pm.exception.model.log;

import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;

public interface PeriodicExceptionLogListener extends ExceptionProcessingLogListener {

	void changedLogEntries(Subsystem subsys, ArrayList relevantEntries);
	void changedLogEntries(ArrayList relevantEntries);
	
}
