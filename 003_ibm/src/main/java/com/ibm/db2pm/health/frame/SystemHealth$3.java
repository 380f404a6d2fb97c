package com.ibm.db2pm.health.frame;

/**
 * Forwards the table-of-contents update to the listener when run.
 */
class HistoryTOCUpdatedRunnable implements Runnable {
	private final SystemHealth.EventListener eventListener;

	HistoryTOCUpdatedRunnable(SystemHealth.EventListener listener) {
		this.eventListener = listener;
	}

  	@Override
    public void run() {
  		this.eventListener.handleHistoryTOCUpdated();
  	}
  }
