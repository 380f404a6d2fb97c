/*
 * Uses one JCheckBox as both the renderer and the editor for cells holding SelectedColumnStates
 * values. Each renderer or editor call sets up the box from the cell's state through setValue, so
 * it shows checked, unchecked or checked but disabled. A click on the box ends editing at once,
 * and the table then stores SELECTED or NOT_SELECTED from getCellEditorValue.
 */
package com.ibm.db2pm.sysovw.dialog.add_sub_dlg;

import com.ibm.db2pm.services.swing.border.BorderFactory;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

public class SelectedColumnStatesRendererAndEditor extends AbstractCellEditor implements TableCellRenderer, TableCellEditor {
	
	
	private static final long serialVersionUID = 5263410216593795393L;
	/**
	 * Used for unfocused rendered cells and always while editing, so the box keeps a small inset
	 * on every side.
	 */
	private static final Border NORMAL_BORDER 	 = BorderFactory.createEmptyBorder(1, 1, 1, 1);
	private static final Border HIGHLIGHT_BORDER = UIManager.getBorder("Table.focusCellHighlightBorder");
	/**
	 * Every renderer and editor call returns this one shared box, so its state is overwritten each
	 * time and holds only the last cell configured.
	 */
	private JCheckBox mCheckBox;
	
	/**
	 * Constructor to create a pre-configured checkbox for a table cell editor and renderer
	 */
	public SelectedColumnStatesRendererAndEditor() {
		this.mCheckBox = new JCheckBox();
		// A JCheckBox does not paint its border by default, so without this the focus border set
		// during rendering would never be drawn.
		this.mCheckBox.setBorderPainted(true);
		this.mCheckBox.setHorizontalAlignment(JCheckBox.CENTER);
		this.mCheckBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Commits the edit on every click. Without it the toggled value would only reach
				// the model once editing stopped for some other reason.
				stopCellEditing();
			}
		});
	}
	
	/**
	 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
	 */
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A value of any other type fails this cast with a ClassCastException. A null value passes
		// through and is handled in setValue.
		this.setValue(table, (SelectedColumnStates)value, isSelected);
		if (hasFocus) {
			this.mCheckBox.setBorder(HIGHLIGHT_BORDER);
		} else {
			this.mCheckBox.setBorder(NORMAL_BORDER);
		}
		return this.mCheckBox;
	}
	
	/**
	 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
	 */
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.setValue(table, (SelectedColumnStates)value, isSelected);
		this.mCheckBox.setBorder(NORMAL_BORDER);
		return this.mCheckBox;
	}
	
	/**
	 * @see javax.swing.table.TableCellEditor#getCellEditorValue()
	 */
	public Object getCellEditorValue() {
		// This never returns ALREADY_CONFIGURED, so editing can only switch a row between SELECTED
		// and NOT_SELECTED.
		return this.mCheckBox.isSelected() ? SelectedColumnStates.SELECTED : SelectedColumnStates.NOT_SELECTED;
	}
		
	/**
	 * Foreground and background follow the table's selection colors so the box blends into the
	 * row. The state then decides whether the box is checked and whether it is enabled.
	 */
	protected void setValue(JTable table, SelectedColumnStates value, boolean isSelected) {
		if (isSelected) {
			this.mCheckBox.setForeground(table.getSelectionForeground());
			this.mCheckBox.setBackground(table.getSelectionBackground());
		} else {
			this.mCheckBox.setForeground(table.getForeground());
			this.mCheckBox.setBackground(table.getBackground());
		}
		// An empty cell shows as unchecked and disabled, so it cannot be ticked.
		if (value == null) {
			this.mCheckBox.setSelected(false);
			this.mCheckBox.setEnabled(false);
		} else {
			switch (value) {
			case ALREADY_CONFIGURED:
				this.mCheckBox.setSelected(true);
				this.mCheckBox.setEnabled(false);
				break;
			case SELECTED:
				this.mCheckBox.setSelected(true);
				this.mCheckBox.setEnabled(true);
				break;
			case NOT_SELECTED:
				this.mCheckBox.setSelected(false);
				this.mCheckBox.setEnabled(true);
				break;
			default:
				break;
			}
		}
	}

}
