/*
 * Replaces the default tree label with a short summary of each node's data, such as "RepBlock 'X'
 * with '3' CTs" or "CT with '12' Cs". It then hands the text to DefaultTreeCellRenderer for normal
 * drawing.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

class MyTreeCellRenderer extends DefaultTreeCellRenderer
{

  public Component getTreeCellRendererComponent(JTree tree,
      Object value,
      boolean sel,
      boolean expanded,
      boolean leaf,
      int row,
      boolean focus)
  {
    // Assumes that every tree node is a DefaultMutableTreeNode, as DebugPanel builds them.
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
    if (node.getUserObject() instanceof RepeatingBlock)
    {
      RepeatingBlock rb = (RepeatingBlock) node.getUserObject();
      value = "RepBlock '" + rb.getName() + "' with '" + rb.length() +"' CTs";
    }
    else if (node.getUserObject() instanceof CounterTable)
    {
      CounterTable ct = (CounterTable) node.getUserObject();
      value = "CT with '" + ct.size() + "' Cs";
    }
    // Any other user object is passed on unchanged, so the default renderer shows its toString
    // text.
    return super.getTreeCellRendererComponent(tree,
        value,
        sel,
        expanded,
        leaf,
        row,
        focus);
  }
}
