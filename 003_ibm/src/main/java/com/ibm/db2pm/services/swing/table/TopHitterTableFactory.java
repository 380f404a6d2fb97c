package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.services.swing.sortedtable.AbstractSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * This class creates the jTable able to manage the top-hitters in a dataview.
 */
public class TopHitterTableFactory implements PanelTableFactory {

    private TableModel tableModel;
	private TableCellRenderer renderer;
    private JTable table;
    private AbstractSortedTableModel sortedTableModel;
    
	/**
	 * Creates a new Factory able to produce the jTable based on the tableModel <I>tableModel</I>.
	 * @param tableModel The TableModel to be exposed via the sorted JTable
	 * @param renderer The default cell renderer, or null to use the default top hitter renderer
	 */
	public TopHitterTableFactory(TableModel tableModel, TableCellRenderer renderer) {
		super();
		this.renderer = renderer;
        this.tableModel = tableModel;
        // A single sorted model is built here and shared by every table that createTable produces.
        this.sortedTableModel = new DefaultSortedTableModel(this.tableModel);
	}
	
	/**
     * @param tableModel
     */
    public TopHitterTableFactory(TableModel tableModel) {
        this(tableModel, null);
    }

	/**
	 * Creates and returns the Top Hitter table.
	 * @return The JTable 
	 */
	public JTable createTable() {

		// Each call creates a new table over the same sorted model, and this field holds only the
		// latest one.
		this.table = new SortedTable(this.sortedTableModel);		
		if (this.renderer == null) {
		    // A renderer is created only when none was given, then kept and reused for later
		    // tables.
		    this.renderer = new DefaultTopHitterTableCellRenderer();
		}
		this.table.setDefaultRenderer(Object.class, renderer);
		this.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		
		return this.table;
	}


	/**
     * Return the sorted table model used
     * to present the table model in a sorted way
     * @return The sorted table model.
     */
    public AbstractSortedTableModel getSortedTableModel() {
        return this.sortedTableModel;
    }
}
