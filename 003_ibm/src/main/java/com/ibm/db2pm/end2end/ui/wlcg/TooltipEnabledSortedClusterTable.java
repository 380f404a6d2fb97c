/*
 * A sorted table that shows a tooltip on the first model column of a cluster row. The tooltip is
 * that cluster's system generated name, but only once the cluster has been modified. Other columns
 * fall back to the standard tooltip. The table keeps the sorted model, to map view rows back to
 * model rows, and the underlying property values model, whose rows are cast to ClusterWithMetrics.
 */
package com.ibm.db2pm.end2end.ui.wlcg;

import com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.ISortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;
import com.ibm.db2pm.services.swing.table.PropertyValuesTableModel;

import java.awt.Point;
import java.awt.event.MouseEvent;

/**
 * The tooltip enabled table enhances the table with tooltip showing the original system
 * generated name of cluster.<br><br>
 * 
 */
public class TooltipEnabledSortedClusterTable extends SortedTable {
	
	static private final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Vendor 1985, 2009.\n";
	
	
	private ISortedTableModel sortedTableModel;
	private PropertyValuesTableModel tableModel;


	private static final long serialVersionUID = 1L;

	public TooltipEnabledSortedClusterTable(DefaultSortedTableModel tableModel) {
		super(tableModel);
		this.sortedTableModel = tableModel;
		// The cast requires the wrapped model to be a PropertyValuesTableModel, and any other
		// model throws ClassCastException here.
		this.tableModel = (PropertyValuesTableModel) tableModel.getOriginalTableModel();
	}

	@Override
	public String getToolTipText(MouseEvent e) {
		String tip = null;
		Point p = e.getPoint();
		int rowIndex = rowAtPoint(p);
		int colIndex = columnAtPoint(p);
		// Converting to the model index keeps the check on the first model column even after the
		// user reorders columns.
		int realColumnIndex = convertColumnIndexToModel(colIndex);

		if (realColumnIndex == 0 && tableModel != null && sortedTableModel != null) { //Sensitive to click the identification Column
			// Sorting changes row order, so the view row is mapped through the sorted model, for
			// instance view row 0 may hold model row 3.
			int modelRow = (Integer) sortedTableModel.getRowID(rowIndex);
			ClusterWithMetrics cluster = (ClusterWithMetrics) tableModel.getRow(modelRow);
			// An unmodified cluster leaves the tip null, so that cell shows no tooltip.
			if (cluster.isClusterModified()) {
				tip = cluster.getCluster().getSystemGeneratedName();
			}
		} else {
			tip = super.getToolTipText(e);
		}
		return tip;
	}	
	
}
