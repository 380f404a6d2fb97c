/*
 * JTable that accepts only ISortedTableModel models, sorts when its header is clicked, and keeps
 * the same rows selected across a resort by saving and reselecting their row IDs. It adds a resize
 * mode, AUTO_RESIZE_EXTENTED, which stretches columns to fill a wider parent and then freezes
 * those widths. Column order and widths can be saved through PersistenceHandler as a name-to-width
 * map and reapplied later.
 */
package com.ibm.db2pm.services.swing.sortedtable;

import com.ibm.db2pm.services.model.persistence.PersistenceHandler;

import java.awt.Container;
import java.awt.event.HierarchyBoundsAdapter;
import java.awt.event.HierarchyEvent;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class SortedTable extends JTable
{

	/**
	 * Runs later on the event thread, after the stretched layout: it fixes each column's current
	 * width as its preferred width, then turns resizing off so those widths stay.
	 */
	private class ColumnWidthAdjuster implements Runnable
	{
		public void run()
		{
			for (int i = getColumnCount() - 1; i >= 0; i--)
			{
				TableColumn tc = getColumnModel().getColumn(i);
				tc.setPreferredWidth(tc.getWidth());
			}
			setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		}
	}
	
	private class MyHierarchyBoundsListener extends HierarchyBoundsAdapter
	{
		public void ancestorResized(HierarchyEvent e)
		{
			// Reacts only when the table's direct parent changes size.
			if (e.getChanged() == getParent())
			{
				adjustColumnsWidth();
			}
		}
	}	

	/**
	 * SVUID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The extended resize mode; its value differs from JTable's own AUTO_RESIZE constants and it
	 * is never passed to JTable itself.
	 */
	public static final int AUTO_RESIZE_EXTENTED = 100;
	
	/**
	 * Initialized from JTable's mode once the superclass constructor has run; it holds either a
	 * JTable mode or AUTO_RESIZE_EXTENTED.
	 */
	private int mAutoResizeModeEx = getAutoResizeMode();
	
	private ColumnWidthAdjuster mColumnWidthAdjuster;
	
	private MyHierarchyBoundsListener mHierarchyBoundsListener;

	
	public SortedTable(ISortedTableModel tableModel) {
		super(tableModel);
	}
	
	/**
	 * JTable's constructor also routes its model through this method, so a model that is not
	 * sortable fails at construction.
	 */
	public void setModel(TableModel dataModel)
	{
		if( dataModel instanceof ISortedTableModel)
		{
			super.setModel(dataModel);
		}
		else
		{
			throw new IllegalArgumentException("dataModel must be instanceof " + ISortedTableModel.class.getName());
		}
	}
	
	@Override
	protected JTableHeader createDefaultTableHeader()
	{
		return new SortedTableHeader(columnModel);
	}	
	
	public void setSortOrder(int col, ISortedTableModel.SortOrder sortOrder)
	{
		ISortedTableModel tm = (ISortedTableModel)dataModel;		
		List<Object> rowIdList = null;
		
		// Row IDs are captured before sorting because view indices change under the new order.
		boolean handleSelection =  !selectionModel.isSelectionEmpty();
		
		int r;		

		if( handleSelection )
		{
			// if there are selected rows store the row ids of the
			// selected rows in a temporary list
			rowIdList = new LinkedList<Object>();
			for( r = tm.getRowCount()-1; r>=0;r--)
			{
				if( selectionModel.isSelectedIndex(r) )
				{
					rowIdList.add(tm.getRowID(r));
				}
			}
		}
		
		// call the underlying setSortOrder
		tm.setSortOrder(this.convertColumnIndexToModel(col), sortOrder);
				
		if( handleSelection )
		{
			// now adjust selections
			selectionModel.clearSelection();
			
			// now set selections due rowIdList
			for( r = tm.getRowCount()-1; r>=0;r--)
			{
				// A row is reselected when its ID from getRowID matches one saved before the sort;
				// each contains call is a linear search.
				if(rowIdList != null && rowIdList.contains(tm.getRowID(r)))
				{
					selectionModel.addSelectionInterval(r, r);
				}
			}
		}
	}
	
	/**
	 * Advances the clicked column's order one step with next(), treating null as NOT_SORTED, so
	 * repeated clicks cycle ascending, descending, unsorted.
	 */
	void handleHeaderClick(int viewCol)
	{
		ISortedTableModel tm = (ISortedTableModel)dataModel;
		int modelCol = this.convertColumnIndexToModel(viewCol);
		ISortedTableModel.SortOrder so =  tm.getSortOrder(modelCol);
		if(so == null)
		{
			so = ISortedTableModel.SortOrder.NOT_SORTED;
		}
		this.setSortOrder(viewCol, so.next());
	}
	
	/**
	 * @deprecated use #getAutoResizeModeEx
	 */
	@Deprecated
	public int getAutoResizeMode()
	{
		return super.getAutoResizeMode();
	}

	/**
	 * @deprecated use #setAutoResizeModeEx
	 */	
	@Deprecated
	public void setAutoResizeMode(int mode)
	{
		super.setAutoResizeMode(mode);
	}
	
	public int getAutoResizeModeEx()
	{
		return mAutoResizeModeEx;
	}
	
	/**
	 * In the extended mode, removing the listener before adding it keeps exactly one registration
	 * however often this is called. Any other mode drops the listener and stores whatever mode
	 * JTable actually kept.
	 */
	public void setAutoResizeModeEx(int mode)
	{
		if ( AUTO_RESIZE_EXTENTED == mode)
		{
			mAutoResizeModeEx=mode;
			setAutoResizeMode(AUTO_RESIZE_OFF);
			this.removeHierarchyBoundsListener(this.getHierarchyBoundsListener());
			this.addHierarchyBoundsListener(this.getHierarchyBoundsListener());
			this.adjustColumnsWidth();
		}
		else
		{
			// if none of the new modes reset the old flags and repaint
			if ( null != mHierarchyBoundsListener )
			{
				removeHierarchyBoundsListener(mHierarchyBoundsListener);
			}
			setAutoResizeMode(mode);
			mAutoResizeModeEx = getAutoResizeMode();
		}		
	}
	
	/**
	 * Keys are column names in current view order, mapped to preferred widths; the LinkedHashMap
	 * keeps that order, and columns that share a name collapse into one entry.
	 */
	public LinkedHashMap<String, Integer> getCurrentTableSettings()
	{
		LinkedHashMap<String, Integer> settings = new LinkedHashMap<String, Integer>();
		for (int i = 0; i < this.getColumnCount(); i++)
		{
			String columnName = this.getColumnName(i);
			int width = this.getColumnModel().getColumn(i).getPreferredWidth();
			settings.put(columnName, width);
		}
		return settings;
	}
	
	public void storePersistentSettings(String moduleName, String instanceName)
	{
		PersistenceHandler.setPersistentObject(moduleName, instanceName, this.getCurrentTableSettings());
	}
	
	public void restorePersistentSettings(String moduleName, String instanceName)
	{
		LinkedHashMap<String, Integer> storedTableSettings = this.getStoredTableSettings(moduleName, instanceName);
		this.restoreSettings(storedTableSettings);
	}

	public LinkedHashMap<String, Integer> getStoredTableSettings(String moduleName, String instanceName)
	{
		@SuppressWarnings("unchecked")
		LinkedHashMap<String, Integer> storedMap = (LinkedHashMap<String, Integer>) PersistenceHandler.getPersistentObject(moduleName, instanceName);
		return storedMap;

	}
	
	/**
	 * Moves each saved column, in map order, to its saved position and applies its width. Saved
	 * names with no matching column are skipped but still count toward the position. Columns
	 * missing from the map go back to their model index with preferred width 0. Example: saving
	 * {B, A} over view A, B, C moves B to 0 and A to 1; C, which is absent, goes to model index 2
	 * at width 0.
	 */
	public void restoreSettings( LinkedHashMap<String, Integer> settingsMap )
	{
		if (settingsMap != null)
		{
			Iterator<String> columnNameIterator = settingsMap.keySet().iterator();
			int newIndex = 0;
			int oldIndex = 0;
			while (columnNameIterator.hasNext())
			{
				String columnName = columnNameIterator.next();
				int columnWidth = settingsMap.get(columnName).intValue();
				oldIndex = this.getColumnModelIndex(columnName);
				if(oldIndex!= -1)
				{
					this.getColumnModel().getColumn(oldIndex).setPreferredWidth(columnWidth);
					// Clamped so that a map with more names than columns cannot move a column past
					// the last one.
					this.getColumnModel().moveColumn(oldIndex, Math.min(newIndex, this.getColumnCount() - 1));
				}
				newIndex++;
			}
			for (int i = 0; i < this.getColumnCount(); i++)
			{
				if ( !settingsMap.containsKey(this.getColumnName(i)))
				{
					int index = this.getTableModelIndex(this.getColumnName(i));
					this.getColumnModel().moveColumn(i, index);
					this.getColumnModel().getColumn(index).setPreferredWidth(0);
				}
			}
			this.revalidate();
			this.repaint();
		}
	}
	
	/**
	 * Case-insensitive match against model column names; with duplicate names the last match wins,
	 * and the result is -1 if nothing matches.
	 */
	private int getTableModelIndex(String columnIdentifier)
	{
		int index = -1;
		for (int i = 0; i < this.getModel().getColumnCount(); i++)
		{
			if (columnIdentifier.equalsIgnoreCase(this.getModel().getColumnName(i)))
			{
				index = i;
			}
		}
		return index;
	}	
	
	private int getColumnModelIndex(String columnName)
	{
		for (int i = 0; i < this.getColumnCount(); i++)
		{
			if (columnName.equals(this.getColumnName(i)))
			{
				return i;
			}
		}
		return -1;
	}	
	
	/**
	 * Acts only when the table is narrower than its parent. Switching to
	 * AUTO_RESIZE_SUBSEQUENT_COLUMNS lets JTable stretch the columns to the parent's width, and
	 * the deferred adjuster then freezes them.
	 */
	void adjustColumnsWidth()
	{
		if (AUTO_RESIZE_EXTENTED == mAutoResizeModeEx)
		{
			Container parent = this.getParent();
			if (parent != null && this.getPreferredSize().width < parent.getSize().width)
			{
				setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
				SwingUtilities.invokeLater(this.getColumnWidthAdjuster());
			}
		}		
	}
	
	private ColumnWidthAdjuster getColumnWidthAdjuster()
	{
		if( mColumnWidthAdjuster == null )
		{
			mColumnWidthAdjuster = new ColumnWidthAdjuster();
		}
		return mColumnWidthAdjuster;
	}
	
	private MyHierarchyBoundsListener getHierarchyBoundsListener()
	{
		if( mHierarchyBoundsListener == null )
		{
			mHierarchyBoundsListener = new MyHierarchyBoundsListener();
		}
		return mHierarchyBoundsListener;
	}
}
