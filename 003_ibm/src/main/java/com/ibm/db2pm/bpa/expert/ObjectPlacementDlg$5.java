package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.services.swing.table.SimpleTableModel;

class ObjectPlacementDlg$5 extends SimpleTableModel {
    ObjectPlacementDlg$5(ObjectPlacementDlg dlg) {
        this.dlg = dlg;
    }
    /**
     * all columns except the first one are editable
     */
    @Override
    public boolean isCellEditable(int row, int col) {
            // Column 0 stays read-only in every row; the row does not matter.
            return (col > 0);
    }

    private final ObjectPlacementDlg dlg;
}
