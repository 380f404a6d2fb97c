/*
 * Table header that wraps the default renderer in a sorting renderer and forwards clicks and
 * releases to its table, which must therefore be a SortedTable.
 */
package com.ibm.db2pm.services.swing.sortedtable;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class SortedTableHeader extends JTableHeader {
	
	/**
	 * SVUID
	 */
	private static final long serialVersionUID = 1L;

	class MyMouseListener extends MouseAdapter
	{
		public void mouseClicked(MouseEvent e) 
		{
			// columnAtPoint returns -1 outside any column, so such clicks are ignored.
			int viewCol = columnAtPoint(e.getPoint());
			if (viewCol >= 0)
			{
				((SortedTable)table).handleHeaderClick(viewCol);
			}
		}
		
		/**
		 * When a press such as a column-resize drag is released, the table re-fits its columns if
		 * it is in the extended mode.
		 */
		public void mouseReleased(MouseEvent e)
		{
			((SortedTable)table).adjustColumnsWidth();
		}
	}
	
	
	private SortedTableHeaderRenderer mRenderer = null;
	
	private MyMouseListener mMouseListener = null;


	public SortedTableHeader() {
		super();
		this.init();
	}

	public SortedTableHeader(TableColumnModel cm) {
		super(cm);
		this.init();
	}
	
	protected void init()
	{
		this.mRenderer = new SortedTableHeaderRenderer(super.getDefaultRenderer());
		this.mMouseListener = new MyMouseListener();
		addMouseListener(this.mMouseListener);
	}
	
	/**
	 * Re-wraps the current superclass renderer on every call, so a replaced default renderer is
	 * picked up; the null check covers calls made before init has run.
	 */
	public TableCellRenderer getDefaultRenderer()
	{
		TableCellRenderer dr = super.getDefaultRenderer();
		if( this.mRenderer == null )
		{
			this.mRenderer = new SortedTableHeaderRenderer(dr);
		}
		else
		{
			this.mRenderer.setRenderer(dr);
		}
		return this.mRenderer;
	}

	public TableCellRenderer getDecoratedDefaultRenderer()
	{
		return super.getDefaultRenderer();
	}
}
