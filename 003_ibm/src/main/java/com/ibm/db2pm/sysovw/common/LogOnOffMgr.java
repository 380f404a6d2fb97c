/*
 * Passes log-on and log-off events of ManagedSessionPool objects on to LogOnOffListener objects,
 * which register per pool through the single instance returned by getMgr. The first addListener
 * for a pool registers the manager with that pool for event ids 101, 102, 107 and 108.
 * hostConnectionEventHappened turns 101 into true and the other three ids into false.
 * fireLogOnOffEvent then hands the result to every listener of that pool on the Swing event
 * dispatch thread. When a pool's list becomes empty, the manager unregisters from the pool and
 * drops its entry. The shared map is only touched inside synchronized instance methods.
 */
package com.ibm.db2pm.sysovw.common;

import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.SwingUtilities;

public class LogOnOffMgr implements HostConnectionEventListener
{
  private static LogOnOffMgr cSingleton = null;

  /**
   * Maps each pool to a LinkedList of its listeners. A pool is a key only while the manager is
   * registered as a listener on that pool.
   */
  private Map                mMap       = null;

  /**
   * Carries the pool and flag captured when the event arrives, so that delivery can be queued with
   * invokeLater and run later on the event dispatch thread.
   */
  private class SwingWorker implements Runnable {
    private final ManagedSessionPool imMsp;
    private final boolean            imLoggedOn;

    private SwingWorker(ManagedSessionPool msp, boolean loggedOn) {
      imMsp = msp;
      imLoggedOn = loggedOn;
    }

    public void run() {
      fireLogOnOffEvent(imMsp, imLoggedOn);
    }
  }
  //########################################################################################################################
  private LogOnOffMgr()
  {
    mMap = new HashMap();
  }
  //########################################################################################################################
  public static synchronized LogOnOffMgr getMgr()
  {
    // Created lazily. The static synchronized method ensures that concurrent first calls still
    // produce one instance.
    if(cSingleton == null)
    {
      cSingleton = new LogOnOffMgr();
    }
    return cSingleton;
  }
  //########################################################################################################################
  public synchronized void hostConnectionEventHappened(int eventID, Object source, Object value)
  {
    // The source is cast to ManagedSessionPool, so it must be one. Event ids other than the four
    // listed fall through and are ignored.
    switch (eventID)
    {
      // logged on
      case 101:
        // When already on the event dispatch thread, the listeners are called at once; otherwise
        // the call is queued. Either way, listeners only ever run on the dispatch thread.
        if (SwingUtilities.isEventDispatchThread())
        {
          fireLogOnOffEvent((ManagedSessionPool)source, true);
        }
        else
        {
          SwingUtilities.invokeLater(new SwingWorker((ManagedSessionPool)source, true));
        }
        break;

      // logged off
      case 102:
      // Ids 102, 107 and 108 all count as logged off, and each is delivered as false.
      case 107:
      case 108:
        if (SwingUtilities.isEventDispatchThread())
        {
          fireLogOnOffEvent((ManagedSessionPool)source, false);
        }
        else
        {
          SwingUtilities.invokeLater(new SwingWorker((ManagedSessionPool)source, false));
        }
        break;
    }
  }
  //########################################################################################################################
  public synchronized void addListener(LogOnOffListener listener, ManagedSessionPool msp)
  {
    // Adding a listener that is already in the pool's list does nothing. addThis runs only when
    // the pool's list is first created, so the manager registers on a pool once.
    List list = (List)mMap.get(msp);
    if(list == null)
    {
      list = new LinkedList();
      mMap.put(msp, list);
      list.add(listener);
      addThis(msp);
    }
    else if(!list.contains(listener))
    {
      list.add(listener);
    }
  }
  //########################################################################################################################
  public synchronized void removeListener(LogOnOffListener listener, ManagedSessionPool msp)
  {
    List list = (List)mMap.get(msp);
    if(list != null)
    {
      // Removing a listener that was never added does nothing. Once the last listener is gone, the
      // manager unregisters and the key is dropped, so a later addListener registers with the pool
      // again.
      list.remove(listener);
      if(list.size() == 0)
      {
        removeThis(msp);
        mMap.remove(msp);
      }
    }
  }
  //########################################################################################################################
  synchronized void fireLogOnOffEvent(ManagedSessionPool msp, boolean loggedOn)
  {
    List listenerList = (List)mMap.get(msp);
    // An event, for example one queued before the last removal, can arrive for a pool that has no
    // list. The manager then only unregisters from that pool.
    if(listenerList == null)
    {
      removeThis(msp);
    }
    else
    {
      if(listenerList.size() != 0)
      {
        // Iterates over a copy of the list, so a listener may call addListener or removeListener
        // from inside its callback without disturbing this loop.
        for (Iterator iter = new LinkedList(listenerList).iterator(); iter.hasNext();)
        {
          LogOnOffListener listener = (LogOnOffListener)iter.next();
          listener.loggedOnOff(msp, loggedOn);
        }
      }
      else
      {
        removeThis(msp);
        mMap.remove(msp);
      }
    }
  }
  //########################################################################################################################
  private synchronized void addThis(ManagedSessionPool msp)
  {
    // Registers for exactly the four ids that the switch in hostConnectionEventHappened handles;
    // removeThis below removes the same four.
    msp.addEventListener(101, this);
    msp.addEventListener(107, this);
    msp.addEventListener(102, this);
    msp.addEventListener(108, this);
  }
  //########################################################################################################################
  private synchronized void removeThis(ManagedSessionPool msp)
  {
    msp.removeEventListener(101, this);
    msp.removeEventListener(107, this);
    msp.removeEventListener(102, this);
    msp.removeEventListener(108, this);
  }
  //########################################################################################################################
}
