// Stand-in for pureQuery CMX (com.ibm.pdq.cmx.server.ServerFactory): creates the stand-in
// Controller and Monitor servers.
package com.ibm.pdq.cmx.server;

public class ServerFactory {

  public static Controller createControllerServer(int port, boolean flag) {
    return new Controller();
  }

  public static Monitor createMonitorServer(int port, boolean flag, int option1, int option2) {
    return new Monitor();
  }
}
