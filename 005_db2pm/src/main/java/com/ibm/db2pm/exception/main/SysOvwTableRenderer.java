/*
 * Draws the overview table's cells. getRealValue turns the model's status markers into icons, N/A
 * text or a Boolean for the user-exit column; then either a shared disabled check box shows the
 * Boolean, or the inherited label renderer shows the rest through setValue. Columns are looked up
 * by model index, so reordering or hiding columns in the view does not change which conversion
 * applies.
 */
package com.ibm.db2pm.exception.main;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class SysOvwTableRenderer extends DefaultTableCellRenderer {

	/**
	 * Loaded once from the classpath root; setValue picks tooltips by comparing against these
	 * exact instances.
	 */
	public static final ImageIcon ICON_EP_RUNNING = new ImageIcon(SysOvwTableModel.class.getResource("/active.gif")); //$NON-NLS-1$
	public static final ImageIcon ICON_EP_STOPPED = new ImageIcon(SysOvwTableModel.class.getResource("/inactive.gif")); //$NON-NLS-1$
	public static final ImageIcon ICON_EP_OCCURED = new ImageIcon(SysOvwTableModel.class.getResource("/ep-occured.gif")); //$NON-NLS-1$
	/**
	 * One check box reused for every user-exit cell; it is disabled so it only displays the flag.
	 */
	private JCheckBox mCheckBox = new JCheckBox();

	public SysOvwTableRenderer() {
		super();
		mCheckBox.setHorizontalAlignment(SwingConstants.CENTER);
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.DefaultTableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		// getRealValue also sets this label's alignment, which carries into the super call below.
		value = getRealValue(table, value, col);
		if (value instanceof Boolean) {
			if (isSelected) {
				mCheckBox.setBackground(table.getSelectionBackground());
				mCheckBox.setForeground(table.getSelectionForeground());
			} else {
				mCheckBox.setBackground(table.getBackground());
				mCheckBox.setForeground(table.getForeground());
			}
			mCheckBox.setEnabled(false);
			mCheckBox.setSelected(((Boolean)value).booleanValue());
			return mCheckBox;
		}

		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
	}

	/**
	 * Called from the inherited renderer. Icons replace the text, and any other value clears the
	 * icon and tooltip left from the previous cell, since the same label draws every cell.
	 */
	protected void setValue(Object value) {
		if (value instanceof Icon) {
			setHorizontalAlignment(SwingConstants.CENTER);
			setIcon((Icon)value);
			setText(""); //$NON-NLS-1$
			if (value == ICON_EP_OCCURED) {
				setToolTipText("Exception occured"); //$NON-NLS-1$
			} else if (value == ICON_EP_RUNNING) {
				setToolTipText("running"); //$NON-NLS-1$
			} else if (value == ICON_EP_STOPPED) {
				setToolTipText("stopped"); //$NON-NLS-1$
			}
		} else {
			setIcon(null);
			setToolTipText(""); //$NON-NLS-1$
			super.setValue(value);
		}
	}

	/**
	 * Matches by identity against the model's constants, so only those instances are converted;
	 * any other value, such as a TIMEINTERVAL value in column 3, passes through unchanged.
	 */
	protected Object getRealValue(JTable table, Object value, int col) {
		switch (table.convertColumnIndexToModel(col)) {
		case 0:
			setHorizontalAlignment(SwingConstants.LEFT);
			break;
		case 1:
		case 2:
			setHorizontalAlignment(SwingConstants.CENTER);
			if (value == SysOvwTableModel.INT_NA) {
				return "N/A"; //$NON-NLS-1$
			} else if (value == SysOvwTableModel.INT_EP_STOPPED) {
				return ICON_EP_STOPPED;
			} else if (value == SysOvwTableModel.INT_EP_RUNNING) {
				return ICON_EP_RUNNING;
			} else if (value == SysOvwTableModel.INT_EP_OCCURED) {
				return ICON_EP_OCCURED;
			}
			break;

		case 3:
			setHorizontalAlignment(SwingConstants.RIGHT);
			if (value == SysOvwTableModel.INT_NA) {
				return "N/A"; //$NON-NLS-1$
			}
			break;
		case 4:
			if (value == SysOvwTableModel.INT_NA) {
				setHorizontalAlignment(SwingConstants.CENTER);
				return "N/A"; //$NON-NLS-1$
			} else if (value == SysOvwTableModel.INT_FALSE) {
				return Boolean.FALSE;
			} else if (value == SysOvwTableModel.INT_TRUE) {
				return Boolean.TRUE;
			}
			break;
		}
		return value;
	}
}
