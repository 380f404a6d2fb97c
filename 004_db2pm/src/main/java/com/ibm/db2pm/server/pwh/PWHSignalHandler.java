/*
 * Reacts to an operating-system signal by logging and printing the signal's name, then setting the
 * shutdown flag on the supplied properties object, which the server's main loop polls before each
 * cycle.
 */
package com.ibm.db2pm.server.pwh;

import sun.misc.Signal;
import sun.misc.SignalHandler;

/**
 * Signal handler helper class
 */
class PWHSignalHandler implements SignalHandler {

 private final PWHProperties prop;

 PWHSignalHandler(PWHProperties prop) {
  this.prop = prop;
 }


 /**
  * Handles signal raised by the system
  */
 public void handle(Signal signal) {
  prop.writeToLog(getClass().getName(), "PE server has been interrupted by " + signal.getName() + " signal. Shutdown mode.");
  System.out.println("PE server has been interrupted by " + signal.getName() + " signal. Shutdown mode.");
  prop.setShutdownFlag(true);
 }

}
