package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.sortedtable.DefaultSortedTableModel;
import com.ibm.db2pm.services.swing.sortedtable.SortedTable;

import javax.swing.ListSelectionModel;
import javax.swing.table.TableCellRenderer;

/**
 *
 * This class creates a SortedTable out of a DataViewConfiguration Object.<p>
 * One cell renderes can be set on the table cells.
 *
 */
public class TextualChartPanelTableFactory implements PanelTableFactory {

	private DataViewConfiguration dataViewConfiguration;
	private TableCellRenderer renderer;
	private SortedTable table;
	
	public TextualChartPanelTableFactory(DataViewConfiguration dataViewConfiguration) {
		super();
		this.dataViewConfiguration = dataViewConfiguration;
		this.renderer = null;
	}
	
	/**
	 * Creates and returns the table used to display textual charts.
	 * @return The SortedTable 
	 */
	public SortedTable createTable() {
		// If construction fails, the method returns null and the factory keeps no table.
		table = null;		
		try {
			TextualChartTableModel tableModel = new TextualChartTableModel(this.dataViewConfiguration);
			table = new SortedTable(new DefaultSortedTableModel(tableModel));
			
			// A renderer is created once and reused by every table this factory builds.
			if (this.renderer == null) {
			    renderer = new TextualChartPanelTableCellRenderer();
			}
			table.setDefaultRenderer(Object.class, renderer);
			table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		} catch (PMInternalException e) {
			// A null DataViewConfiguration makes the model throw. That is reported here and the
			// caller receives null.
			e.printStackTrace();
		}
		return table;
	}

	/**
	 * Sets the default renderer to be used for the Object.class
	 * @param renderer The table renderer 
	 */
	public void setTableCellRenderer(TableCellRenderer renderer) {
		this.renderer = renderer;
		// the table exists only after createTable(); the renderer is applied there otherwise
		if (this.table != null) {
			this.table.setDefaultRenderer(Object.class, renderer);
		}
	}
}
