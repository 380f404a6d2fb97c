package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.misc.Debug;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Objects of this type are table models which support only the most necessary operations 
 * related to sorting and columns settings.
 */
public class SimpleTableModel extends DefaultTableModel implements SortedTableHeaderListener {

    private class TableEventHandler implements MouseListener, KeyListener {

        public void mouseClicked(MouseEvent aEvent) {
            if (sortTable == null) {
                return;
            }
            
            TableColumnModel columnModel = sortTable.getColumnModel();
            // check if this event is a double-click with left mouse button
            if (aEvent.getClickCount() == 2 && SwingUtilities.isLeftMouseButton(aEvent)) {
                //locate the selected column
                if (columnModel.getColumnIndexAtX(aEvent.getX()) != -1) {
                    fireActionEvent("open");
                }
            }
        }

        public void mouseEntered(MouseEvent aEvent) {
            // no necessary actions
        }

        public void mouseExited(MouseEvent aEvent) {
            // no necessary actions
        }

        public void mousePressed(MouseEvent aEvent) {
            // no necessary actions
        }

        public void mouseReleased(MouseEvent aEvent) {
            // no necessary actions
        }

        public void keyPressed(KeyEvent aEvent) {
            // Enter opens only when a row is selected.
            if (sortTable == null || sortTable.getSelectedRow() == -1) {
                return;
            }
            // check if it's an ENTER-key
            if (aEvent.getKeyCode() == 10) {
                fireActionEvent("open");
            }
        }

        public void keyReleased(KeyEvent aEvent) {
            // no necessary actions
        }

        public void keyTyped(KeyEvent aEvent) {
            // no necessary actions
        }
    };

    /**
     * A single comparator instance shared by every model.
     */
    protected static final Comparator comparator = new CounterComparator();
    private boolean editable = false;
    protected JTable sortTable = null;
    protected int sortColumn = -1;
    private int[] excludedColumns = null;
    private boolean sortable = true;
    private boolean[][] cellEditableMatrix = null;
    private SortedTableHeaderRenderer sortHeader = null;

    protected transient ActionListener aActionListener = null;
    private boolean ascending = true;
    private boolean m_activSort = false;
    private TableEventHandler tableEventHandler = new TableEventHandler();

    // members related to Columns being show/hide
    private Vector<String> m_hiddenColumns = new Vector<String>();

    // contains the selected rows in the sorted table.
    private Object[][] sortedTableSelection = null;
    private Set<String> keyCounterNames = new HashSet<String>();
    protected boolean[] editableVector;
    
    /**
     * Constructor SimpleTableModel
     */
    public SimpleTableModel() {
        super();
    }

    /**
     * Constructor SimpleTableModel
     * @param data
     * @param columnNames
     */
    public SimpleTableModel(Object[][] data, Object[] columnNames) {
        super(data, columnNames);
    }

    /**
     * Constructor SimpleTableModel
     * @param columnNames
     * @param numRows
     */
    public SimpleTableModel(Object[] columnNames, int numRows) {
        super(columnNames, numRows);
    }

    /**
     * Constructor SimpleTableModel
     * @param numRows
     * @param numColumns
     */
    public SimpleTableModel(int numRows, int numColumns) {
        super(numRows, numColumns);
    }

    /**
     * Constructor SimpleTableModel
     * @param columnNames
     * @param numRows
     */
    public SimpleTableModel(Vector columnNames, int numRows) {
        super(columnNames, numRows);
    }

    /**
     * Constructor SimpleTableModel
     * @param data
     * @param columnNames
     */
    public SimpleTableModel(Vector data, Vector columnNames) {
        super(data, columnNames);
    }

    /**
     *  Adds an <code>ActionListener</code>.
     *
     *  @param  newListener  the <code>ActionListener</code> to be added.
     */
    public void addActionListener(ActionListener newListener) {
        // The multicaster accepts a null list and chains listeners in the order they are added.
        aActionListener = AWTEventMulticaster.add(aActionListener, newListener);
    }

    /**
     * Method addColumn
     * @param columnNames
     */
    public void addColumn(Object[] columnNames) {
        super.addColumn(columnNames);
    }

    /**
     * Method addColumn
     * @param columnName
     */
    @Override
    public void addColumn(Object columnName) {
        super.addColumn(columnName);
    }

    /**
     * Method addRow
     * @param rowData
     */
    @Override
    public void addRow(Vector rowData) {
        super.addRow(rowData);

        // Each added row triggers a full resort, so a new row ends up in sorted position rather
        // than at the end. sortTable() still does nothing unless sorting is active.
        if (sortHeader != null && sortHeader.getSortColumn() != null) {
            sortTable();
        }
    }

    /**
     * The given columns will not be sorted.
     */
    public void excludeSortColumns(int[] columns) {
        excludedColumns = columns;
    }

    /**
     *  Fires an <code>ActionEvent</code>.
     *
     *  @param  commandString  the action command string
     */
    private void fireActionEvent(String commandString) {
        fireActionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, commandString));
    }

    /**
     * Notifies <code>ActionListener</code>s that have been registered under
     * the <code>ActionListener</code> argument, that an <i>action</i>
     * event, occured on the component.
     *
     * @param  event  the <code>ActionEvent</code> that is to be processed by the
     *      <code>ActionListener</code>s
     */
    protected void fireActionPerformed(ActionEvent event) {
        // With no listener registered the event is dropped.
        if (aActionListener == null) {
            return;
        }

        aActionListener.actionPerformed(event);
    }

    /**
     * Get the class type of the column. Normally this is got from the first entry 
     * in the table model. If there is none, then a String is assumed.
     * @see javax.swing.table.TableModel#getColumnClass(int)
     */
    @Override
    public Class<?> getColumnClass(int c) {
        // The type is taken from row 0 only. When the table is empty or that cell is null, String
        // is reported.
        if (dataVector.size() > 0 && getValueAt(0, c) != null) {
            return getValueAt(0, c).getClass();
        } else {
            return String.class;
        }
    }

    /**
     * Get the sort header
     * @return SortedTableHeaderRenderer
     */
    public SortedTableHeaderRenderer getSortHeader() {
        return sortHeader;
    }

    /**
     * Get the sort table.
     * @return JTable 
     */
    public JTable getSortTable() {
        return sortTable;
    }

    /**
     * Get table properties
     * @return String[]
     */
    public String[] getTableSettings() {
        if (sortTable == null) {
            return null;
        }
        int idx = 0;
        Enumeration columns = sortTable.getColumnModel().getColumns();
        // One entry per model column that is not hidden. Visible columns come first in view order
        // as "identifier:width", and each remaining model column that is neither shown nor hidden
        // is added as "name:-1". Example: 5 model columns, 1 hidden, 3 shown gives 4 entries, the
        // last ending in ":-1".
        String[] widthList = new String[getColumnCount() - m_hiddenColumns.size()];
        while (columns.hasMoreElements()) {
            Object tableColumn = columns.nextElement();
            // The column identifier is cast to String, so every identifier in the view must be a
            // String.
            widthList[idx] = new StringBuilder(String.valueOf((String) ((TableColumn) tableColumn)
                    .getIdentifier())).append(":").append(String
                    .valueOf(((TableColumn) tableColumn).getWidth())).toString();
            idx++;
        }
            
        // handle columns identifier which maybe not in the column list of sorttable
        if (sortTable.getColumnCount() < getColumnCount()- m_hiddenColumns.size()) {
            boolean columnFound = false;

            for (int colIdx = 0; colIdx < getColumnCount(); colIdx++) {
                String columnName = this.getColumnName(colIdx);
                for (int search = 0; search < sortTable.getColumnCount(); search++) {
                    // Names are matched without regard to case, both here and against the hidden
                    // list.
                    if (columnName.equalsIgnoreCase((String) sortTable.getColumnModel().getColumn(search).getIdentifier())) {
                        columnFound = true;
                        break;
                    }
                }
                if ( ! columnFound && m_hiddenColumns.size() > 0){
                    for (int search = 0; search < m_hiddenColumns.size(); search++) {
                        if (columnName.equalsIgnoreCase(m_hiddenColumns.elementAt(search))){
                            columnFound = true;
                            break;
                        }
                    }
                }
                if (! columnFound) {
                    widthList[idx] = columnName + ":-1";
                    idx++;
                } else {
                    // columnFound is reset for the next model column only when this one was found;
                    // otherwise it is already false.
                    columnFound = false;
                }
            }
        }
        return widthList;
    }

    /**
     * Is sorting active.
     * @return boolean
     */
    public boolean isActivSort() {
        return m_activSort;
    }

    /**
     * @see javax.swing.table.TableModel#isCellEditable(int, int)
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        // Precedence is the per-cell matrix first, then the per-column vector, then the table-wide
        // flag. An index outside the matrix falls through to the next level instead of throwing.
        if (cellEditableMatrix != null) {
            try {
                return cellEditableMatrix[row][col];
            } catch (Throwable ignored) {
                // fall back to the column and table settings
            }
        }
        if (editableVector!=null && editableVector.length > col){
            return editableVector[col];
        }
        return editable;
    }

    /**
     * Checks if the data in the result set table column 
     * must be sortable. Icon columns and excluded columns can not be sorted.
     * @param column
     * @return boolean
     */
    protected boolean isColumnSortable(int column) {

        // This depends on getColumnClass, so a column is excluded only when its first-row value is
        // an ImageIcon.
        if (getColumnClass(column) == ImageIcon.class) {
            return false; // icons in a column => no sort
        }
        if (excludedColumns==null) {
            return true;  // no columns excluded
        }
        // Compared against the index passed in, using the array stored by excludeSortColumns.
        for (int idx = 0; idx < excludedColumns.length; idx++) {
            if (excludedColumns[idx] == column) {
                return false;
            }
        }
        return true;
    }

    /**
     * Is the result set table sortable.
     * @return boolean
     */
    public boolean isSortable() {
        return sortable;
    }

    /**
     * Get the number of data records.
     * @return int
     */
    public int numberOfElements() {
        return dataVector.size();
    }

    /**
     * Removes an <code>ActionListener</code>.
     *
     * @param  newListener  the <code>ActionListener</code> to be removed.
     */
    public void removeActionListener(ActionListener newListener) {
        aActionListener = AWTEventMulticaster.remove(aActionListener, newListener);
    }

    /**
     * Remove all elements and fire a tableRowsDeleted event.
     */
    public void removeAllElements() {
        // Example: 3 rows gives upperLimit 2 and a deletion event for rows 0 to 2. An empty table
        // fires no event.
        int upperLimit = 0;
        upperLimit = (dataVector.size()) - 1;
        if (upperLimit >= 0) {
            dataVector.removeAllElements();
            fireTableRowsDeleted(0, upperLimit);
        }
    }

    /**
     * Reset the table header render
     */
    public void resetTableHeaderRenderer() {
        if (sortTable != null && sortHeader != null) {
            getSortHeader().registerAsHeaderRenderer(sortTable);
        }
        if (sortTable == null) {
            return;
        }
        for (int idx = 0; idx < sortTable.getColumnCount(); idx++)
        {
            // Installs SimpleTableCellRenderer as the default renderer for each distinct column
            // class currently shown.
            sortTable.setDefaultRenderer(sortTable.getColumnClass(idx), new SimpleTableCellRenderer(sortTable));
        }
    }

    /**
     * Sets the activSort.
     * @param activSort The activSort to set
     */
    public void setActivSort(boolean activSort) {
        m_activSort = activSort;
        // Enabling sorts right away in the last chosen direction. When activSort is false,
        // sortTable(false, ...) returns without changing the order.
        this.sortTable(activSort, ascending);
    }

    /**
     * Sets a specific matrix to indidate wich cell is editable
     * or not.
     */
    public void setCellEditableMatrix(boolean[][] cellMatrix) {
        cellEditableMatrix = cellMatrix;
    }

    /**
     * Set all cells as editable or not.
     */
    public void setEditable(boolean newvalue) {
        editable = newvalue;
    }

    /**
     * Sets whether this table should be sorted.
     *
     * @param   newSortable    The indication whether this table should be sorted.
     */
    public void setSortable(boolean newSortable) {

        // Turning sorting on creates a header renderer if none exists yet. Turning it off keeps
        // the current one.
        if (newSortable && (sortHeader==null)){
            sortHeader = new SortedTableHeaderRenderer();
        }

        this.sortable = newSortable;
    }

    /**
     * Set the sort header
     * @param newSortHeader
     */
    public void setSortHeader(SortedTableHeaderRenderer newSortHeader) {
        sortHeader = newSortHeader;
    }

    /**
     * Set the sort table.
     * @param newSortTable
     */
    public void setSortTable(JTable newSortTable) {

        // Each non-null table gets a new tri-state header renderer, and this model is registered
        // as its header listener and as its mouse and key handler.
        sortTable = null;

        if (newSortTable != null) {
            this.sortTable = newSortTable;
            sortHeader = new SortedTableHeaderRenderer();
            sortHeader.setTriState(true);
            sortHeader.registerAsHeaderRenderer(sortTable);
            sortHeader.addSortedTableHeaderListener(this);
            sortTable.addMouseListener(tableEventHandler);
            sortTable.addKeyListener(tableEventHandler);
        }
    }

    /**
     * Remove all references to the sort table
     */
    public void removeSortTableReferences(){

        if (sortHeader != null){
            sortHeader.removeSortedTableHeaderListener(this);
            sortHeader.unregisterAsHeaderRenderer();
            sortHeader = null;
        }

        // The sortTable field itself stays set. Only the listeners and the header are detached.
        if (sortTable != null && tableEventHandler != null){
            sortTable.removeMouseListener(tableEventHandler);
            sortTable.removeKeyListener(tableEventHandler);
        }

    }

    /**
     * Sets the previously saved column widths, order and visibility.
     * @param setting 
     */
    public void setTableSettings(Object setting) {
        if (setting == null || sortTable == null) return;
        int colCounter = 0;
        TableColumn column = null;
        int settingIx;
        String columnName;
        TableColumnModel colModel = sortTable.getColumnModel(); 

        colModel.setColumnMargin(0);
        while (colCounter < ((String[]) setting).length)
        {
            // lastIndexOf lets column names contain ':'. Entries with no ':' or with ':' as the
            // first character are skipped.
            settingIx = ((String[]) setting)[colCounter].lastIndexOf(":");
            if (settingIx > 0) {
                columnName = ((String[]) setting)[colCounter].substring(0, settingIx);
                try {
                    // getColumn throws IllegalArgumentException for an unknown identifier. A width
                    // that is not a number throws NumberFormatException, which is a subclass of
                    // it, so both are traced and that entry is skipped.
                    column = sortTable.getColumn(columnName);

                    // only columns which still exist should be set
                    if (column != null) {
                        int width = Integer.valueOf(((String[]) setting)[colCounter].substring(settingIx + 1));
                        // A negative width, as written by getTableSettings, collapses the column
                        // and removes it from the view. It stays in the model.
                        if (width < 0)
                        {
                            column.setMinWidth(0);
                            column.setPreferredWidth(0);
                            column.setWidth(0);
                            column.setResizable(false);
                            sortTable.removeColumn(column);
                        } else {
                            int rIndex = colModel.getColumnIndex(columnName);
                            // Moves the column to the position of its entry in the settings array,
                            // which restores the saved column order.
                            if (rIndex != colCounter) colModel.moveColumn(rIndex, colCounter);
                            column.setPreferredWidth(width);
                            column.setWidth(width);
                        }
                    }
                } catch (IllegalArgumentException identifierNotFound) {
                    TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, identifierNotFound);                    
                }
            }
            colCounter++;
        }
    }

    /**
     * Sets whether this model should use the Tri-state feature
     * when sorting or not.
     */
    public void setTriState(boolean state) {

        if (sortHeader !=null){
            sortHeader.setTriState(state);
        }
    }

    /**
     * Set the important/key counter names in the table model.
     * When restoring the selection, only counters with these names
     * are compared; other counters are ignored.
     */
    public void setKeyCounterNames(String[] names) {
        
        // Replaces the previous names. A null array throws NullPointerException from the loop,
        // after the set has already been cleared.
        keyCounterNames.clear();       
        
        for (String name : names) {
            keyCounterNames.add(name);
        }        
    }

    /**
     * This methods set the jTable to the optimum column 
     * width.
     * @return boolean
     */
    public boolean sizeColumnWidthToFit() {
        Enumeration columns = null;
        TableColumn currentColumn = null;
        int width = 0;

        if (sortTable != null) {
            try {
                columns = sortTable.getColumnModel().getColumns();
                // false only when there are no columns or reading them throws. With no table the
                // result is true.
                if (!columns.hasMoreElements()) return false;
            } catch (Throwable exp) {
                return false;
            }

            while (columns.hasMoreElements()) {
                currentColumn = (TableColumn) columns.nextElement();
                width = 0;

                if (currentColumn.getHeaderValue() instanceof String) {
                    // Header text width plus the font size as padding. Example: 60-pixel text with
                    // a 12-point font gives 72. Headers that are neither String nor JLabel get
                    // width 0.
                    width =
                        sortTable.getFontMetrics(sortTable.getFont()).stringWidth((String) currentColumn.getHeaderValue())
                            + sortTable.getFont().getSize();
                }
                if (currentColumn.getHeaderValue() instanceof JLabel) {
                    width =
                        sortTable.getFontMetrics(sortTable.getFont()).stringWidth(
                            ((JLabel) currentColumn.getHeaderValue()).getText())
                            + sortTable.getFont().getSize();
                }
                currentColumn.setPreferredWidth(width);
                currentColumn.setWidth(width);
            }

            return true;
        } else
            return true;
    }

    /*
     * Save the selected rows as Object[n] of the sorted table.
     * Because the row number in the data vector differ from the row number in the sorted table.
     */
    public void saveSortedTableSelection() {
        if (sortTable == null) {
            sortedTableSelection = null;
            return;
        }
        
        // Values are read through the JTable, that is, in view row and view column order.
        // restoreSortedTableSelection compares against them in the same view order.
        int selectedRows = sortTable.getSelectedRowCount();
        sortedTableSelection = new Object[selectedRows][getColumnCount()];
        
        for (int rowsInd = 0; rowsInd < sortTable.getSelectedRowCount(); rowsInd++)
        {
            for (int columnsInd = 0; columnsInd < (sortTable.getColumnCount()); columnsInd++)
            {
                sortedTableSelection[rowsInd][columnsInd] = sortTable.getValueAt(sortTable.getSelectedRows()[rowsInd], columnsInd);
            }
        }
        return;
    }

    /**
     * Select the rows which were selected.
     * This functionality is necesary if the jtable sorts the entries.
     */
    public boolean restoreSortedTableSelection() {
        boolean restored = false;
        
        if (sortTable != null && sortedTableSelection != null) {
            restored = true;
            sortTable.clearSelection();
            int columnsInd = 0;
            boolean found = true;

            // Update the sort table only with the selected rows
            for (int rowsInd = 0; rowsInd < sortTable.getRowCount(); rowsInd++) {
                for (int dataVectorIndex = 0; dataVectorIndex < sortedTableSelection.length; dataVectorIndex++) {
                    columnsInd = 0;
                    found = true;
                    while (found && (columnsInd < sortTable.getColumnCount()))
                    {
                        boolean equal = false;
                        Object val = sortTable.getValueAt(rowsInd, columnsInd);
                        // Counters compare through Counter.equals(Object, boolean). When key
                        // counter names are set, counters with any other name count as equal, so
                        // only the key counters decide the match.
                        if (val instanceof Counter) {
                            // if key counter names are set, other counters are not compared
                            if (keyCounterNames.size() != 0
                                    && !keyCounterNames.contains(((Counter) val).getName())) {
                                equal = true;
                            } else {
                                equal = ((Counter) val).equals(sortedTableSelection[dataVectorIndex][columnsInd], true);
                            }
                        } else if (val != null) {
                            equal = val.equals(sortedTableSelection[dataVectorIndex][columnsInd]);
                        }
                        if (!equal) {
                            found = false;
                        }
                        columnsInd++;
                    } // end while

                    // if row was found, add to list with the selected rows
                    if (found)
                    {
                        sortTable.addRowSelectionInterval(rowsInd, rowsInd);
                    }
                } // end for
            } // end for
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Reselecting selected rows done.");
        }

        return restored;
    }

    /**
     * Sorting the table in ascending or descending order.
     */
    public void sortSelectionChanged(TableColumn column, boolean down) {
        if (column == null) {
            m_activSort = false;
            sortColumn = -1;
            return;
        }

        // sortColumn is a model index, because sortTable(boolean, boolean) reads cells through the
        // model.
        sortColumn = column.getModelIndex();
        ascending = !down;
        // Sorting counts as active only when the column's header renderer reports a non-zero sort
        // mode.
        if (column.getHeaderRenderer() instanceof SortedTableHeaderRenderer)
        {
            if (((SortedTableHeaderRenderer) column.getHeaderRenderer()).getSortModeForColumn(column) != 0) {
                m_activSort = true;
            } else {
                m_activSort = false;
            }
        } else {
            m_activSort = false;
        }

        // Row positions change during the sort, so the selection is saved by cell values before
        // sorting and matched again afterwards.
        try {
            // Save the selected rows before the table will be sorted.
            saveSortedTableSelection();
            this.sortTable(sortable, !down);
            TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED, "Resorting the content of the table done..");
            // Set the selected rows.
            restoreSortedTableSelection();
        } catch (Throwable exp) {
            // These exceptions come from comparing values that cannot be compared with each other.
            // Resetting the header keeps the sort arrow from showing an order that was not
            // applied.
            if (exp instanceof ClassCastException || exp instanceof UnsupportedOperationException) {
                sortHeader.resetSortOrder();
            }
            TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, exp);
            if (Debug.isDebugMode()) {
                exp.printStackTrace();
            }
        }
    }

    /**
     * Resorts the table with the current sort column and direction
     * if sorting is active.
     */
    protected void sortTable() {
        // Resorts only when sorting is active, there is data, and a sort column has been chosen.
        if (!m_activSort || dataVector.size() == 0 || sortColumn == -1) {
            return;
        }
        
        try {
            this.sortTable(sortable, ascending);
        } catch (Throwable exp) {
            if (exp instanceof ClassCastException || exp instanceof UnsupportedOperationException) {
                sortHeader.resetSortOrder();
            }
            TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, exp);
            if (Debug.isDebugMode()) {
                exp.printStackTrace();
            }
        }
    }

    protected void sortTable(boolean sort, boolean asc) {
        if (!sort || dataVector.size() == 0) {
            return;
        } // no sort allowed
        // the column not must be sorted
        if (sortColumn == -1) {
            return;
        }

        // Rebuilds the row order from the sorted column values. Each sorted value is looked up by
        // equals() in elemSave to find its old row, then that slot is overwritten so an equal
        // value later maps to the next matching row. Example: column values [B, A, B] sort to [A,
        // B, B]; A finds index 1, the first B finds index 0, the second B finds index 2, giving
        // old rows 1, 0, 2.
        List<Object> elements = new ArrayList<Object>();
        
        Vector<Object> elemSave = new Vector<Object>(this.getRowCount());
        for (int counter = 0; counter < getRowCount(); counter++) {
            // If any cell in the sort column is not Comparable, the method returns before
            // dataVector is touched, so the row order stays as it was.
            if (!(getValueAt(counter, sortColumn) instanceof Comparable)) return;
            elements.add(getValueAt(counter, sortColumn));
            elemSave.add(getValueAt(counter,sortColumn)); //for easier search pos. of element, to restore the dataVector
        }
        Collections.sort(elements, comparator);
        // Descending order is the ascending result reversed, so rows whose values compare as equal
        // also come out in reverse order.
        if (!asc) {
            Collections.reverse(elements);
        }

        // The clone keeps the old row vectors reachable while dataVector is emptied and refilled
        // in sorted order.
        Vector oldOrder = (Vector) dataVector.clone();
        dataVector.removeAllElements();
        //now restore the dataVectors
        for (int counter = 0; counter < elements.size(); counter++)
        {
            int elemIdx = elemSave.indexOf(elements.get(counter));
            dataVector.add(counter, (Vector) oldOrder.elementAt(elemIdx));
            // Remove-then-insert keeps elemSave the same length as oldOrder, so the indexes
            // returned by indexOf still point at the matching old rows.
            elemSave.removeElementAt(elemIdx);
            elemSave.insertElementAt("-=*@E@M@P@T@Y@*=- ", elemIdx);
        }        
        fireTableRowsUpdated(0, dataVector.size() - 1);
    }

    /**
     * @return m_hiddenColumns : a vector which contains the identifier names of the hidden columns
     */
    public Vector<String> getHiddenColumns() {
        // Returns the live vector, so changes made by callers affect getTableSettings.
        return this.m_hiddenColumns;
    }

    /**
     * Sets the vector with the identifier names of the hidden columns.
     * @param hiddenColumns identifier names of the columns that shall be hidden
     */
    public void setHiddenColumns(Vector<String> hiddenColumns) {
        // The given vector is stored as is, without a copy.
        this.m_hiddenColumns = hiddenColumns;
    }
    
    public void setColumnEditable(boolean[] editableVector){
        this.editableVector=editableVector;
    }

}
