package com.ibm.db2pm.framework.application;

import com.ibm.db2pm.controller.application.BaseController;
import com.ibm.db2pm.controller.application.CounterCalculator;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.hostconnection.snapshot.QualifierList;
import com.ibm.db2pm.services.gui.engine.elements.CallAreaLayouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.model.xml.tree.Element;

import java.awt.AWTEventMulticaster;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;
import java.util.HashMap;

import javax.swing.JScrollPane;

/**
 * This is the Base-Application which offers the calls of method setup and refresh that
 * are required by an Application.
 */
public class BaseGUIApplication extends CentralSnapshotDisplay
{

  /**
   * Created lazily by getCallback, so every constructor registers the same callback instance with
   * the superclass.
   */
  private CallbackImplementation m_callback = null;

  /**
   * Holds only the most recent exception reported by a CentralSnapshotDisplay source. This class
   * never resets it, so it stays set after later successful calls.
   */
  protected Throwable m_guiException = null;

  /**
   * May be null, a single listener, or an AWTEventMulticaster chain built by addActionListener.
   * Every use checks for null first.
   */
  protected ActionListener m_actionListener = null;

  private TODCounter m_currentTOD = null;

  private boolean m_lcrFilter = false;

  /**
   * Field initializers run only after the superclass constructor returns, so this default of true
   * is not yet in place while CentralSnapshotDisplay is being constructed.
   */
  private boolean m_groupViewEnabled = true;

  /**
   * This new class is an implementation of the CentralSnapshotCallback interface, which
   * provides callbacks for action listeners. Messages of this callbacks will be forwarded
   * as ActionEvents.
   */
  private class CallbackImplementation extends CentralSnapshotCallbackAdapter
  {

    /**
     * Evaluate the events dispatched by the CentralSnapshotDisplay instance. These events
     * will be forwarded to the registered listener.
     * Documented at the superclass.
     */
    public void handleEvent(EventObject evt)
    {
      // Only ActionEvents are forwarded; any other EventObject is dropped here, as are all events
      // while no listener is registered.
      if(evt instanceof ActionEvent && m_actionListener != null)
        m_actionListener.actionPerformed((ActionEvent)evt);
    }

    /**
     * Evaluate the exceptions dispatched by the CentralSnapshotDisplay instance. These
     * exceptions will be forwarded to the application.
     * Documented at the superclass.
     */
    public void handleException(Object source, Throwable cause)
    {
      // Exceptions from any other source are ignored, and a later exception overwrites an earlier
      // one.
      if(source instanceof CentralSnapshotDisplay)
        m_guiException = cause;
    }
  }

  /**
   * Create the object.
   *
   * @param interfaceName
   *          The INF-file which describes the user interface.
   */
  public BaseGUIApplication(String interfaceName)
  {
    // No subsystem is handed to the display in this variant.
    super(null, interfaceName);
    super.registerCallback(getCallback());
  }

  /**
   * Create the object.
   *
   * @param subsystem
   *          The subsystem the application shall work on.
   * @param infFile
   *          The INF-file which describes the user interface.
   */
  public BaseGUIApplication(Subsystem subsystem, String infFile)
  {
    super(subsystem, infFile);
    super.registerCallback(getCallback());
  }

  /**
   * Create the object.
   *
   * @param subsystem
   * @param infFile
   * @param cal
   */
  public BaseGUIApplication(Subsystem subsystem, String infFile, CallAreaLayouter cal)
  {
    super(subsystem, infFile);
    // A null layouter leaves whatever layouter the superclass set up.
    if(cal != null)
      setCallAreaLayouter(cal);
    super.registerCallback(getCallback());
  }

  /**
   * Create the object.
   *
   * @param subsystem
   *          The subsystem the application has to work on.
   * @param threads
   *          The list of qualifier.
   * @param infFile
   *          The INF-file which describes the user interface.
   * @param cal
   *          The layouter.
   * @param cc
   *          The calculator to calculate the counter to display.
   * @param tod
   *          The timestamp of the history data to browse.
   * @param auxi
   *          The monitored object.
   */
  public BaseGUIApplication(Subsystem subsystem, QualifierList threads, String infFile, CallAreaLayouter cal,
      CounterCalculator cc, TODCounter tod, String auxi)
  {
    super(subsystem, infFile);
    // All settings are applied before the callback is registered. In this variant cal is passed on
    // even when it is null.
    setQualifierList(threads);
    setCallAreaLayouter(cal);
    setCounterCalculator(cc);
    setHistoryTimestamp(tod);
    setMonitoredObject(auxi);
    super.registerCallback(getCallback());
  }

  /**
   * Return the management object for the application datas.
   *
   * @return An instance of the application controller this GUI implementation displays it's data with.
   */
  public BaseController getDataCtrl()
  {
    return getMainController();
  }

  /**
   * Return the exception instance that was noticed during execution of a GUI method and
   * cannot be handled. This exceptions will not appear as dialog, because the application
   * is able to handle this exception.
   *
   * @return The exception that occured.
   */
  public Throwable getGuiException()
  {
    return m_guiException;
  }

  /**
   * Return the current timestap the displayed counter datas are relating to. If historical
   * records are browsed, this will be the same as the history timestamp.
   *
   * @return The timestamp of the displayed datas.
   */
  public TODCounter getCurrentTOD()
  {
    return this.m_currentTOD;
  }

  /**
   * Return the state of the LCR-filter.
   *
   * @return Is there a filter set for LCEDDs?
   */
  public boolean isLcrFilter()
  {
    return m_lcrFilter;
  }

  /**
   * Set the current state of the LCE-filter.
   *
   * @param flag
   *          Should a filter for LCEDDs be set?
   */
  public void setLcrFilter(boolean flag)
  {
    m_lcrFilter = flag;
  }

  /**
   * Which view of the datas does the application generate?
   *
   * @return Is the group view is displayed for this application.
   */
  public boolean isGroupViewEnabled()
  {
    return m_groupViewEnabled;
  }

  /**
   * Set that the application has the group view enabled - if not, there is no group view
   * supported.
   *
   * @param enabled
   *          The enabled status of the group view.
   */
  public void setGroupViewEnabled(boolean enabled)
  {
    m_groupViewEnabled = enabled;
  }

  /**
   * Return the scroll pane of the currently visible page.
   *
   * @return The JScroollPane instance of the currently visible page.
   */
  public Element getRootXml()
  {
    return m_detailRootNode;
  }

  public JScrollPane getCurrentSPane()
  {
    return getCurrentPageScroller();
  }

  /**
   * Sets the qualifier list that the snapshots shall display. Keep in mind that the
   * snapshots will NOT be refreshed during the set call. If this is desired, refresh has
   * to be called.
   *
   * @param threads
   *          The qualifier list for the snapshots.
   */
  public void setThreadQualList(QualifierList threads)
  {
    setQualifierList(threads);
  }

  /**
   * Sets the calculator that will be applied to the snapshots. The calculator is to your
   * choice. Keep in mind that the snapshots will NOT be refreshed during the set call. If
   * this is desired, refresh has to be called.
   *
   * @param calc
   *          The new calculator to use.
   */
  public void setCalculator(CounterCalculator calc)
  {
    setCounterCalculator(calc);
  }

  /**
   * Which timestamp the snapshots shall display? Keep in mind that the snapshots will NOT
   * be refreshed during the set call. If this is desired, refresh has to be called. This
   * method implies setHistoryTimestamp.
   *
   * @param tod
   *          The timestamp which the counter shall display.
   */
  public void setCurrentTOD(TODCounter tod)
  {
    this.m_currentTOD = tod;
    // Passing null clears both the stored value and the history timestamp.
    setHistoryTimestamp(this.m_currentTOD);
  }

  /**
   * Decides whether counter should be refreshed at setting the attributes or not. Keep in
   * mind that the snapshots will NOT be refreshed during any other set method. If this is
   * desired, setRefresh has to be called with 'true'. If the snapshots shall be refreshed
   * after a set of properties was done, this method can be the last call in that set to
   * avoid refreshing an extra time with 'false' if 'true' is not required.
   *
   * @param refresh
   *          Should the snapshots be refreshed now?
   */
  public void setRefresh(boolean refresh)
  {
    // False does nothing; it does not undo earlier settings.
    if(refresh)
      refresh();
  }

  /**
   * Jump to a page of the GUI.
   *
   * @param page
   *          The name of the page to jump to.
   */
  public void jumpToPage(String page)
  {
    setVisiblePage(page);
  }

  /**
   * Create the userinterface for this application and set up the layout, add the panels to
   * its position.
   */
  public void setupApplication()
  {
    setupDisplay();
  }

  /**
   * Add an ActionListener to the model. It will only be notified with ActionEvents. If it
   * has to be notified with every EventObject, the callback-interface of the super-class
   * has to be used.
   *
   * @param listener
   */
  public void addActionListener(ActionListener listener)
  {
    // AWTEventMulticaster.add returns the other argument when one is null, so adding null leaves
    // the listener unchanged. Adding the same listener twice makes it fire twice per event.
    m_actionListener = AWTEventMulticaster.add(m_actionListener, listener);
  }

  /**
   * Send this ActionEvent to the registered listener if there is one. If there is none,
   * the request won't be served. The same is true, if the event to send is null.
   *
   * @param evt
   */
  public void postActionEvent(ActionEvent evt)
  {
    // A null event is dropped rather than passed to the listeners.
    if(m_actionListener != null && evt != null)
      m_actionListener.actionPerformed(evt);
  }

  /**
   * Documented at CentralSnapshotDisplay.
   *
   * @param enable
   */
  public void setGroupView(boolean enable)
  {
    // The group view is switched on only when it is both requested and enabled here.
    // setGroupViewEnabled(false) affects only later calls, not a view already shown.
    super.setGroupView(enable && m_groupViewEnabled);
  }

  /**
   * Get the callback implementation for this instance.
   *
   * @return The callback implementation for this instance.
   */
  private CallbackImplementation getCallback()
  {
    // Not synchronized; in this class only the constructors call it.
    if(m_callback == null)
      m_callback = new CallbackImplementation();
    return m_callback;
  }

  /*
   * The following methods have no effect.
   */

  public void drawMetaInfoAsTree()
  {
  }

  /**
   * These setters accept their argument and ignore it; nothing is stored.
   */
  public void setSystemInfo(HashMap s)
  {

  }

  public void setFunctionName(String name)
  {

  }

  public void setDetailTitle(String title)
  {

  }

  public void setUseFullCounterTableForDetails(boolean value)
  {

  }

  public void setFrameKey(Object fk)
  {

  }

  public void setIconImage(String image)
  {

  }

  public void setSeperateMenuBarNode(Element node)
  {

  }

  public void setSeperateToolBarNode(Element node)
  {

  }

  public void setDetailsWindowClass(Class specialDetailsClass)
  {

  }

  public void restoreSettings()
  {
  }
}
