package com.ibm.db2pm.sysovw.dialog;
import com.ibm.db2pm.hostconnection.CatalogedDatabase;
import com.ibm.db2pm.hostconnection.CatalogedNode;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.verifier.InputVerifierCollection;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW_DIALOG;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.FocusListener;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.ComboBoxEditor;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;

public class AddSubsystemDialog extends PMDialog implements CONST_SYSOVW_DIALOG
{
  protected int m_tcpipPanelNumber = 0;
  protected int m_dcPanelNumber = 0;
  protected int m_pwhPanelNumber = 0;
  protected int m_gatewayConfigPanelNumber = 0;
  protected int m_centralSrvPanel_Server_Number = 0;
  protected int m_centralSrvPanel_Instance_Number = 0;
  private V2MPServerPanelTab m_v2mpServerPanelTab = null;
  private LocalEventHandler m_aLocalEventHandler = new LocalEventHandler();
  private FocusEventHandler m_aFocusEventHandler = new FocusEventHandler();
  private InputVerifierCollection m_portVerifier = new InputVerifierCollection();
  private CatalogedNode m_catalogedNode = null;
  private CatalogedDatabase m_catalogedDatabase = null;
  /**
   * One-element flag; cancelDialog uncatalogs the node only while element 0 is true, and clears it
   * only after the uncatalog succeeds.
   */
  private boolean[] m_createdCatalogedNode = new boolean[1];
  private boolean m_isMPv3 = false;
  
  protected void setTabPanelState(int pageIndex)
  {
    FirstPanelTab firstPanelTab = getFirstPanelTab();
    if(firstPanelTab.im_newZosSysRB.isSelected())
    {
      setTabPanelStateDefault(pageIndex);

      if(pageIndex == m_tcpipPanelNumber)
      {
        ZosTcpipPanelTab tab = getZosTcpipPanelTab();
        
        if(   tab.getHostField().getText() != null
           && tab.getHostField().getText().trim().length() > 0
           && tab.getPortField().getText() != null
           && tab.getPortField().getText().trim().length() > 0)
        {
          getNextButton().setEnabled(true);
          
          // Later tabs become reachable only when both host and port hold non-blank text.
          for (int i = pageIndex + 1; i < getTabbedPane().getTabCount(); i++)
            getTabbedPane().setEnabledAt(i, true);
        }
        else
        {
          getNextButton().setEnabled(false);
          
          for (int i = pageIndex + 1; i < getTabbedPane().getTabCount(); i++)
            getTabbedPane().setEnabledAt(i, false);
        }
        
        if(   !tab.getHostField().hasFocus()
           && !tab.getPortField().hasFocus())
        {
          // Focus moves to the host field only when neither field already has it, so a user typing
          // in the port field keeps focus.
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
              
              // Selecting the whole alias lets typing replace the preset "DB2PM" value.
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
        
        // An index of 0 or below leaves retrieval disabled and the gateway fields read-only.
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

          // The defaults run first, so the existing-connection branch below can override the Next
          // button.
          setTabPanelStateDefault(pageIndex);
          
          if(srvTab.getExistingConnRadio().isSelected())
          {
            // With an existing connection, the instance tab is unreachable and Next is disabled on
            // the server tab.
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

          // Retrieval needs a new connection with non-empty host and port editor text.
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
    // OK is enabled only when checkFields accepts the current input.
    if(checkFields())
      getOKButton().setEnabled(true);
    else
      getOKButton().setEnabled(false);
    
    if(pageIndex > 0)
      getBackButton().setEnabled(true);
    else
      getBackButton().setEnabled(false);

    // On the last tab Next is disabled, and Enter triggers OK instead of Next.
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
    // The PWH alias is preset to "DB2PM"; all other fields start empty.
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
    
    Enumeration enumeration = getFirstPanelTab().getNewSysButtonGroup().getElements();
    while(enumeration.hasMoreElements())
      ((JRadioButton) enumeration.nextElement()).setSelected(false);
    
    // calculate the position for the dialog
    int width = 480;
    int height = 510;
    Rectangle ob = getOwner().getBounds();
    // Centres the dialog on its owner, e.g. an owner at x=100 with width 800 gives x = 100 + 400 -
    // 240 = 260.
    int x = (ob.x + (ob.width / 2)) - (width / 2);
    int y = (ob.y + (ob.height / 2)) - (height / 2);
    setBounds(x, y, width, height);

    //disable the MP options if there is no catalog support or no DB2 driver
    if(   !UtilityCollection.hasCatalogSupport()
       || !UtilityCollection.isDB2DriverLoaded())
    {
      getFirstPanelTab().im_newMPv2SysRB.setEnabled(false);
      getFirstPanelTab().im_newMPv3SysRB.setEnabled(false);
      TraceRouter.println(4096, 4, "No catalog support => disable MP actions.");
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
    // Returns the first match in Hashtable enumeration order, which is unspecified when several
    // subsystems share host and port. Host and port compare case-insensitively. On false, result
    // is left untouched.
    if(host == null || host.length() == 0)
      throw new IllegalArgumentException("host cannot be null or \"\"");
    
    if(port == null || port.length() == 0)
      throw new IllegalArgumentException("port cannot be null or \"\"");
    
    if(result == null || result.length != 2)
      throw new IllegalArgumentException("result must be a String[2]");
    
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
      try
      {
        UtilityCollection.unCatalogDatabase(m_catalogedDatabase.getAlias());
      }
      catch(HostConnectionException ex)
      {
        TraceRouter.printStackTrace(4096, 1, ex);
      }
      
      // Cleared even when the uncatalog failed, so a later cancel will not retry the database.
      m_catalogedDatabase = null;
    }
    
    //clean Node Catalog
    if(m_createdCatalogedNode[0])
    {
      try
      {
        // If this throws, the node reference and flag stay set and a later cancel tries again.
        UtilityCollection.unCatalogNode(m_catalogedNode.getNodeName());
        m_catalogedNode = null;
        m_createdCatalogedNode[0] = false;
      }
      catch(HostConnectionException ex)
      {
        TraceRouter.printStackTrace(4096, 1, ex);
      }
    }
    this.dispose();
  }
  
  /**
   * The listener is added to the combo box and to each child component present now, because an
   * editable combo's editor or arrow button can take focus instead of the box itself.
   */
  public static void _addFocusListener(JComboBox cb, FocusListener fl)
  {
    cb.addFocusListener(fl);
    Component[] cs = cb.getComponents();
    for(int i = 0; i < cs.length; i++)
      cs[i].addFocusListener(fl);
  }
  
  /**
   * Mirrors _addFocusListener in reverse order. Children added after the listener was attached are
   * not covered.
   */
  public static void _removeFocusListener(JComboBox cb, FocusListener fl)
  {
    Component[] cs = cb.getComponents();
    for(int i = 0; i < cs.length; i++)
      cs[i].removeFocusListener(fl);
    cb.removeFocusListener(fl);
  }

  private void handleHostConnExcpAtFillNewCentralServerList(HostConnectionException hce)
  {
    // Return code 254 maps reason codes 64, 65 and 66 to MPv3- or MPv2-specific messages. Any
    // other reason goes to the generic handler.
    if(hce.getReturnCode() == 254)
    {
      // Message parameters are host and port, plus the performance database name for MPv3.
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
        TraceRouter.println(  4096
                            , 4
                            , "SQLError : " + sqlErr.getMessage());
        TraceRouter.println(  4096
                            , 4
                            , "SQLErrorCode = " + sqlErr.getErrorCode());
        // -805 is the DB2 SQLCODE for a package not found. It gets its own message, carrying the
        // SQL error and shown thread-less.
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
  
  /**
   * Depth-first search with a case-insensitive name match. The element itself is tested first,
   * then its children from last to first. The first hit found that way is returned; null if none.
   */
  private javax.swing.text.Element findElement(String name, javax.swing.text.Element elem)
  {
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
  
  /**
   * Removes entries longer than MAX_LENGTH from the vector returned by getElements. Iterating
   * backwards keeps unvisited indices valid after a removal. Null entries are kept.
   */
  private void cleanComboBoxElements(ComboBoxElements elements, int MAX_LENGTH)
  {
    Vector<String> v = elements.getElements();

    for(int i = v.size() - 1; i >= 0 ; i--)
    {
      String s = v.get(i);
      if(s != null && s.length() > MAX_LENGTH)
        v.remove(i);
    }
  }
  
  /**
   * Keeps only the first two dot-separated parts, e.g. "5.1.0" gives "V5.1". Null input or a
   * string without a dot gives null.
   */
  private String createBaseVersion(String peServerVersion)
  {
    String ret = null;
    
    if(peServerVersion != null)
    {
      String[] parts = peServerVersion.split("\\.");

      if(parts.length >= 2)
      {
        // The parts are Strings, so MessageFormat inserts them without number formatting.
        ret = MessageFormat.format("V{0}.{1}", new Object[] {
                                                             parts[0],
                                                             parts[1]
                                                            });
      }
    }
    
    return ret;
  }
  
}
