package com.ibm.db2pm.health.frame;

import com.ibm.db2pm.hostconnection.counter.TODCounter;

/**
 * The data is read when run executes, not when the runnable is created.
 */
class TransferFinishedRunnable implements Runnable {
  	TODCounter data;
  	private final SystemHealth.EventListener eventListener;

    TransferFinishedRunnable(SystemHealth.EventListener listener) {
  		this.eventListener = listener;
  		this.data = null;
  	}

  	/**
  	 * Returns this so the data can be set and the runnable handed on in one expression.
  	 */
  	public Runnable setData(TODCounter data) {
  		this.data = data;
  		return this;
  	}

  	@Override
    public void run() {
  		this.eventListener.handleTransferFinished(this.data);
  	}
  }
