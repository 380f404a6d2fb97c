package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.common.nls.NLSUtilities;
import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.model.log.EventExceptionLogEntry;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.counter.StringCounter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.services.gui.engine.LayoutEngine;
import com.ibm.db2pm.services.gui.engine.elements.CounterValue;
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
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListIterator;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JToggleButton;

/**
 *  Represents the details dialog for deadlock events, the page layout will be delivered via xml
 *  which will be rendered in a layout panel. If no participant data is there, the participants,
 *  statements and locks tabs are replaced by tabs showing a "no data" message
 */
public class DeadlockDetailsDlg extends PMDialog
{
    /**
     *  static class data
     */
    private final static String XML_FILE = "db2_uwo_xeventdetails";
    private final static String DEBUG_PROP = "debug.deadlock.details";

    //error constants which will be displayed
    private final static int EC_A_STMT_HIST_TRUNC = 4040;
    private final static int EC_C_CONNS_INCOMPLETE = 4041;
    private final static int EC_D_FILE_FULL_AND_INCOMPLETE = 4042;
    private final static int EC_AC_TRUNC_AND_INCOMPLETE = 4043;
    private final static int EC_AD_TRUNC_FULL_AND_INCOMPLETE = 4044;

    /**
     *  images which will be used in the dialog
     */
    public final ImageIcon BLACK_ARROW;
    public final ImageIcon BLACK_HOURGLASS;
    public final ImageIcon BLACK_RECYCLE;
    public final ImageIcon ORANGE_HOURGLASS;
    public final ImageIcon ORANGE_RECYCLE;
    public final ImageIcon TWISTIE_COLLAPSED;
    public final ImageIcon TWISTIE_EXPANDED;

    /**
     *  the page xml data
     */
    private Root mXMLRoot = null;

    /**
     * the layout engine which layout the xml page data
     */
    private LayoutEngine mLayoutEngine = null;

    /**
     *  the deadlock Countertable containing the data
     */
    private CounterTable mDeadlockCT = null;

    /**
     *  the dialogs event handler
     */
    private DeadlockDetailsDlgEventHandler mEventHandler = null;

    /**
     *  buttons to handle with events
     */
    private JButton mCloseButton = null;
    private JButton mHelpButton = null;
    private JToggleButton mDebugButton = null;

    /**
     *  the tabbed pane on which all tabs for showing the dialogs details are present
     */
    private JTabbedPane mTabbedPane = null;

    /**
     *  a placeholder for the layout panel which holds the overview data
     */
    private Container mOverviewTab = null;

    /**
     *  the pane which holds information about the statements that participated in the deadlock
     */
    private StmtsTabPane mStmtsTab = null;

    /**
     *  the pane which holds information about the participants
     */
    private DeadlockParticipantsTab mParticipantsTab = null;

    /**
     *  the pane which holds information about the locks
     */
    private DeadlockLocksTab mLocksTab = null;

    /**
     *  the debug pane
     */
    private DebugPanel mDebugPanel = null;


    /**
     * Constructor for the DeadlockDetailsDlg object
     *
     * @param anOwner  The owner of this dialog
     */
    public DeadlockDetailsDlg( PMFrame anOwner )
    {
        super( anOwner );

        //initialize images
        ImageIcon blackArrow = null;
        ImageIcon blackHourglass = null;
        ImageIcon blackRecycle = null;
        ImageIcon orangeHourglass = null;
        ImageIcon orangeRecycle = null;
        ImageIcon twistieCollapsed = null;
        ImageIcon twistieExpanded = null;
        // Any exception while loading leaves that icon and every later one null, so users of these
        // fields must allow null icons.
        try
        {
            blackArrow = new ImageIcon( ClassLoader.getSystemResource( "blackArrow.gif" ) );
            blackHourglass = new ImageIcon( ClassLoader.getSystemResource( "blackHourglass.gif" ) );
            blackRecycle = new ImageIcon( ClassLoader.getSystemResource( "blackRecycle.gif" ) );
            orangeHourglass = new ImageIcon( ClassLoader.getSystemResource( "orangeHourglass.gif" ) );
            orangeRecycle = new ImageIcon( ClassLoader.getSystemResource( "orangeRecycle.gif" ) );
            twistieCollapsed = new ImageIcon( ClassLoader.getSystemResource( "twistieCollapsed.gif" ) );
            twistieExpanded = new ImageIcon( ClassLoader.getSystemResource( "twistieExpanded.gif" ) );
        }
        catch (Exception ex)
        {
            TraceRouter.println( TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "DeadlockDetailsDlg: " + ex );
        }
        // The final fields are assigned once, after the try, from locals. This way they are
        // definitely assigned even when loading fails part way.
        BLACK_ARROW = blackArrow;
        BLACK_HOURGLASS = blackHourglass;
        BLACK_RECYCLE = blackRecycle;
        ORANGE_HOURGLASS = orangeHourglass;
        ORANGE_RECYCLE = orangeRecycle;
        TWISTIE_COLLAPSED = twistieCollapsed;
        TWISTIE_EXPANDED = twistieExpanded;

        init();

    }


    /**
     *  Initialize the object
     */
    private void init()
    {
        mEventHandler = new DeadlockDetailsDlgEventHandler( this );
        try
        {
            // If the page XML cannot be loaded, init returns before the layout engine and GUI are
            // built. The dialog then has no tabs, and mLayoutEngine stays null.
            mXMLRoot = XMLHandler.load( XML_FILE );
        }
        catch (Exception e)
        {
            TraceRouter.println( TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "DeadlockDetailsDlg.init(): " + e.toString() );
            handleExceptionPublic( e );
            return;
        }
        mLayoutEngine = new LayoutEngine( mEventHandler, mEventHandler );
        // Both version limits are set to the highest int value.
        mLayoutEngine.setVersion( Integer.MAX_VALUE, Integer.MAX_VALUE );
        initGUI();
    }


    /**
     *  Initialize the GUI
     */
    private void initGUI()
    {
        setTitle( NLS.get( "DDDLG_DEADLOCK_DETAILS" ) );

        setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
        // Non-modal, so setVisible(true) in showDialog returns at once. The dialog is disposed on
        // close, not hidden.
        setModal( false );

        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( createButtonPanel(), BorderLayout.SOUTH );
        getContentPane().add( createTabbedPane(), BorderLayout.CENTER );

        this.addWindowListener( mEventHandler );
    }


    /**
     *  Create the panel holding all buttons for this window like "help" / "close"
     *  and debug button if the debugging property was set
     *
     * @return    a panel with the buttons
     */
    private JPanel createButtonPanel()
    {
        JPanel ret = new JPanel( new java.awt.FlowLayout( FlowLayout.RIGHT ) );

        // The debug button exists only when the property equals "yes", ignoring case. Otherwise
        // mDebugButton stays null and getDebugButton() returns null.
        if ("yes".equalsIgnoreCase( System.getProperty( DEBUG_PROP ) ))
        {
            mDebugButton = new JToggleButton( "Debug", false );
            mDebugButton.addActionListener( mEventHandler );
            ret.add( mDebugButton );
        }
        mCloseButton = new JButton( NLS.get( "DDDLG_CLOSE" ) );
        mCloseButton.addActionListener( mEventHandler );
        ret.add( mCloseButton );

        mHelpButton = new JButton( NLS.get( "DDDLG_HELP" ) );
        mHelpButton.addActionListener( mEventHandler );
        ret.add( mHelpButton );

        return ret;
    }


    /**
     *  Create the big tabbed pane which holds all tabs
     *
     * @return    calling method has to add this pane to a container
     */
    private JTabbedPane createTabbedPane()
    {
        mStmtsTab = new StmtsTabPane( this );
        mParticipantsTab = new DeadlockParticipantsTab( this );
        mLocksTab = new DeadlockLocksTab( this );

        mTabbedPane = new JTabbedPane();
        // The tab order is overview, participants, statements, locks. The "no data" branch in
        // showDialog adds its replacement tabs in the same order after the overview.
        mTabbedPane.add( NLS.get( "DDDLG_OVERVIEW" ), createOverviewTab() );
        mTabbedPane.add( NLS.get( "DDDLG_PARTICIPANTS" ), mParticipantsTab );
        mTabbedPane.add( NLS.get( "DDDLG_STATEMENTS" ), mStmtsTab );
        mTabbedPane.add( NLS.get( "DDDLG_LOCKS" ), mLocksTab );

        return mTabbedPane;
    }


    /**
     *  Create the overview panel from the XML data & set this panel into the
     *  member variable for later clients usage
     *
     * @return    the XML layouted panel to be added to the tabbed pane
     */
    private Container createOverviewTab()
    {
        Container ret = null;

        Element pmpageElement = getPMPageElement( "overviewtab" );

        try
        {
            ret = layoutXML( pmpageElement );
            // mOverviewTab is set only when layout succeeds. On failure it stays null and this
            // method returns null.
            mOverviewTab = ret;
        }
        catch (PMInternalException e)
        {
            TraceRouter.println( TraceRouter.EXCEPTIONP, TraceRouter.ERROR, "DeadlockDetailsDlg.createOverviewTab(): " + e );
            handleExceptionPublic( e );
        }
        return ret;
    }


    /**
     *  Set data to the layout container which represents the overview panel, we
     *  have to add each data to the appropriate layout engine element
     *
     * @param deadlockCT      the counter table which the CounterValue data are used from
     */
    private void setDataToOverviewTab( CounterTable deadlockCT )
    {
        // mOverviewTab must have been laid out already. The lookup key for each CounterValue is
        // its component name.
        setDataToLayoutedPanel( mOverviewTab, deadlockCT.getAsHashtable() );
    }


    /**
     *  get the &lt;pmpage&gt; Element for the element with Tag aTagStr
     *
     * @param aTagStr the tag name of the element in which the pmpage element has to reside
     * @return the pmpage element or null if not found
     */
    Element getPMPageElement( final String aTagStr )
    {
        // The tag is lowercased before the lookup. Only the first element with that tag is
        // searched, and its first child named "pmpage", in any case, is returned. If either is
        // missing, the result is null.
        ListIterator iter = mXMLRoot.getElementsByTagName( NLSUtilities.toLowerCase( aTagStr ) );
        if (iter.hasNext())
        {
            Element rootElement = (Element)iter.next();
            Enumeration enumeration = rootElement.getChildren();
            while (enumeration.hasMoreElements())
            {
                Node node = (Node)enumeration.nextElement();
                if (node instanceof Element)
                {
                    if ("pmpage".equalsIgnoreCase( ((Element)node).getName() ))
                    {
                        return (Element)node;
                    }
                }
            }
        }
        return null;
    }

    /**
     *   layout the pmpage element specified with aPMPageElement
     *
     * @param aPMPageElement the pmpage element to layout
     * @return the top Container which holds all layouted components
     * @exception PMInternalException in case of layout problems
     */
    Container layoutXML( final Element aPMPageElement ) throws PMInternalException
    {
        return mLayoutEngine.layoutNode( aPMPageElement );
    }


    /**
     *  Set data into the layout engine generated panel, i.e. descend all
     *  components and set the data there where a CounterValue element is found
     *  using the counter table specified
     *
     * @param container
     * @param counterTable
     */
    void setDataToLayoutedPanel( final Container container, final Hashtable counterTable )
    {
        // A CounterValue is treated as a leaf, and its own children are not descended into.
        if (!(container instanceof CounterValue))
        {
            //descend all childs
            Component[] childs = container.getComponents();
            for (int i = 0; i < childs.length; i++)
            {
                if (childs[i] instanceof Container)
                {
                    setDataToLayoutedPanel( (Container)childs[i], counterTable );
                }
            }
        }
        else
        {
            //at first check the name and find the appropriate counter
            CounterValue cv = (CounterValue)container;
            // A counter missing from the table shows the DDDLG_NP text instead of leaving the old
            // value.
            Counter c = (Counter)counterTable.get( cv.getName() );
            if (c != null)
                cv.setData( c.toString() );
            else
                cv.setData( NLS.get( "DDDLG_NP" ) );
        }
    }


    /**
     *  Show the detail dialog for the deadlock that is represented with the deadlock counter
     *  table specified
     *
     * @param deadlockCT the deadlock counter table with data
     */
    public void showDialog( final CounterTable deadlockCT )
    {
        try
        {
            //set the data to the several components
            mDeadlockCT = deadlockCT;
            setDataToOverviewTab( deadlockCT );
            //check which tabs are to show
            RepeatingBlock rb = (RepeatingBlock)mDeadlockCT.getCounterWithName( "REPCONN" );
            // The participant, statement and lock tabs are filled only when the REPCONN block has
            // at least one entry. A missing or empty block replaces them with warning tabs. A
            // REPCONN counter of another type fails the cast, is handled in the catch, and the
            // dialog stays hidden.
            if (rb != null && rb.length() > 0)
            {
                mParticipantsTab.setData( deadlockCT );
                mStmtsTab.setData( deadlockCT );
                mLocksTab.setData( deadlockCT );

                // With participant data present, the statements tab is selected first rather than
                // the overview.
                mTabbedPane.setSelectedComponent( mStmtsTab );
            }
            else
            {
                //remove tabs & set a big panel with the "no data message"
                mTabbedPane.remove( mLocksTab );
                mTabbedPane.remove( mStmtsTab );
                mTabbedPane.remove( mParticipantsTab );

                JOptionPane op = new JOptionPane( NLS.get( "DDDLG_NO_DATA_AVAILABLE" ), JOptionPane.WARNING_MESSAGE,
                                                  JOptionPane.DEFAULT_OPTION, null, new Object[]{new JLabel( "" )} );
                // Each "no data" tab needs its own JOptionPane, because a Swing component can have
                // only one parent and reusing one would move it between tabs. The empty JLabel is
                // passed as the only option, so it is shown in place of the default OK button.
                JOptionPane op1 = new JOptionPane( NLS.get( "DDDLG_NO_DATA_AVAILABLE" ), JOptionPane.WARNING_MESSAGE,
                                                  JOptionPane.DEFAULT_OPTION, null, new Object[]{new JLabel( "" )} );
                JOptionPane op2 = new JOptionPane( NLS.get( "DDDLG_NO_DATA_AVAILABLE" ), JOptionPane.WARNING_MESSAGE,
                                                   JOptionPane.DEFAULT_OPTION, null, new Object[]{new JLabel( "" )} );

                mTabbedPane.addTab( NLS.get( "DDDLG_PARTICIPANTS" ), op );
                mTabbedPane.addTab( NLS.get( "DDDLG_STATEMENTS" ), op1 );
                mTabbedPane.addTab( NLS.get( "DDDLG_LOCKS" ), op2 );

            }
            // pack() must run before alignWithOwner(), which centers using the current size from
            // getBounds().
            pack();
            alignWithOwner();
            setVisible( true );
        }
        catch (Exception e)
        {
            //anything wrong, take the exception and handle it
            handleExceptionPublic( e );
        }
    }


    /**
     *  Show the dialog by retrieving the appropriate details via a separate thread
     *  (GetEventDetailsThread). If the subsystem is not logged on, a message is shown instead
     *
     * @param excpCtrl
     * @param logEntry
     */
    public void showDialog( final ExceptionController excpCtrl, final EventExceptionLogEntry logEntry )
    {
        try
        {
            // Any exception here, including one from a missing subsystem or session pool, is
            // treated as not logged on. It shows message 4011 and starts no thread.
            if (!logEntry.getSubsystem().getSessionPool().isLoggedOn())
            {
                throw new Exception( "Not logged on on subsystem" );
            }
        }
        catch (Exception e)
        {
            PMFrame owner = (PMFrame)getOwner();
            MessageBox msg = new MessageBox( owner );
            msg.showMessageBox( 4011, MessageBox.ICON_ERROR );
            return;
        }

        // The details are fetched on a separate thread, so this method returns without showing the
        // dialog itself.
        GetEventDetailsThread thread = new GetEventDetailsThread( this, excpCtrl, logEntry );
        thread.start();
    }


    /**
     *  get the help button
     */
    JButton getHelpButton()
    {
        return mHelpButton;
    }


    /**
     *  get the close button
     */
    JButton getCloseButton()
    {
        return mCloseButton;
    }



    /**
     *  get the debug button
     */
    JToggleButton getDebugButton()
    {
        return mDebugButton;
    }


    /**
     *  Show or hide the debug tab
     */
    void showHideDebugTab()
    {
        if (mDebugPanel != null)
        {
            // A second call removes the debug tab and drops the panel, so the next call builds a
            // fresh one from the current data.
            mTabbedPane.remove( mDebugPanel );
            mDebugPanel = null;
        }
        else
        {
            // Nothing is added until showDialog has stored a counter table.
            if (mDeadlockCT != null)
            {
                mDebugPanel = new DebugPanel();
                mDebugPanel.setData( mDeadlockCT );
                mTabbedPane.add( "Debug", mDebugPanel );
            }
        }
    }


    /**
     *  Jump to the details of a specified lock. That will switch the tabs to the locks tab
     *
     * @param participant the participant number (1..2..) which is included into the anchor name for the anchor in the table
     * @param lockName the lock that is to jump to
     */
    void jumpToLockDetails( final int participant, final String lockName )
    {
        // The locks tab is selected before jumping, so the jump acts on the visible tab.
        mTabbedPane.setSelectedComponent( mLocksTab );
        mLocksTab.jumpToLockDetails( participant, lockName );
    }


    /**
     *  Jump to the details of a specified statement. That will switch the tabs to the statements/locks tab
     *
     * @param participant the participant number (1..2..) which is included into the anchor name for the anchor in the table
     * @param stmtPlanId that makes up the anchor text for the cell in the table
     */
    void jumpToStmtsLockDetails( final int participant, final String stmtPlanId )
    {
        // The statements tab is selected before jumping, so the jump acts on the visible tab.
        mTabbedPane.setSelectedComponent( mStmtsTab );
        mStmtsTab.jumpToStmtsLockDetails( participant, stmtPlanId );
    }


    /**
     *  Check the data for completeness. Counters which are checked:
     *  CONNS_STMTHIST_TRUNC contains data if the statement history was truncated,
     *  CONNS_INCOMPLETE contains data if connections are incomplete,
     *  FILES_LIMIT_EXCEEDED = Y if the event monitor files limit was exceeded.
     *  If any of these checks applies, a message box with an appropriate text will be displayed
     */
    void checkDataforCompleteness()
    {
        // Returns silently when showDialog has not stored data yet.
        if (mDeadlockCT == null)
        {
            return;
        }

        StringCounter connsIncomplete = (StringCounter)mDeadlockCT.getCounterWithName( "CONNS_INCOMPLETE" );
        if (connsIncomplete != null)
        {
            // Only a counter whose attribute equals 64 and whose value is not blank counts as
            // reported. A counter with any other attribute, or with a blank value, is treated as
            // if it were absent.
            if (connsIncomplete.getAttribute() != 64)
            {
                connsIncomplete = null;
            }
            else if (connsIncomplete.getValue().trim().length() == 0)
            {
                connsIncomplete = null;
            }
        }
        StringCounter stmtHistTrunc = (StringCounter)mDeadlockCT.getCounterWithName( "CONNS_STMTHIST_TRUNC" );
        if (stmtHistTrunc != null)
        {
            if (stmtHistTrunc.getAttribute() != 64)
            {
                stmtHistTrunc = null;
            }
            else if (stmtHistTrunc.getValue().trim().length() == 0)
            {
                stmtHistTrunc = null;
            }
        }

        StringCounter filesLimitExceeded = (StringCounter)mDeadlockCT.getCounterWithName( "FILES_LIMIT_EXCEEDED" );
        if (filesLimitExceeded != null)
        {
            if (filesLimitExceeded.getAttribute() != 64)
            {
                filesLimitExceeded = null;
            }
            else if (!("y".equalsIgnoreCase( filesLimitExceeded.getValue().trim() )))
            {
                filesLimitExceeded = null;
            }
        }

        // Message matrix. Truncated alone gives 4040, and so does truncated with files full,
        // because the files flag is ignored without incomplete connections. Truncated and
        // incomplete gives 4043, or 4044 if files are also full. Incomplete alone gives 4041, or
        // 4042 if files are full. Files full alone shows nothing.
        if (stmtHistTrunc != null)
        {
            if (connsIncomplete == null)
            {
                //only truncated
                new MessageBox( this ).showMessageBox( EC_A_STMT_HIST_TRUNC, MessageBox.ICON_WARNING, new Object[]
                                                       {stmtHistTrunc.getValue()} );
            }
            else
            {
                if (filesLimitExceeded == null)
                {
                    //incomplete and truncated
                    new MessageBox( this ).showMessageBox( EC_AC_TRUNC_AND_INCOMPLETE, MessageBox.ICON_WARNING, new Object[]
                                                           {stmtHistTrunc.getValue(), connsIncomplete.getValue()} );
                }
                else
                {
                    //truncated and file full and incomplete
                    new MessageBox( this ).showMessageBox( EC_AD_TRUNC_FULL_AND_INCOMPLETE, MessageBox.ICON_WARNING, new Object[]
                                                           {stmtHistTrunc.getValue(), connsIncomplete.getValue()} );
                }
            }
        }
        else// stmtHistTrunc == null
        {
            if (connsIncomplete != null)
            {
                if (filesLimitExceeded == null)
                {
                    //only incomplete
                    new MessageBox( this ).showMessageBox( EC_C_CONNS_INCOMPLETE, MessageBox.ICON_WARNING, new Object[]
                                                           {connsIncomplete.getValue()} );
                }
                else
                {
                    //incomplete caused by file limit exceeded
                    new MessageBox( this ).showMessageBox( EC_D_FILE_FULL_AND_INCOMPLETE, MessageBox.ICON_WARNING, new Object[]
                                                           {connsIncomplete.getValue()} );
                }
            }
        }
    }


    /**
     *  Centers the dialog in the center of its owner window. Tries to ensure that the
     *  whole dialog stays on the screen.
     *
     */
    @Override
    protected void alignWithOwner()
    {
        Rectangle ob = getOwner().getBounds();
        Rectangle b = getBounds();
        Dimension s = Toolkit.getDefaultToolkit().getScreenSize();

        // Center horizontal.
        if (b.width <= ob.width)
        {
            // A dialog no larger than its owner is centered without screen clamping. Owner x=100
            // width 400 with dialog width 200 gives 100+(400-200)/2=200.
            b.x = ob.x + (ob.width - b.width) / 2;
        }
        else
        {
            // For a dialog larger than its owner, the dialog is centered, clamped to the screen's
            // right edge, then clamped to 0. Owner x=900 width 100 with dialog width 300 on a 1024
            // screen: 900-100=800, and 800+300>1024 gives 724. The left clamp comes last, so a
            // dialog wider than the screen keeps its left edge at 0.
            b.x = ob.x - (b.width - ob.width) / 2;
            b.x = b.x + b.width <= s.width ? b.x : s.width - b.width;
            b.x = b.x < 0 ? 0 : b.x;
        }

        // Center vertical.
        if (b.height <= ob.height)
        {
            b.y = ob.y + (ob.height - b.height) / 2;
        }
        else
        {
            // Same clamping as the horizontal case: bottom edge first, then top edge, so the top
            // stays visible.
            b.y = ob.y - (b.height - ob.height) / 2;
            b.y = b.y + b.height <= s.height ? b.y : s.height - b.height;
            b.y = b.y < 0 ? 0 : b.y;
        }

        setBounds( b );
    }

}
