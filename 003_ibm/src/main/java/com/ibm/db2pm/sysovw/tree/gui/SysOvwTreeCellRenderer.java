package com.ibm.db2pm.sysovw.tree.gui;

import com.ibm.db2pm.sysovw.common.Icons;
import com.ibm.db2pm.sysovw.model.Sysovw_TreeElement;
import com.ibm.db2pm.sysovw.perflet.gui.Colors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * A cell renderer for System Overview Tree
 * 
 */
public class SysOvwTreeCellRenderer extends DefaultTreeCellRenderer 
{
	private static final long serialVersionUID = 1L;
	private static final String COPYRIGHT = new String("Licensed Materials - Property of Example Corp\n" + "5724-F89\n" +  //$NON-NLS-1$
													 "5724-F90\n" +  //$NON-NLS-1$ 
													 "5655-J49\n" +  //$NON-NLS-1$ 
													 "5655-J50\n" +  //$NON-NLS-1$ 
													 "5697-H82\n\n" +  //$NON-NLS-1$
													 "(C) Copyright Example Corp. 1985, 2009.\n"); //$NON-NLS-1$
	/*
	 * Static code initializer
	 */
	static
	{
		if (COPYRIGHT == null) {System.out.println(COPYRIGHT);}
	}
	private TwoIcons mTwoIcons;
	private boolean useNewLookAndFeel;
	/**
	 * Constructor
	 * 
	 * @param newLAF true for new LAF (custom tree) and false for old one (toolbox). 
	 */
	public SysOvwTreeCellRenderer(boolean newLAF)
	{
		super();
		useNewLookAndFeel = newLAF;
		this.mTwoIcons = new TwoIcons();
		if(newLAF){
			this.setForeground(Color.BLACK);
		}
	}
	/*
	 * (non-Javadoc)
	 * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	@Override
	public Component getTreeCellRendererComponent(
		JTree tree,
		Object value,
		boolean sel,
		boolean expanded,
		boolean leaf,
		int row,
		boolean hasfocus)
	{
		// In the new look, selection is shown only by switching the non-selection background:
		// white for a selected row, navigation grey otherwise. The superclass is always told the
		// cell is unselected.
		if(useNewLookAndFeel){

			if(sel){
				this.setBackgroundNonSelectionColor(Color.WHITE);
			}else{
				this.setBackgroundNonSelectionColor(Colors.GRAY_NAVIGATION_LEFT);
			}
			sel = false;
		}
		super.getTreeCellRendererComponent(
			tree, value, false, expanded, leaf, row, hasfocus);

		// Every node in this tree must be a Sysovw_TreeElement; any other value throws
		// ClassCastException here.
		Sysovw_TreeElement node = (Sysovw_TreeElement) value;

		Icon stateIcon = node.getState().ICON;
		Icon e2eIcon = node.getE2EState().getIcon();

		// draw icons
		Icon icon = null;
		// The single TwoIcons instance is reused for every cell, with the e2e icon on the left and
		// the state icon on the right.
		if(stateIcon != null) {
			if(e2eIcon != null) {
				// state icon and e2e icon
				mTwoIcons.setLeftIcon(e2eIcon);
				mTwoIcons.setRightIcon(stateIcon);
				icon = mTwoIcons;
			} else {
				// state icon, no e2e icon
				icon = stateIcon;
			}
		} else {
			if(e2eIcon != null) {
				// no state icon, e2e icon
				icon = e2eIcon;
			} else {
				// no icon at all
				icon = Icons.BLANK_16_ICON;
			}
		}


		this.setIcon(icon);

		return this;
	}

}
