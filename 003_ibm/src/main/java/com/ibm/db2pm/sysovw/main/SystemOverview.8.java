package com.ibm.db2pm.sysovw.main;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.UtilityCollection;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueTextField;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.services.swing.font.FontManager;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.tree.TreePath;
import org.w3c.dom.Element;

public class SystemOverview
       extends PMFrame
       implements CONST_SYSOVW
 {

 /**
  * A bottom-only line, 2 pixels thick, in the same green as the header text; shared by all detail
  * headers.
  */
 private static final Border BORDER_MATTE_0_0_2_0_COLOR_12_103_62 = BorderFactory.createMatteBorder(0, 0, 2, 0,
        new Color(12, 103, 62));

 private transient SysOvwKeyListener m_aKeyListener = new SysOvwKeyListener();

 // GUI-related attributes
 private JPanel                      m_detailScrollPane = null;
 protected JTable                    m_subsysStatusTable    = null;
 protected SimpleTableModel          m_subsysStatusModel    = null;
 private CounterValueTextField       m_db2Field = null;
 private CounterValueTextField       m_descriptionField = null;
 private JLabel                      m_classicLogonLabel = null;
 private JPanel                      m_zosInformation = null;
 private JPanel                      m_uwoInformation = null;
 private JPanel                      m_gatewayInformation = null;


  /**
    * Handle an exit request. If there are still active tasks (and not in
    * demo mode) the exit dialog is opened, otherwise the user is asked
    * whether he really wants to exit.
    * @return true if the application has been disposed
    */
 public boolean exitApplication()
  {
   StringBuffer exitMsg      = new StringBuffer();
   int          nbTasks      = getNumberOfActiveTasks();
   int          retCode      = -1;

   exitMsg.append("\n");

   // In demo mode active tasks are ignored and only the confirmation is shown.
   if ( ClientProperties.isDemoMode() || nbTasks == 0 )
    {
     exitMsg.append(NLS_SYSOVW.EXIT_MESSAGE);
     MessageBox msgBox = new MessageBox(this);
     retCode = msgBox.showMessageBox(7, 1, exitMsg.toString());

     // Only a return code of 0 disposes the frame.
     if (retCode == 0) this.dispose();
    }
   else
    {
     openExitDialog();
    }

   // Returns false whenever the exit dialog was opened, because retCode is only set in the
   // confirmation branch.
   if (retCode == 0) return true;
   return false;
  }


  /** Expand a given subsystem within the tree.
   * @param nodeElement TreeNode to start, should be the root
   * @param ssid name of the subsystem
   * @param group name of the group
   * @return success
   */
 protected boolean expandSubsystem(Sysovw_TreeElement nodeElement, String ssid, String group)
  {
   boolean                  found    = false;
   Sysovw_TreeElement       newNode  = null;

   // Only nodes whose action command is "subsystem" are compared, and their children are not
   // searched.
   if (!nodeElement.getActionCommand().equalsIgnoreCase("subsystem"))
    {
     // Children are searched last to first, depth-first, and the search stops at the first match.
     for (int i=nodeElement.getChildCount()-1; i>=0; i--)
      {
       newNode = (Sysovw_TreeElement)nodeElement.getChildAt(i);
       if (expandSubsystem(newNode, ssid, group)) return true;
      }
    }
   else
    {
     // Name and group must both match, ignoring case.
     if (nodeElement.getElement().getAttribute("name").equalsIgnoreCase(ssid)
      && nodeElement.getElement().getAttribute("group").equalsIgnoreCase(group))
      {
       // Selecting the node and scrolling to it are both needed so the match is visible.
       TreePath selPath = new TreePath(nodeElement.getPath());
       getSubsysTree().setSelectionPath(selPath);
       getSubsysTree().scrollPathToVisible(selPath);
       found = true;
      }
    }
   return found;
  }


  /** Get the name of the cataloged node to the PMServer. If no such node
    * is found in the catalog, a new TCP/IP node is cataloged.
    * @param host name of the host
    * @param port name of the port
    * @return name of the cataloged TCP/IP node
    */
 protected String getCatalogedNodeName(String host, String port)
  {
   String  retNodeName = null;

   ArrayList completeCatalog = null;
   HashMap currentCatalogEntry = null;
   String node_hostName = null;
   String node_service = null;
   String node_comment = null;
   String node_nodeName = null;
   int maxNodeNumber = 0;
   int currentIntNumber = 0;

   int i = 0;
   boolean found = false;
   try
    {completeCatalog = UtilityCollection.getCatalog();}
   catch (Exception exc)
    {
     handleExceptionPublic( exc );
     // Null means the catalog could not be read; the exception has already been reported.
     return null;
    }
   // The loop stops at the first match, so the highest CSND number is only complete when nothing
   // matched, which is the only case where it is used.
   while (!found && i<completeCatalog.size())
    {
     currentCatalogEntry = (HashMap)completeCatalog.get(i);
     node_hostName = (String)currentCatalogEntry.get("HOST NAME");
     node_comment = (String)currentCatalogEntry.get("COMMENT");
     node_nodeName = (String)currentCatalogEntry.get("NODE NAME");
     node_service = (String)currentCatalogEntry.get("SERVICE");


     // Host and port compare case-insensitively, but the "PEC" comment prefix is case-sensitive.
     if (  host.equalsIgnoreCase(node_hostName) &&
           port.equalsIgnoreCase(node_service) &&
           node_comment.startsWith("PEC")
        )
      {
       found = true;
       retNodeName = node_nodeName;
       TraceRouter.println(4096, 4,
        "CS: Node (" + retNodeName + ") found in catalog");
      }

     // Leading zeros are stripped because Integer.decode reads a leading 0 as octal, so "CSND0012"
     // becomes "12" and decodes as 12; an all-zero suffix such as "CSND0000" is reset to "0".
     if (node_nodeName.startsWith("CSND"))
      {
       // strip leading zeros so that the number is not decoded as octal
       String onlyNumber = node_nodeName.substring(4);
       while (onlyNumber.startsWith("0"))
        { onlyNumber = onlyNumber.substring(1); }
       if (onlyNumber.length() == 0)
        { onlyNumber = "0"; }
       currentIntNumber = (Integer.decode(onlyNumber)).intValue();
       if (currentIntNumber > maxNodeNumber)
        { maxNodeNumber = currentIntNumber; }
      }
     i++;
    }

   if (!found)
    {
     // The new node number is one above the highest CSND number seen and is zero-padded to at
     // least four digits: a highest of 12 gives "CSND0013", and a highest of 9999 gives
     // "CSND10000".
     maxNodeNumber++;
     node_hostName = host;
     node_service = port;
     // The comment starts with "PEC" so a later lookup for the same host and port matches this
     // node.
     node_comment = "PEC Server: " + node_hostName + ":" + node_service;
     node_nodeName = Integer.toString(maxNodeNumber);
     while (node_nodeName.length() < 4)
      { node_nodeName = "0"+node_nodeName; }

     node_nodeName = "CSND"+node_nodeName;
     retNodeName = node_nodeName;
     TraceRouter.println(4096, 4,
      "Node not found, it must be created: "+node_nodeName);
     // The new node name is returned even when cataloguing throws, because the exception is only
     // handled here.
     try
      {UtilityCollection.catalogTCPIPNode(node_nodeName, node_comment, node_hostName, node_service);}
     catch (Exception m_exc)
      { handleExceptionPublic( m_exc );}
    }

   return retNodeName;
  }


  /** Returns JLabel to identify the Classic Logon status.
    * @return JLabel
    */
 private JLabel getClassicLogonLabel()
  {
   if (m_classicLogonLabel == null)
    { m_classicLogonLabel = new JLabel(NLS_SYSOVW.LOGON); }
   return m_classicLogonLabel;
  }


  /** Returns CounterValueTextField to present the DB2 information.
    * @return CounterValueTextField
    */
 private CounterValueTextField getDb2Field(String elem)
  {
   if (m_db2Field == null)
    {

     m_db2Field = new CounterValueTextField();
     m_db2Field.setName("Db2Field");
     // The preferred size of 100 x 25 is also used as the current and minimum size, so the layout
     // does not shrink the field below it.
     m_db2Field.setPreferredSize(new java.awt.Dimension(100, 25));
     m_db2Field.setSize(m_db2Field.getPreferredSize());
     m_db2Field.setMinimumSize(m_db2Field.getPreferredSize());
     m_db2Field.setOpaque(false);
     // All value fields share this one listener instance.
     m_db2Field.addKeyListener(m_aKeyListener);
    }
   // Null or empty data shows the UNKNOWN text instead of a blank field.
   if (elem == null || elem.length()==0) m_db2Field.setData(NLS_SYSOVW.UNKNOWN);
   else m_db2Field.setData(elem);
   return m_db2Field;
  }


  /** Returns JPanel to present the informations for the given type of system.
    * @param typeOfSystem type of the system - <b>not</b> null
    * @return JPanel
    */
 private JPanel getDB2SystemDesc(String typeOfSystem)
  {
   // Types compare case-insensitively; "gateway" and "gateway_zos" share one panel.
   if (typeOfSystem.equalsIgnoreCase("zos"))
    {return getDB2SystemDescZOS();}
   if (typeOfSystem.equalsIgnoreCase("uwo"))
    {return getDB2SystemDescUWO();}
   if (typeOfSystem.equalsIgnoreCase("gateway") || typeOfSystem.equalsIgnoreCase("gateway_zos"))
    {return getDB2SystemDescGateway();}
   // An unknown type gets a new empty panel on every call.
   return new JPanel();
  }


  /** Returns JPanel to present the informations for the "UWO" system.
    * @return JPanel
    */
 private JPanel getDB2SystemDescUWO()
  {
   // A row must be selected, because getSelectedRow returns -1 when none is and every model read
   // below uses that row.
   int selectedRow = m_subsysStatusTable.getSelectedRow();
   GridBagConstraints constLabel = new GridBagConstraints();
   constLabel.gridx =1;
   constLabel.gridy =1;
   constLabel.anchor = java.awt.GridBagConstraints.WEST;
   // Labels get 10 pixels on the right to separate them from the values in column 2.
   constLabel.insets = new Insets(0, 5, 0, 10);
   // Labels and header are added only once. Everything after this block runs on every call, since
   // the values depend on the selected row.
   if (m_uwoInformation == null)
    {
     m_uwoInformation = new JPanel();
     m_uwoInformation.setName("uwoInformation");
     m_uwoInformation.setLayout(new GridBagLayout());
     m_uwoInformation.setAlignmentX(JPanel.LEFT_ALIGNMENT);
     m_uwoInformation.setBackground(UIManager.getColor("window"));
     m_uwoInformation.add(new JLabel(NLS_SYSOVW.DB2_SYSTEM), constLabel);
     constLabel.gridy++;
     m_uwoInformation.add(new JLabel(NLS_SYSOVW.SYSTEMNAME), constLabel);
     constLabel.gridy++;
     m_uwoInformation.add(new JLabel(NLS_SYSOVW.DB2), constLabel);
     constLabel.gridy++;
     m_uwoInformation.add(new JLabel(NLS_SYSOVW.PMSERVER), constLabel);
     constLabel.gridy++;
     m_uwoInformation.add(new JLabel(NLS_SYSOVW.PTF_LEVEL), constLabel);
     constLabel.gridy++;
     m_uwoInformation.add(new JLabel(NLS_SYSOVW.USERID), constLabel);
     constLabel.gridy++;
     constLabel.gridy++;
     m_uwoInformation.add(new JLabel(NLS_SYSOVW.EXCEPTION), constLabel);
     constLabel.gridy++;
     m_uwoInformation.add(new JLabel(NLS_SYSOVW.DESCRIPTION), constLabel);

     GridBagConstraints constDesc = new GridBagConstraints();
     constDesc.gridx = 1;
     constDesc.gridy = 0;
     constDesc.anchor = java.awt.GridBagConstraints.WEST;
     constDesc.insets = new Insets(2, 5, 5, 0);
     // The header spans both the label and the value column in row 0, above the first label row.
     constDesc.gridwidth = 2;
     // The leading slash resolves the icon from the classpath root, not from this class's package.
     JLabel headerLabel = new JLabel(new ImageIcon(this.getClass().getResource(
            "/info-icon.gif")));
     headerLabel.setName("headerLabel");
     headerLabel.setText(NLS_SYSOVW.DETAIL_INFO_UWO);
     headerLabel.setForeground(new Color(12, 103, 62));
     headerLabel.setFont(FontManager.getInstance().getFont("SansSerif", java.awt.Font.BOLD, 15));
     headerLabel.setBorder(BORDER_MATTE_0_0_2_0_COLOR_12_103_62);
     headerLabel.getAccessibleContext().setAccessibleName(
            "headerLabel");
     m_uwoInformation.add(headerLabel, constDesc);
    }
   // Row 7 is the gap left after the user ID label, and it lines up with the user status field at
   // row 7.
   constLabel.gridy = 7;
   // Only one status label may sit in the status row, so the classic logon label is taken out
   // first. Removing a component that is not a child does nothing.
   m_uwoInformation.remove(getClassicLogonLabel());
   m_uwoInformation.add(getUserStatusLabel(), constLabel);

   GridBagConstraints constTxtField = new GridBagConstraints();
   constTxtField.gridx = 2;
   constTxtField.gridy = 1;
   constTxtField.anchor = java.awt.GridBagConstraints.WEST;
   constTxtField.insets = new Insets(0, 2, 0, 0);
   // The value fields are shared with the other detail panels, and Swing's add takes a component
   // out of its old parent. Re-adding them on each call moves them into this panel and refreshes
   // their data without duplicating them.
   m_uwoInformation.add(getSubsystemField((String)m_subsysStatusModel.getValueAt(selectedRow, 2)), constTxtField);
   constTxtField.gridy++;
   m_uwoInformation.add(getSystemNameField((String)m_subsysStatusModel.getValueAt(selectedRow, 9)), constTxtField);
   constTxtField.gridy++;
   m_uwoInformation.add(getDb2Field((String)m_subsysStatusModel.getValueAt(selectedRow, 10)), constTxtField);
   constTxtField.gridy++;
   m_uwoInformation.add(getPmServerVersionField((String)m_subsysStatusModel.getValueAt(selectedRow, 11)), constTxtField);
   constTxtField.gridy++;
   m_uwoInformation.add(getPtfLevelField((Element)m_subsysStatusModel.getValueAt(selectedRow, 15)), constTxtField);
   constTxtField.gridy++;
   m_uwoInformation.add(getUserIDField((String)m_subsysStatusModel.getValueAt(selectedRow, 4)), constTxtField);
   constTxtField.gridy++;
   m_uwoInformation.add(getUserStatusField((TableImageIcon)m_subsysStatusModel.getValueAt(selectedRow, 1)), constTxtField);
   constTxtField.gridy++;
   m_uwoInformation.add(getExceptionField((String)m_subsysStatusModel.getValueAt(selectedRow, 5)), constTxtField);
   constTxtField.gridy++;
   m_uwoInformation.add(getDescriptionField((String)m_subsysStatusModel.getValueAt(selectedRow, 14)), constTxtField);

   return m_uwoInformation;
  }


  /** Returns JPanel to present the informations for the "Gateway" system.
    * @return JPanel
    */
 private JPanel getDB2SystemDescGateway()
  {
   int selectedRow = m_subsysStatusTable.getSelectedRow();
   GridBagConstraints constLabel = new GridBagConstraints();
   constLabel.gridx =1;
   constLabel.gridy =1;
   constLabel.anchor = java.awt.GridBagConstraints.WEST;
   constLabel.insets = new Insets(0, 5, 0, 10);
   if (m_gatewayInformation == null)
    {
     GridBagConstraints constDesc = new GridBagConstraints();
     m_gatewayInformation = new JPanel();
     m_gatewayInformation.setName("gatewayInformation");
     m_gatewayInformation.setLayout(new GridBagLayout());
     m_gatewayInformation.setAlignmentX(JPanel.LEFT_ALIGNMENT);
     m_gatewayInformation.setBackground(UIManager.getColor("window"));
     m_gatewayInformation.add(new JLabel(NLS_SYSOVW.DB2_SYSTEM), constLabel);
     constLabel.gridy++;
     m_gatewayInformation.add(new JLabel(NLS_SYSOVW.SYSTEMNAME), constLabel);
     constLabel.gridy++;
     m_gatewayInformation.add(new JLabel(NLS_SYSOVW.DB2), constLabel);
     constLabel.gridy++;
     m_gatewayInformation.add(new JLabel(NLS_SYSOVW.PMSERVER), constLabel);
     constLabel.gridy++;
     m_gatewayInformation.add(new JLabel(NLS_SYSOVW.PTF_LEVEL), constLabel);
     constLabel.gridy++;
     m_gatewayInformation.add(new JLabel(NLS_SYSOVW.USERID), constLabel);
     constLabel.gridy++;
     constLabel.gridy++;
     constLabel.gridy++;
     m_gatewayInformation.add(new JLabel(NLS_SYSOVW.DESCRIPTION), constLabel);

     constDesc.gridx = 1;
     constDesc.gridy = 0;
     constDesc.anchor = java.awt.GridBagConstraints.WEST;
     constDesc.insets = new Insets(2, 5, 5, 0);
     constDesc.gridwidth = 2;
     JLabel headerLabel = new JLabel(new ImageIcon(this.getClass().getResource(
            "/info-icon.gif")));
     headerLabel.setName("headerLabel");
     headerLabel.setText(NLS_SYSOVW.DETAIL_INFO_E2E);
     headerLabel.setForeground(new Color(12, 103, 62));
     headerLabel.setFont(FontManager.getInstance().getFont("SansSerif", java.awt.Font.BOLD, 15));
     headerLabel.setBorder(BORDER_MATTE_0_0_2_0_COLOR_12_103_62);
     headerLabel.getAccessibleContext().setAccessibleName(
            "headerLabel");
     m_gatewayInformation.add(headerLabel, constDesc);
    }
   // Row 7 is the first of the two rows skipped after the user ID label.
   constLabel.gridy = 7;
   m_gatewayInformation.remove(getClassicLogonLabel());
   m_gatewayInformation.add(getUserStatusLabel(), constLabel);

   GridBagConstraints constTxtField = new GridBagConstraints();
   constTxtField.gridx = 2;
   constTxtField.gridy = 1;
   constTxtField.anchor = java.awt.GridBagConstraints.WEST;
   constTxtField.insets = new Insets(0, 2, 0, 0);
   m_gatewayInformation.add(getSubsystemField((String)m_subsysStatusModel.getValueAt(selectedRow, 2)), constTxtField);
   constTxtField.gridy++;
   m_gatewayInformation.add(getSystemNameField((String)m_subsysStatusModel.getValueAt(selectedRow, 9)), constTxtField);
   constTxtField.gridy++;
   m_gatewayInformation.add(getDb2Field((String)m_subsysStatusModel.getValueAt(selectedRow, 10)), constTxtField);
   constTxtField.gridy++;
   m_gatewayInformation.add(getPmServerVersionField((String)m_subsysStatusModel.getValueAt(selectedRow, 11)), constTxtField);
   constTxtField.gridy++;
   m_gatewayInformation.add(getPtfLevelField((Element)m_subsysStatusModel.getValueAt(selectedRow, 15)), constTxtField);
   constTxtField.gridy++;
   m_gatewayInformation.add(getUserIDField((String)m_subsysStatusModel.getValueAt(selectedRow, 4)), constTxtField);
   constTxtField.gridy++;
   m_gatewayInformation.add(getUserStatusField((TableImageIcon)m_subsysStatusModel.getValueAt(selectedRow, 1)), constTxtField);
   constTxtField.gridy++;
   m_gatewayInformation.add(getDescriptionField((String)m_subsysStatusModel.getValueAt(selectedRow, 14)), constTxtField);

   return m_gatewayInformation;
  }


  /** Returns JPanel to present the informations for the "z/OS" system.
    * @return JPanel
    */
 private JPanel getDB2SystemDescZOS()
  {
   int selectedRow = m_subsysStatusTable.getSelectedRow();
   GridBagConstraints constLabel = new GridBagConstraints();
   constLabel.gridx =1;
   constLabel.gridy =1;
   constLabel.anchor = java.awt.GridBagConstraints.WEST;
   constLabel.insets = new Insets(0, 5, 0, 10);
   if (m_zosInformation == null)
    {
     GridBagConstraints constDesc = new GridBagConstraints();
     m_zosInformation = new JPanel();
     m_zosInformation.setName("zosInformation");
     m_zosInformation.setLayout(new GridBagLayout());
     m_zosInformation.setAlignmentX(JPanel.LEFT_ALIGNMENT);
     m_zosInformation.setBackground(UIManager.getColor("window"));
     m_zosInformation.add(new JLabel(NLS_SYSOVW.DB2_SYSTEM), constLabel);
     constLabel.gridy++;
     m_zosInformation.add(new JLabel(NLS_SYSOVW.SYSTEMNAME), constLabel);
     constLabel.gridy++;
     m_zosInformation.add(new JLabel(NLS_SYSOVW.DB2), constLabel);
     constLabel.gridy++;
     m_zosInformation.add(new JLabel(NLS_SYSOVW.PMSERVER), constLabel);
     constLabel.gridy++;
     m_zosInformation.add(new JLabel(NLS_SYSOVW.USERID), constLabel);
     constLabel.gridy++;
     constLabel.gridy++;
     m_zosInformation.add(new JLabel(NLS_SYSOVW.EXCEPTION), constLabel);
     constLabel.gridy++;
     m_zosInformation.add(new JLabel(NLS_SYSOVW.TRACESTATUS), constLabel);
     constLabel.gridy++;
     m_zosInformation.add(new JLabel(NLS_SYSOVW.DESCRIPTION), constLabel);

     constDesc.gridx = 1;
     constDesc.gridy = 0;
     constDesc.anchor = java.awt.GridBagConstraints.WEST;
     constDesc.insets = new Insets(2, 5, 5, 0);
     constDesc.gridwidth = 2;
     JLabel headerLabel = new JLabel(new ImageIcon(this.getClass().getResource(
            "/info-icon.gif")));
     headerLabel.setName("headerLabel");
     headerLabel.setText(NLS_SYSOVW.DETAIL_INFO_ZOS);
     headerLabel.setForeground(new Color(12, 103, 62));
     headerLabel.setFont(FontManager.getInstance().getFont("SansSerif", java.awt.Font.BOLD, 15));
     headerLabel.setBorder(BORDER_MATTE_0_0_2_0_COLOR_12_103_62);
     headerLabel.getAccessibleContext().setAccessibleName(
            "headerLabel");
     m_zosInformation.add(headerLabel, constDesc);
    }
   // The z/OS panel has no PTF level row, so the gap after the user ID label, and the user status
   // row with it, is row 6.
   constLabel.gridy = 6;
   m_zosInformation.remove(getClassicLogonLabel());
   m_zosInformation.add(getUserStatusLabel(), constLabel);

   GridBagConstraints constTxtField = new GridBagConstraints();
   constTxtField.gridx = 2;
   constTxtField.gridy = 1;
   constTxtField.anchor = java.awt.GridBagConstraints.WEST;
   constTxtField.insets = new Insets(0, 2, 0, 0);
   m_zosInformation.add(getSubsystemField((String)m_subsysStatusModel.getValueAt(selectedRow, 2)), constTxtField);
   constTxtField.gridy++;
   m_zosInformation.add(getSystemNameField((String)m_subsysStatusModel.getValueAt(selectedRow, 9)), constTxtField);
   constTxtField.gridy++;
   m_zosInformation.add(getDb2Field((String)m_subsysStatusModel.getValueAt(selectedRow, 10)), constTxtField);
   constTxtField.gridy++;
   m_zosInformation.add(getPmServerVersionField((String)m_subsysStatusModel.getValueAt(selectedRow, 11)), constTxtField);
   constTxtField.gridy++;
   m_zosInformation.add(getUserIDField((String)m_subsysStatusModel.getValueAt(selectedRow, 4)), constTxtField);
   constTxtField.gridy++;
   m_zosInformation.add(getUserStatusField((TableImageIcon)m_subsysStatusModel.getValueAt(selectedRow, 1)), constTxtField);
   constTxtField.gridy++;
   m_zosInformation.add(getExceptionField((String)m_subsysStatusModel.getValueAt(selectedRow, 5)), constTxtField);
   constTxtField.gridy++;
   m_zosInformation.add(getTraceField((String)m_subsysStatusModel.getValueAt(selectedRow, 6)), constTxtField);
   constTxtField.gridy++;
   m_zosInformation.add(getDescriptionField((String)m_subsysStatusModel.getValueAt(selectedRow, 14)), constTxtField);

   return m_zosInformation;
  }


  /** Returns CounterValueTextField to present the description.
    * @return CounterValueTextField
    */
 private CounterValueTextField getDescriptionField(String elem)
  {
   if (m_descriptionField == null)
    {

     m_descriptionField = new CounterValueTextField();
     m_descriptionField.setName("DescriptionField");
     m_descriptionField.setOpaque(true);
     m_descriptionField.setPreferredSize(new java.awt.Dimension(100, 25));
     m_descriptionField.setSize(m_descriptionField.getPreferredSize());
     m_descriptionField.setMinimumSize(m_descriptionField.getPreferredSize());
     m_descriptionField.setOpaque(false);
     m_descriptionField.addKeyListener(m_aKeyListener);
    }
   // Null or empty data shows a single space.
   if (elem == null || elem.length()==0) m_descriptionField.setData(" ");
   else m_descriptionField.setData(elem);
   return m_descriptionField;
  }


  /** Returns the detail panel.
    * @return JPanel
    */
 private JPanel getDetailScrollPane()
  {
   // Created once. Until something else replaces the content, it shows only a placeholder label.
   if (m_detailScrollPane == null)
    {
     m_detailScrollPane = new JPanel(new BorderLayout());
     m_detailScrollPane.setName("ScrollDetailPanel");
     m_detailScrollPane.add(new JLabel("DetailScrollPane Placeholder"), BorderLayout.CENTER);
    }
   return m_detailScrollPane;
  }
}
