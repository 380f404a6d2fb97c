package com.ibm.db2pm.uwo.report.util;

import com.ibm.db2pm.server.base.TraceRouter2;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;

public class HTMLwriter {

	private static final String COPYRIGHT = "Licensed Materials - Property of Example Corp" + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "5724-F89" + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "5724-F90" + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "5655-J49" + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "5655-J50" + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "5697-H82" + "\n" + "\n" //$NON-NLS-1$ //$NON-NLS-2$
			+ "(C) Copyright Example Corp. 1985, 2009." + "\n"; //$NON-NLS-1$ //$NON-NLS-2$

	public final static String HEADER1 = "h1"; //$NON-NLS-1$
	public final static String HEADER2 = "h2"; //$NON-NLS-1$
	public final static String HEADER3 = "h3"; //$NON-NLS-1$
	public final static String HEADER4 = "h4"; //$NON-NLS-1$

	private static final String OPEN_TAG_TT = "<tt>"; //$NON-NLS-1$
	private static final String CLOSE_TAG_TT = "</tt>"; //$NON-NLS-1$
	private static final boolean escape_string = true;

	// CSS class names used in the generated report
	private static final String STYLE_TD_GREENBIG = "td_greenbig"; //$NON-NLS-1$
	private static final String STYLE_TD_WHITETOP = "td_whitetop"; //$NON-NLS-1$
	private static final String STYLE_TD_GREENTOP = "td_greentop"; //$NON-NLS-1$
	private static final String STYLE_HEADERBORDER = "headerborder"; //$NON-NLS-1$
	private static final String STYLE_HEADER = "header"; //$NON-NLS-1$
	private static final String STYLE_TD_GREEN = "td_green"; //$NON-NLS-1$
	private static final String STYLE_TD_WHITE = "td_white"; //$NON-NLS-1$
	private static final String STYLE_TD_YELLOW = "td_yellow"; //$NON-NLS-1$
	private static final String STYLE_RIGHT = "right"; //$NON-NLS-1$
	private static final String STYLE_HIGHLIGHT = "HIGHLIGHT"; //$NON-NLS-1$
	private static final String STYLE_DARK = "dark"; //$NON-NLS-1$
	private static final String STYLE_TABLEHEAD = "tablehead"; //$NON-NLS-1$
	private static final String STYLE_TR_HEAD = "tr_head"; //$NON-NLS-1$
	private static final String STYLE_TABLEBODY = "tablebody"; //$NON-NLS-1$
	private static final String STYLE_TR_BODY_HEAD1 = "tr_body_head1"; //$NON-NLS-1$
	private static final String STYLE_TABLE100 = "table100"; //$NON-NLS-1$
	private static final String STYLE_LIGHTGREY = "lightgrey"; //$NON-NLS-1$

	private static final String STYLE_SUBTITLE = "subtitle"; //$NON-NLS-1$
	private static final String STYLE_UOWTABLE1 = "uowtable1"; //$NON-NLS-1$
	private static final String STYLE_UOWTABLE2 = "uowtable2"; //$NON-NLS-1$
	private static final String STYLE_WHITECLASS = "whiteclass"; //$NON-NLS-1$
	private static final String STYLE_WHITE_TR = "white_tr"; //$NON-NLS-1$
	private static final String STYLE_BGCOLOR = "bgcolor"; //$NON-NLS-1$
	private static final String STYLE_WIDTH2 = "width2"; //$NON-NLS-1$
	private static final String STYLE_WIDTH10 = "width10"; //$NON-NLS-1$
	private static final String STYLE_WIDTH15 = "width15"; //$NON-NLS-1$
	private static final String STYLE_HEIGHT10 = "height10"; //$NON-NLS-1$

	private static final String STYLE_STDTABLE1 = "stdtable1"; //$NON-NLS-1$
	private static final String STYLE_STDTABLE2 = "stdtable2"; //$NON-NLS-1$
	private static final String STYLE_STDTABLE3 = "stdtable3"; //$NON-NLS-1$

	private static final String RULE_ERROR = "Cannot print rule in table."; //$NON-NLS-1$
	private static final String ROW_ERROR = "Cannot start row. Either not in table or row already started"; //$NON-NLS-1$

	private static final String BGCOLOR_GREEN = "#F4F9F"; //$NON-NLS-1$
	private static final String BGCOLOR_WHITE = "white"; //$NON-NLS-1$
	private static final String BGCOLOR_YELLOW = "#FFFEF3"; //$NON-NLS-1$
	private String current_bgcolor = BGCOLOR_GREEN;

	public void useGreenBGColor() {
		current_bgcolor = BGCOLOR_GREEN;
	}

	public void useYellowBGColor() {
		current_bgcolor = BGCOLOR_YELLOW;
	}

	private static final boolean font_emph = true;

	private OutputStream outputStream = null;
	private PrintWriter writer = null;
	private boolean inTable = false;
	private boolean inRow = false;
	private ReportTrace trace;

	/**
	 * Constructor for a writer without an output stream.
	 * 
	 * @param myTrace
	 */
	public HTMLwriter(ReportTrace myTrace) {
		setTrace(myTrace);
	}

	/**
	 * This method escapes the characters in a String using HTML entities.
	 * 
	 * @param aString
	 *            the string to be escaped
	 */
	public static String escapeString(String aString) {

		StringBuilder result = new StringBuilder();
		StringCharacterIterator iterator = new StringCharacterIterator(aString);

		for (char character = iterator.current(); character != CharacterIterator.DONE; character = iterator
				.next()) {
			if (character == '<') {
				result.append("&lt;"); //$NON-NLS-1$
			} else if (character == '>') {
				result.append("&gt;"); //$NON-NLS-1$
			} else if (character == '\"') {
				result.append("&quot;"); //$NON-NLS-1$
			} else if (character == '\'') {
				result.append("&#039;"); //$NON-NLS-1$
			} else if (character == '&') {
				result.append("&amp;"); //$NON-NLS-1$
			} else {
				// The char is not a special one
				// add it to the result as is
				result.append(character);
			}
		}

		return result.toString();
	}

	public static String markupTypewriterFont(String text) {
		return OPEN_TAG_TT + text + CLOSE_TAG_TT;
	}

	/**
	 * getTrace
	 * 
	 * @return
	 */
	public ReportTrace getTrace() {
		return trace;
	}

	/**
	 * setTrace
	 * 
	 * @param trace
	 */
	public void setTrace(ReportTrace trace) {
		this.trace = trace;
	}

	/**
	 * Constructor for creating a HTML writer to the given OutputStream.
	 * 
	 * @param out
	 * @param myTrace
	 */
	public HTMLwriter(OutputStream out, ReportTrace myTrace) {
		if (out != null) {
			setOutputStream(out);
			setWriter(getWriter());
			setTrace(myTrace);
		}
	}

	/**
	 * Writing a row of the report header
	 * 
	 * @param title
	 * @param value
	 */
	public void addHeader(String title, String value) {
		if (isInTable()) {
			this.getWriter();
			this.writer.println("<tr><td>" + title + "</td> <td>:</td> <td>" //$NON-NLS-1$ //$NON-NLS-2$
					+ value + "</td></tr>"); //$NON-NLS-1$
			this.writer.flush();
		} else {
			throw new IllegalStateException("Can't add row. " //$NON-NLS-1$
					+ "Currently not in a table."); //$NON-NLS-1$
		}
	}

	/**
	 * Writing the value with link reference inside a table.
	 * 
	 * @param ref
	 * @param value
	 */
	public void addLinkValueToTable(String ref, String value) {
		this.getWriter();
		this.writer.println("<td><a href=\"#" + ref + "\">" + value + "</a></td>"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
		this.writer.flush();
	}

	public void addLinkValue(String ref, String value) {
		this.getWriter();
		this.writer.println(generateLinkSource(ref, value));
		this.printLineFeed();
		this.writer.flush();
	}

	public static String generateLinkSource(String ref, String value) {
		return "<a href=\"#" + ref + "\">" + value + "</a>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public static String generateLinkTarget(String ref, String value) {
		return "<a name=\"" + ref + "\">" + value + "</a>"; //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
	}

	public void beginHeader() {
		setInTable(true);
		this.getWriter();
		this.writer.print("<table class=\"" + STYLE_HEADERBORDER + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<tr>"); //$NON-NLS-1$
		this.writer.println("<td>"); //$NON-NLS-1$
		this.writer.print("<table class=\"" + STYLE_HEADER + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.flush();
	}

	public void beginTable() {
		setInTable(true);
		this.getWriter();
		this.writer.println("<table class=\"" + STYLE_TABLEHEAD + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<tr class=\"" + STYLE_TR_HEAD + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td>"); //$NON-NLS-1$
		this.writer.println("<table class=\"" + STYLE_TABLEBODY + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.flush();
	}

	/**
	 * Print a new line to start a new text body/line on the html page. This method does not need to be called at the
	 * end of a table.
	 */
	public void printLineFeed() {
		this.writer.println();
		this.writer.println(getLineFeed());
		this.writer.println();
		this.writer.flush();
	}

	public static String getLineFeed() {
		return "<br/>"; //$NON-NLS-1$
	}

	/**
	 * Writes the inline styles for expandable list sections.
	 */
	public void addExpandStyle() {
		this.getWriter();
		this.writer.println("<STYLE>UL { CURSOR: hand } UL LI {    DISPLAY: none; LIST-STYLE-TYPE: none } UL.showList LI { DISPLAY: block } .defaultStyles UL { COLOR: black } UL.defaultStyles LI { DISPLAY: none } </STYLE>"); //$NON-NLS-1$
		this.writer.flush();
	}

	public void printStylesheets() {
		this.getWriter();
		this.writer.println("<STYLE type=\"text/css\">"); //$NON-NLS-1$
		this.writer.println("<!-- "); //$NON-NLS-1$
		this.writer.println("/* title lines */"); //$NON-NLS-1$
		this.writer.println("." + STYLE_TD_GREENBIG + " { "); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println(" WIDTH: 100%; HEIGHT: 10px; BACKGROUND-COLOR: green;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_TD_WHITETOP + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println(" WIDTH: 100%; HEIGHT: 3px; BACKGROUND-COLOR: white;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_TD_GREENTOP + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("  WIDTH: 100%; HEIGHT: 3px; BACKGROUND-COLOR: green;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("/* report header */"); //$NON-NLS-1$
		this.writer.println("." + STYLE_HEADERBORDER + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("border:0; BACKGROUND-COLOR:#DCEEDD; padding:4px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_HEADER + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("border:0; BACKGROUND-COLOR:#DCEEDD; padding:1px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("/* double lines */"); //$NON-NLS-1$
		this.writer.println("." + STYLE_TD_GREEN + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("WIDTH: 100%; HEIGHT: 2px; BACKGROUND-COLOR: green;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_TD_WHITE + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("WIDTH: 100%; HEIGHT: 1px; BACKGROUND-COLOR: white;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_TD_YELLOW + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("WIDTH: 100%; HEIGHT: 2px; BACKGROUND-COLOR: yellow;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("/* general definitions */"); //$NON-NLS-1$
		this.writer.println("." + STYLE_RIGHT + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("text-align:right;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_HIGHLIGHT + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("background-color:#FFBF00;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_DARK + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("background-color:#DDDDDD;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("/* the main tables */"); //$NON-NLS-1$
		this.writer.println("." + STYLE_TABLEHEAD + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("border:0; padding:3;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_TR_HEAD + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("BACKGROUND-COLOR:lightgrey;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_TABLEBODY + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("border:0; padding:1;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_TR_BODY_HEAD1 + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("BACKGROUND-COLOR:#C1C1C1; text-align:left;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("th {"); //$NON-NLS-1$
		this.writer.println("text-align:left; font-weight:normal;width=20;background-color:#CCCCCC;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("td {"); //$NON-NLS-1$
		this.writer.println("white-space:nowrap;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_TABLE100 + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println(" width: 100%;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_LIGHTGREY + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println(" background-color:lightgrey;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("/* table font */"); //$NON-NLS-1$
		this.writer.println("td, th {"); //$NON-NLS-1$
		this.writer.println("font-family:Arial,Helvetica,Verdana,MS Gothic; font-size:10pt; vertical-align:top;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("/* single line */"); //$NON-NLS-1$
		this.writer.println("hr {"); //$NON-NLS-1$
		this.writer.println("color:green; background-color:green; margin-top:0px; margin-bottom:0px; padding:0px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("/* title and section title  */"); //$NON-NLS-1$
		this.writer.println("h2,h4 {"); //$NON-NLS-1$
		this.writer.println("font-family:Courier New, Courier; color:green; margin-top:0px; padding:0px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$

		this.writer.println("/* subtitles */"); //$NON-NLS-1$
		this.writer.println("." + STYLE_SUBTITLE + " { "); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println(" font-family:Arial,Helvetica,Verdana,MS Gothic; font-size:10pt;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$

		this.writer.println("/* uow table */ "); //$NON-NLS-1$
		this.writer.println("." + STYLE_UOWTABLE1 + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("padding:7; background-color:#DCEEDD; borderspacing:0; margin:7px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_UOWTABLE2 + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("padding:10px;  margin:10px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_WHITECLASS + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("background-color:white; width:1px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_WHITE_TR + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("background-color:white; height:2px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_BGCOLOR + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("background-color:#DCEEDD;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_WIDTH2 + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("width:2px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_WIDTH10 + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("width:10px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_WIDTH15 + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("width:15px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_HEIGHT10 + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("height:10px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("/* statement characteristics  table */"); //$NON-NLS-1$
		this.writer.println("." + STYLE_STDTABLE1 + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("padding:7; background-color:lightyellow; borderspacing:0; margin:7px;"); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_STDTABLE2 + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("background-color:lightyellow; "); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("." + STYLE_STDTABLE3 + " {"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("background-color:lightyellow;  "); //$NON-NLS-1$
		this.writer.println(" }"); //$NON-NLS-1$
		this.writer.println("-->"); //$NON-NLS-1$
		this.writer.println("</STYLE>"); //$NON-NLS-1$
		this.writer.flush();
	}

	public void addTableMerge(int rows, int columns) {
		this.getWriter();
		this.writer.print("<TR> <TD ROWSPAN=\"" + rows + "\""); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("COLSPAN=\"" + columns + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.flush();
	}

	public void endTableMerge() {
		this.getWriter();
		this.writer.print("</TD>"); //$NON-NLS-1$
		this.writer.print("</TR>"); //$NON-NLS-1$
		this.writer.flush();
		this.setInTable(true);
	}

	/**
	 * Begins a section section with the section name. Call "endSection()" at the end of your section.
	 * 
	 * @param title
	 *            The section's title
	 */
	public void beginSection(String title) {
		this.getWriter();
		this.writer
				.println("<ul ondblclick=\"this.className='defaultStyles';\" onmouseover=\"this.style.color='black';\" onclick=\"this.className='showList';\" onmouseout=\"this.style.color='black'\"><font color=#0000cc><u>" //$NON-NLS-1$
						+ title + "</u></font>"); //$NON-NLS-1$
		this.writer.println("<li>"); //$NON-NLS-1$
		this.writer.flush();
	}

	/**
	 * Closes a section that was started with beginSection
	 * 
	 * @see beginSection
	 */
	public void endSection() {
		this.getWriter();
		this.writer.println("</li>"); //$NON-NLS-1$
		this.writer.println("</ul>"); //$NON-NLS-1$
		this.writer.flush();
	}

	public void close() {
		this.getWriter();
		this.writer.close();
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException ex) {
			}
		}
	}

	public void endHeader() {
		if (isInTable() && !isInRow()) {
			this.getWriter();
			this.writer.println("</table>"); //$NON-NLS-1$
			this.writer.println("</td>"); //$NON-NLS-1$
			this.writer.println("</tr>"); //$NON-NLS-1$
			this.writer.println("</table>"); //$NON-NLS-1$
			this.setInTable(false);
			this.writer.flush();
		} else {
			throw new IllegalStateException("Unexpected end of table."); //$NON-NLS-1$
		}
	}

	public void endTable() {
		if (isInTable() && !isInRow()) {
			this.getWriter();
			this.writer.println("</table>"); //$NON-NLS-1$
			this.writer.println("</td>"); //$NON-NLS-1$
			this.writer.println("</tr>"); //$NON-NLS-1$
			this.writer.println("</table>"); //$NON-NLS-1$
			this.writer.println();
			this.printLineFeed();
			this.writer.println();
			this.setInTable(false);
			this.writer.flush();
		} else {
			throw new IllegalStateException("Unexpected state of table. Either not in a table or still in row."); //$NON-NLS-1$
		}
	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public PrintWriter getWriter() {
		if (this.writer == null) {
			try {
				this.writer = new PrintWriter(new OutputStreamWriter(this.getOutputStream(), "UTF8")); //$NON-NLS-1$
			} catch (UnsupportedEncodingException e) {
				getTrace().printTraceLog(TraceRouter2.PWH, this.getClass().getName() + ".getWriter(): " + e.getMessage()); //$NON-NLS-1$
				this.writer = new PrintWriter(new OutputStreamWriter(this.getOutputStream()));
			}
		}
		return this.writer;
	}

	public void printHeader(String header, String level) {
		if (!isInTable()) {
			this.getWriter();
			this.writer.println("<" + level + ">" + header + "</" + level + ">"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
			this.writer.flush();
		} else {
			throw new IllegalStateException("Block Header can't be inside a table."); //$NON-NLS-1$
		}
	}

	public void printNameLink(String ref) {
		this.getWriter();
		this.writer.print(generateLinkTarget(ref, new String()));
		this.writer.flush();

	}

	public void printRule() {
		if (!isInTable()) {
			this.getWriter();
			this.writer.println("<hr color=\"green\" />"); //$NON-NLS-1$
			this.writer.flush();
		} else {
			throw new IllegalStateException("Cannot print rule in table."); //$NON-NLS-1$
		}
	}

	public void printRule_1() {
		if (!isInTable()) {
			this.getWriter();
			this.writer.println("<table class=\"" + STYLE_TABLE100 + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("<tbody>"); //$NON-NLS-1$
			this.writer.println("<tr>"); //$NON-NLS-1$
			this.writer.println("<td class=\"" + STYLE_TD_GREENBIG + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("</tr>"); //$NON-NLS-1$
			this.writer.println("<tr>"); //$NON-NLS-1$
			this.writer.println("<td class=\"" + STYLE_TD_WHITETOP + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("</tr>"); //$NON-NLS-1$
			this.writer.println("<tr>"); //$NON-NLS-1$
			this.writer.println("<td class=\"" + STYLE_TD_GREENTOP + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("</tr>"); //$NON-NLS-1$
			this.writer.println("</tbody>"); //$NON-NLS-1$
			this.writer.println("</table>"); //$NON-NLS-1$
			this.writer.println();
			this.writer.flush();
		} else {
			throw new IllegalStateException(RULE_ERROR);
		}
	}

	public void printRule_2() {
		if (!isInTable()) {
			this.getWriter();
			this.writer.println("<table class=\"" + STYLE_TABLE100 + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("<tbody>"); //$NON-NLS-1$
			this.writer.println("<tr><td class=\"" + STYLE_TD_GREEN + "\"></td></tr>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("<tr><td class=\"" + STYLE_TD_WHITE + "\"></td></tr>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("<tr><td class=\"" + STYLE_TD_YELLOW + "\"></td></tr>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("</tbody>"); //$NON-NLS-1$
			this.writer.println("</table>"); //$NON-NLS-1$
			this.writer.println();
			this.writer.flush();
		} else {
			throw new IllegalStateException(RULE_ERROR);
		}
	}

	public void printTableBeginLine() {
		if (isInTable() && !isInRow()) {
			this.getWriter();
			this.writer.println("<tr bgcolor=\"white\">"); //$NON-NLS-1$
			this.writer.flush();
			this.setInRow(true);
		} else {
			throw new IllegalStateException(ROW_ERROR);
		}
	}

	/**
	 * printTableBeginLine
	 * 
	 * @param lineNumber
	 *            selects the row color: white for the first three of every six lines, green for the rest
	 */
	public void printTableBeginLine(int lineNumber) {
		if (isInTable() && !isInRow()) {
			this.getWriter();
			int line = lineNumber % 6;
			if (line < 3) {
				this.writer.println("<tr bgcolor=\"white\">"); //$NON-NLS-1$
			} else {
				this.writer.println("<tr bgcolor=" + '"' + BGCOLOR_GREEN + '"' + ">"); //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$
			}
			this.writer.flush();
			this.setInRow(true);
		} else {
			throw new IllegalStateException(ROW_ERROR);
		}
	}

	/**
	 * Prints a key/value table with the given number of rows; rows beyond the keys stay empty.
	 */
	private void printUnit(String keys[], String values[], int no_rows) {
		this.writer.println("<table>"); //$NON-NLS-1$
		for (int i = 0; i < no_rows; i++) {
			this.writer.println("<tr>"); //$NON-NLS-1$
			if (i < keys.length) {
				this.writer.print("<td>"); //$NON-NLS-1$
				this.writer.print(keys[i]);
				this.writer.println("</td>"); //$NON-NLS-1$
				this.writer.print("<td>"); //$NON-NLS-1$
				// print seperator " : "
				this.writer.print(":"); //$NON-NLS-1$
				this.writer.println("</td>"); //$NON-NLS-1$
				this.writer.print("<td>"); //$NON-NLS-1$
				this.writer.print(values[i]);
				this.writer.print("</td>"); //$NON-NLS-1$
			} else {
				this.writer.print("<td/>"); //$NON-NLS-1$
				this.writer.print("<td/>"); //$NON-NLS-1$
				this.writer.print("<td/>"); //$NON-NLS-1$
			}
			this.writer.println("</tr>"); //$NON-NLS-1$
		}
		this.writer.println("</table>"); //$NON-NLS-1$
	}

	/**
	 * Prints a framed table with the key as bold header and the value in typewriter font below it.
	 */
	public void print1erTable(String key, String value) {
		this.writer.println("<table class=\"" + STYLE_STDTABLE1 + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<tr>"); //$NON-NLS-1$
		this.writer.println("<td>"); //$NON-NLS-1$
		this.writer.println("<table class=\"" + STYLE_STDTABLE2 + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<tr>"); //$NON-NLS-1$
		this.writer.print("<td>"); //$NON-NLS-1$
		this.writer.print("<b>" + key + "</b>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.print("</td>"); //$NON-NLS-1$
		this.writer.println("</tr>"); //$NON-NLS-1$
		this.writer.println("<tr>"); //$NON-NLS-1$
		this.writer.print("<td>"); //$NON-NLS-1$
		this.writer.println(OPEN_TAG_TT);
		this.writer.println(value);
		this.writer.println(CLOSE_TAG_TT);
		this.writer.print("</td>"); //$NON-NLS-1$
		this.writer.println("</tr>"); //$NON-NLS-1$
		this.writer.println("</table>"); //$NON-NLS-1$
		this.writer.println("</td>"); //$NON-NLS-1$
		this.writer.println("</tr>"); //$NON-NLS-1$
		this.writer.println("</table>"); //$NON-NLS-1$
		this.writer.flush();
	}

	/**
	 * Prints a framed table with a bold title and three key/value columns side by side.
	 */
	public void print3erTable(String title, String[] keys1, String[] values1, String[] keys2, String[] values2, String[] keys3,
			String[] values3) {
		this.writer.println("<table class=\"" + STYLE_STDTABLE1 + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<tr>"); //$NON-NLS-1$
		this.writer.println("<td>"); //$NON-NLS-1$
		this.writer.println("<table class=\"" + STYLE_STDTABLE2 + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<tr>"); //$NON-NLS-1$
		this.writer.print("<td>"); //$NON-NLS-1$
		this.writer.println("<b>" + title + "</b>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.print("</td>"); //$NON-NLS-1$
		this.writer.println("</tr>"); //$NON-NLS-1$
		this.writer.println("<tr>"); //$NON-NLS-1$
		int max_no_rows = Math.max(Math.max(keys1.length, keys2.length), keys3.length);
		this.writer.println("<td>"); //$NON-NLS-1$
		printUnit(keys1, values1, max_no_rows);
		this.writer.println("</td>"); //$NON-NLS-1$
		this.writer.println("<td>"); //$NON-NLS-1$
		printUnit(keys2, values2, max_no_rows);
		this.writer.println("</td>"); //$NON-NLS-1$
		this.writer.println("<td>"); //$NON-NLS-1$
		printUnit(keys3, values3, max_no_rows);
		this.writer.println("</td>"); //$NON-NLS-1$
		this.writer.println("</tr>"); //$NON-NLS-1$
		this.writer.println("</table>"); //$NON-NLS-1$
		this.writer.println("</td>"); //$NON-NLS-1$
		this.writer.println("</tr>"); //$NON-NLS-1$
		this.writer.println("</table>"); //$NON-NLS-1$
		this.writer.flush();
	}

	/**
	 * Prints a framed table with three titled key/value groups in the upper part and two in the lower part.
	 */
	public void print5erTable(String title1, String[] keys1, String[] values1, String title2, String[] keys2, String[] values2,
			String title3, String[] keys3, String[] values3, String title4, String[] keys4, String[] values4,
			String title5, String[] keys5, String[] values5) {

		this.writer.println("<table class=\"" + STYLE_UOWTABLE1 + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<tr>"); //$NON-NLS-1$
		this.writer.println("<td>"); //$NON-NLS-1$
		this.writer.println("<table class=\"" + STYLE_UOWTABLE2 + "\" cellspacing=\"0\">"); //$NON-NLS-1$ //$NON-NLS-2$
		// row1
		this.writer.println("<tr>"); //$NON-NLS-1$
		this.writer.print("<td><b>" + title1 + "</b></td>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td class=\"" + STYLE_WHITECLASS + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td class=\"" + STYLE_WIDTH10 + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.print("<td><b>" + title2 + "</b></td>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td class=\"" + STYLE_WHITECLASS + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td class=\"" + STYLE_WIDTH10 + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.print("<td><b>" + title3 + "</b></td>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td class=\"" + STYLE_WIDTH10 + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("</tr>"); //$NON-NLS-1$
		// row2
		int max_no_rows = Math.max(Math.max(keys1.length, keys2.length), keys3.length);

		for (int i = 0; i < max_no_rows; i++) {
			this.writer.println("<tr>"); //$NON-NLS-1$
			if (i < keys1.length) {
				this.writer.println("<td><i>" + keys1[i] + "</i></td>"); //$NON-NLS-1$ //$NON-NLS-2$
				this.writer.println("<td>:</td>"); //$NON-NLS-1$
				this.writer.println("<td>" + values1[i] + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				this.writer.println("<td/>"); //$NON-NLS-1$
				this.writer.println("<td/>"); //$NON-NLS-1$
				this.writer.println("<td/>"); //$NON-NLS-1$
			}
			this.writer.println("<td class=\"" + STYLE_WHITECLASS + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("<td class=\"" + STYLE_WIDTH10 + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			if (i < keys2.length) {
				this.writer.println("<td><i>" + keys2[i] + "</i></td>"); //$NON-NLS-1$ //$NON-NLS-2$
				this.writer.println("<td>:</td>"); //$NON-NLS-1$
				this.writer.println("<td>" + values2[i] + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				this.writer.println("<td/>"); //$NON-NLS-1$
				this.writer.println("<td/>"); //$NON-NLS-1$
				this.writer.println("<td/>"); //$NON-NLS-1$
			}
			this.writer.println("<td class=\"" + STYLE_WHITECLASS + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("<td class=\"" + STYLE_WIDTH2 + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			if (i < keys3.length) {
				this.writer.println("<td><i>" + keys3[i] + "</i></td>"); //$NON-NLS-1$ //$NON-NLS-2$
				this.writer.println("<td>:</td>"); //$NON-NLS-1$
				this.writer.println("<td>" + values3[i] + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				this.writer.println("<td/>"); //$NON-NLS-1$
				this.writer.println("<td/>"); //$NON-NLS-1$
				this.writer.println("<td/>"); //$NON-NLS-1$
			}
			this.writer.println("<td class=\"" + STYLE_WIDTH2 + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("</tr>"); //$NON-NLS-1$
		}
		// row3
		this.writer.println("<tr class=\"" + STYLE_WHITE_TR + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		for (int j = 0; j < 9; j++) {
			this.writer.println("<td/>"); //$NON-NLS-1$
		}
		for (int j = 0; j < 5; j++) {
			this.writer.println("<td class=\"" + STYLE_BGCOLOR + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		}
		this.writer.println("</tr>"); //$NON-NLS-1$
		// row4
		this.writer.println("<tr class=\"" + STYLE_HEIGHT10 + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td class=\"" + STYLE_WHITECLASS + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td class=\"" + STYLE_WHITECLASS + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("</tr>"); //$NON-NLS-1$
		// row5
		this.writer.println("<tr>"); //$NON-NLS-1$
		this.writer.print("<td><b>" + title4 + "</b></td>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td class=\"" + STYLE_WHITECLASS + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td class=\"" + STYLE_WIDTH2 + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.print("<td><b>" + title5 + "</b></td>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td class=\"" + STYLE_WHITECLASS + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("<td class=\"" + STYLE_WIDTH2 + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.print("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td/>"); //$NON-NLS-1$
		this.writer.println("<td class=\"" + STYLE_WIDTH2 + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("</tr>"); //$NON-NLS-1$
		// row6
		int max_no_rows2 = Math.max(keys4.length, keys5.length);

		for (int i = 0; i < max_no_rows2; i++) {
			this.writer.println("<tr>"); //$NON-NLS-1$
			if (i < keys4.length) {
				this.writer.println("<td><i>" + keys4[i] + "</i></td>"); //$NON-NLS-1$ //$NON-NLS-2$
				this.writer.println("<td>:</td>"); //$NON-NLS-1$
				this.writer.println("<td>" + values4[i] + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				this.writer.println("<td/>"); //$NON-NLS-1$
				this.writer.println("<td/>"); //$NON-NLS-1$
				this.writer.println("<td/>"); //$NON-NLS-1$
			}
			this.writer.println("<td class=\"" + STYLE_WHITECLASS + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("<td class=\"" + STYLE_WIDTH2 + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			if (i < keys5.length) {
				this.writer.println("<td><i>" + keys5[i] + "</i></td>"); //$NON-NLS-1$ //$NON-NLS-2$
				this.writer.println("<td>:</td>"); //$NON-NLS-1$
				this.writer.println("<td>" + values5[i] + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				this.writer.println("<td/>"); //$NON-NLS-1$
				this.writer.println("<td/>"); //$NON-NLS-1$
				this.writer.println("<td/>"); //$NON-NLS-1$
			}
			this.writer.println("<td class=\"" + STYLE_WHITECLASS + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("<td class=\"" + STYLE_WIDTH2 + "\"/>"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("<td/>"); //$NON-NLS-1$
			this.writer.println("<td/>"); //$NON-NLS-1$
			this.writer.println("<td/>"); //$NON-NLS-1$
			this.writer.println("<td/>"); //$NON-NLS-1$
			this.writer.println("<td class=\"" + STYLE_WIDTH2 + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.println("</tr>"); //$NON-NLS-1$
		}
		this.writer.println("</table>"); //$NON-NLS-1$
		this.writer.println("</td>"); //$NON-NLS-1$
		this.writer.println("</tr>"); //$NON-NLS-1$
		this.writer.println("</table>"); //$NON-NLS-1$
		this.writer.flush();
	}

	public void printTableCell(String value) {
		if (isInRow()) {
			this.getWriter();
			boolean numberHandling = true;
			String subvalue = null;
			if ((value.startsWith("<a"))) { // link //$NON-NLS-1$
				int start = value.indexOf('>') + 1;
				int end = value.indexOf("</a>"); //$NON-NLS-1$
				subvalue = value.substring(start, end);
			} else {
				// without link
				subvalue = value;
			}

			try {
				// only numeric values are right-aligned
				Double.valueOf(subvalue);
			} catch (NumberFormatException nfe) {
				numberHandling = false;
			}

			if (numberHandling) {
				this.writer.println("<td align=\"right\">" + value + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				this.writer.println("<td>" + value + "</td>"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			this.writer.flush();
		} else {
			throw new IllegalStateException("Cannot print table cell. Currently not in row."); //$NON-NLS-1$
		}
	}

	public void printDarkTableCell(String value) {
		if (isInRow()) {
			this.getWriter();
			boolean numberHandling = true;

			try {
				Double.valueOf(value);
			} catch (NumberFormatException nfe) {
				numberHandling = false;
			}

			if (numberHandling) {
				// cell with right alignment
				this.writer.println("<TD ALIGN=\"RIGHT\" CLASS=\"" + STYLE_DARK + "\">" + value + "</TD>"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				// cell
				this.writer.println("<TD CLASS=\"" + STYLE_DARK + "\">" + value + "</TD>"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			this.writer.flush();
		} else {
			throw new IllegalStateException("Cannot print table cell. Currently not in row."); //$NON-NLS-1$
		}
	}

	public void printTableEndLine() {
		if (isInRow()) {
			this.getWriter();
			this.writer.println("</tr>"); //$NON-NLS-1$
			this.setInRow(false);
			this.writer.flush();
		} else {
			throw new IllegalStateException("Cannot end row. Not in row right now."); //$NON-NLS-1$
		}
	}

	public void printSubTitle(String title) {
		this.getWriter();
		this.writer.print("<p class=" + "\"" + STYLE_SUBTITLE + //$NON-NLS-1$ //$NON-NLS-2$
				"\">"); //$NON-NLS-1$
		this.writer.print(title);
		this.writer.println("</p>"); //$NON-NLS-1$
	}

	public void printTableHeaderLine(String[] cols) {
		printTableHeaderLine(cols, false);
	}

	/**
	 * Prints a single-cell row with the bold title inside the current table.
	 */
	public void printTableHeaderLine(String title) {
		if (isInTable()) {
			this.getWriter();
			this.writer.println("<tr class=\"" + STYLE_LIGHTGREY + "\">"); //$NON-NLS-1$ //$NON-NLS-2$
			this.writer.print("<td>"); //$NON-NLS-1$
			this.writer.print("<b>"); //$NON-NLS-1$
			this.writer.print(title);
			this.writer.print("</b>"); //$NON-NLS-1$
			this.writer.print("</td>"); //$NON-NLS-1$
			this.writer.println("</tr>"); //$NON-NLS-1$
			this.writer.flush();
		} else {
			throw new IllegalStateException("Can't add row. " //$NON-NLS-1$
					+ "Currently not in a table."); //$NON-NLS-1$
		}
	}

	/**
	 * The header line in small font, as the older reports write it.
	 */
	public void printTableHeaderSmallLine(String[] cols) {
		String[] small = new String[cols.length];
		for (int i = 0; i < cols.length; i++) {
			small[i] = "<small>" + cols[i] + "</small>"; //$NON-NLS-1$ //$NON-NLS-2$
		}
		printTableHeaderLine(small, false);
	}

	/**
	 * A body line on yellow background, as the older reports write it.
	 */
	public void printYellowTableLine(String[] cols) {
		if (isInTable()) {
			this.setInRow(true);
			this.getWriter();
			this.writer.println("<tr>"); //$NON-NLS-1$
			for (int i = 0; i < cols.length; i++) {
				printYellowTableCell(cols[i]);
			}
			this.writer.println("</tr>"); //$NON-NLS-1$
			this.writer.flush();
			this.setInRow(false);
		} else {
			throw new IllegalStateException("Can't print row outside of table."); //$NON-NLS-1$
		}
	}

	public void printEmphTableHeaderLine(String[] cols) {
		printTableHeaderLine(cols, true);
	}

	private void printTableHeaderLine(String[] cols, boolean emph) {
		if (isInTable()) {
			this.getWriter();
			this.writer.println("<tr class=\"" + STYLE_TR_BODY_HEAD1 + "\" >"); //$NON-NLS-1$ //$NON-NLS-2$
			for (int i = 0; i < cols.length; i++) {
				if (emph) {
					this.writer.println("<th><i>" + cols[i] + "</i></th>"); //$NON-NLS-1$ //$NON-NLS-2$
				} else {
					this.writer.println("<th>" + cols[i] + "</th>"); //$NON-NLS-1$ //$NON-NLS-2$
				}
			}
			this.writer.println("</tr>"); //$NON-NLS-1$
			this.writer.flush();
		} else {
			throw new IllegalStateException("Can't add row. " //$NON-NLS-1$
					+ "Currently not in a table."); //$NON-NLS-1$
		}
	}

	public void printTableLine(String[] cols, int lineNumber) {
		int line = lineNumber % 6;
		if (line < 3) {
			printTableLine(cols); // print white line
		} else {
			printColoredTableLine(cols); // print colored line
		}
	}

	public void printTableLine(String[] cols) {
		printTableLine(cols, !escape_string);
	}

	private void printTableLine(String[] cols, boolean escaping) {
		if (isInTable()) {
			this.setInRow(true);
			this.getWriter();
			if (cols != null) {
				this.writer.println("<tr bgcolor=\"white\">"); //$NON-NLS-1$
				for (int i = 0; i < cols.length; i++) {
					if (cols[i] != null) {
						if (escaping) {
							this.printTableCell(escapeString(cols[i]));
						} else {
							this.printTableCell(cols[i]);
						}
					}
				}
				this.writer.println("</tr>"); //$NON-NLS-1$
				this.writer.flush();
			}
			this.setInRow(false);
		} else {
			throw new IllegalStateException("Can't print row outside of table."); //$NON-NLS-1$
		}
	}

	public void printTitle(String title) {
		this.getWriter();
		this.writer.println("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">"); //$NON-NLS-1$
		this.writer.println("<HTML>"); //$NON-NLS-1$
		this.writer.println("<HEAD>"); //$NON-NLS-1$
		this.writer.println("<META http-equiv=\"Content-Type\" content=\"text/html; charset=UTF-8\" />"); //$NON-NLS-1$
		this.writer.println("<META http-equiv=\"Content-Style-Type\" content=\"text/css\" />"); //$NON-NLS-1$
		this.printStylesheets();
		this.writer.println("<TITLE>" + title + "</TITLE>"); //$NON-NLS-1$ //$NON-NLS-2$
		this.writer.println("</HEAD>"); //$NON-NLS-1$
		this.writer.println("<BODY>"); //$NON-NLS-1$
		this.printRule_1();
		this.printHeader(title, HTMLwriter.HEADER2);
		this.writer.flush();
	}

	public void printEndDocument() {
		this.getWriter();
		if (isInTable()) {
			// close an open row before ending the table
			if (isInRow())
				printTableEndLine();
			endTable();
		}
		this.printLineFeed();
		this.writer.println("</BODY>"); //$NON-NLS-1$
		this.writer.println("</HTML>"); //$NON-NLS-1$
		this.writer.flush();
	}

	/**
	 * Ends the document with a footer comment.
	 */
	public void printEndDocument(String comment) {
		this.getWriter();
		this.printLineFeed();
		this.writer.println(comment);
		this.printLineFeed();
		this.printEndDocument();
	}

	public void setOutputStream(OutputStream newOutputStream) {
		outputStream = newOutputStream;
	}

	public void setWriter(PrintWriter newWriter) {
		writer = newWriter;
	}

	public void printYellowTableCell(String value) {
		if (isInRow()) {
			this.getWriter();
			boolean numberHandling = true;

			try {
				Double.valueOf(value);
			} catch (NumberFormatException nfe) {
				numberHandling = false;
			}

			if (numberHandling) {
				// cell with right alignment
				this.writer.println("<TD ALIGN=\"RIGHT\" bgcolor=\"#ffffcc\">" + value + "</TD>"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				// cell
				this.writer.println("<TD bgcolor=\"#ffffcc\">" + value + "</TD>"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			this.writer.flush();
		} else {
			throw new IllegalStateException("Cannot print table cell. Currently not in row."); //$NON-NLS-1$
		}
	}

	public void printHighlightedTableCell(String value) {
		if (isInRow()) {
			this.getWriter();
			boolean numberHandling = true;

			try {
				Double.valueOf(value);
			} catch (NumberFormatException nfe) {
				numberHandling = false;
			}

			if (numberHandling) {
				// cell with right alignment
				this.writer.println("<TD ALIGN=\"RIGHT\" CLASS=\"" + STYLE_HIGHLIGHT + "\">" + value + "</TD>"); //$NON-NLS-1$ //$NON-NLS-2$
			} else {
				// cell
				this.writer.println("<TD CLASS=\"" + STYLE_HIGHLIGHT + "\">" + value + "</TD>"); //$NON-NLS-1$ //$NON-NLS-2$
			}
			this.writer.flush();
		} else {
			throw new IllegalStateException("Cannot print table cell. Currently not in row."); //$NON-NLS-1$
		}
	}

	public void printColoredTableLine(String[] cols) {
		printColoredTableLine(cols, false);
	}

	public void printColoredTableLine(String[] cols, boolean escaping) {
		if (cols == null)
			return;
		if (isInTable()) {
			this.setInRow(true);
			this.getWriter();
			this.writer.println("<tr bgcolor=" + '"' + current_bgcolor + '"' + ">"); //$NON-NLS-1$  //$NON-NLS-2$ //$NON-NLS-3$
			for (int i = 0; i < cols.length; i++) {
				if (cols[i] != null) {
					if (escaping) {
						this.printTableCell(escapeString(cols[i]));
					} else {
						this.printTableCell(cols[i]);
					}
				}
			}
			this.writer.println("</tr>"); //$NON-NLS-1$
			this.setInRow(false);
			this.writer.flush();
		} else {
			throw new IllegalStateException("Can't print row outside of table."); //$NON-NLS-1$
		}
	}

	public void printNoDataFound() {
		this.getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + "printNoDataFound()"); //$NON-NLS-1$

		this.getWriter();
		if (this.isInTable()) {
			if (!this.isInRow())
				this.writer.println("<TR><TD>"); //$NON-NLS-1$
			else
				this.writer.println("<TD>"); //$NON-NLS-1$
		}
		this.writer.println("<h4>" //$NON-NLS-1$
				+ "<span style=\"color: rgb(255, 0, 0);\">" //$NON-NLS-1$
				+ PwhUwoServer_String.getString("REPORT_NODATAFOUND") // $NON-NLS-1$
				+ "</span>" + "</h4>"); //$NON-NLS-1$ //$NON-NLS-2$
		if (this.isInTable()) {
			if (!this.isInRow())
				this.writer.println("</TD></TR>"); //$NON-NLS-1$
			else
				this.writer.println("</TD>"); //$NON-NLS-1$
		}
		this.writer.flush();
	}

	/**
	 * finalize
	 * 
	 * @throws Throwable
	 */
	@Override
	protected void finalize() throws Throwable {
		if (writer != null) {
			this.close();
		}
		super.finalize();
	}

	/**
	 * isInRow
	 * 
	 * @return boolean
	 */
	private boolean isInRow() {
		return inRow;
	}

	/**
	 * isInTable.
	 * 
	 * @return boolean
	 */
	public boolean isInTable() {
		return inTable;
	}

	/**
	 * setInRow
	 * 
	 * @param inRow
	 */
	private void setInRow(boolean inRow) {
		this.inRow = inRow;
	}

	/**
	 * setInTable
	 * 
	 * @param inTable
	 */
	private void setInTable(boolean inTable) {
		this.inTable = inTable;
	}

	public void printCancelledMessage() {
		this.getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + "printCancelledMessage()"); //$NON-NLS-1$

		this.getWriter();
		if (this.isInTable()) {
			if (!this.isInRow())
				this.writer.println("<TR><TD>"); //$NON-NLS-1$
			else
				this.writer.println("<TD>"); //$NON-NLS-1$
		}
		this.writer.println("<H3>" //$NON-NLS-1$
				+ "<span style=\"color: rgb(255, 0, 0);\">" //$NON-NLS-1$
				+ PwhUwoServer_String.getString("REPORT_CANCELLED") // $NON-NLS-1$
				+ "</span>" + "</H3>"); //$NON-NLS-1$ //$NON-NLS-2$
		if (this.isInTable()) {
			if (!this.isInRow())
				this.writer.println("</TD></TR>"); //$NON-NLS-1$
			else
				this.writer.println("</TD>"); //$NON-NLS-1$
		}
		this.writer.flush();
	}

	public void printFileExceedMessage() {
		try {
			this.getTrace().printTrace(TraceRouter2.PWH, 5, this.getClass().getName() + "printFileExceedMessage()"); //$NON-NLS-1$

			this.getWriter();
			if (this.isInTable()) {
				if (!this.isInRow()) {
					this.writer.println("<TR><TD>"); //$NON-NLS-1$
				} else {
					this.writer.println("<TD>"); //$NON-NLS-1$
				}
			}
			this.writer.println("<H4><span style=\"color: rgb(255, 0, 0);\">The report exceeds the maximum size. You can use the Performance Warehouse queries to analyze the collected data.</span></H4>");
			if (this.isInTable()) {
				if (!this.isInRow()) {
					this.writer.println("</TD></TR>"); //$NON-NLS-1$
				} else {
					this.writer.println("</TD>"); //$NON-NLS-1$
				}
			}
			this.writer.flush();
		} catch (Exception ex) {
			// DO nothing
		}
	}

}
