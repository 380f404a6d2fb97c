/*
 * Read-only table model that shows an array of workload cluster groups as rows with localized
 * name, database and description columns. A null array is treated as empty. The listener methods
 * keep no listeners, so the model never reports changes.
 */
package com.ibm.db2pm.end2end.ui.dialogs;

import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class WorkloadClusterGroupsTableModel implements TableModel 
{
	 private static final long serialVersionUID = 1L;
	/** Standard copyright string. */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	/**
	 * Column titles are resolved once, when the class is loaded.
	 */
	private static final String[] COL_NAMES =
	{
			NLSMgr.get().getString("NAME"),
			NLSMgr.get().getString("DATABASE"),										  
			NLSMgr.get().getString("DESCRIPTION")
	};
	private WorkloadClusterGroup[] mGroupArray;
/**
 * WorkloadClusterGroupsTableModel constructor comment.
 */
public WorkloadClusterGroupsTableModel(WorkloadClusterGroup[] pGroupArray) 
{
	super();
	// A null argument becomes an empty array, so getRowCount returns 0 instead of failing.
	if ( pGroupArray != null )
		mGroupArray = pGroupArray;
	else 
		mGroupArray = new WorkloadClusterGroup[0];
}
/**
 * @see TableModel#getColumnClass
 */
public Class<?> getColumnClass(int columnIndex) 
{
	// Every column is String, so tables pick their String renderer for all cells.
	return String.class;
}
/**
 * @see TableModel#getColumnCount
 */
public int getColumnCount() 
{
	return COL_NAMES.length;
}
/**
 * @see TableModel#getColumnName
 */
public String getColumnName(int columnIndex) 
{
	return COL_NAMES[columnIndex];
}
/**
 * @see TableModel#getRowCount
 */
public int getRowCount() 
{
	return mGroupArray.length;
}
/**
 * @see TableModel#getValueAt
 */
public Object getValueAt(int rowIndex, int columnIndex) 
{
	String ret = null;
	switch ( columnIndex )
	{
		case 0:
			ret = mGroupArray[rowIndex].getName();
			break;
		case 1:
			ret = mGroupArray[rowIndex].getDatabase();
			break;
		case 2:
			ret = mGroupArray[rowIndex].getDescription();
			break;
		default:
			// A column index outside 0 to 2 returns the index itself as text.
			ret = String.valueOf(columnIndex);
			break;
	}
	return ret;
}
/**
 * @see TableModel#isCellEditable
 */
public boolean isCellEditable(int rowIndex, int columnIndex) 
{
	// No cell is editable, and setValueAt discards any value.
	return Boolean.FALSE.booleanValue();
}
/**
 * @see TableModel#setValueAt
 */
public void setValueAt(Object aValue, int rowIndex, int columnIndex) 
{
}
/**
 * @see TableModel#addTableModelListener
 */
public void addTableModelListener(TableModelListener l) 
{
}
/**
 * @see TableModel#removeTableModelListener
 */
public void removeTableModelListener(TableModelListener l) 
{
}
}
