package com.ibm.db2pm.services.swing;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * The problem with providing a null icon.
 * - JList cannot render cells anymore
 * - JMenu icon indent gets corrupted (i.e. JMenus without icons are sorted correctly but JMenuItems with
 *   icons are completely indented to the right)
 * This class can be used as a working replacement.
 *
 */
public class EmptyIcon implements Icon 
{
	private static final long serialVersionUID = 1L;
	
	private static final String COPYRIGHT =
	  "Licensed Materials - Property of Northwind Software\n" +
	  "5724-F89\n" +
      "5724-F90\n" +
      "5655-J49\n" +
      "5655-J50\n" +
      "5697-H82\n\n" +
	  "(C) Copyright Northwind Software 1985, 2006.\n";
	
	/**
	 * Width of the empty icon
	 */
	final private int mWidth;
	
	/**
	 * Height of the empty icon
	 */
	final private int mHeight;
	
	/**
	 * Constructor for an emtpy icon image 
	 */
	public EmptyIcon(int width, int height) 
	{
		//Setting the empty data
		if(width <= 0) throw new IllegalArgumentException("width must be > 0");
		// Zero or negative sizes are rejected here, so both dimensions are always at least 1.
		if(height <= 0) throw new IllegalArgumentException("height must be > 0");
		mWidth = width;
		mHeight = height;
	}	
	
	 // Implementation of Icon interface
	public int getIconHeight() {
		return mHeight;
	}

	public int getIconWidth() {
		return mWidth;
	}

	/**
	 * Paints nothing on purpose. The icon contributes only the space reported by getIconWidth and
	 * getIconHeight, so a 16x16 instance reserves the same room as a real 16x16 icon.
	 */
	public void paintIcon(Component c, Graphics g, int x, int y) {
		;
	}	
}
