// Stand-in for the DB2 Control Center tools' look and feel set-up
// (com.ibm.db2.tools.common.CommonUIManager), a plain stand-in: Swing's own look and feel stays.
package com.ibm.db2.tools.common;

public class CommonUIManager {

  public static void initialize(String arg) {
  }
}
