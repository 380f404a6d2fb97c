package com.ibm.db2pm.framework.application;

import java.awt.Container;

/**
 * This class performs the placement of the requested data into the existing page.
 */
class PagePlacementTask implements Runnable  {
	/**
	 * The page to be filled with the data.
	 */
	private Container m_page = null;

	/**
	 * The thread which requested the data
	 */
	private final PageRequestThread m_requestThread;

	
	/**
	 * Creates a new instance of the <code>PagePlacementTask</code>.
	 */
	PagePlacementTask(PageRequestThread requestThread) {
		super();
		m_requestThread = requestThread;
	}

	
	/**
	 * Set the new page to be processed.
	 * 
	 * @param newPage the new page to be processed
	 * @return this instance
	 */
	public Runnable setPage(Container newPage) {
		
		// Returns itself so the task can be created and handed to invokeLater in one expression.
		m_page = newPage;
		return this;
		
	}
	
	
	/**
	 * This method will be called to perform the actual work.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		
		// Runs on the Swing event thread. It reads the table the request thread stored; when that
		// table is null, every value shows N/P.
		m_requestThread.m_requester.placeMemberViewData(m_page);
		
	}

}
