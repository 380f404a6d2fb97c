// Stand-in for pureQuery's licence check (com.ibm.pdq.tools.CheckLicense): no licence is installed
// here, so every check answers "not licensed".
package com.ibm.pdq.tools;

public class CheckLicense {

  public static boolean isExtendedInsightLicensed() {
    return false;
  }

  public static boolean isExtendedInsightLUWLicensed() {
    return false;
  }

  public static boolean isExtendedInsightZosLicensed() {
    return false;
  }
}
