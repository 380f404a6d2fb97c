package com.ibm.db2pm.services.swing.sortedtable;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * Wraps another TableModel and shows its rows in sorted order. View row i displays model row
 * mMapper[i], and every row-indexed call goes through that lookup. Only the first getRowCount()
 * entries of mMapper mean anything.
 */
public abstract class AbstractSortedTableModel extends AbstractTableModel implements ISortedTableModel, TableModelListener {
	
	private int mSortedColumn = -1;
	
	private ISortedTableModel.SortOrder mSortOrder = SortOrder.NOT_SORTED;
	
	private final TableModel mTableModel;
	
	private  int[] mMapper;
	
	public AbstractSortedTableModel(TableModel tableModel)
	{
		this.mTableModel = tableModel;
		// The mapper must exist and hold the identity order before this model listens to the
		// wrapped one, because tableChanged reads and resizes it.
		createNewMapper();
		initMapper();
		this.mTableModel.addTableModelListener(this);
	}
	
	protected abstract void sort(int sortedColumn, ISortedTableModel.SortOrder sortOrder, TableModel tableModel, int[] mapper);

	protected boolean isColumnSortable(int column, TableModel tableModel)
	{
		Class c = tableModel.getColumnClass(column);
		if( c != null && Comparable.class.isAssignableFrom(c))
		{
			return true;
		}
		return false;
	}
	
	public void clearSortOrder()
	{
		this.mSortedColumn = -1;
		this.mSortOrder = SortOrder.NOT_SORTED;
		initMapper();
		fireAllTableRowsUpdated();
	}
	
	/**
	 * Resets the mapper to the identity order so the unsorted view matches the model. sort()
	 * always starts from this state rather than from the previous order.
	 */
	protected void initMapper()
	{
		for (int r= mMapper.length-1; r >= 0; r--)
		{
			mMapper[r] = r;
		}
	}
	
	private void createNewMapper()
	{
		// give mapper a bit more initial capacity
		mMapper = new int[((mTableModel.getRowCount()*4)/3)+1];
	}
	
	/**
	 * The array is kept while its length lies between the row count and twice the row count. An
	 * array of 41 survives growth up to 41 rows and shrinking down to 21 rows.
	 */
	private boolean shouldRecreateMapper()
	{
		boolean ret  = true;
		if( mMapper.length >= mTableModel.getRowCount() &&
		    mMapper.length <= (mTableModel.getRowCount()*2))
		{
			ret  = false;
		}
		return ret;
	}
	
	public ISortedTableModel.SortOrder getSortOrder(int col)
	{
		ISortedTableModel.SortOrder ret = SortOrder.NOT_SORTED;
		
		if( this.mSortedColumn == col )
		{
			ret = mSortOrder;
		}
		return ret;
	}
	
	public int getSortedColumn()
	{
		return this.mSortedColumn;
	}
		
	public void setSortOrder(int col, ISortedTableModel.SortOrder sortOrder)
	{
		// A null order counts as NOT_SORTED, and so does a column out of range. A valid column
		// whose class is not sortable leaves the current order untouched.
		if ( (sortOrder == null) || (SortOrder.NOT_SORTED == sortOrder) )
		{
			clearSortOrder();
		}
		else if ( col >= 0 && col < this.mTableModel.getColumnCount())
		{
			if( isColumnSortable(col,this.mTableModel) )
			{
				this.mSortedColumn = col;
				this.mSortOrder = sortOrder;
				initMapper();
				sort(this.mSortedColumn, this.mSortOrder, this.mTableModel, mMapper);
				fireAllTableRowsUpdated();
			}
		}
		else
		{
			clearSortOrder();
		}
	}
	
	public int getColumnCount()
	{
		return mTableModel.getColumnCount();
	}
	
	public int getRowCount()
	{
		return mTableModel.getRowCount();
	}
	
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return mTableModel.getValueAt(mMapper[rowIndex], columnIndex);
	}
	
	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		return mTableModel.getColumnClass(columnIndex);
	}

	@Override
	public String getColumnName(int column)
	{
		return mTableModel.getColumnName(column);
	}
	
	@Override
	public boolean isCellEditable(int rowIndex, int columnIndex)
	{
		return mTableModel.isCellEditable(mMapper[rowIndex], columnIndex);
	}
	
	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		this.mTableModel.setValueAt(aValue, this.mMapper[rowIndex], columnIndex);		
	}

	/*
	 * event handling methods start here
	 */	
	
	public void tableChanged(TableModelEvent e)
	{
		// While unsorted, the mapper is the identity, so the event can be forwarded with the same
		// row indices.
		if( this.mSortOrder == SortOrder.NOT_SORTED )
		{
			if( shouldRecreateMapper() )
			{
				createNewMapper();
				initMapper();
			}
			fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
		}
		else if(    (-1 != e.getFirstRow () )
		            &&
		            (-1 != e.getLastRow () )
		)
		{
			if( TableModelEvent.INSERT == e.getType() )
			{
				// as if a row is inserted we cannot know the number of the
				// inserted row, so its necessary to rearrange
				handleTableInsertsUpdatesDeletes();
			}
			else if( TableModelEvent.DELETE == e.getType() )
			{
				// as if a row is deleted we cannot know the number of the
				// deleted row, so its necessary to rearrange
				handleTableInsertsUpdatesDeletes();
			}
			else if ( e.getType() == TableModelEvent.UPDATE )
			{
				// An update that touches only a column other than the sorted one cannot change the
				// order, so a repaint is enough.
				if( -1 != e.getColumn() &&
				    this.mSortedColumn != e.getColumn()  )
				{
					fireAllTableRowsUpdated();
				}
				else
				{
					// if the updated column is the sorted column or if
					// we cannot know which column was updated, we have
					// to rearrange
					handleTableInsertsUpdatesDeletes();
				}
			}
			else
			{
				// any other event type: refresh all rows
				fireAllTableRowsUpdated();
			}
		}
		else 
		{
			// TODO this is not perfect it could be the case that we get here and
			// this is actually not a TableStructure changed because of an
			// updated row. But this will be sorted correctly in any case so
			// the only 'penality' we pay in this case is to recreate the
			// mapper array
			
			// if the first or the last row is -1 we got a TABLE_STRUCTURE_CHANGED
			// in any case TABLE_STRUCTURE_CHANGED means that the datamodel is
			// not sorted anymore and we have to create a new sort order array
			mSortedColumn = -1;
			mSortOrder = SortOrder.NOT_SORTED;
			if( shouldRecreateMapper())
			{
				createNewMapper();
			}
			initMapper();
			fireTableStructureChanged();
		}
	}
	
	private void handleTableInsertsUpdatesDeletes()
	{
		if( shouldRecreateMapper())
		{
			createNewMapper();
		}
		initMapper();
		sort(this.mSortedColumn, this.mSortOrder, this.mTableModel, mMapper);
		// Any row may have moved, so all data is reported as changed.
		this.fireTableDataChanged();
	}
	
	public void fireAllTableRowsUpdated()
	{
		// For an empty model this reports rows 0..0 instead of 0..-1.
		int lastRow = this.mTableModel.getRowCount() - 1;
		if( lastRow < 0 )
		{
			lastRow = 0;
		}
		super.fireTableRowsUpdated(0, lastRow);
	}
	
	/**
	 * The row ID is the model row index. It stays the same across re-sorting, which lets
	 * SortedTable restore the selection.
	 */
	public Object getRowID(int rowIndex)
	{
		return Integer.valueOf(this.mMapper[rowIndex]);
	}
	
	public TableModel getOriginalTableModel()
	{
		return mTableModel;
	}
	
	protected int[] getMapper()
	{
		return this.mMapper;
	}
	
	public int convertRowIndexToModel(int rowIndex)
	{
		return this.mMapper[rowIndex];
	}
	
	public int convertRowIndexToView(int rowIndex)
	{
		// Linear search over the whole mapper. Returns -1 when no entry matches.
		if (rowIndex < 0 || rowIndex > this.mMapper.length - 1)
		{
			throw new IndexOutOfBoundsException();
		}
		for (int i = 0; i < this.mMapper.length; i++)
		{
			if (this.mMapper[i] == rowIndex)
			{
				return i;
			}
		}
		return -1;
	}
}
