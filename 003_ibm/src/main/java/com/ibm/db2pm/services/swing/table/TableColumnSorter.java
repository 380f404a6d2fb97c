package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.services.model.base.AbstractDebugPrintableObject;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * This class will retain the order of the columns in a JTable that are initially added and 
 * then permit sorting of columns on a per-row basis by clicking on the 
 * cell in the first column of a row. It is based on the assumptions that the table rows represent objects 
 * of specific classes and have this relationship
 * <I>objectclass1, column1.headingname, column1.cellvalue1, column2.headingname, column2.cellvalue2</I><p>
 * etc where objectclass1 is the class of the object represented by the first row.<p>
 * This class has no connection with the {@link javax.swing.table.TableRowSorter} or similar classes.
 */
public class TableColumnSorter extends AbstractDebugPrintableObject implements MouseListener,
                                                                            TableColumnModelListener,
                                                                            TableCellRenderer {
    
    // the icons to use
    private static final Icon ICON_SORTED_ASC = new ImageIcon(TableColumnSorter.class.getResource("/Icon_RearrangeColsDesc_ocher2.gif")); //$NON-NLS-1$
    private static final Icon ICON_SORTED_DES = new ImageIcon(TableColumnSorter.class.getResource("/Icon_RearrangeColsAsc_ocher2.gif")); //$NON-NLS-1$
    private static final Icon ICON_UNSORTED = new ImageIcon(TableColumnSorter.class.getResource("/Icon_EmptySpace.gif")); //$NON-NLS-1$

    // the table which is to be managed
    private JTable table;
    
    // the default table cell renderer used for the table cells in the first column. All the
    // cells in the first column must be rendered with this instance, or with a compatible instance
    // that will render all the cell views identically
    private TableCellRenderer defaultRenderer = new DefaultTableCellRenderer();
    
//  The comparator used to sort column values. If left at null, values of one class are
    // sorted by their natural ordering and mixed values by their string forms
    private Comparator<Object> comparator = null;
    
    // the current column sort state
    private TableColumnSortState state = TableColumnSortState.UNSORTED;
    
    // the retained original order of the columns
    private TableColumn[] originalOrder = null;
    
    // the last row on which the column sorting was performed
    private int lastRow = -1;
    
	/**
	 * Constructor. 
	 * @param table The instance of this class will manage the column ordering of this JTable
	 */
	public TableColumnSorter(JTable table) {
		super();
		this.table = table;
	}
	
	/**
	 * Constructor. 
	 * @param table The instance of this class will manage the column ordering of this JTable
     * @param comparator A custom comparator for column comparison
	 */
	public TableColumnSorter(JTable table, Comparator<Object> comparator) {
        super();
        this.comparator = comparator;
        this.table = table;
    }

    /**
     * Register the necessary listeners for normal operation
     */
    public void registerListeners() {
        // The column-model listener keeps the first column pinned and drops the retained order
        // when columns change. The mouse listener drives the sorting.
        this.table.getColumnModel().addColumnModelListener(this);
        this.table.addMouseListener(this);
        
        // set the initial row, which is checked during the render operations
        lastRow = this.table.getSelectedRow();
    }
    
    /**
     * Deregisters listeners.
     */
    public void deregisterListeners() {
        this.table.getColumnModel().removeColumnModelListener(this);
        this.table.removeMouseListener(this);
    }
    
    /**
     * Inokve this method to override the default renderer on the first column of the table.
     * This sorter is placed on column 0 and delegates the drawing to the new renderer.
     * @param renderer The renderer that draws the table cells in the first column
     */
    public void setFirstColumnRenderer(TableCellRenderer renderer) {
        this.defaultRenderer = renderer;
        // This sorter becomes the renderer of column 0 and delegates to the given renderer, adding
        // the sort icon around its output.
        this.table.getColumnModel().getColumn(0).setCellRenderer(this);
    }
    
    /**
     * Inokve this method to revert to the default renderer of the first column, which
     * was overridden in a previous call on {@link #setFirstColumnRenderer(TableCellRenderer)}. 
     */
    public void resetFirstColumnRenderer() {
        assert (this.defaultRenderer != null);
        // This renders column 0 directly with the delegate again, so the sort icons are no longer
        // drawn.
        this.table.getColumnModel().getColumn(0).setCellRenderer(this.defaultRenderer);
    }

    /** 
     * From java.awt.event.MouseListener<p>
     * Invoked when the mouse button has been clicked on a component.
     */
    public void mouseClicked(MouseEvent event) {
        if (event.getSource() == this.table) {
            // a click event on the table.  Check column and row
            int col = this.table.getSelectedColumn();
            int row = this.table.getSelectedRow();
            if (col == 0) {
                // a click event on the first column - the column headers.
                // Save the original column ordering if not
                // already saved
                if (this.originalOrder == null)
                    this.getOriginalOrder();
                
                // Only the second click on the same row changes the order. The first click on a
                // row records it and resets the state without moving any columns.
                if (row != this.lastRow) {
                    // a new click event on a new row. Just sort as
                    // UNSORTED
                    this.state = TableColumnSortState.UNSORTED;
                    this.lastRow = row;
                }
                else {
                    // a repetitive click on the same row. Sort again
                    this.state = this.state.getNextState();
                    this.sortColumns(row, this.state);
                }
                
                // make sure the table is re-validated and repainted to show
                // the changed icons in the column header
                this.table.invalidate();
                this.table.repaint();
            }
        }
    }
        
    /** 
     * From java.awt.event.MouseListener<p>
     * Invoked when the mouse enters a component. 
     */
    public void mouseEntered(MouseEvent event) {
    }
    
    /** 
     * From java.awt.event.MouseListener<p>
     * Invoked when the mouse exits a component. 
     */
    public void mouseExited(MouseEvent event) {
    }
    
    /** 
     * From java.awt.event.MouseListener<p>
     * Invoked when a mouse button has been pressed on a component. 
     */
    public void mousePressed(MouseEvent event) {
    }
    
    /** 
     * From java.awt.event.MouseListener<p>
     * Invoked when a mouse button has been released on a component. 
     */
    public void mouseReleased(MouseEvent event) {
    }
        
    /**
     * Puts back all the columns in the table into their original order.
     */
    private void setOriginalOrder() {
        TableColumn[] orig = getOriginalOrder();
        for (int i = 0; i < orig.length; ++i) {
            int ix = getColumnIndex(orig[i]);
            if (ix != -1)
                this.table.moveColumn(ix, i);
        }
    }

    /** 
     * Return (and first create if necessary) the list of TableColumn objects in
     * the order in which they were added to the table. This order will
     * be the original order of the columns and must be retained.
     * @return An array of TableColumn objects, ordered in the order 
     * in which they were added to the table
     */
    private TableColumn[] getOriginalOrder() {
        if (this.originalOrder == null) {
            TableColumnModel tcm = this.table.getColumnModel();
            // Filled lazily and reset to null whenever columns are added, removed or moved by the
            // user.
            this.originalOrder = new TableColumn[tcm.getColumnCount()];
            for (int i = 0; i < tcm.getColumnCount(); ++i) {
                // add in the same order as the columns that are added to the 
                // table need a 1-1 mapping to tablemodel column for the table
                // to work properly
                this.originalOrder[i] = tcm.getColumn(i);
            }
        }
        return this.originalOrder;
    }
    
    /**
     * Sorts the table's columns on the given row according to the indicated requested state
     * @param row The row to sort on
     * @param nextState The requested state
     */
    private void sortColumns(int row, TableColumnSortState nextState) {
        // UNSORTED restores the order captured on the first click in the first column.
        if (nextState == TableColumnSortState.UNSORTED) {
            // the column should be sorted as unsorted - just move back
            // to the original order
            this.setOriginalOrder();
        }
        else {
            // sort the values on row according to state.
            // First get the column Object [] for the row, and map it
            // to the column object that the value is stored in. This 
            // will force this code to sort with values in the first row
            // properly, as every value in the row (except the first one)
            // must be in a column.
            Map<Object, TableColumn> m = mapColumnsToValues(row);
            if (m != null) {
                Object[] ro = getRowObject(row);
                // stop listening to column model events while the column 
                // move operations are in process, and reinstall listening when they are
                // completed
                ro = getSortedValues(ro, nextState);
                TableColumnModel tcm = this.table.getColumnModel();
                // The listener is removed while columns move, so these moves do not reach
                // columnMoved and clear the retained original order.
                tcm.removeColumnModelListener(this);
                for (int i = 0; i < ro.length; ++i) {
                    TableColumn tc = m.get(ro[i]);
                    if (tc != null) {
                        int ix = this.findValueColumn(row, ro[i], i + 1);
                        // move column in table from wherever it is to its
                        // correct place
                        if (ix != -1 && ix != (i)) {
                            this.table.moveColumn(ix, i + 1);
                        }
                    }
                }
                // Listening is restored only after every move is done.
                tcm.addColumnModelListener(this);
            }       
        }
    }
    
    /**
     * Return a sorted array of the provided array
     * @param unsorted The object array to be sorted 
     * @param nextState The next sorting state of the table
     * @return The sorted array in the requested order
     */
    private Object[] getSortedValues(Object[] unsorted,
                                    TableColumnSortState nextState) {
        if (nextState == TableColumnSortState.UNSORTED
            || unsorted.length < 2)
            // if no sorting is required, or there are less than 2 elements 
            // in the array, just return the original order
            return originalOrder;
        else {
            Object[] ret = null;            
            // the columns have values of potentially all different object types - 
            // comparing them without knowing their types is impossible, so
            // just sort on the basis of their string values. However it would 
            // be much more efficient to sort in the native type.
            // 
            //  Note that the Arrays.sort subroutine should be able to sort on object 
            // types j.l.Object. The problem is that implementations
            // of Comparable.compare must be able to cast the arguments to the compare
            // method to a common type (which the table doesn't know). To get around 
            // this unknown, we sort instead on the String representations of the 
            // values in the array.
            boolean sameClasses = true;
            for (int i = 1; i < unsorted.length; ++i) {
                // This checks that the first element is an instance of each element's class. For
                // example, an Integer first and a Number later still counts as the same class.
                if (unsorted[i].getClass().isInstance(unsorted[0]) == false) {
                    sameClasses = false;
                    break;
                }
            }
            // A supplied comparator is always used, even for mixed classes. Only mixed classes
            // with no comparator fall back to string sorting.
            if (sameClasses == false 
                  && this.comparator == null) {
                // sort as String objects
                ret = this.sortAsStrings(unsorted, nextState);
            }
            else {
                // all object are of the same class so we can sort as all instance
                // of the first one.  Or not all objects are the same class, but the
                // comparator will try anyway to sort them
                ret = this.sortAsObjects(unsorted, nextState);
            }
            return ret;
        }
    }

    /**
     * Sorts the objects array as objects of their own type
     * @param unsorted The objects to sort
     * @param nextState The sort order to be used
     * @return The sorted object array
     */
    private Object[] sortAsObjects(Object[] unsorted, TableColumnSortState nextState) {
        // will throw class cast exeptions if elements are not all of the same class!
        Arrays.sort(unsorted, this.comparator);
        Object[] ret = null;
        if (nextState == TableColumnSortState.SORTEDASCENDING) {
            ret = unsorted;
        }
        else if (nextState == TableColumnSortState.SORTEDDESCENDING) {
            ret = new Object[unsorted.length];
            // This copies into a new array in reverse. For a length of 3: ret[0]=unsorted[2],
            // ret[1]=unsorted[1], ret[2]=unsorted[0].
            for (int i = unsorted.length - 1, j = 0; i >= 0; --i, ++j) {
                ret[j] = unsorted[i];
            }
        }
        else {
            assert(false) : "Unsupported sort state"; //$NON-NLS-1$
            ret = unsorted;
        }
        return ret;
    }

    /**
     * Sorts the objects in the parameter objects array as strings
     * @param unsorted The object array to be sorted
     * @param nextState The next column sort state to be applied
     * @return The objects ordered by their string values
     */
    private Object[] sortAsStrings(Object[] unsorted,
                                    TableColumnSortState nextState) {
        // ensure the original object can be recoved to identify the column
        // the object is in - retain the column index in the string value that
        // is sorted and map the string back to the original object
        ArrayList<String> al = new ArrayList<String>(unsorted.length);
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i < unsorted.length; ++i) {
            // The array index is appended after a NUL separator, zero-padded, so that equal strings
            // still get distinct map keys. For example, "7" at index 2 becomes "7", NUL and
            // "0000000002". The suffix is part of the sorted text.
            String s = unsorted[i].toString() + "\0" + String.format("%010d", i);
            map.put(s, unsorted[i]);
            al.add(s);
        }
        
        // sort in place
        Collections.sort(al);
        
        // array of objects to return
        ArrayList<Object> sorted = new ArrayList<Object>(al.size());

        if (nextState == TableColumnSortState.SORTEDASCENDING) {
            for (int i = 0; i < al.size(); ++i) {
                Object o = map.get(al.get(i));
                sorted.add(o);
            }
        }
        else if (nextState == TableColumnSortState.SORTEDDESCENDING) {
            // Descending is the ascending list read backwards. There is no second sort.
            for (int i = al.size() - 1; i >= 0; --i) {
                Object o = map.get(al.get(i));
                sorted.add(o);
            }
        }
        else {
            assert (false) : "Unsupported sort state"; //$NON-NLS-1$
        }
        return sorted.toArray(new Object[sorted.size()]);
    }

    /**
     * Returns a Map of all the non-null objects in row <I>row</I> mapped to the column they
     * are found in. The map values are the actual TableColumn objects.
     * @param row The row in the table to be mapped
     * @return The mapping from values to their corresponding TableColumn objects or null
     */
    private Map<Object, TableColumn> mapColumnsToValues(int row) {
        Map<Object, TableColumn> map = new HashMap<Object, TableColumn>();
        TableColumnModel tcm = this.table.getColumnModel();
        // Column 0 holds the row heading and is never sorted, so mapping starts at column 1. The
        // columns are taken in view order from the column model.
        for (int col = 1; col < this.table.getColumnCount(); ++col) {
            Object o = this.table.getValueAt(row, col);
            if (o == null)
                return null;                 
            map.put(o, tcm.getColumn(col));
        }
        return map;
    }
    
    /**
     * Return the first view column at or after from whose value in row equals value
     * @param row The row in the table to search
     * @param value The value to look for
     * @param from The first view column to examine
     * @return The view column index or -1 if not found
     */
    private int findValueColumn(int row, Object value, int from) {
        for (int col = from; col < this.table.getColumnCount(); ++col) {
            if (value.equals(this.table.getValueAt(row, col)))
                return col;
        }
        return -1;
    }
    
    /**
     * Return the index of the parameter TableColumn in the table
     * @param col The TableColumn whose index must be found
     * @return The column number of the parameter column or -1 if not found
     */
    private int getColumnIndex(TableColumn col) {
        TableColumnModel tcm = this.table.getColumnModel();
        int ix = -1;
        for (int i = 0; i < tcm.getColumnCount(); ++i) {
            // Identity comparison: the same TableColumn instance, not an equal one.
            if (tcm.getColumn(i) == col) {
                ix = i;
                break;
            }
        }
        return ix;
    }
    
    /**
     * Returns an object that represents the values in the columns of
     * the parameter row in the table to be operated on, skipping the
     * first column.
     * @param row The row in the table that is of interest
     * @return An array of the row's values from the second column on, up to
     * the first null value
     */ 
    private Object[] getRowObject(int row) {
        // translate this table row into an array of objects,
        // skipping the first column
        Vector<Object> v = new Vector<Object>();
        Object[] ret = new Object[0];
        // Values are collected up to the first null cell. The cells after it are left out of the
        // result.
        for (int col = 1; col < this.table.getColumnCount(); ++col) {
            Object o = this.table.getValueAt(row, col);
            if (o == null) {
                ret =  new Object[0];
                break;
            }
            else {
                v.add(o);
            }
        }
        
        ret = v.toArray(new Object[v.size()]);
        return ret;
    }
    
    /**
     * Forgets the retained original column ordering and resets the sort state.
     */
    private void clearOriginalOrder() {
        // clear out the original order
        this.originalOrder = null;
        if (this.state != TableColumnSortState.UNSORTED) {
            this.state = TableColumnSortState.UNSORTED;
            
            // make sure the table is re-validated so that
            // the changed column header icons show
            this.table.invalidate();
        }
    }
    
    /*
     *  Methods from TableColumnModelListener
     */
    
    
    /**
     * Invoked when a column is added to the table column model.
     */
    public void columnAdded(TableColumnModelEvent event) {
        clearOriginalOrder();
    }

    /** 
     * Invoked when a column is repositioned.
     * If the first column is involved, it is moved back to the first place;
     * otherwise the retained original order is cleared
     */
    public void columnMoved(TableColumnModelEvent e) {
        // The first column must stay in view position 0. Any move into or out of it is reverted.
        if (e.getFromIndex() == 0
            || e.getToIndex() == 0) {
            
            // one of the columns affected is the first one
            // - disallow unless it is to the first column
            final int oldFirstIndex = 
                                    e.getFromIndex() == 0
                                    ? e.getToIndex()
                                    : 1;
            if (e.getFromIndex() != e.getToIndex()) {
                // The column model is still dispatching this move, so the corrective move runs
                // later on the event thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        // Listening is suspended so the corrective move does not re-enter this
                        // method.
                        table.getColumnModel().removeColumnModelListener(TableColumnSorter.this);
                        table.moveColumn(oldFirstIndex, 0);
                        table.getColumnModel().addColumnModelListener(TableColumnSorter.this);
                    }
                });
            }
        }
        else if (e.getFromIndex() != e.getToIndex()) {
            // A user move of any other column makes the retained order stale, so it is dropped and
            // captured again on the next click.
            clearOriginalOrder();
        }
    }

    /**
     * Invoked when a column is removed from the table column model.
     */
    public void columnRemoved(TableColumnModelEvent e) {
        clearOriginalOrder();
    }

    /** 
     * Invoked when the selection model of the TableColumnModel is changed.
     */
    public void columnSelectionChanged(ListSelectionEvent event) {
    }

    /** 
     * Invoked when the margin of a column is changed.
     */
    public void columnMarginChanged(ChangeEvent event) {
    }

    /*
     * Methods from TableCellRenderer (only for the first column cells)
     */

    /** 
     * Returns the component used for drawing the cell. This method is used to configure 
     * the renderer appropriately before drawing.
     * @param tb The JTable that is asking the renderer to draw; can be null.
     * @param value The value of the cell to be rendered. It is up to the specific renderer to
     * interpret and draw the value. For example, if value is the string "true", 
     * it could be rendered as a string or it could be rendered as a check box 
     * that is checked. null is a valid value.
     * @param isSelected True if the cell is to be rendered with the selection 
     * highlighted; otherwise false
     * @param hasFocus If true, render cell appropriately
     * @param row The row index of the cell being drawn. When drawing the header, 
     * the value of row is -1
     * @param column The column index of the cell being drawn
     * @return The component used for drawing the cell, with the sort state icon
     * added for the first column
     */
    public Component getTableCellRendererComponent(JTable tb,
                                            Object value,
                                            boolean isSelected,
                                            boolean hasFocus,
                                            int row,
                                            int column) {
        assert(this.defaultRenderer != null);
        // The delegate renders the cell first. For column 0 its component is then wrapped in a
        // panel together with the sort icon.
        Component comp = this.defaultRenderer.getTableCellRendererComponent(tb, value, isSelected, hasFocus, row, column);
        if (column == 0) {
            // add the sort state icon to the column
            JPanel p = new JPanel();
            p.setLayout(new BorderLayout());
            Icon icon = ICON_UNSORTED;
            // Only the row last clicked shows a sort icon. Every other row gets the blank icon,
            // which keeps the cell widths aligned.
            if (row == this.lastRow) {
                if (this.state == TableColumnSortState.SORTEDASCENDING)
                    icon = ICON_SORTED_ASC;
                else if (this.state == TableColumnSortState.SORTEDDESCENDING)
                    icon = ICON_SORTED_DES;
            }
            JLabel ic = new JLabel(icon);
            ic.setOpaque(false);
            p.add(ic, BorderLayout.BEFORE_LINE_BEGINS);
            p.add(comp, BorderLayout.CENTER);
            // The panel takes the delegate's background so that selection and highlight colors
            // cover the whole cell.
            p.setBackground(comp.getBackground());
            comp = p;
        }
        return comp;
    }

}
