package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.services.swing.table.SimpleTableModel;

/**
 * anony class for GUI component,
 * only the last column of the reorganize table is editable
 */
class ObjectPlacementDlg$12 extends SimpleTableModel {
	ObjectPlacementDlg$12(ObjectPlacementDlg dlg) {
		this.dlg = dlg;
	}

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
    	boolean rc = false;
    	
    	// The column count is taken from fillingReferencesForReorganizeTable, which must be
    	// non-null and hold one entry per column.
    	if (columnIndex == dlg.fillingReferencesForReorganizeTable.length - 1)
    		rc = true;
    	
        return rc;
    }    

    private final ObjectPlacementDlg dlg;
}
