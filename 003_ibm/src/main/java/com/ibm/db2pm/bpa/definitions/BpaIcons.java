/*
 * Supplies Swing ImageIcons from classpath resources through one shared instance. Each ICON_
 * constant is a position in ICON_FILE_NAMES; getIcon calls initIcon, which creates the cache array
 * and loads only the requested entry. loadImage falls back to "/stop.gif" and traces each failure,
 * returning null when neither resource exists.
 */
package com.ibm.db2pm.bpa.definitions;

import com.ibm.db2pm.services.misc.TraceRouter;

import java.net.URL;

import javax.swing.ImageIcon;

public class BpaIcons
{
	private BpaIcons()
	{
	}

	public static String COPYRIGHT = "Licensed Materials - Property of Sample Vendor\n" + "5724-F89\n" + "5724-F90\n" + "5655-J49\n" + "5655-J50\n" + "5697-H82\n\n"
			+ "(C) Copyright Sample Vendor 1985, 2009.\n";

	//members:
	private static BpaIcons _instance = null;

	/**
	 * Cache parallel to ICON_FILE_NAMES; null until the first getIcon call, and a slot stays null
	 * until its image loads.
	 */
	private ImageIcon[]		allIcons									= null;
	/**
	 * Array position defines each ICON_ value, e.g. "/help.gif" at 6 is ICON_HELP; the leading '/'
	 * makes getResource search from the classpath root.
	 */
	private static final String[]	ICON_FILE_NAMES	= { "/folderopend.gif", "/folderclosed.gif", "/monitored-objects.gif", "/dataview.gif",
									"/bufferpool.gif", "/dataview16.gif", "/help.gif", "/blank-icon.gif", "/sheet.gif", "/DB2BPAv7spl.gif",
									"/report-browser.gif", "/tree-node16.gif", "/object-placement.gif", "/bp-sizing.gif", "/bpa16.gif",
									"/simulation.gif",  "/long-term-analysis.gif","/ContinousView.gif", "/DailyView.gif", "/DistributionBarView.gif",
									"/DistributionPieView.gif", "/WeeklyView.gif", "/distribution_pie_view_1_n.gif", "/distribution_pie_view_n_1.gif",
									"/arrow-left-set.gif", "/arrow-right-set.gif", "/open.gif", "/save.gif"	};

	/**
	 * Each value must equal its file's position; a new icon needs both a file name and a matching
	 * constant.
	 */
	public static final int			ICON_FOLDER_OPEN							= 0;
	public static final int			ICON_FOLDER_CLOSE							= 1;
	public static final int			ICON_MONITORED_OBJECTS						= 2;
	public static final int			ICON_DATAVIEW								= 3;
	public static final int			ICON_BUFFERPOOL								= 4;
	public static final int			ICON_DATAVIEW_16							= 5;
	public static final int			ICON_HELP									= 6;
	public static final int			ICON_BLANK									= 7;
	public static final int			ICON_SHEET									= 8;
	public static final int			PICTURE_PRODUCTINFO							= 9;
	public static final int			ICON_REPORT_BROWSER							= 10;
	public static final int			ICON_NAME_VALUE_TABLE						= 11;
	public static final int			ICON_OBJECT_PLACEMENT						= 12;
	public static final int			ICON_BUFFER_POOL_SIZING						= 13;
	public static final int			ICON_BUFFER_POOL_ANALYZER_16				= 14;
	public static final int			ICON_SIMULATION								= 15;
	public static final int			ICON_BPA_LONG_TERM_ANALYSIS					= 16;
	public static final int ICON_CONTINOUS_VIEW = 17;
	public static final int ICON_DAILYVIEW = 18;
	public static final int ICON_DISTRIBUTION_BAR_VIEW = 19;
	public static final int ICON_DISTRIBUTION_PIE_VIEW = 20;
	public static final int ICON_WEEKLY_VIEW = 21;
	public static final int ICON_DISTRIBUTION_PIE_VIEW_1N = 22;
	public static final int ICON_DISTRIBUTION_PIE_VIEW_N1= 23;
	public static final int ICON_ARROW_LEFT = 24;
	public static final int ICON_ARROW_RIGHT = 25;
	public static final int ICON_OPEN = 26;
	public static final int ICON_SAVE = 27;

	/**
	 * Loads the icon with the given index on first use
	 */
	private void initIcon(int imageID)
	{
		if(allIcons == null)
			allIcons = new ImageIcon[ICON_FILE_NAMES.length];
		// The cache is created before this range check, so getIcon can safely read allIcons.length
		// afterwards.
		if(imageID < 0 || imageID >= ICON_FILE_NAMES.length)
			return;
		// A failed load leaves the slot null, so the next call tries again.
		if(allIcons[imageID] == null)
			allIcons[imageID] = loadImage(ICON_FILE_NAMES[imageID]);
	}

	/**
	 * Loads an imageIcon for a single image
	 * @param filename resource name of the image
	 */
	private ImageIcon loadImage(String filename)
	{
		URL url = getClass().getResource(filename);
		if(url == null)
		{
			url = getClass().getResource("/stop.gif");
			TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Picture not found : " + filename);
			TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Using stop.gif instead");
		}
		// Both lookups failed.
		if(url == null)
		{
			TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Picture not found : " + filename);
			TraceRouter.println(TraceRouter.BPA, TraceRouter.ERROR, "Fallback stop.gif not found, either.");
		}
		// getIcon can return null even for a valid ID.
		return url != null ? new ImageIcon(url) : null;
	}

	/**
	 * Returns an image icon to the calling client
	 * @param IconID Integer Icon ID
	 */
	public ImageIcon getIcon(int IconID)
	{
		initIcon(IconID);
		ImageIcon result = null;
		// For example, getIcon(-1) or getIcon(28) returns null.
		if((IconID < 0) || (IconID >= allIcons.length))
			return result;
		result = allIcons[IconID];
		return result;
	}

	/**
	 * Returns an instance of this class
	 */
	public static BpaIcons getInstance()
	{
		// Created on first call; later calls return the same object and its icon cache.
		if(_instance == null)
			_instance = new BpaIcons();
		return _instance;
	}
}
