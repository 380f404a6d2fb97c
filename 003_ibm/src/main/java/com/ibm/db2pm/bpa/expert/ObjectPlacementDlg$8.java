package com.ibm.db2pm.bpa.expert;

import javax.swing.table.TableColumn;

/**
 * anony class for TableColumn
 */
class ObjectPlacementDlg$8 extends TableColumn {
    ObjectPlacementDlg$8(ObjectPlacementDlg dlg) {
        this.dlg = dlg;
    }

    /**
     * overriden to return text of header cell
     */
    @Override
    public String toString() {
        // The header value must be non-null, or this throws a NullPointerException.
        return (this.getHeaderValue().toString());
    }

    private final ObjectPlacementDlg dlg;
}
