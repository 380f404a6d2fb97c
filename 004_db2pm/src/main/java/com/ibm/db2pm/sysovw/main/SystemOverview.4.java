package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.exception.ExceptionController;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.PMInternalException;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.ListIterator;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.tree.TreePath;

/**
 * GUI of the system overview.
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW
{
  /** the root node of the tree */
  private Root rootXml;
  
  /** event handler for actions, menus and window events */
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
  
  /** event handler for the mouse clicks on the details list */
  private SysOvwMouseListener aMouseListener = new SysOvwMouseListener();
  
  /** event handler for the mouse clicks on the list component in subsystem panel */
  private ListComponentListener aListComponentListener = new ListComponentListener();
  
  /** event handler for the keyboard functions */
  private SysOvwKeyListener aKeyListener = new SysOvwKeyListener();
  
  /** The exception controller listener*/
  private ExceptListener anExceptListener  = new ExceptListener();
  
  /**
   * Handles the action event of the HTML text for the menu button Logon/Logoff.
   */
  private SysOvwHyperlinkListener aHyperlinkListener = new SysOvwHyperlinkListener();
  
  /** The split pane with the tree and the detail scroll pane.*/
  private JSplitPane splitPane = null;
  
  /** The scroll panel used as a detail panel*/
  private JScrollPane detailScrollPane = null;
  
  /** The panel that contains the list of details*/
  private JPanel detailsListPanel = null;
  
  /** List of details*/
  private JList detailsList = null;
  
  /** The panel that contains the components of the subsystem*/
  private JPanel subsystemComp = null;
  
  /** Old type subsystem*/
  private String oldTypeSub = null;
  
  /** New type subsystem*/
  private String newTypeSub = null;
  
  /** The scroll panel used for the table*/
  private JScrollPane statusPanel = null;
  
  /** The table in which we display the status of the subsystems*/
  private JTable subsysStatusTable = null;
  
  /** The model of the subsysStatusTable*/
  private SimpleTableModel subsysStatusModel = null;
  
  /** Model that contains the elements of the details list*/
  private DefaultListModel detailsListModel = null;
  
  private ExceptionController exceptCtrl = null;
  
  private HashMap subsysGenInfo = new HashMap();
  
  /** there is the value of the subsystem's "DB2" attribute */
  private CounterValueLabel db2Field = null;
  
  /** there is the value of the subsystem's "Exception" attribute */
  private CounterValueLabel exceptionField = null;
  
  /** there is the value of the subsystem's logon state */
  private CounterValueLabel logonField = null;
  
  /** there is the value of the subsystem's "Description" attribute */
  private CounterValueLabel descriptionField = null;
  
  /** there is the value of the subsystem's "PMServerVersion" attribute */
  private CounterValueLabel pmServerVersionField = null;
  
  /** there is the value of the subsystem's logon state, in order to logon or logoff */
  private JEditorPane logonPane = null;
  
  private void expandSubsystem(Sysovw_TreeElement aSysElm, String aName, String aGroup)
  {
     // Only non-Subsystem nodes are searched recursively. A Subsystem node is compared but its
     // children are not visited.
     if(!aSysElm.getActionCommand().equalsIgnoreCase("Subsystem"))
     {
        for(int i=0; i<aSysElm.getChildCount(); i++)
        {
           expandSubsystem((Sysovw_TreeElement)aSysElm.getChildAt(i), aName, aGroup);
        }
     }
     else
     {
        // Name and group must both match, ignoring case. Each subsystem element needs both
        // attributes, or this comparison fails on null.
        if((aSysElm.getElement().getAttributeValue("name").equalsIgnoreCase(aName)) &&
            (aSysElm.getElement().getAttributeValue("group").equalsIgnoreCase(aGroup)))
        {
          // Each match replaces the tree selection, so with duplicates the last match in
          // depth-first order stays selected and visible.
          TreePath anEntry = new TreePath(aSysElm.getPath());
          getSubsysTree().setSelectionPath(anEntry);
          getSubsysTree().scrollPathToVisible(anEntry);
        }
      }
  }
  
  /** Get the "DB2" field component */
  private CounterValueLabel getDb2Field(String theData)
  {
    // The label is created once and reused. Only its data is refreshed on each call.
    if (db2Field == null)
    {
      db2Field = new com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel();
      db2Field.setName("Db2Field");
      db2Field.setPreferredSize(new Dimension(100, 25) );
      db2Field.setSize(db2Field.getPreferredSize());
      db2Field.setMinimumSize(db2Field.getPreferredSize());
      db2Field.setOpaque(false);
      db2Field.addKeyListener(getKeyListener());
    }
    
    // Null or empty data shows UNKNOWN rather than a blank label.
    if (theData != null && theData.length() != 0)
    {
      db2Field.setData(theData);
    }
    else
    {
      db2Field.setData(NLS_SYSOVW.UNKNOWN);
    }
    
    return db2Field;
  }
  
  /** Get the "Description" field component */
  private CounterValueLabel getDescriptionField(String theData)
  {
    if (descriptionField == null)
    {
      descriptionField = new com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel();
      descriptionField.setName("DescriptionField");
      descriptionField.setOpaque(true);
      descriptionField.setPreferredSize(new Dimension(100, 25));
      descriptionField.setSize(descriptionField.getPreferredSize());
      descriptionField.setMinimumSize(descriptionField.getPreferredSize());
      descriptionField.setOpaque(false);
      descriptionField.addKeyListener(getKeyListener());
    }
    
    // Null or empty data shows a single space rather than UNKNOWN.
    if (theData != null && theData.length() != 0)
    {
      descriptionField.setData(theData);
    }
    else
    {
      descriptionField.setData(" ");
    }
    
    return descriptionField;
  }
  
  /** Returns the Scroll panel.*/
  private JScrollPane getDetailScrollPane()
  {
    if(detailScrollPane==null)
    {
      detailScrollPane = new JScrollPane();
      detailScrollPane.setName("ScrollDetailPanel");
      detailScrollPane.setViewportView(getDetailsListPanel());
    }
    return detailScrollPane;
  }
  
  /** Returns the list with the details.*/
  private JList getDetailsList()
  {
    if(detailsList==null)
    {
      detailsList = new JList();
      detailsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
      // The renderer receives the frame and the list it renders for.
      detailsList.setCellRenderer(new MyListCellRenderer(this, detailsList));
      detailsList.setModel(getDetailsListModel());
      detailsList.addMouseListener(aMouseListener);
      detailsList.addKeyListener(aKeyListener);
    }
    return detailsList;
  }
  
  private DefaultListModel getDetailsListModel()
  {
    if(detailsListModel==null)
    {
      detailsListModel = new DefaultListModel();
    }
    return detailsListModel;
  }
  
  /** Returns the panel that contains the details list.*/
  private JPanel getDetailsListPanel()
  {
    if(detailsListPanel==null)
    {
      JComponent gapLabel = new JPanel();
      detailsListPanel = new JPanel();
      detailsListPanel.setName("DetailsListPanel");
      detailsListPanel.setLayout(new BorderLayout());
      detailsListPanel.setBackground(UIManager.getColor("window"));
      gapLabel.setBackground(UIManager.getColor("window"));
      // In BorderLayout the list in WEST keeps its preferred width. The gap panel in CENTER fills
      // the remaining width with the window color.
      detailsListPanel.add(getDetailsList(), BorderLayout.WEST);
      detailsListPanel.add(gapLabel, BorderLayout.CENTER);
    }
    return detailsListPanel;
  }
  
  /**
   * Returns the exception controller
   */
  public ExceptionController getExceptCtrl()
  {
    // The first call replaces subsysGenInfo with a fresh map holding the OS name and the demo
    // flag. The controller and its listener are created and registered only once.
    if(exceptCtrl==null)
    {
      subsysGenInfo=new HashMap();
      subsysGenInfo.put("DB2PM_OS", System.getProperty("os.name"));
      subsysGenInfo.put("DEMO_MODE", new Boolean(isDemoMode()));
      exceptCtrl=new ExceptionController(subsysGenInfo);
      // add the listener which receives all new added events
      exceptCtrl.addListener(anExceptListener);
    }
    
    return exceptCtrl;
  }
  
  /** Get the "Exception" field component */
  private CounterValueLabel getExceptionField(String theData)
  {
    if (exceptionField == null)
    {
      exceptionField = new com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel();
      exceptionField.setName("ExceptionField");
      exceptionField.setPreferredSize(new Dimension(100, 25));
      exceptionField.setSize(exceptionField.getPreferredSize());
      exceptionField.setMinimumSize(exceptionField.getPreferredSize());
      exceptionField.setOpaque(false);
      exceptionField.addKeyListener(getKeyListener());
    }
    
    // Null or empty data shows NOTAPPLIC.
    if (theData != null && theData.length() != 0)
    {
      exceptionField.setData(theData);
    }
    else
    {
      exceptionField.setData(NLS_SYSOVW.NOTAPPLIC);
    }
    
    return exceptionField;
  }
  
  /**
   * Returns the key listener
   */
  public final KeyListener getKeyListener()
  {
    return super.getKeyListener();
  }
  
  private final ListComponentListener getListComponentListener()
  {
    return aListComponentListener;
  }
  
  private final LocalEventHandler getLocalEventHandler()
  {
    return aLocalEventHandler;
  }
  
  /** Get the JEditorPane for the Logon
   * Returns the logon hyperlink JEditorPane
   * @return JEditorPane for the logon Hyperlink
   */
  private JEditorPane getLogonEditorPane()
  {
    if (logonPane == null)
    {
    
      logonPane = new JEditorPane();
      logonPane.setName("LogonHyperLink");
      
      logonPane.setEditable(false);
      logonPane.addHyperlinkListener(aHyperlinkListener);
      logonPane.setContentType("text/html");
      // This overload always starts with the logon link. The icon overload leaves the text unset
      // on creation. Whichever overload runs first creates the shared pane.
      logonPane.setText(com.ibm.db2pm.sysovw.model.CONST_SYSOVW.LOGON_HTML);
      logonPane.setOpaque(false);
    }

    return logonPane;
  }
  
  /** Get the JEditorPane for the Logon
   * Returns the Logon hyperlink JEditorPane
   * @return JEditorPane for the logon hyperlink
   */
  private JEditorPane getLogonEditorPane(TableImageIcon logonIcon)
  {
    if (logonPane == null)
    {
      logonPane = new JEditorPane();
      logonPane.setName("LogonHyperLink");
      
      logonPane.setEditable(false);
      logonPane.addHyperlinkListener(aHyperlinkListener);
      logonPane.setContentType("text/html");
      logonPane.setOpaque(false);
    }
    
    // An icon described as "logon" (case-insensitive) shows the logoff link; any other description
    // shows the logon link.
    if (logonIcon != null && logonIcon.getDescription() != null)
    {
      if (logonIcon.getDescription().equalsIgnoreCase("logon"))
      {  
        logonPane.setText(CONST_SYSOVW.LOGOFF_HTML);
      }
      else {
        logonPane.setText(CONST_SYSOVW.LOGON_HTML);
      }
    }
    else {
      logonField.setData(NLS_SYSOVW.UNKNOWN);

    }
    return logonPane;
  }
  
  /** Get the Logon field component */
  private CounterValueLabel getLogonField(TableImageIcon theData)
  {
    if (logonField == null)
    {
      logonField = new com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel();
      logonField.setName("LogonTextField");
      logonField.setText(NLS_SYSOVW.NOTAPPLIC);
      logonField.setPreferredSize(new Dimension(100, 25));
      logonField.setSize(logonField.getPreferredSize());
      logonField.setMinimumSize(logonField.getPreferredSize());
      logonField.setOpaque(false);
      logonField.addKeyListener(getKeyListener());
    }
    
    // The field shows the icon's description text, or NOTAPPLIC when the icon or its description
    // is null.
    if (theData != null && theData.getDescription() != null)
    {
      logonField.setData(theData.getDescription());
    }
    else
    {
      logonField.setData(NLS_SYSOVW.NOTAPPLIC);
    }
    
    return logonField;
  }
  
  /** Returns the element containing the menu structure.*/
  private Element getMenuElement(String theElmName) throws PMInternalException
  {
    Element menuElm = null;
    Element elm = null;
    String menuName = "MonitoredObjectsPopup";
    
    // Unknown element names fall back to the MonitoredObjects popup. The UWO, z/OS and instance
    // name nodes share the data sharing group popup.
    if(theElmName.equalsIgnoreCase("MonitoredObjects"))
    {
      menuName = "MonitoredObjectsPopup";
    }
    else if(theElmName.equalsIgnoreCase("GeneralSubsystems"))
    {
      menuName = "GeneralSubsystemsPopup";
    }
    else if(theElmName.equalsIgnoreCase("GeneralDataSharingGroup"))
    {
      menuName = "GeneralDataSharingGroupPopup";
    }
    else if(theElmName.equalsIgnoreCase("GeneralCustomizedView"))
    {
      menuName = "GeneralCustomizedViewPopup";
    }
    else if(theElmName.equalsIgnoreCase("DataSharingGroup"))
    {
      menuName = "DataSharingGroupPopup";
    }
    else if(theElmName.equalsIgnoreCase("CustomizedView"))
    {
      menuName = "CustomizedViewPopup";
    }
    else if(theElmName.equalsIgnoreCase("Subsystem"))
    {
      menuName = "SubsystemPopup";
    }
    else if(theElmName.equalsIgnoreCase("threadSummaryPopupMenu"))
    {
      menuName = "threadSummaryPopupMenu";
    }
    else if(theElmName.equalsIgnoreCase("defaultComponentPopupMenu"))
    {
      menuName = "defaultComponentPopupMenu";
    }
    else if(theElmName.equalsIgnoreCase("UwoSubsystems"))
    {
      menuName = "GeneralDataSharingGroupPopup";
    }
    else if(theElmName.equalsIgnoreCase("ZosSubsystems"))
    {
      menuName = "GeneralDataSharingGroupPopup";
    }
    else if(theElmName.equalsIgnoreCase("InstanceName"))
    {
      menuName = "GeneralDataSharingGroupPopup";
    }
    
    // Only the first element with the menu tag is used. The tag must exist in rootXml and have at
    // least one child, because the result is dereferenced without a check.
    ListIterator LI = rootXml.getElementsByTagName(menuName);
    if(LI.hasNext())
    {
      menuElm = (Element)LI.next();
    }
    
    // The popup structure is the first child of the menu element, not the menu element itself.
    elm = (Element)menuElm.getChildAt(0);
    
    return elm;
  }
  
  /**
   * Return the number of active tasks.
   *
   * An active task is a z/OS subsystem with a running event and/or periodic thread and/or with a 
   * running read data thread. The number of running read data threads is the number of different 
   * connections of each z/OS subsystem.
   *
   * @return the number of active tasks (as defined above), 0 in demo mode
   */
  private int getNumberOfActiveTasks()
  {
    Enumeration enum1 = Subsystem.getLoggedOnSubsystemList().elements();
    /** Defines the number of active tasks as it
     *  appears in the log panel of the system overview
     */
    int activeTasks = 0;
    int connections = 0;

    // In demo mode the count is always 0, even though the logged-on list was already enumerated.
    if (isDemoMode())
    {
      return 0;
    }

    for ( ; enum1.hasMoreElements() ;)
    {
      Subsystem currentS = (Subsystem)enum1.nextElement();
      { 
        if ( currentS.isZOS() )
        {
          // Adds at most one per z/OS subsystem whose exception status reports event or periodic
          // processing running. A missing status counts as not running.
          if (getExceptCtrl().getStatusOf(currentS) !=null && 
              getExceptCtrl().getStatusOf(currentS).isEventProcessingRunning()
              || getExceptCtrl().getStatusOf(currentS) !=null && 
              getExceptCtrl().getStatusOf(currentS).isPeriodicProcessingRunning() )
          {
            activeTasks++;
          }
          
          HashMap subsystemInfo = currentS.getDataSourceInformation();
          
          if (subsystemInfo!=null)
          { 
            // When data source information is present, it must hold a "CRD INFORMATION" list, and
            // each record must have a non-null USERID.
            ArrayList crdRecord = (ArrayList)subsystemInfo.get("CRD INFORMATION");
        
            for(int i=0; i<crdRecord.size();i++)
            {
              HashMap  value =   (HashMap)crdRecord.get(i);

              // Adds at most one more per subsystem, as soon as a record's USERID matches the
              // subsystem's user ID, ignoring case. So each z/OS subsystem adds 0 to 2. For
              // example, one subsystem with periodic processing and a matching record plus one
              // idle subsystem gives 2. Non-z/OS subsystems add nothing.
              if ( ((String)value.get("USERID")).equalsIgnoreCase(currentS.getUserID()) ) 
              { 
                activeTasks++;
                break;
              }
            }
          }
        }
      }
    }
    
    return activeTasks;
  }
  
  /** Returns the z/OS rows of the status table that belong to a data sharing group, sorted by group and name. */
  private Vector getOnlyDataSharingGroup()
  {
    Vector vectTemp = new Vector();
    Vector vectTemp1 = new Vector();
    
    for (int i= 0; i < subsysStatusModel.getRowCount();i++)
    {
      Element elm = null;
      // column 15 holds the element, column 3 the data sharing group, column 2 the name
      elm  = (Element)subsysStatusModel.getValueAt(i,15);
      // A null Type is taken as z/OS here. getOnlyStandalone and getOnlyUwo skip such rows, so
      // they can appear only in this list.
      if ( (elm != null) && ((elm.getAttributeValue("Type")== null) ||
          (elm.getAttributeValue("Type").equalsIgnoreCase("zos"))))
      {
        if (((subsysStatusModel.getValueAt(i,3)) != null) &&
            ((((String)(subsysStatusModel.getValueAt(i,3))).trim()).length() > 0))
        {
          vectTemp.add(subsysStatusModel.getDataVector().elementAt(i));
        }
      }
    }
    int i,j;
    
    // In-place exchange sort, quadratic in the row count. It orders by group, then by name, both
    // ignoring case. After each swap, name and sname are reloaded so position i always holds the
    // smallest row seen so far.
    for (i=0; i<vectTemp.size();i++)
    {
      String name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(3));
      String sname = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
      for (j =(i+1); j < vectTemp.size();j++)
      {
        String oname = (String)(((Vector)vectTemp.elementAt(j)).elementAt(3));
        String ossname = (String)(((Vector)vectTemp.elementAt(j)).elementAt(2));
        if (name.compareToIgnoreCase(oname) > 0 || (name.compareToIgnoreCase(oname)==0 && sname.compareToIgnoreCase(ossname) > 0 ))
        {
          Vector temp1 = (Vector)vectTemp.elementAt(i);
          vectTemp.setElementAt(vectTemp.elementAt(j),i);
          vectTemp.setElementAt(temp1,j);
          name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(3));
          sname = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
        }
      }
    }
    
    return vectTemp;
  }
  
  /** Returns the z/OS rows of the status table without a data sharing group, sorted by name. */
  private Vector getOnlyStandalone()
  {
    Vector vectTemp = new Vector();
    Vector vectTemp1 = new Vector();
    for (int i= 0; i < subsysStatusModel.getRowCount();i++)
    {
      Element elm = null;
      elm  = (Element)subsysStatusModel.getValueAt(i,15);
      if ( (elm != null) && 
           (elm.getAttributeValue("Type")!= null) &&
          (elm.getAttributeValue("Type").equalsIgnoreCase("zos")))
      {
        // Standalone means the group column is null or only blanks, the opposite of the test in
        // getOnlyDataSharingGroup.
        if (((subsysStatusModel.getValueAt(i,3)) == null) ||
            ((((String)(subsysStatusModel.getValueAt(i,3))).trim()).equalsIgnoreCase("")))
        {
          vectTemp.add(subsysStatusModel.getDataVector().elementAt(i));
        }  
      }
    }
    int i =0,j=0;
    // Same exchange sort as above, but by name only, ignoring case.
    for (i=0; i<vectTemp.size();i++)
    {
      String name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
      for (j =(i+1); j < vectTemp.size();j++)
      {
        String oname = (String)(((Vector)vectTemp.elementAt(j)).elementAt(2));
        if (name.compareToIgnoreCase(oname) > 0)
        {
          Vector temp1 = (Vector)vectTemp.elementAt(i);
          vectTemp.setElementAt(vectTemp.elementAt(j),i);
          vectTemp.setElementAt(temp1,j);
          name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
        }
      }
    }
    return vectTemp;
  }
  
  /** Returns the UWO rows of the status table, sorted by name. */
  private Vector getOnlyUwo()
  {
    Vector vectTemp = new Vector();
    Vector vectTemp1 = new Vector();
    for (int i= 0; i < subsysStatusModel.getRowCount();i++)
    {
      Element elm = null;
      elm  = (Element)subsysStatusModel.getValueAt(i,15);
      // Only rows whose Type is explicitly "uwo" (case-insensitive) are kept; rows without a Type
      // are left out.
      if ( (elm != null)  && 
           (elm.getAttributeValue("Type")!= null) &&
          (elm.getAttributeValue("Type").equalsIgnoreCase("uwo")))
      {
        vectTemp.add(subsysStatusModel.getDataVector().elementAt(i));
      }
    }
    int i =0,j=0;
    // Same exchange sort by name, ignoring case.
    for (i=0; i<vectTemp.size();i++)
    {
      String name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
      for (j =(i+1); j < vectTemp.size();j++)
      {
        String oname = (String)(((Vector)vectTemp.elementAt(j)).elementAt(2));
        if (name.compareToIgnoreCase(oname) > 0)
        {
          Vector temp1 = (Vector)vectTemp.elementAt(i);
          vectTemp.setElementAt(vectTemp.elementAt(j),i);
          vectTemp.setElementAt(temp1,j);
          name = (String)(((Vector)vectTemp.elementAt(i)).elementAt(2));
        }
      }
    }
    return vectTemp;
  }
  
  /**
   * Get the "PM Server Version" field component
   *
   * @return the PM Server Version field component
   */
  private CounterValueLabel getPmServerVersionField(String theData)
  {
    if (pmServerVersionField == null)
    {
      pmServerVersionField = new com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel();
      pmServerVersionField.setName("pmServerVersionField");
      pmServerVersionField.setPreferredSize(new Dimension(100, 25) );
      pmServerVersionField.setSize(pmServerVersionField.getPreferredSize());
      pmServerVersionField.setMinimumSize(pmServerVersionField.getPreferredSize());
      pmServerVersionField.setOpaque(false);
      pmServerVersionField.addKeyListener(getKeyListener());
    }
    
    // Null or empty data shows UNKNOWN.
    if (theData != null && theData.length() != 0)
    {
      pmServerVersionField.setData(theData);
    }
    else
    {
      pmServerVersionField.setData(NLS_SYSOVW.UNKNOWN);
    }
    
    return pmServerVersionField;
  }
  
  /** Returns the split pane with the tree and the Detail scroll pane .*/
  private JSplitPane getSplitPane()
  {
    if(splitPane==null)
    {
      // Left side is the tree panel, right side the details. Continuous layout repaints both while
      // the divider is dragged.
      splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getTreePanel(), getDetailScrollPane());
      splitPane.setName("NorthPane");
      splitPane.setContinuousLayout(true);
      
    }
    return splitPane;
  }
  
  /** Returns the Status panel */
  private JScrollPane getStatusPanel()
  {
    if(statusPanel==null)
    {
      statusPanel = new JScrollPane();
      statusPanel.setName("SubsystemStatusPanel");
      statusPanel.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
      statusPanel.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
      
      // After createTable, subsysStatusTable must be non-null, because the lines below dereference
      // it.
      if (subsysStatusTable == null)
      {
        createTable();
        
      }
      // statusPanel is already assigned, so these getStatusPanel() calls return the same instance
      // and do not recurse into creation.
      getStatusPanel().setViewportView(subsysStatusTable);
      getStatusPanel().getViewport().setBackground(subsysStatusTable.getBackground());
      getStatusPanel().setBackground(subsysStatusTable.getBackground());
    }
    
    return statusPanel;
  }
  
  /** Returns the panel that contains the component list of the selected subsystem.*/
  private JPanel getSubsystemComp()
  {
    // Requires a selected tree node: the selection path is used without a null check.
    Sysovw_TreeElement lastNode=(Sysovw_TreeElement)getSubsysTree().getSelectionPath().getLastPathComponent();
    // A missing Type attribute counts as z/OS here. Only a non-null Type other than "zos"
    // (case-insensitive) selects "uwo".
    if(!(lastNode.getElement().getAttributeValue("Type")==null) && ((lastNode.getElement().getAttributeValue("Type") == null) || !lastNode.getElement().getAttributeValue("Type").equalsIgnoreCase("zos")))
    {
      oldTypeSub = "uwo";
    }
    else
    {
      oldTypeSub = "zos";
    }
    
    // newTypeSub starts as null, and equalsIgnoreCase(null) is false, so the first call always
    // builds the panel. Later calls rebuild it only when the selected node's type differs from the
    // previous call's type.
    if (!oldTypeSub.equalsIgnoreCase(newTypeSub))
    {
      subsystemComp = null;
    }
    if(subsystemComp== null)
    {
      ListIterator LI = null;
      Element elm = null;
      JPanel gapLabel = null;
      DefaultListModel myDefaultListModel = new DefaultListModel();
      String tag = "";
      JList myList = new JList();
      gapLabel = new JPanel();
      
      tag = "Zos_SubsystemComponents";
      subsystemComp = new JPanel();
      subsystemComp.setName("SubsystemComponent");
      subsystemComp.setBackground(UIManager.getColor("window"));
      subsystemComp.setLayout(new BorderLayout());
      
      // Same Type rule as above: a null Type keeps the z/OS component tag.
      if(!(lastNode.getElement().getAttributeValue("Type")==null) && ((lastNode.getElement().getAttributeValue("Type") == null) || !lastNode.getElement().getAttributeValue("Type").equalsIgnoreCase("zos")))
      {
        tag = "Uwo_SubsystemComponents";
      }
      
      
      LI  = rootXml.getElementsByTagName(tag);
      
      
      
      // If the tag is absent, the panel stays empty but is still cached until the type changes.
      if(LI.hasNext())
      {
        elm = (Element)LI.next();
        for(int i=0; i<elm.getNumberOfChildren(); i++)
        {
          myDefaultListModel.addElement((Element)elm.getChildAt(i));
        }
        myList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        myList.setCellRenderer(new MyListCellRenderer(this, myList));
        myList.setModel(myDefaultListModel);
        myList.addMouseListener(aListComponentListener);
        myList.addKeyListener(aListComponentListener);
        
        gapLabel.setBackground(UIManager.getColor("window"));
        subsystemComp.add(myList,BorderLayout.WEST);
        subsystemComp.add(gapLabel,BorderLayout.CENTER);
        
      }
    }
    
    // Records this call's type so the next call can tell whether the cached panel still fits.
    newTypeSub = oldTypeSub;
    return subsystemComp;
  }
  
  
}
