/*
 * Shows a modal dialog with the details of one event exception. The public showDialog checks that
 * the subsystem session is logged on and asks the ExceptionController for the event's counter
 * table. It then loads the z/OS or UNIX/Windows page-definition XML and finds the pmpage whose
 * parent label matches the event description. The page is laid out by a LayoutEngine into a scroll
 * pane and filled by a DataSetter, with the inner counter calculator and call-area layouter
 * supplying computed text. The fields mEventDetailsCT, mRootCT and mPMPageElement are shared
 * state: they must be set before layout and filling, because the inner classes read them during
 * those steps. Selecting a row in the tables of some event pages opens a nested dialog of this
 * class for that row, reusing the already loaded XML root.
 */
package com.ibm.db2pm.exception.details;

import com.ibm.db2pm.controller.DataSetter;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.hostconnection.counter.BinaryCounter;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.IntCounter;
import com.ibm.db2pm.hostconnection.counter.LongCounter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.gui.engine.elements.Table;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.XMLHandler;
import com.ibm.db2pm.services.model.xml.tree.Element;
import com.ibm.db2pm.services.model.xml.tree.Node;
import com.ibm.db2pm.services.model.xml.tree.Root;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.services.swing.misc.PMDialog;
import com.ibm.db2pm.services.swing.misc.PMInternalException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ListIterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.UIManager;

/**
 * Each instance is prepared for one showing: showDialog or the instance main sets the shared
 * fields, adds the center panel and then blocks in makeVisible until the modal dialog is disposed.
 */
public class EventExceptionDetailsDlg extends PMDialog
{
  //   **************************************************************************************************************************
  //   CLASS CONSTANTS
  //   **************************************************************************************************************************
  private final String ZOS_XEVENT_DETAILS_XML_FIlE_NAME  = "db2_zos_xeventdetails";
  /**
   * getXMLRoot passes one of these two names to XMLHandler.load, choosing by mIsZOS at the moment
   * of the first load.
   */
  private final String UWO_XEVENT_DETAILS_XML_FIlE_NAME  = "db2_uwo_xeventdetails";
  //   **************************************************************************************************************************
  //   Member VARIABLES
  //   **************************************************************************************************************************
  private JPanel mButtonPanel = null;
  private JButton mCloseButton = null;
  private JButton mHelpButton = null;
  /**
   * One handler serves as the action listener of both buttons, the key listener of the dialog and
   * both listener arguments of the LayoutEngine, so table actions arrive in the same
   * actionPerformed as button clicks.
   */
  private EventHandler mEventHandler = new EventHandler();
  /**
   * Supplies the text-area components for the page's call areas while the LayoutEngine builds the
   * page.
   */
  private EventDetailsCallAreaLayouter mCallAreaLayouter = new EventDetailsCallAreaLayouter();
  /**
   * Handed to every DataSetter; it reads mEventDetailsCT, mRootCT and mPMPageElement, so those
   * fields must be set before fillContainerWithData runs.
   */
  private EventDetailsCounterCalculator mCounterCalculator = new EventDetailsCounterCalculator();
  /**
   * Whole table returned by getEventDetails; set only by the public showDialog, and the source of
   * counters requested with the ROOTCT_ prefix.
   */
  private CounterTable mRootCT = null;
  private Object mEventDetailsCT = null; // CounterTable or a Hashtable (repeating block)
  /**
   * Cached parsed page definitions; a nested dialog receives its parent's root here instead of
   * loading the file again.
   */
  private Root mXMLRoot = null;
  /**
   * Page chosen by setPMPageElement; its parent element carries the label and symbname used for
   * the event label and the repeating-block name.
   */
  private Element mPMPageElement = null;
  /**
   * Must be set before getXMLRoot first loads the file; once mXMLRoot is cached, changing this
   * flag no longer changes which definitions are used.
   */
  private boolean mIsZOS = true;
  /**
   * Kept so a table action can open a nested dialog and reach the exception-to-user notifier.
   */
  private com.ibm.db2pm.exception.controller.ExceptionController mExcCtrl;
  //   **************************************************************************************************************************
  //   CONSTRUCTORS
  //   **************************************************************************************************************************
  public EventExceptionDetailsDlg()
  {
    // Used by the standalone main and for nested dialogs whose owner is not a JFrame.
    super();
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * @param owner javax.swing.JFrame
   */
  public EventExceptionDetailsDlg( JFrame owner )
  {
    super( owner );
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * @param owner javax.swing.JFrame
   * @param title java.lang.String
   */
  public EventExceptionDetailsDlg( JFrame owner, String title )
  {
    super( owner, title );
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * @param owner javax.swing.JFrame
   * @param title java.lang.String
   * @param modal boolean
   */
  public EventExceptionDetailsDlg( JFrame owner, String title, boolean modal )
  {
    super( owner, title, modal );
  }
  //   **************************************************************************************************************************
  //   OTHER METHODS
  //   **************************************************************************************************************************
  /**
   * @param aCenterComponent javax.swing.JScrollPane
   */
  private JPanel createCenterPanel( JScrollPane  aCenterComponent )
  {
    JPanel centerPanel = new JPanel( new GridBagLayout() );
    // Default constraints put the component in a single cell with no fill, so the scroll pane
    // keeps its preferred size and is centered; only the insets are changed.
    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    // main panel is contained in the dialog center
    gridBagConstraints.insets = new Insets( 10, 10, 5, 10 );
    centerPanel.add( aCenterComponent, gridBagConstraints );
    return centerPanel;
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  private void dumpContainer( Container pContainer )
  {
    TraceRouter.println( 1024, 5, "container class name: " + pContainer.getClass().getName() );
    TraceRouter.println( 1024, 5, "container name: " + pContainer.getName() );
    TraceRouter.println( 1024, 5, "container parent name: " + pContainer.getParent().getName() );
    Component comps[] = pContainer.getComponents();
    int compsLength = comps.length;
    for ( int i = 0; i < compsLength; i++ )
    {
      TraceRouter.println( 1024, 5, i + ": component class name: " + comps[ i ].getClass().getName() );
      TraceRouter.println( 1024, 5, i + ": component name: " + comps[ i ].getName() );
      TraceRouter.println( 1024, 5, i + ": component parent name: " + comps[ i ].getParent().getName() );
    }
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  private void dumpCounterTable( Hashtable pCT, String pIndent )
  {
    if ( pCT == null )
    {
      TraceRouter.println( 1024, 5, pIndent + "CounterTable == null" );
    }
    else
    {
      TraceRouter.println( 1024, 5, pIndent + "CounterTable" + " with " + pCT.size() + " counters" + ", DebugString = " + pCT.toString() );
      Counter ctr = null;
      for ( Enumeration elements = pCT.elements(); elements.hasMoreElements(); )
      {
        ctr = (Counter)elements.nextElement();
        TraceRouter.println( 1024, 5, pIndent + "  Counter Name = " + ctr.getName() + ", Type = " + ctr.getClass().getName() + ", ToString = " + ctr.toString() );
        if ( ctr instanceof RepeatingBlock )
        {
          RepeatingBlock rblock = (RepeatingBlock)ctr;
          for ( Enumeration repbElems = rblock.elements(); repbElems.hasMoreElements(); )
          {
            CounterTable ct = (CounterTable)repbElems.nextElement();
            dumpCounterTable( ct.getAsHashtable(), pIndent + "    " );
          }
        }
      } //   end for
    } //   end else
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * @param pLogEntry com.ibm.db2pm.exception.model.log.EventExceptionLogEntry
   */
  private void dumpLogEntry( EventExceptionLogEntry pLogEntry )
  {
    TraceRouter.println( 1024, 5, "Subsystem: " + pLogEntry.getSubsystem() );
    TraceRouter.println( 1024, 5, "Event: " + pLogEntry.getEvent() );
    TraceRouter.println( 1024, 5, "Specific Information: " + pLogEntry.getSpecificInformation() );
    HashMap record = pLogEntry.getLogRecord();
    TraceRouter.println( 1024, 5, "TimeStamp: " + record.get("TIMESTAMP") );
    ArrayList list = (ArrayList)record.get("DETAILS");
    Counter counter = null;
    for ( int i = 0; i < list.size(); i++ )
    {
      counter = (Counter)list.get(i);
      TraceRouter.println( 1024, 5, i + ". Counter name: " + counter.getName() + ", Value: " + counter.toString() );
    }
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * @param pContainer java.awt.Container
   * @param pFillerData Object
   */
  private void fillContainerWithData( Container pContainer, Object pFillerData )
  {
    // A new DataSetter is configured on each call: blank values are handled through setBlankToNP,
    // and counters that need computing are routed to mCounterCalculator.
    DataSetter dataSetter = new DataSetter( "" /*dummy*/, false );
    dataSetter.setBlankToNP( true );
    dataSetter.setCounterCalculator( mCounterCalculator );
    dataSetter.setDevelopmentMode( false );
    // CounterTable is tested first and filled as a member view; a Hashtable, such as a selected
    // row handed to a nested dialog, is filled as a subwindow; any other value, including null,
    // reaches runSynchronously with neither setter called.
    if ( pFillerData instanceof CounterTable )
    {
      dataSetter.setForMemberView( pContainer, (CounterTable)pFillerData );
    }
    else if ( pFillerData instanceof Hashtable )
    {
      dataSetter.setForSubwindow( pContainer, (Hashtable)pFillerData, null );
    }
    // Runs after the setters so the container and data are in place; callers do this before
    // makeVisible packs and shows the dialog.
    dataSetter.runSynchronously();
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * Return the ButtonPanel property value.
   * @return javax.swing.JPanel
   */
  private JPanel getButtonPanel()
  {
    // Created lazily on the first call, which comes from init; actionPerformed compares event
    // sources against the button fields set here.
    if ( mButtonPanel == null )
    {
      // create close button
      mCloseButton = new JButton( "Close" );
      mCloseButton.setMnemonic( KeyEvent.VK_C);
      mCloseButton.addActionListener( mEventHandler );
      // Makes the Enter key trigger Close.
      getRootPane().setDefaultButton( mCloseButton );
      //   create help button
      mHelpButton = new JButton( EventExceptionDetailsDlgNLS.HELP );
      mHelpButton.addActionListener( mEventHandler );
      // create panel
      mButtonPanel = new JPanel( new GridBagLayout() );
      GridBagConstraints gridBagConstraints = new GridBagConstraints();
      //
      // insets for buttons: top 5 left 10 bottom 10 right 3
      //
      // place button in panel
      gridBagConstraints.insets = new Insets( 5, 10, 10, 3 );
      gridBagConstraints.anchor = GridBagConstraints.EAST;
      // weightx 1.0 with an EAST anchor gives Close all spare width and pushes it to the right
      // edge of its cell, so both buttons sit together at the right; Help keeps weight 0 and its
      // preferred size.
      gridBagConstraints.weightx = 1.0;
      gridBagConstraints.gridx = 0;
      gridBagConstraints.gridy = 0;
      mButtonPanel.add( mCloseButton, gridBagConstraints );
      //
      // place button in panel
      gridBagConstraints.insets = new Insets( 5, 2, 10, 10 );
      gridBagConstraints.anchor = GridBagConstraints.CENTER;
      gridBagConstraints.weightx = 0.0;
      gridBagConstraints.gridx = 1;
      gridBagConstraints.gridy = 0;
      mButtonPanel.add( mHelpButton, gridBagConstraints );
    }
    return mButtonPanel;
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * @param pPMPageElement com.ibm.db2pm.services.model.xml.tree.Element
   */
  private JScrollPane getLayoutedScrollPane( Element pPMPageElement )
  {
    // create a LayoutEngine
    JScrollPane scrollPane = null;
    // The same handler is passed for both listener parameters, so layout-created components report
    // to actionPerformed and keyPressed.
    LayoutEngine layoutEngine = new LayoutEngine( mEventHandler, mEventHandler );
    layoutEngine.setNumVisibleTabRows( 5 );
    layoutEngine.setRepetitiveHandle( true );
    layoutEngine.setVersion( Integer.MAX_VALUE );
    try
    {
      // create the panel in the scroll area
      layoutEngine.setCallAreaLayouter( mCallAreaLayouter );
      // The page element is expected to lay out as a JScrollPane; callers later take its viewport
      // view as the container that receives the data.
      scrollPane = (JScrollPane)layoutEngine.layoutNode( pPMPageElement );
      if ( scrollPane != null )
      {
        // Pages without an element with ID "table" skip the width adjustment.
        Table table = layoutEngine.getTableByID( scrollPane, "table" );
        if ( table != null )
        {
          int tableWidth = table.getWidth();
          // Free area is the width of the inner table component minus its preferred width, i.e.
          // horizontal space the columns do not use.
          int freeAreaInTable = table.getTable().getWidth() - table.getTable().getPreferredSize().width;
          // leave 5 pixels for the right table border
          freeAreaInTable -= 5;
          // Example: table width 400, inner width 380, preferred 200 gives 180, minus 5 is 175;
          // that is below 400/2 = 200, so the table becomes 225 wide. With inner width 600 and
          // preferred 100 the free area 495 is capped at 200.
          if ( freeAreaInTable > 0 )
          {
            // shrink the table by the unused width, but at most by half of its width
            if ( freeAreaInTable > tableWidth / 2 )
            {
              freeAreaInTable = tableWidth / 2;
            }
            table.setDefaultSize( table.getWidth() - freeAreaInTable, table.getHeight(), true );
            // also adjust the scroll pane view
            JComponent view = (JComponent)scrollPane.getViewport().getView();
            // The view's preferred width shrinks by the same amount, so the later pack produces a
            // narrower dialog.
            view.setPreferredSize( new Dimension( view.getPreferredSize().width - freeAreaInTable, view.getPreferredSize().height ) );
          }
        }
      }
    }
    catch (PMInternalException pmiExc)
    {
      // Only PMInternalException is caught here; its diagnosis fields are traced and scrollPane
      // stays null.
      TraceRouter.println( 1024, 1, "PMInternalException in EventExceptionDetailsDlg.getPageLayout(...)" );
      TraceRouter.println( 1024, 1, "   DiagnosisInformation: " + pmiExc.getDiagnosisInformation() );
      TraceRouter.println( 1024, 1, "   Message: " + pmiExc.getMessage() );
      TraceRouter.println( 1024, 1, "   ReasonCode: " + pmiExc.getReasonCode() );
      TraceRouter.println( 1024, 1, "   ReturnCode: " + pmiExc.getReturnCode() );
    }
    // The fallback guarantees a non-null return, so callers can call getViewport(); a JLabel is a
    // Container, so their cast of the view still holds.
    if ( scrollPane == null )
    {
      scrollPane = new JScrollPane(new JLabel("Unexpected Error"));
    }
    return scrollPane;
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  private Root getXMLRoot()
  {
    // Loaded once per instance and then reused, including by nested dialogs that receive it
    // through the private showDialog.
    if ( mXMLRoot == null )
    {
      try
      {
        if ( mIsZOS )
        {
          mXMLRoot = XMLHandler.load( ZOS_XEVENT_DETAILS_XML_FIlE_NAME );
        }
        else
        {
          mXMLRoot = XMLHandler.load( UWO_XEVENT_DETAILS_XML_FIlE_NAME );
        }
      }
      catch (Exception exc)
      {
        // On failure only a trace is written; mXMLRoot stays null and the next call tries to load
        // again.
        TraceRouter.println( 1024, 1, exc.getMessage() + " Exception while loading and parsing " + ZOS_XEVENT_DETAILS_XML_FIlE_NAME + " or " + UWO_XEVENT_DETAILS_XML_FIlE_NAME );
      }
    }
    return mXMLRoot;
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * @param aPageTitle java.lang.String
   */
  private void init( String aPageTitle )
  {
    // Must come first: the next two lines, the layout and the counter calculator all read
    // mPMPageElement.
    setPMPageElement( getXMLRoot(), aPageTitle );
    // The dialog name comes from the page element's symbname and the title from its label
    // attribute.
    setName( mPMPageElement.getAttributeValue( "symbname" ) );
    setTitle( mPMPageElement.getAttributeValue( "label") );
    // DISPOSE_ON_CLOSE makes closing fire windowClosed, which the standalone main relies on to
    // exit the JVM.
    setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
    // The listener is on the dialog itself and reacts to F1 and Escape in keyPressed.
    addKeyListener( mEventHandler );
    // The button panel must be the first component, because callers insert the center panel at
    // index 1, which needs exactly one component already present.
    getContentPane().add( getButtonPanel(), BorderLayout.SOUTH );
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * Starts the application.
   * @param args an array of command-line arguments
   */
  public static void main( java.lang.String[] args )
  {
    // Accepted values for the first argument; the chosen name is later matched against the label
    // of a pmpage's parent element.
    String EVENT_SYMBOLNAMES[] =
    {
      "XEV_DEAD",
      "XEV_DEAD_2",
      "XEV_TOUT",
      "XEV_TOUT_2",
      "XEV_EDM",
      "XEV_AUTH",
      "XEV_TRAC",
      "XEV_COMM",
      "XEV_CFRA",
      "XEV_CFRO",
      "XEV_CFAO",
      "XEV_DSEX",
      "XEV_URPR",
      "XEV_LGSP"
    };
    // With fewer than two arguments only the usage text and the accepted names are printed.
    if ( args.length < 2 )
    {
      System.out.println( "EventExceptionDetailsDlg <EventSymbname> <IsZOS>" );
      for ( int i = 0; i < EVENT_SYMBOLNAMES.length; i++)
      {
        System.out.println( "   " + EVENT_SYMBOLNAMES[ i ] + "" );
      }
      return;
    }
    String eventSymbname = null; //   no symbolic name configured
    // Matching here is exact and case-sensitive, although the later page lookup in
    // setPMPageElement ignores case.
    for ( int i = 0; i < EVENT_SYMBOLNAMES.length; i++ )
    {
      if ( args[0].equals( EVENT_SYMBOLNAMES[ i ] ) )
      {
        eventSymbname = args[0];
        break;
      }
    }
    if ( eventSymbname == null )
    {
      System.out.println( "Event symbname parameter missing. Try one of the following:" );
      for ( int i = 0; i < EVENT_SYMBOLNAMES.length; i++)
      {
        System.out.println( "   " + EVENT_SYMBOLNAMES[ i ] + "" );
      }
      return;
    }
    // The second argument must be "true" or "false" in any letter case; anything else aborts.
    boolean isZOS = false;
    if ( "true".equalsIgnoreCase( args[1] ) )
    { //   for z/OS subsystems
      isZOS = true;
    }
    else if ( "false".equalsIgnoreCase( args[1] ) )
    { //   for UNIX/Windows subsystems
      isZOS = false;
    }
    else
    {
      System.out.println( "IsZOS parameter missing. Try \"true\" or \"false\"" );
      return;
    }
    try
    {
      // Any failure is ignored and the default look and feel stays in effect.
      UIManager.setLookAndFeel( UIManager.getSystemLookAndFeelClassName() );
    }
    catch ( Exception exc )
    {
    }
    EventExceptionDetailsDlg aEventExceptionDetailsDlg = new EventExceptionDetailsDlg();
    // Ends the process when the dialog closes; windowClosed fires because init sets
    // DISPOSE_ON_CLOSE and Close and Escape call dispose.
    aEventExceptionDetailsDlg.addWindowListener( new WindowAdapter()
                                                 {
                                                   public void windowClosed( WindowEvent e )
                                                   {
                                                     System.exit( 0 );
                                                   }
                                                 } );
    // Calls the instance overload; args[0] becomes the page title used to find the pmpage.
    aEventExceptionDetailsDlg.main( args[0], isZOS );
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * Shows the dialog standalone for the given event page.
   * @param aTitle java.lang.String
   * @param aIsZOS
   */
  public void main( java.lang.String aTitle, boolean aIsZOS )
  {
    // Must be set before init, because init's getXMLRoot picks the file from this flag.
    mIsZOS = aIsZOS;
    //   initialize XML infrastructure
    XMLHandler.configure( "..\\dgokdata\\dgokdata_en_US\\" );
    // Loads the definitions and selects the page whose parent label equals aTitle, ignoring case.
    init( aTitle );
    // create the panel in the scroll area
    JScrollPane scrollPane = getLayoutedScrollPane( mPMPageElement );
    // make panel visible
    getContentPane().add( createCenterPanel( scrollPane ), 1 );
    // Blocks until the dialog is disposed, because makeVisible makes it modal.
    makeVisible();
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  private void makeVisible()
  {
    // Modality is set before setVisible, so setVisible blocks until dispose; the nested-dialog
    // code in actionPerformed depends on this to remove its listener afterwards.
    setModal( true );
    setResizable( false );
    // pack sizes the dialog from preferred sizes, including the view width reduced in
    // getLayoutedScrollPane.
    pack();
    //   place dialog in the center of windows owner
    Rectangle ownerRect = this.getOwner().getBounds();
    Rectangle dlgRect = this.getBounds();
    if ( ownerRect.width > dlgRect.width )
    {
      dlgRect.x = ownerRect.x + ( ownerRect.width - dlgRect.width ) / 2;
    }
    else
    {
      // When the dialog is as wide as the owner or wider, the left edges are aligned instead of
      // using a negative offset.
      dlgRect.x = ownerRect.x;
    }
    if ( ownerRect.height > dlgRect.height )
    {
      dlgRect.y = ownerRect.y + ( ownerRect.height - dlgRect.height ) / 2;
    }
    else
    {
      dlgRect.y = ownerRect.y;
    }
    this.setBounds( dlgRect );
    setVisible( true );
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * @param aPMPage com.ibm.db2pm.services.model.xml.tree.Root
   * @param aTitle java.lang.String
   */
  private void setPMPageElement( Root aPMPage, String aTitle )
  {
    // A null title is rejected before any lookup.
    if ( aTitle == null )
    {
      throw new IllegalArgumentException( "label can't be null" );
    }
    // Reset first, so a page that is not found leaves the field null rather than keeping an
    // earlier page.
    mPMPageElement = null;
    ListIterator allPMPages = aPMPage.getElementsByTagName( "pmpage" );
    Element contentview = null;
    while ( allPMPages.hasNext() )
    {
      contentview = (Element)allPMPages.next();
      // Compares the label of each pmpage's parent element, ignoring case; the first match in
      // document order wins.
      if ( aTitle.equalsIgnoreCase( ( (Element)(contentview.getParentNode() ) ).getAttributeValue( "label" ) ) )
      {
        mPMPageElement = contentview;
        break;
      }
    }
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * @param aExcCtrl com.ibm.db2pm.exception.controller.ExceptionController
   * @param aLogEntry com.ibm.db2pm.exception.model.log.EventExceptionLogEntry
   */
  public void showDialog( com.ibm.db2pm.exception.controller.ExceptionController aExcCtrl, EventExceptionLogEntry aLogEntry )
  {
    // Must be set before init, which loads the z/OS or UNIX/Windows definitions according to this
    // flag.
    mIsZOS = aLogEntry.getSubsystem().isZOS();
    mExcCtrl = aExcCtrl;
    try
    {
      // Any exception from this check, including one thrown by the subsystem or session-pool
      // calls, lands in the catch block.
      if ( ! ( aLogEntry.getSubsystem().getSessionPool().isLoggedOn() ) )
      {
        throw new Exception( "Not logged on on subsystem" );
      }
    }
    catch (Exception exc)
    {
      // The message box is parented to the owner when that owner is a JFrame.
      Window owner = this.getOwner();
      MessageBox msgBox = null;
      if ( owner instanceof JFrame )
      {
        msgBox = new MessageBox( (JFrame)owner );
      }
      else
      {
        msgBox = new MessageBox();
      }
      // Message 4011 is shown and the method returns without building the dialog.
      msgBox.showMessageBox( 4011 /* no connection */, 0 );
      return;
    }
    HashMap record = aLogEntry.getLogRecord();
    // The first DETAILS counter's name becomes the event description; it is used both to fetch the
    // details and as the page title that init looks up.
    Counter counter = (Counter)((ArrayList)record.get("DETAILS")).get(0);
    String eventDesc = counter.getName();
    // The TIMESTAMP entry of the log record is cast to TODCounter and passed as the event's time.
    mRootCT = aExcCtrl.getEventDetails( aLogEntry.getSubsystem(), (TODCounter)record.get("TIMESTAMP"), eventDesc );
    // With no details only a trace is written; the dialog is neither laid out nor shown.
    if ( mRootCT == null )
    {
      TraceRouter.println( 1024, 1, "EventExceptionDetailsDlg.setupDialog(...): CounterTable == null" );
    }
    else
    {
      //   initialize the dialog
      init( eventDesc );
      //   create the panel in the scroll area
      JScrollPane scrollPane = getLayoutedScrollPane( mPMPageElement );
      // mEventDetailsCT must be assigned before fillContainerWithData, because the counter
      // calculator reads it while the fields are filled.
      if ( mIsZOS )
      {
        //   For z/OS subsystems: Fill the gui fields with the counter values, taken
        //   from the first table of the respective repeating block.
        String repbCounterName = ( (Element)mPMPageElement.getParentNode() ).getAttributeValue( "symbname" );
        // The repeating block is named by the symbname of the page's parent element; only its
        // first table, index 0, supplies the values.
        mEventDetailsCT = ((RepeatingBlock)mRootCT.getCounterWithName( repbCounterName )).getTableAt( 0 );
      }
      else
      {
        //   For UNIX/Windows subsystems: Fill the gui fields with the counter values, taken
        //   for the root counter table.
        mEventDetailsCT = mRootCT;
      }
      //   Fill container with data
      fillContainerWithData( (Container)scrollPane.getViewport().getView(), mEventDetailsCT );
      //   make panel visible
      getContentPane().add( createCenterPanel( scrollPane ), 1 );
      // Blocks until the modal dialog is closed.
      makeVisible();
    }
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  /**
   * @param aExcCtrl com.ibm.db2pm.exception.controller.ExceptionController
   * @param aXMLRoot com.ibm.db2pm.services.model.xml.tree.Root
   * @param aCT java.util.Hashtable
   * @param aEventDesc java.lang.String
   */
  private void showDialog( com.ibm.db2pm.exception.controller.ExceptionController aExcCtrl, Root aXMLRoot, Hashtable aCT, String aEventDesc )
  {
    // Used for nested dialogs; mRootCT stays null in this path, so only the selected row supplies
    // values.
    mExcCtrl = aExcCtrl;
    mXMLRoot = aXMLRoot; //   use the XML root loaded by the calling instance
    // Set before filling, because the calculator and setCallAreaValues read this field for every
    // lookup.
    mEventDetailsCT = aCT;
    //   initialize the dialog
    init( aEventDesc );
    //   create the panel in the scroll area
    JScrollPane scrollPane = getLayoutedScrollPane( mPMPageElement );
    //   Fill container with data
    fillContainerWithData( (Container)scrollPane.getViewport().getView(), aCT );
    //   make panel visible
    getContentPane().add( createCenterPanel( scrollPane ), 1 );
    // Blocks until the nested dialog is closed, which lets the caller in actionPerformed remove
    // its window listener afterwards.
    makeVisible();
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  private class EventDetailsCallAreaLayouter implements CallAreaLayouter
  {
    /**
     * @param aCallAreaID
    * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#layoutCallArea(String)
     */
    public JComponent layoutCallArea( String aCallAreaID )
    {
      // IDs are compared ignoring case; clearCallAreaValues and setCallAreaValues handle the same
      // three IDs and cast the component back to a JScrollPane with a JTextArea view, so the three
      // methods must stay in step.
      TraceRouter.println( 1024, 5, "layoutCallArea( " + aCallAreaID + " )" );
      if ( aCallAreaID.equalsIgnoreCase( "CALAL_UNFORREC" ) )
      {
        final int ROWS_LABEL = 7;
        // This area is 50 columns wide; the other two are 65, all with 7 rows.
        final int COLS_LABEL = 50;
        //   text area
        JTextArea textArea = new JTextArea( ROWS_LABEL, COLS_LABEL );
        // Sizes are set explicitly to the preferred size of the text area and then of its scroll
        // pane.
        textArea.setSize( textArea.getPreferredSize() );
        // Text wraps at the area's width and cannot be edited by the user.
        textArea.setLineWrap( true );
        textArea.setEditable( false );
        //   layout - visibleRect
        JScrollPane scrollPane = new JScrollPane( textArea );
        scrollPane.setSize( scrollPane.getPreferredSize() );
        return scrollPane;
      }
      if ( aCallAreaID.equalsIgnoreCase( "CALAL_TRACECMD" ) )
      {
        final int ROWS_LABEL = 7;
        final int COLS_LABEL = 65;
        //   text area
        JTextArea textArea = new JTextArea( ROWS_LABEL, COLS_LABEL );
        textArea.setSize( textArea.getPreferredSize() );
        textArea.setLineWrap( true );
        textArea.setEditable( false );
        //   layout - visibleRect
        JScrollPane scrollPane = new JScrollPane( textArea );
        scrollPane.setSize( scrollPane.getPreferredSize() );
        return scrollPane;
      }
      if ( aCallAreaID.equalsIgnoreCase( "CALAL_SQLSTATE" ) )
      {
        final int ROWS_LABEL = 7;
        final int COLS_LABEL = 65;
        //   text area
        JTextArea textArea = new JTextArea( ROWS_LABEL, COLS_LABEL );
        textArea.setSize( textArea.getPreferredSize() );
        textArea.setLineWrap( true );
        textArea.setEditable( false );
        //   layout - visibleRect
        JScrollPane scrollPane = new JScrollPane( textArea );
        scrollPane.setSize( scrollPane.getPreferredSize() );
        return scrollPane;
      }
      // An unknown ID yields a plain label, not a scroll pane.
      return new JLabel( "Unknown call area ID: " + aCallAreaID );
    }
    /**
     * @param aCallAreaID
     * @param aComponent
     * @see com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter#toHTMLString(String, JComponent)
     */
    public java.lang.String toHTMLString( String aCallAreaID, JComponent aComponent )
    {
      // Returns an empty string for every call area.
      return "";
    }
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  private class EventDetailsCounterCalculator implements CounterCalculator
  {
    /**
     * @param aCounters names of the counters to calculate
     * @param aCounterTables counter tables to put the calculated counters into
     */
    private void calculateCounter( Vector aCounters, Vector aCounterTables )
    {
      // Applies the same list of counter names to each table in the vector.
      for ( int ii = 0, ll = aCounterTables.size(); ii < ll; ii++ )
      {
        calculateCounter( aCounters, (Hashtable)aCounterTables.get( ii ) );
      }
    }
    /**
     * @param aCounters names of the counters to calculate
     * @param aCounterTable counter table to put the calculated counters into
     */
    private void calculateCounter( Vector aCounters, Hashtable aCounterTable )
    {
      for ( int i = 0, l = aCounters.size(); i < l; i++ )
      {
        // put replaces any existing entry of the same name with the computed StringCounter.
        aCounterTable.put( (String)aCounters.get( i ), calculateCounter( (String)aCounters.get( i ), aCounterTable ) );
      }
    }
    /**
     * @param aCounterName
     * @param aCounterTable
     */
    private StringCounter calculateCounter( String aCounterName, Hashtable aCounterTable )
    {
      if ( aCounterName.equalsIgnoreCase( "WSCAL_ASUCCESS_SUCCEBUT" ) )
      {
        // ASUCCESS is checked first, so when both keys are present the ASUCCESS text is used.
        if ( aCounterTable.get( "ASUCCESS" ) != null)
        {
          return new StringCounter( aCounterName, 0, (short) 64, EventExceptionDetailsNLS.WSCAL_ASUCCESS, 2 );
        }
        else if ( aCounterTable.get( "SUCCEBUT" ) != null)
        {
          return new StringCounter( aCounterName, 0, (short) 64, EventExceptionDetailsNLS.WSCAL_SUCCEBUT, 2 );
        }
        else
        {
          return new StringCounter( aCounterName, 0, (short) 64, "N/A", 2 );
        }
      }
      else if ( aCounterName.equalsIgnoreCase( "WSCAL_EI_XXXXX" ) )
      {
        // Hashtable key order is not defined, so when several keys start with "EI_" the one found
        // first is not predictable.
        Enumeration elements = aCounterTable.keys();
        String elem = null;
        while (elements.hasMoreElements())
        {
          elem = (String)elements.nextElement();
          if ( elem.startsWith( "EI_" ) )
          {
            try
            {
              if ( nlsClass == null )
              {
                nlsClass = classForName( "com.ibm.db2pm.exception.details.EventExceptionDetailsNLS" );
              }
              // The NLS field name is "WSCAL_" plus the key, e.g. key "EI_ABC" reads field
              // WSCAL_EI_ABC; getField(...).get(null) reads a public static field.
              return new StringCounter( aCounterName, 0, (short) 64, (String)(nlsClass.getField( "WSCAL_" + elem )).get( null ), 2 );
            }
            catch (NoSuchFieldException exc)
            {
              // A missing field is traced and the scan continues with the next key.
              TraceRouter.println( 1024, 1, "NoSuchFieldException: " + exc.getMessage() );
            }
            catch (IllegalAccessException exc)
            {
              TraceRouter.println( 1024, 1, "IllegalAccessException: " + exc.getMessage() );
            }
          }
        }
        // Reached when no "EI_" key has a matching NLS field.
        return new StringCounter( aCounterName, 0, (short) 64, "WSCAL_ERROR", 2 );
      }
      else if ( aCounterName.equalsIgnoreCase( "WSCAL_REQFLAG" ) )
      {
        // REQFLAG is cast to BinaryCounter; only its first byte is examined.
        BinaryCounter reqflag = (BinaryCounter)aCounterTable.get( "REQFLAG" );
        int reqflagValue = 0;
        if ( reqflag.length() > 0 )
        {
          // The byte is promoted to int and then masked, so the result is 0 or 128: first byte
          // 0x85 gives 128 and field WSCAL_REQFLAG_128, byte 0x05 gives 0 and field
          // WSCAL_REQFLAG_0.
          reqflagValue = reqflag.getValue()[ 0 ] & 0x80;
          if ( reqflagValue < 0)
          {
            reqflagValue = 0x100 + reqflagValue;
          }
          try
          {
            if ( nlsClass == null )
            {
              nlsClass = classForName( "com.ibm.db2pm.exception.details.EventExceptionDetailsNLS" );
            }
            return new StringCounter( aCounterName, 0, (short) 64, (String)(nlsClass.getField( "WSCAL_REQFLAG_" + reqflagValue )).get( null ), 2 );
          }
          catch (NoSuchFieldException exc)
          {
            TraceRouter.println( 1024, 1, "NoSuchFieldException: " + exc.getMessage() );
          }
          catch (IllegalAccessException exc)
          {
            TraceRouter.println( 1024, 1, "IllegalAccessException: " + exc.getMessage() );
          }
          // If the field cannot be read, the constructed field name itself is shown as the text.
          return new StringCounter( aCounterName, 0, (short) 64, "WSCAL_REQFLAG_" + reqflagValue, 2 );
        }
        else
        {
          // An empty binary value yields an empty string counter, created with type code 215
          // rather than 64.
          return new StringCounter( aCounterName, 0, (short) 215, "", 2 );
        }
      }
      else if ( aCounterName.equalsIgnoreCase( "WSCAL_BLK_STAT" ) )
      {
        BinaryCounter blkStat = (BinaryCounter)aCounterTable.get( "BLK_STAT" );
        int blkStatValue = 0;
        if ( blkStat.length() > 0 )
        {
          // Same scheme with mask 0x20, giving 0 or 32; first byte 0x25 gives 32 and field
          // WSCAL_BLK_STAT_32.
          blkStatValue = blkStat.getValue()[ 0 ] & 0x20;
          if ( blkStatValue < 0 )
          {
            blkStatValue = 0x100 + blkStatValue;
          }
          try
          {
            if ( nlsClass == null )
            {
              nlsClass = classForName( "com.ibm.db2pm.exception.details.EventExceptionDetailsNLS" );
            }
            return new StringCounter( aCounterName, 0, (short) 64, (String)(nlsClass.getField( "WSCAL_BLK_STAT_" + blkStatValue )).get( null ), 2 );
          }
          catch (NoSuchFieldException exc)
          {
            TraceRouter.println( 1024, 1, "NoSuchFieldException: " + exc.getMessage() );
          }
          catch (IllegalAccessException exc)
          {
            TraceRouter.println( 1024, 1, "IllegalAccessException: " + exc.getMessage() );
          }
          return new StringCounter( aCounterName, 0, (short) 64, "WSCAL_BLK_STAT" + blkStatValue, 2 );
        }
        else
        {
          return new StringCounter( aCounterName, 0, (short) 215, "", 2 );
        }
      }
      //   get counter to work with
      Counter counter = (Counter)aCounterTable.get( aCounterName.substring( 6 ) );
      if ( counter == null )
      {
        // A missing source counter gives "N/A".
        return new StringCounter( aCounterName, 0, (short) 64, "N/A", 2 );
      }
      //   calculate resource name (remove trailing "1")
      if ( aCounterName.endsWith( "1" ) )
      {
        // Only one trailing "1" is removed, e.g. "WSCAL_ABC1" becomes "WSCAL_ABC"; the returned
        // counter carries this shortened name.
        aCounterName = aCounterName.substring( 0, aCounterName.length() - 1 );
      }
      //   calculate ressource id
      String ressourceId = null;
      // For string, int and long counters the value text is appended, e.g. IntCounter 3 gives
      // field name "WSCAL_ABC_3".
      if ( counter instanceof StringCounter || counter instanceof IntCounter || counter instanceof LongCounter )
      {
        ressourceId = aCounterName + "_" + counter.toString();
      }
      if ( counter instanceof BinaryCounter )
      {
        if ( ((BinaryCounter)counter).length() <= 0 )
        {
          return new StringCounter( aCounterName, 0, (short) 215, "", 2 );
        }
        // The first byte is appended as a signed decimal: 0x05 gives "_5" and 0xFF gives "_-1".
        ressourceId = aCounterName + "_" + ((BinaryCounter)counter).getValue()[ 0 ];
      }
      //   get a string out of the ressource bundle
      try
      {
        // The NLS class is loaded once and kept in a static field shared by all dialog instances.
        if ( nlsClass == null )
        {
          nlsClass = classForName( "com.ibm.db2pm.exception.details.EventExceptionDetailsNLS" );
        }
        return new StringCounter( aCounterName, 0, (short) 64, (String)(nlsClass.getField( ressourceId )).get( null ), 2 );
      }
      catch (NoSuchFieldException exc)
      {
        TraceRouter.println( 1024, 1, "NoSuchFieldException: " + exc.getMessage() );
      }
      catch (IllegalAccessException exc)
      {
        TraceRouter.println( 1024, 1, "IllegalAccessException: " + exc.getMessage() );
      }
      //   return error string
      return new StringCounter( aCounterName, 0, (short) 64, "ERROR: " + aCounterName + "=" + counter.toString(), 2 );
    }
    /**
     * @param aCounterName
    * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String)
     */
    public Counter calculateCounter( String aCounterName )
    {
      // The prefix decides the source: "WSCAL_" names are computed from the event-details table,
      // "ROOTCT_" names are read from mRootCT.
      if ( aCounterName.startsWith( "WSCAL_" ) )
      {
        //   counters within a pmcluster
        Counter c = null;
        // mEventDetailsCT is a CounterTable in the public showDialog path and a Hashtable row in
        // nested dialogs; both are handled as a Hashtable for lookup.
        if ( mEventDetailsCT instanceof CounterTable )
        {
          c = calculateCounter( aCounterName, ((CounterTable)mEventDetailsCT).getAsHashtable() );
        }
        else if ( mEventDetailsCT instanceof Hashtable )
        {
          c = calculateCounter( aCounterName, (Hashtable)mEventDetailsCT );
        }
        // c stays null only when mEventDetailsCT is neither type, for example null in the
        // standalone main; the text fallback below is used then.
        if ( c != null )
        {
          return c;
        }
      }
      else if ( aCounterName.startsWith( "ROOTCT_" ) )
      {
        //   counters on highest level ("ROOTCT_")
        String rootCounterName = aCounterName.substring(7); //   remove prefix
        Counter c = mRootCT.getCounterWithName( rootCounterName );
        if ( c != null )
        {
          return c;
        }
      }
      // Any name that cannot be resolved yields a descriptive text counter instead of null.
      return new StringCounter( aCounterName, 0, (short) 64, aCounterName + " not calculateable", 2 );
    }
    /**
     * @param aCounterTableName
     * @param aContext
    * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.lang.String)
     */
    public Counter calculateCounter( String aCounterTableName, String aContext )
    {
      // The context argument is ignored and the name is resolved like a single counter.
      return calculateCounter( aCounterTableName );
    }
    /**
     * @param aPMClusterName
     * @param aCounterTables
    * @see com.ibm.db2pm.controller.application.CounterCalculator#calculateCounter(java.lang.String, java.util.Vector)
     */
    public Vector calculateCounter( String aPMClusterName, Vector aCounterTables )
    {
      //   get current pmcluster element
      Element pmcluster = null;
      // getElementsByTagName searches the pmcluster elements of the current page, matching
      // symbname and ignoring case.
      ListIterator allPMClusters = mPMPageElement.getElementsByTagName( "pmcluster" );
      while ( allPMClusters.hasNext() )
      {
        pmcluster = (Element)allPMClusters.next();
        if ( aPMClusterName.equalsIgnoreCase( pmcluster.getAttributeValue( "symbname" ) ) )
        {
          break;
        }
        // Reset on each mismatch, so after the loop pmcluster is null exactly when no element
        // matched; break keeps the match.
        pmcluster = null;
      }
      //   Check whether pmcluster has been found
      if ( pmcluster == null )
      {
        TraceRouter.println( 1024, 1, "Can't find pmcluster with symbname = " + aPMClusterName );
        // An unknown cluster returns the tables unchanged.
        return aCounterTables;
      }
      //   get all child pmcounter elements
      Node child = null;
      // Only direct children of the cluster are considered.
      Enumeration allPMCounters = pmcluster.getChildren();
      Vector wsCalculatedCounters = new Vector();
      //   collect all wsCalculated pmcounters
      while ( allPMCounters.hasMoreElements() )
      {
        child = (Node)allPMCounters.nextElement();
        //   Consider only pmcounter elements that are wscalculated true
        if ( child instanceof Element )
        {
          Element pmcounter = (Element)child;
          if ( pmcounter.getName().equalsIgnoreCase( "pmcounter" ) )
          {
            // Only pmcounter children whose wscalculated attribute equals "y", ignoring case, are
            // computed.
            if ( "y".equalsIgnoreCase( pmcounter.getAttributeValue( "wscalculated" ) ) )
            {
              wsCalculatedCounters.add( pmcounter.getAttributeValue( "symbname" ) );
            }
          }
        }
      }
      // Each collected name is computed per table and stored into that table; the returned Vector
      // is the same object that was passed in.
      calculateCounter( wsCalculatedCounters, aCounterTables );
      return aCounterTables;
    }
    /**
     * @param aCallAreaComponent
     * @param aCallAreaID
    * @see com.ibm.db2pm.controller.application.CounterCalculator#clearCallAreaValues(javax.swing.JComponent, java.lang.String)
     */
    public void clearCallAreaValues( JComponent aCallAreaComponent, String aCallAreaID )
    {
      TraceRouter.println( 1024, 5, "clearCallAreaValues(" + aCallAreaComponent.getClass().getName() + ", " + aCallAreaID + ")" );
      // Only the three text-area call areas are cleared; other IDs are left untouched.
      if (    aCallAreaID.equalsIgnoreCase( "CALAL_UNFORREC" )
           || aCallAreaID.equalsIgnoreCase( "CALAL_TRACECMD" )
           || aCallAreaID.equalsIgnoreCase( "CALAL_SQLSTATE" ) )
      {
        ( (JTextArea)((JScrollPane)aCallAreaComponent).getViewport().getView() ).setText( "" );
      }
    }
    /**
     * @param aCallAreaComponent
     * @param aCallAreaID
    * @see com.ibm.db2pm.controller.application.CounterCalculator#setCallAreaValues(javax.swing.JComponent, java.lang.String)
     */
    public void setCallAreaValues( JComponent aCallAreaComponent, String aCallAreaID )
    {
      TraceRouter.println( 1024, 5, "setCallAreaValues(" + aCallAreaComponent.getClass().getName() + ", " + aCallAreaID + ")" );
      // Same three IDs as in layoutCallArea; their components are scroll panes around text areas.
      if (    aCallAreaID.equalsIgnoreCase( "CALAL_UNFORREC" )
           || aCallAreaID.equalsIgnoreCase( "CALAL_TRACECMD" )
           || aCallAreaID.equalsIgnoreCase( "CALAL_SQLSTATE" ) )
      {
        StringCounter stringCounter = null;
        if ( mEventDetailsCT instanceof CounterTable )
        {
          // substring(6) drops "CALAL_", so "CALAL_SQLSTATE" reads counter "SQLSTATE"; the counter
          // is cast to StringCounter.
          stringCounter = (StringCounter)((CounterTable)mEventDetailsCT).getCounterWithName( aCallAreaID.substring( 6 ) );
        }
        else if ( mEventDetailsCT instanceof Hashtable )
        {
          stringCounter = (StringCounter)((Hashtable)mEventDetailsCT).get( aCallAreaID.substring( 6 ) );
        }
        JTextArea textArea = (JTextArea)((JScrollPane)aCallAreaComponent).getViewport().getView();
        // The value is trimmed; an empty result is shown as "N/P".
        String val = stringCounter.getValue().trim();
        if ( val.length() <= 0 )
        {
          val = "N/P";
        }
        textArea.setText( val );
      }
    }
    //   **************************************************************************************************************************
    /**
     * Simple helper method to convert the Class.forName( class ) method into
     * a method that does not throw ClassNotFoundExceptions. Because we always
     * expect to find the class in the classpath, we don't need the "NotFound"
     * exception. This method converts it to the Error that we never expect to get.
     * @param  pClassName
     * @return Class
     */
    static Class classForName( String pClassName )
    {
      try
      {
        return Class.forName( pClassName );
      }
      catch ( java.lang.ClassNotFoundException exc )
      {
        throw new java.lang.NoClassDefFoundError( exc.getMessage() );
      }
    }
    //   **************************************************************************************************************************
    // Static stuff: we only need to get the class once
    static Class nlsClass = null;
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
  private class EventHandler implements ActionListener, KeyListener
  {
    /**
     * @param aEvent java.awt.event.ActionEvent
     */
    public void actionPerformed( ActionEvent aEvent )
    {
      // if source is the close button, then dispose dialog
      if ( aEvent.getSource() == mCloseButton )
      {
        // dispose closes the dialog; with DISPOSE_ON_CLOSE this fires windowClosed for any
        // registered listener.
        dispose();
      }
      if ( aEvent.getSource() == mHelpButton )
      {
        getPanelHelp();
      }
      // if source is a table of a deadlock or timeout event, then show the details
      // of the selected row in a new dialog
      if ( aEvent.getSource() instanceof Table)
      {
        // Event label is read from the parent element of the current page.
        String eventLabel = ((Element)mPMPageElement.getParentNode()).getAttributeValue("label");
        // The label is compared ignoring case with three fixed values; tables on other pages open
        // no nested dialog.
        if ( "XEV_DEAD".equalsIgnoreCase( eventLabel ) || "XEV_TOUT".equalsIgnoreCase( eventLabel) || "DEADLOCK".equalsIgnoreCase( eventLabel ) )
        {
          Table sourceTable = (Table)aEvent.getSource();
          //   dialog's owner frame
          Window owner = EventExceptionDetailsDlg.this.getOwner();
          //   dialog
          EventExceptionDetailsDlg aEventExceptionDetailsDlg = null;
          // The nested dialog gets this dialog's owner when it is a JFrame, otherwise the no-owner
          // constructor is used.
          if ( owner instanceof JFrame )
          {
            aEventExceptionDetailsDlg = new EventExceptionDetailsDlg( (JFrame)owner );
          }
          else
          {
            aEventExceptionDetailsDlg = new EventExceptionDetailsDlg();
          }
          // The notifier's window handler is attached only while the nested dialog exists.
          aEventExceptionDetailsDlg.addWindowListener( mExcCtrl.getExceptionToUserNotifier().getWindowEventHandler() );
          // Passes the cached XML root, the selected row as a Hashtable and the page title
          // eventLabel + "_2"; this call blocks because the nested dialog is modal.
          aEventExceptionDetailsDlg.showDialog( mExcCtrl, mXMLRoot, sourceTable.getFirstSelectedHashRow(), eventLabel + "_2" );
          // Runs only after the nested dialog is closed, because showDialog blocks until then.
          aEventExceptionDetailsDlg.removeWindowListener( mExcCtrl.getExceptionToUserNotifier().getWindowEventHandler() );
        }
      }
    }
    /**
     * @param aEvent java.awt.event.KeyEvent
     */
    public void keyPressed( KeyEvent aEvent )
    {
      //  if escape key, then dispose dialog; F1 shows the help
      switch( aEvent.getKeyCode() )
      {
        // F1 opens the help, the same as the Help button.
        case KeyEvent.VK_F1:
          getPanelHelp();
          break;
        // Escape disposes the dialog, the same as the Close button.
        case KeyEvent.VK_ESCAPE:
          dispose();
          break;
        default:
      }
    }
    /**
     * @param e java.awt.event.KeyEvent
     */
    public void keyReleased( KeyEvent e )
    {
    }
    /**
     * @param e java.awt.event.KeyEvent
     */
    public void keyTyped( KeyEvent e )
    {
    }
  }
  //   **************************************************************************************************************************
  //   **************************************************************************************************************************
}
