/*
 * Shared sizes, colors and messages for the counter panels. PMClusterPanel combines DEFAULTWIDTH
 * and DEFAULTGAP to size its columns.
 */
package com.ibm.db2pm.services.swing.panels;

import com.ibm.db2pm.sysovw.perflet.gui.Colors;

import java.awt.Color;

import javax.swing.JLabel;
import javax.swing.UIManager;

public class PMCounterPanelConstants
{
    private static final String COPYRIGHT = "Licensed Materials - Property of Example Vendor\n"
    + "5724-F89\n"
    + "5724-F90\n"
    + "5655-J49\n"
    + "5655-J50\n"
    + "5697-H82\n"
    + "\n"
    + "(C) Copyright Example Vendor Ltd. 1985, 2009.\n"; 


	public static final int DEFAULTWIDTH = 50;
	public static final int DEFAULTHEIGHT = 20;
	/**
	 * Added between width units, so a value field of type n is 50n + 10(n - 1) pixels wide.
	 */
	public static final int DEFAULTGAP = 10;

	/**
	 * Light grey used for odd rows, alternating with COUNTERCOLOR2.
	 */
	public static final Color COUNTERCOLOR1 = new Color(245,245,245);
	
	/**
	 * Text field background taken from the look and feel's "window" color
	 */
	public static final Color COUNTERCOLOR2 = UIManager.getColor("window"); 
	public static final Color BACKGROUNDCOLOR = Colors.GREEN_GRADIENT;
	public static final int INDENTING = 15;
	public static final String TITLE_NULL = "The title should not be null";
	public static final String COUNTER_NOT_FOUND = "The counter name specified in the PMCluster is not found";
	/**
	 * Read from a fresh JLabel's font under the look and feel current at class initialization.
	 */
	public static final int DEFAULTFONT_SIZE = new JLabel().getFont().getSize(); 

}
