package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.Reader;
import java.io.StringReader;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;

public class SystemOverview extends PMFrame implements CONST_SYSOVW {
    /**
     * Field mFunction2call - <br>
     * Function to be performed from the logon dialog; reset to 0 before the
     * dialog is opened from the tree or table.
     *
     * <p>default: 0
     *
     */
    protected long mFunction2call = 0;

    protected JTable                           m_subsysStatusTable = null;

    protected SimpleTableModel                 m_subsysStatusModel = null;

    /**
     * One listener serves the tree, status table and list, and picks its action from the source
     * type and key.
     */
    private class SysOvwKeyListener implements KeyListener {
        public void keyTyped(KeyEvent e) {
        }

        public void keyPressed(KeyEvent e) {
        	// "Enter" in the subsystem tree or status table opens the logon dialog for a subsystem node
            if (e.getKeyCode() == KeyEvent.VK_ENTER && (e.getSource() instanceof JTree || e.getSource() instanceof JTable)) {
            	JTree tree = SystemOverview.this.getSubsysTree();
				Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) tree.getSelectionPath().getLastPathComponent();
				SystemOverview.this.mFunction2call = 0;
				// Only nodes whose action command is "subsystem" open the logon dialog. Other
				// nodes ignore Enter.
				if (nodeElement.getActionCommand().equalsIgnoreCase("subsystem")) {
					SystemOverview.this.openLogonDialog(nodeElement.getElement());
				}
            } else if (e.getSource() instanceof JList && e.getKeyCode() == KeyEvent.VK_ENTER) {
                JList<?> list = (JList<?>) e.getSource();
                int index = list.getSelectedIndex();
                if (index == -1) {
                    return;
                }

                Sysovw_TreeElement elem = (Sysovw_TreeElement) list
                        .getModel().getElementAt(index);
                // List entries are tree elements, so their path selects the same node in the
                // subsystem tree.
                TreePath selPath = new TreePath(elem.getPath());
                SystemOverview.this.getSubsysTree().setSelectionPath(selPath);
                Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) selPath
                        .getLastPathComponent();
                SystemOverview.this.updateDetailPanel(nodeElement);
            } else if (e.getSource() instanceof JTree && e.getKeyCode() == KeyEvent.VK_F6){
            	SystemOverview.this.m_subsysStatusTable.requestFocus();
            	SystemOverview.this.m_subsysStatusTable.grabFocus();
            	// The event is consumed so F6 is not handled again after focus has moved to the
            	// status table.
            	e.consume();
            } else if(e.getSource() instanceof JList && e.getKeyCode()==KeyEvent.VK_F6){
            	SystemOverview.this.m_subsysStatusTable.requestFocus();
            	SystemOverview.this.m_subsysStatusTable.grabFocus();
            	e.consume();
            }
        }

        /**
         * This runs on release, so the table's own handling of the arrow or Enter key has already
         * moved the row selection read below.
         */
        public void keyReleased(KeyEvent e) {
            // moving through the status table selects the matching subsystem in the tree
            if((e.getSource() instanceof JTable)
                    && (e.getKeyCode() == KeyEvent.VK_DOWN
                    	|| e.getKeyCode() == KeyEvent.VK_UP
                    	|| e.getKeyCode() == KeyEvent.VK_ENTER
                    	|| e.getKeyCode() == KeyEvent.VK_RIGHT)) {
                JTable table = (JTable) e.getSource();
                int index = table.getSelectedRow();
                // Columns 2 and 3 of the status model hold the ssid and group used to find the
                // subsystem under the tree root.
                String ssid = (String) SystemOverview.this.m_subsysStatusModel.getValueAt(index, 2);
                String group = (String) SystemOverview.this.m_subsysStatusModel.getValueAt(index, 3);
                JTree tree = SystemOverview.this.getSubsysTree();
                SystemOverview.this.expandSubsystem((Sysovw_TreeElement) tree
                        .getModel().getRoot(), ssid, group);
                // The node is read from the tree selection after expandSubsystem, which is relied
                // on to have moved that selection.
                Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) tree
                        .getSelectionPath().getLastPathComponent();
                SystemOverview.this.updateDetailPanel(nodeElement);
                SystemOverview.this.modifyMenuContent(nodeElement);
            }
        }
    }

    private class SysOvwMouseListener implements MouseListener {
        public void mouseEntered(MouseEvent e) {
            // Entering the menu bar rebuilds its content for the selected tree node, so the menu
            // entries match that node.
            if (e.getSource() instanceof XMLMenuBar) {
                SystemOverview.this.getSubsysTree().requestFocus();
                SystemOverview.this.getSubsysTree().setSelectionPath(
                        SystemOverview.this.getSubsysTree()
                                .getSelectionPath());
                Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) SystemOverview.this
                        .getSubsysTree().getSelectionPath()
                        .getLastPathComponent();
                SystemOverview.this.modifyMenuContent(nodeElement);
            }
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mouseClicked(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
            // The wait pointer is set for every press and cleared at the end. Each path that
            // leaves early must clear it too.
            SystemOverview.this.setWaitMousePointer(true);
            if (e.getSource() instanceof JButton
                    && ((JButton) e.getSource()).getName().equalsIgnoreCase("info-subsystem.gif")) {
                try {
                    Reader reader = new StringReader(((JButton) e.getSource())
                            .getActionCommand());
                    InputSource inputSource = new InputSource(reader);
                    DocumentBuilderFactory fact = DocumentBuilderFactory
                            .newInstance();
                    // Any DOCTYPE in the button's XML makes parse throw, so no entities are
                    // declared or expanded. That exception, or one from setFeature if the parser
                    // lacks this feature, goes to the catch below.
                    fact.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    DocumentBuilder builder;
                    builder = fact.newDocumentBuilder();
                    Document rootXML = builder.parse(inputSource);
                    // The button's action command holds an XML fragment, and its first node is
                    // taken as the element to describe.
                    Element nodeElement = (Element) rootXML.getChildNodes().item(
                            0);
                    int posX = e.getX();
                    int posY = e.getY();
                    if (nodeElement.getAttribute("actioncommand")
                            .equalsIgnoreCase("subsystem")) {
                        // The event point is relative to the button, so adding the button's screen
                        // location gives screen coordinates. A click at (5,8) on a button at
                        // screen (300,120) opens the info window at (305,128).
                        posX += ((JButton) e.getSource()).getLocationOnScreen()
                                .getX();
                        posY += ((JButton) e.getSource()).getLocationOnScreen()
                                .getY();
                        SystemOverview.this.showInfoWindow(nodeElement, posX, posY);
                    } else {
                    	// This return skips the reset at the end of the method, so the wait
                    	// pointer is cleared here first.
                    	SystemOverview.this.setWaitMousePointer(false);
                        return;
                    }
                } catch (Exception myExc) {
                    SystemOverview.this.handleExceptionPublic(myExc);
                }
            } else if (e.getSource() instanceof JTree && e.getModifiers() == InputEvent.BUTTON3_MASK) {
            	JTree tree = (JTree) e.getSource();
            	int selRow = tree.getRowForLocation(e.getX(), e.getY());
            	if(selRow!=-1){
            		TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
            		// The selection and detail panel change only when the right-clicked row
            		// differs from the current selection. The popup opens either way, even over
            		// empty space.
            		if(!selPath.equals(tree.getSelectionPath())){
            			tree.setSelectionPath(selPath);
            			Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) selPath.getLastPathComponent();
            			SystemOverview.this.mFunction2call = 0;
            			SystemOverview.this.updateDetailPanel(nodeElement);
            		}
            	}
            	openPopupMenu(tree, e.getPoint());
            } else if (e.getSource() instanceof JList && e.getModifiers() == InputEvent.BUTTON1_MASK && e.getClickCount() == 2) {
                JList<?> list = (JList<?>) e.getSource();
                int index = list
                        .locationToIndex(new Point(e.getX(), e.getY()));
                Sysovw_TreeElement elem = (Sysovw_TreeElement) list
                        .getModel().getElementAt(index);
                TreePath selPath = new TreePath(elem.getPath());
                SystemOverview.this.getSubsysTree().setSelectionPath(selPath);
                Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) selPath
                        .getLastPathComponent();
                SystemOverview.this.updateDetailPanel(nodeElement);
            } else if (e.getSource() instanceof JTable && e.getClickCount()==1) {
            	JTable table = (JTable) e.getSource();
            	int row = table.rowAtPoint(new Point(e.getX(),e.getY()));
            	// Selecting the row under the pointer here makes the read below see the clicked
            	// row, whatever order the table's own listeners run in.
            	table.setRowSelectionInterval(row, row);
            	int index = table.getSelectedRow();

            	String ssid = (String)SystemOverview.this.m_subsysStatusModel.getValueAt(index, 2);
            	String group = (String)SystemOverview.this.m_subsysStatusModel.getValueAt(index, 3);
            	JTree tree = SystemOverview.this.getSubsysTree();
            	SystemOverview.this.expandSubsystem((Sysovw_TreeElement) tree
            			.getModel().getRoot(), ssid, group);
            	Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) tree
            			.getSelectionPath().getLastPathComponent();
            	SystemOverview.this.modifyMenuContent(nodeElement);
            	if(e.getModifiers()==InputEvent.BUTTON3_MASK){
            		// reset the pending logon function before showing the popup menu
            		SystemOverview.this.mFunction2call = 0;
            		openPopupMenu(table, e.getPoint());
            	}

            } else if(e.getSource() instanceof JTree && e.getModifiers()==InputEvent.BUTTON1_MASK && e.getClickCount()==2){
            	JTree tree = (JTree) e.getSource();
            	int selRow = tree.getRowForLocation(e.getX(), e.getY());
            	if(selRow!=-1){
            		TreePath selPath = tree.getPathForLocation(e.getX(), e.getY());
            		Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) selPath.getLastPathComponent();
            		SystemOverview.this.mFunction2call = 0;
            		if(nodeElement.getActionCommand().equalsIgnoreCase("subsystem")){
            			SystemOverview.this.openLogonDialog(nodeElement.getElement());
            		}
            	}
            } else if(e.getSource() instanceof JTable && e.getModifiers()==InputEvent.BUTTON1_MASK && e.getClickCount()==2){
            	TreePath selPath = SystemOverview.this.getSubsysTree().getSelectionPath();
            	Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) selPath.getLastPathComponent();
            	SystemOverview.this.mFunction2call = 0;
            	if(nodeElement.getActionCommand().equalsIgnoreCase("subsystem")){
            		SystemOverview.this.openLogonDialog(nodeElement.getElement());
            	}
            }
            SystemOverview.this.setWaitMousePointer(false);
        }
    }

    /**
     * This thread holds the row vector and flags for a status refresh, and runs at minimum
     * priority under a fixed name.
     */
    private class RefreshThread extends Thread {
        Vector<Object> im_rowTable;

        boolean im_updatePanel = false;

        /**
         * This starts true, so the first refresh is treated as the initial one until
         * setInitialRefresh changes it.
         */
        boolean initialRefresh = true;

        public RefreshThread(Vector<Object> vect) {
            super("SystemOverview.RefreshThread");
            // The vector is stored by reference and stays shared with the caller.
            this.im_rowTable = vect;
            this.setPriority(Thread.MIN_PRIORITY);
        }

        public void setInitialRefresh(boolean refresh) {
            this.initialRefresh = refresh;
        }

        public void setUpdatePanel(boolean newValue) {
            this.im_updatePanel = newValue;
        }
    }
}
