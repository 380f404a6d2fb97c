/*
 * Shows a CounterTable as a tree in the left pane and the plain counters of the selected table as
 * Name/Value rows in the right pane. setData builds the whole tree by mutual recursion between
 * addAllRepeatingBlocks and addAllCounterTables. It then selects the root, which fires
 * valueChanged and fills the table. The tree model and the table model are the only state that the
 * two halves share.
 */
package com.ibm.db2pm.exception.details.mp.deadlock;

import com.ibm.db2pm.hostconnection.counter.Counter;
import com.ibm.db2pm.hostconnection.snapshot.CounterTable;
import com.ibm.db2pm.hostconnection.snapshot.RepeatingBlock;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Registers itself as the tree's selection listener, so the table follows whatever node is
 * selected.
 */
public class DebugPanel extends JSplitPane implements TreeSelectionListener
{
  private JTree           mTree       = null;
  private JTable          mTable      = null;
  private DefaultTableModel    mTableModel = null;

  public DebugPanel ()
  {
    super(JSplitPane.HORIZONTAL_SPLIT);
    mTree = new JTree();
    mTree.addTreeSelectionListener(this);
    mTree.setCellRenderer(new MyTreeCellRenderer());
    mTableModel = new DefaultTableModel();
    mTableModel.addColumn("Name");
    mTableModel.addColumn("Value");
    mTable = new JTable(mTableModel);
    mTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    mTable.setShowGrid(false);
    JScrollPane sp = new JScrollPane(mTable);
    // Paints the empty viewport area below the last row in the table's own background colour.
    sp.getViewport().setBackground(mTable.getBackground());

    setLeftComponent(new JScrollPane(mTree));
    setRightComponent(sp);
  }

  public void setData(CounterTable deadlockCT)
  {
    // The root node holds the whole CounterTable, so the top level of the tree is browsable like
    // any nested table.
    DefaultMutableTreeNode node = new DefaultMutableTreeNode(deadlockCT, true);
    addAllRepeatingBlocks(node, deadlockCT);
    DefaultTreeModel model = new DefaultTreeModel(node);
    mTree.setModel(model);
    // Selecting the root fires valueChanged, so the counters of the top table appear at once
    // without a separate table fill.
    mTree.setSelectionPath(new TreePath(node.getPath()));
  }
  
  /**
   * Adds one child node per RepeatingBlock found among the table's elements. Plain counters are
   * skipped here because they are shown in the right-hand table instead. Each block then gets its
   * own nested tables through addAllCounterTables, so the recursion depth equals the nesting depth
   * of the data.
   */
  private void addAllRepeatingBlocks(DefaultMutableTreeNode parent, CounterTable ct)
  {
    Enumeration enumeration = ct.elements();
    while (enumeration.hasMoreElements())
    {
      Object c = enumeration.nextElement();
      if (c instanceof RepeatingBlock)
      {
        RepeatingBlock rb = (RepeatingBlock) c;
        DefaultMutableTreeNode node = new DefaultMutableTreeNode(rb, true);
        parent.add(node);
        addAllCounterTables(node, rb);
      }
    }
  }
  
  /**
   * Adds one child node for each of the block's tables, from index 0 to length()-1, and recurses
   * into each one for further repeating blocks. An empty block stays a leaf.
   */
  private void addAllCounterTables(DefaultMutableTreeNode parent, RepeatingBlock rb)
  {
    for (int i=0; i<rb.length(); i++)
    {
      CounterTable ct = rb.getTableAt(i);
      DefaultMutableTreeNode node = new DefaultMutableTreeNode(ct, true);
      parent.add(node);
      addAllRepeatingBlocks(node, ct);
    }
  }
  
  /**
   * Rebuilds the right-hand table for the newly selected node. Only CounterTable nodes produce
   * rows; selecting a RepeatingBlock node or clearing the selection leaves the table empty.
   */
  public void valueChanged(TreeSelectionEvent e)
  {
    // Clears every old row first, so a deselection or a RepeatingBlock selection never leaves
    // stale values behind.
    while (mTableModel.getRowCount() > 0)
    {
      mTableModel.removeRow(0);
    }
    TreePath path = e.getNewLeadSelectionPath();
    if (path == null)
      return;
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
    if (node != null)
    {
      if (node.getUserObject() instanceof CounterTable)
      {
        CounterTable ct = (CounterTable) node.getUserObject();
        Counter c = null;
        List keyList = new ArrayList();
        String key = null;
        Enumeration enumeration = ct.getAsHashtable().keys();
        while (enumeration.hasMoreElements())
        {
          key = (String)enumeration.nextElement();
          // Leaves out nested repeating blocks, because they already appear as child nodes in the
          // tree.
          if (!(ct.getCounterWithName(key) instanceof RepeatingBlock))
          {
            keyList.add(key);
          }
        }
        // Sorts the keys by name because hashtable keys come back in no fixed order.
        Collections.sort(keyList);
        Iterator iter = keyList.iterator();
        while (iter.hasNext())
        {
          key = (String) iter.next();
          c = ct.getCounterWithName(key);
          mTableModel.addRow(new Object[] {c.getName(), c.toString()});
        }
      }
    }
  }

}
