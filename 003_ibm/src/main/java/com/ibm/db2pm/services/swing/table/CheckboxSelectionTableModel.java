package com.ibm.db2pm.services.swing.table;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A proxy TableModel that useses the first table column for selection of rows.
 * The model maitains the selection itself; it does not use the selection models 
 * of the table. If the selection changes, {@link javax.swing.event.ListSelectionEvent}s
 * are send to the installed {@link javax.swing.event.ListSelectionListener}s with the
 * source set to the actual instance of {@link CheckboxSelectionTableModel} and
 * by firstIndex and lastIndex set to the first and the last index of changed rows. 
 * The method {@link javax.swing.event.ListSelectionEvent#getValueIsAdjusting()}, 
 * however, is managed properly.<br> 
 * The model supports the selection modes {@link javax.swing.ListSelectionModel#SINGLE_SELECTION}
 * and {@link javax.swing.ListSelectionModel#MULTIPLE_INTERVAL_SELECTION}.
 * <p>
 * This class extends abstract table model and fires table model events only for the selection column.<br>
 * The table model events have to be fired by the encapsulated model.<br>
 * If the encapsulated table model is changed, the listeners are not notified. 
 */
public class CheckboxSelectionTableModel extends AbstractTableModel {

	private static final long serialVersionUID = -895111822997570716L;
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Examplesoft\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Examplesoft 1985, 2009.\n"); //$NON-NLS-1$ //$NLS-1$

	/** The set of selected row indices. */
	private Set<Integer> selectedRowSet = new HashSet<Integer>();

	/** The column name of the seletion column. */
	private String selectionColumnName = ""; //$NLS-1$

	/** The current selection mode. */
	private int selectionMode = ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;

	/** The registered listeners. */
	private List<ListSelectionListener> checkboxSelectionListeners = new ArrayList<ListSelectionListener>();

	/** The model containing the content rows. */
	private TableModel contentModel = null;

	/** 
	 * true while a series of selection changes is in progress.
	 */
	private boolean selectionAdjusting = false;

	/**
	 * Sole constructor.
	 * @param model the model containing the rows to display. No <code>null</code>.
	 */
	public CheckboxSelectionTableModel(TableModel model) {
		this.contentModel = model;
	}

	/**
	 * Adds a listener for the <code>ListSelectionEvent</code>
	 * posted whenever the selection changes.
	 * If <code>l</code> is <code>null</code>, no exception is thrown
	 * and no action is performed.
	 *
	 * @param  l  the ListSelectionListener that is to be notified of
	 *            selection changes
	 */
	public void addListSelectionListener(ListSelectionListener l) {
		// A listener that is already registered is not added again, so it is notified once per
		// change.
		if (!checkboxSelectionListeners.contains(l)) {
			checkboxSelectionListeners.add(l);
		}
	}

	/**
	 * Removes a <code>ListSelectionEvent</code> listener.
	 * If <code>l</code> is <code>null</code>, no exception is thrown
	 * and no action is performed.
	 *
	 * @param   l        the ListSelectionListener to remove
	 */
	public void removeListSelectionListener(ListSelectionListener l) {
		checkboxSelectionListeners.remove(l);
	}


	/**
	 * Listeners are called last to first, so a listener that removes itself during notification
	 * does not make the loop skip another one. Each event carries the current selectionAdjusting
	 * flag.
	 */
	private void fireListSelectionEvent(int firstChangedIx, int lastChangedIx) {
		//ListSelectionEvent does not deliver array indices
		ListSelectionEvent lse = new ListSelectionEvent(this, firstChangedIx, lastChangedIx, selectionAdjusting);
		for (int i=checkboxSelectionListeners.size()-1; i>=0; i--) {
			checkboxSelectionListeners.get(i).valueChanged(lse);
		}
	}


	/**
	 * Returns all selected row indices.
	 * @return all selected row indices.
	 */
	public int[] getSelectedRows() {
		// The order follows HashSet iteration and is not guaranteed to be ascending.
		List<Integer> l = new ArrayList<Integer>();
		Iterator<Integer> iter = selectedRowSet.iterator();
		while (iter.hasNext()) {
			l.add(iter.next());
		}
		int[] result = new int[l.size()];
		for (int i=0; i<l.size(); i++) {
			result[i] = l.get(i);
		}

		return result;
	}

	/**
     * Indicates if the row in the model refered to by <code>row</code>
     * is selected.
     * @return a boolean indicating if <code>row</code> is selected.
     */
    public boolean isSelected(int row) {
        // Indices are model row indices; the set is not adjusted when the content model inserts or
        // removes rows.
        return selectedRowSet.contains(row);
    }

    /**
     * Selects or unselects the cell in <code>row</code>.
     * @param row row to select or unselect. Must be valid.
     * @param selected true sets the selection; false removes the selection.
     */
    public void setSelected(int row, boolean selected) {
    	assert (row >= 0 && row < this.getRowCount());

    	boolean old = selectedRowSet.contains(row);
    	if (old != selected) {
    		// Going through setValueAt fires both the selection and the table events; rows already
    		// in the requested state are skipped so that no event reports a non-change.
    		this.setValueAt(new Boolean(selected), row, 0);
    	}
    }

    /**
     * Sets the curent selection to the selection described by 
     * <code>mode</code>.
     * @param mode modifies the current selection. Select all, none or invert
     * the curent selection.
     */
    public void setSelection(SelectionMode mode) {
    	if (SelectionMode.ALL == mode) {
    		setAllSelection(true);
    	} else if (SelectionMode.NONE == mode) {
    		setAllSelection(false);    		
    	} else if (SelectionMode.INVERT == mode) {
    		invertSelection();
    	}
    }

    /**
     * Selects or unselects all rows.
     * @param selection true = select all; false = unselect all.
     */
    public void setAllSelection(boolean selection) {
    	// This is valid only in multiple selection mode; in single mode each selected row would
    	// clear the one before it, leaving only the last row selected.
    	assert (this.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    	
    	// Each row change below fires its own event with valueIsAdjusting true. Only the closing
    	// event after the loop reports false; it covers rows 0 to rowCount-1, which is 0 to -1 on
    	// an empty model.
    	selectionAdjusting = true;

    	Boolean sel;
    	if (selection) {
    		sel = Boolean.TRUE;
    	} else {
    		sel = Boolean.FALSE;
    	}

    	for (int i=0; i<this.getRowCount(); i++) {
    		this.setValueAt(sel, i, 0);
    	}

        selectionAdjusting = false;
        this.fireListSelectionEvent(0, this.getRowCount()-1);
    }
    
    /**
     * Inverts the selection.
     */
    public void invertSelection() {
    	assert (this.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    	
    	selectionAdjusting = true;
    	
    	for (int i=0; i<this.getRowCount(); i++) {
    		// Column 0 reads back the selection state, so this flips each row's current value.
    		Boolean curSel = (Boolean)this.getValueAt(i, 0);

    		Boolean newSel = Boolean.TRUE;
    		if (curSel) {
    			newSel = Boolean.FALSE;
    		}

    		this.setValueAt(newSel, i, 0);
    	}
    	
    	selectionAdjusting = false;
        this.fireListSelectionEvent(0, this.getRowCount()-1);
    }
    
	/**
	 * Sets the selection mode of the model.
	 * @param selectionMode the selection mode of the model. The selection mode can be
	 * {@link javax.swing.ListSelectionModel#MULTIPLE_INTERVAL_SELECTION MULTIPLE_INTERVAL_SELECTION} 
	 * or {@link javax.swing.ListSelectionModel#SINGLE_SELECTION SINGLE_SELECTION}.
	 */
    public void setSelectionMode(int selectionMode) {
    	assert (selectionMode == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
    			|| selectionMode == ListSelectionModel.SINGLE_SELECTION);
    	
    	this.selectionMode = selectionMode;
    }

    /**
     * Returns the current selection mode.
     * @return the current selection mode.
     */
    public int getSelectionMode() {
    	return this.selectionMode;
    }
    
	/**
	 * Sets the column name of the seletion column.
	 * @param columnName the column name of the seletion column.
	 */
	public void setSelectionColumnName(String columnName) {
		this.selectionColumnName = columnName;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		// Column 0 is the selection column, so every content column is shifted by one; content
		// column 0 is column 1 here.
		return (this.contentModel.getColumnCount() + 1);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		return this.contentModel.getRowCount();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		Object result;

		if (columnIndex == 0) {
			result = Boolean.FALSE;
			if (selectedRowSet.contains(rowIndex)) {
				result = Boolean.TRUE;
			}
		} else {
			result = this.contentModel.getValueAt(rowIndex, columnIndex-1);
		}

		return result;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	public Class<?> getColumnClass(int columnIndex) {
		Class<?> c = null;

		if (columnIndex == 0) {
			c = Boolean.class;
		} else {
			c = this.contentModel.getColumnClass(columnIndex-1);
		}

		return c;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		String name;

		if (column == 0) {
			name = selectionColumnName;
		} else {
			name = this.contentModel.getColumnName(column-1);
		}

		return name;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		boolean editable;
		
		if (columnIndex == 0) {
			editable = true;
		} else {
			editable = this.contentModel.isCellEditable(rowIndex, columnIndex-1);
		}

		return editable;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#setValueAt(java.lang.Object, int, int)
	 */
	public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
		if (columnIndex == 0) {
			assert aValue instanceof Boolean;

			// With assertions off, a value that is not a Boolean fails here with a
			// ClassCastException.
			boolean sel = ((Boolean)aValue).booleanValue();

			boolean allRowsChanged = false;

			// In single selection mode, selecting a row first clears every other selection, so the
			// whole range is reported and the table is told that all data changed. Clearing a row
			// never touches other rows.
			if (sel && (this.getSelectionMode() == ListSelectionModel.SINGLE_SELECTION)) {
				selectedRowSet.clear();
				allRowsChanged = true;
			}

			if (sel) {
				selectedRowSet.add(rowIndex);
			} else {
				selectedRowSet.remove(rowIndex);
			}

			if (!allRowsChanged) {
				this.fireListSelectionEvent(rowIndex, rowIndex);

				this.fireTableCellUpdated(rowIndex, columnIndex);
			} else {
				this.fireListSelectionEvent(0, this.getRowCount()-1);

				this.fireTableDataChanged();
			}

		} else {
			// The column index is shifted back by one for the content model.
			this.contentModel.setValueAt(aValue, rowIndex, columnIndex-1);
			//the model fires its events
		}
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#addTableModelListener(javax.swing.event.TableModelListener)
	 */
	public void addTableModelListener(TableModelListener l) {
		//keep own list of listeners to give the same behaviour as this proxied one.
		this.contentModel.addTableModelListener(l);
		// The listener is registered both here and on the content model. Content events come from
		// the content model and carry its own column indices, which are not shifted by the
		// selection column; selection column events come from this model.
		super.addTableModelListener(l);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.AbstractTableModel#removeTableModelListener(javax.swing.event.TableModelListener)
	 */
	public void removeTableModelListener(TableModelListener l) {
		//remove the listener from the keept list.
		this.contentModel.removeTableModelListener(l);
		super.removeTableModelListener(l);
	}
}
