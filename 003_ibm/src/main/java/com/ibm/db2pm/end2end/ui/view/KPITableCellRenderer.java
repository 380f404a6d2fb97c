package com.ibm.db2pm.end2end.ui.view;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer for KPI tables; uses the default rendering.
 */
public class KPITableCellRenderer extends DefaultTableCellRenderer {

  /**
   * This class adds no behaviour; all rendering comes from DefaultTableCellRenderer.
   */
  private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");

} // End Of 'KPITableCellRenderer' class
