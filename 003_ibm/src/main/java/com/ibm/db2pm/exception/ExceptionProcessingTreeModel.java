package com.ibm.db2pm.exception;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.tree.SimpleTreeModel;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

public class ExceptionProcessingTreeModel extends SimpleTreeModel
{

 /**
  * Constructor for ExceptionProcessingTreeModel.
  * @param aRoot
  */
 public ExceptionProcessingTreeModel(TreeNode aRoot)
 {
  super(aRoot);
 }

 /**
  * Constructor for ExceptionProcessingTreeModel.
  * @param aRoot
  * @param aAsksAllowsChildren
  */
 public ExceptionProcessingTreeModel(TreeNode aRoot, boolean aAsksAllowsChildren)
 {
  super(aRoot, aAsksAllowsChildren);
 }
 
 /**
  * This method removes all children of the given node
  *
  * @param  aCurrentNode  The current node.
  *
  */
 public void removeAllChildrenOfNode ( DefaultMutableTreeNode aCurrentNode )
 {
  // Removes the children only from the node itself; this method fires no model event. A tree
  // showing the node is not notified of the change here.
  aCurrentNode.removeAllChildren();
  // Traced after removal, so the trace also marks that the removal finished.
  TraceRouter.println ( 1024L, 5, "ExceptionProcessingTreeModel.removeAllChildrenOfNode(DefaultMutableTreeNode)" ); //$NON-NLS-1$
 }

}
