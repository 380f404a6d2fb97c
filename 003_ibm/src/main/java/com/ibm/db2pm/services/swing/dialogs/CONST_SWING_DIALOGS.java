package com.ibm.db2pm.services.swing.dialogs;

/**
 * Constants for date and time fields, formats, defaults and tooltips
 */
public interface  CONST_SWING_DIALOGS
{
	// Constants to handle "OK" button pressed
	public final static String OKACOMMAND     = "OK";
	public final static String LEAVEHISTORYCOMMAND = "LeaveHistory";

	// destinct names for textfields (must be unique!!)
    public static final String TIME_HOUR   = "hour";
	public static final String TIME_MINUTE = "minute";
	public static final String TIME_SECOND = "second";
	public static final String TIME_MODE   = "mode";

	public static final String DATE_DAY   = "day";
	public static final String DATE_MONTH = "month";
	public static final String DATE_YEAR  = "year";

	// NL Formats
    public final static String FORMAT_ENGLISH = "en_US";
	public final static String FORMAT_EUROPE  = "europe";
	public final static String FORMAT_JAPAN   	= "ja_JP";
	public final static String FORMAT_KOREAN  = "ko_KR";

	// Constants to fill NLS-specific textfields with defaults
	public final static String TIME_DEFAULT_EN_US = "041421a"; // Time in AmAE format
	public final static String TIME_DEFAULT_EUROPE = "161421";  // Time in European format
	public final static String TIME_DEFAULT_JA_JP = "041421a";  // Time in Japanese format
	public final static String TIME_DEFAULT_KO_KR = "041421a";  // Time in Korean format


	/**
	 * All four defaults are the same day, 27 Nov 2002, in different field orders: "11272002" is MM
	 * dd yyyy, "27112002" is dd MM yyyy, and "20021127" is yyyy MM dd.
	 */
	public final static String DATE_DEFAULT_EN_US = "11272002"; // Date in AmAE format
	public final static String DATE_DEFAULT_EUROPE = "27112002"; // Date in European format
	public final static String DATE_DEFAULT_JA_JP = "20021127"; // Date in Japanese format
	public final static String DATE_DEFAULT_KO_KR = "20021127"; // Date in Korean format

	// Constatnts for Tooltip usage
	public final static String TIME_TOOLTIPTEXT_EN_US = "hh:mm:ss am/pm (i.e. 06:10:25 pm)";  // Tooltip Time format for AmAE
	public final static String TIME_TOOLTIPTEXT_EUROPE = "hh:mm:ss (i.e. 18:10:25)";		// Tooltip Time format for Europe
	public final static String TIME_TOOLTIPTEXT_JA_JP = "hh:mm:ss am/pm (i.e. 06:10:25 pm)";  // Tooltip Time format for Japan
	public final static String TIME_TOOLTIPTEXT_KO_KR = "hh:mm:ss am/pm (i.e. 06:10:25 pm)";  // Tooltip Time format for Korea


	public final static String DATE_TOOLTIPTEXT_EN_US = "mm/dd/yyyy (i.e. 12/25/2000)";
	public final static String DATE_TOOLTIPTEXT_EUROPE = "dd/mm/yyyy (i.e. 25/12/2000)";
    public final static String DATE_TOOLTIPTEXT_JA_JP = "yyyy/mm/dd (i.e. 2000/12/25)";
    public final static String DATE_TOOLTIPTEXT_KO_KR = "yyyy/mm/dd (i.e. 2000/12/25)";
}
