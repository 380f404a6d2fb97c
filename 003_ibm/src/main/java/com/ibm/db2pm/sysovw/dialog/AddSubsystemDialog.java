/*
 * Runs a modal wizard that gathers the settings of a new monitored system and passes them to its
 * action listeners as DOM elements. The first tab picks one of three paths: z/OS reached by host
 * and port, a multiplatform system behind a version 2 or 3 central server, or a gateway. Each
 * choice rebuilds the later tabs and records their indices, which setTabPanelState reads. Retrieve
 * buttons ping or log on, partly on worker threads, and LogonDialog reports back through
 * LocalEventHandler. Finish fires "OK" (read through getNewElement) or "CentralOK" (read through
 * getCentralServerNewElements), and temporary catalog entries are uncataloged on cancel.
 */
package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.hostconnection.CatalogedDatabase;
import com.ibm.db2pm.hostconnection.CatalogedNode;
import com.ibm.db2pm.hostconnection.MonitoredInstance;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.label.AnimatedLabel;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.model.DbConfiguration;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.table.CommonTableCellRenderer;
import java.awt.Color;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import com.ibm.db2pm.services.swing.verifier.DecimalNumberVerifier;
import com.ibm.db2pm.services.ve_api.OqtDelegate;
import com.ibm.db2pm.services.ve_api.OscDelegate;
import com.ibm.db2pm.services.ve_api.VE_Client;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JEditorPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.services.swing.verifier2.ComboboxInputVerifier;
import com.ibm.db2pm.services.swing.verifier2.TextLenghtVerifier;
import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;
import com.ibm.db2pm.services.swing.verifier.DB2AliasVerifier;
import com.ibm.db2pm.sysovw.dialog.add_sub_dlg.MonInstTableModel;
import com.ibm.db2pm.sysovw.dialog.add_sub_dlg.SelectedColumnStatesRendererAndEditor;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.CatalogTools;
import java.awt.Font;
import java.text.MessageFormat;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.html.HTMLDocument;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.sysovw.dialog.add_sub_dlg.SelectedColumnStates;
import java.awt.BorderLayout;
import java.sql.SQLException;
import java.util.Enumeration;
import javax.swing.table.TableModel;
import java.net.URL;
import javax.swing.JDialog;
import javax.swing.SwingConstants;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.services.misc.ClientProperties;

import java.awt.AWTEventMulticaster;
import java.util.Calendar;
import java.util.Collections;
import java.awt.event.FocusListener;
import java.util.Hashtable;
import javax.swing.ComboBoxEditor;

public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
  private static final long serialVersionUID = 3761246440287998093L;
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
  /**
   * Top-left corner of the status window. It is recomputed each time the window is shown, so the
   * window sits centered over the owner frame even if the owner has moved since the last showing.
   */
  private int m_statusX=0;
  private int m_statusY=0;
  /**
   * Status window size, fixed in the constructor as the first gear icon's width and height plus 10
   * pixels each. The centering code subtracts half of the window's current size, while setBounds
   * applies these values.
   */
  private final int m_statusWidth;
  private final int m_statusHeight;
  /**
   * Animated gear label shown inside m_statusWin while a ping or a central server list read runs.
   * startTurning is called before the work and stopTurning after it; only the ping path stops it
   * here.
   */
  private final AnimatedLabel m_theWheels;
  private final ImageIcon[] m_gears;
  private final StatusWin m_statusWin;
  /**
   * Read once from the system property db2pm.newdb2system when the dialog is created. Only the
   * value "complete", in any case, lets the version 2 server tab lay out the new-connection and
   * existing-connection radios and the existing connection table.
   */
  private String m_controlUWOConnection=System.getProperty("db2pm.newdb2system");
  /**
   * Created in initialize before any tab is built. getTabbedPane and FirstPanelTab.init ask it
   * whether z/OS and multiplatform systems are allowed, so it must exist before getDialogPanel
   * runs.
   */
  private DbConfiguration m_dbConfiguration=null;
  
  /**
   * Tab indices of the pages inserted by the radio handlers. Each one is the tab count at insert
   * time, and setTabPanelState and KeyEventHandler compare the selected index against them to
   * decide which page is showing.
   */
  protected int m_pmServerPanelNumber = 0;
  protected int m_tcpipPanelNumber = 0;
  protected int m_dcPanelNumber = 0;
  protected int m_pwhPanelNumber = 0;
  protected int m_gatewayConfigPanelNumber = 0;
  protected int m_centralSrvPanel_Server_Number = 0;
  protected int m_centralSrvPanel_Instance_Number = 0;
  
  private JButton m_okButton = null;
  private JButton m_cancelButton = null;
  private JButton m_helpButton = null;
  private JButton m_backButton = null;
  private JButton m_nextButton = null;
  
  private JPanel m_dialogPanel = null;
  private JPanel m_southPanel = null;
  
  private JTabbedPane m_tabbedPane = null;
  private FirstPanelTab m_firstPanelTab = null;
  private ZosTcpipPanelTab m_zosTcpipPanelTab = null;
  private ZosDB2SubsystemPanelTab m_zosDB2SubsystemPanelTab = null;
  private ZosPWHPanelTab m_zosPwhPanelTab = null;
  private V2MPServerPanelTab m_v2mpServerPanelTab = null;
  private V2MPInstancesPanelTab m_v2mpInstancesPanelTab = null;
  private GatewaysPanelTab m_gatewaysPanelTab = null;
  
  /**
   * Name and type of the configured subsystem chosen as the gateway's database, set when Retrieve
   * runs. getNewElement writes the name as the id attribute and uses the type to choose between
   * the z/OS gateway layout and the other one.
   */
  protected String m_gateRealDbAlias = null;
  protected String m_gateRealDbType = null;
  
  /**
   * Monitored instances read from the central server by fillNewCentralServerList. Row i of the
   * instance model is built from element i, and the already-configured check reads element i back
   * by the same index while walking the rows.
   */
  private List<MonitoredInstance> m_serverInstanceList = null;
	/**
	 * Handler instances shared by all tabs and buttons. The panel dispose methods remove exactly
	 * these objects from their components, so replacing a field would leave the old handler
	 * attached.
	 */
	private AddSubsystemDialog.LocalEventHandler	m_aLocalEventHandler		= new LocalEventHandler();
	private AddSubsystemDialog.KeyEventHandler		m_aKeyEventHandler			= new KeyEventHandler();
  private FocusEventHandler m_aFocusEventHandler = new FocusEventHandler();
  private ItemEventHandler m_aItemEventHandler = new ItemEventHandler();
  /**
   * Listener chain built with AWTEventMulticaster by addActionListener. It is null while no
   * listener is registered, and every place that fires "OK" or "CentralOK" checks for null first.
   */
  protected transient ActionListener m_ActionListeners = null;
  private WindowHandler m_windowHandler = new WindowHandler();
  
  /**
   * Values taken from a z/OS logon, either from the LogonDialog result or from an already open
   * session, and written by getNewElement. A null m_userID there marks the system as not logged on
   * and selects the fallback values.
   */
  protected String m_dcVersion = null;
  protected String m_db2Version = null;
  protected String m_zOSLocation = null;
  protected String m_userID = null;
  protected int m_nbSessions = 0;
  protected String m_crdStatus = null;
  protected String m_operatingSystem =null;
  
  /**
   * Catalog nodes read once per dialog in actionPerformedNewMPSysRB. They fill the existing
   * connection table, are matched against the central server instances, and supply the aliases
   * checked when a free version 3 alias is suggested.
   */
  private List<CatalogedNode> m_completeCatalog = null;
  /**
   * Parent element collecting one subsystem element per central server instance to add. It is
   * created again on each central server Finish, so only the last Finish's elements are returned
   * by getCentralServerNewElements.
   */
  private Element m_allElem = null;
  /**
   * Parallel lists of gateway counter values filled by fillGatewayZosList. After inactive entries
   * are removed, index i of every list describes the gateway shown at combo index i + 1, because
   * index 0 is the placeholder item.
   */
  private Vector<String> m_eesgd001Tab = new Vector<String>();
  private Vector<String> m_eesgd002Tab = new Vector<String>();
  private Vector<String> m_eesgd010Tab = new Vector<String>();
  private Vector<String> m_eesg2003Tab = new Vector<String>();
  /**
   * One of "zos", "uwo" or "gateway", set by the radio handlers. getNewElement branches on this
   * value; "uwo" matches neither of its branches, because central server systems go through
   * m_allElem.
   */
  protected String m_selectedSubsystem = null;
  /**
   * True when openLogonDialog found or created a subsystem object for the logon. getNewElement
   * removes the logged-on entry under the DB alias only when this is false.
   */
  private boolean m_alreadyLoggedOn = false;
  /**
   * Names of the systems already configured, set by setListOfConfiguredSystems. Both duplicate
   * checks compare new names against this list before Finish is accepted.
   */
  private Vector<String> m_confSystems = null;
  /**
   * Verifier chain bound to the z/OS port field in getPortField. showDialog clears the port field
   * through it instead of through the field itself.
   */
  private InputVerifierCollection m_portVerifier = new InputVerifierCollection();
  /**
   * Catalog node and database entries made for a central server logon. cancelDialog, a cancelled
   * logon and fillNewCentralServerList uncatalog them, and openLogonDialog replaces them on each
   * new attempt.
   */
  private CatalogedNode m_catalogedNode = null;
  private CatalogedDatabase m_catalogedDatabase = null;
  /**
   * One-element flag passed to CatalogTools.getCatalogedNode. When it is true, openLogonDialog and
   * cancelDialog uncatalog the node in m_catalogedNode and reset the flag.
   */
  private boolean[] m_createdCatalogedNode = new boolean[1];
  
  /**
   * Read by both central server panels while they build their layout, so it must be changed before
   * those panels are rebuilt.
   */
  private boolean m_isMPv3 = false; // DB2 PE 4 MP version 3 indicator
  
  /**
   * Document that owns every element this dialog creates, both the single subsystem element and
   * the allelem tree for central server instances.
   */
  private Document m_doc;
  /**
   * Server version shortened to a form such as V3.1 by createBaseVersion. When it is null, the
   * unknown text is written to the dc_base_version attribute instead.
   */
  private String m_baseVersion=null;


  /**
   * Keeps a list of strings stored as one blank-separated value under two PersistenceHandler keys.
   * The host and port combos of the server tab are built on the same Vector this object returns,
   * so changes to it show in the combo.
   */
  private class ComboBoxElements
  {
    Vector<String> im_elements=null;
    String         im_key1=null;
    String         im_key2=null;
    /**
     * Upper limit on how many entries persist writes. Entries past this number stay in memory but
     * are not stored.
     */
    static final int MAX_ELEM = 20;

    /**
     * Create a new ComboBoxElements object and load the entries
     * stored under the given keys.
     * @param key1 first persistence key
     * @param key2 second persistence key
     */
    ComboBoxElements(String key1, String key2)
    {
      im_elements = new Vector<String>();

      /* The keys are used for storing the data via PersistenceHandler.
      */

      im_key1 = key1;
      im_key2 = key2;
      loadPersistentData();
    }
    /**
     * Puts a value at index 0 so the newest selection is listed first. A value already in the list
     * keeps its position and is not added a second time.
     */
    public void addCurrentSelection(String s)
    {
      //The last selection shall be on top of the list (actually: first element)
      if (!im_elements.contains(s))
      {
        im_elements.insertElementAt(s,0);
      }
    }

    /*
     * Store max. MAX_ELEM elements in the PersistenceHandler.
     */
    public boolean persist()
    {
      // Joins up to MAX_ELEM entries with blanks, so the list [hostA, hostB] becomes "hostA
      // hostB". An empty list stores nothing and returns false. Entries that contain blanks would
      // come back as several entries on the next load.
      boolean persisted = false;
      char delim = ' ';
      StringBuffer sb = new StringBuffer();
      String s;
      int num = 0;
      Iterator iter = im_elements.iterator();
      while (iter.hasNext())
      {
        String element = (String)iter.next();
        sb.append(element+delim);
        // The counter is increased before the test, so the 20th entry is still appended and the
        // loop stops right after it.
        if (++num >= MAX_ELEM) break;
      }
      s = sb.toString().trim();
      if ( s.length() > 0)
      {
        PersistenceHandler.setPersistentObject(im_key1,im_key2,s);
        persisted = true;
      }
      return persisted;
    }
    /**
     * Loads the stored, blank separated entries into the element list.
     */
    private void loadPersistentData()
    {
      // A missing or empty stored value leaves the list empty rather than adding a blank entry.
      String defaultHosts = (String)PersistenceHandler.getPersistentObject(im_key1,im_key2);
      if (defaultHosts == null || defaultHosts.length() <= 0 )
      {
        return;
      }

      // A StringTokenizer without explicit delimiters splits on whitespace, which matches the
      // blank separator that persist writes.
      StringTokenizer tokenizer = new StringTokenizer(defaultHosts);
      while (tokenizer.hasMoreElements())
      {
        String element = tokenizer.nextToken();
        im_elements.addElement(element);
     }
    }
    public Vector<String> getElements()
    {
      return im_elements;
    }
  }  /* end of internal class */
  
  //***************************************************
  //***************************************************
  //***************************************************
  private class LocalEventHandler implements ActionListener, ChangeListener
  {
    /*
     * Event handler for Tabbed Pane (for changes in selection)
     */
    public void stateChanged(final ChangeEvent e)
    {
      final Object actionSrc = e.getSource();
     
      // Any tab change, whether by mouse, keyboard or the Back and Next buttons, re-runs
      // setTabPanelState for the newly selected page.
      if ( actionSrc instanceof JTabbedPane) 
      {
        setTabPanelState(getTabbedPane().getSelectedIndex());
      }
    }
    public void actionPerformed(ActionEvent anActionEvent)
    {
      // Dispatch goes by source type first, then by action command. The three Retrieve buttons
      // share one command and are told apart later by which radio button is selected.
      final Object actionSrc = anActionEvent.getSource();
      final String actionCde = anActionEvent.getActionCommand();
      
      if ( actionSrc instanceof JButton )
      {
        if (actionCde.equalsIgnoreCase("OK"))
        {
          actionPerformedOKButton();
        }
        else if (actionCde.equalsIgnoreCase("Retrieve"))
        {
          actionPerformedRetrieveButton();  
        }
        
        else if (actionCde.equalsIgnoreCase("Cancel"))
        {
          cancelDialog();
        }
        
        else if (actionCde.equalsIgnoreCase("Help"))
        {
          try
          {
            getPanelHelp();
          }
          catch(Exception exc)
          {
            handleException( exc );
          }
        }
        
        else if (actionCde.equalsIgnoreCase("go.Back"))
        {
          // Back and Next only move the selection and rely on the change listener to update the
          // buttons. With tabs 0 to 3 and tab 3 selected, Next does nothing.
          int index=getTabbedPane().getSelectedIndex();
          if(index>0)
          {
        	  getTabbedPane().setSelectedIndex(index-1);
          }
        }
        
        else if (actionCde.equalsIgnoreCase("go.Next"))
        {
          int index=getTabbedPane().getSelectedIndex();
          if(index<(getTabbedPane().getTabCount()-1))
          {
        	  getTabbedPane().setSelectedIndex(index+1);
          }
        }
        
        else if(actionCde.equals("SHOW_MON_DBASES"))
        {
          // The Show button is enabled only while a row is selected. Model column 9 holds the
          // MonitoredInstance that fillNewCentralServerList stored in that row.
          int selRow=getV2MPInstancesPanelTab().im_instanceTable.getSelectedRow();
          if(selRow>=0)
          {
            MonitoredInstance mi=(MonitoredInstance)getV2MPInstancesPanelTab().im_instanceModel.getValueAt(selRow, 9);
            AddSubsystemDatabasesDlg dlg=new AddSubsystemDatabasesDlg(AddSubsystemDialog.this, mi);
            dlg.setVisible(true);
          }
        }
      }
      else if ( actionSrc instanceof JRadioButton )
      {
        if (actionCde.equalsIgnoreCase("tcpip"))
        {
          actionPerformedNewZosSysRB();
        }
        
        else if(actionCde.equalsIgnoreCase("jdbc"))
        {
          actionPerformedNewMPSysRB(false);
        }
        
        else if (actionCde.equalsIgnoreCase("pe4mpv3"))
        {
          actionPerformedNewMPSysRB(true);
        }
        
        else if (actionCde.equalsIgnoreCase("gatewayjdbc"))
        {
          actionPerformedNewGatewayRB();  
        }
        
        else if (actionCde.equalsIgnoreCase("NewConnRadio"))
        {
          // The generic state update runs first. The lines below then decide which input the user
          // can reach: the host and port fields for a new connection, or the table for an existing
          // one.
          setTabPanelState(m_centralSrvPanel_Server_Number);
          
          //additional special handling for enable/disable and setting focus to the Host Name
          m_v2mpServerPanelTab.im_existingConnTable.setEnabled(false);
          m_v2mpServerPanelTab.getExistingConnListScrollPane().setEnabled(false);
          m_v2mpServerPanelTab.getCentralServerHostField().setEnabled(true);
          m_v2mpServerPanelTab.getCentralServerPortField().setEnabled(true);
          m_v2mpServerPanelTab.getCentralServerHostField().requestFocus();
          m_v2mpServerPanelTab.getCentralServerHostField().grabFocus();
        }
        
        else if (actionCde.equalsIgnoreCase("ExistingConnRadio"))
        {
          setTabPanelState(m_centralSrvPanel_Server_Number);
          
          //additional special handling for enable/disable and setting focus to the connection table
          m_v2mpServerPanelTab.getCentralServerHostField().setEnabled(false);
          m_v2mpServerPanelTab.getCentralServerPortField().setEnabled(false);
          m_v2mpServerPanelTab.getExistingConnListScrollPane().setEnabled(true);
          m_v2mpServerPanelTab.im_existingConnTable.setEnabled(true);
          m_v2mpServerPanelTab.im_existingConnTable.requestFocus();
          m_v2mpServerPanelTab.im_existingConnTable.grabFocus();
        }  
      }
      else if ( actionSrc instanceof LogonDialog )
      {
        // LogonDialog fires its action event with itself as the source. openLogonDialog registers
        // this handler on it.
        actionPerformedLogonDialog((LogonDialog)actionSrc);  
      }
    }
    private void actionPerformedOKButton()
    {
      // Finish takes the central server path for either multiplatform radio, and doOKAction for
      // z/OS and gateways.
      if ( getFirstPanelTab().im_newMPv2SysRB.isSelected() || getFirstPanelTab().im_newMPv3SysRB.isSelected() )
      {
        // Central Server add handler
        doCentralServerActions();
      }
      else
      {
        doOKAction();
      }
    }
    /*
     * This method is invoked when the Retrieve button is pressed.
     */
    private void actionPerformedRetrieveButton()
    {
    	// Host and port are read before branching, but only the z/OS ping path uses them.
    	final String host = getZosTcpipPanelTab().getHostField().getText().trim();
        final String port = getZosTcpipPanelTab().getPortField().getText().trim();
        String db2SystemName = null;
        Subsystem subRetrieveInfo = null;
        final FirstPanelTab firstPanelTab = getFirstPanelTab();

        if ( firstPanelTab.im_newGatewayRB.isSelected() )
        {
          // For a gateway, the selected database entry names a configured subsystem. A failed
          // lookup leaves subRetrieveInfo null, and the code falls through to the checks below.
          db2SystemName = (String)getGatewaysPanelTab().getGateDbAliasField().getSelectedItem();
          subRetrieveInfo = Subsystem.getSubsystemList().get(db2SystemName);
        }
        
        // For demo purpose...
        // ===================
        if ( isDemoMode() )
        {
          // Demo mode fills fixed values instead of contacting a host. It still opens the logon
          // dialog with logon requested, and it enables Finish.
          final ZosDB2SubsystemPanelTab tab = getZosDB2SubsystemPanelTab();
          tab.getSubsysNameField().setText("SUB0");
          tab.getDBAliasField().setText("SUB0");
          getZosPwhPanelTab().getPWHDBAliasField().setText("SUB0");
          tab.getSubsysNameField().setEnabled(true);
          tab.getSubsysNameField().setEditable(false);
          
          getGatewaysPanelTab().getGateNameField().addItem("Demo Gateway");
          getGatewaysPanelTab().getGateNameField().setEnabled(true);
          getGatewaysPanelTab().getGateAliasField().setEnabled(true);
          getGatewaysPanelTab().getGateAliasField().setEditable(true);
          getGatewaysPanelTab().getGateDescriptionField().setEnabled(true);
          getGatewaysPanelTab().getGateDescriptionField().setEditable(true);
          
          if ( subRetrieveInfo != null )
          {
            m_gateRealDbAlias = subRetrieveInfo.getName();
            m_gateRealDbType = subRetrieveInfo.getTypeOfSub();
          }
          
          getOKButton().setEnabled(true);
          openLogonDialog(true);
          return;
        }
        
        // If this is a Gateway on a UWO or zOS system, try to log on...
        // ==============================================================
        if ( subRetrieveInfo != null && (subRetrieveInfo.isUWO() || subRetrieveInfo.isZOS()) )
        {
          // A subsystem already in the logged-on list is reused directly and no logon dialog
          // appears. Otherwise the dialog logs on, and actionPerformedLogonDialog reads the
          // gateways afterwards.
          Subsystem loggedOnSub = Subsystem.getLoggedOnSubsystemList().get(db2SystemName);
          m_gateRealDbAlias = subRetrieveInfo.getName();
          m_gateRealDbType = subRetrieveInfo.getTypeOfSub();
          
          if ( loggedOnSub != null )
          {
            // we already are logged on...
            if ( subRetrieveInfo.isUWO() )
            {
              retrieveInfoGatewayOnUWO(loggedOnSub);
            }
            else if ( subRetrieveInfo.isZOS() )
            {
              retrieveInfoGatewayOnZOS(loggedOnSub);
            }
          }
          else
          {
            openLogonDialog(true);
          }
          return;
        }
        
        // For MP version 2 or DB2 PE 4 MP version 3
        // =========================================
        if ( firstPanelTab.im_newMPv2SysRB.isSelected() || firstPanelTab.im_newMPv3SysRB.isSelected() )
        {
          // For a central server the logon dialog only collects user and password. openLogonDialog
          // catalogs the server database before showing it.
          openLogonDialog(false);
          return;
        }
        
        // For zOS...
        // ==========
        if ( firstPanelTab.im_newZosSysRB.isSelected() )
        {        
          // do the retrieve...
        	final retrieveInfoFromDC retriever = new retrieveInfoFromDC(host, port);
        	// the retriever disables the dialog while it pings and opens the logon, which the event
        	// dispatch thread must stay free to paint
        	retriever.start();
         return;
        }
        
        // if we come here something is wrong, none of the above cases applies...
        // ======================================================================
        MessageBox msgBox = new MessageBox(AddSubsystemDialog.this);
        // Reached when no radio matches. Message 3601 is shown with one empty parameter, the same
        // one the ping failure uses.
        String params[] = {""};
        msgBox.setThreadLess(true);
        msgBox.showMessageBox(3601, params);
      }
    
    private void actionPerformedNewZosSysRB()
    {
          // Tab 0, the choice page, is kept and every later tab is removed, so switching radios
          // never stacks pages.
          m_selectedSubsystem = "zos";
          
          while ( getTabbedPane().getTabCount() > 1 )
          {
            getTabbedPane().removeTabAt(getTabbedPane().getTabCount()-1);
          }

          // Each new tab goes at the current end and its index is stored. With only tab 0 left,
          // the z/OS tabs get indices 1, 2 and 3.
          m_tcpipPanelNumber = getTabbedPane().getTabCount();
          getTabbedPane().insertTab(NLS_SYSOVW_DIALOG.DATACOLL_TAB,
                  null, getZosTcpipPanelTab(), null, m_tcpipPanelNumber);
          m_dcPanelNumber = getTabbedPane().getTabCount();
          getTabbedPane().insertTab(NLS_SYSOVW_DIALOG.DB2SUB_TAB,
                  null, getZosDB2SubsystemPanelTab(), null, m_dcPanelNumber);  
          
          m_pwhPanelNumber = getTabbedPane().getTabCount();
          getTabbedPane().insertTab(NLS_SYSOVW_DIALOG.PERFWH_TAB,
                  null, getZosPwhPanelTab(), null, m_pwhPanelNumber);
          
          setTabPanelState(getTabbedPane().getSelectedIndex());

          // Disables every tab from two past the selected one. With the choice page selected, tabs
          // 2 and 3 stay disabled until setTabPanelState finds host and port filled.
          for (int i = getTabbedPane().getSelectedIndex()+2; i < getTabbedPane().getTabCount(); i++)
          {
            getTabbedPane().setEnabledAt(i,false);  
          }
        }

    	
    	/**
    	 * NewMPSysRB actionPerformed
    	 */
    	private void actionPerformedNewMPSysRB(boolean isV3) {

    		// Marks the multiplatform path. getNewElement has no branch for it, because Finish
    		// here builds the allelem tree instead.
    		m_selectedSubsystem = "uwo";
    		
    		// Remove tabs
    		while (getTabbedPane().getTabCount() > 1) {
    			getTabbedPane().removeTabAt(getTabbedPane().getTabCount() - 1);
    		}

    		// The catalog is read only once per dialog. If reading fails, the error is shown and
    		// the dialog is cancelled, which also removes any temporary catalog entries.
    		if (m_completeCatalog == null) {
	    		// Get the catalog infos
	    		try {
					m_completeCatalog = UtilityCollection.getCatalogExt();
				} catch (HostConnectionException e) {
					handleExceptionPublic(e);
					cancelDialog();
				}
    		}
    		// Switching between version 2 and version 3 disposes both central server panels. Their
    		// dispose methods also clear the outer fields, so the getters below rebuild them with
    		// the new m_isMPv3, which their layouts read.
    		if (m_isMPv3 != isV3) {
    			// Panel switch
	    		m_isMPv3 = isV3;
	    		if (m_v2mpServerPanelTab!=null)
	    			m_v2mpServerPanelTab.dispose();
	    		if (m_v2mpInstancesPanelTab!=null)
	    			m_v2mpInstancesPanelTab.dispose();
    		}
    		
			// The server tab goes at index 1 and the instance tab at index 2, and both indices are
			// recorded for setTabPanelState.
			m_centralSrvPanel_Server_Number = getTabbedPane().getTabCount();
			getTabbedPane().insertTab(NLS_SYSOVW_DIALOG.CENTRALSRV_SERVER_TAB,
					null, getV2MPServerPanelTab(), null, m_centralSrvPanel_Server_Number);
			m_centralSrvPanel_Instance_Number = getTabbedPane().getTabCount();
			getTabbedPane().insertTab(NLS_SYSOVW_DIALOG.CENTRALSRV_INSTANCE_TAB,
					null, getV2MPInstancesPanelTab(), null, m_centralSrvPanel_Instance_Number);
			
			setTabPanelState(getTabbedPane().getSelectedIndex());

    	}
    	
    	/**
    	 * NewGatewayRB actionPerformed
    	 */
    	private void actionPerformedNewGatewayRB() {
    		
    		m_selectedSubsystem = "gateway";
    		
    		// Remove tabs
    		while (getTabbedPane().getTabCount() > 1) {
    			getTabbedPane().removeTabAt(getTabbedPane().getTabCount() - 1);
    		}
    		// Only one page follows the choice page. With the choice page selected, the disable
    		// loop below therefore finds no tab to disable.
    		m_gatewayConfigPanelNumber = getTabbedPane().getTabCount();
    		getTabbedPane().insertTab(NLS_SYSOVW_DIALOG.GATEWAYCONFIG_TAB,
    				null, getGatewaysPanelTab(), null, m_gatewayConfigPanelNumber);

    		setTabPanelState(getTabbedPane().getSelectedIndex());
    		
    		for (int ii=getTabbedPane().getSelectedIndex()+2; ii<getTabbedPane().getTabCount(); ii++) {
    			getTabbedPane().setEnabledAt(ii, false);
    		}
    		
    	}
    	
    	/**
    	 * logonDialog for actionPerformed
    	 * 
    	 * @param logonDlg
    	 */
    	private void actionPerformedLogonDialog(LogonDialog logonDlg) {
    		// dci is the data source information map. dsgInfo holds member data and may be null.
    		HashMap dci = logonDlg.getDataSourceInformation();
    		HashMap dsgInfo = logonDlg.getDSGInformation();
    		Subsystem logonSubsystem = logonDlg.getSubsystem();

			FirstPanelTab firstPanelTab = getFirstPanelTab();
			// Without data source information only the central server path goes on, since it needs
			// nothing but the typed user and password.
			if (!firstPanelTab.im_newMPv2SysRB.isSelected() &&
					!firstPanelTab.im_newMPv3SysRB.isSelected() && dci == null) {
				return;
			}
			
			if (isDemoMode()) {
				// Demo mode sets fixed version texts and skips every map read.
				m_dcVersion = "V7";
				m_db2Version = "V7";
				m_operatingSystem = NLS_SYSOVW_DIALOG.UNKNOWN;
				m_crdStatus = NLS_SYSOVW_DIALOG.NOTAPPLIC;
			} else if (firstPanelTab.im_newZosSysRB.isSelected() &&
				logonSubsystem.isZOS()) {
				// Values are copied only after a successful logon, so a failed logon leaves
				// earlier values in place.
				if (logonDlg.isLogonSuccessfull()) {
					m_dcVersion = (String) dci.get("DATA SOURCE VERSION");
					m_db2Version = (String) dci.get("DB2 VERSION");
					m_zOSLocation = (String) dci.get("LOCATION");
					m_userID = logonSubsystem.getUserID();
					ZosDB2SubsystemPanelTab tab = getZosDB2SubsystemPanelTab();
					tab.getGroupField().setText((String) dci.get("GROUP NAME"));

					if (dsgInfo!=null) {
						tab.getMemberField().setText((String) dsgInfo.get("MEMBER"));
						tab.getMVSSystField().setText((String) dsgInfo.get("SYSTEM NAME"));
					}

					// The CRD loop takes the STATUS of the first entry whose USERID matches the
					// logon user, ignoring case, and stops there. Without a match m_crdStatus
					// keeps its value.
					int i = 0;
					ArrayList crdInfoTab = (ArrayList) dci.get("CRD INFORMATION");
					for (; crdInfoTab != null && i < crdInfoTab.size(); i++) {
						HashMap crdInfo = (HashMap) crdInfoTab.get(i);
						if (((String) crdInfo.get("USERID")).equalsIgnoreCase(m_userID)) {
							String status = (String) crdInfo.get("STATUS");
							m_crdStatus = status;
							break;
						}
					}
					ArrayList userInfoTab = (ArrayList) dci.get("USER INFORMATION");
					// Sessions are summed for each matching user entry, and the last match wins.
					// For example, 3 TCPIP and 2 APPC sessions give 5.
					for (i = 0; i < userInfoTab.size(); i++) {
						HashMap userInfo = (HashMap) userInfoTab.get(i);
						if (((String) userInfo.get("USERID")).equalsIgnoreCase(m_userID)) {
							m_nbSessions = ((Integer) userInfo.get("TCPIP SESSIONS")).intValue() + ((Integer) userInfo.get("APPC SESSIONS")).intValue();
						}
					}
					
					// All values are read before the logoff below, which closes the session that
					// was opened only to read them.
					m_operatingSystem = (String) dci.get("OPERATING SYSTEM");
					// Say bye-bye
					logonDlg.getSubsystem().logoffOrDisconnect(true);
				}
			} else if (firstPanelTab.im_newGatewayRB.isSelected() && logonDlg.isLogonSuccessfull()) {
				// For a gateway the gateway names are read while the session is still open, and
				// the session is closed afterwards.
				if (logonSubsystem.isUWO()) {
					retrieveInfoGatewayOnUWO(logonSubsystem);
				} else if (logonSubsystem.isZOS()) {
					retrieveInfoGatewayOnZOS(logonSubsystem);
				}
				// Say bye-bye
				logonSubsystem.logoffOrDisconnect(true);
			} else if (firstPanelTab.im_newMPv2SysRB.isSelected() ||
					firstPanelTab.im_newMPv3SysRB.isSelected()) {
				// Wait dialog
				m_theWheels.startTurning();
				// The gear window is shown for the central server list read, which blocks this
				// thread while the window's own thread animates.
				m_statusWin.setShowStatus(true);
				Rectangle ob = getOwner().getBounds();
				// Centers the status window on the owner frame. With the owner at x 100 and 800
				// wide, and a window 60 wide, x = 100 + 400 - 30 = 470.
				m_statusX = ob.x + ob.width / 2 - m_statusWin.getWidth() / 2;
				m_statusY = ob.y + ob.height / 2 - m_statusWin.getHeight() / 2;
				m_statusWin.setBounds(m_statusX, m_statusY, m_statusWidth, m_statusHeight);
				Thread t = new Thread(m_statusWin);
				t.start();
				
				// The typed user and password go straight to the central server catalog read. The
				// password char array is turned into a String here.
				fillNewCentralServerList(logonDlg.getUserField().getText(), String.valueOf(logonDlg.getPasswordField().getPassword()));
				
			}

    	}
        
 } /*-- Inner class LocalEventHandler --*/
    
    //**************************************************************
    // Focus handler that fills an empty DB alias from the subsystem
    // name and clears the selection of the port field.
    // **************************************************************
    private class FocusEventHandler extends FocusAdapter
    {


    	/**
    	 * Copies the subsystem name to an empty DB alias field and puts the
    	 * caret of the port field to the first position
    	 */
    	@Override
    	@SuppressWarnings("synthetic-access")
		public void focusGained(FocusEvent e) {
    		
    		// Registered on the DB alias field in showDialog and on the port field in
    		// getPortField. Gaining focus on either copies a filled subsystem name into an empty
    		// DB alias and enables Finish; for example, name SUB1 with an empty alias gives alias
    		// SUB1.
    		ZosDB2SubsystemPanelTab tab = getZosDB2SubsystemPanelTab();
    		if ((tab.getDBAliasField().getText()==null || tab.getDBAliasField().getText().trim().length()==0) &&
    				tab.getSubsysNameField().getText()!=null && tab.getSubsysNameField().getText().trim().length()>0) {
    			tab.getDBAliasField().setText(tab.getSubsysNameField().getText());
    			getOKButton().setEnabled(true);
    		}
    		
			// Port field: clear the selection and put the caret at the start
			if (e.getSource().equals(getZosTcpipPanelTab().getPortField())) {
				getZosTcpipPanelTab().getPortField().setSelectionStart(0);
				getZosTcpipPanelTab().getPortField().setSelectionEnd(0);
			}

    	}
    } /*-- Inner Class FocusEventHandler --*/
    
  //**************************************************************
  // ItemEventHandler for the ComboBoxes of the Gateway Configuration
  //**************************************************************
  private class ItemEventHandler implements ItemListener
    {

		/**
		 * @see java.awt.event.ItemListener#itemStateChanged(java.awt.event.ItemEvent)
		 */
		@SuppressWarnings("synthetic-access")
		public void itemStateChanged(ItemEvent e) {

			// Both gateway combos share this handler. Index 0 is always the placeholder item, so
			// only a real selection (index above 0) enables Retrieve or copies a name.
			GatewaysPanelTab gtwyTab = getGatewaysPanelTab();
			if (getFirstPanelTab().im_newGatewayRB.isSelected()) {
	    		gtwyTab.getRetrieveButton_Gate().setEnabled((gtwyTab.getGateDbAliasField().getSelectedIndex() > 0));
    		}
	    	if (gtwyTab.getGateNameField().getSelectedIndex()>0) {
	    		// Choosing a gateway name overwrites the alias field with it, even when the user
	    		// typed an alias before.
	    		gtwyTab.getGateAliasField().setText((String)gtwyTab.getGateNameField().getSelectedItem());
	    	}

	    	// Finish follows checkFields after every selection change in either combo.
	    	if (checkFields()) {
	    		getOKButton().setEnabled(true);
	    	} else {
	    		getOKButton().setEnabled(false);
	    	}
	    	
		}
    }
  //**************************************************************
  // Internal Window Event Handler
  //**************************************************************
  private class WindowHandler extends WindowAdapter
  {
    public void windowClosing(WindowEvent anEvent)
    {
      // Closing the window takes the same path as Cancel, so temporary catalog entries are
      // removed. initialize sets DO_NOTHING_ON_CLOSE, so closing reaches only this handler.
      cancelDialog();
    }  
  } /*-- Inner Class WindowHandler --*/

    /**
     * Retrieve information from DC Ping.
     */
    private class retrieveInfoFromDC extends Thread {

    	/**
    	 * Host and port as typed on the TCP/IP page. The ping target is built from them as
    	 * host:port.
    	 */
    	String im_host;
    	String im_port;
    	boolean im_running = false;
    	
    	public retrieveInfoFromDC(final String host, final String port) {
    		this.im_host = host;
    		this.im_port = port;
		}
    	
    	@Override
    	public void run() {

    		final Properties reply;

    		im_running = true;
    		// Interface changes are posted to the event dispatch thread. The dialog is disabled
    		// and the gear window shown, while the ping below already runs on this worker thread.
    		SwingUtilities.invokeLater(new Runnable() {
    			public void run() {
    		setEnabled(false);
    		m_theWheels.startTurning();
    		m_statusWin.setShowStatus(true);
    		Rectangle ob = getOwner().getBounds();
    		m_statusX = ob.x + ob.width / 2 - m_statusWin.getWidth() / 2;
    		m_statusY = ob.y + ob.height / 2 - m_statusWin.getHeight() / 2;
    		m_statusWin.setBounds(m_statusX, m_statusY, m_statusWidth, m_statusHeight);
    		Thread t = new Thread(m_statusWin);
    		t.start();
    			}
    		});

    		// The blocking ping runs on the worker thread. Host sys1 and port 5000 give the target
    		// "sys1:5000". A null reply is only traced here.
    		reply = UtilityCollection.ping(im_host + ":" + im_port);
    		if (reply != null) {
    			// RS and RC are traced in hexadecimal, so a value of 16 prints as 0x10.
    			TraceRouter.println(
    				TraceRouter.SYSOVW,
    				TraceRouter.DETAILED,
    				"AddSubsystem Ping: Rs = 0x" + Integer.toHexString(((Integer) reply.get("RS")).intValue()) + ", Rc = 0x"
    						+ Integer.toHexString(((Integer) reply.get("RC")).intValue()));
    		} else {
    			TraceRouter.println(
    				TraceRouter.SYSOVW,
    				TraceRouter.DETAILED,
    				"AddSubsystem Ping, reply is null.");
    		}

    		SwingUtilities.invokeLater(new Runnable() {
    			public void run() {
    		// Success needs a reply whose RS and RC are both 0. Anything else, including a null
    		// reply, shows message 3601.
    		if (reply != null && ((Integer) reply.get("RS")).intValue() == 0 && ((Integer) reply.get("RC")).intValue() == 0) {

    			ZosDB2SubsystemPanelTab tab = getZosDB2SubsystemPanelTab();
    			// The DBNAME of the reply fills both the subsystem name and the DB alias, and the
    			// performance warehouse alias is cleared. When DBNAME is present, the alias is
    			// shown enabled but read-only.
    			tab.getSubsysNameField().setText(reply.getProperty("DBNAME"));
    			tab.getDBAliasField().setText(reply.getProperty("DBNAME"));
    			getZosPwhPanelTab().getPWHDBAliasField().setText("");

    			if (reply.getProperty("DBNAME")!=null) {
    				tab.getDBAliasField().setEnabled(true);
    				tab.getDBAliasField().setEditable(false);
    			}

    			// Finish is enabled before the logon. openLogonDialog then runs on the event
    			// dispatch thread and blocks in its modal dialog.
    			getOKButton().setEnabled(true);
    			
    			// Now call logon, etc.
    			openLogonDialog(true);

    		} else {
    			MessageBox msgBox = new MessageBox(AddSubsystemDialog.this);
    			String[] params = new String[1];
    			params[0] = "";
    			msgBox.setThreadLess(true);
    			msgBox.showMessageBox(
    				3601,
    				params);

    		}

    		// Cleanup runs after either outcome: the gears stop, the status window hides and the
    		// dialog is enabled again.
    		m_theWheels.stopTurning();
    		m_statusWin.setShowStatus(false);
    		setEnabled(true);
    		
    		im_running = false;
    			}
    		});
    	}
    	
    }

    /**
     *  Local KeyEventHandler
     */
	private class KeyEventHandler implements KeyListener {

    	/**
    	 * Handles key pressed events
    	 */
    	@SuppressWarnings("synthetic-access")
		public void keyPressed(KeyEvent e) {

    		// F1 on the tabbed pane opens the help topic named after the dialog and the selected
    		// page, for example "addsubsystem_dialog_TcpIPPanel". Other keys are passed to the
    		// dialog's own keyPressed.
    		if ( e.getSource() == m_tabbedPane && e.getKeyCode() == KeyEvent.VK_F1) {
    			Component originator = getTabbedPane().getSelectedComponent();
    			String helpID = getName() + '_' + originator.getName();		
    			try {
             JavaHelp.getHelpFromModal(AddSubsystemDialog.this, helpID);
    			} catch (Exception exception) {
    				handleException(exception);
    			}
    		} else {
    			AddSubsystemDialog.this.keyPressed(e);
    		}

    	}

    	public void keyReleased(KeyEvent e) {
    	}

    	public void keyTyped(KeyEvent e) {

    		if (e.getKeyCode() == KeyEvent.VK_ENTER) {
    			if (getOKButton().isEnabled() && getOKButton().hasFocus()) {
	    			doOKAction();
	    		} else if (getCancelButton().hasFocus()) {
	    			dispose();
	    		} else if (getHelpButton().hasFocus()) {
	    			getPanelHelp();
				} else {
					if(getOKButton().isEnabled() &&
							(getTabbedPane().getSelectedIndex() == m_pwhPanelNumber ||
	    					getTabbedPane().getSelectedIndex() == m_pmServerPanelNumber ||
	    					getTabbedPane().getSelectedIndex() == m_gatewayConfigPanelNumber)) {
						doOKAction();
					}
				}
    		} else {
				// Other typed keys re-run setTabPanelState for the selected page, so button and
				// tab states follow the field contents while the user types.
				setTabPanelState(getTabbedPane().getSelectedIndex());
    		}

    	}

    }

    /**
     * Cell renderer for JTextField values; empty values get a red border.
     */
    private class ValueCellRenderer extends CommonTableCellRenderer {

		/** for serialization */
		private static final long serialVersionUID = -3175761307919121831L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			
			// The row height grows to fit the tallest rendered label and never shrinks. Values
			// held as JTextField objects show their text.
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (comp instanceof JLabel) {
				final JLabel display = (JLabel)comp;
				if (display.getPreferredSize().getHeight() > table.getRowHeight()) {
					table.setRowHeight((int)display.getPreferredSize().getHeight());
				}
				if (value instanceof JTextField) {
					display.setText(((JTextField)value).getText());
				}
			}

			return comp;
		}
    	
		@Override
		public void setValue(final Object value) {
			if (value instanceof JTextField) {
				final JTextField myField = (JTextField)value;
				// An empty JTextField value gets a red line border to mark a missing entry.
				if (myField.getText().length() == 0) {
					this.setBorder(BorderFactory.createLineBorder(Color.red));
				}
				this.setText(myField.getText());
			} else {
				super.setValue(value);
			}
		}
		
    }

    /**
     * Cell renderer for alias values; empty cells of the V2-MP instances
     * table get a red border.
     */
    private class AliasCellRenderer extends CommonTableCellRenderer {

		/** for serialization */
		private static final long serialVersionUID = 4786322707581474831L;

		@Override
		public Component getTableCellRendererComponent(JTable table, Object value,
				boolean isSelected, boolean hasFocus, int row, int column) {
			
			Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

			if (comp instanceof JLabel) {
				final JLabel display = (JLabel)comp;
				if (display.getPreferredSize().getHeight() > table.getRowHeight()) {
					table.setRowHeight((int)display.getPreferredSize().getHeight());
				}
				if (value instanceof JTextField) {
					display.setText(((JTextField)value).getText());
				}
				// Only the instance table of the instances tab marks empty aliases with a red
				// border. Other tables using this renderer show empty cells plain.
				if (table.equals(getV2MPInstancesPanelTab().im_instanceTable)
						&& display.getText().length() == 0) {
					display.setBorder(BorderFactory.createLineBorder(Color.red));
				}
			}

			return comp;
		}
    	
    }

  /**
   * z/OS page holding the subsystem name, the DB alias, the data sharing fields, a description
   * and, when optional components are present, a local DB alias. The outer dialog reads and fills
   * these fields through the getters.
   */
  private class ZosDB2SubsystemPanelTab extends JPanel
  {
    private static final long  serialVersionUID = 8559973105250513881L;

    private JLabel             im_subsysNameLabel                = null;
    private JTextField         im_subsysNameField                = null;

    private JLabel             im_dbAliasLabel                     = null;
    private JTextField         im_dbAliasField                      = null;

    private JLabel             im_mvsSystLabel                    = null;
    private JTextField         im_mvsSystField                    = null;

    private JLabel             im_groupLabel                     = null;
    private JTextField         im_groupField                      = null;

    private JLabel             im_memberLabel                    = null;
    private JTextField         im_memberField                  = null;

    private JLabel             im_descriptionLabel              = null;
    private JTextField         im_descriptionField               = null;

    private JLabel             im_localDB_AliasLabel              = null;
    private JTextField         im_localDB_AliasField               = null;

    private JButton            im_retrieveButtonZOS                  = null;

    /**
     * Lays the fields out in a GridBagLayout inside a left-aligned FlowLayout panel. The header is
     * in row 0, Retrieve in row 1 column 3, then one field per row from row 2, with the data
     * sharing group and member indented one column.
     */
    void init()
    {
      JPanel dummyPanel = new JPanel();

      setName("db2SubsystemPanel"); //$NON-NLS-1$

      setLayout(new FlowLayout(FlowLayout.LEFT));

      getAccessibleContext().setAccessibleName("db2SubsystemPanel");

      dummyPanel.setLayout(new GridBagLayout());
      
      GridBagConstraints constItem = new GridBagConstraints();
      
      constItem.gridx = 1;
      constItem.gridy = 2;
      constItem.anchor = GridBagConstraints.WEST;
      constItem.weightx = 1.0;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(3, 10, 0, 0); //top, left, bottom, right
      constItem.fill = GridBagConstraints.HORIZONTAL;
      dummyPanel.add(this.getSubsysNameLabel(), constItem);
      constItem.gridx = 3;
      dummyPanel.add(this.getSubsysNameField(), constItem);
      
      constItem.gridx = 1;
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(this.getDBAliasLabel(), constItem);
      constItem.gridx = 3;
      dummyPanel.add(this.getDBAliasField(), constItem);
      
      constItem.gridx = 1;
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(this.getMVSSystLabel(), constItem);
      constItem.gridx = 3;
      dummyPanel.add(this.getMVSSystField(), constItem);

      constItem.gridx = 1;
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.DATASHARING), constItem);

      constItem.gridx = 2;
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(this.getGroupLabel(), constItem);
      constItem.gridx += 1;
      dummyPanel.add(this.getGroupField(), constItem);
      
      constItem.gridx = 2;
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(this.getMemberLabel(), constItem);
      constItem.gridx += 1;
      dummyPanel.add(this.getMemberField(), constItem);
      
      constItem.gridx = 1;
      constItem.gridy += 1;
      constItem.gridwidth = 1;
      dummyPanel.add(this.getDescriptionLabel(), constItem);
      constItem.gridx += 1;
      constItem.gridwidth = 2;
      dummyPanel.add(this.getDescriptionField(), constItem);

      // the local DB alias section is only shown when one of these components is installed
      if (VE_Client.isVEV8installed() || OscDelegate.isInstalled() || OqtDelegate.isInstalled())
        {
        constItem.gridx = 1;
        constItem.gridy += 1;
        constItem.gridwidth = 3;
        constItem.insets = new Insets(30, 10, 10, 10); //top, left, bottom, right
        JTextArea dbAliasIntro = new JTextArea();
        dbAliasIntro.setName("LOCALDBALIAS INTRO"); //$NON-NLS-1$
        dbAliasIntro.setEditable(false);
        dbAliasIntro.setFocusable(false);
        dbAliasIntro.setText(NLS_SYSOVW_DIALOG.SYSOVW_LOCALDBALIAS_INTRO);
        dbAliasIntro.setOpaque(false);
        dbAliasIntro.setWrapStyleWord(true);
        dbAliasIntro.setLineWrap(true);
        dbAliasIntro.setFont(UIManager.getFont("Label.font"));
        dbAliasIntro.setSize(dummyPanel.getPreferredSize());
        dummyPanel.add(dbAliasIntro, constItem);
        
        constItem.insets = new Insets(3, 10, 0, 0); //top, left, bottom, right
        constItem.gridx = 1;
        constItem.gridy++;
        constItem.gridwidth = 1;
        dummyPanel.add(this.getLocalDB_AliasLabel(), constItem);
        constItem.gridx = 3;
        dummyPanel.add(this.getLocalDB_AliasField(),  constItem);
        }
      
      

      // Retrieve sits in row 1 above the fields, with a wide left inset that pushes it to the
      // right.
      constItem.gridx = 3;
      constItem.gridy = 1;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(5, 50, 10, 0); //top, left, bottom, right
      dummyPanel.add(this.getRetrieveButton_ZOS(), constItem);
      
      JEditorPane header = new JEditorPane();
      header.setName("PMServerHeader"); //$NON-NLS-1$
      header.setEditable(false);
      header.setContentType("text/html"); //$NON-NLS-1$
      header.setText(NLS_SYSOVW_DIALOG.HEADER_DB2SUB);
      header.setOpaque(false);
      header.getAccessibleContext().setAccessibleName("header");
      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 3;
      constItem.insets = new Insets(0, 10, 0, 10);
      constItem.weightx = 1.0;
      constItem.weighty = 0;

      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 3;
      constItem.insets = new Insets(10, 10, 10, 10);
      // The header is added as a plain JLabel in row 0, spanning three columns.
      dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DB2SUB),constItem);


      this.add(dummyPanel);
      // A key listener on the panel itself; each field also gets one in its getter.
      addKeyListener(m_aKeyEventHandler);
    }

    /**
     * This method initializes retrieveButtonZOS
     * 
     * @return javax.swing.JButton
     */
    private JButton getRetrieveButton_ZOS()
    {
      
      // Built once on first call. Its "Retrieve" command reaches LocalEventHandler only after
      // showDialog adds the action listener.
      if (im_retrieveButtonZOS == null)
      {
        im_retrieveButtonZOS = new JButton();
        im_retrieveButtonZOS.setName("retrieveButtonZOS"); //$NON-NLS-1$
        im_retrieveButtonZOS.setText(NLS_SYSOVW_DIALOG.RETRIEVE);
        im_retrieveButtonZOS.setIcon(new ImageIcon(getClass().getResource("/details.gif")));
        im_retrieveButtonZOS.setActionCommand("Retrieve"); //$NON-NLS-1$ 
        im_retrieveButtonZOS.setMnemonic('R');
        im_retrieveButtonZOS.addKeyListener(m_aKeyEventHandler);
      }

      return im_retrieveButtonZOS;
    
    }
    
    /**
     * This method initializes the local DB alias field
     * 
     * @return javax.swing.JTextField
     */
    protected JTextField getLocalDB_AliasField()
    {
      
      // Created even when the local alias section is not laid out, because showDialog,
      // setTabPanelState and getNewElement read it. In that case it stays empty.
      if (im_localDB_AliasField == null)
      {
        im_localDB_AliasField = new JTextField();
        im_localDB_AliasField.setName("localDB_AliasField"); //$NON-NLS-1$
        im_localDB_AliasField.setText("");
        im_localDB_AliasField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_localDB_AliasField.setMinimumSize(new java.awt.Dimension(110, 25));
        
        im_localDB_AliasField.addKeyListener(m_aKeyEventHandler);
      }

      return im_localDB_AliasField;
    }
    
    /**
     * This method initializes the local DB alias label
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLocalDB_AliasLabel()
    {
      
      if (im_localDB_AliasLabel == null)
      {
        im_localDB_AliasLabel = new JLabel();
        im_localDB_AliasLabel.setName("localDB_AliasLabel"); //$NON-NLS-1$
        im_localDB_AliasLabel.setText(NLS_SYSOVW_DIALOG.SYSOVW_LOCALDBALIAS);
        // setLabelFor ties the label's mnemonic to the field, so the mnemonic key moves focus to
        // the field.
        im_localDB_AliasLabel.setLabelFor(this.getLocalDB_AliasField());
        im_localDB_AliasLabel.setDisplayedMnemonic('L');
      }

      return im_localDB_AliasLabel;
    }
    
    /**
     * This method initializes the textField for the description of this subsystem
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getDescriptionField()
    {

      // Free text, written trimmed as the description attribute of the new element.
      if (im_descriptionField == null)
      {
        im_descriptionField = new JTextField();
        im_descriptionField.setName("descriptionField"); //$NON-NLS-1$
        im_descriptionField.setText(""); //$NON-NLS-1$
        im_descriptionField.setPreferredSize(new java.awt.Dimension(220, 25));
        im_descriptionField.setMinimumSize(new java.awt.Dimension(220, 25));
        im_descriptionField.addKeyListener(m_aKeyEventHandler);
        im_descriptionField.setToolTipText(NLS_SYSOVW_DIALOG.ENTER_DESCRIP);
      }

      return im_descriptionField;
    }

    /**
     * This method initializes the description label
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getDescriptionLabel()
    {

      if (im_descriptionLabel == null)
      {
        im_descriptionLabel = new JLabel();
        im_descriptionLabel.setName("descriptionLabel"); //$NON-NLS-1$
        im_descriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
        im_descriptionLabel.setLabelFor(this.getDescriptionField());
        im_descriptionLabel.setDisplayedMnemonic('P');
      }

      return im_descriptionLabel;
    }


    /**
     * This method initializes memberField (Datasharing)
     * 
     * @return javax.swing.JTextField
     */
    protected JTextField getMemberField()
    {

      // Filled from the MEMBER entry of the logon's data sharing data and written as the
      // membername attribute.
      if (im_memberField == null)
      {
        im_memberField = new JTextField();
        im_memberField.setName("memberField"); //$NON-NLS-1$
        im_memberField.setText(""); //$NON-NLS-1$
        im_memberField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_memberField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_memberField.addKeyListener(m_aKeyEventHandler);
      }

      return im_memberField;
    }

    /**
     * This method initializes memberLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getMemberLabel()
    {

      if (im_memberLabel == null)
      {
        im_memberLabel = new JLabel();
        im_memberLabel.setName("memberLabel"); //$NON-NLS-1$
        im_memberLabel.setText(NLS_SYSOVW_DIALOG.MEMBER);
        im_memberLabel.setLabelFor(this.getMemberField());
        im_memberLabel.setDisplayedMnemonic('E');
      }

      return im_memberLabel;
    }

    /**
     * This method initializes groupField (Datasharing)
     * 
     * @return javax.swing.JTextField
     */
    protected JTextField getGroupField()
    {

      // Filled from the GROUP NAME of the data source information and written as the group
      // attribute.
      if (im_groupField == null)
      {
        im_groupField = new JTextField();
        im_groupField.setName("groupField"); //$NON-NLS-1$
        im_groupField.setText(""); //$NON-NLS-1$
        im_groupField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_groupField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_groupField.addKeyListener(m_aKeyEventHandler);
      }

      return im_groupField;
    }

    /**
     * This method initializes GroupLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getGroupLabel()
    {

      if (im_groupLabel == null)
      {
        im_groupLabel = new JLabel();
        im_groupLabel.setName("groupLabel"); //$NON-NLS-1$
        im_groupLabel.setText(NLS_SYSOVW_DIALOG.GROUP);
        im_groupLabel.setLabelFor(this.getGroupField());
        im_groupLabel.setDisplayedMnemonic('G');
      }

      return im_groupLabel;
    }

    
    private JLabel getSubsysNameLabel()
    {

      if (im_subsysNameLabel == null)
      {
        im_subsysNameLabel = new JLabel();
        im_subsysNameLabel.setName("subsysNameLabel"); //$NON-NLS-1$
        im_subsysNameLabel.setText(NLS_SYSOVW_DIALOG.SUBSYSNAME);
        im_subsysNameLabel.setLabelFor(this.getSubsysNameField());
        im_subsysNameLabel.setDisplayedMnemonic('a');
      }

      return im_subsysNameLabel;
    }


    protected JTextField getSubsysNameField()
    {

      // Filled by Retrieve from the reply's DBNAME and written as the name attribute.
      // openLogonDialog also uses its text as the key to look up a logged-on subsystem.
      if (im_subsysNameField == null)
      {
        im_subsysNameField = new JTextField();
        im_subsysNameField.setName("subsysNameField"); //$NON-NLS-1$
        im_subsysNameField.setText(""); //$NON-NLS-1$
        im_subsysNameField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_subsysNameField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_subsysNameField.addKeyListener(m_aKeyEventHandler);
      }

      return im_subsysNameField;
    }


    private JLabel getDBAliasLabel()
    {

      if (im_dbAliasLabel == null)
      {
        im_dbAliasLabel = new JLabel();
        im_dbAliasLabel.setName("dbAliasLabel"); //$NON-NLS-1$
        im_dbAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
        im_dbAliasLabel.setLabelFor(this.getDBAliasField());
        im_dbAliasLabel.setDisplayedMnemonic('D');
      }

      return im_dbAliasLabel;
    }


    protected JTextField getDBAliasField()
    {

      // Written as the id attribute. The focus handler copies the subsystem name into it when it
      // is empty.
      if (im_dbAliasField == null)
      {
        im_dbAliasField = new JTextField();
        im_dbAliasField.setName("dbAliasField"); //$NON-NLS-1$
        im_dbAliasField.setText(""); //$NON-NLS-1$
        im_dbAliasField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_dbAliasField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_dbAliasField.addKeyListener(m_aKeyEventHandler);
      }

      return im_dbAliasField;
    }
    
    
    private JLabel getMVSSystLabel()
    {

      if (im_mvsSystLabel == null)
      {
        im_mvsSystLabel = new JLabel();
        im_mvsSystLabel.setName("mvsSystLabel"); //$NON-NLS-1$
        im_mvsSystLabel.setText(NLS_SYSOVW_DIALOG.MVSSYSTEM);
        im_mvsSystLabel.setLabelFor(this.getMVSSystField());
        im_mvsSystLabel.setDisplayedMnemonic('M');
      }

      return im_mvsSystLabel;
    }


    protected JTextField getMVSSystField()
    {

      // Filled from the SYSTEM NAME of the logon's data sharing data and written as the systemname
      // attribute.
      if (im_mvsSystField == null)
      {
        im_mvsSystField = new JTextField();
        im_mvsSystField.setName("mvsSystField"); //$NON-NLS-1$
        im_mvsSystField.setText(""); //$NON-NLS-1$

        im_mvsSystField.setPreferredSize(new java.awt.Dimension(110, 25));

        im_mvsSystField.setMinimumSize(new java.awt.Dimension(110, 25));

        im_mvsSystField.addKeyListener(m_aKeyEventHandler);

      }

      return im_mvsSystField;
    }

  } 

  /**
   * Host and port page for z/OS. Both fields must be filled before Next and the later tabs are
   * enabled.
   */
  private class ZosTcpipPanelTab extends JPanel
  {

    private static final long  serialVersionUID = 5055286929355049922L;

    private JLabel             im_hostLabel                     = null;
    private JTextField         im_hostField                      = null;

    private JLabel             im_portLabel                     = null;
    private JTextField         im_portField                      = null;


    /**
     * The header is in row 0 across two columns, host in row 1 and port in row 2, each label to
     * the left of its field.
     */
    void init()
    {
      JPanel dummyPanel = new JPanel();
      setName("TcpIPPanel"); //$NON-NLS-1$
      setLayout(new FlowLayout(FlowLayout.LEFT));

      getAccessibleContext().setAccessibleName("tcpipPanel");

      dummyPanel.setLayout(new GridBagLayout());
      GridBagConstraints constItem = new GridBagConstraints();
      constItem.gridx = 1;
      constItem.gridy = 1;
      constItem.anchor = GridBagConstraints.WEST;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(this.getHostLabel(), constItem);
      constItem.insets = new Insets(3, 30, 0, 0);
      constItem.gridx += 1;
      dummyPanel.add(this.getHostField(), constItem);
      
      constItem.gridx = 1;
      constItem.gridy = 2;
      constItem.insets = new Insets(3, 10, 0, 0);
      dummyPanel.add(this.getPortLabel(), constItem);
      constItem.insets = new Insets(3, 30, 0, 0);
      constItem.gridx += 1;
      dummyPanel.add(this.getPortField(), constItem);

      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 2;
      constItem.insets = new Insets(10, 10, 10, 10); //top, left, bottom, right
      dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_DATACOLL),constItem);

      this.add(dummyPanel);
      addKeyListener(m_aKeyEventHandler);
    }

    /**
     * This method initializes hostLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getHostLabel()
    {

      if (im_hostLabel == null)
      {
        im_hostLabel = new JLabel();
        im_hostLabel.setName("hostLabel"); //$NON-NLS-1$
        im_hostLabel.setText(NLS_SYSOVW_DIALOG.HOST);
        im_hostLabel.setLabelFor(getHostField());
        im_hostLabel.setDisplayedMnemonic('H');
      }

      return im_hostLabel;
    }

    /**
     * This method initializes hostField on the zOS server
     * 
     * @return javax.swing.JTextField
     */
    protected JTextField getHostField()
    {

      if (im_hostField == null)
      {
        im_hostField = new JTextField();
        im_hostField.setName("hostField"); //$NON-NLS-1$
        im_hostField.setText(""); //$NON-NLS-1$
        im_hostField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_hostField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_hostField.addKeyListener(m_aKeyEventHandler);
        
      }

      return im_hostField;
    }
    
    /**
     * This method initializes the port label
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getPortLabel()
    {

      if (im_portLabel == null)
      {
        im_portLabel = new JLabel();
        im_portLabel.setName("PortLabel"); //$NON-NLS-1$
        im_portLabel.setText(NLS_SYSOVW_DIALOG.PORT);
        im_portLabel.setLabelFor(this.getPortField());
        im_portLabel.setDisplayedMnemonic('P');
      }

      return im_portLabel;
    }

    /**
     * This method initializes the TCP/IP port number field
     * 
     * @return javax.swing.JTextField
     */
    protected JTextField getPortField()
    {
      
      if (im_portField == null)
      {
        im_portField = new JTextField();
        im_portField.setName("portField"); //$NON-NLS-1$
        // Starts with null text. showDialog clears it later through m_portVerifier.
        im_portField.setText(null);
        
        // A DecimalNumberVerifier is added to the shared m_portVerifier collection, which is then
        // bound to this field, so the port is checked as a decimal number.
        final DecimalNumberVerifier _POVerifier = new DecimalNumberVerifier(10);
        m_portVerifier.add(_POVerifier, 10);
        m_portVerifier.setTextField(im_portField);
        m_portVerifier.setAutoOverride(true);

        im_portField.setPreferredSize(new java.awt.Dimension(110, 25));
        im_portField.setMinimumSize(new java.awt.Dimension(110, 25));
        im_portField.addKeyListener(m_aKeyEventHandler);
        // The focus handler puts the caret at the start and may copy the subsystem name into the
        // DB alias.
        im_portField.addFocusListener(m_aFocusEventHandler);
      }

      return im_portField;
    }
  }
	
	/**
	 * Class: ZosPWHPanelTab 
	 */
	private class ZosPWHPanelTab extends JPanel {
		private static final long serialVersionUID = -2328107138035804238L;
		private JLabel im_pwhDBAliasLabel = null;
		private JTextField im_pwhDBAliasField = null;
		private JLabel im_pwhJdbcDriverLabel = null;
		private JTextField im_pwhJdbcDriverField = null;

		/**
		 * Same layout as the TCP/IP page: the alias in row 1, the driver in row 2 and the header
		 * in row 0.
		 */
		void init() {
			JPanel dummyPanel = new JPanel();
			this.setName("PWHPanel");
			this.setLayout(new FlowLayout(FlowLayout.LEFT));
			this.getAccessibleContext().setAccessibleName("pwhPanel");
			dummyPanel.setLayout(new GridBagLayout());
			int y = 1;
			GridBagConstraints constItem = new GridBagConstraints();
			constItem.gridx = 1;
			constItem.gridy = y;
			constItem.anchor = GridBagConstraints.WEST;
			constItem.insets = new Insets(3, 10, 0, 0);
			dummyPanel.add(getPWHDBAliasLabel(), constItem);
			constItem.insets = new Insets(3, 30, 0, 0);
			++constItem.gridx;
			dummyPanel.add(getPWHDBAliasField(), constItem);
			y++;
			constItem.gridx = 1;
			constItem.gridy = y;
			constItem.insets = new Insets(3, 10, 0, 0);
			dummyPanel.add(getPWHJDBCDriverLabel(), constItem);
			++constItem.gridx;
			constItem.insets = new Insets(3, 30, 0, 0);
			dummyPanel.add(getPWHJDBCDriverField(), constItem);
			constItem.gridx = 1;
			constItem.gridy = 0;
			constItem.gridwidth = 2;
			constItem.insets = new Insets(10, 10, 10, 10);
			dummyPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_PWH), constItem);
			add(dummyPanel);
			this.addKeyListener(m_aKeyEventHandler);
		}

		private JTextField getPWHJDBCDriverField() {
			if (im_pwhJdbcDriverField == null) {
				im_pwhJdbcDriverField = new JTextField();
				im_pwhJdbcDriverField.setName("pwhJdbcDriverField");
				// Shows the JDBC_DRIVER constant from CONST_SYSOVW_DIALOG. It is enabled but not
				// editable, so the text can be read and selected but not changed.
				im_pwhJdbcDriverField.setText(JDBC_DRIVER);
				im_pwhJdbcDriverField.setPreferredSize(new Dimension(220, 25));
				im_pwhJdbcDriverField.setMinimumSize(new Dimension(220, 25));
				im_pwhJdbcDriverField.setEnabled(true);
				im_pwhJdbcDriverField.setEditable(false);
				im_pwhJdbcDriverField.addKeyListener(m_aKeyEventHandler);
				im_pwhJdbcDriverField.setToolTipText(NLS_SYSOVW_DIALOG.NOT_EDITABLE);
			}
			return im_pwhJdbcDriverField;
		}

		private JLabel getPWHJDBCDriverLabel() {
			if (im_pwhJdbcDriverLabel == null) {
				im_pwhJdbcDriverLabel = new JLabel();
				im_pwhJdbcDriverLabel.setName("pwhJdbcDriverLabel");
				im_pwhJdbcDriverLabel
						.setText(NLS_SYSOVW_DIALOG.PWH_JDBCDRIVER);
				im_pwhJdbcDriverLabel.setLabelFor(getPWHJDBCDriverField());
				im_pwhJdbcDriverLabel.setDisplayedMnemonic('J');
			}
			return im_pwhJdbcDriverLabel;
		}

		protected JTextField getPWHDBAliasField() {
			// showDialog resets this to DB2PM, and getNewElement writes it trimmed as pwhdbalias.
			if (im_pwhDBAliasField == null) {
				im_pwhDBAliasField = new JTextField();
				im_pwhDBAliasField.setName("pwhDBAliasField");
				im_pwhDBAliasField.setText("");
				im_pwhDBAliasField.setPreferredSize(new Dimension(220, 25));
				im_pwhDBAliasField.setMinimumSize(new Dimension(220, 25));
				im_pwhDBAliasField.addKeyListener(m_aKeyEventHandler);
			}
			return im_pwhDBAliasField;
		}

		private JLabel getPWHDBAliasLabel() {
			if (im_pwhDBAliasLabel == null) {
				im_pwhDBAliasLabel = new JLabel();
				im_pwhDBAliasLabel.setName("pwhDBAliasLabel");
				im_pwhDBAliasLabel.setText(NLS_SYSOVW_DIALOG.DBALIAS);
				im_pwhDBAliasLabel.setLabelFor(getPWHDBAliasField());
				im_pwhDBAliasLabel.setDisplayedMnemonic('D');
			}
			return im_pwhDBAliasLabel;
		}

	}
	/**
	 * Class: V2MPServerPanelTab
	 */
	private class V2MPServerPanelTab extends JPanel {
		/**
		 * A fifteen-character prototype fixes the combo width, so long stored entries do not widen
		 * the layout.
		 */
		private static final String PROTOTYPE_VALUE = "mmmmmmmmmmmmmmm";
		private static final long serialVersionUID = 8461659788929637084L;
		/**
		 * Catalog entry of the central server database: either the detector's match or the entry
		 * openLogonDialog catalogs. fillNewCentralServerList builds its JDBC URL from this entry's
		 * alias.
		 */
		private CatalogedDatabase im_catalogedDB = null;

		private V3DBFieldsFocusListener	im_FocusListener = null;
		private JRadioButton im_newConnRadio = null;
		private JLabel im_centralSrvHostLabel = null;
		private JComboBox im_centralSrvHostFields = null;
		private JLabel im_centralSrvPortLabel = null;
		private ComboBoxElements im_centralSrvPortFieldsModel = null;
		private JRadioButton im_existingConnRadio = null;
		private JScrollPane im_existingConnListScrollPane = null;
		private ButtonGroup im_newOrUseConnectionButtonGroup = null;
		private JTable im_existingConnTable = null;
		private SimpleTableModel im_existingConnModel = null;
		private ComboBoxElements im_centralSrvHostFieldsModel = null;
		private JComboBox im_centralSrvPortFields = null;
		private JTextField im_v3PerfDBNameTextField	= null;
		private JTextField im_v3PerfDBAliasTextField	= null;
		private JTextArea im_header = null;

		/**
		 * Builds rows downward by increasing gridy. The optional radios and the version 3 database
		 * fields each add rows, and the header is placed last in row 0 across two columns.
		 */
		void init() {
			JPanel dummyPanel = new JPanel();
			this.setName("centralServerPanel_Server");
			this.setLayout(new FlowLayout(FlowLayout.LEFT));
			this.getAccessibleContext().setAccessibleName("centralServerPanel_Server");
			dummyPanel.setLayout(new GridBagLayout());
			GridBagConstraints constItem = new GridBagConstraints();
			constItem.gridx = 0;
			constItem.gridy = 1;
			constItem.anchor = GridBagConstraints.WEST;
			constItem.insets = new Insets(5, 10, 0, 10);
			// Check if UWO connection is to be displayed. No new UWO connection if MPv3
			if (!m_isMPv3 && m_controlUWOConnection != null	&& m_controlUWOConnection.equalsIgnoreCase("complete")) {
				dummyPanel.add(getNewConnRadio(), constItem);
				constItem.insets = new Insets(3, 30, 0, 0);
				constItem.gridy++;
			}
			dummyPanel.add(getCentralServerHostLabel(), constItem);
			constItem.gridx = 1;
			dummyPanel.add(getCentralServerHostField(), constItem);
			constItem.gridx = 0;
			constItem.gridy++;
			dummyPanel.add(getCentralServerPortLabel(), constItem);
			constItem.gridx = 1;
			dummyPanel.add(getCentralServerPortField(), constItem);
			if (m_isMPv3) {
				// Version 3 adds a hint and the performance database name and alias fields. Both
				// fields get the focus listener that starts detection.
				this.im_FocusListener = new V3DBFieldsFocusListener();
				constItem.gridx = 0;
				constItem.gridy++;
				constItem.gridwidth = 2;
				constItem.fill = GridBagConstraints.BOTH;
				constItem.insets.top = 15;
				JTextArea hint = new JTextArea(NLS_SYSOVW_DIALOG.ASD_V3_HINT);
				hint.setEditable(false);
				hint.setFocusable(false);
				hint.setWrapStyleWord(true);
				hint.setLineWrap(true);
				hint.setOpaque(false);
				hint.setFont(UIManager.getFont("Label.font"));
				dummyPanel.add(hint, constItem);
				
				constItem.gridy++;
				constItem.gridwidth = 1;
				constItem.fill = GridBagConstraints.NONE;
				constItem.insets.top = 5;
				JLabel dbNameLabel = new JLabel(NLS_SYSOVW_DIALOG.ASD_PERF_DB_NAME);
				dbNameLabel.setName("Performance Database Alias Label");
				dbNameLabel.setLabelFor(getV3PerfDBNameTextField());
				dbNameLabel.setDisplayedMnemonic('N');
				dummyPanel.add(dbNameLabel, constItem);

				constItem.gridx = 1;
				constItem.insets.top = 10;
				dummyPanel.add(getV3PerfDBNameTextField(), constItem);
				im_v3PerfDBNameTextField.addFocusListener(im_FocusListener);
				constItem.insets.top = 5;
				constItem.gridx = 0;
				constItem.gridy++;
				JLabel dbAliasLabel = new JLabel(NLS_SYSOVW_DIALOG.ASD_PERF_DB_ALIAS);
				dbAliasLabel.setName("Performance Database Alias Label");
				dbAliasLabel.setLabelFor(getV3PerfDBAliasTextField());
				dbAliasLabel.setDisplayedMnemonic('A');
				dummyPanel.add(dbAliasLabel, constItem);
				
				constItem.gridx = 1;
				dummyPanel.add(getV3PerfDBAliasTextField(), constItem);
				im_v3PerfDBAliasTextField.addFocusListener(im_FocusListener);
			}			
			// Check if UWO connection is to be displayed. No new UWO connection if MPv3
			if (!m_isMPv3 && m_controlUWOConnection != null	&& m_controlUWOConnection.equalsIgnoreCase("complete")) {
				constItem.gridx = 0;
				constItem.gridy++;
				constItem.gridwidth = 2;
				constItem.insets = new Insets(10, 10, 0, 0);
				dummyPanel.add(getExistingConnRadio(), constItem);
				constItem.gridy++;
				dummyPanel.add(getExistingConnListScrollPane(), constItem);
				// Both radios join one group only in the "complete" layout, and the new connection
				// radio starts selected.
				getNewOrUseConnectionButtonGroup().add(getNewConnRadio());
				getNewOrUseConnectionButtonGroup().add(getExistingConnRadio());
			}			
			im_header = new JTextArea();
			im_header.setName("CentralSrv_Server");
			im_header.setEditable(false);
			im_header.setEnabled(true);
			im_header.setFocusable(false);
			im_header.setText(NLS_SYSOVW_DIALOG.HEADER_CENTRALSRV_SERVER2);
			im_header.setOpaque(false);
			im_header.getAccessibleContext().setAccessibleName("header");
			im_header.getAccessibleContext().setAccessibleDescription(NLS_SYSOVW_DIALOG.HEADER_CENTRALSRV_SERVER2);
			im_header.setLineWrap(true);
			im_header.setWrapStyleWord(true);
			im_header.setFont(UIManager.getFont("Label.font"));

			constItem.gridx = 0;
			constItem.gridy = 0;
			constItem.gridwidth = 2;
			constItem.insets = new Insets(10, 10, 10, 10);
			constItem.fill = GridBagConstraints.HORIZONTAL;
			constItem.anchor = GridBagConstraints.EAST;
			constItem.weightx = 0.1;
			constItem.weighty = 0.9;
			dummyPanel.add(im_header, constItem);
			add(dummyPanel);
			this.addKeyListener(m_aKeyEventHandler);
		}

		/**
		 * create existing connection table to display all databases of the
		 * cataloged nodes. Called from getExistingConnListScrollPane() 
		 */
		private void createExistingConnTable() {
			String[] settings = (String[]) null;

			// Editor for column 0, the only editable column.
			JTextField aliasFld = new JTextField();
			im_existingConnTable = new JTable();
			im_existingConnTable.setName("existingConnTable");
			im_existingConnTable
					.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			im_existingConnTable.setShowGrid(false);
			im_existingConnTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
			im_existingConnTable.setIntercellSpacing(new Dimension(2, 2));
			im_existingConnTable.setOpaque(true);
			im_existingConnTable.setRowHeight(im_existingConnTable
					.getFontMetrics(im_existingConnTable.getFont()).getHeight() + 5);
			im_existingConnTable.getAccessibleContext().setAccessibleName(
					"existingConnTable");

			// Five columns in model order: monitored alias, connect alias, host, port, database.
			// doCentralServerActionsExisting reads them by these indices.
			im_existingConnModel = new SimpleTableModel();
			im_existingConnTable.setModel(im_existingConnModel);
			im_existingConnModel.setSortTable(im_existingConnTable);
			im_existingConnModel.setEditable(true);
			im_existingConnModel.addColumn(NLS_SYSOVW_DIALOG.MONITORED_INST_ALIAS);
			im_existingConnModel.addColumn(NLS_SYSOVW_DIALOG.DB2CONNECT_ALIAS);
			im_existingConnModel.addColumn(NLS_SYSOVW_DIALOG.HOST);
			im_existingConnModel.addColumn(NLS_SYSOVW_DIALOG.PORT);
			im_existingConnModel.addColumn(NLS_SYSOVW_DIALOG.DATABASE);

			im_existingConnTable.setEditingColumn(0);

			aliasFld.setName("monitoredInstanceAlias");
			for (int i = 0; i < im_existingConnTable.getColumnCount(); i++) {
				TableColumn tc = im_existingConnTable.getColumnModel()
						.getColumn(i);
				if (i == 0) {
					tc.setCellEditor(new DefaultCellEditor(aliasFld));
				}
				tc.setCellRenderer(new ValueCellRenderer());
			}
			im_existingConnTable.addKeyListener(AddSubsystemDialog.this.m_aKeyEventHandler);
			im_existingConnTable.clearSelection();
			im_existingConnModel.resetTableHeaderRenderer();

			// Column settings stored under the panel name plus CS_EXISTINGTABLE restore the table
			// layout when present.
			settings = (String[]) PersistenceHandler.getPersistentObject(
					getName()+"CS_EXISTINGTABLE",
					"KeyTableSettings");
			if (settings != null) {
				im_existingConnModel.setTableSettings(settings);
			}

			/*
			 * fill table
			 */
			try {
				TraceRouter.println(TraceRouter.SYSOVW,
						TraceRouter.DETAILED,
						"Fill existing connection table.");
				TraceRouter.println(TraceRouter.SYSOVW,
						TraceRouter.DETAILED, "catalog null ? "
								+ ((AddSubsystemDialog.this.m_completeCatalog == null) ? "true"
										: "false"));
				if (AddSubsystemDialog.this.m_completeCatalog != null) {
					TraceRouter.println(TraceRouter.SYSOVW,
							TraceRouter.DETAILED, "Catalog size = "
									+ AddSubsystemDialog.this.m_completeCatalog.size());
				}

				// Host and port are taken from a node only when it has databases, and every row of
				// that node reuses them.
				String exist_Host = null, exist_Port = null, exist_DbAlias = null, exist_MonAlias = null, exist_DbName = null;

				Iterator<CatalogedNode> nodesIter = AddSubsystemDialog.this.m_completeCatalog
						.iterator();
				while (nodesIter.hasNext()) {

					CatalogedNode catalogedNode = nodesIter
							.next();
					Iterator<CatalogedDatabase> databasesIter = catalogedNode
							.getDatabases();
					if (databasesIter.hasNext()) {
						exist_Host = catalogedNode.getHostName();
						exist_Port = catalogedNode.getService();
					}
					while (databasesIter.hasNext()) {

						Object[] rowData = new Object[im_existingConnModel
								.getColumnCount()];

						CatalogedDatabase catalogedDB = databasesIter
								.next();

						exist_DbName = catalogedDB.getName();
						exist_DbAlias = catalogedDB.getAlias();
						// The default monitored alias joins host, port and alias; srv1, 50000 and
						// SAMPLE give srv1_50000_SAMPLE.
						exist_MonAlias = exist_Host + "_" + exist_Port + "_"
								+ exist_DbAlias;

						rowData[0] = exist_MonAlias;
						rowData[2] = exist_Host;
						rowData[3] = exist_Port;
						rowData[1] = exist_DbAlias;
						rowData[4] = exist_DbName;

						im_existingConnModel.addRow(rowData);
					}
				}
			} catch (Exception exc) {
				// A failure while reading the catalog is shown, and the rows built so far are
				// kept.
				handleExceptionPublic(exc);
			}

			// only the first column (monitored instance alias) is editable
			boolean[][] editMatrix = new boolean[im_existingConnModel.getRowCount()][im_existingConnModel
					.getColumnCount()];
			for (int j = 0; j < im_existingConnModel.getRowCount(); j++) {
				for (int i = 0; i < im_existingConnModel.getColumnCount(); i++) {
					if (i == 0) {
						editMatrix[j][i] = true;
					} else {
						editMatrix[j][i] = false;
					}
				}
			}
			im_existingConnModel.setCellEditableMatrix(editMatrix);

			if (im_existingConnModel.getRowCount() > 0) {
				// select the first Row
				im_existingConnTable.setRowSelectionInterval(0, 0);
			}
			// The table starts disabled; the ExistingConnRadio handler enables it.
			im_existingConnTable.setEnabled(false);

		}

		private ButtonGroup getNewOrUseConnectionButtonGroup() {
			if (im_newOrUseConnectionButtonGroup == null) {
				im_newOrUseConnectionButtonGroup = new ButtonGroup();
			}
			return im_newOrUseConnectionButtonGroup;
		}

		/**
		 * The table is built on the first request for this pane and reads m_completeCatalog, so
		 * the catalog must already be loaded when this panel is built.
		 */
		private JScrollPane getExistingConnListScrollPane() {
			if (im_existingConnListScrollPane == null) {
				im_existingConnListScrollPane = new JScrollPane();
				im_existingConnListScrollPane.setName("existingConnListScrollPane");
				im_existingConnListScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
				im_existingConnListScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
				im_existingConnListScrollPane.setPreferredSize(new Dimension(420,160));
				im_existingConnListScrollPane.setMinimumSize(new Dimension(420,160));
				im_existingConnListScrollPane.getAccessibleContext().setAccessibleName("existingConnListScrollPane");
				if (im_existingConnTable == null) {
					createExistingConnTable(); // table build at first access of pane
				}
				im_existingConnListScrollPane.setViewportView(im_existingConnTable);
			}
			return im_existingConnListScrollPane;
		}

		private JRadioButton getExistingConnRadio() {
			// Starts unselected. It is laid out only with the "complete" setting, so otherwise it
			// stays unselected.
			if (im_existingConnRadio == null) {
				im_existingConnRadio = new JRadioButton();
				im_existingConnRadio.setName("existingConnRadio");
				im_existingConnRadio.setText(NLS_SYSOVW_DIALOG.EXISTINGCONN_RADIO);
				im_existingConnRadio.setActionCommand("ExistingConnRadio");
				im_existingConnRadio.addActionListener(m_aLocalEventHandler);
				im_existingConnRadio.addKeyListener(m_aKeyEventHandler);
				im_existingConnRadio.setMnemonic('E');
				im_existingConnRadio.setSelected(false);
			}
			return im_existingConnRadio;
		}

		protected JComboBox getCentralServerPortField() {
			if (im_centralSrvPortFields == null) {
				// Stored ports are loaded under the panel name and keyUwoPort. Entries longer than
				// 14 characters are dropped, matching the length limit the combo gets below.
				im_centralSrvPortFieldsModel = new ComboBoxElements(getName(),"keyUwoPort");

				cleanComboBoxElements(im_centralSrvPortFieldsModel,14);
				im_centralSrvPortFields = new JComboBox(im_centralSrvPortFieldsModel
						.getElements());
				im_centralSrvPortFields.setName("centralSrvPortField");
				im_centralSrvPortFields.setEditable(true);
				im_centralSrvPortFields.setPrototypeDisplayValue(PROTOTYPE_VALUE);
				new ComboboxInputVerifier(new TextLenghtVerifier(14),
						im_centralSrvPortFields);
			}
			return im_centralSrvPortFields;
		}

		private JLabel getCentralServerPortLabel() {
			if (im_centralSrvPortLabel == null) {
				im_centralSrvPortLabel = new JLabel();
				im_centralSrvPortLabel.setName("centralSrvPortLabel");
				im_centralSrvPortLabel.setText(NLS_SYSOVW_DIALOG.CTRLSRV_PORT);
				im_centralSrvPortLabel.setLabelFor(getCentralServerPortField());
				im_centralSrvPortLabel.setDisplayedMnemonic('P');
			}
			return im_centralSrvPortLabel;
		}

		protected JComboBox getCentralServerHostField() {
			if (im_centralSrvHostFields == null) {
				// Stored hosts are loaded under the panel name and keyUwoHost. Entries longer than
				// 255 characters are dropped, matching the length limit the combo gets below.
				this.im_centralSrvHostFieldsModel = new ComboBoxElements(getName(),"keyUwoHost");

				cleanComboBoxElements(this.im_centralSrvHostFieldsModel,255);
				this.im_centralSrvHostFields = new JComboBox(this.im_centralSrvHostFieldsModel
						.getElements());
				this.im_centralSrvHostFields.setName("centralSrvHostField");
				this.im_centralSrvHostFields.setEditable(true);
				this.im_centralSrvHostFields.setPrototypeDisplayValue(PROTOTYPE_VALUE);
				new ComboboxInputVerifier(new TextLenghtVerifier(255),
						this.im_centralSrvHostFields);
			}
			return this.im_centralSrvHostFields;
		}

    /**
     * Get central server host name label.
     * 
     * @return central server host name label
     */
    private JLabel getCentralServerHostLabel() {

      if (im_centralSrvHostLabel == null) {

        im_centralSrvHostLabel = new JLabel();
        im_centralSrvHostLabel.setName("centralSrvHostLabel"); //$NON-NLS-1$
        im_centralSrvHostLabel.setText(NLS_SYSOVW_DIALOG.CTRLSRV_HOST);

        im_centralSrvHostLabel.setLabelFor(getCentralServerHostField());
        im_centralSrvHostLabel.setDisplayedMnemonic('H');
      }

      return im_centralSrvHostLabel;
    }

    /**
     * Get radio button for specifying a new connection.
     * 
     * @return radio button for specifying a new connection
     */
    private JRadioButton getNewConnRadio() {

      // Starts selected and is created on the first call even when init did not lay it out.
      // Without the "complete" setting, doCentralServerActions, checkFields and isDuplicateUwoName
      // therefore take the new-connection path.
      if (im_newConnRadio == null) {

        im_newConnRadio = new JRadioButton();
        im_newConnRadio.setName("newConnRadio"); //$NON-NLS-1$
        im_newConnRadio.setText(NLS_SYSOVW_DIALOG.NEWCONN_RADIO);
        im_newConnRadio.setActionCommand("NewConnRadio"); //$NON-NLS-1$
        im_newConnRadio.addActionListener(m_aLocalEventHandler);
        im_newConnRadio.addKeyListener(m_aKeyEventHandler);

        im_newConnRadio.setMnemonic('C');
        im_newConnRadio.setSelected(true);
      }

      return im_newConnRadio;
    }

    JTextField getV3PerfDBNameTextField() {

      if (im_v3PerfDBNameTextField == null) {

        // Fifteen columns wide, with a DB2AliasVerifier bound to it to check the typed value.
        im_v3PerfDBNameTextField = new JTextField(15);
        im_v3PerfDBNameTextField.setName("V3 Performance Database Name Text Field"); //$NON-NLS-1$

        DB2AliasVerifier verifier = new DB2AliasVerifier();
        verifier.setTextField(im_v3PerfDBNameTextField);
      }

      return im_v3PerfDBNameTextField;
    }

    JTextField getV3PerfDBAliasTextField() {

      if (im_v3PerfDBAliasTextField == null) {

        im_v3PerfDBAliasTextField = new JTextField(15);
        im_v3PerfDBAliasTextField.setName("V3 Performance Database Alias Text Field"); //$NON-NLS-1$

        DB2AliasVerifier verifier = new DB2AliasVerifier();
        verifier.setTextField(im_v3PerfDBAliasTextField);
      }

      return im_v3PerfDBAliasTextField;
    }

    /**
     * Removes the shared handlers from every component that got them and clears all references,
     * including the outer m_v2mpServerPanelTab, so the next getV2MPServerPanelTab builds a fresh
     * panel.
     */
    void dispose() {

      if (im_FocusListener != null) {
        if (im_v3PerfDBNameTextField != null) {
          im_v3PerfDBNameTextField.removeFocusListener(im_FocusListener);
        }
        if (im_v3PerfDBAliasTextField != null) {
          im_v3PerfDBAliasTextField.removeFocusListener(im_FocusListener);
        }
        im_FocusListener = null;
      }

      if (im_existingConnTable != null) {
        im_existingConnTable.removeKeyListener(m_aKeyEventHandler);
      }

      if (im_existingConnRadio != null) {
        im_existingConnRadio.removeActionListener(m_aLocalEventHandler);
        im_existingConnRadio.removeKeyListener(m_aKeyEventHandler);
      }

      if (im_newConnRadio != null) {
        im_newConnRadio.removeActionListener(m_aLocalEventHandler);
        im_newConnRadio.removeKeyListener(m_aKeyEventHandler);
      }

      removeKeyListener(m_aKeyEventHandler);

      im_catalogedDB = null;
      im_newConnRadio = null;
      im_centralSrvHostLabel = null;
      im_centralSrvHostFields = null;
      im_centralSrvPortLabel = null;
      im_centralSrvPortFieldsModel = null;
      im_existingConnRadio = null;
      im_existingConnListScrollPane = null;
      im_newOrUseConnectionButtonGroup = null;
      im_existingConnTable = null;
      im_existingConnModel = null;
      im_centralSrvHostFieldsModel = null;
      im_centralSrvPortFields = null;
      im_v3PerfDBNameTextField = null;
      im_v3PerfDBAliasTextField = null;
      im_header = null;

      m_v2mpServerPanelTab = null;
    }
	}

  /**
   * Instances page. Retrieve fetches the central server's monitored instances into a checkable
   * table, and Show lists the databases of the selected row.
   */
  private class V2MPInstancesPanelTab extends JPanel {

    private static final long serialVersionUID = -5415982285381250282L;

    private JButton im_retrieveButtonCentralSrv = null;

    private JLabel im_peServerListLabelForList = null;

    private JScrollPane im_peServerListScrollPane = null;

    private JTable im_instanceTable = null;

    private MonInstTableModel im_instanceModel = null;

    private JButton im_showMonDBsButton = null;

    private ListSelectionListener im_SelectionListener = null;

    /**
     * The header is in row 0, Retrieve in row 1, then the table label, the table, and the Show
     * button below it.
     */
    void init() {

      JPanel dummyPanel = new JPanel();

      setName("centralServerPanel_Instance"); //$NON-NLS-1$
      this.setLayout(new FlowLayout(FlowLayout.LEFT));
      this.getAccessibleContext().setAccessibleName("centralServerPanel_Instance"); //$NON-NLS-1$
      dummyPanel.setLayout(new GridBagLayout());
      GridBagConstraints constItem = new GridBagConstraints();

      JTextArea header = new JTextArea();
      header.setName("CentralSrv_Instance"); //$NON-NLS-1$
      header.setEditable(false);
      header.setFocusable(false);
      header
              .setText(m_isMPv3 ? NLS_SYSOVW_DIALOG.HEADER_CENTRALSRV_INSTANCE3
                      : NLS_SYSOVW_DIALOG.HEADER_CENTRALSRV_INSTANCE2);
      header.setOpaque(false);
      header.setLineWrap(true);
      header.setWrapStyleWord(true);
      header.getAccessibleContext().setAccessibleName("header"); //$NON-NLS-1$
      header.setFont(UIManager.getFont("Label.font")); //$NON-NLS-1$

      constItem.gridx = 1;
      constItem.gridy = 0;
      constItem.gridwidth = 2;
      constItem.anchor = GridBagConstraints.WEST;
      constItem.fill = GridBagConstraints.HORIZONTAL;
      constItem.insets = new Insets(10, 10, 10, 10);
      dummyPanel.add(header, constItem);

      constItem.gridx = 1;
      constItem.gridy = 1;
      constItem.gridwidth = 1;
      constItem.anchor = GridBagConstraints.WEST;
      constItem.fill = GridBagConstraints.NONE;
      constItem.insets = new Insets(3, 10, 0, 0);

      constItem.gridwidth = 1;
      constItem.insets = new Insets(10, 10, 0, 0);
      dummyPanel.add(getRetrieveButton_CentralSrv(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 2;
      constItem.insets = new Insets(10, 10, 0, 0);
      dummyPanel.add(getPEServerListLabelForList(), constItem);

      constItem.gridy++;
      constItem.fill = GridBagConstraints.HORIZONTAL;
      dummyPanel.add(getPEServerListScrollPane(), constItem);

      constItem.gridx = 1;
      constItem.gridy++;
      constItem.gridwidth = 1;
      constItem.insets = new Insets(10, 10, 0, 0);
      constItem.fill = GridBagConstraints.NONE;
      dummyPanel.add(getShowMonDBsButton(), constItem);

      this.add(dummyPanel);

      addKeyListener(m_aKeyEventHandler);
    }

    /**
     * Get button for showing the monitored databases.
     * 
     * @return button for showing the monitored databases
     */
    protected JButton getShowMonDBsButton() {

      // Starts disabled; the table's selection listener turns it on and off.
      if (im_showMonDBsButton == null) {

        im_showMonDBsButton = new JButton();
        im_showMonDBsButton.setName("ShowMonDBs"); //$NON-NLS-1$
        im_showMonDBsButton.setText(NLS_SYSOVW_DIALOG.ASD_SHOW_MON_DBS);
        im_showMonDBsButton.setActionCommand("SHOW_MON_DBASES"); //$NON-NLS-1$

        im_showMonDBsButton.setMnemonic('S');
        im_showMonDBsButton.setEnabled(false);
        im_showMonDBsButton.addActionListener(m_aLocalEventHandler);
      }

      return im_showMonDBsButton;
    }

    /**
     * Builds the instance table on a MonInstTableModel. Columns removed from the view stay in the
     * model, so code that reads by model index still finds them.
     */
    private void createTable() {

      String[] settings = null;

      final JTextField aliasFld = new JTextField();
      final JTextField nameFld = new JTextField();

      im_instanceTable = new JTable();

      im_instanceTable.setName("instanceTable"); //$NON-NLS-1$
      im_instanceTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      im_instanceTable.setShowGrid(false);
      im_instanceTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
      im_instanceTable.setIntercellSpacing(new java.awt.Dimension(2, 2));
      im_instanceTable.setOpaque(true);
      im_instanceTable.setRowHeight(im_instanceTable.getFontMetrics(im_instanceTable.getFont())
              .getHeight() + 8);

      im_instanceTable.getAccessibleContext().setAccessibleName("instanceTable"); //$NON-NLS-1$

      im_instanceModel = new MonInstTableModel();
      im_instanceTable.setModel(im_instanceModel);
      im_instanceModel.setSortTable(im_instanceTable);

      // The i_instance_name, i_node_name and MON_INST_OBJ columns are hidden from view but remain
      // in the model, where the Finish code reads them.
      im_instanceTable.removeColumn(im_instanceTable.getColumn("i_instance_name")); //$NON-NLS-1$
      im_instanceTable.removeColumn(im_instanceTable.getColumn("i_node_name")); //$NON-NLS-1$
      im_instanceTable.removeColumn(im_instanceTable.getColumn("MON_INST_OBJ")); //$NON-NLS-1$

      // Version 3 also hides the connect alias and central server name columns, which shifts the
      // view indices used in the loop below.
      if (m_isMPv3) {
        im_instanceTable.removeColumn(im_instanceTable
                .getColumn(MonInstTableModel.COL_DB2CONNECT_ALIAS));
        im_instanceTable.removeColumn(im_instanceTable
                .getColumn(MonInstTableModel.COL_CS_NAME_INSTANCES));
      }

      aliasFld.setName("DB2PM Database alias"); //$NON-NLS-1$
      nameFld.setName("Name"); //$NON-NLS-1$

      TableColumn tc = null;
      // Editors and renderers are set by view index: index 2 gets the alias editor and the
      // red-border renderer, index 1 the name editor, and every index other than 0 and 2 the value
      // renderer.
      for (int i = 0; i < im_instanceTable.getColumnCount(); i++) {

        tc = im_instanceTable.getColumnModel().getColumn(i);
        if (i == 2) {

          tc.setCellEditor(new DefaultCellEditor(aliasFld));
          tc.setCellRenderer(new AliasCellRenderer());
        }
        else if (i == 1) {

          tc.setCellEditor(new DefaultCellEditor(nameFld));
        }

        if (i != 2 && i != 0) {

          tc.setCellRenderer(new ValueCellRenderer());
        }
      }

      // The SELECTED column gets its own state renderer and editor, which replace any renderer set
      // in the loop.
      tc = im_instanceTable.getColumn("SELECTED"); //$NON-NLS-1$
      tc.setCellRenderer(new SelectedColumnStatesRendererAndEditor());
      tc.setCellEditor(new SelectedColumnStatesRendererAndEditor());
      tc.setIdentifier("SELECTED"); //$NON-NLS-1$
      tc.setHeaderValue(" "); //$NON-NLS-1$
      tc.setPreferredWidth(30);

      if (im_instanceTable.getColumn("SELECTED") == null) { //$NON-NLS-1$
        throw new RuntimeException("Bl\u00f6d"); //$NON-NLS-1$
      }

      im_instanceTable.addKeyListener(m_aKeyEventHandler);
      // Show is enabled exactly while a row is selected, and single selection mode keeps the
      // selection to one row.
      im_SelectionListener = new ListSelectionListener() {

        public void valueChanged(ListSelectionEvent e) {

          if (im_instanceTable.getSelectedRow() < 0) {
            getShowMonDBsButton().setEnabled(false);
          }
          else {
            getShowMonDBsButton().setEnabled(true);
          }
        }
      };

      im_instanceTable.getSelectionModel().addListSelectionListener(im_SelectionListener);
      im_instanceTable.clearSelection();

      im_instanceModel.resetTableHeaderRenderer();

      // Column settings are read under the dialog's name plus "CS_TABLE", as dispose writes them. A
      // null result means nothing is stored, and the model keeps its defaults.
      settings =
              (String[])PersistenceHandler.getPersistentObject(
                      AddSubsystemDialog.this.getName() + "CS_TABLE", //$NON-NLS-1$
                      "KeyTableSettings"); //$NON-NLS-1$
      if (settings != null) {
        im_instanceModel.setTableSettings(settings);
      }
    }

    /**
     * Get PE server list scrollpane.
     * 
     * @return PE server list scrollpane
     */
    private JScrollPane getPEServerListScrollPane() {

      if (im_peServerListScrollPane == null) {

        im_peServerListScrollPane = new JScrollPane();
        im_peServerListScrollPane.setName("peServerListScrollPane"); //$NON-NLS-1$
        im_peServerListScrollPane.setHorizontalScrollBarPolicy(javax.swing.JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        im_peServerListScrollPane.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        im_peServerListScrollPane.setPreferredSize(new java.awt.Dimension(420, 140));
        im_peServerListScrollPane.setMinimumSize(new java.awt.Dimension(420, 140));
        im_peServerListScrollPane.getAccessibleContext().
        	setAccessibleName("peServerListScrollPane"); //$NON-NLS-1$

        // The table is built on the first request for this pane, so any caller that needs
        // im_instanceTable goes through this getter first.
        if (im_instanceTable == null) {
          createTable();
        }

        im_peServerListScrollPane.setViewportView(im_instanceTable);
      }

      return im_peServerListScrollPane;
    }

    /**
     * Label for Central Server list.
     * 
     * @return Central Server list label
     */
    private JLabel getPEServerListLabelForList() {

      if (im_peServerListLabelForList == null) {

        im_peServerListLabelForList = new JLabel();
        im_peServerListLabelForList.setName("peServerListLabelForList"); //$NON-NLS-1$
        im_peServerListLabelForList.setText(NLS_SYSOVW_DIALOG.CS_DB2INSTANCES);

        // Called only to make sure im_instanceTable exists before setLabelFor points the label at
        // it.
        getPEServerListScrollPane();
        im_peServerListLabelForList.setLabelFor(im_instanceTable);
        im_peServerListLabelForList.setDisplayedMnemonic('I');
      }

      return im_peServerListLabelForList;
    }

    /**
     * Button to retrieve data for CentralServer panel.
     * 
     * @return Button to retrieve data for CentralServer panel
     */
    private JButton getRetrieveButton_CentralSrv() {

      if (im_retrieveButtonCentralSrv == null) {

        im_retrieveButtonCentralSrv = new JButton();
        im_retrieveButtonCentralSrv.setName("retrieveButtonCentralSrv"); //$NON-NLS-1$
        im_retrieveButtonCentralSrv.setText(NLS_SYSOVW_DIALOG.CS_RETRIEVE_DBS);
        im_retrieveButtonCentralSrv.setIcon(new ImageIcon(this.getClass().getResource("/details.gif"))); //$NON-NLS-1$
        // Shares the "Retrieve" command with the other Retrieve buttons. With a multiplatform
        // radio selected, LocalEventHandler routes it to openLogonDialog.
        im_retrieveButtonCentralSrv.setActionCommand("Retrieve"); //$NON-NLS-1$

        im_retrieveButtonCentralSrv.setMnemonic('R');
        im_retrieveButtonCentralSrv.addKeyListener(m_aKeyEventHandler);
        im_retrieveButtonCentralSrv.addActionListener(m_aLocalEventHandler);
      }

      return im_retrieveButtonCentralSrv;
    }

    /**
     * Saves the column settings before dropping the model, so the next createTable restores them.
     * It then detaches the handlers and clears the outer m_v2mpInstancesPanelTab.
     */
    void dispose() {

      if (im_retrieveButtonCentralSrv != null) {
        im_retrieveButtonCentralSrv.removeKeyListener(m_aKeyEventHandler);
        im_retrieveButtonCentralSrv.removeActionListener(m_aLocalEventHandler);
      }

      if (im_instanceModel != null) {
        PersistenceHandler.setPersistentObject(AddSubsystemDialog.this.getName()
                + "CS_TABLE", "KeyTableSettings", //$NON-NLS-1$ //$NON-NLS-2$
                im_instanceModel.getTableSettings());
      }

      if (im_instanceTable != null) {

        if (im_SelectionListener != null) {
          im_instanceTable.getSelectionModel().removeListSelectionListener(im_SelectionListener);
        }

        im_instanceTable.removeKeyListener(m_aKeyEventHandler);
      }

      if (im_showMonDBsButton != null) {
        im_showMonDBsButton.removeActionListener(m_aLocalEventHandler);
      }

      removeKeyListener(m_aKeyEventHandler);

      im_showMonDBsButton = null;
      im_instanceModel = null;
      im_instanceTable = null;
      im_peServerListLabelForList = null;
      im_peServerListScrollPane = null;
      im_retrieveButtonCentralSrv = null;
      im_SelectionListener = null;

      m_v2mpInstancesPanelTab = null;
    }
  }
        
	public AddSubsystemDialog(PMFrame owner, Document doc)
	{	
        super(owner);
        // Loads four gear frames for the animated label and sizes the status window to the first
        // frame plus 10 pixels. initialize, which builds the tabs, is called only after that.
        m_gears = new ImageIcon[4];
        m_gears[0] = new ImageIcon(this.getClass().getResource("/cp40g1.gif"),"Wheel Image1");
        m_gears[1] = new ImageIcon(this.getClass().getResource("/cp40g2.gif"),"Wheel Image2");
        m_gears[2] = new ImageIcon(this.getClass().getResource("/cp40g3.gif"),"Wheel Image3");
        m_gears[3] = new ImageIcon(this.getClass().getResource("/cp40g4.gif"),"Wheel Image4");
        m_theWheels = new AnimatedLabel(m_gears);
        m_theWheels.setName("AnimatedLabel");
        m_statusWidth = m_gears[0].getIconWidth()+10;
        m_statusHeight = m_gears[0].getIconHeight()+10;
        m_statusWin = new StatusWin(owner, m_theWheels);
        m_doc = doc;
        initialize();
	}

    /**
     * Panel for gateways connections
     *   
     */
    private class GatewaysPanelTab extends JPanel
	{
		private static final long serialVersionUID = -2623528333939926663L;


		// Panel components.
	    private JLabel im_gateDbAliasLabel = null;
	    private JComboBox im_gateDbAliasField = null;
	    
	    private JButton im_retrieveButtonGate = null; 
	    
	    private JLabel im_gateNameLabel = null; 
	    private JLabel im_gateAliasLabel = null; 
	    private JLabel im_gateDescriptionLabel = null; 
	    private JComboBox im_gateNameField = null;
	    private JTextField im_gateAliasField = null;
	    private JTextField im_gateDescriptionField = null;
	    
	    
		/**
		 * The header is in row 0 across three columns, the database combo in row 1, Retrieve in
		 * row 2, and a titled box with name, alias and description in row 3. An empty stretching
		 * label in row 4 keeps everything at the top left.
		 */
		void init()
		{
		    setName("gatewayConfigPanel");
		    setLayout(new GridBagLayout());

		    getAccessibleContext().setAccessibleName("gatewayConfigPanel");
		    
		    GridBagConstraints c = new GridBagConstraints(0, 0, 
		    		3, 1, 
		    		0.0, 0.0, 
		            GridBagConstraints.WEST,
		            GridBagConstraints.BOTH,
		            new Insets(10, 10, 20, 10),
		            0, 0);
		    
		    JEditorPane header = new JEditorPane();
		    header.setName("GatewaysHeader");
		    header.setEditable(false);
		    header.setFocusable(false);
		    header.setContentType("text/html");
		    header.setText(NLS_SYSOVW_DIALOG.HEADER_GATEWAYSCONFIG);
		    header.setOpaque(false);
		    header.getAccessibleContext().setAccessibleName("header");
		    add(header, c);
		    
		    // Make the header use the font of the labels
		    HTMLDocument  doc = (HTMLDocument)header.getDocument();
		    // Finds the head element of the HTML header so that a style rule can be added to it.
		    javax.swing.text.Element head = findElement("head", doc.getRootElements()[0]);
		    if (null != head)
		    {
		        try
		        {
		        	Font font = UIManager.getFont("Label.font");
		        	Object[] args = {font.getFontName(), font.getFamily(), font.getSize()};
		        	// MessageFormat quoting: '{' and '}' give literal braces and '' gives one
		        	// quote. Font Dialog of size 12 therefore yields body {
		        	// font-family:'Dialog','Dialog'; font-size:12 }.
		        	String style=MessageFormat.format(
					"<style type=\"text/css\">\tbody '{' font-family:''{0}'',''{1}''; font-size:{2} '}'</style>",
					args);
					doc.insertBeforeEnd(head, style);
		        }
		        catch (Exception ex)
		        {	 
		        	// A failure only traces the stack, and the header keeps its default font.
		        	TraceRouter.printStackTrace(4096,ex);
		        }
		    }
		    
		    c.fill=GridBagConstraints.HORIZONTAL;
		    c.gridwidth=1;
		    c.gridy=1;
		    c.insets = new Insets(0, 10, 10, 10);
		    add(getGateDbAliasLabel(), c);
		    c.gridx=1;
		    add(getGateDbAliasField(), c);
		    c.gridy=2;
		    c.fill=GridBagConstraints.NONE;
		    add(getRetrieveButton_Gate(), c);
		    
		    Border titleBorder = BorderFactory.createTitledBorder(NLS_SYSOVW_DIALOG.GATEWAY_INFORMATION);
	    	JPanel southGatePanel = new JPanel();
	    	southGatePanel.setLayout(new GridBagLayout());
		    southGatePanel.setBorder(titleBorder);
		    c.fill=GridBagConstraints.HORIZONTAL;
		    c.gridx=0;
		    c.gridy=0;
		    c.insets = new Insets(10, 10, 10, 10);
		    southGatePanel.add(getGateNameLabel(), c);
		    c.gridy=1;
		    c.insets = new Insets(0, 10, 10, 10);
		    southGatePanel.add(getGateAliasLabel(), c);
		    c.gridy=2;
		    southGatePanel.add(getGateDescriptionLabel(), c);
		    c.gridx=1;
		    c.gridy=0;
		    c.insets = new Insets(10, 0, 10, 10);
		    southGatePanel.add(getGateNameField(), c);
		    c.gridy=1;
		    c.insets = new Insets(0, 0, 10, 10);
		    southGatePanel.add(getGateAliasField(), c);
		    c.gridy=2;
		    southGatePanel.add(getGateDescriptionField(), c);
		    
		    c.fill=GridBagConstraints.BOTH;
		    c.gridwidth=2;
		    c.gridx=0;
		    c.gridy=3;
		    c.insets = new Insets(10, 10, 10, 10);
		    add(southGatePanel, c);
		    
		    c.gridwidth=1;
		    c.gridx=2;
		    c.gridy=4;
		    c.insets=new Insets(0,0,0,0);
		    c.weightx=1.0;
		    c.weighty=1.0;
		    c.fill=GridBagConstraints.BOTH;
		    // Empty label that takes all extra space, pinning the other components to the top
		    // left.
		    add(new JLabel(""), c);
		    addKeyListener(m_aKeyEventHandler);	    
		}
		
	    protected JTextField getGateDescriptionField() {
	        if (im_gateDescriptionField == null) 
	        {
	            im_gateDescriptionField = new JTextField();
	            im_gateDescriptionField.setName("gateDescriptionField");
	            im_gateDescriptionField.setText("");
	            im_gateDescriptionField.setPreferredSize(new Dimension(200, 22));
	            im_gateDescriptionField.setMinimumSize(new Dimension(200, 22));
	            im_gateDescriptionField.addKeyListener(m_aKeyEventHandler);
	            im_gateDescriptionField.setToolTipText(NLS_SYSOVW_DIALOG.ENTER_DESCRIP);
	        }
	        return im_gateDescriptionField;
	    }
	    
	    protected JTextField getGateAliasField() {
	        if (im_gateAliasField == null) 
	        {
	            im_gateAliasField = new JTextField();
	            im_gateAliasField.setName("gateAliasField");
	            im_gateAliasField.setText("");
	            im_gateAliasField.setPreferredSize(new Dimension(200, 22));
	            im_gateAliasField.setMinimumSize(new Dimension(200, 22));
	            im_gateAliasField.addKeyListener(m_aKeyEventHandler);
	        }
	        return im_gateAliasField;
	    }
	    
	    protected JComboBox getGateNameField() {
	        if (im_gateNameField == null) 
	        {
	            // Starts with the placeholder item at index 0. The two retrieve methods clear it
	            // and refill it with the placeholder plus the gateway names.
	            im_gateNameField = new JComboBox();
	            im_gateNameField.setName("gateNameField");
	            im_gateNameField.addItemListener(m_aItemEventHandler);
	            im_gateNameField.setPreferredSize(new Dimension(200, 22));
	            im_gateNameField.setMinimumSize(new Dimension(200, 22));
	            im_gateNameField.addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);
	            im_gateNameField.addKeyListener(m_aKeyEventHandler);
	        }
	        return im_gateNameField;
	    }
	    
	    private JLabel getGateDescriptionLabel() 
	    {
	        if (im_gateDescriptionLabel == null) 
	        {
	            im_gateDescriptionLabel = new JLabel();
	            im_gateDescriptionLabel.setName("gateDescriptionLabel");
	            im_gateDescriptionLabel.setText(NLS_SYSOVW_DIALOG.DESCRIPTION);
	            im_gateDescriptionLabel.setLabelFor(getGateDescriptionField());
	            im_gateDescriptionLabel.setDisplayedMnemonic('P');
	        }
	        return im_gateDescriptionLabel;
	    }
	    	    
	    private JLabel getGateAliasLabel() 
	    {
	        if (im_gateAliasLabel == null) 
	        {
	            im_gateAliasLabel = new JLabel();
	            im_gateAliasLabel.setName("gateAliasLabel");
	            im_gateAliasLabel.setText(NLS_SYSOVW_DIALOG.GATEWAY_ALIAS);
	            im_gateAliasLabel.setLabelFor(getGateAliasField());
                im_gateAliasLabel.setDisplayedMnemonic('G');
	        }
	        return im_gateAliasLabel;
	    }
	    
	    private JLabel getGateNameLabel() 
	    {
	        if (im_gateNameLabel == null) 
	        {
	            im_gateNameLabel = new JLabel();
	            im_gateNameLabel.setName("gateNameLabel");
	            im_gateNameLabel.setText(NLS_SYSOVW_DIALOG.GATEWAY_NAME);
	            im_gateNameLabel.setLabelFor(getGateNameField());
                im_gateNameLabel.setDisplayedMnemonic('N');
	        }
	        return im_gateNameLabel;
	    }
	    
	    protected JButton getRetrieveButton_Gate() 
	    {
	        if (im_retrieveButtonGate == null) 
	        {
	            im_retrieveButtonGate = new JButton();
	            im_retrieveButtonGate.setName("retrieveButtonGate");
	            im_retrieveButtonGate.setText(NLS_SYSOVW_DIALOG.RETRIEVE);
	            im_retrieveButtonGate.setIcon(new ImageIcon(getClass().getResource("/details.gif")));
	            im_retrieveButtonGate.setActionCommand("Retrieve");
	            im_retrieveButtonGate.setMnemonic('R');
	            im_retrieveButtonGate.addKeyListener(m_aKeyEventHandler);
	        }
	        return im_retrieveButtonGate;
	    }
	    
	    protected JComboBox getGateDbAliasField() 
	    {
	        if (im_gateDbAliasField == null) 
	        {
	            // Holds the placeholder at index 0 and, after setListOfConfiguredSystems, the
	            // sorted logic names of the configured systems.
	            im_gateDbAliasField = new JComboBox();
	            im_gateDbAliasField.setName("gateDbAliasField");
	            im_gateDbAliasField.addItemListener(m_aItemEventHandler);
	            im_gateDbAliasField.setPreferredSize(new Dimension(200, 22));
	            im_gateDbAliasField.setMinimumSize(new Dimension(200, 22));
	            im_gateDbAliasField.addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);
	            im_gateDbAliasField.addKeyListener(m_aKeyEventHandler);
	        }
	        return im_gateDbAliasField;
	    }
	    
	    private JLabel getGateDbAliasLabel() 
	    {
	        if (im_gateDbAliasLabel == null) 
	        {
	            im_gateDbAliasLabel = new JLabel();
	            im_gateDbAliasLabel.setName("gateDbAliasLabel");
	            im_gateDbAliasLabel.setText(NLS_SYSOVW_DIALOG.DATABASE_INSTANCE);
	            im_gateDbAliasLabel.setLabelFor(getGateDbAliasField());
                im_gateDbAliasLabel.setDisplayedMnemonic('D');
	        }
	        return im_gateDbAliasLabel;
	    }
	} 
	
    private class FirstPanelTab extends JPanel
	{
		private static final long serialVersionUID = 114648496912635346L;

		private ButtonGroup         im_newSysButtonGroup     = null;
		/**
		 * The radio buttons are created together with the object, and init wires their commands
		 * and listeners. Each command matches a branch in LocalEventHandler.
		 */
		protected JRadioButton      im_newZosSysRB           = new JRadioButton(NLS_SYSOVW_DIALOG.TCPIP);
		protected JRadioButton      im_newMPv2SysRB          = new JRadioButton(NLS_SYSOVW_DIALOG.ASD_DB2_ON_MP_PE_V2);
		protected JRadioButton      im_newMPv3SysRB          = new JRadioButton(NLS_SYSOVW_DIALOG.ASD_DB2_ON_MP_PE_V3);
		protected JRadioButton      im_newGatewayRB          = new JRadioButton(NLS_SYSOVW_DIALOG.GATEWAYS_LABEL);

			
		void init()
		{		
			// Panel which contains the 'New Subsystem' RadioButtons.
			JPanel aPanel = new JPanel();
		    setName("FirstPanel");
		    setLayout(new FlowLayout(FlowLayout.LEFT));

		    getAccessibleContext().setAccessibleName("firstPanel");
		    
		    aPanel.setLayout(new GridBagLayout());
			   
			   // Action command set to "tcpip"
			    im_newZosSysRB.setActionCommand("tcpip");
			    im_newZosSysRB.setName("zosChoice");
			    im_newZosSysRB.addActionListener(m_aLocalEventHandler);
			    im_newZosSysRB.addKeyListener(m_aKeyEventHandler);
                im_newZosSysRB.setMnemonic('Z');

			    // Action command set to "jdbc"
			    im_newMPv2SysRB.setActionCommand("jdbc");
			    im_newMPv2SysRB.setName("uwoChoice");
			    im_newMPv2SysRB.addActionListener(m_aLocalEventHandler);
			    im_newMPv2SysRB.addKeyListener(m_aKeyEventHandler);
                im_newMPv2SysRB.setMnemonic('2');

			    // Action command set to "pe4mpv3"
			    im_newMPv3SysRB.setActionCommand("pe4mpv3");
			    im_newMPv3SysRB.setName("pe4mpv3 radio button");
			    im_newMPv3SysRB.addActionListener(m_aLocalEventHandler);
			    im_newMPv3SysRB.addKeyListener(m_aKeyEventHandler);
                im_newMPv3SysRB.setMnemonic('3');

			    // Action command set to "gatewayjdbc"
			    im_newGatewayRB.setActionCommand("gatewayjdbc");
			    im_newGatewayRB.setName("gatewayChoice");
			    im_newGatewayRB.addActionListener(m_aLocalEventHandler);
			    im_newGatewayRB.addKeyListener(m_aKeyEventHandler);
                im_newGatewayRB.setMnemonic('G');

			    // If zOS Db2 is allowed or UNIX, Windows or OS/2 Db2 then add the gateway radio button. 
			    if (m_dbConfiguration.isZosAllowed() || m_dbConfiguration.isUwoAllowed())
			    {
			        getNewSysButtonGroup().add(im_newGatewayRB);
			    }
			    // If zOS Db2 is allowed then add the tcpip/dcs radio button. 
			    if (m_dbConfiguration.isZosAllowed())
			    {
			        getNewSysButtonGroup().add(im_newZosSysRB);
			    }
			    // If UNIX, Windows or OS/2 Db2 is allowed then add the jdbc and pe4mpv3 radio buttons. 
			    if (m_dbConfiguration.isUwoAllowed())
			    {
				    getNewSysButtonGroup().add(im_newMPv2SysRB);
				    getNewSysButtonGroup().add(im_newMPv3SysRB);
			    }
			    
			    // Layout the tab page.
			    GridBagConstraints constItem = new GridBagConstraints();

			    constItem.gridx = 1;
			    constItem.gridy = 1;
			    constItem.anchor = GridBagConstraints.WEST;
			    constItem.insets = new Insets(3, 15, 0, 0);

			    // Rows start at 0 and are increased before each add, so the first visible radio
			    // lands in row 1 under the header in row 0. Platforms that are not allowed leave
			    // no gap.
			    constItem.gridy = 0;
			    constItem.gridx = 1;
			    // If zOS Db2 is allowed then add the tcpip/dcs RadioButtton
			    if (m_dbConfiguration.isZosAllowed())
			    {
			    	constItem.gridy++;
			        aPanel.add(im_newZosSysRB, constItem);
			    }
			    
			    // If UNIX, Windows or OS/2 Db2 is allowed then add the jdbc and pe4mpv3 RadioButtons
			    if (m_dbConfiguration.isUwoAllowed())
			    {
			        constItem.gridy++;
			        aPanel.add(im_newMPv2SysRB, constItem);
			        constItem.gridy++;
			        aPanel.add(im_newMPv3SysRB, constItem);
			    }

			    // If zOS Db2 is allowed or UNIX, Windows or OS/2 Db2 then add the gateway RadioButton
			    if (m_dbConfiguration.isZosAllowed() || m_dbConfiguration.isUwoAllowed())
			    {
			        constItem.gridy++;
			        aPanel.add(im_newGatewayRB, constItem);
			    }
			    
			    constItem.gridy = 0;
			    constItem.gridwidth = 2;
			    constItem.insets = new Insets(10, 10, 10, 10);
			    aPanel.add(new JLabel(NLS_SYSOVW_DIALOG.HEADER_PROTOCOL), constItem);
			    add(aPanel);	
		}
		
		private ButtonGroup getNewSysButtonGroup()
		{
			if (im_newSysButtonGroup == null)
			{
		        im_newSysButtonGroup = new ButtonGroup();
			}
			return im_newSysButtonGroup;
		}
	}
   
    /*
     * Starts the detection of the V3 performance database when one of its fields
     * gets the focus while host and port are set and name and alias are empty.
     */
    private class V3DBFieldsFocusListener extends FocusAdapter 
    {   
    	public void focusGained(FocusEvent e)
        {
    		// Detection starts only when host and port are filled and both database fields are
    		// still empty, so it never overwrites values the user typed.
    		final Object host = m_v2mpServerPanelTab.im_centralSrvHostFields.getSelectedItem();
    		final Object port = m_v2mpServerPanelTab.im_centralSrvPortFields.getSelectedItem();
    		final String dbName = m_v2mpServerPanelTab.im_v3PerfDBNameTextField.getText();
    		final String dbAlias = m_v2mpServerPanelTab.im_v3PerfDBAliasTextField.getText();
    		if (host != null && host.toString().trim().length()>0 &&
    				port != null && port.toString().trim().length()>0 &&
    				(dbName==null || dbName.trim().length()==0) &&
    				(dbAlias==null || dbAlias.trim().length()==0))
    		{
    			// The lookup runs on a new thread, and the detector posts itself back to the event
    			// dispatch thread to fill the fields.
    			Runnable run = new V3PerfDBDetector(port, host);
    			new Thread(run).start();
    		}
        }
    }
    /*
     * Searches the V3 performance database in a worker thread and then
     * sets the result to the GUI on the event dispatch thread.
     */
    private final class V3PerfDBDetector implements Runnable
    {
		private final Object am_port;
		private final Object am_host;
		private String am_dbAliasSuggestion = null;
		private CatalogedDatabase am_catDB = null;
		private JTextField am_aliasField;
		private JTextField am_nameField;
		/**
		 * Captures the two text fields at construction, so the result goes to the fields that
		 * existed when focus was gained.
		 */
		private V3PerfDBDetector(Object port, Object host)
		{
			am_aliasField = m_v2mpServerPanelTab.im_v3PerfDBAliasTextField;
			am_nameField = m_v2mpServerPanelTab.im_v3PerfDBNameTextField;
			am_port = port;
			am_host = host;
		}
    	/**
    	 * One Runnable serves both threads. Off the event dispatch thread it searches and then
    	 * posts itself with invokeLater, and that second run lands in setToGUI.
    	 */
    	public void run()
		{
			if (!SwingUtilities.isEventDispatchThread())
			{
				detect();
			}
			else
			{
				setToGUI();
			}
		}
		private void detect()
		{
			String [] result = new String[2];
			try
			{
				// First looks for a configured subsystem on the same host and port and searches
				// the catalog for its database. Otherwise it asks CatalogTools for a version 3
				// performance database on that host and port.
				if (searchV3PerfDBInConfiguration(am_host.toString(), am_port.toString(), result))
				{
					final String dbName = result[0];
					final String dbAlias = result[1];
					am_catDB = CatalogTools.searchDatabase(m_completeCatalog, dbAlias, dbName, am_host.toString(), am_port.toString());
				}
				else
				{
					am_catDB = CatalogTools.searchV3PerfDB(m_completeCatalog, am_host.toString(), am_port.toString());
				}
				// Without a catalog match, a free alias is proposed.
				if (am_catDB==null) am_dbAliasSuggestion = findFreeV3DBAlias(m_completeCatalog);
				SwingUtilities.invokeLater(this);
			}
			catch (Exception ex)
			{
				// On an exception only the stack is traced and nothing is posted, so the fields
				// stay empty.
				TraceRouter.printStackTrace(4096,ex);
			}
		}
		private void setToGUI()
		{
			if (am_catDB != null)
			{
				// A match is kept in the server panel so that openLogonDialog can skip cataloging
				// the same database again.
				m_v2mpServerPanelTab.im_catalogedDB = am_catDB; 
				am_aliasField.setText(am_catDB.getAlias());
				am_nameField.setText(am_catDB.getName());
			}
			else
			{
				// Without a match the name defaults to DB2PE, and the alias gets the free
				// suggestion when there is one.
				am_nameField.setText("DB2PE");
				if (am_dbAliasSuggestion != null)
				{
					am_aliasField.setText(am_dbAliasSuggestion);
				}
			}
    		// Focus moves to the name with all of its text selected, so typing replaces the
    		// default.
    		am_nameField.requestFocusInWindow();
    		am_nameField.selectAll();
		}
		/**
		 * Collects every catalog alias in upper case and returns DB2PE if it is free, else the
		 * first free name from DB2PE1 to DB2PE999. With DB2PE and DB2PE1 taken, the result is
		 * DB2PE2; with all of them taken it is null and no alias is filled.
		 */
		private String findFreeV3DBAlias(List<CatalogedNode> catalog)
		{
			String ret = null;
			Set<String> set = new HashSet<String>();
			for (CatalogedNode node : catalog)
			{
				Iterator<CatalogedDatabase> iter = node.getDatabases();
				while(iter.hasNext())
				{
					CatalogedDatabase db = iter.next();
					set.add(db.getAlias().toUpperCase(Locale.US));
				}
			}
			if (set.contains("DB2PE") == false)
			{
				ret = "DB2PE";
			}
			if (ret == null)
			{
				for (int i=1;i<1000;i++)
				{
					String alias = "DB2PE"+Integer.toString(i);
					if (set.contains(alias) == false)
					{
						ret = alias;
						break;
					}
				}
			}
			return ret;
		}
    }
    /**
     * Creates the subsystem elements for the selected existing connections.
     */
    protected void doCentralServerActionsExisting()
    {
        JTable t = getV2MPServerPanelTab().im_existingConnTable;
        TableModel tm = t.getModel();

        // When no row is selected, message 3620 is shown and the dialog stays open.
        if(t.getSelectedRowCount() == 0)
        {
            TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
            		"CS: Nothing is selected in the existing table.");
            MessageBox msgBox = new MessageBox(this);
            msgBox.setThreadLess(true);
            msgBox.showMessageBox(3620);
            return;
        }

        // An edit in progress is stopped so that a typed monitored alias reaches the model before
        // it is read.
        if(t != null && t.getCellEditor() != null)
        {
            t.getCellEditor().stopCellEditing();
        }

        if(this.isDuplicateUwoName())
        {
            MessageBox msgBox = new MessageBox(this);
            msgBox.setThreadLess(true);
            msgBox.showMessageBox(3604);

            return;
        }

        try
        {
            // Each selected row becomes one subsystem element under a fresh allelem parent, with
            // columns read by model index.
            m_allElem = m_doc.createElement("allelem");
            int[] selRows = t.getSelectedRows();
            for(int r = 0; r<selRows.length; r++)
            {
                Element anElement = m_doc.createElement("subsystem");
                String ctrlsrv_name = (String)tm.getValueAt(selRows[r], 0);
                String ctrlsrv_host = (String)tm.getValueAt(selRows[r], 2);
                String ctrlsrv_port = (String)tm.getValueAt(selRows[r], 3);
                String ctrlsrv_alias = (String)tm.getValueAt(selRows[r], 1);
                String ctrlsrv_inst = (String)tm.getValueAt(selRows[r], 4);

                TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
							  		"CS: "+ctrlsrv_name+" will be added.");

                // The connect alias becomes the id and the monitored alias the name. Host and port
                // also serve as the server host and port.
                anElement.setAttribute("id"                   , ctrlsrv_alias);
                anElement.setAttribute("name"                 , ctrlsrv_name);
                anElement.setAttribute("description"          , "");
                anElement.setAttribute("operatingsystem"      , NLS_SYSOVW_DIALOG.UNKNOWN);
                anElement.setAttribute("systemname"           , ctrlsrv_host);
                anElement.setAttribute("type"                 , "uwo");
                anElement.setAttribute("dcversion"            , NLS_SYSOVW_DIALOG.UNKNOWN);
                anElement.setAttribute("dc_base_version"      , NLS_SYSOVW_DIALOG.UNKNOWN);
                anElement.setAttribute("db2version"           , NLS_SYSOVW_DIALOG.UNKNOWN);
                anElement.setAttribute("group"                , "");
                anElement.setAttribute("userid"               , "");
                anElement.setAttribute("dcstate"              , "notdefined");
                anElement.setAttribute("centralsrvname"       , "Nothing");
                anElement.setAttribute("centralsrvinst"       , ctrlsrv_inst);
                anElement.setAttribute("host"                 , ctrlsrv_host);
                anElement.setAttribute("port"                 , ctrlsrv_port);
                anElement.setAttribute("peserverhost"         , ctrlsrv_host);
                anElement.setAttribute("peserverport"         , ctrlsrv_port);
                anElement.setAttribute("i_node_name"          , "Unknow");
                anElement.setAttribute("i_instance_name"      , "Unknow");
                m_allElem.appendChild(anElement);
            }
            TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "Catalogs entries created, element tree also.");

            // Listeners receive "CentralOK" with id 1001, which is ActionEvent.ACTION_PERFORMED,
            // while the dialog still exists, so they can read getCentralServerNewElements before
            // it is disposed.
            if(m_ActionListeners != null)
            {
                m_ActionListeners.actionPerformed(new ActionEvent(this, 1001, "CentralOK"));
            }

            this.dispose();
        }
        catch (Exception exc)
        {
            this.handleExceptionPublic(exc);
        }
    }

    /**
     * Bridge method for reacting on press of the 'Finish' Button
     */
    protected void doCentralServerActions()
    {
        V2MPServerPanelTab serverTab = getV2MPServerPanelTab();
        // When neither radio is selected nothing happens. One normally is, since the new
        // connection radio starts selected.
        if(serverTab.getNewConnRadio().isSelected())
        {
            this.doCentralServerActionsNew();
        }
        else if(serverTab.getExistingConnRadio().isSelected())
        {
            this.doCentralServerActionsExisting();
        }
    }

    /**
     * Fill the instance list with the monitored instances known to the central server.
     *
     * @param myUserID	user id
     * @param myPasswd	password
     */
    protected void fillNewCentralServerList(String myUserID, String myPasswd)
    {
    	try
        {
        	TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "Before getCentralServerCatalog...");

        	// The server database cataloged by openLogonDialog or found by the detector. Its alias
        	// forms the JDBC URL; alias CS090503 gives jdbc:db2:CS090503.
        	CatalogedDatabase cdb = m_v2mpServerPanelTab.im_catalogedDB;

			// Version 3 and version 2 differ only in the last two arguments passed to
			// getCentralServerCatalog: 3 and Integer.MAX_VALUE against 2 and 2.
			if(this.m_isMPv3)
			{
				m_serverInstanceList = UtilityCollection.getCentralServerCatalog("jdbc:db2:"+cdb.getAlias(),
																				  myUserID,
																				  myPasswd,
																				  true,
																				  3,
																				  Integer.MAX_VALUE);
			}
			else
			{
				m_serverInstanceList = UtilityCollection.getCentralServerCatalog("jdbc:db2:"+cdb.getAlias(),
																				  myUserID,
																				  myPasswd,
																				  true,
																				  2,
																				  2);
			}
			// Adapt the server base version string
			m_baseVersion = createBaseVersion(UtilityCollection.getPEServerVersion("jdbc:db2:"+cdb.getAlias(),
					  															   myUserID,
					  															   myPasswd));
        	TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "After getCentralServerCatalog...");
    		TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "ServerInstanceList size = " + m_serverInstanceList.size());

    		JTable instanceTable = this.getV2MPInstancesPanelTab().im_instanceTable;
    		SimpleTableModel instanceModel = this.getV2MPInstancesPanelTab().im_instanceModel;

    		// The model is emptied and the table enabled before the new rows go in.
    		instanceModel.removeAllElements();
    		instanceTable.clearSelection();
    		instanceTable.setEnabled(true);
    		V2MPServerPanelTab serverTab = getV2MPServerPanelTab();

    		MonitoredInstance anInstance = null;
    		for (int i=0; i<m_serverInstanceList.size(); i++)
    		{
    			anInstance = m_serverInstanceList.get(i);

    			if (anInstance != null)
    			{
    				int columnCount = instanceModel.getColumnCount();
	  				// Each row is a Vector sized to the column count. The model columns are: 0
	  				// selection state, 1 name, 2 alias, 3 performance database name, 4 host, 5
	  				// port or service, 6 description, 7 name again, 8 node, 9 the
	  				// MonitoredInstance.
	  				Vector<Object> rowData = new Vector<Object>(columnCount);
	  				rowData.setSize(columnCount);
					TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
    									"Found PE Database named '"+ anInstance.getPEDBName() +
    									"', Description = "+anInstance.getDescription());

					rowData.set(0, SelectedColumnStates.NOT_SELECTED);
					rowData.set(1, anInstance.getName());

					// An instance without a host name takes the central server host from the
					// combo.
					if (anInstance.getHostName().trim().length() > 0)
					{
						rowData.set(4, anInstance.getHostName());
					}
					else
					{
						rowData.set(4, serverTab.getCentralServerHostField().getSelectedItem());
					}

					rowData.set(3, anInstance.getPEDBName());
					// A non-empty service name takes precedence over the numeric port; port 50000
					// without a service gives "50000".
					if (anInstance.getService() != null &&
							anInstance.getService().trim().length() > 0)
					{
						rowData.set(5, anInstance.getService());
					}
					else
					{
						rowData.set(5, Integer.toString(anInstance.getPort()));
					}

					// Version 3 rows get the server database alias, while version 2 rows start
					// with an empty alias that the user must type.
					rowData.set(2, m_isMPv3 ? cdb.getAlias() : "");
					rowData.set(6, anInstance.getDescription());
					rowData.set(7, anInstance.getName());
					rowData.set(8, anInstance.getNode());
					rowData.set(9, anInstance);	// save the instance into the row

					instanceModel.addRow(rowData);
				}

			}

			// With no rows, Finish stays disabled, the wait window closes and message 3622 is
			// shown. This return skips the uncatalog step below, so the temporary entry stays
			// until cancelDialog or the next openLogonDialog removes it.
			if (instanceModel.getRowCount() == 0)
			{
				this.getOKButton().setEnabled(instanceModel.getRowCount() > 0);
				m_statusWin.setShowStatus(false);
				MessageBox m_msgBox = new MessageBox(this);
				m_msgBox.setThreadLess(true);
				m_msgBox.showMessageBox(3622, MessageBox.ICON_INFORMATION);
				TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
									"Nothing has been returned by the central server. Nothing configured.");
				return;
			}
			String currentHost = null;
			String currentPort = null;
			String dbName = null;
			String comment = null;
			// Marks rows that are already configured. For each row it checks every catalog node on
			// the selected host and port, every database whose name equals the row's performance
			// database name, and then every configured subsystem using that database on the same
			// host and port.
			for(int i=0; i < instanceModel.getRowCount(); i++)
			{
				Iterator<CatalogedNode> nodesIter = m_completeCatalog.iterator();

				while(nodesIter.hasNext())
				{
					CatalogedNode catNode = nodesIter.next();
					currentHost = catNode.getHostName();
					currentPort = catNode.getService();

					if (  ((String)serverTab.getCentralServerHostField().getSelectedItem()).equalsIgnoreCase(currentHost)
						&&((String)serverTab.getCentralServerPortField().getSelectedItem()).equalsIgnoreCase(currentPort))
					{
						Iterator<CatalogedDatabase> dbIter = catNode.getDatabases();

						while(dbIter.hasNext())
						{
							CatalogedDatabase catDB = dbIter.next();
							dbName = catDB.getName();
							comment = catDB.getComment();

							if(((String)instanceModel.getValueAt(i, 3)).equalsIgnoreCase(dbName))
							{
								Enumeration enumeration = Subsystem.getSubsystemList().elements();
								boolean foundSub = false;

								while(enumeration.hasMoreElements() && !foundSub)
								{
									Subsystem sub2Test = (Subsystem)enumeration.nextElement();

									if(sub2Test.isUWO())
									{
										if (dbName.equalsIgnoreCase(sub2Test.getXMLElement().getAttribute("centralsrvinst"))
										 && ((String) serverTab.getCentralServerHostField().getSelectedItem()).equalsIgnoreCase(sub2Test.getXMLElement().getAttribute("host"))
										 && ((String) serverTab.getCentralServerPortField().getSelectedItem()).equalsIgnoreCase(sub2Test.getXMLElement().getAttribute("port")))
										{
											// PES database is already configured
											// we have to check if the client and server configuration matches
											// if so mark this instance as already configured
											if(comment.startsWith("PEC"))
											{
												// Only entries whose catalog comment starts with
												// PEC, like the PEC_V3 comments openLogonDialog
												// writes, go on to this detailed check.
												TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "Additional check if client and server configuration matches");

												// First determine monitored instance configuration from PE client side
												boolean match = false;
												String Client_Config_monInstHost = sub2Test.getXMLElement().getAttribute("peserverhost");
												String Client_Config_monInstPortService = sub2Test.getXMLElement().getAttribute("peserverport");
												String temp = sub2Test.getXMLElement().getAttribute("instanceid");
												MonitoredInstance inst = m_serverInstanceList.get(i);
												int pes_config_monInstInstanceId = inst.getInstanceID();
												// If the stored instanceid does not parse, the
												// client id keeps the server's value, so the match
												// then depends on host and port alone.
												int Client_Config_monInstanceId = pes_config_monInstInstanceId;
												try
												{
													Client_Config_monInstanceId = Integer.parseInt(temp);
												}
												catch (NumberFormatException nfe)
												{
													TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "Could not parse XML instance id.");
													TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.DETAILED, nfe);
												}

												// Now determine the connection data from the server side
												String PES_Config_monInstHost = (String)instanceModel.getValueAt(i, 4);
												String pes_config_monInstPortService = (String)instanceModel.getValueAt(i, 5);

												// For Debugging
												TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "monitored Inst: Host from Client config: " + Client_Config_monInstHost);
												TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "monitored Inst: Port/Service from Client config: " + Client_Config_monInstPortService);
												TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "monitored Inst: Host from Server config: " + PES_Config_monInstHost);
												TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "monitored Inst: Port/Service from Server config: " + pes_config_monInstPortService);

												TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "PES monitors remote instance");
												// A row matches when the client's host, port or
												// service and instance id all equal the server's,
												// with host and port compared ignoring case.
												if (Client_Config_monInstHost.equalsIgnoreCase(PES_Config_monInstHost)
													&& Client_Config_monInstPortService.equalsIgnoreCase(pes_config_monInstPortService)
													&& Client_Config_monInstanceId == pes_config_monInstInstanceId)
												{
													TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "This remote instance is already configured");
													match = true;
												}

												if (match)
												{
													TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "Overwrite 'Monitored Instance Alias' and 'DB2 Connection Alias' with the existent configuration ");

													// A match copies the catalog alias and the
													// configured logic name into the row and marks it
													// already configured. foundSub stops the search for
													// this database.
													instanceModel.setValueAt(catDB.getAlias(), i, 2);
													 instanceModel.setValueAt(sub2Test.getLogicName(), i, 1);
													instanceModel.setValueAt(SelectedColumnStates.ALREADY_CONFIGURED, i, 0);
													foundSub = true;
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}

    		// Finish is enabled whenever rows exist, but checkFields still requires a checked row
    		// when it runs.
    		this.getOKButton().setEnabled(instanceModel.getRowCount() > 0);
	   		m_statusWin.setShowStatus(false);
		} catch (HostConnectionException hce)
		{
			// A connection error closes the wait window and maps known codes to specific messages.
			m_statusWin.setShowStatus(false);
			this.handleHostConnExcpAtFillNewCentralServerList(hce);
		}

        // Version 2 needs the cataloged database only to read the list, so it is uncataloged now,
        // while version 3 keeps its entry.
        if(!m_isMPv3 && m_catalogedDatabase != null)
		{
        	TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "Deleting CSDUMMY (" + m_catalogedDatabase.getAlias() + "). (fillList)");

			//unCatalog the CS DUMMY
			try
			{
				UtilityCollection.unCatalogDatabase(m_catalogedDatabase.getAlias());
				m_catalogedDatabase = null;

				//clear the cataloged database of the server panel.
				m_v2mpServerPanelTab.im_catalogedDB = null;

			}
			catch (HostConnectionException delete_exc)
			{
		    	TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "Error happened when deleting the CSDummy (fillList) - (" + m_catalogedDatabase.getAlias() + ").");
				if(delete_exc.getCause() != null && delete_exc.getCause() instanceof SQLException)
				{
					TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
				  		"SQLError = "+ delete_exc.getCause().getMessage());
					TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
				  		"SQLErrorCode = "+ ((SQLException)(delete_exc.getCause())).getErrorCode());
				}
				else
				{
					TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
				  		"Error = "+delete_exc.getMessage());
				}
			}
		}
    }

    /**
     * Collects the gateway counter values, descending into repeating blocks.
     *
     * @param tab   counter table
     */
    private void fillGatewayZosList(CounterTable tab)
    {
    	// Walks the counter table depth first. Repeating blocks recurse into each of their
    	// sub-tables, and the four named counters are appended as strings to their lists in the
    	// order they are met.
    	Enumeration enu = tab.elements();
    	Counter counter = null;

    	while (enu.hasMoreElements())
    	{
    		counter = (Counter) enu.nextElement();
    		if(counter instanceof RepeatingBlock)
    		{
	        	RepeatingBlock rep = (RepeatingBlock) counter;
	        	for (int u = 0; u < rep.length(); u ++) //loop over RepeatingBlock
	        	{
	        		CounterTable sub = rep.getTableAt(u);
					fillGatewayZosList(sub);
	        	}
    		}
    		else
    		{
    			// The lists are later read at the same index, which relies on each block supplying
    			// each of the four counters once.
    			if(counter.getName().equalsIgnoreCase("EESGD001"))
    			{
    				m_eesgd001Tab.add(counter.toString());
    			}
    			else if (counter.getName().equalsIgnoreCase("EESGD002"))
    			{
    				m_eesgd002Tab.add(counter.toString());
    			}
    			else if (counter.getName().equalsIgnoreCase("EESGD010"))
    			{
    				m_eesgd010Tab.add(counter.toString());
    			}
    			else if (counter.getName().equalsIgnoreCase("EESG2003"))
    			{
    				m_eesg2003Tab.add(counter.toString());
    			}
    		}
    	}
    }

    /**
     * This method initializes the backButton
     *
     * @return  configured button.
     */
    private JButton getBackButton()
    {
        if(m_backButton == null)
        {
            m_backButton = new JButton();
            m_backButton.setName("backButton");
            m_backButton.setText(NLS_SYSOVW_DIALOG.BACK);
            m_backButton.setIcon(new ImageIcon(this.getClass().getResource("/arrow-sort-left.gif")));
            // The "go.Back" command is handled in LocalEventHandler. The button starts disabled
            // until a page after the first is selected.
            m_backButton.setActionCommand("go."+"Back");
            m_backButton.setEnabled(false);
            m_backButton.setMnemonic('B');
        }
        return m_backButton;
    }

    /***
     * The cancel button for the dialog.
     *
     * @return  configured button.
     */
    protected JButton getCancelButton()
    {
        if(m_cancelButton == null)
        {
            m_cancelButton = new JButton();
            m_cancelButton.setName("Cancel");
            m_cancelButton.setText(NLS_SYSOVW_DIALOG.CANCEL);
            // Cancel runs cancelDialog, which also uncatalogs temporary entries.
            m_cancelButton.setActionCommand("Cancel");
        }
        return m_cancelButton;
    }

    /***
     * Simple element tree routine.
     *
     * @return  the element tree with the catalogs entries.
     */
    public Element getCentralServerNewElements()
    {
        // Null until a central server Finish succeeds; each Finish replaces it.
        return m_allElem;
    }

    /***
     * This method initializes the v2MPInstancesPanel
     *
     * @return  configured panel.
     */
    protected V2MPInstancesPanelTab getV2MPInstancesPanelTab()
    {
        // Built again after dispose clears the field. init has to follow construction, because it
        // reads m_isMPv3 and builds the table.
        if(m_v2mpInstancesPanelTab == null)
        {
            m_v2mpInstancesPanelTab = new V2MPInstancesPanelTab();
            m_v2mpInstancesPanelTab.init();
        }
        return m_v2mpInstancesPanelTab;
    }

    /**
     * This method initializes the v2MPServerPanelTab
     *
     * @return  configured panel.
     */
    protected V2MPServerPanelTab getV2MPServerPanelTab()
    {
        if(m_v2mpServerPanelTab == null)
        {
            m_v2mpServerPanelTab = new V2MPServerPanelTab();
            m_v2mpServerPanelTab.init();
        }
        return m_v2mpServerPanelTab;
    }

	/**
	 * This method initializes the ZosDB2SubsystemPanelTab .
	 * @return configured panel.
	 */
	protected ZosDB2SubsystemPanelTab getZosDB2SubsystemPanelTab()
	{
		if (m_zosDB2SubsystemPanelTab == null)
		{
			m_zosDB2SubsystemPanelTab = new ZosDB2SubsystemPanelTab();
			m_zosDB2SubsystemPanelTab.init();
		}
		return m_zosDB2SubsystemPanelTab;
	}

    /**
     * This method initializes the dialogPanel.
     *
     * @return  configured panel.
     */
    private JPanel getDialogPanel()
    {
        if(m_dialogPanel == null)
        {
            m_dialogPanel = new JPanel();
			m_dialogPanel.setName("DialogPanel");
			m_dialogPanel.setLayout(new BorderLayout());
            // Empty panels on the north, west and east sides give margins around the tabs.
            m_dialogPanel.add(new JPanel(), BorderLayout.NORTH);
			m_dialogPanel.add(getTabbedPane(), BorderLayout.CENTER);
			m_dialogPanel.add(getSouthPanel(), BorderLayout.SOUTH);
            m_dialogPanel.add(new JPanel(), BorderLayout.WEST);
            m_dialogPanel.add(new JPanel(), BorderLayout.EAST);
        }
        return m_dialogPanel;
    }

    /**
     * This method initializes the OkButton
     * @return configured button.
     */
    protected JButton getOKButton()
    {
        if(m_okButton == null)
        {
            m_okButton = new JButton();
            m_okButton.setName("OK");
            // Labelled Finish. Its "OK" command is routed by actionPerformedOKButton, and it
            // starts disabled until checkFields passes.
            m_okButton.setText(NLS_SYSOVW_DIALOG.FINISH);
            m_okButton.setActionCommand("OK");
            m_okButton.setEnabled(false);
            m_okButton.setMnemonic('F');
        }
        return m_okButton;
    }


    /**
     * This method initializes the panel with the first tab.
     *
     * @return  configured panel
     */
    private FirstPanelTab getFirstPanelTab()
    {
        if(m_firstPanelTab == null)
        {
            m_firstPanelTab = new FirstPanelTab();
            m_firstPanelTab.init();
        }
        return m_firstPanelTab;
    }

    /***
     * Routine to create a flowlayout from the left side for visualizing
     * reasons.
     *
     * @return	A configured FlowLayout
     */
    private FlowLayout getFlowLayoutLeft()
    {
        FlowLayout aFlowLayout = null;
        try
        {
            aFlowLayout = new FlowLayout();
            aFlowLayout.setAlignment(FlowLayout.LEFT);
        }
        catch(Throwable e)
        {
            this.handleException(e);
        }
        return aFlowLayout;
    }

    /***
     * Routine to create a flowlayout from the right side for visualizing
     * reasons.
     * @return	A configured FlowLayout
     */
    private FlowLayout getFlowLayoutRigth()
    {
        FlowLayout aFlowLayout = null;
        try
        {
            aFlowLayout = new FlowLayout();
            aFlowLayout.setAlignment(FlowLayout.RIGHT);
        }
        catch(Throwable e)
        {
            this.handleException(e);
        }
        return aFlowLayout;
    }

    /**
     * The gateways tab panel.
     *
     * @return configured panel.
     */
    protected GatewaysPanelTab getGatewaysPanelTab()
    {
        if(m_gatewaysPanelTab == null)
        {
            m_gatewaysPanelTab = new GatewaysPanelTab();
            m_gatewaysPanelTab.init();
        }
        return m_gatewaysPanelTab;
    }

    /***
     * Help button for the dialog.
     *
     * @return a configured button.
     */
    protected JButton getHelpButton()
    {
        if(m_helpButton == null)
        {
            m_helpButton = new JButton();
            m_helpButton.setName("Help");
            m_helpButton.setText(NLS_SYSOVW_DIALOG.HELP);
            m_helpButton.setActionCommand("Help");
        }
        return m_helpButton;
    }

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
        m_tabbedPane.setEnabledAt (m_dcPanelNumber, false);
        m_tabbedPane.setEnabledAt (m_pwhPanelNumber, false);
      }

      // The listeners are added after setup, so the inserts above trigger no state updates.
      m_tabbedPane.setSelectedIndex (0);

      m_tabbedPane.addChangeListener (m_aLocalEventHandler);
      m_tabbedPane.addKeyListener (m_aKeyEventHandler);
    }
    return m_tabbedPane;
  }

  public Element getNewElement ()
  {
    // Builds one subsystem element from the fields of the selected path, meant to be read after
    // the "OK" event. With "uwo" selected, no attribute branch matches.
    Element anElement = m_doc.createElement ( "subsystem" );
    final ZosDB2SubsystemPanelTab zosDB2Tab = getZosDB2SubsystemPanelTab();

    if (m_selectedSubsystem.equalsIgnoreCase ("zos"))
    {
      // z/OS values are trimmed field text. Values from the logon fall back to the unknown text or
      // defaults when no logon happened.
      anElement.setAttribute ("description", zosDB2Tab.getDescriptionField().getText().trim());
      anElement.setAttribute ("port", getZosTcpipPanelTab().getPortField().getText().trim());
      anElement.setAttribute ("host", getZosTcpipPanelTab().getHostField().getText().trim());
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
      anElement.setAttribute ("userid", m_userID == null ? "" : m_userID);
      // A logon user gives dcstate "up" and the summed sessions; without one, dcstate is "down"
      // and sessions are 0.
      anElement.setAttribute ("dcstate", m_userID == null ? "down" : "up");
      anElement.setAttribute ("logonstate", "down");
      anElement.setAttribute ("nbsessions",
          m_userID == null ? "0" : String.valueOf (m_nbSessions));
      anElement.setAttribute ("systemname", zosDB2Tab.getMVSSystField().getText().trim());
      // tracestatus is empty without a logon, the not-applicable text when no CRD status was
      // found, and otherwise that status.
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

      // For a z/OS gateway, the combo index minus 1 selects the gateway's entries in the parallel
      // lists, since index 0 is the placeholder; index 2 reads element 1.
      if (m_gateRealDbType.equalsIgnoreCase ("zos"))
      {
        String gwipaddress = m_eesgd001Tab.elementAt (gtwyTab.getGateNameField().getSelectedIndex() - 1);
        String gwname = m_eesgd002Tab.elementAt (gtwyTab.getGateNameField().getSelectedIndex() - 1);
        String serverInst = m_eesgd010Tab.elementAt (gtwyTab.getGateNameField().getSelectedIndex() - 1);

        // Port and host come from the configured subsystem chosen as the gateway's database, and
        // an empty systemname becomes the unknown text.
        final Subsystem realSub = Subsystem.getSubsystemList().get(gtwyTab.getGateDbAliasField().getSelectedItem());

        ssystemName = realSub.getXMLElement().getAttribute (
            "systemname");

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
        final Subsystem realSub = Subsystem.getSubsystemList().get(gtwyTab.getGateDbAliasField().getSelectedItem());

        ssystemName = realSub.getXMLElement().getAttribute (
            "systemname");

        if (ssystemName.length() == 0) {
          ssystemName = NLS_SYSOVW_DIALOG.UNKNOWN;
        }

        anElement.setAttribute ("type", "gateway");
        anElement.setAttribute ("systemname", ssystemName);
      }
      anElement.setAttribute ("group", "");
      anElement.setAttribute ("userid", "");
      anElement.setAttribute ("dcstate", "notdefined");
    }
    // Outside demo mode for z/OS, the logged-on entry under the DB alias is dropped unless a
    // subsystem object existed before the logon.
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
    // Reports whether z/OS systems are allowed.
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

      URL rightArrow = getClass ().getResource("/arrow-sort-right.gif");

      m_nextButton.setIcon (new ImageIcon (rightArrow));
      // The text sits to the left of the arrow icon. This button is the Enter default while the
      // last page is not selected.
      m_nextButton.setHorizontalTextPosition (SwingConstants.LEFT);
      m_nextButton.setActionCommand ("go.Next");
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
      // Back and Next go on the left; Finish, Cancel and Help on the right.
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
    // Hides the wait window first so it does not cover the error, then passes the error to the
    // owner frame.
    this.m_statusWin.setShowStatus (false);

    ((PMFrame)getOwner()).handleExceptionPublic (e);
  }

  protected void initialize ()
  {
    // The configuration must exist before getDialogPanel builds the tabs, which ask it for the
    // allowed platforms.
    if (this.m_dbConfiguration == null) {
      this.m_dbConfiguration = new DbConfiguration();
    }

    setModal (true);
    setResizable (true);

    setTitle (NLS_SYSOVW_DIALOG.ADDSUBSYS_TITLE);

    // Closing then reaches only WindowHandler, which goes through cancelDialog.
    setDefaultCloseOperation (JDialog.DO_NOTHING_ON_CLOSE);
    setName ("addsubsystem_dialog");
    addWindowListener (this.m_windowHandler);
    // Next starts as the Enter default; setTabPanelStateDefault moves the default to Finish on the
    // last page.
    rootPane.setDefaultButton (getNextButton ());
    getContentPane().add (getDialogPanel ());
  }

  protected boolean isDemoMode ()
  {
    // Demo mode applies when the property mode or db2pm.olm.mode equals demo, ignoring case. mode
    // is checked first.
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
   * Checks that the fields the selected kind of system needs are filled: host, port, subsystem
   * name and DB alias for z/OS; gateway, gateway database and alias for a gateway; a checked
   * instance (new connection) or a selected row (existing connection) for a central server.
   */
  private boolean checkFields ()
  {
    final FirstPanelTab firstTab = getFirstPanelTab();

    if (firstTab.im_newMPv2SysRB.isSelected() || firstTab.im_newMPv3SysRB.isSelected())
    {
      final V2MPServerPanelTab serverTab = getV2MPServerPanelTab();
      if (serverTab.getNewConnRadio().isSelected())
      {
        final TableModel tm = getV2MPInstancesPanelTab().im_instanceModel;
        // A row counts only when its state is SELECTED; rows marked already configured do not.
        for (int r = 0; tm != null && r < tm.getRowCount(); r++)
        {
          if (SelectedColumnStates.SELECTED == tm.getValueAt (r, MonInstTableModel.CN_SELECTED))
            return true;
        }
        return false;
      }
      return serverTab.getExistingConnRadio().isSelected()
          && serverTab.im_existingConnTable.getSelectedRowCount() > 0;
    }
    if (firstTab.im_newGatewayRB.isSelected())
    {
      final GatewaysPanelTab gtwyTab = getGatewaysPanelTab();
      return gtwyTab.getGateNameField().getSelectedIndex() > 0
          && gtwyTab.getGateDbAliasField().getSelectedIndex() > 0
          && gtwyTab.getGateAliasField().getText().trim().length() > 0;
    }
    // The z/OS check is the fallback when neither a multiplatform nor the gateway radio is
    // selected.
    return getZosTcpipPanelTab().getHostField().getText().trim().length() > 0
        && getZosTcpipPanelTab().getPortField().getText().trim().length() > 0
        && getZosDB2SubsystemPanelTab().getSubsysNameField().getText().trim().length() > 0
        && getZosDB2SubsystemPanelTab().getDBAliasField().getText().trim().length() > 0;
  }

  /**
   * Does the OK action: a duplicate name shows message 3604 and keeps the dialog open, otherwise
   * the listeners get the "OK" event while the dialog still exists, then it is disposed.
   */
  private void doOKAction ()
  {
    // Returns without a message when fields are missing, so Enter or Finish then has no visible
    // effect.
    if (!checkFields())
    {
      return;
    }
    if (!isDuplicateName())
    {
      if (m_ActionListeners != null)
      {
        m_ActionListeners.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OK"));
      }
      this.dispose();
    }
    else
    {
      MessageBox msgBox = new MessageBox(this);
      msgBox.setThreadLess(true);
      msgBox.showMessageBox(3604);
    }
  }

  /**
   * Creates the subsystem elements for the instances checked in the instance table of a new
   * central server connection.
   */
  protected void doCentralServerActionsNew()
  {
    final V2MPServerPanelTab serverTab = getV2MPServerPanelTab();
    final JTable t = getV2MPInstancesPanelTab().im_instanceTable;
    final TableModel tm = getV2MPInstancesPanelTab().im_instanceModel;

    // Ends an edit still in progress so a typed alias or name reaches the model.
    if (t != null && t.getCellEditor() != null)
    {
      t.getCellEditor().stopCellEditing();
    }
    // When no row is checked, message 3620 is shown.
    if (!checkFields())
    {
      MessageBox msgBox = new MessageBox(this);
      msgBox.setThreadLess(true);
      msgBox.showMessageBox(3620);
      return;
    }
    if (this.isDuplicateUwoName())
    {
      MessageBox msgBox = new MessageBox(this);
      msgBox.setThreadLess(true);
      msgBox.showMessageBox(3604);
      return;
    }
    try
    {
      m_allElem = m_doc.createElement("allelem");
      for (int r = 0; r < tm.getRowCount(); r++)
      {
        // Only SELECTED rows are added; rows marked already configured are skipped.
        if (SelectedColumnStates.SELECTED != tm.getValueAt(r, MonInstTableModel.CN_SELECTED))
          continue;
        // The MonitoredInstance from the hidden model column supplies the instanceid attribute,
        // which fillNewCentralServerList compares on later runs.
        MonitoredInstance inst = (MonitoredInstance) tm.getValueAt(r, MonInstTableModel.CN_MON_INST_OBJ);
        Element anElement = m_doc.createElement("subsystem");

        TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "CS: " + tm.getValueAt(r, MonInstTableModel.CN_NAME) + " will be added.");
        anElement.setAttribute("id"                   , (String) tm.getValueAt(r, MonInstTableModel.CN_ALIAS));
        anElement.setAttribute("name"                 , (String) tm.getValueAt(r, MonInstTableModel.CN_NAME));
        anElement.setAttribute("description"          , (String) tm.getValueAt(r, MonInstTableModel.CN_DESC));
        anElement.setAttribute("operatingsystem"      , NLS_SYSOVW_DIALOG.UNKNOWN);
        anElement.setAttribute("systemname"           , (String) tm.getValueAt(r, MonInstTableModel.CN_HOST));
        anElement.setAttribute("type"                 , "uwo");
        anElement.setAttribute("dcversion"            , NLS_SYSOVW_DIALOG.UNKNOWN);
        anElement.setAttribute("dc_base_version"      , m_baseVersion == null ? NLS_SYSOVW_DIALOG.UNKNOWN : m_baseVersion);
        anElement.setAttribute("db2version"           , NLS_SYSOVW_DIALOG.UNKNOWN);
        anElement.setAttribute("group"                , "");
        anElement.setAttribute("userid"               , "");
        anElement.setAttribute("dcstate"              , "notdefined");
        anElement.setAttribute("centralsrvname"       , "Nothing");
        anElement.setAttribute("centralsrvinst"       , (String) tm.getValueAt(r, MonInstTableModel.CN_INST));
        // host and port are the central server's values from the combos, while peserverhost and
        // peserverport are the instance's own values from the row.
        anElement.setAttribute("host"                 , (String) serverTab.getCentralServerHostField().getSelectedItem());
        anElement.setAttribute("port"                 , (String) serverTab.getCentralServerPortField().getSelectedItem());
        anElement.setAttribute("peserverhost"         , (String) tm.getValueAt(r, MonInstTableModel.CN_HOST));
        anElement.setAttribute("peserverport"         , (String) tm.getValueAt(r, MonInstTableModel.CN_PORT));
        anElement.setAttribute("instanceid"           , Integer.toString(inst.getInstanceID()));
        anElement.setAttribute("i_node_name"          , (String) tm.getValueAt(r, MonInstTableModel.CN_I_NODE_NAME));
        anElement.setAttribute("i_instance_name"      , (String) tm.getValueAt(r, MonInstTableModel.CN_I_INST_NAME));
        m_allElem.appendChild(anElement);
      }
      if (m_ActionListeners != null)
      {
        m_ActionListeners.actionPerformed(new ActionEvent(this, 1001, "CentralOK"));
      }
      this.dispose();
    }
    catch (Exception exc)
    {
      this.handleExceptionPublic(exc);
    }
  }

  private boolean isDuplicateName ()
  {
    boolean retCode = false;
    String name = null;

    // Stops at the first hit. A gateway compares its alias; otherwise the subsystem name and the
    // host/port form are compared, so host sys1 and port 5000 match a configured name sys1/5000,
    // ignoring case.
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


  private boolean isDuplicateUwoName ()
  {
    boolean retCode = false;
    String name = null;

    if (getV2MPServerPanelTab().getNewConnRadio().isSelected())
    {
      final ArrayList<String> monitoredInstanceAliasList = new ArrayList<String>();
      final TableModel tm = this.getV2MPInstancesPanelTab().im_instanceModel;

      // Checked rows are scanned from the bottom. A name that is already configured (exact case)
      // or repeated among the checked rows counts as a duplicate, for example two checked rows
      // both named INST1.
      for (int r = tm.getRowCount() - 1; r >= 0; r--)
      {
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
      // For existing connections only configured names are checked, against column 0 of each
      // selected row.
      final JTable t = getV2MPServerPanelTab().im_existingConnTable;
      final TableModel tm = t.getModel();
      final int [] selRows = t.getSelectedRows();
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
	
	/**
	 * Open the logon dialog 
	 * @param tryToPerformLogon boolean If true the logon should be performed, else the user had to perform the logon.
	 */
	protected void openLogonDialog(boolean tryToPerformLogon)
	{
		// The wait pointer stays on for the whole setup and is reset on every return path.
		setWaitMousePointer(true);
		
		Subsystem newSub = null;
		String dbAlias = null;
		LogonDialog logonDialog = new LogonDialog((PMFrame) this.getOwner());

		//add the action listener to the LogonDialog
		logonDialog.addActionListener(m_aLocalEventHandler);
		
		ZosDB2SubsystemPanelTab zosDB2Tab = this.getZosDB2SubsystemPanelTab();
		FirstPanelTab firstPanelTab = this.getFirstPanelTab();
		boolean catalogNode = true;
		boolean catalogDB = true;
		
		// In the case of a z/OS monitored subsystem
		if (firstPanelTab.im_newZosSysRB.isSelected())
		{
			// check if the subsystem is already logged on
			newSub = Subsystem.getLoggedOnSubsystemList().get(zosDB2Tab.getSubsysNameField().getText());
		}
		// In the case of a Gateway
		else if (firstPanelTab.im_newGatewayRB.isSelected())
		{
			// For a gateway, the configured subsystem for the chosen database is used; when it is
			// found, no temporary object is created.
			newSub = Subsystem.getSubsystemList().get(this.getGatewaysPanelTab().getGateDbAliasField().getSelectedItem());
		}
		// In the case of a MPv2 or MPv3 Server System
		else if (firstPanelTab.im_newMPv2SysRB.isSelected() ||firstPanelTab.im_newMPv3SysRB.isSelected())
		{
			if (!m_isMPv3)
			{
				// Version 2 makes a temporary alias from the time of day, with each part padded to
				// two digits, so 9:05:03 gives CS090503.
				String currHour = String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
				String currMin = String.valueOf(Calendar.getInstance().get(Calendar.MINUTE));
				String currSec = String.valueOf(Calendar.getInstance().get(Calendar.SECOND));
				
				while(currHour.length() < 2) currHour = "0" + currHour;
				while(currMin.length() < 2) currMin = "0" + currMin;
				while(currSec.length() < 2) currSec = "0" + currSec;
				
				dbAlias = "CS" + currHour + currMin + currSec;
			}
			else
			{
				// for MPv3 we simply take the entered alias as the key.
				dbAlias = m_v2mpServerPanelTab.im_v3PerfDBAliasTextField.getText();
			}
			// create temp subsystem object
			if (newSub == null)
			{
				// Temporary subsystem object for the central server host, port and alias, used
				// only for the logon.
				Element newSubsystem = m_doc.createElement("subsystem");
				V2MPServerPanelTab serverTab = this.getV2MPServerPanelTab();
				
				newSubsystem.setAttribute("host",((String) serverTab.getCentralServerHostField().getSelectedItem()).trim());
				newSubsystem.setAttribute("port",((String) serverTab.getCentralServerPortField().getSelectedItem()).trim());
				newSubsystem.setAttribute("id", dbAlias);
				newSubsystem.setAttribute("name", dbAlias);
				newSubsystem.setAttribute("type","uwo");
				
				newSub = Subsystem.createSubsystem(newSubsystem);
				
				// Catalog the node and the database of the server
				try
				{
					String host = m_v2mpServerPanelTab.im_centralSrvHostFields.getSelectedItem().toString().trim();
					String port = m_v2mpServerPanelTab.im_centralSrvPortFields.getSelectedItem().toString().trim();
					String dbName = "DB2PM";
					String comment = "Dummy PEServer item";
					
					// Version 3 takes the database name from the name field and writes a PEC_V3
					// comment. A detected entry on the same host and port avoids cataloging the
					// node, and one with the same alias and name avoids cataloging the database as
					// well.
					if (m_isMPv3)
					{
						dbName = m_v2mpServerPanelTab.im_v3PerfDBNameTextField.getText();
						comment = "PEC_V3: " + dbName + " on " + host + "(" + port + ")";
						
						CatalogedDatabase cdb = m_v2mpServerPanelTab.im_catalogedDB;
						if (cdb != null)
						{
							if (cdb.getNode().getHostName().equalsIgnoreCase(host) && cdb.getNode().getService().equalsIgnoreCase(port))
							{
								catalogNode = false;
								dbName = m_v2mpServerPanelTab.im_v3PerfDBNameTextField.getText();
								
								if (cdb.getAlias().equalsIgnoreCase(dbAlias) && cdb.getName().equalsIgnoreCase(dbName))
								{
									catalogDB = false;
								}
								else
								{
									m_catalogedNode = cdb.getNode();
								}
							}
						}
					}
					
					if (catalogNode)
					{
						// A node this dialog created earlier is uncataloged before a new one is
						// looked up or made.
						if (m_createdCatalogedNode[0])
						{
							UtilityCollection.unCatalogNode(m_catalogedNode.getNodeName());
							m_catalogedNode = null;
							m_createdCatalogedNode[0] = false;
						}
						m_catalogedNode = CatalogTools.getCatalogedNode(host,port,m_createdCatalogedNode);
					}
					if (catalogDB)
					{
						// A database cataloged by an earlier Retrieve is removed first; an error
						// there is only traced, and cataloging continues.
						if (m_catalogedDatabase != null)
						{
							try
							{
								UtilityCollection.unCatalogDatabase(m_catalogedDatabase.getAlias());
							}
							catch (HostConnectionException ex)
							{
								TraceRouter.printStackTrace(4096, ex);
							}
						}
						
						// The new entry goes into both fields so that later cleanup and
						// fillNewCentralServerList use it.
						m_catalogedDatabase = UtilityCollection.catalogDatabaseExt(dbName, dbAlias, m_catalogedNode, null, comment);
						m_v2mpServerPanelTab.im_catalogedDB = m_catalogedDatabase;
					}
				}
				catch (HostConnectionException hce)
				{
					// If the alias is not unique in the catalog, inform the user with a dedicated message.
					if (hce.getCause() instanceof SQLException && ((SQLException)hce.getCause()).getErrorCode() == -1005)
					{
						hce.setOverrideMessageCode(3621);
						if (dbAlias != null)
						{
							hce.setFormatParameters(new Object[] { dbAlias });
						}
					}
					
					// After any catalog failure the error is shown and no logon dialog opens.
					handleExceptionPublic(hce);
					setWaitMousePointer(false);
					return;
				}
			}
		}
		
		// remember whether a subsystem object already exists
		if (newSub != null)
		{
			// True for every path that already has a subsystem object here, including the
			// temporary central server object.
			m_alreadyLoggedOn = true;
		}
		else
		{
			m_alreadyLoggedOn = false;
		}
		// Outside demo mode, take the data source information of an already logged on PM for z/OS subsystem
		if (!isDemoMode() && firstPanelTab.im_newZosSysRB.isSelected() && (newSub != null && newSub.isZOS()))
		{
			// Copies the same values a logon would supply from the existing session, then returns
			// without showing a logon dialog.
			HashMap dci = newSub.getDataSourceInformation();
			HashMap dsgInfo = newSub.getDSGInformation();
			m_dcVersion = (String)dci.get("DATA SOURCE VERSION");
			m_db2Version = (String)dci.get("DB2 VERSION");
			m_zOSLocation = (String)dci.get("LOCATION");
			zosDB2Tab.getGroupField().setText((String)dci.get("GROUP NAME"));
			if (dsgInfo != null)
			{
				zosDB2Tab.getMemberField().setText((String)dsgInfo.get("MEMBER"));
				zosDB2Tab.getMVSSystField().setText((String)dsgInfo.get("SYSTEM NAME"));
			}

			m_userID = newSub.getUserID();
			ArrayList userInfoTab = (ArrayList)dci.get("USER INFORMATION");
			
			// Same session sum as after a logon: the matching user's TCPIP plus APPC sessions.
			for (int i=0;i<userInfoTab.size();i++)
			{
				HashMap userInfo = (HashMap)userInfoTab.get(i);
				if ((((String)userInfo.get("USERID")).equalsIgnoreCase(m_userID)))
				{
					m_nbSessions = ((Integer)userInfo.get("TCPIP SESSIONS")).intValue() + ((Integer)userInfo.get("APPC SESSIONS")).intValue();
				}
			}
			setWaitMousePointer(false);
			return;
		}
		else
		{
			if (isDemoMode())
			{
				m_dcVersion = "V7"; //$NON-NLS-1$
				m_db2Version = "V7"; //$NON-NLS-1$
			}
			
			// create temp subsystem object
			if (newSub == null)
			{
				// For z/OS, and for a gateway database that was not found, a temporary subsystem
				// is built from the z/OS tab fields.
				Element newSubsystem = m_doc.createElement("subsystem");
				
				newSubsystem.setAttribute("port",this.getZosTcpipPanelTab().getPortField().getText().trim());
				newSubsystem.setAttribute("host",this.getZosTcpipPanelTab().getHostField().getText().trim());
				newSubsystem.setAttribute("name", zosDB2Tab.getSubsysNameField().getText().trim());
				newSubsystem.setAttribute("id", zosDB2Tab.getDBAliasField().getText().trim());
				newSubsystem.setAttribute("type","zos");
				newSub = Subsystem.createSubsystem(newSubsystem);
			}
			logonDialog.setSubsystem(newSub);
			// With tryToPerformLogon false, the dialog only collects credentials.
			logonDialog.setDoNotPerformLogon(!tryToPerformLogon);
			
			// Version 2 logons are flagged as dummy logons.
			if (firstPanelTab.im_newMPv2SysRB.isSelected()) logonDialog.setCsDummyLogon(true);
			
			// show logon screen
			logonDialog.setModal(true);
			// The modal dialog blocks here. Its action event reaches actionPerformedLogonDialog
			// through the listener added above.
			logonDialog.setVisible(true);
			
			// Without OK, any temporary database and node this dialog cataloged are removed again.
			if (!logonDialog.isOKPressed())
			{
				try
				{
					if (m_catalogedDatabase != null)
					{
						TraceRouter.println(
								TraceRouter.SYSOVW, 
								TraceRouter.DETAILED, "Cancel on logonScreen -> Deleting CSDUMMY ("+dbAlias+").");
						UtilityCollection.unCatalogDatabase(m_catalogedDatabase.getAlias());
						m_catalogedDatabase = null;
					}
					if (m_createdCatalogedNode[0])
					{
						TraceRouter.println(
								TraceRouter.SYSOVW, 
								TraceRouter.DETAILED, "Cancel on logonScreen -> Deleting Node: "+m_catalogedNode.getNodeName());
						UtilityCollection.unCatalogNode(m_catalogedNode.getNodeName());
						m_catalogedNode = null;
						m_createdCatalogedNode[0] = false;
					}
				}
				catch (HostConnectionException delete_exc)
				{
					TraceRouter.println(
							TraceRouter.SYSOVW, 
							TraceRouter.DETAILED, "Error happened when deleting the CSDummy ("+dbAlias+"), maybe already deleted.");
					if (delete_exc.getCause() != null && delete_exc.getCause() instanceof SQLException)
					{
						TraceRouter.println( 
								TraceRouter.SYSOVW, 
								TraceRouter.DETAILED, "SQLError = " + delete_exc.getCause().getMessage());
						TraceRouter.println(
								TraceRouter.SYSOVW, 
								TraceRouter.DETAILED, "SQLErrorCode = " + ((SQLException)delete_exc.getCause()).getErrorCode());
					}
					else
					{
						TraceRouter.println( 
								TraceRouter.SYSOVW, 
								TraceRouter.DETAILED, "Error = " + delete_exc.getMessage());
					}
				}
			}
		}
		setWaitMousePointer(false);
	}
	
	/**
	 * Add an action event listener.
	 *
	 * @param aListener		the listener to be added
	 */
	@Override
	public void addActionListener(ActionListener aListener)
	{
		// AWTEventMulticaster chains listeners, and firing the chain calls each one in turn.
		m_ActionListeners = AWTEventMulticaster.add(m_ActionListeners, aListener);
	}

	/**
	 * Remove the action event listener.
	 *
	 * @param aListener		the listener to be removed
	 */
	@Override
	public void removeActionListener(ActionListener aListener)
	{
		m_ActionListeners = AWTEventMulticaster.remove(m_ActionListeners, aListener);
	}
	
	/**
	 * Fill the gateway name list from the data source information of the given subsystem.
	 *
	 * @param subRetrieveInfo	the subsystem to read the gateways from
	 */
	protected void retrieveInfoGatewayOnUWO(Subsystem subRetrieveInfo)
	{
		// Reads the current data source information; when it is null, the method returns without
		// touching the combo.
		HashMap dataSourceInfo = subRetrieveInfo.getCurrentDataSourceInformation();
		ArrayList gateNameList = null;
		
		if (dataSourceInfo == null) return;
		
		gateNameList = (ArrayList)dataSourceInfo.get("GATEWAYS");
		
		HashMap gateNameRow = null;
		GatewaysPanelTab gtwyTab = this.getGatewaysPanelTab();

		// The name combo is reset to the placeholder and the gateway fields are enabled before
		// filling.
		gtwyTab.getGateNameField().removeAllItems();
		gtwyTab.getGateNameField().addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);

		gtwyTab.getGateNameField().setEnabled(true);
		gtwyTab.getGateAliasField().setEnabled(true);
		gtwyTab.getGateAliasField().setEditable(true);
		gtwyTab.getGateDescriptionField().setEnabled(true);
		gtwyTab.getGateDescriptionField().setEditable(true);
		
		if (gateNameList != null && (gateNameList == null || gateNameList.size() != 0))
		{
			// Each row's NAME is added when present. A missing or empty list shows message 3610.
			for (int i = 0;i < gateNameList.size(); i++)
			{
				gateNameRow = (HashMap)gateNameList.get(i);
				if (gateNameRow.get("NAME") != null)
				{
					gtwyTab.getGateNameField().addItem(gateNameRow.get("NAME"));
				}				
			}
		}
		else
		{
			MessageBox msgBox = new MessageBox(this);
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(3610);
		}
	}
	
	/**
	 * Retrieve the list of active gateways of the given z/OS subsystem and fill the gateway name list.
	 *
	 * @param subRetrieveInfo	the subsystem to read the gateways from
	 */
	protected void retrieveInfoGatewayOnZOS(Subsystem subRetrieveInfo)
	{
		ManagedSessionPool msp = null;
		Session sess = null;
		SnapshotStore store = null;
		CounterTable tab = null;

		int removeIndex = 0;
		
		try
		{
			// The lists are cleared so that gateways from an earlier read never mix with the new
			// ones.
			this.m_eesg2003Tab.removeAllElements();
			this.m_eesgd001Tab.removeAllElements();
			this.m_eesgd002Tab.removeAllElements();
			this.m_eesgd010Tab.removeAllElements();
			
			TraceRouter.println(TraceRouter.SYSOVW,TraceRouter.DETAILED,"Create Session Pool...for retrieving the gateway info on z/OS.");
			msp = subRetrieveInfo.getSessionPool();
			TraceRouter.println(TraceRouter.SYSOVW,TraceRouter.DETAILED,"Locking a session....");
			// A session is locked from the subsystem's pool, and a snapshot store is created for
			// the four counters.
			sess = msp.lockSession();

			TraceRouter.println(TraceRouter.SYSOVW,TraceRouter.DETAILED,"Creating the snapshot store....");
			FieldList fieldList = new FieldList();
			fieldList.add("EESGD001");
			fieldList.add("EESGD002");
			fieldList.add("EESGD010");
			fieldList.add("EESG2003");
			store = sess.createSnapshotStore(fieldList, "GateStore");
			
			TraceRouter.println(TraceRouter.SYSOVW,TraceRouter.DETAILED,"Receive of data");
			tab = store.receive(68);
		}
		catch (Exception e)
		{
			// Any failure leaves tab null. The finally block releases store and session and
			// ignores errors there.
			tab = null;
		}
		finally
		{
			if (store != null)
				try { store.release(); } catch (Throwable t2) {}
			if (sess != null && msp != null)
				try { msp.releaseSession(sess); } catch (Throwable t2) {}
		}

		GatewaysPanelTab gtwyTab = this.getGatewaysPanelTab();

		gtwyTab.getGateNameField().removeAllItems();
		gtwyTab.getGateNameField().addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);

		gtwyTab.getGateNameField().setEnabled(true);
		gtwyTab.getGateAliasField().setEnabled(true);
		gtwyTab.getGateAliasField().setEditable(true);
		gtwyTab.getGateDescriptionField().setEnabled(true);
		gtwyTab.getGateDescriptionField().setEditable(true);
		
		if (tab != null)
		{				
			this.fillGatewayZosList(tab);
			
			// drop all gateways that are not active
			while (removeIndex < this.m_eesgd001Tab.size())
			{
				if (!this.m_eesg2003Tab.elementAt(removeIndex).trim().equalsIgnoreCase("active"))
				{
					this.m_eesgd001Tab.remove(removeIndex);
					this.m_eesgd002Tab.remove(removeIndex);
					this.m_eesgd010Tab.remove(removeIndex);
					this.m_eesg2003Tab.remove(removeIndex);
					removeIndex = 0;
				}
				else
				{
					removeIndex++;				
				}
			}
			
			for (int i = 0;i < m_eesgd001Tab.size(); i++)
			{
				if (this.m_eesg2003Tab.elementAt(i).trim().equalsIgnoreCase("active"))
				{
					// Each combo entry joins three values with underscores; values A, B and C give
					// A_B_C.
					gtwyTab.getGateNameField().addItem(m_eesgd001Tab.elementAt(i).trim()+"_"+m_eesgd002Tab.elementAt(i).trim()+"_"+m_eesgd010Tab.elementAt(i).trim());				
				}
			}

			// Fewer than two items means only the placeholder is there, so no active gateway was
			// found and message 3610 is shown.
			if (gtwyTab.getGateNameField().getItemCount() < 2)
			{
				MessageBox msgBox = new MessageBox(this);
				msgBox.setThreadLess(true);
				msgBox.showMessageBox(3610);				
			}
		}
		else
		{
			MessageBox msgBox = new MessageBox(this);
			msgBox.setThreadLess(true);
			msgBox.showMessageBox(3610);
		}
	}

	/**
	 * Called to set the list of configured systems and PM DB2 systems.
	 * @param listSystems Vector, vector of the logic names.
	 */
	public void setListOfConfiguredSystems(Vector<String> listSystems)
	{
		// Must be called before Finish, since the duplicate checks read m_confSystems. Null stores
		// an empty list and leaves the combo unchanged.
		if(listSystems != null)
		{
			m_confSystems = listSystems;
			
			Enumeration enumeration = Subsystem.getSubsystemList().elements();
			ArrayList<String> buffer = new ArrayList<String>();
			Subsystem aSub = null;
			GatewaysPanelTab gtwyTab = this.getGatewaysPanelTab();
			
			// The combo is reset to the placeholder plus the logic names of configured subsystems
			// on allowed platforms, sorted in natural String order, where upper case sorts before
			// lower case.
			gtwyTab.getGateDbAliasField().removeAllItems();
			gtwyTab.getGateDbAliasField().addItem(NLS_SYSOVW_DIALOG.COMBOBOX_DUMMY_ITEM);
			
			// Get the list of PM DB2 logic names of the zOS and UWO subsystems.
			while(enumeration.hasMoreElements())
			{
				aSub = (Subsystem)enumeration.nextElement();
				
				if(aSub.getLogicName() != null && aSub.getLogicName().trim().length() > 0)
				{
					if((ClientProperties.isUwoAllowed() && aSub.isUWO()) ||
					   (ClientProperties.isZosAllowed() && aSub.isZOS()))
					{
						buffer.add(aSub.getLogicName());
					}	
				}
			}
			
			Collections.sort(buffer);
			
			// Add the name to the combo box.
			for(int i=0; i<buffer.size(); i++)
			{
				gtwyTab.getGateDbAliasField().addItem(buffer.get(i));
			}
		}
		else
		{
			m_confSystems = new Vector<String>();
		}
	}
  
  protected void setTabPanelState(int pageIndex)
  {
    // Recomputes buttons, enabled tabs and focus for the page at pageIndex, depending on the
    // selected radio. With no radio selected it changes nothing.
    FirstPanelTab firstPanelTab = getFirstPanelTab();
    if(firstPanelTab.im_newZosSysRB.isSelected())
    {
      setTabPanelStateDefault(pageIndex);

      // On the TCP/IP page, Next and all later tabs follow whether host and port are filled,
      // overriding what setTabPanelStateDefault just set.
      if(pageIndex == m_tcpipPanelNumber)
      {
        ZosTcpipPanelTab tab = getZosTcpipPanelTab();
        
        if(   tab.getHostField().getText() != null
           && tab.getHostField().getText().trim().length() > 0
           && tab.getPortField().getText() != null
           && tab.getPortField().getText().trim().length() > 0)
        {
          getNextButton().setEnabled(true);
          
          for (int i = pageIndex + 1; i < getTabbedPane().getTabCount(); i++)
            getTabbedPane().setEnabledAt(i, true);
        }
        else
        {
          getNextButton().setEnabled(false);
          
          for (int i = pageIndex + 1; i < getTabbedPane().getTabCount(); i++)
            getTabbedPane().setEnabledAt(i, false);
        }
        
        // Focus moves to the host field only when neither field holds it, so typing is not
        // interrupted.
        if(   !tab.getHostField().hasFocus()
           && !tab.getPortField().hasFocus())
        {
          tab.getHostField().requestFocus();
          tab.getHostField().grabFocus();
        }
      }
      else
        if(pageIndex == m_dcPanelNumber)
        {
          ZosDB2SubsystemPanelTab zosDB2Tab = getZosDB2SubsystemPanelTab();
          
          if(   !zosDB2Tab.getSubsysNameField().hasFocus()
             && !zosDB2Tab.getDBAliasField().hasFocus()
             && !zosDB2Tab.getMVSSystField().hasFocus()
             && !zosDB2Tab.getGroupField().hasFocus()
             && !zosDB2Tab.getMemberField().hasFocus()
             && !zosDB2Tab.getDescriptionField().hasFocus()
             && !zosDB2Tab.getLocalDB_AliasField().hasFocus())
          {
            zosDB2Tab.getSubsysNameField().requestFocus();
            zosDB2Tab.getSubsysNameField().grabFocus();
          }
        }
        else
          if(pageIndex == m_pwhPanelNumber)
          {
            ZosPWHPanelTab zosPwhTab = getZosPwhPanelTab();
            
            if(   !zosPwhTab.getPWHDBAliasField().hasFocus())
            {
              zosPwhTab.getPWHDBAliasField().requestFocus();
              zosPwhTab.getPWHDBAliasField().grabFocus();
              
              // The whole alias is selected so that typing replaces the default DB2PM.
              zosPwhTab.getPWHDBAliasField().setSelectionStart(0);
              zosPwhTab.getPWHDBAliasField().setSelectionEnd(zosPwhTab.getPWHDBAliasField().getText().length());
            }
          }
    }
    else
      if(firstPanelTab.im_newGatewayRB.isSelected())
      {
        setTabPanelStateDefault(pageIndex);
        
        GatewaysPanelTab gtwyTab = getGatewaysPanelTab();
        
        // Without a chosen database, Retrieve is disabled and the gateway fields are shown enabled
        // but read-only.
        if(gtwyTab.getGateDbAliasField().getSelectedIndex() <= 0)
        {
          gtwyTab.getRetrieveButton_Gate().setEnabled(false);
            
          gtwyTab.getGateAliasField().setEnabled(true);
          gtwyTab.getGateAliasField().setEditable(false);
          gtwyTab.getGateNameField().setEnabled(false);
          gtwyTab.getGateDescriptionField().setEnabled(true);
          gtwyTab.getGateDescriptionField().setEditable(false);
        }
        else
        {
          gtwyTab.getRetrieveButton_Gate().setEnabled(true);
        }
        if(pageIndex == m_gatewayConfigPanelNumber)
        {
          if(   !gtwyTab.getGateAliasField().hasFocus()
             && !gtwyTab.getGateDbAliasField().hasFocus()
             && !gtwyTab.getGateDescriptionField().hasFocus()
             && !gtwyTab.getGateNameField().hasFocus())
          {
            gtwyTab.getGateDbAliasField().requestFocus();
            gtwyTab.getGateDbAliasField().grabFocus();
          }
        }
      }
      else
        if(   firstPanelTab.im_newMPv2SysRB.isSelected()
           || firstPanelTab.im_newMPv3SysRB.isSelected())
        {
          V2MPServerPanelTab srvTab = getV2MPServerPanelTab();
          V2MPInstancesPanelTab instTab = getV2MPInstancesPanelTab();

          setTabPanelStateDefault(pageIndex);
          
          // For existing connections the instance tab is disabled, and on the server page Next is
          // disabled too.
          if(srvTab.getExistingConnRadio().isSelected())
          {
            if(pageIndex == m_centralSrvPanel_Server_Number)
              getNextButton().setEnabled(false);
            getTabbedPane().setEnabledAt(m_centralSrvPanel_Instance_Number, false);
          }
          else
          {
            getTabbedPane().setEnabledAt(m_centralSrvPanel_Instance_Number, true);
          }
          
          ComboBoxEditor cbe_Host = srvTab.getCentralServerHostField().getEditor();
          String selectedHost = (String) cbe_Host.getItem();
          ComboBoxEditor cbe_Port = srvTab.getCentralServerPortField().getEditor();
          String selectedPort = (String) cbe_Port.getItem();

          // Retrieve on the instance tab needs the new connection radio and typed host and port,
          // read from the combo editors' current text. Version 3 also needs the database name and
          // alias.
          if(   srvTab.getExistingConnRadio().isSelected()
             || selectedHost.length() == 0
             || selectedPort.length() == 0)
          {
            instTab.getRetrieveButton_CentralSrv().setEnabled(false);
          }
          else
          {
            //check if the retrieve button must be enabled
            if(   m_isMPv3
               && (   srvTab.im_v3PerfDBNameTextField.getText().length() == 0
                   || srvTab.im_v3PerfDBAliasTextField.getText().length() == 0))
              instTab.getRetrieveButton_CentralSrv().setEnabled(false);
            else
              instTab.getRetrieveButton_CentralSrv().setEnabled(true);
          }
          
          if(pageIndex == m_centralSrvPanel_Server_Number)
          {
            // Focus goes to the host combo for a new connection, or to the existing table
            // otherwise, unless a relevant control already holds it.
            if(   !srvTab.getCentralServerHostField().hasFocus()
               && !srvTab.getCentralServerPortField().hasFocus()
               && !srvTab.getNewConnRadio().hasFocus()
               && !srvTab.getExistingConnRadio().hasFocus()
               && srvTab.getNewConnRadio().isSelected())
            {
              srvTab.getCentralServerHostField().requestFocus();
              srvTab.getCentralServerHostField().grabFocus();
            }
            else
              if(   !srvTab.getNewConnRadio().hasFocus()
                 && srvTab.getExistingConnRadio().isSelected())
              {
                getV2MPServerPanelTab().im_existingConnTable.requestFocus();
                getV2MPServerPanelTab().im_existingConnTable.grabFocus();
              }
          }
        }
  }
  
  private void setTabPanelStateDefault(int pageIndex)
  {
    // Finish follows checkFields and Back is enabled past page 0. Next is enabled and the default
    // before the last page; otherwise Finish becomes the default, so with 3 tabs, page 2 makes
    // Finish the Enter button.
    if(checkFields())
      getOKButton().setEnabled(true);
    else
      getOKButton().setEnabled(false);
    
    if(pageIndex > 0)
      getBackButton().setEnabled(true);
    else
      getBackButton().setEnabled(false);

    if(pageIndex < getTabbedPane().getTabCount() - 1)
    {
      getNextButton().setEnabled(true);
      rootPane.setDefaultButton(getNextButton());
    }
    else
    {
      getNextButton().setEnabled(false);
        rootPane.setDefaultButton(getOKButton()); 
    }
  }

  public void showDialog() 
  {
    // clean the dialog for usage
    getZosTcpipPanelTab().getHostField().setText("");
    m_portVerifier.setContent("");
    
    ZosDB2SubsystemPanelTab zosDB2Tab = getZosDB2SubsystemPanelTab();
    zosDB2Tab.getSubsysNameField().setText("");
    zosDB2Tab.getDBAliasField().setText("");
    zosDB2Tab.getMemberField().setText("");
    zosDB2Tab.getDescriptionField().setText("");
    zosDB2Tab.getGroupField().setText("");
    zosDB2Tab.getMVSSystField().setText("");
    getZosPwhPanelTab().getPWHDBAliasField().setText("DB2PM");
    zosDB2Tab.getLocalDB_AliasField().setText("");
    
    // add button listeners
    getOKButton().addActionListener(m_aLocalEventHandler);
    getCancelButton().addActionListener(m_aLocalEventHandler);
    getHelpButton().addActionListener(m_aLocalEventHandler);
    getGatewaysPanelTab().getRetrieveButton_Gate().addActionListener(m_aLocalEventHandler);
    zosDB2Tab.getRetrieveButton_ZOS().addActionListener(m_aLocalEventHandler);
    getNextButton().addActionListener(m_aLocalEventHandler);
    getBackButton().addActionListener(m_aLocalEventHandler);
    zosDB2Tab.im_dbAliasField.addFocusListener(m_aFocusEventHandler);
    
    // set the defaults
    getTabbedPane().setSelectedIndex(0);
    getTabbedPane().setEnabledAt(0, true);
    getBackButton().setEnabled(false);
    getNextButton().setEnabled(false);
    getOKButton().setEnabled(false);
    
    // All choice radios are unselected, so no path is active until the user picks one.
    Enumeration enumeration = getFirstPanelTab().getNewSysButtonGroup().getElements();
    while(enumeration.hasMoreElements())
      ((JRadioButton) enumeration.nextElement()).setSelected(false);
    
    // calculate the position for the dialog
    int width = 480;
    int height = 510;
    Rectangle ob = getOwner().getBounds();
    // Centers a 480 by 510 dialog on the owner. An owner at 0,0 with size 1280 by 1024 gives x 400
    // and y 257.
    int x = (ob.x + (ob.width / 2)) - (width / 2);
    int y = (ob.y + (ob.height / 2)) - (height / 2);
    setBounds(x, y, width, height);

    //disable the MP options if there is no catalog support or no DB2 driver
    if(   !UtilityCollection.hasCatalogSupport()
       || !UtilityCollection.isDB2DriverLoaded())
    {
      getFirstPanelTab().im_newMPv2SysRB.setEnabled(false);
      getFirstPanelTab().im_newMPv3SysRB.setEnabled(false);
      TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "No catalog support => disable MP actions.");
    }
    
    // show the dialog
    super.setVisible(true);
  }
  
  /**
   * Search for a given V3PerfDB using the passed host and port values.
   * 
   * @param host the host of the searched V3PerfDB. Cannot be null or empty string.
   * @param port the port of the searched V3PerfDB. Cannot be null or empty string.
   * @param result the result of the search operation. result must be a String array
   *               with len = 2. On return result[0] holds the found V3PerfDB string and
   *               result[1] the instancename.
   * 
   * @return true = found a matching subsystem to the passed host and port - result
   *         will hold the values of that match.
   *         false = no matching subsystem entry found - result will hold no values.
   */
  private boolean searchV3PerfDBInConfiguration(String host, String port, String[] result)
  {
    if(host == null || host.length() == 0)
      throw new IllegalArgumentException("host cannot be null or \"\"");
    
    if(port == null || port.length() == 0)
      throw new IllegalArgumentException("port cannot be null or \"\"");
    
    if(result == null || result.length != 2)
      throw new IllegalArgumentException("result must be a String[2]");
    
    // Returns the first configured subsystem, in hashtable order, on the same host and port
    // (ignoring case) whose instance id is set. result[0] gets its performance database and
    // result[1] its name.
    boolean ret = false;
    
    Hashtable<String,Subsystem> subs = Subsystem.getSubsystemList();
    Enumeration<Subsystem> subEnum = subs.elements();
    
    Subsystem sub;
    for(   ; subEnum.hasMoreElements(); )
    {
      sub = subEnum.nextElement();
      
      //only subsystems with an InstanceID other than Integer.MIN_VALUE are taken
      if(   sub.getInstanceID() != Integer.MIN_VALUE
         && host.equalsIgnoreCase(sub.getHost())
         && port.equalsIgnoreCase(sub.getPort()))
      {
        result[0] = sub.getPerformanceDB();
        result[1] = sub.getName();
        
        ret = true;
        break;
      }
    }
    
    return ret;
  }

  /**
   * This method cancel the dialog 
   * 
   */
  private void cancelDialog()
  {
    //clean Database Catalog
    if(m_catalogedDatabase != null)
    {
      // Errors are traced and the field is cleared anyway, so a later cancel does not try again.
      try
      {
        UtilityCollection.unCatalogDatabase(m_catalogedDatabase.getAlias());
      }
      catch(HostConnectionException ex)
      {
        TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.ERROR, ex);
      }
      
      m_catalogedDatabase = null;
    }
    
    //clean Node Catalog
    if(m_createdCatalogedNode[0])
    {
      // The node flag is reset only when uncataloging succeeds.
      try
      {
        UtilityCollection.unCatalogNode(m_catalogedNode.getNodeName());
        m_catalogedNode = null;
        m_createdCatalogedNode[0] = false;
      }
      catch(HostConnectionException ex)
      {
        TraceRouter.printStackTrace(TraceRouter.SYSOVW, TraceRouter.ERROR, ex);
      }
    }
    // The dialog is disposed whatever the cleanup result.
    this.dispose();
  }
  
  public static void _addFocusListener(JComboBox cb, FocusListener fl)
  {
    // An editable combo passes focus to its child components, such as the editor, so the listener
    // is added to each of them as well.
    cb.addFocusListener(fl);
    Component[] cs = cb.getComponents();
    for(int i = 0; i < cs.length; i++)
      cs[i].addFocusListener(fl);
  }
  
  public static void _removeFocusListener(JComboBox cb, FocusListener fl)
  {
    // Removes the listener from the children first and then from the combo itself, the reverse of
    // _addFocusListener.
    Component[] cs = cb.getComponents();
    for(int i = 0; i < cs.length; i++)
      cs[i].removeFocusListener(fl);
    cb.removeFocusListener(fl);
  }

  private void handleHostConnExcpAtFillNewCentralServerList(HostConnectionException hce)
  {
    // Return code 254 with reason 64, 65 or 66 picks a message by version, with host and port
    // (plus the database name for version 3) as parameters. Other reasons use standard handling.
    if(hce.getReturnCode() == 254)
    {
      Object[] params = (Object[]) null;

      //get the server parameters of the currently selection
      if(m_isMPv3)
        params = new Object[] { 
                               m_v2mpServerPanelTab.im_centralSrvHostFields.getSelectedItem().toString(),
                               m_v2mpServerPanelTab.im_centralSrvPortFields.getSelectedItem().toString(),
                               m_v2mpServerPanelTab.im_v3PerfDBNameTextField.getText()
                              };
      else
        params = new Object[] { 
                               m_v2mpServerPanelTab.im_centralSrvHostFields.getSelectedItem().toString(),
                               m_v2mpServerPanelTab.im_centralSrvPortFields.getSelectedItem().toString()
                              };

      if(hce.getReasonCode() == 64)
      {
        if(m_isMPv3)
          new MessageBox(this).showMessageBox(3646, params);
        else
          new MessageBox(this).showMessageBox(3645, params);
      }
      else
        if(hce.getReasonCode() == 65)
        {
          if(m_isMPv3)
            new MessageBox(this).showMessageBox(3647, params);
          else
            new MessageBox(this).showMessageBox(3648, params);
        }
        else
          if(hce.getReasonCode() == 66)
          {
            if(m_isMPv3)
              new MessageBox(this).showMessageBox(3650, params);
            else
              new MessageBox(this).showMessageBox(3649, params);
          }
          else
            handleExceptionPublic(hce);
    }
    else
      if(   hce.getCause() != null
         && hce.getCause() instanceof SQLException)
      {
        SQLException sqlErr = (SQLException) hce.getCause();
        TraceRouter.println(  TraceRouter.SYSOVW
                            , TraceRouter.DETAILED
                            , "SQLError : " + sqlErr.getMessage());
        TraceRouter.println(  TraceRouter.SYSOVW
                            , TraceRouter.DETAILED
                            , "SQLErrorCode = " + sqlErr.getErrorCode());
        // SQL error -805 shows message 3633 with the SQL exception attached; other SQL errors use
        // standard handling.
        if(sqlErr.getErrorCode() == -805)
        {
          MessageBox msgBox = new MessageBox(this);
          msgBox.setThreadLess(true);
          msgBox.setSQLErrorException(sqlErr);
          msgBox.showMessageBox(3633);
        }
        else
          handleExceptionPublic(hce);
      }
      else
      {
        handleExceptionPublic(hce);
      }
  }
  
  private javax.swing.text.Element findElement(String name, javax.swing.text.Element elem)
  {
    // Depth-first search comparing names ignoring case, visiting children from last to first. It
    // returns the first match found, or null.
    javax.swing.text.Element ret = null;
    
    if(!name.equalsIgnoreCase(elem.getName()))
    {
      for(int i = elem.getElementCount() - 1; i >= 0; i--)
      {
        ret = findElement(name, elem.getElement(i));
        
        if(ret != null)
          return ret;
      }
    }
    else
    {
      ret = elem;
    }
    
    return ret;
  }
  
  private void cleanComboBoxElements(ComboBoxElements elements, int MAX_LENGTH)
  {
    Vector<String> v = elements.getElements();

    // Walks backward so that removing an entry does not skip the next one. Null entries stay in
    // the list.
    for(int i = v.size() - 1; i >= 0 ; i--)
    {
      String s = v.get(i);
      if(s != null && s.length() > MAX_LENGTH)
        v.remove(i);
    }
  }
  
  private String createBaseVersion(String peServerVersion)
  {
    String ret = null;
    
    if(peServerVersion != null)
    {
      // Splits on dots and keeps the first two parts, so 3.1.2 gives V3.1. A null or single-part
      // version gives null.
      String[] parts = peServerVersion.split("\\.");

      if(parts.length >= 2)
      {
        ret = MessageFormat.format("V{0}.{1}", new Object[] {
                                                             parts[0],
                                                             parts[1]
                                                            });
      }
    }
    
    return ret;
  }

}
