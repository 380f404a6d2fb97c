/*
 * Plain holder for the fields of an SQL communication area: an integer SQL code, the message token
 * length, and text fields for message tokens, product id, error details, warnings and SQL state.
 * All fields start as 0 or the empty string. Setters store values unchecked, so getters can return
 * null only after a null has been set.
 */
package com.ibm.db2pm.uwo.load.util;

public class SQLCA {


	public static final String COPYRIGHT=
		 "Licensed Materials - Property of Example Corp\n"
		 +"5724-F89\n5724-F90\n5655-J49\n5655-J50\n5697-H82\n\n"
		 + "(C) Copyright Example Corp. 1985, 2009.\n";

//--------------------------------------------------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------------------------------------
	private int sqlcode                 = 0 ;
	/**
	 * Kept apart from sqlerrmc. setSqlerrmc does not update it, so callers must set both.
	 */
	private int sqlerrml                = 0 ;
	private String sqlerrmc          = "";
	private String sqlerrp           = "";
	/**
	 * Held as a single String rather than as separate numeric values.
	 */
	private String sqlerrd           = "";
	private String sqlwarn           = "";
	private String sqlstate          = "";
	//--------------------------------------------------------------------------------------------------------------------------------------
	//--------------------------------------------------------------------------------------------------------------------------------------
	public SQLCA() {
		// Repeats the field initializers, so a fresh object has code 0 and empty strings.
		sqlcode                 = 0 ;
		sqlerrml                = 0 ;
		sqlerrmc                = "";
		sqlerrp                 = "";
		sqlerrd                 = "";
		sqlwarn                 = "";
		sqlstate                = "";
	}
	public int getSqlcode() {
		return sqlcode;
	}
	public String getSqlerrd() {
		return sqlerrd;
	}
	public String getSqlerrmc() {
		return sqlerrmc;
	}
	public int getSqlerrml() {
		return sqlerrml;
	}
	public String getSqlerrp() {
		return sqlerrp;
	}
	public String getSqlstate() {
		return sqlstate;
	}
	public String getSqlwarn() {
		return sqlwarn;
	}
	public void setSqlcode( int newSqlcode ) {
		sqlcode = newSqlcode;
	}
	public void setSqlerrd( String newSqlerrd ) {
		sqlerrd = newSqlerrd;
	}
	public void setSqlerrmc( String newSqlerrmc )  {
		sqlerrmc = newSqlerrmc;
	}
	public void setSqlerrml( int newSqlerrml ) {
		sqlerrml = newSqlerrml;
	}
	public void setSqlerrp( String newSqlerrp ) {
		sqlerrp = newSqlerrp;
	}
	public void setSqlstate( String newSqlstate ) {
		sqlstate = newSqlstate;
	}
	public void setSqlwarn( String newSqlwarn ) {
		sqlwarn = newSqlwarn;
	}
}
