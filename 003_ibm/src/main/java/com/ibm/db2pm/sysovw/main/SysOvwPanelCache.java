package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.misc.PerformancePrinter;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.perflet.container.gui.AbstractPerfletContainer;

import java.awt.Component;
import java.awt.Container;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * This class implements a cache for the details panels from the system overview tree.
 * A Hashtable is used to store the panels. The cache is updated upon following events:
 *    - when a node is expanded or collapsed;
 *    - when nodes are inserted or removed;
 *    - when the structure of the complete tree changes.
 *
 */
public class SysOvwPanelCache implements TreeExpansionListener, TreeModelListener {

  /** copyright notice **/
  private static final String COPYRIGHT = new String( "" // NOI18N Do not translate!!!
    + "Licensed Materials - Property of IBM\n" // NOI18N Do not translate!!!
    + "5724-F89\n5724-F90\n5655-J49\n5655-J50\n" // NOI18N Do not translate!!!
    + "5697-H82\n" // NOI18N Do not translate!!!
    + "\n" // NOI18N Do not translate!!!
    + "(C) Copyright IBM Corp. 1985, 2009.\n" // NOI18N Do not translate!!!
  );

  //===========================================================================
  // Debug settings.
  //===========================================================================

  /** dynamic debug mode **/
  private static final boolean DEBUG = false;

  //===========================================================================
  // Constants
  //===========================================================================

  /** The key of the property that is used to determine if the cache update is enabled. */
  private static final String PROP_KEY_CACHE_UPDATE = "db2pm.sysovwpcacheupd"; // NOI18N

  /** The key of the property that is used to determine the maximum number of elements in the cache. */
  private static final String PROP_KEY_CACHE_SIZE = "db2pm.sysovwpcachemax"; // NOI18N

  //===========================================================================
  // Attributes
  //===========================================================================

  // the performance printer
  private final PerformancePrinter mPerformancePrinter = new PerformancePrinter( 4096, this.getClass() );

  /** a map that associates the cache IDs of tree elements with weak references to their details panels */
  private Hashtable mPanelToNodeMap = new Hashtable();

  /** a reference to the System Overview */
  private SystemOverview mSystemOverview = null;

  /** a reference to the System Overview tree */
  private JTree mTree;

  /** a runnable object to update the cache **/
  private volatile Runnable mCacheUpdaterRunnable = null;

  /** listeners */
  private ArrayList mListeners = new ArrayList();

  /** is cache update enabled */
  private boolean mCacheUpdateEnabled = true;

  /** the maximum cache size to support */
  private int mMaxCacheSize = 50;

  static {
    if (COPYRIGHT != COPYRIGHT) {
      System.out.println(COPYRIGHT);
    }
  }

  /**
   * The constructor.
   *
   * @param systemOverview a reference to the System Overview
   * @param tree a reference to the System Overview tree
   */
  protected SysOvwPanelCache(SystemOverview systemOverview, JTree tree) {
    mSystemOverview = systemOverview;
    mTree = tree;

    // Listeners are attached to the model present at construction. dispose detaches from whatever
    // model the tree holds at that time.
    tree.addTreeExpansionListener(this);
    tree.getModel().addTreeModelListener(this);

    // check the default values for cache update and size
    String s = System.getProperty(PROP_KEY_CACHE_UPDATE);
    if ((s != null) && (s.length() > 0)) {
      // Any non-empty value other than "true" (in any case) disables cache updates. For example,
      // "yes" gives false.
      Boolean b = Boolean.valueOf(s);
      if (b != null) mCacheUpdateEnabled = b.booleanValue();
    }

    s = System.getProperty(PROP_KEY_CACHE_SIZE);
    if ((s != null) && (s.length() > 0)) {
      try {
        // A non-numeric value falls back to 50. Zero or negative values are taken as they are, so
        // the removal pass then runs whenever the cache holds at least one entry.
        mMaxCacheSize = Integer.parseInt(s);
      } catch (NumberFormatException nfe) {
        mMaxCacheSize = 50;
      }
    }

    TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "SysOvwPanelCache: cacheUpdateEnabled = <" + mCacheUpdateEnabled + ">."); // NOI18N
    TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, "SysOvwPanelCache: maxCacheSize = <" + mMaxCacheSize + ">."); // NOI18N
  }

  /**
   * Adds a listener for the cache.
   *
   * @param listener the listener.
   */
  public void addSysOvwPanelCacheListener(SysOvwPanelCacheListener listener) {
    // Duplicates are ignored, so each listener is notified once per event.
    if (!mListeners.contains(listener)) mListeners.add(listener);
  }

  /**
   * Removes a listener for the cache.
   *
   * @param listener the listener.
   */
  public void removeSysOvwPanelCacheListener(SysOvwPanelCacheListener listener) {
    mListeners.remove(listener);
  }

  //===========================================================================
  // Implementation of the interface javax.swing.event.TreeExpansionListener
  //===========================================================================

  /**
   * This method is called whenever an item in the tree is collapsed.
   * The cache is updated by removing node details panels from the system overview tree;
   */
  public void treeCollapsed(TreeExpansionEvent event) {
    // Events from any other tree are ignored. A collapse only removes panels and never prefetches.
    if (event.getSource() == mTree) updateCache(false, true, false);
  }

  /**
   * This method is called whenever an item in the tree is expanded.
   * The cache is updated by prefetching node details panels from the system overview tree;
   */
  public void treeExpanded(TreeExpansionEvent event) {
    if (event.getSource() == mTree) updateCache(true, true, false);
  }

  //===========================================================================
  // Implementation of the interface javax.swing.event.TreeModelListener
  //===========================================================================

  /**
   * Implements the method declared by the superinterface to react on node change events.<br>
   * A node change causes no changes in the cache.
   *
   * @param event the node changed event.
   */
  public void treeNodesChanged(TreeModelEvent event) {
  }

  /**
   * Implements the method declared by the superinterface to react on nodes insert events.<br>
   * The method prefetches the panels for the open nodes.
   *
   * @param event the node(s) insert event.
   */
  public void treeNodesInserted(TreeModelEvent event) {
    updateCache(true, false, false);
  }

  /**
   * Implements the method declared by the superinterface to react on nodes remove events.<br>
   * The method removes cached panels that are no longer needed.
   *
   * @param event the node(s) removal event.
   */
  public void treeNodesRemoved(TreeModelEvent event) {
    updateCache(false, true, false);
  }

  /**
   * Implements the method declared by the superinterface to react in determinations of change of
   * the complete tree structure.<br>
   * The method prefetches the panels for the open nodes and removes cached panels that are no longer needed.
   *
   * @param event the node(s) structure changed event.
   */
  public void treeStructureChanged(TreeModelEvent event) {
    updateCache(true, true, false);
  }

  //===========================================================================
  // Panel cache methods
  //===========================================================================

  /**
   * Returns a panel for the provided tree element.
   *
   * @param treeElement the tree element
   * @return a panel for this tree element
   */
  public synchronized JPanel getCachedPanel(Sysovw_TreeElement treeElement) {
    // Panels are held through weak references and may be collected at any time. In that case a new
    // panel is created and replaces the entry.
    JPanel result = getPanel(treeElement);

    if (result == null) {
      result = createPanel(treeElement);
      setCachedPanel(treeElement, result);
    }

    return(result);
  }

  /**
   * This method fires a cache update starts or finished start (if <code>finished</code> is <code>true</code>)
   * notification to all cache listeners.
   *
   * @param prefetching panels will be prefetched.
   * @param removing panels will no longer be cached.
   * @param synchronously the update will run synchronously.
   * @param finished the update finished.
   */
  private void fireUpdateStartedOrFinished(boolean prefetching, boolean removing, boolean synchronously, boolean finished) {

    // Listeners are notified in reverse registration order. A listener that removes itself during
    // the callback does not cause the remaining ones to be skipped.
    for (int i = mListeners.size() - 1; i >= 0; i--) {
      if (finished) {
        ((SysOvwPanelCacheListener)mListeners.get(i)).cacheUpdateFinished(this, prefetching, removing, synchronously);
      } else {
        ((SysOvwPanelCacheListener)mListeners.get(i)).cacheUpdateStarted(this, prefetching, removing, synchronously);
      }
    }

  }

  /**
   * Returns a panel for the given element.
   *
   * @param treeElement a tree element
   * @return the panel for this element or null
   */
  private JPanel getPanel(Sysovw_TreeElement treeElement) {

    return getPanel(treeElement.getCacheID());
  }

  /**
   * Returns a panel for the given element id.
   *
   * @param cacheID a tree element id
   * @return the panel for this element id or null
   */
  private JPanel getPanel(Object cacheID) {
    // fetch the panel
    WeakReference panelRef = (WeakReference)mPanelToNodeMap.get(cacheID);
    JPanel result = null;

    if (panelRef != null) {
      result = (JPanel)panelRef.get();
    }

    return(result);
  }

  /**
   * Checks if the given tree element is already cached.
   *
   * @param element the tree element
   * @return <code>true</code> if there is a panel cached for this tree element; otherwise <code>false</code>
   */
  public synchronized boolean isPanelCached(Sysovw_TreeElement element) {
    return mPanelToNodeMap.containsKey(element.getCacheID());
  }

  /**
   * Sets a panel for this tree element in the cache.
   *
   * @param treeElement the tree lement
   * @param p the panel
   */
  private void setCachedPanel(Sysovw_TreeElement treeElement, JPanel p) {
    // The map never keeps a panel alive. A panel stays cached only while something else still
    // references it.
    mPanelToNodeMap.put(treeElement.getCacheID(), new WeakReference(p));
  }

  /**
   * Clears the panel cache.
   * @param synchronously Whether the update shall run synchronously.
   */
  protected void clearPanelCache(boolean synchronously) {
    // This runs only the removal pass, which removes nothing unless the cache holds more than
    // mMaxCacheSize entries.
    updateCache(false, true, synchronously);
  }

  /**
   * This method disposes the SysOvwPanelCache object.
   */
  protected void dispose() {
    mPanelToNodeMap.clear();
    if (mTree != null) {
      mTree.removeTreeExpansionListener(this);
      if (mTree.getModel() != null) mTree.getModel().removeTreeModelListener(this);
    }
    mListeners.clear();
  }

  /**
   * This method creates a panel for the given tree element.
   *
   * @param treeElement the tree element
   * @return the created panel
   */
  private JPanel createPanel(Sysovw_TreeElement treeElement) {

    mPerformancePrinter.setStartPoint("createPanel"); // NOI18N

    String dbname = null;
    if (treeElement.getActionCommand().startsWith("uwo.database")) { // NOI18N
      // For example, action command "uwo.database.SAMPLE" gives dbname "SAMPLE". All other
      // commands pass null.
      dbname = treeElement.getActionCommand().substring(treeElement.getActionCommand().lastIndexOf(".") +1); // NOI18N
    }
    JPanel panel = mSystemOverview.createDetailsPanel(treeElement, dbname);

    mPerformancePrinter.setEndPoint("createPanel"); // NOI18N

    return panel;
  }

  /**
   * Triggers update of the cache asynchronously, with the specified priority.
   *
   * @param threadPriority the thread priority of the update, in [1..10].
   */
  protected void triggerCacheUpdate(int threadPriority) {
    updateCache(true, true, false, threadPriority);
  }

  /**
   * This method updates the cache.<br>
   * It tries to make the cache current. This includes prefetching panels for currently opened nodes, removing
   * panels for currently invisible nodes, etc.
   *
   * @param prefetch prefetch panels for currently opened nodes.
   * @param remove remove panels for closed nodes.
   * @param synchronously the update shall run synchronously.
   */
  private void updateCache(boolean prefetch, boolean remove, boolean synchronously) {
    updateCache(prefetch, remove, synchronously, Thread.MIN_PRIORITY);
  }

  /**
   * This method updates the cache with the specified thread priority.<br>
   * It tries to make the cache current. This includes prefetching panels for currently opened nodes, removing
   * panels for currently invisible nodes, etc.
   *
   * @param prefetch prefetch panels for currently opened nodes.
   * @param remove remove panels for closed nodes.
   * @param synchronously the update shall run synchronously.
   * @param threadPriority the thread priority of the update, in [1..10].
   */
  private void updateCache(boolean prefetch, boolean remove, boolean synchronously, int threadPriority) {

    if (mCacheUpdateEnabled) {
      // While an update is running, further requests are dropped rather than queued, and their
      // prefetch and remove flags are lost.
      if (mCacheUpdaterRunnable == null) {
        mCacheUpdaterRunnable = new Runnable() {
          public void run() {

            mPerformancePrinter.setStartPoint("updateCache_run"); // NOI18N
            fireUpdateStartedOrFinished(prefetch, remove, synchronously, false);

            boolean trace = TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.DETAILED);
            long stm = 0L, enm = 0L;
            if (trace) {
              TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
                "Starting update of cache, prefetch <" + prefetch + ">, remove <" + remove + ">, synchronously <" + synchronously +">."); // NOI18N
              // Used memory is sampled before and after the update. For example, 40 MB before and
              // 42 MB after is traced as a delta of 2048 KB.
              stm = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
            }

            if (prefetch) prefetchPanelsForOpenNodes();
            if (remove) removeInvisibleLoggedOffNodes();

            if (trace) {
              enm = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
              dumpCacheData("updateCache", new Long(enm - stm)); // NOI18N
            }

            fireUpdateStartedOrFinished(prefetch, remove, synchronously, true);

            // Resetting the field allows the next request to start a new update.
            mCacheUpdaterRunnable = null;

            mPerformancePrinter.setEndPoint("updateCache_run"); // NOI18N
          }
        };

        if (synchronously) {
          // A synchronous update runs on the caller's thread, which may be the event dispatch
          // thread.
          mCacheUpdaterRunnable.run();
        } else {
          Thread t = new Thread(mCacheUpdaterRunnable);
          t.setName("SysOvwPanelCacheUpdateThread"); // NOI18N
          // Thread.setPriority throws IllegalArgumentException for values outside 1 to 10. The
          // three-argument overload always passes MIN_PRIORITY.
          t.setPriority(threadPriority);
          t.start();
        }
      }
    } else {
      // simulate a start/finish notification
      fireUpdateStartedOrFinished(prefetch, remove, synchronously, false);
      fireUpdateStartedOrFinished(prefetch, remove, synchronously, true);
    }
  }

  /**
   * This method is used to dump the cache's current state.<br>
   *
   * @param method the method where the call was issued from.
   * @param mem the memory that was used by the invoked method.
   */
  private void dumpCacheData(String method, Long mem) {
    if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.DETAILED)) {
      long curmem;
      StringBuffer b = new StringBuffer("SysOvwPanelCache: "); // NOI18N
      b.append(method);
      if (mem != null) {
        b.append(", memory delta (KB): "); // NOI18N
        // Bytes are converted to KB by integer division. For example, 1536000 bytes is shown as
        // 1500.
        b.append(mem.longValue()/1024L);
      }
      curmem = (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory());
      b.append(", total used memory (KB): "); // NOI18N
      b.append(curmem/1024L);
      b.append(", Size of cache: "); // NOI18N
      b.append(mPanelToNodeMap.size());
      TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED, b.toString());
    }
  }

  /**
   * This method prefetches all panels for open tree nodes.
   * Panels for nodes that are not visible in the tree are not prefetched
   * (but must be calculated anyway because of recursive tree traversal implementation).
   */
  private void prefetchPanelsForOpenNodes() {
    Sysovw_TreeElement[] e = getOpenNodes();
    prefetchPanels(e);
  }

  /**
   * This method removes the panels for nodes that are invisible and logged off or no longer in the
   * tree model, once the cache has grown beyond its maximum size. The selected node is kept.
   */
  private synchronized void removeInvisibleLoggedOffNodes() {
    // keep the selected element regarding of remove type
    Object selId = null;
    if (mTree.getSelectionPath() != null) {
      // The last path component is cast to Sysovw_TreeElement. The selected node's entry is never
      // removed by this pass.
      selId = ((Sysovw_TreeElement)mTree.getSelectionPath().getLastPathComponent()).getCacheID();
    }

    //The time has come, the cache has grown
    if (mPanelToNodeMap.size() > mMaxCacheSize) {

      // Nothing is removed until the entry count exceeds mMaxCacheSize. After that, every
      // qualifying entry is removed, not just enough to get back to the limit.
      Iterator ki = mPanelToNodeMap.keySet().iterator();
      // IDs are collected first and removed afterwards, because removing from the map while
      // iterating its key set would break the iterator.
      ArrayList al = new ArrayList();
      while (ki.hasNext()) {

        Object id = ki.next();
        if (id.equals(selId)) continue;
        // Each key triggers a full tree search, so the cost grows with cache size times tree size.
        Sysovw_TreeElement te = getElementWithID((Sysovw_TreeElement)mTree.getModel().getRoot(), id);

        boolean inModel = false;
        boolean visible = false;
        // An element missing from the model counts as logged off and invisible, so its entry is
        // removed.
        boolean loggedOff = true;
        if (te != null) {
          inModel = true;
          visible = mTree.isVisible(new TreePath(te.getPath()));
          loggedOff = te.getState() == State.LOGGED_OFF || te.getState() == State.LOGON_IMPOSSIBLE;
        }

        //The element has been 1) removed from tree model, or 2) is no longer displayed and logged off
        if (!visible && loggedOff || !inModel) al.add(id);

      }//while ki
      int no = 0;
      for (int i = 0; i < al.size(); i++) if (removePanel(al.get(i).toString())) no++;
      // This asks the VM to reclaim the disposed panels so that the traced memory figures reflect
      // the removal.
      System.gc();
      if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.DETAILED)) {
        TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
          "SysOvwPanelCache: Removed <" + no + "> cached panels from SysOvwPanelCache."); // NOI18N
      }
    }
  }

  /**
   * This method is responsible to remove the panel for the given ID.
   *
   * @param id The ID of the panel to remove
   * @return <code>true</code> if the panel has been removed, <code>false</code> if no panel was cached for the ID.
   */
  synchronized boolean removePanel( String id ) {

    boolean result = false;
    Container parent = getPanel( id );
    // An entry whose weak reference has already been cleared is removed from the map and reported
    // as false.
    if (parent != null) {
      result = true;

      Component[] c = GUIUtilities.findSubComponents( parent, GradientTabPane.class );
      // Tab panes and perflet containers are disposed before the components are detached. Perflet
      // settings are stored before each dispose.
      for (int j = 0; j < c.length; j++) ((GradientTabPane)c[ j ]).dispose();

      c = GUIUtilities.findSubComponents( parent, AbstractPerfletContainer.class );
      for (int j = 0; j < c.length; j++) {
        ((AbstractPerfletContainer)c[ j ]).storeSettings();
        ((AbstractPerfletContainer)c[ j ]).dispose();
      }
      GUIUtilities.removeAllComponentsRecursively( parent );
    }
    mPanelToNodeMap.remove( id );
    return result;
  }

  /**
   * This method traverses the tree model and find the node with the given cache id.
   *
   * @param cacheID the cache id of the node to find
   * @param root the element where the recursive tree traverse starts
   * @return the node with the given cache id, or null.
   */
  private Sysovw_TreeElement getElementWithID(Sysovw_TreeElement root, Object cacheID) {
    Sysovw_TreeElement result = null;

    // The search is depth-first, stops at the first match, and returns null if no node has the ID.
    if (root.getCacheID().equals(cacheID)) result = root;
    for (Enumeration chld = root.children(); result == null && chld.hasMoreElements();) {
      result = getElementWithID((Sysovw_TreeElement)chld.nextElement(), cacheID);
    }

    return(result);
  }

  /**
   * This method returns an array of open tree elements.
   *
   * @return an array of open tree elements
   */
  private Sysovw_TreeElement[] getOpenNodes() {
    TreePath p = new TreePath(mTree.getModel().getRoot());
    ArrayList al = new ArrayList();
    getOpenNodes(p, al);

    return (Sysovw_TreeElement[])al.toArray(new Sysovw_TreeElement[al.size()]);
  }

  /**
   * This method recursively collects open tree elements.
   *
   * @param p the path to the node to test
   * @param al a list that collects open nodes found during traversal
   */
  private void getOpenNodes(TreePath p, ArrayList al) {

    Sysovw_TreeElement elem = (Sysovw_TreeElement)p.getLastPathComponent();

    // Only visible nodes are collected, but the recursion still walks every child, including those
    // in collapsed subtrees.
    if (mTree.isVisible(p)) al.add(elem);

    Enumeration enumeration = elem.children();
    while (enumeration.hasMoreElements()) {
      getOpenNodes(p.pathByAddingChild(enumeration.nextElement()), al);
    }
  }

  /**
   * This method prefetches panels for the given tree element.
   *
   * @param elems the tree element to create panels for
   */
  private synchronized void prefetchPanels(Sysovw_TreeElement[] elems) {
    for (int i = 0; i < elems.length; ++i) {
      // Only keys that are absent are created here. An entry whose reference was cleared is
      // recreated later by getCachedPanel.
      if (!mPanelToNodeMap.containsKey(elems[i].getCacheID())) {
        setCachedPanel(elems[i], createPanel( elems[ i ] ));
      }
    }
  }

  /**
   * This method removes all panels cached
   */
  synchronized void removeAll() {
    // Keys are copied first so that removePanel can delete entries during the loop.
    String[] keyArray = (String[])mPanelToNodeMap.keySet().toArray( new String[ mPanelToNodeMap.size() ] );
    for (String key : keyArray ) removePanel( key );
  }

}
