package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.services.swing.table.SimpleTableModel;

/**
 * table model where all columns except the first and the third are editable
 */
class ObjectPlacementDlg$10 extends SimpleTableModel {
    ObjectPlacementDlg$10(ObjectPlacementDlg dlg) {
        this.dlg = dlg;
    }

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
    	boolean rc = false;
    	
    	// The row is ignored; for example columns 1, 3 and 4 are editable, while 0 and 2 are not.
    	if (columnIndex > 0 && columnIndex != 2)
    		rc = true;
    	
        return rc;
    }    

	private final ObjectPlacementDlg dlg;
}
