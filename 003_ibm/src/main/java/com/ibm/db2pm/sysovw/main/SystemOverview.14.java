package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.bpa.framework.BpaFrameKey;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.locking.LockingConflictsAllThd;
import com.ibm.db2pm.locking.model.LockingAllThdFrameKey;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.dom.DOMTools;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.common.Icons;
import com.ibm.db2pm.sysovw.dialog.AddSubsystemDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.awt.Component;
import java.awt.Frame;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SystemOverview extends PMFrame implements CONST_SYSOVW {

  /** Icon for 'Waiting for more detailed data'. */
  protected ImageIcon m_dcwaitIcon = new TableImageIcon(
      this.getClass().getResource("/dc-wait.gif"), NLS_SYSOVW.WAIT);

  protected long mFunction2call = 0;
  
  private Document m_subsystemPage;

  private Sysovw_TreeElement m_elementClipboard = null;
  private transient LocalEventHandler m_aLocalEventHandler = new LocalEventHandler();

  protected JTable m_subsysStatusTable = null;
  
  protected SimpleTableModel m_subsysStatusModel = null;
  private HashMap<String, Object> m_subsysGenInfo = new HashMap<String, Object>();

  private transient DbSystem m_mySystems = null;

  protected JTree m_subsysTree = null;

private AddSubsystemDialog m_addSubsystemDialog = null;

/**
 * Marks exactly one of the two logon items as the default and gives the other a blank icon.
 * Nothing changes if an argument is null or the subsystem is unknown.
 */
private void markDefaultLogonModeInMenu(final String subsystemName, final JMenuItem onlineLogon, final JMenuItem historyLogon) {

  if(null != subsystemName && null != onlineLogon && null != historyLogon) {

    final Subsystem sys = (Subsystem) Subsystem.getSubsystemList().get(subsystemName);

    if(null != sys) {

      if(sys.getDefaultLogonMode() == DataMode.HISTORY_ONLY) {

        onlineLogon.setIcon(Icons.BLANK_16_ICON);
        historyLogon.setIcon(Icons.DEFAULT_MENU_ITEM);

      } else if(sys.getDefaultLogonMode() == DataMode.ONLINE) {

        onlineLogon.setIcon(Icons.DEFAULT_MENU_ITEM);
        historyLogon.setIcon(Icons.BLANK_16_ICON);

      } else {

        // Fires only with assertions enabled; otherwise neither item is marked.
        assert(false) : "Unknowon type of logon mode.";
        onlineLogon.setIcon(Icons.BLANK_16_ICON);
        historyLogon.setIcon(Icons.BLANK_16_ICON);
      }
    }
  }
}

protected void modifyPopupMenuContent(final Component comp,
                                      final Sysovw_TreeElement node,
                                      final int posX, final int posY) {
  try {
    final com.ibm.db2pm.services.model.xml.tree.Element menuElement =
      this.getMenuElement(node.getActionCommand());

    if (menuElement != null) {

      final Vector menuContents = this.getSubsystemSelectedMenuVector(node);

      XMLPopupMenu menu = new XMLPopupMenu(menuElement, menuContents);
      menu.addActionListener(this.getLocalEventHandler());

      // Later rules override earlier ones: the uwo check below re-enables properties even while
      // logged on, and the z/OS wait check disables items again.
      if (node.getActionCommand().equalsIgnoreCase("subsystem")) {

        String systemName = node.getElement().getAttribute("name");
        Subsystem  notloggedSub = (Subsystem) Subsystem.getLoggedOnSubsystemList().get(systemName);

        markDefaultLogonModeInMenu(systemName, menu.getMenuItem("selected.logonsubsys"),
            menu.getMenuItem("selected.logonsubsys.histonly"));

        // A logon still in progress counts as logged on, so a second logon cannot start and the
        // definition cannot be changed or deleted meanwhile.
        if ( notloggedSub != null &&
            (notloggedSub.getSessionPool().isLoggedOn() || 
             notloggedSub.isLogonInProgress()) ) {

          menu.setEnabledMenuItem("selected.disconnect", true);
          menu.setEnabledMenuItem("selected.logoffsubsys", node.initialRefreshCompleted());
          menu.setEnabledMenuItem("selected.logonsubsys", false);
          menu.setEnabledMenuItem("selected.logonsubsys.histonly", false);
          menu.setEnabledMenuItem("selected.properties", false);
          menu.setEnabledMenuItem("selected.delete", false);
        } else {
          
          Subsystem sys = (Subsystem) Subsystem.getSubsystemList().get(systemName);
          boolean historyOnlyEnforced = false;
          boolean v3Server = false;
  
          if(sys != null) {
            
            historyOnlyEnforced = ((sys.getServerEnforcedLogonMode() == DataMode.HISTORY_ONLY));
            v3Server = sys.isV3Server();
          }  
          
          menu.setEnabledMenuItem("selected.disconnect", false);
          menu.setEnabledMenuItem("selected.logoffsubsys", false);
          menu.setEnabledMenuItem("selected.logonsubsys", !historyOnlyEnforced);        
          menu.setEnabledMenuItem("selected.logonsubsys.histonly", v3Server);
          menu.setEnabledMenuItem("selected.properties", true);
          menu.setEnabledMenuItem("selected.delete", true);
        }

        // For any type other than "uwo", history-only logon is always disabled, whatever the
        // server settings allow.
        if (node.getElement().getAttribute("type").equalsIgnoreCase("uwo")) {
          menu.setEnabledMenuItem("selected.properties", true);
        } else {
          menu.setEnabledMenuItem("selected.logonsubsys.histonly", false);
        }

        // Disable Menu items if subsystem is z/OS and not all data is fetched
        if ( node.getElement().getAttribute("type").
        equalsIgnoreCase("zos") &&
            m_subsysStatusTable.getSelectedRow() >= 0 &&
            m_subsysStatusTable.getValueAt(
                m_subsysStatusTable.getSelectedRow(), 0).
            equals(m_dcwaitIcon)) {
          menu.setEnabledMenuItem("selected.disconnect", false);
          menu.setEnabledMenuItem("selected.logoffsubsys", false);
          menu.setEnabledMenuItem("selected.logonsubsys", false);
          menu.setEnabledMenuItem("selected.monitor", false);
          menu.setEnabledMenuItem("selected.exception", false);
        }
      }


      // Disable logon and export when no systems are configured
      if (DOMTools.getNumberOfSubNodes(m_mySystems.getXmlElement("zos")) < 3 &&
          DOMTools.getNumberOfChildren(m_mySystems.getXmlElement("uwo")) == 0 &&
          DOMTools.getNumberOfChildren(m_mySystems.getXmlElement("gateway")) == 0) {

        menu.setEnabledMenuItem("db2pm.logonto", false);
        menu.setEnabledMenuItem("db2pm.export", false);

      } else {

        menu.setEnabledMenuItem("db2pm.logonto", true);
        menu.setEnabledMenuItem("db2pm.export", true);
      }

      if (m_elementClipboard == null) {
        menu.setEnabledMenuItem("selected.paste", false);
      } else {

        menu.setEnabledMenuItem("selected.paste", true);

        // Pasting onto a subsystem needs the same type and the same group as the copied element,
        // and the copied element must not be a shortcut.
        if ("subsystem".equalsIgnoreCase(node.getElement().getTagName())) {
          menu.setEnabledMenuItem("selected.paste", false);

          if (node.getElement().getAttribute("type").
                equalsIgnoreCase(m_elementClipboard.getElement().getAttribute("type"))) {

            menu.setEnabledMenuItem("selected.paste", true);

            if (!node.getElement().getAttribute("group").
                    equalsIgnoreCase(m_elementClipboard.getElement().getAttribute("group"))) {

              menu.setEnabledMenuItem("selected.paste", false);
            }
          }
          // Shortcuts cannot be pasted onto a subsystem
          if ("shortcut".equalsIgnoreCase(m_elementClipboard.getElement().getTagName())) {
            menu.setEnabledMenuItem("selected.paste", false);
          }
        }
      }

      // The 10-pixel offset places the menu down and right of the click point.
      menu.show(comp, posX+10, posY+10);
    }

  } catch (Exception exc) {
    // Any failure while building the menu is reported, and no menu is shown.
    this.handleException(exc);
  }
}

/**
 * Method which performs the save of the modified subsystem,
 * refreshes the gui.
 * @param newElem
 * @param oldElem
 */
protected void modifySubsystem(Element newElem, Element oldElem) {
  // In demo mode nothing is saved or rebuilt.
  if (newElem == null) {
    return;
  }
  /*Never modify Demo-systems*/
  if (ClientProperties.isDemoMode()) {
    return;
  }

  int selectedRow;
  selectedRow = m_subsysStatusTable.getSelectedRow();

  if (selectedRow < 0) {
    // With no table row selected, the row is looked up by the old name, since the new name may
    // differ.
    selectedRow = this.getSystemTableRow(oldElem.getAttribute("name"));
  }
    int[] selectedTreeRows = m_subsysTree.getSelectionRows();  
    if (m_subsysTree != null) {
      // Tree settings are saved before the model and XML are rewritten, then restored on the
      // rebuilt tree, so expansion state survives the rebuild.
      this.saveTreeSettings();
    }
    /*New Table-Model has to be rebuilt if new elem has changed.*/
    m_mySystems.modifyElement(
        m_subsysStatusModel,
        newElem,
        oldElem,
        selectedRow);
    this.saveXMLTree();
    try {
      if (ClientProperties.isDemoMode()) {
        m_subsystemPage = XMLHandler.loadDOM("subsystems_demo");
      } else {
        m_subsystemPage = XMLHandler.loadDOM("subsystems");
      }
    } catch( Exception exc ) {
      this.handleException( exc );
    }
    // The tree is rebuilt from the freshly loaded subsystem page, so the save must come first.
    this.createSysOvwTree();
    this.restoreTreeSettings();
    m_subsysTree.setSelectionRows(selectedTreeRows);    
    Sysovw_TreeElement nodeElement =
      (Sysovw_TreeElement) m_subsysTree.getSelectionPath().
      getLastPathComponent();
    mFunction2call = 0;
    // Only the first row whose name matches the new name case-insensitively is refreshed, on its
    // own thread.
    for (int i = 0; i < m_subsysStatusModel.getRowCount(); i++) {
      Vector vect = (Vector) m_subsysStatusModel.getDataVector().get(i);
      if ( ((String)vect.get(2)).equalsIgnoreCase(
          newElem.getAttribute("name"))) {
        RefreshThread thdSub = new RefreshThread(vect);
        thdSub.setPriority( Thread.NORM_PRIORITY );
        thdSub.start();
        break;
      }
    }
    updateDetailPanel(nodeElement);
    modifyMenuContent(nodeElement);  
}

protected void openAddSubsystemDialog() {

  final Vector<String> vect = new Vector<String>();

  this.setWaitMousePointer(true);
  TraceRouter.println(4096, 2,
      "SystemOverview opens the AddSubsystem Dialog");

  /* Perform action for opening of Create Dialog via Menu */
  m_addSubsystemDialog = null;

  m_addSubsystemDialog = new AddSubsystemDialog(this, m_subsystemPage);
  m_addSubsystemDialog.addActionListener(this.m_aLocalEventHandler);

  // Each table row adds two entries: the name from column 2, then columns 12 and 13 joined by "/".
  // For example, 3 rows give 6 entries.
  for (int i = 0; i < m_subsysStatusModel.getRowCount(); i++) {

    vect.add((String)m_subsysStatusModel.getValueAt(i, 2));
    vect.add((String)m_subsysStatusModel.getValueAt(i, 12) + "/" +
             (String)m_subsysStatusModel.getValueAt(i, 13) );
  }

  m_addSubsystemDialog.setListOfConfiguredSystems(vect);
  m_addSubsystemDialog.showDialog();

  this.setWaitMousePointer(false);

  // The log window is shown later on the event thread, after the dialog call has returned.
  SwingUtilities.invokeLater(new Runnable() {

    public void run() {

      // bring up the LOG_WIN
      LOG_WIN.showLogWindow();
    }
  });
}

protected void openAllThreadsLocking(Subsystem aSubsystem) {

  this.setWaitMousePointer(true);
  TraceRouter.println(4096, 2,
      "SystemOverview opens the Threads in Lock Conflicts Window");

  /* Perform action for opening of AllThread Locking window via Menu */
  LockingConflictsAllThd aLock = null;
  // The frame key selects an existing window. If one is open, it is restored and brought to front
  // instead of opening a second one.
  LockingAllThdFrameKey uid = new LockingAllThdFrameKey();

  // aSubsystem must not be null; it is dereferenced here.
  uid.setUser(aSubsystem.getUserID());
  uid.setParent(this);
  uid.setSubsystem(aSubsystem.getLogicName());

  PMFrame obj = PMFrame.getFrame(uid);

  if (obj == null) {

    aLock = new LockingConflictsAllThd(uid,
                               aSubsystem,
                               m_subsysGenInfo);
    aLock.setVisible(true);

  } else {

    obj.setState(Frame.NORMAL);
    obj.toFront();
  }
  this.setWaitMousePointer(false);
}

private void openBufferPoolAnalyser( Subsystem aSub ) {

  this.setWaitMousePointer(true);
  TraceRouter.println( 4096, 2,
    "SystemOverview opens the Buffer Pool Analyser Window" );
  BpaMainFrame bpa = null;
  BpaFrameKey uid = new BpaFrameKey();
  // A null subsystem is accepted. The cast keeps overload resolution on the Subsystem parameter.
  if (aSub == null) {
    uid.setSubSystem( (Subsystem)null );
  } else {
    uid.setSubSystem( aSub );
  }
  uid.setParent( this );
  PMFrame obj = PMFrame.getFrame( uid );
  // An existing analyser window for the same key is reused and restored from the minimized state.
  if ( obj == null) {
    bpa = new BpaMainFrame( this, uid );
    bpa.setVisible( true );
  } else {
    obj.setState(Frame.NORMAL);
    obj.toFront();
  }
  this.setWaitMousePointer(false);
}

}
