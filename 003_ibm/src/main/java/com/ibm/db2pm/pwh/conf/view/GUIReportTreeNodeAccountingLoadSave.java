package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_AccountingLoadSave;

import java.util.Vector;

/**
 * The tree node containing the load save accounting settings of the current
 * report.
 */
public class GUIReportTreeNodeAccountingLoadSave extends GUIReportTreeNode {

	/**
	 * Copyright statement.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * <code>GUIReportTreeNodeAccountingLoadSave</code> with
	 * <code>allowsChildren == false</code> as the default.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;ACCOUNTING_LOAD_SAVE&quot; string value.
	 */
	public GUIReportTreeNodeAccountingLoadSave () {
		super();
		this.userObject = CONF_NLS_CONST.REPORT_TREE_NODE_ACCOUNTING_LOAD_SAVE;
		this.init();
	}

	/**
	 * <code>GUIReportTreeNodeAccountingLoadSave</code> with
	 * <code>allowsChildren == false</code> as the default. If
	 * <code>userObject</code> is an object of the
	 * {@link GUI_AccountingLoadSave} class, it is set as the node's
	 * {@link GUIEntity}.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;ACCOUNTING_LOAD_SAVE&quot; string value.
	 *
	 * @param userObject
	 *			an {@link Object} object of the {@link GUI_AccountingLoadSave}
	 *			class
	 */
	public GUIReportTreeNodeAccountingLoadSave ( final Object userObject ) {
		// Any object other than a GUI_AccountingLoadSave is ignored, leaving guiEntity null. No
		// registry is set, so undoRegister does nothing for this node.
		super( CONF_NLS_CONST.REPORT_TREE_NODE_ACCOUNTING_LOAD_SAVE );
		if ( userObject instanceof GUI_AccountingLoadSave )
			this.guiEntity = (GUI_AccountingLoadSave)userObject;
		this.init();
	}

	/**
	 * Return whether this instance currently accepts a new child node (at
	 * least one of its tree node types can be added). This method returns
	 * always <code>false</code>.
	 *
	 * @return
	 *			<code>false</code> for any invocation.
	 */
	@Override
	public boolean childNodeCanBeAdded () {
		// Overridden because commandCounter stays null for this leaf. The inherited version would
		// throw NullPointerException.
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
		// Callers get null, not an empty Vector. The inherited version would read the null
		// commandCounter.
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
		return CONF_HELP_CONST.PWH_CONF_STEP_REPORT_ACCT_LOAD_SAVE_HTM;
	}

	/**
	 * Do always a <code>default</code> initialization.
	 */
	private void init () {
		// With allowsChildren false, DefaultMutableTreeNode.insert refuses any child with
		// IllegalStateException.
		this.allowsChildren = false;

		this.treeNodeType = "ACCOUNTING_LOAD_SAVE";
	}
}
