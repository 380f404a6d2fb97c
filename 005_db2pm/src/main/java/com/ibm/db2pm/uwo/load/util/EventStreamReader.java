/*
 * Parses a binary event monitor stream into typed event objects, one self-describing element at a
 * time. Each element starts with an 8-byte header: a 4-byte payload size, a 2-byte type code and a
 * 2-byte element id. Each per-event reader loops over the nested elements of its block,
 * subtracting header and payload from the remaining block size until it reaches zero. Known ids
 * are stored on the event object and unknown ones are skipped. Callers first call
 * readEventStreamHeader, which fixes the byte order every readLE* helper consults, and then call
 * readNextEvent repeatedly. The log header block sets the codepage that readString decodes text
 * with, and time values arrive as nested seconds/microseconds pairs decoded by readTime and
 * readTimestamp.
 */
package com.ibm.db2pm.uwo.load.util;

import com.ibm.db2pm.pwh.db.DBE_Exception;
import com.ibm.db2pm.services.misc.TraceRouter;
import com.ibm.db2pm.uwo.general.PwhUwoServer_String;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Extends DataInputStream so the big-endian readInt, readShort, readLong and readFully calls and
 * the hand-assembled little-endian reads through the inherited in field all draw from the same
 * underlying stream. Every path advances one shared position, so the two styles can be mixed
 * freely within a block.
 */
class EventStreamReader extends DataInputStream {
	static final int LOAD_DB2_VERSION_NOT_SUPPORTED   = 600;
	/**
	 * Type codes carried in each element header. SQLM_TYPE_HEADER marks a payload made of further
	 * nested elements, such as a timestamp or an SQLCA. Codes 51 to 58 mark a scalar whose width
	 * readLELong(size, type) picks: 1 byte for 51 and 52, 2 bytes for 53 and 54, 4 bytes for 55
	 * and 56, and 8 bytes for 57 and 58. String payloads are decoded by readString wherever an
	 * element id calls for text.
	 */
	static final int SQLM_TYPE_HEADER                 = 1;
	static final int SQLM_TYPE_STRING                 = 50;
	static final int SQLM_TYPE_U8BIT                  = 51;
	static final int SQLM_TYPE_8BIT                   = 52;
	static final int SQLM_TYPE_16BIT                  = 53;
	static final int SQLM_TYPE_U16BIT                 = 54;
	static final int SQLM_TYPE_32BIT                  = 55;
	static final int SQLM_TYPE_U32BIT                 = 56;
	static final int SQLM_TYPE_U64BIT                 = 57;
	static final int SQLM_TYPE_64BIT                  = 58;

	/**
	 * Byte-order markers as found at the start of the stream. The readLE* helpers only test for 0,
	 * and any other value, including -1, sends them to the big-endian DataInputStream reads. Both
	 * markers have four equal bytes (00 00 00 00 or FF FF FF FF), so readEventStreamHeader can
	 * read the marker with big-endian readInt before the order is known.
	 */
	static final int SQLM_LITTLE_ENDIAN               =  0;
	static final int SQLM_BIG_ENDIAN                  = -1;

	/**
	 * Monitor format version codes. readEventStreamHeader accepts the literal versions 5, 6 and 7,
	 * which equal SQLM_DBMON_VERSION6, SQLM_DBMON_VERSION7 and SQLM_DBMON_VERSION8 here.
	 */
	static final int SQLM_DBMON_VERSION1              = 1;
	static final int SQLM_DBMON_VERSION2              = 2;
	static final int SQLM_DBMON_VERSION5              = 3;
	static final int SQLM_DBMON_VERSION5_2            = 4;
	static final int SQLM_DBMON_VERSION6              = 5;
	static final int SQLM_DBMON_VERSION7              = 6;
	static final int SQLM_DBMON_VERSION8              = 7;
	static final int SQLM_CURRENT_VERSION             = SQLM_DBMON_VERSION8;
	/**
	 * Event type numbers 1 to 16. readNextEvent dispatches on the SQLM_ELM_EVENT_* element ids
	 * from 100 upward, not on these numbers.
	 */
	static final int SQLM_EVENT_DB                    = 1;
	static final int SQLM_EVENT_CONN                  = 2;
	static final int SQLM_EVENT_TABLE                 = 3;
	static final int SQLM_EVENT_STMT                  = 4;
	static final int SQLM_EVENT_STMTTEXT              = 5;
	static final int SQLM_EVENT_XACT                  = 6;
	static final int SQLM_EVENT_DEADLOCK              = 7;
	static final int SQLM_EVENT_DLCONN                = 8;
	static final int SQLM_EVENT_TABLESPACE            = 9;
	static final int SQLM_EVENT_DBHEADER              = 10;
	static final int SQLM_EVENT_START                 = 11;
	static final int SQLM_EVENT_CONNHEADER            = 12;
	static final int SQLM_EVENT_OVERFLOW              = 13;
	static final int SQLM_EVENT_BUFFERPOOL            = 14;
	static final int SQLM_EVENT_SUBSECTION            = 15;
	static final int SQLM_EVENT_LOG_HEADER            = 16;
	static final int SQLM_EVENT_MAX                   = 16;

	/**
	 * Element ids found in the last two bytes of each element header, matched by each reader's
	 * switch. The ids are not listed in numeric order, and one id can be handled by several
	 * readers. For example, SQLM_ELM_ROWS_READ (522) appears in the connection, database,
	 * statement, table and transaction readers.
	 */
	static final int SQLM_ELM_DB_LOCATION             = 498;
	static final int SQLM_ELM_SERVER_PLATFORM         = 499;
	static final int SQLM_ELM_CATALOG_NODE_NAME       = 500;
	static final int SQLM_ELM_PREFETCH_WAIT_TIME      = 501;
	static final int SQLM_ELM_APPL_SECTION_LOOKUPS    = 502;
	static final int SQLM_ELM_APPL_SECTION_INSERTS    = 503;
	static final int SQLM_ELM_TOTAL_HASH_JOINS        = 504;
	static final int SQLM_ELM_TOTAL_HASH_LOOPS        = 505;
	static final int SQLM_ELM_HASH_JOIN_OVERFLOWS     = 506;
	static final int SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS = 507;
	static final int SQLM_ELM_UOW_LOCK_WAIT_TIME      = 508;
	static final int SQLM_ELM_STMT_TYPE               = 509;
	static final int SQLM_ELM_CURSOR_NAME             = 510;
	static final int SQLM_ELM_UOW_LOG_SPACE_USED      = 511;
	static final int SQLM_ELM_OPEN_REM_CURS           = 512;
	static final int SQLM_ELM_OPEN_REM_CURS_BLK       = 513;
	static final int SQLM_ELM_REJ_CURS_BLK            = 514;
	static final int SQLM_ELM_ACC_CURS_BLK            = 515;
	static final int SQLM_ELM_VERSION                 = 516;
	static final int SQLM_ELM_EVENT_MONITOR_NAME      = 517;
	/**
	 * Ids of the top-level event blocks; readNextEvent switches on these to choose the per-event
	 * reader. Ids without a case there, such as SQLM_ELM_EVENT_OVERFLOW or SQLM_ELM_EVENT_CONTROL,
	 * are skipped whole and yield null.
	 */
	static final int SQLM_ELM_EVENT_DB                = 100;
	static final int SQLM_ELM_EVENT_CONN              = 101;
	static final int SQLM_ELM_EVENT_TABLE             = 102;
	static final int SQLM_ELM_EVENT_STMT              = 103;
	static final int SQLM_ELM_EVENT_XACT              = 104;
	static final int SQLM_ELM_EVENT_DEADLOCK          = 105;
	static final int SQLM_ELM_EVENT_DLCONN            = 106;
	static final int SQLM_ELM_EVENT_TABLESPACE        = 107;
	static final int SQLM_ELM_EVENT_DBHEADER          = 108;
	static final int SQLM_ELM_EVENT_START             = 109;
	static final int SQLM_ELM_EVENT_CONNHEADER        = 110;
	static final int SQLM_ELM_EVENT_OVERFLOW          = 111;
	static final int SQLM_ELM_EVENT_BUFFERPOOL        = 112;
	static final int SQLM_ELM_EVENT_SUBSECTION        = 113;
	static final int SQLM_ELM_EVENT_LOG_HEADER        = 114;
	static final int SQLM_ELM_EVENT_CONTROL           = 115;
	static final int SQLM_ELM_EVENT_LOCK_LIST         = 116;
	static final int SQLM_ELM_EVENT_DETAILED_DLCONN   = 117;


	/**
	 * Ids of time elements. readTimestamp and readTime decode them as a nested SQLM_ELM_SECONDS
	 * sub-element, optionally followed by a SQLM_ELM_MICROSEC sub-element.
	 */
	static final int SQLM_ELM_PREV_UOW_STOP_TIME      = 203;
	static final int SQLM_ELM_UOW_START_TIME          = 204;
	static final int SQLM_ELM_UOW_STOP_TIME           = 205;
	static final int SQLM_ELM_DB_CONN_TIME            = 210;
	static final int SQLM_ELM_STMT_START              = 206;
	static final int SQLM_ELM_STMT_STOP               = 207;
	static final int SQLM_ELM_DISCONN_TIME            = 215;
	static final int SQLM_ELM_EVENT_TIME              = 216;
	static final int SQLM_ELM_START_TIME              = 217;
	static final int SQLM_ELM_STOP_TIME               = 218;
	static final int SQLM_ELM_RF_TIMESTAMP            = 219;
	static final int SQLM_ELM_CONN_TIME               = 220;
	static final int SQLM_ELM_USER_CPU_TIME           = 228;
	static final int SQLM_ELM_ELAPSED_EXEC_TIME       = 231;
	/**
	 * Sub-element ids inside a time value: a 4-byte seconds count and then a 4-byte microseconds
	 * count. These are the only two ids readTime and readTimestamp recognise.
	 */
	static final int SQLM_ELM_SECONDS                 = 300;
	static final int SQLM_ELM_MICROSEC                = 301;

	static final int SQLM_ELM_AGENT_ID                = 302;
	static final int SQLM_ELM_SERVER_PRDID            = 304;
	static final int SQLM_ELM_SERVER_INSTANCE_NAME    = 306;
	static final int SQLM_ELM_NODE_NUMBER             = 307;
	static final int SQLM_ELM_APPL_STATUS             = 310;
	static final int SQLM_ELM_CODEPAGE_ID             = 311;
	static final int SQLM_ELM_STMT_TEXT               = 312;
	static final int SQLM_ELM_APPL_NAME               = 313;
	static final int SQLM_ELM_APPL_ID                 = 314;
	static final int SQLM_ELM_SEQUENCE_NO             = 315;
	static final int SQLM_ELM_AUTH_ID                 = 316;
	static final int SQLM_ELM_CLIENT_NNAME            = 317;
	static final int SQLM_ELM_CLIENT_PRDID            = 318;
	static final int SQLM_ELM_INPUT_DB_ALIAS          = 319;
	static final int SQLM_ELM_CLIENT_DB_ALIAS         = 320;
	static final int SQLM_ELM_DB_NAME                 = 321;
	static final int SQLM_ELM_DB_PATH                 = 322;
	static final int SQLM_ELM_NUM_ASSOC_AGENTS        = 323;
	static final int SQLM_ELM_COORD_NODE_NUM          = 324;
	static final int SQLM_ELM_AUTHORITY_LVL           = 325;
	static final int SQLM_ELM_EXECUTION_ID            = 326;
	static final int SQLM_ELM_CORR_TOKEN              = 327;
	static final int SQLM_ELM_CLIENT_PID              = 328;
	static final int SQLM_ELM_CLIENT_PLATFORM         = 329;
	static final int SQLM_ELM_CLIENT_PROTOCOL         = 330;
	static final int SQLM_ELM_COUNTRY_CODE            = 331;
	static final int SQLM_ELM_OUTPUT_STATE            = 344;
	static final int SQLM_ELM_COUNT                   = 345;
	static final int SQLM_ELM_ROWS_SELECTED           = 346;
	static final int SQLM_ELM_SQL_STMTS               = 347;
	static final int SQLM_ELM_FAILED_SQL_STMTS        = 348;
	static final int SQLM_ELM_COMMIT_SQL_STMTS        = 349;
	static final int SQLM_ELM_ROLLBACK_SQL_STMTS      = 350;
	static final int SQLM_ELM_STMT_OPERATION          = 355;
	static final int SQLM_ELM_SECTION_NUMBER          = 356;
	static final int SQLM_ELM_LOCK_NODE               = 357;
	static final int SQLM_ELM_CREATOR                 = 358;
	static final int SQLM_ELM_PACKAGE_NAME            = 359;
	static final int SQLM_ELM_SEQUENCE_NO_HOLDING_LK  = 363;
	static final int SQLM_ELM_ROLLED_BACK_AGENT_ID    = 364;
	static final int SQLM_ELM_ROLLED_BACK_APPL_ID     = 365;
	static final int SQLM_ELM_ROLLED_BACK_SEQUENCE_NO = 366;
	static final int SQLM_ELM_FETCH_COUNT             = 374;
	static final int SQLM_ELM_AGENTS_TOP              = 399;
	static final int SQLM_ELM_LOCK_WAITS              = 420;
	static final int SQLM_ELM_LOCK_WAIT_TIME          = 421;
	static final int SQLM_ELM_DEADLOCKS               = 423;
	static final int SQLM_ELM_LOCK_ESCALS             = 424;
	static final int SQLM_ELM_X_LOCK_ESCALS           = 425;
	static final int SQLM_ELM_LOCKS_WAITING           = 426;
	static final int SQLM_ELM_TOTAL_SORTS             = 427;
	static final int SQLM_ELM_TOTAL_SORT_TIME         = 428;
	static final int SQLM_ELM_SORT_OVERFLOWS          = 429;
	static final int SQLM_ELM_POOL_DATA_L_READS       = 431;
	static final int SQLM_ELM_POOL_DATA_P_READS       = 432;
	static final int SQLM_ELM_POOL_DATA_WRITES        = 433;
	static final int SQLM_ELM_POOL_INDEX_L_READS      = 434;
	static final int SQLM_ELM_POOL_INDEX_P_READS      = 435;
	static final int SQLM_ELM_POOL_INDEX_WRITES       = 436;
	static final int SQLM_ELM_POOL_READ_TIME          = 437;
	static final int SQLM_ELM_POOL_WRITE_TIME         = 438;
	static final int SQLM_ELM_FILES_CLOSED            = 439;
	static final int SQLM_ELM_DYNAMIC_SQL_STMTS       = 440;
	static final int SQLM_ELM_STATIC_SQL_STMTS        = 441;
	static final int SQLM_ELM_SELECT_SQL_STMTS        = 442;
	static final int SQLM_ELM_DDL_SQL_STMTS           = 443;
	static final int SQLM_ELM_UID_SQL_STMTS           = 444;
	static final int SQLM_ELM_INT_AUTO_REBINDS        = 445;
	static final int SQLM_ELM_INT_ROWS_DELETED        = 446;
	static final int SQLM_ELM_INT_ROWS_UPDATED        = 447;
	static final int SQLM_ELM_INT_COMMITS             = 448;
	static final int SQLM_ELM_INT_ROLLBACKS           = 449;
	static final int SQLM_ELM_INT_DEADLOCK_ROLLBACKS  = 450;
	static final int SQLM_ELM_ROWS_DELETED            = 451;
	static final int SQLM_ELM_ROWS_INSERTED           = 452;
	static final int SQLM_ELM_ROWS_UPDATED            = 453;
	static final int SQLM_ELM_BINDS_PRECOMPILES       = 454;
	static final int SQLM_ELM_LOCKS_HELD_TOP          = 455;
	static final int SQLM_ELM_TOTAL_CONS              = 457;
	static final int SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE = 456;
	static final int SQLM_ELM_SEC_LOG_USED_TOP        = 460;
	static final int SQLM_ELM_TOT_LOG_USED_TOP        = 461;
	static final int SQLM_ELM_POOL_ASYNC_INDEX_READS  = 463;
	static final int SQLM_ELM_POOL_DATA_TO_ESTORE     = 464;
	static final int SQLM_ELM_POOL_INDEX_TO_ESTORE    = 465;
	static final int SQLM_ELM_POOL_INDEX_FROM_ESTORE  = 466;
	static final int SQLM_ELM_POOL_DATA_FROM_ESTORE   = 467;
	static final int SQLM_ELM_LOCK_TIMEOUTS           = 469;
	static final int SQLM_ELM_CONNECTIONS_TOP         = 470;
	static final int SQLM_ELM_DB_HEAP_TOP             = 471;
	static final int SQLM_ELM_POOL_ASYNC_DATA_READS   = 472;
	static final int SQLM_ELM_POOL_ASYNC_DATA_WRITES  = 473;
	static final int SQLM_ELM_POOL_ASYNC_INDEX_WRITES = 474;
	static final int SQLM_ELM_POOL_ASYNC_READ_TIME    = 475;
	static final int SQLM_ELM_POOL_ASYNC_WRITE_TIME   = 476;
	static final int SQLM_ELM_POOL_ASYNC_DATA_READ_REQS = 477;
	static final int SQLM_ELM_POOL_LSN_GAP_CLNS       = 478;
	static final int SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS = 479;
	static final int SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS = 480;
	static final int SQLM_ELM_DIRECT_READS            = 481;
	static final int SQLM_ELM_DIRECT_WRITES           = 482;
	static final int SQLM_ELM_DIRECT_READ_REQS        = 483;
	static final int SQLM_ELM_DIRECT_WRITE_REQS       = 484;
	static final int SQLM_ELM_DIRECT_READ_TIME        = 485;
	static final int SQLM_ELM_DIRECT_WRITE_TIME       = 486;
	static final int SQLM_ELM_INT_ROWS_INSERTED       = 487;
	static final int SQLM_ELM_LOG_READS               = 488;
	static final int SQLM_ELM_LOG_WRITES              = 489;
	static final int SQLM_ELM_PKG_CACHE_LOOKUPS       = 490;
	static final int SQLM_ELM_PKG_CACHE_INSERTS       = 491;
	static final int SQLM_ELM_CAT_CACHE_LOOKUPS       = 492;
	static final int SQLM_ELM_CAT_CACHE_INSERTS       = 493;
	static final int SQLM_ELM_CAT_CACHE_OVERFLOWS     = 494;
	static final int SQLM_ELM_CAT_CACHE_HEAP_FULL     = 495;
	static final int SQLM_ELM_CATALOG_NODE            = 496;
	static final int SQLM_ELM_BYTE_ORDER              = 520;
	static final int SQLM_ELM_ROWS_READ               = 522;
	static final int SQLM_ELM_ROWS_WRITTEN            = 523;
	static final int SQLM_ELM_COORD_NODE              = 526;
	static final int SQLM_ELM_APPL_PRIORITY           = 529;
	static final int SQLM_ELM_APPL_PRIORITY_TYPE      = 530;
	static final int SQLM_ELM_DEGREE_PARALLELISM      = 531;
	static final int SQLM_ELM_STMT_SORTS              = 532;
	static final int SQLM_ELM_STMT_USR_CPU_TIME       = 533;
	static final int SQLM_ELM_STMT_SYS_CPU_TIME       = 534;
	static final int SQLM_ELM_SS_NUMBER               = 535;
	static final int SQLM_ELM_SS_STATUS               = 536;
	static final int SQLM_ELM_SS_NODE_NUMBER          = 537;
	static final int SQLM_ELM_SS_EXEC_TIME            = 538;
	static final int SQLM_ELM_TQ_TOT_SEND_SPILLS      = 544;
	static final int SQLM_ELM_TQ_CUR_SEND_SPILLS      = 545;
	static final int SQLM_ELM_TQ_MAX_SEND_SPILLS      = 546;
	static final int SQLM_ELM_TQ_ROWS_READ            = 547;
	static final int SQLM_ELM_TQ_ROWS_WRITTEN         = 548;
	static final int SQLM_ELM_TABLE_NAME              = 555;
	static final int SQLM_ELM_TABLE_SCHEMA            = 556;
	static final int SQLM_ELM_TABLESPACE_NAME         = 557;
	static final int SQLM_ELM_TABLE_TYPE              = 562;
	static final int SQLM_ELM_OVERFLOW_ACCESSES       = 563;
	static final int SQLM_ELM_PAGE_REORGS             = 564;
	static final int SQLM_ELM_RF_TYPE                 = 568;
	static final int SQLM_ELM_RF_LOG_NUM              = 569;
	static final int SQLM_ELM_RF_STATUS               = 570;
	static final int SQLM_ELM_TS_NAME                 = 571;
	static final int SQLM_ELM_BP_NAME                 = 572;
	static final int SQLM_ELM_PARTIAL_RECORD          = 574;
	static final int SQLM_ELM_STMT_NODE_NUMBER        = 573;
	static final int SQLM_ELM_SYSTEM_CPU_TIME         = 575;

	/**
	 * Sub-element ids inside an SQLCA block, decoded by readSQLCA. Of these, only the code and the
	 * state are copied onto a StatementEvent.
	 */
	static final int SQLM_ELM_SQLCA					  = 576;
	static final int SQLM_ELM_SQLCODE				  = 577;
	static final int SQLM_ELM_SQLERRML				  = 578;
	static final int SQLM_ELM_SQLERRMC				  = 579;
	static final int SQLM_ELM_SQLERRP				  = 580;
	static final int SQLM_ELM_SQLERRD				  = 581;
	static final int SQLM_ELM_SQLWARN				  = 582;
	static final int SQLM_ELM_SQLSTATE				  = 583;

	static final int SQLM_ELM_UOW_STATUS			  = 584;
	/*
	SQLM_UOWCOMMIT	- 1	Unit of Work has committed.
	SQLM_UOWROLLBACK - 2	Unit of Work has rolled back.
	SQLM_UOWDEADLOCK - 3	Unit of Work has been involved in a deadlock situation.
	SQLM_UOWABEND - 4	Unit of Work has ended due to abnormal application termination.
	SQLM_APPL_END - 5	Unit of Work has ended normally (normal termination of application).
	SQLM_UOWLOCKTIMEOUT - 6	Unit of Work has been involved in a lock timeout situation.
	SQLM_UOWUNKNOWN - 7	Unit of Work has ended for unknown reason.
	*/

	static final int SQLM_ELM_TOTAL_SYS_CPU_TIME      = 585;
	static final int SQLM_ELM_TOTAL_USR_CPU_TIME      = 586;

	static final int SQLM_ELM_LOCK_MODE_REQUESTED     = 587;

	static final int SQLM_ELM_INACTIVE_GW_AGENTS      = 588;
	static final int SQLM_ELM_NUM_GW_CONN_SWITCHES    = 589;
	static final int SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS = 596;
	static final int SQLM_ELM_PKG_CACHE_SIZE_TOP      = 597;
	static final int SQLM_ELM_TOTAL_LOG_USED          = 599;
	static final int SQLM_ELM_TOTAL_LOG_AVAILABLE     = 600;

	static final int SQLM_ELM_STMT_ELAPSED_TIME       = 601;
	static final int SQLM_ELM_UOW_ELAPSED_TIME        = 602;

	static final int SQLM_ELM_BLOCKING_CURSOR		= 612;

	static final int SQLM_ELM_OUTBOUND_BLOCKING_CURSOR = 613;

	static final int SQLM_ELM_INSERT_SQL_STMTS 		= 614;
	static final int SQLM_ELM_UPDATE_SQL_STMTS		= 615;
	static final int SQLM_ELM_DELETE_SQL_STMTS		= 616;

	static final int SQLM_ELM_UNREAD_PREFETCH_PAGES	= 617;

	static final int SQLM_ELM_DEADLOCK_ID			= 652;
	static final int SQLM_ELM_DEADLOCK_NODE			= 653;
	static final int SQLM_ELM_PARTICIPANT_NO		= 654;
	static final int SQLM_ELM_PARTICIPANT_NO_HOLDING_LK	= 655;
	static final int SQLM_ELM_ROLLED_BACK_PARTICIPANT_NO = 656;

	static final int SQLM_ELM_EVMON_ACTIVATES           = 663;
	static final int SQLM_ELM_EVMON_FLUSHES             = 664;

	static final int SQLM_ELM_SQL_REQ_ID 			  = 665;
	/**
	 * Values the SQLM_ELM_UOW_STATUS element can carry; readTransactionEvent stores the raw number
	 * without mapping it.
	 */
	static final int SQLM_UOWCOMMIT                   = 1;
	static final int SQLM_UOWROLLBACK                 = 2;
	static final int SQLM_UOWDEADLOCK                 = 3;
	static final int SQLM_UOWABEND                    = 4;
	static final int SQLM_APPL_END                    = 5;
	static final int SQLM_UOWLOCKTIMEOUT              = 6;
	static final int SQLM_UOWUNKNOWN                  = 7;
	static final int SQLM_ELM_VECTORED_IOS	= 668;
	static final int SQLM_ELM_PAGES_FROM_VECTORED_IOS	= 669;
	static final int SQLM_ELM_BLOCK_IOS	= 670;
	static final int SQLM_ELM_PAGES_FROM_BLOCK_IOS	= 671;
	static final int SQLM_ELM_PHYSICAL_PAGE_MAPS	= 672;
	static final int SQLM_ELM_CONSISTENCY_TOKEN		= 737;
	static final int SQLM_ELM_PACKAGE_VERSION_ID	= 738;
	static final int SQLM_ELM_SORT_SHRHEAP_TOP 				= 757;
	static final int SQLM_ELM_SHR_WORKSPACE_SIZE_TOP 		= 758;
	static final int SQLM_ELM_SHR_WORKSPACE_NUM_OVERFLOWS 	= 759;
	static final int SQLM_ELM_SHR_WORKSPACE_SECTION_LOOKUPS = 760;
	static final int SQLM_ELM_SHR_WORKSPACE_SECTION_INSERTS = 761;
	static final int SQLM_ELM_PRIV_WORKSPACE_SIZE_TOP 				= 762;
	static final int SQLM_ELM_PRIV_WORKSPACE_NUM_OVERFLOWS 			= 763;
	static final int SQLM_ELM_PRIV_WORKSPACE_SECTION_LOOKUPS 		= 764;
	static final int SQLM_ELM_PRIV_WORKSPACE_SECTION_INSERTS 		= 765;
    static final int SQLM_ELM_CAT_CACHE_SIZE_TOP            		= 766;
    static final int SQLM_ELM_PARTITION_NUMBER 						= 767;

	/**
	 * Byte order of multi-byte numbers: 0 means little-endian and any other value means
	 * big-endian. The constructor seeds it and readEventStreamHeader overwrites it, and each
	 * readLE* helper checks it on every call.
	 */
	private int byte_order;
	/**
	 * Java charset name used by both readString overloads. It stays null until readLogHeaderEvent
	 * sees a SQLM_ELM_CODEPAGE_ID element. That element sets "UTF-8" for codepage 1208 and
	 * otherwise the codepage number as decimal text, so 1252 becomes "1252".
	 */
	private String codepage_id;

	/**
	 * b_order seeds byte_order so the readLE* helpers already have an order before
	 * readEventStreamHeader replaces it with the value read from the stream.
	 */
	public EventStreamReader(InputStream in, int b_order) {
		super(in);
		byte_order = b_order;
	}

	/**
	 * Returns the order now in force, which is the stream's own marker once readEventStreamHeader
	 * has run.
	 */
	public int getByte_order() {
		return byte_order;
	}

	/**
	 * Decodes a buffer pool event block of datasize payload bytes. Each pass reads one 8-byte
	 * header and subtracts 8 plus the payload size from datasize, and the loop ends once datasize
	 * is zero or below. Each case has to consume exactly size bytes, or the next header would be
	 * read from inside a payload. Worked example: datasize 40 holding a 4-byte counter (8+4) and a
	 * 20-byte name (8+20) leaves 40-12-28 = 0 after two passes.
	 */
	private BPEvent readBPEvent(long datasize) throws IOException {
		long size;
		int type;
		int element;

		TraceRouter.println(65536,3,"------------------ ");
		TraceRouter.println(65536,3,"Bufferpool Event : ");
		TraceRouter.println(65536,3,"------------------ ");

		BPEvent bp = new BPEvent();

		// The loop trusts the sizes inside the block; it has no other end marker, so datasize must
		// equal the sum of the element headers and payloads.
		while (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();

			// The subtraction happens before decoding, so datasize already reflects this element
			// when the case below consumes its payload.
			datasize -= 8;
			datasize -= size;

			switch(element) {
			case SQLM_ELM_EVENT_TIME:
				bp.setEvent_time(readTimestamp(size));
				break;

			case SQLM_ELM_DB_NAME:
				bp.setDb_name(readString(size));
				break;

			case SQLM_ELM_DB_PATH:
				bp.setDb_path(readString(size));
				break;

			case SQLM_ELM_POOL_DATA_L_READS:
				bp.setPool_data_l_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_P_READS:
				bp.setPool_data_p_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_WRITES:
				bp.setPool_data_writes(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_L_READS:
				bp.setPool_index_l_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_P_READS:
				bp.setPool_index_p_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_WRITES:
				bp.setPool_index_writes(readLELong(size,type));
				break;

			// Time counters arrive in two shapes. Type SQLM_TYPE_HEADER means nested
			// seconds/microseconds sub-elements, which readTime reduces to whole seconds. Any
			// scalar type is read as a plain number of the width its type code gives.
			case SQLM_ELM_POOL_READ_TIME:
				if (type == SQLM_TYPE_HEADER) bp.setPool_read_time(readTime(size));
				else bp.setPool_read_time(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_WRITE_TIME:
				if (type == SQLM_TYPE_HEADER) bp.setPool_write_time(readTime(size));
				else bp.setPool_write_time(readLELong(size,type));
				break;

			case SQLM_ELM_FILES_CLOSED:
				bp.setFiles_closed(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_DATA_READS:
				bp.setPool_async_data_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_DATA_WRITES:
				bp.setPool_async_data_writes(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_INDEX_WRITES:
				bp.setPool_async_index_writes(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_READ_TIME:
				if (type == SQLM_TYPE_HEADER) bp.setPool_async_read_time(readTime(size));
				else bp.setPool_async_read_time(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_WRITE_TIME:
				if (type == SQLM_TYPE_HEADER) bp.setPool_async_write_time(readTime(size));
				else bp.setPool_async_write_time(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_DATA_READ_REQS:
				bp.setPool_async_data_read_reqs(readLELong(size,type));
				break;

			// The name is traced right after it is stored, so trace output shows which pool the
			// following counters belong to.
			case SQLM_ELM_BP_NAME:
				bp.setBp_name(readString(size));
				TraceRouter.println(65536,3,"Buffer Pool : " + bp.getBp_name());
				break;

			// The partial-record flag is read as one byte.
			case SQLM_ELM_PARTIAL_RECORD:
				bp.setPartial_record(readByte());
				break;

			case SQLM_ELM_POOL_ASYNC_INDEX_READS:
				bp.setPool_async_index_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_TO_ESTORE:
				bp.setPool_data_to_estore(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_TO_ESTORE:
				bp.setPool_index_to_estore(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_FROM_ESTORE:
				bp.setPool_index_from_estore(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_FROM_ESTORE:
				bp.setPool_data_from_estore(readLELong(size,type));
				break;

			case SQLM_ELM_UNREAD_PREFETCH_PAGES:
				bp.setUnread_prefetch_pages(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_READS:
				bp.setDirect_reads(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_WRITES:
				bp.setDirect_writes(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_READ_REQS:
				bp.setDirect_read_reqs(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_WRITE_REQS:
				bp.setDirect_write_reqs(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_READ_TIME:
				if (type == SQLM_TYPE_HEADER) bp.setDirect_read_time(readTime(size));
				else bp.setDirect_read_time(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_WRITE_TIME:
				if (type == SQLM_TYPE_HEADER) bp.setDirect_write_time(readTime(size));
				else bp.setDirect_write_time(readLELong(size,type));
				break;

			case SQLM_ELM_EVMON_ACTIVATES:
				bp.setEvmon_activates(readLELong(size,type));
				break;

			case SQLM_ELM_EVMON_FLUSHES:
				bp.setEvmon_flushes(readLELong(size,type));
				break;

			// For an unknown element, exactly size bytes are read and discarded so the next header
			// starts at the right place. The size is narrowed to int for the buffer.
			default:
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}
		}
		return bp;
	}

	/**
	 * Decodes a connection event block with the same header loop as readBPEvent. Unlike the buffer
	 * pool reader, user, system and elapsed CPU times here always go through readTime. The pool
	 * and direct time counters always go through readLELong, whatever the element's type code.
	 */
	private ConnectionEvent readConnectionEvent(long datasize) throws IOException {
		long size;
		int type;
		int element;

		ConnectionEvent ce = new ConnectionEvent();

		// As in every reader, datasize is the block's payload size handed down by readNextEvent,
		// and each pass removes one header plus one payload from it.
		while (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();
			datasize -= 8;
			datasize -= size;

			switch(element) {
			case SQLM_ELM_DISCONN_TIME:
				ce.setDisconn_time(readTimestamp(size));
				break;

			case SQLM_ELM_AUTHORITY_LVL:
				ce.setAuthority_lvl(readLELong(size,type));
				break;

			case SQLM_ELM_APPL_ID:
				ce.setAppl_id(readString(size));
				break;

			case SQLM_ELM_SEQUENCE_NO:
				ce.setSequence_no(readString(size));
				break;

			case SQLM_ELM_AGENT_ID:
				ce.setAgent_id(readLELong(size,type));
				break;

			// readTime receives the payload size and walks the nested seconds and microseconds
			// elements inside it, returning whole seconds.
			case SQLM_ELM_USER_CPU_TIME:
				ce.setUser_cpu_time(readTime(size));
				break;

			case SQLM_ELM_SYSTEM_CPU_TIME:
				ce.setSystem_cpu_time(readTime(size));
				break;

			case SQLM_ELM_APPL_STATUS:
				ce.setAppl_status(readLELong(size,type));
				break;

			case SQLM_ELM_ELAPSED_EXEC_TIME:
				ce.setElapsed_exec_time(readTime(size));
				break;

			case SQLM_ELM_LOCK_WAIT_TIME:
				ce.setLock_wait_time(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_SELECTED:
				ce.setRows_selected(readLELong(size,type));
				break;

			case SQLM_ELM_FAILED_SQL_STMTS:
				ce.setFailed_sql_stmts(readLELong(size,type));
				break;

			case SQLM_ELM_COMMIT_SQL_STMTS:
				ce.setCommit_sql_stmts(readLELong(size,type));
				break;

			case SQLM_ELM_ROLLBACK_SQL_STMTS:
				ce.setRollback_sql_stmts(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_READ:
				ce.setRows_read(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_WRITTEN:
				ce.setRows_written(readLELong(size,type));
				break;

			case SQLM_ELM_LOCK_WAITS:
				ce.setLock_waits(readLELong(size,type));
				break;

			case SQLM_ELM_LOCK_TIMEOUTS:
				ce.setLock_timeouts(readLELong(size,type));
				break;

			case SQLM_ELM_LOCK_ESCALS:
				ce.setLock_escals(readLELong(size,type));
				break;

			case SQLM_ELM_X_LOCK_ESCALS:
				ce.setX_lock_escals(readLELong(size,type));
				break;

			case SQLM_ELM_DEADLOCKS:
				ce.setDeadlocks(readLELong(size,type));
				break;

			case SQLM_ELM_TOTAL_SORTS:
				ce.setTotal_sorts(readLELong(size,type));
				break;

			case SQLM_ELM_TOTAL_SORT_TIME:
				ce.setTotal_sort_time(readLELong(size,type));
				break;

			case SQLM_ELM_SORT_OVERFLOWS:
				ce.setSort_overflows(readLELong(size,type));
				break;

			case SQLM_ELM_INT_AUTO_REBINDS:
				ce.setInt_auto_rebinds(readLELong(size,type));
				break;

			case SQLM_ELM_INT_ROWS_DELETED:
				ce.setInt_rows_deleted(readLELong(size,type));
				break;

			case SQLM_ELM_INT_ROWS_INSERTED:
				ce.setInt_rows_inserted(readLELong(size,type));
				break;

			case SQLM_ELM_INT_ROWS_UPDATED:
				ce.setInt_rows_updated(readLELong(size,type));
				break;

			case SQLM_ELM_INT_COMMITS:
				ce.setInt_commits(readLELong(size,type));
				break;

			case SQLM_ELM_INT_ROLLBACKS:
				ce.setInt_rollbacks(readLELong(size,type));
				break;

			case SQLM_ELM_INT_DEADLOCK_ROLLBACKS:
				ce.setInt_deadlock_rollbacks(readLELong(size,type));
				break;

			case SQLM_ELM_BINDS_PRECOMPILES:
				ce.setBinds_precompiles(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_DELETED:
				ce.setRows_deleted(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_INSERTED:
				ce.setRows_inserted(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_UPDATED:
				ce.setRows_updated(readLELong(size,type));
				break;

			case SQLM_ELM_STATIC_SQL_STMTS:
				ce.setStatic_sql_stmts(readLELong(size,type));
				break;

			case SQLM_ELM_DYNAMIC_SQL_STMTS:
				ce.setDynamic_sql_stmts(readLELong(size,type));
				break;

			case SQLM_ELM_SELECT_SQL_STMTS:
				ce.setSelect_sql_stmts(readLELong(size,type));
				break;

			case SQLM_ELM_DDL_SQL_STMTS:
				ce.setDdl_sql_stmts(readLELong(size,type));
				break;

			case SQLM_ELM_UID_SQL_STMTS:
				ce.setUid_sql_stmts(readLELong(size,type));
				break;

			case SQLM_ELM_TOTAL_HASH_JOINS:
				ce.setTotal_hash_joins(readLELong(size,type));
				break;

			case SQLM_ELM_HASH_JOIN_OVERFLOWS:
				ce.setHash_join_overflows(readLELong(size,type));
				break;

			case SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS:
				ce.setHash_join_small_overflows(readLELong(size,type));
				break;

			case SQLM_ELM_TOTAL_HASH_LOOPS:
				ce.setTotal_hash_loops(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_L_READS:
				ce.setPool_data_l_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_P_READS:
				ce.setPool_data_p_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_WRITES:
				ce.setPool_data_writes(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_L_READS:
				ce.setPool_index_l_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_P_READS:
				ce.setPool_index_p_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_WRITES:
				ce.setPool_index_writes(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_READ_TIME:
				ce.setPool_read_time(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_WRITE_TIME:
				ce.setPool_write_time(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_TO_ESTORE:
				ce.setPool_data_to_estore(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_FROM_ESTORE:
				ce.setPool_data_from_estore(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_TO_ESTORE:
				ce.setPool_index_to_estore(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_FROM_ESTORE:
				ce.setPool_index_from_estore(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_READS:
				ce.setDirect_reads(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_WRITES:
				ce.setDirect_writes(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_READ_REQS:
				ce.setDirect_read_reqs(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_WRITE_REQS:
				ce.setDirect_write_reqs(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_READ_TIME:
				ce.setDirect_read_time(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_WRITE_TIME:
				ce.setDirect_write_time(readLELong(size,type));
				break;

			case SQLM_ELM_CAT_CACHE_INSERTS:
				ce.setCat_cache_inserts(readLELong(size,type));
				break;

			case SQLM_ELM_CAT_CACHE_LOOKUPS:
				ce.setCat_cache_lookups(readLELong(size,type));
				break;

			case SQLM_ELM_CAT_CACHE_OVERFLOWS:
				ce.setCat_cache_overflows(readLELong(size,type));
				break;

			case SQLM_ELM_CAT_CACHE_HEAP_FULL:
				ce.setCat_cache_heap_full(readLELong(size,type));
				break;

			case SQLM_ELM_PKG_CACHE_INSERTS:
				ce.setPkg_cache_inserts(readLELong(size,type));
				break;

			case SQLM_ELM_PKG_CACHE_LOOKUPS:
				ce.setPkg_cache_lookups(readLELong(size,type));
				break;

			case SQLM_ELM_REJ_CURS_BLK:
				ce.setRej_curs_blk(readLELong(size,type));
				break;

			case SQLM_ELM_ACC_CURS_BLK:
				ce.setAcc_curs_blk(readLELong(size,type));
				break;

			case SQLM_ELM_UNREAD_PREFETCH_PAGES:
				ce.setUnread_prefetch_pages(readLELong(size,type));
				break;

			case SQLM_ELM_SHR_WORKSPACE_SIZE_TOP:
				ce.setShr_workspace_size_top(readLELong(size,type));
				break;

			case SQLM_ELM_SHR_WORKSPACE_NUM_OVERFLOWS:
				ce.setShr_workspace_num_overflows(readLELong(size,type));
				break;

			case SQLM_ELM_SHR_WORKSPACE_SECTION_LOOKUPS:
				ce.setShr_workspace_section_lookups(readLELong(size,type));
				break;

			case SQLM_ELM_SHR_WORKSPACE_SECTION_INSERTS:
				ce.setShr_workspace_section_inserts(readLELong(size,type));
				break;

			case SQLM_ELM_PRIV_WORKSPACE_SIZE_TOP:
				ce.setPriv_workspace_size_top(readLELong(size,type));
				break;

			case SQLM_ELM_PRIV_WORKSPACE_NUM_OVERFLOWS:
				ce.setPriv_workspace_num_overflows(readLELong(size,type));
				break;

			case SQLM_ELM_PRIV_WORKSPACE_SECTION_LOOKUPS:
				ce.setPriv_workspace_section_lookups(readLELong(size,type));
				break;

			case SQLM_ELM_PRIV_WORKSPACE_SECTION_INSERTS:
				ce.setPriv_workspace_section_inserts(readLELong(size,type));
				break;

			case SQLM_ELM_CAT_CACHE_SIZE_TOP:
				ce.setCat_cache_size_top(readLELong(size,type));
				break;

			case SQLM_ELM_APPL_PRIORITY:
				ce.setAppl_priority(readLELong(size,type));
				break;

			case SQLM_ELM_APPL_PRIORITY_TYPE:
				ce.setAppl_priority_type(readLELong(size,type));
				break;

			case SQLM_ELM_APPL_SECTION_LOOKUPS:
				ce.setAppl_section_lookups(readLELong(size,type));
				break;

			case SQLM_ELM_APPL_SECTION_INSERTS:
				ce.setAppl_section_inserts(readLELong(size,type));
				break;

			case SQLM_ELM_PREFETCH_WAIT_TIME:
				ce.setPrefetch_wait_time(readLELong(size,type));
				break;

			case SQLM_ELM_COORD_NODE:
				ce.setCoord_node(readLELong(size,type));
				break;

			// Unknown ids are printed to standard output before their payload is skipped, unlike
			// the buffer pool and database readers, which skip silently.
			default:
				System.out.println(element);
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}
		}
		return ce;
	}

	/**
	 * Decodes the connection header block, which identifies the application and client and records
	 * the connect time. Node number, codepage, client platform, client protocol and country code
	 * are read with readLEShort. That helper takes exactly 2 bytes whatever the element's size
	 * field says.
	 */
	private ConnHeaderEvent readConnHeaderEvent(long datasize) throws IOException {
		long size;
		int type;
		int element;

		ConnHeaderEvent che = new ConnHeaderEvent();

		while (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch(element) {
			case SQLM_ELM_CONN_TIME:
				che.setConn_time(readTimestamp(size));
				break;

			case SQLM_ELM_AGENT_ID:
				che.setAgent_id(readLELong(size,type));
				break;

			// The node number element is stored under the partition number setter.
			case SQLM_ELM_NODE_NUMBER:
				che.setPartition_number(readLEShort());
				break;

			// This codepage is kept on the event only. The charset used for decoding text, held in
			// codepage_id, is set by readLogHeaderEvent and not by this element.
			case SQLM_ELM_CODEPAGE_ID:
				che.setCodepage_id(readLEShort());
				break;

			case SQLM_ELM_APPL_ID:
				che.setAppl_id(readString(size));
				break;

			case SQLM_ELM_SEQUENCE_NO:
				che.setSequence_no(readString(size));
				break;

			case SQLM_ELM_AUTH_ID:
				che.setAuth_id(readString(size));
				break;

			case SQLM_ELM_APPL_NAME:
				che.setAppl_name(readString(size));
				break;

			case SQLM_ELM_CLIENT_NNAME:
				che.setClient_nname(readString(size));
				break;

			case SQLM_ELM_CLIENT_PRDID:
				che.setClient_prdid(readString(size));
				break;

			case SQLM_ELM_CLIENT_DB_ALIAS:
				che.setClient_db_alias(readString(size));
				break;

			case SQLM_ELM_EXECUTION_ID:
				che.setExecution_id(readString(size));
				break;

			case SQLM_ELM_CORR_TOKEN:
				che.setCorr_token(readString(size));
				break;

			// The client process id goes through readLELong(size, type), so its width follows the
			// type code rather than being fixed.
			case SQLM_ELM_CLIENT_PID:
				che.setClient_pid(readLELong(size,type));
				break;

			case SQLM_ELM_CLIENT_PLATFORM:
				che.setClient_platform(readLEShort());
				break;

			case SQLM_ELM_CLIENT_PROTOCOL:
				che.setClient_protocol(readLEShort());
				break;

			case SQLM_ELM_COUNTRY_CODE:
				che.setCountry_code(readLEShort());
				break;

			default:
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}

		}
		return che;
	}

	/**
	 * Decodes a database event block with the same per-element loop. It covers database-wide
	 * counters for locks, rows, SQL statements, sorts, hash joins, caches, buffer pool I/O,
	 * logging and workspaces. Elapsed time is decoded through readTime to whole seconds, while the
	 * pool and direct time counters use readLELong.
	 */
	private DBEvent readDBEvent(long datasize) throws IOException {
		long size;
		int type;
		int element;

		TraceRouter.println(65536,3,"---------------- ");
		TraceRouter.println(65536,3,"Database Event : ");
		TraceRouter.println(65536,3,"---------------- ");

		DBEvent dbe = new DBEvent();

		// The catch around the loop rethrows the same IOException, so a short read reaches the
		// caller exactly as it does from the other readers.
		try {
			while (datasize > 0) {
				size = readLEInt();
				type = readLEShort();
				element = readLEShort();

				datasize -= 8;
				datasize -= size;

				switch(element) {
				case SQLM_ELM_DISCONN_TIME:
					dbe.setDisconn_time(readTimestamp(size));
					break;

				case SQLM_ELM_SERVER_PLATFORM:
					dbe.setServer_platform(readLELong(size,type));
					break;

				case SQLM_ELM_CATALOG_NODE:
					dbe.setCatalog_node(readLELong(size,type));
					break;

				case SQLM_ELM_CATALOG_NODE_NAME:
					dbe.setCatalog_node_name(readString(size));
					break;

				case SQLM_ELM_ELAPSED_EXEC_TIME:
					dbe.setElapsed_exec_time(readTime(size));
					break;

				case SQLM_ELM_LOCK_WAIT_TIME:
					dbe.setLock_wait_time(readLELong(size,type));
					break;

				case SQLM_ELM_PREFETCH_WAIT_TIME:
					dbe.setPrefetch_wait_time(readLELong(size,type));
					break;

				case SQLM_ELM_ROWS_SELECTED:
					dbe.setRows_selected(readLELong(size,type));
					break;

				case SQLM_ELM_ROWS_READ:
					dbe.setRows_read(readLELong(size,type));
					break;

				case SQLM_ELM_LOCK_WAITS:
					dbe.setLock_waits(readLELong(size,type));
					break;

				case SQLM_ELM_LOCK_TIMEOUTS:
					dbe.setLock_timeouts(readLELong(size,type));
					break;

				case SQLM_ELM_LOCK_ESCALS:
					dbe.setLock_escals(readLELong(size,type));
					break;

				case SQLM_ELM_X_LOCK_ESCALS:
					dbe.setX_lock_escals(readLELong(size,type));
					break;

				case SQLM_ELM_DEADLOCKS:
					dbe.setDeadlocks(readLELong(size,type));
					break;

				case SQLM_ELM_INT_AUTO_REBINDS:
					dbe.setInt_auto_rebinds(readLELong(size,type));
					break;

				case SQLM_ELM_INT_ROWS_DELETED:
					dbe.setInt_rows_deleted(readLELong(size,type));
					break;

				case SQLM_ELM_INT_ROWS_INSERTED:
					dbe.setInt_rows_inserted(readLELong(size,type));
					break;

				case SQLM_ELM_INT_ROWS_UPDATED:
					dbe.setInt_rows_updated(readLELong(size,type));
					break;

				case SQLM_ELM_INT_COMMITS:
					dbe.setInt_commits(readLELong(size,type));
					break;

				case SQLM_ELM_INT_ROLLBACKS:
					dbe.setInt_rollbacks(readLELong(size,type));
					break;

				case SQLM_ELM_BINDS_PRECOMPILES:
					dbe.setBinds_precompiles(readLELong(size,type));
					break;

				case SQLM_ELM_ROWS_DELETED:
					dbe.setRows_deleted(readLELong(size,type));
					break;

				case SQLM_ELM_ROWS_INSERTED:
					dbe.setRows_inserted(readLELong(size,type));
					break;

				case SQLM_ELM_ROWS_UPDATED:
					dbe.setRows_updated(readLELong(size,type));
					break;

				case SQLM_ELM_DDL_SQL_STMTS:
					dbe.setDdl_sql_stmts(readLELong(size,type));
					break;

				case SQLM_ELM_UID_SQL_STMTS:
					dbe.setUid_sql_stmts(readLELong(size,type));
					break;

				case SQLM_ELM_SELECT_SQL_STMTS:
					dbe.setSelect_sql_stmts(readLELong(size,type));
					break;

				case SQLM_ELM_DYNAMIC_SQL_STMTS:
					dbe.setDynamic_sql_stmts(readLELong(size,type));
					break;

				case SQLM_ELM_STATIC_SQL_STMTS:
					dbe.setStatic_sql_stmts(readLELong(size,type));
					break;

				case SQLM_ELM_FAILED_SQL_STMTS:
					dbe.setFailed_sql_stmts(readLELong(size,type));
					break;

				case SQLM_ELM_COMMIT_SQL_STMTS:
					dbe.setCommit_sql_stmts(readLELong(size,type));
					break;

				case SQLM_ELM_ROLLBACK_SQL_STMTS:
					dbe.setRollback_sql_stmts(readLELong(size,type));
					break;

				case SQLM_ELM_TOTAL_HASH_JOINS:
					dbe.setTotal_hash_joins(readLELong(size,type));
					break;

				case SQLM_ELM_HASH_JOIN_OVERFLOWS:
					dbe.setHash_join_overflows(readLELong(size,type));
					break;

				case SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS:
					dbe.setHash_join_small_overflows(readLELong(size,type));
					break;

				case SQLM_ELM_TOTAL_HASH_LOOPS:
					dbe.setTotal_hash_loops(readLELong(size,type));
					break;

				case SQLM_ELM_EVMON_ACTIVATES:
					dbe.setEvmon_activates(readLELong(size,type));
					break;

				case SQLM_ELM_EVMON_FLUSHES:
					dbe.setEvmon_flushes(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_DATA_L_READS:
					dbe.setPool_data_l_reads(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_DATA_P_READS:
					dbe.setPool_data_p_reads(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_DATA_WRITES:
					dbe.setPool_data_writes(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_INDEX_L_READS:
					dbe.setPool_index_l_reads(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_INDEX_P_READS:
					dbe.setPool_index_p_reads(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_INDEX_WRITES:
					dbe.setPool_index_writes(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_ASYNC_DATA_READS:
					dbe.setPool_async_data_reads(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_ASYNC_DATA_WRITES:
					dbe.setPool_async_data_writes(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_ASYNC_INDEX_READS:
					dbe.setPool_async_index_reads(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_ASYNC_INDEX_WRITES:
					dbe.setPool_async_index_writes(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_ASYNC_READ_TIME:
					dbe.setPool_async_read_time(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_ASYNC_WRITE_TIME:
					dbe.setPool_async_write_time(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_ASYNC_DATA_READ_REQS:
					dbe.setPool_async_data_read_reqs(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_READ_TIME:
					dbe.setPool_read_time(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_WRITE_TIME:
					dbe.setPool_write_time(readLELong(size,type));
					break;

				case SQLM_ELM_FILES_CLOSED:
					dbe.setFiles_closed(readLELong(size,type));
					break;

				case SQLM_ELM_PKG_CACHE_LOOKUPS:
					dbe.setPkg_cache_lookups(readLELong(size,type));
					break;

				case SQLM_ELM_PKG_CACHE_INSERTS:
					dbe.setPkg_cache_inserts(readLELong(size,type));
					break;

				case SQLM_ELM_CAT_CACHE_LOOKUPS:
					dbe.setCat_cache_lookups(readLELong(size,type));
					break;

				case SQLM_ELM_CAT_CACHE_INSERTS:
					dbe.setCat_cache_inserts(readLELong(size,type));
					break;

				case SQLM_ELM_CAT_CACHE_OVERFLOWS:
					dbe.setCat_cache_overflows(readLELong(size,type));
					break;

				case SQLM_ELM_CAT_CACHE_HEAP_FULL:
					dbe.setCat_cache_heap_full(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_LSN_GAP_CLNS:
					dbe.setPool_lsn_gap_clns(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS:
					dbe.setPool_drty_pg_steal_clns(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS:
					dbe.setPool_drty_pg_thrsh_clns(readLELong(size,type));
					break;

				case SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS:
					dbe.setPkg_cache_num_overflows(readLELong(size,type));
					break;

				case SQLM_ELM_PKG_CACHE_SIZE_TOP:
					dbe.setPkg_cache_size_top(readLELong(size,type));
					break;

				case SQLM_ELM_SORT_SHRHEAP_TOP:
					dbe.setSort_shrheap_top(readLELong(size,type));
					break;

				case SQLM_ELM_SHR_WORKSPACE_SIZE_TOP:
					dbe.setShr_workspace_size_top(readLELong(size,type));
					break;

				case SQLM_ELM_SHR_WORKSPACE_NUM_OVERFLOWS:
					dbe.setShr_workspace_num_overflows(readLELong(size,type));
					break;

				case SQLM_ELM_SHR_WORKSPACE_SECTION_LOOKUPS:
					dbe.setShr_workspace_section_lookups(readLELong(size,type));
					break;

				case SQLM_ELM_SHR_WORKSPACE_SECTION_INSERTS:
					dbe.setShr_workspace_section_inserts(readLELong(size,type));
					break;

				case SQLM_ELM_PRIV_WORKSPACE_SIZE_TOP:
					dbe.setPriv_workspace_size_top(readLELong(size,type));
					break;

				case SQLM_ELM_PRIV_WORKSPACE_NUM_OVERFLOWS:
					dbe.setPriv_workspace_num_overflows(readLELong(size,type));
					break;

				case SQLM_ELM_PRIV_WORKSPACE_SECTION_LOOKUPS:
					dbe.setPriv_workspace_section_lookups(readLELong(size,type));
					break;

				case SQLM_ELM_PRIV_WORKSPACE_SECTION_INSERTS:
					dbe.setPriv_workspace_section_inserts(readLELong(size,type));
					break;

				case SQLM_ELM_CAT_CACHE_SIZE_TOP:
					dbe.setCat_cache_size_top(readLELong(size,type));
					break;

				case SQLM_ELM_APPL_SECTION_LOOKUPS:
					dbe.setAppl_section_lookups(readLELong(size,type));
					break;

				case SQLM_ELM_APPL_SECTION_INSERTS:
					dbe.setAppl_section_inserts(readLELong(size,type));
					break;

				// A single byte holds the partial-record flag.
				case SQLM_ELM_PARTIAL_RECORD:
					dbe.setPartial_record(readByte());
					break;

				case SQLM_ELM_POOL_DATA_TO_ESTORE:
					dbe.setPool_data_to_estore(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_INDEX_TO_ESTORE:
					dbe.setPool_index_to_estore(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_INDEX_FROM_ESTORE:
					dbe.setPool_index_from_estore(readLELong(size,type));
					break;

				case SQLM_ELM_POOL_DATA_FROM_ESTORE:
					dbe.setPool_data_from_estore(readLELong(size,type));
					break;

				case SQLM_ELM_UNREAD_PREFETCH_PAGES:
					dbe.setUnread_prefetch_pages(readLELong(size,type));
					break;

				case SQLM_ELM_DIRECT_READS:
					dbe.setDirect_reads(readLELong(size,type));
					break;

				case SQLM_ELM_DIRECT_WRITES:
					dbe.setDirect_writes(readLELong(size,type));
					break;

				case SQLM_ELM_DIRECT_READ_REQS:
					dbe.setDirect_read_reqs(readLELong(size,type));
					break;

				case SQLM_ELM_DIRECT_WRITE_REQS:
					dbe.setDirect_write_reqs(readLELong(size,type));
					break;

				case SQLM_ELM_DIRECT_READ_TIME:
					dbe.setDirect_read_time(readLELong(size,type));
					break;

				case SQLM_ELM_DIRECT_WRITE_TIME:
					dbe.setDirect_write_time(readLELong(size,type));
					break;

				case SQLM_ELM_SEC_LOG_USED_TOP:
					dbe.setSec_log_used_top(readLELong(size,type));
					break;

				case SQLM_ELM_TOT_LOG_USED_TOP:
					dbe.setTot_log_used_top(readLELong(size,type));
					break;

				case SQLM_ELM_LOG_READS:
					dbe.setLog_reads(readLELong(size,type));
					break;

				case SQLM_ELM_LOG_WRITES:
					dbe.setLog_writes(readLELong(size,type));
					break;

				case SQLM_ELM_TOTAL_CONS:
					dbe.setTotal_cons(readLELong(size,type));
					break;

				case SQLM_ELM_CONNECTIONS_TOP:
					dbe.setConnections_top(readLELong(size,type));
					break;

				case SQLM_ELM_DB_HEAP_TOP:
					dbe.setDb_heap_top(readLELong(size,type));
					break;

				case SQLM_ELM_TOTAL_SORTS:
					dbe.setTotal_sorts(readLELong(size,type));
					break;

				case SQLM_ELM_TOTAL_SORT_TIME:
					dbe.setTotal_sort_time(readLELong(size,type));
					break;

				case SQLM_ELM_SORT_OVERFLOWS:
					dbe.setSort_overflows(readLELong(size,type));
					break;

				// Elements without a case are skipped silently.
				default:
					byte buffer[] = new byte[(int)size];
					readFully(buffer);
					break;
				}
			}
		} catch(IOException io_e) {throw io_e;}

		return dbe;
	}

	/**
	 * Decodes the database header block (name, path, connect time and stop time) and traces each
	 * field as it is read. Every case decodes by element id alone, so the type code is not kept.
	 */
	private DBHeaderEvent readDBHeaderEvent(long datasize) throws IOException {
		long size;
		int element;

		TraceRouter.println(65536,3,"----------------- ");
		TraceRouter.println(65536,3,"Database Header : ");
		TraceRouter.println(65536,3,"----------------- ");

		DBHeaderEvent dhe = new DBHeaderEvent();

		while (datasize > 0) {
			size = readLEInt();
			// This call only advances past the 2-byte type code.
			readLEShort();
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch(element) {
			case SQLM_ELM_DB_NAME:
				dhe.setDb_name(readString(size));
				TraceRouter.println(65536,3,"Database Name : " + dhe.getDb_name());
				break;

			case SQLM_ELM_DB_PATH:
				dhe.setDb_path(readString(size));
				TraceRouter.println(65536,3,"Database Path : " + dhe.getDb_path());
				break;

			case SQLM_ELM_CONN_TIME:
				dhe.setConn_time(readTimestamp(size));
				TraceRouter.println(65536,3,"Connect Time : " +dhe.getConn_time());
				break;

			case SQLM_ELM_STOP_TIME:
				dhe.setStop_time(readTimestamp(size));
				TraceRouter.println(65536,3,"Stop Time : " + dhe.getStop_time());
				break;

			default:
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}
		}
		return dhe;
	}

	/**
	 * Decodes a deadlock event block: the rolled-back agent, application and sequence number, the
	 * deadlock id and the rolled-back participant number. Unknown ids are printed to standard
	 * output and then skipped.
	 */
	private DeadlockEvent readDeadlockEvent(long datasize) throws IOException {
		long size;
		int type;
		int element;

		DeadlockEvent dle = new DeadlockEvent();

		while (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch(element) {
			case SQLM_ELM_ROLLED_BACK_AGENT_ID:
				dle.setRolled_back_agent_id(readLELong(size,type));
				break;

			case SQLM_ELM_ROLLED_BACK_APPL_ID:
				// The size is cast to int, which selects the readString(int) overload; it decodes
				// the same way as the long one.
				dle.setRolled_back_appl_id(readString((int)size));
				break;

			case SQLM_ELM_ROLLED_BACK_SEQUENCE_NO:
				dle.setRolled_back_sequence_no(readString((int)size));
				break;

			case SQLM_ELM_DEADLOCK_ID:
				dle.setDeadlock_id(readLELong(size,type));
				break;

			case SQLM_ELM_ROLLED_BACK_PARTICIPANT_NO:
				dle.setRolled_back_participant_no(readLELong(size,type));
				break;

			default:
				System.out.println(element);
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}

		}
		return dle;
	}

	/**
	 * Decodes one deadlocked-connection block. It links a participant number to the participant
	 * and sequence number holding the lock, and to the deadlock node.
	 */
	private DlConnEvent readDlConnEvent(long datasize) throws IOException {
		long size;
		int type;
		int element;

		DlConnEvent dlc = new DlConnEvent();

		while (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch(element) {
			case SQLM_ELM_PARTICIPANT_NO:
				dlc.setParticipant_no(readLELong(size,type));
				break;

			case SQLM_ELM_PARTICIPANT_NO_HOLDING_LK:
				dlc.setParticipant_no_holding_lk(readLELong(size,type));
				break;

			case SQLM_ELM_SEQUENCE_NO_HOLDING_LK:
				dlc.setSequence_no_holding_lk(readString((int)size));
				break;

			case SQLM_ELM_DEADLOCK_NODE:
				dlc.setDeadlock_node(readLELong(size,type));
				break;

			default:
				System.out.println(element);
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}

		}
		return dlc;
	}


	/**
	 * Reads the stream header, which must be the first thing read: the byte-order marker, a size
	 * and the format version. Calling it first makes byte_order match the data before
	 * readNextEvent starts decoding events. A version other than 5, 6 or 7 is traced and raises
	 * DBE_Exception with a message looked up through PwhUwoServer_String.
	 */
	public EventStreamHeader readEventStreamHeader() throws IOException ,DBE_Exception{
		EventStreamHeader sh = new EventStreamHeader();
		// The marker is read big-endian because the order is not known yet; markers 0 and -1 read
		// identically either way.
		sh.setByte_order(readInt());
		// From here on the size, the version and everything after them are decoded in the stream's
		// own order.
		byte_order = (int)sh.getByte_order();
		TraceRouter.println(65536,3,"Byte Order : "+sh.getByte_order());
		sh.setSize(readLEInt());
		TraceRouter.println(65536,3,"Size : "+sh.getSize());
		sh.setVersion(readLEInt());
		TraceRouter.println(65536,3,"DB2 Version : "+sh.getVersion());

		// Versions 5, 6 and 7 match the SQLM_DBMON_VERSION6 to SQLM_DBMON_VERSION8 codes. Every
		// other value is rejected, including SQLM_DBMON_VERSION5_2 (4).
		switch((int)sh.getVersion()) {
		case 5:
		case 6:
		case 7:
			break;
		default:
			TraceRouter.println(65536,3,"DB2 Version not supported !");
			// The exception is thrown with a null first argument; the caller sees only the
			// looked-up message text.
			throw new DBE_Exception (null,PwhUwoServer_String.getString("VERSION_NOT_SUPPORTED.")) ;
		}
		return sh;
	}

	/**
	 * Reads a 4-byte signed integer in the stream's byte order and widens it to long. In
	 * little-endian mode the bytes are assembled lowest first, so 10 00 00 00 gives 16 and F4 01
	 * 00 00 gives 500. A top byte of 0x80 or more makes the int negative, and it stays negative
	 * when widened, unlike readLEUnsignedInt. A missing byte raises EOFException in either mode.
	 */
	private long readLEInt() throws IOException
	{
		// Only 0 selects the little-endian path; any other order falls through to
		// DataInputStream.readInt, which reads most significant byte first.
		if (byte_order == 0)
		{
		    /* method will run in little endian by default */
			int ch1 = in.read();
			int ch2 = in.read();
			int ch3 = in.read();
			int ch4 = in.read();
			// in.read returns -1 at end of stream, so OR-ing the four results is negative exactly
			// when at least one byte was missing.
			if ((ch1 | ch2 | ch3 | ch4) < 0)
				throw new EOFException();
			// Each byte is shifted to its place, lowest first; the int sum is formed before the
			// cast to long, which is where a set top bit turns into a negative value.
			Long return_value = new Long((long)(
						(ch1 << 0) +
						(ch2 << 8) +
						(ch3 << 16) +
						(ch4 << 24)));
			return return_value.longValue();
		}
		else return (long)readInt();
	}

	/**
	 * Reads 8 bytes as a signed long. In little-endian mode the first four bytes form the low word
	 * and the next four the high word. Example: low bytes FF FF FF FF and high bytes 01 00 00 00
	 * give (1 << 32) | 0xFFFFFFFF = 8589934591.
	 */
	private long readLELong() throws IOException
	{
		// In little-endian mode the low word is masked to 32 bits after readLEInt, so its sign
		// extension cannot set bits in the upper half before the OR.
		if (byte_order == 0)
		{
		    /* method will run in little endian by default: low word first, then high word */
		    long low = readLEInt() & 0xFFFFFFFFL;
		    // The high word keeps its sign, so a top byte of 0x80 or more yields a negative long.
		    long high = readLEInt();
		    return (high << 32) | low;
		}
		else return readLong();
	}

	/**
	 * Reads a scalar whose width comes from the element's type code, not from size, and widens it
	 * to long. Unsigned 8-bit values land in 0..255, signed 8-bit values in -128..127, and
	 * unsigned 32-bit values, via readLEUnsignedInt, in 0..4294967295. Both 16-bit codes share
	 * readLEShort, and both 64-bit codes share readLELong(). Type codes outside this list yield 0.
	 */
	private long readLELong(long size, int type) throws IOException
	{
		// The size parameter is not consulted here; callers rely on the type code and the size
		// field agreeing for the block to stay aligned.
		switch(type) {
		case SQLM_TYPE_U8BIT:
			return (long)readUnsignedByte();
		case SQLM_TYPE_8BIT:
			return (long)readByte();
		case SQLM_TYPE_16BIT:
		case SQLM_TYPE_U16BIT:
			return (long)readLEShort();
		case SQLM_TYPE_32BIT:
			return readLEInt();
		case SQLM_TYPE_U32BIT:
			return readLEUnsignedInt();
		case SQLM_TYPE_64BIT:
		case SQLM_TYPE_U64BIT:
			return readLELong();
		default:
			return 0;
		}
	}

	/**
	 * Reads 2 bytes as a signed short, lowest byte first in little-endian mode. F4 01 gives 500,
	 * and FF FF gives -1 through the narrowing cast. Callers that store the result in an int or a
	 * long keep that sign.
	 */
	private short readLEShort() throws IOException
	{
		if (byte_order == 0)
		{
		    /* method will run in little endian by default */
			int ch1 = in.read();
			int ch2 = in.read();
			if ((ch1 | ch2) < 0)
				throw new EOFException();
			// The two bytes are summed as an int and then narrowed, so values from 0x8000 upward
			// wrap to negatives.
			return (short)((ch1 << 0) + (ch2 << 8));
		}
		else return readShort();
	}

	/**
	 * Reads 4 bytes as an unsigned 32-bit value held in a long, so the result is never negative.
	 * Little-endian example: FF FF FF FF gives 255 + 255*256 + 255*65536 + 255*16777216 =
	 * 4294967295. The big-endian branch uses this class's own readUnsignedInt.
	 */
	private long readLEUnsignedInt() throws IOException
	{
		if (byte_order == 0)
		{
		    /* method will run in little endian by default */
			int ch1 = in.read();
			int ch2 = in.read();
			int ch3 = in.read();
			int ch4 = in.read();
			if ((ch1 | ch2 | ch3 | ch4) < 0)
				throw new EOFException();
			// The multipliers are long literals, so the arithmetic is done in long and the top
			// byte cannot overflow into the sign bit.
			Long return_value = new Long(
						ch1 + (ch2 * 256L) +
						(ch3 * 65536L) +
						(ch4 * 16777216L));
			return return_value.longValue();
		}
		else return (long)readUnsignedInt();
	}

	/**
	 * Decodes the log header block: server version, byte order, codepage, country code, monitor
	 * name, node count, instance name and product id, each traced as read. Its codepage element is
	 * what sets codepage_id, so readString depends on this block having been read before text
	 * elements. Version, byte order and node count are read as 4 bytes and codepage and country
	 * code as 2 bytes, independent of the element's size.
	 */
	public LogHeaderEvent readLogHeaderEvent(long datasize) throws IOException {
		long size;
		int element;

		LogHeaderEvent lhe = new LogHeaderEvent();

		TraceRouter.println(65536,3,"----------------- ");
		TraceRouter.println(65536,3,"Log Header      : ");
		TraceRouter.println(65536,3,"----------------- ");

		while (datasize > 0) {
			size = readLEInt();
			// The type code is read only to advance past it.
			readLEShort(); //type
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch(element) {
			case SQLM_ELM_VERSION:
				// The version is taken as a fixed 4-byte value; its element's size field is not
				// used to decide the width.
				lhe.setVersion(readLEInt());
				TraceRouter.println(65536,3,"Version on server : " + lhe.getVersion());
				break;

			case SQLM_ELM_BYTE_ORDER:
				// This byte order is stored on the event only; byte_order for decoding keeps the
				// value from the stream header.
				lhe.setByte_order(readLEInt());
				TraceRouter.println(65536,3,"Byte order : " + lhe.getByte_order());
				break;

			case SQLM_ELM_CODEPAGE_ID:
				lhe.setCodepage_id(readLEShort());
				// Codepage 1208 maps to the Java name "UTF-8". Any other codepage is passed to
				// readString as its number in text, which decodes only if the JVM knows that name
				// and otherwise falls back to the default charset.
				if ( lhe.getCodepage_id() == 1208) {
					codepage_id = "UTF-8";
				} else {
					codepage_id = Integer.toString((int)lhe.getCodepage_id());
				}

				TraceRouter.println(65536,3,"Database codepage : " + lhe.getCodepage_id());
				break;

			case SQLM_ELM_COUNTRY_CODE:
				lhe.setCountry_code(readLEShort());
				TraceRouter.println(65536,3,"Database country code : " + lhe.getCountry_code());
				break;

			case SQLM_ELM_EVENT_MONITOR_NAME:
				lhe.setEvent_monitor_name(readString(size));
				TraceRouter.println(65536,3,"Event Monitor Name : " + lhe.getEvent_monitor_name());
				break;

			case SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE:
				lhe.setNum_nodes_in_db2_instance(readLEInt());
				TraceRouter.println(65536,3,"# Nodes in DB2 instance : " + lhe.getNum_nodes_in_db2_instance());
				break;

			case SQLM_ELM_SERVER_INSTANCE_NAME:
				lhe.setServer_instance_name(readString(size));
				TraceRouter.println(65536,3,"Server Instance Name : " + lhe.getServer_instance_name());
				break;

			case SQLM_ELM_SERVER_PRDID:
				lhe.setServer_prdid(readString(size));
				TraceRouter.println(65536,3,"Product/Version on server : " + lhe.getServer_prdid());
				break;

			default:
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}
		}
		return lhe;
	}

	/**
	 * Reads one top-level event block. Its header holds a 4-byte payload size, a 2-byte type that
	 * is dropped and a 2-byte element id that picks the reader, which then consumes exactly
	 * blocksize bytes. Each reader's result is returned as EventRecordHeader. A subsection block
	 * is skipped and an empty SubsectionEvent is returned, while any other unhandled id is skipped
	 * and null is returned, so callers must handle null. End of stream at the first header
	 * surfaces as EOFException.
	 */
	public EventRecordHeader readNextEvent() throws IOException {
		// blocksize counts only the payload after this 8-byte header, which is why the readers
		// subtract their own element headers from it.
		long blocksize = readLEInt();

		readLEShort(); //type
		// This id decides the reader; the type code just before it is the same kind of header
		// field the readers use for their elements.
		int element = readLEShort();

		switch(element) {
		case SQLM_ELM_EVENT_BUFFERPOOL:
			return (EventRecordHeader)readBPEvent(blocksize);

		case SQLM_ELM_EVENT_CONN:
			return (EventRecordHeader)readConnectionEvent(blocksize);

		case SQLM_ELM_EVENT_CONNHEADER:
			return (EventRecordHeader)readConnHeaderEvent(blocksize);

		case SQLM_ELM_EVENT_DB:
			return (EventRecordHeader)readDBEvent(blocksize);

		case SQLM_ELM_EVENT_DBHEADER:
			return (EventRecordHeader)readDBHeaderEvent(blocksize);

		case SQLM_ELM_EVENT_DEADLOCK:
			return (EventRecordHeader)readDeadlockEvent(blocksize);

		case SQLM_ELM_EVENT_DLCONN: // Deadlock details
			return (EventRecordHeader)readDlConnEvent(blocksize);

		case SQLM_ELM_EVENT_START:
			return (EventRecordHeader)readStartEvent(blocksize);

		case SQLM_ELM_EVENT_STMT:
			return (EventRecordHeader)readStmtEvent(blocksize);

		case SQLM_ELM_EVENT_TABLE:
			return (EventRecordHeader)readTableEvent(blocksize);

		case SQLM_ELM_EVENT_TABLESPACE:
			return (EventRecordHeader)readTablespaceEvent(blocksize);

		case SQLM_ELM_EVENT_XACT:
			return (EventRecordHeader)readTransactionEvent(blocksize);

		case SQLM_ELM_EVENT_LOG_HEADER:
			return (EventRecordHeader)readLogHeaderEvent(blocksize);

		// The subsection payload is discarded unparsed, keeping the stream aligned on the next
		// event header.
		case SQLM_ELM_EVENT_SUBSECTION:
			byte bufferb[] = new byte[(int)blocksize];
			readFully(bufferb);
			return (EventRecordHeader)(new SubsectionEvent());
		// Unhandled event ids are consumed by size and reported as null so reading can go on with
		// the next block.
		default:
			byte buffer[] = new byte[(int)blocksize];
			readFully(buffer);
			return null;
		}
	}

	/**
	 * Decodes the nested SQLCA elements inside a statement event. The numeric code and the message
	 * length are read as 4-byte ints regardless of size. The message, product id, error detail,
	 * warning flags and state are decoded as text of exactly size bytes.
	 */
	private SQLCA readSQLCA(long datasize) throws IOException {
		long size;
		int element;

		SQLCA sqlca = new SQLCA();

		while (datasize > 0) {
			size = readLEInt();
			readLEShort(); //type
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch (element){
				case SQLM_ELM_SQLCODE:
					// The long from readLEInt is narrowed back to int; it came from a signed
					// 4-byte read, so no digits are lost.
					sqlca.setSqlcode((int)readLEInt());
					break;

				case SQLM_ELM_SQLERRML:
					sqlca.setSqlerrml((int)readLEInt());
					break;

				case SQLM_ELM_SQLERRMC:
					sqlca.setSqlerrmc(readString(size));
					break;

				case SQLM_ELM_SQLERRP:
					sqlca.setSqlerrp(readString(size));
					break;

				case SQLM_ELM_SQLERRD:
					sqlca.setSqlerrd(readString(size));
					break;

				case SQLM_ELM_SQLWARN:
					sqlca.setSqlwarn(readString(size));
					break;

				case SQLM_ELM_SQLSTATE:
					sqlca.setSqlstate(readString( size));
					break;

				default:
					byte[] buffer = new byte[(int)size];
					readFully(buffer);
					break;
			}
		}
				return sqlca;
	}

	/**
	 * Decodes the monitor start block. A start time of type SQLM_TYPE_HEADER is stored both on
	 * this event and through the static EventRecordHeader setter, so the monitor start is
	 * available beyond this one object. Every other element is skipped by size.
	 */
	private StartEvent readStartEvent(long datasize) throws IOException {
		long size;
		int type;
		int element;

		TraceRouter.println(65536,3,"------------- ");
		TraceRouter.println(65536,3,"Start Event : ");
		TraceRouter.println(65536,3,"------------- ");

		StartEvent st = new StartEvent();

		while (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch(element) {
			case SQLM_ELM_START_TIME:
				// A start time is decoded only when it carries nested seconds and microseconds;
				// the trace line runs either way and prints whatever the event holds.
				if (type == SQLM_TYPE_HEADER) {
					Timestamp ts = readTimestamp(size);
					st.setStart_time(ts);
					// The static setter makes this timestamp visible to code that works with event
					// records read later.
					EventRecordHeader.setEvm_start_time(ts);
				}
				TraceRouter.println(65536,3,"Event Monitor Start Time : " + st.getStart_time());
				break;

			default:
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}
		}
		return st;
	}

	/**
	 * Decodes a statement event. It covers identity (application id, sequence number, agent,
	 * package, section, creator and cursor), statement text, start and stop times, CPU times, sort
	 * and row counters, and the outcome copied from a nested SQLCA. Start and stop times are
	 * stored only when their element has header type.
	 */
	private StatementEvent readStmtEvent(long datasize) throws IOException {
		long size;
		int type;
		int element;

		TraceRouter.println(65536,3,"---------------- ");
		TraceRouter.println(65536,3,"Statement Event :");
		TraceRouter.println(65536,3,"---------------- ");

		StatementEvent se = new StatementEvent();

		while (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch(element) {
			// Only the header-typed form of the stop time is decoded here.
			case SQLM_ELM_STOP_TIME:
				if (type == SQLM_TYPE_HEADER) se.setStop_time(readTimestamp(size));
				break;

			case SQLM_ELM_START_TIME:
				if (type == SQLM_TYPE_HEADER) se.setStart_time(readTimestamp(size));
				break;

			case SQLM_ELM_STMT_START:
				se.setStmt_start(readTimestamp(size));
				break;

			case SQLM_ELM_APPL_ID:
				se.setAppl_id(readString(size));
				break;

			case SQLM_ELM_SEQUENCE_NO: {
				se.setSequence_no(readString(size));
				TraceRouter.println(65536,3,"Seq.No. : " + se.getSequence_no());
				break;
									   }

			case SQLM_ELM_AGENT_ID:
				se.setAgent_id(readLELong(size,type));
				break;

			// CPU time is either nested seconds/microseconds, decoded to whole seconds, or a plain
			// number, as chosen by the type code.
			case SQLM_ELM_USER_CPU_TIME:
				if (type == SQLM_TYPE_HEADER) se.setUser_cpu_time(readTime(size));
				else se.setUser_cpu_time(readLELong(size,type));
				break;

			case SQLM_ELM_STMT_OPERATION:
				se.setStmt_operation(readLELong(size,type));
				break;

			case SQLM_ELM_SECTION_NUMBER: {
				se.setSection_number(readLELong(size,type));
				TraceRouter.println(65536,3,"Section. : " + se.getSection_number());
				break;
										  }
			case SQLM_ELM_STMT_TYPE:
				se.setStmt_type(readLELong(size,type));

				// Statement types 1 and 2 are traced as static and dynamic; other values are
				// stored without a trace line.
				switch((int)se.getStmt_type()) {
				case 1:
					TraceRouter.println(65536,3,"Stmt Type : STATIC");
					break;

				case 2:
					TraceRouter.println(65536,3,"Stmt Type : DYNAMIC");
					break;
				}

				break;

			case SQLM_ELM_CURSOR_NAME:
				se.setCursor_name(readString(size));
				break;

			case SQLM_ELM_STMT_TEXT:
				se.setStmt_text(readString(size));
				break;

			case SQLM_ELM_CREATOR:
				se.setCreator(readString(size));
				break;

			case SQLM_ELM_PACKAGE_NAME: {
				se.setPackage_name(readString(size));
				TraceRouter.println(65536,3,"Package. : " + se.getPackage_name());
				break;
										}
			case SQLM_ELM_FETCH_COUNT:
				se.setFetch_count(readLELong(size,type));
				break;

			case SQLM_ELM_AGENTS_TOP:
				se.setAgents_top(readLELong(size,type));
				break;

			case SQLM_ELM_TOTAL_SORTS:
				se.setTotal_sorts(readLELong(size,type));
				break;

			case SQLM_ELM_TOTAL_SORT_TIME:
				se.setTotal_sort_time(readLELong(size,type));
				break;

			case SQLM_ELM_SORT_OVERFLOWS:
				se.setSort_overflows(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_READ:
				se.setRows_read(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_WRITTEN:
				se.setRows_written(readLELong(size,type));
				break;

			case SQLM_ELM_INT_ROWS_UPDATED:
				se.setInt_rows_updated(readLELong(size,type));
				break;

			case SQLM_ELM_INT_ROWS_DELETED:
				se.setInt_rows_deleted(readLELong(size,type));
				break;

			case SQLM_ELM_INT_ROWS_INSERTED:
				se.setInt_rows_inserted(readLELong(size,type));
				break;

			case SQLM_ELM_PARTIAL_RECORD:
				se.setPartial_record(readByte());
				break;

			// A header-typed SQLCA is parsed by readSQLCA over its size bytes, and only its code
			// and state are kept on the statement. Otherwise its bytes are read into a buffer that
			// is then dropped.
			case SQLM_ELM_SQLCA: {
				if (type == SQLM_TYPE_HEADER) {
					SQLCA sqlca = readSQLCA(size);
					se.setSqlcode(sqlca.getSqlcode());
					se.setSqlstate(sqlca.getSqlstate());

				} else {
					// The buffer is sized from the element's size field.
					byte[] bbuffer = new byte[(int)size];
					read(bbuffer);

				}
					break;
			}

			case SQLM_ELM_SYSTEM_CPU_TIME:

				if (type == SQLM_TYPE_HEADER) se.setSystem_cpu_time(readTime(size));
				else se.setSystem_cpu_time(readLELong(size,type));
				break;

			// The blocking-cursor value is read as a single byte.
			case SQLM_ELM_BLOCKING_CURSOR:
				se.setBlocking_cursor(readByte());
				break;
			// The request id is always read as 8 bytes through readLELong(), independent of the
			// element's type and size.
			case SQLM_ELM_SQL_REQ_ID:
				se.setSql_req_id(readLELong());
				break;

			case SQLM_ELM_CONSISTENCY_TOKEN: 
				se.setConsistency_token(readString(size));
				break;

			case SQLM_ELM_PACKAGE_VERSION_ID: 
				se.setPackage_version_id(readString(size));
				break;	

			default:
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}
		}
		return se;
	}

	/**
	 * Reads exactly size bytes and decodes them with the charset named in codepage_id. When the
	 * JVM does not support that name, the bytes are decoded with the platform default charset
	 * instead. No trimming is done, so any padding or terminating bytes in the payload stay in the
	 * string.
	 */
	private String readString(int size) throws IOException{
		byte[] buffer = new byte[size];
		String read = null;

		readFully(buffer);

		try {
			// Decoding depends on codepage_id, which readLogHeaderEvent sets.
			read = new String(buffer,codepage_id);
		}catch (UnsupportedEncodingException e_uee){
				read = new String(buffer);
		}

		return read;
	}

	/**
	 * Same decoding as the int overload, for callers that carry the size as a long; the size is
	 * narrowed to int for the buffer.
	 */
	private String readString(long size) throws IOException{
		byte buffer[] = new byte[(int)size];
		String read = null;

		readFully(buffer);

		try {
			read = new String(buffer,codepage_id);
		}catch (UnsupportedEncodingException e_uee){
				read = new String(buffer);
		}

		return read;
	}

	/**
	 * Decodes a table event: event time, table name, schema and type, row and overflow counters,
	 * page reorganisations and monitor activation counts. The name and schema are traced as they
	 * arrive.
	 */
	private TableEvent readTableEvent(long datasize) throws IOException {
		long size;
		int type;
		int element;

		TraceRouter.println(65536,3,"------------- ");
		TraceRouter.println(65536,3,"Table Event : ");
		TraceRouter.println(65536,3,"------------- ");

		TableEvent te = new TableEvent();

		while (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch(element) {
			// The event time is always decoded as nested seconds and microseconds, with no check
			// of the type code.
			case SQLM_ELM_EVENT_TIME:
				te.setEvent_time(readTimestamp(size));
				break;

			case SQLM_ELM_TABLE_NAME:
				te.setTable_name(readString(size));
				TraceRouter.println(65536,3,"Table : " + te.getTable_name());
				break;

			case SQLM_ELM_TABLE_SCHEMA:
				te.setTable_schema(readString(size));
				TraceRouter.println(65536,3,"Table Schema : " + te.getTable_schema());
				break;

			case SQLM_ELM_TABLE_TYPE:
				te.setTable_type(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_READ:
				te.setRows_read(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_WRITTEN:
				te.setRows_written(readLELong(size,type));
				break;

			case SQLM_ELM_OVERFLOW_ACCESSES:
				te.setOverflow_accesses(readLELong(size,type));
				break;

			case SQLM_ELM_PAGE_REORGS:
				te.setPage_reorgs(readLELong(size,type));
				break;

			// A single byte holds the partial-record flag.
			case SQLM_ELM_PARTIAL_RECORD:
				te.setPartial_record(readByte());
				break;

			case SQLM_ELM_EVMON_ACTIVATES:
				te.setEvmon_activates(readLELong(size,type));
				break;

			case SQLM_ELM_EVMON_FLUSHES:
				te.setEvmon_flushes(readLELong(size,type));
				break;

			default:
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}
		}
		return te;
	}

	/**
	 * Decodes a table space event. It carries the same buffer pool I/O counters as readBPEvent,
	 * keyed by table space name, and its time counters again switch between nested seconds and
	 * plain numbers on the type code.
	 */
	private TablespaceEvent readTablespaceEvent(long datasize) throws IOException {
		long size;
		int type;
		int element;

		TraceRouter.println(65536,3,"------------------ ");
		TraceRouter.println(65536,3,"Tablespace Event : ");
		TraceRouter.println(65536,3,"------------------ ");

		TablespaceEvent te = new TablespaceEvent();

		while (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch(element) {
			case SQLM_ELM_EVENT_TIME:
				// readTimestamp takes a long, so the int cast is widened straight back and
				// decoding is the same as elsewhere.
				te.setEvent_time(readTimestamp((int)size));
				break;

			case SQLM_ELM_TABLESPACE_NAME:
				te.setTablespace_name(readString(size));
				TraceRouter.println(65536,3,"Table Space : " + te.getTablespace_name());
				break;

			case SQLM_ELM_POOL_DATA_L_READS:
				te.setPool_data_l_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_P_READS:
				te.setPool_data_p_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_WRITES:
				te.setPool_data_writes(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_L_READS:
				te.setPool_index_l_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_P_READS:
				te.setPool_index_p_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_WRITES:
				te.setPool_index_writes(readLELong(size,type));
				break;

			// A header-typed time becomes whole seconds through readTime; any scalar type is read
			// as its own number.
			case SQLM_ELM_POOL_READ_TIME:
				if (type == SQLM_TYPE_HEADER) te.setPool_read_time(readTime(size));
				else te.setPool_read_time(readLELong(size,type));

				break;

			case SQLM_ELM_POOL_WRITE_TIME:
				if (type == SQLM_TYPE_HEADER) te.setPool_write_time(readTime(size));
				else te.setPool_write_time(readLELong(size,type));
				break;

			case SQLM_ELM_FILES_CLOSED:
				te.setFiles_closed(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_DATA_READS:
				te.setPool_async_data_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_DATA_WRITES:
				te.setPool_async_data_writes(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_INDEX_WRITES:
				te.setPool_async_index_writes(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_READ_TIME:
				if (type == SQLM_TYPE_HEADER) te.setPool_async_read_time(readTime(size));
				else te.setPool_async_read_time(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_WRITE_TIME:
				if (type == SQLM_TYPE_HEADER) te.setPool_async_write_time(readTime(size));
				else te.setPool_async_write_time(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_ASYNC_DATA_READ_REQS:
				te.setPool_async_data_read_reqs(readLELong(size,type));
				break;

			case SQLM_ELM_PARTIAL_RECORD:
				te.setPartial_record(readByte());
				break;

			case SQLM_ELM_POOL_ASYNC_INDEX_READS:
				te.setPool_async_index_reads(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_TO_ESTORE:
				te.setPool_data_to_estore(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_TO_ESTORE:
				te.setPool_index_to_estore(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_INDEX_FROM_ESTORE:
				te.setPool_index_from_estore(readLELong(size,type));
				break;

			case SQLM_ELM_POOL_DATA_FROM_ESTORE:
				te.setPool_data_from_estore(readLELong(size,type));
				break;

			case SQLM_ELM_UNREAD_PREFETCH_PAGES:
				te.setUnread_prefetch_pages(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_READS:
				te.setDirect_reads(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_WRITES:
				te.setDirect_writes(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_READ_REQS:
				te.setDirect_read_reqs(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_WRITE_REQS:
				te.setDirect_write_reqs(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_READ_TIME:
				if (type == SQLM_TYPE_HEADER) te.setDirect_read_time(readTime(size));
				else te.setDirect_read_time(readLELong(size,type));
				break;

			case SQLM_ELM_DIRECT_WRITE_TIME:
				if (type == SQLM_TYPE_HEADER) te.setDirect_write_time(readTime(size));
				else te.setDirect_write_time(readLELong(size,type));
				break;

			case SQLM_ELM_EVMON_ACTIVATES:
				te.setEvmon_activates(readLELong(size,type));
				break;

			case SQLM_ELM_EVMON_FLUSHES:
				te.setEvmon_flushes(readLELong(size,type));
				break;

			default:
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}
		}
		return te;
	}

	/**
	 * Decodes a nested time value of datasize bytes into whole seconds. It reads the first
	 * sub-element header and, if that is SQLM_ELM_SECONDS, a 4-byte count. If bytes remain, a
	 * second header is read and a SQLM_ELM_MICROSEC payload of 4 bytes is consumed. Example:
	 * datasize 24 holds 8+4 for seconds, leaving 12, then 8+4 for microseconds; with seconds 7 the
	 * result is 7 whatever the microseconds are.
	 */
	private long readTime(long datasize) throws IOException {
		long size = readLEInt();
		long type = readLEShort();
		long element = readLEShort();

		// Only the first sub-element is subtracted here, and whatever is left tells whether a
		// second one follows.
		datasize -= 8;
		datasize -= size;
		Time ts = null;
		long seconds = 0;

		// If the first sub-element is not seconds, its payload is not read here and the result
		// stays 0.
		if (element == SQLM_ELM_SECONDS) {
			seconds = readLEInt();
			ts = new Time(0L);
			ts.setTime(seconds*1000);
		}

		// A positive remainder means a microseconds element follows; its value is consumed to keep
		// alignment but does not change the result.
		if (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();

			// microseconds are read but not used
			if (element == SQLM_ELM_MICROSEC) {
				readLEInt();
			}
		}
		// The result is seconds as read from a signed 4-byte field, so it is truncated to whole
		// seconds.
		return seconds;
	}

	/**
	 * Decodes a nested time value into a Timestamp. Seconds become milliseconds since the epoch
	 * and microseconds become the nanosecond field. Example: seconds 1000 and microseconds 250000
	 * give a Timestamp of 1000000 ms with nanos 250000000. The sub-element layout and the
	 * remaining-size check match readTime.
	 */
	private Timestamp readTimestamp(long datasize) throws IOException {
		long size = readLEInt();
		long type = readLEShort();
		long element = readLEShort();

		datasize -= 8;
		datasize -= size;
		Timestamp ts = null;

		// Seconds are multiplied by 1000 in long arithmetic, so large second counts do not
		// overflow before the Timestamp is built.
		if (element == SQLM_ELM_SECONDS) {
			long seconds = readLEInt();
			ts = new Timestamp(seconds*1000);
		}

		if (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();

			if (element == SQLM_ELM_MICROSEC) {
				long microseconds = readLEInt();
				// setNanos replaces the fractional second. The millisecond constructor left it at
				// zero, since seconds*1000 is always a whole second.
				ts.setNanos((int)microseconds*1000);
			}
		}

		return ts;
	}

	/**
	 * Decodes a unit-of-work event: start, stop and previous stop times, agent and application
	 * identity, lock and row counters, log space used and final status. CPU times go through
	 * readTime, and unknown ids are printed to standard output before being skipped.
	 */
	private TransactionEvent readTransactionEvent(long datasize) throws IOException {
		long size;
		int type;
		int element;

		TransactionEvent xact = new TransactionEvent();

		while (datasize > 0) {
			size = readLEInt();
			type = readLEShort();
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch(element) {
			// The generic stop time element is stored as the unit of work's stop time.
			case SQLM_ELM_STOP_TIME:
				xact.setUow_stop_time(readTimestamp(size));
				break;

			case SQLM_ELM_PREV_UOW_STOP_TIME:
				xact.setPrev_uow_stop_time(readTimestamp(size));
				break;

			case SQLM_ELM_UOW_START_TIME:
				xact.setUow_start_time(readTimestamp(size));
				break;

			case SQLM_ELM_AGENT_ID:
				xact.setAgent_id(readLELong(size,type));
				break;

			case SQLM_ELM_LOCKS_HELD_TOP:
				xact.setLocks_held_top(readLELong(size,type));
				break;

			// readTime reduces the nested CPU time to whole seconds; the microseconds are consumed
			// but not kept.
			case SQLM_ELM_USER_CPU_TIME:
				xact.setUser_cpu_time(readTime(size));
				break;

			case SQLM_ELM_SYSTEM_CPU_TIME:
				xact.setSystem_cpu_time(readTime(size));
				break;

			case SQLM_ELM_LOCK_ESCALS:
				xact.setLock_escals(readLELong(size,type));
				break;

			case SQLM_ELM_LOCK_WAIT_TIME:
				xact.setLock_wait_time(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_READ:
				xact.setRows_read(readLELong(size,type));
				break;

			case SQLM_ELM_ROWS_WRITTEN:
				xact.setRows_written(readLELong(size,type));
				break;

			case SQLM_ELM_SEQUENCE_NO:
				xact.setSequence_no(readString(size));
				break;

			case SQLM_ELM_APPL_ID:
				xact.setAppl_id(readString(size));
				break;

			case SQLM_ELM_X_LOCK_ESCALS:
				xact.setX_lock_escals(readLELong(size,type));
				break;

			case SQLM_ELM_UOW_LOG_SPACE_USED:
				xact.setUow_log_space_used(readLELong(size,type));
				break;

			// The status is stored as the raw number from the stream.
			case SQLM_ELM_UOW_STATUS:
				xact.setUow_status(readLELong(size,type));
				break;

			default:
				System.out.println(element);
				byte buffer[] = new byte[(int)size];
				readFully(buffer);
				break;
			}

		}
		return xact;
	}

	/**
	 * Assembles four bytes most significant first into a non-negative long; it is the big-endian
	 * branch of readLEUnsignedInt. Example: 00 00 01 00 gives 256, and FF FF FF FF gives
	 * 4294967295.
	 */
	private long readUnsignedInt() throws IOException {
		int ch1 = in.read();
		int ch2 = in.read();
		int ch3 = in.read();
		int ch4 = in.read();
		if ((ch1 | ch2 | ch3 | ch4) < 0)
			throw new EOFException();
		// Long multipliers keep the arithmetic in long, so a top byte of 0x80 or more still gives
		// a positive result.
		Long return_value = new Long(
					ch4 +
					ch3 * 256L +
					ch2 * 65536L +
					ch1 * 16777216L);
		return return_value.longValue();
	}

	/**
	 * Builds a SubsectionEvent and walks the element headers of a subsection block. No element id
	 * is matched, so the returned object carries no parsed data.
	 */
	private SubsectionEvent readSubsectionEvent(long datasize) throws IOException {
		long size;
		int element;

		TraceRouter.println(65536,3,"----------------- ");
		TraceRouter.println(65536,3,"Subsection Event :");
		TraceRouter.println(65536,3,"----------------- ");

		SubsectionEvent SubS = new SubsectionEvent();

		// The loop bookkeeping is the same as in the other readers: datasize drops by each 8-byte
		// header plus the size it announces.
		while (datasize > 0) {
			size = readLEInt();
			readLEShort();
			element = readLEShort();

			datasize -= 8;
			datasize -= size;

			switch(element) {
			}
		}
		return SubS;
	}
}
