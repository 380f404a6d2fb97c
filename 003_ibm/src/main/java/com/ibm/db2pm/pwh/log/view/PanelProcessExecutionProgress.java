/*
 * Shows the live progress of one process execution in a Swing panel: a read-only path field on
 * top, and below it a split pane with a tree of the execution on the left and a table for the
 * selected node on the right. The dispatcher supplies the tree, first from start() and then after
 * each tick of a one-shot ten-second timer through treeModelRetrieved, which rebuilds the tree
 * while keeping the selected node by its position. Selecting a tree node fills the table for that
 * node's object type. Table selections enable or disable the buttons, and buttons, double-clicks
 * and context-menu items all pass through actionPerformed to stop a step, view or delete a file,
 * or jump to a tree node. After construction, setIsMultiplatform must run before the tree or
 * buttons are used, and setTheDispatcher and setTheStatusLine must run before startDispatcher,
 * because those calls create the per-type panels and the objects the later calls use.
 */
package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.log.control.GUI_LogDataSet;
import com.ibm.db2pm.pwh.log.control.GUI_StepLog;
import com.ibm.db2pm.pwh.log.control.ProcessExecutionProgressDispatcher;
import com.ibm.db2pm.pwh.log.control.ProcessExecutionProgressEvent;
import com.ibm.db2pm.pwh.log.control.ProcessExecutionProgressListener;
import com.ibm.db2pm.pwh.view.LabelFolder;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.pwh.view.PanelButton;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.status.StatusLine;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.plaf.basic.BasicSplitPaneDivider;
import javax.swing.plaf.basic.BasicSplitPaneUI;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.xml.sax.SAXException;

/**
 * One instance listens for everything: the timer, the buttons, the context menu, the tables, the
 * tree, the dispatcher, both split panes and their dividers. The handlers therefore tell events
 * apart by comparing the event source with the stored fields.
 */
public class PanelProcessExecutionProgress extends JPanel implements ActionListener,KeyListener,TreeSelectionListener,ListSelectionListener, MouseListener,ProcessExecutionProgressListener,ContainerListener, ComponentListener {
    // ******************************************************************
    // C O N S T A N T   F I E L D S
    // ******************************************************************
    private final static String COPYRIGHT =
    "Licensed Materials - Property of Example Corp\n"
    + "5724-F89\n"
    + "5724-F90\n"
    + "5655-J49\n"
    + "5655-J50\n"
    + "5697-H82\n\n"
    + "(C) Copyright Example Corp. 1985, 2009.\n";

    /**
     * Serves both as the label of the placeholder root node and as the layouter key of the
     * placeholder table shown before any real tree arrives.
     */
    private final String DUMMY_TREE_NODE = "Root";
    /**
     * XML layout of a one-column repeating table that fills the right side of the split pane until
     * a node of a real type is selected.
     */
    private final String DUMMY_TABLE = 
    	new StringBuilder("<PMCluster symbname=\"table\" clusterkey=\"name\" repeating=\"y\" top=\"1\">")
    	.append("<PMCounter symbname=\"column\" label=\"column\"> </PMCounter>")
    	.append("</PMCluster>").toString();

    // ******************************************************************
    // G L O B A L   V A R I A B L E S
    // ******************************************************************
    private PMFrame theOwner = null;
    /**
     * Used to show database error messages and unexpected exceptions. Failures inside the action
     * methods go to theOwner instead, wrapped in PMInternalException.
     */
    private PWHDialog theDialog = null;

    /**
     * Read only by initLayouter, where it picks which column layout the data-set folder table
     * gets.
     */
    private boolean isMultiplatform = false;

    /**
     * Provides the tree models and carries out stop, download and delete. setTheDispatcher
     * registers this panel as its listener, so results come back through treeModelRetrieved and
     * fileDownloaded.
     */
    private ProcessExecutionProgressDispatcher theDispatcher = null;    //The Dispatcher

    /**
     * Holds one table and scroll pane per key. The keys are object-type strings such as
     * "LOG_SE_F", and those same strings select the table and panel in the tree selection handler.
     */
    private Layouter theLayouter = null;

    /**
     * Set from the root node's status each time a tree model is installed. While it is true only
     * the stop action is possible; once it is false only viewing and deleting files are.
     */
    private boolean processIsRunning = true;

    /**
     * Menu item ids to show at the next popup. The list is rebuilt on every popup trigger from the
     * buttons that are currently usable.
     */
    private Vector vectorContextMenuItem = null;
    private XMLPopupMenu contextMenu = null;

    /**
     * Shown while a dispatcher call blocks the event thread. Every catch block resets the cursor
     * to the default so a failure does not leave the wait cursor in place.
     */
    private Cursor waitCursor = (Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    private Cursor defaultCursor = (Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

    //The table panel rightComponent of the MainSplitPane
    private Hashtable tablePanel = null;

    // The JPanels in the right hand side of the MainSplitPane
    private JPanel panelFolderStepExecution = null;
    private JPanel panelObjectStepExecution = null;
    private JPanel panelFolderDataSet = null;

    // the Buttons on the folder levels
    private JPanel panelButtonFolderStepExecution = null;
    private JPanel panelButtonObjectStepExecution = null;
    private JPanel panelButtonFolderDataSet = null;

    // The text field for the path
    private JTextField fieldPath = null;

    // The left scroll pane, showing the tree in the MainSplitPane
    private JScrollPane leftScrollPane = null;

    // The MainSplitPane, devided in the left hand side (the tree) and right hand side (panel)
    private JSplitPane splitPane = null;

    /**
     * componentMoved compares its event source with this divider to notice when the user drags the
     * main split.
     */
    private BasicSplitPaneDivider splitPaneDivider = null;

    // The tree
    private JTree explorerTree = null;

    // The table
    private JTable explorerTable = null;
    /**
     * Vertical split inside the step-folder panel, with the step table on top and the selected
     * step's detail table below. Its bottom half is swapped or emptied whenever the step selection
     * changes.
     */
    private JSplitPane splitPaneStepExecution = null;
    /**
     * Moves of this divider are recorded in componentMoved, except for the single move that
     * follows removal of the detail table.
     */
    private BasicSplitPaneDivider splitPaneStepExecutionDivider = null;

    // set when the detail table is removed, so the next divider move is not stored
    private boolean detailTableRemoved = false;

    // The buttons
    private JButton buttonViewFile = null;
    private JButton buttonDeleteFile = null;
    private JButton buttonStopStep = null;
    private JButton buttonBrowseStep = null;
    private JButton buttonBrowseOutputDatSets = null;

    // The persistence key
    private String persistenceKey = null;
    /**
     * Main divider location in pixels. It is loaded in setPersistencKey, updated on drags and on
     * component removal, restored on component addition, and written by makeSettingsPermanent.
     */
    private int splitPanePosition;
    private int splitPaneStepExecutionPosition;
    private PanelButton thePanelButton = null;

    /**
     * setTreeModel writes the running or finished text here, so it must be set before the first
     * tree model is installed.
     */
    private StatusLine theStatusLine = null;
    /**
     * One visibility flag per data-set folder node, indexed by that node's order among data-set
     * folders in a breadth-first walk. The array is created with 128 slots in init.
     */
    private boolean[] treeStateVisible = null;
    /**
     * 0 means no step or data-set node was selected, and restoreTreeState then falls back to the
     * step folder. 1 means a step entity was selected and 2 a data-set folder; selectedIndex is
     * the node's ordinal among nodes of that type.
     */
    private int selectedLevel = 0;
    private int selectedIndex = 0;

    /**
     * Non-repeating, so each expiry causes exactly one refresh request. setTreeModel and
     * treeModelRetrieved must start it again for polling to continue.
     */
    private Timer timerTenSeconds = null;
    // ******************************************************************
    // C O N S T R U C T O R
    // ******************************************************************

    public PanelProcessExecutionProgress(PMFrame owner,PWHDialog dialog) throws PMInternalException, SAXException{
        super();
        // Builds only the path field, tree, placeholder table and outer split. The per-type panels
        // and buttons are created later by setIsMultiplatform.
        init(owner,dialog);
    }

  /**
   * Stops the step selected in the table while the process is running.
   */
    private void actionStopStep() {
        try {
            // Rows are hashtables keyed by column names plus the id and type keys added in the
            // tree selection handler. The method returns quietly when no row is selected.
            Hashtable<String, Object> selectedRow = ((CounterTableModel )explorerTable.getModel()).getFirstSelectedHashRow();
            if (selectedRow == null) return;
            String objectType         			= (String)selectedRow.get("object_type");
            // Only a step-entity row can be stopped, and only while the execution still runs.
            // Other row types fall through without any action.
            if (objectType != null && objectType.equals("LOG_SE_E") && this.processIsRunning) {
                Long objectId             		= (Long)selectedRow.get("object_id");
                String stepStatus      			= (String)selectedRow.get("SL_STATUS");
				// The status is compared without regard to case, so "running" qualifies just as
				// "RUNNING" does.
				if ("RUNNING".equalsIgnoreCase(stepStatus)) {
	                this.setCursor(this.waitCursor);
	                this.theDispatcher.stopStep(objectId);
	                this.setCursor(this.defaultCursor);
				}
            }
        } catch(DBE_Exception e_db) {
            this.setCursor(this.defaultCursor);
            theDialog.showErrorMessageBox(e_db.getDatabaseErrorMessage());
        } catch (Exception e_model) {
            this.setCursor(this.defaultCursor);
            theOwner.handleExceptionPublic(new PMInternalException(e_model));
        }
    }

    private void actionDeleteFile() {
        // Fetched only to check that the data-set folder table is the one currently shown, so a
        // delete triggered from another view does nothing.
        JTable table = theLayouter.getTable("LOG_DS_F");
        CounterTableModel tableModel = (CounterTableModel)explorerTable.getModel();
        Hashtable<String, Object> selectedRow = tableModel.getFirstSelectedHashRow();
        if (selectedRow == null) return;
        if (this.explorerTable != table) return;

        try {
            MessageBox confirmDlg = new MessageBox(theOwner,this.theDialog.getMsgBundle(),MessageBox.PWH);
            // Asks a yes/no warning question with message 5003. Only a result of 0 goes ahead with
            // the deletion.
            int userAction = confirmDlg.showMessageBox(5003,MessageBox.STYLE_YESNO,MessageBox.ICON_WARNING);
            // Repaints right after the message box closes so the area it covered is redrawn before
            // the slow delete call.
            this.repaint();
            this.validate();
            if (userAction == 0) {
                Long objectId             		= (Long)selectedRow.get("object_id");
                this.setCursor(this.waitCursor);
                this.theDispatcher.deleteFile(objectId);
                //Redraw the table
                int indexRow = this.explorerTable.getSelectedRow();
                tableModel.removeRow(indexRow);
                // Moves the selection to the previous row, or to row 0. For example, deleting row
                // 3 selects row 2, deleting row 0 selects the new row 0, and an emptied table gets
                // no selection.
                if (tableModel.getRowCount() != 0) {
                    int indexSelect = 0;
                    if (indexRow >= 1)
                        indexSelect = indexRow - 1;
                    this.explorerTable.setRowSelectionInterval(indexSelect, indexSelect);
                }
                // The selection just changed, so view and delete must be re-evaluated.
                this.setButtonState();
                this.setCursor(this.defaultCursor);

            }
        } catch(DBE_Exception e_db) {
            this.setCursor(this.defaultCursor);
            theDialog.showErrorMessageBox(e_db.getDatabaseErrorMessage());
        } catch (Exception e_model) {
            this.setCursor(this.defaultCursor);
            theOwner.handleExceptionPublic(new PMInternalException(e_model));
        }
    }

    private void actionDownloadFile() {
       try {
           Hashtable<String, Object> selectedRow = ((CounterTableModel )explorerTable.getModel()).getFirstSelectedHashRow();
           if (selectedRow == null) return;
           String objectType         			= (String)selectedRow.get("object_type");
           // Files can be viewed only for data-set rows and only after the execution has finished,
           // which matches when setButtonState enables the view button.
           if (objectType != null && objectType.equals("LOG_DS_E") && !this.processIsRunning) {
               Long objectId             		= (Long)selectedRow.get("object_id");
               // Only the first character of DI_DATATYPE is compared with the binary constant.
               Character fileType            	= new Character(((String)selectedRow.get("DI_DATATYPE")).charAt(0));
               // Non-binary files are always fetched. Binary files are fetched only when they have
               // a viewable extension. The fetched file reaches the user through fileDownloaded.
               if (!fileType.equals(GUI_LogDataSet.DI_DATATYPE_BINARY)) {
                   this.setCursor(this.waitCursor);
                   this.theDispatcher.downloadFile(objectId);
                   this.setCursor(this.defaultCursor);
               } else if (fileType.equals(GUI_LogDataSet.DI_DATATYPE_BINARY)) {
            	   String filename = (String)selectedRow.get("DI_DSNAME"); //$NON-NLS-1$
            	   // Lower-casing makes the extension test ignore case, so "RUN.LOG" becomes
            	   // "run.log" and matches ".log".
            	   filename = filename.toLowerCase();
            	   if (filename.endsWith(".html") || filename.endsWith(".xml") == true || filename.endsWith(".log") == true) { //$NON-NLS-1$ //$NON-NLS-2$
	                   this.setCursor(this.waitCursor);
	                   this.theDispatcher.downloadFile(objectId);
	                   this.setCursor(this.defaultCursor);
            	   }
               }

           }
       } catch(DBE_Exception e_db) {
           this.setCursor(this.defaultCursor);
           theDialog.showErrorMessageBox(e_db.getDatabaseErrorMessage());
       } catch (Exception e_model) {
           this.setCursor(this.defaultCursor);
           theOwner.handleExceptionPublic(new PMInternalException(e_model));
       }
    }

    /**
    * @param e Action occurred
    * @see ActionListener
    */
   public void actionPerformed(ActionEvent e) {
       try {
           JTable srcTable = null;
           // The three layouter tables are looked up so the source of a double-click "open" can be
           // identified by identity.
           JTable tableFDS   = this.theLayouter.getTable("LOG_DS_F"); //$NON-NLS-1$
           JTable tableFSE   = this.theLayouter.getTable("LOG_SE_F"); //$NON-NLS-1$
           JTable tableOSE   = this.theLayouter.getTable("LOG_SE_E"); //$NON-NLS-1$
           Object source = e.getSource();
           // A double-click arrives from the engine's Table element, which wraps the JTable that
           // is compared below.
           if (source instanceof Table)
               srcTable = ((Table) source).getTable();
           this.setCursor(this.waitCursor);
           // A timer tick only asks for a new model. The result arrives through
           // treeModelRetrieved, which installs it and restarts the timer.
           if (source == timerTenSeconds) {
               this.theDispatcher.getProcessExecutionModelTree();
           } else if (srcTable != null && e.getActionCommand().equals("open")) { //$NON-NLS-1$
               // Opening a data-set row views its file. Opening a step-folder or step-entity row
               // jumps to the matching tree node.
               if (srcTable == tableFDS) {
                   this.actionDownloadFile();
               } else if (srcTable == tableFSE || srcTable == tableOSE) {
                   actionBrowseTree(srcTable);
               }
           } else if (source == buttonBrowseStep || e.getActionCommand().equals("processExecutionProgress.button.open.step")) { //$NON-NLS-1$
               // The step-folder open button navigates from the step-folder table, and the
               // step-entity open button navigates from the step-entity table.
               actionBrowseTree(tableFSE);
           } else if (source == buttonBrowseOutputDatSets || e.getActionCommand().equals("processExecutionProgress.button.open.fileset")) { //$NON-NLS-1$
               actionBrowseTree(tableOSE);
           } else if (e.getActionCommand().equals("processExecutionProgress.button.view")) { //$NON-NLS-1$
               this.actionDownloadFile();
           } else if (e.getActionCommand().equals("processExecutionProgress.button.del")) { //$NON-NLS-1$
               this.actionDeleteFile();
           } else if (e.getActionCommand().equals("processExecutionProgress.button.stop")) { //$NON-NLS-1$
               this.actionStopStep();
           }
           this.setCursor(this.defaultCursor);
       } catch (DBE_Exception e_db) {
           this.setCursor(this.defaultCursor);
           theDialog.showErrorMessageBox(e_db.getDatabaseErrorMessage());
       } catch(Exception e_model) {
           this.setCursor(this.defaultCursor);
           theOwner.handleExceptionPublic(new PMInternalException(e_model));
       }
    }

	/**
     *  Show an exception event
     *
     *  @param e the exception event
     */
   public void exceptionOccurred(TransactionEvent e) {
       // Failures from background work are reported through the dialog: database errors as an
       // error box, anything else through its general handler. An event without an exception is
       // ignored.
       Exception threadException = e.getException();
       if (threadException != null) {
           if (threadException instanceof DBE_Exception)
               this.theDialog.showErrorMessageBox((DBE_Exception)threadException);
           else
               this.theDialog.handleExceptionPublic(threadException);
       }
   }

   /**
    * File is deleted with the deleteFile(...) operation.
    *
    * @param e The event with the affected file.
    */
   public void fileDeleted(ProcessExecutionProgressEvent e) {

   }


   /**
    * File is downloaded with the downloadFile(...) operation.
    *
    * @param e The event with the affected file.
    */
   public void fileDownloaded(ProcessExecutionProgressEvent e) {
       // Opens the downloaded file in the HTML viewer with the file name as the title. A null file
       // is ignored.
       File file = e.getFile();
       if (file != null) {
           HTMLView.displayFile(file, file.getName());
       }
   }

   // ******************************************************************
   // P R I V A T E   M E T H O D S
   // ******************************************************************
   private void init(PMFrame owner,PWHDialog dialog) throws PMInternalException, SAXException{
       this.theOwner = owner;
       this.theDialog = dialog;

       // The same flag array is reused for every refresh. storeTreeState overwrites the entries
       // for the folders it finds.
       this.treeStateVisible = new boolean[128];
       // The timer, with the given period (miliseconds).
       // It is first queued after the specified delay.
       this.timerTenSeconds = new Timer(10000,this);
       // One-shot: the timer is started only by setTreeModel while the process runs and by
       // treeModelRetrieved after a failed refresh.
       this.timerTenSeconds.setRepeats(false);

       // one panel per table
       this.tablePanel = new Hashtable<String, JPanel>(5,(float)1.);

       // Runs first, so the context menu and its action listener exist before any table can raise
       // a popup.
       this.initContextMenu();

       // Init the text field
       this.fieldPath = new JTextField();
       // The path field only displays the object path set by setObjectPath and uses the menu
       // background to look read-only.
       this.fieldPath.setBackground(SystemColor.menu);
       this.fieldPath.setEditable(false);

       fieldPath.getAccessibleContext().setAccessibleName(LOG_NLS_CONST.ACC_PWH_PROC_EXEC_PROCESS_ID);

       // Init the tree
       // The TreeModel is created empty at this point.
       this.explorerTree = new JTree();
       // The tree starts with no model, then gets a placeholder root, so storeTreeState always
       // finds a root when the first real model is installed.
       this.explorerTree.setModel(null);
       this.explorerTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
       this.explorerTree.putClientProperty("JTree.lineStyle", "Angled"); //$NON-NLS-1$ //$NON-NLS-2$
       this.explorerTree.setEditable(false);
       this.explorerTree.setCellRenderer(new ProcessExecutionTreeCellRenderer());
       // The placeholder root carries the dummy label and is replaced by the first model from the
       // dispatcher.
       this.explorerTree.setModel(new DefaultTreeModel(new GUITreeNode(DUMMY_TREE_NODE,false)));
       this.explorerTree.getAccessibleContext().setAccessibleName(LOG_NLS_CONST.ACC_PWH_PROC_EXEC_TREE);

       this.leftScrollPane = new JScrollPane(this.explorerTree);

       this.theLayouter = new Layouter(this, this);

       // The table-settings key is "PWH.LOG." followed by the dialog name, so a dialog named "X"
       // gets "PWH.LOG.X".
       this.theLayouter.setPersistenceKey(new StringBuilder("PWH.LOG.").append(this.theDialog.getName()).toString()); //$NON-NLS-1$

       // add a dummy table, will be replaced later on
       this.theLayouter.addLayout(DUMMY_TREE_NODE,DUMMY_TABLE,null);
       // The placeholder table's scroll pane becomes the first right-hand component.
       JScrollPane rightScrollPane = this.theLayouter.getScrollPane(DUMMY_TREE_NODE);

       // Create a split pane.
       this.splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,true,this.leftScrollPane,rightScrollPane);
       // Container events on this pane save the divider before the right component is removed and
       // restore it after a new one is added, so swapping tables keeps the user's split.
       this.splitPane.addContainerListener(this);

       // save SplitPane position, attach ComponentListener to SplitPaneDivider
       splitPane.validate();
       // The cast requires a look and feel whose split-pane UI is a BasicSplitPaneUI. The
       // divider's componentMoved events are what report user drags.
       BasicSplitPaneUI theSplitPaneUi = (BasicSplitPaneUI)splitPane.getUI();
       this.splitPaneDivider = theSplitPaneUi.getDivider();
       this.splitPaneDivider.addComponentListener(this);

       // Create the panels
       this.setLayout(new GridBagLayout());
       // Row 0 holds the path field, which stretches horizontally and keeps its height. Row 1
       // holds the split pane, which takes all extra space because its weighty is 1.
       GridBagConstraints constraint = new GridBagConstraints();
       constraint.gridx = 0;
       constraint.gridy = 0;
       constraint.ipadx = 5;
       constraint.ipady = 5;
       constraint.anchor = GridBagConstraints.NORTHWEST;
       constraint.fill = GridBagConstraints.HORIZONTAL;
       constraint.insets = new Insets(0,0,5,0);
       constraint.weightx = 1.0;
       constraint.weighty = 0.0;
       this.add(this.fieldPath,constraint);

       constraint.gridx = 0;
       constraint.gridy = 1;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHWEST;
       constraint.fill = GridBagConstraints.BOTH;
       constraint.insets = new Insets(0,0,0,0);
       constraint.weightx = 1.0;
       constraint.weighty = 1.0;
       this.add(this.splitPane,constraint);
   }

   /**
    * Create the context menu for the window
    */
   private void initContextMenu() {
       // Holds the ids of the menu items to show. It is filled and emptied in mouseReleased.
       this.vectorContextMenuItem = new Vector<String>(2);
       try {
           ParserHandler handler = new ParserHandler();
           // Parses the menu XML and builds the popup from the first child element of the parsed
           // tree. This panel receives the menu's action events.
           Element element = (Element)(handler.parseStream(new StringReader(LOG_XML_CONST.MENU_PROCESS_EXECUTION_PROGRESS))).getChildAt(0);
           this.contextMenu = new XMLPopupMenu(element);
           this.contextMenu.addActionListener(this);
       } catch (Exception e) {
           // On failure the error is reported and contextMenu stays null.
           this.theDialog.handleExceptionPublic(e);
       }
   }

   private void initLayouter() throws PMInternalException, SAXException {
       // One renderer instance is shared by all four tables.
       PWHTableCellRenderer tableCellRenderer = new PWHTableCellRenderer();

       // Each layout's key equals the object type of the tree node it displays, so the tree
       // selection handler can find the table by the node's type.
       this.theLayouter.addLayout("LOG_SE_F",LOG_XML_CONST.TABLE_SE_FOLDER,tableCellRenderer); //$NON-NLS-1$
       this.theLayouter.addLayout("LOG_SE_E",LOG_XML_CONST.TABLE_SE_ENTITY,tableCellRenderer); //$NON-NLS-1$
       this.theLayouter.addLayout("LOG_SE_CRD_DETAIL_E",LOG_XML_CONST.TABLE_SE_CRD_DETAIL,tableCellRenderer); //$NON-NLS-1$
       // The multiplatform flag selects the alternative column set for the data-set folder table.
       // Both variants use the same key.
       if (this.isMultiplatform) {
           this.theLayouter.addLayout("LOG_DS_F",LOG_XML_CONST.TABLE_DS_FOLDER_MP,tableCellRenderer); //$NON-NLS-1$
       } else {
           this.theLayouter.addLayout("LOG_DS_F",LOG_XML_CONST.TABLE_DS_FOLDER,tableCellRenderer); //$NON-NLS-1$
       }
       // The data-set table gets the mouse listener here, while the step tables get it in their
       // panel methods, so every table shown can raise the context menu.
       this.theLayouter.getTable("LOG_DS_F").addMouseListener(this); //$NON-NLS-1$
   }

   private void initPanelFolderDataSet() {
       GridBagConstraints constraint = null;

       this.panelFolderDataSet = new JPanel(new GridBagLayout());

       // Registered under the data-set folder key so the tree selection handler can swap this
       // panel in.
       this.tablePanel.put("LOG_DS_F", this.panelFolderDataSet); //$NON-NLS-1$

       //create panel for buttons
       this.panelButtonFolderDataSet = new JPanel(new GridBagLayout());
       //create button
       this.buttonViewFile = new JButton(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_VIEW_FILE_LABEL);
       // View and delete start disabled. Only setButtonState enables them once a suitable row is
       // selected after the process ends.
       this.buttonViewFile.setEnabled(false);
       this.buttonViewFile.setActionCommand("processExecutionProgress.button.view"); //$NON-NLS-1$
       this.buttonViewFile.addActionListener(this);
       this.buttonDeleteFile = new JButton(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_DELETE_FILE_LABEL);
       this.buttonDeleteFile.addActionListener(this);
       this.buttonDeleteFile.setActionCommand("processExecutionProgress.button.del"); //$NON-NLS-1$
       this.buttonDeleteFile.setEnabled(false);

       // set up the table
       JTable table = this.theLayouter.getTable("LOG_DS_F");
       // Every selection change in this table reaches valueChanged, which refreshes the button
       // states.
       table.getSelectionModel().addListSelectionListener(this);

       //fill the panel with content
       constraint = new GridBagConstraints();
       constraint.gridx = 0;
       constraint.gridy = 0;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHWEST;
       constraint.fill = GridBagConstraints.BOTH;
       constraint.insets = new Insets(0,0,0,0);
       constraint.weightx = 1.0;
       constraint.weighty = 1.0;
       // The table's scroll pane fills row 0 and absorbs all extra space. The button row below is
       // pinned to the right.
       this.panelFolderDataSet.add(this.theLayouter.getScrollPane("LOG_DS_F"),constraint); //$NON-NLS-1$

       constraint = new GridBagConstraints();
       constraint.gridx = 0;
       constraint.gridy = 1;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHEAST;
       constraint.fill = GridBagConstraints.NONE;
       constraint.insets = new Insets(5,5,5,5);
       constraint.weightx = 0.0;
       constraint.weighty = 0.0;
       this.panelFolderDataSet.add(this.panelButtonFolderDataSet,constraint);

       constraint = new GridBagConstraints();
       constraint.gridx = 0;
       constraint.gridy = 0;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHEAST;
       constraint.fill = GridBagConstraints.NONE;
       constraint.insets = new Insets(0,0,0,5);
       constraint.weightx = 0.0;
       constraint.weighty = 0.0;
       // View and delete sit side by side in the button panel's first row, with a 5-pixel gap
       // after view.
       this.panelButtonFolderDataSet.add(this.buttonViewFile,constraint);

       constraint = new GridBagConstraints();
       constraint.gridx = 1;
       constraint.gridy = 0;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHEAST;
       constraint.fill = GridBagConstraints.NONE;
       constraint.insets = new Insets(0,0,0,0);
       constraint.weightx = 0.0;
       constraint.weighty = 0.0;
       this.panelButtonFolderDataSet.add(this.buttonDeleteFile,constraint);

   }

   private void initPanelFolderStepExecution() {
       GridBagConstraints constraint = null;

       this.panelFolderStepExecution = new JPanel(new GridBagLayout());

       // Registered under the step-folder key. It contains the vertical split rather than a bare
       // table.
       this.tablePanel.put("LOG_SE_F", this.panelFolderStepExecution); //$NON-NLS-1$

       //create panel for buttons
       this.panelButtonFolderStepExecution = new JPanel(new GridBagLayout());
       //create button
       this.buttonStopStep = new JButton(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_STOP_STEP_LABEL);
       // The stop button is enabled only by setButtonState, and only for a running, stoppable step
       // while the process runs.
       this.buttonStopStep.setEnabled(false);
       this.buttonStopStep.setActionCommand("processExecutionProgress.button.stop"); //$NON-NLS-1$
       this.buttonStopStep.addActionListener(this);
       //create button
       this.buttonBrowseStep = new JButton(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_LABEL);
       // The open button is always enabled. actionBrowseTree does nothing when no row is selected.
       this.buttonBrowseStep.setEnabled(true);
       this.buttonBrowseStep.setActionCommand("processExecutionProgress.button.open.step"); //$NON-NLS-1$
       this.buttonBrowseStep.addActionListener(this);

       // Create a split pane and add content.
       this.splitPaneStepExecution = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
       // Container events keep this split's divider where the user left it when the detail table
       // is swapped or removed.
       this.splitPaneStepExecution.addContainerListener(this);
       // In a vertical split the left component is the top one, so the step table sits above the
       // detail table.
       this.splitPaneStepExecution.setLeftComponent(this.theLayouter.getScrollPane("LOG_SE_F")); //$NON-NLS-1$
       this.splitPaneStepExecution.setRightComponent(this.theLayouter.getScrollPane("LOG_SE_CRD_DETAIL_E")); //$NON-NLS-1$

       // As with the main split, this cast assumes a BasicSplitPaneUI and attaches the listener
       // that records drags of the lower divider.
       BasicSplitPaneUI theStepExecutionSplitPaneUi = (BasicSplitPaneUI)this.splitPaneStepExecution.getUI();
       this.splitPaneStepExecutionDivider = theStepExecutionSplitPaneUi.getDivider();
       this.splitPaneStepExecutionDivider.addComponentListener(this);

       // set up the table
       JTable table = this.theLayouter.getTable("LOG_SE_F");
       // Selection changes in the step table update both the stop button and the detail table
       // below it.
       table.getSelectionModel().addListSelectionListener(this);
       table.addMouseListener(this);

       //fill the panel with content
       constraint = new GridBagConstraints();
       constraint.gridx = 0;
       constraint.gridy = 0;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHWEST;
       constraint.fill = GridBagConstraints.BOTH;
       constraint.insets = new Insets(0,0,0,0);
       constraint.weightx = 1.0;
       constraint.weighty = 1.0;
       this.panelFolderStepExecution.add(this.splitPaneStepExecution,constraint);

       constraint = new GridBagConstraints();
       constraint.gridx = 0;
       constraint.gridy = 1;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHEAST;
       constraint.fill = GridBagConstraints.NONE;
       constraint.insets = new Insets(5,5,5,5);
       constraint.weightx = 0.0;
       constraint.weighty = 0.0;
       this.panelFolderStepExecution.add(this.panelButtonFolderStepExecution,constraint);

       constraint = new GridBagConstraints();
       constraint.gridx = 0;
       constraint.gridy = 0;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHEAST;
       constraint.fill = GridBagConstraints.NONE;
       constraint.insets = new Insets(0,0,0,5);
       constraint.weightx = 0.0;
       constraint.weighty = 0.0;
       this.panelButtonFolderStepExecution.add(this.buttonBrowseStep,constraint);

       constraint = new GridBagConstraints();
       constraint.gridx = 1;
       constraint.gridy = 0;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHEAST;
       constraint.fill = GridBagConstraints.NONE;
       constraint.insets = new Insets(0,0,0,5);
       constraint.weightx = 0.0;
       constraint.weighty = 0.0;
       this.panelButtonFolderStepExecution.add(this.buttonStopStep,constraint);
   }

   private void initPanelObjectStepExecution() {
       GridBagConstraints constraint = null;

       this.panelObjectStepExecution = new JPanel(new GridBagLayout());
       // Registered under the step-entity key. The single button opens the tree node of the
       // selected output row.
       this.tablePanel.put("LOG_SE_E", this.panelObjectStepExecution); //$NON-NLS-1$

       //create panel for buttons
       this.panelButtonObjectStepExecution = new JPanel(new GridBagLayout());
       //create button
       this.buttonBrowseOutputDatSets = new JButton(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_OPEN_LABEL);
       this.buttonBrowseOutputDatSets.setEnabled(true);
       this.buttonBrowseOutputDatSets.setActionCommand("processExecutionProgress.button.open.fileset"); //$NON-NLS-1$
       this.buttonBrowseOutputDatSets.addActionListener(this);

       // set up the table
       JTable table = this.theLayouter.getTable("LOG_SE_E");
       // Selection events from this table match neither model checked in valueChanged, so they
       // change nothing. The mouse listener still provides the context menu.
       table.getSelectionModel().addListSelectionListener(this);
       table.addMouseListener(this);

       //fill the panel with content
       constraint = new GridBagConstraints();
       constraint.gridx = 0;
       constraint.gridy = 0;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHWEST;
       constraint.fill = GridBagConstraints.BOTH;
       constraint.insets = new Insets(0,0,0,0);
       constraint.weightx = 1.0;
       constraint.weighty = 1.0;
       this.panelObjectStepExecution.add(this.theLayouter.getScrollPane("LOG_SE_E"),constraint); //$NON-NLS-1$

       constraint = new GridBagConstraints();
       constraint.gridx = 0;
       constraint.gridy = 1;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHEAST;
       constraint.fill = GridBagConstraints.NONE;
       constraint.insets = new Insets(5,5,5,5);
       constraint.weightx = 0.0;
       constraint.weighty = 0.0;
       this.panelObjectStepExecution.add(this.panelButtonObjectStepExecution,constraint);

       constraint = new GridBagConstraints();
       constraint.gridx = 0;
       constraint.gridy = 0;
       constraint.ipady = 0;
       constraint.anchor = GridBagConstraints.NORTHEAST;
       constraint.fill = GridBagConstraints.NONE;
       constraint.insets = new Insets(0,0,0,5);
       constraint.weightx = 0.0;
       constraint.weighty = 0.0;
       this.panelButtonObjectStepExecution.add(this.buttonBrowseOutputDatSets,constraint);
   }

   /**
    * @param e Event occurred
    * @see KeyListener
    */
   public void keyPressed(KeyEvent e) {
   }

   /**
    * @param e Event occurred
    * @see KeyListener
    */
   public void keyReleased(KeyEvent e) {
   }

   /**
    * @param e Event occurred
    * @see KeyListener
    */
   public void keyTyped(KeyEvent e) {
   }

  /**
  * Stores the table settings and the split pane positions persistently.
  */
  public void makeSettingsPermanent() {
      // Saves the column settings first, then both divider positions under the key given to
      // setPersistencKey. The function names must match the ones read there.
      this.theLayouter.makeTableSettingsPermanent();

      String function = "MAINSPLITPANEPOS"; //$NON-NLS-1$
      Integer value = new Integer(this.splitPanePosition);
      PersistenceHandler.setPersistentObject(this.persistenceKey,function,value);
      function = "SESPLITPANEPOS"; //$NON-NLS-1$
      value = new Integer(this.splitPaneStepExecutionPosition);
      PersistenceHandler.setPersistentObject(this.persistenceKey,function,value);
  }

   /**
    * @param e Event occurred
    * @see MouseListener
    */
   public void mouseClicked(MouseEvent e) {}

   /**
    * @param e Event occurred
    * @see MouseListener
    */
   public void mouseEntered(MouseEvent e) {}

   /**
    * @param e Event occurred
    * @see MouseListener
    */
   public void mouseExited(MouseEvent e) {}

   /**
    * @param e Event occurred
    * @see MouseListener
    */
   public void mousePressed(MouseEvent e) {
       // The popup trigger is a press on some platforms and a release on others, so presses are
       // handled exactly like releases.
       this.mouseReleased(e);
   }

   /**
    * @param e Event occurred
    * @see MouseListener
    */
	public void mouseReleased(MouseEvent e) {
		Object source = e.getSource();
        // Only the popup trigger is handled. Whether the press or the release is the trigger
        // depends on the platform, so mousePressed passes its events here too.
        if (e.isPopupTrigger()) {
            if (source instanceof JTable ) {
                JTable table = (JTable)source;
                // Right-clicking a row first makes it the only selected row, so the menu actions
                // apply to it. A click below the last row (-1) leaves the selection unchanged.
                int row = table.rowAtPoint(new Point(e.getX(),e.getY()));
                if (row != -1) {
					ListSelectionModel listSelectionModel = table.getSelectionModel();
					listSelectionModel.clearSelection();
					listSelectionModel.setSelectionInterval(row, row);
					table.requestFocus();
                }
            }
            // Items come only from buttons whose panel is currently showing and that are enabled.
            // The menu therefore offers exactly the actions the visible buttons offer.
            this.vectorContextMenuItem.removeAllElements();

            // Add the menu items of the enabled and visible buttons
            if (this.buttonViewFile.isEnabled() && this.buttonViewFile.isShowing()){
                this.vectorContextMenuItem.add("0.1"); //$NON-NLS-1$
            }
            if (this.buttonDeleteFile.isEnabled() && this.buttonDeleteFile.isShowing()){
                this.vectorContextMenuItem.add("0.2"); //$NON-NLS-1$
            }
            if (this.buttonStopStep.isEnabled() && this.buttonStopStep.isShowing()){
                this.vectorContextMenuItem.add("0.3"); //$NON-NLS-1$
            }
            // The open buttons are always enabled, so only their visibility is checked.
            if (this.buttonBrowseStep.isShowing()) {
                this.vectorContextMenuItem.add("0.4"); //$NON-NLS-1$
            }
            if (this.buttonBrowseOutputDatSets.isShowing()) {
                this.vectorContextMenuItem.add("0.5"); //$NON-NLS-1$
            }

            // When no item applies, no menu appears at all.
            if (this.vectorContextMenuItem.size()!=0){
                try {
                    this.contextMenu.showMenuID(this.vectorContextMenuItem);
                    this.contextMenu.show(e.getComponent(),e.getX(),e.getY());
                } catch (Exception e_show) {
                    this.theDialog.handleExceptionPublic(e_show);
                }
            }
        }
	}

   /**
    * restores the selection and visibility of the tree nodes (just the ones
    * with specific object types) using the variables selectedLevel,
    * selectedIndex and treeStateVisible (these ones have to be stored
    * using the store method).
    */
   private void restoreTreeState() {
       // Walks the new tree in the same breadth-first order as storeTreeState, so the per-type
       // counters line up with the stored ordinals.
       int stepIndex = 0;
       int dsFolderIndex = 0;
       Enumeration enumNode = ((GUITreeNode)this.explorerTree.getModel().getRoot()).breadthFirstEnumeration();
       while(enumNode.hasMoreElements()){
           GUITreeNode node = (GUITreeNode)enumNode.nextElement();

	       TreePath nodePath = new TreePath(node.getPath());
	       // With level 0 the step folder is selected and the walk skips to the next node, so
	       // data-set visibility for this node is not checked.
	       if (node.getObjectType().equals("LOG_SE_F") && selectedLevel==0){ //$NON-NLS-1$
	           explorerTree.getSelectionModel().setSelectionPath(nodePath);
	           continue;
           }
           if (node.getObjectType().equals("LOG_SE_E")) { //$NON-NLS-1$
               // For example, level 1 with index 2 selects the third step entity met
               // breadth-first. The counter advances for every step entity whether or not it is
               // selected.
               if (selectedLevel == 1 && selectedIndex == stepIndex) {
                   explorerTree.getSelectionModel().setSelectionPath(nodePath);
               }
               stepIndex++;
           } else if (node.getObjectType().equals("LOG_DS_F")) { //$NON-NLS-1$
               if (selectedLevel == 2 && selectedIndex == dsFolderIndex) {
                   explorerTree.getSelectionModel().setSelectionPath(nodePath);
               }
               // scrollPathToVisible expands the ancestors, so a data-set folder that was visible
               // before the refresh is visible again.
               if (treeStateVisible[dsFolderIndex]) {
                   explorerTree.scrollPathToVisible(nodePath);
               }
               dsFolderIndex++;
           }
       }
   }

   /**
	 * sets the button states depending on the selected data sets.
	 */
   private void setButtonState(){
       JTable table = null;
       Hashtable<String, Object> selectedRow = null;

       // All three buttons are disabled first, so every early return below leaves them disabled.
       this.buttonViewFile.setEnabled(false);
       this.buttonDeleteFile.setEnabled(false);
       this.buttonStopStep.setEnabled(false);
       // While the process runs only the step table matters. View and delete stay disabled.
       if (this.processIsRunning) {
           table = this.theLayouter.getTable("LOG_SE_F"); //$NON-NLS-1$
           selectedRow = ((CounterTableModel )table.getModel()).getFirstSelectedHashRow();
           if(selectedRow == null) return;

           // The stoppable flag is the first character of SL_STOPPABLE. It is compared with the
           // step-log constant for "yes".
           final char charStoppable = ((String)selectedRow.get("SL_STOPPABLE")).charAt(0); //$NON-NLS-1$
           // Stop requires both a RUNNING status, in any case, and the stoppable flag.
           if ("RUNNING".equalsIgnoreCase((String)selectedRow.get("SL_STATUS")) && GUI_StepLog.SL_STOPPABLE_YES.charValue() == charStoppable) { //$NON-NLS-1$ //$NON-NLS-2$
               this.buttonStopStep.setEnabled(true);
           }

       } else {
           // After the process finishes only the data-set table is consulted, and an empty table
           // leaves every button disabled.
           table = this.theLayouter.getTable("LOG_DS_F"); //$NON-NLS-1$
           if(table.getModel().getRowCount() == 0) return;

           selectedRow = ((CounterTableModel )table.getModel()).getFirstSelectedHashRow();
           if(selectedRow == null) return;

           String type = (String)selectedRow.get("DI_DATATYPE"); //$NON-NLS-1$
           // Only a data type of exactly one character enables anything. Any such type allows
           // deletion, while viewing depends on the type.
           if (type != null && type.length() == 1) {
               Character typeChar = new Character(type.charAt(0));

               //Enable button for delete file.
               this.buttonDeleteFile.setEnabled(true);

               //Enable button view for character files and for binary files with a viewable extension
               if (GUI_LogDataSet.DI_DATATYPE_CHARACTER.equals(typeChar)) {
	               // Character files are always viewable. Binary files need an .html, .xml or .log
	               // extension, which is the same test actionDownloadFile applies.
	               this.buttonViewFile.setEnabled(true);
              	} else if (GUI_LogDataSet.DI_DATATYPE_BINARY.equals(typeChar)) {
	            	   String filename = (String)selectedRow.get("DI_DSNAME"); //$NON-NLS-1$
	            	   filename = filename.toLowerCase();
	            	   if (filename.endsWith(".html") || filename.endsWith(".xml") == true || filename.endsWith(".log") == true) { //$NON-NLS-1$ //$NON-NLS-2$
		                   this.buttonViewFile.setEnabled(true);
	            	   }
            	   }
           }
       }
   }

   /**
    * Initializes the dispatcher, adds the listener.
    *
    * @param newTheDispatcher The new dispatcher
    */
   public void setTheDispatcher(ProcessExecutionProgressDispatcher newTheDispatcher) {
       // Detaches from the previous dispatcher so its events no longer reach this panel. The new
       // dispatcher must not be null.
       if(this.theDispatcher != null) {
           this.theDispatcher.removeListener(this);
       }
       this.theDispatcher = newTheDispatcher;
       this.theDispatcher.addListener(this);
   }

   /**
    * Sets the internal panel button.
    * @param newThePanelButton Reference to the panel button.
    */
   public void setThePanelButton(PanelButton newThePanelButton) {
       this.thePanelButton = newThePanelButton;
   }

  /**
   * Sets the internal status line.
   * @param newTheStatusLine Reference to the status line.
   */
   public void setTheStatusLine(StatusLine newTheStatusLine) {
       this.theStatusLine = newTheStatusLine;
   }

   /**
    * sets the tree model with the root
    *
    * @param root the root
    */
   private void setTreeModel(GUITreeNode root) {
       // Must run before the model is replaced, because it reads the selection and visibility from
       // the old tree.
       this.storeTreeState(); // tests the last selected object before set the new tree model
       // The listener is detached while the model is swapped, so the swap itself does not trigger
       // a table reload.
       this.explorerTree.removeTreeSelectionListener(this);
       this.explorerTree.setModel(new DefaultTreeModel(root));
       this.explorerTree.addTreeSelectionListener(this);
       // Selecting the root now fires the tree selection handler once. restoreTreeState may then
       // move the selection, which fires it again.
       this.explorerTree.getSelectionModel().setSelectionPath(new TreePath(root.getPath()));
       this.restoreTreeState();
       // The root's user data carries the execution status. Only an exact "RUNNING" counts as
       // running.
       String processExecutionStatus = (String)root.getData();
       if(processExecutionStatus.equals("RUNNING")) { //$NON-NLS-1$
           this.theStatusLine.getBaseControl().setText(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_STATUS_LINE_LABEL_RUNNING);
           this.processIsRunning = true;
           // The timer is restarted here and after a failed refresh. A finished process ends the
           // polling.
           this.timerTenSeconds.start(); // restart the timer
       } else {
           this.theStatusLine.getBaseControl().setText(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_STATUS_LINE_LABEL_FINISHED);
           this.processIsRunning = false;
           // timerTenSeconds is stopped
       }

   }

   /**
    * Starts the dispatcher, starts the timer for tenseconds.
    */
   public void startDispatcher() {
       // Fetches the first model synchronously and installs it. setTreeModel starts polling when
       // the process is running.
       try {
           this.setCursor(this.waitCursor);
           this.setTreeModel(this.theDispatcher.start());
           this.setCursor(this.defaultCursor);
       } catch(DBE_Exception e_db) {
           this.theDialog.showErrorMessageBox(e_db.getDatabaseErrorMessage());
           this.setCursor(this.defaultCursor);
       } catch(Exception e) {
           this.theOwner.handleExceptionPublic(new PMInternalException(e));
           this.setCursor(this.defaultCursor);
       }
   }

   /**
    * Stops the dispatcher.
    */
   public void stopDispatcher() {
       // The listener is removed first so that no event arriving during shutdown reaches the
       // panel. The timer is stopped before the dispatcher so no new refresh is requested.
       this.theDispatcher.removeListener(this);
       this.timerTenSeconds.stop();
       this.theDispatcher.stop();
   }

   /**
    * Stores the selection and visibility of the tree nodes (just the ones
    * with specific object types) using the variables selectedLevel,
    * selectedIndex and treeStateVisible.
    */
   private void storeTreeState() {
       // Resets to level 0 first, so a selection that is neither a step entity nor a data-set
       // folder restores to the step folder.
       this.selectedLevel=0;
       this.selectedIndex=0;
       Enumeration enumNode = ((GUITreeNode)this.explorerTree.getModel().getRoot()).breadthFirstEnumeration();
       int stepIndex = 0;
       int dsFolderIndex = 0;
       // The selected node is recognised by identity as the walk passes it.
       GUITreeNode selectedNode = (GUITreeNode)explorerTree.getLastSelectedPathComponent();
       while(enumNode.hasMoreElements()){
           GUITreeNode node = (GUITreeNode)enumNode.nextElement();
           String objectType = node.getObjectType();
           if (objectType != null && objectType.equals("LOG_SE_E")) { //$NON-NLS-1$
               if(node==selectedNode) {
                   this.selectedLevel = 1;
                   this.selectedIndex = stepIndex;
               }
               stepIndex++;
           } else if (objectType != null && objectType.equals("LOG_DS_F")) { //$NON-NLS-1$
               // Records, for each data-set folder in breadth-first order, whether it was visible
               // on screen, which needs its ancestors to be expanded.
               if(this.explorerTree.isVisible(new TreePath(node.getPath())))
                   this.treeStateVisible[dsFolderIndex] = true;
               else
                   this.treeStateVisible[dsFolderIndex] = false;
               if(node==selectedNode) {
                   this.selectedLevel = 2;
                   this.selectedIndex = dsFolderIndex;
               }
               dsFolderIndex++;
           }
       }
   }

   /**
    * The model is retrieved after periodic access the database.
    *
    * @param e The event with the retrieved tree model.
    */
   public void treeModelRetrieved(ProcessExecutionProgressEvent e) {
       // The failure is reported through the dialog, either as a database message or through its
       // general exception handler.
       Exception threadException = e.getException();
       // When retrieval fails, the old tree stays and polling goes on while the process runs.
       if (threadException == null)
           this.setTreeModel(e.getTreeModel());
       else if (threadException instanceof DBE_Exception)
           theDialog.showErrorMessageBox(((DBE_Exception)threadException).getDatabaseErrorMessage());
       else
           this.theDialog.handleExceptionPublic(threadException);
       // After a success, setTreeModel has already restarted the timer if the process runs. After
       // a failure it is restarted here.
       if (threadException != null && this.processIsRunning)
           this.timerTenSeconds.start();
   }

   /**
    * @param e Event occurred
    * @see ListSelectionListener
    */
   public void valueChanged(ListSelectionEvent e) {
       Object source = e.getSource();
       // The table selection models are fetched each time so the event source can be compared by
       // identity.
       ListSelectionModel modelDS = this.theLayouter.getTable("LOG_DS_F").getSelectionModel(); //$NON-NLS-1$
       JTable tableSE = this.theLayouter.getTable("LOG_SE_F"); //$NON-NLS-1$
       ListSelectionModel modelSE = tableSE.getSelectionModel();
       // A data-set selection change only affects the view and delete buttons.
       if (source == modelDS) {
           this.setButtonState();
       }
       if (source == modelSE) {
   		this.setButtonState();
           Hashtable<String, Object> selectedRow = ((CounterTableModel )tableSE.getModel()).getFirstSelectedHashRow();
           Vector vectorDetail = null;
   		// SL_CRDS_DETAIL holds the selected step's detail rows as a Vector. It is absent when no
   		// row is selected or the step has no details.
   		if ( selectedRow != null ) vectorDetail = (Vector)selectedRow.get("SL_CRDS_DETAIL"); //$NON-NLS-1$
           if (vectorDetail != null) {
               // Fills the detail table with the step's rows and places it in the lower half of
               // the split.
               JScrollPane scrollPaneDetail = this.theLayouter.getScrollPane("LOG_SE_CRD_DETAIL_E",vectorDetail); //$NON-NLS-1$
               this.splitPaneStepExecution.setRightComponent(scrollPaneDetail);
           } else {
               // Without details the lower half is emptied. componentRemoved then saves the
               // divider and marks the next divider move to be skipped.
               this.splitPaneStepExecution.setRightComponent(null);
           }
           // Forces a relayout after the lower component has been swapped.
           this.invalidate();
           this.doLayout();
           this.repaint();
       }
   }

   /**
    * replaces the right gui component by the one of the current selected entity,
    * applies getAttributes() and enables or disables the buttons and the context menu.
    *
    * @param e Event occurred
    * @see TreeSelectionListener
    */
   public void valueChanged(TreeSelectionEvent e) {
       try {
           Vector tableData = null;
           Hashtable<String, Object> row = null;
           GUITreeNode currentNode = null;
           currentNode = (GUITreeNode)this.explorerTree.getLastSelectedPathComponent();

           // The selection can be empty, for example when it is cleared, and then nothing changes.
           if (currentNode == null)
               return;
           String objectType = currentNode.getObjectType();
           // For nodes that are neither a step folder nor a data-set folder, the table lists the
           // node's children, one row per child with its label and parent/type keys.
           if (!objectType.equals("LOG_SE_F") && !objectType.equals("LOG_DS_F")){ //$NON-NLS-1$ //$NON-NLS-2$
               int childCount = currentNode.getChildCount();
               // The vector is sized to the child count so it never has to grow.
               tableData = new Vector(childCount); // prevent resize
               for (int i=0;i < childCount;i++){
                   GUITreeNode childNode = (GUITreeNode)currentNode.getChildAt(i);
                   row = new Hashtable<String, Object>(3,(float)1.);
                   row.put("name",new LabelFolder((String)childNode.getUserObject())); //$NON-NLS-1$

                   row.put("parent_object_id",childNode.getParentObjectId()); //$NON-NLS-1$

                   row.put("parent_object_type",childNode.getParentObjectType()); //$NON-NLS-1$

                   row.put("object_type",childNode.getObjectType()); //$NON-NLS-1$

                   tableData.add(row);
               }
           } else {
               // For folder nodes each row is the entity's attribute table with the model ids,
               // parent id, object id and type added, which the action methods read back.
               Vector vectorGuiEntity = currentNode.getVectorGuiEntity();
               java.util.Iterator hashtableIter = vectorGuiEntity.iterator();
               tableData = new Vector(vectorGuiEntity.size()); // prevent Vector resize
               while(hashtableIter.hasNext()) {
                   GUIEntity guiEntity = (GUIEntity)hashtableIter.next();
                   row = guiEntity.getAttributes();
                   row.put("pwh_model_id",guiEntity.getPwhModelId()); //$NON-NLS-1$
                   row.put("child_model_id",guiEntity.getChildModelId()); //$NON-NLS-1$
                   
                   row.put("parent_object_id",guiEntity.getParentId()); //$NON-NLS-1$
                   
                   row.put("object_id",guiEntity.getObjectId()); //$NON-NLS-1$
                   
                   row.put("object_type",guiEntity.getObjectType()); //$NON-NLS-1$
                   
                   tableData.add(row);
               }
           }

           // keep the selected row while the table data is replaced
           int selectedRowIndex = this.theLayouter.getTable(objectType).getSelectedRow();
           // The old row index is remembered, the selection is cleared, and the table is reloaded
           // with the new rows.
           this.theLayouter.getTable(objectType).clearSelection();
           this.theLayouter.getScrollPane(objectType,tableData);
           int rowCount =  this.theLayouter.getTable(objectType).getRowCount();
           // The previous row index is kept if it still fits, otherwise the first row is selected.
           // For example, index 4 with 3 new rows selects row 0, and an empty table gets no
           // selection.
           if ((selectedRowIndex != -1) & (selectedRowIndex < rowCount))
               this.theLayouter.getTable(objectType).setRowSelectionInterval(selectedRowIndex, selectedRowIndex);
           else if ( rowCount > 0 )
               this.theLayouter.getTable(objectType).setRowSelectionInterval(0, 0);

           // Data-set buttons are refreshed here. For the step folder, the row selection above
           // already fired the list selection handler.
           if (objectType.equals("LOG_DS_F")) //$NON-NLS-1$
               this.setButtonState();

           // Shows the panel registered for this node's type. explorerTable then becomes the table
           // that the stop and delete actions read.
           this.splitPane.setRightComponent((JPanel)this.tablePanel.get(objectType));
           this.explorerTable = this.theLayouter.getTable(objectType);
       } catch (Exception e_model) {
           // Any failure in building or showing the table is reported as an internal exception.
           this.theOwner.handleExceptionPublic(new PMInternalException(e_model));
       }
   }

   /**
   * A step or process execution is stopped with the stopStep(...) operation.
   *
   * @param e The event with the affected step.
   */
   public void stepStopped(ProcessExecutionProgressEvent e) {
   }

   /**
    * Stores the key used by makeSettingsPermanent and applies both saved divider positions.
    * Without saved values, defaults come from the fixed preferred size.
    */
   public void setPersistencKey(String bsfKey) {
       this.persistenceKey = bsfKey;
       String function = "MAINSPLITPANEPOS"; //$NON-NLS-1$

       Integer objInt = (Integer)PersistenceHandler.getPersistentObject(this.persistenceKey,function);

       if (objInt == null){
           // The default is a quarter of the preferred width: 725 / 4 gives 181 pixels.
           this.splitPanePosition = (int)this.getPreferredSize().getWidth()/4;
       }else{
           this.splitPanePosition = objInt.intValue();
       }

       this.splitPane.setDividerLocation(this.splitPanePosition);
       function = "SESPLITPANEPOS"; //$NON-NLS-1$

       objInt = (Integer)PersistenceHandler.getPersistentObject(this.persistenceKey,function);

       if (objInt == null){
           // The default is half of the preferred height: 355 / 2 gives 177 pixels.
           this.splitPaneStepExecutionPosition = (int)this.getPreferredSize().getHeight()/2;
       }else{
           this.splitPaneStepExecutionPosition = objInt.intValue();
       }

       this.splitPaneStepExecution.setDividerLocation(this.splitPaneStepExecutionPosition);
   }

   @Override
   public Dimension getPreferredSize() {
       // This fixed size is also the basis for the default divider positions in setPersistencKey.
       return new Dimension(725,355);
   }


public void componentAdded(ContainerEvent e) {
    // restore the stored divider location when a component is added
    Object source = e.getSource();
    if (source  == splitPane) {
        // A newly added component would reset the divider, so the stored position is applied
        // again.
        splitPane.setDividerLocation(splitPanePosition);
    } else if (source == splitPaneStepExecution) {
        splitPaneStepExecution.setDividerLocation(splitPaneStepExecutionPosition);
    }
}

public void componentRemoved(ContainerEvent e) {
    // store the divider location before a component is removed
    Object source = e.getSource();
    if (source  == splitPane) {
        // Captured before removal, while the divider still shows the user's position.
        splitPanePosition = splitPane.getDividerLocation();
    } else if (source == splitPaneStepExecution) {
        splitPaneStepExecutionPosition = splitPaneStepExecution.getDividerLocation();
        // Removing the detail table moves the divider. This flag makes componentMoved skip that
        // one move so the saved position survives.
        detailTableRemoved = true; // ignore the next divider move
    }
}


/**
 * Selects the tree node belonging to the row selected in the given table.
 *
 * @param srcTable the table with the selected row
 */
private void actionBrowseTree(JTable srcTable) {
  GUITreeNode searchNode = null;
  GUITreeNode nodePattern = new GUITreeNode();
  CounterTableModel model = (CounterTableModel)srcTable.getModel();
  Hashtable<String, Object> selectedRow = model.getFirstSelectedHashRow();
  if ( selectedRow != null ) {
      // Entity rows carry object_id. Rows built from child nodes carry only parent and type keys,
      // so the search pattern is built differently for each.
      Long parentObjectId     = (Long)selectedRow.get("parent_object_id");
      String parentObjectType = (String)selectedRow.get("parent_object_type");
      Long objectId           = (Long)selectedRow.get("object_id");
      String objectType       = (String)selectedRow.get("object_type");

      if ( objectId != null ) {
              // For an entity row the pattern sets the row's own id and type as the parent, so the
              // search looks for a node recorded under that object.
              nodePattern.setParentObjectId( objectId );
           nodePattern.setParentObjectType( objectType );
      } else {
          // For a child-node row the pattern repeats the row's parent id, parent type and own type
          // to find that child node.
          nodePattern.setParentObjectId( parentObjectId );
          nodePattern.setParentObjectType( parentObjectType );
          nodePattern.setObjectType( objectType );
      }
      // The search is breadth-first and the first node accepted by match wins.
      Enumeration enumNode = ((GUITreeNode)this.explorerTree.getModel().getRoot()).breadthFirstEnumeration();
      while(enumNode.hasMoreElements()){
      GUITreeNode node = (GUITreeNode)enumNode.nextElement();
      if (node.match(nodePattern)) {
              searchNode = node;
              break;
      }
      }
      if (searchNode != null) {
          TreePath newTreePath = new TreePath(searchNode.getPath());
          // Selecting the node fires the tree selection handler, which swaps in that node's table.
          // Focus moves to the tree.
          explorerTree.getSelectionModel().setSelectionPath(newTreePath);
          explorerTree.requestFocus(); // Set focus to the tree.
      }
  }
}

public void setObjectPath(String objectPath) {
    // Change the object path
    this.fieldPath.setText(objectPath);
}

public void setIsMultiplatform(boolean isMultiplatform) throws PMInternalException, SAXException{
    // The layouts must exist before the panels, because the panel methods fetch their tables and
    // scroll panes from the layouter.
    this.isMultiplatform = isMultiplatform;
    this.initLayouter();
    this.initPanelFolderStepExecution();
    this.initPanelObjectStepExecution();
    this.initPanelFolderDataSet();
}

public void componentResized(ComponentEvent e) {
}

// Save the divider positions when the dividers are moved
public void componentMoved(ComponentEvent e) {
    // Drags of the main divider are always recorded. For the lower divider one move is skipped
    // after the detail table is removed, and later moves are recorded again.
    Object source = e.getSource();
    if (source  == splitPaneDivider) {
        splitPanePosition = splitPane.getDividerLocation();
    }else if (source == splitPaneStepExecutionDivider) {
        if (detailTableRemoved)
        detailTableRemoved = false;
        else
        splitPaneStepExecutionPosition = splitPaneStepExecution.getDividerLocation();
    }
}

public void componentShown(ComponentEvent e) {
}

public void componentHidden(ComponentEvent e) {
}

}
