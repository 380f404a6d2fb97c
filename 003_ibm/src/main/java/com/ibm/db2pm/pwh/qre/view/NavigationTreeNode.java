package com.ibm.db2pm.pwh.qre.view;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class implements a tree node carrying a tool tip text.
 *  
 */

public class NavigationTreeNode extends DefaultMutableTreeNode
{
	/**
	 * Starts as an empty string, so getToolTipText returns no null until setToolTipText stores
	 * one.
	 */
	private String toolTipText = "";

	/** constructor */
	public NavigationTreeNode()           
	{
		super();
	}
 
	/** constructor */
	public NavigationTreeNode(Object userObject)
	{
		super(userObject);
	}

	/** constructor */
	public NavigationTreeNode(Object userObject, boolean allowsChildren)
	{
		super(userObject, allowsChildren);
	}

	public String getToolTipText()
	{
		return toolTipText;
	}

	public void setToolTipText(String text)
	{
		toolTipText = text;
	}

}
