/*
 * Checkbox table panel for workload cluster groups. The rows come from a group table model wrapped
 * in a checkbox selection model. Each row's checkbox starts at its group's enabled flag, and
 * getChangedGroups returns the groups whose checkbox now differs from that flag.
 */
package com.ibm.db2pm.end2end.ui.dialogs;

import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionPanel;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionTableCellRenderer;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionTableModel;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class WorkloadClusterGroupPanel extends CheckboxSelectionPanel
{
	private static final long serialVersionUID = 1L;
	/** Standard copyright string. */
	private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
	/**
	 * Same order as the model rows, so unsorted row index i refers to mGroups[i].
	 */
	private WorkloadClusterGroup[] mGroups;
	/**
	 * WorkloadClusterGroupPanel constructor comment.
	 */
	public WorkloadClusterGroupPanel(WorkloadClusterGroup[] pData)
	{
		// The model and renderer come from static helpers because they must exist before the
		// superclass constructor runs.
		super(createTableModel(pData), createTableRenderer());
		mGroups = pData;
	}
/**
 * createTableModel method comment.
 * Create a Table Model for the WorkloadClusterGroup objects.
 */
private static CheckboxSelectionTableModel createTableModel(WorkloadClusterGroup[] pData)
{
	CheckboxSelectionTableModel		ret = null;
	WorkloadClusterGroupsTableModel contentModel;
	//
	contentModel	= new WorkloadClusterGroupsTableModel(pData);
	ret				= new CheckboxSelectionTableModel(contentModel);
	// Row i starts selected exactly when group i is enabled; pData must be non-null here, since
	// its length is read.
	for (int i=0; i<pData.length; i++)
	{
		ret.setSelected(i, pData[i].isEnabled());
	}
	return ret;
}
/**
 * createTableRenderer method comment.
 */
private static CheckboxSelectionTableCellRenderer createTableRenderer()
{
	CheckboxSelectionTableCellRenderer ret = null;
	// A throwaway table supplies the default String renderer and editor, with new default
	// instances used if it returns none.
	JTable dummy = new JTable();
	TableCellRenderer renderer = dummy.getDefaultRenderer(String.class);
	if ( renderer == null ) renderer = new DefaultTableCellRenderer();
	TableCellEditor editor = dummy.getDefaultEditor(String.class);
	if ( editor == null ) editor = new DefaultCellEditor(new JTextField());
	dummy = null;
	ret = new CheckboxSelectionTableCellRenderer(editor, renderer);
	return ret;
}
/**
 * Get the groups whose selection in the table differs from their enabled state. 
 * 
 * @return Returns an array of the changed groups. 
 */
public WorkloadClusterGroup[] getChangedGroups()
{
	List<WorkloadClusterGroup>	list		= new LinkedList<WorkloadClusterGroup>();
	TableModel					tm			= getTable().getModel();
	//
	// Get original table model.
	if ( tm instanceof DefaultSortedTableModel )
	{
		// A sorting wrapper is unwrapped so that selected row indexes refer to positions in the
		// group array.
		tm = ((DefaultSortedTableModel)tm).getOriginalTableModel();
	}
	//
	if ( tm instanceof CheckboxSelectionTableModel )
	{
		CheckboxSelectionTableModel model	= (CheckboxSelectionTableModel)tm;
		int[]						selRows	= model.getSelectedRows();
		// b[i] becomes true for each ticked row i; all other rows stay false.
		boolean[]					b		= new boolean[mGroups.length];
		Arrays.fill(b, false);
		for ( int i=0; i<selRows.length; i++)
		{
			b[selRows[i]] = true;
		}
		for ( int i=0; i<b.length; i++)
		{
			// Example: A enabled and B disabled, user ticks B and leaves A ticked; b is {true,
			// true}, A matches and B differs, so the result is [B].
			if ( b[i] != mGroups[i].isEnabled() )
			{
				list.add(mGroups[i]);
			}
		}
	}
	else
	{
		// An unexpected model type shows an error dialog, and an empty array is returned.
		JOptionPane.showMessageDialog(this, "Internal Error in WorkloadClusterGroupPanel.getChangedGroups:\n" + tm.getClass().getName(), "Title", JOptionPane.ERROR_MESSAGE);
	}
	return list.toArray(new WorkloadClusterGroup[list.size()]);
}
}
