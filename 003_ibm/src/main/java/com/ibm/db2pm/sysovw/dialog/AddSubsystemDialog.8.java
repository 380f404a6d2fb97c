package com.ibm.db2pm.sysovw.dialog;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.sysovw.dialog.add_sub_dlg.SelectedColumnStates;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.DbConfiguration;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.BorderLayout;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
  private final StatusWin        m_statusWin;

  private DbConfiguration        m_dbConfiguration             = null;

  protected int                  m_tcpipPanelNumber            = 0;     // Panel Number
  protected int                  m_dcPanelNumber               = 0;     // Panel Number to enable
  protected int                  m_pwhPanelNumber              = 0;     // Panel Number to enable

  private JButton                m_nextButton                  = null;
  private JPanel                 m_southPanel                  = null;
  private JTabbedPane            m_tabbedPane                  = null;

  private ZosTcpipPanelTab       m_zosTcpipPanelTab            = null;  // tcpip definition page
  private ZosPWHPanelTab         m_zosPwhPanelTab              = null;  // PWH information page

  protected String               m_gateRealDbAlias             = null;
  protected String               m_gateRealDbType              = null;

  private LocalEventHandler      m_aLocalEventHandler          = new LocalEventHandler();
  private KeyEventHandler        m_aKeyEventHandler            = new KeyEventHandler();
  private WindowHandler          m_windowHandler               = new WindowHandler();

  // new subsystem related fields
  protected String               m_dcVersion                   = null;
  protected String               m_db2Version                  = null;
  protected String               m_zOSLocation                 = null;
  protected String               m_userID                      = null;
  protected int                  m_nbSessions                  = 0;
  protected String               m_crdStatus                   = null;
  protected String               m_operatingSystem             = null;
  private Vector <String>        m_eesgd001Tab                 = new Vector <String> ();
  private Vector <String>        m_eesgd002Tab                 = new Vector <String> ();
  private Vector <String>        m_eesgd010Tab                 = new Vector <String> ();
  protected String               m_selectedSubsystem           = null;  // subsystem type
  private boolean                m_alreadyLoggedOn             = false;
  private Vector <String>        m_confSystems                 = null;
  private Document               m_doc;

  protected JTabbedPane getTabbedPane ()
  {
    if (m_tabbedPane == null)
    {
      int numberSystems = 0;

      m_tabbedPane = new JTabbedPane();
      m_tabbedPane.setName ("mainPane");
      m_tabbedPane.getAccessibleContext().setAccessibleName ("mainPane");

      // count the allowed platforms
      if (m_dbConfiguration.isUwoAllowed ()) {
        // Each allowed platform adds 2, so one platform gives 2 and both give 4; in either case
        // the count exceeds 1 and the selection tab is inserted.
        numberSystems += 2;
      }
      if (m_dbConfiguration.isZosAllowed ()) {
        numberSystems += 2;
      }

      // add First panel only when necessary 
      if (numberSystems > 1) {
        m_tabbedPane.insertTab (
            NLS_SYSOVW_DIALOG.PROTOCOL_TAB, null, getFirstPanelTab(), null, 0);
      }

      // add the z/OS panels directly when there is no selection page
      if (numberSystems < 2 && m_dbConfiguration.isZosAllowed ())
      {
        m_selectedSubsystem = "zos";
        getFirstPanelTab().im_newZosSysRB.setSelected (true);

        // add ZosTcpip tab
        m_tcpipPanelNumber = m_tabbedPane.getTabCount();
        m_tabbedPane.insertTab (
            NLS_SYSOVW_DIALOG.DATACOLL_TAB, null, getZosTcpipPanelTab(), null, m_tcpipPanelNumber);

        // add ZosDb2Subsys tab
        m_dcPanelNumber = m_tabbedPane.getTabCount();
        m_tabbedPane.insertTab (
            NLS_SYSOVW_DIALOG.DB2SUB_TAB, null, getZosDB2SubsystemPanelTab(), null, m_dcPanelNumber);

        // add ZosPwh tab
        m_pwhPanelNumber = m_tabbedPane.getTabCount();
        m_tabbedPane.insertTab (
            NLS_SYSOVW_DIALOG.PERFWH_TAB, null, getZosPwhPanelTab(), null, m_pwhPanelNumber);
        // Only the TCP/IP tab starts enabled; the DB2 subsystem and PWH tabs stay disabled until
        // enabled elsewhere through these stored indexes.
        m_tabbedPane.setEnabledAt (m_dcPanelNumber, false);
        m_tabbedPane.setEnabledAt (m_pwhPanelNumber, false);
      }

      m_tabbedPane.setSelectedIndex (0);

      // Listeners are attached only after the tabs are inserted and index 0 is selected, so
      // building the pane fires no change events into the handler.
      m_tabbedPane.addChangeListener (m_aLocalEventHandler);
      m_tabbedPane.addKeyListener (m_aKeyEventHandler);
    }
    return m_tabbedPane;
  }

  /**
   * Builds the subsystem element from the dialog fields. m_selectedSubsystem must be non-null; any
   * value other than "zos" or "gateway" yields an element with no attributes.
   */
  public Element getNewElement ()
  {
    Element anElement = m_doc.createElement ( "subsystem" );
    final ZosDB2SubsystemPanelTab zosDB2Tab = getZosDB2SubsystemPanelTab();

    if (m_selectedSubsystem.equalsIgnoreCase ("zos"))
    {
      anElement.setAttribute ("description", zosDB2Tab.getDescriptionField().getText().trim());
      anElement.setAttribute ("port", getZosTcpipPanelTab().getPortField().getText().trim());
      anElement.setAttribute ("host", getZosTcpipPanelTab().getHostField().getText().trim());
      // Versions and location that were never filled in are written as UNKNOWN rather than left
      // out.
      anElement.setAttribute ("dcversion",
          m_dcVersion == null ? NLS_SYSOVW_DIALOG.UNKNOWN : m_dcVersion);
      anElement.setAttribute ("dc_base_version", "v1");
      anElement.setAttribute ("db2version",
          m_db2Version == null ? NLS_SYSOVW_DIALOG.UNKNOWN : m_db2Version);
      anElement.setAttribute ("location",
          m_zOSLocation == null ? NLS_SYSOVW_DIALOG.UNKNOWN : m_zOSLocation);
      anElement.setAttribute ("membername", zosDB2Tab.getMemberField().getText().trim());
      anElement.setAttribute ("id", zosDB2Tab.getDBAliasField().getText().trim());
      anElement.setAttribute ("name", zosDB2Tab.getSubsysNameField().getText().trim());
      anElement.setAttribute ("group",
          zosDB2Tab.getGroupField().getText().trim());
      // A null m_userID means userid "", dcstate "down", nbsessions "0", tracestatus "" and
      // operatingsystem UNKNOWN; any non-null user ID gives dcstate "up".
      anElement.setAttribute ("userid", m_userID == null ? "" : m_userID);
      anElement.setAttribute ("dcstate", m_userID == null ? "down" : "up");
      anElement.setAttribute ("logonstate", "down");
      anElement.setAttribute ("nbsessions",
          m_userID == null ? "0" : String.valueOf (m_nbSessions));
      anElement.setAttribute ("systemname", zosDB2Tab.getMVSSystField().getText().trim());
      // With a user ID set, a null trace status becomes NOTAPPLIC.
      anElement.setAttribute (
          "tracestatus",
          m_userID == null ? "" : m_crdStatus == null ? NLS_SYSOVW_DIALOG.NOTAPPLIC : m_crdStatus);
      anElement.setAttribute ("operatingsystem",
          m_userID == null || m_operatingSystem == null ? NLS_SYSOVW_DIALOG.UNKNOWN : m_operatingSystem);
      anElement.setAttribute ("pwhdbalias",
          getZosPwhPanelTab().getPWHDBAliasField().getText().trim());
      anElement.setAttribute ("type", "zos");
      anElement.setAttribute ("localdbalias", zosDB2Tab.getLocalDB_AliasField().getText().trim());
    }
    else if (m_selectedSubsystem.equalsIgnoreCase ("gateway"))
    {
      final GatewaysPanelTab gtwyTab = getGatewaysPanelTab();
      String ssystemName = null;

      anElement.setAttribute ("gateway_name",
          ((String) gtwyTab.getGateNameField().getSelectedItem()).trim());
      anElement.setAttribute ("id", m_gateRealDbAlias);
      anElement.setAttribute ("name", gtwyTab.getGateAliasField().getText().trim());
      anElement.setAttribute ("description", gtwyTab.getGateDescriptionField().getText().trim());
      anElement.setAttribute ("operatingsystem", NLS_SYSOVW_DIALOG.UNKNOWN);
      anElement.setAttribute ("systemname", NLS_SYSOVW_DIALOG.UNKNOWN);

      if (m_gateRealDbType.equalsIgnoreCase ("zos"))
      {
        // Combo index n maps to element n-1 of each of the three parallel vectors, so the vectors
        // must stay in the same order. Index 0 is not expected here and would make elementAt
        // throw.
        String gwipaddress = m_eesgd001Tab.elementAt (gtwyTab.getGateNameField().getSelectedIndex() - 1);
        String gwname = m_eesgd002Tab.elementAt (gtwyTab.getGateNameField().getSelectedIndex() - 1);
        String serverInst = m_eesgd010Tab.elementAt (gtwyTab.getGateNameField().getSelectedIndex() - 1);

        // The selected alias must be a key in the subsystem list; the real subsystem supplies
        // port, host and system name.
        final Subsystem realSub = (Subsystem)Subsystem.getSubsystemList().get(gtwyTab.getGateDbAliasField().getSelectedItem());

        ssystemName = realSub.getXMLElement().getAttribute (
            "systemname");

        // An empty system name on the real subsystem is stored as UNKNOWN.
        if (ssystemName.length() == 0) {
          ssystemName = NLS_SYSOVW_DIALOG.UNKNOWN;
        }

        anElement.setAttribute ("type", "gateway_zos");
        anElement.setAttribute ("gwipaddress", gwipaddress);
        anElement.setAttribute ("gwname", gwname);
        anElement.setAttribute ("serverinstname", serverInst);
        anElement.setAttribute ("port", realSub.getPort());
        anElement.setAttribute ("host", realSub.getHost());
        anElement.setAttribute ("systemname", ssystemName);
      }
      else
      // must be LUW gateway
      {
        final Subsystem realSub = (Subsystem)Subsystem.getSubsystemList().get(gtwyTab.getGateDbAliasField().getSelectedItem());

        ssystemName = realSub.getXMLElement().getAttribute (
            "systemname");

        if (ssystemName.length() == 0) {
          ssystemName = NLS_SYSOVW_DIALOG.UNKNOWN;
        }

        anElement.setAttribute ("type", "gateway");
        anElement.setAttribute ("systemname", ssystemName);
      }
      // Gateway entries always get an empty group and user ID, and dcstate "notdefined".
      anElement.setAttribute ("group", "");
      anElement.setAttribute ("userid", "");
      anElement.setAttribute ("dcstate", "notdefined");
    }
    if (((!isDemoMode()) && (m_selectedSubsystem.equalsIgnoreCase ("zos"))))
    {
      final Element newSubsystem = m_doc.createElement ( "subsystem" );
      newSubsystem.setAttribute (
          "port", getZosTcpipPanelTab().getPortField().getText().trim());
      newSubsystem.setAttribute ("host", getZosTcpipPanelTab().getHostField().getText().trim());
      newSubsystem.setAttribute ("name", zosDB2Tab.getSubsysNameField().getText().trim());
      newSubsystem.setAttribute ("id", zosDB2Tab.getDBAliasField().getText().trim());

      // drop the logon made while adding the subsystem
      if (!m_alreadyLoggedOn)
      {
        Subsystem.getLoggedOnSubsystemList().remove (zosDB2Tab.getDBAliasField().getText().trim());
      }
    }
    return anElement;
  }

  @Deprecated
  public boolean getNewType ()
  {
    // True exactly when z/OS is allowed by the configuration.
    if (m_dbConfiguration.isZosAllowed ()) {
      return true;
    } else {
      return false;
    }
  }

  private JButton getNextButton ()
  {

    if (m_nextButton == null)
    {
      m_nextButton = new JButton ();
      m_nextButton.setName ("nextButton");
      m_nextButton.setText (NLS_SYSOVW_DIALOG.NEXT);

      // Loaded from the classpath root.
      URL rightArrow = getClass ().getResource("/arrow-sort-right.gif");

      m_nextButton.setIcon (new ImageIcon (rightArrow));
      m_nextButton.setHorizontalTextPosition (SwingConstants.LEFT);
      m_nextButton.setActionCommand ("go.Next");
      // Next starts disabled and is enabled elsewhere as pages become complete.
      m_nextButton.setEnabled (false);
      m_nextButton.setMnemonic ('N');
    }
    return m_nextButton;
  }


  protected ZosPWHPanelTab getZosPwhPanelTab ()
  {

    if (m_zosPwhPanelTab == null)
    {
      m_zosPwhPanelTab = new ZosPWHPanelTab();
      m_zosPwhPanelTab.init();
    }
    return m_zosPwhPanelTab;
  }


  private JPanel getSouthPanel ()
  {
    if (m_southPanel == null)
    {
      JPanel left = null;
      JPanel right = null;

      m_southPanel = new JPanel ();
      m_southPanel.setName ("southPanel");
      m_southPanel.setLayout (new BorderLayout());
      m_southPanel.getAccessibleContext().setAccessibleName ("southPanel");

      left = new JPanel ();
      left.setName ("southleftPanel");
      left.setLayout (this.getFlowLayoutLeft ());
      left.add (getBackButton ());
      left.add (getNextButton ());

      right = new JPanel ();
      right.setName ("southrightPanel");
      right.setLayout (this.getFlowLayoutRigth ());
      right.add (getOKButton ());
      right.add (getCancelButton ());
      right.add (getHelpButton ());

      m_southPanel.add (left, BorderLayout.WEST);
      m_southPanel.add (right, BorderLayout.EAST);
    }
    return m_southPanel;
  }

  protected ZosTcpipPanelTab getZosTcpipPanelTab ()
  {
    if (m_zosTcpipPanelTab == null)
    {
      m_zosTcpipPanelTab = new ZosTcpipPanelTab();
      m_zosTcpipPanelTab.init();
    }
    return m_zosTcpipPanelTab;
  }

  protected void handleException (Throwable e)
  {
    // The status window is hidden before the exception is handed on. The owner must be a PMFrame,
    // or the cast throws ClassCastException.
    this.m_statusWin.setShowStatus (false);

    ((PMFrame)getOwner()).handleExceptionPublic (e);
  }

  protected void initialize ()
  {
    // getTabbedPane reads this configuration, so it must exist before any content is built.
    if (this.m_dbConfiguration == null) {
      this.m_dbConfiguration = new DbConfiguration();
    }

    setModal (true);
    setResizable (true);

    setTitle (NLS_SYSOVW_DIALOG.ADDSUBSYS_TITLE);

    // Closing the window does nothing by itself; m_windowHandler decides what happens.
    setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
    setName ("addsubsystem_dialog");
    addWindowListener (this.m_windowHandler);
    // Enter activates Next.
    rootPane.setDefaultButton (getNextButton ());
    getContentPane().add (getDialogPanel ());
  }

  protected boolean isDemoMode ()
  {
    // "mode" is checked first. If it is set to something other than demo, db2pm.olm.mode is still
    // consulted; for example, mode=live with db2pm.olm.mode=DEMO gives true.
    if (System.getProperty ("mode") != null)
    {
      if ("demo".equalsIgnoreCase (System.getProperty ("mode"))) {
        return true;
      }
    }
    if (System.getProperty ("db2pm.olm.mode") != null) {
      return "demo".equalsIgnoreCase (System.getProperty ("db2pm.olm.mode"));
    }
    return false;
  }

  /**
   * Case-insensitive check against m_confSystems, which must be non-null. For a gateway the alias
   * is compared. Otherwise the subsystem name and "host/port" are compared, e.g. host h1 and port
   * 5000 give "h1/5000". Stops at the first match.
   */
  private boolean isDuplicateName ()
  {
    boolean retCode = false;
    String name = null;

    for (int index = 0; (!retCode) && (index < this.m_confSystems.size()); index++)
    {
      name = this.m_confSystems.elementAt (index);
      if (getFirstPanelTab().im_newGatewayRB.isSelected())
      {
        if (name.equalsIgnoreCase (
            getGatewaysPanelTab().getGateAliasField().getText().trim())) {
          retCode = true; }
      }
      else if (name.equalsIgnoreCase (
          getZosDB2SubsystemPanelTab().getSubsysNameField().getText().trim()) ||
          name.equalsIgnoreCase (
              getZosTcpipPanelTab().getHostField().getText().trim() + "/"
                  + getZosTcpipPanelTab().getPortField().getText().trim())) {
          retCode = true;
      }
    }
    return retCode;
  }


  /**
   * Unlike isDuplicateName, matching here uses contains and is case-sensitive. If neither radio
   * button is selected, the result is false.
   */
  private boolean isDuplicateUwoName ()
  {
    boolean retCode = false;
    String name = null;

    if (getV2MPServerPanelTab().getNewConnRadio().isSelected())
    {
      final ArrayList<String> monitoredInstanceAliasList = new ArrayList<String>();
      final TableModel tm = this.getV2MPInstancesPanelTab().im_instanceModel;

      // For a new connection, the rows checked are those whose column 0 holds SELECTED, and the
      // name is taken from column 1. A name that is already configured, or selected twice in the
      // table, counts as a duplicate.
      for (int r = tm.getRowCount() - 1; r >= 0; r--)
      {
        // The cell is compared by reference, so it must hold that same constant object.
        if (SelectedColumnStates.SELECTED == tm.getValueAt (r, 0))
        {
          name = (String)tm.getValueAt (r, 1);

          // name already in local configuration?
          if (m_confSystems.contains (name)) {
            retCode = true;
            break;
          }
          else if (monitoredInstanceAliasList.contains (name)) {
            // name already selected?
            retCode = true;
            break;
          }
          monitoredInstanceAliasList.add (name);
        }
      }
    }
    else if (getV2MPServerPanelTab().getExistingConnRadio().isSelected())
    {
      final JTable t = getV2MPServerPanelTab().im_existingConnTable;
      final TableModel tm = t.getModel();
      final int [] selRows = t.getSelectedRows();
      // For existing connections, only the selected table rows are checked, and the name is taken
      // from column 0.
      for (int r = 0; r < selRows.length;  r++)
      {
        name = (String)tm.getValueAt (selRows [r], 0);
        if (m_confSystems.contains (name)) {
          retCode = true;
          break;
        }
      }
    }
    return retCode;
  }
}
