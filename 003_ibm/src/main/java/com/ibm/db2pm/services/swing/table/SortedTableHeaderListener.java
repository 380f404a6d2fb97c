package com.ibm.db2pm.services.swing.table;

import java.util.EventListener;

import javax.swing.table.TableColumn;

/**
 * Provides default set public methods to manage behaviour on a selection change event.
 * 
 */
public interface SortedTableHeaderListener extends EventListener {

	/**
	 * This method manages the selection change via parameters
	 * which are set by the attached TableColumn column.
	 * 
	 * @param column (attached column containing necessary values)
	 * @param isSortEnabled sort order flag of the column
	 */
	public void sortSelectionChanged(TableColumn column, boolean isSortEnabled);
}
