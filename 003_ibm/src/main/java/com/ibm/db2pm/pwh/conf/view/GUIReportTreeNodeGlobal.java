package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_ReportStep;

import java.util.Vector;

/**
 * The tree node containing the global settings of the current report.
 */
public class GUIReportTreeNodeGlobal extends GUIReportTreeNode implements GUIReportTreeNodeRank {

	/**
	 * Copyright statement.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * <code>GUIReportTreeNodeGlobal</code> with <code>allowsChildren ==
	 * false</code> as the default.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;GLOBAL&quot; string value.
	 */
	public GUIReportTreeNodeGlobal () {
		super();
		this.userObject = CONF_NLS_CONST.REPORT_TREE_NODE_GLOBAL;
		this.init();
	}

	/**
	 * <code>GUIReportTreeNodeGlobal</code> with <code>allowsChildren ==
	 * false</code> as the default. If <code>userObject</code> is an object of
	 * the {@link GUI_ReportStep} class, it is set as the node's
	 * {@link GUIEntity}.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;GLOBAL&quot; string value.
	 *
	 * @param userObject
	 *			an {@link Object} object of the {@link GUI_ReportStep}
	 *			class
	 */
	public GUIReportTreeNodeGlobal ( final Object userObject ) {
		super( CONF_NLS_CONST.REPORT_TREE_NODE_GLOBAL );
		// Any object other than a GUI_ReportStep is ignored, leaving guiEntity null. No registry
		// is set, so undoRegister does nothing here.
		if ( userObject instanceof GUI_ReportStep )
			this.guiEntity = (GUI_ReportStep)userObject;
		this.init();
	}

	/**
	 * Returns whether this tree node can be deleted. This method returns
	 * always <code>false</code>.
	 *
	 * @return
	 *			<code>false</code>, because this tree node cannot be deleted.
	 */
	@Override
	public boolean canBeDeleted () {
		// Always false, whatever the node holds, so this node is never offered for deletion.
		return false;
	}

	/**
	 * Return whether this instance currently accepts a new child node (at
	 * least one of its tree node types can be added). This method returns
	 * always <code>false</code>, because global data settings do hold no
	 * children.
	 *
	 * @return
	 *			<code>false</code> for any invocation.
	 */
	@Override
	public boolean childNodeCanBeAdded () {
		// commandCounter is never created for this node. The inherited version would throw
		// NullPointerException.
		return false;
	}

	/**
	 * Returns the available tree (sub-) node types, that can be added below the
	 * current node object as an ordered {@link Vector}. This method returns
	 * always <code>null</code>.
	 *
	 * @return
	 *			<code>null</code> for any invocation.
	 */
	@Override
	public Vector getAvailableChildNodes () {
		// Callers get null rather than an empty Vector and must check for it.
		return null;
	}

	/**
	 * Returns the &quot;Help&quot; topic ID associated with this node.
	 *
	 * @return
	 *			the topic ID
	 */
	@Override
	public String getHelpId () {
		return CONF_HELP_CONST.PWH_CONF_GLOBAL_OPTIONS;
	}

	/**
	 * Returns the rank of this tree node in its tree.
	 *
	 * @return
	 *			the rank <code>0</code>
	 */
	@Override
	public int getRank () {
		return 0;
	}

	/**
	 * Do always a <code>default</code> initialization.
	 */
	private void init () {
		// Without children allowed, the base insert throws IllegalStateException for any child.
		this.allowsChildren = false;

		this.treeNodeType = "GLOBAL";
	}
}
