package com.ibm.db2pm.sysovw.tree.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Icon that can contain two icons (left and right). Icon size= height max, left icon width + right icon width
 * 
 */
public class TwoIcons implements Icon
{
	private static final long serialVersionUID = 1L;
	private static final String COPYRIGHT = 
		"Licensed Materials - Property of Example Corp\n" +  //$NON-NLS-1$
		"5724-F89\n" + //$NON-NLS-1$
		"5724-F90\n" + //$NON-NLS-1$
		"5655-J49\n" + //$NON-NLS-1$
		"5655-J50\n" + //$NON-NLS-1$
		"5697-H82\n\n" + //$NON-NLS-1$
		"(C) Copyright Example Corp. 1985, 2009.\n"; //$NON-NLS-1$
		
	private Icon mLeftIcon;
	private Icon mRightIcon;
	
	/**
	 * Constructor 
	 */
	public TwoIcons(Icon leftIcon, Icon rightIcon) {
		setLeftIcon(leftIcon);
		setRightIcon(rightIcon);
	}
	
	/**
	 * Constructor
	 */
	public TwoIcons() {
		// Both sides start empty, so the icon measures 0 by 0 and paints nothing until an icon is
		// set.
		this(null, null);
	}
	
	/*
	 * (non-Javadoc)
	 * @see javax.swing.Icon#getIconHeight()
	 */
	public int getIconHeight() {
		// Height is the taller of the two icons, or 0 when both are null. Example: 16 and 12 give
		// 16.
		int ret = 0;
		if(mLeftIcon != null ) {
			ret = mLeftIcon.getIconHeight();
		}
		if(mRightIcon != null ) {
			ret = Math.max(ret, mRightIcon.getIconHeight());
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see javax.swing.Icon#getIconWidth()
	 */
	public int getIconWidth() {
		// Width is the sum of both widths, and a null side adds nothing. Example: 16 and 12 give
		// 28.
		int ret = 0;
		if(mLeftIcon != null ) {
			ret = mLeftIcon.getIconWidth();
		}
		if(mRightIcon != null ) {
			ret += mRightIcon.getIconWidth();
		}
		return ret;
	}
	/**
	 * @see Icon#paintIcon(Component, Graphics, int, int)
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		// The right icon starts where the left one ends. Both use the same top y, so a shorter
		// icon is top-aligned rather than centred.
		int xx = x;
		if(mLeftIcon != null)
		{
			mLeftIcon.paintIcon(c, g, xx, y);
			xx += mLeftIcon.getIconWidth();
		}
		if(mRightIcon != null)
		{
			mRightIcon.paintIcon(c, g, xx, y);
		}

	}
	
	/**
	 * @param leftIcon The leftIcon to set.
	 */
	public void setLeftIcon(Icon leftIcon) {
		this.mLeftIcon = leftIcon;
	}
	/**
	 * @return Returns the leftIcon.
	 */
	public Icon getLeftIcon() {
		return mLeftIcon;
	}
	/**
	 * @param rightIcon The rightIcon to set.
	 */
	public void setRightIcon(Icon rightIcon) {
		this.mRightIcon = rightIcon;
	}
	/**
	 * @return Returns the rightIcon.
	 */
	public Icon getRightIcon() {
		return mRightIcon;
	}
}
