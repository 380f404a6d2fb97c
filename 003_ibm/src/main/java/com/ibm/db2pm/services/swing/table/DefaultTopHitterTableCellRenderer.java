/*
 * Renders top hitter table cells. After the default rendering, NumberCounter values in the
 * critical and warning percentage columns are shown as percentage text. The first model column is
 * left-aligned and all others are right-aligned, and the final text also serves as the tooltip.
 */
package com.ibm.db2pm.services.swing.table;

import com.ibm.db2pm.end2end.ui.frame.views.E2EClusterView;
import com.ibm.db2pm.hostconnection.counter.NumberCounter;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * default cell renderer for top hitter tables.
 * If specific functionality for top hitters is needed (like special renderings for a specific column)
 * this class must be re implemented.
 * 
 */
public class DefaultTopHitterTableCellRenderer extends DefaultTableCellRenderer
{
  private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + //$NON-NLS-1$ 
                                          "5724-F89\n" + //$NON-NLS-1$ 
                                          "5724-F90\n" + //$NON-NLS-1$ 
                                          "5655-J49\n" + //$NON-NLS-1$ 
                                          "5655-J50\n" + //$NON-NLS-1$ 
                                          "5697-H82\n" + //$NON-NLS-1$ 
                                          "\n" + //$NON-NLS-1$ 
                                          "(C) Copyright Sample Vendor 1985, 2009.\n"; //$NON-NLS-1$
  
  private static final long serialVersionUID = 641522638423642457L;
  
  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
	  super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	  // Column names are looked up by model index, so the percentage formatting follows the column
	  // even after the user moves it in the view; other value types keep the text set by the
	  // superclass.
	  if (    (table.getModel().getColumnName(table.convertColumnIndexToModel(column)).equals(E2EClusterView.TOP_CLIENTS_CRITICAL_PERCENTAGE_COLUMN)
		  || table.getModel().getColumnName(table.convertColumnIndexToModel(column)).equals(E2EClusterView.TOP_CLIENTS_WARNING_PERCENTAGE_COLUMN)	 )
		  && value instanceof NumberCounter){
			  this.setText(((NumberCounter)value).getPercentageString(true));
	  }
	  // Alignment is set on every call because this single component is returned for every cell.
	  // For example, view column 3 showing model column 2 goes right, and only model column 0 goes
	  // left.
	  if(table.convertColumnIndexToModel(column) == 0) {
		  this.setHorizontalAlignment(SwingConstants.LEFT);
	  }
	  else {
		  this.setHorizontalAlignment(SwingConstants.RIGHT);
	  }
	    setToolTipText(getText());
		return this;
	}
}
