/*
 * Swing table model that lists client comparison rows, one row per client, with one Counter per
 * column. The column count comes from CompareClientsTableRow.COUNTERCOUNT. Headers come from one
 * of the row class's two title arrays, chosen once in the constructor by the support flag. Rows
 * are only appended one by one or cleared all at once, and each change fires the matching table
 * event so attached views repaint. Out-of-range cell or header lookups return null or an empty
 * string instead of throwing.
 */
package com.ibm.db2pm.end2end.ui.model;

import com.ibm.db2pm.hostconnection.counter.Counter;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class CompareClientsTableModel extends AbstractTableModel {

    private static final long serialVersionUID = 3943724527885958906L;   

    private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

    private ArrayList<CompareClientsTableRow> clientsList;
    private String[] columnTitles;  // depends on fullSupport
    boolean isFullSupport;
    
    

    public CompareClientsTableModel(boolean isFullSupport) {
        this.clientsList = new ArrayList<CompareClientsTableRow>();
        // This array is replaced straight away by a shared static title array, so the model refers
        // to that array rather than to its own.
        this.columnTitles = new String[CompareClientsTableRow.COUNTERCOUNT];
        this.isFullSupport = isFullSupport;
        
        if (this.isFullSupport) {
            this.columnTitles = CompareClientsTableRow.METRIC_TITLES_FS; 
        } else {
            this.columnTitles = CompareClientsTableRow.METRIC_TITLES_PS;
        }
        
    }

    @Override
    public int getColumnCount() {
        // Fixed by the row class, so it does not change with the support flag; getColumnName still
        // checks against the title array's own length.
        return CompareClientsTableRow.COUNTERCOUNT;
    }
    
    @Override
    public int getRowCount() {
        return clientsList.size();
    }
    
    public CompareClientsTableRow getRowAt(int rowIndex) {
        // Unlike getValueAt, an invalid index is not checked here and ArrayList throws
        // IndexOutOfBoundsException.
        return clientsList.get(rowIndex);
    }
    
    @Override
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object result = null;
        // Any index outside the rows or columns gives null. For example, row 5 in a model of 5
        // rows (indexes 0 to 4) returns null.
        if (rowIndex >= 0 && rowIndex < getRowCount()
                && columnIndex >= 0 && columnIndex < getColumnCount() ) {
            CompareClientsTableRow row = clientsList.get(rowIndex);
            result = row.getCounterArray()[columnIndex]; // Counter object of the desired cell
        }
        return result;        
    }
    
    @Override
    public String getColumnName(int columnIndex) {
        String result = "";
        if (columnIndex >= 0 && columnIndex < columnTitles.length) {
            result = this.columnTitles[columnIndex];
        }
        return result;
    }
    
    public void addRow(CompareClientsTableRow clientsRow) {
        clientsList.add(clientsRow);
        // The new row is always last. Adding to a model of 3 rows gives index 3, so the event
        // covers rows 3 to 3.
        fireTableRowsInserted(getRowCount()-1, getRowCount()-1);
    }
    
    public void removeAllRows() {
        // The size is read before the list is emptied, so the delete event can still name the old
        // range 0 to size-1.
        int size = getRowCount();
        
        // An empty model fires no event, because the range 0 to -1 would be meaningless.
        if (size > 0) {
            // Removing the list's own elements from itself leaves it empty.
            clientsList.removeAll(clientsList);
            fireTableRowsDeleted(0, size-1);
        }
    }

    /**
     * Return the class of the desired column
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {
        // Every column reports Counter, which matches the Counter objects that getValueAt returns
        // for valid cells.
        return Counter.class;
    }

}
