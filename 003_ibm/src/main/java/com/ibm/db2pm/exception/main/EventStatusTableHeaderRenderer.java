package com.ibm.db2pm.exception.main;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

/**
 * Renders the header cells of the event status table: the column name (the event header text or
 * a subsystem's logic name), centered, in the look of the table header.
 */
class EventStatusTableHeaderRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column)
	{
		super.getTableCellRendererComponent(table, value, false, false, row, column);
		JTableHeader header = (table != null) ? table.getTableHeader() : null;
		if (header != null) {
			setFont(header.getFont());
			setForeground(header.getForeground());
			setBackground(header.getBackground());
		}
		setHorizontalAlignment(CENTER);
		setBorder(UIManager.getBorder("TableHeader.cellBorder"));
		return this;
	}
}
