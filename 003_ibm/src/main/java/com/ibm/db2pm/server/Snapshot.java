/*
 * Collects DB2 monitor snapshots through two native calls and stores them in two alternating
 * history files, with one row per stored category in the table db2pm.historytoc. Each call to
 * put() waits one interval. It then serves any on-demand request posted by get(), and after that
 * takes a regular snapshot of the categories whose period has come round. put1 checks each native
 * status, and writeBuffer appends the record and inserts its toc rows. All handshakes run on the
 * object's monitor: get() posts optionsOne and waits until put() clears it, while setParms and
 * modify wait for that and set modified to end the current wait early.
 */
package com.ibm.db2pm.server;

import com.ibm.db2pm.server.base.PELog;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

/**
 * Holds the state for one pair of history files and one connection; its synchronized methods use
 * the instance monitor both for locking and for wait/notifyAll signalling between put() and the
 * get(), setParms and modify callers.
 */
public class Snapshot
{
	// header codes for logical and physical data stream
	static final int SQLM_STREAM_STATIC_FORMAT   = 0;
	static final int SQLM_STREAM_DYNAMIC_FORMAT  = 1;

	// physical data stream type field values
	static final int SQLM_TYPE_HEADER            =  1;  // header
	/**
	 * Types 50 to 58 select how doLogicalGroup reads a payload: a byte array of the element's size
	 * for strings, otherwise a big-endian read of 1, 2, 4 or 8 bytes, as DataInputStream does.
	 */
	static final int SQLM_TYPE_STRING            = 50;
	static final int SQLM_TYPE_U8BIT             = 51;
	static final int SQLM_TYPE_8BIT              = 52;
	static final int SQLM_TYPE_16BIT             = 53;
	static final int SQLM_TYPE_U16BIT            = 54;
	static final int SQLM_TYPE_32BIT             = 55;
	static final int SQLM_TYPE_U32BIT            = 56;
	static final int SQLM_TYPE_U64BIT            = 57;
	static final int SQLM_TYPE_64BIT             = 58;

	/*-----------------------------------------------------------------*/
	/*                   SQLM LOGICAL DATA ELEMENT IDS                 */
	/*-----------------------------------------------------------------*/

	// logical data stream element values
	static final int SQLM_ELM_DB2                = 1;
	static final int SQLM_ELM_FCM                = 2;
	static final int SQLM_ELM_FCM_NODE           = 3;
	static final int SQLM_ELM_APPL_INFO          = 4;
	static final int SQLM_ELM_APPL               = 5;
	static final int SQLM_ELM_DCS_APPL_INFO      = 6;
	static final int SQLM_ELM_DCS_APPL           = 7;
	static final int SQLM_ELM_DCS_STMT           = 8;
	static final int SQLM_ELM_SUBSECTION         = 9;
	static final int SQLM_ELM_AGENT              = 10;
	static final int SQLM_ELM_LOCK_WAIT          = 11;
	static final int SQLM_ELM_DCS_DBASE          = 12;
	static final int SQLM_ELM_DBASE              = 13;
	static final int SQLM_ELM_ROLLFORWARD        = 14;
	static final int SQLM_ELM_TABLE              = 15;
	static final int SQLM_ELM_LOCK               = 16;
	static final int SQLM_ELM_TABLESPACE         = 17;
	static final int SQLM_ELM_BUFFERPOOL         = 18;
	static final int SQLM_ELM_DYNSQL             = 19;
	static final int SQLM_ELM_COLLECTED          = 20;
	static final int SQLM_ELM_SWITCH_LIST        = 21;
	static final int SQLM_ELM_UOW_SW             = 22;
	static final int SQLM_ELM_STATEMENT_SW       = 23;
	static final int SQLM_ELM_TABLE_SW           = 24;
	static final int SQLM_ELM_BUFFPOOL_SW        = 25;
	static final int SQLM_ELM_LOCK_SW            = 26;
	static final int SQLM_ELM_SORT_SW            = 27;
	static final int SQLM_ELM_TABLE_LIST         = 28;
	static final int SQLM_ELM_TABLESPACE_LIST    = 29;
	static final int SQLM_ELM_DYNSQL_LIST        = 30;
	static final int SQLM_ELM_APPL_LOCK_LIST     = 31;
	static final int SQLM_ELM_DB_LOCK_LIST       = 32;
	static final int SQLM_ELM_STMT               = 33;
	static final int SQLM_ELM_DBASE_REMOTE       = 34;
	static final int SQLM_ELM_APPL_REMOTE        = 35;
	static final int SQLM_ELM_APPL_ID_INFO       = 36;
	static final int SQLM_ELM_STMT_TRANSMISSIONS = 37;

	/**
	 * Equals the highest logical id above, so 1 to 37 covers the snapshot groups; the event
	 * monitor ids start separately at 100.
	 */
	static final int SQLM_MAX_LOGICAL_ELEMENT    = 37;

	// event monitor elements
	static final int SQLM_ELM_EVENT_DB           = 100;
	static final int SQLM_ELM_EVENT_CONN         = 101;
	static final int SQLM_ELM_EVENT_TABLE        = 102;
	static final int SQLM_ELM_EVENT_STMT         = 103;
	static final int SQLM_ELM_EVENT_XACT         = 104;
	static final int SQLM_ELM_EVENT_DEADLOCK     = 105;
	static final int SQLM_ELM_EVENT_DLCONN       = 106;
	static final int SQLM_ELM_EVENT_TABLESPACE   = 107;
	static final int SQLM_ELM_EVENT_DBHEADER     = 108;
	static final int SQLM_ELM_EVENT_START        = 109;
	static final int SQLM_ELM_EVENT_CONNHEADER   = 110;
	static final int SQLM_ELM_EVENT_OVERFLOW     = 111;
	static final int SQLM_ELM_EVENT_BUFFERPOOL   = 112;
	static final int SQLM_ELM_EVENT_SUBSECTION   = 113;
	static final int SQLM_ELM_EVENT_LOG_HEADER   = 114;

	/*--------------------------------------------------------------*/
	/*               TIME STAMP ELEMENT ID INFORMATION              */
	/*--------------------------------------------------------------*/
	static final int SQLM_MIN_TIME_STAMP         = 200;
	static final int SQLM_ELM_TIME_STAMP         = 200;
	static final int SQLM_ELM_STATUS_CHANGE_TIME = 201;
	static final int SQLM_ELM_GW_CON_TIME        = 202;
	static final int SQLM_ELM_PREV_UOW_STOP_TIME = 203;
	static final int SQLM_ELM_UOW_START_TIME     = 204;
	static final int SQLM_ELM_UOW_STOP_TIME      = 205;
	static final int SQLM_ELM_STMT_START         = 206;
	static final int SQLM_ELM_STMT_STOP          = 207;
	static final int SQLM_ELM_LAST_RESET         = 208;
	static final int SQLM_ELM_DB2START_TIME      = 209;
	static final int SQLM_ELM_DB_CONN_TIME       = 210;
	static final int SQLM_ELM_LAST_BACKUP        = 211;
	static final int SQLM_ELM_LOCK_WAIT_START_TIME = 212;
	static final int SQLM_ELM_APPL_CON_TIME       = 213;
	static final int SQLM_ELM_CONN_COMPLETE_TIME  = 214;
	static final int SQLM_ELM_DISCONN_TIME        = 215;

	// start of event monitor specific time elements
	static final int SQLM_ELM_EVENT_TIME         = 216;
	static final int SQLM_ELM_START_TIME         = 217;
	static final int SQLM_ELM_STOP_TIME          = 218;
	static final int SQLM_ELM_RF_TIMESTAMP       = 219;

	// end of event monitor specific time elements

	static final int SQLM_ELM_CONN_TIME          = 220;
	static final int SQLM_ELM_FIRST_OVERFLOW_TIME = 221;
	static final int SQLM_ELM_LAST_OVERFLOW_TIME = 222;
	static final int SQLM_ELM_GW_EXEC_TIME       = 223;

	static final int SQLM_ELM_AGENT_USR_CPU_TIME = 224;
	static final int SQLM_ELM_AGENT_SYS_CPU_TIME = 225;

	static final int SQLM_ELM_SS_USR_CPU_TIME    = 226;
	static final int SQLM_ELM_SS_SYS_CPU_TIME    = 227;
	static final int SQLM_ELM_USER_CPU_TIME      = 228;

	static final int SQLM_ELM_TOTAL_EXEC_TIME    = 229;
	static final int SQLM_ELM_SWITCH_SET_TIME    = 230;
	static final int SQLM_ELM_ELAPSED_EXEC_TIME  = 231;
	static final int SQLM_ELM_SELECT_TIME        = 232;
	static final int SQLM_ELM_INSERT_TIME        = 233;
	static final int SQLM_ELM_UPDATE_TIME        = 234;
	static final int SQLM_ELM_DELETE_TIME        = 235;

	// more time elements for response time
	static final int SQLM_ELM_CREATE_NICKNAME_TIME = 236;
	static final int SQLM_ELM_PASSTHRU_TIME      = 237;
	static final int SQLM_ELM_STORED_PROC_TIME   = 238;

	static final int SQLM_ELM_REMOTE_LOCK_TIME = 239;

	// nettime elements
	static final int SQLM_ELM_NETWORK_TIME_TOP       = 240;
	static final int SQLM_ELM_NETWORK_TIME_BOTTOM    = 241;

	static final int SQLM_MAX_TIME_STAMP         = 241;

	/*--------------------------------------------------------------*/
	/*                     STANDARD DATA ELEMENT IDS                */
	/*--------------------------------------------------------------*/
	static final int SQLM_ELM_SECONDS            = 300;
	static final int SQLM_ELM_MICROSEC           = 301;
	static final int SQLM_ELM_AGENT_ID           = 302;
	static final int SQLM_ELM_SERVER_DB2_TYPE    = 303;
	static final int SQLM_ELM_SERVER_PRDID       = 304;
	static final int SQLM_ELM_SERVER_NNAME       = 305;
	static final int SQLM_ELM_SERVER_INSTANCE_NAME = 306;
	static final int SQLM_ELM_NODE_NUMBER        = 307;
	static final int SQLM_ELM_TIME_ZONE_DISP     = 308;
	static final int SQLM_ELM_SERVER_VERSION     = 309;
	static final int SQLM_ELM_APPL_STATUS        = 310;
	static final int SQLM_ELM_CODEPAGE_ID        = 311;
	static final int SQLM_ELM_STMT_TEXT          = 312;
	static final int SQLM_ELM_APPL_NAME          = 313;
	static final int SQLM_ELM_APPL_ID            = 314;
	static final int SQLM_ELM_SEQUENCE_NO        = 315;
	static final int SQLM_ELM_AUTH_ID            = 316;
	static final int SQLM_ELM_CLIENT_NNAME       = 317;
	static final int SQLM_ELM_CLIENT_PRDID       = 318;
	static final int SQLM_ELM_INPUT_DB_ALIAS     = 319;
	static final int SQLM_ELM_CLIENT_DB_ALIAS    = 320;
	static final int SQLM_ELM_DB_NAME            = 321;
	static final int SQLM_ELM_DB_PATH            = 322;
	static final int SQLM_ELM_NUM_ASSOC_AGENTS   = 323;
	static final int SQLM_ELM_COORD_NODE_NUM     = 324;
	static final int SQLM_ELM_AUTHORITY_LVL      = 325;
	static final int SQLM_ELM_EXECUTION_ID       = 326;
	static final int SQLM_ELM_CORR_TOKEN         = 327;
	static final int SQLM_ELM_CLIENT_PID         = 328;
	static final int SQLM_ELM_CLIENT_PLATFORM    = 329;
	static final int SQLM_ELM_CLIENT_PROTOCOL    = 330;
	static final int SQLM_ELM_COUNTRY_CODE       = 331;
	static final int SQLM_ELM_COORD_AGENT_PID     = 332;
	static final int SQLM_ELM_GW_DB_ALIAS         = 333;
	static final int SQLM_ELM_OUTBOUND_COMM_ADDRESS = 334;
	static final int SQLM_ELM_INBOUND_COMM_ADDRESS  = 335;
	static final int SQLM_ELM_OUTBOUND_COMM_PROTOCOL = 336;
	static final int SQLM_ELM_DCS_DB_NAME        = 337;
	static final int SQLM_ELM_HOST_DB_NAME       = 338;
	static final int SQLM_ELM_HOST_PRDID         = 339;
	static final int SQLM_ELM_OUTBOUND_APPL_ID   = 340;
	static final int SQLM_ELM_OUTBOUND_SEQUENCE_NO = 341;
	static final int SQLM_ELM_DCS_APPL_STATUS    = 342;
	static final int SQLM_ELM_HOST_CCSID         = 343;
	static final int SQLM_ELM_OUTPUT_STATE       = 344;
	static final int SQLM_ELM_COUNT              = 345;
	static final int SQLM_ELM_ROWS_SELECTED      = 346;
	static final int SQLM_ELM_SQL_STMTS          = 347;
	static final int SQLM_ELM_FAILED_SQL_STMTS   = 348;
	static final int SQLM_ELM_COMMIT_SQL_STMTS   = 349;
	static final int SQLM_ELM_ROLLBACK_SQL_STMTS = 350;
	static final int SQLM_ELM_INBOUND_BYTES_RECEIVED = 351;
	static final int SQLM_ELM_OUTBOUND_BYTES_SENT     = 352;
	static final int SQLM_ELM_OUTBOUND_BYTES_RECEIVED = 353;
	static final int SQLM_ELM_INBOUND_BYTES_SENT      = 354;
	static final int SQLM_ELM_STMT_OPERATION     = 355;
	static final int SQLM_ELM_SECTION_NUMBER     = 356;
	static final int SQLM_ELM_LOCK_NODE          = 357;
	static final int SQLM_ELM_CREATOR            = 358;
	static final int SQLM_ELM_PACKAGE_NAME       = 359;
	static final int SQLM_ELM_APPL_IDLE_TIME     = 360;
	static final int SQLM_ELM_OPEN_CURSORS       = 361;
	static final int SQLM_ELM_UOW_COMP_STATUS    = 362;
	static final int SQLM_ELM_SEQUENCE_NO_HOLDING_LK = 363;
	static final int SQLM_ELM_ROLLED_BACK_AGENT_ID   = 364;
	static final int SQLM_ELM_ROLLED_BACK_APPL_ID    = 365;
	static final int SQLM_ELM_ROLLED_BACK_SEQUENCE_NO = 366;
	static final int SQLM_ELM_XID                = 367;
	static final int SQLM_ELM_TPMON_CLIENT_USERID = 368;
	static final int SQLM_ELM_TPMON_CLIENT_WKSTN = 369;
	static final int SQLM_ELM_TPMON_CLIENT_APP   = 370;
	static final int SQLM_ELM_TPMON_ACC_STR      = 371;

	static final int SQLM_ELM_QUERY_COST_ESTIMATE = 372;
	static final int SQLM_ELM_QUERY_CARD_ESTIMATE = 373;

	static final int SQLM_ELM_FETCH_COUNT        = 374;

	static final int SQLM_ELM_GW_TOTAL_CONS      = 375;
	static final int SQLM_ELM_GW_CUR_CONS        = 376;
	static final int SQLM_ELM_GW_CONS_WAIT_HOST  = 377;
	static final int SQLM_ELM_GW_CONS_WAIT_CLIENT = 378;
	static final int SQLM_ELM_GW_CONNECTIONS_TOP = 379;

	static final int SQLM_ELM_SORT_HEAP_ALLOCATED = 380;
	static final int SQLM_ELM_POST_THRESHOLD_SORTS = 381;
	static final int SQLM_ELM_PIPED_SORTS_REQUESTED = 382;
	static final int SQLM_ELM_PIPED_SORTS_ACCEPTED = 383;


	static final int SQLM_ELM_DL_CONNS           = 384;
	static final int SQLM_ELM_REM_CONS_IN        = 385;
	static final int SQLM_ELM_REM_CONS_IN_EXEC   = 386;
	static final int SQLM_ELM_LOCAL_CONS         = 387;
	static final int SQLM_ELM_LOCAL_CONS_IN_EXEC = 388;
	static final int SQLM_ELM_CON_LOCAL_DBASES   = 389;
	static final int SQLM_ELM_AGENTS_REGISTERED  = 390;
	static final int SQLM_ELM_AGENTS_WAITING_ON_TOKEN = 391;
	static final int SQLM_ELM_DB2_STATUS         = 392;
	static final int SQLM_ELM_AGENTS_REGISTERED_TOP = 393;
	static final int SQLM_ELM_AGENTS_WAITING_TOP = 394;
	static final int SQLM_ELM_COMM_PRIVATE_MEM   = 395;
	static final int SQLM_ELM_IDLE_AGENTS        = 396;
	static final int SQLM_ELM_AGENTS_FROM_POOL   = 397;
	static final int SQLM_ELM_AGENTS_CREATED_EMPTY_POOL = 398;
	static final int SQLM_ELM_AGENTS_TOP         = 399;
	static final int SQLM_ELM_COORD_AGENTS_TOP   = 400;
	static final int SQLM_ELM_MAX_AGENT_OVERFLOWS = 401;
	static final int SQLM_ELM_AGENTS_STOLEN      = 402;

	static final int SQLM_ELM_PRODUCT_NAME       = 403;
	static final int SQLM_ELM_COMPONENT_ID       = 404;
	static final int SQLM_ELM_SERVICE_LEVEL      = 405 ;
	static final int SQLM_ELM_POST_THRESHOLD_HASH_JOINS = 406 ;
	static final int SQLM_ELM_BUFF_FREE          = 407;
	static final int SQLM_ELM_BUFF_FREE_BOTTOM   = 408;
	static final int SQLM_ELM_MA_FREE            = 409;
	static final int SQLM_ELM_MA_FREE_BOTTOM     = 410;
	static final int SQLM_ELM_CE_FREE            = 411;
	static final int SQLM_ELM_CE_FREE_BOTTOM     = 412;
	static final int SQLM_ELM_RB_FREE            = 413;
	static final int SQLM_ELM_RB_FREE_BOTTOM     = 414;

	static final int SQLM_ELM_CONNECTION_STATUS  = 416;
	static final int SQLM_ELM_TOTAL_BUFFERS_SENT = 417;
	static final int SQLM_ELM_TOTAL_BUFFERS_RCVD = 418;

	static final int SQLM_ELM_LOCKS_HELD         = 419;
	static final int SQLM_ELM_LOCK_WAITS         = 420;
	static final int SQLM_ELM_LOCK_WAIT_TIME     = 421;
	static final int SQLM_ELM_LOCK_LIST_IN_USE   = 422;
	static final int SQLM_ELM_DEADLOCKS          = 423;

	static final int SQLM_ELM_LOCK_ESCALS        = 424;
	static final int SQLM_ELM_X_LOCK_ESCALS      = 425;
	static final int SQLM_ELM_LOCKS_WAITING      = 426;

	static final int SQLM_ELM_TOTAL_SORTS        = 427;
	static final int SQLM_ELM_TOTAL_SORT_TIME    = 428;
	static final int SQLM_ELM_SORT_OVERFLOWS     = 429;
	static final int SQLM_ELM_ACTIVE_SORTS       = 430;
	static final int SQLM_ELM_POOL_DATA_L_READS  = 431;
	static final int SQLM_ELM_POOL_DATA_P_READS  = 432;
	static final int SQLM_ELM_POOL_DATA_WRITES   = 433;
	static final int SQLM_ELM_POOL_INDEX_L_READS = 434;
	static final int SQLM_ELM_POOL_INDEX_P_READS = 435;
	static final int SQLM_ELM_POOL_INDEX_WRITES  = 436;
	static final int SQLM_ELM_POOL_READ_TIME     = 437;
	static final int SQLM_ELM_POOL_WRITE_TIME    = 438;
	static final int SQLM_ELM_FILES_CLOSED       = 439;
	static final int SQLM_ELM_DYNAMIC_SQL_STMTS  = 440;
	static final int SQLM_ELM_STATIC_SQL_STMTS   = 441;
	static final int SQLM_ELM_SELECT_SQL_STMTS = 442 ;
	static final int SQLM_ELM_DDL_SQL_STMTS      = 443;
	static final int SQLM_ELM_UID_SQL_STMTS      = 444;

	static final int SQLM_ELM_INT_AUTO_REBINDS   = 445;
	static final int SQLM_ELM_INT_ROWS_DELETED   = 446;
	static final int SQLM_ELM_INT_ROWS_UPDATED   = 447;
	static final int SQLM_ELM_INT_COMMITS        = 448;
	static final int SQLM_ELM_INT_ROLLBACKS      = 449;
	static final int SQLM_ELM_INT_DEADLOCK_ROLLBACKS = 450;
	static final int SQLM_ELM_ROWS_DELETED       = 451;
	static final int SQLM_ELM_ROWS_INSERTED      = 452;
	static final int SQLM_ELM_ROWS_UPDATED       = 453;
	static final int SQLM_ELM_BINDS_PRECOMPILES  = 454;
	static final int SQLM_ELM_LOCKS_HELD_TOP = 455;
	static final int SQLM_ELM_NUM_NODES_IN_DB2_INSTANCE = 456;
	static final int SQLM_ELM_TOTAL_CONS = 457;
	static final int SQLM_ELM_APPLS_CUR_CONS = 458;
	static final int SQLM_ELM_APPLS_IN_DB2 = 459;
	static final int SQLM_ELM_SEC_LOG_USED_TOP = 460;
	static final int SQLM_ELM_TOT_LOG_USED_TOP = 461;
	static final int SQLM_ELM_SEC_LOGS_ALLOCATED = 462;

	static final int SQLM_ELM_POOL_ASYNC_INDEX_READS = 463;
	static final int SQLM_ELM_POOL_DATA_TO_ESTORE = 464;
	static final int SQLM_ELM_POOL_INDEX_TO_ESTORE = 465;
	static final int SQLM_ELM_POOL_INDEX_FROM_ESTORE = 466;
	static final int SQLM_ELM_POOL_DATA_FROM_ESTORE = 467;

	static final int SQLM_ELM_DB_STATUS = 468;
	static final int SQLM_ELM_LOCK_TIMEOUTS = 469;
	static final int SQLM_ELM_CONNECTIONS_TOP = 470;
	static final int SQLM_ELM_DB_HEAP_TOP = 471;

	// bpool
	static final int SQLM_ELM_POOL_ASYNC_DATA_READS = 472;
	static final int SQLM_ELM_POOL_ASYNC_DATA_WRITES = 473;
	static final int SQLM_ELM_POOL_ASYNC_INDEX_WRITES = 474;
	static final int SQLM_ELM_POOL_ASYNC_READ_TIME = 475;
	static final int SQLM_ELM_POOL_ASYNC_WRITE_TIME = 476;
	static final int SQLM_ELM_POOL_ASYNC_DATA_READ_REQS = 477;
	static final int SQLM_ELM_POOL_LSN_GAP_CLNS = 478;
	static final int SQLM_ELM_POOL_DRTY_PG_STEAL_CLNS = 479;
	static final int SQLM_ELM_POOL_DRTY_PG_THRSH_CLNS = 480;
	static final int SQLM_ELM_DIRECT_READS = 481;
	static final int SQLM_ELM_DIRECT_WRITES = 482;
	static final int SQLM_ELM_DIRECT_READ_REQS = 483;
	static final int SQLM_ELM_DIRECT_WRITE_REQS = 484;
	static final int SQLM_ELM_DIRECT_READ_TIME = 485;
	static final int SQLM_ELM_DIRECT_WRITE_TIME = 486;

	// dbase
	static final int SQLM_ELM_INT_ROWS_INSERTED = 487;

	static final int SQLM_ELM_LOG_READS = 488;
	static final int SQLM_ELM_LOG_WRITES = 489;
	static final int SQLM_ELM_PKG_CACHE_LOOKUPS = 490;
	static final int SQLM_ELM_PKG_CACHE_INSERTS = 491;
	static final int SQLM_ELM_CAT_CACHE_LOOKUPS = 492;
	static final int SQLM_ELM_CAT_CACHE_INSERTS = 493;
	static final int SQLM_ELM_CAT_CACHE_OVERFLOWS = 494;
	static final int SQLM_ELM_CAT_CACHE_HEAP_FULL = 495;

	static final int SQLM_ELM_CATALOG_NODE = 496;
	static final int SQLM_ELM_TOTAL_SEC_CONS = 497;
	static final int SQLM_ELM_DB_LOCATION = 498;
	static final int SQLM_ELM_SERVER_PLATFORM = 499;
	static final int SQLM_ELM_CATALOG_NODE_NAME = 500;

	// performance
	static final int SQLM_ELM_PREFETCH_WAIT_TIME = 501;
	static final int SQLM_ELM_APPL_SECTION_LOOKUPS = 502;
	static final int SQLM_ELM_APPL_SECTION_INSERTS = 503;

	static final int SQLM_ELM_TOTAL_HASH_JOINS = 504;
	static final int SQLM_ELM_TOTAL_HASH_LOOPS = 505;
	static final int SQLM_ELM_HASH_JOIN_OVERFLOWS = 506;
	static final int SQLM_ELM_HASH_JOIN_SMALL_OVERFLOWS = 507;

	static final int SQLM_ELM_UOW_LOCK_WAIT_TIME = 508;

	static final int SQLM_ELM_STMT_TYPE = 509;
	static final int SQLM_ELM_CURSOR_NAME = 510;

	static final int SQLM_ELM_UOW_LOG_SPACE_USED = 511;

	static final int SQLM_ELM_OPEN_REM_CURS = 512;
	static final int SQLM_ELM_OPEN_REM_CURS_BLK = 513;
	static final int SQLM_ELM_REJ_CURS_BLK = 514;
	static final int SQLM_ELM_ACC_CURS_BLK = 515;

	static final int SQLM_ELM_VERSION = 516;
	static final int SQLM_ELM_EVENT_MONITOR_NAME = 517;
	static final int SQLM_ELM_SQL_REQS_SINCE_COMMIT = 518;

	static final int SQLM_ELM_BYTE_ORDER = 520;

	static final int SQLM_ELM_PREP_TIME_WORST = 521;

	static final int SQLM_ELM_ROWS_READ = 522;
	static final int SQLM_ELM_ROWS_WRITTEN = 523;

	static final int SQLM_ELM_OPEN_LOC_CURS = 524;
	static final int SQLM_ELM_OPEN_LOC_CURS_BLK = 525;
	static final int SQLM_ELM_COORD_NODE = 526;
	static final int SQLM_ELM_NUM_AGENTS = 527;
	static final int SQLM_ELM_ASSOCIATED_AGENTS_TOP = 528;

	static final int SQLM_ELM_APPL_PRIORITY = 529;
	static final int SQLM_ELM_APPL_PRIORITY_TYPE = 530;
	static final int SQLM_ELM_DEGREE_PARALLELISM = 531;

	// stmt
	static final int SQLM_ELM_STMT_SORTS = 532;

	static final int SQLM_ELM_STMT_USR_CPU_TIME = 533;
	static final int SQLM_ELM_STMT_SYS_CPU_TIME = 534;

	// subsection
	static final int SQLM_ELM_SS_NUMBER = 535;
	static final int SQLM_ELM_SS_STATUS = 536;
	static final int SQLM_ELM_SS_NODE_NUMBER = 537;
	static final int SQLM_ELM_SS_EXEC_TIME = 538;


	static final int SQLM_ELM_PREP_TIME_BEST = 539;
	static final int SQLM_ELM_NUM_COMPILATIONS = 540;

	static final int SQLM_ELM_TQ_NODE_WAITED_FOR = 541;
	static final int SQLM_ELM_TQ_WAIT_FOR_ANY = 542;
	static final int SQLM_ELM_TQ_ID_WAITING_ON = 543;
	static final int SQLM_ELM_TQ_TOT_SEND_SPILLS = 544;
	static final int SQLM_ELM_TQ_CUR_SEND_SPILLS = 545;
	static final int SQLM_ELM_TQ_MAX_SEND_SPILLS = 546;
	static final int SQLM_ELM_TQ_ROWS_READ = 547;
	static final int SQLM_ELM_TQ_ROWS_WRITTEN = 548;

	static final int SQLM_ELM_AGENT_PID = 549;

	static final int SQLM_ELM_LOCK_ESCALATION = 550;
	static final int SQLM_ELM_SUBSECTION_NUMBER = 551;
	static final int SQLM_ELM_LOCK_MODE = 552;
	static final int SQLM_ELM_LOCK_OBJECT_TYPE = 553;
	static final int SQLM_ELM_NUM_EXECUTIONS = 554;
	static final int SQLM_ELM_TABLE_NAME = 555;
	static final int SQLM_ELM_TABLE_SCHEMA = 556;
	static final int SQLM_ELM_TABLESPACE_NAME = 557;
	static final int SQLM_ELM_AGENT_ID_HOLDING_LK = 558;
	static final int SQLM_ELM_APPL_ID_HOLDING_LK = 559;

	static final int SQLM_ELM_TABLE_FILE_ID = 561;
	static final int SQLM_ELM_TABLE_TYPE = 562;
	static final int SQLM_ELM_OVERFLOW_ACCESSES = 563;
	static final int SQLM_ELM_PAGE_REORGS = 564;
	static final int SQLM_ELM_SQLCABC = 565;
	static final int SQLM_ELM_LOCK_STATUS = 566;
	static final int SQLM_ELM_LOCK_OBJECT_NAME = 567;

	static final int SQLM_ELM_RF_TYPE = 568;
	static final int SQLM_ELM_RF_LOG_NUM = 569;
	static final int SQLM_ELM_RF_STATUS = 570;

	static final int SQLM_ELM_TS_NAME = 571;
	static final int SQLM_ELM_BP_NAME = 572;

	static final int SQLM_ELM_STMT_NODE_NUMBER = 573;

	static final int SQLM_ELM_PARTIAL_RECORD = 574;
	static final int SQLM_ELM_SYSTEM_CPU_TIME = 575;
	static final int SQLM_ELM_SQLCA = 576;
	static final int SQLM_ELM_SQLCODE = 577;
	static final int SQLM_ELM_SQLERRML = 578;
	static final int SQLM_ELM_SQLERRMC = 579;
	static final int SQLM_ELM_SQLERRP = 580;
	static final int SQLM_ELM_SQLERRD = 581;
	static final int SQLM_ELM_SQLWARN = 582;
	static final int SQLM_ELM_SQLSTATE = 583;


	static final int SQLM_ELM_UOW_STATUS = 584;

	static final int SQLM_ELM_TOTAL_SYS_CPU_TIME = 585;
	static final int SQLM_ELM_TOTAL_USR_CPU_TIME = 586;
	static final int SQLM_ELM_LOCK_MODE_REQUESTED = 587;


	static final int SQLM_ELM_INACTIVE_GW_AGENTS = 588;
	static final int SQLM_ELM_NUM_GW_CONN_SWITCHES = 589;
	static final int SQLM_ELM_GW_COMM_ERRORS = 590;
	static final int SQLM_ELM_GW_COMM_ERROR_TIME = 591;
	static final int SQLM_ELM_GW_CON_START_TIME = 592;
	static final int SQLM_ELM_CON_RESPONSE_TIME = 593;
	static final int SQLM_ELM_CON_ELAPSED_TIME = 594;
	static final int SQLM_ELM_HOST_RESPONSE_TIME = 595;
	static final int SQLM_ELM_PKG_CACHE_NUM_OVERFLOWS = 596;


	static final int SQLM_ELM_PKG_CACHE_SIZE_TOP = 597;
	static final int SQLM_ELM_APPL_ID_OLDEST_XACT = 598;

	static final int SQLM_ELM_TOTAL_LOG_USED     = 599;
	static final int SQLM_ELM_TOTAL_LOG_AVAILABLE = 600 ;

	static final int SQLM_ELM_STMT_ELAPSED_TIME = 601;
	static final int SQLM_ELM_UOW_ELAPSED_TIME = 602;

	static final int SQLM_ELM_SQLCAID = 603;

	static final int SQLM_ELM_SMALLEST_LOG_AVAIL_NODE = 604;

	// nickname elements
	static final int SQLM_ELM_DISCONNECTS = 605;
	static final int SQLM_ELM_CREATE_NICKNAME = 606;
	static final int SQLM_ELM_PASSTHRUS 	= 607;
	static final int SQLM_ELM_STORED_PROCS = 608;
	static final int SQLM_ELM_SP_ROWS_SELECTED = 609;
	static final int SQLM_ELM_DATASOURCE_NAME = 610;
	static final int SQLM_ELM_REMOTE_LOCKS  = 611;
	static final int SQLM_ELM_BLOCKING_CURSOR = 612 ;
	static final int SQLM_ELM_OUTBOUND_BLOCKING_CURSOR = 613;
	static final int SQLM_ELM_INSERT_SQL_STMTS = 614;
	static final int SQLM_ELM_UPDATE_SQL_STMTS = 615;
	static final int SQLM_ELM_DELETE_SQL_STMTS = 616;
	static final int SQLM_ELM_UNREAD_PREFETCH_PAGES = 617;

	static final int SQLM_ELM_AGENT_STATUS = 618;
	static final int SQLM_ELM_NUM_TRANSMISSIONS = 619;
	static final int SQLM_ELM_OUTBOUND_BYTES_SENT_TOP = 620;
	static final int SQLM_ELM_OUTBOUND_BYTES_RECEIVED_TOP = 621;
	static final int SQLM_ELM_OUTBOUND_BYTES_SENT_BOTTOM = 622;
	static final int SQLM_ELM_OUTBOUND_BYTES_RECEIVED_BOTTOM = 623;
	static final int SQLM_ELM_MAX_DATA_SENT_128 = 624;
	static final int SQLM_ELM_MAX_DATA_SENT_256 = 625;
	static final int SQLM_ELM_MAX_DATA_SENT_512 = 626;
	static final int SQLM_ELM_MAX_DATA_SENT_1024 = 627;
	static final int SQLM_ELM_MAX_DATA_SENT_2048 = 628;
	static final int SQLM_ELM_MAX_DATA_SENT_4096 = 629;
	static final int SQLM_ELM_MAX_DATA_SENT_8192 = 630;
	static final int SQLM_ELM_MAX_DATA_SENT_16384 = 631;
	static final int SQLM_ELM_MAX_DATA_SENT_31999 = 632;
	static final int SQLM_ELM_MAX_DATA_SENT_64000 = 633;
	static final int SQLM_ELM_MAX_DATA_SENT_GT64000 = 634;
	static final int SQLM_ELM_MAX_DATA_RECEIVED_128 = 635;
	static final int SQLM_ELM_MAX_DATA_RECEIVED_256 = 636;
	static final int SQLM_ELM_MAX_DATA_RECEIVED_512 = 637;
	static final int SQLM_ELM_MAX_DATA_RECEIVED_1024 = 638;
	static final int SQLM_ELM_MAX_DATA_RECEIVED_2048 = 639;
	static final int SQLM_ELM_MAX_DATA_RECEIVED_4096 = 640;
	static final int SQLM_ELM_MAX_DATA_RECEIVED_8192 = 641;
	static final int SQLM_ELM_MAX_DATA_RECEIVED_16384 = 642;
	static final int SQLM_ELM_MAX_DATA_RECEIVED_31999 = 643;
	static final int SQLM_ELM_MAX_DATA_RECEIVED_64000 = 644;
	static final int SQLM_ELM_MAX_DATA_RECEIVED_GT64000 = 645;


	static final int SQLM_ELM_MAX_TIME_2_MS        = 646;

	static final int SQLM_ELM_MAX_TIME_4_MS        = 647;
	static final int SQLM_ELM_MAX_TIME_8_MS        = 648;
	static final int SQLM_ELM_MAX_TIME_16_MS       = 649;
	static final int SQLM_ELM_MAX_TIME_32_MS       = 650;
	static final int SQLM_ELM_MAX_TIME_GT32_MS       = 651;

	/*-----------------------------------------------------------------*/

	// global snapshot options
	static final int NUM_CATEGORIES                      = 5;
	static final int DGO_THREAD                          = 1; //snapshot option
	static final int DGO_SYSTEMPARAMETER                 = 2; //snapshot option
	static final int DGO_LOCKINGCONFLICTS                = 4; //snapshot option
	static final int DGO_STATISTICS                      = 8; //snapshot option
	static final int DGO_DYNAMICSTATEMENTCACHE           = 16; //snapshot option

	/**
	 * Status codes carried in the first int of a native buffer; put1 maps 1 to an SQLException, 2
	 * and 4 to PMException(3) and PMException(4), and any other non-zero code,
	 * ERROR_OPEN_TRACEFILE included, to PMException(2). put1 also assigns ERROR_IO itself to
	 * newSnapRc when reading or writing a buffer fails.
	 */
	static final int ERROR_SQL                           = 1;
	static final int ERROR_ALLOCATE                      = 2;
	static final int ERROR_OPEN_TRACEFILE                = 3;
	static final int ERROR_INTERNAL                      = 4;
	static final int ERROR_IO                      = 5;

	/**
	 * Suffixes appended to the base name given to the constructor; the toc stores the resulting
	 * full names in HT_FILENAME, and the constructor compares against them to resume.
	 */
	static final String DAT1_EXT                               = ".dat1";
	static final String DAT2_EXT                               = ".dat2";

	/**
	 * Static, so every instance shares one pair of names, and each constructor call replaces them
	 * for all instances.
	 */
	static String fileDat1;
	static String fileDat2;

	/**
	 * Latest snapshot() result; writeBuffer reads it from this field rather than from a parameter,
	 * and put1 sets it to null after a successful write and on its error-status paths.
	 */
	private byte[]                buffer = null;
	/**
	 * Latest config() result; writeBuffer writes it instead of buffer when opts equals
	 * DGO_SYSTEMPARAMETER exactly, and put1 drops it in a finally block.
	 */
	private byte[]                buffer2 = null;
	/**
	 * Stream on the history file now being written; writeBuffer closes and replaces it when it
	 * switches files.
	 */
	private DataOutputStream      outdata = null;

	/**
	 * Used for the toc queries, inserts and commit, and passed to PELog when an error is logged.
	 */
	private Connection            con;

	/**
	 * Byte position in the current history file where the next record begins; writeBuffer stores
	 * it as HT_OFFSET before put1 advances it, so each toc row points at the start of its record.
	 */
	private int                   offset;
	/**
	 * Start time in milliseconds of the latest regular snapshot; put() measures from it to keep
	 * regular snapshots on their interval after an on-demand one.
	 */
	private long                  timeStamp;
	/**
	 * Time of the latest on-demand snapshot; it is the timestamp stored with that snapshot's toc
	 * rows and the value get() returns.
	 */
	private long                  timeInterrupt;
	/**
	 * Threshold in bytes: once offset exceeds it, the next writeBuffer call switches to the other
	 * file.
	 */
	private int                   filesize;
	/**
	 * Mask of DGO_ bits for regular snapshots; config() is passed this whole mask, not the
	 * per-call opts.
	 */
	private int                   options;
	/**
	 * False while .dat1 is written and true for .dat2; it is also stored in HT_FILE2 of each toc
	 * row.
	 */
	private boolean               writing2 = false;
	/**
	 * Seconds between regular snapshots; put() multiplies it by 1000 for wait().
	 */
	private int                   interval;
	/**
	 * Each category's period, counted in put() calls; multi1 holds the matching counters, which
	 * run from 1 up to the period and fire the category when they equal it.
	 */
	private int[]                 multi;
	private int[]                 multi1;
	/**
	 * True only while put() is inside the regular put1 call, which makes writeBuffer mark rows
	 * HT_OOS 'N'; on-demand rows get 'Y'.
	 */
	private boolean               inRegularSnap = false;
	/**
	 * Set while a get() call is in progress so that a second caller waits until the first has its
	 * result.
	 */
	private boolean               getting = false;
	/**
	 * Set by setParms and modify so that a put() waiting out its interval returns without taking a
	 * snapshot.
	 */
	private boolean               modified = false;
	/**
	 * Mask of a pending on-demand request posted by get(); non-zero means put() has not yet served
	 * it, and setParms and modify wait until it is zero again.
	 */
	private int                   optionsOne = 0;
	/**
	 * Status of the latest snapshot() call, or ERROR_SQL or ERROR_IO after a failed write; get()
	 * returns 0 instead of a timestamp whenever it is non-zero.
	 */
	private int               newSnapRc;


	/**
	 * Returns a buffer whose first int is a status; after 0 an int length follows, after ERROR_SQL
	 * the sqlcode, message length, message bytes and a 6-byte sqlstate.
	 */
	public native byte[] snapshot(int options);
	/**
	 * Returns configuration data in a buffer with the same status layout as snapshot().
	 */
	public native byte[] config(int options);
    /**
     * Leaves every field at its default, so con, outdata and the multi arrays stay null.
     */
    public Snapshot()
    {
    }

    /**
     * Opens the history file the newest toc entry points to and resumes at its end. Without a
     * usable entry, the file chosen by writing2 (file 1 by default) is opened truncated at offset
     * 0; when the toc cannot be read it is appended to at its end instead. multi gives the period
     * of each category in intervals and is applied by setParms.
     */
    public Snapshot(Connection con, String aFile, int filesize, int interval,int options, int[] multi) throws IOException, FileNotFoundException
    {
    	Statement 				stmt = null;
		ResultSet 				rs   = null;
		Timestamp               maxTs = null;
    	boolean open_append = false;


		this.con = con;
		// The names are built first because both the toc comparison and the fallback after an
		// SQLException use them.
		fileDat1 = aFile.concat(DAT1_EXT);
		fileDat2 = aFile.concat(DAT2_EXT);
		// this.multi starts at all zeros so that setParms, at the end, sees every non-zero period
		// as a change and primes multi1 for it.
		multi1 = new int[NUM_CATEGORIES];
		this.multi  = new int[NUM_CATEGORIES];
		for (int i = 0; i < NUM_CATEGORIES; i++)
		{
			this.multi[i] = 0;
		}
		// determine the file to write to and the offset to continue at
		try {
		    writing2 = false;
		    offset = 0;
			stmt = con.createStatement();
			// An aggregate without GROUP BY yields one row even on an empty table, so rs.next()
			// needs no check; the value is then null and the defaults above stay.
			rs = stmt.executeQuery("select max(ht_timestamp) from db2pm.historytoc");
			rs.next();
			maxTs = rs.getTimestamp(1);
			rs.close();
			if (maxTs != null)
			{
				// Looks up the file of the newest entry; if several rows share that timestamp,
				// only the first is read.
				rs = stmt.executeQuery("select ht_filename,ht_file2 from db2pm.historytoc where ht_timestamp='"+maxTs.toString()+"'");
				if (rs.next())
				{
					String lastFile = rs.getString(1).trim();
					// writing2 follows the newest entry's flag, so construction resumes whichever
					// file was written last rather than always .dat1.
					writing2 = rs.getBoolean(2);
					rs.close();
					try {
						if (writing2)
						{
							// Appends only when the stored name equals the name built from aFile;
							// after a change of base name the flagged file is opened truncated
							// instead.
							if (lastFile.compareTo(fileDat2) == 0)
							{
								open_append = true;
							} else
							{
								open_append = false;
							}
						}
						else
						{
							if (lastFile.compareTo(fileDat1) == 0)
							{
								open_append = true;
							} else
							{
								open_append = false;
							}
						}
					} catch (NullPointerException e)
					{
						open_append = false;
					}
					if (open_append)
					{
						File lastF = null;

						try
						{
							lastF = new File(lastFile);
						} catch (NullPointerException e)
						{
							open_append = false;
						}

						if (open_append)
						{
							// Resuming at the file's current length keeps offset equal to the
							// position of the next record, e.g. a 5000-byte file gives offset 5000
							// and the next toc row points there.
							offset = (int) lastF.length();
						}

						if (open_append)
						{
							lastF = null;
						}
					}

				} // if (rs.next())

			} // if (maxTs != null)

		} catch (SQLException e)
		{
			// The failure is only traced. Construction goes on with whatever was read, and the
			// chosen file is opened for append at its current end, so its data is kept.
			TraceRouter.println(65536L, 3, "error while reading table historytoc. "+e);
			open_append = true;
			offset = (int) new File(writing2 ? fileDat2 : fileDat1).length();
		} finally {
			// The statement is closed whether or not the queries failed; an error on close is
			// ignored.
			if (stmt != null) {
				try {
					stmt.close();
				} catch (SQLException e) {
				}
			}
		}
		// With open_append false, FileOutputStream truncates the file, so writing starts at offset
		// 0.
		if (writing2)
		{
			outdata = new DataOutputStream(new FileOutputStream(fileDat2,open_append));
		}
		else
		{
			outdata = new DataOutputStream(new FileOutputStream(fileDat1,open_append));
		}
		// Stores filesize, interval, options and the periods; the wait inside setParms does not
		// block here because optionsOne starts at 0.
		setParms(filesize,interval,options,multi);
    }

    /**
     * Replaces the size limit, interval, option mask and periods once no on-demand request is
     * pending. A category whose period changed gets its counter set to the new period, so it fires
     * on the very next regular snapshot: a new period 3 at index 3 makes multi1[3] 3, the next
     * put() takes STATISTICS and the counter restarts at 1. multi needs at least NUM_CATEGORIES
     * entries.
     */
    public synchronized void setParms(int filesize, int interval,int options, int[] multi)
    {
    	// Waiting here keeps the parameters from changing while put() is serving a get() request.
    	while (optionsOne != 0)
    	{
    		try {
    			wait();
    		} catch (InterruptedException e)
    		{}
    	}
    	this.filesize = filesize;
    	this.options = options;
    	this.interval = interval;
    	for (int j=0; j < NUM_CATEGORIES; j++) {
    		if (this.multi[j] != multi[j]) {
    			this.multi[j] = multi[j];
    			multi1[j] = multi[j];
    		}
    	}
    	// modified plus notifyAll wakes a put() that is waiting out its interval; it returns
    	// without a snapshot and the next call waits under the new values.
    	modified = true;
    	notifyAll();
    }

    /**
     * Waits one interval, serves pending on-demand requests, then takes the regular snapshot of
     * the categories whose turn it is. forceOneMore is passed to put1, which stores snapshot
     * categories only when it is true; system parameters are stored either way. Exceptions from
     * put1 propagate after the handshake state is reset.
     */
    public synchronized void put(boolean forceOneMore) throws IOException, SQLException, PMException
    {
		// A modification made before this call is absorbed here, so only one made during the wait
		// below makes the call return early.
		if (modified)
		{
			modified = false;
		}
    	try {
    		// With interval 0 this is wait(0), which waits until notified rather than not at all;
    		// get(), setParms and modify all notify and end the wait early.
    		wait(interval * 1000);
    	}
    	catch (java.lang.InterruptedException e)
    	{}
    	catch (java.lang.IllegalMonitorStateException e2)
    	{
    		TraceRouter.println(65536L, 3, "IllegalMonitorStateException in Snapshot.put(). "+e2);
    	}
     	// Returns with nothing written; the next put() starts a full new interval.
     	if (modified)
     	{
     		modified = false;
     		return;
     	}
     	// Each pass serves one get() request; the loop repeats if another get() posts a new mask
     	// while the remaining interval is waited out.
     	while (optionsOne != 0)
     	{
     		timeInterrupt = System.currentTimeMillis();
     		try
     		{
     			TraceRouter.println(65536L, 3, "put(): optionsOne="+optionsOne+" at "+timeInterrupt);
     			// On-demand snapshots run while inRegularSnap is false, so their toc rows carry
     			// HT_OOS 'Y', and they use their own timestamp, which get() hands back.
     			put1(timeInterrupt,optionsOne,forceOneMore);
     		}
     		catch (PMException e)
     		{
     			// Clearing optionsOne and notifying before rethrowing releases the waiting get()
     			// and any setParms or modify call held by the pending request.
     			optionsOne = 0;
     			notifyAll();
     			throw e;
     		}
     		catch (IOException e2)
     		{
     			optionsOne = 0;
     			notifyAll();
     			throw e2;
     		}
     		catch (SQLException e3)
     		{
     			optionsOne = 0;
     			notifyAll();
     			throw e3;
     		}
     		optionsOne = 0;
			// Keeps regular snapshots on their cadence: with interval 60 s, the last regular one
			// at T and this one at T+20 s, remaining is 40000 ms; if the request came more than an
			// interval after T, nothing is waited.
			long remaining = interval*1000 - (timeInterrupt - timeStamp);
			if (remaining > 0)
			{
				// Notifies first so get() can return while this thread goes on waiting.
				notifyAll();
				try
				{
					wait(remaining);
				}
				catch (InterruptedException e) {}
		    	catch (IllegalMonitorStateException e2)
		    	{
		   		    TraceRouter.println(65536L, 3, "IllegalMonitorStateException in Snapshot.put(). "+e2);
		    	}
			}
     	} // while

		// Marks the following put1 as regular so writeBuffer sets HT_OOS to 'N'.
		inRegularSnap = true;
     	int opts = 0;
     	// A category is included only when its bit is set in options and its counter has reached
     	// its period.
     	if (((options & DGO_THREAD) == DGO_THREAD) && (multi1[0] == multi[0])) {
    			opts = opts | DGO_THREAD;
    	}
     	if (((options & DGO_SYSTEMPARAMETER) == DGO_SYSTEMPARAMETER) && (multi1[1] == multi[1])) {
    			opts = opts | DGO_SYSTEMPARAMETER;
    	}
		if (((options & DGO_LOCKINGCONFLICTS) == DGO_LOCKINGCONFLICTS) && (multi1[2] == multi[2])) {
    			opts = opts | DGO_LOCKINGCONFLICTS;
    	}
		if (((options & DGO_STATISTICS) == DGO_STATISTICS) && (multi1[3] == multi[3])) {
    			opts = opts | DGO_STATISTICS;
    	}
		if (((options & DGO_DYNAMICSTATEMENTCACHE) == DGO_DYNAMICSTATEMENTCACHE) && (multi1[4] == multi[4])) {
    			opts = opts | DGO_DYNAMICSTATEMENTCACHE;
    	}

    	// next time, call put1() only if necessary
     	for (int j=0; j < NUM_CATEGORIES; j++) {
     		// Counters that fired restart at 0 and all are then incremented, so with period 3 a
     		// counter runs 3 (fires), 1, 2, 3 (fires) and the category is taken every third put();
     		// with period 1 it fires every time.
     		if (multi1[j] == multi[j]) multi1[j] = 0;
     		multi1[j]++;
     	}
		TraceRouter.println(65536L, 3, "snapshot, options="+opts);

		// Taken just before put1, so the on-demand wait above measures from the start of the
		// latest regular snapshot.
		timeStamp = System.currentTimeMillis();
		try
		{
			// opts is 0 when no category is due; put1 then calls neither native function and
			// writes nothing.
			put1(timeStamp,opts,forceOneMore);
		}
		catch (PMException e)
		{
			throw e;
		}
		catch (IOException e2)
		{
			throw e2;
		}
		catch (SQLException e3)
		{
			throw e3;
		}
		finally
		{
			// Cleared and notified even when put1 throws, so later on-demand records are still
			// flagged 'Y' after a failure.
			inRegularSnap = false;
			notifyAll();
		}
    } // put

    /**
     * Calls the native functions that opts needs, checks each returned status and writes the
     * results through writeBuffer, advancing offset by each record's size. The snapshot call is
     * made when opts has any bit besides DGO_SYSTEMPARAMETER, the config call when it has
     * DGO_SYSTEMPARAMETER, so a mask of 10 (STATISTICS plus SYSTEMPARAMETER) makes both calls and
     * writes two records with the same timestamp.
     */
    private void put1(long myTimeStamp, int opts, boolean forceOneMore) throws IOException, SQLException, PMException
    {
    	// (opts | 2) differs from 2 exactly when another bit is set: opts 2 gives 2 and is
    	// skipped, opts 8 gives 10 and is taken; the mask passed to snapshot() still contains bit
    	// 2 when present.
    	if ((opts | DGO_SYSTEMPARAMETER) != DGO_SYSTEMPARAMETER)
        {
        	/* native C call to grab the snapshot */
	        buffer = snapshot(opts);
	        DataInputStream dataIn = new DataInputStream( new ByteArrayInputStream(buffer) );
	        try
	        {
	            // A buffer shorter than four bytes ends here with an IOException, and newSnapRc
	            // then holds ERROR_IO for get().
	            newSnapRc = dataIn.readInt();
	        }
	        catch (IOException e)
	        {
	        	newSnapRc = ERROR_IO;
	        	buffer = null;
	        	throw e;
	        }
			// The SQL error record is read as sqlcode, message length, message and 6-byte
			// sqlstate, the bytes are decoded with the platform's default charset, and all three
			// go into the SQLException.
			if (newSnapRc == ERROR_SQL) {
				System.out.println("c function returned an SQL error");
				int sqlcode = dataIn.readInt();
				int sqlmsglength = dataIn.readInt();
				System.out.println("sqlcode="+sqlcode);
				byte[] buff = new byte[sqlmsglength];
				dataIn.read(buff);
				String sqlmessage = new String(buff);
				System.out.println("sql message="+sqlmessage);
				buff = new byte[6];
				dataIn.read(buff);
				String sqlstate = new String(buff);
				System.out.println("sqlstate="+sqlstate);
				dataIn.close();
				dataIn = null;
				buffer = null;
				throw new SQLException(sqlmessage, sqlstate, sqlcode);
	        } else if (newSnapRc == ERROR_ALLOCATE)
			{
	        	// Allocation and internal errors are traced and written to the error log through
	        	// PELog before PMException is thrown, with a different number for each case.
	        	TraceRouter.println(65536L, 3, "Storage allocation error in c function.");
	        	PELog.writeError(con, "Storage allocation error in c function.");
	            dataIn.close();
	            dataIn = null;
	            buffer = null;
		        throw new PMException(3);

		    } else if (newSnapRc == ERROR_INTERNAL)
		    {
		    	TraceRouter.println(65536L, 3, "Internal error in c function.");
		    	PELog.writeError(con, "Internal error in c function.");
	            dataIn.close();
	            dataIn = null;
	            buffer = null;
		        throw new PMException(4);
		    }  else if (newSnapRc != 0)
		    {
		    	// Every other non-zero status, ERROR_OPEN_TRACEFILE included, ends here.
		    	TraceRouter.println(65536L, 3, "UNKNOWN error in c function.");
		    	PELog.writeError(con, "UNKNOWN error in c function.");
	            dataIn.close();
	            dataIn = null;
	            buffer = null;
				throw new PMException(2);
		    } else
		    {
	            // After a 0 status the next int is the data length; only this length is needed
	            // here, since writeBuffer writes the whole buffer unchanged.
	            int snapshotLen = dataIn.readInt();
	            dataIn.close();
	            dataIn = null;
				// Without forceOneMore the snapshot is taken and checked but not stored, and
				// offset stays as it was.
				if (forceOneMore) {
					try {
						writeBuffer(opts, myTimeStamp);
					} catch (SQLException e)
					{
						// A failed write sets newSnapRc so that a waiting get() returns 0 instead
						// of the timestamp.
						newSnapRc = ERROR_SQL;
						throw e;
					} catch (IOException e2)
					{
						newSnapRc = ERROR_IO;
						throw e2;
					}
					// Each snapshot record advances offset by its length plus 20 bytes, e.g.
					// snapshotLen 1000 moves offset on by 1020.
					offset += 12+snapshotLen+8;
					// clamp on int overflow
					if (offset < 0) {
					    // Pinning at Integer.MAX_VALUE keeps offset above any smaller filesize, so
					    // the next writeBuffer call switches files.
					    offset = Integer.MAX_VALUE;
					}
				}
	            // After a successful snapshot the buffer is dropped, so getBuffer() returns null
	            // from then on.
	            buffer = null;
		    }
        } // snapshot categories
        // Checked separately from the snapshot branch, so a mask with both kinds of bits gives
        // both records.
        if ((opts & DGO_SYSTEMPARAMETER) == DGO_SYSTEMPARAMETER) {
        	/* native C call to grab the configuration */
	        buffer2 = config(options);
	        DataInputStream dataIn = new DataInputStream( new ByteArrayInputStream(buffer2) );
	        int configRc;
	        try
	        {
	            configRc = dataIn.readInt();
	        }
	        catch (IOException e)
	        {
	        	buffer2 = null;
	        	throw e;
	        }

	        // Same status handling as the snapshot branch, applied to buffer2.
	        if (configRc == ERROR_SQL) {
				System.out.println("c function returned an SQL error");
				int sqlcode = dataIn.readInt();
				int sqlmsglength = dataIn.readInt();
				System.out.println("sqlcode="+sqlcode);
				byte[] buff = new byte[sqlmsglength];
				dataIn.read(buff);
				String sqlmessage = new String(buff);
				System.out.println("sql message="+sqlmessage);
				buff = new byte[6];
				dataIn.read(buff);
				String sqlstate = new String(buff);
				System.out.println("sqlstate="+sqlstate);
				dataIn.close();
				dataIn = null;
				buffer2 = null;
				throw new SQLException(sqlmessage, sqlstate, sqlcode);
	        } else if (configRc == ERROR_ALLOCATE)
			{
	        	TraceRouter.println(65536L, 3, "Storage allocation error in c function.");
	        	PELog.writeError(con, "Storage allocation error in c function.");
	            dataIn.close();
	            dataIn = null;
	            buffer2 = null;
		        throw new PMException(3);

		    } else if (configRc == ERROR_INTERNAL)
		    {
		    	TraceRouter.println(65536L, 3, "Internal error in c function.");
		    	PELog.writeError(con, "Internal error in c function.");
	            dataIn.close();
	            dataIn = null;
	            buffer2 = null;
		        throw new PMException(4);
		    }  else if (configRc != 0)
		    {
		    	TraceRouter.println(65536L, 3, "UNKNOWN error in c function.");
		    	PELog.writeError(con, "UNKNOWN error in c function.");
	            dataIn.close();
	            dataIn = null;
	            buffer2 = null;
				throw new PMException(2);
		    } else
		    {
	            int snapshotLen = dataIn.readInt();
	            dataIn.close();
	            dataIn = null;
				// The configuration record is written whatever forceOneMore says, and buffer2 is
				// dropped in finally whether or not writing succeeds.
				try {
					writeBuffer(DGO_SYSTEMPARAMETER,myTimeStamp);
				} catch (SQLException e3)
				{
					newSnapRc = ERROR_SQL;
					throw e3;
				} catch (IOException e2)
				{
					newSnapRc = ERROR_IO;
					throw e2;
				} finally {
				    buffer2 = null;
				}
				// A configuration record advances offset by its length plus 16 bytes, four fewer
				// than a snapshot record; e.g. length 1000 adds 1016.
				offset += 12+snapshotLen+4;
				// clamp on int overflow
				if (offset < 0) {
				    offset = Integer.MAX_VALUE;
				}
		    }
        } // DGO_SYSTEMPARAMETER

    }

    /**
     * Appends one record, an 8-byte timestamp followed by the raw native buffer, to the current
     * history file, and inserts one toc row per category it holds, all sharing the same timestamp,
     * file, offset and flags. opts equal to DGO_SYSTEMPARAMETER selects buffer2; any other mask
     * selects buffer.
     */
    private void writeBuffer(int opts, long myTimeStamp) throws IOException, SQLException
    {
    	Statement stmt = null;

    	// switch to the other history file when the current one is full
    	if (offset > filesize) {
			// The check uses the offset before this record, so a file can exceed filesize by one
			// record: with filesize 1000 and offset 990 the record is still written here and the
			// switch comes on the next call.
			outdata.close();
		    stmt = con.createStatement();
			try {
			// offset restarts at 0 because the new stream truncates the target file.
			offset = 0;
			if (writing2)
			{
				TraceRouter.println(65536L, 3, "Switch historyfile to 1.");
				// The toc rows matched by ht_file2 ='0' are removed before .dat1 is truncated and
				// rewritten; the branch below removes the '1' rows before reusing .dat2.
				stmt.executeUpdate("delete from db2pm.historytoc where ht_file2 ='0'");
				// Opened without the append flag, so .dat1 is emptied.
				outdata = new DataOutputStream(new FileOutputStream(fileDat1));
				writing2 = false;
			}
			else
			{
				TraceRouter.println(65536L, 3, "Switch historyfile to 2.");
				stmt.executeUpdate("delete from db2pm.historytoc where ht_file2 ='1'");
				outdata = new DataOutputStream(new FileOutputStream(fileDat2));
				writing2 = true;
			}
			} finally {
			stmt.close();
			}
		}
		// The timestamp goes first, at the position stored as HT_OFFSET, so the bytes at that
		// offset begin with 8 bytes of time followed by the buffer.
		outdata.writeLong(myTimeStamp);
		PreparedStatement ps = con.prepareStatement("insert into db2pm.historytoc (HT_TIMESTAMP,HT_DATA,HT_FILENAME,HT_OFFSET,HT_FILE2,HT_OOS) values(?,?,?,?,?,?)");
		try {
		// Parameter 2 is set last because it changes per category while parameters 1 and 3 to 6
		// stay the same for every row of this record.
		ps.setTimestamp(1, new Timestamp(myTimeStamp));
		if (writing2)
			ps.setString(3, fileDat2);
		else
			ps.setString(3, fileDat1);
		ps.setInt(4, offset);
		ps.setBoolean(5, writing2);
		if (inRegularSnap)
			ps.setString(6, "N");
		else
			ps.setString(6, "Y");
		// Exact comparison: put1 passes a mask of just DGO_SYSTEMPARAMETER only for buffer2, and
		// its snapshot branch never has that exact mask.
		if (opts == DGO_SYSTEMPARAMETER)
		{
			outdata.write(buffer2);
			ps.setString(2, "SYSTEMPARAMETER");
			ps.executeUpdate();
		} else
		{
			// Bit DGO_SYSTEMPARAMETER in a snapshot mask gets no row here; configuration gets its
			// own record and row through the DGO_SYSTEMPARAMETER call.
			outdata.write(buffer);
			/* register one toc entry per requested category */
			if ((opts & DGO_THREAD) == DGO_THREAD) {
				ps.setString(2, "THREAD");
				ps.executeUpdate();
			}
			if ((opts & DGO_LOCKINGCONFLICTS) == DGO_LOCKINGCONFLICTS) {
				ps.setString(2, "LOCKINGCONFLICTS");
				ps.executeUpdate();
			}
			if ((opts & DGO_STATISTICS) == DGO_STATISTICS) {
				ps.setString(2, "STATISTICS");
				ps.executeUpdate();
			}
			if ((opts & DGO_DYNAMICSTATEMENTCACHE) == DGO_DYNAMICSTATEMENTCACHE) {
				ps.setString(2, "DYNAMICSTATEMENTCACHE");
				ps.executeUpdate();
			}
		}
		} finally {
		ps.close();
		}
		con.commit();
    }

    /**
     * Asks put() for an immediate snapshot of the categories in optionsOne and blocks until it has
     * been taken. Returns the timestamp stored with the resulting toc rows, or 0 when optionsOne
     * is 0 or newSnapRc is non-zero afterwards. The request is served only while some thread is
     * inside put(); until then this call keeps waiting.
     */
    public synchronized long get(int optionsOne) {
    	long ts;

      	if (optionsOne == 0) return 0;
      	// getting is cleared without a notify, so a queued caller notices it on its next 500 ms
      	// timeout.
      	while (getting)
      	{
      		try
      		{
      			wait(500);
      		} catch (InterruptedException e)
      		{}
      	}
      	getting = true;
      	// Posting the mask and notifying wakes put() out of its interval wait; the parameter
      	// shadows the field, hence this.optionsOne.
      	this.optionsOne = optionsOne;
      	notifyAll();
     	// put() sets the field back to 0 after serving the request, on success or failure, and
     	// notifies.
     	while (this.optionsOne != 0)
     	{
     		try {
     			wait();
     		} catch (InterruptedException e)
     		{}
     	}
     	// timeInterrupt was set by put() just before put1 ran for this request.
     	ts = timeInterrupt;

        getting = false;
	    if (newSnapRc == 0) return ts;
	    return 0;
    }

    /**
     * Changes the regular option mask and the interval once no on-demand request is pending; a
     * negative argument leaves that value unchanged, e.g. modify(-1, 8) keeps the interval and
     * limits regular snapshots to STATISTICS. Periods and counters are not touched, and setting
     * modified ends the current put() wait without a snapshot.
     */
    public synchronized void modify(int interval, int options) {
    	while (optionsOne != 0)
    	{
    		try {
    			wait();
    		} catch (InterruptedException e)
    		{}
    	}
    	if (options >= 0) this.options  = options;
    	if (interval >= 0) this.interval = interval;
    	modified = true;
    	notifyAll();
    }

    /**
     * Prints the status held in buffer and, for status 0, its contents as an indented tree through
     * doLogicalGroup; ByteArrayInputStream needs a non-null array, so buffer must still hold a
     * snapshot.
     */
    public void print() {

        int rc;
        int sqlcode;
		int sqlmsglength;
		String sqlmessage;
		String sqlstate;
		int size=0;
		short type=0;
		short element=0;

        DataInputStream dataIn = new DataInputStream( new ByteArrayInputStream(buffer) );
        try
        {
            rc = dataIn.readInt();
        }
        catch (IOException e)
        {
            System.out.println("Error: empty buffer from c function received. "+e);
            return;
        }

        // SQL errors are printed only; unlike put1, this method throws nothing.
        if (rc == ERROR_SQL) {
			System.out.println("c function returned an SQL error");
			try
			{
				sqlcode = dataIn.readInt();
				sqlmsglength = dataIn.readInt();
				System.out.println("sqlcode="+sqlcode);
				byte[] buff = new byte[sqlmsglength];
				dataIn.read(buff);
				sqlmessage = new String(buff);
				System.out.println("sql message="+sqlmessage);
				buff = new byte[6];
				dataIn.read(buff);
				sqlstate = new String(buff);
				System.out.println("sqlstate="+sqlstate);
			} catch (IOException e2)
			{
				System.out.println("error while reading buffer "+e2);
				return;
			}

        } else if (rc == ERROR_ALLOCATE)
		{
			System.out.println("c function returned an allocation error\n");
			return;
		} else if (rc == ERROR_INTERNAL)
		{
			System.out.println("c function returned an internal error\n");
			return;
		}  else if (rc != 0)
		{
			System.out.println("c function returned an UNKNOWN error !\n");
			return;
		} else
		{
		    try {
		        // The int read as snapshotLen in put1 is taken here as the size of the outermost
		        // group, followed by its type and element.
		        size      = dataIn.readInt();
		        type      = dataIn.readShort();
		        element   = dataIn.readShort();
		    }
		    catch (IOException e)
		    {
		        System.out.println("error reading datastream:" + e);
		        // System.exit ends the whole JVM, not just this dump.
		        System.exit(1);
		    }
		    doLogicalGroup(dataIn,0,size,type,element);
		    try
		    {
		            dataIn.close();
		    } catch(IOException e)
		    {
		    }
		    dataIn = null;
		}
	}

	/**
	 * Returns the field itself, not a copy; put1 sets it to null after a successful snapshot.
	 */
	public byte[]  getBuffer()
	{
	    return buffer;
	}

		/**
		 * Prints one group header at the given indent, then reads element headers (4-byte size,
		 * 2-byte type, 2-byte element, 8 bytes in all) until size bytes of the group are accounted
		 * for. Scalar elements print at indent+2; elements of type SQLM_TYPE_HEADER recurse with
		 * their own size, so each nesting level adds two dots.
		 */
		private void doLogicalGroup(DataInputStream dataIn, int indent, int size, short type, short element)
		{
		    int datasize=0;
		    byte  u8bit = 0;
		    short u16bit = 0;
		    int   u32bit = 0;
		    long  u64bit = 0;
		    int countbytes = 0;
			// totalbytes is the group's payload length, without the group's own 8-byte header.
			int totalbytes = size;

			for (int j=0; j < indent; j++) System.out.print('.');
			System.out.println("size="+size+", type="+type+", element="+element);

		    try
		    {
		        // The first child's header is read before the loop; each later one is read at the
		        // end of an iteration only if bytes remain, so the reads stop at the group's end.
		        datasize = dataIn.readInt();
		    }
		    catch(IOException e)
		    {
		        // End of stream here means the group had no readable child; the method returns and
		        // the caller goes on with its own count.
		        System.out.println("alle daten gelesen 1 ? "+e);
		        return;
		    }

		    /* now read the type and element */
		    try
	        {
	            type  = dataIn.readShort();
	            element = dataIn.readShort();
	        }
	        catch (IOException e)
	        {
	            System.out.println("error reading datastream:" + e);
	            System.exit(1);
	        }

		    countbytes = 0;

		    /* read the data of this logical group element */
		    while(totalbytes > countbytes ) {
		        if (type != SQLM_TYPE_HEADER) {
		            for (int j=0; j < indent+2; j++) System.out.print('.');
		            System.out.print("size="+datasize+", type="+type+", element="+element+" ");

		            switch (type) {
		            case  SQLM_TYPE_STRING :
		                // Strings are read into exactly datasize bytes and decoded with the
		                // platform's default charset.
		                byte[] buff = new byte[datasize];
		                try
		                {
		                    dataIn.read(buff);
		                }
		                catch (IOException e)
		                {
		                    System.out.println("error reading datastream:" + e);
		                }
		                String string = new String(buff);
		                System.out.println("STRING data="+string);
		                break;

		            case SQLM_TYPE_U8BIT :
		                try
		                {
		                    u8bit = dataIn.readByte();
		                }
		                catch (IOException e)
		                {
		                    System.out.println("error reading datastream:" + e);
		                }
		                System.out.println("U8BIT data="+u8bit);
		                // Java bytes are signed, so an unsigned value of 128 or more reads as
		                // negative and is printed again as its unsigned value. The 16-, 32- and
		                // 64-bit unsigned types below are checked as well.
		                if (u8bit < 0) {
							System.out.println("unsigned value="+(u8bit & 0xFF));
	                    }
		                break;


		            case SQLM_TYPE_8BIT  :
						try
						{
							u8bit = dataIn.readByte();
						}
						catch (IOException e)
						{
							System.out.println("error reading datastream:" + e);
						}
						System.out.println("8BIT data="+u8bit);
					    break;

		            case SQLM_TYPE_16BIT     :
		                try
		                {
		                    // Signed and unsigned types of one width are read the same way; only
		                    // the unsigned cases print the extra unsigned value.
		                    u16bit = dataIn.readShort();
		                }
		                catch (IOException e)
		                {
		                    System.out.println("error reading datastream:" + e);
		                }
		                System.out.println("16BIT data="+u16bit);
		                break;
		            case SQLM_TYPE_U16BIT   :
		                try
		                {
		                    u16bit = dataIn.readShort();
		                }
		                catch (IOException e)
		                {
		                    System.out.println("error reading datastream:" + e);
		                }
		                System.out.println("U16BIT data="+u16bit);
		                if (u16bit < 0) {
							// For example -1 & 0xFFFF gives 65535.
							System.out.println("unsigned value="+(u16bit & 0xFFFF));
	                    }
		                break;
		            case SQLM_TYPE_32BIT :
		                try
		                {
		                    u32bit = dataIn.readInt();
		                }
		                catch (IOException e)
		                {
		                    System.out.println("error reading datastream:" + e);
		                }
		                System.out.println("32BIT data="+u32bit);

		                break;
		            case SQLM_TYPE_U32BIT :
		                try
		                {
		                    u32bit = dataIn.readInt();
		                }
		                catch (IOException e)
		                {
		                    System.out.println("error reading datastream:" + e);
		                }
		                System.out.println("U32BIT data="+u32bit);
		                if (u32bit < 0) {
							// Masking with 0xFFFFFFFFL widens to long first, e.g. -1 prints as
							// 4294967295.
							System.out.println("unsigned value="+(u32bit & 0xFFFFFFFFL));
	                    }
		                break;
		            case SQLM_TYPE_U64BIT  :
		                try
		                {
		                    u64bit = dataIn.readLong();
		                }
		                catch (IOException e)
		                {
		                    System.out.println("error reading datastream:" + e);
		                }
		                System.out.println("U64BIT data="+u64bit);
		                if (u64bit < 0)
						{
							// Long.toUnsignedString turns e.g. -1 into 18446744073709551615.
							System.out.println("unsigned value="+Long.toUnsignedString(u64bit));
		                }
						break;
		            case SQLM_TYPE_64BIT     :
		                try
		                {
		                    u64bit = dataIn.readLong();
		                }
		                catch (IOException e)
		                {
		                    System.out.println("error reading datastream:" + e);
		                }
		                System.out.println("64BIT data="+u64bit);
		                break;

		            default :
	                    break;
		            }
	            }
		        else
		        {
		            // A nested group's datasize is passed as the nested call's totalbytes, so the
		            // recursion reads that group's children before this loop continues.
		            doLogicalGroup(dataIn, indent+2, datasize, type, element);
		        }
		        // Every element counts its 8-byte header plus its payload: a group of size 30
		        // holding a 4-byte int and a 10-byte string ends after 12 + 18 = 30 bytes.
		        countbytes = countbytes + 8 + datasize;

		        // Reading the next header only when bytes remain stops at the group's end instead
		        // of reading the following sibling's header.
		        if (totalbytes - countbytes > 0) {

		            try
		            {
		                datasize = dataIn.readInt();
		            }
		            catch(IOException e)
		            {
		                System.out.println("alle daten gelesen 2 ? "+e);
		                return;
		            }

		            /* now read the type and element */
		            try
		            {
		                type  = dataIn.readShort();
		                element = dataIn.readShort();
		            }
		            catch (IOException e)
		            {
		                System.out.println("error reading datastream:" + e);
		                System.exit(1);
		            }

		        }
		    }

		    /* end of logical group */

		}
	}
