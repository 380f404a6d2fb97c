// Stand-in for the DB2 Control Center tools' environment (com.ibm.db2.tools.common.CCEnvironment), a
// plain stand-in: no Control Center server runs here.
package com.ibm.db2.tools.common;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class CCEnvironment {
  public static void setCCServerJni(boolean on) {
  }

  public static String getLocalHostName() {
    try {
      return InetAddress.getLocalHost().getHostName();
    } catch (UnknownHostException e) {
      return "localhost";
    }
  }

  /** No Control Center server listens here, so there is no port: 0. */
  public static String getDefaultServerPortNumberString() {
    return "0";
  }
}
