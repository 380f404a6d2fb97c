package com.ibm.db2pm.exception.main;

import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.services.swing.tree.SimpleTreeModel;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * This class implements the TreeModel for
 * the exception processing logging dialog.
 */
public class ExceptionProcessingTreeModel extends SimpleTreeModel {
	
	/**
	 * The standard constructor.
	 * @param root The root node of the tree.
	 */
	public ExceptionProcessingTreeModel(TreeNode root) {
		super(root);
	}
	
	/**
	 * The convenience constructor.
	 * @param root The root node of the tree.
	 * @param asksAllowsChildren This tells the model how to decide whether a node is a leaf.
	 */
	public ExceptionProcessingTreeModel(TreeNode root, boolean asksAllowsChildren) {
		super(root, asksAllowsChildren);
	}
	
    /**
     * Removes all children from the specified node.
     * @param aNode The node to remove all children from.
     */
    public void removeAllChildrenOfNode(DefaultMutableTreeNode aNode) {
		// The children are removed directly on the node. This method sends no tree model
		// notification itself, only a trace line.
		aNode.removeAllChildren();
		TraceRouter.println(TraceRouter.EXCEPTIONP, TraceRouter.COMPLETE,
			"ExceptionProcessingTreeModel.removeAllChildrenOfNode(DefaultMutableTreeNode)");
    }


}
