package com.ibm.db2pm.end2end.ui.model;

import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.frame.views.E2EClusterGroupView;
import com.ibm.db2pm.end2end.ui.view.ClusterGroupTableCellRenderer;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.swing.sortedtable.AbstractSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.ISortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;
import com.ibm.db2pm.services.swing.sortedtable.SpecialSortedTableModel;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionTableCellRenderer;
import com.ibm.db2pm.services.swing.table.CheckboxSelectionTableModel;
import com.ibm.db2pm.services.swing.table.PanelTableFactory;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * Factory class for the Cluster Group Table.
 * It create a table using the ClusterGroupTableModel.
 * 
 */
public class ClusterGroupTableFactory implements PanelTableFactory {

	/** Indentifies the Copyright. */
	@SuppressWarnings("unused")
    private final static String copyright = "Licensed Materials - Property of IBM\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n" + "(C) Copyright IBM Corp. 1985, 2009.\n";

	/** The created table. */
	private JTable table;

	/** Java resource handler. */
	private static NLSMgr nlsMgr = NLSMgr.get();

	/** Checkbox selection table model of cluster group table model. */
	private CheckboxSelectionTableModel cbSelectionTableModel = null;

	/** The cluster group table model. */
	private ClusterGroupTableModel clusterGroupTableModel = null;

	/** Sorted table model of checkbox selection table model. */
	private AbstractSortedTableModel sortedTableModel = null;

	/** The cluster group table cell renderer. */
	private ClusterGroupTableCellRenderer clusterGroupTableCellRenderer = null;

	private boolean isFullSupport;

	private String moduleName;

	private String instanceName;

	/**
	 * Cluster group table factory constructor.
	 * 
	 */
	public ClusterGroupTableFactory(boolean isFullSupport, String moduleName, String instanceName)
	{
		// isFullSupport chooses the column set for both the model and the renderer, so the two
		// always agree.
		this.isFullSupport = isFullSupport;
		this.moduleName = moduleName;
		// moduleName and instanceName are the keys used to restore the table's persistent settings
		// in createTable.
		this.instanceName = instanceName;
		this.clusterGroupTableModel = new ClusterGroupTableModel(isFullSupport);
		this.clusterGroupTableCellRenderer = new ClusterGroupTableCellRenderer(isFullSupport);
	}

	/**
	 * Creates a table using the ClusterGroupTableModel.
	 * 
	 * @return the table.
	 */
	public JTable createTable()
	{
		// Every call builds new wrapper models and a new table. getCbSelectionTableModel and
		// getSortedTableModel return null until this has run once.
		this.cbSelectionTableModel = new CheckboxSelectionTableModel(getClusterGroupTableModel());
		this.cbSelectionTableModel.setSelectionColumnName(nlsMgr.getString("SHOW"));
		this.sortedTableModel = new SpecialSortedTableModel(cbSelectionTableModel, 8, ISortedTableModel.SortOrder.DESCENDING);
		table = new SortedTable(this.sortedTableModel);

		CheckboxSelectionTableCellRenderer cbSelectionRenderer = null;

		// This wraps its own ClusterGroupTableCellRenderer instance, not the one returned by
		// getClusterGroupTableCellRenderer.
		cbSelectionRenderer = new CheckboxSelectionTableCellRenderer
                        (
                            new DefaultCellEditor( new JTextField() ),
                            new ClusterGroupTableCellRenderer(isFullSupport)
                        );

		table.setDefaultRenderer(Object.class, cbSelectionRenderer);
		// Registered for Integer as well, because column 0 reports Integer.class and JTable looks
		// up renderers by exact class first. String and Counter columns fall back to the Object
		// renderer.
		table.setDefaultRenderer(Integer.class, cbSelectionRenderer);

		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		GUIUtilities.enableMultipleLineTableHeader(table, 2);
		
		table.getColumnModel().getColumn(1).setPreferredWidth(50);
		int size = E2EClusterGroupView.getColumnWidth(table.getColumnCount());
		// Columns 0 and 1 get their widths separately, so only the metric columns start at index
		// 2.
		for(int i=2;i<table.getColumnCount();i++)
			table.getColumnModel().getColumn(i).setPreferredWidth(size);
		
		// first column should fill remaining width of entire table
		int firstColSize = 1150 - (table.getColumnCount()-2)*size;
		// Column 0 takes what is left of 1150 after the metric columns. Example: 12 columns at a
		// metric width of 80 gives 1150 - 10*80 = 350. Column 1's 50 is not subtracted. The
		// persistent settings are restored after these defaults are set.
		table.getColumnModel().getColumn(0).setPreferredWidth(firstColSize);
		  
		((SortedTable) table).restorePersistentSettings(this.moduleName,
				this.instanceName);

		return table;
	}

	/**
	 * Gets the check box selection table model.
	 * 
	 * @return the check box selection table model.
	 */
	public CheckboxSelectionTableModel getCbSelectionTableModel()
	{
		return this.cbSelectionTableModel;
	}

	/**
	 * Gets the cluster group table model.
	 * 
	 * @return the cluster group table model.
	 */
	public ClusterGroupTableModel getClusterGroupTableModel()
	{
		return this.clusterGroupTableModel;
	}

	/**
	 * Gets the cluster group table cell renderer.
	 * 
	 * @return the cluster group table cell renderer.
	 */
	public ClusterGroupTableCellRenderer getClusterGroupTableCellRenderer()
	{
		return this.clusterGroupTableCellRenderer;
	}

	/**
	 * Gets the sorted table model.
	 * 
	 * @return the sorted table model.
	 */
	public AbstractSortedTableModel getSortedTableModel()
	{
		return this.sortedTableModel;
	}
}
