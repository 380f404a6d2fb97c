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

public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
  private static final long serialVersionUID = 3761246440287998093L;
  private static final String COPYRIGHT = "Licensed Materials - Property of IBM\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright IBM Corp. 1985, 2009.\n";
  private int m_statusX=0;
  private int m_statusY=0;
  private final int m_statusWidth;
  private final int m_statusHeight;
  private final AnimatedLabel m_theWheels;
  private final ImageIcon[] m_gears;
  private final StatusWin m_statusWin;
  /**
   * The system property is read once, when the dialog is created. It is null if the property is
   * not set.
   */
  private String m_controlUWOConnection=System.getProperty("db2pm.newdb2system");
  private DbConfiguration m_dbConfiguration=null;
  
  /**
   * All panel numbers stay 0 until the matching tabs are inserted and their indices recorded.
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
  
  protected String m_gateRealDbAlias = null;
  protected String m_gateRealDbType = null;
  
  private List<MonitoredInstance> m_serverInstanceList = null;
  
  
  private LocalEventHandler m_aLocalEventHandler = new LocalEventHandler();
  private KeyEventHandler m_aKeyEventHandler = new KeyEventHandler();
  private FocusEventHandler m_aFocusEventHandler = new FocusEventHandler();
  private ItemEventHandler m_aItemEventHandler = new ItemEventHandler();
  protected transient ActionListener m_ActionListeners = null;
  private WindowHandler m_windowHandler = new WindowHandler();
  
  protected String m_dcVersion = null;
  protected String m_db2Version = null;
  protected String m_zOSLocation = null;
  protected String m_userID = null;
  protected int m_nbSessions = 0;
  protected String m_crdStatus = null;
  protected String m_operatingSystem =null;
  
  private List<CatalogedNode> m_completeCatalog = null;
  private Element m_allElem = null;
  private Vector<String> m_eesgd001Tab = new Vector<String>();
  private Vector<String> m_eesgd002Tab = new Vector<String>();
  private Vector<String> m_eesgd010Tab = new Vector<String>();
  private Vector<String> m_eesg2003Tab = new Vector<String>();
  protected String m_selectedSubsystem = null;
  private boolean m_alreadyLoggedOn = false;
  private Vector<String> m_confSystems = null;
  private InputVerifierCollection m_portVerifier = new InputVerifierCollection();
  private CatalogedNode m_catalogedNode = null;
  private CatalogedDatabase m_catalogedDatabase = null;
  private boolean[] m_createdCatalogedNode = new boolean[1];
  
  private boolean m_isMPv3 = false; // DB2 PE 4 MP version 3 indicator
  
  private Document m_doc;
  private String m_baseVersion=null;


  private class ComboBoxElements
  {
    Vector<String> im_elements=null;
    String         im_key1=null;
    String         im_key2=null;
    /**
     * Upper bound on the number of entries written by persist. The in-memory list itself is not
     * trimmed.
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
      // Loading happens here, so the stored entries are already present before any selection is
      // added.
      loadPersistentData();
    }
    public void addCurrentSelection(String s)
    {
      //The last selection shall be on top of the list (actually: first element)
      if (!im_elements.contains(s))
      {
        // Only a new entry moves to the front. An entry already in the list keeps its old position
        // and is not duplicated.
        im_elements.insertElementAt(s,0);
      }
    }

    /*
     * Store max. MAX_ELEM elements in the PersistenceHandler.
     */
    public boolean persist()
    {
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
        // At most MAX_ELEM entries are written. New entries go to the front, so with 22 entries
        // only the first 20 (the newest) are stored.
        if (++num >= MAX_ELEM) break;
      }
      // trim drops the blank appended after the last entry. An empty list gives an empty string,
      // so nothing is stored and persist returns false.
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
      String defaultHosts = (String)PersistenceHandler.getPersistentObject(im_key1,im_key2);
      // A missing or empty stored value leaves the element list empty.
      if (defaultHosts == null || defaultHosts.length() <= 0 )
      {
        return;
      }

      // Splits on whitespace, so an entry that itself contains a blank comes back as several
      // entries.
      StringTokenizer tokenizer = new StringTokenizer(defaultHosts);
      while (tokenizer.hasMoreElements())
      {
        String element = (String)tokenizer.nextToken();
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
     
      if ( actionSrc instanceof JTabbedPane) 
      {
        setTabPanelState(getTabbedPane().getSelectedIndex());
      }
    }
    public void actionPerformed(ActionEvent anActionEvent)
    {
      final Object actionSrc = anActionEvent.getSource();
      final String actionCde = anActionEvent.getActionCommand();
      
      if ( actionSrc instanceof JButton )
      {
        // Commands are compared without case, except SHOW_MON_DBASES, which must match exactly.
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
          int index=getTabbedPane().getSelectedIndex();
          // Back and Next stop at the first and last tab instead of wrapping around.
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
          int selRow=getV2MPInstancesPanelTab().im_instanceTable.getSelectedRow();
          if(selRow>=0)
          {
            // Column 9 of the instance model must hold the MonitoredInstance of that row. A
            // selected row of -1 means nothing is selected, and then no dialog opens.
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
          // These enable and focus settings come after setTabPanelState, so they are the last ones
          // applied. The host and port fields and the existing-connection table are switched in
          // opposite directions, so only one input path is active.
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
          // Mirror of NewConnRadio: the host and port fields are disabled and the
          // existing-connection table is enabled and focused.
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
        // Events raised by the logon dialog arrive through this same listener.
        actionPerformedLogonDialog((LogonDialog)actionSrc);  
      }
    }
    private void actionPerformedOKButton()
    {
      // Both MP v2 and MP v3 go through the central server path, and every other type goes through
      // doOKAction.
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
    	final String host = getZosTcpipPanelTab().getHostField().getText().trim();
        final String port = getZosTcpipPanelTab().getPortField().getText().trim();
        String db2SystemName = null;
        Subsystem subRetrieveInfo = null;
        final FirstPanelTab firstPanelTab = getFirstPanelTab();

        if ( firstPanelTab.im_newGatewayRB.isSelected() )
        {
          db2SystemName = (String)getGatewaysPanelTab().getGateDbAliasField().getSelectedItem();
          // The subsystem is looked up by the selected alias text. It is null when that alias is
          // not in the list, and the gateway branch below is then skipped.
          subRetrieveInfo = (Subsystem)Subsystem.getSubsystemList().get(db2SystemName);
        }
        
        // For demo purpose...
        // ===================
        if ( isDemoMode() )
        {
          // Demo mode fills fixed values and returns before any real retrieval, so neither the
          // gateway logon logic nor the data collector retriever runs.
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
          Subsystem loggedOnSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(db2SystemName);
          m_gateRealDbAlias = subRetrieveInfo.getName();
          m_gateRealDbType = subRetrieveInfo.getTypeOfSub();
          
          // An existing logon for the alias is reused. Only when there is none does the logon
          // dialog open.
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
          // Returning here keeps a handled gateway from also reaching the MP and z/OS branches
          // below.
          return;
        }
        
        // For MP version 2 or DB2 PE 4 MP version 3
        // =========================================
        if ( firstPanelTab.im_newMPv2SysRB.isSelected() || firstPanelTab.im_newMPv3SysRB.isSelected() )
        {
          openLogonDialog(false);
          return;
        }
        
        // For zOS...
        // ==========
        if ( firstPanelTab.im_newZosSysRB.isSelected() )
        {        
          // do the retrieve...
        	final retrieveInfoFromDC retriever = new retrieveInfoFromDC(host, port);
        	retriever.start();
        	
        	// The calling thread blocks here until the retriever clears im_running, checking every
        	// 200 ms. Swing calls button listeners on the event dispatch thread, so the dialog
        	// does not handle other events during this wait. An interrupt is only traced and the
        	// wait continues.
        	while ( retriever.im_running == true )
        	{
        	  try {Thread.sleep(200);}
        	  catch (InterruptedException e) {TraceRouter.printStackTrace(4096, e);}
        	}

         return;
        }
        
        // if we come here something is wrong, none of the above cases applies...
        // ======================================================================
        MessageBox msgBox = new MessageBox(AddSubsystemDialog.this);
        // Reached only when no branch above handled the request. Message 3601 is shown with one
        // empty parameter.
        String params[] = {""};
        msgBox.setThreadLess(true);
        msgBox.showMessageBox(3601, params);
      }
    
    private void actionPerformedNewZosSysRB()
    {
          m_selectedSubsystem = "zos";
          
          // Removes every tab except the first, so switching back to z/OS never leaves tabs from
          // an earlier choice.
          while ( getTabbedPane().getTabCount() > 1 )
          {
            getTabbedPane().removeTabAt(getTabbedPane().getTabCount()-1);
          }

          // Each index is read just before its insert, so every tab is appended at the end. After
          // the trimming loop the count is 1, which gives tcpip=1, dc=2 and pwh=3.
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

          // Disables every tab from two past the selected one. For example, with tab 0 selected
          // and four tabs, tabs 2 and 3 are disabled and tab 1 stays reachable.
          for (int i = getTabbedPane().getSelectedIndex()+2; i < getTabbedPane().getTabCount(); i++)
          {
            getTabbedPane().setEnabledAt(i,false);  
          }
        }
        
 } /*-- Inner class LocalEventHandler --*/
    
    //**************************************************************
    // Focus handler that fills an empty DB alias from the subsystem
    // name and clears the selection of the port field.
    // **************************************************************
    private class FocusEventHandler extends FocusAdapter
    {
      public void focusGained(FocusEvent anEvent)
      {
        ZosDB2SubsystemPanelTab tab = getZosDB2SubsystemPanelTab();
        // The alias is copied from the subsystem name only while the alias is blank and the name
        // is not. Whitespace-only values count as blank. Filling it also enables OK.
        if ( ( tab.getDBAliasField().getText() == null || tab.getDBAliasField().getText().trim().length() == 0) &&
              tab.getSubsysNameField().getText() != null && tab.getSubsysNameField().getText().trim().length() > 0 )
        {
          tab.getDBAliasField().setText(tab.getSubsysNameField().getText());
          getOKButton().setEnabled(true);
        }
        
        if ( anEvent.getSource().equals(getZosTcpipPanelTab().getPortField()) )
        {
          // Setting start and end to 0 clears the selection, so typing into the port field does
          // not replace its whole contents.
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
      public void itemStateChanged(ItemEvent anEvent)
      {
      	GatewaysPanelTab gtwyTab = getGatewaysPanelTab();

        if(getFirstPanelTab().im_newGatewayRB.isSelected())
        {
          // the Retrieve button needs a selected database alias
          gtwyTab.getRetrieveButton_Gate().setEnabled( gtwyTab.getGateDbAliasField().getSelectedIndex() > 0 );
        }
        
        // Handling for Alias in Gateways Tab (when ComboBox for Real Alias/Name is used)
        if ( gtwyTab.getGateNameField().getSelectedIndex() > 0)
        {
          // Index 0 does not count as a selection. Only a real choice copies the name into the
          // alias field.
          gtwyTab.getGateAliasField().setText((String)gtwyTab.getGateNameField().getSelectedItem());
        }
        
        // OK stays enabled only while checkFields passes after each combo box change.
        if ( checkFields() )
        {
          getOKButton().setEnabled(true);
        }
        else
        {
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
      // Closing the window takes the same path as the Cancel button.
      cancelDialog();
    }  
  } /*-- Inner Class WindowHandler --*/

}
