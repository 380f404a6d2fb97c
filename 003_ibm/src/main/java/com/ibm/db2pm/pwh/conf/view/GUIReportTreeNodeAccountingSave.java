package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_AccountingSave;

import java.util.Hashtable;

/**
 * The tree node containing the accounting save settings of the current
 * report.
 */
public class GUIReportTreeNodeAccountingSave extends GUIReportTreeNode {

	/**
	 * Copyright statement.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * <code>GUIReportTreeNodeAccountingSave</code> with
	 * <code>allowsChildren == true</code> as the default.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;ACCOUNTING_SAVE&quot; string value.
	 */
	public GUIReportTreeNodeAccountingSave () {
		super();
		this.userObject = CONF_NLS_CONST.REPORT_TREE_NODE_ACCOUNTING_SAVE;
		this.init();
	}

	/**
	 * <code>GUIReportTreeNodeAccountingSave</code> with
	 * <code>allowsChildren == true</code> as the default. If
	 * <code>userObject</code> is an object of the {@link GUI_AccountingSave}
	 * class, it is set as the node's {@link GUIEntity}.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;ACCOUNTING_SAVE&quot; string value.
	 *
	 * @param userObject
	 *			an {@link Object} object of the {@link GUI_AccountingSave}
	 *			class
	 */
	public GUIReportTreeNodeAccountingSave ( final Object userObject) {
		// A non-GUI_AccountingSave argument is ignored and leaves guiEntity null. No registry is
		// set here.
		super( CONF_NLS_CONST.REPORT_TREE_NODE_ACCOUNTING_SAVE );
		if ( userObject instanceof GUI_AccountingSave )
			this.guiEntity = (GUI_AccountingSave)userObject;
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
		return CONF_HELP_CONST.PWH_CONF_STEP_REPORT_ACCT_SAVE_HTM;
	}

	/**
	 * Do always a <code>default</code> initialization.
	 */
	private void init () {
		this.allowsChildren = true;

		this.treeNodeType = "ACCOUNTING_SAVE";
		// A capacity of 2 with load factor 1 holds the single entry without rehashing.
		this.commandCounter = new Hashtable( 2, 1 );
		// At most one load-save node may sit below this node at a time.
		this.commandCounter.put( "ACCOUNTING_LOAD_SAVE", new CommandCounter((short)1) );
	}
}
