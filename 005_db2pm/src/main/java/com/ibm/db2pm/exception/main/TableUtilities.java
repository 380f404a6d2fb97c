/*
 * Sizes table columns to their content. A column's preferred width is the larger of its header
 * width and its widest body cell, each measured by asking the relevant renderer for a component
 * and reading that component's preferred width. The set methods apply one of these measures plus
 * 10 pixels of padding, either to a single column or to every column in the table's column model.
 */
package com.ibm.db2pm.exception.main;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class TableUtilities {

	public static int getPreferredWidthForColumn(TableColumn column, JTable table) {
		int width1 = getPreferredWidthForColumnHeader(column, table);
		int width2 = getPreferredWidthForColumnBody(column, table);

		// get the wider one
		return (width1 > width2 ? width1 : width2);
	}

	public static int getPreferredWidthForColumnHeader(TableColumn column, JTable table) {

		// Renderers receive the view index; a column not in the view gets -1.
		int col = table.convertColumnIndexToView(column.getModelIndex());
		int width = 0;
		TableCellRenderer renderer = column.getHeaderRenderer();
		if (renderer == null) {
			renderer = table.getTableHeader().getDefaultRenderer();
		}
		// Falls back to the table header's default renderer when the column has none.
		Component comp = renderer.getTableCellRendererComponent(table, column.getHeaderValue(), false, false, 0, col);

		width = comp.getPreferredSize().width;

		return width;
	}

	public static int getPreferredWidthForColumnBody(TableColumn column, JTable table) {
		int model = column.getModelIndex();
		int col = table.convertColumnIndexToView(model);
		int width = 0;
		int currWidth = 0;
		int rowCount = 0;
		TableCellRenderer renderer = column.getCellRenderer();
		if (renderer == null) {
			// Without a column renderer, the table's default renderer for the model column's class
			// is used.
			renderer = table.getDefaultRenderer(table.getModel().getColumnClass(model));
		}
		TableModel model2 = table.getModel();
		// Every row is rendered once, so the cost grows with the row count; an empty model gives
		// width 0.
		for (rowCount = model2.getRowCount() - 1; rowCount >= 0; rowCount--) {
			Component comp = renderer.getTableCellRendererComponent(table, model2.getValueAt(rowCount, model), false, false, rowCount, col);

			currWidth = comp.getPreferredSize().width;

			// get the wider one
			width = (width > currWidth ? width : currWidth);
		}
		return width;
	}

	public static void setWidthToPreferredColumnWidth(TableColumn column, JTable table) {

		int width = TableUtilities.getPreferredWidthForColumn(column, table);
		// Adds 10 pixels of padding; e.g. a header 60 wide and a widest cell 85 wide give 95.
		column.setPreferredWidth(10 + width);
	}

	public static void setWidthToPreferredColumnHeaderWidth(TableColumn column, JTable table) {

		int width = TableUtilities.getPreferredWidthForColumnHeader(column, table);
		column.setPreferredWidth(10 + width);
	}

	public static void setWidthToPreferredColumnBodyWidth(TableColumn column, JTable table) {

		int width = TableUtilities.getPreferredWidthForColumnBody(column, table);
		column.setPreferredWidth(10 + width);
	}

	public static void setWidthToPreferredColumnWidth(JTable table) {
		TableColumn column = null;
		TableColumnModel model = table.getColumnModel();
		// Only columns currently in the column model are sized; columns removed from the view keep
		// their widths.
		for (int i = model.getColumnCount() - 1; i >= 0; i--) {
			column = model.getColumn(i);
			TableUtilities.setWidthToPreferredColumnWidth(column, table);
		}
	}

	public static void setWidthToPreferredColumnHeaderWidth(JTable table) {
		TableColumn column = null;
		TableColumnModel model = table.getColumnModel();
		for (int i = model.getColumnCount() - 1; i >= 0; i--) {
			column = model.getColumn(i);
			TableUtilities.setWidthToPreferredColumnHeaderWidth(column, table);
		}
	}

	public static void setWidthToPreferredColumnBodyWidth(JTable table) {
		TableColumn column = null;
		TableColumnModel model = table.getColumnModel();
		for (int i = model.getColumnCount() - 1; i >= 0; i--) {
			column = model.getColumn(i);
			TableUtilities.setWidthToPreferredColumnBodyWidth(column, table);
		}
	}
}
