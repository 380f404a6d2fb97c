package com.ibm.db2pm.end2end.controller;

import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;

/**
 * A controller listener is notified before and after the controller is refreshing
 * and everytime an E2E model update exception has been thrown during the refresh
 *
 */
public interface E2EControllerListener 
{
	/**
	 * In the code shown, all three callbacks are made from the refresh thread, with the last
	 * registered listener called first.
	 */
	public void beforeRequestStarted(E2EController controller);
	public void afterRequestFinished(E2EController controller);
	/**
	 * Called in place of afterRequestFinished when a pass fails.
	 */
	public void requestFailed(E2EController controller,E2EModelUpdateException exception);

}
