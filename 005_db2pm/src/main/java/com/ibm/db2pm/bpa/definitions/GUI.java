/*
 * Collects constants shared by the GUI: icon resource paths with integer positions into that list,
 * file extension and description pairs for file selection dialogs, the main frame size, a message
 * id and a default divider location. The ICON_ and PICTURE_ values only work as indices while they
 * match the order of ICON_FILE_NAMES, so inserting or removing a path shifts every later constant.
 */
package com.ibm.db2pm.bpa.definitions;

/**
 * 
 * interface containing constants applicable for whole GUI
 *
 */
public interface GUI
{
	final static String COPYRIGHT 		= "(C) Copyright IBM Corp. 1985, 2002.\n";
	/** picture file names for GUI */
	final static String[] ICON_FILE_NAMES = {
		"/folderopend.gif",
		"/folderclosed.gif",
		"/monitored-objects.gif",
		"/dataview.gif",
		"/bufferpool.gif",
		"/ts.gif",
		"/ix.gif",
		"/dataview16.gif",
		"/desk.gif",
		"/bpa32.gif",
		"/help.gif",
		"/blank-icon.gif",
		"/folderopend.gif",
		"/arrow-down-set.gif",
		"/arrow-up-set.gif",
		"/sheet.gif",			// datapool icon
		"/DB2BPAv7spl.gif",		// product info
		"/report-browser.gif",
		"/tree-node16.gif",
		"/object-placement.gif",
		"/bp-sizing.gif",	// buffer pool sizing
		"/bpa16.gif",
		"/simulation.gif"
	};
	
	/**
	 * Each value equals the position of its file in ICON_FILE_NAMES, from 0 here to 22 for
	 * ICON_SIMULATION; the array holds 23 entries.
	 */
	final static int ICON_FOLDER_OPEN 				= 0;
	final static int ICON_FOLDER_CLOSE 				= 1;
	final static int ICON_MONITORED_OBJECTS			= 2;
	final static int ICON_DATAVIEW					= 3;
	final static int ICON_BUFFERPOOL				= 4;
	final static int ICON_OBJECT_TS					= 5;
	final static int ICON_OBJECT_IX					= 6;
	final static int ICON_DATAVIEW_16				= 7;
	final static int ICON_DESK						= 8;
	final static int ICON_BP_ANALYZER				= 9;
	final static int ICON_HELP						= 10;
	final static int ICON_BLANK						= 11;
	/**
	 * Index 12 holds the same path as index 0, so the file-open icon and the open-folder icon load
	 * one image.
	 */
	final static int ICON_FILE_OPEN					= 12;
	final static int ICON_ARROW_DOWN				= 13;
	final static int ICON_ARROW_UP					= 14;
	final static int ICON_SHEET						= 15;
	final static int PICTURE_PRODUCTINFO			= 16;
	final static int ICON_REPORT_BROWSER		= 17;
	final static int ICON_NAME_VALUE_TABLE		= 18;
	final static int ICON_OBJECT_PLACEMENT	= 19;
	final static int ICON_BUFFER_POOL_SIZING		= 20;
	final static int ICON_BUFFER_POOL_ANALYZER_16	= 21;
	/**
	 * This is the last index; a new path appended to ICON_FILE_NAMES would take 23.
	 */
	final static int ICON_SIMULATION				= 22;

	/** file extension constants for GUI file selection dialogs */
	final static String EXTENSION_BPD	 	= ".BPD";
	final static String DESCRIPTION_BPD		= "Buffer Pool Data Files (*.bpd)";
	final static String EXTENSION_TRACE	 	= ".TRACE";
	final static String DESCRIPTION_TRACE	= "Buffer Pool Trace Files (*.trace)";			
	final static String EXTENSION_PAGELIST 	= ".PAGELIST";
	final static String DESCRIPTION_PAGELIST= "Buffer Pool Simulation Prefetch Pagelist Files (*.pagelist)";
	final static String EXTENSION_CATALOG	= ".CAT";
	final static String DESCRIPTION_CATALOG	= "Buffer Pool Simulation Catalog Files (*.cat)";			
	final static String EXTENSION_STATUS	= ".STATS";
	final static String DESCRIPTION_STATUS	= "Buffer Pool Simulation Status Files (*.stats)";
	/**
	 * This has the same value as EXTENSION_HTML below, while the two descriptions differ, naming
	 * output files and text report files.
	 */
	final static String EXTENSION_OUT	 	= ".HTML";
	final static String DESCRIPTION_OUT		= "Buffer Pool Simulation Output Files (*.html)";
	final static String EXTENSION_XML	 	= ".XML";
	final static String DESCRIPTION_GRAPHICAL_REPORT	= "Graphical Report Data Files (*.xml)";
	final static String EXTENSION_HTML 	= ".HTML";
	final static String DESCRIPTION_TEXT_REPORT = "Text Report Data Files (*.html)";
	final static String EXTENSION_PATTERN 	= ".PAT";
	final static String DESCRIPTION_PATTERN	= "Pattern Files (*.pat)";
	/**
	 * Unlike the other extensions, this one has no leading dot.
	 */
	final static String EXTENSION_ALL	 	= "*";
	final static String DESCRIPTION_ALL		= "All files (*.*)";
	
	/** constants for bpa analysis results */
	public static final String EXT_BPS 				= ".bps"; // bufferpool simulation
	/**
	 * The simulation result pair keeps its extension in lower case, while the extensions above are
	 * upper case.
	 */
	public static final String DESC_BPS 			= "Simulation Files (*.bps)";

	
	/** window sizes */
	final static int FRAME_WIDTH	= 800;
	/**
	 * Together with FRAME_WIDTH, this gives an 800 by 600 frame.
	 */
	final static int FRAME_HEIGHT	= 600;

	/** message definitions */
	final static int MSG_OPENERROR	= 100;
	
	/** default divider locations for side panels and list */
	final static int DEFAULT_DIVIDER_LOCATION	= 200;
}
