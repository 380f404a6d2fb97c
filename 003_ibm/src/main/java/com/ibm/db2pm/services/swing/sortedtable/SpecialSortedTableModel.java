package com.ibm.db2pm.services.swing.sortedtable;

import java.util.Comparator;

import javax.swing.table.TableModel;

/**
 * Special implementation of a SortedTableModel.
 * The default behavior of a SortedTableModel is extended:
 * <ul>
 * <li> a default sort column (and sort order) has to be set by the constructor
 * <li> the first row of the model remains always the first row (header row)
 * <li> the "not sorted" state is never kept: if the default sort column is set to "not sorted",
 *   it is sorted ascending instead; if another column is set to "not sorted", the default
 *   sort column and default sort order are restored.
 * </ul>
 */
public class SpecialSortedTableModel extends DefaultSortedTableModel {

	private static final long serialVersionUID = -5980100608126105921L;


	/** Copyright */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";


	/**
	 * The default sort column
	 */
	private int defaultSortColumn;

	/**
	 * The default sort order of the default sort column
	 */
	private SortOrder defaultSortOrder;


	/**
	 * Constructor
	 * @param model The original table model
	 * @param defaultSortColumn The default sort column
	 * @param defaultSortOrder The default sort order
	 */
	public SpecialSortedTableModel(TableModel model, int defaultSortColumn,
			SortOrder defaultSortOrder) {

		super(model);

		// Valid columns are 0 to columnCount - 1; for example, 5 columns allow 0 to 4. Any other
		// value fails before any sorting happens.
		if ( (defaultSortColumn < 0) || (defaultSortColumn > model.getColumnCount() - 1) ) {
			throw new IllegalArgumentException("default sort column number does not exist");
		}

		this.defaultSortColumn = defaultSortColumn;
		this.defaultSortOrder = defaultSortOrder;

		// the default sort column is sorted initially
		setSortOrder(defaultSortColumn, defaultSortOrder);
	}


	/**
	 * Never swaps the first row, so that it always remains the first row.
	 * All other rows are handled by the super class.
	 * @see com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel#swapValues(java.lang.Object, java.lang.Object, int, int, java.util.Comparator)
	 */
	protected boolean swapValues(Object vi, Object vj, int rowi, int rowj, Comparator comp) {
		// A swap whose first row is 0 is refused, which keeps the first row where it is.
		if (rowi == 0) return false;

		return super.swapValues(vi, vj, rowi, rowj, comp);
	}


	/**
	 * Set the sort order to the default sort column and default sort order
	 * @see com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel#clearSortOrder()
	 */
	public void clearSortOrder() {
		setSortOrder(defaultSortColumn, defaultSortOrder);
	}


	/**
	 * Sets the given sort order for the given column. Nothing happens if the column is already
	 * sorted in the given order. If the sort order is <i>not sorted</i>
	 * and if the given column is <b>not</b> the default sort column, then the default sort column
	 * gets the default sort order again.
	 * If the given column <b>is</b> the default sort column, then the sort order gets <i>sorted</i>
	 * (that is, ascending), but the parameter <code>sortOrder</code> is ignored.
	 * @param col The column
	 * @param sortOrder The sort order
	 */
	public void setSortOrder(final int col, final SortOrder sortOrder) {

		// Returns early if nothing changes. This also ends the recursive call below once the
		// column is already ascending.
		if (col == this.getSortedColumn() && sortOrder == this.getSortOrder(col)) {
			return;
		}

		if (sortOrder == SortOrder.NOT_SORTED) {
			// the given sort order is unsorted
			// if the given column is the default sort column, then
			// the sort order gets "sorted" (that is, ascending)
			// otherwise the default sort column and default sort order are restored
			if (col == this.defaultSortColumn) {
				// ASCENDING is not NOT_SORTED, so this recursive call goes to the superclass. The
				// explicit sort and the event then follow here.
				this.setSortOrder(col, SortOrder.ASCENDING);
				this.sort(this.getSortedColumn(), this.getSortOrder(col),
					      this.getOriginalTableModel(), this.getMapper());
				fireAllTableRowsUpdated();
				return;
			}
			else {
				// not the default sort column: go back to the default sorting
				clearSortOrder();
				return;
			}
		}
		else {
			super.setSortOrder(col, sortOrder);
		}
	}


	/**
	 * The mapping array is not completely reversed: index 0 (first row) is excluded
	 * and only the remaining members of the array are reversed.
	 * @see com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel#reverse(int[], int)
	 */
	protected void reverse(int[] mapper, int rows) {
		// Starts at 1 so index 0 stays fixed. For example, rows 5 turns [0,1,2,3,4] into
		// [0,4,3,2,1]. With rows of 2 or fewer, nothing changes.
		for (int li = 1, ri = rows - 1; li < ri; li++, ri--) {
			int tmp = mapper[li];
			mapper[li] = mapper[ri];
			mapper[ri] = tmp;
		}
	}
}
