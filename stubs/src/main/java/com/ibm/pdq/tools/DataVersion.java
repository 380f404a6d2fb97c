// Stand-in for pureQuery's version information (com.ibm.pdq.tools.DataVersion): names this stand-in.
package com.ibm.pdq.tools;

public class DataVersion {

  public static String getProductVersion() {
    return "0.0";
  }

  public static String getProductNameAndVersion() {
    return "pureQuery stand-in " + getProductVersion();
  }
}
