package com.ibm.db2pm.health.container;

import com.ibm.db2pm.framework.basic.PMFrame;
import com.ibm.db2pm.framework.basic.SubsystemFrameKey;
import com.ibm.db2pm.framework.snapshot.CIMStatusIconDisplay;
import com.ibm.db2pm.health.charts.ChartBase;
import com.ibm.db2pm.health.charts.ScaledChartBase;
import com.ibm.db2pm.health.charts.VisualElementFactory;
import com.ibm.db2pm.health.controller.CPUDeltaAggregationHelper;
import com.ibm.db2pm.health.controller.HealthController;
import com.ibm.db2pm.health.controller.HealthControllerBase;
import com.ibm.db2pm.health.controller.HealthControllerListener;
import com.ibm.db2pm.health.controller.SnapshotDataConsumer;
import com.ibm.db2pm.health.frame.SystemHealth;
import com.ibm.db2pm.health.model.DataSnapshot;
import com.ibm.db2pm.health.model.DataViewConfiguration;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.HostConnectionException;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.hostconnection.counter.TODCounter;
import com.ibm.db2pm.services.misc.ClientProperties;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.color.SystemColorManager;
import com.ibm.db2pm.statistics.detail.StatisticDetail;
import com.ibm.db2pm.sysovw.perflet.controller.ControllerPool;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;

/**
 * A class for displaying a chart of the data snapshots of a data view configuration. 
 */
public class OverviewContainer extends JPanel
{
  private static final long serialVersionUID = -5857265035530707460L;

  /**
   * An instance of the <CODE>NLSB1</CODE> resource bundle.
   */
  protected static ResourceBundle resNLSB1 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB1");
  
  /**
   * An instance of an event handler for state handling the 
   * <code>ManagedSessionPool</code>.
   * @see  #getPoolStateHandler()
   */
  private static PoolStateHandler s_poolStateHandler = null;

  /**
   * An instance of a handler for all unexpected exceptions that 
   * are caught in this class and its helper classes.
   * @see  #passException(Throwable)
   * @see  #setExceptionHandler(Object, String)
   */
  private static Object s_exceptionHandler = null;
  
  /**
   * The name of the exception handler method to pass exceptions to.
   * @see  #passException(Throwable)
   * @see  #setExceptionHandler(Object, String)
   */
  private static String s_exceptionMethod = null;


  /**
   * A flag indicating if the visual representation is valid or not.
   */
  private boolean m_valid = true;

  /**
   * The consumer of data snapshots.
   */
  private ControllerConsumer m_consumer = null;
  
  /**
   * A reference to the event handler for visual components. 
   */
  private EventHandler m_eventHandler = null;
  
  /**
   * A reference to the data that is displayed.
   */
  private ArrayList<DataSnapshot> m_snapshotData = null;
  
  /**
   * The configuration object that manages this display.
   */
  protected DataViewConfiguration m_configuration = null;
  
  /**
   * The visualisation object for this config object.
   */
  private ChartBase m_chart = null;
  
  /**
   * The panel that shows alternatively if snapshots are not available.
   */
  private JPanel m_emptyPanel = null;
  
  /**
   * The label for displaying the name/header for this config object.
   */
  private JLabel m_nameLabel = null;
  
  /**
   * The subsystem object for the current sourcesystem.
   */
  protected Subsystem m_subsystem = null;
  
  /**
   * The label for instructing the user to watch at Members container if the
   * CIM feature is selected in the Global mode.
   */
  private JLabel m_noCIMDataLabel = null;
  
  /**
   * The label for telling the user that this view can not be shown for 
   * globally monitored sources.
   */
  private JLabel m_noGlobalDataLabel = null;
  
  /**
   * The current <code>HealthController</code>s indexed by 
   * <code>ManagedSessionPool</code>s.
   * @see  #registerContainer(OverviewContainer)
   * @see  #unregisterContainer(OverviewContainer)
   * @see  #getController(ManagedSessionPool)
   */
  protected static HashMap<ManagedSessionPool, HealthController> s_controllers = null;
  
  /**
   * The current <code>CIMStatusIconDisplay</code>s indexed by 
   * <code>HealthControllerBase</code>s.
   * @see  #getCIMStatusDisplay(OverviewContainer, HealthControllerBase)
   */
  private static HashMap<HealthControllerBase, CIMStatusIconDisplay> s_cimErrorDisplays = null;
  
  /**
   * The current list of <code>OverviewContainer</code>s.
   * @see  #registerContainer(OverviewContainer)
   * @see  #unregisterContainer(OverviewContainer)
   * @see  #getContainers(ManagedSessionPool)
   */
  private static ArrayList<OverviewContainer> s_containers = null;


  /**
   * Called from a <code>ManagedSessionPool</code> to inform the
   * listeners about events.
   * @see  #getPoolStateHandler()
   */
  private static class PoolStateHandler implements HostConnectionEventListener 
  {
    /**
     * Called from an <code>ManagedSessionPool</code> if an event has
     * happened in order to notify the <code>OverviewContainer</code> that
     * something has happened.
     * @param  eventID The ID that has happened.
     * @param  source The object where the event has happened, 
     *                e.g. a <code>ManagedSessionPool</code>.
     * @param  value The value of the event, e.g. loggedOff.
     */
    public void hostConnectionEventHappened(int eventID, Object source, Object value) 
    {
      // Handles the three event IDs registered in registerContainer. A single static instance
      // serves all pools, and the pool is taken from the source argument.
      if( (eventID == 102) ||
          (eventID == 107) ) {
        HealthController ctrl = null;
        Iterator i = null;
  
        // shutdown the appropriative Controller
        if( (ctrl = getController((ManagedSessionPool)source)) != null ) {
          // The controller leaves the cache before it is stopped, so a later getController call
          // for this pool builds a new controller instead of returning the disposed one.
          s_controllers.remove(source);
          ctrl.stopRequests();
          ctrl.dispose();
        }
        
        // inform all associated OverviewContainers about 
        // loss of the ManagedSessionPool
        i = OverviewContainer.getContainers((ManagedSessionPool)source).iterator();  
        while( i.hasNext() ) {
          OverviewContainer conti = (OverviewContainer)i.next();
          // setValid(false) disposes the chart and shows only the empty panel.
          conti.setValid(false);
        }
        
      } 
      else if( (eventID == 101) ) {
        HealthController ctrl = null;
        Iterator i = null;
  
        // look for an appropriative HealthController
        if( (ctrl = getController((ManagedSessionPool)source)) != null ) {
          
          // inform all associated OverviewContainers about 
          // re-gain of the ManagedSessionPool
          i = OverviewContainer.getContainers((ManagedSessionPool)source).iterator();  
          while( i.hasNext() ) {
            OverviewContainer conti = (OverviewContainer)i.next();
            // setValid(true) builds a new chart and clears the consumer.
            conti.setValid(true);
          }
        }
      }
    }  // hostConnectionEventHappened
  }


  /**
   * A consumer for data snapshots.
   */
  public class ControllerConsumer implements SnapshotDataConsumer, HealthControllerListener
  {
    /**
     * Constructor, no special functionality.
     */
    public ControllerConsumer()
    {
      ;
    }  // ControllerConsumer
    
    /**
     * Tries to add a new data snapshot to the displayed data.
     * @param  snapshot The <code>DataSnapshot</code> for the node/view.
     */
    public void addSnapshotData(DataSnapshot snapshot)
    {
      // add the new snapshot to the container
      getSnapshotData().add(snapshot);
      displayData();
    }  // addSnapshotData

    /**
     * Clears this container from all previously added data.
     */
    public void clear()
    {
      // A monitored object of "GLOBAL", in any case, means global mode. There a CIM view or a view
      // flagged hideglobal replaces its chart with a label, and the CIM label wins when both
      // apply.
      String monitored = getController(m_subsystem.getSessionPool()).getMonitoredObject();
      boolean hideCIM = false;
      boolean hideGlobal = false;
      
      // prepare for new data
      getSnapshotData().clear();
      getChart().clear();
      
      // check to see if we have to show the "no CIM" in global mode label
      if( (monitored != null) && (monitored.equalsIgnoreCase("GLOBAL")) ) {
        hideCIM = isCIM();
        hideGlobal = hideInGlobalMode();
        // The swap happens only while the chart is shown, so repeated clear calls leave the label
        // in place.
        if( (hideCIM || hideGlobal) && isChartVisible() ) {
          remove(getChart());
          add((hideCIM ? getNoCIMLabel() : getNoGlobalModeLabel()), BorderLayout.CENTER);
        }
      }
      // Outside those global cases, both labels are removed and the chart is put back if it is
      // missing.
      if( (hideCIM == false) && (hideGlobal == false) && (isChartVisible() == false) ) {
        remove(getNoCIMLabel());
        remove(getNoGlobalModeLabel());
        add(getChart(), BorderLayout.CENTER);
      }
    }  // clear
    
    /**
     * Checks if the chart component is actually added to the overview 
     * container.
     * @return  <b>boolean</b> if the chart is added to the container or not.
     */
    private boolean isChartVisible()
    {
      boolean ret = false;
      
      for(int i=0; (i<getComponentCount()) && (ret == false); i++) {
       // getChart creates the chart when none exists, so this check can itself build one.
       ret = (getComponent(i) == getChart());
      }
      return ret;
    }  // isChartVisible
    
    /**
     * Retrieves the <code>DataViewConfiguration</code> that is used for the
     * generation of the chart.
     * @return  <code>DataViewConfiguration</code> the configuration.
     */
    public DataViewConfiguration getConfiguration()
    {
      return m_configuration;
    }  // getConfiguration

    /**
     * Sets the delta length of the chart.
     * @param  newLength The new length for the chart.
     */
    public void setDeltaLength(int newLength)
    {
      getChart().setDeltaLength(newLength);
    }  // setDeltaLength

    /**
     * Triggers the redisplay of the received data.
     */
    protected void displayData()
    {
      ArrayList<DataSnapshot> dataToPass = null;
      
      // remove all unused data
      while( getSnapshotData().size() > getConfiguration().getMaxSnapshots() ) {
        getSnapshotData().remove(0);
      }
      
      // now pass the data
      dataToPass = (ArrayList)getSnapshotData().clone();
      // The chart always receives exactly getShowSnapshots entries. With 15 stored and 10 shown,
      // the oldest 5 are skipped. With 3 stored and 10 shown, the list is the 3 snapshots followed
      // by 7 nulls.
      while( dataToPass.size() > getConfiguration().getShowSnapshots() ) {
        dataToPass.remove(0);
      }
      while( dataToPass.size() < getConfiguration().getShowSnapshots() ) {
        dataToPass.add(null);
      }
      getChart().setSnapshotData(dataToPass);
    }  // displayData

    /**
     * Called from the <code>HealthControllerBase</code> if no data for this 
     * Controller is available.
     * @param  source The <code>HealthControllerBase</code> where no data was 
     *                available.
     */
    public void noDataAvailable(HealthControllerBase source)
    {
      ; // no operation
    }  // noDataAvailable

    /**
     * Called from the <code>HealthControllerBase</code> if the current data 
     * request was actively canceled.
     * @param  source The <code>HealthControllerBase</code> that received the 
     *                data.
     */
    public void transferCanceled(HealthControllerBase source)
    {
      ; // no operation
    }  // transferCanceled

    /**
     * Called from the <code>HealthControllerBase</code> if the current data 
     * request successfully ended.
     * @param  source The <code>HealthControllerBase</code> that received the 
     *                data.
     * @param  timestamp The timestamp from DB2 when the data was captured.
     * @param  cimErrorCode Any error code that the CIM library has thrown.
     * @param  warningMessage a warning message to show to the user.
     */
    public void transferFinished(HealthControllerBase source, TODCounter timestamp, int cimErrorCode, String warningMessage)
    {
      // The status display is cached per controller. It stays null while this container is not
      // inside a PMFrame.
      CIMStatusIconDisplay display = getCIMStatusDisplay(OverviewContainer.this, source);
      Component scan = OverviewContainer.this.getParent();
            
      // first render the error icon, if necessary
      if( display != null ) 
        display.displayCIMError(cimErrorCode);
      
      // look for the system health frame
      while( (scan != null) && !(scan instanceof PMFrame) ) {
        scan = scan.getParent();
      }
      
      // the scan is at the frame now, now show the warning, if available
      if( scan != null ) {
        // An empty text replaces any warning shown after an earlier transfer.
        if( warningMessage != null ) 
          ((PMFrame)scan).getStatusLine().getBaseControl().setText(warningMessage);
        else 
          ((PMFrame)scan).getStatusLine().getBaseControl().setText("");
      }
    }  // transferFinished

    /**
     * Called from the <code>HealthControllerBase</code> if the data transfer
     * starts.
     * @param  source The <code>HealthControllerBase</code> that receives the 
     *                data.
     */
    public void transferStarted(HealthControllerBase source)
    {
      ; // no operation
    }  // transferStarted
    
  }  // ControllerConsumer


  /**
   * An event handler for change events.
   */
  private class EventHandler extends MouseAdapter implements ActionListener
  {

    /**
     * Called from all associated components for results.
     * @param  evt The <code>ActionEvent</code> that was thrown.
     */
    public void actionPerformed(ActionEvent evt)
    {
      // The command strings must match those set on the menu items in showPopup.
      if( (evt.getActionCommand() != null) && (evt.getActionCommand().equals("cmd.showHealth")) ) {
        showInComponent(false);
      }
      else if( (evt.getActionCommand() != null) && (evt.getActionCommand().equals("cmd.showStats")) ) {
        showInComponent(true);
      }
      else if( (evt.getActionCommand() != null) && (evt.getActionCommand().startsWith("cmd.selmember.")) ) {
        String current = getController(m_subsystem.getSessionPool()).getMonitoredObject();
        // 14 is the length of the prefix "cmd.selmember." set in showPopup, so "cmd.selmember.M1"
        // yields "M1". The two must be changed together.
        String member = evt.getActionCommand().substring(14);
        Component scan = OverviewContainer.this.getParent();
        
        // check if we actually have to change something...
        if( (current == null) || !(current.equals(member)) ) {
          // The controller is shared by all containers of the session pool, so the new monitored
          // object applies to every one of them.
          getController(m_subsystem.getSessionPool()).setMonitoredObject(member);
          
          // scan for the container group and initiate a redisplay of the header label
          while( scan != null ) {
            if( scan instanceof OverviewContainerGroup ) {
              ((OverviewContainerGroup)scan).updateHeaderLabel();
              // Only the nearest enclosing OverviewContainerGroup updates its header.
              return;
            }
            scan = scan.getParent();
          }
        }
      }
      else {
        ScaledChartBase scb = (ScaledChartBase)getChart(); 
        
        // Any action source other than the zoom in button counts as zoom out. This handler must
        // only be added to the two zoom buttons and to menu items that carry one of the commands
        // handled above.
        if( evt.getSource() == scb.getZoomInButton() )
          m_configuration.setShowSnapshots(m_configuration.getShowSnapshots()+1);
        else
          m_configuration.setShowSnapshots(m_configuration.getShowSnapshots()-1);
        // Together with the check below, the zoom buttons keep showSnapshots between 4 and 99 when
        // it starts in that range. At 98 a zoom in gives 99 and disables the zoom in button.
        // getChart uses the same bounds.
        scb.getZoomInButton().setEnabled( m_configuration.getShowSnapshots() < 99);
        scb.getZoomOutButton().setEnabled( m_configuration.getShowSnapshots() > 4);
        getConsumer().displayData();
      }
    }  // actionPerformed
    
    /**
     * Shows the context menu on a right click and opens the statistics 
     * details on a double click on the chart.
     * @param  evt The <code>MouseEvent</code> that was thrown.
     */
    public void mouseClicked(MouseEvent evt)
    {
      if( (evt.getSource() == getChart()) || 
          (evt.getSource() == getNoCIMLabel()) || 
          (evt.getSource() == getNoGlobalModeLabel()) ) {
        // A right click opens the context menu on the chart or on either label. A left double
        // click opens statistics only from the chart.
        if( (evt.getModifiers() & MouseEvent.BUTTON3_MASK) > 0 ) {
          showPopup((JComponent)evt.getSource(), evt.getX(), evt.getY());
        }
        else if( ((evt.getModifiers() & MouseEvent.BUTTON1_MASK) > 0) &&
                   (evt.getClickCount() > 1) &&
                   (evt.getSource() == getChart())
               ) {
          showInComponent(true);
        }
      }
    }  // mouseClicked
    
    /**
     * Retrieves all subsystem specific information that is needed for showing 
     * a <code>StatisticDetail</code> frame for the current subsystem.
     * @return  <code>HashMap</code> of all available information.
     */
    private HashMap getSubsystemInfo()
    {
      HashMap<String, Object> ret = new HashMap<>();
      
      // In demo mode both operating system values come from the "type" attribute of the subsystem
      // XML element.
      if( ClientProperties.isDemoMode() ) {
        ret.put("OPERATING SYSTEM", m_subsystem.getXMLElement().getAttribute("type"));
        ret.put("PMSERVER_OS", m_subsystem.getXMLElement().getAttribute("type"));
      }
      else {
        ret.put("OPERATING SYSTEM", m_subsystem.getDataSourceInformation().get("OPERATING SYSTEM"));
        ret.put("PMSERVER_OS", m_subsystem.getTypeOfSub());
        if( m_subsystem.isUWO() ) 
          ret.put("DB2 PM FUNCTION", m_subsystem.getDataSourceInformation().get("DB2 PM FUNCTION"));
      }
      ret.put("DB2PM_OS", System.getProperty("os.name"));
      // SYSPLEX is true only for a non-empty group logic name.
      ret.put("SYSPLEX", Boolean.valueOf((m_subsystem.getGroupLogicName() != null) && (m_subsystem.getGroupLogicName().length() > 0)));
      ret.put("DEMO_MODE", Boolean.valueOf(ClientProperties.isDemoMode()));
      
      return ret;
    }  // getSubsystemInfo
    
    /**
     * Shows a new frame for detail information that resulted from the current 
     * subsystem and the current data view configuration.
     * @param  statistics <b>true</b> if statistics shall be displayed, 
     *                    <b>false</b> if rulers shall be shown.
     */
    private void showInComponent(boolean statistics)
    {
      String symbname = null;
      
      if( statistics && (m_configuration != null) && (m_configuration.getRootElement() != null) )
        symbname = m_configuration.getRootElement().getAttribute("symbname");
      // display the subsystem configuration frame
      if( m_subsystem != null ) {
        SubsystemFrameKey frameKey = null;   
        PMFrame  compFrame = null;
        Component scan = null;
        
        try {
          // look for the system health frame
          scan = OverviewContainer.this;
          // The search starts at this container. Nothing is shown when it is not inside a PMFrame.
          while( (scan != null) && !(scan instanceof PMFrame) ) 
            scan = scan.getParent();
          
          // create the wanted detail view, show wait pointer
          if( scan != null ) {
            ((PMFrame)scan).setWaitMousePointer(true);
            frameKey = new SubsystemFrameKey(m_subsystem, (statistics ? "StaDetMain" : "syshlth_general"));
            // An existing frame with the same key is restored and brought to front instead of
            // being created again.
            compFrame = PMFrame.getFrame(frameKey);
            if (compFrame == null) {
              if( statistics ) 
                compFrame = new StatisticDetail((PMFrame)scan, frameKey, m_subsystem, getSubsystemInfo());
              else 
                compFrame = new SystemHealth((PMFrame)scan, frameKey, getSubsystemInfo());
              compFrame.setVisible(true);
            } else {
              compFrame.setState(Frame.NORMAL);
              compFrame.toFront();
            }
            
            // now show the wanted node
            if( statistics ) {
              if( (compFrame != null) && (symbname != null) )
                ((StatisticDetail)compFrame).jumpToPage(symbname);
            }
            else {
              if( compFrame != null )
                ((SystemHealth)compFrame).jumpToNode(m_configuration.getName());
            }
          }
        }
        catch(Throwable thr) {
          // On any failure the frame obtained above is removed from the frame list, whether it was
          // newly created or reused.
          if (compFrame  != null)
            PMFrame.removeFromFrameList(compFrame);
          passException(thr);
        }
        finally {
          // The wait pointer is reset on every path once it may have been set.
          if( scan != null ) 
            ((PMFrame)scan).setWaitMousePointer(false);
        }
      }
    }  // showInComponent

    /**
     * Builds up an appropriative context menu.
     * @param  base The <code>JComponent</code> that received the menu action.
     * @param  x The horizontal position where to show the <code>PopupMenu</code>.
     * @param  y The vertical position where to show the <code>PopupMenu</code>.
     */
    private void showPopup(JComponent base, int x, int y)
    {
      JPopupMenu popup = new JPopupMenu();
      JMenuItem health = new JMenuItem();
      String current = null;
      JMenuItem stats = null;
      JMenu menu = null;
      
      health.setName("SystemHealthMenuItem");
      health.setActionCommand("cmd.showHealth");
      health.setText(resNLSB1.getString("GRAPH_POPUPHEALTH"));
      health.setMnemonic('H');
      health.addActionListener(this);
      
      // don't show statistics item for CIM views
      if( !isCIM() && !hideInGlobalMode() ) {
        stats = new JMenuItem();
        stats.setName("StatisticsMenuItem");
        stats.setActionCommand("cmd.showStats");
        stats.setText(resNLSB1.getString("GRAPH_POPUPSTATS"));
        stats.setMnemonic('D');
        stats.addActionListener(this);
        popup.add(stats);
      }

      
      // now construct the popup menu
      popup.setName("ChartPopup");
      // The health item is left out in demo mode. When present it follows the statistics item.
      if( !ClientProperties.isDemoMode() ) 
        popup.add(health);
      
      // when SYSPLEX, add node selection
      if( m_subsystem.isMultiNode() || m_subsystem.isSysplex() ) {
        menu = new JMenu();
        current = getController(m_subsystem.getSessionPool()).getMonitoredObject();
        // Without a monitored object the default is "PART0" for UWO sources and the subsystem
        // member name otherwise.
        if( current == null ) {
          if( m_subsystem.isUWO() )
            current = "PART0";
          else
            current = m_subsystem.getMemberName();
        }
        menu.setName("System Selection submenu");
        menu.setText(resNLSB1.getString("GRAPH_SHOWDATA"));
        try {
          Iterator i = getMemberList(m_subsystem.getSessionPool());
          while( i.hasNext() ) {
            JMenuItem memberItem = null;
            String member = (String)i.next();
            
            memberItem = new JMenuItem();
            memberItem.setName("Member selection for " + member);
            memberItem.setActionCommand("cmd.selmember." + member);
            memberItem.setText(member);
            memberItem.addActionListener(this);
            // The member currently shown is listed but disabled.
            if( current.equals(member) ) 
              memberItem.setEnabled(false);
            menu.add(memberItem);
          }
          // The separator and submenu are added only after the loop, so any failure while listing
          // members leaves both out of the popup.
          popup.addSeparator();
          popup.add(menu);
        }
        catch(Throwable thr) {
        }
      }
      
      // show the popup menu
      popup.show(base, x, y);
    }  // showPopup
    
  }  // EventHandler
  
  
  /**
   * Creates a new instance of a <code>OverviewContainer</code>.
   * @param  sys The <code>Subsystem</code> that is monitored.
   * @param  configuration The <code>DataViewConfiguration</code> that 
   *                       describes the view.
   * @param  refreshTime The refresh interval for the view (not for zoom).
   * @throws IllegalArgumentException if any of the parameters is null.
   */
  public OverviewContainer(Subsystem sys, DataViewConfiguration configuration, int refreshTime)
  {
    super();
    
    // Both references must be set before setRefreshTime and getChart run, because those use the
    // subsystem and the configuration.
    if( (sys != null) && (configuration != null) ) {
      m_subsystem = sys;
      m_configuration = configuration;
      setLayout(new BorderLayout());
      setBackground(UIManager.getColor("window"));
      // The delta length set here is replaced below by the controller's delta seconds, or by 20
      // when no controller can be obtained.
      setRefreshTime(refreshTime);
      
      // finally add the components to the container
      add(getNameLabel(), BorderLayout.NORTH);
      add(getChart(), BorderLayout.CENTER);
      setBorder(BorderFactory.createLineBorder(SystemColorManager.getInstance().getSystemColor(13)));
      
      // set correct Y axis label text, if necessary
      if( (getChart() instanceof ScaledChartBase) &&
          (configuration.getProcessing() == 1) ) {
        ((ScaledChartBase)getChart()).setDeltaCharacterVisible(true);
      }

      // finally register this container for contolling notifications
      getConsumer().setDeltaLength(getRefreshTime());
      // Registration comes last because it may call setValid(false), which replaces the components
      // added above.
      registerContainer(this);
    } 
    else 
      throw new IllegalArgumentException("The parameters can't be null");
  }  // OverviewContainer
  
  /**
   * Disposes all the content of this container.
   */
  public void dispose()
  {
    // setValid(false) disposes the chart and removes the zoom listeners while the container was
    // valid.
    setValid(false);
    // Must run before m_subsystem is nulled, because unregisterContainer looks up the pool through
    // it.
    unregisterContainer(this);
    // Covers a chart that exists although the container was already invalid, where setValid
    // changes nothing.
    if( m_chart != null ) {
      if( m_chart instanceof ScaledChartBase ) {
        ((ScaledChartBase)m_chart).getZoomInButton().removeActionListener(getEventHandler());
        ((ScaledChartBase)m_chart).getZoomOutButton().removeActionListener(getEventHandler());
      }
      m_chart.dispose();
    }
    m_eventHandler = null;
    m_chart = null;
    m_configuration = null;
    m_consumer = null;
    m_emptyPanel = null;
    m_subsystem = null;
    m_snapshotData = null;
  }  // dispose
  
  /**
   * Uses the lazy instantiation pattern to get the <code>JLabel</code> that
   * tells the user that this view can not be shown in global mode.
   * @return  <code>JLabel</code> the instance of the label.
   */
  protected JLabel getNoCIMLabel()
  {
    if( m_noCIMDataLabel == null ) {
      m_noCIMDataLabel = new JLabel();
      m_noCIMDataLabel.setName("CIM not available view");
      m_noCIMDataLabel.setText(resNLSB1.getString("GRAPH_CIMNOTAVAILABLEINGLOBAL"));
      m_noCIMDataLabel.setBackground(UIManager.getColor("window"));
      m_noCIMDataLabel.setOpaque(true);
      m_noCIMDataLabel.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createEmptyBorder(10, 10, 10, 10),
                                   BorderFactory.createEtchedBorder()
                                   )
                                 );
      m_noCIMDataLabel.addMouseListener(getEventHandler());
    }
    return m_noCIMDataLabel;
  }  // getNoCIMLabel
  
  /**
   * Uses the lazy instantiation pattern to get the <code>JLabel</code> that
   * tells the user that this view can not be shown, because it needs a 
   * physical subsystem connection (not global).
   * @return  <code>JLabel</code> the instance of the label.
   */
  protected JLabel getNoGlobalModeLabel()
  {
    if( m_noGlobalDataLabel == null ) {
      m_noGlobalDataLabel = new JLabel();
      m_noGlobalDataLabel.setName("Global not available view");
      m_noGlobalDataLabel.setText(resNLSB1.getString("GRAPH_CHARTNOTVALIDINGLOBAL"));
      m_noGlobalDataLabel.setBackground(UIManager.getColor("window"));
      m_noGlobalDataLabel.setOpaque(true);
      m_noGlobalDataLabel.setBorder(BorderFactory.createCompoundBorder(
                                   BorderFactory.createEmptyBorder(10, 10, 10, 10),
                                   BorderFactory.createEtchedBorder()
                                   )
                                 );
      m_noGlobalDataLabel.addMouseListener(getEventHandler());
    }
    return m_noGlobalDataLabel;
  }  // getNoGlobalModeLabel
  
  /**
   * Registers an exception handler with this class. All exceptions that 
   * are thrown from other classes will be passed to this method of this 
   * instance.
   * @param  handler The handler to use.
   * @param  methodName The method of the handler to call.
   */
  public synchronized static void setExceptionHandler(Object handler, String methodName)
  {
    // Ignored unless both values are non-null, so a handler once set cannot be cleared through
    // this method.
    if( (handler != null) && (methodName != null) ) {
      s_exceptionHandler = handler;
      s_exceptionMethod = methodName;
      if( s_controllers != null ) {
        Iterator i = s_controllers.values().iterator();
        
        while( i.hasNext() ) {
          HealthController ctrl = (HealthController)i.next();
          
          ctrl.setExceptionHandler(s_exceptionHandler, s_exceptionMethod);
        }
      }
    }
  }  // setExceptionHandler
  
  /**
   * Retrieves a string representation of the underlying DataViewConfiguration.
   * @return  The name of the underlying DataViewConfiguration.
   */
  public String toString()
  {
    return m_configuration.getName();
  }  // toString

  /**
   * Sets an new value for the state of this view. If the state changes, 
   * the view gets repainted.
   * @param newValue The new state value.
   */
  protected void setValid(boolean newValue)
  {
    // Nothing happens unless the state changes. In the invalid state the chart is disposed and
    // nulled, so the next valid state builds a new chart through getChart.
    if( newValue != m_valid ) {
      m_valid = newValue;
      removeAll();
      if( newValue ) {
        add(getNameLabel(), BorderLayout.NORTH);
        add(getChart(), BorderLayout.CENTER);
        // clear may replace the chart just added with a global mode label.
        getConsumer().clear();
      }
      else {
        add(getEmptyPanel(), BorderLayout.CENTER);
        if( m_chart != null ) {
          if( m_chart instanceof ScaledChartBase ) {
            ((ScaledChartBase)m_chart).getZoomInButton().removeActionListener(getEventHandler());
            ((ScaledChartBase)m_chart).getZoomOutButton().removeActionListener(getEventHandler());
          }
          m_chart.dispose();
          m_chart = null;
        }
      }
      revalidate();
    }
  }  // setValid

  /**
   * Updates the label in the upper left corner if necessary.
   */
  protected void refreshLabelText()
  {
    if( m_configuration != null ) {
      String text = m_configuration.getName();
      
      // Keeps only the text after the first backslash, so "Group\Name" becomes "Name".
      if( text.indexOf("\\") != -1 )
        text = text.substring(text.indexOf("\\")+1);
      // Appends the cluster value in parentheses, for example "Name" with cluster value "X"
      // becomes "Name (X)". This is skipped when the text is blank or already ends with ")".
      if( (m_configuration.getSelected() == 91) &&
          (m_configuration.getCollection().getSelected() == 80) &&  
          (text.trim().endsWith(")") == false) &&
          (text.trim().length() > 0) &&
          (m_configuration.getCollection().getSingleRepetition().getClusterValue() != null) )
        text = text + " (" + m_configuration.getCollection().getSingleRepetition().getClusterValue() + ")";
      getNameLabel().setText(text);
      // The tooltip is set only for names wider than 170 pixels.
      if( getNameLabel().getPreferredSize().width > 170 )
        getNameLabel().setToolTipText(text);
      getNameLabel().repaint();
    }
  }  // refreshLabelText

  /**
   * Uses the lazy instatiaton pattern to retrieve the visual representation
   * for this object.
   * @return  <code>ChartBase</code> the instance of the visualisation.
   */
  protected ChartBase getChart()
  {
    if( m_chart == null ) {
      m_chart = ChartBase.createInstanceFor(m_configuration);
      m_chart.setLegendVisible(true);
      if( m_chart instanceof ScaledChartBase ) {
        ScaledChartBase scb = (ScaledChartBase)m_chart;
        
        scb.getZoomInButton().addActionListener(getEventHandler());
        scb.getZoomOutButton().addActionListener(getEventHandler());
        // The same 4 to 99 bounds as in the zoom handling of EventHandler.
        scb.getZoomInButton().setEnabled( m_configuration.getShowSnapshots() < 99);
        scb.getZoomOutButton().setEnabled( m_configuration.getShowSnapshots() > 4);
      }
      // The mouse listener drives the context menu and the double click that opens statistics.
      m_chart.addMouseListener(getEventHandler());
    }
    return m_chart;
  }  // getChart
  
  /**
   * Retrieves if the current instance of the <code>OverviewContainer</code> 
   * is used for CIM entries.
   * @return  <b>true</b> if the instance is a CIM instance, otherwise
   *          <b>false</b>.
   */
  protected boolean isCIM()
  {
    // Only values starting with a lowercase "y" count, because startsWith is case sensitive. The
    // same holds in hideInGlobalMode.
    return getConsumer().getConfiguration().getRootElement().getAttribute("cim").startsWith("y");
  }  // isCIM
  
  /**
   * Retrieves if the current data must not be shown in the global mode.
   * @return  <b>true</b> if the data shall be hidden, otherwise <b>false</b>.
   */
  protected boolean hideInGlobalMode()
  {
    return getConsumer().getConfiguration().getRootElement().getAttribute("hideglobal").startsWith("y");
  }  // hideInGlobalMode

  /**
   * Uses the lazy instantiation pattern to retrieve the empty panel.
   * @return <code>JPanel</code> the instance of the empty panel.
   */
  private JPanel getEmptyPanel()
  {
    if( m_emptyPanel == null ) {
      m_emptyPanel = new JPanel();
      m_emptyPanel.setName("EmptyPanel");
      m_emptyPanel.setOpaque(true);
      m_emptyPanel.setBackground(VisualElementFactory.getColor(VisualElementFactory._WHITE));
    }
    return m_emptyPanel;
  }  // getEmptyPanel
  
  /**
   * Uses the lazy instantiation pattern to construct the 
   * <code>JLabel</code> in the upper left corner showing the name.
   * @return  <code>JLabel</code> the instance of the label.
   */
  private JLabel getNameLabel()
  {
    if( m_nameLabel == null ) {
      m_nameLabel = new JLabel();
      m_nameLabel.setBackground(VisualElementFactory.getColor(VisualElementFactory._WHITE));
      m_nameLabel.setOpaque(true);
      m_nameLabel.setName("DataViewNameLabel");
      // Safe from recursion, because m_nameLabel is assigned before refreshLabelText calls
      // getNameLabel.
      refreshLabelText();
    }
    return m_nameLabel;
  }  // getNameLabel
  
  /**
   * Retrieves the refresh interval for this view.
   * @return The time in seconds between two or more references.
   */
  protected int getRefreshTime()
  {
    // When no controller can be obtained, the call below fails, the failure is traced, and 20
    // stays.
    int ret = 20;
    
    try {
      HealthController hc = getController(m_subsystem.getSessionPool());
      ret = hc.getDeltaSeconds();
    }
    catch(Throwable thr) {
      TraceRouter.printStackTrace(512, thr);
    }
    return ret;
  }  // getRefreshTime
  
  /**
   * Sets the refresh period of the chart of this 
   * <code>OverviewContainer</code>.
   * @param deltaSeconds The new length of the intervall between two data 
   *                     fetching records.
   */
  public void setRefreshTime(int deltaSeconds)
  {
    getConsumer().setDeltaLength(deltaSeconds);
  }  // setRefreshTime
  
  /**
   * Retrieves the <code>DataViewConfiguration</code> wherefrom the object has
   * been created.
   * @return  <code>DataViewConfiguration</code> the entry configuration.
   */
  public DataViewConfiguration getDataViewConfiguration()
  {
    return m_configuration;
  }  // getDataViewConfiguration
  
  /**
   * Retrieves the current consumer object to use for receiving data from 
   * a <code>HealthController</code>.
   * @return  <code>ControllerConsumer</code> the instance to use.
   */
  protected ControllerConsumer getConsumer()
  {
    if( m_consumer == null ) 
      m_consumer = new ControllerConsumer();
    return m_consumer;
  }  // getConsumer
  
  /**
   * Retrieves the common event handler.
   * @return  <code>EventHandler</code> the event handler instance.
   */
  private EventHandler getEventHandler()
  {
    if( m_eventHandler == null )
      m_eventHandler = new EventHandler();
    return m_eventHandler;
  }  // getEventHandler
  
  /**
   * Retrieves all received <code>DataSnapshot</code> objects.
   * @return  <code>ArrayList</code> the data snapshots.
   */
  protected ArrayList<DataSnapshot> getSnapshotData()
  {
    if( m_snapshotData == null ) 
      m_snapshotData = new ArrayList<>();
    return m_snapshotData;
  }  // getSnapshotData
  
  /**
   * Retrieves the <code>PoolStateHandler</code> that is used to get session 
   * pool events.
   * @return  <code>PoolStateHandler</code> the handler to receive the 
   *          sessions events.
   * @see     com.ibm.db2pm.hostconnection.HostConnectionEventListener
   */
  private static synchronized PoolStateHandler getPoolStateHandler() 
  {
    if( s_poolStateHandler == null ) 
      s_poolStateHandler = new PoolStateHandler();
    return s_poolStateHandler;
  }  // getPoolStateHandler
  
  /**
   * Registers the container for controller notifications and addes it into 
   * the to be notified list of controllers.
   * @param  conti The new <code>OverviewContainer</code> that shall be
   *               monitored by the system.
   */
  private static synchronized void registerContainer(OverviewContainer conti)
  {
    if( conti != null ) {
      HealthController ctrl = null;
      
      // check for list creation
      if( s_containers == null )
        s_containers = new ArrayList<>();
      
      // ensure correct entries in controller list
      if( (s_controllers == null) || !(s_controllers.containsKey(conti.m_subsystem.getSessionPool())) ) {
        conti.m_subsystem.getSessionPool().addEventListener(101, getPoolStateHandler());
        conti.m_subsystem.getSessionPool().addEventListener(102, getPoolStateHandler());
        conti.m_subsystem.getSessionPool().addEventListener(107, getPoolStateHandler());
      }
      // getController runs before this container is added to s_containers. The consumer loop
      // inside getController therefore misses it, and the consumer is added to the controller
      // explicitly below.
      if( (ctrl = getController(conti.m_subsystem.getSessionPool())) == null )
        conti.setValid(false);

      // add to container list
      if( !(s_containers.contains(conti)) )
        s_containers.add(conti);
      
      // add to controller, add controller, if neccessary
      if( ctrl != null ) {
        ctrl.addConsumer(conti.getConsumer());
        ctrl.addControllerListener(conti.getConsumer());
      }
    }
  }  // registerContainer

  /**
   * Removes the notification events from the <code>HealthController</code>
   * that is used by this <code>OverviewContainer</code> and removes it.
   * @param  conti The current <code>OverviewContainer</code> that shall no
   *               longer be monitored by the system.
   */
  private static synchronized void unregisterContainer(OverviewContainer conti)
  {
    // A container is removed from its pool's controller as a consumer. The controller itself is
    // stopped, disposed and dropped only when no other registered container uses the same session
    // pool. Both static collections are set back to null once empty, and getController and
    // registerContainer recreate them lazily.
    if( (conti != null) && (s_containers != null) ) {
      HealthController ctrl = null;

      // remove from the container list
      s_containers.remove(conti);
      
      // remove from the used HealthController
      if( (s_controllers != null) &&
          ((ctrl = s_controllers.get(conti.m_subsystem.getSessionPool())) != null) )
        ctrl.removeConsumer(conti.getConsumer());
      
      // remove Controller, if it is no longer in use
      if( s_containers.size() == 0 ) {
        s_containers = null;
        if( ctrl != null ) {
          ctrl.stopRequests();
          ctrl.dispose();
          s_controllers.remove(conti.m_subsystem.getSessionPool());
          if( s_controllers.size() == 0 )
            s_controllers = null;
        }
      }
      else if( s_controllers != null ) {
        Iterator i = s_containers.iterator();
        boolean found = false;
        
        while( i.hasNext() && !found )
          found = (((OverviewContainer)i.next()).m_subsystem.getSessionPool() == conti.m_subsystem.getSessionPool());
        if( !found ) {
          if( ctrl != null ) {
            ctrl.stopRequests();
            ctrl.dispose();
          }
          s_controllers.remove(conti.m_subsystem.getSessionPool());
          if( s_controllers.size() == 0 )
            s_controllers = null;
        }
      }
    }
  }  // unregisterContainer
  
  /**
   * By default this method throws the Throwable to console or stderr. If
   * the exception-handler/-method is set, these will be used to get a 
   * better exception handling.
   * @param  exp The thrown <code>Throwable</code>.
   * @see    #setExceptionHandler(Object, String)
   */
  private static void passException(Throwable exp)
  {
    Method method = null;
    
    try {
      // getMethod finds only a public method with exactly one Throwable parameter. If the lookup
      // fails, the exception is printed to stderr instead.
      if( (s_exceptionHandler != null) &&
          (s_exceptionMethod != null) )
        method = s_exceptionHandler.getClass().getMethod(s_exceptionMethod, new Class[]{Throwable.class});
    }
    catch(Throwable thr) {
      thr.printStackTrace();
    }
    if( (s_exceptionHandler != null) && 
        (method != null)
      ) {
      try {
        method.invoke(s_exceptionHandler, new Object[] {exp});
      }
      catch(Exception e) {
        // A failure inside the handler is printed instead of the original exception.
        e.printStackTrace();
      }
    } 
    else
      exp.printStackTrace();
  }  // passException
  
  /**
   * Returns all containers associated for the given pool.
   * @param  pool The pool to look for associated containers for.
   * @return  <code>ArrayList</code> the list of the found containers.
   */
  protected synchronized static ArrayList getContainers(ManagedSessionPool pool)
  {
    // Returns a new list, never null, so callers can iterate it while containers change their
    // state.
    ArrayList<OverviewContainer> ret = new ArrayList<>();
    
    if( (s_containers != null) && (pool != null) ) {
      Iterator i = s_containers.iterator();
      
      while( i.hasNext() ) {
        OverviewContainer conti = (OverviewContainer)i.next();
        
        if( conti.m_subsystem.getSessionPool() == pool )
          ret.add(conti);
      }
    }
    return ret;
  }  // getContainers
  
  /**
   * Retrieves the correct <code>HealthController</code> for the current 
   * <code>Subsystem</code>. If necessary, a <code>HealthController</code>
   * is created.
   * @param  pool The pool to look for an associated Controller.
   * @return  <code>HealthController</code> the found Controller.
   * @see     com.ibm.db2pm.hostconnection.ManagedSessionPool
   * @see     com.ibm.db2pm.health.controller.HealthController
   */
  protected synchronized static HealthController getController(ManagedSessionPool pool)
  {
    HealthController ret = null;
    
    // Returns null without creating anything when the pool is null or not logged on. Callers must
    // expect null.
    if( (pool != null) && pool.isLoggedOn() ) {
      if( s_controllers == null ) 
        s_controllers = new HashMap<>();
      if( (ret = s_controllers.get(pool)) == null ) {
        try {
          // create a new controller, if necessary
          ret = ControllerPool.getIntance().getController(pool, true);
          // The CPU aggregation factory is set only when "CIM ENABLED" is a Boolean true and the
          // controller has no workstation counter factory yet.
          if( (pool.getDataSourceInformation() != null) && (pool.getDataSourceInformation().get("CIM ENABLED") != null) &&
              (pool.getDataSourceInformation().get("CIM ENABLED") instanceof Boolean) && 
              ((Boolean)pool.getDataSourceInformation().get("CIM ENABLED")).booleanValue() &&
              (ret.getWorkstationCounterFactory() == null) ) 
            ret.setWorkstationCounterFactory(new CPUDeltaAggregationHelper());

          // inform all Consumers of all associated OverviewContainers
          Iterator i = getContainers(pool).iterator();
          while( i.hasNext() ) {
            OverviewContainer conti = (OverviewContainer)i.next();
            
            ret.addConsumer(conti.getConsumer());
          }
          // Controllers created after setExceptionHandler get the handler here. Existing
          // controllers get it in setExceptionHandler.
          if( (s_exceptionHandler != null) && (s_exceptionMethod != null) )
            ret.setExceptionHandler(s_exceptionHandler, s_exceptionMethod);
        }
        catch(Throwable thr) {
          // If the failure happens after the pool returned a controller, that controller is still
          // cached below.
          passException(thr);
        }
        
        // now put the controller into the cacheable list
        if( ret != null ) 
          s_controllers.put(pool, ret);
      }
    }
    return ret;
  }  // getController
  
  /**
   * Retrieves the <code>CIMStatusIconDisplay</code> that is associated
   * with the given controller.
   * @param  conti The container used to find the enclosing frame.
   * @param  controller The controller to retrieve the display instance for.
   * @return  <code>CIMStatusIconDisplay</code> the wanted instance.
   * @see     com.ibm.db2pm.framework.snapshot.CIMStatusIconDisplay
   */
  protected static CIMStatusIconDisplay getCIMStatusDisplay(OverviewContainer conti, HealthControllerBase controller)
  {
    CIMStatusIconDisplay ret = null;
    
    if( s_cimErrorDisplays == null )
      s_cimErrorDisplays = new HashMap<>();
    // Displays are cached per controller. When this container is not yet inside a PMFrame, nothing
    // is cached and the next call tries again.
    if( (ret = s_cimErrorDisplays.get(controller)) == null ) {
      Component scan = conti;
      
      // look for the system health frame
      while( (scan != null) && !(scan instanceof PMFrame) ) 
        scan = scan.getParent();
      
      // the scan is at the frame now, construct the CIMStatusIconDisplay object
      if( scan != null ) {
        // The display is bound to the frame of the first container that asks for this controller.
        ret = new CIMStatusIconDisplay((PMFrame)scan, conti.m_subsystem.getLogicName());
        s_cimErrorDisplays.put(controller, ret);
      }
    }
    return ret;
  }  // getCIMStatusDisplay

  /**
   * Retrieves all member names from the given source that are currently
   * active.
   * @param  msp The pool that is used for retrieving the information about
   *             all contained member names.
   * @return  <code>Iterator</code> The names of all currently active members
   *          of the current pool.
   * @throws  HostConnectionException when the information could not be
   *          retrieved from the source.
   */
  protected static Iterator getMemberList(ManagedSessionPool msp) throws HostConnectionException
  {
    HashMap dataSourceInfo = msp.getDataSourceInformation();
    ArrayList<String> allMembers = new ArrayList<>();
    ArrayList dsgInfo = null; 
    
    // Returns an empty iterator when "DSG INFORMATION" is missing. Only members whose STATE equals
    // "ACTIVE" exactly and whose MEMBER is non-null are listed.
    if( (dataSourceInfo != null) && ((dsgInfo = (ArrayList)dataSourceInfo.get("DSG INFORMATION")) != null) ) {
      Iterator i = dsgInfo.iterator();
      
      while( i.hasNext() ) {
        HashMap dsgMemberInfo = (HashMap)i.next();
        String memberName = (String)dsgMemberInfo.get("MEMBER");
        String memberState = (String)dsgMemberInfo.get("STATE");
        
        if( (memberState != null) &&
            (memberName != null) &&
            memberState.equals("ACTIVE") )
          allMembers.add(memberName);
      }
    }
    return allMembers.iterator();
  }  // getMemberList
  
}  // OverviewContainer
