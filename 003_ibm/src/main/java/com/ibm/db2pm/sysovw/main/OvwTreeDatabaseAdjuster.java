package com.ibm.db2pm.sysovw.main;

import com.ibm.db2pm.hostconnection.Session;
import com.ibm.db2pm.hostconnection.backend.udbimpl.LUWHostConnectionException;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.FieldList;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;
import com.ibm.db2pm.hostconnection.snapshot.SnapshotStore;
import com.ibm.db2pm.hostconnection.snapshot.StandardCounterLocator;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.common.State;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;

import java.awt.Component;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Runs in up to two passes: the first call fetches the database names, then it reposts itself so
 * that the second call updates the tree on the event dispatch thread.
 */
class OvwTreeDatabaseAdjuster implements Runnable {

  // NLS Resource bundles
  private static ResourceBundle resNLSB0 = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.NLSB0");

  // internal states
  private static final int STATE_GET_DBS = 1; // able to get the databases
  private static final int STATE_SHOW_DBS = 2; // able to show the databases
  private static final int STATE_ERROR = 3; // error occured

  private Subsystem m_subsystem = null;
  private MessageBox m_messageBox = null;
  protected JTree m_tree = null;
  private int m_state = STATE_GET_DBS;
  private Throwable m_error = null;

  private ArrayList<String> m_databases = null;

  /**
  *
  * @param subsys the subsystem whose databases are shown
  * @param tree the tree to be adjusted
  * @param mbox the message box used to show errors
  * @throws IllegalArgumentException if a parameter is null
  */
  public OvwTreeDatabaseAdjuster(final Subsystem subsys, final JTree tree,
      MessageBox mbox)
  {
    if (subsys == null || tree == null || mbox == null) {
      throw new IllegalArgumentException("The parameters can't be null");
    }
    m_subsystem = subsys;
    m_tree = tree;
    m_messageBox = mbox;
  }
  @Override
  public void run() {
    if (m_state == STATE_GET_DBS) {
      receiveDatabases();
    }
    // After a fetch off the event dispatch thread, the tree update is reposted; the reposted call
    // skips the fetch because the state is no longer STATE_GET_DBS.
    if (m_state == STATE_ERROR || m_state == STATE_SHOW_DBS) {
      if (SwingUtilities.isEventDispatchThread()) {
        showDBsOrError();
      } else {
        SwingUtilities.invokeLater(this);
      }
    }
  } // End run

  /**
   * Get the list of all databases of the monitored subsystem.
   */
  private void receiveDatabases() {
    if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.CALL)) {
      TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.CALL, "OvwTreeDatabaseAdjuster.receiveDatabases: entry");
    }
    // When not logged on, the state stays STATE_GET_DBS, so run() neither shows anything nor
    // touches the tree.
    if (m_subsystem.getSessionPool().isLoggedOn() == false) {
      // we are not logged on, so we cancel here
    } else {
      Session sess = null;
      SnapshotStore store = null;

      // The logon-in-progress flag is set under the subsystem lock, and the finally block always
      // clears it, even after a failed fetch.
      synchronized (m_subsystem) {
        m_subsystem.setLogonInProgress(true);
      }

      try {
        FieldList fl = new FieldList();
        CounterTable ct = null;
        StandardCounterLocator scl = null;
        RepeatingBlock repBlk = null;

        fl.add("DBSE321");
        
        sess = m_subsystem.getSessionPool().lockSession();
        store = sess.createSnapshotStore(fl, "DatabaseReceiver");
        // A NullPointerException while reading the snapshot means there is no database data. It
        // yields an empty list, so the tree nodes are cleared instead of an error being shown.
        try {
          ct = store.receive(68);

          // create a locator to access the counter in a standard table
          scl = new StandardCounterLocator(ct);
          // get the standard table block
          repBlk = (RepeatingBlock) scl.getCounter("STDTDBSE");

          // Names starting with "N/" are skipped and duplicates are dropped, so each database
          // appears at most once.
          m_databases = new ArrayList<String>();
          for (int i = 0; i < repBlk.length(); i++) {
            String db = null;

            // return the table of the current row
            ct = repBlk.getTableAt(i);
            // get the database name field within this table
            db = ct.getCounterWithName("DBSE321").toString();

            // check for N/ because we have to ignore this
            if (!db.startsWith("N/")) {
              // check if this name is already in the list
              if (!m_databases.contains(db)) {
                // since it is not in the list, add it
                m_databases.add(db);
              }
            }
          }
          // The order must be ascending: updateDBs inserts each name before the first existing
          // child that compares greater.
          Collections.sort(m_databases);
        } catch (NullPointerException npe) {
          // no database data available
          m_databases = new ArrayList<String>();
        }
        m_state = STATE_SHOW_DBS;
      } catch (Throwable thr) {
        TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
            "OvwTreeDatabaseAdjuster.receiveDatabases: An exception occured reading the database list: " + thr);
        m_error = thr;
        m_state = STATE_ERROR;
      } finally {
        // The store is released before the session goes back to the pool. Each release is guarded
        // so that one failure cannot skip the other or the flag reset.
        if (store != null) {
          try {
            store.release();
          } catch (Throwable th) {
            TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
                "OvwTreeDatabaseAdjuster.receiveDatabases: store.release() threw an exception: " + th);
          }
        }
        if (sess != null) {
          try {
            m_subsystem.getSessionPool().releaseSession(sess);
          } catch (Throwable th) {
            TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.DETAILED,
                "OvwTreeDatabaseAdjuster.receiveDatabases: releaseSession threw an exception: " + th);
          }
        }

        synchronized (m_subsystem) {
          m_subsystem.setLogonInProgress(false);
        }
      }
    }
    if (TraceRouter.isTraceActive(TraceRouter.SYSOVW, TraceRouter.CALL)) {
      TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.CALL, "OvwTreeDatabaseAdjuster.receiveDatabases: exit");
    }
  }

  /**
   * Show the list of all databases or the repective error message if a problem occured.
   */
  private void showDBsOrError() {
    DefaultTreeModel model = null;
    DefaultMutableTreeNode rootNode = null;

    if (m_tree != null && m_tree.getModel() instanceof DefaultTreeModel) {
      model = (DefaultTreeModel) m_tree.getModel();

      if (model.getRoot() instanceof DefaultMutableTreeNode) {
        rootNode = (DefaultMutableTreeNode) model.getRoot();

        // DB list was received
        if (m_state == STATE_SHOW_DBS) {
          // check if a tree path (node) is selected
          TreePath oldSelection = m_tree.getSelectionPath();
          // find the parent SystemOverview, therefore we pursue upwards
          Component scan = m_tree.getParent();
          // scan ends up null if the tree is not inside a SystemOverview; createDBNode then skips
          // the overview container.
          while (scan != null && (!(scan instanceof SystemOverview))) {
            scan = scan.getParent();
          }

          // lets go down the tree to check for the nodes to which
          // this subsystem is assigned to
          List<Sysovw_TreeElement> tmpList = new LinkedList<Sysovw_TreeElement>();
          Sysovw_TreeElement sote = null;
          @SuppressWarnings("rawtypes")
          Enumeration e = rootNode.postorderEnumeration();
          while (e.hasMoreElements()) {
            // Every node under the root must be a Sysovw_TreeElement, or this cast throws.
            sote = (Sysovw_TreeElement) e.nextElement();
            if (sote.getUserObject() != null && sote.getActionCommand().equalsIgnoreCase("subsystem")) {
              if (sote.getUserObject().equals(m_subsystem.getLogicName())) {
                // this is the right node which refers to the current subsystem
                // and therefore we add this node to the list
                tmpList.add(sote);
              }
            }
          }

          // update the databases below each found subsystem node
          Iterator<Sysovw_TreeElement> iter = tmpList.iterator();
          while (iter.hasNext()) {
            sote = iter.next();

            if (updateDBs(sote, m_databases, (SystemOverview) scan)) {
              // The model is notified and the node expanded only when its children actually
              // changed.
              model.nodeStructureChanged(sote);
              m_tree.expandPath(new TreePath(sote.getPath()));
            }
          } // while instanceNodes

          // if the selection got lost while adjusting the tree, try to
          // restore the previous one; any exception is ignored
          if (m_tree.getSelectionPath() == null && oldSelection != null) {
            try {
              m_tree.setSelectionPath(oldSelection);
            } catch (Throwable th) {
              // no recovery and no trace needed
            }
          }
          // finished adjusting the tree

        } else {
          
          boolean exceptionHandled = false;
          // A DBM-down connection error is not shown. Any other error is shown with its full stack
          // trace.
          if(m_error instanceof LUWHostConnectionException)
          {
          	LUWHostConnectionException lhce = (LUWHostConnectionException)m_error;
          	if(lhce.isDBMDownError())
            {
          		exceptionHandled = true;
          	}          	
          }
          
          if(!exceptionHandled)
          {
          	StringWriter sw = new StringWriter();
			m_error.printStackTrace(new PrintWriter(sw));
          	m_messageBox.showMessageBox(resNLSB0.getString("pmf_m_diagnosis") +
				"\n" + sw.toString());
          }
        }
        if (m_tree != null) {
          m_tree.revalidate();
        }
      }
    }
  } // End showDBsOrError

  /**
   * updates the databases of an instance<br>
   * The databases from the list are added to the instance node
   * when these DBs do not exist in the instance node, nodes of
   * databases not in the list are removed
   *
   * @param instTreeNode the instance node where to add the database nodes
   * @param dbNames A list of databases which should be shown
   * @param sysOvw the system overview container
   * @return true if the node was updated
   */
  private boolean updateDBs(
      final Sysovw_TreeElement instTreeNode,
      final List dbNames, 
      final SystemOverview sysOvw) {
    if (instTreeNode == null) {
      throw new IllegalArgumentException("instTreeNode cannot be null");
    }
    boolean updated = false;

    // return if no databases are received, we do not want to have an expandable node
    // when there is no more layer
    if (dbNames == null || dbNames.size() == 0) {
      // but remove all elements when existing
      if (instTreeNode.getChildCount() > 0) {
        instTreeNode.removeAllChildren();
        updated = true;
      }
      return updated;
    }

    int i = 0;
    Sysovw_TreeElement child = null;

    // remove from the end, otherwise we may get an IndexOutOfBounds exception
    // the index is counted upwards, therefore it is necessary to start at end
    for (i = instTreeNode.getChildCount() - 1; i >= 0; i--) {
      child = (Sysovw_TreeElement) instTreeNode.getChildAt(i);
      
      // Database does not exist anymore
      if (!dbNames.contains(child.getUserObject())) {
        instTreeNode.remove(i);
        updated = true;
      }
    }

    // At this point every remaining child is a name contained in dbNames.
    Iterator<?> iter = dbNames.iterator();
    
    // easy case: there are no child-nodes yet, so create all and finish
    if (instTreeNode.getChildCount() == 0) {      
      while(iter.hasNext()) {
        instTreeNode.add(createDBNode((String)iter.next(),sysOvw));
      }
      updated = true;
      return updated;
    }

    // iterate over the new list and adjust the existing nodes
    while(iter.hasNext()) {
      String db = (String)iter.next();
      boolean handled = false;
      
      // This is a merge of two ascending lists. Example: with children [A, C] and names [A, B, C],
      // B compares greater than A and less than C, so it is inserted at index 1.
      for (i = 0; i < instTreeNode.getChildCount(); i++) {
        child = (Sysovw_TreeElement)instTreeNode.getChildAt(i);
        
        // compareTo is case-sensitive, matching the natural order used by Collections.sort.
        int cmp = db.compareTo(child.getUserObject().toString());
        if (cmp == 0) {
          // we have an equal database in both lists, so nothing has to be done
          handled = true;
          break;
        } else if (cmp < 0) {
          // we found the first db which is "greater" than the one to be inserted
          // so insert the node *before* this node
          instTreeNode.insert(createDBNode(db,sysOvw), i);
          updated = true;
          handled = true;
          break;
        }
      }
      // if we have not got our DB before, we have to append it to the list
      if (!handled) {
        // The name sorts after every existing child, so it goes at the end.
        instTreeNode.add(createDBNode(db,sysOvw));
        updated = true;
      }
    }
    return updated;
  }

  /**
   * Creates a database node and its overview panel components.
   * @param dbLogicName the name of the database
   * @param sysOvw the system overview container, may be null
   * @return Sysovw_TreeElement the tree node element
   */
  private Sysovw_TreeElement createDBNode(String dbLogicName, SystemOverview sysOvw) {
    Sysovw_TreeElement sote = new Sysovw_TreeElement(dbLogicName);
    sote.setState(State.LOGGED_ON);
    // Database nodes are leaves and never take children.
    sote.setAllowsChildren(false);
    sote.setActionCommand("uwo.database." + dbLogicName);
    sote.setHelpID("database");
    sote.setTypeSystem("uwo.database");
    // Example: subsystem logic name PROD and database SAMPLE give "subsystem=PROD;DB=SAMPLE".
    sote.setCacheID("subsystem=" + m_subsystem.getLogicName() + ";DB=" + dbLogicName);
    if (sysOvw != null) {
      sysOvw.getOverviewContainerGroup(m_subsystem, dbLogicName);
    }
    return sote;
  }
}
