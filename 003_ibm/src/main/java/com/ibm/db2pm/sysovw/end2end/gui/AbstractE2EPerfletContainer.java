/*
 * Swing panel base class that stacks the perflets of one subsystem in a scrolling vertical box.
 * Above them, the top region shows either an activate button, a not-enabled message with a link to
 * the properties dialog, or a not-activated message. Two flags, set through setE2EEnabled and
 * setE2EActivated, choose which of these changePanesVisibility shows. mList and the box hold the
 * same perflets in the same order, and each add, insert, remove or sort changes both. The highest
 * state among the perflets becomes the container state, which drives the tab and tree icons.
 * Subclasses perform the activation using a connection from the cached controller.
 */
package com.ibm.db2pm.sysovw.end2end.gui;

import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysovw.end2end.controller.SysOvwE2ECache;
import com.ibm.db2pm.sysovw.end2end.controller.SysOvwE2EConnector;
import com.ibm.db2pm.sysovw.end2end.controller.SysOvwE2EController;
import com.ibm.db2pm.sysovw.end2end.gui.model.E2EState;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW_DIALOG;
import com.ibm.db2pm.sysovw.perflet.gui.Colors;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

public abstract class AbstractE2EPerfletContainer extends JPanel implements ActionListener {

  private static final long serialVersionUID = 1L;
  private static final String OPEN_PROP_DLG_HREF = "OPEN_PROP_DLG_HREF";
  private static final String E2E_NOT_ENABLED_MSG;
  private static final String E2E_NOT_ACTIVATED_MSG;

  // static initializer
  static {
    // The label font's name, face, family and size go into the HTML body style so the messages
    // match normal labels. Doubled single quotes are how MessageFormat writes a literal quote.
    Font labelFont = UIManager.getFont("Label.font");
    // The link's href is OPEN_PROP_DLG_HREF, which EventListener matches to open the properties
    // dialog.
    E2E_NOT_ENABLED_MSG = MessageFormat.format("<html><body style=\"font-family:''{0}'',''{1}'',''{2}'';font-size:''{3}''\"><a href=\"{4}\">{5}</a></body></html>", //$NON-NLS-1$
        labelFont.getName(), labelFont.getFontName(), labelFont.getFamily(), String.valueOf(labelFont.getSize()), OPEN_PROP_DLG_HREF, NLSMgr.get().getString("E2E_MONITORING_NOT_ENABLED")); //$NON-NLS-1$ 
    E2E_NOT_ACTIVATED_MSG = MessageFormat.format("<html><body style=\"font-family:''{0}'',''{1}'',''{2}'';font-size:''{3}''\">{4}</body></html>", //$NON-NLS-1$
        labelFont.getName(), labelFont.getFontName(), labelFont.getFamily(), String.valueOf(labelFont.getSize()), NLSMgr.get().getString("E2E_MONITORING_NOT_ACTIVATED")); //$NON-NLS-1$
  }

  /**
   * Its order must match the child order of jPerfletPanel, because insertion and sorting rebuild
   * the box from this list.
   */
  private List<AbstractE2EPerflet> mList;
  private Subsystem mSystem;
  private E2EState mE2EState;
  private EventListener mEventListener;
  private boolean mE2EEnabled;
  private boolean mE2EActivated;
  private JScrollPane jScrollPane;
  private Box jPerfletPanel;
  private JButton jActivateButton;
  private JPanel jButtonPanel;
  private JComponent jE2ENotEnabledMsgPanee;
  private JComponent jE2ENotActivatedMsgPanee;

  /**
   * Constructor 
   *
   * @param system
   */
  protected AbstractE2EPerfletContainer(Subsystem system) {
    super(new BorderLayout());

    this.mSystem = system;

    // initialize the list holding the panels
    this.mList = new ArrayList<AbstractE2EPerflet>();
    this.mE2EState = E2EState.NORMAL;
    
    this.mEventListener = new EventListener();

    // create the panel that holds the perflets
    this.jPerfletPanel = Box.createVerticalBox();
    this.jPerfletPanel.setOpaque(false);

    // create the scrollpane holding the jpanel
    this.jScrollPane = new JScrollPane(jPerfletPanel);
    this.jScrollPane.setBorder(null);
    this.jScrollPane.setOpaque(false);
    this.jScrollPane.getViewport().setOpaque(false);

    // create the button for activation
    this.jActivateButton = new JButton(NLSMgr.get().getString("ACTIVATE_PPP"));
    this.jActivateButton.addActionListener(this);
    this.jActivateButton.setName("activateWcgButton");
    
   
    this.jButtonPanel = new JPanel(new FlowLayout(FlowLayout.TRAILING, 10, 5));
    this.jButtonPanel.setOpaque(false);
    this.jButtonPanel.add(this.jActivateButton);

    this.setOpaque(false);
    this.add(jButtonPanel, BorderLayout.PAGE_START);
    this.add(jScrollPane, BorderLayout.CENTER);
    // All three go into PAGE_START. BorderLayout places only the component added there last, so at
    // first the not-activated pane is the one laid out. changePanesVisibility re-adds the right
    // one later.
    this.add(getE2ENotEnabledMsgPane(), BorderLayout.PAGE_START);
    this.add(getE2ENotActivatedMsgPane(), BorderLayout.PAGE_START);
    
    this.mE2EEnabled = false;
    this.mE2EActivated = false;
    
    // With both flags false, the perflets and the button stay hidden until the flags change.
    this.jButtonPanel.setVisible(false);
    this.jScrollPane.setVisible(false);
  }

  /**
   * This method must be implemented by subclasses.
   * 
   * This method must start the e2e activation.
   * 
   * @param ev the actionevent from the activation button
   * @param con the connection to use for the activation
   */
  protected abstract void activateActionPerformed(ActionEvent ev, Connection con);

  /**
   * Add a perflet at the end of the list 
   * @param perflet the perflet to add
   */
  public void addPerflet(AbstractE2EPerflet perflet) {
    this.mList.add(perflet);
    this.jPerfletPanel.add(perflet);
  }

  /**
   * Add a perflet at a specific location in the list
   * @param row the index in the list where to add the perflet
   * @param perflet the perflet to add
   */
  public void _addPerflet(int row, AbstractE2EPerflet perflet) {
    // Box keeps children in add order, so inserting means removing everything after row and
    // appending it again. Example: list A,B,C with X inserted at 1 gives list A,X,B,C; B and C are
    // removed, then X,B,C are appended. row must be between 0 and the size, or ArrayList throws.
    this.mList.add(row, perflet);
    
    // remove all jComponents from container which are below the newly added component
    int size = this.mList.size();
    for (int r=row+1; r<size; r++) {
      this.jPerfletPanel.remove(this.mList.get(r));
    }
    // now add all components again starting at the index of the newly added
    for (int r=row; r<size; r++) {
      this.jPerfletPanel.add(this.mList.get(r));
    }
  }
  
  /**
   * Remove a perflet from the list
   * @param perflet the perflet to remove
   */
  public void removePerflet(AbstractE2EPerflet perflet) {
    this.mList.remove(perflet);
    this.jPerfletPanel.remove(perflet);
    
    // Revalidating and repainting lets the layout close the gap the removed perflet leaves.
    this.jPerfletPanel.revalidate();
    this.jPerfletPanel.repaint();
  }

  /**
   * Returns the perflet at a specific index in the list
   * @param row the index of the perflet
   * @return the perflet at the specified index 
   */
  public AbstractE2EPerflet getPerflet(int row) {
    return this.mList.get(row);
  }

  /**
   * Returns the number of perflets in this panel
   * @return the number of perflets
   */
  public int getPerfletCount() {
    return this.mList.size();
  }

  /**
   * Returns the system of this container
   * @return the system
   */
  public Subsystem getSystem() {
    return this.mSystem;
  }

  /**
   * Dispose, release system resources.
   */
  public void dispose() {
    // After this, mList and jPerfletPanel are null, so any later call that uses them throws
    // NullPointerException.
    Container parent = this.getParent();
    if (parent != null) {
      parent.remove(this);
    }
    
    // remove listeners
    if (this.jActivateButton != null) {
      this.jActivateButton.removeActionListener(this);
      this.jActivateButton = null;
    }
    // dispose main panel used
    if (this.jPerfletPanel != null) {
      this.jPerfletPanel.removeAll();
      this.jPerfletPanel = null;
    }

    // dispose perflets
    for (int i = this.mList.size() - 1; i >= 0; i--) {
      AbstractE2EPerflet perflet = this.mList.remove(i);
      perflet.dispose();
    }

    this.mList = null;
  }

  /**
   * Returns the e2e state of this container
   * @return the e2e state
   */
  public E2EState getE2EState() {
    return this.mE2EState;
  }

  /**
   * Sets the e2e state and updates the tab icon
   * @param newState the new e2e state
   */
  protected void setE2EState(E2EState newState) {
    if (newState == null) {
      throw new IllegalArgumentException("newState cannot be null");
    }
    // The tab icon changes only when the state changes, but the tree node icon is refreshed on
    // every call.
    if (newState != this.mE2EState) {
      this.mE2EState = newState;
      this.updateTabIcon();
    }
    this.updateTreeNodeIcon();
  }

  /** 
   * Updates the e2e state according to the states of the perflets 
   */
  public void updateE2EState() {
    // Takes the largest state by compareTo, starting at NORMAL, so an empty list or a list of only
    // NORMAL perflets gives NORMAL.
    E2EState newState = E2EState.NORMAL;
    for (AbstractE2EPerflet perflet : this.mList) {
      if (perflet.getE2EState().compareTo(newState) > 0) {
        newState = perflet.getE2EState();
      }
    }
    this.setE2EState(newState);
  }

  private void updateTabIcon() {
    Container parent = this.getParent();
    // Walks up the ancestors to the first GradientTabPane and finds the tab by its localized
    // title. The loop stops at that pane even when no tab matches, and a negative index leaves the
    // icons alone.
    while (parent != null) {
      if (parent instanceof GradientTabPane) {
        GradientTabPane gtp = (GradientTabPane)parent;
        int tabIndex = gtp.getTabIndex(NLSMgr.get().getString("E2E_MONITORING_TAB"));
        if (tabIndex >= 0) {
          if (mE2EState != null) {
            gtp.setTabIcon(tabIndex, mE2EState.getIcon());
          } else {
            gtp.setTabIcon(tabIndex, null);
          }
        }
        break;
      }
      parent = parent.getParent();
    }
  }

  private void updateTreeNodeIcon() {
    SysOvwE2EConnector.get().updateTreeNodeIcon(this);
  }

  @Override
  public void actionPerformed(ActionEvent ev) {
    if (ev.getSource() == this.jActivateButton) {
      // con stays null if no controller is cached or the lookup fails, and the subclass is still
      // called with that null connection.
      Connection con = null;
      try {
        SysOvwE2ECache cache = SysOvwE2ECache.get();
        SysOvwE2EController ctrl = cache.getCtrl(mSystem);
        if (ctrl != null) {
          con = ctrl.getE2EController().getConnection();          
        }
      } catch (E2EModelUpdateException e) {
        TraceRouter.printStackTrace(4096, e);
      }
      this.activateActionPerformed(ev, con);
    }
  }
  
  public void rearrangePerflets() {
    this.jPerfletPanel.removeAll();
    // Sorts mList in place, then rebuilds the box so the displayed order follows the comparator.
    Collections.sort(mList, E2EPerfletComparator.get());
    for (AbstractE2EPerflet p : this.mList) {
      this.jPerfletPanel.add(p);
    }
    this.jPerfletPanel.revalidate();
    this.jPerfletPanel.repaint();
  }
  
  private class EventListener implements HyperlinkListener {

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
      // Reacts only to a click on the link whose href is OPEN_PROP_DLG_HREF. The event description
      // carries that href.
      if (HyperlinkEvent.EventType.ACTIVATED == e.getEventType() && OPEN_PROP_DLG_HREF.equals(e.getDescription())) {
        SystemOverview sysOvw = (SystemOverview) SwingUtilities.getAncestorOfClass(SystemOverview.class, AbstractE2EPerfletContainer.this);
        if (sysOvw != null) {
          sysOvw.openPropertiesDialogForSelectedTreeNode(NLS_SYSOVW_DIALOG.E2E_MONITORING_TAB);
        } else {
          JOptionPane.showMessageDialog(AbstractE2EPerfletContainer.this, "Open Properties Dialog: System Overview not found");
        }
      }
    }
  }

  public void setE2EEnabled(boolean enabled) {
    // Panes are recomputed only when the flag actually changes.
    if (enabled != mE2EEnabled) {
      mE2EEnabled = enabled;
      changePanesVisibility();
    }
  }

  public boolean isE2EEnabled() {
    return mE2EEnabled;
  }

  private JComponent getE2ENotEnabledMsgPane() {
    // Built once and reused, so the constructor and changePanesVisibility add and toggle the same
    // component. A black line surrounds 10 pixels of padding inside, and a transparent outer panel
    // adds a 10-pixel margin.
    if (this.jE2ENotEnabledMsgPanee == null) {
      JEditorPane ep = new JEditorPane();
      ep.setEditable(false);
      ep.setContentType("text/html");
      ep.addHyperlinkListener(this.mEventListener);
      ep.setText(E2E_NOT_ENABLED_MSG);
      ep.setBackground(Colors.HOVER_HELP_BACKGROUND);
      ep.setOpaque(true);
      ep.setBorder(
          BorderFactory.createCompoundBorder(
              BorderFactory.createLineBorder(Color.BLACK),
              BorderFactory.createCompoundBorder(
                  BorderFactory.createEmptyBorder(10, 10, 10, 10),
                  ep.getBorder()
                  )
                )
              );
      
      JPanel ret = new JPanel(new BorderLayout());
      ret.setOpaque(false);
      ret.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      ret.add(ep);
      this.jE2ENotEnabledMsgPanee = ret;
    }
    return this.jE2ENotEnabledMsgPanee;
  }

  public void setE2EActivated(boolean activated) {
    if (activated != mE2EActivated) {
      mE2EActivated = activated;
      changePanesVisibility();
    }
  }

  private void changePanesVisibility() {
    // Activated and enabled shows the button and perflets; activated only shows the not-enabled
    // link; not activated shows the not-activated message.
    this.getE2ENotActivatedMsgPane().setVisible(!mE2EActivated);
    this.getE2ENotEnabledMsgPane().setVisible(mE2EActivated && !mE2EEnabled);
    this.jButtonPanel.setVisible(mE2EEnabled && mE2EActivated);
    this.jScrollPane.setVisible(mE2EEnabled && mE2EActivated);
    if (mE2EEnabled && mE2EActivated) {
      // Re-adding to PAGE_START makes this component the one BorderLayout places there and
      // replaces the earlier choice.
      this.add(jButtonPanel, BorderLayout.PAGE_START);
    } else if (mE2EActivated){
      this.add(this.getE2ENotEnabledMsgPane(), BorderLayout.PAGE_START);
    } else {
      this.add(this.getE2ENotActivatedMsgPane(), BorderLayout.PAGE_START);
    }
  }

  public boolean isE2EActivated() {
    return mE2EActivated;
  }

  private JComponent getE2ENotActivatedMsgPane() {
    // Built the same way as the not-enabled pane. Its text has no link, so the shared hyperlink
    // listener never matches on it.
    if (this.jE2ENotActivatedMsgPanee == null) {
      JEditorPane ep = new JEditorPane();
      ep.setEditable(false);
      ep.setContentType("text/html");
      ep.addHyperlinkListener(this.mEventListener);
      ep.setText(E2E_NOT_ACTIVATED_MSG);
      ep.setBackground(Colors.HOVER_HELP_BACKGROUND);
      ep.setOpaque(true);
      ep.setBorder(
          BorderFactory.createCompoundBorder(
              BorderFactory.createLineBorder(Color.BLACK),
              BorderFactory.createCompoundBorder(
                  BorderFactory.createEmptyBorder(10, 10, 10, 10),
                  ep.getBorder()
                  )
                )
              );
      
      JPanel ret = new JPanel(new BorderLayout());
      ret.setOpaque(false);
      ret.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
      ret.add(ep);
      this.jE2ENotActivatedMsgPanee = ret;
    }
    return this.jE2ENotActivatedMsgPanee;
  }
}
