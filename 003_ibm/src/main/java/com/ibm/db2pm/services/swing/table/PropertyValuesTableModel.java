package com.ibm.db2pm.services.swing.table;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * <p>This is an AbstractTableModel implementation for tables where each
 * row represents a number of property values, all property values of a 
 * row belong to the same object. Each column represents one property 
 * in the property values or some related function value.</p>
 * 
 * <p>By extending this class and overriding the appropriate method this 
 * model implementation is able to support simple column functions as 
 * well.</p>
 */
public class PropertyValuesTableModel extends AbstractTableModel
{
	private static final long serialVersionUID = -8056017670252705180L;

	private static final String COPYRIGHT = 
         new String( "Licensed Materials - Property of IBM\n"+
                     "5724-F89\n"+
                     "5724-F90\n"+
                     "5655-J49\n"+
                     "5655-J50\n"+
                     "5697-H82\n\n"+
                     "(C) Copyright IBM Corp. 1985, 2009.\n" );

	/**
	 * Each element of this list is a row in this table. Subclasses may
	 * provide a different list by overriding {@link #getRowList()}.
	 */
	private final List<PropertyValues> tableRows = new ArrayList<PropertyValues>();

	private final String[] columnTitles;

	private final String[] columnProperties;
	
	/**
	 * Defines if the cells are editable.
	 */
	private boolean editable = false;
	
   protected boolean[] editableVector;

	/**
	 * Creates a table model that consists of the given property values as rows and the given
	 * properties as columns.
	 * 
	 * @param columnProperties the properties to show.
	 * @param columnTitles the column titles, one for each column.
	 * @param rows the rows.
	 */
	public PropertyValuesTableModel(String[] columnProperties, String[] columnTitles, PropertyValues[] rows)
	{
		this.columnTitles = columnTitles;
		this.columnProperties = columnProperties;
		
		// Rows are copied into the model's own list, so later changes to the array do not affect
		// the table. A null array throws.
		for (PropertyValues r : rows)
			tableRows.add(r);
	}

	/**
	 * Creates an empty table model with the given columns. You can add an arbitrary number of rows
	 * later using either {@link #addRow(PropertyValues)} or {@link #addRows(PropertyValues[])}.
	 * 
	 * @param columnProperties the properties to show.
	 * @param columnTitles the column titles, one for each column.
	 */
	public PropertyValuesTableModel(String[] columnProperties, String[] columnTitles)
	{
		this.columnTitles = columnTitles;
		this.columnProperties = columnProperties;
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount()
	{
		// The column count comes from the titles. columnProperties must be at least as long, or
		// getValueAt throws.
		return columnTitles.length;
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount()
	{
		return getRowList().size();
	}

	/*
	 * (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int)
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		Object result = null;

		// Rows out of range yield null instead of throwing. The column index is not checked.
		if (rowIndex >= 0 && rowIndex < getRowCount())
		{
			PropertyValues row = getRowList().get(rowIndex);
			String propertyName = columnProperties[columnIndex];
			result = row.getValue(propertyName);
		}

		return result;
	}

	@Override
	public void setValueAt(Object aValue, int rowIndex, int columnIndex)
	{
		if (rowIndex >= 0 && rowIndex < getRowCount())
		{
			PropertyValues row = getRowList().get(rowIndex);
			String propertyName = columnProperties[columnIndex];
			row.setValue(propertyName, aValue);
			// The event is fired only after the row has stored the new value.
			fireTableCellUpdated(rowIndex, columnIndex);
		}
	}

	/**
	 * Subclasses may return another list, but the rows constructor fills tableRows directly, not
	 * through this method.
	 */
	protected List<PropertyValues> getRowList()
	{
		return tableRows;
	}

	@Override
	public Class<?> getColumnClass(int columnIndex)
	{
		Class<?> c = Object.class;
		
		if (getRowList().size() > 0)
		{
			String prop = columnProperties[columnIndex];
			// The class is taken from the first row's value. An
			// empty table or a null value reports Object.
			Object value = getRowList().get(0).getValue(prop);
			if (value != null)
				c = value.getClass();
		}
		
		return c;
	}
	
	@Override
	public String getColumnName(int column)
	{
		String result = "";
		
		if (column >= 0 && column < columnTitles.length)
			result = columnTitles[column];
		
		return result;
	}

	/**
	 * Adds a new row at the end of this table.
	 * @param newRow
	 */
	public void addRow(PropertyValues newRow)
	{
		getRowList().add(newRow);
		// The new row is the last one: with 3 rows before, index 3 is reported.
		fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
	}

	/**
	 * Adds the given rows at the end of this table.
	 * @param rows the rows to add
	 */
	public void addRows(PropertyValues[] rows)
	{
		int prevRowCount = getRowCount();
		
		for (int i = 0; i < rows.length; i++)
		{
			getRowList().add(rows[i]);
		}
		
		// An empty array fires nothing. Adding 2 rows to 5 fires the range 5 to 6.
		if (getRowCount() > prevRowCount)
			fireTableRowsInserted(prevRowCount, getRowCount() - 1);
	}

	/**
	 * Retrieves the row at the given index. There must be
	 * valid row at the given index position.
	 * 
	 * @param index Index of the row to return with
	 * top row has index 0.
	 * @return the row object.
	 */
	public PropertyValues getRow(int index)
	{
		return getRowList().get(index);
	}
	
	/**
	 * Removes all rows from the table.
	 */
	public void clear()
	{
		int size = getRowCount();
		
		if (size > 0)
		{
			getRowList().clear();
			// The size is captured before clearing so the deleted range is still known.
			fireTableRowsDeleted(0, size - 1);
		}
	}

   /**
    * Removes the specified row.
    * @param index Row to delete.
    */
   public void deleteRow(int index){
      getRowList().remove(index);
      // An invalid index throws in remove() before any event is fired.
      fireTableRowsDeleted(index, index);
   }

  @Override
  public boolean isCellEditable(int row, int col)
  {
      // A per-column flag wins. Columns beyond the array fall back to editable, which this class
      // initializes to false.
      if (editableVector != null && editableVector.length > col)
          return editableVector[col];
      else
          return editable;
  }
  
  public void setColumnEditable(boolean[] editableVector)
  {
     // The array is kept by reference, so later changes to it take effect immediately.
     this.editableVector = editableVector;
  }
}
