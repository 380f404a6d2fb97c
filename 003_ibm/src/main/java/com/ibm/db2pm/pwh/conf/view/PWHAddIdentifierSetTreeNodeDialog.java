/*
 * Dialog that creates a new group or list identifier set as a child of the report-tree node that
 * is currently selected. showDialog records the model id, registry and target node, and derives
 * the command ("GROUP" or "LIST") from the node's class before the superclass shows the dialog.
 * setupCreateControls fills the identifier combo from a dispatcher query for that command, and
 * checkCreateConstraints validates the name. create then builds and registers the entity and
 * inserts the node into both the parent entity and the tree model.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierList;
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierSet;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIComboboxItemComparator;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.VWTool;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.text.FormatCheckerDocument;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This class represents the Add IdentifierSetTreeNode dialog.
 *
 */
public class PWHAddIdentifierSetTreeNodeDialog extends CONFDialog {
	
	private final static String COPYRIGHT =	"Licensed Materials - Property of IBM" + "\n" +
											"5724-F89" + "\n" + 
											"5724-F90" + "\n" +
											"5655-J49" + "\n" + 
											"5655-J50" + "\n" +
											"5697-H82" + "\n" +							
											"\n" +
											"(C) Copyright IBM Corp. 1985, 2009." + "\n";
	
	/**
	 * Taken from the entity passed to showDialog and used as the model key for the identifier
	 * query.
	 */
	private Long pwhModelId = null;
	/**
	 * Either "GROUP" or "LIST"; create only tests for "GROUP", so any other value builds a list.
	 */
	private String command = PWH_CONST.COMMAND_NULL;
	private CONF_IdentifierSetRegistry theIdentifierSetRegistry = null;
	
	private FormatCheckerDocument formatCheckerName = null;
	
	/**
	 * Its last selected node is used as the parent for the uniqueness check and for insertion, so
	 * the selection must stay the same while the dialog is open.
	 */
	private JTree myTree = null;
	
	/**
	 * Node object supplied by the caller; create sets its label and entity and then inserts it.
	 */
	private GUIReportTreeNodeIdentifierSet guiReportTreeNodeIdentifierSet = null;	
	
	// controls
	private JLabel labelName = null;
	private JLabel labelIdentifier = null;
	
	private JTextField fieldName = null;
	private JComboBox fieldIdentifier = null;
	
	/**
	 * Constructor.
	 *  
	 * @param owner
	 * @param myTree
	 */
	public PWHAddIdentifierSetTreeNodeDialog(PMFrame owner, JTree myTree) {
		super(owner);				
		initialize(myTree);
	}
	
	/**
	 * Adds a new TreeNode under a selected tree node.
	 * 
	 * @param guiReportTreeNode
	 */
	public void addReportTreeNode(GUIReportTreeNodeIdentifierSet guiReportTreeNode) {
		// Takes the parent from the current selection, so a node must be selected. The child
		// entity is stored in the parent under its set name.
		GUIReportTreeNode parentNode = (GUIReportTreeNode)myTree.getLastSelectedPathComponent();
		GUIEntity parentGUIEntity = parentNode.getGuiEntity();			
		GUIEntity childGUIEntity =  guiReportTreeNode.getGuiEntity();	
		parentGUIEntity.setGUIEntity(childGUIEntity.getString("BC_SETNAME"), childGUIEntity);				
		((DefaultTreeModel)myTree.getModel()).insertNodeInto(guiReportTreeNode, 
				parentNode,
				parentNode.getChildPosition(guiReportTreeNode));
		// The parent's selection path is extended by the new child so that the new node becomes
		// selected and visible.
		TreePath childPath = myTree.getSelectionPath().pathByAddingChild(guiReportTreeNode);
		myTree.setSelectionPath(childPath);
		myTree.requestFocus();		
	}
	
	/**
	 * Method to display help.
	 */
	@Override
	protected void buttonHelpPressed() {
		// The help page depends on the node class; a null help constant means no help is shown.
		if (guiReportTreeNodeIdentifierSet instanceof GUIReportTreeNodeIdentifierGroup
				&& CONF_HELP_CONST.PWH_CONF_STEP_REPORT_GROUP_ADD_HTM != null) {
			HelpFrame.getInstance().displayHelpFromModal(this,CONF_HELP_CONST.PWH_CONF_STEP_REPORT_GROUP_ADD_HTM);
		}
		else if (guiReportTreeNodeIdentifierSet instanceof GUIReportTreeNodeIdentifierList
				&& CONF_HELP_CONST.PWH_CONF_STEP_REPORT_LIST_ADD_HTM != null) {
			HelpFrame.getInstance().displayHelpFromModal(this,CONF_HELP_CONST.PWH_CONF_STEP_REPORT_LIST_ADD_HTM);
		}		
	}
	
	/**
	 * Performs control to ensure the create constraints are valid.
	 * 
	 * @return boolean (true if constraints are valid).
	 */
	@Override
	protected boolean checkCreateConstraints() {
		// The cleaned name is written back into the field, so the text that is checked and later
		// saved is the text the user sees.
		String name = removeSpace(fieldName.getText());
		fieldName.setText(name);	
		if (isStringNull(name)) {
			showErrorMessageBox(1951);
			fieldName.requestFocus();
			return false;
		}
		// After uppercasing, the first character must be A–Z. For example, "1SET" or "_SET" gives
		// error 1952, even though the format checker allows digits and "_".
		if ("ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(name.toUpperCase().charAt(0)) == -1) {
			showErrorMessageBox(1952);
			fieldName.requestFocus();
			return false;
		}		
		// check if IdentifierSet name is unique (compare on parent node level)
		GUIReportTreeNode parentNode = (GUIReportTreeNode)myTree.getLastSelectedPathComponent();
		if (parentNode != null) {
			int childCount = parentNode.getChildCount();
			for (int i=0; i<childCount; i++) {
				GUIReportTreeNode childNode = (GUIReportTreeNode)parentNode.getChildAt(i);
				String childName = (String)childNode.getUserObject();
				if (childName.compareToIgnoreCase(name) == 0) {		
					showErrorMessageBox(1953);
					fieldName.requestFocus();
					return false;
				}
			}
		}
		return true;
	}	
	
	/**
	 * Creates the IdentifierSet requested by the user from the onscreen fields.
	 * 
	 * @return true if the IdentifierSet was created
	 */
	@Override
	protected boolean create() {
		try {			
			GUI_IdentifierSet guiIdentifierSet = null;
			if (command.equals("GROUP")) {
				guiIdentifierSet = new GUI_IdentifierGroup();
			}
			else {
				guiIdentifierSet = new GUI_IdentifierList();
			}
			// Trimmed and uppercased, and the same string is used as the tree label, which is what
			// the uniqueness check compares against.
			String identifierSetName = fieldName.getText().trim().toUpperCase();
			guiIdentifierSet.setString("BC_SETNAME", identifierSetName);
			GUIComboBoxItem guiComboboxItem = (GUIComboBoxItem)fieldIdentifier.getSelectedItem();
			// The item's object is the MPI_KEYWORD string put there by setupCreateControls.
			guiIdentifierSet.setString("BC_IDENTIFIER", (String)guiComboboxItem.object);		
			guiReportTreeNodeIdentifierSet.setUserObject(identifierSetName);			
			guiReportTreeNodeIdentifierSet.setGuiEntity(guiIdentifierSet);
			// Registered before the tree insertion; any exception is reported through the owner
			// and makes create return false.
			theIdentifierSetRegistry.register(guiIdentifierSet);
			guiReportTreeNodeIdentifierSet.setIdentifierSetRegistry(theIdentifierSetRegistry);
			// add new node to tree
			addReportTreeNode(guiReportTreeNodeIdentifierSet);
			return true;
		}
		catch (Exception e) {
			theOwner.handleExceptionPublic(new PMInternalException(e));
			return false;
		}		
	}
	
	/**
	 *  Creates the dialog layout, gets called during construction time of the object.
	 */
	private void initialize(JTree myTree) {
		this.myTree = myTree;		
		// gridbag constraints
		GridBagConstraints constraint = null;
		// set name of dialog
		setName("AddIdentifierSetTreeNodeDialog");
		// set controls
		labelName = new JLabel();
		fieldName = new JTextField();
		String patternName = "";
		// Eight "W" characters size the field for the widest eight-character name, which matches
		// the length limit of the format checker below.
		for (int i=0; i<8L; i++) {
			patternName += "W";
		}
		fieldName.setPreferredSize(VWTool.getFormattedTextFieldSize(fieldName,patternName));
		labelIdentifier = new JLabel(CONF_NLS_CONST.ADD_IDENTIFIER_SET_IDENTIFIER_NAME);
		fieldIdentifier = new JComboBox();
		// create panel and populate the panel with it's controls
		JPanel panelControls = new JPanel();
		panelControls.setLayout(new GridBagLayout());
		// labelName
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0; 
		constraint.ipady = 6; 		
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.insets = new Insets(0,0,0,0);
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		panelControls.add(labelName, constraint);		
		// fieldName
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 0; 
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.insets = new Insets(0,5,0,0);
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		panelControls.add(fieldName, constraint);
		// labelIdentifier
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 1;		
		constraint.ipady = 6;
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.insets = new Insets(3,0,0,0);
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		panelControls.add(labelIdentifier, constraint);
		// fieldIdentifier
		constraint = new GridBagConstraints();
		constraint.gridx = 1;
		constraint.gridy = 1; 
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.fill = GridBagConstraints.NONE;
		constraint.insets = new Insets(3,5,0,0);
		constraint.weightx = 0.0;
		constraint.weighty = 0.0;
		panelControls.add(fieldIdentifier, constraint);		
		// add panel
		constraint = new GridBagConstraints();
		constraint.gridx = 0;
		constraint.gridy = 0; 		
		constraint.anchor = GridBagConstraints.NORTHWEST;
		constraint.weightx = 1.0;
		constraint.weighty = 1.0;
		constraint.insets = new Insets(0,0,0,0);
		constraint.fill = GridBagConstraints.BOTH;
		panelUserDefined.add(panelControls, constraint);
		// Apply is hidden, so the new set is only created by the confirming button.
		panelButton.buttonApply.setVisible(false);	
		// format checker
		formatCheckerName = new FormatCheckerDocument(fieldName,
				"<FORMAT><CHARACTER case=\"yes\" length=\"8\" set=\"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_#$@\" /></FORMAT>");	
		// Input is limited to 8 characters from letters, digits, "_", "#", "$" and "@".
		fieldName.setDocument(formatCheckerName);
	}		
		
	/**
	 * Prepares the dialog for the creation of the IdentifierSetTreeNode value.
	 */
	@Override
	protected void setupCreateControls() {		
		try {
			// setup identifier combobox
			fieldIdentifier.setEditable(false); 		
			// get all identifiers per command from model
			Vector vectorIdentifier = ((PWHMainWindow)theOwner).getZosDispatcher().getVectorDB2PmIdentifier(pwhModelId,
					command,PWH_CONST.REPORTSET_NULL,PWH_CONST.SUBCOMMAND_NULL,PWH_CONST.FILTER_NULL);
			Vector vectorComboBoxItem = new Vector(vectorIdentifier.size());
			// An empty result raises CONF_Exception, which the catch below reports; the combo then
			// stays without items.
			if (vectorIdentifier == null || vectorIdentifier.size() == 0) {
				throw new CONF_Exception(null,"query meta model","pm identifier vector is null or empty");
			}
			// Each row is a Hashtable, and its MPI_KEYWORD value is used both as the combo item's
			// display name and as its stored object.
			Iterator iterIdentifier = vectorIdentifier.iterator();			
			while (iterIdentifier.hasNext()) {
				Hashtable identifierRow = (Hashtable)iterIdentifier.next();
				String identifier = (String)identifierRow.get("MPI_KEYWORD");
				GUIComboBoxItem guiComboBoxItem = new GUIComboBoxItem();
				guiComboBoxItem.name = identifier;		
				guiComboBoxItem.object = identifier;		
				vectorComboBoxItem.add(guiComboBoxItem);
			}
			// Sorted with the item comparator before adding, so the combo shows the identifiers in
			// that order.
			Collections.sort(vectorComboBoxItem, new GUIComboboxItemComparator());				
			// populate the combobox with the sorted items
			Iterator iterComboBoxItem = vectorComboBoxItem.iterator();
			while (iterComboBoxItem.hasNext()) {
				fieldIdentifier.addItem(iterComboBoxItem.next());
			}
		}		
		catch (Exception e) {
			((PWHMainWindow)theOwner).handleExceptionPublic(new PMInternalException(e));
		}		
	}		
	
	/**
	 * Shows the dialog.
	 */
	public void showDialog(	boolean isModal,
							GUIEntity myGuiEntity,
							GUIReportTreeNodeIdentifierSet myGuiReportTreeNodeIdentifierSet,
							CONF_IdentifierSetRegistry theIdentifierSetRegistry) {
		// get reference to pwhModelId object
		this.pwhModelId = myGuiEntity.getPwhModelId();
		// copy reference to guiReportTreeNodeIdentifierSet
		this.guiReportTreeNodeIdentifierSet = myGuiReportTreeNodeIdentifierSet;
		// copy reference to IdentifierSetRegistry
		this.theIdentifierSetRegistry = theIdentifierSetRegistry;	
		// create dialog
		dialogMode = 1;
		// Both modes are set before super.showDialog, which reads them to run the create path.
		transactionMode = 1;			
		// set type (GROUP, LIST) and NLS settings
		if (myGuiReportTreeNodeIdentifierSet instanceof GUIReportTreeNodeIdentifierGroup) {	
			command = "GROUP";
			setTitle(CONF_NLS_CONST.ADD_IDENTIFIER_SET_GROUP_TREE_NODE_DIALOG_TITLE);
			labelName.setText(CONF_NLS_CONST.ADD_IDENTIFIER_SET_GROUP_NAME);
		}
		else {
			command = "LIST";	
			setTitle(CONF_NLS_CONST.ADD_IDENTIFIER_SET_LIST_TREE_NODE_DIALOG_TITLE);
			labelName.setText(CONF_NLS_CONST.ADD_IDENTIFIER_SET_LIST_NAME);				
		}		
		// call showDialog of superclass
		super.showDialog(isModal);
	}	
}
