// Stand-in for pureQuery CMX (com.ibm.pdq.cmx.server.Monitor), a plain stand-in: the monitor
// server needs the licence that CheckLicense checks, which it never grants, so start() refuses.
package com.ibm.pdq.cmx.server;

import com.ibm.pdq.runtime.exception.LicenseException;
import com.ibm.pdq.tools.CheckLicense;

import java.util.logging.Logger;

public class Monitor {
  private final Logger logger = Logger.getLogger(Monitor.class.getName());

  public Logger getLogger() {
    return logger;
  }

  public void registerEventHandler(EventHandler handler) {
  }

  public void registerMonitoredDataSource(String host, int port, String name, boolean flag, int option,
      int intervalInSeconds, int[] keyTypes, String[] masks) {
  }

  public void registerMonitoredDataSource(String logicalName, boolean flag, int option, int intervalInSeconds,
      int[] keyTypes, String[] masks) {
  }

  public void registerMonitoredLocation(String location, boolean flag, int option, int intervalInSeconds,
      int[] keyTypes, String[] masks) {
  }

  public void start() {
    if (!CheckLicense.isExtendedInsightLicensed()) {
      throw new LicenseException("not licensed (CheckLicense)");
    }
  }

  public void shutdown() {
  }
}
