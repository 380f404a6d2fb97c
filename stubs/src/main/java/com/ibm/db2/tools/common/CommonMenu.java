// Stand-in for the DB2 Control Center tools' menu (com.ibm.db2.tools.common.CommonMenu): a plain
// Swing menu.
package com.ibm.db2.tools.common;

import javax.swing.JMenu;

public class CommonMenu extends JMenu {
  private static final long serialVersionUID = 1L;

  public CommonMenu(String text) {
    super(text);
  }
}
