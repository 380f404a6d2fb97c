/*
 * Links the system overview tree to the end-to-end (E2E) monitoring containers. As a tree model
 * listener, it reacts when database nodes appear under instance or shortcut-system nodes. It sets
 * up each such database's cached container and inserts it as the first tab of the node's cached
 * panel. As a message consumer, it syncs the enabled flag of a subsystem's containers on
 * CMXMONITOR messages and shows an information box on partition changes. updateTreeNodeIcon walks
 * the whole tree, stamps a new E2E state with an expiry time on matching nodes and repaints them
 * up to the root. setSysTree and setPanelCache must be called first, or tree events and icon
 * updates have no effect.
 */
package com.ibm.db2pm.sysovw.end2end.controller;

import com.ibm.db2pm.end2end.exceptions.E2EModelUpdateException;
import com.ibm.db2pm.end2end.model.E2EDataManager;
import com.ibm.db2pm.end2end.nls.NLSMgr;
import com.ibm.db2pm.framework.basic.GradientTabPane;
import com.ibm.db2pm.services.message.CentralMessageBroker;
import com.ibm.db2pm.services.message.Message;
import com.ibm.db2pm.services.message.MessageConsumer;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.model.Subsystem;
import com.ibm.db2pm.services.swing.misc.MessageBox;
import com.ibm.db2pm.sysovw.end2end.gui.AbstractE2EPerfletContainer;
import com.ibm.db2pm.sysovw.end2end.gui.E2EDatabaseContainer;
import com.ibm.db2pm.sysovw.end2end.gui.E2EInstanceContainer;
import com.ibm.db2pm.sysovw.end2end.gui.TimeframePanel;
import com.ibm.db2pm.sysovw.end2end.gui.model.E2EState;
import com.ibm.db2pm.sysovw.end2end.gui.model.TimeframePanelModel;
import com.ibm.db2pm.sysovw.main.HighlightCleaner;
import com.ibm.db2pm.sysovw.main.SysOvwPanelCache;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElementType;

import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * The Connector finds the active automatic refresh and changes the icon in the tree, if the automatic refresh makes it necessary.
 */
@SuppressWarnings("serial")
public class SysOvwE2EConnector implements TreeModelListener, MessageConsumer {

  //Singleton
  private static SysOvwE2EConnector cSingleton;
  
  /**
   * Passed to showMessageBox as the message number and, in string form, used as the box's unique
   * key.
   */
  private static final int MSG_ID_E2E_PARTITION = 3661;
  
  /**
   * Source of the per-node panels searched for a GradientTabPane; while it is null, getTabPane
   * returns null and no E2E tab is added.
   */
  private SysOvwPanelCache mPanelCache;

  /**
   * Tree whose model this connector listens to; setSysTree moves the listener registration when it
   * is replaced.
   */
  private JTree jSysTree;

//    Constructor
  private SysOvwE2EConnector() {
    
    // Registering here means the single instance receives both message types from the first get()
    // call onward.
    CentralMessageBroker.registerConsumer("CMXMONITOR", this);
    CentralMessageBroker.registerConsumer("REFRESH_RATE_PANEL.CHANGE_PARTITION", this);
  }


  /**
   * Get the Singleton of {@link SysOvwE2EConnector}
   * 
   * @return A SysOvwE2EConnector instance
   */
  public static SysOvwE2EConnector get() {

    // Created on the first call, which also performs the message broker registration.
    if(cSingleton == null) {
      cSingleton = new SysOvwE2EConnector();
    }
    return cSingleton;
  }

  
  /**
   * {@link MessageConsumer#consumeMessage(Message)}
   * @param msg {@link Message}
   * @return always true
   */
  public boolean consumeMessage(Message msg) {

    //CMXMonitor is switched on or off for a partition remotely
    String msgType = msg.getMessageType();
    Subsystem sys;
    if("CMXMONITOR".equals(msgType)) {
      // For CMXMONITOR, the originator is turned into a string and used as the logical-name key
      // into the logged-on subsystem list, so messages for systems not logged on are ignored.
      sys = Subsystem.getLoggedOnSubsystemList().get(String.valueOf(msg.getOriginator()));
      if(sys != null) {
        // The message object is cast to Boolean, and the flag is written only to containers whose
        // current value differs.
        boolean isE2EEnabled = ((Boolean)msg.getMessageObject()).booleanValue();
        AbstractE2EPerfletContainer[] containers = SysOvwE2ECache.get().getContainers(sys);
        if(containers != null) {
          for(AbstractE2EPerfletContainer c : containers) {
            if(c.isE2EEnabled() != isE2EEnabled) {
              c.setE2EEnabled(isE2EEnabled);
            }
          }
          return true;
        }
      }

    //E2E partition redefinition is notified: remote change (in an other instance of sysovw) of the associated opt partition
    }else if("REFRESH_RATE_PANEL.CHANGE_PARTITION".equals(msgType)) {
      // In this branch the originator itself is cast to Subsystem rather than looked up by name.
      sys = (Subsystem)msg.getOriginator();
      if(sys != null) {
        AbstractE2EPerfletContainer[] containers = SysOvwE2ECache.get().getContainers(sys);
        if(containers != null) {
          for(int i = 0; i < containers.length; i++) {
            // Only the first visible container with a JFrame ancestor triggers the box, and the
            // break limits each message to at most one box.
            if(containers[i].isVisible()) {
              JFrame frame = (JFrame)SwingUtilities.getAncestorOfClass(JFrame.class, containers[i]);
              if(frame != null) {
                MessageBox mb = new MessageBox(frame);
                mb.setUniqueKey(String.valueOf(MSG_ID_E2E_PARTITION));
                mb.setCheckboxItem(MessageBox.NOTSHOWMSG_STRING);
                mb.showMessageBox(MSG_ID_E2E_PARTITION, MessageBox.ICON_INFORMATION);
                break;
              }
            }
          }
          return true;
        }
      }
    }

    // Every branch returns true, whether or not any container was touched.
    return true;
  }

  public void treeNodesChanged(TreeModelEvent e) {
  }
  
  public void treeNodesInserted(TreeModelEvent e) {
    // Only insertions under an instance or shortcut-system node matter, and only the database
    // children among the inserted nodes are passed on.
    Sysovw_TreeElement parent = (Sysovw_TreeElement)e.getTreePath().getLastPathComponent();
    Sysovw_TreeElementType pType = Sysovw_TreeElementType.getType(parent);

    if(pType == Sysovw_TreeElementType.INSTANCE || pType == Sysovw_TreeElementType.MY_SHORTCUTS_SYSTEM) {
      Object[] objArray = e.getChildren();

      for(int i = 0; i < objArray.length; i++) {
        
        Sysovw_TreeElement node = (Sysovw_TreeElement)objArray[i];
        if(Sysovw_TreeElementType.DATABASE == Sysovw_TreeElementType.getType(node)) {
          dbNodeAdded(node);
        }
      }
    }
  }
  
  public void treeNodesRemoved(TreeModelEvent e) {
  }

  public void treeStructureChanged(TreeModelEvent e) {
    // A structure change lists no children in the event, so every current child of the instance
    // node is walked and each database child is handled as if newly inserted.
    Sysovw_TreeElement node = (Sysovw_TreeElement)e.getTreePath().getLastPathComponent();
    Sysovw_TreeElementType nodeType = Sysovw_TreeElementType.getType(node);

    // The leaf test means only nodes that have children are walked, so getFirstChild has something
    // to return.
    if((Sysovw_TreeElementType.INSTANCE == nodeType || Sysovw_TreeElementType.MY_SHORTCUTS_SYSTEM == nodeType) && !node.isLeaf()) {

      // The loop ends when getChildAfter yields null after the last child.
      for(Sysovw_TreeElement child = (Sysovw_TreeElement)node.getFirstChild(); child != null; child = (Sysovw_TreeElement)node.getChildAfter(child)) {
        
        Sysovw_TreeElementType childType = Sysovw_TreeElementType.getType(child);
        
        if(Sysovw_TreeElementType.DATABASE == childType) {
          dbNodeAdded(child);
        }
      }
    }
  }
  
  private void dbNodeAdded(Sysovw_TreeElement dbNode) {
    // The database node's name is the database name, and its parent's name is the subsystem's
    // logical name used for the lookup.
    String dbName = dbNode.getNodeName();
    Sysovw_TreeElement parent = (Sysovw_TreeElement)dbNode.getParent();
    String sysLogicName = parent.getNodeName();
    Subsystem sys = Subsystem.getLoggedOnSubsystemList().get(sysLogicName);
    if(sys != null) {
      if(E2EDataManager.getInstance().hasEndToEndFeature(sys, null)) {
        try {
          E2EDatabaseContainer container = SysOvwE2ECache.get().getContainer(sys, dbName);
          
          boolean isE2EActivated = E2EDataManager.getInstance().isEndToEndActivated(sys, null);
          // The activated flag is always set, while the enabled state is queried and set only when
          // E2E is activated.
          container.setE2EActivated(isE2EActivated);
          
          if(isE2EActivated) {
            boolean isE2EEnabled = E2EDataManager.getInstance().isEndToEndEnabled(sys);
            container.setE2EEnabled(isE2EEnabled);
          }

          // Checking for a parent keeps repeated insert or structure events for the same database
          // from adding a second tab; the container goes in at index 0 with a new TimeframePanel
          // built on the subsystem's shared timeframe model.
          if(container.getParent() == null) {
            GradientTabPane tabPane = getTabPane(dbNode);
            if(tabPane != null) {
              TimeframePanelModel tfpm = SysOvwE2ECache.get().getTimeframePanelModel(sys);
              TimeframePanel tfp = new TimeframePanel(tfpm);
              tabPane.addPanel(0, NLSMgr.get().getString("E2E_MONITORING_TAB"), null, container, tfp);
            }
          }
        }catch(E2EModelUpdateException ex) {
          // Failures go both to standard error and to a dialog without a parent frame.
          ex.printStackTrace();
          JOptionPane.showMessageDialog(null, ex);
        }
      }else {
        // Systems without the E2E feature are only traced, and no tab is added.
        TraceRouter.println(TraceRouter.SYSOVW, TraceRouter.COMPLETE, "SysOvwE2EConnector.dbNodeAdded: Has no E2E support: " + sys.getLogicName());
      }
    }
  }
  
  /**
   * Instance-level counterpart of dbNodeAdded, which adds the subsystem's instance container as
   * the first tab. Unlike the database path, it sets no activation or enabled flags and also skips
   * when the timeframe model is null.
   */
  private void sysNodeChanged(Sysovw_TreeElement node) {
    String logicName = node.getNodeName();
    Subsystem sys = Subsystem.getLoggedOnSubsystemList().get(logicName);
    if(sys != null) {
      try {
        E2EInstanceContainer container = SysOvwE2ECache.get().getContainer(sys);
        if(container.getParent() == null) {
          GradientTabPane gtp = getTabPane(node);
          if(gtp != null) {
            TimeframePanelModel tfpModel = SysOvwE2ECache.get().getTimeframePanelModel(sys);
            if(tfpModel != null) {
              TimeframePanel tfp = new TimeframePanel(tfpModel);
              gtp.addPanel(0, NLSMgr.get().getString("E2E_MONITORING_TAB"), null, container, tfp);
            }
          }
        }
      }catch(E2EModelUpdateException ex) {
        TraceRouter.printStackTrace(4096, ex);
        JOptionPane.showMessageDialog(null, ex);
      }
    }
  }
  
  /**
   * Scans the cached panel's components from last to first and returns the last GradientTabPane
   * found; it returns null when there is no panel cache or no such component.
   */
  private GradientTabPane getTabPane(Sysovw_TreeElement node) {

    GradientTabPane ret = null;

    if(mPanelCache != null) {
      
      JPanel panel = mPanelCache.getCachedPanel(node);
      for(int i = panel.getComponentCount() - 1; i >= 0; i--) {
        
        if(panel.getComponent(i) instanceof GradientTabPane) {
          ret = (GradientTabPane)panel.getComponent(i);
          break;
        }
      }
    }

    return ret;
  }
  
  public JTree getSysTree() {

    return jSysTree;
  }

  /**
   * Moves the listener from the old tree's model to the new one, so events come from only one
   * tree; passing the same tree again removes the listener and then re-adds it.
   */
  public void setSysTree(JTree sysTree) {

    if(sysTree == null) {
      throw new IllegalArgumentException("sysTree cannot be null");
    }

    if(jSysTree != null) {
      jSysTree.getModel().removeTreeModelListener(this);
    }

    jSysTree = sysTree;
    jSysTree.getModel().addTreeModelListener(this);
  }
  
  public SysOvwPanelCache getPanelCache() {
    return mPanelCache;
  }

  public void setPanelCache(SysOvwPanelCache panelCache) {
    if(panelCache == null) {
      throw new IllegalArgumentException("panelCache cannot be null");
    }
    mPanelCache = panelCache;
  }

  public void updateTreeNodeIcon(AbstractE2EPerfletContainer container) {
   
    if(jSysTree == null) {
      return;
    }
    
    // The property acts only as an on/off switch, because durationSignal is overwritten with
    // refresh time plus now below. The default "5" parses to 5 and stays on; a non-numeric value
    // leaves 300000 and also stays on; 0 or a negative value turns the signal off.
    String durationSignalStr = System.getProperty("durationSignal", "5");
    long durationSignal = 300000; //5 minutes
    try {
      durationSignal = Long.parseLong(durationSignalStr);
    }catch(NumberFormatException ex) {
      //nop
    }
    
    //signal can be turned off with -DdurationSignal=0 (or smaller)
    if(durationSignal <= 0) {
      return;
    }

    E2EState newState = container.getE2EState();
    Subsystem sys = container.getSystem();
    String sysName = sys.getLogicName();
    String dbName = null;
    if(container instanceof E2EDatabaseContainer) {
      dbName = ((E2EDatabaseContainer)container).getDBName();
    }

    int millis = 0;
    try {
      // If the refresh time cannot be read from the subsystem's controller, no node is changed.
      millis = SysOvwE2ECache.get().getCtrl(sys).getE2EController().getAutomaticRefreshTime();
    }catch(E2EModelUpdateException ex) {
      TraceRouter.printStackTrace(4096, ex);
      return;
    }
    // Absolute expiry time: for example, a 60000 ms refresh at current time T gives T + 60000.
    durationSignal = millis + System.currentTimeMillis();

    DefaultTreeModel treeModel = (DefaultTreeModel)jSysTree.getModel();
    Sysovw_TreeElement root = (Sysovw_TreeElement)treeModel.getRoot();
    // A single depth-first enumeration over the whole tree is consumed by exactly one of the two
    // helpers.
    Enumeration e = root.depthFirstEnumeration();
 
    // Database containers update matching database leaves; every other container updates matching
    // system nodes.
    if(dbName != null) {
      updateDBTreeNode(e, sysName, dbName, newState, durationSignal, treeModel);
    }else {
      updateSysTreeNode(e, sysName, newState, durationSignal, treeModel);
    }
  }
  
  /**
   * Matches database leaves by user object and checks that the parent's user object equals the
   * system name. The scan continues after a match, so every matching node is updated.
   */
  private void updateDBTreeNode(Enumeration e, String sysName, String dbName, E2EState newState,
      long durationSignal, DefaultTreeModel treeModel) {
    
    while (e.hasMoreElements()) {
      
      Sysovw_TreeElement node = (Sysovw_TreeElement)e.nextElement();
      
      if(node.isLeaf() && Sysovw_TreeElementType.DATABASE == node.getType() && dbName.equals(node.getUserObject())) {
        Sysovw_TreeElement parent = (Sysovw_TreeElement)node.getParent();
        if(sysName.equals(parent.getUserObject())) {
          
          node.setE2EState(newState, durationSignal);
          // Each updated node is registered with the HighlightCleaner together with the tree
          // model.
          HighlightCleaner.getCleaner().addNode(node, treeModel);

          TreeNode changedNode = node;
          // nodeChanged is fired for the node and every ancestor up to the root, so the whole path
          // is redrawn.
          while(changedNode != null) {
            treeModel.nodeChanged(changedNode);
            changedNode = changedNode.getParent();
          }
        }
      }
    }
  }
  
  /**
   * Matches instance or shortcut-system nodes by user object whether or not they are leaves, and
   * like the database variant it updates every match and repaints each path to the root.
   */
  private void updateSysTreeNode(Enumeration e, String sysName, E2EState newState, long durationSignal, DefaultTreeModel treeModel) {

    while (e.hasMoreElements()) {
      
      Sysovw_TreeElement node = (Sysovw_TreeElement)e.nextElement();
      if((Sysovw_TreeElementType.INSTANCE == node.getType() || 
            Sysovw_TreeElementType.MY_SHORTCUTS_SYSTEM == node.getType()) && 
               sysName.equals(node.getUserObject())) {

        node.setE2EState(newState, durationSignal);
        HighlightCleaner.getCleaner().addNode(node, treeModel);

        TreeNode changedNode = node;
        while(changedNode != null) {
          treeModel.nodeChanged(changedNode);
          changedNode = changedNode.getParent();
        }
      }
    }
  }
}
