package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.api.DB2PM_Server;
import com.ibm.db2pm.db2commands.DB2_Command_Win_FrameKey;
import com.ibm.db2pm.diagnostics.Diagnostics;
import com.ibm.db2pm.exception.ExceptionController;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.locking.model.LockingAllThdFrameKey;
import com.ibm.db2pm.locking.model.LockingConfFrameKey;
import com.ibm.db2pm.locking.model.LockingThdFrameKey;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.JavaHelp;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.ParserHandler;
import com.ibm.db2pm.services.model.xml.tree.Data;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.dialogs.GlobalConfigDialog;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.dialog.AddSubsystemDialog;
import com.ibm.db2pm.sysovw.dialog.ExitDialog;
import com.ibm.db2pm.sysovw.dialog.ExportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.ImportConfigDialog;
import com.ibm.db2pm.sysovw.dialog.LogonDialog;
import com.ibm.db2pm.sysovw.dialog.MultiLaunchDialog;
import com.ibm.db2pm.sysovw.dialog.MultiLogonDialog;
import com.ibm.db2pm.sysovw.dialog.PropertiesDialog;
import com.ibm.db2pm.sysovw.dialog.WindowMoreDialog;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysparms.SysparmsUIDModel;
import com.ibm.db2pm.thread.model.ThreadUIDModel;
import java.awt.Frame;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.ResourceBundle;
import java.util.Vector;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * This class is the DB2 PM "System Overview" window. It keeps track of all subsystem
 * connections.
 *
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW
{
  /**
   * Listener for hyperlinks in the logon pane
   *
   */
  private class SysOvwHyperlinkListener implements HyperlinkListener
  {
    /*
     * Let the parent do the work
     * @see javax.swing.event.HyperlinkListener#hyperlinkUpdate(javax.swing.event.HyperlinkEvent)
     */
    public void hyperlinkUpdate(HyperlinkEvent event)
    {
      // Only an ACTIVATED event from an editor pane does anything; hover (ENTERED and EXITED)
      // events are ignored.
      if(event.getSource() instanceof JEditorPane && event.getEventType() == HyperlinkEvent.EventType.ACTIVATED)
      {
          // The link always acts on the node selected in the tree, so a tree selection must exist
          // when the link is clicked.
          Sysovw_TreeElement node = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();
          // Reset so that a function code left over from an earlier XML command is not carried
          // into this logon.
          function2call = 0;
          if (node.getActionCommand().equalsIgnoreCase("Subsystem"))
          {
            // The pane text decides the action: if it contains "logon", the logon dialog opens;
            // otherwise the link logs off.
            if (getLogonEditorPane().getText().indexOf("logon") > 0)
            {
              openLogonDialog(node);
            }
            else
            {
              logoffFromSubsystem(node);
            }
          }
      }
    }
  }
  
  private static final String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n";
  
  /** The resource bundle for the national language support */
  private static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  /** variable to hold the DB2PM_Server object */
  private static DB2PM_Server db2pmSrv = null;
  
  /** waiting icon of the DC */
  private ImageIcon dcwaitIcon = new TableImageIcon(getClass().getResource("/dc-wait.gif"),"WAIT");
  
  /** up-icon of the DC */
  private ImageIcon dcupIcon = new TableImageIcon(getClass().getResource("/dc-up.gif"),"UP");
  
  /** down-icon of the DC */
  private ImageIcon dcdownIcon = new TableImageIcon(getClass().getResource("/dc-down.gif"),"DOWN");
  
  /** logon-icon of the DC */
  private ImageIcon logonIcon = new TableImageIcon(getClass().getResource("/logon.gif"),"Logon");
  
  /** logoff-icon of the DC */
  private ImageIcon logoffIcon = new TableImageIcon(getClass().getResource("/logoff.gif"),"Logoff");
  
  private ImageIcon splashScreen = null;
  
  /** variable for the selected function */
  private int function2call = 0;
  
  private MessageBox msgBox = null;
  
  /** the xml filename of the current xml tree is stored in this variable */
  private String xmlFileName = null;
  
  /** Parsed structure of the GUI XML file */
  private Root rootXml;
  
  /** XML element object for the root node of the graphical <code>JTree</code> */
  private Element sysovwPage;
  
  /** Parsed subsystem configuration ('subsystems' or 'subsystems_demo') */
  private Root subsystemPage;
  
  /** the current data path */
  private String dataPath;
  
  /** Export path */
  private String exportPath = null;
  
  /** Import path */
  private String importPath = null;
  
  /** This vector holds the names of those nodes that are opened, so that the correct node can be restored after an update of the tree */
  private Vector expandedNode = new Vector();
  
  /** holds the current product ID */
  private String productID = null;
  
  // event listener
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
  private SysOvwMouseListener aMouseListener = new SysOvwMouseListener();
  private ListComponentListener aListComponentListener = new ListComponentListener();
  private SysOvwKeyListener aKeyListener = new SysOvwKeyListener();
  private ExceptListener anExceptListener = new ExceptListener();
  private SysOvwHyperlinkListener aHyperlinkListener = new SysOvwHyperlinkListener();
  
  // GUI elements
  private JSplitPane sysovwPanel = null;
  private JSplitPane splitPane = null;
  private JScrollPane detailScrollPane = null;
  private JPanel detailsListPanel = null;
  private JPanel treePanel = null;
  private JList detailsList = null;
  private JPanel subsystemPanel = null;
  private JPanel subsystemDesc = null;
  private JPanel subsystemComp = null;
  private String oldTypeSub = null;
  private String newTypeSub = null;
  private TitledBorder snapshotBorder = null;
  
  // new GUI elements
  private JScrollPane statusPanel = null;
  private JTable subsysStatusTable = null;
  private SimpleTableModel subsysStatusModel = null;
  private DefaultListModel detailsListModel = null;
  private boolean initialized = false;
  private Vector subsysVector = null;
  private ExceptionController exceptCtrl = null;
  private HashMap subsysGenInfo = new HashMap();
  private String generalLevel = null;
  private String userLevel = null;
  private JTree subsysTree = null;
  private Sysovw_TreeElement rootNode = null;
  private CounterValueLabel subsystemField = null;
  private CounterValueLabel userIDField = null;
  private CounterValueLabel db2Field = null;
  private CounterValueLabel exceptionField = null;
  private CounterValueLabel logonField = null;
  private CounterValueLabel systemNameField = null;
  private CounterValueLabel traceField = null;
  private CounterValueLabel descriptionField = null;
  private CounterValueLabel pmServerVersionField = null;
  private JEditorPane logonPane = null;
  
  // dialogs
  private ExportConfigDialog exportConfigDialog = null;
  private ImportConfigDialog importConfigDialog = null;
  private LogonDialog logonDialog = null;
  private AddSubsystemDialog addSubsystemDialog = null;
  private PropertiesDialog propertiesDialog = null;
  private WindowMoreDialog windowMoreDialog = null;
  private Diagnostics diagnosticDialog = null;
  private MultiLogonDialog multiLogonDialog = null;
  private MultiLaunchDialog multiLaunchDialog = null;
  private ExitDialog exitDialog = null;
  /**
   * Frame keys of the windows listed in the window menu, in menu order; entry n of the menu
   * matches index n-1.
   */
  private Vector windowOpened = new Vector();
  private GlobalConfigDialog configDialog = null;

  /**
   *  Creates the <code>SystemOverview</code> object belonging to the given
   *  <code>FrameKey</code>
   *  
   *  @param fk			the <code>FrameKey</code> for which the window is
   *  					constructed
   */
  public SystemOverview( FrameKey fk )
  {
    super( fk );
    // Both constructors set their fields before calling initialize(), so initialize() sees the
    // file name and, in the second form, the license levels.
    xmlFileName = "gui_sysovw";
    msgBox = new MessageBox( this );
    initialize();
  }
  
  /**
   * Creates the <code>SystemOverview</code> object belonging to the given
   * <code>FrameKey</code>.
   * 
   * @param fk				the <code>FrameKey</code> for which the window is constructed
   * @param generalLevel	information about the currently installed general license
   * @param userLevel		information whether demonstration mode is active
   */
  public SystemOverview( FrameKey fk, String generalLevel, String userLevel )
  {
    super( fk );
    xmlFileName = "gui_sysovw";
    this.generalLevel = generalLevel;
    this.userLevel = userLevel;
    msgBox = new MessageBox( this );
    initialize();
  }
  
  /**
   * Adds a new subsystem to the system overview.
   * 
   * @param newSubsystem	the PM subsystem
   */
  private void addSubsystem( Element newSubsystem, boolean poll )
  {
    // A null element is ignored, and in demo mode no row is ever added.
    if( (newSubsystem == null) || (isDemoMode() == true) )
      return;
    // One row has 16 columns. Column 15 keeps the XML element itself, and columns 12 and 13 (host,
    // port) are what callXmlCommand matches rows by.
    Object[] aRow = new Object[16];
    if( poll == true ) // poll the PM Server
    {
      // Any dcstate or logonstate other than exactly "down", including a missing attribute, shows
      // the up or logon icon.
      aRow[0] = "down".equals( newSubsystem.getAttributeValue( "dcstate" ) ) ? dcdownIcon : dcupIcon;
      aRow[1] = "down".equals( newSubsystem.getAttributeValue( "logonstate" ) ) ? logoffIcon : logonIcon;
      aRow[2] = newSubsystem.getAttributeValue( "name" );
      aRow[3] = newSubsystem.getAttributeValue( "group" );
      aRow[4] = newSubsystem.getAttributeValue( "userID" );
      aRow[5] = NLS_SYSOVW.NOTAPPLIC;
      aRow[6] = newSubsystem.getAttributeValue( "traceStatus" );
      aRow[7] = newSubsystem.getAttributeValue( "nbSessions" );
      // Column 9 is the system name and column 8 the operating system; the order of these two
      // assignments does not matter.
      aRow[9] = newSubsystem.getAttributeValue( "systemName" );
      aRow[8] = newSubsystem.getAttributeValue( "operatingSystem" );
      aRow[10] = newSubsystem.getAttributeValue( "db2version" );
      aRow[11] = newSubsystem.getAttributeValue( "dcVersion" );
      aRow[12] = newSubsystem.getAttributeValue( "host" );
      aRow[13] = newSubsystem.getAttributeValue( "port" );
      aRow[14] = newSubsystem.getAttributeValue( "description" );
      aRow[15] = newSubsystem;
    } // if
    else
    { // only read the information from XML
      // Without polling, the row starts as waiting and logged off. Its name comes from
      // PMS_dbInstance, sessions are "1", and host and port stay empty.
      aRow[0] = dcwaitIcon;
      aRow[1] = logoffIcon;
      aRow[2] = newSubsystem.getAttributeValue( "PMS_dbInstance" );
      aRow[3] = "";
      aRow[4] = "";
      aRow[5] = NLS_SYSOVW.NOTAPPLIC;
      aRow[6] = NLS_SYSOVW.NOTAPPLIC;
      aRow[7] = "1";
      aRow[9] = "";
      aRow[8] = newSubsystem.getAttributeValue( "operatingSystem" );
      aRow[10] = "";
      aRow[11] = "";
      aRow[12] = "";
      aRow[13] = "";
      aRow[14] = newSubsystem.getAttributeValue( "description" );
      aRow[15] = newSubsystem;
    } // else
    // The table row is added before the tree is rebuilt, so the table shows the subsystem even if
    // the reload below fails.
    this.subsysStatusModel.addRow( aRow );
    // Only polled subsystems are registered with the exception controller, looked up by their
    // "name" attribute.
    if( poll == true )
    {
      // initialize the listener & the detections
      getExceptCtrl().addSubsystem( (Subsystem) Subsystem.getSubsystemList().get( newSubsystem.getAttributeValue( "name" ) ) );
    } // if
    // update the subsystem tree too
    if( subsysTree != null )
    {
      // save the tree before re-reading the XML from the file
      saveTreeSettings();
    } // if
    // The tree is written out before the subsystem file is reloaded below, so the reload includes
    // the new subsystem.
    saveXMLTree();
    // redraw the XML -Tree
    ((JScrollPane) getTreePanel().getComponent( 0 )).remove( getSubsysTree() );
    try
    {
      if( isDemoMode() == true )
        subsystemPage = XMLHandler.loadForced( "subsystems_demo" );
      else
        subsystemPage = XMLHandler.loadForced( "subsystems" );
    }
    catch( Exception exc )
    {
      // If loading fails, subsystemPage keeps its previous content and the tree is still rebuilt
      // from it.
      handleException( exc );
    }
    // Cleared so that the old tree instance is dropped before createSysOvwTree() runs.
    subsysTree = null;
    createSysOvwTree();
    ((JScrollPane) getTreePanel().getComponent( 0 )).setViewportView( getSubsysTree() );
    // Expansion state is restored only after the new tree is in the viewport.
    restoreTreeSettings();
    // This relies on a selection existing after the restore.
    modifyMenuContent( (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent() );
    modifyToolBarContent();
  } // addSubsystem

  public void blabla()
  {
  }

  public void blabla2()
  {
  }

  /**
   * builds the contents of the window submenu out of all open windows; the menu is assumed to be present
   */
  private void buildWindowSubMenuContent()
  {
    Iterator windows = PMFrame.getAllFrames();
    Vector windowMenu = new Vector();
    Element subMenuElement = null;
    // Only the first nine window entries get these named action commands.
    String windowKeys[] = {"window.one","window.two","window.three","window.four","window.five","window.six","window.seven","window.eight","window.nine"};
    
    // windowOpened is rebuilt in step with the menu entries, so both keep the same order.
    this.windowOpened.removeAllElements();
    while ( windows.hasNext() )
    {
      PMFrame frame = (PMFrame) windows.next();
      if ( !(frame.getFrameKey() instanceof SysOvwFrameKey) ) // not the SysOvw
      {
        Element item = new Element(null,"item",1);
        // hotkeys are only used for the 1st-9th entry
        Data data = new Data(null,"%"+(windowMenu.size()+1)+" "+frame.getTitle() +"|"+NLS_SYSOVW.FOCUSTOWINDOW,1);
        if (windowMenu.size() < 9)
        {
          item.setAttribute("actionCommand",windowKeys[windowMenu.size()]);
        }
        else
        {
          // From the tenth window on, the action command is the 0-based position; the tenth window
          // gets "9".
          item.setAttribute("actionCommand",String.valueOf(windowMenu.size()));
        }
        item.addChild(data);
        windowMenu.add(item);
        this.windowOpened.add(frame.getFrameKey());
      }
    }
    ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("window.cascade",windowMenu.size() > 0);
    ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("window.tile",windowMenu.size() > 0);
    // The template comes from the parsed GUI XML and is cloned, so the template itself is never
    // changed.
    ListIterator subMenus = rootXml.getElementsByTagName("windowSubMenu");
    if (subMenus.hasNext())
    {
      Element subMenuRoot = new Element(null,"Root",1);
      subMenuRoot.addChild(((Element) ((Element) subMenus.next()).clone()).getChildAt(0));
      // we always keep 'more...' at the bottom. copy it before we 'clear' the submenu
      subMenuElement = (Element) subMenuRoot.getChildAt(0);
      // Child 4 of the template is the "more..." entry. It is kept aside before the first window
      // entry takes its place.
      Element moreItem = (Element) subMenuElement.getChildAt(4);
      if (windowMenu.size() > 0)
      {
        subMenuElement.replaceChild((Element) windowMenu.elementAt(0),moreItem);
      }
      // At most nine windows are listed: the first replaces "more..." and positions 1 to 8 are
      // appended.
      for (int i = 1; i < 9 && i < windowMenu.size(); i++)
      {
        subMenuElement.addChild((Element) windowMenu.elementAt(i));
      }
      // "more..." comes back, at the bottom, only when more than nine windows are open.
      if (windowMenu.size() > 9)
      {
        subMenuElement.addChild(moreItem);
      }
    }
    try
    {
      ((XMLMenuBar) getJMenuBar()).replaceSubMenu("menu.window",subMenuElement);
      // With no other windows open, "more..." is disabled after the menu is replaced.
      if (windowMenu.size() == 0)
      {
        ((XMLMenuBar) getJMenuBar()).setEnabledMenuItem("window.more",false);
      }
    }
    catch (Exception exc)
    {
      handleException(exc);
    }
  }
  
  /**
   * Uses the given <code>XML</code> <code>String</code> to call the 
   * corresponding GUI component and set the parameters indicated in
   * the <code>XML</code> tags.
   *      
   * @param xmlString 		the <code>XML</code> <code>String</code> containing the command to 
   * 						call the GUI component and the parameters
   */
  public void callXmlCommand( String xmlString )
  {
    // Exceptions are reported through handleException for this call.
    callXmlCommand(xmlString, true);
  }
  
  /**
   * Executes the given <code>XML</code> command; exceptions are only reported
   * if <code>currentWindow</code> is set.
   * 
   * @return <code>false</code> if the command could not be executed
   */
  public boolean callXmlCommand( String xmlString, boolean currentWindow )
  {
    Subsystem logicSubsystem = null;
    Sysovw_TreeElement element = null;
    String commandName = null;
    Element guiData = null;
    String subsystemName = null;
    StringReader xmlRawData = null;
    ParserHandler xmlParser = null;
    Element xmlRoot = null;
    
    TraceRouter.println(4096L, 2, "SystemOverview will execute an xmlString.");
    try
    {
      xmlRawData = new StringReader( xmlString );
      xmlParser = new ParserHandler();
      // The first child of the parsed document is the command element. Its "type" attribute names
      // the command, and its first child holds the parameters such as ssid.
      xmlRoot = (Element) xmlParser.parseStream( xmlRawData ).getChildAt(0);
      commandName = xmlRoot.getAttributeValue("type");
      guiData = (Element) xmlRoot.getChildAt(0);
      subsystemName = "";
      if ( guiData != null )
      {
        subsystemName = guiData.getAttributeValue("ssid");
        if ( subsystemName != null )
        {
          logicSubsystem = (Subsystem) Subsystem.getSubsystemList().get(subsystemName);
        }
      }
      // the subsystem must be configured
      if ( logicSubsystem == null )
      {
        TraceRouter.println(4096L, 2, "The current subsystem is not configured.");
        // An unknown or missing ssid shows message 3602, resets the wait pointer and returns false
        // without running any command.
        this.msgBox.showMessageBox(3602,1);
        this.setWaitMousePointer(false);
        return false;
      }
      TraceRouter.println(4096L, 5, "System Overview received: " + commandName + " on " + subsystemName);
      // start the crd configuration
      if ( commandName.equalsIgnoreCase( "crdConfigurations" ) )
      {
        this.openTraceConfig();
      }
      
      // start exception processing
      if ( commandName.equalsIgnoreCase( "exceptionProcessing" ) )
      {
        this.openExceptionProcessing();
      }
      
      // stop db2pm
      if ( commandName.equalsIgnoreCase( "stopDB2PM" ) )
      {
        this.dispose();
      }
      
      // focus the system overview (set window to the front)
      if ( commandName.equalsIgnoreCase( "restoreSysOvw" ) )
      {
        this.setState(Frame.NORMAL);
        this.toFront();
      }
      
      if ( commandName.equalsIgnoreCase( "helpForId" ) )
      {
        JavaHelp.getHelp(guiData.getAttributeValue( "helpid" ) );
      }
      
      if ( logicSubsystem != null )
      {
        // create the tree element and perform the action specified
        element = new Sysovw_TreeElement(logicSubsystem.getXMLElement());
        if ( commandName.equalsIgnoreCase( "logon" ) )
        {
          // The credentials from the command are stored on the subsystem before logon uses them.
          logicSubsystem.setIUserID(guiData.getAttributeValue( "userID" ));
          logicSubsystem.setPassword(guiData.getAttributeValue( "password" ));
          logicSubsystem.setIRACFGroup(guiData.getAttributeValue( "groupId" ));
          if ( (this.isDemoMode() == false) )
          {
            // Only outside demo mode is the server contacted; in demo mode the subsystem is just
            // entered in the logged-on list.
            logicSubsystem.logon();
          }
          else
          {
            // update logon information to the demo status table
            Subsystem.getLoggedOnSubsystemList().put( subsystemName, logicSubsystem );
          }
        }
        else if ( commandName.equalsIgnoreCase( "logoff" ) )
        {
            // "logoff" and "disconnect" are handled the same way.
            logoffFromSubsystem( element );
        }
        else if ( commandName.equalsIgnoreCase( "disconnect" ) )
        {
          logoffFromSubsystem( element );
        }
      }
      
      //  for functions, which needs an opened subsystem tree
      if ( logicSubsystem != null)
      {
        // Each function gets its own power of two (1 to 64), passed on to openComponents. Command
        // names must match these spellings as written, case aside.
        this.function2call = 0;
        
        if ( commandName.equalsIgnoreCase( "lckconf_allthreads" ) )
        {
          this.function2call = 64;
        }
        else if ( commandName.equalsIgnoreCase( "lckconf_resouces" ) )
        {
          this.function2call = 32;
        }
        else if ( commandName.equalsIgnoreCase( "ThreadSummary" ) )
        {
          this.function2call = 2;
        }
        else if ( commandName.equalsIgnoreCase( "statistics" ) )
        {
          this.function2call = 4;
        }
        else if ( commandName.equalsIgnoreCase( "db2commands" ) )
        {
          this.function2call = 1;
        }
        else if ( commandName.equalsIgnoreCase( "sysparms" ) )
        {
          this.function2call = 8;
        }
        else if ( commandName.equalsIgnoreCase( "SystemHealth" ) )
        {
          this.function2call = 16;
        }
        if ( this.function2call != 0 )
        {
          element = new Sysovw_TreeElement(logicSubsystem.getXMLElement());
          // connect first if no connection to the specified subsystem is made
          if ( Subsystem.getLoggedOnSubsystemList().get( subsystemName ) == null )
          {
            logicSubsystem.setIUserID(guiData.getAttributeValue( "userID" ));
            logicSubsystem.setPassword(guiData.getAttributeValue( "password" ));
            logicSubsystem.setIRACFGroup(guiData.getAttributeValue( "groupId" ));
            if ( (this.isDemoMode() == false) )
            {
              logicSubsystem.logon();
            }
            else
            {
              // update logon information to the demo status table
              Subsystem.getLoggedOnSubsystemList().put( subsystemName, logicSubsystem );
            }
          }
          // The subsystem passed on is the one from the logged-on list, not logicSubsystem
          // directly.
          this.openComponents( (Subsystem) Subsystem.getLoggedOnSubsystemList().get( subsystemName ), this.function2call );
        }
      }
      // update current subsystem
      for ( int i = 0; i < this.subsysStatusModel.getRowCount(); i++ )
      {
        Vector subsysRow = (Vector) this.subsysStatusModel.getDataVector().get( i );
        if ( ((String) subsysRow.get( 12 )).equalsIgnoreCase( logicSubsystem.getHost() ) )
        {
          if ( ((String) subsysRow.get( 13 )).equalsIgnoreCase( logicSubsystem.getPort() ) )
          {
            new RefreshThread(this, subsysRow).start();
          }
        }
      }
      return true;
    }
    catch ( Exception exc )
    {
      // With currentWindow false, a failure is not reported and only false is returned.
      if ( currentWindow )
      {
        this.handleException( exc );
      }
      return false;
    }
  }
  
  /**
   * closes all windows specific to the given subsystem, except
   * for those who are declared to be still usable with a down subsystem
   * 
   * @param subsystemName		the name of the subsystem to be disconnected
   */
  private void closeAllWindows( String subsystemName )
  {
    // A window is closed only when its key type is listed below and its subsystem name matches,
    // ignoring case. Any other window stays open.
    Iterator allWindows = PMFrame.getAllFrames();
    
    while( allWindows.hasNext() == true )
    {
      PMFrame actualWindow = (PMFrame) allWindows.next();
      
        // Some keys give the subsystem as a name string; others give a Subsystem whose logic name
        // is compared.
        if( actualWindow.getFrameKey() instanceof LockingAllThdFrameKey )
        {
          if( ((LockingAllThdFrameKey) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if( actualWindow.getFrameKey() instanceof LockingConfFrameKey )
        {
          if( ((LockingConfFrameKey) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if( actualWindow.getFrameKey() instanceof LockingThdFrameKey )
        {
          if( ((LockingThdFrameKey) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if ( actualWindow.getFrameKey() instanceof ThreadUIDModel
              && actualWindow.getFrameKey().getHelpID().equalsIgnoreCase( "THRS" ) )
        {
          if( ((ThreadUIDModel) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if( actualWindow.getFrameKey() instanceof DB2_Command_Win_FrameKey )
        {
          if( ((DB2_Command_Win_FrameKey) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if( actualWindow.getFrameKey() instanceof SysparmsUIDModel )
        {
          if( ((SysparmsUIDModel) actualWindow.getFrameKey()).getSubsystem().getLogicName().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if ( actualWindow.getFrameKey() instanceof ThreadUIDModel
              && actualWindow.getFrameKey().getHelpID().equalsIgnoreCase( "THRD" ) )
        {
          if( ((ThreadUIDModel) actualWindow.getFrameKey()).getSubsystem().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if ( actualWindow.getFrameKey() instanceof SubsystemFrameKey
              && actualWindow.getFrameKey().getHelpID().equalsIgnoreCase( "StaDetMain" ) )
        {
          if(((SubsystemFrameKey) actualWindow.getFrameKey()).getSubsystem().getLogicName().equalsIgnoreCase( subsystemName ))
            actualWindow.dispose();
        }
        else if ( actualWindow.getFrameKey() instanceof SubsystemFrameKey
              && actualWindow.getFrameKey().getHelpID().equalsIgnoreCase( "syshlth_general" ) )
        {
          if( ((SubsystemFrameKey) actualWindow.getFrameKey()).getSubsystem().getLogicName().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
        }
        else if ( actualWindow.getFrameKey() instanceof SubsystemFrameKey
              && ((SubsystemFrameKey) actualWindow.getFrameKey()).getFrameName().equals( resNLSB1.getString("crdTact") )
              && ((SubsystemFrameKey) actualWindow.getFrameKey()).getSubsystem().getLogicName().equalsIgnoreCase( subsystemName ) )
            actualWindow.dispose();
      
    } // while
  } // closeAllWindows
} // class
