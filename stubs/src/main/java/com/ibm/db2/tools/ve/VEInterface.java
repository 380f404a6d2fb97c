// Stand-in for DB2 Visual Explain's window interface (com.ibm.db2.tools.ve.VEInterface): what Visual
// Explain tells the window that shows an access plan.
package com.ibm.db2.tools.ve;

public interface VEInterface {

  void updateAccessPlan(VEAccessPlanPage page);

  void updateNodeMenu(boolean operatorSelected, boolean operandSelected, boolean operatorSingleSelected);
}
