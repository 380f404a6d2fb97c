package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.bpa.framework.BpaFrameKey;
import com.ibm.db2pm.bpa.framework.BpaMainFrame;
import com.ibm.db2pm.db2commands.DB2_Command_Win;
import com.ibm.db2pm.db2commands.DB2_Command_Win_FrameKey;
import com.ibm.db2pm.diagnostics.Diagnostics;
import com.ibm.db2pm.exception.ExceptionMain;
import com.ibm.db2pm.exception.ExceptionMainFrameKey;
import com.ibm.db2pm.exception.ExceptionProcessingActivation;
import com.ibm.db2pm.exception.model.ThresholdConfigurationModelManager;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.locking.LockingConflicts;
import com.ibm.db2pm.locking.LockingConflictsAllThd;
import com.ibm.db2pm.locking.model.LockingAllThdFrameKey;
import com.ibm.db2pm.locking.model.LockingConfFrameKey;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.GlobalConfigDialog;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.menu.XMLPopupMenu;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.toolbar.XMLToolBar;
import com.ibm.db2pm.sysovw.dialog.AddSubsystemDialog;
import com.ibm.db2pm.sysovw.dialog.ExitDialog;
import com.ibm.db2pm.sysovw.dialog.ExportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.ImportConfigDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;

public class SystemOverview extends PMFrame
    implements CONST_SYSOVW
{

  private ImageIcon dcwaitIcon = new TableImageIcon(getClass().getResource("/dc-wait.gif"), "WAIT");
  private ImageIcon dcupIcon = new TableImageIcon(getClass().getResource("/dc-up.gif"), "UP");
  private ImageIcon dcdownIcon = new TableImageIcon(getClass().getResource("/dc-down.gif"), "DOWN");
  private ImageIcon logonIcon = new TableImageIcon(getClass().getResource("/logon.gif"), "Logon");
  private ImageIcon logoffIcon = new TableImageIcon(getClass().getResource("/logoff.gif"), "Logoff");
  private MessageBox msgBox = null;

  private Root rootXml; // das gesamte XML-Model

  // <Subsystem>-Elemente in einem Anker für die Baumstruktur
  private Root subsystemPage;

  private String exportPath = null;
  private String importPath = null;

  // LocalEventHandler (ActionListener, MenuListener, WindowListener)
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();

  private JTable subsysStatusTable = null;
  private SimpleTableModel subsysStatusModel = null;

  private HashMap subsysGenInfo = new HashMap();

  private JTree subsysTree = null;

  private ExportConfigDialog exportConfigDialog = null;
  private ImportConfigDialog importConfigDialog = null;
  private AddSubsystemDialog addSubsystemDialog = null;
  private Diagnostics diagnosticDialog = null;
  private ExitDialog exitDialog = null;
  private GlobalConfigDialog configDialog = null;

  private void modifyPopupMenuContent(Component anInvoker, Sysovw_TreeElement aTreeEl, int anX, int anY)
  {
    try
    {
      Vector aFilterVector = new Vector();

      // Bedarfsweise Eigenschaften für im Subsysteme Popup Menu filtern
      if (aTreeEl.getActionCommand().equalsIgnoreCase("Subsystem"))
      {
        // Filter ids select which entries of the menu XML are built; 250 applies to every
        // subsystem, 251 or 252 is added by Type.
        aFilterVector.add("250");

        if (aTreeEl.getElement().getAttributeValue("Type").equalsIgnoreCase("zos"))
        {
          aFilterVector.add("251");
        }
        else
        {
          if (aTreeEl.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo"))
          {
            aFilterVector.add("252");
          }
        }
      }

      XMLPopupMenu aPopupMenu = new XMLPopupMenu(this.getMenuElement(aTreeEl.getActionCommand()), aFilterVector);
      aPopupMenu.addActionListener(this.getLocalEventHandler());

      // Bedarfsweise Eigenschaften für das Subsystemen Popup Menu disablen
      if (aTreeEl.getActionCommand().equalsIgnoreCase("Subsystem"))
      {

        // A subsystem counts as logged on when its name is a key in the logged-on list; logged-on
        // entries cannot be edited or deleted.
        if (((Subsystem) Subsystem.getLoggedOnSubsystemList().get(aTreeEl.getElement().
            getAttributeValue("name"))) != null)
        {
          aPopupMenu.setEnabledMenuItem("selected.disconnect", true);
          aPopupMenu.setEnabledMenuItem("selected.logoffsubsys", true);
          aPopupMenu.setEnabledMenuItem("selected.logonsubsys", false);
          aPopupMenu.setEnabledMenuItem("selected.properties", false);
          aPopupMenu.setEnabledMenuItem("selected.delete", false);
        }
        else
        {
          aPopupMenu.setEnabledMenuItem("selected.disconnect", false);
          aPopupMenu.setEnabledMenuItem("selected.logoffsubsys", false);
          aPopupMenu.setEnabledMenuItem("selected.logonsubsys", true);
          aPopupMenu.setEnabledMenuItem("selected.properties", true);
          aPopupMenu.setEnabledMenuItem("selected.delete", true);
        }
        // Runs after the logged-on branch, so uwo subsystems keep Properties enabled even while
        // logged on.
        if (aTreeEl.getElement().getAttributeValue("Type").equalsIgnoreCase("uwo"))
        {
          aPopupMenu.setEnabledMenuItem("selected.properties", true);
        }
        // This reads the status table's selected row, so it relies on that row being the one for
        // aTreeEl; a z/OS system whose state icon is dcwait gets its connect and monitor actions
        // disabled.
        if (aTreeEl.getElement().getAttributeValue("Type").equalsIgnoreCase("zos")
            && this.subsysStatusTable.getValueAt(this.subsysStatusTable.getSelectedRow(), 0).equals(
                this.dcwaitIcon))
        {
          aPopupMenu.setEnabledMenuItem("selected.disconnect", false);
          aPopupMenu.setEnabledMenuItem("selected.logoffsubsys", false);
          aPopupMenu.setEnabledMenuItem("selected.logonsubsys", false);
          aPopupMenu.setEnabledMenuItem("selected.monitor", false);
          aPopupMenu.setEnabledMenuItem("selected.exception", false);
        }

      }
      // Disable in any case if no subsystems configured
      if (this.getOnlyDataSharingGroup().size() == 0
          && this.getOnlyStandalone().size() == 0
          && this.getOnlyUwo().size() == 0)
      {
        aPopupMenu.setEnabledMenuItem("db2pm.logonto", false);
        aPopupMenu.setEnabledMenuItem("db2pm.export", false);
      }
      else
      {
        aPopupMenu.setEnabledMenuItem("db2pm.logonto", true);
        aPopupMenu.setEnabledMenuItem("db2pm.export", true);
      }
      // The popup opens 10 pixels right of and below the click.
      aPopupMenu.show(anInvoker, anX + 10, anY + 10);
    }
    catch (Exception exc)
    {
      this.handleException(exc);
    }
  }

  private void modifySubsystem(Element aSubsystemElement)
  {
    if (aSubsystemElement == null)
      return;
    // All cells go into the selected row, so the caller must have that row selected for
    // aSubsystemElement.
    int aSelectedRowIndex = subsysStatusTable.getSelectedRow();
    subsysStatusModel.setValueAt(
        "down".equals(aSubsystemElement.getAttributeValue("dcstate")) ? dcdownIcon : dcupIcon,
        aSelectedRowIndex, 0);
    subsysStatusModel.setValueAt(
        "down".equals(aSubsystemElement.getAttributeValue("logonstate")) ? logoffIcon : logonIcon,
        aSelectedRowIndex, 1);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("name"), aSelectedRowIndex, 2);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("group"), aSelectedRowIndex, 3);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("userID"), aSelectedRowIndex, 4);
    subsysStatusModel.setValueAt(NLS_SYSOVW.NOTAPPLIC, aSelectedRowIndex, 5);
    subsysStatusModel.setValueAt(NLS_SYSOVW.NOTAPPLIC, aSelectedRowIndex, 6);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("nbSessions"), aSelectedRowIndex, 7);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("systemName"), aSelectedRowIndex, 9);
    // Language-independent operating system property
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("operatingSystem"), aSelectedRowIndex, 8);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("db2version"), aSelectedRowIndex, 10);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("dcVersion"), aSelectedRowIndex, 11);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("host"), aSelectedRowIndex, 12);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("port"), aSelectedRowIndex, 13);
    subsysStatusModel.setValueAt(aSubsystemElement.getAttributeValue("description"), aSelectedRowIndex, 14);
    // Column 15 holds the element itself, not text.
    subsysStatusModel.setValueAt(aSubsystemElement, aSelectedRowIndex, 15);
    if (subsysTree != null)
    {
      // Tree settings are saved before the tree is replaced so restoreTreeSettings can apply them
      // to the new tree.
      saveTreeSettings();
    }
    // The model is written out first so the reload below reads the changed subsystem back.
    saveXMLTree();

    ((JScrollPane) this.getTreePanel().getComponent(0)).remove(this.getSubsysTree());
    try
    {
      if (isDemoMode())
      {
        subsystemPage = XMLHandler.loadForced("subsystems_demo");
      }
      else
      {
        subsystemPage = XMLHandler.loadForced("subsystems");
      }
    }
    catch (Exception ex)
    {
      // If the reload fails, subsystemPage keeps its old content and the tree is still rebuilt
      // from it.
      this.handleException(ex);
    }
    // Cleared so createSysOvwTree builds a new tree from the reloaded page.
    subsysTree = null;
    createSysOvwTree();
    ((JScrollPane) this.getTreePanel().getComponent(0)).setViewportView(this.getSubsysTree());
    restoreTreeSettings();
  }

  private void modifyToolBarContent()
  {
    Object treeListener = null;
    ListIterator aListIt = null;
    Vector aMenuItems = new Vector();

    aListIt = rootXml.getElementsByTagName("SystemOverviewToolBar");
    if (aListIt.hasNext())
    {
      Element aElement = (Element) aListIt.next();

      // The current toolbar is removed first so rebuilding does not add a second one.
      this.removeFromToolBarPanel((XMLToolBar) (getToolBarContent().next()));
      // Toolbar item filter depends on the configured z/OS subsystems
      if (this.getOnlyDataSharingGroup().size() > 0
          || this.getOnlyStandalone().size() > 0)
      {
        aMenuItems.add("50");
      }

      if (this.buildToolBar((Element) aElement.getChildAt(0), aMenuItems))
      {
        setToolBarVisible(true);
      }
      else
      {
        setToolBarVisible(false);
      }
    }
  }

  private void openAddSubsystemDialog()
  {
    Vector aList = null;

    this.setWaitMousePointer(true);
    TraceRouter.println(4096L, 2, "SystemOverview opens the AddSubsystem Dialog");
    addSubsystemDialog = null;
    addSubsystemDialog = new AddSubsystemDialog(this);
    addSubsystemDialog.addActionListener(aLocalEventHandler);

    aList = new Vector();
    // Names from column 2 let the dialog see which systems are already configured.
    for (int i = 0; i < subsysStatusModel.getRowCount(); i++)
    {
      aList.add((Object) subsysStatusModel.getValueAt(i, 2)); // Name
    }
    addSubsystemDialog.setListOfConfiguredSystems(aList);

    addSubsystemDialog.setModal(true);
    // The dialog is modal, so show blocks and the wait pointer is reset only after it closes.
    addSubsystemDialog.show();
    this.setWaitMousePointer(false);
  }

  private void openAllThreadsLocking(Subsystem aSubsystem)
  {
    LockingAllThdFrameKey aFrameKey;
    PMFrame aFrame;

    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2,
        "SystemOverview opens the Threads in Lock Conflicts Window");

    aFrameKey = null;
    aFrameKey = new LockingAllThdFrameKey();
    aFrameKey.setUser(aSubsystem.getUserID());
    aFrameKey.setParent(this);
    aFrameKey.setSubsystem(aSubsystem.getLogicName());
    // An open window with the same key is reused: restored from iconified and brought to front
    // instead of opening a second one.
    aFrame = PMFrame.getFrame(aFrameKey);

    if (aFrame == null)
    {
      aFrame = new LockingConflictsAllThd(aFrameKey, aSubsystem, subsysGenInfo);
      aFrame.show();
    }
    else
    {
      aFrame.setState(Frame.NORMAL);
      aFrame.toFront();
    }
    this.setWaitMousePointer(false);
  }

  private void openBufferPoolAnalyser()
  {
    BpaFrameKey aFrameKey;
    PMFrame aFrame;

    this.setWaitMousePointer(true);

    TraceRouter
        .println(4096L, 2, "SystemOverview opens the Buffer Pool Analyser Window");

    aFrameKey = null;
    aFrameKey = new BpaFrameKey();
    // A fixed user and subsystem give one analyser window shared by all subsystems.
    aFrameKey.setUser("GENERIC_BPA_USER");
    aFrameKey.setSubsystem("GENERIC_SUBSYSTEM_NAME");
    aFrame = PMFrame.getFrame(aFrameKey);

    if (aFrame == null)
    {
      aFrame = new BpaMainFrame(this, aFrameKey);
      aFrame.show();
    }
    else
    {
      aFrame.setState(Frame.NORMAL);
      aFrame.toFront();
    }
    this.setWaitMousePointer(false);
  }

  private void openComponents(Subsystem aSubsystem, int anIdentifierMask)
  {
    if (aSubsystem == null)
    {
      return;
    }
    HashMap map = null;
    if (!isDemoMode())
    {
      map = aSubsystem.getDataSourceInformation();
    }
    // Outside demo mode a subsystem without data source information opens nothing and leaves
    // subsysGenInfo as it was.
    if (!isDemoMode() && map == null)
    {
      return;
    }

    // A fresh map on each call, so a key set only for some subsystems, such as "DB2 PM FUNCTION",
    // does not carry over from the previous one.
    subsysGenInfo = new HashMap();

    if (isDemoMode())
    {
      subsysGenInfo.put("OPERATING SYSTEM", aSubsystem.getXMLElement().getAttributeValue("Type"));
    }
    else
    {
      subsysGenInfo.put("OPERATING SYSTEM", (String) map.get("OPERATING SYSTEM"));
    }
    if (isDemoMode())
    {
      subsysGenInfo.put("PMSERVER_OS", aSubsystem.getXMLElement().getAttributeValue("Type"));
    }
    else
    {
      if (DSExtractor.isZOS(map))
      {
        subsysGenInfo.put("PMSERVER_OS", "zos");
      }
      else
      {
        subsysGenInfo.put("PMSERVER_OS", "uwo");
        // Only non-z/OS subsystems get a "DB2 PM FUNCTION" entry.
        subsysGenInfo.put("DB2 PM FUNCTION", (ArrayList) map.get("DB2 PM FUNCTION"));
      }
    }
    subsysGenInfo.put("DB2PM_OS", System.getProperty("os.name"));
    // SYSPLEX is true only for a non-empty group logic name, e.g. a subsystem in a data sharing
    // group.
    if (aSubsystem.getGroupLogicName() != null && aSubsystem.getGroupLogicName().length() > 0)
    {
      subsysGenInfo.put("SYSPLEX", new Boolean(true));
    }
    else
    {
      subsysGenInfo.put("SYSPLEX", new Boolean(false));
    }
    subsysGenInfo.put("DEMO_MODE", new Boolean(isDemoMode()));

    try
    {
      // Now all components which the dialog is responsible for can be called.
      // Each bit of the mask selects one window to open.
      if (isDemoMode() || (DSExtractor.isZOS(subsysGenInfo) && !aSubsystem.getTrialStatus().equalsIgnoreCase(
          "INSTALL ERROR")))
      {
        if ((anIdentifierMask & 0x1) == 0x1)
        {
          this.openDb2Command(aSubsystem);
        }
        if ((anIdentifierMask & 0x80) == 0x80)
        {
          this.openTraceActivation(aSubsystem);
        }
        if ((anIdentifierMask & 0x20) == 0x20)
        {
          this.openLockingConflicts(aSubsystem);
        }
        if ((anIdentifierMask & 0x40) == 0x40)
        {
          this.openAllThreadsLocking(aSubsystem);
        }
        if ((anIdentifierMask & 0x4) == 0x4)
        {
          this.openStatistics(aSubsystem);
        }
        if ((anIdentifierMask & 0x10) == 0x10)
        {
          this.openSystemHealth(aSubsystem);
        }
        if ((anIdentifierMask & 0x8) == 0x8)
        {
          this.openSystemParameters(aSubsystem);
        }
        if ((anIdentifierMask & 0x400) == 0x400)
        {
          this.openPerformanceWarehouse(aSubsystem);
        }
        // 0x1000 does what 0x100 and 0x200 do together: it starts event processing, then shows the
        // modal activation dialog for this one subsystem.
        if ((anIdentifierMask & 0x1000) == 0x1000)
        {
          getExceptCtrl().startEventProcessing(aSubsystem);
          ThresholdConfigurationModelManager mgr = ThresholdConfigurationModelManager.getInstance();
          ExceptionProcessingActivation dialog = new ExceptionProcessingActivation(this);
          dialog.setModal(true);
          Vector allSys = new Vector();
          allSys.add(aSubsystem);
          dialog.setupDialog(mgr, getExceptCtrl(), allSys, subsysGenInfo);
          dialog.show();
        }
        if ((anIdentifierMask & 0x100) == 0x100)
        {
          getExceptCtrl().startEventProcessing(aSubsystem);
        }
        if ((anIdentifierMask & 0x200) == 0x200)
        {
          ThresholdConfigurationModelManager mgr = ThresholdConfigurationModelManager.getInstance();
          ExceptionProcessingActivation dialog = new ExceptionProcessingActivation(this);
          dialog.setModal(true);
          Vector allSys = new Vector();
          allSys.add(aSubsystem);
          dialog.setupDialog(mgr, getExceptCtrl(), allSys, subsysGenInfo);
          dialog.show();
        }
      }
      // The "TRIAL" test stands outside the z/OS check, so a trial subsystem of any type reaches
      // thread summary (0x2) and qualified threads (0x800), while "PAYED" needs z/OS.
      if (isDemoMode() || (DSExtractor.isZOS(subsysGenInfo)
          && aSubsystem.getTrialStatus().equalsIgnoreCase("PAYED")) ||
                aSubsystem.getTrialStatus().equalsIgnoreCase("TRIAL"))
      {
        if ((anIdentifierMask & 0x2) == 0x2)
        {
          this.openThreadSummary(aSubsystem);
        }
        if ((anIdentifierMask & 0x800) == 0x800)
        {
          this.openQualifiedThreads(aSubsystem);
        }
      }
      // In demo mode this block runs as well as the first one, so bits 0x4, 0x8, 0x10, 0x20 and
      // 0x40 are handled twice for one call.
      if (isDemoMode() || !DSExtractor.isZOS(subsysGenInfo))
      {
        if ((anIdentifierMask & 0x4) == 0x4)
        {
          this.openStatistics(aSubsystem);
        }
        if ((anIdentifierMask & 0x8) == 0x8)
        {
          this.openSystemParameters(aSubsystem);
        }
        if ((anIdentifierMask & 0x2) == 0x2)
        {
          this.openThreadSummary(aSubsystem);
        }
        if ((anIdentifierMask & 0x10) == 0x10)
        {
          this.openSystemHealth(aSubsystem);
        }
        if ((anIdentifierMask & 0x40) == 0x40)
        {
          this.openAllThreadsLocking(aSubsystem);
        }
        if ((anIdentifierMask & 0x20) == 0x20)
        {
          this.openLockingConflicts(aSubsystem);
        }
      }
    }
    catch (Exception exc)
    {
      this.handleException(exc);
    }
  }

  private void openComponents(Subsystem aSubsystem, Sysovw_TreeElement aTreeEl, int anIdentifierMask)
  {
    // No Subsystem object means the entry is not logged on, so the logon dialog is shown instead
    // of any window.
    if (aSubsystem == null)
    {
      this.openLogonDialog(aTreeEl);
    }
    else
    {
      this.openComponents(aSubsystem, anIdentifierMask);
    }
  }

  private void openConfigDialog()
  {
    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2, "Opens the Configuration Dialog");

    configDialog = new GlobalConfigDialog(this);
    configDialog.setModal(true);
    configDialog.setVisible(true);
    this.setWaitMousePointer(false);
  }

  private void openDb2Command(Subsystem aSubsystem)
  {
    DB2_Command_Win_FrameKey aFrameKey;
    PMFrame aFrame;

    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2,
        "SystemOverview opens the DB2Commands Window");

    aFrameKey = null;
    aFrameKey = new DB2_Command_Win_FrameKey();
    aFrameKey.setUser(aSubsystem.getUserID());
    aFrameKey.setParent(this);
    aFrameKey.setSubsystem(aSubsystem.getLogicName());
    aFrame = PMFrame.getFrame(aFrameKey);

    if (aFrame == null)
    {
      aFrame = new DB2_Command_Win(aFrameKey, aSubsystem);
      aFrame.show();
    }
    else
    {
      aFrame.setState(Frame.NORMAL);
      aFrame.toFront();
    }
    this.setWaitMousePointer(false);
  }

  private void openDiagnostic()
  {
    diagnosticDialog = new Diagnostics(this, System.getProperties());
    diagnosticDialog.show();
  }

  private void openExceptionProcessing()
  {
    ExceptionMainFrameKey aFrameKey;
    PMFrame aFrame;

    this.setWaitMousePointer(true);

    TraceRouter
        .println(4096L, 2, "SystemOverview opens the Exception Processing Window");
    // Demo mode only shows a message; the wait pointer must be reset here because of the early
    // return.
    if (isDemoMode())
    {
      TraceRouter.println(4096L, 2,
          "Can't open it in demo mode (Exception Processing)");
      msgBox.showMessageBox(3504, 1);
      this.setWaitMousePointer(false);
      return;
    }
    aFrameKey = null;
    aFrameKey = new ExceptionMainFrameKey();
    // The key carries no user or subsystem, so there is only one exception processing window.
    aFrame = PMFrame.getFrame(aFrameKey);

    if (aFrame == null)
    {
      aFrame = new ExceptionMain(this, aFrameKey, getExceptCtrl(), subsysGenInfo);
      aFrame.show();
    }
    else
    {
      aFrame.setState(Frame.NORMAL);
      aFrame.toFront();
    }
    this.setWaitMousePointer(false);
  }

  private void openExitDialog()
  {
    TraceRouter.println(4096L, 2, "Opens the exit Dialog");

    // A new dialog is built on every call, so the active task list is filled from the current
    // state.
    exitDialog = null;

    if (exitDialog == null)
    {
      exitDialog = new ExitDialog(this);
      exitDialog.addActionListener(aLocalEventHandler);
    }

    exitDialog.fillActiveTasks(getExceptCtrl());
    exitDialog.setModal(true);
    exitDialog.show();
  }

  private void openExportDialog()
  {
    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2, "Opens the Export Dialog");

    // Saved first so the exported page holds the latest changes.
    this.saveXMLTree();
    exportConfigDialog = null;
    if (exportConfigDialog == null)
    {
      exportConfigDialog = new ExportConfigDialog(this, subsystemPage);
      exportConfigDialog.setCurrentPath(exportPath);
    }
    exportConfigDialog.setTreeElement(subsystemPage);
    exportConfigDialog.setModal(true);
    exportConfigDialog.setVisible(true);

    // Success is logged only when the dialog reports a completed export.
    if (exportConfigDialog.getExportState())
    {
      LOG_WIN.displayMessage("Export DB2 Systems was successful");
    }

    this.setWaitMousePointer(false);
  }

  private void openImportDialog()
  {
    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2, "Opens the Import Dialog");

    // A new dialog on every call, starting in the last import path.
    importConfigDialog = null;
    if (importConfigDialog == null)
    {
      importConfigDialog = new ImportConfigDialog(this);
      importConfigDialog.addActionListener(aLocalEventHandler);
      importConfigDialog.setCurrentPath(importPath);
    }
    importConfigDialog.setModal(true);
    importConfigDialog.setVisible(true);
    this.setWaitMousePointer(false);
  }

  private void openLockingConflicts(Subsystem aSubsystem)
  {
    LockingConfFrameKey aFrameKey;
    PMFrame aFrame;

    this.setWaitMousePointer(true);

    TraceRouter.println(4096L, 2,
        "SystemOverview opens the Locking Conflicts Window");

    aFrameKey = null;
    aFrameKey = new LockingConfFrameKey();
    aFrameKey.setUser(aSubsystem.getUserID());
    aFrameKey.setParent(this);
    aFrameKey.setSubsystem(aSubsystem.getLogicName());
    aFrame = PMFrame.getFrame(aFrameKey);

    if (aFrame == null)
    {
      aFrame = new LockingConflicts(aFrameKey, aSubsystem, subsysGenInfo);
      aFrame.show();
    }
    else
    {
      aFrame.setState(Frame.NORMAL);
      aFrame.toFront();
    }
    this.setWaitMousePointer(false);
  }
}
