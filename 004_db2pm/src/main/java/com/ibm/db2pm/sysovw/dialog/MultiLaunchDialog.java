/*
 * Shows a modal dialog where the user ticks logged-on subsystems in a tri-state tree and picks
 * launch functions from check boxes built from the XML configuration, then sends one XML command
 * per chosen function to each chosen subsystem. The constructor builds the animated status window
 * and the whole layout; show() rebuilds the tree from the logged-on subsystem list and attaches
 * the button listeners, and dispose() removes them again. Tree state changes flow through
 * TreeEventHandler, which spreads a node's state to its descendants, recomputes up to three
 * ancestors and enables OK whenever any top-level node is partly or fully selected. On OK,
 * doOKAction combines the ticked functions into a bit mask, shows the status window and runs a
 * PerformTasksThread for each selected leaf, which dispatches the commands through the parent
 * SystemOverview.
 */
package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.tree.TriStateTreeCellController;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Builds the tree levels root, sphere, category, then either a subsystem leaf or a data sharing
 * group node holding member leaves, so selected leaves sit two to four levels below the root.
 */
public class MultiLaunchDialog
  extends PMDialog
  implements CONST_SYSOVW_DIALOG
{

  private JButton                 okButton                = null;

  private JButton                 cancelButton            = null;

  private JButton                 helpButton              = null;

  /**
   * Holds the three dialog buttons; show() clears the selection of each so none starts out marked.
   */
  private ButtonGroup             buttonChoice            = null; //  @jve:decl-index=0:visual-constraint="231,13"

  private JPanel                  dialogPanel             = null; //  @jve:decl-index=0:visual-constraint="302,20"

  private JPanel                  southPanel              = null; //  @jve:decl-index=0:visual-constraint="10,233"

  private JPanel                  centerPanel             = null; //  @jve:decl-index=0:visual-constraint="13,151"

  private JScrollPane             treePanel               = null;

  private JScrollPane             functionPanel           = null;

  /**
   * Owning frame; used to center the dialog and the status window, to receive exceptions, and cast
   * to SystemOverview by PerformTasksThread to send the XML commands.
   */
  private PMFrame                 parent                  = null;

  /**
   * Created lazily by getFunctionList(); its first child is the panel of function check boxes that
   * doOKAction reads.
   */
  private JPanel                  functionList            = null;

  /**
   * Configuration tree whose first "multilaunchcomponents" element supplies the function check
   * boxes.
   */
  private Root                    rootXml                 = null;

  /**
   * Top-left corner of the status window, recomputed in doOKAction so the window sits centered on
   * the parent frame.
   */
  private int                     statusX;

  private int                     statusY;

  /**
   * Fixed in the constructor as the first gear icon's size plus 10 pixels, so the window just
   * frames the animation.
   */
  private final int               statusWidth;

  private final int               statusHeight;

  /**
   * Cycles through the four gear images while commands are being sent; stopped on cancel and in
   * dispose().
   */
  private final AnimatedLabel     theWheels;

  private final ImageIcon[]       gears;

  /**
   * Small window that shows the gear animation; it is run as a Runnable on its own thread in
   * doOKAction.
   */
  private final StatusWin         status;

  private JTree                   subsystemsTree          = null;

  private DefaultTreeModel        treeModel               = null; //  @jve:decl-index=0:

  /**
   * Keeps the 0/1/2 selection state of every tree node and serves as both renderer and editor of
   * the tree.
   */
  private TriStateTreeCellController treeCellController   = null; //  @jve:decl-index=0:

  /**
   * Invisible root of the tree; fillTree() clears and refills its children on each show().
   */
  private DefaultMutableTreeNode  rootNode                = null; //  @jve:decl-index=0:

  /**
   * Button listener; show() adds it to the three buttons and dispose() removes it, so each show
   * registers it only once as long as dispose runs in between.
   */
  private LocalEventHandler       aLocalEventHandler      = new LocalEventHandler();

  private TreeEventHandler        aTreeEventHandler       = new TreeEventHandler();

  private KeyEventHandler         aKeyEventHandler        = new KeyEventHandler();


  /** Constructor */
  public MultiLaunchDialog(PMFrame parent, Root inRootXml) {
    // The gear images must load before the status window and its size can be derived, and
    // initialize() comes last because the layout uses the finished fields.
    super(parent);
    this.parent = parent;
    this.rootXml = inRootXml;

    gears = new ImageIcon[4];
    gears[0] = new ImageIcon(this.getClass().getResource("/cp40g1.gif"), "Wheel Image1");
    gears[1] = new ImageIcon(this.getClass().getResource("/cp40g2.gif"), "Wheel Image2");
    gears[2] = new ImageIcon(this.getClass().getResource("/cp40g3.gif"), "Wheel Image3");
    gears[3] = new ImageIcon(this.getClass().getResource("/cp40g4.gif"), "Wheel Image4");
    theWheels = new AnimatedLabel(gears);
    theWheels.setName("AnimatedLabel");
    status = new StatusWin(this.parent, theWheels);
    // Example: a 32x32 gear icon gives a 42x42 status window.
    statusWidth = gears[0].getIconWidth() + 10;
    statusHeight = gears[0].getIconHeight() + 10;
    initialize();
  }


  /**
   * This method in PMDialog is called by the small x (close button) in the windows title bar. Add
   * here extra tasks when the dialog is closed.
   */
  public void dispose() {
    // Stops the animation and hides the status window first, so closing by the title bar, Cancel,
    // ESCAPE or after OK leaves no status window behind.
    this.theWheels.stopTurning();
    this.status.setShowStatus(false);

    // Remove the action listeners from the buttons.
    this.okButton.removeActionListener(this.aLocalEventHandler);
    this.cancelButton.removeActionListener(this.aLocalEventHandler);
    this.helpButton.removeActionListener(this.aLocalEventHandler);
    // The listeners are removed before disposing because show() adds them again on every showing.
    super.dispose();
  }


  /**
   * Collects the selected leaves, folds the ticked functions into one bit mask, shows the status
   * window, runs the tasks for each leaf in turn and then closes the dialog.
   */
  private void doOKAction() {

    Vector listOfSubsystems = getListOfSubsystems();

    // With no selected leaf the dialog stays open and nothing is sent; OK is normally disabled in
    // that state anyway.
    if (listOfSubsystems.size() == 0)
      return;

    // compute bits for functions on subsystems
    int functions = 0;
    // Relies on the first component of the function list being the check box panel built in
    // getFunctionList(); any other layout would break the cast.
    for (int i = 0; i < ((JPanel) this.getFunctionList().getComponent(0)).getComponentCount(); i++) {

      JCheckBox selectedFunctions = (JCheckBox) ((JPanel) this.getFunctionList().getComponent(0))
          .getComponent(i);
      if (selectedFunctions.isSelected()) {
        // Each known action command adds its own bit; example: ticking thread summary (2) and
        // statistics (4) gives 6, and ticking nothing leaves 0, which PerformTasksThread treats as
        // a plain logon.
        if (selectedFunctions.getActionCommand().equalsIgnoreCase("open.threadSummary"))
          functions = functions + 2;
        else if (selectedFunctions.getActionCommand().equalsIgnoreCase("open.resLocking"))
          functions = functions + 32;
        else if (selectedFunctions.getActionCommand().equalsIgnoreCase("open.allLocking"))
          functions = functions + 64;
        else if (selectedFunctions.getActionCommand().equalsIgnoreCase("open.statistics"))
          functions = functions + 4;
        else if (selectedFunctions.getActionCommand().equalsIgnoreCase("open.systemHealth"))
          functions = functions + 16;
        else if (selectedFunctions.getActionCommand().equalsIgnoreCase("open.systemParameters"))
          functions = functions + 8;
        else if (selectedFunctions.getActionCommand().equalsIgnoreCase("start.event"))
          functions = functions + 256;
        else if (selectedFunctions.getActionCommand().equalsIgnoreCase("start.periodic"))
          functions = functions + 512;
      }
    }

    setWaitMousePointer(true);
    // The dialog is hidden, not disposed, until every subsystem has been processed, because the
    // tasks still read its status window and parent.
    this.hide();

    this.theWheels.startTurning();
    this.status.setShowStatus(true);
    // Centers using the parent's bounds; example: parent at x=100 with width 1000 and status width
    // 42 gives 100 + 500 - 21 = 579.
    this.statusX = parent.getBounds().x + (parent.getSize().width / 2) - (status.getWidth() / 2);
    this.statusY = parent.getBounds().y + (parent.getSize().height / 2) - (status.getHeight() / 2);
    this.status.setBounds(this.statusX, this.statusY, this.statusWidth, this.statusHeight);
    // The status window runs on its own thread so its animation can keep running.
    Thread statusThread = new Thread(this.status);
    statusThread.start();

    setWaitMousePointer(false);

    // for each subsystem construct send Thread
    for (int i = 0; i < listOfSubsystems.size(); i++) {
      // run() is invoked directly, so the subsystems are processed one after another on the
      // calling thread, each sending all its commands before the next starts.
      new PerformTasksThread(this, (DefaultMutableTreeNode) listOfSubsystems.elementAt(i),
          functions).run();
    }
    // Closing through dispose() also stops the animation and hides the status window.
    this.dispose();
  }


  /**
   * Sorts the logged-on subsystems into UWO, stand-alone and grouped lists, then rebuilds the tree
   * with only the sphere and category nodes that have members, every new node in state 0.
   */
  private void fillTree() {

    Vector uwoSubsystems = new Vector();
    Vector standaloneSubsystems = new Vector();
    Vector groupedSubsystems = new Vector();

    // read all subsystems into vectors
    Enumeration subsystemsEnum = Subsystem.getLoggedOnSubsystemList().elements();
    while (subsystemsEnum.hasMoreElements()) {
      Subsystem aSubsystem = (Subsystem) subsystemsEnum.nextElement();

      // UWO takes precedence; a non-UWO subsystem counts as grouped only when its group name has
      // non-blank text, otherwise it is stand-alone.
      if (aSubsystem.isUWO()) {
        // uwo
        uwoSubsystems.add(aSubsystem);
      }
      else if (aSubsystem.getGroupLogicName() != null && aSubsystem.getGroupLogicName().trim().length() > 0) {
        // grouped
        groupedSubsystems.add(aSubsystem);
      }
      else {
        // stand alone
        standaloneSubsystems.add(aSubsystem);
      }

    }

    // keep members of one group adjacent, so each group gets a single parent node
    Collections.sort(groupedSubsystems, new Comparator() {
      // Case-insensitive to match the equalsIgnoreCase test that later decides group membership.
      public int compare(Object a, Object b) {
        return ((Subsystem) a).getGroupLogicName().compareToIgnoreCase(
            ((Subsystem) b).getGroupLogicName());
      }
    });

    // delete entire tree
    getRootNode().removeAllChildren();

    // create empty nodes (always neccessary)

    DefaultMutableTreeNode multiplat_sphere_Node;
    // Nodes are created every time but added to the tree only when they will have children, so an
    // empty category never appears.
    multiplat_sphere_Node = new DefaultMutableTreeNode("Multiplatforms");
    DefaultMutableTreeNode z_os_sphere_Node;
    z_os_sphere_Node = new DefaultMutableTreeNode("z/OS");
    DefaultMutableTreeNode Instances_Node;
    Instances_Node = new DefaultMutableTreeNode(NLS_SYSOVW.INSTANCELABEL);
    DefaultMutableTreeNode StandAlone_Node;
    StandAlone_Node = new DefaultMutableTreeNode(NLS_SYSOVW.SUBSYSGENLABEL);
    DefaultMutableTreeNode Groups_Node;
    Groups_Node = new DefaultMutableTreeNode(NLS_SYSOVW.DSGGENLABEL);

    // fill uwo sphere
    if (uwoSubsystems.size() > 0) {
      // The Multiplatforms sphere always holds exactly one category node for instances.
      getRootNode().add(multiplat_sphere_Node);
      multiplat_sphere_Node.add(Instances_Node);
    }
    // fill z_OS sphere
    if (standaloneSubsystems.size() > 0 || groupedSubsystems.size() > 0) {
      // The z/OS sphere appears if either z/OS category has members; each category is then added
      // on its own.
      getRootNode().add(z_os_sphere_Node);
    }
    if (standaloneSubsystems.size() > 0) {
      z_os_sphere_Node.add(StandAlone_Node);
    }
    if (groupedSubsystems.size() > 0) {
      z_os_sphere_Node.add(Groups_Node);

    }

    // new nodes start in state 0 (unselected)

    // stand alone
    for (int i = 0; i < standaloneSubsystems.size(); i++) {
      DefaultMutableTreeNode subsystemNode = null; // top sub tree node
      String subsystemNodeLogicName;
      subsystemNodeLogicName = ((Subsystem) standaloneSubsystems.get(i)).getLogicName();
      subsystemNode = new DefaultMutableTreeNode(subsystemNodeLogicName);
      // State 0 means unselected; the tree event handler later sets 1 for partial and 2 for full
      // selection.
      getTreeCellController().setStateOf(subsystemNode, 0);
      StandAlone_Node.add(subsystemNode);
    }

    // uwo
    for (int i = 0; i < uwoSubsystems.size(); i++) {
      DefaultMutableTreeNode subsystemNode = null; // top sub tree node
      String subsystemNodeLogicName;
      subsystemNodeLogicName = ((Subsystem) uwoSubsystems.get(i)).getLogicName();
      subsystemNode = new DefaultMutableTreeNode(subsystemNodeLogicName);
      getTreeCellController().setStateOf(subsystemNode, 0);

      Instances_Node.add(subsystemNode);

    }

    // grouped
    for (int i = 0; i < groupedSubsystems.size(); i++) {
      // Because the list is sorted, the inner loop walks one run of equal group names; example
      // with groups A, A, B: i=0 builds A with two members and stops at index 2 setting i=1, the
      // outer i++ moves to 2, which builds B and, being last, leaves i=2 so the loop ends.
      DefaultMutableTreeNode subsystemParentNodeLogicName = null; // top sub tree node
      String subsystemNodeLogicName;

      // get the subsystem with position i
      String groupLogicName = ((Subsystem) groupedSubsystems.get(i)).getGroupLogicName();

      // look further to create one Parent Subsystem Node for several Children (Member Subsystems)
      for (int y = i; y < groupedSubsystems.size(); y++) {
        Subsystem nextSubsystem = (Subsystem) groupedSubsystems.get(y);
        String nextGroupLogicName = nextSubsystem.getGroupLogicName();
        subsystemNodeLogicName = nextSubsystem.getLogicName();

        DefaultMutableTreeNode subsystemNode = null; // top sub tree node
        subsystemNode = new DefaultMutableTreeNode(subsystemNodeLogicName);
        // The first member of a run (y == i) always matches, so the group node exists before any
        // member is added to it.
        if (groupLogicName.equalsIgnoreCase(nextGroupLogicName)) {
          if (i == y) {
            subsystemParentNodeLogicName = new DefaultMutableTreeNode(groupLogicName);
          }
          getTreeCellController().setStateOf(subsystemNode, 0);
          subsystemParentNodeLogicName.add(subsystemNode);
          // is last?
          if (y + 1 == groupedSubsystems.size()) {
            // Reaching the end of the list inside a run sets i to the last index so the outer loop
            // ends after adding this group.
            i = y;
          }
          continue;
        }
        else {
          // The first mismatch marks the start of the next group; i = y - 1 plus the outer i++
          // resumes exactly there.
          i = y - 1;
          break;
        }

      }
      getTreeCellController()
          .setStateOf(subsystemParentNodeLogicName, 0);
      Groups_Node.add(subsystemParentNodeLogicName);

    }
    // reload() tells the tree the structure changed, and getSubsystemsTree() then expands every
    // node again before the repaint.
    getTreeModel().reload();
    getSubsystemsTree().repaint();
  }


  /**
   * This method initializes buttonChoice
   * 
   * @return javax.swing.ButtonGroup
   */
  private ButtonGroup getButtonChoice() {
    if (buttonChoice == null) {
      buttonChoice = new ButtonGroup();
    }
    return buttonChoice;
  }


  /**
   * This method initializes cancelButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getCancelButton() {
    if (cancelButton == null) {
      try {
        cancelButton = new JButton();
        cancelButton.setName("Cancel");
        cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
        cancelButton.setActionCommand("Cancel");
        // The focus chain runs OK, Cancel, Help and back to OK; initialize() sets it again once
        // all three buttons exist.
        cancelButton.setNextFocusableComponent(getHelpButton());
      }
      catch (Throwable e) {
        handleExceptionPublic(e);
      }
    }
    return cancelButton;
  }


  /**
   * This method initializes centerPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getCenterPanel() {
    if (centerPanel == null) {

      centerPanel = new JPanel();
      centerPanel.setName("centerPanel");
      centerPanel.setLayout(new GridBagLayout());

      // One constraints object is reused for every cell, so fields not reset keep their previous
      // values.
      GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

      // labels above the tree and the action list panel
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.gridwidth = 1;
      gridBagConstraints1.insets = new Insets(0, 10, 5, 0);
      JLabel treeLabel = new JLabel(NLS_SYSOVW_DIALOG.DB2_SYSTEM);
      treeLabel.setLabelFor(this.getTreePanel());
      centerPanel.add(treeLabel, gridBagConstraints1);

      gridBagConstraints1.gridx = 3;
      gridBagConstraints1.gridy = 2;
      gridBagConstraints1.insets = new Insets(0, 0, 5, 10);
      JLabel multiLaunchlabel = new JLabel(NLS_SYSOVW_DIALOG.LAUNCH_PROFILE);
      multiLaunchlabel.setLabelFor(this.getFunctionPanel());
      centerPanel.add(multiLaunchlabel, gridBagConstraints1);

      // tree and action list panels
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 3;
      // The tree spans columns 1 and 2; the function panel added next inherits this width, the
      // weights and fill BOTH.
      gridBagConstraints1.gridwidth = 2;
      gridBagConstraints1.weightx = 1.0D;
      gridBagConstraints1.weighty = 1.0D;
      gridBagConstraints1.fill = GridBagConstraints.BOTH;
      gridBagConstraints1.insets = new Insets(2, 10, 5, 5);
      centerPanel.add(getTreePanel(), gridBagConstraints1);

      gridBagConstraints1.gridx = 3;
      gridBagConstraints1.gridy = 3;
      gridBagConstraints1.insets = new Insets(2, 0, 5, 10);
      centerPanel.add(getFunctionPanel(), gridBagConstraints1);

      JEditorPane headerEditorPane = new JEditorPane();
      headerEditorPane.setName("MultipleLogonHeader");
      headerEditorPane.setEditable(false);
      headerEditorPane.setContentType("text/html");
      headerEditorPane.setText(NLS_SYSOVW_DIALOG.HEADER_MULTIPLELAUNCH);
      headerEditorPane.setOpaque(false);
      // The header row stays at natural height and spans four columns across the top, still with
      // fill BOTH from the earlier cells.
      gridBagConstraints1.weightx = 0.0D;
      gridBagConstraints1.weighty = 0.0D;
      gridBagConstraints1.gridx = 1;
      gridBagConstraints1.gridy = 1;
      gridBagConstraints1.gridwidth = 4;
      gridBagConstraints1.insets = new Insets(0, 10, 0, 10);
      centerPanel.add(headerEditorPane, gridBagConstraints1);
    }
    return centerPanel;
  }


  /**
   * This method initializes dialogPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getDialogPanel() {
    if (dialogPanel == null) {
      try {
        dialogPanel = new JPanel();
        dialogPanel.setName("DialogPanel");
        dialogPanel.setLayout(new BorderLayout());
        dialogPanel.add(getCenterPanel(), java.awt.BorderLayout.CENTER);
        dialogPanel.add(getSouthPanel(), java.awt.BorderLayout.SOUTH);
      }
      catch (Throwable e) {
        handleException(e);
      }
    }
    return dialogPanel;
  }


  /**
   * Returns a new right-aligned FlowLayout on each call, so the buttons line up at the right edge.
   */
  private FlowLayout getFlowLayoutRigth() {
    FlowLayout result = null;
    try {
      result = new FlowLayout();
      result.setAlignment(FlowLayout.RIGHT);
    }
    catch (Throwable e) {
      handleException(e);
    }
    return result;
  }


  /**
   * Built once: reads the first "multilaunchcomponents" element and turns each of its children
   * into a check box whose text is the child's trimmed data and whose action command is its
   * actionCommand attribute.
   */
  private JPanel getFunctionList() {

    if (this.functionList == null) {

      Element componentsElement = null;
      JCheckBox subChild = null;
      this.functionList = new JPanel();
      JPanel dummyPanel;
      dummyPanel = new JPanel();
      dummyPanel.setName("functionList");
      dummyPanel.setLayout(new BorderLayout());
      dummyPanel.setBackground(UIManager.getColor("window"));

      JPanel checkpanel = new JPanel();
      checkpanel.setLayout(new GridBagLayout());
      checkpanel.setOpaque(false);
      // Get the XML structure of mulitlaunchcomponents
      ListIterator xmlIterator = this.rootXml.getElementsByTagName("multilaunchcomponents");

      // Only the first matching element is used; without one the panel stays empty and OK can only
      // send a logon.
      if (xmlIterator.hasNext()) {
        componentsElement = null;

        // get at root of mulitlaunchcomponents
        componentsElement = (Element) xmlIterator.next();

        // search function profile for multiple logon
        GridBagConstraints multiLaunchLabelConstraints = new GridBagConstraints();
        multiLaunchLabelConstraints.gridx = 0;
        multiLaunchLabelConstraints.gridy = 0;
        multiLaunchLabelConstraints.anchor = GridBagConstraints.WEST;

        // gridy grows by one per child, so the check boxes stack in a single column in XML order.
        for (int j = 0; j < componentsElement.getNumberOfChildren(); j++) {
          subChild = new JCheckBox();
          String text = ((Element) componentsElement.getChildAt(j)).getData().trim();
          String actionCommand = ((Element) componentsElement.getChildAt(j))
              .getAttributeValue("actionCommand");
          subChild.setActionCommand(actionCommand);
          subChild.setText(text);
          subChild.setOpaque(false);
          // Six of the commands get keyboard mnemonics; start.event and start.periodic get none.
          if (actionCommand.equalsIgnoreCase("open.threadSummary")) {
            subChild.setMnemonic('S');
          }
          else if (actionCommand.equalsIgnoreCase("open.allLocking")) {
            subChild.setMnemonic('T');
          }
          else if (actionCommand.equalsIgnoreCase("open.resLocking")) {
            subChild.setMnemonic('L');
          }
          else if (actionCommand.equalsIgnoreCase("open.statistics")) {
            subChild.setMnemonic('D');
          }
          else if (actionCommand.equalsIgnoreCase("open.systemHealth")) {
            subChild.setMnemonic('H');
          }
          else if (actionCommand.equalsIgnoreCase("open.systemParameters")) {
            subChild.setMnemonic('Y');
          }

          // Give the label comp. the label constraints
          checkpanel.add(subChild, multiLaunchLabelConstraints);

          // And give the entry fields a location.
          multiLaunchLabelConstraints.gridy++;
        }
      }

      // NORTH keeps the check boxes at the top of the scroll view instead of spreading them over
      // the extra height.
      dummyPanel.add(checkpanel, java.awt.BorderLayout.NORTH);

      // Register the key listener on the panel.
      dummyPanel.addKeyListener(aKeyEventHandler);

      // The panel created at the start is replaced here, so the stored list is the BorderLayout
      // panel whose first child is the check box panel.
      this.functionList = dummyPanel;
    }
    return this.functionList;
  }


  private JScrollPane getFunctionPanel() {
    if (functionPanel == null) {
      functionPanel = new JScrollPane();
      functionPanel.setName("functionPanel");
      functionPanel.setViewportView(getFunctionList());

    }
    return functionPanel;
  }


  /**
   * This method initializes helpButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getHelpButton() {
    if (helpButton == null) {
      try {
        helpButton = new JButton();
        helpButton.setName("Help");
        helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
        helpButton.setActionCommand("Help");
        helpButton.setNextFocusableComponent(getOKButton());
      }
      catch (Throwable e) {
        handleExceptionPublic(e);
      }
    }
    return helpButton;
  }


  /**
   * Walks the tree up to four levels below the root and returns every leaf in state 2, in tree
   * order, whatever its depth.
   */
  private Vector getListOfSubsystems() {
    Vector list = new Vector();
    Enumeration subSysOfTree;
    Enumeration subsOfStandBy;
    Enumeration subsOfDSG;
    Enumeration subsOfUwo;

    // collects the leaf nodes in state 2 (selected)

    // get the ROOT
    DefaultMutableTreeNode rootTree = ((DefaultMutableTreeNode) this.getSubsystemsTree().getModel()
        .getRoot());
    // get the next Level, the spheres
    subSysOfTree = rootTree.children();
    while (subSysOfTree.hasMoreElements()) {
      DefaultMutableTreeNode sphereSubSysOfTree = (DefaultMutableTreeNode) subSysOfTree.nextElement();

      // get the children of the sphere
      if (sphereSubSysOfTree.isLeaf()) {
        // is it selected?
        if ((getTreeCellController().getStateOf(sphereSubSysOfTree)) == 2) {
          // A sphere without children counts as a leaf here.
          list.add(sphereSubSysOfTree);

        }
      }
      else {
        // leaf havent more children, sphere have, se we look for each instance tree
        subsOfStandBy = sphereSubSysOfTree.children();
        while (subsOfStandBy.hasMoreElements()) {
          DefaultMutableTreeNode instanceSubSysOfTree = (DefaultMutableTreeNode) subsOfStandBy
              .nextElement();
          // only selected
          if (instanceSubSysOfTree.isLeaf()) {
            if ((getTreeCellController().getStateOf(instanceSubSysOfTree)) == 2) {
              // Stand-alone subsystems and UWO instances are leaves at this third level.
              list.add(instanceSubSysOfTree);
            }
          }
          else {
            // Get all children under the instances
            subsOfDSG = instanceSubSysOfTree.children();
            while (subsOfDSG.hasMoreElements()) {
              DefaultMutableTreeNode individualSubSysOfTree = (DefaultMutableTreeNode) subsOfDSG.nextElement();
              if (individualSubSysOfTree.isLeaf()) {
                if ((getTreeCellController().getStateOf(individualSubSysOfTree)) == 2) {
                  // Leaves at the third level below a sphere are the members of a data sharing
                  // group.
                  list.add(individualSubSysOfTree);
                }
              }
              else {
                // not leafs, so there are group nodes => look deeper
                subsOfUwo = individualSubSysOfTree.children();
                while (subsOfUwo.hasMoreElements()) {
                  DefaultMutableTreeNode uwoSubSysOfTree = (DefaultMutableTreeNode) subsOfUwo
                      .nextElement();
                  if (uwoSubSysOfTree.isLeaf()) {
                    // Only leaves are collected; deeper structure below this level is not visited.
                    if ((getTreeCellController().getStateOf(uwoSubSysOfTree)) == 2) {
                      list.add(uwoSubSysOfTree);
                    }
                  }
                }
              }
            }
          }
        }

      }

    }
    return list;

  }


  /**
   * This method initializes okButton
   * 
   * @return javax.swing.JButton
   */
  private JButton getOKButton() {
    if (okButton == null) {
      try {
        okButton = new JButton();
        okButton.setName("OK");
        okButton.setText(NLS_SYSOVW_DIALOG.OK);
        okButton.setActionCommand("OK");
        okButton.setNextFocusableComponent(getCancelButton());
      }
      catch (Throwable e) {
        handleExceptionPublic(e);
      }
    }
    return okButton;
  }


  /**
   * This method initializes rootNode
   * 
   * @return javax.swing.tree.DefaultMutableTreeNode
   */
  private DefaultMutableTreeNode getRootNode() {
    // Never displayed because the tree hides its root; it only anchors the sphere nodes.
    if (rootNode == null) {
      rootNode = new DefaultMutableTreeNode("rootNode");
    }
    return rootNode;
  }


  /**
   * This method initializes southPanel
   * 
   * @return javax.swing.JPanel
   */
  private JPanel getSouthPanel() {
    if (southPanel == null) {
      try {

        southPanel = new JPanel();
        southPanel.setName("southPanel");
        southPanel.setLayout(this.getFlowLayoutRigth());
        this.getSouthPanel().add(getOKButton());
        this.getSouthPanel().add(getCancelButton());
        this.getSouthPanel().add(getHelpButton());
        this.getButtonChoice().add(getOKButton());
        this.getButtonChoice().add(getCancelButton());
        this.getButtonChoice().add(getHelpButton());

      }
      catch (Throwable e) {
        handleExceptionPublic(e);
      }
    }
    return southPanel;
  }


  /**
   * This method initializes subsystemsTree
   * 
   * @return javax.swing.JTree
   */
  private JTree getSubsystemsTree() {

    if (subsystemsTree == null) {
      // The tree uses the shared model and controller, is editable so the controller can toggle
      // check states, and forwards keys to the dialog's key handler.
      subsystemsTree = new JTree(getTreeModel());
      subsystemsTree.setName("subsystemsTree");
      subsystemsTree.setCellEditor(getTreeCellController());
      subsystemsTree.setCellRenderer(getTreeCellController());
      subsystemsTree.setDoubleBuffered(true);
      subsystemsTree.setShowsRootHandles(true);
      subsystemsTree.setRootVisible(false);
      subsystemsTree.setEditable(true);
      subsystemsTree.addKeyListener(aKeyEventHandler);
    }

    // Runs on every call, not only on creation, so each caller also expands every node in
    // breadth-first order, parents before children.
    Enumeration breadthFirstEnum = this.getRootNode().breadthFirstEnumeration();
    while (breadthFirstEnum.hasMoreElements()) {
      DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) breadthFirstEnum.nextElement();
      subsystemsTree.expandPath(new TreePath(currentNode.getPath()));
    }

    return subsystemsTree;
  }


  private TriStateTreeCellController getTreeCellController() {
    if (treeCellController == null) {
      // The change listener is registered once here; every state toggle then reaches
      // TreeEventHandler.
      treeCellController = new TriStateTreeCellController("Subsystems");
      treeCellController.addChangeListener(aTreeEventHandler);
    }
    return treeCellController;
  }


  private DefaultTreeModel getTreeModel() {
    if (treeModel == null) {
      treeModel = new DefaultTreeModel(getRootNode());
    }
    return this.treeModel;
  }


  /**
   * This method initializes treePanel
   * 
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getTreePanel() {
    if (treePanel == null) {
      treePanel = new JScrollPane();

      treePanel.setName("treePanel");

      treePanel.setViewportView(getSubsystemsTree());
    }
    return treePanel;
  }


  /**
   * Sends exceptions to the owning frame's handler.
   */
  private void handleException(Throwable theException) {
    parent.handleExceptionPublic(theException);
  }


  /**
   * This method initializes this
   */
  protected void initialize() {
    // Modal and fixed in size; show() later computes the final bounds.
    this.setModal(true);
    this.setResizable(false);
    this.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    this.setName("multilaunch_dialog");
    this.setTitle(NLS_SYSOVW_DIALOG.MULTILAUNCH_TITLE);
    this.getContentPane().add(getDialogPanel());

    getOKButton().requestDefaultFocus();

    // Makes ENTER trigger OK through the root pane whenever OK is enabled.
    super.rootPane.setDefaultButton(this.getOKButton());

    this.getOKButton().setNextFocusableComponent(this.getCancelButton());
    this.getCancelButton().setNextFocusableComponent(this.getHelpButton());
    this.getHelpButton().setNextFocusableComponent(this.getOKButton());

  }


  /**
   * This method is overwritten from the parent that just shows the dialog. This specific
   * implementation fills the tree, registers the button listeners and centers the dialog on its
   * parent, limited to 800 x 600.
   */
  public void show() {
    // Must run after initialize(), because it uses the button fields directly and the tree built
    // there.
    int hLoc = 0;
    int vLoc = 0;
    int width;
    int height;
    this.fillTree();
    // Paired with the removal in dispose(); showing again without dispose would register the
    // listeners twice.
    okButton.addActionListener(aLocalEventHandler);
    cancelButton.addActionListener(aLocalEventHandler);
    helpButton.addActionListener(aLocalEventHandler);
    // OK stays disabled until the tree handler sees a selected or partly selected sphere.
    this.getOKButton().setEnabled(false);
    this.getButtonChoice().setSelected(this.getOKButton().getModel(), false);
    this.getButtonChoice().setSelected(this.getCancelButton().getModel(), false);
    this.getButtonChoice().setSelected(this.getHelpButton().getModel(), false);

    width = this.getPreferredSize().width;
    height = this.getPreferredSize().height;
    // Example: parent at x=100 with width 1000 and a preferred width of 700 gives 100 + 500 - 350
    // = 250.
    hLoc = parent.getBounds().x + (parent.getSize().width / 2) - (width / 2);
    vLoc = parent.getBounds().y + (parent.getSize().height / 2) - (height / 2);

    this.setBounds(hLoc, vLoc, width, height);
    this.validate();
    this.pack();

    // Adds the root pane's offset for the frame border; example: preferred 700x550 with the root
    // pane at (4,30) gives 708 wide and 550 + 30 + 4 = 584 high.
    int finalWidth = width + this.getRootPane().getX() * 2;
    int finalHeight = height + (this.getRootPane().getY() + this.getRootPane().getX());

    // Caps the size at 800x600 while keeping the centered position computed from the preferred
    // size.
    if (finalWidth > 800)
      finalWidth = 800;

    if (finalHeight > 600)
      finalHeight = 600;

    this.setBounds(hLoc, vLoc, finalWidth, finalHeight);
    this.validate();

    super.show();    

  }

  /**
   * Sends the chosen commands for one subsystem; the dialog reference gives access to its status
   * window, parent frame and exception handler.
   */
  private static class PerformTasksThread
      extends Thread
  {
    int functions;

    String sub;

    private final MultiLaunchDialog dialog;


    public PerformTasksThread(MultiLaunchDialog dialog, DefaultMutableTreeNode subsystem, int functions) {
      super();
      this.dialog = dialog;

      this.functions = 0;
      this.sub = null;

      // The node's user object is the subsystem's logic name string set in fillTree(), used as the
      // ssId value.
      this.sub = (String) subsystem.getUserObject();
      this.functions = functions;

    }


    /**
     * Each command is built as a message element with the type set to the command name and a body
     * element carrying ssId, sent with callXmlCommand and its result written to the log window.
     */
    public void run() {

      boolean success = false;

      String messageType = "<message type=\"";
      String messageClose = "\">";
      String messageEnd = "</message>";
      String body = "<body ";
      String closeElem = "/>";
      String bodyElements = null;
      int counter = 1;

      try {
        dialog.status.setShowStatus(true);

        // methods(functions):
        // logon : functions = 0
        // ThreadSummary (thread) : functions = bit 1 (0000 0010)
        // statistics (reorg) : functions = bit 2 (0000 0100)
        // sysparms (systemparameter) : functions = bit 3 (0000 1000)
        // SystemHealth (healthindicator) : functions = bit 4 (0001 0000)
        // lckconf_resources : functions = bit 5 (0010 0000)
        // lckconf_allthreads : functions = bit 6 (0100 0000)
        // startEvent : functions = bit 8 (0001 0000 0000)
        // startPeriodic : functions =  bit 9 (0010 0000 0000)

        bodyElements = "ssId=\"" + sub + "\" ";
        body = body + bodyElements + closeElem;
        String messageTyp = "";
        // A zero mask sends only the logon command; any set bit skips logon and sends just the
        // matching commands.
        if (functions == 0) {
          // just logon
          messageTyp = messageType + "logon" + messageClose;
          success = ((SystemOverview) dialog.parent).callXmlCommand(messageTyp + body + messageEnd,
              false);
          LOG_WIN.displayMessage("Multiple launch try to call " + messageTyp + " on " + sub + " : "
              + (success ? "successful" : "not successful"));
        }
        else {

          // bit 1 for open thread summary window
          if ((functions & 2) == 2) {
            // Bits are tested in a fixed order, not bit order: thread summary, resource locking,
            // all-thread locking, health, system parameters, statistics, event start, periodic
            // start; a failed call is only logged and the remaining ones still run.
            messageTyp = messageType + "ThreadSummary" + messageClose;

            success = ((SystemOverview) dialog.parent).callXmlCommand(messageTyp + body
                + messageEnd, false);
            LOG_WIN.displayMessage("Multiple launch try to call " + messageTyp + " on " + sub
                + " : " + (success ? "successful" : "not successful"));
          }
          // bit 5 for open resource locking window
          if ((functions & 32) == 32) {
            messageTyp = messageType + "lckconf_resouces" + messageClose;

            success = ((SystemOverview) dialog.parent).callXmlCommand(messageTyp + body
                + messageEnd, false);
            LOG_WIN.displayMessage("Multiple launch try to call " + messageTyp + " on " + sub
                + " : " + (success ? "successful" : "not successful"));

          }

          // bit 6 for open all thread locking window
          if ((functions & 64) == 64) {
            messageTyp = messageType + "lckconf_allthreads" + messageClose;

            success = ((SystemOverview) dialog.parent).callXmlCommand(messageTyp + body
                + messageEnd, false);
            LOG_WIN.displayMessage("Multiple launch try to call " + messageTyp + " on " + sub
                + " : " + (success ? "successful" : "not successful"));

          }

          // bit 4 for open healtindicator window
          if ((functions & 16) == 16) {
            messageTyp = messageType + "SystemHealth" + messageClose;

            success = ((SystemOverview) dialog.parent).callXmlCommand(messageTyp + body
                + messageEnd, false);
            LOG_WIN.displayMessage("Multiple launch try to call " + messageTyp + " on " + sub
                + " : " + (success ? "successful" : "not successful"));

          }
          // bit 3 for open sysparm window
          if ((functions & 8) == 8) {

            messageTyp = messageType + "sysparms" + messageClose;

            success = ((SystemOverview) dialog.parent).callXmlCommand(messageTyp + body
                + messageEnd, false);
            LOG_WIN.displayMessage("Multiple launch try to call " + messageTyp + " on " + sub
                + " : " + (success ? "successful" : "not successful"));

          }
          // bit 2 for open statistics window
          if ((functions & 4) == 4) {
            messageTyp = messageType + "statistics" + messageClose;

            success = ((SystemOverview) dialog.parent).callXmlCommand(messageTyp + body
                + messageEnd, false);
            LOG_WIN.displayMessage("Multiple launch try to call " + messageTyp + " on " + sub
                + " : " + (success ? "successful" : "not successful"));


          }

          // bit 8 for start Event Monitor observer
          if ((functions & 256) == 256) {
            messageTyp = messageType + "startEvent" + messageClose;

            success = ((SystemOverview) dialog.parent).callXmlCommand(messageTyp + body
                + messageEnd, false);
            LOG_WIN.displayMessage("Multiple launch try to call " + messageTyp + " on " + sub
                + " : " + (success ? "successful" : "not successful"));


          }

          // bit 9 for starts Periodic Monitor observer
          if ((functions & 512) == 512) {
            messageTyp = messageType + "startPeriodic" + messageClose;

            success = ((SystemOverview) dialog.parent).callXmlCommand(messageTyp + body
                + messageEnd, false);
            LOG_WIN.displayMessage("Multiple launch try to call " + messageTyp + " on " + sub
                + " : " + (success ? "successful" : "not successful"));


          }
        }

      }
      catch (Exception e) {
        // An exception hides the status window and skips the commands still left for this
        // subsystem.
        dialog.status.setShowStatus(false);
        dialog.handleException(e);
      }

    }

  }

  private class LocalEventHandler
      implements ActionListener
  {


    /**
     * Dispatches on the action command of the pressed button, ignoring case.
     */
    public void actionPerformed(ActionEvent ev) {
      Object component;
      component = ev.getSource();
      String pressedAction = ev.getActionCommand();

      if (component instanceof JButton) {
        if (pressedAction.equalsIgnoreCase("OK")) {
          doOKAction();
        }
        else if (pressedAction.equalsIgnoreCase("Cancel")) {
          // Cancel stops the animation and hides the status window before closing, although
          // dispose() repeats both.
          theWheels.stopTurning();
          status.setShowStatus(false);
          dispose();
        }
        else if (pressedAction.equalsIgnoreCase("Help")) {
          try {
            getPanelHelp();
          }
          catch (Exception e) {
            handleException(e);
          }
        }
      }
    }
  }

  private class TreeEventHandler
      implements ChangeListener
  {

    // node states: 0 = unselected, 1 = partial, 2 = selected
    public void stateChanged(ChangeEvent e) {
      // The state already set on the clicked node drives all updates; the source is a tree node
      // because the controller only reports node changes.
      int currentState = getTreeCellController().getStateOf(e.getSource());
      DefaultMutableTreeNode currentNode = (DefaultMutableTreeNode) e.getSource();
      // Copies the node's state to its descendants down to three levels, which covers a sphere
      // clicked above a group's members.
      Enumeration test = currentNode.children();
      while (test.hasMoreElements()) {

        DefaultMutableTreeNode currentChild = (DefaultMutableTreeNode) test.nextElement();
        Enumeration test2 = currentChild.children();
        while (test2.hasMoreElements()) {
          DefaultMutableTreeNode currentChild2 = (DefaultMutableTreeNode) test2.nextElement();
          Enumeration test3 = currentChild2.children();
          while (test3.hasMoreElements()) {
            DefaultMutableTreeNode currentChild3 = (DefaultMutableTreeNode) test3.nextElement();
            getTreeCellController().setStateOf(currentChild3, currentState);
          }

          getTreeCellController().setStateOf(currentChild2, currentState);
        }
        getTreeCellController().setStateOf(currentChild, currentState);
      }

      // Recomputes parent, grandparent and great-grandparent in turn: 2 when all children are 2, 1
      // when any child is 1 or 2, otherwise 0; example: two of three group members selected gives
      // 1.
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) currentNode.getParent();
      int parentState = 0;
      int selected = 0;
      if (parent != null) {
        Enumeration parentChildren = parent.children();
        while (parentChildren.hasMoreElements()) {
          DefaultMutableTreeNode currentChild = (DefaultMutableTreeNode) parentChildren
              .nextElement();
          if (getTreeCellController().getStateOf(currentChild) == 2) {
            selected++;
          }
          if (getTreeCellController().getStateOf(currentChild) == 2
              || getTreeCellController().getStateOf(currentChild) == 1) {
            parentState = 1;
          }
        }
        // An empty child list also gives a count match, but the parent here always has the clicked
        // node as a child.
        if (selected == parent.getChildCount()) {
          parentState = 2;
        }
        getTreeCellController().setStateOf(parent, parentState);
        DefaultMutableTreeNode grandparent = (DefaultMutableTreeNode) parent.getParent();
        parentState = 0;
        selected = 0;
        if (grandparent != null) {
          Enumeration grandParentChildren = grandparent.children();
          while (grandParentChildren.hasMoreElements()) {
            DefaultMutableTreeNode currentChild = (DefaultMutableTreeNode) grandParentChildren
                .nextElement();
            if (getTreeCellController().getStateOf(currentChild) == 2) {
              selected++;
            }
            if (getTreeCellController().getStateOf(currentChild) == 2
                || getTreeCellController().getStateOf(currentChild) == 1) {
              parentState = 1;
            }
          }
          if (selected == grandparent.getChildCount()) {
            parentState = 2;
          }
          getTreeCellController().setStateOf(grandparent, parentState);
          DefaultMutableTreeNode greatGrandparent = (DefaultMutableTreeNode) grandparent
              .getParent();
          parentState = 0;
          selected = 0;
          if (greatGrandparent != null) {
            Enumeration greatGrandParentChildren = greatGrandparent.children();
            while (greatGrandParentChildren.hasMoreElements()) {
              DefaultMutableTreeNode currentChild = (DefaultMutableTreeNode) greatGrandParentChildren
                  .nextElement();
              if (getTreeCellController().getStateOf(currentChild) == 2) {
                selected++;
              }
              if (getTreeCellController().getStateOf(currentChild) == 2
                  || getTreeCellController().getStateOf(currentChild) == 1) {
                parentState = 1;
              }
            }
            if (selected == greatGrandparent.getChildCount()) {
              parentState = 2;
            }
            getTreeCellController().setStateOf(greatGrandparent, parentState);
          }
        }
      }

      // OK is enabled when any sphere is 1 or 2; the root's own state is never recomputed, so the
      // spheres are checked directly.
      DefaultMutableTreeNode rootnode = (DefaultMutableTreeNode) currentNode.getRoot();
      boolean enableOK = false;
      for (int i = 0; i < rootnode.getChildCount(); i++) {
        if (getTreeCellController().getStateOf(rootnode.getChildAt(i)) == 2
            || getTreeCellController().getStateOf(rootnode.getChildAt(i)) == 1) {
          enableOK = true;
          break;
        }
      }
      getOKButton().setEnabled(enableOK);

    }

  }

  /**
   * The handler class for key events in the dialog. ENTER triggers the focused button (or OK if it
   * is enabled), ESCAPE closes the dialog.
   */
  private class KeyEventHandler
      implements KeyListener
  {

    /**
     * Notification when a key is held down. Passes the event on to the generic keypressed method of
     * the dialog.
     */
    public void keyPressed(KeyEvent e) {

      MultiLaunchDialog.this.keyPressed(e);

    }


    /** Nothing to do when the key is typed. */
    public void keyTyped(KeyEvent e) {
    }


    /**
     * Notification when a key is released. Handles ENTER and ESCAPE.
     */
    public void keyReleased(KeyEvent e) {
      // ENTER acts on whichever button has focus; with focus elsewhere, such as in the tree or the
      // function list, it runs OK if enabled.
      if (e.getKeyCode() == KeyEvent.VK_ENTER) {
        if (getOKButton().isEnabled() && getOKButton().hasFocus()) {
          doOKAction();
        }
        else if (getCancelButton().hasFocus()) {
          dispose();
        }
        else if (getHelpButton().hasFocus()) {
          getPanelHelp();
        }
        else {
          // A disabled OK makes ENTER do nothing here, so no commands can be sent without a
          // selection.
          if (getOKButton().isEnabled()) {
            doOKAction();
          }
        }
      }
      else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        dispose();
      }

    }
  }
}
