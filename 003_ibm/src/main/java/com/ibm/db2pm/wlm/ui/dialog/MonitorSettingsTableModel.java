package com.ibm.db2pm.wlm.ui.dialog;

import com.ibm.db2pm.wlm.nls.NLSManager;

import javax.swing.table.AbstractTableModel;

/**
 * TableModel for the table found in the dialog that configures the monitor settings for an object in the model.
 * The items are either for service classes or for work classes with their work action sets.
 */
public class MonitorSettingsTableModel extends AbstractTableModel {
	private static final java.lang.String COPYRIGHT = new String(
			"Licensed Materials - Property of IBM"   //$NON-NLS-1$
			+ "\n5724-F89"   //$NON-NLS-1$
			+ "\n5724-F90"   //$NON-NLS-1$
			+ "\n5655-J49"   //$NON-NLS-1$
			+ "\n5655-J50"   //$NON-NLS-1$
			+ "\n5697-H82"   //$NON-NLS-1$
			+ "\n\n(C) Copyright IBM Corp. 1985, 2009."   //$NON-NLS-1$
			+ "\n" ); //$NON-NLS-1$
	
	// items of service classes or work class and work action set pairs
	private MonitorSettingsTableItem[] items;
	
	
	/**
	 * Constructor takes the array of items to show.
	 * 
	 * @param objects
	 */
	public MonitorSettingsTableModel(MonitorSettingsTableItem[] objects) {
		
		// The array is kept as given, not copied; sorting it in place reorders this model's rows.
		items = objects;
	}

	/**
	 * @see javax.swing.table.AbstractTableModel#getColumnClass(int)
	 */
	public Class<?> getColumnClass(int columnIndex) {

		// Every column reports the item class, so a single renderer for MonitorSettingsTableItem
		// draws all cells.
		return MonitorSettingsTableItem.class;
	}
	
	/**
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {

		// One key per column; for example, column 2 uses CHG_MON_SET_DLG_TABLE_COLUMN_HEADER_2. A
		// missing text gives an empty header.
		String id = new StringBuilder("CHG_MON_SET_DLG_TABLE_COLUMN_HEADER_").append(column).toString(); //$NON-NLS-1$
		String ret = NLSManager.getInstance().getStringSafely(id);
		if (ret == null) {
			ret = "";   //$NON-NLS-1$
		}
		
		return ret;
	}

	/**
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {

		// Must match the columns 0 to 3 that the renderer and sortByColumn handle.
		return 4; // always shows the same amount of data, independent from service class or work class
	}

	/**
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {

		// The items array must not be null.
		return items.length;
	}

	/**
	 * Returns the monitor settings item at the given rowIndex. The columnIndex does not matter, as each item holds
	 * all data for one whole row.
	 * 
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex) {
		
		// The whole row's item is returned, and the renderer picks the text by column.
		return items[rowIndex];
	}

	/** 
	 * Sets new items to the model and notifies the listeners.
	 */
	public void setItems(MonitorSettingsTableItem[] _items) {

		items = _items;
		// Makes the table query the row count and all cells again, for example after the array has
		// been replaced or sorted.
		fireTableDataChanged();
	}
}
