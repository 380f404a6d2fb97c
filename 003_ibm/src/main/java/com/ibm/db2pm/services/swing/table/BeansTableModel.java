package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.sortedtable.ISortedTableModel;

import java.lang.reflect.Method;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

/**
 * Each row is one bean. Column values come from the no-argument getters named in the map, and the
 * model also acts as the comparator that sorts rows by the current sorted column.
 */
public class BeansTableModel<R>
extends AbstractTableModel
implements IHighlightableTableModel, ISortedTableModel, Comparator<R>
{
 private static final long serialVersionUID = -8056017670252705180L;
 private static final String COPYRIGHT = new String(
     "Licensed Materials - Property of Example Vendor\n" +
     "5724-F89\n" +
     "5724-F90\n" +
     "5655-J49\n" +
     "5655-J50\n" +
     "5697-H82\n" +
     "\n" +
     "(C) Copyright Example Vendor 1985, 2009.\n");
 /** The map between column index and method name to get the column data.
  */
 private Map<Integer, String>           methodNameToColumnIxMap;
 /** The list with all the rows.
  */
 private final List<R>                  tableRows = new ArrayList<R>();
 /** The list with the highlight information of each row.
  */
 private final List<Boolean>            highlightingList = new ArrayList<Boolean>();
 /** The title or each column.
  */
 private final String[]                 columnTitles;

 /** The method to get the ID of a row.
  */
 private Method  rowIdMethod = null;
 /** The column which sorted currently.
  */
 private int                            sortedColumn;
 /** The column sorted by default.
  */
 private int                            defaultSortedColumn;
 /** The currently set sort order.
  */
 private ISortedTableModel.SortOrder    sortOrder;

 
 /**
  * Constructs a new instance.
  * 
  * @param rows
  *          the initial data for the table, if any
  * @param columnTitles
  *          column titles for each column (number of titles equals number of columns)
  * @param methodNameToColIxMap 
  *          a map with <code>column index - method name</code> entries, has to contain for each column in the table a getter method for data
  *          of the column.
  * @param defaultSortedColumn 
  *          the column that is sorted by default
  */
 public BeansTableModel(R[] rows, String[] columnTitles, Map<Integer, String> methodNameToColIxMap,
     int defaultSortedColumn)
 {
   super();
   this.columnTitles = columnTitles;
   this.defaultSortedColumn = defaultSortedColumn; 
   this.methodNameToColumnIxMap = methodNameToColIxMap;
   // The highlight list is kept index-parallel to the row list, so every add and remove changes
   // both lists.
   for (R r : rows)
   {
     this.tableRows.add(r);
     this.highlightingList.add(Boolean.FALSE);
   }
   // sortOrder is still null here, so the early return in setSortOrder cannot skip this first
   // sort: rows start descending by the default column.
   clearSortOrder();
 }

 /** Sets the {@link Method} to get the unique id of a row in the table. This id is used to set and reset the highlighted state of a row.
  *  The method must be no arguments and the return type has to be {@link String}.
  *  An {@link IllegalArgumentException} will be throw, if the {@link Method} does not match the requirements.
  *  
  * @param rowIdMethod 
  *          the {@link Method} to get the unique id of a row or <code>null</code> if the highlighting is never used
  */
 public void setRowIDMethod(Method rowIdMethod)
 {
   // Null is accepted and turns row ids off, so getRowID then returns null.
   if (rowIdMethod != null && 
         (rowIdMethod.getParameterTypes().length != 0 || rowIdMethod.getReturnType() != String.class))
   {
     throw new IllegalArgumentException("The rowIdMethod has to be of return type String with no arguments.");
   }
   this.rowIdMethod = rowIdMethod;
 }
 

 
 /**
  * Returns the row id of the given row
  * in the data for this table model. The row id is the result of the method 
  * which was previously set via setRowIDMethod().
  */
 public String getRowID(int row)
 {
   String result = null;
   if (this.rowIdMethod != null)
   {
     try
     {
       // A failed call or an out-of-range row is traced and yields null.
       result = (String)this.rowIdMethod.invoke(getRow(row));
     }
     catch (Exception e)
     {
       TraceRouter.printStackTrace(TraceRouter.FRAMEWORK, TraceRouter.DETAILED, e);
     }
   }
   return result;
 }


 /**
  * Returns a flag that indicates whether the given row of data 
  * in this model is highlighted.
  * Note: The rowIndex is the index of the data row within the sorted table model!
  */
 public boolean isHighlighted(int rowIndex)
 {
   boolean result = false;
   // An index past the end reports not highlighted, while a negative index throws from the list.
   if (rowIndex < getHighlightingList().size())
   {
     result = getHighlightingList().get(rowIndex).booleanValue();
   }
   return result;
 }


 /**
  * Sets the highlighted state for the specified table row.
  */
 public void setHighlighted(int rowIndex, boolean highlighted)
 {
   // An index past the end is ignored and no event is fired.
   if (rowIndex < getHighlightingList().size())
   {
     getHighlightingList().set(rowIndex, Boolean.valueOf(highlighted));
     // inform the tablemodellistener about the changed row
     fireTableRowsUpdated(rowIndex, rowIndex);
   }
 }
 
 
 
 /**
  * Sets the ID keys for this table.
  */
 public void setRowIDKeys(String[] IdKeys)
 {
   // Row ids come only from setRowIDMethod, so this always throws.
   throw new IllegalArgumentException("setRowIDKeys is not supported by BeansTableModel.");
 }
 
 
 
 public int getColumnCount()
 {
   return this.columnTitles.length;
 }


 
 public int getRowCount()
 {
   return getRowList().size();
 }


 
 /**
  * The whole bean is returned for every column, and the cell renderer picks the getter for the
  * column; columnIndex is not used.
  */
 public Object getValueAt(int rowIndex, int columnIndex)
 {
   R result = null;
   if ( (rowIndex >= 0) && (rowIndex < getRowCount()) ) 
   {
     result = getRowList().get(rowIndex);
   }
   return result;
 }

 
 
 /**
  * Returns the data part of this table.
  * 
  * @return the data part of this table
  */
 protected List<R> getRowList()
 {
   return this.tableRows;
 }



 /**
  * Returns a list containing the highlighting information of every row.
  */
 protected List<Boolean> getHighlightingList()
 {
   return this.highlightingList;
 }



 /**
  * Every column reports the class of the first row, so JTable looks up its renderer by that bean
  * class, or by Object when the model is empty.
  */
 public Class<?> getColumnClass(int columnIndex)
 {
   Class<?> c = Object.class;
   if (getRowList().size() > 0)
   {
     c = getRowList().get(0).getClass();
   }
   return c;
 }

 

 public String getColumnName(int column)
 {
   String result = "";
   if ( (column >= 0) && (column < this.columnTitles.length) )
   {
     result = this.columnTitles[column];  
   }
   return result;
 }



 /**
  * Adds a row to the end of the model.
  *
  * @param newRow the row as bean
  */
 public void addRow(R newRow)
 {
   getRowList().add(newRow);
   getHighlightingList().add(Boolean.FALSE);
   // Index of the new last row: after adding to 4 rows this fires (4, 4).
   fireTableRowsInserted(getRowCount() - 1, getRowCount() - 1);
 }
 
 
 /**
  * Returns the row with the specified index in the data 
  * for this table model. 
  */
 public R getRow(int index)
 {
   return getRowList().get(index);
 }



 /**
  * Deletes all rows from this model.
  */
 public void clear()
 {
   // The size is taken before clearing: 3 rows fire a deletion of (0, 2).
   int size = getRowCount();
   if (size > 0)
   {
     getRowList().clear();
     getHighlightingList().clear();
     fireTableRowsDeleted(0, size - 1);
   }
 }



 /**
  * Deletes the row with the specified index from this model.
  * Note: The index is the index of the row relative to the unsorted model! 
  */
 public void deleteRow(int index)
 {
   // The index is not checked; an out-of-range index throws before either list changes.
   getRowList().remove(index);
   getHighlightingList().remove(index);
   fireTableRowsDeleted(index, index);
 }

 
 /**
  * Removes the sort order. 
  * Initial order is descending by the default sorted column.
  */
 public void clearSortOrder()
 {
    setSortOrder(this.defaultSortedColumn, ISortedTableModel.SortOrder.DESCENDING);
 }


 // ------------------------------------------------------------------------------
 // Methods of ISortedTableModel
 // ------------------------------------------------------------------------------
 
 
 
 /**
  *  Gets the currently set sort order of the given column.
  */
 public ISortedTableModel.SortOrder getSortOrder(int viewColumn)
 {
   ISortedTableModel.SortOrder result = ISortedTableModel.SortOrder.NOT_SORTED;
   // Only the sorted column reports an order, and every other column reports NOT_SORTED.
   if (viewColumn == this.sortedColumn)
   {
     result = this.sortOrder;  
   }
   return result;
 }

 
 /**
  *  Gets the sorted column.
  */
 public int getSortedColumn()
 {
   return this.sortedColumn;
 }

 
 /**
  *  Sets a new sort order for the given column.
  * @param viewColumn
  *           The view column to sort by.
  */
 public void setSortOrder(int viewColumn, SortOrder newOrder)
 {
   // Setting the same column and order again does not re-sort.
   if ( (viewColumn == this.sortedColumn) && (this.sortOrder == newOrder ) )
   {
     return;
   }
   this.sortedColumn = viewColumn;
   this.sortOrder = newOrder; 
   
   if (newOrder == ISortedTableModel.SortOrder.NOT_SORTED)
   {
     // a column other than the default one falls back
     // to the default sort order
     
     if (viewColumn != this.defaultSortedColumn)
     {
       // The recursion ends because clearSortOrder passes the default column with DESCENDING.
       clearSortOrder();
       return;
     }
     else
     {
       // for the default column "not sorted" is turned into ASCENDING.
       newOrder = ISortedTableModel.SortOrder.ASCENDING;  
       this.sortOrder = newOrder;
     }
   }
   sort();
 }

 
 /**
  *  Sorts the table.
  */
 public void sort()
 {
   // Collections.sort is stable, so rows equal in the sorted column keep their relative order.
   // The row indexes are sorted, so the highlight list is reordered together with the rows.
   final List<R> rows = new ArrayList<R>(this.tableRows);
   final List<Boolean> highlights = new ArrayList<Boolean>(this.highlightingList);
   List<Integer> order = new ArrayList<Integer>();
   for (int i = 0; i < rows.size(); i++)
   {
     order.add(Integer.valueOf(i));
   }
   Collections.sort(order, new Comparator<Integer>()
   {
     public int compare(Integer ix1, Integer ix2)
     {
       return BeansTableModel.this.compare(rows.get(ix1.intValue()), rows.get(ix2.intValue()));
     }
   });
   for (int i = 0; i < order.size(); i++)
   {
     int oldIx = order.get(i).intValue();
     this.tableRows.set(i, rows.get(oldIx));
     if (oldIx < highlights.size() && i < this.highlightingList.size())
     {
       this.highlightingList.set(i, highlights.get(oldIx));
     }
   }
 }

 
 // ------------------------------------------------------------------------------
 // END of Methods of ISortedTableModel
 // ------------------------------------------------------------------------------


 
 // ------------------------------------------------------------------------------
 // Methods of Comparator<R>
 // ------------------------------------------------------------------------------
 
 public int compare(R row1, R row2)
 {
   int result = 0;
   Object value1 = null;
   Object value2 = null;
   try
   {
     String attName = this.methodNameToColumnIxMap.get(this.sortedColumn);
     value1 = BeansTableUtilities.getObjectForMethod(row1, attName);
     value2 = BeansTableUtilities.getObjectForMethod(row2, attName);
   }
   catch (RuntimeException e)
   {
     // After a failure both values stay null, so the rows compare as equal.
     TraceRouter.println(TraceRouter.ENDTOEND, TraceRouter.ERROR, "could not sort table - could not get values out of table row via reflection");
   }
   
   // A null value sorts before any other value, and two null values compare equal.
   if (value1 == null || value2 == null)
   {
     result = (value1 == null) ? ((value2 == null) ? 0 : -1) : 1;
   }
   else
   {
     if (value1 instanceof String)
     {
       // Strings use the default locale's collation, not code-point order.
       result = Collator.getInstance().compare(String.valueOf(value1), String.valueOf(value2));  
     }
     else
     {
       // Non-string values must be Comparable with the other row's value, otherwise a
       // ClassCastException is thrown.
       result = ((Comparable)value1).compareTo(value2);
     }
   }
   
   if (this.sortOrder == ISortedTableModel.SortOrder.DESCENDING)
   {
     // Negating flips the order for DESCENDING, e.g. 3 becomes -3.
     result = result * -1;
   }
   
   return result;
 }
 
 // ------------------------------------------------------------------------------
 // END of Methods of Comparator<R>
 // ------------------------------------------------------------------------------
}
