package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_AccountingTrace;

import java.util.Vector;

/**
 * The tree node containing the accounting trace settings of the current
 * report.
 */
public class GUIReportTreeNodeAccountingTrace extends GUIReportTreeNode {

	/**
	 * Copyright statement.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * <code>GUIReportTreeNodeAccountingTrace</code> with
	 * <code>allowsChildren == false</code> as the default.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;ACCOUNTING_TRACE&quot; string value.
	 */
	public GUIReportTreeNodeAccountingTrace () {
		super();
		this.userObject = CONF_NLS_CONST.REPORT_TREE_NODE_ACCOUNTING_TRACE;
		this.init();
	}

	/**
	 * <code>GUIReportTreeNodeAccountingTrace</code> with
	 * <code>allowsChildren == false</code> as the default. The object of the
	 * {@link GUI_AccountingTrace} class is set as the node's
	 * {@link GUIEntity} and registered in the identifier set registry.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;ACCOUNTING_TRACE&quot; string value.
	 *
	 * @param userObject
	 *			an {@link Object} object of the {@link GUI_AccountingTrace}
	 *			class
	 * @throws IllegalArgumentException
	 *			if parameter <code>userObject</code> is not an object
	 *			of the {@link GUI_AccountingTrace} type
	 */
	public GUIReportTreeNodeAccountingTrace ( final Object userObject,
		final CONF_IdentifierSetRegistry identifierSetRegistry )
	{
		// The display name is fixed; the argument only supplies the entity.
		super( CONF_NLS_CONST.REPORT_TREE_NODE_ACCOUNTING_TRACE );
		if ( userObject instanceof GUI_AccountingTrace ) {
			// identifierSetRegistry must not be null, because register is called on it at once.
			// The entity is registered before init runs, and a wrong type throws with nothing
			// registered.
			this.theIdentifierSetRegistry = identifierSetRegistry;
			this.guiEntity = (GUI_AccountingTrace)userObject;
			this.theIdentifierSetRegistry.register( this.guiEntity );
			this.init();
		}
		else
			throw new IllegalArgumentException();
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
		// Overridden because commandCounter stays null here. The inherited version would throw
		// NullPointerException.
		return false;
	}

	/**
	 * Returns the available tree (sub-) node types, that can be added below the
	 * current node object as an ordered {@link Vector}.This method returns
	 * always <code>null</code>.
	 *
	 * @return
	 *			<code>null</code> for any invocation.
	 */
	@Override
	public Vector getAvailableChildNodes () {
		// Callers get null rather than an empty Vector.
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
		return CONF_HELP_CONST.PWH_CONF_STEP_REPORT_ACCT_TRACE_HTM;
	}

	/**
	 * Do always a <code>default</code> initialization.
	 */
	private void init () {
		// Without children allowed, the base insert throws IllegalStateException for any child.
		this.allowsChildren = false;

		this.treeNodeType = "ACCOUNTING_TRACE";
	}
}
