/*
 * Table model for the locks tab that reports every cell as not editable, for any row and column.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import javax.swing.table.DefaultTableModel;

class DeadlockLocksTableModel extends DefaultTableModel {

	private static final long serialVersionUID = -4104775468391731529L;

	public boolean isCellEditable(int row, int column) {
		if(row > 0 && column > 0) return false;
		return false;
	}
}
