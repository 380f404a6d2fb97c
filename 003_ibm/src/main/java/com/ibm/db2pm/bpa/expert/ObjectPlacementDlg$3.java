package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.services.swing.table.SimpleTableModel;

class ObjectPlacementDlg$3 extends SimpleTableModel
{
	ObjectPlacementDlg$3(ObjectPlacementDlg dlg)
	{
		dialog = dlg;
	}
	
	/**
	 * Every column except index 0 is editable, in any row.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		if (columnIndex > 0)
			return true;
		else
			return false;
	}
	
	private final ObjectPlacementDlg dialog;
}
