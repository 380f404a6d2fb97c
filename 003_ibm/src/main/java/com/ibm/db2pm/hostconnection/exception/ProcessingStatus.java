package com.ibm.db2pm.hostconnection.exception;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents the runtime information about 
 * a exception processing instance.  
 *
 */
public class ProcessingStatus {

	/**
	 * The five flags and the interval are fixed at construction; there are no setters.
	 */
	private boolean offlineEventExceptions		= false;
	private boolean offlinePeriodicExceptions	= false;
	private boolean periodicRunning				= false;
	private boolean eventRunning				= false;
	/**
	 * In equals, true on either side makes the result false, even when every other field matches
	 * and even when an object is compared with itself.
	 */
	private boolean userExitActivated			= false;
	
	/**
	 * equals compares this with !=, so intervals must match exactly. The unit is whatever the
	 * caller passes.
	 */
	private int timeInterval					= 0;

	/**
	 * equals treats this list as a set: sizes must match and each element here must be in the
	 * other list, order ignored. Duplicates can hide a difference, so [a, a, b] and [a, b, b]
	 * compare equal. A null list equals only another null list, not an empty one.
	 */
	private ArrayList eventList					= null;
	/**
	 * Initializes a new instance.
	 * @param offlineEventExceptions true, if there have been offline event exceptions.
	 * @param offlinePeriodicExceptions true, if there have ben offline periodic exceptions.
	 * @param periodicRunning true, if the processor is running periodic checks.
	 * @param eventRunning true, if the processor is running event checks.
	 * @param userExitActivated true, if the EVMON user exit is activated.
	 * @param timeInterval The time interval between the checks.
	 * @param eventList The list of events the processor is listening.
	 */
	public ProcessingStatus(boolean offlineEventExceptions, boolean offlinePeriodicExceptions,
							boolean periodicRunning, boolean eventRunning, boolean userExitActivated,
							int timeInterval, ArrayList eventList) {
		//
		// Store all attributes
		//
		this.offlineEventExceptions 	= offlineEventExceptions;
		this.offlinePeriodicExceptions 	= offlinePeriodicExceptions;
		this.periodicRunning 			= periodicRunning;
		this.eventRunning 				= eventRunning;
		this.userExitActivated			= userExitActivated;
		
		this.timeInterval 				= timeInterval;
		// The list is kept by reference. Element equality comes from the elements' own equals
		// through contains.
		this.eventList 					= eventList;
	}
	/**
	 * Do the given objects have equal status?
	 * Equality is only based on the state if it.
	 * @param obj The object to check the equality against.
	 * @return true, if both objects have equal status. Otherwise false.
	 */
	public boolean equals(Object obj) {
		//
		// If there is no object or anything else then a ProcessingStatus,
		// then the objects are not equal
		//
		if(obj == null || !(obj instanceof ProcessingStatus))
			return false;
		//
		// Cast to Processing status
		//
		ProcessingStatus other = (ProcessingStatus)obj;
		//
		// If there is a difference in the non-object fields,
		// or a user exit is activated, then the objects are not equal
		//
		if(getTimeInterval() 					!= other.getTimeInterval() 					|| 
		   hasOfflineEventExceptions() 			!= other.hasOfflineEventExceptions() 		||
		   hasOfflinePeriodicExceptions() 		!= other.hasOfflinePeriodicExceptions() 	||
		   isEventProcessingRunning() 			!= other.isEventProcessingRunning() 		||
		   isPeriodicProcessingRunning() 		!= other.isPeriodicProcessingRunning()		||
		   isUserExitActivated()				|| other.isUserExitActivated()				)
		 return false;
		//
		// If at least one list is initialized.
		//
		if(getEventList() != null || other.getEventList() != null) {
			//
			// If one is NOT initialized, then all has to be.
			//
			if(getEventList() == null || other.getEventList() == null)
				return false;
			//
			// If the lists are different sized
			//
			if(getEventList().size() != other.getEventList().size())
				return false;
			//
			// Check the event list
			//
			Iterator it = getEventList().iterator();
			//
			// As long as there are elements
			//
			while(it.hasNext()) {
				//
				// If the other processing status
				// has not the element in its list
				//
				if(!other.getEventList().contains(it.next()))
					return false;
			}
		}
		//
		// Objects are equal
		//
		return true;
	}
	/**
	 * Get the event list.
	 * @return The event list.
	 */
	public ArrayList getEventList() {
		//
		// Return the event list
		//
		return this.eventList;
	}
	/**
	 * Get the eventmonitor check interval.
	 * @return The check interval.
	 */
	public int getTimeInterval() {
		//
		// Return the time interval
		//
		return this.timeInterval;
	}
	
	/**
	 * Has the processor offline event exceptions?
	 * @return true, if yes otherwise false.
	 */
	public boolean hasOfflineEventExceptions() {
		//
		// Return the offline event status
		//
		return this.offlineEventExceptions;
	}
	/**
	 * Has the processor offline periodic exceptions?
	 * @return true, if yes otherwise false.
	 */
	public boolean hasOfflinePeriodicExceptions() {
		//
		// Return the offline periodic stuatus
		//
		return this.offlinePeriodicExceptions;
	}
	/**
	 * Is the processor for event exceptions running?
	 * @return true, if yes otherwise false.
	 */
	public boolean isEventProcessingRunning() {
		//
		// Return the event processor status
		//
		return this.eventRunning;
	}
	/**
	 * Is the processor for periodic exceptions running?
	 * @return true, if yes otherwise false.
	 */
	public boolean isPeriodicProcessingRunning() {
		//
		// Return the periodic processor status
		//
		return this.periodicRunning;
	}
	/**
	 * Is the EVMON user exit activated?
	 * @return true, if yes otherwise false.
	 */
	public boolean isUserExitActivated() {
		//
		// Return the user exit activation status
		//
		return this.userExitActivated;
	}
}
