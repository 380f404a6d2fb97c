/*
 * Groups constants for the buffer pool analysis interface: icon resource paths with integer
 * indices, file extensions paired with display descriptions, a default frame size, a message key
 * and a divider position. The ICON_ and PICTURE_ numbers are positions in ICON_FILE_NAMES, so the
 * array order and these numbers must change together.
 */
package com.ibm.db2pm.bpa.definitions;

public interface GUI 
{	
	public final static String COPYRIGHT = "(C) Copyright Example Corp. 1985, 2002.\n"; //$NON-NLS-1$

	// constants for the icons
	public final static String[] ICON_FILE_NAMES = {"/folderopend.gif",   //$NON-NLS-1$
													"/folderclosed.gif",  //$NON-NLS-1$
													"/monitored-objects.gif", //$NON-NLS-1$
													"/dataview.gif",		//$NON-NLS-1$
													"/bufferpool.gif",	//$NON-NLS-1$
													"/ts.gif",	//$NON-NLS-1$
													"/ix.gif",	//$NON-NLS-1$
													"/dataview16.gif",	//$NON-NLS-1$
													"/desk.gif",	//$NON-NLS-1$
													"/bpa32.gif",	//$NON-NLS-1$
													"/help.gif",	//$NON-NLS-1$
													"/blank-icon.gif",	//$NON-NLS-1$
													"/folderopend.gif",	//$NON-NLS-1$
													"/arrow-down-set.gif",	//$NON-NLS-1$
													"/arrow-up-set.gif",		//$NON-NLS-1$
													"/sheet.gif",	//$NON-NLS-1$
													"/DB2BPAv7spl.gif", //$NON-NLS-1$
													"/report-browser.gif", //$NON-NLS-1$
													"/tree-node16.gif",	//$NON-NLS-1$
													"/object-placement.gif", //$NON-NLS-1$
													"/bp-sizing.gif",	//$NON-NLS-1$
													"/bpa16.gif",	//$NON-NLS-1$
													"/simulation.gif",	//$NON-NLS-1$
													
	};
	/**
	 * ICON_FILE_NAMES has 23 entries, so valid indices run 0 to 22; inserting a path anywhere but
	 * the end shifts every later index, and a new icon needs an appended path plus the next
	 * number, 23.
	 */
	public final static int ICON_FOLDER_OPEN = 0;
	public final static int ICON_FOLDER_CLOSE = 1;
	public final static int ICON_MONITORED_OBJECTS = 2;
	public final static int ICON_DATAVIEW = 3;
	public final static int ICON_BUFFERPOOL = 4;
	public final static int ICON_OBJECT_TS = 5;
	public final static int ICON_OBJECT_IX = 6;
	public final static int ICON_DATAVIEW_16 = 7;
	public final static int ICON_DESK = 8;	
	public final static int ICON_BP_ANALYZER = 9;
	public final static int ICON_HELP = 10;
	public final static int ICON_BLANK = 11;
	/**
	 * Index 12 resolves to /folderopend.gif, the same path as ICON_FOLDER_OPEN at index 0.
	 */
	public final static int ICON_FILE_OPEN = 12;
	public final static int ICON_ARROW_DOWN = 13;
	public final static int ICON_ARROW_UP = 14;
	public final static int ICON_SHEET = 15;
	/**
	 * Named as a picture, yet it indexes the same array, giving /DB2BPAv7spl.gif.
	 */
	public final static int PICTURE_PRODUCTINFO = 16;
	public final static int ICON_REPORT_BROWSER = 17;
	public final static int ICON_NAME_VALUE_TABLE = 18;
	public final static int ICON_OBJECT_PLACEMENT = 19;
	public final static int ICON_BUFFER_POOL_SIZING = 20;
	public final static int ICON_BUFFER_POOL_ANALYZER_16 = 21;
	public final static int ICON_SIMULATION = 22;

	/**
	 * Each EXTENSION_ pairs with the DESCRIPTION_ below it; extensions are upper-case with a
	 * leading dot, while the descriptions show lower-case patterns.
	 */
	public final static String EXTENSION_BPD = ".BPD"; //$NON-NLS-1$
	public final static String DESCRIPTION_BPD = "Buffer Pool Data Files (*.bpd)"; //$NON-NLS-1$

	public final static String EXTENSION_TRACE = ".TRACE"; //$NON-NLS-1$
	public final static String DESCRIPTION_TRACE = "Buffer Pool Trace Files (*.trace)"; //$NON-NLS-1$

	public final static String EXTENSION_PAGELIST = ".PAGELIST"; //$NON-NLS-1$
	public final static String DESCRIPTION_PAGELIST = "Buffer Pool Simulation Prefetch Pagelist Files (*.pagelist)"; //$NON-NLS-1$

	public final static String EXTENSION_CATALOG = ".CAT"; //$NON-NLS-1$
	public final static String DESCRIPTION_CATALOG = "Buffer Pool Simulation Catalog Files (*.cat)"; //$NON-NLS-1$
	
	public final static String EXTENSION_STATUS = ".STATS"; //$NON-NLS-1$
	public final static String DESCRIPTION_STATUS = "Buffer Pool Simulation Status Files (*.stats)"; //$NON-NLS-1$
 
	public final static String EXTENSION_OUT = ".HTML"; //$NON-NLS-1$
	public final static String DESCRIPTION_OUT = "Buffer Pool Simulation Output Files (*.html)"; //$NON-NLS-1$

	public final static String EXTENSION_PATTERN = ".PAT"; //$NON-NLS-1$
	public final static String DESCRIPTION_PATTERN = "Pattern Files (*.pat)"; //$NON-NLS-1$

	/**
	 * Unlike the other extensions, this is a bare wildcard with no leading dot.
	 */
	public final static String EXTENSION_ALL ="*"; //$NON-NLS-1$
	public final static String DESCRIPTION_ALL = "All files (*.*)"; //$NON-NLS-1$

	/**
	 * This pair uses the shorter EXT_ and DESC_ names and a lower-case extension.
	 */
	public final static String EXT_BPS = ".bps";
	public final static String DESC_BPS = "Simulation Files (*.bps)";

	
	// frame width and height
	public final static int FRAME_WIDTH = 800;
	public final static int FRAME_HEIGHT = 600;

	// MSG keys
	public final static int MSG_OPENERROR = 100;
	
	/**
	 * A plain int not derived from FRAME_WIDTH, so resizing the frame leaves it unchanged.
	 */
	public final static int DEFAULT_DIVIDER_LOCATION = 200;
}
