package com.ibm.db2pm.pwh.log.view;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.pwh.control.GUIEntity;
import com.ibm.db2pm.pwh.control.GUITreeNode;
import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.pwh.framework.control.thread.TransactionEvent;
import com.ibm.db2pm.pwh.log.control.ProcessExecutionProgressDispatcher;
import com.ibm.db2pm.pwh.log.control.ProcessExecutionProgressEvent;
import com.ibm.db2pm.pwh.log.control.ProcessExecutionProgressListener;
import com.ibm.db2pm.pwh.log.db.DBC_LogDataSet;
import com.ibm.db2pm.pwh.view.LabelFolder;
import com.ibm.db2pm.pwh.view.Layouter;
import com.ibm.db2pm.pwh.view.PWHDialog;
import com.ibm.db2pm.pwh.view.PWHTableCellRenderer;
import com.ibm.db2pm.pwh.view.PanelButton;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.swing.html.HTMLView;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.status.StatusLine;
import com.ibm.db2pm.services.swing.table.CounterTableModel;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.xml.sax.SAXException;

/**
 * 
 * <p>This class manages the panel containing a tree showing all step executions, 
 * and a table showing the data set files for a specific select entry from the tree. 
 * 
 * @see com.ibm.db2pm.pwh.log.control.ProcessExecutionProgressDispatcher
 * @see com.ibm.db2pm.pwh.view.Layouter
 * @see com.ibm.db2pm.pwh.view.PWHTableCellRenderer
 * 
 */
public class PanelProcessExecutionProgress extends JPanel implements ActionListener, KeyListener, TreeSelectionListener, ListSelectionListener, MouseListener, ProcessExecutionProgressListener {


	private static final String COPYRIGHT =
	  "(C) Copyright IBM Corp. 1985, 2002.\n";

	private final String DUMMY_TREE_NODE = "Root"; //$NON-NLS-1$

	// needed for all other panels except for the data set files folder panel
	private final String DUMMY_TABLE = "<PMCluster symbname=\"table\" clusterkey=\"name\" repeating=\"y\" top=\"1\"><PMCounter symbname=\"column\" label=\"column\"> </PMCounter></PMCluster>"; //$NON-NLS-1$

	private PMFrame theOwner = null;
	private PWHDialog theDialog = null;

	private ProcessExecutionProgressDispatcher theDispatcher = null;
	private Layouter theLayouter = null;
	/**
	 * This switch reflects if the process instance underlying this panel is still running:
	 * <ul>
	 *   <li><code>true</code> if it is running.
	 *   <li><code>false</code> otherwise.
	 * </ul>
	 * Defaulted to <code>true</code>. 
	 */
	private boolean processIsRunning = true;
	// that vector collects the IDs of the menu items to be enabled in the context menu
	private Vector vectorContextMenuItem = null;
	// context menu for the data set file table
	private XMLPopupMenu contextMenu = null;
	// mouse cursor 
	private Cursor waitCursor = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR), defaultCursor = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);

	// panels keyed by tree node object type
	private Hashtable tablePanel;
	// panels shown in case one tree node is selected
	private JPanel panelFolderStepExecution, panelObjectStepExecution, panelFolderDataSet;
	// left scroll pane to contain the explorer tree
	private JScrollPane leftScrollPane;
	// public elements
	public JSplitPane splitPane;
	public JTree explorerTree;
	public JTable explorerTable;
	private JButton buttonViewFile;
	private JButton buttonDeleteFile;
	// PanelButton
	private PanelButton thePanelButton;
	// next elements refer to the bottom area
	private StatusLine theStatusLine;
	private JLabel labelStatusine;
	// booleans switching full visibility for tree elements
	private boolean[] treeStateVisible;
	// selected tree level and index of the selected node within that level
	private int selectedLevel, selectedIndex;
	// Long data with model context
	private Long pwhModelId, childModelId, objectId;
	private Timer timerTenSeconds;



/**
 * Constructor to create the panel. All embedded panels are created directly.
 * @param owner The PMFrame object to which this object is directly related.
 * @param dialog The PWHDialog object to which next object is directly related.
 * @exception PMInternalException Raised in case of unexpected problems.
 * @exception SAXException Raised in case of unexpected problems in XML elements. 
 */
public PanelProcessExecutionProgress(PMFrame owner, PWHDialog dialog) throws PMInternalException, SAXException {
	super();

	// initialize panel
	init(owner, dialog);
}



/**
 * Action for file deletion.
 */
private void actionDeleteFile () {

	Long childModeId, pwhModelId, objectId, parentId;
	CounterTableModel ctm;
	JTable table;

	// action with one file carries out a deletion
	Hashtable ht;
	int rc, row;

	// set special layouter table for data set files
	table = theLayouter.getTable("LOG_DS_F"); //$NON-NLS-1$

	// leave unless a row of the data set file table is selected
	ctm = (CounterTableModel) explorerTable.getModel();
	ht = ctm.getFirstSelectedHashRow();
	// The hashtable keys read below only exist in rows of the data set file table, so deletion is
	// refused while another node's table is shown.
	if (ht == null || explorerTable != table) return; 

	// try/catch block for DBE
	try {

		// display
		rc = new MessageBox(theOwner, theDialog.getMsgBundle(), 2).showMessageBox(5003, 7, 2);

		// redraw
		repaint();
		validate();

		// take relevant object IDs
		if (rc == 0) {

			pwhModelId = (Long) ht.get("pwh_model_id"); //$NON-NLS-1$
			childModeId = (Long) ht.get("child_model_id"); //$NON-NLS-1$
			objectId = (Long) ht.get("object_id"); //$NON-NLS-1$
			parentId = (Long) ht.get("parent_object_id"); //$NON-NLS-1$

			// set wait cursor
			setCursor(waitCursor);

			// carry out action for the dispatcher
			theDispatcher.deleteFile(objectId);

			// remove table row with reduced focus
			row = explorerTable.getSelectedRow();
			ctm.removeRow(row);
			// After removing row r the selection moves to r-1, or to 0 when r was 0: deleting row
			// 3 selects row 2, deleting row 0 selects the former row 1; an emptied table keeps no
			// selection and setButtonState disables both buttons.
			if (ctm.getRowCount() != 0) {
				if (row < 1) {
					row = 0;
				} else {
					--row;
				}
				explorerTable.setRowSelectionInterval(row, row);
			}

			// button state readjustment
			setButtonState();

			// set back cursor
			setCursor(defaultCursor);

		}

	} catch (DBE_Exception dbexc) {
		// set default cursor
		setCursor(defaultCursor);
		// show message box
		theDialog.showErrorMessageBox(dbexc.getDatabaseErrorMessage());
	} catch (Exception exc) {
		// get rid of wait cursor
		setCursor(defaultCursor);
		// show message box
		theOwner.handleExceptionPublic(new PMInternalException(exc));
	}

}



/**
 * Action for file download.
 */
private void actionDownloadFile () {

	Long childModeId, pwhModelId, objectId;
	String type;
	CounterTableModel ctm;

	Hashtable ht;

	// try/catch block for DBE
	try {

		// table model and single hashtable element
		ctm = (CounterTableModel) explorerTable.getModel();
		ht = ctm.getFirstSelectedHashRow();
		if (ht == null) return; 

		// only one file allowed: take record from hashtable; action with running process not allowed
		type = (String) ht.get("object_type"); //$NON-NLS-1$
		// Only single data set entries of a finished process can be opened; rows of other types
		// and a running process are ignored silently.
		if (type != null && type.equals("LOG_DS_E") && !processIsRunning) { //$NON-NLS-1$

			// take attributes
			pwhModelId = (Long) ht.get("pwh_model_id"); //$NON-NLS-1$
			childModeId = (Long) ht.get("child_model_id"); //$NON-NLS-1$
			objectId = (Long) ht.get("object_id"); //$NON-NLS-1$

			// action not allowed for binary files
			if (!(new Character(((String) ht.get("DI_DATATYPE")).charAt(0))).equals(DBC_LogDataSet.DI_DATATYPE_BINARY)) { //$NON-NLS-1$
	
				// carry out action
				setCursor(waitCursor);
				// The file itself is shown by fileDownloaded once the dispatcher reports it.
				theDispatcher.downloadFile(objectId);
				setCursor(defaultCursor);

			}

		}

	} catch (DBE_Exception dbexc) {
		// set default cursor
		setCursor(defaultCursor);
		// show message box
		theDialog.showErrorMessageBox(dbexc.getDatabaseErrorMessage());
	} catch (Exception exc) {
		// get rid of wait cursor
		setCursor(defaultCursor);
		// show message box
		theOwner.handleExceptionPublic(new PMInternalException(exc));
	}

}



/**
 * Main action management.
 * @param e ActionEvent
 */
public void actionPerformed(ActionEvent e) {

	// try/catch block for DBE
	try {
		// wait cursor
		setCursor(waitCursor);

		// trigger check on executing segments for event fired by timer
		if (e.getSource() == timerTenSeconds) {
			theDispatcher.getProcessExecutionModelTree();
		}

		// otherwise use command string
		else if (e.getActionCommand().equals("open") || //$NON-NLS-1$
			e.getActionCommand().equals("processExecutionProgress.button.view")) { //$NON-NLS-1$
			actionDownloadFile();
		} else if (e.getActionCommand().equals("processExecutionProgress.button.del")) { //$NON-NLS-1$
			actionDeleteFile();
		}

		// unwait cursor
		setCursor(defaultCursor);

	} catch (DBE_Exception dbexc) {
		// set default cursor
		setCursor(defaultCursor);
		// show message box
		theDialog.showErrorMessageBox(dbexc.getDatabaseErrorMessage());
	} catch (Exception exc) {
		// get rid of wait cursor
		setCursor(defaultCursor);
		// show message box
		theOwner.handleExceptionPublic(new PMInternalException(exc));
	}
}



/**
 * Show error messages.
 */
public void exceptionOccurred(TransactionEvent evt) {
	Exception exception = evt.getException();

	if (exception != null) {
		if (exception instanceof DBE_Exception) {
			theDialog.showErrorMessageBox(((DBE_Exception) exception).getDatabaseErrorMessage());
		} else {
			theDialog.handleExceptionPublic(exception);
		}
	}
}



/**
 * Equivalent of deletion action.
 * @param evt ProcessExecutionProgressEvent
 */
public void fileDeleted(ProcessExecutionProgressEvent evt) {
}



/**
 * Equivalent of download action.
 * @param evt ProcessExecutionProgressEvent
 */
public void fileDownloaded(ProcessExecutionProgressEvent evt) {

	File file;

	// take file
	file = evt.getFile();

	// A null file shows nothing.
	if (file != null) {
		HTMLView.displayFile(file, file.getName());
	}

}



/**
 * Panel initialization.
 * @param owner The PMFrame object to which this object is directly related.
 * @param dialog The PWHDialog object to which next object is directly related.
 * @exception PMInternalException Raised in case of unexpected problems.
 * @exception SAXException Raised in case of unexpected problems in XML elements. 
 */
public void init(PMFrame owner, PWHDialog dialog) throws PMInternalException, SAXException {

	// store owner
	theOwner = owner;
	theDialog = dialog;

	// initialize tree state
	treeStateVisible = new boolean[16];

	// create timer
	timerTenSeconds = new Timer (10000, this);
	// Single shot: setTreeModel starts it again whenever a retrieved tree still reports RUNNING,
	// so polling every ten seconds ends by itself once the process has finished.
	timerTenSeconds.setRepeats(false);

	// table panel management
	tablePanel = new Hashtable(5, (float) 1);
	
	// initialize context menu
	initContextMenu();

	// initialize layouter
	initLayouter();
	// create panels
	initPanelFolderStepExecution();
	initPanelObjectStepExecution();
	initPanelFolderDataSet();

	// set border layout for panel
	setLayout(new BorderLayout());

	// set up tree
	explorerTree = new JTree();
	// No tree selection listener is registered yet; it is added by setTreeModel, so selecting the
	// dummy root does not fill a table.
	explorerTree.setModel(null);
	explorerTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
	// set modern JavaStyle
	explorerTree.putClientProperty("JTree.lineStyle", "Angled"); //$NON-NLS-1$ //$NON-NLS-2$
	// set back tree editability
	explorerTree.setEditable(false);
	// set up tree cell renderer
	explorerTree.setCellRenderer(new ProcessExecutionTreeCellRenderer());
	// assign dummy tree model
	explorerTree.setModel(new DefaultTreeModel(new GUITreeNode(DUMMY_TREE_NODE, false)));

	// put tree into scrollpane
	leftScrollPane = new JScrollPane(explorerTree);

	// set default right component table model
	JScrollPane rightScrollPane = theLayouter.getScrollPane(DUMMY_TREE_NODE);

	// define split pane
	splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, true, leftScrollPane, rightScrollPane);
	splitPane.validate();

	// put split pane into this panel
	add(splitPane, BorderLayout.CENTER);

}



/**
 * Context menu initialization.
 */
private void initContextMenu () {

	Element menu = null;

	vectorContextMenuItem = new Vector(2);

	try {
		menu = (Element) new ParserHandler().parseStream(new StringReader(LOG_XML_CONST.MENU_PROCESS_EXECUTION_PROGRESS)).getChildAt(0);
		contextMenu = new XMLPopupMenu(menu);
		contextMenu.addActionListener(this);
	} catch (Exception exc) {
		theDialog.handleExceptionPublic(exc);
	}

}



/**
 * Layouter initialization.
 * @exception PMInternalException Raised in case of unexpected problems.
 * @exception SAXException Raised in case of unexpected problems in XML elements. 
 */
private void initLayouter() throws PMInternalException, SAXException {
	PWHTableCellRenderer tcRenderer;

	// create renderer for table cells
	tcRenderer = new PWHTableCellRenderer();

	// create layouter with panel as owner
	theLayouter = new Layouter(this, this);
	// Table settings are stored per dialog name, e.g. a dialog named X uses the key PWH.LOG.X.
	theLayouter.setPersistenceKey(new StringBuffer().append("PWH.LOG.").append(theDialog.getName()).toString());  //$NON-NLS-1$

	// add tables
	theLayouter.addLayout(DUMMY_TREE_NODE, DUMMY_TABLE, tcRenderer);
	theLayouter.addLayout("LOG_SE_F", LOG_XML_CONST.TABLE_SE_FOLDER, tcRenderer); //$NON-NLS-1$
	theLayouter.addLayout("LOG_SE_E", LOG_XML_CONST.TABLE_SE_ENTITY, tcRenderer); //$NON-NLS-1$
	theLayouter.addLayout("LOG_DS_F", LOG_XML_CONST.TABLE_DS_FOLDER, tcRenderer); //$NON-NLS-1$

	// add mouse listener to data set file folder table
	theLayouter.getTable("LOG_DS_F").addMouseListener(this); //$NON-NLS-1$

}



/**
 * Panel initialization for all data set files.
 */
private void initPanelFolderDataSet() {

	GridBagConstraints gridBagConstraints00;
	GridBagConstraints gridBagConstraints10;
	GridBagConstraints gridBagConstraints01;
	GridBagConstraints gridBagConstraints11;
	JPanel panelButtons;
	JTable table;

	// dummy initialization
	gridBagConstraints00 = null;
	gridBagConstraints10 = null;
	gridBagConstraints01 = null;
	gridBagConstraints11 = null;

	// set up main panel
	panelFolderDataSet = new JPanel(new GridBagLayout());
	tablePanel.put("LOG_DS_F", panelFolderDataSet); //$NON-NLS-1$

	// panel for buttons
	panelButtons = new JPanel(new GridBagLayout());

	// add button for opening files and indicate the next component to get focus
	buttonViewFile = new JButton(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_VIEW_FILE_LABEL);
	buttonViewFile.setEnabled(false);
	buttonViewFile.setActionCommand("processExecutionProgress.button.view"); //$NON-NLS-1$
	buttonViewFile.addActionListener(this);
	
	// add button for file deletion
	buttonDeleteFile = new JButton(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_BUTTON_DELETE_FILE_LABEL);
	buttonDeleteFile.addActionListener(this);
	buttonDeleteFile.setActionCommand("processExecutionProgress.button.del"); //$NON-NLS-1$
	buttonDeleteFile.setEnabled(false);

	// add listener to table
	table = theLayouter.getTable("LOG_DS_F"); //$NON-NLS-1$
	table.getSelectionModel().addListSelectionListener(this);

	// take care of next focusable components
	table.setNextFocusableComponent(buttonViewFile);

	// table
	gridBagConstraints00 = new GridBagConstraints();
	gridBagConstraints00.gridx = 0; gridBagConstraints00.gridy = 0;
	gridBagConstraints00.ipady = 0;
	gridBagConstraints00.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints00.fill = GridBagConstraints.BOTH;
	gridBagConstraints00.insets = new java.awt.Insets(0, 0, 0, 0);
	gridBagConstraints00.weightx = 1.0;
	gridBagConstraints00.weighty = 1.0;
	panelFolderDataSet.add(theLayouter.getScrollPane("LOG_DS_F"), gridBagConstraints00); //$NON-NLS-1$

	// panel for buttons
	gridBagConstraints10 = new GridBagConstraints();
	gridBagConstraints10.gridx = 0; gridBagConstraints10.gridy = 1;
	gridBagConstraints10.ipady = 0;
	gridBagConstraints10.anchor = GridBagConstraints.NORTHEAST;
	gridBagConstraints10.fill = GridBagConstraints.NONE;
	gridBagConstraints10.insets = new java.awt.Insets(5, 5, 5, 5);
	gridBagConstraints10.weightx = 0.0;
	gridBagConstraints10.weighty = 0.0;
	panelFolderDataSet.add(panelButtons, gridBagConstraints10);

	// view button
	gridBagConstraints00 = new GridBagConstraints();
	gridBagConstraints00.gridx = 0; gridBagConstraints00.gridy = 0;
	gridBagConstraints00.ipady = 0;
	gridBagConstraints00.anchor = GridBagConstraints.NORTHEAST;
	gridBagConstraints00.fill = GridBagConstraints.NONE;
	gridBagConstraints00.insets = new java.awt.Insets(0, 0, 0, 5);
	gridBagConstraints00.weightx = 0.0;
	gridBagConstraints00.weighty = 0.0;
	panelButtons.add(buttonViewFile, gridBagConstraints00);

	// delete button
	gridBagConstraints01 = new GridBagConstraints();
	gridBagConstraints01.gridx = 1; gridBagConstraints01.gridy = 0;
	gridBagConstraints01.ipady = 0;
	gridBagConstraints01.anchor = GridBagConstraints.NORTHEAST;
	gridBagConstraints01.fill = GridBagConstraints.NONE;
	gridBagConstraints01.insets = new java.awt.Insets(0, 0, 0, 0);
	gridBagConstraints01.weightx = 0.0;
	gridBagConstraints01.weighty = 0.0;
	panelButtons.add(buttonDeleteFile, gridBagConstraints01);

}



/**
 * Panel initialization for all step executions.
 */
private void initPanelFolderStepExecution() {

	GridBagConstraints gridBagConstraints00;

	// dummy initialization
	gridBagConstraints00 = null;

	// set up main panel
	panelFolderStepExecution = new JPanel(new GridBagLayout());
	tablePanel.put("LOG_SE_F", panelFolderStepExecution); //$NON-NLS-1$

	// table
	gridBagConstraints00 = new GridBagConstraints();
	gridBagConstraints00.gridx = 0; gridBagConstraints00.gridy = 0;
	gridBagConstraints00.ipady = 0;
	gridBagConstraints00.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints00.fill = GridBagConstraints.BOTH;
	gridBagConstraints00.insets = new java.awt.Insets(0, 0, 0, 0);
	gridBagConstraints00.weightx = 1.0;
	gridBagConstraints00.weighty = 1.0;
	panelFolderStepExecution.add(theLayouter.getScrollPane("LOG_SE_F"), gridBagConstraints00); //$NON-NLS-1$

}



/**
 * Panel initialization for one step execution.
 */
private void initPanelObjectStepExecution() {

	GridBagConstraints gridBagConstraints00;

	// dummy initialization
	gridBagConstraints00 = null;

	// set up main panel
	panelObjectStepExecution = new JPanel(new GridBagLayout());

	// table
	gridBagConstraints00 = new GridBagConstraints();
	gridBagConstraints00.gridx = 0; gridBagConstraints00.gridy = 0;
	gridBagConstraints00.ipady = 0;
	gridBagConstraints00.anchor = GridBagConstraints.NORTHWEST;
	gridBagConstraints00.fill = GridBagConstraints.BOTH;
	gridBagConstraints00.insets = new java.awt.Insets(0, 0, 0, 0);
	gridBagConstraints00.weightx = 1.0;
	gridBagConstraints00.weighty = 1.0;
	panelObjectStepExecution.add(theLayouter.getScrollPane("LOG_SE_E"), gridBagConstraints00); //$NON-NLS-1$
	tablePanel.put("LOG_SE_E", panelObjectStepExecution); //$NON-NLS-1$

}



/**
 * Key listener derived method.
 */
public void keyPressed(KeyEvent e) {}

/**
 * Key listener derived method.
 */
public void keyReleased(KeyEvent e) {}

/**
 * Key listener derived method.
 */
public void keyTyped(KeyEvent e) {}

/**
 * Make write permanent.
 */
public void makeTableSettingsPermanent() {
	theLayouter.makeTableSettingsPermanent();
}



/**
 * Mouse listener derived method.
 */
public void mouseClicked(MouseEvent e) {}

/**
 * Mouse listener derived method.
 */
public void mouseEntered(MouseEvent e) {}

/**
 * Mouse listener derived method.
 */
public void mouseExited(MouseEvent e) {}

/**
 * Mouse listener derived method.
 */
public void mousePressed(MouseEvent event) {
	mouseReleased(event);
}

/**
 * Context menu in case of popup trigger on the data set file folder table.
 */
public void mouseReleased(MouseEvent event) {

	Object eventSource;
	ListSelectionModel lsm;
	JTable table;
	Point point;
	int row;

	// ask for source
	eventSource = event.getSource();

	// implementing only right button based action
	if (event.isPopupTrigger()) {
		// The row under the pointer is selected first; that selection change runs setButtonState
		// through the list selection listener, so the button states read below match the clicked
		// row.
		if (eventSource instanceof JTable) {

			// set row of interest
			table = (JTable) eventSource;
			point = new Point(event.getX(), event.getY());
			row = table.rowAtPoint(point);
			if (row != -1) {
				// clear selection
				lsm = table.getSelectionModel();
				lsm.clearSelection();
				// select current row
				lsm.setSelectionInterval(row, row);
				// focus on table
				table.requestFocus();
			}

		}

		// clear vector
		vectorContextMenuItem.removeAllElements();

		// add IDs depending on button enabling state
		if (buttonViewFile.isEnabled()) vectorContextMenuItem.add("0.1"); //$NON-NLS-1$
		if (buttonDeleteFile.isEnabled()) vectorContextMenuItem.add("0.2"); //$NON-NLS-1$

		// if something is there show menu
		if (vectorContextMenuItem.size() != 0) {
			try {
				contextMenu.showMenuID(vectorContextMenuItem);
				contextMenu.show(event.getComponent(), event.getX(), event.getY());
			} catch (Exception e) {
				// show message box
				theDialog.handleExceptionPublic(e);
			}
		}

	}

}



/**
 * Restore tree node selection and visibility flags.
 */
private void restoreTreeState() {

	Enumeration e;
	GUITreeNode guiNode;
	int levelOne, levelTwo;
	TreePath treePath;

	// dummy initialization
	levelOne = 0;
	levelTwo = 0;

	// iterate through the tree
	e = ((GUITreeNode) explorerTree.getModel().getRoot()).breadthFirstEnumeration();
	for (; e.hasMoreElements(); ) {
		guiNode = (GUITreeNode) e.nextElement();

		// get tree path for selection and visibilty settings
		treePath = new TreePath(guiNode.getPath());

		// folder step executions: visible and selected if nothing else available
		if (guiNode.getObjectType().equals("LOG_SE_F") && selectedLevel == 0) { //$NON-NLS-1$
			explorerTree.getSelectionModel().setSelectionPath(treePath);
		}

		// restore selection of object step execution
		else if (guiNode.getObjectType().equals("LOG_SE_E")) { //$NON-NLS-1$
			if (selectedLevel == 1 && selectedIndex == levelOne) {
				explorerTree.getSelectionModel().setSelectionPath(treePath);
			}
			++levelOne;
		}

		// restore selection and visibility of data set entries
		else if (guiNode.getObjectType().equals("LOG_DS_F")) { //$NON-NLS-1$
			if (selectedLevel == 2 && selectedIndex == levelTwo) {
				explorerTree.getSelectionModel().setSelectionPath(treePath);
			}
			// Scrolling to the path expands its parents, so data set folders that were visible
			// before stay visible in the new tree.
			if (levelTwo < treeStateVisible.length && treeStateVisible[levelTwo]) {
				explorerTree.scrollPathToVisible(treePath);
			}
			++levelTwo;
		}

	}

}



/**
 * According to the state of the model button enabling is set.
 */
private void setButtonState() {

	CounterTableModel ctm;
	JTable table;
	Hashtable ht;
	String string;
	Character character;

	// disable buttons
	buttonViewFile.setEnabled(false);
	buttonDeleteFile.setEnabled(false);

	// view action is not triggered if the process is running
	if (processIsRunning) return;

	// set special table for data set file type
	table = theLayouter.getTable("LOG_DS_F"); //$NON-NLS-1$

	// no button enabling if table is empty
	if (table.getModel().getRowCount() == 0) return;

	// one file
	ctm = (CounterTableModel) table.getModel();
	ht = ctm.getFirstSelectedHashRow();
	if (ht == null) return;
	string = (String) ht.get("DI_DATATYPE"); //$NON-NLS-1$
	if (string == null) return;
	// DI_DATATYPE must be exactly one character; character data enables view and delete, binary
	// data only delete, and any other value leaves both disabled.
	if (string.length() != 1) return;
	character = new Character(string.charAt(0));
	if (DBC_LogDataSet.DI_DATATYPE_CHARACTER.equals(character)) {
		buttonViewFile.setEnabled(true);
		buttonDeleteFile.setEnabled(true);
	} else if (DBC_LogDataSet.DI_DATATYPE_BINARY.equals(character)) {
		buttonDeleteFile.setEnabled(true);
	}

}



/**
 * <code>setModelContext</code> stores the infos about the process instance indicated in the selected process list entry.
 * @param pwhModelId Long Model ID for one process instance.
 * @param childModelId Long Child model ID for selected entry within process instance.
 * @param objectId Long Object ID for selected entry within process instance.
 */
public void setModelContext(Long pwhModelId, Long childModelId, Long objectId) {
	this.pwhModelId = pwhModelId;
	this.childModelId = childModelId;
	this.objectId = objectId;
}



/**
 * Set next focusable component for one table.
 * @param key Date to be found as hashtable key.
 * @param component Next component to get focus.
 */
private void setNextFocusableComponentForExplorerTable(Object key, JComponent component) {

	JComponent table;

	table = theLayouter.getTable(key);
	if (table != null) table.setNextFocusableComponent(component);

}



/**
 * Change the dispatcher.
 * @param dispatcher The new ProcessExecutionProgressDispatcher object.
 */
public void setTheDispatcher(ProcessExecutionProgressDispatcher dispatcher) {
	// Detaching from the previous dispatcher keeps this panel from receiving events twice; the new
	// dispatcher must not be null.
	if (theDispatcher != null) {
		this.theDispatcher.removeListener(this);
	}
	theDispatcher = dispatcher;
	theDispatcher.addListener(this);
}



/**
 * Sets the next focusable component for several tables.
 * @param panelButton PanelButton Tha panel button for the entire window.
 */
public void setThePanelButton(PanelButton panelButton) {
	thePanelButton = panelButton;
	setNextFocusableComponentForExplorerTable("LOG_SE_F", thePanelButton); //$NON-NLS-1$
	setNextFocusableComponentForExplorerTable("LOG_SE_E", thePanelButton); //$NON-NLS-1$
}



/**
 * Set status line.
 * @param statusLine The new StatusLine object.
 */
public void setTheStatusLine(StatusLine statusLine) {
	this.theStatusLine = statusLine;
}



/**
 * Makes the model tree visible.
 */
private void setTreeModel(GUITreeNode guiNode) {

	// store old state
	storeTreeState();

	// remove tree selection listener from explorer tree
	explorerTree.removeTreeSelectionListener(this);

	// assign tree model
	explorerTree.setModel(new DefaultTreeModel(guiNode));

	// add tree selection listener to explorer tree
	explorerTree.addTreeSelectionListener(this);

	// set focus at pointed tree entry
	explorerTree.getSelectionModel().setSelectionPath(new TreePath(guiNode.getPath()));

	// restore old state
	restoreTreeState();

	// take care of current state of process
	if (((String) guiNode.getData()).equals("RUNNING")) { //$NON-NLS-1$
		theStatusLine.getBaseControl().setText(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_STATUS_LINE_LABEL_RUNNING);
		processIsRunning = true;
		timerTenSeconds.start();
	} else {
		theStatusLine.getBaseControl().setText(LOG_NLS_CONST.PROCESS_EXECUTION_PROGRESS_STATUS_LINE_LABEL_FINISHED);
		processIsRunning = false;
	}

}



/**
 * Start dispatching.
 */
public void startDispatcher() {
	try {
		// The status line must be set before this call, because setTreeModel writes the process
		// state into it.
		setTreeModel(theDispatcher.start());
		// The divider starts at a quarter of the preferred width, e.g. 200 pixels for a width of
		// 800.
		splitPane.setDividerLocation((int) (getPreferredSize().getWidth() / 4));
	} catch (DBE_Exception dbexc) {
		// get default cursor in case of error
		theDialog.showErrorMessageBox(dbexc.getDatabaseErrorMessage());
		setCursor(defaultCursor);
	} catch (Exception exc) {
		theOwner.handleExceptionPublic(new PMInternalException(exc));
		setCursor(defaultCursor);
	}
}



/**
 * Stop dispatching.
 */
public void stopDispatcher() {
	theDispatcher.stop();
}



/**
 * Store that tree state.
 */
private void storeTreeState() {

	Enumeration e;
	GUITreeNode guiNodeNew, guiNodeOld;
	String objectType;
	int levelOne, levelTwo;
	TreePath treePathOld;

	// reset selection
	selectedLevel = 0;
	selectedIndex = 0;

	// iterate through the tree
	e = ((GUITreeNode) explorerTree.getModel().getRoot()).breadthFirstEnumeration();
	levelOne = 0;
	levelTwo = 0;

	// take old selection
	guiNodeOld = (GUITreeNode) explorerTree.getLastSelectedPathComponent();

	// store tree state
	for (; e.hasMoreElements(); ) {
		guiNodeNew = (GUITreeNode) e.nextElement();
		objectType = guiNodeNew.getObjectType();

		// level one
		if (objectType != null && objectType.equals("LOG_SE_E")) { //$NON-NLS-1$
			// Nodes are compared by identity against the old selection; the index is the node's
			// position among nodes of its type in breadth-first order, e.g. the third LOG_SE_E
			// node gives level 1, index 2.
			if (guiNodeNew == guiNodeOld) {
				selectedLevel = 1;
				selectedIndex = levelOne;
			}
			++levelOne;
		}

		// level two		
		else if (objectType != null && objectType.equals("LOG_DS_F")) { //$NON-NLS-1$

			// reset visibility
			treePathOld = new TreePath(guiNodeNew.getPath());
			// Each flag is indexed by the breadth-first position of its LOG_DS_F node; the
			// array grows when the tree holds more such nodes than it has flags.
			if (levelTwo >= treeStateVisible.length) {
				boolean[] grown = new boolean[treeStateVisible.length * 2];
				System.arraycopy(treeStateVisible, 0, grown, 0, treeStateVisible.length);
				treeStateVisible = grown;
			}
			if (explorerTree.isVisible(treePathOld)) {
				treeStateVisible[levelTwo] = true;
			} else {
				treeStateVisible[levelTwo] = false;
			}

			// reset selection
			if (guiNodeNew == guiNodeOld) {
				selectedLevel = 2;
				selectedIndex = levelTwo;
			}

			++levelTwo;
		}

	}

}



/**
 * Set new model.
 * @param evt ProcessExecutionProgressEvent
 */
public void treeModelRetrieved(ProcessExecutionProgressEvent evt) {

	Exception exception;

	// take bad case
	exception = evt.getException();

	// error
	if (exception != null) {
		// On error the current tree is kept and no new model is installed.
		if (exception instanceof DBE_Exception) {
			theDialog.showErrorMessageBox(((DBE_Exception) exception).getDatabaseErrorMessage());
		} else {
			theDialog.handleExceptionPublic(exception);
		}
		// keep polling while the process is still running
		if (processIsRunning) {
			timerTenSeconds.start();
		}
	}

	// assign the retrieved tree
	else {
		setTreeModel(evt.getTreeModel());
	}

}



/**
 * Button enabling for data set file table.
 * @param e ListSelectionEvent
 */
public void valueChanged(ListSelectionEvent e) {
	// Selection changes of other tables do not touch the buttons.
	if (e.getSource() == theLayouter.getTable("LOG_DS_F").getSelectionModel()) { //$NON-NLS-1$
		setButtonState();
	}
}



/**
 * Synch table triggering with tree path selection changes.
 * @param treeSelectionEvent TreeSelectionEvent
 */
public void valueChanged(TreeSelectionEvent treeSelectionEvent) {

	Vector guiEntity;
	GUITreeNode guiNode;
	String key;
	Iterator iterator;
	DefaultMutableTreeNode defaultMutableTreeNode;
	Hashtable attributeList;
	Vector dataVector;
	int dividerLocation, count;

	try {

		// dummy initialization
		guiNode = null;
		key = null;

		// leave if selection does not exist
		guiNode = (GUITreeNode) explorerTree.getLastSelectedPathComponent();
		if (guiNode == null) return;

		// take tree node object type
		key = guiNode.getObjectType();

		// step execution folder level
		if (key.equals("LOG_SE_F") || key.equals("LOG_DS_F")) { //$NON-NLS-1$ //$NON-NLS-2$

			// create vector to be put into the scroll pane
			guiEntity = guiNode.getVectorGuiEntity();

			// process set corresponding vector
			iterator = guiEntity.iterator();
			dataVector = new Vector(guiEntity.size());
			while (iterator.hasNext()) {
				GUIEntity entity = (GUIEntity) iterator.next();
				attributeList = entity.getAttributes();
				attributeList.put("pwh_model_id", entity.getPwhModelId()); //$NON-NLS-1$
				attributeList.put("child_model_id", entity.getChildModelId()); //$NON-NLS-1$
				attributeList.put("parent_object_id", entity.getParentId()); //$NON-NLS-1$
				attributeList.put("object_id", entity.getObjectId()); //$NON-NLS-1$
				attributeList.put("object_type", entity.getObjectType()); //$NON-NLS-1$
				dataVector.add(attributeList);
			}

		}

		// one step execution is selected
		else {

			// For any other node the table lists only the names of its child nodes.
			count = guiNode.getChildCount();
			dataVector = new Vector(count);
			for (int i = 0; i < count; ++i) {
				defaultMutableTreeNode = (GUITreeNode) guiNode.getChildAt(i);
				attributeList = new Hashtable(2, (float) 1);
				attributeList.put("name", new LabelFolder((String) defaultMutableTreeNode.getUserObject())); //$NON-NLS-1$
				// add attribute list into vector
				dataVector.add(attributeList);
			}

		}

		// put data into layouter
		theLayouter.getScrollPane(key, dataVector);

		// take care of button enabling
		if (key.equals("LOG_DS_F")) setButtonState(); //$NON-NLS-1$

		// select right component
		dividerLocation = splitPane.getDividerLocation();
		splitPane.setRightComponent((JPanel) tablePanel.get(key));
		splitPane.setDividerLocation(dividerLocation);
		splitPane.validate();

		// take table for focusability
		explorerTable = theLayouter.getTable(key);

		// set focus at pointed tree entry
		explorerTree.setNextFocusableComponent(explorerTable);

	} catch (Exception exc) {
		// show message box
		theOwner.handleExceptionPublic(new PMInternalException(exc));
	}

}

}
