package com.ibm.db2pm.bpa.expert;

import com.ibm.db2pm.bpa.parser.DB2Record;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * anony class for GUI component
 */
class ObjectPlacementDlg$13 extends JTable {

	ObjectPlacementDlg$13(ObjectPlacementDlg _dlg) {
		dlg = _dlg;
	}

    public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
        Component _component = super.prepareRenderer(renderer, row, column);
        
        // The row index from the view is used directly on the model, which assumes rows are
        // neither sorted nor filtered. Column 0 holds the object name.
        Object objObjectName = dlg.modelReorganizePlacementTable.getValueAt(row, 0);
        if (objObjectName == null)
        	return _component;
        	
        Object objDB2Record = dlg.hashMapObjectNameToObjectRecord.get(objObjectName.toString());
        if (objDB2Record == null)
        	return _component;

        if (objDB2Record instanceof DB2Record == false)
        	return _component;
        
        DB2Record db2Record = (DB2Record) objDB2Record;
        
        // objects with an invalid buffer pool are shown in red
        if (dlg.hashMapObjectNameToBPValid != null && 
        		dlg.hashMapObjectNameToBPValid.get(objObjectName.toString()) == Boolean.FALSE)
        	_component.setBackground(Color.RED);
        else
        	_component.setBackground(Color.WHITE);
        
        return _component;
  }

    private final ObjectPlacementDlg dlg;
    
}
