package com.ibm.db2pm.exception.main;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * This class implements utility and convencience methods
 * for use with JTables.
 *
 */
public class TableUtilities
{
	/**
	 * Computes the required preferred width of the column in a
	 * table by comparing the header, and the table body entries.
	 * @param tc The table column to compute the with for.
	 * @param t The table component the column is in.
	 * @return The required preferred width taken as the bigger 
	 * of the body and the header widths.
	 */
	public static int getPreferredWidthForColumn(TableColumn tc, JTable t)
	{
		int prefWidthForHeader = getPreferredWidthForColumnHeader(tc,t);
		int prefWidthForBody = getPreferredWidthForColumnBody(tc,t);

		return (prefWidthForHeader>prefWidthForBody)
			? prefWidthForHeader
			: prefWidthForBody;
	}
	
	/**
	 * Computes the required preferred width of the column header
	 * of a table component.
	 * @param tc The table column whose header to compute the with for.
	 * @param t The table component the column is in.
	 * @return The required preferred width of the column header.
	 */
	public static int getPreferredWidthForColumnHeader(TableColumn tc, JTable t)
	{
		// The column is found by model index, but the renderer is given the view index.
		int viewCol = t.convertColumnIndexToView(tc.getModelIndex());
		
		TableCellRenderer thr = null;
		
		// determine the header renderer...
		thr = tc.getHeaderRenderer();
		// The column's own header renderer takes precedence. The fallback requires the table to
		// have a header.
		if (thr==null) thr = t.getTableHeader().getDefaultRenderer();

		// determine the preferred width
		Component c = thr.getTableCellRendererComponent(t, tc.getHeaderValue(), false, false, 0, viewCol);

		return c.getPreferredSize().width;
	}
	
	/**
	 * Computes the required preferred width of the column body
	 * of a table component.
	 * @param tc The table column whose cell body content to compute 
	 * the with for.
	 * @param t The table component the column is in.
	 * @return The required preferred width of the column body.
	 */
	public static int getPreferredWidthForColumnBody(TableColumn tc, JTable t)
	{
		int modelCol = tc.getModelIndex();
		// The model index reads the values and the column class. The view index is only passed on
		// to the renderer.
		int viewCol = t.convertColumnIndexToView(modelCol);
		// This stays 0 when the model has no rows, so the body then adds nothing to the width.
		int maxWidth = 0;
		int width = 0;

		Component c = null;
		
		// determine the renderer for the column cells...
		TableCellRenderer tcr = tc.getCellRenderer();
		// Without a renderer on the column, the table's default renderer for the model's column
		// class is used, so the measured sizes follow what the table draws.
		if (tcr==null) tcr = t.getDefaultRenderer(t.getModel().getColumnClass(modelCol));
		
		TableModel m = t.getModel();

		// determine the required maximum width of column body.
		for(int row = m.getRowCount()-1; row>=0; row--)
		{
			// determine cell size with current row and keep it if its bigger than previous max.
			c = tcr.getTableCellRendererComponent(t, m.getValueAt(row, modelCol), false, false, row, viewCol);
			// Each row is rendered once, so the cost grows with the row count.
			width = c.getPreferredSize().width;
			maxWidth = maxWidth>width?maxWidth:width;
		}
		
		return maxWidth;
	}
	
	/**
	 * Sets the width of a table column to its 
	 * preferred width plus 10 pixels.
	 * @param tc The column to be changed.
	 * @param t The table component the column is in.
	 */
	public static void setWidthToPreferredColumnWidth(TableColumn tc, JTable t)
	{
		// Adds 10 pixels of padding. For example, a preferred width of 85 becomes 95.
		tc.setPreferredWidth(10 + getPreferredWidthForColumn(tc, t));
	}
	
	/**
	 * Sets the width of a table column to its 
	 * preferred header width plus 10 pixels.
	 * @param tc The column to be changed.
	 * @param t The table component the column is in.
	 */
	public static void setWidthToPreferredColumnHeaderWidth(TableColumn tc, JTable t)
	{
		tc.setPreferredWidth(10 + getPreferredWidthForColumnHeader(tc, t));
	}
	
	/**
	 * Sets the width of a table column to its 
	 * preferred body width plus 10 pixels.
	 * @param tc The column to be changed.
	 * @param t The table component the column is in.
	 */
	public static void setWidthToPreferredColumnBodyWidth(TableColumn tc, JTable t)
	{
		tc.setPreferredWidth(10 + getPreferredWidthForColumnBody(tc, t));
	}

	/**
	 * Sets the width of all columns of a table 
	 * to the respective preferred column width 
	 * @param t The table component to modify the column widths for.
	 */
	public static void setWidthToPreferredColumnWidth(JTable t)
	{
		TableColumnModel tcm = t.getColumnModel();

		// Each column is sized on its own, so the loop order has no effect on the result.
		for(int i = tcm.getColumnCount()-1; i >= 0; i--)
			setWidthToPreferredColumnWidth(tcm.getColumn(i), t);
	}

	/**
	 * Sets the width of all columns of a table 
	 * to the respective preferred column header width 
	 * @param t The table component to modify the column widths for.
	 */
	public static void setWidthToPreferredColumnHeaderWidth(JTable t)
	{
		TableColumnModel tcm = t.getColumnModel();

		for(int i = tcm.getColumnCount()-1; i >= 0; i--)
			setWidthToPreferredColumnHeaderWidth(tcm.getColumn(i), t);
	}

	/**
	 * Sets the width of all columns of a table 
	 * to the respective preferred column body width 
	 * @param t The table component to modify the column widths for.
	 */
	public static void setWidthToPreferredColumnBodyWidth(JTable t)
	{
		TableColumnModel tcm = t.getColumnModel();

		for(int i = tcm.getColumnCount()-1; i >= 0; i--)
			setWidthToPreferredColumnBodyWidth(tcm.getColumn(i), t);
	}
}
