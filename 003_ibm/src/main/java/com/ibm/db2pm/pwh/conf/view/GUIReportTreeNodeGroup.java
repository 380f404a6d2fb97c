package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_Group;

import java.util.Hashtable;
import java.util.Vector;

/**
 * The tree node containing the identifier group settings of the current report.
 */
public class GUIReportTreeNodeGroup extends GUIReportTreeNode implements GUIReportTreeNodeRank {

	/**
	 * Copyright statement.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * <code>GUIReportTreeNodeGroup</code> with <code>allowsChildren ==
	 * true</code> as the default.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;GROUP&quot; string value.
	 */
	public GUIReportTreeNodeGroup () {
		super();
		this.userObject = CONF_NLS_CONST.REPORT_TREE_NODE_GROUP;
		this.init();
	}

	/**
	 * <code>GUIReportTreeNodeGroup</code> with <code>allowsChildren ==
	 * true</code> as the default. If <code>userObject</code> is an object of
	 * the {@link GUI_Group} class, it is set as the node's
	 * {@link GUIEntity}.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;GROUP&quot; string value.
	 *
	 * @param userObject
	 *			an {@link Object} of the {@link GUI_Group} class
	 */
	public GUIReportTreeNodeGroup ( final Object userObject ) {
		// A non-GUI_Group argument is ignored and leaves guiEntity null. No registry is set here.
		super( CONF_NLS_CONST.REPORT_TREE_NODE_GROUP );
		if ( userObject instanceof GUI_Group )
			this.guiEntity = (GUI_Group)userObject;
		this.init();
	}

	/**
	 * Returns whether this tree node can be deleted, which is the case if
	 * all its child identifier set nodes can be deleted.
	 *
	 * @return
	 *			<code>true</code> if and only if all child nodes of this node
	 *			can be deleted,<br>
	 *			<code>false</code>, if at least one child node cannot be
	 *			deleted.
	 */
	@Override
	public boolean canBeDeleted () {
		// Starts as true, so a group with no children can be deleted. Every child must be a
		// GUIReportTreeNodeIdentifierSet or the cast throws ClassCastException. Once the result is
		// false, the && skips the remaining children's checks.
		boolean canBeDeleted = true; // initial value
		final int childCount = this.getChildCount();
		for ( int i = 0; i < childCount; i++ )
			canBeDeleted = canBeDeleted &&
				((GUIReportTreeNodeIdentifierSet)this.getChildAt(i)).canBeDeleted();
		return canBeDeleted;
	}

	/**
	 * Return whether this instance currently accepts a new child node (at
	 * least one of its tree node types can be added). This method returns
	 * always <code>true</code>.
	 *
	 * @return
	 *			<code>true</code> for any invocation.
	 */
	@Override
	public boolean childNodeCanBeAdded () {
		// Returns true without consulting commandCounter, so the 1024 limit is not checked here.
		return true;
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
		// Returns null rather than a list built from commandCounter.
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
		return CONF_HELP_CONST.PWH_CONF_STEP_REPORT_GROUP_HTM;
	}

	/**
	 * Returns the rank of this tree node in its tree.
	 *
	 * @return
	 *			the rank <code>1</code>
	 */
	@Override
	public int getRank () {
		return 1;
	}

	/**
	 * Do always a <code>default</code> initialization.
	 */
	private void init () {
		this.allowsChildren = true;

		this.treeNodeType = "GROUP";
		// A capacity of 2 with load factor 1 holds the single entry without rehashing.
		this.commandCounter = new Hashtable( 2, 1 );
		// Up to 1024 identifier groups may be counted below one group node.
		this.commandCounter.put( "GROUP_ENTITY", new CommandCounter((short)1024) );
	}
}
