/*
 * Collects string and int constants for building SQL text: keyword fragments whose spacing and
 * newlines are fixed so they can be joined directly, column names for the statistics and
 * accounting tables, join-column lists, property keys, type codes and table and column names. The
 * members hold no state and have no methods, so they only take effect when other code concatenates
 * or compares them. Fragments prefixed with N begin with a newline, so the generated SQL puts each
 * clause on its own line.
 */
package com.ibm.db2pm.pwh.roa.db;

/**
 * DBC_Cluster is an interface which contains constants for both threshold queries
 * which are built dynamically
 * 
 *
 */

public interface DBC_Cluster
{
	
	/**
	 * As an interface field this is implicitly public static final, and being a compile-time
	 * constant its text is inlined into any class that references it.
	 */
	public static final String 	COPYRIGHT      = "Licensed Materials - Property of Example Vendor\n" 
												+ "5724-F89\n" 
												+ "5724-F90\n"
												+ "5655-J49\n"
												+ "5655-J50\n" 
												+ "5697-H82\n" 
												+ "\n" 
												+ "(C) Copyright Example Vendor 1985, 2009.\n";

	/**
	 * The values 1, 2 and 3 are compile-time constants inlined into callers, so changing one takes
	 * effect only after the referencing classes are recompiled.
	 */
	public static final int ROA_DETAIL_1						= 1;
	public static final int ROA_DETAIL_2						= 2;
	public static final int ROA_DETAIL_3						= 3;
	
	public static final String STAT_SCHEMA 						= "SCHEMA";
	
	/**
	 * The trailing space lets a column follow directly; for example ROA_SELECT + "A" + ROA_NFROM +
	 * "T" gives "SELECT A \nFROM T".
	 */
	public static final String ROA_SELECT       				= "SELECT ";
	public static final String ROA_NSELECT      				= "\n SELECT ";
	public static final String ROA_AND          				= " AND ";
	public static final String ROA_NAND         				= "\nAND ";
	public static final String ROA_AS           				= " AS ";
	/**
	 * Opens a double-quoted alias that the caller must close, for example ROA_ASQ + "Col" + "\""
	 * gives AS "Col" with a leading space.
	 */
	public static final String ROA_ASQ          				= " AS \"";
	public static final String ROA_AS_ATTENTION 				= " AS ATTENTION";
	/**
	 * Unlike ROA_NFROM and ROA_WHERE_, this bare keyword has no surrounding whitespace, so the
	 * caller must supply spaces on both sides.
	 */
	public static final String ROA_FROM         				= "FROM";
	public static final String ROA_NFROM        				= " \nFROM ";
	public static final String ROA_NFROMN       				= "\nFROM\n";
	public static final String ROA_WHERE        				= "WHERE";
	public static final String ROA_WHERE_					    = "WHERE ";
	public static final String ROA_NWHERE       				= " \nWHERE ";
	public static final String ROA_ORDER        				= "ORDER";
	public static final String ROA_NORDER_BY   					= "\nORDER BY ";
	public static final String ROA_BY           				= "BY";
	public static final String ROA_NCASE             			= "\nCASE ";
	/**
	 * Together with the next two fragments this forms a complete select item; ROA_CASE_WHEN + "c"
	 * + ROA_THEN_NULL_ELSE + "e" + ROA_END_AS_VALUE yields CASE WHEN c THEN NULL ELSE e END AS
	 * VALUE followed by a comma, so another select item must follow it.
	 */
	public static final String ROA_CASE_WHEN         			= " \nCASE \n WHEN ";
	public static final String ROA_THEN_NULL_ELSE       		= " THEN NULL \n ELSE ";
	public static final String ROA_END_AS_VALUE       			= " \nEND AS VALUE, ";
	public static final String ROA_NWHEN             			= "\n WHEN ";
	/**
	 * Opens a single-quoted string literal after THEN; the caller appends the text and the closing
	 * quote.
	 */
	public static final String ROA_THENQ             			= " THEN '";
	public static final String ROA_THEN              			= " THEN ";
	public static final String ROA_NELSE             			= "\n ELSE ";
	public static final String ROA_NEND              			= "\nEND";
	  
	public static final String ROA_ASC          				= " ASC";
	public static final String ROA_DESC         				= " DESC";
	/**
	 * Closes a call that was opened elsewhere, adding the arguments 20 and 6; for example "F(" +
	 * "X" + ROA_PRECISION gives "F(X, 20, 6)".
	 */
	public static final String ROA_PRECISION					= ", 20, 6)";
	/**
	 * Each of these two fragments has a leading space, so ROA_IS + ROA_NULL gives " IS NULL".
	 */
	public static final String ROA_IS           				= " IS";
	public static final String ROA_NULL         				= " NULL";
	public static final String ROA_OPEN_PAR     				= "(";
	public static final String ROA_CLOSE_PAR    				= ")";

	/**
	 * Yields T0.INTERVAL_TSTAMP, or T0.BEGIN_REC_TSTAMP when that column is null, under the alias
	 * INTERVAL_TSTAMP; the query must define a table alias T0 that has both columns.
	 */
	public static final String ROA_CASE_TSTAMP     				= "CASE WHEN T0.INTERVAL_TSTAMP IS NULL THEN T0.BEGIN_REC_TSTAMP ELSE T0.INTERVAL_TSTAMP END AS INTERVAL_TSTAMP";
	/**
	 * DESC puts the latest timestamps first; this fragment and the next also need alias T0 in the
	 * FROM clause.
	 */
	public static final String ROA_ORDER_BY_INTERVAL_TS     	= "\nORDER BY T0.INTERVAL_TSTAMP DESC";
	public static final String ROA_ORDER_BY_INTERVAL_T     		= "\nORDER BY T0.INTERVAL_TIME DESC";
	
	public static final String STAT_INTERVAL_TSTAMP				= "INTERVAL_TSTAMP";
	/**
	 * These STAT_ names have the same values as the ACCT_ names below, so either set produces
	 * identical SQL.
	 */
	public static final String STAT_LOCAL_LOCATION 				= "LOCAL_LOCATION";
	public static final String STAT_GROUP_NAME     				= "GROUP_NAME";
	public static final String STAT_SUBSYSTEM_ID   				= "SUBSYSTEM_ID";
	public static final String STAT_MEMBER_NAME    				= "MEMBER_NAME";
	
	public static final String ACCT_DB2PM_REL      				= "DB2PM_REL";
	public static final String ACCT_DB2_REL        				= "DB2_REL";
	public static final String ACCT_LOCAL_LOCATION 				= "LOCAL_LOCATION";
	public static final String ACCT_GROUP_NAME     				= "GROUP_NAME";
	public static final String ACCT_SUBSYSTEM_ID   				= "SUBSYSTEM_ID";
	public static final String ACCT_MEMBER_NAME    				= "MEMBER_NAME";
	public static final String ACCT_REQ_LOCATION   				= "REQ_LOCATION";
	public static final String ACCT_CONNECT_TYPE   				= "CONNECT_TYPE";
	public static final String ACCT_CONNECT_ID     				= "CONNECT_ID";
	public static final String ACCT_CORRNAME       				= "CORRNAME";
	public static final String ACCT_CORRNUMBER     				= "CORRNUMBER";
	public static final String ACCT_PLAN_NAME      				= "PLAN_NAME";
	public static final String ACCT_PRIMAUTH       				= "PRIMAUTH";
	public static final String ACCT_ORIGAUTH       				= "ORIGAUTH";
	public static final String ACCT_INTERVAL_TIME  				= "INTERVAL_TIME";
	public static final String ACCT_MAINPACK       				= "MAINPACK";
	public static final String ACCT_THREAD_TYPE    				= "THREAD_TYPE";
	public static final String ACCT_CLIENT_ENDUSER 				= "CLIENT_ENDUSER";
	public static final String ACCT_CLIENT_WSNAME  				= "CLIENT_WSNAME";
	public static final String ACCT_CLIENT_TRANSACTION  		= "CLIENT_TRANSACTION";
	
	public static final String STAT_ROW_ID							= "ROW_ID";	

	public static final String STAT_BEGIN_REC_TSTAMP = "BEGIN_REC_TSTAMP";
	public static final String STAT_END_REC_TSTAMP   = "END_REC_TSTAMP";
	/**
	 * Unlike the SQL fragments above, each of these values equals its own constant name.
	 */
	public static final String STAT_WHERE_CLAUSE     = "WHERE_CLAUSE";
	public static final String STAT_ORDER_CLAUSE     = "ORDER_CLAUSE";
	public static final String ROA_ORDER_BY_ROT     = "ROA_ORDER_BY_ROT";
		
	/**
	 * Both markers end in an underscore, so appended text follows directly; for example ROA_PREFIX
	 * + "1" gives "$ROWKEY$_1".
	 */
	public static final String ROA_DELIM            = "$ROTEXPR$_";
	public static final String ROA_PREFIX           = "$ROWKEY$_";
	/**
	 * Seven columns: the two release columns, the interval timestamp and four location and member
	 * columns, taken from ACCT_ constants whose values match the STAT_ ones.
	 */
	public static final String[] STAT_JOIN_COLUMNS  = {ACCT_DB2PM_REL, 
	                                                   ACCT_DB2_REL,
	                                                   STAT_INTERVAL_TSTAMP,
	                                                   ACCT_LOCAL_LOCATION, 
	                                                   ACCT_GROUP_NAME,
	                                                   ACCT_SUBSYSTEM_ID,
	                                                   ACCT_MEMBER_NAME};

	/**
	 * Twenty columns; they start with the same six columns as STAT_JOIN_COLUMNS but use
	 * INTERVAL_TIME where that list has INTERVAL_TSTAMP.
	 */
	public static final String[] ACCT_JOIN_COLUMNS  = {ACCT_DB2PM_REL,
	                                                   ACCT_DB2_REL,
	                                                   ACCT_LOCAL_LOCATION, 
	                                                   ACCT_GROUP_NAME,
	                                                   ACCT_SUBSYSTEM_ID,
	                                                   ACCT_MEMBER_NAME,
	                                                   ACCT_REQ_LOCATION,
	                                                   ACCT_CONNECT_TYPE,
	                                                   ACCT_CONNECT_ID,
	                                                   ACCT_CORRNAME,
	                                                   ACCT_CORRNUMBER,
	                                                   ACCT_PLAN_NAME,
	                                                   ACCT_PRIMAUTH,
	                                                   ACCT_ORIGAUTH,
	                                                   ACCT_INTERVAL_TIME,
	                                                   ACCT_MAINPACK,
	                                                   ACCT_THREAD_TYPE,
	                                                   ACCT_CLIENT_ENDUSER,
	                                                   ACCT_CLIENT_WSNAME,
	                                                   ACCT_CLIENT_TRANSACTION
		                                               };

	/**
	 * These values also equal their constant names.
	 */
	public static final String ROA_TABLENAMES		    = "ROA_TABLENAMES";
	public static final String ROA_RC_ADDITIONAL_COLS	= "ROA_RC_ADDITIONAL_COLS";
	public static final String ROA_TYPE				    = "ROA_TYPE";
	public static final String IS_PREPARE				= "IS_PREPARE";
	
	/**
	 * Three distinct short type codes, DB, BP and SQL.
	 */
	public static final String ROA_TYPE_DB			    = "DB";
	public static final String ROA_TYPE_BP			    = "BP";
	public static final String ROA_TYPE_SQL 			= "SQL";
	
	// connection back end
	public static final String EVM_BUFFERPOOL           = "EVM_BUFFERPOOL";
	/**
	 * Each short name is its EVM_ partner without the prefix, except DBASE, which pairs with
	 * EVM_DB.
	 */
	public static final String BUFFERPOOL               = "BUFFERPOOL";			
	public static final String EVM_CONNECTION_HEADER    = "EVM_CONNECTION_HEADER";
	public static final String EVM_DB                   = "EVM_DB";
	public static final String DBASE                    = "DBASE";		
	public static final String EVM_HEADER               = "EVM_HEADER";
	public static final String EVM_STMT_IDENTIFIER      = "EVM_STMT_IDENTIFIER";
	public static final String EVM_STMT_OPERATIONS      = "EVM_STMT_OPERATIONS";
	public static final String EVM_STMT_SUMMARY         = "EVM_STMT_SUMMARY";
	public static final String EVM_STMT_TEXTS           = "EVM_STMT_TEXTS";
	public static final String EVM_STMT_SUBSECTIONS     = "EVM_STMT_SUBSECTIONS";
	public static final String EVM_TABLE                = "EVM_TABLE";
	public static final String TABLE                    = "TABLE";		
	public static final String EVM_TABLESPACE           = "EVM_TABLESPACE";
	public static final String TABLESPACE               = "TABLESPACE";	
	
	/**
	 * Names of time-related columns; INTERVAL_FROM and INTERVAL_TO form a pair.
	 */
	public static final String EVENT_TIME           	= "EVENT_TIME";
	public static final String DISCONN_TIME          	= "DISCONN_TIME";
	public static final String START_TIME           	= "START_TIME";
	public static final String INTERVAL_FROM        	= "INTERVAL_FROM";
	public static final String INTERVAL_TO         		= "INTERVAL_TO";
	public static final String LL_ID 					= "LL_ID";
		
	public static final String STMT_ID 					= "STMT_ID";
	public static final String STMT_TEXT_ID 			= "STMT_TEXT_ID";
	/**
	 * The constant name differs from its value, which is just TEXT.
	 */
	public static final String STMT_TEXT 				= "TEXT";
	public static final String DB_NAME 					= "DB_NAME";
	public static final String MEMBER_ID 				= "MEMBER_ID";

	
}
