// Stand-in for the DB2 Control Center tools' frame (com.ibm.db2.tools.common.CommonFrame): a plain
// Swing frame.
package com.ibm.db2.tools.common;

import javax.swing.JFrame;

public class CommonFrame extends JFrame {
  private static final long serialVersionUID = 1L;

  public CommonFrame(String title, boolean flag) {
    super(title);
  }
}
