package com.ibm.db2pm.framework.application;

import java.awt.Container;

import javax.swing.SwingUtilities;

/**
 * This thread requests the data to the appropriate page
 */
class PageRequestThread extends Thread {
	/**
	 * The page, which needs to be filled with data
	 */
	private Container m_thePage = null;

	/**
	 * The requester this thread works for
	 */
	final AsynchronousRequester m_requester;

	
	/**
	 * Creates on new instance of the <code>PageRequestThread</code>.
	 */
	PageRequestThread(AsynchronousRequester requester) {
		// A new thread is created for each refresh, since a thread can be started only once.
		super();
		m_requester = requester;
	}


	/**
	 * Set a new page to be processed by this thread. This method will just change the internal 
	 * properties of this thread instance.
	 * 
	 * @param newPage the page to be filled with the data.
	 * @return the thread to start, using <code>start()</code> method.
	 */
	public Thread setPage(Container newPage) {

		// Set the name
		setName("Async. Data Requester");
		// Set it as a daemon
		setDaemon(true);
		// Set the parameter
		m_thePage = newPage;
		// Return this instance
		return this;

	}


	/**
	 * This method will be called during the thread start. It will return immediately, if the
	 * parameter for the monitored object is a group.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {

		// Check the monitored object
		if (m_requester.m_monitoredObject == null
				|| !m_requester.m_monitoredObject.trim().toUpperCase().endsWith(" GROUP")) {
			// Receive the data - if necessary (this is a synchronized method)
			if (m_requester.m_needsDataUpdate) {
				// Monitored objects ending in " GROUP" skip both the fetch and the placement, so
				// the page is left as it is. receiveData checks the flag again under its lock.
				// Placement is queued to the Swing event thread because it changes components.
				m_requester.m_counterTable = m_requester.receiveData();
			}
			// Invoke (perform actual placement) with the swingutilities called method
			SwingUtilities.invokeLater(new PagePlacementTask(this).setPage(m_thePage));
		}

	}
}
