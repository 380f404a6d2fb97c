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
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierGroup;
import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierList;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.conf.control.GUI_Statistics;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsConvertSave;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsFile;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsLoadFile;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsLoadSave;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsReduce;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsReport;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsSave;
import com.ibm.db2pm.pwh.conf.control.GUI_StatisticsTrace;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Shows a report step as a tree, with Add and Delete buttons under it. The panel itself listens
 * for mouse releases to open the context menu, and all button and menu actions go to the property
 * panel.
 */
public class PanelReportTree extends JPanel implements MouseListener {

  public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
      + "(C) Copyright IBM Corp. 1985, 2009.\n";

  private PMFrame theOwner = null;
  private PWHDialog theDialog = null;
  private PanelReportStepProperty thePanel = null;
  private CONF_IdentifierSetRegistry theIdentifierSetRegistry = null;

  // save state of tree
  int treeStateSelectedNode = 0;
  /**
   * One flag per node in depth-first order, true if the node was visible. Null until
   * treeStateStore has run.
   */
  boolean[] treeStateVisibleNode = null;

  // report tree context menu
  private XMLPopupMenu reportTreeContextMenu = null;
  private Vector vectorContextMenuItem = null;

  // panel for button
  private JPanel panelButton = null;
  // buttons for add/delete report tree node
  public JButton buttonAdd = null;
  public JButton buttonDelete = null;

  // panel for the report tree
  public JScrollPane scrollPaneReportTree = null;
  public JTree reportTree = null;

  /**
   * This constructor uses its attributes to initialize instance variables.<BR>
   * @param owner PMFrame
   * @param dialog PWHDialog
   * @param panel PanelReportStepProperty
   * @param identifierSetRegistry CONF_IdentifierSetRegistry
   */
  public PanelReportTree(PMFrame owner, PWHDialog dialog, PanelReportStepProperty panel, CONF_IdentifierSetRegistry identifierSetRegistry) {
    super();

    this.init(owner, dialog, panel, identifierSetRegistry);

  }

  /**
   * this method assigns information from the {@link GUI_ReportStep} object to the tree model <BR>
   * from the existing {@link GUIReportTreeNode} objects<BR>
   * @param guiReportStep GUI_ReportStep
   */
  public void assignFromGUI(GUI_ReportStep guiReportStep) {

    GUIReportTreeNode guiReportTreeRoot = null;
    GUIReportTreeNode guiGlobalTreeNode = null;

    // The root wraps the report step itself, and the global node is always its first child,
    // whatever entities are allocated.
    guiReportTreeRoot = new GUIReportTreeNodeReport(guiReportStep);
    guiGlobalTreeNode = new GUIReportTreeNodeGlobal(guiReportStep);
    guiReportTreeRoot.add(guiGlobalTreeNode);

    // The registry is cleared and refilled before any subtree is built, because the node
    // constructors below receive it. Sets from a previously shown report step must not linger.
    theIdentifierSetRegistry.reset();
    theIdentifierSetRegistry.register(guiReportStep);

    // Group allocated
    GUI_Group guiGroup = (GUI_Group) guiReportStep.getGUIEntity("GROUP");
    if (guiGroup != null) this.setupGroupTree(guiReportTreeRoot, guiGroup);

    // List allocated
    GUI_List guiList = (GUI_List) guiReportStep.getGUIEntity("LIST");
    if (guiList != null) this.setupListTree(guiReportTreeRoot, guiList);

    // Accounting allocated
    GUI_Accounting guiAccounting = (GUI_Accounting) guiReportStep.getGUIEntity("ACCOUNTING");
    if (guiAccounting != null) this.setupAccountingTree(guiReportTreeRoot, guiAccounting);

    // Statistics allocated
    GUI_Statistics guiStatistics = (GUI_Statistics) guiReportStep.getGUIEntity("STATISTICS");
    if (guiStatistics != null) this.setupStatisticsTree(guiReportTreeRoot, guiStatistics);

    // model built, assign it to the tree
    reportTree.setModel(new DefaultTreeModel(guiReportTreeRoot));

    // accessible name of the tree
    reportTree.getAccessibleContext().setAccessibleName(CONF_NLS_CONST.ACC_PWH_REPORT_TREE);

    // set root selected by default
    reportTree.setSelectionPath(new TreePath(guiReportTreeRoot));

  } // end of assignFromGUI()

  /**
   * this method deletes a specified GUIReportTreeNode object, which is part <BR>
   * of the report tree, in this context. The real gui object(GUI_ReportStep and so on), <BR>
   * depending on the specified treeNode, will be deleted only if this object(GUI_ReportStep), <BR>
   * and so on, holds such an object.<BR>
   * @param guiReportTreeNode GUIReportTreeNode
   */
  public void deleteTreeNode(GUIReportTreeNode guiReportTreeNode) {
    GUIReportTreeNode parentTreeNode = (GUIReportTreeNode) guiReportTreeNode.getParent();
    GUIEntity childGUIEntity = guiReportTreeNode.getGuiEntity();
    String childTreeNodeType = guiReportTreeNode.getTreeNodeType();

    // The root has no parent, so asking to delete it changes nothing. An emptied group, list,
    // accounting or statistics node is left in place, and verifyUserInput reports it later.
    if (parentTreeNode != null) {
      //delete also the child StatisticsConvertSave+ReportStatisticsLoadSave

      if (guiReportTreeNode instanceof GUIReportTreeNodeStatisticsLoadSave) {
        // A load-save node hangs directly under its save node, but its entity sits one level
        // lower, below the convert-save entity. Removing the convert-save entity from the save
        // entity therefore takes the load-save entity with it.
        parentTreeNode.getGuiEntity().removeGUIEntity("STATISTICS_CONVERT_SAVE");
      }

      // The convert-save level has no tree node of its own, so the parent tree node here is the
      // save node, and its entity is the one that holds the convert-save entry.
      else if (guiReportTreeNode instanceof GUIReportTreeNodeAccountingLoadSave) {
        parentTreeNode.getGuiEntity().removeGUIEntity("ACCOUNTING_CONVERT_SAVE");
      }
      else if (guiReportTreeNode instanceof GUIReportTreeNodeIdentifierSet) {
        // identifier sets are removed from the parent entity by their set name
        parentTreeNode.getGuiEntity().removeGUIEntity(childGUIEntity.getString("BC_SETNAME"));
      } else {
        parentTreeNode.getGuiEntity().removeGUIEntity(childTreeNodeType);
      }

      // The parent path is read from the current selection, so the node passed in must be the
      // selected one. It is read before removal because removing a node from the model also drops
      // it from the tree's selection.
      TreePath parentPath = reportTree.getSelectionPath().getParentPath();
      ((DefaultTreeModel) reportTree.getModel()).removeNodeFromParent(guiReportTreeNode);
      reportTree.setSelectionPath(parentPath);
      // Focus goes back to the tree so keyboard navigation continues from the parent.
      reportTree.requestFocus();

      // The parent is now the selected node, so the buttons must reflect what the parent allows,
      // not the deleted child.
      this.setButtonState(parentTreeNode);

    }
  } // end of deleteTreeNode()

  /**
   * this method initializes the instance variables of {@link PanelReportTree}<BR>
   * @param owner PMFrame
   * @param dialog PWHDialog
   * @param panel PanelReportStepProperty
   * @param identifierSetRegistry CONF_IdentifierSetRegistry
   */
  private void init(PMFrame owner, PWHDialog dialog, PanelReportStepProperty panel, CONF_IdentifierSetRegistry identifierSetRegistry) {
    theOwner = owner;
    theDialog = dialog;
    thePanel = panel;
    theIdentifierSetRegistry = identifierSetRegistry;

    // GridBadConstraints used for layouting
    GridBagConstraints constraint = null;

    // set panel layout to grid bag
    this.setLayout(new GridBagLayout());

    // create a new report tree, assign a model and a cell renderer
    reportTree = new JTree();
    reportTree.setRowHeight(20);
    // A JTree built with no arguments holds a sample model. Clearing it keeps that content from
    // showing before assignFromGUI supplies the real model.
    reportTree.setModel(null);
    reportTree.setCellRenderer(new ReportTreeCellRenderer());

    // create a scroll pane for the tree
    scrollPaneReportTree = new JScrollPane(reportTree);
    // layout the scrollpane
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.gridwidth = 1;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.BOTH;
    constraint.weightx = 1.0;
    constraint.weighty = 1.0;
    this.add(scrollPaneReportTree, constraint);

    // create panel for buttons
    panelButton = new JPanel();
    panelButton.setLayout(new GridBagLayout());

    // build delete button
    buttonDelete = new JButton(CONF_NLS_CONST.REPORT_TREE_BUTTON_LABEL_DELETE);
    // Both buttons start disabled and are switched on only by setButtonState or setEnabled.
    buttonDelete.setEnabled(false);
    // Button clicks and context menu choices both go to the property panel, which tells them apart
    // by action command.
    buttonDelete.addActionListener(thePanel);
    buttonDelete.setActionCommand("edit.reportTree.del");

    // build add button
    buttonAdd = new JButton(CONF_NLS_CONST.REPORT_TREE_BUTTON_LABEL_ADD);
    buttonAdd.setEnabled(false);
    buttonAdd.addActionListener(thePanel);
    buttonAdd.setActionCommand("edit.reportTree.add");

    // layout the button
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.insets = new Insets(10, 0, 0, 5);
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelButton.add(buttonAdd, constraint);

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 0;
    constraint.anchor = GridBagConstraints.NORTHWEST;
    constraint.insets = new Insets(10, 0, 0, 0);
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    panelButton.add(buttonDelete, constraint);

    // layout the button panel
    constraint = new GridBagConstraints();
    constraint.gridx = 0;
    constraint.gridy = 1;
    constraint.anchor = GridBagConstraints.NORTHEAST;
    constraint.insets = new Insets(0, 0, 0, 0);
    constraint.fill = GridBagConstraints.NONE;
    constraint.weightx = 0.0;
    constraint.weighty = 0.0;
    this.add(panelButton, constraint);

    // build context menu for report tree and install a listener
    this.vectorContextMenuItem = new Vector(2);
    try {
      ParserHandler handler = new ParserHandler();
      // The menu definition is parsed from an XML constant, and its first child is the menu
      // element.
      Element element = (Element) handler.parseStream(new StringReader(CONF_XML_CONST.MENU_EDIT_REPORT_TREE)).getChildAt(0);
      reportTreeContextMenu = new XMLPopupMenu(element);
      reportTreeContextMenu.addActionListener(thePanel);
      // The mouse listener is registered only after the menu was built. If parsing fails,
      // mouseReleased never runs, so the missing menu is never used.
      reportTree.addMouseListener(this);
    } catch (Exception e) {
      // A failure to build the menu is reported but does not stop construction. The tree and
      // buttons still work without a context menu.
      theDialog.handleExceptionPublic(e);
    }
  } // end of init()

  /**
   * not used
   */
  public void mouseClicked(MouseEvent e) {
  } // end of mouseClicked()

  /**
   * not used
   */
  public void mouseEntered(MouseEvent e) {
  } // end of mouseEntered()

  /**
   * not used
   */
  public void mouseExited(MouseEvent e) {
  } // end of mouseExited()

  /**
   * not used
   */
  public void mousePressed(MouseEvent e) {
  } // end of mousePressed()

  /**
   * this method enables the popup menu for the appropriate context<BR>
   * of the report tree<BR>
   * @param e MouseEvent
   */
  public void mouseReleased(MouseEvent e) {
    TreePath newSelectedPath = null;

    if (e.isPopupTrigger()) {
      // If popup menu activated with right mouse button set selection
      // to the tree node at the current mouse position if there is
      // tree node.
      newSelectedPath = reportTree.getClosestPathForLocation(e.getX(), e.getY());
      if (newSelectedPath != null) {
        // The selection is moved before the menu is built, so the menu acts on the node under the
        // mouse rather than the previously selected one.
        reportTree.getSelectionModel().setSelectionPath(newSelectedPath);
        reportTree.requestFocus();
      }

      // build context menu according to function of tree
      vectorContextMenuItem.removeAllElements();

      // The menu offers exactly the actions whose buttons are enabled at this moment, so menu and
      // buttons never disagree.
      if (buttonAdd.isEnabled()) vectorContextMenuItem.add("0.1");

      if (buttonDelete.isEnabled()) vectorContextMenuItem.add("0.2");

      // With neither action available, no menu is shown at all.
      if (vectorContextMenuItem.size() != 0) {
        try {
          reportTreeContextMenu.showMenuID(vectorContextMenuItem);
          reportTreeContextMenu.show(e.getComponent(), e.getX(), e.getY());
        } catch (Exception e_show) // due to showMenu
        {
          theDialog.handleExceptionPublic(e_show);
        }
      }
    }
  } // end of mouseReleased()

  /**
   * this method evaluates the argument <code>currentTreeNode</code> GUIReportTreeNode object if true, then <BR>
   * the add and/or delete button will be activated.<BR>
   * @param currentTreeNode GUIReportTreeNode
   */
  public void setButtonState(GUIReportTreeNode currentTreeNode) {
    // On a disabled panel the buttons keep the disabled state setEnabled gave them, whatever the
    // node allows.
    if (this.isEnabled()) {
      // if current tree node supports adding of a new child then
      // en- or disable "Add" button
      // if current tree node can me deleted then en- or disable
      // "Delete" button
      buttonDelete.setEnabled(false);
      buttonAdd.setEnabled(false);

      if (currentTreeNode.childNodeCanBeAdded()) buttonAdd.setEnabled(true);

      if (currentTreeNode.canBeDeleted()) buttonDelete.setEnabled(true);
    }
  } // end of setButtonState()

  /**
   * @see java.awt.Component#setEnabled(boolean)
   */
  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    // Enabling the panel turns on both buttons regardless of the selected node, until
    // setButtonState narrows them again.
    buttonAdd.setEnabled(enabled);
    buttonDelete.setEnabled(enabled);
  } // end of setEnabled()

  /**
   * this method sets the GUIReportTreeNodeAccounting object, the meta information<BR>
   * and registration process of ident sets,  as a child tree node to the specified GUIReportTreeNode.<BR>
   * @param guiReportTreeRoot GUIReportTreeNode
   * @param guiAccounting GUI_Accounting
   */
  private void setupAccountingTree(GUIReportTreeNode guiReportTreeRoot, GUI_Accounting guiAccounting) {
    GUIReportTreeNode guiAccountingTreeNode = null;
    GUIReportTreeNodeAccountingLoadSave guiChildTreeNodeLoadSave = null;

    // build node for [GUI_Accounting]
    guiAccountingTreeNode = new GUIReportTreeNodeAccounting(guiAccounting);

    // Accounting Reduce allocated
    GUI_AccountingReduce guiAccountingReduce = (GUI_AccountingReduce) guiAccounting.getGUIEntity("ACCOUNTING_REDUCE");
    GUIReportTreeNodeAccountingReduce guiReportTreeNode;
    if (guiAccountingReduce != null) {
      guiReportTreeNode = new GUIReportTreeNodeAccountingReduce(guiAccountingReduce, theIdentifierSetRegistry);
      // Each child is inserted at the position the parent node computes for it, so the order in
      // the tree does not depend on the order of these blocks.
      guiAccountingTreeNode.insert(guiReportTreeNode, guiAccountingTreeNode.getChildPosition(guiReportTreeNode));
    }

    // Accounting Report allocated
    GUI_AccountingReport guiAccountingReport = (GUI_AccountingReport) guiAccounting.getGUIEntity("ACCOUNTING_REPORT");
    GUIReportTreeNodeAccountingReport guiReportTreeNodeAccountingReport;
    if (guiAccountingReport != null) {
      guiReportTreeNodeAccountingReport = new GUIReportTreeNodeAccountingReport(guiAccountingReport, theIdentifierSetRegistry);
      guiAccountingTreeNode.insert(guiReportTreeNodeAccountingReport, guiAccountingTreeNode.getChildPosition(guiReportTreeNodeAccountingReport));
    }

    // Accounting Trace allocated
    GUI_AccountingTrace guiAccountingTrace = (GUI_AccountingTrace) guiAccounting.getGUIEntity("ACCOUNTING_TRACE");
    GUIReportTreeNodeAccountingTrace guiReportTreeNodeAccountingTrace;
    if (guiAccountingTrace != null) {
      guiReportTreeNodeAccountingTrace = new GUIReportTreeNodeAccountingTrace(guiAccountingTrace, theIdentifierSetRegistry);
      guiAccountingTreeNode.insert(guiReportTreeNodeAccountingTrace, guiAccountingTreeNode.getChildPosition(guiReportTreeNodeAccountingTrace));
    }

    // Accountingt Save allocated
    GUI_AccountingSave guiAccountingSave = (GUI_AccountingSave) guiAccounting.getGUIEntity("ACCOUNTING_SAVE");
    GUIReportTreeNodeAccountingSave guiReportTreeNodeAccountingSave;
    if (guiAccountingSave != null) {
      guiReportTreeNodeAccountingSave = new GUIReportTreeNodeAccountingSave(guiAccountingSave);
      guiAccountingTreeNode.insert(guiReportTreeNodeAccountingSave, guiAccountingTreeNode.getChildPosition(guiReportTreeNodeAccountingSave));

      // Accounting Convert Save allocated
      GUI_AccountingConvertSave guiAccountingConvertSave = (GUI_AccountingConvertSave) guiAccountingSave
          .getGUIEntity("ACCOUNTING_CONVERT_SAVE");
      // The load-save node is appended with add rather than inserted by position, because it is
      // the only child the save node gets here.
      if (guiAccountingConvertSave != null) {

        // Accounting Load Save allocated
        GUI_AccountingLoadSave guiAccountingLoadSave = (GUI_AccountingLoadSave) guiAccountingConvertSave
            .getGUIEntity("ACCOUNTING_LOAD_SAVE");
        guiChildTreeNodeLoadSave = new GUIReportTreeNodeAccountingLoadSave(guiAccountingLoadSave);
        guiReportTreeNodeAccountingSave.add(guiChildTreeNodeLoadSave);
      }
    }

    // If sub tree of accounting tree is not empty then insert it into
    // the given root node of the new tree 
    if (guiAccountingTreeNode.getChildCount() != 0) {
      // The accounting node is attached only if at least one child was built. An accounting entity
      // with no children therefore shows no node, and verifyUserInput treats accounting as absent.
      guiReportTreeRoot.insert(guiAccountingTreeNode, guiReportTreeRoot.getChildPosition(guiAccountingTreeNode));
    }
  } // end of setupAccountingTree()

  /**
   * this method sets the {@link GUIReportTreeNodeGroup} object and the identifierGroup  <BR>
   * elements(meta information) as child tree nodes to GUIReportTreeNode node specified by the argument.
   * @param guiReportTreeRoot GUIReportTreeNode
   * @param guiGroup GUI_Group
   */
  private void setupGroupTree(GUIReportTreeNode guiReportTreeRoot, GUI_Group guiGroup) {
    GUIReportTreeNodeGroup guiReportTreeNodeGroup = null;
    GUIReportTreeNodeIdentifierGroup guiReportTreeNodeIdentifierGroup = null;
    GUI_IdentifierGroup guiIdentifierGroup = null;

    guiReportTreeNodeGroup = new GUIReportTreeNodeGroup(guiGroup);

    // One node per identifier group attribute, each placed by the group node's own ordering.
    for (Enumeration enumIdentifierGroup = guiGroup.getAttributes().elements(); enumIdentifierGroup.hasMoreElements();) {
      guiIdentifierGroup = (GUI_IdentifierGroup) enumIdentifierGroup.nextElement();
      guiReportTreeNodeIdentifierGroup = new GUIReportTreeNodeIdentifierGroup(guiIdentifierGroup, theIdentifierSetRegistry);
      guiReportTreeNodeGroup.insert(guiReportTreeNodeIdentifierGroup, guiReportTreeNodeGroup.getChildPosition(guiReportTreeNodeIdentifierGroup));
    }

    // If sub tree of group tree is not empty then insert it into
    // the given root node of the new tree 
    if (guiReportTreeNodeGroup.getChildCount() != 0) {
      // An empty group node is never attached here. An empty group seen later by
      // verifyIdentifierSetTree can only come from deleting its last identifier set.
      guiReportTreeRoot.insert(guiReportTreeNodeGroup, guiReportTreeRoot.getChildPosition(guiReportTreeNodeGroup));
    }
  } // end of setupGroupTree()

  /**
   * this method sets the {@link GUIReportTreeNodeList} object and <BR>
   * the {@link GUIReportTreeNodeIdentifierList} list(meta information) as child tree nodes to a GUI<BR>
   * node specified by the argument. <BR>
   * @param guiReportTreeRoot GUIReportTreeNode
   * @param guiList GUI_List
   */
  private void setupListTree(GUIReportTreeNode guiReportTreeRoot, GUI_List guiList) {
    GUIReportTreeNodeList guiReportTreeNodeList = null;
    GUIReportTreeNodeIdentifierList guiReportTreeNodeIdentifierList = null;
    GUI_IdentifierList guiIdentifierList = null;

    guiReportTreeNodeList = new GUIReportTreeNodeList(guiList);

    for (Enumeration enumIdentifierList = guiList.getAttributes().elements(); enumIdentifierList.hasMoreElements();) {
      guiIdentifierList = (GUI_IdentifierList) enumIdentifierList.nextElement();

      guiReportTreeNodeIdentifierList = new GUIReportTreeNodeIdentifierList(guiIdentifierList, theIdentifierSetRegistry);
      guiReportTreeNodeList.insert(guiReportTreeNodeIdentifierList, guiReportTreeNodeList.getChildPosition(guiReportTreeNodeIdentifierList));
    }

    // If sub tree of list tree is not empty then insert it into the
    // given root node of the new tree 
    if (guiReportTreeNodeList.getChildCount() != 0) {
      guiReportTreeRoot.insert(guiReportTreeNodeList, guiReportTreeRoot.getChildPosition(guiReportTreeNodeList));
    }
  } // end of setupListTree()

  /**
   * this method sets the {@link GUIReportTreeNodeStatistics} object and <BR>
   * it set for every statistics object component the GUIReportTreeNodeX, where X is one of <BR>
   * the following keywords: StatisticsFile,StatisticsLoadFile,StatisticsReduce,...<BR>
   * These objects are set as child tree node objects to a parent GUIReportTreeNode object <BR>
   * specified by the argument.
   * @param guiReportTreeRoot GUIReportTreeNode
   * @param guiStatistics GUI_Statistics
   */
  private void setupStatisticsTree(GUIReportTreeNode guiReportTreeRoot, GUI_Statistics guiStatistics) {
    GUIReportTreeNode guiStatisticsTreeNode = null;
    GUIReportTreeNodeStatisticsFile guiReportTreeNodeStatisticsFile;
    GUIReportTreeNodeStatisticsLoadFile guiChildTreeNode;
    GUIReportTreeNodeStatisticsLoadSave guiChildTreeNodeLoadSave;

    // build node for [GUI_Statistics]
    guiStatisticsTreeNode = new GUIReportTreeNodeStatistics(guiStatistics);

    // Statistics File allocated
    GUI_StatisticsFile guiStatisticsFile = (GUI_StatisticsFile) guiStatistics.getGUIEntity("STATISTICS_FILE");
    if (guiStatisticsFile != null) {

      guiReportTreeNodeStatisticsFile = new GUIReportTreeNodeStatisticsFile(guiStatisticsFile, theIdentifierSetRegistry);
      guiStatisticsTreeNode.insert(guiReportTreeNodeStatisticsFile, guiStatisticsTreeNode.getChildPosition(guiReportTreeNodeStatisticsFile));
      //insert additional the child Statistics Load File  
      GUI_StatisticsLoadFile guiStatisticsLoadFile = (GUI_StatisticsLoadFile) guiStatisticsFile
          .getGUIEntity("STATISTICS_LOAD_FILE");
      if (guiStatisticsLoadFile != null) {
        guiChildTreeNode = new GUIReportTreeNodeStatisticsLoadFile(guiStatisticsLoadFile);
        guiReportTreeNodeStatisticsFile.add(guiChildTreeNode);
      }
    }

    // Statistics Reduce allocated
    GUI_StatisticsReduce guiStatisticsReduce = (GUI_StatisticsReduce) guiStatistics.getGUIEntity("STATISTICS_REDUCE");
    if (guiStatisticsReduce != null) {
      // GUI Statistics Reduce refinement
      GUIReportTreeNodeStatisticsReduce guiReportTreeNodeStatisticsReduce = new GUIReportTreeNodeStatisticsReduce(guiStatisticsReduce, theIdentifierSetRegistry);
      guiStatisticsTreeNode.insert(guiReportTreeNodeStatisticsReduce, guiStatisticsTreeNode.getChildPosition(guiReportTreeNodeStatisticsReduce));
    }

    // Statistics Report allocated
    GUI_StatisticsReport guiStatisticsReport = (GUI_StatisticsReport) guiStatistics.getGUIEntity("STATISTICS_REPORT");
    if (guiStatisticsReport != null) {
      //GUI Statistics Report refinement
      GUIReportTreeNodeStatisticsReport guiReportTreeNodeStatisticsReport = new GUIReportTreeNodeStatisticsReport(guiStatisticsReport, theIdentifierSetRegistry);
      guiStatisticsTreeNode.insert(guiReportTreeNodeStatisticsReport, guiStatisticsTreeNode.getChildPosition(guiReportTreeNodeStatisticsReport));
    }

    // Statistics Save allocated
    GUI_StatisticsSave guiStatisticsSave = (GUI_StatisticsSave) guiStatistics.getGUIEntity("STATISTICS_SAVE");
    GUIReportTreeNodeStatisticsSave guiReportTreeNodeStatisticsSave;
    if (guiStatisticsSave != null) {
      guiReportTreeNodeStatisticsSave = new GUIReportTreeNodeStatisticsSave(guiStatisticsSave);
      guiStatisticsTreeNode.insert(guiReportTreeNodeStatisticsSave, guiStatisticsTreeNode.getChildPosition(guiReportTreeNodeStatisticsSave));

      // Statistics Convert Save allocated
      GUI_StatisticsConvertSave guiStatisticsConvertSave = (GUI_StatisticsConvertSave) guiStatisticsSave
          .getGUIEntity("STATISTICS_CONVERT_SAVE");

      // Statistics Load Save allocated
      if (guiStatisticsConvertSave != null) {
        // The load-save node goes under the save node, skipping the convert-save level, just as in
        // the accounting tree.
        GUI_StatisticsLoadSave guiStatisticsLoadSave = (GUI_StatisticsLoadSave) guiStatisticsConvertSave
            .getGUIEntity("STATISTICS_LOAD_SAVE");
        guiChildTreeNodeLoadSave = new GUIReportTreeNodeStatisticsLoadSave(guiStatisticsLoadSave);
        guiReportTreeNodeStatisticsSave.add(guiChildTreeNodeLoadSave);
      }
    }

    // Statistics Trace allocated
    GUI_StatisticsTrace guiStatisticsTrace = (GUI_StatisticsTrace) guiStatistics.getGUIEntity("STATISTICS_TRACE");
    GUIReportTreeNodeStatisticsTrace guiReportTreeNodeStatisticsTrace;
    if (guiStatisticsTrace != null) {
      guiReportTreeNodeStatisticsTrace = new GUIReportTreeNodeStatisticsTrace(guiStatisticsTrace, theIdentifierSetRegistry);
      guiStatisticsTreeNode.insert(guiReportTreeNodeStatisticsTrace, guiStatisticsTreeNode.getChildPosition(guiReportTreeNodeStatisticsTrace));
    }

    //	If sub tree of statistics tree is not empty then insert it into the
    // given root node to the new tree 
    if (guiStatisticsTreeNode.getChildCount() != 0) {
      // Statistics is attached only when some child exists. An empty statistics entity shows no
      // node.
      guiReportTreeRoot.insert(guiStatisticsTreeNode, guiReportTreeRoot.getChildPosition(guiStatisticsTreeNode));
    }
  } // end of setupStatisticsTree()

  /**
   * this method restores the visible and selected state of the tree<BR>
   * saved by treeStateStore().<BR>
   */
  public void treeStateRestore() {
    GUIReportTreeNode guiReportTreeNode = null;
    int i;
    TreePath treePath = null;

    // go through report tree depth-first
    i = 0;
    // Positions are matched by the order of the depth-first walk, which only works if the tree has
    // the same shape as when treeStateStore ran. If nodes were added since, the index runs past
    // the stored array. If treeStateStore never ran, the array is null.
    for (Enumeration enumReportTreeNode = ((GUIReportTreeNode) reportTree.getModel().getRoot()).depthFirstEnumeration(); enumReportTreeNode.hasMoreElements();) {
      guiReportTreeNode = (GUIReportTreeNode) enumReportTreeNode.nextElement();
      treePath = new TreePath(guiReportTreeNode.getPath());

      // make node visible, if it was visible
      if (this.treeStateVisibleNode[i]) reportTree.makeVisible(treePath);

      // select node, if it was selected
      if (this.treeStateSelectedNode == i) reportTree.setSelectionPath(treePath);

      i++;
    }
  } // end of treeStateRestore()

  /**
   * this method saves the current visible and selected state of the tree.<BR>
   */
  public void treeStateStore() {
    GUIReportTreeNode guiReportTreeNode = null;
    int nodeCount = 0;
    int i = 0;
    TreePath treePath = null;

    // count nodes
    i = 0;
    // The first pass only counts nodes so the boolean array can be sized exactly. The second pass
    // fills it in the same order.
    for (Enumeration enumReportTreeNode = ((GUIReportTreeNode) reportTree.getModel().getRoot()).depthFirstEnumeration(); enumReportTreeNode.hasMoreElements();) {
      enumReportTreeNode.nextElement();
      nodeCount++;
    }

    // build array for current state of tree
    this.treeStateSelectedNode = 0;
    this.treeStateVisibleNode = new boolean[nodeCount];

    // go through report tree depth-first
    i = 0;
    for (Enumeration enumReportTreeNode = ((GUIReportTreeNode) reportTree.getModel().getRoot()).depthFirstEnumeration(); enumReportTreeNode.hasMoreElements();) {
      guiReportTreeNode = (GUIReportTreeNode) enumReportTreeNode.nextElement();
      treePath = new TreePath(guiReportTreeNode.getPath());

      // determine, if node is currently visible
      if (reportTree.isVisible(treePath)) {
        treeStateVisibleNode[i] = true;
      }

      // determine, if node is currently selected
      if (reportTree.isPathSelected(treePath)) {
        treeStateSelectedNode = i;
      }

      i++;
    }
  } // end of treeStateStore()

  /**
   * this method audits for Accounting entities.
   * @param guiReportTreeNodeAccounting GUIReportTreeNodeAccounting
   * @param guiReportStep GUI_ReportStep
   */
  private boolean verifyAccountingTree(GUIReportTreeNodeAccounting guiReportTreeNodeAccounting, GUI_ReportStep guiReportStep) {
    GUI_Accounting guiAccounting = null;
    GUI_AccountingReduce guiAccountingReduce = null;
    GUI_AccountingReport guiAccountingReport = null;
    GUI_AccountingTrace guiAccountingTrace = null;
    GUI_AccountingSave guiAccountingSave = null;
    boolean exceptionDsSpecified = false;
    boolean exceptionProcessingReport = false;
    boolean exceptionProcessingTrace = false;
    boolean exceptionProcessingFile = false;
    int childCount;

    // Only a null value counts as not specified. Any other value lets the exception flags below
    // pass.
    exceptionDsSpecified = (guiReportStep.getString("BC_EXCEPTIONDS") != null);
    exceptionProcessingReport = false;
    exceptionProcessingTrace = false;
    exceptionProcessingFile = false;

    // A null node means accounting is not part of the report step, and that is valid.
    if (guiReportTreeNodeAccounting != null) {

      childCount = guiReportTreeNodeAccounting.getChildCount();

      // The empty-node error selects the node, while the reduce and exception errors below leave
      // the selection unchanged.
      if (childCount == 0) {
        theDialog.showErrorMessageBox(1602);
        reportTree.setSelectionPath(new TreePath(guiReportTreeNodeAccounting.getPath()));
        reportTree.requestFocus();
        return false;
      }

      guiAccounting = (GUI_Accounting) guiReportTreeNodeAccounting.getGuiEntity();
      guiAccountingReduce = (GUI_AccountingReduce) guiAccounting.getGUIEntity("ACCOUNTING_REDUCE");
      guiAccountingReport = (GUI_AccountingReport) guiAccounting.getGUIEntity("ACCOUNTING_REPORT");
      guiAccountingSave = (GUI_AccountingSave) guiAccounting.getGUIEntity("ACCOUNTING_SAVE");

      guiAccountingTrace = (GUI_AccountingTrace) guiAccounting.getGUIEntity("ACCOUNTING_TRACE");

      // Reduce is only valid when its output goes somewhere, either a report or a save.
      if (guiAccountingReduce != null) {
        if ((guiAccountingReport == null) && (guiAccountingSave == null)) {
          theDialog.showErrorMessageBox(1605);
          return false;
        }
      }

      if (guiAccountingReport != null) {
        exceptionProcessingReport = exceptionProcessingReport || guiAccountingReport.getCharacter("BC_EXCEPTION").equals(GUI_ReportStep.BC_EXCEPTION_YES);
      }

      if (guiAccountingTrace != null) {
        // Folding the report flag into the trace flag does not change the outcome, because the
        // check below fails if any one flag is set.
        exceptionProcessingTrace = exceptionProcessingReport || guiAccountingTrace.getCharacter("BC_EXCEPTION").equals(GUI_ReportStep.BC_EXCEPTION_YES);
      }

      if (!exceptionDsSpecified) {
        //if exceptionDs name is empty verify only the status of [BC_EXCEPTION] field in leafs
        if ((exceptionProcessingReport) || (exceptionProcessingTrace) || (exceptionProcessingFile)) {
          theDialog.showErrorMessageBox(1604);
          return false;
        }
      }
    }

    return true;
  } // end of verifyAccountingTree()

  /**
   * this method is used to verify the identifier group andList.<BR>
   * @param guiReportTreeNodeGroupList guiReportTreeNode
   */
  private boolean verifyIdentifierSetTree(GUIReportTreeNode guiReportTreeNodeGroupList) {
    int childCount;

    // A null argument fails both instanceof tests and counts as valid, so a report step without a
    // group or list passes.
    if ((guiReportTreeNodeGroupList instanceof GUIReportTreeNodeGroup) || (guiReportTreeNodeGroupList instanceof GUIReportTreeNodeList)) {
      childCount = guiReportTreeNodeGroupList.getChildCount();

      // Selecting the empty node before returning points the user at the entry the message refers
      // to.
      if (childCount == 0) {
        theDialog.showErrorMessageBox(1954);
        reportTree.setSelectionPath(new TreePath(guiReportTreeNodeGroupList.getPath()));
        reportTree.requestFocus();
        return false;
      }
    }

    return true;
  } // end of verifyIdentifierSetTree

  /**
   * this method audits for Statistics entities.
   * @param guiReportTreeNodeStatistics GUIReportTreeNodeStatistics
   * @param guiReportStep GUI_ReportStep
   */
  private boolean verifyStatisticsTree(GUIReportTreeNodeStatistics guiReportTreeNodeStatistics, GUI_ReportStep guiReportStep) {
    GUI_Statistics guiStatistics = null;
    GUI_StatisticsReduce guiStatisticsReduce = null;
    GUI_StatisticsReport guiStatisticsReport = null;
    GUI_StatisticsTrace guiStatisticsTrace = null;
    GUI_StatisticsSave guiStatisticsSave = null;
    GUI_StatisticsFile guiStatisticsFile = null;
    boolean exceptionDsSpecified = false;
    boolean exceptionProcessingReport = false;
    boolean exceptionProcessingTrace = false;
    boolean exceptionProcessingFile = false;
    int childCount;

    exceptionDsSpecified = (guiReportStep.getString("BC_EXCEPTIONDS") != null);
    exceptionProcessingReport = false;
    exceptionProcessingTrace = false;
    exceptionProcessingFile = false;

    // A null node means statistics is not part of the report step, and that is valid.
    if (guiReportTreeNodeStatistics != null) {
      childCount = guiReportTreeNodeStatistics.getChildCount();

      if (childCount == 0) {
        theDialog.showErrorMessageBox(1602);
        reportTree.setSelectionPath(new TreePath(guiReportTreeNodeStatistics.getPath()));
        reportTree.requestFocus();
        return false;
      }

      guiStatistics = (GUI_Statistics) guiReportTreeNodeStatistics.getGuiEntity();
      guiStatisticsReduce = (GUI_StatisticsReduce) guiStatistics.getGUIEntity("STATISTICS_REDUCE");
      guiStatisticsReport = (GUI_StatisticsReport) guiStatistics.getGUIEntity("STATISTICS_REPORT");
      guiStatisticsSave = (GUI_StatisticsSave) guiStatistics.getGUIEntity("STATISTICS_SAVE");
      guiStatisticsTrace = (GUI_StatisticsTrace) guiStatistics.getGUIEntity("STATISTICS_TRACE");
      guiStatisticsFile = (GUI_StatisticsFile) guiStatistics.getGUIEntity("STATISTICS_FILE");

      // As for accounting, reduce needs a report or a save alongside it.
      if (guiStatisticsReduce != null) {
        if ((guiStatisticsReport == null) && (guiStatisticsSave == null)) {
          theDialog.showErrorMessageBox(1603);
          return false;
        }
      }

      if (guiStatisticsReport != null) {
        exceptionProcessingReport = guiStatisticsReport.getCharacter("BC_EXCEPTION").equals(GUI_ReportStep.BC_EXCEPTION_YES);
      }

      if (guiStatisticsTrace != null) {
        exceptionProcessingTrace = guiStatisticsTrace.getCharacter("BC_EXCEPTION").equals(GUI_ReportStep.BC_EXCEPTION_YES);
      }

      // Statistics also checks the file leaf for the exception setting, which the accounting check
      // has no counterpart for.
      if (guiStatisticsFile != null) {
        exceptionProcessingFile = guiStatisticsFile.getCharacter("BC_EXCEPTION").equals(GUI_ReportStep.BC_EXCEPTION_YES);
      }

      if (!exceptionDsSpecified) {
        //if exceptionDs name is empty verify only the status of [BC_EXCEPTION] field in leafs
        if ((exceptionProcessingReport) || (exceptionProcessingTrace) || (exceptionProcessingFile)) {
          theDialog.showErrorMessageBox(1604);
          return false;
        }
      }

    }

    return true;
  } // end of verifyStatisticsTree

  /**
   * This method verifies the user input from within the tree by using the <BR>
   * verification methods of this class.<BR>
   */
  public boolean verifyUserInput() {
    // The root is always a report node, because assignFromGUI builds it that way.
    GUIReportTreeNodeReport guiReportTreeNodeReport = (GUIReportTreeNodeReport) reportTree.getModel().getRoot();
    GUIReportTreeNodeAccounting guiReportTreeNodeAccounting = null;
    GUIReportTreeNodeStatistics guiReportTreeNodeStatistics = null;

    GUIReportTreeNodeGroup guiReportTreeNodeGroup = null;
    GUIReportTreeNodeList guiReportTreeNodeList = null;

    GUI_ReportStep guiReportStep = null;
    GUIReportTreeNode guiReportTreeNode = null;
    int childCount;

    childCount = guiReportTreeNodeReport.getChildCount();
    // If several children had the same type, the last one would win. The tree builds at most one
    // of each.
    for (int i = 0; i < childCount; i++) {
      guiReportTreeNode = (GUIReportTreeNode) guiReportTreeNodeReport.getChildAt(i);
      if (guiReportTreeNode instanceof GUIReportTreeNodeAccounting) guiReportTreeNodeAccounting = (GUIReportTreeNodeAccounting) guiReportTreeNode;
      else if (guiReportTreeNode instanceof GUIReportTreeNodeStatistics) guiReportTreeNodeStatistics = (GUIReportTreeNodeStatistics) guiReportTreeNode;
      else if (guiReportTreeNode instanceof GUIReportTreeNodeGroup) guiReportTreeNodeGroup = (GUIReportTreeNodeGroup) guiReportTreeNode;
      else if (guiReportTreeNode instanceof GUIReportTreeNodeList) guiReportTreeNodeList = (GUIReportTreeNodeList) guiReportTreeNode;
    }

    // A report step must contain accounting or statistics. Without either, the root is selected
    // and the error shown.
    if ((guiReportTreeNodeAccounting == null) && (guiReportTreeNodeStatistics == null)) {
      theDialog.showErrorMessageBox(1602);
      reportTree.setSelectionPath(new TreePath(guiReportTreeNodeReport.getPath()));
      reportTree.requestFocus();
      return false;
    }
    guiReportStep = (GUI_ReportStep) guiReportTreeNodeReport.getGuiEntity();

    // Checks run in a fixed order: accounting, statistics, group, then list. The first failure
    // stops the rest, so only one message appears per attempt.
    if (!verifyAccountingTree(guiReportTreeNodeAccounting, guiReportStep)) {
      return false;
    }

    if (!verifyStatisticsTree(guiReportTreeNodeStatistics, guiReportStep)) {
      return false;
    }

    if (!verifyIdentifierSetTree(guiReportTreeNodeGroup)) {
      return false;
    }

    if (!verifyIdentifierSetTree(guiReportTreeNodeList)) {
      return false;
    }
    return true;

  } //verifyUserInput

} // end of class
