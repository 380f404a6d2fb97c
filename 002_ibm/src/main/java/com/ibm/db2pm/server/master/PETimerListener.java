package com.ibm.db2pm.server.master;

/**
 * Timer listener interface for the Database Performance Expert
 */

public interface PETimerListener {
  /**
   * PETimer calls this on its own thread once per delay, and ignores any exception thrown.
   */
  void wakeup();
}
