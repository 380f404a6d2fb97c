package com.ibm.db2pm.exception.details.mp.deadlock;

import java.awt.Component;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * used to show twisties within a table column. Integer cell values 1, 2 and 3 are shown as the
 * collapsed twistie, the expanded twistie and the hourglass icon, 0 shows no icon.
 */
class TwistiesTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 2148821300002143810L;
	
	private DeadlockDetailsDlg cDlg = null;

	public TwistiesTableCellRenderer (DeadlockDetailsDlg mDlg) {
		super ();
		cDlg = mDlg;
	}

	@Override
    public Component getTableCellRendererComponent (JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
    	
    	// Integers other than 0 to 3 and non-Integer values pass through unchanged. They show an
    	// icon only if they already are an ImageIcon.
    	if (value != null && value instanceof Integer) {
    		switch (((Integer) value).intValue ()) {
    			case 0:
    				value = null;
    				break;

    			case 1:
    				value = cDlg.TWISTIE_COLLAPSED;
    				break;

    			case 2:
    				value = cDlg.TWISTIE_EXPANDED;
    				break;
    				
    			case 3:
    				value = cDlg.ORANGE_HOURGLASS;
    				break;

    			default:
    				break;
    		}
    	}
    	
    	// Show the icon only, without text.
    	JLabel icon = (JLabel) super.getTableCellRendererComponent (table, value, isSelected, hasFocus, row, column);
    	// Text is cleared after super has set it, so the cell never shows the value as text.
    	icon.setText ("");
    	if (value instanceof ImageIcon) {
    		icon.setIcon ((ImageIcon) value);
    	} else {
    		// Cleared so a reused label does not keep the icon of an earlier cell.
    		icon.setIcon (null);
    	}
        
        return icon;
    }

}
