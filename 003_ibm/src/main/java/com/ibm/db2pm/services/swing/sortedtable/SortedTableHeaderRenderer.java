/*
 * Decorates the header cells of a table whose model is an ISortedTableModel with a small black
 * triangle that marks the sort direction of each sorted column. getTableCellRendererComponent lets
 * the wrapped renderer build the cell, then reads that column's sort order and, if the column is
 * sorted, installs this object as the cell's border. If the cell already has a border, that border
 * is kept as the outside part of a reused compound border. paintBorder draws using the order
 * stored by the most recent render call, so each cell must be rendered before it is painted.
 */
package com.ibm.db2pm.services.swing.sortedtable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.AbstractBorder;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableCellRenderer;

public class SortedTableHeaderRenderer extends AbstractBorder implements TableCellRenderer, UIResource {
	
	private static final long serialVersionUID = 1L;

	/**
	 * Reserves 10 pixels on the right so the cell text stays clear of the arrow, which is drawn
	 * between width - 8 and width - 4.
	 */
	private static final int RIGHT_INSET = 10;
	
	private TableCellRenderer mRenderer = null;
	
	private MyCompoundBorder mCompoundBorder = null;
	
	/**
	 * Written by getTableCellRendererComponent and read by paintBorder.
	 */
	private ISortedTableModel.SortOrder mSortOrder = null;
	
	
	/**
	 * The inside border is always this renderer, and only the outside border is swapped, so one
	 * instance serves every cell.
	 */
	class MyCompoundBorder extends CompoundBorder {
		
		private static final long serialVersionUID = 1L;

		MyCompoundBorder() {
			super(null, SortedTableHeaderRenderer.this);
		}
		
		void setOutsideBorder(Border outsideBorder) {
			// Writes the protected CompoundBorder field directly, because CompoundBorder offers no
			// setter for it.
			this.outsideBorder = outsideBorder;
		}
	}
	
	
	public SortedTableHeaderRenderer(TableCellRenderer delegate) {
		this.setRenderer(delegate);
		this.mCompoundBorder = new MyCompoundBorder();
	}
	
	
	public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, 
			                                       final boolean hasFocus, final int row, final int column) {
		
		Component comp = this.mRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		if (comp instanceof JComponent) {
			int modelCol = table.convertColumnIndexToModel(column);
			// The view index is converted to a model index so that moved columns report their own
			// order; a model that is not an ISortedTableModel causes a ClassCastException here.
			this.mSortOrder = ((ISortedTableModel)table.getModel()).getSortOrder(modelCol);
			
			if (this.mSortOrder != ISortedTableModel.SortOrder.NOT_SORTED) {
				Border b = ((JComponent)comp).getBorder();
				
				// Without an existing border the arrow border is used alone; if the border is
				// already this object or the compound border it is kept as is, which stops the
				// compound border from being nested inside itself on repeated calls.
				if (b == null) {
					b = this;
				}
				else if (b != this && b != this.mCompoundBorder) {
					this.mCompoundBorder.setOutsideBorder(b);
					b = this.mCompoundBorder;
				}
				((JComponent)comp).setBorder(b);
			}
		}
		return comp;
	}
	
	public void paintBorder(final Component c, final Graphics g, final int x, final int y, final int width, final int height) {
		Color color = g.getColor();
		g.setColor(Color.BLACK);
		
		if (this.mSortOrder == ISortedTableModel.SortOrder.ASCENDING) {
			// Draws an upward triangle three rows high and 1, 3 and 5 pixels wide, centred at
			// width - 6; for width 100 the rows span x+94, x+93..95 and x+92..96.
			g.drawLine(x + width - 6, y + 3, x + width - 6, y + 3);
			g.drawLine(x + width - 7, y + 4, x + width - 5, y + 4);
			g.drawLine(x + width - 8, y + 5, x + width - 4, y + 5);
		}
		else if (this.mSortOrder == ISortedTableModel.SortOrder.DESCENDING) {
			// Draws the same rows in reverse order, which gives a downward triangle.
			g.drawLine(x + width - 8, y + 3, x + width - 4, y + 3);
			g.drawLine(x + width - 7, y + 4, x + width - 5, y + 4);
			g.drawLine(x + width - 6, y + 5, x + width - 6, y + 5);
		}
		
		// Restores the caller's colour so later painting on the same Graphics is not drawn in
		// black.
		g.setColor(color);
	}
	
	public void setRenderer(final TableCellRenderer delegate) {
		this.mRenderer = delegate;
	}

	public TableCellRenderer getRenderer() {
		return this.mRenderer;
	}
	
	/**
	 * Fills and returns the caller's Insets object instead of allocating a new one.
	 */
	public Insets getBorderInsets(final Component c, final Insets insets) {
		insets.top = 0;
		insets.left = 0;
		insets.bottom = 0;
		insets.right = RIGHT_INSET;
		return insets;
	}
	
	public Insets getBorderInsets(final Component c) {
		return new Insets(0, 0, 0, RIGHT_INSET);
	}
}
