package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;
import com.ibm.db2pm.services.swing.border.BorderFactory;
import com.ibm.db2pm.sysovw.common.LogOnOffListener;
import com.ibm.db2pm.sysovw.common.LogOnOffMgr;
import com.ibm.db2pm.sysovw.common.LogonMsgPanel;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.perflet.gui.Colors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import javax.swing.BoxLayout;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.Border;

/****************************************************************************/
/** This panel is the holder for one or more data views for a folder of
 * subsystems. If the folder contains no UWO or z/OS subsystem, a message
 * panel is shown instead.
 */
public class FolderDataViewsPanel extends JPanel implements LogOnOffListener {

  /**
   * Built once in the static initializer from the editor pane font and, in a high-contrast look
   * and feel, its foreground colour.
   */
  private final static String HTML_HEADER;
  private final static String HTML_FOOTER;

  private List mSubsystemList = null;
  private SystemOverview mSysOvw = null;
  private List mDataViewList = null;
  private LogonMsgPanel mLogonPanel = null;
  private JPanel mMsgPanel = null;

  private Border mEmptyBorder = null;

  /****************************************************************************/
  /** Constructor
   *
   * @param sysOvw  The tool's SystemOverview instance
   * @param subsystemList  The subsystems to display in the folder
   */
  public FolderDataViewsPanel(SystemOverview sysOvw, List subsystemList) {
    if (sysOvw == null) throw new IllegalArgumentException( "sysOvw cannot be null");
    if (subsystemList == null) throw new IllegalArgumentException( "subsystemList cannot be null");

    // keep only the supported subsystems and listen to their logon state
    mSubsystemList = new ArrayList(subsystemList);
    Subsystem sub = null;
    // Walks backwards so that remove(i) does not shift the entries still to be visited. Each kept
    // subsystem registers this panel with LogOnOffMgr for its session pool.
    for (int i = mSubsystemList.size() -1; i >= 0; --i) {
      sub = (Subsystem) mSubsystemList.get(i);
      // Must be a UWO or z/OS subsystem
      if (sub.isUWO() || sub.isZOS()) {
        LogOnOffMgr.getMgr().addListener(this, sub.getSessionPool());
      } else {
        mSubsystemList.remove(i);
      }
    }

    mSysOvw = sysOvw;
    // Stacks the logon panel and the data views from top to bottom.
    this.setLayout(new BoxLayout(this, BoxLayout.PAGE_AXIS));
    this.setOpaque(false);


    // Construct the empty border once
    mEmptyBorder = BorderFactory.createEmptyBorder(10, 10, 10, 10);

    // Just add the message panel if there are no subsystems
    if (mSubsystemList.size() == 0) {
      this.add(getMsgPanel());
    } else {
      // create and add the logon msg panel
      this.add(getLogonPanel());

      // Create and add the data view panels
      mDataViewList = createAndAddDataViews(mSubsystemList);
    }
  }



  /**************************************************************************/
  /** LogOnOffListener implementation
   * @see com.ibm.db2pm.sysovw.common.LogOnOffListener#loggedOnOff(com.ibm.db2pm.hostconnection.ManagedSessionPool, boolean)
   */
  @Override
  public void loggedOnOff(ManagedSessionPool msp, boolean success) {
    // A successful logon gives LOGGED_ON, and anything else gives LOGGED_OFF.
    setState(msp, success ? State.LOGGED_ON : State.LOGGED_OFF);
  }




  /****************************************************************************/
  /** Set the state of a subsystem in this view
   *
   * @param sub The Subsystem that changed state
   * @param newState The new state of the subsystem
   */
  public void setState(Subsystem sub, State newState) {
    setState(sub.getSessionPool(), newState);
  }



  /****************************************************************************/
  /** Set the state of a subsystem in this view
   *
   * @param msp The MSP that changed state
   * @param newState The new state of the MSP
   */
  private void setState(ManagedSessionPool msp, State newState) {
    // Set the state of the subsystem for the corresponding view
    boolean loggedOn = false;
    // Only views whose subsystem uses this very pool instance (compared by reference) receive the
    // event. loggedOn is worked out over all views and becomes true if any view is at LOGGED_ON or
    // a later state.
    DataViewsPanel dvp = null;
    Iterator iter = mDataViewList.iterator();
    while (iter.hasNext()) {
      // Handle state of this view
      dvp = (DataViewsPanel) iter.next();
      if (dvp.getSubsystem().getSessionPool() == msp) dvp.loggedOnOff(msp, newState == State.LOGGED_ON);
      loggedOn = loggedOn || dvp.getState().compareTo(State.LOGGED_ON) >= 0;
    }

    // Handle visibility of panels. Change only if necessary
    if (mLogonPanel.isVisible() == loggedOn) {
      mLogonPanel.setVisible(!loggedOn);
      iter = mDataViewList.iterator();
      while (iter.hasNext()) {
        dvp = (DataViewsPanel) iter.next();
        dvp.setVisible(loggedOn);
      }
    }
  }



  /**************************************************************************/
  /** Create and add the data views to this panel
   *
   * @param subsystemList The list of subsystems
   * @return The created DataViewsPanels
   */
  private List createAndAddDataViews(List subsystemList) {
    // Once set, loggedOn never returns to false.
    boolean loggedOn = false;

    // Order the list by logic name
    Collections.sort(subsystemList, new Comparator() {
      @Override
      public int compare(Object o1, Object o2) {
        String s1 = ((Subsystem) o1).getLogicName();
        String s2 = ((Subsystem) o2).getLogicName();
        return s1.compareToIgnoreCase(s2);
      }
    });

    // Add the data views for the subsystems
    Subsystem sub = null;
    DataViewsPanel dvp = null;
    List ret = new ArrayList(subsystemList.size());
    for (int i = 0; i < subsystemList.size(); ++i) {
      sub = (Subsystem) subsystemList.get(i);

      dvp = new DataViewsPanel(mSysOvw, sub, null, true);

      // Add the data view
      this.add(dvp);
      ret.add(dvp);

      // If logged on, make all views visible
      if (dvp.getState().compareTo(State.LOGGED_ON) >= 0) {
        loggedOn = true;
        getLogonPanel().setVisible(false);
        // The earlier views were added hidden, so they are shown now that one view is logged on.
        for (int j = 0; j < i; ++j) ((DataViewsPanel) ret.get(j)).setVisible(true);
      }

      // Views stay hidden until the first logged-on view is met, and every view from then on is
      // shown.
      dvp.setVisible(loggedOn);
    }

    return ret;
  }




  /**************************************************************************/
  /** Create and get the message panel
   *
   * @return The message panel
   */
  private JPanel getMsgPanel() {
    // Created on first call and reused after that.
    if (mMsgPanel == null) {
      JEditorPane editorPane = new JEditorPane("text/html", HTML_HEADER + NLS_SYSOVW.FDVP_MSG_EMPTY_FOLDER + HTML_FOOTER);
      AccessibilityHelper.addFocusBorderFocusAdapter(editorPane);
      editorPane.setEditable(false);
      // In high-contrast mode the look-and-feel background is kept.
      if (!AccessibilityHelper.isHighContrastLAF()) editorPane.setBackground(Colors.HOVER_HELP_BACKGROUND);
      editorPane.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.DARK_GRAY), mEmptyBorder));
      mMsgPanel = new JPanel(new BorderLayout());
      mMsgPanel.setOpaque(false);
      // NORTH keeps the message at its preferred height instead of stretching it to the panel
      // height.
      mMsgPanel.add(editorPane, BorderLayout.NORTH);
      mMsgPanel.setBorder(mEmptyBorder);
   }
    return mMsgPanel;
  }


  /**************************************************************************/
  /** Create and get the logon panel
   *
   * @return The logon panel
   */
  private JPanel getLogonPanel() {
    if (mLogonPanel == null) {
      // Built from mSubsystemList, so it lists only the UWO and z/OS subsystems.
      Subsystem[] subs = new Subsystem[mSubsystemList.size()];
      for (int i = 0; i < subs.length; ++i) subs[i] = (Subsystem) mSubsystemList.get(i);
      mLogonPanel = new LogonMsgPanel(mSysOvw, subs);
      mLogonPanel.setBorder(mEmptyBorder);
    }

    return mLogonPanel;
  }



  /******************************************************************************/
  /** Static initializer for the HTML header and footer of the message panel
   */
  static {
    Font font = UIManager.getFont("EditorPane.font");
    // Falls back to a new editor pane's font when the look and feel defines none.
    if (font == null) font = new JEditorPane().getFont();
    Color fg = null;
    // Outside high-contrast mode fg stays null and is passed to getHTMLHeader as null.
    if (AccessibilityHelper.isHighContrastLAF()) fg = AccessibilityHelper.getHCLAFForeground();

    HTML_HEADER = GUIUtilities.getHTMLHeader(fg, font);
    HTML_FOOTER = GUIUtilities.getHTMLFooter();
  }
}
