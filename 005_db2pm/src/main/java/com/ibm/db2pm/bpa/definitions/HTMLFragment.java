/*
 * Holds HTML tags as string constants that are concatenated to build report pages. Each start
 * constant has a matching end constant, except the yellow cell, which closes with CELL_END.
 */
package com.ibm.db2pm.bpa.definitions;

/**
 * class contains static Strings that are fragments for creating HTML pages
 */

public final class HTMLFragment {

	public final static String HTML_START 	= "<HTML>";
	public final static String HTML_END		= "</HTML>";
	public final static String TITLE_START	= "<TITLE>";
	public final static String TITLE_END	= "</TITLE>";
	public final static String H3_START		= "<H3>";
	public final static String H3_END		= "</H3>";
	public final static String TABLE_START	= "<table border>";
	public final static String TABLE_END 	= "</table>";
	public final static String TABLE_ROW_START = "<tr>";
	public final static String TABLE_ROW_END = "</tr>";
	public final static String TABLE_COLUMN_START = "<th>";
	public final static String TABLE_COLUMN_END = "</th>";
	public final static String CELL_START	= "<td>";
	/**
	 * This is the same as CELL_START but with a light yellow background.
	 */
	public final static String CELL_YELLOW_START	= "<td bgcolor=\"#ffffA1\">";
	public final static String CELL_END	= "</td>";
	/**
	 * A carriage return followed by a line feed.
	 */
	public final static String NEWLINE		= "\r\n";
	public final static String UNKNOWN 		= "-";
	
}
