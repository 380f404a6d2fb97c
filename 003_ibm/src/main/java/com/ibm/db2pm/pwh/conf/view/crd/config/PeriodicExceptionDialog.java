/*
 * Lets the user pick one "thentry" field from an XML catalogue of categories, and writes that
 * entry's "n" attribute as the periodic value of a start or stop condition. initialize builds the
 * widgets and models, then initXML loads the tree through XMLHandler. createCategoryLists sorts
 * every "thgroup" into three vectors: all groups, system groups and application groups. The radio
 * buttons choose which vector fills the category list, and picking a category rebuilds the field
 * list. Positions in both lists must stay aligned with the vectors, because apply, calcSelected
 * and refreshFieldList turn list indices back into XML elements. The show methods block modally
 * and return "ok" only after OK has run apply.
 */
package com.ibm.db2pm.pwh.conf.view.crd.config;

import com.ibm.db2pm.pwh.conf.view.crd.model.CRDConfiguration;
import com.ibm.db2pm.services.model.Trace;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Node;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Handles its own OK, Cancel and Help buttons in actionPerformed. The item, window and
 * list-selection listeners are anonymous classes registered in initConnections.
 */
public class PeriodicExceptionDialog extends com.ibm.db2pm.services.swing.misc.PMDialog implements com.ibm.db2pm.crd.model.CRDConst, java.awt.event.ActionListener

{
//---------- ----- ----- ---------------------------------------------
	//---------- CONSTANTS -----------------------------------------------------
	//---------------------------------------------------------------------------
	
	private static final String COPYRIGHT 
	= "(C) Copyright IBM Corp. 1985, 2006";	
	
	
	//---------- FIELDS --------------------------------------------------
	//-------------------------------------------------------------------
	
	private static java.util.ResourceBundle resNLSB1 = java.util.ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	
	private CRDConfiguration asConfig = null; 
	
	/**
	 * Refers the AbstractButton that cancels the dialog without doing anything. Must
	 * never be reused anywhere else. On windows Style this is always the second button 
	 * after the OK button.
	 * 
	 * @see #getPBCancel()
	 */
	private javax.swing.JButton ivjPBCancel = null;
	
	/**
	 * Its action command "Help" routes to getPanelHelp from the superclass, and anything that call
	 * throws is only printed through handleException.
	 */
	private javax.swing.JButton ivjPBHelp = null;
	//  variable for  Document
	private com.ibm.db2pm.services.model.xml.tree.Root aDocument;
	//  variable for the wanted Element
	private com.ibm.db2pm.services.model.xml.tree.Element aElement;
	/**
	 * Every "thgroup" element under the document's first child, in document order. Its positions
	 * match the category list while the all-fields radio button is chosen. 68 is only the initial
	 * capacity, since Vector grows as needed.
	 */
	private java.util.Vector vecCategory = new Vector(68);
	/**
	 * Category position to select. It is computed by calcSelected, read back from the list by
	 * apply, and reapplied by cancel.
	 */
	private int idxCategoryList = 0;
	/**
	 * Field position within the selected category. It counts only "thentry" children, the same
	 * ones refreshFieldList shows.
	 */
	private int idxFieldList = 0;
	/**
	 * Groups whose first "details" child has ev equal to "S". The list shows these while the
	 * subsystem radio button is chosen.
	 */
	private Vector vecSysCategory = new Vector(30);
	/**
	 * Groups whose first "details" child has any other ev value. A group with no "details" child
	 * lands in neither sub-vector, but still appears in vecCategory.
	 */
	private Vector vecAppCategory = new Vector(20);
	
	/**
	 * apply writes the chosen entry into whichever condition is non-null, or into both when both
	 * are set. calcSelected reads their current periodic values to preselect the lists.
	 */
	private CRDConfiguration.StartConditions aStartCondition = null;
	private CRDConfiguration.StopConditions aStopCondition = null;
	private javax.swing.JLabel ivjLHeading = null;
	private javax.swing.JButton ivjPBOK = null;
	private javax.swing.JPanel ivjPButtons = null;
	private javax.swing.JRadioButton ivjRBAllFields = null;
	private javax.swing.JRadioButton ivjRBSubsys = null;
	private javax.swing.JRadioButton ivjRBThread = null;
	private javax.swing.JList ivjLBExcp = null;
	private javax.swing.JList ivjLBFields = null;
	private javax.swing.JLabel ivjLHeadExcp = null;
	private javax.swing.JLabel ivjLHeadExcp1 = null;
	private javax.swing.JPanel ivjMainPanel = null;
	/**
	 * Backs the category JList, and is refilled from one of the three vectors so that position i
	 * names element i of that vector.
	 */
	private DefaultListModel categoryListModel = null;
	/**
	 * Holds the trimmed text of the "thentry" children of the selected category, in document
	 * order.
	 */
	private DefaultListModel fieldListModel = null;
	/**
	 * Makes the three radio buttons mutually exclusive, so exactly one branch of each radio test
	 * in apply, calcSelected and refreshFieldList applies.
	 */
	private javax.swing.ButtonGroup mainGroup = new javax.swing.ButtonGroup();
	/**
	 * The OK branch changes this to "ok", and the show methods reset it to "cancel" before
	 * showing. They return it once the modal dialog has closed.
	 */
	private String actionState = "cancel"; // initial value
	
	//---------- INITIALISATION ------------------------------------------
	//-------------------------------------------------------------------
	
	/**
	 * Creates a new <code>PeriodicExceptionDialog</code> with the default
	 * dimensions.
	 */
	public PeriodicExceptionDialog() 
	{
		// Without a condition, calcSelected is skipped and both lists open at their first entries.
		super();
		initialize();
	}
	
	//------------------------------------
	
	/**
	 * Creates a new <code>PeriodicExceptionDialog</code> with the default
	 * dimensions.
	 */
	public PeriodicExceptionDialog( javax.swing.JFrame parent) 
	{
		super(parent);
		initialize();

	}
	
	//------------------------------------
	
	/**
	 * Creates a new <code>PeriodicExceptionDialog<code> with the default
	 * dimensions.
	 */
	public PeriodicExceptionDialog( javax.swing.JFrame parent, CRDConfiguration.StartConditions aStartCond ) 
	{
		super(parent);
		// The condition must be stored before initialize, because initialize calls initXML, which
		// passes this field to refreshConfigObjects to preselect the current periodic entry.
		aStartCondition = aStartCond;
		initialize();
	}

	//------------------------------------
	
	/**
	 * Creates a new <code>PeriodicExceptionDialog<code> with the default
	 * dimensions.
	 */
	public PeriodicExceptionDialog( javax.swing.JFrame parent, CRDConfiguration.StopConditions aStopCond ) 
	{
		// Has the same ordering need as the start-condition constructor: the stop condition must
		// exist before initXML reads it.
		super(parent);
		aStopCondition = aStopCond;
		initialize();
	}

	/**
	 * Invoked when an action occurs.
	 */
	public void actionPerformed(java.awt.event.ActionEvent aEvent) 
	{

		// CRDXPer Dialog
		if (aEvent.getSource() instanceof javax.swing.JButton) 
		{
			// Buttons are told apart by their fixed action commands, compared case-insensitively,
			// so translated labels do not affect the routing.
			if (aEvent.getActionCommand().equalsIgnoreCase( getPBOK().getActionCommand()) ) 
			{
				// apply runs before actionState changes. If apply throws, the state stays "cancel"
				// and the dialog remains open.
				this.apply();
				actionState = "ok";
				// Disposing ends the modal setVisible call in the show methods, which then return
				// "ok".
				this.dispose();
				return;
			} 
			else if (aEvent.getActionCommand().equalsIgnoreCase( getPBCancel().getActionCommand()) ) 
			{
				// cancel rebuilds the lists and disposes the dialog. actionState keeps the
				// "cancel" value set when the dialog was shown.
				this.cancel();
				return;
			} 
			else if (aEvent.getActionCommand().equalsIgnoreCase( getPBHelp().getActionCommand()) ) 
			{
				try 
				{
					// Errors from the help call are caught here so that a failing help display
					// does not escape the event handler.
					getPanelHelp();
				}
				catch (java.lang.Throwable aExcp) 
				{
					handleException( aExcp );
				}
				return;
			}
		}
	}

	/**
	 * Resets the result, then blocks inside setVisible until OK, Cancel or a window close disposes
	 * the modal dialog.
	 */
	private String showPEDialog()
	{
		// The reset is needed because an earlier OK leaves "ok" in the field. A reused dialog
		// would otherwise report "ok" after a cancel.
		actionState = "cancel";
		// Modal zuweisen
		this.setModal(true);
		
		// Dialog darstellen
		setVisible(true);

		return actionState;
	}
	
	//---------- PUBLIC METHODS ------------------------------------------
	//-------------------------------------------------------------------

	public String showPeriodicExceptDialog()
	{
		// Reopening the same instance relies on this reset. cancel has already restored the lists
		// to the last accepted selection.
		actionState = "cancel";
		// Modal zuweisen
		this.setModal(true);
		
		// Dialog darstellen
		setVisible(true);

		// The value is read only after setVisible returns. By then actionPerformed has set "ok",
		// or the reset value still holds.
		return actionState;
	}
	
	//------------------------------------
	
	/**
	 * Uebernehmen der Eintraege
	 */
	public void apply() 
	{
		
		// Objekt das die Daten enthaelt
		Node node = null;
		Node elemNode = null;
		Enumeration aEnum = null;
		boolean bFieldFound = false;
		
		Container aParent = this.getParent();
		while( (aParent instanceof JFrame) == false )
		{
			aParent = aParent.getParent(); 
		}
		
		// Storing the accepted indices means a later cancel restores this selection rather than
		// the one shown when the dialog opened.
		idxCategoryList = this.ivjLBExcp.getSelectedIndex();
		idxFieldList =  this.ivjLBFields.getSelectedIndex();

		// Eintraege ermitteln
		if( this.ivjRBThread.isSelected() )
		{
			// The category index is resolved against the vector of the chosen radio button,
			// because the category list was filled from that vector. An unselected list gives -1,
			// so apply needs a selected category.
			aEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) vecAppCategory.elementAt(idxCategoryList)).getChildren();
		}

		if( this.ivjRBSubsys.isSelected() )
		{
			aEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) vecSysCategory.elementAt(idxCategoryList)).getChildren();
		}
		
		if( this.ivjRBAllFields.isSelected() )
		{
			aEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) vecCategory.elementAt(idxCategoryList)).getChildren();
		}
		
		// Scans the category's "thentry" children in order and stops at the first one whose text
		// matches the selected field. If fields "A" and "B" exist and "B" is picked, A's text
		// fails the test, B matches, and B's n attribute is written.
		while( bFieldFound == false && aEnum.hasMoreElements() )
		{
			
			node = (com.ibm.db2pm.services.model.xml.tree.Node)aEnum.nextElement();
			if( (node instanceof com.ibm.db2pm.services.model.xml.tree.Element) == true &&  
					((com.ibm.db2pm.services.model.xml.tree.Element) node).getName().equals("thentry") )
			{
				elemNode = node;
				// Only Data children carry the text that is compared. Element children of the
				// entry are skipped.
				Enumeration FieldEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) elemNode).getChildren();
				while( bFieldFound == false && FieldEnum.hasMoreElements() )
				{
					node = (com.ibm.db2pm.services.model.xml.tree.Node)FieldEnum.nextElement();
					
					if( (node instanceof com.ibm.db2pm.services.model.xml.tree.Data) == true )
					{
						// Trace vorbereiten
						Trace.outLev(10,"-= Check FieldElement:"+ ((com.ibm.db2pm.services.model.xml.tree.Data) node).getData().trim() + " \n");
						// Field
						if( ((com.ibm.db2pm.services.model.xml.tree.Data) node).getData().trim().equals((String) this.ivjLBFields.getSelectedValue()) )
						{
							bFieldFound = true;
					
							// Condition adden
							if( this.aStartCondition != null )
							{
								// Stores the entry's trimmed "n" attribute, not its display text,
								// as the periodic value. calcSelected later matches on the same
								// attribute.
								this.aStartCondition.setPeriodic(
									((com.ibm.db2pm.services.model.xml.tree.Element) elemNode).getAttributeValue("n").trim());
							}
							if( this.aStopCondition != null )
							{
								this.aStopCondition.setPeriodic(
									((com.ibm.db2pm.services.model.xml.tree.Element) elemNode).getAttributeValue("n").trim());
							}
						}
					}
				}
			}
		}
		
	}

	//------------------------------------
	
	private void calcSelected()
	{

		// Laufvariable
		int iCount = 0;
		// Objekt das die Daten enthaelt
		Node node = null;
		Enumeration FieldEnum = null;
		boolean bFieldFound = false;

		// Anzahl der zu durchsuchenden Kategorien
		int iLimit = 0;
		
		// Trace vorbereiten
		Trace.outLev(10,"-= calcSelected Start =-\n");

		// Handsteuerung
		this.idxCategoryList = 0;
		// These are the fallback values. If the stored periodic value is not found in the current
		// view, both lists open at their first entries.
		this.idxFieldList = 0;

		// aktuelle Selektion ermitteln
		if( this.ivjRBThread.isSelected() )
		{
			// The limit follows the same radio button that picks the vector inside the loop, so
			// iCount never exceeds the vector it indexes.
			iLimit = vecAppCategory.size();
		}

		if( this.ivjRBSubsys.isSelected() )
		{
			iLimit = vecSysCategory.size();
		}
		
		if( this.ivjRBAllFields.isSelected() )
		{
			iLimit = vecCategory.size();
		}
		
		
		// Both loops stop at the first hit, so a periodic value present in several groups selects
		// the earliest group in the current vector.
		while( bFieldFound == false && iCount < iLimit)
		{
			
			// Eintraege ermitteln
			if( this.ivjRBThread.isSelected() )
			{
				FieldEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) vecAppCategory.elementAt(iCount)).getChildren();
			}

			if( this.ivjRBSubsys.isSelected() )
			{
				FieldEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) vecSysCategory.elementAt(iCount)).getChildren();
			}
		
			if( this.ivjRBAllFields.isSelected() )
			{
				FieldEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) vecCategory.elementAt(iCount)).getChildren();
			}
		
			// iFieldBox counts only "thentry" elements, as refreshFieldList lists only those, so
			// the count equals the field-list position. A match on the third entry of the second
			// category gives idxCategoryList 1 and idxFieldList 2.
			int iFieldBox = 0;
			while( bFieldFound == false && FieldEnum.hasMoreElements() )
			{
				node = (com.ibm.db2pm.services.model.xml.tree.Node)FieldEnum.nextElement();
				if( (node instanceof com.ibm.db2pm.services.model.xml.tree.Element) == true &&  
					((com.ibm.db2pm.services.model.xml.tree.Element) node).getName().equals("thentry") )
				{
					Trace.outLev(10,"-= Check Attribute:"+ 
						((com.ibm.db2pm.services.model.xml.tree.Element) node).getAttributeValue("n").trim() + " \n");
						// Compares against the trimmed n attribute. A condition whose getPeriodic
						// is null never matches, because equals(null) is false.
						if( this.aStartCondition != null &&				
							((com.ibm.db2pm.services.model.xml.tree.Element) node).getAttributeValue("n").trim().
							equals(this.aStartCondition.getPeriodic()) )
						{
							bFieldFound = true;
							this.idxCategoryList = iCount;
							this.idxFieldList = iFieldBox;
						}
						// When both conditions are set, whichever value appears first in the scan
						// wins, since bFieldFound ends both loops.
						if( this.aStopCondition != null &&	
							((com.ibm.db2pm.services.model.xml.tree.Element) node).getAttributeValue("n").trim().
							equals(this.aStopCondition.getPeriodic()) )
						{
							bFieldFound = true;
							this.idxCategoryList = iCount;
							this.idxFieldList = iFieldBox;
						}
					// Incremented only for "thentry" elements, after the checks, so the index
					// recorded on a match is that entry's own zero-based position.
					iFieldBox++;
				}
			}
			// Advances to the next group; the field count restarts at 0 for it.
			iCount++;
		}

		// Trace vorbereiten
		Trace.outLev(10,"-= calcSelected End =-\n");

		
	}

	//------------------------------------
	
	/**
	 * Beachtet Aenderungen nicht
	 */
	private void cancel() 
	{
		
		// Listen generieren
		this.createCategoryLists();		

		// Show the categories of the selected radio button again
		Vector vecShown = vecCategory;
		// The category model has just been refilled with every group. When a narrower radio button
		// is active, the list is refilled from that button's vector so positions match it again.
		if( this.ivjRBThread.isSelected() )
		{
			vecShown = vecAppCategory;
		}
		if( this.ivjRBSubsys.isSelected() )
		{
			vecShown = vecSysCategory;
		}
		// This is a reference comparison. With all-fields active, the freshly built list already
		// matches vecCategory.
		if( vecShown != vecCategory )
		{
			categoryListModel.removeAllElements();
			for( int iIndex = 0; iIndex < vecShown.size(); iIndex++) 
			{
				Node node = (com.ibm.db2pm.services.model.xml.tree.Node)vecShown.elementAt(iIndex);
				categoryListModel.addElement(((com.ibm.db2pm.services.model.xml.tree.Element) node).getData().trim());
			}
		}

		// Selektierten Index setzen
		ivjLBExcp.setSelectedIndex(this.idxCategoryList);	
		// refreshFieldList selects field 0, so the stored field index is applied only afterwards.
		refreshFieldList();
		// Selektierten Index setzen
		ivjLBFields.setSelectedIndex(this.idxFieldList);	
		
		// Modal aufheben
		this.setModal(false);

		// Dispose geht IMMER
		dispose();

	}
	
	//------------------------------------

	private void conListSelecetionEvent_Refresh() {
		// Runs for every valueChanged of the category list, adjusting events included. Errors are
		// only printed, so a failed rebuild leaves the field list as it is.
		try {
			refreshFieldList();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	//------------------------------------

	private void connEtoC1(java.awt.event.ItemEvent arg1) {
		// Fired only when the thread radio button becomes selected, as filtered in
		// initConnections.
		try {
			showThreadExceptions();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	//------------------------------------

	private void connEtoC5(java.awt.event.WindowEvent arg1) {
		// Routes the title-bar close through the same restore path as the Cancel button.
		try {
			this.cRDXPer_WindowClosing(arg1);
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	//------------------------------------

	private void connEtoC6(java.awt.event.ItemEvent arg1) {
		// Fired only when the subsystem radio button becomes selected.
		try {
			showSystemExceptions();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}

	//------------------------------------

	private void connEtoC7(java.awt.event.ItemEvent arg1) {
		// Fired only when the all-fields radio button becomes selected.
		try {
			showAllFieldsExceptions();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}
	}
	
	//------------------------------------
	
	public void cRDXPer_WindowClosing(java.awt.event.WindowEvent windowEvent) 
	{

		// der Vollstaendigkeit halber
		cancel();
		// Und dispose
		dispose();
	}
	
	//------------------------------------
	
	/**
	 * Liste der Kategorien ermitteln
	 */
	public void createCategoryLists() 
	{
		// Needs aDocument loaded and categoryListModel created, so it runs only after initialize
		// has set the models and initXML has loaded the tree.
		Node node = null;
		Node detailNode = null;

		// Trace vorbereiten
		Trace.outLev(10,"-= RefreshCategoryList Start =-\n");
		
		// Listmodel reseten	
		categoryListModel.removeAllElements();
		// The three vectors and the list model are cleared first, so repeated calls from cancel
		// rebuild from the document instead of appending duplicates.
		vecCategory.removeAllElements();
		vecSysCategory.removeAllElements();
		vecAppCategory.removeAllElements();
		// Eintraege ermitteln
		Enumeration aEnum = aDocument.getChildren();

		// Only the first child of the document root is searched. A document without children
		// leaves every list empty.
		if( aEnum.hasMoreElements() )
		{
			Enumeration subEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) aEnum.nextElement()).getChildren();
			while( subEnum.hasMoreElements() )
			{
				node = (com.ibm.db2pm.services.model.xml.tree.Node)subEnum.nextElement();
				if( (node instanceof com.ibm.db2pm.services.model.xml.tree.Element) == true &&  
					((com.ibm.db2pm.services.model.xml.tree.Element) node).getName().equals("thgroup") )
				{

					// Looks for the group's first "details" child. Its ev attribute decides system
					// or application placement, and the break ignores any later "details"
					// children.
					Enumeration subSubEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) node).getChildren();
					while( subSubEnum.hasMoreElements() )
					{
						detailNode = (com.ibm.db2pm.services.model.xml.tree.Node)subSubEnum.nextElement();

						if( (detailNode instanceof com.ibm.db2pm.services.model.xml.tree.Element) == true &&  
							((com.ibm.db2pm.services.model.xml.tree.Element) detailNode).getName().equals("details") )
						{
							// System Vector
							if( ((com.ibm.db2pm.services.model.xml.tree.Element) detailNode).getAttributeValue("ev").equals("S") )
							{
								// The comparison with "S" is case-sensitive, so "s" counts as
								// application.
								vecSysCategory.addElement(node);
							}
							else // App Vector
							{
								// Any ev value other than "S" lands here.
								vecAppCategory.addElement(node);
							}
							// Abbruch
							break;
						}
					}

					
					
					// The instanceof test always passes here, since node passed it above. Every
					// "thgroup" therefore enters vecCategory and the list model, whichever
					// sub-vector it joined.
					if( (node instanceof com.ibm.db2pm.services.model.xml.tree.Element) == true )
					{
						// Trace vorbereiten
						Trace.outLev(10,"-= Insert Element:"+ ((com.ibm.db2pm.services.model.xml.tree.Element) node).getData().trim() + " \n");
					
						// Entry eintragen
						categoryListModel.addElement(((com.ibm.db2pm.services.model.xml.tree.Element) node).getData().trim());
						// Appended in the same step as the list entry, which keeps list position
						// and vector index equal.
						vecCategory.addElement(node);
					}
				}
			}

		}

		// Trace vorbereiten
		Trace.outLev(10,"-= RefreshCategoryList End =-\n");

	}

	//------------------------------------
	
	/**
	 * Gibt den Dialog wieder frei.
	 */
	@Override
	public void dispose() 
	{
		// Only delegates to PMDialog. Both OK and cancel end the modal wait through this call.
		super.dispose();
	}
	
	//------------------------------------
	
	/**
	 * Return the LBExcp property value.
	 * @return javax.swing.JList
	 */
	private javax.swing.JList getLBExcp() 
	{
		// Created once on first use. Single selection matters because apply and calcSelected work
		// with one category index.
		if (ivjLBExcp == null) 
		{
			try 
			{
				ivjLBExcp = new javax.swing.JList();
				ivjLBExcp.setName("LBExcp");
				ivjLBExcp.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLBExcp;
    }
	
	//------------------------------------
	
	/**
	 * Return the LBFields property value.
	 * @return javax.swing.JList
	 */
	private javax.swing.JList getLBFields() 
	{
		// The field list is also single selection: apply reads exactly one selected value from it.
		if (ivjLBFields == null) 
		{
			try 
			{
				ivjLBFields = new javax.swing.JList();
				ivjLBFields.setName("LBFields");
				ivjLBFields.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLBFields;
	}
	
	//------------------------------------

	/**
	 * Return the LHeadExcp property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLHeadExcp() {
		// The header text comes from the NLSB1 resource bundle, as do all other texts in this
		// dialog.
		if (ivjLHeadExcp == null) {
			try {
				ivjLHeadExcp = new javax.swing.JLabel();
				ivjLHeadExcp.setName("LHeadExcp");
				ivjLHeadExcp.setText(PeriodicExceptionDialog.resNLSB1.getString("crdXPerDlgL1"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLHeadExcp;
	}

	//------------------------------------

	/**
	 * Return the LHeadExcp1 property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLHeadExcp1() {
		// Header for the field list column.
		if (ivjLHeadExcp1 == null) {
			try {
				ivjLHeadExcp1 = new javax.swing.JLabel();
				ivjLHeadExcp1.setName("LHeadExcp1");
				ivjLHeadExcp1.setText(PeriodicExceptionDialog.resNLSB1.getString("crdXPerDlgL2"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLHeadExcp1;
	}

	//------------------------------------

	/**
	 * Return the LHeading property value.
	 * @return javax.swing.JLabel
	 */
	private javax.swing.JLabel getLHeading() {
		// Heading shown to the left of the radio buttons.
		if (ivjLHeading == null) {
			try {
				ivjLHeading = new javax.swing.JLabel();
				ivjLHeading.setName("LHeading");
				ivjLHeading.setText(PeriodicExceptionDialog.resNLSB1.getString("crdXPerDlgL3"));
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjLHeading;
	}

	//------------------------------------

	/**
	 * Return the MainPanel property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getMainPanel() 
	{
		// Builds a GridBagLayout grid. The heading and three radio buttons sit at the top, the
		// list headers in row 4, both scrolling lists in row 5, and the button panel in row 6 at
		// the right.
		if (ivjMainPanel == null) 
		{
			try 
			{
				// Panel anlegen
				ivjMainPanel = new javax.swing.JPanel();
				ivjMainPanel.setName("MainPanel");
				// Layout und Constraints
				ivjMainPanel.setLayout(new GridBagLayout());
				GridBagConstraints gridBagConstraints;
					
				// Line
				gridBagConstraints = new GridBagConstraints(); 
				
				gridBagConstraints.gridx = 3;
				gridBagConstraints.gridy = 6;
				
				gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
				
				gridBagConstraints.insets = new Insets(10,0,10,10); //top, left, bottom,right
				// getMainPanel is called again here, but it returns the panel under construction
				// because ivjMainPanel is already assigned.
				getMainPanel().add(getPButtons(), gridBagConstraints);
				
				// Line
				gridBagConstraints = new GridBagConstraints(); 
				
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 1;
				
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.ipady = 4;
				gridBagConstraints.insets = new Insets(10, 10, 0, 0); // top, left, bottom, right
				getMainPanel().add(getLHeading(), gridBagConstraints);

				// Line
				gridBagConstraints = new GridBagConstraints(); 
				
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 1;
				
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				// A negative ipady shrinks each radio button 4 pixels below its preferred height,
				// packing the three rows tightly.
				gridBagConstraints.ipady = -4;
				gridBagConstraints.insets = new Insets(10, 10, 0, 0); // top, left, bottom, right
				getMainPanel().add(getRBAllFields(), gridBagConstraints);
				
				// Line
				gridBagConstraints = new GridBagConstraints(); 
				
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 2;
				
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.ipady = -4;
				gridBagConstraints.insets = new Insets(3, 10, 0, 0); // top, left, bottom, right
				getMainPanel().add(getRBThread(), gridBagConstraints);

				// Line
				gridBagConstraints = new GridBagConstraints(); 
				
				gridBagConstraints.gridx = 2;
				gridBagConstraints.gridy = 3;
				
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.ipady = -4;
				gridBagConstraints.insets = new Insets(3, 10, 0, 0); // top, left, bottom, right
				getMainPanel().add(getRBSubsys(), gridBagConstraints);

				// Line
				gridBagConstraints = new GridBagConstraints(); 
				
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 4;
				// Spans columns 1 and 2, so this header sits over the category list, which spans
				// the same columns.
				gridBagConstraints.gridwidth = 2;
				
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.ipady = 6;
				gridBagConstraints.insets = new Insets(7, 10, 0, 0); // top, left, bottom, right
				getMainPanel().add(getLHeadExcp(), gridBagConstraints);
			
				// Line
				gridBagConstraints = new GridBagConstraints(); 
				
				gridBagConstraints.gridx = 3;
				gridBagConstraints.gridy = 4;
				
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.ipady = 6;
				gridBagConstraints.insets = new Insets(7, 10, 0, 0); // top, left, bottom, right
				getMainPanel().add(getLHeadExcp1(), gridBagConstraints);
			
				// Line
				JScrollPane exceptions = new JScrollPane();
				exceptions.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				exceptions.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
				exceptions.setName("SPExcp");
				exceptions.setViewportView(getLBExcp());

				gridBagConstraints = new GridBagConstraints(); 
		
				gridBagConstraints.gridx = 1;
				gridBagConstraints.gridy = 5;
				gridBagConstraints.gridwidth = 2;
				
				gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.weighty = 1.0;
				// ipadx 300 and ipady 235 are added to the list's preferred size, giving both
				// scroll panes the same large size. The weights of 1.0 share any extra space
				// evenly.
				gridBagConstraints.ipadx = 300;
				gridBagConstraints.ipady = 235;
		
				gridBagConstraints.insets = new Insets(7, 10, 0, 0); // top, left, bottom, right
				getMainPanel().add(exceptions, gridBagConstraints);
			
				// Line
				JScrollPane fields = new JScrollPane();
				fields.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				fields.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
				fields.setName("SPExcp");
				fields.setViewportView(getLBFields());

				gridBagConstraints = new GridBagConstraints(); 
		
				gridBagConstraints.gridx = 3;
				gridBagConstraints.gridy = 5;
				
				gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
				gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints.weightx = 1.0;
				gridBagConstraints.weighty = 1.0;
				gridBagConstraints.ipadx = 300;
				gridBagConstraints.ipady = 235;
		
				// Only the right-hand list gets a right inset, to keep a margin at the dialog's
				// edge.
				gridBagConstraints.insets = new Insets(7, 10, 0, 10); // top, left, bottom, right
				getMainPanel().add(fields, gridBagConstraints);
			
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjMainPanel;
	}
	
	//------------------------------------
	
	/**
	 * Return the PBCancel property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getPBCancel() 
	{
		// The action command "Cancel" is what actionPerformed compares against, independent of the
		// translated label.
		if (ivjPBCancel == null) 
		{
			try 
			{
				ivjPBCancel = new javax.swing.JButton();
				ivjPBCancel.setName("PBCancel");
				// set tooltip
				ivjPBCancel.setToolTipText(PeriodicExceptionDialog.resNLSB1.getString("PBCancel_toolTipText1"));
				// Load the internationalized string
				ivjPBCancel.setText(PeriodicExceptionDialog.resNLSB1.getString("Cancel"));
				// Defines the action command
				ivjPBCancel.setActionCommand("Cancel");
			} 
			catch (java.lang.Throwable ivjExc) 
			{
				handleException(ivjExc);
			}
		}
		return ivjPBCancel;
	}
	
	//------------------------------------
	
	/**
	 * Return the PBHelp property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getPBHelp() 
	{
		if (ivjPBHelp == null) 
		{
			try 
			{
				// Built the same way as the other buttons: tooltip and label from the bundle, with
				// a fixed action command.
				ivjPBHelp = new javax.swing.JButton();
				ivjPBHelp.setName("PBHelp");
				// set tooltip
				ivjPBHelp.setToolTipText(PeriodicExceptionDialog.resNLSB1.getString("PBHelp_toolTipText1"));
				// Load the internationalized string
				ivjPBHelp.setText(PeriodicExceptionDialog.resNLSB1.getString("Help"));
				// Defines the action command
				ivjPBHelp.setActionCommand("Help");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBHelp;
	}
	
	//------------------------------------

	/**
	 * Return the PBOK property value.
	 * @return javax.swing.JButton
	 */
	private javax.swing.JButton getPBOK() {
		if (ivjPBOK == null) {
			try {
				ivjPBOK = new javax.swing.JButton();
				ivjPBOK.setName("PBOK");
				ivjPBOK.setToolTipText(PeriodicExceptionDialog.resNLSB1.getString("PBOK_toolTipText"));
				ivjPBOK.setText(PeriodicExceptionDialog.resNLSB1.getString("OK"));
				// The fixed command "OK" keeps the OK branch of actionPerformed independent of the
				// translated text.
				ivjPBOK.setActionCommand("OK");
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPBOK;
	}

	//------------------------------------

	/**
	 * Return the PButtons property value.
	 * @return javax.swing.JPanel
	 */
	private javax.swing.JPanel getPButtons() {
		// Lays out OK, Cancel and Help left to right, with 5-pixel gaps before Cancel and Help.
		if (ivjPButtons == null) {
			try {
				ivjPButtons = new javax.swing.JPanel();
				ivjPButtons.setName("PButtons");
				ivjPButtons.setLayout(new GridBagLayout());
			
				// Line
				GridBagConstraints gridBagConstraints1 = new GridBagConstraints(); 
				
				gridBagConstraints1.gridx = 1;
				gridBagConstraints1.gridy = 1;
				
				gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints1.ipady = -2;
				// Re-entering getPButtons returns the panel being built, since ivjPButtons is
				// assigned above.
				getPButtons().add(getPBOK(), gridBagConstraints1);	

				// Line
				GridBagConstraints gridBagConstraints2 = new GridBagConstraints(); 
				
				gridBagConstraints2.gridx = 2;
				gridBagConstraints2.gridy = 1;
				
				gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints2.ipady = -2;
				gridBagConstraints2.insets = new Insets(0, 5, 0, 0); // top, left, bottom, right
				getPButtons().add(getPBCancel(), gridBagConstraints2);	
			

				// Line
				GridBagConstraints gridBagConstraints3 = new GridBagConstraints(); 
				
				gridBagConstraints3.gridx = 3;
				gridBagConstraints3.gridy = 1;
				
				gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
				gridBagConstraints3.ipady = -2;
				gridBagConstraints3.insets = new Insets(0, 5, 0, 0); // top, left, bottom, right
				getPButtons().add(getPBHelp(), gridBagConstraints3);
				
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjPButtons;
	}

	
	//------------------------------------

	/**
	 * Return the RBAllFields property value.
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getRBAllFields() {
		if (ivjRBAllFields == null) {
			try {
				ivjRBAllFields = new javax.swing.JRadioButton();
				ivjRBAllFields.setName("RBAllFields");
				ivjRBAllFields.setToolTipText(PeriodicExceptionDialog.resNLSB1.getString("RBAllFields_toolTipText"));
				ivjRBAllFields.setText(PeriodicExceptionDialog.resNLSB1.getString("crdXPerDlgRbA"));
				// Is set during creation, before initConnections adds the item listener, so
				// showAllFieldsExceptions does not run at startup. The all-groups list built by
				// createCategoryLists matches this default.
				ivjRBAllFields.setSelected(true);
				mainGroup.add(ivjRBAllFields);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBAllFields;
	}

	//------------------------------------

	/**
	 * Return the RBSubsys property value.
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getRBSubsys() {
		if (ivjRBSubsys == null) {
			try {
				ivjRBSubsys = new javax.swing.JRadioButton();
				ivjRBSubsys.setName("RBSubsys");
				ivjRBSubsys.setToolTipText(PeriodicExceptionDialog.resNLSB1.getString("RBSubsys_toolTipText"));
				ivjRBSubsys.setText(PeriodicExceptionDialog.resNLSB1.getString("crdXPerDlgRbS"));
				// Group membership makes choosing this button deselect the others, which fires
				// their DESELECTED events; initConnections ignores those.
				mainGroup.add(ivjRBSubsys);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBSubsys;
	}

	//------------------------------------

	/**
	 * Return the RBThread property value.
	 * @return javax.swing.JRadioButton
	 */
	private javax.swing.JRadioButton getRBThread() {
		if (ivjRBThread == null) {
			try {
				ivjRBThread = new javax.swing.JRadioButton();
				ivjRBThread.setName("RBThread");
				ivjRBThread.setToolTipText(PeriodicExceptionDialog.resNLSB1.getString("RBThread_toolTipText"));
				ivjRBThread.setText(PeriodicExceptionDialog.resNLSB1.getString("crdXPerDlgRbT"));
				// Also joins mainGroup, so the three radio buttons exclude one another.
				mainGroup.add(ivjRBThread);
			} catch (java.lang.Throwable ivjExc) {
				handleException(ivjExc);
			}
		}
		return ivjRBThread;
	}

		
	//------------------------------------
	
	/**
	 * Prints the exception to stdout.
	 */
	public void handleException(java.lang.Throwable exception) {

		// Prints only. Every caller continues after the exception, leaving the component or list
		// in whatever state it reached.
		exception.printStackTrace(System.out);
	}
	
	//------------------------------------

	/**
	 * Initializes connections
	 */
	private void initConnections() throws java.lang.Exception {
		// Calling the getters here creates the buttons, radio buttons and category list. Later
		// code in apply and refreshConfigObjects uses the ivj fields directly.
		getPBOK().addActionListener(this);
		getPBCancel().addActionListener(this);
		getPBHelp().addActionListener(this);
		// itemStateChanged fires on both selection and deselection; only selection events are
		// handled, so switching buttons runs only the handler of the one chosen.
		getRBThread().addItemListener(
			new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						connEtoC1(e);
				}
			});
		getRBSubsys().addItemListener(
			new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						connEtoC6(e);
				}
			});
		getRBAllFields().addItemListener(
			new ItemListener() {

				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED)
						connEtoC7(e);
				}
			});
		// Without this listener, closing the window would skip the list restore in cancel.
		this.addWindowListener(
			new WindowAdapter() {

				public void windowClosing(WindowEvent e) {
					connEtoC5(e);
				}
			});
		// Keeps the field list in step with the chosen category for both user clicks and
		// programmatic setSelectedIndex calls.
		getLBExcp().addListSelectionListener(
			new ListSelectionListener() {

				public void valueChanged(ListSelectionEvent e) {
					conListSelecetionEvent_Refresh();
				}
			});
	}
	
	//------------------------------------
	
	/**
	 * Initializes the dialog tree.
	 */
	private void initialize() {
		
		try {
			setName("CRDXPer");
			setResizable(false);
			setTitle(PeriodicExceptionDialog.resNLSB1.getString("crdXPerDlg"));		
			initConnections();
		} catch (java.lang.Throwable ivjExc) {
			handleException(ivjExc);
		}

		// Models	
		categoryListModel = new DefaultListModel();
		// The models must exist before initXML, because createCategoryLists and refreshFieldList
		// write into them.
		fieldListModel = new DefaultListModel(); 
		// Set Models
		getLBExcp().setModel(categoryListModel);
		getLBFields().setModel(fieldListModel);
		
		// Exception- Panel		
		getContentPane().add(this.getMainPanel());
		
		// XML Initialisieren
		initXML();
		
		// Fenster registrieren
		java.awt.Rectangle r = this.getCachedWindowBounds();
		// Uses the cached bounds when getCachedWindowBounds returns them; otherwise it uses a 640
		// by 400 window at 50,50.
		registerWindow( r != null ? r : new java.awt.Rectangle(50,50,640,400));
		
	}
	
	//------------------------------------
	
	/**
	 * Initialize XML
	 */
	private void initXML() {

		// Trace vorbereiten
		Trace.outLev(10,"-= "+ this.getClass().getName() + " initXML: Start =-\n");
		// Any failure while loading or building is printed and swallowed, so the dialog still
		// opens. An empty tree, for example, makes refreshFieldList's elementAt(0) throw, and the
		// exception lands here.
		try 
		{
			//	 get Document from XMLHandler = XML Model-Tree 
			// Load from File
			aDocument = XMLHandler.load( "DGOKPERX" );
			
			// Trace vorbereiten
			Trace.outLev(15,"-=  XML File loaded =-\n");

			// Methoden starten
			createCategoryLists();

			// Objekte uebergeben und selektieren
			refreshConfigObjects(this.aStartCondition, this.aStopCondition);

		}
		catch (Exception e) 
		{
			// The dialog stays usable after this catch, but the lists may be empty or partly
			// filled.
			e.printStackTrace( System.out );	
		}

		// Trace vorbereiten
		Trace.outLev(10,"-= "+ this.getClass().getName() + " initXML: Ende =-\n");
		
	}
	
	//------------------------------------	
	
	/**
	 * refresh using CRDConfigObjects
	 */
	public void refreshConfigObjects( CRDConfiguration.StartConditions aStart,CRDConfiguration.StopConditions aStop) 
{
		// Replaces both conditions. Passing null for one clears it, so apply then writes only to
		// the other.
		this.aStartCondition = aStart;
		this.aStopCondition = aStop;
		// calcSelected runs only when some condition has a periodic value; otherwise the indices
		// keep their previous values.
		if((this.aStartCondition != null && this.aStartCondition.getPeriodic() != null) ||
		(this.aStopCondition != null && aStop.getPeriodic() != null))
		{
			calcSelected();
		}
	
		// Selektierten Index setzen
		ivjLBExcp.setSelectedIndex(this.idxCategoryList);
		// Setting the category index already triggers refreshFieldList through the list listener.
		// The explicit call covers an unchanged index, which fires no event, and it reselects
		// field 0, so the field index is applied after it.
		refreshFieldList();		
		// Selektierten Index setzen
		ivjLBFields.setSelectedIndex(this.idxFieldList);	
	}
	
	//------------------------------------

	/**
	 * Feldliste zur selektierten Kategorie aufbauen
	 */
	public void refreshFieldList() 
	{
		// Objekt das die Daten enthaelt
		Node node = null;
		Enumeration aEnum = null;
		
		// Trace vorbereiten
		Trace.outLev(10,"-= refreshFieldList Start =-\n");

		fieldListModel.removeAllElements();
		
		// ohne Selektion die erste Kategorie verwenden
		int iIndex = this.ivjLBExcp.getSelectedIndex();
		// No selection (-1), as after the category model was cleared, falls back to the first
		// category.
		if( iIndex == -1)
		{
			iIndex = 0;	
		}

		// Eintraege ermitteln
		if( this.ivjRBThread.isSelected() )
		{
			// Only the branch for the selected radio button runs, so the index is read against the
			// vector the category list was filled from.
			aEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) vecAppCategory.elementAt(iIndex)).getChildren();
		}
		if( this.ivjRBAllFields.isSelected() )
		{
			aEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) vecCategory.elementAt(iIndex)).getChildren();
		}

		if( this.ivjRBSubsys.isSelected() )
		{
			aEnum = ((com.ibm.db2pm.services.model.xml.tree.Element) vecSysCategory.elementAt(iIndex)).getChildren();
		}
		
		// Rebuilds the field list from the category's children in document order.
		while( aEnum.hasMoreElements() )
		{
			
			node = (com.ibm.db2pm.services.model.xml.tree.Node)aEnum.nextElement();
			// Only "thentry" children are listed, matching the iFieldBox count in calcSelected. A
			// group with children thentry A, a details element and thentry B lists A at 0 and B at
			// 1.
			if( (node instanceof com.ibm.db2pm.services.model.xml.tree.Element) == true &&  
				((com.ibm.db2pm.services.model.xml.tree.Element) node).getName().equals("thentry") )
			{

				// Trace vorbereiten
				Trace.outLev(10,"-= Insert FieldElement:"+ ((com.ibm.db2pm.services.model.xml.tree.Element) node).getData().trim() + " \n");

				// Entry eintragen
				fieldListModel.addElement(((com.ibm.db2pm.services.model.xml.tree.Element) node).getData().trim());
			}
			
		}
		// Selektieren
		ivjLBFields.setSelectedIndex(0);

		// Trace vorbereiten
		Trace.outLev(10,"-= refreshFieldList End =-\n");

	}
	
	//------------------------------------
	
	/**
	 * Alle Kategorien darstellen
	 */
	public void showAllFieldsExceptions() 
{
		// Refills the category list from all groups, then reselects the stored periodic value
		// within this view.
		Node node = null;
		
		// Trace vorbereiten
		Trace.outLev(10,"-= showThreadExceptions Start =-\n");

		// Listmodel leeren
		categoryListModel.removeAllElements();
		
		// Build List Model from Vector
		for( int iIndex = 0; iIndex <  vecCategory.size(); iIndex++) 
		{
			// Adds entries in vector order, so list position i names vecCategory element i.
			node = (com.ibm.db2pm.services.model.xml.tree.Node)vecCategory.elementAt(iIndex);
			categoryListModel.addElement(((com.ibm.db2pm.services.model.xml.tree.Element) node).getData().trim());
		}	

		// Selektierten Index setzen
		calcSelected();
		// Set Index
		ivjLBExcp.setSelectedIndex(this.idxCategoryList);
		// calcSelected searches for the stored periodic value only within the newly chosen vector.
		// If it is absent there, both indices fall back to 0.
		refreshFieldList();		
		// Selektierten Index setzen
		ivjLBFields.setSelectedIndex(this.idxFieldList);	
		
		// Trace vorbereiten
		Trace.outLev(10,"-= showThreadExceptions End =-\n");

	}
	
	//------------------------------------
		
	/**
	 * Subsystem-Kategorien darstellen
	 */
	public void showSystemExceptions() 
	{
		// Refills the category list from the system groups only, then reselects the stored
		// periodic value within them.
		Node node = null;
		
		// Trace vorbereiten
		Trace.outLev(10,"-= showSystemExceptions Start =-\n");

		// Listmodel leeren
		categoryListModel.removeAllElements();
		
		// Build List Model from Vector
		for( int iIndex = 0; iIndex <  vecSysCategory.size(); iIndex++) 
		{
			// Adds entries in the order of vecSysCategory, which apply and refreshFieldList index
			// while this button is active.
			node = (com.ibm.db2pm.services.model.xml.tree.Node)vecSysCategory.elementAt(iIndex);
			categoryListModel.addElement(((com.ibm.db2pm.services.model.xml.tree.Element) node).getData().trim());
		}	

		// Selektierten Index setzen
		calcSelected();
		// Set Index
		ivjLBExcp.setSelectedIndex(this.idxCategoryList);
		// The field index must be set after refreshFieldList, which resets the field selection to
		// 0.
		refreshFieldList();		
		// Selektierten Index setzen
		ivjLBFields.setSelectedIndex(this.idxFieldList);	
		
		// Trace vorbereiten
		Trace.outLev(10,"-= showSystemExceptions End =-\n");

	}
	
	//------------------------------------
		
	/**
	 * Thread-Kategorien darstellen
	 */
	public void showThreadExceptions() 
	{
		// Refills the category list from the application groups only, then reselects the stored
		// periodic value within them.
		Node node = null;
		// Trace vorbereiten
		Trace.outLev(10,"-= showThreadExceptions Start =-\n");
		// Listmodel leeren
		categoryListModel.removeAllElements();

		
		// Build List Model from Vector
		for( int iIndex = 0; iIndex <  vecAppCategory.size(); iIndex++) 
		{
			// Adds entries in the order of vecAppCategory, keeping list positions equal to vector
			// indices.
			node = (com.ibm.db2pm.services.model.xml.tree.Node)vecAppCategory.elementAt(iIndex);
			categoryListModel.addElement(((com.ibm.db2pm.services.model.xml.tree.Element) node).getData().trim());
		}	
			
		// Selektierten Index setzen
		calcSelected();
		// Set Index
		ivjLBExcp.setSelectedIndex(this.idxCategoryList);
		// The same ordering as the other show methods: category index, then field rebuild, then
		// field index.
		refreshFieldList();		
		// Selektierten Index setzen
		ivjLBFields.setSelectedIndex(this.idxFieldList);	

		// Trace vorbereiten
		Trace.outLev(10,"-= showThreadExceptions End =-\n");
		

	}
	
	//------------------------------------

}
