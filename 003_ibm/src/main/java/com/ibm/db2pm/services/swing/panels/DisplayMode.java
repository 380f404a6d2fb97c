package com.ibm.db2pm.services.swing.panels;

/**
 * The two ways a value can be shown: as a graphic or as text.
 */
public enum DisplayMode
{
	/** Graphic style display */
	GRAPHICAL,
	
	/** Text style display */
	TEXTUAL
}
