package com.ibm.db2pm.sysovw.perflet.gui;

import com.ibm.db2pm.services.gui.engine.tools.GUIUtilities;
import com.ibm.db2pm.services.swing.accessibility.AccessibilityHelper;

import java.awt.Color;
import java.awt.Font;
import java.util.ResourceBundle;

import javax.swing.UIManager;

/**
 * This class provides access to national language specific resources.
 */
public class NLS
{
	// reference to the resource bundle
	private static final ResourceBundle cResourceBundle;

	/**
	 * Runs once at class load. The bundle must be assigned before the first get call, because get
	 * reads it. A missing bundle aborts class initialization and leaves NLS unusable.
	 */
	static
	{
		// The HTML header is built at load time from the label font and, in high-contrast mode,
		// its foreground; a later look-and-feel change does not alter the MSG_ strings.
		Font font = UIManager.getFont("Label.font"); //$NON-NLS-1$
		Color fg = null;
		if (AccessibilityHelper.isHighContrastLAF()) {
			fg = AccessibilityHelper.getHCLAFForeground();
		}
		String htmlHeader = GUIUtilities.getHTMLHeader(fg, font);

		cResourceBundle = ResourceBundle.getBundle("com.ibm.db2pm.services.nls.PerfletsNLS"); //$NON-NLS-1$
		
		NP = NLS.get("NP"); //$NON-NLS-1$
		NA = NLS.get("NA"); //$NON-NLS-1$
		NC = NLS.get("NC"); //$NON-NLS-1$
		STATE_LOGGED_OFF = NLS.get("STATE_LOGGED_OFF"); //$NON-NLS-1$
		STATE_LOGGED_OFF_HIST_ONLY = NLS.get("STATE_LOGGED_OFF_HIST_ONLY"); //$NON-NLS-1$
		STATE_LOGON_IMPOSSIBLE = NLS.get("STATE_LOGON_IMPOSSIBLE"); //$NON-NLS-1$
		String htmlFooter = GUIUtilities.getHTMLFooter();
		// MSG_ values are complete HTML documents for a text/html pane; the STATE_ values stay
		// plain text.
		MSG_LOGGED_OFF = htmlHeader+NLS.STATE_LOGGED_OFF+htmlFooter;
		MSG_LOGGED_OFF_HIST_ONLY = htmlHeader+NLS.STATE_LOGGED_OFF_HIST_ONLY+htmlFooter;
		MSG_LOGON_IMPOSSIBLE = htmlHeader+NLS.STATE_LOGON_IMPOSSIBLE+htmlFooter;
		MULTIPLE_LOGON = htmlHeader+NLS.get("MULTIPLE_LOGON")+htmlFooter; //$NON-NLS-1$

		KPI_TOOLTIP_TEMPLATE_WITH_THRESHOLDS = NLS.get("KPI_TOOLTIP_TEMPLATE_WITH_THRESHOLDS");; //$NON-NLS-1$
		KPI_TOOLTIP_TEMPLATE = NLS.get("KPI_TOOLTIP_TEMPLATE");; //$NON-NLS-1$

		UNIT_BYTE = NLS.get("UNIT_BYTE"); //$NON-NLS-1$
		UNIT_KB = NLS.get("UNIT_KB"); //$NON-NLS-1$
		UNIT_MB = NLS.get("UNIT_MB"); //$NON-NLS-1$
		UNIT_MB_PER_SEC = NLS.get("UNIT_MB_PER_SEC"); //$NON-NLS-1$
		UNIT_GB = NLS.get("UNIT_GB"); //$NON-NLS-1$
		UNIT_TB = NLS.get("UNIT_TB"); //$NON-NLS-1$
		UNIT_MSEC = NLS.get("UNIT_MSEC"); //$NON-NLS-1$
		UNIT_SEC = NLS.get("UNIT_SEC"); //$NON-NLS-1$
		UNIT_MIN = NLS.get("UNIT_MIN"); //$NON-NLS-1$
		UNIT_HOUR = NLS.get("UNIT_HOUR"); //$NON-NLS-1$
		UNIT_DAY = NLS.get("UNIT_DAY"); //$NON-NLS-1$
		UNIT_WEEK = NLS.get("UNIT_WEEK"); //$NON-NLS-1$
		UNIT_MONTH = NLS.get("UNIT_MONTH"); //$NON-NLS-1$
		UNIT_YEAR = NLS.get("UNIT_YEAR"); //$NON-NLS-1$
	}

	// NLS strings
	public final static String NP; //$NON-NLS-1$
	public final static String NA; //$NON-NLS-1$
	public final static String NC;

	public final static String STATE_LOGGED_OFF; //$NON-NLS-1$
	public final static String STATE_LOGGED_OFF_HIST_ONLY; //$NON-NLS-1$
	public final static String STATE_LOGON_IMPOSSIBLE;
	public final static String MULTIPLE_LOGON;
	
	public final static String MSG_LOGGED_OFF; //$NON-NLS-1$
	public final static String MSG_LOGGED_OFF_HIST_ONLY; //$NON-NLS-1$
	public final static String MSG_LOGON_IMPOSSIBLE;
	public final static String LINK_LOGON = "logon"; //$NON-NLS-1$

	public final static String KPI_TOOLTIP_TEMPLATE_WITH_THRESHOLDS; //$NON-NLS-1$
	public final static String KPI_TOOLTIP_TEMPLATE; //$NON-NLS-1$

	public final static String UNIT_BYTE; //$NON-NLS-1$
	public final static String UNIT_KB; //$NON-NLS-1$
	public final static String UNIT_MB; //$NON-NLS-1$
	public final static String UNIT_MB_PER_SEC; //$NON-NLS-1$
	public final static String UNIT_GB; //$NON-NLS-1$
	public final static String UNIT_TB; //$NON-NLS-1$
	public final static String UNIT_MSEC; //$NON-NLS-1$
	public final static String UNIT_SEC; //$NON-NLS-1$
	public final static String UNIT_MIN; //$NON-NLS-1$
	public final static String UNIT_HOUR; //$NON-NLS-1$
	public final static String UNIT_DAY; //$NON-NLS-1$
	public final static String UNIT_WEEK; //$NON-NLS-1$
	public final static String UNIT_MONTH; //$NON-NLS-1$
	public final static String UNIT_YEAR; //$NON-NLS-1$

	/**
	 * Returns the national language resource string identified by the specified key.
	 * 
	 * @param key of the resource string
	 * @return the resource string, or a placeholder text if the key is unknown
	 */
	private static String get(String key)
	{
		String ret = null;

		// A missing key or any other lookup exception is swallowed and yields "Unknown NLS key:
		// [KEY]", so get never returns null.
		try
		{ ret = NLS.cResourceBundle.getString(key); }
		catch (Exception e) {}

		if (ret == null) ret = new StringBuilder("Unknown NLS key: [").append(key).append("]").toString();

		return ret;
	}

	
}
