package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.JPanel;

import org.xml.sax.SAXException;

/**
 * <p>The column details panel, to be shown in the
 * right half of the "Report on ROT Analysis" dialog window.
 * It shows the list of selected columns on the left
 * and the ROT details on the right.</p>
 * <br>
 */
public class ColumnDetails extends JPanel
{
	private final static String COPYRIGHT                = "Licensed Materials - Property of Example Corp.\n" + //$NON-NLS-1$
	"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" + "\n" + //$NON-NLS-1$
	"(C) Copyright Example Corp. 1985, 2009.\n";                     //$NON-NLS-1$

	
   protected ColumnDetailsLeft columnDetailsLeft = null; // on the left: the detailed column list
    
	protected ROTDetails rotDetails = null; // on the right: the ROT details view
    
	protected PWH_ResultMatrix resultMatrix = null; // the result matrix of the ROT
	
    /**
     * Constructor.
     * 
     */
	public ColumnDetails() {
	}
	
    /**
     * Constructor.
     * 
     * @param timeStamp String, the timestamp of the currently selected ROT
     * @param rowData Vector, the currently selected data row
     * @param rotDetailsData ROTDetailsData, the details data for the currently selected ROT
     * @param resultMatrix PWH_ResultMatrix, the result matrix, needed to access the currently selected data row
     * @param selRow int, the currently selected row
     * @throws PMInternalException
     * @throws SAXException
     * 
     */
	public ColumnDetails(
			String timeStamp, Vector rowData, 
			ROTDetailsData rotDetailsData,
			PWH_ResultMatrix resultMatrix, int selRow) 
	throws PMInternalException, SAXException {
		// resultMatrix must carry its dialog and filter page, and rotDetailsData must be a
		// ROTDetailsDataExt; otherwise init fails with a NullPointerException or
		// ClassCastException.
		init(timeStamp, rowData, rotDetailsData, resultMatrix, selRow);
	}

    /**
     * Initializes the panel.
     * 
     * @param timeStamp String, the timestamp of the currently selected ROT
     * @param rowData Vector, the currently selected data row
     * @param rotDetailsData ROTDetailsData, the details data for the currently selected ROT
     * @param resultMatrix PWH_ResultMatrix, the result matrix, needed to access the currently selected data row
     * @param selRow int, the currently selected row
     * @throws PMInternalException
     * @throws SAXException
     * 
     */
	public void init(
			String timeStamp, Vector rowData, 
			ROTDetailsData rotDetailsData, 
			PWH_ResultMatrix resultMatrix, int selRow) 
	throws PMInternalException, SAXException {
        GridBagConstraints constraint = null;
        
		this.setLayout(new GridBagLayout());
        
		// get the active Order By column in the ROT
		String orderByRot = resultMatrix.dialog.filterPage.getOrderByROT();
		// determine whether the table is Ascending or Descending sorted
		boolean desc = resultMatrix.dialog.isOrderDesc();
		
		//--------------------------------
		// left side - the table
		//--------------------------------
        this.columnDetailsLeft = new ColumnDetailsLeft(timeStamp, rowData, ((ROTDetailsDataExt)rotDetailsData).filterCols,  
        		selRow, orderByRot, desc);
        // The same matrix object is shared, not a copy.
        this.columnDetailsLeft.resultMatrix = resultMatrix;
        // Because columnDetailsLeft.resultMatrix is resultMatrix itself, this replaces the
        // matrix's own tableData with a shallow Vector copy. The rows stay the same objects.
        this.columnDetailsLeft.resultMatrix.tableData = (Vector) resultMatrix.tableData.clone();
        constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.BOTH;
		// weightx 0.1 against 1.0 on the right gives the details view ten times the extra width:
		// 110 extra pixels split as 10 left and 100 right.
		constraint.weightx = 0.1d;
		constraint.weighty = 1.0;
		constraint.ipady= 6;
		constraint.insets = new Insets(0,0,0,0);
		add(this.columnDetailsLeft, constraint);
		
		//--------------------------------
		// right side - the details
		//--------------------------------
		this.rotDetails = new ROTDetails(rotDetailsData);
		// Linked only after ROTDetails exists, because the left list is built first and needs this
		// reference to reach the details view.
		this.columnDetailsLeft.rotDetails = this.rotDetails;
        constraint = new GridBagConstraints();
		constraint.gridx = 1;
		// Spans two grid columns, so the details view fills the remaining width next to the list.
		constraint.gridwidth = 2;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.ipady= 6;
		constraint.insets = new Insets(0,0,0,0);
		add(this.rotDetails, constraint);
	
		// Lays out and redraws the panel after both children are added.
		this.validate();
		this.repaint();
		this.setRequestFocusEnabled(true);
	}
	
}
