package com.ibm.db2pm.health.controller;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

/**
 *  Listener for transfer activities of a health controller.
 */
public interface HealthControllerListener
{
	//methods-----------------------------------------------------------------

	/** Interface definition */
	public void transferFinished( HealthControllerBase source, TODCounter time);
	/** Interface definition */
	public void transferStarted( HealthControllerBase source);
	/** Interface definition */
	public void transferCanceled( HealthControllerBase source);
	/** Interface definition */
	public void noDataAvailable( HealthControllerBase source);
}
