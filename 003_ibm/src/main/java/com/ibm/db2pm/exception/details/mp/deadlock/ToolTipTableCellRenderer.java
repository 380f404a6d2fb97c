package com.ibm.db2pm.exception.details.mp.deadlock;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Delegating renderer that shows the label text as tool tip when it does not fit into the column.
 */
public class ToolTipTableCellRenderer implements TableCellRenderer {

	private TableCellRenderer mDelegate = null;

	public ToolTipTableCellRenderer (TableCellRenderer delegate) {
		super ();
		// Unwrap nested tool tip renderers so only the innermost delegate is used.
        while (delegate instanceof ToolTipTableCellRenderer) {
            delegate = ((ToolTipTableCellRenderer) delegate).mDelegate;
        }
		mDelegate = delegate;
	}

	/**
	 * The tool tip is set only when the label's preferred width exceeds the column width, e.g. 200
	 * px of text in a 125 px column. Otherwise it is cleared, as the delegate may reuse the label
	 * for other cells.
	 */
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected,
			boolean hasFocus, int row, int column) {
		Component ret = mDelegate.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);
		if (ret instanceof JLabel) {
			JLabel l = ((JLabel) ret);
			if (l.getPreferredSize ().width > table.getColumnModel ().getColumn (column).getWidth ()) {
				l.setToolTipText (l.getText ());
			} else {
				l.setToolTipText (null);
			}
		}
		return ret;
	}
}
