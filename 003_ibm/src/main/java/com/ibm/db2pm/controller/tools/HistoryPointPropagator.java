package com.ibm.db2pm.controller.tools;

import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Bean to manage the propagation of a history point to multiple listeners.
 */
public final class HistoryPointPropagator {
	//
	// CLASS VARIABLES
	//
	/** the name of the property that has changed: boundPropertyNewHistoryPoint */
	public static final String BoundPropertyNewHistoryPoint = "boundPropertyNewHistoryPoint";
	//
	// INSTANCE VARIABLES
	//
	/** the latest history point that was received and should be still valid */
	private TODCounter latestHistoryPoint;
	/** a name used for more transparency while tracing */
	private String name;
	/** support for all listeners that should be notified about a latestHistoryPoint change */
	private PropertyChangeSupport propertyChangeListeners;
	
	
	
	
/**
 * Create a history point propagator with the given name (a generated name if null).
 */
public HistoryPointPropagator(String useName) {
	// A null name becomes "Name" plus the current time in milliseconds. The name only appears in
	// trace lines.
	super();
	
	// initialize">
	if ( useName != null ) name = useName;
	else name = "Name" + System.currentTimeMillis();
	// name must be set before initialize(), because initialize() writes a trace line through
	// traceln, which prints the name.
	initialize();
}





/**
 * Add a listener for any changes of a propagated history point.
 * @param listener java.beans.PropertyChangeListener
 */
public void addPropertyChangeListener(PropertyChangeListener listener) {


	// trace">
	if ( isTraceActive() ) traceln("addPropertyChangeListener(...)");
	// <trace

	// register it for the property: boundPropertyNewHistoryPoint
	propertyChangeListeners.addPropertyChangeListener(
		BoundPropertyNewHistoryPoint,
		listener);
		
}




/**
 * Get the latest history point that was received and should be still valid
 * @return com.ibm.db2pm.hostconnection.counter.TODCounter
 */
public synchronized TODCounter getLatestHistoryPoint() {
	
	
	// trace">
	if ( isTraceActive() ) traceln("getLatestHistoryPoint(...)");
	// <trace
	
	return latestHistoryPoint;
	
}




/**
 * general initializations
 */
private void initialize() {


	// trace">
	if ( isTraceActive() ) traceln("***** initialize HistoryPointPropagator *****");
	// <trace

	// create the support container for all listeners
	propertyChangeListeners = new PropertyChangeSupport(this);

}





/**
 * Is the tracing for this class active.
 * @return boolean
 */
private boolean isTraceActive() {

	// Uses the same arguments as traceln, so the check matches exactly the lines that get written.
	return TraceRouter.isTraceActive(TraceRouter.CONTROLLER,TraceRouter.TRACE);

}




/**
 * Removes the specified listener as a property change listener for any changes of a propagated history point.
 * @param listener java.beans.PropertyChangeListener
 */
public void removePropertyChangeListener(PropertyChangeListener listener) {


	// trace">
	if ( isTraceActive() ) traceln("removePropertyChangeListener(...)");
	// <trace

	// remove the listener from the support container
	propertyChangeListeners.removePropertyChangeListener(
		BoundPropertyNewHistoryPoint,
		listener);

}




/**
 * Write a trace line prefixed with the name of this propagator.
 * @param out java.lang.String
 */
private void traceln(String out) {

	// Each line carries this propagator's name, so output from several propagators in one trace
	// can be told apart.
	TraceRouter.println(TraceRouter.CONTROLLER,TraceRouter.TRACE,"HistoryPointPropagator " + name + ": " + out);

}





/**
 * Update the history point and notify all registered listeners for any changes.
 * @param newHistoryPoint com.ibm.db2pm.hostconnection.counter.TODCounter
 */
public synchronized void updateHistoryPoint(TODCounter newHistoryPoint) {


	// trace">
	if ( isTraceActive() ) traceln("updateHistoryPoint(...)");
	// <trace
	
	// propagate event to all listeners
	propertyChangeListeners.firePropertyChange(BoundPropertyNewHistoryPoint,latestHistoryPoint,newHistoryPoint);
	
	// remember the latest history point
	latestHistoryPoint = newHistoryPoint;


}


}
