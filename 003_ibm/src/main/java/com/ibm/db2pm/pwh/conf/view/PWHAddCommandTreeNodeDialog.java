/*
 * A Swing dialog lets the user pick a report tree node type from a combo box and then adds a node
 * of that type under the node currently selected in the given tree. showDialog stores the list of
 * node types and the identifier set registry, and setupCreateControls later copies that list into
 * the combo box. create reads the chosen item and passes it to addReportTreeNode. That method
 * builds the matching GUI entity, links it to the parent node's entity, inserts the node into the
 * tree model and selects it.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Accounting;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingConvertSave;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingLoadSave;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingReduce;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingReport;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingSave;
import com.ibm.db2pm.pwh.conf.control.GUI_AccountingTrace;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.conf.control.GUI_Statistics;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsConvertSave;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsFile;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsLoadFile;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsLoadSave;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsReduce;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsReport;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsSave;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsTrace;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * This class implements the dialog 
 * which allows the user to 
 * add a new report tree node 
 * to a pwh model.
 */
public class PWHAddCommandTreeNodeDialog extends CONFDialog {

	private final static String    COPYRIGHT = 
	    "Licensed Materials - Property of IBM"
	    + '\n' 
		+ "5724-F89"
		+ '\n' 
		+ "5724-F90"
		+ '\n' 
		+ "5655-J49"
		+ '\n'
		+ "5655-J50"
		+ '\n'
		+ "5697-H82"
		+ '\n'
		+ '\n'
		+ "(C) Copyright IBM Corp. 1985, 2009.\n";
	
	
	
	// the private data fields
	private JTree 	        myTree    			 = null;
	/**
	 * List of offered node types, set only in showDialog; setupCreateControls iterates it, so it
	 * must be non-null by then.
	 */
	private Vector 	        vectorTreeNodeType  = null;

	private JLabel 	        labelPrompt         	 = null;	
	/**
	 * Items are expected to be GUIComboBoxItem objects whose object field holds a
	 * GUIReportTreeNode, because create casts both without checking.
	 */
	private JComboBox      fieldTreeNodeType    = null;

	/**
	 * Supplied by showDialog and used only for node types that set usesIdentifierSets in
	 * addReportTreeNode.
	 */
	private CONF_IdentifierSetRegistry theIdentifierSetRegistry = null;
	


/**
 * PWHAddCommandTreeNodeDialog
 */
public PWHAddCommandTreeNodeDialog(PMFrame owner, JTree tree) {
	super(owner);	
	// Runs after super(owner) because it fills panelUserDefined and hides a button on panelButton,
	// which come from CONFDialog.
	initialize(tree);
}


/**
 * addReportTreeNode
 */
public void addReportTreeNode(GUIReportTreeNode guiReportTreeNode) {

	// declare local data fields
	GUIReportTreeNode   parentNode  = null;
	GUIEntity   parentGUIEntity  = null;
	GUIEntity   childGUIEntity  = null;
		
	// initialize local data fields
	parentNode  = (GUIReportTreeNode)myTree.getLastSelectedPathComponent();
	// The parent is the tree's last selected node; with no selection parentNode is null, this call
	// throws NullPointerException, and create catches and reports it.
	parentGUIEntity  = parentNode.getGuiEntity();


	// special handling for models of type load/save
	if (guiReportTreeNode instanceof GUIReportTreeNodeStatisticsLoadSave) {
		// Load/save types get two entities: a convert-save wrapper that holds the load-save entity
		// under the "STATISTICS_LOAD_SAVE" key. The tree node keeps the inner entity, and the
		// parent keeps the wrapper. Unlike the general branch, no model ids are copied and nothing
		// is registered.
		GUI_StatisticsConvertSave   guiStatisticsConvertSave   = new GUI_StatisticsConvertSave();
		GUI_StatisticsLoadSave      guiStatisticsLoadSave      = new GUI_StatisticsLoadSave();
		guiStatisticsConvertSave.setGUIEntity("STATISTICS_LOAD_SAVE",guiStatisticsLoadSave);
		guiReportTreeNode.setGuiEntity(guiStatisticsLoadSave);
		parentGUIEntity.setGUIEntity("STATISTICS_CONVERT_SAVE",guiStatisticsConvertSave);
	}
	// special handling for models of type load/save
	else if (guiReportTreeNode instanceof GUIReportTreeNodeAccountingLoadSave) {
		// Same two-entity wrapping as the statistics load/save case, using the accounting keys.
		GUI_AccountingConvertSave   guiAccountingConvertSave   = new GUI_AccountingConvertSave();
		GUI_AccountingLoadSave      guiAccountinLoadSave       = new GUI_AccountingLoadSave();
		guiAccountingConvertSave.setGUIEntity("ACCOUNTING_LOAD_SAVE",guiAccountinLoadSave);
		guiReportTreeNode.setGuiEntity(guiAccountinLoadSave);
		parentGUIEntity.setGUIEntity("ACCOUNTING_CONVERT_SAVE",guiAccountingConvertSave);
	}
	else {
		// switch over the type to be added	
	          
	childGUIEntity = null;
	// Set only for the file, reduce, report and trace node types (statistics), and the report,
	// reduce and trace types (accounting); these entities are then registered with the identifier
	// set registry.
	boolean usesIdentifierSets = false;

	if (guiReportTreeNode instanceof GUIReportTreeNodeStatistics) {
		childGUIEntity  = new GUI_Statistics();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeStatisticsFile) {
		usesIdentifierSets = true;
		childGUIEntity  = new GUI_StatisticsFile();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeStatisticsReduce) {
		usesIdentifierSets = true;
		childGUIEntity  = new GUI_StatisticsReduce();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeStatisticsReport) {
		usesIdentifierSets = true;
		childGUIEntity  = new GUI_StatisticsReport();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeStatisticsSave) {
		childGUIEntity  = new GUI_StatisticsSave();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeStatisticsTrace) {
		usesIdentifierSets = true;
		childGUIEntity  = new GUI_StatisticsTrace();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeStatisticsLoadFile) {
		childGUIEntity  = new GUI_StatisticsLoadFile();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeAccounting) {
		childGUIEntity  = new GUI_Accounting();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeAccountingReport) {
		usesIdentifierSets = true;
		childGUIEntity  = new GUI_AccountingReport();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeAccountingReduce) {
		usesIdentifierSets = true;
		childGUIEntity  = new GUI_AccountingReduce();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeAccountingTrace) {
		usesIdentifierSets = true;
		childGUIEntity  = new GUI_AccountingTrace();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeAccountingSave) {
		childGUIEntity  = new GUI_AccountingSave();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeGroup) {
		childGUIEntity  = new GUI_Group();
	}
	else if (guiReportTreeNode instanceof GUIReportTreeNodeList) {
		childGUIEntity  = new GUI_List();
	}
	
	// attach the node and the entity to the tree
	guiReportTreeNode.setGuiEntity(childGUIEntity);
	// Copies both model ids from the parent so the new entity belongs to the same model as the
	// node it is added under.
	childGUIEntity.setPwhModelId(parentGUIEntity.getPwhModelId());
	childGUIEntity.setChildModelId(parentGUIEntity.getChildModelId());

	// register the entity in the identifier set registry
	if (usesIdentifierSets) {
		// The entity is registered first, and then the same registry is handed to the tree node.
		theIdentifierSetRegistry.register(childGUIEntity);
		guiReportTreeNode.setIdentifierSetRegistry(theIdentifierSetRegistry);
	}
	
	// add the entity as a child of its parent model tree node
	parentGUIEntity.setGUIEntity(guiReportTreeNode.getTreeNodeType(),childGUIEntity);
	
	}
	// insert the tree node into the tree
	((DefaultTreeModel) myTree.getModel()).insertNodeInto(guiReportTreeNode, parentNode, parentNode.getChildPosition(guiReportTreeNode));
	// The current selection path ends at parentNode, so appending the new node gives the path of
	// the inserted child; selecting it moves the highlight to the new node.
	TreePath childPath = myTree.getSelectionPath().pathByAddingChild(guiReportTreeNode);
	myTree.setSelectionPath(childPath);
	// Returns keyboard focus to the tree once the new node is selected.
	myTree.requestFocus();

}


/**
 * @see com.ibm.db2pm.pwh.conf.view.CONFDialog
 */
protected void buttonHelpPressed() {
	// Opens the help topic for choosing a report type, shown from this modal dialog.
	HelpFrame.getInstance().displayHelpFromModal(this,CONF_HELP_CONST.PWH_CONF_REPORT_SELECT_TYPE);
}



/**
 * create
 */
protected boolean create() {

	// declare local data fields
	boolean success = false;

	// initialize local data fields
	try {

		// get the selected tree node type
		GUIComboBoxItem currentItem  = (GUIComboBoxItem)fieldTreeNodeType.getSelectedItem();

		// attach the report tree node to the tree
		addReportTreeNode((GUIReportTreeNode)currentItem.object);
		// Reached only if addReportTreeNode returns normally; any exception leaves success false,
		// and the owner frame reports it wrapped in a PMInternalException.
		success = true;

	}
	catch (Exception e) {
		theOwner.handleExceptionPublic(new PMInternalException(e));
	}

	// return the result of the action
	return success;
}

/**
 * initialize
 */
private void initialize(JTree tree) {

	// initialize the model tree
	myTree = tree;

	// declare local data fields										
	GridBagConstraints constraint = null;

	// initialize the dialog
	setName("AddReportTreeNodeDialog");
	// The title and prompt text come from CONF_NLS_CONST.
	setTitle(CONF_NLS_CONST.ADD_REPORT_TREE_NODE_DIALOG_TITLE);

	// create the controls panel
	JPanel panelControls = new JPanel();
	panelControls.setLayout(new GridBagLayout());

	// create the prompt
	labelPrompt  = new JLabel(CONF_NLS_CONST.ADD_REPORT_TREE_NODE_DIALOG_PROMPT);
	// The prompt label sits in row 0, anchored to the top left, at its natural size.
	constraint  = new GridBagConstraints();
	constraint.gridx  = 0;
	constraint.gridy  = 0;
	constraint.anchor  = GridBagConstraints.NORTHWEST;
	constraint.fill  = GridBagConstraints.NONE;
	constraint.insets  = new Insets(0,0,0,0);
	constraint.weightx  = 1.0;
	constraint.weighty  = 0.0;
	panelControls.add(labelPrompt,constraint);
	
	// create the tree node type field
	fieldTreeNodeType  = new JComboBox();
	// The combo box gets the prompt text as its accessible name, and setLabelFor links the label
	// to it for assistive tools.
	fieldTreeNodeType.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.ADD_REPORT_TREE_NODE_DIALOG_PROMPT);
	labelPrompt.setLabelFor(fieldTreeNodeType);
	constraint  = new GridBagConstraints();
	constraint.gridx  = 0;
	constraint.gridy  = 1;
	constraint.anchor  = GridBagConstraints.NORTHWEST;
	constraint.fill  = GridBagConstraints.HORIZONTAL;
	// Row 1 is placed 10 pixels below the label and stretches horizontally across the panel.
	constraint.insets  = new Insets(10,0,0,0);
	constraint.weightx  = 1.0;
	constraint.weighty  = 0.0;
	panelControls.add(fieldTreeNodeType,constraint);
	
	// add all panels to the user defined panel
	constraint  = new GridBagConstraints();
	constraint.gridx  = 0;
	constraint.gridy  = 0;
	constraint.anchor  = GridBagConstraints.NORTHWEST;
	constraint.weightx  = 1.0;
	constraint.weighty  = 1.0;
	constraint.insets  = new Insets(0,0,0,0);
	// The controls panel fills the user-defined area in both directions and takes all extra space.
	constraint.fill  = GridBagConstraints.BOTH;
	panelUserDefined.add(panelControls,constraint);
	
	// hide all buttons which are not required
	panelButton.buttonApply.setVisible(false);
}

/**
 * @see com.ibm.db2pm.pwh.conf.view.CONFDialog
 */

protected void setupCreateControls() {

	
	// declare local data fields
	Iterator iterTreeNodeType  = null;
	
	
	// initialize the controls
	fieldTreeNodeType.setEditable(false);
	// Adds each type in list order; because the combo box is not editable, the user can only
	// choose one of these entries.
	iterTreeNodeType  = vectorTreeNodeType.iterator();
	while (iterTreeNodeType.hasNext()) {
		fieldTreeNodeType.addItem(iterTreeNodeType.next());
	}
	
}

/**
 * Show the dialog.
 */
public void showDialog(boolean isModal, Vector treeNodeTypeDomain, CONF_IdentifierSetRegistry identifierSetRegistry) {
	vectorTreeNodeType = treeNodeTypeDomain;
	theIdentifierSetRegistry = identifierSetRegistry;
	// Both modes are set before super.showDialog so the base dialog has them when it opens.
	dialogMode  = 1;
	transactionMode = 1;
	super.showDialog(isModal);
}
}
