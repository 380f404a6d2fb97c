/*
 * Builds an HTML report of database monitor data by printing markup, line by line, to one
 * PrintWriter that wraps the given OutputStream. A caller opens the page with printTitle, then
 * writes header blocks, rules and tables, and ends with printTail. Each table starts with one of
 * the beginTable variants, takes rows from printTableLine, tableRowApplSum or tableRowOperations,
 * and is closed by endTable. The begin methods reset the static row_cnt, which every row writer
 * toggles to alternate row colours, so the counter is shared by all instances. Every method
 * flushes after writing, and PrintWriter records I/O errors for checkError instead of throwing
 * them.
 */
package com.ibm.db2pm.uwo.misc;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.sql.Timestamp;

public class HTMLwriter {

	/**
	 * Kept so that getWriter can wrap it on first use and finalize can close it; it stays null
	 * when the constructor received null.
	 */
	private OutputStream outputStream = null;
	/**
	 * Created on demand by getWriter and then reused by every print method; close() closes it, and
	 * with it the wrapped stream.
	 */
	private PrintWriter  writer = null;
	
	// row counter. Used to switch row colors in tables
	static int row_cnt=0;
	
	// SQLM_ELM_STMT_OPERATION values
	static final int SQLM_PREPARE							=1;
	static final int SQLM_EXECUTE							=2;
	static final int SQLM_EXECUTE_IMMEDIATE					=3;
	static final int SQLM_OPEN								=4;
	static final int SQLM_FETCH								=5;
	static final int SQLM_CLOSE								=6;
	static final int SQLM_DESCRIBE							=7;
	static final int SQLM_STATIC_COMMIT						=8;
	static final int SQLM_STATIC_ROLLBACK 					=9;
	static final int SQLM_FREE_LOCATOR						=10;
	static final int SQLM_PREP_COMMIT						=11;
	static final int SQLM_CALL	 							=12;
	/**
	 * No constants exist for 13 and 14. The tableRowOperations switches label only 1 to 11, 18 and
	 * 19, so CALL, SELECT, PREP_OPEN, PREP_EXEC and 20 to 25 print as UNKNOWN.
	 */
	static final int SQLM_SELECT						 	=15;
	static final int SQLM_PREP_OPEN 						=16;
	static final int SQLM_PREP_EXEC							=17;
	static final int SQLM_COMPILE							=18;
	static final int SQLM_SET								=19;
	static final int SQLM_RUNSTATS							=20;
	static final int SQLM_REORG								=21;
	static final int SQLM_REBIND							=22;
	static final int SQLM_REDIST							=23;
	static final int SQLM_GETTA								=24;
	static final int SQLM_GETAA								=25;

	/**
	 * A non-null stream is wrapped at once. With null nothing is set up, so setOutputStream or
	 * setWriter must supply a target before any print method runs.
	 */
	public HTMLwriter(OutputStream out) {
		if(out != null) {
			this.outputStream = out;
			writer = this.getWriter();
		}
	}

	/**
	 * begin a table
	 *
	 */
	public void beginTable() {
		getWriter();
		writer.println("<TABLE CELLPADDING =\"2\">");
		writer.flush();
		// Starting at 1 makes the first data row plain and the second shaded, because the row
		// writers shade a row only when row_cnt is 2.
		row_cnt=1;
	}
	/**
	 * Header names are written without escapeHtml, so they may carry markup; an empty array gives
	 * an empty header row.
	 */
	public void beginTable(String[] cols) {
		getWriter();
		writer.println("<TABLE CELLPADDING =\"2\">");
		writer.println("<TR>");
		for (int i = 0; i < cols.length; i++) {
			writer.println("<TH>" + cols[i] + "</TH>");
		}
		writer.println("</TR>");
		writer.flush();
		row_cnt=1;
	}
	/**
	 * Writes two header rows: a fixed grouping row, then one TH per entry of cols beneath it;
	 * empty-cells:show makes the browser draw cells left blank.
	 */
	public void beginTableOperations(String[] cols) {
		getWriter();
		writer.println("<TABLE CELLPADDING =\"2\" style=\"empty-cells:show\">");
		// Define two Header lines directly.
		writer.println("<TR>");
		// Counting COLSPAN, this row spans 19 columns, the same number of cells that
		// tableRowOperations(int operation, ...) writes per row.
		writer.println("<TH></TH><TH>START</TH><TH>ELAP.</TH><TH>AGENTS</TH><TH>SEQU.</TH>"
					  +"<TH></TH><TH>FETCH</TH><TH class=\"th\" COLSPAN=3>INTERNAL ROWS</TH>"
					  +"<TH COLSPAN=2>ROWS</TH><TH COLSPAN=2>SQL</TH><TH COLSPAN=2>CPU TIME</TH>"
					  +"<TH COLSPAN=3>SORT</TH>"
		);
		writer.println("</TR>");
		writer.println("<TR>");
		for (int i = 0; i < cols.length; i++) {
			writer.println("<TH>" + cols[i] + "</TH>");
		}
		writer.println("</TR>");
		writer.flush();
		row_cnt=1;
	}
	/**
	 * Same two-row layout as beginTableOperations, but with STMT, TEXT and two blank headers in
	 * front of the same groups, and without the empty-cells style.
	 */
	public void beginTableOperations2(String[] cols) {
		getWriter();
		writer.println("<TABLE CELLPADDING =\"2\">");
		// Define two Header lines directly.
		writer.println("<TR>");
		writer.println("<TH>STMT</TH><TH>TEXT</TH><TH></TH><TH></TH><TH>START</TH><TH>ELAP.</TH><TH>AGENTS</TH><TH>SEQU.</TH>"
					  +"<TH></TH><TH>FETCH</TH><TH class=\"th\" COLSPAN=3>INTERNAL ROWS</TH>"
					  +"<TH COLSPAN=2>ROWS</TH><TH COLSPAN=2>SQL</TH><TH COLSPAN=2>CPU TIME</TH>"
					  +"<TH COLSPAN=3>SORT</TH>"
		);
		writer.println("</TR>");
		writer.println("<TR>");
		for (int i = 0; i < cols.length; i++) {
			writer.println("<TH>" + cols[i] + "</TH>");
		}
		writer.println("</TR>");
		writer.flush();
		row_cnt=1;
	}
	public void beginTableSum(String[] cols) {
		getWriter();
		writer.println("<TABLE CELLPADDING =\"2\" style=\"empty-cells:show\">");
		// Define two Header lines directly.
		writer.println("<TR>");
		// Counting COLSPAN, this row spans 16 columns, in step with the 16 cells of
		// tableRowApplSum: STATEMENT covers id, text id and type, SQL the statement kind,
		// EXECUTION the time and count, and PREPARE its four cells.
		writer.println("<TH COLSPAN=3>STATEMENT</TH><TH>SQL</TH>"
					  +"<TH COLSPAN=2>EXECUTION</TH>"
					  +"<TH>NO.</TH><TH>NO.</TH><TH>FETCH</TH><TH COLSPAN=2>ROWS</TH>"
					  +"<TH COLSPAN=4>PREPARE</TH>"
					  +"<TH>TOT.SORT</TH>"
		);
		writer.println("</TR>");
		writer.println("<TR>");
		for (int i = 0; i < cols.length; i++) {
			writer.println("<TH>" + cols[i] + "</TH>");
		}
		writer.println("</TR>");
		writer.flush();
		row_cnt=1;
	}
	public void close() {
		writer.close();
	}
	/**
	 * Closes the table a begin method opened; row_cnt is left as it is until the next begin call
	 * resets it.
	 */
	public void endTable() {
		getWriter();
		writer.println("</TABLE>");
		writer.flush();
	}
	/**
	 * When the object is finalized, the underlying stream is closed and any IOException from close
	 * is ignored.
	 */
	protected void finalize() throws Throwable {
		try {
			if(this.outputStream != null) {
				this.outputStream.close();
			}
		}
		catch (IOException ioe) {
		}
	}
	public OutputStream getOutputStream() {
		return(outputStream);
	}
	/**
	 * The first call wraps the current stream and later calls return that same writer. Every print
	 * method calls this first, so a stream given through setOutputStream after construction still
	 * gets a writer.
	 */
	public PrintWriter getWriter() {
		if(writer == null) {
			this.writer = new PrintWriter(getOutputStream());
		}
		return(this.writer);
	}
	/**
	 * print the application record header for the next following 
	 * connection sequence
	 *
	 */
	public void printApplHeader(String appl_id, long agent_id, String appl_name, String db_alias,
	        					short node_number, Timestamp conn_time) 
	{
		getWriter();
		writer.println("<P><TABLE CELLPADDING=\"1\" style=\"font-weight:bold\">");
		// Strings go through escapeHtml, where null prints as null; numbers and conn_time use
		// concatenation, where a null Timestamp also prints as null.
		writer.println("<TR><TD>Application ID</TD> <TD>:</TD> <TD>"+escapeHtml(appl_id)+"</TD></TR>");
		writer.println("<TR><TD>Application Handle</TD> <TD>:</TD> <TD>"+agent_id+"</TD></TR>");
		writer.println("<TR><TD>Application Name</TD> <TD>:</TD> <TD>"+escapeHtml(appl_name)+"</TD></TR>");
		writer.println("<TR><TD>Client DB Alias</TD> <TD>:</TD> <TD>"+escapeHtml(db_alias)+"</TD></TR>");
		writer.println("<TR><TD>DB Partition Number</TD> <TD>:</TD> <TD>"+node_number+"</TD></TR>");
		writer.println("<TR><TD>Connect Time </TD> <TD>:</TD> <TD>"+conn_time+"</TD></TR>");
		writer.println("</TABLE>");
		writer.flush();
	}
	/**
	 * print the event monitor header
	 *
	 */
	public void printEvmHeader(String dbname, String dbversion, String dbinstance, String evmonname,
	        					int country_code, int codepage_id, int num_nodes,
	        					Timestamp start_time, Timestamp conn_time, Timestamp stop_time) 
	{
		getWriter();
		writer.println("<P><TABLE CELLPADDING=\"2\" style=\"font-weight:bold\">");
		// Rows follow a fixed order that differs from the parameter order, with stop time before
		// first connect time; the HR after the table separates this block from what follows.
		writer.println("<TR><TD>Event Monitor Name</TD> <TD>:</TD> <TD>"+escapeHtml(evmonname)+"</TD></TR>");
		writer.println("<TR><TD>DB2 Version</TD> <TD>:</TD> <TD>"+escapeHtml(dbversion)+"</TD></TR>");
		writer.println("<TR><TD>DB2 Server Instance Name</TD> <TD>:</TD> <TD>"+escapeHtml(dbinstance)+"</TD></TR>");
		writer.println("<TR><TD>Number of nodes in instance</TD> <TD>:</TD> <TD>"+num_nodes+"</TD></TR>");
		writer.println("<TR><TD>Database Name </TD> <TD>:</TD> <TD>"+escapeHtml(dbname)+"</TD></TR>");
		writer.println("<TR><TD>Country Code</TD> <TD>:</TD> <TD>"+country_code+"</TD></TR>");
		writer.println("<TR><TD>Codepage ID</TD> <TD>:</TD> <TD>"+codepage_id+"</TD></TR>");
		writer.println("<TR><TD>Monitor Start Time</TD> <TD>:</TD> <TD>"+start_time+"</TD></TR>");
		writer.println("<TR><TD>Monitor Stop Time</TD> <TD>:</TD> <TD>"+stop_time+"</TD></TR>");
		writer.println("<TR><TD>First DB Connect Time</TD> <TD>:</TD> <TD>"+conn_time+"</TD></TR>");
		writer.println("</TABLE>");
		writer.println("<HR>");
		writer.flush();
	}

	/**
	 * print a header string
	 */
	public void printHeader(String header, String level) {
		getWriter();
		// level becomes the tag name, so ("Totals", "H2") yields <H2>Totals</H2>; neither value is
		// escaped.
		writer.println("<"+level+">"+header+"</"+level+">");
		writer.flush();
	}
	/**
	 * print a rule
	 */
	public void printRule() {
		getWriter();
		writer.println("<HR>");
		writer.flush();
	}
	/**
	 * print a section header
	 */
	public void printSection(String title) {
		getWriter();
		writer.println("<>");
		writer.flush();
	}
	/**
	 * print one header cell for a table
	 */
	public void printTableHeaderCell(String name,int colspan) {
		getWriter();
		// Writes a whole row holding one header cell that spans colspan columns, for example a
		// group title over several data columns.
		writer.println("<TR>");
		writer.println("<TH COLSPAN="+colspan+">"+name+"</TH>");
		writer.println("</TR>");
		writer.flush();
	}
	/**
	 * print one line of a table 
	 */
	public void printTableLine(String[] cols) {
		getWriter();
		// Toggle trace after a begin call: row_cnt 1 gives a plain row and becomes 2, 2 gives a
		// shaded row and becomes 1. Without a begin call, row_cnt starts at 0, so the first two
		// rows are plain.
		if(row_cnt==2) {
			writer.println("<TR BGCOLOR=\"#FFFFCC\">");
			row_cnt--;
		}
		else {
			writer.println("<TR>");
			row_cnt++;
		}
		// cols[0] is read outside the loop, so an empty array throws
		// ArrayIndexOutOfBoundsException after the TR has been written; no value is escaped.
		writer.println("<TD>" + cols[0] + "</TD>");
		for (int i = 1; i < cols.length; i++) {
			writer.println("<TD>" + cols[i] + "</TD>");
		}
		writer.println("</TR>");
		writer.flush();
	}
	/**
	 * print tail of html file
	 */
	public void printTail() {
		getWriter();
		writer.println("</BODY> </HTML>");
		writer.flush();
	}
	/**
	 * print title with style header
	 */
	public void printTitle(String title) {
		getWriter();
		writer.println("<HTML>");
		// The title is written unescaped, once here in the head and again as the H1 below.
		writer.println("<HEAD> <TITLE>"+title+"</TITLE></HEAD> <BODY>");
		// The style block follows BODY rather than sitting in HEAD, and its rules apply to every
		// later table and heading.
		writer.println("<style type=\"text/css\">");
		writer.println("<!--");
		writer.println("H1,H2,H3,H4,TD,TH {font-family:Arial,Helvetica;}");
		writer.println("TD,TH {font-size:10pt;vertical-align:top;}");
		writer.println("TH {text-align:left;white-space:nowrap;background-color:#CCCCCC;font-style:bold;}");
		// rechts is the right-aligned class that tableRowApplSum uses for its execution and row
		// counts.
		writer.println(".rechts {text-align:right}");
		writer.println("-->");
		writer.println("</style>");
		writer.println("<H1><U>"+title+"</U></H1><P>");
		writer.flush();
	}
	
	/**
	 * set the output stream that will be used by this HTMLwriter
	 * @param newOutputStream OutputStream
	 */
	public void setOutputStream(OutputStream newOutputStream) {
		// Only changes what getWriter wraps next time; a writer already created keeps writing to
		// the old stream.
		this.outputStream = newOutputStream;
	}
	/**
	 * set the output writer that will be used by this HTMLwriter
	 * @param newWriter PrintWriter
	 */
	public void setWriter(PrintWriter newWriter) {
		// Passing null makes the next getWriter call wrap the current outputStream anew.
		this.writer = newWriter;
	}

	/**
	 * escape characters with a special meaning in HTML
	 */
	private static String escapeHtml(String text) {
		if (text == null) {
			// Null returns the text null, the same output concatenation gives for a null
			// reference.
			return String.valueOf(text);
		}
		// The buffer starts at the input length and grows as entities add characters, for example
		// a<"b" becomes a&lt;&quot;b&quot; (15 characters from 5).
		StringBuffer buf = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			// Only &, <, > and the double quote are replaced; the single quote and every other
			// character pass through unchanged.
			switch (c) {
				case '&':
					buf.append("&amp;");
					break;
				case '<':
					buf.append("&lt;");
					break;
				case '>':
					buf.append("&gt;");
					break;
				case '"':
					buf.append("&quot;");
					break;
				default:
					buf.append(c);
			}
		}
		return buf.toString();
	}
	
	/**
	 * table with statement identification
	 */
	public void StmtIDTable	(int stmt_id, int stmt_txt_id, String appl_id, long agent_id,
	     				 		String creator, String package_name, long section_no, 
								String cursor_name, String stmt_text) 
	{
		// The anchor name is the three numbers joined with "_", for example 12, 3 and 7
		// give "12_3_7". tableRowApplSum builds its links the same way, so both must keep this
		// format for the links to reach this table.
		String ref=Integer.toString(stmt_id)+"_"+Integer.toString(stmt_txt_id)+"_"+Long.toString(agent_id);
		getWriter();
		writer.println("<TABLE CELLPADDING=\"1\">");
		writer.println("<TR>");
		// The anchor sits in the first header cell, so following a link scrolls to this table's
		// header row.
		writer.println("<TH nowrap><A NAME=\""+ref+"\">STMT ID</A></TD>");
		writer.println("<TH nowrap>TEXT ID</TD>");
		writer.println("<TH nowrap>APPL ID</TD>");
		writer.println("<TH>CREATOR</TD>");
		writer.println("<TH>PACKAGE</TD>");
		writer.println("<TH nowrap>SECT.NO.</TD>");
		writer.println("<TH>CURSOR</TD>");
		writer.println("<TH>STATEMENT TEXT</TD></TR>");
		writer.println("<TR><TD>" + stmt_id + "</TD>");
		writer.println("<TD>" + stmt_txt_id + "</TD>");
		writer.println("<TD>" + escapeHtml(appl_id) + "</TD>");
		writer.println("<TD>" + escapeHtml(creator) + "</TD>");
		writer.println("<TD>" + escapeHtml(package_name) + "</TD>");
		writer.println("<TD align=\"right\">" + section_no + "</TD>");
		writer.println("<TD>" + escapeHtml(cursor_name) + "</TD>");
		// Only the statement text gets n/a for null; the other strings go through escapeHtml and
		// print null.
		if (stmt_text != null) {
			writer.println("<TD>" + escapeHtml(stmt_text) + "</TD>");
		}
		else {
			writer.println("<TD>n/a</TD>");
		}
		writer.println("</TR>");
		writer.println("</TABLE>");
		writer.flush();
	}
	/**
	 * table row for appl summary
	 */
	public void tableRowApplSum(int stmt_id, int stmt_txt_id, int stmt_type, String sql_type, int no_execs, int no_errors,
	  			int no_warnings, long rows_read, int no_prepares, long prep_rows_read,
	  			long no_prep_errors, BigDecimal tot_prep_time, long rows_written, long tot_fetch_count,
	  			float tot_sort_time, BigDecimal tot_exec_time, long agent_id)
	{
		// Same key format as StmtIDTable's anchor, so the first four cells all link to that
		// statement's identification table.
		String ref=Integer.toString(stmt_id)+"_"+Integer.toString(stmt_txt_id)+"_"+Long.toString(agent_id);
		getWriter();
		// Same alternation as printTableLine, so rows from both methods share one colour sequence
		// within a table.
		if(row_cnt==2) {
			writer.println("<TR BGCOLOR=\"#FFFFCC\">");
			row_cnt--;
		}
		else {
			writer.println("<TR>");
			row_cnt++;
		}
		writer.println("<TD><A HREF=\"#"+ref+"\">" + stmt_id + "</A></TD>");
		writer.println("<TD><A HREF=\"#"+ref+"\">" + stmt_txt_id + "</A></TD>");
		// Type 1 prints STATIC, 2 prints DYNAMIC, and any other value, including 0 or negatives,
		// prints non-SQL.
		switch (stmt_type) {
			case 1: 
				writer.println("<TD><A HREF=\"#"+ref+"\">STATIC</A></TD>");
				break;
			case 2: 
				writer.println("<TD><A HREF=\"#"+ref+"\">DYNAMIC</A></TD>");
				break;
			default:
				writer.println("<TD><A HREF=\"#"+ref+"\">non-SQL</A></TD>");
		}
		if (sql_type != null) {
			// Keeps the first word, for example "select * from t" becomes SELECT. Then it cuts at
			// "(", so "call(p) x" gives "call(p)" and then CALL. A space or parenthesis at index 0
			// is kept, because idx must be above 0.
			int idx = sql_type.indexOf(" ");
			if (idx > 0) {
				sql_type = sql_type.substring(0,idx);
			}
			idx = sql_type.indexOf("(");
			if (idx > 0) {
				sql_type = sql_type.substring(0,idx);
			}
			writer.println("<TD><A HREF=\"#"+ref+"\">" + escapeHtml(sql_type.toUpperCase()) + "</A></TD>");
		}
		else {
			writer.println("<TD><A HREF=\"#"+ref+"\">n/a</A></TD>");
		}
		// A null BigDecimal prints n/a instead of null; a non-null one uses its toString form.
		if (tot_exec_time != null) {
			writer.println("<TD class=\"rechts\">" + tot_exec_time + "</TD>");
		}
		else {
			writer.println("<TD>n/a</TD>");
		}
		writer.println("<TD class=\"rechts\">" + no_execs + "</TD>");
		writer.println("<TD class=\"rechts\">" + no_errors + "</TD>");
		writer.println("<TD class=\"rechts\">" + no_warnings + "</TD>");
		writer.println("<TD class=\"rechts\">" + tot_fetch_count + "</TD>");
		writer.println("<TD class=\"rechts\">" + rows_read + "</TD>");
		writer.println("<TD class=\"rechts\">" + rows_written + "</TD>");
		if (tot_prep_time != null) {
			writer.println("<TD align=\"right\">" + tot_prep_time + "</TD>");
		}
		else {
			writer.println("<TD align=\"right\">n/a</TD>");
		}
		writer.println("<TD align=\"right\">" + no_prepares + "</TD>");
		writer.println("<TD align=\"right\">" + no_prep_errors + "</TD>");
		writer.println("<TD align=\"right\">" + prep_rows_read + "</TD>");
		writer.println("<TD align=\"right\">" + tot_sort_time + "</TD>");
		writer.println("</TR>");
		writer.flush();
	}
	/**
	 * table row for operations
	 */
	public void tableRowOperations(int stmt_id, int text_id, String appl_id, int operation, Timestamp start_time,
	   			BigDecimal stop_time, long agents_top, String sequence_no, short blocking_cursor, long fetch_count,
	   			long int_rows_deleted, long int_rows_inserted, long int_rows_updated, long rows_read,
	   	   		long rows_written, long sort_overflows, int sqlcode, String sqlstate, float sys_cpu_time,
	   			float user_cpu_time, float sort_time, long total_sorts)
	{
		// Writes stmt_id, text_id and appl_id first, then the same cells as the shorter overload,
		// without its right alignment.
		getWriter();
		if(row_cnt==2) {
			writer.println("<TR BGCOLOR=\"#FFFFCC\">");
			row_cnt--;
		}
		else {
			writer.println("<TR>");
			row_cnt++;
		}
		writer.println("<TD>" + stmt_id + "</TD>");
		writer.println("<TD>" + text_id + "</TD>");
		writer.println("<TD>" + escapeHtml(appl_id) + "</TD>");
		// Maps operation codes to short labels; any code without a case, including defined
		// constants such as SQLM_CALL, prints UNKNOWN.
		switch (operation) {
			case SQLM_PREPARE: 
				writer.println("<TD>PREP.</TD>");
				break;
			case SQLM_EXECUTE: 
				writer.println("<TD>EXEC.</TD>");
				break;
			case SQLM_EXECUTE_IMMEDIATE: 
				writer.println("<TD>EXEC_IMMED.</TD>");
				break;
			case SQLM_OPEN: 
				writer.println("<TD>OPEN</TD>");
				break;
			case SQLM_FETCH: 
				writer.println("<TD>FETCH</TD>");
				break;
			case SQLM_CLOSE: 
				writer.println("<TD>CLOSE</TD>");
				break;
			case SQLM_DESCRIBE: 
				writer.println("<TD>DESCR.</TD>");
				break;
			case SQLM_STATIC_COMMIT: 
				writer.println("<TD nowrap>STATIC COMMIT</TD>");
				break;
			case SQLM_STATIC_ROLLBACK: 
				writer.println("<TD nowrap>STATIC ROLLB.</TD>");
				break;
			case SQLM_FREE_LOCATOR: 
				writer.println("<TD nowrap>FREE LOC.</TD>");
				break;
			case SQLM_PREP_COMMIT: 
				writer.println("<TD nowrap>PREP.COMMIT</TD>");
				break;
			case SQLM_COMPILE: 
				writer.println("<TD>COMP.</TD>");
				break;
			case SQLM_SET: 
				writer.println("<TD>SET</TD>");
				break;
			default:
				writer.println("<TD>UNKNOWN</TD>");
		}
		writer.println("<TD nowrap>" + start_time + "</TD>");
		writer.println("<TD>" + stop_time + "</TD>");
		writer.println("<TD>" + agents_top + "</TD>");
		writer.println("<TD>" + escapeHtml(sequence_no) + "</TD>");
		// Only 0 prints NO; any other value, negative ones included, prints YES.
		if (blocking_cursor == 0) {
			writer.println("<TD>NO</TD>");
		}
		else {
			writer.println("<TD>YES</TD>");
		}
		writer.println("<TD>" + fetch_count + "</TD>");
		writer.println("<TD>" + int_rows_deleted + "</TD>");
		writer.println("<TD>" + int_rows_inserted + "</TD>");
		writer.println("<TD>" + int_rows_updated + "</TD>");
		writer.println("<TD>" + rows_read + "</TD>");
		writer.println("<TD>" + rows_written + "</TD>");
		writer.println("<TD>" + sqlcode + "</TD>");
		writer.println("<TD>" + escapeHtml(sqlstate) + "</TD>");
		writer.println("<TD>" + sys_cpu_time + "</TD>");
		writer.println("<TD>" + user_cpu_time + "</TD>");
		writer.println("<TD>" + sort_overflows + "</TD>");
		writer.println("<TD>" + sort_time + "</TD>");
		writer.println("<TD>" + total_sorts + "</TD>");
		writer.println("</TR>");
		writer.flush();
	}	
	/**
	 * table row for operations version 2
	 */
	public void tableRowOperations(int operation, Timestamp start_time,
	   			BigDecimal stop_time, long agents_top, String sequence_no, short blocking_cursor, long fetch_count,
	   			long int_rows_deleted, long int_rows_inserted, long int_rows_updated, long rows_read,
	   	   		long rows_written, long sort_overflows, int sqlcode, String sqlstate, float sys_cpu_time,
	   			float user_cpu_time, float sort_time, long total_sorts)
	{
		// Row alternation matches the other row writers, so this row follows the colour sequence
		// begun by beginTableOperations.
		getWriter();
		if(row_cnt==2) {
			writer.println("<TR BGCOLOR=\"#FFFFCC\">");
			row_cnt--;
		}
		else {
			writer.println("<TR>");
			row_cnt++;
		}
		// Same labels as the longer overload; a new label must be added to both switches to appear
		// in both table layouts.
		switch (operation) {
			case SQLM_PREPARE: 
				writer.println("<TD>PREP.</TD>");
				break;
			case SQLM_EXECUTE: 
				writer.println("<TD>EXEC.</TD>");
				break;
			case SQLM_EXECUTE_IMMEDIATE: 
				writer.println("<TD>EXEC_IMMED.</TD>");
				break;
			case SQLM_OPEN: 
				writer.println("<TD>OPEN</TD>");
				break;
			case SQLM_FETCH: 
				writer.println("<TD>FETCH</TD>");
				break;
			case SQLM_CLOSE: 
				writer.println("<TD>CLOSE</TD>");
				break;
			case SQLM_DESCRIBE: 
				writer.println("<TD>DESCR.</TD>");
				break;
			case SQLM_STATIC_COMMIT: 
				writer.println("<TD nowrap>STATIC COMMIT</TD>");
				break;
			case SQLM_STATIC_ROLLBACK: 
				writer.println("<TD nowrap>STATIC ROLLB.</TD>");
				break;
			case SQLM_FREE_LOCATOR: 
				writer.println("<TD nowrap>FREE LOC.</TD>");
				break;
			case SQLM_PREP_COMMIT: 
				writer.println("<TD nowrap>PREP.COMMIT</TD>");
				break;
			case SQLM_COMPILE: 
				writer.println("<TD>COMP.</TD>");
				break;
			case SQLM_SET: 
				writer.println("<TD>SET</TD>");
				break;
			default:
				writer.println("<TD>UNKNOWN</TD>");
		}
		writer.println("<TD nowrap>" + start_time + "</TD>");
		writer.println("<TD>" + stop_time + "</TD>");
		// From here on every cell is right-aligned, so numbers line up under the grouping headers
		// of beginTableOperations.
		writer.println("<TD align=\"right\">" + agents_top + "</TD>");
		writer.println("<TD align=\"right\">" + escapeHtml(sequence_no) + "</TD>");
		if (blocking_cursor == 0) {
			writer.println("<TD align=\"right\">NO</TD>");
		}
		else {
			writer.println("<TD align=\"right\">YES</TD>");
		}
		writer.println("<TD align=\"right\">" + fetch_count + "</TD>");
		writer.println("<TD align=\"right\">" + int_rows_deleted + "</TD>");
		writer.println("<TD align=\"right\">" + int_rows_inserted + "</TD>");
		writer.println("<TD align=\"right\">" + int_rows_updated + "</TD>");
		writer.println("<TD align=\"right\">" + rows_read + "</TD>");
		writer.println("<TD align=\"right\">" + rows_written + "</TD>");
		writer.println("<TD align=\"right\">" + sqlcode + "</TD>");
		writer.println("<TD align=\"right\">" + escapeHtml(sqlstate) + "</TD>");
		writer.println("<TD align=\"right\">" + sys_cpu_time + "</TD>");
		writer.println("<TD align=\"right\">" + user_cpu_time + "</TD>");
		writer.println("<TD align=\"right\">" + sort_overflows + "</TD>");
		writer.println("<TD align=\"right\">" + sort_time + "</TD>");
		writer.println("<TD align=\"right\">" + total_sorts + "</TD>");
		writer.println("</TR>");
		writer.flush();
	}	
}
