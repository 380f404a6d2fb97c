package com.ibm.db2pm.services.swing.accessibility;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renders each cell with the base renderer, or with the default label renderer, then sets the
 * column name as the cell's accessible description.
 */
public class AccessibleDefaultTableCellRenderer extends DefaultTableCellRenderer{

	private static final long serialVersionUID = 4937129828781050771L;

	/**
	 * SENTRY Variable for the COPYRIGHT
	 */
	private static final String COPYRIGHT = new String("Licensed Materials - Property of IBM"
			+ "\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82" + "\n" + "\n(C) Copyright IBM Corp. 1985, 2009." + "\n");

	private TableCellRenderer baseCellRenderer = null; 
    
    /** This is the Constructor, if you want to extend the default renderer you have to provide a baseRenderer. */ 

	public AccessibleDefaultTableCellRenderer(){
		baseCellRenderer = null;
	}

	/**
	 * A null cellRenderer behaves like the no-argument constructor.
	 */
	public AccessibleDefaultTableCellRenderer(TableCellRenderer cellRenderer){
		super();
		baseCellRenderer = cellRenderer;
	}
	
    public Component getTableCellRendererComponent(
                            JTable table, Object value,
                            boolean isSelected, boolean hasFocus,
                            int row, int column) 
    {
    	/** TIPP: we first build up the component via a baserenderer, and then we just add our
    	 * accessibility stuff.*/
    	Component c;
    	
    	if(baseCellRenderer == null)
    		c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	else
    		c = baseCellRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
    	    
        // Renderer components are reused for many cells, so each call overwrites the description
        // set for the previous cell.
        updateAccessibleDescriptionOfTableCell(table, column, c);
        
        return c;
        
    }

	/**
	 * This updates the description for a table cell in a sense that we set the column header name
	 * as the description of the cell. This is needed to address accessibility problems in some screen
	 * readers.
	 * @param table {@link JTable} that references the table in which the cell resides.
	 * @param column The column of the cell
	 * @param comp The {@link Component} that renders the cell
	 */
	protected static final void updateAccessibleDescriptionOfTableCell(JTable table, int column, Component comp){
  	
  	// column is the view index, the same one JTable passes to the renderer, and getColumnName
  	// accepts exactly that.
  	String columnName = table.getColumnName(column);
  	// A null or empty column name clears the description, so a reused component does not keep
  	// the name of another column.
  	if((columnName != null) && (columnName.length() > 0))
  		comp.getAccessibleContext().setAccessibleDescription(columnName);
  	else
  		comp.getAccessibleContext().setAccessibleDescription(null);
	}
}
