package com.ibm.db2pm.sysovw.perflet.gui.excovw;

import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;

import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

/**
 * This class manages a list of <code>ExceptionOvwPanel</code>, where each
 * is registered to a <code>JTree</code> node. The activator activates the
 * panel that belongs to the currently selected tree node.
 * 
 *
 */
public class ExceptionLogPanelActivator implements TreeSelectionListener {
  
  private final static String COPYRIGHT =
    new String("Licensed Materials - Property of IBM\n" + //$NON-NLS-1$
               "5724-F89\n" + //$NON-NLS-1$
               "5724-F90\n" + //$NON-NLS-1$
               "5655-J49\n" + //$NON-NLS-1$
               "5655-J50\n" + //$NON-NLS-1$
               "5697-H82\n\n" + //$NON-NLS-1$
               "(C) Copyright IBM Corp. 1985, 2009.\n"); //$NON-NLS-1$

  static {
    if(COPYRIGHT != COPYRIGHT) 
      System.out.println(COPYRIGHT);
  }

  

  /**
   * Keyed by the tree element's cache id, not the node object. Adding a panel for an id already
   * present replaces the earlier panel.
   */
  private HashMap<Object, ExceptionOvwPanel> panelToNodeMap = new HashMap<Object, ExceptionOvwPanel>();  
  private JTree tree;
  
  /**
   * Creates a new panel activator for the given tree
   */  
  public ExceptionLogPanelActivator (JTree sysOvwTree) {
    this.tree = sysOvwTree;
    // This listener stays registered until dispose removes it.
    this.tree.addTreeSelectionListener(this);
  }
  
  /**
   * @see javax.swing.event.TreeSelectionListener#valueChanged(javax.swing.event.TreeSelectionEvent)
   */
  public void valueChanged(TreeSelectionEvent e) {
    // activate the panel belonging to the newly selected tree node, if any
       
    TreePath tp = e.getNewLeadSelectionPath();
    // Null when the selection is cleared; nothing is activated then.
    if (tp != null) {
      Object node = tp.getLastPathComponent();
      if (node instanceof Sysovw_TreeElement) {
        // Nodes without a registered panel are ignored.
        ExceptionOvwPanel eop = this.panelToNodeMap.get(((Sysovw_TreeElement)node).getCacheID());
        if (eop != null) {
          eop.setActive();
        }
      } else {
        // A node of another type fails only when assertions are enabled; otherwise it is silently
        // ignored.
        assert(false): "Wrong type of TreePath node";
      }
    }
    
  }
  
  /**
   * Adds a new <code>ExceptionOvwPanel</code> to be handled for activation by events
   * fired on the <code>JTree</code>.
   * 
   * @param node <code>Sysovw_TreeElement</code> node appearing in the associated <code>JTree</code>
   * @param eop <code>ExceptionOvwPanel</code> that is to be handled
   * 
   */
  public void addPanel (Sysovw_TreeElement node, ExceptionOvwPanel eop) {
    this.panelToNodeMap.put(node.getCacheID(),eop);    
  }
  
  /**
   * Cleans up on the component
   * 
   */
  public void dispose () {    
    this.tree.removeTreeSelectionListener(this);
    
    // Disposes every registered panel. The map itself is not cleared.
    Iterator k = this.panelToNodeMap.keySet().iterator();
    while (k.hasNext()) {
      ExceptionOvwPanel eop = this.panelToNodeMap.get(k.next());
      eop.dispose();
    }    
  }


  
}
