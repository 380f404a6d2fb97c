// Stand-in for DB2 Visual Explain's access plan page (com.ibm.db2.tools.ve.VEAccessPlanPage), a
// plain stand-in: Visual Explain is not rebuilt, so the page shows the statement and that no
// access plan graph is available.
package com.ibm.db2.tools.ve;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

public class VEAccessPlanPage extends JPanel {
  private static final long serialVersionUID = 1L;

  VEAccessPlanPage(String sql) {
    super(new BorderLayout());
    add(new JLabel("Visual Explain is not available: no access plan graph."), BorderLayout.NORTH);
    add(new JTextArea(sql), BorderLayout.CENTER);
  }

  public void closeOverviewDialog() {
  }
}
