package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemSelectionDialog;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.sysovw.dialog.AddSubsystemDialog;
import com.ibm.db2pm.sysovw.dialog.ExitDialog;
import com.ibm.db2pm.sysovw.dialog.ImportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.LogonDialog;
import com.ibm.db2pm.sysovw.dialog.PropertiesDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.awt.Component;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.ListCellRenderer;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

public class SystemOverview extends PMFrame implements CONST_SYSOVW
{
	private JTree subsysTree = null;

	/**
	 * One listener serves menus, the toolbar and every dialog. actionPerformed dispatches on the
	 * type of the event source.
	 */
	private class LocalEventHandler implements ActionListener, MenuListener, WindowListener 
	{
	
		/**
		 * EventHandler for menu actions and dialog results.
		 * The toolbar buttons are delegated to another function.
		 */
		public void actionPerformed(ActionEvent actionEvent)
		{
			
			Object source = actionEvent.getSource();
			
			blabla();
			
			if (source instanceof XMLMenuBar || source instanceof JMenuItem)
				doMenuActionCde(actionEvent);
			else if (source instanceof XMLToolBar)
				doToolBarActionCde(actionEvent);
			else if (source instanceof SubsystemSelectionDialog)
			{
				Subsystem subsystem = null;
				
				/* get the subsystem object */
				try
				{
					// The action command is the key into the logged-on subsystem list. If the
					// lookup or the opening throws, nothing is opened and the exception goes to
					// handleException.
					subsystem = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(actionEvent.getActionCommand());
					openComponents(subsystem, 128);
				}
				catch (Exception exc)
				{
					handleException(exc);
				}
				
			}
			else if (source instanceof ExitDialog)
			{
				ExitDialog exitDialog = (ExitDialog) source;
				
				/* Ok Button of the exit dialog was pressed */
				if (actionEvent.getActionCommand().equalsIgnoreCase("Yes"))
				{
					// A choice of 0 disposes with false; any other choice disposes with true.
					if (exitDialog.getExitTypeChoice() == 0)
						dispose(false);
					else
						dispose(true);
				}
			}
			else if (source instanceof ImportConfigDialog)
			{
				/* reconfigure outline tree with the imported configuration */
				ImportConfigDialog dialog = (ImportConfigDialog) source;
				// The old tree and status table are detached before the merge. The rebuild, save
				// and refresh below run even when mergeSubsystems throws, because that exception
				// is only handed to handleException.
				Root ipaConf = dialog.getImportConfiguration();
				((JScrollPane)getTreePanel().getComponent(0)).remove(getSubsysTree());
				((JViewport)getStatusPanel().getComponent(0)).remove(subsysStatusTable);

				/* merge the imported configuration into the current configuration */
				try
				{
					mergeSubsystems(ipaConf);
				}
				catch (Exception exception)
				{
					handleException(exception);
				}
				
				/* create new configuration structures */
				subsysTree = null;
				createSysOvwTree();
				createTable();
				((JScrollPane)getTreePanel().getComponent(0)).setViewportView(getSubsysTree());
				((JScrollPane)getStatusPanel()).setViewportView(subsysStatusTable);
				// The XML tree is saved only after the rebuilt tree and table are in their scroll
				// panes, then the status is refreshed.
				saveXMLTree();
				refreshStatus();
			}
			else if (source instanceof LogonDialog)
			{
				blabla2();
				if (((LogonDialog)source).isLogonSuccessfull())
				{
					/* start a refresh thread for each status row of the logged on subsystem */
					for (int row = 0; row < subsysStatusModel.getRowCount(); row++)
					{
						Vector data = (Vector)subsysStatusModel.getDataVector().get(row);
						
						// Every status row whose host (element 12) and port (element 13) match the
						// logged-on subsystem, ignoring case, gets its own RefreshThread, so
						// several rows of one subsystem refresh independently.
						if (((String)data.get(12)).equalsIgnoreCase(((LogonDialog)source).getSubsystem().getHost()) && ((String)data.get(13)).equalsIgnoreCase(((LogonDialog)source).getSubsystem().getPort()))
						{
							/* create and start the refresh thread */
							RefreshThread refreshThread = new RefreshThread(SystemOverview.this, data);
							refreshThread.start();
						}
					}
					
					/* alert if the subsystem is in trial mode */
					try
					{
						if ( !isDemoMode() && (((LogonDialog)source).getSubsystem().getTrialStatus().equalsIgnoreCase("TRIAL")) )
						{
							String textValue = NLS_SYSOVW.TRIALMSG_TEXT1;
	
							// Message is TRIALMSG_TEXT1 + days left + TRIALMSG_TEXT2, e.g. 5 days
							// left gives TEXT1 + "5" + TEXT2. It is shown only outside demo mode
							// and when the trial status is "TRIAL", ignoring case.
							textValue = textValue + ((LogonDialog)source).getSubsystem().getTrialDaysLeft();
							textValue = textValue + NLS_SYSOVW.TRIALMSG_TEXT2;
	
							msgBox.showMessageBox(13, 2, textValue);
						}
					}
					catch (Exception exc)
					{
						handleException(exc);
					}
					
					/* display info in detail panel */
					Sysovw_TreeElement subs = null;
					
					// The detail panel, the components opened and the menu all follow the node
					// currently selected in the tree.
					subs = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
					updateDetailPanel(subs);

					/* show the logoff page */
					JEditorPane logonEditorPane = getLogonEditorPane();
					logonEditorPane.setText(LOGOFF_HTML);
					
					/* open the needed components */
					openComponents(((LogonDialog)source).getSubsystem(), function2call);
					
					Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
					modifyMenuContent(selectedNode);
				}
				else if (((LogonDialog)source).isAuthorizationFailed())
				{
					// After a failed authorization the logon dialog is reopened for the same
					// selected node.
					Sysovw_TreeElement node = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
					
					openLogonDialog(node);
				}
			}
			else if (source instanceof AddSubsystemDialog)
			{
				addSubsystem(((AddSubsystemDialog)source).getNewElement(), ((AddSubsystemDialog)source).getNewType());
			}
			else if (source instanceof PropertiesDialog)
			{
				// The subsystem is modified only when getLogStatus returns false.
				if (((PropertiesDialog)source).getLogStatus() == false)
					modifySubsystem(((PropertiesDialog)source).getNewElement());
			}
			
		}
		
		public void windowOpened(WindowEvent winevent)
		{
		}
		
		public void windowClosed(WindowEvent winevent)
		{
		}	
		
		public void windowClosing(WindowEvent winevent)
		{
			/* handle the window close event locally */
			
			exitApplication();
		}
		
		public void windowActivated(WindowEvent winevent)
		{
		}	
		
		public void windowDeactivated(WindowEvent winevent)
		{
		}
		
		public void windowIconified(WindowEvent winevent)
		{
		}
		
		public void windowDeiconified(WindowEvent winevent)
		{
		}
		
		public void menuSelected(MenuEvent mE)
		{
		}
		
		public void menuCanceled(MenuEvent windowEvent)
		{
		}
		
		public void menuDeselected(MenuEvent windowEvent)
		{
		}		
	}

	private class SysOvwMouseListener implements MouseListener
	{
		public void mousePressed(MouseEvent mevent)
		{
			if (mevent.getSource() instanceof JTree)
			{
				// The modifiers must equal BUTTON3_MASK exactly, so a right click with Shift or
				// Ctrl held is ignored.
				if (mevent.getModifiers()==MouseEvent.BUTTON3_MASK)
				{
					JTree theTree = (JTree) mevent.getSource();
					
					// getRowForLocation returns -1 over empty tree space; such clicks are ignored.
					if (theTree.getRowForLocation(mevent.getX(), mevent.getY()) != -1)
					{
						TreePath theSelectionPath = theTree.getPathForLocation(mevent .getX(), mevent.getY());
						// A right click first moves the tree selection to the node under the
						// pointer, so the popup and the menus act on that node.
						theTree.setSelectionPath(theSelectionPath);
						Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) theSelectionPath.getLastPathComponent();
						
						function2call = 0;
												
						updateDetailPanel(selectedNode);
					
						modifyPopupMenuContent(theTree, selectedNode, mevent.getX(), mevent.getY());
						
						modifyMenuContent(selectedNode);
					}
				}
			}
			
			if (mevent.getSource() instanceof JList)
			{
				if (mevent.getModifiers()==MouseEvent.BUTTON3_MASK)
				{
				}
			}
			
			if (mevent.getSource() instanceof JList)
			{
				if (mevent.getModifiers() == MouseEvent.BUTTON1_MASK)
				{
					if (mevent.getClickCount() == 2)
					{
						blabla();
						JList listField = (JList) mevent.getSource();
						Point clickPoint = new Point(mevent.getX(), mevent.getY());
						
						// locationToIndex returns the closest cell, so a double click below the
						// last item picks the last item.
						int index = listField.locationToIndex(clickPoint);
						
						Sysovw_TreeElement node = (Sysovw_TreeElement) listField.getModel().getElementAt(index);
						
						// getPath gives the root-to-node array, so the same node object is
						// selected in the resource tree.
						TreePath path = new TreePath(node.getPath());
						
						getSubsysTree().setSelectionPath(path);
						Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) path.getLastPathComponent();
						
						updateDetailPanel(selectedNode);
					}
				}
			}
			
			if (mevent.getSource() instanceof JTable)
			{
				// A single click with any button selects the table row under the pointer. Its host
				// (column 2) and port (column 3) are then used to find and select the matching
				// tree node.
				if (mevent.getClickCount() == 1)
				{
					
					JTable tableField = (JTable) mevent.getSource();
					Point clickPoint = new Point(mevent.getX(), mevent.getY());
					
					int rowIndex = tableField.rowAtPoint(clickPoint);
					
					tableField.setRowSelectionInterval(rowIndex, rowIndex);
					
					int selectedRow = tableField.getSelectedRow();
					
					String subsysHost = (String)subsysStatusModel.getValueAt(selectedRow, 2);
					String subsysPort = (String)subsysStatusModel.getValueAt(selectedRow, 3);
					
					JTree tree = getSubsysTree();
					DefaultMutableTreeNode root;
					root = (Sysovw_TreeElement)tree.getModel().getRoot();
					
					/* expand the subsystem node to find the host */					
					expandSubsystem((Sysovw_TreeElement)root, subsysHost, subsysPort);
					
					// The selection is read from the tree after expandSubsystem has run on that
					// host and port.
					Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) tree.getSelectionPath().getLastPathComponent();
					
					updateDetailPanel(selectedNode);
					modifyMenuContent(selectedNode);
					
					// A right click also opens the popup menu, after the detail panel and menu
					// were updated.
					if (mevent.getModifiers() == MouseEvent.BUTTON3_MASK)
					{
						String actionCommand = selectedNode.getActionCommand();
						function2call = 0;
						
						modifyPopupMenuContent(tableField, selectedNode, mevent.getX(), mevent.getY());
					}
				}
			}
			
			
			if (mevent.getSource() instanceof JTree)
			{
				if (mevent.getModifiers() == MouseEvent.BUTTON1_MASK)
				{
					if (mevent.getClickCount() == 1)
					{
						JTree theTree = (JTree) mevent.getSource();
						
						if (theTree.getRowForLocation(mevent.getX(), mevent.getY()) != -1)
						{
							TreePath theSelectionPath = theTree.getPathForLocation(mevent .getX(), mevent.getY());
							
							Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) theSelectionPath.getLastPathComponent();
	
							updateDetailPanel(selectedNode);
							modifyMenuContent(selectedNode);
						}
					}

					// A double click first delivers a press with click count 1, so the
					// single-click branch above has already updated the panel.
					if (mevent.getClickCount() == 2)
					{
						JTree theTree = (JTree) mevent.getSource();
						
						if (theTree.getRowForLocation(mevent.getX(), mevent.getY()) != -1)
						{
							blabla();
							TreePath theSelectionPath = theTree.getPathForLocation(mevent .getX(), mevent.getY());
							
							Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) theSelectionPath.getLastPathComponent();
							
							function2call = 0;
							String actionCommand = selectedNode.getActionCommand();
	
							// Only nodes whose action command is "Subsystem", ignoring case, open
							// the logon dialog.
							if (actionCommand.equalsIgnoreCase("Subsystem"))
								openLogonDialog(selectedNode);
						}
					}
				}
			}
		}
		
		public void mouseClicked(MouseEvent mevent)
		{
		}
		
		public void mouseEntered(MouseEvent mevent)
		{
			Sysovw_TreeElement selectedNode = null;
			
			// Entering the menu bar re-syncs the menus with the tree selection so menu items match
			// the current node.
			if (mevent.getSource() instanceof XMLMenuBar)
			{
				getSubsysTree().requestFocus();
				getSubsysTree().setSelectionPath(getSubsysTree().getSelectionPath());
				selectedNode = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
				updateDetailPanel(selectedNode);
				modifyMenuContent(selectedNode);
			}
				
			// Runs for every component this listener is attached to, not only the menu bar.
			buildWindowSubMenuContent();
		}
		
		public void mouseExited(MouseEvent mevent)
		{
		}
		
		public void mouseReleased(MouseEvent mevent)
		{
		}
	}
	
	private class SysOvwKeyListener implements KeyListener
	{
		public void keyTyped(KeyEvent kevent)
		{
		}
		
		public void keyPressed(KeyEvent kevent)
		{
			blabla();
			
			if (kevent.getSource() instanceof JTree && kevent.getKeyCode() == KeyEvent.VK_F1)
			{
				TreePath selectionPath = ((JTree)kevent.getSource()).getSelectionPath();
				
				// F1 is forwarded only when a tree node is selected.
				if (selectionPath != null)
				{
					KeyListener keyListener =  getKeyListener();
					
					keyListener.keyPressed(kevent);
				}
			}
			else if (kevent.getSource() instanceof JList && kevent.getKeyCode() == KeyEvent.VK_F1)
			{
				blabla();
				JList theList = (JList)kevent.getSource();
				
				if (theList.getSelectedIndex() >= 0)
				{
					String currentPage = getName();
					// Help id is the frame name, "_" and the item's helpid attribute, e.g.
					// "SysOvw" and "add" give "SysOvw_add".
					String helpId = currentPage + "_" + ((Element)theList.getSelectedValue()).getAttributeValue("helpid");
					
					
					try
					{
						JavaHelp.getHelp(helpId);
					}
					catch (Exception exc)
					{
						handleException(exc);
					}
				}
			}
			else if (kevent.getKeyCode() == KeyEvent.VK_ENTER && (kevent.getSource() instanceof JTree || kevent.getSource() instanceof JTable))
			{
				// For the table too, the node is taken from the tree selection that the table
				// handlers keep in step.
				Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
				
				function2call = 0;

				if (selectedNode.getActionCommand().equalsIgnoreCase("Subsystem"))
					openLogonDialog(selectedNode);
			}
			else if (kevent.getSource() instanceof JList && kevent.getKeyCode() == KeyEvent.VK_ENTER)
			{
				JList listField = (JList)kevent.getSource();
				int selectedindex = listField.getSelectedIndex();
				
				// Returns when no list item is selected.
				if (selectedindex == -1)
					return;
				
				Sysovw_TreeElement node = (Sysovw_TreeElement)listField.getModel().getElementAt(selectedindex);
				
				TreePath path = new TreePath(node.getPath());
				
				/* select the equivalent node in the resource tree */
				getSubsysTree().setSelectionPath(path);
				Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) path.getLastPathComponent();
				
				updateDetailPanel(selectedNode);
				
				return;
			}
		}
		
		public void keyReleased(KeyEvent kevent)
		{
			
			// Arrow keys are handled on release, after the tree has already moved its selection on
			// press.
			if (kevent.getSource() instanceof JTree && (kevent.getKeyCode() == KeyEvent.VK_DOWN || kevent.getKeyCode() == KeyEvent.VK_UP || kevent.getKeyCode() == KeyEvent.VK_LEFT || kevent.getKeyCode() == KeyEvent.VK_RIGHT))
			{
				TreePath selectionPath = ((JTree)kevent.getSource()).getSelectionPath();
				
				if (selectionPath != null)
				{
					Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) selectionPath.getLastPathComponent();
					updateDetailPanel(selectedNode);
					modifyMenuContent(selectedNode);
				}
			}
			else if (kevent.getSource() instanceof JTable && (kevent.getKeyCode() == KeyEvent.VK_DOWN || kevent.getKeyCode() == KeyEvent.VK_UP || kevent.getKeyCode() == KeyEvent.VK_ENTER || kevent.getKeyCode() == KeyEvent.VK_RIGHT))
			{
				JTable tableField = (JTable) kevent.getSource();
				
				int selectedRow = tableField.getSelectedRow();
				
				String subsysHost = (String)subsysStatusModel.getValueAt(selectedRow, 2);
				String subsysPort = (String)subsysStatusModel.getValueAt(selectedRow, 3);
				
				JTree tree = getSubsysTree();
				DefaultMutableTreeNode root, node;
				node = null;
				root = (Sysovw_TreeElement)tree.getModel().getRoot();
				
				/* expand the subsystem node to find the host */					
				expandSubsystem((Sysovw_TreeElement)root, subsysHost, subsysPort);
				
				Sysovw_TreeElement selectedNode = (Sysovw_TreeElement) tree.getSelectionPath().getLastPathComponent();

				updateDetailPanel(selectedNode);
				modifyMenuContent(selectedNode);
			}
		}
	}
	
	/**
	 * Picks the icon from the node's action command, ignoring case. Any other command gets the
	 * open or closed folder icon depending on expansion.
	 */
	private static class SysovwTreeCellRenderer extends DefaultTreeCellRenderer
	{
		private final SystemOverview owner;

		private ImageIcon folderClosed = null;
		private ImageIcon folderOpened = null;
		private ImageIcon subsysIcon = null;
		private ImageIcon monitoredIcon = null;
		private ImageIcon instanceIcon = null;
		
		
		public SysovwTreeCellRenderer(SystemOverview caller)
		{
			this.owner = caller;
			
			monitoredIcon = new ImageIcon(
					getClass().getResource(
					"/monitored-objects.gif"));
			subsysIcon = new ImageIcon(getClass().getResource("/subsystem.gif"));
			folderOpened = new ImageIcon(getClass().getResource(
					"/folderopened.gif"));
			folderClosed = new ImageIcon(getClass().getResource(
					"/folderclosed.gif"));
			instanceIcon = new ImageIcon(getClass().getResource("/instance.gif"));
		}
		
		
		public Component getTreeCellRendererComponent(	final JTree tree,
														final Object value,
														final boolean areaSelected,
														final boolean expanded,
														final boolean leaf,
														final int row,
														final boolean hasFocus)
		{
			// The default renderer sets text and colours first; the icon set below overrides its
			// choice.
			super.getTreeCellRendererComponent(	tree,
												value,
												areaSelected,
												expanded,
												leaf,
												row,
												hasFocus);
			
			String actionCommand = ((Sysovw_TreeElement)value).getActionCommand();
			
			this.setToolTipText(((Sysovw_TreeElement)value).getNodeName());
			
			if (actionCommand.equalsIgnoreCase("MonitoredObjects"))
				this.setIcon(monitoredIcon);
			else if (actionCommand.equalsIgnoreCase("Subsystem"))
				this.setIcon(subsysIcon);
			else if (actionCommand.equalsIgnoreCase("InstanceName"))
				this.setIcon(instanceIcon);
			else if (expanded)
				this.setIcon(folderOpened);
			else
				this.setIcon(folderClosed);
			
			return this;
		}
	}

	/**
	 * Renders both Element items (text from trimmed element data, icon named by the "icon"
	 * attribute) and Sysovw_TreeElement nodes. Any other value shows NLS_SYSOVW.UNKNOWN.
	 */
	private static class MyListCellRenderer extends JLabel implements ListCellRenderer
	{
		private final SystemOverview owner;
		
		private ImageIcon folderClosed = null;
		private ImageIcon subsysIcon = null;
		private ImageIcon monitoredIcon = null;
		private ImageIcon instanceIcon = null;
	
		public MyListCellRenderer(SystemOverview caller, JList theList)
		{
			this.owner = caller;
			
			folderClosed = null;
			subsysIcon = null;
			monitoredIcon = null;
			instanceIcon = null;
			
			monitoredIcon = new ImageIcon(
				getClass().getResource(
				"/monitored-objects.gif"));
			// The list uses a different subsystem icon from the tree renderer.
			subsysIcon = new ImageIcon(getClass().getResource("/nvsubs.gif"));
			folderClosed = new ImageIcon(getClass().getResource("/folderclosed.gif"));
			instanceIcon = new ImageIcon(getClass().getResource("/instance.gif"));
			
			// JLabel is not opaque by default; without this the selection background would not be
			// painted.
			setOpaque(true);
		}
		
		
		public Component getListCellRendererComponent(	JList list,
														Object node,
														int index,
														boolean isSelected,
														boolean cellHasFocus)
		{
			String itemName = NLS_SYSOVW.UNKNOWN;
			String itemToolTip = "";
			String iconName = "";
			
			setText(itemName);


			if (node instanceof Element)
			{
				itemToolTip = ((Element)node).getData().trim();
				((Element)node).getAttributeValue("actionCommand");
				iconName = ((Element)node).getAttributeValue("icon");
				
				this.setText(itemToolTip);
				this.setIcon(new ImageIcon(getClass().getResource("/" + iconName)));
			}
			else if (node instanceof Sysovw_TreeElement)
			{
				itemName = ((Sysovw_TreeElement)node).getNodeName();
				String actionCommand = ((Sysovw_TreeElement)node).getActionCommand();
				
				this.setText(itemName);
				
				if (actionCommand.equalsIgnoreCase("MonitoredObjects"))
					this.setIcon(monitoredIcon);
				else if (actionCommand.equalsIgnoreCase("GeneralSubsystems") || 
						actionCommand.equalsIgnoreCase("GeneralDataSharingGroup") || 
						actionCommand.equalsIgnoreCase("GeneralCustomizedView") || 
						actionCommand.equalsIgnoreCase("DataSharingGroup") || 
						actionCommand.equalsIgnoreCase("ZosSubsystems") ||
						actionCommand.equalsIgnoreCase("UwoSubsystems") || 
						actionCommand.equalsIgnoreCase("CustomizedView"))
					this.setIcon(folderClosed);
				else if (actionCommand.equalsIgnoreCase("Subsystem"))
					this.setIcon(subsysIcon);
				else if (actionCommand.equalsIgnoreCase("InstanceName"))
					this.setIcon(instanceIcon);
			}
			
			if (isSelected)
			{
	            setForeground(list.getSelectionForeground());
	            setBackground(list.getSelectionBackground());
	        }
	        else
	        {
	            setBackground(list.getBackground());
	            setForeground(list.getForeground());
	        }

	        setEnabled(list.isEnabled());
	        setFont(list.getFont());
			
			return this;
		}
	}
	
	
	/**
	 * Reset to 0 by the mouse and key handlers before the logon dialog opens; on a successful
	 * logon it is the function passed to openComponents.
	 */
	private int function2call = 0;
	
	private MessageBox msgBox = null;
	
	private JTable subsysStatusTable = null;
	
	private SimpleTableModel subsysStatusModel = null;
	
	private Vector windowOpened = new Vector();
}
