/*
 * Shows, for one subsystem and an optional database, either a logon message panel or a group of
 * overview containers holding its data views, switching between them as the subsystem's session
 * pool logs on and off. loggedOnOff maps each logon change to a State and adds or removes this
 * panel as listener of the pool's health controller, whose finished transfers write a refresh time
 * stamp into the Data Views tab. States below NORMAL show the logon panel and dispose the
 * container group; other states create the group when needed and show it. A collapsible panel adds
 * a toggle button that hides or shows whichever part is current, and a hyperlink in the help text
 * opens system health.
 */
package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.health.container.OverviewContainerGroup;
import com.ibm.db2pm.health.controller.HealthController;
import com.ibm.db2pm.health.controller.HealthControllerBase;
import com.ibm.db2pm.health.controller.HealthControllerListener;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.sysovw.common.Icons;
import com.ibm.db2pm.sysovw.common.LogOnOffListener;
import com.ibm.db2pm.sysovw.common.LogOnOffMgr;
import com.ibm.db2pm.sysovw.common.LogonMsgPanel;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.model.CONST_SYSOVW;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.perflet.controller.ControllerPool;
import com.ibm.db2pm.sysovw.perflet.gui.Colors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.TimeZone;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Panel to hold the data views for a system.
 */
public class DataViewsPanel extends JPanel implements HyperlinkListener, ItemListener, LogOnOffListener, HealthControllerListener 
{
    /* (non-Javadoc)
   * @see com.ibm.db2pm.health.controller.HealthControllerListener#noDataAvailable(com.ibm.db2pm.health.controller.HealthControllerBase)
   */
  public void noDataAvailable(HealthControllerBase source)
  {
  }

  /* (non-Javadoc)
   * @see com.ibm.db2pm.health.controller.HealthControllerListener#transferCanceled(com.ibm.db2pm.health.controller.HealthControllerBase)
   */
  public void transferCanceled(HealthControllerBase source)
  {
  }

  /* (non-Javadoc)
   * @see com.ibm.db2pm.health.controller.HealthControllerListener#transferFinished(com.ibm.db2pm.health.controller.HealthControllerBase, com.ibm.db2pm.hostconnection.counter.TODCounter, int, java.lang.String)
   */
  public void transferFinished(HealthControllerBase source, TODCounter timestamp, int cimErrorCode, String warningMessage)
  {
      // Finds the enclosing tab pane and, if it has a Data Views tab, writes the transfer time
      // into it in the timestamp's own time zone; a panel not yet inside a tab pane ignores the
      // event.
      GradientTabPane gtp = GUIUtilities.findFirstParentContainer(this, GradientTabPane.class);
        if(gtp != null){
            int i = gtp.getTabIndex(NLS_SYSOVW.SOV_Data_Views);
          if (i >= 0)
          {
            TimeZone tz = timestamp.getOutputFormater().getTimeZone();
            SysOvwUtilities.setRefreshTimeStamp(gtp, timestamp.getValueAsCalendar(), tz, i);
          }
        }
  }

  /* (non-Javadoc)
   * @see com.ibm.db2pm.health.controller.HealthControllerListener#transferStarted(com.ibm.db2pm.health.controller.HealthControllerBase)
   */
  public void transferStarted(HealthControllerBase source)
  {
  }
  
  /**
   * HTML help text built once in the static block and shared by every panel.
   */
  private static final String NO_DATA_VIEWS_AVAILABLE_YET_TEXT;
  private boolean mCollapsible;
  /**
   * True while the toggle button is selected; state changes keep a collapsed panel hidden.
   */
  private boolean mCollapsed = false; 
  private Subsystem mSubsystem = null;
  private String mDatabase = null;
  /**
   * Compared against State.NORMAL to decide which part is shown.
   */
  private State mState = null;
  private SystemOverview mSysOvw = null;
  /**
   * Created only by getOvwGroup, and disposed and set to null when the state drops below NORMAL.
   */
  private OverviewContainerGroup mOvwGroup = null;
  private LogonMsgPanel mLogonPanel = null;
  private JPanel mNoDataViewsPanel = null;
  private JToggleButton mCollapseBtn = null;
  
  
  
  static
  {
    // Falls back to a new editor pane's font when the look and feel defines none, so the format
    // below always gets font data.
    Font font = UIManager.getFont("EditorPane.font"); //$NON-NLS-1$
    if (font == null)
      font = (new JEditorPane()).getFont();
    
    /* HC LAF coding */
    Color fg = null;
    // Only in high-contrast mode is a foreground color passed to the header; otherwise it is null.
    if(AccessibilityHelper.isHighContrastLAF()){
      fg = AccessibilityHelper.getHCLAFForeground();
    }
    
    String htmlHeader = GUIUtilities.getHTMLHeader(fg, font);
    String htmlFooter = GUIUtilities.getHTMLFooter();
    // MessageFormat fills the placeholders in header, text and footer with the font name, family
    // and size and the link description "open.systemHealth", which hyperlinkUpdate later matches.
    NO_DATA_VIEWS_AVAILABLE_YET_TEXT = MessageFormat.format(htmlHeader+NLS_SYSOVW.DVP_NO_DATA_VIEWS_AVAILABLE_YET+htmlFooter, new Object[] {
        font.getName(), font.getFamily(), new Integer(font.getSize()), "open.systemHealth" });
  }
  
  /**
   * Constructor
   * @param sysOvw
   * @param sub
   * @param database
   * @param collapsible
   */
  public DataViewsPanel(SystemOverview sysOvw, Subsystem sub, String database, boolean collapsible)
  {
    super(new BorderLayout());
    
    this.setOpaque(false);
    
    // Null arguments and subsystems for which neither isUWO nor isZOS holds are rejected before
    // any component is built.
    if (sysOvw == null)
      throw new IllegalArgumentException("sysOvw cannot be null"); //$NON-NLS-1$
    if (sub == null)
      throw new IllegalArgumentException("sub cannot be null"); //$NON-NLS-1$
    if (!(sub.isUWO() || sub.isZOS()))
      throw new IllegalArgumentException("sub does not support system health" + sub.getTypeOfSub() + sub.getLogicName()); //$NON-NLS-1$
    
    this.mCollapsible = collapsible;
    this.mSubsystem = sub;
    this.mDatabase = database;
    // Starts logged off, so the logon panel is shown until a logon is applied.
    this.mState = State.LOGGED_OFF;
    this.mSysOvw = sysOvw;
    
    this.mLogonPanel = new LogonMsgPanel(this.mSysOvw, new Subsystem[] { this.mSubsystem });
    this.mLogonPanel.setState(this.mState);
    this.mNoDataViewsPanel = createNoDataViewsAvailablePanel();
    
    this.add(this.mLogonPanel, BorderLayout.CENTER);
    // Only non-collapsible panels register with LogOnOffMgr for logon changes; a collapsible one
    // gets just the call below, made when its pool is already logged on.
    if (collapsible)
    {
      this.mCollapseBtn = new JToggleButton(sub.getLogicName());
      this.mCollapseBtn.setIcon(Icons.TWISTY_EXPANDED);
      this.mCollapseBtn.setSelectedIcon(Icons.TWISTY_COLLAPSED);
                  
      this.mCollapseBtn.setContentAreaFilled(false);
      this.mCollapseBtn.setFocusPainted(false);
      this.mCollapseBtn.setHorizontalAlignment(SwingConstants.LEADING);
      this.mCollapseBtn.setMargin(new Insets(0, 0, 0, 0));
      
      this.mCollapseBtn.addItemListener(this);

      this.add(this.mCollapseBtn, BorderLayout.NORTH);
    }
    else
      LogOnOffMgr.getMgr().addListener(this, this.mSubsystem.getSessionPool());
    
    // Applies an existing logon at once, which also switches the state and attaches this panel to
    // the health controller.
    if (this.mSubsystem.getSessionPool().isLoggedOn())
      loggedOnOff(this.mSubsystem.getSessionPool(), true);
  }

  //
  // ================ HyperlinkListener ===================
  //
  
  /**
   * Implementation of HyperlinkListener
   */
  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    // Only activation of the link whose description matches the one formatted into the help text
    // opens system health for this subsystem.
    if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && e.getDescription().equals("open.systemHealth")) //$NON-NLS-1$
      this.mSysOvw.openComponents(this.mSubsystem, CONST_SYSOVW.CALL_SYSHEALTH, null);
  }

  //
  // ================ ItemListener ===================
  //
  
  /**
   * Change visibility of the main parts on toggle button selection changes
   */
  public void itemStateChanged(ItemEvent e)
  {
    // Selected means collapsed: hide the container group if it exists, otherwise the logon panel.
    if (e.getStateChange() == ItemEvent.SELECTED)
    {
      this.mCollapsed = true;
      if (this.mOvwGroup == null)
        this.mLogonPanel.setVisible(false);
      else
        this.mOvwGroup.setVisible(false);
    }
    else
    {
      this.mCollapsed = false;
      if (this.mOvwGroup == null)
        this.mLogonPanel.setVisible(true);
      else
        this.mOvwGroup.setVisible(true);
    }
  }
  
  //
  // ================ LogOnOffListener ===================
  //
  
  /* (non-Javadoc)
   * @see com.ibm.db2pm.sysovw.common.LogOnOffListener#loggedOnOff(com.ibm.db2pm.hostconnection.ManagedSessionPool, boolean)
   */
  public void loggedOnOff(ManagedSessionPool msp, boolean loggedOn)
  {
    // Ignores events for any pool other than this subsystem's.
    if ((this.mSubsystem != null) && (msp == this.mSubsystem.getSessionPool()))
    {
      setState(loggedOn ? State.LOGGED_ON : State.LOGGED_OFF);
      // On logoff this panel is removed as controller listener, so it stops updating the tab time
      // stamp.
      HealthController hc = ControllerPool.getIntance().getController(msp, loggedOn);
      if (hc != null)
      {
        if (loggedOn)
        {
          hc.addControllerListener(this);
        }
        else
          hc.removeControllerListener(this);
      }
    }
  }
  
  
  /**
   * Return the maximum dimension of this panel (i.e. the panel will not grow beyond its preferred height).  
   */
  public Dimension getMaximumSize()
  {
    Dimension pref = this.getPreferredSize();
    Dimension max = super.getMaximumSize();
    // Keeps the parent's maximum width but caps the height at the preferred height, so a layout
    // honoring maximum sizes will not stretch the panel vertically.
    max.height = pref.height;
    return max;
  }
  
  /**
   * Change panel state
   * @param newState new state value
   */
  public void setState(State newState)
  {
    if (newState == null)
      throw new IllegalArgumentException("newState cannot be null");
    // Setting the current state again changes nothing.
    if (newState != this.mState)
    {
      // Dropping below NORMAL disposes the container group, so a later return to NORMAL or above
      // builds a fresh one.
      if (newState.compareTo(State.NORMAL) < 0)
      {
        this.mState = newState;
        this.mLogonPanel.setState(newState);
        if (this.mOvwGroup != null)
        {
          remove(this.mOvwGroup);
          this.mOvwGroup.dispose();
          this.mOvwGroup = null;
        }
        if(!this.mCollapsed){
          this.mLogonPanel.setVisible(true);
          // Widens the logon panel's minimum size to the panel's current width while keeping its
          // own minimum height.
          this.mLogonPanel.setMinimumSize(new Dimension(this.getSize().width, this.mLogonPanel.getMinimumSize().height));
        }
      }
      else
      {
        this.mState = newState;
        this.mLogonPanel.setVisible(false);
        // Creates the group if needed and keeps it hidden while collapsed.
        getOvwGroup().setVisible(!this.mCollapsed);
      }
    }
  }
  
  
  
  /**
   * @return panel state
   */
  public State getState()
  {
    return this.mState;
  }
  
  /**
   * Return the subsystem that is/was connected to this panel.
   * @return the subsystem
   */
  public Subsystem getSubsystem()
  {
    return this.mSubsystem;
  }
  
  /**
   * Create the panel shown in case no data views are available for this subsystem.
   * @return the new panel
   */
  private JPanel createNoDataViewsAvailablePanel()
  {
    // Read-only HTML whose hyperlinks are handled by hyperlinkUpdate.
    JEditorPane gettingStartedHTML = new JEditorPane();
    
    /* HC LAF coding */
    AccessibilityHelper.addFocusBorderFocusAdapter(gettingStartedHTML);
    
    JPanel ret = new JPanel();
    ret.setName("GettingStartedDescription");
    ret.setLayout(new BorderLayout());
    ret.setOpaque(false);
    
    gettingStartedHTML.setName("gettingStartedHTML");
    gettingStartedHTML.setEditable(false);
    gettingStartedHTML.addHyperlinkListener(this);
    gettingStartedHTML.setContentType("text/html"); //$NON-NLS-1$
    gettingStartedHTML.setText(NO_DATA_VIEWS_AVAILABLE_YET_TEXT);
    // The tinted background is set only outside high-contrast mode, leaving high-contrast colors
    // in effect.
    if(!AccessibilityHelper.isHighContrastLAF()){
      gettingStartedHTML.setBackground(Colors.HOVER_HELP_BACKGROUND);
    }
    // The same 10 px empty border pads inside the dark line border and around the outer panel.
    Border emptyBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);
    gettingStartedHTML.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.DARK_GRAY), emptyBorder));
    
    gettingStartedHTML.getAccessibleContext().setAccessibleName("gettingStartedHTML");
    ret.add(gettingStartedHTML, BorderLayout.CENTER);
    
    ret.setBorder(emptyBorder);
    return ret;
  }
  
  /**
   * Return the container group - will be created if needed.
   * @return the new panel
   */
  private OverviewContainerGroup getOvwGroup()
  {
    if (this.mOvwGroup == null)
    {
      // The group receives the prepared no-data-views panel together with the subsystem, database
      // and system overview, and starts hidden until setState shows it.
      this.mOvwGroup = new OverviewContainerGroup(this.mNoDataViewsPanel, this.mSubsystem, this.mDatabase, this.mSysOvw);
      this.mOvwGroup.setVisible(false);
      // Only groups of non-collapsible panels get setHorizontalDimension(4).
      if (this.mCollapseBtn == null)
        this.mOvwGroup.setHorizontalDimension(4);
      this.add(this.mOvwGroup, BorderLayout.CENTER);
    }
    return this.mOvwGroup;
  }
  
}
