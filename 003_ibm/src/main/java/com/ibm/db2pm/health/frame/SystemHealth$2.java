package com.ibm.db2pm.health.frame;

/**
 * Forwards the transfer start to the listener when run.
 */
class TransferStartedRunnable implements Runnable {
	private final SystemHealth.EventListener eventListener;

	TransferStartedRunnable(SystemHealth.EventListener listener) {
		this.eventListener = listener;
	}

	public void run() {
		this.eventListener.handleTransferStarted();
	}
}
