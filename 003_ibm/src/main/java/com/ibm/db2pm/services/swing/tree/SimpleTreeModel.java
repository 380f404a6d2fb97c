package com.ibm.db2pm.services.swing.tree;

import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * A {@link DefaultTreeModel} with helper methods to move nodes up and down and to
 * remove nodes.
 */
public class SimpleTreeModel extends DefaultTreeModel
{ 
  public SimpleTreeModel(TreeNode root)
  {
    super(root);
  }
  
  public SimpleTreeModel(TreeNode root, boolean asksAllowsChildren)
  {
    super(root, asksAllowsChildren);
  }
  
  /**
   * Swaps a node with its first child; a leaf has nothing to swap with. Below the root, nodes are
   * changed through insert directly, so no model events fire, and the caller has to tell the model
   * the structure changed; a swap with the root goes through setRoot.
   */
  public void moveNodeDown(MutableTreeNode parent)
  {
    if (parent.isLeaf())
    {
      return;
    }
    TreeNode child = (MutableTreeNode) parent.children().nextElement();
    TreeNode[] isParentRoot = getPathToRoot((MutableTreeNode) child);
    isParentRoot = this.getPathToRoot(parent);
    if (isParentRoot.length == 1)  //Root
    {
      parent.remove((MutableTreeNode) child);
      if (!child.isLeaf())
      {
        parent.insert((MutableTreeNode) child.children().nextElement(), 0);
      }
      ( (MutableTreeNode) child).insert(parent, 0);
      setRoot(child);
    } else  //Child
    {
      // The first child takes the node's place at index 0 of the grandparent.
      MutableTreeNode grandPa = (MutableTreeNode) parent.getParent();
      grandPa.insert((MutableTreeNode) child, 0);
      if (child.isLeaf())  //grandchild
      {
        ( (MutableTreeNode) child).insert(parent, 0);
        return;
      } else
      { //grandchilds child
        parent.insert((MutableTreeNode) child.children().nextElement(), 0);
        ( (MutableTreeNode) child).insert(parent, 0);
      }
    }

  }

  /**
   * Swaps a node with its parent, placing it at index 0 of the grandparent. For a non-leaf, its
   * first child goes to the old parent. No model events are fired unless the parent is the root,
   * which goes through setRoot.
   */
  public void moveNodeUp(MutableTreeNode child)
  {
    TreeNode[] isParentRoot = getPathToRoot(child);
    if (isParentRoot.length == 1)  //Root
    {
      return;  //absolute top
    }
    TreeNode parent = child.getParent();
    if (isParentRoot.length == 2)  //parent is root
    {
      ( (MutableTreeNode) parent).remove(child);
      if (!child.isLeaf())
      {
        ( (MutableTreeNode) parent).insert( (MutableTreeNode) child.children().nextElement(), 0);
      }
      child.insert( (MutableTreeNode) parent, 0);
      setRoot(child);
      return;
    }
    if (child.isLeaf())
    {
      ( (MutableTreeNode) ( (MutableTreeNode) parent).getParent()).insert(child, 0);
      child.insert( (MutableTreeNode) parent, 0);
    } else  //Child
    {
      MutableTreeNode childOfChild = (MutableTreeNode) child.children().nextElement();
      ( (MutableTreeNode) ( (MutableTreeNode) parent).getParent()).insert(child, 0);
      child.insert( (MutableTreeNode) parent, 0);
      ( (MutableTreeNode) parent).insert(childOfChild, 0);
    }

  }

  /**
   * A null node is ignored. Removal is done on the node itself, so listeners of the model are not
   * notified.
   */
  public void removeAllChildrenOfNode(MutableTreeNode aNode)
  {
    Enumeration children = null;
    if (aNode != null)
    {
      children = aNode.children();
      while (children.hasMoreElements())
      {
        aNode.remove((MutableTreeNode) children.nextElement());
        // removing invalidates the enumeration, so fetch a fresh one
        children = aNode.children();
      }
    }
  }

  /**
   * Removes the node but keeps its first child, which moves to index 0 of the node's parent.
   * Further children leave the tree with the node. Only the root case goes through setRoot and
   * notifies listeners.
   */
  public void removeOnlyNode(MutableTreeNode node)
  {
    if (node.isLeaf())
    {
      ( (MutableTreeNode) node.getParent()).remove(node);
    } else
    {
      TreeNode[] isParentRoot = getPathToRoot(node);
      if (isParentRoot.length == 1)  //Root
      {
        setRoot((MutableTreeNode) node.children().nextElement());
      } else
      {
        TreeNode child = (MutableTreeNode) node.children().nextElement();
        TreeNode parent = (MutableTreeNode) node.getParent();
        ( (MutableTreeNode) parent).insert( (MutableTreeNode) child, 0);
        ( (MutableTreeNode) node.getParent()).remove(node);
      }
    }
  }
  
}
