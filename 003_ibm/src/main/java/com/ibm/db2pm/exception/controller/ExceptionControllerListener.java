package com.ibm.db2pm.exception.controller;

import com.ibm.db2pm.exception.model.ThresholdConfigurationModel;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Listener Interface which informs about new arriving Exceptions or about other
 * status changes.
 * 
 *
 */
public interface ExceptionControllerListener {

	/**
	 * This method is called when new event exceptions have been occurred.
	 * These exceptions will not be entered into the event exception log but handed over 
	 * to the calling listener.
	 * 
	 * @param system		the system for which the exceptions occurred
	 * @param timeStamp		the time stamp of the snapshot the exceptions are calculated for
	 * @param exceptions	the ArrayList (never null) of corresponding new exceptions occurred
	 */
	public void eventExceptionsOccurred(final Subsystem system, final TODCounter timeStamp, final ArrayList exceptions);
  
	/**
	 * This method is called when some periodic exceptions have been occurred.
	 * These exceptions will not be entered into the periodic exception log but handed over 
	 * to the calling listener, together with some further information necessary 
	 * to interpret these exceptions.
	 * 
	 * @param system			the system for which the exceptions occurred
	 * @param timeStamp			the time stamp of the snapshot the exceptions are calculated for
	 * @param exceptions		the ArrayList (never null) of corresponding periodic exceptions occurred
	 * @param thresholdConfig	the threshold configuration the given exceptions are calculated with
	 * @param refreshInterval	the refresh interval to adhere when giving out the exceptions
	 */
	public void periodicExceptionsOccurred(final Subsystem system,
										   final TODCounter timeStamp,
										   final ArrayList exceptions,
										   final ThresholdConfigurationModel thresholdConfig,
										   final long refreshInterval);
  
	/**
	 * This method is called when XPro has changed its status.
	 *
	 * @param system		the system for which the status has been changed
	 * @param generalInfoChanged	whether the general information of status is changed
	 * @param status		{@link java.util.HashMap HashMap} describing the new status
	 */
	public void statusChanged(final Subsystem system, final boolean generalInfoChanged, final HashMap status);
  
	/**
	 * This method is called when an error occurred.
	 * 
	 * @param system		the system for which the error has been occurred
	 * @param cause			the {@link java.lang.Throwable Throwable} describing the error
	 * 
	 * @return				true if error has been handled otherwise error will be passed to
	 * 						other listeners
	 */
	public boolean errorHappened(final Subsystem system, final Throwable cause);
	
	/**
	 * This method is called when the toggle state of the 
	 * previously added {@link com.ibm.db2pm.exception.gui.xpro_overview.XProIndicatorPanel} has
	 * changed.
	 * 
	 * @param periodRunning	true if periodic exception processing is currently running for the corresponding system
	 * @param eventRunning	true if event exception processing is currently running for the corresponding system
	 */
	public void indicatorChanged(boolean periodRunning, boolean eventRunning);
}
