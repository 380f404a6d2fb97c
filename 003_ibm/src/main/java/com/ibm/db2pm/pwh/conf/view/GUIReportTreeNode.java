package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.control.GUIComboBoxItem;
import com.ibm.db2pm.pwh.control.GUIComboboxItemComparator;
import com.ibm.db2pm.pwh.control.GUIEntity;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;

/**
 * The abstract class for all report tree nodes in <code>pwhconf</code>.
 */
public abstract class GUIReportTreeNode extends DefaultMutableTreeNode {

	/**
	 * Copyright statement.
	 */
	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp.\n5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n(C) Copyright Example Corp. 1985, 2009.\n";

	/**
	 * Encapsulates the management of commands, such as used in
	 * <code>&lt;ReportTreeNode&gt;.commandCounter</code>.
	 */
	protected class CommandCounter {

		/**
		 * The current number of this command type.
		 */
		private short	count	= 0;

		/**
		 * The maximum number of this command type.
	     */
		private short	max		= 0;

		/**
		 * @param maximum
		 *			the maximum number, the command type may be used.
		 */
		public CommandCounter ( final short maximum ) {
			// The count starts at zero, so a counter built with a maximum of 0 or less is never
			// available.
			this.max = maximum;
			this.reset();
		}

		/**
		 * Checks whether this command type is available. A command is not
		 * available, if it is at its limit, or if maximum number is less
		 * than <code>1</code>.
		 *
		 * @return
		 *		<code>true</code> if and only if this command type is available.
		 */
		public boolean isAvailable () {
			// Both short fields are promoted to int before subtracting, so this cannot overflow.
			// With a maximum of 1, the type is available only while the count is 0.
			if ( this.max - this.count > 0 )
				return true;
			return false;
		}

		/**
		 * Increments the number of this command type used by <code>1</code>.
		 */
		public void inc () {
			// No upper bound is checked here. The count can pass the maximum if a child is added
			// without first asking isAvailable.
			this.count++;
		}

		/**
		 * Decrements the number of this command type used by <code>1</code>. If
		 * the command type's count is <code>0</code> this method returns
		 * silently.
		 */
		public void dec () {
			// The count cannot go below zero, so extra removals never make a type available more
			// times than its maximum.
			if ( this.count > 0 )
				this.count--;
		}

		/**
		 * Resets the command type's count to 0;
		 */
		public void reset () {
			this.count = 0;
		}
	}

	/**
	 * Hashtable of command objects managing type and count of the child
	 * nodes, that may be added.
	 * <ul>
	 *		<li>
	 *			<u>key</u>: The type of the <code>GUIReportTreeNode</code>
	 *			node, as specified by <code>treeNodeType</code>.
	 *		</li><li>
	 *			<u>value</u>: A {@link GUIReportTreeNode.CommandCounter} object
	 *			managing the availability of the particular node type.
	 *		</li>
     * </ul>
	 * It is <code>null</code> by default.
	 */
	protected Hashtable		commandCounter		= null;

	/**
	 * The GUI entity object related to this node object.
	 */
	protected GUIEntity		guiEntity			= null;

	/**
	 * The type of the current tree node as a string, such as
	 * &quot;REPORT&quot;, &quot;GLOBAL&quot;, etc.
	 */
	protected String		treeNodeType		= null;

	/**
	 * The {@link CONF_IdentifierSetRegistry} for all configured identifier
	 * entities managed by the configuration tool.
	 */
	protected CONF_IdentifierSetRegistry theIdentifierSetRegistry =	null;

	/**
	 * returns always a <code>default</code> instances of
	 * <code>GUIReportTreeNode</code>, that has allowed children.
	 * Its <code>userObject</code> is <code>null</code>.
	 *
	 * @see DefaultMutableTreeNode super.DefaultMutableTreeNode()
	 */
	public GUIReportTreeNode () {
		super();
	}

	/**
	 * returns always a <code>default</code> instances of
	 * <code>GUIReportTreeNode</code>, that has allowed children.
	 * Its <code>userObject</code> is <code>userObject</code>.
	 *
	 * @param userObject
	 *			<code>userObject</code> of tree node
	 * @see DefaultMutableTreeNode super.DefaultMutableTreeNode(userObject)
	 */
	public GUIReportTreeNode ( final Object userObject ) {
		super( userObject );
	}

	/**
	 * Returns whether this tree node can actually be deleted. By default this
	 * method returns always <code>true</code>. Derived classes must
	 * overwrite this method when necessary.
	 *
	 * @return
	 *		<code>true</code> as the default, if this tree instance and its
	 *		derived classes do all support the deletion of a tree node of this
	 *		type.<br>
	 *		<code>false</code>, if this tree node cannot be deleted.
	 */
	public boolean canBeDeleted () {
		return true;
	}

	/**
	 * Return whether this instance currently accepts a new child node (at
	 * least one of its tree node types can be added).
	 *
	 * @return
	 *		<code>true</code> if this node accepts a new child node.<br>
	 *		otherwise<code>false</code>
	 */
	public boolean childNodeCanBeAdded () {
		// Needs commandCounter to be set by the subclass. Leaf node classes leave it null and
		// override this method instead. A single available type is enough for true.
		boolean result = false;
		int count = 0;
		String treeNodeType = null;
		final Enumeration enumCmd = this.commandCounter.keys();
		while ( enumCmd.hasMoreElements() ) {
			treeNodeType = ( String )enumCmd.nextElement();
			if ( (((CommandCounter)this.commandCounter.get(treeNodeType)).
						isAvailable()) )
				count++;
		}

		if ( count > 0 ) {
			result = true;
		}
		return result;
	}

	/**
	 * Creates a new tree node object from its type name. It is the universal
	 * factory method to produce node objects.
	 *
	 * @param treeNodeType
	 *			the tree node type in its verbose form, e.g.
	 *			&quot;STATISTICS&quot;, &quot;ACCOUNTING_TRACE&quot;.
	 * @return
	 *		the universal {@link GUIReportTreeNode} type of the factory
	 *		produced node.
	 */
	private GUIReportTreeNode factoryReportTreeNode ( final String treeNodeType ) {
		// Only the no-argument constructors are used, so these nodes carry no GUI entity and no
		// registry. Any type not listed yields null, so every key put into a commandCounter must
		// appear here.
		GUIReportTreeNode guiReportTreeNode = null;
		if ( treeNodeType.equals("REPORT") )
			guiReportTreeNode = new GUIReportTreeNodeReport();
		else if ( treeNodeType.equals("GLOBAL") )
			guiReportTreeNode = new GUIReportTreeNodeGlobal();
		else if ( treeNodeType.equals("STATISTICS") )
			guiReportTreeNode = new GUIReportTreeNodeStatistics();
		else if ( treeNodeType.equals("STATISTICS_FILE") )
			guiReportTreeNode = new GUIReportTreeNodeStatisticsFile();
		else if ( treeNodeType.equals("STATISTICS_REDUCE") )
			guiReportTreeNode = new GUIReportTreeNodeStatisticsReduce();
		else if ( treeNodeType.equals("STATISTICS_REPORT") )
			guiReportTreeNode = new GUIReportTreeNodeStatisticsReport();
		else if ( treeNodeType.equals("STATISTICS_SAVE") )
			guiReportTreeNode = new GUIReportTreeNodeStatisticsSave();
		else if ( treeNodeType.equals("STATISTICS_TRACE") )
			guiReportTreeNode = new GUIReportTreeNodeStatisticsTrace();
		else if ( treeNodeType.equals("STATISTICS_LOAD_FILE") )
			guiReportTreeNode = new GUIReportTreeNodeStatisticsLoadFile();
		else if ( treeNodeType.equals("STATISTICS_LOAD_SAVE") )
			guiReportTreeNode = new GUIReportTreeNodeStatisticsLoadSave();
		else if ( treeNodeType.equals("ACCOUNTING") )
			guiReportTreeNode = new GUIReportTreeNodeAccounting();
		else if ( treeNodeType.equals("ACCOUNTING_REPORT") )
			guiReportTreeNode = new GUIReportTreeNodeAccountingReport();
		else if ( treeNodeType.equals("ACCOUNTING_REDUCE") )
			guiReportTreeNode = new GUIReportTreeNodeAccountingReduce();
		else if ( treeNodeType.equals("ACCOUNTING_TRACE") )
			guiReportTreeNode = new GUIReportTreeNodeAccountingTrace();
		else if ( treeNodeType.equals("ACCOUNTING_SAVE") )
			guiReportTreeNode = new GUIReportTreeNodeAccountingSave();
		else if ( treeNodeType.equals("ACCOUNTING_LOAD_SAVE") )
			guiReportTreeNode = new GUIReportTreeNodeAccountingLoadSave();
		else if ( treeNodeType.equals("GROUP") )
			guiReportTreeNode = new GUIReportTreeNodeGroup();
		else if ( treeNodeType.equals("LIST") )
			guiReportTreeNode = new GUIReportTreeNodeList();
		else if ( treeNodeType.equals("GROUP_ENTITY") )
			guiReportTreeNode = new GUIReportTreeNodeIdentifierGroup();
		else if ( treeNodeType.equals("LIST_ENTITY") )
			guiReportTreeNode = new GUIReportTreeNodeIdentifierList();
		return guiReportTreeNode;
	}

	/**
	 * Returns the available tree (sub-) node types, that can be added below the
	 * current node object as an ordered {@link Vector},
	 *
	 * @return
	 *		{@link Vector} of available tree (sub-) node types. The tree node
	 *		types are ordered alphabetically.<br>
	 *		If no tree node types are currently available, the return value is
	 *		an empty <code>Vector</code>.
	 */
	public Vector getAvailableChildNodes () {
		// Sized for the case where every counted type is still available.
		final Vector result = new Vector( this.commandCounter.size() );
		String treeNodeType = null;
		GUIComboBoxItem guiComboBoxItem = null;
		GUIReportTreeNode guiReportTreeNode = null;

		final Enumeration enumCmd = this.commandCounter.keys();
		while ( enumCmd.hasMoreElements() ) {
			treeNodeType = ( String )enumCmd.nextElement();
			if ( (((CommandCounter)this.commandCounter.get(treeNodeType)).
						isAvailable()) ) {
				// A fresh node is built for each available type. Its constructor-set userObject
				// becomes the item name, and the node itself becomes the item object.
				guiReportTreeNode = this.factoryReportTreeNode( treeNodeType );
				guiComboBoxItem = new GUIComboBoxItem();
				guiComboBoxItem.name = ( String )guiReportTreeNode.getUserObject();
				guiComboBoxItem.object = guiReportTreeNode;
				result.add( guiComboBoxItem );
			}
		}
		// Hashtable keys come back in no defined order, so the comparator alone gives the list its
		// order.
		Collections.sort( result,
				new GUIComboboxItemComparator() );
		return result;
	}

	/**
	 * Returns the position of the child node in the current node at this very
	 * moment as an absolute, positive integer value.<br>
	 * If the current node does not contain any direct child nodes, the return
	 * value is <code>0</code> (zero).
	 *
	 * @param guiReportTreeNode
	 *			the <code>child</code> node to determine the position in
	 *			<code>ascending</code> order.
	 * @return
	 *		integer value of the child position with a minimum of
	 *		<code>0</code> (zero). the return value can be discerned by
	 *		<ul>
	 *			<li>
	 *			<code>== 0</code>:<br>
	 *			the child node has a <code>position == 0 <u>or</u> no
	 *			child nodes exist</code>.
	 *			</li>
	 *			<li>
	 *			<code>&gt; 0</code>: the child node has a
	 *			<code>position &gt; 0</code>.
	 *			</li>
	 *		</ul>
	 */
	public int getChildPosition ( final GUIReportTreeNode guiReportTreeNode ) {
		// Returns the index that keeps children ordered by name, assuming they already are.
		// Example: children "A", "C", "D" with new name "B" give 1, and "E" gives 3. An equal name
		// does not stop the scan, so the new node goes after it. String.compareTo is
		// case-sensitive, and every child's userObject must be a String.
		int position = 0;

		final String newName = ( String )guiReportTreeNode.getUserObject();
		if ( this.children != null ) {
		final Iterator iterChild = this.children.iterator();
		while ( iterChild.hasNext() ) {
			final String name = ( String )((GUIReportTreeNode)iterChild.next()).getUserObject();

				// Stops at the first child sorting after the new name.
				if ( name.compareTo(newName) > 0 )
					return position;
				position++;
			}
		}
		return position;
	}

	/**
	 * Returns the {@link GUIEntity} object related to this node.
	 *
	 * @return
	 *			the node's GUI entity, or <code>null</code>
	 */
	public GUIEntity getGuiEntity () {
		return this.guiEntity;
	}

	/**
	 * Returns the &quot;Help&quot; topic ID associated with this node.
	 *
	 * @return
	 *			the topic ID as <code>String</code>
	 */
	public abstract String getHelpId();

	/**
	 * Returns the <code>treeNodeType</code> of <code>this</code> node
	 * object, that specifies the name of the node type in its verbose form.
	 *
	 * @return
	 *			the tree node type
	 */
	public String getTreeNodeType () {
		return this.treeNodeType;
	}

	/**
	 * Inserts <code>childNode</code>, that must be a
	 * <code>GUIReportTreeNode</code> object, as a child of the current node
	 * at <code>childIndex</code>. The number of commands assigned to the node
	 * entity is managed.
	 *
	 * @param childNode
	 *			a <code>GUIReportTreeNode</code> object
	 * @param childIndex
	 *			the index, where to position the child node
	 * @see #childNodeCanBeAdded()
	 */
	@Override
	public void insert ( final MutableTreeNode childNode,
		final int childIndex )
	{
		// The base insert runs first, so if it throws (for example IllegalStateException when this
		// node does not allow children) the counter stays unchanged. The child's treeNodeType must
		// be a key of commandCounter. DefaultMutableTreeNode.add also ends here, so added children
		// are counted too.
		super.insert( childNode, childIndex );
		((CommandCounter)this.commandCounter.get(
				((GUIReportTreeNode)childNode).treeNodeType) ).inc();
	}

	/**
	 * Removes the subtree rooted at the child node at the given index.
	 * The number of commands assigned to the node entity is managed.
	 *
	 * @param itemCounter
	 *			the index of the child to remove
	 */
	@Override
	public void remove ( final int itemCounter ) {
		// getChildAt throws for a bad index before any counter or registry is touched.
		final GUIReportTreeNode childReportTreeNode =
				(GUIReportTreeNode)this.getChildAt( itemCounter );
			((CommandCounter)this.commandCounter.get(childReportTreeNode.treeNodeType) ).dec();

			// remove a subtree rooted at this node
			final Enumeration enumTreeNode =
					childReportTreeNode.breadthFirstEnumeration();
			// The breadth-first enumeration starts with the child itself, so its own identifier
			// set is unregistered along with those of all its descendants.
			GUIReportTreeNode aChildReportTreeNode = null;
			while ( enumTreeNode.hasMoreElements() ) {
				aChildReportTreeNode =
						(GUIReportTreeNode)enumTreeNode.nextElement();
				aChildReportTreeNode.undoRegister();
			}
		super.remove( itemCounter );
	}

	/**
	 * Removes the subtree rooted at the given child node, that must be a
	 * <code>GUIReportTreeNode</code> object.<br>
	 * The number of commands assigned to the node entity is managed.
	 *
	 * @param oldChild
	 *			the child to remove
	 */
	@Override
	public void remove ( final MutableTreeNode oldChild ) {
		((CommandCounter)this.commandCounter.get(
				((GUIReportTreeNode)oldChild).treeNodeType) ).dec();

		// remove a subtree rooted at this node
		final Enumeration enumTreeNode =
				((GUIReportTreeNode)oldChild).breadthFirstEnumeration();
		// The enumeration includes oldChild itself as its first element.
		GUIReportTreeNode childReportTreeNode = null;
		while ( enumTreeNode.hasMoreElements() ) {
			childReportTreeNode =
					(GUIReportTreeNode)enumTreeNode.nextElement();
			childReportTreeNode.undoRegister();
		}

		// The base remove(MutableTreeNode) would call the overridden remove(int) and count
		// the child a second time, so the base remove(int) is called directly.
		super.remove( this.getIndex(oldChild) );
	}

	/**
	 * Sets the {@link GUIEntity} object that represents the node's GUI entity.
	 *
	 * @param newGUIEntity
	 *			the {@link GUIEntity} object, that has to be set as
	 *			the node's GUI entity
	 */
	public void setGuiEntity ( final GUIEntity newGUIEntity ) {
		this.guiEntity = newGUIEntity;
	}


	/**
	 * Sets the {@link CONF_IdentifierSetRegistry} object that represents the
	 * registry of all identifier entities managed by the configuration tool.
	 *
	 * @param newIdentifierSetRegistry
	 *			the {@link CONF_IdentifierSetRegistry} object, that has to be
	 *			set as the registry
	 */
	public void setIdentifierSetRegistry ( final CONF_IdentifierSetRegistry newIdentifierSetRegistry ) {
		this.theIdentifierSetRegistry = newIdentifierSetRegistry;
	}

	/**
	 * Sets the <code>treeNodeType</code> of this node.
	 *
	 * @param newTreeNodeType
	 *			the tree node type in its verbose form as <code>String</code>
	 */
	public void setTreeNodeType ( final String newTreeNodeType ) {
		this.treeNodeType = newTreeNodeType;
	}

	/**
	 * Removes this tree node's identifier set from
	 * {@link CONF_IdentifierSetRegistry}.
	 */
	protected void undoRegister () {
		// Nodes made by the no-argument constructors have no registry, so for them this does
		// nothing.
		if ( ((this.guiEntity != null)
				&& (this.theIdentifierSetRegistry != null)) )
			this.theIdentifierSetRegistry.undoRegister( this.guiEntity );
	}
}
