package com.ibm.db2pm.server.pwh;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Signal handler helper class
 */
class PWHSignalHandler implements SignalHandler {

 private final PWHServer server;

 PWHSignalHandler(PWHServer server) {
  this.server = server;
 }


 /**
  * Handles signal raised by the system
  */
 public void handle(Signal signal) {
  PWHProperties.writeToLog("PE server has been interrupted by " + signal.getName() + " signal. Shutdown mode.");
  System.out.println("PE server has been interrupted by " + signal.getName() + " signal. Shutdown mode.");
  // Only sets the flag; run() notices it within about a second while waiting, then calls
  // shutdown().
  PWHProperties.setShutdownFlag(true);
 }

}
