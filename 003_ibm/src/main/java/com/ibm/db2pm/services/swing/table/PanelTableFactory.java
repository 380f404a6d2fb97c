/*
 * Hides how a JTable is built behind a single factory method.
 */
package com.ibm.db2pm.services.swing.table;

import javax.swing.JTable;

public interface PanelTableFactory {

   public JTable createTable();
}
