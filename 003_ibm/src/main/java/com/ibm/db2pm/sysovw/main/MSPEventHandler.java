package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.hostconnection.HostConnectionEventListener;
import com.ibm.db2pm.hostconnection.ManagedSessionPool;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;

import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultTreeModel;

/**
 * Singleton that passes session-pool logon events of registered subsystems to the SystemOverview
 * subsystem tree on the event dispatch thread.
 */
public class MSPEventHandler {

  private static MSPEventHandler cSingleton = null;
  
  private SystemOverview mSysOvw = null;
  private Map mSubsystemsMap = null;
  private MSPListener mListener = null;
  
  
  /***************************************************************************/
  /** Listener for the session pool events of the registered subsystems.
   *
   */
  private class MSPListener implements HostConnectionEventListener {
    /***************************************************************************/
    /** Process the given host connection event.
     *
     * @param eventID  The event id.
     * @param source   The source of the event.
     * @param value    The posted value.
     */
    public void hostConnectionEventHappened(int eventID, Object source, Object value) {
      // Locks the outer handler, which is the same monitor used by setSystemOverview, addSubsystem
      // and removeSubsystem.
      synchronized (MSPEventHandler.this) {
        // Check if an instance of the sys ovw is available
        if (mSysOvw != null) {
          // Look up the subsystem and dispatch on the event ID
          ManagedSessionPool msp = (ManagedSessionPool) source;
          Subsystem sys = null;
          
          // Events are dropped until setSystemOverview has been called, and also for pools with no
          // registered subsystem.
          sys = (Subsystem) mSubsystemsMap.get(msp);
          if (sys != null) {
            switch (eventID) {
              // 101 maps to LOGGED_ON, and 102 and 107 map to LOGGED_OFF. These are the three IDs
              // addSubsystem registers for, and other IDs are ignored.
              case 101 :
                // The tree is changed later on the event dispatch thread, not on the thread that
                // raised the event. Only the logic name is passed, so the node is found by name.
                SwingUtilities.invokeLater(new SwingWorker(sys.getLogicName(), State.LOGGED_ON, mSysOvw));
                break;
              case 102 :
              case 107 :
                SwingUtilities.invokeLater(new SwingWorker(sys.getLogicName(), State.LOGGED_OFF, mSysOvw));
                break;
              default:
                break;
            }
          }
        }
      }
    }
  }
  
  

  /****************************************************************************/
  /** Runnable wrapper class for the swing calls
   *
   */
  private static class SwingWorker implements Runnable {
    
    private final String imSysName;
    private final State imNewState;
    private final SystemOverview imSysOvw;

    /****************************************************************************/
    /** Constructor
     * @param sysName The logic name of the subsystem
     * @param newState The new state of the subsystem
     * @param sysOvw The instance of the tool
     */
    SwingWorker(String sysName, State newState, SystemOverview sysOvw) {
      if (sysName == null) throw new IllegalArgumentException("sysName cannot be null");
      if (newState == null) throw new IllegalArgumentException("newState cannot be null");
      if (sysOvw == null) throw new IllegalArgumentException("sysOvw cannot be null");
      
      imSysName = sysName;
      imNewState = newState;
      imSysOvw = sysOvw;
    }
    
    public void run() {
      JTree tree = imSysOvw.getSubsysTree();
      if (tree != null) {
        DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
        Sysovw_TreeElement root = (Sysovw_TreeElement) treeModel.getRoot();
        Sysovw_TreeElement node = null;
        List tmpList = new LinkedList();
        
        // Loop and set the state of all nodes to the correct state
        Enumeration enumeration = root.postorderEnumeration();
        while (enumeration.hasMoreElements()) {
          node = (Sysovw_TreeElement)enumeration.nextElement();
          if ( (node.getUserObject() != null) &&
                node.getActionCommand().equalsIgnoreCase( "subsystem" ) &&
                imSysName.equals(node.getUserObject()) ) {
            // Non-leaf matches are emptied only after the enumeration, because removing children
            // during it would disturb the traversal.
            if (!node.isLeaf()) tmpList.add(node);
            node.setState(imNewState);
            // Notifies the node and every ancestor up to the root.
            while (node != null) {
              treeModel.nodeChanged(node);
              node = (Sysovw_TreeElement) node.getParent();
            }
          }
        }
        
        // Remove the subnodes so they will be refreshed
        Iterator iter = tmpList.iterator();
        while (iter.hasNext()) {
          node = (Sysovw_TreeElement)iter.next();
          node.removeAllChildren();
          treeModel.nodeStructureChanged(node);
        }
      }
    }
  }
  
  

  /****************************************************************************/
  /** Get or create the singleton handler
   * 
   * @return The singleton handler instance
   */
  public static MSPEventHandler getHandler() {
    if (cSingleton == null) cSingleton = new MSPEventHandler();
    return cSingleton;
  }

  

  /****************************************************************************/
  /** Private Constructor
   */
  private MSPEventHandler() {
    mListener = new MSPListener();
    mSubsystemsMap = new HashMap();
  }

  
  /****************************************************************************/
  /** Set the reference to the system overview instance of the tool
   * 
   * @param sysOvw The instance of the tool
   */
  public void setSystemOverview(SystemOverview sysOvw) {
    if (sysOvw == null) throw new IllegalArgumentException("sysOvw cannot be null");
    synchronized (this) {
      mSysOvw = sysOvw;
    }
  }
  
  
  /****************************************************************************/
  /** Add a subsystem to this listener and add the listener to the handlers msp
   * 
   * @param sys The subsystem to add
   */
  public void addSubsystem(Subsystem sys) {
    if (sys == null) throw new IllegalArgumentException("sys cannot be null");
    
    ManagedSessionPool msp = sys.getSessionPool();
    if (msp == null) throw new IllegalArgumentException("sys has no session pool");
    
    synchronized (this) {
      // Keyed by pool, so a second subsystem on the same pool replaces the first. The listener is
      // registered again on each call.
      mSubsystemsMap.put(msp, sys);
      msp.addEventListener(101, mListener);
      msp.addEventListener(102, mListener);
      msp.addEventListener(107, mListener);
    }

  }
  
  
  /****************************************************************************/
  /** Remove a subsystem from the listener
   * 
   * @param sys  The subsystem to remove
   */
  public void removeSubsystem(Subsystem sys) {
    if (sys == null) throw new IllegalArgumentException("sys cannot be null");
    
    synchronized (this) {
      // Matches by logic name rather than by pool. Every stored entry with that name loses its
      // pool listeners, and iter.remove on the values view removes its map entry.
      Collection col = mSubsystemsMap.values();
      Iterator iter = col.iterator();
      while (iter.hasNext()) {
        Subsystem stored = (Subsystem) iter.next();
        if (sys.getLogicName().equals(stored.getLogicName())) {
          ManagedSessionPool msp = stored.getSessionPool();
          if (msp != null) {
            msp.removeEventListener(101, mListener);
            msp.removeEventListener(102, mListener);
            msp.removeEventListener(107, mListener);
          }
          iter.remove();
        }
      }
    }
  }
}
