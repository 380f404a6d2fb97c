package com.ibm.db2pm.agentconfig.model;

/**
 * Callback interface for testing connections.<br>
 * Connections will be checked in a separate thread. After the test is done, the clients
 * thread is called back.
 * 
 *
 */
public interface TestResultHandler
{
	/**
	 * Called back if the connectivity was checked<br>
	 * 
	 * param resultException Shows if the connetion was successful
	 */
	public void targetTestFinished(Throwable resultException);

}
