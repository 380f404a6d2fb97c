/*
 * Builds the Report step editor, with a tree of report commands on the left and, on the right, the
 * property panel for the selected tree node. init creates one property panel per node type and
 * stores it in panelTable under that type's key. It then sizes the right-hand area to the largest
 * width and height among those panels. valueChanged swaps panels: it verifies the outgoing panel
 * and restores the old selection if that check fails; otherwise it mounts the incoming panel,
 * loaded with the node's entity and the step's GROUP and LIST entities. One identifier set
 * registry is created and shared with the tree, the add-node dialogs and several command panels,
 * so they all work on the same identifier sets. Tree add and delete actions arrive through
 * actionPerformed, and verifyUserInput checks the step, the REPORT and GLOBAL panels, the shown
 * panel and the tree, in that order.
 */
package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.conf.control.GUI_Group;
import com.ibm.db2pm.pwh.conf.control.GUI_List;
import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.services.swing.misc.MessageBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.JPanel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * <CODE>PanelReportStepProperty</CODE> implements the GUI entry panel
 * for define a Report step property.
 *
 */

public class PanelReportStepProperty
         extends PanelStepProperty
    implements TreeSelectionListener, ActionListener
{


   /**
    * Public license notice constant; nothing in this class reads it.
    */
   public static final String COPYRIGHT =
         "Licensed Materials - Property of Examplesoft\n"
         + "5724-F89\n"  + "5724-F90\n"
         + "5655-J49\n"  + "5655-J50\n"
         + "5697-H82\n"
         + "\n"
         + "(C) Copyright Examplesoft 1985, 2009.\n";


   //
   // Field descriptions
   //

   /**
    * The owner window.
    */

   private PMFrame theOwner = null;


   /**
    * The property panel container.
    */

   private JPanel panelProperty = null;


   /**
    * The Report command panel.
    */

   private PanelReportCommandProperty panelReportCommand = null;


   /**
    * The Global command panel.
    */

   private PanelGlobalCommandProperty panelGlobalCommand = null;


   /**
    * The Group command panel.
    */

   private PanelGroupCommandProperty panelGroupCommand = null;


   /**
    * The List command panel.
    */

   private PanelListCommandProperty panelListCommand = null;


   /**
    * The identifier command panel for the group command.
    */

   private PanelIdentifierGroupCommandProperty panelIdentifierGroupCommand = null;


   /**
    * The identifier command panel for the list command.
    */

   private PanelIdentifierListCommandProperty panelIdentifierListCommand = null;


   /**
    * The STATISTICS command panel.
    */

   private PanelStatisticsCommandProperty panelStatisticsCommand = null;


   /**
    * The STATISTICS FILE command panel.
    */

   private PanelStatisticsFileCommandProperty panelStatisticsFileCommand = null;


   /**
    * The STATISTICS REDUCE command panel.
    */

   private PanelStatisticsReduceCommandProperty panelStatisticsReduceCommand = null;


   /**
    * The STATISTICS REPORT command panel.
    */

   private PanelStatisticsReportCommandProperty panelStatisticsReportCommand = null;


   /**
    * The STATISTICS SAVE command panel.
    */

   private PanelStatisticsSaveCommandProperty panelStatisticsSaveCommand = null;


   /**
    * The STATISTICS TRACE command panel.
    */

   private PanelStatisticsTraceCommandProperty panelStatisticsTraceCommand = null;


   /**
    * The STATISTICS LOAD FILE command panel.
    */

   private PanelStatisticsLoadFileSaveCommandProperty panelStatisticsLoadFileCommand = null;


   /**
    * The STATISTICS LOAD SAVE command panel.
    */

   private PanelStatisticsLoadFileSaveCommandProperty panelStatisticsLoadSaveCommand = null;


   /**
    * The ACCOUNTING command panel.
    */

   private PanelAccountingCommandProperty panelAccountingCommand = null;


   /**
    * The ACCOUNTING REPORT command panel.
    */

   private PanelAccountingReportCommandProperty panelAccountingReportCommand = null;


   /**
    * The ACCOUNTING REDUCE command panel.
    */

   private PanelAccountingReduceCommandProperty panelAccountingReduceCommand = null;


   /**
    * The ACCOUNTING TRACE command panel.
    */

   private PanelAccountingTraceCommandProperty panelAccountingTraceCommand = null;


   /**
    * The ACCOUNTING SAVE command panel.
    */

   private PanelAccountingSaveCommandProperty panelAccountingSaveCommand = null;


   /**
    * The ACCOUNTING LOAD SAVE command panel.
    */

   private PanelAccountingLoadSaveCommandProperty panelAccountingLoadSaveCommand = null;


   /**
    * The hash table containing all command panels.
    */

   private Hashtable panelTable = null;


   /**
    * The tree panel.
    */

   public PanelReportTree panelTree = null;


   /**
    * The largest preferred width of all command panels.
    */

   private int preferredWidth = 0;


   /**
    * The largest preferred height of all command panels.
    */

   private int preferredHeight = 0;


   /**
    * The Identifier set registry, which contains all already existing identifiers
    * in the report step and their set definitions.
    */

   private CONF_IdentifierSetRegistry theIdentifierSetRegistry = null;



   //
   // Constructors
   //

   /**
    * Constructs a panel for the input and display of all input tasks
    * for a Report step.
    * @param owner The owner window.
    * @param dialog the owner dialog
    */

   public PanelReportStepProperty(PMFrame owner, PWHDialog dialog)
   {
      // The superclass is built first because init adds components to the inherited panelOption
      // and passes the inherited theDialog to every command panel.
      super(dialog);
      init(owner);
   }




   //
   // Methods for Interfaces
   //


   /**
    * Performs an action.
    * @param e An action event.
    */

    public void actionPerformed(ActionEvent e)
    {
       // A disabled panel ignores every tree action, so neither confirmation nor add dialogs can
       // appear while editing is switched off.
       if (isEnabled()) {

          // The selection is read before the command is inspected, so both branches act on the
          // node that was selected when the action fired. It may be null when nothing is selected.
          GUIReportTreeNode currentTreeNode =
             (GUIReportTreeNode)
                panelTree.reportTree.getLastSelectedPathComponent();

          // An event without a command string cannot match either branch and is dropped here
          // rather than failing on equals.
          if (e.getActionCommand() == null) {return;}

          if (e.getActionCommand().equals("edit.reportTree.del")) {

             // The confirmation box uses the owner frame and the dialog's message bundle, so its
             // text comes from that bundle.
             MessageBox confirmDlg = new MessageBox(this.theOwner,
                                                    theDialog.getMsgBundle(),
                                                    MessageBox.PWH);

             // Message number 1615 is shown with Yes/No buttons and a warning icon. The returned
             // integer decides whether the node is removed.
             int userAction = confirmDlg.showMessageBox(1615,
                                                        MessageBox.STYLE_YESNO,
                                                        MessageBox.ICON_WARNING);

             // The panel is repainted and revalidated after the box closes, whichever button was
             // pressed, before any change to the tree.
             this.repaint();
             this.validate();

             // Deletion proceeds only when the box returns 0 and a node is selected. Any other
             // return value leaves the tree untouched.
             if (userAction == 0) {
                if (currentTreeNode != null) {
                   this.panelTree.deleteTreeNode(currentTreeNode);
                }
             }

          }

          else if (e.getActionCommand().equals("edit.reportTree.add")) {
             // Adding needs a selected parent node. The panel of that node is verified first, so a
             // child cannot be added while the current entries are invalid.
             if (currentTreeNode != null) {
                if (verifyCurrentCommandPropertyPanel()) {
                   // A GROUP node gets a dialog that creates an identifier-group child, built
                   // against the step's init entity and the shared registry.
                   if (currentTreeNode instanceof GUIReportTreeNodeGroup) {
                      PWHAddIdentifierSetTreeNodeDialog
                         dlg = new PWHAddIdentifierSetTreeNodeDialog(this.theOwner, this.panelTree.reportTree);
                      dlg.showDialog(true,
                                     this.guiInitEntity,
                                     new GUIReportTreeNodeIdentifierGroup(),
                                     this.theIdentifierSetRegistry);
                   }
                   else if (currentTreeNode instanceof GUIReportTreeNodeList) {
                      // A LIST node is handled like GROUP but with an identifier-list child node.
                      PWHAddIdentifierSetTreeNodeDialog
                         dlg = new PWHAddIdentifierSetTreeNodeDialog(this.theOwner, this.panelTree.reportTree);
                      dlg.showDialog(true,
                                     this.guiInitEntity,
                                     new GUIReportTreeNodeIdentifierList(),
                                     this.theIdentifierSetRegistry);
                   }
                   else {
                      // Every other node type opens the generic add-command dialog, which is given
                      // only the child node kinds that the selected node reports as available.
                      PWHAddCommandTreeNodeDialog
                         dlg = new PWHAddCommandTreeNodeDialog(this.theOwner, this.panelTree.reportTree);
                      dlg.showDialog(true, currentTreeNode.getAvailableChildNodes(), this.theIdentifierSetRegistry);
                   }
                }
             }
          }

       }

    }




   //
   // Methods for Superclass
   //


   /**
    * Assigns the passed GUI entity to the report and global command panels
    * and to the tree.
    * @param guiEntity The GUI entity which must be set.
    */

   public void assignFromGUI(GUI_ReportStep guiEntity)
   {
      // The superclass handles the common step fields first. The panels below then take the GROUP
      // and LIST entities from guiInitEntity rather than from the passed guiEntity.
      super.assignFromGUI(guiEntity);

      GUI_Group groupEntity =
         (GUI_Group) ((GUI_ReportStep)this.guiInitEntity).getGUIEntity("GROUP");

      GUI_List listEntity =
         (GUI_List) ((GUI_ReportStep)this.guiInitEntity).getGUIEntity("LIST");

      // Only the REPORT and GLOBAL panels are filled here. Every other command panel receives its
      // entity later, in valueChanged, when its node is selected.
      this.panelReportCommand.setGUIEntity(guiEntity, groupEntity, listEntity);
      this.panelGlobalCommand.setGUIEntity(guiEntity, groupEntity, listEntity);
      // The tree rebuilds its nodes from the same entity, which is what later selections draw
      // their node entities from.
      this.panelTree.assignFromGUI(guiEntity);

   }



   /**
    * Assigns the user input of the current command panel to the
    * GUI entity of the selected tree node.
    * @param guiEntity The GUI entity which must be set.
    */

   public void assignToGUI(GUI_ReportStep guiEntity)
   {
      // Only the panel of the currently selected node is written back. With no selection, just the
      // superclass fields are assigned.
      super.assignToGUI(guiEntity);

      // Get the current selected tree node

      TreePath pathToNode = this.panelTree.reportTree.getSelectionPath();

      if (pathToNode != null) {

         // The node type string is the key under which init stored the matching panel, so the
         // lookup returns the panel currently shown for this node.
         GUIReportTreeNode currentNode = (GUIReportTreeNode)pathToNode.getLastPathComponent();

         PanelCommandProperty commandPropertyPanel =
            (PanelCommandProperty) this.panelTable.get(currentNode.getTreeNodeType());

         // The panel writes its user input into the node's own entity, not into the step entity
         // passed in.
         commandPropertyPanel.assignToGUI(currentNode.getGuiEntity());

      }

   }



   /**
    * Generate the command text for this GUI entity.
    */

   protected void generateCommandText()
   {
      // Get the current selected tree node

      TreePath pathToNode = this.panelTree.reportTree.getSelectionPath();

      // With no selection nothing is validated, and the step's command text is generated directly.
      if (pathToNode != null) {

         GUIReportTreeNode currentNode = (GUIReportTreeNode)pathToNode.getLastPathComponent();

         PanelCommandProperty commandPropertyPanel =
            (PanelCommandProperty) this.panelTable.get(currentNode.getTreeNodeType());

         // When the shown panel's input is invalid, the options tab is brought to the front and
         // the command text area keeps its previous content.
         if (commandPropertyPanel.verifyUserInput() == false) {
            tabbedPane.setSelectedComponent(panelOption);
            return;
         }

      }

      // The text comes from the whole step entity, so it reflects whatever has already been
      // assigned into the node entities.
      commandTextArea.setText(guiInitEntity.getCommandText());
   }


   /**
    * Get the ID for the HTML help page.
    * @return The ID of the HTML help page.
    */

   public String getHelpId()
   {
      // Before delegating, helpIdOption is set from the selected node, so the help page follows
      // the node currently selected in the tree. This reads the selection path directly and
      // expects one to exist.
      helpIdOption = ((GUIReportTreeNode) this.panelTree.reportTree.getSelectionPath().getLastPathComponent()).getHelpId();
      return super.getHelpId();
   }




   //
   // Other Methods
   //

    /**
     * Initialisiert die Membervariablen.
     *
     * @param owner Anzeigender Frame.
     */

   private void init(PMFrame owner)
   {
      // The owner frame is stored first because every command panel and dialog created below is
      // constructed with it.
      this.theOwner = owner;

      // Holds 20 entries, mapping each tree node type string (REPORT, GLOBAL, GROUP, GROUP_ENTITY,
      // LIST, LIST_ENTITY, six ACCOUNTING keys and eight STATISTICS keys) to its property panel.
      this.panelTable = new Hashtable(23);


      // Initialize the identifier set registry

      this.theIdentifierSetRegistry =
         new CONF_IdentifierSetRegistry();

      // Initialize the REPORT command property panel

      this.panelReportCommand =
         new PanelReportCommandProperty(this.theOwner, this.theDialog);
      // Each panel is put under its node type key and then has its preferred size folded into the
      // running maximum. Every panel must be registered this way before the layout below uses
      // preferredWidth and preferredHeight.
      this.panelTable.put("REPORT", this.panelReportCommand);

      // Example: if the REPORT panel prefers 400x300 and a later panel prefers 350x420, the maxima
      // end as width 400 and height 420.
      this.registerCommandPanelSize(this.panelReportCommand.getPreferredSize());

      // Initialize the GLOBAL command property panel

      this.panelGlobalCommand =
         new PanelGlobalCommandProperty(this.theOwner,
                                        this.theDialog,
                                        this.theIdentifierSetRegistry);

      // The GLOBAL panel's from and to fields receive message numbers in slots 0 and 1, and the
      // time zone and filter fields in slot 0 only. These numbers differ from the ones given to
      // the STATISTICS and ACCOUNTING panels.
      this.panelGlobalCommand.panelFrom.setErrorCode(0, 1702);
      this.panelGlobalCommand.panelFrom.setErrorCode(1, 1701);
      this.panelGlobalCommand.panelTo.setErrorCode(0, 1704);
      this.panelGlobalCommand.panelTo.setErrorCode(1, 1703);
      this.panelGlobalCommand.panelTimezone.setErrorCode(0, 1705);
      this.panelGlobalCommand.panelPmFilter.filterInclude.setErrorCode(0, 1706);
      this.panelGlobalCommand.panelPmFilter.filterExclude.setErrorCode(0, 1707);

      // GLOBAL is registered before the identifier, statistics and accounting panels, although the
      // order of registration has no effect on the final maxima.
      this.panelTable.put("GLOBAL", this.panelGlobalCommand);
      this.registerCommandPanelSize(this.panelGlobalCommand.getPreferredSize());

      // Initialize the GROUP and LIST command property panels

      initIdentifierPanel();

      // Initialize the STATISTICS command property panels

      initStatisticsPanel();

      // Initialize the ACCOUNTING command property panels

      initAccountingPanel();

      // Initialize the report step tree panel

      this.panelTree =
         new PanelReportTree(this.theOwner, this.theDialog, this, this.theIdentifierSetRegistry);

      // This class listens to the tree's own selection events. valueChanged is therefore the
      // single place where property panels are swapped.
      this.panelTree.reportTree.addTreeSelectionListener(this);


      // Initialize the layout and property panel

      this.panelProperty = new JPanel();
      // A single cell holds whichever command panel is current. valueChanged removes the old panel
      // and adds the new one at gridx 0, gridy 0.
      this.panelProperty.setLayout(new GridBagLayout());

      // At this point every panel has been registered, so the container is as large as the largest
      // panel in both dimensions.
      this.panelProperty.setPreferredSize(new Dimension(this.preferredWidth,
                                                        this.preferredHeight));

      // The tree is given half the largest panel width and the full height. For example, a maximum
      // width of 400 gives the tree a preferred width of 200.
      this.panelTree.setPreferredSize(new Dimension((int)(0.5 * this.preferredWidth),
                                                    this.preferredHeight));

      GridBagConstraints constraint = null;

      // The tree goes in column 0 with no right inset, so the 10-pixel left inset of the property
      // area forms the gap between them.
      constraint      = new GridBagConstraints();
      constraint.gridx       = 0;
      constraint.gridy       = 0;
      constraint.anchor      = GridBagConstraints.NORTHWEST;
      constraint.weightx     = 1.0;
      constraint.weighty     = 1.0;
      constraint.insets      = new Insets(10, 10, 10, 0);
      constraint.fill        = GridBagConstraints.BOTH;
      this.panelOption.add(this.panelTree, constraint);

      // The property area goes in column 1 with the same weights as the tree. Both therefore share
      // extra space equally and fill their cells.
      constraint      = new GridBagConstraints();
      constraint.gridx       = 1;
      constraint.gridy       = 0;
      constraint.anchor      = GridBagConstraints.NORTHWEST;
      constraint.weightx     = 1.0;
      constraint.weighty     = 1.0;
      constraint.insets      = new Insets(10, 10, 10, 10);
      constraint.fill        = GridBagConstraints.BOTH;
      this.panelOption.add(this.panelProperty, constraint);

   }



   private void initAccountingPanel()
   {
      // Initialize the ACCOUNTING command property panels

      this.panelAccountingCommand =
         new PanelAccountingCommandProperty(this.theOwner, this.theDialog);
           // Creates the six ACCOUNTING panels and registers each under its node type key. REDUCE,
           // REPORT and TRACE also receive the shared identifier set registry.
           this.panelTable.put("ACCOUNTING", this.panelAccountingCommand);
      this.registerCommandPanelSize(this.panelAccountingCommand.getPreferredSize());

      this.panelAccountingReduceCommand =
         new PanelAccountingReduceCommandProperty(this.theOwner,
                                                  this.theDialog,
                                                  this.theIdentifierSetRegistry);
      // The from and to fields use the same message numbers as the STATISTICS FILE, REDUCE, REPORT
      // and TRACE panels. The filter fields use their own numbers.
      this.panelAccountingReduceCommand.panelFrom.setErrorCode(0, 1802);
      this.panelAccountingReduceCommand.panelFrom.setErrorCode(1, 1801);
      this.panelAccountingReduceCommand.panelTo.setErrorCode(0, 1804);
      this.panelAccountingReduceCommand.panelTo.setErrorCode(1, 1803);
      this.panelAccountingReduceCommand.panelPmFilter.filterInclude.setErrorCode(0, 1855);
      this.panelAccountingReduceCommand.panelPmFilter.filterExclude.setErrorCode(0, 1856);
      this.panelTable.put("ACCOUNTING_REDUCE", this.panelAccountingReduceCommand);
      this.registerCommandPanelSize(this.panelAccountingReduceCommand.getPreferredSize());

      this.panelAccountingReportCommand =
         new PanelAccountingReportCommandProperty(this.theOwner,
                                                  this.theDialog,
                                                  this.theIdentifierSetRegistry);
      this.panelAccountingReportCommand.panelFrom.setErrorCode(0, 1802);
      this.panelAccountingReportCommand.panelFrom.setErrorCode(1, 1801);
      this.panelAccountingReportCommand.panelTo.setErrorCode(0, 1804);
      this.panelAccountingReportCommand.panelTo.setErrorCode(1, 1803);
      this.panelAccountingReportCommand.panelPmFilter.filterInclude.setErrorCode(0, 1855);
      this.panelAccountingReportCommand.panelPmFilter.filterExclude.setErrorCode(0, 1856);
      // Only the REPORT panel also gets numbers for the order and top filters. TRACE below sets
      // top but not order, and REDUCE sets neither.
      this.panelAccountingReportCommand.panelPmFilter.filterOrder.setErrorCode(0, 1857);
      this.panelAccountingReportCommand.panelPmFilter.filterTop.setErrorCode(0, 1858);
      this.panelTable.put("ACCOUNTING_REPORT", this.panelAccountingReportCommand);
      this.registerCommandPanelSize(this.panelAccountingReportCommand.getPreferredSize());

      this.panelAccountingTraceCommand =
         new PanelAccountingTraceCommandProperty(this.theOwner,
                                                 this.theDialog,
                                                 this.theIdentifierSetRegistry);
      this.panelAccountingTraceCommand.panelFrom.setErrorCode(0, 1802);
      this.panelAccountingTraceCommand.panelFrom.setErrorCode(1, 1801);
      this.panelAccountingTraceCommand.panelTo.setErrorCode(0, 1804);
      this.panelAccountingTraceCommand.panelTo.setErrorCode(1, 1803);
      this.panelAccountingTraceCommand.panelPmFilter.filterInclude.setErrorCode(0, 1855);
      this.panelAccountingTraceCommand.panelPmFilter.filterExclude.setErrorCode(0, 1856);
      this.panelAccountingTraceCommand.panelPmFilter.filterTop.setErrorCode(0, 1858);
      this.panelTable.put("ACCOUNTING_TRACE", this.panelAccountingTraceCommand);
      this.registerCommandPanelSize(this.panelAccountingTraceCommand.getPreferredSize());

      this.panelAccountingSaveCommand =
         new PanelAccountingSaveCommandProperty(this.theOwner, this.theDialog);
            this.panelTable.put("ACCOUNTING_SAVE", this.panelAccountingSaveCommand);
      this.registerCommandPanelSize(this.panelAccountingSaveCommand.getPreferredSize());

      this.panelAccountingLoadSaveCommand =
         new PanelAccountingLoadSaveCommandProperty(this.theOwner, this.theDialog);
      // The table and advanced-option fields get the same numbers as the STATISTICS LOAD SAVE
      // panel.
      this.panelAccountingLoadSaveCommand.panelTable.setErrorCode(0, 1901);
      this.panelAccountingLoadSaveCommand.panelAdvancedOption.setErrorCode(0, 1902);
            this.panelTable.put("ACCOUNTING_LOAD_SAVE", this.panelAccountingLoadSaveCommand);
      this.registerCommandPanelSize(this.panelAccountingLoadSaveCommand.getPreferredSize());

   }


   /**
    * Creates the GROUP and LIST panels and their identifier counterparts. Only the identifier
    * panels, keyed GROUP_ENTITY and LIST_ENTITY, receive the shared registry.
    */
   private void initIdentifierPanel()
   {
      this.panelGroupCommand =
         new PanelGroupCommandProperty(this.theOwner, this.theDialog);
      this.panelTable.put("GROUP", this.panelGroupCommand);
      this.registerCommandPanelSize(this.panelGroupCommand.getPreferredSize());

      this.panelIdentifierGroupCommand =
         new PanelIdentifierGroupCommandProperty(this.theOwner,
                                                 this.theDialog,
                                                 this.theIdentifierSetRegistry);
      this.panelTable.put("GROUP_ENTITY", this.panelIdentifierGroupCommand);
      this.registerCommandPanelSize(this.panelIdentifierGroupCommand.getPreferredSize());

      this.panelListCommand =
         new PanelListCommandProperty(this.theOwner, this.theDialog);
      this.panelTable.put("LIST", this.panelListCommand);
      this.registerCommandPanelSize(this.panelListCommand.getPreferredSize());

      this.panelIdentifierListCommand =
         new PanelIdentifierListCommandProperty(this.theOwner,
                                                this.theDialog,
                                                this.theIdentifierSetRegistry);
      this.panelTable.put("LIST_ENTITY", this.panelIdentifierListCommand);
      this.registerCommandPanelSize(this.panelIdentifierListCommand.getPreferredSize());

   }



   /**
    * Creates the eight STATISTICS panels and registers each under its node type key. FILE, REDUCE,
    * REPORT and TRACE receive the shared registry, and all four get the same from, to and filter
    * message numbers.
    */
   private void initStatisticsPanel()
   {
      this.panelStatisticsCommand =
         new PanelStatisticsCommandProperty(this.theOwner, this.theDialog);
          this.panelTable.put("STATISTICS", this.panelStatisticsCommand);
      this.registerCommandPanelSize(this.panelStatisticsCommand.getPreferredSize());

      this.panelStatisticsFileCommand =
         new PanelStatisticsFileCommandProperty(this.theOwner,
                                                this.theDialog,
                                                this.theIdentifierSetRegistry);
      this.panelStatisticsFileCommand.panelFrom.setErrorCode(0, 1802);
      this.panelStatisticsFileCommand.panelFrom.setErrorCode(1, 1801);
      this.panelStatisticsFileCommand.panelTo.setErrorCode(0, 1804);
      this.panelStatisticsFileCommand.panelTo.setErrorCode(1, 1803);
      this.panelStatisticsFileCommand.panelPmFilter.filterInclude.setErrorCode(0, 1806);
      this.panelStatisticsFileCommand.panelPmFilter.filterExclude.setErrorCode(0, 1807);
         this.panelTable.put("STATISTICS_FILE", this.panelStatisticsFileCommand);
      this.registerCommandPanelSize(this.panelStatisticsFileCommand.getPreferredSize());

      this.panelStatisticsReduceCommand =
         new PanelStatisticsReduceCommandProperty(this.theOwner,
                                                  this.theDialog,
                                                  this.theIdentifierSetRegistry);
      this.panelStatisticsReduceCommand.panelFrom.setErrorCode(0, 1802);
      this.panelStatisticsReduceCommand.panelFrom.setErrorCode(1, 1801);
      this.panelStatisticsReduceCommand.panelTo.setErrorCode(0, 1804);
      this.panelStatisticsReduceCommand.panelTo.setErrorCode(1, 1803);
      this.panelStatisticsReduceCommand.panelPmFilter.filterInclude.setErrorCode(0, 1806);
      this.panelStatisticsReduceCommand.panelPmFilter.filterExclude.setErrorCode(0, 1807);
         this.panelTable.put("STATISTICS_REDUCE", this.panelStatisticsReduceCommand);
      this.registerCommandPanelSize(this.panelStatisticsReduceCommand.getPreferredSize());

      this.panelStatisticsReportCommand =
         new PanelStatisticsReportCommandProperty(this.theOwner,
                                                  this.theDialog,
                                                  this.theIdentifierSetRegistry);
      this.panelStatisticsReportCommand.panelFrom.setErrorCode(0, 1802);
      this.panelStatisticsReportCommand.panelFrom.setErrorCode(1, 1801);
      this.panelStatisticsReportCommand.panelTo.setErrorCode(0, 1804);
      this.panelStatisticsReportCommand.panelTo.setErrorCode(1, 1803);
      this.panelStatisticsReportCommand.panelPmFilter.filterInclude.setErrorCode(0, 1806);
      this.panelStatisticsReportCommand.panelPmFilter.filterExclude.setErrorCode(0, 1807);
         this.panelTable.put("STATISTICS_REPORT", this.panelStatisticsReportCommand);
      this.registerCommandPanelSize(this.panelStatisticsReportCommand.getPreferredSize());

      this.panelStatisticsSaveCommand =
         new PanelStatisticsSaveCommandProperty(this.theOwner, this.theDialog);
            this.panelTable.put("STATISTICS_SAVE", this.panelStatisticsSaveCommand);
      this.registerCommandPanelSize(this.panelStatisticsSaveCommand.getPreferredSize());

      this.panelStatisticsTraceCommand =
         new PanelStatisticsTraceCommandProperty(this.theOwner,
                                                 this.theDialog,
                                                 this.theIdentifierSetRegistry);
      this.panelStatisticsTraceCommand.panelFrom.setErrorCode(0, 1802);
      this.panelStatisticsTraceCommand.panelFrom.setErrorCode(1, 1801);
      this.panelStatisticsTraceCommand.panelTo.setErrorCode(0, 1804);
      this.panelStatisticsTraceCommand.panelTo.setErrorCode(1, 1803);
      this.panelStatisticsTraceCommand.panelPmFilter.filterInclude.setErrorCode(0, 1806);
      this.panelStatisticsTraceCommand.panelPmFilter.filterExclude.setErrorCode(0, 1807);
          this.panelTable.put("STATISTICS_TRACE", this.panelStatisticsTraceCommand);
      this.registerCommandPanelSize(this.panelStatisticsTraceCommand.getPreferredSize());

      // LOAD FILE and LOAD SAVE use the same panel class, and the two instances are told apart
      // only by their keys and message numbers. LOAD FILE uses 1903 and 1904; LOAD SAVE uses 1901
      // and 1902.
      this.panelStatisticsLoadFileCommand =
         new PanelStatisticsLoadFileSaveCommandProperty(this.theOwner, this.theDialog);
      this.panelStatisticsLoadFileCommand.panelTable.setErrorCode(0, 1903);
      this.panelStatisticsLoadFileCommand.panelAdvancedOption.setErrorCode(0, 1904);
          this.panelTable.put("STATISTICS_LOAD_FILE", this.panelStatisticsLoadFileCommand);
      this.registerCommandPanelSize(this.panelStatisticsLoadFileCommand.getPreferredSize());

      this.panelStatisticsLoadSaveCommand =
         new PanelStatisticsLoadFileSaveCommandProperty(this.theOwner, this.theDialog);
      this.panelStatisticsLoadSaveCommand.panelTable.setErrorCode(0, 1901);
      this.panelStatisticsLoadSaveCommand.panelAdvancedOption.setErrorCode(0, 1902);
             this.panelTable.put("STATISTICS_LOAD_SAVE", this.panelStatisticsLoadSaveCommand);
      this.registerCommandPanelSize(this.panelStatisticsLoadSaveCommand.getPreferredSize());

   }


   /**
    * Keeps running maxima of width and height separately. The final size can therefore combine the
    * width of one panel with the height of another.
    */
   private void registerCommandPanelSize(Dimension preferredSize)
   {
      // The Dimension values are truncated to int before comparing. Both maxima start at 0, so any
      // panel with a positive size raises them.
      int y = (int) preferredSize.getHeight();
      if (y > this.preferredHeight) {
         this.preferredHeight = y;
      }

      int x = (int) preferredSize.getWidth();
      if (x > this.preferredWidth) {
         this.preferredWidth = x;
      }

   }


   /**
    * Changes the state of the report step panel.
    * @param enabled Setzt die Aktiviertheit der Komponente.
    */

   public void setEnabled(boolean enabled)
   {

      // The superclass state is switched first, then each command panel listed here and the tree.
      // actionPerformed reads isEnabled, so a disabled panel also ignores tree actions.
      super.setEnabled(enabled);

      this.panelReportCommand.setEnabled(enabled);
      this.panelGlobalCommand.setEnabled(enabled);

      this.panelStatisticsCommand.setEnabled(enabled);
      this.panelStatisticsFileCommand.setEnabled(enabled);
      this.panelStatisticsReduceCommand.setEnabled(enabled);
      this.panelStatisticsReportCommand.setEnabled(enabled);
      this.panelStatisticsSaveCommand.setEnabled(enabled);
      this.panelStatisticsTraceCommand.setEnabled(enabled);
      this.panelStatisticsLoadFileCommand.setEnabled(enabled);
      this.panelStatisticsLoadSaveCommand.setEnabled(enabled);

      this.panelAccountingCommand.setEnabled(enabled);
      this.panelAccountingReportCommand.setEnabled(enabled);
      this.panelAccountingReduceCommand.setEnabled(enabled);
      this.panelAccountingTraceCommand.setEnabled(enabled);
      this.panelAccountingSaveCommand.setEnabled(enabled);
      this.panelAccountingLoadSaveCommand.setEnabled(enabled);

      this.panelIdentifierGroupCommand.setEnabled(enabled);
      this.panelIdentifierListCommand.setEnabled(enabled);

      this.panelTree.setEnabled(enabled);

   }


    //
    // Methods for Interfaces
    //

    /**
     * Called when the tree selection changes. If the user input in the
     * property panel of the previously selected node is invalid, the old
     * selection is restored; otherwise the property panel of the newly
     * selected node is displayed.
     */

    public void valueChanged(TreeSelectionEvent e)
    {

       // deselect the current selection

       TreePath pathToOldNode = e.getOldLeadSelectionPath();

       // A null old path means nothing was selected before, so there is no panel to verify or
       // remove.
       if (pathToOldNode != null) {

          GUIReportTreeNode oldNode =
             (GUIReportTreeNode)pathToOldNode.getLastPathComponent();
   
          if (oldNode != null) {


             // Verify the old panel only if the old node still has a parent or is the REPORT node

             PanelCommandProperty oldPropertyPanel =
                (PanelCommandProperty) this.panelTable.get(oldNode.getTreeNodeType());

             // A node with no parent is skipped by the check below unless its type is REPORT. Its
             // panel is still removed from the property area.
             GUIReportTreeNode oldParentNode = (GUIReportTreeNode)oldNode.getParent();

             if ((oldParentNode != null) ||
                 (oldNode.getTreeNodeType().equals("REPORT")))
             {
                // If the outgoing panel's input is invalid, the selection change is reverted and
                // the old panel stays mounted, because the method returns before the removal
                // below.
                if (!oldPropertyPanel.verifyUserInput()) {

                   // The listener is detached while the old path is reselected. setSelectionPath
                   // would otherwise fire valueChanged again and rerun this same check and swap.
                   this.panelTree.reportTree.removeTreeSelectionListener(this);

                   // reselect the old node

                   this.panelTree.reportTree.getSelectionModel().setSelectionPath(pathToOldNode);
                   // The tree's buttons are reset for the restored node, since the reverted
                   // selection reached no listener.
                   this.panelTree.setButtonState((GUIReportTreeNode)pathToOldNode.getLastPathComponent());

                   // Reattaching the listener before returning is required. Without it, later
                   // selections would never swap property panels.
                   this.panelTree.reportTree.addTreeSelectionListener(this);
                   return;
                }
             }
   
             // Remove the old property panel

             this.panelProperty.remove(oldPropertyPanel);
             // Validating after removal relays out the now empty cell before the new panel is
             // added.
             this.panelProperty.validate();
             this.panelProperty.repaint();

          }

       }

       // add the property panel for the new selected node

       TreePath pathToNewNode = e.getNewLeadSelectionPath();

       // A null new path means the selection was cleared, which leaves the property area empty.
       if (pathToNewNode != null) {

          GUIReportTreeNode newNode =
                (GUIReportTreeNode)pathToNewNode.getLastPathComponent();

          // The type string selects both the panel from panelTable and the fill rule below.
          String treeNodeType = newNode.getTreeNodeType();

          PanelCommandProperty newPropertyPanel =
             (PanelCommandProperty) this.panelTable.get(treeNodeType);
   
          GridBagConstraints constraint = new GridBagConstraints();
          constraint.gridx       = 0;
          constraint.gridy       = 0;
          constraint.weightx     = 1.0;
          constraint.weighty     = 1.0;
          constraint.insets      = new Insets(0, 0, 0, 0);
          constraint.anchor      = GridBagConstraints.NORTHWEST;

          // STATISTICS_SAVE keeps its preferred size, REPORT stretches in both directions, and
          // every other panel stretches only horizontally. All are anchored at the top left.
          if (treeNodeType.equals("STATISTICS_SAVE")) {
             constraint.fill = GridBagConstraints.NONE;
          }

          else if (treeNodeType.equals("REPORT")) {
             constraint.fill        = GridBagConstraints.BOTH;
          }

          else {
             constraint.fill        = GridBagConstraints.HORIZONTAL;
          }

          // Each panel receives the step's GROUP and LIST entities alongside the node's own
          // entity, read again from guiInitEntity at each selection.
          GUI_Group groupEntity =
             (GUI_Group) ((GUI_ReportStep)this.guiInitEntity).getGUIEntity("GROUP");

          GUI_List listEntity =
             (GUI_List) ((GUI_ReportStep)this.guiInitEntity).getGUIEntity("LIST");

          // The entity is set before the panel is added, so the panel's content is filled in when
          // it is shown.
          newPropertyPanel.setGUIEntity(newNode.getGuiEntity(), groupEntity, listEntity);
          this.panelProperty.add(newPropertyPanel, constraint);

          this.panelProperty.validate();
          this.panelProperty.repaint();

          // The tree updates its button states for the newly selected node.
          this.panelTree.setButtonState((GUIReportTreeNode)pathToNewNode.getLastPathComponent());
       }

    }


    /**
     * Check the user input in the current displayed PanelCommandProperty.
     * @return   True, if the user input was correct
      *          false otherwise.
     */

    private boolean verifyCurrentCommandPropertyPanel()
    {
       // Check this panel (mandatory options).

       GUIReportTreeNode currentNode =
                (GUIReportTreeNode) panelTree.reportTree.getLastSelectedPathComponent();

       // Uses the last selected node as the key into panelTable, the same way valueChanged found
       // the panel that is now shown.
       String treeNodeType = currentNode.getTreeNodeType();

       PanelCommandProperty currentPropertyPanel =
          (PanelCommandProperty) this.panelTable.get(treeNodeType);

       // A failed check brings the options tab to the front so the invalid fields are visible, and
       // reports false to the caller.
       if (currentPropertyPanel.verifyUserInput() == false) {
          this.tabbedPane.setSelectedComponent(this.panelOption);
          return false;
       }

       return true;

    }


   /**
    * Check the user input of the panel.
    * @return   True, if the user input was correct
    *           false otherwise.
    */

   public boolean verifyUserInput()
   {

      // check the super class

      if (!super.verifyUserInput()) {
         // The checks run in a fixed order, and the first failure stops the rest, so only one
         // problem is reported at a time.
         return false;
      }

      // Check this panel (mandatory options).

      if (this.panelReportCommand.verifyUserInput() == false) {
         // REPORT and GLOBAL are checked directly because they can hold invalid input even when
         // another node is selected.
         tabbedPane.setSelectedComponent(this.panelOption);
         return false;
      }

      // Check this panel (mandatory options).

      if (this.panelGlobalCommand.verifyUserInput() == false) {
         tabbedPane.setSelectedComponent(this.panelOption);
         return false;
      }

      // The shown panel is verified next. This call selects the options tab itself, which is why
      // no tab switch appears here.
      if (verifyCurrentCommandPropertyPanel() == false) {
         return false;
      }

      // Check the tree

      if (!this.panelTree.verifyUserInput()) {
         // The tree is checked last, so a tree error surfaces only after every panel check has
         // passed.
         this.tabbedPane.setSelectedComponent(this.panelOption);
         return false;
      }

      // Use default, return true.
      return true;
   }


   //
   //  Methods for other classes
   //

   public void setAccountingReportLayouts(String[] layout)
   {
      // Passes the layout names to the layout sub-panel of the ACCOUNTING REPORT panel. The three
      // methods below do the same for the ACCOUNTING TRACE, STATISTICS REPORT and STATISTICS TRACE
      // panels.
      this.panelAccountingReportCommand.panelLayout.setLayout(layout);
   }


   public void setAccountingTraceLayouts(String[] layout)
   {
      // The TRACE panel has its own layout list, separate from the one given to the REPORT panel.
      this.panelAccountingTraceCommand.panelLayout.setLayout(layout);
   }


   public void setStatisticsReportLayouts(String[] layout)
   {
      // Fills the layout choices of the STATISTICS REPORT panel.
      this.panelStatisticsReportCommand.panelLayout.setLayout(layout);
   }


   public void setStatisticsTraceLayouts(String[] layout)
   {
      // Fills the layout choices of the STATISTICS TRACE panel.
      this.panelStatisticsTraceCommand.panelLayout.setLayout(layout);
   }


}
