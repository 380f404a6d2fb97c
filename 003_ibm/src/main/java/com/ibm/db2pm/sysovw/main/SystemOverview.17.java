package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.crd.activate.CRDActivationWindow;
import com.ibm.db2pm.crd.config.CRDConfigurationsWindow;
import com.ibm.db2pm.end2end.ui.frame.E2EFrame;
import com.ibm.db2pm.exception.config.ThresholdSetPropertiesDialog;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SimpleUIDModel;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.framework.basic.SubsystemSelectionDialog;
import com.ibm.db2pm.health.frame.SystemHealth;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.osinformation.OSInformation;
import com.ibm.db2pm.osinformation.OSInformationFrameKey;
import com.ibm.db2pm.pe4cm.PE4CMFrame;
import com.ibm.db2pm.pe4cm.PE4CMFrameKey;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.DSExtractor;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.dom.DOMTools;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysparms.Sysparms;
import com.ibm.db2pm.sysparms.SysparmsUIDModel;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import com.ibm.db2pm.thread.summary.ThreadDetailsLauncher;
import com.ibm.db2pm.thread.summary.ThreadSummary;
import com.ibm.db2pm.wlm.ui.frame.WLMFrame;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class SystemOverview extends PMFrame implements CONST_SYSOVW
{

  private final PerformancePrinter performancePrinter = new PerformancePrinter(4096, this.getClass());

  protected MessageBox m_msgBox = null;
  private Document m_subsystemPage;
  private Sysovw_TreeElement m_elementClipboard = null; // holds the "copied" Tree Element for paste into an other

  private transient LocalEventHandler m_aLocalEventHandler = new LocalEventHandler();

  protected JTable m_subsysStatusTable = null;
  protected SimpleTableModel m_subsysStatusModel = null;
  private SystemOverview.LimitedRefresh m_limitedRefresh = null;

  private HashMap<String, Object> m_subsysGenInfo = new HashMap<String, Object>();

  private transient DbSystem m_mySystems = null;
  protected JTree m_subsysTree = null;

  protected PMDialog m_infoWindow = null;

  /**
   * This method opens any type of PE Frame.
   * 
   * @param subsystem
   *          the subsystem for which the frame will be opened
   * @param frameKey
   *          the key of the frame
   * @return the opened frame
   */
  private PMFrame openFrame(Subsystem subsystem, FrameKey frameKey)
  {
    // The wait pointer set here is reset only at the normal end of the method.
    setWaitMousePointer(true);
    TraceRouter.println(4096, 2, "SystemOverview opens the <" + frameKey.getHelpID() + "> window.");

    PMFrame frame = null;

    // A frame already registered for this key is reused. It is restored from iconified state and
    // brought to the front instead of being created again.
    frame = getFrame(frameKey);
    if (frame == null)
    {
      // The key types are tried in this order and the first match wins. A SubsystemFrameKey with
      // an unknown frame name, or an unknown key type, leaves frame null. With assertions
      // disabled, null is then returned.
      if (frameKey instanceof PE4CMFrameKey)
      {
        frame = new PE4CMFrame(this, (PE4CMFrameKey) frameKey, m_subsysGenInfo);
      }
      else if (frameKey instanceof OSInformationFrameKey)
      {
        frame = new OSInformation(this, (OSInformationFrameKey) frameKey, subsystem, m_subsysGenInfo);
      }
      else if (frameKey instanceof SysparmsUIDModel)
      {
        SysparmsUIDModel sum = (SysparmsUIDModel) frameKey;
        frame = new Sysparms(sum, subsystem, m_subsysGenInfo, sum.getSysParmType());
      }
      else if (frameKey instanceof ThreadUIDModel)
      {
        frame = new ThreadSummary((ThreadUIDModel) frameKey, subsystem, m_subsysGenInfo);
      }
      else if (frameKey instanceof SubsystemFrameKey)
      {
        SubsystemFrameKey sfk = (SubsystemFrameKey) frameKey;
        if (sfk.getFrameName().equals("syshlth_general"))
        { // system health
          frame = new SystemHealth(this, sfk, m_subsysGenInfo);
        }
        else if (sfk.getFrameName().equals("StaDetMain"))
        { // statistic detail
          frame = new StatisticDetail(this, frameKey, subsystem, m_subsysGenInfo);
        }
        else if (sfk.getFrameName().equals("WLMFrame"))
        { // workload manager
          frame = new WLMFrame(this, frameKey, subsystem, m_subsysGenInfo);
        }
        else if (sfk.getFrameName().equals("E2EMonitoring"))
        { // E2E monitoring
          frame = new E2EFrame(this, frameKey, subsystem, m_subsysGenInfo);
        }
      }
      if (frame != null)
      {
        frame.setVisible(true);
      }
      else
      {
        // shouldnt happen
        assert false : "frame to be opened is null";
      }
    }
    else
    {
      frame.setState(JFrame.NORMAL);
      frame.toFront();
    }
    setWaitMousePointer(false);
    return frame;
  }

  /**
   * This method opens the PE4CM frame and puts it on top
   * 
   * @param aSubsystem
   *          The subsystem for which the frame will be opened
   * @param mode
   *          the mode of the frame
   * @return The frame itself
   */
  public PE4CMFrame openPE4CM(Subsystem aSubsystem, int mode)
  {
    PE4CMFrameKey frameKey = new PE4CMFrameKey(aSubsystem, mode);
    // The cast expects the frame registered for a PE4CM key to be a PE4CMFrame.
    return (PE4CMFrame) this.openFrame(aSubsystem, frameKey);
  }

  /**
   * This method opens the OSInformation frame
   * 
   * @param sys
   *          The subsystem for which the frame will be opened
   * @param mode
   *          the mode of the frame
   * @return the OSInformation frame
   */
  public OSInformation openOSInformation(Subsystem sys, int mode)
  {
    // check if cim is enabled
    if (!DSExtractor.isCIMEnabled(sys.getDataSourceInformation()))
    {
      // cim is not supported for this system or not enabled
      TraceRouter.println(4096, 1, "SysOvw: CIM is not supported or enabled");
      new MessageBox(this).showMessageBox(1, 1,
          MessageFormat.format(NLS_SYSOVW.CANNOT_OPEN_OSINFO, sys.getLogicName()));
      // Callers get null when CIM is not enabled, after the user has been told.
      return null;
    }
    OSInformationFrameKey key = new OSInformationFrameKey(sys, mode);
    return (OSInformation) this.openFrame(sys, key);
  }

  /**
   * This method opens the system health frame
   * 
   * @param aSubsystem
   *          The Subsystem for which the frame will be opened
   */
  protected void openSystemHealth(Subsystem aSubsystem)
  {
    SubsystemFrameKey key = new SubsystemFrameKey(aSubsystem, "syshlth_general");
    this.openFrame(aSubsystem, key);
  }

  /**
   * This method opens the system parameters frame
   * 
   * @param aSubsystem
   *          The Subsystem for which the frame will be opened
   * @return the system parameter frame
   */
  public Sysparms openSystemParameters(Subsystem aSubsystem)
  {
    SysparmsUIDModel key = new SysparmsUIDModel(aSubsystem);
    key.setParent(this);
    // "instance" here and "database" in openSystemParameters_Database pick the parameter type.
    // Both keys are built the same way otherwise.
    key.setSysParmType("instance");

    return (Sysparms) this.openFrame(aSubsystem, key);
  }

  /**
   * This method opens the database parameters frame
   * 
   * @param aSubsystem
   *          The Subsystem for which the frame will be opened
   * @return the database parameter frame
   */
  public Sysparms openSystemParameters_Database(Subsystem aSubsystem)
  {
    SysparmsUIDModel key = new SysparmsUIDModel(aSubsystem);
    key.setParent(this);
    key.setSysParmType("database");

    return (Sysparms) this.openFrame(aSubsystem, key);
  }

  /**
   * This method opens the thread summary frame
   * 
   * @param aSubsystem
   *          The Subsystem for which the frame will be opened
   */
  protected void openThreadSummary(Subsystem aSubsystem)
  {
    ThreadUIDModel uid = new ThreadUIDModel();
    uid.setUser(aSubsystem.getUserID());
    uid.setFunction("DGOKTHSU");
    uid.setParent(this);
    uid.setSubsystem(aSubsystem.getLogicName());
    uid.setHelpID("THRS");
    this.openFrame(aSubsystem, uid);
  }

  /**
   * Opens the thread details window
   * 
   * @param sys
   *          the Subsystem
   * @param identifiers
   *          the identifiers for the thread
   * @param historyTimestamp
   *          the history timestamp
   */
  private void openThreadDetails(Subsystem sys, Hashtable identifiers, TODCounter historyTimestamp)
  {
    ThreadDetailsLauncher l = new ThreadDetailsLauncher(this, sys);
    // A history timestamp is first moved to the nearest hit found by the launcher. A null
    // timestamp is passed through unchanged.
    if (historyTimestamp != null)
    {
      historyTimestamp = l.getNearestTOCHit(historyTimestamp);
    }
    l.showThreadDetails(identifiers, historyTimestamp);
  }

  /**
   * This method opens the thresold properties frame
   */
  private void openThresholdProperties()
  {
    this.setWaitMousePointer(true);
    TraceRouter.println(4096, 2, "SystemOverview opens the Threshold Properties Window");
    try
    {
      ThresholdSetPropertiesDialog newWin = new ThresholdSetPropertiesDialog(this);
      newWin.setupThresholdSetPropertiesDialog();
      newWin.setVisible(true);
    }
    catch (Exception exp)
    {
      handleException(exp);
    }
    this.setWaitMousePointer(false);
  }

  /**
   * This method opens the trace activation frame
   * 
   * @param aSubsystem
   */
  private void openTraceActivation(Subsystem aSubsystem)
  {
    this.setWaitMousePointer(true);
    TraceRouter.println(4096, 2, "SystemOverview opens the Trace Activation Window");
    // This early return skips the reset at the end, so the pointer is reset here.
    if (ClientProperties.isDemoMode())
    {
      TraceRouter.println(4096, 2, "SystemOverview can't open it in demo mode (Trace Activ)");
      m_msgBox.showMessageBox(3504, 1);
      this.setWaitMousePointer(false);
      return;
    }
    try
    {
      // trace activation z/OS
      if (aSubsystem != null && aSubsystem.isZOS())
      {

        if (aSubsystem.isZOS())
        {
          CRDActivationWindow.showWindow(aSubsystem, "");
        } // this is only for zos
      }
      else
      {
        // selection window
        SubsystemSelectionDialog.showWindow(this, m_aLocalEventHandler);
      }
    }
    catch (Exception excp)
    {
      handleExceptionPublic(excp);
    }
    this.setWaitMousePointer(false);
  }

  /**
   * This method opens the trace configuration frame
   */
  protected void openTraceConfig()
  {
    this.setWaitMousePointer(true);
    TraceRouter.println(4096, 2, "SystemOverview opens the Trace Configuration Window");

    // The same key name and help ID are used to look up an existing window. A new window is only
    // set up here.
    SimpleUIDModel key = new SimpleUIDModel("CRD Configurations");
    key.setHelpID("CRDCSW");

    CRDConfigurationsWindow window = (CRDConfigurationsWindow) this.getFrame(key);
    if (window == null)
    {
      CRDConfigurationsWindow newWin = new CRDConfigurationsWindow(this, key);
      newWin.setupCRD();
    }
    else
    {
      window.setState(JFrame.NORMAL);
      window.toFront();
    }

    this.setWaitMousePointer(false);
  }

  /**
   * Paste a copied Element together with childs to clicked Element
   * 
   * @param selPath
   */
  private void pasteSelectedItem(Sysovw_TreeElement selPath)
  {
    int retCode = 0;
    if (this.m_elementClipboard == null)
    {
      return;
    }

    if (selPath.getElement().getTagName().equalsIgnoreCase("subsystem"))
    {
      // Pasting onto a subsystem builds a new subsystem element named COPY_OF plus the original
      // name. id, group, type and description are carried over unchanged.
      Element copyElem = selPath.getElement().getOwnerDocument().createElement("subsystem");
      // check for element to be pasted
      boolean found = false;
      // Names are compared in column 2 of the status table, ignoring case. Pasting "DB1" twice
      // therefore fails the second time with message 3616.
      for (int i = 0; !found && i < m_subsysStatusModel.getRowCount(); i++)
      {
        if (((String) m_subsysStatusModel.getValueAt(i, 2)).equalsIgnoreCase(NLS_SYSOVW.COPY_OF
            + m_elementClipboard.getElement().getAttribute("name")))
        {
          found = true;
        }
      }
      if (found)
      {
        // an element with the name of the copy already exists
        m_msgBox.showMessageBox(3616, 1);
        return;
      }

      // update name
      copyElem.setAttribute("id", m_elementClipboard.getElement().getAttribute("id"));
      copyElem.setAttribute("name", NLS_SYSOVW.COPY_OF + m_elementClipboard.getElement().getAttribute("name"));
      copyElem.setAttribute("group", m_elementClipboard.getElement().getAttribute("group"));
      copyElem.setAttribute("type", m_elementClipboard.getElement().getAttribute("type"));
      copyElem.setAttribute("description", m_elementClipboard.getElement().getAttribute("description"));
      // for ZOS
      if ("zos".equalsIgnoreCase(copyElem.getAttribute("type")))
      {
        copyElem.setAttribute("host", m_elementClipboard.getElement().getAttribute("host"));
        copyElem.setAttribute("port", m_elementClipboard.getElement().getAttribute("port"));
        copyElem.setAttribute("membername", m_elementClipboard.getElement().getAttribute("membername"));
        copyElem.setAttribute("pwhdbalias", m_elementClipboard.getElement().getAttribute("pwhdbalias"));
        copyElem.setAttribute("dcstate", "wait");
      }
      else if ("gateway".equalsIgnoreCase(copyElem.getAttribute("type"))
          || "gateway_zos".equalsIgnoreCase(copyElem.getAttribute("type")))
      {
        copyElem.setAttribute("gateway_name", m_elementClipboard.getElement().getAttribute("gateway_name"));
      }
      m_mySystems.addElement(m_subsysStatusModel, copyElem);
    }
    else
    {
      // paste New categorie or folder
      retCode = m_mySystems.pasteElement(m_elementClipboard, selPath);
    }

    // expand Subsystems where element was inserted
    if (retCode == 0)
    { // rebuild the tree
      saveLoadSystemTree();
      // Rebuilding replaces all nodes, so the target folder is found again by node name instead of
      // reusing selPath.
      Sysovw_TreeElement newSelPath = this.searchFolderInTree((Sysovw_TreeElement) this.getSubsysTree().getModel().getRoot(), selPath
          .getNodeName());
      // insert is good, so there is a similar one in the tree
      this.expandSubsystem(newSelPath, m_elementClipboard.getNodeName(), m_elementClipboard.getElement().getAttribute("group"));
      Sysovw_TreeElement nodeElement = (Sysovw_TreeElement) this.getSubsysTree().getSelectionPath().getLastPathComponent();
      this.modifyMenuContent(nodeElement);
    }
    else if (retCode == 5)
    {
      m_msgBox.showMessageBox(3614, 1);
    }
  }

  /**
   * Refresh status for all elements in m_subsysStatusModel
   */
  protected void refreshStatus()
  {
    // Every caller takes the lock on the LimitedRefresh class before checking and starting. So two
    // concurrent calls here never both start a new LimitedRefresh. While one is running, a call
    // only sets its flag for an additional refresh.
    synchronized (SystemOverview.LimitedRefresh.class)
    {
      if (m_limitedRefresh != null && m_limitedRefresh.imIsRunning)
      {
        m_limitedRefresh.imMakeAdditionalRefresh = true;
      }
      else
      {
        m_limitedRefresh = new LimitedRefresh();
        m_limitedRefresh.start();
      }
    }
  }

  /**
   * @param hm
   *          the Hashmap in which the persistency Ids and the tree paths will be stored
   * @param ste
   *          the tree element array from which the tree path is built up
   * 
   */
  private void fillPathToIdHashMap(HashMap<String, TreePath> hm, Sysovw_TreeElement[] ste)
  {
    // ste must hold at least one element, the path from the root to the current node. Each child
    // gets a fresh array one longer, so sibling paths never share an array. For example [root]
    // gives [root, a], then [root, a, b]. If two nodes share a persistency ID, the later one
    // visited replaces the earlier path.
    Sysovw_TreeElement last = ste[ste.length - 1];
    String id = last.getPersistencyID();
    hm.put(id, new TreePath(ste));

    Sysovw_TreeElement ch;
    for (Enumeration enumeration = last.children(); enumeration.hasMoreElements();)
    {
      ch = (Sysovw_TreeElement) enumeration.nextElement();
      Sysovw_TreeElement[] arr = new Sysovw_TreeElement[ste.length + 1];
      System.arraycopy(ste, 0, arr, 0, ste.length);
      arr[arr.length - 1] = ch;
      fillPathToIdHashMap(hm, arr);
    }
  }

  /**
   * Restore Settings from Persistence Handler
   */
  private void restoreTreeSettings()
  {
    this.performancePrinter.setStartPoint("restoreTreeSettings");

    Object ph = PersistenceHandler.getPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(), "KeyExpandTree");
    // Anything other than a HashSet stored under this key is ignored. IDs with no matching node in
    // the rebuilt tree are skipped.
    if (ph != null && ph instanceof HashSet)
    {
      // The stored set holds persistency IDs as strings, written by saveTreeSettings.
      HashSet expandedNodes = (HashSet) ph; // HashSet <String>
      HashMap<String, TreePath> pMap = new HashMap<String, TreePath>();
      fillPathToIdHashMap(pMap, new Sysovw_TreeElement[] { (Sysovw_TreeElement) this.getSubsysTree().getModel().getRoot() });
      Iterator en = expandedNodes.iterator();
      while (en.hasNext())
      {
        String id = (String) en.next();
        TreePath tp = pMap.get(id);
        if (tp != null) // valid node, else that stuff was deleted
        {
          this.getSubsysTree().expandPath(tp);
        }
      }
    }
    this.performancePrinter.setEndPoint("restoreTreeSettings");
  }

  /**
   * Save m_subsystemPage in its actual state
   */
  private void saveIncompleteXMLTree()
  {

    // Nothing is written in demo mode.
    if (ClientProperties.isDemoMode())
    {
      return;
    }

    DbSystem mySystems2 = new DbSystem();
    // The old monitoredobjects element goes to mySystems2 before the document is emptied. The
    // sections below are taken from mySystems2 afterwards.
    Element monObjElem = (Element) m_subsystemPage.getElementsByTagName("monitoredobjects").item(0);
    mySystems2.resetRootNodes(monObjElem);
    DOMTools.removeChildren(m_subsystemPage);
    Element pmdataElem = m_subsystemPage.createElement("pmdata");

    m_subsystemPage.appendChild(pmdataElem);
    monObjElem = m_subsystemPage.createElement("monitoredobjects");

    monObjElem.setAttribute("actioncommand", "monitoredobjects");
    monObjElem.setAttribute("label", NLS_SYSOVW.MONITOREDLABEL);
    pmdataElem.appendChild(monObjElem);
    // All Systems Folder
    Element allsyssElem = m_subsystemPage.createElement("allsystems");
    allsyssElem.setAttribute("actioncommand", "allsystems");
    allsyssElem.setAttribute("label", NLS_SYSOVW.ALLSYSTEMSLABEL);
    monObjElem.appendChild(allsyssElem);
    // DBs
    if (ClientProperties.isUwoAllowed() && mySystems2.getXmlElement("uwo") != null)
    {
      DOMTools.aappendChild(allsyssElem, mySystems2.getXmlElement("uwo"));
    }
    if (ClientProperties.isZosAllowed() && mySystems2.getXmlElement("zos") != null)
    {
      DOMTools.aappendChild(allsyssElem, mySystems2.getXmlElement("zos"));
    }
    if ((ClientProperties.isUwoAllowed() || ClientProperties.isZosAllowed()) && mySystems2.getXmlElement("gateway") != null)
    {
      DOMTools.aappendChild(allsyssElem, mySystems2.getXmlElement("gateway"));
    }

    // ok also custom view
    if (ClientProperties.isCustViewAllowed() && mySystems2.getXmlElement("custview") != null)
    {
      DOMTools.aappendChild(monObjElem, mySystems2.getXmlElement("custview"));
    }

    try
    {
      XMLHandler.saveDOM(m_subsystemPage, "subsystems");
    }
    catch (Exception e)
    {
      handleException(e);
    }
  }

  /**
   * Save and load the System Tree. The ordering of this activities is
   * <ol>
   * <li>save expanded nodes to PersistentHandler</li>
   * <li>save existing Tree to xml</li>
   * <li>load XML Tree to new DOM</li>
   * <li>create new JTree from DOM</li>
   * <li>load StateInfo from PersistenceHandler</li>
   * </ol>
   */
  private void saveLoadSystemTree()
  {
    // save expanded nodes
    if (m_subsysTree != null)
    {
      // Expanded nodes must be saved before the tree is rebuilt, because createSysOvwTree replaces
      // the nodes. They are kept by persistency ID so they can be found again in the new tree.
      saveTreeSettings();
    }
    saveXMLTree();
    try
    {
      if (ClientProperties.isDemoMode())
      {
        m_subsystemPage = XMLHandler.loadDOM("subsystems_demo");
      }
      else
      {
        m_subsystemPage = XMLHandler.loadDOM("subsystems");
      }
    }
    catch (Exception exc)
    {
      // If loading fails, m_subsystemPage keeps its previous document, and the tree below is
      // rebuilt from that.
      handleException(exc);
    }

    // Create tree (all)
    this.createSysOvwTree();

    // restore expanded nodes
    this.restoreTreeSettings();

  }

  /**
   * Save all expanded nodes to PersistentHandler
   */
  private void saveTreeSettings()
  {
    if (this.getSubsysTree() != null && this.getFrameKey() != null)
    {
      HashSet<String> expandedNodes = new HashSet<String>();
      Enumeration enumeration = this.getSubsysTree().getExpandedDescendants(new TreePath(this.getSubsysTree().getModel().getRoot()));
      if (enumeration != null)
      {
        while (enumeration.hasMoreElements())
        {
          TreePath tp = (TreePath) enumeration.nextElement();
          // Every node on each expanded path is recorded, root and ancestors included, and the
          // HashSet drops duplicates. If the root is not expanded, the enumeration is null and an
          // empty set is still stored, which replaces the earlier state.
          Object[] p = tp.getPath();
          for (int i = 0; i < p.length; i++)
          {
            Sysovw_TreeElement ste = (Sysovw_TreeElement) p[i];
            expandedNodes.add(ste.getPersistencyID());
          }
        }
      }
      PersistenceHandler.setPersistentObject(((SysOvwFrameKey) this.getFrameKey()).getFunction(), "KeyExpandTree", expandedNodes);
    }
  }

  /**
   * Save m_subsystemPage in its actual state
   */
  protected void saveXMLTree()
  {
    // Nothing is written in demo mode.
    if (ClientProperties.isDemoMode())
    {
      return;
    }
    try
    {
      if (ClientProperties.isDemoMode())
      {
        XMLHandler.saveDOM(m_subsystemPage, "subsystems_demo");
      }
      else
      {
        XMLHandler.saveDOM(m_subsystemPage, "subsystems");
      }
    }
    catch (Exception e)
    {
      handleException(e);
    }
  }

  /**
   * Show Info window
   * 
   * @param nodeElement
   * @param posX
   * @param posY
   */
  protected void showInfoWindow(Element nodeElement, int posX, int posY)
  {
    // A new dialog is created on every call and replaces the reference in m_infoWindow.
    m_infoWindow = new PMDialog(this);

    for (int j = 0; j < m_subsysStatusTable.getRowCount(); j++)
    {
      // A z/OS row must match both name (column 2) and group (column 3). Other types match on name
      // alone. Only the first matching row is selected and scrolled into view.
      if ((!nodeElement.getAttribute("type").equalsIgnoreCase("zos") && ((String) m_subsysStatusModel.getValueAt(j, 2))
          .equalsIgnoreCase(nodeElement.getAttribute("name")))
          || (nodeElement.getAttribute("type").equalsIgnoreCase("zos")
              && ((String) m_subsysStatusModel.getValueAt(j, 2)).equalsIgnoreCase(nodeElement.getAttribute("name")) && ((String) m_subsysStatusModel
              .getValueAt(j, 3)).equalsIgnoreCase(nodeElement.getAttribute("group"))))
      {
        m_subsysStatusTable.clearSelection();
        m_subsysStatusTable.setRowSelectionInterval(j, j);
        m_subsysStatusTable.scrollRectToVisible(m_subsysStatusTable.getCellRect(j, 0, false));
        break; // found ok
      }
    }
    m_infoWindow.setTitle(nodeElement.getAttribute("name"));

    // set Layout
    m_infoWindow.getContentPane().setLayout(this.getFlowLayoutLeft());
    // The dialog is modal, so setVisible below blocks until it is closed.
    m_infoWindow.setModal(true);
    m_infoWindow.setResizable(false);
    m_infoWindow.getContentPane().add(this.getDB2SystemDesc(nodeElement.getAttribute("type")));
    m_infoWindow.pack();
    m_infoWindow.validate();
    m_infoWindow.setLocation(posX, posY);
    m_infoWindow.setVisible(true);
  }

}
