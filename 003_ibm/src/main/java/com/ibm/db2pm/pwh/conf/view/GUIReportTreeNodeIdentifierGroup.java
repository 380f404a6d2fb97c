package com.ibm.db2pm.pwh.conf.view;

import com.ibm.db2pm.pwh.conf.control.GUI_IdentifierGroup;

/**
 * The tree node containing the group identifier settings of the current report.
 */
public class GUIReportTreeNodeIdentifierGroup extends GUIReportTreeNodeIdentifierSet {

	/**
	 * <code>GUIReportTreeNodeIdentifierGroup</code> with <code>allowsChildren ==
	 * false</code> as the default.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;GROUP_ENTITY&quot; string value.
	 */
	public GUIReportTreeNodeIdentifierGroup () {
		super();
		this.userObject = "identifier group";
		this.init();
	}

	/**
	 * <code>GUIReportTreeNodeIdentifierGroup</code> with <code>allowsChildren ==
	 * false</code> as the default. It is parametrized with an object of the
	 * {@link GUI_IdentifierGroup} class to produce the <code>userObject</code>
	 * associated with the {@link GUIEntity} rooted by
	 * <code>GUIReportTreeNodeIdentifierGroup</code>.<br>
	 * The constructor sets the <code>treeNodeType</code> to the
	 * &quot;GROUP_ENTITY&quot; string value.
	 *
	 * @param userObject
	 *			an {@link Object} object of the {@link GUI_IdentifierGroup}
	 *			class
	 * @throws IllegalArgumentException
	 *			if parameter <code>userObject</code> is not an object
	 *			of the {@link GUI_IdentifierGroup} type
	 */
	public GUIReportTreeNodeIdentifierGroup ( Object userObject,
		CONF_IdentifierSetRegistry identifierSetRegistry ) {
		// This name is used only until the entity's set name replaces it below.
		super( "identifier group" );
		if ( userObject instanceof GUI_IdentifierGroup ) {
			this.theIdentifierSetRegistry = identifierSetRegistry;
			this.guiEntity = (GUI_IdentifierGroup)userObject;
			// The display name becomes the entity's BC_SETNAME value. canBeDeleted also builds its
			// registry key from it.
			this.userObject = this.guiEntity.getString( "BC_SETNAME" );
			// identifierSetRegistry must not be null. Registration happens before init, and a
			// wrong type throws with nothing registered.
			this.theIdentifierSetRegistry.register( this.guiEntity );
			this.init();
		}
		else
			throw new IllegalArgumentException();
	}

	/**
	 * Returns whether this tree node can be deleted. This method returns
	 * <code>true</code>, if the identifier group is not in use,<br>
	 * otherwise <code>false</code> is returned.
	 *
	 * @return
	 * 			<code>true</code> if this node's identifier set is not in use
	 */
	@Override
	public boolean canBeDeleted () {
		// The key wraps the set name, so a set named PAYROLL is looked up as "G(PAYROLL)". It
		// needs theIdentifierSetRegistry, which this class's no-argument constructor does not set.
		String identifierSetKey = new StringBuilder( "G(" ).append( this.userObject ).
				append( ")" ).toString();
		if ( this.theIdentifierSetRegistry.isInUse(identifierSetKey) )
			return false;
		return true;
	}

	/**
	 * Returns the &quot;Help&quot; topic ID associated with this node.
	 *
	 * @return
	 *			the topic ID
	 */
	@Override
	public String getHelpId () {
		return CONF_HELP_CONST.PWH_CONF_STEP_REPORT_GROUP_ENTITY_HTM;
	}

	/**
	 * Do always a <code>default</code> initialization.
	 */
	private void init () {
		// This node is a leaf. The base insert throws IllegalStateException for any child.
		this.allowsChildren = false;

		this.treeNodeType = "GROUP_ENTITY";
	}
}
