/*
 * Renders the cells of a table whose name, status and percentage columns each receive a whole
 * MainViewTableRow as their value. The base renderer builds the label first. Then, chosen by model
 * column index, this class adds a problem or warning icon and tooltip in column 0, active or
 * inactive text in the status column, and percentage text in columns 3 and 5 and in the two
 * columns just before the status column. Counters of certain host types are aligned trailing
 * through the alignment hook.
 */
package com.ibm.db2pm.end2end.ui.view;

import com.ibm.db2pm.end2end.model.WorkloadClusterGroup;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.end2end.ui.model.MainViewTableRow;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.NumberCounter;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.table.BeansTableCellRenderer;

import java.awt.Component;
import java.text.MessageFormat;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

public class MainViewTableRenderer extends BeansTableCellRenderer {

    // generated id
    private static final long serialVersionUID = 6173117413280571388L;


    // the current copyright
    private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n");
    
    // some icons
    private static final ImageIcon PROBLEM_ICON = new ImageIcon(ClassLoader.getSystemResource("problem_e2e.gif")); //$NON-NLS-1$
    private static final ImageIcon WARNING_ICON = new ImageIcon(ClassLoader.getSystemResource("warning_e2e.gif")); //$NON-NLS-1$
    /**
     * Taken from the problem icon. It is used to indent name cells that have no icon so their text
     * lines up with names that do.
     */
    private static final int ICON_WIDTH = PROBLEM_ICON.getIconWidth();
    
    // the description for status attribute
    private static final String ACTIVE = NLSMgr.get().getString("MAIN_VIEW_STATUS_ACTIVE"); //$NON-NLS-1$
    private static final String INACTIVE = NLSMgr.get().getString("MAIN_VIEW_STATUS_INACTIVE"); //$NON-NLS-1$

    // some column hints
	private static final int TRX_PERCENTAGE = 3;
	private static final int RESP_PERCENTAGE = 5;

	
	/*
	 * a column index hint
	 */
	private int columnStatusIndex = -1;
	
	
    /**
	 * This renderer is able to render a 'Counter'.
	 */
	public MainViewTableRenderer(Map<Integer, String> methodNameToColumnIxMap, int columnStatusIndex) {
		// The map goes straight to the base renderer. columnStatusIndex also fixes the warning and
		// problem percentage columns at columnStatusIndex-2 and columnStatusIndex-1.
		super(methodNameToColumnIxMap);
		this.columnStatusIndex = columnStatusIndex;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		// The same label is reused for every cell, so an icon left over from an earlier name cell
		// must be cleared here.
		label.setIcon( null );
		// convert the column index in model-specific column index
        int modelCol = table.convertColumnIndexToModel ( column );
        // Checks use the model index, so the branches still match the data after the user drags
        // columns into a new order.
        if ( ( modelCol == 0 )  && ( value != null ) ) {
        	Icon icon = null;
        	String tooltip = null;
        	// the name column
        	MainViewTableRow rowObject = (MainViewTableRow)value;
        	String desc;
        	WorkloadClusterGroup cg = rowObject.getClusterGroup();
        	// A non-empty cluster group description is preferred and word-wrapped at 80. Otherwise
        	// the row's own description is used.
        	if (cg != null && cg.getDescription()!=null && cg.getDescription().length()>0) {
        		desc = GUIUtilities.getWordWrappedHTMLString(cg.getDescription(), 80);
        	} else {
        		desc = rowObject.getRowDescription();
        	}
        	// Problem wins over warning. Each needs attribute 64 and a value above zero, so a
        	// problem of 0.0 with a warning of 2.5 shows the warning icon.
        	if ( ( rowObject.getProblemPercentage().getAttribute() == 64 )  &&
        		 ( ( (Number)rowObject.getProblemPercentage().getValueAsObject() ).doubleValue()>0.0d ) ) {
        		icon = PROBLEM_ICON;
        		tooltip = MessageFormat.format(NLSMgr.get().getString("THRESHOLD_PROBLEM"), desc);
        	} else if ( (rowObject.getWarningPercentage().getAttribute() == 64 )  &&
        			 ( ( (Number)rowObject.getWarningPercentage().getValueAsObject() ).doubleValue()>0.0d ) ) {
        		icon = WARNING_ICON;
        		tooltip = MessageFormat.format(NLSMgr.get().getString("THRESHOLD_WARNING"), desc);
        	} else {
				// With no threshold hit, the tooltip is just the description and no icon is set.
				tooltip = desc;
			}
        	if (tooltip != null) {
        		label.setToolTipText(tooltip);
        	}
        	label.setIcon( icon );
        	label.setIconTextGap( 5 );
        	if ( icon == null ) {
        		// Indents by the icon width plus the 5-pixel gap. A 16-pixel icon gives a 21-pixel
        		// indent, so the text starts where it would after an icon.
        		label.setBorder( BorderFactory.createEmptyBorder(0, ICON_WIDTH+5, 0, 0));
        	} else {
        		// The border is reset because a reused label may still carry the indent from an
        		// iconless row.
        		label.setBorder(null);
        	}
        } else if ( ( modelCol == columnStatusIndex )  && ( value != null ) ) {
        	// the active / inactive column
        	MainViewTableRow rowObject = (MainViewTableRow)value;
        	// The whole row is the value here, so the text comes from its activation flag and not
        	// from value.toString().
        	String txt = rowObject.isActivated() ? ACTIVE: INACTIVE;
        	label.setText( txt );
        	label.setToolTipText( txt );
        } else if ( ( modelCol == TRX_PERCENTAGE )  && ( value != null ) ||
        	 	    ( modelCol == RESP_PERCENTAGE )  && ( value != null ) ||
        	 	    ( modelCol == columnStatusIndex-1 )  && ( value != null ) ||
        	 	    ( modelCol == columnStatusIndex-2 )  && ( value != null ) ) {
        	// the percentage columns
        	MainViewTableRow rowObject = (MainViewTableRow)value;
        	Counter pc = null;
        	String txt = null;
        	boolean renderInvalidAsZero = false;
        	// The order of these checks matters. If columnStatusIndex were 5, its warning column
        	// would be 3, and the transaction percentage would be shown there instead.
        	if ( modelCol == TRX_PERCENTAGE ) {
        		pc = rowObject.getTransactionPercentage();
        	} else if ( modelCol == RESP_PERCENTAGE ) {
        		pc = rowObject.getE2eResponseTimePercentage();
        	} else if ( modelCol == columnStatusIndex-2 ) {
        		pc = rowObject.getWarningPercentage();        		
        	} else if ( modelCol == columnStatusIndex-1 ) {
        		pc = rowObject.getProblemPercentage();        		
        	} else {
        		assert false;
        		throw new IllegalArgumentException("Invalid column index");
        	}        	
        	// NumberCounters are formatted as percentage strings. Any other counter falls back to
        	// its own toString.
        	if (pc instanceof NumberCounter) {
        		if (renderInvalidAsZero && !pc.isValid()) {
	        		txt = pc.getOutputFormater().formatAsPercentage(0.0d, true);
        		}
        		else {
	        		txt = ((NumberCounter)pc).getPercentageString(true);
        		}
        	} else {
        		txt = pc.toString();
        	}
        	label.setText( txt );
        	label.setToolTipText( txt );
        }
		// Returns the label from the base renderer after the changes above.
		return label;
	}	
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected int getHorizontalAlignmentByType(Object value) {
		if (value instanceof Counter) {
			Counter counter = (Counter) value;
			int type = counter.getHostType();
			// Only counters with one of these five host types align trailing. All other values
			// fall through to the base renderer's rule.
			if (type == 5 || 
					type == 10 ||
					type == 4 ||
					type == 7 ||
					type == 6) {
				return SwingConstants.TRAILING;
			}
		}
		return super.getHorizontalAlignmentByType(value);
	}
}
