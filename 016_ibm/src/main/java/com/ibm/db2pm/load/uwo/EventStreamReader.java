/*
 * Decodes a binary monitor stream of self-describing elements into event objects, reading
 * multi-byte numbers in whichever byte order the stream declares. Every element starts with an
 * 8-byte header (4-byte size, 2-byte data type, 2-byte element id) followed by size bytes of
 * value. A caller first invokes readEventStreamHeader, which fixes the byte_order field and
 * rejects old versions, and then calls readNextEvent repeatedly; that reads one event header and
 * hands the remaining byte count to a per-event reader. Each per-event reader loops over elements,
 * subtracting 8 plus size per element, and decodes values through readLELong, readString, readTime
 * and readTimestamp. Every primitive read consults byte_order, and the start event also stores its
 * time in static state on EventRecordHeader.
 */
package com.ibm.db2pm.load.uwo;

import com.ibm.db2pm.uwo.misc.CRDException;
import com.ibm.db2pm.uwo.misc.CRDTraceRouter;
import com.ibm.db2pm.uwo.load.util.SQLCA;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * The class is a wrapper class of a java.io.DataInputStream
 * that reads event monitor streams written in LITTLE ENDIAN
 * or BIG ENDIAN byte order on whatever platform it runs.
 */
class EventStreamReader extends DataInputStream {

	/* Error code for unsupported DB2 versions */
	static final int LOAD_DB2_VERSION_NOT_SUPPORTED		= 600;
		
	/*
	 * Definitions of the Event Monitor.
	 * */
	
	/* SQLM_TYPE_HEADER */
	static final int SQLM_TYPE_HEADER					= 0x0001;
	
	/* SQLM_TYPE_STRING */
	static final int SQLM_TYPE_STRING					= 0x0032;  // Blocks of bytes (not null terminated as in C code)
	
	/* SQLM_TYPE_U8BIT */
	static final int SQLM_TYPE_U8BIT					= 0x0033;  // unsigned 8 bit integer (char)
	
	/* SQLM_TYPE_8BIT */
	static final int SQLM_TYPE_8BIT						= 0x0034;  // signed 8 bit integer (char)
	
	/* SQLM_TYPE_16BIT */
	static final int SQLM_TYPE_16BIT					= 0x0035;  // signed 16 bit integer (short)
	
	/* SQLM_TYPE_U16BIT */
	static final int SQLM_TYPE_U16BIT					= 0x0036;  // unsigned 16 bit integer (short)
	
	/* SQLM_TYPE_32BIT */
	static final int SQLM_TYPE_32BIT					= 0x0037;  // signed 32 bit integer (int)
	
	/* SQLM_TYPE_U32BIT */
	static final int SQLM_TYPE_U32BIT					= 0x0038;  // unsigned 32 bit integer (int)
	
	/* SQLM_TYPE_U64BIT */
	static final int SQLM_TYPE_U64BIT					= 0x0039;  // unsigned 64 bit integer (large)
	
	/* SQLM_TYPE_64BIT */
	static final int SQLM_TYPE_64BIT					= 0x003A;  // signed 64 bit integer (long)
	
	/* SQLM_LITTLE_ENDIAN */
	static final int SQLM_LITTLE_ENDIAN					= 0;       //the value == byte order
	
	/* SQLM_BIG_ENDIAN */
	static final int SQLM_BIG_ENDIAN					= -1;      //the value == byte order

	/* SQLM_DBMON_VERSION1 */
	static final int SQLM_DBMON_VERSION1                = 1;       //the value == db2 version

	/* SQLM_DBMON_VERSION2 */
	static final int SQLM_DBMON_VERSION2                = 2;       //the value == db2 version

	/* SQLM_DBMON_VERSION5 */
	static final int SQLM_DBMON_VERSION5                = 3;       //the value == db2 version

	/* SQLM_DBMON_VERSION5_2 */
	static final int SQLM_DBMON_VERSION5_2				= 4;       //the value == db2 version

	/* SQLM_DBMON_VERSION6 */
	static final int SQLM_DBMON_VERSION6				= 5;       //the value == db2 version

	/* SQLM_DBMON_VERSION7 */
	static final int SQLM_DBMON_VERSION7				= 6;       //the value == db2 version

	/* SQLM_DBMON_VERSION8 */
	static final int SQLM_DBMON_VERSION8				= 7;       //the value == db2 version

	/* SQLM_CURRENT_VERSION */
	static final int SQLM_CURRENT_VERSION               = 7; 

	/* SQLM_EVENT_DB */
	static final int SQLM_EVENT_DB						= 1;

	/* SQLM_EVENT_CONN */
	static final int SQLM_EVENT_CONN					= 2;

	/* SQLM_EVENT_TABLE */
	static final int SQLM_EVENT_TABLE					= 3;

	/* SQLM_EVENT_STMT */
	static final int SQLM_EVENT_STMT					= 4;

	/* SQLM_EVENT_STMTTEXT */
	static final int SQLM_EVENT_STMTTEXT				= 5;

	/* SQLM_EVENT_XACT */
	static final int SQLM_EVENT_XACT					= 6;

	/* SQLM_EVENT_DEADLOCK */
	static final int SQLM_EVENT_DEADLOCK				= 7;

	/* SQLM_EVENT_DLCONN */
	static final int SQLM_EVENT_DLCONN					= 8;

	/* SQLM_EVENT_TABLESPACE */
	static final int SQLM_EVENT_TABLESPACE				= 9;

	/* SQLM_EVENT_DBHEADER */
	static final int SQLM_EVENT_DBHEADER				= 10;

	/* SQLM_EVENT_START */
	static final int SQLM_EVENT_START					= 11;

	/* SQLM_EVENT_CONNHEADER */
	static final int SQLM_EVENT_CONNHEADER				= 12;

	/* SQLM_EVENT_OVERFLOW */
	static final int SQLM_EVENT_OVERFLOW				= 13;

	/* SQLM_EVENT_BUFFERPOOL */
	static final int SQLM_EVENT_BUFFERPOOL				= 14;

	/* SQLM_EVENT_SUBSECTION */
	static final int SQLM_EVENT_SUBSECTION				= 15;

	/* SQLM_EVENT_LOG_HEADER */
	static final int SQLM_EVENT_LOG_HEADER				= 16;

	/* SQLM_EVENT_MAX - highest event type */
	static final int SQLM_EVENT_MAX						= 16;

	/* SQLM_ELM_DB_LOCATION */   
	static final int SQLM_ELM_DB_LOCATION				= 498;

	/* SQLM_ELM_SERVER_PLATFORM */     
	static final int SQLM_ELM_SERVER_PLATFORM			= 499;

	/* SQLM_ELM_CATALOG_NODE_NAME */     
	static final int SQLM_ELM_CATALOG_NODE_NAME			= 500;

	/* SQLM_ELM_PREFETCH_WAIT_TIME */     
	static final int SQLM_ELM_PREFETCH_WAIT_TIME		= 501;

	/* SQLM_ELM_APPL_SECTION_LOOKUPS */     
	static final int SQLM_ELM_APPL_SECTION_LOOKUPS		= 502;

	/* SQLM_ELM_APPL_SECTION_INSERTS */     
	static final int SQLM_ELM_APPL_SECTION_INSERTS		= 503;

	/* SQLM_ELM_TOTAL_HASH_JOINS */     
	static final int SQLM_ELM_TOTAL_HASH_JOINS			= 504;

	/* SQLM_ELM_TOTAL_HASH_LOOPS */     
	static final int SQLM_ELM_TOTAL_HASH_LOOPS			= 505;

	/* SQLM_ELM_HASH_JOIN_OVERFLOWS */     
	static final int SQLM_ELM_HASH_JOIN_OVERFLOWS		= 506;

	/* SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS */     
	static final int SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS	= 507;

	/* SQLM_ELM_UOW_LOCK_WAIT_TIME */     
	static final int SQLM_ELM_UOW_LOCK_WAIT_TIME		= 508;

	/* SQLM_ELM_STMT_TYPE */     
	static final int SQLM_ELM_STMT_TYPE					= 509;

	/* SQLM_ELM_CURSOR_NAME */     
	static final int SQLM_ELM_CURSOR_NAME				= 510;

	/* SQLM_ELM_UOW_LOG_SPACE_USED */     
	static final int SQLM_ELM_UOW_LOG_SPACE_USED		= 511;

	/* SQLM_ELM_OPEN_REM_CURS */     
	static final int SQLM_ELM_OPEN_REM_CURS				= 512;

	/* SQLM_ELM_OPEN_REM_CURS_BLK */     
	static final int SQLM_ELM_OPEN_REM_CURS_BLK			= 513;

	/* SQLM_ELM_REJ_CURS_BLK */     
	static final int SQLM_ELM_REJ_CURS_BLK				= 514;

	/* SQLM_ELM_ACC_CURS_BLK */     
	static final int SQLM_ELM_ACC_CURS_BLK				= 515;

	/* SQLM_ELM_VERSION */     
	static final int SQLM_ELM_VERSION					= 516;

	/* SQLM_ELM_EVENT_MONITOR_NAME */     
	static final int SQLM_ELM_EVENT_MONITOR_NAME		= 517;

	/* SQLM_ELM_EVENT_DB */
	static final int SQLM_ELM_EVENT_DB					= 100;

	/* SQLM_ELM_EVENT_CONN */
	static final int SQLM_ELM_EVENT_CONN				= 101;

	/* SQLM_ELM_EVENT_TABLE */
	static final int SQLM_ELM_EVENT_TABLE				= 102;

	/* SQLM_ELM_EVENT_STMT */
	static final int SQLM_ELM_EVENT_STMT				= 103;

	/* SQLM_ELM_EVENT_XACT */
	static final int SQLM_ELM_EVENT_XACT				= 104;

	/* SQLM_ELM_EVENT_DEADLOCK */
	static final int SQLM_ELM_EVENT_DEADLOCK			= 105;

	/* SQLM_ELM_EVENT_DLCONN */
	static final int SQLM_ELM_EVENT_DLCONN				= 106;

	/* SQLM_ELM_EVENT_TABLESPACE */
	static final int SQLM_ELM_EVENT_TABLESPACE			= 107;

	/* SQLM_ELM_EVENT_DBHEADER */
	static final int SQLM_ELM_EVENT_DBHEADER			= 108;

	/* SQLM_ELM_EVENT_START */
	static final int SQLM_ELM_EVENT_START				= 109;

	/* SQLM_ELM_EVENT_CONNHEADER */
	static final int SQLM_ELM_EVENT_CONNHEADER			= 110;

	/* SQLM_ELM_EVENT_OVERFLOW */
	static final int SQLM_ELM_EVENT_OVERFLOW			= 111;

	/* SQLM_ELM_EVENT_BUFFERPOOL */
	static final int SQLM_ELM_EVENT_BUFFERPOOL			= 112;

	/* SQLM_ELM_EVENT_SUBSECTION */
	static final int SQLM_ELM_EVENT_SUBSECTION			= 113;

	/* SQLM_ELM_EVENT_LOG_HEADER */
	static final int SQLM_ELM_EVENT_LOG_HEADER			= 114;

	/* SQLM_ELM_EVENT_CONTROL */
	static final int SQLM_ELM_EVENT_CONTROL 			= 115;

	/* SQLM_ELM_EVENT_LOCK_LIST */
	static final int SQLM_ELM_EVENT_LOCK_LIST			= 116;

	/* SQLM_ELM_EVENT_DETAILED_DLCONN */
	static final int SQLM_ELM_EVENT_DETAILED_DLCONN		= 117;

	/*******************************************************************
	* Timestamp element data types
	*******************************************************************/

	/* SQLM_ELM_PREV_UOW_STOP_TIME - time a (previous) unit of work completed */
	static final int SQLM_ELM_PREV_UOW_STOP_TIME		= 203;

	/* SQLM_ELM_UOW_START_TIME - time a unit of work started */
	static final int SQLM_ELM_UOW_START_TIME			= 204;

	/* SQLM_ELM_UOW_STOP_TIME - time a unit of work completed */
	static final int SQLM_ELM_UOW_STOP_TIME				= 205;

	/* SQLM_ELM_DB_CONN_TIME - time of database connection */
	static final int SQLM_ELM_DB_CONN_TIME				= 210;

	/* SQLM_ELM_STMT_START - statement start time */
	static final int SQLM_ELM_STMT_START				= 206;

	/* SQLM_ELM_STMT_STOP - statement stop time */
	static final int SQLM_ELM_STMT_STOP					= 207;

	/* SQLM_ELM_DISCONN_TIME - time of CONNECT RESET or DISCONNECT */
	static final int SQLM_ELM_DISCONN_TIME				= 215;

	/* SQLM_ELM_EVENT_TIME */
	static final int SQLM_ELM_EVENT_TIME				= 216;

	/* SQLM_ELM_START_TIME */
	static final int SQLM_ELM_START_TIME				= 217;

	/* SQLM_ELM_STOP_TIME */
	static final int SQLM_ELM_STOP_TIME					= 218;

	/* SQLM_ELM_RF_TIMESTAMP */
	static final int SQLM_ELM_RF_TIMESTAMP				= 219;

	/* SQLM_ELM_CONN_TIME - time of concurrent database connection */
	static final int SQLM_ELM_CONN_TIME					= 220;

	/* SQLM_ELM_USER_CPU_TIME - User CPU used by agent (time in sec) */
	static final int SQLM_ELM_USER_CPU_TIME				= 228;

	/* SQLM_ELM_ELAPSED_EXEC_TIME - elapsed time statement execution */
	static final int SQLM_ELM_ELAPSED_EXEC_TIME			= 231;

	/* SQLM_ELM_SECONDS - Seconds */
	static final int SQLM_ELM_SECONDS					= 300;

	/* SQLM_ELM_MICROSEC */
	static final int SQLM_ELM_MICROSEC					= 301;

	/* SQLM_ELM_AGENT_ID - Application Handle*/
	static final int SQLM_ELM_AGENT_ID					= 302;

	/* SQLM_ELM_SERVER_PRDID */
	static final int SQLM_ELM_SERVER_PRDID				= 304;

	/* SQLM_ELM_SERVER_INSTANCE_NAME */
	static final int SQLM_ELM_SERVER_INSTANCE_NAME		= 306;

	/* SQLM_ELM_NODE_NUMBER */
	static final int SQLM_ELM_NODE_NUMBER				= 307;

	/* SQLM_ELM_APPL_STATUS */
	static final int SQLM_ELM_APPL_STATUS				= 310;

	/* SQLM_ELM_CODEPAGE_ID  Database codepage id  */
	static final int SQLM_ELM_CODEPAGE_ID				= 311;

	/* SQLM_ELM_STMT_TEXT */
	static final int SQLM_ELM_STMT_TEXT					= 312;

	/* SQLM_ELM_APPL_NAME */
	static final int SQLM_ELM_APPL_NAME					= 313;

	/* SQLM_ELM_APPL_ID */
	static final int SQLM_ELM_APPL_ID					= 314;

	/* SQLM_ELM_SEQUENCE_NO */
	static final int SQLM_ELM_SEQUENCE_NO				= 315;

	/* SQLM_ELM_AUTH_ID */
	static final int SQLM_ELM_AUTH_ID					= 316;

	/* SQLM_ELM_CLIENT_NNAME */
	static final int SQLM_ELM_CLIENT_NNAME				= 317;

	/* SQLM_ELM_CLIENT_PRDID */
	static final int SQLM_ELM_CLIENT_PRDID				= 318;

	/* SQLM_ELM_INPUT_DB_ALIAS */
	static final int SQLM_ELM_INPUT_DB_ALIAS			= 319;

	/* SQLM_ELM_CLIENT_DB_ALIAS */
	static final int SQLM_ELM_CLIENT_DB_ALIAS			= 320;

	/* SQLM_ELM_DB_NAME */
	static final int SQLM_ELM_DB_NAME					= 321;
	
	/* SQLM_ELM_DB_PATH */
	static final int SQLM_ELM_DB_PATH					= 322;
	
	/* SQLM_ELM_NUM_ASSOC_AGENTS */
	static final int SQLM_ELM_NUM_ASSOC_AGENTS			= 323;
	
	/* SQLM_ELM_COORD_NODE_NUM */
	static final int SQLM_ELM_COORD_NODE_NUM			= 324;				

	/* SQLM_ELM_AUTHORITY_LVL */
	static final int SQLM_ELM_AUTHORITY_LVL				= 325;
	
	/* SQLM_ELM_EXECUTION_ID */
	static final int SQLM_ELM_EXECUTION_ID				= 326;
	
	/* SQLM_ELM_CORR_TOKEN */
	static final int SQLM_ELM_CORR_TOKEN				= 327;
	
	/* SQLM_ELM_CLIENT_PID - id of the client driver */
	static final int SQLM_ELM_CLIENT_PID				= 328;	
	
	/* SQLM_ELM_CLIENT_PLATFORM */
	static final int SQLM_ELM_CLIENT_PLATFORM			= 329;
	
	/* SQLM_ELM_CLIENT_PROTOCOL */
	static final int SQLM_ELM_CLIENT_PROTOCOL			= 330;
	
	/* SQLM_ELM_COUNTRY_CODE Database country code*/
	static final int SQLM_ELM_COUNTRY_CODE				= 331;

	/* SQLM_ELM_OUTPUT_STATE */
	static final int SQLM_ELM_OUTPUT_STATE				= 344;

	/* SQLM_ELM_COUNT - Generic counter or return code */
	static final int SQLM_ELM_COUNT						= 345;

	/* SQLM_ELM_ROWS_SELECTED */  
	static final int SQLM_ELM_ROWS_SELECTED				= 346;

	/* SQLM_ELM_SQL_STMTS */
	static final int SQLM_ELM_SQL_STMTS					= 347;

	/* SQLM_ELM_FAILED_SQL_STMTS */
	static final int SQLM_ELM_FAILED_SQL_STMTS			= 348;

	/* SQLM_ELM_COMMIT_SQL_STMTS */
	static final int SQLM_ELM_COMMIT_SQL_STMTS			= 349;

	/* SQLM_ELM_ROLLBACK_SQL_STMTS */
	static final int SQLM_ELM_ROLLBACK_SQL_STMTS		= 350;

	/* SQLM_ELM_STMT_OPERATION */
	static final int SQLM_ELM_STMT_OPERATION			= 355;

	/* SQLM_ELM_SECTION_NUMBER */
	static final int SQLM_ELM_SECTION_NUMBER			= 356;

	/* SQLM_ELM_LOCK_NODE */
	static final int SQLM_ELM_LOCK_NODE					= 357;

	/* SQLM_ELM_CREATOR */
	static final int SQLM_ELM_CREATOR					= 358;

	/* SQLM_ELM_PACKAGE_NAME */
	static final int SQLM_ELM_PACKAGE_NAME				= 359;

	/* SQLM_ELM_SEQUENCE_NO_HOLDING_LK */
	static final int SQLM_ELM_SEQUENCE_NO_HOLDING_LK	= 363;

	/* SQLM_ELM_ROLLED_BACK_AGENT_ID */
	static final int SQLM_ELM_ROLLED_BACK_AGENT_ID		= 364;

	/* SQLM_ELM_ROLLED_BACK_APPL_ID */
	static final int SQLM_ELM_ROLLED_BACK_APPL_ID		= 365;

	/* SQLM_ELM_ROLLED_BACK_SEQUENCE_NO */
	static final int SQLM_ELM_ROLLED_BACK_SEQUENCE_NO	= 366;

	/* SQLM_ELM_FETCH_COUNT */
	static final int SQLM_ELM_FETCH_COUNT				= 374;

	/* SQLM_ELM_AGENTS_TOP */
	static final int SQLM_ELM_AGENTS_TOP				= 399;

	/* SQLM_ELM_LOCK_WAITS - # of lock waits for this app. (server) */
	static final int SQLM_ELM_LOCK_WAITS				= 420;

	/* SQLM_ELM_LOCK_WAIT_TIME - elapsed time (ms) this app waiting */
	static final int SQLM_ELM_LOCK_WAIT_TIME			= 421;

	/* SQLM_ELM_DEADLOCKS - # of times this app has deadlocked */
	static final int SQLM_ELM_DEADLOCKS					= 423;

	/* SQLM_ELM_LOCK_ESCALS - lock escalations */
	static final int SQLM_ELM_LOCK_ESCALS				= 424;

	/* SQLM_ELM_X_LOCK_ESCALS - exclusive lock escalations */
	static final int SQLM_ELM_X_LOCK_ESCALS				= 425;

	/* SQLM_ELM_LOCKS_WAITING - count of agents waiting for a lock */
	static final int SQLM_ELM_LOCKS_WAITING				= 426;

	/* SQLM_ELM_TOTAL_SORTS */
	static final int SQLM_ELM_TOTAL_SORTS				= 427;

	/* SQLM_ELM_TOTAL_SORT_TIME */
	static final int SQLM_ELM_TOTAL_SORT_TIME			= 428;

	/* SQLM_ELM_SORT_OVERFLOWS */
	static final int SQLM_ELM_SORT_OVERFLOWS			= 429;

	/* SQLM_ELM_POOL_DATA_L_READS */
	static final int SQLM_ELM_POOL_DATA_L_READS			= 431;

	/* SQLM_ELM_POOL_DATA_P_READS */
	static final int SQLM_ELM_POOL_DATA_P_READS			= 432;

	/* SQLM_ELM_POOL_DATA_WRITES */
	static final int SQLM_ELM_POOL_DATA_WRITES			= 433;

	/* SQLM_ELM_POOL_INDEX_L_READS */
	static final int SQLM_ELM_POOL_INDEX_L_READS		= 434;

	/* SQLM_ELM_POOL_INDEX_P_READS */
	static final int SQLM_ELM_POOL_INDEX_P_READS		= 435;

	/* SQLM_ELM_POOL_INDEX_WRITES */
	static final int SQLM_ELM_POOL_INDEX_WRITES			= 436;

	/* SQLM_ELM_POOL_READ_TIME */
	static final int SQLM_ELM_POOL_READ_TIME			= 437;

	/* SQLM_ELM_POOL_WRITE_TIME */
	static final int SQLM_ELM_POOL_WRITE_TIME			= 438;

	/* SQLM_ELM_FILES_CLOSED */
	static final int SQLM_ELM_FILES_CLOSED				= 439;

	/* SQLM_ELM_DYNAMIC_SQL_STMTS */
	static final int SQLM_ELM_DYNAMIC_SQL_STMTS			= 440;

	/* SQLM_ELM_STATIC_SQL_STMTS */
	static final int SQLM_ELM_STATIC_SQL_STMTS			= 441;

	/* SQLM_ELM_SELECT_SQL_STMTS */
	static final int SQLM_ELM_SELECT_SQL_STMTS			= 442;

	/* SQLM_ELM_DDL_SQL_STMTS */
	static final int SQLM_ELM_DDL_SQL_STMTS				= 443;

	/* SQLM_ELM_UID_SQL_STMTS */
	static final int SQLM_ELM_UID_SQL_STMTS				= 444;

	/* SQLM_ELM_INT_AUTO_REBINDS */
	static final int SQLM_ELM_INT_AUTO_REBINDS			= 445;

	/* SQLM_ELM_INT_ROWS_DELETED */
	static final int SQLM_ELM_INT_ROWS_DELETED			= 446;

	/* SQLM_ELM_INT_ROWS_UPDATED */
	static final int SQLM_ELM_INT_ROWS_UPDATED			= 447;

	/* SQLM_ELM_INT_COMMITS */
	static final int SQLM_ELM_INT_COMMITS				= 448;

	/* SQLM_ELM_INT_ROLLBACKS */
	static final int SQLM_ELM_INT_ROLLBACKS				= 449;

	/* SQLM_ELM_INT_DEADLOCK_ROLLBACKS */
	static final int SQLM_ELM_INT_DEADLOCK_ROLLBACKS	= 450;

	/* SQLM_ELM_ROWS_DELETED */
	static final int SQLM_ELM_ROWS_DELETED				= 451;

	/* SQLM_ELM_ROWS_INSERTED */
	static final int SQLM_ELM_ROWS_INSERTED				= 452;

	/* SQLM_ELM_ROWS_UPDATED */
	static final int SQLM_ELM_ROWS_UPDATED				= 453;

	/* SQLM_ELM_BINDS_PRECOMPILES */
	static final int SQLM_ELM_BINDS_PRECOMPILES			= 454;

	/* SQLM_ELM_LOCKS_HELD_TOP */
	static final int SQLM_ELM_LOCKS_HELD_TOP			= 455;

	/* SQLM_ELM_TOTAL_CONS */
	static final int SQLM_ELM_TOTAL_CONS				= 457;

	/* SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE */
	static final int SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE	= 456;

	/* SQLM_ELM_SEC_LOG_USED_TOP */
	static final int SQLM_ELM_SEC_LOG_USED_TOP			= 460;

	/* SQLM_ELM_TOT_LOG_USED_TOP */
	static final int SQLM_ELM_TOT_LOG_USED_TOP			= 461;

	/* SQLM_ELM_POOL_ASYNC_INDEX_READS */
	static final int SQLM_ELM_POOL_ASYNC_INDEX_READS	= 463;

	/* SQLM_ELM_POOL_DATA_TO_ESTORE */
	static final int SQLM_ELM_POOL_DATA_TO_ESTORE		= 464;

	/* SQLM_ELM_POOL_INDEX_TO_ESTORE */
	static final int SQLM_ELM_POOL_INDEX_TO_ESTORE		= 465;

	/* SQLM_ELM_POOL_INDEX_FROM_ESTORE */
	static final int SQLM_ELM_POOL_INDEX_FROM_ESTORE	= 466;

	/* SQLM_ELM_POOL_DATA_FROM_ESTORE */
	static final int SQLM_ELM_POOL_DATA_FROM_ESTORE		= 467;

	/* SQLM_ELM_LOCK_TIMEOUTS */
	static final int SQLM_ELM_LOCK_TIMEOUTS				= 469;

	/* SQLM_ELM_CONNECTIONS_TOP */
	static final int SQLM_ELM_CONNECTIONS_TOP           = 470;

	/* SQLM_ELM_DB_HEAP_TOP */
	static final int SQLM_ELM_DB_HEAP_TOP				= 471;

	/* SQLM_ELM_POOL_ASYNC_DATA_READS */
	static final int SQLM_ELM_POOL_ASYNC_DATA_READS		= 472;

	/* SQLM_ELM_POOL_ASYNC_DATA_WRITES */
	static final int SQLM_ELM_POOL_ASYNC_DATA_WRITES	= 473;

	/* SQLM_ELM_POOL_ASYNC_INDEX_WRITES */
	static final int SQLM_ELM_POOL_ASYNC_INDEX_WRITES	= 474;

	/* SQLM_ELM_POOL_ASYNC_READ_TIME */
	static final int SQLM_ELM_POOL_ASYNC_READ_TIME		= 475;

	/* SQLM_ELM_POOL_ASYNC_WRITE_TIME */
	static final int SQLM_ELM_POOL_ASYNC_WRITE_TIME		= 476;

	/* SQLM_ELM_POOL_ASYNC_DATA_READ_REQS */
	static final int SQLM_ELM_POOL_ASYNC_DATA_READ_REQS = 477;

	/* SQLM_ELM_POOL_LSN_GAP_CLNS */
	static final int SQLM_ELM_POOL_LSN_GAP_CLNS			= 478;

	/* SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS */
	static final int SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS	= 479;

	/* SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS */
	static final int SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS	= 480;

	/* SQLM_ELM_DIRECT_READS */
	static final int SQLM_ELM_DIRECT_READS				= 481;

	/* SQLM_ELM_DIRECT_WRITES */
	static final int SQLM_ELM_DIRECT_WRITES				= 482;

	/* SQLM_ELM_DIRECT_READ_REQS */
	static final int SQLM_ELM_DIRECT_READ_REQS			= 483;

	/* SQLM_ELM_DIRECT_WRITE_REQS */
	static final int SQLM_ELM_DIRECT_WRITE_REQS			= 484;

	/* SQLM_ELM_DIRECT_READ_TIME */
	static final int SQLM_ELM_DIRECT_READ_TIME			= 485;

	/* SQLM_ELM_DIRECT_WRITE_TIME */
	static final int SQLM_ELM_DIRECT_WRITE_TIME			= 486;

	/* SQLM_ELM_INT_ROWS_INSERTED */
	static final int SQLM_ELM_INT_ROWS_INSERTED			= 487;

	/* SQLM_ELM_LOG_READS */
	static final int SQLM_ELM_LOG_READS					= 488;

	/* SQLM_ELM_LOG_WRITES */
	static final int SQLM_ELM_LOG_WRITES				= 489;

	/* SQLM_ELM_PKG_CACHE_LOOKUPS */
	static final int SQLM_ELM_PKG_CACHE_LOOKUPS			= 490;

	/* SQLM_ELM_PKG_CACHE_INSERTS */
	static final int SQLM_ELM_PKG_CACHE_INSERTS			= 491;

	/* SQLM_ELM_CAT_CACHE_LOOKUPS */
	static final int SQLM_ELM_CAT_CACHE_LOOKUPS			= 492;

	/* SQLM_ELM_CAT_CACHE_INSERTS */
	static final int SQLM_ELM_CAT_CACHE_INSERTS			= 493;

	/* SQLM_ELM_CAT_CACHE_OVERFLOWS */
	static final int SQLM_ELM_CAT_CACHE_OVERFLOWS		= 494;

	/* SQLM_ELM_CAT_CACHE_HEAP_FULL */
	static final int SQLM_ELM_CAT_CACHE_HEAP_FULL		= 495;
	
	/* SQLM_ELM_CATALOG_NODE */
	static final int SQLM_ELM_CATALOG_NODE				= 496;

	/* SQLM_ELM_BYTE_ORDER */
	static final int SQLM_ELM_BYTE_ORDER				= 520;

	/* SQLM_ELM_ROWS_READ */
	static final int SQLM_ELM_ROWS_READ					= 522;

	/* SQLM_ELM_ROWS_WRITTEN */
	static final int SQLM_ELM_ROWS_WRITTEN				= 523;

	/* SQLM_ELM_COORD_NODE */
	static final int SQLM_ELM_COORD_NODE				= 526;

	/* SQLM_ELM_APPL_PRIORITY */
	static final int SQLM_ELM_APPL_PRIORITY				= 529;

	/* SQLM_ELM_APPL_PRIORITY_TYPE */
	static final int SQLM_ELM_APPL_PRIORITY_TYPE		= 530;

	/* SQLM_ELM_DEGREE_PARALLELISM */
	static final int SQLM_ELM_DEGREE_PARALLELISM		= 531;

	/* SQLM_ELM_STMT_SORTS */
	static final int SQLM_ELM_STMT_SORTS				= 532;

	/* SQLM_ELM_STMT_USR_CPU_TIME */
	static final int SQLM_ELM_STMT_USR_CPU_TIME			= 533;

	/* SQLM_ELM_STMT_SYS_CPU_TIME */
	static final int SQLM_ELM_STMT_SYS_CPU_TIME			= 534;

	/* SQLM_ELM_SS_NUMBER*/
	static final int SQLM_ELM_SS_NUMBER					= 535;

	/* SQLM_ELM_SS_STATUS */
	static final int SQLM_ELM_SS_STATUS					= 536;

	/* SQLM_ELM_SS_NODE_NUMBER */
	static final int SQLM_ELM_SS_NODE_NUMBER			= 537;

	/* SQLM_ELM_SS_EXEC_TIME */
	static final int SQLM_ELM_SS_EXEC_TIME				= 538;

	/* SQLM_ELM_TABLE_NAME */
	static final int SQLM_ELM_TABLE_NAME				= 555;

	/* SQLM_ELM_TABLE_SCHEMA */
	static final int SQLM_ELM_TABLE_SCHEMA          	= 556;

	/* SQLM_ELM_TABLESPACE_NAME */
	static final int SQLM_ELM_TABLESPACE_NAME       	= 557;

	/* SQLM_ELM_TABLE_TYPE */
	static final int SQLM_ELM_TABLE_TYPE				= 562;

	/* SQLM_ELM_OVERFLOW_ACCESSES */
	static final int SQLM_ELM_OVERFLOW_ACCESSES			= 563;

	/* SQLM_ELM_PAGE_REORGS */
	static final int SQLM_ELM_PAGE_REORGS				= 564;

	/* SQLM_ELM_RF_TYPE */
	static final int SQLM_ELM_RF_TYPE					= 568;

	/* SQLM_ELM_RF_LOG_NUM */
	static final int SQLM_ELM_RF_LOG_NUM				= 569;

	/* SQLM_ELM_RF_STATUS */
	static final int SQLM_ELM_RF_STATUS					= 570;

	/* SQLM_ELM_TS_NAME */
	static final int SQLM_ELM_TS_NAME					= 571;

	/* SQLM_ELM_BP_NAME */
	static final int SQLM_ELM_BP_NAME					= 572;

	/* SQLM_ELM_STMT_NODE_NUMBER */
	static final int SQLM_ELM_STMT_NODE_NUMBER			= 573;

	/* SQLM_ELM_PARTIAL_RECORD */
	static final int SQLM_ELM_PARTIAL_RECORD			= 574;

	/* SQLM_ELM_SYSTEM_CPU_TIME */
	static final int SQLM_ELM_SYSTEM_CPU_TIME			= 575;

	/* SQLM_ELM_SQLCA */
	static final int SQLM_ELM_SQLCA						= 576;

	/* SQLM_ELM_SQLCODE */
	static final int SQLM_ELM_SQLCODE					= 577;

	/* SQLM_ELM_SQLERRML */
	static final int SQLM_ELM_SQLERRML					= 578;

	/* SQLM_ELM_SQLERRMC */
	static final int SQLM_ELM_SQLERRMC					= 579;

	/* SQLM_ELM_SQLERRP */
	static final int SQLM_ELM_SQLERRP					= 580;

	/* SQLM_ELM_SQLERRD */
	static final int SQLM_ELM_SQLERRD					= 581;

	/* SQLM_ELM_SQLWARN */
	static final int SQLM_ELM_SQLWARN					= 582;

	/* SQLM_ELM_SQLSTATE */
	static final int SQLM_ELM_SQLSTATE					= 583;

	/* SQLM_ELM_UOW_STATUS */
	static final int SQLM_ELM_UOW_STATUS				= 584;

	/* SQLM_ELM_TOTAL_SYS_CPU_TIME */
	static final int SQLM_ELM_TOTAL_SYS_CPU_TIME		= 585;

	/* SQLM_ELM_TOTAL_USR_CPU_TIME */
	static final int SQLM_ELM_TOTAL_USR_CPU_TIME		= 586;

	/* SQLM_ELM_LOCK_MODE_REQUESTED */
	static final int SQLM_ELM_LOCK_MODE_REQUESTED		= 587;

	/* SQLM_ELM_INACTIVE_GW_AGENTS */
	static final int SQLM_ELM_INACTIVE_GW_AGENTS		= 588;

	/* SQLM_ELM_NUM_GW_CONN_SWITCHES */
	static final int SQLM_ELM_NUM_GW_CONN_SWITCHES		= 589;

	/* SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS */
	static final int SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS	= 596;

	/* SQLM_ELM_PKG_CACHE_SIZE_TOP */
	static final int SQLM_ELM_PKG_CACHE_SIZE_TOP		= 597;

	/* SQLM_ELM_TOTAL_LOG_USED */
	static final int SQLM_ELM_TOTAL_LOG_USED            = 599;

	/* SQLM_ELM_TOTAL_LOG_AVAILABLE */
	static final int SQLM_ELM_TOTAL_LOG_AVAILABLE       = 600;

	/* SQLM_ELM_STMT_ELAPSED_TIME */
	static final int SQLM_ELM_STMT_ELAPSED_TIME         = 601;

	/* SQLM_ELM_UOW_ELAPSED_TIME */
	static final int SQLM_ELM_UOW_ELAPSED_TIME          = 602;

	/* SQLM_ELM_BLOCKING_CURSOR */
	static final int SQLM_ELM_BLOCKING_CURSOR			= 612;

	/* SQLM_ELM_OUTBOUND_BLOCKING_CURSOR Outbound blocking cursor indicator */
	static final int SQLM_ELM_OUTBOUND_BLOCKING_CURSOR	= 613;

	/* SQLM_ELM_INSERT_SQL_STMTS */
	static final int SQLM_ELM_INSERT_SQL_STMTS			= 614;

	/* SQLM_ELM_UPDATE_SQL_STMTS */
	static final int SQLM_ELM_UPDATE_SQL_STMTS			= 615;

	/* SQLM_ELM_DELETE_SQL_STMTS */
	static final int SQLM_ELM_DELETE_SQL_STMTS			= 616;

	/* SQLM_ELM_UNREAD_PREFETCH_PAGES */
	static final int SQLM_ELM_UNREAD_PREFETCH_PAGES		= 617;

	/* SQLM_ELM_DEADLOCK_ID */
	static final int SQLM_ELM_DEADLOCK_ID				= 652;

	/* SQLM_ELM_DEADLOCK_NODE */
	static final int SQLM_ELM_DEADLOCK_NODE				= 653;

	/* SQLM_ELM_PARTICIPANT_NO */
	static final int SQLM_ELM_PARTICIPANT_NO			= 654;

	/* SQLM_ELM_PARTICIPANT_NO_HOLDING_LK */
	static final int SQLM_ELM_PARTICIPANT_NO_HOLDING_LK	= 655;

	/* SQLM_ELM_ROLLED_BACK_PARTICIPANT_NO */
	static final int SQLM_ELM_ROLLED_BACK_PARTICIPANT_NO = 656;

	/* SQLM_ELM_EVMON_ACTIVATES */
	static final int SQLM_ELM_EVMON_ACTIVATES			= 663;

	/* SQLM_ELM_EVMON_FLUSHES */
	static final int SQLM_ELM_EVMON_FLUSHES				= 664;

	/* SQLM_ELM_SQL_REQ_ID */
	static final int SQLM_ELM_SQL_REQ_ID				= 665;

	/************************************
	** Unit of work status values
	***********************************/

	/** SQLM_UOWCOMMIT */
	static final int SQLM_UOWCOMMIT				= 1;

	/** SQLM_UOWROLLBACK */
	static final int SQLM_UOWROLLBACK			= 2;

	/** SQLM_UOWDEADLOCK */
	static final int SQLM_UOWDEADLOCK			= 3;

	/** SQLM_UOWABEND */
	static final int SQLM_UOWABEND				= 4;

	/** SQLM_APPL_END */
	static final int SQLM_APPL_END				= 5;

	/** SQLM_UOWLOCKTIMEOUT */
	static final int SQLM_UOWLOCKTIMEOUT		= 6;

	/** SQLM_UOWUNKNOWN  */
	static final int SQLM_UOWUNKNOWN			= 7;

	/* SQLM_ELM_VECTORED_IOS */
	static final int SQLM_ELM_VECTORED_IOS				= 668;

	/* SQLM_ELM_PAGES_FROM_VECTORED_IOS */
	static final int SQLM_ELM_PAGES_FROM_VECTORED_IOS	= 669;

	/* SQLM_ELM_BLOCK_IOS */
	static final int SQLM_ELM_BLOCK_IOS					= 670;

	/* SQLM_ELM_PAGES_FROM_BLOCK_IOS */
	static final int SQLM_ELM_PAGES_FROM_BLOCK_IOS		= 671;

	/* SQLM_ELM_PHYSICAL_PAGE_MAPS */
	static final int SQLM_ELM_PHYSICAL_PAGE_MAPS		= 672;

	/* SQLM_ELM_CONSISTENCY_TOKEN */
	static final int SQLM_ELM_CONSISTENCY_TOKEN			= 737;

	/* SQLM_ELM_PACKAGE_VERSION_ID */
	static final int SQLM_ELM_PACKAGE_VERSION_ID		= 738;

	/* SQLM_ELM_SORT_SHRHEAP_TOP */
	static final int SQLM_ELM_SORT_SHRHEAP_TOP			= 757;

	/* SQLM_ELM_SHR_WORKSPACE_SIZE_TOP  */
	static final int SQLM_ELM_SHR_WORKSPACE_SIZE_TOP	= 758;

	/* SQLM_ELM_SHR_WORKSPACE_NUM_OVERFLOWS */
	static final int SQLM_ELM_SHR_WORKSPACE_NUM_OVERFLOWS = 759;

	/* SQLM_ELM_SHR_WORKSPACE_SECTION_LOOKUPS */
	static final int SQLM_ELM_SHR_WORKSPACE_SECTION_LOOKUPS = 760;

	/* SQLM_ELM_SHR_WORKSPACE_SECTION_INSERTS */
	static final int SQLM_ELM_SHR_WORKSPACE_SECTION_INSERTS = 761;

	/* SQLM_ELM_PRIV_WORKSPACE_SIZE_TOP */
	static final int SQLM_ELM_PRIV_WORKSPACE_SIZE_TOP	= 762;

	/* SQLM_ELM_PRIV_WORKSPACE_NUM_OVERFLOWS */
	static final int SQLM_ELM_PRIV_WORKSPACE_NUM_OVERFLOWS = 763;

	/* SQLM_ELM_PRIV_WORKSPACE_SECTION_LOOKUPS */
	static final int SQLM_ELM_PRIV_WORKSPACE_SECTION_LOOKUPS = 764;

	/* SQLM_ELM_PRIV_WORKSPACE_SECTION_INSERTS */
	static final int SQLM_ELM_PRIV_WORKSPACE_SECTION_INSERTS = 765;

	/* SQLM_ELM_CAT_CACHE_SIZE_TOP */
	static final int SQLM_ELM_CAT_CACHE_SIZE_TOP		= 766;

	/* SQLM_ELM_PARTITION_NUMBER */
	static final int SQLM_ELM_PARTITION_NUMBER			= 767;
	
	/**
	 * Byte order of the stream, compared against SQLM_LITTLE_ENDIAN (0) by readLEInt, readLEShort,
	 * readLELong and readLEUnsignedInt; any other value, including SQLM_BIG_ENDIAN (-1), makes
	 * them fall back to the big-endian DataInputStream reads. It starts as the constructor
	 * argument and is overwritten by readEventStreamHeader, so the value passed in only governs
	 * reads made before the stream header is parsed.
	 */
	private int byte_order;
	
	/**
	 * Wraps the given stream and records a provisional byte order. DataInputStream keeps the
	 * wrapped stream in the protected field in, which the little-endian readers and readBytes
	 * access directly, so all reads share one stream position.
	 */
	public EventStreamReader( InputStream in, int b_order) {
		super( in);
		byte_order = b_order;
	}
	
	/**
	 * Returns the byte order currently in force, which after readEventStreamHeader is the value
	 * read from the stream rather than the one given to the constructor.
	 */
	public int getByte_order() {
		return byte_order;
	}
	
	/**
	 * Reads the elements of a buffer pool event.
	 * @param datasize : The size of the event data.
	 * @return BPEvent : The event read
	 * @throws IOException : If method fails to read from the stream.
	 */
	private BPEvent readBPEvent( long datasize) throws IOException {
		
		// The three trace lines frame the buffer pool block in the trace output; the pool name
		// traced further down appears inside this frame.
		CRDTraceRouter.println( 4L, 3, "------------------ ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "Bufferpool Event : ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "------------------ ", "INF", 0);

		// Reads elements until the byte budget passed in as datasize is used up; each known
		// element id is decoded into the matching setter and every other id is skipped by its
		// declared size, so the stream ends at the next event boundary.
		BPEvent bp = new BPEvent();
		// The loop stops once datasize drops to zero or below. A datasize of zero or a negative
		// value returns an event with no fields set, having read nothing.
		while( datasize > 0) {
			
			/* element size, 4 bytes */
			long size = this.readLEInt();

			/* element data type, 2 bytes */
			int  type = this.readLEShort();

			/* element id, 2 bytes */
			int element = this.readLEShort();
			// The 8 header bytes and the value bytes are both charged against the budget. Example:
			// datasize 28, first element has size 8 and type SQLM_TYPE_U64BIT, leaving 28 - 8 - 8
			// = 12; a second element of size 4 and type SQLM_TYPE_U32BIT leaves 12 - 8 - 4 = 0,
			// and the loop ends.
			datasize -= 8;
			datasize -= size;
						
			// The budget was already reduced by size before this switch, so each branch must
			// consume exactly size value bytes; consuming more or fewer shifts where the next
			// header is read.
			switch( element)
			{
				case SQLM_ELM_EVENT_TIME:
					bp.setEvent_time( this.readTimestamp( size));
					break;
				case SQLM_ELM_DB_NAME:
					bp.setDb_name( readString( size));
					break;
				case SQLM_ELM_DB_PATH:
					bp.setDb_path( readString( size));
					break;
				case SQLM_ELM_POOL_DATA_L_READS:
					bp.setPool_data_l_reads( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_DATA_P_READS:
					bp.setPool_data_p_reads( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_DATA_WRITES:
					bp.setPool_data_writes( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_INDEX_L_READS:
					bp.setPool_index_l_reads( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_INDEX_P_READS:
					bp.setPool_index_p_reads( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_INDEX_WRITES:
					bp.setPool_index_writes( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_READ_TIME:
					// A time element arrives either as a nested header element (type
					// SQLM_TYPE_HEADER), holding a seconds element and possibly a microseconds
					// element that readTime walks through, or as a plain integer that readLELong
					// decodes by its data type. Both paths store a count of seconds or a raw
					// number into the same setter.
					if( type == SQLM_TYPE_HEADER)
						bp.setPool_read_time( this.readTime( size));
					else
						bp.setPool_read_time( this.readLELong( size, type));
					break;
				case SQLM_ELM_POOL_WRITE_TIME:
					if( type == SQLM_TYPE_HEADER)
						bp.setPool_write_time( this.readTime( size));
					else
						bp.setPool_write_time( this.readLELong( size, type));
					break;
				case SQLM_ELM_FILES_CLOSED:
					bp.setFiles_closed( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_ASYNC_INDEX_READS:
					bp.setPool_async_index_reads( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_DATA_TO_ESTORE:
					bp.setPool_data_to_estore( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_INDEX_TO_ESTORE:
					bp.setPool_index_to_estore( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_INDEX_FROM_ESTORE:
					bp.setPool_index_from_estore( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_DATA_FROM_ESTORE:
					bp.setPool_data_from_estore( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_ASYNC_DATA_READS:
					bp.setPool_async_data_reads( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_ASYNC_DATA_WRITES:
					bp.setPool_async_data_writes( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_ASYNC_INDEX_WRITES:
					bp.setPool_async_index_writes( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_ASYNC_READ_TIME:
					if( type == SQLM_TYPE_HEADER)
						bp.setPool_async_read_time( this.readTime( size));
					else
						bp.setPool_async_read_time( this.readLELong( size, type));
					break;
				case SQLM_ELM_POOL_ASYNC_WRITE_TIME:
					if( type == SQLM_TYPE_HEADER)
						bp.setPool_async_write_time( this.readTime( size));
					else
						bp.setPool_async_write_time( this.readLELong( size, type));
					break;
				case SQLM_ELM_POOL_ASYNC_DATA_READ_REQS:
					bp.setPool_async_data_read_reqs( readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_READS:
					bp.setDirect_reads( readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_WRITES:
					bp.setDirect_writes( readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_READ_REQS:
					bp.setDirect_read_reqs( readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_WRITE_REQS:
					bp.setDirect_write_reqs( readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_READ_TIME:
					if( type == SQLM_TYPE_HEADER)
						bp.setDirect_read_time( this.readTime( size));
					else
						bp.setDirect_read_time( this.readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_WRITE_TIME:
					if( type == SQLM_TYPE_HEADER)
						bp.setDirect_write_time( this.readTime( size));
					else
						bp.setDirect_write_time( this.readLELong( size, type));
					break;
				// The pool name is traced right after it is set so the trace shows which pool the
				// surrounding frame belongs to.
				case SQLM_ELM_BP_NAME:
					bp.setBp_name( readString( size));
					CRDTraceRouter.println( 4L, 3, "Buffer Pool : "+bp.getBp_name(), "INF", 0);
					break;				
				// The partial-record flag is taken as a single signed byte through
				// DataInputStream.readByte, independent of byte order and of the declared size.
				case SQLM_ELM_PARTIAL_RECORD:
					bp.setPartial_record( readByte());
					break;
				case SQLM_ELM_UNREAD_PREFETCH_PAGES:
					bp.setUnread_prefetch_pages( readLELong( size, type));
					break;
				case SQLM_ELM_EVMON_ACTIVATES:
					bp.setEvmon_activates( readLELong( size, type));
					break;
				case SQLM_ELM_EVMON_FLUSHES:
					bp.setEvmon_flushes( readLELong( size, type));
					break;
				// Unrecognised ids, including elements such as db name or path that this event may
				// carry in other layouts, are consumed by skipElement so the next header lines up.
				default:
					// read other elements to set position in file
					skipElement( size);
			}	
		}
	
		return bp;    
	}

	/**
	 * Builds a connection event from the elements of one connection block, following the same
	 * header-and-budget loop as the other event readers. Many counters are also echoed to standard
	 * output right after being set. Time-type elements such as user and system CPU time go through
	 * readTime, which expects a nested seconds element, while pool and direct I/O times here are
	 * read as plain integers through readLELong.
	 */
	private ConnectionEvent readConnectionEvent( long datasize) throws IOException {
		ConnectionEvent ce = new ConnectionEvent();
		while( datasize > 0) {
			/* element size, 4 bytes */
			long size = this.readLEInt();

			/* element data type, 2 bytes */
			int  type = this.readLEShort();

			/* element id, 2 bytes */
			int element = this.readLEShort();
			datasize -= 8;
			datasize -= size;

			switch( element)
			{
				// readTime receives this element's size as its own budget and returns the seconds
				// count read from the nested seconds element.
				case SQLM_ELM_USER_CPU_TIME:
					ce.setUser_cpu_time( this.readTime( size));
					break;
				case SQLM_ELM_DISCONN_TIME:
					// The disconnect time is decoded from nested seconds and microseconds elements
					// into a java.sql.Timestamp measured from the epoch.
					ce.setDisconn_time( this.readTimestamp( size));
					break;
				case SQLM_ELM_ELAPSED_EXEC_TIME:
					ce.setElapsed_exec_time( this.readTime( size));
					break;
				case SQLM_ELM_AGENT_ID:
					ce.setAgent_id( readLELong( size, type));
					break;
				case SQLM_ELM_APPL_ID:
					ce.setAppl_id( readString( size));
					break;
				case SQLM_ELM_SEQUENCE_NO:
					ce.setSequence_no( readString( size));
					break;
				case SQLM_ELM_APPL_STATUS:
					ce.setAppl_status( this.readLELong( size, type));
					break;
				case SQLM_ELM_AUTHORITY_LVL:
					ce.setAuthority_lvl( this.readLELong( size, type));
					break;					
				case SQLM_ELM_ROWS_SELECTED:
					ce.setRows_selected( readLELong( size, type));
					break;
				case SQLM_ELM_FAILED_SQL_STMTS:
					ce.setFailed_sql_stmts( readLELong( size, type));
					break;
				case SQLM_ELM_COMMIT_SQL_STMTS:
					ce.setCommit_sql_stmts( readLELong( size, type));
					// Standard output, not CRDTraceRouter, receives these echoes, so they appear
					// whatever trace level is configured.
					System.out.println( "Commit SQL statements :"+ce.getCommit_sql_stmts());
					break;
				case SQLM_ELM_ROLLBACK_SQL_STMTS:
					ce.setRollback_sql_stmts( readLELong( size, type));
					System.out.println( "Rollback statements : "+ce.getRollback_sql_stmts());
					break;
				case SQLM_ELM_LOCK_WAITS:
					ce.setLock_waits( readLELong( size, type));
					break;
				case SQLM_ELM_LOCK_WAIT_TIME:
					ce.setLock_wait_time( readLELong( size, type));
					break;
				case SQLM_ELM_DEADLOCKS:
					ce.setDeadlocks( readLELong( size, type));
					System.out.println( "Deadlocks :"+ce.getDeadlocks());
					break;
				case SQLM_ELM_LOCK_ESCALS:
					ce.setLock_escals( readLELong( size, type));
					break;
				case SQLM_ELM_X_LOCK_ESCALS:
					ce.setX_lock_escals( readLELong( size, type));
					break;
				case SQLM_ELM_TOTAL_SORTS:
					ce.setTotal_sorts( readLELong( size, type));
					System.out.println( "Total sorts :"+ce.getTotal_sorts());
					break;
				case SQLM_ELM_TOTAL_SORT_TIME:
					ce.setTotal_sort_time( readLELong( size, type));
					System.out.println( "Total sort time :"+ce.getTotal_sort_time());
					break;
				case SQLM_ELM_SORT_OVERFLOWS:
					ce.setSort_overflows( readLELong( size, type));
					System.out.println( "Sort overflows :"+ce.getSort_overflows());
					break;
				case SQLM_ELM_POOL_DATA_L_READS:
					ce.setPool_data_l_reads( readLELong( size, type));
					System.out.println( "Pool data Logical reads :"+ce.getPool_data_l_reads());
					break;
				case SQLM_ELM_POOL_DATA_P_READS:
					ce.setPool_data_p_reads( readLELong( size, type));
					System.out.println( "Pool data physical reads :"+ce.getPool_data_p_reads());
					break;
				case SQLM_ELM_POOL_DATA_WRITES:
					ce.setPool_data_writes( readLELong( size, type));
					System.out.println( "Pool data writes :"+ce.getPool_data_writes());
					break;
				case SQLM_ELM_POOL_INDEX_L_READS:
					ce.setPool_index_l_reads( readLELong( size, type));
					System.out.println( "Pool index logical reads : "+ce.getPool_index_l_reads());
					break;
				case SQLM_ELM_POOL_INDEX_P_READS:
					ce.setPool_index_p_reads( readLELong( size, type));
					System.out.println( "Pool index physical reads : "+ce.getPool_index_p_reads());
					break;
				case SQLM_ELM_POOL_INDEX_WRITES:
					ce.setPool_index_writes( readLELong( size, type));
					System.out.println( "Pool index writes : "+ce.getPool_index_writes());
					break;
				case SQLM_ELM_POOL_READ_TIME:
					ce.setPool_read_time( readLELong( size, type));
					System.out.println( "Pool read time : "+ce.getPool_read_time());
					break;
				case SQLM_ELM_POOL_WRITE_TIME:
					ce.setPool_write_time( readLELong( size, type));
					System.out.println( "Pool write time : "+ce.getPool_write_time());
					break;
				case SQLM_ELM_DYNAMIC_SQL_STMTS:
					ce.setDynamic_sql_stmts( readLELong( size, type));
					System.out.println( "Dynamic statements : "+ce.getDynamic_sql_stmts());
					break;
				case SQLM_ELM_STATIC_SQL_STMTS:
					ce.setStatic_sql_stmts( readLELong( size, type));
					System.out.println( "Static statements : "+ce.getStatic_sql_stmts());
					break;
				case SQLM_ELM_SELECT_SQL_STMTS:
					ce.setSelect_sql_stmts( readLELong( size, type));
					System.out.println( "Select statements : "+ce.getSelect_sql_stmts());
					break;
				case SQLM_ELM_DDL_SQL_STMTS:
					ce.setDdl_sql_stmts( readLELong( size, type));
					System.out.println( "DDL statements : "+ce.getDdl_sql_stmts());
					break;
				case SQLM_ELM_UID_SQL_STMTS:
					ce.setUid_sql_stmts( readLELong( size, type));
					System.out.println( "UID statements : "+ce.getUid_sql_stmts());
					break;
				case SQLM_ELM_INT_AUTO_REBINDS:
					ce.setInt_auto_rebinds( readLELong( size, type));
					System.out.println( "Auto rebinds : "+ce.getInt_auto_rebinds());
					break;
				case SQLM_ELM_INT_ROWS_DELETED:
					ce.setInt_rows_deleted( readLELong( size, type));
					System.out.println( "Int rows deleted :"+ce.getInt_rows_deleted());
					break;
				case SQLM_ELM_INT_ROWS_UPDATED:
					ce.setInt_rows_updated( readLELong( size, type));
					System.out.println( "Int.rows updated :"+ce.getInt_rows_updated());
					break;
				case SQLM_ELM_INT_COMMITS:
					ce.setInt_commits( readLELong( size, type));
					System.out.println( "Int. commits :"+ce.getInt_commits());
					break;
				case SQLM_ELM_INT_ROLLBACKS:
					ce.setInt_rollbacks( readLELong( size, type));
					System.out.println( "Int.Rollbacks :"+ce.getInt_rollbacks());
					break;
				case SQLM_ELM_INT_DEADLOCK_ROLLBACKS:
					ce.setInt_deadlock_rollbacks( readLELong( size, type));
					System.out.println( "int. Deadlock rollbacks :"+ce.getInt_deadlock_rollbacks());
					break;
				case SQLM_ELM_ROWS_DELETED:
					ce.setRows_deleted( readLELong( size, type));
					break;
				case SQLM_ELM_ROWS_INSERTED:
					ce.setRows_inserted( readLELong( size, type));
					break;
				case SQLM_ELM_ROWS_UPDATED:
					ce.setRows_updated( readLELong( size, type));
					break;
				case SQLM_ELM_BINDS_PRECOMPILES:
					ce.setBinds_precompiles( readLELong( size, type));
					break;
				case SQLM_ELM_POOL_DATA_TO_ESTORE:
					ce.setPool_data_to_estore( readLELong( size, type));
					System.out.println( "Pool data to ext. storage : "+ce.getPool_data_to_estore());
					break;
				case SQLM_ELM_POOL_INDEX_TO_ESTORE:
					ce.setPool_index_to_estore( readLELong( size, type));
					System.out.println( "Pool Index to ext. storage : "+ce.getPool_index_to_estore());
					break;
				case SQLM_ELM_POOL_INDEX_FROM_ESTORE:
					ce.setPool_index_from_estore( readLELong( size, type));
					System.out.println( "Pool index from ext. storage :"+ce.getPool_index_from_estore());
					break;
				case SQLM_ELM_POOL_DATA_FROM_ESTORE:
					ce.setPool_data_from_estore( readLELong( size, type));
					System.out.println( "Pool data from ext.storage : "+ce.getPool_data_from_estore());
					break;
				case SQLM_ELM_LOCK_TIMEOUTS:
					ce.setLock_timeouts( readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_READS:
					ce.setDirect_reads( readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_WRITES:
					ce.setDirect_writes( readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_READ_REQS:
					ce.setDirect_read_reqs( readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_WRITE_REQS:
					ce.setDirect_write_reqs( readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_READ_TIME:
					ce.setDirect_read_time( readLELong( size, type));
					break;
				case SQLM_ELM_DIRECT_WRITE_TIME:
					ce.setDirect_write_time( readLELong( size, type));
					break;
				case SQLM_ELM_INT_ROWS_INSERTED:
					ce.setInt_rows_inserted( readLELong( size, type));
					System.out.println( "Int.rows inserted :"+ce.getInt_rows_inserted());
					break;
				case SQLM_ELM_PKG_CACHE_LOOKUPS:
					ce.setPkg_cache_lookups( readLELong( size, type));
					System.out.println( "Pkg Cache lookups :"+ce.getPkg_cache_lookups());
					break;
				case SQLM_ELM_PKG_CACHE_INSERTS:
					ce.setPkg_cache_inserts( readLELong( size, type));
					System.out.println( "Pkg. cache inserts :"+ce.getPkg_cache_inserts());
					break;
				case SQLM_ELM_CAT_CACHE_LOOKUPS:
					ce.setCat_cache_lookups( readLELong( size, type));
					break;
				case SQLM_ELM_CAT_CACHE_INSERTS:
					ce.setCat_cache_inserts( readLELong( size, type));
					break;
				case SQLM_ELM_CAT_CACHE_OVERFLOWS:
					ce.setCat_cache_overflows( readLELong( size, type));
					System.out.println( "Cat. Cache overflows :"+ce.getCat_cache_overflows());
					break;
				case SQLM_ELM_CAT_CACHE_HEAP_FULL:
					ce.setCat_cache_heap_full( readLELong( size, type));
					System.out.println( "Cat. Cache heap full :"+ce.getCat_cache_heap_full());
					break;
				case SQLM_ELM_PREFETCH_WAIT_TIME:
					ce.setPrefetch_wait_time( readLELong( size, type));
					break;
				case SQLM_ELM_APPL_SECTION_LOOKUPS:
					ce.setAppl_section_lookups( readLELong( size, type));
					break;
				case SQLM_ELM_APPL_SECTION_INSERTS:
					ce.setAppl_section_inserts( readLELong( size, type));
					System.out.println( "Appl.Section inserts :"+ce.getAppl_section_inserts());
					break;
				case SQLM_ELM_TOTAL_HASH_JOINS:
					ce.setTotal_hash_joins( readLELong( size, type));
					break;
				case SQLM_ELM_TOTAL_HASH_LOOPS:
					ce.setTotal_hash_loops( readLELong( size, type));
					break;
				case SQLM_ELM_HASH_JOIN_OVERFLOWS:
					ce.setHash_join_overflows( readLELong( size, type));
					break;
				case SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS:
					ce.setHash_join_small_overflows( readLELong( size, type));
					break;
				case SQLM_ELM_REJ_CURS_BLK:
					ce.setRej_curs_blk( readLELong( size, type));
					System.out.println( "Rej block remote cursor requests :"+ce.getRej_curs_blk());
					break;
				case SQLM_ELM_ACC_CURS_BLK:
					ce.setAcc_curs_blk( readLELong( size, type));
					System.out.println( "Acc block remote cursor requests :"+ce.getAcc_curs_blk());
					break;
				case SQLM_ELM_ROWS_READ:
					ce.setRows_read( readLELong( size, type));
					break;
				case SQLM_ELM_ROWS_WRITTEN:
					ce.setRows_written( readLELong( size, type));
					break;
				case SQLM_ELM_COORD_NODE:
					ce.setCoord_node( readLELong( size, type));
					break;
				case SQLM_ELM_APPL_PRIORITY:
					ce.setAppl_priority( this.readLELong( size, type));
					break;
				case SQLM_ELM_APPL_PRIORITY_TYPE:
					ce.setAppl_priority_type( this.readLELong( size, type));
					break;
				case SQLM_ELM_SYSTEM_CPU_TIME:
					ce.setSystem_cpu_time( this.readTime( size));
					break;
				case SQLM_ELM_UNREAD_PREFETCH_PAGES:
					ce.setUnread_prefetch_pages( this.readLELong( size, type));
					System.out.println( "Unread prefetch pages :"+ ce.getUnread_prefetch_pages());
					break;
				case SQLM_ELM_SHR_WORKSPACE_SIZE_TOP:
					ce.setShr_workspace_size_top( this.readLELong( size, type));
					break;
				case SQLM_ELM_SHR_WORKSPACE_NUM_OVERFLOWS:
					ce.setShr_workspace_num_overflows( this.readLELong( size, type));
					break;
				case SQLM_ELM_SHR_WORKSPACE_SECTION_LOOKUPS:
					ce.setShr_workspace_section_lookups( this.readLELong( size, type));
					break;
				case SQLM_ELM_SHR_WORKSPACE_SECTION_INSERTS:
					ce.setShr_workspace_section_inserts( this.readLELong( size, type));
					break;
				case SQLM_ELM_PRIV_WORKSPACE_SIZE_TOP:
					ce.setPriv_workspace_size_top( this.readLELong( size, type));
					break;
				case SQLM_ELM_PRIV_WORKSPACE_NUM_OVERFLOWS:
					ce.setPriv_workspace_num_overflows( this.readLELong( size, type));
					break;
				case SQLM_ELM_PRIV_WORKSPACE_SECTION_LOOKUPS:
					ce.setPriv_workspace_section_lookups( this.readLELong( size, type));
					break;
				case SQLM_ELM_PRIV_WORKSPACE_SECTION_INSERTS:
					ce.setPriv_workspace_section_inserts( this.readLELong( size, type));
					break;
				case SQLM_ELM_CAT_CACHE_SIZE_TOP:
					ce.setCat_cache_size_top( this.readLELong( size, type));
					break;
				// The unhandled element id is printed before skipping, so every element this
				// reader ignores shows up on standard output by number.
				default:
					// read other elements to set position in file
					System.out.println( element);
					skipElement( size);
			}    
		}
		return ce;
	}

	/**
	 * Builds a connection header event. Identifiers and names are read as raw byte strings of the
	 * declared size, agent and client process ids through readLELong, the connect time as a nested
	 * timestamp, and several small codes as fixed 2-byte shorts. No trace output is produced by
	 * this reader.
	 */
	private ConnHeaderEvent readConnHeaderEvent( long datasize) throws IOException {
		ConnHeaderEvent che = new ConnHeaderEvent();
				
		while( datasize > 0) {
			
			/* element size, 4 bytes */
			long size = this.readLEInt();

			/* element data type, 2 bytes */
			int  type = this.readLEShort();

			/* element id, 2 bytes */
			int element = this.readLEShort();
			datasize -= 8;
			datasize -= size;
							
			switch( element)
			{
				case SQLM_ELM_AGENT_ID:
					che.setAgent_id( this.readLELong( size, type));
					break;
				case SQLM_ELM_APPL_NAME:
					che.setAppl_name( readString( size));
					break;
				case SQLM_ELM_APPL_ID:
					che.setAppl_id( readString( size));
					break;
				case SQLM_ELM_SEQUENCE_NO:
					che.setSequence_no( readString( size));
					break;
				// readLEShort consumes exactly two bytes regardless of the declared size, so the
				// stream stays aligned with the datasize accounting only when this element is
				// declared with size 2. The same holds for the codepage, country code, client
				// platform and client protocol branches below.
				case SQLM_ELM_NODE_NUMBER:
					che.setPartition_number( this.readLEShort());
					break;
				case SQLM_ELM_CONN_TIME:
					che.setConn_time( this.readTimestamp( size));
					break;
				case SQLM_ELM_CLIENT_NNAME:
					che.setClient_nname( readString( size));
					break;
				case SQLM_ELM_CLIENT_PRDID:
					che.setClient_prdid( readString( size));
					break;
				case SQLM_ELM_AUTH_ID:
					che.setAuth_id( readString( size));
					break;
				case SQLM_ELM_EXECUTION_ID:
					che.setExecution_id( readString( size));
					break;
				case SQLM_ELM_CORR_TOKEN:
					che.setCorr_token( this.readString( size));
					break;
				// The codepage is stored as the signed short read; a codepage above 32767 would
				// arrive here as a negative number because no unsigned mask is applied.
				case SQLM_ELM_CODEPAGE_ID:  // Database codepage id
					che.setCodepage_id( this.readLEShort( ));
					break;
				case SQLM_ELM_COUNTRY_CODE:   // Database country code
					che.setCountry_code( this.readLEShort( ));
					break;
				case SQLM_ELM_CLIENT_DB_ALIAS:
					che.setClient_db_alias( readString( size));
					break;
				case SQLM_ELM_CLIENT_PID:
					che.setClient_pid( this.readLELong( size, type));
					break;
				case SQLM_ELM_CLIENT_PLATFORM:
					che.setClient_platform( this.readLEShort( ));
					break;
				case SQLM_ELM_CLIENT_PROTOCOL:
					che.setClient_protocol( this.readLEShort( ));
					break;
				default:
					// read other elements to set position in file
					skipElement( size);
			}
		}
				
		return che;
	}

	/**
	 * Builds a database event, the reader with the widest set of recognised elements. Nearly every
	 * counter is decoded through readLELong by its data type; the disconnect time uses
	 * readTimestamp, the elapsed execution time uses readTime, the catalog node name is a byte
	 * string and the partial-record flag is a single byte.
	 */
	private DBEvent readDBEvent( long datasize) throws IOException {
		
		CRDTraceRouter.println( 4L, 3, "---------------- ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "Database Event : ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "---------------- ", "INF", 0);
		
		DBEvent dbe = new DBEvent();
		// The catch below rethrows the same exception object, so an IOException from any read
		// leaves this method exactly as it would without the try block, and no partly filled event
		// is returned.
		try {
			while( datasize > 0) {
				/* element size, 4 bytes */
				long size = this.readLEInt();

				/* element data type, 2 bytes */
				int  type = this.readLEShort();

				/* element id, 2 bytes */
				int element = this.readLEShort();
				datasize -= 8;
				datasize -= size;

				switch( element)
				{
					case SQLM_ELM_SERVER_PLATFORM:
						dbe.setServer_platform( this.readLELong( size, type));
						break;
					case SQLM_ELM_CATALOG_NODE_NAME:
						dbe.setCatalog_node_name( readString( size));
						break;
					case SQLM_ELM_DISCONN_TIME:
						dbe.setDisconn_time( this.readTimestamp( size));
						break;
					case SQLM_ELM_ELAPSED_EXEC_TIME:
						dbe.setElapsed_exec_time( this.readTime( size));
						break;
					case SQLM_ELM_ROWS_SELECTED:
						dbe.setRows_selected( readLELong( size, type));
						break;
					case SQLM_ELM_FAILED_SQL_STMTS:
						dbe.setFailed_sql_stmts( readLELong( size, type));
						break;
					case SQLM_ELM_COMMIT_SQL_STMTS:
						dbe.setCommit_sql_stmts( readLELong( size, type));
						break;
					case SQLM_ELM_ROLLBACK_SQL_STMTS:
						dbe.setRollback_sql_stmts( readLELong( size, type));
						break;
					case SQLM_ELM_LOCK_WAITS:
						dbe.setLock_waits( readLELong( size, type));
						break;
					case SQLM_ELM_LOCK_WAIT_TIME:
						dbe.setLock_wait_time( readLELong( size, type));
						break;
					case SQLM_ELM_DEADLOCKS:
						dbe.setDeadlocks( readLELong( size, type));
						break;
					case SQLM_ELM_LOCK_ESCALS:
						dbe.setLock_escals( readLELong( size, type));
						break;
					case SQLM_ELM_X_LOCK_ESCALS:
						dbe.setX_lock_escals( readLELong( size, type));
						break;
					case SQLM_ELM_TOTAL_SORTS:
						dbe.setTotal_sorts( readLELong( size, type));
						break;
					case SQLM_ELM_TOTAL_SORT_TIME:
						dbe.setTotal_sort_time( readLELong( size, type));
						break;
					case SQLM_ELM_SORT_OVERFLOWS:
						dbe.setSort_overflows( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_DATA_L_READS:
						dbe.setPool_data_l_reads( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_DATA_P_READS:
						dbe.setPool_data_p_reads( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_DATA_WRITES:
						dbe.setPool_data_writes( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_INDEX_L_READS:
						dbe.setPool_index_l_reads( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_INDEX_P_READS:
						dbe.setPool_index_p_reads( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_INDEX_WRITES:
						dbe.setPool_index_writes( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_READ_TIME:
						dbe.setPool_read_time( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_WRITE_TIME:
						dbe.setPool_write_time( readLELong( size, type));
						break;
					case SQLM_ELM_FILES_CLOSED:
						dbe.setFiles_closed( readLELong( size, type));
						break;
					case SQLM_ELM_DYNAMIC_SQL_STMTS:
						dbe.setDynamic_sql_stmts( readLELong( size, type));
						break;
					case SQLM_ELM_STATIC_SQL_STMTS:
						dbe.setStatic_sql_stmts( readLELong( size, type));
						break;
					case SQLM_ELM_SELECT_SQL_STMTS:
						dbe.setSelect_sql_stmts( readLELong( size, type));
						break;
					case SQLM_ELM_DDL_SQL_STMTS:
						dbe.setDdl_sql_stmts( readLELong( size, type));
						break;
					case SQLM_ELM_UID_SQL_STMTS:
						dbe.setUid_sql_stmts( readLELong( size, type));
						break;
					case SQLM_ELM_INT_AUTO_REBINDS:
						dbe.setInt_auto_rebinds( readLELong( size, type));
						break;
					case SQLM_ELM_INT_ROWS_DELETED:
						dbe.setInt_rows_deleted( readLELong( size, type));
						break;
					case SQLM_ELM_INT_ROWS_UPDATED:
						dbe.setInt_rows_updated( readLELong( size, type));
						break;
					case SQLM_ELM_INT_COMMITS:
						dbe.setInt_commits( readLELong( size, type));
						break;
					case SQLM_ELM_INT_ROLLBACKS:
						dbe.setInt_rollbacks( readLELong( size, type));
						break;
					case SQLM_ELM_ROWS_DELETED:
						dbe.setRows_deleted( readLELong( size, type));
						break;
					case SQLM_ELM_ROWS_INSERTED:
						dbe.setRows_inserted( readLELong( size, type));
						break;
					case SQLM_ELM_ROWS_UPDATED:
						dbe.setRows_updated( readLELong( size, type));
						break;
					case SQLM_ELM_BINDS_PRECOMPILES:
						dbe.setBinds_precompiles( readLELong( size, type));
						break;
					case SQLM_ELM_TOTAL_CONS:
						dbe.setTotal_cons( this.readLELong( size, type));
						break;
					case SQLM_ELM_SEC_LOG_USED_TOP:
						dbe.setSec_log_used_top( this.readLELong( size, type));
						break;
					case SQLM_ELM_TOT_LOG_USED_TOP:
						dbe.setTot_log_used_top( this.readLELong( size, type));
						break;
					case SQLM_ELM_POOL_ASYNC_INDEX_READS:
						dbe.setPool_async_index_reads( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_DATA_TO_ESTORE:
						dbe.setPool_data_to_estore( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_INDEX_TO_ESTORE:
						dbe.setPool_index_to_estore( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_INDEX_FROM_ESTORE:
						dbe.setPool_index_from_estore( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_DATA_FROM_ESTORE:
						dbe.setPool_data_from_estore( readLELong( size, type));
						break;
					case SQLM_ELM_LOCK_TIMEOUTS:
						dbe.setLock_timeouts( readLELong( size, type));
						break;
					case SQLM_ELM_CONNECTIONS_TOP:
						dbe.setConnections_top( readLELong( size, type));
						break;
					case SQLM_ELM_DB_HEAP_TOP:
						dbe.setDb_heap_top( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_ASYNC_DATA_READS:
						dbe.setPool_async_data_reads( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_ASYNC_DATA_WRITES:
						dbe.setPool_async_data_writes( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_ASYNC_INDEX_WRITES:
						dbe.setPool_async_index_writes( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_ASYNC_READ_TIME:
						dbe.setPool_async_read_time( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_ASYNC_WRITE_TIME:
						dbe.setPool_async_write_time( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_ASYNC_DATA_READ_REQS:
						dbe.setPool_async_data_read_reqs( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_LSN_GAP_CLNS:
						dbe.setPool_lsn_gap_clns( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS:
						dbe.setPool_drty_pg_steal_clns( readLELong( size, type));
						break;
					case SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS:
						dbe.setPool_drty_pg_thrsh_clns( readLELong( size, type));
						break;
					case SQLM_ELM_DIRECT_READS:
						dbe.setDirect_reads( readLELong( size, type));
						break;
					case SQLM_ELM_DIRECT_WRITES:
						dbe.setDirect_writes( readLELong( size, type));
						break;
					case SQLM_ELM_DIRECT_READ_REQS:
						dbe.setDirect_read_reqs( readLELong( size, type));
						break;
					case SQLM_ELM_DIRECT_WRITE_REQS:
						dbe.setDirect_write_reqs( readLELong( size, type));
						break;
					case SQLM_ELM_DIRECT_READ_TIME:
						dbe.setDirect_read_time( readLELong( size, type));
						break;
					case SQLM_ELM_DIRECT_WRITE_TIME:
						dbe.setDirect_write_time( readLELong( size, type));
						break;
					case SQLM_ELM_INT_ROWS_INSERTED:
						dbe.setInt_rows_inserted( readLELong( size, type));
						break;
					case SQLM_ELM_LOG_READS:
						dbe.setLog_reads( readLELong( size, type));
						break;
					case SQLM_ELM_LOG_WRITES:
						dbe.setLog_writes( readLELong( size, type));
						break;
					case SQLM_ELM_PKG_CACHE_LOOKUPS:
						dbe.setPkg_cache_lookups( readLELong( size, type));
						break;
					case SQLM_ELM_PKG_CACHE_INSERTS:
						dbe.setPkg_cache_inserts( readLELong( size, type));
						break;
					case SQLM_ELM_CAT_CACHE_LOOKUPS:
						dbe.setCat_cache_lookups( readLELong( size, type));
						break;
					case SQLM_ELM_CAT_CACHE_INSERTS:
						dbe.setCat_cache_inserts( readLELong( size, type));
						break;
					case SQLM_ELM_CAT_CACHE_OVERFLOWS:
						dbe.setCat_cache_overflows( readLELong( size, type));
						break;
					case SQLM_ELM_CAT_CACHE_HEAP_FULL:
						dbe.setCat_cache_heap_full( readLELong( size, type));
						break;
					case SQLM_ELM_CATALOG_NODE:
						dbe.setCatalog_node( readLELong( size, type));
						break;
					case SQLM_ELM_PREFETCH_WAIT_TIME:
						dbe.setPrefetch_wait_time( readLELong( size, type));
						break;
					case SQLM_ELM_APPL_SECTION_LOOKUPS:
						dbe.setAppl_section_lookups( readLELong( size, type));
						break;
					case SQLM_ELM_APPL_SECTION_INSERTS:
						dbe.setAppl_section_inserts( readLELong( size, type));
						break;
					case SQLM_ELM_TOTAL_HASH_JOINS:
						dbe.setTotal_hash_joins( readLELong( size, type));
						break;
					case SQLM_ELM_TOTAL_HASH_LOOPS:
						dbe.setTotal_hash_loops( readLELong( size, type));
						break;
					case SQLM_ELM_HASH_JOIN_OVERFLOWS:
						dbe.setHash_join_overflows( readLELong( size, type));
						break;
					case SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS:
						dbe.setHash_join_small_overflows( readLELong( size, type));
						break;
					case SQLM_ELM_ROWS_READ:
						dbe.setRows_read( readLELong( size, type));
						break;
					case SQLM_ELM_PARTIAL_RECORD:
						dbe.setPartial_record( readByte());
						break;
					case SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS:
						dbe.setPkg_cache_num_overflows( readLELong( size, type));
						break;				
					case SQLM_ELM_PKG_CACHE_SIZE_TOP:
						dbe.setPkg_cache_size_top( readLELong( size, type));
						break;				
					case SQLM_ELM_UNREAD_PREFETCH_PAGES:
						dbe.setUnread_prefetch_pages( readLELong( size, type));
						break;
					case SQLM_ELM_EVMON_ACTIVATES:
						dbe.setEvmon_activates( readLELong( size, type));
						break;
					case SQLM_ELM_EVMON_FLUSHES:
						dbe.setEvmon_flushes( readLELong( size, type));
						break;
					case SQLM_ELM_SORT_SHRHEAP_TOP:
						dbe.setSort_shrheap_top( readLELong( size, type));
						break;
					case SQLM_ELM_SHR_WORKSPACE_SIZE_TOP:
						dbe.setShr_workspace_size_top( this.readLELong( size, type));
						break;
					case SQLM_ELM_SHR_WORKSPACE_NUM_OVERFLOWS:
						dbe.setShr_workspace_num_overflows( this.readLELong( size, type));
						break;
					case SQLM_ELM_SHR_WORKSPACE_SECTION_LOOKUPS:
						dbe.setShr_workspace_section_lookups( this.readLELong( size, type));
						break;
					case SQLM_ELM_SHR_WORKSPACE_SECTION_INSERTS:
						dbe.setShr_workspace_section_inserts( this.readLELong( size, type));
						break;
					case SQLM_ELM_PRIV_WORKSPACE_SIZE_TOP:
						dbe.setPriv_workspace_size_top( this.readLELong( size, type));
						break;
					case SQLM_ELM_PRIV_WORKSPACE_NUM_OVERFLOWS:
						dbe.setPriv_workspace_num_overflows( this.readLELong( size, type));
						break;
					case SQLM_ELM_PRIV_WORKSPACE_SECTION_LOOKUPS:
						dbe.setPriv_workspace_section_lookups( this.readLELong( size, type));
						break;
					case SQLM_ELM_PRIV_WORKSPACE_SECTION_INSERTS:
						dbe.setPriv_workspace_section_inserts( this.readLELong( size, type));
						break;
					case SQLM_ELM_CAT_CACHE_SIZE_TOP:
						dbe.setCat_cache_size_top( this.readLELong( size, type));
						break;
					default:
						// read other elements to set position in file
						skipElement( size);
					}
				}
			}
		catch( IOException e) {
			
			// Rethrowing the original exception keeps its type, so an EOFException raised
			// mid-element still reaches the caller as an EOFException.
			throw e;
		}
		return dbe;
	}
	
	/**
	 * Builds a database header event holding only the stop time, connect time, database name and
	 * database path, tracing each value as it is read; all other elements are skipped. The data
	 * type field of each header is read only to advance the stream, because every branch here
	 * picks its decoder from the element id alone.
	 */
	private DBHeaderEvent readDBHeaderEvent( long datasize) throws IOException {
		
		CRDTraceRouter.println( 4L, 3, "----------------- ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "Database Header : ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "----------------- ", "INF", 0);
		
		
    	DBHeaderEvent dhe = new DBHeaderEvent();
		
		while( datasize > 0) {
			
			/* element size, 4 bytes */
			long size = this.readLEInt();

			/* element data type, 2 bytes, not used */
			this.readLEShort();

			/* element id, 2 bytes */
			int element = this.readLEShort();
			// Same accounting as the other readers: 8 header bytes plus the declared value size
			// come off the budget before the value is consumed.
			datasize -= 8;
			datasize -= size;
			
			switch( element)
			{
				case SQLM_ELM_STOP_TIME:
					dhe.setStop_time( this.readTimestamp( size));
					CRDTraceRouter.println( 4L, 3, "Stop Time : "+dhe.getStop_time(), "INF", 0);
					break;				
				case SQLM_ELM_CONN_TIME:
					dhe.setConn_time( this.readTimestamp( size));
					CRDTraceRouter.println( 4L, 3, "Connect Time : "+dhe.getConn_time(), "INF", 0);
					break;				
				case SQLM_ELM_DB_NAME:
					dhe.setDb_name( this.readString( size));
					CRDTraceRouter.println( 4L, 3, "Database Name : "+dhe.getDb_name(), "INF", 0);
					break;				
				case SQLM_ELM_DB_PATH:
					dhe.setDb_path( this.readString( size));
					CRDTraceRouter.println( 4L, 3, "Database Path : "+dhe.getDb_path(), "INF", 0);
					break;				
				default:
					// read other elements to set position in file
					skipElement( size);
			}
		}
		return dhe;
	}
	
	/**
	 * Builds a deadlock event from the deadlock id, the rolled-back agent and participant numbers
	 * and the rolled-back application id and sequence number; every other element id is printed to
	 * standard output and skipped.
	 */
	private DeadlockEvent readDeadlockEvent( long datasize) throws IOException {
		
		DeadlockEvent dle = new DeadlockEvent();
		while( datasize > 0) {
            
            /* element size, 4 bytes */
            long size = this.readLEInt();

            /* element data type, 2 bytes */
            int  type = this.readLEShort();

            /* element id, 2 bytes */
            int element = this.readLEShort();
            datasize -= 8;
            datasize -= size;
            
            switch( element)
            {
				case SQLM_ELM_DEADLOCK_ID:
					dle.setDeadlock_id( this.readLELong( size, type));
					break;
				case SQLM_ELM_ROLLED_BACK_AGENT_ID:
					dle.setRolled_back_agent_id( this.readLELong( size, type));
					break;
				case SQLM_ELM_ROLLED_BACK_APPL_ID:
					// The explicit cast selects the readString(int) overload, which widens the
					// size back to long for readBytes, so it reads the same bytes as
					// readString(long); a declared size of 2^31 or more would wrap negative in the
					// cast and be rejected by readBytes.
					dle.setRolled_back_appl_id( this.readString((int) size));  
					break;
				case SQLM_ELM_ROLLED_BACK_SEQUENCE_NO:
					dle.setRolled_back_sequence_no( this.readString((int) size));  
					break;
				case SQLM_ELM_ROLLED_BACK_PARTICIPANT_NO:
					dle.setRolled_back_participant_no( this.readLELong( size, type));
					break;
				default:
                	// read other elements to set position in file
            		System.out.println( element);
					skipElement( size);
            	}
        	}
    	return dle;
	}
	          
	/**
	 * Builds a deadlocked-connection event from the deadlock node, participant number, the
	 * sequence number holding the lock and the participant number holding the lock; unlisted
	 * elements are printed by id and skipped.
	 */
	private DlConnEvent readDlConnEvent( long datasize) throws IOException {
		
    	DlConnEvent dlc = new DlConnEvent();
    	
    	while( datasize > 0) {
            
            /* element size, 4 bytes */
            long size = this.readLEInt();

            /* element data type, 2 bytes */
            int  type = this.readLEShort();

            /* element id, 2 bytes */
            int element = this.readLEShort();
            datasize -= 8;
            datasize -= size;
            
            switch( element)
            {
				case SQLM_ELM_DEADLOCK_NODE:
					dlc.setDeadlock_node( this.readLELong( size, type));
					break;
				case SQLM_ELM_PARTICIPANT_NO:
					dlc.setParticipant_no( this.readLELong( size, type));
					break;
				case SQLM_ELM_SEQUENCE_NO_HOLDING_LK:
					dlc.setSequence_no_holding_lk( this.readString((int) size));  
					break;
				case SQLM_ELM_PARTICIPANT_NO_HOLDING_LK:
					dlc.setParticipant_no_holding_lk( this.readLELong( size, type));  
					break;
				default:
                	// read other elements to set position in file
            		System.out.println( element);
					skipElement( size);
            	}
        	}
    	return dlc;
	}
	  	         
	/**
	 * Parses the stream header: byte order, header size and version, in that order. It must be
	 * called before readNextEvent, because it is where byte_order receives the value that every
	 * later multi-byte read depends on.
	 */
	public EventStreamHeader readEventStreamHeader() throws IOException, CRDException { 
		
		EventStreamHeader sh = new EventStreamHeader();
				
		// Byte Order
		sh.setByte_order( this.readInt());
		// The byte order is read with the plain big-endian readInt, which is sound only because
		// both legal markers are symmetric: 0 is four 0x00 bytes and -1 is four 0xFF bytes in
		// either order. Storing it here, before the next read, makes the size and version below
		// decode in the stream's own order.
		byte_order = sh.getByte_order();
		CRDTraceRouter.println( 4L, 3, "Byte Order : "+sh.getByte_order(), "INF", 0);
		
		// Header Size
		sh.setSize( this.readLEInt());
		// The header size is traced but not used to skip anything, so the reader assumes the next
		// bytes after the version begin the first event.
		CRDTraceRouter.println( 4L, 3, "Size : "+sh.getSize(), "INF", 0);
		
		// DB2 Version
		sh.setVersion( this.readLEInt());
		CRDTraceRouter.println( 4L, 3, "DB2 Version : "+sh.getVersion(), "INF", 0);

		// Versions 1 through 4 (the VERSION1, VERSION2, VERSION5 and VERSION5_2 constants) are
		// rejected with error code 600. Every other value, including 5 to 7 and any number outside
		// the known constants such as 0 or 99, falls to the default branch and is accepted.
		switch( (int) sh.getVersion()) {

			case SQLM_DBMON_VERSION1 :
			case SQLM_DBMON_VERSION2 :
			case SQLM_DBMON_VERSION5 :
			case SQLM_DBMON_VERSION5_2 :
				CRDTraceRouter.println( 4L, 3, "DB2 Version not supported !", "ERROR", 0);
				throw new CRDException( "DB2 Version not supported.", LOAD_DB2_VERSION_NOT_SUPPORTED);
			// Accepted versions return normally; the header object carries the byte order, size
			// and version to the caller.
			default: 
		}
		
		return sh;
	}

    /**
    * Reads an int from this data input stream as a sequence of
    * 4 bytes, least significant byte first if the stream is
    * LITTLE ENDIAN, otherwise most significant byte first.
    * @return   the next four bytes of this input stream,
    *            interpreted as an int.
    * @exception  EOFException  if this input stream reaches the end before
    *               reading four bytes.
    * @exception  IOException    the stream has been closed and the contained
    *             input stream does not support reading after close, or
    *             another I/O error occurs.
    */
	private long readLEInt() throws IOException {
		// Little-endian path: four single-byte reads, lowest byte first. OR-ing the results
		// detects end of stream because InputStream.read returns -1 there and any -1 makes the
		// combined value negative.
		if (byte_order == SQLM_LITTLE_ENDIAN) {
			InputStream in = this.in;
			int ch1 = in.read();
			int ch2 = in.read();
			int ch3 = in.read();
			int ch4 = in.read();
			if ((ch1 | ch2 | ch3 | ch4) < 0)
				throw new EOFException();
			// The shifts are done in int arithmetic, so the top byte's bit 7 becomes the sign and
			// the value widens to long sign-extended. Example: bytes 01 00 00 00 give 1; bytes FF
			// FF FF FF give 255 + 65280 + 16711680 + (-16777216) = -1. An element size with its
			// top bit set therefore comes back negative.
			Long result = new Long((ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24));
			return result.longValue();
		} else {
			// Big-endian path relies on DataInputStream.readInt, which reads the most significant
			// byte first and is likewise signed.
			return this.readInt();
		}
	}

    /**
    * Reads an 8-byte long from this data input stream, the low
    * 4 bytes first if the stream is LITTLE ENDIAN.
    * @return   the next eight bytes of this input stream,
    *            interpreted as a long.
    * @exception  EOFException  if this input stream reaches the end before
    *               reading eight bytes.
    * @exception  IOException    the stream has been closed and the contained
    *             input stream does not support reading after close, or
    *             another I/O error occurs.
    */
	private long readLELong() throws IOException {
		// Little-endian path builds the value from two 4-byte halves, low half first, each decoded
		// by readLEInt in little-endian order.
		if (byte_order == SQLM_LITTLE_ENDIAN) {
			InputStream in = this.in;
			long low = this.readLEInt();
			long high = this.readLEInt();
			// The low half arrives sign-extended from readLEInt, so masking with 0xFFFFFFFFL
			// restores its unsigned 32 bits before adding. Example: low bytes FF FF FF FF and high
			// bytes 00 00 00 00 give 0 + 4294967295 = 4294967295 rather than -1.
			return (high << 32) + (low & 0xFFFFFFFFL);
		} else {
			return this.readLong();
		}
	}

    /**
    * Reads an unsigned 4-byte int from this data input stream,
    * least significant byte first if the stream is LITTLE ENDIAN.
    * @return   the next four bytes of this input stream,
    *            interpreted as an unsigned int value i.e. a long.
    * @exception  EOFException  if this input stream reaches the end before
    *               reading four bytes.     
    * @exception  IOException  if an I/O error occurs.
    * @see        java.io.FilterInputStream#in
    */
	private long readLEUnsignedInt() throws IOException {
		// Unsigned counterpart of readLEInt, returning values from 0 to 4294967295 in a long
		// instead of a sign-extended int.
		if (byte_order == SQLM_LITTLE_ENDIAN) {
			InputStream in = this.in;
			int ch1 = in.read();
			int ch2 = in.read();
			int ch3 = in.read();
			int ch4 = in.read();
			if ((ch1 | ch2 | ch3 | ch4) < 0)
				throw new EOFException();
			// Multiplying by long constants keeps every term in 64-bit arithmetic, so the top byte
			// never becomes a sign. Example: bytes FF FF FF FF give 255 + 65280 + 16711680 +
			// 4278190080 = 4294967295.
			Long result = new Long(ch1 + (ch2 * 256L) + (ch3 * 65536L) + (ch4 * 16777216L));
			return result.longValue();
		} else {
			// The big-endian unsigned read is done by the local readUnsignedInt, since
			// DataInputStream has no unsigned 4-byte read.
			return this.readUnsignedInt();
		}
	}

    /**
    * Reads a numeric element value of the given data type from the stream.
    * @return   the value read, or 0 for unsupported data types.
    * @exception  EOFException  if this input stream reaches the end before
    *               reading the value.     
    * @exception  IOException  if an I/O error occurs.
    * @see        java.io.FilterInputStream#in
    */
	private long readLELong(long size, int type) throws IOException {
		// The number of bytes read is set by type alone; size is not consulted. A branch using
		// this method keeps the stream in step only when the type's width equals the element size.
		// The 8-bit types yield 1 byte, the 16-bit types 2 bytes, the 32-bit types 4 bytes and the
		// 64-bit types 8 bytes.
		switch (type) {
			// The 8-bit types use DataInputStream's byte reads, which need no byte-order handling;
			// readUnsignedByte returns 0 to 255 and readByte -128 to 127.
			case SQLM_TYPE_U8BIT : // 1bytes length
				return this.readUnsignedByte();
			case SQLM_TYPE_8BIT : // 1bytes length
				return this.readByte();
			case SQLM_TYPE_16BIT : // 2bytes length
				return this.readLEShort();
			case SQLM_TYPE_U16BIT : // 2bytes length
				// readLEShort returns a signed short; masking the widened int with 0xFFFF yields
				// the unsigned value. Example: bytes FF FF give short -1, and -1 & 0xFFFF is
				// 65535.
				return this.readLEShort() & 0xFFFF;
			case SQLM_TYPE_32BIT : // 4bytes length
				return readLEInt();
			case SQLM_TYPE_U32BIT : // 4bytes length
				return readLEUnsignedInt();
			case SQLM_TYPE_U64BIT : // 8bytes length
			case SQLM_TYPE_64BIT : // 8bytes length
				return readLELong();
			// String data and any unrecognised type consume no bytes and yield 0, which leaves the
			// element's value bytes unread in the stream.
			case SQLM_TYPE_STRING : // length unknown 
			default :
				// unsupported type, nothing is read
				return 0;
		} // end switch
	}

    /**
    * Reads a 2-byte short from this data input stream,
    * least significant byte first if the stream is LITTLE ENDIAN,
    * otherwise most significant byte first.
    * @return   the next two bytes of this input stream,
    *            interpreted as a short.
    * @exception  EOFException  if this input stream reaches the end before
    *               reading two bytes.
    * @exception  IOException    the stream has been closed and the contained
    *             input stream does not support reading after close, or
    *             another I/O error occurs.
    */
	private short readLEShort() throws IOException {	 
		// Uses the same end-of-stream test as readLEInt; element data types and ids throughout the
		// file are read through this method, so all of them depend on byte_order being set first.
		if( ( this.byte_order == SQLM_LITTLE_ENDIAN)) {
			InputStream in = this.in;
			int ch1 = in.read();
			int ch2 = in.read();
			if ((ch1 | ch2) < 0)
				throw new EOFException();
			// The sum is cast to short, so values above 32767 wrap negative. Example: bytes 10 27
			// give 0x2710 = 10000; bytes FF FF give 65535, which becomes -1 as a short.
			return (short) ((ch1 << 0) + (ch2 << 8));
		}
		else { // BIG ENDIAN
			return this.readShort();
		}
	}

    /**
    * Reads the elements of the log header event.
    * @param datasize : The size of the event data.
    * @return LogHeaderEvent : The event read
    * @throws IOException : If method fails to read from the stream.
    */
	public LogHeaderEvent readLogHeaderEvent( long datasize) throws IOException {
			
		// Builds the log header event, tracing each recognised value. Byte order, version and node
		// count are read as 4-byte ints and codepage and country code as 2-byte shorts, each
		// independent of the declared size; product id, instance name and monitor name are byte
		// strings of the declared size.
		LogHeaderEvent lhe = new LogHeaderEvent();
		
		CRDTraceRouter.println( 4L, 3, "----------------- ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "Log Header      : ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "----------------- ", "INF", 0);
		
		while( datasize > 0) {
			
			/* element size, 4 bytes */
			long size = this.readLEInt();

			/* element data type, 2 bytes, not used */
			this.readLEShort();

			/* element id, 2 bytes */
			int element = this.readLEShort();
			datasize -= 8;
			datasize -= size;
			
			switch( element)
			{
				case SQLM_ELM_BYTE_ORDER:
					// The byte order found in this element is only stored on the event object;
					// this.byte_order keeps the value read by readEventStreamHeader, so decoding
					// of later elements does not change.
					lhe.setByte_order( this.readLEInt());
					CRDTraceRouter.println( 4L, 3, "Byte order : "+lhe.getByte_order(), "INF", 0);
					break;
				case SQLM_ELM_VERSION:
					lhe.setVersion( this.readLEInt());
					CRDTraceRouter.println( 4L, 3, "Version on server : "+lhe.getVersion(), "INF", 0);
					break;
				case SQLM_ELM_SERVER_PRDID:  // on server
					lhe.setServer_prdid( this.readString( size));
					CRDTraceRouter.println( 4L, 3, "Product/Version on server : "+lhe.getServer_prdid(), "INF", 0);
					break;
				case SQLM_ELM_SERVER_INSTANCE_NAME:  // on server
					lhe.setServer_instance_name( this.readString( size));
					CRDTraceRouter.println( 4L, 3, "Server Instance Name : "+lhe.getServer_instance_name(), "INF", 0);
					break;
				case SQLM_ELM_EVENT_MONITOR_NAME:
					lhe.setEvent_monitor_name( this.readString( size));
					CRDTraceRouter.println( 4L, 3, "Event Monitor Name : "+lhe.getEvent_monitor_name(), "INF", 0);
					break;
				case SQLM_ELM_CODEPAGE_ID:  // Database codepage id
					lhe.setCodepage_id( this.readLEShort( ));
					CRDTraceRouter.println( 4L, 3, "Database codepage : "+lhe.getCodepage_id(), "INF", 0);
					break;
				case SQLM_ELM_COUNTRY_CODE:    // Database country code
					lhe.setCountry_code( this.readLEShort( ));
					CRDTraceRouter.println( 4L, 3, "Database country code : "+lhe.getCountry_code(), "INF", 0);
					break;
				case SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE:  // on server
					lhe.setNum_nodes_in_db2_instance( this.readLEInt());
					CRDTraceRouter.println( 4L, 3, "# Nodes in DB2 instance : "+lhe.getNum_nodes_in_db2_instance(), "INF", 0);
					break;
				default:
					// read other elements to set position in file
					skipElement( size);
			}
		}
		return lhe;
	}
	
	
	/**
	 * Reads one event: its 8-byte header, then the body by the reader for its element id. The
	 * returned object is the event built by that reader, a placeholder SubsectionEvent for skipped
	 * overflow and subsection blocks, or null for ids with no reader, so callers must check for
	 * null. An EOFException here at a header boundary is how the end of the stream surfaces.
	 */
	public EventRecordHeader readNextEvent() throws IOException {
            
            /* size of the event block */
            long blocksize = this.readLEInt();

            /* data type of the event, not used */
            this.readLEShort();
            
            /* element id of the event */
            int element = this.readLEShort();
            
            // Dispatch uses the SQLM_ELM_EVENT_* ids (100 to 117), not the SQLM_EVENT_* codes (1
            // to 16). The body readers treat blocksize as the number of bytes following the 8-byte
            // event header.
            switch( element)
            {
                case SQLM_ELM_EVENT_DB:
                		return readDBEvent( blocksize);
                
                case SQLM_ELM_EVENT_CONN:
                		return readConnectionEvent( blocksize);
                
                case SQLM_ELM_EVENT_TABLE:
                		return readTableEvent( blocksize);
                
                case SQLM_ELM_EVENT_STMT:
                		return readStmtEvent( blocksize);
                
                case SQLM_ELM_EVENT_XACT:
                		return readTransactionEvent( blocksize);
                
                case SQLM_ELM_EVENT_DEADLOCK:
                		return readDeadlockEvent( blocksize);
                		
                case SQLM_ELM_EVENT_DLCONN:
                		return readDlConnEvent( blocksize);
                
                case SQLM_ELM_EVENT_TABLESPACE:
                		return readTablespaceEvent( blocksize);
                
                case SQLM_ELM_EVENT_DBHEADER:
                		return readDBHeaderEvent( blocksize);
                
                case SQLM_ELM_EVENT_START:
                		return readStartEvent( blocksize);
                
                case SQLM_ELM_EVENT_CONNHEADER:
                		return readConnHeaderEvent( blocksize);
                
                case SQLM_ELM_EVENT_LOG_HEADER:
                    return readLogHeaderEvent( blocksize);
                
                // Overflow and subsection blocks are skipped whole by blocksize; returning a
                // non-null object distinguishes them from unknown ids, which return null.
                case SQLM_ELM_EVENT_OVERFLOW:
                case SQLM_ELM_EVENT_SUBSECTION:
                    // skip the event
                    {
                    	skipElement( blocksize);
                    	return new SubsectionEvent();
                    }
                
                case SQLM_ELM_EVENT_BUFFERPOOL:
                    	return readBPEvent( blocksize);
                	  
                // Ids without a case, among them SQLM_ELM_EVENT_CONTROL, SQLM_ELM_EVENT_LOCK_LIST
                // and SQLM_ELM_EVENT_DETAILED_DLCONN, are skipped by blocksize so the next call
                // starts on the following event. A negative blocksize makes skipElement throw an
                // IOException.
                default:
                    // skip unknown event
                	skipElement( blocksize);
                    return null;
            }              
      }

    /**
    * Reads the elements of an SQLCA record.
    */
	private SQLCA readSQLCA(long datasize) throws IOException {
		
		// Reads the elements nested inside an SQLCA element, using that element's size as the
		// budget. It is reached only from readStmtEvent when the SQLCA element is a header type;
		// codes are 4-byte ints and the error tokens, program id, warning flags and state are byte
		// strings.
		SQLCA sqlca = new SQLCA();
		
		while( datasize > 0) {
			/* element size, 4 bytes */
			long size = this.readLEInt();

			/* element data type, 2 bytes, not used */
			this.readLEShort();
	
			/* element id, 2 bytes */
			int element = this.readLEShort();
			datasize -= 8;
			datasize -= size;

			switch( element)
			{
				case SQLM_ELM_SQLCODE:
					// readLEInt already returns the signed 32-bit value as a long, so the int cast
					// keeps negative codes intact; for example bytes FF FF FF FF become -1.
					sqlca.setSqlcode( (int) this.readLEInt());
					break;
				case SQLM_ELM_SQLERRML:
					sqlca.setSqlerrml( (int) this.readLEInt());
					break;
				case SQLM_ELM_SQLERRMC:
					sqlca.setSqlerrmc( this.readString( size));
					break;
				case SQLM_ELM_SQLERRP:
					sqlca.setSqlerrp( this.readString( size));
					break;
				case SQLM_ELM_SQLERRD:
					sqlca.setSqlerrd( this.readString( size));
					break;
				case SQLM_ELM_SQLWARN:
					sqlca.setSqlwarn( this.readString( size));
					break;
				case SQLM_ELM_SQLSTATE:
					sqlca.setSqlstate( this.readString( size));
					break;
				default:
					// read other elements to set position in file
					skipElement( size);
			}	
		}
		return sqlca;
	}

	/**
	 * Builds the start event. Only the start time element is recognised; its time also becomes
	 * shared state for all later events through EventRecordHeader.
	 */
	private StartEvent readStartEvent( long datasize) throws IOException {
		
		CRDTraceRouter.println( 4L, 3, "------------- ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "Start Event : ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "------------- ", "INF", 0);
			
		StartEvent st = new StartEvent();
		while( datasize > 0) {      
			   	   
	         /* element size, 4 bytes */
	         long size = this.readLEInt();

 			 /* element data type, 2 bytes */
	   		 int  type = this.readLEShort();

			 /* element id, 2 bytes */
			 int element = this.readLEShort();
			 
			 datasize -= 8;
			 datasize -= size;
			 
        	   switch( element)
	           {         
		   		case SQLM_ELM_START_TIME:
		   			// The start time is decoded only when it arrives as a nested header element
		   			// holding seconds and microseconds.
		   			if( type == SQLM_TYPE_HEADER) {
		   				Timestamp ts = this.readTimestamp( size);
		   				st.setStart_time( ts);
		   				// Stores the time statically on EventRecordHeader, so it is shared by
		   				// every event object rather than held by this one; readTableEvent traces
		   				// this value, so a table event traced before a start event has been read
		   				// shows whatever was stored before.
		   				EventRecordHeader.setEvm_start_time( ts);
		   			}
 		   			// The trace runs even when the time was not decoded, in which case it prints
 		   			// the start event's unset time.
 		   			CRDTraceRouter.println( 4L, 3, "Event Monitor Start Time : "+st.getStart_time(), "INF", 0);
					break;
				default:
					// read other elements to set position in file
					skipElement( size);
		          }	
		      }
		return st;
	}

	/**
	 * Builds a statement event from identifiers, text, timings, counters and the statement's
	 * SQLCA. Time and CPU elements are accepted in nested header form, and CPU times also as plain
	 * integers; package and sequence number are traced as read.
	 */
	private StatementEvent readStmtEvent( long datasize) throws IOException {
		                   
		CRDTraceRouter.println( 4L, 3, "---------------- ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "Statement Event : ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "---------------- ", "INF", 0);
		
		StatementEvent se = new StatementEvent();
		while( datasize > 0) {      
			   
           /* element size, 4 bytes */
           long size = this.readLEInt();

		   /* element data type, 2 bytes */
		   int  type = this.readLEShort();

	       /* element id, 2 bytes */
		   int element = this.readLEShort();
			 
		   datasize -= 8;
		   datasize -= size;
		   		   			      
		   switch( element)
           {         
			   case SQLM_ELM_AGENT_ID:
				   se.setAgent_id( readLELong( size, type));
				   break;
			   case SQLM_ELM_APPL_ID:
				   se.setAppl_id( readString( size));
				   break;
	           case SQLM_ELM_SEQUENCE_NO:
	        	   se.setSequence_no( readString( size));
	        	   CRDTraceRouter.println( 4L, 3, "Seq.No. : "+se.getSequence_no(), "INF", 0);
		           break;		
		       case SQLM_ELM_STMT_START:
		    	   se.setStmt_start( this.readTimestamp( size));
		           break;		
		       case SQLM_ELM_STMT_TEXT:
		    	   se.setStmt_text( readString( size));
		    	   break;
		       case SQLM_ELM_STMT_TYPE:
		    	   se.setStmt_type( this.readLELong( size, type));
		    	   break;
		       case SQLM_ELM_CURSOR_NAME:
		    	   se.setCursor_name( readString( size));
		    	   break;
		       case SQLM_ELM_START_TIME:
		    	   // Start and stop times are decoded only when the element carries the header
		    	   // type, since readTimestamp expects nested seconds and microseconds elements.
		    	   if( type == SQLM_TYPE_HEADER) {
		    		   se.setStart_time( this.readTimestamp( size));
		           }
		    	   break;
			   case SQLM_ELM_STOP_TIME:
		    	   if( type == SQLM_TYPE_HEADER) {
		    		   se.setStop_time( this.readTimestamp( size));
		           }
				   break;
			   case SQLM_ELM_USER_CPU_TIME:
				   if( type == SQLM_TYPE_HEADER) {
				       se.setUser_cpu_time( this.readTime( size));
				   }
				   else
					   se.setUser_cpu_time( this.readLELong( size, type));
		    	   break;
			   case SQLM_ELM_FETCH_COUNT:
				   se.setFetch_count( this.readLELong( size, type));
		    	   break;		    	   
			   case SQLM_ELM_AGENTS_TOP:
				   se.setAgents_top( this.readLELong( size, type));
		    	   break;		    	   
			   case SQLM_ELM_TOTAL_SORTS:
				   se.setTotal_sorts( this.readLELong( size, type));
				   break;
	           case SQLM_ELM_TOTAL_SORT_TIME:
	        	   se.setTotal_sort_time( this.readLELong( size, type));
		           break;	
               case SQLM_ELM_SORT_OVERFLOWS:
            	   se.setSort_overflows( this.readLELong( size, type));
		           break;	
		       case SQLM_ELM_STMT_OPERATION:
		    	   se.setStmt_operation( this.readLELong( size, type));
		    	   break;
		       case SQLM_ELM_SECTION_NUMBER:
		    	   se.setSection_number( this.readLELong( size, type));
		    	   break;
		       case SQLM_ELM_CREATOR:
		    	   se.setCreator( this.readString( size));
		    	   break;
		       case SQLM_ELM_PACKAGE_NAME:
		    	   se.setPackage_name( this.readString( size));
		    	   CRDTraceRouter.println( 4L, 3, "Package. : "+se.getPackage_name(), "INF", 0);
		    	   break;
		       case SQLM_ELM_ROWS_READ:
		    	   se.setRows_read( this.readLELong( size, type));
		    	   break;
		       case SQLM_ELM_ROWS_WRITTEN:
		    	   se.setRows_written( this.readLELong( size, type));
		    	   break;
		       case SQLM_ELM_INT_ROWS_INSERTED:
		    	   se.setInt_rows_inserted( this.readLELong( size, type));
		    	   break;
		       case SQLM_ELM_INT_ROWS_UPDATED:
		    	   se.setInt_rows_updated( this.readLELong( size, type));
		    	   break;
		       case SQLM_ELM_INT_ROWS_DELETED:
		    	   se.setInt_rows_deleted( this.readLELong( size, type));
		    	   break;
		       case SQLM_ELM_SYSTEM_CPU_TIME:
		    	   if( type == SQLM_TYPE_HEADER)
		    		   se.setSystem_cpu_time( this.readTime( size));
		    	   else
		    		   se.setSystem_cpu_time( this.readLELong( size, type));
		    	   break;
		       case SQLM_ELM_PARTIAL_RECORD:
		    	   se.setPartial_record( readByte());
		    	   break;
		       // A header-type SQLCA is parsed element by element with its own size as the budget;
		       // only the SQL code and SQL state are copied onto the statement event and the other
		       // SQLCA fields are dropped. Any other type is skipped by size.
		       case SQLM_ELM_SQLCA:
		    	   if( type == SQLM_TYPE_HEADER) {
			    	   SQLCA sqlca = readSQLCA( size);
			    	   se.setSqlcode( sqlca.getSqlcode());
			    	   se.setSqlstate( sqlca.getSqlstate());
		    	   }
		    	   else {
			           // skip the element to set position in file
					   skipElement( size);
		           }
		    	   break; 
		       case SQLM_ELM_BLOCKING_CURSOR:
		    	   se.setBlocking_cursor( readByte());
		    	   break;
		       case SQLM_ELM_CONSISTENCY_TOKEN:
		    	   se.setConsistency_token( this.readString( size));
		    	   break;
		       case SQLM_ELM_PACKAGE_VERSION_ID:
		    	   se.setPackage_version_id( this.readString( size));
		    	   break;
		       case SQLM_ELM_SQL_REQ_ID:
		    	   // The request id is read as a full 8-byte value through the no-argument
		    	   // readLELong, regardless of the element's declared type or size.
		    	   se.setSql_req_id( this.readLELong());
		           break;	    	   
		       default:
			       // read other elements to set position in file
			       skipElement( size);
			 }
		}
		return se;
	}
	
	//************************************
    // Retrieve a string from the input stream. 
    //************************************
    private String readString(int size) throws IOException {
		// Same behaviour as readString(long); this overload is selected where a caller casts the
		// size to int.
		String read = null;
        byte[] buffer = readBytes( size);
		// new String(byte[]) decodes with the platform default charset, so the resulting text can
		// differ between machines for bytes outside ASCII.
		read = new String( buffer);
		return read;
	}


	/**
	 * Reads exactly size bytes through readBytes and turns them into a String; the bytes are taken
	 * as they are, with no terminator search and no trimming of padding.
	 */
	private String readString(long size) throws IOException { 
		   
		String read = null;
        byte[] buffer = readBytes( size);
		read = new String( buffer);
		return read;
	}

	//************************************
    // Reads size bytes from the input stream.
    //************************************
	private byte[] readBytes(long size) throws IOException {
		// A negative size, such as an element size whose top bit was set, is rejected before
		// anything is read.
		if( size < 0)
			throw new IOException( "Invalid element size : "+size);
		InputStream in = this.in;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] chunk = new byte[ 4096];
		long remaining = size;
		while( remaining > 0) {
			// Reads in chunks of at most 4096 bytes, so the cast to int is always within range
			// however large size is. Example: size 10000 with a stream that fills every request
			// reads 4096, 4096 and then 1808 bytes. InputStream.read may return fewer bytes than
			// asked, which the loop absorbs by looping on remaining.
			int n = in.read( chunk, 0, (int) Math.min( chunk.length, remaining));
			// A stream that ends before size bytes throws EOFException.
			if( n < 0)
				throw new EOFException();
			out.write( chunk, 0, n);
			remaining -= n;
		}
		// A size of zero skips the loop and returns an empty array.
		return out.toByteArray();
	}

	//************************************
    // Skips an element of the given size in the input stream.
    //************************************
	private void skipElement(long size) throws IOException {
		// Consumes size bytes without keeping them, through DataInputStream.read on the same
		// underlying stream that readBytes and the little-endian readers use directly. A negative
		// size throws IOException, as in readBytes.
		if( size < 0)
			throw new IOException( "Invalid element size : "+size);
		byte[] chunk = new byte[ 4096];
		long remaining = size;
		while( remaining > 0) {
			int n = read( chunk, 0, (int) Math.min( chunk.length, remaining));
			// Unlike readBytes, reaching end of stream here ends the skip quietly; the next header
			// read then runs out of bytes and throws EOFException.
			if( n < 0)
				break;
			remaining -= n;
		}
	}

	/**
	 * Builds a table event from row counts, name, schema, type, overflow and reorg counters, the
	 * partial-record flag, the event time and the monitor activation and flush counts, tracing
	 * name, schema, type and event time.
	 */
	private TableEvent readTableEvent( long datasize) throws IOException {
		                 
		CRDTraceRouter.println( 4L, 3, "------------- ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "Table Event : ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "------------- ", "INF", 0);
		
		TableEvent te = new TableEvent();
		while( datasize > 0) {
		           
           /* element size, 4 bytes */
           long size = this.readLEInt();

		   /* element data type, 2 bytes */
		   int  type = this.readLEShort();

	       /* element id, 2 bytes */
		   int element = this.readLEShort();
			 
		   datasize -= 8;
		   datasize -= size;
		   
		   switch( element)
           {
               case SQLM_ELM_ROWS_READ:
            	   te.setRows_read( this.readLELong( size, type));
		           break;
	           case SQLM_ELM_ROWS_WRITTEN:
            	   te.setRows_written( this.readLELong( size, type));
		           break;
		       case SQLM_ELM_TABLE_NAME:
		    	   te.setTable_name( this.readString( size));
		    	   CRDTraceRouter.println( 4L, 3, "Table : "+te.getTable_name(), "INF", 0);
		           break;	
		       case SQLM_ELM_TABLE_SCHEMA:
		    	   te.setTable_schema( this.readString( size));
		    	   CRDTraceRouter.println( 4L, 3, "Table Schema : "+te.getTable_schema(), "INF", 0);
		           break;	
		       case SQLM_ELM_TABLE_TYPE:
		    	   te.setTable_type( this.readLELong( size, type));
		           CRDTraceRouter.println( 4L, 3, "Table Type : "+te.getTable_type(), "INF", 0);
		    	   break;
		       case SQLM_ELM_OVERFLOW_ACCESSES:
		           te.setOverflow_accesses( this.readLELong( size, type));
		    	   break;
		       case SQLM_ELM_PAGE_REORGS:
		           te.setPage_reorgs( this.readLELong( size, type));
		           break;
		       case SQLM_ELM_PARTIAL_RECORD:
		    	   te.setPartial_record( readByte());
		    	   break;
		       case SQLM_ELM_EVENT_TIME:
		    	   te.setEvent_time( this.readTimestamp( size));
		    	   CRDTraceRouter.println( 4L, 3, "Event Time : "+te.getEvent_time(), "INF", 0);
		    	   // Traces the monitor start time stored statically by readStartEvent, which lets
		    	   // trace readers compare the table's event time with the monitor start.
		    	   CRDTraceRouter.println( 4L, 3, "Start Time : "+EventRecordHeader.getEvm_start_time(), "INF", 0);
		           break;    
		       case SQLM_ELM_EVMON_ACTIVATES:
		           te.setEvmon_activates( this.readLELong( size, type));
		           break;
		       case SQLM_ELM_EVMON_FLUSHES:
		           te.setEvmon_flushes( this.readLELong( size, type));
		           break; 		       	       		       	   		       
		       default:
			       // read other elements to set position in file
			       skipElement( size);
			 }
		}
		return te;
	}

	/**
	 * Builds a tablespace event. Its element set mirrors the buffer pool reader: pool counters via
	 * readLELong, time elements either nested through readTime or as plain integers, the
	 * tablespace name as a traced byte string, and the event time as a nested timestamp.
	 */
	private TablespaceEvent readTablespaceEvent( long datasize) throws IOException {
		               
		CRDTraceRouter.println( 4L, 3, "------------------ ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "Tablespace Event : ", "INF", 0);
		CRDTraceRouter.println( 4L, 3, "------------------ ", "INF", 0);
		
		TablespaceEvent te = new TablespaceEvent();
		while( datasize > 0) {
		           
           /* element size, 4 bytes */
           long size = this.readLEInt();

		   /* element data type, 2 bytes */
		   int  type = this.readLEShort();

	       /* element id, 2 bytes */
		   int element = this.readLEShort();
			 
		   datasize -= 8;
		   datasize -= size;
		   
		   switch( element)
           {
		   		case SQLM_ELM_POOL_DATA_L_READS:
			    	te.setPool_data_l_reads( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_DATA_P_READS:
			    	te.setPool_data_p_reads( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_DATA_WRITES:
			    	te.setPool_data_writes( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_INDEX_L_READS:
			    	te.setPool_index_l_reads( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_INDEX_P_READS:
			    	te.setPool_index_p_reads( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_INDEX_WRITES:
			    	te.setPool_index_writes( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_READ_TIME:
		    		if( type == SQLM_TYPE_HEADER)
		    			te.setPool_read_time( this.readTime( size));
		    		else
			    		te.setPool_read_time( this.readLELong( size, type));
		        	break;
		    	case SQLM_ELM_POOL_WRITE_TIME:
		    		if( type == SQLM_TYPE_HEADER)
		    			te.setPool_write_time( this.readTime( size));
		    		else
			    		te.setPool_write_time( this.readLELong( size, type));
		        	break;
		    	case SQLM_ELM_FILES_CLOSED:
			    	te.setFiles_closed( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_ASYNC_INDEX_READS:
			    	te.setPool_async_index_reads( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_DATA_TO_ESTORE:
			    	te.setPool_data_to_estore( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_INDEX_TO_ESTORE:
			    	te.setPool_index_to_estore( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_INDEX_FROM_ESTORE:
			    	te.setPool_index_from_estore( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_DATA_FROM_ESTORE:
			    	te.setPool_data_from_estore( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_ASYNC_DATA_READS:
			    	te.setPool_async_data_reads( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_ASYNC_DATA_WRITES:
			    	te.setPool_async_data_writes( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_ASYNC_INDEX_WRITES:
			    	te.setPool_async_index_writes( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_POOL_ASYNC_READ_TIME:
		    		if( type == SQLM_TYPE_HEADER)
		    			te.setPool_async_read_time( this.readTime( size));
		    		else
			    		te.setPool_async_read_time( this.readLELong( size, type));
		        	break;
		    	case SQLM_ELM_POOL_ASYNC_WRITE_TIME:
		    		if( type == SQLM_TYPE_HEADER)
		    			te.setPool_async_write_time( this.readTime( size));
		    		else
			    		te.setPool_async_write_time( this.readLELong( size, type));
		        	break;
		    	case SQLM_ELM_POOL_ASYNC_DATA_READ_REQS:
			    	te.setPool_async_data_read_reqs( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_DIRECT_READS:
			    	te.setDirect_reads( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_DIRECT_WRITES:
			    	te.setDirect_writes( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_DIRECT_READ_REQS:
			    	te.setDirect_read_reqs( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_DIRECT_WRITE_REQS:
			    	te.setDirect_write_reqs( this.readLELong( size, type));
			    	break;
		    	case SQLM_ELM_DIRECT_READ_TIME:
		    		if( type == SQLM_TYPE_HEADER)
		    			te.setDirect_read_time( this.readTime( size));
		    		else
			    		te.setDirect_read_time( this.readLELong( size, type));
		        	break;
		    	case SQLM_ELM_DIRECT_WRITE_TIME:
		    		if( type == SQLM_TYPE_HEADER)
		    			te.setDirect_write_time( this.readTime( size));
		    		else
			    		te.setDirect_write_time( this.readLELong( size, type));
		        	break;
		    	case SQLM_ELM_TABLESPACE_NAME:
			    	te.setTablespace_name( this.readString( size));
			    	CRDTraceRouter.println( 4L, 3, "Table Space : "+te.getTablespace_name(), "INF", 0);
			    	break;	   
		    	case SQLM_ELM_PARTIAL_RECORD:
			    	te.setPartial_record( readByte());
			    	break;
		    	case SQLM_ELM_EVENT_TIME:
		    		te.setEvent_time( readTimestamp( size));
		    		break;
		    	case SQLM_ELM_UNREAD_PREFETCH_PAGES:
		    		te.setUnread_prefetch_pages( readLELong( size, type));
		    		break;
		    	case SQLM_ELM_EVMON_ACTIVATES:
		    		te.setEvmon_activates( readLELong( size, type));
		    		break;
		    	case SQLM_ELM_EVMON_FLUSHES:
		    		te.setEvmon_flushes( readLELong( size, type));
		    		break;
		       default:
			       // read other elements to set position in file
		    	   System.out.println("Element = "+element+"Size = "+size+"Type = "+type);
			       // The element id, size and type printed just above go to standard output for
			       // every unhandled element before it is skipped.
			       skipElement( size);
			 }
		}
		return te;
	}

    /**
    * Reads a time element that consists of a seconds element and an
    * optional microseconds element.
    * @return the number of seconds read, 0 if there is no seconds element
    */
	private long readTime( long datasize) throws IOException {
		
		// Walks a nested time element whose own size arrives as datasize: a seconds element first,
		// then possibly a microseconds element. The returned value is the seconds count, or 0 when
		// the first nested element is not the seconds element.
		Time ts = null;
		long seconds = 0;
		
		/* element size, 4 bytes */
        long size = this.readLEInt();                                                                                                                                                

        /* element data type, 2 bytes, not used */
        long type = this.readLEShort();

        /* element id, 2 bytes */
        long element = this.readLEShort();
        
       	// The budget decides whether a second nested element follows. Example: datasize 24 with a
       	// seconds element of size 4 leaves 24 - 8 - 4 = 12, so a microseconds header is read next;
       	// datasize 12 leaves 0 and the method returns after the seconds.
       	datasize -= 8;
       	datasize -= size;

       	// The seconds value is read as a signed 4-byte int, so a value with the top bit set comes
       	// back negative.
       	if( element == SQLM_ELM_SECONDS) {
			seconds = readLEInt();			
			ts = new Time( 0, 0, 0);
			ts.setTime( seconds * 1000);
       	}
   		
   		// an optional microseconds element follows; it is read but not used
   		if( datasize > 0) {
			/* element size, 4 bytes */
			size = this.readLEInt();
	
			/* element data type, 2 bytes, not used */
			long nextType = this.readLEShort();
	
			/* element id, 2 bytes */
			element = this.readLEShort();
	       
			// The microseconds value is consumed only when the second nested id matches
			// SQLM_ELM_MICROSEC.
			if( element == SQLM_ELM_MICROSEC) {
				this.readLEInt();			
			}       	
   		}
		
		return seconds;
	}
  	          
	/**
    * Reads a DB2 specific binary stream and produces a
    * java.sql.Timestamp object from a seconds element and an
    * optional microseconds element.
    * @return Timestamp : The timestamp generated
    * @throws IOException : If method fails to read from the stream.
    */
	private Timestamp readTimestamp( long datasize) throws IOException {
		// Walks the same nested seconds and microseconds layout as readTime but returns a
		// java.sql.Timestamp; ts remains null unless the first nested element carries the seconds
		// id.
		Timestamp ts = null;
		
		/* element size, 4 bytes */
		long size = this.readLEInt();                                                                                                                                                

		/* element data type, 2 bytes, not used */
		long type = this.readLEShort();

		/* element id, 2 bytes */
		long element = this.readLEShort();
        
       	datasize -= 8;
       	datasize -= size;

		if( element == SQLM_ELM_SECONDS) {
			long seconds = readLEInt();			
			// Seconds since the epoch are scaled to milliseconds for the Timestamp constructor, so
			// the fractional part starts at zero. Example: seconds 1000000000 give 1000000000000
			// ms.
			ts = new Timestamp( seconds * 1000);
		} 		
	        
   		if( datasize > 0) {
			/* element size, 4 bytes */
			size = this.readLEInt();
	
			/* element data type, 2 bytes, not used */
			long nextType = this.readLEShort();
	
			/* element id, 2 bytes */
			element = this.readLEShort();
	       
			if( element == SQLM_ELM_MICROSEC) {
				long microseconds = this.readLEInt();			
				// The cast applies to microseconds before the multiplication, which stays inside
				// int range for valid values up to 999999, giving at most 999999000 nanoseconds.
				// Example: 250000 microseconds set nanos to 250000000. setNanos replaces the zero
				// fraction left by the seconds-only constructor.
				ts.setNanos( (int) microseconds * 1000);
			}       	
   		}
		return ts;
	}     
	
	
    
	/**
	 * Builds a transaction event from lock escalation counts, agent and application ids, sequence
	 * number, lock wait time, row counts, start and stop times, log space, CPU times, status and
	 * lock high-water mark; unlisted ids are printed and skipped.
	 */
	private TransactionEvent readTransactionEvent( long datasize) throws IOException {
			
		TransactionEvent xact = new TransactionEvent();
		
        while( datasize > 0) {			
           
			/* element size, 4 bytes */
           long size = this.readLEInt();

		   /* element data type, 2 bytes */
		   int  type = this.readLEShort();

	       /* element id, 2 bytes */
		   int element = this.readLEShort();
			
		   datasize -= 8;
		   datasize -= size;
		   
 		  switch( element)
          {                               
           	 case SQLM_ELM_LOCK_ESCALS:
 	        	xact.setLock_escals( this.readLELong( size, type));
			    break;
	         case SQLM_ELM_X_LOCK_ESCALS:
	          	xact.setX_lock_escals( this.readLELong( size, type));
			    break;
	         case SQLM_ELM_AGENT_ID:
	        	xact.setAgent_id( this.readLELong( size, type));
		        break;
	         case SQLM_ELM_APPL_ID:
	        	xact.setAppl_id( this.readString( size));
                 break;
             case SQLM_ELM_SEQUENCE_NO:
	        	xact.setSequence_no( this.readString( size));
		        break;		         
	         case SQLM_ELM_LOCK_WAIT_TIME:
	         	xact.setLock_wait_time( this.readLELong( size, type));
                 break;
	         case SQLM_ELM_ROWS_READ:
	         	xact.setRows_read( this.readLELong( size, type));
                 break;
	         case SQLM_ELM_ROWS_WRITTEN:
	         	xact.setRows_written( this.readLELong( size, type));
                 break;
	         case SQLM_ELM_STOP_TIME:
	         	// The SQLM_ELM_STOP_TIME element, not SQLM_ELM_UOW_STOP_TIME, supplies the
	         	// unit-of-work stop time here; a UOW_STOP_TIME element would fall to the default
	         	// branch and be skipped.
	         	xact.setUow_stop_time( this.readTimestamp( size));
                 break;
	         case SQLM_ELM_UOW_START_TIME:
	         	xact.setUow_start_time( this.readTimestamp( size));
		         break;
	         case SQLM_ELM_PREV_UOW_STOP_TIME:
	         	xact.setPrev_uow_stop_time( this.readTimestamp( size));
                 break;
	         case SQLM_ELM_UOW_LOG_SPACE_USED:
	         	xact.setUow_log_space_used( this.readLELong( size, type));
                 break;
	         case SQLM_ELM_SYSTEM_CPU_TIME:
	           	// CPU times are always read through readTime in this reader, so these elements are
	           	// expected in nested header form; the stored value is whole seconds.
	           	xact.setSystem_cpu_time( this.readTime( size)); 
	        	break;
	         case SQLM_ELM_USER_CPU_TIME:
	        	xact.setUser_cpu_time( this.readTime( size)); 
		        break;
	         case SQLM_ELM_UOW_STATUS:
	        	xact.setUow_status( this.readLELong( size, type));
		        break;
	         case SQLM_ELM_LOCKS_HELD_TOP:
	        	xact.setLocks_held_top( this.readLELong( size, type));
		        break;
	         default:
				// read other elements to set position in file
                System.out.println( element);
				skipElement( size);
		 }
	 }
	 return xact;
	}

    /**
    * Reads an unsigned 4-byte int from the stream using BIG ENDIAN.
    * 
    * @return   the next four bytes of this input stream,
    *            interpreted as an unsigned int value i.e. a long.
    * @exception  EOFException  if this input stream reaches the end before
    *               reading four bytes.     
    * @exception  IOException  if an I/O error occurs.
    * @see        java.io.FilterInputStream#in
    */
	private long readUnsignedInt() throws IOException {
		// Big-endian unsigned 4-byte read used when byte_order is not little-endian, reading the
		// most significant byte first with the same end-of-stream test as the other readers.
		InputStream in = this.in;
		int ch1 = in.read();
		int ch2 = in.read();
		int ch3 = in.read();
		int ch4 = in.read();
		if ((ch1 | ch2 | ch3 | ch4) < 0)
			throw new EOFException();
		// Long multipliers keep the result non-negative. Example: bytes 00 00 01 00 give 0 + 256 +
		// 0 + 0 = 256; bytes FF FF FF FF give 4294967295.
		Long result =
			new Long(
				(ch4 + (ch3 * 256L) + (ch2 * 65536L) + (ch1 * 16777216L)));
		return result.longValue();
	}
}
