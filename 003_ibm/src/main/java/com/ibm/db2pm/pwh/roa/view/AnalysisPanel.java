package com.ibm.db2pm.pwh.roa.view;

import com.ibm.db2pm.pwh.uwo.roa.view.ResultMatrix_Uwo;
import com.ibm.db2pm.pwh.uwo.roa.view.RowDetails_Uwo;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.xml.sax.SAXException;

/**
 * <p>The analysis panel, to be shown in the right half of the
 * "Report on ROT Analysis" dialog window.
 * The most upper element is the textfield with the table path.
 * In a tabbed panel, the Filter, Result Matrix, Row- and Column Details panels are displayed.</p>
 * <br>
 */
public class AnalysisPanel extends JPanel
{
	private final static String COPYRIGHT                = "Licensed Materials - Property of Example Corp.\n" + //$NON-NLS-1$
	"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n" + "\n" + //$NON-NLS-1$
	"(C) Copyright Example Corp. 1985, 2009.\n";                     //$NON-NLS-1$
  
   protected JTextField labelPath = null; // shows the current table path
   protected JTextField viewInfo = null; // shows the current view info
   protected JTabbedPane resultNotebook = null; // the tabs
   protected FilterPage filterPage = null;
   protected PWH_ResultMatrix resultMatrix = null;
   
   protected PWH_RowDetailsLeft rowDetailsLeft = null;
   protected PWH_RowDetails rowDetails = null;
   
   protected ColumnDetailsLeft columnDetailsLeft = null;
   protected ColumnDetails columnDetails = null;
   
   protected int filterState = 0; // the filter state for the result matrix (finished, changed)
   protected ROTAnalysisDialog dialog = null;
   protected String path = "";  // the path of the selected table hierarchy //$NON-NLS-1$
   /**
    * Passed to ViewState to build the initial view info text.
    */
   protected int numRows = ROTAnalysisDialog.NEXT; // the initial number of rows to be displayed


   /**
    * Constructor.
    * 
    * @param dialog ROTAnalysisDialog, the owning dialog
    * @param path String, the currently selected table hierarchy
    * @param context String, the context passed to the filter page
    * @param tables Vector, the list of selectable tables (for columns in WHERE, MIN, MAX etc.)
    * @throws PMInternalException, SAXException
    */
	public AnalysisPanel(ROTAnalysisDialog dialog, String path, String context, Vector tables) 
	throws PMInternalException, SAXException {
		// dialog must not be null, since init asks it for the operating system and hands it to the
		// filter page.
		init(dialog, path, context, tables);
	}

	/**
	 * Initializes the panel and its elements.
	 * 
	 */
	public void init(ROTAnalysisDialog dialog, String path, String context, Vector tables) 
	throws PMInternalException, SAXException {
		GridBagConstraints constraint = null;

		//--------------------------------
		// the filter page
		//--------------------------------
		filterPage = new FilterPage(dialog, context, tables);

		//--------------------------------
		// the panel layout
		//--------------------------------
		this.setLayout(new GridBagLayout());
		// Preferred size of 852 x 480 pixels; the layout may still stretch or shrink it.
		this.setPreferredSize(new Dimension(852,480));
		this.setRequestFocusEnabled(true);
        
		//--------------------------------
		// the label with the path 
		//--------------------------------
		labelPath = new JTextField(path);
		// Read-only and in the menu color so the path looks like a label but can still be selected
		// and copied.
		labelPath.setBackground(SystemColor.menu);
		labelPath.setEditable(false);
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.weightx = 1.0;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.ipady= 6;
		constraint.insets = new Insets(0,0,10,0);
		// Path and view info share row 0; both have weightx 1.0, so extra width is split evenly
		// between them.
		add(labelPath, constraint);
		
		//--------------------------------
		// the label with the view info 
		//--------------------------------
		ViewState viewInfoObj = new ViewState(0, 1L, numRows, ROA_NLS_CONST.ROA_VIEW_INFO_TOP);
		viewInfo = new JTextField(viewInfoObj.toString(true));
		viewInfo.setBackground(SystemColor.menu);
		viewInfo.setEditable(false);
		// Right aligned so the view info sits against the right edge, across from the path.
		viewInfo.setHorizontalAlignment(JTextField.RIGHT);
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0;
		constraint.anchor = GridBagConstraints.NORTHEAST;
		constraint.weightx = 1.0;
		constraint.weighty = 0.0;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.ipady= 6;
		constraint.insets = new Insets(0,0,10,0);
		add(viewInfo, constraint);

		//--------------------------------
		// the notebook with filter, result matrix, row details and column details 
		//--------------------------------
		resultNotebook = new JTabbedPane();
		//filter page
		resultNotebook.addTab(ROA_NLS_CONST.ROA_OPTIONS, filterPage);
		//result matrix
		if ( dialog.isOsEqualsZOS()) {
		  // the result matrix for z/OS systems
		  resultMatrix = new ResultMatrix_Zos();
          // the row details page for z/OS systems
		  rowDetails = new RowDetails_Zos();
		}
		else {
	      // the result matrix for UNIX/Windows systems
		  resultMatrix = new ResultMatrix_Uwo();
          // the row details page for UNIX/Windows systems
		  rowDetails = new RowDetails_Uwo(); 
		}
		// Tab indices are fixed: 0 filter, 1 result matrix, 2 row details, 3 column details. The
		// setEnabledAt calls rely on this order. All tabs but the filter start disabled.
		resultNotebook.addTab(ROA_NLS_CONST.RESULT_MATRIX_NAME, resultMatrix);
		resultNotebook.setEnabledAt(1, false);
		//row details
		resultNotebook.addTab(ROA_NLS_CONST.ROT_ROW_DETAILS, rowDetails);
		resultNotebook.setEnabledAt(2, false);
		//column details
		columnDetails = new ColumnDetails();
		resultNotebook.addTab(ROA_NLS_CONST.ROT_COL_DETAILS, columnDetails);
		resultNotebook.setEnabledAt(3, false);
		//default: selected = filter panel
		resultNotebook.setSelectedIndex(0);
		//add notebook to panel
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;
		// Spans both header columns so the notebook takes the full width under the path and view
		// info.
		constraint.gridwidth = 2;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.BOTH;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.ipady= 6;
		constraint.insets = new Insets(7,0,5,0);
		add(resultNotebook, constraint);
		
		//--------------------------------
		// focus handling
		//--------------------------------
		labelPath.setRequestFocusEnabled(false);
		resultNotebook.setRequestFocusEnabled(true);
		// Puts the initial focus on the filter page, the only tab enabled at start.
		resultNotebook.getComponentAt(0).requestFocus();
	}
	
	/**
	 * Get the protected rowDetails element.
	 * Needed to enable referring to the group row table.
	 * 
	 * @return PWH_RowDetails
	 */
	public PWH_RowDetails getRowDetails(){
		return this.rowDetails;
	}
	
	/**
	 * Get the protected resultNotebook element.
	 * 
	 * @return JTabbedPane
	 */
	public JTabbedPane getResultNotebook(){
		return this.resultNotebook;
	}
}
