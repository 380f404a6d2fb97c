package com.ibm.db2pm.server.lockmon;

import com.ibm.db2pm.server.lockmon.to.LockingEvent;

import java.util.List;

/**
 *  This is a composite handler that uses one or more handlers registered during instantiation.
 *
 */
public class MultipleEventHandler implements LockEventHandler {
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of IBM\n5724-Y94\n Copyright IBM Corp. 2009 All Rights Reserved.\nUS Government Users Restricted Rights - Use, duplication or\ndisclosure xrestricted by GSA ADP Schedule Contract with\nIBM Corp."; //$NON-NLS-1$

	private List<LockEventHandler> handlers ; 
	
	/**
	 * Creates composite handlers with {@link LockEventHandler} handlers passed in the list.
	 * @param handlers
	 */
	MultipleEventHandler(List<LockEventHandler> handlers){
		// The caller's list itself is kept, not a copy, so later changes to that list change which
		// handlers are called.
		this.handlers = handlers;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.lockmon.LockEventHandler#handleEvent(com.ibm.db2pm.server.lockmon.to.LockingEvent)
	 */
	@Override
	public void handleEvent(LockingEvent event)
			throws LockMonitorInternalException {
		// Handlers run in list order. An exception from one stops the later ones from seeing the
		// event.
		for(LockEventHandler handler : handlers){
			handler.handleEvent(event);
		}
	}

	/* (non-Javadoc)
	 * @see com.ibm.db2pm.server.lockmon.LockEventHandler#setLogSize(int)
	 */
	@Override
	public void setLogSize(int logSize) throws LockMonitorInternalException {
		// Same order as for events. A failure leaves the later handlers with their previous log
		// size.
		for(LockEventHandler handler : handlers){
			handler.setLogSize(logSize);
		}
	}

}
