// Stand-in for pureQuery CMX (com.ibm.pdq.cmx.server.Controller), a plain stand-in: the controller
// server of the CMX host is not rebuilt; it has a logger and starts and stops nothing.
package com.ibm.pdq.cmx.server;

import java.util.logging.Logger;

public class Controller {
  private final Logger logger = Logger.getLogger(Controller.class.getName());

  public Logger getLogger() {
    return logger;
  }

  public void start() {
  }

  public void shutdown() {
  }
}
