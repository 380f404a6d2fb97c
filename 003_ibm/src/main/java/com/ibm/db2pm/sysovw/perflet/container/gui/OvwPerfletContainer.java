/*
 * Builds a row of up to three box-layout columns of overview perflets, one per UWO or zOS
 * subsystem, and keeps each perflet's state in step with the logon status of its subsystem's
 * session pool. The constructor creates the perflets through the inherited createPerflet and then
 * prunes the subsystem list to UWO and zOS entries. For each pruned entry with a session pool, it
 * registers for pool events 101, 102, 107 and 108. Pool events reach handleLogOnOff, which calls
 * setState; setState finds the subsystem by pool in mSubsystemMap and then the perflet by logic
 * name in mPerfletMap. dispose unregisters everything before the base class disposes the perflets.
 */
package com.ibm.db2pm.sysovw.perflet.container.gui;

import com.ibm.db2pm.exception.controller.ExceptionController;
import com.ibm.db2pm.exception.model.log.EventExceptionLogListener;
import com.ibm.db2pm.health.controller.HealthController;
import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.main.SystemOverview;
import com.ibm.db2pm.sysovw.perflet.controller.ControllerPool;
import com.ibm.db2pm.sysovw.perflet.gui.AbstractPerflet;
import com.ibm.db2pm.sysovw.perflet.gui.AllInstancesOvwPerflet;
import com.ibm.db2pm.sysovw.perflet.gui.OvwPerflet;
import com.ibm.db2pm.sysovw.perflet.model.meta.OvwPerfletContainerMeta;
import com.ibm.db2pm.sysovw.perflet.model.meta.OvwPerfletMeta;

import java.awt.Container;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * A panel showing one overview perflet per subsystem, arranged in up to three columns.
 * 
 */
@SuppressWarnings( "all" )
public class OvwPerfletContainer extends AbstractPerfletContainer implements HostConnectionEventListener, HyperlinkListener
{
  private static final long serialVersionUID = -1085582275901567738L;

  /**
   * Own copy of the caller's list; the constructor prunes it to UWO and zOS subsystems, so the
   * caller's list is left unchanged.
   */
  private List<Subsystem> mSystemList = null;
  /**
   * Keyed by subsystem logic name; filled only by createColumnsAndPerflets.
   */
  private Map<String, OvwPerflet> mPerfletMap = null;
  /**
   * Keyed by session pool, so a pool event can be traced back to its subsystem; holds only pools
   * that were not null at construction.
   */
  private Map<ManagedSessionPool, Subsystem> mSubsystemMap = null;
  private String mContainerId = null;
  private SystemOverview mSysOvw = null;
  
  public OvwPerfletContainer(SystemOverview sysOvw, ExceptionController excpCtrler, List<Subsystem> subsystems, OvwPerfletContainerMeta metaData)
  {
    super(excpCtrler, sysOvw);
    mSysOvw       = sysOvw;
    mSystemList   = new ArrayList<>(subsystems);
    mPerfletMap   = new HashMap<>();
    mSubsystemMap = new HashMap<>();
    mContainerId  = metaData.getContainerID();

    setLayout(new BoxLayout(this, BoxLayout.LINE_AXIS));
    // Must run before the registration loop below, because the forced setState there looks
    // perflets up in mPerfletMap.
    createColumnsAndPerflets(subsystems, mPerfletMap, metaData);  

    TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "OvwPerfletContainer() " + this);
    
    // Keep only the UWO or zOS subsystems, since only these have perflets assigned,
    // and register for their logon and logoff events.
 
    int i=0;
    // Walks backward so that remove(i) only shifts elements that have already been visited.
    for (i=mSystemList.size()-1; i>=0; i-- )
    {
      Subsystem sys = mSystemList.get(i);
      if (( sys.isUWO() || sys.isZOS()))
      {
        ManagedSessionPool msp = sys.getSessionPool();
        if (msp != null)
        {
          mSubsystemMap.put(msp, sys);   
          // The base class treats 101 as logon and 102, 107 and 108 as logoff.
          sys.getSessionPool().addEventListener(107, this);
          sys.getSessionPool().addEventListener(102, this);
          sys.getSessionPool().addEventListener(101, this);
          sys.getSessionPool().addEventListener(108, this);

          // forced start since we are here not from a logon event
          if (msp.isLoggedOn())
            setState(State.LOGGED_ON, msp);
        }
      }
      else
      {
        mSystemList.remove(i);
      }
    }
  }


  /**
   * Releases the resources owned by this perflet container.
   */
  public void dispose()
  {
    for (int i=mSystemList.size()-1; i>=0; i-- )
    {
      Subsystem sys = mSystemList.get(i);
      if (( sys.isUWO() || sys.isZOS()))
      {
        ManagedSessionPool msp = sys.getSessionPool();
        if (msp != null)
        {
          msp.removeEventListener(107, this);
          msp.removeEventListener(102, this);
          msp.removeEventListener(101, this);
          msp.removeEventListener(108, this);
        }
      }
    }
        
    // Only listeners added by this class are removed here; the base dispose removes every perflet
    // from the periodic exception log and disposes it.
    Iterator pKeys = mPerfletMap.keySet().iterator();
    while(pKeys.hasNext())
    {
      AbstractPerflet ap = mPerfletMap.get(pKeys.next());
      if (ap instanceof AllInstancesOvwPerflet)
      {
        getExceptionController().getEventExceptionLog().removeListener( (EventExceptionLogListener)ap );
      }
      if (ap instanceof OvwPerflet)
      {
        ((OvwPerflet)ap).removeHyperlinkListener(this);
      }
    }
    // The maps are cleared before super.dispose, which stores settings and disposes the perflets
    // through its own list.
    mPerfletMap.clear();
    mSystemList.clear();
    mSubsystemMap.clear();
    
    super.dispose();
  }

  
  protected String getContainerId()
  {
    return mContainerId;
  }
  
  
  /**
   * Creates min(size, 3) columns and deals the subsystems out round-robin. For example, with 5
   * subsystems, 3 columns are made: subsystems 0 and 3 go into column 0, 1 and 4 into column 1,
   * and 2 into column 2. An empty list yields no columns, only the trailing strut and glue.
   */
  protected JPanel [] createColumnsAndPerflets(List<Subsystem> subsystemList, Map<String,OvwPerflet> emptyMap, OvwPerfletContainerMeta containerMeta)
  {
    int i=0;
    int c=0;
    int size = subsystemList.size();
    JPanel [] columns = new JPanel [ (size >= 3) ? 3 : size];
    for (i=0; i<columns.length; i++)
    {
      columns[i] = new JPanel();
      columns[i].setLayout(new BoxLayout(columns[i], BoxLayout.PAGE_AXIS));
      columns[i].setOpaque(false);
      // Each column is preceded by a 15-pixel gap, so the row starts with a gap.
      add(Box.createHorizontalStrut(15));
      add(columns[i]);
    }
   
    for (i=0; i<size; i++)
    {
      Subsystem sys         = subsystemList.get(i);
      OvwPerfletMeta perfletMeta = mapSubsystemToOvwMeta(sys, containerMeta);
      
      if (perfletMeta != null)
      {
        AbstractPerflet perflet = createPerflet(perfletMeta, sys.getLogicName());
        perflet.setTimestampSetter(true);
        if (perflet instanceof OvwPerflet)
        {
          ((OvwPerflet)perflet).addHyperlinkListener(this);
        }
        // Each perflet sits below a 15-pixel vertical gap.
        columns[c].add(Box.createVerticalStrut(15));
        columns[c].add(perflet);

        emptyMap.put(sys.getLogicName(), (OvwPerflet)perflet);
      }
      // The column index advances even when no meta was found, so a skipped subsystem leaves its
      // turn in the rotation empty.
      if (++c >= 3)
        c = 0;
    }
    
    for (i=0; i<columns.length; i++)
    {
      columns[i].add(Box.createVerticalStrut(15));
      // The final strut and vertical glue push the perflets to the top of each column.
      columns[i].add(Box.createVerticalGlue());
    }
    
    add(Box.createHorizontalStrut(15));
    add(Box.createHorizontalGlue());
    
    return columns;
  }
  
  
  /**
   * UWO is tested first; any other kind of subsystem yields null, which the caller skips.
   */
  private OvwPerfletMeta mapSubsystemToOvwMeta(Subsystem sys, OvwPerfletContainerMeta containerMeta)
  {
    if (sys == null)
      throw new IllegalArgumentException("sys cannot be null");

    if (sys.isUWO())
      return containerMeta.getOvwPerfletCfgByID("instance_perflet");
    else
      if (sys.isZOS())
        return containerMeta.getOvwPerfletCfgByID("subsystem_perflet");

    return null;
  }


  /**
   * Process the logOnOff event.
   * 
   * @param logon   true for the event logon otherwise logoff
   * @param msp     the ManagedSessionPool for which the event has fired
   */
  protected void handleLogOnOff(boolean logon, ManagedSessionPool msp)
  {
    if (logon)
      setState(State.LOGGED_ON, msp);
    else
      setState(State.LOGGED_OFF, msp);
  }


  /**
   * Acts only when the state crosses the NORMAL boundary. When it rises to NORMAL or above from
   * below, the perflet is hooked to the exception logs and the health controller. When it falls
   * below NORMAL from NORMAL or above, the perflet is removed from the logs. A change that stays
   * on one side of NORMAL is ignored, and so is a pool or subsystem that has no entry.
   */
  protected void setState(State newState, ManagedSessionPool msp)
  {
    TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "OvwPerfletContainer.setState( " + newState + ", msp )" );
    
    Subsystem sys = mSubsystemMap.get(msp);
    if (sys != null)
    {
      OvwPerflet perflet = mPerfletMap.get(sys.getLogicName());

      if (perflet != null)
      {
        State oldState = perflet.getState();

        if (newState != oldState)
        {
          if ( newState.compareTo(State.NORMAL) >= 0 && oldState.compareTo(State.NORMAL) < 0)
          {
            perflet.setState(newState);
            
            // register the perflet at the exception logs and the health controller
            if ( perflet instanceof AllInstancesOvwPerflet)
            {
              AllInstancesOvwPerflet aop = (AllInstancesOvwPerflet) perflet;
              // An AllInstancesOvwPerflet listens to both the event and periodic logs; other
              // perflets only to the periodic log.
              getExceptionController().getEventExceptionLog().addListener(aop, true);
              getExceptionController().getPeriodicExceptionLog().addListener(aop, true);
            }
            else
            {
              getExceptionController().getPeriodicExceptionLog().addListener(perflet, false);
                  
            }
            HealthController hc = null;
            hc = ControllerPool.getIntance().getController(sys, true);
            if (hc != null)
            {
              TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "OPC addConsumer " + perflet );
              // Registering the consumer is followed by restartRequests.
              hc.addConsumer(perflet);
              hc.restartRequests();
            }
          }
          else
            if ( newState.compareTo(State.NORMAL) < 0 && oldState.compareTo(State.NORMAL) >= 0)
            {
              // Unhooking mirrors the log registration above; the health controller is not touched
              // on this path.
              perflet.setState(newState);
              if (perflet instanceof AllInstancesOvwPerflet)
              {
                AllInstancesOvwPerflet aop = (AllInstancesOvwPerflet) perflet;
                getExceptionController().getEventExceptionLog().removeListener(aop);
                getExceptionController().getPeriodicExceptionLog().removeListener(aop);
              } 
              else
              {
                getExceptionController().getPeriodicExceptionLog().removeListener(perflet);
              }
            }
        }
      }
    }
  }


  /*
   * Opens the logon dialog for the subsystem of the perflet whose "logon" link was activated.
   */
  public void hyperlinkUpdate(HyperlinkEvent e)
  {
    // Only activated links whose description is "logon" are handled; all other events are ignored.
    if (HyperlinkEvent.EventType.ACTIVATED == e.getEventType())
    { 
      if ( e.getDescription().equals("logon") )
      {
        // The source holds the parent perflet
        Container parent = (Container) e.getSource();
        // Walks up the component tree from the event source to the first enclosing OvwPerflet and
        // stops there, even if its subsystem is not found.
        while(parent != null)
        {
          if (parent instanceof OvwPerflet)
          {
            String sysName = ((OvwPerflet)parent).getSubsystemLogicName();
            // The subsystem is looked up in the global subsystem list by logic name, not in this
            // container's maps.
            Subsystem sys = Subsystem.getSubsystemList().get(sysName);
            if (sys != null)
              mSysOvw.openLogonDialog(sys);
            return;
          }
          parent = parent.getParent();
        }
      }
    }
  }
}
