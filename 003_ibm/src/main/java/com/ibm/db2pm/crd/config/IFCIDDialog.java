/*
 * Shows a dialog with a two-column table of IFCID numbers and names, and writes the chosen IFCID
 * into the stop conditions of a CRDConfiguration. restoreValues fills the table from the XML
 * document "DGOKIFCI", keeping only the "pmifcid" entries whose number appears in the
 * configuration's data groups. It preselects the row that matches element 0 of the stop
 * conditions' records-for-IFCID pair, or else the first row. OK, or Enter in the table, runs
 * applyChanges and then dispose; Cancel runs restoreValues and then dispose, writing nothing. Only
 * the constructor that takes a configuration loads the XML; restoreValues reads aConfig directly,
 * so a configuration must be set before it runs.
 */
package com.ibm.db2pm.crd.config;

import com.ibm.db2pm.crd.model.CRDConfiguration;
import com.ibm.db2pm.crd.model.CRDConst;
import com.ibm.db2pm.services.model.Trace;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

/*
 *  This class is the dialog for the structure "PMIFCIDList" for IFCIDs.
 */

public class IFCIDDialog extends PMDialog implements ConfigurationPanel, CRDConst {
  private static final String COPYRIGHT =
    "(C) Copyright IBM Corp. 1985, 2006"; //$NON-NLS-1$
  /**
   * Loaded once when the class is initialised; it supplies every visible text, including the
   * column header that applyChanges compares against.
   */
  private static ResourceBundle resNLSB1 =
    ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1"); //$NON-NLS-1$
	
  private JButton ivjPBCancel = null;
  private JButton ivjPBHelp = null;
  private Root aDocument; 			   
  private CRDConfiguration aConfig   = null;
  /**
   * restoreValues appends each matched "pmifcid" element here, in the same order as the table rows
   * it adds.
   */
  private Vector vecIFCID = new Vector(240) ;
  private JLabel ivjLHeading = null;
  private JPanel ivjMainPanel = null;
  private JButton ivjPBOK = null;
  private JPanel ivjPButtons = null;
  private JTable ivjTBIfcid = null;
  private JScrollPane ivjSPIfcidTable = null;
  /**
   * Created lazily by forceTableModel, with column 0 for the IFCID number and column 1 for the
   * description.
   */
  private SimpleTableModel aTableModel=null;
  
/**
 * Constructor for IFCIDDialog.
 */
public IFCIDDialog() {
	// Builds only the GUI; no configuration is set and no XML is loaded here.
	super();
	initialize();
}

/**
 * IFCIDDialog constructor.
 * 
 * @param aParent javax.swing.JFrame
 */

public IFCIDDialog(JFrame aParent) {
	super(aParent); 
	initialize();
}
/**
 * constructor
 */

public IFCIDDialog(JFrame aParent, CRDConfiguration aConf) {
	super(aParent);
	Trace.outLev(10,"-= c'tor XEventDialog =-\n"); //$NON-NLS-1$
	// Must be set before initXML, because restoreValues reads the data groups and the stop
	// conditions from this object.
	this.aConfig=aConf;
	
	initialize();		

	// Runs after initialize, so the table and its model already exist when restoreValues fills
	// them.
	initXML();
}
/**  
 * Applies the IFCID selected in the table to the stop conditions
 * of the configuration. This method is called when the OK button
 * or the Enter key is pressed.
*/

public void applyChanges() {
	// Returns -1 when no row is selected.
	int selectedRow = ivjTBIfcid.getSelectedRow();
		
	// The IFCID is read from whichever model column has the IFCID header. For example, if the
	// selected row holds "106" and the pair is currently {3, 500}, the pair becomes {106, 500}.
	if (aTableModel.getColumnName(0).equals(resNLSB1.getString("crdIDlgI"))){
		// Integer.valueOf throws NumberFormatException if the cell is not numeric. Element 1 of
		// the current pair is passed back unchanged, so only the IFCID part changes.
		aConfig.getStopConditions().setRecordsForIFCID(Integer.valueOf((String)aTableModel.getValueAt(selectedRow, 0)) ,aConfig.getStopConditions().getRecordsForIFCID()[1]);
	} else {
		aConfig.getStopConditions().setRecordsForIFCID(Integer.valueOf((String)aTableModel.getValueAt(selectedRow, 1)) ,aConfig.getStopConditions().getRecordsForIFCID()[1] );
	}
	
}
/**  
 * The method invokes after the user cancels the dialog.
*/

public void cancel() {
	// Nothing has been written to aConfig before OK, so this only rebuilds the table and its
	// selection from the configuration before the window goes away.
	restoreValues();
	dispose();
}
/**
 * Handles the Cancel button.
 */
private void cancelAction(ActionEvent actionEvent) {
	try {
		cancel();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Handles closing of the window.
 */
private void connEtoC1(WindowEvent aWindowEvent) {
	try {
		// Closing the window disposes it without applying changes and without calling
		// restoreValues.
		this.dispose();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}
/**
 * Handles the OK button.
 */
private void connEtoC2(ActionEvent actionEvent) {
	try {
		// If applyChanges throws, dispose is skipped and the dialog stays open while the error
		// goes to handleException.
		this.applyChanges();
		this.dispose();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}

/**
 * Handles the Help button.
 */
private void connEtoC4(ActionEvent actionEvent) {
	try {
		// getPanelHelp is inherited from PMDialog.
		this.getPanelHelp();
	} catch (Throwable ivjExc) {
		handleException(ivjExc);
	}
}


/**  
 * This method is called when the PMDialog disposes itself.
*/

public void dispose() {
   // Collects one "header=width" string per table column. For example, a 150-pixel column gives
   // "<header text>=150". The table has two columns, well below the 20 slots.
   String aStartList[]  = new String[20];
   int    counter = 0;
    
	for (Enumeration columns = ivjTBIfcid.getColumnModel().getColumns(); columns.hasMoreElements(); ) {
	  	 TableColumn help  = (TableColumn) columns.nextElement();
	  	 aStartList [counter] = (String) help.getHeaderValue() + '=' + help.getWidth(); 
	  	 counter++;
   	} 
	
	// restoreValues also reaches this method when the configuration has no IFCIDs.
	super.dispose();
	
}
/**  
 * Creates the table model on first use and clears its rows.
*/

private void forceTableModel () {
	// On the first call, creates the model, links it to the table for sorting, adds the IFCID and
	// description columns, and installs it on the table.
	if (this.aTableModel==null) {
		this.aTableModel = new SimpleTableModel();
		this.aTableModel.setSortTable(this.getTBIfcid());
		this.aTableModel.addColumn(resNLSB1.getString("crdIDlgI"));
	  	this.aTableModel.addColumn(resNLSB1.getString("crdIDlgDesc"));
		this.ivjTBIfcid.setModel(this.aTableModel);
	}
	// Each call empties the rows, so repeated restoreValues calls never duplicate entries.
	this.aTableModel.removeAllElements();	
}
/**
 * Returns the configuration object shown in this panel 
 */

public CRDConfiguration getConfigurationObject() { 
	return this.aConfig;
} 
 
/**
 * numbers: 9,10,11... 
 */

public int getConsistentErr() {
	// Always returns 9, while isConsistent never reports an error.
	return 9;
}
/**
 * Return the LHeading property value.
 * @return javax.swing.JLabel
 */
private javax.swing.JLabel getLHeading() {
	if (ivjLHeading == null) {
		try {
			ivjLHeading = new javax.swing.JLabel();
			ivjLHeading.setName("LHeading");
			ivjLHeading.setText(resNLSB1.getString("crdIDlgL1"));
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjLHeading;
}
/**
 * Return the MainPanel property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getMainPanel() {
	if (ivjMainPanel == null) {
		try {
			ivjMainPanel = new javax.swing.JPanel();
			ivjMainPanel.setName("MainPanel");
			ivjMainPanel.setLayout(new java.awt.GridBagLayout());
			ivjMainPanel.setBounds(52, 443, 427, 344);

			java.awt.GridBagConstraints constraintsLHeading = new java.awt.GridBagConstraints();
			constraintsLHeading.gridx = 1; constraintsLHeading.gridy = 1;
			constraintsLHeading.anchor = java.awt.GridBagConstraints.WEST;
			constraintsLHeading.ipady = 6;
			constraintsLHeading.insets = new java.awt.Insets(10, 10, 0, 0);
			// getMainPanel returns the field that is already assigned, so calling it here does not
			// recurse again. The rows are the heading, the table and the buttons.
			getMainPanel().add(getLHeading(), constraintsLHeading);

			java.awt.GridBagConstraints constraintsSPIfcidTable = new java.awt.GridBagConstraints();
			constraintsSPIfcidTable.gridx = 1; constraintsSPIfcidTable.gridy = 2;
			constraintsSPIfcidTable.fill = java.awt.GridBagConstraints.BOTH;
			constraintsSPIfcidTable.anchor = java.awt.GridBagConstraints.WEST;
			constraintsSPIfcidTable.weightx = 1.0;
			constraintsSPIfcidTable.weighty = 1.0;
			// The internal padding enlarges the scroll pane's minimum size by 372 by 223 pixels,
			// and the weights give it all the extra space.
			constraintsSPIfcidTable.ipadx = 372;
			constraintsSPIfcidTable.ipady = 223;
			constraintsSPIfcidTable.insets = new java.awt.Insets(3, 10, 0, 10);
			getMainPanel().add(getSPIfcidTable(), constraintsSPIfcidTable);

			java.awt.GridBagConstraints constraintsPButtons = new java.awt.GridBagConstraints();
			constraintsPButtons.gridx = 1; constraintsPButtons.gridy = 3;
			// Keeps the button row in the lower right corner.
			constraintsPButtons.anchor = java.awt.GridBagConstraints.SOUTHEAST;
			constraintsPButtons.insets = new java.awt.Insets(10, 0, 10, 10);
			getMainPanel().add(getPButtons(), constraintsPButtons);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjMainPanel;
}
/**
 * Return the PBCancel property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBCancel() {
	if (ivjPBCancel == null) {
		try {
			ivjPBCancel = new javax.swing.JButton();
			ivjPBCancel.setName("PBCancel");
			ivjPBCancel.setToolTipText(resNLSB1.getString("PBCancel_toolTipText1"));
			ivjPBCancel.setText(resNLSB1.getString("Cancel"));
			ivjPBCancel.setActionCommand("Cancel");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBCancel;
}
/**
 * Return the PBHelp property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBHelp() {
	if (ivjPBHelp == null) {
		try {
			ivjPBHelp = new javax.swing.JButton();
			ivjPBHelp.setName("PBHelp");
			ivjPBHelp.setToolTipText(resNLSB1.getString("PBHelp_toolTipText1"));
			ivjPBHelp.setText(resNLSB1.getString("Help"));
			ivjPBHelp.setActionCommand("Help");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBHelp;
}
/**
 * Return the PBOK property value.
 * @return javax.swing.JButton
 */
private javax.swing.JButton getPBOK() {
	if (ivjPBOK == null) {
		try {
			ivjPBOK = new javax.swing.JButton();
			ivjPBOK.setName("PBOK");
			ivjPBOK.setToolTipText(resNLSB1.getString("PBOK_toolTipText"));
			ivjPBOK.setText(resNLSB1.getString("OK"));
			ivjPBOK.setActionCommand("OK");
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPBOK;
}
/**
 * Return the PButtons property value.
 * @return javax.swing.JPanel
 */
private javax.swing.JPanel getPButtons() {
	if (ivjPButtons == null) {
		try {
			ivjPButtons = new javax.swing.JPanel();
			ivjPButtons.setName("PButtons");
			ivjPButtons.setLayout(new java.awt.GridBagLayout());
			ivjPButtons.setBackground(new java.awt.Color(204, 204, 204));
			ivjPButtons.setForeground(java.awt.Color.black);

			java.awt.GridBagConstraints constraintsPBOK = new java.awt.GridBagConstraints();
			constraintsPBOK.gridx = 1; constraintsPBOK.gridy = 1;
			constraintsPBOK.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPBOK.ipady = -2;
			// This is the same self-call pattern as in getMainPanel. OK, Cancel and Help go in
			// columns 1 to 3, with a 5-pixel gap before the last two.
			getPButtons().add(getPBOK(), constraintsPBOK);

			java.awt.GridBagConstraints constraintsPBCancel = new java.awt.GridBagConstraints();
			constraintsPBCancel.gridx = 2; constraintsPBCancel.gridy = 1;
			constraintsPBCancel.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPBCancel.ipady = -2;
			constraintsPBCancel.insets = new java.awt.Insets(0, 5, 0, 0);
			getPButtons().add(getPBCancel(), constraintsPBCancel);

			java.awt.GridBagConstraints constraintsPBHelp = new java.awt.GridBagConstraints();
			constraintsPBHelp.gridx = 3; constraintsPBHelp.gridy = 1;
			constraintsPBHelp.anchor = java.awt.GridBagConstraints.WEST;
			constraintsPBHelp.ipady = -2;
			constraintsPBHelp.insets = new java.awt.Insets(0, 5, 0, 0);
			getPButtons().add(getPBHelp(), constraintsPBHelp);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjPButtons;
}
/**
 * Return the SPIfcidTable property value.
 * @return javax.swing.JScrollPane
 */
private javax.swing.JScrollPane getSPIfcidTable() {
	if (ivjSPIfcidTable == null) {
		try {
			ivjSPIfcidTable = new javax.swing.JScrollPane();
			ivjSPIfcidTable.setName("SPIfcidTable");
			ivjSPIfcidTable.setVerticalScrollBarPolicy(ivjSPIfcidTable.VERTICAL_SCROLLBAR_AS_NEEDED);
			ivjSPIfcidTable.setHorizontalScrollBarPolicy(ivjSPIfcidTable.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// getTBIfcid calls back into getSPIfcidTable. Because the field is already assigned at
			// this point, that call returns the existing pane instead of looping.
			getSPIfcidTable().setViewportView(getTBIfcid());
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjSPIfcidTable;
}
/**
 * Return the TBIfcid property value.
 * @return javax.swing.JTable
 */
private javax.swing.JTable getTBIfcid() {
	if (ivjTBIfcid == null) {
		try {
			ivjTBIfcid = new javax.swing.JTable();
			ivjTBIfcid.setName("TBIfcid");
			// Installs the table header as the scroll pane's column header view.
			getSPIfcidTable().setColumnHeaderView(ivjTBIfcid.getTableHeader());
			getSPIfcidTable().getViewport().setBackingStoreEnabled(true);
			ivjTBIfcid.setBounds(0, 0, 200, 200);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	return ivjTBIfcid;
}
/**
 * Prints the exception and passes it on to the dialog's handler.
 */
 
private void handleException(java.lang.Throwable exception) {

	System.out.println("--------- UNCAUGHT EXCEPTION ---------"); //$NON-NLS-1$
	exception.printStackTrace(System.out);
	// Passes the exception on to PMDialog's public handler after printing the stack trace.
	super.handleExceptionPublic(exception);
}
/**
 * Initializes connections
 * @exception java.lang.Exception The exception description.
 */
private void initConnections() throws java.lang.Exception {
	// The window-closing event leads to connEtoC1, which disposes the dialog without applying
	// changes.
	this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				connEtoC1(e);
			}
		});
	getPBOK().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			connEtoC2(e);
		}
	});
	getPBCancel().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			cancelAction(e);
		}
	});
	getPBHelp().addActionListener(new java.awt.event.ActionListener() {
		public void actionPerformed(ActionEvent e) {
			connEtoC4(e);
		}
	});
}
/**
 * Initializes the dialog.
 */
private void initialize() {
// Only the window settings and listener wiring are guarded here. The layout, model and bounds
// steps below run even if this block failed.
try {
		setName("CRDStopIFCID");
		setResizable(false);
		setSize(465, 380);
		setTitle(resNLSB1.getString("crdIDlg"));
		initConnections();	
		
	} catch (java.lang.Throwable ivjExc){
		handleException(ivjExc);
	} 
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(getMainPanel());
	// Creates the model and its columns before any row is added.
	forceTableModel();
		
	// Uses the bounds cached by PMDialog if there are any, or else 50,50 with the default size of
	// 465 by 380.
	Rectangle r = getCachedWindowBounds();
	setBounds((r != null) ? r : new Rectangle(50, 50, 465, 380));

	Object aObject[] = null;
	if (aObject != null){
		TableColumn aTableCol = null;
	
		for (int colCounter = 0; colCounter < 2 && colCounter < aObject.length; colCounter++){
			aTableCol = this.ivjTBIfcid.getColumnModel().getColumn(colCounter) ;
			String aColumnText = (String) aTableCol.getHeaderValue();
			for (int counter = 0 ; counter < aObject.length; counter++){
				if (((String)aObject[counter]).startsWith(aColumnText)){
					aTableCol.setPreferredWidth(Integer.valueOf(((String)aObject[counter]).substring(((String)aObject[counter]).indexOf("=")+1)).intValue());
					break;
				}
			}
		}
	}	
    // Registers the dialog as the table's key listener, so Enter pressed in the table reaches
    // keyPressed.
    this.getTBIfcid().addKeyListener(this);	
    
}

/**
 * Reads the XML descriptor file "DGOKIFCI" and fills the table from it.
 */

private void initXML(){
	
	Trace.outLev(10,"-= " + getClass().getName() + " initXML: Start =-\n"); //$NON-NLS-1$ //$NON-NLS-2$
	try
	{	
  		// If loading throws, restoreValues is skipped and the table stays empty.
  		this.aDocument = XMLHandler.load("DGOKIFCI");	//$NON-NLS-1$ 
  		Trace.outLev(15,"-=  XML File loaded =-\n"); //$NON-NLS-1$	
		restoreValues();
	}
	catch(Exception e)
	{
		System.err.println("Exception occurred in main() of PeriodicExceptionDialog"); //$NON-NLS-1$
		e.printStackTrace(System.out);
	}
	Trace.outLev(10,"-= " + getClass().getName() + " initXML: Ende =-\n"); //$NON-NLS-1$ //$NON-NLS-2$
	
}
/**  
 * Verifies whether the data of this dialog is consistent.
 *
 * @return boolean always <code>true</code>.
 */ 

public boolean isConsistent() {
	return true;
}
/**
 * keyPressed.
 * @param keyEvent
 */
public void keyPressed (KeyEvent keyEvent){
	keyEvent.getSource();
	// Key code 10 is KeyEvent.VK_ENTER. Enter applies the selection, lets PMDialog handle the key,
	// then disposes, and any other key goes only to PMDialog. Exceptions from applyChanges are not
	// caught here.
	if (keyEvent.getKeyCode() == 10 /*KeyEvent.VK_ENTER*/) {
		this.applyChanges();
		super.keyPressed(keyEvent);
		this.dispose();
	}
	else
		super.keyPressed(keyEvent);
}

/**  
 * Initialises the GUI elements with the corresponding data from the configuration.
 * The IFCIDs of the data groups are listed and the IFCID of the stop
 * conditions is selected.
 *
 * @see #setConfigurationObject(CRDConfiguration)
*/

public void restoreValues() {
	
	Node node     = null;
	boolean IFCIDSelected = false;
	int counter = 0;
	// Only slots 0 and 1 are filled, matching the two table columns.
	String[] myWord = new String[4];
	
	forceTableModel();
	
	// Only IFCIDs configured in the data groups can appear in the table.
	int[] IFCIDArr 	= aConfig.getDataGroups().getIFCIDs();
	
	// A null or empty array skips the XML entirely, reports error 28 and closes the dialog.
	if (IFCIDArr!=null && IFCIDArr.length > 0 ) {
		try {
 			// The document's first child is taken as the top element, and its children are
 			// searched for the "pmifcidlist" element. Each child is cast to Element.
 			Enumeration children = ((Element)this.aDocument.getChildren().nextElement()).getChildren();
			// find the IFCID list
			while (children.hasMoreElements()) {
            	node=(Node)children.nextElement();
            	if (((Element)node).getName().equals("pmifcidlist")) {
            	 	break;
            	}
            }
            
            // After the loop, node is either the found list or the last child visited. When the
            // enumeration is exhausted and the name does not match, the list was not found and an
            // error box is shown.
            if (!children.hasMoreElements() && !((Element)node).getName().equals("pmifcidlist")) {
            	CRDPMException aException = new CRDPMException (1, 14, getClass().getName());
            	MessageBox msg = new MessageBox();  
            	msg.showMessageBox(MessageBox.STYLE_OK, MessageBox.ICON_ERROR,aException.getMessage()); 
			}
			// Children that are not Element instances are skipped by the instanceof test below.
			Enumeration IFCIDEnum = ((Element)node).getChildren();
			
			while (IFCIDEnum.hasMoreElements()) {
            	node=(Node)IFCIDEnum.nextElement();
            	if (node instanceof Element) {
            	 if (((Element)node).getName().equals("pmifcid")) {
					// Rows follow the XML order, not the configuration order. For example,
					// configured IFCIDs {106, 3} with 3 listed first in the XML give rows "3" and
					// then "106". A number configured twice adds its row twice.
					for (int counter2 = 0; counter2 < IFCIDArr.length; counter2++) {
						if (String.valueOf(IFCIDArr[counter2]).equals(((Element)node).getAttributeValue("number"))) {
							 myWord[0]=((Element)node).getAttributeValue("number");
						 	myWord[1]=((Element)node).getAttributeValue("name");
						 	this.aTableModel.addRow(myWord);
						 	this.vecIFCID.addElement(node);
						 	// select the IFCID set in the stop conditions
			 				if(String.valueOf(this.aConfig.getStopConditions().getRecordsForIFCID()[0]).equals(((Element)node).getAttributeValue("number")))
			 				 {
			 				 	IFCIDSelected=true;
					  		 	this.ivjTBIfcid.setRowSelectionInterval(counter,counter);
					  		}
				  	
				  		counter++;
						}
					}
            	}
            	}
            	
			}
			
			// Falls back to the first row. If no row matched at all, JTable rejects row 0 with an
			// IllegalArgumentException, which the catch below hands to handleException.
			if (IFCIDSelected==false){
					this.ivjTBIfcid.setRowSelectionInterval(0,0);
			}
		} catch (Exception e) {
				handleException(e);
		}

		Trace.outLev(10,"-= restoreValues End =-\n"); //$NON-NLS-1$
	} else {
		// Reports error 28 with group 14 and closes the dialog.
		handleException(new CRDPMException(28, 14)); 
		this.dispose();
	}
}
/**  
 * Method to set the configuration object used within this panel.
 * <b>Important:</b> The configuration object is NOT copied but 
 * only the reference is passed.
 *
 * @param <code>CRDConfiguration</code> conf
*/

public void setConfigurationObject(CRDConfiguration conf) {
	// This does not refill the table; the table changes only when restoreValues runs.
	this.aConfig = conf;
}
/**  
 * Sets the focus to the element with the error. Does nothing in this dialog.
 *
 * @param consistentErr indicates which of the input field contains the error.
 */ 

public void setFocusToError(int consistentErr) {
	
}
}
