/*
 * Constants naming the database schema key, the SQL activity event tables, and the key columns of
 * the report tables. GUI_Cluster_Uwo implements this interface and reads its UWO_SCHEMA entry by
 * that key. Arrays ending in _PK hold the primary key columns of a table. Arrays ending in _PK_S
 * hold the key of the simplified table form, which uses INTERVAL_FROM, INTERVAL_TO, DB_NAME and
 * MEMBER_ID instead of LL_ID, NODE_NUMBER and START_TIME.
 */
package com.ibm.db2pm.pwh.uwo.roa.db;

/**
 * This interface contains all SQL related constants for the cluster Load Leveler common point on UWO environment.
 * This interface introduces also table primary keys
 * to the Report On Activity.
 */
public interface DBC_Cluster_Uwo
{

	public final static String COPYRIGHT = 
			"Licensed Materials - Property of IBM" + "\n" +
			"5724-F89" + "\n" +
			"5724-F90" + "\n" +
			"5655-J49" + "\n" +
			"5655-J50" + "\n" +
			"5697-H82" + "\n" +
			"\n" +
			"(C) Copyright IBM Corp. 1985, 2009." + "\n";
	
	/**
	 * database schema
	 */
	public final static String UWO_SCHEMA				= "SCHEMA";

	/**
	 * tables of the SQL activity
	 */
	public final static String[] SQL_ACT_TABLES		= { "EVM_STMT_IDENTIFIER",
															"EVM_STMT_SUMMARY",
															"EVM_STMT_OPERATIONS",
															"EVM_STMT_TEXTS",
															"EVM_STMT_SUBSECTIONS",
															"EVM_CONNECTION_HEADER", 
															"EVM_HEADER" };

	/**
	 * The three tables whose join predicates in JoinConditionFactory match on stmt_id; identifier
	 * and summary are each joined through EVM_STMT_OPERATIONS.
	 */
	public final static String[] STMT_ID_REF			= { "EVM_STMT_IDENTIFIER",
															"EVM_STMT_SUMMARY",
															"EVM_STMT_OPERATIONS" };

	/**
	 * The three tables whose join predicates in JoinConditionFactory match on stmt_text_id.
	 */
	public final static String[] STMT_TEXT_ID_REF		= { "EVM_STMT_SUMMARY",
															"EVM_STMT_TEXTS",
															"EVM_STMT_OPERATIONS" };

	/**
	 * These four arrays list the same three tables, and each table's simplified key contains all
	 * four of the columns INTERVAL_FROM, INTERVAL_TO, DB_NAME and MEMBER_ID.
	 */
	public final static String[] INTERVAL_FROM_REF		= { "BUFFERPOOL",
															"TABLE",
															"TABLESPACE"};

	public final static String[] INTERVAL_TO_REF			= { "BUFFERPOOL",
															"TABLE",
															"TABLESPACE"};

	public final static String[] DB_NAME_REF			= { "BUFFERPOOL",
															"TABLE",
															"TABLESPACE"};

	public final static String[] MEMBER_ID_REF			= { "BUFFERPOOL",
															"TABLE",
															"TABLESPACE"};
	

	
	// primary Key Tab Arrays
	public final static String[] HEADER_PK = 
	{
			"LL_ID"
	};
	
	public final static String[] BUFFERPOOL_PK = 
	{
			"BP_NAME",
			"EVENT_TIME",
			"LL_ID",
			"NODE_NUMBER",
			"START_TIME",
	};
	
	public final static String[] BUFFERPOOL_PK_S = 
	{
			// simplified table
			"INTERVAL_FROM",
			"INTERVAL_TO",
			"DB_NAME",
			"BP_NAME",
			"MEMBER_ID"
	};
	
	public final static String[] DB_PK = 
	{
			"DB_NAME",
			"DISCONN_TIME",
			"LL_ID",
			"NODE_NUMBER",
			"START_TIME"
	};
	
	/**
	 * The simplified database key follows the DBASE table name used by JoinConditionFactory, while
	 * the LL_ID-based form is DB_PK.
	 */
	public final static String[] DBASE_PK_S = 
	{
			// simplified table
			"INTERVAL_FROM",
			"INTERVAL_TO",
			"DB_NAME",
			"MEMBER_ID"
	};


	public final static String[] STMT_SUMMARY_PK = 
	{
			"LL_ID",
			"APPL_ID",
			"STMT_ID",
			"AGENT_ID", 
			"NODE_NUMBER",
			"STMT_TEXT_ID"
	};
	
	public final static String[] STMT_OPERATIONS_PK = 
	{
			 "LL_ID",   
			 "NODE_NUMBER",
			 "STMT_ID",    
			 "STMT_TEXT_ID",
			 "AGENT_ID",   
			 "APPL_ID",    
			 "START_TIME",   
			 "STOP_TIME",    
			 "STMT_OPERATION"
	};
	
	public final static String[] STMT_TEXTS_PK = 
	{
			 "LL_ID",   
			 "STMT_TEXT_ID"
			 
	};

	/**
	 * the tablespace name is part of the primary key
	 */
	public final static String[] TABLESPACE_PK =
		{
			"EVENT_TIME",
			"LL_ID",
			"NODE_NUMBER",
			"START_TIME",
			"TABLESPACE_NAME"
		};

	public final static String[] TABLESPACE_PK_S =
		{
			"INTERVAL_FROM",
			"INTERVAL_TO",
			"DB_NAME",
			"TABLESPACE_NAME",
			"MEMBER_ID"
		};

	/**
	 * Besides the four interval and member columns, a simplified table row is identified by
	 * schema, name, type and file id, eight columns in all.
	 */
	public final static String[] TABLE_PK_S = 
	{
			// simplified table
			"INTERVAL_FROM",
			"INTERVAL_TO",
			"DB_NAME",
			"MEMBER_ID",
			"TABLE_SCHEMA",
			"TABLE_NAME",

			"TABLE_TYPE",
			"TABLE_FILE_ID"
			
	};
	
	public final static String[] CONNECTION_HEADER_PK = 
		{ 
			"LL_ID", 	
			"NODE_NUMBER",
			"AGENT_ID",
			"APPL_ID"
		};
	
	public final static String[] STMT_IDENTIFIER_PK = 
	{ 
		"LL_ID", 	
		"STMT_ID"
	};
	

	/**
	 * Subsections are keyed by PARTITION_NUMBER rather than NODE_NUMBER; JoinConditionFactory
	 * compares the two columns when it joins this table to EVM_STMT_OPERATIONS.
	 */
	public final static String[] STMT_SUBSECTIONS_PK = 
	{ 
		"LL_ID", 	 
		"AGENT_ID",  		
		"APPL_ID",
		"PARTITION_NUMBER",
		"SQL_REQ_ID"
	};
} // end interface
