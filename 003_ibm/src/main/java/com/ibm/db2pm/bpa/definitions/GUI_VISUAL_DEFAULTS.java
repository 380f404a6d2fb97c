/*
 * Supplies fixed integer sizes for buttons, text fields, radio buttons, combo boxes and table
 * columns, plus four lettered spacing values, inherited as constants by implementing classes.
 */
package com.ibm.db2pm.bpa.definitions;

public interface GUI_VISUAL_DEFAULTS 
{
	public final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n"; //$NON-NLS-1$

	public final static int BUTTON_WIDTH = 100;
	public final static int BUTTON_HEIGHT = 25;
	public final static int TEXT_HEIGHT = 20;
	public final static int RADIO_HEIGHT = 25;
	public final static int COMBO_HEIGHT = 20;
	public final static int TABLE_COLUMN_WIDTH = 40;

	public final static int DISTANCE_A = 10;
	public final static int DISTANCE_C = 3;
	public final static int DISTANCE_G = 5;
	public final static int DISTANCE_H = 10;

}
