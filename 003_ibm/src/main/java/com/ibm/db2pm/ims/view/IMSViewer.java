/*
 * Hosts a base application panel inside a snapshot frame and connects the frame to it. The
 * constructor stores the UID model and the subsystem info, then runs initialize, which loads the
 * menu XML, builds the menu bar and toolbar, creates and configures the BaseGUIApplication, wires
 * listeners, lays out the panels and restores the saved auto-refresh rate. The frame's listener
 * later takes the data controller from baseGUI, reports its exceptions and switches group view
 * from the toolbar combo box. dispose saves the refresh rate under the same key that initialize
 * reads.
 */
package com.ibm.db2pm.ims.view;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.controller.DataController;
import com.ibm.db2pm.framework.application.BaseApplicationInterface;
import com.ibm.db2pm.framework.application.BaseGUIApplication;
import com.ibm.db2pm.framework.snapshot.CommonISConst;
import com.ibm.db2pm.framework.snapshot.CommonISFrame;
import com.ibm.db2pm.framework.snapshot.CommonISPrintPanels;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.persistence.PersistenceHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.toolbar.CONST_TOOLB;
import com.ibm.db2pm.toccontroller.HistoryTOCController;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JToolBar;

public class IMSViewer extends CommonISFrame implements ActionListener, BaseApplicationInterface, CONST_TOOLB, CommonISConst,
                                                        IMSViewerConstant
{
  private static final long serialVersionUID = 670408216960557697L;
  private static final String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Sample Vendor 1985, 2009.\n";
  private JPanel topLevelPanel = new JPanel();
  /**
   * Stays null until initialize reaches the BaseGUIApplication step, so an early failure leaves it
   * null; dispose checks for that.
   */
  private BaseGUIApplication baseGUI = null;
  /**
   * Becomes true only as the last step of initialize; until then handleException closes the frame
   * on most errors.
   */
  private boolean initialized = false;
  private JPanel mainPanel = null;
  private IMSViewerUIDModel uid = null;
  /**
   * Read by initialize, which expects a "PMSERVER_OS" entry whenever the map is not null.
   */
  private HashMap subSysGenInfo = null;


  // --- IMSViewer() -----------------------------------------------------------
  public IMSViewer()
  {
    super();
  } // IMSViewer


  // --- IMSViewer() ------------------------------------------------------------
  /**
   *
   * @param uid IMSViewerUIDModel
   * @param aSubsystem Subsystem
   * @param subSysGenInfo HashMap
   */
  public IMSViewer( IMSViewerUIDModel uid,
                    Subsystem         aSubsystem,
                    HashMap           subSysGenInfo
                  )
  {
    // The title is the subsystem's logic name plus the UID title; initialize receives the same
    // string as the frame name and the detail title.
    super( uid.getParent(), uid, aSubsystem, aSubsystem.getLogicName() + " - " + uid.getTitle() );

    setSystemInfo( subSysGenInfo );

    this.uid = uid;
    // Must be assigned before initialize, which reads both fields.
    this.subSysGenInfo = subSysGenInfo;

    initialize( aSubsystem.getLogicName() + " - " + uid.getTitle() );
  } // IMSViewer


  // --- actionPerformed() -----------------------------------------------------
  /**
   *
   * @param aEvent ActionEvent
   */
  public void actionPerformed( ActionEvent aEvent )
  {
    // The data controller is taken lazily from baseGUI the first time a data or history controller
    // fires while none is set.
    if( dataCtrl == null && (aEvent.getSource() instanceof DataController || aEvent.getSource() instanceof HistoryTOCController) )
    {
      setDataCtrl( baseGUI.getDataCtrl() );
    }

    if( aEvent.getSource() instanceof BaseGUIApplication )
    {
      if( aEvent.getActionCommand().equals( "guiException" ) )
      {
        // handleException may dispose the frame if this happens before initialization has
        // finished.
        handleException( baseGUI.getGuiException() );
      }
    }

    // The superclass sees every event, after the base application's exceptions have been handled
    // here.
    super.actionPerformed( aEvent );

    if( aEvent.getSource() instanceof JToolBar )
    {
      if( aEvent.getActionCommand().equals( "toolbar.dsgcombobox" ) )
      {
        // Group view is only switched when the combo box offers more than one choice.
        if( getSnapshotToolBar().getDSGComboBox().getItemCount() > 1 )
        {
          // While the inherited fillingOfDSGComboBox flag is true, combo box events are ignored,
          // so filling the list does not change the group view.
          if( this.fillingOfDSGComboBox == true )
          {
            return;
          }
          try
          {
            baseGUI.setGroupView( isGroupViewSelected() );
          }
          catch( Exception exp )
          {
            handleExceptionPublic( exp );
          }
        } // if( getSnapshotToolBar().getDSGComboBox().getItemCount() > 1 )
      } // if( aEvent.getActionCommand().equals( "toolbar.dsgcombobox" ) )
    } // if( aEvent.getSource() instanceof JToolBar )
  } // actionPerformed


  // --- dispose() -------------------------------------------------------------
  public void dispose()
  {
    if( baseGUI != null )
    {
      baseGUI.dispose();
    }

    // Saves the toolbar refresh rate under the function and "AutoRefreshKey" plus the persistency
    // key, the same key initialize reads back; this runs before super.dispose.
    PersistenceHandler.setPersistentObject( ((IMSViewerUIDModel)getFrameKey()).getFunction(),
                                             "AutoRefreshKey" + getFrameKey().getPersistencyKey(),
                                             getSnapshotToolBar().getRefreshRateValue() );

    super.dispose();
  } // dispose


  // --- getMenuBarDefinition() -------------------------------------------------
  /**
   * Method to load one specific MenuBar from File
   *
   * @param parentName the menu name (as found in the gui_imsviews.xml file) to load
   * @return Element MenuBar
   */
  private Element getMenuBarDefinition( Root menuRoot, String parentName )
  {
    // Takes the first element named parentName in the loaded tree, then the first MenuBar element
    // below it.
    return (Element)((Element)(menuRoot.getElementsByTagName( parentName ).next())).getElementsByTagName( "MenuBar" ).next();
  } // getMenuBarDefinition


  // --- getPrintablePanels() --------------------------------------------------
  /**
   * Returns a CommonISPrintPanels of the details including the headers with
   * title information, as provided by the base application.
   *
   * @return A wrapper for the main panels of this frame.
   */
  public CommonISPrintPanels getPrintablePanels()
  {
    return this.baseGUI.getPrintablePanels();
  } // getPrintablePanels


  // --- getTopLevelPanel() ----------------------------------------------------
  /**
   *
   * @return JPanel
   */
  public JPanel getTopLevelPanel()
  {
    return topLevelPanel;
  } // getTopLevelPanel


  // --- handleException() -----------------------------------------------------
  /**
   *
   * @param aException Throwable
   */
  private void handleException( Throwable aException )
  {
    super.handleExceptionPublic( aException );

    // A HostConnectionException is only reported; any other exception raised before initialization
    // has finished also closes the frame.
    if( ! initialized && ! (aException instanceof HostConnectionException) )
    {
      dispose();
    }
  } // handleException


  // --- initialize() ----------------------------------------------------------
  /**
   *
   * @param titleName String
   */
  private void initialize( String titleName )
  {
    Root root = null;
    String serverOS = "ims";
    String menu_str = NLSUtilities.toUpperCase( mainWindowMenu );
    Rectangle r = null;
    String autorefresh = null;

    if( subSysGenInfo != null )
    {
      serverOS = (String)subSysGenInfo.get( "PMSERVER_OS" );
      serverOS = serverOS.trim();
      /*
       * always read ViewerMainWindowMenu
       */
      menu_str = NLSUtilities.toUpperCase( mainWindowMenu );
    } // if

    try
    {
      setName( titleName );
      setSize( 800, 600 );
    }
    catch( Throwable aException )
    {
      handleException( aException );
      dispose();
      return;
    }

    try
    {
      // The menu definitions come from the guiXMLFile resource; if loading fails, the frame is
      // closed and initialization stops.
      root = XMLHandler.load( guiXMLFile );
    }
    catch( Throwable excp )
    {
      handleException( excp );
      dispose();
      return;
    }

    r = new Rectangle( 50, 50, 800, 600 );
    setDefaultBounds( r );
    // The menu bar is built with the UID's tool menu IDs plus its own menu ID.
    Vector showID = uid.getToolMenuIDs();
    showID.add( uid.getMenuID() );

    buildMenuBar( getMenuBarDefinition( root, menu_str ), showID );

    buildDefaultToolBar();

    setStatusLineVisible( true );

    // Function name and system info are set before setupApplication, and the detail title and
    // listeners after it.
    baseGUI = new BaseGUIApplication( aSubsystem, uid.getXMLFileName() );
    baseGUI.setFunctionName( uid.getFunction() );

    baseGUI.setSystemInfo( subSysGenInfo );

    baseGUI.setupApplication();

    baseGUI.setDetailTitle( titleName );
    baseGUI.addKeyListener( getKeyListener() );
    baseGUI.addActionListener( this );
    baseGUI.setUseFullCounterTableForDetails( true );

    // The data controller is available only after setupApplication has run.
    setDataCtrl( baseGUI.getDataCtrl() );

    setupFrame();

    try
    {
      // The base application gets a clone of the UID whose parent is this frame; a failure here is
      // reported but initialization continues.
      IMSViewerUIDModel newUid = (IMSViewerUIDModel)uid.clone();
      newUid.setParent(this);
      baseGUI.setFrameKey( newUid );
    }
    catch( Throwable exp )
    {
      handleException( exp );
    }

    setIconImage( uid.getIcon() );
    baseGUI.setIconImage( uid.getIcon() );

    // Must run after baseGUI exists, because the panel layout places baseGUI itself.
    initMainPanel();

    baseGUI.restoreSettings();

    addActionListener( this );
    
    // Reads the refresh rate saved by dispose; a null or empty value leaves the toolbar default
    // unchanged.
    autorefresh = (String) PersistenceHandler.getPersistentObject( ( (IMSViewerUIDModel) getFrameKey() ).getFunction(), "AutoRefreshKey"
        + getFrameKey().getPersistencyKey() );

    if (autorefresh != null && !autorefresh.equals("")){
      getSnapshotToolBar().setRefreshRateValue(autorefresh);
    }
    initialized = true;
  } // initialize


  // --- initMainPanel() -------------------------------------------------------
  public void initMainPanel()
  {
    GridBagConstraints constraint = null;
    GridBagConstraints conPTimes = null;
    Insets actInsets = null;

    // A single-column grid: row 1 holds pTimes, stretched horizontally with side insets, and row 2
    // holds the base application, filling the remaining space.
    mainPanel = new JPanel();
    mainPanel.setName( "mainPanel" );
    mainPanel.setLayout( new GridBagLayout() );

    conPTimes = new GridBagConstraints();
    conPTimes.gridx = 1;
    conPTimes.gridy = 1;
    conPTimes.fill = GridBagConstraints.HORIZONTAL;
    conPTimes.anchor = GridBagConstraints.EAST;
    conPTimes.weightx = 1.0d;
    conPTimes.weighty = 0.0d;
    conPTimes.ipady = 0;
    conPTimes.insets = new Insets( 3, 10, 0, 10 );

    mainPanel.add( pTimes, conPTimes );

    // From here on getTopLevelPanel returns the base application panel, not the panel created with
    // the field.
    topLevelPanel = baseGUI;

    constraint = new GridBagConstraints();
    constraint.gridx = 1;
    constraint.gridy = 2;
    constraint.fill = GridBagConstraints.BOTH;
    constraint.anchor = GridBagConstraints.WEST;
    constraint.weightx = 1.0d;
    constraint.weighty = 1.0d;

    actInsets = new Insets( 0, 0, 0, 0 );
    constraint.insets = actInsets;

    mainPanel.add( topLevelPanel, constraint );
    getContentPane().add( mainPanel );
  } // initMainPanel


  // --- refreshDataEvent() ----------------------------------------------------
  public void refreshDataEvent( TODCounter selected )
  {
    // Refreshes the data for the chosen time-of-day counter.
    baseGUI.setCurrentTOD( selected );
    baseGUI.setRefresh(true);
  } // refreshDataEvent


  // --- refreshDataEvent() ----------------------------------------------------
  public void refreshDataEvent( ActionEvent aEvent )
  {
    // A null TOD asks the base application to refresh without a selected time-of-day counter.
    baseGUI.setCurrentTOD( null );
    baseGUI.setRefresh(true);
  } // refreshDataEvent


  // --- toString() ------------------------------------------------------------
  /**
   *
   * @return String
   */
  public String toString()
  {
    return super.toString();
  } // toString
  
} // IMSViewer
