/*
 * Shared RGB color constants for the perflet GUI. They cover green, red and yellow gradient fills,
 * solid red and yellow, grays for portlets and navigation, a main window border and a hover help
 * background. Implementing classes can use them unqualified.
 */
package com.ibm.db2pm.sysovw.perflet.gui;

import java.awt.Color;

public interface Colors
{
	/**
	 * Regular Green Value
	 */
	public static final Color GREEN_GRADIENT = new Color(202,223,201);
	 
	/**
	 * Regular Red value
	 */
	public static final Color RED_GRADIENT = new Color(254,131,132);
	
	/**
	 * Regular Yellow value
	 */
	public static final Color YELLOW_GRADIENT = new Color(243,249,182);
	
	/**
	 * A more saturated red than RED_GRADIENT.
	 */
	public static final Color RED = new Color(253,52,52);
	
	public static final Color YELLOW = new Color(255,255,0);
	
	public static final Color GRAY_PORTLETS = new Color(100,100,99);
	
	public static final Color GRAY_NAVIGATION_INACTIVE_TAB = new Color(205,205,205);
	
	public static final Color GRAY_NAVIGATION_LEFT = new Color(235,234,237);
	
	public static final Color GEEN_BORDER_FOR_MAIN_WINDOW = new Color(81,102,81);
	
	public static final Color HOVER_HELP_BACKGROUND = new Color(249,248,230);
}
