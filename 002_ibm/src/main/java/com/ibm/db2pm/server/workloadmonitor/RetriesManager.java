package com.ibm.db2pm.server.workloadmonitor;

import com.ibm.db2pm.server.master.PEConsole;

/**
 * Tracks consecutive failures of a named task and widens its retry interval, or shuts it down,
 * through the container services.
 */
public class RetriesManager {

  /**
   * Number of consecutive failures after which the retry interval is switched to the
   * delayed interval, and number of further delayed retries before the workload is shut down.
   */
  private static final int ONE_BY_ONE_RETRIES = 3;
  private static final int DELAYED_RETRIES = 3;
  
  /**
   * The length of the waiting between delayed retries: 30 minutes.
   */
  private static final long DELAY_LENGTH = 1000 * 60 * 30;
  
  private int failureCounter = 0;
  
  private String name;

  public RetriesManager(String name) {
    this.name = name;
  }
  
  /**
   * Only a recovery after at least one failure is reported and restores the normal interval.
   */
  public void passed(IContainerServices cs) {
    if (failureCounter > 0) {
      PEConsole.println(String.format(
          "%s successfully restarted after %s retries.", name, failureCounter));
      failureCounter = 0;
      if (cs != null) {
        cs.revertNormalInterval();
      }
    }
  }
  
  public void failed(IContainerServices cs) {
    // Counted even without container services, so the count keeps growing across calls without
    // them.
    failureCounter++;
    if (cs == null) {
      return;
    } else if (failureCounter >= DELAYED_RETRIES + ONE_BY_ONE_RETRIES) {
      cs.shutdownMe("Maximum number of retries exceeded. "
          +"Look into traces for more details.");
    } else if (failureCounter >= ONE_BY_ONE_RETRIES) {
      PEConsole.println(String.format(
          "%s failed in last %s consecutive iterations. " +
          "The next retry is planned in %s seconds.", 
          name, failureCounter, DELAY_LENGTH / 1000));
      cs.setInterval(DELAY_LENGTH);
    }
  }
}
