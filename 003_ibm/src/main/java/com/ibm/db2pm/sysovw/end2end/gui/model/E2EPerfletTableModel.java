package com.ibm.db2pm.sysovw.end2end.gui.model;

import com.ibm.db2pm.end2end.model.E2EMetricTable;
import com.ibm.db2pm.end2end.model.E2ESupport;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.sortedtable.ISortedTableModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Shared model for the E2E application servers and databases tables. The
 * rows are represented by an {@link E2EPerfletRow E2EPerfletRows}.
 */
public class E2EPerfletTableModel extends AbstractTableModel implements
        ISortedTableModel, Comparator<E2EPerfletRow> {


    /**
     * Serial version UID of the class.
     */
    private static final long serialVersionUID = 1L;


    /** Column names for the tables in the fully supported version if E2E. */
    private static final String[] COL_NAMES = {
        "",
        null, // column header is updated at runtime depending on application serer/database table,
        NLSMgr.get().getString("E2E_NUMBER_TRANSACTIONS_MIN_CAP"),
        NLSMgr.get().getString("E2E_TOTAL_RESPTIME"),
        NLSMgr.get().getString("E2E_RESPTIME_AVG_CAP"),
        NLSMgr.get().getString("DS_RESPTIME_AVG_CAP"),
        NLSMgr.get().getString("NET_TIME_AVG"),
        NLSMgr.get().getString("E2E_WARNING_PERCENTAGE"),
        NLSMgr.get().getString("E2E_CRITICAL_PERCENTAGE")
    };

    
    /** Column names for the tables in the limited version if E2E. */
    private static final String[] COL_NAMES_LTD = {
        "",
        null, // column header is updated at runtime depending on application serer/database table,
        NLSMgr.get().getString("E2E_NUMBER_TRANSACTIONS_MIN_CAP"),
        NLSMgr.get().getString("E2E_TOTAL_RESPTIME"),
        NLSMgr.get().getString("E2E_RESPTIME_AVG_CAP"),
        NLSMgr.get().getString("NET_AND_DS_TIME_AVG"),
        NLSMgr.get().getString("E2E_WARNING_PERCENTAGE"),
        NLSMgr.get().getString("E2E_CRITICAL_PERCENTAGE")
    };

    
    /** Index of the column that shows the application server/database state. */
    public static final int COL_STATE = 0;

    /** Index of the column that shows the application server/database name. */
    public static final int COL_NAME = 1;
    
    /** Index of the column for the response time average. */
    public static final int COL_E2E_RESPTIME_AVG = 4;


    /** Column header of the first column. */
    private final String mFirstColumnName;

    /** Rows shown by the table. */
    private List <E2EPerfletRow> mRows;
    
    /** Index of the column that is sorted. */
    private int mSortedColumn;
    
    /** Current sort direction. */
    private ISortedTableModel.SortOrder mSortOrder;

    /**
     * Array of the column names.
     */
    private String[] mColNames;

    /**
     * Creates a new application server or database tables.
     * @param firstColumnNameNLSKey NLS key for the first column header
     *      (either application server or database)
     * @param support support status of E2E to determine which variant of the table model must be built
     */
    public E2EPerfletTableModel(String firstColumnNameNLSKey, E2ESupport support) {
        // The header text is resolved once, so it stays fixed for the model's lifetime.
        mFirstColumnName = NLSMgr.get().getString(firstColumnNameNLSKey);
        mRows = new ArrayList <E2EPerfletRow>();
        // The variant is fixed here. Rows added later must carry the matching mapping
        // (COL_TO_METRIC_LTD or COL_TO_METRIC), or their getValueAt runs past the mapping.
        if (E2ESupport.V1_LIMITED == support)
            mColNames = COL_NAMES_LTD;
        else
            mColNames = COL_NAMES;
        // The initial mSortedColumn is 0 and mSortOrder is null, so setSortOrder does not take its
        // early return and sorts by column 4 descending.
        clearSortOrder();
    }


    /**
     * {@inheritDoc}
     */
    public int getColumnCount() {
        return mColNames.length;
    }


    /**
     * {@inheritDoc}
     */
    public int getRowCount() {
        return mRows.size();
    }


    /**
     * {@inheritDoc}
     */
    public Object getValueAt(int rowIndex, int columnIndex) {

        E2EPerfletRow row = mRows.get(rowIndex);
        
        return row.getValueAt(columnIndex);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public Class<?> getColumnClass(int columnIndex) {

        Class<?> ret = null;

        switch (columnIndex) {

        case COL_STATE:
            ret = E2EState.class;
            break;
            
        case COL_NAME:
            ret = Object.class;
            break;

        default:
            ret = Counter.class;
            break;
        }

        return ret;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public String getColumnName(int columnIndex) {
        
        // The name entries in the column arrays are null. This header always comes from
        // mFirstColumnName.
        if     (COL_NAME == columnIndex)
            return mFirstColumnName;
        else
            return mColNames[columnIndex];
     }


    /**
     * Returns the row with the given index.
     * @param rowIndex index of the row to return, must be within bounds of mRows
     * @return row
     */
    public E2EPerfletRow getRow(int rowIndex) {
        return mRows.get(rowIndex);
    }


    /**
     * Adds a row to the model and fires appropriate event to the table model.
     * @param index index where the row must be inserted 
     * @param row row to insert; must not be {@code null}
     */
    public void _addRow(int index, E2EPerfletRow row) {
        // The row goes exactly at the given index and is not sorted in. Order is restored only by
        // the next sort().
        mRows.add(index, row);
        fireTableRowsInserted(index, index);
    }

    /**
     * Appends a row to the model and fires appropriate event to the table model.
     * @param row row to append
     */
    public void addRow(E2EPerfletRow row) {
        mRows.add(row);
        // Appended rows are not sorted in either. The event names the new last index.
        fireTableRowsInserted(mRows.size() - 1, mRows.size() - 1);
    }

    /**
     * Removes a row at the given position. Fires the appropriate events to the
     * attached {@link javax.swing.JTable}.
     * @param row index of the row to remove
     * @return removed row
     */
    public E2EPerfletRow _removeRow(int row) {

        E2EPerfletRow ret = mRows.remove(row);
        fireTableRowsDeleted(row, row);

        return ret;
    }


    /**
     * Removes all rows from the row. Fires the appropriate events to the
     * attached {@link javax.swing.JTable}.
     */
    public void removeAllRows() {
        // The size is captured before clearing. An empty model has no range to delete, so a full
        // data change is fired instead.
        int lastRow = mRows.size() -1;
        mRows.clear();
        if (lastRow < 0)
            fireTableDataChanged();
        else
            fireTableRowsDeleted(0, lastRow);
    }


    /**
     * Changes the metrics of a row. Fires the data changed event if found.
     * @param row row to change; must not be {@code null}
     * @param metrics new metrics; must not be {@code null}
     * @exception IllegalArgumentException if row or metrics are {@code null}
     */
    public void _changeRow(E2EPerfletRow row, E2EMetricTable metrics) {

        if (row == null)
            throw new IllegalArgumentException("row cannot be null");
        
        if (metrics == null)
            throw new IllegalArgumentException("metrics cannot be null");

        // Rows are matched by identity, not equals. A row not in the model is ignored: no metrics
        // are set and no event is fired.
        for (int r=mRows.size()-1; r>=0; r--) {

            if (row == mRows.get(r)) {
                row.setMetrics(metrics);
                fireTableRowsUpdated(r, r);
                break;
            }
        }
    }


    /**
     * @see com.ibm.db2pm.services.swing.sortedtable.ISortedTableModel#clearSortOrder()
     */
    public void clearSortOrder() {
        // Resetting means column 4 descending, never an unsorted table.
        setSortOrder(COL_E2E_RESPTIME_AVG, ISortedTableModel.SortOrder.DESCENDING);
    }


    /**
     * @see com.ibm.db2pm.services.swing.sortedtable.ISortedTableModel#getSortedColumn()
     */
    public int getSortedColumn() {
        return mSortedColumn;
    }


    /**
     * @see com.ibm.db2pm.services.swing.sortedtable.ISortedTableModel#getSortOrder(int)
     */
    public ISortedTableModel.SortOrder getSortOrder(int col) {

        ISortedTableModel.SortOrder ret = ISortedTableModel.SortOrder.NOT_SORTED;

        if (col == mSortedColumn)
            ret = mSortOrder;

        return ret;
    }


    /**
     * @see com.ibm.db2pm.services.swing.sortedtable.ISortedTableModel#setSortOrder(int, com.ibm.db2pm.services.swing.sortedtable.ISortedTableModel.SortOrder)
     */
    public void setSortOrder(int col, ISortedTableModel.SortOrder sortOrder) {
        
        // nothing to do if the sort order did not change
        if (   (col == mSortedColumn)
            && (mSortOrder == sortOrder))
            return;

        // the default sort column is never unsorted
        if (   (COL_E2E_RESPTIME_AVG == col)
            && (ISortedTableModel.SortOrder.NOT_SORTED == sortOrder))
            sortOrder = ISortedTableModel.SortOrder.ASCENDING;

        // A null or NOT_SORTED order, or a column outside 0 to getColumnCount()-1, falls back to
        // the default sort.
        if (   (sortOrder == null)
            || (sortOrder == ISortedTableModel.SortOrder.NOT_SORTED)
            || (col < 0)
            || (col >= getColumnCount())) {
            clearSortOrder();
        }
        else {
            mSortedColumn = col;
            mSortOrder = sortOrder;
            // Every accepted change re-sorts the rows at once.
            sort();
        }
    }


    /**
     * Compares two rows for sorting the table. The sort uses the currently
     * selected column and direction. The first row is always sorted first.
     * @return comparison result < 0 if row1 is before row2, 0 if rows are
     *      equals and > 0 if row1 is after row2
     */
    public int compare(E2EPerfletRow r1, E2EPerfletRow r2) {

        int ret = 0;

        // First rows are handled before the direction is applied, so they stay on top in both
        // directions.
        if (r1.isFirstRow())
            ret = -1;
        else if (r2.isFirstRow())
            ret = 1;
        else {
            Object o1 = r1.getValueAt(mSortedColumn);
            Object o2 = r2.getValueAt(mSortedColumn);

            if (o1 != null) {

                if (o2 != null) {
                    boolean strCmp = true;
                    // Counters and names are compared natively where possible. If compareTo
                    // throws, for example on mismatched types, it is traced and string forms are
                    // compared instead.
                    if (o1 instanceof Comparable <?>) {
                        try {
                            ret = ((Comparable <Object>) o1).compareTo(o2);
                            strCmp = false;
                        }
                        catch(RuntimeException rte) {
                            TraceRouter.printStackTrace(4096, rte);
                        }
                    }

                    if (strCmp) {
                        // objects are not comparable or comparable threw exception
                        ret = String.valueOf(o1).compareTo(String.valueOf(o2));
                    }
                }
                else
                    ret = 1;
            }
            else if (o2 != null)
                ret = -1;
            else
                ret = 0;

            // The whole result is negated, so nulls, which sort first ascending, sort last when
            // descending.
            if (mSortOrder == ISortedTableModel.SortOrder.DESCENDING)
                ret = -ret;
        }

        return ret;
    }


    /**
     * Sorts the table according to the current sort order.
     * @see #compare(E2EPerfletRow, E2EPerfletRow)
     */
    public void sort() {

        // Collections.sort is stable, so rows with equal values keep their previous relative
        // order.
        Collections.sort(mRows, this);

        int lastRow = mRows.size() -1;
        // Clamping keeps the event range from going negative on an empty table.
        if (lastRow < 0)
            lastRow = 0;
        fireTableRowsUpdated(0, lastRow);
    }


    /**
     * {@inheritDoc}
     */
    public Object getRowID(int rowIndex) {
        // The row object itself is the ID, so a row can be tracked across re-sorts.
        return mRows.get(rowIndex);
    }
}
