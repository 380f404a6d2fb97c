package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.services.misc.TraceRouter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.table.TableColumn;

public class CounterTableModel extends SimpleTableModel implements IHighlightableTableModel {
  /**
   * Element i is the hash key for column i; addRow and updateRow read cells in this order.
   */
  private Vector hashKeys = new Vector(10);
  /**
   * This holds one hash row per model row, in row order. The Hashtable addRow, removeRow,
   * removeAllElements and sortTable keep it aligned with dataVector and highlighting; rows added
   * only through addRow(Object[]) or addRow(Vector) get no entry here.
   */
  private Vector<Map<Object,Object>> hashData = new Vector<Map<Object,Object>>(10);
  private Hashtable hashSymbname = new Hashtable();
  private Hashtable hashColumnName = new Hashtable();

  /** adds information about the rows that should be highlighted */
  private Vector<Boolean> highlighting = new Vector<Boolean>();
  /** These are the attributes (hashkeys) that uniquely identify the rows */
  private String[] rowIdKeys = new String[0];

/**
 * Creates an empty CounterTableModel.
 */
public CounterTableModel() {
  super();
}
/**
 * Creates a CounterTableModel.
 * @param data java.lang.Object[][]
 * @param columnNames java.lang.Object[]
 */
public CounterTableModel(final Object[][] data, final Object[] columnNames) {
  super(data, columnNames);
}
/**
 * Creates a CounterTableModel.
 * @param columnNames java.lang.Object[]
 * @param numRows int
 */
public CounterTableModel(final Object[] columnNames, final int numRows) {
  super(columnNames, numRows);
}
/**
 * Creates a CounterTableModel.
 * @param numRows int
 * @param numColumns int
 */
public CounterTableModel(final int numRows, final int numColumns) {
  super(numRows, numColumns);
}
/**
 * Creates a CounterTableModel.
 * @param columnNames java.util.Vector
 * @param numRows int
 */
public CounterTableModel(final Vector columnNames, final int numRows) {
  super(columnNames, numRows);
}
/**
 * Creates a CounterTableModel.
 * @param data java.util.Vector
 * @param columnNames java.util.Vector
 */
public CounterTableModel(final Vector data, final Vector columnNames) {
  super(data, columnNames);
}
/**
 * Adds a column to the model, any existing <code>cells</code> will have
 * the default value set for the new column.
 *
 * @param columnName  the name of the column
 * @param key  result name
 */
public void addColumn(final Object columnName, final Object key) {
  super.addColumn(columnName);
  this.hashKeys.addElement(key);

  this.hashSymbname.put(columnName, key);
  this.hashColumnName.put(key, columnName);
}
/**
 * Adds a row whose cell values are taken from <code>data</code> by the column keys.
 */
public void addRow(final Hashtable data) {
  final Object[] row = new Object[this.hashKeys.size()];
  for (int idx = 0; idx < row.length; idx++) {
    // Keys missing from data leave the cell null.
    row[idx] = data.get(this.hashKeys.get(idx));
  }
  // A row whose cells are all invalid Counters is a placeholder. It is added only to an empty
  // table, and the first valid row replaces it when it is the only row.
  final boolean valid = this.isValidRow(row);
  boolean addit = true;
  if (valid) {
    //remove the initial waiting row if necessary
    if (this.getRowCount() == 1) {
      final Vector dv = this.getDataVector().get(0);
      if (!this.isValidRow(dv.toArray(new Object[dv.size()]))) {
        this.removeRow(0);
      }
    }
  } else {
    //if a row is in the table already, don't add
    if (this.getRowCount() > 0) {
      addit = false;
    }
  }
  if (addit) {
    this.hashData.addElement(data);
    // This calls addRow(Object[]), which also appends the highlighting flag.
    this.addRow(row);
  }
}
/**
 * Adds a row that is not highlighted.
 */
public void addRow(final Object[] rowData) {
  this.highlighting.add(false);
  super.addRow(rowData);
}
/**
 * Adds a row that is not highlighted.
 */
public void addRow(final Vector data) {
  this.highlighting.add(false);
  super.addRow(data);
}
/**
 * Checks whether the row contains a non counter value or at least one valid counter.
 */
private boolean isValidRow(final Object[] row) {
  boolean valid = false;
  //each valid row must have at least one valid counter
  for (final Object obj : row) {
    if (!(obj instanceof Counter)) {
      valid = true;
      break;
    } else if (((Counter)obj).isValid()) {
      valid = true;
      break;
    }
  }
  return valid;
}
/**
 * Returns the first selected row in the underlying Hashtableas hashtable.
 *
 * @return Hashtable
 */
public Hashtable getFirstSelectedHashRow() {
  Hashtable ret = null;

  if ((this.sortTable != null) &&
      (this.sortTable.getSelectedRow() != -1) &&
      (this.hashData.size() > this.sortTable.getSelectedRow())) {
    // The selected row index is used as an index into hashData; the size check avoids reading past
    // rows that have no hash entry.
    ret = (Hashtable)this.hashData.elementAt(this.sortTable.getSelectedRow());
  }

  return ret;
}
/**
 * Returns all selected rows in the underlying Hashtableas hashtable.
 *
 * @return Hashtable
 */
public Hashtable[] getFirstSelectedHashRows() {
  if ((this.sortTable != null) && (this.sortTable.getSelectedRow() != -1)) {
	  final int[] selectedRows = this.sortTable.getSelectedRows();

	  final Hashtable[] hashRows = new Hashtable[selectedRows.length];
	  for (int idx = 0; idx < selectedRows.length; idx++) {
	    hashRows[idx] = (Hashtable)this.hashData.elementAt(selectedRows[idx]);
	  }

	  return hashRows;
  } else {
	  return null;
  }
}
/**
 * Method to get hashtable from the model.
 *
 * @return hashtable which contain the name of the column
 */
public Hashtable getHashColumnName() {
  // This returns the live table, not a copy.
  return this.hashColumnName;
}
/**
 * Method to get the hash data from the model.
 *
 * @return vector which contain the hashdata
 */
public Vector getHashData() {
  return this.hashData;
}
/**
 * Method to get hashtable from the model.
 *
 * @return hashtable which contain the key of each column name
 */
public Hashtable getHashSymbname() {
  return this.hashSymbname;
}
/**
 * Removes all rows.
 */
public void removeAllElements() {
  this.hashData.removeAllElements();
  this.highlighting.clear();
  super.removeAllElements();
}
/**
 * Removes the given row.
 */
public void removeRow(final int row) {
  this.hashData.remove(row);
  this.highlighting.remove(row);
  super.removeRow(row);
}
/**
 * Method to set hashtable to the model.
 */
protected void setHashColumnName(final Hashtable newHashColumnName) {
  this.hashColumnName = newHashColumnName;
}
/**
 * Method to set hashtable to the model.
 */
protected void setHashData(final Vector newHashData) {
  this.hashData = newHashData;
}
/**
 * This method sorts the rows of the table model, together with the
 * hash data and the highlighting, by the values of the sort column.<br>
 * Nothing is done if <code>sort</code> is false, the model is empty
 * or no sort column is set.
 *
 * @param sort boolean
 * if true,  sort the result set according to the column
 * to sort of the table model
 *
 * @param asc boolean
 * if true, reorder the table with the sort function,
 * if false, reorder the table with REVERSE_ORDER
 */
protected void sortTable(final boolean sort, final boolean asc) {
  //if the result set is not empty ...
  //if sort is active then sort the selected column
  if(!sort || this.dataVector.size() <= 0) return;

  if (this.sortColumn == -1) return; //-- no sort column, nothing to sort

  // elements gets sorted, while elemSave keeps the original order so each sorted value can be
  // mapped back to its row.
  final List elements = new ArrayList();
  final Vector elemSave = new Vector(this.getRowCount());

  //create a sortable vector with the data of selected column
  for(int counter = 0;counter < this.getRowCount(); counter++) {
    elements.add(this.getValueAt(counter, this.sortColumn));
    elemSave.add(this.getValueAt(counter, this.sortColumn));
  } //end for
  //sort the vector
  Collections.sort(elements, this.comparator);
  //if descending, turn result
  if (!asc)
    Collections.reverse(elements);
  //get original order for storing the new result
  final Vector oldOrder = (Vector)this.dataVector.clone();
  final Vector oldHashData = (Vector)this.hashData.clone();
  final boolean hashComplete = oldHashData.size() == oldOrder.size();
  final Vector<Boolean> oldHighlighting = (Vector)this.highlighting.clone();
  //clear the result vector (dataVector) for storing the new result
  this.dataVector.removeAllElements();
  if (hashComplete)
    this.hashData.removeAllElements();
  this.highlighting.removeAllElements();

  //go through the sorted vector from the first to the last element to
  //get the position in the unsorted vector;
  //with the position get the data from oldOrder and add it to the result vector
  for(int counter = 0; counter < elements.size(); counter++) {
    // indexOf finds the first unused row holding an equal value, so ties keep their original
    // order. Example: column values 5, 3, 5 sorted ascending map to rows 1, 0, 2.
    final int elemIdx = elemSave.indexOf(elements.get(counter));
    this.dataVector.add(counter, (Vector) oldOrder.elementAt(elemIdx));
    if (hashComplete)
      this.hashData.add(counter, (Map)oldHashData.elementAt(elemIdx));
    this.highlighting.add(counter, elemIdx < oldHighlighting.size() ? oldHighlighting.elementAt(elemIdx) : Boolean.FALSE);
    //ensure that one element not added twice
    elemSave.removeElementAt(elemIdx);
    // The slot is replaced rather than removed so later positions stay valid, and the marker
    // string keeps a used row from matching again.
    elemSave.insertElementAt("-=*@E@M@P@T@Y@*=- ", elemIdx); //$NON-NLS-1$
  } //end for
}
/**
 * @param index The row to be updated.
 * @param newHashRowValues Only those keys which values has changed.
 */
public void updateRow(final int index, final Hashtable newHashRowValues)
{
  // The check is done once so the trace strings are built only when tracing is on.
  final boolean traceIsActive = TraceRouter.isTraceActive(TraceRouter.GLOBAL, TraceRouter.DETAILED);
  if (traceIsActive)
	  TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED,
			  "CounterTableModel.updateRow() - new values: " + newHashRowValues);//$NON-NLS-1$
  //Update the hashdata row
  final Hashtable aHashRow = (Hashtable) this.hashData.get(index);
  if (traceIsActive)
	  TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED,
			  "CounterTableModel.updateRow() - old hash row: "+aHashRow);//$NON-NLS-1$
  for (final Enumeration enumKeys = newHashRowValues.keys(); enumKeys.hasMoreElements();)
  {
	final Object key=enumKeys.nextElement();
	final Object value=newHashRowValues.get(key);
	aHashRow.put(key, value);
  }
  if (traceIsActive)
	  TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED,
			  "CounterTableModel.updateRow() - new hash row: "+aHashRow);//$NON-NLS-1$
  //Adapt the values row
  final Vector aRow=this.dataVector.get(index);
  if (traceIsActive)
	  TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED,
			  "CounterTableModel.updateRow() - old vector row: "+aRow);//$NON-NLS-1$
  for (int colIdx=0, rowLength=aRow.size(); colIdx<rowLength; colIdx++)
  {
	// A column whose key has no value keeps its old cell.
	Object newValue=aHashRow.get(this.hashKeys.get(colIdx));
	if(newValue != null)
		aRow.setElementAt(newValue, colIdx);
  }
  if (traceIsActive)
	  TraceRouter.println(TraceRouter.GLOBAL, TraceRouter.DETAILED,
			  "CounterTableModel.updateRow() - new vector row: "+aRow);//$NON-NLS-1$
  this.fireTableRowsUpdated(index, index);

	//sort according to last sorting
	final TableColumn col = this.getSortHeader().getSortColumn();
	final int selection = this.getSortHeader().getSortModeForColumn(col);

	boolean down = selection == 2;

	// This re-sorts with the column's last sort mode, so the updated row may no longer be at index
	// afterwards.
	this.sortSelectionChanged(col, down);
}

/**
 * Returns a String key for the Row that uniquely identifies it.
 * @param row The row index for which we want the row key
 * @return the identifying key or null if the row does not exist
 */
public String getRowID(final int row) {
	String result = null;
	if ((row < 0) || (row >= this.hashData.size())) { //-- row out of range
		result = null;
	} else {
		final StringBuffer buf = new StringBuffer();
		final Map<Object,Object> rowMap = this.hashData.get(row);

		for (int i=0; i<this.rowIdKeys.length; i++) {
			final Object value = rowMap.get(this.rowIdKeys[i]);
			if (value==null) {
				buf.append("<NULL>");//$NON-NLS-1$
			} else {
				buf.append(value.toString());
			}
			buf.append('|');
		}

		// Example: keys {"A","B"} with values 1 and null give "1|<NULL>|"; with no keys, every row
		// gets "".
		result = buf.toString();
	}
	return result;
}

/**
 * Sets the Hashkeys that will be used/required to identify a row.
 * These keys must be an array of Strings that is present in each row.
 */
public void setRowIDKeys(final String[] keys) {
	this.rowIdKeys = keys;
}

/**
 * @see com.ibm.db2pm.services.swing.table.IHighlightableTableModel#isHighlighted(int)
 */
public boolean isHighlighted(final int row) {
	return this.highlighting.get(row).booleanValue();
}

/**
 * @see com.ibm.db2pm.services.swing.table.IHighlightableTableModel#setHighlighted(int, boolean)
 */
public void setHighlighted(final int row, final boolean highlighted) {
	// An event is fired only on an actual change; an index outside the highlighting list throws.
	if (highlighted != this.isHighlighted(row)) {
		this.highlighting.setElementAt(highlighted, row);
		this.fireTableRowsUpdated(row, row);
	}
}
}
