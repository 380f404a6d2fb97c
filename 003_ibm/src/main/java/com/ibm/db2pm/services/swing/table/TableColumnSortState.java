/*
 * Three-step sort cycle for a table column, where each state names the next one.
 */
package com.ibm.db2pm.services.swing.table;

public enum TableColumnSortState {

	UNSORTED, SORTEDASCENDING, SORTEDDESCENDING;

	/**
	 * Wraps around: descending leads back to unsorted.
	 */
	public TableColumnSortState getNextState() {

		TableColumnSortState result = UNSORTED;

		if (this == UNSORTED) {
			result = SORTEDASCENDING;
		} else if (this == SORTEDASCENDING) {
			result = SORTEDDESCENDING;
		} else if (this == SORTEDDESCENDING) {
			result = UNSORTED;
		} else {
			assert false : "Wrong state" ;
		}

		return result;

	}

}
