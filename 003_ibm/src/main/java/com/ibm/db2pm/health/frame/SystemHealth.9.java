package com.ibm.db2pm.health.frame;
import com.ibm.db2pm.framework.basic.CommonPMFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.health.configurationdialog.ConfigurationDialogDataValidation;
import com.ibm.db2pm.health.dataview.DataViewInternalFrame;
import com.ibm.db2pm.health.dialogs.DialogDeskName;
import com.ibm.db2pm.health.dialogs.DialogDisplayName;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.health.model.DataViewConfigurationManager;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.model.PreprocessingStream2;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.layout.MultiCellConstraints;
import com.ibm.db2pm.services.swing.layout.MultiCellLayout;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.toolbar.XMLSnapshotTB;
import com.ibm.db2pm.services.swing.verifier.ContentChangeListener;
import com.ibm.db2pm.services.swing.verifier.TimeVerifierCollection;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.TreeModelEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Main frame of the system health view. The tree holds one root node, its desks as children and
 * their displays below them; a display is keyed by the path "desk\display".
 */
public class SystemHealth
		extends CommonPMFrame
		implements HealthDialogDataExchange, ConfigurationDialogDataValidation, SystemHealthConstants
{
	protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
	private static String ROOT_LABEL = SystemHealth.resNLSB1.getString("SYSHLTH_DESKS");
	private JPanel statusPanel = null;
	private JLabel partitionSetWarningLabel = null;
	private JLabel transferLabel = null;
	private JLabel snapshotLabel = null;
	private JSplitPane splitPane = null;
	private JScrollPane treeScrollPane = null;
	private JTree treeControl = null;
	private XMLSnapshotTB snapshotToolBar = null;
	private JTextField refreshRate = null;
	private Root rootResources = null;
	private ArrayList treePaths = null;
	protected boolean bDuringShutdown = false;
	private TimeVerifierCollection timeVerifier = null;
	private DataViewConfigurationMigrator migrator = null;

	/*
	 * Action that opens the panel help. It is bound to the F1 key of the tree control.
	 */
	private class HelpAction extends AbstractAction
	{
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent e)
		{
			try
			{
				SystemHealth.this.getPanelHelp();
			}
			catch(Exception excp)
			{
				// Errors go through handleExceptionPublic so that they stay silent while the frame
				// is shutting down.
				SystemHealth.this.handleExceptionPublic(excp);
			}
		}
	}

	/*
	 * These are the different objects, that can be added to the tree. These are used
	 * instead of simple Strings because the tree objects can easily be distinuished
	 * then. For example, when a tree node is double-clicked, a following instance-test
	 * can realize, if a container or a display is double-clicked.
	 */
	public static class TreeObject
			extends JLabel
	{
		private static final long serialVersionUID = -7198615320558068409L;

		protected TreeObject(String newLabel)
		{
			super(newLabel);
		}

		@Override
		public String toString()
		{
			// JTree renders the user object by its toString, so the label text is what the tree
			// shows.
			return this.getText();
		}

		protected void assignProperties(TreeObject newObject)
		{
			if(newObject == null)
			{
				newObject = null;
			}
		}
	}

	/*
	 * This class is used for the JTextField, that is responsible to manipulate the
	 * refresh rate for a system health desk. When the content changes, the automatic
	 * refresh menu item is enabled or disabled depending on the entered time interval.
	 */
	private class RefreshRateHandler
			implements ContentChangeListener
	{
		AbstractButton menu = null;

		public void contentChanged(JTextField field)
		{
			// getSecondsInt reads the persisted interval and never returns less than 6.
			enableButtons(SystemHealth.this.getSecondsInt() >= 6);
		}

		private void enableButtons(boolean bEnable)
		{
			if (this.menu == null)
			{
				// The menu item is looked up only on first use and then cached.
				this.menu = (AbstractButton)SystemHealth.this.getComponentByCommand(SystemHealth.this.getJMenuBar(), "view.autorefresh");
			}
			this.menu.setEnabled(bEnable);
		}
	}

	/**
	 * Joins desk and display with a backslash, e.g. "Desk1" and "CPU" give "Desk1\CPU". An empty
	 * or null part returns the other part unchanged, so two nulls give null.
	 */
	public String getPath(String strContainer, String strName)
	{
		StringBuffer strbuf;

		strbuf = null;
		if (strContainer == null || strContainer.length() < 1)
			return strName;
		if (strName == null || strName.length() < 1)
			return strContainer;
		strbuf = new StringBuffer(strContainer);
		strbuf.append("\\");
		strbuf.append(strName);
		return strbuf.toString();
	}

	@Override
	public CommonISPrintPanels getPrintablePanels()
	{
		return null;
	}

	/*
	 * Looks up the refresh rate entry field in the snapshot toolbar and binds the
	 * ENTER key to the automatic refresh.
	 */
	@Deprecated
	protected JTextField getRefreshRateControl()
	{
		if (this.refreshRate == null)
		{
			// Searches only the direct JPanel children of the toolbar and their direct children.
			// The break leaves only the inner loop; the outer loop stops through the null check on
			// refreshRate.
			for (int i = 0; this.refreshRate == null && i < getSnapshotToolBar().getComponentCount(); i++)
			{
				Component comp = getSnapshotToolBar().getComponent(i);
				if (comp != null && comp instanceof JPanel)
				{
					JPanel container = (JPanel)comp;
					for (int j = 0; j < container.getComponentCount(); j++)
					{
						Component sub_component = container.getComponent(j);
						if (sub_component != null && sub_component instanceof JTextField)
						{
							if ("refreshRate".equals(sub_component.getName()))
							{
								this.refreshRate = (JTextField)sub_component;
								break;
							}
						}
					}
				}
			}
			// The field is cached once found, so the ENTER binding is installed only once.
			if (this.refreshRate != null)
			{
				this.refreshRate.getInputMap().put(KeyStroke.getKeyStroke("ENTER"), "automaticRefreshEnter");
				this.refreshRate.getActionMap().put("automaticRefreshEnter", new AbstractAction()
				{
					private static final long serialVersionUID = 3332943150152792891L;

					public void actionPerformed(ActionEvent e)
					{
						SystemHealth.this.getEventListener().onAutoRefresh("automaticRefreshEnter");
					}
				});
			}
		}
		return this.refreshRate;
	}

	/*
	 * Loads the 'gui_systemhealth' resources on first use.
	 */
	private Root getResources()
	{
		// On failure the error is reported and null is returned; the next call tries the load
		// again.
		if (this.rootResources == null)
		{
			try
			{
				this.rootResources = XMLHandler.load("gui_systemhealth");
			}
			catch (Exception exp)
			{
				handleExceptionPublic(exp);
			}
		}
		return this.rootResources;
	}

	protected int getSecondsInt()
	{
		int hours;
		int minutes;
		int seconds;
		int ret;
		String time;

		hours = 0;
		minutes = 0;
		seconds = 0;
		time = getSeconds();
		ret = 0;

		// time-string is hh:mm:ss -> get substrings
		hours = Integer.parseInt(time.substring(0, 2));
		minutes = Integer.parseInt(time.substring(3, 5));
		seconds = Integer.parseInt(time.substring(6, 8));
		ret = hours * 3600 + minutes * 60 + seconds;
		// Intervals below 6 seconds are raised to 6.
		if (ret < 6)
			ret = 6;
		return ret;
	}

	protected String getSeconds()
	{
		// The interval is persisted per frame, keyed by the frame's help ID.
		String autorefresh = (String)PersistenceHandler.getPersistentObject(getFrameKey().getHelpID(), "AutoRefreshKey");
		if(autorefresh != null && autorefresh.length() > 0)
			return autorefresh;
		// Default interval if nothing has been persisted.
		return "00:00:20.000000000";
	}

	protected DefaultMutableTreeNode getSelectedNode()
	{
		TreePath path = getTreeControl().getSelectionPath();
		if (path != null && path.getLastPathComponent() instanceof DefaultMutableTreeNode)
			return (DefaultMutableTreeNode)path.getLastPathComponent();
		else
			return null;
	}

	protected TreeObject getSelectedObject()
	{
		DefaultMutableTreeNode selectedNode = getSelectedNode();
		if (selectedNode != null && selectedNode.getUserObject() instanceof TreeObject)
			return (TreeObject)selectedNode.getUserObject();
		else
			return null;
	}

	/*
	 * Returns the key, that can be used to identify a selected desktop or display.
	 */
	public String getSelectionPath()
	{
		// Returns the identifier of null when nothing is selected.
		String strPath = getNodeIdentifier(getSelectedNode());
		return strPath;
	}

	@Deprecated
	protected JLabel getSnapshotLabel()
	{
		if (this.snapshotLabel == null)
		{
			this.snapshotLabel = new JLabel();
			this.snapshotLabel.setName("SnapshotInformationLabel");
			this.snapshotLabel.setText(" ");
			this.snapshotLabel.setHorizontalAlignment(SwingConstants.RIGHT);
			this.snapshotLabel.setBorder(BorderFactory.createEmptyBorder(3, 0, 3, 5));
		}
		return this.snapshotLabel;
	}

	protected XMLSnapshotTB getSnapshotToolBar()
	{
		if (snapshotToolBar == null)
		{
			try
			{
				// z/OS systems and other systems get different toolbar definitions. If creation
				// fails, the error is reported and null is returned.
				snapshotToolBar = new XMLSnapshotTB(
					this,
					(com.ibm.db2pm.services.model.xml.tree.Element)getResources().getNodeByID(DSExtractor.isZOS(getSystemInfo()) ? "zos_systemhealthsnapshottoolbar" : "uwo_systemhealthsnapshottoolbar")
				);
				
				snapshotToolBar.getHistorySlider().addChangeListener(getEventListener());
			}
			catch (Exception e)
			{
				handleExceptionPublic(e);
			}
		}
		return snapshotToolBar;
	}

	private JScrollPane getTreeScrollPane()
	{
		if (treeScrollPane == null)
		{
			treeScrollPane = new JScrollPane(getTreeControl());
			treeScrollPane.setName("TreeScrollPane");
		}
		return treeScrollPane;
	}

	private JSplitPane getSplitPane()
	{
		if (splitPane == null)
		{
			splitPane = new JSplitPane();
			splitPane.setName("SplitPane");
			splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
			splitPane.setLeftComponent(getTreeScrollPane());
			splitPane.setRightComponent(getDesktopPane());
		}
		return splitPane;
	}

	/*
	 * This method creates the statusPanel and its components, which are:
	 * -the transfer label
	 */
	private JPanel getStatusPanel()
	{
		if (statusPanel == null)
		{
			MultiCellLayout layout = new MultiCellLayout();
			MultiCellConstraints constraints = new MultiCellConstraints();
			statusPanel = new JPanel();
			statusPanel.setName("StatusPanel");
			layout.setDefaultInsets(new Insets(0, 0, 0, 0));
			layout.setHorizontalDocking(4);
			layout.setVerticalDocking(1);
			statusPanel.setLayout(layout);
			constraints.setWidth(1).setHeight(1).setVerticalAlignment(1);
			constraints.setHorizontalAlignment(1);
			constraints.setX(0).setY(0);
			statusPanel.add(getTransferLabel(), constraints);

			// Set size.
			getTransferLabel().setText(resNLSB1.getString("SYSHLTH_TRANSFER_IN_PROGRESS"));
			Dimension pSizeL = getTransferLabel().getPreferredSize();
			Dimension pSize = statusPanel.getPreferredSize();
			pSize.height = pSizeL.height + 5 > pSize.height ? pSizeL.height + 5 : pSize.height;
			statusPanel.setPreferredSize(pSize);
			statusPanel.setMinimumSize(pSize);
			getTransferLabel().setText("");
		}
		return statusPanel;
	}

	private JLabel getPartitionSetWarningLabel()
	{
		if (partitionSetWarningLabel == null)
		{
			partitionSetWarningLabel = new JLabel();
			// Added to the status line only when first requested.
			getStatusLine().add(partitionSetWarningLabel);
		}
		return partitionSetWarningLabel;
	}

	@Deprecated
	protected TimeVerifierCollection getTimeVerifier_old()
	{
		if (timeVerifier == null)
		{
			timeVerifier = new TimeVerifierCollection(getRefreshRateControl());
			timeVerifier.addChangeListener(new RefreshRateHandler());
		}
		return timeVerifier;
	}

	protected JLabel getTransferLabel()
	{
		if (transferLabel == null)
		{
			transferLabel = new JLabel();
			transferLabel.setName("DataTransferLabel");
			transferLabel.setText("");
			transferLabel.setHorizontalAlignment(SwingConstants.LEFT);
			transferLabel.setBorder(BorderFactory.createEmptyBorder(3, 5, 3, 0));
			transferLabel.setVisible(true);
		}
		return transferLabel;
	}

	/**
	 * Gets the tree control. Since the control is created on demand, the first time this
	 * instance will be created. The tree gets only a root node. The method also
	 * adds listeners, that are responsible for changing the nodes at mouse- and actionevents.
	 *
	 * @return The treeControl
	 */
	protected JTree getTreeControl()
	{
		if (treeControl == null)
		{
			// Initialize all used objects.
			DefaultMutableTreeNode rootNode = null;
			DefaultTreeModel model = null;

			TreeObject rootObject = new TreeObject(ROOT_LABEL);

			// The root is the only node at creation; desks and displays are added later.
			rootNode = new HealthTreeNode(rootObject);
			model = new DefaultTreeModel(rootNode);
			model.addTreeModelListener(getEventListener());

			// Add the new model to the tree.
			treeControl = new JTree();
			treeControl.setName("TreeControl");
			treeControl.setModel(model);
			treeControl.setCellRenderer(getCellRenderer());
			// Single selection: getSelectedNode and importIntoSelectedNode work with exactly one
			// selection path.
			treeControl.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			treeControl.addMouseListener(getEventListener());
			treeControl.addTreeSelectionListener(getEventListener());
			treeControl.setRootVisible(true);
			treeControl.setShowsRootHandles(true);
			treeControl.addKeyListener(getEventListener());
			treeControl.addFocusListener(getEventListener());
			treeControl.setNextFocusableComponent(getDesktopPane());
			treeControl.setRequestFocusEnabled(true);
			treeControl.getAccessibleContext().setAccessibleName("System Health Data Groups");

			// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F1 work when the tree or a component inside
			// it has the focus.
			InputMap map = treeControl.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
			map.put(KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), "SHHELP");
			Action helpAction = new HelpAction();
			treeControl.getActionMap().put("SHHELP", helpAction);

		}
		return treeControl;
	}

	/*
	 * An arraylist of TreePaths that can be compared to the selectionPaths of the
	 * treeSelectionListener
	 */
	private ArrayList getTreePaths()
	{
		if (treePaths == null)
		{

			// The paths are a snapshot of the tree taken breadth first, root first.
			// handleTreeStructureEvent discards them so that they are rebuilt after the tree
			// changes.
			DefaultTreeModel treeModel = (DefaultTreeModel)getTreeControl().getModel();
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)treeModel.getRoot();
			treePaths = new ArrayList();
			Enumeration allNodes = rootNode.breadthFirstEnumeration();
			while (allNodes.hasMoreElements())
			{
				TreeNode node = (TreeNode)allNodes.nextElement();
				TreePath path = new TreePath(treeModel.getPathToRoot(node));
				treePaths.add(path);
			}

		}
		return treePaths;
	}

	/**
	 * Gets an instance of a class migrating old dialog configurations to the current
	 * format.
	 *
	 * @return the migrator instance.
	 */
	protected DataViewConfigurationMigrator getMigrator()
	{
		if (this.migrator == null)
		{
			// Created on first use with the dialog configuration current at that moment.
			this.migrator = new DataViewConfigurationMigrator(getDialogConfiguration());
		}
		return this.migrator;
	}

	/**
	 * Handles an exception unless the frame is shutting down.
	 *
	 * @param exp the exception to handle.
	 */
	@Override
	public void handleExceptionPublic(Throwable exp)
	{
		if (!bDuringShutdown)
		{
			super.handleExceptionPublic(exp);
			// Connection errors are also shown in the status label. That text stays until
			// something sets the label again.
			if (exp instanceof HostConnectionException)
			{
				getTransferLabel().setText(resNLSB1.getString("SYSHLTH_TRANSFERERROR"));
			}
		}
	}

	/**
	 * Updates the shown state of the display belonging to the given frame and
	 * refreshes the tree.
	 *
	 * @param frame The frame whose visibility changed.
	 * @param bIsShown indicates the visibility state of the dialog.
	 */
	public void handleFrameVisibilityChanged(DataViewInternalFrame frame, boolean bIsShown)
	{
		DisplayObject display = findDisplay(frame);
		if (display != null)
		{
			display.setShown(bIsShown);
			if (getSelectedNode() != null)
			{
				// Refreshes the parent of the selected node, not the node of the changed frame.
				refreshTree((DefaultMutableTreeNode)getSelectedNode().getParent());
			}
			getCenterPanel().repaint();
		}
	}

	/**
	 * Handles structure changes of the tree control by discarding the cached tree paths.
	 *
	 * @param event The event describing the changes of the tree structure
	 */
	public void handleTreeStructureEvent(TreeModelEvent event)
	{
		// Any structure change invalidates the cached paths; they are rebuilt on the next
		// getTreePaths call.
		treePaths = null;
		if (event == null)
		{
			event = null;
		}
	}

	/**
	 * Returns if the given path contains a container or is only the name.
	 *
	 * @param strPath
	 * @return true, if a container has been set
	 */
	public boolean hasContainer(String strPath)
	{
		// A path counts as having a desk as soon as it holds a backslash. A null path throws.
		int nPos = strPath.indexOf("\\");
		if (nPos >= 0)
			return true;
		else
			return false;
	}

	public boolean hasNewDialog()
	{
		Iterator keys = getOpenDialogs().keySet().iterator();
		String strPath;

		while (keys.hasNext())
		{
			strPath = (String)keys.next();
			if (isContainer(strPath))
			{
				return true;
			}
		}
		return false;
	}

	public boolean hasOpenDialog(TreeObject treeObject)
	{
		String strPath = null;

		if (treeObject instanceof DisplayObject)
			strPath = getDisplayPath((DisplayObject)treeObject);
		else
			strPath = getContainer(treeObject.getText());
		return hasOpenDialog(strPath);
	}

	public boolean hasOpenDialog(String strPath)
	{
		Iterator keys;
		String strTmp;
		boolean bIsContainer;

		if (strPath != null)
		{
			bIsContainer = isContainer(strPath);
			keys = getOpenDialogs().keySet().iterator();
			while (keys.hasNext())
			{
				strTmp = (String)keys.next();
				// For a desk path, only the desk part of each open key is compared, so any open
				// display in that desk counts. The comparison ignores case.
				if (bIsContainer)
					strTmp = getContainer(strTmp);
				if (strPath.equalsIgnoreCase(strTmp))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Imports displays from a given file according to the currently selected
	 * node in the structure tree. If the root is selected, the desks of the file
	 * are created; if a desk is selected, the displays are added to it.
	 *
	 * @param file the file in export format, that contains the displays.
	 * @throws IllegalArgumentException if nothing or a display is selected.
	 */
	protected void importIntoSelectedNode(File file)
	{
		DefaultMutableTreeNode selectedNode = getSelectedNode();
		String strSelectedPath = getNodeIdentifier(selectedNode);
		String strSelectedContainer = getContainer(strSelectedPath);
		TreeObject selectedObject = getSelectedObject();
		Document doc = null;
		DataViewConfigurationManager theManager = null;
		String[] cfgNames = (String[])null;
		HashMap createdDesks = new HashMap();
		// The checks run before the file is read, so a bad selection never opens it.
		if (selectedNode == null || selectedObject == null || selectedObject instanceof DisplayObject)
		{
			throw new IllegalArgumentException("Can't import into selection !"); // NLS_EXCLUDE
		}

		// Parse the file as input stream
		try
		{
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities of the imported file.
			dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbf.setExpandEntityReferences(false);
			DocumentBuilder db = dbf.newDocumentBuilder();
			InputStream is = new PreprocessingStream2(new FileInputStream(file));
			doc = db.parse(is);
			is.close();
		}
		catch (FileNotFoundException e)
		{
			MessageBox msg = new MessageBox(this);
			msg.showMessageBox(
				1,
				0,
				resNLSB1.getString("SYSHLTH_FILE_NOT_FOUND") + file.getPath()
				);
			return;
		}
		catch (SAXException e)
		{
			MessageBox msg = new MessageBox(this);
			msg.showMessageBox(
				1,
				0,
				resNLSB1.getString("SYSHLTH_ERROR_PARSING_FILE") + file.getPath() + resNLSB1.getString("SYSHLTH_NOT_A_VALID_FILE")
				);
			return;
		}
		catch (Exception exp)
		{
			handleExceptionPublic(exp);
			return;
		}

		// Get the 'dataviewconfiguration' element.
		try
		{
			Element element = doc.getDocumentElement();
			// Follows the first child element down until a 'dataviewconfiguration' element is
			// found. If none exists, a null node is reached and the error goes to
			// handleExceptionPublic.
			while (!element.getTagName().equalsIgnoreCase("dataviewconfiguration"))
			{ // NLS_EXCLUDE
				Node n = element.getFirstChild();
				while (n.getNodeType() != Node.ELEMENT_NODE)
				{
					n = n.getNextSibling();
				}
				element = (Element)n;
			}
			// An IllegalArgumentException from here is reported as a file that is not a valid
			// export.
			theManager = new DataViewConfigurationManager(element);
		}
		catch (IllegalArgumentException e)
		{
			MessageBox msg = new MessageBox(this);
			msg.showMessageBox(
				1,
				0,
				resNLSB1.getString("SYSHLTH_ERROR_PARSING_FILE") + file.getPath() + resNLSB1.getString("SYSHLTH_NOT_VALID_EXPORT")
				);
			return;
		}
		catch (Exception exp)
		{
			handleExceptionPublic(exp);
			return;
		}

		cfgNames = theManager.getConfigurationNames();
		for (int nCount = 0; nCount < cfgNames.length; nCount++)
		{
			DataViewConfiguration dvCfg = theManager.getConfiguration(cfgNames[nCount]);
			String strPath = dvCfg.getName();
			String strContainer = getContainer(strPath);
			String strName = getName(strPath);
			// Configurations for which fillTemplate returns false are skipped without a message.
			if (fillTemplate(true, dvCfg))
			{
				getMigrator().migrateConfiguration(dvCfg);

				// If the name's just a simple name then move the name into the Default Desk when the root is selected
				// or into the current Desk when the Desk is selected.
				if (!hasContainer(strPath))
				{
					// A name without a desk is moved into "Default Desk" under the same display
					// name.
					strContainer = "Default Desk"; // NLS_EXCLUDE
					strName = strPath;
					strPath = getPath(strContainer, strName);
					dvCfg.setName(strPath);
				}

				// Root selected...
				if (selectedNode.isRoot())
				{
					// Each existing desk name from the file is asked for only once. The chosen new
					// name is kept in createdDesks, so later displays of the same desk go to the
					// same new desk.
					if (doesDeskExist(strContainer))
					{
						String strNewContainer = null;
						if (createdDesks.containsKey(strContainer))
						{
							strContainer = (String)createdDesks.get(strContainer);
						}
						else
						{
							DialogDeskName dlg = new DialogDeskName(this, resNLSB1.getString("SYSHLTH_CREATE_DESK"));
							dlg.setHelpID("syshlth_desk_rename");
							dlg.setVisible(true);
							strNewContainer = (String)dlg.getResult();
							if (strNewContainer == null)
							{
								// Cancelling the desk name ends the whole import. Displays added
								// so far are still stored and the tree is refreshed below.
								break;
							}
							strNewContainer = strNewContainer.trim();
							createdDesks.put(strContainer, strNewContainer);
							strContainer = strNewContainer;
						}
						strPath = getPath(strContainer, strName);

					}
					else
					{
						// A desk that does not exist yet is created and mapped to itself, so later
						// displays of it are neither asked about nor created again.
						addDesk(strContainer);
						createdDesks.put(strContainer, strContainer);
					}
				}
				else
				{
					// Desk selected..
					strContainer = strSelectedContainer;
					strPath = getPath(strContainer, strName);
				}

				if (doesDisplayExist(strPath))
				{
					DialogDisplayName dlg = new DialogDisplayName(this, resNLSB1.getString("SYSHLTH_RENAME_DV"));
					dlg.setHelpID("syshlth_dv_rename");
					dlg.setVisible(true);
					strName = (String)dlg.getResult();
					if (strName == null)
					{
						// Cancelling the display name skips only this display; the import goes on
						// with the next one.
						continue;
					}
					strName = strName.trim();
					strPath = getPath(strContainer, strName);
				}
				dvCfg.setName(strPath);
				addDisplay(dvCfg);
				getConfigurationManager().store(dvCfg);
				
				// System overview configurations are stored and announced at once instead of
				// waiting for the store at the end.
				if (isSystemOverviewConfig(dvCfg, null)){
					storeConfigurations();
					sendConfigurationMessage(false, "ADD", dvCfg.getName());
				}
				
			}
		}
		// Runs also when the loop ended early or imported nothing.
		storeConfigurations();

		refreshTree(selectedNode);
		getCenterPanel().repaint();
	}
}
