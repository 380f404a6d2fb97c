package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_Accounting;

import java.util.Hashtable;

/**
 * The tree node containing the accounting type settings of the current report.
 */
public class GUIReportTreeNodeAccounting extends GUIReportTreeNode implements GUIReportTreeNodeRank {

	/**
	 * Copyright statement.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * <code>GUIReportTreeNodeAccounting</code> with
	 * <code>allowsChildren == true</code> as the default.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;ACCOUNTING&quot; string value.
	 */
	public GUIReportTreeNodeAccounting () {
		super();
		this.userObject = CONF_NLS_CONST.REPORT_TREE_NODE_ACCOUNTING;
		this.init();
	}

	/**
	 * <code>GUIReportTreeNodeAccounting</code> with
	 * <code>allowsChildren == true</code> as the default. If
	 * <code>userObject</code> is an object of the {@link GUI_Accounting}
	 * class, it is set as the node's {@link GUIEntity}.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;ACCOUNTING&quot; string value.
	 *
	 * @param userObject
	 *			an {@link Object} object of the {@link GUI_Accounting}
	 *			class
	 */
	public GUIReportTreeNodeAccounting ( final Object userObject ) {
		// The display name is always the fixed constant. A GUI_Accounting argument becomes the
		// entity, and any other object is ignored without error.
		super( CONF_NLS_CONST.REPORT_TREE_NODE_ACCOUNTING );
		if ( userObject instanceof GUI_Accounting )
			this.guiEntity = (GUI_Accounting)userObject;
		this.init();
	}

	/**
	 * Returns the &quot;Help&quot; topic ID associated with this node.
	 *
	 * @return
	 *			the topic ID
	 */
	@Override
	public String getHelpId () {
		return CONF_HELP_CONST.PWH_CONF_STEP_REPORT_ACCT_HTM;
	}

	/**
	 * Returns the rank of this tree node in its tree.
	 *
	 * @return
	 *			the rank <code>3</code>
	 */
	@Override
	public int getRank () {
		return 3;
	}

	/**
	 * Do always a <code>default</code> initialization.
	 */
	private void init () {
		this.allowsChildren = true;

		this.treeNodeType = "ACCOUNTING";
		// A capacity of 5 with load factor 1 holds the four entries below without rehashing.
		this.commandCounter = new Hashtable( 5, 1 );
		// Each accounting step may appear at most once below this node. Adding one makes its type
		// unavailable until it is removed.
		this.commandCounter.put( "ACCOUNTING_REDUCE", new CommandCounter((short)1) );
		this.commandCounter.put( "ACCOUNTING_REPORT", new CommandCounter((short)1) );
		this.commandCounter.put( "ACCOUNTING_SAVE", new CommandCounter((short)1) );
		this.commandCounter.put( "ACCOUNTING_TRACE", new CommandCounter((short)1) );
	}
}
