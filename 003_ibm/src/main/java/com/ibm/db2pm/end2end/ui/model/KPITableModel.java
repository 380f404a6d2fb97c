/*
 * Swing table model that reports no columns and no rows and returns null for every cell, so a
 * table bound to it shows nothing. It declares a list of KPITableRow, but the shown methods do not
 * use it.
 */
package com.ibm.db2pm.end2end.ui.model;

import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * The <code>KPITableModel</code> class
 */
public class KPITableModel extends AbstractTableModel {

    private static final String COPYRIGHT = new String(
        "Licensed Materials - Property of Example Corp.\n"
        + "5724-F89\n"
        + "5724-F90\n"
        + "5655-J49\n"
        + "5655-J50\n"
        + "5697-H82\n\n"
        + "(C) Copyright Example Corp. 1985, 2009.\n"
    );
    
    @SuppressWarnings("unused")
    private List<KPITableRow> rows;
    
    public KPITableModel() {
        super();
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getColumnCount()
     */
    public int getColumnCount() {
        // Because both counts are zero, a JTable never asks this model for a cell value.
        return 0;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getRowCount()
     */
    public int getRowCount() {
        return 0;
    }

    /* (non-Javadoc)
     * @see javax.swing.table.TableModel#getValueAt(int, int)
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        return null;
    }
}
