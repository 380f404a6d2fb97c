package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Timer;
import javax.swing.tree.DefaultTreeModel;

/****************************************************************************/
/** Singleton timer-driven class used to clean up the highlights of tree
 * nodes once their highlight times have passed
 */
public class HighlightCleaner implements ActionListener {
  
  private static HighlightCleaner cCleaner = null;
  
  private Timer mTimer = null;
  private List<Sysovw_TreeElement> mNodeList = null;
  private DefaultTreeModel mTreeModel = null;
  
  
  /****************************************************************************/
  /** Get or create the singleton instance of the class
   * 
   * @return The instance of this cleaner
   */
  public static HighlightCleaner getCleaner() {
    if (cCleaner == null) cCleaner = new HighlightCleaner();
    return cCleaner;
  }

  
  /****************************************************************************/
  /** Private constructor
   */
  private HighlightCleaner() {
    mNodeList = new ArrayList<Sysovw_TreeElement>();
    // Fires every 5000 ms, so a highlight can last up to about 5 seconds past its end time.
    mTimer = new Timer(5000, this);
    mTimer.start();
  }

  
  /****************************************************************************/
  /** Implementation of the ActionListener used to get timer events.
   * 
   * @param e The event
   */
  public void actionPerformed(ActionEvent e) {
    long now = System.currentTimeMillis();
    Sysovw_TreeElement node = null;
    long eventTime, periodicTime, e2eTime;
    // Walks backwards so that remove(i) leaves the indices still to be visited intact.
    for (int i = mNodeList.size() -1; i >= 0; --i) {
      node = mNodeList.get(i);

      // Event time
      eventTime = node.getEventTime();
      // A cleared time of 0 is always less than or equal to now, so it stays 0 and counts as done.
      if (now >= eventTime) {
        node.setEventTime(0);
        eventTime = 0;
      }

      // Periodic time
      periodicTime = node.getPerfiodicTime();
      if (now >= periodicTime) {
        node.setPeriodic(0, false);
        periodicTime = 0;
      }

      // End to end time
      e2eTime = node.getE2ETime();
      if (now >= e2eTime) {
        node.setE2EState(null, 0);
        e2eTime = 0;
      }

      
      // If all todos are done for the node, remove it from the list
      if (eventTime == 0 && periodicTime == 0 && e2eTime == 0) {
        // A node leaves the list only when all three times are cleared. Otherwise it is checked
        // again on the next tick.
        mNodeList.remove(i);
        
        // Tell the tree to repaint the element and parents while there are parents
        if (mTreeModel != null) {
          // Notifies the node and every ancestor up to the root.
          while (node != null) {
            mTreeModel.nodeChanged(node);
            node = (Sysovw_TreeElement) node.getParent();
          }
        }
      }
    }
  }
  

  /****************************************************************************/
  /** Add a node to the cleaner
   * 
   * @param node the node to add
   * @param treeModel the model of the tree containing the node
   */
  public void addNode(Sysovw_TreeElement node, DefaultTreeModel treeModel) {
    if (node == null) throw new IllegalArgumentException("node cannot be null");
    if (treeModel == null) throw new IllegalArgumentException("treeModel cannot be null");
    // Only one model is kept, and the one from the latest call is used for all nodes. Adding the
    // same node twice keeps two entries.
    mTreeModel = treeModel;
    mNodeList.add(node);
  }


  /**
  * Called on objects, which are not used anymore.
  * This method performs a clean up and will release all
  * time and memory consuming objects. From this time on,
  * the object should not be used anymore.
  */
  @Override
  protected void finalize() throws Throwable {
    try {
      if (mTimer != null) {
        mTimer.stop();
        mTimer = null;
      }

      if (mNodeList != null) {
        mNodeList.clear();
        mNodeList = null;
      }
    } // try
    finally {
      super.finalize();
    } // finally
  } // finalize
  
  
  /**
   * Put the object in a state optimal for garbage collection.
   * 
   */
  public void dispose() {
    if (mTimer != null) {
      mTimer.stop();
      mTimer = null;
    }

    if (mNodeList != null) {
      mNodeList.clear();
      mNodeList = null;
    }
    
    // The next getCleaner call creates a new instance with a new timer.
    cCleaner = null;
  }
}
