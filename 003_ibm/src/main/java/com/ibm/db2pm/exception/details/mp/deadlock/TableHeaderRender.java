/*
 * Formats the statement table's column headers and shows a tool tip when the text does not fit.
 * Each header value is filled into the localized participant pattern. A value with a leading "-"
 * is filled into the victim pattern with the dash removed, and that header also gets the dialog's
 * BLACK_RECYCLE icon.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import java.awt.Component;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class TableHeaderRender extends ToolTipTableCellRenderer {

	private DeadlockDetailsDlg mDlg = null;
	private MessageFormat mPartFormater = null;
	private MessageFormat mPartVictimFormater = null;
	/**
	 * One-element argument array, reused on every call instead of allocating a new one.
	 */
	private Object[] mObjArray = null;

	TableHeaderRender (TableCellRenderer delegate, DeadlockDetailsDlg dlg) {
		super (delegate);
		mDlg = dlg;
		mPartFormater = new MessageFormat (NLS.get ("STMTABLE_PARTICIPANT"));
		mPartVictimFormater = new MessageFormat (NLS.get ("STMTABLE_PART_VICTIM"));
		mObjArray = new Object[1];
	}

	@Override
	public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		boolean icon = false;
		// Example: header "-3" formats "3" with the victim pattern, while "3" formats "3" with the
		// participant pattern.
		if (value instanceof String && ((String) value).startsWith ("-")) {
			icon = true;
			mObjArray[0] = ((String) value).substring (1);
			value = mPartVictimFormater.format (mObjArray);
		} else {
			mObjArray[0] = value;
			value = mPartFormater.format (mObjArray);
		}
		Component ret = super.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);
		// The icon is set to null for other headers so that a label reused by the delegate does
		// not keep a victim icon.
		if (ret instanceof JLabel) {
			((JLabel) ret).setIcon (icon ? mDlg.BLACK_RECYCLE : null);
		}
		return ret;
	}
}
