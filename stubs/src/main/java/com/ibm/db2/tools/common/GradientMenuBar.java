// Stand-in for the DB2 Control Center tools' menu bar (com.ibm.db2.tools.common.GradientMenuBar): a
// plain Swing menu bar.
package com.ibm.db2.tools.common;

import javax.swing.JMenuBar;

public class GradientMenuBar extends JMenuBar {
  private static final long serialVersionUID = 1L;
}
