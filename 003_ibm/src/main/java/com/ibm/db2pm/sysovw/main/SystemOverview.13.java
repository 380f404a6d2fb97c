package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.backend.commonhost.DataMode;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.dom.DOMTools;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.DbSystem;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Frame that keeps the subsystem configuration document and sets which menu items are shown and
 * enabled for the node selected in the tree.
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW
{
  /** The wait icon shown in the subsystem status table */
  protected ImageIcon m_dcwaitIcon = new TableImageIcon(getClass().getResource("/dc-wait.gif"), NLS_SYSOVW.WAIT); //$NON-NLS-1$
 
  // the current subsystem configuration document
  private Document    m_subsystemPage;

  /**
   * Stays null until assigned. It is used as a menu id whenever the "db2pm.product.id" system
   * property is set.
   */
  private String m_productID = null;

  /**
   * A non-null value enables paste. Its element's type, group and tag name then limit where it may
   * be pasted.
   */
  private Sysovw_TreeElement   m_elementClipboard = null;
  /**
   * The wait-state check in the menu update reads the row selected here, not the selected tree
   * node.
   */
  protected JTable            m_subsysStatusTable = null;
  
  /** The XMLElements constructing the DB2 subsystems tree */
  private transient DbSystem m_mySystems = null;
  
  /**
   * merge the subsystems of the current subsystem page into the given document
   * @param newConfig the document to be megred with
   */
  protected void mergeSubsystems(Document newConfig)
  {
    // Keeps every old entry that the new document does not already hold. Old children are moved
    // into newConfig under the matching section, and entries already present in newConfig win.
    // m_subsystemPage must be non-null.
    boolean  found = false;
    // the existing old subsystems in subsystempages
    Element  oldUwoNode = null;
    Element  oldAloneSubNode = null;
    Element  oldDSGSubNode = null;
    // the new subsystems definitions
    Element  newUwoNode = null;
    Element  newAloneSubNode = null;
    Element  newDSGSubNode = null;
    // temporary stuff
    NodeList tmpList = null; 
    Element  oldGatewayNode = null;
    Element  newGatewayNode = null;
    Element  oldPrivateView = null;
    Element  newPrivateView = null;
    
    TraceRouter.println(4096, 2, "Merging the db2 systems."); //$NON-NLS-1$
    
    // get the existing nodes
    tmpList = newConfig.getElementsByTagName("uwosubsystems"); //$NON-NLS-1$
    if (tmpList != null && tmpList.getLength() > 0)
      newUwoNode = (Element)tmpList.item(0);
    
    tmpList = newConfig.getElementsByTagName("generalsubsystems"); //$NON-NLS-1$
    if (tmpList != null && tmpList.getLength() > 0)
      newAloneSubNode = (Element)tmpList.item(0);
    
    tmpList = newConfig.getElementsByTagName("generaldatasharinggroup"); //$NON-NLS-1$
    if (tmpList != null && tmpList.getLength() > 0)
      newDSGSubNode = (Element)tmpList.item(0);
    
    tmpList = newConfig.getElementsByTagName("gatewayselem"); //$NON-NLS-1$
    if (tmpList != null && tmpList.getLength() > 0)
      newGatewayNode = (Element)tmpList.item(0);
    
    tmpList = newConfig.getElementsByTagName("customizedview"); //$NON-NLS-1$
    if (tmpList != null && tmpList.getLength() > 0)
      newPrivateView = (Element)tmpList.item(0);

      
    // getElementsByTagName searches the whole document, so only the first matching element in
    // document order counts as the section.
    tmpList = m_subsystemPage.getElementsByTagName("uwosubsystems"); //$NON-NLS-1$
    if (tmpList != null && tmpList.getLength() > 0)
      oldUwoNode = (Element)tmpList.item(0);
      
    tmpList = m_subsystemPage.getElementsByTagName("generalsubsystems"); //$NON-NLS-1$
    if (tmpList != null && tmpList.getLength() > 0)
      oldAloneSubNode = (Element)tmpList.item(0);
      
    tmpList = m_subsystemPage.getElementsByTagName("generaldatasharinggroup"); //$NON-NLS-1$
    if (tmpList != null && tmpList.getLength() > 0)
      oldDSGSubNode = (Element)tmpList.item(0);
    
    tmpList = m_subsystemPage.getElementsByTagName("gatewayselem"); //$NON-NLS-1$
    if (tmpList != null && tmpList.getLength() > 0)
      oldGatewayNode = (Element)tmpList.item(0);
    
    tmpList = m_subsystemPage.getElementsByTagName("customizedview"); //$NON-NLS-1$
    if (tmpList != null && tmpList.getLength() > 0)
      oldPrivateView = (Element)tmpList.item(0);
    
    // if not found create them
    if (oldAloneSubNode == null)
    {
      oldAloneSubNode = m_subsystemPage.createElement("generalsubsystems"); //$NON-NLS-1$
      oldAloneSubNode.setAttribute("actioncommand", "generalsubsystems"); //$NON-NLS-1$ //$NON-NLS-2$
      oldAloneSubNode.setAttribute("label", NLS_SYSOVW.SUBSYSGENLABEL);  //$NON-NLS-1$
    }
    
    if (oldDSGSubNode == null)
    {
      oldDSGSubNode = m_subsystemPage.createElement("generaldatasharinggroup"); //$NON-NLS-1$
      oldDSGSubNode.setAttribute("actioncommand", "generaldatasharinggroup"); //$NON-NLS-1$ //$NON-NLS-2$
      oldDSGSubNode.setAttribute("label", NLS_SYSOVW.DSGGENLABEL);  //$NON-NLS-1$
    }
      
   if (oldUwoNode == null)
    {
      oldUwoNode = m_subsystemPage.createElement("uwosubsystems"); //$NON-NLS-1$
      oldUwoNode.setAttribute("actioncommand", "uwosubsystems"); //$NON-NLS-1$ //$NON-NLS-2$
      oldUwoNode.setAttribute("label", NLS_SYSOVW.UWO_LABEL);  //$NON-NLS-1$
    }
    
    if (oldGatewayNode == null)
    {
      oldGatewayNode = m_subsystemPage.createElement("gatewayselem"); //$NON-NLS-1$
      oldGatewayNode.setAttribute("actioncommand", "gatewayselem"); //$NON-NLS-1$ //$NON-NLS-2$
      oldGatewayNode.setAttribute("label", NLS_SYSOVW.GATEWAY_LABEL);  //$NON-NLS-1$
    }
    
    if (oldPrivateView == null)
    {
      oldPrivateView = m_subsystemPage.createElement("customizedview"); //$NON-NLS-1$
      oldPrivateView.setAttribute("actioncommand", "customizedview"); //$NON-NLS-1$ //$NON-NLS-2$
      oldPrivateView.setAttribute("label", NLS_SYSOVW.CUSTOMVIEWLABEL);  //$NON-NLS-1$
    }
    
    // The new section is attached under "zossubsystems". If that tag is absent, the section stays
    // outside newConfig, and old entries appended to it never reach the merged document.
    if (newAloneSubNode == null)
    {
      newAloneSubNode = newConfig.createElement("generalsubsystems"); //$NON-NLS-1$
      newAloneSubNode.setAttribute("actioncommand", "generalsubsystems"); //$NON-NLS-1$ //$NON-NLS-2$
      newAloneSubNode.setAttribute("label", NLS_SYSOVW.SUBSYSGENLABEL);  //$NON-NLS-1$
      tmpList = newConfig.getElementsByTagName("zossubsystems"); //$NON-NLS-1$
      if (tmpList != null && tmpList.getLength() > 0)
        DOMTools.aappendChild(tmpList.item(0), newAloneSubNode);
    }
    
    if (newDSGSubNode == null)
    {
      newDSGSubNode = newConfig.createElement("generaldatasharinggroup"); //$NON-NLS-1$
      newDSGSubNode.setAttribute("actioncommand", "generaldatasharinggroup"); //$NON-NLS-1$ //$NON-NLS-2$
      newDSGSubNode.setAttribute("label", NLS_SYSOVW.DSGGENLABEL);  //$NON-NLS-1$
      tmpList = newConfig.getElementsByTagName("zossubsystems"); //$NON-NLS-1$
      if (tmpList != null && tmpList.getLength() > 0)
        DOMTools.aappendChild(tmpList.item(0), newDSGSubNode);
    }
      
    if (newUwoNode == null)
    {
      newUwoNode = newConfig.createElement("uwosubsystems");       //$NON-NLS-1$
      newUwoNode.setAttribute("actioncommand", "uwosubsystems");   //$NON-NLS-1$ //$NON-NLS-2$
      newUwoNode.setAttribute("label", NLS_SYSOVW.UWO_LABEL);   //$NON-NLS-1$
      // The UWO and gateway sections go under "allsystems", with the same rule: if that tag is
      // missing, they stay detached.
      tmpList = newConfig.getElementsByTagName("allsystems");  //$NON-NLS-1$
      if (tmpList != null && tmpList.getLength() > 0)
        DOMTools.aappendChild(tmpList.item(0), newUwoNode);
    }
    
    if (newGatewayNode == null)
    {
      newGatewayNode = newConfig.createElement("gatewayselem");   //$NON-NLS-1$
      newGatewayNode.setAttribute("actioncommand", "gatewayselem");  //$NON-NLS-1$ //$NON-NLS-2$
      newGatewayNode.setAttribute("label", NLS_SYSOVW.GATEWAY_LABEL);  //$NON-NLS-1$
      tmpList = newConfig.getElementsByTagName("allsystems");  //$NON-NLS-1$
      if (tmpList != null && tmpList.getLength() > 0)
        DOMTools.aappendChild(tmpList.item(0), newGatewayNode);
    }
    
    if (newPrivateView == null)
    {
      newPrivateView = newConfig.createElement("customizedview");  //$NON-NLS-1$
      newPrivateView.setAttribute("actioncommand", "customizedview");  //$NON-NLS-1$ //$NON-NLS-2$
      newPrivateView.setAttribute("label", NLS_SYSOVW.CUSTOMVIEWLABEL);  //$NON-NLS-1$
      // The customized view goes under "monitoredobjects". If that tag is missing, it stays
      // detached.
      tmpList = newConfig.getElementsByTagName("monitoredobjects");  //$NON-NLS-1$
      if (tmpList != null && tmpList.getLength() > 0)
        DOMTools.aappendChild(tmpList.item(0), newPrivateView);
    }
    
    for (Node oldUwoNodeChild = oldUwoNode.getFirstChild(), oldUwoNodeChildSibling; oldUwoNodeChild != null; oldUwoNodeChild = oldUwoNodeChildSibling)
    {
      // The next sibling must be read before the move below. Once a child is adopted and appended
      // elsewhere, its getNextSibling no longer points into the old list, and the walk would stop
      // early.
      oldUwoNodeChildSibling=oldUwoNodeChild.getNextSibling();
      found = false;
      if (oldUwoNodeChild instanceof Element)
      {
        // Stops at the first match. Names compare case-insensitively, so "DB2A" and "db2a" count
        // as one system and the new entry is kept.
        for (Node newUwoNodeChild = newUwoNode.getFirstChild(); !found && newUwoNodeChild != null;newUwoNodeChild = newUwoNodeChild.getNextSibling())
        {
          if (newUwoNodeChild instanceof Element)
          {
            if  ((((Element)newUwoNodeChild).getAttribute("name").equalsIgnoreCase(((Element)oldUwoNodeChild).getAttribute("name"))))   //$NON-NLS-1$ //$NON-NLS-2$
              found = true;
          }
        }
        if (!found)
        {
          // A node owned by m_subsystemPage must be adopted by newConfig before it can be appended
          // there. Adoption also takes it out of the old document.
          newConfig.adoptNode(oldUwoNodeChild);
          DOMTools.aappendChild(newUwoNode,oldUwoNodeChild);
        }
      }
    }

    // Gateways follow the same rule: match by name, ignoring case, and move only the unmatched
    // ones.
    for (Node oldGatewayNodeChild = oldGatewayNode.getFirstChild(), oldGatewayNodeChildSibling; oldGatewayNodeChild != null; oldGatewayNodeChild = oldGatewayNodeChildSibling)
    {
      oldGatewayNodeChildSibling=oldGatewayNodeChild.getNextSibling();
      found = false;
      if (oldGatewayNodeChild instanceof Element)
      {
        for (Node newGatewayNodeChild = newGatewayNode.getFirstChild(); !found && newGatewayNodeChild != null;newGatewayNodeChild = newGatewayNodeChild.getNextSibling())
        {
          if (newGatewayNodeChild instanceof Element)
          {
            if  ((((Element)oldGatewayNodeChild).getAttribute("name").equalsIgnoreCase(((Element)newGatewayNodeChild).getAttribute("name"))))   //$NON-NLS-1$ //$NON-NLS-2$
              found = true;
          }
        }
        if (!found)
        {
          newConfig.adoptNode(oldGatewayNodeChild);
          DOMTools.aappendChild(newGatewayNode,oldGatewayNodeChild);
        }
      }
    }
    
    // Customized view entries are not matched by name here. Each element is handed to
    // addReplaceElement instead.
    for (Node oldPrivateViewChild = oldPrivateView.getFirstChild(), oldPrivateViewChildSibling; oldPrivateViewChild != null; oldPrivateViewChild = oldPrivateViewChildSibling)
    {
      oldPrivateViewChildSibling = oldPrivateViewChild.getNextSibling();
      if (oldPrivateViewChild instanceof Element)
        addReplaceElement((Element)oldPrivateViewChild, newPrivateView);
    }

    for (Node oldAloneSubNodeChild = oldAloneSubNode.getFirstChild(), oldAloneSubNodeChildSibling; oldAloneSubNodeChild != null; oldAloneSubNodeChild = oldAloneSubNodeChildSibling)
    {
      oldAloneSubNodeChildSibling = oldAloneSubNodeChild.getNextSibling();
      found = false;
      if (oldAloneSubNodeChild instanceof Element)
      { 
        for (Node newAloneSubNodeChild = newAloneSubNode.getFirstChild(); !found && newAloneSubNodeChild != null; newAloneSubNodeChild = newAloneSubNodeChild.getNextSibling())
        {
          if (newAloneSubNodeChild instanceof Element)
          {
            if (((Element)oldAloneSubNodeChild).getAttribute("name").equalsIgnoreCase(((Element)newAloneSubNodeChild).getAttribute("name")))   //$NON-NLS-1$ //$NON-NLS-2$
              found = true;
          }
        }
        
        if (!found)
        {
          newConfig.adoptNode(oldAloneSubNodeChild);
          DOMTools.aappendChild(newAloneSubNode, oldAloneSubNodeChild);
        }
      }
    }
    
    // Data sharing groups match by "label", not "name". A matched group merges its members one by
    // one. An unmatched group is moved whole, members included.
    for (Node oldGroup = oldDSGSubNode.getFirstChild(), oldGroupSibling; oldGroup != null; oldGroup = oldGroupSibling)
    {
      oldGroupSibling = oldGroup.getNextSibling();
      boolean foundGroup = false;
      if (oldGroup instanceof Element)
      {
        for (Node newGroup = newDSGSubNode.getFirstChild(); !foundGroup && newGroup != null; newGroup = newGroup.getNextSibling())
        {
          if (newGroup instanceof Element)
          {
            if (((Element)oldGroup).getAttribute("label").equalsIgnoreCase(((Element)newGroup).getAttribute("label")))    //$NON-NLS-1$ //$NON-NLS-2$
            { 
              foundGroup = true;
              // Inside a matched group, members match by "name", ignoring case. Only members
              // missing from the new group are moved into it.
              for (Node oldMember = oldGroup.getFirstChild(), oldMemberSibling; oldMember != null;oldMember = oldMemberSibling)
              {
                oldMemberSibling = oldMember.getNextSibling();
                boolean foundMember = false;
                if (oldMember instanceof Element)
                {
                  for (Node newMember = newGroup.getFirstChild(); !foundMember && newMember != null;newMember = newMember.getNextSibling())
                  {
                    
                    if (newMember instanceof Element)
                    {
                      if (((Element)oldMember).getAttribute("name").equalsIgnoreCase(((Element)newMember).getAttribute("name")))   //$NON-NLS-1$ //$NON-NLS-2$
                        foundMember = true;
                    }
                  }
                  if (!foundMember)
                  {
                    newConfig.adoptNode(oldMember);
                    DOMTools.aappendChild(newGroup, oldMember);
                  }
                }
              }
            }
          }
        }
        if (!foundGroup)
        {
          newConfig.adoptNode(oldGroup);
          DOMTools.aappendChild(newDSGSubNode, oldGroup);
        }
      }
    }
    
    // From here on only newConfig is referenced. The old document has lost every element that was
    // moved.
    m_subsystemPage = newConfig;
  }
  

  /**
   * Set the coded and enable or disable the menu items
   * @param node the selected tree Node
   */
  protected void modifyMenuContent( final Sysovw_TreeElement node)
  {
     // The menu update runs on the Swing event thread. An InvocationTargetException from that call
     // goes to handleExceptionPublic.
     try
     {
       GUIUtilities.executeInSwingEventDispatchingThread(new Runnable()
       {
         public void run()
         { 
           modifyMenuContentImpl(node);
         }
       }, false);
     }
     catch(InvocationTargetException ite)
     {
       handleExceptionPublic(ite);
     }
  }
  
  /**
   * Builds the list of menu ids for the selected node and shows it, then enables or disables
   * single items. Several items are set more than once, and the last call wins, so the order of
   * the blocks below matters.
   */
  private void modifyMenuContentImpl( Sysovw_TreeElement node)
  {
    Vector<Object>          idVector = new Vector<Object>(); 
    Vector           <Object>    systemVector=null;;
    // node and its action command must be non-null. This line runs outside the try, so a null here
    // is not passed to handleException.
    String actionCde = node.getActionCommand(); 
    
    if(actionCde.equalsIgnoreCase("monitoredobjects"))  //$NON-NLS-1$
      idVector.add("100");  //$NON-NLS-1$
    else if(actionCde.equalsIgnoreCase("generalsubsystems")   //$NON-NLS-1$
         || actionCde.equalsIgnoreCase("generaldatasharinggroup")  //$NON-NLS-1$
         || actionCde.equalsIgnoreCase("gatewayselem")             //$NON-NLS-1$
         || actionCde.equalsIgnoreCase("uwosubsystems")            //$NON-NLS-1$
         || actionCde.equalsIgnoreCase("zossubsystems")            //$NON-NLS-1$
         || actionCde.equalsIgnoreCase("allsystems"))              //$NON-NLS-1$
      idVector.add("200");  //$NON-NLS-1$
    else if(actionCde.equalsIgnoreCase("datasharinggroup"))  //$NON-NLS-1$
      idVector.add("350");  //$NON-NLS-1$
    else if(actionCde.equalsIgnoreCase("customizedview"))  //$NON-NLS-1$
      idVector.add("400");  //$NON-NLS-1$
    else if(actionCde.equalsIgnoreCase("folder"))  //$NON-NLS-1$
      idVector.add("450");  //$NON-NLS-1$
    else if(actionCde.equalsIgnoreCase("subsystem"))  //$NON-NLS-1$
    {
      // A subsystem node takes its whole id list from getSubsystemSelectedMenuVector instead of a
      // single id.
      systemVector = getSubsystemSelectedMenuVector(node);
      
      for(int i = 0;i<systemVector.size();i++)
        idVector.add(systemVector.elementAt(i));
    } // if subsystem
    
    /* enable group (shared system) option only if list with groups from host is NOT empty */
    // enable GroupOption only, if the host is zOS.
    
    if (ClientProperties.isZosAllowed() && DOMTools.getNumberOfSubNodes(m_mySystems.getXmlElement("zos")) > 2)  //$NON-NLS-1$
      idVector.add("50");  //$NON-NLS-1$
    
    // Any exception from here on skips every later step, so the menus can be left partly updated.
    try
    {
        // The property only decides whether a product id is added. The id itself comes from
        // m_productID. "db2pe_esp" and "db2pewge" both map to "db2pe".
        if (System.getProperty("db2pm.product.id")  != null) //$NON-NLS-1$
        {
            if (m_productID.equalsIgnoreCase("db2pe_esp") || m_productID.equalsIgnoreCase("db2pewge")) //$NON-NLS-1$ //$NON-NLS-2$
                idVector.add("db2pe");  //$NON-NLS-1$
            else
                idVector.add(m_productID);
        }
        
        ((XMLMenuBar)getJMenuBar()).showMenuID(idVector);
        
        if(actionCde.equalsIgnoreCase("subsystem")) //$NON-NLS-1$
        {
          String systemName = node.getElement().getAttribute("name"); //$NON-NLS-1$
          // A null result means the system is not in the logged-on list.
          Subsystem notloggedSub = (Subsystem)Subsystem.getLoggedOnSubsystemList().get(systemName);
          
          JMenuItem oil=null;    // Online Logon Item
          JMenuItem hil=null;    // History Logon Item
          // Only menu index 1 is searched. The default logon mode is marked only when both logon
          // items are found there.
          JMenu mnu = ((XMLMenuBar)getJMenuBar()).getMenu(1);  // Selected Menu
          
          // check for default logon mode ...
          
          // find the menu items ...
          if(mnu!=null)
          {
            // Loop through all items and find the right one ...
            for(int z=0;z<mnu.getItemCount();z++)
            {
              JMenuItem cur=mnu.getItem(z);
              if(cur!=null)
              {
                if("selected.logonsubsys".equals(cur.getActionCommand())) //$NON-NLS-1$
                  oil=cur;
                else if("selected.logonsubsys.histonly".equals(cur.getActionCommand())) //$NON-NLS-1$
                  hil=cur;
              }
            }
            // mark it ..
            if(oil!=null && hil!=null )
              markDefaultLogonModeInMenu(systemName,oil,hil);
          }
          //// ALL PART ABOVE ONLY FOR MENUMARK ... ALL BELOW NORMAL FUNCTION ....
        
          
          //
          // do not enable the logon for a subsys which is logged on or logging on.
          // 
          if(notloggedSub != null && (notloggedSub.getSessionPool().isLoggedOn() || notloggedSub.isLogonInProgress()))
          {
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.disconnect", true);  //$NON-NLS-1$
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logoffsubsys", node.initialRefreshCompleted()); //$NON-NLS-1$
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys",false); //$NON-NLS-1$
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys.histonly",false); //$NON-NLS-1$
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.delete",false);        // delete menu item //$NON-NLS-1$
          }
          else
          {
            // A name missing from the subsystem list leaves both flags false. Normal logon is then
            // enabled and history-only logon is disabled.
            Subsystem sys = (Subsystem)Subsystem.getSubsystemList().get(systemName);
            boolean historyEnforced=false;
            boolean v3Server=false;
            
            if(sys!=null)
            {
              // A server that enforces history-only mode disables normal logon. History-only logon
              // depends solely on isV3Server.
              if(sys.getServerEnforcedLogonMode() == DataMode.HISTORY_ONLY)
                historyEnforced=true;
              v3Server=sys.isV3Server();
            }
            
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.disconnect",false);     // disconnect menu item //$NON-NLS-1$
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logoffsubsys", false);  // logoff menu item //$NON-NLS-1$
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys", !historyEnforced);   // logon menu item //$NON-NLS-1$
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys.histonly",v3Server);   // logon menu item //$NON-NLS-1$
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.delete",true);          // delete menu item //$NON-NLS-1$
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.properties",true); // properties menu item //$NON-NLS-1$
          } // end else
          
          // For UWO, properties are enabled again, since the logged-on branch above does not set
          // them. Any other type always disables history-only logon, overriding the V3 result.
          if(node.getElement().getAttribute("type").equalsIgnoreCase("uwo")) //$NON-NLS-1$ //$NON-NLS-2$
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.properties", true);  // properties menu item   //$NON-NLS-1$
          else
            ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys.histonly", false);   // logon menu item //$NON-NLS-1$

          // getSelectedRow returns -1 when no row is selected, and then the wait check is skipped.
          int sstSelIx = m_subsysStatusTable.getSelectedRow();
          
          if(sstSelIx >= 0 && node.getElement().getAttribute("type").equalsIgnoreCase("zos")) //$NON-NLS-1$ //$NON-NLS-2$
          {
              // A wait icon in column 0 of the selected row disables logon, logoff, disconnect,
              // monitor and exception for z/OS. This overrides everything set above.
              if(m_dcwaitIcon.equals(m_subsysStatusTable.getValueAt(sstSelIx, 0)))
              {
                  ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.disconnect",   false);     // disconnect menu item  //$NON-NLS-1$
                  ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logoffsubsys", false);     // logoff menu item  //$NON-NLS-1$
                  ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.logonsubsys",  false);     // logon menu item  //$NON-NLS-1$
                  ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.monitor",      false);     // monitor menu item //$NON-NLS-1$
                  ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.exception",    false);     // exception menu item //$NON-NLS-1$
              }
          }
       }
       
       // disable Logon
       if (DOMTools.getNumberOfSubNodes(m_mySystems.getXmlElement("zos")) < 3 //$NON-NLS-1$
       && DOMTools.getNumberOfChildren(m_mySystems.getXmlElement("uwo")) == 0  //$NON-NLS-1$
       && DOMTools.getNumberOfChildren(m_mySystems.getXmlElement("gateway")) == 0) //$NON-NLS-1$
       {
         ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.logonto",      false);     // log on menu item //$NON-NLS-1$
         ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.export",       false);     // export menu item //$NON-NLS-1$
       }
       else
       {
         ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.logonto",      true);      // log on menu item //$NON-NLS-1$
         ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("db2pm.export",       true);      // export menu item //$NON-NLS-1$
       }
       
       
       // ------------paste
       // is something in the saved element
       if(m_elementClipboard==null)
         ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.paste", false); //$NON-NLS-1$
       else
       {
         ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.paste", true); //$NON-NLS-1$
       
         // Paste is enabled first, then narrowed for subsystem targets. The types must match, the
         // groups must match (ignoring case), and a shortcut on the clipboard is never pasteable
         // onto a subsystem.
         if(node.getElement()!=null)
         {
           if("subsystem".equalsIgnoreCase(node.getElement().getTagName())) //$NON-NLS-1$
           {
             ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.paste", false); //$NON-NLS-1$
             
             if(node.getElement().getAttribute("type").equalsIgnoreCase(m_elementClipboard.getElement().getAttribute("type"))) //$NON-NLS-1$ //$NON-NLS-2$
             {
               ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.paste", true); //$NON-NLS-1$
               
               /* we may not paste across different groups */
               if(!node.getElement().getAttribute("group").equalsIgnoreCase(m_elementClipboard.getElement().getAttribute("group")))
                 ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.paste", false); //$NON-NLS-1$
             }
             
             if("shortcut".equalsIgnoreCase(m_elementClipboard.getElement().getTagName())) //$NON-NLS-1$
               ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("selected.paste", false); //$NON-NLS-1$
           }
         }
       }
  
       
       // -----------------Exception
       // disable exception activation
       ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("exception.activationZOS",false); //$NON-NLS-1$
       ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("exception.activationUWO",false); //$NON-NLS-1$
  
       // Both activation items were just disabled. Each is enabled again only if at least one
       // logged-on subsystem of that platform exists. The flags keep each item from being enabled
       // more than once.
       boolean activZOS=false;
       boolean activUWO=false;
       
       Subsystem tempSub = null;
       for (Enumeration loggedSub = Subsystem.getLoggedOnSubsystemList().elements(); loggedSub.hasMoreElements();)
       {
         tempSub = (Subsystem) loggedSub.nextElement();
         // Because of the else-if, a subsystem is counted for UWO only when it is not handled by
         // the z/OS branch.
         if(tempSub.isZOS() && !activZOS)
         {
           activZOS=true;
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("exception.activationZOS",true); //$NON-NLS-1$
         }
         else if(tempSub.isUWO() && !activUWO)
         {
           activUWO=true;
           ((XMLMenuBar)getJMenuBar()).setEnabledMenuItem("exception.activationUWO",true); //$NON-NLS-1$

         }
       }
     }
     catch(Exception e)
     {
       handleException(e);
     }
   }

}
