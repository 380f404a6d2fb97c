// Stand-in for DB2 Visual Explain (com.ibm.db2.tools.ve.VELauncher), a plain stand-in: Visual
// Explain is not rebuilt; its access plan page shows only the statement.
package com.ibm.db2.tools.ve;

import com.ibm.db2.tools.common.CommonMenu;

public class VELauncher {

  public VELauncher(String alias, String userId, String password) {
  }

  public VEAccessPlanPage showAccessPlanPanel(String sql) {
    return new VEAccessPlanPage(sql);
  }

  public CommonMenu getAccessPlanMenu(VEAccessPlanPage page) {
    return new CommonMenu("Access plan");
  }

  public void updateNodeMenu(boolean operatorSelected, boolean operandSelected, boolean operatorSingleSelected) {
  }
}
