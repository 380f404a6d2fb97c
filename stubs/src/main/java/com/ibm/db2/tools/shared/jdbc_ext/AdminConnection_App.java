// Stand-in for the DB2 Control Center tools' admin connection
// (com.ibm.db2.tools.shared.jdbc_ext.AdminConnection_App), a plain stand-in: no
// Control Center server calls the attach handler here.
package com.ibm.db2.tools.shared.jdbc_ext;

public class AdminConnection_App {
  public static void setAttachHandler(AttachHandlerInterface handler) {
  }
}
