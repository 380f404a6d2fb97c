package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.db2commands.DB2_Command_Win;
import com.ibm.db2pm.db2commands.DB2_Command_Win_FrameKey;
import com.ibm.db2pm.diagnostics.Diagnostics;
import com.ibm.db2pm.exception.config.ExceptionProcessingActivation;
import com.ibm.db2pm.exception.main.ExceptionMain;
import com.ibm.db2pm.exception.main.ExceptionMainFrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.gateway.frame.DCSDatabase;
import com.ibm.db2pm.gateway.frame.GateStatistics;
import com.ibm.db2pm.gateway.model.DCSDatabaseFrameKey;
import com.ibm.db2pm.gateway.model.GateStatisticsFrameKey;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.dialogs.GlobalConfigDialog;
import com.ibm.db2pm.services.swing.log.LOG_WIN;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.dialog.DeleteUwoDialog;
import com.ibm.db2pm.sysovw.dialog.ExitDialog;
import com.ibm.db2pm.sysovw.dialog.ExportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.FolderToolsDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JFrame;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;

public class SystemOverview extends PMFrame implements CONST_SYSOVW {

  protected MessageBox        m_msgBox       = null;

  private Document            m_subsystemPage                 = null;
  //current path for export
  private String              m_exportPath                    = null;
  //product id
  private String              m_productID                     = null;

  private transient LocalEventHandler m_aLocalEventHandler       = new LocalEventHandler();
  protected SimpleTableModel  m_subsysStatusModel              = null;
  // general information about the subsystem that is opened
  private HashMap<String, Object>  m_subsysGenInfo  = new HashMap<String, Object>();

  private transient DbSystem         m_mySystems = null;
  protected JTree             m_subsysTree   = null;

  private ExportConfigDialog  m_exportConfigDialog          = null;
  private transient Diagnostics m_diagnosticDialog = null;
  private ExitDialog m_exitDialog = null;
  private DeleteUwoDialog m_deleteDialog = null;
  private GlobalConfigDialog m_configDialog = null;
  private FolderToolsDialog m_folderToolsDialog = null;

  /**
   * fct2call is a bit set of windows and dialogs to open. A null subsystem or an empty bit set
   * does nothing.
   */
  protected void openComponents(Subsystem aSubsystem, long fct2call, Hashtable param) {

    if (aSubsystem == null || fct2call == 0) {
      return;
    }

    // open all components like Summary, System parameters and Statistics
    HashMap dsInfo = null;
    if (!ClientProperties.isDemoMode()) {
      dsInfo = aSubsystem.getDataSourceInformation();
    }
    // Outside demo mode, data source information is required; without it nothing opens and the
    // previous general information stays in place.
    if (!ClientProperties.isDemoMode() && dsInfo == null)
      return;
    // A fresh map replaces the old one on every call, so windows opened earlier keep the map they
    // were given and see none of these new values.
    m_subsysGenInfo = new HashMap<String, Object>();
    if (ClientProperties.isDemoMode())   m_subsysGenInfo.put("OPERATING SYSTEM", aSubsystem.getXMLElement().getAttribute("type"));
    else {
      if (dsInfo != null) {
        m_subsysGenInfo.put("OPERATING SYSTEM", dsInfo.get("OPERATING SYSTEM"));
        m_subsysGenInfo.put("dcversion", dsInfo.get("DATA SOURCE VERSION"));
        if (dsInfo.get("DATA SOURCE BASE VERSION") != null) {
          m_subsysGenInfo.put("dc_base_version", dsInfo.get("DATA SOURCE BASE VERSION"));
        } else {
          // When the data source reports no base version, "v1" is assumed.
          m_subsysGenInfo.put("dc_base_version", "v1");
        }
      } else assert false: "dsInfo is null";
    }
    if (ClientProperties.isDemoMode()) m_subsysGenInfo.put("PMSERVER_OS", aSubsystem.getXMLElement().getAttribute("type"));
    else {
      if (dsInfo != null) {
        m_subsysGenInfo.put("PMSERVER_OS", aSubsystem.getTypeOfSub());
        if (aSubsystem.isUWO()) {
          m_subsysGenInfo.put("DB2 PM FUNCTION", dsInfo.get("DB2 PM FUNCTION"));
        }
      } else assert false: "dsInfo is null";
    }
    m_subsysGenInfo.put("DB2PM_OS", System.getProperty("os.name"));
    // A subsystem counts as sysplex only when its group logic name is non-null and non-empty.
    if (aSubsystem.getGroupLogicName() != null && aSubsystem.getGroupLogicName().length() > 0)
      m_subsysGenInfo.put("SYSPLEX", Boolean.valueOf(true));
    else
      m_subsysGenInfo.put("SYSPLEX", Boolean.valueOf(false));
    m_subsysGenInfo.put("DEMO_MODE", Boolean.valueOf(ClientProperties.isDemoMode()));
    //cimenabled attribute of the subsystem element
    m_subsysGenInfo.put("cimenabled", "yes".equalsIgnoreCase(aSubsystem.getXMLElement().getAttribute("cimenabled")));
    // pe4cmmode is stored only when it parses to a nonzero integer. A value that does not parse is
    // traced and ignored. Without the key, bit 0x20000000 opens nothing.
    if (aSubsystem.getXMLElement().getAttribute("pe4cmmode").length() > 0) {
      Integer parseValue=null;
      try {
        parseValue = new Integer(aSubsystem.getXMLElement().getAttribute("pe4cmmode"));
      }
      catch (Throwable thr) {
        TraceRouter.printStackTrace(4096, 4, thr);
      }
      if (parseValue != null && parseValue.intValue() != 0 ) {
        m_subsysGenInfo.put ("pe4cmmode", parseValue );
      }
    }
    // Both tool flags are computed using whether the session pool is currently logged on.
    m_subsysGenInfo.put("tools.wlm", this.hasWorkloadFeature(aSubsystem, aSubsystem.getSessionPool().isLoggedOn()));
    m_subsysGenInfo.put("tools.e2e", this.hasEndToEndFeature(aSubsystem, aSubsystem.getSessionPool().isLoggedOn()));

    // fct2call is a bit set of the functions to open
    try {
      // This z/OS block runs in demo mode, or whenever the trial status is anything but INSTALL
      // ERROR. Thread functions need the stricter PAYED or TRIAL check further down.
      if ((ClientProperties.isDemoMode() && aSubsystem.isZOS()) ||
          (aSubsystem.isZOS() && !aSubsystem.getTrialStatus().equalsIgnoreCase("INSTALL ERROR"))) {
        TraceRouter.println(4096, 2, "SystemOverview opens z/OS Component");
        if ((fct2call & 0x1L) == 0x1L)
          openDb2Command(aSubsystem);
        if ((fct2call & 0x80L) == 0x80L)
          openTraceActivation(aSubsystem);
        if ((fct2call & 0x1000000L) == 0x1000000L)
          openTraceConfig();
        if ((fct2call & 0x20L) == 0x20L)
          openLockingConflicts(aSubsystem);
        if ((fct2call & 0x40L) == 0x40L)
          openAllThreadsLocking(aSubsystem);
        if ((fct2call & 0x4L) == 0x4L)
          openStatistics(aSubsystem);
        if ((fct2call & 0x10L) == 0x10L)
          openSystemHealth(aSubsystem);
        if ((fct2call & 0x8L) == 0x8L)
          openSystemParameters(aSubsystem);
        // The warehouse bits map to modes as follows: 0x100000 to 0, 0x200000 to 1, 0x400000 to 2
        // and 0x800000 to 3. Mode 1 is checked first, so fct2call 0x300000 opens mode 1 and then
        // mode 0.
        if ((fct2call & 0x200000L) == 0x200000L)
          openPerformanceWarehouse(aSubsystem, (short) 1);
        if ((fct2call & 0x100000L) == 0x100000L)
          openPerformanceWarehouse(aSubsystem, (short) 0);
        if ((fct2call & 0x400000L) == 0x400000L)
          openPerformanceWarehouse(aSubsystem, (short) 2);
        if ((fct2call & 0x800000L) == 0x800000L)
          openPerformanceWarehouse(aSubsystem, (short) 3);

        // Combines bits 0x100 and 0x200: it starts the worker thread, then shows the activation
        // dialog. If 0x100 is also set, a second worker thread starts.
        if ((fct2call & 0x1000L) == 0x1000L) {

          WorkerThread myWorkerThread = new WorkerThread(2048);
          myWorkerThread.setSubsystem(aSubsystem);
          myWorkerThread.start();

          ExceptionProcessingActivation epa = new ExceptionProcessingActivation(this);
          // The dialog is modal, so the remaining bits are handled only after the user closes it.
          epa.setModal(true);
          Vector<Subsystem> subVector = new Vector<Subsystem>();
          subVector.add(aSubsystem);
          // Mode 1 is passed here for z/OS; the UWO branch passes 2.
          epa.setupDialog(1, getExceptCtrl(), subVector, m_subsysGenInfo);
          epa.setVisible(true);
        }
        if ((fct2call & 0x100L) == 0x100L) {
          WorkerThread myWorkerThread = new WorkerThread(2048);
          myWorkerThread.setSubsystem(aSubsystem);
          myWorkerThread.start();
        }
        if ((fct2call & 0x200L) == 0x200L) {
          ExceptionProcessingActivation epa = new ExceptionProcessingActivation(this);
          epa.setModal(true);
          Vector<Subsystem> subVector = new Vector<Subsystem>();
          subVector.add(aSubsystem);
          epa.setupDialog(1, getExceptCtrl(), subVector, m_subsysGenInfo);
          epa.setVisible(true);
        }
      }

      // Thread summary, qualified threads and thread details open only for a PAYED or TRIAL z/OS
      // subsystem, or in demo mode.
      if ((ClientProperties.isDemoMode() && aSubsystem.isZOS()) ||
          (aSubsystem.isZOS() &&
           (   aSubsystem.getTrialStatus().equalsIgnoreCase("PAYED")
            || aSubsystem.getTrialStatus().equalsIgnoreCase("TRIAL")
              ) ) ) {
        TraceRouter.println(4096, 2, "SystemOverview opens z/OS Component");
        if ((fct2call & 0x2L) == 0x2L)
          openThreadSummary(aSubsystem);
        if ((fct2call & 0x800L) == 0x800L)
          openQualifiedThreads(aSubsystem);
        // Thread details need param with entries "octdi" and "octdt". A null param skips this bit,
        // and a wrongly typed entry throws into handleException.
        if ( ((fct2call & 0x10000000L) == 0x10000000L) &&
             param != null )
          openThreadDetails(aSubsystem, (Hashtable)param.get("octdi"), (TODCounter)param.get("octdt"));
      }//z/OS with payed or trial status

      // UWO reuses several z/OS bit values with the same meaning, for example 0x4 for statistics
      // and 0x8 for system parameters.
      if (aSubsystem.isUWO()) {
        TraceRouter.println(4096, 2, "SystemOverview opens UWO Component");
        if ((fct2call & 0x4L) == 0x4L)
          openStatistics(aSubsystem);
        if ((fct2call & 0x8L) == 0x8L)
          openSystemParameters(aSubsystem);
        if ((fct2call & 0x2000000L) == 0x2000000L)
          openSystemParameters_Database(aSubsystem);
        if ((fct2call & 0x4000000L) ==
              0x4000000L)
          openOSInformation(aSubsystem, 1);
        if ((fct2call & 0x8000000L) ==
              0x8000000L)
          openOSInformation(aSubsystem, 2);
        if ((fct2call & 0x20000000L) ==
            0x20000000L) {
          Integer mode = (Integer)m_subsysGenInfo.get("pe4cmmode");
          if (mode != null)
            openPE4CM(aSubsystem, mode);
        }
        if ( (fct2call & 0x40000000L) == 0x40000000L)
          openWLM(aSubsystem);
        if ( (fct2call & 0x80000000L) == 0x80000000L)
          openE2E(aSubsystem);
        if ( (fct2call & 0x2L) == 0x2L)
          openThreadSummary(aSubsystem);
        if ( (fct2call & 0x10L) == 0x10L)
          openSystemHealth(aSubsystem);
        if ( (fct2call & 0x40L) == 0x40L)
          openAllThreadsLocking(aSubsystem);
        if ( (fct2call & 0x20L) == 0x20L)
          openLockingConflicts(aSubsystem);
        if ( (fct2call & 0x10000L) == 0x10000L)
          openBufferPoolAnalyser(aSubsystem);
        if ( (fct2call & 0x200000L) == 0x200000L)
          openPerformanceWarehouse(aSubsystem, (short) 1);
        if ( (fct2call & 0x100000L) == 0x100000L)
          openPerformanceWarehouse(aSubsystem, (short) 0);
        if ((fct2call & 0x400000L) == 0x400000L)
          openPerformanceWarehouse(aSubsystem, (short) 2);
        if ( (fct2call & 0x800000L) == 0x800000L)
          openPerformanceWarehouse(aSubsystem, (short) 3);
        if ( (fct2call & 0x100L) == 0x100L) {
          WorkerThread myWorkerThread = new WorkerThread(2048);
          myWorkerThread.setSubsystem(aSubsystem);
          myWorkerThread.start();
        }
        if ((fct2call & 0x200L) == 0x200L) {
          ExceptionProcessingActivation epa = new ExceptionProcessingActivation(this);
          epa.setModal(true);
          Vector<Subsystem> subVector = new Vector<Subsystem>();
          subVector.add(aSubsystem);
          epa.setupDialog(2, getExceptCtrl(), subVector, m_subsysGenInfo);
          epa.setVisible(true);
        }
        if ( (fct2call & 0x1000L) == 0x1000L) {
          WorkerThread myWorkerThread = new WorkerThread(2048);
          myWorkerThread.setSubsystem(aSubsystem);
          myWorkerThread.start();
          ExceptionProcessingActivation epa = new ExceptionProcessingActivation(this);
          epa.setModal(true);
          Vector<Subsystem> subVector = new Vector<Subsystem>();
          subVector.add(aSubsystem);
          epa.setupDialog(2, getExceptCtrl(), subVector, m_subsysGenInfo);
          epa.setVisible(true);
        }
      }//UWO

      // The DCS database and gateway statistics bits apply only to gateway and z/OS gateway
      // subsystems.
      if (aSubsystem.isGateway() || aSubsystem.isZosGateway()) {
        if ((fct2call & 0x20000L) == 0x20000L)
          openDcsDatabases(aSubsystem);
        if ((fct2call & 0x40000L) == 0x40000L)
          openGateStatistics(aSubsystem);
      }//gateway or gateway_zos

    }
    catch (Exception e) {
      // The first exception stops all later bits. Windows already opened by this call stay open.
      handleException( e);
    }
  }// end openComponents

  protected void openComponents(Subsystem aSubsystem, Sysovw_TreeElement elem, long fct2call, Hashtable param) {
    if (aSubsystem == null) {
      // Without a subsystem, the logon dialog opens instead, so elem must be non-null here.
      // fct2call and param are not used in this case.
      openLogonDialog(elem.getElement());
    }
    else {
      openComponents(aSubsystem, fct2call, param);
    }
  }//openComponents

  private void openConfigDialog() {
    setWaitMousePointer(true);
    TraceRouter.println(
      4096,
      2,
      "Opens the Configuration Dialog");

    m_configDialog = new GlobalConfigDialog(this);
    m_configDialog.setModal(true);
    m_configDialog.setVisible(true);

    setWaitMousePointer(false);
  }//openConfigDialog()

  protected void openDb2Command(Subsystem aSubsystem) {
    setWaitMousePointer(true);
    TraceRouter.println(4096, 2, "SystemOverview opens the DB2Commands Window");
    DB2_Command_Win aDB2Cde = null;
    DB2_Command_Win_FrameKey uid = new DB2_Command_Win_FrameKey();
    uid.setUser(aSubsystem.getUserID());
    uid.setParent(this);
    uid.setSubsystem(aSubsystem.getLogicName());
    // The frame key is built from user, parent and subsystem. An existing window for that key is
    // restored and brought to front instead of opening a second one.
    PMFrame obj = PMFrame.getFrame(uid);
    if (obj == null) {
      aDB2Cde = new DB2_Command_Win(uid, aSubsystem);
      aDB2Cde.setVisible(true);
    }
    else {
      obj.setState(JFrame.NORMAL);
      obj.toFront();
    }
    setWaitMousePointer(false);
  }

  private void openDcsDatabases(Subsystem aSubsystem) {
    setWaitMousePointer(true);
    TraceRouter.println(4096, 2, "SystemOverview opens the DCS Databases Summary Window");
    DCSDatabase aLock = null;
    DCSDatabaseFrameKey uid = new DCSDatabaseFrameKey();
    uid.setUser(aSubsystem.getUserID());
    uid.setParent(this);
    uid.setSubsystem(aSubsystem.getLogicName());
    // The window function is chosen from PMSERVER_OS. Values other than gateway and gateway_zos
    // leave the function unset on the key.
    String serverOS = NLSUtilities.toLowerCase((String)m_subsysGenInfo.get("PMSERVER_OS"));

    if (serverOS.equalsIgnoreCase("gateway")) uid.setFunction("uwo_DcsSummary");
    else if (serverOS.equalsIgnoreCase("gateway_zos"))   uid.setFunction("DcsSummary");
    PMFrame obj = PMFrame.getFrame(uid);
    if (obj == null) {
      // open that new window
      aLock = new DCSDatabase(uid, aSubsystem,m_subsysGenInfo);
      aLock.setVisible(true);
    }
    else {
      obj.setState(JFrame.NORMAL);
      obj.toFront();
    }
    setWaitMousePointer(false);
  }

  private void openDeleteUwoDialog(String msg2Show, Subsystem m_sub,
       TreePath selPath, int selectedRow, Sysovw_TreeElement elem)  {
    TraceRouter.println(4096, 2, "Opens the deleteUwo Dialog");
    m_deleteDialog = null;
    if (m_deleteDialog == null) {
      m_deleteDialog = new DeleteUwoDialog(this);
      m_deleteDialog.setMessageText(msg2Show);
      // The dialog title depends on the product id, so m_productID must be set before this dialog
      // opens.
      if( m_productID.equalsIgnoreCase("db2pe") || m_productID.equalsIgnoreCase("db2pe_esp") ||
          m_productID.equalsIgnoreCase("db2pewge")) {
        m_deleteDialog.setTitle(NLS_SYSOVW.DB2PE_PRODUCT);
      } else {
        m_deleteDialog.setTitle(NLS_SYSOVW.DB2PM_PRODUCT);
      }
    }//if

    m_deleteDialog.setDBAlias(elem.getElement().getAttribute("id"));
    m_deleteDialog.setModal(true);
    m_deleteDialog.setVisible(true);

    //on delete, remove the element from the system tree
    if (m_deleteDialog.isDeleteDone()) {
      // After a delete, the tree is saved and the subsystem is dropped from exception processing
      // and from the subsystem list.
      m_mySystems.removeElement(m_subsysStatusModel, selPath, selectedRow, elem.getElement());
      saveLoadSystemTree();
      if (m_sub != null) {
        getExceptCtrl().removeSubsystem(m_sub);
        Subsystem.remove(m_sub);
      }//(m_sub != null

      //go to the first row
      m_subsysTree.setSelectionRow(0);
      //refresh overview Panel
      updateDetailPanel( (Sysovw_TreeElement)m_subsysTree.getSelectionPath().getLastPathComponent());
      //Menu Panel anpassen
      Sysovw_TreeElement nodeElement = (Sysovw_TreeElement)getSubsysTree().
          getSelectionPath().getLastPathComponent();
      modifyMenuContent(nodeElement);
    }//if
  }//openDeleteUwoDialog

  private void openDiagnostic() {
    m_diagnosticDialog = new Diagnostics(this, System.getProperties());
    m_diagnosticDialog.show();
  }

  private void openExceptionProcessing() {
    setWaitMousePointer(true);
    TraceRouter.println(4096, 2, "SystemOverview opens the Exception Processing Window");
    // Demo mode shows a message instead of the exception processing window.
    if (ClientProperties.isDemoMode()) {
      TraceRouter.println(4096, 2, "Can't open it in demo mode (Exception Processing)");
      m_msgBox.showMessageBox(3504, 1);
    }
    else {
      ExceptionMain aExceptMain = null;
      // This key carries no user or subsystem, so only one exception processing window is ever
      // reused.
      ExceptionMainFrameKey uid = new ExceptionMainFrameKey();
      PMFrame obj = PMFrame.getFrame(uid);
      if (obj == null) {
        aExceptMain = new ExceptionMain(this, uid, getExceptCtrl(),m_subsysGenInfo);
        aExceptMain.show();
      }
      else {
        obj.setState(JFrame.NORMAL);
        obj.toFront();
      }
    }
    setWaitMousePointer(false);
  }

  private void openExitDialog() {
    TraceRouter.println(4096, 2, "Opens the exit Dialog");
    // A new exit dialog is built each time, with this frame's event handler attached.
    m_exitDialog = null;
    if (m_exitDialog == null) {
      m_exitDialog = new ExitDialog(this);
      m_exitDialog.addActionListener(m_aLocalEventHandler);
    }
    // The dialog lists the tasks that are active in the exception controller at the moment it
    // opens.
    m_exitDialog.fillActiveTasks(getExceptCtrl());
    m_exitDialog.setModal(true);
    m_exitDialog.show();
  }//openExitDialog


  private void openExportDialog(){
    setWaitMousePointer(true);
    TraceRouter.println(4096, 2, "Opens the Export Dialog");
    //store the current tree before exporting
    saveXMLTree();

    m_exportConfigDialog = null;

    if( m_exportConfigDialog == null ){
      m_exportConfigDialog = new ExportConfigDialog(this, m_subsystemPage);
      m_exportConfigDialog.setCurrentPath( m_exportPath );
    }
    m_exportConfigDialog.setTreeElement(m_subsystemPage);
    m_exportConfigDialog.setModal(true);
    m_exportConfigDialog.setVisible(true);

    //get the path
    m_exportPath = m_exportConfigDialog.getCurrentPath();
    //tell what was done
    if ( m_exportConfigDialog.getExportFilePath() != null &&
         m_exportConfigDialog.getExportFilePath().length() > 0) {
      //append the file extension, if necessary
      String xmlFileNameExport = m_exportConfigDialog.getExportFilePath();
      // The extension is added only to the name shown in the log; for example, "report" is shown
      // as "report.xml".
      if (!xmlFileNameExport.endsWith(".xml") ) {
        xmlFileNameExport = xmlFileNameExport + ".xml";
      }
      //export state
      if (m_exportConfigDialog.getExportState()) {
        LOG_WIN.displayMessage(NLS_SYSOVW.EXPORT_SUCCESSFUL +
               "'" + xmlFileNameExport + "'.\n" + NLS_SYSOVW.EXPORT_WITHOUT_CATALOG );
      }
      else {
        LOG_WIN.displayMessage(NLS_SYSOVW.EXPORT_NOTSUCCESSFUL +
               "'" + xmlFileNameExport+ "'"   );
      }
    }
    setWaitMousePointer(false);
  }//openExportDialog()

  private void openFolderTools(int toolToOpen, Sysovw_TreeElement elem)  {
    TraceRouter.println(4096, 2, "Opens the folderTools="+toolToOpen);
    m_folderToolsDialog = null;
    // A new dialog is created for every call. It gets the current system list and reports back
    // through the local event handler.
    m_folderToolsDialog = new FolderToolsDialog(this, toolToOpen, elem);
    m_folderToolsDialog.addActionListener(m_aLocalEventHandler);
    m_folderToolsDialog.setDb2SystemList(m_mySystems);
    m_folderToolsDialog.setModal(true);
    m_folderToolsDialog.setVisible(true);
  }

  private void openGateStatistics( Subsystem aSubsystem)  {
    setWaitMousePointer(true);
    TraceRouter.println(4096, 2, "SystemOverview opens the Gateway Statistics Window");
    GateStatistics aLock = null;
    GateStatisticsFrameKey uid = new GateStatisticsFrameKey();
    uid.setUser(aSubsystem.getUserID());
    uid.setParent(this);
    uid.setSubsystem(aSubsystem.getLogicName());
    String serverOS = NLSUtilities.toLowerCase((String)m_subsysGenInfo.get("PMSERVER_OS"));

    // The same PMSERVER_OS choice as for DCS databases. Other values leave the function unset.
    if (serverOS.equalsIgnoreCase("gateway")) uid.setFunction("uwo_GatewayStat");
    else if (serverOS.equalsIgnoreCase("gateway_zos"))   uid.setFunction("GatewayStat");
    PMFrame obj = PMFrame.getFrame(uid);
    if (obj == null) {
      // open that new window
      aLock = new GateStatistics(uid, aSubsystem,m_subsysGenInfo);
      aLock.setVisible(true);
    }
    else {
      obj.setState(JFrame.NORMAL);
      obj.toFront();
    }
    setWaitMousePointer(false);
  }
}
