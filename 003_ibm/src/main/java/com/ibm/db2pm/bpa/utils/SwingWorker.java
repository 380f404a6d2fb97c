package com.ibm.db2pm.bpa.utils;

/**
 * Runs construct() on its own thread, away from the event thread, once start() is called.
 */
public abstract class SwingWorker {

  /** Does the work; its result is not kept. */
  public abstract Object construct();

  public void start() {
    new Thread(new Runnable() { public void run() { construct(); } }).start();
  }
}
