package com.ibm.db2pm.end2end.ui.view;

import com.ibm.db2pm.end2end.ui.model.CompareClientsTableModel;
import com.ibm.db2pm.end2end.ui.model.CompareClientsTableRow;
import com.ibm.db2pm.hostconnection.counter.NumberCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.sortedtable.AbstractSortedTableModel;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

/**
 * This is the default renderer for the table in the analysis view (compare clients)
 * It formats simply all columns depending on the value classification. Mandatory 
 * rows become bold
 */
//--------------------------------------------------------------------------------------

public class CompareClientsTableCellRenderer extends DefaultTableCellRenderer {

	// generated id
	private static final long serialVersionUID = 4431415038509535797L;
	
	// the current copyright
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	
	/**
	 * A easy renderer implementation which takes care about the type of value to
	 * align the content into the cell in the correct way (depending on the data type)
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		// Called for its effect on this component (text, colours, border); the component returned
		// below is this renderer itself.
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		int rowModel = row;
		TableModel tableModel = table.getModel();
		CompareClientsTableModel compareClientsTableModel = null;
		if (tableModel instanceof CompareClientsTableModel) {
			compareClientsTableModel = (CompareClientsTableModel) tableModel;			
		} else if (tableModel instanceof AbstractSortedTableModel) {
			// For a sorted table the view row is mapped to the model row, otherwise the bold font
			// would land on the wrong rows. The wrapped model must be a CompareClientsTableModel
			// or the cast fails.
			rowModel = ((AbstractSortedTableModel)tableModel).convertRowIndexToModel(row);
			compareClientsTableModel = (CompareClientsTableModel) ((AbstractSortedTableModel)tableModel).getOriginalTableModel();
		}
		// With any other model type the font stays as the superclass call left it.
		if (compareClientsTableModel != null) {
			CompareClientsTableRow tableRow = compareClientsTableModel.getRowAt(rowModel);
			Font font;
			if (tableRow.isMandatory()) {
				font = FontManager.getInstance().getFont("Dialog", Font.BOLD, (new JLabel()).getFont().getSize());
			} else {
				font = FontManager.getInstance().getFont("Dialog", Font.PLAIN, (new JLabel()).getFont().getSize());			
			}		
			this.setFont(font);
		}
		// Counter values are right aligned and all other values left aligned.
		if (value instanceof NumberCounter || value instanceof TODCounter) {
			setHorizontalAlignment(SwingConstants.RIGHT);
		} else {
			setHorizontalAlignment(SwingConstants.LEFT);
		}
		// The tooltip repeats the cell text so a truncated value can still be read in full.
		setToolTipText( this.getText() );
		return this;
	}

}
