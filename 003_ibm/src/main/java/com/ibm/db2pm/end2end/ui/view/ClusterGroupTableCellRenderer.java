package com.ibm.db2pm.end2end.ui.view;

import com.ibm.db2pm.hostconnection.counter.NumberCounter;
import com.ibm.db2pm.services.swing.font.FontManager;

import java.awt.Component;
import java.awt.Font;
import java.util.HashSet;
import java.util.Set;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 *
 *
 * A specific JTable cell renderer for the analysis table of Ui model 
 * WorkloadClusterGroup
 *
 */

public class ClusterGroupTableCellRenderer extends DefaultTableCellRenderer {

	// Compiler generated ID
	private static final long serialVersionUID = 2443751910326376733L;

	// Copyright
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";
	
	// the icon file names
	private static final String WARNING_ICON = "warning_e2e.gif"; //$NON-NLS-1$
	private static final String PROBLEM_ICON = "problem_e2e.gif"; //$NON-NLS-1$
	
	// a list indicating which columns have to become a percentage value
	private final Set<Integer> PERCENTAGE_COLUMNS = new HashSet<Integer>();
	
	// whether the current e2e instance supports the Full feature
	private boolean isFullSupport = false;
	
	{
		// Columns 3 and 5 are shown as percentages whatever the feature level; the constructor
		// adds the columns that depend on it.
		PERCENTAGE_COLUMNS.add(3);
		PERCENTAGE_COLUMNS.add(5);
	}
	
	public ClusterGroupTableCellRenderer(boolean isFullSupport) {
		this.isFullSupport = isFullSupport;
		// With Full support the two later percentage columns sit one further right: 10 and 11
		// instead of 9 and 10.
		if (isFullSupport) {
			PERCENTAGE_COLUMNS.add(10);
			PERCENTAGE_COLUMNS.add(11);
		} else {
			PERCENTAGE_COLUMNS.add(9);
			PERCENTAGE_COLUMNS.add(10);
		}
	}

	/**
	 * Define the renderer depending on the column. Column 0 only shows
	 * a warning or problem icon depending on its value.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		JLabel result = null;
		if (column == 0) {
			// Column 0 gets its own new label instead of this renderer, so the icon and centering
			// set here never carry over to other columns.
			result = new JLabel();
			result.setHorizontalAlignment(SwingConstants.CENTER);
			// The label must be opaque, or the selection or table background is not painted behind
			// the icon.
			result.setOpaque(true);
			if (isSelected) {
				result.setBackground(table.getSelectionBackground());
			} else {
				result.setBackground(table.getBackground());
			}
			if (value == null) {
				result.setIcon(null);
			} else {
				// The value must be an Integer. 1 shows the warning icon, 2 the problem icon, and
				// any other number leaves the cell without an icon.
				int val = (Integer) value;
				switch (val) {
				case 1: {
					ImageIcon warningIcon = new ImageIcon(ClassLoader
							.getSystemResource(WARNING_ICON));
					result.setIcon(warningIcon);
					break;
				}
				case 2: {
					ImageIcon problemIcon = new ImageIcon(ClassLoader
							.getSystemResource(PROBLEM_ICON));
					result.setIcon(problemIcon);
					break;
				}
				}
			}
		} else { 
			result = (JLabel) super.getTableCellRendererComponent(table,
					value, isSelected, hasFocus, row, column);
			if (value != null) {
				//its required to manually set the default font as this may has been overwritten by a custom font
				Font font = FontManager.getInstance().getFont("Dialog", Font.PLAIN, (new JLabel()).getFont().getSize());
		        result.setFont(font);
		        String txt = value.toString();
		        // Only NumberCounter values in a percentage column are reformatted; all other
		        // values keep their toString text.
		        if (PERCENTAGE_COLUMNS.contains(column) && value instanceof NumberCounter) {
		        	NumberCounter nc = (NumberCounter) value;
		        	txt = nc.getPercentageString(true);
		        } 
				result.setText(txt);
			}
			// Column 0 never reaches this branch, so column 1 is the only left-aligned column
			// here.
			if (column > 1) {
				result.setHorizontalAlignment(SwingConstants.RIGHT);
			} else {
				result.setHorizontalAlignment(SwingConstants.LEFT);
			}
		}
		return result;
	}


}
