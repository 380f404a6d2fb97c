/*
 * Wraps a caller-supplied table model in a sorted model and builds a single-selection sorted table
 * from it. Cells of Object-typed columns are drawn by the given renderer, or by a default Swing
 * renderer when none was given.
 */
package com.ibm.db2pm.end2end.ui.model;

import com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;
import com.ibm.db2pm.services.swing.table.PanelTableFactory;

import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class CompareClientsTableFactory implements PanelTableFactory {

    /** Indentifies the Copyright. */
    private final static String copyright =
    	"Licensed Materials - Property of IBM\n" +
    	"5724-F89\n" +
    	"5724-F90\n" +
    	"5655-J49\n" +
    	"5655-J50\n" +
    	"5697-H82\n\n" +                                 
    			"(C) Copyright IBM Corp. 1985, 2009.\n";

	private TableCellRenderer renderer;
	private TableModel tableModel;
	/**
	 * Holds the table built by the latest createTable call; each call replaces it.
	 */
	private SortedTable table;

	
	public CompareClientsTableFactory(TableModel tableModel, TableCellRenderer cellRenderer)
	{
		this.renderer = cellRenderer;
		this.tableModel = tableModel;
	}
	
	public SortedTable createTable()
	{
		final DefaultSortedTableModel selectClientsTableModel =
		new DefaultSortedTableModel(tableModel);
        
		table = new SortedTable(selectClientsTableModel);
        
		// A null renderer is replaced once and kept in the field, so later calls reuse that same
		// default renderer.
		if (renderer == null)
		{
			renderer = new DefaultTableCellRenderer(); 
		}
		table.setDefaultRenderer(Object.class, renderer);
        
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        
		return table;
	}
}
