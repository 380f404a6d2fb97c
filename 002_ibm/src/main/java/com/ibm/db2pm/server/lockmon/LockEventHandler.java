/*
 * Callback contract passed to a lock monitor's retrieve: handleEvent receives each locking event
 * and setLogSize receives a size. Either call can report failure with
 * LockMonitorInternalException, and implementations decide how to use both.
 */
package com.ibm.db2pm.server.lockmon;

import com.ibm.db2pm.server.lockmon.to.LockingEvent;

public interface LockEventHandler {
	
	final static String COPYRIGHT= "Licensed Materials - Property of Acme Software\n" + //$NON-NLS-1$
			"5724-Y94\n"+ //$NON-NLS-1$
			" Copyright Acme Software 2009 All Rights Reserved.\n" + //$NON-NLS-1$
			"US Government Users Restricted Rights - Use, duplication or\n" + //$NON-NLS-1$
			"disclosure restricted by GSA ADP Schedule Contract with\n" + //$NON-NLS-1$
			"Acme Software."; //$NON-NLS-1$

	void handleEvent(LockingEvent event) throws LockMonitorInternalException;

	void setLogSize(int logSize) throws LockMonitorInternalException;

}
