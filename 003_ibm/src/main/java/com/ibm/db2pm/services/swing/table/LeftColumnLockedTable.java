/*
 * Shows one table model as two JTables inside a scroll pane: model column 0 in a fixed table used
 * as the row header, and the remaining columns in the scrolling main view. setModel registers this
 * object as model listener and builds both column sets. Structure changes rebuild them, while data
 * changes only resize the fixed column. Both single-selection models feed valueChanged, which
 * copies each table's selection to the other so a row is selected on both sides.
 */
package com.ibm.db2pm.services.swing.table;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * This class implements a special JScrollPane with two JTables. The
 * left column table is displayed as rowheader view of the scrollpane-layout.
 * So it is shown in a separate row header JViewport that is always in sync
 * with a scrolling of the main viewport.
 * 
 */
public class LeftColumnLockedTable extends JScrollPane implements ListSelectionListener, TableModelListener
{
	private TableModel mModel = null;
	private JTable mLeftColumnTable = null;
	private JTable mTable = null;

	public LeftColumnLockedTable() 
	{
		init();
	}
	
	private void init()
	{
		mLeftColumnTable = new JTable();
		// Columns are added by hand in tableStructureChanged, so setting a model must not make
		// this table create every model column itself.
		mLeftColumnTable.setAutoCreateColumnsFromModel(false);
		mLeftColumnTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mLeftColumnTable.getSelectionModel().addListSelectionListener(this);
		mLeftColumnTable.getTableHeader().setReorderingAllowed(false);
		mLeftColumnTable.getTableHeader().setResizingAllowed(false);
		
		mTable = new JTable();
		mTable.setAutoCreateColumnsFromModel(false);
		mTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		mTable.getSelectionModel().addListSelectionListener(this);
		
		getViewport().setBackground(mTable.getBackground());
		getViewport().setView(mTable);
		setRowHeaderView(mLeftColumnTable);
		getRowHeader().setBackground(mLeftColumnTable.getBackground());
		// The left table's header fills the top-left corner so it sits level with the main table's
		// header.
		setCorner(UPPER_LEFT_CORNER, mLeftColumnTable.getTableHeader());
	}
	
	/**
	 * Keeps the selection of both tables in sync.
	 */
	public void valueChanged(ListSelectionEvent e)
	{
		// Only the final event of a selection gesture is mirrored.
		if (e.getValueIsAdjusting())
		{
			return;
		}
		ListSelectionModel l = (ListSelectionModel) e.getSource();
		if (mLeftColumnTable.getSelectionModel() == l)
		{
			// Applying the interval to the other model fires its listener and re-enters this
			// method with the same interval.
			mTable.getSelectionModel().setSelectionInterval(l.getMinSelectionIndex(), l.getMaxSelectionIndex());
		}
		else if (mTable.getSelectionModel() == l)
		{
			mLeftColumnTable.getSelectionModel().setSelectionInterval(l.getMinSelectionIndex(), l.getMaxSelectionIndex());
		}
	}
	
	public void setModel(TableModel model)
	{
		if (model == null)
		{
			return;
		}
		// Setting the current model again is ignored, so this listener is not registered twice.
		if (model == mModel)
		{
			return;
		}
		if (mModel != null)
		{
			mModel.removeTableModelListener(this);
		}
		mModel = model;
		mModel.addTableModelListener(this);
		tableStructureChanged();
	}
	
	/*
	 * The first model column is shown in the left column table,
	 * all remaining columns in the main table.
	 */
	private void tableStructureChanged()
	{
		// The left table holds at most one column, so a single removal empties it. A five-column
		// model ends with model column 0 on the left and columns 1 to 4 in the main table.
		if (mLeftColumnTable.getColumnModel().getColumnCount() > 0)
		{
			mLeftColumnTable.removeColumn(mLeftColumnTable.getColumnModel().getColumn(0));
		}
		mLeftColumnTable.setModel(mModel);
		mLeftColumnTable.addColumn(new TableColumn(0));
		
		while (mTable.getColumnModel().getColumnCount() > 0)
		{
			mTable.removeColumn(mTable.getColumnModel().getColumn(0));
		}
		mTable.setModel(mModel);
		for (int c = 1; c < mModel.getColumnCount(); c++)
		{
			mTable.addColumn(new TableColumn(c));
		}
		setWidthOfLeftColumn();
	}
	
	public void tableChanged(TableModelEvent e)
	{
		// HEADER_ROW marks a structure change. Data changes touching column 0 or all columns only
		// need the fixed width recomputed.
		if (e.getFirstRow() == TableModelEvent.HEADER_ROW)
		{
			tableStructureChanged();
		}
		else if (e.getColumn() == TableModelEvent.ALL_COLUMNS || e.getColumn() == 0)
		{
			setWidthOfLeftColumn();
		}
	}
	
	/*
	 * Sizes the left column to fit its header and the widest cell.
	 */
	private void setWidthOfLeftColumn()
	{
		Dimension dim = new Dimension(0, 0);
		TableCellRenderer tcr = null;
		TableColumn tc = mLeftColumnTable.getColumnModel().getColumn(0);
		
		tcr = tc.getHeaderRenderer();
		if (tcr == null)
		{
			tcr = mLeftColumnTable.getTableHeader().getDefaultRenderer();
		}
		// Row -1 measures the header cell. Each data cell is then measured, from the last row up,
		// and the widest value wins.
		dim.width = tcr.getTableCellRendererComponent(mLeftColumnTable, tc.getHeaderValue(), false, false, -1, 0).getPreferredSize().width;
		
		tcr = tc.getCellRenderer();
		if (tcr == null)
		{
			tcr = mLeftColumnTable.getDefaultRenderer(mModel.getColumnClass(0));
		}
		for (int r = mModel.getRowCount() - 1; r >= 0; r--)
		{
			int tmpWidth = tcr.getTableCellRendererComponent(mLeftColumnTable, mModel.getValueAt(r, 0), false, false, r, 0).getPreferredSize().width;
			dim.width = tmpWidth > dim.width ? tmpWidth : dim.width;
		}
		// Margin plus 10 pixels of padding: a 40-pixel header and a 55-pixel widest cell with
		// margin 1 give 66, and the viewport size makes the row header that wide.
		dim.width += mLeftColumnTable.getColumnModel().getColumnMargin() + 10;
		
		tc.setMinWidth(dim.width);
		tc.setPreferredWidth(dim.width);
		tc.setWidth(dim.width);
		mLeftColumnTable.setPreferredScrollableViewportSize(dim);
	}
	
	public JTable getLeftColumnTable()
	{
		return mLeftColumnTable;
	}
	
	public JTable getTable()
	{
		return mTable;
	}
	
	public TableModel getModel()
	{
		return mModel;
	}
}
