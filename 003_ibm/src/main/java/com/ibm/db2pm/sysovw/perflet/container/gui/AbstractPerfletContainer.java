package com.ibm.db2pm.sysovw.perflet.container.gui;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.common.StateListener;
import com.ibm.db2pm.sysovw.common.StateListenerSupporter;
import com.ibm.db2pm.sysovw.nls.NLS_SYSOVW;
import com.ibm.db2pm.sysovw.perflet.controller.PerfletConfiguration;
import com.ibm.db2pm.sysovw.perflet.gui.AbstractPerflet;
import com.ibm.db2pm.sysovw.perflet.model.meta.BasePerfletMeta;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JPanel;
import javax.swing.JViewport;
import javax.swing.Scrollable;
import javax.swing.SwingUtilities;

/**
 * Abstract base class for a scrollable panel holding perflets.
 * 
 */
@SuppressWarnings( "all" )
public abstract class AbstractPerfletContainer extends JPanel implements Scrollable, HostConnectionEventListener, StateListener
{
  /**
   * Perflet classes are built by reflection and must declare a public constructor taking
   * (PerfletConfiguration, String); otherwise createPerflet fails.
   */
  private static final Class [] PARAMETER_TYPES = new Class [] { PerfletConfiguration.class, String.class };

  /**
   * Suffix for the view-state key; store and restore must use the same frame persistency key plus
   * container id, or saved view states are not found again.
   */
  private final static String KEY_VIEWSTATE = "VIEWSTATE_";

  private ExceptionController mExceptionController = null;
  private List<AbstractPerflet> mPerfletList = null;
  private PMFrame mParentFrame = null;
  
  
  // --------------------------------------------------------------------------
  
  /**
   *  Handle the logOnOff event posted to the event dispatching thread
   *   
   */
  private class HostConnectionEventHandler implements Runnable
  {
    private final boolean imLogon;
    private final ManagedSessionPool imSessionPool;
    
    HostConnectionEventHandler(boolean logon, ManagedSessionPool msp)
    {
      imLogon       = logon;
      imSessionPool = msp;
    }
    
    public void run()
    {
      AbstractPerfletContainer.this.handleLogOnOff(imLogon, imSessionPool);        
    }
  };


  // --------------------------------------------------------------------------
  
  /**
   * handles the required logOnOff actions.
   * 
   * @param logon  true for the event logon false for logoff 
   * @param msp    the ManagedSessionPool for which the event has fired
   */
  protected abstract void handleLogOnOff(boolean logon, ManagedSessionPool msp);
  
  
  /**
   * The exception controller is required. The parent frame is not checked, but it must be non-null
   * before perflets are created or settings are stored, because both read its frame key.
   */
  public AbstractPerfletContainer(ExceptionController exceptionController, PMFrame parentFrame)
  {
    super();
    if (exceptionController == null)
      throw new IllegalArgumentException("exceptionController cannot be null");
    mExceptionController = exceptionController;
    mPerfletList = new ArrayList<>();
    mParentFrame = parentFrame;
    // Not opaque, so the background of the enclosing component shows through.
    setOpaque(false);
  }
  
  
  /**
   * Get notified for logon, logoff
   */
  public void hostConnectionEventHappened(int eventID, Object source, Object value)
  {
    boolean logon = false;
    // Event 101 is treated as logon; 102, 107 and 108 as logoff. The source must be a
    // ManagedSessionPool or the cast below throws.
    switch(eventID)
    {
      case 101 :   logon = true;  break;
        
      case 102 :
      case 107 :
      case 108 :   logon = false; break;
        
      default :
        // currently we are not interested in the other events
        break;
    }
    
    // handleLogOnOff always runs on the event dispatch thread; events from other threads are
    // queued to it.
    if (SwingUtilities.isEventDispatchThread())
      handleLogOnOff(logon, (ManagedSessionPool) source);
    else
      SwingUtilities.invokeLater(new HostConnectionEventHandler(logon, (ManagedSessionPool) source));
  }
  
  
  /**
   * Releases the resources owned by this perflet container.
   */
  public void dispose()
  {
    // Settings are stored first, while the perflet list is still filled.
    storeSettings();
    
    Iterator it = getPerfletIterator();
    while(it.hasNext())
    {
      AbstractPerflet ap = (AbstractPerflet) it.next();
      // Each perflet is detached from the periodic exception log before it is disposed.
      getExceptionController().getPeriodicExceptionLog().removeListener(ap);
      ap.dispose();
    }
    mPerfletList.clear();
    
    // Removes this panel from its parent, then drops its own children.
    Container parent = getParent();
    if (parent != null)
      parent.remove(this);
    removeAll();
  }
  

  public void storeSettings()
  {
    Iterator it = getPerfletIterator();
    while (it.hasNext())
    {
      Object o = it.next();
      if (o instanceof AbstractPerflet )
      {
        AbstractPerflet ap = (AbstractPerflet) o;
        ap.storeSettings();
      }
    }
    // View states are written after each perflet has stored its own settings.
    storePerfletViewStates();
  }
  

  private void storePerfletViewStates()
  {
    for (int i=0; i<mPerfletList.size(); i++)
    {
      AbstractPerflet ap = mPerfletList.get(i);
      // Key is the frame persistency key followed by the container id, e.g. frame key "F1" and id
      // "ovw" give "F1ovw".
      ap.storePersistentViewState(mParentFrame.getFrameKey().getPersistencyKey() + getContainerId(), KEY_VIEWSTATE);
    }
  }
  

  /**
   * Used in the persistence key, so it should stay stable across sessions.
   */
  protected abstract String getContainerId();
  
  
  protected AbstractPerflet createPerflet(BasePerfletMeta perfletMeta, String dbName, String subsystemLogicName)
  {
    AbstractPerflet ret = null;

    try
    {
      PerfletConfiguration perfletCfg = new PerfletConfiguration(perfletMeta, dbName);
      // Any failure here is rethrown as IllegalArgumentException: unknown class, missing
      // constructor, a constructor that throws, or a result that is not an AbstractPerflet.
      ret = (AbstractPerflet) Class.forName(perfletCfg.getMetaData().getPerfletClassName()).getConstructor(PARAMETER_TYPES).newInstance(perfletCfg, subsystemLogicName);
      // Registered before the list entry so state changes reach stateChanged, which scans the same
      // list.
      ret.addStateListener(this);
      mPerfletList.add(ret);
      ret.restorePersistentViewState(mParentFrame.getFrameKey().getPersistencyKey() + getContainerId(), KEY_VIEWSTATE);
    }
    catch(Exception ex)
    {
      throw new IllegalArgumentException(ex);
    }
    
    return ret;
  }
  
  
  protected AbstractPerflet createPerflet(BasePerfletMeta perfletMeta, String subsystemLogicName)
  {
    // Passes a null database name.
    return createPerflet(perfletMeta, null, subsystemLogicName);
  }
  

  protected PMFrame getParentFrame()
  {
    return mParentFrame;
  }

  
  /**
   * Preferred size is minimun size.
   * @return The preferred size
   */
  public Dimension getPreferredSize()
  {
    // The panel reports its minimum size as preferred, so viewport tracking below compares against
    // the minimum size.
    return getMinimumSize();
  }

  
  /**
   * Gets the preferred size of the viewport for a view component.
   * This is implemented to return the unadjusted preferred size.
   * 
   * @return the preferredSize of a JViewport whose view is this Scrollable.
   * @see #getPreferredSize
   */
  public Dimension getPreferredScrollableViewportSize()
  {
      // Bypasses the override above and gives the viewport the layout's own preferred size.
      return super.getPreferredSize();
  }

  /**
   * Returns the scroll increment used when the user requests a block scroll.
   * 
   * @param visibleRect the view area visible within the viewport
   * @param orientation either SwingConstants.VERTICAL or SwingConstants.HORIZONTAL
   * @param direction less or equal to zero to scroll up/back, greater than zero for down/forward
   * @see #getScrollableUnitIncrement
   * @return "block" increment for scrolling in the specified direction
   */
  
  public int getScrollableBlockIncrement(Rectangle visibleRect, int orientation, int direction) 
  {
      // Fixed 10 pixels in every orientation and direction, the same as the unit increment.
      return 10;
  }

  /**
   * Return true if a viewport should always force the height of this Scrollable to match the height of the viewport.
   * For example a columnar text view that flowed text in left to right columns could effectively disable vertical scrolling by returning true here.
   * Scrolling containers, like JViewport, will use this method each time they are validated.
   * 
   * @return whether the height of this object is being tracked.
   * see JViewport
   */
  
  public boolean getScrollableTracksViewportHeight()
  {
    if (getParent() instanceof JViewport) 
    {
      // Stretches to fill the viewport only when the viewport is taller than the panel needs, e.g.
      // viewport 600 and minimum 400 gives true; viewport 300 gives false and the panel scrolls.
      if (((JViewport)getParent()).getHeight() > getPreferredSize().height)
        return true;
      return false;
    }
    return false;
  }


  /**
   * Return true if a viewport should always force the width of this Scrollable to match the width of the viewport.
   * For example a normal text view that supported line wrapping would return true here, since it would be undesirable for wrapped lines to disappear beyond the right edge of the viewport.
   * Note that returning true for a Scrollable whose ancestor is a JScrollPane effectively disables horizontal scrolling.
   * Scrolling containers, like JViewport, will use this method each time they are validated.
   * 
   * @return whether the width of this object is being tracked.
   * see JViewport
   */
  public boolean getScrollableTracksViewportWidth()
  {
    if (getParent() instanceof JViewport)
    {
      // Same rule as for height: track the width only while the viewport is wider than the minimum
      // width.
      if (getParent().getWidth() > getPreferredSize().width)
        return true;
      return false;
    }
    return false;
  }
  
  /**
   * Returns the scroll increment used when the user requests a unit scroll.
   * 
   * @param visibleRect the view area visible within the viewport
   * @param orientation either SwingConstants.VERTICAL or SwingConstants.HORIZONTAL
   * @param direction less or equal to zero to scroll up/back, greater than zero for down/forward
   * @see #getScrollableBlockIncrement
   * @return "unit" increment for scrolling in the specified direction
   */
  public int getScrollableUnitIncrement(Rectangle visibleRect, int orientation, int direction) 
  {
      return 10;
  }

  
  protected ExceptionController getExceptionController()
  {
    return mExceptionController;
  }

  
  /**
   * Set the status in the tab header due to the current states in the containing perflets.
   * 
   * The containing perflets are asked for its states and from these the higher watermark state is set as new header marker.
   * 
   * @param source The state listener supporter calling
   * @param oldState The state from which the caller comes
   * @param newState The state to which the caller switchs
   */
  
  public void stateChanged(StateListenerSupporter source, State oldState, State newState)
  {
    // The high-water mark starts at the caller's new state, so it counts even if the caller is not
    // in the list.
    State hwm = newState;
  
    for (int i=mPerfletList.size()-1; i>=0; i--)
    {
      State help = mPerfletList.get(i).getState();
      if (hwm.compareTo(help) < 0)
      {
        hwm = help;
      }
    }
    
    Icon icon = null;
    // Only states above NORMAL set an icon; otherwise the tab icon is cleared with null.
    if (hwm.compareTo(State.NORMAL) > 0)
      icon = hwm.ICON;
    
    Container parent = getParent();
    while ( parent != null )
    {
      // Stops at the first GradientTabPane ancestor, even if it has no tab with that title.
      if ( parent instanceof GradientTabPane )
      {
        GradientTabPane gtp = (GradientTabPane) parent;
        int tabIndex = gtp.getTabIndex(NLS_SYSOVW.SOV_KPIs);
        if (tabIndex >= 0)
          gtp.setTabIcon(tabIndex, icon);
        break;
      }
      parent = parent.getParent();
    }
  }

  
  protected Iterator getPerfletIterator()
  {
    // A live iterator over the internal list, not a copy.
    return mPerfletList.iterator();
  }
  
  
  public String toString()
  {
    // Short identity form used in trace output, without the JPanel field dump.
    return getClass().getName() + "@" + Integer.toHexString(hashCode());
  }
}
