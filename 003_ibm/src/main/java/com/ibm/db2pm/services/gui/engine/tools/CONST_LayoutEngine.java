/*
 * Shared string constants for the layout engine: the attribute name isValidCluster reads as a
 * server version, labels for data sharing groups and demo mode, the delimiter for persisted table
 * column settings, and HTML fragments for multi-line tooltip text.
 */
package com.ibm.db2pm.services.gui.engine.tools;

public interface CONST_LayoutEngine
{
	// @ copyright
	public static final String COPYRIGHT = "Licensed Materials - Property of IBM\n" +
			"5724-F89\n" +
			"5724-F90\n" +
			"5655-J49\n" +
			"5655-J50\n" +
			"5697-H82\n" +
			"\n" +
			"(C) Copyright IBM Corp. 1985, 2009.\n";

	// @ Versionierungsmerkmale
	public static final String AttribVersionServer = "ver";
	public static final String AttribVersionDatabase = "db2ver";
	public static final String DSG_Name = "Data Sharing Group";
	public static final String DSG_Member_A = "DSG Member A";
	public static final String DSG_Member_B = "DSG Member B";
	public static final String Demo = "demo";
	
	// @ Trennzeichen bei Spaltenpersistenz
	public static final String TableSettingsDelimiter = ":";

	
	//@ Ergaenzungen fuer Anzeige mit zeilenweiser Trennung des angezeigten String
    public static final String html_begin = "<HTML><BODY>";
    /**
     * CounterValueTools wraps its output in html_begin and html_end, separates lines with html_br
     * and starts each line with html_blank.
     */
    public static final String html_end = "</BODY></HTML>";
    public static final String html_br = "<BR>";
    public static final String html_blank = "&nbsp;";

}
