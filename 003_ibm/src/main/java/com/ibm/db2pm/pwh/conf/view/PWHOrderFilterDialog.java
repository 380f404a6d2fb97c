package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.model.CONF_Exception;
import com.ibm.db2pm.pwh.util.PWH_CONST;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHMainWindow;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class PWHOrderFilterDialog extends CONFDialog
implements ItemListener, ActionListener, TreeSelectionListener, ListSelectionListener {

  private static final String COPYRIGHT =
    "Licensed Materials - Property of IBM\n"
    + "5724-F89\n"
    + "5724-F90\n"
    + "5655-J49\n"
    + "5655-J50\n"
    + "5697-H82\n"
    + "\n"
    + "(C) Copyright IBM Corp. 1985, 2009.\n";

  /**
   * This renderer draws every node with the same icon and shows the identifier's MPI_DESCRIPTION
   * as a tooltip.
   */
  private class IdentifierTreeCellRenderer extends DefaultTreeCellRenderer {

    private ImageIcon entiyPMIdentifier = null;

    public IdentifierTreeCellRenderer() {
      this.entiyPMIdentifier = new ImageIcon(this.getClass().getResource("/identifier.gif"));
    }

    public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
      super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
      String nodeText = (String) ((DefaultMutableTreeNode) value).getUserObject();
      // Every node keyword must be a key of tableIdentifierReference. Otherwise get returns null
      // and this cast chain fails while the node is rendered.
      String toolTip = (String) ((Hashtable) PWHOrderFilterDialog.this.tableIdentifierReference.get(nodeText)).get("MPI_DESCRIPTION");

      this.setText(nodeText);
      this.setIcon(this.entiyPMIdentifier);
      this.setToolTipText(toolTip);
      return this;
    }

  } // end of class IdentifierTreeCellRenderer

  private final Short TABLE_KEY_AVAILABLE_IDENTIFIER = Short.valueOf((short) 0);

  /**
   * These values index arraySelectedIdentifier, so they must stay within 0 to 4 and match its five
   * slots.
   */
  private final Short IDENTIFIER_SET_1 = Short.valueOf((short) 0); // used as internal array index
  private final Short IDENTIFIER_SET_2 = Short.valueOf((short) 1); // used as internal array index
  private final Short IDENTIFIER_SET_3 = Short.valueOf((short) 2); // used as internal array index
  private final Short IDENTIFIER_SET_4 = Short.valueOf((short) 3); // used as internal array index
  private final Short IDENTIFIER_SET_5 = Short.valueOf((short) 4); // used as internal array index

  private GUIEntity guiInitEntity = null;

  private String reportSet = null;
  private String subCommand = null;

  private JLabel labelAvailableIdentifiers = null;
  private JTable tableAvailableIdentifiers = null;
  private JScrollPane scrollPaneAvailableIdentifiers = null;

  private JPanel panelAdminButton = null;
  private JButton buttonAdd = null;
  private JButton buttonRemove = null;

  private JPanel panelSelectIdentifierSet = null;
  private JLabel labelSelectedIdentifiers = null;
  private JComboBox comboBoxIdentifierSet = null;
  private JTree treeSelectedIdentifiers = null;
  private JScrollPane scrollPaneSelectedIdentifiers = null;

  private JPanel panelSortButton = null;
  private JButton buttonMoveUp = null;
  private JButton buttonMoveDown = null;

  private String helpId = null;

  private Hashtable tableIdentifierReference = null;

  // Array index must match the selector attributes of the combo box items
  private DefaultTreeModel[] arraySelectedIdentifier = null;
	
  private CounterTableModel tableAvailableIdentifiersModel = null;
  private Layouter tableLayouter = null;

  /** public constructor-----------------------------------------
   * .
   * @param owner
   */
  public PWHOrderFilterDialog(PMFrame owner) {
    super(owner);
    this.initialize();
  } //end of public constructor-----------------------------------------

  /** implements the functionality of the add button --------------------------------------------------
   * prereq.: a table row in the table "available identifier" is selected.
   *
   * This function adds the identifier of the selected row to the selected combobox identifier set
   * and removes the added row from table "available identifier"
   */
  private void actionAdd() {
    DefaultTreeModel treeModel = null;
    DefaultMutableTreeNode newTreeNode = null;
    DefaultMutableTreeNode parentTreeNode = null;
    DefaultMutableTreeNode childTreeNode = null;
    int indexSelectedRow;
    int newSelectedRow = 0;
    String treeNodeUserObject = null;
    Hashtable selectedIdentifierRow = this.tableAvailableIdentifiersModel.getFirstSelectedHashRow();
    // get the selected row index and the userobject to add
    treeNodeUserObject = (String) selectedIdentifierRow.get("MPI_KEYWORD");
    indexSelectedRow = this.tableAvailableIdentifiers.getSelectedRow();
    // remove the selected row from table, and select the row above the removed row, if possible
    this.tableAvailableIdentifiersModel.removeRow(indexSelectedRow);
    // After removing row n, the selection moves to row n-1, or stays at row 0 when the first row
    // was removed. The add button then stays usable for repeated adds.
    if (indexSelectedRow >= 1)
      newSelectedRow = indexSelectedRow - 1;
    tableAvailableIdentifiers.setRowSelectionInterval(newSelectedRow, newSelectedRow);
    // creation of a new TreeNode
    newTreeNode = new DefaultMutableTreeNode(treeNodeUserObject);
    // adding the new TreeNode to the tree,
    treeModel = (DefaultTreeModel) treeSelectedIdentifiers.getModel();
    if (treeModel == null)
      this.setupNewTreeModel(newTreeNode);
    else
      if (treeSelectedIdentifiers.isSelectionEmpty()) {
        // no selection: adding to the bottom of current hierarchy
        parentTreeNode = ((DefaultMutableTreeNode) treeModel.getRoot()).getFirstLeaf();
        // adding the new node to the selected parent node
        treeModel.insertNodeInto(newTreeNode, parentTreeNode, parentTreeNode.getChildCount());
      } else {
        // use selected parent treenode
        parentTreeNode = (DefaultMutableTreeNode) this.treeSelectedIdentifiers.getSelectionPath().getLastPathComponent();
        // The new node goes between the selected node and its existing child, so the set stays a
        // single chain. For example A-B with A selected, adding C gives A-C-B. The child must be
        // detached before it is reattached under the new node.
        if (parentTreeNode.getChildCount() != 0) {
          // if the parent TreeNode has exactly one child, then this child is removed and added as
          // child to the newly created TreeNode
          childTreeNode = (DefaultMutableTreeNode) parentTreeNode.getFirstChild();
          treeModel.removeNodeFromParent(childTreeNode);
          treeModel.insertNodeInto(childTreeNode, newTreeNode, newTreeNode.getChildCount());
        }
        // adding the new node to the selected node
        treeModel.insertNodeInto(newTreeNode, parentTreeNode, parentTreeNode.getChildCount());
      }
      // This runs after both branches, including the one that has just created a new one-node
      // tree, so the new identifier always ends up selected.
      this.treeSelectedIdentifiers.getSelectionModel().setSelectionPath(new TreePath(newTreeNode.getPath()));
      this.collapseTree();
      this.setStateButtonAdd();
      this.setStateButtonRemove();
  } //end of action add-------------------------------------------------------------------------------

  /**
   * implements the functionality of the button "move down" ------------------------------
   * prereq.: a node of the tree is selected and has a child
   *
   * This function moves a node down one level (selected node in combination with its children) in the storage hierarchy
   */
  private void actionMoveDown() {
    DefaultTreeModel treeModel = null;
    DefaultMutableTreeNode selectedTreeNode = null;
    DefaultMutableTreeNode parentTreeNode = null;
    DefaultMutableTreeNode childTreeNode = null;
    DefaultMutableTreeNode childSubTree = null;
    // get TreeModel and selectedTreeNode
    treeModel = (DefaultTreeModel) this.treeSelectedIdentifiers.getModel();
    selectedTreeNode = (DefaultMutableTreeNode) this.treeSelectedIdentifiers
        .getSelectionPath().getLastPathComponent();
    parentTreeNode = (DefaultMutableTreeNode) selectedTreeNode.getParent();

    // movedown selectedTreeNode
    childTreeNode = (DefaultMutableTreeNode) selectedTreeNode.getFirstChild();
    treeModel.removeNodeFromParent(childTreeNode);
    if (childTreeNode.getChildCount() != 0) {
      childSubTree = (DefaultMutableTreeNode) childTreeNode.getFirstChild();
      treeModel.removeNodeFromParent(childSubTree);
      treeModel.insertNodeInto(childSubTree, selectedTreeNode,
          selectedTreeNode.getChildCount());
    }
    // When the selected node is the root, its child becomes the new root instead of being inserted
    // under a parent.
    if (parentTreeNode == null)
      treeModel.setRoot(childTreeNode);
    else {
      treeModel.removeNodeFromParent(selectedTreeNode);
      treeModel.insertNodeInto(childTreeNode, parentTreeNode,
          parentTreeNode.getChildCount());
    }
    treeModel.insertNodeInto(selectedTreeNode, childTreeNode,
        childTreeNode.getChildCount());
    // collapses the tree and selects the actual step
    this.collapseTree();
    this.treeSelectedIdentifiers.getSelectionModel().setSelectionPath(
        new TreePath(selectedTreeNode.getPath()));
  } //end of action move down--------------------------------------------

  /**
   * implements the functionality of the button "move up"-------------
   * prereq.: a child node of the tree is selected
   *
   * This function moves the selected node up one level (selected note in combination with its children) in the storage hierarchy
   */
  private void actionMoveUp() {
    DefaultTreeModel treeModel = null;
    DefaultMutableTreeNode selectedTreeNode = null;
    DefaultMutableTreeNode fatherTreeNode = null;
    DefaultMutableTreeNode grandfatherTreeNode = null;
    DefaultMutableTreeNode childTreeNode = null;

    // get TreeModel and selectedTreeNode
    treeModel = (DefaultTreeModel) this.treeSelectedIdentifiers.getModel();
    selectedTreeNode = (DefaultMutableTreeNode) this.treeSelectedIdentifiers.getSelectionPath().getLastPathComponent();
    fatherTreeNode = (DefaultMutableTreeNode) selectedTreeNode.getParent();
    grandfatherTreeNode = (DefaultMutableTreeNode) fatherTreeNode.getParent();

    // This swaps the selected node with its parent, and the selected node's child moves under the
    // old parent. For example A-B-C with B selected becomes B-A-C. This needs a parent, which is
    // why the move-up button is enabled only when one exists.
    treeModel.removeNodeFromParent(selectedTreeNode);
    if (selectedTreeNode.getChildCount() != 0) {
      childTreeNode = (DefaultMutableTreeNode) selectedTreeNode.getFirstChild();
      treeModel.removeNodeFromParent(childTreeNode);
      treeModel.insertNodeInto(childTreeNode, fatherTreeNode,
          fatherTreeNode.getChildCount());
    }
    // When the parent is the root, the selected node becomes the new root and the old root goes
    // beneath it.
    if (grandfatherTreeNode != null) {
      treeModel.removeNodeFromParent(fatherTreeNode);
      treeModel.insertNodeInto(selectedTreeNode, grandfatherTreeNode,
          grandfatherTreeNode.getChildCount());
    } else
      treeModel.setRoot(selectedTreeNode);
    treeModel.insertNodeInto(fatherTreeNode, selectedTreeNode,
        selectedTreeNode.getChildCount());

    // collapses the tree and selects the actual step
    this.collapseTree();
    this.treeSelectedIdentifiers.getSelectionModel().setSelectionPath(
       new TreePath(selectedTreeNode.getPath()));
  } //end of action move up--------------------------------------------


  /**
   * only used e.g. for button pressed events-----------------------------------
   * @see CONFDialog#actionPerformed(java.awt.event.ActionEvent)
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // call the action performer of the superclass
    super.actionPerformed(e);
    // The base class handles its own buttons first, and only this dialog's four buttons are
    // dispatched here.
    Object eventSource = e.getSource();
    if (eventSource == this.buttonAdd)
      // grafisches Hinzufügen eines Knotens
      this.actionAdd();
    else if (eventSource == this.buttonRemove)
      // grafisches Löschen eines Knotens
      this.actionRemove();
    else if (eventSource == this.buttonMoveUp)
      // Verschieben eines Knotens und seiner Kinder einen Level nach oben
      this.actionMoveUp();
    else if (eventSource == this.buttonMoveDown)
      // Verschieben eines Knotens unter den Kindknoten
      this.actionMoveDown();
  } //end of action performed

  /**
   * implements the functionality of the button "Remove"-----------------------------------
   * removes an identifier from the selected identifer set
   */

  private void actionRemove() {
    DefaultTreeModel treeModel = null;
    DefaultMutableTreeNode selectedTreeNode = null;
    DefaultMutableTreeNode parentTreeNode = null;
    DefaultMutableTreeNode childTreeNode = null;
    String identifier = null;
    int selectedRowIndex = -1;
    Hashtable identifierRow = null;

    // get TreeModel and selectedTreeNode
    treeModel = (DefaultTreeModel) this.treeSelectedIdentifiers.getModel();
    selectedTreeNode = (DefaultMutableTreeNode) this.treeSelectedIdentifiers
    .getSelectionPath().getLastPathComponent();

    //is there a Parent
    parentTreeNode = (DefaultMutableTreeNode) selectedTreeNode.getParent();
    //is there a Child
     if (selectedTreeNode.getChildCount() != 0)
      childTreeNode = (DefaultMutableTreeNode) selectedTreeNode.getFirstChild();

    // Removing a node splices its child into its place. A root with a child hands the root role to
    // that child. A lone root leaves the set with no model at all, which assignToGUI and alter
    // then treat as an empty set.
    if (parentTreeNode == null) {
      if (childTreeNode != null) {
        treeModel.removeNodeFromParent(childTreeNode);
        treeModel.setRoot(childTreeNode);
      } else
        treeSelectedIdentifiers.setModel(null); // no tree anymore
    } else {
      treeModel.removeNodeFromParent(selectedTreeNode);
      if (childTreeNode != null)
        treeModel.insertNodeInto(childTreeNode, parentTreeNode, parentTreeNode
            .getChildCount());
    }
    // This reloads the model that was edited above, even when the tree has just been given a null
    // model.
    treeModel.reload();

    selectedRowIndex = tableAvailableIdentifiers.getSelectedRow();
    // With no table row selected, row 0 is selected ahead of the addRow below, so the add button
    // can be enabled for the row coming back.
    if (selectedRowIndex == -1)
      tableAvailableIdentifiers.getSelectionModel().setSelectionInterval(0, 0);
    identifier = (String) selectedTreeNode.getUserObject();
    identifierRow = (Hashtable) tableIdentifierReference.get(identifier);
    // The removed identifier's reference row goes back into the available table.
    tableAvailableIdentifiersModel.addRow(identifierRow);

    this.setStateButtonAdd();
    this.setStateButtonRemove();
  } //end action remove------------------------------------------------------

  /**
   * saves the current identifier set in a class DefaultTreeModel array
   * @see com.ibm.db2pm.pwh.conf.view.CONFDialog#alter()
   */
  protected boolean alter() {

    short currentIdentifierSet;
    currentIdentifierSet = ((Short) ((GUIComboBoxItem) this.comboBoxIdentifierSet.getSelectedItem()).object).shortValue();

    // The set currently shown is saved only on a combo box switch, so it is copied into its slot
    // here before all five slots are written back to BC_ORDER.
    this.arraySelectedIdentifier[currentIdentifierSet] = (DefaultTreeModel) treeSelectedIdentifiers.getModel();
    this.assignToGUI(this.guiInitEntity);
    return true;
  } //end of alter --------------------------------------------------------

  /**
   * assigns the GUI data to the trees and the table
   * This function gets the information to ORDER from the database,
   * creates a tree structure
   * and sets the tree as treemodel in the array arraySelectedIdentifiers
   *
   * @param guiEntity
   */
  private void assignFromGUI(GUIEntity guiEntity) {
    try {
      short currentIdentifierSet = 0;
      String identifierSets = null;
      Vector vectorIdentifier;
      Hashtable rowIdentifier;
      StringTokenizer tokenizerIdentifierSet = null;
      StringTokenizer tokenizerIdentifier = null;
      Iterator iterIdentifier;
      DefaultMutableTreeNode rootTreeNode, parentTreeNode, childTreeNode;
      String identifier = null;
      String identifierList;
      identifierSets = guiEntity.getString("BC_ORDER");
      if (identifierSets == null )
        identifierSets = "";
      vectorIdentifier = ((PWHMainWindow) this.theOwner)
      .getZosDispatcher().getVectorDB2PmIdentifier(
          this.guiInitEntity.getPwhModelId(), PWH_CONST.COMMAND_NULL,
          this.reportSet, PWH_CONST.SUBCOMMAND_NULL, "ORDER");

      // An empty or null keyword list is reported through the catch below, and
      // tableIdentifierReference keeps its previous value, or is empty on the first opening.
      if (vectorIdentifier == null || vectorIdentifier.size() == 0)
        throw new CONF_Exception(null, "query meta model",
          "pm identifier vector is null or empty");

      // With load factor 1 the threshold equals the row count, so filling the table never
      // rehashes. A duplicate MPI_KEYWORD replaces the earlier row.
      this.tableIdentifierReference = new Hashtable(vectorIdentifier.size(), 1);
      iterIdentifier = vectorIdentifier.iterator();
      while (iterIdentifier.hasNext()) {
        rowIdentifier = (Hashtable) iterIdentifier.next();
        this.tableIdentifierReference.put(rowIdentifier.get("MPI_KEYWORD"),
            rowIdentifier);
      }
      // create a identifier set for each identifier set string
      this.arraySelectedIdentifier = new DefaultTreeModel[5]; // five identifier sets possible
      // BC_ORDER holds up to five identifier sets separated by commas or blanks, each a chain of
      // keywords joined by "-". For example "PRIMAUTH-PLANNAME, CONNECT" gives set 1 as PRIMAUTH
      // above PLANNAME and set 2 as CONNECT alone. An empty string yields no sets, so all five
      // models stay null.
      tokenizerIdentifierSet = new StringTokenizer(identifierSets, ", ");
      while (tokenizerIdentifierSet.hasMoreTokens()) {
        identifierList = tokenizerIdentifierSet.nextToken();
        tokenizerIdentifier = new StringTokenizer(identifierList, "-");
        rootTreeNode = null;
        parentTreeNode = null;
        while (tokenizerIdentifier.hasMoreTokens()) {
          identifier = tokenizerIdentifier.nextToken();
          if (parentTreeNode == null) {
            // The first keyword of a set becomes the root, and each following keyword becomes the
            // only child of the one before it. For example "A-B-C" builds A→B→C.
            parentTreeNode = new DefaultMutableTreeNode(identifier);
            rootTreeNode = parentTreeNode;
          } else {
            childTreeNode = new DefaultMutableTreeNode(identifier);
            parentTreeNode.add(childTreeNode);
            parentTreeNode = childTreeNode;
          }
        }
        // The array has five slots. A sixth set in BC_ORDER raises ArrayIndexOutOfBoundsException,
        // which the catch below passes to the owner, and any later sets are not read.
        this.arraySelectedIdentifier[currentIdentifierSet] = this
        .setupNewTreeModel(rootTreeNode);
        ++currentIdentifierSet;
      }
    } catch (Exception e) {
      if (this.tableIdentifierReference == null)
        this.tableIdentifierReference = new Hashtable();
      if (this.arraySelectedIdentifier == null)
        this.arraySelectedIdentifier = new DefaultTreeModel[5];
      ((PWHMainWindow) this.theOwner)
      .handleExceptionPublic(new PMInternalException(e));
    }
  } //end of assignFromGUI---------------------------------------------------

  /**
   * assign the given treemodel to the window-------------------------------------------------------
   *
   * This function builts the ORDER string from all data in the tree model
   * and assigns it to GUI.
   *
   * @param guiEntity   (the current parameters of all dialogs an param cards)
   */
  private void assignToGUI(GUIEntity guiEntity) {
    String order = null;
    String identifierSet;
    DefaultMutableTreeNode rootTreeNode, treeNode;
    DefaultTreeModel treeModel;
    Enumeration enumNode; // for the breadth first enumeration of a tree
    int i;

    for (i = 0; i < this.arraySelectedIdentifier.length; ++i) {
      treeModel = this.arraySelectedIdentifier[i];
      if (treeModel == null)
        // no tree model at this segment of the array
        continue;
      rootTreeNode = (DefaultMutableTreeNode) treeModel.getRoot();
      // traverse all nodes of the tree and set the order attribute ..
      identifierSet = null;
      // Every set is a chain in which each node has at most one child, so breadth-first order runs
      // from the root down to the leaf. A chain PRIMAUTH→PLANNAME→CONNECT therefore becomes
      // "PRIMAUTH-PLANNAME-CONNECT", the same form assignFromGUI parses.
      enumNode = (Enumeration) rootTreeNode.breadthFirstEnumeration();
      while (enumNode.hasMoreElements()) {
        treeNode = (DefaultMutableTreeNode) enumNode.nextElement();
        if (identifierSet == null)
          identifierSet = (String) treeNode.getUserObject();
        else
          identifierSet = identifierSet + "-"
            + (String) treeNode.getUserObject();
      }
      if (order == null)
        order = identifierSet;
      else
        order = order + " " + identifierSet;
    }

    // default order for an accounting report without order
    if (  reportSet.equals( "ACCOUNTING" ) &&
          subCommand.equals( "REPORT" ) &&
          order == null )
      order = "PRIMAUTH-PLANNAME";

    // With no set defined, an ACCOUNTING REPORT gets the order "PRIMAUTH-PLANNAME", and any other
    // report gets null.
    guiEntity.setString("BC_ORDER", order);
  } //end of assign to GUI


  /**
   * performs the action on pressing the help button
   */
  protected void buttonHelpPressed() {
    if (this.helpId != null)
      HelpFrame.getInstance().displayHelpFromModal(this, this.helpId);
  }

  /**
   * collapses the tree----------------------------------------------
   */
  private void collapseTree() {
    DefaultTreeModel treeModel;
    DefaultMutableTreeNode rootNode;
    DefaultMutableTreeNode firstLeaf;

    treeModel = (DefaultTreeModel) this.treeSelectedIdentifiers.getModel();
    rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
    firstLeaf = rootNode.getFirstLeaf();
    // This does not collapse anything; it makes the path to the first leaf visible. In a chain the
    // first leaf is the deepest node, so the whole set ends up expanded and scrolled into view.
    this.treeSelectedIdentifiers.scrollPathToVisible(new TreePath(firstLeaf
        .getPath()));
  } // end collapseTree()-----------------------------------------------------

  /**
   * displays the identifier set according to the param------------------------
   *
   * This function displays the tree structure of the identifier set in the identifier window
   * and sets in the available identifier table all identifiers which are still available
   * for this identifier window.
   *
   * @param setNumber  index of the identifier set
   */
  private void displayIdentifierSet(short setNumber) {
    DefaultTreeModel treeModel;
    DefaultMutableTreeNode rootNode;
    DefaultMutableTreeNode treeNode;
    Vector vectorIdentifierRow;
    Enumeration enumIdentifierRow;
    Enumeration enumTreeNode;
    Object identifierRow;

    // enable the add button in case
    this.buttonAdd.setEnabled(true);
    this.buttonRemove.setEnabled(false);
    // select identifier set
    treeModel = this.arraySelectedIdentifier[setNumber];

    // all keywords in vector
    vectorIdentifierRow = new Vector(tableIdentifierReference.size());
    enumIdentifierRow = tableIdentifierReference.elements();
    while (enumIdentifierRow.hasMoreElements())
      vectorIdentifierRow.add(enumIdentifierRow.nextElement());

    if (treeModel != null) {
      // tree for selected identifier set found
      treeSelectedIdentifiers.setModel(treeModel);
      rootNode = (DefaultMutableTreeNode) treeModel.getRoot();
      // This follows the same three-identifier cap as setStateButtonAdd.
      if (rootNode.getDepth() > 1)
        this.buttonAdd.setEnabled(false);
      this.collapseTree();
      // for all elements of the tree ..
      enumTreeNode = ((DefaultMutableTreeNode) treeModel.getRoot())
          .breadthFirstEnumeration();
      while (enumTreeNode.hasMoreElements()) {
        treeNode = (DefaultMutableTreeNode) enumTreeNode.nextElement();
        identifierRow = tableIdentifierReference
            .get(treeNode.getUserObject());
        // Vector.remove takes out the row object that the reference table maps the keyword to. The
        // table then lists only identifiers that are not yet in this set. A keyword without a
        // reference row removes nothing.
        vectorIdentifierRow.remove(identifierRow);
      }
      // Selecting row 0, the root, fires the tree selection listener, which enables the remove and
      // move buttons again after they were reset above.
      treeSelectedIdentifiers.setSelectionInterval(0, 0);
    } else
      // no tree for selected identifier set
      treeSelectedIdentifiers.setModel(null);
    tableLayouter.getScrollPane(this.TABLE_KEY_AVAILABLE_IDENTIFIER,
        vectorIdentifierRow);
  } //end of displayIdentifierSet---------------------------------------


  /**
   * write the order dialog persistence settings-------------------------------
   *
   * @see CONFDialog#dispose()
   */
  public void dispose() {
    // The table layout settings are saved before the base class disposes the dialog.
    this.tableLayouter.makeTableSettingsPermanent();
    super.dispose();
  }

  /**
   * initialize the order dialog----------------------------------------
   */
  private void initialize() {
    this.panelUserDefined.setLayout(new GridBagLayout());

    this.setTitle(CONF_NLS_CONST.ORDER_FILTER_DIALOG_TITLE);
    this.setName("OrderFilterDialog");
    // The persistence key must exist before initTable, because initTableLayouter passes it to the
    // Layouter.
    this.dialogPersistenceKey = "PWH.CONF."
        + this.getName(); //$NON-NLS-1$

    this.initTable();
    this.initPanelAdminButton();
    this.initTree();
    this.initPanelSortButton();

    this.panelButton.buttonApply.setVisible(false);
    this.helpId = CONF_HELP_CONST.PWH_CONF_STEP_REPORT_FILTER_ORDER_HTM;
  } //end of initialize

  /**
   * initializes the button panel with the add'n remove buttons---------------------------------------
   */
  private void initPanelAdminButton() {
    GridBagConstraints constraint = null; // gridbag constraints
    this.panelAdminButton = new JPanel(new GridBagLayout());
    this.buttonAdd = new JButton(new ImageIcon(this.getClass().getResource(
        "/arrow-sort-right.gif")));
    this.buttonRemove = new JButton(new ImageIcon(this.getClass().getResource(
        "/arrow-sort-left.gif")));
    this.buttonAdd.setEnabled(false);
    this.buttonRemove.setEnabled(false);
    this.buttonAdd.addActionListener(this);
    this.buttonRemove.addActionListener(this);

    // define layout for admin buttons
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 5, 0, 5);
    this.panelAdminButton.add(this.buttonAdd, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(5, 5, 0, 5);
    this.panelAdminButton.add(this.buttonRemove, constraint);

    // add panel to the user defined panel
    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(3, 0, 0, 0);
    this.panelUserDefined.add(panelAdminButton, constraint);
  } //end of initPanelAdminButton--------------------------------------------------------------------

  /**
   * initializes the button panel for the sorting actions--------------------------------------------
   */
  private void initPanelSortButton() {
    GridBagConstraints constraint = null; // gridbag constraints
    this.panelSortButton = new JPanel(new GridBagLayout());
    this.buttonMoveUp = new JButton(
        CONF_NLS_CONST.ORDER_FILTER_BUTTON_LABEL_MOVE_UP);
    this.buttonMoveDown = new JButton(
        CONF_NLS_CONST.ORDER_FILTER_BUTTON_LABEL_MOVE_DOWN);
    this.buttonMoveUp.addActionListener(this);
    this.buttonMoveDown.addActionListener(this);
    this.buttonMoveUp.setEnabled(false);
    this.buttonMoveDown.setEnabled(false);

    // define layout for tree buttons
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 5, 0, 0);
    this.panelSortButton.add(this.buttonMoveUp, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.HORIZONTAL;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(5, 5, 0, 0);
    this.panelSortButton.add(this.buttonMoveDown, constraint);

    // add panel to the user defined panel
    constraint = new GridBagConstraints();
    constraint.gridx = 3;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(3, 0, 0, 0);
    this.panelUserDefined.add(this.panelSortButton, constraint);
  } //end of initPanelSortButton--------------------------------------------------------------------

  /**
   * initializes the table "available identifier"-------------------------------------------
   */
  private void initTable() {
    GridBagConstraints constraint = null;

    this.labelAvailableIdentifiers = new JLabel(
        CONF_NLS_CONST.ORDER_FILTER_AVAILABLE_IDENTIFIER_LABEL);

    this.initTableLayouter();
    this.scrollPaneAvailableIdentifiers = this.tableLayouter
        .getScrollPane(this.TABLE_KEY_AVAILABLE_IDENTIFIER);
    this.tableAvailableIdentifiers = this.tableLayouter
        .getTable(this.TABLE_KEY_AVAILABLE_IDENTIFIER);

    // Setup table model and listeners
    this.tableAvailableIdentifiersModel = (CounterTableModel) this.tableAvailableIdentifiers
        .getModel();
    this.tableAvailableIdentifiers.getSelectionModel().addListSelectionListener(
        this);

    // Area size of the table (based on the label's size)
    double labelWidth = labelAvailableIdentifiers.getPreferredSize().getWidth();

    // The width is four times the label's preferred width, so a label 100 pixels wide gives 400
    // pixels. The height of 1 leaves the real height to fill BOTH and weighty 1.0.
    scrollPaneAvailableIdentifiers.setPreferredSize(
        new Dimension((int) (labelWidth * 4), 1)
    );

    // Components Layout
    // insets (top,left,bottom,right)
    // ipady ... leading/padding around the component
    constraint = new GridBagConstraints(); //0,0
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST; // anchor to the top left corner of its display area
    constraint.fill = GridBagConstraints.NONE; // component design size is minimum
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 0, 0, 0);
    this.panelUserDefined.add(this.labelAvailableIdentifiers, constraint);

    //0,1
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST; // anchor to the top left corner of its display area
    constraint.fill = GridBagConstraints.BOTH; // component grows in both directions (vertical AND horizontal)
      constraint.weightx = 1.0;
      constraint.weighty = 1.0;
      constraint.insets = new Insets(3, 0, 0, 0);

        this.panelUserDefined.add(this.scrollPaneAvailableIdentifiers, constraint);
  } // end of initTable()------------------------------------------------------------------------------------

  private void initTableLayouter() {
    try {
      this.tableLayouter = new Layouter(this, this);

      this.tableLayouter.setPersistenceKey(this.dialogPersistenceKey);
      this.tableLayouter.addLayout(this.TABLE_KEY_AVAILABLE_IDENTIFIER,
        CONF_XML_CONST.TABLE_ORDER_FILTER_AVAILABLE_IDENTIFIERS,
        new PWHTableCellRenderer());
    } catch (Exception e) {
      this.theOwner.handleExceptionPublic(new PMInternalException(e));
    }
  }

  /**
   * Initialize the selected identifiers tree----------------------------------------------------------
   */
  private void initTree() {
     GridBagConstraints constraint = null;
     GUIComboBoxItem guiComboBoxItem = null;

    this.panelSelectIdentifierSet = new JPanel(new GridBagLayout());
    this.labelSelectedIdentifiers = new JLabel(
       CONF_NLS_CONST.ORDER_FILTER_SELECTED_IDENTIFIER_LABEL);

    this.comboBoxIdentifierSet = new JComboBox();
    this.comboBoxIdentifierSet.setEditable(false);

    this.treeSelectedIdentifiers = new JTree();
    this.treeSelectedIdentifiers.setRowHeight(20);
    this.treeSelectedIdentifiers.setModel(null);
    this.treeSelectedIdentifiers.getSelectionModel().setSelectionMode(
       TreeSelectionModel.SINGLE_TREE_SELECTION );
    this.treeSelectedIdentifiers.addTreeSelectionListener(this);
    this.treeSelectedIdentifiers.setCellRenderer(new IdentifierTreeCellRenderer());
    this.treeSelectedIdentifiers.setShowsRootHandles(false);
    ToolTipManager.sharedInstance().registerComponent(this.treeSelectedIdentifiers);
    this.scrollPaneSelectedIdentifiers = new JScrollPane(this.treeSelectedIdentifiers);

    // create and add the items to combobox identifier sets
    guiComboBoxItem = new GUIComboBoxItem();
    guiComboBoxItem.name = CONF_NLS_CONST.ORDER_FILTER_IDENTIFIER_SET_1_NAME;
    guiComboBoxItem.object = this.IDENTIFIER_SET_1;
    this.comboBoxIdentifierSet.addItem(guiComboBoxItem);

    guiComboBoxItem = new GUIComboBoxItem();
    guiComboBoxItem.name = CONF_NLS_CONST.ORDER_FILTER_IDENTIFIER_SET_2_NAME;
    guiComboBoxItem.object = this.IDENTIFIER_SET_2;
    this.comboBoxIdentifierSet.addItem(guiComboBoxItem);

    guiComboBoxItem = new GUIComboBoxItem();
    guiComboBoxItem.name = CONF_NLS_CONST.ORDER_FILTER_IDENTIFIER_SET_3_NAME;
    guiComboBoxItem.object = this.IDENTIFIER_SET_3;
    this.comboBoxIdentifierSet.addItem(guiComboBoxItem);

    guiComboBoxItem = new GUIComboBoxItem();
    guiComboBoxItem.name = CONF_NLS_CONST.ORDER_FILTER_IDENTIFIER_SET_4_NAME;
    guiComboBoxItem.object = this.IDENTIFIER_SET_4;
    this.comboBoxIdentifierSet.addItem(guiComboBoxItem);

    guiComboBoxItem = new GUIComboBoxItem();
    guiComboBoxItem.name = CONF_NLS_CONST.ORDER_FILTER_IDENTIFIER_SET_5_NAME;
    guiComboBoxItem.object = this.IDENTIFIER_SET_5;
    this.comboBoxIdentifierSet.addItem(guiComboBoxItem);

    // Layout for the identifier set list (label and combo box)
    constraint = new GridBagConstraints(); // 0,0
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.ipady = 6;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHEAST;
    constraint.fill = GridBagConstraints.NONE; // component design size is minimum
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 0, 0, 0);
    this.panelSelectIdentifierSet.add(this.labelSelectedIdentifiers, constraint);

    constraint = new GridBagConstraints(); // 1,0
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHEAST;
    constraint.fill = GridBagConstraints.NONE; // component design size is minimum
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 5, 0, 0);
    this.panelSelectIdentifierSet.add(this.comboBoxIdentifierSet, constraint);

    // add the identifier list to the user defined panel
    constraint = new GridBagConstraints(); // 2,0
    constraint.gridx = 2;
    constraint.gridy = 0;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHEAST;
    constraint.fill = GridBagConstraints.NONE; // component design size is minimum
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    constraint.insets = new Insets(0, 5, 0, 0);
    this.panelUserDefined.add(this.panelSelectIdentifierSet, constraint);

    // add the tree to the user defined panel
    constraint = new GridBagConstraints(); //2,1
    constraint.gridx = 2;
    constraint.gridy = 1;
    constraint.ipady = 0;
    constraint.ipadx = 0;
    constraint.gridwidth = 1;
    constraint.gridheight = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.fill = GridBagConstraints.BOTH; // component grows in both directions (vertical AND horizontal)
    constraint.weightx = 0.0;
    constraint.weighty = 1.0;
    constraint.insets = new Insets(3, 5, 0, 0);
    this.panelUserDefined.add(this.scrollPaneSelectedIdentifiers, constraint);
  } //end of initTree-----------------------------------------------------------------------------------

  /**
   * the combo box listener-----------------------------------------------------
   * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
   */
  public void itemStateChanged(ItemEvent e) {
    GUIComboBoxItem affectedComboBoxItem = null;
    short affectedIdentifierSet = -1;
    DefaultTreeModel treeModel;

    if (e.getSource() == this.comboBoxIdentifierSet) {
      affectedComboBoxItem = (GUIComboBoxItem) e.getItem();
      affectedIdentifierSet = ((Short) affectedComboBoxItem.object)
          .shortValue();
      // JComboBox reports DESELECTED for the old item before SELECTED for the new one. The
      // outgoing set's tree is therefore saved into its slot before displayIdentifierSet replaces
      // the tree model.
      if (e.getStateChange() == ItemEvent.DESELECTED) {
        // keep the tree of the deselected identifier set
        treeModel = (DefaultTreeModel) this.treeSelectedIdentifiers.getModel();
        if (treeModel != null)
          this.arraySelectedIdentifier[affectedIdentifierSet] = treeModel;
        else
          this.arraySelectedIdentifier[affectedIdentifierSet] = null;
      } else if (e.getStateChange() == ItemEvent.SELECTED) {
        // show the tree of the selected identifier set
        this.displayIdentifierSet(affectedIdentifierSet);
      }
    }
  } //end of item state changed-----------------------------------------------------------------------

  /**
   *
   * @see java.awt.Window#processWindowEvent(java.awt.event.WindowEvent)
   */
  protected void processWindowEvent(WindowEvent e) {
    if (e.getID() == WindowEvent.WINDOW_OPENED) {
      // The combo box gets the focus when the dialog first opens.
      this.comboBoxIdentifierSet.requestFocus();
    }
    super.processWindowEvent(e);
  }

  /**
   * all controls have the current alter data----------------------------------------
   * @see com.ibm.db2pm.pwh.conf.view.CONFDialog#setupAlterControls()
   */
  protected void setupAlterControls() {
    this.assignFromGUI(this.guiInitEntity);
    // The listener is registered only after assignFromGUI has built the array. Earlier combo box
    // events would otherwise index a null array.
    this.comboBoxIdentifierSet.addItemListener(this);
    this.displayIdentifierSet(this.IDENTIFIER_SET_1);
  }  //end of setupAlterControls()----------------------------------------------------------------

  /**
   * creates and inits a new identifier set tree----------------------------------------------
   * @param rootTreeNode
   * @return the treemodel of the new tree
   */
  private DefaultTreeModel setupNewTreeModel(DefaultMutableTreeNode rootTreeNode) {
    DefaultTreeModel treeModel;

    treeModel = new DefaultTreeModel(rootTreeNode);
    // This also installs the model in the tree. While assignFromGUI runs, each set is installed in
    // turn until displayIdentifierSet shows the chosen one.
    this.treeSelectedIdentifiers.setModel(treeModel);
    return treeModel;
  }

  /**
   * shows the order filter dialog---------------------------------------------
   * @param isModal
   * @param isTableResizeable
   * @param guiEntity
   * @param reportSet
   * @param subCommand
   */
  public void showDialog(boolean isModal, boolean isTableResizeable,
      GUIEntity guiEntity, String reportSet, String subCommand) {
    // reportSet, subCommand and guiInitEntity are read by assignFromGUI and assignToGUI, so they
    // are stored before the base class shows the dialog.
    this.dialogMode = 2;
    this.transactionMode = 1;
    this.reportSet = reportSet;
    this.subCommand = subCommand;

    // set gui entity from main controller
    this.guiInitEntity = guiEntity;

    super.showDialog(isModal, isTableResizeable);
  }// end of showDialog--------------------------------------

  /**
   * set the button enabled state for single selected tree node 
   * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
   */
  public void valueChanged(TreeSelectionEvent e) {
    DefaultMutableTreeNode treeNode;
    treeNode = (DefaultMutableTreeNode) e.getPath().getLastPathComponent();

    this.buttonMoveUp.setEnabled(false);
    this.buttonMoveDown.setEnabled(false);
    this.buttonRemove.setEnabled(false);

    // Removing is allowed for any selected node. Move up needs a parent and move down needs a
    // child, matching the preconditions of actionMoveUp and actionMoveDown.
    if (!this.treeSelectedIdentifiers.isSelectionEmpty()) { //selected node exists
      this.buttonRemove.setEnabled(true);
      if (treeNode.getParent() != null) //selected node has a parent
        this.buttonMoveUp.setEnabled(true);
      if (treeNode.getChildCount() != 0) //selected node has a child
        this.buttonMoveDown.setEnabled(true);
    }
  }  // end of valueChanged (tree selection event ) ----------------------------

  /**
   *
   * @see javax.swing.event.ListSelectionListener#valueChanged(javax.swing.event.ListSelectionEvent)
   */
  public void valueChanged(ListSelectionEvent e) {
    Object source = e.getSource();

    // Only selection changes in the available-identifier table affect the add button.
    if (source == this.tableAvailableIdentifiers.getSelectionModel())
     this.setStateButtonAdd();
  }

  /**
   * checks the add button enabled state and  sets the button state ---------
   */
  private void setStateButtonAdd() {
      int selectedRowIndex;
      DefaultTreeModel treeModel;
      DefaultMutableTreeNode rootTreeNode;

      selectedRowIndex = this.tableAvailableIdentifiers.getSelectedRow();
      if (selectedRowIndex == -1)
   this.buttonAdd.setEnabled(false);
      else {
          treeModel = (DefaultTreeModel) this.treeSelectedIdentifiers.getModel();
          if (treeModel != null) {
        rootTreeNode = (DefaultMutableTreeNode) treeModel.getRoot();
            if (rootTreeNode != null)  {
                int treeDepth = rootTreeNode.getDepth();

                // getDepth is 0 for a lone root, 1 for two nodes and 2 for three. Adding is
                // therefore allowed only while the chain holds at most two identifiers, which caps
                // each set at three.
                if (treeDepth > 1)
                  this.buttonAdd.setEnabled(false);
                else
                  this.buttonAdd.setEnabled(true);
            }
            else this.buttonAdd.setEnabled(true);
        }
        else this.buttonAdd.setEnabled(true);
    }
  } // end of setStateButtonAdd -----------------------------------------------

  /**
   * checks the remove button enabled state and  sets the button  ---------
   */
    private void setStateButtonRemove() {
        DefaultTreeModel treeModel;
        DefaultMutableTreeNode rootTreeNode;

        treeModel = (DefaultTreeModel) this.treeSelectedIdentifiers.getModel();
        if (treeModel != null) {
      rootTreeNode = (DefaultMutableTreeNode) treeModel.getRoot();
            if (rootTreeNode != null && !this.treeSelectedIdentifiers.isSelectionEmpty())  {
      // The remove button follows whether a tree exists and a node is selected.
      this.buttonRemove.setEnabled(true);
            }
            else this.buttonRemove.setEnabled(false);
        } else
           this.buttonRemove.setEnabled(false);
    } // end of setStateButtonRemove ---------------------------------------------

}//end of class PWHOrderFilterDialog
