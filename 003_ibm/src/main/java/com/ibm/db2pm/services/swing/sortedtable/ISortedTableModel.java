/*
 * Table-model contract for sorting: a sort order per column, the currently sorted column, and a
 * row ID per view row that survives resorting.
 */
package com.ibm.db2pm.services.swing.sortedtable;

import javax.swing.table.TableModel;

public interface ISortedTableModel extends TableModel{
	public enum SortOrder{
		
		NOT_SORTED,
		ASCENDING,
		DESCENDING;
		
		/**
		 * Cycles NOT_SORTED to ASCENDING to DESCENDING and back to NOT_SORTED; each header click
		 * advances one step.
		 */
		public SortOrder next()
		{
			SortOrder ret = null;
			switch ( this )
			{
			case NOT_SORTED:
				ret = ASCENDING;
				break;
			case ASCENDING:
				ret = DESCENDING;
				break;				
			case DESCENDING:
				ret = NOT_SORTED;
				break;
			}
			return ret;
		}
	}
	
	public SortOrder getSortOrder(int col);
	
	public void setSortOrder(int col, SortOrder sortOrder);
	
	public void clearSortOrder();
	
	public int getSortedColumn();
	
	public Object getRowID(int rowIndex);
}
