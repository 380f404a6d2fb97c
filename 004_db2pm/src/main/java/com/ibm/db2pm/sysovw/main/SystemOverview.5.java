package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.api.DB2PM_Server;
import com.ibm.db2pm.framework.basic.FrameKey;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.services.gui.engine.elements.CounterValueLabel;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.accessibility.HcBlack;
import com.ibm.db2pm.services.swing.accessibility.HcWhite;
import com.ibm.db2pm.services.swing.dialogs.HelpFrame;
import com.ibm.db2pm.services.swing.dialogs.StatusWin;
import com.ibm.db2pm.services.swing.menu.XMLMenuBar;
import com.ibm.db2pm.services.swing.table.SimpleTableModel;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.model.SysOvwFrameKey;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.TableImageIcon;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.ListIterator;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * Main System Overview frame. initialize() builds it in a fixed order: look and feel, data paths
 * and meta info, panels, tool bar, menu, persisted divider and path settings, then registration
 * with the PM Server. Any Throwable in that sequence disposes the frame.
 */
public class SystemOverview extends PMFrame implements CONST_SYSOVW
{
 /*
  * Stores the PM Server instance.
  */
  private static DB2PM_Server db2pmSrv = null;

  /*
   * Stores the image used for the System Overview splash screen.
   */
  private ImageIcon splashScreen = null;

  /*
   * Stores the PM configuration file object.
   */
  private Root rootXml;

  /*
   * Stores the path, where the data files are located.
   */
  private String dataPath;

  /*
   * Cache the path of the last import/export in an System Overview session.
   */
  private String exportPath = null;
  /**
   * Both paths are read from the persisted keys KeyImportPath and KeyExportPath and default to the
   * user directory under db2pm.path.
   */
  private String importPath = null;

  /*
   * Stores the information, if this frame was invoked for Performance Expert
   * or Performance Monitor.
   */
  private String productID = null;

  /*
   * Stores the event handler instance.
   */
  private LocalEventHandler aLocalEventHandler = new LocalEventHandler();
  private SysOvwMouseListener aMouseListener = new SysOvwMouseListener();

  /*
   * Stores main System Overview panel.
   */
  private JSplitPane sysovwPanel = null;

  /*
   * Stores the panel holding the System Overview tree.
   */
  private JPanel treePanel = null;

  /*
   * Stores the panel for all subsystems relevant data.
   */
  private JPanel subsystemPanel = null;

  /*
   * Stores the panel that will describe the details of one selected
   * subsystem/instance.
   */
  private JPanel subsystemDesc = null;

  /*
   * Stores the System Overview border.
   */
  private TitledBorder snapshotBorder = null;

  /*
   * Stores the subsystem status table.
   */
  private JTable subsysStatusTable = null;
  /**
   * Model behind subsysStatusTable. getSubsystemDesc reads its columns by fixed index.
   */
  private SimpleTableModel subsysStatusModel = null;

  /*
   * System overview was successfully initialized
   */
  private boolean initialized = false;

  /*
   * Stores the subsystem vector
   */
  private Vector subsysVector = null;

  /*
   * Stores System Overview tree
   */
  private JTree subsysTree = null;

  /*
   * Several field labels to display instance details
   */
  private CounterValueLabel subsystemField = null;
  /**
   * The value labels are created once and reused each time the description panel is rebuilt.
   */
  private CounterValueLabel userIDField = null;
  private CounterValueLabel systemNameField = null;
  private CounterValueLabel traceField = null;

  /*
   * Stores the frame keys of the open windows
   */
  private Vector windowOpened = new Vector();

 /*
  *=============================================================================
  * FUNCTION: getSubsystemDesc
  *----------------------------------------------------------------------------
  * Returns the content of the description panel.
  *=============================================================================
  */
  private JPanel getSubsystemDesc()
  {
    JLabel db2System = new JLabel(NLS_SYSOVW.DB2_SYSTEM);
    JLabel sysname = new JLabel(NLS_SYSOVW.SYSTEMNAME);
    JLabel db2 = new JLabel(NLS_SYSOVW.DB2);
    JLabel pmServer = new JLabel(NLS_SYSOVW.PMSERVER);
    JLabel userID = new JLabel(NLS_SYSOVW.USERID);
    JLabel logon = new JLabel(NLS_SYSOVW.LOGON);
    JLabel exception = new JLabel(NLS_SYSOVW.EXCEPTION);
    JLabel trace = new JLabel(NLS_SYSOVW.TRACESTATUS);
    JLabel description = new JLabel(NLS_SYSOVW.DESCRIPTION);

    int actRow = subsysStatusTable.getSelectedRow();
    // A tree node and a table row must both be selected before this runs. With no tree selection,
    // getSelectionPath() returns null. With no table row, actRow is -1 and goes straight into
    // every getValueAt call below.
    Sysovw_TreeElement treeElem = (Sysovw_TreeElement) getSubsysTree().getSelectionPath().getLastPathComponent();

    /*
     * Initialize the subsystem panel
     */
    subsystemDesc = null;

    // Always true because of the reset just above, so each call builds a fresh panel. The cached
    // value labels are then moved into it, since a Swing component has only one parent.
    if (subsystemDesc == null)
    {
      subsystemDesc = new JPanel();
      subsystemDesc.setName("SubsystemDescription");           //$NON-NLS-1$
      subsystemDesc.setLayout(new GridBagLayout());
      subsystemDesc.setAlignmentX(JLabel.LEFT_ALIGNMENT);
      subsystemDesc.setBackground(UIManager.getColor("window"));           //$NON-NLS-1$

      /*=========================================================
       * Add the several labels below the graphic
       *=========================================================
       */
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 1;
      gridBagConstraints.anchor = GridBagConstraints.WEST;
      gridBagConstraints.insets = new Insets(0, 5, 0, 10);

      subsystemDesc.add(db2System, gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(sysname, gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(db2, gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(pmServer, gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(userID, gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(logon, gridBagConstraints);

      // Exception and trace rows appear only when the element has no Type attribute or its Type is
      // zos, ignoring case. This test must stay in step with the one that adds the matching
      // values, or labels and values land in different rows.
      if ((treeElem.getElement().getAttributeValue("Type") == null) || ((treeElem.getElement().getAttributeValue("Type") != null) && (treeElem.getElement().getAttributeValue("Type").equalsIgnoreCase("zos"))))
      {
        gridBagConstraints.gridy++;
        subsystemDesc.add(exception, gridBagConstraints);
        gridBagConstraints.gridy++;
        subsystemDesc.add(trace, gridBagConstraints);
      }

      gridBagConstraints.gridx = 1;
      // Fixed at row 9 so the description lines up with its value whether or not rows 7 and 8 were
      // filled.
      gridBagConstraints.gridy = 9;
      gridBagConstraints.insets = new Insets(10, 5, 0, 10);
      subsystemDesc.add(description, gridBagConstraints);
    }

    /*
     * Add the graphic at the top of the panel.
     */
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(2, 5, 5, 0);
    gridBagConstraints.gridwidth = 2;

    // This reduces to one rule. A Type that is present and not zos gets the instance graphic. A
    // missing Type or zos gets the subsystem graphic, in line with the row test above.
    if ((treeElem.getElement().getAttributeValue("Type") != null) && ((treeElem.getElement().getAttributeValue("Type") == null) || (!treeElem.getElement().getAttributeValue("Type").equalsIgnoreCase("zos"))))
    {
      ImageIcon instanceInfo = new ImageIcon(getClass().getResource("/instanceinfo.gif"));    //$NON-NLS-1$
      subsystemDesc.add(new JLabel(instanceInfo), gridBagConstraints);
    }
    else
    {
      ImageIcon subsysInfo = new ImageIcon(getClass().getResource("/subsysinfo.gif"));        //$NON-NLS-1$
      subsystemDesc.add(new JLabel(subsysInfo), gridBagConstraints);
    }

    /*
     * Set the values to the values of the selected subsystem.
     */
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    gridBagConstraints.insets = new Insets(0, 2, 0, 0);
    // The column numbers follow the table model's layout: 2 subsystem name, 9 system name, 10 DB2,
    // 11 PM Server, 4 user ID, 1 logon icon, 5 exception, 6 trace, 14 description. Each cast must
    // match that column's type, or a ClassCastException ends the call.
    subsystemDesc.add(getSubsystemField((String) subsysStatusModel.getValueAt(actRow, 2)), gridBagConstraints);
    gridBagConstraints.gridy++;
    subsystemDesc.add(getSystemNameField((String) subsysStatusModel.getValueAt(actRow, 9)), gridBagConstraints);
    gridBagConstraints.gridy++;
    subsystemDesc.add(getDb2Field((String) subsysStatusModel.getValueAt(actRow, 10)), gridBagConstraints);
    gridBagConstraints.gridy++;
    subsystemDesc.add(getPmServerVersionField((String) subsysStatusModel.getValueAt(actRow, 11)), gridBagConstraints);
    gridBagConstraints.gridy++;
    subsystemDesc.add(getUserIDField((String) subsysStatusModel.getValueAt(actRow, 4)), gridBagConstraints);
    gridBagConstraints.gridy++;
    subsystemDesc.add(getLogonEditorPane((TableImageIcon) subsysStatusModel.getValueAt(actRow, 1)), gridBagConstraints);

    // This is the same test as for the label column, so the exception and trace values sit beside
    // their labels in rows 7 and 8. When it fails, rows 7 and 8 stay empty and the description
    // still sits at row 9.
    if ((treeElem.getElement().getAttributeValue("Type") == null) || ((treeElem.getElement().getAttributeValue("Type") != null) && (treeElem.getElement().getAttributeValue("Type").equalsIgnoreCase("zos"))))
    {
      gridBagConstraints.gridy++;
      subsystemDesc.add(getExceptionField((String) subsysStatusModel.getValueAt(actRow, 5)), gridBagConstraints);
      gridBagConstraints.gridy++;
      subsystemDesc.add(getTraceField((String) subsysStatusModel.getValueAt(actRow, 6)), gridBagConstraints);
    }

    gridBagConstraints.gridx = 2;
    gridBagConstraints.gridy = 9;
    // The description value spans rows 9 and 10 and stretches across its cell.
    gridBagConstraints.gridheight = 2;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(10, 2, 5, 0);
    subsystemDesc.add(getDescriptionField((String) subsysStatusModel.getValueAt(actRow, 14)), gridBagConstraints);

    return subsystemDesc;
  }

  /*
   *=============================================================================
   * FUNCTION: getSubsystemField
   *----------------------------------------------------------------------------
   * Returns the instance name for the selected subsystem/instance.
   *=============================================================================
   */
  private CounterValueLabel getSubsystemField(String subsystemName)
  {
    /*
     * Set instance name in description panel
     */
    if (subsystemField == null)
    {
      subsystemField = new CounterValueLabel();
      subsystemField.setName("SubsystemField");              //$NON-NLS-1$
      // The preferred size also serves as the minimum, so GridBagLayout keeps the value column at
      // least 100 pixels wide when space is short.
      subsystemField.setPreferredSize(new Dimension(100, 25));
      subsystemField.setSize(subsystemField.getPreferredSize());
      subsystemField.setMinimumSize(subsystemField.getPreferredSize());
      subsystemField.setOpaque(false);
      subsystemField.addKeyListener(getKeyListener());
    }
    if ((subsystemName == null) || (subsystemName.length() == 0))
    {
      subsystemField.setData(NLS_SYSOVW.UNKNOWN);
    }
    else
    {
      subsystemField.setData(subsystemName);
    }

    return subsystemField;
  }

 /*
  *=============================================================================
  * FUNCTION: getSubsystemPanel
  *----------------------------------------------------------------------------
  * Returns the main panel with all subsystem status information.
  *=============================================================================
  */
  private JPanel getSubsystemPanel()
  {
    // A new position panel is made on every call. Its default FlowLayout keeps the description at
    // its preferred size instead of stretching it over the WEST area.
    JPanel positionPanel = new JPanel();

    /*
     * Initialize the subsystem panel
     */
    if (subsystemPanel == null)
    {
      subsystemPanel = new JPanel();
      subsystemPanel.setName("SubsystemPanel");           //$NON-NLS-1$
      subsystemPanel.setLayout(new BorderLayout());
    }

    // Cleared so repeated calls replace the old description and component instead of adding beside
    // them.
    subsystemPanel.removeAll();

    positionPanel.setBackground(UIManager.getColor("window"));      //$NON-NLS-1$
    positionPanel.add(getSubsystemDesc());
    subsystemPanel.add(positionPanel, BorderLayout.WEST);         // Description on the left side.
    subsystemPanel.add(getSubsystemComp(), BorderLayout.CENTER);

    return subsystemPanel;
  }

 /*
  *=============================================================================
  * FUNCTION: getSubsysTree
  *----------------------------------------------------------------------------
  * Returns the System Overview tree
  *=============================================================================
  */
  private JTree getSubsysTree()
  {
    // createSysOvwTree must assign subsysTree; otherwise this returns null.
    if (subsysTree == null)
    {
      createSysOvwTree();
    }
    return subsysTree;
  }

 /*
  *=============================================================================
  * FUNCTION: getSubsysVector
  *----------------------------------------------------------------------------
  * Returns the vector with all configured subsystems.
  *=============================================================================
  */
  public Vector getSubsysVector()
  {
    // Never returns null; the vector is created empty on first use.
    if (subsysVector == null)
    {
      subsysVector = new Vector();
    }
    return subsysVector;
  }

 /*
  *=============================================================================
  * FUNCTION: getSysOvwPanel
  *----------------------------------------------------------------------------
  * Return the main dialog that will be displayed as System Overview.
  *=============================================================================
  */
  private JSplitPane getSysOvwPanel()
  {
    if (sysovwPanel == null)
    {
      sysovwPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, getSplitPane(), getStatusPanel());
      sysovwPanel.setName("SysovwPanel");
      sysovwPanel.setContinuousLayout(true);
      sysovwPanel.setPreferredSize(new Dimension(800, 600));
      snapshotBorder = BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "");
      snapshotBorder.setTitleJustification(TitledBorder.RIGHT);

      Date currentDate = null;
      SimpleDateFormat dateFormatter = null;
      SimpleTimeZone timeZone = null;
      Locale myLocale = null;

      /*
       * Set System Overview border name
       */
      if ((!Locale.getDefault().toString().trim().equalsIgnoreCase("ja_JP")) && (!Locale.getDefault().toString().trim().equalsIgnoreCase("en_US")))
      {
        myLocale = Locale.GERMAN;
      }
      else
      {
        myLocale = Locale.getDefault();
      }

      DateFormat formatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM, myLocale);
      currentDate = new Date();
      snapshotBorder.setTitle(formatter.format(currentDate));
      sysovwPanel.setBorder(snapshotBorder);
    }

    return sysovwPanel;
  }

 /*
  *=============================================================================
  * FUNCTION: getSystemNameField
  *----------------------------------------------------------------------------
  * Returns the system name for the selected subsystem/instance.
  *=============================================================================
  */
  private CounterValueLabel getSystemNameField(String systemName)
  {
    /*
     * Set system name in description panel
     */
    if (systemNameField == null)
    {
      systemNameField = new CounterValueLabel();
      systemNameField.setName("systemNameField");              //$NON-NLS-1$
      systemNameField.setPreferredSize(new Dimension(100, 25));
      systemNameField.setSize(systemNameField.getPreferredSize());
      systemNameField.setMinimumSize(systemNameField.getPreferredSize());
      systemNameField.setOpaque(false);
      systemNameField.addKeyListener(getKeyListener());
    }
    if ((systemName == null) || (systemName.length() == 0))
    {
      systemNameField.setData(NLS_SYSOVW.UNKNOWN);
    }
    else
    {
      systemNameField.setData(systemName);
    }

    return systemNameField;
  }

  /*
   *=============================================================================
   * FUNCTION: getTraceField
   *----------------------------------------------------------------------------
   * Returns the trace status string for the selected subsystem/instance.
   *=============================================================================
   */
  private CounterValueLabel getTraceField(String trace)
  {
    /*
     * Set trace string in description panel
     */
    if (traceField == null)
    {
      traceField = new CounterValueLabel();
      traceField.setName("TraceField");                 //$NON-NLS-1$
      traceField.setPreferredSize(new Dimension(100, 25));
      traceField.setSize(traceField.getPreferredSize());
      traceField.setMinimumSize(traceField.getPreferredSize());
      traceField.setOpaque(false);
      traceField.addKeyListener(getKeyListener());
    }
    if ((trace == null) || (trace.length() == 0))
    {
      // Unlike the name fields, an empty trace shows NOTAPPLIC rather than UNKNOWN.
      traceField.setData(NLS_SYSOVW.NOTAPPLIC);
    }
    else
    {
      traceField.setData(trace);
    }

    return traceField;
  }

 /*
  *=============================================================================
  * FUNCTION: getTreePanel
  *----------------------------------------------------------------------------
  * Create the System Overview tree panel.
  *=============================================================================
  */
  private JPanel getTreePanel()
  {
    if (treePanel == null)
    {
      treePanel = new JPanel();
      treePanel.setName("TreePanel");           //$NON-NLS-1$
      treePanel.setLayout(new BorderLayout());

      JScrollPane treeScrollPane = new JScrollPane();
      treeScrollPane.setName("TreeScroller");     //$NON-NLS-1$
      treeScrollPane.setViewportView(getSubsysTree());
      treePanel.add(treeScrollPane, BorderLayout.CENTER);
    }
    return treePanel;
  }

 /*
  *=============================================================================
  * FUNCTION: getUserIDField
  *----------------------------------------------------------------------------
  * Returns the user ID for the selected subsystem/instance.
  *=============================================================================
  */
  private CounterValueLabel getUserIDField(String userID)
  {
    /*
     * Set user ID in description panel
     */
    if (userIDField == null)
    {
      userIDField = new CounterValueLabel();
      userIDField.setName("UserIDField");              //$NON-NLS-1$
      userIDField.setPreferredSize(new Dimension(100, 25));
      userIDField.setSize(userIDField.getPreferredSize());
      userIDField.setMinimumSize(userIDField.getPreferredSize());
      userIDField.setOpaque(false);
      userIDField.addKeyListener(getKeyListener());
    }
    if ((userID == null) || (userID.length() == 0))
    {
      // An empty user ID shows a single space, not UNKNOWN.
      userIDField.setData(" ");
    }
    else
    {
      userIDField.setData(userID);
    }

    return userIDField;
  }

 /*
  *=============================================================================
  * FUNCTION: giveFocusToWindow
  *----------------------------------------------------------------------------
  * Restores the open window matching the accelerator and brings it to front.
  *=============================================================================
  */
  private void giveFocusToWindow(String accelerator)
  {
    int windowNumber = 0;

    /*
     * Determine for which window user wants to change the focus
     */
    if (accelerator.equalsIgnoreCase("window.one"))
    {
      windowNumber = 0;
    }
    else if (accelerator.equalsIgnoreCase("window.two"))
    {
      windowNumber = 1;
    }
    else if (accelerator.equalsIgnoreCase("window.three"))
    {
      windowNumber = 2;
    }
    else if (accelerator.equalsIgnoreCase("window.four"))
    {
      windowNumber = 3;
    }
    else if (accelerator.equalsIgnoreCase("window.five"))
    {
      windowNumber = 4;
    }
    else if (accelerator.equalsIgnoreCase("window.six"))
    {
      windowNumber = 5;
    }
    else if (accelerator.equalsIgnoreCase("window.seven"))
    {
      windowNumber = 6;
    }
    else if (accelerator.equalsIgnoreCase("window.eight"))
    {
      windowNumber = 7;
    }
    else if (accelerator.equalsIgnoreCase("window.nine"))
    {
      windowNumber = 8;
    }

    // windowOpened must hold at least windowNumber + 1 keys, otherwise elementAt throws
    // ArrayIndexOutOfBoundsException. A key whose frame is no longer registered yields null and is
    // skipped.
    PMFrame pmFrame = PMFrame.getFrame((FrameKey) windowOpened.elementAt(windowNumber));
    if (pmFrame != null)
    {
      // The state is set to NORMAL first so an iconified frame is restored before it is raised.
      pmFrame.setState(NORMAL);
      pmFrame.toFront();
    }
  }

 /*
  *=============================================================================
  * FUNCTION: handleException
  *----------------------------------------------------------------------------
  * Cover method to call the superclass.
  *=============================================================================
  */
  private void handleException(Throwable Exception)
  {
    // Cleared first so the wait cursor does not stay over the frame while the error is reported.
    setWaitMousePointer(false);

    /*
     * Print out a handle for the following exception
     */
    Exception.printStackTrace(System.err);

    /*
     * Call the inherited routine to handle the variables
     */
    super.handleExceptionPublic(Exception);

    // A failure before initialize finishes disposes the frame. After initialization the frame
    // stays open and only the error is reported.
    if (initialized == false)
    {
      dispose();
    }

    return;
  }

 /*
  *=============================================================================
  * FUNCTION: importNewConfiguration
  *----------------------------------------------------------------------------
  * Loads a new configuration file and displays it.
  *=============================================================================
  */
  private void importNewConfiguration(String sysovwFile)
  {
    /*
     * Save the current source root
     */
    String dbgOps = XMLHandler.getSourceRoot();
    // The name is cut at the last dot, so "a.b.xml" loads "a.b". A name without a dot gives -1,
    // and substring then throws; that exception is caught and reported below.
    int endIndex = sysovwFile.lastIndexOf(".");
    int startIndex = 0;
    String fileName = null;

    /*
     * Redirect the XML class to the selected SysOvw and load
     * the selected SysOvw.
     */
    try
    {
      // The source root saved in dbgOps is put back at 667 only when load succeeds. If load
      // throws, the restore is skipped.
      XMLHandler.configure("f", "");        //$NON-NLS-1$  //$NON-NLS-2$

      /*
       * Cut off the .xml in the filename
       */
      fileName = sysovwFile.substring(startIndex, endIndex);

      XMLHandler.load(fileName);
      XMLHandler.configure("f", dbgOps);    //$NON-NLS-1$
    }
    catch (Exception Exception)
    {
      handleException(Exception);
    }

    return;
  }

 /*
  *=============================================================================
  * FUNCTION: initialize
  *----------------------------------------------------------------------------
  * Initializes the System Overview panel. The System Overview is initially loaded
  * from a XML file and than build dynamically depending on the existing
  * standalone subsystems and sharing groups.
  *=============================================================================
  */
  protected void initialize()
  {
    String frameTitle = null;

    /*
     * Indicate to System Overview it was started with Performance Expert
     */
    productID = System.getProperty("db2pm.product.id");     //$NON-NLS-1$

    // db2pe and db2pm each select their own title, splash image and icon, and an unset property
    // falls back to the db2pm set. Any other value leaves frameTitle and splashScreen null and
    // sets no icon.
    if (productID != null)
    {
      if (productID.equalsIgnoreCase("db2pe"))             //$NON-NLS-1$
      {
        frameTitle = NLS_SYSOVW.DB2PE_TITLE;
        splashScreen = new ImageIcon(getClass().getResource("/db2pe_splash_screen.gif"));      //$NON-NLS-1$
        setIconImage("db2pe16.gif");            //$NON-NLS-1$
      }
      else if (productID.equalsIgnoreCase("db2pm"))        //$NON-NLS-1$
      {
        frameTitle = NLS_SYSOVW.DB2PM_TITLE;
        splashScreen = new ImageIcon(getClass().getResource("/db2pm_splash_screen.gif"));      //$NON-NLS-1$
        setIconImage("db2pm-icon16.gif");        //$NON-NLS-1$
      }
    }
    else
    {
      frameTitle = NLS_SYSOVW.DB2PM_TITLE;
      splashScreen = new ImageIcon(getClass().getResource("/db2pm_splash_screen.gif"));          //$NON-NLS-1$
      setIconImage("db2pm-icon16.gif");                        //$NON-NLS-1$
    }

    try
    {
      // The status window runs on its own thread and is hidden only at the end of a successful
      // run.
      StatusWin statusWin = new StatusWin(splashScreen, "November 07, 2002 (L815)");   //$NON-NLS-1$
      statusWin.setShowStatus(true);
      new Thread(statusWin).start();

      /*
       * Create the user directory and copy all needed files
       */
      copyFiles();

      /*
       * Trace the initialization
       */
      TraceRouter.println(4096L, 2, "Initialize System Overview");

      /*
       * Set the look and feel of the application according to the high
       * accessibility preferences.
       */
      String access = System.getProperty("db2pm.olm.accessibility");   //$NON-NLS-1$

      // The look and feel is set before the panels below are created, so they use the chosen look.
      // HCB and HCW use theme size 14, and HCBL and HCWL use size 30. An unset or unknown value
      // uses the system look and feel.
      if (access != null)
      {
        if (access.equalsIgnoreCase("HCB"))                //$NON-NLS-1$
        {
          TraceRouter.println(4096L, 4, "Initialize HighContrastBlack");
          MetalLookAndFeel.setCurrentTheme(new HcBlack(14));
          UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        else if (access.equalsIgnoreCase("HCW"))           //$NON-NLS-1$
        {
          TraceRouter.println(4096L, 4, "Initialize HighContrastWhite");
          MetalLookAndFeel.setCurrentTheme(new HcWhite(14));
          UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        else if (access.equalsIgnoreCase("HCBL"))          //$NON-NLS-1$
        {
          TraceRouter.println(4096L, 4, "Initialize HighContrastBlack Large");
          MetalLookAndFeel.setCurrentTheme(new HcBlack(30));
          UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        else if (access.equalsIgnoreCase("HCWL"))          //$NON-NLS-1$
        {
          TraceRouter.println(4096L, 4, "Initialize HighContrastWhite Large");
          MetalLookAndFeel.setCurrentTheme(new HcWhite(30));
          UIManager.setLookAndFeel(new MetalLookAndFeel());
        }
        else
        {
          UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
        }
      }
      else
      {
        UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      }

      /*
       * Set the data paths of the xml config file
       */
      dataPath = System.getProperty("datapath");                              //$NON-NLS-1$
      String debugPath = System.getProperty("db2pm.path");                      //$NON-NLS-1$

      // An unset datapath or db2pm.path property is joined into this path as the text "null".
      XMLHandler.configure("f", USER_PATH + FILESEPARATOR + debugPath + FILESEPARATOR + dataPath); //$NON-NLS-1$
      loadMetaInfo();

      /*
       * Set frame name, listeners and visible state
       */
      setName("SystemOverview");   //$NON-NLS-1$
      // The close button does nothing by itself. Closing is left to aLocalEventHandler, which is
      // registered as the window listener next.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
      addWindowListener(aLocalEventHandler);
      addKeyListener(getKeyListener());

      /*
       * Set the title depending on whether the demo mode is
       * activated or not
       */
      if (isDemoMode())
      {
        setTitle(NLS_SYSOVW.DEMOTITLE + frameTitle);
      }
      else
      {
        setTitle(frameTitle);
      }

      setStatusLineVisible(true);

      /*
       * Set frame size and location
       */
      Rectangle frameBounds = new Rectangle(50, 50, 800, 600);
      // Matches the 800 x 600 preferred size of the main split pane.
      setDefaultBounds(frameBounds);

      /*
       * Set the help frames icon
       */
      HelpFrame mainHelp = HelpFrame.getInstance();
      ImageIcon helpIcon = new ImageIcon(getClass().getResource("/help.gif"));                  //$NON-NLS-1$
      mainHelp.setIcon(helpIcon);

      /*
       * Add the System Overview Panel to the Frame.
       */
      addActionListener(aLocalEventHandler);
      getContentPane().add(getSysOvwPanel());

      /*
       * Register the tree component, so the Tooltip text will be shown
       */
      ToolTipManager.sharedInstance().registerComponent(getSubsysTree());

      /*
       * Initialize and add the tool bar
       */
      initToolBar();

      /*
       * Update menu bar
       */
      initMenu();

      /*
       * Set bar positions
       */
      String newLocationX = (String) PersistenceHandler.getPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyVerticalBar");   //$NON-NLS-1$

      // The divider position is stored as a string. A non-numeric value makes Integer.valueOf
      // throw, which ends initialization through handleException. Zero or negative falls back to
      // half the frame height, e.g. 300 for a height of 600.
      if (newLocationX != null)
      {
        int intX = (Integer.valueOf(newLocationX)).intValue();

        if (intX <= 0)
        {
          intX = getHeight() / 2;
        }

        getSysOvwPanel().setDividerLocation(intX);
      }
      else
      {
        getSysOvwPanel().setDividerLocation(getHeight() / 2);
      }

      // The tree divider follows the same rule but falls back to a quarter of the frame width,
      // e.g. 200 for a width of 800.
      String newLocationY = (String) PersistenceHandler.getPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyHorizontalBar");   //$NON-NLS-1$

      if (newLocationY != null)
      {
        int intY = (Integer.valueOf(newLocationY)).intValue();

        if (intY <= 0)
        {
          intY = getWidth() / 4;
        }

        getSplitPane().setDividerLocation(intY);
      }
      else
      {
        getSplitPane().setDividerLocation(getWidth() / 4);
      }

      /*
       * Initialize the paths for import/export
       */
      importPath = (String) PersistenceHandler.getPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyImportPath");   //$NON-NLS-1$

      // Both paths default to the user directory plus db2pm.path, ending in a separator.
      if (importPath == null)
      {
        importPath = USER_PATH + FILESEPARATOR + debugPath + FILESEPARATOR;
      }

      exportPath = (String) PersistenceHandler.getPersistentObject(((SysOvwFrameKey) getFrameKey()).getFunction(), "KeyExportPath");   //$NON-NLS-1$

      if (exportPath == null)
      {
        exportPath = USER_PATH + FILESEPARATOR + debugPath + FILESEPARATOR;
      }

      /*
       * Add properties to the different nodes in the tree
       */
      restoreTreeSettings();

      /*
       * Register the System Overview at the PM Server
       */
      db2pmSrv.setSystemOverview(this);

      /*
       * Refresh the status fields
       */
      refreshStatus();

      // Reached only when every step above succeeded. initialized is set after this, so any
      // earlier Throwable leaves the flag false and the frame is disposed.
      statusWin.setShowStatus(false);

      /*
       * Set initialization status of System Overview frame
       */
      initialized = true;
    }
    catch (Throwable Exception)
    {
      /*
       * Trace the exception
       */
      handleException(Exception);
    }
  } // initialize

  /*
   *=============================================================================
   * FUNCTION: initMenu
   *----------------------------------------------------------------------------
   * Add the menu bar to the main frame
   *=============================================================================
   */
  private void initMenu()
  {
    // The menu
    ListIterator iter = null;
    Element menuBar = null;

    /*
     * Initialize menu part
     */
    if (rootXml instanceof Element)
    {
      // rootXml must be non-null here; otherwise neither branch runs, iter stays null and the
      // hasNext test below throws. Only the exact lowercase name "menubar" matches in this branch,
      // while the search below uses "MenuBar".
      if (rootXml.getName().equals(("MenuBar").toLowerCase()))   //$NON-NLS-1$
      {
        menuBar = rootXml;
      }
    }

    /*
     * Then try to get to the children elements
     */
    if (rootXml instanceof Root)
    {
      iter = rootXml.getElementsByTagName("MenuBar");   //$NON-NLS-1$
    }

    /*
     * Build the menu bar from the loaded data
     */
    if ((menuBar != null) || (iter.hasNext() == true))
    {
      if (menuBar == null)
      {
        menuBar = (Element) iter.next();
      }

      /*
       * Add the menu bar
       */
      Vector indexToHide = new Vector();

      // Index "100" is always put into indexToHide.
      indexToHide.add("100"); //$NON-NLS-1$

      /*
       * Don't add the Group menu level if there are no active subsystems
       */
      if ((getOnlyDataSharingGroup().size() > 0) || (getOnlyStandalone().size() > 0))
      {
        // Index "50" is also put into indexToHide whenever at least one data sharing group or
        // standalone subsystem exists.
        indexToHide.add("50"); //$NON-NLS-1$
      }

      setMenuBarVisible(buildMenu(menuBar, indexToHide));
    }

    /*
     * Add an menu listener
     */
    ((XMLMenuBar) getJMenuBar()).addMenuListener(aLocalEventHandler);
    ((XMLMenuBar) getJMenuBar()).addMouseListener(aMouseListener);

  } // initMenu

} // SystemOverview
