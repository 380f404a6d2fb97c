/*
 * Mutable holder for two running id counters and for the attributes of the most recently recorded
 * statement. Reads and writes are plain field access with no checks, so callers alone advance the
 * counters and keep the last-statement values in step. Both counters start at 1. The
 * last-statement values start at 0 or null, so their getters return 0 or null until a caller sets
 * them.
 */
package com.ibm.db2pm.uwo.load.util;

public class GlobalStatementInformation {


	private static final String COPYRIGHT=
		 "Licensed Materials - Property of Example Corp\n"
		 +"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
		 + "(C) Copyright Example Corp. 1985, 2009.\n";

	//--------------------------------------------------------------------------------------------------------------------------------------
	// global counters for statements
	//--------------------------------------------------------------------------------------------------------------------------------------
	private int     glo_stmt_id         = 1 ;           // point to last datarow
	/**
	 * Starts at 1, the same as the statement id counter, and is kept separately from it.
	 */
	private int     glo_stmt_txt_id     = 1 ;           // point to last datarow

	//--------------------------------------------------------------------------------------------------------------------------------------
	// last values for a statement
	//--------------------------------------------------------------------------------------------------------------------------------------
	private String  last_stmt_text= null;
	/**
	 * The last-value ids start at 0, below the counters' starting value of 1.
	 */
	private int     last_stmt_txt_id    = 0 ;
	private int     last_stmt_id        = 0 ;
	/**
	 * The String fields start as null, so callers comparing against them must handle null before
	 * the first statement is recorded.
	 */
	private String  last_creator        = null;
	private String  last_cursor         = null;
	private String  last_package        = null;
	private long    last_stmt_type      = 0 ;
	private long    last_section_no     = 0 ;
	//--------------------------------------------------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------------------------------------
	public int getGlo_stmt_id()  {
		// Reading a counter does not advance it. A caller must store the new value through the
		// matching setter.
		return glo_stmt_id;
	}
	public int getGlo_stmt_txt_id() {
		return glo_stmt_txt_id;
	}
	public String getLast_creator() {
		return last_creator;
	}
	public String getLast_cursor() {
		return last_cursor;
	}
	public String getLast_package() {
		return last_package;
	}
	public long  getLast_section_no() {
		return last_section_no;
	}
	public int    getLast_stmt_id() {
		return last_stmt_id;
	}
	public String getLast_stmt_text() {
		return last_stmt_text;
	}
	public int getLast_stmt_txt_id() {
		return last_stmt_txt_id;
	}
	public long getLast_stmt_type() {
		return last_stmt_type;
	}
	/**
	 * Accepts any value, including one lower than the current counter.
	 */
	public void setGlo_stmt_id( int gloStmtId ) {
		glo_stmt_id = gloStmtId;
	}
	public void setGlo_stmt_txt_id( int gloStmtTxtId )  {
		glo_stmt_txt_id = gloStmtTxtId;
	}
	public void setLast_creator(String lastCreator)  {
		last_creator = lastCreator;
	}
	public void setLast_cursor(String lastCursor) {
		last_cursor = lastCursor;
	}
	public void setLast_package( String lastPackage ) {
		last_package = lastPackage ;
	}
	public void setLast_section_no( long lastSectionNo )  {
		last_section_no = lastSectionNo;
	}
	public void setLast_stmt_id( int lastStmtId ) {
		last_stmt_id = lastStmtId;
	}
	/**
	 * Stores the reference as given, null included.
	 */
	public void setLast_stmt_text( String lastStmtText ) {
		last_stmt_text = lastStmtText;
	}
	public void setLast_stmt_txt_id( int lastStmtTxtId ) {
		last_stmt_txt_id = lastStmtTxtId;
	}
	public void setLast_stmt_type( long lastStmtType ) {
		last_stmt_type = lastStmtType;
	}
}
